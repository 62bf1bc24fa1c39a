package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

/**
 * The search screens' matcher. The matching itself is JavaKMP's; this only adds match(), which
 * answers -1 for an empty pattern (JavaKMP would throw).
 */
public class JavaBM extends JavaKMP {

    /**
     * Index of the first occurrence of the pattern in text, or -1.
     */
    public int match(String text) {
        if (getmPattern() == null || getmPattern().isEmpty() || text == null) return -1;
        return search(text);
    }
}
