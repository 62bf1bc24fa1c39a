/*
 * Lets the user erase parts of a workspace background, or of one image in that workspace, and then
 * bakes those erasures into a saved bitmap. init reads the workspace template from local storage
 * using the intent extras and sizes the CutView to the chosen format. loadTemplate then loads the
 * source picture at view size for live editing. On export, the cut list and action stack are
 * copied onto the template or image, and the picture is reloaded at an output size from
 * getDimension. It is optionally filtered by ApplyEffects, replayed by AutoPixelClearingTask and
 * handed to UtilsSave. finish records the resulting uri, writes the template and returns to the
 * studio, while brush, zoom and color callbacks keep the CutView, the gesture layout and the tool
 * panel in step.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.CutType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.AuoClearColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BrushCutOutFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entityCut.PointRedEntity;

import java.io.File;
import java.util.List;

public class CutOutActivity extends BaseActivity
{
    /**
     * Workspace key used when an id is passed in the intent but Utils.getIdFromUri returns null
     * for it.
     */
    private static final String ID_RECHANGE_BG = "change_bg";

    // Lets the tool container be dragged around the screen
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch( View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // On touch down, store the distance between the raw finger position and the
                    // panel's top-left margins. For example, a finger at raw x 300 over a left
                    // margin of 100 gives xDelta 200.
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // On move, each margin is the finger position minus the stored offset. With
                    // xDelta 200, a finger at raw x 350 puts the left margin at 150, so the panel
                    // keeps its place under the finger.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Right and bottom margins are zeroed so that only the left and top margins
                    // decide where the panel sits.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            // The root is invalidated so the moved panel is redrawn. Returning true consumes the
            // down event, which Android requires before it delivers the move events of the same
            // gesture to this view.
            rootStudio.invalidate();
            return true;
        }
    };
    /**
     * Offset between the finger and the panel margins, captured on touch down and reused for every
     * move of the same drag.
     */
    private int xDelta;
    private int yDelta;
    private LinearLayout containerTool;
    private DrawTemplate.Image image;
    /**
     * True when the template background is edited and false when one image from its item list is
     * edited. It comes from the "isForBg" extra, which defaults to true.
     */
    private boolean isForBg;
    /**
     * Workspace template read from local storage in init and written back on pause, on export and
     * in finish. When nothing is stored under the workspace id it stays null, and the view is then
     * never sized or loaded.
     */
    private ItemTemplate mItemTemplate;
    /**
     * Width and height of the CutView measured after the first layout, before resizeMotionView
     * shrinks it. Every fitted size computed later must stay within these bounds.
     */
    private int WIDHT_MOTION_VIEW;
    private int HEIGHT_MOTION_VIEW;
    public Resources resources;
    private CutView cutView;
    private GestureFrameLayout gestureView;
    private RelativeLayout rootStudio;
    /**
     * Storage key for the template, passed back to the studio when this screen is left.
     */
    private String id_workspace;

    /**
     * Save task started by save; it is kept so onDestroy can cancel it.
     */
    private UtilsSave utilsSave;

    /**
     * Turns on pan, zoom and double tap in the gesture layout while zoom mode is active. The zoom
     * limits, double-tap zoom, overscroll and overzoom are set again on every call.
     */
    private void activateGestureView(){
        gestureView.getController().getSettings()
                .setMaxZoom(5f)
                .setMinZoom(-5f)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f)
        ;
    }
    /**
     * Switches off only pan, zoom and double tap, leaving the limits set by activateGestureView in
     * place. init calls it so the screen starts with gestures off.
     */
    private void deactivateGestureView(){
        gestureView.getController().getSettings()
                .setPanEnabled(false)
                .setZoomEnabled(false)
                .setDoubleTapEnabled(false)

        ;
    }
    /**
     * Shows the pause_fragment overlay while zoom mode is on. resumeEdit hides it with INVISIBLE
     * rather than GONE, so it keeps its space in the layout.
     */
    private void pauseEdit()
    {
        findViewById(R.id.pause_fragment).setVisibility(View.VISIBLE);
    }

    private void resumeEdit()
    {
        findViewById(R.id.pause_fragment).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        // No saved state reaches the base class, so no panel is brought back without its callback;
        // the screen builds its panel from the intent as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_cut_out);
        // init, and with it every listener and the template load, runs only when Utils.isScreenOn
        // reports true. Otherwise the layout is shown with nothing wired to it.
        if (Utils.isScreenOn(getApplicationContext())) {
            setStatusBarColor();
            init();
        }
    }
    /**
     * Stays true until the user leaves through export, cancel or the second back press. While it
     * is true, onPause copies the current cuts into the template and writes it on a background
     * thread.
     */
    private boolean isStopSave=true;
    /**
     * Builds the brush panel around the CutView's red point entity and the localized resources,
     * with iBrushCallback receiving its events.
     */
    private Fragment getFragment() {
        return BrushCutOutFragment.getInstance(cutView.getPointRedEntity(),resources, iBrushCallback);
    }
    /**
     * Events from the brush panel that drive strokes in the CutView through the red point, as
     * opposed to touches made directly on the view.
     */
    private BrushCutOutFragment.IBrushCallback iBrushCallback = new BrushCutOutFragment.IBrushCallback() {
        @Override
        public void onDown() {
            // The tool panel is hidden while a stroke is drawn and shown again in onUp. The stroke
            // starts at the red point's absolute center.
            containerTool.setVisibility(View.GONE);
            PointF pointF = cutView.getPointRedEntity().absoluteCenter();
            cutView.touchStart(pointF.x,pointF.y);
        }

        @Override
        public void onUp() {
            cutView.touchUp();
            containerTool.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUpdate() {
            // The rotation is updated before the move so that the next segment goes to the brush
            // center at its new angle.
            cutView.updateBrushRotation();
            cutView.touchMove(cutView.getCenterXBrush(), cutView.getCenterYBrush());
            cutView.invalidate();
        }

        @Override
        public void onProgressChanged(float progress) {
            // If zoom mode is on, changing the width first switches to MANUEL_CLEAR, turns
            // gestures off and shows the brush, and only then sets the stroke width.
            if (cutView.getmCurrentAction() == CutView.DrawViewAction.ZOOM) {
                cutView.setAction(CutView.DrawViewAction.MANUEL_CLEAR);
                deactivateGestureView();
                cutView.showBrush();
            }
            cutView.setStrokeWidth(progress);
            cutView.invalidate();
        }

        @Override
        public void onRotate(PointRedEntity.BrushPos brushPos) {
            // Passes the brush position chosen in the panel on to the CutView.
            cutView.setBrusPos(brushPos);
        }

        @Override
        public void onActive() {
            // Unlike onProgressChanged, this switches the action and shows the brush without
            // touching the gesture settings.
            cutView.setAction(CutView.DrawViewAction.MANUEL_CLEAR);
            cutView.showBrush();
        }
    };
    /**
     * Last replay task started by applyCutToBitmap; onDestroy cancels it.
     */
    private AutoPixelClearingTask autoPixelClearingTask;
    /**
     * Passes the color picked in the auto clear panel on to the CutView.
     */
    private AuoClearColorFragment.IAutoColorClear iAutoColorClear = new AuoClearColorFragment.IAutoColorClear() {
        @Override
        public void onColor(int newColor) {
            cutView.setColorSelected(newColor);
        }
    };
    /**
     * Callbacks raised by the CutView itself while the user edits or when its state changes.
     */
    private CutView.ICutViewCallback iCutViewCallback = new CutView.ICutViewCallback() {
        @Override
        public void onApplyFilter(Bitmap bitmap) {
            // Receives the filtered bitmap produced by cutView.applyEffects, shows it in place of
            // the current picture and hides the loading panel.
            cutView.setImageBitmap(bitmap);
            cutView.invalidate();
            loadingModel.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onDown() {
            // CutView itself starts and ends the stroke around these calls.
            containerTool.setVisibility(View.GONE);
        }

        @Override
        public void onUp() {
            containerTool.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResizeChanged() {

                // Without a template nothing happens. Otherwise the brush panel replaces whatever
                // is in container_fragment and is added to the back stack, and the picture is
                // loaded again at the view's current size.
                if (mItemTemplate!=null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment()).addToBackStack(null).commit();
                    loadTemplate();
                }


        }

        @Override
        public void onActiveZoom() {
            // The action check stops repeated calls from switching gestures and the overlay a
            // second time. Leaving zoom mode always returns the view to MANUEL_CLEAR.
            if (cutView.getmCurrentAction() != CutView.DrawViewAction.ZOOM) {
                cutView.setAction(CutView.DrawViewAction.ZOOM);
                activateGestureView();
                pauseEdit();
            }
        }

        @Override
        public void onDisactiveZoom() {
            if (cutView.getmCurrentAction() == CutView.DrawViewAction.ZOOM) {
                cutView.setAction(CutView.DrawViewAction.MANUEL_CLEAR);
                deactivateGestureView();
                resumeEdit();
            }
        }
    };

    /**
     * Runs drawFilter off the main thread while the loading panel is shown. The filtered bitmap is
     * then handed to applyCutToBitmap on the main thread, which starts the replay task.
     */
    private class ApplyEffects extends AsyncTask<Bitmap,Void,Bitmap>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingModel.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... arg) {
            Bitmap bitmap = drawFilter(arg[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            applyCutToBitmap(bitmap);
        }
    }

    /**
     * Writes the template on a new thread so that onPause does not wait for file output. The same
     * template object stays in use on the main thread while the write runs.
     */
    private void writeTemplate(final String id_workspace) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
            }
        });
        thread.start();
    }

    /**
     * Counts back presses: the first one is swallowed, and from the second one on the screen
     * returns to the studio.
     */
    int exit=0;
    @Override
    public void onBackPressed() {
        exit++;
        if (exit<2)
            return;
        toStudio();
        // isStopSave is cleared here, and onPause runs after this handler returns, so the template
        // is not written again on the way out.
        isStopSave=false;
        super.onBackPressed();
    }

    /**
     * Releases the CutView, opens the studio with the same workspace id and then ends this screen
     * through toFinish.
     */
    private void toStudio() {
        releaseBitmap();
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * Clears the three callback fields and calls release on the CutView when one exists.
     */
    private void releaseBitmap() {
        iBrushCallback=null;
        iCutViewCallback=null;
        iAutoColorClear=null;
        if (cutView != null)
            cutView.release();
    }
    private ImageButton redoButton;
    private ImageButton undoButton;

    /**
     * Replays the recorded action stack onto a full-size bitmap, in the order the user performed
     * the actions. Manual erase strokes are drawn with the CutView's path paint, and auto clear
     * actions swap colors pixel by pixel. The bitmap must be mutable, since both the Canvas and
     * setPixels write into it, and the result goes to save.
     */
    private class AutoPixelClearingTask extends AsyncTask<Bitmap, Void, Bitmap>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingModel.setVisibility(View.VISIBLE);

        }

        @Override
        protected Bitmap doInBackground(Bitmap... args)
        {
            Bitmap bitmap = args[0];
            // Alpha is switched on so that transparency written by the strokes or by a replacement
            // color is kept in the bitmap.
            bitmap.setHasAlpha(true);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Canvas canvas = new Canvas(bitmap);
            // Source of the stroke points: the template's list for a background, otherwise the
            // image's list. Export copies the CutView list into these just before this task runs,
            // so the indices held in the action stack point into this list.
            List<ItemCut> manuelClearPathList = isForBg ? mItemTemplate.getItemCutList() : image.getItemCutList();
            int lastEnd = 0;
            // Each MANUEL_CLEAR entry holds in second.first the end index of its strokes, so
            // consecutive entries cover consecutive ranges. For example, ends of 40 and then 95
            // replay items 0 to 39 and then items 40 to 94.
            for (Pair<CutView.DrawViewAction, Pair<Integer, Point>> action : cutView.getActionStack()) {
                if (action.first == CutView.DrawViewAction.MANUEL_CLEAR) {
                    int end = action.second.first;
                    Path pathManuelCut = cutView.getLivePath();
                    Paint paint = cutView.getPathPaint();
                    float stroke = 0;
                    // The live path is reused for every range and is reset first, so points from
                    // an earlier range are not drawn again.
                    pathManuelCut.reset();
                    int i;
                    for (i = lastEnd; i < end; i++) {
                        ItemCut itemCut = manuelClearPathList.get(i);
                        // Only the first item of a range sets the stroke width. Stored widths are
                        // fractions of the bitmap width, so 0.02 on a bitmap 1080 wide gives 21.6
                        // pixels.
                        if (stroke==0){
                            stroke = itemCut.getStrokeWidth() * width;
                            paint.setStrokeWidth(stroke);

                        }
                        // Points are stored as fractions of the bitmap size, so x 0.5 and y 0.25
                        // on 1080 by 1920 become 540 and 480. The type code picks moveTo, lineTo
                        // or quadTo, and quadTo uses x, y as the control point and x2, y2 as the
                        // end point.
                        if (itemCut.getType() == CutType.MOVE.getV())
                            pathManuelCut.moveTo(itemCut.getX() * width, itemCut.getY() * height);

                        if (itemCut.getType() == CutType.LINE.getV())
                            pathManuelCut.lineTo(itemCut.getX() * width, itemCut.getY() * height);

                        if (itemCut.getType() == CutType.QUAD.getV())
                            pathManuelCut.quadTo(itemCut.getX() * width, itemCut.getY() * height, itemCut.getX2() * width, itemCut.getY2() * height);
                        // The growing path is drawn after every item. The progress label shows the
                        // item index and the list size, and it is set on the UI thread because
                        // Android views may only be changed there.
                        canvas.drawPath(pathManuelCut, paint);
                        final int currentIndex = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                    if (detailsProgress != null) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(currentIndex).append("//").append(manuelClearPathList.size());
                                        detailsProgress.setText(sb.toString());

                                }


                            }
                        });


                    }
                    // the next manual action continues where this one stopped
                    lastEnd = i;
                }

                if (action.first == CutView.DrawViewAction.AUTO_CLEAR) {
                    // Pixels are read again here because strokes drawn since the first read have
                    // changed the bitmap.
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // An AUTO_CLEAR entry packs both colors into its point: y is the color to
                    // replace and x is the color written in its place.
                    int targetColor = action.second.second.y;//old color
                    int replacementColor = action.second.second.x;//new color
                    int alphaColorSource = Color.alpha(targetColor);
                    int redColorSource = Color.red(targetColor);
                    int greenColorSource = Color.green(targetColor);
                    int blueColorSource = Color.blue(targetColor);

                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int index = y * width + x;
                            int alphaColorTarget = pixels[index];
                            int redColorTarget = Color.red(alphaColorTarget);
                            int greenColorTarget = Color.green(alphaColorTarget);
                            int blueColorTarget = Color.blue(alphaColorTarget);
                            alphaColorTarget = Color.alpha(alphaColorTarget);
                            // A pixel is replaced only when each of alpha, red, green and blue
                            // lies strictly within COLOR_TOLERANCE of the target color. A channel
                            // that differs by exactly COLOR_TOLERANCE leaves the pixel unchanged.
                            if (alphaColorSource - CutView.COLOR_TOLERANCE < alphaColorTarget && alphaColorTarget < alphaColorSource + CutView.COLOR_TOLERANCE)
                            {
                                if (redColorSource - CutView.COLOR_TOLERANCE < redColorTarget && redColorTarget < redColorSource + CutView.COLOR_TOLERANCE)
                                {
                                    if (greenColorSource - CutView.COLOR_TOLERANCE < greenColorTarget && greenColorTarget < greenColorSource + CutView.COLOR_TOLERANCE)
                                    {
                                        if (blueColorSource - CutView.COLOR_TOLERANCE < blueColorTarget && blueColorTarget < blueColorSource + CutView.COLOR_TOLERANCE)
                                            pixels[index] = replacementColor;
                                    }
                                }
                            }
                        }
                    }
                    // The pixels are written back before the next action, so later strokes and
                    // color swaps work on this result.
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread, which is where the save task is started.
            save(bitmap);
        }
    }
    /**
     * Loads the picture again at the export size pointDim rather than the view size. For a
     * background it uses the original uri, or failing that a bitmap the CutView builds from the
     * template's colors; for an image it uses the image's original uri scaled by its req size. If
     * a filter is set, ApplyEffects runs first; in every case applyCutToBitmap follows.
     */
    private  void loadBitmap(Point pointDim){
        if (isForBg) {
            Uri uri = null;
            if (mItemTemplate.getOriginalUri() != null)
                uri = Uri.parse(mItemTemplate.getOriginalUri());

            if (uri != null) {

                LoaderBitmap.startImg(this, pointDim.x, pointDim.y, uri, new LoaderBitmap.ILoadBitmap() {
                    @Override
                    public void onBitmapLoad(Bitmap bitmap) {
                        if (cutView.checkFilter()) {
                            ApplyEffects applyEffects = new ApplyEffects();
                            applyEffects.execute(bitmap);
                        } else applyCutToBitmap(bitmap);
                    }
                });
            }
            else {
                Bitmap bitmapScaled = cutView.createBitmap(mItemTemplate,pointDim.x,pointDim.y);
                if (cutView.checkFilter()){
                    ApplyEffects applyEffects = new ApplyEffects();
                    applyEffects.execute(bitmapScaled);
                }else applyCutToBitmap(bitmapScaled);

            }
        }
        else {
            if (image != null) {
                Uri uri = null;
                if (image.getUriOriginal() != null)
                    uri = Uri.parse(image.getUriOriginal());

                if (uri != null) {

                    // For example, pointDim 1080 by 1080 with a req size of 0.5 requests 540 by
                    // 540, and the casts drop any fraction.
                    LoaderBitmap.startImg(this, (int) (pointDim.x* image.getReqSize()), (int) (pointDim.y* image.getReqSize()), uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (cutView.checkFilter()) {
                                ApplyEffects applyEffects = new ApplyEffects();
                                applyEffects.execute(bitmap);
                            }else   applyCutToBitmap(bitmap);
                        }
                    });
                }
            }
        }
    }

    /**
     * Paints the template's gradient over the whole bitmap when one is set, and otherwise fills it
     * with the solid color. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public Bitmap createBitmap(Point pointDim) {
        Bitmap bitmap = Bitmap.createBitmap(pointDim.x, pointDim.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mItemTemplate.getGradientColor() != null) {
            Gradient gradient = mItemTemplate.getGradientColor();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
            drawable.setGradientType(gradient.getGradientType());
            if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT)
                drawable.setGradientRadius(gradient.getRadius() * Math.min(bitmap.getHeight(), bitmap.getWidth()));
            drawable.setOrientation(gradient.getGradientOrientation());
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        } else {
            canvas.drawColor(mItemTemplate.getSolidColor());
        }
        return bitmap;
    }

    private void init()
    {
        // Resources are taken from the context that LocaleHelper.onAttach returns, and they are
        // later handed to the brush panel.
        resources=LocaleHelper.onAttach(getApplicationContext()).getResources();
        redoButton=(ImageButton)findViewById(R.id.btn_redo);
        undoButton=(ImageButton)findViewById(R.id.btn_undo);
        // initMotionView attaches listeners to redoButton and undoButton, so both must be looked
        // up before it is called.
        initMotionView();
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        // A checkerboard of size 10 is drawn behind the CutView, so areas that have been made
        // transparent stand out.
        findViewById(R.id.studio_motion_view_layout).setBackground(new CheckerboardDrawable(builder));
        rootStudio = (RelativeLayout) findViewById(R.id.root_studio);

        containerTool = (LinearLayout) findViewById(R.id.container_menu_studio);
        containerTool.setOnTouchListener(touchListener);
        deactivateGestureView();
        findViewById(R.id.btn_recet).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                // The reset dialog opens only when there is something to reset: stroke items, an
                // auto cut on the template, or auto clear in the view.
                if (cutView.getItemCutList().size() > 0 || mItemTemplate.isAutoCut() || cutView.isAutoClear())
                    MDialog.recet(CutOutActivity.this);
            }
        });

        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                // Cleared first so that the onPause that follows leaving this screen does not
                // write the template a second time.
                isStopSave=false;
                if (mItemTemplate!=null&& cutView!=null) {
                    if (isForBg) {
                        mItemTemplate.setItemCutList(cutView.getItemCutList());
                        // A new bitmap is rendered only when there is work: auto clear actions,
                        // stored strokes, or undone strokes while a result uri is already set. The
                        // early return leaves the rest of the flow to the render chain that
                        // loadBitmap starts.
                        if (cutView.getAuto_count() > 0 || mItemTemplate.getItemCutList().size() > 0 || (cutView.getUnDoneStackItemCut().size() > 0 && mItemTemplate.getUri_bg() != null)) {
                            Point pointDim = getDimension();
                            loadBitmap(pointDim);
                            return;
                        }
                    }
                    else  {
                        if (image!=null){
                            image.setItemActions(cutView.getActionList());
                            image.setItemCutList(cutView.getItemCutList());
                            if (cutView.getAuto_count() > 0 || cutView.getItemCutList().size() > 0 ||(cutView.getUnDoneStackItemCut().size()>0 && image.getUriCopy()!=null)){
                                Point pointDim = getDimension();
                                loadBitmap(pointDim);
                                return;
                            }
                        }
                    }
                    // With nothing to render, the template holding the copied cuts is written at
                    // once on this thread before the studio opens.
                    LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);

                }
                    toStudio();


            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                isStopSave=false;
                toStudio();
            }
        });

        if (getIntent()!=null) {

            // "isForBg" defaults to true and "index" defaults to 0. index selects the edited image
            // in the template's item list.
            isForBg = getIntent().getBooleanExtra("isForBg", true);
            int index = getIntent().getIntExtra("index", 0);
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
            // Without an id the key "current_work" is used. Otherwise the key comes from
            // Utils.getIdFromUri, with ID_RECHANGE_BG when that returns null.
            if (id_workspace == null)
                id_workspace = "current_work";
            else {
                String temp = Utils.getIdFromUri(id_workspace);
                if (temp == null) {
                    temp = ID_RECHANGE_BG;
                }
                id_workspace = temp;
            }
            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);

            if (mItemTemplate != null) {
                if (!isForBg) {
                    // The item at index is cast to DrawTemplate.Image, so index must name an item
                    // of that type or the cast throws ClassCastException.
                    image = (DrawTemplate.Image) mItemTemplate.getItemList().get(index);
                }
                // Sizing and loading run only when a template exists. Without one, the view keeps
                // its layout size and nothing is loaded.
                initDimesionMotionView();
            }
        }
    }
    private LinearLayout loadingModel;

    private TextView detailsProgress;
    private void initMotionView() {
        cutView = (CutView) findViewById(R.id.studio_motion_view);
        // The drawing view is given a hardware layer and starts in MANUEL_CLEAR mode.
        cutView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        cutView.setAction(CutView.DrawViewAction.MANUEL_CLEAR);
        detailsProgress = (TextView) findViewById(R.id.details_progress);
        gestureView = (GestureFrameLayout) findViewById(R.id.studio_motion_view_layout);
        loadingModel = (LinearLayout) findViewById(R.id.mprogress);
        // The callback and the loading panel are handed to the view before any load starts, since
        // the filtered result comes back through onApplyFilter.
        cutView.setiCutViewCallback(iCutViewCallback);
        cutView.setLoadingModal(loadingModel);
        redoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                if (cutView!=null)
                    cutView.redo();
            }
        });
        undoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                if (cutView!=null)
                    cutView.undo();
            }
        });
        cutView.setButtons(undoButton,redoButton);


    }

    /**
     * Receives the uri, width and height of the saved result. For a background, the previous
     * result file is deleted unless it is the original, and the uri becomes the new background.
     * For an image, an old copy that differs from the original is deleted and the uri becomes its
     * new copy. With a null uri, only the write and the return to the studio take place.
     */
    @Override
    public void finish( Uri uri, int width, int height)
    {
        if (uri!=null) {
            if (isForBg) {
                if (mItemTemplate.getUri_bg()!=null&&!mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri()))
                    BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));

                mItemTemplate.setUri_bg(uri.toString());
                // Image data is replaced only when the template already has it.
                if (mItemTemplate.getImageData() != null)
                    mItemTemplate.setImageData(new ImageData(width, height, uri.toString()));

            } else {
                if (image!=null) {
                    if (image.getUriOriginal() != null && image.getUriCopy() != null) {

                        if (!image.getUriCopy().equals(image.getUriOriginal()))
                            BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(image.getUriCopy()).getPath()));
                    }
                    image.setUriCopy(uri.toString());
                }
            }
        }
        // The template is written on this thread before toStudio opens the studio.
        LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
        toStudio();
    }
    /**
     * Returns the edit to its source. Strokes and auto state are cleared in both the template and
     * the view, and a saved result file is deleted unless it is the original. The uri is then
     * pointed back at the original and the picture is reloaded. The loading panel shown here is
     * hidden by updateView or onApplyFilter.
     */
    public void onReset()
    {
        loadingModel.setVisibility(View.VISIBLE);
        mItemTemplate.getItemCutList().clear();
        cutView.clearCuts();
        cutView.recet();
        cutView.setAutoClear(false);
        mItemTemplate.setAutoCut(false);
        if (isForBg) {
            if (mItemTemplate.getUri_bg()!=null&&!mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri()))
                BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));
            mItemTemplate.setUri_bg(mItemTemplate.getOriginalUri());

        } else {
            if (image.getUriOriginal() != null && image.getUriCopy() != null) {
                if (!image.getUriCopy().equals(image.getUriOriginal()))
                    BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(image.getUriCopy()).getPath()));
            }
            image.setUriCopy(image.getUriOriginal());
        }
        loadTemplate();
    }


    @Override
    protected void onDestroy() {
        resources = null;
        // Running tasks are cancelled so that they stop working for a destroyed screen.
        if (utilsSave!=null) {
            utilsSave.cancel(true);
            utilsSave=null;
        }
        if (autoPixelClearingTask!=null) {
            autoPixelClearingTask.cancel(true);
            autoPixelClearingTask=null;
        }
        touchListener=null;

        // Glide's memory cache is cleared here because clearMemory must run on the main thread,
        // and its disk cache on a new thread because clearDiskCache must not run on it.
        Glide.get(getApplicationContext()).clearMemory();
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        });
        thread.start();
        super.onDestroy();
    }

    /**
     * Posting to the CutView waits until it has been laid out, so its width and height give the
     * load size. Each branch sets the bitmap and the cut list, syncs the brush panel, and then
     * either starts the CutView's own filter or simply shows the result.
     */
    private void loadTemplate()
    {
        cutView.post(new Runnable() {
            @Override
            public void run() {
                if (cutView==null)
                    return;
                int maxWidth = cutView.getWidth();
                int maxHeight = cutView.getHeight();
                Bitmap bitmap=null;
                if (isForBg ){
                    Uri uri=null;
                    if (mItemTemplate.getOriginalUri() != null)
                        uri = Uri.parse(mItemTemplate.getOriginalUri());
                    if (uri != null) {

                        LoaderBitmap.start(CutOutActivity.this, maxWidth, maxHeight, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                cutView.setBitmap(bitmap);
                                cutView.setItemCutList(mItemTemplate.getItemCutList());
                                // BrushCutOutFragment.instance is a static field. When it is set,
                                // the panel's progress is updated to the stroke value the CutView
                                // reports.
                                if (BrushCutOutFragment.instance!=null)
                                    BrushCutOutFragment.instance.setProgress(cutView.getPerStroke());
                                if (cutView.checkFilter())
                                    cutView.applyEffects();
                                else updateView();
                            }
                        });

                    }
                    else {
                        bitmap = cutView.createBitmap(mItemTemplate);
                        cutView.setBitmap(bitmap);
                        cutView.setItemCutList(mItemTemplate.getItemCutList());
                        if (BrushCutOutFragment.instance!=null)
                            BrushCutOutFragment.instance.setProgress(cutView.getPerStroke());
                        if (cutView.checkFilter())
                            cutView.applyEffects();
                        else updateView();
                    }
                }else {
                    if (image != null) {
                        Uri uri = null;
                        if (image.getUriOriginal() != null)
                            uri = Uri.parse(image.getUriOriginal());
                        if (uri != null) {
                            // The image's req size scales the load size, so a view 1000 wide with
                            // 0.8 loads at 800.
                            maxWidth = (int) (maxWidth * image.getReqSize());
                            maxHeight = (int) (maxHeight * image.getReqSize());
                            LoaderBitmap.startImg(CutOutActivity.this, maxWidth, maxHeight, uri, new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    cutView.setBitmap(bitmap);
                                    cutView.setItemCutList(image.getItemCutList());
                                    if (BrushCutOutFragment.instance!=null)
                                        BrushCutOutFragment.instance.setProgress(cutView.getPerStroke());
                                    if (cutView.checkFilter())
                                        cutView.applyEffects();
                                    else updateView();
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    private void  applyCutToBitmap(Bitmap bitmap){

        // The cast is needed because execute returns an AsyncTask. The task is stored so onDestroy
        // can cancel it.
        autoPixelClearingTask = (AutoPixelClearingTask) new AutoPixelClearingTask().execute(bitmap);

    }
    /**
     * Applies the template's adjustments in a fixed order, each only when its value differs from
     * the neutral one. Neutral values are 0 for brightness, contrast, hue, blur and boost, 3 for
     * color depth, 100 for saturation and the filter channels, and 2.5 for the gamma channels.
     * Without any adjustments the input is returned unchanged. The method runs on the ApplyEffects
     * worker thread.
     */
    private Bitmap drawFilter(Bitmap bitmap){
        Template template = cutView.getSelectedTemplate();
        if (template.getAdjustImg() == null){return bitmap;}
        if (template.getAdjustImg().getmBrighness() != 0){
            bitmap = BitmapProcessing.brightness(bitmap,template.getAdjustImg().getmBrighness());
        }

        if (template.getAdjustImg().getContrast() != 0){
            bitmap =BitmapProcessing.contrast(bitmap,template.getAdjustImg().getContrast());
        }

        if (template.getAdjustImg().getHue() != 0){
            bitmap = BitmapProcessing.hue(bitmap,template.getAdjustImg().getHue());
        }

        if (template.getAdjustImg().getCdepth() != 3){
            // Color depth is turned into a power of two: a depth of 5 passes 2^(7-5) = 4, and a
            // depth of 1 passes 64.
            bitmap = BitmapProcessing.cdepth(bitmap,(int)Math.pow(2, 7-template.getAdjustImg().getCdepth()));
        }

        if (template.getAdjustImg().getSaturation() != 100){
            bitmap = BitmapProcessing.saturation(bitmap,template.getAdjustImg().getSaturation());
        }


        if (template.getAdjustImg().getBlur()!= 0){
            BitmapProcessing.blurBitmap(getApplicationContext(),bitmap,template.getAdjustImg().getBlur());
        }

        if (template.getAdjustImg().getGammaEffect().getGreen() != 2.5 || template.getAdjustImg().getGammaEffect().getBlue() != 2.5 || template.getAdjustImg().getGammaEffect().getRed() != 2.5){
            bitmap = BitmapProcessing.gamma(bitmap,template.getAdjustImg().getGammaEffect().getRed(),
                    template.getAdjustImg().getGammaEffect().getGreen(),
                    template.getAdjustImg().getGammaEffect().getBlue());
        }

        if (template.getAdjustImg().getFilterEffect().getGreen() != 100.0 || template.getAdjustImg().getFilterEffect().getBlue() != 100.0 || template.getAdjustImg().getFilterEffect().getRed() != 100.0){
            bitmap = BitmapProcessing.cfilter(bitmap,template.getAdjustImg().getFilterEffect().getRed(),
                    template.getAdjustImg().getFilterEffect().getGreen(),
                    template.getAdjustImg().getFilterEffect().getBlue());
        }

        if (template.getAdjustImg().getBoostEffect().getGreen() != 0 || template.getAdjustImg().getBoostEffect().getBlue() != 0 || template.getAdjustImg().getBoostEffect().getRed() != 0){
            bitmap = BitmapProcessing.boost(bitmap,template.getAdjustImg().getBoostEffect().getRed(),
                    template.getAdjustImg().getBoostEffect().getGreen(),
                    template.getAdjustImg().getBoostEffect().getBlue());
        }

        if (template.getAdjustImg().getTintColor() != null){
            bitmap = BitmapProcessing.tint(bitmap,template.getAdjustImg().getTintColor());
        }

        if (template.getAdjustImg().getFilter() != null){
            // A named filter is applied last, after all numeric adjustments. Names other than
            // those listed leave the bitmap unchanged.
            switch (template.getAdjustImg().getFilter()){
                case "invert":
                    bitmap = BitmapProcessing.invert(bitmap);
                    break;

                case "sepia":
                    bitmap = BitmapProcessing.sepia(bitmap);
                    break;

                case "grayscale":
                    bitmap = BitmapProcessing.grayscale(bitmap);
                    break;

                case "sketch":
                    // The sketch is made from a grayscale copy of the bitmap.
                    bitmap = BitmapProcessing.sketch(BitmapProcessing.grayscale(bitmap));
                    break;

                case "gaussian":
                    bitmap = BitmapProcessing.gaussian(bitmap);
                    break;

                case "sharpen":
                    bitmap = BitmapProcessing.sharpen(bitmap);
                    break;

                case "emboss":
                    bitmap = BitmapProcessing.emboss(bitmap);
                    break;

                case "noise":
                    bitmap = BitmapProcessing.noise(bitmap);
                    break;

                case "vignette":
                    BitmapProcessing.vignette(bitmap);
                    break;
            }
        }

        return bitmap;
    }

    @Override
    protected void onPause() {
        // The cuts are copied from the view first, so the stored template matches what the user
        // sees. This is skipped once the user has left through export, cancel or back.
        if (mItemTemplate!=null&&isStopSave){
            if (isForBg)
                mItemTemplate.setItemCutList(cutView.getItemCutList());
            else if (image != null) {
                image.setItemActions(cutView.getActionList());
                image.setItemCutList(cutView.getItemCutList());

            }
            writeTemplate(id_workspace);
        }
        super.onPause();
    }

    private void save(Bitmap bitmap) {
        utilsSave= new UtilsSave(this, bitmap);
        utilsSave.execute();
    }

    /**
     * Gives the CutView the adjustments of the edited target through a new Template, then waits
     * for layout so it can read the view's full size before resizing it.
     */
    private void initDimesionMotionView()
    {
        Template template = new Template();
        template.setAdjustImg(isForBg?mItemTemplate.getAdjustImg():image.getAdjustImg());
        cutView.setTemplate(template);
        cutView.post(new Runnable() {
            @Override
            public void run() {
                if (cutView==null)
                    return;
                WIDHT_MOTION_VIEW = cutView.getWidth();
                HEIGHT_MOTION_VIEW = cutView.getHeight();
                resizeMotionView(mItemTemplate.getResizeType());
            }
        });
    }
    private void updateView(){
        cutView.invalidate();
        loadingModel.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses the target size: the template's image data for a background of type IMAGE, the
     * template's own size for CUSTOM_SIZE, and Utils.getDimension for any other case. When editing
     * an image, type IMAGE also falls through to Utils.getDimension.
     */
    private void resizeMotionView( int resizeType) {
        // dimensions from Utils.getDimension already fit the view
        boolean isFitted = false;
        int widthView, heightView;
        if (isForBg && resizeType == ResizeType.IMAGE.ordinal()) {
                ImageData imageData = cutView.getSelectedTemplate().getImageData();
                widthView = imageData.getW();
                heightView = imageData.getH();
            } else if (resizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
                widthView = mItemTemplate.getW();
                heightView = mItemTemplate.getH();
            } else {
                Pair<Integer, Integer> pair = Utils.getDimension(resizeType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
                widthView = pair.first;
                heightView = pair.second;
                isFitted = true;

            }

        if (!isFitted) {
            // Sizes that are not fitted are scaled along their larger ratio. For a view of 1080 by
            // 1800 and a custom size of 2000 by 1000, the ratios are 1.85 and 0.56, so the width
            // wins and the result is 1080 by 540. The compound *= casts the result back to an int.
            float widthRatio = widthView * 1.f / WIDHT_MOTION_VIEW;
            float heightRatio = heightView * 1.f / HEIGHT_MOTION_VIEW;
            if (widthRatio > heightRatio) {
                widthView = WIDHT_MOTION_VIEW;
                heightView *= 1.f / widthRatio;
            } else {
                heightView = HEIGHT_MOTION_VIEW;
                widthView *= 1.f / heightRatio;
            }
        }
        cutView.setLayoutParams(new FrameLayout.LayoutParams(widthView, heightView));
    }

    /**
     * Returns the export size for the template's resize type. Fixed pairs are used for the preset
     * formats, and IMAGE uses the template's image data limited to 1080. CUSTOM_SIZE reads the "w"
     * and "h" extras, each defaulting to 1, and any other type gets 1080 by 1920.
     */
    private Point getDimension(){
        int maxSize = 1080;
        int w;
        int h;

        if (mItemTemplate.getResizeType() == ResizeType.SQUARE.ordinal()) {
            w = 1080;
            h = 1080;
        } else if (mItemTemplate.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mItemTemplate.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            w = 1920;
            h = 1080;
        } else if (mItemTemplate.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            w = 1024;
            h = 500;
        } else if (mItemTemplate.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            w = 1280;
            h = 720;
        } else if (mItemTemplate.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            w = 1200;
            h = 675;
        } else if (mItemTemplate.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            w = 1640;
            h = 624;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            w = 1920;
            h = 480;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            w = 1200;
            h = 675;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            w = 1500;
            h = 500;
        } else if (mItemTemplate.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            w = 1200;
            h = 630;
        } else if (mItemTemplate.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            w = 1600;
            h = 1200;
        } else if (mItemTemplate.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            w = 2560;
            h = 1440;
        } else if (mItemTemplate.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            w = 1080;
            h = 1350;
        } else if (mItemTemplate.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            w = 1080;
            h = 566;
        } else if (mItemTemplate.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            w = 735;
            h = 1102;
        } else if (mItemTemplate.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            w = 1200;
            h = 628;
        } else if (mItemTemplate.getResizeType() == ResizeType.IMAGE.ordinal()) {
            w = mItemTemplate.getImageData().getW();
            h = mItemTemplate.getImageData().getH();
            // Only when a side exceeds 1080 is the size passed to BitmapUtils.getResizeDimension;
            // for example, 800 by 600 is kept as it is.
            if (w>maxSize||h>maxSize) {
                Point pointDim = BitmapUtils.getResizeDimension(w,h, (float) maxSize);
                w = pointDim.x;
                h= pointDim.y;
            }
        } else if (mItemTemplate.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = getIntent().getIntExtra("w", 1);
            h = getIntent().getIntExtra("h", 1);
        } else {
            w = 1080;
            h = 1920;
        }
        return new Point(w,h);
    }

}
