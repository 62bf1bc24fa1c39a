package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paywall demo: the same word before and after a pro tool, split by a divider that sweeps back and
 * forth. The first pair colours the diacritics (tachkil); after updateBeforeAfterPaint the pair
 * colours part of the word.
 */
public class BeforeAfterView extends View {

    private static final String DEMO = "بِسْمِ اللَّهِ";
    private static final int COLOR_BG = 0xfff5f5f5, COLOR_TEXT = 0xff22201e, COLOR_PRO = 0xffe53935;
    private volatile Bitmap mBefore, mAfter;
    private volatile boolean mReleased;
    private boolean mWordPart;
    private float mSplit = 0.5f;
    private ValueAnimator mAnimator;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BeforeAfterView(Context context) {
        this(context, null);
    }

    public BeforeAfterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeforeAfterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setColor(0xffffffff);
        mLinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mLinePaint.setShadowLayer(4, 0, 0, 0x80000000);
    }

    /**
     * Builds the "part of a word" pair off the main thread. It touches no view state and does not
     * invalidate.
     */
    public void updateBeforeAfterPaint() {
        int w = getWidth(), h = getHeight();
        if (mReleased || w <= 0 || h <= 0) return;
        mWordPart = true;
        setPair(w, h, true);
    }

    /**
     * Stops the sweep and frees the bitmaps; safe to call again.
     */
    public void release() {
        stopSweep();
        Bitmap before, after;
        synchronized (this) {
            mReleased = true;
            before = mBefore;
            after = mAfter;
            mBefore = null;
            mAfter = null;
        }
        if (before != null) before.recycle();
        if (after != null) after.recycle();
    }

    private void setPair(int w, int h, boolean wordPart) {
        Bitmap before = draw(w, h, false, wordPart), after = draw(w, h, true, wordPart);
        synchronized (this) {
            if (!mReleased) {
                // The old pair is left to the collector: the UI thread may still be drawing it.
                mBefore = before;
                mAfter = after;
                return;
            }
        }
        before.recycle();
        after.recycle();
    }

    private static Bitmap draw(int w, int h, boolean after, boolean wordPart) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLOR_BG);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h * 0.4f);
        float width = paint.measureText(DEMO);
        if (width > w * 0.8f) paint.setTextSize(paint.getTextSize() * w * 0.8f / width);
        float x = w / 2f, y = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        paint.setColor(COLOR_TEXT);
        if (!after) {
            canvas.drawText(DEMO, x, y, paint);
        } else if (!wordPart) {
            // Marks have no advance, so the bare letters drawn over the coloured full text leave
            // only the diacritics coloured.
            paint.setColor(COLOR_PRO);
            canvas.drawText(DEMO, x, y, paint);
            paint.setColor(COLOR_TEXT);
            canvas.drawText(DEMO.replaceAll("[\\u064B-\\u0652\\u0670]", ""), x, y, paint);
        } else {
            canvas.drawText(DEMO, x, y, paint);
            // The first word is drawn on the right; colour its leading half.
            float total = paint.measureText(DEMO), first = paint.measureText(DEMO.split(" ")[0]);
            float right = x + total / 2f;
            canvas.save();
            canvas.clipRect(right - first / 2f, 0, right, h);
            paint.setColor(COLOR_PRO);
            canvas.drawText(DEMO, x, y, paint);
            canvas.restore();
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mReleased || w <= 0 || h <= 0) return;
        setPair(w, h, mWordPart);
        startSweep();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getWidth() > 0) startSweep();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSweep();
        super.onDetachedFromWindow();
    }

    private void startSweep() {
        if (mReleased || mAnimator != null) return;
        mAnimator = ValueAnimator.ofFloat(0.1f, 0.9f);
        mAnimator.setDuration(2500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(animation -> {
            mSplit = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stopSweep() {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap before = mBefore, after = mAfter;
        if (before == null || after == null || before.isRecycled() || after.isRecycled()) return;
        float split = getWidth() * mSplit;
        canvas.drawBitmap(after, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        canvas.drawBitmap(before, 0, 0, null);
        canvas.restore();
        canvas.drawLine(split, 0, split, getHeight(), mLinePaint);
        canvas.drawCircle(split, getHeight() / 2f, getHeight() * 0.06f, mLinePaint);
    }
}
