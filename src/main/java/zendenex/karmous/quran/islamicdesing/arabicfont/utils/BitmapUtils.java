package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.provider.MediaStore;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;

import java.io.File;

/**
 * Bitmap helpers. None of them recycles the bitmap it is given.
 */
public class BitmapUtils {

    /**
     * Deletes the file and its MediaStore row, if any. Never throws.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        try {
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (Exception e) {
                canonicalPath = file.getAbsolutePath();
            }
            try {
                String where = MediaStore.MediaColumns.DATA + "=?";
                int rows = contentResolver.delete(MediaStore.Files.getContentUri("external"), where, new String[]{canonicalPath});
                if (rows == 0 && !canonicalPath.equals(file.getAbsolutePath())) {
                    contentResolver.delete(MediaStore.Files.getContentUri("external"), where, new String[]{file.getAbsolutePath()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new mutable copy clipped to a rounded rect; a radius of 0 gives a plain copy.
     */
    public static Bitmap roundCorner(Bitmap src, int radius) {
        return setupOpacityAndRoundCorner(src, radius, 100);
    }

    public static Bitmap setupOpacityAndRoundCorner(Bitmap src, int radius, int opacity) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (radius > 0) {
            canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        paint.setAlpha(opacity * 255 / 100);
        canvas.drawBitmap(src, 0, 0, paint);
        return output;
    }

    /**
     * Scales w x h so the longer side equals max, e.g. 4000 x 2000 with 3000 gives 3000 x 1500.
     */
    public static Point getResizeDimension(int w, int h, float max) {
        float scale = max / Math.max(w, h);
        return new Point(Math.round(w * scale), Math.round(h * scale));
    }

    /**
     * Private folder of the uploaded fonts, created when missing. It is kept out of getFilesDir,
     * whose files WorkspaceAct reads as saved projects.
     */
    public static File getFolderFont(Context context) {
        File folder = context.getDir("fonts", Context.MODE_PRIVATE);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Fills the w x h area opaquely with the gradient.
     */
    public static void drawGradientColor(Canvas canvas, int w, int h, Gradient gradient) {
        drawGradient(canvas, w, h, gradient, 255);
    }

    /**
     * Replaces the whole content of the mutable bitmap with the gradient at the gradient's alpha.
     */
    public static void drawGradientColor(Bitmap bitmap, Gradient gradient) {
        bitmap.eraseColor(Color.TRANSPARENT);
        drawGradient(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), gradient, gradient.getAlpha());
    }

    private static void drawGradient(Canvas canvas, int w, int h, Gradient gradient, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(GradientManager.getCurrentShader(gradient, w, h));
        paint.setAlpha(alpha);
        canvas.drawRect(0, 0, w, h, paint);
    }

    /**
     * Recolours the bitmap in place with the fill gradient, keeping its alpha (as
     * ShapesEntity.drawColorEntity does).
     */
    public static void changeColorBitmap(Bitmap bitmap, ShapesAttribues shapesAttribues, int w, int h) {
        if (shapesAttribues == null || shapesAttribues.getmFillColor() == null
                || shapesAttribues.getmFillColor().getColor_gradient() == null) {
            return;
        }
        Gradient gradient = shapesAttribues.getmFillColor().getColor_gradient();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(Color.parseColor(gradient.getFirstColor()));
        paint.setShader(GradientManager.getLinearGradientText(gradient, w, shapesAttribues.getmFillColor().getAngle()));
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
    }
}
