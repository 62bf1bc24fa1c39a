/*
 * Hosts a zoomable drawing surface over a background bitmap and replays its strokes at export
 * size. Touches are mapped from screen to bitmap coordinates through the zoom and the fit,
 * smoothed by PointFilter into a DrawingEvent, and fed to a path or stamp renderer. endStroke
 * draws the renderer into the layer and records an Action with the stroke's ItemStack and the
 * pixels of its bounds before and after. Undo and redo paste those pixels back, and export replays
 * the ItemStacks of the undo list off the main thread. setBackgroundImage must come before any
 * drawing, and recycle ends all use.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.BrushRenderer;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.BrushSettings;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brushes;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Eraser;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.PathBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.PathBrushRenderer;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Pen;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.BitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.Calligraphy;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.RandRotBitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.StampBrushRenderer;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BrushHistory;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemStack;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MBrushModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

/**
 * Canvas of the brush tool and of the blur/mosaic tool. It shows a background bitmap, a layer of
 * strokes over it and the template's entities on top, fitted into the view and shifted by the
 * zoom. With BRUSH the layer holds paint; with BLUR or MOSAIC it is a mask through which a blurred
 * or pixelated copy of the background shows. Every stroke is kept as an ItemStack, so the export
 * replays the drawing at full size.
 */
public class DrawingView extends FrameLayout implements MView {

    /**
     * BRUSH paints colour into the layer; BLUR and MOSAIC use the layer only as an alpha mask over
     * mEffectBitmap.
     */
    public enum Effect {
        BRUSH, BLUR, MOSAIC
    }

    public interface DrawingViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onEmptySelected();

        void onExport(Bitmap bitmap);

        void onDelete();

        void onDuplicate(MotionEntity entity);

        void onActiveZoom();

        void onDisableZoom();

        void onDown();

        void onUp();

