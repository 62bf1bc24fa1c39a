package zendenex.karmous.quran.islamicdesing.arabicfont.widget;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.util.Pair;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GestureDetectorCompat;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Canvas view for the selected template. It holds the entity list with each entity's last action,
 * a stack of undone actions, group selections, the color picker, the overlay and the border, and
 * it drives the move, scale, rotate and tap gesture detectors.
 */
public class MotionView extends FrameLayout implements MView {

    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();
    private Template mSelectedTemplate;
    Context context;
    private ScaleGestureDetector mScaleGestureDetector;
    private Path mPath;
    private Path mShapePath;
    private Paint paintEntity;
    private Paint paintMenuSelected;
    private Bitmap mCopyBitmap;
    private Bitmap bitmapCanvas;
    private Point custom_dimension;
    private Paint overlayPaint;
    private MotionViewCallback motionViewCallback;
    private boolean isZoom;
    private Thread mThread;
    private RectSelectEntity currentRectSelect;
    private Border mBorder;
    private MotionEntity selectedEntity;
    private DrawTemplate.ShapeMaskInTemplate shapeMaskEntity;
    public MotionEntity getSelectedEntity() {
       return selectedEntity ;
    }

    /**
     * While a drag is in progress, the tool bar and the selection border are hidden. onSelectUp
     * shows them again.
     */
    public void onSelectMove() {
        if (getmToolEntitySelected() != null)
            getmToolEntitySelected().setVisible(false);

        if (selectedEntity != null)
            selectedEntity.setShowBorder(false);
    }

    public void onSelectUp() {
        if (getmToolEntitySelected() != null)
            getmToolEntitySelected().setVisible(true);

        if (selectedEntity != null)
            selectedEntity.setShowBorder(true);
    }

    public void setMoveZoom(boolean moveZoom) {

        this.isMoveZoom = moveZoom;
    }

    public boolean isMoveZoom() {
        return isMoveZoom;
    }

    private boolean isMoveZoom;

    public void setScale(boolean scale) {
        isScale = scale;
    }

    public boolean isScale() {
        return isScale;
    }

    private boolean isScale;
    private ScaleGestureDetector scaleGestureDetector;
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    private ToolEntitySelected mToolEntitySelected;

    private PickerColorEntity pickerColorEntity;
    public MotionEntity getLastEntitySelect() {
        return lastEntitySelect;
    }

    private MotionEntity lastEntitySelect;
    private String lastTabSelect;

    private TemplateTextUtils mTemplateTextUtils;
    private ImageButton redoButton;
    private ImageButton undoButton;

    public String getLastTabSelect() {
        return lastTabSelect;
    }

    public boolean isZoom() {
        return isZoom;
    }

    public void setZoom(boolean zoom) {
        isZoom = zoom;
    }

    public void setTextTool(TemplateTextUtils templateTextUtils) {
        mTemplateTextUtils = templateTextUtils;
    }

    private View.OnTouchListener onTouchListener;
    public void onProgress() {
         // The visibility is only set when it changes, so repeated progress calls do nothing.
         if(loadingModel != null && loadingModel.getVisibility() != View.VISIBLE)
                    loadingModel.setVisibility(View.VISIBLE);
    }




    private View loadingModel;

    public void setLoadingModel(View loadingModel) {
        this.loadingModel = loadingModel;
    }

    public void goneProgress() {
        if(loadingModel != null)
            loadingModel.setVisibility(View.GONE);
    }


    public void showPickerColor(MInterface mInterface, MotionEntity entity, PickerColorType pickerColorType) {
        pickerColorEntity.setInterface(mInterface);
        pickerColorEntity.setMotionEntity(entity);
        pickerColorEntity.setPickerColorType(pickerColorType);
        pickerColorEntity.setVisible(true);
        // The picker stays where it is if it is inside [0, width) x [0, height). Otherwise it is
        // re-centered and takes the center pixel of bitmapCanvas. For a 1080x1920 canvas that is
        // pixel (540, 960). bitmapCanvas must exist when this happens.
        if (pickerColorEntity.getX() < 0 || pickerColorEntity.getX() >= getmWidth() || pickerColorEntity.getY() < 0 ||  pickerColorEntity.getY() >= getmHeight() ) {
            pickerColorEntity.moveToCanvasCenter();
            pickerColorEntity.update(bitmapCanvas.getPixel(((int) (getmWidth()/2f)), (int) (getmHeight()/2f)));
        }
        addEntity(pickerColorEntity);
    }

