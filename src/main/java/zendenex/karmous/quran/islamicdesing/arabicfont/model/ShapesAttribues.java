/*
 * Shape styling: fill and outline colors, a shape type number, an alpha that starts at 255, a
 * width and height, and a thumbnail id. The constructors take a fill only, an outline only, or
 * both, and leave typeShape, w and h at 0. duplicate builds a new instance through the setters,
 * using each color object's own duplicate, so the copy's fill and outline are new objects, not
 * shared references.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class ShapesAttribues implements Serializable {
    private int thumbnail;


    private int typeShape;
    private FillColor mFillColor;
    private OutlineColor mOutlineColor;
    private int alpha=255;
    private float h,w;


    public ShapesAttribues() {
    }

    public ShapesAttribues(FillColor mFillColor, int thumbnail) {
        this.mFillColor = mFillColor;
        this.thumbnail = thumbnail;
    }

    public ShapesAttribues(OutlineColor mOutlineColor, int thumbnail) {
        this.mOutlineColor = mOutlineColor;
        this.thumbnail = thumbnail;
    }

    public ShapesAttribues(FillColor mFillColor, OutlineColor mOutlineColor, int thumbnail) {
        this.mFillColor = mFillColor;
        this.mOutlineColor = mOutlineColor;
        this.thumbnail = thumbnail;
    }

    public int getTumbnail() {
        return thumbnail;
    }
    public void setTumbnail(int thumb) {
         thumbnail=thumb;
    }

    public float getH() {
        return h;
    }

    public float getW() {
        return w;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setmFillColor(FillColor mFillColor) {
        this.mFillColor = mFillColor;
    }

    public void setmOutlineColor(OutlineColor mOutlineColor) {
        this.mOutlineColor = mOutlineColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getTypeShape() {
        return typeShape;
    }

    public void setTypeShape(int typeShape) {
        this.typeShape = typeShape;
    }

    public FillColor getmFillColor() {
        return mFillColor;
    }

    public OutlineColor getmOutlineColor() {
        return mOutlineColor;
    }

    /**
     * Null fill or outline stays null in the copy; every scalar, thumbnail included, is copied by
     * value.
     */
    public ShapesAttribues duplicate(){
        ShapesAttribues mAttribues=new ShapesAttribues();
        mAttribues.setmFillColor(getmFillColor()!=null?getmFillColor().duplicate():null);
        mAttribues.setmOutlineColor(getmOutlineColor()!=null?getmOutlineColor().duplicate():null);
        mAttribues.setAlpha(getAlpha());
        mAttribues.setTypeShape(getTypeShape());
        mAttribues.setW(getW());
        mAttribues.setH(getH());
        mAttribues.setTumbnail(getTumbnail());
        return mAttribues;
    }
}
