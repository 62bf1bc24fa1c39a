/*
 * Renders an MDrawer pattern into a new bitmap of the requested size. It draws either a colour
 * masked by a stretched texture or a tinted item tiled over a background colour, and get picks the
 * path from isTexture. Both paths set bounds on the MDrawer's own Drawable, which keeps the bounds
 * from its last draw.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

public class BitmapDrawer {

    /**
     * Returns null instead of throwing when a bitmap allocation runs out of memory, so callers
     * must handle a null result.
     */
    public static Bitmap get(MDrawer drawer, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = drawer.isTexture() ? getWithTexture(drawer, width, height) : getWithItem(drawer, width, height);
        } catch (OutOfMemoryError error) {
            Log.e("OutOfMemoryError get", "get(MDrawer)");
        }
        return bitmap;
    }


    public static Bitmap getWithTexture(MDrawer drawer, int width, int height) {


        // texture is drawn 10% larger than the target and centred on it
        float x = (float) width + (float) width * 0.1F;
        // For example, width 100 and height 50 give x 110 and y 55.
        float y = (float) height + 0.1F * (float) height;
        Bitmap bitmap = Bitmap.createBitmap((int) x, (int) y, Bitmap.Config.ARGB_8888);
        Drawable drawable = drawer.getDrawable();

        drawable.setBounds(0, 0, (int) x, (int) y);
        Bitmap texture = Bitmap.createBitmap((int) x, (int) y, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(texture));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the item colour already on the canvas only where the texture is opaque,
        // scaled by its alpha, so the texture's shape comes out in color_item.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(drawer.getColor_item());
        canvas.drawBitmap(texture, 0.0F, 0.0F, paint);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawColor(drawer.getColor_bg());
        // Offsets are minus half the excess: a 110x55 bitmap drawn into 100x50 lands at (-5,
        // -2.5), trimming the overhang equally on each side over a color_bg fill.
        resultCanvas.drawBitmap(bitmap, ((float) bitmap.getWidth() - (float) result.getWidth()) * 0.5F * -1.0F, ((float) bitmap.getHeight() - (float) result.getHeight()) * 0.5F * -1.0F, null);


        return result;
    }

    public static Bitmap getWithItem(MDrawer drawer, int width, int height) {
        int row;


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(bitmap);

        // The tile side is size_item times the shorter edge; for example, 200x100 with size_item
        // 0.25 gives 25. If this truncates to 0, the divisions below throw ArithmeticException,
        // which get does not catch.
        int x = (int) ((float) Math.min(width, height) * drawer.getSize_item());

        Drawable drawable = drawer.getDrawable();
        drawable.setBounds(0, 0, x, x);


        DrawableCompat.setTint(DrawableCompat.wrap(drawable), drawer.getColor_item());

        canvas.drawColor(drawer.getColor_bg());


        // With 200x100 and side 25 these are 4 rows and 8 columns. The inclusive loops draw 5 by 9
        // tiles, so a last partial tile covers any remainder and the canvas clips it.
        int rows = height / x;
        int columns = width / x;

        // tile the item over the whole bitmap
        for (int column = 0; column <= columns; column++) {
            int left = column * x;
            for (row = 0; row <= rows; row++) {
                int top = row * x;
                drawable.setBounds(left, top, left + x, top + x);
                drawable.draw(canvas);
            }
        }

        return bitmap;

    }
}
