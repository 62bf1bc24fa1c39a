package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes;

import android.graphics.Canvas;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;

/**
 * Brush that repeats one mark along the stroke, a mark every size / frequency pixels.
 */
public abstract class StampBrush extends Brush {

    private final int mFrequency;

    protected StampBrush(int minSize, int maxSize, int frequency) {
        super(minSize, maxSize);
        mFrequency = Math.max(1, frequency);
    }

    @Override
    public float getStep() {
        return Math.max(1f, getSizeInPixel() / mFrequency);
    }

    /**
     * Stamps every step from lastPoint towards (x, y) and moves lastPoint to the last stamp, so
     * the rest of the distance counts towards the next call.
     */
    public void drawFromTo(Canvas canvas, float[] lastPoint, float x, float y) {
        float dx = x - lastPoint[0], dy = y - lastPoint[1];
        float distance = (float) Math.hypot(dx, dy), step = getStep();
        if (distance < step) return;
        float ux = dx / distance * step, uy = dy / distance * step;
        for (int i = (int) (distance / step); i > 0; i--) {
            lastPoint[0] += ux;
            lastPoint[1] += uy;
            drawPoint(canvas, lastPoint[0], lastPoint[1]);
        }
    }

    public abstract void drawPoint(Canvas canvas, float x, float y);
}
