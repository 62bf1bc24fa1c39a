/*
 * Holds a section title, a list of integer items and a shape flag; the constructor sets all three
 * and getData returns the same list reference it received.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.util.List;

public class ModelOuterRvImage {
    private final String tittle;
    private final List<Integer> data;
    private boolean isShape;

    public ModelOuterRvImage(String tittle, List<Integer> data, boolean isShape) {
        this.tittle = tittle;
        this.data = data;
        this.isShape = isShape;
    }

    public boolean isShape() {
        return isShape;
    }

    public String getTittle() {
        return tittle;
    }

    public List<Integer> getData() {
        return data;
    }
}
