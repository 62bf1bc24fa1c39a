/*
 * Describes how a shape is filled: by a Gradient or by an MDrawer, plus an angle. The two setters
 * keep the sources exclusive by nulling the other one. duplicate copies whichever source is
 * present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;

public class FillColor {
    private MDrawer mDrawer;
    private Gradient color_gradient;
    /**
     * Defaults to 1, not 0, when no angle is set.
     */
    private float angle = 1;


    public FillColor() {
    }

    public FillColor(Gradient gradient) {
        this.color_gradient = gradient;
    }

    public FillColor(String color_gradient) {
        this.color_gradient = new Gradient(color_gradient);
    }

    /**
     * Writes the same colour into both of the first two gradient slots. It needs a non-null
     * gradient with at least two entries, otherwise it throws.
     */
    public void updateColor(String color) {
        color_gradient.setFirstColor(color);
        color_gradient.setSecondColor(color);
    }

    public void setmDrawer(MDrawer mDrawer) {
        this.mDrawer = mDrawer;
        this.color_gradient = null;
    }

    public MDrawer getmDrawer() {
        return mDrawer;
    }

    public void setColor_gradient(Gradient gradient) {
        this.color_gradient = gradient;
        this.mDrawer = null;
    }

    public Gradient getColor_gradient() {
        return color_gradient;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Copies the angle and calls duplicate on each non-null source, so the clone does not share
     * the gradient or drawer reference.
     */
    public FillColor duplicate() {
        FillColor clone = new FillColor();
        clone.angle = angle;
        clone.color_gradient = getColor_gradient() != null ? getColor_gradient().duplicate() : null;
        clone.mDrawer = getmDrawer() != null ? getmDrawer().duplicate() : null;
        return clone;
    }
}
