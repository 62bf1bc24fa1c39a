package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

/**
 * Rounded background in mColor behind the text of every line it covers, grown by mPadding on each
 * side. A line background keeps the text wrapping, unlike RadiusBackgroundSpan. The span cannot see
 * the layout's alignment, so the box is centred on the line, the text layers' default alignment.
 */
public class BackgroundRadiusColorSpan implements LineBackgroundSpan {

    private final int mColor;
    private final float mPadding, mRadius;
    private final RectF mRect = new RectF();

    public BackgroundRadiusColorSpan(int color, float padding, float radius) {
        mColor = color;
        mPadding = padding;
        mRadius = radius;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        int last = end;
        while (last > start && Character.isWhitespace(text.charAt(last - 1))) last--;
        if (last == start) return;
        float width = paint.measureText(text, start, last);
        float center = (left + right) / 2f;
        mRect.set(center - width / 2f - mPadding, top - mPadding, center + width / 2f + mPadding, bottom + mPadding);

        // The text paint is borrowed: its colour, style and shader are put back afterwards.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        Shader shader = paint.getShader();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        canvas.drawRoundRect(mRect, mRadius, mRadius, paint);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setShader(shader);
    }
}
