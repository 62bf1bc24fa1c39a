/*
 * Holds a section title and the list of IslamInnerAdabters.IslamItem entries shown under it; both
 * references are final, set only in the constructor, and getData returns the same list it
 * received.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;

import java.util.List;

public class ModelOuterIslam {
    private final String tittle;
    private final List<IslamInnerAdabters.IslamItem> data;

    public ModelOuterIslam(String tittle, List<IslamInnerAdabters.IslamItem> data) {
        this.tittle = tittle;
        this.data = data;
    }

    public String getTittle() {
        return tittle;
    }

    public List<IslamInnerAdabters.IslamItem> getData() {
        return data;
    }


}
