package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MotionView extends FrameLayout implements MView{

    private ImageButton undoButton;
    private ImageButton redoButton;
    private Template mSelectedTemplate;
    private Border mBorder;
    private MotionEntity selectedEntity;
    private DrawTemplate.ShapeMaskInTemplate shapeMaskEntity;
    private RectSelectEntity currentRectSelect;
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    private Bitmap bitmapCanvas;
    private ToolEntitySelected mToolEntitySelected;
    private PickerColorEntity pickerColorEntity;
    private boolean isMoveZoom;

    private float mDrawingTranslationX = 0.0f;
    private float mDrawingTranslationY = 0.0f;
    private float mScaleFactor = 1.0f;
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];


    /**
     * Redo stack, filled by undo and drained by redo.
     */
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();


    private Bitmap mCopyBitmap;
    private int mPointerId;
    private ScaleGestureDetector mScaleGestureDetector;
    @Override
    public void reset() {
        for (Pair<MotionEntity,EntityAction> pair : getSelectedTemplate().getMotionEntityList()) {
            pair.first.release();
        }
        if(mSelectedTemplate != null)
            mSelectedTemplate.getMotionEntityList().clear();

        for (Pair<MotionEntity,EntityAction> pair : undoneEntity) {
            pair.first.release();
        }


        if(currentRectSelect!= null) {
            rectSelectEntityList.remove(currentRectSelect);
            currentRectSelect = null;
        }

        undoneEntity.clear();


        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        selectedEntity = null;
        shapeMaskEntity = null;

        mBorder.setOuter(0f);
        mBorder.setInner(0f);
        mBorder.setRadius(0f);


    }

    @Override
    public void resetBitmap() {
        if(mSelectedTemplate != null)
            mSelectedTemplate.setBitmapBG(null);
        if(mCopyBitmap != null && !mCopyBitmap.isRecycled()) {
            mCopyBitmap.recycle();
            mCopyBitmap = null;
        }

    }

    @Override
    public void release() {

        if(getSelectedTemplate() != null){
            for (Pair<MotionEntity,EntityAction> pair : getSelectedTemplate().getMotionEntityList()) {
                pair.first.release();
            }
        }


        for (Pair<MotionEntity,EntityAction> pair : undoneEntity) {
            pair.first.release();
        }

        if(mToolEntitySelected != null)
            mToolEntitySelected.release();
        if(pickerColorEntity != null)
            pickerColorEntity.release();

        // Recycled only once, then nulled so later calls skip it.
        if(bitmapCanvas != null && !bitmapCanvas.isRecycled()) {
            bitmapCanvas.recycle();
            bitmapCanvas = null;
        }
        if(mCopyBitmap != null && !mCopyBitmap.isRecycled()) {
            mCopyBitmap.recycle();
            mCopyBitmap = null;
        }



        if(mSelectedTemplate != null) {
            mSelectedTemplate.clearBg();
            mSelectedTemplate.getMotionEntityList().clear();
            mSelectedTemplate.clear();
        }

        clear();

    }


    @Override
    public void clearSelectedTemplate() {

        // Only drops the reference, without releasing its entities.
        mSelectedTemplate = null;

    }



    @Override
    public void addStack(MotionEntity entityAdd,EntityAction action) {
        if(entityAdd == null)
            return;

        getSelectedTemplate().getMotionEntityList().push(new Pair<>(entityAdd,action));

        if(action!= EntityAction.ADD)
            entityAdd.addStack();
        else
            entityAdd.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);


        updateUI();
    }


    /**
     * Returns true only when the event moved or zoomed the canvas. Zoom needs two or more fingers
     * and no selected entity; single-finger panning needs isMoveZoom.
     */
    public boolean handleZoomAndTransEvent(MotionEvent event){
        super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 1) {
            return false;
        }

        boolean isZoomMode = event.getPointerCount() > 1 && getSelectedEntity() == null;
        // draging the canvas
        if (!isZoomMode && !isMoveZoom) {
            return false;
        }


        if(isZoomMode)
            mScaleGestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // The delta is taken for the pointer seen at ACTION_DOWN, so a finger lifting
                // mid-gesture causes no jump. ACTION_CANCEL applies the delta too.
                int pointerIndex = event.findPointerIndex(mPointerId);
                if (pointerIndex != -1) {
                    mDrawingTranslationX += (event.getX(pointerIndex) - mLastX[0]);
                    mDrawingTranslationY += (event.getY(pointerIndex) - mLastY[0]);
                }
                break;
        }
        // Recorded after every event so the next move measures from here.
        mLastX[0] = event.getX(0);
        mLastY[0] = event.getY(0);
        if (event.getPointerCount() > 1) {
            mLastX[1] = event.getX(1);
            mLastY[1] = event.getY(1);
        }

        checkBounds();
        invalidate();
        return true;
    }

    public void setDrawingTranslationX(float value) {
        mDrawingTranslationX = value;
        invalidate();
    }

    public void setDrawingTranslationY(float value) {
        mDrawingTranslationY = value;
        invalidate();
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
        invalidate();
    }

    public boolean isZoomOutScreen(){

        int minWidth3 = contentWidth/2;
        int minHeight3 = contentHeight /2;

        // True when the content centre leaves the view or the content is larger than the view on
        // either axis.
        return !(
                mDrawingTranslationX+ minWidth3 >= 0 &&
                        mDrawingTranslationX+ minWidth3 <= getWidth() &&
                        mDrawingTranslationY+ minHeight3 >= 0 &&
                        mDrawingTranslationY+ minHeight3 <= getHeight() &&
                        (getWidth() >= contentWidth) &&
                        (getHeight() >= contentHeight));

    }


    public void resetZoom(){
        if(bitmapCanvas != null &&
                (mScaleFactor!= 1.0f || mDrawingTranslationX != 0.0f || mDrawingTranslationY != 0.0f)){
            // Centres the bitmap at scale 1: a view 1080 wide and a bitmap 800 wide give x = 140.
            float x = (getWidth() - bitmapCanvas.getWidth() * 1.0f) / 2f;
            float y = (getHeight() - bitmapCanvas.getHeight() * 1.0f) / 2f;

            // The property names resolve by reflection to setScaleFactor, setDrawingTranslationX
            // and setDrawingTranslationY. Renaming those setters stops this animation without a
            // compile error.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleFactor",mScaleFactor,1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "drawingTranslationX",mDrawingTranslationX,x);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "drawingTranslationY",mDrawingTranslationY,y);
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animator1,animator2, animator3);
            animSetXY.start();

        }
    }

    private boolean isDetectChange ;
    private int countMove;
    private long lastTime;
    private long lastDifference;
    /**
     * Drops touch samples that arrive after an unusual pause. With a previous gap of 10 ms, a gap
     * above 28.8 ms flags a change and rejects that event. While flagged, lastTime is not advanced
     * and each call counts up; once the count passes 3 the flag clears and that call passes again.
     */
    private boolean isPass(MotionEvent event) {
        long diff = event.getEventTime() - lastTime;
        if (!isDetectChange && lastTime != 0) {
            if (diff > lastDifference * 2.88) {
                isDetectChange = true;
            }
        } else {
            countMove++;
            if (countMove > 3) {
                isDetectChange = false;
                countMove = 0;
            }
        }
        if (isDetectChange) {
            return false;
        }
        lastTime = event.getEventTime();
        lastDifference = diff;
        return true;
    }

    @Override
    public void undo() {
        // Deselected first so no selection frame refers to a state being rolled back.
        if(selectedEntity != null)
            selectEntity(null,true);

        if(mSelectedTemplate != null && mSelectedTemplate.getMotionEntityList().size() > 0){
            Pair<MotionEntity,EntityAction> entityStack = mSelectedTemplate.getMotionEntityList().pop();
            undoneEntity.push(entityStack);
            // A delete is undone by showing the entity again. For other actions except ADD, the
            // entity restores its own state, and a false result refreshes its drawing. Moves skip
            // the refresh for text and social labels.
            if(entityStack.second == EntityAction.DELETE) {
                entityStack.first.setVisible(true);
            }else if(entityStack.second != EntityAction.ADD && !entityStack.first.undo()){
                if(entityStack.first instanceof TextEntity && entityStack.second != EntityAction.MOVE)
                    ((TextEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof SocialLabelEntity && entityStack.second != EntityAction.MOVE)
                    ((SocialLabelEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof ImageEntity)
                    ((ImageEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof ShapesEntity)
                    ((ShapesEntity) entityStack.first).update();
            }


            if(mSelectedTemplate.getMotionEntityList().isEmpty())
                undoButton.setEnabled(false);
            // The undone action is always on the redo stack here, so redo becomes available.
            redoButton.setEnabled(true);
            updateUI();
        }

    }



    @Override
    public void redo() {
        if(selectedEntity != null)
            selectEntity(null,true);

        if(mSelectedTemplate != null && undoneEntity.size() > 0){
            Pair<MotionEntity,EntityAction> entityStack = undoneEntity.pop();
            mSelectedTemplate.getMotionEntityList().push(entityStack);
            // Mirrors undo, except that the refresh runs when redo() returns true.
            if(entityStack.second == EntityAction.DELETE)
                entityStack.first.setVisible(false);
            else if(entityStack.second != EntityAction.ADD && entityStack.first.redo()){
                if(entityStack.first instanceof TextEntity && entityStack.second != EntityAction.MOVE)
                    ((TextEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof SocialLabelEntity && entityStack.second != EntityAction.MOVE)
                    ((SocialLabelEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof ImageEntity)
                    ((ImageEntity) entityStack.first).updateEntity();
                if(entityStack.first instanceof ShapesEntity)
                    ((ShapesEntity) entityStack.first).update();
            }

            undoButton.setEnabled(true);
            // Redo stays enabled while this entity still holds undone layers.
            if(undoneEntity.isEmpty() && entityStack.first.getUndoneLayer().isEmpty())
                redoButton.setEnabled(false);
            updateUI();
        }

    }

    private boolean isZoomInProgress;

    @Override
    public void onStartZoom() {
        isZoomInProgress = true;
        onStartZoomAlEntities();
    }

    @Override
    public void onEndZoom() {

        isZoomInProgress = false;
        onEndScaleZoomAllEntity();

    }

    /**
     * Scale grows additively, so an input of 2 adds 0.02. A step that would reach 0.4 or 5.0 is
     * dropped whole, not clamped, so the scale stays strictly inside that range.
     */
    public void zoom(float scaleDetectorGetScaleFactor){

        float scaleF = mScaleFactor + scaleDetectorGetScaleFactor * 0.01f;

        if (scaleF >= 5.0f || scaleF <= .4f)
            return;
        mScaleFactor = scaleF;
        checkBounds();
        invalidate();

    }

    private int contentWidth, contentHeight;
    /**
     * Keeps part of the scaled bitmap on screen and caches contentWidth and contentHeight for
     * isZoomOutScreen, which reads them as last computed here.
     */
    protected void checkBounds() {        if (bitmapCanvas == null)
        return;


        final int canvasWidth = bitmapCanvas.getWidth();
        final int canvasHeight = bitmapCanvas.getHeight();


        contentWidth = (int) (canvasWidth * mScaleFactor);
        contentHeight = (int) (canvasHeight * mScaleFactor);


        float minWidth3 = getWidth() / 6f;
        float minHeight3 = getHeight() / 6f;


        // Content narrower than a sixth of the view only keeps its centre inside the view.
        if (contentWidth < minWidth3) {
            if (mDrawingTranslationX < -contentWidth / 2f) {
                mDrawingTranslationX = -contentWidth / 2f;
            } else if (mDrawingTranslationX > getWidth() - contentWidth / 2f) {
                mDrawingTranslationX = getWidth() - contentWidth / 2f;
            }
        } else {
            // Otherwise at least a sixth of the view stays covered. With a bitmap of 1000, scale
            // 0.5 and a view of 1200, the offset is held between 200 - 500 = -300 and 1200 - 200 =
            // 1000.
            if (mDrawingTranslationX > getWidth() - minWidth3)
                mDrawingTranslationX = getWidth() - minWidth3;
            else if (mDrawingTranslationX + contentWidth < minWidth3)
                mDrawingTranslationX = minWidth3 - contentWidth;
        }

        if (contentHeight < minHeight3) {
            if (mDrawingTranslationY < -contentHeight / 2f) {
                mDrawingTranslationY = -contentHeight / 2f;
            } else if (mDrawingTranslationY > getHeight() - contentHeight / 2f) {
                mDrawingTranslationY = getHeight() - contentHeight / 2f;
            }
        } else {
            if (mDrawingTranslationY > getHeight() - minHeight3)
                mDrawingTranslationY = getHeight() - minHeight3;
            else if (mDrawingTranslationY + contentHeight < minHeight3)
                mDrawingTranslationY = minHeight3 - contentHeight;
        }
    }


    /**
     * Resets the scale to 1 and centres the bitmap inside the padding. A view width of 1080,
     * padding 20 + 20 and a bitmap 800 wide give x = 120. No invalidate is done here.
     */
    private void privateSetBGBitmap(Bitmap bitmap) {
        float x;
        float y;
        float w = (getWidth() - (getPaddingStart() + getPaddingEnd()));
        float h = (getHeight() - (getPaddingTop() + getPaddingBottom()));
        mScaleFactor = 1.0f;
        x = (w - bitmap.getWidth() * mScaleFactor) / 2f;
        y = (h - bitmap.getHeight() * mScaleFactor) / 2f;
        mDrawingTranslationX = x;
        mDrawingTranslationY = y;

    }

    public void onAddEntityToZoom(MotionEntity entity) {
    }

    public void setupEntityZoom(MotionEntity entity) {
    }


}
