/*
 * Robolectric tests that drive a colour picker, a drawing view and a crop view with synthetic
 * touches, then check the colours they report, the pixels they draw and the frames they crop. The
 * helpers lay each view out at an exact size, send single-pointer events through the normal
 * dispatch path and render the view into an ARGB bitmap so single pixels can be asserted. Native
 * graphics mode makes drawing produce real pixel values. Export and image loading run
 * asynchronously, so those tests poll a condition through waitUntil before asserting.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import zendenex.karmous.quran.islamicdesing.arabicfont.crop.CropImageView;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview.ColorPickerView;

/** Colour picker, brush canvas and crop view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * Application context shared by every view that does not need an Activity.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns once the supplier yields true, passing 10000 as the first argument of
     * JobTests.waitMovingClock, so both async tests depend on that helper.
     */
    private static void waitUntil(BooleanSupplier done) {
        JobTests.waitMovingClock(10000, done);
    }

    /**
     * EXACTLY specs force the measured size to w by h; layout at the origin makes getWidth and
     * getHeight match, so touch coordinates here are view-local.
     */
    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    /**
     * Each call builds a fresh single-pointer event with down time 0 and meta state 0, then
     * recycles it after dispatch. Dispatching rather than calling onTouchEvent lets listeners and
     * child routing run.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Draws the current state into a new bitmap of the laid-out size, so the view must be laid out
     * first; an unlaid view has zero width and createBitmap throws.
     */
    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Builds a 200 by 200 drawing view with undo and redo enabled before any drawing, puts a white
     * background behind it, and draws one horizontal stroke along y 100 from x 20 to x 180. Pixel
     * (100, 100) therefore lies on the stroke, while other rows stay white.
     */
    private DrawingView drawingWithStroke() {
        DrawingView view = new DrawingView(ctx);
        view.setUndoAndRedoEnable(true);
        layout(view, 200, 200);
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        view.setBackgroundImage(white);
        // Down, two moves, then up; the first move lands on the point the tests sample.
        touch(view, MotionEvent.ACTION_DOWN, 20, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 180, 100);
        touch(view, MotionEvent.ACTION_UP, 180, 100);
        return view;
    }

    @Test
    public void colourPickerReportsColour() {
        ColorPickerView picker = new ColorPickerView(ctx);
        List<int[]> reports = new ArrayList<>();
        // Each report keeps the colour and fromUser as 1 or 0; propagate is ignored.
        picker.subscribe((color, fromUser, propagate) -> reports.add(new int[]{color, fromUser ? 1 : 0}));
        // Setting the colour in code must produce exactly one early report with fromUser false,
        // checked at index 0.
        picker.setInitialColor(0x80ff0000);
        assertEquals(0x80ff0000, reports.get(0)[0]);
        assertEquals(0, reports.get(0)[1]);
        // Layout gives the slider a height, so the touch below can aim at its vertical centre.
        layout(picker, 300, 500);
        // The brightness slider (second child) dragged to its left end gives black, alpha kept.
        View brightness = ((LinearLayout) picker).getChildAt(1);
        touch(brightness, MotionEvent.ACTION_DOWN, 0, brightness.getHeight() / 2f);
        // Only the RGB part drops to zero; the 0x80 alpha of the initial colour survives.
        assertEquals(0x80000000, reports.get(reports.size() - 1)[0]);
        assertEquals(1, reports.get(reports.size() - 1)[1]);
        assertEquals(0x80000000, picker.getColor());
    }

    @Test
    public void strokeChangesDrawingAndUndoRestoresIt() {
        DrawingView view = drawingWithStroke();
        // After the stroke, the sampled pixel is no longer white; undo returns true and brings
        // white back.
        assertEquals(0xff676b54, shot(view).getPixel(100, 100));
        assertTrue(view.undo());
        assertEquals(Color.WHITE, shot(view).getPixel(100, 100));
        assertTrue(view.redo());
        // The first clear reports a change, and a second clear on an already empty drawing returns
        // false.
        assertTrue(view.clear());
        assertFalse(view.clear());
        assertEquals(Color.WHITE, shot(view).getPixel(100, 100));
    }

    @Test
    public void exportReplaysStrokesOnTheMainThread() {
        DrawingView view = drawingWithStroke();
        Bitmap[] result = new Bitmap[1];
        boolean[] onMain = new boolean[1];
        view.setDrawingViewCallback(new DrawingViewCallbackAdapter() {
            @Override
            public void onExport(Bitmap bitmap) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                result[0] = bitmap;
            }
        });
        Bitmap big = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.WHITE);
        // Export targets a 400 by 400 bitmap, twice the view's size, with arguments 40 and 40.
        view.exportDrawing(big, 40, 40);
        // Blocks until onExport has delivered a bitmap.
        waitUntil(() -> result[0] != null);
        assertTrue(onMain[0]);
        assertEquals(400, result[0].getWidth());
        // The stroke at view y 100 shows up at export (200, 200), so view coordinates are doubled;
        // row 100 of the export stays white.
        assertEquals(0xff676b54, result[0].getPixel(200, 200));
        assertEquals(Color.WHITE, result[0].getPixel(200, 100));
    }

    @Test
    public void resizeCallbackFiresOnceAfterResize() {
        // An Activity gives the view a real window, so layout passes run when the main looper
        // idles.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        DrawingView view = new DrawingView(activity);
        parent.addView(view, new LinearLayout.LayoutParams(100, 100));
        int[] calls = new int[1];
        view.setDrawingViewCallback(new DrawingViewCallbackAdapter() {
            @Override
            public void onResize() {
                calls[0]++;
            }
        });
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // Settling the first layout must not count as a resize.
        assertEquals(0, calls[0]);
        // New layout params request another layout pass; one idle fires the callback once, and a
        // further idle fires nothing.
        view.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }

    @Test
    public void cropViewReturnsChosenFrame() throws Exception {
        // Source is 200 by 100 with a red left half and a blue right half, saved losslessly as
        // PNG.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) source.setPixel(x, y, Color.BLUE);
        File file = new File(ctx.getCacheDir(), "crop_src.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView view = new CropImageView(ctx);
        // The view is twice the image in each dimension, so the 200 view-pixel drag below spans
        // 100 image pixels.
        layout(view, 400, 200);
        boolean[] loaded = new boolean[1];
        // The flag is set only on a load without error; a failed load leaves it false and the wait
        // never sees success.
        view.setOnSetImageUriCompleteListener((v, uri, error) -> loaded[0] = error == null);
        view.setImageUriAsync(Uri.fromFile(file));
        waitUntil(() -> loaded[0]);
        // Drag the frame's left side to the middle: only the blue half stays in it.
        touch(view, MotionEvent.ACTION_DOWN, 2, 100);
        touch(view, MotionEvent.ACTION_MOVE, 202, 100);
        touch(view, MotionEvent.ACTION_UP, 202, 100);
        Bitmap cropped = view.getCroppedImage();
        // The crop is 100 by 100, the blue right half, and the crop rect's left edge is reported
        // in image pixels as 100.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(5, 50));
        assertEquals(100, view.getCropRect().left);
    }

    @Test
    public void cropViewTurnsMirroredQuarterTurnPhotoUpright() throws Exception {
        // Stored 200 x 100 with a red top-left quarter; EXIF 5 (transpose) shows it 100 x 200,
        // the red quarter still at the top left.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        Canvas c = new Canvas(source);
        c.clipRect(0, 0, 100, 50);
        c.drawColor(Color.RED);
        File file = new File(ctx.getCacheDir(), "crop_exif.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, then the orientation tag is rewritten in the saved file.
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_TRANSPOSE));
        exif.saveAttributes();
        CropImageView view = new CropImageView(ctx);
        // The 200 by 400 view matches the upright 100 by 200 aspect ratio.
        layout(view, 200, 400);
        boolean[] loaded = new boolean[1];
        view.setOnSetImageUriCompleteListener((v, uri, error) -> loaded[0] = error == null);
        view.setImageUriAsync(Uri.fromFile(file));
        waitUntil(() -> loaded[0]);
        Bitmap shown = view.getCroppedImage();
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // Thresholds instead of exact colours allow for JPEG loss; (25, 50) lies in the upright
        // top-left quarter and (75, 150) lies outside it.
        assertTrue(Color.red(shown.getPixel(25, 50)) > 200 && Color.blue(shown.getPixel(25, 50)) < 50);
        assertTrue(Color.blue(shown.getPixel(75, 150)) > 200 && Color.red(shown.getPixel(75, 150)) < 50);
    }

    /** Empty callback for the tests to override. */
    private static class DrawingViewCallbackAdapter implements DrawingView.DrawingViewCallback {
        /**
         * Every method is empty, so each test overrides only the callback it observes.
         */
        @Override public void onEntitySelected(zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity entity) { }
        @Override public void onEmptySelected() { }
        @Override public void onExport(Bitmap bitmap) { }
        @Override public void onDelete() { }
        @Override public void onDuplicate(zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity entity) { }
        @Override public void onActiveZoom() { }
        @Override public void onDisableZoom() { }
        @Override public void onDown() { }
        @Override public void onUp() { }
        @Override public void onResize() { }
    }
}
