package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Splash-screen text in the decorative Quran font.
 */
public class BismillahTextFont extends AppCompatTextView {

    public BismillahTextFont(Context context) {
        super(context);
        init();
    }

    public BismillahTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BismillahTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The splash inflates this outside any try, so a missing font keeps the default one.
        try {
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/عثماني.otf"));
        } catch (RuntimeException ignored) {
        }
    }
}
