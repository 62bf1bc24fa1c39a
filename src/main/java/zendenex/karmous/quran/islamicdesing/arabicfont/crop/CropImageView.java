/*
 * Decodes a picture from a Uri on a worker thread and hands it back on the main thread.
 * layoutImage then builds one matrix for turning, mirroring, fitting and centring the picture, and
 * from it the picture's bounds in the view. The crop frame is kept in view pixels, inside those
 * bounds. Touches pick a handle, drag the frame and, with a fixed ratio, reshape it; every change
 * redraws and reports the frame. getCropRect and getCroppedImage map the frame back through the
 * display scale and the orientation matrix.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted in the view with a crop frame over it. The frame's sides, corners and
 * inside can be dragged, optionally keeping an aspect ratio; the picture can be turned by quarter
 * turns and mirrored. Children (such as a progress overlay) are drawn on top.
 */
public class CropImageView extends FrameLayout {

    /**
     * Called on the main thread once per load that no later load replaced. On failure the error is
     * set and the previous picture and frame stay.
     */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * Receives getCropRect after every layout, drag step and fixed-ratio reset.
     */
    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
    }

    // Larger pictures are decoded at a power-of-two subsample.
    private static final int MAX_SIDE = 2048;
    /**
     * Bit flags for a gesture: LEFT|TOP (3) is the top-left corner, MOVE drags the whole frame and
     * 0 means none.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private Bitmap mBitmap;
    /**
     * mSampleSize is the decode factor that getCropRect multiplies back. mDegrees stays in 0..359.
     * mLoadId marks the newest load.
     */
    private int mSampleSize = 1, mDegrees, mLoadId;
    /**
     * Mirroring is applied after rotation; see orientation().
     */
    private boolean mFlipH, mFlipV;
    // bitmap -> view, the picture's bounds in the view and the scale of the picture on screen.
    private final Matrix mImageMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    /**
     * View pixels per bitmap pixel, used to map the frame back into the bitmap.
     */
    private float mDisplayScale = 1f;
    /**
     * The frame in view pixels, kept inside mImageRect.
     */
    private final RectF mCrop = new RectF();
    /**
     * Used only while mFixed is true.
     */
    private int mAspectX = 1, mAspectY = 1;
    private boolean mFixed;
    private int mHandle;
    private float mLastX, mLastY;
    /**
     * At density 3 these are 72 px of grab distance and a 96 px smallest frame.
     */
    private final float mTouchRadius, mMinSize;
    private OnSetImageUriCompleteListener mUriListener;
    private OnSetCropOverlayMovedListener mMovedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mShade = new Paint(), mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuide = new Paint(), mCorner = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, and the picture and frame are drawn there.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 32 * density;
        mShade.setColor(0xaa000000);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setColor(Color.WHITE);
        mBorder.setStrokeWidth(2 * density);
        mGuide.setColor(0x88ffffff);
        mGuide.setStrokeWidth(density);
        mCorner.setColor(Color.WHITE);
        mCorner.setStrokeWidth(4 * density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mUriListener = listener;
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        mMovedListener = listener;
    }

    /**
     * Loads the picture on a worker thread (subsampled when large, turned upright by its EXIF
     * orientation), then shows it with the frame over all of it and tells the listener.
     */
    public void setImageUriAsync(final Uri uri) {
        // Compared again on the main thread, so calls belong on the main thread.
        final int load = ++mLoadId;
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            int sample = 1;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size. A stream that is not a picture leaves the
                // size non-positive.
                options.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not a picture: " + uri);
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
                // Doubling keeps the sample a power of two until the longer side fits: 5000x3000
                // gives 4 (5000, 2500, 1250). New options are needed so the second pass decodes
                // pixels.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                // The first stream was consumed, so it is reopened; upright opens a third one for
                // EXIF.
                try (InputStream in = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) throw new IOException("Cannot decode " + uri);
                bitmap = upright(resolver, uri, bitmap);
            } catch (Exception e) {
                error = e;
            }
            // Effectively final copies for the main-thread lambda.
            final Bitmap result = bitmap;
            final Exception failure = error;
            final int sampleSize = sample;
            mMainHandler.post(() -> {
                // A later call replaced this load.
                if (load != mLoadId) {
                    // A superseded result is never shown, so it is freed here.
                    if (result != null) result.recycle();
                    return;
                }
                // On failure no bitmap arrives and the current picture stays.
                if (result != null) setBitmap(result, sampleSize);
                if (mUriListener != null) mUriListener.onSetImageUriComplete(this, uri, failure);
            });
        }).start();
    }

    /**
     * Returns the bitmap unchanged when EXIF cannot be read or asks for no change.
     */
    private static Bitmap upright(ContentResolver resolver, Uri uri, Bitmap bitmap) {
        ExifInterface exif;
        try (InputStream in = resolver.openInputStream(uri)) {
            exif = new ExifInterface(in);
        } catch (Exception e) {
            return bitmap;
        }
        if (exif.getRotationDegrees() == 0 && !exif.isFlipped()) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(exif.getRotationDegrees());
        // preScale mirrors the bitmap before the rotation is applied, the order EXIF describes.
        if (exif.isFlipped()) matrix.preScale(-1, 1);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return its input, which must not be recycled.
        if (turned != bitmap) bitmap.recycle();
        return turned;
    }

    /**
     * A new picture starts unturned and unmirrored, with the frame reset.
     */
    private void setBitmap(Bitmap bitmap, int sampleSize) {
        if (mBitmap != null && mBitmap != bitmap) mBitmap.recycle();
        mBitmap = bitmap;
        mSampleSize = sampleSize;
        mDegrees = 0;
        mFlipH = false;
        mFlipV = false;
        layoutImage(true);
    }

    /**
     * Turns the picture; -90 is a quarter turn to the left.
     */
    public void rotateImage(int degrees) {
        // Shown = flips after rotation; with one flip on, a turn of the shown picture runs the
        // other way in the stored rotation.
        mDegrees += mFlipH ^ mFlipV ? -degrees : degrees;
        // Keeps 0..359: 0 turned by -90 gives -90, then (-90 % 360 + 360) % 360 = 270.
        mDegrees = (mDegrees % 360 + 360) % 360;
        layoutImage(true);
    }

    public void flipImageHorizontally() {
        mFlipH = !mFlipH;
        layoutImage(true);
    }

    public void flipImageVertically() {
        mFlipV = !mFlipV;
        layoutImage(true);
    }

    /**
     * Keeps the frame at aspectX : aspectY, starting from the largest such frame.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        // Non-positive parts are ignored and the previous ratio stays.
        if (aspectX <= 0 || aspectY <= 0) return;
        mAspectX = aspectX;
        mAspectY = aspectY;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixed = fixed;
        if (fixed) {
            // Replaces the frame with the largest centred frame of the ratio. Before layout this
            // is empty, and layoutImage redoes it.
            resetCrop();
            cropMoved();
        }
    }

    /**
     * Only later drags become free; the frame keeps its shape and nothing is redrawn.
     */
    public void clearAspectRatio() {
        mFixed = false;
    }

    /**
     * The frame in pixels of the picture as shown (after turning), at its original size.
     */
    public Rect getCropRect() {
        if (mBitmap == null) return null;
        RectF crop = cropInImage();
        float s = mSampleSize;
        // With a picture decoded at sample 4, a frame at 100..300 maps to 400..1200 in the file's
        // pixels, measured on the EXIF-upright picture.
        return new Rect(Math.round(crop.left * s), Math.round(crop.top * s), Math.round(crop.right * s), Math.round(crop.bottom * s));
    }

    /**
     * The part of the picture inside the frame, as shown (turned and mirrored).
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) return null;
        RectF crop = cropInImage();
        // Unlike getCropRect, this stays at the decoded, subsampled resolution, and at least 1x1.
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The canvas shifts the frame's corner to the origin, then orients the bitmap, matching
        // the shown picture.
        canvas.translate(-crop.left, -crop.top);
        canvas.concat(orientation());
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        return out;
    }

    /**
     * As getCroppedImage, shrunk to fit inside reqWidth x reqHeight when larger.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap out = getCroppedImage();
        if (out == null || reqWidth <= 0 || reqHeight <= 0) return out;
        // Never enlarges: 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25, so 500x250.
        float scale = Math.min(reqWidth / (float) out.getWidth(), reqHeight / (float) out.getHeight());
        if (scale >= 1f) return out;
        Bitmap scaled = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() * scale)),
                Math.max(1, Math.round(out.getHeight() * scale)), true);
        if (scaled != out) out.recycle();
        return scaled;
    }

    private RectF cropInImage() {
        // Moves the frame from view pixels into the shown picture's pixels: with the picture's
        // left at 40 and scale 0.5, a frame left of 140 becomes 200.
        RectF crop = new RectF((mCrop.left - mImageRect.left) / mDisplayScale, (mCrop.top - mImageRect.top) / mDisplayScale,
                (mCrop.right - mImageRect.left) / mDisplayScale, (mCrop.bottom - mImageRect.top) / mDisplayScale);
        RectF bounds = orientedBounds();
        // Clipped to the picture. With no overlap, intersect leaves crop unchanged, so the whole
        // picture is used.
        if (!crop.intersect(bounds)) crop.set(bounds);
        return crop;
    }

    /**
     * Maps the bitmap to the picture as shown: turned, mirrored and moved back to the origin.
     */
    private Matrix orientation() {
        // A 400x300 bitmap turned 90 degrees maps to x -300..0 and y 0..400; the shift of +300
        // makes it a 300x400 picture at the origin.
        Matrix matrix = new Matrix();
        matrix.postRotate(mDegrees);
        matrix.postScale(mFlipH ? -1 : 1, mFlipV ? -1 : 1);
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        return matrix;
    }

    private RectF orientedBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        orientation().mapRect(bounds);
        return bounds;
    }

    private void layoutImage(boolean resetCrop) {
        // Waits for both a bitmap and a size; onSizeChanged calls again once the size is known.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        RectF bounds = orientedBounds();
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits inside the padding: a 1000x800 view showing a 2000x1000 picture gives min(0.5, 0.8)
        // = 0.5, so 1000x500 with 150 px above.
        float scale = Math.min(availW / bounds.width(), availH / bounds.height());
        RectF old = new RectF(mImageRect);
        // onDraw reuses this matrix, and mImageRect is derived from it, so the two always agree.
        mImageMatrix.set(orientation());
        mImageMatrix.postScale(scale, scale);
        mImageMatrix.postTranslate(getPaddingLeft() + (availW - bounds.width() * scale) / 2f,
                getPaddingTop() + (availH - bounds.height() * scale) / 2f);
        mDisplayScale = scale;
        mImageRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mImageMatrix.mapRect(mImageRect);
        if (resetCrop || mCrop.isEmpty() || old.isEmpty()) {
            resetCrop();
        } else {
            // The view was resized: the frame keeps its place on the picture.
            float k = mImageRect.width() / old.width();
            // Positions scale with the picture: from an old width of 500 to a new one of 1000, k =
            // 2 doubles each offset.
            mCrop.set(mImageRect.left + (mCrop.left - old.left) * k, mImageRect.top + (mCrop.top - old.top) * k,
                    mImageRect.left + (mCrop.right - old.left) * k, mImageRect.top + (mCrop.bottom - old.top) * k);
        }
        cropMoved();
    }

    private void resetCrop() {
        // Free ratio: the frame covers the whole picture.
        mCrop.set(mImageRect);
        if (!mFixed || mImageRect.isEmpty()) return;
        float ratio = mAspectX / (float) mAspectY;
        // 1000x500 at 16:9 gives w = min(1000, 888.9) = 888.9 and h = 500, centred.
        float w = Math.min(mImageRect.width(), mImageRect.height() * ratio), h = w / ratio;
        mCrop.set(mImageRect.centerX() - w / 2f, mImageRect.centerY() - h / 2f, mImageRect.centerX() + w / 2f, mImageRect.centerY() + h / 2f);
    }

    private void cropMoved() {
        invalidate();
        // Reports nothing until a picture is loaded.
        if (mMovedListener != null && mBitmap != null) mMovedListener.onCropOverlayMoved(getCropRect());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // false keeps the frame on the same part of the picture.
        layoutImage(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) return;
        canvas.drawBitmap(mBitmap, mImageMatrix, mBitmapPaint);
        // The top and bottom bands span the picture's full width, and the side bands fill only the
        // height between them, so no area is darkened twice.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCrop.top, mShade);
        canvas.drawRect(mImageRect.left, mCrop.bottom, mImageRect.right, mImageRect.bottom, mShade);
        canvas.drawRect(mImageRect.left, mCrop.top, mCrop.left, mCrop.bottom, mShade);
        canvas.drawRect(mCrop.right, mCrop.top, mImageRect.right, mCrop.bottom, mShade);
        // Two lines each way split the frame into thirds.
        for (int i = 1; i < 3; i++) {
            float x = mCrop.left + mCrop.width() * i / 3f, y = mCrop.top + mCrop.height() * i / 3f;
            canvas.drawLine(x, mCrop.top, x, mCrop.bottom, mGuide);
            canvas.drawLine(mCrop.left, y, mCrop.right, y, mGuide);
        }
        canvas.drawRect(mCrop, mBorder);
        // Capped at a third of the shorter side so corner marks never meet on a small frame.
        float arm = Math.min(mTouchRadius, Math.min(mCrop.width(), mCrop.height()) / 3f);
        for (float x : new float[]{mCrop.left, mCrop.right}) {
            for (float y : new float[]{mCrop.top, mCrop.bottom}) {
                // Each arm points from its corner into the frame.
                canvas.drawLine(x, y, x + (x == mCrop.left ? arm : -arm), y, mCorner);
                canvas.drawLine(x, y, x, y + (y == mCrop.top ? arm : -arm), mCorner);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, touches pass through.
        if (mBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandle = handleAt(x, y);
                // Returning false on DOWN gives the gesture away, and the rest of it is not
                // delivered here.
                if (mHandle == 0) return false;
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHandle != 0) {
                    // The delta is measured from the previous event; DOWN also sets mLastX and
                    // mLastY, so the first MOVE is measured from the touch point.
                    drag(x - mLastX, y - mLastY);
                    cropMoved();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle = 0;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private int handleAt(float x, float y) {
        float r = mTouchRadius;
        // More than r outside the frame means no handle.
        if (x < mCrop.left - r || x > mCrop.right + r || y < mCrop.top - r || y > mCrop.bottom + r) return 0;
        int handle = 0;
        // Left is tested before right and top before bottom, so on a frame narrower than 2r the
        // left or top side wins.
        if (Math.abs(x - mCrop.left) < r) handle |= LEFT;
        else if (Math.abs(x - mCrop.right) < r) handle |= RIGHT;
        if (Math.abs(y - mCrop.top) < r) handle |= TOP;
        else if (Math.abs(y - mCrop.bottom) < r) handle |= BOTTOM;
        if (handle == 0 && mCrop.contains(x, y)) handle = MOVE;
        return handle;
    }

    private void drag(float dx, float dy) {
        RectF r = new RectF(mCrop);
        // Capped at the picture's shorter side so a small picture can still be framed.
        float min = Math.min(mMinSize, Math.min(mImageRect.width(), mImageRect.height()));
        if (mHandle == MOVE) {
            // The shift is clamped to the room on each side, so the frame keeps its size: 10 px
            // from the left edge, dx -30 moves it only 10.
            r.offset(Math.max(mImageRect.left - r.left, Math.min(mImageRect.right - r.right, dx)),
                    Math.max(mImageRect.top - r.top, Math.min(mImageRect.bottom - r.bottom, dy)));
        } else {
            // Each dragged side stays inside the picture and at least min from its opposite side.
            if ((mHandle & LEFT) != 0) r.left = Math.max(mImageRect.left, Math.min(r.right - min, r.left + dx));
            if ((mHandle & RIGHT) != 0) r.right = Math.min(mImageRect.right, Math.max(r.left + min, r.right + dx));
            if ((mHandle & TOP) != 0) r.top = Math.max(mImageRect.top, Math.min(r.bottom - min, r.top + dy));
            if ((mHandle & BOTTOM) != 0) r.bottom = Math.min(mImageRect.bottom, Math.max(r.top + min, r.bottom + dy));
            if (mFixed) keepAspect(r);
        }
        mCrop.set(r);
    }

    /**
     * Gives the dragged frame the fixed ratio, anchored at the sides not dragged (centred on an
     * axis with no dragged side) and as large as the picture allows.
     */
    private void keepAspect(RectF r) {
        float ratio = mAspectX / (float) mAspectY;
        boolean left = (mHandle & LEFT) != 0, right = (mHandle & RIGHT) != 0;
        boolean top = (mHandle & TOP) != 0, bottom = (mHandle & BOTTOM) != 0;
        float w = r.width();
        // A corner takes the larger of width and height x ratio, so pulling along either axis
        // grows the frame. An edge on top or bottom sets width from height.
        if ((left || right) && (top || bottom)) w = Math.max(w, r.height() * ratio);
        else if (top || bottom) w = r.height() * ratio;
        // Anchors come from mCrop, the frame before this step.
        float ax = left ? mCrop.right : right ? mCrop.left : mCrop.centerX();
        float ay = top ? mCrop.bottom : bottom ? mCrop.top : mCrop.centerY();
        // A centred axis can grow equally both ways, so its room is twice the nearer gap.
        float availW = left ? ax - mImageRect.left : right ? mImageRect.right - ax
                : 2 * Math.min(ax - mImageRect.left, mImageRect.right - ax);
        float availH = top ? ay - mImageRect.top : bottom ? mImageRect.bottom - ay
                : 2 * Math.min(ay - mImageRect.top, mImageRect.bottom - ay);
        // Shrinks to the room on both axes. Height follows from width, so the ratio is exact.
        w = Math.min(w, Math.min(availW, availH * ratio));
        float h = w / ratio;
        float l = left ? ax - w : right ? ax : ax - w / 2f;
        float t = top ? ay - h : bottom ? ay : ay - h / 2f;
        r.set(l, t, l + w, t + h);
    }
}
