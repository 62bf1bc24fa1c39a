/*
 * Lets the user lay a shape mask over a workspace's image, edit it through a side panel, and
 * export the result back to the studio screen. initViews reads the saved ItemTemplate for the
 * workspace id and setTemplate hands a Template to the FilterCutView. After layout,
 * resizeMotionView fits the view's size. Each onResize from the view runs addBitmapToView, which
 * restores any saved mask and then load opens the ShapeMaskFragment and loads the image. The panel
 * edits the mask through iShapeMaskCallback. Export writes the mask into the template and renders
 * on a worker thread, and finish(Uri,int,int) saves the template and returns to NewStudioActivity.
 * isStopSave and isProgress decide whether onPause saves and whether cancel responds.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShapeMaskFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;

import java.io.File;

public class ShapeMaskActivity extends BaseActivity{
    private FilterCutView motionView;
    private String id_workspace;
    private ItemTemplate mItemTemplate;
    /**
     * Fallback workspace id used when the intent carries an id that Utils.getIdFromUri cannot
     * resolve.
     */
    private static final String ID_RECHANGE_BG = "change_bg";
    /**
     * While true, onPause writes the template in the background. Export and onExit clear it so a
     * pause during or after leaving does not write again, and a failed export sets it back.
     */
    private boolean isStopSave = true;
    /**
     * Set while an export runs; the cancel button does nothing while it is true.
     */
    private boolean isProgress;
    /**
     * Localized resources from LocaleHelper, used for every dialog and panel string instead of the
     * activity's own resources.
     */
    private Resources mResources;
    private RelativeLayout rootStudio;
    private LinearLayout loadingModel;
    /**
     * Start as the measured view size. resizeMotionView then overwrites them with the fitted
     * canvas size, so later reads give the canvas, not the view.
     */
    private int HEIGHT_MOTION_VIEW, WIDHT_MOTION_VIEW;
    private void disactiveZoom() {
        motionView.setZoom(false);
    }
    /**
     * Posted so the view is measured before its mWidth/mHeight are read. The size is captured up
     * front and passed to load after any asynchronous mask load finishes.
     */
    private void addBitmapToView() {
        motionView.post(new Runnable() {
            @Override
            public void run() {
                // clear() nulls motionView in onDestroy, so a runnable that runs after the
                // activity is gone stops here.
                if (motionView == null)
                    return;
                int req_size_w = motionView.getmWidth();
                int req_size_h = motionView.getmHeight();
                // A mask saved in the template is rebuilt with its saved layer, gradient and
                // resource id before the panel opens, so the panel receives the restored entity
                // rather than null.
                if (mItemTemplate.getShapeMaskInTemplate() != null) {
                    LoaderBitmap.start(ShapeMaskActivity.this, motionView.getmWidth(), motionView.getmHeight(),
                            mItemTemplate.getShapeMaskInTemplate().getId_resource(), new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    if (motionView == null)
                                        return;
                                    ShapeMaskEntity shapeMaskEntity = new ShapeMaskEntity(bitmap, mItemTemplate.getShapeMaskInTemplate().getLayer(),
                                            motionView.getmWidth(), motionView.getmHeight(), mItemTemplate.getShapeMaskInTemplate().getGradient(),
                                            mItemTemplate.getShapeMaskInTemplate().getId_resource());
                                    motionView.setShapeMaskEntity(shapeMaskEntity);
                                    load(req_size_w,req_size_h);
                                }
                            });
                }else {
                    load(req_size_w,req_size_h);
                }
            }
        });
    }
    /**
     * Opens the mask panel with the view's current entity, which is null when no mask was saved,
     * then loads the base image at the requested size.
     */
    private void load(int width,int height){
        // The transaction is added to the back stack each time load runs, and load runs on every
        // onResize.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, ShapeMaskFragment.getInstance(mResources, motionView.getShapeMaskEntity(), iShapeMaskCallback))
                .addToBackStack(null)
                .commit();
        final Uri uri = mItemTemplate.getOriginalUri() != null ? Uri.parse(mItemTemplate.getOriginalUri()) : null;
        // An image is loaded when the template has image data or an original uri. Otherwise the
        // canvas keeps the view's size and shows only its background.
        if(mItemTemplate.getImageData() != null ||uri != null){
            LoaderBitmap.startImg(ShapeMaskActivity.this, width, height, uri, new LoaderBitmap.ILoadBitmap() {
                @Override
                public void onBitmapLoad(final Bitmap bitmap) {
                    if (bitmap == null)
                        return;
                    // The bitmap arrives asynchronously, so the view or its selected template may
                    // be gone by then.
                    if (motionView != null && motionView.getSelectedTemplate() != null) {
                        motionView.getSelectedTemplate().setBitmap(bitmap, uri);
                        // Cut areas are sized to the decoded bitmap, not the view, so they line up
                        // with the image pixels.
                        motionView.initCuts(bitmap.getWidth(), bitmap.getHeight());
                        // A mutable copy is kept apart from the bitmap given to the template, so
                        // the view has an editable version of the image.
                        motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));
                        motionView.updateBg();
                        motionView.invalidate();
                    }
                }
            });
        }else {
            // With no image, cut areas take the view's size. The progress panel is hidden here
            // directly because no load callback will follow.
            motionView.initCuts(motionView.getmWidth(), motionView.getmHeight());
            motionView.updateBg();
            motionView.invalidate();
            findViewById(R.id.mprogress).setVisibility(View.GONE);
        }
    }
    /**
     * Base-class hook that receives the saved export. A null uri counts as a failed save.
     */
    @Override
    public void finish(Uri uri,int width,int height){
        if(uri != null){
            // The previous background file is deleted from MediaStore unless it is the original
            // image. This keeps the user's source while dropping earlier exports.
            if(mItemTemplate.getUri_bg() != null && !mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri())) {
                BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));
            }
            mItemTemplate.setUri_bg(uri.toString());
            mItemTemplate.clear();
            // Image data is replaced only when it already existed, so its stored size and uri now
            // describe the exported file.
            if(mItemTemplate.getImageData() != null){
                mItemTemplate.setImageData(new ImageData(width,height,uri.toString()));
            }
            // Written on the calling thread before toStudio, so the studio screen reads the
            // updated template.
            LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
            toStudio();
        } else {
            // A failed save re-enables pause saving and the cancel button, so the user can try
            // again or leave.
            loadingModel.setVisibility(View.GONE);
            isStopSave = true;
            isProgress = false;
        }
    }
    /**
     * Only onExport and onResize act; the other view events are not used on this screen.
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
        public void onActiveZoom() {
        }

        @Override
        public void onDisactiveZoom() {

        }

        @Override
        public void onExport(Bitmap bitmap, int indexTemplate) {
            // Saves the rendered bitmap as PNG; the outcome is expected to come back through
            // finish(Uri,int,int).
            UtilsSave instance = new UtilsSave(ShapeMaskActivity.this, bitmap, "png");
            instance.execute();
        }

        @Override
        public void onResize() {
            // Every resize reruns the full mask-and-image loading, which depends on the view's
            // current size.
            if (mItemTemplate != null) {
                addBitmapToView();
            }
        }
    };
    /**
     * Offsets between the finger's raw position and the dragged view's margins, kept between touch
     * events by touchListener.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Receives the panel's edits. Each handler changes the view's single ShapeMaskEntity and
     * redraws.
     */
    private ShapeMaskFragment.IShapeMaskCallback iShapeMaskCallback = new ShapeMaskFragment.IShapeMaskCallback() {
        @Override
        public void toSubscribe() {
            dialogSubscribe();
        }

        @Override
        public void create(int id) {
            // Posted so the mask bitmap is decoded at the view's measured size.
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    LoaderBitmap.start(ShapeMaskActivity.this,motionView.getmWidth(),motionView.getmHeight(), id, new  LoaderBitmap.ILoadBitmap(){
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (motionView == null)
                                return;
                            // The first mask starts at 40% scale, black and centered, and the
                            // panel's static instance is told about it. A later pick keeps the
                            // same entity, swaps its bitmap and id, and recenters it.
                            if (motionView.getShapeMaskEntity() == null) {
                                Layer layer = new Layer();
                                layer.setScale(0.4f);
                                ShapeMaskEntity shapeMaskEntity = new ShapeMaskEntity(bitmap, layer,motionView.getmWidth(),motionView.getmHeight(),new Gradient("#000000"), id);
                                shapeMaskEntity.moveToCanvasCenter();
                                motionView.setShapeMaskEntity(shapeMaskEntity);
                                motionView.invalidate();
                                if (ShapeMaskFragment.instance != null) {
                                    ShapeMaskFragment.instance.update(shapeMaskEntity);
                                }
                            }
                            else {
                                ShapeMaskEntity shapeMaskEntity = motionView.getShapeMaskEntity();
                                shapeMaskEntity.changeMask(bitmap, id);
                                shapeMaskEntity.moveToCanvasCenter();
                                motionView.invalidate();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void add(ShapeMaskEntity shapeMaskEntity) {
            motionView.setShapeMaskEntity(shapeMaskEntity);
            motionView.invalidate();

        }

        @Override
        public void delete(ShapeMaskEntity shapeMaskEntity) {
            // The mask is cleared from the view, the saved ItemTemplate and the selected template,
            // so neither a pause save nor an export brings it back.
            motionView.setShapeMaskEntity(null);
            mItemTemplate.setShapeMaskInTemplate(null);
            motionView.deletedEntity(shapeMaskEntity);
            motionView.getSelectedTemplate().setMaskInTemplate(null);
            motionView.invalidate();
        }

        @Override
        public void changeColor(Gradient gradient) {
            // Color and opacity changes are ignored until a mask exists.
            if(motionView.getShapeMaskEntity() != null){
                motionView.getShapeMaskEntity().changeColor(gradient);
                motionView.invalidate();
            }
        }

        @Override
        public void changeOpacity(int progress) {
            if (motionView.getShapeMaskEntity() != null) {
                motionView.getShapeMaskEntity().changeOpacity(progress);
                motionView.invalidate();
            }
        }

        @Override
        public void onUpdate() {
            motionView.invalidate();
        }

        @Override
        public void onScale(ShapeMaskEntity shapeMaskEntity, EntityAction action) {

        }
    };
    /**
     * Enabled from the start, so the system back press reaches this empty handler and does
     * nothing. The screen is left through the cancel or export buttons.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {

        }
    };
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used so the offset stays the same while the view itself
            // moves under the finger.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Example: finger at raw x 300 with leftMargin 100 gives xDelta 200. Moving to x
                // 350 sets leftMargin to 150, so the view follows the finger by the same amount.
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Right and bottom margins are zeroed so only the left and top margins
                    // position the view.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            rootStudio.invalidate();
            return true;
        }
    };
    /**
     * Builds a borderless, transparent-backed dialog from the rate-app layout, repurposed as a
     * subscription prompt. The remind button is hidden and the lock icon and unlock text are
     * shown.
     */
    private void dialogSubscribedisable() {
        final Dialog[] mdialog = {new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};
        mdialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mdialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mdialog[0].setCancelable(true);
        final View[] view = {LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null)};
        mdialog[0].setContentView(view[0]);
        // The custom font is loaded from assets and applied to the message and the button.
        Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/المسيري.ttf");
        FButton button = (FButton)view[0].findViewById(R.id.btn_try_pro);
        // The dialog and view are held in one-element arrays so the click handler can dismiss them
        // and drop its references.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                startActivity(intent);
                view[0] = null;
                mdialog[0].dismiss();
                mdialog[0] = null;
            }
        });
        TextView btn_remander = (TextView) view[0].findViewById(R.id.btn_remander);
        TextView btn_rating_text = (TextView) view[0].findViewById(R.id.text_rate_app);
        btn_remander.setVisibility(View.GONE);
        if(custom_font != null) {
            btn_rating_text.setTypeface(custom_font);
            button.setTypeface(custom_font);
        }
        btn_rating_text.setText(mResources.getString(R.string.dialog_billing));
        button.setText(mResources.getString(R.string.subscibe));
        view[0].findViewById(R.id.disable_ic).setVisibility(View.VISIBLE);
        TextView dialog_susbcribe = (TextView) view[0].findViewById(R.id.dialog_susbcribe);
        dialog_susbcribe.setVisibility(View.VISIBLE);
        dialog_susbcribe.setText(mResources.getString(R.string.subsribe_to_unlock));
        mdialog[0].show();
    }
    /**
     * The panel's subscribe request goes straight to the features screen without a dialog.
     */
    private void dialogSubscribe() {
            Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
            startActivity(intent);
    }
    /**
     * Applies only on Android Q and above, where onCreate lets content draw behind the system
     * bars.
     */
    private void setInset(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RelativeLayout main_content = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(main_content, (v, platformWindowInsets) -> {
                Insets inset = platformWindowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                // Only the top and bottom gesture insets pad the root. Returning CONSUMED stops
                // the insets from reaching child views.
                main_content.setPadding(main_content.getPaddingLeft(), inset.top, main_content.getPaddingRight(), inset.bottom);
                return (WindowInsetsCompat.CONSUMED);
            });
            LinearLayout container_menu_studio = findViewById(R.id.container_menu_studio);
            // Run after the root is attached so getRootWindowInsets is available. The menu's side
            // padding grows to at least the gesture insets, without shrinking padding it already
            // has.
            main_content.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
                    container_menu_studio.setPadding(Math.max(container_menu_studio.getPaddingLeft(), rootInsets.getSystemGestureInsets().left),
                            container_menu_studio.getPaddingTop(),
                            Math.max(container_menu_studio.getPaddingRight(), rootInsets.getSystemGestureInsets().right),
                            container_menu_studio.getPaddingBottom());
                }
            });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state reaches the base class, so no panel is brought back without its callback;
        // the screen builds its panel from the intent as on a first start.
        super.onCreate(null);
        // Lets the layout extend under the system bars; setInset supplies the matching padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_shapemask);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // When Utils.isScreenOn returns false, no views, resources or template are set up.
        // motionView then stays null, which onPause and clear both check for.
        if (Utils.isScreenOn(getApplicationContext())) {
            setInset();
            overridePendingTransition(0,0);
            mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            initViews();
        }
    }
    /**
     * Sets up the canvas on a checkerboard background in mask mode with zoom off, wires the export
     * and cancel buttons, then loads the workspace template.
     */
    private void initViews(){
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        motionView = findViewById(R.id.studio_motion_view);
        motionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        motionView.setMotionViewCallback(motionViewCallback);
        loadingModel = (LinearLayout) findViewById(R.id.mprogress);
        motionView.setLoadingModel(loadingModel);
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        motionView.setTransparentBg(new CheckerboardDrawable(builder));
        motionView.setMaskAct(true);
        rootStudio = (RelativeLayout) findViewById(R.id.root_studio);
        disactiveZoom();
        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops pause saving and blocks cancel before the render starts.
                // finish(Uri,int,int) undoes this on failure.
                isProgress = true;
                isStopSave = false;
                loadingModel.setVisibility(View.VISIBLE);
                // The current mask id, color and layer are copied into the template so the saved
                // workspace keeps the mask.
                if(motionView.getShapeMaskEntity() != null){
                    mItemTemplate.setShapeMaskInTemplate(new DrawTemplate.ShapeMaskInTemplate(motionView.getShapeMaskEntity().getIdMask(), motionView.getShapeMaskEntity().getColor(),motionView.getShapeMaskEntity().getLayer().get()));
                }
                // The catch blocks cover creating and starting the thread; anything thrown inside
                // run happens on the new thread.
                try {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.saveAllTemplate(0);
                        }
                    });
                    thread.start();
                }
                catch (OutOfMemoryError e){
                    isProgress = false;
                    showSnackbar("OutOfMemoryError !"+e.getMessage());
                }
                catch (Exception e){
                    isProgress = false;
                    Log.e("Exception " , "" + e.getMessage());
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new
                View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel is ignored while an export is in progress.
                        if (!isProgress)
                            MDialog.exit(ShapeMaskActivity.this,mResources);
                    }
                });
        if(getIntent() != null){
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
            // No id in the intent falls back to a shared "current_work" id. An id that cannot be
            // resolved falls back to ID_RECHANGE_BG.
            if(id_workspace == null){
                id_workspace = "current_work";
            }else {
                id_workspace  = Utils.getIdFromUri(id_workspace);
                if (id_workspace == null ) {
                    id_workspace = ID_RECHANGE_BG;
                }
            }
            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);
            // When no template is stored under the id, setTemplate is skipped and the canvas is
            // never sized or loaded.
            if (mItemTemplate != null) {
                setTemplate();
            }
        }
    }

    /**
     * Writes the template on a new thread so onPause is not held up by file I/O.
     */
    private void writeTemplate(final String id) {
        Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id);
                }
        });
        thread.start();
    }
    @Override
    protected void onPause() {
        // Saves only when setup completed and no export or exit has switched saving off. The mask
        // is snapshotted first so its latest edits are stored.
        if (motionView != null && mItemTemplate != null && isStopSave) {
            if(motionView.getShapeMaskEntity() != null){
                mItemTemplate.setShapeMaskInTemplate(new DrawTemplate.ShapeMaskInTemplate(motionView.getShapeMaskEntity().getIdMask(),motionView.getShapeMaskEntity().getColor(),motionView.getShapeMaskEntity().getLayer().get()));
            }
            writeTemplate(id_workspace);
        }
        super.onPause();
    }
    /**
     * Passes on the raw intent extra, not the resolved field, so the studio receives the same id
     * this screen was started with.
     */
    private void toStudio(){
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        String id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
        intent.putExtra(Common.ID_WORKSPACE,id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * Copies the stored template's image, colors, cuts and adjustments into a Template for the
     * view.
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
        // Templates with image data are forced to IMAGE resize, on both the stored and the view
        // template, so the canvas takes the image's size.
        if (mItemTemplate.getImageData() != null) {
            mItemTemplate.setResizeType(ResizeType.IMAGE.ordinal());
            template.setResizeType(ResizeType.IMAGE.ordinal());
        } else
            template.setResizeType(mItemTemplate.getResizeType());

        motionView.addTemplate(template);
        // Sizing waits for layout because it needs the view's measured width and height.
        initDimesionMotionView();
    }
    private void initDimesionMotionView() {
        motionView.post(new Runnable() {
            @Override
            public void run() {
                if (motionView == null)
                    return;
                WIDHT_MOTION_VIEW = motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();
                resizeMotionView(mItemTemplate.getResizeType());
            }
        });
    }
    private void resizeMotionView(int resizeType) {
        boolean isPresetSize = false;
        int width = 0, height = 0;
        // IMAGE uses the image's stored size and CUSTOM_SIZE the template's own size. Both are
        // then scaled to fit. Any other type is a preset from Utils.getDimension, used as
        // returned.
        if (resizeType == ResizeType.IMAGE.ordinal()) {
            width = mItemTemplate.getImageData().getW();
            height = mItemTemplate.getImageData().getH();
        }
        else if (resizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
            width = mItemTemplate.getW();
            height = mItemTemplate.getH();
            // Only custom sizes are also passed to the view as its custom dimension.
            motionView.setCustom_dimension(new Point(width, height));
        }
        else {
            Pair<Integer, Integer> dimension = Utils.getDimension(resizeType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
            width = dimension.first;
            height = dimension.second;
            isPresetSize = true;
        }
        // Fit image and custom sizes inside the view, keeping their aspect ratio
        if (!isPresetSize) {
            // Whichever side overflows more sets the scale. Example: a 2000x1000 image in a
            // 1080x1500 view gives ratio_w about 1.85 and ratio_h about 0.67, so width becomes
            // 1080 and height 1000/1.85 = 540.
            float ratio_w = width * 1.f / WIDHT_MOTION_VIEW;
            float ratio_h = height * 1.f / HEIGHT_MOTION_VIEW;
            if (ratio_w > ratio_h) {
                width = WIDHT_MOTION_VIEW;
                height = (int) (height * (1.f / ratio_w));
            } else {
                height = HEIGHT_MOTION_VIEW;
                width = (int) (width * (1.f / ratio_h));
            }
        }
        // The fitted size replaces the measured size in these fields, so any later use of them
        // sees the canvas size.
        WIDHT_MOTION_VIEW = width;
        HEIGHT_MOTION_VIEW = height;
        // Here the view takes its final canvas size.
        motionView.init(width, height);
    }

    @Override
    protected void onDestroy() {
        // Releases the view and drops the callbacks before the base class tears down.
        clear();
        super.onDestroy();
    }
    @Override
    public void onExit() {
        // Saving at pause is switched off first, so the pause caused by leaving does not start a
        // second background write of the same template.
        isStopSave = false;
        // Writes on this thread before opening the studio, so it reads the current template.
        LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
        toStudio();
    }
    private void clear() {
        onBackPressedCallback = null;
        if (motionView != null) {
            motionView.release();
        }
        // Nulling the view makes any posted runnable or pending bitmap callback that checks for
        // null return without touching released state.
        motionView = null;
        touchListener = null;
        iShapeMaskCallback = null;
        motionViewCallback = null;
    }
    /**
     * Returns true when any adjustment on the selected template differs from the values these
     * checks treat as default. Those are blur 0, brightness 0, saturation 100, hue 0, depth 3,
     * contrast 0, filter "original", each gamma channel 2.5, each filter channel 100, each boost
     * channel 0 and no tint.
     */
    public boolean checkFilter(){
        if(motionView.getSelectedTemplate().getAdjustImg() == null)
            return false;
        else if(motionView.getSelectedTemplate().getAdjustImg().getBlur() > 0)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getmBrighness() != 0)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getSaturation() != 100)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getHue() != 0)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getCdepth() != 3)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getContrast() != 0)
            return true;
        else if(!motionView.getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("original"))
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getGreen() != 2.5 || motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getBlue() != 2.5 || motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getRed() != 2.5)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getGreen() != 100 || motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getBlue() != 100 || motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getRed() != 100)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getGreen() != 0 || motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getBlue() != 0 || motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getRed() != 0)
            return true;
        else if(motionView.getSelectedTemplate().getAdjustImg().getTintColor() != null)
            return true;
        // Reached only when adjustments exist and every checked value matches its default.
        return false;
    }
}
