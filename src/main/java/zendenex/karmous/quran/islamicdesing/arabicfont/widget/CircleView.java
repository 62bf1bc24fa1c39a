/*
 * Paints one filled circle in a FrameLayout. The circle's colour is read once, at construction,
 * from the android:color attribute. onDraw runs before the children are dispatched, so the circle
 * sits behind them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A filled disc centred in the view (diameter = the smaller side), drawn behind any children. Red
 * unless the layout gives android:color.
 */
public class CircleView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this the circle is never painted.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        // Red is used when the attribute is absent.
        mPaint.setColor(a.getColor(0, Color.RED));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side; for example, a 200×100 view gets a radius-50 circle
        // centred at (100, 50).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
