/*
 * Turns a stored int back into an android Layout.Alignment by matching it against ordinals; any
 * unmatched value, negative included, yields ALIGN_NORMAL.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

import android.text.Layout;

public class Alignment {
    public static Layout.Alignment getAlignment(int i){
        if (i == Layout.Alignment.ALIGN_CENTER.ordinal())
            return Layout.Alignment.ALIGN_CENTER;
        else if (i == Layout.Alignment.ALIGN_OPPOSITE.ordinal())
            return Layout.Alignment.ALIGN_OPPOSITE;
        else
            return Layout.Alignment.ALIGN_NORMAL;
    }
}
