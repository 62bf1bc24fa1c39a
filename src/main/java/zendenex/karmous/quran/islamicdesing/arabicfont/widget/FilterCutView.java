/*
 * Renders a template's background onto an offscreen bitmap, erases stored cut strokes from it,
 * overlays a draggable shape-mask entity, and exports the same composition at full resolution
 * through MotionViewCallback. The call order matters: addTemplate and init(width, height) must run
 * first, because init allocates bitmapCanvas, the tool handles and the centering offset. updateBg
 * or applyEffects then builds mCopyBitmap from the template's image, solid colour or gradient,
 * with border and adjustment filters, and initCuts turns the template's ItemCut list into erase
 * paths. onDraw composes everything through setup(), and touches are shifted into bitmap space and
 * fed to four gesture detectors that move, scale and rotate only the shape mask. saveAllTemplate
 * picks an export size, saveTemplate redraws background, filters, cuts and mask at that size, and
 * release() ends the view's use by nulling paints, detectors and listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GestureDetectorCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.CutType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FilterCutView extends FrameLayout implements MView {
    /**
     * Entity/action pairs kept beside the template's own entity list; reset() and release()
     * release every entity in it before clearing it, and getUndoneEntity exposes it to callers,
     * since nothing in this class pushes onto it.
     */
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();
    Context context;
    private Border mBorder;
    private View loadingModel;
    private TemplateTextUtils mTemplateTextUtils;
    private Bitmap bitmapCanvas;
    private Bitmap mCopyBitmap;
    /**
     * Reused list of gesture-exclusion rectangles; updateGestureExclusion clears and refills it on
     * every layout change.
     */
    List<Rect> exclusionRects = new ArrayList<>();
    /**
     * Export width and height used by saveAllTemplate when the resize type is CUSTOM_SIZE; it must
     * be set before that call, because its x and y are read without a null check.
     */
    private Point custom_dimension;
    private int counResize = 0;
    /**
     * Created only in init(width, height), so showPickerColor and anything reading this field need
     * that call first.
     */
    private PickerColorEntity pickerColorEntity;

    public void setCustomBg(boolean customBg) {
        isCustomBg = customBg;
    }

    /**
     * When true, onDraw composes the canvas even with no selected template.
     */
    private boolean isCustomBg = false;

    private GestureDetectorCompat gestureDetectorCompat;
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Canvas wrapping bitmapCanvas, created in init(width, height) and handed out through
     * getCanvasTool so callers can paint straight into the composed bitmap.
     */
    private Canvas canvasTool;

    /**
     * Top-left corner, in canvas pixels, of the width x height region that initCuts centres inside
     * the canvas; the cut coordinates are offset by it.
     */
    private float topLeftX;
    private float topLeftY;

    /**
     * Scale/rotate handle overlay drawn around the shape mask; onDown hit-tests it to decide
     * whether a drag scales, rotates or moves the mask.
     */
    private ToolEntitySelected mToolEntitySelected;
    /**
     * Offset that centres bitmapCanvas inside the padded layout; onDraw translates by it, and the
     * touch listener subtracts it so gestures work in bitmap coordinates.
     */
    private float mDrawingTranslationX = 0f;
    private float mDrawingTranslationY = 0f;
    /**
     * Multiplier applied to both export dimensions in sticker mode, set together with the sticker
     * flag in setSticker.
     */
    private float reqSize_Sticker;
    private boolean isSticker;
    /**
     * Routes every touch to the gesture detectors; with a shape mask present it also performs
     * handle-driven scaling and rotation directly from the raw events.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The event is modified in place, so every detector below sees the same bitmap-space
            // coordinates; without this, hit tests against entity layers would be off by the
            // centering offset.
            event.setLocation(event.getX() - mDrawingTranslationX, event.getY() - mDrawingTranslationY);
            // The detectors are nulled by clear(), so after release() events are still consumed
            // but do nothing.
            if (scaleGestureDetector != null) {
                if (shapeMaskEntity != null) {
                    // Lifting the finger ends a handle drag; the mask's gravity is reset and the
                    // frame redrawn.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        shapeMaskEntity.resetGravity();
                        updateUI();
                    }

                    // Handle drags measure the finger against the mask centre, relative to
                    // oldDistance and oldRotation captured in TapsListener.onDown, so that onDown
                    // must have seen this gesture's ACTION_DOWN.
                    if (event.getAction() == MotionEvent.ACTION_MOVE && mToolEntitySelected != null) {
                        if (mToolEntitySelected.isScale()) {
                            float newDistance = calculateDistance(shapeMaskEntity.getCenterX(), shapeMaskEntity.getCenterY(), event.getX(), event.getY());
                            // Scale is recomputed from the scale captured at touch-down, not
                            // accumulated per move: a captured scale of 1.0 with oldDistance 100
                            // and the finger now 150 px from the centre gives 1.0 * 150 / 100 =
                            // 1.5.
                            float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                            float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                            shapeMaskEntity.getLayer().setScaleX(scaleX);
                            shapeMaskEntity.getLayer().setScaleY(scaleY);
                            shapeMaskEntity.setChange(true);
                            updateUI();
                        }

                        if (mToolEntitySelected.isRotate()) {
                            float newRotation = calculateRotation(shapeMaskEntity.getCenterX(), shapeMaskEntity.getCenterY(), event.getX(), event.getY());
                            // Rotation is incremental. oldRotation advances only when a step is
                            // accepted, so a rejected step carries its angle into the next delta
                            // instead of being lost.
                            float delta = newRotation - oldRotation;
                            // The delta is applied only when isCheckRotateCenter returns false for
                            // the angle that getRotate(delta) would produce.
                            if (!shapeMaskEntity.isCheckRotateCenter(shapeMaskEntity.getLayer().getRotate(delta))) {
                                // Each flip reverses the on-screen direction of rotation, so one
                                // flip negates the delta and two flips cancel back to +1.
                                float sign = 1;
                                if (shapeMaskEntity.getLayer().isFlipHorizontal())
                                    sign *= -1;
                                if (shapeMaskEntity.getLayer().isFlipVertical())
                                    sign *= -1;
                                shapeMaskEntity.getLayer().postRotate(delta * sign);
                                oldRotation = newRotation;
                            }
                            shapeMaskEntity.setChange(true);
                            updateUI();
                        }
                    }
                } else {
                    // With no shape mask, the listener only reports touch-down and touch-up to the
                    // callback.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (motionViewCallback != null)
                            motionViewCallback.onDown();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (motionViewCallback != null)
                            motionViewCallback.onUp();
                    }
                }

                // Every event goes to all four detectors in this order, even after the handle code
                // above; returning true claims the whole gesture so later MOVE and UP events keep
                // arriving.
                scaleGestureDetector.onTouchEvent(event);
                rotateGestureDetector.onTouchEvent(event);
                moveGestureDetector.onTouchEvent(event);
                gestureDetectorCompat.onTouchEvent(event);
            }
            return true;
        }
    };
    private boolean isZoom;
    private float oldRotation;
    private float oldDistance;
    private CheckerboardDrawable mBgTransparent;

    /**
     * Builds the stroke paint that outlines the shape mask; setShapeMaskEntity passes it on, so it
     * must exist before that call, which the constructors guarantee.
     */
    private void initBorderEntity() {
        // Stroke width is 0.8% of the smaller screen side: 1080 px gives 8.64, truncated to 8 px.
        int border_size = (int) ((float) (Utils.getMinScreenDimension(Utils.getActivity(getContext()))) * 0.008f);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border_size);
        borderPaint.setAntiAlias(true);
        Shader mGradent = GradientManager.getLinearGradientSelected(Utils.getByWidthScreen(Utils.getActivity(getContext()), 0.5f), Utils.getByWidthScreen(Utils.getActivity(getContext()), 0.5f));
        borderPaint.setShader(mGradent);


    }

    /**
     * Each constructor delegates to init(Context), so paints and detectors exist whichever
     * inflation path is used.
     */
    public FilterCutView(Context context) {
        super(context);
        init(context);
    }

    public FilterCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterCutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Gesture exclusion depends on the view's size, so it is recomputed only when the bounds
     * actually change.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            updateGestureExclusion();
        }
    }

    /**
     * Reserves strips as wide as the system gesture insets along the left and right edges, so
     * horizontal drags starting there reach this view instead of the system back gesture.
     */
    private void updateGestureExclusion() {
        //only for android Q and above
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Cleared first, so repeated layouts replace the rectangles rather than piling
                // them up.
                exclusionRects.clear();

                // getRootWindowInsets can return null before the view is attached; the resulting
                // exception is swallowed by the catch below, and no exclusion is set in that case.
                WindowInsets insets = getRootWindowInsets();
                Insets i = insets.getSystemGestureInsets();

                Rect leftRect = new Rect(0, 0, i.left, getHeight());
                Rect rightRect = new Rect(getWidth() - i.right, 0, getWidth(), getHeight());

                exclusionRects.add(leftRect);
                exclusionRects.add(rightRect);

                setSystemGestureExclusionRects(exclusionRects);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the saveTemplate path that first resizes and reloads the shape mask at the export
     * size before drawing the background.
     */
    private boolean isMaskAct;

    public void setMaskAct(boolean value) {
        this.isMaskAct = value;
    }

    public void setTransparentBg(CheckerboardDrawable mBgTransparent) {
        this.mBgTransparent = mBgTransparent;
    }

    public boolean isCustomBg() {
        return isCustomBg;
    }

    public boolean isZoom() {
        return isZoom;
    }

    public void setZoom(boolean zoom) {
        isZoom = zoom;
    }

    public void setTextTool(TemplateTextUtils mTemplateTextUtils) {
        this.mTemplateTextUtils = mTemplateTextUtils;
    }

    public void setLoadingModel(View loadingModel) {
        this.loadingModel = loadingModel;
    }

    /**
     * Configures and shows the colour picker for an entity; requires init(width, height) to have
     * created pickerColorEntity and bitmapCanvas.
     */
    public void showPickerColor(MInterface mInterface, MotionEntity entity, PickerColorType pickerColorType) {
        pickerColorEntity.setInterface(mInterface);
        pickerColorEntity.setMotionEntity(entity);
        pickerColorEntity.setPickerColorType(pickerColorType);
        pickerColorEntity.setVisible(true);

        // If the picker sits outside the canvas it is recentred and seeded with the centre pixel:
        // on a 1000 x 800 canvas that is the pixel at (500, 400).
        if (pickerColorEntity.getX() < 0 || pickerColorEntity.getX() >= getmWidth() || pickerColorEntity.getY() < 0 || pickerColorEntity.getY() >= getmHeight()) {
            pickerColorEntity.moveToCanvasCenter();
            pickerColorEntity.update(bitmapCanvas.getPixel((int) ((float) getmWidth() / 2), (int) ((float) getmHeight() / 2)));
        }
    }

    public void setCustom_dimension(Point custom_dimension) {
        this.custom_dimension = custom_dimension;
    }

    public Point getCustom_dimension() {
        return custom_dimension;
    }

    public void setmCopyBitmap(Bitmap mCopyBitmap) {
        this.mCopyBitmap = mCopyBitmap;
    }

    public PickerColorEntity getPickerColorEntity() {
        return pickerColorEntity;
    }

    /**
     * Null is ignored. Otherwise the entity's first entry is removed from the template list and
     * the selection is cleared before redrawing.
     */
    public void gonePickerColor(MotionEntity motionEntity) {
        if (motionEntity == null) return;
        deleteFromStack(motionEntity);
        this.selectedEntity = null;
        updateUI();
    }

    //cut
    private Paint paintCuts = null;
    /**
     * Path currently being assembled from ItemCut records; it is replaced after each LINE item, so
     * finished entries in cuts keep their own Path objects.
     */
    private Path pathCuts;
    private Paint borderPaint;
    private Paint selectedLayerPaint;
    private Paint paintMenuSelected;
    /**
     * Each entry holds the erase path, its paint, and its stroke width as a fraction of canvas
     * width. All entries share paintCuts, so the width is set again just before each path is
     * drawn.
     */
    private Stack<Pair<Pair<Path, Paint>, Float>> cuts = new Stack<>();
    private Template mSelectedTemplate;

    private ImageButton redoButton, undoButton;

    /**
     * Requires a selected template and the border paint from init. The mask is pushed as an ADD
     * entry directly, and no redraw is requested here.
     */
    public void setShapeMaskEntity(ShapeMaskEntity shapeMaskEntity) {
        this.shapeMaskEntity = shapeMaskEntity;
        this.shapeMaskEntity.setWeakReference(this);
        this.shapeMaskEntity.setBorderPaint(borderPaint);
        this.getSelectedTemplate().getMotionEntityList().push(new Pair<>(shapeMaskEntity, EntityAction.ADD));
    }


    /**
     * Unlike setShapeMaskEntity, this path goes through addStack, which also requests a redraw,
     * and it neither sets the weak reference nor assigns the border paint.
     */
    public void addShapeMaskNoInvalid(ShapeMaskEntity shapeMaskEntity) {
        this.shapeMaskEntity = shapeMaskEntity;
        if (shapeMaskEntity != null) {
            addEntityToTemplate(this.shapeMaskEntity);
        }
    }

    public void addEntityToTemplate(MotionEntity motionEntity) {
        addStack(motionEntity,EntityAction.ADD);
    }

    /**
     * One-time setup shared by all constructors: paints, the cut-erasing paint and the four
     * gesture detectors, with the touch listener attached last.
     */
    private void init(Context context) {
        setWillNotDraw(false);
        // Forces software rendering for the whole view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        mBorder = new Border();
        paintEntity = new Paint();
        paintEntity.setAntiAlias(true);
        paintEntity.setFilterBitmap(true);
        initBorderEntity();
        pathCuts = new Path();
        paintCuts = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCuts.setDither(true);
        // CLEAR mode turns every pixel under a cut stroke fully transparent; round joins and caps
        // keep the erased stroke smooth at corners and ends.
        paintCuts.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paintCuts.setStyle(Paint.Style.STROKE);
        paintCuts.setStrokeJoin(Paint.Join.ROUND);
        paintCuts.setStrokeCap(Paint.Cap.ROUND);
        paintMenuSelected = new Paint();
        paintMenuSelected.setAntiAlias(true);
        paintMenuSelected.setFilterBitmap(true);
        selectedLayerPaint = new Paint();
        // Alpha 38 of 255 is about 0.149, the same 15% as Constants.SELECTED_LAYER_ALPHA.
        selectedLayerPaint.setAlpha(38);
        selectedLayerPaint.setAntiAlias(true);
        // Each detector gets its own listener class defined at the end of this file; only the
        // move, scale, rotate and down handlers act on the shape mask.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotateListener());
        moveGestureDetector = new MoveGestureDetector(context, new MoveListener());
        gestureDetectorCompat = new GestureDetectorCompat(context, new TapsListener());
        setOnTouchListener(onTouchListener);
    }

    /**
     * Copies every border field into mBorder and redraws; outer, inner and radius are fractions
     * that later code multiplies by the canvas's smaller side.
     */
    public void setBorder(DrawTemplate.MBorder border) {
        mBorder.setFrameType(FrameType.get(border.getFrameType()));
        mBorder.setOuter(border.getOuter());
        mBorder.setInner(border.getInner());
        mBorder.setColor_inner(border.getColor_inner());
        mBorder.setColor_outer(border.getColor_outer());
        mBorder.setRadius(border.getRadius());
        mBorder.setCaption(border.getCaption());
        // A resource id of -1 means no classic-frame drawable, so the previous drawable stays.
        if (border.getId_resource() != -1) {
            mBorder.setDrawable_classic_frame(AppCompatResources.getDrawable(getContext(), border.getId_resource()), border.getId_resource());
        }
        updateUI();
    }

    /**
     * Same copy as setBorder without requesting a redraw, for callers that batch several changes
     * before one invalidate.
     */
    public void setBorderNoInvalid(DrawTemplate.MBorder border) {
        mBorder.setFrameType(FrameType.get(border.getFrameType()));
        mBorder.setOuter(border.getOuter());
        mBorder.setInner(border.getInner());
        mBorder.setColor_inner(border.getColor_inner());
        mBorder.setColor_outer(border.getColor_outer());
        mBorder.setRadius(border.getRadius());
        mBorder.setCaption(border.getCaption());
        if (border.getId_resource() != -1) {
            mBorder.setDrawable_classic_frame(AppCompatResources.getDrawable(getContext(), border.getId_resource()), border.getId_resource());
        }
    }

    /**
     * Host-side hooks. onUpdate reports cut-drawing progress during export, and onExport delivers
     * the exported bitmap or (null, -1) when loading fails or memory runs out.
     */
    public interface MotionViewCallback {
        void onResize();
        void onTouch();
        void onDown();
        void onUp();
        void onUpdate(int currentCut, int maxCutCount);

        void onExport(@Nullable Bitmap bitmap, int indexTemplate);

        void onActiveZoom();

        void onDisactiveZoom();
    }

    private MotionViewCallback motionViewCallback;

    public interface Constants {
        float SELECTED_LAYER_ALPHA = 0.15f;
    }

    /**
     * The entity last picked by a tap or a move; handleTranslate overwrites it with the shape
     * mask.
     */
    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    @Override
    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    public void setMotionViewCallback(MotionViewCallback motionViewCallback) {
        this.motionViewCallback = motionViewCallback;
    }

    public Canvas getCanvasTool() {
        return canvasTool;
    }

    /**
     * Draws only when a template or custom background is active. It clips to the padded area,
     * moves the origin to the centred bitmap, clips to the bitmap's size, then lets setup()
     * compose and blit it.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (mSelectedTemplate != null || isCustomBg) {

            if (bitmapCanvas != null && mCopyBitmap != null
                    || (isCustomBg())) {
                try {
                    // The first clip keeps drawing inside the padding. For a view 1200 px wide, no
                    // padding and a 1000 px bitmap, mDrawingTranslationX is 100, so the bitmap
                    // spans x 100 to 1100.
                    canvas.clipRect(getPaddingStart(),
                            getPaddingTop(),
                            getWidth() - getPaddingRight(),
                            getHeight() - getPaddingBottom());
                    canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
                    // The second clip is applied after the translate, so it is expressed in bitmap
                    // coordinates and hides anything drawn outside the bitmap's bounds.
                    canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                    if (mBgTransparent != null && getSelectedTemplate() != null) {
                        // 0x00FFFFFF is fully transparent white
                        if (getSelectedTemplate().getSolidColor() == 0 || getSelectedTemplate().getSolidColor() == 0x00FFFFFF) {
                            mBgTransparent.mDraw(canvas);
                        }
                    }

                    // The zoom-inactive notice is sent on every frame that reaches this point.
                    if (motionViewCallback != null) {
                        motionViewCallback.onDisactiveZoom();
                    }
                    setup(canvas);
                } catch (Exception e) {
                    // Any drawing failure is logged and the frame continues with the superclass
                    // draw only.
                    e.printStackTrace();
                }
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Preview border: the outer colour floods the whole canvas, then the inner colour fills a
     * rounded rectangle inset by half the outer width. An outer width of 40 px gives an inset of
     * 20 px.
     */
    private void drawBorder(Canvas canvas, int border_size_out_px, int border_size_inside_px, int mRadius_border_px) {
        if (bitmapCanvas != null && (mBorder.getOuter() > 0 || mBorder.getInner() > 0)) {
            int savedColor = 0;
            savedColor = paintEntity.getColor();
            if (mBorder.getFrameType() == FrameType.BORDER) {
                if (border_size_out_px > 0) {

                    // This fills the entire canvas; the image drawn afterwards, offset by half the
                    // total border, leaves only the margin showing this colour.
                    canvas.drawColor(mBorder.getColor_outer());

                }

                if (border_size_inside_px > 0) {
                    paintEntity.setColor(mBorder.getColor_inner());
                    // The inset derives from the outer width, not the inner width, so the inner
                    // ring sits midway through the outer band.
                    int border_size_inside = (int) (border_size_out_px * 0.5f);
                    RectF rectF = new RectF(border_size_inside, border_size_inside, getmWidth() - (border_size_inside), getmHeight() - (border_size_inside));
                    canvas.drawRoundRect(rectF, mRadius_border_px, mRadius_border_px, paintEntity);

                }
                paintEntity.setColor(savedColor);
            }
        }
    }

    public ShapeMaskEntity getShapeMaskEntity() {
        return shapeMaskEntity;
    }

    private void drawShapeMask(Canvas canvas) {
        if (shapeMaskEntity != null) {
            shapeMaskEntity.draw(canvas, paintEntity);
        }
    }

    /**
     * Non-positive sizes are ignored, leaving the view unusable until a valid call. A 1080 x 1350
     * canvas gives canvasMinSize 1080, so a 0.05 border fraction becomes 54 px.
     */
    public void init(int mWidth, int mHeight) {
        if (mWidth > 0 && mHeight > 0) {

            pickerColorEntity = new PickerColorEntity(new Layer(), mWidth, mHeight);
            // Border widths and radii in setup and updateBg scale with this value, so changing the
            // canvas size without calling init again keeps stale border sizes.
            canvasMinSize = Math.min(mWidth, mHeight);
            bitmapCanvas = Bitmap.createBitmap(mWidth, mHeight, Utils.getConfig(true));
            // The handle overlay is recreated on each init; any earlier instance is not released
            // here.
            mToolEntitySelected = new ToolEntitySelected(getContext(), Utils.getConfig(true), Utils.getMinScreenDimension(Utils.getActivity(getContext())));
            canvasTool = new Canvas(bitmapCanvas);
            privateSetBGBitmap(bitmapCanvas);
            if (motionViewCallback != null)
                motionViewCallback.onResize();
        }
    }

    /**
     * Centres the bitmap in the padded layout: a 1080 x 1920 layout with a 1080 x 1350 bitmap
     * gives offsets (0, 285). Before layout, getWidth() is 0, so the offsets come out negative.
     */
    private void privateSetBGBitmap(Bitmap bmp) {
        final float layoutWidth = getWidth() - getPaddingStart() - getPaddingEnd(),
                layoutHeight = getHeight() - getPaddingTop() - getPaddingBottom(),
                translationX = (layoutWidth - bmp.getWidth()) / 2,
                translationY = (layoutHeight - bmp.getHeight()) / 2;
        mDrawingTranslationX = translationX;
        mDrawingTranslationY = translationY;
    }

    /**
     * Returns 1 rather than 0 without a bitmap, so the pixel-to-fraction divisions in the
     * translate handlers never divide by zero.
     */
    public int getmWidth() {
        return bitmapCanvas != null ? bitmapCanvas.getWidth() : 1;
    }

    public int getmHeight() {
        return bitmapCanvas != null ? bitmapCanvas.getHeight() : 1;
    }

    /**
     * Rebuilds bitmapCanvas on every frame: erase, border, background copy, cuts, then mask. It
     * then blits the result and draws the tool handles in view space, with the loading view shown
     * for the duration.
     */
    private void setup(Canvas canvas) {

        // The loading view is shown while composing and hidden again at the end of this method.
        if (this.loadingModel != null) {
            if (this.loadingModel.getVisibility() != View.VISIBLE) {
                this.loadingModel.setVisibility(View.VISIBLE);
            }
        }
        if (mCopyBitmap != null) {

            // A fresh Canvas is used here instead of canvasTool; both target the same bitmap.
            Canvas canvas1 = new Canvas(bitmapCanvas);
            // Erasing first matters because cuts only make pixels transparent; stale pixels from
            // the previous frame would otherwise survive where nothing is redrawn.
            bitmapCanvas.eraseColor(Color.TRANSPARENT);
            int border_size_out_px = (int) (mBorder.getOuter() * (float) (this.canvasMinSize));
            int border_size_inside_px = (int) (mBorder.getInner() * (float) (this.canvasMinSize));
            int mRadius_border_px = (int) (mBorder.getRadius() * (float) (this.canvasMinSize));
            // Half the total border is the margin on each side: outer 54 and inner 20 give
            // round(37) = 37, matching updateBg shrinking the copy by 74 px in each dimension.
            int counter_size = Math.round((border_size_out_px + border_size_inside_px) * 0.5f);
            drawBorder(canvas1, border_size_out_px, border_size_inside_px, mRadius_border_px);

            if (!isSticker()) {
                canvas1.drawBitmap(mCopyBitmap, counter_size, counter_size, null);
            } else {
                // Sticker images are not resized by updateBg, so they are centred: a 600 px
                // sticker on a 1000 px canvas starts at 200.
                canvas1.drawBitmap(mCopyBitmap, (getmWidth() - mCopyBitmap.getWidth()) * .5f, (getmHeight() - mCopyBitmap.getHeight()) * .5f, null);

            }

            // Cuts are drawn after the background so CLEAR erases it, and before the mask so the
            // mask itself is never erased.
            drawCuts(canvas1);

            if (shapeMaskEntity != null) {
                shapeMaskEntity.draw(canvas1, null);
            }
        }
        canvas.drawBitmap(bitmapCanvas, 0, 0, null);

        // Handles are drawn on the view canvas rather than into bitmapCanvas, so they never end up
        // in the composed bitmap.
        if (shapeMaskEntity != null) {
            float[] mPointRorate = shapeMaskEntity.getDestPoints();
            // The handle angle comes from the vector between the dest points at indices 4-5 and
            // 6-7, reusing calculateRotation's atan2 convention.
            float layerAngle = calculateRotation(mPointRorate[4], mPointRorate[5], mPointRorate[6], mPointRorate[7]);
            mToolEntitySelected.draw(canvas, mPointRorate, layerAngle, paintMenuSelected);
        }
        if (this.loadingModel != null)
            this.loadingModel.setVisibility(View.INVISIBLE);

    }


    /**
     * Stroke widths are stored as fractions of width, so the same cuts scale with any canvas: 0.02
     * on a 1080 px canvas is 21.6 px.
     */
    private void drawCuts(Canvas canvas) {

        for (Pair<Pair<Path, Paint>, Float> path : cuts) {
            // The shared paint is mutated per entry; this assignment must stay immediately before
            // drawPath.
            path.first.second.setStrokeWidth(path.second * (float) canvas.getWidth());
            canvas.drawPath(path.first.first, path.first.second);
        }

    }

    /**
     * Smaller side of the preview canvas, set in init(width, height), and the base for all preview
     * border pixel sizes.
     */
    private int canvasMinSize;

    /**
     * Rebuilds cuts for an export of size w x h from normalised ItemCuts. MOVE starts a path, QUAD
     * extends it, and LINE closes the stroke into cuts and starts a new Path. Items after the last
     * LINE are not drawn.
     */
    public void initCutForSave(int w, int h) {
        cuts.clear();
        pathCuts.reset();
        if (getSelectedTemplate() != null) {
            for (ItemCut itemCut : getSelectedTemplate().getItemCutList()) {
                // Coordinates are fractions of the export size: (0.5, 0.25) at 1080 x 1920 becomes
                // (540, 480).
                if (itemCut.getType() == CutType.MOVE.getV()) {
                    pathCuts.moveTo(itemCut.getX() * (float) w, itemCut.getY() * (float) h);
                }
                if (itemCut.getType() == CutType.LINE.getV()) {
                    pathCuts.lineTo(itemCut.getX() * (float) w, itemCut.getY() * (float) h);
                    // The same paintCuts instance goes into every entry; only the stored width
                    // fraction differs.
                    cuts.push(new Pair<>(new Pair<>(pathCuts, paintCuts), itemCut.getStrokeWidth()));
                    // A new Path is required, because reset() would clear the one just stored in
                    // cuts.
                    pathCuts = new Path();
                }
                if (itemCut.getType() == CutType.QUAD.getV()) {
                    pathCuts.quadTo(itemCut.getX() * (float) w, itemCut.getY() * (float) h, itemCut.getX2() * (float) w, itemCut.getY2() * (float) h);

                }
            }

        }

    }


    /**
     * Same drawing as drawCuts, plus a progress report after each stroke. The counter is reported
     * before incrementing, so three cuts report (0,3), (1,3), (2,3) and never (3,3).
     */
    private void drawCutsWithProgrees(Canvas canvas) {

        int counter = 0;
        int maxCut = cuts.size();
        for (Pair<Pair<Path, Paint>, Float> path : cuts) {
            path.first.second.setStrokeWidth(path.second * (float) canvas.getWidth());
            canvas.drawPath(path.first.first, path.first.second);
            if (motionViewCallback != null)
                motionViewCallback.onUpdate(counter, maxCut);
            counter++;
        }

    }


    /**
     * Preview version of initCutForSave: the normalised cuts map into a w x h rectangle centred in
     * the canvas instead of filling it.
     */
    public void initCuts(int w, int h) {

        cuts.clear();
        pathCuts.reset();

        // On a 1080 x 1350 canvas with w x h of 1000 x 1250, the top-left is (40, 50), so point
        // (0.5, 0.5) lands at (540, 675).
        topLeftX = (getmWidth() * 0.5f) - (w * 0.5f);
        topLeftY = (getmHeight() * 0.5f) - (h * 0.5f);
        if (getSelectedTemplate() != null) {
            if (getSelectedTemplate().getItemCutList() != null) {
                for (ItemCut itemCut : getSelectedTemplate().getItemCutList()) {
                    if (itemCut.getType() == CutType.MOVE.getV()) {
                        pathCuts.moveTo(topLeftX + (itemCut.getX() * w), topLeftY + (itemCut.getY() * h));
                    }
                    if (itemCut.getType() == CutType.LINE.getV()) {
                        pathCuts.lineTo(topLeftX + (itemCut.getX() * w), topLeftY + (itemCut.getY() * h));
                        cuts.push(new Pair<>(new Pair<>(pathCuts, paintCuts), itemCut.getStrokeWidth()));
                        pathCuts = new Path();
                    }
                    if (itemCut.getType() == CutType.QUAD.getV()) {
                        pathCuts.quadTo(topLeftX + (itemCut.getX() * w), topLeftY + (itemCut.getY() * h), topLeftX + (itemCut.getX2() * w), topLeftY + (itemCut.getY2() * h));

                    }
                }
            }
        }

    }

    /**
     * Builds mCopyBitmap, the preview background, at the canvas size minus the total border.
     * Sources are the template's image, a solid colour, or a gradient. Work is redone only when
     * the radius or width differs from the template's cached current_radius or current_width, and
     * exceptions are logged.
     */
    public void updateBg() {

        try {
            int mWidth = getmWidth();
            int mHeight = getmHeight();
            int mRadius = 0;
            // Without a border the copy stays canvas-sized; with one, both sides shrink by outer
            // plus inner pixels.
            if (mBorder.isBorder()) {
                int border_size_out_px = (int) (mBorder.getOuter() * (float) (this.canvasMinSize));
                int border_size_inside_px = (int) (mBorder.getInner() * (float) (this.canvasMinSize));
                mRadius = (int) (mBorder.getRadius() * (float) (this.canvasMinSize));
                int border_px = border_size_out_px + border_size_inside_px;
                // A 1080 px canvas with 54 + 20 px of border gives a 1006 px wide copy, drawn at
                // offset 37 by setup.
                mWidth -= border_px;
                mHeight -= border_px;

            }

            // The template has its own background image: it is scaled to size, and its corners are
            // rounded when a radius is set.
            if (mSelectedTemplate.getBitmapBG() != null) {
                if (mCopyBitmap != null) {
                    if (!isSticker()) {
                        // Sticker mode skips rescaling of an existing copy; ApplyEffects fills the
                        // sticker copy itself.
                        if (mRadius != mSelectedTemplate.getCurrent_radius() || mCopyBitmap.getWidth() != mWidth) {

                            // The radius < 1 and radius > 0 branches are exclusive; each recycles
                            // the old copy before replacing it, and records the radius it
                            // produced.
                            if (mRadius < 1) {
                                if (!mCopyBitmap.isRecycled()) {
                                    mCopyBitmap.recycle();
                                }

                                mCopyBitmap = scaleBitmap(mWidth, mHeight);
                                mSelectedTemplate.setCurrent_radius(mRadius);
                            }
                            if (mRadius > 0) {
                                if (mCopyBitmap != null) {
                                    if (!mCopyBitmap.isRecycled()) {
                                        mCopyBitmap.recycle();
                                    }
                                }
                                mCopyBitmap = scaleBitmap(mWidth, mHeight);
                                mCopyBitmap = BitmapUtils.setupOpacityAndRoundCorner(mCopyBitmap, mRadius, 100);
                                mSelectedTemplate.setCurrent_radius(mRadius);
                            }
                        }
                    }
                } else {
                    // No copy yet: scale once; the checks that follow may scale again or round the
                    // corners.
                    mCopyBitmap = scaleBitmap(mWidth, mHeight);
                    if (mRadius != mSelectedTemplate.getCurrent_radius() || mCopyBitmap.getWidth() != mWidth) {
                        if (mCopyBitmap.getWidth() != mWidth && mRadius < 1) {
                            if (!mCopyBitmap.isRecycled()) {
                                mCopyBitmap.recycle();
                            }

                            mCopyBitmap = scaleBitmap(mWidth, mHeight);
                        }
                        if (mRadius > 0) {
                            if (!mCopyBitmap.isRecycled()) {
                                mCopyBitmap.recycle();
                            }

                            mCopyBitmap = scaleBitmap(mWidth, mHeight);
                            mCopyBitmap = BitmapUtils.setupOpacityAndRoundCorner(mCopyBitmap, mRadius, 100);
                            mSelectedTemplate.setCurrent_radius(mRadius);
                        }
                    }
                }
            } else {
                // No background image: with no cached copy and no border, the copy is a duplicate
                // of the canvas-sized bitmapCanvas, recorded at the current width.
                if (mCopyBitmap == null && !mBorder.isBorder()) {
                    mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
                    mSelectedTemplate.setCurrent_width(mWidth);
                } else {
                    // Otherwise the copy is rebuilt only on a radius or width change; the cached
                    // width is then stored so the next call can skip the work.
                    if (mRadius != mSelectedTemplate.getCurrent_radius() || mSelectedTemplate.getCurrent_width() != mWidth) {

                        if (mSelectedTemplate.getCurrent_width() != mWidth && mRadius < 1) {
                            if (mCopyBitmap != null) {
                                if (!mCopyBitmap.isRecycled()) {
                                    mCopyBitmap.recycle();
                                    mCopyBitmap = null;
                                }
                            }
                            // createScaledBitmap only provides a bitmap of the right size; its
                            // pixels are immediately overwritten with the template's solid colour.
                            mCopyBitmap = Bitmap.createScaledBitmap(bitmapCanvas, mWidth, mHeight, true);
                            int key = mSelectedTemplate.getSolidColor();
                            mCopyBitmap.eraseColor(key);

                        }
                        if (mRadius > 0) {
                            if (mCopyBitmap != null) {
                                if (!mCopyBitmap.isRecycled()) {
                                    mCopyBitmap.recycle();
                                }
                            }
                            // Rounded variant: solid fill first, then the corners are cut by
                            // setupOpacityAndRoundCorner, which takes the radius and a value of
                            // 100.
                            mCopyBitmap = Bitmap.createScaledBitmap(bitmapCanvas, mWidth, mHeight, true);
                            int key = mSelectedTemplate.getSolidColor();
                            mCopyBitmap.eraseColor(key);
                            mCopyBitmap = BitmapUtils.setupOpacityAndRoundCorner(mCopyBitmap, mRadius, 100);
                            mSelectedTemplate.setCurrent_radius(mRadius);
                        }
                        mSelectedTemplate.setCurrent_width(mWidth);

                    }
                }
                // A gradient is painted over the whole copy, replacing the solid fill; corners are
                // rounded through GradientDrawable when a radius is set.
                Gradient gradient = mSelectedTemplate.getGradient();
                if (gradient != null) {
                    Canvas canvas = new Canvas(mCopyBitmap);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
                    if (mRadius > 0) {
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(mRadius);
                    }

                    gradientDrawable.setGradientType(gradient.getGradientType());
                    if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                        // The radial radius is a fraction of the copy's smaller side: 0.5 on a
                        // 1006 x 1276 copy is 503 px.
                        gradientDrawable.setGradientRadius(gradient.getRadius() * Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()));
                    }
                    gradientDrawable.setOrientation(gradient.getGradientOrientation());
                    gradientDrawable.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                    gradientDrawable.draw(canvas);
                } else {
                    // Without a gradient, a square copy is flooded with the solid colour; rounded
                    // copies were already filled above.
                    if (mRadius < 1) {
                        int key = mSelectedTemplate.getSolidColor();
                        mCopyBitmap.eraseColor(key);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSticker() {
        return isSticker;
    }

    /**
     * Stretches the template's background bitmap, the second element of the pair, to exactly width
     * x height without keeping its aspect ratio.
     */
    private Bitmap scaleBitmap(int mWidth, int mHeight) {
        return Bitmap.createScaledBitmap(mSelectedTemplate.getBitmapBG().second, mWidth, mHeight, true);
    }

    /**
     * Draws visible ADD entries in list order, so later entries appear on top; the shape mask and
     * the colour picker are skipped because they have their own drawing paths.
     */
    private void drawAllEntities(Canvas canvas) {
        for (Pair<MotionEntity, EntityAction> mEntity : mSelectedTemplate.getMotionEntityList()) {
            if (mEntity.first.isVisible() && mEntity.second == EntityAction.ADD && !(mEntity.first instanceof ShapeMaskEntity) && !(mEntity.first instanceof PickerColorEntity)) {
                mEntity.first.draw(canvas, paintEntity);
            }
        }

    }


    public Bitmap getBitmapCanvas() {
        return bitmapCanvas;
    }

    public Bitmap getmCopyBitmap() {
        return mCopyBitmap;
    }

    /**
     * Export entry point. The mask flag decides whether the mask is first reloaded at export size.
     * The template decides between image-based export, sticker export and solid or gradient
     * export, and every path ends with onExport or onExport(null, -1).
     */
    public void saveTemplate(int w, int h, int indexTemplate) {
        // Mask path: the mask is resized to the export canvas and its bitmap reloaded; all drawing
        // then happens inside that load callback, so it uses the new mask bitmap.
        if (isMaskAct) {
            if (shapeMaskEntity != null) {
                shapeMaskEntity.resizeCanvas(w, h);
                shapeMaskEntity.resize();
                // The outer callback only catches OutOfMemoryError; other failures inside it are
                // not turned into an onExport call.
                LoaderBitmap.start(Utils.getActivity(getContext()), w, h, shapeMaskEntity.getIdMask(), new LoaderBitmap.ILoadBitmap() {
                    @Override
                    public void onBitmapLoad(Bitmap bitmap) {
                        shapeMaskEntity.changeMask(bitmap, shapeMaskEntity.getIdMask());

                        try {
                            if (mSelectedTemplate.getBitmapBG() != null) {
                                if (!isSticker()) {


                                    // Image export. When image data carries a URI it is loaded
                                    // with startImg; the original URI takes priority over both
                                    // sources when present.
                                    if (mSelectedTemplate.getImageData() != null && mSelectedTemplate.getImageData().getUri() != null) {

                                        // getUriOriginal, when non-null, wins over the image-data
                                        // URI.
                                        Uri data = mSelectedTemplate.getUriOriginal() != null ?
                                                Uri.parse(mSelectedTemplate.getUriOriginal()) :
                                                Uri.parse(mSelectedTemplate.getImageData().getUri());

                                        LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, data, new LoaderBitmap.ILoadBitmap() {
                                            @Override
                                            public void onBitmapLoad(Bitmap bitmap) {

                                                if (bitmap == null) {
                                                    if (motionViewCallback != null) {
                                                        motionViewCallback.onExport(null, -1);
                                                    }
                                                    return;
                                                }
                                                // The output is exactly w x h. drawBorder paints the
                                                // border and the filtered image into it, then cuts
                                                // and the mask go on top in the same order as the
                                                // preview.
                                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                                Canvas canvas = new Canvas(output);
                                                // Filters are applied to the loaded image before it
                                                // is placed, so the border colours stay unfiltered.
                                                Bitmap bitmapFilter = drawFilter(bitmap);
                                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);
                                                initCutForSave(w, h);
                                                drawCutsWithProgrees(canvas);
                                                drawShapeMask(canvas);

                                                if (motionViewCallback != null) {
                                                    motionViewCallback.onExport(output, indexTemplate);
                                                }
                                            }
                                        });

                                    } else {

                                        Uri data = mSelectedTemplate.getUriOriginal() != null ?
                                                Uri.parse(mSelectedTemplate.getUriOriginal()) :
                                                mSelectedTemplate.getBitmapBG().first;

                                        LoaderBitmap.start(Utils.getActivity(getContext()), w, h, data, new LoaderBitmap.ILoadBitmap() {
                                            @Override
                                            public void onBitmapLoad(Bitmap bitmap) {
                                                if (bitmap == null) {
                                                    if (motionViewCallback != null) {
                                                        motionViewCallback.onExport(null, -1);
                                                    }
                                                    return;
                                                }
                                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                                Canvas canvas = new Canvas(output);
                                                Bitmap bitmapFilter = drawFilter(bitmap);
                                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);
                                                initCutForSave(w, h);
                                                drawCutsWithProgrees(canvas);
                                                drawShapeMask(canvas);

                                                if (motionViewCallback != null) {
                                                    motionViewCallback.onExport(output, indexTemplate);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                                        @Override
                                        public void onBitmapLoad(Bitmap bitmap) {

                                            if (bitmap == null) {
                                                if (motionViewCallback != null) {
                                                    motionViewCallback.onExport(null, -1);
                                                }
                                                return;
                                            }

                                            // Only images smaller than the target in both
                                            // dimensions are scaled up, keeping aspect ratio. A
                                            // 500 x 300 image into 1080 x 1080: factor 500/1080 =
                                            // 0.463, height 300 / 0.463 = 648, giving 1080 x 648.
                                            if (bitmap.getWidth() < w && bitmap.getHeight() < h) {
                                                int tmpWidth = bitmap.getWidth();
                                                int tmpHeight = bitmap.getHeight();
                                                if (tmpWidth > tmpHeight) {
                                                    // The longer side is matched to its target. A square
                                                    // image is stretched to w x h even if w and h
                                                    // differ.
                                                    float scaleFactor = (float) tmpWidth / w;
                                                    tmpWidth = w;
                                                    tmpHeight = (int) ((float) tmpHeight / scaleFactor);
                                                } else if (tmpHeight > tmpWidth) {
                                                    float scaleFactor = (float) tmpHeight / h;
                                                    tmpHeight = h;
                                                    tmpWidth = (int) ((float) tmpWidth / scaleFactor);
                                                } else {
                                                    tmpWidth = w;
                                                    tmpHeight = h;
                                                }
                                                bitmap = Bitmap.createScaledBitmap(bitmap, tmpWidth, tmpHeight, true);

                                            }

                                            Bitmap bitmapFilter = drawFilter(bitmap);


                                            // Sticker output is the filtered image itself, so its
                                            // size is the loaded size, not w x h, while the cuts
                                            // are still laid out for w x h.
                                            Canvas canvas = new Canvas(bitmapFilter);


                                            initCutForSave(w, h);
                                            drawCutsWithProgrees(canvas);
                                            if (motionViewCallback != null) {
                                                motionViewCallback.onExport(bitmapFilter, indexTemplate);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // The flag passed to Utils.getConfig is true only for a template
                                // with no gradient and a transparent-white solid colour.
                                boolean value = mSelectedTemplate.getGradient() == null && mSelectedTemplate.getSolidColor() == 0x00FFFFFF;
                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(value));

                                Canvas canvas = new Canvas(output);
                                // With a border and an active filter, borderPlusEffect filters
                                // only the inner fill, keeping the border colours exact. Otherwise
                                // the whole output is drawn and then filtered.
                                if (mBorder.isBorder() && checkFilter()) {
                                    borderPlusEffect(canvas);
                                } else {
                                    drawBorder(canvas, mSelectedTemplate, output);
                                    // drawFilter may return a different bitmap, so a new Canvas is
                                    // made on the result; drawing cuts on the old canvas would
                                    // miss the exported bitmap.
                                    output = drawFilter(output);
                                    canvas = new Canvas(output);
                                }


                                initCutForSave(w, h);
                                drawCutsWithProgrees(canvas);

                                drawShapeMask(canvas);


                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(output, indexTemplate);
                                }

                            }
                        } catch (OutOfMemoryError e) {
                            // Out of memory while building the export is reported as a failed
                            // export instead of propagating.
                            if (motionViewCallback != null) {
                                motionViewCallback.onExport(null, -1);
                            }
                        }
                    }
                });

            } else if (mSelectedTemplate.getBitmapBG() != null) {
                // Without the mask flag the image branches repeat the mask path's steps, but
                // synchronously after the load callback rather than nested inside a mask reload.
                if (!isSticker()) {
                    if (mSelectedTemplate.getImageData() != null && mSelectedTemplate.getImageData().getUri() != null) {
                        Uri data = mSelectedTemplate.getUriOriginal() != null ?
                                Uri.parse(mSelectedTemplate.getUriOriginal()) :
                                Uri.parse(mSelectedTemplate.getImageData().getUri());

                        LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, data, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap == null) {
                                    if (motionViewCallback != null) {
                                        motionViewCallback.onExport(null, -1);
                                    }
                                    return;
                                }
                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                Canvas canvas = new Canvas(output);
                                Bitmap bitmapFilter = drawFilter(bitmap);
                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);

                                initCutForSave(w, h);
                                drawCutsWithProgrees(canvas);
                                drawShapeMask(canvas);

                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(output, indexTemplate);
                                }
                            }
                        });

                    } else {
                        Uri data = mSelectedTemplate.getUriOriginal() != null ?
                                Uri.parse(mSelectedTemplate.getUriOriginal()) :
                                mSelectedTemplate.getBitmapBG().first;

                        LoaderBitmap.start(Utils.getActivity(getContext()), w, h, data, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {

                                if (bitmap == null) {
                                    if (motionViewCallback != null) {
                                        motionViewCallback.onExport(null, -1);
                                    }
                                    return;
                                }
                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                Canvas canvas = new Canvas(output);
                                Bitmap bitmapFilter = drawFilter(bitmap);
                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);


                                initCutForSave(w, h);
                                drawCutsWithProgrees(canvas);
                                drawShapeMask(canvas);

                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(output, indexTemplate);
                                }
                            }
                        });
                    }
                } else {
                    LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {

                            if (bitmap == null) {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(null, -1);
                                }
                                return;
                            }

                            if (bitmap.getWidth() < w && bitmap.getHeight() < h) {
                                int tmpWidth = bitmap.getWidth();
                                int tmpHeight = bitmap.getHeight();
                                if (tmpWidth > tmpHeight) {
                                    float scaleFactor = (float) tmpWidth / w;
                                    tmpWidth = w;
                                    tmpHeight = (int) ((float) tmpHeight / scaleFactor);
                                } else if (tmpHeight > tmpWidth) {
                                    float scaleFactor = (float) tmpHeight / h;
                                    tmpHeight = h;
                                    tmpWidth = (int) ((float) tmpWidth / scaleFactor);
                                } else {
                                    tmpWidth = w;
                                    tmpHeight = h;
                                }
                                bitmap = Bitmap.createScaledBitmap(bitmap, tmpWidth, tmpHeight, true);

                            }

                            Bitmap bitmapFilter = drawFilter(bitmap);


                            Canvas canvas = new Canvas(bitmapFilter);


                            initCutForSave(w, h);
                            drawCutsWithProgrees(canvas);

                            if (motionViewCallback != null) {
                                motionViewCallback.onExport(bitmapFilter, indexTemplate);
                            }
                        }
                    });

                }
            } else {
                // Non-image export without the mask flag; it runs synchronously, so onExport fires
                // before saveTemplate returns.
                boolean value = mSelectedTemplate.getGradient() == null && mSelectedTemplate.getSolidColor() == 0x00FFFFFF;
                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(value));


                Canvas canvas = new Canvas(output);


                // Same choice as in the mask path: filter only the fill when bordered and
                // filtered, otherwise filter the whole drawn output.
                if (mBorder.isBorder() && checkFilter()) {
                    borderPlusEffect(canvas);
                } else {
                    drawBorder(canvas, mSelectedTemplate, output);
                    output = drawFilter(output);
                    canvas = new Canvas(output);
                }

                initCutForSave(w, h);


                drawCutsWithProgrees(canvas);

                drawShapeMask(canvas);

                if (motionViewCallback != null) {
                    motionViewCallback.onExport(output, indexTemplate);
                }
            }

        } else {

            // Branch without the mask flag. Unlike the other branches it ignores getUriOriginal
            // and loads the image-data URI or the background pair's URI directly.
            if (mSelectedTemplate.getBitmapBG() != null) {
                if (!isSticker()) {
                    if (mSelectedTemplate.getImageData() != null && mSelectedTemplate.getImageData().getUri() != null) {
                        // The image-data URI string is parsed as-is; a null check on it was made
                        // just above.
                        LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, Uri.parse(mSelectedTemplate.getImageData().getUri()), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap == null) {
                                    if (motionViewCallback != null) {
                                        motionViewCallback.onExport(null, -1);
                                    }
                                    return;
                                }
                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                Canvas canvas = new Canvas(output);
                                Bitmap bitmapFilter = drawFilter(bitmap);
                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);

                                initCutForSave(w, h);
                                drawCutsWithProgrees(canvas);
                                drawShapeMask(canvas);

                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(output, indexTemplate);
                                }
                            }
                        });

                    } else {
                        LoaderBitmap.start(Utils.getActivity(getContext()), w, h, mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {

                                if (bitmap == null) {
                                    if (motionViewCallback != null) {
                                        motionViewCallback.onExport(null, -1);
                                    }
                                    return;
                                }
                                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(false));

                                Canvas canvas = new Canvas(output);
                                Bitmap bitmapFilter = drawFilter(bitmap);
                                drawBorder(canvas, mSelectedTemplate, bitmapFilter);


                                initCutForSave(w, h);
                                drawCutsWithProgrees(canvas);
                                drawShapeMask(canvas);

                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(output, indexTemplate);
                                }
                            }
                        });
                    }
                } else {
                    LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {

                            if (bitmap == null) {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(null, -1);
                                }
                                return;
                            }

                            if (bitmap.getWidth() < w && bitmap.getHeight() < h) {
                                int tmpWidth = bitmap.getWidth();
                                int tmpHeight = bitmap.getHeight();
                                if (tmpWidth > tmpHeight) {
                                    float scaleFactor = (float) tmpWidth / w;
                                    tmpWidth = w;
                                    tmpHeight = (int) ((float) tmpHeight / scaleFactor);
                                } else if (tmpHeight > tmpWidth) {
                                    float scaleFactor = (float) tmpHeight / h;
                                    tmpHeight = h;
                                    tmpWidth = (int) ((float) tmpWidth / scaleFactor);
                                } else {
                                    tmpWidth = w;
                                    tmpHeight = h;
                                }
                                bitmap = Bitmap.createScaledBitmap(bitmap, tmpWidth, tmpHeight, true);

                            }

                            Bitmap bitmapFilter = drawFilter(bitmap);


                            Canvas canvas = new Canvas(bitmapFilter);


                            initCutForSave(w, h);
                            drawCutsWithProgrees(canvas);

                            if (motionViewCallback != null) {
                                motionViewCallback.onExport(bitmapFilter, indexTemplate);
                            }
                        }
                    });

                }
            } else {
                boolean value = mSelectedTemplate.getGradient() == null && mSelectedTemplate.getSolidColor() == 0x00FFFFFF;
                Bitmap output = Bitmap.createBitmap(w, h, Utils.getConfig(value));


                Canvas canvas = new Canvas(output);


                if (mBorder.isBorder() && checkFilter()) {
                    borderPlusEffect(canvas);
                } else {
                    drawBorder(canvas, mSelectedTemplate, output);
                    output = drawFilter(output);
                    canvas = new Canvas(output);
                }

                initCutForSave(w, h);


                drawCutsWithProgrees(canvas);

                drawShapeMask(canvas);

                if (motionViewCallback != null) {
                    motionViewCallback.onExport(output, indexTemplate);
                }
            }
        }
    }

    /**
     * Export version of the border drawing. Sizes come from this canvas's smaller side rather than
     * the preview's canvasMinSize, and the image or fill is placed inside the border.
     */
    private void drawBorder(Canvas canvas, Template template, Bitmap output) {

        // Using the export canvas keeps borders proportional: an outer fraction of 0.05 is 54 px
        // on a 1080 px side and 36 px on a 720 px side.
        int canvasMinSize = Math.min(canvas.getWidth(), canvas.getHeight());

        int border_size_out_px = (int) (mBorder.getOuter() * (float) (canvasMinSize));
        int border_size_inside_px = (int) (mBorder.getInner() * (float) (canvasMinSize));
        int mRadius_border_px = (int) (mBorder.getRadius() * (float) (canvasMinSize));
        int border_px = border_size_out_px + border_size_inside_px;
        int mWidth = canvas.getWidth() - border_px;
        int mHeight = canvas.getHeight() - border_px;
        // paintEntity is shared with preview drawing, so its colour and xfermode are restored
        // before returning.
        int savedColor = paintEntity.getColor();

        if (mBorder.getFrameType() == FrameType.BORDER) {
            if (border_size_out_px > 0) {

                canvas.drawColor(mBorder.getColor_outer());

            }

            if (border_size_inside_px > 0) {
                paintEntity.setColor(mBorder.getColor_inner());
                int border_size_inside = (int) (border_size_out_px * 0.5f);
                RectF rectF = new RectF(border_size_inside, border_size_inside, canvas.getWidth() - (border_size_inside), canvas.getHeight() - (border_size_inside));
                canvas.drawRoundRect(rectF, mRadius_border_px, mRadius_border_px, paintEntity);
            }
            paintEntity.setColor(savedColor);

        }
        // With 54 + 21 px of border, border_px is 75 and the content offset is round(37.5) = 38
        // px.
        int border_size = Math.round(border_px * 0.5f);
        if (template.getBitmapBG() != null) {
            // bitmapBg starts as the passed image and is replaced by a scaled or rounded copy only
            // when a border exists.
            Bitmap bitmapBg = output;
            // With a border, the image is fitted to the inner area, rounded, then drawn once with
            // CLEAR to punch a transparent hole through the border fill before the visible draw.
            if (border_size_out_px > 0 || border_size_inside_px > 0) {
                if (output.getWidth() != mWidth) {
                    bitmapBg = Bitmap.createScaledBitmap(output, mWidth, mHeight, true);

                }
                if (mRadius_border_px > 0) {
                    bitmapBg = BitmapUtils.setupOpacityAndRoundCorner(bitmapBg, mRadius_border_px, 100);
                }
                // The CLEAR pass uses the image's own alpha as the erase shape, so rounded corners
                // erase rounded holes.
                paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawBitmap(bitmapBg, border_size, border_size, paintEntity);
                paintEntity.setXfermode(null);

            }
            // The visible draw is centred; with a 75 px border on 1080 px, (1080 - 1005) / 2 =
            // 37.5, matching the CLEAR pass offset of 38 to within a pixel.
            canvas.drawBitmap(bitmapBg, (canvas.getWidth() - bitmapBg.getWidth()) * .5f, (canvas.getHeight() - bitmapBg.getHeight()) * .5f, paintEntity);

        } else {

            Gradient gradient = template.getGradient();
            if (gradient != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
                if (mRadius_border_px > 0) {
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(mRadius_border_px);
                }

                gradientDrawable.setGradientType(gradient.getGradientType());
                // The gradient fills only the area inside the border, from border_size to
                // border_size plus the inner size.
                gradientDrawable.setBounds(border_size, border_size, mWidth + border_size, mHeight + border_size);
                gradientDrawable.setOrientation(gradient.getGradientOrientation());
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    gradientDrawable.setGradientRadius(gradient.getRadius() * (float) canvasMinSize);
                }
                gradientDrawable.draw(canvas);
            } else {
                // A transparent-white solid colour is drawn with CLEAR, so the inner area becomes
                // fully transparent instead of being painted.
                if (template.getSolidColor() == 0x00FFFFFF) {
                    paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                paintEntity.setColor(template.getSolidColor());

                RectF rectF = new RectF(border_size, border_size, mWidth + border_size, mHeight + border_size);
                canvas.drawRoundRect(rectF, mRadius_border_px, mRadius_border_px, paintEntity);

                paintEntity.setXfermode(null);
                paintEntity.setColor(savedColor);
            }
        }
    }

    /**
     * Border plus a separately filtered fill. Borders are drawn directly, the gradient or solid
     * fill is drawn into its own inner-sized bitmap, only that bitmap is filtered, and the result
     * is centred.
     */
    private void borderPlusEffect(Canvas canvas) {
        int canvasMinSize = Math.min(canvas.getWidth(), canvas.getHeight());
        int border_size_out_px = (int) (mBorder.getOuter() * (float) (canvasMinSize));
        int border_size_inside_px = (int) (mBorder.getInner() * (float) (canvasMinSize));
        int mRadius_border_px = (int) (mBorder.getRadius() * (float) (canvasMinSize));
        int border_px = border_size_out_px + border_size_inside_px;
        int mWidth = canvas.getWidth() - border_px;
        int mHeight = canvas.getHeight() - border_px;
        int tmp = paintEntity.getColor();

        if (mBorder.getFrameType() == FrameType.BORDER) {
            if (border_size_out_px > 0) {

                canvas.drawColor(mBorder.getColor_outer());

            }

            if (border_size_inside_px > 0) {
                paintEntity.setColor(mBorder.getColor_inner());
                int border_size_inside = (int) (border_size_out_px * 0.5f);
                RectF rectF = new RectF(border_size_inside, border_size_inside, canvas.getWidth() - (border_size_inside), canvas.getHeight() - (border_size_inside));
                canvas.drawRoundRect(rectF, mRadius_border_px, mRadius_border_px, paintEntity);
            }
            paintEntity.setColor(tmp);

        }
        // Inner bitmap sized to the canvas minus the total border; filtering it alone keeps the
        // border colours unaffected.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        Gradient gradient = mSelectedTemplate.getGradient();
        if (gradient != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
            if (mRadius_border_px > 0) {
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(mRadius_border_px);
            }
            gradientDrawable.setGradientType(gradient.getGradientType());
            gradientDrawable.setBounds(0, 0, mWidth, mHeight);
            gradientDrawable.setOrientation(gradient.getGradientOrientation());
            // GradientDrawable.RADIAL_GRADIENT equals 1, so this is the same radial test
            // drawBorder makes with the named constant.
            if (gradient.getGradientType() == 1) {
                gradientDrawable.setGradientRadius(gradient.getRadius() * (float) canvasMinSize);
            }
            gradientDrawable.draw(c);

        } else {
            paintEntity.setColor(mSelectedTemplate.getSolidColor());
            RectF rectF = new RectF(0, 0, mWidth, mHeight);
            c.drawRoundRect(rectF, mRadius_border_px, mRadius_border_px, paintEntity);
            paintEntity.setColor(tmp);
        }

        // The filtered fill is centred, which matches the border offset when the border total is
        // even and is half a pixel off when it is odd.
        Bitmap bitmapFilter = drawFilter(bitmap);
        canvas.drawBitmap(bitmapFilter, ((float) canvas.getWidth() - ((float) bitmapFilter.getWidth())) * 0.5f, ((float) canvas.getHeight() - ((float) bitmapFilter.getHeight())) * 0.5f, null);


    }

    /**
     * Sticker mode changes centring, background rebuilding and export, and value_size scales both
     * export dimensions.
     */
    public void setSticker(boolean sticker, float value_size) {
        isSticker = sticker;
        this.reqSize_Sticker = value_size;

    }

    /**
     * Maps the template's resize type to an export size and calls saveTemplate. IMAGE uses the
     * image's own size, capped at 3000 via getResizeDimension. CUSTOM_SIZE uses custom_dimension,
     * and any other value gives 1080 x 1920.
     */
    public void saveAllTemplate(int indexTemplate) {
        int w = 0;
        int h = 0;

        // Resize types are compared against enum ordinals, so reordering ResizeType would change
        // which size is chosen.
        if (mSelectedTemplate.getResizeType() == ResizeType.SQUARE.ordinal()) {
            w = 1080;
            h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            w = 1920;
            h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            w = 1024;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            w = 1080;
            h = 608;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            w = 1280;
            h = 720;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            w = 1640;
            h = 624;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            w = 1702;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            w = 1920;
            h = 480;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            w = 1200;
            h = 675;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            w = 1500;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            w = 1200;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            w = 1600;
            h = 1200;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            w = 2560;
            h = 1440;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            w = 1080;
            h = 1350;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            w = 1080;
            h = 566;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            w = 735;
            h = 1102;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            w = 1200;
            h = 628;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.IMAGE.ordinal()) {
            // Requires image data on the template; its width and height are read without a null
            // check.
            w = mSelectedTemplate.getImageData().getW();
            h = mSelectedTemplate.getImageData().getH();
            // The cap applies when either side exceeds 3000; getResizeDimension receives both
            // sides and the limit.
            if (w > 3000 || h > 3000) {
                Point point = BitmapUtils.getResizeDimension(w, h, 3000);
                w = point.x;
                h = point.y;
            }
        } else if (mSelectedTemplate.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            // custom_dimension must have been set through setCustom_dimension before this branch
            // runs.
            w = custom_dimension.x;
            h = custom_dimension.y;
        } else {

            w = 1080;
            h = 1920;
        }
        if (!isSticker()) {
            saveTemplate(w, h, indexTemplate);
        } else {
            // Sticker exports are scaled by reqSize_Sticker: 1080 x 1920 at 0.5 gives 540 x 960,
            // truncated to whole pixels.
            saveTemplate((int) ((float) (w) * reqSize_Sticker), (int) ((float) (h) * reqSize_Sticker), indexTemplate);
        }
    }

    /**
     * The single entity that move, scale, rotate and handle gestures act on; the touch code
     * branches on whether it is null.
     */
    private ShapeMaskEntity shapeMaskEntity;

    /**
     * Clears text, screenshot and shape entities and releases images. The list is then compacted
     * to its ADD entries, which also drops DELETE records, and the preview bitmaps and helper
     * overlays are recycled or released.
     */
    private void clearAllEntity() {
        for (Pair<MotionEntity, EntityAction> entityStack : mSelectedTemplate.getMotionEntityList()) {
            if (entityStack.first instanceof TextEntity) {
                ((TextEntity) entityStack.first).clear();
            }
            if (entityStack.first instanceof ScreenshotEntity) {
                ((ScreenshotEntity) entityStack.first).clear();
            }
            if (entityStack.first instanceof ImageEntity) {
                entityStack.first.release();
            }
            if (entityStack.first instanceof ShapesEntity) {
                ((ShapesEntity) entityStack.first).clear();
            }

        }
        // Copying to a temporary list avoids modifying the stack while iterating it.
        List<Pair<MotionEntity, EntityAction>> tmpStacks = new ArrayList<>();

        for (Pair<MotionEntity, EntityAction> entityStack : mSelectedTemplate.getMotionEntityList()) {
            if (entityStack.second == EntityAction.ADD) {
                tmpStacks.add(new Pair<>(entityStack.first, entityStack.second));
            }
        }
        mSelectedTemplate.getMotionEntityList().clear();
        mSelectedTemplate.getMotionEntityList().addAll(tmpStacks);

        // After recycling, the fields are set to null so getmWidth and getmHeight fall back to 1
        // and drawing skips them.
        if (bitmapCanvas != null) {
            if (!bitmapCanvas.isRecycled()) {
                bitmapCanvas.recycle();
            }
            bitmapCanvas = null;
        }

        if (mCopyBitmap != null) {
            if (!mCopyBitmap.isRecycled()) {
                mCopyBitmap.recycle();
            }
            mCopyBitmap = null;
        }
        if (mToolEntitySelected != null) {
            mToolEntitySelected.release();
        }
        if (pickerColorEntity != null) {
            pickerColorEntity.release();
        }
    }

    /**
     * Only schedules a redraw; all composition happens later in onDraw.
     */
    public void updateUI() {
        invalidate();
    }

    /**
     * Moves the selected entity by a pixel delta converted to canvas fractions. Only a
     * PickerColorEntity has its position written here; for other entities isCheckLine decides
     * whether the move flag is set.
     */
    private void handleTranslateNoLimit(PointF delta) {
        if (selectedEntity != null) {
            // Layer positions are fractions of the canvas: a 54 px drag on a 1080 px canvas adds
            // 0.05.
            float newCenterX = selectedEntity.getLayer().getX() + delta.x / getmWidth();
            float newCenterY = selectedEntity.getLayer().getY() + delta.y / getmHeight();
            if (selectedEntity instanceof PickerColorEntity) {

                selectedEntity.getLayer().setX(newCenterX);

                selectedEntity.getLayer().setY(newCenterY);

            } else {
                if (!selectedEntity.isCheckLine(newCenterX, newCenterY)) {
                    return;
                }
            }


            selectedEntity.setMove(true);
            updateUI();

        }

    }


    /**
     * Places a new entity at the canvas centre.
     */
    private void initialTranslateAndScale(MotionEntity newEntity) {

        // start at the view's center
        newEntity.moveToCanvasCenter();

    }


    /**
     * Moves the selection flag from the previous entity to the new one; null clears the selection.
     * No redraw is requested here.
     */
    private void selectEntityWithInvalid(@Nullable MotionEntity entity) {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
        }
        if (entity != null) {
            entity.setIsSelected(true);
        }
        this.selectedEntity = entity;
    }

    private Paint paintEntity;

    /**
     * Only stores the reference. Drawing, cuts and export all read the template, so this must
     * precede init and updateBg.
     */
    public void addTemplate(Template selectedTemplate) {
        this.mSelectedTemplate = selectedTemplate;
    }


    /**
     * Current selection; tap and move handlers set it, and deletion and picker dismissal clear it.
     */
    private MotionEntity selectedEntity;

    /**
     * Returns the top-most visible ADD entity under the point, searching from the end of the list.
     * The shape mask is excluded from that search and only returned when nothing else is hit.
     */
    private MotionEntity findEntityAtPoint(float x, float y) {
        MotionEntity selected = null;
        PointF p = new PointF(x, y);
        // Walking backwards means later, visually higher entries win when entities overlap.
        for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
            if (mSelectedTemplate.getMotionEntityList().get(i).first.isVisible() && mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first != shapeMaskEntity && mSelectedTemplate.getMotionEntityList().get(i).first.pointInLayerRect(p)) {
                selected = getSelectedTemplate().getMotionEntityList().get(i).first;
                break;
            }
        }
        if (shapeMaskEntity != null) {
            if (selected == null) {
                if (shapeMaskEntity.pointInLayerRect(p)) {
                    selected = shapeMaskEntity;
                }
            }
        }
        return selected;
    }

    public void setResizeType(int resizeType) {
        if (mSelectedTemplate != null) {
            mSelectedTemplate.setResizeType(resizeType);
        }
    }


    public Border getmBorder() {
        return mBorder;
    }

    /**
     * Euclidean distance computed in double, so (0,0) to (3,4) is 5.
     */
    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the vector from the second point to the first, in the range -180 to 180.
     * Centre (0,0) and finger (10,0) give atan2(0, -10) = 180.
     */
    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }


    /**
     * Moves the entity's first ADD entry to the top of the stack so it draws last. getIndex
     * returns 0 when no ADD entry matches, so the first list entry is removed in that case.
     */
    public void bringLayerToFront(MotionEntity entity) {
        int index = getIndex(entity);

        // Removal by index: a Stack's remove(int) removes a position, not an element.
        getSelectedTemplate().getMotionEntityList().remove(index);

        getSelectedTemplate().getMotionEntityList().push(new Pair<>(entity, EntityAction.ADD));
        invalidate();

    }

    /**
     * Index of the first entry holding this exact entity with action ADD; 0 when none matches.
     */
    private int getIndex(MotionEntity entity) {
        int index = 0;
        for (int i = 0; i < getSelectedTemplate().getMotionEntityList().size(); i++) {
            if (getSelectedTemplate().getMotionEntityList().get(i).first == entity) {
                if (getSelectedTemplate().getMotionEntityList().get(i).second == EntityAction.ADD) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    /**
     * Null is ignored. Otherwise the entity's ADD entry moves to index 0 so it draws first, behind
     * everything else.
     */
    public void moveEntityToBack(@Nullable MotionEntity entity) {
        if (entity == null)
            return;
        int index = getIndex(entity);

        getSelectedTemplate().getMotionEntityList().remove(index);

        getSelectedTemplate().getMotionEntityList().add(0, new Pair<>(entity, EntityAction.ADD));

        invalidate();

    }

    /**
     * Removes only the first entry referencing the entity, matched by identity.
     */
    private void deleteFromStack(@Nullable MotionEntity entity) {
        for (Pair<MotionEntity, EntityAction> entityStack : mSelectedTemplate.getMotionEntityList()) {
            if (entityStack.first == entity) {
                mSelectedTemplate.getMotionEntityList().remove(entityStack);
                // The break is required: continuing the for-each after remove would throw
                // ConcurrentModificationException on the next step.
                break;
            }
        }

    }

    /**
     * Soft delete. The entity is hidden and a DELETE record is pushed; drawing and hit tests skip
     * invisible entries, so it disappears while the ADD entry stays in the list.
     */
    public void deletedEntity(@Nullable MotionEntity entity) {
        if (entity == null) {
            return;
        }
        entity.setVisible(false);
        getSelectedTemplate().getMotionEntityList().push(new Pair<>(entity, EntityAction.DELETE));

        entity.setIsSelected(false);
        if (selectedEntity != null)
            selectedEntity.setIsSelected(false);
        this.selectedEntity = null;
        invalidate();
    }


    /**
     * Hard delete of the entity's first entry, whatever its action; absent entities are ignored.
     */
    public void searchForDelete(@Nullable MotionEntity entity) {
        int index = -1;
        for (int i = 0; i < getSelectedTemplate().getMotionEntityList().size(); i++) {
            if (getSelectedTemplate().getMotionEntityList().get(i).first == entity) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            getSelectedTemplate().getMotionEntityList().remove(index);
        }
    }

    /**
     * Exposes the live stack, not a copy, so callers can push to or pop from it directly.
     */
    public Stack<Pair<MotionEntity, EntityAction>> getUndoneEntity() {
        return undoneEntity;
    }


    /**
     * Number of erase strokes currently built by initCuts or initCutForSave.
     */
    public int getCutsSize() {
        return cuts != null ? cuts.size() : 0;
    }

    /**
     * Returns the view to an empty state while keeping the bitmaps: it releases and drops all
     * entities and cuts, clears the template's cut records, disables undo and redo, and zeroes the
     * border sizes.
     */
    public void reset() {
        // The template is dereferenced here before the null check on the next line, so reset
        // requires a selected template.
        for (Pair<MotionEntity, EntityAction> entityStack : getSelectedTemplate().getMotionEntityList()) {
            entityStack.first.release();
        }
        if (mSelectedTemplate != null)
            mSelectedTemplate.getMotionEntityList().clear();
        if (cuts != null) {

            cuts.clear();

            // The template's ItemCut list is cleared too, so a later initCuts rebuilds nothing.
            mSelectedTemplate.getItemCutList().clear();
        }
        for (Pair<MotionEntity, EntityAction> entityStack : undoneEntity) {
            entityStack.first.release();
        }
        undoneEntity.clear();
        // The buttons are enabled or disabled only; no code in this class assigns them, so both
        // may be null.
        if (undoButton != null)
            undoButton.setEnabled(false);
        if (redoButton != null)
            redoButton.setEnabled(false);
        selectedEntity = null;
        shapeMaskEntity = null;
        mBorder.setOuter(0);
        mBorder.setInner(0);
        mBorder.setRadius(0);
    }

    /**
     * Final teardown: releases every entity, overlay and bitmap, clears the template, then nulls
     * paints, detectors and listeners through clear(). The view is not usable for drawing or touch
     * afterwards.
     */
    public void release() {
        if (getSelectedTemplate() != null) {
            for (Pair<MotionEntity, EntityAction> entityStack : getSelectedTemplate().getMotionEntityList()) {
                entityStack.first.release();
            }
        }
        for (Pair<MotionEntity, EntityAction> entityStack : undoneEntity) {
            entityStack.first.release();
        }
        if (mToolEntitySelected != null) {
            mToolEntitySelected.release();
        }
        if (shapeMaskEntity != null) {
            shapeMaskEntity.release();
        }
        if (pickerColorEntity != null) {
            pickerColorEntity.release();
        }
        if (cuts != null) {
            cuts.clear();
        }
        if (mSelectedTemplate != null) {
            mSelectedTemplate.clear();
        }
        // Recycled bitmaps are nulled, so a later getmWidth or getmHeight returns 1 instead of
        // touching a recycled bitmap.
        if (bitmapCanvas != null) {
            if (!bitmapCanvas.isRecycled()) {
                bitmapCanvas.recycle();
                bitmapCanvas = null;
            }
        }
        if (mCopyBitmap != null) {
            if (!mCopyBitmap.isRecycled()) {
                mCopyBitmap.recycle();
                mCopyBitmap = null;
            }
        }

        // Must run last, since the release steps above still need the template and the paints.
        clear();
    }

    /**
     * Drops references so the template, callbacks and detectors can be collected; the touch
     * listener is also detached from the view.
     */
    private void clear() {
        if (mSelectedTemplate != null) {
            mSelectedTemplate.clearBg();
            mSelectedTemplate.clear();
        }
        cuts.clear();
        undoneEntity.clear();
        redoButton = null;
        undoButton = null;
        selectedEntity = null;
        paintEntity = null;
        paintMenuSelected = null;
        selectedLayerPaint = null;
        motionViewCallback = null;
        scaleGestureDetector = null;
        rotateGestureDetector = null;
        moveGestureDetector = null;
        gestureDetectorCompat = null;
        onTouchListener = null;
        shapeMaskEntity = null;
        if (mTemplateTextUtils != null) {
            mTemplateTextUtils.clear();
            mTemplateTextUtils= null;
        }

        // Detaching the listener stops touch delivery entirely instead of relying on the
        // null-detector check in onTouch.
        setOnTouchListener(null);

    }

    public void clearSelectedTemplate() {
        mSelectedTemplate = null;
    }

    /**
     * Pushes an entity/action record and redraws; null is ignored. For any action other than ADD,
     * the entity's own addStack is also called.
     */
    public void addStack(MotionEntity entity, EntityAction entityAction) {
        if (entity == null) return;
        getSelectedTemplate().getMotionEntityList().push(new Pair<>(entity, entityAction));
        // ADD entries need no per-entity bookkeeping here, while other actions notify the entity.
        if (entityAction != EntityAction.ADD)
            entity.addStack();
        updateUI();
    }

    /**
     * Drag handler: always moves the shape mask, overwriting the selection, with the pixel delta
     * turned into canvas fractions.
     */
    private void handleTranslate(PointF delta) {
        // The tapped entity is ignored; only the mask responds to moves.
        selectedEntity = shapeMaskEntity;

        if (selectedEntity != null) {
            float newCenterX = selectedEntity.getLayer().getX() + delta.x / getmWidth();
            float newCenterY = selectedEntity.getLayer().getY() + delta.y / getmHeight();

            float tmpSkewX = selectedEntity.getLayer().getSkewX();
            float tmpSkewY = selectedEntity.getLayer().getSkewY();
            float tmpRotate = selectedEntity.getLayer().getRotationInDegrees();
            // Skew, flip or rotation would change the mask's mapped outline, so they are removed
            // temporarily and the bounds check in isCheckLine runs on the upright shape.
            boolean check = (selectedEntity.getLayer().getSkewX() != 0 || selectedEntity.getLayer().getSkewY() != 0 || selectedEntity.getLayer().isFlipVertical() || selectedEntity.getLayer().isFlipHorizontal() || selectedEntity.getLayer().getRotationInDegrees() != 0);
            boolean wasFlipHorizontal = false;
            boolean wasFlipVertical = false;
            if (check) {
                wasFlipHorizontal = selectedEntity.getLayer().isFlipHorizontal();
                wasFlipVertical = selectedEntity.getLayer().isFlipVertical();
                selectedEntity.getLayer().setSkewX(0);
                selectedEntity.getLayer().setSkewY(0);
                selectedEntity.getLayer().setFlipHorizontal(false);
                selectedEntity.getLayer().setFlipVertical(false);
                selectedEntity.getLayer().setRotationInDegrees(0);
                selectedEntity.updateMatrix();
                selectedEntity.updateMap();
            }

            // The new centre is applied only when isCheckLine accepts it; otherwise the drag step
            // is dropped.
            if (selectedEntity.isCheckLine(newCenterX, newCenterY)) {

                selectedEntity.getLayer().setX(newCenterX);
                selectedEntity.getLayer().setY(newCenterY);

            }
            // The saved transform is restored and the matrix and map rebuilt, so the mask keeps
            // its appearance at the new position.
            if (check) {
                selectedEntity.getLayer().setSkewX(tmpSkewX);
                selectedEntity.getLayer().setSkewY(tmpSkewY);
                selectedEntity.getLayer().setFlipHorizontal(wasFlipHorizontal);
                selectedEntity.getLayer().setFlipVertical(wasFlipVertical);
                selectedEntity.getLayer().setRotationInDegrees(tmpRotate);
                selectedEntity.updateMatrix();
                selectedEntity.updateMap();
            }

            updateUI();

        }
    }

    /**
     * Selects the shape mask when the tap falls inside it, and clears the selection when it
     * misses. Without a mask the selection is left unchanged.
     */
    private void updateSelectionOnTap(MotionEvent e) {


        if (getSelectedTemplate() == null)
            return;

        if (getSelectedTemplate().getMotionEntityList() == null)
            return;

        // Coordinates are already in bitmap space, because onTouch shifted the event before the
        // detectors saw it.
        PointF p = new PointF(e.getX(), e.getY());
        if (shapeMaskEntity != null) {
            if (shapeMaskEntity.pointInLayerRect(p)) {
                selectedEntity = shapeMaskEntity;
            } else {
                selectedEntity = null;
            }
        }
    }

    /**
     * Translates the shape mask on drag, unless a scale or rotate handle was grabbed at
     * touch-down, in which case onTouch's handle code drives the gesture instead.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {

            if (mToolEntitySelected != null && shapeMaskEntity != null) {

                // The first move makes the handle overlay visible.
                if (!mToolEntitySelected.isVisible()) {
                    mToolEntitySelected.setVisible(true);

                }
                // Returning false hands scaling and rotation to the raw-event code in onTouch.
                if (mToolEntitySelected.isScale()) {
                    return false;

                }
                if (mToolEntitySelected.isRotate()) {
                    return false;

                }
            }
            // Plain drags with no handle grabbed move the mask.
            if (shapeMaskEntity !=null){
                handleTranslate(detector.getFocusDelta());

            }



            return true;
        }
    }

    /**
     * Touch-down captures the baselines that onTouch's handle code divides and subtracts against
     * during the same gesture.
     */
    private class TapsListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (motionViewCallback != null)
                motionViewCallback.onTouch();

            // onDown on the tool decides from the touch position whether this gesture scales,
            // rotates or does neither.
            if (shapeMaskEntity != null && mToolEntitySelected != null) {
                mToolEntitySelected.onDown(e.getX(), e.getY());
                if (mToolEntitySelected.isRotate()) {
                    mToolEntitySelected.setRotation(shapeMaskEntity.getLayer().getRotationInDegrees());
                    // The starting angle from the mask centre to the finger becomes oldRotation,
                    // the reference for the incremental deltas in onTouch.
                    oldRotation = calculateRotation(shapeMaskEntity.getCenterX(), shapeMaskEntity.getCenterY(), e.getX(), e.getY());

                }
                if (mToolEntitySelected.isScale()) {
                    // oldDistance becomes the denominator in onTouch's scale formula, so a touch
                    // exactly on the centre would give 0 here.
                    oldDistance = calculateDistance(shapeMaskEntity.getCenterX(), shapeMaskEntity.getCenterY(), e.getX(), e.getY());
                    shapeMaskEntity.setOnProgress(true);
                    mToolEntitySelected.setCurrentCenter(shapeMaskEntity.absoluteCenter());
                    // The scale at touch-down is stored in the tool, and onTouch multiplies it by
                    // the distance ratio on every move.
                    mToolEntitySelected.setScale(shapeMaskEntity.getLayer().getScaleX(), shapeMaskEntity.getLayer().getScaleY());

                }
            }

            return true;
        }

        /**
         * Double taps are consumed without any action.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    }

    /**
     * Pinch scaling of the shape mask, independent of the handle-based scaling in onTouch.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (shapeMaskEntity != null) {
                // The increment is the factor minus 1: a pinch factor of 1.1 passes +0.1 to
                // postScaleXY, and 0.9 passes -0.1.
                shapeMaskEntity.getLayer().postScaleXY(detector.getScaleFactor() - 1.0f);
                updateUI();
            }
            return true;
        }
    }

    /**
     * Two-finger rotation of the shape mask, gated by isCheckRotateCenterL in the same way the
     * handle rotation is gated by isCheckRotateCenter.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (shapeMaskEntity != null) {

                // The detector's delta is negated before use, so this gesture turns the mask the
                // same way as the handle rotation in onTouch.
                if (!shapeMaskEntity.isCheckRotateCenterL(shapeMaskEntity.getLayer().getRotate(-detector.getRotationDegreesDelta()))) {
                    float sign = 1;
                    if (shapeMaskEntity.getLayer().isFlipHorizontal())
                        sign *= -1;
                    if (shapeMaskEntity.getLayer().isFlipVertical())
                        sign *= -1;
                    // Each flip reverses the on-screen rotation direction, so the same sign rule
                    // as in onTouch applies.
                    shapeMaskEntity.getLayer().postRotate(-detector.getRotationDegreesDelta() * sign);

                }
                updateUI();
            }
            return true;
        }
    }


    /**
     * Rebuilds the preview background and applies the adjustment filters off the main thread, then
     * redraws.
     */
    public void applyEffects() {
        (new ApplyEffects(this)).execute();
    }

    /**
     * AsyncTask split: onPreExecute and onPostExecute run on the main thread and touch the view's
     * fields, while doInBackground only filters a private copy.
     */
    private class ApplyEffects extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Held weakly so a pending task does not keep the view alive.
         */
        private final WeakReference<FilterCutView> motionViewWeakReference;

        /**
         * Private copy filtered in the background, so drawing can keep reading mCopyBitmap
         * meanwhile.
         */
        private Bitmap bitmap;

        public ApplyEffects(FilterCutView motionView) {
            motionViewWeakReference = new WeakReference<>(motionView);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading view stays visible from here until setup() hides it on the next composed
            // frame.
            if (motionViewWeakReference.get().loadingModel != null) {
                if (motionViewWeakReference.get().loadingModel.getVisibility() != View.VISIBLE) {
                    motionViewWeakReference.get().loadingModel.setVisibility(View.VISIBLE);
                }
            }

            // Dropping the copy and zeroing the cached width and radius forces updateBg to rebuild
            // from scratch rather than keep a previously filtered bitmap.
            if (mCopyBitmap != null) {
                if (!mCopyBitmap.isRecycled()) {
                    mCopyBitmap.recycle();
                }
                mCopyBitmap = null;
                mSelectedTemplate.setCurrent_width(0);
                mSelectedTemplate.setCurrent_radius(0);
            }

            // Non-sticker templates get a fresh background from updateBg; stickers take a mutable
            // copy of the template's bitmap, which requires a background bitmap.
            if (!isSticker()) {
                updateBg();

            } else {
                // A mutable copy is taken so later filtering never alters the template's own
                // bitmap.
                mCopyBitmap = mSelectedTemplate.getBitmapBG().second.copy(mSelectedTemplate.getBitmapBG().second.getConfig(), true);
            }
            // The background copy is filtered on another thread while the preview keeps drawing
            // the unfiltered mCopyBitmap.
            bitmap = mCopyBitmap != null ? mCopyBitmap.copy(mCopyBitmap.getConfig(), true) : null;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            // Runs on a worker thread. It reads the template's adjustment values, and passing null
            // through reaches the BitmapProcessing calls when any adjustment is active.
            return drawFilter(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The filtered result replaces the preview background; the unfiltered copy is not
            // recycled here.
            mCopyBitmap = bitmap;

            motionViewWeakReference.get().updateUI();

        }
    }

    /**
     * Applies the template's adjustments in fixed order, each only when its value differs from
     * neutral: brightness 0, contrast 0, saturation 100, hue 0, colour depth 3, blur 0, then
     * gamma, colour filter, boost and tint, and a named filter last. Most steps return a new
     * bitmap.
     */
    private Bitmap drawFilter(Bitmap bitmap) {
        // Without adjustment settings the input is returned unchanged, which also covers the
        // export paths.
        if (mSelectedTemplate.getAdjustImg() == null) return bitmap;
        if (mSelectedTemplate.getAdjustImg().getmBrighness() != 0) {
            bitmap = BitmapProcessing.brightness(bitmap, mSelectedTemplate.getAdjustImg().getmBrighness());
        }

        if (mSelectedTemplate.getAdjustImg().getContrast() != 0) {

            bitmap = BitmapProcessing.contrast(bitmap, mSelectedTemplate.getAdjustImg().getContrast());
        }
        if (mSelectedTemplate.getAdjustImg().getSaturation() != 100) {
            bitmap = BitmapProcessing.saturation(bitmap, mSelectedTemplate.getAdjustImg().getSaturation());
        }
        if (mSelectedTemplate.getAdjustImg().getHue() != 0) {
            bitmap = BitmapProcessing.hue(bitmap, mSelectedTemplate.getAdjustImg().getHue());
        }
        if (mSelectedTemplate.getAdjustImg().getCdepth() != 3) {
            // Depth d becomes the value 2^(7 - d): a depth of 5 passes 4 and a depth of 1 passes
            // 64. The neutral 3 would pass 16 but is skipped.
            bitmap = BitmapProcessing.cdepth(bitmap, (int) Math.pow(2.0, 7 - mSelectedTemplate.getAdjustImg().getCdepth()));
        }
        if (mSelectedTemplate.getAdjustImg().getBlur() != 0) {
            // Blur is the only step that needs a Context.
            bitmap = BitmapProcessing.blurBitmap(getContext(), bitmap, mSelectedTemplate.getAdjustImg().getBlur());
        }
        // The gamma, colour filter and boost groups run when any of the three channels differs from
        // its neutral value.
        if ((mSelectedTemplate.getAdjustImg().getGammaEffect().getGreen() != 2.5) || (mSelectedTemplate.getAdjustImg().getGammaEffect().getBlue() != 2.5) || (mSelectedTemplate.getAdjustImg().getGammaEffect().getRed() != 2.5)) {
            bitmap = BitmapProcessing.gamma(bitmap, mSelectedTemplate.getAdjustImg().getGammaEffect().getRed(), mSelectedTemplate.getAdjustImg().getGammaEffect().getGreen(), mSelectedTemplate.getAdjustImg().getGammaEffect().getBlue());
        }
        if ((mSelectedTemplate.getAdjustImg().getFilterEffect().getGreen() != 100) || (mSelectedTemplate.getAdjustImg().getFilterEffect().getBlue() != 100) || (mSelectedTemplate.getAdjustImg().getFilterEffect().getRed() != 100)) {
            bitmap = BitmapProcessing.cfilter(bitmap, mSelectedTemplate.getAdjustImg().getFilterEffect().getRed(), mSelectedTemplate.getAdjustImg().getFilterEffect().getGreen(), mSelectedTemplate.getAdjustImg().getFilterEffect().getBlue());
        }
        if ((mSelectedTemplate.getAdjustImg().getBoostEffect().getGreen() != 0) || (mSelectedTemplate.getAdjustImg().getBoostEffect().getBlue() != 0) || (mSelectedTemplate.getAdjustImg().getBoostEffect().getRed() != 0)) {
            bitmap = BitmapProcessing.boost(bitmap, mSelectedTemplate.getAdjustImg().getBoostEffect().getRed(), mSelectedTemplate.getAdjustImg().getBoostEffect().getGreen(), mSelectedTemplate.getAdjustImg().getBoostEffect().getBlue());
        }
        // Tint applies whenever a tint colour is set, with no neutral value to skip.
        if (mSelectedTemplate.getAdjustImg().getTintColor() != null) {
            bitmap = BitmapProcessing.tint(bitmap, mSelectedTemplate.getAdjustImg().getTintColor());
        }

        // Named filters run after all numeric adjustments, so they see the adjusted colours.
        if (mSelectedTemplate.getAdjustImg().getFilter() != null) {
            String mFilter = mSelectedTemplate.getAdjustImg().getFilter();
            switch (mFilter) {
                case "gaussian":
                    bitmap = BitmapProcessing.gaussian(bitmap);
                    break;
                case "emboss":

                    bitmap = BitmapProcessing.emboss(bitmap);

                    break;
                case "invert":
                    bitmap = BitmapProcessing.invert(bitmap);

                    break;
                case "grayscale":
                    bitmap = BitmapProcessing.grayscale(bitmap);

                    break;
                // Sketch works on a grayscale version of the image, not on the colour input.
                case "sketch":
                    bitmap = BitmapProcessing.sketch(BitmapProcessing.grayscale(bitmap));

                    break;
                case "noise":
                    bitmap = BitmapProcessing.noise(bitmap);

                    break;
                case "sepia":
                    bitmap = BitmapProcessing.sepia(bitmap);

                    break;
                case "vignette":
                    BitmapProcessing.vignette(bitmap);

                    break;
                case "sharpen":
                    bitmap = BitmapProcessing.sharpen(bitmap);

                    break;
                // Unrecognised names, including "original", leave the bitmap as it is.
                default:
                    break;
            }


        }

        // The returned bitmap may be the input or a new one, so callers must use the return value,
        // as the export paths do when they create a new Canvas on it.
        return bitmap;

    }

    /**
     * Reports whether any adjustment differs from neutral, using the same thresholds as
     * drawFilter, plus a named filter other than "original". Export uses it to decide whether to
     * filter only the fill inside a border.
     */
    public boolean checkFilter() {
        if (getSelectedTemplate().getAdjustImg() == null) return false;
        // Blur counts only when positive, whereas drawFilter applies it for any non-zero value.
        if (getSelectedTemplate().getAdjustImg().getBlur() > 0)
            return true;
        if (getSelectedTemplate().getAdjustImg().getmBrighness() != 0) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getSaturation() != 100) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getHue() != 0) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getCdepth() != 3) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getContrast() != 0) {
            return true;
        }
        // Reached only when no earlier check returned true; the filter name must then be non-null,
        // since equalsIgnoreCase is called on it directly.
        if (!getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("original")) {
            return true;
        }
        if ((getSelectedTemplate().getAdjustImg().getGammaEffect().getGreen() != 2.5) || (getSelectedTemplate().getAdjustImg().getGammaEffect().getBlue() != 2.5) || (getSelectedTemplate().getAdjustImg().getGammaEffect().getRed() != 2.5)) {
            return true;
        }
        if ((getSelectedTemplate().getAdjustImg().getFilterEffect().getGreen() != 100) || (getSelectedTemplate().getAdjustImg().getFilterEffect().getBlue() != 100) || (getSelectedTemplate().getAdjustImg().getFilterEffect().getRed() != 100)) {
            return true;
        }
        if ((getSelectedTemplate().getAdjustImg().getBoostEffect().getGreen() != 0) || (getSelectedTemplate().getAdjustImg().getBoostEffect().getBlue() != 0) || (getSelectedTemplate().getAdjustImg().getBoostEffect().getRed() != 0)) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getTintColor() != null) {
            return true;
        }
        return false;
    }
}
