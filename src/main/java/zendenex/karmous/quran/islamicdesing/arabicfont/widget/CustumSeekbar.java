package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Slider of the 3D and shadow panels: a plain MSeekbar, so edge drags are not taken as back.
 */
public class CustumSeekbar extends MSeekbar {

    public CustumSeekbar(Context context) {
        super(context);
    }

    public CustumSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustumSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
