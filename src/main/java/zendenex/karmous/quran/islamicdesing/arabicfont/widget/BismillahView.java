/*
 * Draws a fixed basmala string centred in the view and fills its glyphs with a horizontal gradient
 * one third of the view wide. The text size and the gradient are set in onSizeChanged. While the
 * view is attached, a repeating animator moves the gradient across the view, and each frame onDraw
 * translates the shader by the current fraction of the width. Nothing is drawn until a first
 * non-empty size has created the shader.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Splash artwork: the basmala drawn to fit the view, with a light band sweeping across it while
 * the view is attached.
 */
public class BismillahView extends View {

    private static final String BASMALA = "بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private LinearGradient mShader;
    private ValueAnimator mAnimator;
    private float mShift;

    public BismillahView(Context context) {
        this(context, null);
    }

    public BismillahView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BismillahView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        try {
            mPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/عثماني.otf"));
        } catch (RuntimeException ignored) {
            // The default font still shows the text.
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        // The text size starts at half the height. If the measured width is then over 90% of the
        // view, the size is scaled by that ratio. For example, w 400 and h 100 give size 50; a
        // measured width of 450 is over 360, so the size becomes 50·360/450 = 40.
        mPaint.setTextSize(h * 0.5f);
        float width = mPaint.measureText(BASMALA);
        if (width > w * 0.9f) mPaint.setTextSize(mPaint.getTextSize() * w * 0.9f / width);
        // The gradient spans only x 0 to w/3 with CLAMP, so the end colour fills everything
        // outside the band. The white middle stop is the moving highlight.
        mShader = new LinearGradient(0, 0, w / 3f, 0, new int[]{0xffd4af37, 0xffffffff, 0xffd4af37},
                null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The range runs from -0.4 to 1.1 of the width. At -0.4 the band (only 0.33 wide) is fully
        // off the left edge, and at 1.1 it is fully past the right edge, so each sweep enters and
        // leaves cleanly.
        mAnimator = ValueAnimator.ofFloat(-0.4f, 1.1f);
        mAnimator.setDuration(1800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mShift = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the listener from invalidating a view that has left the window. A later
        // attach builds a new animator.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShader == null) return;
        // The shader's own coordinates start at x 0, so the per-frame offset goes through the
        // reused matrix instead of rebuilding the gradient.
        mShaderMatrix.setTranslate(mShift * getWidth(), 0);
        mShader.setLocalMatrix(mShaderMatrix);
        // Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
        // until the text box is vertically centred.
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(BASMALA, getWidth() / 2f, baseline, mPaint);
    }
}
