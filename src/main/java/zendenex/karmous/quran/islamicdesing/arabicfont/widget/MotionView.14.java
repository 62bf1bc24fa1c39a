package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Hosts the entities of the selected template. The template keeps a stack of (entity, action)
 * pairs. That stack is both the z-order, with the end treated as topmost, and the record of ADD
 * and DELETE actions.
 */
public class MotionView extends FrameLayout implements MView {

    public void setResizeType(int resizeType) {
        if (mSelectedTemplate != null) {
            mSelectedTemplate.setResizeType(resizeType);
        }
    }

    /**
     * Non-group rectangle selections are dropped from the list when deselected. Group selections
     * stay in it.
     */
    private void unselectCurrentGroup() {
        if (currentRectSelect != null) {
            if (!currentRectSelect.isGroup()) {
                rectSelectEntityList.remove(currentRectSelect);
            }
            currentRectSelect = null;
        }
    }

    /**
     * Handles a tap in a fixed order. First, the handles of the already selected entity get the
     * touch. Every handle branch returns early, so the tap is not also used to pick another
     * entity. Only when no handle is hit does hit testing run. Picker and mask entities never get
     * handles.
     */
    private void updateSelectionOnTap(MotionEvent event) {
        if (getSelectedTemplate() == null)
            return;
        if (getSelectedTemplate().getMotionEntityList() == null)
            return;
        if (selectedEntity != null && !(selectedEntity instanceof PickerColorEntity) &&
                !(selectedEntity instanceof ShapeMaskEntity)) {
            selectedEntity.
                    setShowBorder(true);
            if ((mToolEntitySelected != null) && mToolEntitySelected.isVisible()) {
                mToolEntitySelected.onDown(event.getX(), event.getY());
                // A click on the tool clears firstTouch regardless of which handle branch follows.
                if (mToolEntitySelected.isClick()) {
                    firstTouch = false;
                    if (motionViewCallback != null) {
                        motionViewCallback.onSelectTool();
                    }
                }
                if (mToolEntitySelected.isDelete()) {
                    // delete
                    deletedEntity(selectedEntity);
                    if (motionViewCallback != null) {
                        motionViewCallback.onDelete();
                    }
                    return;
                } else if (mToolEntitySelected.isIconTool()) {
                    if (motionViewCallback != null) {
                        motionViewCallback.showTool();
                    }
                    return;
                } else if (mToolEntitySelected.isRotate()) {
                    //rotate

                    mToolEntitySelected.setRotation(selectedEntity.getLayer().getRotationInDegrees());
                    // Angle from the entity centre to the finger, stored as the baseline for the
                    // rotate gesture.
                    oldRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(),
                            selectedEntity.getCenterY(), event.getX(), event.getY());
                    if (motionViewCallback != null) {
                        motionViewCallback.onMove();
                    }
                    return;

                } else if (mToolEntitySelected.isScale()) {
                    //scale
                    oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                    selectedEntity.setOnProgress(true);

                    if (selectedEntity instanceof TextEntity) {
                        TextEntity textEntity = (TextEntity) selectedEntity;
                        // Text carrying a tachkil paint list only records its centre. Plain text
                        // also records its font size and is prepared with setupText.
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
                    mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                    if (motionViewCallback != null) {
                        motionViewCallback.onMove();
                    }
                    return;
                } else if (mToolEntitySelected.isDuplicate()) {
                    if (motionViewCallback != null) {
                        motionViewCallback.onDuplicate(selectedEntity);
                    }
                    return;
                } else if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left()) {
                    //scaleX
                    oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                    selectedEntity.setOnProgress(true);

                    // For text, only the right handle starts from the horizontal clip, except when
                    // a tachkil paint list exists. The left handle starts from the layer scale.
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
                        // Geometrie entities start from absolute values instead of scale. The
                        // right handle starts from the width, the left handle from the layer x.
                        GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                        if (mToolEntitySelected.isScaleX_right()) {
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
                    return;

                } else if (mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {
                    //scaleY
                    oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                    selectedEntity.setOnProgress(true);

                    // For text, only the bottom handle starts from the vertical clip, except when
                    // a tachkil paint list exists. The top handle starts from the layer scale.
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
                        // The bottom handle starts from the height, the top handle from the
                        // top-left y.
                        GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                        if (mToolEntitySelected.isScaleY_bottom()) {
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
                    return;
                } else {
                    // No handle was hit, so the tool is re-anchored to the entity's current centre
                    // and the tap falls through to hit testing below.
                    mToolEntitySelected.setCurrentCenter(selectedEntity.absoluteCenter());
                }
            }
        }


        MotionEntity entity = findEntityAtPoint(event.getX(), event.getY());
        if (entity != null) {
            if (mToolEntitySelected != null) {
                mToolEntitySelected.setVisible(true);
            }

            // Taps on the picker are taken as they are, without the overlap check.
            if (!((entity instanceof PickerColorEntity))) {
                // on overlap, pick the entity below when the tapped pixel of the top one is transparent
                MotionEntity newEntity = findCollisionEntity(entity, event.getX(), event.getY());
                if (newEntity != null) {
                    try {
                        // The tapped pixel is read in the top entity's bitmap coordinates: a tap
                        // at (150, 90) on an entity whose top-left is (100, 60) reads pixel (50,
                        // 30). A tap outside the bitmap makes getPixel throw, and the empty catch
                        // keeps the top entity selected.
                        int colourpixel = entity.getBitmap().getPixel((int) (event.getX() - entity.getTopLeftX()), (int) (event.getY() - entity.getTopLeftY()));


                        // A transparent pixel alone is not enough to pass the tap down. The whole
                        // row is scanned, first rightward and then leftward from the tapped
                        // column. With width 200 and column 50, it checks columns 51 to 199, then
                        // 50 down to 1. Any opaque pixel found in the row keeps the tap on the top
                        // entity.
                        if (colourpixel == 0) {
                            int newX = (int) (event.getX() - entity.getTopLeftX());
                            int k = 1;
                            int w = entity.getBitmap().getWidth();
                            newX = newX + 1;

                            while (colourpixel == 0 && (newX < w) && (newX > 0)) {

                                colourpixel = entity.getBitmap().getPixel(newX, (int) (event.getY() - entity.getTopLeftY()));
                                newX = newX + k;
                                // On reaching the right edge, the scan restarts at the tapped
                                // column and steps left until the loop condition newX > 0 stops
                                // it.
                                if (newX == w) {
                                    newX = (int) (event.getX() - entity.getTopLeftX());
                                    k = -1;

                                }

                            }

                        }


                        // The lower entity wins only when the whole scanned row of the top one is
                        // transparent and the lower entity's own pixel under the finger is opaque.
                        // Both coordinates must lie strictly inside its bitmap.
                        if (colourpixel == 0) {
                            int p2x = (int) (event.getX() - newEntity.getTopLeftX());
                            int p2y = (int) (event.getY() - newEntity.getTopLeftY());
                            if ((p2x > 0) && (p2x < newEntity.getBitmap().getWidth()) && (p2y > 0) && (p2y < newEntity.getBitmap().getHeight())) {
                                if (newEntity.getBitmap().getPixel(p2x, p2y) != 0) {
                                    entity = newEntity;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            }

        }
        selectEntity(entity, true, event);
        // Moving the selection off the picker hides it.
        if (!(selectedEntity instanceof PickerColorEntity)) {
            if ((pickerColorEntity != null) && (pickerColorEntity.isVisible())) {
                pickerColorEntity.setVisible(false);
                gonePickerColor();
            }
        }

        // Reached only when the tap selected nothing and zoom is off.
        if (((selectedEntity == null) && (!isZoom))) {
            if (mToolEntitySelected != null) {
                mToolEntitySelected.onMove();
            }
        }
    }

    private MotionEntity findCollisionEntity(MotionEntity entity, float x, float y) {
        PointF point = new PointF(x, y);
        // Walks from the end of the list, which this method treats as the top of the z-order. The
        // first match is therefore the highest other entity under the point. DELETE records and
        // hidden or disabled layers are skipped.
        for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
            Pair<MotionEntity, EntityAction> pair = mSelectedTemplate.getMotionEntityList().get(i);
            if (pair.first.getLayer().isVisible() && pair.first.getLayer().isEnable()) {
                if ((pair.first.isVisible()) && (pair.second == EntityAction.ADD) && (pair.first != entity) && pair.first.pointInLayerRect(point)) {
                    return pair.first;

                }
            }
        }
        return null;
    }

    /**
     * Removes the entity's ADD entry and pushes a fresh one at the end, which findCollisionEntity
     * treats as topmost.
     */
    public void bringLayerToFront(MotionEntity motionEntity) {
        int index = getIndex(motionEntity);
        getSelectedTemplate().getMotionEntityList().remove(index);
        getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
        invalidate();


    }

    /**
     * Returns the position of the entity's ADD entry, ignoring DELETE records for it. Returns 0
     * when no ADD entry matches.
     */
    private int getIndex(MotionEntity motionEntity) {
        for (int i = 0; i < getSelectedTemplate().getMotionEntityList().size(); i++) {
            Pair<MotionEntity, EntityAction> pair = getSelectedTemplate().getMotionEntityList().get(i);

            if (pair.first == motionEntity) {
                if (pair.second == EntityAction.ADD) {
                    return i;
                }

            }
        }
        return 0;

    }

    /**
     * Same as bringLayerToFront, but the fresh ADD entry goes to index 0, the bottom.
     */
    public void moveEntityToBack(MotionEntity motionEntity) {
        if (motionEntity == null) {
            return;
        }
        int index = getIndex(motionEntity);
        getSelectedTemplate().getMotionEntityList().remove(index);
        getSelectedTemplate().getMotionEntityList().add(0, new Pair<>(motionEntity, EntityAction.ADD));
        invalidate();
    }

    /**
     * The break is required. Removing from the list inside a for-each and then continuing would
     * throw ConcurrentModificationException. Only the first pair for the entity is removed,
     * whatever its action.
     */
    private void deleteFromStack(MotionEntity motionEntity) {
        for (Pair<MotionEntity, EntityAction> pair : mSelectedTemplate.getMotionEntityList()) {
            if (pair.first == motionEntity) {
                mSelectedTemplate.getMotionEntityList().remove(pair);
                break;
            }
        }
    }

    public RectSelectEntity getCurrentRectSelect() {
        return currentRectSelect;
    }

    /**
     * The entity is not taken out of the list. It is hidden and a DELETE record is pushed, so its
     * ADD entry remains. Hiding it keeps it out of findCollisionEntity. The current selection is
     * cleared even when ent is not the selected entity.
     */
    public void deletedEntity(MotionEntity ent) {
        if (ent == null) {
            return;
        }
        ent.setVisible(false);

        getSelectedTemplate().getMotionEntityList().push(new Pair<>(ent, EntityAction.DELETE));
        ent.setIsSelected(false);
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
        }
        selectedEntity = null;
        invalidate();
    }

    /**
     * Removes only the first pair for the entity, of any action. Later pairs for the same entity
     * remain.
     */
    public void searchForDelete(MotionEntity motionEntity) {
        int index = -1;
        List<Pair<MotionEntity, EntityAction>> list = getSelectedTemplate().getMotionEntityList();
        for (int i = 0; i < list.size(); i++) {

            Pair<MotionEntity, EntityAction> action = list.get(i);
            if (action.first == motionEntity) {
                index = i;
                break;
            }

        }
        if (index > -1) {
            list.remove(index);
        }
    }

    public Stack<Pair<MotionEntity, EntityAction>> getUndoneEntity() {
        return undoneEntity;
    }

    public Border getmBorder() {
        return mBorder;
    }

    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onEmptySelected();

        void onAddEntity(boolean canRedo);

        void vibration();

        void onPickerColor(MInterface mInterface, int color, MotionEntity ent);

        void onSizeUpdate(MotionEntity entity);

        void onDuplicate(MotionEntity entity);

        void onDelete();

        void onEntityDoubleTap(MotionEntity entity);

        void showTool();

        void onTapEntity(MotionEntity entity);

        void onSelectTool();

        void onSelectGroup();

        void onRotate();

        void onResize();

        void onMove();

        void onAutoSave();

        void onUp();


        void onExport(Bitmap bitmap, int result, boolean trans);

        void onActiveZoom();

        void onDisactiveZoom();

        void resetZoom();
    }

    private Border mBorder;
    private MotionViewCallback motionViewCallback;
    private Template mSelectedTemplate;
    /**
     * Non-group rectangle selections are removed from this list by unselectCurrentGroup. Group
     * selections stay in it.
     */
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    private RectSelectEntity currentRectSelect;
    private MotionEntity selectedEntity;
    private PickerColorEntity pickerColorEntity;
    private boolean isZoom;
    private ToolEntitySelected mToolEntitySelected;

    private boolean firstTouch = false;
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();
    private float oldDistance = 0;
    private float oldRotation = 0;

}
