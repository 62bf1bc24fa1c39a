/*
 * Abstract base for a drawable, movable canvas item whose position is stored in a Layer as
 * fractions of the canvas size, together with its scale, rotation, skew, flips and opacity.
 * updateMatrix turns the layer into a Matrix, and mapPoints turns the corner array srcPoints into
 * destPoints. The edge getters, the hit test, the border drawing and the snapping all read those
 * mapped corners, so they are current only after draw, pointInLayerRect or updateMap has run.
 * During a drag, isCheckLine and the two rotate checks pin the layer to the canvas center, to
 * other entities' edges or to right angles, using decaying hold values that persist until
 * resetGravity. Subclasses supply size, bitmaps and drawContent, and per-subtype snapshots on two
 * stacks provide undo and redo.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FaceCheckType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.LineSelect;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class MotionEntity implements Serializable {
    /**
     * Undo history. layerStack holds snapshots with the newest, current state on top, and
     * undoneLayer holds snapshots popped by undo so that redo can push them back. Each pair
     * carries a subtype-specific attribute object, or null, plus a Layer.
     */
    private final Stack<Pair<Serializable, Layer>> undoneLayer = new Stack<>();
    private final Stack<Pair<Serializable, Layer>> layerStack = new Stack<>();
    /**
     * Extra uniform scale. updateMatrix applies it first, and it also sizes the box used for the
     * center. resizeCanvas sets it to 1; until something assigns it, it keeps the float default of
     * 0.
     */
    protected float holyScale;
    /**
     * Ten floats form five x,y pairs: the four corners in the order top-left, top-right,
     * bottom-right, bottom-left, then the first corner again. The repeated corner lets the outline
     * be drawn as a closed loop with two drawLines calls. updateSrcPoint fills srcPoints, and
     * destPoints holds the same points after matrix.mapPoints.
     */
    protected final float[] destPoints = new float[10];
    protected final float[] srcPoints = new float[10];
    /**
     * Paint for the snap guide lines and the equal-gap rectangles. setBorderPaint copies the
     * border stroke width into it.
     */
    private final Paint linePaint = new Paint();
    /**
     * Scratch points reused by pointInLayerRect, so a hit test allocates no new points.
     */
    private final PointF pA = new PointF();
    private final PointF pB = new PointF();
    private final PointF pC = new PointF();
    private final PointF pD = new PointF();
    /**
     * Gap rectangles of equal width (horizontal list) or equal height (vertical list), found by
     * isCheckLine. drawLineCheck paints a list only when it holds two or more.
     */
    private final List<RectF> rectListHorizontalCheck = new ArrayList<>();
    private final List<RectF> rectListVerticalCheck = new ArrayList<>();
    /**
     * Entities that currently share a row guide (horizontal list) or a column guide (vertical
     * list) with this one. isCheckLine fills them while it finds guides and then searches them for
     * equal gaps.
     */
    private final List<MotionEntity> listEntityHorizontalCheked = new ArrayList<>();
    private final List<MotionEntity> listEntityVerticalCheked = new ArrayList<>();
    /**
     * Working rectangle while gaps are measured. It ends up as one of the gap rectangles, or null.
     */
    private RectF currentRectCheck;
    protected Layer layer;
    /**
     * Snap thresholds in pixels, computed from minScreen on the first isCheckLine call, when
     * factor is still 0. factor is the decay per call and factorDiff the capture distance.
     * factorDiff2 is twice that and is the distance at which canvas-center checks begin.
     */
    float factor;
    float factorDiff;
    float factorDiff2;
    /**
     * Rotation hold strength, set from minScreen by whichever rotate check runs first. The field
     * is shared by isCheckRotateCenter and isCheckRotateCenterL, so the first one called fixes the
     * values for both.
     */
    float mGravityRotate = 0;
    boolean isCheckRotate;
    /**
     * Release thresholds. A hold counter that drops below limit (canvas center), limitGroup (equal
     * gaps) or limitRotate (rotation) ends that hold.
     */
    float limit;
    float limitGroup;
    float limitRotate;
    /**
     * mGravity is the starting hold for a canvas-center snap and mGravityInObject the starting
     * hold for an equal-gap group. Both are set lazily together with factor.
     */
    float mGravity = 0;
    float mGravityInObject = 0;
    /**
     * Remaining canvas-center hold on each axis. While it is nonzero, that axis is pinned and the
     * finger position is mostly ignored until the value decays below limit.
     */
    float mGravityY = 0;
    float mGravityX = 0;
    float factorRotate;
    float mCurrentGravityRotate;
    /**
     * Remaining hold after equal gaps are found in a row (horizontal) or a column (vertical).
     */
    float mGravityHorizontalList = 0;
    float mGravityVerticalList = 0;
    /**
     * factorDiff times 1.1, expressed as a fraction of the canvas width or height. It is the nudge
     * applied when an equal-gap hold ends through a finished guide line.
     */
    float factorEntityX;
    float factorEntityY;
    /**
     * Nudge, as a canvas fraction, stored when a canvas-center hold starts and used on its
     * release. isCheckLine clears it at the end of any call in which that axis hold is zero.
     */
    float factorDiffPosX;
    float factorDiffPosY;
    /**
     * Capture windows in degrees: rDiff for isCheckRotateCenter and rDiffL for
     * isCheckRotateCenterL.
     */
    float rDiff = 4;
    float rDiffL = 1;
    protected int minScreen;
    protected int canvasWidth;
    protected int canvasHeight;
    /**
     * Guide lines toward other entities, each tied to one edge of this entity. lineTopX,
     * lineCenterX and lineRight run along a shared x; lineTopY, lineCenterY and lineBottom run
     * along a shared y. Null means that edge has no guide.
     */
    private LineSelect lineCenterX;
    private LineSelect lineBottom;
    private LineSelect lineRight;
    private LineSelect lineTopX;
    private LineSelect lineTopY;
    private LineSelect lineCenterY;
    private float canvasCenterX;
    private float canvasCenterY;
    /**
     * Which edge of this entity sits on the canvas center line for each axis, or null. When set,
     * drawLineCheck draws the full-length center line.
     */
    private FaceCheckType isFaceCheckX;
    private FaceCheckType isFaceCheckY;
    /**
     * Center in canvas pixels, cached by updateMatrix and read by getCenterX, getCenterY and
     * absoluteCenter(int, int).
     */
    private float centerX;
    private float centerY;
    private Paint borderPaint;
    /**
     * Weak link to the owning view, used to reach every other entity of the selected template. A
     * weak reference does not keep the view reachable.
     */
    private WeakReference<MView> weakReference;
    private boolean isSelected;
    private boolean isMove;
    private boolean isChange = false;
    private boolean isOnProgress;
    private boolean isShowBorder = true;
    private boolean isLeftPressed;
    private boolean isRightPressed;
    private boolean isTopPressed;
    private boolean isBottomPressed;
    private boolean isVisible = true;
    private boolean isModified = false;
    protected Matrix matrix = new Matrix();
    /**
     * True once the finger has lifted. While it is true, draw leaves out the snap guides.
     */
    private boolean isUpMotionEvent = false;
    /**
     * Only when isTextChecked and isEntityChecked are both true does draw fall back to the plain
     * checked outline. Each drawLineCheck call clears isEntityChecked.
     */
    private boolean isEntityChecked;
    private boolean isTextChecked = false;
    private int index;
    private RectSelectEntity rectSelectEntity;

    public void setRectSelectEntity(RectSelectEntity rectSelectEntity) {
        this.rectSelectEntity = rectSelectEntity;
    }

    public RectSelectEntity getRectSelectEntity() {
        return rectSelectEntity;
    }

    public boolean isOnProgress() {
        return isOnProgress;
    }

    public void setOnProgress(boolean onProgress) {
        isOnProgress = onProgress;
    }

    /**
     * The canvas size captured here turns the layer's fractional position into pixels. minScreen,
     * the shorter side, scales every snap and rotate threshold.
     */
    public MotionEntity(Layer layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.canvasCenterX = canvasWidth * .5f;
        this.canvasCenterY = canvasHeight * .5f;
        this.minScreen = Math.min(canvasWidth, canvasHeight);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffDA0C81);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public boolean isModified() {
        return isModified;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public boolean isLeftPressed() {
        return isLeftPressed;
    }

    public void setLeftPressed(boolean leftPressed) {
        isLeftPressed = leftPressed;
    }

    public boolean isRightPressed() {
        return isRightPressed;
    }

    public void setRightPressed(boolean rightPressed) {
        isRightPressed = rightPressed;
    }

    public boolean isTopPressed() {
        return isTopPressed;
    }

    public void setTopPressed(boolean topPressed) {
        isTopPressed = topPressed;
    }

    public boolean isBottomPressed() {
        return isBottomPressed;
    }

    public void setBottomPressed(boolean bottomPressed) {
        isBottomPressed = bottomPressed;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Wraps the view in a new WeakReference on each call. It must be called before
     * resetAllGravity. isCheckLine and drawLineCheck skip their work with other entities while it
     * is unset.
     */
    public void setWeakReference(MView weakReference) {
        this.weakReference = new WeakReference<>(weakReference);
    }

    /**
     * Lifting the finger also clears every hold, guide and gap list, so the next drag starts with
     * no snap state.
     */
    public void onUpMotionEvent(boolean isUpMotionEvent) {
        this.isUpMotionEvent = isUpMotionEvent;
        resetGravity();
    }

    /**
     * Sets the flag without the snap reset that onUpMotionEvent performs.
     */
    public void setUpMotionEvent(boolean isUpMotionEvent) {
        this.isUpMotionEvent = isUpMotionEvent;
    }

    public void setShowBorder(boolean showBorder) {
        isShowBorder = showBorder;
    }

    public boolean isShowBorder() {
        return isShowBorder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean select) {
        isSelected = select;

    }


    /**
     * Builds the layer-to-canvas transform. Every call is a pre-concatenation, so points are
     * transformed in reverse order: scaled by holyScale, skewed, moved to the layer position,
     * rotated about the center, then scaled and flipped about the center. Example: a 1000 x 800
     * canvas, layer x 0.1 and y 0.2, width 200, height 100 and holyScale 1 give a translate of
     * (100, 160) and a center of (200, 210).
     */
    public void updateMatrix() {
        matrix.reset();
        float scaleX = layer.getScaleX();
        float scaleY = layer.getScaleY();
        // Rounded here but not in absoluteCenter, so centerX can differ from absoluteCenter().x by
        // up to half a pixel.
        float translateX = Math.round(layer.getX() * canvasWidth);
        float translateY = Math.round(layer.getY() * canvasHeight);
        float angle = layer.getRotationInDegrees();
        centerX = translateX + (getWidth() * holyScale * 0.5f);
        centerY = translateY + (getHeight() * holyScale * 0.5f);
        // The horizontal flip flag negates the Y scale and the vertical flag negates the X scale.
        // The getters with Flip in their name follow this same pairing when they choose corners.
        scaleY = layer.isFlipHorizontal() ? scaleY * -1 : scaleY;
        scaleX = layer.isFlipVertical() ? scaleX * -1 : scaleX;
        matrix.preScale(scaleX, scaleY, centerX, centerY);
        matrix.preRotate(angle, centerX, centerY);
        matrix.preTranslate(translateX, translateY);
        matrix.preSkew(layer.getSkewX(), layer.getSkewY());
        matrix.preScale(holyScale, holyScale);

    }

    public void setIsFaceCheckX(FaceCheckType isFaceCheckX) {
        this.isFaceCheckX = isFaceCheckX;
    }

    public void setIsFaceCheckY(FaceCheckType isFaceCheckY) {
        this.isFaceCheckY = isFaceCheckY;
    }

    public float getCanvasCenterX() {
        return canvasCenterX;
    }

    public float getCanvasCenterY() {
        return canvasCenterY;
    }

    /**
     * These plain corner getters read destPoints directly, so they match the visible box edges
     * only while the layer is neither rotated nor flipped. getRight is the x of the second corner
     * and getBottom the y of the third.
     */
    public float getTopLeftX() {
        return destPoints[0];
    }

    public float getRight() {
        return destPoints[2];
    }

    public float getBottom() {
        return destPoints[5];
    }

    public float getTopLeftY() {
        return destPoints[1];
    }


    /**
     * Center in canvas pixels from the unrounded layer position, usable before updateMatrix has
     * run. It adds half of the holyScale-sized box rather than the layer-scaled one, because layer
     * scale acts about the center and leaves it in place.
     */
    public PointF absoluteCenter() {
        float translateX = layer.getX() * canvasWidth;
        float translateY = layer.getY() * canvasHeight;
        float centerX = translateX + (getWidth() * holyScale * 0.5f);
        float centerY = translateY + (getHeight() * holyScale * 0.5f);
        return new PointF(centerX, centerY);
    }

    /**
     * Rescales the center cached by the last updateMatrix to another surface size. Example: center
     * x 500 on a 1000-wide canvas becomes 250 on a 500-wide screen.
     */
    public PointF absoluteCenter(int screenWidth, int screenHeight) {
        return new PointF(centerX / canvasWidth * screenWidth, centerY / canvasHeight * screenHeight);
    }

    /**
     * Same as absoluteCenter(), but with a caller-given width and height instead of getWidth and
     * getHeight.
     */
    public PointF getAbsoluteCenter(float width, float height) {
        float translateX = layer.getX() * canvasWidth;
        float translateY = layer.getY() * canvasHeight;
        float centerX = translateX + (width * holyScale * 0.5f);
        float centerY = translateY + (height * holyScale * 0.5f);
        return new PointF(centerX, centerY);
    }


    /**
     * Clears all per-drag snap state: both axis holds, both equal-gap holds, the center markers,
     * pending nudges, guide lines, gap rectangles and aligned-entity lists. The lazily computed
     * thresholds are kept.
     */
    public void resetGravity() {
        mGravityY = 0f;
        mGravityX = 0f;
        mGravityVerticalList = 0f;
        mGravityHorizontalList = 0f;
        this.isFaceCheckX = null;
        this.isFaceCheckY = null;
        factorDiffPosY = 0f;
        factorDiffPosX = 0f;
        resetLine();
        rectListHorizontalCheck.clear();
        rectListVerticalCheck.clear();
        listEntityVerticalCheked.clear();
        listEntityHorizontalCheked.clear();
        currentRectCheck = null;
        isEntityChecked = false;

    }

    /**
     * Clears the snap state of every entity in the selected template, this one included. The weak
     * reference must already be set.
     */
    public void resetAllGravity() {
        if (weakReference.get() != null) {
            for (Pair<MotionEntity, EntityAction> pair : weakReference.get().getSelectedTemplate().getMotionEntityList()) {
                pair.first.resetGravity();
            }

        }
    }

    /**
     * Center the entity would have at normalized position (tX, tY), computed without moving it.
     */
    public PointF absoluteCenter(float tX, float tY) {
        float translateX = tX * canvasWidth;
        float translateY = tY * canvasHeight;
        float centerX = translateX + (getWidth() * holyScale * 0.5f);
        float centerY = translateY + (getHeight() * holyScale * 0.5f);
        return new PointF(centerX, centerY);
    }


    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * Puts the center at the given fraction of the canvas. moveToCanvas below does exactly the
     * same.
     */
    public void moveToPos(float posX, float posY) {
        moveCenterTo(new PointF(canvasWidth * posX, canvasHeight * posY));
    }


    public void moveToCanvasCenter() {
        moveCenterTo(new PointF(canvasWidth * 0.5f, canvasHeight * 0.5f));
    }

    public void moveToCanvas(float posX, float posY) {
        moveCenterTo(new PointF(canvasWidth * posX, canvasHeight * posY));
    }

    /**
     * Places a box of the given width and height so its center lands on pointF. Unlike
     * moveCenterTo, it writes x and y outright instead of translating.
     */
    public void moveToEntityCenter(PointF pointF, float width, float height) {
        layer.setX((pointF.x - (width * .5f)) / canvasWidth);
        layer.setY((pointF.y - (height * .5f)) / canvasHeight);
    }

    /**
     * Translates by the difference between the wanted center and the current one, expressed as
     * canvas fractions. Example: a canvas 1000 wide, a current center x of 200 and a target of 500
     * give tX 0.3.
     */
    public void moveCenterTo(PointF newCenterPoint) {
        PointF currentCenterPoint = absoluteCenter();
        float tX = (newCenterPoint.x - currentCenterPoint.x) / canvasWidth;
        float tY = (newCenterPoint.y - currentCenterPoint.y) / canvasHeight;
        layer.postTranslate(tX, tY);
    }

    /**
     * Horizontal-only version. It writes x directly instead of calling postTranslate.
     */
    public void moveCenterTo(float newCenterPointX) {
        PointF currentCenterPoint = absoluteCenter();
        float tX = (newCenterPointX - currentCenterPoint.x) / canvasWidth;
        layer.setX(layer.getX() + tX);
    }

    /**
     * Places the scaled right edge at the given x. Layer scale acts about the center, so the
     * scaled box starts (w - w*s)/2 to the right of the unscaled one. Example: w 200, s 0.5 and
     * target 600 give a left of 450 px, and the scaled box then spans 500 to 600.
     */
    public void moveToEnd(float newCenterPointX) {
        float tX = (newCenterPointX - getWidth() + (getWidth() - (getWidth() * getLayer().getScaleX())) * .5f) / canvasWidth;
        layer.setX(tX);
    }


    /**
     * Hit test against the transformed box. The matrix is rebuilt and the corners remapped first;
     * the quad A-B-C-D is then split along diagonal A-C into two triangles. This also refreshes
     * destPoints for the other getters.
     */
    public boolean pointInLayerRect(PointF point) {
        updateMatrix();

        matrix.mapPoints(destPoints, srcPoints);
        pA.x = destPoints[0];
        pA.y = destPoints[1];
        pB.x = destPoints[2];
        pB.y = destPoints[3];
        pC.x = destPoints[4];
        pC.y = destPoints[5];
        pD.x = destPoints[6];
        pD.y = destPoints[7];

        return MathUtils.pointInTriangle(point, pA, pB, pC) || MathUtils.pointInTriangle(point, pA, pD, pC);
    }


    /**
     * Remaps the corners with the current matrix without rebuilding it, so layer changes made
     * since the last updateMatrix are not reflected.
     */
    public void updateMap() {
        matrix.mapPoints(destPoints, srcPoints);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Draws one frame. If both history stacks are empty, the current state is pushed first, so the
     * first draw records the baseline that undo returns to. The matrix is rebuilt and the corners
     * remapped before drawContent, so the subclass and the border both use this frame's geometry.
     */
    public final void draw(Canvas canvas, Paint drawingPaint) {
        if (layerStack.isEmpty() && undoneLayer.isEmpty())
            addStack();

        updateMatrix();
        canvas.save();
        matrix.mapPoints(destPoints, srcPoints);

        // A null paint is allowed and simply gets no opacity from here.
        if (drawingPaint != null) {
            drawingPaint.setAlpha(getLayer().getOpacity_value());
        }

        drawContent(canvas, drawingPaint);

        // At most one decoration is drawn. The selected outline with guides comes first; otherwise
        // the plain outline for a checked item; otherwise, for a ShapeMaskEntity with a border
        // paint, only the guides while the finger is down.
        if (isSelected() && isShowBorder()) {
            drawSelectedBg(canvas);
        } else if (isTextChecked && isEntityChecked) {
            drawTextCheckedBg(canvas);
        } else if (borderPaint != null && this instanceof ShapeMaskEntity && !isUpMotionEvent) {
            drawLineCheck(canvas);
        }
        canvas.restore();
    }


    protected abstract void drawContent(Canvas canvas, Paint drawingPaint);

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract Bitmap getBitmap();

    public abstract Bitmap getCopyBitmap();

    /**
     * getmY and getmX give the top-left of the layer-scaled box in canvas pixels, before rotation.
     * Example: y 0.2 on an 800-high canvas, height 100 and scaleY 0.8 give 160 + 10 = 170.
     */
    public float getmY() {
        return (layer.getY() * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);
    }

    public float getmX() {
        return (layer.getX() * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
    }

    /**
     * Inverse of getmX and getmY: converts a pixel position of the scaled box's left or top edge
     * back to the layer's normalized x or y. Example: x 110, width 200, scaleX 0.9, canvas 1000
     * give (110 - 10) / 1000 = 0.1.
     */
    public float getAbsolutX(float x) {
        return (x - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f)) / canvasWidth;
    }

    public float getAbsolutY(float y) {
        return (y - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f)) / canvasHeight;
    }


    // Moves the layer to (x, y), snapping it to the canvas center and to the edges of other entities.
    public boolean isCheckLine(float x, float y) {
        // Stays false while any hold is pinning the layer. The end of the method sets it.
        boolean result = false;
        // Thresholds are computed only once, from minScreen. Example with minScreen 1000: factor
        // 0.15, factorDiff 9, factorDiff2 18, mGravity 0.384, mGravityInObject 3, limit about
        // 0.00115 and limitGroup 1.5. On a 1000-wide canvas, factorEntityX is 0.0099.
        if (factor == 0) {
            factor = minScreen * 0.00015f;
            factorDiff = minScreen * 0.009f;
            factorDiff2 = factorDiff * 2;
            factorEntityX = (factorDiff * 1.1f) / canvasWidth;
            factorEntityY = (factorDiff * 1.1f) / canvasHeight;
            mGravity = minScreen * 0.000384f;
            mGravityInObject = minScreen * 0.003f;
            limit = mGravity * 0.003f;
            limitGroup = minScreen * 0.0015f;
        }

        // Canvas-center snap on X. It is considered while a hold is running, or when the current
        // left edge, right edge or center lies within factorDiff2 of the canvas center. Otherwise
        // the layer follows x and both X holds are cleared.
        if (mGravityX != 0 ||
                Math.abs(getTopLeftX() - canvasCenterX) <= factorDiff2 ||
                Math.abs(getRight() - canvasCenterX) <= factorDiff2 ||
                Math.abs(getCenterX() - canvasCenterX) <= factorDiff2
        ) {
            // No hold yet, so the proposed x is tested against the center line edge by edge. The
            // first edge that would cross, or come within factorDiff of, the line on this move
            // wins; later edges are skipped once one matches.
            if (mGravityX == 0f) {
                factorDiffPosX = 0f;
                this.isFaceCheckX = null;
                // mX is where the scaled left edge would be at x. The test is two-sided. Coming
                // from the right, the edge snaps when it would move below center + factorDiff.
                // Coming from the left, it snaps when it would reach center - factorDiff.
                float mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
                if (getTopLeftX() >= canvasCenterX && mX < canvasCenterX + factorDiff) {
                    this.isFaceCheckX = FaceCheckType.TOP_X;
                    lineTopX = null;
                    // x is chosen so the scaled left edge lands exactly on the canvas center. The
                    // entity guide for that edge is dropped, because the center snap takes its
                    // place.
                    mX = canvasCenterX - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
                    layer.setX(mX / canvasWidth);
                } else if (getTopLeftX() < canvasCenterX && mX >= canvasCenterX - factorDiff) {
                    this.isFaceCheckX = FaceCheckType.TOP_X;
                    lineTopX = null;
                    mX = canvasCenterX - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
                    layer.setX(mX / canvasWidth);
                }

                if (isFaceCheckX != FaceCheckType.TOP_X) {
                    // The center test uses the unscaled half-width, since layer scale keeps the
                    // center fixed. Example: canvas 1000 and width 200 give a snapped x of (500 -
                    // 100) / 1000 = 0.4.
                    mX = (x * canvasWidth) + (getWidth() * .5f);
                    if (getCenterX() >= canvasCenterX && mX < canvasCenterX + factorDiff) {
                        this.isFaceCheckX = FaceCheckType.CENTER_X;
                        lineCenterX = null;
                        mX = canvasCenterX - (getWidth() * .5f);
                        layer.setX(mX / canvasWidth);
                    } else if (getCenterX() < canvasCenterX && mX >= canvasCenterX - factorDiff) {
                        this.isFaceCheckX = FaceCheckType.CENTER_X;
                        lineCenterX = null;
                        mX = canvasCenterX - (getWidth() * .5f);
                        layer.setX(mX / canvasWidth);
                    }
                }
                if (isFaceCheckX != FaceCheckType.TOP_X && isFaceCheckX != FaceCheckType.CENTER_X) {
                    // The scaled right edge at x is the left offset plus the scaled width. A match
                    // sets x so that this edge lies on the canvas center.
                    mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f) + (getWidth() * getLayer().getScaleX());
                    if (getRight() >= canvasCenterX && mX < canvasCenterX + factorDiff) {
                        this.isFaceCheckX = FaceCheckType.RIGHT;
                        lineRight = null;
                        mX = (canvasCenterX - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f)) - (getWidth() * getLayer().getScaleX());
                        layer.setX(mX / canvasWidth);

                    } else if (getRight() < canvasCenterX && mX >= canvasCenterX - factorDiff) {
                        this.isFaceCheckX = FaceCheckType.RIGHT;
                        lineRight = null;
                        mX = (canvasCenterX - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f)) - (getWidth() * getLayer().getScaleX());
                        layer.setX(mX / canvasWidth);
                    }
                }
                // With no snap and no row-gap hold, the layer follows x. After a snap, a hold of
                // mGravity starts and a nudge of 1.1 factorDiff is stored for its release. While a
                // row-gap hold runs, neither happens, so that hold keeps the position.
                if (this.isFaceCheckX == null && mGravityHorizontalList == 0f) {
                    getLayer().setX(x);

                } else if (this.isFaceCheckX != null && mGravityHorizontalList == 0f) {
                    mGravityX = mGravity;
                    factorDiffPosX = (factorDiff * 1.1f) / canvasWidth;

                }
            } else {
                // Hold running, so it decays by factor each call. Example with minScreen 1000:
                // 0.384, 0.234, 0.084, then below limit, so the layer stays pinned for about three
                // moves.
                mGravityX -= factor;
                if (mGravityX < limit) {
                    mGravityX = 0f;
                    // On release, if guide lines or a Y hold are in play, the layer jumps to x.
                    // Otherwise it is pushed factorDiffPosX from its held spot toward x, which is
                    // 1.1 factorDiff, just past the capture distance factorDiff.
                    if (lineTopX != null || lineCenterX != null || lineRight != null || mGravityY != 0f) {
                        getLayer().setX(x);
                        factorDiffPosX = 0f;
                    } else {
                        getLayer().setX(getLayer().getX() + getFactorSigne(getLayer().getX(), x, factorDiffPosX));
                    }
                } else if (isFaceCheckX == null) {
                    getLayer().setX(x);
                }
            }
        } else {
            getLayer().setX(x);
            this.isFaceCheckX = null;
            mGravityX = 0f;
            mGravityHorizontalList = 0f;
        }

        // Canvas-center snap on Y, entered under the same conditions as on X but using the top,
        // bottom and center.
        if (mGravityY != 0 ||
                Math.abs(getTopLeftY() - canvasCenterY) <= factorDiff2 ||
                Math.abs(getBottom() - canvasCenterY) <= factorDiff2 ||
                Math.abs(getCenterY() - canvasCenterY) <= factorDiff2
        ) {
            // Unlike X, all three edge tests run and each match overwrites the previous one. When
            // several edges match on one move, center beats bottom and bottom beats top.
            if (mGravityY == 0f) {
                factorDiffPosY = 0f;
                this.isFaceCheckY = null;
                float mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);
                if (getTopLeftY() >= canvasCenterY && mY < canvasCenterY + factorDiff) {
                    this.isFaceCheckY = FaceCheckType.TOP_Y;
                    lineTopY = null;
                    mY = canvasCenterY - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);
                    layer.setY(mY / canvasHeight);
                } else if (getTopLeftY() < canvasCenterY && mY >= canvasCenterY - factorDiff) {
                    this.isFaceCheckY = FaceCheckType.TOP_Y;
                    lineTopY = null;
                    mY = canvasCenterY - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);
                    layer.setY(mY / canvasHeight);

                }

                // Same crossing test for the scaled bottom edge. A match sets y so that edge lies
                // on the center line.
                mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f) + (getHeight() * getLayer().getScaleY());
                if (getBottom() >= canvasCenterY && mY < canvasCenterY + factorDiff) {
                    this.isFaceCheckY = FaceCheckType.BOTTOM;
                    lineBottom = null;
                    mY = (canvasCenterY - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f)) - (getHeight() * getLayer().getScaleY());
                    layer.setY(mY / canvasHeight);

                } else if (getBottom() < canvasCenterY && mY >= canvasCenterY - factorDiff) {
                    this.isFaceCheckY = FaceCheckType.BOTTOM;
                    lineBottom = null;
                    mY = (canvasCenterY - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f)) - (getHeight() * getLayer().getScaleY());
                    layer.setY(mY / canvasHeight);

                }

                // The center test uses the unscaled half-height, for the same reason as on X.
                mY = (y * canvasHeight) + (getHeight() * .5f);
                if (getCenterY() >= canvasCenterY && mY < canvasCenterY + factorDiff) {
                    this.isFaceCheckY = FaceCheckType.CENTER_Y;
                    lineCenterY = null;
                    mY = (canvasCenterY) - (getHeight() * .5f);
                    layer.setY(mY / canvasHeight);

                } else if (getCenterY() < canvasCenterY && mY >= canvasCenterY - factorDiff) {
                    this.isFaceCheckY = FaceCheckType.CENTER_Y;
                    lineCenterY = null;
                    mY = (canvasCenterY) - (getHeight() * .5f);
                    layer.setY(mY / canvasHeight);

                }

                if (this.isFaceCheckY == null && mGravityVerticalList == 0f) {
                    getLayer().setY(y);

                } else if (this.isFaceCheckY != null && mGravityVerticalList == 0f) {
                    mGravityY = mGravity;
                    factorDiffPosY = (factorDiff * 1.1f) / canvasHeight;

                }
            } else {
                // While X is also held, the Y hold is cut to the smaller hold minus factorDiff.
                // That falls below limit at once (with minScreen 1000, 0.384 - 9), so a Y hold
                // ends on the first decaying call made during an X hold.
                if (mGravityX == 0f)
                    mGravityY -= factor;
                else
                    mGravityY = Math.min(mGravityY, mGravityX) - factorDiff;

                // On release, the layer takes y directly when guide lines, a column-gap hold or an
                // X hold are present.
                if (mGravityY < limit) {
                    mGravityY = 0f;
                    if (lineTopY != null || lineCenterY != null || lineBottom != null || mGravityVerticalList != 0f || mGravityX != 0f) {
                        getLayer().setY(y);
                        factorDiffPosY = 0f;
                    } else {
                        getLayer().setY(factorDiffPosY + y);
                    }
                } else if (isFaceCheckY == null) {
                    getLayer().setY(y);
                }
            }
        } else {
            getLayer().setY(y);
            this.isFaceCheckY = null;
            mGravityY = 0f;
            mGravityVerticalList = 0f;
        }

        //HORIZONTAL
        if (mGravityX == 0f) {
            if (lineTopX != null) {
                lineTopX.setUpdate();
                lineTopX.posGravity(factor);
                if (lineTopX.isDone()) {
                    if (factorDiffPosX != 0) {
                        getLayer().setX(x);

                    } else {
                        if (mGravityHorizontalList != 0) {
                            getLayer().setX(x + getFactorSigne(getLayer().getX(), x, factorEntityX));
                            mGravityHorizontalList = 0f;
                        }
                    }
                } else {
                    mGravityY = 0f;
                }
            }
            if (lineRight != null) {
                lineRight.setUpdate();
                lineRight.posGravity(factor);
                if (lineRight.isDone()) {
                    if (factorDiffPosX != 0) {
                        getLayer().setX(x);
                    } else {
                        if (mGravityHorizontalList != 0) {
                            getLayer().setX(x + getFactorSigne(getLayer().getX(), x, factorEntityX));
                            mGravityHorizontalList = 0f;
                        }
                    }
                } else {
                    mGravityY = 0f;
                }
            }
            if (lineCenterX != null) {
                lineCenterX.setUpdate();
                lineCenterX.posGravity(factor);
                if (lineCenterX.isDone()) {
                    if (factorDiffPosX != 0) {
                        getLayer().setX(x);

                    } else {
                        if (mGravityHorizontalList != 0) {
                            getLayer().setX(x + getFactorSigne(getLayer().getX(), x, factorEntityX));
                            mGravityHorizontalList = 0f;
                        }
                    }
                } else {
                    mGravityY = 0f;
                }
            }
        }
        //VERTICAL
        if (mGravityY == 0F) {
            if (lineTopY != null) {
                lineTopY.setUpdate();
                lineTopY.posGravity(factor);
                if (lineTopY.isDone()) {
                    if (factorDiffPosY != 0) {
                        getLayer().setY(y);

                    } else {
                        if (mGravityVerticalList != 0) {
                            getLayer().setY(y + getFactorSigne(getLayer().getY(), y, factorEntityY));
                            mGravityVerticalList = 0f;
                        }
                    }
                } else {
                    mGravityX = 0f;
                }
            }
            if (lineBottom != null) {
                lineBottom.setUpdate();
                lineBottom.posGravity(factor);
                if (lineBottom.isDone()) {
                    if (factorDiffPosY != 0) {
                        getLayer().setY(y);

                    } else {
                        if (mGravityVerticalList != 0) {
                            getLayer().setY(y + getFactorSigne(getLayer().getY(), y, factorEntityY));
                            mGravityVerticalList = 0f;
                        }
                    }
                } else {
                    mGravityX = 0f;
                }
            }
            if (lineCenterY != null) {
                lineCenterY.setUpdate();
                lineCenterY.posGravity(factor);
                if (lineCenterY.isDone()) {
                    if (factorDiffPosY != 0) {
                        getLayer().setY(y);

                    } else {
                        if (mGravityVerticalList != 0) {
                            getLayer().setY(y + getFactorSigne(getLayer().getY(), y, factorEntityY));
                            mGravityVerticalList = 0f;
                        }
                    }
                } else {
                    mGravityX = 0f;
                }
            }
        }
        //RESET
        if (lineTopX == null && lineCenterX == null && lineRight == null && mGravityX == 0f && mGravityHorizontalList == 0f && factorDiffPosX == 0f) {
            getLayer().setX(x);
        }

        if (lineTopY == null && lineCenterY == null && lineBottom == null && mGravityY == 0f && mGravityVerticalList == 0f && factorDiffPosY == 0f) {
            getLayer().setY(y);
        }


        // Entity snapping. Each other entity in the template that is marked ADD, and is visible
        // both itself and on its layer, is compared edge by edge. Row guides (lineTopY,
        // lineCenterY, lineBottom) come first, then column guides (lineTopX, lineCenterX,
        // lineRight). A guide is skipped for an edge that is already on the canvas center.
        if (weakReference != null && weakReference.get().getSelectedTemplate().getMotionEntityList() != null) {
            for (Pair<MotionEntity, EntityAction> pair : weakReference.get().getSelectedTemplate().getMotionEntityList()) {
                if (this != pair.first && pair.second == EntityAction.ADD) {
                    if (!pair.first.isVisible() || !pair.first.getLayer().isVisible()) continue;
                    MotionEntity entityToCheckLine = pair.first;
                    boolean inRowList = false;
                    if (isFaceCheckY != FaceCheckType.TOP_Y) {
                        // A guide that exists, is not done and has not been advanced this call is
                        // widened to reach every other entity on the same line. The other entity's
                        // far corner goes to updateEnd when this entity is to its left; otherwise
                        // its near corner goes to updateStart. Such entities join the row list.
                        if (lineTopY != null && !lineTopY.isDone()) {
                            if (lineTopY != null && !lineTopY.isUpdate()) {
                                float mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);

                                if (getTopLeftY() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                        getTopLeftY() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineTopY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    } else {
                                        lineTopY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }

                                    inRowList = true;
                                }
                                if (getTopLeftY() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                        getTopLeftY() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineTopY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                    } else {
                                        lineTopY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                    }

                                    inRowList = true;
                                }
                                if (getTopLeftY() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                        getTopLeftY() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineTopY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineTopY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    }
                                    inRowList = true;
                                }
                                if (inRowList) {
                                    listEntityHorizontalCheked.add(entityToCheckLine);
                                }
                            }
                        } else {
                            // With no guide, or a finished one, a new match is looked for. The
                            // other entity's top, center and bottom are each tried. The last match
                            // decides the line, while the snap position tempMin keeps the first
                            // match.
                            float mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f);
                            LineSelect lineInEntity = null;
                            float tempMin = 0;
                            if (getTopLeftY() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                    getTopLeftY() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {
                                // tempMin is the y that puts this entity's scaled top on the
                                // matched edge. Example: height 100, scaleY 0.8, canvas 800 and
                                // other top 300 give (300 - 10) / 800 = 0.3625. That is 290 px, so
                                // the scaled top sits at 290 + 10 = 300.
                                tempMin = ((entityToCheckLine.getTopLeftY() - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f))) / canvasHeight;
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                }

                            }
                            if (getTopLeftY() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                    getTopLeftY() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {
                                if (tempMin == 0) {
                                    tempMin = ((entityToCheckLine.getCenterY() - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f))) / canvasHeight;
                                }
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                }

                            }
                            if (getTopLeftY() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                    getTopLeftY() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {

                                if (tempMin == 0) {
                                    tempMin = ((entityToCheckLine.getBottom() - ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f))) / canvasHeight;
                                }
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            // A computed position of exactly 0 reads as no match here and is not
                            // applied. When a line was created, the row list is reset to just this
                            // other entity.
                            if (tempMin != 0) {
                                layer.setY(tempMin);
                            }
                            // While no entity matches, the guide stays null. Once an entity
                            // creates it, the remaining entities go through the widening branch
                            // above instead of replacing it.
                            this.lineTopY = lineInEntity;
                            if (lineTopY != null) {
                                listEntityHorizontalCheked.clear();
                                listEntityHorizontalCheked.add(entityToCheckLine);
                            }
                        }

                    }
                    if (isFaceCheckY != FaceCheckType.CENTER_Y) {
                        if (lineCenterY != null && !lineCenterY.isDone()) {
                            if (lineCenterY != null && !lineCenterY.isUpdate()) {
                                // Center-row guide, built the same way. mY is the unscaled center
                                // at y.
                                float mY = (y * canvasHeight) + ((getHeight()) * .5f);
                                boolean found = false;
                                if (getCenterY() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                        getCenterY() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineCenterY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    } else {
                                        lineCenterY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getCenterY() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                        getCenterY() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineCenterY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                    } else {
                                        lineCenterY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                    }
                                    found = true;
                                }
                                if (getCenterY() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                        getCenterY() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineCenterY.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineCenterY.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    }
                                    found = true;
                                }
                                // Each entity is listed once per row: if the top guide already
                                // added it in this iteration (inRowList), the center guide does
                                // not add it again.
                                if (found && lineTopY == null || found && !inRowList) {
                                    listEntityHorizontalCheked.add(entityToCheckLine);
                                    inRowList = true;
                                }
                            }
                        } else {
                            float mY = (y * canvasHeight) + ((getHeight()) * .5f);
                            LineSelect lineInEntity = null;
                            float tempY = 0;
                            if (getCenterY() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                    getCenterY() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {
                                // tempY puts the scaled center on the matched edge: the edge minus
                                // the scale offset minus half the scaled height. Example: height
                                // 100, scaleY 0.8 and edge 300 give 300 - 10 - 40 = 250 px, so the
                                // scaled center lands at 250 + 10 + 40 = 300.
                                float scaleY = (getHeight() * getLayer().getScaleY());
                                float abs = (getHeight() - scaleY) * .5f;
                                abs = (entityToCheckLine.getTopLeftY() - abs) - (scaleY * 0.5f);
                                tempY = (abs) / canvasHeight;
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                }

                            }
                            if (getCenterY() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                    getCenterY() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {
                                if (tempY == 0) {
                                    float scaleY = (getHeight() * getLayer().getScaleY());
                                    float abs = (getHeight() - scaleY) * .5f;
                                    abs = (entityToCheckLine.getCenterY() - abs) - (scaleY * 0.5f);
                                    tempY = (abs) / canvasHeight;
                                }

                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                }

                            }
                            if (getCenterY() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                    getCenterY() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {
                                if (tempY == 0) {
                                    float scaleY = (getHeight() * getLayer().getScaleY());
                                    float abs = (getHeight() - scaleY) * .5f;
                                    abs = (entityToCheckLine.getBottom() - abs) - (scaleY * 0.5f);
                                    tempY = (abs) / canvasHeight;
                                }

                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            // A center snap is applied only when there is no top guide, so a top
                            // match takes priority.
                            if (lineTopY == null) {
                                if (tempY != 0) {
                                    layer.setY(tempY);
                                    listEntityHorizontalCheked.clear();
                                    listEntityHorizontalCheked.add(entityToCheckLine);
                                }
                            }


                            this.lineCenterY = lineInEntity;
                        }
                    }
                    if (isFaceCheckY != FaceCheckType.BOTTOM) {
                        if (lineBottom != null && !lineBottom.isDone()) {
                            if (lineBottom != null && !lineBottom.isUpdate()) {
                                float mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f) + (getHeight() * getLayer().getScaleY());
                                boolean found = false;
                                if (getBottom() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                        getBottom() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineBottom.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    } else {
                                        lineBottom.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getBottom() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                        getBottom() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineBottom.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                    } else {
                                        lineBottom.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                    }
                                    found = true;
                                }
                                if (getBottom() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                        getBottom() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {

                                    if (getTopLeftX() < entityToCheckLine.getTopLeftX()) {
                                        lineBottom.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineBottom.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    }
                                    found = true;
                                }
                                if (found && lineTopY == null && lineCenterY == null || found && !inRowList) {
                                    listEntityHorizontalCheked.add(entityToCheckLine);
                                }
                            }
                        } else {
                            // Bottom-row guide. mY is the scaled bottom edge at y.
                            float mY = (y * canvasHeight) + ((getHeight() - (getHeight() * getLayer().getScaleY())) * .5f) + (getHeight() * getLayer().getScaleY());
                            LineSelect lineInEntity = null;
                            float tempY = 0;
                            if (getBottom() >= entityToCheckLine.getTopLeftY() && mY < entityToCheckLine.getTopLeftY() + factorDiff ||
                                    getBottom() < entityToCheckLine.getTopLeftY() && mY >= entityToCheckLine.getTopLeftY() - factorDiff) {
                                // tempY puts the scaled bottom on the matched edge: the edge minus
                                // the offset minus the whole scaled height.
                                float scaleY = (getHeight() * getLayer().getScaleY());
                                float abs = (getHeight() - scaleY) * .5f;
                                abs = (entityToCheckLine.getTopLeftY() - abs) - (scaleY);
                                tempY = (abs) / canvasHeight;
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                }

                            }
                            if (getBottom() >= entityToCheckLine.getCenterY() && mY < entityToCheckLine.getCenterY() + factorDiff ||
                                    getBottom() < entityToCheckLine.getCenterY() && mY >= entityToCheckLine.getCenterY() - factorDiff) {

                                if (tempY == 0) {
                                    float scaleY = (getHeight() * getLayer().getScaleY());
                                    float abs = (getHeight() - scaleY) * .5f;
                                    abs = (entityToCheckLine.getCenterY() - abs) - (scaleY);
                                    tempY = (abs) / canvasHeight;
                                }
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getCenterY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getCenterY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getCenterY());
                                }

                            }
                            if (getBottom() >= entityToCheckLine.getBottom() && mY < entityToCheckLine.getBottom() + factorDiff ||
                                    getBottom() < entityToCheckLine.getBottom() && mY >= entityToCheckLine.getBottom() - factorDiff) {

                                if (tempY == 0) {
                                    float scaleY = (getHeight() * getLayer().getScaleY());
                                    float abs = (getHeight() - scaleY) * .5f;
                                    abs = (entityToCheckLine.getBottom() - abs) - (scaleY);
                                    tempY = (abs) / canvasHeight;
                                }
                                if (getTopLeftX() > entityToCheckLine.getTopLeftX()) {
                                    lineInEntity = new LineSelect(mGravity, limit, getRight(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, getTopLeftX(), entityToCheckLine.getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            // A bottom snap applies only when neither a top nor a center guide
                            // exists.
                            if (lineCenterY == null && lineTopY == null) {
                                if (tempY != 0) {
                                    layer.setY(tempY);
                                    listEntityHorizontalCheked.clear();
                                    listEntityHorizontalCheked.add(entityToCheckLine);
                                }
                            }
                            this.lineBottom = lineInEntity;
                        }
                    }

                    // The column guides mirror the row guides, using x and width. This entity's
                    // left, center and right are tested against the other's left, center x and
                    // right. Each line spans from this entity's near end to the other's far end,
                    // and matches fill the column list.
                    boolean inColumnList = false;
                    if (isFaceCheckX != FaceCheckType.TOP_X) {
                        if (lineTopX != null && !lineTopX.isDone()) {
                            if (lineTopX != null && !lineTopX.isUpdate()) {
                                float mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
                                if (getTopLeftX() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                        getTopLeftX() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineTopX.updateEnd(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineTopX.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }
                                    inColumnList = true;
                                }
                                if (getTopLeftX() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                        getTopLeftX() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineTopX.updateEnd(entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineTopX.updateStart(entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                    }
                                    inColumnList = true;
                                }
                                if (getTopLeftX() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                        getTopLeftX() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineTopX.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineTopX.updateStart(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    }
                                    inColumnList = true;
                                }
                                if (inColumnList) {
                                    listEntityVerticalCheked.add(entityToCheckLine);
                                }
                            }
                        } else {
                            // Logs the current guide value every time this branch runs, once per
                            // other entity per move.
                            Log.e("lineTopX", "lineTopX" + lineTopX);
                            float mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f);
                            LineSelect lineInEntity = null;
                            float tempX = 0;
                            if (getTopLeftX() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                    getTopLeftX() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {
                                // tempX puts the scaled left edge on the matched x. As on Y, the
                                // first match sets the position and the last match sets the line.
                                tempX = ((entityToCheckLine.getTopLeftX() - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f))) / canvasWidth;
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getTopLeftX() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                    getTopLeftX() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {

                                if (tempX == 0) {
                                    tempX = ((entityToCheckLine.getCenterX() - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f))) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getBottom(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getTopLeftY(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getTopLeftX() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                    getTopLeftX() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {
                                if (tempX == 0) {
                                    tempX = ((entityToCheckLine.getRight() - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f))) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            // As for rows, a target of exactly 0 is treated as no match.
                            if (tempX != 0) {
                                layer.setX(tempX);
                            }
                            this.lineTopX = lineInEntity;
                            if (lineTopX != null) {
                                listEntityVerticalCheked.clear();
                                listEntityVerticalCheked.add(entityToCheckLine);
                            }
                        }
                    }
                    if (isFaceCheckX != FaceCheckType.CENTER_X) {
                        if (lineCenterX != null && !lineCenterX.isDone()) {
                            if (lineCenterX != null && !lineCenterX.isUpdate()) {
                                float mX = (x * canvasWidth) + (getWidth() * .5f);
                                boolean found = false;
                                if (getCenterX() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                        getCenterX() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineCenterX.updateEnd(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineCenterX.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getCenterX() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                        getCenterX() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineCenterX.updateEnd(entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineCenterX.updateStart(entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getCenterX() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                        getCenterX() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineCenterX.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineCenterX.updateStart(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (found && lineTopX == null || found && !inColumnList) {
                                    listEntityVerticalCheked.add(entityToCheckLine);
                                    inColumnList = true;
                                }
                            }
                        } else {
                            float mX = (x * canvasWidth) + (getWidth() * .5f);
                            LineSelect lineInEntity = null;
                            float tempX = 0;
                            if (getCenterX() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                    getCenterX() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {
                                float scaleX = (getWidth() * getLayer().getScaleX());
                                float abs = (getWidth() - scaleX) * .5f;
                                // Center-x snap: the matched x minus the scale offset minus half
                                // the scaled width.
                                abs = (entityToCheckLine.getTopLeftX() - abs) - (scaleX * .5f);
                                tempX = (abs) / canvasWidth;
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getCenterX() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                    getCenterX() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {
                                if (tempX == 0) {
                                    float scaleX = (getWidth() * getLayer().getScaleX());
                                    float abs = (getWidth() - scaleX) * .5f;
                                    abs = (entityToCheckLine.getCenterX() - abs) - (scaleX * .5f);
                                    tempX = (abs) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getBottom(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getTopLeftY(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getCenterX() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                    getCenterX() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {
                                if (tempX == 0) {
                                    float scaleX = (getWidth() * getLayer().getScaleX());
                                    float abs = (getWidth() - scaleX) * .5f;
                                    abs = (entityToCheckLine.getRight() - abs) - (scaleX * .5f);
                                    tempX = (abs) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            // The center-x snap applies only without a left guide. The right-edge
                            // snap below needs neither a left nor a center guide.
                            if (lineTopX == null) {
                                if (tempX != 0) {
                                    layer.setX(tempX);
                                    listEntityVerticalCheked.clear();
                                    listEntityVerticalCheked.add(entityToCheckLine);
                                }
                            }

                            this.lineCenterX = lineInEntity;
                        }
                    }
                    if (isFaceCheckX != FaceCheckType.RIGHT) {
                        if (lineRight != null && !lineRight.isDone()) {
                            if (lineRight != null && !lineRight.isUpdate()) {
                                float mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f) + (getWidth() * getLayer().getScaleX());
                                boolean found = false;
                                if (getRight() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                        getRight() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineRight.updateEnd(entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineRight.updateStart(entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getRight() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                        getRight() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineRight.updateEnd(entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                    } else {
                                        lineRight.updateStart(entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (getRight() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                        getRight() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {

                                    if (getTopLeftY() < entityToCheckLine.getTopLeftY()) {
                                        lineRight.updateEnd(entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                    } else {
                                        lineRight.updateStart(entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                    }
                                    found = true;
                                }
                                if (found && lineTopX == null && lineCenterX == null || found && !inColumnList) {
                                    listEntityVerticalCheked.add(entityToCheckLine);
                                }
                            }
                        } else {
                            float mX = (x * canvasWidth) + ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f) + (getWidth() * getLayer().getScaleX());
                            LineSelect lineInEntity = null;
                            float tempX = 0;
                            if (getRight() >= entityToCheckLine.getTopLeftX() && mX < entityToCheckLine.getTopLeftX() + factorDiff ||
                                    getRight() < entityToCheckLine.getTopLeftX() && mX >= entityToCheckLine.getTopLeftX() - factorDiff) {
                                float scaleX = (getWidth() * getLayer().getScaleX());
                                float abs = (getWidth() - scaleX) * .5f;
                                // Right-edge snap: the matched x minus the offset minus the full
                                // scaled width.
                                abs = (entityToCheckLine.getTopLeftX() - abs) - (scaleX);
                                tempX = (abs) / canvasWidth;
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getBottom(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getTopLeftX(), getTopLeftY(),
                                            entityToCheckLine.getTopLeftX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getRight() >= entityToCheckLine.getCenterX() && mX < entityToCheckLine.getCenterX() + factorDiff ||
                                    getRight() < entityToCheckLine.getCenterX() && mX >= entityToCheckLine.getCenterX() - factorDiff) {
                                if (tempX == 0) {
                                    float scaleX = (getWidth() * getLayer().getScaleX());
                                    float abs = (getWidth() - scaleX) * .5f;
                                    abs = (entityToCheckLine.getCenterX() - abs) - (scaleX);
                                    tempX = (abs) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getBottom(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getCenterX(), getTopLeftY(),
                                            entityToCheckLine.getCenterX(), entityToCheckLine.getBottom());
                                }

                            }
                            if (getRight() >= entityToCheckLine.getRight() && mX < entityToCheckLine.getRight() + factorDiff ||
                                    getRight() < entityToCheckLine.getRight() && mX >= entityToCheckLine.getRight() - factorDiff) {

                                if (tempX == 0) {
                                    float scaleX = (getWidth() * getLayer().getScaleX());
                                    float abs = (getWidth() - scaleX) * .5f;
                                    abs = (entityToCheckLine.getRight() - abs) - (scaleX);
                                    tempX = (abs) / canvasWidth;
                                }
                                if (getTopLeftY() > entityToCheckLine.getTopLeftY()) {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getBottom(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getTopLeftY());
                                } else {
                                    lineInEntity = new LineSelect(mGravity, limit, entityToCheckLine.getRight(), getTopLeftY(),
                                            entityToCheckLine.getRight(), entityToCheckLine.getBottom());
                                }

                            }
                            if (lineCenterX == null && lineTopX == null) {
                                if (tempX != 0) {
                                    layer.setX(tempX);
                                    listEntityVerticalCheked.clear();
                                    listEntityVerticalCheked.add(entityToCheckLine);
                                }
                            }
                            this.lineRight = lineInEntity;
                        }
                    }
                }
            }
        }

        // Equal-gap search for a row. It runs when no row hold is active, or the hold has decayed
        // below limitGroup, and at least two entities share a row guide with this one. Gap x
        // bounds are rounded to whole pixels, so equal widths compare exactly.
        if ((mGravityHorizontalList == 0 || mGravityHorizontalList < limitGroup) && (listEntityHorizontalCheked.size() > 1)) {
            this.currentRectCheck = null;
            rectListHorizontalCheck.clear();
            // First, the narrowest gap between this entity's right edge and an entity further
            // right, judged by layer x.
            for (MotionEntity motionEntity : listEntityHorizontalCheked) {
                if (motionEntity.getLayer().getX() > getLayer().getX()) {
                    if (currentRectCheck == null) {
                        currentRectCheck = new RectF(Math.round(getRight()), motionEntity.getTopLeftY(), Math.round(motionEntity.getTopLeftX()), Math.max(motionEntity.getBottom(), getBottom()));
                    } else {
                        RectF temp = new RectF(Math.round(getRight()), motionEntity.getTopLeftY(), Math.round(motionEntity.getTopLeftX()), Math.max(motionEntity.getBottom(), getBottom()));
                        if (currentRectCheck.width() > temp.width())
                            currentRectCheck = temp;
                    }
                }
            }
            // Then, for each listed entity, a gap to another listed entity on its right with that
            // same width is added. Fewer than two rectangles in total means no pattern, and the
            // list is emptied.
            if (currentRectCheck != null) {
                rectListHorizontalCheck.add(currentRectCheck);
                for (MotionEntity motionEntity : listEntityHorizontalCheked) {
                    RectF temp = null;
                    for (MotionEntity motionEntitys : listEntityHorizontalCheked) {
                        if (motionEntity == motionEntitys) continue;
                        if (motionEntity.getLayer().getX() < motionEntitys.getLayer().getX()) {
                            RectF pairGap = new RectF(Math.round(motionEntity.getRight()), motionEntitys.getTopLeftY(), Math.round(motionEntitys.getTopLeftX()), Math.max(motionEntitys.getBottom(), motionEntity.getBottom()));
                            if (currentRectCheck.width() == pairGap.width())
                                temp = pairGap;
                        }

                    }
                    if (temp != null)
                        rectListHorizontalCheck.add(temp);
                }
            }
            if (rectListHorizontalCheck.size() < 2) {
                currentRectCheck = null;
                rectListHorizontalCheck.clear();
            }
            boolean isAfter = false;

            // Next, the entities on the left: the gap runs from their right edge to this entity's
            // left edge. If an equal pattern already exists, a gap of the same width replaces the
            // current one; otherwise the narrowest gap wins.
            for (MotionEntity motionEntity : listEntityHorizontalCheked) {
                if (motionEntity.getLayer().getX() < getLayer().getX()) {
                    isAfter = true;
                    if (currentRectCheck == null) {
                        currentRectCheck = new RectF(Math.round(motionEntity.getRight()), motionEntity.getTopLeftY(), Math.round(getTopLeftX()), Math.max(motionEntity.getBottom(), getBottom()));
                    } else {

                        RectF temp = new RectF(Math.round(motionEntity.getRight()), motionEntity.getTopLeftY(), Math.round(getTopLeftX()), Math.max(motionEntity.getBottom(), getBottom()));
                        if (rectListHorizontalCheck.size() > 1 && currentRectCheck.width() == temp.width())
                            currentRectCheck = temp;
                        else
                        if (currentRectCheck.width() > temp.width())
                            currentRectCheck = temp;
                    }
                }
            }
            // Example: entity A ends at 100 and this entity starts at 150; this entity ends at 300
            // and B starts at 350. Both gaps are 50 wide, so both rectangles are kept and painted.
            if (isAfter && currentRectCheck != null) {
                if (rectListHorizontalCheck.size() < 2)
                    rectListHorizontalCheck.add(currentRectCheck);

                for (MotionEntity motionEntity : listEntityHorizontalCheked) {
                    RectF temp = null;
                    for (MotionEntity motionEntitys : listEntityHorizontalCheked) {
                        if (motionEntity == motionEntitys) continue;
                        if (motionEntity.getLayer().getX() > motionEntitys.getLayer().getX()) {
                            RectF pairGap = new RectF(Math.round(motionEntitys.getRight()), motionEntitys.getTopLeftY(), Math.round(motionEntity.getTopLeftX()), Math.max(motionEntitys.getBottom(), motionEntity.getBottom()));
                            if (currentRectCheck.width() == pairGap.width())
                                temp = pairGap;
                        }

                    }
                    if (temp != null)
                        rectListHorizontalCheck.add(temp);
                }
            }
            // Two or more equal gaps start a row hold of mGravityInObject. While it runs, the
            // canvas-center code neither moves the layer on X nor starts its own hold.
            if (rectListHorizontalCheck.size() > 1) {
                mGravityHorizontalList = mGravityInObject;
            } else {
                mGravityHorizontalList = 0f;

            }
        } else if (mGravityHorizontalList != 0) {
            mGravityHorizontalList -= factor;
            if (mGravityHorizontalList < limitGroup) {
                mGravityHorizontalList = 0;
            }
        } else if (listEntityHorizontalCheked.size() < 2) {
            rectListHorizontalCheck.clear();
            listEntityHorizontalCheked.clear();
        }


        // Same search for a column, using heights, with above and below judged by layer y. Gap y
        // bounds are rounded to whole pixels.
        if ((mGravityVerticalList == 0 || mGravityVerticalList < limitGroup) && (listEntityVerticalCheked.size() > 1)) {
            this.currentRectCheck = null;
            rectListVerticalCheck.clear();
            for (MotionEntity motionEntity : listEntityVerticalCheked) {
                if (getLayer().getY() > motionEntity.getLayer().getY()) {
                    if (currentRectCheck == null) {
                        currentRectCheck = new RectF(getTopLeftX(), Math.round(motionEntity.getBottom()), Math.max(motionEntity.getRight(), getRight()), Math.round(getTopLeftY()));
                    } else {
                        RectF temp = new RectF(getTopLeftX(), Math.round(motionEntity.getBottom()), Math.max(motionEntity.getRight(), getRight()), Math.round(getTopLeftY()));
                        if (currentRectCheck.height() > temp.height())
                            currentRectCheck = temp;
                    }
                }
            }
            if (currentRectCheck != null) {
                rectListVerticalCheck.add(currentRectCheck);
                for (MotionEntity motionEntity : listEntityVerticalCheked) {
                    RectF temp = null;
                    for (MotionEntity motionEntitys : listEntityVerticalCheked) {
                        if (motionEntity == motionEntitys) continue;
                        if (motionEntity.getLayer().getY() > motionEntitys.getLayer().getY()) {
                            RectF pairGap = new RectF(motionEntitys.getTopLeftX(), Math.round(motionEntitys.getBottom()), Math.max(motionEntitys.getRight(), motionEntity.getRight()), Math.round(motionEntity.getTopLeftY()));
                            if (currentRectCheck.height() == pairGap.height())
                                temp = pairGap;
                        }

                    }
                    if (temp != null)
                        rectListVerticalCheck.add(temp);
                }
            }
            if (rectListVerticalCheck.size() < 2) {
                currentRectCheck = null;
                rectListVerticalCheck.clear();
            }
            boolean isBefore = false;
            for (MotionEntity motionEntity : listEntityVerticalCheked) {
                if (getLayer().getY() < motionEntity.getLayer().getY()) {
                    isBefore = true;
                    if (currentRectCheck == null) {
                        currentRectCheck = new RectF(getTopLeftX(), Math.round(getBottom()), Math.max(motionEntity.getRight(), getRight()), Math.round(motionEntity.getTopLeftY()));
                    } else {
                        RectF temp = new RectF(getTopLeftX(), Math.round(getBottom()), Math.max(motionEntity.getRight(), getRight()), Math.round(motionEntity.getTopLeftY()));
                        if (rectListVerticalCheck.size() > 1 && currentRectCheck.height() == temp.height())
                            currentRectCheck = temp;
                        else if (currentRectCheck.height() > temp.height())
                            currentRectCheck = temp;
                    }
                }
            }
            if (isBefore && currentRectCheck != null) {
                if (rectListVerticalCheck.size() < 2)
                    rectListVerticalCheck.add(currentRectCheck);

                for (MotionEntity motionEntity : listEntityVerticalCheked) {
                    RectF temp = null;
                    for (MotionEntity motionEntitys : listEntityVerticalCheked) {
                        if (motionEntity == motionEntitys) continue;
                        if (motionEntity.getLayer().getY() < motionEntitys.getLayer().getY()) {
                            RectF pairGap = new RectF(motionEntitys.getTopLeftX(), Math.round(motionEntity.getBottom()), Math.max(motionEntitys.getRight(), motionEntity.getRight()), Math.round(motionEntitys.getTopLeftY()));
                            if (currentRectCheck.height() == pairGap.height())
                                temp = pairGap;
                        }

                    }
                    if (temp != null)
                        rectListVerticalCheck.add(temp);
                }
            }
            if (rectListVerticalCheck.size() > 1) {
                mGravityVerticalList = mGravityInObject;
            } else {
                mGravityVerticalList = 0f;
            }
        } else if (mGravityVerticalList != 0) {
            mGravityVerticalList -= factor;
            if (mGravityVerticalList < limitGroup) {
                mGravityVerticalList = 0;
            }
        } else if (listEntityVerticalCheked.size() < 2) {
            rectListVerticalCheck.clear();
            listEntityVerticalCheked.clear();
        }


        // True only when all four holds are zero and either no guide line remains or a
        // canvas-center nudge is still pending on this call.
        if (mGravityHorizontalList == 0 && mGravityVerticalList == 0 && mGravityX == 0 && mGravityY == 0) {
            if (isDoneEntityLine() || factorDiffPosX != 0f || factorDiffPosY != 0f)
                result = true;
        }

        // A nudge is cleared whenever its axis hold is zero, so it survives only into the call
        // that releases the hold.
        if (mGravityX == 0)
            factorDiffPosX = 0f;

        if (mGravityY == 0)
            factorDiffPosY = 0f;

        return result;
    }

    /**
     * True when no edge has a guide line.
     */
    private boolean isDoneEntityLine() {
        return lineTopY == null && lineCenterY == null && lineCenterX == null && lineRight == null && lineBottom == null && lineTopX == null;
    }

    private void resetLine() {
        lineBottom = null;
        lineRight = null;
        lineCenterY = null;
        lineCenterX = null;
        lineTopX = null;
        lineTopY = null;
    }

    /**
     * Draws the closed outline with the path effect removed, then puts the effect back so later
     * uses of borderPaint see it unchanged.
     */
    private void drawTextCheckedBg(Canvas canvas) {
        PathEffect effect = borderPaint.getPathEffect();
        borderPaint.setPathEffect(null);
        // drawLines reads pairs of points. Floats 0-7 give the top and bottom edges (corner 1 to
        // 2, corner 3 to 4). Floats 2-9 give the right and left edges (2 to 3, then 4 back to 1
        // through the repeated fifth point).
        canvas.drawLines(destPoints, 0, 8, borderPaint);
        canvas.drawLines(destPoints, 2, 8, borderPaint);
        borderPaint.setPathEffect(effect);
    }

    /**
     * Flips move different source corners to the visual top-left, and these getters pick the
     * mapped corner that ends up there. With both flips it is the third corner, with the
     * horizontal flag the fourth, and with the vertical flag the second.
     */
    public float getTopYFlip() {
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            return destPoints[5];
        } else if (getLayer().isFlipHorizontal()) {
            return destPoints[7];
        } else if (getLayer().isFlipVertical()) {
            return destPoints[3];
        }
        return destPoints[1];
    }

    public float getTopXFlip() {
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            return destPoints[4];
        } else if (getLayer().isFlipHorizontal()) {
            return destPoints[6];

        } else if (getLayer().isFlipVertical()) {
            return destPoints[2];
        }
        return destPoints[0];
    }

    /**
     * Width and height taken from the first and second corners' x and the first and third corners'
     * y, truncated to int. They equal the box size only while it is unrotated.
     */
    public Point absoluteW_H() {
        return new Point((int) Math.abs(destPoints[0] - destPoints[2]), (int) Math.abs(destPoints[1] - destPoints[5]));
    }

    public float getDestPoints(int position) {
        return destPoints[position];
    }


    /**
     * Picks the mapped x of the visual bottom-right corner for the current flips; without flips
     * this is the third corner.
     */
    public float getRightFlip() {
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            return destPoints[0];
        } else if (getLayer().isFlipHorizontal()) {
            return destPoints[2];
        } else if (getLayer().isFlipVertical()) {
            return destPoints[6];
        }
        return destPoints[4];
    }

    public float getBottomFlip() {
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            return destPoints[1];
        } else if (getLayer().isFlipHorizontal()) {
            return destPoints[3];
        } else if (getLayer().isFlipVertical()) {
            return destPoints[7];
        }
        return destPoints[5];


    }

    /**
     * Reorders the first eight entries of destPoints in place, so that slots 0-7 hold the visual
     * top-left, top-right, bottom-right and bottom-left corners for the current flips. It returns
     * the internal array itself. Other getters read the reordered values until the next mapPoints.
     */
    public float[] getDestPoints() {
        float[] a = new float[2];
        a[0] = destPoints[0];
        a[1] = destPoints[1];
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            a[0] = destPoints[4];
            a[1] = destPoints[5];
        } else {
            if (getLayer().isFlipHorizontal()) {
                a[0] = destPoints[6];
                a[1] = destPoints[7];
            }
            if (getLayer().isFlipVertical()) {
                a[0] = destPoints[2];
                a[1] = destPoints[3];
            }
        }
        float[] b = new float[2];
        b[0] = destPoints[6];
        b[1] = destPoints[7];
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            b[0] = destPoints[2];
            b[1] = destPoints[3];
        } else {
            if (getLayer().isFlipHorizontal()) {
                b[0] = destPoints[0];
                b[1] = destPoints[1];
            }
            if (getLayer().isFlipVertical()) {
                b[0] = destPoints[4];
                b[1] = destPoints[5];
            }
        }
        float[] c = new float[2];
        c[0] = destPoints[4];
        c[1] = destPoints[5];
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            c[0] = destPoints[0];
            c[1] = destPoints[1];
        } else {
            if (getLayer().isFlipHorizontal()) {
                c[0] = destPoints[2];
                c[1] = destPoints[3];
            }
            if (getLayer().isFlipVertical()) {
                c[0] = destPoints[6];
                c[1] = destPoints[7];
            }
        }
        float[] d = new float[2];
        d[0] = destPoints[2];
        d[1] = destPoints[3];
        if (getLayer().isFlipVertical() && getLayer().isFlipHorizontal()) {
            d[0] = destPoints[6];
            d[1] = destPoints[7];
        } else {
            if (getLayer().isFlipHorizontal()) {
                d[0] = destPoints[4];
                d[1] = destPoints[5];
            }
            if (getLayer().isFlipVertical()) {
                d[0] = destPoints[0];
                d[1] = destPoints[1];
            }
        }
        destPoints[0] = a[0];
        destPoints[1] = a[1];
        destPoints[2] = d[0];
        destPoints[3] = d[1];
        destPoints[4] = c[0];
        destPoints[5] = c[1];
        destPoints[6] = b[0];
        destPoints[7] = b[1];

        return destPoints;
    }

    /**
     * Half of the shorter side, measured from the mapped corners.
     */
    public float getRadius() {
        return Math.min(Math.abs(getTopLeftX() - getRight()) * .5f, Math.abs(getTopLeftY() - getBottom()) * .5f);
    }

    /**
     * Selected outline, plus the guides while the finger is down.
     */
    private void drawSelectedBg(Canvas canvas) {
        canvas.drawLines(destPoints, 0, 8, borderPaint);
        canvas.drawLines(destPoints, 2, 8, borderPaint);
        if (!isUpMotionEvent)
            drawLineCheck(canvas);

    }

    /**
     * Draws the full canvas center lines for any axis on the center, then each entity guide, then
     * the gap rectangles at alpha 100. The guide paint's color and alpha are switched for the
     * rectangles and restored afterwards. Each call also clears isEntityChecked, so the plain
     * checked outline in draw needs setEntityChecked(true) again.
     */
    protected void drawLineCheck(Canvas canvas) {
        if (weakReference == null) return;

        if (isFaceCheckX != null) {
            canvas.drawLine(canvasCenterX, 0, canvasCenterX, canvasHeight, linePaint);
        }
        if (isFaceCheckY != null) {
            canvas.drawLine(0, canvasCenterY, canvasWidth, canvasCenterY, linePaint);
        }

        if (isFaceCheckX != FaceCheckType.TOP_X && lineTopX != null) {
            canvas.drawLine(lineTopX.getX(), lineTopX.getY(), lineTopX.getEndX(), lineTopX.getEndY(), linePaint);
        }

        if (isFaceCheckX != FaceCheckType.TOP_Y && lineTopY != null) {
            canvas.drawLine(lineTopY.getX(), lineTopY.getY(), lineTopY.getEndX(), lineTopY.getEndY(), linePaint);
        }
        if (isFaceCheckX != FaceCheckType.CENTER_X && lineCenterX != null) {
            canvas.drawLine(lineCenterX.getX(), lineCenterX.getY(), lineCenterX.getEndX(), lineCenterX.getEndY(), linePaint);
        }
        if (isFaceCheckX != FaceCheckType.CENTER_Y && lineCenterY != null) {
            canvas.drawLine(lineCenterY.getX(), lineCenterY.getY(), lineCenterY.getEndX(), lineCenterY.getEndY(), linePaint);
        }
        if (isFaceCheckX != FaceCheckType.RIGHT && lineRight != null) {
            canvas.drawLine(lineRight.getX(), lineRight.getY(), lineRight.getEndX(), lineRight.getEndY(), linePaint);
        }
        if (isFaceCheckX != FaceCheckType.BOTTOM && lineBottom != null) {
            canvas.drawLine(lineBottom.getX(), lineBottom.getY(), lineBottom.getEndX(), lineBottom.getEndY(), linePaint);
        }
        linePaint.setColor(0xffF05F57);
        linePaint.setAlpha(100);
        if (rectListHorizontalCheck.size() > 1) {
            for (RectF region : rectListHorizontalCheck) {
                canvas.drawRect(region, linePaint);

            }
        }
        if (rectListVerticalCheck.size() > 1) {
            for (RectF region : rectListVerticalCheck) {
                canvas.drawRect(region, linePaint);
            }
        }
        linePaint.setAlpha(255);
        linePaint.setColor(0xffDA0C81);
        setEntityChecked(false);

    }

    public void setEntityChecked(boolean entityChecked) {
        isEntityChecked = entityChecked;
    }

    public void setRectChecked(boolean textChecked) {
        isTextChecked = textChecked;
    }

    public Layer getLayer() {
        return layer;
    }

    /**
     * Pushes the current state onto the history. The pair's first element depends on the subtype
     * (outline, gradient or shape attributes, each passed through duplicate() when present), and
     * the second is the layer from get(). Text entities store localDuplicate of their TextLayer
     * with no first element. Other subtypes push nothing.
     */
    public void addStack() {
        if (this instanceof TextEntity) {
            layerStack.add(new Pair<>(null, ((TextLayer) layer).localDuplicate()));
        } else if (this instanceof ImageEntity) {
            layerStack.add(new Pair<>(((ImageEntity) this).getOutline() != null ? ((ImageEntity) this).getOutline().duplicate() : null, layer.get()));
        } else if (this instanceof ScreenshotEntity) {
            layerStack.add(new Pair<>(((ScreenshotEntity) this).getGradient() != null ? ((ScreenshotEntity) this).getGradient().duplicate() : null, layer.get()));
        } else if (this instanceof ShapesEntity) {
            layerStack.add(new Pair<>(((ShapesEntity) this).getShapesAttribues() != null ? ((ShapesEntity) this).getShapesAttribues().duplicate() : null, layer.get()));
        }
    }

    /**
     * Moves the current snapshot to the redo stack and applies the one below it. Returns true once
     * the history is empty, in which case the layer is left unchanged. Example: with S1, S2, S3 on
     * the stack, undo moves S3 to the redo stack and restores S2.
     */
    public boolean undo() {

        if (layerStack.size() > 0) {
            Pair<Serializable, Layer> pair = layerStack.pop();
            undoneLayer.push(pair);
            updateLayer();
        }
        return layerStack.isEmpty();
    }

    /**
     * Applies the top snapshot. Attribute objects pass through duplicate() and text layers through
     * localDuplicate() before they are installed. Other layers come from get() on the stored
     * layer.
     */
    private void updateLayer() {
        if (!layerStack.isEmpty()) {
            Pair<Serializable, Layer> lastStack = layerStack.get(layerStack.size() - 1);
            if (this instanceof TextEntity) {
                layer = ((TextLayer) lastStack.second).localDuplicate();
            } else if (this instanceof ImageEntity) {
                Outline outline = lastStack.first != null ? ((Outline) lastStack.first).duplicate() : null;
                layer = lastStack.second.get();
                ((ImageEntity) this).setOutline(outline);

            } else if (this instanceof ScreenshotEntity) {
                Gradient gradient = lastStack.first != null ? ((Gradient) lastStack.first).duplicate() : null;
                layer = lastStack.second.get();
                ((ScreenshotEntity) this).setGradient(gradient);
            } else if (this instanceof ShapesEntity) {
                ShapesAttribues shapesAttribues = lastStack.first != null ? ((ShapesAttribues) lastStack.first).duplicate() : null;

                layer = lastStack.second.get();
                ((ShapesEntity) this).setShapesAttribues(shapesAttribues);
            }
        }
    }

    /**
     * Moves the newest undone snapshot back onto the history and applies it. Returns false when
     * there is nothing to redo.
     */
    public boolean redo() {
        if (undoneLayer.size() > 0) {
            Pair<Serializable, Layer> pair = undoneLayer.pop();
            layerStack.push(pair);
            updateLayer();
            return true;
        }
        return false;
    }

    public Stack<Pair<Serializable, Layer>> getUndoneLayer() {
        return undoneLayer;
    }

    /**
     * Replaces the layer without touching either history stack.
     */
    public void changeLayer(Layer layer) {
        this.layer = layer;
    }

    /**
     * Sets the border color by entity subtype. The checks are independent, so an entity matching
     * several types keeps the color of the last matching check. Text entities get one of two
     * colors depending on the layer's isQuran flag. borderPaint must already be set.
     */
    public void setupBorderColor() {
        if (this instanceof ImageEntity) {
            borderPaint.setColor(0xffD4A373);
        }
        if (this instanceof ShapesEntity) {
            borderPaint.setColor(0xff5E503F);
        }
        if (this instanceof TextEntity) {
            if (((TextEntity) this).getLayer().isQuran())
                borderPaint.setColor(0xff7209B7);
            else
                borderPaint.setColor(0xffF77F00);
        }
        if (this instanceof GeometrieEntity) {
            borderPaint.setColor(0xff457B9D);
        }
        if (this instanceof RectSelectEntity) {
            borderPaint.setColor(0xff1473E6);
        }
    }

    /**
     * Also copies the border stroke width into the guide paint, then applies the subtype color,
     * which overwrites the color of the given paint.
     */
    public void setBorderPaint(Paint borderPaint) {
        this.borderPaint = borderPaint;
        linePaint.setStrokeWidth(borderPaint.getStrokeWidth());
        setupBorderColor();
    }

    /**
     * Drops the paint, matrix and view reference and empties both history stacks. After this the
     * entity must not be drawn or hit-tested, since updateMatrix uses the matrix.
     */
    public void release() {
        borderPaint = null;
        matrix = null;
        weakReference = null;
        undoneLayer.clear();
        layerStack.clear();
    }


    public void reset() {

    }


    @Override
    protected void finalize() throws Throwable {
        try {
            borderPaint = null;
            matrix = null;
            weakReference = null;
            undoneLayer.clear();
            layerStack.clear();
            release();

        } finally {
            super.finalize();
        }
    }

    /**
     * Adopts a new canvas size. The center and minScreen are recomputed, snap state is cleared and
     * holyScale goes back to 1. The lazily computed snap thresholds stay as they were, because
     * factor and mGravityRotate are already nonzero.
     */
    public void resizeCanvas(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.canvasCenterX = canvasWidth * .5f;
        this.canvasCenterY = canvasHeight * .5f;
        setModified(false);
        this.minScreen = Math.min(this.canvasWidth, this.canvasHeight);
        resetGravity();
        holyScale = 1.0f;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isMove() {
        return isMove;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * Moves the box so its mapped left edge sits at x = 0. dx is the distance, as a canvas
     * fraction, from the layer x to the mapped left, so setting x to -dx puts the mapped left at
     * 0. It relies on destPoints from the last mapping.
     */
    public void moveToLeft() {
        float dx = (getTopLeftX() / getCanvasWidth()) - getLayer().getX();
        layer.setX(-dx);
    }

    /**
     * n is the fraction at which the left edge must sit for the right edge to touch the canvas
     * edge. Example: canvas 1000, a box 200 wide and dx 0.01 give x = 0.8 - 0.01 = 0.79.
     */
    public void moveToRight() {
        float n = getCanvasWidth() - Math.abs(getRight() - getTopLeftX());
        n /= getCanvasWidth();
        float dx = (getTopLeftX() / getCanvasWidth()) - getLayer().getX();
        layer.setX((n - dx));
    }

    /**
     * Same as moveToRight for the bottom edge, using the mapped height.
     */
    public void moveToBottom() {
        float n = getCanvasHeight() - Math.abs(getBottom() - getTopLeftY());
        n /= getCanvasHeight();
        float dy = (getTopLeftY() / getCanvasHeight()) - getLayer().getY();
        layer.setY((n - dy));
    }

    public void moveToTop() {
        float dy = (getTopLeftY() / getCanvasHeight()) - getLayer().getY();
        layer.setY(-dy);
    }

    /**
     * Centers horizontally by translating by the gap between the canvas center and absoluteCenter;
     * y is unchanged.
     */
    public void moveToCenterX() {
        PointF centerPoint = absoluteCenter();
        float tX = ((canvasWidth * .5f) - centerPoint.x) / canvasWidth;
        layer.postTranslate(tX, 0f);
    }

    public void moveToCenterY() {
        PointF centerPoint = absoluteCenter();
        float tY = ((canvasHeight * .5f) - centerPoint.y) / canvasHeight;
        layer.postTranslate(0f, tY);
    }

    /**
     * Puts the mapped top-left at the canvas origin. Returns false without writing when the layer
     * is already there.
     */
    public boolean moveTopLeft() {
        float dx = (getTopLeftX() / getCanvasWidth()) - getLayer().getX();
        float dy = (getTopLeftY() / getCanvasHeight()) - getLayer().getY();
        float ix = 0 - dx;
        float iy = 0 - dy;
        if (ix == layer.getX() && iy == layer.getY()) {
            return false;
        }
        layer.setX(ix);
        layer.setY(iy);
        return true;
    }


    /**
     * Nudges the layer by 0.001 of the canvas per call for each pressed direction, so opposite
     * presses cancel out. updateMoveSpeed does the same with 0.003.
     */
    public void updateMove() {
        if (isBottomPressed()) {
            getLayer().postTranslate(0, 0.001f);
        }
        if (isRightPressed()) {
            getLayer().postTranslate(0.001f, 0);
        }
        if (isLeftPressed()) {
            getLayer().postTranslate(-0.001f, 0);
        }
        if (isTopPressed()) {
            getLayer().postTranslate(0, -0.001f);
        }
    }

    public void updateMoveSpeed() {
        if (isBottomPressed()) {
            getLayer().postTranslate(0, 0.003f);
        }
        if (isRightPressed()) {
            getLayer().postTranslate(0.003f, 0);
        }
        if (isLeftPressed()) {
            getLayer().postTranslate(-0.003f, 0);
        }
        if (isTopPressed()) {
            getLayer().postTranslate(0, -0.003f);
        }
    }


    /**
     * Snaps rotation to right angles with a short hold and returns true while the hold counter is
     * nonzero. With minScreen 1000: factorRotate 0.15, hold 2.5 and limit 0.0075, so a snap holds
     * for about 17 calls.
     */
    public boolean isCheckRotateCenter(float r) {
        boolean result = false;
        if (mGravityRotate == 0) {
            factorRotate = minScreen * 0.00015f;
            mGravityRotate = minScreen * 0.0025f;
            limitRotate = mGravityRotate * 0.003f;
        }
        // After a hold has run out, no new snap happens until r leaves every ±10 degree window
        // around 0, 90, 180 and 270. Leaving a window zeroes the counter and re-arms the snap.
        if (isCheckRotate) {
            if ((r >= -10 && r <= 10) ||
                    (r >= 170 && r <= 190) ||
                    (r >= 260 && r <= 280) ||
                    (r >= 80 && r <= 100)) {

            } else {
                isCheckRotate = false;
                mCurrentGravityRotate = 0f;
            }
        } else if (mCurrentGravityRotate == 0f && r != 0f && r != 180f && r != -180f) {
            if ((r >= -rDiff && r <= rDiff)) {

                getLayer().setRotationInDegrees(0f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 90f - rDiff && r <= 90f + rDiff) {
                getLayer().setRotationInDegrees(90f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= -90f - rDiff && r <= -90f + rDiff) {
                getLayer().setRotationInDegrees(-90f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 270f - rDiff && r <= 270f + rDiff) {
                getLayer().setRotationInDegrees(270f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= -270f - rDiff && r <= -270f + rDiff) {
                getLayer().setRotationInDegrees(-270f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 180f - rDiff && r <= 180f + rDiff) {
                mCurrentGravityRotate = mGravityRotate;

                getLayer().setRotationInDegrees(180f);
            }
            if (r >= -180f - rDiff && r <= -183f + rDiff) {
                mCurrentGravityRotate = mGravityRotate;
                getLayer().setRotationInDegrees(-180f);
            }
        } else if (mCurrentGravityRotate != 0f) {
            mCurrentGravityRotate -= factorRotate;
            if (mCurrentGravityRotate < limitRotate) {
                isCheckRotate = true;
            }
        } else {
            isCheckRotate = true;

        }
        if (mCurrentGravityRotate != 0f) {
            result = true;
        }

        return result;
    }

    /**
     * Finer variant with a 1 degree capture and ±1 degree release windows. It returns true unless
     * the counter is zero. Its own hold is minScreen * 0.0000005, far below factorRotate, so a
     * hold ends after one decay, unless the other rotate check ran first and set the larger shared
     * values.
     */
    public boolean isCheckRotateCenterL(float r) {
        boolean result = true;
        if (mGravityRotate == 0) {
            factorRotate = minScreen * 0.00015f;
            mGravityRotate = minScreen * 0.0000005f;
            limitRotate = mGravityRotate * 0.003f;
        }
        if (isCheckRotate) {
            if ((r >= -1 && r <= 1) ||
                    (r >= 179f && r <= 181f) ||
                    (r >= 269f && r <= 271f) ||
                    (r >= 89f && r <= 91f)
                    ) {

            } else {
                isCheckRotate = false;
                mCurrentGravityRotate = 0f;
            }
        } else if (mCurrentGravityRotate == 0f && r != 0f && r != 180f && r != -180f) {
            if ((r >= -rDiffL && r <= rDiffL)) {

                getLayer().setRotationInDegrees(0f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 90f - rDiffL && r <= 90f + rDiffL) {
                getLayer().setRotationInDegrees(90f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= -90f - rDiffL && r <= -90f + rDiffL) {
                getLayer().setRotationInDegrees(-90f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 270f - rDiffL && r <= 270f + rDiffL) {
                getLayer().setRotationInDegrees(270f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= -270f - rDiffL && r <= -270f + rDiffL) {
                getLayer().setRotationInDegrees(-270f);
                mCurrentGravityRotate = mGravityRotate;
            }

            if (r >= 180f - rDiffL && r <= 180f + rDiffL) {
                mCurrentGravityRotate = mGravityRotate;

                getLayer().setRotationInDegrees(180f);
            }
            if (r <= -180f + rDiffL && r >= -183f - rDiffL) {
                mCurrentGravityRotate = mGravityRotate;
                getLayer().setRotationInDegrees(180f);
            }
        } else if (mCurrentGravityRotate != 0f) {
            mCurrentGravityRotate -= factorRotate;
            if (mCurrentGravityRotate < limitRotate) {
                isCheckRotate = true;
            }
        }
        if (mCurrentGravityRotate == 0f) {
            result = false;
        }

        return result;
    }

    /**
     * Fills the corner array with the layer-scaled box at the origin and closes the loop by
     * repeating the first corner. It has to run after size or scale changes and before mapping, or
     * the mapped corners keep the old box.
     */
    public void updateSrcPoint() {

        final float width = getWidth() * getLayer().getScaleX();
        final float height = getHeight() * getLayer().getScaleY();

        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = width;
        srcPoints[3] = 0;
        srcPoints[4] = width;
        srcPoints[5] = height;
        srcPoints[6] = 0;
        srcPoints[7] = height;
        srcPoints[8] = srcPoints[0];
        srcPoints[9] = srcPoints[1];

    }

    /**
     * Sets x so the scaled left edge lands at px, using the same offset as getAbsolutX.
     */
    public void alingementLeft(float px) {
        float tX = (px - ((getWidth() - (getWidth() * getLayer().getScaleX())) * .5f)) / canvasWidth;
        layer.setX(tX);
    }


    /**
     * Returns the magnitude of factor with the sign of to - from. Equal values give a negative
     * result.
     */
    private float getFactorSigne(float from, float to, float factor) {
        // Example: from 0.2 to 0.3 with factor 0.01 gives 0.01, and from 0.3 to 0.2 gives -0.01. A
        // negative factor is flipped the same way.
        float result = factor;

        if (from < to) {
            if (result < 0) {
                result *= -1;
            }
        } else {
            if (result > 0)
                result *= -1;
        }

        return result;
    }


}
