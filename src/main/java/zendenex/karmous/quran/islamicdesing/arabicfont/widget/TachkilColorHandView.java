/*
 * Shows an image that the user can pan, pinch-zoom, mark with colored ovals and sample colors
 * from, and it can strip near-matching pixels from the image. Touches go to dispatchTouchEvent.
 * Two-finger events go to handleZoomAndTransEvent and the scale detector, which update the shared
 * pan and scale. Single-finger events are mapped back through that pan and scale and then build an
 * oval, or move the picker through MoveListener. onDraw applies the same pan and scale to draw the
 * working bitmap, the committed ovals and the live preview. The undo and redo stacks move ovals
 * back and forth and toggle the two buttons, which must be set before any drawing, undo, redo,
 * setup or reset.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TachkilColorHandView extends View {

    /**
     * Lower scale bound; onScale rejects any step that would land at or below it.
     */
    public static final float MIN_SCALE                = 0.4f;
    /**
     * Allowed per-channel difference, exclusive, when pixels are matched against a color for
     * removal.
     */
    public              int   color_tolerance          = 25;
    private static final float MAX_SCALE               = 10.0f;
    private static final float TOUCH_TOLERANCE         = 4;
    private              float pathX;
    private              float pathY;
    /**
     * The default 0.87 is also the value that isZoom and resetZoom treat as the resting, unzoomed
     * scale.
     */
    private              float mScaleFactor            = 0.87f;
    /**
     * Current color of the text oval, kept so getListTachkilPaint can export it.
     */
    private              int   hex_color_txt           = -4473925;
    private              Paint mPaint, mColorTextPaint, livePaint, eraserPaint;
    private              float startX;
    private              float startY;
    private              int   mPointerId;
    /**
     * Last seen screen positions of the first two pointers; onScale uses their midpoint as the
     * zoom focus.
     */
    private final        float[]  mLastX                 = new float[2];
    private final        float[]  mLastY                 = new float[2];
    private              float    mDrawingTranslationX   = 0f;
    private              float    mDrawingTranslationY   = 0f;
    private              int      contentWidth;
    private              int      contentHeight;
    /**
     * Committed ovals in drawing order, each paired with its own Paint copy so later brush color
     * changes leave it unchanged.
     */
    private              Stack<Pair<RectF, Paint>> mTouchPaths;
    /**
     * Ovals removed by undo, waiting for redo.
     */
    private              Stack<Pair<RectF, Paint>> mUndoPaths;
    /**
     * Source image; color removal always reads from here, so changing the tolerance restarts from
     * the untouched pixels rather than compounding.
     */
    private              Bitmap                    bitmap;
    /**
     * Working image that is displayed, sampled by the picker and exported; rebuilt by color
     * removal and replaced by setBGBitmap and setLastBitmap.
     */
    private              Bitmap                    btmOriginal;
    private              Effect                    effect;
    /**
     * isZoom holds the result for the current event; isActiveZoom stays set after a pinch until
     * the next ACTION_UP, which is then swallowed so the pinch never commits an oval.
     */
    private              boolean                   isZoom, isActiveZoom;
    private              ScaleGestureDetector      mScaleGestureDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The new total scale is tried first and the step is rejected if it leaves the
                    // open range (0.4, 10). Returning false lets the detector keep accumulating
                    // the gesture until a step lands in range.
                    float scale = mScaleFactor * detector.getScaleFactor();
                    if (scale >= MAX_SCALE || scale <= MIN_SCALE) {
                        return false;
                    }
                    mScaleFactor = scale;
                    // zoom around the midpoint of the two pointers
                    float focusX = (mLastX[0] + mLastX[1]) / 2f;
                    float focusY = (mLastY[0] + mLastY[1]) / 2f;
                    float dx = focusX - mDrawingTranslationX;
                    float dy = focusY - mDrawingTranslationY;
                    // Keeps the content point under the focus fixed: screen = t + s*c. Example:
                    // focus 500, old pan 100, factor 2 gives dx 400 and a new pan of 500 - 800 =
                    // -300, and that content point still maps to -300 + 800 = 500.
                    mDrawingTranslationX = focusX - dx * detector.getScaleFactor();
                    mDrawingTranslationY = focusY - dy * detector.getScaleFactor();
                    checkBounds();
                    invalidate();
                    return true;
                }
            });
    /**
     * Last color used for pixel removal, exposed by getColorAutoClear.
     */
    private              Integer                   mColor_auto_clear;
    private              Path                      mTouchPath;
    private              RectF                     mRectF;
    private              ITachkilColorViewCallback iTachkilColorViewCallback;
    private              ImageButton               undoButton, redoButton;
    private              boolean                   isColorForText;
    /**
     * Full-image text oval; when it is set, it is drawn beneath all strokes and exported first.
     */
    private              RectF                     color_text;
    /**
     * Set on the first ACTION_DOWN; nothing in this class clears it, so isWork needs at least one
     * touch since creation.
     */
    private              boolean                   isDraw;
    private              PickerColorEntity         pickerColorEntity;
    private              MoveGestureDetector       moveGestureDetector;
    private              boolean                   isOnMove;
    private              boolean                   isCompare;
    private              boolean                   isOnProgress;
    private              RectF                     rectF_;
    private              RectF                     rectFEraser;
    private              RectF                     rectFDraw;
    //add color text
    private              boolean                   addColorText;

    public void setAddColorText(boolean addColorText) {
        this.addColorText = addColorText;
    }

    public TachkilColorHandView(Context context) {
        super(context);
        init();
    }

    public TachkilColorHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TachkilColorHandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isOnProgress() {
        return isOnProgress;
    }

    /**
     * Requires btmOriginal, bitmap and pickerColorEntity to be set. The text oval extends the
     * image by half its size on every side; for a 400x200 image it is (-200, -100, 600, 300). The
     * removal is then redone from the source with the picker's current color and the view is
     * redrawn.
     */
    public void setColor_tolerance(int color_tolerance) {
        if(color_text == null && addColorText) {
            float w = btmOriginal.getWidth() * 0.5f;
            float h = btmOriginal.getHeight() * 0.5f;
            color_text = new RectF(-w, -h, btmOriginal.getWidth() + w, btmOriginal.getHeight() + h);
        }
        this.color_tolerance = color_tolerance;
        eraserColor(pickerColorEntity.getCurrent_color());
    }

    /**
     * Performs the same pixel removal as eraserColor, inline, but without invalidate, so the
     * caller decides when to redraw.
     */
    public void setColor_tolerance_not_invalid(int color_tolerance) {
        if(color_text == null && addColorText) {
            float w = btmOriginal.getWidth() * 0.5f;
            float h = btmOriginal.getHeight() * 0.5f;
            color_text = new RectF(-w, -h, btmOriginal.getWidth() + w, btmOriginal.getHeight() + h);
        }
        this.color_tolerance = color_tolerance;
        mColor_auto_clear = pickerColorEntity.getCurrent_color();
        isOnProgress = true;
        if(iTachkilColorViewCallback != null)
            iTachkilColorViewCallback.showProgress();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int A = Color.alpha(pickerColorEntity.getCurrent_color());
        int R = Color.red(pickerColorEntity.getCurrent_color());
        int G = Color.green(pickerColorEntity.getCurrent_color());
        int B = Color.blue(pickerColorEntity.getCurrent_color());

        // Row-major scan: index = x + y*w, so in a 10-wide bitmap pixel (3,2) is index 23.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final int index = x + (y * w);
                final int currentPixel = pixels[index];
                final int a = Color.alpha(currentPixel);
                final int r = Color.red(currentPixel);
                final int g = Color.green(currentPixel);
                final int b = Color.blue(currentPixel);
                // Each channel must lie strictly inside the target ±tolerance. With tolerance 25
                // and target alpha 255, alpha 231 to 255 match and 230 does not.
                if (
                        (A - color_tolerance) < a && a < (A + color_tolerance)
                                && (R - color_tolerance) < r && r < (R + color_tolerance)
                                && (G - color_tolerance) < g && g < (G + color_tolerance)
                                && (B - color_tolerance) < b && b < (B + color_tolerance)
                ) {
                    // Zero makes the pixel fully transparent.
                    pixels[index] = 0;
                }
            }
        }
        btmOriginal = Bitmap.createBitmap(w, h, bitmap.getConfig());
        btmOriginal.setPixels(pixels, 0, w, 0, 0, w, h);
        if(iTachkilColorViewCallback != null) {
            iTachkilColorViewCallback.goneProgress();
        }
        isOnProgress = false;
    }

    public void setUndoButton(ImageButton undoButton) {
        this.undoButton = undoButton;
    }

    public void setRedoButton(ImageButton redoButton) {
        this.redoButton = redoButton;
    }

    /**
     * Returns null when there is nothing to export. Otherwise the text oval comes first, followed
     * by every stroke with a non-null rect, each sized against btmOriginal, which must then be
     * non-null.
     */
    public List<TachkilPaint> getListTachkilPaint() {
        if(mTouchPaths.size() == 0 && color_text == null) return null;
        List<TachkilPaint> arrayList = new ArrayList<>();
        if(color_text != null) {
            arrayList.add(new TachkilPaint(color_text, hex_color_txt, btmOriginal.getWidth(), btmOriginal.getHeight()));
        }
        for (Pair<RectF, Paint> rectFPaintPair : mTouchPaths) {
            if (rectFPaintPair.first != null)
                arrayList.add(new TachkilPaint(rectFPaintPair.first, rectFPaintPair.second.getColor(), btmOriginal.getWidth(), btmOriginal.getHeight()));
        }
        if (arrayList.size() == 0) return null;
        return arrayList;
    }

    public Bitmap getbtmOriginal() {
        return btmOriginal;
    }

    /**
     * Drops detectors, the picker, the callback and the strokes, and recycles the working bitmap.
     * onDraw then returns early because btmOriginal is null, and the view should not be used for
     * editing afterward.
     */
    public void release() {
        moveGestureDetector = null;
        if (pickerColorEntity != null) {
            pickerColorEntity.release();
            pickerColorEntity = null;
        }
        bitmap = null;
        mScaleGestureDetector = null;
        mTouchPaths.clear();
        iTachkilColorViewCallback = null;
        if (btmOriginal != null && !btmOriginal.isRecycled()) btmOriginal.recycle();
        btmOriginal = null;
    }

    /**
     * Restores saved ovals, converting each against the given bitmap and giving each a copy of
     * mPaint set to its saved color. mPaint is then reset to the default brush color so the
     * restore does not change the current brush.
     */
    public void setup(List<TachkilPaint> mTouchPathsList, Bitmap bitmap) {
        if (mTouchPathsList.size() > 0) this.undoButton.setEnabled(true);
        for (TachkilPaint arrTychkil : mTouchPathsList) {
            mPaint.setColor(arrTychkil.getClr());
            mTouchPaths.add(new Pair(arrTychkil.getRectF(bitmap), new Paint(mPaint)));
        }
        mPaint.setColor(-23296);
    }

    public void compare(boolean isCompare) {
        this.isCompare = isCompare;
        invalidate();
    }

    /**
     * Clears strokes, redo history and any live path. The text oval is recreated only when a
     * source bitmap exists, and the buttons end with undo enabled and redo disabled.
     */
    public void reset() {
        this.mTouchPaths.clear();
        this.mTouchPath = null;
        this.mUndoPaths.clear();
        if(color_text == null && bitmap != null) {
            float w = btmOriginal.getWidth() * 0.5f;
            float h = btmOriginal.getHeight() * 0.5f;
            color_text = new RectF(-w, -h, btmOriginal.getWidth() + w, btmOriginal.getHeight() + h);
        }
        this.undoButton.setEnabled(true);
        this.redoButton.setEnabled(false);
        // A zoomed view animates back, and the animation's setters redraw; otherwise a single
        // redraw is enough.
        if (isZoom())
            resetZoom();
        else
            invalidate();
    }

    /**
     * True only when there is at least one stroke and the user has touched the view.
     */
    public boolean isWork() {
        if (mTouchPaths.size() > 0 && isDraw) return true;
        return false;
    }

    public Integer getColorAutoClear() {
        return mColor_auto_clear;
    }

    public void setColorForText(boolean colorForText) {
        isColorForText = colorForText;
    }

    public void setiTachkilColorViewCallback(ITachkilColorViewCallback iTachkilColorViewCallback) {
        this.iTachkilColorViewCallback = iTachkilColorViewCallback;
    }

    /**
     * Builds the paints. mPaint uses SRC_IN, which keeps the source only where the destination
     * already has alpha, so ovals drawn after the bitmap color only its visible pixels. The live
     * preview paint drops the transfer mode and uses alpha 100 so the in-progress oval shows as a
     * translucent overlay.
     */
    private void init() {
        effect = Effect.COLOR;
        this.mTouchPaths = new Stack<>();
        this.mUndoPaths = new Stack<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(-23296);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mColorTextPaint = new Paint(mPaint);
        mColorTextPaint.setColor(hex_color_txt);
        livePaint = new Paint(mPaint);
        livePaint.setColor(268419072);
        livePaint.setAlpha(100);
        livePaint.setXfermode(null);
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setColor(Color.TRANSPARENT);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Drives the picker; it only acts when effect is PICKER.
        this.moveGestureDetector = new MoveGestureDetector(getContext(), new MoveListener());
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Ignored while a pinch is active so two-finger gestures do not also drag the picker.
            if (effect == Effect.PICKER) {
                if (!isActiveZoom && pickerColorEntity != null) {
                    // The color is sampled at the picker's position before this move is applied,
                    // and is reported only when that position lies inside the working bitmap.
                    if (pickerColorEntity.getX() >= 0 && pickerColorEntity.getX() < btmOriginal.getWidth()
                            && pickerColorEntity.getY() >= 0 && pickerColorEntity.getY() < btmOriginal.getHeight()) {
                        pickerColorEntity.update(btmOriginal.getPixel(pickerColorEntity.getX(), pickerColorEntity.getY()));
                        if (iTachkilColorViewCallback != null)
                            iTachkilColorViewCallback.onPickerColor(pickerColorEntity.getCurrent_color());
                    } else if (pickerColorEntity.getX() - pickerColorEntity.getWidth() < 0 || pickerColorEntity.getX() >= btmOriginal.getWidth() ||
                            pickerColorEntity.getY() - pickerColorEntity.getHeight() < 0 || pickerColorEntity.getY() >= btmOriginal.getHeight()) {
                        pickerColorEntity.update(-11);
                    }
                    // The picker moves even when no color was sampled.
                    handleTranslate(detector.getFocusDelta());
                }
            }
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The super call runs first and its result is discarded; this method always returns true,
        // so the view consumes every touch it receives.
        super.dispatchTouchEvent(event);
        try {
            isZoom = handleZoomAndTransEvent(event);
            // A multi-pointer event cancels any half-drawn oval and is consumed here, never
            // reaching the drawing logic.
            if (isZoom) {
                isActiveZoom = true;
                mRectF = null;
                return true;
            }
            // Undoes pan and zoom so strokes are stored unscaled: with pan 100 and scale 0.5,
            // screen x 300 becomes (300 - 100) / 0.5 = 400.
            event.setLocation((event.getX() - mDrawingTranslationX) / mScaleFactor, (event.getY() - mDrawingTranslationY) / mScaleFactor);
            // The unmasked action is used, so only plain DOWN, MOVE and UP of a single pointer
            // reach the cases below.
            int eventaction = event.getAction();
            final int endX = (int) event.getX();
            final int endY = (int) event.getY();
            moveGestureDetector.onTouchEvent(event);
            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                    isOnMove = true;
                    isDraw = true;
                    // A new empty rect anchors the stroke at the touch-down point; in picker mode
                    // no rect is made, so MOVE and UP leave the strokes untouched.
                    if (effect != Effect.PICKER) {
                        mRectF = new RectF();
                        startX = endX;
                        startY = endY;
                        pathX = startX;
                        pathY = startY;
                    } else if (iTachkilColorViewCallback != null) {
                        iTachkilColorViewCallback.startPicker();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mRectF != null) {
                        touchMove(endX, endY);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The first UP after a pinch only ends the pinch state and commits nothing.
                    if (isActiveZoom) {
                        isActiveZoom = false;
                        return true;
                    }
                    if (mRectF != null) {
                        isOnMove = false;
                        if (effect == Effect.COLOR) {
                            // The paint is copied so the committed oval keeps the color that was
                            // current at commit time.
                            mTouchPaths.add(new Pair<>(mRectF, new Paint(this.mPaint)));
                        } else if (effect == Effect.ERASER) {
                            checkIntersection(mRectF);
                        }
                        mRectF = null;
                        undoButton.setEnabled(true);
                        invalidate();
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Rebuilds btmOriginal from the source bitmap with every pixel near color_sw made transparent.
     * It brackets the work with the progress callbacks and isOnProgress, and redraws before hiding
     * progress.
     */
    private void eraserColor(int color_sw) {
        this.mColor_auto_clear = color_sw;
        isOnProgress = true;
        if(iTachkilColorViewCallback != null)
            iTachkilColorViewCallback.showProgress();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int A = Color.alpha(color_sw);
        int R = Color.red(color_sw);
        int G = Color.green(color_sw);
        int B = Color.blue(color_sw);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final int index = x + (y * w);
                final int currentPixel = pixels[index];
                final int a = Color.alpha(currentPixel);
                final int r = Color.red(currentPixel);
                final int g = Color.green(currentPixel);
                final int b = Color.blue(currentPixel);
                if (
                        (A - color_tolerance) < a && a < (A + color_tolerance)
                                && (R - color_tolerance) < r && r < (R + color_tolerance)
                                && (G - color_tolerance) < g && g < (G + color_tolerance)
                                && (B - color_tolerance) < b && b < (B + color_tolerance)
                ) {
                    pixels[index] = 0;
                }
            }
        }
        btmOriginal = Bitmap.createBitmap(w, h, bitmap.getConfig());
        btmOriginal.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
        if(iTachkilColorViewCallback != null)
            iTachkilColorViewCallback.goneProgress();
        isOnProgress = false;
    }

    /**
     * Applies the same near-color removal to a caller-supplied bitmap and returns a new one. The
     * input is recycled, so the caller must not use it afterward.
     */
    public Bitmap eraserColor(Bitmap bitmap, int color_sw) {
        isOnProgress = true;
        if(iTachkilColorViewCallback != null)
            iTachkilColorViewCallback.showProgress();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int A = Color.alpha(color_sw);
        int R = Color.red(color_sw);
        int G = Color.green(color_sw);
        int B = Color.blue(color_sw);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final int index = x + (y * w);
                final int currentPixel = pixels[index];
                final int a = Color.alpha(currentPixel);
                final int r = Color.red(currentPixel);
                final int g = Color.green(currentPixel);
                final int b = Color.blue(currentPixel);
                if (
                        (A - color_tolerance) < a && a < (A + color_tolerance)
                                && (R - color_tolerance) < r && r < (R + color_tolerance)
                                && (G - color_tolerance) < g && g < (G + color_tolerance)
                                && (B - color_tolerance) < b && b < (B + color_tolerance)
                ) {
                    pixels[index] = 0;
                }
            }
        }
        Bitmap btm = Bitmap.createBitmap(w, h, bitmap.getConfig());
        btm.setPixels(pixels, 0, w, 0, 0, w, h);
        if (!bitmap.isRecycled()) bitmap.recycle();
        return btm;
    }

    /**
     * Finds only the first committed oval whose bounds overlap the eraser rect. It subtracts the
     * eraser's oval from that oval's shape and writes the bounds of what remains back into the
     * stored rect, changing that stroke in place; later overlapping ovals are left alone.
     */
    private void checkIntersection(RectF rectFEraser) {
        Path path = new Path();
        path.addOval(rectFEraser, Path.Direction.CCW);
        for (Pair<RectF, Paint> rectFPaintPair : mTouchPaths) {
            RectF rectF_temp = new RectF(rectFPaintPair.first);
            // intersect mutates rectF_temp into the overlap area, which is what rectF_ and
            // rectFDraw receive.
            if (!rectF_temp.intersect(new RectF(rectFEraser))) {
                continue;
            }
            this.rectF_ = new RectF(rectF_temp);
            Path path_1 = new Path();
            path_1.addOval(rectFPaintPair.first, Path.Direction.CCW);
            path_1.op(path, Path.Op.DIFFERENCE);
            path_1.computeBounds(rectFPaintPair.first, true);
            this.rectFDraw = new RectF(rectF_temp);
            return;
        }
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public Effect getEffect() {
        return effect;
    }

    /**
     * Returns false for single-pointer events, so they fall through to drawing. Multi-pointer
     * events feed the scale detector and pan the content, and the method then returns true.
     */
    public boolean handleZoomAndTransEvent(MotionEvent event) {
        super.onTouchEvent(event);
        try {
            if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) && (event.getPointerCount() == 1)) {
                return false;
            } else if (!(event.getPointerCount() > 1)) {
                return false;
            }

            mScaleGestureDetector.onTouchEvent(event);

            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    mPointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    final int pointerIndex = event.findPointerIndex(mPointerId);
                    if (pointerIndex != -1) {
                        // The pan moves by how far the tracked pointer travelled since the
                        // previous event's first-pointer position.
                        mDrawingTranslationX += event.getX(pointerIndex) - mLastX[0];
                        mDrawingTranslationY += event.getY(pointerIndex) - mLastY[0];
                    }
                    break;

            }

            // Stored after the switch so the next event's delta and onScale's focus use this
            // event's positions.
            mLastX[0] = event.getX(0);
            mLastY[0] = event.getY(0);

            if (event.getPointerCount() > 1) {
                mLastX[1] = event.getX(1);
                mLastY[1] = event.getY(1);
            }

            // Every two-finger event is clamped and redrawn, even when nothing moved.
            checkBounds();
            invalidate();
        } catch (Exception e) {
        }
        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (btmOriginal == null || btmOriginal.isRecycled()) return;

        canvas.clipRect(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.clipRect(0, 0, btmOriginal.getWidth(), btmOriginal.getHeight());
        // Clears the clipped image area before drawing so transparent pixels do not show stale
        // content.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Compare mode shows the untouched source and hides all ovals, while the picker is still
        // drawn.
        if (bitmap != null && isCompare)
            canvas.drawBitmap(bitmap, 0, 0, null);
        else
            canvas.drawBitmap(btmOriginal, 0, 0, null);
        if (!isCompare) {
            if(color_text != null) {
                canvas.drawOval(color_text, mColorTextPaint);
            }
            for (Pair<RectF, Paint> rectFPaintPair : mTouchPaths) {
                canvas.drawOval(rectFPaintPair.first, rectFPaintPair.second);
            }
            if(isOnMove && mTouchPath != null) {
                canvas.drawPath(mTouchPath, this.mPaint);
            }
            if (isOnMove && mRectF != null) {
                canvas.drawOval(mRectF, livePaint);
            }
        }
        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
            pickerColorEntity.draw(canvas, null);
        }
    }

    /**
     * Keeps the image from being panned out of reach. When the scaled content is narrower than a
     * sixth of the view, its centre must stay inside the view. Otherwise at least a sixth of the
     * view must stay covered. Example: view 1200 wide (minimum 200), content 1000, pan -900 gives
     * -900 + 1000 = 100 < 200, so the pan becomes -800; pan 1100 exceeds 1000 and becomes 1000.
     */
    protected void checkBounds() {
        int w = btmOriginal.getWidth();
        int h = btmOriginal.getHeight();
        contentWidth = (int) (w * mScaleFactor);
        contentHeight = (int) (h * mScaleFactor);
        final float minVisibleWidth = getWidth() / 6f;
        final float minVisibleHeight = getHeight() / 6f;
        if (contentWidth < minVisibleWidth) {
            if (mDrawingTranslationX < -contentWidth / 2f) {
                mDrawingTranslationX = -contentWidth / 2f;
            } else if (mDrawingTranslationX > getWidth() - contentWidth / 2f) {
                mDrawingTranslationX = getWidth() - contentWidth / 2f;
            }
        } else {
            if (mDrawingTranslationX > getWidth() - minVisibleWidth) {
                mDrawingTranslationX = getWidth() - minVisibleWidth;
            } else if (mDrawingTranslationX + contentWidth < minVisibleWidth) {
                mDrawingTranslationX = minVisibleWidth - contentWidth;
            }
        }
        if (contentHeight < minVisibleHeight) {
            if (mDrawingTranslationY < -contentHeight / 2f) {
                mDrawingTranslationY = -contentHeight / 2f;
            } else if (mDrawingTranslationY > getHeight() - contentHeight / 2f) {
                mDrawingTranslationY = getHeight() - contentHeight / 2f;
            }
        } else {
            if (mDrawingTranslationY > getHeight() - minVisibleHeight) {
                mDrawingTranslationY = getHeight() - minVisibleHeight;
            } else if (mDrawingTranslationY + contentHeight < minVisibleHeight) {
                mDrawingTranslationY = minVisibleHeight - contentHeight;
            }

        }
        if (iTachkilColorViewCallback != null)
            iTachkilColorViewCallback.onZoom(isZoom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (btmOriginal == null) {
            mDrawingTranslationY = 1f;
            mDrawingTranslationX = 1f;
            mScaleFactor = 1f;
            contentWidth = w;
            contentHeight = h;
            if (iTachkilColorViewCallback != null)
                iTachkilColorViewCallback.onSizeChanged();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Ignores jitter under 4 px on both axes. Once beyond it, the rect spans the start and current
     * points through min/max, so dragging in any direction gives a valid rect. A tap that never
     * moves commits the all-zero rect.
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - startX);
        float dy = Math.abs(y - startY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            this.mRectF.left = Math.min(startX, x);
            this.mRectF.top = Math.min(startY, y);
            this.mRectF.right = Math.max(startX, x);
            this.mRectF.bottom = Math.max(startY, y);
        }
    }

    private void touchUp() {
        this.mTouchPath.lineTo(pathX, pathY);
        this.undoButton.setEnabled(true);
    }

    /**
     * Fits the image into the padded area. When both dimensions are too big, it uses the height
     * ratio unless that still overflows the width: 2000x3000 in 1000x1500 gives 0.5. When only the
     * width is too big, 2000x1000 gives 1000/2000 = 0.5. When the image fits, or a dimension
     * exactly equals its limit in the one-sided cases, it returns 0.87.
     */
    private float calcAppropriateScaleFactor(final int width, final int height) {
        float widthLimit = getWidth() - getPaddingStart() - getPaddingEnd();
        float heightLimit = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width > widthLimit && height > heightLimit) {
            float ratio = heightLimit / height;
            if ((int) (width * ratio) > widthLimit) {
                ratio = widthLimit / width;
            }
            return ratio;
        } else if ((width > widthLimit) && (height < heightLimit)) {
            return widthLimit / width;
        } else if ((width < widthLimit) && (height > heightLimit)) {
            return heightLimit / height;
        }
        return 0.87f;
    }

    /**
     * Must run after layout because it reads the view size. It sets the working bitmap, picks the
     * fitting scale and centres it: padded width 1000 with a 2000 px image at 0.5 gives a pan of
     * 0.
     */
    public void setBGBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        float widthLimit = getWidth() - getPaddingStart() - getPaddingEnd();
        float heightLimit = getHeight() - getPaddingTop() - getPaddingBottom();
        this.btmOriginal = bitmap;
        mScaleFactor = calcAppropriateScaleFactor(btmOriginal.getWidth(), btmOriginal.getHeight());
        mDrawingTranslationX = (widthLimit - btmOriginal.getWidth() * mScaleFactor) / 2f;
        mDrawingTranslationY = (heightLimit - btmOriginal.getHeight() * mScaleFactor) / 2f;
        invalidate();
    }

    /**
     * In text mode this recolors the full-image text oval. If none exists, a stroke whose left
     * edge is -w/2, matching the text oval's shape as saved and restored through setup, is adopted
     * and removed from the strokes so it is not drawn twice; failing that, a new oval is built.
     * Otherwise it sets the stroke color, and the preview uses that color only when its brightness
     * exceeds 60, otherwise a fixed fallback, always at alpha 100.
     */
    public void setColorBrush(int clSw) {
        if (isColorForText) {
            this.hex_color_txt = clSw;
                mColorTextPaint.setColor(clSw);
                if (color_text == null) {
                    float w = btmOriginal.getWidth() * 0.5f;
                    int idx = -1;
                    if (mTouchPaths.size() > 0) {
                        for (int i = 0; i < mTouchPaths.size(); i++) {
                            Pair<RectF, Paint> rectFPaintPair = mTouchPaths.get(i);
                            if (rectFPaintPair.first.left == -w) {
                                color_text = rectFPaintPair.first;
                                idx = i;
                                break;
                            }
                        }
                    }
                    if (color_text == null) {
                        float h = btmOriginal.getHeight() * 0.5f;
                        color_text = new RectF(-w, -h, btmOriginal.getWidth() + w, btmOriginal.getHeight() + h);
                    } else if (idx != -1) {
                        mTouchPaths.remove(idx);
                    }
                }
                invalidate();
        } else {
            this.mPaint.setColor(clSw);
            if (Utils.brightness(clSw) > 60)
                livePaint.setColor(clSw);
             else
                livePaint.setColor(268419072);
            livePaint.setAlpha(100);
        }
    }

    /**
     * Sets the stroke and preview colors exactly as the non-text branch of setColorBrush does,
     * ignoring isColorForText.
     */
    public void setColorBrushEraser(int colorBrush) {
        this.mPaint.setColor(colorBrush);
        if (Utils.brightness(colorBrush) > 60)
            livePaint.setColor(colorBrush);
        else
            livePaint.setColor(268419072);
        livePaint.setAlpha(100);
    }

    /**
     * The size is converted from dp to pixels before it is applied as the eraser paint's stroke
     * width.
     */
    public void setStrokeSize(int size) {
        eraserPaint.setStrokeWidth(Utils.dp2px(getContext(), size));
    }

    /**
     * Moves the newest oval to the redo stack, disables undo when no strokes remain and enables
     * redo.
     */
    public void undo() {
        if (this.mTouchPaths.size() > 0) {
            Pair<RectF, Paint> pathPaintPair = this.mTouchPaths.pop();
            this.mUndoPaths.push(pathPaintPair);
            if (mTouchPaths.isEmpty())
                this.undoButton.setEnabled(false);
            this.redoButton.setEnabled(true);
            invalidate();
        }
    }

    /**
     * Moves the most recently undone oval back onto the strokes and updates both buttons.
     */
    public void redo() {
        if(this.mUndoPaths.size() > 0) {
            Pair<RectF, Paint> pathPaintPair = this.mUndoPaths.pop();
            this.mTouchPaths.push(pathPaintPair);
            if (this.mUndoPaths.isEmpty())
                this.redoButton.setEnabled(false);
            this.undoButton.setEnabled(true);
            invalidate();
        }
    }

    /**
     * Sets the current scale factor.
     *
     * @param scaleFactor
     */
    public void setScaleFactor(float scaleFactor) {
        // resetZoom animates the property named "scaleFactor", which resolves to this setter, so
        // renaming it breaks the animation.
        mScaleFactor = scaleFactor;
        invalidate(); // Redraw preview
    }

    /**
     * Sets the drawing translation on the X axis.
     *
     * @param x
     */
    public void setDrawingTranslationX(float x) {
        // Target of the "drawingTranslationX" animation in resetZoom; no bounds check is applied
        // here.
        mDrawingTranslationX = x;
        invalidate(); // Redraw preview
    }

    /**
     * Sets the drawing translation on the Y axis.
     *
     * @param y
     */
    public void setDrawingTranslationY(float y) {
        // Target of the "drawingTranslationY" animation in resetZoom.
        mDrawingTranslationY = y;
        invalidate(); // Redraw preview
    }

    public boolean isZoom() {
        // Any scale other than exactly 0.87, or any non-zero pan, counts as zoomed; this value is
        // passed to onZoom from checkBounds.
        return (mScaleFactor != 0.87f || mDrawingTranslationX != 0 || mDrawingTranslationY != 0);
    }

    public Stack<Pair<RectF, Paint>> getmTouchPaths() {
        return mTouchPaths;
    }

    /**
     * Animates scale to 0.87 and the pan to centre the image in the full view width and height,
     * running all three animations together.
     */
    public void resetZoom() {
        final float x = (getWidth() - (btmOriginal.getWidth() * 0.87f)) / 2f;
        final float y = (getHeight() - (btmOriginal.getHeight() * 0.87f)) / 2f;
        ObjectAnimator objectAnimator_scale = ObjectAnimator.ofFloat(this, "scaleFactor", mScaleFactor, 0.87f);
        ObjectAnimator objectAnimator_translateX = ObjectAnimator.ofFloat(this, "drawingTranslationX", mDrawingTranslationX, x);
        ObjectAnimator objectAnimator_translateY = ObjectAnimator.ofFloat(this, "drawingTranslationY", mDrawingTranslationY, y);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator_scale, objectAnimator_translateX, objectAnimator_translateY);
        animatorSet.start();
    }

    /**
     * Replaces the working bitmap with a mutable copy of the given one, recycling the previous
     * working bitmap first.
     */
    public void setLastBitmap(Bitmap bitmap) {
        if (btmOriginal != null && !btmOriginal.isRecycled()) btmOriginal.recycle();
        btmOriginal = bitmap.copy(bitmap.getConfig(), true);
        invalidate();
    }

    /**
     * Switches to picker mode, creating the picker sized to the working bitmap once and reusing it
     * afterwards. If the picker lies within the image area offset by the pan, the pixel at its
     * position minus the pan is sampled and reported.
     */
    public void showPicker() {
        if (btmOriginal == null) return;
        setEffect(Effect.PICKER);
        if (pickerColorEntity == null) {
            pickerColorEntity = new PickerColorEntity(new Layer(), btmOriginal.getWidth(), btmOriginal.getHeight());
        }
        pickerColorEntity.setVisible(true);
        if (btmOriginal == null) {
            pickerColorEntity.moveToCanvasCenter();
        } else {
            if (pickerColorEntity.getX() >= mDrawingTranslationX && pickerColorEntity.getX() < mDrawingTranslationX + btmOriginal.getWidth()
                    && pickerColorEntity.getY() >= mDrawingTranslationY && pickerColorEntity.getY() < mDrawingTranslationY + btmOriginal.getHeight()) {
                int pixel = btmOriginal.getPixel(((int) (pickerColorEntity.getX() - mDrawingTranslationX))
                        , (int) (pickerColorEntity.getY() - mDrawingTranslationY));
                pickerColorEntity.update(pixel);
                if (iTachkilColorViewCallback != null)
                    iTachkilColorViewCallback.onPickerColor(pickerColorEntity.getCurrent_color());
            }
        }
        invalidate();
    }

    /**
     * Same as showPicker but without invalidate, so the picker appears on the next redraw
     * triggered elsewhere.
     */
    public void showPicker_NotInvalid() {
        if (btmOriginal == null) return;
        setEffect(Effect.PICKER);
        if (pickerColorEntity == null) {
            pickerColorEntity = new PickerColorEntity(new Layer(), btmOriginal.getWidth(), btmOriginal.getHeight());
        }
        pickerColorEntity.setVisible(true);
        if (btmOriginal == null) {
            pickerColorEntity.moveToCanvasCenter();
        } else {
            if (pickerColorEntity.getX() >= mDrawingTranslationX && pickerColorEntity.getX() < mDrawingTranslationX + btmOriginal.getWidth()
                    && pickerColorEntity.getY() >= mDrawingTranslationY && pickerColorEntity.getY() < mDrawingTranslationY + btmOriginal.getHeight()) {
                int pixel = btmOriginal.getPixel(((int) (pickerColorEntity.getX() - mDrawingTranslationX))
                        , (int) (pickerColorEntity.getY() - mDrawingTranslationY));
                pickerColorEntity.update(pixel);
                if (iTachkilColorViewCallback != null)
                    iTachkilColorViewCallback.onPickerColor(pickerColorEntity.getCurrent_color());
            }
        }
    }

    public PickerColorEntity getPickerColorEntity() {
        return pickerColorEntity;
    }

    /**
     * Returns to oval drawing; the picker is hidden but kept, so showPicker reuses it.
     */
    public void gonePicker() {
        setEffect(Effect.COLOR);
        if (pickerColorEntity != null) {
            pickerColorEntity.setVisible(false);
            invalidate();
        }
    }

    /**
     * Each axis is checked on its own, so the picker can keep sliding along one axis when the
     * other would leave the view. The delta is divided by the bitmap size before it is posted to
     * the layer.
     */
    private void handleTranslate(PointF delta) {
        boolean needInvalidation = false;
        if (pickerColorEntity != null) {

            final PointF absoluteCenter = pickerColorEntity.absoluteCenter();
            // limit entity center to be within canvas area
            float testX = absoluteCenter.x + delta.x;
            float testY = absoluteCenter.y + delta.y;

            if (testX >= 0 && testX <= getWidth()) {
                pickerColorEntity.getLayer().postTranslate(delta.x / btmOriginal.getWidth(), 0.0f);
                needInvalidation = true;
            }
            if (testY >= 0 && testY <= getHeight()) {
                pickerColorEntity.getLayer().postTranslate(0, delta.y / btmOriginal.getHeight());
                needInvalidation = true;
            }
            if (needInvalidation) {
                invalidate();
            }
        }
    }

    /**
     * COLOR commits dragged ovals, ERASER trims the first overlapping oval, and PICKER moves the
     * picker and samples colors.
     */
    public enum Effect {
        COLOR,
        ERASER,
        PICKER
    }

    /**
     * Receives size, picker, zoom and progress events; every call site checks it for null, so it
     * is optional.
     */
    public interface ITachkilColorViewCallback {
        void onSizeChanged();

        void onPickerColor(int clr);

        void startPicker();

        void onZoom(boolean isZoom);

        void showProgress();
        void goneProgress();
    }
}
