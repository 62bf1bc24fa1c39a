/*
 * Text span that asks the paint for an underline in a fixed colour each time the text is drawn. It
 * looks up a two-argument setUnderlineText on TextPaint at run time.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

public class ColoredUnderlineSpan extends CharacterStyle
        implements UpdateAppearance {
    private final int mColor;

    public ColoredUnderlineSpan(int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // The lookup runs on every draw. Any failure in the lookup or in the invoke, such as
            // the method being absent, lands in the catch below.
            Method method = TextPaint.class.getMethod(
                    "setUnderlineText", int.class, float.class);
            // Passes mColor and a fixed 2.0f as the method's int and float arguments.
            method.invoke(ds, mColor, 2.0f);
        } catch (Exception e) {
            // Fallback to classic underline (will use same color as text)
            ds.setUnderlineText(true);
        }
    }
}