    public void setCustom_dimension(Point point) {
        custom_dimension = point;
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
     * Returns false when there is no picker or it is already hidden. Otherwise it hides the
     * picker, reselects the entity it was editing, restores the tool and border through
     * onSelectUp, and removes the picker from the entity list.
     */
    public boolean gonePickerColor() {
        if(pickerColorEntity == null)
            return false;

        if (!pickerColorEntity.isVisible())
            return false;
        pickerColorEntity.setVisible(false);

        selectedEntity = pickerColorEntity.getMotionEntity();
        if (selectedEntity != null)
            selectedEntity.setIsSelected(true);
        onSelectUp();
        deleteFromStack(pickerColorEntity);
        updateUI();
        return true;
    }

    /**
     * pairTo is read before anything is removed. Removing "from" and inserting pairTo at "from"
     * brings the list back to its size, so index "to" still holds the old element and can be
     * replaced. For [A,B,C] and swap(0,2): [B,C], then [C,B,C], then [C,B], then [C,B,A]. Both
     * indices must be valid. from == to leaves the list unchanged.
     */
    public void swap(int from, int to) {
        Pair<MotionEntity, EntityAction> pairTo = mSelectedTemplate.getMotionEntityList().get(to);
        Pair<MotionEntity, EntityAction> pairFrom = mSelectedTemplate.getMotionEntityList().remove(from);
        mSelectedTemplate.getMotionEntityList().add(from,pairTo);
        // Each moved entity gets its new position so its stored index matches the list.
        mSelectedTemplate.getMotionEntityList().get(from).first.setIndex(from);
        mSelectedTemplate.getMotionEntityList().remove(to);
        mSelectedTemplate.getMotionEntityList().add(to,pairFrom);
        mSelectedTemplate.getMotionEntityList().get(to).first.setIndex(to);

    }

    @Override
    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }


    /**
     * Remembers the entity and tab to come back to, for example after a picker or dialog closes.
     */
    public void saveLastEntity(MotionEntity selectedEntity, String lastTabSelect) {
        this.lastEntitySelect = selectedEntity;
        this.lastTabSelect = lastTabSelect;
    }

    public void setTransparentBg(CheckerboardDrawable mBgTransparentLine) {
        mBgTransparent = mBgTransparentLine;
    }

    /**
     * The overlay model is created on first use. The gradient is cleared because drawOverlay draws
     * a gradient in place of the solid color whenever one is set.
     */
    public void updateOverlayModel(int color) {
        if(getSelectedTemplate() != null) {
            if(getSelectedTemplate().getOverlayModel() == null)
                getSelectedTemplate().createOverlayModel();

            getSelectedTemplate().getOverlayModel().setSolid(color);
            getSelectedTemplate().getOverlayModel().setGradient(null);
            updateUI();
        }
    }

    private CheckerboardDrawable mBgTransparent;

