/*
 * Picks a colour with three inner views. A wheel sets hue and saturation, and two sliders set
 * brightness and alpha. All three read and write the outer instance's shared mHsv array and
 * mAlpha. A touch on any of them updates that state and calls changed(true), which redraws all
 * three and sends the combined ARGB colour to a snapshot of the observers. setInitialColor does
 * the same with fromUser false. The colour is never stored; getColor rebuilds it from mHsv and
 * mAlpha each time.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import top.defaults.colorpicker.ColorObserver;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;

/**
 * Colour picker: a hue/saturation wheel, then a brightness slider and an alpha slider. Every
 * change, by the user or by setInitialColor, is sent to the subscribed observers.
 */
public class ColorPickerView extends LinearLayout {

    /**
     * The array holds hue in degrees 0–360, then saturation and value, both 0–1. It starts as
     * opaque white: no saturation at full value.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    /**
     * Alpha runs from 0 to 255; the alpha slider shows it as mAlpha/255.
     */
    private int mAlpha = 255;
    private final List<ColorObserver> mObservers = new ArrayList<>();
    private final WheelView mWheel;
    private final SliderView mBrightness, mAlphaSlider;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // 8dp and 32dp are converted to pixels and rounded; at density 3 they are 24 px and 96 px.
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);
        int sliderHeight = Math.round(32 * getResources().getDisplayMetrics().density);
        mWheel = new WheelView(context);
        // The wheel takes what the sliders leave.
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mBrightness = new SliderView(context, false);
        mAlphaSlider = new SliderView(context, true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, sliderHeight);
        params.topMargin = gap;
        addView(mBrightness, params);
        LayoutParams alphaParams = new LayoutParams(LayoutParams.MATCH_PARENT, sliderHeight);
        alphaParams.topMargin = gap;
        addView(mAlphaSlider, alphaParams);
    }

    public void subscribe(ColorObserver observer) {
        // Null and repeated observers are ignored, so each observer is told once per change, in
        // the order it subscribed.
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void unsubscribe(ColorObserver observer) {
        // Removing an observer that was never subscribed does nothing.
        mObservers.remove(observer);
    }

    /**
     * Moves the wheel and sliders to the colour and tells the observers (fromUser false).
     */
    public void setInitialColor(int color) {
        mAlpha = Color.alpha(color);
        // colorToHSV writes into the shared array in place, so the inner views see the new values
        // on their next draw.
        Color.colorToHSV(color, mHsv);
        changed(false);
    }

    public int getColor() {
        // HSVToColor takes alpha separately; for example, alpha 128 with hsv (0, 1, 1) gives
        // 0x80ff0000.
        return Color.HSVToColor(mAlpha, mHsv);
    }

    private void changed(boolean fromUser) {
        // All three views are invalidated because each draws from the shared state. For example,
        // the brightness bar's end colour follows the wheel's hue.
        mWheel.invalidate();
        mBrightness.invalidate();
        mAlphaSlider.invalidate();
        int color = getColor();
        // A copy, as an observer may unsubscribe while being told.
        for (ColorObserver observer : new ArrayList<>(mObservers))
            observer.onColor(color, fromUser, true);
    }

    /**
     * Hue around the wheel, saturation from the centre out; darkened by the brightness.
     */
    private class WheelView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShade = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mSelector = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The centre and radius are set in onSizeChanged, and both onDraw and onTouchEvent need
         * them.
         */
        private float mCx, mCy, mRadius;

        WheelView(Context context) {
            super(context);
            mSelector.setStyle(Paint.Style.STROKE);
            mSelector.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int max = Math.round(260 * getResources().getDisplayMetrics().density);
            // With an exact height from the parent, the wheel takes it. Otherwise it asks for a
            // square no taller than 260dp.
            setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : Math.min(width, max));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mCx = w / 2f;
            mCy = h / 2f;
            // The radius leaves an 8dp margin so the 6dp selector ring is not cut off at the rim.
            // It is at least 1, so the saturation division in onTouchEvent has a non-zero divisor.
            mRadius = Math.max(1f, Math.min(w, h) / 2f - 8 * getResources().getDisplayMetrics().density);
            // There are 13 stops at 0, 30, …, 330 degrees and then 360 % 360 = 0 again. The last
            // stop repeats the first hue, so the sweep closes without a seam. Both the sweep and
            // the atan2 in onTouchEvent start at three o'clock and turn the same way on screen.
            int[] hues = new int[13];
            for (int i = 0; i < hues.length; i++)
                hues[i] = Color.HSVToColor(new float[]{i * 30f % 360f, 1f, 1f});
            Shader sweep = new SweepGradient(mCx, mCy, hues, null);
            // White fades to transparent from the centre to the rim and is composed over the
            // sweep. Saturation therefore reads 0 at the centre and 1 at the rim.
            Shader white = new RadialGradient(mCx, mCy, mRadius, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
            mPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(mCx, mCy, mRadius, mPaint);
            // Brightness is shown as a black overlay with alpha (1 − value)·255; for example,
            // value 0.6 gives round(102.0) = 102.
            mShade.setColor(Color.argb(Math.round((1f - mHsv[2]) * 255), 0, 0, 0));
            canvas.drawCircle(mCx, mCy, mRadius, mShade);
            double angle = Math.toRadians(mHsv[0]);
            // The selector sits at the polar point (hue, saturation·radius), the inverse of the
            // mapping in onTouchEvent.
            float x = mCx + (float) Math.cos(angle) * mHsv[1] * mRadius;
            float y = mCy + (float) Math.sin(angle) * mHsv[1] * mRadius;
            // The ring is black on bright colours and white on dark ones, so it stays visible.
            mSelector.setColor(mHsv[2] > 0.5f ? 0xff000000 : 0xffffffff);
            canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, mSelector);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Parents such as a scroll view are kept from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            float dx = event.getX() - mCx, dy = event.getY() - mCy;
            // atan2 returns degrees from -180 to 180. A touch straight above the centre (dx 0, dy
            // −50) gives −90, which is stored as 270.
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            mHsv[0] = hue < 0 ? hue + 360f : hue;
            // Distance beyond the rim is clamped to full saturation, so a touch outside the circle
            // still picks the edge colour. Every event, including down, move and up, updates the
            // colour.
            mHsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / mRadius);
            changed(true);
            return true;
        }
    }

    /**
     * Brightness (black to the full hue) or alpha (transparent to opaque over a checkerboard).
     */
    private class SliderView extends View {
        private final boolean mIsAlpha;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mThumb = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final CheckerboardDrawable mChecker = new CheckerboardDrawable(new CheckerboardDrawable.Builder());
        private final RectF mBar = new RectF();

        SliderView(Context context, boolean isAlpha) {
            super(context);
            mIsAlpha = isAlpha;
            mThumb.setStyle(Paint.Style.STROKE);
            mThumb.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            mThumb.setShadowLayer(3, 0, 0, 0x80000000);
            mThumb.setColor(0xffffffff);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Both ends of the bar are inset by half the height, so a thumb of radius 0.4·height
            // stays inside the view at values 0 and 1.
            float pad = getHeight() / 2f;
            mBar.set(pad, getHeight() * 0.25f, getWidth() - pad, getHeight() * 0.75f);
            // The alpha bar runs from the current colour made fully transparent to that colour
            // opaque. The brightness bar runs from black to the current hue and saturation at full
            // value. A new shader is built each draw because its colours follow the shared state.
            int full = Color.HSVToColor(mIsAlpha ? mHsv : new float[]{mHsv[0], mHsv[1], 1f});
            int start = mIsAlpha ? (full & 0x00ffffff) : 0xff000000;
            mPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, start, full, Shader.TileMode.CLAMP));
            if (mIsAlpha) {
                canvas.save();
                canvas.clipRect(mBar);
                // The checkerboard is clipped to the bar, so it shows through only behind the
                // alpha gradient.
                mChecker.mDraw(canvas);
                canvas.restore();
            }
            canvas.drawRect(mBar, mPaint);
            float value = mIsAlpha ? mAlpha / 255f : mHsv[2];
            canvas.drawCircle(mBar.left + value * mBar.width(), getHeight() / 2f, getHeight() * 0.4f, mThumb);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float pad = getHeight() / 2f;
            // The touch x is mapped to 0–1 across the bar and clamped. The divisor is at least 1.
            // Example: height 32, width 332 and x 166 give (166 − 16)/300 = 0.5.
            float value = Math.max(0f, Math.min(1f, (event.getX() - pad) / Math.max(1f, getWidth() - 2 * pad)));
            // Alpha is rounded into 0–255; a value of 0.5 gives round(127.5) = 128.
            if (mIsAlpha) mAlpha = Math.round(value * 255);
            else mHsv[2] = value;
            changed(true);
            return true;
        }
    }
}
