/*
 * Holds a serializable image border: a width, a gradient and a type. The colour-string
 * constructors build a flat Gradient from one colour, while the third constructor takes a gradient
 * as given. duplicate deep-copies the gradient but shares the type object.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;

import java.io.Serializable;

public class BorderImg implements Serializable {
    private float width;
    private Gradient gradient;
    private BorderImgType type;

    public BorderImg(float width, String colors, BorderImgType type) {
        this.width = width;
        this.type = type;
        this.gradient = new Gradient(colors, colors);
    }
    public BorderImg(float width, String colors,float factorGradient, BorderImgType type) {
        this.width = width;
        this.type = type;
        this.gradient = new Gradient(colors, colors, factorGradient);
    }

    /**
     * Stores the gradient by reference, and it may be null.
     */
    public BorderImg(float width, Gradient gradient,BorderImgType type) {
        this.width = width;
        this.type = type;

        this.gradient = gradient;
    }

    public BorderImgType getType() {
        return type;
    }

    public int getVType() {
        // Delegates to the type's value and throws if the type is null.
        return type.getV();
    }

    public void setType(BorderImgType type) {
        this.type = type;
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

    public BorderImg duplicate() {
        // A null gradient stays null in the copy; the width is copied and the type reference is
        // shared.
        BorderImg duplicate = new BorderImg(width, getGradient() != null ? getGradient().duplicate() : null, getType());


        return duplicate;
    }
}
