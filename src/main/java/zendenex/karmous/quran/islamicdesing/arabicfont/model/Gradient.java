/*
 * Serializable colour gradient made of an ordered list of colour strings plus a type, an int
 * orientation, a radius and an alpha. Constructors that take colours upper-case them and start
 * left-to-right. The colour-only constructors set type 0, and those taking a radius set type 1.
 * Helpers read and write the first two colours by position, and duplicate builds a copy with its
 * own list.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.drawable.GradientDrawable;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.OrientationGradient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gradient implements Serializable {

    private List<String> list;
    /**
     * 0 from the colour-only constructors and 1 from the radius ones; setGradientType can store
     * any other value.
     */
    private int gradientType;
    /**
     * Holds the int value of an OrientationGradient, which getGradientOrientation maps back to a
     * drawable orientation.
     */
    private int orientation;
    private float radius = 0;

    /**
     * Defaults to 128 and changes only through setAlpha, which duplicate also uses.
     */
    private int alpha = 128;

    /**
     * Starts with an empty list, so getFirstColor, getSecondColor and switchColor throw until at
     * least two colours are added.
     */
    public Gradient() {
        if (list == null) {
            this.list = new ArrayList<>();
        }
        orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 0;
    }

    /**
     * Appends the colour as given, without the upper-casing the String constructors apply. It
     * returns this so calls chain, as in new Gradient().add(a).add(b).
     */
    public Gradient add(String color) {
        list.add(color);
        return this;
    }

    /**
     * The list is empty here too, so colours must be added before the first or second one is read.
     */
    public Gradient(float radius) {
        this.list = new ArrayList<>();
        this.radius = radius;
        this.orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 1;
    }

    /**
     * Stores the colour twice so both the first and second slots exist and hold the same value.
     */
    public Gradient(String color) {
        this.list = new ArrayList<>();
        this.list.add(color.toUpperCase());
        this.list.add(color.toUpperCase());
        orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 0;
    }

    public Gradient(String color1, String color2) {
        this.list = new ArrayList<>();
        this.list.add(color1.toUpperCase());
        this.list.add(color2.toUpperCase());
        orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 0;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Gradient(String color1, String color2, int orientation) {
        this.list = new ArrayList<>();
        this.list.add(color1.toUpperCase());
        this.list.add(color2.toUpperCase());
        this.orientation = orientation;
        gradientType = 0;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Delegates the int-to-enum mapping to OrientationGradient.
     */
    public GradientDrawable.Orientation getGradientOrientation() {

        return OrientationGradient.getOrientation(orientation);
    }

    public Gradient(String color1, String color2, String color3) {
        this.list = new ArrayList<>();
        this.list.add(color1.toUpperCase());
        this.list.add(color2.toUpperCase());
        this.list.add(color3.toUpperCase());
        orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 0;
    }

    public Gradient(String color1, String color2, float radius) {
        this.list = new ArrayList<>();
        this.list.add(color1.toUpperCase());
        this.list.add(color2.toUpperCase());
        this.radius = radius;
        orientation = OrientationGradient.LEFT_RIGHT.getValue();
        gradientType = 1;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Starts from the no-arg constructor, then overwrites every field. The new ArrayList means
     * adding or replacing colours in the copy leaves this list unchanged.
     */
    public Gradient duplicate() {
        Gradient gradient = new Gradient();
        gradient.setRadius(radius);
        gradient.list = new ArrayList<>(list);
        gradient.setGradientType(gradientType);
        gradient.setOrientation(orientation);
        gradient.setAlpha(getAlpha());
        return gradient;
    }

    /**
     * Swaps only the first two entries, leaving any third colour in place: [A,B,C] becomes
     * [B,A,C].
     */
    public void switchColor() {
        String color1 = getFirstColor();
        setFirstColor(getSecondColor());
        setSecondColor(color1);
    }

    public int getAlpha() {
        return alpha;
    }

    public String getFirstColor() {
        return list.get(0);
    }

    public String getSecondColor() {
        return list.get(1);
    }

    /**
     * list.set replaces an existing slot and never grows the list, so index 0 (and index 1 below)
     * must already exist.
     */
    public void setFirstColor(String color) {
        list.set(0, color);
    }

    public void setSecondColor(String color) {
        list.set(1, color);
    }


}
