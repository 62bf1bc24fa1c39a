/*
 * Replacement span that paints a solid rectangle behind its text, then draws the text in a color
 * taken from the attached MSpannable: its gradient, its own color, or the paint's original color
 * and shader.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;

public class MBackgroundColorSpan extends ReplacementSpan {

    private final int mColor;
    private int mSize;
    private MSpannable spannable;
    public MBackgroundColorSpan(int color){
        this.mColor=color;
    }

    public MSpannable getSpannable() {
        return spannable;
    }

    public void setSpannable(MSpannable spannable) {
        this.spannable=spannable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Stores the measured width because draw sizes the rectangle from it, so draw relies on
        // getSize having run first.
        mSize = (int) paint.measureText(text, start, end);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

    // The shader and color are saved so the rectangle is drawn plain in mColor; only the last
    // branch restores them.
    final Shader shader = paint.getShader();
       paint.setShader(null);
        paint.clearShadowLayer();
        final int  color = paint.getColor();
        paint.setColor(mColor);

        paint.setAntiAlias(true);
        canvas.drawRect(new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent()), paint);

       // spannable is read without a null check, so setSpannable must be called before drawing; a
       // color equal to -3 falls back to the saved color and shader.
       if (spannable.getGradient()!=null){
           paint.setColor(Color.parseColor(spannable.getGradient().getFirstColor()));
           paint.setShader(GradientManager.getLinearGradientText(spannable.getGradient(),mSize,spannable.getAngleGradient()));
       }
       else if (spannable.getColor()!=-3){
           paint.setColor(spannable.getColor());
       }else {
           paint.setColor(color);
           paint.setShader(shader);

       }

        canvas.drawText(text, start, end, x, y, paint);

    }



}
