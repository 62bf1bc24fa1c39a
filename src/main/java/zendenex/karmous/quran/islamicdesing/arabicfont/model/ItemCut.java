/*
 * Serializable cut description with a type code, a start point, an optional second point and a
 * stroke width.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class ItemCut implements Serializable {
    private int type;
    private float x;
    private float y;
    private float strokeWidth;

    private float x2;

    private float y2;

    /**
     * Leaves x2 and y2 at 0, which cannot be told apart from a real second point at the origin.
     */
    public ItemCut(int type, float x, float y, float strokeWidth) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.strokeWidth = strokeWidth;
    }

    public ItemCut(int type, float x, float y, float x2, float y2, float strokeWidth) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        this.strokeWidth = strokeWidth;
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Always uses the six-argument constructor, so a cut made without a second point is copied
     * with x2 and y2 still 0.
     */
    public ItemCut duplicate() {
        return new ItemCut(type, getX(), getY(), getX2(), getY2(), strokeWidth);
    }
}
