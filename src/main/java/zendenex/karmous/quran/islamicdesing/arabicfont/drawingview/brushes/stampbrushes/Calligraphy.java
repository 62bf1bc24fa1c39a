/*
 * Draws a flat-nib mark at each point StampBrush steps to along a stroke: a filled ellipse turned
 * -45 degrees about that point, coloured directly by setColor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Flat nib: filled ellipses a quarter as high as wide, turned -45 degrees.
 */
public class Calligraphy extends StampBrush {

    public Calligraphy(int minSize, int maxSize, int frequency) {
        super(minSize, maxSize, frequency);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void drawPoint(Canvas canvas, float x, float y) {
        // With a 20 px brush, halfW is 10 and halfH is 2.5; the 0.5 floor keeps tiny ellipses at
        // least 1 px high.
        float halfW = getSizeInPixel() / 2f, halfH = Math.max(0.5f, halfW / 4f);
        // Saving and restoring keeps the rotation from reaching later marks on the same canvas.
        canvas.save();
        canvas.rotate(-45, x, y);
        canvas.drawOval(x - halfW, y - halfH, x + halfW, y + halfH, mPaint);
        canvas.restore();
    }
}
