package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.BitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview.ColorPickerView;

/** Colour picker, brush canvas, crop view and the move/rotate gesture detectors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        coords[0].pressure = coords[1].pressure = 1f;
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private DrawingView drawingWithStroke() {
        DrawingView view = new DrawingView(ctx);
        view.setUndoAndRedoEnable(true);
        layout(view, 200, 200);
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        view.setBackgroundImage(white);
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
        picker.subscribe((color, fromUser, propagate) -> reports.add(new int[]{color, fromUser ? 1 : 0}));
        picker.setInitialColor(0x80ff0000);
        assertEquals(0x80ff0000, reports.get(0)[0]);
        assertEquals(0, reports.get(0)[1]);
        layout(picker, 300, 500);
        // The brightness slider (second child) dragged to its left end gives black, alpha kept.
        View brightness = ((LinearLayout) picker).getChildAt(1);
        touch(brightness, MotionEvent.ACTION_DOWN, 0, brightness.getHeight() / 2f);
        assertEquals(0x80000000, reports.get(reports.size() - 1)[0]);
        assertEquals(1, reports.get(reports.size() - 1)[1]);
        assertEquals(0x80000000, picker.getColor());
    }

    @Test
    public void strokeChangesDrawingAndUndoRestoresIt() {
        DrawingView view = drawingWithStroke();
        assertEquals(0xff676b54, shot(view).getPixel(100, 100));
        assertTrue(view.undo());
        assertEquals(Color.WHITE, shot(view).getPixel(100, 100));
        assertTrue(view.redo());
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
        view.exportDrawing(big, 40, 40);
        waitUntil(() -> result[0] != null);
        assertTrue(onMain[0]);
        assertEquals(400, result[0].getWidth());
        assertEquals(0xff676b54, result[0].getPixel(200, 200));
        assertEquals(Color.WHITE, result[0].getPixel(200, 100));
    }

    @Test
    public void resizeCallbackFiresOnceAfterResize() {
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
        assertEquals(0, calls[0]);
        view.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }

    @Test
    public void releasedBitmapBrushDrawsNothing() {
        Bitmap stamp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        stamp.eraseColor(Color.RED);
        BitmapBrush brush = new BitmapBrush(stamp, 10, 10, 4, false);
        Bitmap target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        brush.drawPoint(new Canvas(target), 20, 20);
        assertEquals(Color.RED, target.getPixel(20, 20));
        brush.release();
        target.eraseColor(0);
        brush.setColor(Color.BLUE);
        brush.setSizeInPercentage(1f);
        brush.drawPoint(new Canvas(target), 20, 20);
        assertEquals(0, target.getPixel(20, 20));
    }

    @Test
    public void cropViewReturnsChosenFrame() throws Exception {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) source.setPixel(x, y, Color.BLUE);
        File file = new File(ctx.getCacheDir(), "crop_src.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView view = new CropImageView(ctx);
        layout(view, 400, 200);
        boolean[] loaded = new boolean[1];
        view.setOnSetImageUriCompleteListener((v, uri, error) -> loaded[0] = error == null);
        view.setImageUriAsync(Uri.fromFile(file));
        waitUntil(() -> loaded[0]);
        // Drag the frame's left side to the middle: only the blue half stays in it.
        touch(view, MotionEvent.ACTION_DOWN, 2, 100);
        touch(view, MotionEvent.ACTION_MOVE, 202, 100);
        touch(view, MotionEvent.ACTION_UP, 202, 100);
        Bitmap cropped = view.getCroppedImage();
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(5, 50));
        assertEquals(100, view.getCropRect().left);
    }

    @Test
    public void moveDetectorReportsFocusMotion() {
        List<float[]> moves = new ArrayList<>();
        boolean[] ended = new boolean[1];
        MoveGestureDetector detector = new MoveGestureDetector(ctx, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector d) {
                assertNotNull(d.getEvent());
                moves.add(new float[]{d.getFocusDelta().x, d.getFocusDelta().y, d.getFocusX()});
                return true;
            }

            @Override
            public void onMoveEnd(MoveGestureDetector d) {
                ended[0] = true;
            }
        });
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 12, 10, 0));
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 32, 50, 0));
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 32, 50, 0));
        assertEquals(1, moves.size());
        assertEquals(20f, moves.get(0)[0], 0.01f);
        assertEquals(40f, moves.get(0)[1], 0.01f);
        assertEquals(32f, moves.get(0)[2], 0.01f);
        assertTrue(ended[0]);
    }

    @Test
    public void rotateDetectorReportsTurn() {
        float[] turned = new float[1];
        RotateGestureDetector detector = new RotateGestureDetector(ctx, new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector d) {
                turned[0] += d.getRotationDegreesDelta();
                return true;
            }
        });
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100, 100 + 70.71f, 170.71f));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        // The line turned a quarter clockwise on screen.
        assertEquals(-90f, turned[0], 0.1f);
    }

    /** Empty callback for the tests to override. */
    private static class DrawingViewCallbackAdapter implements DrawingView.DrawingViewCallback {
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
