package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes;

import android.graphics.Paint;

/**
 * A brush: its paint and a size between a minimum and a maximum in pixels, chosen as a fraction.
 */
public abstract class Brush {

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final int mMinSizePx, mMaxSizePx;
    private float mSizeInPercentage;

    protected Brush(int minSizePx, int maxSizePx) {
        mMinSizePx = minSizePx;
        mMaxSizePx = maxSizePx;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public abstract void setColor(int color);

    /**
     * 0 gives the minimum size and 1 the maximum.
     */
    public void setSizeInPercentage(float sizeInPercentage) {
        mSizeInPercentage = Math.max(0f, Math.min(1f, sizeInPercentage));
    }

    public float getSizeInPercentage() {
        return mSizeInPercentage;
    }

    public float getSizeInPixel() {
        return mMinSizePx + mSizeInPercentage * (mMaxSizePx - mMinSizePx);
    }

    /**
     * Distance between two points of a stroke.
     */
    public float getStep() {
        return Math.max(1f, getSizeInPixel() / 5f);
    }

    /**
     * How far a mark of this brush can reach from the point that makes it.
     */
    public int getSizeForSafeCrop() {
        return (int) Math.ceil(getSizeInPixel()) + 2;
    }
}
