/*
 * Stores a rectangle as fractions of a reference size, so it can be turned back into pixels at any
 * width and height. set divides a Rect's pixel edges by the given width and height, and the int
 * getters multiply back and round.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Rect;

import java.io.Serializable;

public class Mrect implements Serializable {

    private float x, y, r, b;

    public Mrect(float x, float y, float r, float b) {
        this.x = x;
        this.y = y;
        this.r = r;
        this.b = b;
    }

    /**
     * Scales the stored fraction by w and rounds it; for example, x = 0.25 with w = 400 gives 100.
     */
    public int getX(int w) {
        return Math.round(w * x);
    }

    public void setX(float x) {
        this.x = x;
    }

    public int getY(int h) {
        return Math.round(h * y);
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getR(int w) {
        return Math.round(w * r);
    }

    public void setR(float r) {
        this.r = r;
    }

    public int getB(int h) {
        return Math.round(h * b);
    }

    public void setB(float b) {
        this.b = b;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getR() {
        return r;
    }

    public float getB() {
        return b;
    }

    public Mrect duplicate() {
        return new Mrect(getX(), getY(), getR(), getB());
    }

    /**
     * Both edges are scaled by the same size before subtracting; for example, y = 0.1, b = 0.6 and
     * size = 200 give round(120 - 20) = 100.
     */
    public int getHeight(int size) {
        return Math.round(getB() * size - getY() * size);

    }


    public int getWidth(int size) {
        return Math.round(getR() * size - getX() * size);
    }

    /**
     * r and b receive the rect's right and bottom edge fractions here.
     * A zero dimension makes the factor Infinity, and a zero coordinate then becomes NaN.
     */
    public void set(Rect rect, int whiteRect, int heightRect) {
        // For example, whiteRect = 200 gives w = 0.005, so rect.left = 50 is stored as 0.25.
        float w = 1.f / whiteRect;
        float h = 1.f / heightRect;
        setX(rect.left * w);
        setY(rect.top * h);
        setR(rect.right * w);
        setB(rect.bottom * h);
    }


}
