package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

/**
 * Stamps a copy of a bitmap, as wide as the brush size. The copy is drawn through the brush paint,
 * so a tint set on the paint is baked in whenever the size is set. Stickers keep their colours.
 * After release() it draws nothing.
 */
public class BitmapBrush extends StampBrush {

    private Bitmap mOriginal, mStamp;
    private final boolean mSticker;
    private boolean mReleased;
    private final Paint mStampPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BitmapBrush(Bitmap bitmap, int minSize, int maxSize, int frequency, boolean isSticker) {
        super(minSize, maxSize, frequency);
        mOriginal = bitmap;
        mSticker = isSticker;
        mReleased = bitmap == null;
        mPaint.setFilterBitmap(true);
        rebuildStamp();
    }

    public boolean isSticker() {
        return mSticker;
    }

    public boolean isReleased() {
        return mReleased;
    }

    @Override
    public void setColor(int color) {
        if (mSticker || mReleased) return;
        mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        mPaint.setAlpha(Color.alpha(color));
        rebuildStamp();
    }

    @Override
    public void setSizeInPercentage(float sizeInPercentage) {
        super.setSizeInPercentage(sizeInPercentage);
        rebuildStamp();
    }

    private void rebuildStamp() {
        if (mReleased || mOriginal.isRecycled()) return;
        int width = Math.max(1, Math.round(getSizeInPixel()));
        int height = Math.max(1, Math.round(width * (float) mOriginal.getHeight() / mOriginal.getWidth()));
        Bitmap stamp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(stamp).drawBitmap(mOriginal, null, new Rect(0, 0, width, height), mPaint);
        if (mStamp != null) mStamp.recycle();
        mStamp = stamp;
    }

    @Override
    public void drawPoint(Canvas canvas, float x, float y) {
        if (mReleased || mStamp == null) return;
        canvas.drawBitmap(mStamp, x - mStamp.getWidth() / 2f, y - mStamp.getHeight() / 2f, mStampPaint);
    }

    /**
     * Frees the bitmaps; every later call does nothing.
     */
    public void release() {
        mReleased = true;
        if (mStamp != null) mStamp.recycle();
        if (mOriginal != null) mOriginal.recycle();
        mStamp = null;
        mOriginal = null;
    }
}
