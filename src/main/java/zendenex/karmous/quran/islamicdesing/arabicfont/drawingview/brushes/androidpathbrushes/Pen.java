/*
 * A path brush that sets a new color directly on its inherited paint.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes;

public class Pen extends PathBrush {

    public Pen(int minSize, int maxSize) {
        super(minSize, maxSize);
    }

    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
    }

}
