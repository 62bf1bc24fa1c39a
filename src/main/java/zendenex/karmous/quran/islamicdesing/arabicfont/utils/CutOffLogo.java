/*
 * Crops bitmaps for Glide to a sub-rectangle that an Mrect gives, measured against each source's
 * pixel size. The same four Mrect values feed the disk cache key, equals and hashCode, so Glide
 * reuses a cached result only for an identical rectangle.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Mrect;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide transformation cropping the source to a rect given as fractions of its size.
 */
public class CutOffLogo extends BitmapTransformation {

    /**
     * Put first in the cache key, so keys from other transformations with the same numbers differ.
     */
    private static final String ID = "zendenex.karmous.quran.islamicdesing.arabicfont.utils.CutOffLogo";
    private final Mrect mRect;

    public CutOffLogo(Mrect rect) {
        this.mRect = rect;
    }

    /**
     * The crop is clamped to the source and is at least 1 x 1.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Example: w = 100 and getX giving 120 yields x = 99; cropW is then limited to 100 - 99 =
        // 1, a one-pixel column.
        int x = Math.max(0, Math.min(mRect.getX(w), w - 1));
        int y = Math.max(0, Math.min(mRect.getY(h), h - 1));
        int cropW = Math.max(1, Math.min(mRect.getWidth(w), w - x));
        int cropH = Math.max(1, Math.min(mRect.getHeight(h), h - y));
        return Bitmap.createBitmap(toTransform, x, y, cropW, cropH);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // 16 bytes hold the four floats in the same order that equals compares them.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(mRect.getX()).putFloat(mRect.getY())
                .putFloat(mRect.getR()).putFloat(mRect.getB()).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CutOffLogo)) return false;
        Mrect other = ((CutOffLogo) o).mRect;
        return other.getX() == mRect.getX() && other.getY() == mRect.getY()
                && other.getR() == mRect.getR() && other.getB() == mRect.getB();
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Arrays.hashCode(new float[]{mRect.getX(), mRect.getY(), mRect.getR(), mRect.getB()});
    }
}
