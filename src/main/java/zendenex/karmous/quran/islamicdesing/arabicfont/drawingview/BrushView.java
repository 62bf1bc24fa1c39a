/*
 * Draws a sample S-shaped stroke of the brush that a linked DrawingView currently holds. The view
 * listens to that view's brush settings only while it is both linked and attached, and each
 * settings change triggers a redraw. Each redraw paints the checkerboard on screen, renders the
 * stroke into an offscreen bitmap sized in onSizeChanged, and copies that bitmap on top.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.BrushSettings;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Eraser;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.PathBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.BitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.StampBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;

/**
 * Preview of the current brush: an S-shaped stroke over a checkerboard, redrawn whenever the brush
 * settings change. An eraser shows as a band cleared out of a grey strip.
 */
public class BrushView extends View implements BrushSettings.BrushSettingListener {

    private final CheckerboardDrawable mChecker = new CheckerboardDrawable(new CheckerboardDrawable.Builder());
    private final Path mPath = new Path();
    /**
     * Start point handed to every StampBrush.drawFromTo call; this view writes it only at the
     * first sample.
     */
    private final float[] mLastPoint = new float[2];
    private DrawingView mDrawingView;
    /**
     * Offscreen target, so an eraser clears pixels of its grey strip and never the checkerboard
     * beneath; null while the view has no area.
     */
    private Bitmap mPreview;
    private Canvas mPreviewCanvas;

    public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawingView(DrawingView drawingView) {
        // Leave the old settings first, or they would keep invalidating this preview; while
        // detached, registering waits for onAttachedToWindow.
        if (mDrawingView != null) mDrawingView.getBrushSettings().removeBrushSettingListener(this);
        mDrawingView = drawingView;
        if (drawingView != null && isAttachedToWindow()) drawingView.getBrushSettings().addBrushSettingListener(this);
        invalidate();
    }

    @Override
    public void onSettingsChanged() {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDrawingView != null) mDrawingView.getBrushSettings().addBrushSettingListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The settings outlive this view.
        if (mDrawingView != null) mDrawingView.getBrushSettings().removeBrushSettingListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPreview != null) mPreview.recycle();
        mPreview = w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
        mPreviewCanvas = mPreview == null ? null : new Canvas(mPreview);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mChecker.mDraw(canvas);
        Brush brush = mDrawingView == null ? null : mDrawingView.getBrushes().getBrush();
        // A released bitmap brush leaves only the checkerboard showing.
        if (mPreview == null || brush == null || (brush instanceof BitmapBrush && ((BitmapBrush) brush).isReleased()))
            return;
        // An eraser starts from an opaque strip so its stroke shows as a cleared band; other
        // brushes start from transparent.
        mPreview.eraseColor(brush instanceof Eraser ? 0xff9e9e9e : 0);
        // pad is a quarter of the shorter side. Example: a 200 x 100 view gives pad 25, so x runs
        // from 25 to 175 and y swings between 25 and 75.
        float w = getWidth(), h = getHeight(), pad = Math.min(w, h) / 4f;
        int n = 48;
        mPath.reset();
        for (int i = 0; i <= n; i++) {
            float x = pad + (w - 2 * pad) * i / n;
            float y = h / 2f + (float) Math.sin(Math.PI * 2 * i / n) * (h / 2f - pad);
            if (i == 0) {
                mPath.moveTo(x, y);
                mLastPoint[0] = x;
                mLastPoint[1] = y;
                if (brush instanceof StampBrush) ((StampBrush) brush).drawPoint(mPreviewCanvas, x, y);
            } else {
                mPath.lineTo(x, y);
                if (brush instanceof StampBrush) ((StampBrush) brush).drawFromTo(mPreviewCanvas, mLastPoint, x, y);
            }
        }
        // Path brushes draw the finished polyline once; stamp brushes already stamped each segment
        // inside the loop.
        if (brush instanceof PathBrush) mPreviewCanvas.drawPath(mPath, brush.getPaint());
        canvas.drawBitmap(mPreview, 0, 0, null);
    }
}
