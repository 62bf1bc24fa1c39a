package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.view.GestureDetectorCompat;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas that hosts motion entities and edits them by touch. Screen pixels map to content with
 * (screen - translation) / mScaleFactor, so every entity handler below works in content
 * coordinates.
 */
public class MotionView extends FrameLayout implements MView {


    private MotionEntity selectedEntity;
    private PickerColorEntity pickerColorEntity;
    private Template mSelectedTemplate;


    /** for gestures */
    private RectSelectEntity currentRectSelect;

    private ToolEntitySelected mToolEntitySelected;

    private MoveGestureDetector moveGestureDetector;
    private RotateGestureDetector rotateGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    /** for gestures */
    private ScaleGestureDetector scaleGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /** translated canvas **/
    private float mScaleFactor =1.f;
    /** for translation */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    private boolean isScale;
    /** rotate when selected entity */
    private float oldDistance = 0f;
    private float oldRotation = 0f;
    /**
     * Listener
     */
    private MotionViewCallback motionViewCallback;

    private boolean isZoom;
    /**
     * Starts true and is set back to true on every ACTION_UP.
     */
    boolean isOnTouchUp = true;


    public MotionView(Context context) {
        super(context);
        // This detector drives pinch zoom of the whole canvas, unlike scaleGestureDetector, which
        // receives entity-level events.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);

                onEndScaleZoomAllEntity();

            }
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                onStartZoomAlEntities();
                return super.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is cumulative: each callback multiplies the stored zoom by the step
                // factor, e.g. 1.0 * 1.1 = 1.1.
                float scaleFactor = mScaleFactor * detector.getScaleFactor();
                // The zoom stays strictly between 0.4 and 5. A step that would reach either bound
                // is rejected. Returning false makes the detector measure the next factor from the
                // last accepted span, so the rejected step is not lost.
                if(scaleFactor >= 5 || scaleFactor <= .4f) {
                    return false;
                }
                mScaleFactor = scaleFactor;

                // The focal point is the midpoint of the two tracked pointers, in screen pixels.
                final float fx = (mLastX[0] + mLastX[1]) / 2;
                final float fy = (mLastY[0] + mLastY[1]) / 2;

                // Offset of the focal point from the current origin. The origin is then rescaled
                // around it so the content under the fingers stays put. Example: fx = 200,
                // translation = 100, factor 1.1 gives px = 100 and a new translation of 200 - 110
                // = 90. Content x 100 then maps to 90 + 100 * 1.1 = 200 on screen.
                final float px = fx - mDrawingTranslationX;
                final float py = fy - mDrawingTranslationY;

                mDrawingTranslationX = fx - px * detector.getScaleFactor();
                mDrawingTranslationY = fy - py * detector.getScaleFactor();

