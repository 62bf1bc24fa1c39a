/*
 * Lets the user adjust and filter either the workspace background or one image item of a template
 * that was saved to local storage. The workspace id and target come from the intent. The stored
 * ItemTemplate is read, a Template is built for the FilterCutView, and the view is sized to the
 * fitted background once it is laid out. The view's resize callback then shows the edit tab and
 * loads the bitmap. Both tabs' fragments change one shared AdjustImg and call update to re-render
 * it. Export runs on a worker thread and hands the result to UtilsSave; finish(Uri, ...) records
 * the new file, persists the item and opens the studio, while onPause persists it on every other
 * pause.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup.EditSetupContainer;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.effectimage.EffectDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity holding the editing state; most fields are set up by initViews and dropped again in
 * clear.
 */
public class FilterActivity extends BaseActivity {
    /**
     * Holds the same key that initViews falls back to when the workspace extra yields no id,
     * although that fallback spells out the literal instead of using this constant.
     */
    private static final String ID_RECHANGE_BG = "change_bg";
    private LinearLayout loadingModel;
    /**
     * Distance between the raw touch point and the view's left margin at ACTION_DOWN, so a drag
     * keeps the grabbed point under the finger.
     */
    private int xDelta;
    private TextView detailsProgress;
    /**
     * Working adjustments taken from duplicate() of the image's or item's AdjustImg. The template
     * and both fragments share it, and export sets it back onto the image or item.
     */
    private AdjustImg adjustImg;
    /**
     * When true, onPause persists the item. Export clears it so a pause during saving writes
     * nothing, and a null uri in finish sets it again.
     */
    private boolean isStopSave = true;
    public Resources resources;
    /**
     * Given to both tab fragments; each change they report re-renders the view from the current
     * adjustments.
     */
    private EditSetupContainer.IFilterSetup iFilterSetup = new EditSetupContainer.IFilterSetup() {
        @Override
        public void update() {
            motionView.applyEffects();
        }
    };
    private FontProvider mFontProvider;
    private RelativeLayout rootStudio;
    private int yDelta;
    private boolean isForBg;
    /**
     * Index of the tab whose fragment is shown. It starts at 0 to match the edit fragment that
     * onResize adds, and the tab listener compares against it to avoid replacing the same
     * fragment.
     */
    private int mCurrentPosFragment = 0;
    /**
     * True from export until finish gets a null uri; while set, back presses are ignored.
     */
    private boolean isProgress;
    private ItemTemplate mItemTemplate;
    private TemplateTextUtils mTemplateTextUtils;
    private DrawTemplate.Image image;
    private GestureView gestureFrameLayout;
    private String id_workspace;
    /**
     * First hold the measured view size, then resizeMotionView overwrites them with the fitted
     * background size.
     */
    private int WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW;
    private FilterCutView motionView;
    private FilterCutView.MotionViewCallback motionViewCallback = new FilterCutView.MotionViewCallback() {
        @Override
        public void onUpdate(int currentCut, int maxCutCount) {
            if (detailsProgress != null) {
                // Shows progress as current and maximum joined by "//", e.g. 3 of 10 gives
                // "3//10".
                String line = currentCut + "//" + maxCutCount;
                detailsProgress.setText(line);
            }
        }

        @Override
        public void onDown() {
        }

        @Override
        public void onUp() {
        }

        @Override
        public void onExport(Bitmap bitmap, int indexTemplate) {
            // The exported bitmap goes to a new UtilsSave task; the template index is not used
            // here.
            new UtilsSave(FilterActivity.this, bitmap).execute();
        }

        @Override
        public void onTouch() {
        }

        @Override
        public void onResize() {
            // Before a template was read there is nothing to set up, so a resize does nothing.
            if (mItemTemplate == null)
                return;
            // Text tool created once, sized to the view as it is on the first resize, and kept for
            // later resizes.
            if (mTemplateTextUtils == null) {
                mTemplateTextUtils = new TemplateTextUtils(mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                motionView.setTextTool(mTemplateTextUtils);
            }
            // Every resize puts the edit fragment in the container, on the back stack, before the
            // bitmap is loaded.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(0)).addToBackStack(null).commit();
            addBitmapToView();
        }

        @Override
        public void onActiveZoom() {
            // Settings are applied only when the zoom state really changes, and not again on
            // repeated callbacks.
            if (motionView != null && !motionView.isZoom())
                activeZoom();
        }

        @Override
        public void onDisactiveZoom() {
            if (motionView != null && motionView.isZoom())
                disactiveZoom();
        }
    };
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true /* enabled by default */) {
        @Override
        public void handleOnBackPressed() {
            // During an export, back does nothing; otherwise the exit dialog is shown.
            if (!isProgress)
                MDialog.exit(FilterActivity.this, resources);
            // Handle the back button event
        }
    };
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, so they stay steady while the dragged view itself
            // moves under the finger.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // E.g. raw X 300 with left margin 100 gives xDelta 200; a move to raw X 350
                    // then sets the left margin to 150.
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
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Right and bottom margins are zeroed so only left and top place the view.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    v.setLayoutParams(layoutParams);
                    break;
            }
            // The root is invalidated on every event so the parent redraws the moved child.
            rootStudio.invalidate();
            // Returns true for every action, including ignored ones, so the whole gesture stays
            // with this view.
            return true;
        }
    };

    /**
     * Enables pan, zoom and double tap on the gesture layout with zoom limits; zero overscroll
     * stops content being dragged past its edges.
     */
    public void activeZoom() {
        motionView.setZoom(true);
        gestureFrameLayout.getController().getSettings().setMaxZoom(5f).setMinZoom(-5f).setDoubleTapZoom(-1f).setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true).setOverscrollDistance(0f, 0f).setOverzoomFactor(2f);
    }

    /**
     * Turns pan, zoom and double tap off but leaves the zoom limits as last set.
     */
    private void disactiveZoom() {
        motionView.setZoom(false);
        gestureFrameLayout.getController().getSettings().setPanEnabled(false).setZoomEnabled(false).setDoubleTapEnabled(false);

    }

    private void addBitmapToView() {
        // Posted to the view's queue, so it runs after pending layout work; by then the activity
        // may have been cleared.
        motionView.post(new Runnable() {
            @Override
            public void run() {
                // clear sets motionView to null on destroy, so a late runnable returns here.
                if (motionView == null)
                    return;
                if (isForBg) {
                    int width = motionView.getmWidth();
                    int height = motionView.getmHeight();
                    // A background without a stored uri (no picture) takes the path that loads
                    // nothing.
                    Uri uri = mItemTemplate.getUri_bg() != null ? Uri.parse(mItemTemplate.getUri_bg()) : null;

                    // An item with image data loads through startImg and one without through
                    // start; both hand the bitmap to the same steps.
                    if (mItemTemplate.getImageData() != null && uri != null) {
                        final Uri finalUri = uri;
                        LoaderBitmap.startImg(FilterActivity.this, width, height, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap == null)
                                    return;
                                if (motionView != null && motionView.getSelectedTemplate() != null) {

                                    // Bitmap goes to the selected template, cuts match its size,
                                    // and a mutable copy is kept, which the filter tab's fragment
                                    // receives.
                                    motionView.getSelectedTemplate().setBitmap(bitmap, finalUri);
                                    motionView.initCuts(bitmap.getWidth(), bitmap.getHeight());
                                    motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));
                                    motionView.updateBg();
                                    motionView.invalidate();
                                }
                            }
                        });
                    } else {
                        if (uri != null) {
                            final Uri finalUri = uri;
                            LoaderBitmap.start(FilterActivity.this, width, height, uri, new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    if (bitmap == null)
                                        return;
                                    if (motionView != null && motionView.getSelectedTemplate() != null) {
                                        motionView.getSelectedTemplate().setBitmap(bitmap, finalUri);
                                        motionView.initCuts(bitmap.getWidth(), bitmap.getHeight());
                                        motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));
                                        motionView.updateBg();
                                        motionView.invalidate();
                                    }
                                }
                            });
                        } else {
                            // With no picture the cuts take the view's size, and the progress is
                            // hidden here since no loader callback will follow.
                            motionView.initCuts(motionView.getmWidth(), motionView.getmHeight());

                            motionView.updateBg();
                            motionView.invalidate();
                            findViewById(R.id.mprogress).setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (image != null) {
                        // Load size is the view size times the item's requested size, e.g. a
                        // 1000x800 view with 0.5 loads at 500x400.
                        int w = (int) (motionView.getmWidth() * image.getReqSize());
                        int h = (int) (motionView.getmHeight() * image.getReqSize());
                        final Uri finalUri = Uri.parse(image.getUriOriginal());
                        if (finalUri != null) {
                            LoaderBitmap.startImg(FilterActivity.this, w, h, finalUri, new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    if (bitmap == null || motionView == null)
                                        return;
                                    motionView.initCuts(bitmap.getWidth(), bitmap.getHeight());
                                    motionView.getSelectedTemplate().setBitmap(bitmap, finalUri);
                                    motionView.setSticker(true, image.getReqSize());
                                    // If any adjustment differs from its default, the effects
                                    // render the view; otherwise the plain bitmap becomes the
                                    // stored copy and background.
                                    if (checkFilter()) {
                                        motionView.applyEffects();
                                    } else {
                                        motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));
                                        motionView.updateBg();
                                        motionView.invalidate();
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state reaches the base class, so no panel is brought back without its callback;
        // the screen builds its panel from the intent as on a first start.
        super.onCreate(null);

        setContentView(R.layout.activity_filter);
        // With the screen off only the layout is set; views, tabs and the template are not set up.
        if (!Utils.isScreenOn(getApplicationContext())) {
            return;
        } else
            setStatusBarColor();
        // Localised resources, used for every string, font and array on this screen.
        resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        initViews();
        initTabLayout();


    }

    private void initViews() {
        // The back callback is tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        motionView = findViewById(R.id.studio_motion_view);
        motionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        motionView.setMotionViewCallback(motionViewCallback);
        loadingModel = findViewById(R.id.mprogress);
        detailsProgress = findViewById(R.id.details_progress);
        motionView.setLoadingModel(loadingModel);
        // Undo and redo are hidden on this screen.
        findViewById(R.id.btn_undo).setVisibility(View.GONE);
        findViewById(R.id.btn_redo).setVisibility(View.GONE);
        rootStudio = findViewById(R.id.root_studio);
        // Checkerboard with size 10 drawn behind transparent areas of the image.
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        motionView.setTransparentBg(new CheckerboardDrawable(builder));
        gestureFrameLayout = findViewById(R.id.studio_motion_view_layout);
        // Zoom starts off; the view's onActiveZoom callback turns it on.
        disactiveZoom();

        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before the thread starts so a pause or back press during saving is
                // not acted on.
                isStopSave = false;
                isProgress = true;
                // The working adjustments are attached to the image item or to the background item
                // before the save starts.
                if (!isForBg)
                    image.setAdjustImg(adjustImg);
                else
                    mItemTemplate.setAdjustImg(adjustImg);
                loadingModel.setVisibility(View.VISIBLE);
                try {
                    // saveAllTemplate(0) runs on a worker thread, keeping the UI thread free while
                    // the loading panel shows.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.saveAllTemplate(0);
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                    isProgress = false;
                    showSnackbar("OutOfMemoryError !" + e.getMessage());
                } catch (Exception e) {
                    isProgress = false;
                    Log.e("Exception ", "" + e.getMessage());
                }


            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves exactly like the back button.
                if (onBackPressedCallback != null)
                    onBackPressedCallback.handleOnBackPressed();
            }
        });

        findViewById(R.id.btn_recet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset acts only when some adjustment differs from its default: it clears the
                // filter and re-renders.
                if (motionView.getSelectedTemplate() != null && checkFilter()) {
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                    motionView.applyEffects();

                }
            }
        });

        if (getIntent() != null) {
            // Defaults: background mode, index 0.
            isForBg = getIntent().getBooleanExtra("isForBg", true);
            int index = getIntent().getIntExtra("index", 0);
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);

            // Without the extra the id is "current_work"; with it the id comes from
            // Utils.getIdFromUri, and a null from that becomes "change_bg".
            if (id_workspace == null)
                id_workspace = "current_work";
            else {
                id_workspace = Utils.getIdFromUri(id_workspace);
                if (id_workspace == null) {
                    id_workspace = "change_bg";
                }
            }
            // Reads the stored item under that id; if null, no template is set up and onResize
            // returns early.
            mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);

            if (mItemTemplate != null) {
                if (!isForBg) {
                    // The item at index is cast to an image, so in image mode the index must point
                    // at one or the cast throws.
                    image = (DrawTemplate.Image) mItemTemplate.getItemList().get(index);
                    adjustImg = image.getAdjustImg().duplicate();
                } else
                    adjustImg = mItemTemplate.getAdjustImg().duplicate();

                setTemplate();
            }
        }
    }

    private void setTemplate() {
        // Builds the view's template from the item's colour, gradient and image data, taking the
        // cut list from the background or from the chosen image.
        Template template = new Template();
        template.setSolidColor(mItemTemplate.getSolidColor());
        template.setGradient(mItemTemplate.getGradientColor());
        template.setImageData(mItemTemplate.getImageData());

        if (isForBg)
            template.setItemCutList(mItemTemplate.getItemCutList());
        else
            template.setItemCutList(image.getItemCutList());

        template.setAutoCut(mItemTemplate.isAutoCut());
        template.setUriOriginal(mItemTemplate.getOriginalUri());
        template.setAdjustImg(adjustImg);
        // With image data, IMAGE resize type is forced on both item and template, so
        // resizeMotionView takes the image's own size.
        if (mItemTemplate.getImageData() != null) {
            mItemTemplate.setResizeType(ResizeType.IMAGE.ordinal());
            template.setResizeType(ResizeType.IMAGE.ordinal());
        } else
            template.setResizeType(mItemTemplate.getResizeType());

        motionView.addTemplate(template);

        initDimesionMotionView();
    }

    private void initDimesionMotionView() {
        // Posted so the width and height are read after the view is laid out, rather than as 0.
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

    //get width, height bg accord to resType
    private void resizeMotionView(int resType) {
        int w, h;
        Pair pair;
        boolean isFitted = false;
        // Only background mode with IMAGE type uses the image size; an image item with IMAGE type
        // goes on to Utils.getDimension.
        if (isForBg && resType == ResizeType.IMAGE.ordinal()) {
            ImageData imageData = mItemTemplate.getImageData();
            w = imageData.getW();
            h = imageData.getH();
        } else {
            if (resType == ResizeType.CUSTOM_SIZE.ordinal()) {
                w = mItemTemplate.getW();
                h = mItemTemplate.getH();
                motionView.setCustom_dimension(new Point(w, h));

            } else {
                // Utils.getDimension already sizes for the view, so the fit below is skipped.
                isFitted = true;
                pair = Utils.getDimension(resType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
                w = (int) pair.first;
                h = (int) pair.second;
            }
        }
        if (!isFitted) {

            // E.g. view 1080x1200, image 2000x1000: width ratio 1.85 beats height ratio 0.83, so
            // width becomes 1080 and height about 540.
            float divideWidth = (float) (1.0 * w / (WIDHT_MOTION_VIEW));
            float divideHeight = (float) (1.0 * h / (HEIGHT_MOTION_VIEW));
            if (divideWidth > divideHeight) {
                h = (int) (h * (1 / divideWidth));
                w = WIDHT_MOTION_VIEW;
            } else {
                w = (int) (w * (1 / divideHeight));
                h = HEIGHT_MOTION_VIEW;
            }
        }

        // Overwritten so later reads give the fitted size, which the view is initialised with.
        WIDHT_MOTION_VIEW = w;
        HEIGHT_MOTION_VIEW = h;

        motionView.init(WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
    }

    private void initTabLayout() {
        mFontProvider = new FontProvider(resources);

        TabLayout tab_layout = findViewById(R.id.tab_layout);

        // Tab order edit then filter matches positions 0 and 1 in getFragment.
        TabLayout.Tab tabEdit = tab_layout.newTab();
        tabEdit.setText(resources.getString(R.string.edit));
        tab_layout.addTab(tabEdit);

        TabLayout.Tab tabFilter = tab_layout.newTab();
        tabFilter.setText(resources.getString(R.string.filter));
        tab_layout.addTab(tabFilter);

        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab already shown does not replace its fragment.
                if (mCurrentPosFragment != tab.getPosition()) {
                    mCurrentPosFragment = tab.getPosition();
                    Fragment fragment = getFragment(mCurrentPosFragment);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).addToBackStack(null).commit();

                }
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
     * Position 0 gives the edit fragment; any other gives the filter fragment, with the view's
     * stored bitmap copy and the filter names array.
     */
    private Fragment getFragment(int position) {
        if (position == 0) {
            return EditSetupContainer.getInstance(iFilterSetup, adjustImg, resources);
        } else {
            return EffectDataFragment.getInstance(iFilterSetup, adjustImg, motionView.getmCopyBitmap(), new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.filter_name))), resources);
        }
    }

    private void writeTemplate(String id) {
        // Written on a new thread so onPause does not wait for the file write.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // Outside an export, each pause copies the view's shape mask into the item and persists
        // it.
        if (motionView != null && mItemTemplate != null && isStopSave) {

            if (motionView.getShapeMaskEntity() != null)
                mItemTemplate.setShapeMaskInTemplate(new DrawTemplate.ShapeMaskInTemplate(motionView.getShapeMaskEntity().getIdMask(), motionView.getShapeMaskEntity().getColor(), motionView.getShapeMaskEntity().getLayer().get()));

            writeTemplate(id_workspace);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared before the base class finishes destroying.
        clear();
        super.onDestroy();
    }

    @Override
    public void onExit() {
        // Written on the calling thread, then isStopSave is cleared so the pause that follows does
        // not write it again.
        LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);
        isStopSave = false;
        toStudio();
    }

    private void clear() {
        // Nulling the view makes posted runnables and loader callbacks return without touching it.
        onBackPressedCallback = null;
        if (motionView != null)
            motionView.release();
        motionView = null;
        iFilterSetup = null;
        touchListener = null;
        motionViewCallback = null;
    }

    /**
     * True when any adjustment of the selected template differs from its default: blur above 0,
     * brightness 0, saturation 100, hue 0, depth 3, contrast 0, filter "original", gamma 2.5,
     * filter 100 and boost 0 per channel, no tint; e.g. saturation 120 gives true. Needs a
     * selected template.
     */
    public boolean checkFilter() {
        AdjustImg adjustImg = motionView.getSelectedTemplate().getAdjustImg();
        if (adjustImg == null)
            return false;
        if (motionView.getSelectedTemplate().getAdjustImg().getBlur() > 0)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getmBrighness() != 0)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getSaturation() != 100)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getHue() != 0)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getCdepth() != 3)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getContrast() != 0)
            return true;
        if (!motionView.getSelectedTemplate().getAdjustImg().getFilter().equalsIgnoreCase("original"))
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getGreen() != 2.5 || motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getBlue() != 2.5 || motionView.getSelectedTemplate().getAdjustImg().getGammaEffect().getRed() != 2.5)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getGreen() != 100 || motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getBlue() != 100 || motionView.getSelectedTemplate().getAdjustImg().getFilterEffect().getRed() != 100)
            return true;
        if (motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getGreen() != 0 || motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getBlue() != 0 || motionView.getSelectedTemplate().getAdjustImg().getBoostEffect().getRed() != 0)
            return true;

        return motionView.getSelectedTemplate().getAdjustImg().getTintColor() != null;
    }

    private void toStudio() {
        // The studio gets the same workspace id, so it works on the item just written.
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * A null uri keeps this screen open and hands it back to the user: the progress is hidden and
     * onPause saves again.
     */
    @Override
    public void finish(Uri uri, int newW, int newH) {
        if (uri != null) {

            if (isForBg) {
                if (mItemTemplate.getUri_bg() != null) {
                    // The old background file is deleted unless it is the original picture, which
                    // is kept.
                    if (!mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri())) {
                        BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(mItemTemplate.getUri_bg()).getPath()));
                    }
                }

                mItemTemplate.setUri_bg(uri.toString());
                mItemTemplate.clear();
                if (mItemTemplate.getImageData() != null) {
                    // Image data is replaced with the new size and uri.
                    ImageData imageData = new ImageData(newW, newH, uri.toString());
                    mItemTemplate.setImageData(imageData);

                }
            } else {
                // The previous copy of the image is deleted before the new uri is recorded.
                if (image.getUriCopy() != null) {
                    BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(image.getUriCopy()).getPath()));
                }
                image.setUriCopy(uri.toString());
            }

            // Persisted on the calling thread before the studio is opened.
            LocalPersistence.witeObjectToFile(getApplicationContext(), mItemTemplate, id_workspace);

            toStudio();
        } else {
            loadingModel.setVisibility(View.GONE);
            isStopSave = true;
            isProgress = false;
        }

    }
}
