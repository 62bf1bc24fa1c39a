/*
 * Edits a layered design on one canvas. Each touch is first offered to a canvas-level pan and
 * pinch handler. Touches it does not take are remapped from screen to content pixels, run through
 * hand-written handle logic, and then fed to scale, rotate, move and tap detectors that change the
 * selected entity's Layer. The template's pair stack serves as both draw order and edit history:
 * finger lifts push MOVE or LAYER pairs, deletion pushes DELETE pairs, and undo and redo move
 * pairs between that stack and undoneEntity. Export goes through saveAllTemplate, which frees the
 * live bitmaps and then prepares entities one at a time through loader callbacks until onExport
 * receives the finished bitmap.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Insets;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GestureDetectorCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntityModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * Canvas that hosts motion entities and edits them by touch. Screen pixels map to content with
 * (screen - translation) / mScaleFactor, so every entity handler below works in content
 * coordinates.
 *
 * Widget that handles touch and zoom input, applying scale, rotation and
 * movement to the selected entity.
 *
 * The view that manages the entities on the template. It reacts to taps, drags, rotation and pinch-zoom.
 *
 * Canvas view for the selected template. It holds the entity list with each entity's last action,
 * a stack of undone actions, group selections, the color picker, the overlay and the border, and
 * it drives the move, scale, rotate and tap gesture detectors.
 *
 * A FrameLayout that paints a decorative border over its area. The border's shape, colours and
 * sizes come from a Border object.
 *
 * A FrameLayout that also draws a decorative border frame. Only the frame type chosen by the
 * current Border is drawn on each pass.
 *
 * Editor surface that composes the background, blending effects, border and entities into an
 * offscreen bitmap, then draws selection tools and the colour picker directly on the view canvas
 * so they never end up in that bitmap.
 *
 * Hosts the entities of the selected template. The template keeps a stack of (entity, action)
 * pairs. That stack is both the z-order, with the end treated as topmost, and the record of ADD
 * and DELETE actions.
 *
 * Touch gesture handling: tap, double tap and drag listeners, plus the scale
 * and rotate listeners that act on the currently selected entity.
 */
public class MotionView extends FrameLayout implements MView {
    private final float TOLERANCE = 2.4f;
    private final int DELEAY_THINK = 380;