                // Runs only after both translations are updated, so the bounds are checked against
                // the new origin.
                checkBounds();
                invalidate();
                return true;
            }
        });
        init(context);
    }


    /**
     * set while a touch on an edge handle has not yet moved past the drag threshold
     */
    private boolean isTapEntity;

    private final float TOLERANCE = 2.4f;
    private final int DELEAY_THINK = 380;
    private float eventX = 0;
    private float eventY = 0;
    private int countMove;
    private float signeX = -1;
    private float signeY = -1;
    private long lastTime = 0;
    private long  lastDifference = 0;
    private boolean  isDetectChange;
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Canvas zoom and pan take priority. When they consume the event, no entity handler or
            // entity detector sees it.
            isZoom = handleZoomAndTransEvent(event);
            if (isZoom) {
                return true;
            }

            // Rewrites the event into content coordinates. Example: x = 300, translation 100, zoom
            // 2 gives 100. This must happen before the detectors at the end are fed, because they
            // receive this same event.
            event.setLocation((event.getX() - mDrawingTranslationX) / mScaleFactor, (event.getY() - mDrawingTranslationY) / mScaleFactor);

            try {

            // All entity handling, including feeding the four detectors, happens only once
            // scaleGestureDetector exists.
            if (scaleGestureDetector != null ) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Clears per-gesture tracking so the next touch starts fresh.
                    signeX = -1;
                    signeY = -1;
                    eventY = 0;
                    eventX = 0;
                    countMove = 0;
                    lastDifference = 0;
                    lastTime = 0;
                    isDetectChange=false;
                    isOnTouchUp=true;


                    // A selection rectangle still being drawn is resolved on release. If it
                    // captured entities it becomes a group and the callback is told. Otherwise it
                    // is dropped from the list and forgotten.
                    if (currentRectSelect != null && currentRectSelect.isVisible()) {
                        if (!currentRectSelect.isHaveGroup()) {
                            findEntityAtPoint();

                            if (currentRectSelect.isHaveGroup()) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onSelectGroup();

                            } else {
                                rectSelectEntityList.remove(currentRectSelect);
                                currentRectSelect = null;
                            }
                        } else {
                            // Finishes a group resize. Every entity added to the template and
                            // owned by this rectangle gets the same scale folding as a single
                            // selected entity.
                            for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--)
                                if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect) {
                                    MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(i).first;
                                    motionEntity.setOnProgress(false);


                                    if (motionEntity instanceof FollowEntity) {

                                        FollowEntity followEntity = (FollowEntity) motionEntity;

                                        followEntity.setSetupText(false);

                                        // Handles the case with no uniform scale and no
                                        // accumulated horizontal scale. An edge drag re-measures
                                        // the text and stores its width as a fraction of the
                                        // canvas width, e.g. 540 / 1080 = 0.5.
                                        if (mToolEntitySelected.isScale() == false && followEntity.getLayer().getScaleX() == 1) {
                                            followEntity.getLayer().setScale(1);

                                            if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() || mToolEntitySelected.isScaleY_bottom()|| mToolEntitySelected.isScaleY_top()) {

                                                followEntity.setupText();
                                                float width = followEntity.getMaxLineByLayout();
                                                followEntity.getLayer().setExactWidth(width / followEntity.getCanvasWidth());

                                                float f = followEntity.getLayer().getClipHorizontal() / followEntity.getLayer().getClipHorizontal();
                                                float clip = (-Math.round(width) - followEntity.getDefaultPadding() + followEntity.getSl().getWidth()) / followEntity.getCanvasWidth() * f;

                                                followEntity.getLayer().setClipHorizontal(clip);
                                                followEntity.updateEntity();
                                            }

                                        } else {

                                            // Folds the layer's horizontal scale into the font
                                            // size and resets the scale to 1, e.g. size 40 at
                                            // scaleX 1.5 becomes 60. The entity width must be
                                            // non-zero for the ratio.
                                            float fontSize = (followEntity.getLayer().getFont().getSize() * (followEntity.getWidth() * followEntity.getLayer().getScaleX()) / followEntity.getWidth());
                                            followEntity.getLayer().getFont().setSize(fontSize);
                                            followEntity.getLayer().setScale(1);
                                            followEntity.setupWidth(followEntity.getLayer());
                                            followEntity.updateEntity();
                                            // Re-centres on the centre captured for this gesture,
                                            // so the resized entity does not drift.
                                            if (mToolEntitySelected.getCurrentCenter() != null)
                                                followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                        }
                                    }
                                    if (motionEntity instanceof TextEntity) {
                                        TextEntity textEntity = (TextEntity) motionEntity;

                                        textEntity.setSetupText(false);


                                        // Islamic text with a tashkil colour is left exactly as it
                                        // was scaled.
                                        if (textEntity.getLayer().isIslamic() == true && textEntity.getLayer().getColorTachkil() != null ) {
                                        } else {
                                            if (mToolEntitySelected.isScale() == false && textEntity.getLayer().getScaleX() == 1) {
                                                textEntity.getLayer().setScale(1);

                                                if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left()|| mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {

                                                    textEntity.setupText();
                                                    float width = textEntity.getMaxLineByLayout();
                                                    textEntity.getLayer().setExactWidth(width / textEntity.getCanvasWidth());

                                                    float f = textEntity.getLayer().getClipHorizontal() / textEntity.getLayer().getClipHorizontal();
                                                    float clip = (-Math.round(width) - textEntity.getDefaultPadding() + textEntity.getSl().getWidth()) / textEntity.getCanvasWidth() * f;

                                                    textEntity.getLayer().setClipHorizontal(clip);
                                                    textEntity.updateEntity();

                                                }

                                            } else {
                                                float fontSize = (textEntity.getLayer().getFont().getSize() * (textEntity.getWidth() * textEntity.getLayer().getScaleX()) / textEntity.getWidth());
                                                textEntity.getLayer().getFont().setSize(fontSize);
                                                textEntity.getLayer().setScale(1);
                                                textEntity.setupWidth(textEntity.getLayer());
                                                textEntity.updateEntity();
                                                if (mToolEntitySelected.getCurrentCenter() != null)
                                                    textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());
                                            }
                                        }
                                    }
                                    // Label entities are only redrawn, and only after a uniform
                                    // scale when they carry an effect or outline.
                                    if (motionEntity instanceof SocialLabelEntity) {
                                        SocialLabelEntity textEntity = (SocialLabelEntity) motionEntity;
                                        if (mToolEntitySelected.isScale()) {
                                            if (textEntity.isHaveEffectOrOutline() == true) {
                                                textEntity.updateEntity();
                                            }
                                        }
                                    }
                                    if (motionEntity instanceof GeometrieEntity) {
                                        GeometrieEntity textEntity = (GeometrieEntity) motionEntity;


                                        // Geometry folds its scale into its pixel size, truncated
                                        // to int, e.g. 200 * 1.25 = 250. Then it resets the scale
                                        // to 1.
                                        if (mToolEntitySelected.isScale() || textEntity.getLayer().getScaleX() != 1) {

                                            textEntity.set_w_and_h_Entity((int) (textEntity.getWidth() * textEntity.getLayer().getScaleX()), (int) (textEntity.getHeight() * textEntity.getLayer().getScaleY()));
                                            textEntity.getLayer().setScale(1);
                                            if (mToolEntitySelected.getCurrentCenter() != null)
                                                textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());
                                        }
                                    }
                                }
                        }
                    }
                    /**update size when not dragging the top or left edge**/

                    if (selectedEntity != null)

                    {
                        selectedEntity.setOnProgress(false);

                        // Folding is skipped while the top or left edge handle is active.
                        if(mToolEntitySelected.isScaleY_top() == false && mToolEntitySelected.isScaleX_left() == false) {
                            if (selectedEntity instanceof FollowEntity && (mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger())) {

                                FollowEntity followEntity = (FollowEntity) selectedEntity;

                                followEntity.setSetupText(false);

                                float fontSize = (followEntity.getLayer().getFont().getSize() * (followEntity.getWidth() * followEntity.getLayer().getScaleX()) / followEntity.getWidth());
                                followEntity.getLayer().getFont().setSize(fontSize);
                                followEntity.getLayer().setScale(1);
                                followEntity.setupWidth(followEntity.getLayer());
                                followEntity.updateEntity();

                                if (mToolEntitySelected.getCurrentCenter() != null)
                                    followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());


                            }
                            if (selectedEntity instanceof TextEntity) {
                                TextEntity textEntity = (TextEntity) selectedEntity;
                                textEntity.setSetupText(false);

                                // Text with tashkil, either coloured Islamic text or a tashkil
                                // paint list, keeps its raw scale. Otherwise the scale is folded
                                // into the font size, or the text is re-measured after a right or
                                // bottom edge drag.
                                if ((textEntity.getLayer().isIslamic() == true && textEntity.getLayer().getColorTachkil() != null) || textEntity.getLayer().getTachkilPaintList()!=null) {

                                } else {
                                    if (mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger()) {

                                        float fontSize = (textEntity.getLayer().getFont().getSize() * (textEntity.getWidth() * textEntity.getLayer().getScaleX()) / textEntity.getWidth());
                                        textEntity.getLayer().getFont().setSize(fontSize);
                                        textEntity.getLayer().setScale(1);
                                        textEntity.setupWidth(textEntity.getLayer());
                                        textEntity.updateEntity();
                                        if (mToolEntitySelected.getCurrentCenter() != null)
                                            textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());

                                    } else if (mToolEntitySelected.isScaleX_right()  || mToolEntitySelected.isScaleY_bottom()) {

                                        textEntity.setupText();
                                        float width = textEntity.getMaxLineByLayout();
                                        textEntity.getLayer().setExactWidth(width / textEntity.getCanvasWidth());
                                        float f = textEntity.getLayer().getClipHorizontal() / textEntity.getLayer().getClipHorizontal();

                                        float clip = (-Math.round(width) - textEntity.getDefaultPadding() + textEntity.getSl().getWidth()) / textEntity.getCanvasWidth() * f;

                                        textEntity.getLayer().setClipHorizontal(clip);
                                        textEntity.updateEntity();


                                    }
                                }
                            }
                            if (selectedEntity instanceof SocialLabelEntity) {
                                SocialLabelEntity textEntity = (SocialLabelEntity) selectedEntity;
                                if (mToolEntitySelected.isScale()) {
                                    if (textEntity.isHaveEffectOrOutline() == true) {
                                        textEntity.updateEntity();
                                    }
                                }
                            }

                            if (selectedEntity instanceof GeometrieEntity) {
                                GeometrieEntity textEntity = (GeometrieEntity) selectedEntity;


                                if (mToolEntitySelected.isScale() || textEntity.getLayer().getScaleX() != 1) {

                                    textEntity.set_w_and_h_Entity((int) (textEntity.getWidth() * textEntity.getLayer().getScaleX()), (int) (textEntity.getHeight() * textEntity.getLayer().getScaleY()));
                                    textEntity.getLayer().setScale(1);
                                    if (mToolEntitySelected.getCurrentCenter() != null)
                                        textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());
                                }


                            }
                        }

                    }


                    // The up callback is not fired for the colour picker.
                    if ( motionViewCallback!=null && selectedEntity!=null && !(selectedEntity instanceof PickerColorEntity))
                    motionViewCallback.onUp();

                    if(pickerColorEntity!=null && pickerColorEntity.isVisible()){
                        // A current colour of -11 is not reported. The picker is hidden either
                        // way.
                        if(motionViewCallback!=null)
                            if(pickerColorEntity.getCurrent_color() != -11)
                                motionViewCallback.onPickerColor(pickerColorEntity.getInterface(),pickerColorEntity.getCurrent_color(),pickerColorEntity.getMotionEntity());
                        gonePickerColor();
                    }

                    // Only entities whose template action is ADD get their gravity reset.
                    for (Pair<MotionEntity,EntityAction> pair: getSelectedTemplate().getMotionEntityList()) {
                        if (pair.second == EntityAction.ADD)
                            pair.first.resetGravity();
                    }
                    if (mToolEntitySelected != null)
                    {

                        // At most one undo entry is recorded per gesture, and a move takes
                        // precedence over a layer change. Delete and duplicate gestures record
                        // nothing here. Each flag is cleared once recorded.
                        if(mToolEntitySelected.isDelete()==false && mToolEntitySelected.isDuplicate()==false && selectedEntity!=null) {
                            if (selectedEntity.isMove()) {
                                addStack(selectedEntity,EntityAction.MOVE);
                                selectedEntity.setMove(false);

                            }  else if (selectedEntity.isChange()) {
                                addStack(selectedEntity,EntityAction.LAYER);
                                selectedEntity.setChange(false);

                            }
                            selectedEntity.onUpMotionEvent(true);
                        }

                        // Tool state is reset after the undo entry, because the entry code above
                        // still reads it. The group flag reflects whether a selection rectangle
                        // survived this release.
                        mToolEntitySelected.onReset();
                        mToolEntitySelected.setGroup(currentRectSelect != null ? true : false);
                        mToolEntitySelected.setCurrentCenter(null);
                        updateUI();
                    }
                }



                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    /** resize the selection rectangle while it is being drawn **/
                    if (currentRectSelect != null && currentRectSelect.isVisible()) {
                        if (!currentRectSelect.isHaveGroup()) {
                            // Layer x and y are fractions of the view size. Width and height are
                            // pointer minus origin and go negative when dragging up or left.
                            // Example: 0.25 * 800 = 200 with pointer at 350 gives w = 150.
                            float x = currentRectSelect.getLayer().getX() * getmWidth();
                            float y = currentRectSelect.getLayer().getY() * getmHeight();
                            currentRectSelect.setW((int) (event.getX() - x));
                            currentRectSelect.setH((int) (event.getY() - y));
                            currentRectSelect.update();
                            updateUI();
                        }
                    }
                    else if (mToolEntitySelected != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity))
                    {
                        /** apply the active handle (scale, edge resize, rotate) to the selected entity **/

                        if (mToolEntitySelected.isScale()) {
                            // Uniform scale is the scale at touch-down times the ratio of the
                            // current to the original distance from the centre. Example: scale 1,
                            // distance 100 to 150 gives 1.5. With oldDistance at 0 the result is
                            // infinite.
                            if (motionViewCallback != null)
                                motionViewCallback.onSizeUpdate(selectedEntity);

                            float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                            float newScaleX = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                            float newScaleY = (mToolEntitySelected.getScaleY() * nextDistance) / oldDistance;
                            selectedEntity.getLayer().setScaleX(newScaleX);
                            selectedEntity.getLayer().setScaleY(newScaleY);
                            selectedEntity.setChange(true);
                            updateUI();
                        }
                        if (mToolEntitySelected.isScaleX_left()) {
                            if (selectedEntity instanceof GeometrieEntity) {
                                GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                // Geometry left edge: the drag plus the current top-left x, as a
                                // fraction of view width.
                                float offSetW = (event.getX() - mToolEntitySelected.getPointDown().x + entity.getTopLeftX()) / getmWidth();
                                entity.updateX(offSetW);
                            }
                            else {
                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float newScale = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleX(newScale);
                            }
                            selectedEntity.setChange(true);
                            updateUI();
                        }
                        if (mToolEntitySelected.isScaleY_top()) {
                            if (selectedEntity instanceof GeometrieEntity) {
                                GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                float offSetH = (event.getY() - mToolEntitySelected.getPointDown().y) / getmWidth();
                                entity.updateTop(offSetH + mToolEntitySelected.getScaleY());
                            }
                            else {
                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float newScale = (mToolEntitySelected.getScaleY()  * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleY(newScale);
                            }
                            selectedEntity.setChange(true);
                            updateUI();
                        }
                        if (mToolEntitySelected.isScaleX_right()) {
                            // A touch on an edge handle counts as a drag only after moving 15 px
                            // or more. Before that, the early return skips the gesture detectors
                            // below and reports the event as unhandled.
                            if(isTapEntity){
                                float off = (event.getX() - mToolEntitySelected.getPointDown().x);
                                if(off<15 && off>-15)
                                    return false;
                                else
                                    isTapEntity = false;
                            }
                            if (selectedEntity instanceof TextEntity) {
                                TextEntity textEntity = (TextEntity) selectedEntity;

                                if (textEntity.getLayer().getTachkilPaintList() != null) {
                                    float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float newScale = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleX(newScale);
                                } else {

                                    // Right-edge drag on plain text: the horizontal drag as a
                                    // fraction of view width, added to the start value held in the
                                    // tool's scaleX. Example: 80 px on an 800 px view gives 0.1;
                                    // with a start of 0.3 the clip becomes 0.4.
                                    float w = (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth();

                                    float clip = w + mToolEntitySelected.getScaleX();

                                    // When the left handle is active too, the layer's x follows
                                    // the pointer and the clip is negated.
                                    if (mToolEntitySelected.isScaleX_left()) {
                                        textEntity.getLayer().setX(event.getX() / getmWidth());
                                        textEntity.getLayer().setClipHorizontal(-clip);
                                    } else
                                        textEntity.getLayer().setClipHorizontal(clip);

                                    textEntity.setModified(true);
                                    textEntity.updateEntity();
                                }
                            }

                            else if (selectedEntity instanceof GeometrieEntity) {
                                GeometrieEntity entity = (GeometrieEntity) selectedEntity;

                                float offSetW = (event.getX() - mToolEntitySelected.getPointDown().x)  / getmWidth();
                                entity.updateW(offSetW + mToolEntitySelected.getScaleX());
                                entity.setModified(true);

                            }
                            else if (selectedEntity instanceof ImageEntity  || selectedEntity instanceof ShapesEntity) {
                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float newScaleX = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                float newScaleY = (mToolEntitySelected.getScaleY() * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleX(newScaleX);
                                selectedEntity.setChange(true);
                            }
                            else if (selectedEntity instanceof FollowEntity ) {
                                FollowEntity followEntity = (FollowEntity) selectedEntity;

                                float w = (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth();

                                float clip = (w + mToolEntitySelected.getScaleX())  ;
                                followEntity.getLayer().setClipHorizontal(clip);


                                followEntity.setModified(true);
                                followEntity.updateEntity();

                            }
                            else {
                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float newScaleX = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleX(newScaleX);
                            }



                            selectedEntity.setChange(true);
                            updateUI();

                        }
                        if (mToolEntitySelected.isScaleY_bottom()) {

                            if (selectedEntity instanceof TextEntity) {
                                // The bottom handle uses the same 15 px threshold, but only for
                                // text entities.
                                if(isTapEntity){
                                    float off = (event.getY() - mToolEntitySelected.getPointDown().y);
                                    if(off<15 && off>-15)
                                        return false;
                                    else
                                        isTapEntity = false;
                                }
                                TextEntity textEntity = (TextEntity) selectedEntity;

                                if (textEntity.getLayer().getTachkilPaintList() != null) {
                                    float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float newScale = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleY(newScale);
                                } else {
                                    // Vertical drag on plain text as a fraction of view height,
                                    // added to the start value held in the tool's scaleX.
                                    float h =  (float)(event.getY() - mToolEntitySelected.getPointDown().y)  / getmHeight();

                                    float  clip = h + mToolEntitySelected.getScaleX() ;

                                    if (mToolEntitySelected.isScaleY_top()) {
                                        textEntity.getLayer().setY(event.getY() / getmWidth());
                                        textEntity.getLayer().setClipVertical(-clip);
                                    } else
                                        textEntity.getLayer().setClipVertical(clip);
                                    textEntity.setModified(true);

                                    textEntity.updateEntity();

                                }
                            }


                           else  if (selectedEntity instanceof ImageEntity || selectedEntity instanceof ShapesEntity) {

                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                float newScaleY = (mToolEntitySelected.getScaleY() * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleY(newScaleY);

                                selectedEntity.setChange(true);
                            }
                            else   if (selectedEntity instanceof GeometrieEntity) {
                                GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                float offSetH = (event.getY() - mToolEntitySelected.getPointDown().y)  / getmHeight();
                                entity.updateH(offSetH + mToolEntitySelected.getScaleX());
                                entity.setModified(true);

                            }
                            else  if (selectedEntity instanceof FollowEntity ) {

                                FollowEntity followEntity = (FollowEntity) selectedEntity;
                                // Follow entities measure vertical drag against their own height,
                                // not the view's. Example: 30 px on a 120 px entity gives 0.25.
                                float height =followEntity.getHeight();
                                float h = (event.getY() - mToolEntitySelected.getPointDown().y)/  height;

                                float clip = h + mToolEntitySelected.getScaleX() ;

                                followEntity.getLayer().setClipVertical(clip);


                                followEntity.setModified(true);
                                followEntity.updateEntity();

                            }
                            else {
                                float nextDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                float newScaleY = (mToolEntitySelected.getScaleX() * nextDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleY(newScaleY);

                            }


                            selectedEntity.setChange(true);
                            updateUI();
                        }
                        // Rotation applies the angle change since the last applied angle, and only
                        // when the entity accepts the candidate rotation. oldRotation is not
                        // advanced for a refused step, so the skipped angle is included in the
                        // next accepted one.
                        if (mToolEntitySelected.isRotate()) {
                            float angleCurr = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                            float angle = angleCurr - oldRotation;

                            if (selectedEntity.isCheckRotateCenter(selectedEntity.getLayer().getRotate(angle)) == false) {

                                // A flip reverses the rotation direction, and two flips cancel.
                                if (selectedEntity.getLayer().isFlipHorizontal())
                                    angle = -1f * angle;
                                if (selectedEntity.getLayer().isFlipVertical())
                                    angle = -1f * angle;

                                selectedEntity.getLayer().postRotate(angle);
                                oldRotation = angleCurr;
                            }
                            if (motionViewCallback != null)
                                motionViewCallback.onRotate();
                            selectedEntity.setChange(true);
                            updateUI();
                        }


                    }
                }


                // The detectors run after the handle logic and receive content coordinates,
                // including on ACTION_UP after state has been reset.
                scaleGestureDetector.onTouchEvent(event);
                rotateGestureDetector.onTouchEvent(event);
                moveGestureDetector.onTouchEvent(event);
                gestureDetectorCompat.onTouchEvent(event);
            }

            } catch (Exception ex) {

            }

            return true;


        }
    };

    /**
     * Canvas pan in screen pixels. It is subtracted before dividing by mScaleFactor when mapping
     * touches.
     */
    private float mDrawingTranslationX = 0f;
    private float mDrawingTranslationY = 0f;

}
