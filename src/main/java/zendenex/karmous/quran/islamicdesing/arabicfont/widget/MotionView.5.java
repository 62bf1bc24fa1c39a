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

// The view that manages the entities on the template. It reacts to taps, drags, rotation and pinch-zoom.
public class MotionView extends FrameLayout implements MView {
    /**
     * This list holds the rubber-band selection rectangles. The current one is removed when its
     * release selects nothing.
     */
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    /**
     * These hold the last positions of two pointers, index 0 and 1, which serve as the pinch focal
     * point.
     */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    private MotionViewCallback motionViewCallback;
    private ScaleGestureDetector scaleGestureDetector;
    boolean isOnTouchUp = true;
    private MotionEntity selectedEntity;
    private PickerColorEntity pickerColorEntity;
    private RectSelectEntity currentRectSelect;
    private Template mSelectedTemplate;
    /**
     * This is the pointer's distance from the entity center when the resize began. It is the
     * denominator of every proportional resize.
     */
    private float oldDistance = 0.0F;
    private float oldRotation = 0.0F;
    private GestureDetectorCompat gestureDetectorCompat;
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    /**
     * These three fields are the view zoom and pan. Touch points are mapped back through them
     * before entity handling.
     */
    private float mScaleFactor = 1.0F;
    private float mDrawingTranslationX = 0.0F;
    private float mDrawingTranslationY = 0.0F;
    private boolean isTapEntity;
    private boolean isScale;
    private boolean isZoom;
    private ToolEntitySelected mToolEntitySelected;
    private int countMove;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, final MotionEvent event) {
            // View zoom and pan are handled first. When they take the event, it never reaches
            // entity editing or the entity detectors.
            isZoom = handleZoomAndTransEvent(event);
            if (isZoom)
                return true;
            // Maps the raw screen point into unzoomed content coordinates, so entity hit tests and
            // the detectors below work in template space. For example, with a translation of 100
            // and mScaleFactor 2, a raw x of 300 becomes (300 - 100) / 2 = 100.
            event.setLocation(
                    (event.getX() - mDrawingTranslationX) / mScaleFactor,
                    (event.getY() - mDrawingTranslationY) / mScaleFactor
            );

            try {
                // Entity handling depends on scaleGestureDetector being set. Until it is, every
                // event is still consumed but otherwise ignored.
                if (scaleGestureDetector != null) {
                    // Releasing the finger clears the per-gesture drag state, so the next gesture
                    // starts from these values.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        signeY = -1;
                        signeX = -1;
                        eventY = 0;
                        eventX = 0;
                        countMove = 0;
                        lastDifference = 0;
                        lastTime = 0;
                        isDetectChange = false;
                        isOnTouchUp = true;
                        // Rubber-band selection: on release, entities inside the rectangle are
                        // gathered. If none are found, the rectangle is dropped from the list and
                        // the reference is cleared.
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
                                // For a group that already exists, only ADD entries are treated as
                                // live entities. Each one bound to this rectangle has its
                                // transient scale folded into real dimensions.
                                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
                                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD) {
                                        if (mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect) {
                                            MotionEntity entity = mSelectedTemplate.getMotionEntityList().get(i).first;
                                            entity.setOnProgress(false);
                                            if (entity instanceof FollowEntity) {
                                                FollowEntity e = (FollowEntity) entity;
                                                e.setSetupText(false);
                                                if (mToolEntitySelected.isScale() || e.getLayer().getScaleX() != 1) {
                                                    // The layer scale is folded into the font size: size
                                                    // * (width * scaleX) / width, which is size *
                                                    // scaleX. For example, 20 * 1.5 gives 30. Scale is
                                                    // then reset to 1, so the rendered size stays the
                                                    // same while the text is laid out again at its real
                                                    // size.
                                                    float size = ((((FollowEntity) entity).getLayer().getFont().getSize() * (entity.getWidth() * entity.getLayer().getScaleX())) / (entity.getWidth()));
                                                    ((FollowEntity) entity).getLayer().getFont().setSize(size);
                                                    entity.getLayer().setScale(1);
                                                    ((FollowEntity) entity).setupWidth(e.getLayer());
                                                    e.updateEntity();
                                                    // The width changes after layout, so the entity is
                                                    // moved back to the stored center. Otherwise it
                                                    // would shift toward its top-left corner.
                                                    if (mToolEntitySelected.getCurrentCenter() != null) {
                                                        entity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), entity.getWidth(), entity.getHeight());
                                                    }
                                                } else {
                                                    // An edge-handle drag resets scale and instead
                                                    // refits the width to the longest laid-out line,
                                                    // stored as a fraction of the canvas width.
                                                    entity.getLayer().setScale(1f);
                                                    if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() || mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                                                        e.setupText();
                                                        float maxLineByLayout = e.getMaxLineByLayout();
                                                        e.getLayer().setExactWidth((maxLineByLayout / e.getCanvasWidth()));
                                                        float zoomTxtTxr = e.getLayer().getClipHorizontal() / e.getLayer().getClipHorizontal();
                                                        // The horizontal clip is the remaining slack: the
                                                        // width of getSl() minus the rounded longest line
                                                        // minus the padding, divided by the canvas width.
                                                        // For example, (400 - 300 - 10) / 1000 gives 0.09
                                                        // before the factor.
                                                        float observeur = -Math.round(maxLineByLayout) - e.getDefaultPadding() + e.getSl().getWidth();
                                                        e.getLayer().setClipHorizontal(observeur / e.getCanvasWidth() * zoomTxtTxr);
                                                        e.updateEntity();
                                                    }
                                                }
                                            }
                                            if (entity instanceof TextEntity) {
                                                TextEntity e = (TextEntity) entity;
                                                e.setSetupText(false);
                                                // Islamic text that has a tachkil colour is left
                                                // untouched here, so its scale is not folded into
                                                // the font size.
                                                if (!e.getLayer().isIslamic() || e.getLayer().getColorTachkil() == null) {
                                                    if (mToolEntitySelected.isScale() || e.getLayer().getScaleX() != 1) {
                                                        float size = ((((TextEntity) entity).getLayer().getFont().getSize() * (entity.getWidth() * entity.getLayer().getScaleX())) / (entity.getWidth()));
                                                        ((TextEntity) entity).getLayer().getFont().setSize(size);
                                                        entity.getLayer().setScale(1);
                                                        ((TextEntity) entity).setupWidth(e.getLayer());
                                                        e.updateEntity();
                                                        if (mToolEntitySelected.getCurrentCenter() != null) {
                                                            entity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), entity.getWidth(), entity.getHeight());
                                                        }
                                                    } else {
                                                        entity.getLayer().setScale(1f);
                                                        if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() || mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                                                            e.setupText();
                                                            float maxLineByLayout = e.getMaxLineByLayout();
                                                            e.getLayer().setExactWidth((maxLineByLayout / e.getCanvasWidth()));
                                                            float zoomTxtTxr = e.getLayer().getClipHorizontal() / e.getLayer().getClipHorizontal();
                                                            float observeur = -Math.round(maxLineByLayout) - e.getDefaultPadding() + e.getSl().getWidth();
                                                            e.getLayer().setClipHorizontal(observeur / e.getCanvasWidth() * zoomTxtTxr);
                                                            e.updateEntity();
                                                        }
                                                    }
                                                }
                                            }
                                            if (entity instanceof SocialLabelEntity && mToolEntitySelected.isScale()) {
                                                SocialLabelEntity e = (SocialLabelEntity) entity;
                                                if (e.isHaveEffectOrOutline()) {
                                                    e.updateEntity();
                                                }
                                            }

                                            if (entity instanceof GeometrieEntity) {
                                                GeometrieEntity e = (GeometrieEntity) entity;
                                                if (mToolEntitySelected.isScale() || e.getLayer().getScaleX() != 1) {
                                                    // Shapes fold scale into pixel width and height. The
                                                    // int cast truncates, so 101 * 1.5 gives 151.
                                                    e.set_w_and_h_Entity((int) (entity.getWidth() * entity.getLayer().getScaleX()), (int) (entity.getHeight() * entity.getLayer().getScaleY()));
                                                    e.getLayer().setScale(1f);
                                                    if (mToolEntitySelected.getCurrentCenter() != null) {
                                                        entity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), entity.getWidth(), entity.getHeight());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (selectedEntity != null) {
                            selectedEntity.setOnProgress(false);
                            // While the top or left handle is being dragged, the selected entity
                            // keeps its transient scale at release and nothing is folded in.
                            if (!mToolEntitySelected.isScaleY_top() && !mToolEntitySelected.isScaleX_left()) {

                                if (selectedEntity instanceof FollowEntity && (mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger())) {


                                    FollowEntity e = (FollowEntity) selectedEntity;
                                    e.setSetupText(false);
                                    float size = ((((FollowEntity) selectedEntity).getLayer().getFont().getSize() * (e.getWidth() * e.getLayer().getScaleX())) / (e.getWidth()));
                                    ((FollowEntity) selectedEntity).getLayer().getFont().setSize(size);
                                    e.getLayer().setScale(1f);

                                    ((FollowEntity) selectedEntity).setupWidth(e.getLayer());
                                    e.updateEntity();
                                    if (mToolEntitySelected.getCurrentCenter() != null) {
                                        selectedEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), selectedEntity.getWidth(), selectedEntity.getHeight());
                                    }
                                }

                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity e = (TextEntity) selectedEntity;
                                    e.setSetupText(false);
                                    // Text that has a tachkil paint list is also excluded, in
                                    // addition to the Islamic-with-colour case.
                                    if ((!e.getLayer().isIslamic() || e.getLayer().getColorTachkil() == null) && e.getLayer().getTachkilPaintList() == null) {
                                        if (mToolEntitySelected.isScale() || mToolEntitySelected.isScale_TwoFinger()) {
                                            float size = ((((TextEntity) selectedEntity).getLayer().getFont().getSize() * (e.getWidth() * e.getLayer().getScaleX())) / (e.getWidth()));
                                            ((TextEntity) selectedEntity).getLayer().getFont().setSize(size);
                                            e.getLayer().setScale(1f);

                                            ((TextEntity) selectedEntity).setupWidth(e.getLayer());
                                            e.updateEntity();
                                            if (mToolEntitySelected.getCurrentCenter() != null) {
                                                selectedEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), selectedEntity.getWidth(), selectedEntity.getHeight());
                                            }
                                        } else if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleY_bottom()) {
                                            e.setupText();
                                            float maxLineByLayout = e.getMaxLineByLayout();
                                            e.getLayer().setExactWidth((maxLineByLayout / e.getCanvasWidth()));
                                            float zoomTxtTxr = e.getLayer().getClipHorizontal() / e.getLayer().getClipHorizontal();
                                            float observeur = -Math.round(maxLineByLayout) - e.getDefaultPadding() + e.getSl().getWidth();
                                            e.getLayer().setClipHorizontal(observeur / e.getCanvasWidth() * zoomTxtTxr);
                                            e.updateEntity();
                                        }
                                    }
                                }
                                if (selectedEntity instanceof SocialLabelEntity && mToolEntitySelected.isScale()) {
                                    SocialLabelEntity e = (SocialLabelEntity) selectedEntity;
                                    if (e.isHaveEffectOrOutline()) {
                                        e.updateEntity();
                                    }
                                }

                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity e = (GeometrieEntity) selectedEntity;
                                    if (mToolEntitySelected.isScale() || e.getLayer().getScaleX() != 1) {
                                        e.set_w_and_h_Entity((int) (e.getWidth() * e.getLayer().getScaleX()), (int) (e.getHeight() * e.getLayer().getScaleY()));
                                        e.getLayer().setScale(1f);
                                        if (mToolEntitySelected.getCurrentCenter() != null) {
                                            e.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), e.getWidth(), e.getHeight());
                                        }
                                    }
                                }
                            }
                        }

                        // The color picker is itself an entity, and releasing it does not count as
                        // finishing an entity edit.
                        if (motionViewCallback != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            motionViewCallback.onUp();
                        }
                        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
                            // A color of -11 is not reported. The picker is hidden in either case.
                            if (motionViewCallback != null && pickerColorEntity.getCurrent_color() != -11) {
                                motionViewCallback.onPickerColor(pickerColorEntity.getInterface(), pickerColorEntity.getCurrent_color(), pickerColorEntity.getMotionEntity());
                            }
                            gonePickerColor();
                        }
                        // Every live entity gets its gravity reset at the end of each gesture, not
                        // only the selected one.
                        for (Pair<MotionEntity, EntityAction> entity : getSelectedTemplate().getMotionEntityList()) {
                            if (entity.second == EntityAction.ADD)
                                entity.first.resetGravity();
                        }
                        if (mToolEntitySelected != null) {
                            // At most one undo entry is recorded per gesture, and a move takes
                            // precedence over a layer change. Delete and duplicate gestures record
                            // nothing here.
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
                            // The group flag follows whether a rubber-band rectangle survived the
                            // release logic above.
                            mToolEntitySelected.setGroup(currentRectSelect != null);
                            mToolEntitySelected.setCurrentCenter(null);
                            updateUI();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {
                                // The rectangle origin is stored as a fraction of the view size,
                                // so it is converted to pixels first. Dragging up or left gives a
                                // negative width or height.
                                float x = currentRectSelect.getLayer().getX() * getmWidth();
                                float y = currentRectSelect.getLayer().getY() * getmHeight();
                                currentRectSelect.setW((int) (event.getX() - x));
                                currentRectSelect.setH((int) (event.getY() - y));
                                currentRectSelect.update();
                                updateUI();
                            }

                        } else if (mToolEntitySelected != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            if (mToolEntitySelected.isScale()) {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onSizeUpdate(selectedEntity);
                                }
                                // Proportional resize: new scale = scale at gesture start *
                                // newDistance / oldDistance. For example, 1.0 * 150 / 100 gives
                                // 1.5. An oldDistance of 0 makes float division yield Infinity or
                                // NaN.
                                float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float _scaleX = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                float _scaleY = (mToolEntitySelected.getScaleY() * newDistance) / oldDistance;
                                selectedEntity.getLayer().setScaleX(_scaleX);
                                selectedEntity.getLayer().setScaleY(_scaleY);
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleX_left()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                    // The left edge of a shape moves by the pointer's travel since
                                    // pointer-down, and the result is normalised to the view
                                    // width.
                                    float x = entity.getTopLeftX() + (event.getX() - mToolEntitySelected.getPointDown().x);
                                    x = x / getmWidth();
                                    entity.updateX(x);
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float _scaleX = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleX(_scaleX);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleY_top()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                    float y = mToolEntitySelected.getScaleY() + (event.getY() - mToolEntitySelected.getPointDown().y) / getmWidth();
                                    entity.updateTop(y);
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float _scaleY = (mToolEntitySelected.getScaleY() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleY(_scaleY);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }

                            if (mToolEntitySelected.isScaleX_right()) {
                                // A 15 px dead zone either side of the down point stops a simple
                                // tap from resizing. Until the pointer leaves it, the event
                                // returns false. Once it does, the flag is cleared and the check
                                // no longer applies for this gesture.
                                if (isTapEntity) {
                                    float difference = event.getX() - mToolEntitySelected.getPointDown().x;
                                    if (difference < 15 && difference > -15) {
                                        return false;
                                    }
                                    isTapEntity = false;
                                }

                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity entity = (TextEntity) selectedEntity;
                                    if (entity.getLayer().getTachkilPaintList() != null) {
                                        float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float _scaleX = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                        selectedEntity.getLayer().setScaleX(_scaleX);
                                    } else {
                                        // The clip is the start value plus the horizontal travel
                                        // as a fraction of the view width. For example, 0.2 + 100
                                        // / 1000 gives 0.3.
                                        float txrMax = mToolEntitySelected.getScaleX() + (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth();
                                        if (mToolEntitySelected.isScaleX_left()) {
                                            entity.getLayer().setX(event.getX() / getmWidth());
                                            entity.getLayer().setClipHorizontal(-txrMax);
                                        } else {
                                            entity.getLayer().setClipHorizontal(txrMax);
                                        }
                                        entity.setModified(true);
                                        entity.updateEntity();
                                    }
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity entity = (GeometrieEntity) selectedEntity;
                                    // A shape's width is its start value plus the horizontal
                                    // travel, normalised to the view width.
                                    float w = mToolEntitySelected.getScaleX() + (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth();
                                    entity.updateW(w);
                                    entity.setModified(true);
                                } else if (selectedEntity instanceof ImageEntity || selectedEntity instanceof ShapesEntity) {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float resizeVarX = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                    float resizeVarY = (mToolEntitySelected.getScaleY() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleX(resizeVarX);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    FollowEntity entity = (FollowEntity) selectedEntity;
                                    float w = mToolEntitySelected.getScaleX() + (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth();
                                    entity.getLayer().setClipHorizontal(w);
                                    entity.setModified(true);
                                    entity.updateEntity();
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float _scaleX = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleX(_scaleX);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }

                            if (mToolEntitySelected.isScaleY_bottom()) {
                                if (selectedEntity instanceof TextEntity) {
                                    // The same 15 px tap dead zone applies on the vertical axis,
                                    // but only for text.
                                    if (isTapEntity) {
                                        float difference = event.getY() - mToolEntitySelected.getPointDown().y;
                                        if (difference < 15 && difference > -15) {
                                            return false;
                                        }
                                        isTapEntity = false;
                                    }
                                    TextEntity entity = (TextEntity) selectedEntity;
                                    if (entity.getLayer().getTachkilPaintList() != null) {
                                        float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float _scaleY = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                        selectedEntity.getLayer().setScaleY(_scaleY);
                                    } else {
                                        // The vertical clip is the start value plus the vertical
                                        // travel as a fraction of the view height.
                                        float h = mToolEntitySelected.getScaleX() + (event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight();
                                        if (mToolEntitySelected.isScaleY_top()) {
                                            entity.getLayer().setY(event.getY() / getmWidth());
                                            entity.getLayer().setClipVertical(-h);
                                        } else {
                                            entity.getLayer().setClipVertical(h);
                                        }
                                        entity.setModified(true);
                                        entity.updateEntity();
                                    }

                                } else if (selectedEntity instanceof ImageEntity || selectedEntity instanceof ShapesEntity) {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float _scaleY = (mToolEntitySelected.getScaleY() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleY(_scaleY);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                                    float h = mToolEntitySelected.getScaleX() + (event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight();
                                    geometrieEntity.updateH(h);
                                    geometrieEntity.setModified(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                                    // Here the vertical travel is normalised by the entity's own
                                    // height rather than the view height.
                                    float h = mToolEntitySelected.getScaleX() + (event.getY() - mToolEntitySelected.getPointDown().y) / followEntity.getHeight();
                                    followEntity.getLayer().setClipVertical(h);
                                    followEntity.setModified(true);
                                    followEntity.updateEntity();
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float _scaleY = (mToolEntitySelected.getScaleX() * newDistance) / oldDistance;
                                    selectedEntity.getLayer().setScaleY(_scaleY);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }

                            if (mToolEntitySelected.isRotate()) {
                                // Rotation is applied as a delta from the angle seen on the
                                // previous applied step. A flip on either axis reverses the
                                // direction, and two flips cancel each other out.
                                float newRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                newRotation = newRotation - oldRotation;
                                // When the check rejects the new angle, nothing is applied and
                                // oldRotation is left as it was. The rejected delta then carries
                                // into the next move.
                                if (!selectedEntity.isCheckRotateCenter(selectedEntity.getLayer().getRotate(newRotation))) {
                                    if (selectedEntity.getLayer().isFlipHorizontal()) {
                                        newRotation = -1 * newRotation;
                                    }
                                    if (selectedEntity.getLayer().isFlipVertical()) {
                                        newRotation = -1 * newRotation;
                                    }
                                    selectedEntity.getLayer().postRotate(newRotation);

                                    // The angle is re-measured after rotating, so the next delta
                                    // is relative to this point.
                                    oldRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                }
                                if (motionViewCallback != null) {
                                    motionViewCallback.onRotate();
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                        }
                    }
                    // The detectors run after the manual handling above and receive the remapped
                    // coordinates. A move event that returns early in the 15 px dead zone never
                    // reaches them.
                    scaleGestureDetector.onTouchEvent(event);
                    rotateGestureDetector.onTouchEvent(event);
                    moveGestureDetector.onTouchEvent(event);
                    gestureDetectorCompat.onTouchEvent(event);
                }
            } catch (Exception ignored) {
            }
            // Every event is reported as consumed, even when the block above throws and the
            // exception is swallowed.
            return true;
        }
    };
    private boolean isDetectChange;
    private final float TOLERANCE = 2.4f;
    private final int DELEAY_THINK = 380;
    private float eventX = 0, eventY = 0;
    private float signeX = -1, signeY = -1;
    private long lastTime = 0, lastDifference = 0;
    /**
     * This detector is separate from scaleGestureDetector. It changes the view's own zoom and pan,
     * not any entity.
     */
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(
            getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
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
                    // The zoom must stay strictly between 0.4 and 5.0. A step that would cross
                    // either limit is dropped entirely, not clamped. For example, 4.8 * 1.1 = 5.28
                    // is rejected and the zoom stays at 4.8.
                    float newFactor = mScaleFactor * detector.getScaleFactor();

                    if (newFactor >= 5.0f || newFactor <= 0.4f) {
                        return false;
                    }
                    mScaleFactor = newFactor;

                    // The midpoint of the last two pointer positions stays fixed on screen. For
                    // example, with center 200, translation 0 and a step of 2, the translation
                    // becomes 200 - 200 * 2 = -200. Content x 200 then maps to -200 + 200 * 2 =
                    // 200, the same screen point as before.
                    float centerX = (mLastX[0] + mLastX[1]) / 2.0f;
                    float translationPerScaleX = centerX - mDrawingTranslationX;
                    float centerY = (mLastY[0] + mLastY[1]) / 2.0f;
                    float translationPerScaleY = centerY - mDrawingTranslationY;
                    mDrawingTranslationX = centerX - translationPerScaleX * detector.getScaleFactor();
                    mDrawingTranslationY = centerY - translationPerScaleY * detector.getScaleFactor();

                    // The bounds are checked only after both translations have been updated, so
                    // they act on the final values.
                    checkBounds();
                    invalidate();
                    return true;
                }
            });

    public MotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

}
