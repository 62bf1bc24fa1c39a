/*
 * Lets the user paint a blur or mosaic effect over a saved template's background, then export the
 * result. On creation it reads the ItemTemplate stored under a workspace id. After layout it sizes
 * the DrawingView to fit the background's aspect ratio and loads the background into it. A tab row
 * and a MosaicBlurFragment switch the effect and brush settings through callbacks. Export loads
 * the background at the template's full output size and hands it to the DrawingView; the onExport
 * callback passes the resulting bitmap to UtilsSave. finish, given a non-null URI, stores it in
 * the template, persists the template and opens NewStudioActivity.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.MosaicBlurFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.io.File;

public class MosaicBlurAct extends BaseActivity {

    /**
     * Workspace id used when the id derived from the intent's workspace extra comes back null.
     */
    private static final String ID_RECHANGE_BG = "change_bg";
    private DrawingView drawingView;
    /**
     * Offset between the raw touch position and the dragged view's margins, taken at ACTION_DOWN
     * so that ACTION_MOVE keeps the grab point under the finger.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Holds the drawing area size in three stages: the measured view size, then the fitted size
     * from resizeMotionView, then the full output size set by setupExport during export.
     * createBitmap and the CUSTOM_SIZE branch of getDimension read whichever value is current.
     */
    private int HEIGHT_MOTION_VIEW;
    private int WIDHT_MOTION_VIEW;
    /**
     * Read from LocalPersistence in init. It may be null, and then no sizing or loading happens;
     * it is written back in onPause and in finish.
     */
    private ItemTemplate mItemTemplate;
    /**
     * Gates the template write in onPause. It starts true, is cleared when export starts or on
     * exit, and is set again when finish receives a null URI.
     */
    private boolean isStopSave = true;
    /**
     * Taken from the intent, defaulting to true; an IMAGE template uses its image's own size in
     * resizeMotionView only when this is set.
     */
    private boolean isForBg;
    private String id_workspace;
    private ImageButton btnZoom;
    /**
     * Applies settings chosen in MosaicBlurFragment. Size and brush changes leave zoom mode first,
     * so they act on the normal unzoomed view.
     */
    private MosaicBlurFragment.IMosaicBlurFragmentCallback iMosaicBlurFragmentCallback = new MosaicBlurFragment.IMosaicBlurFragmentCallback() {
        @Override
        public void onSize(int size) {
            exitZoom();
            drawingView.setStrokeWidth(size);
        }

        @Override
        public void isBrush(boolean isBrush) {
            exitZoom();
            drawingView.setErase(isBrush);
        }

        @Override
        public void onSeekbarStop() {
            // The mosaic is rebuilt only once the seekbar is released, not on every step of the
            // drag.
            drawingView.updateMosaic();
        }

    };
    private RelativeLayout rootStudio;
    private ImageButton btn_undo;
    private ImageButton btn_redo;
    private LinearLayout containerTool;
    private FrameLayout loadingModel;
    private Resources resources;
    private DrawingView.DrawingViewCallback drawingViewCallback = new DrawingView.DrawingViewCallback() {

        @Override
        public void onEntitySelected(MotionEntity entity) {
        }
        @Override
        public void onEmptySelected() {
        }

        @Override
        public void onActiveZoom() {
        }

        @Override
        public void onDisableZoom() {
        }

        @Override
        public void onDelete() {
        }

        // The tool bar is hidden while a touch is down on the drawing and shown again on release,
        // so it does not cover the stroke.
        @Override
        public void onUp() {
            containerTool.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDown() {
            containerTool.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onExport(Bitmap bitmap) {
            // The exported bitmap is handed to UtilsSave, started through execute().
            new UtilsSave(MosaicBlurAct.this,bitmap).execute();
        }

        @Override
        public void onDuplicate(MotionEntity entity) {
        }

        @Override
        public void onResize() {

            // Without a template there is nothing to size. Otherwise the real output size is
            // recomputed from the resize type before the background is reloaded.
            if(mItemTemplate!=null){
                drawingView.setDimensionReal(getDimension());
                loadTemplate();
            }

        }
    };

    /**
     * Back presses open the exit dialog instead of closing the screen; btn_cancel calls the same
     * handler.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            MDialog.exit(MosaicBlurAct.this, resources);
        }
    };
    /**
     * Drags a view by its RelativeLayout margins. For example, a DOWN at raw x 300 with leftMargin
     * 100 gives xDelta 200, and a MOVE to 350 then sets leftMargin to 150.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            // ACTION_MASK strips the pointer index, so multi-touch actions also match these cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Right and bottom margins are zeroed so that only the left and top margins
                    // place the view.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            rootStudio.invalidate();
            // Returning true consumes every event, so MOVE events keep arriving after the DOWN.
            return true;
        }
    };

    /**
     * Leaves zoom mode only when the button exists and the view is zoomed, and resets the button's
     * selected state and background to match.
     */
    private void exitZoom() {
        if (btnZoom != null && drawingView.isInZoomMode()) {
            drawingView.exitZoomMode();
            btnZoom.setSelected(false);
            btnZoom.setBackgroundResource(R.drawable.bg_zoom_normal);
        }
    }

    /**
     * Posting makes the load run after layout, when the view reports its measured width and
     * height. Those sizes are what the loader is asked for.
     */
    private void loadTemplate() {
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                if (drawingView == null)
                    return;
                int widht = drawingView.getWidth();
                int height = drawingView.getHeight();

                Uri uri = (mItemTemplate.getUri_bg() != null) ? Uri.parse(mItemTemplate.getUri_bg()) : null;
                // When the template has image data, the URI goes through LoaderBitmap.startImg; a
                // URI alone uses LoaderBitmap.start. Each callback sets the background and hides
                // the loading overlay.
                if(mItemTemplate.getImageData()!=null && uri!=null){
                    LoaderBitmap.startImg(MosaicBlurAct.this, widht, height, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            drawingView.setBackgroundImage(bitmap);
                            loadingModel.setVisibility(View.GONE);
                        }
                    });
                }
                else if(uri!=null){
                    LoaderBitmap.start(MosaicBlurAct.this, widht, height, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            drawingView.setBackgroundImage(bitmap);
                            loadingModel.setVisibility(View.GONE);
                        }
                    });
                }
                else{
                    // With no background URI, the background is drawn from the template's gradient
                    // or solid color at the current size held in the fields.
                    Bitmap bitmap = createBitmap(mItemTemplate);
                    drawingView.setBackgroundImage(bitmap);
                    loadingModel.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Builds an ARGB_8888 background of the current field size, filled with the template's
     * gradient when one is set, or else with its solid color.
     */
    public Bitmap createBitmap(ItemTemplate itemTemplate) {
        // Bitmap.createBitmap throws if either field is still zero, so the size fields must be set
        // before this is called.
        Bitmap result = Bitmap.createBitmap(WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (itemTemplate.getGradientColor() != null) {
            Gradient gradient = itemTemplate.getGradientColor();
            if (gradient != null) {
                GradientDrawable gd =
                        new GradientDrawable();
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                gd.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
                gd.setGradientType(gradient.getGradientType());
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    // The stored radius is scaled by the shorter side; for example, a radius of
                    // 0.5 on a 1000 by 500 bitmap gives 250 pixels.
                    gd.setGradientRadius(gradient.getRadius() * Math.min(result.getHeight(), result.getWidth()));
                }
                gd.setOrientation(gradient.getGradientOrientation());
                gd.setBounds(0,0,result.getWidth(),result.getHeight());
                gd.draw(canvas);

            }
        } else {
            canvas.drawColor(itemTemplate.getSolidColor());
        }

        return result;
    }
    /**
     * Export path: it reads the real output size that onResize stored in the drawing view, loads
     * the background at that size by the same three branches as loadTemplate, and passes it to
     * exportDrawing.
     */
    private void setupExport() {
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                if (drawingView == null)
                    return;
                int widthCrop = drawingView.getDimensionReal().x;
                int heightCrop = drawingView.getDimensionReal().y;
                // Overwriting the size fields makes createBitmap draw at the full output size
                // rather than the on-screen size. The fields keep these values afterwards.
                WIDHT_MOTION_VIEW = widthCrop;
                HEIGHT_MOTION_VIEW = heightCrop;

                Uri uri = (mItemTemplate.getUri_bg() != null) ? Uri.parse(mItemTemplate.getUri_bg()) : null;
                if(mItemTemplate.getImageData()!=null && uri!=null){
                    LoaderBitmap.startImg(MosaicBlurAct.this, widthCrop, heightCrop, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            drawingView.exportDrawing(bitmap);
                        }
                    });
                }
                else if(uri!=null){
                    LoaderBitmap.start(MosaicBlurAct.this, widthCrop, heightCrop, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            drawingView.exportDrawing(bitmap);
                        }
                    });
                }
                else{
                    Bitmap bitmap =createBitmap(mItemTemplate);
                    drawingView.exportDrawing(bitmap);
                }



            }
        });
    }

    /**
     * Maps the template's resize type to a fixed output size in pixels for each preset. IMAGE and
     * CUSTOM_SIZE derive their size from the template, and any unmatched type gets 1080 by 1920.
     */
    private android.graphics.Point getDimension() {
        int width;
        int height;
        if (mItemTemplate.getResizeType() == ResizeType.SQUARE.ordinal()) {
            width = 1080;
            height = 1080;
        } else if (mItemTemplate.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            width = 750;
            height = 1334;

        } else if (mItemTemplate.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            width = 1920;
            height = 1080;
        } else if (mItemTemplate.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            width = 1024;
            height = 500;
        } else if (mItemTemplate.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            width = 750;
            height = 1334;
        } else if (mItemTemplate.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            width = 1080;
            height = 608;
        } else if (mItemTemplate.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            width = 1280;
            height = 720;
        } else if (mItemTemplate.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            width = 1640;
            height = 624;
        } else if (mItemTemplate.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            width = 1702;
            height = 630;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            width = 1920;
            height = 480;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            width = 1200;
            height = 675;
        } else if (mItemTemplate.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            width = 1500;
            height = 500;
        } else if (mItemTemplate.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            width = 1200;
            height = 630;
        } else if (mItemTemplate.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            width = 1600;
            height = 1200;
        } else if (mItemTemplate.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            width = 2560;
            height = 1440;
        } else if (mItemTemplate.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            width = 1080;
            height = 1350;
        } else if (mItemTemplate.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            width = 1080;
            height = 566;
        } else if (mItemTemplate.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            width = 735;
            height = 1102;
        } else if (mItemTemplate.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            width = 1200;
            height = 628;
        } else if (mItemTemplate.getResizeType() == ResizeType.IMAGE.ordinal()) {
            // Images wider or taller than 3000 are passed to BitmapUtils.getResizeDimension with
            // 3000 as the bound, and its result is used in their place.
            width = mItemTemplate.getImageData().getW();
            height = mItemTemplate.getImageData().getH();
            if (width > 3000 || height > 3000) {
                android.graphics.Point point = BitmapUtils.getResizeDimension(width, height, 3000.0f);
                width = point.x;
                height = point.y;
            }
        } else if (mItemTemplate.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            width = mItemTemplate.getW();
            height = mItemTemplate.getH();
            // The ratio is short side over long side, applied against the current field size. For
            // example, 800 by 400 gives a ratio of 0.5, so with WIDHT_MOTION_VIEW at 1000 the
            // result is 1000 by 500.
            float ratio = Math.min(width, height) * 1.0f / Math.max(width, height);
            if (width > height) {
                width = WIDHT_MOTION_VIEW;
                height = (int) (width * ratio);
            } else {
                height = HEIGHT_MOTION_VIEW;
                width = (int) (height * ratio);
            }
        } else {
            width = 1080;
            height = 1920;
        }
        return new android.graphics.Point(width,height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything after setContentView runs only when Utils.isScreenOn reports true; otherwise
        // no callback, view or tab is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic_blur);
        if (Utils.isScreenOn(getApplicationContext())) {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            setStatusBarColor();
            // These locale-adjusted resources supply the tab titles and are passed to the exit
            // dialog.
            resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            init();
            initTabLayout();
        }

    }

    /**
     * Wires the views and buttons, then derives the workspace id from the intent and reads the
     * template saved under it.
     */
    private void init() {

        loadingModel = findViewById(R.id.mprogress);
        drawingView = findViewById(R.id.studio_motion_view);

        drawingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drawingView.setUndoAndRedoEnable(true);
        // Starts on BLUR, matching the first tab added in initTabLayout.
        drawingView.setEffect(DrawingView.Effect.BLUR);
        drawingView.setDrawingViewCallback(drawingViewCallback);

        btnZoom = findViewById(R.id.btn_zoom);
        btnZoom.setVisibility(View.VISIBLE);
        btnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the selected state and enters or leaves zoom mode to match it.
                btnZoom.setSelected(!btnZoom.isSelected());
                if (btnZoom.isSelected()) {
                    btnZoom.setBackgroundResource(R.drawable.bg_zoom_select);
                    drawingView.enterZoomMode();
                } else {
                    btnZoom.setBackgroundResource(R.drawable.bg_zoom_normal);
                    drawingView.exitZoomMode();
                }
            }
        });

        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        // A checkerboard with a tile size of 10 sits behind the drawing, so transparent areas show
        // as a pattern.
        findViewById(R.id.studio_motion_view).setBackground(new CheckerboardDrawable(builder));
        findViewById(R.id.tittle_container).setVisibility(View.GONE);

        btn_redo = findViewById(R.id.btn_redo);
        btn_undo = findViewById(R.id.btn_undo);
        btn_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.undo();
            }
        });
        btn_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.redo();
            }
        });
        rootStudio = findViewById(R.id.root_studio);
        containerTool = findViewById(R.id.container_menu_studio);


        findViewById(R.id.btn_recet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo are updated only when clear reports true: undo is enabled and redo
                // disabled.
                if (drawingView.clear()) {
                    btn_undo.setEnabled(true);
                    btn_redo.setEnabled(false);
                }
            }
        });

        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving on pause is stopped and the loading overlay shown before export begins.
                // The overlay is hidden again only by finish with a null URI.
                isStopSave = false;
                loadingModel.setVisibility(View.VISIBLE);
                try {
                    // The thread only calls setupExport, which posts its work back to the drawing
                    // view. An OutOfMemoryError shows a snackbar, and other exceptions are logged.
                    new Thread(new Runnable() {
                        public void run() {
                            setupExport();
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                    showSnackbar("OutOfMemoryError !" + e.getMessage());
                } catch (Exception e) {
                    Log.e("Exception ", "" + e.getMessage());
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackPressedCallback != null) {
                    onBackPressedCallback.handleOnBackPressed();
                }
            }
        });


        // A null extra gives "current_work". A non-null extra goes through Utils.getIdFromUri, and
        // if that returns null the id becomes ID_RECHANGE_BG.
        if (getIntent() != null) {
            isForBg = getIntent().getBooleanExtra("isForBg", true);
            String id_workspace_tmp = getIntent().getStringExtra(Common.ID_WORKSPACE);
            id_workspace = (id_workspace_tmp != null) ? id_workspace_tmp : "current_work";
            id_workspace = (id_workspace_tmp != null) ? Utils.getIdFromUri(id_workspace_tmp) : id_workspace;
            id_workspace = (id_workspace != null) ? id_workspace : ID_RECHANGE_BG;
            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);

            // Without a template, the drawing view keeps its layout size and no background is
            // loaded here.
            if (mItemTemplate != null) {
                initDimesionMotionView();
            }
        }


    }

    /**
     * Once the view is laid out, its measured size is stored in the size fields and then refitted
     * to the template's resize type.
     */
    private void initDimesionMotionView() {
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                if (drawingView == null)
                    return;
                WIDHT_MOTION_VIEW = drawingView.getWidth();
                HEIGHT_MOTION_VIEW = drawingView.getHeight();
                resizeMotionView(mItemTemplate.getResizeType());
            }
        });
    }

    /**
     * Sets the drawing view's size. IMAGE (with isForBg) and CUSTOM_SIZE fit their size inside the
     * view area: with a 1000 by 1500 view and a 2000 by 1000 image, the ratios are 2.0 and 0.67,
     * so the width is limited and the result is 1000 by 500.
     */
    private void resizeMotionView(int resizeType) {
        int bg_w = 0;
        int bg_h = 0;
        boolean isFull = true;

        if (isForBg && resizeType == ResizeType.IMAGE.ordinal()) {
            bg_w = mItemTemplate.getImageData().getW();
            bg_h = mItemTemplate.getImageData().getH();
            isFull = false;

        } else if (resizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
            bg_w = mItemTemplate.getW();
            bg_h = mItemTemplate.getH();
            isFull = false;

        } else {
            // For every other type, the pair from Utils.getDimension is used as is, without the
            // fit below.
            Pair<Integer, Integer> pair = Utils.getDimension(resizeType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
            bg_w = pair.first;
            bg_h = pair.second;

        }
        // Fit the background aspect ratio inside the available view area
        if (!isFull) {
            float ratioWidthStudio = bg_w * 1.0f / WIDHT_MOTION_VIEW;
            float ratioHeightStudio = bg_h * 1.0f / HEIGHT_MOTION_VIEW;
            float scale = 1.0f;
            if (ratioWidthStudio > ratioHeightStudio) {
                scale = 1.0f / ratioWidthStudio;
                bg_w = WIDHT_MOTION_VIEW;
                bg_h = (int) (bg_h * scale);
            } else {
                scale = 1.0f / ratioHeightStudio;
                bg_w = (int) (bg_w * scale);
                bg_h = HEIGHT_MOTION_VIEW;
            }
        }


        // The fitted size replaces the measured one in the fields, and new LinearLayout params
        // apply it to the view.
        WIDHT_MOTION_VIEW = bg_w;
        HEIGHT_MOTION_VIEW = bg_h;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bg_w, bg_h);
        drawingView.setLayoutParams(layoutParams);
    }

    private void initTabLayout() {

        // The settings fragment is given the callback and added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, MosaicBlurFragment.getInstance(iMosaicBlurFragmentCallback)).addToBackStack(null).commit();
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        TabLayout.Tab blur = tabLayout.newTab();
        blur.setText(resources.getString(R.string.blur));
        tabLayout.addTab(blur);

        TabLayout.Tab mosaic = tabLayout.newTab();
        mosaic.setText(resources.getString(R.string.mosaic));
        tabLayout.addTab(mosaic);


        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                exitZoom();
                // Tab position 0 is blur and 1 is mosaic, following the order in which the tabs
                // are added above.
                if (tab.getPosition() == 1) {
                    drawingView.setEffect(DrawingView.Effect.MOSAIC);


                }
                if (tab.getPosition() == 0) {
                    drawingView.setEffect(DrawingView.Effect.BLUR);

                }

                // After each switch, the drawing view is told to update its mosaic paths and then
                // redraw.
                drawingView.updatePathMosaic();
                drawingView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * isStopSave is cleared so that onPause does not write the template again while the screen is
     * left.
     */
    @Override
    public void onExit() {
        isStopSave = false;
        toStudio();
    }

    /**
     * Reopens NewStudioActivity with the same workspace id and then finishes this screen.
     */
    private void toStudio() {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * Drops the references to the anonymous callbacks when the activity is destroyed.
     */
    private void clear() {
        onBackPressedCallback = null;
        iMosaicBlurFragmentCallback = null;
        drawingViewCallback = null;
        touchListener = null;


    }

    /**
     * A non-null URI becomes the template's new background and the template is persisted. A null
     * URI hides the loading overlay and re-enables saving on pause.
     */
    @Override
    public void finish(Uri uri, int wKeep, int hKeep) {
        if (uri != null) {
            // The previous background file is deleted only when it differs from the template's
            // original URI, so the source image is kept.
            if (mItemTemplate.getUri_bg() != null&& !mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri())) {
                BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));

            }
            mItemTemplate.setUri_bg(uri.toString());
            mItemTemplate.clear();
            // Image data is replaced only if the template had some, recording the kept width,
            // height and new URI.
            if(mItemTemplate.getImageData()!=null){
                mItemTemplate.setImageData(new ImageData(wKeep,hKeep,uri.toString()));
            }
            LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
            toStudio();

        } else {
            loadingModel.setVisibility(View.GONE);
            isStopSave = true;
        }
    }

    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * Writes the template under the given id on a new thread.
     */
    private void writeTemplate(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id);
            }
        }).start();
    }

    /**
     * The template is saved on every pause unless an export or exit has cleared isStopSave.
     */
    @Override
    protected void onPause() {
        if (isStopSave) {
            writeTemplate(id_workspace);
        }
        super.onPause();
    }
}
