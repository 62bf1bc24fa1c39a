/*
 * Describes a shape outline as a width plus either a Gradient color or an MDrawer. setmDrawer
 * clears the gradient, so after it only the drawer remains. updateColor writes one color into both
 * ends of the existing gradient. duplicate duplicates whichever of the drawer and gradient is
 * present and copies the width.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;

public class OutlineColor {
    private float width;
    private Gradient color_gradient;
    private MDrawer mDrawer;


    public OutlineColor() {
    }

    public OutlineColor(float width, String color) {
        this.width = width;
        this.color_gradient = new Gradient(color);

    }

    public OutlineColor(Gradient gradient) {
        this.color_gradient = gradient;
    }

    public OutlineColor(MDrawer drawer) {
        this.mDrawer = drawer;

    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public MDrawer getmDrawer() {
        return mDrawer;
    }

    public void setColor_gradient(Gradient color_gradient) {
        this.color_gradient = color_gradient;
    }

    /**
     * Needs color_gradient to be non-null. After setmDrawer, the no-argument constructor or the
     * drawer constructor it is null, and this call throws NullPointerException.
     */
    public void updateColor(String start) {
        color_gradient.setFirstColor(start);
        color_gradient.setSecondColor(start);
    }

    public void setmDrawer(MDrawer mDrawer) {
        this.mDrawer = mDrawer;
        color_gradient = null;
    }

    public Gradient getColor_gradient() {
        return color_gradient;
    }


    public OutlineColor duplicate() {
        OutlineColor outline = new OutlineColor();
        outline.mDrawer = mDrawer != null ? mDrawer.duplicate() : null;
        outline.color_gradient = getColor_gradient() != null ? getColor_gradient().duplicate() : null;
        outline.width = getWidth();
        return outline;

    }
}
