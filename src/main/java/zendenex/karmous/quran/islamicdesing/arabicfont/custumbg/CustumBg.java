/*
 * Holds the settings for one custom background: a background gradient, a TypeCustumBg style and,
 * depending on the constructor used, one or two item gradients, a text, a size or an image id.
 * Fields that a constructor does not set stay null or zero until a setter fills them. The optional
 * pattern Bitmap belongs to this object: each call to setBitmapPattern recycles the bitmap held
 * before, so callers must stop drawing an old bitmap once they hand in a new one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.custumbg;

import android.graphics.Bitmap;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

public class CustumBg {
    private Gradient colorBg;
    private String text;
    private Gradient colorItem1;
    private Gradient colorItem2;
    private int idImg;
    /**
     * Starts at 255 for the size-based constructors; the two constructors taking an image id lower
     * it to 100.
     */
    private int opacityItem = 255;
    private TypeCustumBg typeCustumBg;

    /**
     * Left at 0 by the constructors that take an image id instead of a size.
     */
    private float size;

    private Bitmap bitmapPattern;

    public CustumBg(Gradient colorBg, TypeCustumBg typeCustumBg, float size) {
        this.colorBg = colorBg;
        this.typeCustumBg = typeCustumBg;
        this.size = size;
    }

    public CustumBg(Gradient colorBg, Gradient colorItem1, TypeCustumBg typeCustumBg, float size) {
        this.colorBg = colorBg;
        this.colorItem1 = colorItem1;
        this.typeCustumBg = typeCustumBg;
        this.size = size;
    }

    public CustumBg(Gradient colorBg, Gradient colorItem1, TypeCustumBg typeCustumBg, String text, float size) {
        this.colorBg = colorBg;
        this.colorItem1 = colorItem1;
        this.typeCustumBg = typeCustumBg;
        this.text = text;
        this.size = size;
    }

    public CustumBg(Gradient colorBg, Gradient colorItem1, Gradient colorItem2, TypeCustumBg typeCustumBg, float size) {
        this.colorBg = colorBg;
        this.colorItem1 = colorItem1;
        this.colorItem2 = colorItem2;
        this.typeCustumBg = typeCustumBg;
        this.size = size;
    }

    /**
     * Recycles the bitmap held before, unless it is null or already recycled, and then stores the
     * new one; passing null recycles the old bitmap and clears the field.
     */
    public void setBitmapPattern(Bitmap bitmapPattern) {
        if (this.bitmapPattern != null && !this.bitmapPattern.isRecycled())
            this.bitmapPattern.recycle();
        this.bitmapPattern = bitmapPattern;
    }

    public Bitmap getBitmapPattern() {
        return bitmapPattern;
    }

    /**
     * Image-id form: colorItem1, colorItem2 and text stay null, and size stays 0.
     */
    public CustumBg(Gradient colorBg, TypeCustumBg typeCustumBg, int idImg) {
        this.colorBg = colorBg;
        this.typeCustumBg = typeCustumBg;
        this.idImg = idImg;
        // Overrides the field's default of 255, so image backgrounds start partly transparent
        // unless setOpacityItem changes this.
        this.opacityItem = 100;
    }

    /**
     * Same as the image-id constructor above, but also stores a first item gradient; opacity is
     * again set to 100.
     */
    public CustumBg(Gradient colorBg, Gradient colorItem1, TypeCustumBg typeCustumBg, int idImg) {
        this.colorBg = colorBg;
        this.colorItem1 = colorItem1;
        this.typeCustumBg = typeCustumBg;
        this.idImg = idImg;
        this.opacityItem = 100;
    }

    public int getIdImg() {
        return idImg;
    }

    public Gradient getColorItem2() {
        return colorItem2;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    public void setColorItem2(Gradient colorItem2) {
        this.colorItem2 = colorItem2;
    }

    public int getOpacityItem() {
        return opacityItem;
    }

    public void setOpacityItem(int opacityItem) {
        this.opacityItem = opacityItem;
    }

    public void setTypeCustumBg(TypeCustumBg typeCustumBg) {
        this.typeCustumBg = typeCustumBg;
    }

    public Gradient getColorBg() {
        return colorBg;
    }

    public void setColorBg(Gradient colorBg) {
        this.colorBg = colorBg;
    }

    public Gradient getColorItem1() {
        return colorItem1;
    }

    public void setColorItem1(Gradient colorItem1) {
        this.colorItem1 = colorItem1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TypeCustumBg getTypeCustumBg() {
        return typeCustumBg;
    }
}