    /**
     * Nothing is drawn when there is no overlay model or its opacity is exactly 255. Any
     * exception, such as a color string that Color.parseColor rejects, is swallowed, and the
     * overlay is skipped from that point on.
     */
    private void drawOverlay(Canvas canvas, Bitmap bitmap) {
        try {
            if (mSelectedTemplate.getOverlayModel() != null) {
                if (mSelectedTemplate.getOverlayModel().getOpacity() != 255) {
                    Gradient gradient = mSelectedTemplate.getOverlayModel().getGradient();
                    if (gradient != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();


                        int[] colors = new int[gradient.getList().size()];
                        for (int i = 0; i < colors.length; i++) {
                            colors[i] = Color.parseColor(gradient.getList().get(i));
                        }
                        gradientDrawable.setColors(colors);
                        gradientDrawable.setGradientType(gradient.getGradientType());
                        if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT)
                            gradientDrawable.setGradientRadius(gradient.getRadius() * Math.min(bitmap.getHeight(), bitmap.getWidth()));
                        gradientDrawable.setOrientation(gradient.getGradientOrientation());

                        gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        gradientDrawable.draw(canvas);
                    } else {
                        // paintEntity is shared with entity drawing, so its color is put back
                        // after the fill.
                        int oldColor = paintEntity.getColor();
                        paintEntity.setColor(mSelectedTemplate.getOverlayModel().getSolid());
                        canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paintEntity);
                        paintEntity.setColor(oldColor);
                    }
                    overlayPaint.setAlpha(mSelectedTemplate.getOverlayModel().getOpacity());
                }
            }
        } catch (Exception e) {

        }
    }



    /**
     * Only the gradient is replaced. The solid color is kept and is used again if the gradient is
     * later set to null.
     */
    public void updateOverlayModel(Gradient gradient) {
        if(getSelectedTemplate() != null) {
            if(getSelectedTemplate().getOverlayModel() == null)
                getSelectedTemplate().createOverlayModel();

            getSelectedTemplate().getOverlayModel().setGradient(gradient);
            updateUI();
        }
    }

    public void updateOverlayModelOpacity(int value) {
        if (getSelectedTemplate() != null) {
            if (getSelectedTemplate().getOverlayModel() == null)
                getSelectedTemplate().createOverlayModel();

            getSelectedTemplate().getOverlayModel().setOpacity(value);
            // overlayPaint alpha is kept equal to the model opacity. drawOverlay, addOverlayModel
            // and this method all set it the same way.
            overlayPaint.setAlpha(value);
            updateUI();
        }
    }


    /**
     * overlayModel must not be null, because its opacity is read straight away.
     */
    public void addOverlayModel(OverlayModel overlayModel) {
        if(getSelectedTemplate() != null) {
            getSelectedTemplate().setOverlayModel(overlayModel);
            overlayPaint.setAlpha(overlayModel.getOpacity());
            updateUI();
        }
    }

    /**
     * Only entities whose last action is ADD and that belong to the current group are moved.
     * CENTER moves them to the group's center x, OPPOSITE to its right edge, NORMAL to its left x.
     * If anything throws, the exception is swallowed and updateUI is not reached.
     */
    public void updateALignmentGroup(Layout.Alignment alignment) {
        try {
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; --i) {
                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD) {
                        if (mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect)
                            getSelectedTemplate().getMotionEntityList().get(i).first.moveCenterTo((currentRectSelect.absoluteCenter()).x);
                    }
                }
            }

            if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; --i) {
                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD) {
                        if (mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect)
                            getSelectedTemplate().getMotionEntityList().get(i).first.moveToEnd((currentRectSelect.getRight()));
                    }
                }
            }

            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; --i) {
                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD) {
                        if (mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect)
                            getSelectedTemplate().getMotionEntityList().get(i).first.alingementLeft((currentRectSelect.getTopLeftX()));
                    }
                }
            }

            updateUI();
        } catch (Exception e){

        }
    }

    private Canvas mCanvasCopy;

    public void addToGroup() {
        if(currentRectSelect != null)
            currentRectSelect.setGroup(true);
    }

    public void unGroup() {
        if(currentRectSelect != null)
            currentRectSelect.setGroup(false);
    }

    /**
     * Does nothing without a callback. Each group member is duplicated through the callback, not
     * here.
     */
    public void duplicateGroupEntity() {
        if(currentRectSelect != null) {
            if (motionViewCallback != null) {
                for (MotionEntity motionEntity : currentRectSelect.getListGroup())
                    motionViewCallback.onDuplicate(motionEntity);
            }
        }
    }

    /**
     * The group is removed from the list and cleared even when it was null. Removing null from the
     * ArrayList has no effect.
     */
    public void deletedGroupEntity() {

        if(currentRectSelect != null)
            for (MotionEntity motionEntity : currentRectSelect.getListGroup())
                deletedEntity(motionEntity);

        rectSelectEntityList.remove(currentRectSelect);
        currentRectSelect = null;

    }

    public void unselectGroup() {
        if(currentRectSelect != null && rectSelectEntityList != null) {
            rectSelectEntityList.remove(currentRectSelect);
            currentRectSelect = null;
        }
    }

    /**
     * The canvas is created once and rebound on every call, because resize_clear recycles
     * mCopyBitmap and a new one may be set. mCopyBitmap must be set before the first call.
     */
    public void updateBlending() {
        if(mCanvasCopy == null)
            mCanvasCopy = new Canvas(mCopyBitmap);

        mCanvasCopy.setBitmap(mCopyBitmap);
        drawBlending(mCanvasCopy);
    }

    /**
     * Releases every entity, both live and undone, along with the tool bar, the picker, and the
     * canvas, copy and blending bitmaps. Bitmap fields are set to null so later checks skip them.
     * The static noise cache is dropped as well.
     */
    public void resize_clear() {
        BitmapProcessing.noices = null;

        if(getSelectedTemplate() != null) {
            for (Pair<MotionEntity, EntityAction> entity : getSelectedTemplate().getMotionEntityList())
                entity.first.release();
        }

        for (Pair<MotionEntity, EntityAction> action : undoneEntity)
            action.first.release();

        if(mToolEntitySelected != null)
            mToolEntitySelected.release();

        if(pickerColorEntity != null)
            pickerColorEntity.release();

        if ((bitmapCanvas != null) && !bitmapCanvas.isRecycled()) {
            bitmapCanvas.recycle();
            bitmapCanvas = null;
        }

        if ((mCopyBitmap != null) && !mCopyBitmap.isRecycled()) {
            mCopyBitmap.recycle();
            mCopyBitmap = null;
        }

        if(mSelectedTemplate != null && mSelectedTemplate.getmBlendingModel() != null && mSelectedTemplate.getmBlendingModel().getBitmap() != null) {
            if(!mSelectedTemplate.getmBlendingModel().getBitmap().isRecycled())
                mSelectedTemplate.getmBlendingModel().recycle();

            // The blending bitmap reference is cleared even if it was already recycled elsewhere.
            mSelectedTemplate.getmBlendingModel().setBitmap(null);
        }
    }

    private void clear() {
        // The worker thread is joined before any field is nulled, so it cannot see them change
        // mid-run. If the join is interrupted, the error is logged and the thread is dropped
        // anyway.
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }

        mScaleGestureDetector = null;
        undoneEntity.clear();
        redoButton = null;
        undoButton = null;
        selectedEntity = null;
        paintEntity = null;
        paintMenuSelected = null;
        overlayPaint = null;
        motionViewCallback = null;

        scaleGestureDetector = null;
        rotateGestureDetector = null;
        moveGestureDetector = null;
        gestureDetectorCompat = null;
        onTouchListener = null;
        shapeMaskEntity = null;

        if(mTemplateTextUtils != null) {
            mTemplateTextUtils.clear();
            mTemplateTextUtils = null;
        }
        setOnTouchListener(null);

    }

    private void init(Context context) {
        paintEntity = new Paint();
        // Software layer rendering is used for all drawing in this view. setWillNotDraw(false) is
        // needed because a FrameLayout skips onDraw by default.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        this.context = context;

        mPath = new Path();
        mShapePath = new Path();
        mBorder = new Border();
        paintEntity.setAntiAlias(true);
        paintEntity.setFilterBitmap(true);

        paintMenuSelected = new Paint();
        paintMenuSelected.setAntiAlias(true);
        paintMenuSelected.setFilterBitmap(true);


        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotateListener());
        moveGestureDetector = new MoveGestureDetector(context, new MoveListener());
        gestureDetectorCompat = new GestureDetectorCompat(context, new TapsListener());
        setOnTouchListener(onTouchListener);

    }

    /**
     * Values are copied into the view's own Border rather than keeping mBorder0. A resource id of
     * -1 means no classic frame drawable is loaded, and any earlier one stays. The view is redrawn
     * afterwards.
     */
    public void setBorder(DrawTemplate.MBorder mBorder0) {
        mBorder.setFree(mBorder0.isFree());
        mBorder.setGradient(mBorder0.isGradient());
        mBorder.setFactorGradient(mBorder0.getFactorGradient());
        mBorder.setTypeGradient(mBorder0.isTypeGradient());
        mBorder.setFactorShadowOuter(mBorder0.getFactorShadowOuter());
        mBorder.setColor_shadow_outer(mBorder0.getColorShadowOuter());
        mBorder.setOpacity(mBorder0.getOpacity());
        mBorder.setFrameType(FrameType.get(mBorder0.getFrameType()));
        mBorder.setOuter(mBorder0.getOuter());
        mBorder.setInner(mBorder0.getInner());
        mBorder.setColor_inner(mBorder0.getColor_inner());
        mBorder.setColor_outer(mBorder0.getColor_outer());
        mBorder.setRadius(mBorder0.getRadius());
        mBorder.setCaption(mBorder0.getCaption());
        if (mBorder0.getId_resource() != -1)
            mBorder.setDrawable_classic_frame(AppCompatResources.getDrawable(getContext(), mBorder0.getId_resource()), mBorder0.getId_resource());
        updateUI();
    }

    /**
     * Same copy as setBorder but without updateUI, for callers that redraw themselves later.
     */
    public void setBorderNoInvalid(DrawTemplate.MBorder mBorder0) {
        mBorder.setFree(mBorder0.isFree());
        mBorder.setGradient(mBorder0.isGradient());
        mBorder.setFactorGradient(mBorder0.getFactorGradient());
        mBorder.setTypeGradient(mBorder0.isTypeGradient());
        mBorder.setFactorShadowOuter(mBorder0.getFactorShadowOuter());
        mBorder.setColor_shadow_outer(mBorder0.getColorShadowOuter());
        mBorder.setOpacity(mBorder0.getOpacity());
        mBorder.setFrameType(FrameType.get(mBorder0.getFrameType()));
        mBorder.setOuter(mBorder0.getOuter());
        mBorder.setInner(mBorder0.getInner());
        mBorder.setColor_inner(mBorder0.getColor_inner());
        mBorder.setColor_outer(mBorder0.getColor_outer());
        mBorder.setRadius(mBorder0.getRadius());
        mBorder.setCaption(mBorder0.getCaption());
        if (mBorder0.getId_resource() != -1)
            mBorder.setDrawable_classic_frame(AppCompatResources.getDrawable(getContext(), mBorder0.getId_resource()), mBorder0.getId_resource());
    }

}
