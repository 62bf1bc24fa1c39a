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

/**
 * Widget that handles touch and zoom input, applying scale, rotation and
 * movement to the selected entity.
 */
public class MotionView extends FrameLayout implements MView {

    private MoveGestureDetector moveGestureDetector;
    private RotateGestureDetector rotateGestureDetector;
    private Template mSelectedTemplate;
    /**
     * The canvas pan in screen pixels, undone together with the zoom to map touches to canvas
     * space.
     */
    private float mDrawingTranslationX = 0;
    private float mDrawingTranslationY = 0;
    /**
     * Canvas zoom, kept strictly between 0.4 and 5 by the pinch listener.
     */
    private float mScaleFactor = 1;
    private float oldDistance = 0;
    private float oldRotation = 0;
    /**
     * The last positions of the two pointers. Their midpoint is the pinch focus.
     */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    private ScaleGestureDetector scaleGestureDetector;
    private boolean isScale;
    private boolean isZoom;
    private GestureDetectorCompat gestureDetectorCompat;
    private boolean isTapEntity;
    private MotionEntity selectedEntity;
    private RectSelectEntity currentRectSelect;
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    private MotionViewCallback motionViewCallback;
    private ToolEntitySelected mToolEntitySelected;
    private PickerColorEntity pickerColorEntity;
    boolean isOnTouchUp = true;
    private final float TOLERANCE = 2.4f;
    private int countMove;
    private boolean isDetectChange;
    private final int DELEAY_THINK = 380;
    private float eventX = 0f;
    private float eventY = 0f;
    private float signeX = -1f;
    private float signeY = -1f;
    private long lastTime = 0;
    private long lastDifference = 0;
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            isZoom = handleZoomAndTransEvent(event);
            if (isZoom) return true;
            // Maps the pointer from screen to canvas space by undoing the pan and then the zoom,
            // so every entity test below works in canvas units. For example, translation 100, zoom
            // 2 and screen x 300 give canvas x (300 - 100) / 2 = 100. Zoom and pan are handled
            // first on raw screen coordinates, and a consumed zoom event never reaches the
            // entities.
            event.setLocation((event.getX() - mDrawingTranslationX) / mScaleFactor, (event.getY() - mDrawingTranslationY) / mScaleFactor);
            try {
                // Nothing below runs until scaleGestureDetector has been set.
                if (scaleGestureDetector != null) {
                    // ACTION_UP clears all per-gesture state so the next touch starts from zero.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        signeX = -1;
                        signeY = -1;

                        eventX = 0;
                        eventY = 0;
                        countMove = 0;
                        lastDifference = 0;
                        lastTime = 0;
                        isDetectChange = false;
                        isOnTouchUp = true;
                        // Releasing a selection rectangle that has no group yet tries to gather
                        // entities under it. If none were grouped, the rectangle is discarded so
                        // it does not linger in the list.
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
                                // Finalises every added entity that belongs to the current group
                                // rectangle. Each member receives the same release handling that a
                                // single selected entity gets below.
                                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
                                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect) {
                                        MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(i).first;
                                        motionEntity.setOnProgress(false);
                                        if (motionEntity instanceof FollowEntity) {
                                            FollowEntity followEntity = (FollowEntity) motionEntity;
                                            followEntity.setSetupText(false);
                                            // An edge-handle resize with no layer stretch: the
                                            // text is laid out again, and its exact width is set
                                            // to the longest line as a fraction of canvas width.
                                            if (!mToolEntitySelected.isScale() && followEntity.getLayer().getScaleX() == 1) {
                                                followEntity.getLayer().setScale(1);
                                                if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() ||
                                                        mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {

                                                    followEntity.setupText();
                                                    float maxWidth = followEntity.getMaxLineByLayout();
                                                    followEntity.getLayer().setExactWidth(maxWidth / followEntity.getCanvasWidth());

                                                    float realtime = followEntity.getLayer().getClipHorizontal() / followEntity.getLayer().getClipHorizontal();
                                                    followEntity.getLayer().setClipHorizontal(realtime * (-Math.round(maxWidth) - followEntity.getDefaultPadding() + followEntity.getSl().getWidth()) / followEntity.getCanvasWidth());

                                                    followEntity.updateEntity();
                                                }

                                            } else {
                                                // Bakes the stretch into the font size so the layer
                                                // can return to scale 1 without changing the visible
                                                // size. The new size is size * width * scaleX /
                                                // width, which is size * scaleX. For example, font
                                                // 40 on width 200 with scaleX 1.5 becomes font 60.
                                                // Resetting the scale afterwards stops the growth
                                                // being applied twice.
                                                float realWidth = followEntity.getWidth() * followEntity.getLayer().getScaleX();
                                                float size = followEntity.getLayer().getFont().getSize() * realWidth / followEntity.getWidth();
                                                followEntity.getLayer().getFont().setSize(size);
                                                followEntity.getLayer().setScale(1);
                                                followEntity.setupWidth(followEntity.getLayer());
                                                followEntity.updateEntity();

                                                // Re-centres on the centre recorded for this
                                                // gesture, so the re-measured width does not shift
                                                // the entity on screen.
                                                if (mToolEntitySelected.getCurrentCenter() != null)
                                                    followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                            }
                                        }
                                        if (motionEntity instanceof TextEntity) {
                                            TextEntity textEntity = (TextEntity) motionEntity;
                                            textEntity.setSetupText(false);

                                            // Islamic text with a tachkil colour is left as it is
                                            // on release.
                                            if (!textEntity.getLayer().isIslamic() || textEntity.getLayer().getColorTachkil() == null) {

                                                if (!mToolEntitySelected.isScale() && textEntity.getLayer().getScaleX() == 1) {
                                                    textEntity.getLayer().setScale(1);
                                                    if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() ||
                                                            mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {

                                                        textEntity.setupText();
                                                        float maxWidth = textEntity.getMaxLineByLayout();
                                                        textEntity.getLayer().setExactWidth(maxWidth / textEntity.getCanvasWidth());

                                                        float realtime = textEntity.getLayer().getClipHorizontal() / textEntity.getLayer().getClipHorizontal();
                                                        textEntity.getLayer().setClipHorizontal(realtime * (-Math.round(maxWidth) - textEntity.getDefaultPadding() + textEntity.getSl().getWidth()) / textEntity.getCanvasWidth());

                                                        textEntity.updateEntity();
                                                    }
                                                } else {
                                                    // change font size
                                                    float realWidth = textEntity.getWidth() * textEntity.getLayer().getScaleX();
                                                    float size = textEntity.getLayer().getFont().getSize() * realWidth / textEntity.getWidth();
                                                    textEntity.getLayer().getFont().setSize(size);
                                                    textEntity.getLayer().setScale(1);
                                                    textEntity.setupWidth(textEntity.getLayer());
                                                    textEntity.updateEntity();

                                                    if (mToolEntitySelected.getCurrentCenter() != null)
                                                        textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());
                                                }
                                            }
                                        }
                                        if (motionEntity instanceof SocialLabelEntity) {
                                            // A social label is only refreshed after a uniform
                                            // scale, and only when it has an effect or outline.
                                            if (mToolEntitySelected.isScale()) {
                                                SocialLabelEntity socialLabelEntity = (SocialLabelEntity) motionEntity;
                                                if (socialLabelEntity.isHaveEffectOrOutline()) {
                                                    socialLabelEntity.updateEntity();
                                                }
                                            }
                                        }

                                        if (motionEntity instanceof GeometrieEntity) {
                                            GeometrieEntity rectEntity = (GeometrieEntity) motionEntity;
                                            if (mToolEntitySelected.isScale() || rectEntity.getLayer().getScaleX() != 1) {
                                                // Turns the layer scale into real width and height
                                                // in whole pixels, truncated. For example, 120 *
                                                // 1.25 gives 150. The scale then goes back to 1, so
                                                // the next gesture starts from the new size.
                                                rectEntity.set_w_and_h_Entity((int) (rectEntity.getWidth() * rectEntity.getLayer().getScaleX()), (int) (rectEntity.getHeight() * rectEntity.getLayer().getScaleY()));
                                                rectEntity.getLayer().setScale(1);
                                                if (mToolEntitySelected.getCurrentCenter() != null)
                                                    rectEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), rectEntity.getWidth(), rectEntity.getHeight());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (selectedEntity != null) {
                            selectedEntity.setOnProgress(false);
                            // Releases from the top or left handles skip the size baking below.
                            if (!mToolEntitySelected.isScaleY_top() && !mToolEntitySelected.isScaleX_left()) {
                                if (selectedEntity instanceof FollowEntity && (mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger())) {
                                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                                    followEntity.setSetupText(false);
                                    float realWidth = followEntity.getWidth() * followEntity.getLayer().getScaleX();
                                    float size = followEntity.getLayer().getFont().getSize() * realWidth / followEntity.getWidth();
                                    followEntity.getLayer().getFont().setSize(size);
                                    followEntity.getLayer().setScale(1);
                                    followEntity.setupWidth(followEntity.getLayer());
                                    followEntity.updateEntity();

                                    if (mToolEntitySelected.getCurrentCenter() != null)
                                        followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                }
                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity textEntity = (TextEntity) selectedEntity;
                                    textEntity.setSetupText(false);
                                    // Text with a tachkil paint list keeps its layer scale,
                                    // because on move it is stretched rather than clipped.
                                    if ((!textEntity.getLayer().isIslamic() || textEntity.getLayer().getColorTachkil() == null)
                                            && textEntity.getLayer().getTachkilPaintList() == null) {
                                        // Without a uniform or two-finger scale, only the right
                                        // and bottom handles re-measure the text from its longest
                                        // line.
                                        if (!mToolEntitySelected.isScale() && !mToolEntitySelected.isScale_TwoFinger()) {
                                            if (mToolEntitySelected.isScaleX_right() ||
                                                    mToolEntitySelected.isScaleY_bottom()) {
                                                textEntity.setupText();
                                                float maxWidth = textEntity.getMaxLineByLayout();
                                                textEntity.getLayer().setExactWidth(maxWidth / textEntity.getCanvasWidth());
                                                float realtime = textEntity.getLayer().getClipHorizontal() / textEntity.getLayer().getClipHorizontal();
                                                textEntity.getLayer().setClipHorizontal(realtime * (-Math.round(maxWidth) - textEntity.getDefaultPadding() + textEntity.getSl().getWidth()) / textEntity.getCanvasWidth());
                                                textEntity.updateEntity();
                                            }
                                        } else {
                                            float realWidth = textEntity.getWidth() * textEntity.getLayer().getScaleX();
                                            float size = textEntity.getLayer().getFont().getSize() * realWidth / textEntity.getWidth();
                                            textEntity.getLayer().getFont().setSize(size);
                                            textEntity.getLayer().setScale(1);
                                            textEntity.setupWidth(textEntity.getLayer());
                                            textEntity.updateEntity();
                                            if (mToolEntitySelected.getCurrentCenter() != null)
                                                textEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), textEntity.getWidth(), textEntity.getHeight());
                                        }
                                    }

                                }
                                if (selectedEntity instanceof SocialLabelEntity) {
                                    if (mToolEntitySelected.isScale()) {
                                        SocialLabelEntity socialLabelEntity = (SocialLabelEntity) selectedEntity;
                                        if (socialLabelEntity.isHaveEffectOrOutline()) {
                                            socialLabelEntity.updateEntity();
                                        }
                                    }
                                }
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity rectEntity = (GeometrieEntity) selectedEntity;
                                    if (mToolEntitySelected.isScale() || rectEntity.getLayer().getScaleX() != 1) {
                                        rectEntity.set_w_and_h_Entity((int) (rectEntity.getWidth() * rectEntity.getLayer().getScaleX()), (int) (rectEntity.getHeight() * rectEntity.getLayer().getScaleY()));
                                        rectEntity.getLayer().setScale(1);
                                        if (mToolEntitySelected.getCurrentCenter() != null)
                                            rectEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), rectEntity.getWidth(), rectEntity.getHeight());
                                    }

                                }
                            }
                        }
                        // The colour picker does not trigger onUp. It reports through
                        // onPickerColor and is hidden on release.
                        if (motionViewCallback != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            motionViewCallback.onUp();
                        }
                        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
                            // The picker reports only when its colour differs from -11.
                            if (motionViewCallback != null && pickerColorEntity.getCurrent_color() != -11) {

                                motionViewCallback.onPickerColor(pickerColorEntity.getInterface(), pickerColorEntity.getCurrent_color(), pickerColorEntity.getMotionEntity());
                            }
                            gonePickerColor();
                        }
                        // Every added entity has its gravity reset on release, not just the
                        // selected one.
                        for (Pair<MotionEntity, EntityAction> p : getSelectedTemplate().getMotionEntityList()) {
                            if (p.second == EntityAction.ADD)
                                p.first.resetGravity();
                        }

                        if (mToolEntitySelected != null) {
                            // Records one history entry per gesture. MOVE takes priority over
                            // LAYER, so a gesture that both moved and changed an entity is
                            // recorded as MOVE. Both flags are cleared so the next gesture starts
                            // fresh. Delete and duplicate tools record nothing here.
                            if (!mToolEntitySelected.isDelete() && !mToolEntitySelected.isDuplicate() && selectedEntity != null) {
                                if (selectedEntity.isMove()) {
                                    addStack(selectedEntity, EntityAction.MOVE);
                                    selectedEntity.setMove(false);
                                } else if (selectedEntity.isChange()) {
                                    addStack(selectedEntity, EntityAction.LAYER);
                                    selectedEntity.setChange(false);
                                }
                                selectedEntity.onUpMotionEvent(true);
                            }
                            mToolEntitySelected.onReset();
                            // The group flag reflects whether a selection rectangle survived the
                            // release.
                            mToolEntitySelected.setGroup(currentRectSelect != null);
                            mToolEntitySelected.setCurrentCenter(null);
                            updateUI();
                        }

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        //////////// RectSelect
                        if (currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {
                                // The selection origin is stored as fractions of view size, so it
                                // is converted to pixels first. Width and height are the pointer
                                // minus the origin and go negative when dragging up or left. For
                                // example, x 0.25 on an 800 px view is 200 px, and a pointer at
                                // 350 gives w 150.
                                float x1 = currentRectSelect.getLayer().getX() * getmWidth();
                                float y1 = currentRectSelect.getLayer().getY() * getmHeight();
                                currentRectSelect.setW((int) (event.getX() - x1));
                                currentRectSelect.setH((int) (event.getY() - y1));
                                currentRectSelect.update();
                                updateUI();
                            }
                        }
                        //////////// Tools
                        else if (mToolEntitySelected != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            if (mToolEntitySelected.isScale()) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onSizeUpdate(selectedEntity);

                                // Uniform scale follows the pointer's distance from the entity
                                // centre, relative to oldDistance, starting from the scale held in
                                // the tool. For example, start scale 1, old distance 100 and new
                                // distance 150 give 1.5. oldDistance must be non-zero here.
                                float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                selectedEntity.getLayer().setScaleX(scaleX);
                                selectedEntity.getLayer().setScaleY(scaleY);
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            // The handles are checked independently, so more than one can act on
                            // the same move event.
                            if (mToolEntitySelected.isScaleX_left()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity selectedEntity1 = (GeometrieEntity) selectedEntity;
                                    // A geometry left edge moves by the drag offset from its
                                    // original top-left x, normalised by view width.
                                    float getW = event.getX() - mToolEntitySelected.getPointDown().x;
                                    getW += selectedEntity1.getTopLeftX();
                                    getW /= getmWidth();
                                    selectedEntity1.updateX(getW);
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleX(scaleX);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleY_top()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity selectedEntity1 = (GeometrieEntity) selectedEntity;
                                    selectedEntity1.updateTop((event.getY() - mToolEntitySelected.getPointDown().y) / getmWidth() + mToolEntitySelected.getScaleY());
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleY(scaleY);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleX_right()) {
                                // Tap guard. While the pointer stays within 15 px of the down
                                // point, the move is ignored and the gesture detectors are skipped
                                // for this event. This keeps a tap on the handle from resizing the
                                // entity. Once the threshold is crossed, the guard is dropped for
                                // the rest of the gesture.
                                if (isTapEntity) {
                                    float diff = event.getX() - mToolEntitySelected.getPointDown().x;
                                    if (diff < 15 && diff > -15) return false;
                                    isTapEntity = false;
                                }
                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity textEntity = (TextEntity) selectedEntity;
                                    if (textEntity.getLayer().getTachkilPaintList() != null) {
                                        float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                        selectedEntity.getLayer().setScaleX(scaleX);
                                    } else {
                                        // The horizontal clip is the drag distance as a fraction
                                        // of view width, added to the starting value stored in the
                                        // tool's scaleX. For example, an 80 px drag on an 800 px
                                        // view adds 0.1.
                                        float clipHorizontal = (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth() + mToolEntitySelected.getScaleX();
                                        // When the left handle is also active, the text's x
                                        // follows the pointer and the clip is negated, so the box
                                        // grows leftwards.
                                        if (mToolEntitySelected.isScaleX_left()) {
                                            textEntity.getLayer().setX(event.getX() / getmWidth());
                                            textEntity.getLayer().setClipHorizontal(-clipHorizontal);
                                        } else
                                            textEntity.getLayer().setClipHorizontal(clipHorizontal);
                                        textEntity.setModified(true);
                                        textEntity.updateEntity();
                                    }
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity rectEntity = (GeometrieEntity) selectedEntity;
                                    float getW = event.getX() - mToolEntitySelected.getPointDown().x;
                                    getW /= getmWidth();
                                    // A geometry width is the normalised drag plus the starting
                                    // width held in the tool's scaleX.
                                    getW += mToolEntitySelected.getScaleX();

                                    rectEntity.updateW(getW);
                                    rectEntity.setModified(true);
                                } else if ((selectedEntity instanceof ImageEntity) || (selectedEntity instanceof ShapesEntity)) {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleX(scaleX);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                                    float clipHorizontal = (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth() + mToolEntitySelected.getScaleX();
                                    followEntity.getLayer().setClipHorizontal((clipHorizontal));
                                    followEntity.setModified(true);
                                    followEntity.updateEntity();
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleX(scaleX);
                                }

                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleY_bottom()) {
                                if (selectedEntity instanceof TextEntity) {
                                    if (isTapEntity) {
                                        float diff = event.getY() - mToolEntitySelected.getPointDown().y;
                                        if (diff < 15 && diff > -15) return false;
                                        isTapEntity = false;

                                    }
                                    TextEntity textEntity = (TextEntity) selectedEntity;
                                    if (textEntity.getLayer().getTachkilPaintList() != null) {
                                        float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                        selectedEntity.getLayer().setScaleY(scaleX);
                                    } else {
                                        float clipVertical = (event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight() + mToolEntitySelected.getScaleX();
                                        if (mToolEntitySelected.isScaleY_top()) {
                                            textEntity.getLayer().setY(event.getY() / getmWidth());
                                            textEntity.getLayer().setClipVertical(-clipVertical);
                                        } else
                                            textEntity.getLayer().setClipVertical(clipVertical);
                                        textEntity.setModified(true);
                                        textEntity.updateEntity();
                                    }
                                } else if ((selectedEntity instanceof ImageEntity) || (selectedEntity instanceof ShapesEntity)) {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleY(scaleY);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity rectEntity = (GeometrieEntity) selectedEntity;
                                    float getH = event.getY() - mToolEntitySelected.getPointDown().y;
                                    // A geometry height is the drag as a fraction of view height
                                    // plus the starting value held in the tool's scaleX.
                                    getH /= getmHeight();
                                    getH += mToolEntitySelected.getScaleX();

                                    rectEntity.updateH(getH);
                                    rectEntity.setModified(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                                    // A follow entity's vertical clip is normalised by the
                                    // entity's own height, not by the view height.
                                    float clipVertical = (event.getY() - mToolEntitySelected.getPointDown().y) / followEntity.getHeight() + mToolEntitySelected.getScaleX();
                                    followEntity.getLayer().setClipVertical(clipVertical);
                                    followEntity.setModified(true);
                                    followEntity.updateEntity();
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleY(scaleX);
                                }

                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isRotate()) {
                                // Rotation is applied as a delta from the last applied angle. A
                                // horizontal or vertical flip mirrors the direction, and both
                                // flips together cancel out. oldRotation only advances when the
                                // delta is applied, so while isCheckRotateCenter returns true the
                                // pending delta keeps growing.
                                float angle = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float deltaAngle = angle - oldRotation;
                                boolean check = selectedEntity.isCheckRotateCenter(selectedEntity.getLayer().getRotate(deltaAngle));
                                if (!check) {
                                    if (selectedEntity.getLayer().isFlipHorizontal())
                                        deltaAngle *= -1;
                                    if (selectedEntity.getLayer().isFlipVertical())
                                        deltaAngle *= -1;
                                    selectedEntity.getLayer().postRotate(deltaAngle);
                                    oldRotation = angle;
                                }
                                if (motionViewCallback != null) motionViewCallback.onRotate();
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                        }
                    }
                    // Every detector sees every event in canvas coordinates, after the handle
                    // logic above has run.
                    scaleGestureDetector.onTouchEvent(event);
                    rotateGestureDetector.onTouchEvent(event);
                    moveGestureDetector.onTouchEvent(event);
                    gestureDetectorCompat.onTouchEvent(event);
                }
            } catch (Exception e) {

            }
            // The view always consumes the event, so touches never fall through to views
            // underneath.
            return true;
        }
    };
    /**
     * A view-level pinch that zooms and pans the whole canvas, separate from the entity scale
     * detector.
     */
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            onEndScaleZoomAllEntity();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // All entities are prepared before the zoom starts and settled once it ends.
            onStartZoomAlEntities();
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float tmpScale = mScaleFactor * scaleGestureDetector.getScaleFactor();
            // Zoom stays strictly between 0.4 and 5. A step that would leave that range is
            // rejected and mScaleFactor is unchanged. Returning false tells ScaleGestureDetector
            // not to reset its baseline, so the next factor is measured from the last accepted
            // step.
            if (tmpScale >= 5.0f || tmpScale <= .4f)
                return false;
            mScaleFactor = tmpScale;
            float mFocusX = (mLastX[0] + mLastX[1]) / 2.0f;
            float mFocusY = (mLastY[0] + mLastY[1]) / 2.0f;
            float diffX = mFocusX - mDrawingTranslationX;
            float diffY = mFocusY - mDrawingTranslationY;
            // Keeps the canvas point under the pinch focus fixed while zooming. The new
            // translation is focus - (focus - translation) * factor. For example, focus 400,
            // translation 0 and factor 1.5 give 400 - 400 * 1.5 = -200.
            mDrawingTranslationX = mFocusX - diffX * scaleGestureDetector.getScaleFactor();
            mDrawingTranslationY = mFocusY - diffY * scaleGestureDetector.getScaleFactor();
            // After panning, the translation is bounded before redrawing.
            checkBounds();
            invalidate();
            return true;
        }
    });

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

}
