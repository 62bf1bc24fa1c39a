package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Grey and white checkerboard that marks transparent areas. Like GridLineDrawable it repeats one
 * tile (here 2 x 2 cells) over the whole clip; with a stroke size it is drawn as a rounded swatch
 * with a border instead.
 */
public class CheckerboardDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int size, colorOdd, colorEven, strokeSize;

    public CheckerboardDrawable(Builder builder) {
        size = Math.max(1, builder.size);
        colorOdd = builder.colorOdd;
        colorEven = builder.colorEven;
        strokeSize = builder.strokeSize;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeSize);
        strokePaint.setColor(builder.strokeColor);
        configurePaint();
    }

    private void configurePaint() {
        final Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint cell = new Paint();
        canvas.drawColor(colorEven);
        cell.setColor(colorOdd);
        canvas.drawRect(0, 0, size, size, cell);
        canvas.drawRect(size, size, size * 2, size * 2, cell);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        if (strokeSize <= 0) {
            canvas.drawPaint(paint);
            return;
        }
        // Same look as the selected GradientDrawable swatches: 8 px corners and the border inside
        // the bounds.
        rect.set(getBounds());
        rect.inset(strokeSize / 2f, strokeSize / 2f);
        canvas.drawRoundRect(rect, 8, 8, paint);
        canvas.drawRoundRect(rect, 8, 8, strokePaint);
    }

    /**
     * Fills the canvas's current clip with the pattern, anchored at the canvas origin, so the cells
     * follow any translate or scale already applied.
     */
    public void mDraw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {
        private int size = 10;
        private final int colorOdd = 0xffcccccc;
        private final int colorEven = 0xfff7f7f7;
        private int strokeSize;
        private int strokeColor = 0xffffffff;

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder strokeSize(int strokeSize) {
            this.strokeSize = strokeSize;
            return this;
        }

        public Builder strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }
    }
}
