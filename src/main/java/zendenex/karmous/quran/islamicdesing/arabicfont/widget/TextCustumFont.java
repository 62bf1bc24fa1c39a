/*
 * A text view that applies the app font for the current language when constructed, using the
 * Arabic font folder for "ar" and the general folder otherwise, and widens line spacing for
 * Arabic.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class TextCustumFont extends AppCompatTextView {

    private Typeface typeface;

    public TextCustumFont(Context context) {
        super(context);
        init(context);
    }

    public TextCustumFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextCustumFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (typeface == null) {
            String language = LocaleHelper.getLanguage(context);
            if (language.equals("ar")) {
                typeface = Typeface.createFromAsset(this.getResources().getAssets(),  "fonts/arabic/" + Common.arabic_app_font);
                // Runs only on API 23 and above; older devices keep the default spacing with the
                // Arabic font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Adds 1 px of extra space and multiplies the line height by 1.3.
                    setLineSpacing(1, 1.3f);
                }
            } else {
                typeface = Typeface.createFromAsset(this.getResources().getAssets(),  "fonts/" + Common.english_app_font);
            }
        setTypeface(typeface);
        }
    }
}
