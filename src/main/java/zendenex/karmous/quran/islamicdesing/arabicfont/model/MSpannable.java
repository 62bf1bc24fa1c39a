/*
 * Describes the styling of one text range from index_from to index_to: a solid color or a
 * gradient, a font with its language tag, a size, a background with padding and radius, an
 * outline, text decorations, a play id, a number, and an end icon. Unset attributes are marked by
 * sentinels: -3 for the colors and the outline size, -1 for size and id, and null for font.
 * isNotUse checks these sentinels to tell whether any visible style is set. duplicate copies every
 * field into a new instance and duplicates the gradients.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class MSpannable implements Serializable {
    private int index_from, index_to;
    /**
     * -3 marks an unset color or outline and -1 an unset id; isNotUse relies on these exact
     * values.
     */
    private int id = -1, colorOutline = -3;
    private float sizeOutline = -3;
    private int color = -3;
    private String font = null;
    /**
     * -1 marks an unset size; padding starts at 0.
     */
    private float size = -1, padding;
    private int colorBg = -3;
    private float radius;

    private boolean isPlay;
    private int angleGradient;
    private String number;

    private EndIconType endIconType;

    private boolean isEndIconQuran;
    /**
     * colorNumberAya is a second Gradient, separate from the text gradient, and duplicate copies
     * it on its own.
     */
    private Gradient gradient, colorNumberAya;
    private boolean isArrow;
    private boolean isUnderline, isItalic, isStrikeLine, isQuran;
    private boolean isBold;
    private String langFont;


    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }


    /**
     * Only this constructor and the (font, size) one set isQuran to true; the others leave it
     * false.
     */
    public MSpannable() {
        this.isQuran = true;
    }

    /**
     * Builds a background-only span that always starts at index 0.
     */
    public MSpannable(int colorBg, float radius, float padding, int index_to) {
        this.index_to = index_to;
        this.index_from = 0;
        this.padding = padding;
        this.radius = radius;
        this.colorBg = colorBg;
    }


    public MSpannable(int index_from, int index_to) {
        this.index_from = index_from;
        this.index_to = index_to;
    }

    public MSpannable(int index_from, int index_to, String font, float size, int color) {
        this.index_from = index_from;
        this.index_to = index_to;
        this.color = color;
        this.font = font;
        this.size = size;
    }

    public MSpannable(int index_from, int index_to, String font, float size, int color, int colorBg, float padding, float radius) {
        this.index_from = index_from;
        this.index_to = index_to;
        this.color = color;
        this.font = font;
        this.size = size;
        this.colorBg = colorBg;
        this.padding = padding;
        this.radius = radius;

    }

    public MSpannable(String font, float size) {
        this.font = font;
        this.size = size;
        this.isQuran = true;
    }

    /**
     * A span created with an id is marked as playing at once.
     */
    public MSpannable(int id, int index_from, int index_to) {
        this.id = id;
        this.index_from = index_from;
        this.index_to = index_to;
        setPlay(true);
    }

    public int getId() {
        return id;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setEndIconType(EndIconType endIconType) {
        this.endIconType = endIconType;
    }

    public EndIconType getEndIconType() {
        return endIconType;
    }

    /**
     * Only outline, color, font, background, size, italic, underline and bold are checked; an
     * outline size of 0 counts as unset, just like -3. For example, a span whose only setting is
     * setStrikeLine(true) still returns true here.
     */
    public boolean isNotUse() {
        return colorOutline == -3
                &&
                (sizeOutline == -3 || sizeOutline == 0)
                &&
                color == -3
                &&
                font == null
                &&
                colorBg == -3
                &&
                size == -1
                && !isItalic() && !isUnderline() && !isBold;
    }

    public float getSize() {
        return size;
    }

    public int getIndex_from() {
        return index_from;
    }

    public int getIndex_to() {
        return index_to;
    }


    public int getColor() {
        return color;
    }

    /**
     * Clearing the gradient makes the new solid color win over any earlier gradient.
     */
    public void setColor(int color) {
        this.color = color;
        this.gradient = null;
    }


    public float getPadding() {
        return padding;
    }

    public int getColorBg() {
        return colorBg;
    }

    public float getRadius() {
        return radius;
    }

    public void setIndex_from(int index_from) {
        this.index_from = index_from;
    }

    public void setIndex_to(int index_to) {
        this.index_to = index_to;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColorBg(int colorBg) {
        this.colorBg = colorBg;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public String getFont() {
        return font;
    }

    /**
     * The font and its language tag are stored together in one call.
     */
    public void setFont(String font, String lang) {
        this.font = font;
        this.langFont = lang;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Setting a gradient resets color to -3, so a solid color and a gradient never stay set
     * together. The angle goes back to 154 each time, so setAngleGradient has to be called after
     * this.
     */
    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
        this.color = -3;
        this.angleGradient = 154;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public void setAngleGradient(int angleGradient) {
        this.angleGradient = angleGradient;
    }

    public int getAngleGradient() {
        return angleGradient;
    }

    /**
     * Besides the flag, this sets langFont to "q" and replaces any earlier language tag.
     */
    public void setEndIconQuran() {
        isEndIconQuran = true;
        setLangFont("q");
    }

    public boolean isEndIconQuran() {
        return isEndIconQuran;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public void setLangFont(String langFont) {
        this.langFont = langFont;
    }

    public String getLangFont() {
        return langFont;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }


    /**
     * The eight-argument constructor leaves isQuran false, so it is copied right after.
     * endIconType and number are shared references, but both gradients get their own duplicates.
     */
    public MSpannable duplicate() {
        MSpannable mSpannable = new MSpannable(index_from, index_to, font, size, color, colorBg, padding, radius);
        mSpannable.isQuran = this.isQuran;
        mSpannable.setPlay(isPlay());
        mSpannable.id = id;
        mSpannable.setNumber(getNumber());
        mSpannable.setArrow(isArrow());
        mSpannable.setLangFont(langFont);
        mSpannable.isEndIconQuran = isEndIconQuran();
        mSpannable.setEndIconType(getEndIconType());

        mSpannable.angleGradient = angleGradient;
        mSpannable.gradient = gradient != null ? gradient.duplicate() : null;

        mSpannable.colorNumberAya = colorNumberAya != null ? colorNumberAya.duplicate() : null;

        mSpannable.setItalic(isItalic());
        mSpannable.setBold(isBold());
        mSpannable.setUnderline(isUnderline());

        mSpannable.setColorOutline(getColorOutline());
        mSpannable.setSizeOutline(getSizeOutline());

        mSpannable.setStrikeLine(isStrikeLine());

        return mSpannable;
    }

    public Gradient getColorNumberAya() {
        return colorNumberAya;
    }

    public void setColorNumberAya(Gradient colorNumberAya) {
        this.colorNumberAya = colorNumberAya;
    }

    public boolean isStrikeLine() {
        return isStrikeLine;
    }

    public boolean isQuran() {
        return isQuran;
    }

    public void setStrikeLine(boolean strikeLine) {
        isStrikeLine = strikeLine;
    }

    public void setSizeOutline(float sizeOutline) {
        this.sizeOutline = sizeOutline;
    }

    public void setColorOutline(int colorOutline) {
        this.colorOutline = colorOutline;
    }

    public float getSizeOutline() {
        return sizeOutline;
    }

    public int getColorOutline() {
        return colorOutline;
    }
}
