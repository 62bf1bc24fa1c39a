/*
 * Lets the user build a decorative background, such as a bitmap pattern with colors, size, opacity
 * and text, and export it into the current workspace. One CustumBg and one Paint are shared by the
 * CreateBgFragment panel, the text editor callback and the FilterCutView. Each edit changes that
 * CustumBg, CreateBgTool redraws it onto the view's canvas tool, and the view is invalidated. At
 * start the workspace template is read from LocalPersistence and given to the view, which is sized
 * after layout. Export renders on a worker thread and passes the bitmap to UtilsSave, and
 * finish(Uri, int, int) records the result and opens NewStudioActivity.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.CustumBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CreateBgTool;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.TypeCustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.CreateBgFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.io.File;

public class CreateBgActivity extends BaseActivity {

    /**
     * Progress overlay shown during export and also handed to CreateBgFragment; this class hides
     * it again only when finish receives a null uri.
     */
    private LinearLayout loadingModel;
    /**
     * Hold the view's laid-out size until resizeMotionView runs, then the fitted canvas size that
     * method computed.
     */
    private int WIDHT_MOTION_VIEW;
    private int HEIGHT_MOTION_VIEW;

    /**
     * Locale-aware resources from LocaleHelper, passed to the fragments and to the exit dialog so
     * their text follows the app's chosen language.
     */
    public Resources resources;

    private FilterCutView motionView;
    private ItemTemplate mItemTemplate;
    /**
     * Key under which the template is read and written through LocalPersistence; resolved from the
     * intent in initViews.
     */
    private String id_workspace;

    /**
     * Set to true as soon as an export starts; while it is true the cancel button does nothing.
     */
    private boolean isProgress;
    /**
     * Fallback workspace key, used when an ID_WORKSPACE extra is present but Utils.getIdFromUri
     * yields null.
     */
    private static final String ID_RECHANGE_BG = "change_bg";
    /**
     * Background being edited. It starts as a bitmap pattern from a drawable with a one-color
     * gradient, is replaced whole by onAdd, and is changed in place by the other callbacks.
     */
    private CustumBg custumBg = new CustumBg(new Gradient("#088da5"),TypeCustumBg.BITMAP_PATTERN, R.drawable.pattern_islamic_1);
    /**
     * Single paint configured once in initViews and reused by every CreateBgTool call and by
     * CreateBgFragment, so a style change here affects all of them.
     */
    private final Paint paint = new Paint();

    /*Callback**/
    private TextEditorDialogFragment.OnTextLayerCallback onTextLayerCallback = new TextEditorDialogFragment.OnTextLayerCallback() {
        // Stores the edited text on the current background and redraws it; the layer and entity
        // arguments are not used. Bitmap patterns go through CreateBgTool.updatePattern, whose
        // update() callback invalidates the view, while other types are redrawn directly and
        // invalidated at once.
        @Override
        public void onDone(String text, Layer layer, MotionEntity entity) {
            // Without a canvas tool the whole edit is dropped, the text included, because the
            // setter sits inside this check.
            if (motionView.getCanvasTool()!=null) {
                custumBg.setText(text);
                if (custumBg.getTypeCustumBg()== TypeCustumBg.BITMAP_PATTERN){
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {

                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    },CreateBgActivity.this,paint,custumBg,motionView.getCanvasTool());
                }else{
                    CreateBgTool.update(paint,custumBg,motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }
    };

    /**
     * Receives edits from the CreateBgFragment panel. Each color, size and opacity method takes
     * the same steps: change custumBg, redraw it by its type, then invalidate the view.
     */
    private CustumBgAdabters.ICustomBgCallback iCustomBgCallback = new CustumBgAdabters.ICustomBgCallback() {

        @Override
        public void onAddText() {
          // Opens the text editor; the entered text comes back through onTextLayerCallback.
          startTextEntityEditing();

        }

        // On the pattern path custumBg is replaced only when CreateBgTool calls update(), so until
        // then later edits still go to the previous background. On the other path it is replaced
        // right after the direct redraw.
        @Override
        public void onAdd(CustumBg bg) {
            if (motionView.getCanvasTool()!=null) {
                // The type is read from the incoming bg, not from custumBg, since the two differ
                // until the replacement happens.
                if (bg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            custumBg = bg;
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, bg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, bg, motionView.getCanvasTool());
                    custumBg = bg;
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void updateBgColor(Gradient colorBg) {
            if (motionView.getCanvasTool()!=null) {
                // The color is set before the path is chosen so the redraw below already uses the
                // new value.
                custumBg.setColorBg(colorBg);
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void updateColorItem1(Gradient gradient) {
            if (motionView.getCanvasTool()!=null) {
                custumBg.setColorItem1(gradient);
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void updateColorItem2(Gradient gradient) {
            if (motionView.getCanvasTool()!=null) {
                custumBg.setColorItem2(gradient);
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void updateSize(float size) {
            if (motionView.getCanvasTool()!=null) {
                // Size and opacity values are stored as given; this class applies no range check
                // to them.
                custumBg.setSize(size);
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void updateOpacity(int opacity) {
            if (motionView.getCanvasTool()!=null) {
                custumBg.setOpacityItem(opacity);
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {


                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }
    };
    /**
     * Callbacks from the FilterCutView. Only onExport and onResize do work; the touch, cut
     * progress and zoom events are ignored.
     */
    private FilterCutView.MotionViewCallback motionViewCallback = new FilterCutView.MotionViewCallback() {

        @Override
        public void onTouch() {

        }

        @Override
        public void onUpdate(int currentCut, int maxCutCount) {

        }

        @Override
        public void onDown() {

        }

        @Override
        public void onUp() {

        }

        @Override
        public void onExport(Bitmap bitmap,int indexTemplate) {

            // The template index is ignored; each export goes to a new UtilsSave built from this
            // activity and the rendered bitmap.
            new UtilsSave(CreateBgActivity.this, bitmap).execute();
        }

        @Override
        public void onResize() {
            // The view is marked as showing a custom background before the current custumBg is
            // redrawn onto its canvas tool.
            motionView.setCustomBg(true);
            if (motionView.getCanvasTool()!=null) {
                if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN) {
                    CreateBgTool.updatePattern(new CreateBgTool.ICreateBitmap() {
                        @Override
                        public void onCreate(Bitmap bitmap) {

                        }

                        @Override
                        public void update() {
                            motionView.invalidate();

                        }
                    }, CreateBgActivity.this, paint, custumBg, motionView.getCanvasTool());
                } else {
                    CreateBgTool.update(paint, custumBg, motionView.getCanvasTool());
                    motionView.invalidate();
                }
            }
        }

        @Override
        public void onActiveZoom() {

        }

        @Override
        public void onDisactiveZoom() {

        }
    };

    private void startTextEntityEditing() {
        // A new editor is made only when getInstance() returns null, so repeated taps while an
        // instance is held do not open a second dialog. The null arguments pass no existing layer
        // or entity.
        if (TextEditorDialogFragment.getInstance() == null) {
            TextEditorDialogFragment fragment = TextEditorDialogFragment.getInstance(resources,null,null, onTextLayerCallback);
            fragment.show(getSupportFragmentManager(), TextEditorDialogFragment.class.getName());
        }
    }

    /**
     * Receives the result of a save. With a uri, the exported image becomes the template's
     * background. An old background whose uri contains "_external" is removed from the MediaStore,
     * cuts and filters are cleared, and both uris point to the new image. Image data is replaced
     * only if the template already had some. The template is written and the studio opened; a null
     * uri is treated as a failed save.
     */
    @Override
    public void finish(Uri uri, int width, int height) {

        if (uri!=null) {
            // With no stored template the export is recorded nowhere, but the studio is still
            // opened.
            if (mItemTemplate != null) {


                if (mItemTemplate.getUri_bg() !=null && mItemTemplate.getUri_bg().contains("_external")){
                    BitmapUtils.deleteFileFromMediaStore(getContentResolver(),new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));
                }

                if (mItemTemplate.getItemCutList()!=null){
                    mItemTemplate.getItemCutList().clear();
                }
                mItemTemplate.clearFilter();

                mItemTemplate.setUri_bg(uri.toString());
                mItemTemplate.setOriginalUri(uri.toString());
                mItemTemplate.clear();
                if (mItemTemplate.getImageData()!=null){
                    ImageData imageData = new ImageData(width,height,uri.toString());
                    mItemTemplate.setImageData(imageData);
                }

                // Written on the calling thread so the template is on disk before toStudio starts
                // the next screen.
                LocalPersistence.witeObjectToFile(getApplicationContext(),mItemTemplate,id_workspace);
            }
            toStudio();
        } else {
            loadingModel.setVisibility(View.GONE);
            isProgress = false;
        }
    }
    /**
     * Applies inset padding only on API 29 and above, the same versions on which onCreate turns
     * off decor fitting of system windows.
     */
    private void setInset(){


     if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
         RelativeLayout root_studio = findViewById(R.id.root_studio);
         ViewCompat.setOnApplyWindowInsetsListener(root_studio, (view, insets) -> {
             // System gesture insets pad the root at top and bottom; returning CONSUMED stops them
             // from reaching child views.
             Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemGestures());

             root_studio.setPadding(root_studio.getPaddingLeft(), bars.top, root_studio.getPaddingRight(), bars.bottom);

             return WindowInsetsCompat.CONSUMED;
         });
         LinearLayout container_menu_studio = findViewById(R.id.container_menu_studio);
         // Posted so the decor view's root insets are read after the view is attached. The menu's
         // left and right padding only grows to clear the gesture areas and never drops below the
         // layout's own padding.
         root_studio.post(new Runnable() {
             @Override
             public void run() {
                 WindowInsets insets = getWindow()
                         .getDecorView()
                         .getRootWindowInsets();

                 container_menu_studio.setPadding(Math.max(container_menu_studio.getPaddingLeft(), insets.getSystemGestureInsets().left),
                         container_menu_studio.getPaddingTop(),
                         Math.max(container_menu_studio.getPaddingRight(), insets.getSystemGestureInsets().right),
                         container_menu_studio.getPaddingBottom());
             }
         });
     }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state reaches the base class, so no panel or text editor is brought back without
        // its callback; the screen builds its panel from the intent as on a first start.
        super.onCreate(null);

     // Drawing behind the system bars here is balanced by setInset, which pads the views by
     // gesture insets on the same versions.
     if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
         WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
     }

        setContentView(R.layout.activity_shapemask);
        // With the screen off nothing below runs, so views, callbacks and the template stay unset;
        // clear() in onDestroy handles the null view.
        if (Utils.isScreenOn(getApplicationContext())) {
            setInset();
            overridePendingTransition(0, 0);
            setStatusBarColor();

            this.resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            initViews();

        }

    }

    private void initViews() {

        // The callback is enabled and its handler is empty, so a back press is consumed and does
        // nothing; leaving goes through the cancel button.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);


        // Fill style, anti-aliasing and round caps and joins apply to every shape CreateBgTool
        // draws with this shared paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // set anti alias so it smooths
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);



        // The layout's tab bar is not used on this screen.
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        //Find all views
        motionView = findViewById(R.id.studio_motion_view);


        // The editable canvas renders on a hardware layer and reports resize and export events
        // through motionViewCallback.
        motionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        motionView.setMotionViewCallback(motionViewCallback);

        loadingModel = findViewById(R.id.mprogress);
        // The view gets no loading overlay of its own; loadingModel is driven by this activity and
        // the fragment.
        motionView.setLoadingModel(null);
        //Background image
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        // Transparent areas show a checkerboard with squares of size 10.
        builder.size(10);

        motionView.setTransparentBg(new CheckerboardDrawable(builder));

        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button is ignored until the export ends; only a failed save sets
                // isProgress back to false.
                isProgress = true;
                loadingModel.setVisibility(View.VISIBLE);
                // A shape mask on the view is copied into the template before rendering, so it is
                // kept with the workspace.
                if (motionView.getShapeMaskEntity()!=null) {
                    mItemTemplate.setShapeMaskInTemplate(new DrawTemplate.ShapeMaskInTemplate(motionView.getShapeMaskEntity().getIdMask(), motionView.getShapeMaskEntity().getColor(), motionView.getShapeMaskEntity().getLayer().get()));
                }
                try {

                    // Rendering runs off the main thread; the bitmap comes back through
                    // CreateBgTool's onCreate and then onExport.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            save();
                        }
                    }).start();
                }catch (OutOfMemoryError memoryError){
                    showSnackbar("OutOfMemoryError !"+memoryError.getMessage());
                }catch (Exception e){
                    Log.e("Exception ",""+e.getMessage());
                }

            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isProgress) {
                    MDialog.exit(CreateBgActivity.this, resources);
                }
            }
        });


        this.resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        // The control panel is given the same custumBg, paint and loading overlay objects and
        // reports through iCustomBgCallback. It is added to the back stack.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_fragment, CreateBgFragment.getInstance(this.loadingModel, custumBg,paint,resources,iCustomBgCallback)).addToBackStack(null).
                commit();

        //Get template
        if (getIntent() != null ) {
            // No extra gives "current_work"; an extra is converted by Utils.getIdFromUri, falling
            // back to ID_RECHANGE_BG when that returns null.
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
            if (id_workspace == null) {
                id_workspace = "current_work";
            } else {
                id_workspace = Utils.getIdFromUri(id_workspace);
                if (id_workspace==null){
                    id_workspace = ID_RECHANGE_BG;
                }
            }

            // A null result leaves mItemTemplate null, so the view gets no template and
            // initDimesionMotionView never sizes it.
            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);

            if(mItemTemplate!=null) {
                setTemplate();
            }

        }


    }



    /**
     * Picks the export size from the template's resize type and renders custumBg at that size;
     * runs on the worker thread started by the export button.
     */
    private void save(){

        Template template = new Template();
        // With no stored template the type stays 0, SQUARE, as in a new ItemTemplate.
        if (mItemTemplate != null) template.setResizeType(mItemTemplate.getResizeType());
        // These starting values never reach the render, because every branch below, the final else
        // included, assigns both.
        int w= 1200, h= 1080;

        // Fixed types map straight to pixel sizes; for example VERTICAL and PLAYSTORE_PORTRAIT
        // both give 750 by 1334.
        if (template.getResizeType() == ResizeType.SQUARE.ordinal()) {
            w = 1080;
            h = 1080;
        } else if (template.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            w = 750;
            h = 1334;
        } else if (template.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            w = 1920;
            h = 1080;
        } else if (template.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            w = 1024;
            h = 500;
        }else if (template.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            w = 750;
            h = 1334;
        }else if (template.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            w = 1080;
            h = 608;
        }
        else if (template.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            w = 1280;
            h = 720;
        }else if (template.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            w = 1640;
            h = 624;
        }  else if (template.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            w = 1702;
            h = 630;
        }  else if (template.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            w = 1920;
            h = 480;
        } else if (template.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            w = 1200;
            h = 675;
        } else if (template.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            w = 1500;
            h = 500;
        } else if (template.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            w = 1200;
            h = 630;
        } else if (template.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            w = 1600;
            h = 1200;
        } else if (template.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            w = 2560;
            h = 1440;
        } else if (template.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            w = 1080;
            h = 1350;
        } else if (template.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            w = 1080;
            h = 566;
        } else if (template.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            w = 735;
            h = 1102;
        } else if (template.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            w = 1200;
            h = 628;
        }
        else if (template.getResizeType() == ResizeType.IMAGE.ordinal()) {
            // Image exports keep the source size. If either side is over 3000, both go to
            // BitmapUtils.getResizeDimension with 3000 as the limit: 4000 by 2000 is resized,
            // while 2800 by 2900 is kept.
            w = mItemTemplate.getImageData().getW();
            h = mItemTemplate.getImageData().getH();
            if (w > 3000 || h>3000){
                Point fitted = BitmapUtils.getResizeDimension(w,h,3000.0f);
                w = fitted.x;
                h = fitted.y;
            }
        } else if (template.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            // Custom sizes are used exactly as stored, with no upper limit applied here.
            w = mItemTemplate.getW();
            h = mItemTemplate.getH();
        } else {
            // Any type not matched above, such as an unknown value, renders at 1080 by 1920.
            w = 1080;
            h = 1920;
        }



        // A null bitmap is dropped; otherwise it goes to motionViewCallback.onExport with index 0.
        CreateBgTool.create(new CreateBgTool.ICreateBitmap() {
            @Override
            public void onCreate(Bitmap bitmap) {
                if (bitmap==null){
                    return;
                }
                motionViewCallback.onExport(bitmap,0);
            }

            @Override
            public void update() {

            }
        },this,paint,custumBg,w,h,0);
    }

    private void writeTemplate(String id_workspace){
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(),mItemTemplate,id_workspace);
            }
        }).start();
    }
    /**
     * Leaves without exporting. The template is saved as it stands on the calling thread, then the
     * studio opens.
     */
    @Override
    public void onExit() {
        LocalPersistence.witeObjectToFile(getApplicationContext(),mItemTemplate,id_workspace);
        toStudio();
    }

    private void toStudio(){
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        // The studio gets the raw ID_WORKSPACE extra, not the resolved id_workspace, so a missing
        // extra stays missing even though this screen used "current_work".
        String id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
        intent.putExtra(Common.ID_WORKSPACE,id_workspace);
        startActivity(intent);

        toFinish();
    }
    /**
     * Copies the stored template's image, colors, cuts and adjustments into a Template for the
     * view. A template with image data is switched to the IMAGE resize type, on mItemTemplate as
     * well, so initDimesionMotionView later sizes the canvas to the image.
     */
    private void setTemplate(){

        Template template = new Template();
        template.setmUri(mItemTemplate.getmUri());
        template.setSolidColor(mItemTemplate.getSolidColor());
        template.setGradient(mItemTemplate.getGradientColor());
        template.setImageData(mItemTemplate.getImageData());
        template.setItemCutList(mItemTemplate.getItemCutList());
        template.setAutoCut(mItemTemplate.isAutoCut());
        template.setUriOriginal(mItemTemplate.getOriginalUri());
        template.setAdjustImg(mItemTemplate.getAdjustImg());
        if (mItemTemplate.getImageData()!=null){
            mItemTemplate.setResizeType(ResizeType.IMAGE.ordinal());
            template.setResizeType(ResizeType.IMAGE.ordinal());
        }else{
            template.setResizeType(mItemTemplate.getResizeType());
        }

        motionView.addTemplate(template);

        initDimesionMotionView();

    }
    private void initDimesionMotionView(){
        // Posted so the view has been laid out and its width and height are known, since
        // resizeMotionView divides by them.
        motionView.post(new Runnable() {
            @Override
            public void run() {
                // clear() sets motionView to null, so the activity may already be torn down by the
                // time this runs.
                if (motionView==null){
                    return;
                }
                WIDHT_MOTION_VIEW =motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();

                 resizeMotionView(mItemTemplate.getResizeType());
            }
        });
    }
    /**
     * Computes the canvas size and passes it to motionView.init. Image and custom sizes are scaled
     * to fit the view with their aspect ratio kept; other types take their size from
     * Utils.getDimension for the view's bounds. The result overwrites the stored view size, so a
     * later call measures against the fitted canvas, not the view.
     */
    private void resizeMotionView(int resizeType){
        boolean fitToView = true;
        int w= 0, h= 0;


        if (resizeType == ResizeType.IMAGE.ordinal()) {
            w = mItemTemplate.getImageData().getW();
            h = mItemTemplate.getImageData().getH();
        }else if (resizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = mItemTemplate.getW();
            h = mItemTemplate.getH();
            // Custom sizes also give the view their true pixel dimensions, since the canvas itself
            // is scaled below.
            motionView.setCustom_dimension(new Point(mItemTemplate.getW(),mItemTemplate.getH()));
        }
        else{
            fitToView = false;
            Pair<Integer,Integer> dimension = Utils.getDimension(resizeType,WIDHT_MOTION_VIEW,HEIGHT_MOTION_VIEW);
            w = dimension.first;
            h = dimension.second;
        }

        // Fit image and custom sizes inside the view, keeping the aspect ratio
        if (fitToView) {
            // Example: a 1000 by 1500 view and a 2000 by 1000 image give ratio_w 2.0 and ratio_h
            // about 0.67. Width becomes 1000 and height 1000 * (1 / 2.0) = 500. The larger ratio
            // decides which side meets the view's edge.
            float ratio_w = w * 1.0f / WIDHT_MOTION_VIEW;
            float ratio_h = h * 1.0f / HEIGHT_MOTION_VIEW;

            if (ratio_w > ratio_h) {
                w = WIDHT_MOTION_VIEW;
                h = (int) (h * (1 / ratio_w));
            } else {
                h = HEIGHT_MOTION_VIEW;
                w = (int) (w * (1 / ratio_h));
            }
        }
        WIDHT_MOTION_VIEW = w;
        HEIGHT_MOTION_VIEW = h;
        motionView.init(w,h);
    }

    @Override
    protected void onDestroy() {
        // Own resources are dropped before the base class tears down.
        clear();
        super.onDestroy();

    }
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {



        }
    };
    /**
     * Drops the pattern bitmap, releases the view and nulls the callbacks and the view, so a
     * posted runnable such as the one in initDimesionMotionView finds a null view and returns.
     */
    private void clear(){
        if (custumBg!=null){
            custumBg.setBitmapPattern(null);
        }
        onBackPressedCallback = null;
         if (motionView!=null){
             motionView.release();
         }
         onTextLayerCallback = null;
         motionView = null;
         iCustomBgCallback = null;
         motionViewCallback = null;

     }

    //-----------------------------------------------------------------------------------------
    public boolean checkFilter(){
        //blur
        if(this.motionView.getSelectedTemplate().getAdjustImg().getBlur()>0 ){
            // Reports whether the selected template's adjustments differ from neutral values: blur
            // above 0; brightness, hue or contrast other than 0; saturation other than 100; color
            // depth other than 3; or a filter name other than "original" in any letter case.
            // Everything is read through motionView.getSelectedTemplate().
            return true;
        }
        //brightness
        if(this.motionView.getSelectedTemplate().getAdjustImg().getmBrighness()!=0 ){
            return true;
        }
        //saturation
        if (this.motionView.getSelectedTemplate().getAdjustImg().getSaturation()!=100 ){
            return true;
        }
        //hue
        if(this.motionView.getSelectedTemplate().getAdjustImg().getHue()!=0 ){
            return true;
        }

        //Cdepth
        if (this.motionView.getSelectedTemplate().getAdjustImg().getCdepth()!=3 ){
            return true;
        }
        //contrast
        if(this.motionView.getSelectedTemplate().getAdjustImg().getContrast()!=0 ){
            return true;
        }
        //filter
        if(!this.motionView.getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("original") ){
            return true;
        }

        //gammaEffect
        if(this.motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getGreen()!=2.5 && this.motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getBlue()!=2.5 && this.motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getRed()!=2.5 ){
            // Gamma, filter and boost effects count as changed only when all three channels differ
            // from 2.5, 100 and 0 in turn; a change in one or two channels falls through to the
            // next check.
            return true;
        }
        //FilterEffect
        if(this.motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getGreen()!=100.0 && this.motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getBlue()!=100.0 && this.motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getRed()!=100.0 ){
            return true;
        }


        //boostEffect
        if(this.motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getGreen()!=0.0 && this.motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getBlue()!=0.0 && this.motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getRed()!=0.0 ){
            return true;
        }

        //color_effect
        if (this.motionView.getSelectedTemplate().getAdjustImg().getTintColor()==null ){
            // Reached only when nothing above matched; the result then depends only on whether a
            // tint color is set.
            return false;
        }else{
            return true;
        }
    }
}
