package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntityModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

/*
 * Touch gesture handling: tap, double tap and drag listeners, plus the scale
 * and rotate listeners that act on the currently selected entity.
 */
public class MotionView extends FrameLayout implements MView {

    private ToolEntitySelected mToolEntitySelected;

    private boolean isTapEntity;
    private boolean firstTouch = false;
    private long time;
    private boolean isScale;
    private boolean isZoom;
    private MotionEntity selectedEntity;

    private Bitmap bitmapCanvas;
    private float oldDistance = 0;
    private float oldRotation = 0;
    boolean isOnTouchUp = true;
    private MotionViewCallback motionViewCallback;

    /**
     * Single taps select or deselect an entity, and onDown drives the tool handles and the
     * double-tap check.
     */
    private class TapsListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mToolEntitySelected != null && !mToolEntitySelected.isClick()) {
                // The bounds come from bitmapCanvas, so it must be set before taps arrive. A tap
                // exactly on the right or bottom edge still counts as inside.
                if (e.getX() < 0
                        || e.getX() > bitmapCanvas.getWidth()
                        || e.getY() < 0
                        || e.getY() > bitmapCanvas.getHeight()) {
                    // The tap took place outside the bounding box of the
                    // canvas, so deselect the selected entity
                    selectEntity(null, true, e);
                    return super.onSingleTapUp(e);
                }
                isTapEntity = true;
                // While zoomed, the tap neither changes the selection nor arms the double-tap
                // timer.
                if (isZoom()) {
                    // There is no entity that should be selected.
                } else {
                    // This arms the double-tap window so that a second onDown within 300 ms is
                    // treated as a double tap.
                    isOnTouchUp = false;
                    firstTouch = true;
                    time = System.currentTimeMillis();
                    // Check if there is an entity that should be selected.
                    updateSelectionOnTap(e);
                    if (mToolEntitySelected != null) {
                        // Clearing the move flag before redrawing stops the new selection from
                        // being drawn as if it were being dragged.
                        mToolEntitySelected.setMove(false);
                        invalidate();
                    }
                    if (motionViewCallback != null && getSelectedEntity() != null) {
                        motionViewCallback.onTapEntity(getSelectedEntity());
                    }
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // A color picker entity never gets a border or tool handles. Its touches only feed the
            // double-tap check.
            if (selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                selectedEntity.setShowBorder(true);
                selectedEntity.onUpMotionEvent(false);

                if (mToolEntitySelected != null && mToolEntitySelected.isVisible()) {
                    mToolEntitySelected.onDown(event.getX(), event.getY());

                    // A press on a tool handle clears firstTouch so that it can never complete a
                    // double tap.
                    if (mToolEntitySelected.isClick()) {
                        firstTouch = false;
                        if (motionViewCallback != null) {
                            motionViewCallback.onSelectTool();
                        }
                    }

                    if (mToolEntitySelected.isDelete()) {
                        deletedEntity(selectedEntity);
                        if (motionViewCallback != null) {
                            motionViewCallback.onDelete();
                        }
                        // Each handle branch returns here, before the double-tap check, so
                        // pressing a handle never counts as a tap on the entity.
                        return true;
                    } else if (mToolEntitySelected.isIconTool()) {
                        if (motionViewCallback != null) {
                            motionViewCallback.showTool();
                        }
                        return true;
                    } else if (mToolEntitySelected.isRotate()) {
                        mToolEntitySelected.setRotation(selectedEntity.getLayer().getRotationInDegrees());
                        // This is the starting angle from the entity centre to the finger, kept in
                        // oldRotation as the reference for this drag.
                        oldRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        if (motionViewCallback != null) {
                            motionViewCallback.onMove();
                        }
                        return true;
                    } else if (mToolEntitySelected.isScale()) {
                        // This is the starting distance from the entity centre to the finger, kept
                        // in oldDistance as the reference for this drag.
                        oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        selectedEntity.setOnProgress(true);

                        if (selectedEntity instanceof TextEntity) {
                            TextEntity textEntity = (TextEntity) selectedEntity;
                            // When a tachkil paint list exists, only the centre is recorded. The
                            // font size and setupText are skipped for that text.
                            if (textEntity.getLayer().getTachkilPaintList() != null) {
                                mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                            } else {
                                mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                                mToolEntitySelected.setScaleText(textEntity.getLayer().getFont().getSize());
                                textEntity.setupText();
                            }
                        }
                        if (selectedEntity instanceof GeometrieEntity) {
                            GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(geometrieEntity.absoluteCenter());
                        }

                        if (selectedEntity instanceof ImageEntity) {
                            ImageEntity imageEntity = (ImageEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(imageEntity.absoluteCenter());
                        }
                        if (selectedEntity instanceof ShapesEntity) {
                            ShapesEntity shapesEntity = (ShapesEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(shapesEntity.absoluteCenter());
                        }
                        if (selectedEntity instanceof FollowEntity) {
                            FollowEntity textEntity = (FollowEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                            mToolEntitySelected.setScaleText(textEntity.getLayer().getFont().getSize());
                            textEntity.setupText();
                        }
                        // This runs for every entity type, after the type-specific centre or text
                        // setup above.
                        mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        if (motionViewCallback != null) {
                            motionViewCallback.onMove();
                        }
                        return true;
                    } else if (mToolEntitySelected.isDuplicate()) {
                        if (motionViewCallback != null) {
                            motionViewCallback.onDuplicate(selectedEntity);
                        }
                        return true;
                    } else if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left()) {
                        oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        selectedEntity.setOnProgress(true);
                        if (selectedEntity instanceof TextEntity) {
                            if (mToolEntitySelected.isScaleX_right()) {
                                TextEntity textEntity = (TextEntity) selectedEntity;
                                if (textEntity.getLayer().getTachkilPaintList() != null) {
                                    mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                                    mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                                } else {
                                    textEntity.setupScaleXY();
                                    mToolEntitySelected.setScale(textEntity.getLayer().getClipHorizontal());
                                }
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof ImageEntity) {
                            ImageEntity imageEntity = (ImageEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(imageEntity.absoluteCenter());
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        } else if (selectedEntity instanceof ShapesEntity) {
                            ShapesEntity shapesEntity = (ShapesEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(shapesEntity.absoluteCenter());
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        } else if (selectedEntity instanceof FollowEntity) {

                            if (mToolEntitySelected.isScaleX_right()) {
                                FollowEntity textEntity = (FollowEntity) selectedEntity;
                                textEntity.setupScaleXY();
                                mToolEntitySelected.setScale(textEntity.getLayer().getClipHorizontal());
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof GeometrieEntity) {
                            GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                            if (mToolEntitySelected.isScaleX_right()) {
                                // For geometry, the right handle starts from the shape width and
                                // the left handle starts from the layer x position.
                                mToolEntitySelected.setScale(geometrieEntity.getShapesAttribues().getW());
                            } else {
                                mToolEntitySelected.setScale(geometrieEntity.getLayer().getX());
                            }
                        } else {
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX());
                        }
                        if (motionViewCallback != null) {
                            motionViewCallback.onMove();
                        }
                        return true;
                    } else if (mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                        oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        selectedEntity.setOnProgress(true);
                        if (selectedEntity instanceof TextEntity) {
                            if (mToolEntitySelected.isScaleY_bottom()) {
                                TextEntity textEntity = (TextEntity) selectedEntity;
                                if (textEntity.getLayer().getTachkilPaintList() != null) {
                                    mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                                    mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                                } else {
                                    textEntity.setupScaleXY();
                                    mToolEntitySelected.setScale(textEntity.getLayer().getClipVertical());
                                }
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof ImageEntity) {
                            ImageEntity imageEntity = (ImageEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(imageEntity.absoluteCenter());
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        } else if (selectedEntity instanceof ShapesEntity) {
                            ShapesEntity shapesEntity = (ShapesEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(shapesEntity.absoluteCenter());
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        } else if (selectedEntity instanceof FollowEntity) {
                            if (mToolEntitySelected.isScaleY_bottom()) {
                                FollowEntity textEntity = (FollowEntity) selectedEntity;
                                textEntity.setupScaleXY();
                                mToolEntitySelected.setScale(textEntity.getLayer().getClipVertical());
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof GeometrieEntity) {
                            GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                            if (mToolEntitySelected.isScaleY_bottom()) {
                                // For geometry, the bottom handle starts from the shape height and
                                // the top handle starts from the top-left y.
                                mToolEntitySelected.setScale(geometrieEntity.getShapesAttribues().getH());
                            } else {
                                mToolEntitySelected.setScale(geometrieEntity.getTopLeftY());
                            }
                        } else {
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleY());
                        }

                        if (motionViewCallback != null) {
                            motionViewCallback.onMove();
                        }
                        return true;
                    } else {
                        // No handle was hit, so only the centre is recorded, and the code falls
                        // through to the double-tap timing below.
                        mToolEntitySelected.setCurrentCenter(selectedEntity.absoluteCenter());
                    }
                }

            }

            // A second touch within 300 ms counts as a double tap
            if (firstTouch && System.currentTimeMillis() - time <= 300) {
                firstTouch = false;
                // A double tap acts on the entity only if it is enabled, visible and under the
                // finger. Any other second tap resets the zoom instead.
                if (selectedEntity != null && selectedEntity.getLayer().isEnable() && selectedEntity.getLayer().isVisible() && selectedEntity.pointInLayerRect(new PointF(event.getX(), event.getY()))) {
                    if (mToolEntitySelected != null) {
                        mToolEntitySelected.setVisible(true);
                    }
                    if (motionViewCallback != null) {
                        motionViewCallback.onEntityDoubleTap(selectedEntity);
                    }
                } else {
                    resetZoom();
                    if (motionViewCallback != null) {
                        motionViewCallback.resetZoom();
                    }
                }
            } else {
                // This opens a new 300 ms window, measured from this touch.
                isOnTouchUp = false;
                firstTouch = true;
                time = System.currentTimeMillis();
            }
            return true;
        }
    }

    /**
     * Pinch scaling applies to the selected entity and skips color picker entities.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Returning true consumes the event without scaling a color picker entity.
            if (selectedEntity instanceof PickerColorEntity) return true;
            if (motionViewCallback != null) {
                // This callback fires even when no entity is selected, before the null check
                // below.
                motionViewCallback.onSizeUpdate(selectedEntity);
            }
            if (selectedEntity != null) {
                // The detector reports the span ratio since the last event, so subtracting 1 turns
                // it into an increment. For example, fingers moving from 200 px to 210 px apart
                // give a factor of 1.05, and the layer scale grows by 0.05. A factor of 1 adds
                // nothing.
                selectedEntity.getLayer().postScaleXY(detector.getScaleFactor() - 1);
                updateUI();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The scale gesture is still accepted for a color picker, but onScale ignores it.
            if (selectedEntity instanceof PickerColorEntity) return true;
            if (selectedEntity != null) {
                // Two-finger scaling and rotating share one selection type, so either gesture
                // marks the tool this way.
                mToolEntitySelected.setmTypeSelect(ToolEntityModel.Type.SCALE_TWO_FINGER);
                if (motionViewCallback != null) {
                    motionViewCallback.onMove();
                }
                if (selectedEntity instanceof TextEntity) {
                    TextEntity textEntity = (TextEntity) selectedEntity;
                    // Text layout is prepared once, at the start of the pinch, rather than on
                    // every scale step.
                    if (!textEntity.isSetupText()) {
                        textEntity.setupText();
                    }
                }
                if (selectedEntity instanceof FollowEntity) {
                    FollowEntity textEntity = (FollowEntity) selectedEntity;
                    if (!textEntity.isSetupText()) {
                        textEntity.setupText();
                    }
                }
            }
            return super.onScaleBegin(detector);
        }
    }

    /**
     * Two-finger rotation applies to the selected entity, with the direction corrected for flipped
     * layers.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Returning true consumes the event without rotating a color picker entity.
            if (selectedEntity instanceof PickerColorEntity) return true;


            if (selectedEntity != null) {

                // The rotation is applied only when isCheckRotateCenterL rejects the rotated value
                // for this delta. The callback and updateUI still run either way.
                if (!selectedEntity.isCheckRotateCenterL(selectedEntity.getLayer().getRotate(-detector.getRotationDegreesDelta()))) {
                    // The detector delta is negated because its sign runs opposite to the layer's
                    // rotation direction.
                    float rotateDegrees = -detector.getRotationDegreesDelta();

                    // Each active flip reverses the on-screen direction, so the delta is negated
                    // once per flip. With a delta of -10, one flip gives 10 and both flips give
                    // -10 again.
                    if (selectedEntity.getLayer().isFlipHorizontal()) {
                        rotateDegrees = rotateDegrees * -1;
                    }
                    if (selectedEntity.getLayer().isFlipVertical()) {
                        rotateDegrees = rotateDegrees * -1;
                    }
                    selectedEntity.getLayer().postRotate(rotateDegrees);
                }
                if (motionViewCallback != null)
                    motionViewCallback.onRotate();
                updateUI();
            }
            return true;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            if (selectedEntity instanceof PickerColorEntity) return true;
            mToolEntitySelected.setmTypeSelect(ToolEntityModel.Type.SCALE_TWO_FINGER);
            return super.onRotateBegin(detector);
        }
    }
}
