/*
 * Describes a serializable text background: a type, an optional gradient, an optional outline, an
 * alpha and a text colour, plus two drawer references that are attached later through setters. The
 * colour-string constructors build a Gradient with the same colour at both ends. duplicate
 * deep-copies the gradient and outline. add overwrites this instance's style with another one's,
 * keeping existing parts wherever the source has none.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;

import java.io.Serializable;

public class BgText implements Serializable {
    private BgTextType mBgTextType;
    private Gradient gradient;
    private Outline outline = null;
    private int alpha = 255;
    /**
     * Constructors that take no text colour keep this black default.
     */
    private String textColor ="#000000";
    private MDrawer mDrawer;
    private DrawTemplate.BGDrawer bgDrawer;

    /**
     * Stores gradient and outline by reference; only duplicate and add make copies.
     */
    public BgText(BgTextType mBgTextType, Gradient gradient, Outline outline, int alpha, String textColor) {
        this.mBgTextType = mBgTextType;
        this.gradient = gradient;
        this.outline = outline;
        this.alpha = alpha;
        this.textColor = textColor;
    }

    /**
     * A single colour becomes a flat gradient; outline stays null, alpha stays 255 and the text
     * colour stays black.
     */
    public BgText(BgTextType mBgTextType, String colors) {
        this.mBgTextType = mBgTextType;
        this.gradient = new Gradient(colors, colors);
    }

    public BgText(BgTextType mBgTextType, String colors, String textColor) {
        this.mBgTextType = mBgTextType;
        this.textColor = textColor;
        this.gradient = new Gradient(colors, colors);
    }

    public BgText(BgTextType mBgTextType, String colors, Outline outline, String textColor) {
        this.mBgTextType = mBgTextType;
        this.gradient = new Gradient(colors, colors);
        this.outline = outline;
        this.textColor = textColor;
    }
    /**
     * Passes factorGradient to the three-argument Gradient constructor; the colour is still used
     * for both ends.
     */
    public BgText(BgTextType mBgTextType,String colors, Outline outline,float factorGradient, String textColor) {
        this.mBgTextType = mBgTextType;
        this.gradient = new Gradient(colors, colors, factorGradient);
        this.outline = outline;
        this.textColor = textColor;
    }
    public BgText(BgTextType mBgTextType,String colors, float factorGradient, String textColor) {
        this.mBgTextType = mBgTextType;
        this.gradient = new Gradient(colors, colors, factorGradient);
        this.textColor = textColor;
    }


    /**
     * Outline-only style: gradient stays null, so callers of getGradient must handle null.
     */
    public BgText(BgTextType mBgTextType, Outline outline, String textColor) {
        this.mBgTextType = mBgTextType;
        this.outline = outline;
        this.textColor = textColor;
    }

    public Outline getOutline() {
        return outline;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public BgTextType getBgTextType() {
        return mBgTextType;
    }

    public void setBgTextType(BgTextType mBgTextType) {
        this.mBgTextType = mBgTextType;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }


    /**
     * Null gradient or outline stays null in the copy. Alpha is carried over, but mDrawer and
     * bgDrawer are not, so the copy starts with no drawers.
     */
    public BgText duplicate() {
        BgText duplicate = new BgText(mBgTextType,getGradient()!=null?getGradient().duplicate():null, getOutline()!=null?outline.duplicate():null,alpha,textColor);

        return duplicate;
    }

    /**
     * bgText must be non-null. The type and text colour are always taken from it, even when its
     * text colour is null. Gradient and outline are replaced by copies only when the source has
     * them; otherwise this object keeps its own. Alpha and the drawers are left unchanged.
     */
    public void add(BgText bgText) {
        mBgTextType=bgText.getBgTextType();
        if (bgText.getGradient()!=null)
            gradient=bgText.getGradient().duplicate();
        if (bgText.getOutline()!=null)
        outline=bgText.getOutline().duplicate();
        textColor=bgText.getTextColor();
    }
    public int getAlpha() {
        return alpha;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
     public void setDrawer(MDrawer mDrawer) {
        this.mDrawer = mDrawer;
    }

    public MDrawer getDrawer() {
        return mDrawer;
    }
    public void setBgDrawer(DrawTemplate.BGDrawer bgDrawer) {
        this.bgDrawer = bgDrawer;
    }

    public DrawTemplate.BGDrawer getBgDrawer() {
        return bgDrawer;
    }
}
