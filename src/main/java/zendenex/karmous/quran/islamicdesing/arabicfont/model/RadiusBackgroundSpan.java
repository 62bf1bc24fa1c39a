/*
 * Span that paints a rounded rectangle in its own color behind the text, then draws the text in
 * the paint's original color, shifted right by the radius.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor, mRadius, mSize;

    public RadiusBackgroundSpan(int color, int radius) {
        mColor = color;
        mRadius = radius;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text width plus the radius on each side; for example, 80 px of text with
        // radius 10 gives 100. mSize is saved for draw, so getSize has to run before draw.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // The current text color is saved so the text can be drawn in it after the background
        // fill.
        int color = paint.getColor();
        paint.setColor(mColor);

        paint.setAntiAlias(true);
        // The box reaches from ascent to descent around the baseline y, not from the line's top to
        // its bottom.
        RectF rectF = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        paint.setColor(color);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }
}
