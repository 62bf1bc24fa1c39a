package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Typeface;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Sets a Typeface over a range; the work is CalligraphyTypefaceSpan's. The family name is unused.
 */
public class CustomTypefaceSpan extends CalligraphyTypefaceSpan {

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(typeface);
    }
}
