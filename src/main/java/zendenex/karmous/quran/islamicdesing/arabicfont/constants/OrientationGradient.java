/*
 * Gradient directions carrying their own int codes, which differ from ordinals: BOTTOM_TOP is
 * ordinal 0 but code 4, and TOP_BOTTOM is ordinal 1 but code 0. getOrientation decodes those
 * codes, not ordinals, into android GradientDrawable.Orientation values.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

import android.graphics.drawable.GradientDrawable;

public enum OrientationGradient {
    BOTTOM_TOP(4),TOP_BOTTOM(0),LEFT_RIGHT(6),TR_BL(1),RIGHT_LEFT(2),BR_TL(3),
    BL_TR(5),TL_BR(7);
    private final int value;
    OrientationGradient(int value) {this.value=value;}
    public int getValue() {return value;}
    /**
     * Each int from 0 to 7 maps to one direction; for example, 6 gives LEFT_RIGHT. Code 0 and
     * every out-of-range int fall through to TOP_BOTTOM.
     */
    public static GradientDrawable.Orientation getOrientation(int i){
        if (i==BOTTOM_TOP.value)
            return GradientDrawable.Orientation.BOTTOM_TOP;
        else if(i==LEFT_RIGHT.value)
            return GradientDrawable.Orientation.LEFT_RIGHT;
        else if(i==RIGHT_LEFT.value)
            return GradientDrawable.Orientation.RIGHT_LEFT;
        else if(i==BR_TL.value)
            return GradientDrawable.Orientation.BR_TL;
        else if(i==BL_TR.value)
            return GradientDrawable.Orientation.BL_TR;
        else if(i==TL_BR.value)
            return GradientDrawable.Orientation.TL_BR;
        else if(i==TR_BL.value)
            return GradientDrawable.Orientation.TR_BL;
        else
            return GradientDrawable.Orientation.TOP_BOTTOM;
    }


}
