/*
 * Builds one stroke in a bitmap of the given size. onTouch feeds the event's flat x,y value pairs
 * to the brush, which stamps them into that bitmap, and draw() lays the bitmap unscaled at the
 * origin over another canvas. A brush that is not a StampBrush is stored as null, and onTouch then
 * ignores events.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.MotionEvent;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingEvent;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.BrushRenderer;

/**
 * Stamps one stroke of a StampBrush into its own bitmap, which draw() lays over a canvas.
 */
public class StampBrushRenderer implements BrushRenderer {

    private final Bitmap mStroke;
    private final Canvas mCanvas;
    /**
     * Where the last mark went; drawFromTo moves it, so distance shorter than one step carries
     * into the next event.
     */
    private final float[] mLastPoint = new float[2];
    private StampBrush mBrush;

    public StampBrushRenderer(int width, int height) {
        mStroke = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mStroke);
    }

    @Override
    public void onTouch(DrawingEvent event) {
        // Fewer than two values hold no complete point.
        if (mBrush == null || event.size() < 2) return;
        int i = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new stroke starts empty, with a mark where it starts.
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            mLastPoint[0] = event.mPoints[0];
            mLastPoint[1] = event.mPoints[1];
            mBrush.drawPoint(mCanvas, mLastPoint[0], mLastPoint[1]);
            i = 2;
        }
        // After a down event the first pair is already stamped, so the loop starts at 2; with six
        // values it draws towards pairs (2,3) and (4,5).
        for (; i + 1 < event.size(); i += 2)
            mBrush.drawFromTo(mCanvas, mLastPoint, event.mPoints[i], event.mPoints[i + 1]);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mStroke.isRecycled()) canvas.drawBitmap(mStroke, 0, 0, null);
    }

    @Override
    public void setBrush(Brush brush) {
        mBrush = brush instanceof StampBrush ? (StampBrush) brush : null;
    }

    public void release() {
        mStroke.recycle();
    }
}
