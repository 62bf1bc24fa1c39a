/*
 * Clips the children's drawing to an oval centred in the view and draws a white stroked edge
 * around it. Once the first layout gives a non-empty size, the oval grows over 2.5 s from nothing
 * to beyond the corners. When the animation ends on its own, the callback's finish() runs.
 * cancel(), which detach also calls, sets mCancelled so finish() is skipped. mCancelled also
 * serves as a done flag, so finish() runs at most once. Together with mStarted, it keeps a second
 * reveal from starting.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Splash reveal: an oval grows from the centre until it uncovers the whole view, clipping the
 * children to it, then finish() is called once. It starts after the first layout.
 */
public class OvalClipView extends FrameLayout {

    /**
     * This holds a single end-of-reveal notice. It is read only when the animation ends, so
     * setting it any time before then is enough.
     */
    public interface IOvalViewCallback {
        void finish();
    }

    private static final long DURATION = 2500;
    private IOvalViewCallback iOvalViewCallback;
    private ValueAnimator mAnimator;
    private boolean mStarted, mCancelled;
    private float mFraction;
    private final Path mPath = new Path();
    private final RectF mOval = new RectF();
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OvalClipView(Context context) {
        this(context, null);
    }

    public OvalClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setColor(0xffffffff);
        mEdgePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setiOvalViewCallback(IOvalViewCallback iOvalViewCallback) {
        this.iOvalViewCallback = iOvalViewCallback;
    }

    /**
     * Stops the reveal for good; no finish() follows.
     */
    public void cancel() {
        // The flag is set before the animator is cancelled, because cancelling a running
        // ValueAnimator calls onAnimationEnd right away, and the listener reads this flag. Called
        // before the first layout, cancel() also keeps the reveal from ever starting.
        mCancelled = true;
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout pass, but mStarted limits the start to the first pass that has
        // a non-empty size.
        if (!mStarted && !mCancelled && getWidth() > 0 && getHeight() > 0) {
            mStarted = true;
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(DURATION);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also follows cancel(), which must not finish.
                    if (mCancelled) return;
                    // The flag is set before notifying, so a cancel() made during or after
                    // finish() finds nothing left to stop.
                    mCancelled = true;
                    if (iOvalViewCallback != null) iOvalViewCallback.finish();
                }
            });
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The animator ends at exactly 1, so on the final frame and afterwards the children draw
        // with no clip and no edge.
        if (mFraction >= 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        // At 1 the oval is the view's bounds grown by sqrt(2), so it covers the corners.
        float halfW = getWidth() * 0.71f * mFraction, halfH = getHeight() * 0.71f * mFraction;
        mOval.set(getWidth() / 2f - halfW, getHeight() / 2f - halfH, getWidth() / 2f + halfW, getHeight() / 2f + halfH);
        // The path is rebuilt each frame because the oval changes size.
        mPath.reset();
        mPath.addOval(mOval, Path.Direction.CW);
        // The clip is saved and restored around the children, so the edge stroke drawn afterwards
        // is not cut in half by the clip.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
        // At fraction 0 the oval is a single point, so no edge is drawn.
        if (mFraction > 0f) canvas.drawOval(mOval, mEdgePaint);
    }
}
