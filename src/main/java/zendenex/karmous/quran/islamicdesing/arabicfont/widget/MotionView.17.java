package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;

public class MotionView extends FrameLayout implements MView {
    public interface Constants {
        float SELECTED_LAYER_ALPHA = 0.15f;
    }

    private MotionEntity selectedEntity;

    private Bitmap bitmapCanvas;

    private MotionViewCallback motionViewCallback;

    private boolean isScale;

    private ToolEntitySelected mToolEntitySelected;

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Events rejected by isPass are consumed by returning true, so nothing is moved or
            // sampled for them.
            if (!isPass(detector.getEvent()))
                return true;

            // A zero eventX counts as unset, so the first focus point becomes the anchor. A focus
            // at exactly x = 0 is captured again.
            if (eventX == 0) {
                eventX = detector.getFocusX();
                eventY = detector.getFocusY();
            }

            // Skip the first move event after a change of horizontal direction
            if (signeX != -1) {
                if (detector.getFocusX() > eventX && signeX == 1) {
                    signeX = 0;
                    return false;
                } else if (detector.getFocusX() < eventX && signeX == 0) {
                    signeX = 1;
                    return false;
                }
            }
            // 0 means the focus is right of the anchor and 1 means at or left of it, so an equal x
            // counts as 1.
            if (detector.getFocusX() > eventX) {
                signeX = 0;
            } else {
                signeX = 1;
            }

            // Skip the first move event after a change of vertical direction
            if (signeY != -1) {
                if (detector.getFocusY() > eventY && signeY == 1) {
                    signeY = 0;
                    return false;
                } else if (detector.getFocusY() < eventY && signeY == 0) {
                    signeY = 1;
                    return false;
                }
            }
            // Same encoding on the vertical axis: 0 below the anchor, 1 at or above it.
            if (detector.getFocusY() > eventY) {
                signeY = 0;
            } else {
                signeY = 1;
            }

            // While a transform, delete or duplicate handle is active, the move is left to that
            // handle and the entity is not translated.
            if (mToolEntitySelected != null && selectedEntity != null) {
                if (!mToolEntitySelected.isVisible())
                    mToolEntitySelected.setVisible(true);
                if (mToolEntitySelected.isScale() ||
                        mToolEntitySelected.isRotate() ||
                        mToolEntitySelected.isScaleX_right() ||
                        mToolEntitySelected.isScaleX_left() ||
                        mToolEntitySelected.isScaleY_top() ||
                        mToolEntitySelected.isScaleY_bottom() ||
                        mToolEntitySelected.isDelete() ||
                        mToolEntitySelected.isDuplicate() ||
                        mToolEntitySelected.isScale_TwoFinger()) {
                    return false;
                }
            }

            if (selectedEntity instanceof PickerColorEntity) {
                PickerColorEntity pickerColorEntity = (PickerColorEntity) selectedEntity;
                // Sample only inside the bitmap bounds, since Bitmap.getPixel throws outside them.
                if (pickerColorEntity.getX() >= 0 && pickerColorEntity.getX() < bitmapCanvas.getWidth() && pickerColorEntity.getY() >= 0 && pickerColorEntity.getY() < bitmapCanvas.getHeight()) {
                    pickerColorEntity.update(bitmapCanvas.getPixel(pickerColorEntity.getX(), pickerColorEntity.getY()));
                } else if (pickerColorEntity.getX() - pickerColorEntity.getWidth() < 0 || pickerColorEntity.getX() >= getmWidth() || pickerColorEntity.getY() - pickerColorEntity.getHeight() < 0 || pickerColorEntity.getY() >= getmHeight()) {
                    pickerColorEntity.update(-11);
                }
            }

            if (motionViewCallback != null) {
                // isFirstDraw is cleared only when a callback is set.
                isFirstDraw = false;
                motionViewCallback.onMove();
            }
            // The translation is applied after the callback is notified.
            handleTranslateNoLimit(detector.getFocusDelta());
            return true;
        }

    }

    boolean isFirstDraw = true;

    private float eventX, eventY;
    private float signeX, signeY;

    // callbacks

    /**
     * Interface for Entity manipulation callback
     */
    public interface MotionViewCallback {
        /**
         * Called when an entity is selected.
         *
         * @param entity selected entity
         */
        void onEntitySelected(MotionEntity entity);

        void showTool();

        void onRotate();

        void onResize();

        /**
         * Called when no entity is selected.
         */
        void onEmptySelected();

        void onMove();

        void onUp();

        void onDelete();

        void onDuplicate(MotionEntity motionEntity);

        void onActiveZoom();

        void onTapEntity(MotionEntity entity);

        void onEntityDoubleTap(MotionEntity entity);

        void onSelectGroup();

        void onDisactiveZoom();

        void resetZoom();

        void onSelectTool();

        void vibration();

        void onSizeUpdate(MotionEntity entity);

        void onAddEntity(boolean back);

        void onExport(Bitmap bitmapExport, int widthIamge, boolean b);

        void onAutoSave();

        void onPickerColor(MInterface picker, int color, MotionEntity entity);
    }
}