    /**
     * Public lower zoom bound for other classes. The pinch listeners and zoom() compare against
     * the literals 0.4 and 5.0, not against MIN_SCALE and MAX_SCALE. Editing these constants alone
     * therefore does not move the points where zooming stops; both places must change together.
     */
    public static final float MIN_SCALE = 0.4f;
    private static final float MAX_SCALE = 5.0f;
    /**
     * This list holds the rubber-band selection rectangles. The current one is removed when its
     * release selects nothing.
     *
     * Non-group rectangle selections are removed from this list by unselectCurrentGroup. Group
     * selections stay in it.
     */
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    /**
     * Used only by addEntityAndPositionNoSelectRandom, which draws each coordinate as (nextInt(6)
     * + 1) / 10. That gives one of 0.1, 0.2 and so on up to 0.6 of the canvas on each axis.
     */
    private final Random random = new Random();
    /**
     * Set by isPass when a move event arrives much later than the interval before it. While it is
     * set, move events are dropped. ACTION_UP clears it so each new gesture starts unfiltered.
     */
    private boolean isDetectChange;
    /**
     * Smaller side of the content in pixels, set by init and r_init. mDrawBorder receives it as
     * its size argument, which scales stroke widths and stamp spacing. initBorderEntity scales the
     * dashed selection border intervals with it.
     */
    private int canvasMinSize;
    /**
     * Both values start as the content bitmap size from init. checkBounds then overwrites them
     * with the zoomed size, bitmap size times mScaleFactor, which isZoomOutScreen compares against
     * the view size.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Kept only so clear() can call its clear() during teardown. setTextTool supplies it.
     */
    private TemplateTextUtils mTemplateTextUtils;
    /**
     * Result of handleZoomAndTransEvent for the latest touch. While it is true, onSingleTapUp
     * selects nothing, and a tap that misses every entity does not reset the tool's handle state.
     */
    private boolean isZoom;
    /**
     * Stored together with lastEntitySelect by saveLastEntity so the host can read back which tab
     * was last active. Nothing inside the view reads it.
     */
    private String lastTabSelect;
    /**
     * set while a touch on an edge handle has not yet moved past the drag threshold
     */
    private boolean isTapEntity = false;
    /**
     * Distance between stamped shapes for the PathDashPathEffect border types. Each border pass
     * recomputes it as 4 percent of the size argument, so with a size of 1000 the stamps sit 40
     * pixels apart.
     */
    private float mAdvance;
    /**
     * One reusable Path for every border shape. Each frame type calls reset() before adding
     * segments, so nothing from a previous type or pass carries over into the next shape.
     */
    private Path mPath;
    /**
     * Canvas that writes into bitmapCanvas. setup rebinds it with setBitmap on every pass, so it
     * always targets the current bitmap even after r_init replaces it.
     */
    private Canvas mCanvas;
    /**
     * Canvas bound to mCopyBitmap by updateBlending. It is used to bake a blending effect into the
     * background bitmap itself rather than onto each frame.
     */
    private Canvas mCanvasCopy;
    /**
     * Shared paint for overlays, backgrounds, borders, blending passes and entities. Each helper
     * saves the color, alpha, stroke, style or shader it changes and restores it afterwards,
     * because the next helper in the same pass reuses this paint.
     */
    private Paint paintEntity;
    /**
     * Offscreen composition target, sized to the content by init. getmWidth and getmHeight report
     * its size, entity handlers convert between pixels and layer fractions with it, and the color
     * picker samples its pixels.
     */
    private Bitmap bitmapCanvas;
    /** for gestures */
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Canvas pan in screen pixels. It is subtracted before dividing by mScaleFactor when mapping
     * touches.
     *
     * The canvas pan in screen pixels, undone together with the zoom to map touches to canvas
     * space.
     *
     * This is the screen offset of the drawing in pixels. A drawing point p is shown at p *
     * mScaleFactor + translation, which is the inverse of the mapping applied in onTouch.
     */
    private float mDrawingTranslationX = 0;
    private float mDrawingTranslationY = 0;
    /**
     * translated canvas
     *
     * Canvas zoom, kept strictly between 0.4 and 5 by the pinch listener.
     *
     * onScale keeps this value between 0.4 and 5.0.
     *
     * These three fields are the view zoom and pan. Touch points are mapped back through them
     * before entity handling.
     */
    private float mScaleFactor = 1.f;
    /**
     * Set and read only through setScale and isScale. No touch handling in this view consults it.
     */
    private boolean isScale;
    /**
     * True while a canvas pinch is running: from onScaleBegin to onScaleEnd of
     * mScaleGestureDetector, or between onStartZoom and onEndZoom called by the host.
     */
    private boolean isZoomInProgress;
    /**
     * These arrays always have exactly two slots, because the fields are final and Java arrays
     * cannot be resized. Only the values inside them can change.
     *
     * for translation
     *
     * The last positions of the two pointers. Their midpoint is the pinch focus.
     *
     * Holds the last positions of two pointers; onScale uses their midpoint as the zoom pivot.
     *
     * These hold the last positions of two pointers, index 0 and 1, which serve as the pinch focal
     * point.
     */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    /**
     * Id of the pointer that began a pan. On each move its current index is looked up by this id,
     * so the translation keeps following the same finger even when other pointers change the index
     * order.
     */
    private int mPointerId;
    /**
     * When true, a single-finger drag pans the canvas through handleZoomAndTransEvent and never
     * reaches entity handling. setMoveZoom switches it.
     */
    private boolean isMoveZoom;
    /**
     * Armed by a first tap or down and cleared by the second. Together with time, it lets
     * TapsListener.onDown recognize a double tap within 300 ms.
     */
    private boolean firstTouch = false;
    /**
     * The entity detectors are created in init and fed in the order scale, rotate, move, tap at
     * the end of the touch listener. clear() sets all four to null, after which the listener
     * ignores touches.
     */
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Single entry point for touches on this view. It gives the canvas pan and pinch handler first
     * refusal, converts the event to content coordinates, handles ACTION_UP and ACTION_MOVE for
     * handles and rubber bands by hand, and then passes the same event to all four detectors.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // An event consumed as canvas zoom or pan keeps its screen coordinates and stops here,
            // so no entity moves during a canvas gesture.
            isZoom = handleZoomAndTransEvent(event);
            if (isZoom) return true;
            // Maps screen to content pixels by undoing the pan and then the zoom. With a pan of
            // 100 and zoom 2, a touch at screen x 300 becomes (300 - 100) / 2 = 100. setLocation
            // mutates the event itself, so every detector below also sees content coordinates.
            event.setLocation((event.getX() - mDrawingTranslationX) / mScaleFactor, (event.getY() - mDrawingTranslationY) / mScaleFactor);
            try {
                // Null only after clear(). A released view then still returns true but ignores the
                // touch.
                if (scaleGestureDetector != null) {
                    // Finger lifted, so the edit in progress is committed. Move filter state is
                    // reset, a rubber band is resolved into a group, stretched text and shapes
                    // have their scale folded into real sizes, a picked color is reported, and a
                    // MOVE or LAYER pair is pushed for undo.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Minus one marks horizontal and vertical direction as unknown. This stops
                        // MoveListener from dropping the first move of the next gesture as a
                        // direction reversal.
                        signeX = -1;
                        signeY = -1;

                        // Zero makes MoveListener take the first focus point of the next gesture
                        // as its new fixed reference.
                        eventX = 0;
                        eventY = 0;
                        // Resets the timing state that isPass uses to drop irregular move events,
                        // so the next gesture is measured only from its own events.
                        countMove = 0;
                        lastDifference = 0;
                        lastTime = 0;
                        isDetectChange = false;
                        // Lets onDraw run its auto-save timer again now that no finger is down.
                        isOnTouchUp = true;
                        // A visible rubber band is either turned into a group or discarded here.
                        // An existing group instead gets its members' scaling committed one by
                        // one.
                        if (currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {
                                // Collects every eligible entity that overlaps the dragged
                                // rectangle into its group. When only one entity is hit, that
                                // entity is selected directly instead.
                                findEntityAtPoint();
                                if (currentRectSelect.isHaveGroup()) {
                                    if (motionViewCallback != null)
                                        motionViewCallback.onSelectGroup();
                                } else {
                                    // Zero or one hit leaves no group, so the rectangle is removed
                                    // from the list and forgotten.
                                    rectSelectEntityList.remove(currentRectSelect);
                                    currentRectSelect = null;
                                }
                            } else {
                                // Walks the stack from the top and commits scaling for every ADD
                                // entity that belongs to the current group. It applies the same
                                // text, follow and shape rules as the single-entity branch further
                                // below.
                                for (int i = mSelectedTemplate.getMotionEntityList().size() - 1; i >= 0; i--) {
                                    if (mSelectedTemplate.getMotionEntityList().get(i).second == EntityAction.ADD && mSelectedTemplate.getMotionEntityList().get(i).first.getRectSelectEntity() == currentRectSelect) {
                                        MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(i).first;
                                        motionEntity.setOnProgress(false);
                                        if (motionEntity instanceof FollowEntity) {
                                            FollowEntity followEntity = (FollowEntity) motionEntity;
                                            followEntity.setSetupText(false);
                                            // No corner scale and an unstretched layer mean an
                                            // edge handle was dragged. In that case the text is
                                            // re-laid out into its new box rather than scaled.
                                            if (!mToolEntitySelected.isScale() && followEntity.getLayer().getScaleX() == 1) {
                                                followEntity.getLayer().setScale(1);
                                                if (mToolEntitySelected.isScaleX_right() || mToolEntitySelected.isScaleX_left() ||
                                                        mToolEntitySelected.isScaleY_bottom() || mToolEntitySelected.isScaleY_top()) {

                                                    followEntity.setupText();
                                                    // Stores the widest laid-out line as a fraction of
                                                    // the canvas width. A 540 pixel line on a 1080 pixel
                                                    // canvas gives an exact width of 0.5.
                                                    float maxWidth = followEntity.getMaxLineByLayout();
                                                    followEntity.getLayer().setExactWidth(maxWidth / followEntity.getCanvasWidth());

                                                    float realtime = followEntity.getLayer().getClipHorizontal() / followEntity.getLayer().getClipHorizontal();
                                                    followEntity.getLayer().setClipHorizontal(realtime * (-Math.round(maxWidth) - followEntity.getDefaultPadding() + followEntity.getSl().getWidth()) / followEntity.getCanvasWidth());

                                                    followEntity.updateEntity();
                                                }

                                            } else {
                                                // Folds the horizontal stretch into the font size.
                                                // Width 200 at scaleX 1.5 gives realWidth 300, so
                                                // size 40 becomes 40 * 300 / 200 = 60. Scale then
                                                // goes back to 1, so the text looks the same but is
                                                // laid out at size 60.
                                                float realWidth = followEntity.getWidth() * followEntity.getLayer().getScaleX();
                                                float size = followEntity.getLayer().getFont().getSize() * realWidth / followEntity.getWidth();
                                                followEntity.getLayer().getFont().setSize(size);
                                                followEntity.getLayer().setScale(1);
                                                followEntity.setupWidth(followEntity.getLayer());
                                                followEntity.updateEntity();

                                                // Re-centers the rebuilt entity on the center
                                                // captured when the handle was pressed. The size
                                                // change then grows around that point instead of
                                                // from the top-left corner.
                                                if (mToolEntitySelected.getCurrentCenter() != null)
                                                    followEntity.moveToEntityCenter(mToolEntitySelected.getCurrentCenter(), followEntity.getWidth(), followEntity.getHeight());
                                            }
                                        }
                                        if (motionEntity instanceof TextEntity) {
                                            TextEntity textEntity = (TextEntity) motionEntity;
                                            textEntity.setSetupText(false);

                                            // Text that has both the islamic flag and its own
                                            // tachkil color is left unchanged. All other text gets
                                            // the same two commit paths as FollowEntity above.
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
                                        // A social label is rebuilt only after a corner scale, and
                                        // only when it carries an effect or outline that depends
                                        // on its size.
                                        if (motionEntity instanceof SocialLabelEntity) {
                                            if (mToolEntitySelected.isScale()) {
                                                SocialLabelEntity socialLabelEntity = (SocialLabelEntity) motionEntity;
                                                if (socialLabelEntity.isHaveEffectOrOutline()) {
                                                    socialLabelEntity.updateEntity();
                                                }
                                            }
                                        }

                                        // After a corner scale, or whenever the layer still holds
                                        // a stretch, the stretch is baked into pixel dimensions
                                        // truncated to int. A 120 by 80 shape at scale 1.5 by 2
                                        // becomes 180 by 160 at scale 1, then is re-centered.
                                        if (motionEntity instanceof GeometrieEntity) {
                                            GeometrieEntity rectEntity = (GeometrieEntity) motionEntity;
                                            if (mToolEntitySelected.isScale() || rectEntity.getLayer().getScaleX() != 1) {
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

                        // Same commit for the single selected entity. Drags on the top and left
                        // handles skip this block, so their scaleX or scaleY stays on the layer.
                        if (selectedEntity != null) {
                            selectedEntity.setOnProgress(false);
                            if (!mToolEntitySelected.isScaleY_top() && !mToolEntitySelected.isScaleX_left()) {
                                // FollowEntity folds scale into font size only after a corner
                                // scale or a two-finger pinch. Edge drags only changed its clip
                                // values and need nothing more.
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
                                    // Text with a tachkil color, or with a tachkil paint list,
                                    // keeps its scale on the layer instead of having it folded
                                    // into the font size.
                                    if ((!textEntity.getLayer().isIslamic() || textEntity.getLayer().getColorTachkil() == null)
                                            && textEntity.getLayer().getTachkilPaintList() == null) {
                                        // Only the right and bottom handles trigger a re-layout
                                        // here, because for plain text those are the handles that
                                        // change clip values during the move.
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
                                            // Corner or two-finger scale on text: the font size
                                            // grows by the horizontal scale, exactly as in the
                                            // FollowEntity branch, then scale returns to 1 and the
                                            // entity is re-centered.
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
                        // onUp is not sent while the color picker is the selection, since dragging
                        // the picker edits no design entity.
                        if (motionViewCallback != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            motionViewCallback.onUp();
                        }
                        // Releasing the picker reports its color and then hides it. MoveListener
                        // stores -11 when the picker lies off the canvas, and that value is not
                        // forwarded to the host.
                        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
                            if (motionViewCallback != null && pickerColorEntity.getCurrent_color() != -11) {

                                motionViewCallback.onPickerColor(pickerColorEntity.getInterface(), pickerColorEntity.getCurrent_color(), pickerColorEntity.getMotionEntity());
                            }
                            // Hides the picker, removes its pair from the stack and makes the
                            // entity that opened it the selection again.
                            gonePickerColor();
                        }
                        // resetGravity runs on every ADD entity after each lift, including
                        // entities the gesture never touched.
                        for (Pair<MotionEntity, EntityAction> p : getSelectedTemplate().getMotionEntityList()) {
                            if (p.second == EntityAction.ADD)
                                p.first.resetGravity();
                        }

                        // Turns the gesture into at most one undo step. A drag becomes a MOVE
                        // pair, any other change becomes a LAYER pair, and the flag is cleared so
                        // the next gesture starts clean. Delete and duplicate taps are excluded
                        // because they already changed the stack or created a new entity.
                        if (mToolEntitySelected != null) {
                            if (!mToolEntitySelected.isDelete() && !mToolEntitySelected.isDuplicate() && selectedEntity != null) {
                                if (selectedEntity.isMove()) {
                                    addStack(selectedEntity, EntityAction.MOVE);
                                    selectedEntity.setMove(false);
                                } else if (selectedEntity.isChange()) {
                                    addStack(selectedEntity, EntityAction.LAYER);
                                    selectedEntity.setChange(false);
                                }
                                // Tells the entity that its gesture has ended.
                                selectedEntity.onUpMotionEvent(true);
                            }
                            // Clears the active handle and records whether a group is current, so
                            // the next down starts with no handle mode.
                            mToolEntitySelected.onReset();
                            mToolEntitySelected.setGroup(currentRectSelect != null);
                            mToolEntitySelected.setCurrentCenter(null);
                            updateUI();
                        }

                    }
                    // Finger moving: either resize a freshly started rubber band, or apply the
                    // handle mode that ACTION_DOWN recorded in mToolEntitySelected to the selected
                    // entity.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        //////////// RectSelect
                        if (currentRectSelect != null && currentRectSelect.isVisible()) {
                            if (!currentRectSelect.isHaveGroup()) {
                                // The rectangle's origin is stored as fractions, so it is
                                // converted back into pixels. Width and height are the finger's
                                // offset from the origin and become negative when the finger is
                                // left of or above it: origin 500 and finger 420 give width -80.
                                // findEntityAtPoint flips such values on release.
                                float x1 = currentRectSelect.getLayer().getX() * getmWidth();
                                float y1 = currentRectSelect.getLayer().getY() * getmHeight();
                                currentRectSelect.setW((int) (event.getX() - x1));
                                currentRectSelect.setH((int) (event.getY() - y1));
                                // update() rebuilds the rectangle from its new size before the
                                // redraw.
                                currentRectSelect.update();
                                updateUI();
                            }
                        }
                        //////////// Tools
                        else if (mToolEntitySelected != null && selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                            // Corner handle: both axes scale by the ratio of the finger's current
                            // distance from the entity center to that distance at down. A start
                            // scale of 1.2, a distance of 100 at down and 150 now give 1.2 * 150 /
                            // 100 = 1.8.
                            if (mToolEntitySelected.isScale()) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onSizeUpdate(selectedEntity);

                                // oldDistance was set on the down that picked this handle. A down
                                // exactly on the center would make it zero.
                                float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                selectedEntity.getLayer().setScaleX(scaleX);
                                selectedEntity.getLayer().setScaleY(scaleY);
                                // The change flag makes ACTION_UP record a LAYER undo step for
                                // this gesture.
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            // Left handle. A shape moves its left edge: the drag offset is added
                            // to its top-left x and divided by the canvas width. Down at 300,
                            // finger at 280, top-left 250 and width 1000 give (280 - 300 + 250) /
                            // 1000 = 0.23. Other entities stretch horizontally by the distance
                            // ratio.
                            if (mToolEntitySelected.isScaleX_left()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                                    float newLeftX = event.getX() - mToolEntitySelected.getPointDown().x;
                                    newLeftX += geometrieEntity.getTopLeftX();
                                    newLeftX /= getmWidth();
                                    geometrieEntity.updateX(newLeftX);
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleX(scaleX);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            // Top handle. A shape's top edge follows the drag, expressed as a
                            // fraction of canvas height plus the value stored in the tool at down.
                            // Other entities stretch vertically by the distance ratio.
                            if (mToolEntitySelected.isScaleY_top()) {
                                if (selectedEntity instanceof GeometrieEntity) {
                                    GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                                    geometrieEntity.updateTop((event.getY() - mToolEntitySelected.getPointDown().y) / getmHeight() + mToolEntitySelected.getScaleY());
                                } else {
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleY(scaleY);
                                }
                                selectedEntity.setChange(true);
                                updateUI();
                            }
                            if (mToolEntitySelected.isScaleX_right()) {
                                // Right after a tap, drags under 15 pixels either way are ignored,
                                // so tapping the handle does not nudge the size. The first larger
                                // drag clears isTapEntity and resizing starts. Returning false
                                // ends this event before the detectors see it.
                                if (isTapEntity) {
                                    float diff = event.getX() - mToolEntitySelected.getPointDown().x;
                                    if (diff < 15 && diff > -15) return false;
                                    isTapEntity = false;
                                }
                                if (selectedEntity instanceof TextEntity) {
                                    TextEntity textEntity = (TextEntity) selectedEntity;
                                    // Text with a tachkil paint list is stretched on x by the
                                    // distance ratio. Other text widens its clip box instead.
                                    if (textEntity.getLayer().getTachkilPaintList() != null) {
                                        float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                        float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                        selectedEntity.getLayer().setScaleX(scaleX);
                                    } else {
                                        // The new clip is the drag as a fraction of canvas width
                                        // plus the clip saved at down. Dragging 108 pixels on a
                                        // 1080 pixel canvas from clip 0.2 gives 0.3.
                                        float clipHorizontal = (event.getX() - mToolEntitySelected.getPointDown().x) / getmWidth() + mToolEntitySelected.getScaleX();
                                        if (mToolEntitySelected.isScaleX_left()) {
                                            textEntity.getLayer().setX(event.getX() / getmWidth());
                                            textEntity.getLayer().setClipHorizontal(-clipHorizontal);
                                        } else
                                            textEntity.getLayer().setClipHorizontal(clipHorizontal);
                                        // Marks the text as modified before rebuilding it.
                                        textEntity.setModified(true);
                                        textEntity.updateEntity();
                                    }
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    // Shape width is the width fraction saved at down plus the
                                    // drag as a fraction of canvas width. Dragging 54 pixels on
                                    // 1080 from 0.4 gives 0.45.
                                    GeometrieEntity rectEntity = (GeometrieEntity) selectedEntity;
                                    float newWidth = event.getX() - mToolEntitySelected.getPointDown().x;
                                    newWidth /= getmWidth();
                                    newWidth += mToolEntitySelected.getScaleX();

                                    rectEntity.updateW(newWidth);
                                    rectEntity.setModified(true);
                                } else if ((selectedEntity instanceof ImageEntity) || (selectedEntity instanceof ShapesEntity)) {
                                    // Images and shapes stretch horizontally by the ratio of the
                                    // finger's current distance from their center to its distance
                                    // at down.
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleX = mToolEntitySelected.getScaleX() * newDistance / oldDistance;
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleX(scaleX);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    // FollowEntity widens its clip the same way plain text does,
                                    // measured against the canvas width.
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

                                // Marks the change for a LAYER undo step on release, then redraws.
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
                                    // Vertical counterpart for text. Tachkil text stretches on y
                                    // by the distance ratio; other text grows its clip box
                                    // downwards by the drag as a fraction of canvas height plus
                                    // the clip saved at down.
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
                                    // Images and shapes stretch vertically by the distance ratio
                                    // around their center.
                                    float newDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                    float scaleY = mToolEntitySelected.getScaleY() * newDistance / oldDistance;
                                    selectedEntity.getLayer().setScaleY(scaleY);
                                    selectedEntity.setChange(true);
                                } else if (selectedEntity instanceof GeometrieEntity) {
                                    // Shape height grows by the drag as a fraction of canvas
                                    // height, added to the starting value stored in the tool at
                                    // down.
                                    GeometrieEntity rectEntity = (GeometrieEntity) selectedEntity;
                                    float newHeight = event.getY() - mToolEntitySelected.getPointDown().y;
                                    newHeight /= getmHeight();
                                    newHeight += mToolEntitySelected.getScaleX();

                                    rectEntity.updateH(newHeight);
                                    rectEntity.setModified(true);
                                } else if (selectedEntity instanceof FollowEntity) {
                                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                                    // FollowEntity measures the vertical drag against its own
                                    // height rather than the canvas height, so the same drag
                                    // changes its clip by more when the entity is small.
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
                            // Rotate handle: the finger's angle around the entity center, minus
                            // the last applied angle, gives this step. When isCheckRotateCenter
                            // returns false for the prospective rotation, the step is applied and
                            // oldRotation advances. Otherwise nothing turns and oldRotation stays,
                            // so the difference keeps growing until the check allows it.
                            if (mToolEntitySelected.isRotate()) {
                                float angle = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                                float deltaAngle = angle - oldRotation;
                                boolean check = selectedEntity.isCheckRotateCenter(selectedEntity.getLayer().getRotate(deltaAngle));
                                if (!check) {
                                    // A flipped axis mirrors the visual direction of rotation, so
                                    // each flip inverts the step. With both flips set, the two
                                    // inversions cancel out.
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
                    // Every event still reaches all four detectors in content coordinates,
                    // including events handled above. MoveListener returns early while a handle
                    // mode is active, so a handle edit and a translation never apply together.
                    scaleGestureDetector.onTouchEvent(event);
                    rotateGestureDetector.onTouchEvent(event);
                    moveGestureDetector.onTouchEvent(event);
                    gestureDetectorCompat.onTouchEvent(event);
                }
            } catch (Exception e) {

            }
            // Any exception from the handling above is caught, and the touch is still reported as
            // consumed.
            return true;
        }
    };
    /**
     * rotate when selected entity
     *
     * This is the pointer's distance from the entity center when the resize began. It is the
     * denominator of every proportional resize.
     */
    private float oldDistance = 0f, oldRotation = 0f;
    /**
     * entity currently being edited or selected
     */
    private MotionEntity selectedEntity, lastEntitySelect;
    /**
     * Each entry pairs an entity with an action. As a Stack, the most recently pushed pair is the
     * first one popped.
     *
     * Redo stack, filled by undo and drained by redo.
     */
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();
    /**
     * Created by init and r_init at the content size. While shown it is pushed onto the stack like
     * an entity; gonePickerColor removes it again.
     */
    private PickerColorEntity pickerColorEntity;
    /**
     * Only read through getShapeMaskEntity; reset and clear set it back to null.
     */
    private DrawTemplate.ShapeMaskInTemplate shapeMaskEntity;
    /**
     * Background layer: a solid fill, a gradient or a copy of the template image. Each frame draws
     * it under everything else, and onDraw draws nothing of the template while it is null.
     */
    private Bitmap mCopyBitmap;
    /**
     * Template being edited. Its pair stack is the draw order and undo history; most methods
     * assume it is non-null once addTemplate has run.
     */
    private Template mSelectedTemplate;
    /** for gestures */
    private RectSelectEntity currentRectSelect;
    /**
     * Time of the first tap or down, used for the 300 ms double-tap window.
     */
    private long time;

    /**
     * Checkerboard that onDraw paints behind the content when the template's solid color is 0 or
     * 0xFFFFFF.
     */
    private CheckerboardDrawable mBgTransparent;
    /**
     * Handle tool drawn around the selection. It reports which handle a down hit and stores
     * starting scale, clip and center values for the drag.
     */
    private ToolEntitySelected mToolEntitySelected;

    /**
     * Counts dropped move events in isPass; passing 3 ends a drop run.
     */
    private int countMove;

    /**
     * Paint handed to the tool when it draws its handles on the view canvas.
     */
    private Paint paintMenuSelected;
    /**
     * Host view shown by onProgress and hidden by goneProgress, for example when resizeEntity
     * finishes.
     */
    private View loadingModel;
    /**
     * Shape stamped along the border path by PathDashPathEffect, rebuilt by each border type that
     * uses stamps.
     */
    private Path mShapePath;
    /**
     * Auto-save timer in onDraw: the flag marks that the timer is armed, and timeDraw holds when
     * it was armed.
     */
    boolean firstTouchForDraw;
    long timeDraw;

    /**
     * Paint
     */
    private Paint borderPaint, overlayPaint;

    /**
     * Host undo and redo buttons. Several add methods, undo, redo and reset change their enabled
     * state without null checks, so setButtons must run before entities are added.
     */
    private ImageButton redoButton, undoButton;

    /**
     * Stays true until MoveListener reports the first move, which keeps onDraw's auto-save quiet
     * while a template is only being displayed.
     */
    boolean isFirstDraw = true;
    /**
     * Pixel size used by saveAllTemplate for the CUSTOM_SIZE resize type.
     */
    private Point custom_dimension;

    /**
     * False from a tap or down until ACTION_UP, so the auto-save timer pauses while a finger is
     * down.
     */
    boolean isOnTouchUp = true;


    Context context;

    /**
     * Vignette edge color computed by the live drawBlending from the background's center pixel.
     * The export variant reuses it as it stands.
     */
    private int color_vintage;
    /**
     * Live border settings, filled field by field from a DrawTemplate.MBorder by setBorder.
     */
    private Border mBorder;
    /**
     * Reused list of the two edge strips passed to setSystemGestureExclusionRects.
     */
    List<Rect> exclusionRects = new ArrayList<>();

    /**
     * Listener
     */
    private MotionViewCallback motionViewCallback;
    private boolean onThink_X = true, onThink_Y = true;
    /**
     * Thread that clear() waits for with join before tearing the view down.
     */
    private Thread mThread;
    /**
     * Interval between the last two accepted move events, used by isPass as its baseline.
     */
    private long lastDifference = 0;
    private boolean passX, passY = true;
    /**
     * A view-level pinch that zooms and pans the whole canvas, separate from the entity scale
     * detector.
     *
     * This detector is separate from scaleGestureDetector. It changes the view's own zoom and pan,
     * not any entity.
     */
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            onEndScaleZoomAllEntity();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks a canvas pinch as in progress before the first scale step is reported.
            onStartZoomAlEntities();
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The candidate zoom is the running zoom times this frame's factor. At zoom 4.8 a
            // factor of 1.05 gives 5.04, so the step is refused and zoom stays 4.8. A
            // ScaleGestureDetector that gets false keeps accumulating from the last handled span.
            float tmpScale = mScaleFactor * scaleGestureDetector.getScaleFactor();
            if (tmpScale >= 5.0f || tmpScale <= .4f)
                return false;
            mScaleFactor = tmpScale;
            // The focus is the midpoint of the two pointer positions recorded by
            // handleZoomAndTransEvent, not the detector's own focus.
            float mFocusX = (mLastX[0] + mLastX[1]) / 2.0f;
            float mFocusY = (mLastY[0] + mLastY[1]) / 2.0f;
            // Keeps the content point under the focus fixed on screen: new pan = focus - (focus -
            // pan) * factor. With focus 500, pan 100 and factor 1.5, the pan becomes 500 - 400 *
            // 1.5 = -100.
            float diffX = mFocusX - mDrawingTranslationX;
            float diffY = mFocusY - mDrawingTranslationY;
            mDrawingTranslationX = mFocusX - diffX * scaleGestureDetector.getScaleFactor();
            mDrawingTranslationY = mFocusY - diffY * scaleGestureDetector.getScaleFactor();
            // Clamps the new pan so that part of the content always stays on screen.
            checkBounds();
            invalidate();
            return true;
        }
    });
    /**
     * Last horizontal direction of the drag relative to its reference point in MoveListener: 0 for
     * right, 1 for left or level, -1 before any move.
     */
    private float signeX = -1f;
    private float signeY = -1f;
    /**
     * Event time of the last move accepted by isPass; zero at the start of a gesture.
     */
    private long lastTime = 0;
    /**
     * Focus of the first accepted move of a gesture. MoveListener compares later focus positions
     * against it. Zero means it has not been taken yet.
     */
    private float eventX = 0f;
    private float lasX;
    private float eventY = 0f;


    /**
     * Listener for events raised by this view. An implementor must provide every method, since
     * none of them has a default body.
     *
     * Export results come back through onExport. A null bitmap there means the export failed.
     *
     * These are hooks from the canvas view to its host, which reacts to selection, gestures, zoom
     * and export.
     *
     * Interface for Entity manipulation callback
     */
    public interface MotionViewCallback {
        /**
         * Reported after a selection change made with callbacks enabled, with the newly selected
         * entity.
         */
        void onEntitySelected(MotionEntity entity);
        /**
         * Called after an entity is added. The flag is true only when the call comes from
         * addEntityDuplicate.
         */
        void onAddEntity(boolean add);
        /**
         * Called when a down lands on the tool while the tool reports a click.
         */
        void onSelectTool();
        /**
         * Called after the delete handle hid the selected entity and pushed its DELETE pair.
         */
        void onDelete();
        /**
         * Called at the end of init(width, height), once the content bitmap and tool exist.
         */
        void onResize();
        /**
         * Called on every finger lift while a non-picker entity is selected, after its edit has
         * been committed.
         */
        void onUp();
        /**
         * Called when a handle drag starts and on every move that MoveListener accepts.
         */
        void onMove();
        /**
         * Called on each rotation step, from the rotate handle or from the two-finger rotate
         * detector.
         */
        void onRotate();
        /**
         * Called when a tap or a rubber band ends with exactly one entity selected.
         */
        void onTapEntity(MotionEntity entity);
        /**
         * Asks the host to create a copy. The view adds nothing itself; the host builds the copy
         * and adds it.
         */
        void onDuplicate(MotionEntity entity);
        /**
         * index is the template index passed to saveAllTemplate, or -1 when the background image
         * failed to load. alpha is true when the output config was chosen with alpha or a vintage
         * vignette was drawn.
         */
        void onExport(Bitmap bitmap, int index, boolean alpha);
        /**
         * Called on a second down within 300 ms that lands inside the enabled, visible selected
         * entity.
         */
        void onEntityDoubleTap(MotionEntity entity);
        /**
         * Called on finger lift with the picker's color, the MInterface it was opened with, and
         * the entity that opened it.
         */
        void onPickerColor(MInterface mInterface, int currentColor, MotionEntity entity);
        /**
         * Called when a selection change with callbacks ends with nothing selected.
         */
        void onEmptySelected();
        /**
         * Called when the tool icon handle is pressed.
         */
        void showTool();
        void vibration();
        /**
         * Called when a rubber band captured two or more entities and became a group.
         */
        void onSelectGroup();
        /**
         * Called after a double tap outside the selected entity, and when a tap clears the
         * selection.
         */
        void resetZoom();
        /**
         * Called on each corner-scale move and each pinch step, with the entity being resized.
         */
        void onSizeUpdate(MotionEntity entity);
        void onActiveZoom();
        void onDisactiveZoom();
        /**
         * Called from onDraw once redraws have paused for more than 1200 ms; see the timer there.
         */
        void onAutoSave();

    }


    /**
     * Views created in code replace the field-initialized canvas pinch detector with an equivalent
     * one before init, which creates the entity detectors and installs the touch listener.
     */
    public MotionView(Context context) {
        super(context);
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
                float scaleFactor = mScaleFactor * detector.getScaleFactor();
                if(scaleFactor >= 5 || scaleFactor <= .4f) {
                    return false;
                }
                mScaleFactor = scaleFactor;

                final float fx = (mLastX[0] + mLastX[1]) / 2;
                final float fy = (mLastY[0] + mLastY[1]) / 2;

                final float px = fx - mDrawingTranslationX;
                final float py = fy - mDrawingTranslationY;

                mDrawingTranslationX = fx - px * detector.getScaleFactor();
                mDrawingTranslationY = fy - py * detector.getScaleFactor();

                checkBounds();
                invalidate();
                return true;
            }
        });
        init(context);
    }

    /**
     * Inflated views keep the canvas pinch detector from the field initializer; its zoom limits
     * and focus rule match the ones built in the other constructors.
     */
    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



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
                float scaleFactor = mScaleFactor * detector.getScaleFactor();

                if (scaleFactor >= 5.0f || scaleFactor <= 0.4f) {
                    return false;
                }  else {
                    mScaleFactor = scaleFactor;
                }
                float midX = (mLastX[0] + mLastX[1]) / 2;
                float midY = (mLastY[0] + mLastY[1]) / 2;

                float focusShiftX = midX - mDrawingTranslationX;
                float focusShiftY = midY - mDrawingTranslationY;
                mDrawingTranslationX = (midX - focusShiftX * detector.getScaleFactor());
                mDrawingTranslationY = (midY - focusShiftY * detector.getScaleFactor());

                checkBounds();
                invalidate();
                return true;
            }
        });

        init(context);
    }

    public MotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public MotionEntity getSelectedEntity() {
       return selectedEntity ;
    }

    /**
     * Hides the handles and the selected entity's border while the host drags something;
     * onSelectUp shows both again.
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

    /**
     * Switches single-finger drags between panning the canvas (true) and editing entities (false).
     */
    public void setMoveZoom(boolean moveZoom) {

        this.isMoveZoom = moveZoom;
    }

    public boolean isMoveZoom() {
        return isMoveZoom;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    public boolean isScale() {
        return isScale;
    }
    public MotionEntity getLastEntitySelect() {
        return lastEntitySelect;
    }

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
    /**
     * Shows the loading view only if it is not already visible.
     */
    public void onProgress() {
         if(loadingModel != null && loadingModel.getVisibility() != View.VISIBLE)
                    loadingModel.setVisibility(View.VISIBLE);
    }

    public void setLoadingModel(View loadingModel) {
        this.loadingModel = loadingModel;
    }

    public void goneProgress() {
        if(loadingModel != null)
            loadingModel.setVisibility(View.GONE);
    }


    /**
     * Opens the color picker for an entity. It needs init(width, height) to have run, since it
     * uses the picker and bitmapCanvas. A picker left outside the content moves to the center and
     * is seeded with the center pixel. It is then pushed as a new ADD pair and selected, so it is
     * drawn and receives drags.
     */
    public void showPickerColor(MInterface mInterface, MotionEntity entity, PickerColorType pickerColorType) {
        pickerColorEntity.setInterface(mInterface);
        pickerColorEntity.setMotionEntity(entity);
        pickerColorEntity.setPickerColorType(pickerColorType);
        pickerColorEntity.setVisible(true);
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
     * picker, makes the owner entity the selection again with handles and border shown, and
     * removes the picker's first pair from the stack so it is neither drawn nor exported.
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
     * Exchanges two stack positions and renumbers both entities. For [A, B, C] with from 0 and to
     * 2: pairTo is C, removing index 0 gives [B, C], inserting C at 0 gives [C, B, C], removing
     * index 2 gives [C, B], and inserting A at 2 gives [C, B, A]. The same steps work when from is
     * greater than to.
     */
    public void swap(int from, int to) {
        Pair<MotionEntity, EntityAction> pairTo = mSelectedTemplate.getMotionEntityList().get(to);
        Pair<MotionEntity, EntityAction> pairFrom = mSelectedTemplate.getMotionEntityList().remove(from);
        mSelectedTemplate.getMotionEntityList().add(from,pairTo);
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
     * Remembers an entity and tab name for the host; selection changes never update them.
     */
    public void saveLastEntity(MotionEntity selectedEntity, String lastTabSelect) {
        this.lastEntitySelect = selectedEntity;
        this.lastTabSelect = lastTabSelect;
    }

    /**
     * Checkerboard drawn beneath the content when the template's solid color is 0 or 0xFFFFFF.
     */
    public void setTransparentBg(CheckerboardDrawable mBgTransparentLine) {
        mBgTransparent = mBgTransparentLine;
    }

    /**
     * Switches the overlay to a solid color, creating an overlay model first if the template has
     * none. The gradient is cleared because drawOverlay prefers a gradient whenever one is set.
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

    /**
     * Paints the overlay fill over the whole target, sized from the given bitmap, and sets
     * overlayPaint's alpha to the overlay opacity. setup and export then draw the background
     * through overlayPaint, so at opacity 128 the background shows at about half strength over the
     * fill. At opacity 255 no fill is drawn.
     */
    private void drawOverlay(Canvas canvas, Bitmap bitmap) {
        try {
            if (mSelectedTemplate.getOverlayModel() != null) {
                if (mSelectedTemplate.getOverlayModel().getOpacity() != 255) {
                    Gradient gradient = mSelectedTemplate.getOverlayModel().getGradient();
                    if (gradient != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();


                        // An unparsable color string makes Color.parseColor throw. The catch below
                        // then ends the overlay pass with nothing filled.
                        int[] colors = new int[gradient.getList().size()];
                        for (int i = 0; i < colors.length; i++) {
                            colors[i] = Color.parseColor(gradient.getList().get(i));
                        }
                        gradientDrawable.setColors(colors);
                        gradientDrawable.setGradientType(gradient.getGradientType());
                        // The radial radius is a fraction of the bitmap's shorter side: 0.5 on a
                        // 1080 by 1920 bitmap gives 540 pixels.
                        if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT)
                            gradientDrawable.setGradientRadius(gradient.getRadius() * Math.min(bitmap.getHeight(), bitmap.getWidth()));
                        gradientDrawable.setOrientation(gradient.getGradientOrientation());

                        gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        gradientDrawable.draw(canvas);
                    } else {
                        // The shared paint's color is restored so later drawing in the same pass
                        // keeps its own color.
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
     * Sets or clears the overlay gradient. The solid color is kept and takes over again when the
     * gradient is null.
     */
    public void updateOverlayModel(Gradient gradient) {
        if(getSelectedTemplate() != null) {
            if(getSelectedTemplate().getOverlayModel() == null)
                getSelectedTemplate().createOverlayModel();

            getSelectedTemplate().getOverlayModel().setGradient(gradient);
            updateUI();
        }
    }

    /**
     * Updates the stored opacity and overlayPaint together, so the next frame uses the new value
     * even when drawOverlay skips its fill.
     */
    public void updateOverlayModelOpacity(int value) {
        if (getSelectedTemplate() != null) {
            if (getSelectedTemplate().getOverlayModel() == null)
                getSelectedTemplate().createOverlayModel();

            getSelectedTemplate().getOverlayModel().setOpacity(value);
            overlayPaint.setAlpha(value);
            updateUI();
        }
    }


    /**
     * Replaces the overlay model outright. The argument must be non-null, since its opacity is
     * read at once.
     */
    public void addOverlayModel(OverlayModel overlayModel) {
        if(getSelectedTemplate() != null) {
            getSelectedTemplate().setOverlayModel(overlayModel);
            overlayPaint.setAlpha(overlayModel.getOpacity());
            updateUI();
        }
    }

    /**
     * Aligns every ADD entity of the current group to the group box. Center moves each entity's
     * center to the box center x, opposite moves each right edge to the box right, and normal
     * moves each left edge to the box left. The view redraws afterwards.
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

    /**
     * Marks the current rubber band as a kept group. Only unGroup clears the flag.
     */
    public void addToGroup() {
        if(currentRectSelect != null)
            currentRectSelect.setGroup(true);
    }

    public void unGroup() {
        if(currentRectSelect != null)
            currentRectSelect.setGroup(false);
    }

    /**
     * Asks the host to duplicate each member of the current group, one onDuplicate call per
     * entity.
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
     * Deletes each member of the current group through deletedEntity, which pushes one DELETE pair
     * per member, so undo restores them one at a time. The rectangle is dropped in every case.
     */
    public void deletedGroupEntity() {

        if(currentRectSelect != null)
            for (MotionEntity motionEntity : currentRectSelect.getListGroup())
                deletedEntity(motionEntity);

        rectSelectEntityList.remove(currentRectSelect);
        currentRectSelect = null;

    }

    /**
     * Forgets the current rubber band or group without changing its members.
     */
    public void unselectGroup() {
        if(currentRectSelect != null && rectSelectEntityList != null) {
            rectSelectEntityList.remove(currentRectSelect);
            currentRectSelect = null;
        }
    }

    /**
     * Bakes the blending effect into mCopyBitmap itself. mCopyBitmap must exist. The canvas is
     * created once and rebound on every call, in case the bitmap was replaced since.
     */
    public void updateBlending() {
        if(mCanvasCopy == null)
            mCanvasCopy = new Canvas(mCopyBitmap);

        mCanvasCopy.setBitmap(mCopyBitmap);
        drawBlending(mCanvasCopy);
    }

    /**
     * Frees everything sized to the current canvas before a resize: entity resources in both
     * stacks, the tool, the picker, bitmapCanvas, mCopyBitmap, the blending bitmap and the shared
     * noise cache. The stack pairs stay, so r_init followed by resizeEntity can rebuild the same
     * entities at a new size.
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

        // The blending bitmap is recycled only when not already recycled, and the reference is
        // cleared either way so the next resize loads it again.
        if(mSelectedTemplate != null && mSelectedTemplate.getmBlendingModel() != null && mSelectedTemplate.getmBlendingModel().getBitmap() != null) {
            if(!mSelectedTemplate.getmBlendingModel().getBitmap().isRecycled())
                mSelectedTemplate.getmBlendingModel().recycle();

            mSelectedTemplate.getmBlendingModel().setBitmap(null);
        }
    }

    /**
     * Final teardown step called by release(). It waits for mThread to finish, then drops
     * detectors, paints, buttons and the callback and detaches the touch listener.
     */
    private void clear() {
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

    /**
     * Per-view setup shared by every constructor. It must run before any touch, since the touch
     * listener depends on the four detectors created here.
     */
    private void init(Context context) {
        paintEntity = new Paint();
        // Forces software rendering for this view, which draws the BlurMaskFilter halos used by
        // the border types.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; this enables it so the composition in onDraw runs.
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


        // overlayPaint draws the background bitmap. Its alpha is the overlay opacity, which is
        // what lets the overlay fill show through the background.
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);

        // Entity detectors, each with one of the listener classes below. The canvas pinch detector
        // is separate and built in the field initializer or constructor.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotateListener());
        moveGestureDetector = new MoveGestureDetector(context, new MoveListener());
        gestureDetectorCompat = new GestureDetectorCompat(context, new TapsListener());
        setOnTouchListener(onTouchListener);

    }

    /**
     * Copies every field of the template border into mBorder and redraws. A resource id of -1
     * leaves the previous classic frame drawable in place.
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
     * Same copy as setBorder without the redraw, for callers that redraw later.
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


    /**
     * Hides the handles when they are visible, and redraws only in that case.
     */
    public void goneSelected() {
        if (mToolEntitySelected != null && mToolEntitySelected.isVisible()) {
            mToolEntitySelected.setVisible(false);
            updateUI();
        }
    }

    /**
     * Returns one more than the stack position of the last visible ADD entity before the target.
     * For [A ADD, X DELETE, B ADD] with target B, it returns 0 + 1 = 1. A target that comes first
     * among visible entries returns 0, and so does a missing or hidden target.
     */
    public int getIndexOfEntity(MotionEntity motionEntity) {
        int index = -1;
        for (int i = 0; i < getSelectedTemplate().getMotionEntityList().size(); i++) {
            Pair<MotionEntity, EntityAction> entity = getSelectedTemplate().getMotionEntityList().get(i);
            if (entity.second == EntityAction.ADD) {
                if (entity.first.isVisible()) {
                    if (entity.first == motionEntity) {
                        // one past the previous visible added entity
                        index++;
                        return index;
                    } else {
                        index = i;
                    }
                }
            }
        }
        return 0;
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    /**
     * Must be called before entities are added, since the add methods and undo change these
     * buttons without checking for null.
     */
    public void setButtons(ImageButton undoButton, ImageButton redoButton) {
        this.redoButton = redoButton;
        this.undoButton = undoButton;
    }

    /**
     * Moves the selection flag to motionEntity and redraws, without callbacks or tool changes.
     * Nothing happens when it is already selected.
     */
    public void addSelect(MotionEntity motionEntity) {
        if (motionEntity != this.selectedEntity) {
            if (this.selectedEntity != null) {
                this.selectedEntity.setIsSelected(false);
            }
            if (motionEntity != null) {
                motionEntity.setIsSelected(true);
            }
            this.selectedEntity = motionEntity;
            updateUI();
        }
    }

    /**
     * Adds through addStack, so the entity gets its stack index and a redraw, then selects it and
     * reports onAddEntity(false).
     */
    public void addEntity(MotionEntity motionEntity) {
        if (motionEntity != null) {
            initEntityBorder(motionEntity);
            addEntityToTemplate(motionEntity);
            addSelect(motionEntity);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    /**
     * Same as addEntity, but reports onAddEntity(true) so the host can treat the new entity as a
     * copy.
     */
    public void addEntityDuplicate(MotionEntity motionEntity) {
        if (motionEntity != null) {
            initEntityBorder(motionEntity);
            addEntityToTemplate(motionEntity);
            addSelect(motionEntity);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(true);
            }
        }
    }

    /**
     * Pushes the ADD pair directly, without the redraw that addStack does, and moves the selection
     * flags without callbacks. The caller must invalidate afterwards.
     */
    public void addEntityNoInvalid(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setBorderPaint(borderPaint);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            motionEntity.setWeakReference(this);
            motionEntity.setUpMotionEvent(true);
            undoButton.setEnabled(true);
            if (motionEntity != this.selectedEntity) {
                if (this.selectedEntity != null) {
                    this.selectedEntity.setIsSelected(false);
                }
                motionEntity.setIsSelected(true);
                this.selectedEntity = motionEntity;
            }

        }
    }

    /**
     * Same as addEntityNoInvalid, but leaves the selection and the entity's up-motion flag
     * untouched.
     */
    public void addEntityNoInvalidNoSelect(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setBorderPaint(borderPaint);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            motionEntity.setWeakReference(this);
            undoButton.setEnabled(true);

        }
    }

    /**
     * Links the entity back to this view, pushes its ADD pair through addStack and enables undo.
     */
    public void addEntityToTemplate(MotionEntity motionEntity) {
        motionEntity.setWeakReference(this);
        addStack(motionEntity, EntityAction.ADD);
        undoButton.setEnabled(true);
    }

    /**
     * Centers the entity on the canvas, adds it, selects it without a selection callback, and
     * reports the add.
     */
    public void addEntityAndPosition(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    /**
     * Like addEntityAndPosition, but the handles are hidden, so the new entity is selected without
     * showing its tools.
     */
    public void addEntityAndPositionNoSelect(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    /**
     * Centers and pushes the entity without selecting it or redrawing. The add is reported only
     * when isNotify is true.
     */
    public void addEntityAndPositionNoSelect(MotionEntity motionEntity, boolean isNotify) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            initialTranslateAndScale(motionEntity);
            undoButton.setEnabled(true);
            getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
            motionEntity.setIndex(getSelectedTemplate().getMotionEntityList().size() - 1);
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null && isNotify) {
                motionViewCallback.onAddEntity(false);
            }
        }
    }

    /**
     * Places the entity at a random cell instead of the center. nextInt(6) returning 2 gives 0.3
     * of the canvas on that axis. The entity is then added and selected with hidden handles.
     */
    public void addEntityAndPositionNoSelectRandom(MotionEntity motionEntity) {
        if (motionEntity != null) {
            motionEntity.setWeakReference(this);
            initEntityBorder(motionEntity);
            float x = (random.nextInt(6) + 1) / 10f;
            float y = (random.nextInt(6) + 1) / 10f;
            motionEntity.moveToPos(x, y);
            addEntityToTemplate(motionEntity);
            selectEntity(motionEntity, false);
            if (mToolEntitySelected != null)
                mToolEntitySelected.setVisible(false);
            if (motionViewCallback != null) {
                motionViewCallback.onAddEntity(false);
            }

        }
    }

    /**
     * Builds the dashed paint every entity uses for its selection border. The stroke is 0.78
     * percent of the smaller screen side, truncated, so 1080 gives 8 pixels. Dashes are 1.2
     * percent on and 1 percent off of canvasMinSize, so 12 and 10 pixels on a 1000 pixel canvas.
     * It must run after canvasMinSize is set.
     */
    private void initBorderEntity() {
        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        float sizeBorderRatio = 0.0078f;
        int sizeBorderPx = (int) (minScreenSize * sizeBorderRatio);
        float dashOnRatio = 0.012f, dashOffRatio = 0.01f;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(sizeBorderPx);
        borderPaint.setAntiAlias(true);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{dashOnRatio * canvasMinSize, dashOffRatio * canvasMinSize}, 0));
    }

    private void initEntityBorder(MotionEntity entity) {
        entity.setBorderPaint(borderPaint);
    }

    /**
     * Sets up the editor for a content size; it does nothing when either side is not positive. It
     * creates the picker, the offscreen bitmap and the tool, builds the border paint, centers the
     * content at zoom 1, and reports onResize.
     */
    public void init(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        // These pan values are placeholders; privateSetBGBitmap replaces them at the end by
        // centering the bitmap.
        this.mDrawingTranslationY = 1f;
        this.mDrawingTranslationX = 1;
        this.mScaleFactor = 1;
        this.contentWidth = width;
        this.contentHeight = height;
        // A fresh picker sized to the content replaces any earlier one.
        pickerColorEntity = new PickerColorEntity(new Layer(), width, height);
        this.canvasMinSize = Math.min(width, height);
        this.bitmapCanvas = Bitmap.createBitmap(width, height, Utils.getConfig(true));
        this.mCanvas = new Canvas(bitmapCanvas);

        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        // The handle tool is created from the smaller screen side, not from the content size.
        mToolEntitySelected = new ToolEntitySelected(getContext(), minScreenSize, Utils.getConfig(true));

        initBorderEntity();
        privateSetBGBitmap(bitmapCanvas);
        if (motionViewCallback != null) {
            motionViewCallback.onResize();
        }
    }

    /**
     * Resize variant of init. It performs the same setup without building a new border paint or
     * calling onResize, then resizeEntity walks the stack and rebuilds every entity for the new
     * size.
     */
    public void r_init(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        this.mDrawingTranslationY = 1f;
        this.mDrawingTranslationX = 1;
        this.mScaleFactor = 1;
        this.contentWidth = width;
        this.contentHeight = height;
        pickerColorEntity = new PickerColorEntity(new Layer(), width, height);
        this.canvasMinSize = Math.min(width, height);
        this.bitmapCanvas = Bitmap.createBitmap(width, height, Utils.getConfig(true));
        this.mCanvas = new Canvas(bitmapCanvas);

        int minScreenSize = Utils.getMinScreenDimension(Utils.getActivity(getContext()));
        mToolEntitySelected = new ToolEntitySelected(getContext(), minScreenSize, Utils.getConfig(true));
        privateSetBGBitmap(bitmapCanvas);
        resizeEntity(0, width, height);
    }

    /**
     * Returns 1 when there is no bitmap, so the many divisions by this value never divide by zero.
     */
    public int getmWidth() {
        return bitmapCanvas != null ? bitmapCanvas.getWidth() : 1;
    }

    public int getmHeight() {
        return bitmapCanvas != null ? bitmapCanvas.getHeight() : 1;
    }

    /**
     * Gesture exclusion is recomputed only when the bounds actually changed.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            updateGestureExclusion();
        }
    }

    /**
     * From Android Q on, excludes strips as wide as the system gesture insets on the left and
     * right edges, so edge drags reach this view instead of the system gesture. A left inset of 40
     * gives Rect(0, 0, 40, height). Failures such as missing window insets are caught.
     */
    private void updateGestureExclusion() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exclusionRects.clear();
                Insets gestureInsets = getRootWindowInsets().getSystemGestureInsets();

                Rect leftRect = new Rect(0, 0, gestureInsets.left, getHeight());
                Rect rightRect = new Rect((getWidth() - gestureInsets.right), 0, getWidth(), getHeight());

                exclusionRects.add(leftRect);
                exclusionRects.add(rightRect);

                setSystemGestureExclusionRects(exclusionRects);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        updateGestureExclusion();
    }

    /**
     * Draws the composed template through the view transform. Nothing but the FrameLayout drawing
     * happens without a template, bitmapCanvas or mCopyBitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectedTemplate != null) {
            if (bitmapCanvas == null || mCopyBitmap == null)
                return;
            try {
                // Order matters here: clip in view space, translate by padding plus pan, then
                // scale. The final clip is therefore in content pixels and matches the
                // bitmapCanvas size.
                canvas.clipRect(getPaddingStart(), getPaddingTop(),
                        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
                canvas.scale(mScaleFactor, mScaleFactor);
                canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                // The checkerboard is drawn only for solid colors 0 or 0xFFFFFF, beneath the
                // composed bitmap.
                if (mBgTransparent != null && getSelectedTemplate() != null && (getSelectedTemplate().getSolidColor() == 0 || getSelectedTemplate().getSolidColor() == 0xFFFFFF))
                    mBgTransparent.mDraw(canvas);

                // Counts frames. saveTemplate reads this count when an export finishes.
                Common.countMotion++;
                setup(canvas);
                // Auto-save timer. After the first move has been reported, and only with no zoom,
                // no pan and no finger down, a redraw arms the timer; a redraw more than 1200 ms
                // after arming calls onAutoSave. A redraw at t = 0 arms, one at 500 re-arms at
                // 500, and one at 1800 saves.
                if (!isFirstDraw && motionViewCallback != null) {
                    if (!isZoom() && !isMoveZoom() && isOnTouchUp) {
                        if (firstTouchForDraw && System.currentTimeMillis() - timeDraw > 1200) {
                            firstTouchForDraw = false;
                            motionViewCallback.onAutoSave();
                        } else {
                            firstTouchForDraw = true;
                            timeDraw = System.currentTimeMillis();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    private void setupZoom(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
    }

    private void setupZoom(Canvas canvas, float mScale) {

        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.scale(mScale, mScale);
        canvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
    }

    private void restoreZoom(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingStart(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingStart() + mDrawingTranslationX, getPaddingTop() + mDrawingTranslationY);
        canvas.clipRect(0, 0, contentWidth, contentHeight);
    }

    /**
     * Draws a blurred halo in the shadow color around the given path when the factor is positive.
     * The blur radius is canvas width times the factor, so 0.02 on 1080 gives 21.6. It is drawn
     * before the fill, so the fill covers the inside and only the outer blur shows. The shader is
     * cleared first and not restored.
     */
    private void checkShadowOuter(Canvas canvas, Path mPath) {
        if (mBorder.getFactorShadowOuter() > 0) {
            paintEntity.setShader(null);
            int pColor = paintEntity.getColor();
            paintEntity.setColor(mBorder.getColor_shadow_outer());
            paintEntity.setMaskFilter(new BlurMaskFilter(canvas.getWidth() * mBorder.getFactorShadowOuter(), BlurMaskFilter.Blur.OUTER));
            canvas.drawPath(mPath, paintEntity);
            paintEntity.clearShadowLayer();
            paintEntity.setColor(pColor);
            paintEntity.setMaskFilter(null);
        }
    }

    /**
     * Draws the template border on the live offscreen canvas. Only the block matching mBorder's
     * frame type draws. Paint alpha becomes the border opacity for the pass and is restored at the
     * end. Widths come from canvas.getWidth and heights from getmHeight; both are the same here
     * because mCanvas is bound to bitmapCanvas.
     */
    private void mDrawBorder(Canvas canvas, int size_min_top) {
        if(this.mBorder==null||this.mPath==null)
            return;
        int alpha = paintEntity.getAlpha();
        this.paintEntity.setAlpha(this.mBorder.getOpacity());
        // Top band from y 0 down to inner times height. Inner 0.1 on a 1920 pixel canvas gives a
        // 192 pixel band. The halo is drawn first, under the band.
        if (this.mBorder.getFrameType() == FrameType.TOP_RECT) {
            int color=paintEntity.getColor();
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(canvas.getWidth(), 0);
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.close();
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    // The gradient runs from transparent at the band's lower edge to the full
                    // inner color a factor of the band height above it, clamped beyond that.
                    // Factor 0.5 on a 192 pixel band is transparent at 192 and full at 96 and
                    // above.
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posY1=(this.mBorder.getInner() *  getmHeight());
                    float posY0=posY1-this.mBorder.getFactorGradient() *posY1;
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Bottom band from inner times height to the bottom, so here inner marks where the band
        // starts: 0.9 covers the last tenth.
        if (this.mBorder.getFrameType() == FrameType.BOTTOM_RECT) {
            mPath.reset();
            mPath.moveTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int[] colors = {0, this.mBorder.getColor_inner()};
                    float posY0 = (this.mBorder.getInner() * getmHeight());
                    // Transparent at the band's top edge, full color a factor of the band height
                    // below it. Height 1000, inner 0.9 and factor 0.5 give transparent at 900 and
                    // full from 950 down.
                    float posY1 = posY0+(getmHeight() - posY0)* this.mBorder.getFactorGradient();
                    float posX1 = (canvas.getWidth() / 2.0f);
                    float posX0 = (canvas.getWidth() / 2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX0, posY0, posX1, posY1, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader(linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setColor(color);
            paintEntity.setShader(null);
        }
        // Two bands. The lower one starts at outer times height in the outer color; the upper one
        // ends at inner times height in the inner color. Each gets its own halo and gradient,
        // fading toward the middle of the canvas.
        if (this.mBorder.getFrameType() == FrameType.BOTTOM_TOP_RECT) {
            mPath.reset();
            mPath.moveTo(0, (this.mBorder.getOuter() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getOuter() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_outer());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0){
                    int colors[]={0,this.mBorder.getColor_outer()};
                    float posY0=(this.mBorder.getOuter() *  getmHeight());
                    float posY1=posY0+(getmHeight()-posY0)*this.mBorder.getFactorGradient();
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX0, posY0, posX1, posY1, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(canvas.getWidth(), 0);
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.close();
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posY1=(this.mBorder.getInner() *  getmHeight());
                    float posY0=posY1-this.mBorder.getFactorGradient() *posY1;
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Left band from x 0 to inner times width, fading from transparent at its inner edge to
        // full color toward the left side.
        if (this.mBorder.getFrameType() == FrameType.LEFT_RECT) {
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                        if(this.mBorder.getFactorGradient()!=0.0f){
                            int colors[]={0,this.mBorder.getColor_inner()};
                            float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                            float posX0=posX1-this.mBorder.getFactorGradient()*posX1;
                            float posY1=((getmHeight()/2.0f));
                            float posY0=((getmHeight()/2.0f));
                            LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                            paintEntity.setShader( linearGradient);
                        }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Right band from inner times width to the right edge, so inner marks where it begins. The
        // gradient is transparent at that edge and reaches full color a factor of the band width
        // further right.
        if (this.mBorder.getFrameType() == FrameType.RIGHT_RECT) {
            mPath.reset();
            mPath.moveTo(canvas.getWidth(), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                    float posX2=(canvas.getWidth()-posX1)* this.mBorder.getFactorGradient();
                    float posX0=posX1+ posX2 ;
                    float posY1=((getmHeight()/2.0f));
                    float posY0=((getmHeight()/2.0f));
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Left band of inner width in the inner color, and right band starting at outer times
        // width in the outer color, each with its own halo and gradient.
        if (this.mBorder.getFrameType() == FrameType.RIGHT_LEFT_RECT) {
                mPath.reset();
                mPath.moveTo(0, 0);
                mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
                mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
                mPath.lineTo(0, getmHeight());
                mPath.close();
                checkShadowOuter(canvas, mPath);
                int color=paintEntity.getColor();
                paintEntity.setColor(this.mBorder.getColor_inner());
                if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                    float posX0=posX1-this.mBorder.getFactorGradient()*posX1;
                    float posY1=((getmHeight()/2.0f));
                    float posY0=((getmHeight()/2.0f));
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
                canvas.drawPath(mPath, paintEntity);
                mPath.reset();
                mPath.moveTo(canvas.getWidth(), 0);
                mPath.lineTo((this.mBorder.getOuter() *  canvas.getWidth()), 0);
                mPath.lineTo((this.mBorder.getOuter() *  canvas.getWidth()), getmHeight());
                mPath.lineTo(canvas.getWidth(), getmHeight());
                mPath.close();
                checkShadowOuter(canvas, mPath);
                paintEntity.setColor(this.mBorder.getColor_outer());
                if (this.mBorder.isGradient()) {
                    if(this.mBorder.getFactorGradient()!=0.0f){
                        int colors[]={0,this.mBorder.getColor_outer()};
                        float posX1=(this.mBorder.getOuter() *  canvas.getWidth());
                        float posX2=(canvas.getWidth()-posX1)* this.mBorder.getFactorGradient();
                        float posX0=posX1+posX2;
                        float posY1=((getmHeight()/2.0f));
                        float posY0=((getmHeight()/2.0f));
                        LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                        paintEntity.setShader( linearGradient);
                    }
                }
                canvas.drawPath(mPath, paintEntity);
                paintEntity.setShader(null);
                paintEntity.setColor(color);
                paintEntity.setMaskFilter(null);
            }

        // Corner marks: lines run from the top-left corner along the top and left sides, and from
        // the bottom-right corner along the bottom and right sides, each inner times the side
        // length. The stroke is 2 percent of the size, and each line fades from the inner color
        // through two variants made by Utils.getHexColor.
        if (this.mBorder.getFrameType() == FrameType.CAPTURE_LINE) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.02f);
            int[] colors = new int[]{this.mBorder.getColor_inner(),Utils.getHexColor(this.mBorder.getColor_inner(),100),Utils.getHexColor(this.mBorder.getColor_inner(),10)};
            LinearGradient linearGradientW= new LinearGradient(0,0, (this.mBorder.getInner() *  getmWidth()),0, colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientW);
            canvas.drawLine(0, 0, (this.mBorder.getInner() *  getmWidth()), 0, paintEntity);
            LinearGradient linearGradientH= new LinearGradient(0,0, 0 , (this.mBorder.getInner() *  getmHeight()), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientH);
            canvas.drawLine(0, 0, 0 , (this.mBorder.getInner() *  getmHeight()), paintEntity);

            LinearGradient linearGradientWD= new LinearGradient(getmWidth(),getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()),getmHeight(), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientWD);
            canvas.drawLine(getmWidth(), getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()), getmHeight(), paintEntity);

            LinearGradient linearGradientHD= new LinearGradient(getmWidth(),getmHeight(), getmWidth() , (getmHeight()-this.mBorder.getInner() *  getmHeight()), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientHD);
            canvas.drawLine(getmWidth(), ( getmHeight()-this.mBorder.getInner() *  getmHeight()), getmWidth() , getmHeight(), paintEntity);
            // The optional halo is drawn in black over the same four lines, not in the border's
            // shadow color.
            if(this.mBorder.getFactorShadowOuter()>0.0f) {
                paintEntity.setShader(null);
                paintEntity.setColor(Color.BLACK);
                paintEntity.setMaskFilter(new BlurMaskFilter(( canvas.getWidth()*this.mBorder.getFactorShadowOuter()), BlurMaskFilter.Blur.OUTER));
                canvas.drawLine(0, 0, (this.mBorder.getInner() *  getmWidth()), 0, paintEntity);
                canvas.drawLine(0, 0, 0 , (this.mBorder.getInner() *  getmHeight()), paintEntity);
                canvas.drawLine(getmWidth(), getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()), getmHeight(), paintEntity);
                canvas.drawLine(getmWidth(), ( getmHeight()-this.mBorder.getInner() *  getmHeight()), getmWidth() , getmHeight(), paintEntity);
                paintEntity.setMaskFilter(null);
            }

            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
            paintEntity.setShader(null);

        }
        // Two hand-drawn corner ticks. From a point 6 percent in from the top-left, one stroke
        // goes toward the top edge and one goes down; the mirrored pair starts 6 percent in from
        // the bottom-right. The stroke is 0.8 percent of the size, and the paint returns to FILL
        // afterwards.
        if (this.mBorder.getFrameType() == FrameType.CAPTURE_LINE_HAND) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float factorSpaceX=0.06f;
            float factorSpaceY=0.06f;
            float factorSquareX=0.03f;
            float posX=getmWidth()*factorSpaceX;
            float posY=getmHeight()*factorSpaceY;
            float dxSquare=getmWidth()*this.mBorder.getInner();
            mPath.reset();
            mPath.moveTo( posX , posY);
            mPath.lineTo(posX+dxSquare, getmHeight()*factorSquareX);

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(0.07f), (posY+getmHeight()*0.3f));
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);

            posX=getmWidth()*(1-factorSpaceX);
            posY=getmHeight()*(1-factorSpaceY);
            mPath.reset();
            mPath.moveTo( posX, posY);
            mPath.lineTo( posX-dxSquare, getmHeight()*(1-factorSquareX));

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(1-0.07f), getmHeight()*0.7f);
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
        }
        // Four thin closed triangles near the edges, filled with the paint's current style.
        // sizeCut is a tenth of inner times width and sets their short sides.
        if (this.mBorder.getFrameType() == FrameType.BORDER_BOOBK_PATH) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();

            float marginX=getmWidth()*0.01f;
            float marginY=getmHeight()*0.01f;
            float marginX2=getmWidth()*0.02f;

            float sizeCut=(this.mBorder.getInner()*getmWidth())*0.1f;

            mPath.reset();
            mPath.moveTo( sizeCut , marginY);
            mPath.lineTo(marginX, marginY);
            mPath.lineTo(marginX2, marginY+getmHeight()*0.7f);
            mPath.close();
            mPath.moveTo( sizeCut , marginY);
            mPath.lineTo(getmWidth()-marginX, sizeCut );
            mPath.lineTo(getmWidth()-marginX, marginY );
            mPath.close();

            mPath.moveTo( marginX2 ,getmHeight()- sizeCut);
            mPath.lineTo(marginX2, getmHeight()-marginY);
            mPath.lineTo(getmWidth()-marginX, getmHeight()-sizeCut*0.3f);
            mPath.close();
            mPath.moveTo( getmWidth()-sizeCut ,getmHeight()-sizeCut*0.3f);
            mPath.lineTo(getmWidth()-marginX, getmHeight()-sizeCut*0.3f);
            mPath.lineTo(getmWidth()-marginX, getmHeight()*0.3f);
            mPath.close();

            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
        }
        // Same corner ticks as the hand-drawn type, but stamped with small circles. The radius is
        // 0.8 percent of the size and the spacing 4 percent, so with size 1000 circles of radius 8
        // sit every 40 pixels.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CAPTURE_CIRCLE) {
            mShapePath.reset();
            mShapePath.addCircle(0,0,size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            // ROTATE style turns each stamp to follow the direction of the path.
            PathDashPathEffect pathDashPathEffect= new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX=0.06f;
            float factorSpaceY=0.06f;
            float factorSquareX=0.03f;
            float posX=getmWidth()*factorSpaceX;
            float posY=getmHeight()*factorSpaceY;
            float dxSquare=getmWidth()*this.mBorder.getInner();
            mPath.reset();
            mPath.moveTo( posX , posY);
            mPath.lineTo(posX+dxSquare, getmHeight()*factorSquareX);

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(0.07f), (posY+getmHeight()*0.3f));

            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);

            posX=getmWidth()*(1-factorSpaceX);
            posY=getmHeight()*(1-factorSpaceY);
            mPath.reset();
            mPath.moveTo( posX, posY);
            mPath.lineTo( posX-dxSquare, getmHeight()*(1-factorSquareX));

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(1-0.07f), getmHeight()*0.6f);

            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Two dotted horizontal lines, inset 4 percent from each side, at inner times height from
        // the top and from the bottom.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_TOP_BOTTOM) {
            mShapePath.reset();
            mShapePath.addCircle(0, 0, size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * factorSpaceX;
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posR, posT);
            mPath.moveTo(posL, posB);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Two dotted vertical lines at inner times width from the left and from the right, inset 4
        // percent from top and bottom.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_LEFT_RIGHT) {
            mShapePath.reset();
            mShapePath.addCircle(0, 0, size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * factorSpaceX;
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posL, posB);
            mPath.moveTo(posR, posT);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Placed like the circle left-right type, but stamped with small rectangles of 1.6 by 0.8
        // percent of the size.
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_LEFT_RIGHT) {
            mShapePath.reset();
            mShapePath.addRect(0, 0,  size_min_top * 0.016f,size_min_top * 0.008f,Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * factorSpaceX;
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posL, posB);
            mPath.moveTo(posR, posT);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Rectangle stamps along two horizontal lines, placed like the circle top-bottom type.
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_TOP_BOTTOM) {
            mShapePath.reset();
            mShapePath.addRect(0, 0,  size_min_top * 0.016f,size_min_top * 0.008f,Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * factorSpaceX;
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posR, posT);
            mPath.moveTo(posL, posB);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Dashed rectangle inset by inner on every side. The stroke is 0.8 percent, with dashes
        // 1.6 percent on and 1 percent off, so 16 and 10 pixels at size 1000.
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT) {
            float strokeWidth =paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float[] floatArray=new float[2];
            floatArray[0]=(size_min_top * 0.016f);
            floatArray[1]=(size_min_top * 0.01f);
            DashPathEffect pathDashPathEffect= new DashPathEffect(floatArray,0);
            paintEntity.setPathEffect(pathDashPathEffect);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();

            mPath.addRect(posL, posT,posR,posB,Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Dotted rectangle inset by inner on every side, stamped with the same circles as the
        // other circle types.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_SPLIT) {
            mShapePath.reset();
            mShapePath.addCircle(0,0,size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect= new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float strokeWidth =paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();

            mPath.addRect(posL, posT,posR,posB,Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Plain stroked rectangle inset by inner on every side, 0.7 percent of the size wide.
        if (this.mBorder.getFrameType() == FrameType.OUTLINE) {
            float strokeWidth = paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.007f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR = getmWidth() - posL;
            float posB = getmHeight() - posT;
            mPath.reset();

            mPath.addRect(posL, posT, posR, posB, Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
            paintEntity.setShader(null);
        }

        // Opacity and mask filter are reset for whatever draws next with the shared paint.
        this.paintEntity.setAlpha(alpha);
        this.paintEntity.setMaskFilter(null);
    }

    /**
     * Draws the current border frame; size scales stroke widths, dash shapes and spacing.
     */
    private void drawBorder(Canvas canvas, int size) {
        // Export version of the border, with the same frame types and proportions as mDrawBorder.
        // Every coordinate comes from the target canvas, so it fits an export bitmap of any size.
        if (mBorder != null && this.mPath != null) {
            int alpha = this.paintEntity.getAlpha();
            this.paintEntity.setAlpha(mBorder.getOpacity());
            if (mBorder.getFrameType() == FrameType.TOP_RECT) {
                int color = this.paintEntity.getColor();
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                // The gradient applies only when it is enabled and its factor is non-zero,
                // matching the nested checks in the live version.
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.BOTTOM_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start + (canvas.getHeight() - start) * mBorder.getFactorGradient();
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setColor(color);
                this.paintEntity.setShader(null);
            }
            if (mBorder.getFrameType() == FrameType.BOTTOM_TOP_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, mBorder.getOuter() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), mBorder.getOuter() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_outer());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_outer()};
                    float start = mBorder.getOuter() * canvas.getHeight();
                    float end = start + (canvas.getHeight() - start) * mBorder.getFactorGradient();
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.LEFT_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.RIGHT_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start + (canvas.getWidth() - start) * mBorder.getFactorGradient();
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.RIGHT_LEFT_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.mPath.reset();
                this.mPath.moveTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getOuter() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getOuter() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_outer());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_outer()};
                    float start = mBorder.getOuter() * canvas.getWidth();
                    float end = start + (canvas.getWidth() - start) * mBorder.getFactorGradient();
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
                this.paintEntity.setMaskFilter(null);
            }
            // Sizes here come from canvas.getWidth and getHeight. During export, clearAllEntity
            // has already recycled bitmapCanvas, so getmWidth would report 1.
            if (mBorder.getFrameType() == FrameType.CAPTURE_LINE) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                this.paintEntity.setStrokeWidth(size * 0.02F);
                int[] colors = {mBorder.getColor_inner(), Utils.getHexColor(mBorder.getColor_inner(), 100),
                        Utils.getHexColor(mBorder.getColor_inner(), 10)};
                this.paintEntity.setShader(new LinearGradient(0.0F, 0.0F, mBorder.getInner() * canvas.getWidth(), 0.0F,
                        colors, null, Shader.TileMode.CLAMP));
                float inner = mBorder.getInner();
                canvas.drawLine(0.0F, 0.0F, canvas.getWidth() * inner, 0.0F, this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, mBorder.getInner() * canvas.getHeight(),
                        colors, null, Shader.TileMode.CLAMP));
                float innerVertical = mBorder.getInner();
                canvas.drawLine(0.0F, 0.0F, 0.0F, canvas.getHeight() * innerVertical, this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(canvas.getWidth(), canvas.getHeight(),
                        canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(), colors, null,
                        Shader.TileMode.CLAMP));
                canvas.drawLine(canvas.getWidth(), canvas.getHeight(),
                        canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(),
                        this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(canvas.getWidth(), canvas.getHeight(), canvas.getWidth(),
                        canvas.getHeight() - mBorder.getInner() * canvas.getHeight(), colors, null, Shader.TileMode.CLAMP));
                canvas.drawLine(canvas.getWidth(), canvas.getHeight() - mBorder.getInner() * canvas.getHeight(),
                        canvas.getWidth(), canvas.getHeight(), this.paintEntity);
                if (mBorder.getFactorShadowOuter() > 0.0F) {
                    this.paintEntity.setShader(null);
                    // The shader is cleared first so that this solid color is used instead of the
                    // last gradient.
                    this.paintEntity.setColor(Color.BLACK);
                    this.paintEntity.setMaskFilter(new BlurMaskFilter(canvas.getWidth() * mBorder.getFactorShadowOuter(),
                            BlurMaskFilter.Blur.OUTER));
                    float shadowInner = mBorder.getInner();
                    canvas.drawLine(0.0F, 0.0F, canvas.getWidth() * shadowInner, 0.0F, this.paintEntity);
                    float shadowInnerVertical = mBorder.getInner();
                    canvas.drawLine(0.0F, 0.0F, 0.0F, canvas.getHeight() * shadowInnerVertical, this.paintEntity);
                    canvas.drawLine(canvas.getWidth(), canvas.getHeight(),
                            canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(),
                            this.paintEntity);
                    canvas.drawLine(canvas.getWidth(), canvas.getHeight() - mBorder.getInner() * canvas.getHeight(),
                            canvas.getWidth(), canvas.getHeight(), this.paintEntity);
                    this.paintEntity.setMaskFilter(null);
                }
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
                this.paintEntity.setShader(null);
            }
            if (mBorder.getFrameType() == FrameType.CAPTURE_LINE_HAND) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                this.paintEntity.setStrokeWidth(size * 0.008F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float startX = canvas.getWidth() * 0.06F;
                float startY = canvas.getHeight() * 0.06F;
                float length = mBorder.getInner() * canvas.getWidth();
                this.mPath.reset();
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(startX + length, canvas.getHeight() * 0.03F);
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(canvas.getWidth() * 0.07F, startY + canvas.getHeight() * 0.3F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                float endX = canvas.getWidth() * 0.94F;
                float endY = canvas.getHeight() * 0.94F;
                this.mPath.reset();
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(endX - length, canvas.getHeight() * 0.97F);
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(canvas.getWidth() * 0.93F, canvas.getHeight() * 0.7F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_BOOBK_PATH) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                float marginX = canvas.getWidth() * 0.01F;
                float marginY = canvas.getHeight() * 0.01F;
                float offsetX = canvas.getWidth() * 0.02F;
                float cornerSize = mBorder.getInner() * canvas.getWidth() * 0.1F;
                this.mPath.reset();
                this.mPath.moveTo(cornerSize, marginY);
                this.mPath.lineTo(marginX, marginY);
                this.mPath.lineTo(offsetX, canvas.getHeight() * 0.7F + marginY);
                this.mPath.close();
                this.mPath.moveTo(cornerSize, marginY);
                this.mPath.lineTo(canvas.getWidth() - marginX, cornerSize);
                this.mPath.lineTo(canvas.getWidth() - marginX, marginY);
                this.mPath.close();
                this.mPath.moveTo(offsetX, canvas.getHeight() - cornerSize);
                this.mPath.lineTo(offsetX, canvas.getHeight() - marginY);
                float rightX = canvas.getWidth() - marginX;
                float height = canvas.getHeight();
                float shortOffset = cornerSize * 0.3F;
                mPath.lineTo(rightX, height - shortOffset);
                this.mPath.close();
                this.mPath.moveTo(canvas.getWidth() - cornerSize, canvas.getHeight() - shortOffset);
                this.mPath.lineTo(canvas.getWidth() - marginX, canvas.getHeight() - shortOffset);
                this.mPath.lineTo(canvas.getWidth() - marginX, canvas.getHeight() * 0.3F);
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CAPTURE_CIRCLE) {
                this.mShapePath.reset();
                mShapePath.addCircle(0.0F, 0.0F, size * 0.008F, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float startX = canvas.getWidth() * 0.06F;
                float startY = canvas.getHeight() * 0.06F;
                float length = mBorder.getInner() * canvas.getWidth();
                this.mPath.reset();
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(startX + length, canvas.getHeight() * 0.03F);
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(canvas.getWidth() * 0.07F, startY + canvas.getHeight() * 0.3F);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                float endX = canvas.getWidth() * 0.94F;
                float endY = canvas.getHeight() * 0.94F;
                this.mPath.reset();
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(endX - length, canvas.getHeight() * 0.97F);
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(canvas.getWidth() * 0.93F, canvas.getHeight() * 0.6F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_TOP_BOTTOM) {
                this.mShapePath.reset();
                mShapePath.addCircle(0.0F, 0.0F, size * 0.008F, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * 0.04F;
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(right, top);
                this.mPath.moveTo(left, bottom);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_LEFT_RIGHT) {
                this.mShapePath.reset();
                mShapePath.addCircle(0.0F, 0.0F, size * 0.008F, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * 0.04F;
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(left, bottom);
                this.mPath.moveTo(right, top);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_LEFT_RIGHT) {
                this.mShapePath.reset();
                mShapePath.addRect(0.0F, 0.0F, size * 0.016F, size * 0.008F, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * 0.04F;
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(left, bottom);
                this.mPath.moveTo(right, top);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_TOP_BOTTOM) {
                this.mShapePath.reset();
                mShapePath.addRect(0.0F, 0.0F, size * 0.016F, size * 0.008F, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * 0.04F;
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(right, top);
                this.mPath.moveTo(left, bottom);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT) {
                float strokeWidth = this.paintEntity.getStrokeWidth();
                paintEntity.setStrokeWidth(size * 0.008F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float[] intervals = {0.016F * size, size * 0.01F};
                this.paintEntity.setPathEffect(new DashPathEffect(intervals, 0.0F));
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_SPLIT) {
                this.mShapePath.reset();
                // The stroke width equals the circle radius, 0.8 percent of the size.
                float radius = size * 0.008F;
                mShapePath.addCircle(0.0F, 0.0F, radius, Path.Direction.CCW);
                mAdvance = size * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float strokeWidth = this.paintEntity.getStrokeWidth();
                this.paintEntity.setStrokeWidth(radius);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.OUTLINE) {
                float strokeWidth = this.paintEntity.getStrokeWidth();
                this.paintEntity.setStrokeWidth(size * 0.007F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
                this.paintEntity.setShader(null);
            }
            this.paintEntity.setAlpha(alpha);
            this.paintEntity.setMaskFilter(null);
        }
    }

    public DrawTemplate.ShapeMaskInTemplate getShapeMaskEntity() {
        return shapeMaskEntity;
    }

    /**
     * Smaller side of the content in pixels, as set by init or r_init.
     */
    public int getCanvasMinSize() {
        return canvasMinSize;
    }





    /**
     * Rebuilds the frame on every draw. The order inside bitmapCanvas is fixed: erase, overlay
     * fill, background, vintage vignette, border, entities. This keeps the vignette from darkening
     * entities and keeps the fill from covering the background. The handles and the rubber band
     * are drawn after bitmapCanvas has been copied to the view canvas.
     */
    private void setup(Canvas canvas) {


        if (mCanvas == null)
            mCanvas = new Canvas();
        // setBitmap rebinds the canvas in case bitmapCanvas was replaced, and eraseColor clears
        // the previous frame so removed entities do not linger.
        mCanvas.setBitmap(bitmapCanvas);
        bitmapCanvas.eraseColor(Color.TRANSPARENT);
        mCanvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());

        // drawOverlay sizes its fill from mCopyBitmap and sets overlayPaint's alpha before the
        // background goes on top.
        drawOverlay(mCanvas, mCopyBitmap);
        mCanvas.drawBitmap(mCopyBitmap, 0, 0, overlayPaint);
        // The vintage vignette is baked into bitmapCanvas before the border and entities, so they
        // stay undarkened.
        if (getSelectedTemplate().getmBlendingModel() != null && getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage)
            drawBlending(mCanvas);

        // The border is sized by canvasMinSize.
        mDrawBorder(mCanvas, canvasMinSize);
        // Entities come last inside the offscreen bitmap, so they cover the background, vignette
        // and border.
        drawAllEntities(mCanvas);
        canvas.drawBitmap(bitmapCanvas, 0, 0, null);
        // Paper blending multiplies over the finished frame on the view canvas. It darkens
        // entities too, but never lands in bitmapCanvas, which the picker samples.
        if (isBlendingPaperActive())
            drawBlending(canvas);


        // The picker is drawn on the view canvas, so its own drawing is never sampled back.
        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
            pickerColorEntity.draw(canvas, null);
        }


        // Handles show only while the selection shows its border and the tool is visible;
        // onSelectMove turns both off during host drags.
        if (selectedEntity != null && mToolEntitySelected != null && selectedEntity.isShowBorder() && mToolEntitySelected.isVisible()) {
            // The tool's rotation is the angle of the segment between the third and fourth
            // destination corner points, so the handles turn with the entity.
            float[] point = selectedEntity.getDestPoints();
            float angle = MathUtils.calculateRotation(
                    point[4],
                    point[5],
                    point[6],
                    point[7]
            );
            mToolEntitySelected.draw(
                    canvas,
                    point,
                    angle, paintMenuSelected
            );
        }
        // The rubber band outline is drawn whenever it is visible. A group also gets handles,
        // positioned from its own corner points.
        if (currentRectSelect != null) {
            if (currentRectSelect.isVisible())
                currentRectSelect.draw(canvas, paintEntity);

            if (mToolEntitySelected != null && currentRectSelect.isShowBorder() && mToolEntitySelected.isVisible()) {
                float[] point = currentRectSelect.getDestPoints();
                float angle = MathUtils.calculateRotation(
                        point[4],
                        point[5],
                        point[6],
                        point[7]
                );
                mToolEntitySelected.draw(
                        canvas,
                        point,
                        angle, paintMenuSelected
                );
            }

        }
    }

    /**
     * True for a blending model whose image id is neither -3 nor the vintage drawable. Such a
     * model is drawn as a multiply pass over the finished frame.
     */
    private boolean isBlendingPaperActive() {
        return getSelectedTemplate() != null && getSelectedTemplate().getmBlendingModel() != null
                && getSelectedTemplate().getmBlendingModel().getId_img() != -3
                && getSelectedTemplate().getmBlendingModel().getId_img() != R.drawable.effect_vintage;
    }

    private boolean isBlendingActive() {
        return getSelectedTemplate() != null && getSelectedTemplate().getmBlendingModel() != null &&
                getSelectedTemplate().getmBlendingModel().getOpacity() > 0;
    }

    /**
     * Vintage draws a radial vignette over the whole canvas; other models multiply their bitmap
     * onto it. Paint alpha and xfermode are restored after either path.
     */
    private void drawBlending(Canvas canvas) {
        int savedAlpha = paintEntity.getAlpha();

        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
            float x0;
            float y0;

            x0 = getmWidth() * 0.5f;
            y0 = getmHeight() * 0.5f;

            // The vignette radius shrinks as opacity grows: height times max(1 - opacity / 255,
            // 0.008). On a 1000 pixel canvas, opacity 204 gives 200 pixels and opacity 255 gives
            // the 8 pixel floor.
            float vignetteRadius = getmHeight() * Math.max(1 - getSelectedTemplate().getmBlendingModel().getOpacity() / 255f, 0.008f);


            try {
                // The edge color comes from the background's center pixel through
                // Utils.getMaxDarkerColor, falling back to black if sampling fails. The result
                // stays in color_vintage for the export version.
                color_vintage = Utils.getMaxDarkerColor(mCopyBitmap.getPixel((int) x0, (int) y0));
            } catch (Exception ex) {
                color_vintage = Color.BLACK;
            }
            // Transparent at the center and color_vintage from the radius outward, since CLAMP
            // repeats the edge color.
            RadialGradient radialGradient = new RadialGradient(x0, y0, vignetteRadius, Color.TRANSPARENT, color_vintage, Shader.TileMode.CLAMP);
            paintEntity.setShader(radialGradient);
            paintEntity.setColor(color_vintage);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paintEntity);
            paintEntity.setShader(null);

        } else {
            // Multiply at full alpha, drawn twice so the effect is squared: a pixel that the
            // pattern halves ends at a quarter of its value.
            paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            paintEntity.setAlpha(255);
            canvas.drawBitmap(getSelectedTemplate().getmBlendingModel().getBitmap(), 0, 0, paintEntity);
            canvas.drawBitmap(getSelectedTemplate().getmBlendingModel().getBitmap(), 0, 0, paintEntity);

        }

        paintEntity.setAlpha(savedAlpha);
        paintEntity.setXfermode(null);

    }

    /**
     * Export version: the vignette is sized from the target canvas and reuses color_vintage from
     * the last live draw. Callers pass null for vintage and the loaded pattern otherwise.
     */
    private void drawBlending(Canvas canvas, Bitmap bitmap) {
        int savedAlpha = paintEntity.getAlpha();

        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
            float x0;
            float y0;

            x0 = canvas.getWidth() * 0.5f;
            y0 = canvas.getHeight() * 0.5f;

            float vignetteRadius = canvas.getHeight() * Math.max(1 - getSelectedTemplate().getmBlendingModel().getOpacity() / 255f, 0.008f);

            RadialGradient radialGradient = new RadialGradient(x0, y0, vignetteRadius, Color.TRANSPARENT, color_vintage, Shader.TileMode.CLAMP);
            paintEntity.setShader(radialGradient);
            paintEntity.setColor(color_vintage);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paintEntity);
            paintEntity.setShader(null);

        } else {
            paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            paintEntity.setAlpha(255);
            canvas.drawBitmap(bitmap, 0, 0, paintEntity);
            canvas.drawBitmap(bitmap, 0, 0, paintEntity);

        }
        paintEntity.setAlpha(savedAlpha);
        paintEntity.setXfermode(null);
    }

    private void drawAllEntitiesSetupScale(Canvas canvas) {


        canvas.restore();
        restoreZoom(canvas);
        for (Pair<MotionEntity, EntityAction> t : mSelectedTemplate.getMotionEntityList()) {
            if (t.first.getLayer().isVisible() && t.first.isVisible() && t.second == EntityAction.ADD && !(t.first instanceof ShapeMaskEntity) && !(t.first instanceof PickerColorEntity)) {
                if (mScaleGestureDetector.isInProgress() || isZoomInProgress)
                    setupEntityZoom(t.first);
                t.first.draw(canvas, paintEntity);
            }

        }

    }


    private void onStartZoomAlEntities() {
        isZoomInProgress = true;
    }

    public void onEndScaleZoomAllEntity() {
        isZoomInProgress = false;
    }


    /**
     * Rebuilds mCopyBitmap, the background layer. Without an image background it reuses or copies
     * bitmapCanvas and fills it with the gradient or the solid color. With an image, the old copy
     * is recycled and replaced by a mutable copy of the template's image.
     */
    public void changebgColor() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                // Type 1 is GradientDrawable.RADIAL_GRADIENT, whose radius is a fraction of the
                // shorter side.
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                // eraseColor replaces every pixel, including alpha, with the solid color.
                mCopyBitmap.eraseColor(color);
            }
        } else {
            // The old copy is recycled before the new one is taken, so only one background copy is
            // held at a time.
            if (getmCopyBitmap() != null && !getmCopyBitmap().isRecycled())
                getmCopyBitmap().recycle();
            setmCopyBitmap(getSelectedTemplate().getBitmapBG().second.copy(getSelectedTemplate().getBitmapBG().second.getConfig(), true));
        }
    }

    /**
     * Adds noise to mCopyBitmap in place through BitmapProcessing.
     */
    public void updateNoice() {
        BitmapProcessing.saveNoiseAlphaNew(mCopyBitmap);
    }

    /**
     * Like changebgColor, but does nothing for an image background, and applies noise when the
     * blending model asks for it.
     */
    public void updateBg() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                mCopyBitmap.eraseColor(color);
            }

            if (getSelectedTemplate().getmBlendingModel() != null && getSelectedTemplate().getmBlendingModel().isNoice()) {
                updateNoice();

            }
        }
    }

    /**
     * Solid or gradient refill of mCopyBitmap without the noise pass.
     */
    public void updateBgFast() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                mCopyBitmap.eraseColor(color);
            }

        }
    }

    private Bitmap scaleBitmap(int w, int h) {
        return Bitmap.createScaledBitmap(mSelectedTemplate.getBitmapBG().second, w, h, true);
    }

    /**
     * Draws entities bottom to top in stack order, so later pairs cover earlier ones. Only visible
     * ADD pairs other than masks and the picker are drawn, but reset() is called on every pair,
     * drawn or not.
     */
    private void drawAllEntities(Canvas canvas) {
        for (Pair<MotionEntity, EntityAction> t : mSelectedTemplate.getMotionEntityList()) {
            if (t.first.getLayer().isVisible() && t.first.isVisible() && t.second == EntityAction.ADD && !(t.first instanceof ShapeMaskEntity) && !(t.first instanceof PickerColorEntity)) {
                t.first.draw(canvas, paintEntity);
            }
            t.first.reset();

        }

    }


    public Bitmap getBitmapCanvas() {
        return bitmapCanvas;
    }


    public Bitmap getmCopyBitmap() {
        return mCopyBitmap;
    }




    // Prepares each visible entity for the export size one after another, then renders the template and hands the bitmap to onExport.
    public void saveTemplate(int index, final int w, final int h, final int index_template) {
        // Recursion over the stack. Each handled entity type ends its branch by calling
        // saveTemplate with index + 1 once, sometimes from a loader callback, so entities are
        // prepared one after another and the final render starts only after the last one.
        if (index < mSelectedTemplate.getMotionEntityList().size()){
            if (mSelectedTemplate.getMotionEntityList().get(index).second == EntityAction.ADD
                    && mSelectedTemplate.getMotionEntityList().get(index).first.isVisible()
                    && mSelectedTemplate.getMotionEntityList().get(index).first.getLayer().isVisible()) {
                final MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(index).first;
                if (motionEntity instanceof TextEntity) {
                    {
                        // Resizes the text to the export size. A texture image is reloaded at 40
                        // percent of that size before the text is rebuilt.
                        motionEntity.resizeCanvas(w, h);
                        TextEntity textEntity = (TextEntity) motionEntity;
                        if (((TextEntity) motionEntity).getLayer().getUri() != null){
                            LoaderBitmap.startImg(Utils.getActivity(getContext()), (int) (w * 0.4f), (int) (h * 0.4f), Uri.parse(textEntity.getLayer().getUri()), new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    textEntity.changeTexture(bitmap);
                                    if (textEntity.getSl() != null){
                                        // The line count is pinned during the rebuild and released
                                        // with -1 afterwards.
                                        textEntity.setLastLine(textEntity.getSl().getLineCount());
                                    }
                                    textEntity.updateEntity();
                                    textEntity.setLastLine(-1);
                                    saveTemplate(index + 1, w, h, index_template);
                                }
                            });
                        }else {
                            if (textEntity.getSl() != null){
                                textEntity.setLastLine(textEntity.getSl().getLineCount());
                            }
                            textEntity.updateEntity();
                            textEntity.setLastLine(-1);
                            saveTemplate(index + 1, w, h, index_template);
                        }
                    }
                } else if (motionEntity instanceof FollowEntity) {
                    motionEntity.resizeCanvas(w, h);
                    FollowEntity followEntity = (FollowEntity) motionEntity;

                    // The follow layer is written to a file keyed by its follow type before the
                    // entity is rebuilt at the export size.
                    LocalPersistence.witeObjectToFile(getContext(),
                            new DrawTemplate.Follow(followEntity.getLayer().duplicate()),
                            followEntity.getLayer().getTypeFollow() + "");

                    followEntity.updateEntity();
                    saveTemplate(index + 1, w, h, index_template);
                } else if (motionEntity instanceof GeometrieEntity) {
                    motionEntity.resizeCanvas(w, h);
                    GeometrieEntity geometrieEntity = (GeometrieEntity) motionEntity;
                    geometrieEntity.updateSize();
                    if (((GeometrieEntity) motionEntity).getLayer().getBlendingModel() != null) {
                        // The pattern loads at 1.2 times the larger export side, so 1080 by 1350
                        // gives 1620. A failed load keeps the old pattern and the walk continues.
                        int req_size = (int) (Math.max(w, h) * 1.2f);
                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, geometrieEntity.getLayer().getBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap == null) {
                                    saveTemplate(index + 1, w, h, index_template);
                                } else {
                                    ((GeometrieEntity) motionEntity).setPattern(bitmap);
                                    saveTemplate(index + 1, w, h, index_template);
                                }
                            }
                        });
                    } else {
                        saveTemplate(index + 1, w, h, index_template);
                    }

                } else if (motionEntity instanceof SocialLabelEntity) {
                    motionEntity.resizeCanvas(w, h);
                    SocialLabelEntity socialLabelEntity = (SocialLabelEntity) motionEntity;
                    socialLabelEntity.updateDimension();
                    socialLabelEntity.updateEntity();
                    saveTemplate(index + 1, w, h, index_template);
                } else if (motionEntity instanceof ImageEntity) {
                    final ImageEntity imageEntity = (ImageEntity) motionEntity;

                    if (imageEntity.isFromAsset()) {
                        // The required size is the export size times the entity's own ratios.
                        // Scale and position are saved with setLastData, then the layer position
                        // is recomputed from the pixel position and scale set to 1, because the
                        // reloaded bitmap already has the final size.
                        final int req_size_w = (int) (w * imageEntity.calculReqW());
                        final int req_size_h = (int) (h * imageEntity.calculReqH());

                        imageEntity.setLastData(new PointF(imageEntity.getLayer().getScaleX(), imageEntity.getLayer().getScaleY()),
                                new PointF(imageEntity.getLayer().getX(), imageEntity.getLayer().getY()));
                        imageEntity.getLayer().setX(imageEntity.getmX() / imageEntity.getCanvasWidth());
                        imageEntity.getLayer().setY(imageEntity.getmY() / imageEntity.getCanvasHeight());
                        imageEntity.getLayer().setScale(1);


                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size_w, req_size_h, imageEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        // If scaling runs out of memory, the loaded bitmap is used
                                        // unscaled.
                                        bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                    } catch (OutOfMemoryError e) {

                                    }
                                    // resizeCanvas runs only after a successful load. A failed
                                    // load leaves the entity as it was and the walk continues.
                                    motionEntity.resizeCanvas(w, h);
                                    imageEntity.setBitmap(bitmap);
                                }

                                saveTemplate(index + 1, w, h, index_template);
                            }
                        });
                    } else {
                        final int req_size_w = (int) (w * imageEntity.calculReqW());
                        final int req_size_h = (int) (h * imageEntity.calculReqH());

                        imageEntity.setLastData(new PointF(imageEntity.getLayer().getScaleX(), imageEntity.getLayer().getScaleY()),
                                new PointF(imageEntity.getLayer().getX(), imageEntity.getLayer().getY()));
                        imageEntity.getLayer().setX(imageEntity.getmX() / imageEntity.getCanvasWidth());
                        imageEntity.getLayer().setY(imageEntity.getmY() / imageEntity.getCanvasHeight());
                        imageEntity.getLayer().setScale(1);


                        Uri uri = null;

                        // A stored copy is preferred over the original URI, and the crop rectangle
                        // is applied while loading.
                        if (imageEntity.getUriCopy() != null) {
                            uri = imageEntity.getUriCopy();
                        } else {
                            uri = imageEntity.getUriOriginal();
                        }

                        // URI images are decoded at the larger export side and then scaled to the
                        // required size.
                        int req_size = Math.max(w, h);

                        LoaderBitmap.startImg(imageEntity.getLayer().getCropRect(), Utils.getActivity(getContext()), req_size, req_size, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                    } catch (OutOfMemoryError e) {

                                    }
                                    motionEntity.resizeCanvas(w, h);
                                    imageEntity.setBitmap(bitmap);
                                }
                                saveTemplate(index + 1, w, h, index_template);
                            }
                        });
                    }
                } else if (motionEntity instanceof ShapesEntity) {
                    // Shapes follow the same steps as images and also rebuild their shadow from
                    // the new bitmap.
                    final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                    final int req_size_w = (int) (w * shapesEntity.calculReqW());
                    final int req_size_h = (int) (h * shapesEntity.calculReqH());

                    shapesEntity.setLastData(new PointF(shapesEntity.getLayer().getScaleX(), shapesEntity.getLayer().getScaleY()),
                            new PointF(shapesEntity.getLayer().getX(), shapesEntity.getLayer().getY()));
                    shapesEntity.getLayer().setX(shapesEntity.getmX() / shapesEntity.getCanvasWidth());
                    shapesEntity.getLayer().setY(shapesEntity.getmY() / shapesEntity.getCanvasHeight());
                    shapesEntity.getLayer().setScale(1);

                    LoaderBitmap.start(Utils.getActivity(getContext()), req_size_w, req_size_h, shapesEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {
                                try {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                } catch (OutOfMemoryError e) {

                                }
                                motionEntity.resizeCanvas(w, h);
                                shapesEntity.setBitmap(bitmap);
                                shapesEntity.updateShadow(shapesEntity.getBitmap());
                            }

                            saveTemplate(index + 1, w, h, index_template);
                        }
                    });
                }


            }else {
                saveTemplate(index+1,w,h,index_template);
            }

        } else {
            // All entities are ready. countEntity records the stack size, or zero when fewer than
            // ten frames were ever drawn.
            Common.countEntity = mSelectedTemplate.getMotionEntityList().size();
            if (Common.countMotion < 10) Common.countEntity = 0;
            // Drops the selection flags without redrawing.
            selectEntityWithInvalid(null);

            // Three render paths: a background image from a URI, one from a resource, or a solid
            // or gradient fill. Each draws overlay, background, noise, vintage vignette, border
            // and entities in that order, then optionally a paper blending pass.
            if (mSelectedTemplate.getBitmapBG() != null) {

                if (mSelectedTemplate.getImageData() != null && mSelectedTemplate.getImageData().getUri() != null) {
                    LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, Uri.parse(mSelectedTemplate.getImageData().getUri()), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            // A background that fails to load aborts the export with a null bitmap
                            // and index -1.
                            if (bitmap == null) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(null, -1, false);
                                return;
                            }
                            Bitmap bitmap1 = Bitmap.createBitmap(w, h, Utils.getConfig(false));
                            Canvas canvas = new Canvas(bitmap1);

                            // drawOverlay only reads the loaded image for its size; the overlay
                            // fill goes onto the output first.
                            drawOverlay(canvas, bitmap);

                            int min = Math.min(canvas.getHeight(), canvas.getWidth());

                            // The four-argument drawBorder paints the background layer, here the
                            // loaded image through overlayPaint.
                            drawBorder(canvas, mSelectedTemplate, bitmap, min);

                            boolean alpha = false;

                            if (getSelectedTemplate().getmBlendingModel() != null) {
                                // Noise is added to the output before the border and entities, so
                                // only the background layers receive it.
                                if (getSelectedTemplate().getmBlendingModel().isNoice()){
                                    BitmapProcessing.saveNoiseAlphaNew(bitmap1);
                                }
                                if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                                    // The vignette is baked in before the border and entities, and
                                    // alpha is reported as true.
                                    drawBlending(canvas, null);
                                    alpha = true;
                                }
                            }


                            // Frame border scaled by the smaller output side.
                            drawBorder(canvas, min);

                            drawAllEntities(canvas);

                            // Paper blending loads at the larger output side and multiplies over
                            // everything. If it fails to load, the render is exported without it.
                            if (isBlendingPaperActive()) {
                                int req_size = Math.max(w, h);
                                boolean finalIsAlpha = alpha;
                                LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            if (motionViewCallback != null)
                                                motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                            return;
                                        }
                                        // The blend pass goes into the same canvas after the
                                        // entities, so it darkens them as it does on screen.
                                        drawBlending(canvas, bitmap);

                                        if (motionViewCallback != null)
                                            motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                    }
                                });
                            } else {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(bitmap1, index_template, alpha);
                                }
                            }


                        }
                    });
                } else {
                    // Background from a resource id, the first element of the template's
                    // background pair.
                    LoaderBitmap.start(Utils.getActivity(getContext()), w, h, mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap == null) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(null, -1, false);
                                return;
                            }
                            Bitmap bitmap1 = Bitmap.createBitmap(w, h, Utils.getConfig(false));
                            Canvas canvas = new Canvas(bitmap1);

                            drawOverlay(canvas, bitmap);
                            int min = Math.min(canvas.getHeight(), canvas.getWidth());

                            drawBorder(canvas, mSelectedTemplate, bitmap, min);

                            boolean alpha = false;

                            if (getSelectedTemplate().getmBlendingModel() != null) {
                                if (getSelectedTemplate().getmBlendingModel().isNoice()){
                                    BitmapProcessing.saveNoiseAlphaNew(bitmap1);
                                }
                                if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                                    drawBlending(canvas, null);
                                    alpha = true;
                                }
                            }



                            drawBorder(canvas, min);

                            drawAllEntities(canvas);

                            if (isBlendingPaperActive()) {
                                int req_size = Math.max(w, h);
                                boolean finalIsAlpha = alpha;
                                LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            if (motionViewCallback != null)
                                                motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                            return;
                                        }
                                        drawBlending(canvas, bitmap);

                                        if (motionViewCallback != null)
                                            motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                    }
                                });
                            } else {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(bitmap1, index_template, alpha);
                                }
                            }



                        }
                    });
                }

            } else {
                try {
                    // The output keeps alpha only when there is no gradient and the solid color
                    // equals 16777215, which is 0xFFFFFF.
                    boolean alpha = (mSelectedTemplate.getGradient() == null && mSelectedTemplate.getSolidColor() == 16777215);
                    final Bitmap bitmap = Bitmap.createBitmap(w, h, Utils.getConfig(alpha));
                    Canvas canvas = new Canvas(bitmap);

                    // The background helper sets the shared paint's color to the solid color, so
                    // the color is saved here and restored before entities are drawn.
                    int mColor = paintEntity.getColor();
                    int min = Math.min(canvas.getHeight(), canvas.getWidth());

                    drawBorder(canvas, mSelectedTemplate, bitmap, min);

                    if (getSelectedTemplate().getmBlendingModel() != null) {
                        if (getSelectedTemplate().getmBlendingModel().isNoice()){
                            BitmapProcessing.saveNoiseAlphaNew(bitmap);
                        }
                        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                            drawBlending(canvas, null);
                            alpha = true;
                        }
                    }



                    // A fresh canvas on the same bitmap starts with a default matrix and a full
                    // clip.
                    canvas = new Canvas(bitmap);
                    paintEntity.setColor(mColor);

                    drawBorder(canvas, min);

                    drawAllEntities(canvas);

                    if (isBlendingPaperActive()) {
                        int req_size = Math.max(w, h);
                        final boolean finalAlpha = alpha;
                        final Canvas finalCanvas = canvas;
                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap1) {
                                if (bitmap1 == null) {
                                    if (motionViewCallback != null)
                                        motionViewCallback.onExport(bitmap, index_template, finalAlpha);
                                    return;
                                }
                                drawBlending(finalCanvas, bitmap1);

                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(bitmap, index_template, finalAlpha);
                            }
                        });
                    } else {
                        if (motionViewCallback != null) {
                            motionViewCallback.onExport(bitmap, index_template, alpha);
                        }
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (motionViewCallback != null) {
                        motionViewCallback.onExport(null, index_template, false);
                    }
                }
            }
        }
    }

    // Resizes the entities one after another (asynchronously where bitmaps are loaded),
    // then reloads the background once the end of the list is reached.
    public void resizeEntity(final int index, final int w, final int h) {
        try {
            // Past the end of the stack, the background is rebuilt. With a blending model, the
            // background is regenerated and noised; ids -3 and vintage need no pattern, so the
            // view redraws and hides progress right away.
            if (index >= (mSelectedTemplate.getMotionEntityList().size())) {
                if (mSelectedTemplate.getmBlendingModel() != null) {
                    changebgColor();
                    if (getSelectedTemplate().getmBlendingModel().isNoice()) {
                        updateNoice();
                    }
                    if (mSelectedTemplate.getmBlendingModel().getId_img() == -3 || mSelectedTemplate.getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                        updateUI();
                        goneProgress();

                        return;
                    }

                    // Other blending models load their pattern at the larger side before
                    // redrawing; if the load fails, the old bitmap stays.
                    int max = Math.max(w, h);
                    LoaderBitmap.start(Utils.getActivity(getContext()), max, max, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {
                                getSelectedTemplate().getmBlendingModel().setBitmap(bitmap);
                            }
                            updateUI();
                            goneProgress();

                        }
                    });
                } else {
                    // Without a blending model, only the background is refilled.
                    updateBg();
                    invalidate();
                    goneProgress();

                }
                return;
            }

            // Non-ADD pairs and hidden entities are skipped.
            if ((mSelectedTemplate.getMotionEntityList().get(index).second != EntityAction.ADD) ||
                    (!mSelectedTemplate.getMotionEntityList().get(index).first.isVisible()) ||
                    (!mSelectedTemplate.getMotionEntityList().get(index).first.getLayer().isVisible())) {
                resizeEntity(index + 1, w, h);
                return;
            }
            final MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(index).first;

            if (motionEntity instanceof TextEntity) {
                // The canvas size changes before the text is rebuilt, so its layout uses the new
                // size.
                motionEntity.resizeCanvas(w, h);
                final TextEntity textEntity = (TextEntity) motionEntity;
                if (textEntity.getLayer().getUri() != null) {
                    LoaderBitmap.startImg(Utils.getActivity(getContext()),
                            (int) (w * 0.4f), (int) (h * 0.4f),
                            Uri.parse(textEntity.getLayer().getUri()),
                            new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    textEntity.changeTexture(bitmap);
                                    textEntity.updateEntity();
                                    resizeEntity(index + 1, w, h);
                                }
                            });
                } else {
                    textEntity.updateEntity();
                    resizeEntity(index + 1, w, h);
                }
            } else if (motionEntity instanceof FollowEntity) {
                // The follow layer is written to a file, then the entity is rebuilt at the new
                // size.
                motionEntity.resizeCanvas(w, h);
                FollowEntity followEntity = (FollowEntity) motionEntity;
                LocalPersistence.witeObjectToFile(getContext(), new DrawTemplate.Follow(followEntity.getLayer().duplicate()), followEntity.getLayer().getTypeFollow() + "");
                followEntity.updateEntity();
                resizeEntity(index + 1, w, h);
            } else if (motionEntity instanceof GeometrieEntity) {
                motionEntity.resizeCanvas(w, h);
                final GeometrieEntity geometrieEntity = (GeometrieEntity) motionEntity;
                geometrieEntity.updateSize();
                if (geometrieEntity.getLayer().getBlendingModel() != null) {
                    // The pattern loads at 1.2 times the larger side before the walk continues.
                    int max = (int) (Math.max(w, h) * 1.2f);
                    LoaderBitmap.start(Utils.getActivity(getContext()), max, max, geometrieEntity.getLayer().getBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap == null) {
                                resizeEntity(index + 1, w, h);
                                return;
                            }
                            geometrieEntity.setPattern(bitmap);

                            resizeEntity(index + 1, w, h);
                        }
                    });
                } else {
                    resizeEntity(index + 1, w, h);
                }
            } else if (motionEntity instanceof SocialLabelEntity) {
                motionEntity.resizeCanvas(w, h);
                // Social labels recompute their dimensions, then rebuild.
                SocialLabelEntity entity = (SocialLabelEntity) motionEntity;
                entity.updateDimension();
                entity.updateEntity();
                resizeEntity(index + 1, w, h);
            } else if (motionEntity instanceof ImageEntity) {
                final ImageEntity imageEntity = (ImageEntity) motionEntity;


                // Asset images load at the full canvas size. A bitmap smaller on both sides is
                // scaled up through the layer instead: a 1080 by 1080 target and a 540 by 270
                // bitmap give scaleX 2 and scaleY 4.
                if (imageEntity.isFromAsset()) {
                    final int req_size_w = ((int) (w * 1.f));
                    final int req_size_h = ((int) (h * 1.f));
                    LoaderBitmap.start((Utils.getActivity(getContext())), req_size_w, req_size_h, imageEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {

                            if (bitmap != null) {
                                if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {

                                    // The center is taken at the new size before the scale
                                    // changes. The last position is then saved, and the entity is
                                    // re-centered for the new bitmap size.
                                    PointF center = imageEntity.absoluteCenter(w, h);

                                    imageEntity.getLayer().setScaleX(req_size_w * 1.f / bitmap.getWidth());
                                    imageEntity.getLayer().setScaleY(req_size_h * 1.f / bitmap.getHeight());
                                    motionEntity.resizeCanvas(w, h);
                                    imageEntity.getLayer().setLastY(imageEntity.getLayer().getY());
                                    imageEntity.getLayer().setLastX(imageEntity.getLayer().getX());
                                    imageEntity.moveToEntityCenter(center, bitmap.getWidth(), bitmap.getHeight());


                                } else motionEntity.resizeCanvas(w, h);

                                imageEntity.setBitmap(bitmap);


                            }
                            resizeEntity(index + 1, w, h);
                        }
                    });
                } else {
                    final int req_size_w = ((int) (w * 1.f));
                    final int req_size_h = ((int) (h * 1.f));
                    int max = Math.max(w, h);
                    // A stored copy is preferred over the original URI.
                    Uri uri = imageEntity.getUriCopy() != null ? imageEntity.getUriCopy() : imageEntity.getUriOriginal();

                    LoaderBitmap.startImg(imageEntity.getLayer().getCropRect(),(Utils.getActivity(getContext())), max, max, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {


                                // URI images smaller on both sides are enlarged, keeping their
                                // aspect ratio, to fill the canvas's shorter dimension. On a 1920
                                // by 1080 canvas, a 400 by 300 bitmap becomes 1440 by 1080. A
                                // square canvas fits height for portrait bitmaps and width
                                // otherwise.
                                if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {

                                    int bh = bitmap.getHeight();
                                    int bw = bitmap.getWidth();

                                    int req_w;
                                    int req_h;
                                    if (w > h) {
                                        req_h = req_size_h;
                                        req_w = ((int) (bw * 1.f / (bh * 1.f / req_h)));
                                    } else {
                                        if (h > w) {
                                            req_w = req_size_w;
                                            req_h = ((int) (bh * 1.f / (bw * 1.f / req_w)));
                                        } else if (bh > bw) {
                                            req_h = req_size_h;
                                            req_w = ((int) (bw * 1.f / (bh * 1.f / req_h)));
                                        } else {
                                            req_w = req_size_w;
                                            req_h = ((int) (bh * 1.f / (bw * 1.f / req_w)));
                                        }
                                    }


                                    bitmap = Bitmap.createScaledBitmap(bitmap, req_w, req_h, true);

                                }
                                motionEntity.resizeCanvas(w, h);

                                imageEntity.setBitmap(bitmap);
                            }
                            resizeEntity(index + 1, w, h);
                        }
                    });
                }
            } else if (motionEntity instanceof ShapesEntity) {
                final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;

                final int req_size_w = ((int) (w * 1.f));
                final int req_size_h = ((int) (h * 1.f));
                LoaderBitmap.start((Utils.getActivity(getContext())), req_size_w, req_size_h, shapesEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                    @Override
                    public void onBitmapLoad(Bitmap bitmap) {
                        if (bitmap != null) {
                            try {

                                // Shapes follow the asset image rule. An out-of-memory error
                                // leaves the shape without its new bitmap, but the walk continues.
                                if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {
                                    PointF center = shapesEntity.absoluteCenter(w, h);

                                    shapesEntity.getLayer().setScaleX(req_size_w * 1.f / bitmap.getWidth());
                                    shapesEntity.getLayer().setScaleY(req_size_h * 1.f / bitmap.getHeight());
                                    shapesEntity.resizeCanvas(w, h);
                                    shapesEntity.getLayer().setLastY(shapesEntity.getLayer().getY());
                                    shapesEntity.getLayer().setLastX(shapesEntity.getLayer().getX());
                                    shapesEntity.moveToEntityCenter(center, bitmap.getWidth(), bitmap.getHeight());

                                } else shapesEntity.resizeCanvas(w, h);

                                shapesEntity.setBitmap(bitmap);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                        resizeEntity(index + 1, w, h);
                    }
                });
            }
        } catch (Throwable e) {
            throw e;
        }

    }


    /**
     * Paints the background layer: the image through overlayPaint, else the gradient, else the
     * solid color. w is the shorter output side and sizes a radial gradient.
     */
    private void drawBorder(Canvas canvas, Template mSelectedTemplate, Bitmap bitmapCurrent, int w) {

        if (mSelectedTemplate.getBitmapBG() != null) {

            canvas.drawBitmap(bitmapCurrent, 0, 0, overlayPaint);
        } else {
            Gradient gradient = mSelectedTemplate.getGradient();
            if (gradient != null) {

                GradientDrawable gd = new GradientDrawable();
                int[] colors = new int[gradient.getList().size()];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = Color.parseColor(gradient.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradient.getGradientType());
                gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                gd.setOrientation(gradient.getGradientOrientation());
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    gd.setGradientRadius(gradient.getRadius() * w);
                }
                gd.draw(canvas);

            } else {
                paintEntity.setColor(mSelectedTemplate.getSolidColor());
                canvas.drawColor(paintEntity.getColor());
            }

        }

    }


    /**
     * Picks export pixel sizes from the resize type: SQUARE gives 1080 by 1080, and an unknown
     * type gives 1080 by 1920. IMAGE uses the source size, reduced by
     * BitmapUtils.getResizeDimension when a side exceeds 3000; CUSTOM_SIZE needs
     * setCustom_dimension first. The selection is then cleared, live resources freed, and the
     * export walk started.
     */
    public void saveAllTemplate(int index_template) {
        int w;
        int h;
        if (mSelectedTemplate.getResizeType() == ResizeType.SQUARE.ordinal()) {
            w = h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            w = 1920;
            h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            w = 1024;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            w = 1080;
            h = 608;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            w = 1280;
            h = 720;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            w = 1640;
            h = 624;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            w = 1702;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            w = 1920;
            h = 480;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            w = 1200;
            h = 675;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            w = 1500;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            w = 1200;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            w = 1600;
            h = 1200;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            w = 2560;
            h = 1440;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            w = 1080;
            h = 1350;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            w = 1080;
            h = 566;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            w = 735;
            h = 1102;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            w = 1200;
            h = 628;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.IMAGE.ordinal()) {
            w = mSelectedTemplate.getImageData().getW();
            h = mSelectedTemplate.getImageData().getH();
            if (w > 3000 || h > 3000) {
                Point resizeDimension = BitmapUtils.getResizeDimension(w, h, 3000);
                w = resizeDimension.x;
                h = resizeDimension.y;
            }

        } else if (mSelectedTemplate.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = custom_dimension.x;
            h = custom_dimension.y;

        }
        else {

            w = 1080;
            h = 1920;

        }


        // The selection is cleared first so no entity is exported in its selected state.
        unSelect();
        clearAllEntity();
        saveTemplate(0, w, h, index_template);
    }

    /**
     * Prepares for export. Entity resources are released, the stack is compacted to ADD pairs
     * other than the picker, and the background, blending, offscreen and copy bitmaps are
     * recycled. Deleted entities keep their ADD pair with visible false, so export still skips
     * them, but MOVE, LAYER and DELETE history is gone.
     */
    private void clearAllEntity() {
        for (Pair<MotionEntity, EntityAction> action : mSelectedTemplate.getMotionEntityList()) {
            MotionEntity motionEntity = action.first;
            if (motionEntity instanceof TextEntity) {
                ((TextEntity) motionEntity).clear();
            }
            if (motionEntity instanceof
                    FollowEntity) {
                ((FollowEntity) motionEntity).clear();
            }
            if (motionEntity instanceof
                    ScreenshotEntity)
                ((ScreenshotEntity) motionEntity).clear();

            if (motionEntity instanceof
                    ImageEntity) {
                motionEntity.release();
            }
            if (motionEntity instanceof
                    ShapesEntity) {
                final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                // Shapes also drop their shadow bitmap.
                shapesEntity.clear();
                shapesEntity.releaseShadow();
            }
        }


        List<Pair<MotionEntity, EntityAction>> cp = new ArrayList<>();


        for (Pair<MotionEntity, EntityAction> motionEntityEntityActionPair : mSelectedTemplate.getMotionEntityList()) {
            if (motionEntityEntityActionPair.second == EntityAction.ADD && !(motionEntityEntityActionPair.first instanceof PickerColorEntity)) {
                cp.add(new Pair<>(motionEntityEntityActionPair.first, motionEntityEntityActionPair.second));
            }
        }
        mSelectedTemplate.getMotionEntityList().clear();
        mSelectedTemplate.getMotionEntityList().addAll(cp);
        // The shared noise cache is cleared so it is regenerated at the export size.
        BitmapProcessing.noices = null;
        if (mSelectedTemplate.getBitmapBG() != null && !mSelectedTemplate.getBitmapBG().second.isRecycled())
            mSelectedTemplate.getBitmapBG().second.recycle();

        if (mSelectedTemplate.getmBlendingModel() != null && mSelectedTemplate.getmBlendingModel().getBitmap() != null) {
            if (!mSelectedTemplate.getmBlendingModel().getBitmap().isRecycled())

                mSelectedTemplate.getmBlendingModel().recycle();

            mSelectedTemplate.getmBlendingModel().setBitmap(null);
        }

        if (bitmapCanvas != null) {

            if (!bitmapCanvas.isRecycled()) bitmapCanvas.recycle();
            bitmapCanvas = null;

        }

        if (mCopyBitmap != null) {

            if (!mCopyBitmap.isRecycled()) mCopyBitmap.recycle();
            mCopyBitmap = null;

        }
        if (mToolEntitySelected != null) mToolEntitySelected.release();
        if (pickerColorEntity != null) pickerColorEntity.release();


    }


    public void updateUI() {
        invalidate();
    }

    /**
     * Drags the selected entity by the pointer delta, converted to fractions of the canvas: 54
     * pixels on a 1080 pixel canvas adds 0.05 to x. It sets the move flag that ACTION_UP turns
     * into a MOVE undo step. Groups are not moved here.
     */
    private void handleTranslateNoLimit(final PointF delta) {
        // A delta with no movement on either axis is ignored.
        if (delta.x != 0 || delta.y != 0) {
            lasX = delta.x;
            if (selectedEntity != null) {
                float dx = delta.x / getmWidth();
                float dy = delta.y / getmHeight();
                float x = selectedEntity.getLayer().getX() + dx;
                float y = selectedEntity.getLayer().getY() + dy;

                selectedEntity.getLayer().setX(x);
                selectedEntity.getLayer().setY(y);
                selectedEntity.setMove(true);
                updateUI();
            }
        }
    }

    private void handleTranslateNoLimit_disable(PointF delta) {
        if (currentRectSelect != null && currentRectSelect.isVisible()) {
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
                    entity.getLayer().postTranslate(dx, dy);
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

    /**
     * New entities start centered on the canvas.
     */
    private void initialTranslateAndScale(MotionEntity entity) {
        entity.moveToCanvasCenter();
    }

    /**
     * Selects an entity, or nothing when given null. The tool switches to follow mode for
     * FollowEntity and for islamic text with a tachkil color. With updateCallback the host is told
     * even when the selection did not change, but the redraw happens only on a change.
     */
    public void selectEntity(MotionEntity entity, boolean updateCallback) {
        if (mToolEntitySelected != null) {
            if (entity instanceof TextEntity) {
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
     * Selection used by taps. On a change with callbacks, a new entity resets the tool handle and
     * border color before onEntitySelected, while null calls resetZoom before onEmptySelected.
     * Re-selecting the same entity only refreshes the tool and the border color.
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
                    // Border color is set up for the freshly selected entity before the host hears
                    // about it.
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
     * Sets the selection without redrawing or callbacks; export uses it before rendering.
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
     * unSelect clears only the flag and the field. unselectEntity goes through selectEntity
     * without callbacks and redraws. unselect also drops the current rubber band and always
     * redraws.
     */
    public void unSelect() {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
            selectedEntity = null;
        }
    }

    public void unselectEntity() {
        if (selectedEntity != null) {
            selectEntity(null, false);
        }
    }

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

    /**
     * Only swaps the template reference; backgrounds and bitmaps are rebuilt elsewhere.
     */
    public void addTemplate(Template template) {

        this.mSelectedTemplate = template;

    }

    /**
     * Returns the topmost entity under the point, searching from the top of the stack down. Only
     * visible, enabled ADD entities whose layer rect contains the point count, and null means
     * empty canvas.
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

    /**
     * Resolves the released rubber band. Negative sizes from dragging up or left are made
     * positive, with the origin moved to the position getRight or getBottom reports, before the
     * hit test runs.
     */
    private void findEntityAtPoint() {
        MotionEntity selected = null;
        float min_top_x_flip = getmWidth(), min_top_y_flip = getmHeight();
        float group_x = 0, group_y = 0;
        float max_right = 0, max_bottom = 0;

        if (currentRectSelect.getWidth() < 0) {
            currentRectSelect.setW(-currentRectSelect.getWidth());
            currentRectSelect.getLayer().setX((currentRectSelect.getRight()) / getmWidth());
            currentRectSelect.update();
            currentRectSelect.updateMatrix();
            currentRectSelect.updateMap();
        }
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

                // An entity is captured when one of its four flip-bound corners lies in the
                // rectangle, or when the rectangle's horizontal span overlaps the entity's while
                // its top or bottom falls within the entity's height. For entity 100 to 300 by 100
                // to 200 and rectangle 50 to 400 by 150 to 160, no corner is inside, but the spans
                // overlap and 150 lies within 100 to 200, so it is captured.
                boolean pointInRectdrawGroup = ((objTopXFlip >= currentRectSelect.getRectX() && objTopXFlip <= currentRectSelect.getRectRight()) && (objBottomFlip >= currentRectSelect.getRectY() && objBottomFlip <= currentRectSelect.getRectBottom())) ||
                        ((objTopXFlip >= currentRectSelect.getRectX() && objTopXFlip <= currentRectSelect.getRectRight()) && (objTopYFlip >= currentRectSelect.getRectY() && objTopYFlip <= currentRectSelect.getRectBottom())) ||
                        ((objRightFlip >= currentRectSelect.getRectX() && objRightFlip <= currentRectSelect.getRectRight()) && (objTopYFlip >= currentRectSelect.getRectY() && objTopYFlip <= currentRectSelect.getRectBottom())) ||
                        ((objRightFlip >= currentRectSelect.getRectX() && objRightFlip <= currentRectSelect.getRectRight()) && (objBottomFlip >= currentRectSelect.getRectY() && objBottomFlip <= currentRectSelect.getRectBottom())) ||
                        (((currentRectSelect.getRectX() >= objTopXFlip && currentRectSelect.getRectX() <= objRightFlip) ||
                                (currentRectSelect.getRectRight() >= objTopXFlip && currentRectSelect.getRectRight() <= objRightFlip) ||
                                (currentRectSelect.getRectX() <= objTopXFlip && currentRectSelect.getRectRight() >= objRightFlip))
                                && ((currentRectSelect.getRectY() >= objTopYFlip && currentRectSelect.getRectY() <= objBottomFlip) || (currentRectSelect.getRectBottom() >= objTopYFlip && currentRectSelect.getRectBottom() <= objBottomFlip)));
                if (pointInRectdrawGroup) {
                    selected = mSelectedTemplate.getMotionEntityList().get(i).first;
                    group_size++;
                    // The group origin is the smallest entity x and y as fractions, and its right
                    // and bottom are the largest corner coordinates. With a minimum x of 100 on a
                    // 1000 pixel canvas and a maximum right of 600, the group starts at 0.1 and is
                    // 500 pixels wide.
                    if (mSelectedTemplate.getMotionEntityList().get(i).first.getmX() < min_top_x_flip) {
                        min_top_x_flip = mSelectedTemplate.getMotionEntityList().get(i).first.getmX();
                        group_x = min_top_x_flip / getmWidth();
                    }
                    if (mSelectedTemplate.getMotionEntityList().get(i).first.getmY() < min_top_y_flip) {
                        min_top_y_flip = mSelectedTemplate.getMotionEntityList().get(i).first.getmY();
                        group_y = min_top_y_flip / getmHeight();
                    }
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
                    // Each hit is linked to the rectangle and added to its member list.
                    mSelectedTemplate.getMotionEntityList().get(i).first.setRectSelectEntity(currentRectSelect);
                    currentRectSelect.setHaveGroup(true);
                    currentRectSelect.addToGroup(mSelectedTemplate.getMotionEntityList().get(i).first);
                }
            }
        }
        if (currentRectSelect.isHaveGroup()) {
            // A single hit is no group: the flag is cleared, and that entity is selected with
            // callbacks and reported through onTapEntity, so ACTION_UP removes the rectangle.
            if (group_size > 1) {
                currentRectSelect.getLayer().setX(group_x);
                currentRectSelect.getLayer().setY(group_y);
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

    public void setResizeType(int resizeType) {
        if (mSelectedTemplate != null) {
            mSelectedTemplate.setResizeType(resizeType);
        }
    }

    private void unselectCurrentGroup() {
        if (currentRectSelect != null) {
            if (!currentRectSelect.isGroup()) {
                rectSelectEntityList.remove(currentRectSelect);
            }
            currentRectSelect = null;
        }
    }

    /**
     * Tap handling. On a selected entity it first tests the handles in the order delete, tool
     * icon, rotate, corner scale, duplicate, horizontal edge, vertical edge; a hit records
     * starting values and returns. Otherwise it hit-tests the stack, prefers a lower entity when
     * the top one is transparent across the tapped row, and selects the result.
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
                    oldRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(),
                            selectedEntity.getCenterY(), event.getX(), event.getY());
                    if (motionViewCallback != null) {
                        motionViewCallback.onMove();
                    }
                    return;

                } else if (mToolEntitySelected.isScale()) {
                    //scale
                    oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                    // The starting distance and center stored here are what ACTION_MOVE divides by
                    // and ACTION_UP re-centers on.
                    selectedEntity.setOnProgress(true);

                    if (selectedEntity instanceof TextEntity) {
                        TextEntity textEntity = (TextEntity) selectedEntity;
                        if (textEntity.getLayer().getTachkilPaintList() != null) {
                            mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());

                        } else {
                            mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                            // The font size at the start of the scale is kept in the tool along
                            // with the center.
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
                        FollowEntity followEntity = (FollowEntity) selectedEntity;
                        mToolEntitySelected.setCurrentCenter(followEntity.absoluteCenter());
                        mToolEntitySelected.setScaleText(followEntity.getLayer().getFont().getSize());
                        followEntity.setupText();
                    }
                    // The scale at down is what the corner drag multiplies by the distance ratio.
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

                    if (selectedEntity instanceof TextEntity) {
                        if (mToolEntitySelected.isScaleX_right()) {
                            TextEntity textEntity = (TextEntity) selectedEntity;
                            if (textEntity.getLayer().getTachkilPaintList() != null) {
                                mToolEntitySelected.setCurrentCenter(textEntity.absoluteCenter());
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            } else {
                                textEntity.setupScaleXY();
                                // For clip-based text the tool's stored value is the clip itself,
                                // and the right-handle drag adds its fraction to it.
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
                            FollowEntity followEntity = (FollowEntity) selectedEntity;
                            followEntity.setupScaleXY();
                            mToolEntitySelected.setScale(followEntity.getLayer().getClipHorizontal());
                        } else {
                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());

                        }
                    } else if (selectedEntity instanceof GeometrieEntity) {
                        GeometrieEntity geometrieEntity = (GeometrieEntity) selectedEntity;
                        if (mToolEntitySelected.isScaleX_right()) {
                            // Shapes store their width for the right handle and their layer x for
                            // the left one.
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
                            FollowEntity followEntity = (FollowEntity) selectedEntity;
                            followEntity.setupScaleXY();
                            mToolEntitySelected.setScale(followEntity.getLayer().getClipVertical());
                        } else {

                            mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                        }
                    } else if (selectedEntity instanceof GeometrieEntity) {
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
                    // No handle was hit, so only the center is kept for later re-centering.
                    mToolEntitySelected.setCurrentCenter(selectedEntity.absoluteCenter());
                }
            }
        }


        // Hit test at the tap point, in content coordinates.
        MotionEntity entity = findEntityAtPoint(event.getX(), event.getY());
        if (entity != null) {
            if (mToolEntitySelected != null) {
                mToolEntitySelected.setVisible(true);
            }

            if (!((entity instanceof PickerColorEntity))) {
                // on overlap, pick the entity below when the tapped pixel of the top one is transparent
                MotionEntity newEntity = findCollisionEntity(entity, event.getX(), event.getY());
                if (newEntity != null) {
                    try {
                        // Reads the tapped pixel in the top entity's bitmap. If it is transparent,
                        // the row is scanned right from the tap to the edge, then left toward 0;
                        // any opaque pixel keeps the top entity. Only a fully transparent row lets
                        // an opaque pixel of the entity below take the tap. Exceptions, such as an
                        // index outside the bitmap, keep the top entity.
                        int colourpixel = entity.getBitmap().getPixel((int) (event.getX() - entity.getTopLeftX()), (int) (event.getY() - entity.getTopLeftY()));


                        if (colourpixel == 0) {
                            int newX = (int) (event.getX() - entity.getTopLeftX());
                            int k = 1;
                            int w = entity.getBitmap().getWidth();
                            newX = newX + 1;

                            while (colourpixel == 0 && (newX < w) && (newX > 0)) {

                                colourpixel = entity.getBitmap().getPixel(newX, (int) (event.getY() - entity.getTopLeftY()));
                                newX = newX + k;
                                if (newX == w) {
                                    newX = (int) (event.getX() - entity.getTopLeftX());
                                    k = -1;

                                }

                            }

                        }


                        if (colourpixel == 0) {
                            int p2x = (int) (event.getX() - newEntity.getTopLeftX());
                            int p2y = (int) (event.getY() - newEntity.getTopLeftY());
                            // The lower entity's pixel counts only if it lies strictly inside that
                            // entity's bitmap.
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
        // Applies the chosen entity, or null, with callbacks.
        selectEntity(entity, true, event);
        if (!(selectedEntity instanceof PickerColorEntity)) {
            if ((pickerColorEntity != null) && (pickerColorEntity.isVisible())) {
                pickerColorEntity.setVisible(false);
                gonePickerColor();
            }
        }

        // A tap on empty canvas outside zoom resets the tool's handle state.
        if (((selectedEntity == null) && (!isZoom))) {
            if (mToolEntitySelected != null) {
                mToolEntitySelected.onMove();
            }
        }
    }

    /**
     * Returns the topmost other entity under the point. The entity passed in is the topmost hit,
     * so any result lies below it.
     */
    private MotionEntity findCollisionEntity(MotionEntity entity, float x, float y) {
        PointF point = new PointF(x, y);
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
     * Moves the entity to the top by removing its ADD pair and pushing a fresh one at the end,
     * where it is drawn last and hit first.
     */
    public void bringLayerToFront(MotionEntity motionEntity) {
        int index = getIndex(motionEntity);
        getSelectedTemplate().getMotionEntityList().remove(index);
        getSelectedTemplate().getMotionEntityList().push(new Pair<>(motionEntity, EntityAction.ADD));
        invalidate();


    }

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
     * Moves the entity to the bottom by reinserting its ADD pair at index 0, so it is drawn first
     * and hit last. Null is ignored.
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
     * Removes the first pair of the entity, whatever its action. The loop ends right after the
     * removal, so the for-each never continues over the modified list.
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
     * Deletion hides the entity and pushes a DELETE pair on top of its ADD pair, so undo pops the
     * DELETE and shows the entity again. The selection is cleared and the view redraws.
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
     * Removes the first pair for the entity outright, without hiding it or recording anything
     * undoable.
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

    /**
     * Empties the editor for a new design. It releases entities in both stacks and clears them,
     * drops the rubber band, disables both buttons, clears the selection and mask, and zeroes the
     * border sizes. It needs a template and the buttons to be set.
     */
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

    /**
     * Drops the template's image background and recycles the background copy.
     */
    public void resetBitmap() {
        if(mSelectedTemplate != null)
            mSelectedTemplate.setBitmapBG(null);
        if(mCopyBitmap != null && !mCopyBitmap.isRecycled()) {
            mCopyBitmap.recycle();
            mCopyBitmap = null;
        }

    }

    /**
     * Full teardown: releases entities in both stacks, the tool and the picker, recycles the live
     * bitmaps, clears the template, then calls clear().
     */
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


    public void clearSelectedTemplate() {

        mSelectedTemplate = null;

    }



    /**
     * Records one stack entry and redraws. ADD stores the entity's stack index; other actions call
     * the entity's addStack so it records its own layer state, which undo and redo later restore.
     * Null is ignored.
     */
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
     * Decides whether a touch belongs to the canvas. Two or more fingers with nothing selected
     * pinch-zoom, and with isMoveZoom any touch pans. It returns true when it handled the event
     * and records the pointer positions that onScale uses as its focus.
     */
    public boolean handleZoomAndTransEvent(MotionEvent event){
        // The view's own touch handling runs for every event before this decision.
        super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 1) {
            return false;
        }

        // Pinch-zoom requires an empty selection; with a selection, two fingers go to the entity
        // detectors instead.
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
                // The first pointer of the gesture becomes the one whose movement pans.
                mPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                int pointerIndex = event.findPointerIndex(mPointerId);
                if (pointerIndex != -1) {
                    // The pan moves by the tracked pointer's change since the last recorded
                    // first-pointer position: 420 now and 400 before add 20.
                    mDrawingTranslationX += (event.getX(pointerIndex) - mLastX[0]);
                    mDrawingTranslationY += (event.getY(pointerIndex) - mLastY[0]);
                }
                break;
        }
        // Last positions are stored for every handled event, so the next delta and the pinch focus
        // start from here.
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

    /**
     * Property setters for the animators in resetZoom, which find them through the names
     * drawingTranslationX, drawingTranslationY and scaleFactor.
     */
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

    /**
     * True unless the content's half-size offset lies inside the view and the content fits within
     * it. contentWidth is the zoomed width from checkBounds, so 1200 pixel wide content in a 1080
     * pixel view is out regardless of the pan.
     */
    public boolean isZoomOutScreen(){

        int halfContentWidth = contentWidth/2;
        int halfContentHeight = contentHeight /2;

        return !(
                mDrawingTranslationX+ halfContentWidth >= 0 &&
                        mDrawingTranslationX+ halfContentWidth <= getWidth() &&
                        mDrawingTranslationY+ halfContentHeight >= 0 &&
                        mDrawingTranslationY+ halfContentHeight <= getHeight() &&
                        (getWidth() >= contentWidth) &&
                        (getHeight() >= contentHeight));

    }


    /**
     * Animates zoom back to 1 and the pan to center the bitmap. A 1080 by 1700 view with a 1000 by
     * 1000 bitmap ends at 40 and 350. It runs whenever zoom is not 1 or either pan value is
     * non-zero.
     */
    public void resetZoom(){
        if(bitmapCanvas != null &&
                (mScaleFactor!= 1.0f || mDrawingTranslationX != 0.0f || mDrawingTranslationY != 0.0f)){
            float x = (getWidth() - bitmapCanvas.getWidth() * 1.0f) / 2f;
            float y = (getHeight() - bitmapCanvas.getHeight() * 1.0f) / 2f;

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleFactor",mScaleFactor,1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "drawingTranslationX",mDrawingTranslationX,x);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "drawingTranslationY",mDrawingTranslationY,y);
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animator1,animator2, animator3);
            animSetXY.start();

        }
    }
    /**
     * Filters jittery move events. Each accepted event records its interval. An interval over 2.88
     * times the previous one, such as 50 ms after steady 16 ms steps (limit 46.08), drops events
     * until countMove passes 3. Rejected events leave lastTime alone, so intervals count from the
     * last accepted event; a gesture's first event stores its raw time as the interval.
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

    /**
     * Undo pops the top pair into undoneEntity after clearing the selection with callbacks. A
     * DELETE shows its entity again. An ADD loses its pair, so the entity is no longer drawn.
     * Other actions ask the entity to undo its own layer change and, when that returns false,
     * refresh it by type.
     */
    public void undo() {
        if(selectedEntity != null)
            selectEntity(null,true);

        if(mSelectedTemplate != null && mSelectedTemplate.getMotionEntityList().size() > 0){
            Pair<MotionEntity,EntityAction> entityStack = mSelectedTemplate.getMotionEntityList().pop();
            undoneEntity.push(entityStack);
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


            // Undo is disabled once the stack is empty; redo is enabled after any undo.
            if(mSelectedTemplate.getMotionEntityList().isEmpty())
                undoButton.setEnabled(false);
            redoButton.setEnabled(true);
            updateUI();
        }

    }



    /**
     * Redo moves the last undone pair back onto the stack. DELETE hides the entity again, and
     * other non-ADD actions call the entity's redo. Redo stays enabled while the entity still
     * holds undone layer states.
     */
    public void redo() {
        if(selectedEntity != null)
            selectEntity(null,true);

        if(mSelectedTemplate != null && undoneEntity.size() > 0){
            Pair<MotionEntity,EntityAction> entityStack = undoneEntity.pop();
            mSelectedTemplate.getMotionEntityList().push(entityStack);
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
            if(undoneEntity.isEmpty() && entityStack.first.getUndoneLayer().isEmpty())
                redoButton.setEnabled(false);
            updateUI();
        }

    }

    public void onStartZoom() {
        isZoomInProgress = true;
        onStartZoomAlEntities();
    }

    public void onEndZoom() {

        isZoomInProgress = false;
        onEndScaleZoomAllEntity();

    }

    /**
     * Additive zoom step for a host control: each unit changes zoom by 0.01, so 10 from 1.0 gives
     * 1.1. Results at or beyond 0.4 and 5.0 are ignored.
     */
    public void zoom(float scaleDetectorGetScaleFactor){

        float scaleF = mScaleFactor + scaleDetectorGetScaleFactor * 0.01f;

        if (scaleF >= 5.0f || scaleF <= .4f)
            return;
        mScaleFactor = scaleF;
        checkBounds();
        invalidate();

    }
    /**
     * Keeps the content reachable after a pan or zoom. Content narrower than a sixth of the view
     * keeps its center inside the view. Wider content keeps at least a sixth of the view covered:
     * for a 1200 pixel view and 2000 pixel content, the pan stays between -1800 and 1000. Heights
     * follow the same rule.
     */
    protected void checkBounds() {        if (bitmapCanvas == null)
        return;


        final int canvasWidth = bitmapCanvas.getWidth();
        final int canvasHeight = bitmapCanvas.getHeight();


        contentWidth = (int) (canvasWidth * mScaleFactor);
        contentHeight = (int) (canvasHeight * mScaleFactor);


        // A sixth of the view on each axis is the minimum visible amount used by both branches
        // below.
        float minVisibleWidth = getWidth() / 6f;
        float minVisibleHeight = getHeight() / 6f;


        if (contentWidth < minVisibleWidth) {
            if (mDrawingTranslationX < -contentWidth / 2f) {
                mDrawingTranslationX = -contentWidth / 2f;
            } else if (mDrawingTranslationX > getWidth() - contentWidth / 2f) {
                mDrawingTranslationX = getWidth() - contentWidth / 2f;
            }
        } else {
            if (mDrawingTranslationX > getWidth() - minVisibleWidth)
                mDrawingTranslationX = getWidth() - minVisibleWidth;
            else if (mDrawingTranslationX + contentWidth < minVisibleWidth)
                mDrawingTranslationX = minVisibleWidth - contentWidth;
        }

        if (contentHeight < minVisibleHeight) {
            if (mDrawingTranslationY < -contentHeight / 2f) {
                mDrawingTranslationY = -contentHeight / 2f;
            } else if (mDrawingTranslationY > getHeight() - contentHeight / 2f) {
                mDrawingTranslationY = getHeight() - contentHeight / 2f;
            }
        } else {
            if (mDrawingTranslationY > getHeight() - minVisibleHeight)
                mDrawingTranslationY = getHeight() - minVisibleHeight;
            else if (mDrawingTranslationY + contentHeight < minVisibleHeight)
                mDrawingTranslationY = minVisibleHeight - contentHeight;
        }
    }


    /**
     * Centers the bitmap in the padded view at zoom 1: a 1080 pixel view and a 1000 pixel bitmap
     * give a pan of 40. Before layout the view size is 0, which gives a negative half-bitmap pan.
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

    /**
     * Tap detector listener. Long press starts a rubber band, single tap selects, and down handles
     * both handle hits and double taps.
     */
    private class TapsListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press on empty canvas starts a selection rectangle at the press point, its
            // origin stored as fractions of the view size as the move code reads it.
            if (findEntityAtPoint(event.getX(), event.getY()) == null) {
                // Deselected first, so the drag sizes the rectangle and moves no entity.
                if (selectedEntity != null)
                    selectEntity(null, true);
                currentRectSelect = new RectSelectEntity(new Layer(), getmWidth(), getmHeight());
                currentRectSelect.getLayer().setX(event.getX() / getmWidth());
                currentRectSelect.getLayer().setY(event.getY() / getmHeight());
                currentRectSelect.setVisible(true);
                initEntityBorder(currentRectSelect);
                // Kept in the list with the other rubber bands; ACTION_UP removes it again if it
                // captures fewer than two entities.
                rectSelectEntityList.add(currentRectSelect);
                updateUI();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps count only while the tool is not in its click state. Coordinates are already in
            // content pixels, so a tap outside the bitmap bounds clears the selection.
            if (mToolEntitySelected != null && !mToolEntitySelected.isClick()) {
                if (e.getX() < 0
                        || e.getX() > bitmapCanvas.getWidth()
                        || e.getY() < 0
                        || e.getY() > bitmapCanvas.getHeight()) {
                    // The tap took place outside the bounding box of the
                    // canvas, so deselect the selected entity
                    selectEntity(null, true, e);
                    return super.onSingleTapUp(e);
                }
                // Marks a fresh tap so the next right or bottom edge drag ignores its first 15
                // pixels.
                isTapEntity = true;
                // While zooming, a tap selects nothing.
                if (isZoom()) {
                    // There is no entity that should be selected.
                } else {
                    // A tap also arms double-tap detection, as onDown does.
                    isOnTouchUp = false;
                    firstTouch = true;
                    time = System.currentTimeMillis();
                    // Check if there is an entity that should be selected.
                    updateSelectionOnTap(e);
                    if (mToolEntitySelected != null) {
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
            // A down on a selected entity runs the same handle dispatch as updateSelectionOnTap,
            // so drags that start on a handle have their starting values before the first move
            // arrives.
            if (selectedEntity != null && !(selectedEntity instanceof PickerColorEntity)) {
                selectedEntity.setShowBorder(true);
                selectedEntity.onUpMotionEvent(false);

                if (mToolEntitySelected != null && mToolEntitySelected.isVisible()) {
                    // The tool decides from the down position which handle, if any, was hit.
                    mToolEntitySelected.onDown(event.getX(), event.getY());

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
                        return true;
                    } else if (mToolEntitySelected.isIconTool()) {
                        if (motionViewCallback != null) {
                            motionViewCallback.showTool();
                        }
                        return true;
                    } else if (mToolEntitySelected.isRotate()) {
                        mToolEntitySelected.setRotation(selectedEntity.getLayer().getRotationInDegrees());
                        oldRotation = MathUtils.calculateRotation(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        if (motionViewCallback != null) {
                            motionViewCallback.onMove();
                        }
                        return true;
                    } else if (mToolEntitySelected.isScale()) {
                        oldDistance = MathUtils.calculateDistance(selectedEntity.getCenterX(), selectedEntity.getCenterY(), event.getX(), event.getY());
                        selectedEntity.setOnProgress(true);

                        if (selectedEntity instanceof TextEntity) {
                            TextEntity textEntity = (TextEntity) selectedEntity;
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
                            FollowEntity followEntity = (FollowEntity) selectedEntity;
                            mToolEntitySelected.setCurrentCenter(followEntity.absoluteCenter());
                            mToolEntitySelected.setScaleText(followEntity.getLayer().getFont().getSize());
                            followEntity.setupText();
                        }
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
                                FollowEntity followEntity = (FollowEntity) selectedEntity;
                                followEntity.setupScaleXY();
                                mToolEntitySelected.setScale(followEntity.getLayer().getClipHorizontal());
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof GeometrieEntity) {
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
                                FollowEntity followEntity = (FollowEntity) selectedEntity;
                                followEntity.setupScaleXY();
                                mToolEntitySelected.setScale(followEntity.getLayer().getClipVertical());
                            } else {
                                mToolEntitySelected.setScale(selectedEntity.getLayer().getScaleX(), selectedEntity.getLayer().getScaleY());
                            }
                        } else if (selectedEntity instanceof GeometrieEntity) {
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
                        return true;
                    } else {
                        // No handle was hit, so the center is kept for later re-centering.
                        mToolEntitySelected.setCurrentCenter(selectedEntity.absoluteCenter());
                    }
                }

            }

            // A second touch within 300 ms counts as a double tap
            if (firstTouch && System.currentTimeMillis() - time <= 300) {
                firstTouch = false;
                // The second tap must land inside an enabled, visible selected entity to open it;
                // anywhere else it resets the zoom.
                if (selectedEntity != null && selectedEntity.getLayer().isEnable() && selectedEntity.getLayer().isVisible() && selectedEntity.pointInLayerRect(new PointF(event.getX(), event.getY()))) {
                    if (mToolEntitySelected != null) {
                        mToolEntitySelected.setVisible(true);
                    }
                    if (motionViewCallback != null) {
                        motionViewCallback.onEntityDoubleTap(selectedEntity);
                    }
                } else {
                    // Animates the canvas back to zoom 1 and tells the host.
                    resetZoom();
                    if (motionViewCallback != null) {
                        motionViewCallback.resetZoom();
                    }
                }
            } else {
                // A first down arms the double-tap window.
                isOnTouchUp = false;
                firstTouch = true;
                time = System.currentTimeMillis();
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The picker cannot be scaled.
            if (selectedEntity instanceof PickerColorEntity) return true;
            if (motionViewCallback != null) {
                motionViewCallback.onSizeUpdate(selectedEntity);
            }
            if (selectedEntity != null) {
                // Each step passes the change relative to the previous step: 0.05 for a factor of
                // 1.05.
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
            if (selectedEntity instanceof PickerColorEntity) return true;
            if (selectedEntity != null) {
                // Two-finger mode makes MoveListener skip translation for this gesture and makes
                // ACTION_UP fold the scale into the font size.
                mToolEntitySelected.setmTypeSelect(ToolEntityModel.Type.SCALE_TWO_FINGER);
                if (motionViewCallback != null) {
                    motionViewCallback.onMove();
                }
                // Text is prepared for scaling once, if that has not been done yet.
                if (selectedEntity instanceof TextEntity) {
                    TextEntity textEntity = (TextEntity) selectedEntity;
                    if (!textEntity.isSetupText()) {
                        textEntity.setupText();
                    }
                }
                if (selectedEntity instanceof FollowEntity) {
                    FollowEntity followEntity = (FollowEntity) selectedEntity;
                    if (!followEntity.isSetupText()) {
                        followEntity.setupText();
                    }
                }
            }
            return super.onScaleBegin(detector);
        }
    }

    /**
     * Two-finger rotation of the selected entity, sharing the flip rule of the rotate handle.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (selectedEntity instanceof PickerColorEntity) return true;


            if (selectedEntity != null) {

                // The rotation uses the negated delta and is applied only when
                // isCheckRotateCenterL returns false for the resulting angle; the callback and
                // redraw run either way.
                if (!selectedEntity.isCheckRotateCenterL(selectedEntity.getLayer().getRotate(-detector.getRotationDegreesDelta()))) {
                    float rotateDegrees = -detector.getRotationDegreesDelta();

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
            // Needs init(width, height) to have created the tool.
            mToolEntitySelected.setmTypeSelect(ToolEntityModel.Type.SCALE_TWO_FINGER);
            return super.onRotateBegin(detector);
        }
    }

    public interface Constants {
        float SELECTED_LAYER_ALPHA = 0.15f;
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Movement dropped by isPass is still reported as handled.
            if (!isPass(detector.getEvent()))
                return true;

            // The first accepted focus of the gesture becomes a fixed reference until ACTION_UP
            // resets it.
            if (eventX == 0) {
                eventX = detector.getFocusX();
                eventY = detector.getFocusY();
            }

            // Skip the first move event after a change of horizontal direction
            if (signeX != -1) {
                // One event is dropped each time the focus crosses the reference x. With a start
                // at 200, a focus at 190 sets left; a later 205 flips to right and returns false.
                if (detector.getFocusX() > eventX && signeX == 1) {
                    signeX = 0;
                    return false;
                } else if (detector.getFocusX() < eventX && signeX == 0) {
                    signeX = 1;
                    return false;
                }
            }
            // Direction is recorded as 0 when right of the reference and 1 when left or level.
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
            // Vertical direction uses the same rule: 0 below the reference, 1 above or level.
            if (detector.getFocusY() > eventY) {
                signeY = 0;
            } else {
                signeY = 1;
            }

            if (mToolEntitySelected != null && selectedEntity != null) {
                // Movement brings back a hidden tool.
                if (!mToolEntitySelected.isVisible())
                    mToolEntitySelected.setVisible(true);
                // While any handle or two-finger mode is active, ACTION_MOVE handles the drag, so
                // no translation happens here.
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
                // The picker samples the bitmapCanvas pixel under it. When its position minus its
                // size drops below 0, or it reaches the far edges, it stores -11, which ACTION_UP
                // does not forward.
                if (pickerColorEntity.getX() >= 0 && pickerColorEntity.getX() < bitmapCanvas.getWidth() && pickerColorEntity.getY() >= 0 && pickerColorEntity.getY() < bitmapCanvas.getHeight()) {
                    pickerColorEntity.update(bitmapCanvas.getPixel(pickerColorEntity.getX(), pickerColorEntity.getY()));
                } else if (pickerColorEntity.getX() - pickerColorEntity.getWidth() < 0 || pickerColorEntity.getX() >= getmWidth() || pickerColorEntity.getY() - pickerColorEntity.getHeight() < 0 || pickerColorEntity.getY() >= getmHeight()) {
                    pickerColorEntity.update(-11);
                }
            }

            if (motionViewCallback != null) {
                // The first reported move enables the auto-save timer in onDraw.
                isFirstDraw = false;
                motionViewCallback.onMove();
            }
            // The focus delta is in content pixels because the event was remapped at the top of
            // the touch listener.
            handleTranslateNoLimit(detector.getFocusDelta());
            return true;
        }

    }
}
