/*
 * A frame layout that paints its own background as two rounded rectangles: a full-size dark grey
 * one and, inset over it, one in a settable color, which leaves a grey rim. The fill color is read
 * from the first styleable attribute at inflation. It can later be replaced by a color int, a
 * color string or a gradient's first color. The shapes are rebuilt in onSizeChanged and drawn in
 * onDraw before the children.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

public class RoundRectView extends FrameLayout {

    private Paint paint;
    private RectF rectF;
    private RectF rectStroke;
    private float radius;
    private int color;

    public RoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // FrameLayout skips onDraw by default; without this call the rectangles would never be
        // painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectView);
        if (typedArray == null) return;
        // Defaults to -1, which as a color int is opaque white.
        color = typedArray.getColor(0, -1);
        typedArray.recycle();
    }

    public RoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;

        rectStroke = new RectF(0, 0, w, h);
        // Inner rect is inset on all sides by 2.5% of the width
        float inset = w * 0.025f;
        // Example with w=400 and h=200: the inset is 10, so the inner bounds run from 10,10 to
        // 390,190, and the radius is 80 for both rectangles.
        rectF = new RectF(inset, inset, w - inset, h - inset);
        radius = w * 0.2f;
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.color = Color.parseColor(color);
        invalidate();
    }

    public void setColor(Gradient gradient) {
        color = Color.parseColor(gradient.getFirstColor());
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rectStroke != null) {
            paint.setColor(0xFF424242);
            canvas.drawRoundRect(rectStroke, radius, radius, paint);
        }

        if (rectF != null) {
            paint.setColor(color);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        super.onDraw(canvas);
    }
}
