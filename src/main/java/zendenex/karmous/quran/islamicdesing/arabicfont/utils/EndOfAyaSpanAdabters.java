package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.VectorDrawable;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;

/**
 * Preview of one end-of-aya choice in IconeQuranAdabters. Shape keys and SHAMARLI are drawn by
 * EndOfAyaSpan with the number 1; a Quran-font key draws the row text itself, so the ornament
 * glyph of the row's font shows.
 */
public class EndOfAyaSpanAdabters extends EndOfAyaSpan {

    private final boolean isFontIcon;

    public EndOfAyaSpanAdabters(String iconKey, VectorDrawable vectorDrawable) {
        super(preview(iconKey), vectorDrawable, null);
        this.isFontIcon = Common.getEndIconType(iconKey) == null;
    }

    private static MSpannable preview(String iconKey) {
        MSpannable mSpannable = new MSpannable(iconKey, -1);
        mSpannable.setEndIconType(Common.getEndIconType(iconKey));
        mSpannable.setNumber("1");
        return mSpannable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (isFontIcon) {
            canvas.drawText(text, start, end, x, y, paint);
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * A shape is drawn in the width of "B 2", as EndOfAyaSpan sizes it.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return isFontIcon ? super.getSize(paint, text, start, end, fm) : Math.round(paint.measureText("B 2"));
    }
}
