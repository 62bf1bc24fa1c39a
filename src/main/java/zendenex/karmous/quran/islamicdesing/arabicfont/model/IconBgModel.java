package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

/**
 * Background behind a follow icon: w is the padding as a fraction of the width, r the corner
 * radius as a fraction of the icon bitmap height.
 */
public class IconBgModel implements Serializable {
    private int color;
    private float w, h, r;

    public IconBgModel(int color, float w, float h, float r) {
        this.color = color;
        this.w = w;
        this.h = h;
        this.r = r;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }

    public IconBgModel duplicate() {
        return new IconBgModel(color, w, h, r);
    }
}
