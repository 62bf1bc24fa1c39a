/*
 * Draws a repeating grid background. configurePaint renders one square tile with a dark fill and a
 * horizontal and a vertical line through its center, then sets that tile as a repeating
 * BitmapShader on the paint that draw fills the canvas with. Builder supplies the tile size and
 * line color, and create uses the Builder defaults.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GridLineDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int bg = Color.parseColor("#191818");
    private final int size, color;

    public GridLineDrawable(Builder builder) {
        size = builder.size;
        color = builder.mColor;

        configurePaint();
    }

    public static GridLineDrawable create() {
        return new Builder().build();
    }

    private void configurePaint() {

        // A separate local paint draws the tile, while the field paint only carries the shader.
        // size must be positive for createBitmap to succeed.
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with the tile: the default size of 40 gives 0.2 px lines at 20
        // px, so the repeated tiles form grid lines every 40 px.
        paint.setStrokeWidth(size*.005f);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bg);
        paint.setColor(color);
        canvas.drawLine(0, size*0.5f, size, size*0.5f, paint);
        canvas.drawLine(size*0.5f, 0, size*0.5f, size, paint);

        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * drawPaint fills the canvas's whole clip area, not only getBounds.
     */
    @Override
    public void draw(Canvas canvas) {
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
        // Reports OPAQUE only while the paint is fully opaque.
        return paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {
        private int size = 40;
        private int mColor = 0xffdadada;

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder lineColor(int color) {
            this.mColor = color;
            return this;
        }

        public GridLineDrawable build() {
            return new GridLineDrawable(this);
        }
    }

}
