/*
 * Hosts a full-screen brush editor that lets the user paint over a saved design and writes the
 * painted result back to that design. The design is read from LocalPersistence under a workspace
 * id taken from the intent. After layout, the canvas is fitted to the view, and the background and
 * entities are loaded into the DrawingView, which then receives the BrushToolFragment panel. Tool
 * buttons, tabs and the color picker all route brush changes through iBrushListener. Saving
 * exports the drawing on a worker thread and hands the bitmap to UtilsSave; finish stores the
 * resulting image in the template and returns to NewStudioActivity. Pausing persists the template
 * unless a save or exit is under way.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BrushAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brushes;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BrushToolFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MBrushModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ViewUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.io.File;

public class BrushToolAct extends BaseActivity {

    /**
     * lastBrush is the most recent non-eraser brush, which the brush button restores; airBrush is
     * applied by the first tab and eraserBrush by the eraser button and the second tab.
     */
    private MBrushModel lastBrush, airBrush, eraserBrush;
    private String lastColor = "#676b54";
    private DrawingView drawingView;
    private FrameLayout loadingModel, hint_color;
    private ImageView ivBrush, ivEraser, ivZoom, ivSelect;
    private LinearLayout containerTool;
    private RelativeLayout rootStudio;
    /**
     * Tint colors for tool icons: color_select marks the active tool and color_unselect all the
     * others.
     */
    private final int color_unselect = 0xffdadada, color_select = 0xff1473e6;
    private int id_select = R.id.icon_brush;
    /**
     * isStopSave starts true, so onPause saves the template; it is cleared while an export runs or
     * when exiting, and set again when a save returns no uri. isForBg defaults to true when the
     * intent lacks the extra.
     */
    private boolean isShowDialog, gone, isProgress, isStopSave = true, isForBg;
    private ItemTemplate mItemTemplate;
    private String id_workspace;
    public FButton btn_export;
    private static final String ID_RECHANGE_BG = "change_bg";
    private FontProvider mFontProvider;
    private Resources resources;
    /**
     * These fields first hold the laid-out view size, then the fitted canvas size from
     * resizeMotionView, and during export the real output size set by setupExport. createBitmap
     * sizes its bitmap from whatever they hold at that moment.
     */
    private int WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW;
    private int xDelta, yDelta;
    private ImageButton btn_undo, btn_redo;

    /**
     * Applies a brush to the DrawingView and resets the fragment's size control to a fixed value,
     * so each brush change starts from the same slider position.
     */
    private void setBrushSelected(MBrushModel model) {
        drawingView.getBrushes().updateBrush(BrushToolAct.this, model);
        if (BrushToolFragment.instance != null)
            BrushToolFragment.instance.updateSize(52);
    }

    private void loadTemplate() {
        // Posted to the view queue so that getWidth and getHeight return the size set by
        // resizeMotionView rather than zero.
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                if (drawingView == null) return;
                final int req_size_w = drawingView.getWidth();
                final int req_size_h = drawingView.getHeight();
                // The brush working size is the canvas size scaled by Common.REQ_BRUSH_SIZE;
                // setupExport computes the same product when it exports.
                int w_src = (int) (Common.REQ_BRUSH_SIZE * WIDHT_MOTION_VIEW);
                int h_src = (int) (Common.REQ_BRUSH_SIZE * HEIGHT_MOTION_VIEW);

                drawingView.getBrushes().setReq_size_w(w_src);
                drawingView.getBrushes().setReq_size_h(h_src);
                drawingView.getSelectedTemplate().setMaskInTemplate(mItemTemplate.getShapeMaskInTemplate());
                final Uri mUri = mItemTemplate.getUri_bg() != null ? Uri.parse(mItemTemplate.getUri_bg()) : null;
                // With neither image data nor a background uri, the background is painted from the
                // template's solid color or gradient. Otherwise the bitmap is loaded at the view's
                // size.
                if (mItemTemplate.getImageData() == null && mUri == null) {
                    Bitmap bitmap = createBitmap(mItemTemplate);
                    drawingView.setBackgroundImage(bitmap);
                    DrawTemplate.getListEntity(BrushToolAct.this, mFontProvider, req_size_w, req_size_h,
                            mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                @Override
                                public void onLoadEntity(MotionEntity entity) {
                                    drawingView.addEntity(entity);
                                    drawingView.invalidate();
                                }

                                @Override
                                public void onFinish() {
                                    // The brush panel is attached only after every entity has been
                                    // delivered, so the fragment sees the complete canvas.
                                    getSupportFragmentManager().beginTransaction().
                                            replace(R.id.container_fragment,
                                                    BrushToolFragment.getInstance(drawingView, resources, iBrushListener)).addToBackStack(null).commit();
                                }
                            });
                } else {
                    LoaderBitmap.startImg(BrushToolAct.this, req_size_w, req_size_h,
                            mUri, new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {

                                    // A failed load returns here, so neither the entities nor the
                                    // brush panel are added for this template.
                                    if (bitmap == null) return;
                                    if (drawingView != null && drawingView.getSelectedTemplate() != null) {
                                        drawingView.getSelectedTemplate().setBitmap(bitmap, mUri);
                                        drawingView.setBackgroundImage(bitmap);
                                    }

                                    DrawTemplate.getListEntity(BrushToolAct.this, mFontProvider, req_size_w, req_size_h, mItemTemplate,
                                            new DrawTemplate.IGetTemplateCallback() {
                                                @Override
                                                public void onLoadEntity(MotionEntity entity) {
                                                    drawingView.addEntity(entity);
                                                    drawingView.invalidate();
                                                }

                                                @Override
                                                public void onFinish() {
                                                    getSupportFragmentManager().beginTransaction().
                                                            replace(R.id.container_fragment,
                                                                    BrushToolFragment.getInstance(drawingView, resources, iBrushListener))
                                                            .addToBackStack(null).commit();
                                                }
                                            });
                                }
                            });
                }
            }
        });
    }

    /**
     * Fills a bitmap of the current canvas size with the template background. A gradient is drawn
     * when present; otherwise a solid fill is used.
     */
    public Bitmap createBitmap(ItemTemplate template) {
        Bitmap bitmap = Bitmap.createBitmap(WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (template.getGradientColor() != null) {
            Gradient gradient = template.getGradientColor();
            if (gradient != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(
                        new int[]{Color.parseColor(gradient.getFirstColor()),
                                Color.parseColor(gradient.getSecondColor())});
                gradientDrawable.setGradientType(gradient.getGradientType());
                // The radius is relative to the shorter side: for example, 0.5 on a 1080 by 1920
                // bitmap gives a radius of 540.
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT)
                    gradientDrawable.setGradientRadius(gradient.getRadius() * Math.min(bitmap.getHeight(), bitmap.getWidth()));
                gradientDrawable.setOrientation(gradient.getGradientOrientation());
                gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                gradientDrawable.draw(canvas);
            }
        } else
            canvas.drawColor(template.getSolidColor());
        return bitmap;
    }

    /**
     * Runs on the worker thread started by the save button. It switches the size fields to the
     * real output dimensions so that createBitmap and the brush size scale match the exported
     * image.
     */
    private void setupExport() {
        if (drawingView == null) return;
        int w = drawingView.getDimensionReal().x;
        int h = drawingView.getDimensionReal().y;

        WIDHT_MOTION_VIEW = w;
        HEIGHT_MOTION_VIEW = h;
        final Uri mUri = mItemTemplate.getUri_bg() != null ? Uri.parse(mItemTemplate.getUri_bg()) : null;
        // This is the same background choice as in loadTemplate, but made at export resolution. In
        // the loaded case, the loader is asked for the real width and height rather than the view
        // size.
        if (mItemTemplate.getImageData() == null && mUri == null) {
            try {
                Bitmap mBitmapMatrix = createBitmap(mItemTemplate);
                int w_src = (int) (Common.REQ_BRUSH_SIZE * WIDHT_MOTION_VIEW);
                int h_src = (int) (Common.REQ_BRUSH_SIZE * HEIGHT_MOTION_VIEW);
                drawingView.exportDrawing(mBitmapMatrix, w_src, h_src);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else
            LoaderBitmap.startImg(BrushToolAct.this, w, h,
                    mUri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap mBitmapMatrix) {
                            int w_src = (int) (Common.REQ_BRUSH_SIZE * WIDHT_MOTION_VIEW);
                            int h_src = (int) (Common.REQ_BRUSH_SIZE * HEIGHT_MOTION_VIEW);
                            drawingView.exportDrawing(mBitmapMatrix, w_src, h_src);
                        }
                    });
    }

    /**
     * Maps the template's resize type to a pixel size for the real output, for example 1080 by
     * 1080 for SQUARE and 1280 by 720 for YOUTUBE_THUMBNAIL. Unknown types fall back to 1080 by
     * 1920.
     */
    private Point getDimension() {

        int width, height, resize_type;

        resize_type = mItemTemplate.getResizeType();

        if (resize_type == ResizeType.SQUARE.ordinal()) {
            height = 1080;
            width = 1080;
        } else if (resize_type == ResizeType.VERTICAL.ordinal()) {

            width = 750;
            height = 1334;
        } else if (resize_type == ResizeType.HORIZONTAL.ordinal()) {
            height = 1080;
            width = 1920;
        } else if (resize_type == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            width = 1024;
            height = 500;
        } else if (resize_type == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            height = 1334;
            width = 750;
        } else if (resize_type == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            height = 608;
            width = 1080;
        } else if (resize_type == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            width = 1280;
            height = 720;
        } else if (resize_type == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            width = 1640;
            height = 624;
        } else if (resize_type == ResizeType.COVER_FACEBOOK.ordinal()) {
            width = 1702;
            height = 630;
        } else if (resize_type == ResizeType.TWITCH_BANNER.ordinal()) {
            height = 480;
            width = 1920;
        } else if (resize_type == ResizeType.TWITTER_POST.ordinal()) {
            height = 675;
            width = 1200;
        } else if (resize_type == ResizeType.TWITTER_HEADER.ordinal()) {
            width = 1500;
            height = 500;
        } else if (resize_type == ResizeType.FACEBOOK_POST.ordinal()) {
            width = 1200;
            height = 630;
        } else if (resize_type == ResizeType.DRIBBLE.ordinal()) {
            width = 1600;
            height = 1200;
        } else if (resize_type == ResizeType.YOUTUBE_BANNER.ordinal()) {
            width = 2560;
            height = 1440;
        } else if (resize_type == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            height = 1350;
            width = 1080;
        } else if (resize_type == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            height = 566;
            width = 1080;
        } else if (resize_type == ResizeType.PINTEREST.ordinal()) {
            width = 735;
            height = 1102;
        } else if (resize_type == ResizeType.LINKEDIN.ordinal()) {
            width = 1200;
            height = 628;
        } else if (resize_type == ResizeType.IMAGE.ordinal()) {
            // An IMAGE template uses its own image size. When either side exceeds 3000, the size
            // is scaled down through BitmapUtils.getResizeDimension with a limit of 3000.
            width = mItemTemplate.getImageData().getW();
            height = mItemTemplate.getImageData().getH();
            if (width > 3000 || height > 3000) {
                Point point = BitmapUtils.getResizeDimension(width, height, 3000.0f);
                width = point.x;
                height = point.y;
            }
        } else if (resize_type == ResizeType.CUSTOM_SIZE.ordinal()) {
            width = mItemTemplate.getW();
            height = mItemTemplate.getH();
        } else {
            width = 1080;
            height = 1920;
        }
        return new Point(width, height);
    }

    /**
     * On API 29 and above, pads the root by the system gesture insets so that edge swipes do not
     * land on the tools. Returning CONSUMED stops the insets from reaching child views.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RelativeLayout rootStudio = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(rootStudio, (v, insets) -> {
                Insets systemGesturesInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                rootStudio.setPadding(
                        systemGesturesInsets.left,
                        systemGesturesInsets.top,
                        systemGesturesInsets.right,
                        systemGesturesInsets.bottom
                );
                return WindowInsetsCompat.CONSUMED;
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state reaches the base class, so no panel is brought back without its callback;
        // the screen builds its panel from the intent as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_brush_tool);
        Context context = getApplicationContext();
        // Setup only runs when Utils.isScreenOn is true. resources must be built before init,
        // because init and initTabLayout read every string and dimension from it.
        if (Utils.isScreenOn(context)) {
            overridePendingTransition(0, 0);
            setStatusBarColor();
            resources = LocaleHelper.onAttach(context).getResources();
            mFontProvider = new FontProvider(resources);
            init();
            initTabLayout();
        }
    }

    private void init() {
        // Back presses go through onBackPressedCallback, which shows the exit dialog instead of
        // closing the screen directly.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        lastBrush = new MBrushModel(R.drawable.brush_pen,
                Brushes.TypeBrush.PEN, resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size), resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size));

        airBrush = new MBrushModel(R.drawable.brush_air_brush,
                Brushes.TypeBrush.BITMAP_BRUSH, resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size)
                , resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size), 6, R.drawable.brush_0);

        eraserBrush = new MBrushModel(0,
                Brushes.TypeBrush.ERASER, getResources().getDimensionPixelSize(R.dimen.eraser_min_stroke_size)
                , getResources().getDimensionPixelSize(R.dimen.eraser_max_stroke_size));
        loadingModel = findViewById(R.id.mprogress);
        drawingView = findViewById(R.id.studio_motion_view);
        // The view is given a hardware layer, undo and redo are enabled, and the effect starts as
        // brush, so painting works as soon as the template loads.
        drawingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drawingView.setUndoAndRedoEnable(true);
        drawingView.setEffect(DrawingView.Effect.BRUSH);
        drawingView.setDrawingViewCallback(drawingViewCallback);
        btn_export = findViewById(R.id.btn_export);
        btn_export.setText(resources.getString(R.string.save));
        btn_export.setTypeface(Common.getFontApp(getApplicationContext(), resources));
        initToolLayout();

        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        findViewById(R.id.studio_motion_view).setBackground(new CheckerboardDrawable(builder));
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
            public void onClick(View view) {
                // clear() runs first and always, because of the short-circuit order. Zoom is reset
                // when clear reports a change or the view is scaled; undo is then enabled and redo
                // disabled.
                if (drawingView.clear() || drawingView.getScaleFactor() != 1.0f) {
                    drawingView.resetZoom();
                    btn_undo.setEnabled(true);
                    btn_redo.setEnabled(false);
                }
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isProgress makes back and cancel ignore presses while saving. isStopSave is
                // cleared so that an onPause during the save does not write the template
                // concurrently.
                isProgress = true;
                isStopSave = false;
                loadingModel.setVisibility(View.VISIBLE);
                try {
                    // The export runs off the main thread. Its result arrives through
                    // drawingViewCallback.onExport.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setupExport();
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                    isProgress = false;
                    showSnackbar("OutOfMemoryError !" + e.getMessage());
                } catch (Exception e) {
                    isProgress = false;
                    Log.e("Exception ", e.getMessage() + "");
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isProgress) {
                    MDialog.exit(BrushToolAct.this, resources);
                }
            }
        });

        if (getIntent() != null) {
            // Resolves the workspace id: with no extra it is "current_work". If Utils.getIdFromUri
            // returns null for the extra, it becomes ID_RECHANGE_BG. The template is only set up
            // if a stored object exists under that id.
            isForBg = getIntent().getBooleanExtra("isForBg"
                    , true);
            id_workspace = getIntent().getStringExtra(Common
                    .ID_WORKSPACE);
            if (id_workspace == null) {
                id_workspace = "current_work";
            } else {
                id_workspace = Utils.getIdFromUri(id_workspace);
                if (id_workspace == null)
                    id_workspace = ID_RECHANGE_BG;
            }

            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);
            if (mItemTemplate != null) {
                setTemplate();
            }
        }
    }

    /**
     * Deactivates the tool recorded in id_select, hides the tool container and leaves zoom or
     * select mode if that tool was active. Callers must set id_select only after calling this,
     * since it reads the previous tool.
     */
    private void updateLastBtn() {
        findViewById(id_select).setSelected(false);
        ((ImageView) findViewById(id_select)).setColorFilter(BrushToolAct.this.color_unselect);
        containerTool.setVisibility(View.INVISIBLE);
        if (this.id_select == R.id.icon_zoom) {
            drawingView.exitZoomMode();
        }
        if (this.id_select == R.id.icon_select) {
            drawingView.setSelectMode(false);
        }
    }

    private void initToolLayout() {
        hint_color = findViewById(R.id.color);
        hint_color.setOnClickListener(onColorListener);
        ViewUtils.addColorToOvalView(hint_color, lastColor);

        ivBrush = findViewById(R.id.icon_brush);
        ivEraser = findViewById(R.id.icon_eraser);
        ivZoom = findViewById(R.id.icon_zoom);
        ivSelect = findViewById(R.id.icon_select);
        ivSelect.setColorFilter(color_unselect);

        ivBrush.setColorFilter(color_select);
        ivBrush.setSelected(true);
        // A second tap on an active brush only reshows the panel. The first tap restores
        // lastBrush, so a previously chosen brush comes back instead of the eraser.
        ivBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gone = false lets onDown hide the tool container on the next touch of the
                // canvas.
                gone = false;
                if (!ivBrush.isSelected()) {
                    drawingView.unSelect();
                    updateLastBtn();
                    iBrushListener.onChange(lastBrush);
                    ivBrush.setSelected(true);
                    ivBrush.setColorFilter(color_select);
                    id_select = R.id.icon_brush;
                }
                if (BrushToolFragment.instance != null)
                    BrushToolFragment.instance.brush();
                if (containerTool.getVisibility() == View.INVISIBLE)
                    containerTool.setVisibility(View.VISIBLE);
            }
        });

        ivEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone = false;
                if (!ivEraser.isSelected()) {
                    drawingView.unSelect();
                    updateLastBtn();
                    id_select = R.id.icon_eraser;
                    iBrushListener.onChange(eraserBrush);
                    ivEraser.setSelected(true);
                    ivEraser.setColorFilter(color_select);
                    if (BrushToolFragment.instance != null)
                        BrushToolFragment.instance.eraser();
                }
                if (containerTool.getVisibility() == View.INVISIBLE)
                    containerTool.setVisibility(View.VISIBLE);
            }
        });

        ivZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom and select are modes rather than brushes: they set gone so a touch does not
                // toggle the container, and they leave the brush unchanged.
                if (ivZoom.isSelected()) return;
                gone = true;
                drawingView.unSelect();
                updateLastBtn();
                id_select = R.id.icon_zoom;
                ivZoom.setSelected(true);
                ivZoom.setColorFilter(color_select);
                drawingView.enterZoomMode();
            }
        });

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivSelect.isSelected()) return;
                gone = true;
                updateLastBtn();
                id_select = R.id.icon_select;
                ivSelect.setSelected(true);
                ivSelect.setColorFilter(color_select);
                drawingView.setSelectMode(true);
            }
        });

        findViewById(R.id.btn_hide_entity_tool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gone = true;
                containerTool.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Copies the persisted fields into a Template for the DrawingView. A template that has image
     * data is forced to the IMAGE resize type in both objects, so getDimension later uses the
     * image size.
     */
    private void setTemplate() {
        Template template = new Template();
        template.setmUri(mItemTemplate.getmUri());
        template.setSolidColor(mItemTemplate.getSolidColor());
        template.setGradient(mItemTemplate.getGradientColor());
        template.setImageData(mItemTemplate.getImageData());
        template.setItemCutList(mItemTemplate.getItemCutList());
        template.setAutoCut(mItemTemplate.isAutoCut());
        template.setUriOriginal(mItemTemplate.getOriginalUri());
        template.setAdjustImg(mItemTemplate.getAdjustImg());

        if (mItemTemplate.getImageData() != null) {
            mItemTemplate.setResizeType(ResizeType.IMAGE.ordinal());
            template.setResizeType(ResizeType.IMAGE.ordinal());
        } else {
            template.setResizeType(mItemTemplate.getResizeType());
        }
        drawingView.setSelectedTemplate(template);
        initDimesionMotionView();
    }

    /**
     * Waits for layout so the view's own bounds are known, then sizes the canvas within them.
     */
    private void initDimesionMotionView() {
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                if (drawingView == null) return;
                WIDHT_MOTION_VIEW = drawingView.getWidth();
                HEIGHT_MOTION_VIEW = drawingView.getHeight();

                resizeMotionView(mItemTemplate.getResizeType());
            }
        });
    }

    /**
     * Sets the on-screen canvas size. isPreset is true only for the preset branch, where
     * Utils.getDimension already sized the result against the current bounds, so the fit below is
     * skipped. When isForBg is false, an IMAGE template also takes the preset branch.
     */
    private void resizeMotionView(int resize_value) {

        int w, h;
        boolean isPreset = false;
        if (isForBg && resize_value == ResizeType.IMAGE.ordinal()) {
            w = mItemTemplate.getImageData().getW();
            h = mItemTemplate.getImageData().getH();
        } else if (resize_value == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = mItemTemplate.getW();
            h = mItemTemplate.getH();
        } else {
            Pair<Integer, Integer> pair = Utils.getDimension(resize_value, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
            w = pair.first;
            h = pair.second;
            isPreset = true;
        }

        // fit the source size inside the view bounds keeping its aspect ratio
        if (!isPreset) {
            // Scales by the larger ratio so both sides fit. For example, a 2000 by 1000 source in
            // a 1000 by 1500 view gives ratios 2 and about 0.67, so the width becomes 1000 and the
            // height becomes 1000 times 0.5, which is 500.
            float ratioX = (float) w * 1.0f / (float) WIDHT_MOTION_VIEW;
            float ratioY = (float) h * 1.0f / (float) HEIGHT_MOTION_VIEW;
            if (ratioX > ratioY) {
                h = (int) ((float) h * (1.0f / ratioX));
                w = WIDHT_MOTION_VIEW;
            } else {
                w = (int) ((float) w * (1.0f / ratioY));
                h = HEIGHT_MOTION_VIEW;
            }
        }

        // The fitted size replaces the view bounds in the fields, so later computations such as
        // the brush size in loadTemplate use the canvas size.
        WIDHT_MOTION_VIEW = w;
        HEIGHT_MOTION_VIEW = h;

        // LinearLayout params are used, so the view's parent is expected to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        drawingView.setLayoutParams(layoutParams);
    }

    private void initTabLayout() {
        TextView tittle_container = findViewById(R.id.tittle_container);
        tittle_container.setText(resources.getString(R.string.brush));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab brushTab = tabLayout.newTab();
        brushTab.setText(resources.getString(R.string.brush));
        tabLayout.addTab(brushTab);
        TabLayout.Tab eraserTab = tabLayout.newTab();
        eraserTab.setText(resources.getString(R.string.eraser_cut));
        tabLayout.addTab(eraserTab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab 0 applies the air brush and tab 1 the eraser. Both require the fragment instance, so
        // tab changes before the panel is attached have no effect.
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getPosition() == 1)
                            if (iBrushListener != null && BrushToolFragment.instance != null) {
                                iBrushListener.onChange(eraserBrush);
                                BrushToolFragment.instance.eraser();
                            }
                        if (tab.getPosition() == 0)
                            if (iBrushListener != null && BrushToolFragment.instance != null) {
                                iBrushListener.onChange(airBrush);
                                BrushToolFragment.instance.brush();
                            }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
    }

    /**
     * Reached after the exit choice. Clearing isStopSave keeps the onPause that follows from
     * writing the unsaved edits back.
     */
    @Override
    public void onExit() {
        isStopSave = false;
        toStudio();
    }

    /**
     * Forwards the workspace extra exactly as received, possibly null, rather than the resolved
     * id_workspace, and then closes this screen.
     */
    private void toStudio() {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        String id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * Drops listener references and recycles the drawing view on destroy. Color picks that arrive
     * after this are ignored, because onPickColor checks iBrushListener.
     */
    private void clear() {
        onBackPressedCallback = null;
        if (drawingView != null)
            drawingView.recycle();
        iPickColorSolid = null;
        onColorListener = null;
        iBrushListener = null;
        drawingViewCallback = null;
    }

    /**
     * Handles a save result. A null uri ends the progress state and re-enables saving on pause.
     * Otherwise the previous background file is deleted unless it is also the original. The new
     * uri becomes both the background and the original, and the template is written synchronously
     * before returning to the studio.
     */
    @Override
    public void finish(Uri uri_mat, int w, int h) {
        if (uri_mat == null) {
            loadingModel.setVisibility(View.GONE);
            isStopSave = true;
            isProgress = false;
            return;
        }

        if (mItemTemplate.getUri_bg() != null && !mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri()))
            BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));
        mItemTemplate.setUri_bg(uri_mat.toString());
        mItemTemplate.setOriginalUri(uri_mat.toString());
        mItemTemplate.clear();
        // Image data is replaced only if the template had it, and it then records the saved size
        // and uri.
        if (mItemTemplate.getImageData() != null) {
            mItemTemplate.setImageData(new ImageData(w, h, uri_mat.toString()));
        }

        LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);

        toStudio();
    }

    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * The single route for brush, color and size changes from the buttons, tabs, picker and
     * fragment.
     */
    private BrushAdabters.IBrushListener iBrushListener = new BrushAdabters.IBrushListener() {
        @Override
        public void onChange(MBrushModel brush) {
            // The eraser is never stored as lastBrush, so the brush button cannot restore the
            // eraser.
            if (brush.getType() != Brushes.TypeBrush.ERASER)
                lastBrush = brush;
            setBrushSelected(brush);
        }

        @Override
        public void onLoad() {
            loadingModel.setVisibility(View.GONE);
        }

        @Override
        public void onColor(int color) {
            if (BrushToolFragment.instance != null)
                BrushToolFragment.instance.selectBrushColor();
            // Choosing a color also switches back to the brush tool if another tool was active, so
            // the color applies to painting.
            if (!ivBrush.isSelected()) {
                drawingView.unSelect();
                updateLastBtn();
                ivBrush.setSelected(true);
                ivBrush.setColorFilter(color_select);
                id_select = R.id.icon_brush;
            }
            drawingView.getBrushSettings().setColor(color);
        }

        @Override
        public void onSize(int size) {
            // Converts a percentage to a fraction: 52 becomes 0.52.
            drawingView.getBrushSettings().setSelectedBrushSize(size / 100.0f);
        }
    };

    private DrawingView.DrawingViewCallback drawingViewCallback = new DrawingView.DrawingViewCallback() {
        @Override
        public void onEntitySelected(MotionEntity entity) {
        }

        @Override
        public void onEmptySelected() {
        }

        @Override
        public void onExport(Bitmap bitmap) {
            new UtilsSave(BrushToolAct.this, bitmap).execute();
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onDuplicate(MotionEntity entity) {
        }

        @Override
        public void onActiveZoom() {
        }

        @Override
        public void onDisableZoom() {
        }

        // Hides the tool container on the first touch after it was shown. gone stays true until
        // the brush or eraser button is tapped again.
        @Override
        public void onDown() {
            if (!gone) {
                gone = true;
                containerTool.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onUp() {

        }

        // Rebuilds the canvas whenever the view reports a resize: it sets the real output size
        // first, then reloads the background, entities and panel.
        @Override
        public void onResize() {
            if (mItemTemplate != null) {
                drawingView.setDimensionReal(getDimension());
                loadTemplate();
            }
        }
    };

    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!isProgress) {
                MDialog.exit(BrushToolAct.this, resources);
            }
        }
    };

    private View.OnClickListener onColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isShowDialog stops a second picker from opening. It is reset on a pick or a cancel.
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.showSolid(resources, BrushToolAct.this, iPickColorSolid, lastColor, true);
            }
        }
    };

    private ColorPicker.IPickColorSolid iPickColorSolid = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            if (iBrushListener != null) {
                iBrushListener.onColor(Color.parseColor(color));
                ViewUtils.addColorToOvalView(hint_color, color);
                isShowDialog = false;
                lastColor = color;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    /**
     * Persists the template on a new thread so that onPause does not block on file writing.
     */
    private void writeTemplate(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // Skipped while an export is running or after exit, when isStopSave is false.
        if (isStopSave)
            writeTemplate(id_workspace);
        super.onPause();
    }
}
