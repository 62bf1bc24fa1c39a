/*
 * Renders decorative backgrounds described by a CustumBg into Android bitmaps and canvases, and
 * caches finished ones as PNG files keyed by an integer id. create dispatches on getTypeCustumBg
 * to one style routine, which allocates a bitmap of the requested size, paints it and hands it to
 * ICreateBitmap.onCreate. update repaints a caller-owned canvas in the same style with no
 * callback, and updatePattern does the same for the loaded-image style. Most routines first paint
 * the background gradient with drawBg, then draw their shapes scaled by getSize and tinted by the
 * item gradients through the caller's Paint. That Paint is shared state: routines set its style,
 * alpha, shader, stroke width and underline and leave them as set, which is why both entry points
 * reset style and stroke width before dispatching.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.custumbg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Holds no fields: every method works only on the Paint, CustumBg, Canvas, Bitmap and Context it
 * is given.
 */
public class CreateBgTool {
    /**
     * Receiver for finished drawings: the create routines pass their new bitmap to onCreate, and
     * updatePattern calls update once it has drawn into the caller's canvas. Each call site checks
     * for null first, so a null receiver simply discards the result.
     */
    public interface ICreateBitmap {
        /**
         * Given the bitmap that a create routine allocated and painted; the routine keeps no
         * reference to it afterwards.
         */
        void onCreate(Bitmap bitmap);

        /**
         * Carries no data; the canvas passed to updatePattern already holds the new drawing when
         * this runs.
         */
        void update();
    }

    /**
     * Builds the file URI for the cached PNG of this id without checking that the file exists. The
     * name matches what save and isExist use, so id 7 maps to custum_bg_new7.png in the app cache
     * directory.
     */
    public static Uri getUriThumbnail(Context context, int id) {
        File file = new File(context.getCacheDir(), "custum_bg_new" + id + ".png");
        return Uri.fromFile(file);
    }

    /**
     * True once a file of that name is in the cache directory, which save creates for the same id.
     */
    public static boolean isExist(Context context, int id) {
        File file = new File(context.getCacheDir(), "custum_bg_new" + id + ".png");
        return file.exists();
    }

