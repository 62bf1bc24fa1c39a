/*
 * Pairs a stroke width with a Gradient color. The string constructors build a gradient whose two
 * ends are the same color, so the outline has one color, optionally at an angle; duplicate keeps
 * the width and duplicates the gradient, or leaves it null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class Outline implements Serializable {
    private float width;
    private Gradient gradient;

    public Outline(float width, String color) {
        this.width = width;
        this.gradient = new Gradient(color, color);
    }

    public Outline(float width, String color, float angle) {
        this.width = width;
        this.gradient = new Gradient(color, color, angle);
    }

    public Outline(float width, Gradient gradient) {
        this.width = width;
        this.gradient = gradient;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Outline duplicate() {
        return new Outline(width, getGradient() != null ? getGradient().duplicate() : null);
    }
}
