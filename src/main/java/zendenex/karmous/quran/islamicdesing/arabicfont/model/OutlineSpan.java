/*
 * Text span that paints its characters twice at the same spot: first stroked in strokeColor at
 * strokeWidth, then filled in color, so the fill lies on top of the outline.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class OutlineSpan extends ReplacementSpan {

    Integer strokeColor;
    Integer color;
    Float strokeWidth;


    public OutlineSpan(Integer strokeColor, Integer color, Float strokeWidth) {

        this.strokeColor = strokeColor;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is just the measured text; the stroke width is not added, and fm is left
        // unchanged, so line height comes from the paint alone.
        return (int) paint.measureText(text.toString().substring(start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared Paint is changed here and left in FILL style with color set when the method
        // returns.
        paint.setStyle(Paint.Style.STROKE);
        // The boxed fields are unboxed here, so a null color or width throws NullPointerException.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawText(text, start, end, x, y, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);
    }


}
