package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

/**
 * One search result row; it travels as the "item" extra. A null aya marks a surah-name row, whose
 * surahIndex is 1-based; aya rows have a 0-based surahIndex and a 0-based aya index in to. The
 * span marks the matched part of aya, or is -1/-1 when nothing is highlighted.
 */
public class ItemQuranSearch implements Serializable {
    private final String aya;
    private final String surahName;
    private final int to;
    private final int surahIndex;
    private final int startSpannable;
    private final int endSpannble;

    public ItemQuranSearch(String aya, String surahName, int to, int surahIndex, int startSpannable, int endSpannble) {
        this.aya = aya;
        this.surahName = surahName;
        this.to = to;
        this.surahIndex = surahIndex;
        this.startSpannable = startSpannable;
        this.endSpannble = endSpannble;
    }

    public String getAya() {
        return aya;
    }

    public String getSurahName() {
        return surahName;
    }

    public int getTo() {
        return to;
    }

    public int getSurahIndex() {
        return surahIndex;
    }

    public int getStartSpannable() {
        return startSpannable;
    }

    public int getEndSpannble() {
        return endSpannble;
    }
}
