/*
 * Text span that colours a run of text from a Gradient each time it is drawn. It paints either the
 * gradient's first colour as a solid colour or a shader sized to the measured width of the run.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;

public class GradientColorSpan extends CharacterStyle
        implements UpdateAppearance {
    private final Gradient mColor;
    private final int angle;
    private final int start;
    private final int end;
    private final String mText;
    private boolean isBg;

    public GradientColorSpan(boolean isBg, Gradient color, int angle, int start, int end, String mText) {
        mColor = color;
        this.angle = angle;
        this.start = start;
        this.end = end;
        this.mText = mText;
        this.isBg = isBg;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Background mode drops any shadow and shader so only the flat first colour is painted.
        if (isBg) {
            ds.clearShadowLayer();
            ds.setShader(null);
            ds.setColor(Color.parseColor(mColor.getFirstColor()));
        } else {

            // The solid colour is set before the shader. The width measured over start to end of
            // mText sizes the gradient. Color.parseColor throws on an unparseable colour string.
            ds.setColor(Color.parseColor(mColor.getFirstColor()));
            ds.setShader(GradientManager.getLinearGradientText(mColor, ds.measureText(mText, start, end), angle));
        }
    }
}
