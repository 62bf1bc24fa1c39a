/*
 * Holds the styling of a piece of text: typeface name and language, size, rotation, bold, italic,
 * underline and strike flags, alignment, background corner rounding and opacity. It also holds
 * optional gradient, background, path and outline models. The copy constructor copies plain values
 * directly and duplicates each non-null nested model, so a copy can change its colors or outline
 * without touching the source. A color is kept as a gradient whose two colors setColor makes
 * equal, and alignment is stored as an int that getAlignment turns back into a Layout.Alignment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import android.text.Layout;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.Alignment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PathTextModel;

import java.io.Serializable;

public class Font implements Serializable {

    public Font() {

    }

    /**
     * Requires a non-null source. The alignment is copied as its raw int through getAlignmentt.
     */
    public Font(Font font) {
        this.typeface = font.getTypeface();
        this.size = font.getSize();
        this.rotation = font.getRotation();
        this.isBold = font.isBold();
        this.isStrikeLine = font.isStrikeLine();
        this.langFont = font.getLangFont();
        this.isItalic = font.isItalic();
        this.isUnderline = font.isUnderline();

        this.gradient = font.getGradient() != null ? font.getGradient().duplicate() : null;
        this.bgText = font.getBgText() != null ? font.getBgText().duplicate() : null;
        this.pathTextModel = font.getPathTextModel()!=null ? font.getPathTextModel().duplicate():null;
        this.outline = font.getOutline() != null ? font.getOutline().duplicate() : null;

        this.alignment = font.getAlignmentt();
        this.roundedCornersBg = font.getRoundedCornersBg();
        this.opacityBg = font.getOpacityBg();


    }

    public void setPathTextModel(PathTextModel pathTextModel) {
        this.pathTextModel = pathTextModel;
    }

    public PathTextModel getPathTextModel() {
        return pathTextModel;
    }

    private PathTextModel pathTextModel;
    private BgText bgText;
    private float rotation;
    private Gradient gradient;

    private boolean isBold;
    private boolean isStrikeLine;
    private String langFont;
    private boolean isItalic;
    private boolean isUnderline;
    private Outline outline;

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return this.gradient;
    }


    public String getLangFont() {
        return langFont;
    }

    public void setLangFont(String langFont) {
        this.langFont = langFont;
    }

    public boolean isStrikeLine() {
        return isStrikeLine;
    }

    public void setStrikeLine(boolean strikeLine) {
        isStrikeLine = strikeLine;
    }

    private String typeface;
    private float size;


    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public void setRoundedCornersBg(int roundedCornersBg) {
        this.roundedCornersBg = roundedCornersBg;
    }


    public void setOpacityBg(int opacityBg) {
        this.opacityBg = opacityBg;
    }

    public int getOpacityBg() {

        return opacityBg;
    }

    public int getRoundedCornersBg() {
        return roundedCornersBg;
    }

    private int roundedCornersBg;

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Stored as a Layout.Alignment ordinal, centered by default, and converted back through
     * Alignment.getAlignment on read.
     */
    private int alignment = Layout.Alignment.ALIGN_CENTER.ordinal();

    /**
     * Stays -1 until setOpacityBg is called.
     */
    private int opacityBg = -1;

    public Layout.Alignment getAlignment() {
        return Alignment.getAlignment(alignment);
    }

    public int getAlignmentt() {
        return alignment;
    }


    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }


    /**
     * No upper bound is checked, unlike decreaseSize.
     */
    public void increaseSize(float step) {
        this.size += step;
    }


    /**
     * Skips the step when it would take size below MIN_FONT_SIZE. From 0.02, a step of 0.008 gives
     * 0.012, but a second step would give 0.004, so size stays at 0.012.
     */
    public void decreaseSize(float step) {
        if (size - step >= Limits.MIN_FONT_SIZE) {
            size -= step;
        }
    }

    /**
     * Applies the same bound as decreaseSize, but its result reports whether size actually
     * changed.
     */
    public boolean isDecreaseSize(float step) {
        if (size - step >= Limits.MIN_FONT_SIZE) {
            size -= step;
            return true;
        }
        return false;
    }

    public BgText getBgText() {
        return bgText;
    }

    public void setBgText(BgText bgText) {
        this.bgText = bgText;
    }

    /**
     * Creates a gradient on first use, then sets both of its colors to the given one. This gives a
     * solid color and overwrites any two-color gradient already set.
     */
    public void setColor(String color) {

        if (gradient == null) {
            gradient = new Gradient(color, color);
        }
        gradient.setFirstColor(color);
        gradient.setSecondColor(color);


    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface, String langFont) {
        this.typeface = typeface;
        this.langFont = langFont;
    }

    /**
     * Unlike the two-argument overload, this leaves langFont unchanged.
     */
    public void setTypeface(String typeface) {
        this.typeface = typeface;

    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public Outline getOutline() {
        return outline;
    }

    private interface Limits {
        float MIN_FONT_SIZE = .01f;
    }

}
