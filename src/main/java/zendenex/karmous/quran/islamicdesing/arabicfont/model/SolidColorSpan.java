/*
 * Character span that paints its text in one fixed color, with no gradient or shadow.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A span with a solid color (non-gradient)
 */
public class SolidColorSpan extends CharacterStyle
        implements UpdateAppearance {
    private final int mColor;

    public SolidColorSpan(int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Setting the shader to null is needed because a paint with a shader ignores its color.
        tp.setShader(null);
        tp.clearShadowLayer();
        tp.setColor(mColor);
    }
}