        void onResize();
    }

    /**
     * One undoable step: a stroke (or a clear when stack is null) and the layer pixels of its area
     * before and after it.
     */
    private static class Action {
        /**
         * Null marks a clear step; export then erases its replay layer at that point.
         */
        final ItemStack stack;
        /**
         * Layer area the pixels cover, already clipped to the layer; empty when the stroke lay
         * wholly outside it.
         */
        final Rect rect;
        /**
         * Cropped layer copies at rect, null when rect is empty; a clear keeps a full-layer before
         * and a null after, which paste turns into a cleared rect on redo.
         */
        final Bitmap before, after;

        Action(ItemStack stack, Rect rect, Bitmap before, Bitmap after) {
            this.stack = stack;
            this.rect = rect;
            this.before = before;
            this.after = after;
        }
    }

    /**
     * Path brush of the blur/mosaic mask: opaque where the effect shows, cleared to restore.
     */
    private static class MaskBrush extends PathBrush {
        MaskBrush(float width, boolean restore) {
            // The stroke width passed in is set straight on the paint after the superclass is
            // built.
            super(1, 1);
            mPaint.setStrokeWidth(width);
            // CLEAR makes the stroke erase mask pixels, hiding the effect there; a null xfermode
            // draws normally and makes them opaque.
            mPaint.setXfermode(restore ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        }

        /**
         * Only the mask's alpha matters to the SRC_IN and DST_IN steps, so a colour from the brush
         * settings is dropped.
         */
        @Override
        public void setColor(int color) {
        }
    }

    private DrawingViewCallback mCallback;
    private final Brushes mBrushes;
    private Effect mEffect = Effect.BRUSH;
    private Template mSelectedTemplate;
    private Point mDimensionReal;
    /**
     * mPendingResize is set by setLayoutParams while attached and consumed by the next onLayout;
     * once mRecycled is true, drawing, touch, export and callbacks stop.
     */
    private boolean mUndoEnabled, mRecycled, mPendingResize;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * mLayer has the background's size and holds the committed strokes; mEffectBitmap is the
     * blurred or pixelated background, built only for BLUR and MOSAIC.
     */
    private Bitmap mBackground, mLayer, mEffectBitmap;
    private Canvas mLayerCanvas;
    /**
     * Sized to the layer and rebuilt whenever the layer size changes.
     */
    private StampBrushRenderer mStampRenderer;
    private final PathBrushRenderer mPathRenderer = new PathBrushRenderer();
    /**
     * Undo holds committed steps oldest first; every new step empties redo and recycles its
     * bitmaps.
     */
    private final List<Action> mUndo = new ArrayList<>(), mRedo = new ArrayList<>();

    // The stroke being drawn.
    private BrushRenderer mRenderer;
    /**
     * Non-null only between the down and up of a stroke; undo, redo and clear refuse to run while
     * it is set.
     */
    private ItemStack mStack;
    private final DrawingEvent mEvent = new DrawingEvent();
    private final PointFilter mFilter = new PointFilter();
    /**
     * Bounds in bitmap coordinates of every smoothed sample of the stroke, widened by mStrokePad
     * at the end to get the undo rect.
     */
    private final RectF mStrokeBounds = new RectF();
    private float mStrokePad;

    // Blur/mosaic: true reveals the effect, false restores the picture.
    private boolean mRevealMode = true;
    private int mStrokeValue = 20;

    // bitmap -> view is the fit, view -> screen the zoom.
    private float mFit = 1f, mFitX, mFitY;
    private float mScale = 1f, mTransX, mTransY;
    /**
     * mPanReset skips the next pan delta after a finger goes down or up, so the view does not
     * jump.
     */
    private boolean mZoomMode, mSelectMode, mPanReset;
    private float mLastX, mLastY, mDownX, mDownY;
    private final ScaleGestureDetector mScaleDetector;
    private ValueAnimator mZoomAnimator;
    private final int mTouchSlop;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mEntityPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mSrcInPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mSrcPaint = new Paint();

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mBrushes = new Brushes(getResources());
        mSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 0.1..5, so factor is the change actually applied.
                // Example: at mScale 4 a gesture factor of 2 clamps to 5, giving factor 1.25.
                float scale = Math.max(0.1f, Math.min(5f, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                // The point under the fingers stays where it is.
                mTransX = detector.getFocusX() - (detector.getFocusX() - mTransX) * factor;
                mTransY = detector.getFocusY() - (detector.getFocusY() - mTransY) * factor;
                mScale = scale;
                invalidate();
                return true;
            }
        });
    }

    public void setDrawingViewCallback(DrawingViewCallback callback) {
        mCallback = callback;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        mUndoEnabled = enable;
    }

    public void setEffect(Effect effect) {
        mEffect = effect;
    }

    public Brushes getBrushes() {
        return mBrushes;
    }

    public BrushSettings getBrushSettings() {
        return mBrushes.getBrushSettings();
    }

    @Override
    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    public void setSelectedTemplate(Template template) {
        mSelectedTemplate = template;
        invalidate();
    }

    public Point getDimensionReal() {
        return mDimensionReal;
    }

    public void setDimensionReal(Point dimensionReal) {
        mDimensionReal = dimensionReal;
    }

    /**
     * The picture to draw on. The stroke layer gets its size and is emptied, and the undo history
     * starts again.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        // Once recycled the view takes no new picture.
        if (bitmap == null || mRecycled) return;
        mBackground = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A picture of the same size reuses the layer and stamp renderer and only clears the
        // pixels.
        if (mLayer == null || mLayer.getWidth() != w || mLayer.getHeight() != h) {
            if (mLayer != null) mLayer.recycle();
            if (mStampRenderer != null) mStampRenderer.release();
            mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mLayerCanvas = new Canvas(mLayer);
            mStampRenderer = new StampBrushRenderer(w, h);
        } else {
            mLayer.eraseColor(0);
        }
        // Saved pixels belong to the old picture, so both histories are dropped along with their
        // bitmaps.
        free(mUndo);
        free(mRedo);
        // Drops a stroke in progress; later MOVE events then find mStack null and are ignored.
        mRenderer = null;
        mStack = null;
        // The effect copy is rebuilt from the new picture.
        if (mEffect != Effect.BRUSH) updatePathMosaic();
        updateFit();
        invalidate();
    }

    /**
     * Shows an entity over the drawing; entities are not part of the export.
     */
    public void addEntity(MotionEntity entity) {
        // A template is created on first use.
        if (mSelectedTemplate == null) mSelectedTemplate = new Template();
        mSelectedTemplate.addEntity(entity, EntityAction.ADD);
        entity.setWeakReference(this);
        invalidate();
    }

    // ---- layout: onResize fires once after each resize made while attached has been laid out.

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Inflation also sets the params, before the view is attached; that is not a resize.
        if (isAttachedToWindow()) mPendingResize = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mPendingResize) return;
        mPendingResize = false;
        // Posted so the callback runs after this layout pass has finished; a view recycled in the
        // meantime gets no call.
        post(() -> {
            if (!mRecycled && mCallback != null) mCallback.onResize();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFit();
    }

    private void updateFit() {
        // Nothing to fit until both a picture and a measured size exist; setBackgroundImage and
        // onSizeChanged both call this, so whichever comes last sets the fit.
        if (mBackground == null || getWidth() == 0 || getHeight() == 0) return;
        int w = mBackground.getWidth(), h = mBackground.getHeight();
        // Example: a 1000 x 500 picture in a 400 x 400 view gives mFit 0.4, mFitX 0 and mFitY (400
        // - 200) / 2 = 100, so it sits centred with bands above and below.
        mFit = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        mFitX = (getWidth() - w * mFit) / 2f;
        mFitY = (getHeight() - h * mFit) / 2f;
    }

    private float toBitmapX(float x) {
        // Undoes the zoom, then the fit. Example: with mScale 2, mTransX 0, mFitX 0 and mFit 0.4,
        // screen x 400 maps to (400 / 2) / 0.4 = 500.
        return ((x - mTransX) / mScale - mFitX) / mFit;
    }

    private float toBitmapY(float y) {
        return ((y - mTransY) / mScale - mFitY) / mFit;
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a picture and layer exist, nor after recycle.
        if (mRecycled || mBackground == null || mBackground.isRecycled() || mLayer == null) return;
        // The outer save holds the zoom, shared with the entities; the inner one adds the fit,
        // which only the bitmaps use.
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        canvas.save();
        canvas.translate(mFitX, mFitY);
        canvas.scale(mFit, mFit);
        canvas.drawBitmap(mBackground, 0, 0, mBitmapPaint);
        // Offscreen layer so the stroke in progress, the eraser and the SRC_IN effect combine with
        // the committed strokes alone.
        int count = canvas.saveLayer(0, 0, mLayer.getWidth(), mLayer.getHeight(), null);
        canvas.drawBitmap(mLayer, 0, 0, null);
        // Inside the saved layer an eraser stroke clears only the layer, not the background.
        if (mRenderer != null) mRenderer.draw(canvas);
        // SRC_IN keeps the effect only where the layer has alpha and swaps in its colours, turning
        // the strokes into a mask.
        if (mEffect != Effect.BRUSH && mEffectBitmap != null) canvas.drawBitmap(mEffectBitmap, 0, 0, mSrcInPaint);
        canvas.restoreToCount(count);
        canvas.restore();
        // Drawn after the fit is restored, so entities sit in view coordinates scaled only by the
        // zoom.
        if (mSelectedTemplate != null) {
            for (Pair<MotionEntity, EntityAction> pair : mSelectedTemplate.getMotionEntityList()) {
                if (pair.second == EntityAction.ADD && pair.first.isVisible())
                    pair.first.draw(canvas, mEntityPaint);
            }
        }
        canvas.restore();
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a layer there is nothing to draw on, so the touch is not consumed.
        if (mRecycled || mLayer == null) return false;
        // Zoom mode and select mode take every touch; strokes happen only outside both.
        if (mZoomMode) {
            zoomTouch(event);
            return true;
        }
        if (mSelectMode) {
            selectTouch(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mCallback != null) mCallback.onDown();
                startStroke(toBitmapX(event.getX()), toBitmapY(event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // No stroke was started, for instance because the brush was released on DOWN, so
                // the moves are ignored.
                if (mStack == null) break;
                // Each MOVE starts a fresh event, so the renderer gets only the points added since
                // the last one, batched history points included.
                mEvent.clear();
                mEvent.setAction(MotionEvent.ACTION_MOVE);
                for (int i = 0; i < event.getHistorySize(); i++)
                    addPoint(toBitmapX(event.getHistoricalX(i)), toBitmapY(event.getHistoricalY(i)));
                addPoint(toBitmapX(event.getX()), toBitmapY(event.getY()));
                feed();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL commits the stroke just as UP does.
                if (mStack != null) endStroke(toBitmapX(event.getX()), toBitmapY(event.getY()));
                if (mCallback != null) mCallback.onUp();
                break;
        }
        return true;
    }

    private void startStroke(float x, float y) {
        // The angle index of a random-rotation stamp brush goes into the DOWN history entry, so
        // export can replay the same rotation.
        int index = 0;
        float step;
        if (mEffect == Effect.BRUSH) {
            Brush brush = mBrushes.getBrush();
            // A brush released while its replacement loads draws nothing.
            if (brush == null || (brush instanceof BitmapBrush && ((BitmapBrush) brush).isReleased())) return;
            if (brush instanceof RandRotBitmapBrush) index = ((RandRotBitmapBrush) brush).getAngleIndex();
            // The size fraction is stored times 100, rounded; makeBrush divides it by 100 again.
            mStack = new ItemStack(Effect.BRUSH, brush instanceof Eraser, getBrushSettings().getColor(),
                    Math.round(brush.getSizeInPercentage() * 100), mBrushes.getmBrushModel());
            mRenderer = brush instanceof PathBrush ? mPathRenderer : mStampRenderer;
            mRenderer.setBrush(brush);
            step = brush.getStep();
            mStrokePad = brush.getSizeForSafeCrop();
        } else {
            // Width follows the picture's shorter side: slider 20 on a 1000 x 800 picture gives
            // 800 * 22 / 400 = 44 px, and never less than 1.
            float width = Math.max(1f, Math.min(mLayer.getWidth(), mLayer.getHeight()) * (2 + mStrokeValue) / 400f);
            mStack = new ItemStack(mEffect, !mRevealMode, width);
            mRenderer = mPathRenderer;
            mRenderer.setBrush(new MaskBrush(width, !mRevealMode));
            // Samples about every fifth of the width, at least every pixel.
            step = Math.max(1f, width / 5f);
            // Half the width plus a margin covers the stroke's edge in the undo rect.
            mStrokePad = width / 2f + 2;
        }
        // History keeps the raw touch points, not the smoothed ones, so export smooths them again
        // at its own scale.
        mStack.getHistoryList().add(new BrushHistory(MotionEvent.ACTION_DOWN, new PointF(x, y), index));
        mStrokeBounds.set(x, y, x, y);
        mEvent.clear();
        mEvent.setAction(MotionEvent.ACTION_DOWN);
        mFilter.start(x, y, step, mEvent);
        feed();
    }

    private void addPoint(float x, float y) {
        mStack.getHistoryList().add(new BrushHistory(MotionEvent.ACTION_MOVE, new PointF(x, y)));
        // The raw point goes to history; the filter appends the smoothed samples to mEvent.
        mFilter.next(x, y, mEvent);
    }

    private void feed() {
        // mEvent holds x, y pairs, so the bounds grow by one pair at a time.
        for (int i = 0; i + 1 < mEvent.size(); i += 2)
            mStrokeBounds.union(mEvent.mPoints[i], mEvent.mPoints[i + 1]);
        mRenderer.onTouch(mEvent);
        invalidate();
    }

    /**
     * Commits the stroke to the layer and keeps the pixels of its area for undo and redo.
     */
    private void endStroke(float x, float y) {
        mStack.getHistoryList().add(new BrushHistory(MotionEvent.ACTION_UP, new PointF(x, y)));
        mEvent.clear();
        mEvent.setAction(MotionEvent.ACTION_UP);
        mFilter.end(x, y, mEvent);
        feed();
        Rect rect = new Rect();
        // Pads the sample bounds by the brush size so the saved pixels cover the full stroke
        // width.
        mStrokeBounds.inset(-mStrokePad, -mStrokePad);
        mStrokeBounds.roundOut(rect);
        // Clips to the layer; a stroke wholly outside gets an empty rect and no saved pixels, and
        // undoing it then changes nothing.
        if (!rect.intersect(0, 0, mLayer.getWidth(), mLayer.getHeight())) rect.setEmpty();
        // The before copy must be taken before the renderer commits into the layer, and the after
        // copy right after it.
        Bitmap before = rect.isEmpty() ? null : Bitmap.createBitmap(mLayer, rect.left, rect.top, rect.width(), rect.height());
        mRenderer.draw(mLayerCanvas);
        Bitmap after = rect.isEmpty() ? null : Bitmap.createBitmap(mLayer, rect.left, rect.top, rect.width(), rect.height());
        // push empties redo, so a new stroke ends the redo chain.
        push(new Action(mStack, rect, before, after));
        mRenderer = null;
        mStack = null;
        invalidate();
    }

    private void push(Action action) {
        mUndo.add(action);
        free(mRedo);
    }

    /**
     * The lists own their bitmaps, so each is recycled before the list is cleared.
     */
    private static void free(List<Action> actions) {
        for (Action action : actions) {
            if (action.before != null) action.before.recycle();
            if (action.after != null) action.after.recycle();
        }
        actions.clear();
    }

    /**
     * SRC replaces the rect's pixels, transparent ones included, instead of blending; a null
     * bitmap, the after of a clear, clears the rect.
     */
    private void paste(Rect rect, Bitmap pixels) {
        if (rect.isEmpty()) return;
        if (pixels != null) {
            mLayerCanvas.drawBitmap(pixels, rect.left, rect.top, mSrcPaint);
        } else {
            mLayerCanvas.save();
            mLayerCanvas.clipRect(rect);
            mLayerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            mLayerCanvas.restore();
        }
    }

    public boolean undo() {
        // Refuses while disabled, mid-stroke or with nothing to undo; true means the layer
        // changed.
        if (!mUndoEnabled || mUndo.isEmpty() || mLayer == null || mStack != null) return false;
        Action action = mUndo.remove(mUndo.size() - 1);
        // The action moves to redo with its bitmaps kept alive.
        paste(action.rect, action.before);
        mRedo.add(action);
        invalidate();
        return true;
    }

    public boolean redo() {
        if (!mUndoEnabled || mRedo.isEmpty() || mLayer == null || mStack != null) return false;
        Action action = mRedo.remove(mRedo.size() - 1);
        paste(action.rect, action.after);
        mUndo.add(action);
        invalidate();
        return true;
    }

    /**
     * Removes every stroke as one undoable step; false when there was nothing to remove.
     */
    public boolean clear() {
        // Refuses mid-stroke, with an empty history, or when the last step is already a clear.
        if (mRecycled || mLayer == null || mStack != null || mUndo.isEmpty() || mUndo.get(mUndo.size() - 1).stack == null)
            return false;
        // before is a copy of the whole layer and after is null, so redo clears the full rect.
        push(new Action(null, new Rect(0, 0, mLayer.getWidth(), mLayer.getHeight()), mLayer.copy(Bitmap.Config.ARGB_8888, false), null));
        mLayer.eraseColor(0);
        invalidate();
        return true;
    }

    // ---- zoom and select

    public float getScaleFactor() {
        return mScale;
    }

    public boolean isInZoomMode() {
        return mZoomMode;
    }

    /**
     * One finger pans and two fingers pinch; nothing is drawn meanwhile.
     */
    public boolean enterZoomMode() {
        mZoomMode = true;
        if (mCallback != null) mCallback.onActiveZoom();
        return true;
    }

    public void exitZoomMode() {
        if (!mZoomMode) return;
        mZoomMode = false;
        if (mCallback != null) mCallback.onDisableZoom();
    }

    /**
     * Animates back to scale 1, centred.
     */
    public void resetZoom() {
        // Animates from the zoom captured now to scale 1 with no translation; t runs from 1 to 0
        // over 250 ms, so scale 3 reaches 2 at t 0.5.
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        final float scale = mScale, transX = mTransX, transY = mTransY;
        mZoomAnimator = ValueAnimator.ofFloat(1f, 0f);
        mZoomAnimator.setDuration(250);
        mZoomAnimator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            mScale = 1f + (scale - 1f) * t;
            mTransX = transX * t;
            mTransY = transY * t;
            invalidate();
        });
        mZoomAnimator.start();
    }

    private void zoomTouch(MotionEvent event) {
        // The detector sees every event so a pinch is tracked even while panning.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPanReset = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may not be the one followed so far.
                mPanReset = true;
                return;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, no pinch running and no pointer change just before; a
                // skipped move clears the flag, so the next move pans from the new last point.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && !mPanReset) {
                    mTransX += event.getX() - mLastX;
                    mTransY += event.getY() - mLastY;
                    invalidate();
                }
                mPanReset = false;
                break;
        }
        // Pointer-down and pointer-up return before this; the following move is skipped and only
        // refreshes the last point.
        mLastX = event.getX();
        mLastY = event.getY();
    }

    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
    }

    private void selectTouch(MotionEvent event) {
        // A tap is a down and an up within touch slop of each other; anything longer selects
        // nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < mTouchSlop) {
            // Entities live in view coordinates: only the zoom is undone.
            PointF point = new PointF((event.getX() - mTransX) / mScale, (event.getY() - mTransY) / mScale);
            MotionEntity hit = null;
            if (mSelectedTemplate != null) {
                List<Pair<MotionEntity, EntityAction>> list = mSelectedTemplate.getMotionEntityList();
                // Searched from the end of the list, so the entity drawn last, on top, wins.
                for (int i = list.size() - 1; i >= 0 && hit == null; i--) {
                    Pair<MotionEntity, EntityAction> pair = list.get(i);
                    if (pair.second == EntityAction.ADD && pair.first.isVisible() && pair.first.pointInLayerRect(point))
                        hit = pair.first;
                }
            }
            // Every selection is cleared first, so at most one entity is selected after a tap.
            unSelect();
            if (hit != null) hit.setIsSelected(true);
            if (mCallback != null) {
                if (hit != null) mCallback.onEntitySelected(hit);
                else mCallback.onEmptySelected();
            }
        }
    }

    public void unSelect() {
        if (mSelectedTemplate != null) {
            for (Pair<MotionEntity, EntityAction> pair : mSelectedTemplate.getMotionEntityList())
                pair.first.setIsSelected(false);
        }
        invalidate();
    }

    // ---- blur and mosaic

    /**
     * Slider value 0..100; the width is relative to the picture.
     */
    public void setStrokeWidth(int value) {
        mStrokeValue = value;
    }

    /**
     * True (the Brush tab) reveals the effect, false restores the picture.
     */
    public void setErase(boolean reveal) {
        mRevealMode = reveal;
    }

    public void updateMosaic() {
        invalidate();
    }

    /**
     * Rebuilds the effect for the current Effect; the strokes then show it.
     */
    public void updatePathMosaic() {
        // Nothing to build for BRUSH, without a picture, or after recycle.
        if (mBackground == null || mRecycled || mEffect == Effect.BRUSH) return;
        Bitmap old = mEffectBitmap;
        mEffectBitmap = makeEffect(mBackground, mEffect);
        // The old copy is recycled only once the new one is in place.
        if (old != null) old.recycle();
        invalidate();
    }

    /**
     * Blurred or pixelated copy. The cell count is fixed, so screen and export look alike.
     */
    private static Bitmap makeEffect(Bitmap source, Effect effect) {
        int w = source.getWidth(), h = source.getHeight();
        // The longer side shrinks to about 40 cells for mosaic or 96 for blur. Example: a 2000 x
        // 1000 picture has factor 2000 / 40 = 50 and shrinks to 40 x 20 for mosaic.
        float cells = effect == Effect.MOSAIC ? 40f : 96f;
        // A factor of at least 1 means small pictures are never enlarged here.
        float factor = Math.max(1f, Math.max(w, h) / cells);
        int sw = Math.max(1, Math.round(w / factor)), sh = Math.max(1, Math.round(h / factor));
        Bitmap small = Bitmap.createScaledBitmap(source, sw, sh, true);
        if (effect == Effect.BLUR) {
            int[] pixels = new int[sw * sh];
            small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
            // Two passes, each horizontal then vertical, over the small copy.
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, sw, sh, true);
                boxBlur(pixels, sw, sh, false);
            }
            small = Bitmap.createBitmap(pixels, sw, sh, Bitmap.Config.ARGB_8888);
        }
        // Filtered scaling smooths the blur on the way back up; unfiltered, the mosaic cells stay
        // hard blocks.
        Bitmap result = Bitmap.createScaledBitmap(small, w, h, effect == Effect.BLUR);
        // A picture smaller than the cells comes back as itself; the caller's bitmap is not ours.
        return result == source || !result.isMutable() ? result.copy(Bitmap.Config.ARGB_8888, true) : result;
    }

    /**
     * Averages each pixel with its two neighbours on each side along one direction.
     */
    private static void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
        // Each line is copied to a scratch array first, so the averages read the values the line
        // had before this pass.
        int lines = horizontal ? h : w, length = horizontal ? w : h, radius = 2;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) line[i] = pixels[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the line's ends, so n is 3 at the first pixel and 5 inside
                // a long line.
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++, n++) {
                    int c = line[j];
                    // The unsigned shift keeps alpha in 0..255.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each channel is averaged separately and packed back into the same pixel.
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    // ---- export

    /**
     * Replays the brush strokes over a copy of background (the export size); stamps are reloaded
     * at wSrc x hSrc. The result reaches onExport on the main thread.
     */
    public void exportDrawing(Bitmap background, int wSrc, int hSrc) {
        export(background, wSrc, hSrc);
    }

    /**
     * Blur/mosaic export: the effect is built from the full-size background.
     */
    public void exportDrawing(Bitmap background) {
        export(background, 0, 0);
    }

    private void export(final Bitmap background, final int wSrc, final int hSrc) {
        if (background == null || mLayer == null || mRecycled) return;
        // Only the list is copied, so strokes added later on the main thread do not join this
        // replay; redo steps are not exported.
        final List<Action> actions = new ArrayList<>(mUndo);
        // The export-to-layer width ratio scales both the points and the brush sizes. Example: a
        // 500 px layer and a 2000 px export give 4.
        final float scale = background.getWidth() / (float) mLayer.getWidth();
        // Captured now, so a later setEffect does not change this export.
        final Effect effect = mEffect;
        Runnable work = () -> {
            Bitmap result = null;
            try {
                result = render(background, actions, scale, effect, wSrc, hSrc);
            } catch (OutOfMemoryError e) {
                Log.e("DrawingView", "export: " + e.getMessage());
            }
            final Bitmap bitmap = result;
            // The result is handed back on the main thread; a view recycled in the meantime drops
            // it.
            mMainHandler.post(() -> {
                if (!mRecycled && mCallback != null && bitmap != null) mCallback.onExport(bitmap);
            });
        };
        // Stamp bitmaps load synchronously, so the work never runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) new Thread(work).start();
        else work.run();
    }

    private Bitmap render(Bitmap background, List<Action> actions, float scale, Effect effect, int wSrc, int hSrc) {
        int w = background.getWidth(), h = background.getHeight();
        Bitmap layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        // Stamps exist only with BRUSH; mask strokes are all path strokes.
        StampBrushRenderer stamps = effect == Effect.BRUSH ? new StampBrushRenderer(w, h) : null;
        PathBrushRenderer paths = new PathBrushRenderer();
        DrawingEvent event = new DrawingEvent();
        PointFilter filter = new PointFilter();
        // Each stamp source is loaded once per uri, shared by every stroke that uses it and
        // recycled at the end.
        Map<Integer, Bitmap> sources = new HashMap<>();
        for (Action action : actions) {
            // A clear step wipes what the earlier steps drew, as it did on screen.
            if (action.stack == null) {
                layer.eraseColor(0);
                continue;
            }
            Brush brush = effect == Effect.BRUSH ? makeBrush(action.stack, scale, wSrc, hSrc, sources)
                    : new MaskBrush(action.stack.getStrokePaint() * scale, action.stack.isEraser());
            // A stroke whose brush cannot be rebuilt is skipped.
            if (brush == null) continue;
            BrushRenderer renderer = brush instanceof PathBrush ? paths : stamps;
            renderer.setBrush(brush);
            float step = effect == Effect.BRUSH ? brush.getStep() : Math.max(1f, action.stack.getStrokePaint() * scale / 5f);
            List<BrushHistory> history = action.stack.getHistoryList();
            if (brush instanceof RandRotBitmapBrush && !history.isEmpty())
                ((RandRotBitmapBrush) brush).setAngleIndex(history.get(0).getIndex());
            // Replays the same start, next and end calls as the live stroke so the smoothing
            // matches; entries after the first are MOVE unless marked UP.
            for (int i = 0; i < history.size(); i++) {
                float x = history.get(i).getPos().x * scale, y = history.get(i).getPos().y * scale;
                event.clear();
                if (i == 0) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    filter.start(x, y, step, event);
                } else if (history.get(i).getAction() == MotionEvent.ACTION_UP) {
                    event.setAction(MotionEvent.ACTION_UP);
                    filter.end(x, y, event);
                } else {
                    event.setAction(MotionEvent.ACTION_MOVE);
                    filter.next(x, y, event);
                }
                renderer.onTouch(event);
            }
            // Each stroke is committed before the next one starts, as endStroke did on screen.
            renderer.draw(layerCanvas);
        }
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // BRUSH paints the strokes straight over the picture; otherwise DST_IN keeps the effect
        // copy only where the mask has alpha, and that copy goes over the picture.
        if (effect == Effect.BRUSH) {
            canvas.drawBitmap(layer, 0, 0, null);
        } else {
            Bitmap shown = makeEffect(background, effect);
            Paint dstIn = new Paint();
            dstIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(shown).drawBitmap(layer, 0, 0, dstIn);
            canvas.drawBitmap(shown, 0, 0, null);
            shown.recycle();
        }
        layer.recycle();
        if (stamps != null) stamps.release();
        for (Bitmap source : sources.values()) source.recycle();
        return out;
    }

    /**
     * A brush like the one the stroke was drawn with, scaled to the export.
     */
    private Brush makeBrush(ItemStack stack, float scale, int wSrc, int hSrc, Map<Integer, Bitmap> sources) {
        MBrushModel model = stack.getmBrushModel();
        if (model == null) return null;
        // The recorded size range is scaled to the export, at least 1 px.
        int min = Math.max(1, Math.round(model.getMin() * scale)), max = Math.max(1, Math.round(model.getMax() * scale));
        Brush brush;
        switch (model.getType()) {
            case PEN:
                brush = new Pen(min, max);
                break;
            case ERASER:
                brush = new Eraser(min, max);
                break;
            case CALLIGRAPHY:
                brush = new Calligraphy(min, max, 20);
                break;
            case BITMAP_BRUSH:
            case RAND_ROT_BITMAP_BRUSH:
                // A failed load drops this stroke only; later strokes with the same uri try again.
                Bitmap source = sources.get(model.getUri());
                if (source == null) {
                    try {
                        source = LoaderBitmap.get(getContext(), Math.max(1, wSrc), Math.max(1, hSrc), model.getUri());
                    } catch (Exception e) {
                        Log.e("DrawingView", "stamp: " + e.getMessage());
                        return null;
                    }
                    sources.put(model.getUri(), source);
                }
                brush = model.getType() == Brushes.TypeBrush.BITMAP_BRUSH
                        ? new BitmapBrush(source, min, max, model.getFrequence(), model.isSticker())
                        : new RandRotBitmapBrush(source, min, max, model.getFrequence(), model.isSticker());
                break;
            default:
                return null;
        }
        // Colour and size fraction as recorded when the stroke started.
        BrushSettings.colorBrush(brush, stack.getColor());
        brush.setSizeInPercentage(stack.getSize() / 100f);
        return brush;
    }

    /**
     * Frees the bitmaps and the brush; no callback follows.
     */
    public void recycle() {
        // Set first so pending posts and export results see it and skip the callback.
        mRecycled = true;
        mCallback = null;
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        if (mBrushes.getBrush() instanceof BitmapBrush) ((BitmapBrush) mBrushes.getBrush()).release();
        free(mUndo);
        free(mRedo);
        if (mLayer != null) mLayer.recycle();
        if (mStampRenderer != null) mStampRenderer.release();
        if (mEffectBitmap != null) mEffectBitmap.recycle();
        mLayer = null;
        mStampRenderer = null;
        mEffectBitmap = null;
        mBackground = null;
        mRenderer = null;
        mStack = null;
    }

    /**
     * Smooths a stroke: from one midpoint of the touched points to the next it follows a quadratic
     * curve bent towards the point between them, sampled every step pixels.
     */
    private static class PointFilter {
        /**
         * mPrev is the last raw point, and mMid the midpoint where the previous curve ended.
         */
        private float mPrevX, mPrevY, mMidX, mMidY, mStep;

        void start(float x, float y, float step, DrawingEvent event) {
            mStep = step;
            mPrevX = mMidX = x;
            mPrevY = mMidY = y;
            event.add(x, y);
        }

        void next(float x, float y, DrawingEvent event) {
            float midX = (mPrevX + x) / 2f, midY = (mPrevY + y) / 2f;
            double length = Math.hypot(mPrevX - mMidX, mPrevY - mMidY) + Math.hypot(midX - mPrevX, midY - mPrevY);
            // At least one sample per call, about one per step along both control legs. Example:
            // legs of 6 and 4 with step 2 give 5 samples.
            int n = Math.max(1, (int) Math.ceil(length / mStep));
            for (int i = 1; i <= n; i++) {
                float t = i / (float) n, u = 1f - t;
                event.add(u * u * mMidX + 2 * u * t * mPrevX + t * t * midX, u * u * mMidY + 2 * u * t * mPrevY + t * t * midY);
            }
            // The next curve begins where this one ended.
            mMidX = midX;
            mMidY = midY;
            mPrevX = x;
            mPrevY = y;
        }

        void end(float x, float y, DrawingEvent event) {
            // next runs only to the midpoint before the end point; the straight run below finishes
            // the stroke on the end point itself.
            next(x, y, event);
            // The last half segment, straight to the end point.
            int n = Math.max(1, (int) Math.ceil(Math.hypot(x - mMidX, y - mMidY) / mStep));
            for (int i = 1; i <= n; i++) {
                float t = i / (float) n;
                event.add(mMidX + (x - mMidX) * t, mMidY + (y - mMidY) * t);
            }
            mMidX = x;
            mMidY = y;
        }
    }
}
