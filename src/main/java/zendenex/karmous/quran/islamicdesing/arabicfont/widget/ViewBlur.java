/*
 * A plain view that fills its whole area with the color returned by Utils.getHexColor under an
 * inner blur mask, so the fill is softened inward from its edges. The rectangle, blur and color
 * are set up in onSizeChanged, and onDraw only paints them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

public class ViewBlur extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect;

    public ViewBlur(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewBlur(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewBlur(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRect = new RectF(0f, 0f, getWidth(), getHeight());
        // The blur radius equals the view height and is rebuilt whenever the size changes.
        paint.setMaskFilter(new BlurMaskFilter(h, BlurMaskFilter.Blur.INNER));
        paint.setColor(Utils.getHexColor(0xFFFFFFFF, 50));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mRect is null until the first size pass, so nothing is drawn before layout.
        if (mRect == null || paint == null) return;
        canvas.drawRect(mRect, paint);
    }
}
