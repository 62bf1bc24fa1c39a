package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.core.view.GestureDetectorCompat;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.RotateGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class MotionView extends FrameLayout implements MView {

    /**
     * TOLERANCE and DELEAY_THINK are final instance fields, so every constructor must assign each
     * of them exactly once before it returns.
     */
    private final float TOLERANCE;
    private final int DELEAY_THINK;

    /**
     * Scale bounds are factors of the original size: 0.4 is 40 percent and 5.0 is five times.
     * MIN_SCALE is public so other classes can read it, while MAX_SCALE stays private.
     */
    public static final float MIN_SCALE = 0.4f;
    private static final float MAX_SCALE = 5.0f;
    private final List<RectSelectEntity> rectSelectEntityList = new ArrayList<>();
    private final Random random = new Random();
    private boolean isDetectChange;
    private int canvasMinSize;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private TemplateTextUtils mTemplateTextUtils;
    private boolean isZoom;
    private String lastTabSelect;
    private boolean isTapEntity;
    private float mAdvance;
    private Path mPath;
    private Canvas mCanvas;
    private Canvas mCanvasCopy;
    private Paint paintEntity;
    private Bitmap bitmapCanvas;
    private ScaleGestureDetector scaleGestureDetector;
    private float mDrawingTranslationX = 0;
    private float mDrawingTranslationY = 0;
    private float mScaleFactor = 1.f;
    private boolean isScale;
    private boolean isZoomInProgress;
    /**
     * These arrays always have exactly two slots, because the fields are final and Java arrays
     * cannot be resized. Only the values inside them can change.
     */
    private final float[] mLastX = new float[2];
    private final float[] mLastY = new float[2];
    private int mPointerId;
    private boolean isMoveZoom;
    private boolean firstTouch = false;
    private RotateGestureDetector rotateGestureDetector;
    private MoveGestureDetector moveGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    private View.OnTouchListener onTouchListener;
    private float oldDistance = 0f, oldRotation = 0f;
    private MotionEntity selectedEntity, lastEntitySelect;
    /**
     * Each entry pairs an entity with an action. As a Stack, the most recently pushed pair is the
     * first one popped.
     */
    private final Stack<Pair<MotionEntity, EntityAction>> undoneEntity = new Stack<>();
    private PickerColorEntity pickerColorEntity;
    private DrawTemplate.ShapeMaskInTemplate shapeMaskEntity;
    private Bitmap mCopyBitmap;
    private Template mSelectedTemplate;
    private RectSelectEntity currentRectSelect;
    private long time;

    private CheckerboardDrawable mBgTransparent;
    private ToolEntitySelected mToolEntitySelected;

    private int countMove;

    private Paint paintMenuSelected;
    private View loadingModel;
    private Path mShapePath;
    boolean firstTouchForDraw;
    long timeDraw;

    private Paint borderPaint, overlayPaint;

    private ImageButton redoButton, undoButton;

    boolean isFirstDraw = true;
    private Point custom_dimension;

    boolean isOnTouchUp = true;


    Context context;

    private int color_vintage;
    private Border mBorder;
    List<Rect> exclusionRects = new ArrayList<>();

    private MotionViewCallback motionViewCallback;
    /**
     * Both flags start as true, unlike the passX and passY pair below.
     */
    private boolean onThink_X = true, onThink_Y = true;
    private Thread mThread;

    private long lastDifference;
    /**
     * Only passY is initialized to true here; passX keeps the Java default of false.
     */
    private boolean passX, passY = true;
    private ScaleGestureDetector mScaleGestureDetector;
    private float signeX, signeY;
    private long lastTime;
    private float eventX;
    private float lasX;
    private float eventY;

    /**
     * Listener for events raised by this view. An implementor must provide every method, since
     * none of them has a default body.
     */
    public interface MotionViewCallback {


        void showTool();

        void onSelectTool();

        void onEntitySelected(MotionEntity selectedEntity);

        void onEmptySelected();

        void onAddEntity(boolean isAdd);

        void vibration();

        void onDuplicate(MotionEntity selectedEntity);

        void onUp();

        void onResize();

        void onRotate();

        void onMove();

        void onDelete();

        void onEntityDoubleTap(MotionEntity selectedEntity);

        void onSelectGroup();

        void onActiveZoom();

        void onDisactiveZoom();

        void resetZoom();

        void onPickerColor(MInterface removeListener, int color, MotionEntity selectedEntity);

        void onExport(Bitmap bitmap, int w, boolean isTransparent);

        void onSizeUpdate(MotionEntity selectedEntity);

        void onTapEntity(MotionEntity d);

        void onAutoSave();
    }
}
