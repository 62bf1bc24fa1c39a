package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MotionView extends FrameLayout implements MView {

    private final Random random = new Random();
    private float mDrawingTranslationX = 0.0f, mDrawingTranslationY = 0.0f, mScaleFactor = 1f;
    private Canvas mCanvas;
    private Bitmap bitmapCanvas;
    private int contentWidth, contentHeight;
    private CheckerboardDrawable mBgTransparent;
    private Bitmap mCopyBitmap;
    private MotionViewCallback motionViewCallback;
    private ImageButton undoButton, redoButton;
    private Paint borderPaint;
    private int canvasMinSize;
    private PickerColorEntity pickerColorEntity;
    private ToolEntitySelected mToolEntitySelected;

    /**
     * entity currently being edited or selected
     */
    private MotionEntity selectedEntity;
    private Template mSelectedTemplate;
    private Paint paintEntity;
    private Border mBorder;
    boolean firstTouchForDraw;
    long timeDraw;
    boolean isFirstDraw = true;
    boolean isOnTouchUp = true;
    private boolean isZoom;
    private boolean isMoveZoom;
    List<Rect> exclusionRects = new ArrayList<>();


    /**
     * Redraws only when the tool was actually visible.
     */
    public void goneSelected() {
        if (mToolEntitySelected != null && mToolEntitySelected.isVisible()) {
            mToolEntitySelected.setVisible(false);
            updateUI();
        }
    }

    /**
     * Returns one past the list position of the nearest earlier visible ADD entry, not a count of
     * visible entities. With visible ADD at 0, a hidden entry at 1 and the target at 2, the result
     * is 0 + 1 = 1. Both the first visible entity and an entity not found give 0.
     */
    public int getIndexOfEntity(MotionEntity motionEntity) {
        int index = -1;
        for (int i = 0; i < getSelectedTemplate().getMotionEntityList().size(); i++) {
            Pair<MotionEntity, EntityAction> entity = getSelectedTemplate().getMotionEntityList().get(i);
            if (entity.second == EntityAction.ADD) {
                if (entity.first.isVisible()) {
                    if (entity.first == motionEntity) {
                        // one past the previous visible added entity
                        index++;
                        return index;
                    } else {
                        index = i;
                    }
                }
            }
        }
        return 0;
    }

    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onEmptySelected();

        void onTapEntity(MotionEntity entity);

        void onEntityDoubleTap(MotionEntity entity);

        void onDuplicate(MotionEntity entity);

        void onDelete();

        void onPickerColor(MInterface mInterface, int type, MotionEntity entity);

        void onSizeUpdate(MotionEntity entity);

        void onAddEntity(boolean isDuplicate);

        void vibration();

        void onMove();

        void onResize();

        void onRotate();

        void onUp();

        void onExport(Bitmap result, int sizeType, boolean isExitAfterExport);

        void onActiveZoom();

        void onDisactiveZoom();

        void showTool();

        void onSelectGroup();
        void onSelectTool();
        void onAutoSave();
        void resetZoom();
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    public void setButtons(ImageButton undoButton, ImageButton redoButton) {
        this.redoButton = redoButton;
        this.undoButton = undoButton;
    }

    public void addSelect(MotionEntity motionEntity) {
        // Does nothing when the entity is already selected. Passing null clears the selection.
        if (motionEntity != this.selectedEntity) {
            if (this.selectedEntity != null) {
                this.selectedEntity.setIsSelected(false);
            }
            if (motionEntity != null) {
                motionEntity.setIsSelected(true);
            }
            this.selectedEntity = motionEntity;
            updateUI();
        }
    }

    public void addEntity(MotionEntity motionEntity) {
        if (motionEntity != null) {
            initEntityBorder(motionEntity);
            addEntityToTemplate(motionEntity);
            addSelect(motionEntity);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    public void addEntityDuplicate(MotionEntity motionEntity) {
        if (motionEntity != null) {
            initEntityBorder(motionEntity);
            addEntityToTemplate(motionEntity);
            addSelect(motionEntity);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(true);
            }
        }
    }

    /**
     * Adds and selects the entity without updateUI or any callback. setButtons must have been
     * called first, or undoButton is null.
     */
    public void addEntityNoInvalid(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setBorderPaint(borderPaint);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            // The index is recorded as the list size minus one, read right after the push.
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            motionEntity.setWeakReference(this);
            motionEntity.setUpMotionEvent(true);
            undoButton.setEnabled(true);
            if (motionEntity != this.selectedEntity) {
                if (this.selectedEntity != null) {
                    this.selectedEntity.setIsSelected(false);
                }
                motionEntity.setIsSelected(true);
                this.selectedEntity = motionEntity;
            }

        }
    }

    /**
     * Leaves the current selection and the selection flags unchanged.
     */
    public void addEntityNoInvalidNoSelect(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setBorderPaint(borderPaint);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            motionEntity.setWeakReference(this);
            undoButton.setEnabled(true);

        }
    }

    public void addEntityToTemplate(MotionEntity motionEntity) {
        motionEntity.setWeakReference(this);
        addStack(motionEntity, EntityAction.ADD);
        undoButton.setEnabled(true);
    }

    public void addEntityAndPosition(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    public void addEntityAndPositionNoSelect(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            // The entity is still selected; only the selection tool is hidden.
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    /**
     * Pushes onto the list directly instead of through addStack and does not select. onAddEntity
     * fires only when isNotify is true.
     */
    public void addEntityAndPositionNoSelect(MotionEntity motionEntity, boolean isNotify) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            undoButton.setEnabled(true);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null && isNotify) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    public void addEntityAndPositionNoSelectRandom(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            // nextInt(6) + 1 is 1 to 6, so x and y land on 0.1 to 0.6 of the canvas.
            float x = (random.nextInt(6) + 1) / 10f;
            float y = (random.nextInt(6) + 1) / 10f;
            motionEntity.moveToPos(x, y);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }

        }
    }

    /**
     * Reads canvasMinSize, so it must run after init sets it; a zero value gives zero-length
     * dashes. Stroke width 1080 * 0.0078 = 8.42, truncated to 8 px. Dashes are 1.2% on and 1% off
     * of canvasMinSize: 12 px and 10 px for 1000.
     */
    private void initBorderEntity() {
        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        float sizeBorderRatio = 0.0078f;
        int sizeBorderPx = (int) (minScreenSize * sizeBorderRatio);
        float w1 = 0.012f, w2 = 0.01f;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(sizeBorderPx);
        borderPaint.setAntiAlias(true);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{w1 * canvasMinSize, w2 * canvasMinSize}, 0));
    }

    private void initEntityBorder(MotionEntity entity) {
        entity.setBorderPaint(borderPaint);
    }

    public void init(int width, int height) {
        // Bitmap.createBitmap throws on a zero or negative size, so such sizes leave the previous
        // state untouched.
        if (width <= 0 || height <= 0)
            return;
        this.mDrawingTranslationY = 1f;
        this.mDrawingTranslationX = 1;
        this.mScaleFactor = 1;
        this.contentWidth = width;
        this.contentHeight = height;
        pickerColorEntity = new PickerColorEntity(new Layer(), width, height);
        this.canvasMinSize = Math.min(width, height);
        this.bitmapCanvas = Bitmap.createBitmap(width, height, Utils.getConfig(true));
        this.mCanvas = new Canvas(bitmapCanvas);

        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        mToolEntitySelected = new ToolEntitySelected(getContext(), minScreenSize, Utils.getConfig(true));

        initBorderEntity();
        privateSetBGBitmap(bitmapCanvas);
        if (motionViewCallback != null) {
            motionViewCallback.onResize();
        }
    }

    /**
     * Like init, but it keeps the existing borderPaint and its old dash lengths. It rescales the
     * current entities instead and does not fire onResize.
     */
    public void r_init(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        this.mDrawingTranslationY = 1f;
        this.mDrawingTranslationX = 1;
        this.mScaleFactor = 1;
        this.contentWidth = width;
        this.contentHeight = height;
        pickerColorEntity = new PickerColorEntity(new Layer(), width, height);
        this.canvasMinSize = Math.min(width, height);
        this.bitmapCanvas = Bitmap.createBitmap(width, height, Utils.getConfig(true));
        this.mCanvas = new Canvas(bitmapCanvas);

        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        mToolEntitySelected = new ToolEntitySelected(getContext(), minScreenSize, Utils.getConfig(true));
        privateSetBGBitmap(bitmapCanvas);
        resizeEntity(0, width, height);
    }

    /**
     * Returns 1 instead of 0 before init, so this dimension is never zero.
     */
    public int getmWidth() {
        return bitmapCanvas != null ? bitmapCanvas.getWidth() : 1;
    }

    public int getmHeight() {
        return bitmapCanvas != null ? bitmapCanvas.getHeight() : 1;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            updateGestureExclusion();
        }
    }

    private void updateGestureExclusion() {
        try {
            // Both the gesture-inset and exclusion APIs exist only from Android 10 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exclusionRects.clear();
                // getRootWindowInsets can be null while detached. The catch below swallows that
                // and any other failure.
                Insets gestureInsets = getRootWindowInsets().getSystemGestureInsets();

                // Left and right edge strips are excluded from system back gestures, so horizontal
                // drags that start near an edge reach this view.
                Rect leftRect = new Rect(0, 0, gestureInsets.left, getHeight());
                Rect rightRect = new Rect((getRight() - gestureInsets.right), 0, getRight(), getHeight());

                exclusionRects.add(leftRect);
                exclusionRects.add(rightRect);

                setSystemGestureExclusionRects(exclusionRects);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        updateGestureExclusion();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectedTemplate != null) {
            // Returns before super.onDraw, so nothing is drawn until init has created the bitmap
            // and mCopyBitmap is set.
            if (bitmapCanvas == null || mCopyBitmap == null)
                return;
            try {
                // First clip in view coordinates to the padded area, then translate and scale,
                // then clip to the bitmap bounds in content coordinates. Reordering these lets
                // content draw over the padding.
                canvas.clipRect(getPaddingStart(), getPaddingTop(),
                        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
                canvas.scale(mScaleFactor, mScaleFactor);
                canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                // Both values have zero alpha, so the checkerboard shows the canvas as
                // transparent.
                if (mBgTransparent != null && getSelectedTemplate() != null && (getSelectedTemplate().getSolidColor() == 0 || getSelectedTemplate().getSolidColor() == 0xFFFFFF))
                    mBgTransparent.mDraw(canvas);

                // This shared counter is bumped on every draw that gets past the bitmap check.
                Common.countMotion++;
                setup(canvas);
                // Skipped until isFirstDraw is cleared, and while zooming, panning or a finger is
                // still down.
                if (!isFirstDraw && motionViewCallback != null) {
                    if (!isZoom() && !isMoveZoom() && isOnTouchUp) {
                        // Autosave needs two qualifying draws more than 1200 ms apart. A draw
                        // inside the window goes to the else branch and restarts the timer, so
                        // steady redraws during editing postpone the save.
                        if (firstTouchForDraw && System.currentTimeMillis() - timeDraw > 1200) {
                            firstTouchForDraw = false;
                            motionViewCallback.onAutoSave();
                        } else {
                            firstTouchForDraw = true;
                            timeDraw = System.currentTimeMillis();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Saves the canvas without restoring it. Each call must be matched by a restore from the
     * caller.
     */
    private void setupZoom(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
    }

    private void setupZoom(Canvas canvas, float mScale) {

        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.scale(mScale, mScale);
        canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
    }

    /**
     * Also saves without restoring. It applies no scale and clips to contentWidth by contentHeight
     * in unscaled units.
     */
    private void restoreZoom(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.clipRect(0, 0, contentWidth, contentHeight);
    }

    private void checkShadowOuter(Canvas canvas, Path mPath) {
        if (mBorder.getFactorShadowOuter() > 0) {
            // The shader is cleared and not put back; only the color and mask filter are restored
            // below.
            paintEntity.setShader(null);
            int pColor = paintEntity.getColor();
            paintEntity.setColor(mBorder.getColor_shadow_outer());
            // Blur radius scales with canvas width. A width of 1080 and a factor of 0.01 give a
            // 10.8 px outer blur.
            paintEntity.setMaskFilter(new BlurMaskFilter(canvas.getWidth() * mBorder.getFactorShadowOuter(), BlurMaskFilter.Blur.OUTER));
            canvas.drawPath(mPath, paintEntity);
            paintEntity.clearShadowLayer();
            paintEntity.setColor(pColor);
            paintEntity.setMaskFilter(null);
        }
    }



}
