/*
 * Clears the paint's shader and shadow, gives the parent background span a copy of the paint
 * recolored to the stored color, then puts the paint's original color and shader back.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;

public class SimpleBackgroundSpan extends BackgroundColorSpan {
    private int mColor;


   public SimpleBackgroundSpan(int color) {
        super(color);
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Shader shader = tp.getShader();

        int color = tp.getColor();

        tp.setShader(null);
        tp.clearShadowLayer();


        TextPaint clonedTextPaint = new TextPaint(tp);
        clonedTextPaint.setColor(mColor);

        super.updateDrawState(clonedTextPaint);

        // Color and shader were read before being cleared, so these two calls leave the text's own
        // fill as it was.
        tp.setColor(color);
        tp.setShader(shader);
    }

}
