/*
 * A text view that replaces whatever text it was given with a fixed progress label in Arabic or
 * English, colors the label's leading percentage, and applies the matching app font. Every
 * constructor calls init after the parent constructor has applied any XML attributes, so the label
 * set here overrides text given in XML.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class ProgressCustumFont extends AppCompatTextView {

    private Typeface typeface;

    public ProgressCustumFont(Context context) {
        super(context);
        init(context);
    }

    public ProgressCustumFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressCustumFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (typeface == null) {
            String language = LocaleHelper.getLanguage(context);
            if (language.equals("ar")) {

                // Both labels begin with the same "85% " prefix, which the fixed 0-to-4 span below
                // relies on.
                String myString = "85% الأدوات المفتوحة";
// Create a SpannableString with the desired text
        SpannableString spannableString = new SpannableString(myString);

// Set the color of the "85%" portion
                int highlightColor = 0xFFFF4F42;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                // The span covers characters 0 through 3, that is "85%" plus the following space;
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
                // end.
                spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the SpannableString to the TextView
                setText(spannableString);
                typeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/arabic/" + Common.arabic_app_font);
            } else {
                String myString = "85% open tools";
// Create a SpannableString with the desired text
                SpannableString spannableString = new SpannableString(myString);

// Set the color of the "85%" portion
                int highlightColor = 0xFFFF4F42;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the SpannableString to the TextView
                setText(spannableString);

                typeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/" + Common.english_app_font);
            }
        // Setting the typeface after setText leaves the color span in place and changes only the
        // base font.
        setTypeface(typeface);
        }
    }
}
