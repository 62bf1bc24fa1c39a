/*
 * Holds the settings for one background pattern: background and item colours, the drawable and its
 * resource id, the tile size fraction, and whether the drawable is a stretched texture or a
 * repeated item. BitmapDrawer reads these through the getters to render the pattern.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawer;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MDrawer implements Serializable {

    private int color_bg;
    private int color_item;
    private Drawable drawable;
    private int id_drawable;

    private float size_item;

    /**
     * Selects the BitmapDrawer rendering path; size_item is read only when this is false.
     */
    private boolean isTexture;


    public MDrawer() {

    }

    public MDrawer(int color_bg, int color_item, Drawable drawable, int id_drawable, float size_item) {
        this.color_bg = color_bg;
        this.color_item = color_item;
        this.drawable = drawable;
        this.id_drawable = id_drawable;
        this.size_item = size_item;
        isTexture = false;
    }

    public MDrawer(int color_bg, int color_item, Drawable drawable, int id_drawable, float size_item, boolean isTexture) {
        this.color_bg = color_bg;
        this.color_item = color_item;
        this.drawable = drawable;
        this.id_drawable = id_drawable;
        this.size_item = size_item;
        this.isTexture = isTexture;
    }

    /**
     * Texture form: size_item stays 0, which is harmless because texture rendering never reads it.
     */
    public MDrawer(int color_bg, int color_item, Drawable drawable, int id_drawable) {
        this.color_bg = color_bg;
        this.color_item = color_item;
        this.drawable = drawable;
        this.id_drawable = id_drawable;
        isTexture = true;
    }

    public boolean isTexture() {
        return isTexture;
    }

    public int getId_drawable() {
        return id_drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor_bg() {
        return color_bg;
    }

    public int getColor_item() {
        return color_item;
    }

    public float getSize_item() {
        return size_item;
    }

    /**
     * Copies every field, but the Drawable reference is shared, so bounds set while rendering one
     * copy also apply to the other.
     */
    public MDrawer duplicate() {
        MDrawer mDrawer = new MDrawer();
        mDrawer.isTexture = isTexture;
        mDrawer.color_bg = color_bg;
        mDrawer.color_item = color_item;
        mDrawer.drawable = drawable;
        mDrawer.id_drawable = id_drawable;
        mDrawer.size_item = size_item;
        return mDrawer;
    }
}
