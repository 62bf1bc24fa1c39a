package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * BitmapBrush whose stamps are each turned by a pseudo-random angle. The angles come from a fixed
 * table walked by an index, so a stroke replayed from the same index looks the same.
 */
public class RandRotBitmapBrush extends BitmapBrush {

    private static final float[] ANGLES = new float[97];

    static {
        Random random = new Random(7);
        for (int i = 0; i < ANGLES.length; i++) ANGLES[i] = random.nextFloat() * 360f;
    }

    private int mAngleIndex;

    public RandRotBitmapBrush(Bitmap bitmap, int minSize, int maxSize, int frequency, boolean isSticker) {
        super(bitmap, minSize, maxSize, frequency, isSticker);
    }

    public int getAngleIndex() {
        return mAngleIndex;
    }

    public void setAngleIndex(int angleIndex) {
        mAngleIndex = angleIndex;
    }

    @Override
    public void drawPoint(Canvas canvas, float x, float y) {
        if (isReleased()) return;
        mAngleIndex = (mAngleIndex + 1) % ANGLES.length;
        canvas.save();
        canvas.rotate(ANGLES[mAngleIndex], x, y);
        super.drawPoint(canvas, x, y);
        canvas.restore();
    }
}
