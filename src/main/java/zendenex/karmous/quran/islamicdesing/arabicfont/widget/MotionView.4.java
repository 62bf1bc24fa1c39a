package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.util.AttributeSet;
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

public class MotionView extends FrameLayout implements MView {

    private Template mSelectedTemplate;
    private ToolEntitySelected mToolEntitySelected;
    private MotionEntity selectedEntity;
    private RectSelectEntity currentRectSelect;
    private PickerColorEntity pickerColorEntity;
    /**
     * This is the screen offset of the drawing in pixels. A drawing point p is shown at p *
     * mScaleFactor + translation, which is the inverse of the mapping applied in onTouch.
     */
    private float mDrawingTranslationX = 0;
    private float mDrawingTranslationY = 0;
    private ScaleGestureDetector mScaleGestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * onScale keeps this value between 0.4 and 5.0.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Holds the last positions of two pointers; onScale uses their midpoint as the zoom pivot.
     */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    private float oldDistance = 0;
    private float oldRotation = 0;
    private MotionViewCallback motionViewCallback;
    private boolean isZoom;
    private boolean isDetectChange;
    boolean isOnTouchUp = true;
    private boolean isScale;

    private final float TOLERANCE = 2.4f;
    private final int DELEAY_THINK = 380;

    private float eventX = 0;
    private float eventY = 0;
    private float signeX = -1;
    private float signeY = -1;
    private long lastTime = 0;
    private long lastDifference = 0;
    private int countMove;
    private boolean isTapEntity = false;
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();


    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View zoomAndTrans, MotionEvent event) {

            isZoom = handleZoomAndTransEvent(event);

            // Entity editing runs only when the event was not used for view zoom or pan. The view
            // still reports the event as handled. For example, with mScaleFactor 2 and a
            // translation of 100, a screen x of 300 maps to (300 - 100) / 2 = 100 in drawing
            // space.
            if (!isZoom) {
                // Map the touch point into the zoomed and translated drawing space
                event.setLocation((event.getX() - mDrawingTranslationX) / mScaleFactor, (event.getY() - mDrawingTranslationY) / mScaleFactor);
                  try {
                if (scaleGestureDetector != null) {

                    // ------- Process Event when is up
                    if (MotionEvent.ACTION_UP == event.getAction()) {

                        // Per-gesture tracking goes back to the same values as the field
                        // initialisers, so the next gesture starts clean.
                        signeY = -1;
                        signeX = -1;
                        eventY = 0;
                        eventX = 0;
                        countMove = 0;
                        lastDifference = 0;
                        lastTime = 0;
                        isDetectChange = false;
                        isOnTouchUp=true;
                        // A visible rubber-band rectangle with no group yet is resolved into a
                        // group on lift. If it captured nothing, it is removed from the list and
                        // forgotten, so the tool's group flag below becomes false.
                        if ( currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {
                                findEntityAtPoint();

                                if( currentRectSelect.isHaveGroup()){
                                    if (motionViewCallback != null)
                                        motionViewCallback.onSelectGroup();

                                }else {
                                     rectSelectEntityList.remove( currentRectSelect);
                                     currentRectSelect = null;

                                }
                            } else {
                                // For an existing group, the same bake-in of size changes is
                                // applied to every added entity that belongs to this rectangle.
                                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
                                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() ==  currentRectSelect) {

                                        MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(i).first;
                                        motionEntity.setOnProgress(false);
                                        //  -----------------------------  Follow Effect Entity
                                        if (motionEntity instanceof FollowEntity) {
                                            FollowEntity followEntity = (FollowEntity ) motionEntity;
                                            followEntity.setSetupText(false);
                                            // If the entity was not scaled proportionally and its
                                            // scaleX is still 1, only an edge handle can have
                                            // changed it. In that case the width is rebuilt from
                                            // the longest laid-out line instead of from a scale.
                                            if (!mToolEntitySelected.isScale() && followEntity.getLayer().getScaleX() == 1.0f) {
                                                followEntity.getLayer().setScale(1.0f);
                                                if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() || mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                                                    followEntity.setupText();
                                                    float  maxLineByLayout = followEntity. getMaxLineByLayout();
                                                    // The exact width is stored as a fraction of the
                                                    // canvas width. For example, a longest line of 540
                                                    // on a 1080 canvas gives 0.5.
                                                    followEntity.getLayer().setExactWidth(maxLineByLayout / followEntity.getCanvasWidth());
                                                    float percentage = (followEntity.getLayer().getClipHorizontal() / followEntity.getLayer().getClipHorizontal());
                                                    // The horizontal clip is the room left in the layout
                                                    // after the longest line and the padding, as a
                                                    // canvas fraction. For example, (600 - 540 - 20) /
                                                    // 1080 is about 0.037.
                                                    followEntity.getLayer().setClipHorizontal((-Math.round(maxLineByLayout) - followEntity.getDefaultPadding() + followEntity.getSl().getWidth()) / followEntity.getCanvasWidth() * percentage);
                                                    followEntity.updateEntity();
                                                }
                                            } else {
                                                // This bakes the horizontal scale into the font size
                                                // (size * scaleX, so 40 at 1.5 becomes 60). It then
                                                // resets the scale to 1 so the entity is drawn at
                                                // its real size. Width must be recomputed before
                                                // moveToEntityCenter uses it.
                                                float size_text = followEntity.getLayer().getFont().getSize() * ((followEntity.getWidth() * followEntity.getLayer().getScaleX()) / followEntity.getWidth());
                                                followEntity.getLayer().getFont().setSize((size_text));
                                                followEntity.getLayer().setScale(1.0f);
                                                followEntity.setupWidth(followEntity.getLayer());
                                                followEntity.updateEntity();
                                                // Re-centering on the center stored by the tool
                                                // keeps the resized entity in place instead of
                                                // growing from one corner.
                                                if (mToolEntitySelected.getCurrentCenter() != null) {
                                                    followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                                }
                                            }

                                        }

                                        //  -----------------------------  TextEntity

                                        if (motionEntity instanceof TextEntity) {
                                            TextEntity textMotionEntity = (TextEntity ) motionEntity;
                                            textMotionEntity.setSetupText(false);
                                            // Islamic text that has a tachkil color set is left as
                                            // it is on lift.
                                            if (!textMotionEntity.getLayer().isIslamic() || textMotionEntity.getLayer().getColorTachkil() == null) {
                                                if (!mToolEntitySelected.isScale() && textMotionEntity.getLayer().getScaleX() == 1.0f) {
                                                    textMotionEntity.getLayer().setScale(1.0f);
                                                    if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() || mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                                                        textMotionEntity.setupText();
                                                        float  maxLineByLayout = textMotionEntity. getMaxLineByLayout();
                                                        textMotionEntity.getLayer().setExactWidth(maxLineByLayout / textMotionEntity.getCanvasWidth());
                                                        float percentage = (textMotionEntity.getLayer().getClipHorizontal() / textMotionEntity.getLayer().getClipHorizontal());
                                                        textMotionEntity.getLayer().setClipHorizontal((-Math.round(maxLineByLayout) - textMotionEntity.getDefaultPadding() + textMotionEntity.getSl().getWidth()) / textMotionEntity.getCanvasWidth() * percentage);
                                                        textMotionEntity.updateEntity();
                                                    }
                                                } else {
                                                    float size_text = textMotionEntity.getLayer().getFont().getSize() * ((textMotionEntity.getWidth() * textMotionEntity.getLayer().getScaleX()) / textMotionEntity.getWidth());
                                                    textMotionEntity.getLayer().getFont().setSize((size_text));
                                                    textMotionEntity.getLayer().setScale(1.0f);
                                                    textMotionEntity.setupWidth(textMotionEntity.getLayer());
                                                    textMotionEntity.updateEntity();
                                                    if (mToolEntitySelected.getCurrentCenter() != null) {
                                                        textMotionEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textMotionEntity.getWidth(), textMotionEntity.getHeight());
                                                    }
                                                }
                                            }
                                        }
                                        //  -----------------------------  SocialLabelEntity

                                        if (motionEntity instanceof SocialLabelEntity) {
                                            SocialLabelEntity textMotionEntity = (SocialLabelEntity ) motionEntity;
                                            // A social label is redrawn only after a proportional
                                            // scale, and only if it has an effect or an outline.
                                            if ( mToolEntitySelected.isScale()) {
                                                if ( textMotionEntity. isHaveEffectOrOutline()){
                                                    textMotionEntity.updateEntity();
                                                }
                                            }
                                        }
                                        //  ---------------------------- GeometrieEntity
                                        if (motionEntity instanceof GeometrieEntity) {
                                            GeometrieEntity geometrieEntity = (GeometrieEntity ) motionEntity;
                                            // Geometry turns its scale into whole-pixel width and
                                            // height, truncated by the int cast. For example, 200
                                            // px at scaleX 1.25 becomes 250 px. The scale is then
                                            // reset to 1.
                                            if (mToolEntitySelected.isScale() || geometrieEntity.getLayer().getScaleX() != 1.0f) {
                                                geometrieEntity.set_w_and_h_Entity((int) (geometrieEntity.getWidth() * geometrieEntity.getLayer().getScaleX()), (int) (geometrieEntity.getHeight() * geometrieEntity.getLayer().getScaleY()));
                                                geometrieEntity.getLayer().setScale(1.0f);
                                                if ( mToolEntitySelected.getCurrentCenter() != null) {
                                                    geometrieEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), geometrieEntity.getWidth(), geometrieEntity.getHeight());
                                                }
                                            }
                                        }
                                    }

                                }


                            }
                        }
                        // This is the bake-in for a single selection. It is skipped entirely while
                        // a top or left handle is active.
                        if (selectedEntity != null) {
                            selectedEntity.setOnProgress(false);
                            if (!mToolEntitySelected.isScaleY_top() && !mToolEntitySelected.isScaleX_left()) {


                                //  -----------------------------  Follow Effect Entity
                                if (selectedEntity instanceof FollowEntity &&( mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger())) {
                                    FollowEntity followEntity = (FollowEntity ) selectedEntity;
                                    followEntity.setSetupText(false);
                                    float size_text = followEntity.getLayer().getFont().getSize() * ((followEntity.getWidth() * followEntity.getLayer().getScaleX()) / followEntity.getWidth());
                                    followEntity.getLayer().getFont().setSize((size_text));
                                    followEntity.getLayer().setScale(1.0f);
                                    followEntity.setupWidth(followEntity.getLayer());
                                    followEntity.updateEntity();
                                    if (mToolEntitySelected.getCurrentCenter() != null) {
                                        followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                    }
                                }

                                //  -----------------------------  TextEntity

                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity textMotionEntity = (TextEntity ) selectedEntity;
                                    textMotionEntity.setSetupText(false);
                                    if (!textMotionEntity.getLayer().isIslamic() || textMotionEntity.getLayer().getColorTachkil() == null) {
                                        // Text with a tachkil paint list is resized through its
                                        // layer scale during the move, so no clip rebuild is done
                                        // here.
                                        if (textMotionEntity.getLayer().getTachkilPaintList() == null) {
                                            if (!mToolEntitySelected.isScale() && !mToolEntitySelected.isScale_TwoFinger()) {
                                                // Only the right and bottom handles reach this
                                                // point, because top and left were excluded above.
                                                if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleY_bottom()) {
                                                    textMotionEntity.setupText();
                                                    float  maxLineByLayout = textMotionEntity. getMaxLineByLayout();
                                                    textMotionEntity.getLayer().setExactWidth(maxLineByLayout / textMotionEntity.getCanvasWidth());
                                                    float percentage = (textMotionEntity.getLayer().getClipHorizontal() / textMotionEntity.getLayer().getClipHorizontal());
                                                    textMotionEntity.getLayer().setClipHorizontal((-Math.round(maxLineByLayout) - textMotionEntity.getDefaultPadding() + textMotionEntity.getSl().getWidth()) / textMotionEntity.getCanvasWidth() * percentage);
                                                    textMotionEntity.updateEntity();
                                                }
                                            } else {
                                                float size_text = textMotionEntity.getLayer().getFont().getSize() * ((textMotionEntity.getWidth() * textMotionEntity.getLayer().getScaleX()) / textMotionEntity.getWidth());
                                                textMotionEntity.getLayer().getFont().setSize((size_text));
                                                textMotionEntity.getLayer().setScale(1.0f);
                                                textMotionEntity.setupWidth(textMotionEntity.getLayer());
                                                textMotionEntity.updateEntity();
                                                if (mToolEntitySelected.getCurrentCenter() != null) {
                                                    textMotionEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textMotionEntity.getWidth(), textMotionEntity.getHeight());
                                                }

                                            }
                                        }
                                    }
                                }

                                //  -----------------------------  SocialLabelEntity

                                if (selectedEntity instanceof SocialLabelEntity) {
                                    SocialLabelEntity textMotionEntity = (SocialLabelEntity ) selectedEntity;
                                    if ( mToolEntitySelected.isScale()) {
                                        if ( textMotionEntity. isHaveEffectOrOutline()){
                                            textMotionEntity.updateEntity();
                                        }
                                    }
                                }


                                //------------------------------- GeometrieEntity
                                if (selectedEntity instanceof GeometrieEntity) {
                                     GeometrieEntity geometrieEntity = (GeometrieEntity ) selectedEntity;

                                    if (mToolEntitySelected.isScale() || geometrieEntity.getLayer()
                                            .getScaleX() != 1.0f) {

                                        geometrieEntity.set_w_and_h_Entity((int) (geometrieEntity.getWidth() * geometrieEntity.getLayer().getScaleX()), (int) (geometrieEntity.getHeight() * geometrieEntity.getLayer().getScaleY()));
                                        geometrieEntity.getLayer().setScale(1.0f);
                                        if ( mToolEntitySelected.getCurrentCenter() != null) {
                                            geometrieEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), geometrieEntity.getWidth(), geometrieEntity.getHeight());
                                        }
                                    }

                                }

                            }

                        }

                        // The picker entity never triggers onUp.
                        if (motionViewCallback != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            motionViewCallback.onUp();
                        }

                        // ------------------------- Report picked color and hide the picker

                        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
                            if (motionViewCallback != null && pickerColorEntity.getCurrent_color() != -11) {
                                motionViewCallback.onPickerColor(pickerColorEntity.getInterface(), pickerColorEntity.getCurrent_color(), pickerColorEntity.getMotionEntity());

                            }
                            // The picker is hidden on every lift, whether or not a color was
                            // reported.
                            gonePickerColor();
                        }

                        // Gravity is reset on every added entity after each lift, not only on the
                        // selected one.
                        for (Pair<MotionEntity, EntityAction> motionEntityPair : getSelectedTemplate( ).getMotionEntityList()) {
                            if (motionEntityPair.second == EntityAction.ADD) {
                                motionEntityPair.first.resetGravity();
                            }
                        }

                        // At most one undo entry is pushed per gesture, and a move takes priority
                        // over a layer change. Clearing the flag stops the next lift from pushing
                        // the same change again. Delete and duplicate add no entry here.
                        if (mToolEntitySelected != null) {

                            if ( !mToolEntitySelected.isDelete() && !mToolEntitySelected.isDuplicate()) {
                                if (selectedEntity != null) {
                                    if (selectedEntity.isMove()) {
                                        addStack(selectedEntity, EntityAction.MOVE);
                                        selectedEntity.setMove(false);
                                    } else if (selectedEntity.isChange()) {
                                        addStack(selectedEntity, EntityAction.LAYER);
                                        selectedEntity.setChange(false);
                                    }
                                    selectedEntity.onUpMotionEvent(true);

                                }

                            }
                            // The tool is reset first. The group flag is then set again from
                            // whether a rectangle selection survived, and the stored center is
                            // cleared so the next gesture records its own.
                            mToolEntitySelected.onReset();
                            mToolEntitySelected.setGroup( currentRectSelect != null);
                            mToolEntitySelected.setCurrentCenter(null);
                            updateUI();

                        }
                    }
                    //-------------------------------------- Process event when is Move

                    if (MotionEvent.ACTION_MOVE == event.getAction()) {
                        // While a rectangle selection is being drawn, it grows from its stored
                        // top-left corner to the finger. Width or height becomes negative when
                        // dragging up or left. For example, layer x 0.25 on an 800 px view gives
                        // 200, and a finger at 500 gives a width of 300.
                        if ( currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {


                                float lastX = currentRectSelect.getLayer().getX() * getmWidth();
                                float lastY = currentRectSelect.getLayer().getY() * getmHeight();
                                currentRectSelect.setW((int) (event.getX() - lastX));
                                currentRectSelect.setH((int) (event.getY() - lastY));
                                currentRectSelect.update();
                                updateUI();

                            }
                        } else {
                            // Entity tools act only when no rectangle selection is active, and
                            // never on the picker entity.
                            if (mToolEntitySelected != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {

                                //  ---- System Scale ----- //
                                if (mToolEntitySelected.isScale()) {

                                    if (motionViewCallback != null)
                                        motionViewCallback.onSizeUpdate(selectedEntity);

                                    // Proportional scale is the scale stored by the tool times the
                                    // ratio of the finger's current distance from the entity
                                    // center to oldDistance. For example, a stored scale of 1.0,
                                    // oldDistance 100 and distance 150 give 1.5.
                                    float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                     float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                    float sy = (mToolEntitySelected.getScaleY() * distance / oldDistance);

                                    selectedEntity.getLayer().setScaleX(sx);
                                    selectedEntity.getLayer().setScaleY(sy);

                                    selectedEntity.setChange(true);
                                    updateUI();
                                }

                                //  ----  Scale Left ---- //

                                if (mToolEntitySelected.isScaleX_left() ) {

                                    // A geometry entity's left edge follows the finger's
                                    // horizontal travel from the down point, stored as a fraction
                                    // of the view width.
                                    if(selectedEntity instanceof GeometrieEntity){
                                        GeometrieEntity geometrieEntity=(GeometrieEntity)selectedEntity;
                                        geometrieEntity.updateX(( (event.getX() - mToolEntitySelected.getPointDown().x) +geometrieEntity.getTopLeftX()) / getmWidth());
                                           }else{
                                        float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                        float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                        selectedEntity.getLayer().setScaleX(sx);
                                    }
                                    selectedEntity.setChange(true);
                                    updateUI();
                                }

                                //  ----  Scale Top ---- //

                                if(  mToolEntitySelected.isScaleY_top()){

                                    if(selectedEntity instanceof GeometrieEntity){
                                        GeometrieEntity geometrieEntity=(GeometrieEntity)selectedEntity;

                                        geometrieEntity.updateTop(( (event.getY() - mToolEntitySelected.getPointDown().y) /getmWidth() + mToolEntitySelected.getScaleY()));

                                    }else {
                                        float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float sy = (mToolEntitySelected.getScaleY() * distance / oldDistance);
                                        selectedEntity.getLayer().setScaleY(sy);
                                    }
                                    selectedEntity.setChange(true);
                                    updateUI();

                                }




                                //---- Scale Right Entity --//

                                if (mToolEntitySelected.isScaleX_right()) {

                                    // While isTapEntity is set, a drag of less than 15 px either
                                    // way from the down point is treated as a tap. onTouch then
                                    // returns false straight away, so neither the entity nor the
                                    // gesture detectors see this event. The first larger drag
                                    // clears the flag, so later small moves are not filtered.
                                    if (isTapEntity) {
                                        float avgX = (event.getX() - mToolEntitySelected.getPointDown().x);
                                        if (avgX < 15 && avgX > -15)
                                            return false;
                                        isTapEntity = false;
                                    }

                                    if (selectedEntity instanceof TextEntity) {
                                        TextEntity textMotionEntity = (TextEntity ) selectedEntity;
                                        // Text with tachkil paints is resized by a horizontal
                                        // scale instead of by clipping.
                                        if (textMotionEntity.getLayer().getTachkilPaintList() != null) {
                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                            float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                            selectedEntity.getLayer().setScaleX(sx);
                                        } else {
                                            // The clip is the drag distance as a view-width
                                            // fraction added to the value stored by the tool. For
                                            // example, 108 px on a 1080 px view with 0.2 stored
                                            // gives 0.3.
                                            float avgX =  (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth() + mToolEntitySelected.getScaleX();
                                            // When the left flag is also set, x follows the finger
                                            // and the clip is negated.
                                            if (mToolEntitySelected.isScaleX_left()) {
                                                textMotionEntity.getLayer().setX(event.getX() / getmWidth());
                                                textMotionEntity.getLayer().setClipHorizontal(-avgX);
                                            } else {
                                                textMotionEntity.getLayer().setClipHorizontal(avgX);
                                            }
                                            textMotionEntity.setModified(true);
                                            textMotionEntity.updateEntity();
                                        }
                                    } else {

                                        if( selectedEntity instanceof GeometrieEntity){
                                             GeometrieEntity geometrieEntity = (GeometrieEntity ) selectedEntity;

                                             // A geometry entity's width is set from the stored
                                             // value plus the horizontal drag as a view-width
                                             // fraction.
                                             float avgX =  ((event.getX() - mToolEntitySelected.getPointDown().x) /getmWidth()) + mToolEntitySelected.getScaleX();
                                            geometrieEntity.updateW(avgX);
                                             geometrieEntity.setModified(true);
                                         }else if (selectedEntity instanceof ImageEntity || selectedEntity instanceof ShapesEntity ) {

                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                            float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                            float sy = mToolEntitySelected.getScaleY() * distance / oldDistance;


                                            selectedEntity.getLayer().setScaleX(sx);
                                            selectedEntity.setChange(true);


                                        } else if (selectedEntity instanceof FollowEntity) {

                                            FollowEntity textMotionEntity = (FollowEntity ) selectedEntity;

                                            // FollowEntity clips horizontally, like plain text,
                                            // instead of scaling.
                                            float avgX =  ((event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth()) + mToolEntitySelected.getScaleX();
                                            textMotionEntity.getLayer().setClipHorizontal( avgX);
                                            textMotionEntity.setModified(true);
                                            textMotionEntity.updateEntity();

                                        } else {
                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                            float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                            selectedEntity.getLayer().setScaleX(sx);

                                        }
                                    }



                                    selectedEntity.setChange(true);
                                    updateUI();
                                }

                                //  ---  Scale Bottom ---- //
                                if (mToolEntitySelected.isScaleY_bottom() ) {
                                    if (selectedEntity instanceof TextEntity) {


                                        // This is the same tap filter as for the right handle, but
                                        // it measures the vertical drag and applies only to
                                        // TextEntity.
                                        if (isTapEntity) {
                                            float avgX = (event.getY() - mToolEntitySelected.getPointDown().y);
                                            if (avgX < 15 && avgX > -15)
                                                return false;
                                            isTapEntity = false;
                                        }

                                        TextEntity textMotionEntity = (TextEntity) selectedEntity;
                                        if (textMotionEntity.getLayer().getTachkilPaintList() != null) {
                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                            float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                            selectedEntity.getLayer().setScaleY(sx);

                                        } else {


                                            // The vertical clip is the drag as a view-height
                                            // fraction added to the value stored by the tool.
                                            float avgX = (event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight() + mToolEntitySelected.getScaleX();
                                            if (mToolEntitySelected.isScaleY_top()) {

                                                textMotionEntity.getLayer().setY(event.getY() / getmWidth());
                                                textMotionEntity.getLayer().setClipVertical(-avgX);


                                            } else {
                                                textMotionEntity.getLayer().setClipVertical(avgX);
                                            }
                                            textMotionEntity.setModified(true);
                                            textMotionEntity.updateEntity();

                                        }
                                    } else {

                                        if (selectedEntity instanceof ImageEntity || selectedEntity instanceof ShapesEntity  ) {

                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                            float sy = mToolEntitySelected.getScaleY() * distance / oldDistance;
                                            selectedEntity.getLayer().setScaleY(sy);
                                            selectedEntity.setChange(true);

                                        } else if(selectedEntity instanceof GeometrieEntity){
                                            GeometrieEntity geometrieEntity = (GeometrieEntity ) selectedEntity;
                                            float avgX = (( (event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight())+mToolEntitySelected.getScaleX()  );
                                             geometrieEntity.updateH(avgX);
                                            geometrieEntity.setModified(true);

                                        }else if (selectedEntity instanceof FollowEntity) {

                                            FollowEntity textMotionEntity = (FollowEntity) selectedEntity;
                                            // FollowEntity measures the vertical drag against its
                                            // own height, not the view height. For example, 50 px
                                            // on a 200 px entity with 0.1 stored gives 0.35.
                                            float avgX = (event.getY() - mToolEntitySelected.getPointDown().y) / textMotionEntity.getHeight() + mToolEntitySelected.getScaleX();
                                            textMotionEntity.getLayer().setClipVertical(avgX);
                                            textMotionEntity.setModified(true);
                                            textMotionEntity.updateEntity();

                                        } else {
                                            float distance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());

                                            float sx = (mToolEntitySelected.getScaleX() * distance / oldDistance);
                                            selectedEntity.getLayer().setScaleY(sx);

                                        }
                                    }
                                    selectedEntity.setChange(true);
                                    updateUI();
                                }

                                //--- Tool Rotation ---//

                                if (mToolEntitySelected.isRotate()) {
                                    // The angle is the change since oldRotation, measured around
                                    // the entity center. oldRotation only advances when the
                                    // rotation is actually applied. A step blocked by
                                    // isCheckRotateCenter therefore folds into the next accepted
                                    // step instead of being lost.
                                    float rotation = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float angle = rotation - oldRotation;
                                    if (!selectedEntity.isCheckRotateCenter(selectedEntity.getLayer().getRotate(angle))) {

                                        // Each flip reverses the rotation direction, so a 10
                                        // degree drag becomes -10 with one flip and 10 again with
                                        // both.
                                        if (selectedEntity.getLayer().isFlipHorizontal()) {
                                            angle *= -1;
                                        }
                                        if (selectedEntity.getLayer().isFlipVertical()) {
                                            angle *= -1;
                                        }
                                        selectedEntity.getLayer().postRotate(angle);
                                        oldRotation = rotation;
                                    }

                                    if (motionViewCallback != null)
                                        motionViewCallback.onRotate( );
                                    selectedEntity.setChange(true);
                                    updateUI();
                                }
                            }
                        }
                    }
                    // The detectors are fed after the tool handling, on every event including the
                    // lift. They receive drawing-space coordinates, because the location was
                    // already remapped.
                    scaleGestureDetector.onTouchEvent(event);
                    rotateGestureDetector.onTouchEvent(event);
                    moveGestureDetector.onTouchEvent(event);
                    gestureDetectorCompat.onTouchEvent(event);
                }
            }catch (Exception e){ }

            }



            // Apart from the tap filter's early exit, the event is always claimed so that the rest
            // of the gesture keeps arriving. Any exception thrown while handling the event is
            // swallowed here.
            return true;

        }
    };



    /**
     * This sets up the view-level pinch zoom before init runs.
     */
    public MotionView(Context context,  AttributeSet attrs,int defStyleAttr) {

        super(context, attrs,defStyleAttr);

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
                // The cumulative zoom stays strictly between 0.4 and 5.0. A step that would leave
                // that range is rejected and changes no state. Returning false makes
                // ScaleGestureDetector keep accumulating from the last accepted event, so the next
                // handled factor is measured from there. For example, at 4.8 a step of 1.05 gives
                // 5.04, which is rejected.
                float scaleFactor = mScaleFactor * detector.getScaleFactor();

                if (scaleFactor >= 5.0f || scaleFactor <= 0.4f) {
                    return false;
                }  else {
                    mScaleFactor = scaleFactor;
                }
                // The zoom pivot is the midpoint of the two stored pointer positions, not the
                // detector's focus. The translation is moved so that this midpoint stays fixed on
                // screen: T' = mid - (mid - T) * s. For example, mid 400, T 100 and s 1.2 give a
                // shift of 300, so T' = 400 - 360 = 40.
                float midX = (mLastX[0] + mLastX[1]) / 2;
                float midY = (mLastY[0] + mLastY[1]) / 2;

                float focusShiftX = midX - mDrawingTranslationX;
                float focusShiftY = midY - mDrawingTranslationY;
                mDrawingTranslationX = (midX - focusShiftX * detector.getScaleFactor());
                mDrawingTranslationY = (midY - focusShiftY * detector.getScaleFactor());

                // The translation is clamped before the redraw, so the drawing uses the bounded
                // offset.
                checkBounds();
                invalidate();
                return true;
            }
        });

        init(context);
    }


}
