package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class MotionView extends FrameLayout implements MView {

    private MotionEntity selectedEntity;

    private MotionViewCallback motionViewCallback;

    private RectSelectEntity currentRectSelect;
    private ToolEntitySelected mToolEntitySelected;


    /**
     * These are hooks from the canvas view to its host, which reacts to selection, gestures, zoom
     * and export.
     */
    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onAddEntity(boolean scale);

        void onEntityDoubleTap(MotionEntity entity);

        void onTapEntity(MotionEntity entity);

        void onPickerColor(MInterface onActionTextPickerColor, int type, MotionEntity entity);

        void onSelectTool();

        void onSelectGroup();

        void onEmptySelected();

        void onMove();

        void onUp();

        void onSizeUpdate(MotionEntity entity);

        void onDisactiveZoom();

        void resetZoom();

        void onActiveZoom();

        void onDelete();

        void vibration();

        void onResize();

        void onRotate();

        void onDuplicate(MotionEntity entity);

        void onAutoSave();

        void onExport(Bitmap bitmap, int shareInt, boolean isPaid);

        void showTool();
    }

    private void handleTranslateNoLimit_disable(PointF delta) {
        // While the selection rect is visible, a drag goes only to this branch. If the rect has no
        // group, nothing moves, and the selected entity is left alone.
        if (currentRectSelect != null && currentRectSelect.isVisible()) {
            // Pixel deltas become fractions of the view size, since layer positions are
            // normalized. For example, a 54 px drag on a 1080-wide view gives dx 0.05.
            float dx = delta.x / getmWidth();
            float dy = delta.y / getmHeight();
            float newX = currentRectSelect.getLayer().getX() + dx;
            float newY = currentRectSelect.getLayer().getY() + dy;
            if (currentRectSelect != null && currentRectSelect.isVisible() && currentRectSelect.isHaveGroup()) {
                currentRectSelect.getLayer().setX(newX);
                currentRectSelect.getLayer().setY(newY);
                for (int i = currentRectSelect.getListGroup().size() - 1; i >= 0; i--) {
                    MotionEntity entity = currentRectSelect.getListGroup().get(i);
                    float skewX = entity.getLayer().getSkewX();
                    float skewY = entity.getLayer().getSkewY();
                    float rotation = entity.getLayer().getRotationInDegrees();
                    boolean flipHorizontal;
                    boolean flipVertical;
                    boolean transformReset;
                    // When there is no skew, flip or rotation, the matrix is left alone and
                    // nothing needs restoring.
                    if (entity.getLayer().getSkewX() == 0.0f && entity.getLayer().getSkewY() == 0.0f
                            && !entity.getLayer().isFlipVertical() && !entity.getLayer().isFlipHorizontal()
                            && entity.getLayer().getRotationInDegrees() == 0.0f) {
                        flipHorizontal = false;
                        flipVertical = false;
                        transformReset = false;
                    } else {
                        // translate in an untransformed state, then restore skew, flip and rotation
                        flipHorizontal = entity.getLayer().isFlipHorizontal();
                        flipVertical = entity.getLayer().isFlipVertical();
                        entity.getLayer().setSkewX(0.0f);
                        entity.getLayer().setSkewY(0.0f);
                        entity.getLayer().setFlipHorizontal(false);
                        entity.getLayer().setFlipVertical(false);
                        entity.getLayer().setRotationInDegrees(0.0f);
                        entity.updateMatrix();
                        entity.updateMap();
                        transformReset = true;
                    }
                    // The group moves by a relative offset, with no line check, unlike a single
                    // entity.
                    entity.getLayer().postTranslate(dx, dy);
                    // Restoring the transform and then rebuilding the matrix and map keeps the
                    // drawn shape and hit area in step with the new position.
                    if (transformReset) {
                        entity.getLayer().setSkewX(skewX);
                        entity.getLayer().setSkewY(skewY);
                        entity.getLayer().setFlipHorizontal(flipHorizontal);
                        entity.getLayer().setFlipVertical(flipVertical);
                        entity.getLayer().setRotationInDegrees(rotation);
                        entity.updateMatrix();
                        entity.updateMap();
                    }
                    entity.setMove(true);
                }
                updateUI();
            }
        } else if (selectedEntity != null) {
            float dx = delta.x / getmWidth();
            float dy = delta.y / getmHeight();
            float newX = selectedEntity.getLayer().getX() + dx;
            float newY = selectedEntity.getLayer().getY() + dy;
            if (!(selectedEntity instanceof PickerColorEntity)) {
                float skewX = selectedEntity.getLayer().getSkewX();
                float skewY = selectedEntity.getLayer().getSkewY();
                float rotation = selectedEntity.getLayer().getRotationInDegrees();
                boolean flipHorizontal;
                boolean flipVertical;
                boolean transformReset = false;
                if (selectedEntity.getLayer().getSkewX() == 0.0f
                        && selectedEntity.getLayer().getSkewY() == 0.0f
                        && !selectedEntity.getLayer().isFlipVertical()
                        && !selectedEntity.getLayer().isFlipHorizontal()
                        && selectedEntity.getLayer().getRotationInDegrees() == 0.0f) {
                    flipHorizontal = false;
                    flipVertical = false;
                } else {
                    // check the position in an untransformed state, then restore skew, flip and rotation
                    flipHorizontal = selectedEntity.getLayer().isFlipHorizontal();
                    flipVertical = selectedEntity.getLayer().isFlipVertical();
                    selectedEntity.getLayer().setSkewX(0.0f);
                    selectedEntity.getLayer().setSkewY(0.0f);
                    selectedEntity.getLayer().setFlipHorizontal(false);
                    selectedEntity.getLayer().setFlipVertical(false);
                    selectedEntity.getLayer().setRotationInDegrees(0.0f);
                    selectedEntity.updateMatrix();
                    selectedEntity.updateMap();
                    transformReset = true;
                }
                // isCheckLine decides whether the new position is accepted. When it returns false
                // the entity stays where it is, but it is still marked as moved.
                if (selectedEntity.isCheckLine(newX, newY)) {
                    selectedEntity.getLayer().setX(newX);
                    selectedEntity.getLayer().setY(newY);
                }
                if (transformReset) {
                    selectedEntity.getLayer().setSkewX(skewX);
                    selectedEntity.getLayer().setSkewY(skewY);
                    selectedEntity.getLayer().setFlipHorizontal(flipHorizontal);
                    selectedEntity.getLayer().setFlipVertical(flipVertical);
                    selectedEntity.getLayer().setRotationInDegrees(rotation);
                    selectedEntity.updateMatrix();
                    selectedEntity.updateMap();
                }
            } else {
                selectedEntity.getLayer().setX(newX);
                selectedEntity.getLayer().setY(newY);
            }
            selectedEntity.setMove(true);
            updateUI();
        }
    }

    private void initialTranslateAndScale(MotionEntity entity) {
        entity.moveToCanvasCenter();
    }

    /**
     * The follow flag is refreshed before the selection changes. For null, or for an entity that
     * is neither text nor FollowEntity, it becomes false. The callback fires even when the entity
     * is already selected, but a redraw only happens on a real change.
     */
    public void selectEntity(MotionEntity entity, boolean updateCallback) {
        if (mToolEntitySelected != null) {
            if (entity instanceof TextEntity) {
                // For text, the follow flag is true only when the layer is Islamic and has a
                // tachkil color.
                mToolEntitySelected.setFollowEntity(((((TextEntity) entity).getLayer().isIslamic()) && ((TextEntity) (entity)).getLayer().getColorTachkil() != null));
            } else {
                boolean isImageFreeStyle;
                isImageFreeStyle = entity instanceof FollowEntity;
                mToolEntitySelected.setFollowEntity(isImageFreeStyle);
            }
        }
        if (entity != selectedEntity) {
            if (selectedEntity != null) {
                selectedEntity.setIsSelected(false);
            }

            if (entity != null) {
                entity.setIsSelected(true);
            }
            selectedEntity = entity;
            if (updateCallback && motionViewCallback != null) {
                if (entity != null) {
                    motionViewCallback.onEntitySelected(entity);
                }
                else {
                    motionViewCallback.onEmptySelected();
                }
            }
            updateUI();
        } else {
            if (updateCallback && motionViewCallback != null) {
                if (entity != null) {
                    motionViewCallback.onEntitySelected(entity);
                }
                else {
                    motionViewCallback.onEmptySelected();
                }
            }
        }
    }

    /**
     * This is the touch path for selection. The entity first gets an up event with false.
     * Reselecting the same entity only refreshes its border, without calling onEntitySelected.
     * Deselecting with a change also resets zoom.
     */
    private void selectEntity(MotionEntity entity, boolean updateCallback, MotionEvent event) {
        if (entity != null) {
            entity.onUpMotionEvent(false);
        }


        if (mToolEntitySelected != null) {
            if (entity instanceof TextEntity) {
                mToolEntitySelected.setFollowEntity(((((TextEntity) entity).getLayer().isIslamic()) && ((TextEntity) (entity)).getLayer().getColorTachkil() != null));
            } else {
                mToolEntitySelected.setFollowEntity(entity instanceof FollowEntity);
            }
        }
        if (entity != selectedEntity) {
            if (selectedEntity != null) {
                selectedEntity.setIsSelected(false);
            }

            if (entity != null) {
                entity.setIsSelected(true);
            }
            selectedEntity = entity;
            if (updateCallback && motionViewCallback != null) {
                if (entity != null) {
                    if (mToolEntitySelected != null) {
                        mToolEntitySelected.onMove();
                    }
                    this.selectedEntity.setupBorderColor();
                    motionViewCallback.onEntitySelected(entity);
                }
                else {
                    motionViewCallback.resetZoom();
                    motionViewCallback.onEmptySelected();
                }
            }
            invalidate();
        } else {
            if (updateCallback && motionViewCallback != null) {
                if (entity != null) {
                    if (mToolEntitySelected != null) {
                        mToolEntitySelected.onMove();
                    }
                    this.selectedEntity.setupBorderColor();
                }
                else {
                    motionViewCallback.onEmptySelected();
                }
            }
        }
    }

    public ToolEntitySelected getmToolEntitySelected() {
        return mToolEntitySelected;
    }

    /**
     * This swaps the selection and the follow flag. It runs no callback and no redraw.
     */
    private void selectEntityWithInvalid(MotionEntity entity) {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
        }

        if (entity != null) {
            entity.setIsSelected(true);
        }
        selectedEntity = entity;

        if (mToolEntitySelected != null) {
            if (entity instanceof TextEntity) {
                mToolEntitySelected.setFollowEntity(((((TextEntity) entity).getLayer().isIslamic()) && ((TextEntity) (entity)).getLayer().getColorTachkil() != null));
            } else {
                mToolEntitySelected.setFollowEntity(entity instanceof FollowEntity);
            }
        }
    }

    /**
     * This clears the selection without touching the follow flag, without callbacks and without a
     * redraw.
     */
    public void unSelect() {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
            selectedEntity = null;
        }
    }

    /**
     * This goes through selectEntity, so the follow flag is cleared and the view redraws, but no
     * callback runs.
     */
    public void unselectEntity() {
        if (selectedEntity != null) {
            selectEntity(null, false);
        }
    }

    /**
     * The group is always cleared. The view redraws in both branches, through selectEntity or
     * through updateUI.
     */
    public void unselect() {
        if (selectedEntity != null) {
            unselectGroup();
            selectEntity(null, false);
        }
        else {
            unselectGroup();
            updateUI();
        }
    }

    private Template mSelectedTemplate;

    /**
     * The template must be set before any hit test, because both findEntityAtPoint methods read
     * its entity list.
     */
    public void addTemplate(Template template) {

        this.mSelectedTemplate = template;

    }

    /**
     * This returns the topmost match, since the list is scanned from the end. Only visible,
     * enabled entities whose action is ADD are considered. It returns null when nothing is under
     * the point.
     */
    private MotionEntity findEntityAtPoint(float x, float y) {
        MotionEntity selected = null;
        PointF p = new PointF(x, y);
        for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
            Pair<MotionEntity, EntityAction> pair = mSelectedTemplate.getMotionEntityList().get(i);
            if (pair.first.isVisible() && pair.second == EntityAction.ADD && pair.first.getLayer().isVisible() && pair.first.getLayer().isEnable() && pair.first.pointInLayerRect(p)) {
                selected = pair.first;
                return selected;
            }
        }
        return selected;
    }

    private void findEntityAtPoint() {
        MotionEntity selected = null;
        // The minimums start at the view size so that the first hit always replaces them. If no
        // hit lies left of that bound, group_x stays 0.
        float min_top_x_flip = getmWidth(), min_top_y_flip = getmHeight();
        float group_x = 0, group_y = 0;
        float max_right = 0, max_bottom = 0;

        // A rect drawn leftward has a negative width. The sign is flipped and the layer x is
        // re-anchored from getRight(), normalized by the view width, so the containment test below
        // works on a non-negative span.
        if (currentRectSelect.getWidth() < 0) {
            currentRectSelect.setW(-currentRectSelect.getWidth());
            currentRectSelect.getLayer().setX((currentRectSelect.getRight()) / getmWidth());
            currentRectSelect.update();
            currentRectSelect.updateMatrix();
            currentRectSelect.updateMap();
        }
        // This is the same normalization for a rect drawn upward, using the bottom edge and the
        // view height.
        if (currentRectSelect.getHeight() < 0) {
            currentRectSelect.setH(-currentRectSelect.getHeight());
            currentRectSelect.getLayer().setY((currentRectSelect.getBottom()) / getmHeight());
            currentRectSelect.update();
            currentRectSelect.updateMatrix();
            currentRectSelect.updateMap();
        }
        int group_size = 0;

        for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
            if (mSelectedTemplate.getMotionEntityList().get(i).first.isVisible() && mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first.getLayer().isVisible() && mSelectedTemplate.getMotionEntityList().get(i).first.getLayer().isEnable()) {
                float objTopXFlip, objTopYFlip, objBottomFlip, objRightFlip;
                objTopXFlip = mSelectedTemplate.getMotionEntityList().get(i).first.getTopXFlip();
                objTopYFlip = mSelectedTemplate.getMotionEntityList().get(i).first.getTopYFlip();
                objRightFlip = mSelectedTemplate.getMotionEntityList().get(i).first.getRightFlip();
                objBottomFlip = mSelectedTemplate.getMotionEntityList().get(i).first.getBottomFlip();

                // An entity joins the selection when any of its four corners lies inside the rect,
                // or when the rect's edges cross the entity's span on both axes. The rect
                // therefore does not need to cover the entity fully.
                boolean pointInRectdrawGroup = ((objTopXFlip >= currentRectSelect.getRectX() && objTopXFlip <= currentRectSelect.getRectRight()) && (objBottomFlip >= currentRectSelect.getRectY() && objBottomFlip <= currentRectSelect.getRectBottom())) ||
                        ((objTopXFlip >= currentRectSelect.getRectX() && objTopXFlip <= currentRectSelect.getRectRight()) && (objTopYFlip >= currentRectSelect.getRectY() && objTopYFlip <= currentRectSelect.getRectBottom())) ||
                        ((objRightFlip >= currentRectSelect.getRectX() && objRightFlip <= currentRectSelect.getRectRight()) && (objTopYFlip >= currentRectSelect.getRectY() && objTopYFlip <= currentRectSelect.getRectBottom())) ||
                        ((objRightFlip >= currentRectSelect.getRectX() && objRightFlip <= currentRectSelect.getRectRight()) && (objBottomFlip >= currentRectSelect.getRectY() && objBottomFlip <= currentRectSelect.getRectBottom())) ||
                        (((currentRectSelect.getRectX() >= objTopXFlip && currentRectSelect.getRectX() <= objRightFlip) ||
                                (currentRectSelect.getRectRight() >= objTopXFlip && currentRectSelect.getRectRight() <= objRightFlip) ||
                                (currentRectSelect.getRectX() <= objTopXFlip && currentRectSelect.getRectRight() >= objRightFlip))
                                && ((currentRectSelect.getRectY() >= objTopYFlip && currentRectSelect.getRectY() <= objBottomFlip) || (currentRectSelect.getRectBottom() >= objTopYFlip && currentRectSelect.getRectBottom() <= objBottomFlip)));
                if (pointInRectdrawGroup) {
                    // The list is walked from the end, so the entity kept here is the last hit,
                    // which is the lowest in draw order among the hits.
                    selected = mSelectedTemplate.getMotionEntityList().get(i).first;
                    group_size++;
                    if (mSelectedTemplate.getMotionEntityList().get(i).first.getmX() < min_top_x_flip) {
                        min_top_x_flip = mSelectedTemplate.getMotionEntityList().get(i).first.getmX();
                        group_x = min_top_x_flip / getmWidth();
                    }
                    if (mSelectedTemplate.getMotionEntityList().get(i).first.getmY() < min_top_y_flip) {
                        min_top_y_flip = mSelectedTemplate.getMotionEntityList().get(i).first.getmY();
                        group_y = min_top_y_flip / getmHeight();
                    }
                    // Even indices of the destination points are x coordinates and odd ones are y,
                    // so this takes the rightmost of the four corners in pixels. The bottom edge
                    // below does the same with the y values.
                    max_right = Math.max(
                            Math.max(
                                    Math.max(mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(0),
                                            mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(2)),
                                    Math.max(mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(4),
                                            mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(6))), max_right);
                    max_bottom = Math.max(Math.max(Math.max(mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(1),
                            mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(3)),
                            Math.max(mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(5),
                                    mSelectedTemplate.getMotionEntityList().get(i).first.getDestPoints(7))), max_bottom);
                    // Each hit entity keeps a reference to the rect and joins its group as soon as
                    // it is found.
                    mSelectedTemplate.getMotionEntityList().get(i).first.setRectSelectEntity(currentRectSelect);
                    currentRectSelect.setHaveGroup(true);
                    currentRectSelect.addToGroup(mSelectedTemplate.getMotionEntityList().get(i).first);
                }
            }
        }
        if (currentRectSelect.isHaveGroup()) {
            if (group_size > 1) {
                currentRectSelect.getLayer().setX(group_x);
                currentRectSelect.getLayer().setY(group_y);
                // The group box is stored as a normalized top-left plus a pixel size. The right
                // edge comes from the largest transformed corner x, minus the left edge in canvas
                // pixels. For example, group_x 0.1 on a 1000-wide canvas with max_right 600 gives
                // a width of 500.
                currentRectSelect.setW_and_H((int) (max_right - currentRectSelect.getCanvasWidth() * group_x), (int) (max_bottom - currentRectSelect.getCanvasHeight() * group_y));
                currentRectSelect.setMove(false);
                currentRectSelect.update();
            } else {
                currentRectSelect.setHaveGroup(false);
                selectEntity(selected, true);
                if(motionViewCallback != null && getSelectedEntity() != null) motionViewCallback.onTapEntity(getSelectedEntity());
            }

        }
    }

}
