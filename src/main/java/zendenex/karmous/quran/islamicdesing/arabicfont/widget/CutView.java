/*
 * Shows a bitmap centred in the view and lets the user erase parts of it in two ways: by dragging
 * a brush whose strokes are drawn with a CLEAR-mode paint, or by picking a colour that a
 * background task then replaces across the whole bitmap. Single touches go to a
 * MoveGestureDetector, which drags the selected entity (the red brush point or the colour picker).
 * Moving the brush extends livePath through handleTranslate and touchMove, and touchUp commits the
 * stroke. Each edit is kept in paired stacks (paths or bitmap snapshots, normalised ItemCut
 * groups, action records) that undo and redo move back and forth. The view also builds template
 * background bitmaps and runs image adjustments off the main thread.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.CutType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.multitouch.MoveGestureDetector;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entityCut.PointRedEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CutView extends View {

    /**
     * Receives every touch that is not in ZOOM mode. Its listener moves selectedEntity.
     */
    private final MoveGestureDetector moveGestureDetector;
    /**
     * Each cuts entry keeps a reference to the pathPaint object that was current when the stroke
     * was committed. onDraw sets that paint's width from the entry's Float before drawing, so
     * entries that share one Paint still draw at their own widths.
     */
    private Paint pathPaint,circlBrushPaint;
    private PointRedEntity pointRedEntity;
    /**
     * Stored in every ItemCut and in every bitmap snapshot entry. touchStart sets it to the brush
     * width as a fraction of the bitmap width, while createBitmap and initCircleBrush set it in
     * pixels.
     */
    private float stroke = 0.1F;
    /**
     * Last point of the live stroke in view coordinates. touchMove measures movement from it and
     * uses it for the midpoint of each quad segment.
     */
    private float pathX, pathY;
    /**
     * Minimum movement in pixels, on either axis, before touchMove adds a segment.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * ARGB value that automatic clearing writes into every matched pixel.
     */
    private int colorSelected = 0;
    /**
     * Half-width of the match window for each channel, with strict bounds. A picked red of 100
     * matches red values 76 to 124, because 75 < R < 125.
     */
    public static float COLOR_TOLERANCE = 25;
    private PickerColorEntity pickerColorEntity;
    /**
     * Items of the stroke being drawn: a MOVE, then QUADs, until touchUp appends a LINE and pushes
     * the list onto stackItemCut.
     */
    private List<ItemCut> itemCutList = new ArrayList<>();
    /**
     * Entity that drags move; when it is null, move gestures change nothing.
     */
    private MotionEntity selectedEntity;
    private DrawViewAction mCurrentAction;
    private Bitmap imageBitmap;
    /**
     * Each entry is ((path, paint), bitmap) plus a stroke width. A manual stroke has a path and a
     * null bitmap. An automatic clearing has a null path and the bitmap as it was before the
     * clearing. undo and redo tell the two kinds apart by the bitmap.
     */
    private final Stack<Pair<Pair<Pair<Path, Paint>, Bitmap>, Float>> cuts = new Stack<>();
    private final Stack<Pair<Pair<Pair<Path, Paint>, Bitmap>, Float>> undoneCuts = new Stack<>();
    /**
     * One ItemCut list per committed manual stroke, kept in step with the manual entries of cuts.
     */
    private final Stack<List<ItemCut>> stackItemCut = new Stack<>();
    private final Stack<List<ItemCut>> unDoneStackItemCut = new Stack<>();
    /**
     * One record per edit. MANUEL_CLEAR records hold the cumulative item count. AUTO_CLEAR records
     * hold a Point of (selected colour, picked colour). getActionList turns these records into
     * ItemAction objects.
     */
    private final Stack<Pair<DrawViewAction, Pair<Integer, Point>>> actionStack = new Stack<>();
    private final Stack<Pair<DrawViewAction, Pair<Integer, Point>>> undoActionStack = new Stack<>();
    private ImageButton undoButton, redoButton;
    /**
     * Stroke being drawn, in view coordinates. It is replaced with a fresh Path each time it is
     * committed.
     */
    private Path livePath = new Path();
    public ICutViewCallback iCutViewCallback;
    private View loadingModel;
    private Template mSelectedTemplate;
    ApplyEffects applyEffects;
    /**
     * perStroke is the brush width as a fraction of the bitmap width, restored by setItemCutList.
     * radiusStroke is half the brush width in pixels and is the radius of the translucent brush
     * circle.
     */
    private float perStroke = 0.1F,radiusStroke;
    /**
     * centerXBrush and centerYBrush are the brush circle centre. topXCircle and topYCircle are the
     * point on its edge farthest from the red point, where strokes are drawn. topLeftX and
     * topLeftY are the bitmap's top-left corner in view coordinates.
     */
    private float centerXBrush,centerYBrush,topXCircle,topYCircle,topLeftX,topLeftY;
    /**
     * Gap between the red point centre and the brush circle centre, set to 30% of the view width.
     */
    private  float distance;
    /**
     * Turned on by the first automatic clearing and turned off only by clearCuts.
     */
    private boolean isAutoClear = false;

    public boolean isAutoClear() {
        return isAutoClear;
    }

    public void setAutoClear(boolean autoClear) {
        isAutoClear = autoClear;
    }

    /**
     * auto_count is the net number of automatic clearings: it goes up on each run and on redo, and
     * down on undo. counResize counts onSizeChanged calls.
     */
    private int auto_count = 0, counResize = 0;

    public void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
    }

    public int getColorSelected() {
        return colorSelected;
    }

    public float getPerStroke() {
        return perStroke;
    }

    public Stack<Pair<Pair<Pair<Path, Paint>, Bitmap>, Float>> getCuts() {
        return cuts;
    }

    /**
     * Replays saved normalised items onto the current bitmap. It needs imageBitmap and
     * topLeftX/topLeftY to be set by setBitmap first. A point is placed at topLeft plus the
     * fraction times the bitmap size: with an 800-pixel-wide bitmap and topLeftX 140, x = 0.5
     * lands at 540.
     */
    public void setItemCutList(List<ItemCut> cutList) {
        if (cutList == null || imageBitmap==null)
            return;
        Paint paintCut;
        // Indexes of the LINE items, used by the grouping pass below.
        List<Integer> positionLine = new ArrayList<>();
        for (int i = 0; i < cutList.size(); i++) {
            ItemCut itemCut = cutList.get(i);
            // A MOVE starts a new subpath at the stroke's first point.
            if (cutList.get(i).getType() == CutType.MOVE.getV()) {
                livePath.moveTo(topLeftX + itemCut.getX() * imageBitmap.getWidth()
                        , topLeftY + itemCut.getY() * imageBitmap.getHeight());
            }
            // Every LINE item closes one stroke: the path so far becomes a cuts entry and a fresh
            // path is started. Items after the last LINE stay in livePath and the working list.
            if (cutList.get(i).getType() == CutType.LINE.getV()) {
                positionLine.add(i);
                livePath.lineTo(topLeftX + itemCut.getX() * imageBitmap.getWidth()
                        , topLeftY + itemCut.getY() * imageBitmap.getHeight());
                Path pathLine = livePath;
                paintCut = pathPaint;
                // Saved widths are fractions of the bitmap width, so 0.05 on an 800-pixel bitmap
                // becomes 40 pixels.
                float strokeW = itemCut.getStrokeWidth()*imageBitmap.getWidth();
                cuts.push(new Pair<>(new Pair<>(new Pair<>(pathLine, paintCut), null), strokeW));
                livePath = new Path();
                // When the list ends on a LINE, the brush takes that stroke's width, so new
                // strokes match the last restored one.
                if (i == cutList.size() - 1) {
                    perStroke = itemCut.getStrokeWidth();
                    initStrokeWidth(strokeW);
                }
            }
            // A QUAD uses x,y as the control point and x2,y2 as the end point, the same layout
            // touchMove writes.
            if (cutList.get(i).getType() == CutType.QUAD.getV()) {
                livePath.quadTo(
                        topLeftX + cutList.get(i).getX() * imageBitmap.getWidth(),
                        topLeftY + cutList.get(i).getY() * imageBitmap.getHeight(),
                        topLeftX + cutList.get(i).getX2() * imageBitmap.getWidth(),
                        topLeftY + cutList.get(i).getY2() * imageBitmap.getHeight());
            }

        }
        // Splits the list into per-stroke groups that each end at a LINE. For each group it pushes
        // an action holding LINE index + 1, the cumulative count touchUp would have produced. With
        // LINEs at 4 and 9, the groups are items 0–4 and 5–9 and the actions hold 5 and 10.
        int lastIndex = 0;
        for (int k = 0; k < positionLine.size(); k++) {
            List<ItemCut> itemCuts = new ArrayList<>();
            int index = positionLine.get(k) + 1;
            actionStack.push(new Pair<>(DrawViewAction.MANUEL_CLEAR, new Pair<>(index, null)));
            for (int i = lastIndex; i < index; i++) {
                itemCuts.add(cutList.get(i));
            }
            lastIndex = index;
            stackItemCut.add(itemCuts);
        }
        // Items after the last LINE become the start of the unfinished stroke.
        this.itemCutList.addAll(cutList.subList(lastIndex, cutList.size()));
    }

    /**
     * AUTO_CLEAR shows the picker, which hides the brush. Every other action hides the picker.
     */
    public void setAction(DrawViewAction mCurrentAction) {
        this.mCurrentAction = mCurrentAction;
        if (mCurrentAction == DrawViewAction.AUTO_CLEAR) {
            showPicker();
        } else {
            gonePicker();
        }
    }

    /**
     * Centres the bitmap using the current view size, so it must run after layout: a view 1080
     * wide and a bitmap 800 wide give topLeftX = 140. The brush width becomes one tenth of the
     * bitmap width. Paths and snapshots are cleared, but item groups and actions are not.
     * loadingModel must already be set.
     */
    public void setBitmap(Bitmap resource) {
        imageBitmap = resource;
        setStrokeWidth(0.1F);
        topLeftX=getWidth()*0.5F-imageBitmap.getWidth()*0.5F;
        topLeftY=getHeight()*0.5F-imageBitmap.getHeight()*0.5F;
        cuts.clear();
        undoneCuts.clear();
        livePath = new Path();
        loadingModel.setVisibility(INVISIBLE);
    }

    public Path getLivePath() {
        return livePath;
    }

    public void setiCutViewCallback(ICutViewCallback iCutViewCallback) {
        this.iCutViewCallback = iCutViewCallback;
    }

    public void setLoadingModal(View loadingModal) {
        this.loadingModel = loadingModal;
    }

    /**
     * Returns a view-sized ARGB_8888 bitmap filled with the template's gradient or solid colour.
     * It also resets the brush to 10% of that bitmap's width, with half of that as the circle
     * radius. Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
     */
    public Bitmap createBitmap(ItemTemplate template) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stroke = bitmap.getWidth() * 0.1F;
        pathPaint.setStrokeWidth(stroke);
        radiusStroke = pathPaint.getStrokeWidth() * 0.5F;
        if (template.getGradientColor() != null) {
            Gradient gradient = template.getGradientColor();
            if (gradient != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()),
                        Color.parseColor(gradient.getSecondColor())});
                gradientDrawable.setGradientType(gradient.getGradientType());
                // The radial radius is a fraction of the shorter side: 0.5 on a 1080×1920 bitmap
                // gives 540.
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    gradientDrawable.setGradientRadius(gradient.getRadius()
                            * Math.min(bitmap.getHeight(), bitmap.getWidth()));
                }
                gradientDrawable.setOrientation(gradient.getGradientOrientation());
                gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                gradientDrawable.draw(canvas);
            }
        } else {
            canvas.drawColor(template.getSolidColor());
        }
        return bitmap;
    }

    /**
     * Same fill as the view-sized overload, at the given size. The brush width becomes 10% of
     * width.
     */
    public Bitmap createBitmap(ItemTemplate template, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stroke = width * 0.1F;
        pathPaint.setStrokeWidth(stroke);
        radiusStroke = pathPaint.getStrokeWidth() * 0.5F;
        if (template.getGradientColor() != null) {
            Gradient gradient = template.getGradientColor();
            if (gradient != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()),
                        Color.parseColor(gradient.getSecondColor())});
                gradientDrawable.setGradientType(gradient.getGradientType());
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    gradientDrawable.setGradientRadius(gradient.getRadius()
                            * Math.min(bitmap.getHeight(), bitmap.getWidth()));
                }
                gradientDrawable.setOrientation(gradient.getGradientOrientation());
                gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                gradientDrawable.draw(canvas);
            }
        } else {
            canvas.drawColor(template.getSolidColor());
        }
        return bitmap;
    }

    /**
     * Empties the edit history and the unfinished stroke's items. The bitmap and livePath are left
     * as they are.
     */
    public void clearCuts() {
        setAutoClear(false);
        itemCutList.clear();
        cuts.clear();
        stackItemCut.clear();
        actionStack.clear();
        undoneCuts.clear();
        unDoneStackItemCut.clear();
    }

    /**
     * Recycles the current bitmap and drops the reference. onDraw then draws nothing.
     */
    public void recet() {
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    public void recetBitmap() {
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
        // restore the bitmap saved before the first automatic clearing
        if (undoneCuts.size() > 0) {
            // The entry at the bottom of undoneCuts is the first one that was undone.
            imageBitmap = undoneCuts.get(0).first.second;
        } else {
            // Stack.get(0) throws ArrayIndexOutOfBoundsException when cuts is empty. It gives null
            // when the oldest entry is a manual stroke.
            imageBitmap = cuts.get(0).first.second;
        }
    }

    /**
     * Hides the picker first, so the brush and the picker are never shown together by this call.
     */
    public void showBrush() {
        gonePicker();
        if (pointRedEntity != null) {
            pointRedEntity.setVisible(true);
            invalidate();
        }
    }

    /**
     * Needs pointRedEntity, which exists only after onSizeChanged has created it. The brush circle
     * is moved to the new side at once.
     */
    public void setBrusPos(PointRedEntity.BrushPos brushPos) {
        pointRedEntity.setBrushPos(brushPos);
        updateBrushRotation();
        updateUI();
    }

    public DrawViewAction getmCurrentAction() {
        return mCurrentAction;
    }

    /**
     * Host hooks: zoom start and end for multi-touch, finger down and up, the filtered bitmap from
     * applyEffects, and the one-time entity set-up in onSizeChanged.
     */
    public interface ICutViewCallback {
        void onActiveZoom();

        void onDisactiveZoom();
        void onDown();
        void onUp();

        void onApplyFilter(Bitmap bitmap);

        void onResizeChanged();
    }

    /**
     * The CLEAR transfer mode makes stroked paths erase what is below them rather than paint a
     * colour. Round joins and caps keep strokes smooth.
     */
    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setup drawing tool
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setDither(true);
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        // Red fill drawn at alpha 50 as the translucent preview of the brush.
        circlBrushPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        circlBrushPaint.setDither(true);
        circlBrushPaint.setColor(Color.RED);
        circlBrushPaint.setStrokeJoin(Paint.Join.ROUND);
        circlBrushPaint.setStrokeCap(Paint.Cap.ROUND);

        moveGestureDetector = new MoveGestureDetector(context, new MoveListener());

    }

    /**
     * During a drag, AUTO_CLEAR samples the bitmap under the picker and moves it, and MANUEL_CLEAR
     * moves the brush point. Nothing moves when selectedEntity is null.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            if (mCurrentAction == DrawViewAction.AUTO_CLEAR && selectedEntity != null) {
                // Bitmap pixels are view coordinates minus topLeft: a picker at (540, 600) with
                // topLeft (140, 200) reads pixel (400, 400). Strict upper bounds keep the index
                // inside the bitmap.
                if (pickerColorEntity.getX() >= topLeftX && pickerColorEntity.getX() < topLeftX+imageBitmap.getWidth()
                        && pickerColorEntity.getY() >= topLeftY && pickerColorEntity.getY() < topLeftY+imageBitmap.getHeight()) {
                    int color = imageBitmap.getPixel((int) (pickerColorEntity.getX()-topLeftX), (int) (pickerColorEntity.getY()-topLeftY));
                    pickerColorEntity.update(color);
                } else if (pickerColorEntity.getX() - pickerColorEntity.getWidth() < 0 || pickerColorEntity.getX() > getWidth()
                        || pickerColorEntity.getY() - pickerColorEntity.getHeight() < 0 || pickerColorEntity.getY() > (getHeight())) {
                    pickerColorEntity.update(-11);
                }
                handleTranslate(detector.getFocusDelta());

            }
            if (mCurrentAction == DrawViewAction.MANUEL_CLEAR && selectedEntity != null) {
                handleTranslate(detector.getFocusDelta());

            }
            return true;
        }
    }

    /**
     * Marks the bitmap as having alpha, so pixels made transparent stay transparent when it is
     * drawn.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
        imageBitmap.setHasAlpha(true);
    }


    /**
     * Draw order: the bitmap at topLeft, the committed strokes (snapshot entries have no path and
     * are skipped), the live stroke only in MANUEL_CLEAR, then the picker or the brush overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (imageBitmap != null) {
            if (imageBitmap.isRecycled())
                return;
            canvas.drawBitmap(imageBitmap, topLeftX, topLeftY, null);
            for (Pair<Pair<Pair<Path, Paint>, Bitmap>, Float> pair : cuts) {
                if (pair.first.first != null) {
                    // The width is set per entry because several entries may share one Paint.
                    pair.first.first.second.setStrokeWidth(pair.second);
                    canvas.drawPath(pair.first.first.first, pair.first.first.second);
                }
            }
            if (mCurrentAction == DrawViewAction.MANUEL_CLEAR)
                canvas.drawPath(livePath, pathPaint);

            if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
                pickerColorEntity.draw(canvas, null);
            }
            if (pointRedEntity != null && pointRedEntity.isVisible()) {
                drawCircleBrush(canvas);
                pointRedEntity.draw(canvas,null);
            }

        }


        canvas.restore();
    }
    /**
     * Drawn at radiusStroke, so the preview matches the width of the stroke that will be cut.
     */
    private void drawCircleBrush(Canvas canvas) {
        circlBrushPaint.setAlpha(50);
        circlBrushPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerXBrush ,centerYBrush,radiusStroke,circlBrushPaint);
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    /**
     * Hides the brush and shows the picker. With a bitmap, the picker shows the colour under it
     * only when it is over the bitmap. Without a bitmap, the picker is moved to the canvas centre.
     */
    public void showPicker() {
        goneBrush();
        if (pickerColorEntity != null) {
            pickerColorEntity.setVisible(true);
            if(imageBitmap!=null){
                if (pickerColorEntity.getX() >= topLeftX && pickerColorEntity.getX() < topLeftX+imageBitmap.getWidth()
                        && pickerColorEntity.getY() >= topLeftY && pickerColorEntity.getY() < topLeftY+imageBitmap.getHeight()) {

                    int color = imageBitmap.getPixel((int) (pickerColorEntity.getX()-topLeftX), (int) (pickerColorEntity.getY()-topLeftY));

                    pickerColorEntity.update(color);
                }
            }else {
                pickerColorEntity.moveToCanvasCenter();
            }

            invalidate();
        }
    }

    public PickerColorEntity getPickerColorEntity() {
        return pickerColorEntity;
    }

    public void gonePicker() {
        if (pickerColorEntity != null) {
            pickerColorEntity.setVisible(false);

            invalidate();
        }
    }

    public void goneBrush() {
        if (pointRedEntity != null) {
            pointRedEntity.setVisible(false);

            invalidate();
        }
    }

    /**
     * A second finger going down starts zoom through the callback and consumes the event. A second
     * finger lifting ends zoom and returns false. A single-finger event calls onDisactiveZoom with
     * no null check, so a callback must be set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //disactive paint if it two touch
        if ((event.getPointerCount() > 1)) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                if (iCutViewCallback != null)
                    iCutViewCallback.onActiveZoom();
                return true;
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                if (iCutViewCallback != null)
                    iCutViewCallback.onDisactiveZoom();
                return false;
            }
        }else {
            iCutViewCallback.onDisactiveZoom();

        }

        // In ZOOM, touches never reach drawing. Only DOWN and UP are handled here; movement comes
        // through the detector, then handleTranslate, then touchMove.
        if (mCurrentAction != DrawViewAction.ZOOM) {
            moveGestureDetector.onTouchEvent(event);

            // The detector has already seen the event, so entities can move even without a bitmap,
            // but no stroke starts.
            if (imageBitmap == null) return true;
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (iCutViewCallback != null)
                        iCutViewCallback.onDown();
                    touchStart(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp();
                    if (iCutViewCallback != null)
                        iCutViewCallback.onUp();
                    invalidate();
                    break;
            }

        }

        return true;
    }


    /**
     * In MANUEL_CLEAR, this commits the live stroke: a final lineTo, a cuts entry at the current
     * paint width, a LINE item, the item group, and a cumulative count. The count is the last
     * MANUEL_CLEAR count plus this stroke's items: with 5 before and a MOVE, three QUADs and a
     * LINE now, it pushes 10.
     */
    public void touchUp() {

        if (mCurrentAction == DrawViewAction.MANUEL_CLEAR && selectedEntity != null) {
            Path pathLine = livePath;
            livePath.lineTo(pathX, pathY);
            Paint paintCut = pathPaint;
            float strokeW = paintCut.getStrokeWidth();
            cuts.push(new Pair<>(new Pair<>(new Pair<>(pathLine, paintCut), null), strokeW));
            livePath = new Path();
            undoButton.setEnabled(true);
            itemCutList.add(new ItemCut(CutType.LINE.getV()
                    , (pathX- topLeftX ) / imageBitmap.getWidth()
                    , (pathY- topLeftY )/imageBitmap.getHeight(), stroke));
            // The list is pushed by reference and then replaced by a new list, so the stored group
            // is not changed by later strokes.
            stackItemCut.push(itemCutList);
            int size = 0;

            for (int i = actionStack.size() - 1; i >= 0; i--) {
                if (actionStack.get(i).first == DrawViewAction.MANUEL_CLEAR) {
                    size = actionStack.get(i).second.first;
                    break;
                }
            }
            actionStack.push(new Pair<>(DrawViewAction.MANUEL_CLEAR, new Pair<>(size + itemCutList.size(), null)));
            itemCutList = new ArrayList<>();
        }

        // Starts a clearing unless the picker holds the -11 off-bitmap value. The picker is hidden
        // in both cases.
        if (mCurrentAction == DrawViewAction.AUTO_CLEAR && pickerColorEntity.isVisible()) {
            if (pickerColorEntity.getCurrent_color() != -11) {
                if (!isAutoClear())
                    setAutoClear(true);
                auto_count++;
                AutomaticPixelClearingTask automaticPixelClearingTask = new AutomaticPixelClearingTask(this);
                automaticPixelClearingTask.execute(pickerColorEntity.getCurrent_color());
            }
            pickerColorEntity.setVisible(false);
        }

    }

    /**
     * Adds a quad whose control point is the new point and whose end point is the midpoint between
     * the new and previous points. With the previous point at (100,100) and the new one at
     * (110,104), dx 10 ≥ 4 gives quadTo(110,104,105,102). The saved item is normalised against the
     * bitmap.
     */
    public void touchMove(float x, float y) {
        float dx = Math.abs(x - pathX);
        float dy = Math.abs(y - pathY);
        if (mCurrentAction == DrawViewAction.MANUEL_CLEAR && (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)) {

            livePath.quadTo(x, y, (x + pathX) / 2, (y + pathY) / 2);
            float tempX = x - topLeftX;
            float tempY = y - topLeftY;
            itemCutList.add(new ItemCut(CutType.QUAD.getV(), (tempX) / imageBitmap.getWidth(), (tempY) / imageBitmap.getHeight(),
                    (tempX + (pathX-topLeftX)) / 2 / imageBitmap.getWidth(), (tempY + (pathY-topLeftY)) / 2 / imageBitmap.getHeight(), stroke));
            pathX = x;
            pathY = y;
        }
    }

    public float getCenterXBrush() {
        return centerXBrush;
    }

    public float getCenterYBrush() {
        return centerYBrush;
    }

    /**
     * The stroke starts at the brush circle's edge, not at the finger; x,y are only used to
     * hit-test the picker. Redo paths are dropped and redo is disabled, so setButtons must be
     * called first.
     */
    public void touchStart(float x, float y) {
        pathX = topXCircle;
        pathY = topYCircle;
        undoneCuts.clear();
        redoButton.setEnabled(false);
        if (mCurrentAction == DrawViewAction.AUTO_CLEAR) {
            // A hidden picker is shown and selected. A visible picker is selected only when the
            // touch lands on it; otherwise it is hidden and nothing is selected.
            if (!pickerColorEntity.isVisible()) {
                selectedEntity = pickerColorEntity;
                goneBrush();
                showPicker();
            } else {

                if (pickerColorEntity.pointInLayerRect(new PointF(x, y))) {
                    selectedEntity = pickerColorEntity;
                } else {
                    selectedEntity = null;
                    gonePicker();
                }
            }

        }

        if (mCurrentAction == DrawViewAction.MANUEL_CLEAR) {
            selectedEntity = pointRedEntity;
            // Brush width as a fraction of the bitmap width: an 80-pixel brush on an 800-pixel
            // bitmap gives 0.1.
            stroke = pathPaint.getStrokeWidth() / imageBitmap.getWidth();
            livePath.moveTo(topXCircle, topYCircle);
            itemCutList.add(new ItemCut(CutType.MOVE.getV()
                    , (topXCircle-topLeftX) / imageBitmap.getWidth()
                    , (topYCircle-topLeftY)/imageBitmap.getHeight(), stroke));
        }

    }

    public PointRedEntity getPointRedEntity() {
        return pointRedEntity;
    }

    /**
     * Moves the entity's layer by the drag as a fraction of the view size, for each axis on its
     * own, and only when the new centre stays inside the view on that axis. A 54-pixel drag in a
     * 1080-wide view moves it by 0.05. For the brush, the circle is recomputed and its edge point
     * is passed to touchMove, which is how strokes grow.
     */
    private void handleTranslate(PointF delta) {
        if (selectedEntity != null) {
            PointF oldCenterPoint = selectedEntity.absoluteCenter();
            float newCenterX = oldCenterPoint.x + delta.x;
            float newCenterY = oldCenterPoint.y + delta.y;

            boolean needUpdateUI = false;
            boolean needUpdateCircle = false;
            if (newCenterX >= 0 && newCenterX <= getWidth()) {
                selectedEntity.getLayer().postTranslate(delta.x / getWidth(), 0.0f);
                needUpdateCircle = true;
                needUpdateUI = true;
            }

            if (newCenterY >= 0 && newCenterY <= getHeight()) {
                selectedEntity.getLayer().postTranslate(0.0f, delta.y / getHeight());
                needUpdateCircle = true;
                needUpdateUI = true;
            }
            if (needUpdateUI) {
                if (selectedEntity instanceof PointRedEntity) {
                    if (needUpdateCircle) {
                        updateBrushRotation();
                        touchMove(centerXBrush, centerYBrush);
                    }
                }

                updateUI();
            }
        }

    }
    /**
     * Puts the circle centre at distance from the red point on the BrushPos side, and the stroke
     * point a further radiusStroke beyond it. For TOP with the point at (540,900), distance 324
     * and radius 40: centre (540,576), stroke point (540,536).
     */
    public void updateBrushRotation() {
        PointRedEntity.BrushPos brushPos=pointRedEntity.getBrushPos();
        PointF pointF=pointRedEntity.absoluteCenter();
        if (brushPos==PointRedEntity.BrushPos.TOP){
            centerXBrush = pointF.x;
            centerYBrush= pointF.y-distance;
            topYCircle=centerYBrush-radiusStroke;
            topXCircle=centerXBrush;
        }
        if (brushPos==PointRedEntity.BrushPos.RIGHT){
            centerXBrush = pointF.x+distance;
            centerYBrush= pointF.y;
            topXCircle=centerXBrush+radiusStroke;
            topYCircle=centerYBrush;

        }
        if (brushPos==PointRedEntity.BrushPos.BOTTOM){
            centerXBrush = pointF.x;
            centerYBrush= pointF.y+distance;
            topYCircle=centerYBrush+radiusStroke;
            topXCircle=centerXBrush;
        }
        if (brushPos==PointRedEntity.BrushPos.LEFT){
            centerXBrush = pointF.x-distance;
            centerYBrush= pointF.y;
            topXCircle=centerXBrush-radiusStroke;
            topYCircle=centerYBrush;
        }
    }

    private void updateUI() {

        invalidate();
    }

    public Stack<Pair<DrawViewAction, Pair<Integer, Point>>> getActionStack() {
        return actionStack;
    }

    /**
     * Stores each action's enum ordinal. MANUEL_CLEAR records keep the cumulative item count. Any
     * other record reads its Point, which holds the two colours for AUTO_CLEAR.
     */
    public List<ItemAction> getActionList() {
        List<ItemAction> actionList = new ArrayList<>();
        for (Pair<DrawViewAction, Pair<Integer, Point>> pair : actionStack) {
            if (pair.first == DrawViewAction.MANUEL_CLEAR) {
                actionList.add(new ItemAction(pair.first.ordinal(), pair.second.first, 0, 0));
            } else {
                actionList.add(new ItemAction(pair.first.ordinal(), 0, pair.second.second.x, pair.second.second.y));
            }
        }
        return actionList;
    }

    /**
     * Rebuilds the flat list from the finished strokes in order, discarding items of an unfinished
     * stroke. The returned list is a new list; the live field is left as it is.
     */
    public List<ItemCut> getItemCutList() {
        List<ItemCut> allItems = new ArrayList<>();
        for (List<ItemCut> list : stackItemCut) {
            allItems.addAll(list);
        }
        return allItems;
    }

    public Stack<List<ItemCut>> getUnDoneStackItemCut() {
        return unDoneStackItemCut;
    }

    /**
     * Cancels the filter task and releases both entities. It recycles the snapshot bitmaps held in
     * the history, then clears the stacks. The current bitmap is dropped without being recycled.
     */
    public void release() {
        if (applyEffects != null) {
            applyEffects.cancel(true);
            applyEffects = null;
        }
        if (pickerColorEntity != null) {
            pickerColorEntity.release();
            pickerColorEntity = null;
        }if (pointRedEntity != null) {
            pointRedEntity.release();
            pointRedEntity = null;
        }
        for (Pair<Pair<Pair<Path, Paint>, Bitmap>, Float> pair : undoneCuts) {
            if (pair.first != null && pair.first.second != null && !pair.first.second.isRecycled())
                pair.first.second.recycle();
        }
        for (Pair<Pair<Pair<Path, Paint>, Bitmap>, Float> pair : cuts) {
            if (pair.first != null && pair.first.second != null && !pair.first.second.isRecycled())
                pair.first.second.recycle();
        }
        undoneCuts.clear();
        stackItemCut.clear();
        unDoneStackItemCut.clear();
        actionStack.clear();
        cuts.clear();
        imageBitmap = null;

    }

    /**
     * Both buttons are used without null checks by touch, undo, redo and the clearing task.
     */
    public void setButtons(ImageButton undoButton, ImageButton redoButton) {
        this.redoButton = redoButton;
        this.undoButton = undoButton;
    }

    /**
     * A snapshot entry swaps bitmaps: the current one goes back onto cuts and the stored one
     * becomes current, so undo can swap them again. A stroke entry moves its path and item group
     * back. The matching action record is restored when one is waiting.
     */
    public void redo() {

        if (undoneCuts.size() > 0 ) {
            Pair<Pair<Pair<Path, Paint>, Bitmap>, Float> pair = undoneCuts.pop();
            if(pair.first.second!=null){
                cuts.push(new Pair<>(new Pair<>(null, imageBitmap), stroke));
                imageBitmap=pair.first.second;
                auto_count++;
            }else {
                cuts.push(pair);
                stackItemCut.push(unDoneStackItemCut.pop());
            }

            if (undoActionStack.size() > 0)
                actionStack.push(undoActionStack.pop());
            if (undoneCuts.isEmpty())
                redoButton.setEnabled(false);
            undoButton.setEnabled(true);
            invalidate();
        }

    }

    public int getAuto_count() {
        return auto_count;
    }

    /**
     * Mirrors redo. Popping a snapshot restores the bitmap from before that clearing and parks the
     * cleared one on undoneCuts. Popping a stroke moves its path and item group to the undone
     * stacks.
     */
    public void undo() {
        if (cuts.size() > 0 ) {
            Pair<Pair<Pair<Path, Paint>, Bitmap>, Float> pair = cuts.pop();
            if(pair.first.second!=null){
                undoneCuts.push(new Pair<>(new Pair<>(null, imageBitmap), stroke));
                imageBitmap=pair.first.second;
                auto_count--;
            }else{
                undoneCuts.push(pair);
                unDoneStackItemCut.push(stackItemCut.pop());
            }

            if (actionStack.size() > 0)
                undoActionStack.push(actionStack.pop());
            if (cuts.isEmpty())
                undoButton.setEnabled(false);
            redoButton.setEnabled(true);
            invalidate();
        }

    }

    /**
     * Takes a fraction of the bitmap width: 0.1 on 800 pixels gives 80 pixels and a radius of 40.
     * It copies the Paint, so Paint objects already held by committed cuts are not changed.
     * Without a bitmap it does nothing.
     */
    public void setStrokeWidth(float dimenBrush){
        if(imageBitmap!=null){
            pathPaint=new Paint(pathPaint);
            pathPaint.setStrokeWidth(dimenBrush* imageBitmap.getWidth());
            radiusStroke=pathPaint.getStrokeWidth()*0.5F;
            updateBrushRotation();
        }
    }
    /**
     * Like setStrokeWidth, but the width is already in pixels.
     */
    public void initStrokeWidth(float dimenBrush){
        if(imageBitmap!=null){
            pathPaint=new Paint(pathPaint);
            pathPaint.setStrokeWidth(dimenBrush);
            radiusStroke=pathPaint.getStrokeWidth()*0.5F;
            updateBrushRotation();
        }
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public float getStroke() {
        return stroke;
    }

    /**
     * Replaces the bitmap without recycling the old one or moving topLeft.
     */
    public void updateImage(Bitmap tempBitmap) {
        imageBitmap = tempBitmap;
    }

    /**
     * getActionList stores ordinals, so reordering these constants changes the numbers it emits.
     */
    public enum DrawViewAction {
        ZOOM, AUTO_CLEAR, MANUEL_CLEAR, ERASER
    }

    public void setTemplate(Template itemTemplate) {
        mSelectedTemplate = itemTemplate;
    }

    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    /**
     * Runs drawFilter on the current bitmap in the background and passes the result to
     * onApplyFilter.
     */
    public void applyEffects() {
        applyEffects = new ApplyEffects(this);
        applyEffects.execute();
    }

    private class ApplyEffects extends AsyncTask<Void, Void, Bitmap> {
        private final WeakReference<CutView> motionViewWeakReference;


        public ApplyEffects(CutView editImageActivity) {
            this.motionViewWeakReference = new WeakReference<>(editImageActivity);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading view only if it is set and not already visible.
            if (motionViewWeakReference.get().loadingModel != null && motionViewWeakReference.get().loadingModel.getVisibility() != View.VISIBLE) {
                motionViewWeakReference.get().loadingModel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return drawFilter(imageBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap Bitmap) {
            super.onPostExecute(Bitmap);

            // Unless blur is set or the filter is vignette, the current bitmap is recycled and
            // dropped before the result is handed to the callback. getFilter must not be null
            // here.
            if (getSelectedTemplate().getAdjustImg().getBlur() == 0 && !getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("vignette")) {
                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageBitmap.recycle();
                    imageBitmap = null;
                }
            }
            if (iCutViewCallback != null)
                iCutViewCallback.onApplyFilter(Bitmap);


        }
    }

    /**
     * Applies the template's adjustments in a fixed order, each step taking the previous step's
     * result. A step is skipped at its neutral value: brightness 0, contrast 0, hue 0, depth 3,
     * saturation 100, blur 0, and tint null.
     */
    private Bitmap drawFilter(Bitmap input) {
        Bitmap b = input;

        if (mSelectedTemplate.getAdjustImg().getmBrighness() != 0) {
            b = BitmapProcessing.brightness(b, mSelectedTemplate.getAdjustImg().getmBrighness());
        }
        if (mSelectedTemplate.getAdjustImg().getContrast() != 0) {
            b = BitmapProcessing.contrast(b, mSelectedTemplate.getAdjustImg().getContrast());
        }
        if (mSelectedTemplate.getAdjustImg().getHue() != 0) {
            b = BitmapProcessing.hue(b, mSelectedTemplate.getAdjustImg().getHue());
        }
        if (mSelectedTemplate.getAdjustImg().getCdepth() != 3) {

            // The colour depth setting becomes a power of two: depth 5 gives 2^2 = 4, and depth 1
            // gives 2^6 = 64.
            int y = 7 - mSelectedTemplate.getAdjustImg().getCdepth();

            int reColor = (int) Math.pow(2.0, y);

            b = BitmapProcessing.cdepth(b, reColor);

        }
        if (mSelectedTemplate.getAdjustImg().getSaturation() != 100) {
            b = BitmapProcessing.saturation(b, mSelectedTemplate.getAdjustImg().getSaturation());
        }

        if (mSelectedTemplate.getAdjustImg().getBlur() != 0) {
            b = BitmapProcessing.blurBitmap(getContext(), b, mSelectedTemplate.getAdjustImg().getBlur());

        }
        // Gamma, filter and boost run when any of the three channels differs from its neutral value
        // (2.5, 100, 0).
        if (mSelectedTemplate.getAdjustImg().getGammaEffect().getGreen() != 2.5 || mSelectedTemplate.getAdjustImg().getGammaEffect().getBlue() != 2.5 || mSelectedTemplate.getAdjustImg().getGammaEffect().getRed() != 2.5) {

            b = BitmapProcessing.gamma(b, mSelectedTemplate.getAdjustImg().getGammaEffect().getRed(), mSelectedTemplate.getAdjustImg().getGammaEffect().getGreen(), mSelectedTemplate.getAdjustImg().getGammaEffect().getBlue());
        }
        if (mSelectedTemplate.getAdjustImg().getFilterEffect().getGreen() != 100 || mSelectedTemplate.getAdjustImg().getFilterEffect().getBlue() != 100 || mSelectedTemplate.getAdjustImg().getFilterEffect().getRed() != 100) {

            b = BitmapProcessing.cfilter(b, mSelectedTemplate.getAdjustImg().getFilterEffect().getRed(), mSelectedTemplate.getAdjustImg().getFilterEffect().getGreen(), mSelectedTemplate.getAdjustImg().getFilterEffect().getBlue());
        }
        if (mSelectedTemplate.getAdjustImg().getBoostEffect().getGreen() != 0 || mSelectedTemplate.getAdjustImg().getBoostEffect().getBlue() != 0 || mSelectedTemplate.getAdjustImg().getBoostEffect().getRed() != 0) {
            b = BitmapProcessing.boost(b, mSelectedTemplate.getAdjustImg().getBoostEffect().getRed(), mSelectedTemplate.getAdjustImg().getBoostEffect().getGreen(), mSelectedTemplate.getAdjustImg().getBoostEffect().getBlue());
        }

        if (mSelectedTemplate.getAdjustImg().getTintColor() != null) {
            b = BitmapProcessing.tint(b, mSelectedTemplate.getAdjustImg().getTintColor());
        }
        // Names not listed, such as "original", leave b as it is. "sketch" converts to grayscale
        // first.
        if (mSelectedTemplate.getAdjustImg().getFilter() != null) {
            switch (mSelectedTemplate.getAdjustImg().getFilter()) {
                case "gaussian":
                    b = BitmapProcessing.gaussian(b);
                    break;
                case "emboss":
                    b = BitmapProcessing.emboss(b);
                    break;
                case "invert":
                    b = BitmapProcessing.invert(b);
                    break;
                case "grayscale":
                    b = BitmapProcessing.grayscale(b);
                    break;
                case "sepia":
                    b = BitmapProcessing.sepia(b);
                    break;
                case "sharpen":
                    b = BitmapProcessing.sharpen(b);
                    break;
                case "sketch":
                    b = BitmapProcessing.sketch(BitmapProcessing.grayscale(b));
                    break;
                case "noise":
                    b = BitmapProcessing.noise(b);
                    break;
                case "vignette":
                    // The return value is ignored, so b keeps the same reference.
                    BitmapProcessing.vignette(b);
                    break;
            }
        }


        return b;
    }

    /**
     * Returns true as soon as any adjustment differs from its neutral value; the filter name
     * "original" counts as neutral. It returns false when no template or no adjustments are set.
     * getFilter must not be null.
     */
    public boolean checkFilter() {
        if (getSelectedTemplate() == null) return false;
        if (getSelectedTemplate().getAdjustImg() == null) return false;
        if (getSelectedTemplate().getAdjustImg().getBlur() > 0) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getmBrighness() != 0) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getSaturation() != 100) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getHue() != 0) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getCdepth() != 3) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getContrast() != 0) {
            return true;
        }
        if (!getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("original")) {
            return true;
        }


        if (getSelectedTemplate().getAdjustImg().getGammaEffect().getGreen() != 2.5 || getSelectedTemplate().getAdjustImg().getGammaEffect().getBlue() != 2.5 || getSelectedTemplate().getAdjustImg().getGammaEffect().getRed() != 2.5) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getFilterEffect().getGreen() != 100 || getSelectedTemplate().getAdjustImg().getFilterEffect().getBlue() != 100 || getSelectedTemplate().getAdjustImg().getFilterEffect().getRed() != 100) {
            return true;
        }
        if (getSelectedTemplate().getAdjustImg().getBoostEffect().getGreen() != 0 || getSelectedTemplate().getAdjustImg().getBoostEffect().getBlue() != 0 || getSelectedTemplate().getAdjustImg().getBoostEffect().getRed() != 0) {
            return true;
        }

        if (getSelectedTemplate().getAdjustImg().getTintColor() != null) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new bitmap in which every pixel whose four ARGB channels all fall within
     * COLOR_TOLERANCE of the picked colour becomes colorSelected. The view is held weakly, and
     * each step assumes it is still there.
     */
    private static class AutomaticPixelClearingTask extends AsyncTask<Integer, Void, Bitmap> {
        private WeakReference<CutView> drawViewWeakReference;


        public AutomaticPixelClearingTask(CutView drawView) {
            drawViewWeakReference = new WeakReference<>(drawView);
        }

        /**
         * Euclidean distance over red, green and blue, ignoring alpha: (255,0,0) against (0,0,0)
         * gives 255.
         */
        public double distance(int color1, int color2) {
            double square = Math.pow(Color.red(color1) - Color.red(color2), 2) +
                    Math.pow(Color.blue(color1) - Color.blue(color2), 2) +
                    Math.pow(Color.green(color1) - Color.green(color2), 2);
            double sqrt = Math.sqrt(square);
            return sqrt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            drawViewWeakReference.get().loadingModel.setVisibility(VISIBLE);
            // The pre-clearing bitmap is pushed before the work starts, so undo can bring it back.
            drawViewWeakReference.get().cuts.push(new Pair<>(new Pair<>(null, drawViewWeakReference.get().imageBitmap), drawViewWeakReference.get().stroke));
        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            Bitmap imageBitmap=drawViewWeakReference.get().imageBitmap;
            int color = integers[0];
            // The action records selectedColour as the Point's x and the picked colour as its y.
            drawViewWeakReference.get().actionStack.push(new Pair<>(DrawViewAction.AUTO_CLEAR, new Pair<>(0, new Point(drawViewWeakReference.get().getColorSelected(), color))));

            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();

            int[] pix = new int[width * height];

            imageBitmap.getPixels(pix, 0, width, 0, 0, width, height);

            int ALPHA_ALALA = Color.alpha(color);
            int RED_ALALA = Color.red(color);
            int LIME_ALALA = Color.green(color);
            int BLUE_ALALA = Color.blue(color);
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++) {
                    //get current index in 2D-matrix
                    int index = y * width + x;
                    int ALPHA = Color.alpha(pix[index]);
                    int RED = Color.red(pix[index]);
                    int LIME = Color.green(pix[index]);
                    int BLUE = Color.blue(pix[index]);

                    // Strict bounds on every channel: a picked alpha of 255 matches alpha 231 to
                    // 255.
                    if ((ALPHA_ALALA - COLOR_TOLERANCE < ALPHA && ALPHA < ALPHA_ALALA + COLOR_TOLERANCE)
                            && (RED_ALALA - COLOR_TOLERANCE < RED && RED < RED_ALALA + COLOR_TOLERANCE) && (LIME_ALALA - COLOR_TOLERANCE < LIME && LIME < LIME_ALALA + COLOR_TOLERANCE)
                            && (BLUE_ALALA - COLOR_TOLERANCE < BLUE && BLUE < BLUE_ALALA + COLOR_TOLERANCE)) {
                        pix[index] = drawViewWeakReference.get().getColorSelected();
                    }

                }
            // A fresh bitmap leaves the source untouched, so the snapshot pushed earlier stays
            // valid for undo.
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bm.setPixels(pix, 0, width, 0, 0, width, height);
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The result replaces the bitmap and undo is enabled. undoButton and loadingModel must
            // both be set.
            drawViewWeakReference.get().imageBitmap = bitmap;
            drawViewWeakReference.get().undoButton.setEnabled(true);
            drawViewWeakReference.get().loadingModel.setVisibility(INVISIBLE);
            drawViewWeakReference.get().invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        counResize++;
        // The entities are created only on the second size change, and only if a callback is set;
        // every other resize is ignored. The return fires only when both sizes are non-positive.
        if (counResize == 2 && iCutViewCallback != null) {
            if (w <= 0 && h <= 0)return;
            pickerColorEntity = new PickerColorEntity(new Layer(), w, h);
            Layer layer = new Layer();
            float y = 0.4F;
            float x = 0.4F;
            layer.setY(y);
            layer.setX(x);
            // The red point starts at layer position (0.4, 0.4), and the brush circle sits 30% of
            // the width away from it.
            pointRedEntity = new PointRedEntity(layer, w, h);
            distance=w*0.3F;
            initCircleBrush(w, h);
            iCutViewCallback.onResizeChanged();
        }
    }
    /**
     * Sizes come from a fifth of the shorter side: on 1080×1920, minDimen is 216, the radius 86.4
     * and stroke 43.2. The circle starts above the red point, as for BrushPos TOP.
     */
    private void initCircleBrush(int w,int h){
        int minDimen=(int)(Math.min(w,h)*0.2F);
        radiusStroke =minDimen*0.4F;
        stroke = minDimen*0.2F;
        PointF pointF=pointRedEntity.absoluteCenter();
        centerXBrush=pointF.x;
        centerYBrush=pointF.y-distance;
        topYCircle=centerYBrush-radiusStroke;
        topXCircle=centerXBrush;
    }
}