    /**
     * Writes the bitmap as PNG to the cache file for this id, replacing any earlier file of that
     * name. Any exception while opening, compressing or closing is caught and dropped, so the
     * caller gets no sign of failure.
     */
    public static void save(Context context, Bitmap bm, int id) {
        File file = new File(context.getCacheDir(), "custum_bg_new" + id + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for new bitmaps. Each style routine creates its own width by height bitmap,
     * paints it and passes it to iCreateBitmap. Apart from BITMAP_PATTERN, which waits for
     * LoaderBitmap, the callback runs before this method returns. A type with no case here yields
     * no bitmap and no callback.
     */
    public static void create(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        // Resets the shared paint because earlier routines leave it in STROKE or FILL_AND_STROKE
        // with a wide stroke; routines that need a stroke set it again themselves. Alpha is not
        // reset here, but each routine that draws with the paint sets its own opacity.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        switch (custumBg.getTypeCustumBg()) {
            case MULTI_GRADIENT:
                createMultiGradient(iCreateBitmap, context, custumBg, width, height, id);
                break;
            case THUBNAIL_YOUTUBE:
                createTypeThumbnail(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case TOP_BOTTOM_RECT:
                createTopBottomRect(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case LINE_LEFT_TO_RIGHT:
                createLineToRight(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case LINE_RIGHT_TO_LEFT:
                createRightToLine(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case CAMERA_LEFT:
                createCameraLeft(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case CAMERA_RIGHT:
                createCameraRight(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case SPLIT_VS:
                createSplitVs(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case SPLIT_LINE:
                createSplitLine(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case CARTOON:
                createCartoon(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case SPLIT_MBC3:
                createSplitMbc3(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case TRIANGLE_SPACETOON:
                createTriangleSpacetoon(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case RECT_ROW:
                createRectRow(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case GRID_POINT:
                createGridPoint(iCreateBitmap, paint, custumBg, width, height);
                break;
            case POINT_TRIANGLE:
                createPointTriangle(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case CARTOON_RADIAL:
                createRadialCartoon(iCreateBitmap, context, custumBg, width, height, id);
                break;
            case RECT_COLUMN:
                createRectColumn(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case GRID_LINE:
                createGridLine(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case GRID_KOMACH:
                createGridKomach(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case TEXT:
                createTEXT(iCreateBitmap, context, paint, custumBg, width, height, id);
                break;
            case BITMAP_PATTERN:
                createPattern(iCreateBitmap, context, paint, custumBg, width, height);
        }
    }

    /**
     * Asks LoaderBitmap for the image with id getIdImg at a square size equal to the larger side,
     * e.g. 1920 by 1920 for a 1080 by 1920 target. The output bitmap is only allocated and painted
     * inside the load callback, so onCreate fires from that callback, at whatever point the loader
     * delivers. The loaded image is not stored on custumBg here, unlike in updatePattern.
     */
    private static void createPattern(final ICreateBitmap iCreateBitmap, Context context, final Paint paint, final CustumBg custumBg, final int width, final int height) {
        int size = max(width, height);
        LoaderBitmap.start(Utils.getActivity(context), size, size, custumBg.getIdImg(), new LoaderBitmap.ILoadBitmap() {
            @Override
            public void onBitmapLoad(Bitmap mBitmap) {
                // width and height are captured from the enclosing call, so the output keeps the
                // requested size whatever size the loaded image has.
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
                Canvas canvas = new Canvas(bitmap);
                drawBg(canvas, custumBg);
                paint.setAlpha(custumBg.getOpacityItem());
                paint.setShader(null);
                // OVERLAY blends the image with the background gradient beneath it, at the item
                // opacity set above, instead of covering it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                // Drawn unscaled from the top-left corner; anything in the loaded image beyond the
                // target's width or height falls outside the bitmap.
                canvas.drawBitmap(mBitmap, 0, 0, paint);
                paint.setShader(null);
                // Clearing the xfermode matters because the paint is shared: if it were left set,
                // every later draw with this paint would blend in OVERLAY mode.
                paint.setXfermode(null);

                if (iCreateBitmap != null)
                    iCreateBitmap.onCreate(bitmap);
            }
        });
    }

    /**
     * Repaints a caller-owned canvas in the pattern style and reports through update rather than
     * onCreate. The background is painted at once. The pattern is drawn straight away from the
     * image cached on custumBg, or on the first call after LoaderBitmap delivers it, at which
     * point it is cached. Until that callback runs, the paint keeps the OVERLAY xfermode set
     * below.
     */
    public static void updatePattern(final ICreateBitmap iCreateBitmap, Context context, final Paint paint, final CustumBg custumBg, final Canvas canvas) {
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(null);
        drawBg(canvas, custumBg);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        if (custumBg.getBitmapPattern() == null) {
            // The load size follows the canvas rather than a requested size: the larger of its two
            // sides, used for both dimensions.
            int size = max(canvas.getWidth(), canvas.getHeight());
            LoaderBitmap.start(Utils.getActivity(context), size, size, custumBg.getIdImg(), new LoaderBitmap.ILoadBitmap() {
                @Override
                public void onBitmapLoad(Bitmap mBitmap) {
                    // Caching on the CustumBg means a second call with the same object draws the
                    // cached image without loading again, even if getIdImg has changed since.
                    custumBg.setBitmapPattern(mBitmap);
                    canvas.drawBitmap(custumBg.getBitmapPattern(), 0, 0, paint);
                    paint.setXfermode(null);
                    if (iCreateBitmap != null)
                        iCreateBitmap.update();
                }
            });
        } else {
            canvas.drawBitmap(custumBg.getBitmapPattern(), 0, 0, paint);
            paint.setXfermode(null);
            if (iCreateBitmap != null)
                iCreateBitmap.update();
        }
    }

    /**
     * Redraws an existing canvas in the style of custumBg, taking width and height from the canvas
     * itself. Unlike create it also restores alpha to 255, so a routine that never sets an opacity
     * starts from a fully opaque paint. BITMAP_PATTERN has no case here because updatePattern
     * handles it. Any type without a case leaves the canvas untouched.
     */
    public static void update(Paint paint, CustumBg custumBg, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        paint.setStrokeWidth(0);
        switch (custumBg.getTypeCustumBg()) {
            case MULTI_GRADIENT:
                updateMultiGradient(custumBg, canvas);
                break;
            case THUBNAIL_YOUTUBE:
                updateTypeThumbnail(paint, custumBg, canvas);
                break;
            case TOP_BOTTOM_RECT:
                updateTopBottomRect(paint, custumBg, canvas);
                break;
            case LINE_LEFT_TO_RIGHT:
                updateLineToRight(paint, custumBg, canvas);
                break;
            case LINE_RIGHT_TO_LEFT:
                updateRightToLine(paint, custumBg, canvas);
                break;
            case CAMERA_LEFT:
                updateCameraLeft(paint, custumBg, canvas);
                break;
            case CAMERA_RIGHT:
                updateCameraRight(paint, custumBg, canvas);
                break;
            case SPLIT_VS:
                updateSplitVs(paint, custumBg, canvas);
                break;
            case SPLIT_LINE:
                updateSplitLine(paint, custumBg, canvas);
                break;
            case CARTOON:
                updateCartoon(paint, custumBg, canvas);
                break;
            case SPLIT_MBC3:
                updateSplitMbc3(paint, custumBg, canvas);
                break;
            case TRIANGLE_SPACETOON:
                updateTriangleSpacetoon(paint, custumBg, canvas);
                break;
            case GRID_POINT:
                updateGridPoint(paint, custumBg, canvas);
                break;
            case POINT_TRIANGLE:
                updatePointTriangle(paint, custumBg, canvas);
                break;
            case CARTOON_RADIAL:
                updateRadialCartoon(paint, custumBg, canvas);
                break;
            case RECT_COLUMN:
                updateRectColumn(paint, custumBg, canvas);
                break;
            case GRID_LINE:
                updateGridLine(paint, custumBg, canvas);
                break;
            case GRID_KOMACH:
                updateGridKomach(paint, custumBg, canvas);
                break;
            case TEXT:
                updateTEXT(paint, custumBg, canvas);
                break;
            case RECT_ROW:
                updateRectRow(paint, custumBg, canvas);
                break;


        }
    }

    /**
     * Draws four filled corner pieces in the first item gradient and seven outlined triangles in
     * the second. All are placed at fixed fractions of the canvas width and height, so the layout
     * stretches with the aspect ratio. The paint style switches between STROKE and FILL per shape
     * and ends as STROKE.
     */
    private static void updateTriangleSpacetoon(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        // Stroke width is one hundredth of size times the larger side: size 0.5 on 1920 gives 9.6
        // px. A zero result is raised to 1 px.
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize() * 0.01f;
        paint.setStrokeWidth(d == 0 ? 1 : d);
        paint.setAlpha(custumBg.getOpacityItem());
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        // Shaders are rebuilt each time the color role changes. Every gradient spans the full
        // canvas, so each shape shows the slice of the gradient at its own position.
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        float x1 = width * 0.005f;
        float y1 = height * 0.22f;
        path.moveTo(x1, y1);
        float x2 = width * 0.08f;
        float y2 = height * 0.23f;
        path.lineTo(x2, y2);
        float x3 = width * 0.013f;
        float y3 = height * 0.28f;
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        // After reset the current point is the origin, so the lineTo calls without a moveTo start
        // this filled piece at the top-left corner. It runs from (0, 0) down to 14% of the height,
        // out to (7%, 30%), then to 20% along the top edge.
        path.reset();
        path.lineTo(0, height * 0.14f);
        float y4 = height * 0.3f;
        path.lineTo(width * 0.07f, y4);
        path.lineTo(width * 0.2f, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        path.reset();
        // Top-right piece: from the corner, 12% left along the top, down to (78%, 25%), then to
        // the right edge at 30% of the height, reusing y4.
        path.moveTo(width, 0);
        float x4 = width * 0.88f;
        path.lineTo(x4, 0);
        path.lineTo(width * 0.78f, height * 0.25f);
        path.lineTo(width, y4);
        path.lineTo(width, 0);
        canvas.drawPath(path, paint);

        path.reset();
        // Bottom-right piece, spanning the right edge from 85% of the height down and the bottom
        // edge from 84% of the width across.
        path.moveTo(width, height);
        // 85% of the height. The outlined triangle further down reuses it.
        float bottomRightY = height * 0.85f;
        path.lineTo(width, bottomRightY);
        path.lineTo(width * 0.95f, height * 0.7f);
        path.lineTo(width * 0.84f, height);
        path.lineTo(width, height);
        canvas.drawPath(path, paint);

        // Outlined triangle near the left edge between about 73% and 85% of the height; it takes
        // x2 from the first triangle for one corner.
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        path.reset();
        float x6 = width * 0.05f;
        path.moveTo(x6, bottomRightY);
        path.lineTo(width * 0.02f, height * 0.73f);
        path.lineTo(x2, height * 0.74f);
        path.lineTo(x6, bottomRightY);
        canvas.drawPath(path, paint);

        // Bottom-left filled piece, from 78% of the height down the left edge to 10% of the width
        // along the bottom.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        path.reset();
        path.moveTo(0, height);
        path.lineTo(0, height * 0.78f);
        path.lineTo(width * 0.17f, height * 0.83f);
        path.lineTo(width * 0.1f, height);
        path.lineTo(0, height);
        canvas.drawPath(path, paint);

        // The last five outlines follow in the second item gradient: one touching the right edge,
        // two near the top and two near the bottom.
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        float rightEdgeY = height * 0.44f;
        path.moveTo(width, rightEdgeY);
        path.lineTo(width * 0.95f, height * 0.38f);
        path.lineTo(width * 0.93f, height * 0.47f);
        path.lineTo(width, rightEdgeY);
        canvas.drawPath(path, paint);

        path.reset();
        float x8 = width * 0.55f;
        float y5 = height * 0.02f;
        path.moveTo(x8, y5);
        path.lineTo(width * 0.54f, height * 0.085f);
        path.lineTo(width * 0.5f, height * 0.032f);
        path.lineTo(x8, y5);
        canvas.drawPath(path, paint);


        path.reset();
        float x9 = width * 0.28f;
        float y6 = height * 0.07f;
        path.moveTo(x9, y6);
        path.lineTo(width * 0.34f, height * 0.06f);
        path.lineTo(width * 0.31f, height * 0.13f);
        path.lineTo(x9, y6);
        canvas.drawPath(path, paint);

        path.reset();
        float x10 = width * 0.8f;
        float y7 = height * 0.94f;
        path.moveTo(x10, y7);
        path.lineTo(width * 0.85f, height * 0.93f);
        path.lineTo(width * 0.82f, height * 0.99f);
        path.lineTo(x10, y7);
        canvas.drawPath(path, paint);

        path.reset();
        float x11 = width * 0.21f;
        float y8 = height * 0.84f;
        path.moveTo(x11, y8);
        path.lineTo(width * 0.24f, height * 0.89f);
        path.lineTo(width * 0.27f, height * 0.82f);
        path.lineTo(x11, y8);
        canvas.drawPath(path, paint);
    }

    /**
     * Same geometry, colors and stroke rule as updateTriangleSpacetoon, drawn on a new width by
     * height bitmap that is then handed to onCreate.
     */
    private static void createTriangleSpacetoon(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize() * 0.01f;
        paint.setStrokeWidth(d == 0 ? 1 : d);
        paint.setAlpha(custumBg.getOpacityItem());
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        float x1 = width * 0.005f;
        float y1 = height * 0.22f;
        path.moveTo(x1, y1);
        float x2 = width * 0.08f;
        float y2 = height * 0.23f;
        path.lineTo(x2, y2);
        float x3 = width * 0.013f;
        float y3 = height * 0.28f;
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        path.reset();
        path.lineTo(0, height * 0.14f);
        float y4 = height * 0.3f;
        path.lineTo(width * 0.07f, y4);
        path.lineTo(width * 0.2f, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width, 0);
        float x4 = width * 0.88f;
        path.lineTo(x4, 0);
        path.lineTo(width * 0.78f, height * 0.25f);
        path.lineTo(width, y4);
        path.lineTo(width, 0);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width, height);
        float bottomRightY = height * 0.85f;
        path.lineTo(width, bottomRightY);
        path.lineTo(width * 0.95f, height * 0.7f);
        path.lineTo(width * 0.84f, height);
        path.lineTo(width, height);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        path.reset();
        float x6 = width * 0.05f;
        path.moveTo(x6, bottomRightY);
        path.lineTo(width * 0.02f, height * 0.73f);
        path.lineTo(x2, height * 0.74f);
        path.lineTo(x6, bottomRightY);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        path.reset();
        path.moveTo(0, height);
        path.lineTo(0, height * 0.78f);
        path.lineTo(width * 0.17f, height * 0.83f);
        path.lineTo(width * 0.1f, height);
        path.lineTo(0, height);
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        float rightEdgeY = height * 0.44f;
        path.moveTo(width, rightEdgeY);
        path.lineTo(width * 0.95f, height * 0.38f);
        path.lineTo(width * 0.93f, height * 0.47f);
        path.lineTo(width, rightEdgeY);
        canvas.drawPath(path, paint);

        path.reset();
        float x8 = width * 0.55f;
        float y5 = height * 0.02f;
        path.moveTo(x8, y5);
        path.lineTo(width * 0.54f, height * 0.085f);
        path.lineTo(width * 0.5f, height * 0.032f);
        path.lineTo(x8, y5);
        canvas.drawPath(path, paint);


        path.reset();
        float x9 = width * 0.28f;
        float y6 = height * 0.07f;
        path.moveTo(x9, y6);
        path.lineTo(width * 0.34f, height * 0.06f);
        path.lineTo(width * 0.31f, height * 0.13f);
        path.lineTo(x9, y6);
        canvas.drawPath(path, paint);

        path.reset();
        float x10 = width * 0.8f;
        float y7 = height * 0.94f;
        path.moveTo(x10, y7);
        path.lineTo(width * 0.85f, height * 0.93f);
        path.lineTo(width * 0.82f, height * 0.99f);
        path.lineTo(x10, y7);
        canvas.drawPath(path, paint);

        path.reset();
        float x11 = width * 0.21f;
        float y8 = height * 0.84f;
        path.moveTo(x11, y8);
        path.lineTo(width * 0.24f, height * 0.89f);
        path.lineTo(width * 0.27f, height * 0.82f);
        path.lineTo(x11, y8);
        canvas.drawPath(path, paint);
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Draws a dot grid in a slightly darker shade of the background. Over it goes a slanted panel
     * filling the right side in the first item gradient, then a second dot grid on the panel side
     * in a darker shade of the item color. The paint ends with a flat color and no shader.
     */
    private static void createSplitMbc3(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        // Dot radius is size times the larger side, raised to 1 px at zero; d is the diameter and
        // d2 = 3d the pitch between centres. On 1920 with size 0.01 this gives radius 19.2,
        // diameter 38.4, pitch 115.2, and n = 1920 / 38.4 = 50 dots per row and column.
        float p = custumBg.getSize() * max;
        float size = p == 0 ? 1 : p;
        float d = 2 * size;
        int x = 0;
        int y = 0;
        boolean reachedSplit = false;
        float d2 = 3 * d;
        int n = (int) (max / d);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(null);
        int c = Color.parseColor(custumBg.getColorBg().getFirstColor());
        // Each channel drops by 15 and stops at 0, so a background of (128, 200, 10) gives dots of
        // (113, 185, 0). Only the background's first color is used, whatever its gradient.
        paint.setColor(Color.rgb(max(Color.red(c) - 15, 0), max(Color.green(c) - 15, 0), max(Color.blue(c) - 15, 0)));
        // x3, 40% of the width, is where the panel's slanted edge meets the bottom, and it is also
        // the threshold for the split between dot colors.
        float x3 = width * 0.4f;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                float x2 = i * d2 + d;
                float y2 = j * d2 + d;
                // first dot column reaching the split: the item-colored dots start after it
                if (x2 >= x3 && !reachedSplit) {
                    // x2 depends only on i, so the test first passes at j = 0 and y is therefore
                    // 0. On a 1080-wide bitmap with the numbers above, x3 is 432, column 3 sits at
                    // 384 and column 4 at 499.2, so the item-colored dots start at column 5. If no
                    // column reaches x3, x stays 0 and the second pass covers every dot.
                    x = i + 1;
                    reachedSplit = true;
                    y = j;
                }
                canvas.drawCircle(x2, y2, size, paint);
            }
        }
        Path path = new Path();
        // The panel runs from 56% of the width along the top to 40% along the bottom, so its left
        // edge slants toward the lower left.
        float x4 = width * 0.56f;
        path.moveTo(x4, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(x3, height);
        path.lineTo(x4, 0);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        canvas.drawPath(path, paint);

        paint.setShader(null);
        // The same 15-step darkening is applied to the first item color, so these dots come out
        // slightly darker than that color.
        int c1 = Color.parseColor(custumBg.getColorItem1().getFirstColor());
        paint.setColor(Color.rgb(max(Color.red(c1) - 15, 0), max(Color.green(c1) - 15, 0), max(Color.blue(c1) - 15, 0)));
        // Restarting at column x covers every dot to the right of the split column with the item
        // shade, drawing on top of the panel.
        for (int i = x; i < n; i++) {
            for (int j = y; j < n; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same drawing as createSplitMbc3 on the caller's canvas, with all sizes taken from the
     * canvas.
     */
    private static void updateSplitMbc3(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        float size = p == 0 ? 1 : p;
        float d = 2 * size;
        int x = 0;
        int y = 0;
        boolean reachedSplit = false;
        float d2 = 3 * d;
        int n = (int) (max / d);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(null);
        int c = Color.parseColor(custumBg.getColorBg().getFirstColor());
        paint.setColor(Color.rgb(max(Color.red(c) - 15, 0), max(Color.green(c) - 15, 0), max(Color.blue(c) - 15, 0)));
        float x3 = width * 0.4f;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                float x2 = i * d2 + d;
                float y2 = j * d2 + d;
                // first dot column reaching the split: the item-colored dots start after it
                if (x2 >= x3 && !reachedSplit) {
                    x = i + 1;
                    reachedSplit = true;
                    y = j;
                }
                canvas.drawCircle(x2, y2, size, paint);
            }
        }
        Path path = new Path();
        float x4 = width * 0.56f;
        path.moveTo(x4, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(x3, height);
        path.lineTo(x4, 0);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        canvas.drawPath(path, paint);

        paint.setShader(null);
        int c1 = Color.parseColor(custumBg.getColorItem1().getFirstColor());
        paint.setColor(Color.rgb(max(Color.red(c1) - 15, 0), max(Color.green(c1) - 15, 0), max(Color.blue(c1) - 15, 0)));
        for (int i = x; i < n; i++) {
            for (int j = y; j < n; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }
    }

    /**
     * Paints one eight-stop gradient over the whole bitmap, combining the background and both item
     * gradients, after drawBg has laid the plain background underneath. Stops whose colors have an
     * alpha below full let that background show through.
     */
    private static void createMultiGradient(ICreateBitmap iCreateBitmap, Context context, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        // size becomes a darkening amount per channel: size 0.3 gives 30, so a first color of
        // (200, 120, 40) becomes (170, 90, 10). Channels stop at 0.
        int s = (int) (custumBg.getSize() * 100);

        int cfg2 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg2 = Color.rgb(max(Color.red(cfg2) - s, 0), max(Color.green(cfg2) - s, 0), max(Color.blue(cfg2) - s, 0));

        int cic1 = Color.parseColor(custumBg.getColorItem1().getFirstColor());
        cic1 = Color.rgb(max(Color.red(cic1) - s, 0), max(Color.green(cic1) - s, 0), max(Color.blue(cic1) - s, 0));

        Gradient gradient = custumBg.getColorBg();
        GradientDrawable grad = new GradientDrawable();
        // Stop order is: background first, background second, darkened background first, item 1
        // first, item 1 second, darkened item 1 first, item 2 first, item 2 second.
        // GradientDrawable spreads the stops evenly.
        grad.setColors(new int[]{Color.parseColor(custumBg.getColorBg().getFirstColor()), Color.parseColor(custumBg.getColorBg().getSecondColor()), cfg2, Color.parseColor(custumBg.getColorItem1().getFirstColor()), Color.parseColor(custumBg.getColorItem1().getSecondColor()), cic1, Color.parseColor(custumBg.getColorItem2().getFirstColor()), Color.parseColor(custumBg.getColorItem2().getSecondColor())});
        // Type and orientation come from the background gradient alone; the item gradients add
        // colors but not direction.
        grad.setGradientType(gradient.getGradientType());
        grad.setOrientation(gradient.getGradientOrientation());
        grad.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        grad.draw(canvas);

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same eight-stop gradient as createMultiGradient, but with no drawBg first, so it paints
     * straight over whatever the canvas already holds.
     */
    private static void updateMultiGradient(CustumBg custumBg, Canvas canvas) {

        int s = (int) (custumBg.getSize() * 100);

        int cfg2 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg2 = Color.rgb(max(Color.red(cfg2) - s, 0), max(Color.green(cfg2) - s, 0), max(Color.blue(cfg2) - s, 0));

        int cic1 = Color.parseColor(custumBg.getColorItem1().getFirstColor());
        cic1 = Color.rgb(max(Color.red(cic1) - s, 0), max(Color.green(cic1) - s, 0), max(Color.blue(cic1) - s, 0));

        Gradient gradient = custumBg.getColorBg();
        GradientDrawable grad = new GradientDrawable();
        grad.setColors(new int[]{Color.parseColor(custumBg.getColorBg().getFirstColor()), Color.parseColor(custumBg.getColorBg().getSecondColor()), cfg2, Color.parseColor(custumBg.getColorItem1().getFirstColor()), Color.parseColor(custumBg.getColorItem1().getSecondColor()), cic1, Color.parseColor(custumBg.getColorItem2().getFirstColor()), Color.parseColor(custumBg.getColorItem2().getSecondColor())});
        grad.setGradientType(gradient.getGradientType());
        grad.setOrientation(gradient.getGradientOrientation());
        grad.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        grad.draw(canvas);

    }

    /**
     * Draws two blocks of dots in the first item gradient, one near the left and one near the
     * right, plus a zigzag line near the top-left. A size of 0 hands back the background alone.
     */
    private static void createPointTriangle(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float size = custumBg.getSize() * max;
        // Zero size would give zero spacing and an unbounded n, so the method returns the plain
        // background at once.
        if (size == 0) {
            if (iCreateBitmap != null)
                iCreateBitmap.onCreate(bitmap);
            return;
        }
        float d = 2 * size;
        float d2 = 3 * d;
        int n = (int) (max / d);

        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));

        // Columns 1 and 2, rows n-8 through n-2, form a 2 by 7 block. n is the larger side divided
        // by the diameter, and each centre sits at index times three diameters plus one diameter.
        for (int i = 1; i < 3; i++) {
            for (int j = n - 8; j < n - 1; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }
        // Columns n-4 through n-2, rows 1 through 7, form a 3 by 7 block counted back from n along
        // x.
        for (int i = n - 4; i < n - 1; i++) {
            for (int j = 1; j < 8; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }

        // The zigzag keeps the item gradient shader and is stroked with a width equal to the dot
        // radius. The paint is left in STROKE style.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        Path path = new Path();
        // Eight points step 2% of the width from 5% to 19%, alternating between 5% and 2% of the
        // height, which gives seven segments.
        path.moveTo(width * 0.05f, height * 0.05f);
        path.lineTo(width * 0.07f, height * 0.02f);
        path.lineTo(width * 0.09f, height * 0.05f);
        path.lineTo(width * 0.11f, height * 0.02f);
        path.lineTo(width * 0.13f, height * 0.05f);
        path.lineTo(width * 0.15f, height * 0.02f);
        path.lineTo(width * 0.17f, height * 0.05f);
        path.lineTo(width * 0.19f, height * 0.02f);
        canvas.drawPath(path, paint);

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same drawing as createPointTriangle on the caller's canvas; zero size leaves only the
     * background.
     */
    private static void updatePointTriangle(Paint paint, CustumBg custumBg, Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float size = custumBg.getSize() * max;
        if (size == 0) {
            return;
        }
        float d = 2 * size;
        float d2 = 3 * d;
        int n = (int) (max / d);

        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));

        for (int i = 1; i < 3; i++) {
            for (int j = n - 8; j < n - 1; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }
        for (int i = n - 4; i < n - 1; i++) {
            for (int j = 1; j < 8; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        Path path = new Path();
        path.moveTo(width * 0.05f, height * 0.05f);
        path.lineTo(width * 0.07f, height * 0.02f);
        path.lineTo(width * 0.09f, height * 0.05f);
        path.lineTo(width * 0.11f, height * 0.02f);
        path.lineTo(width * 0.13f, height * 0.05f);
        path.lineTo(width * 0.15f, height * 0.02f);
        path.lineTo(width * 0.17f, height * 0.05f);
        path.lineTo(width * 0.19f, height * 0.02f);
        canvas.drawPath(path, paint);
    }

    /**
     * Fills a shape hugging the top-left corner. It runs along the top edge to a quarter of the
     * width, then down the left side in five rounded tabs, back to the left edge at 43% of the
     * height and up to the origin.
     */
    private static void createTypeThumbnail(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        final Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        // FILL_AND_STROKE with stroke width d grows the shape by d/2 beyond its path on every
        // side. d is size times the larger side, at least 1 px, so size 0.02 on 1920 adds 19.2 px
        // to each edge.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        Path path = new Path();
        float x = 0;
        float y = 0;
        // The same five lobes as updateTypeThumbnail are built here, so a freshly created
        // bitmap and an updated canvas of this style look alike.
        x += width * 0.25f;
        // With x and y still at 0 the path starts at the origin, so this first segment runs along
        // the top edge.
        path.lineTo(x, 0);
        y += height * 0.07f;
        // Each quadTo curves down to (x, y) through a control point off to one side. The control
        // points alternate right and left of their tabs (32%, 8%, 23%, 2%, 38% of the width), so
        // the tabs bulge outward and inward in turn.
        path.quadTo(width * 0.32f, height * 0.033f, x, y);

        float x2 = width * 0.15f;
        path.lineTo(x2, y);
        y = height * 0.15f;
        path.quadTo(width * 0.08f, height * 0.11f, x2, y);

        x2 = width * 0.17f;
        path.lineTo(x2, y);
        y = height * 0.23f;
        path.quadTo(width * 0.23f, height * 0.19f, x2, y);

        x2 = width * 0.045f;
        path.lineTo(x2, y);
        y = height * 0.34f;
        path.quadTo(width * 0.02f, height * 0.275f, x2, y);

        x2 = width * 0.35f;
        path.lineTo(x2, y);
        y = height * 0.43f;
        path.quadTo(width * 0.38f, height * 0.39f, x2, y);
        // From the last tab the outline returns to the left edge and up to the origin; the fill
        // closes it there.
        path.lineTo(0, y);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same shape and stroke rule as createTypeThumbnail, drawn on the caller's canvas.
     */
    private static void updateTypeThumbnail(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        Path path = new Path();
        float x = width * 0.25f;
        path.lineTo(x, 0);
        float y = height * 0.07f;
        path.quadTo(width * 0.32f, height * 0.033f, x, y);

        float x2 = width * 0.15f;
        path.lineTo(x2, y);
        y = height * 0.15f;
        path.quadTo(width * 0.08f, height * 0.11f, x2, y);

        x2 = width * 0.17f;
        path.lineTo(x2, y);
        y = height * 0.23f;
        path.quadTo(width * 0.23f, height * 0.19f, x2, y);

        x2 = width * 0.045f;
        path.lineTo(x2, y);
        y = height * 0.34f;
        path.quadTo(width * 0.02f, height * 0.275f, x2, y);

        x2 = width * 0.35f;
        path.lineTo(x2, y);
        y = height * 0.43f;
        path.quadTo(width * 0.38f, height * 0.39f, x2, y);
        path.lineTo(0, y);
        path.lineTo(0, 0);

        canvas.drawPath(path, paint);
    }

    /**
     * Splits the bitmap along a jagged, near-vertical seam around mid-width. The left part is
     * filled with the first item gradient. A copy of the same outline, shifted d left and shifted
     * d down from 22% of the height on, is then filled with the second item gradient over it,
     * leaving a band of the first color along the seam.
     */
    private static void createSplitVs(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight());
        // A zero size falls back to a fixed 1% of the larger side, e.g. 19.2 px on 1920. Any
        // other size scales the band as a fraction of the larger side.
        d = custumBg.getSize() != 0 ? d * custumBg.getSize() : d * 0.01f;
        // With FILL_AND_STROKE at width d, the first outline reaches x + d/2 and the shifted one
        // reaches x - d/2. The band of the first color left visible along the seam is therefore
        // about d wide horizontally.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        Path path = new Path();
        // The corners lie d outside the canvas at -d and height + d, so the stroke around them
        // falls off the bitmap and only the seam shows.
        path.moveTo(-d, -d);
        path.lineTo(width * 0.5f, -d);
        path.lineTo(width * 0.42f, height * 0.15f);
        path.lineTo(width * 0.53f, height * 0.22f);
        path.lineTo(width * 0.51f, height * 0.29f);
        path.lineTo(width * 0.55f, height * 0.33f);
        path.lineTo(width * 0.46f, height * 0.77f);
        path.lineTo(width * 0.58f, height * 0.7f);
        path.lineTo(width * 0.5f, height + d);
        path.lineTo(-d, height + d);
        path.lineTo(-d, -d);
        canvas.drawPath(path, paint);

        // Second polygon: every seam point moves d left, and those from 22% of the height down
        // also move d down.
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        path.moveTo(-d, -d);
        path.lineTo(width * 0.5f - d, -d);
        path.lineTo(width * 0.42f - d, height * 0.15f);
        path.lineTo(width * 0.53f - d, height * 0.22f + d);
        path.lineTo(width * 0.51f - d, height * 0.29f + d);
        path.lineTo(width * 0.55f - d, height * 0.33f + d);
        path.lineTo(width * 0.46f - d, height * 0.77f + d);
        path.lineTo(width * 0.58f - d, height * 0.7f + d);
        path.lineTo(width * 0.5f - d, height + d);
        path.lineTo(-d, height + d);
        path.lineTo(-d, -d);

        canvas.drawPath(path, paint);


        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same split on the caller's canvas, with d taken from the canvas's larger side.
     */
    private static void updateSplitVs(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight());
        d = custumBg.getSize() != 0 ? d * custumBg.getSize() : d * 0.01f;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        Path path = new Path();
        path.moveTo(-d, -d);
        path.lineTo(width * 0.5f, -d);
        path.lineTo(width * 0.42f, height * 0.15f);
        path.lineTo(width * 0.53f, height * 0.22f);
        path.lineTo(width * 0.51f, height * 0.29f);
        path.lineTo(width * 0.55f, height * 0.33f);
        path.lineTo(width * 0.46f, height * 0.77f);
        path.lineTo(width * 0.58f, height * 0.7f);
        path.lineTo(width * 0.5f, height + d);
        path.lineTo(-d, height + d);
        path.lineTo(-d, -d);
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        path.moveTo(-d, -d);
        path.lineTo(width * 0.5f - d, -d);
        path.lineTo(width * 0.42f - d, height * 0.15f);
        path.lineTo(width * 0.53f - d, height * 0.22f + d);
        path.lineTo(width * 0.51f - d, height * 0.29f + d);
        path.lineTo(width * 0.55f - d, height * 0.33f + d);
        path.lineTo(width * 0.46f - d, height * 0.77f + d);
        path.lineTo(width * 0.58f - d, height * 0.7f + d);
        path.lineTo(width * 0.5f - d, height + d);
        path.lineTo(-d, height + d);
        path.lineTo(-d, -d);

        canvas.drawPath(path, paint);
    }

    /**
     * Paints only a radial gradient: drawBg and the paint are not used, and neither size nor the
     * item colors take part. The stops run from the background's first color at the centre outward
     * through five shades, each 10 per channel darker than the one before.
     */
    private static void createRadialCartoon(ICreateBitmap iCreateBitmap, Context context, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        // The radius is half the larger side, e.g. 960 on 1080 by 1920. On a non-square bitmap the
        // corners therefore lie beyond the radius.
        float radios = max(canvas.getWidth(), canvas.getHeight()) * 0.5f;
        int cfg2 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        // Each shade subtracts a fixed amount from every channel and stops at 0. With a first
        // color of (30, 120, 200) the five shades are (20, 110, 190), (10, 100, 180), (0, 90,
        // 170), (0, 80, 160) and (0, 70, 150).
        cfg2 = Color.rgb(max(Color.red(cfg2) - 10, 0), max(Color.green(cfg2) - 10, 0), max(Color.blue(cfg2) - 10, 0));
        int cfg3 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg3 = Color.rgb(max(Color.red(cfg3) - 20, 0), max(Color.green(cfg3) - 20, 0), max(Color.blue(cfg3) - 20, 0));
        int cfg4 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg4 = Color.rgb(max(Color.red(cfg4) - 30, 0), max(Color.green(cfg4) - 30, 0), max(Color.blue(cfg4) - 30, 0));
        int cfg5 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg5 = Color.rgb(max(Color.red(cfg5) - 40, 0), max(Color.green(cfg5) - 40, 0), max(Color.blue(cfg5) - 40, 0));
        int cfg6 = Color.parseColor(custumBg.getColorBg().getFirstColor());
        cfg6 = Color.rgb(max(Color.red(cfg6) - 50, 0), max(Color.green(cfg6) - 50, 0), max(Color.blue(cfg6) - 50, 0));
        GradientDrawable grad = new GradientDrawable();
        // Six stops: the background's first color, then the five darker shades read above.
        grad.setColors(new int[]{Color.parseColor(custumBg.getColorBg().getFirstColor()), cfg2, cfg3, cfg4, cfg5, cfg6});
        grad.setGradientRadius(radios);

        // The centre is left at the GradientDrawable default, the middle of the bounds.
        grad.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        grad.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        grad.draw(canvas);


        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Fills the canvas white, then draws 15 concentric circles at the centre in the background's
     * linear gradient. The radius starts at size times the larger side and grows by a factor of
     * 1.3 each step.
     */
    private static void updateRadialCartoon(Paint paint, CustumBg custumBg, Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Size 0.1 on 1920 gives a starting radius of 192, then 249.6, 324.5 and so on; size 0
        // keeps every circle at radius 0.
        float radios = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        float width = canvas.getWidth() * 0.5f;
        float height = canvas.getHeight() * 0.5f;
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorBg(), canvas.getWidth(), canvas.getHeight()));
        int percent = 100;
        for (int i = 0; i < 15; i++) {
            canvas.drawCircle(width, height, radios, paint);
            radios = 1.3f * radios;
            // Sets the alpha for the next circle: percent drops by 23 each pass. Circles 0 to 4
            // draw at alpha 255 (set by update), 196, 137, 79 and 20; from circle 5 on, the
            // clamped alpha is 0 and nothing shows. Larger, fainter circles are drawn over the
            // smaller ones.
            percent -= 23;
            float tmp = (percent / (float) 100);
            int alpha = (int) (tmp * 255.0);
            paint.setAlpha(max(0, alpha));

        }
    }

    /**
     * Draws eight wedges that meet at the centre, one into each corner and one to the middle of
     * each side. They are filled with the first item gradient and thickened by a stroke of width
     * d, which is size times the larger side with a 1 px floor.
     */
    private static void createCartoon(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        float width_2 = canvas.getWidth() * 0.5f;
        float height_2 = canvas.getHeight() * 0.5f;
        Path path = new Path();
        // nearOffset (15%) and farOffset (85%) are fractions of the width but also serve as y
        // offsets. On a 1080x1920 canvas nearOffset is 162 px both across and down, so the spokes
        // are not symmetric on non-square canvases.
        float nearOffset = width * 0.15f;
        float farOffset = width * 0.85f;

        // The path is reset between spokes, so each drawPath paints only its own spoke and
        // every spoke gets the same opacity.
        path.lineTo(nearOffset, 0);
        // First wedge: it starts at the origin, where the fresh path begins, runs along the top to
        // nearOffset, in to the centre, out to the left edge at nearOffset and back.
        path.lineTo(width_2, height_2);
        path.lineTo(0, nearOffset);
        path.lineTo(0, 0);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(farOffset, 0);
        path.lineTo(width, 0);
        path.lineTo(width, nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        // On 1080 by 1920, farOffset is 918 used here as a y, so this corner wedge covers the left
        // edge from 918 to 1920, while the top-left wedge covers only 0 to 162.
        path.lineTo(0, farOffset);
        path.lineTo(0, height);
        path.lineTo(nearOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width, farOffset);
        path.lineTo(width, height);
        path.lineTo(farOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        // Side wedges: a triangle from the centre to a span of 2 * nearOffset centred on the
        // middle of the left edge. The next three repeat it for the right, top and bottom edges.
        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(0, height_2 - nearOffset);
        path.lineTo(0, height_2);
        path.lineTo(0, height_2 + nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width, height_2 - nearOffset);
        path.lineTo(width, height_2);
        path.lineTo(width, height_2 + nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width_2 - nearOffset, 0);
        path.lineTo(width_2, 0);
        path.lineTo(width_2 + nearOffset, 0);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width_2 - nearOffset, height);
        path.lineTo(width_2, height);
        path.lineTo(width_2 + nearOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same wedges, stroke and colors as createCartoon, drawn on the caller's canvas.
     */
    private static void updateCartoon(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(d);
        float width_2 = canvas.getWidth() * 0.5f;
        float height_2 = canvas.getHeight() * 0.5f;
        Path path = new Path();
        float nearOffset = width * 0.15f;
        float farOffset = width * 0.85f;

        path.lineTo(nearOffset, 0);
        path.lineTo(width_2, height_2);
        path.lineTo(0, nearOffset);
        path.lineTo(0, 0);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(farOffset, 0);
        path.lineTo(width, 0);
        path.lineTo(width, nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(0, farOffset);
        path.lineTo(0, height);
        path.lineTo(nearOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width, farOffset);
        path.lineTo(width, height);
        path.lineTo(farOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(0, height_2 - nearOffset);
        path.lineTo(0, height_2);
        path.lineTo(0, height_2 + nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width, height_2 - nearOffset);
        path.lineTo(width, height_2);
        path.lineTo(width, height_2 + nearOffset);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width_2 - nearOffset, 0);
        path.lineTo(width_2, 0);
        path.lineTo(width_2 + nearOffset, 0);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width_2, height_2);
        path.lineTo(width_2 - nearOffset, height);
        path.lineTo(width_2, height);
        path.lineTo(width_2 + nearOffset, height);
        path.lineTo(width_2, height_2);

        canvas.drawPath(path, paint);
    }

    /**
     * Fills a slanted panel on the right in the first item gradient and a matching panel on the
     * left in the second, leaving a strip of background d wide between their parallel edges.
     */
    private static void createSplitLine(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        // d is size times the larger side, at least 1 px. On 1080 by 1920 with size 0.01 it is
        // 19.2, so the right panel starts at 607.2 on the top edge and the left panel ends at
        // 588.0.
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        Path path = new Path();
        path.moveTo(width * 0.58f - d, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(width * 0.39f - d, height);
        path.lineTo(width * 0.58f - d, 0);
        canvas.drawPath(path, paint);

        // Only the shader changes here; the fill style and alpha carry over from the first panel.
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        // After reset the current point is the origin again, so the left panel starts at the
        // top-left corner and runs along the top to its slanted edge.
        path.lineTo(width * 0.58f - (2 * d), 0);
        path.lineTo(width * 0.39f - (2 * d), height);
        path.lineTo(0, height);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same two panels on the caller's canvas.
     */
    private static void updateSplitLine(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        float d = max(canvas.getWidth(), canvas.getHeight()) * custumBg.getSize();
        d = d == 0 ? 1 : d;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        Path path = new Path();
        path.moveTo(width * 0.58f - d, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(width * 0.39f - d, height);
        path.lineTo(width * 0.58f - d, 0);
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), width, height));
        path.reset();
        path.lineTo(width * 0.58f - (2 * d), 0);
        path.lineTo(width * 0.39f - (2 * d), height);
        path.lineTo(0, height);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws vertical bars p wide at a pitch of 2p, so bars and background gaps alternate at equal
     * width, starting with a bar at x = 0.
     */
    private static void createRectColumn(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 2 * p;
        // x starts one pitch left of zero so the first += d lands on 0.
        float x = 0 - d;
        // n is the larger side divided by p. On 1080 by 1920 with size 0.02, p is 38.4 and n is
        // 50, with bars starting at 0, 76.8, 153.6 and so on; those at 1080 and beyond fall off
        // the canvas.
        int n = (int) (max / p);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        RectF rectF = new RectF();

        for (int j = 0; j < n; j++) {
            x += d;
            rectF.set(x, 0, x + p, height);
            canvas.drawRect(rectF, paint);
        }
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same bars on the caller's canvas, running the full canvas height.
     */
    private static void updateRectColumn(Paint paint, CustumBg custumBg, Canvas canvas) {
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 2 * p;
        float x = 0 - d;
        int n = (int) (max / p);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        RectF rectF = new RectF();

        for (int j = 0; j < n; j++) {
            x += d;
            rectF.set(x, 0, x + p, canvas.getHeight());
            canvas.drawRect(rectF, paint);
        }
    }

    /**
     * Horizontal counterpart of updateRectColumn: stripes p tall at a pitch of 2p, the first at y
     * = 0, across the full canvas width.
     */
    private static void updateRectRow(Paint paint, CustumBg custumBg, Canvas canvas) {
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 2 * p;
        float y = 0 - d;
        int n = (int) (max / p);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));

        RectF rectF = new RectF();
        for (int j = 0; j < n; j++) {
            y += d;
            rectF.set(0, y, canvas.getWidth(), y + p);
            canvas.drawRect(rectF, paint);
        }
    }

    /**
     * Tiles custumBg's text, underlined, in the first item gradient. Rows step down by d, and
     * consecutive columns sit one text width plus d apart. Zero size or a zero-width text returns
     * the background alone.
     */
    private static void createTEXT(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        // Underlining stays switched on in the shared paint after this returns, so later text
        // drawn with the same paint is underlined too.
        paint.setUnderlineText(true);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        float max = max(width, height);
        float p = custumBg.getSize() * max;
        float offset = 0;
        if (p == 0) {
            if (iCreateBitmap != null)
                iCreateBitmap.onCreate(bitmap);
            return;
        }
        // The text height is size times the larger side: size 0.03 on 1920 gives 57.6 px.
        paint.setTextSize(p);
        float textWidth = paint.measureText(custumBg.getText());
        // A text with no width (empty, or under a pixel high) would never reach the exit below.
        if (textWidth <= 0) {
            if (iCreateBitmap != null)
                iCreateBitmap.onCreate(bitmap);
            return;
        }
        // d, 4% of the larger side (76.8 on 1920), is both the row spacing and the extra gap
        // between columns.
        float d = max * 0.04f;
        float d_2 = textWidth * 0.1f;
        // i bounds both loops at ten times the number of text widths in the larger side. With a
        // text 200 px wide, d_2 is 20 and i is 96, so the indices run from -1 to 95.
        int i = (int) (max / d_2);
        for (int j = -1; j < i; j++) {
            for (int j2 = -1; j2 < i; j2++) {
                // Column -1 starts at x = 0 and row -1 puts the baseline at y = 0, with the glyphs
                // mostly above the top edge. Column j starts at (j + 1) times (d + textWidth).
                float x = j * d + d + offset;
                float y = j2 * d + d;
                // Drawing stops the first time a copy lies beyond the larger side both across and
                // down. With the numbers above, column 6 starts at 7 * 276.8 = 1937.6 and row 25
                // at 1996.8, so that cell ends the tiling. Cells past the canvas in only one
                // direction are still drawn and clipped.
                if (x > max && y > max) {
                    if (iCreateBitmap != null)
                        iCreateBitmap.onCreate(bitmap);
                    return;
                }
                canvas.drawText(custumBg.getText(), x, y, paint);
            }
            offset += textWidth;
        }
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same tiling as createTEXT on the caller's canvas. On reaching the stop cell it logs the
     * column and row at error level and returns.
     */
    private static void updateTEXT(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        paint.setUnderlineText(true);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        float max = max(width, height);
        float p = custumBg.getSize() * max;
        float offset = 0;
        if (p == 0) {
            return;
        }
        paint.setTextSize(p);
        float textWidth = paint.measureText(custumBg.getText());
        if (textWidth <= 0) return;
        float d = max * 0.04f;
        float d_2 = textWidth * 0.1f;
        int i = (int) (max / d_2);
        for (int j = -1; j < i; j++) {
            boolean stop = false;
            for (int j2 = -1; j2 < i; j2++) {
                float x = j * d + d + offset;
                float y = j2 * d + d;
                if (x > max && y > max) {
                    // The tag and message carry the indices of the cell that ended the tiling,
                    // e.g. tag x6 and message //y25.
                    Log.e("x" + j, "//y" + j2);
                    stop = true;
                    break;
                }
                canvas.drawText(custumBg.getText(), x, y, paint);

            }
            if (stop) return;
            offset += textWidth;
        }
    }

    /**
     * Paints a band of height p = size times the height across the top in the first item gradient,
     * and an equal band across the bottom in the second. Size 0.1 on 1920 gives two 192 px bands.
     * From size 0.5 up the bands meet or overlap, and the bottom one, drawn last, covers the
     * overlap; size 0 gives zero-height bands.
     */
    private static void createTopBottomRect(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        RectF rectF = new RectF();
        float p = height * custumBg.getSize();
        rectF.set(0, 0, width, p);
        canvas.drawRect(rectF, paint);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));
        // The bottom band reuses p, so both bands have the same height.
        rectF.set(0, height - p, width, height);
        canvas.drawRect(rectF, paint);
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same bands on the caller's canvas.
     */
    private static void updateTopBottomRect(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        RectF rectF = new RectF();
        float p = height * custumBg.getSize();
        rectF.set(0, 0, width, p);
        canvas.drawRect(rectF, paint);
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));
        rectF.set(0, height - p, width, height);
        canvas.drawRect(rectF, paint);
    }

    /**
     * Draws a wedge along the top in the first item gradient and one along the bottom in the
     * second. The top wedge is p = size times the height deep at the left edge and a fixed 20%
     * deep at the right.
     */
    private static void createCameraLeft(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        Path path = new Path();
        float p = height * custumBg.getSize();
        // The new Path starts at the origin, so the top wedge runs down the left edge to p, across
        // to 20% on the right edge and back along the top.
        path.lineTo(0, p);
        path.lineTo(width, height * 0.2f);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        path.reset();
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));
        // Bottom wedge: from h - p on the left edge down to the corner, across the bottom, up to
        // 80% on the right edge, then to 70% on the left edge; the fill closes it back to h - p.
        // With size 0.1 on 1920, p is 192, so h - p is 1728 and the left edge is covered from 1344
        // down.
        path.moveTo(0, height - p);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height * 0.8f);
        path.lineTo(0, height * 0.7f);
        canvas.drawPath(path, paint);
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same wedges on the caller's canvas.
     */
    private static void updateCameraLeft(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        Path path = new Path();
        float p = height * custumBg.getSize();
        path.lineTo(0, p);
        path.lineTo(width, height * 0.2f);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        path.reset();
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));
        path.moveTo(0, height - p);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height * 0.8f);
        path.lineTo(0, height * 0.7f);
        canvas.drawPath(path, paint);
    }

    /**
     * Mirror of createCameraLeft. At the top the fixed 20% depth is on the left and the
     * size-driven depth p on the right; at the bottom the left edge is fixed at 80% and the right
     * edge starts at h - p.
     */
    private static void createCameraRight(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));

        Path path = new Path();
        // p sets both the right-hand depth of the top wedge and how far the bottom wedge climbs
        // the right edge.
        float p = height * custumBg.getSize();
        path.lineTo(0, height * 0.2f);
        path.lineTo(width, p);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        path.reset();
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));

        path.moveTo(0, height * 0.8f);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height - p);
        path.lineTo(0, height * 0.8f);
        canvas.drawPath(path, paint);

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same mirrored wedges on the caller's canvas.
     */
    private static void updateCameraRight(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));

        Path path = new Path();
        float p = height * custumBg.getSize();
        path.lineTo(0, height * 0.2f);
        path.lineTo(width, p);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        path.reset();
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem2(), canvas.getWidth(), canvas.getHeight()));

        path.moveTo(0, height * 0.8f);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height - p);
        path.lineTo(0, height * 0.8f);
        canvas.drawPath(path, paint);
    }

    /**
     * Horizontal stripes p tall at a pitch of 2p, the first at y = 0, spanning the requested
     * width. n is the larger side divided by p, so on 1920 with size 0.02 there are 50 stripes,
     * starting at 0, 76.8, 153.6 and so on.
     */
    private static void createRectRow(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 2 * p;
        float y = 0 - d;
        int n = (int) (max / p);
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));
        RectF rectF = new RectF();

        for (int j = 0; j < n; j++) {
            y += d;
            rectF.set(0, y, width, y + p);
            canvas.drawRect(rectF, paint);
        }
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Draws parallel 45-degree lines in alternating item gradients, each p wide, spaced d = 5p
     * apart measured along the axes. n is the larger side divided by p, so size 0.01 gives 100
     * lines.
     */
    private static void createRightToLine(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 5 * p;
        float y = 0;
        int n = (int) (max / p);

        paint.setStrokeWidth(p);
        paint.setAlpha(custumBg.getOpacityItem());
        Gradient tmpGradient;
        for (int j = 0; j < n; j++) {
            // Even-numbered lines take item 1 and odd-numbered lines item 2; the shader is rebuilt
            // for each line because the gradient alternates.
            tmpGradient = j % 2 == 0 ? custumBg.getColorItem1() : custumBg.getColorItem2();
            paint.setShader(GradientManager.getLinearGradient(tmpGradient, canvas.getWidth(), canvas.getHeight()));
            y += d;
            // Both ends satisfy x - y = width + d - y, so every line has slope 1, and as y grows
            // by d each pass the line moves toward the lower left. The ends lie d beyond the right
            // and top edges. drawLine strokes regardless of the FILL style set by create.
            canvas.drawLine(width + d, y, width - y, 0 - d, paint);
        }
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same lines on the caller's canvas, using its width.
     */
    private static void updateRightToLine(Paint paint, CustumBg custumBg, Canvas canvas) {

        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 5 * p;
        float y = 0;
        int n = (int) (max / p);

        paint.setStrokeWidth(p);
        paint.setAlpha(custumBg.getOpacityItem());
        Gradient tmpGradient;
        for (int j = 0; j < n; j++) {
            tmpGradient = j % 2 == 0 ? custumBg.getColorItem1() : custumBg.getColorItem2();
            paint.setShader(GradientManager.getLinearGradient(tmpGradient, canvas.getWidth(), canvas.getHeight()));
            y += d;
            canvas.drawLine(canvas.getWidth() + d, y, canvas.getWidth() - y, 0 - d, paint);
        }
    }

    /**
     * Anti-diagonal counterpart: each line satisfies x + y = x - d for the loop's current x, moves
     * down and right by d per pass, and alternates item gradients.
     */
    private static void createLineToRight(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);

        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 5 * p;
        float x = 0;
        int n = (int) (max / p);

        paint.setStrokeWidth(p);
        paint.setAlpha(custumBg.getOpacityItem());
        Gradient tmpGradient;
        for (int j = 0; j < n; j++) {
            tmpGradient = j % 2 == 0 ? custumBg.getColorItem1() : custumBg.getColorItem2();
            paint.setShader(GradientManager.getLinearGradient(tmpGradient, canvas.getWidth(), canvas.getHeight()));
            x += d;
            // The endpoints (-d, x) and (x, -d) sit d outside the left and top edges. With p 19.2
            // and d 96, the first line joins (-96, 96) and (96, -96) and passes through the corner
            // point (0, 0).
            canvas.drawLine(0 - d, x, x, 0 - d, paint);
        }
        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same lines on the caller's canvas.
     */
    private static void updateLineToRight(Paint paint, CustumBg custumBg, Canvas canvas) {
        drawBg(canvas, custumBg);
        float max = max(canvas.getWidth(), canvas.getHeight());
        float p = custumBg.getSize() * max;
        p = p == 0 ? 1 : p;
        float d = 5 * p;
        float x = 0;
        int n = (int) (max / p);

        paint.setStrokeWidth(p);
        paint.setAlpha(custumBg.getOpacityItem());
        Gradient tmpGradient;
        for (int j = 0; j < n; j++) {
            tmpGradient = j % 2 == 0 ? custumBg.getColorItem1() : custumBg.getColorItem2();
            paint.setShader(GradientManager.getLinearGradient(tmpGradient, canvas.getWidth(), canvas.getHeight()));
            x += d;
            canvas.drawLine(0 - d, x, x, 0 - d, paint);
        }
    }

    /**
     * Draws a grid of vertical and horizontal lines in the first item gradient, one twelfth of the
     * larger side apart, starting one cell in from the top and left edges.
     */
    private static void createGridLine(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);

        float min = min(width, height);
        // The stroke is a tenth of size times the shorter side: size 0.5 on 1080 by 1920 gives 54
        // px. At size 0 the width is 0, which Android draws as a one-pixel hairline.
        float p = min * custumBg.getSize() * 0.1f;
        int n = 12;
        // On 1080 by 1920 the cell is 160. Vertical lines fall at 160 to 960 (six of them; 1120
        // passes the width and ends the loop). Horizontal lines fall at 160 to 1920 (twelve, the
        // last on the bottom edge because the test is strictly greater).
        float cell = (float) max(width, height) / n;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStrokeWidth(p);
        float x = 0;
        for (int j = 0; j < n; j++) {
            x += cell;
            if (x > width)
                break;
            canvas.drawLine(x, 0, x, height, paint);
        }
        float y = 0;
        for (int j = 0; j < n; j++) {
            y += cell;
            if (y > height)
                break;
            canvas.drawLine(0, y, width, y, paint);
        }

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same grid on the caller's canvas.
     */
    private static void updateGridLine(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);

        float min = min(width, height);
        float p = min * custumBg.getSize() * 0.1f;
        int n = 12;
        float cell = (float) max(width, height) / n;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStrokeWidth(p);
        float x = 0;
        for (int j = 0; j < n; j++) {
            x += cell;
            if (x > width)
                break;
            canvas.drawLine(x, 0, x, height, paint);
        }
        float y = 0;
        for (int j = 0; j < n; j++) {
            y += cell;
            if (y > height)
                break;
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    /**
     * Like createGridLine, but with eight cells per larger side, a half-cell offset, and a stroke
     * of size times the shorter side with no factor of a tenth.
     */
    private static void createGridKomach(ICreateBitmap iCreateBitmap, Context context, Paint paint, CustumBg custumBg, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);

        float min = min(width, height);
        float p = min * custumBg.getSize();
        int n = 8;
        // On 1080 by 1920 the cell is 240 and the first line sits at -120. Vertical lines fall at
        // -120, 120, 360, 600, 840 and 1080, and 1320 ends the loop; the nine horizontal lines run
        // from -120 to 1800. The line at -120 shows only when half the stroke exceeds 120 px.
        float cell = (float) max(width, height) / n;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStrokeWidth(p);
        // the first line sits half a cell before the edge
        float x = 0 - cell - (cell * 0.5f);
        // n + 1 passes leave room for the off-edge first line plus one line per cell.
        for (int j = 0; j < n + 1; j++) {
            x += cell;
            if (x > width)
                break;
            canvas.drawLine(x, 0, x, height, paint);
        }
        // Rows use the same half-cell offset and cell size as columns, so the grid cells are
        // square.
        float y = 0 - cell - (cell * 0.5f);
        for (int j = 0; j < n + 1; j++) {
            y += cell;
            if (y > height)
                break;
            canvas.drawLine(0, y, width, y, paint);
        }

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Same offset grid on the caller's canvas.
     */
    private static void updateGridKomach(Paint paint, CustumBg custumBg, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawBg(canvas, custumBg);

        float min = min(width, height);
        float p = min * custumBg.getSize();
        int n = 8;
        float cell = (float) max(width, height) / n;
        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));
        paint.setStrokeWidth(p);
        // the first line sits half a cell before the edge
        float x = 0 - cell - (cell * 0.5f);
        for (int j = 0; j < n + 1; j++) {
            x += cell;
            if (x > width)
                break;
            canvas.drawLine(x, 0, x, height, paint);
        }
        float y = 0 - cell - (cell * 0.5f);
        for (int j = 0; j < n + 1; j++) {
            y += cell;
            if (y > height)
                break;
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    /**
     * Square n by n grid of dots in the first item gradient. The radius is size times the larger
     * side, and centres sit at 2r + i * 6r, so neighbouring dots have a 4r gap. With r 19.2 the
     * centres run 38.4, 153.6, 268.8 and so on in both directions, whatever the aspect ratio.
     */
    private static void createGridPoint(ICreateBitmap iCreateBitmap, Paint paint, CustumBg custumBg, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Utils.getConfig());
        Canvas canvas = new Canvas(bitmap);
        drawBg(canvas, custumBg);

        float max = max(canvas.getWidth(), canvas.getHeight());
        float size = custumBg.getSize() * max;
        // Zero size would leave no spacing and an unbounded n, so the bitmap goes back with only
        // the background.
        if (size == 0) {
            if (iCreateBitmap != null)
                iCreateBitmap.onCreate(bitmap);
            return;
        }
        float d = 2 * size;
        float d2 = 3 * d;
        int n = (int) (max / d);

        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), width, height));

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }

        if (iCreateBitmap != null)
            iCreateBitmap.onCreate(bitmap);
    }

    /**
     * Paints the background over the whole canvas. When the two color strings are equal it fills
     * with that one color; otherwise it draws a two-stop GradientDrawable using the gradient's own
     * type and orientation. Color.parseColor throws IllegalArgumentException on an unrecognised
     * string, and that exception propagates to create or update.
     */
    private static void drawBg(Canvas canvas, CustumBg custumBg) {
        // A layer of black at alpha 1 is composited over the canvas first. On a fresh bitmap this
        // leaves nearly transparent black pixels; over existing content it changes the pixels only
        // slightly.
        canvas.drawARGB(1, 0, 0, 0);
        Gradient gradient = custumBg.getColorBg();
        if (!custumBg.getColorBg().getFirstColor().equals(custumBg.getColorBg().getSecondColor())) {
            GradientDrawable grad = new GradientDrawable();
            grad.setColors(new int[]{
                    Color.parseColor(custumBg.getColorBg().getFirstColor()),
                    Color.parseColor(custumBg.getColorBg().getSecondColor())
            });
            grad.setGradientType(gradient.getGradientType());
            grad.setOrientation(gradient.getGradientOrientation());
            grad.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            grad.draw(canvas);
        } else {
            // drawColor composites over the canvas, so a background color with partial alpha keeps
            // some of what was there before. This matters on the update paths, where the canvas is
            // reused.
            canvas.drawColor(Color.parseColor(custumBg.getColorBg().getFirstColor()));
        }
    }

    /**
     * Same dot grid as createGridPoint on the caller's canvas; zero size leaves just the
     * background.
     */
    private static void updateGridPoint(Paint paint, CustumBg custumBg, Canvas canvas) {
        drawBg(canvas, custumBg);

        float max = max(canvas.getWidth(), canvas.getHeight());
        float size = custumBg.getSize() * max;
        if (size == 0) {
            return;
        }
        float d = 2 * size;
        float d2 = 3 * d;
        int n = (int) (max / d);

        paint.setAlpha(custumBg.getOpacityItem());
        paint.setShader(GradientManager.getLinearGradient(custumBg.getColorItem1(), canvas.getWidth(), canvas.getHeight()));

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                canvas.drawCircle(i * d2 + d, j * d2 + d, size, paint);
            }
        }

    }

}
