package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes;

import android.graphics.Paint;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;

/**
 * Brush drawn as one stroked path (by PathBrushRenderer) with round joins and caps; the stroke
 * width is the brush size.
 */
public abstract class PathBrush extends Brush {

    public PathBrush(int minSize, int maxSize) {
        super(minSize, maxSize);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(getSizeInPixel());
    }

    @Override
    public void setSizeInPercentage(float sizeInPercentage) {
        super.setSizeInPercentage(sizeInPercentage);
        mPaint.setStrokeWidth(getSizeInPixel());
    }
}
