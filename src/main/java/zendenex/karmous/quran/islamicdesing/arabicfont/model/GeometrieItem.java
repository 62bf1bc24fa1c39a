/*
 * Describes one shape item: image resource, type code, width, height, colour string, optional
 * outline colour and a pro flag. Constructors that omit size use 0.4 for both w and h. Those that
 * omit colour use the fixed string "#333533". isPro stays false and outlineColor stays null unless
 * they are passed in.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class GeometrieItem {
    private final int img;
    private final int type;
    private final float w;
    private final float h;
    private final String color;
    /**
     * Null for every constructor without an OutlineColor argument, so callers must check it before
     * use.
     */
    private OutlineColor outlineColor;
    private boolean isPro;

    public GeometrieItem(String color, int img, int type, float w, float h) {
        this.img = img;
        this.type = type;
        this.w = w;
        this.h = h;
        this.color = color;
    }

    public GeometrieItem(String color, int img, int type, float w, float h, OutlineColor outlineColor) {
        this.img = img;
        this.type = type;
        this.w = w;
        this.color = color;
        this.h = h;
        this.outlineColor = outlineColor;
    }

    public GeometrieItem(String color, int img, int type, float w, float h, OutlineColor outlineColor, boolean isPro) {
        this.img = img;
        this.type = type;
        this.isPro = isPro;
        this.w = w;
        this.color = color;
        this.h = h;
        this.outlineColor = outlineColor;
    }

    public boolean isPro() {
        return isPro;
    }


    public OutlineColor getOutlineColor() {
        return outlineColor;
    }

    /**
     * Default size and colour, not pro, no outline.
     */
    public GeometrieItem(int img, int type) {
        this.img = img;
        this.type = type;
        w = 0.4f;
        h = 0.4f;
        color = "#333533";

    }

    public GeometrieItem(int img, int type, boolean isPro) {
        this.img = img;
        this.isPro = isPro;
        this.type = type;
        w = 0.4f;
        h = 0.4f;
        color = "#333533";
    }

    /**
     * Caller's colour with the default 0.4 by 0.4 size.
     */
    public GeometrieItem(String color, int img, int type, boolean isPro) {
        this.img = img;
        this.isPro = isPro;
        this.type = type;
        w = 0.4f;
        h = 0.4f;
        this.color = color;
    }

    /**
     * Explicit size but the default colour, with isPro false and no outline.
     */
    public GeometrieItem(int img, int type, float w, float h) {
        this.img = img;
        this.type = type;
        this.w = w;
        this.h = h;
        color = "#333533";
    }

    public float getH() {
        return h;
    }

    public float getW() {
        return w;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getColor() {
        return color;
    }
}
