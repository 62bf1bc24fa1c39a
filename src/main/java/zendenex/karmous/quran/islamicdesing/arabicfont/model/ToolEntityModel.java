/*
 * Pairs a fixed Type, one of delete, scale, duplicate, rotate and similar actions, with a bitmap,
 * a bounding RectF and a visibility flag. The rect starts empty and is filled through getRect or
 * replaced with setRect.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ToolEntityModel {
    private final Type type;
    private Bitmap bitmap;
    private RectF rect;
    private boolean isVisible = true;

    public ToolEntityModel(Type type, Bitmap bitmap) {
        this.type = type;
        rect = new RectF();
        this.bitmap = bitmap;
    }

    public Type getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getRect() {
        return rect;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /**
     * After the first call the bitmap is null, so further calls do nothing and getBitmap returns
     * null until setBitmap is called.
     */
    public void release(){
        if(bitmap!=null){
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    /**
     * Restores only visibility; the bitmap and rect are left unchanged.
     */
    public void reset() {
        isVisible = true;
    }

    public enum Type{
        DELETE,
        SCALE,
        DUPLICATE,
        SCALE_X_RIGHT,
        SCALE_X_LEFT,
        SCALE_Y_TOP,
        SCALE_Y_BOTTOM,
        ICON_SETUP,
        SCALE_TWO_FINGER,
        ROTATE
    }
}
