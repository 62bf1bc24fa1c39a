package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text of the billing screens: the app font by language, exactly as TextCustumFont.
 */
public class BillingCustumFont extends TextCustumFont {

    public BillingCustumFont(Context context) {
        super(context);
    }

    public BillingCustumFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillingCustumFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
