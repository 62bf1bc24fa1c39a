package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Clears the paint layer along its path, so the background shows through again.
 */
public class Eraser extends PathBrush {

    public Eraser(int minSize, int maxSize) {
        super(minSize, maxSize);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void setColor(int color) {
        // An eraser has no colour.
    }
}
