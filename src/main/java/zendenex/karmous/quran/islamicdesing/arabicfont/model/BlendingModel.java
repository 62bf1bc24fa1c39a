/*
 * Holds one serializable blend layer: an opacity, an image id, a noise flag and a bitmap attached
 * later with setBitmap. duplicate copies only the three values, and recycle releases the attached
 * bitmap.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BlendingModel implements Serializable {

    private int opacity;
    private int id_img;
    private  boolean isNoice;
    private Bitmap bitmap;

    public BlendingModel(int opacity, int id_img, boolean isNoice) {
        this.opacity = opacity;
        this.id_img = id_img;
        this.isNoice=isNoice;
    }

    /**
     * The noise flag is left at its default of false.
     */
    public BlendingModel(int opacity, int id_img) {
        this.opacity = opacity;
        this.id_img = id_img;

    }

    public void setNoice(boolean noice) {
        isNoice = noice;
    }

    public boolean isNoice() {
        return isNoice;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getId_img() {
        return id_img;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setId_img(int id_img) {
        this.id_img = id_img;
    }

    public BlendingModel duplicate() {
        // The copy has no bitmap; one must be set again before recycle can be called on it.
        return new BlendingModel(opacity,getId_img(),isNoice());
    }

    public void recycle() {
        // A bitmap must be attached first, and calling this a second time throws because the field
        // has been nulled; afterwards getBitmap returns null.
        bitmap.recycle();
        bitmap=null;
    }
}
