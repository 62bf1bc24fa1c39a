/*
 * Holds the settings for a frame drawn around content: outer and inner widths with their colours,
 * radius, caption, gradient flags, frame type, a classic-frame drawable with its resource id, pro
 * and free flags, opacity and an outer shadow. Each constructor fills a different subset and
 * leaves the rest at their field defaults. The width helpers scale the float widths by an int and
 * truncate them to pixels, and isBorder reports whether any frame is present at all.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.drawable.Drawable;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;

public class Border {
    private float outer;
    private int color_outer;
    private float inner;
    /**
     * This default survives only in the no-argument constructor; every other constructor sets the
     * inner colour.
     */
    private int color_inner = -3;
    /**
     * Kept only by the no-argument constructor; the other constructors and
     * setDrawable_classic_frame overwrite it.
     */
    private int id_resource = -1;
    private float radius;
    private float caption;
    /**
     * Set only through setGradient; it is independent of isTypeGradient, which constructors and
     * setTypeGradient set.
     */
    private boolean isGradient;
    private  boolean isTypeGradient;
    private float factorGradient;

    private Drawable drawable_classic_frame;
    private FrameType frameType;
    /**
     * Has no setter: it is fixed at construction, true only through the five-argument constructor
     * that takes it.
     */
    private boolean isPro;
    /**
     * No constructor sets this, so every new Border starts fully opaque until setOpacity is
     * called.
     */
    private int opacity = 255;
    private boolean isFree = false;

    private float factorShadowOuter;
    private int color_shadow_outer;
    public Border() {

    }

    public Border(FrameType frameType, float outer, int color_outer, float inner, int color_inner, int id_resource) {
        this.frameType = frameType;
        this.outer = outer;
        this.color_outer = color_outer;
        this.inner = inner;
        this.color_inner = color_inner;
        this.id_resource = id_resource;
        this.isPro = false;
    }
    /**
     * Outer width and outer colour stay 0, so getSizeOuter returns 0 for any scale.
     */
    public Border(FrameType frameType ,  int color_inner, float inner,  int id_resource) {
        this.frameType = frameType;

        this.color_inner = color_inner;
        this.inner = inner;

        this.id_resource = id_resource;
        this.isPro = false;
    }

    public Border(FrameType frameType, int color_inner, float inner, int id_resource, boolean isPro) {

        this.frameType = frameType;
        this.color_inner = color_inner;
        this.inner = inner;
        this.id_resource = id_resource;
        this.isPro = isPro;
    }


    /**
     * The leading boolean distinguishes this overload from the four-argument one and sets
     * isTypeGradient.
     */
    public Border(boolean  isTypeGradient, FrameType frameType, int color_inner, float inner, int id_resource) {

        this.frameType = frameType;
        this.color_inner = color_inner;
        this.inner = inner;
        this.id_resource = id_resource;
        this.isPro = false;
        this.isTypeGradient = isTypeGradient;
    }
    /**
     * Same as the six-argument constructor below, except that it also sets isTypeGradient.
     */
    public Border( boolean  isTypeGradient, FrameType frameType, int color_inner, float inner, int color_outer, float outer,  int id_resource) {
        this.frameType = frameType;
        this.color_outer = color_outer;
        this.color_inner = color_inner;
        this.outer = outer;
        this.inner = inner;
        this.id_resource = id_resource;
        this.isPro = false;
        this.isTypeGradient = isTypeGradient;
    }

    public Border(FrameType frameType, int color_inner, float inner, int color_outer, float outer, int id_resource) {
        this.frameType = frameType;
        this.color_outer = color_outer;
        this.color_inner = color_inner;
        this.outer = outer;
        this.inner = inner;
        this.id_resource = id_resource;
        this.isPro = false;

    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
 public void setTypeGradient(boolean typeGradient) {
        isTypeGradient = typeGradient;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public void setFactorShadowOuter(float factorShadowOuter) {
        this.factorShadowOuter = factorShadowOuter;
    }

    public void setColor_shadow_outer(int color_shadow_outer) {
        this.color_shadow_outer = color_shadow_outer;
    }

    public float getFactorShadowOuter() {
        return factorShadowOuter;
    }

    public int getColor_shadow_outer() {
        return color_shadow_outer;
    }

    public Drawable getDrawable_classic_frame() {
        return drawable_classic_frame;
    }

    /**
     * Takes the drawable and its resource id together so the two stay matched.
     */
    public void setDrawable_classic_frame(Drawable drawable_classic_frame, int id_resource) {
        this.drawable_classic_frame = drawable_classic_frame;
        this.id_resource = id_resource;
    }

    public int getId_resource() {
        return id_resource;
    }

    public float getOuter() {
        return outer;
    }

    public int getSizeOuter(int scale) {
        // The cast truncates toward zero: outer 2.5 at scale 3 gives 7.5, which becomes 7.
        return (int) (getOuter() * scale);
    }

    public int getInnerOuter(int scale) {
        return (int) (getInner() * scale);
    }

    /**
     * Each width is truncated before the sum: inner 1.5 and outer 1.5 at scale 3 give 4 + 4 = 8,
     * not the 9 that scaling 3.0 would give.
     */
    public int getSommeClip(int scale) {
        return getInnerOuter(scale) + getSizeOuter(scale);
    }

    public void setOuter(float outer) {
        this.outer = outer;
    }

    public int getColor_outer() {
        return color_outer;
    }

    public void setColor_outer(int color_outer) {
        this.color_outer = color_outer;
    }

    public float getInner() {
        return inner;
    }

    public void setInner(float inner) {
        this.inner = inner;
    }

    public int getColor_inner() {
        return color_inner;
    }

    public void setColor_inner(int color_inner) {
        this.color_inner = color_inner;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getCaption() {
        return caption;
    }

    public boolean isBorder() {
        // True if either width or the radius is positive, or a frame type is set; zero or negative
        // values count as absent, and caption and opacity are ignored.
        return getInner() > 0 || getOuter() > 0 || getRadius() > 0 || frameType != null;
    }

    public void setCaption(float caption) {
        this.caption = caption;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public boolean isGradient() {
        return isGradient;
    }

    public float getFactorGradient() {
        return factorGradient;
    }

    public void setFactorGradient(float factorGradient) {
        this.factorGradient = factorGradient;
    }

    public boolean isTypeGradient() {
        return isTypeGradient;
    }
}
