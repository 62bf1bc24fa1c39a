package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.ProgressData;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import java.util.Random;

/**
 * Studio screen that edits one template on a MotionView, loads its background, blending and
 * entities, and exports the result.
 */
public class NewStudioActivity extends BaseActivity {
    private LinearLayout viewGroup;


    private int HEIGHT_MOTION_VIEW;
    private int WIDHT_MOTION_VIEW;


    private FontProvider mFontProvider;

    private boolean isSubscribe;

    private ItemTemplate mItemTemplate;

    private ImageButton redoButton;
    private ImageButton undoButton;

    private RelativeLayout rootStudio;
    private Random mRandomTool;
    private boolean isProgress;
    private boolean isStopSave;


    public LinearLayout btn_export;
    protected MotionView motionView;
    private MotionView.MotionViewCallback motionViewCallback;

    /**
     * Wires the motion view to the callback, the loading overlay and the undo and redo buttons, so
     * those fields should be set before this runs.
     */
    private void initMotionView() {
        motionView = findViewById(R.id.studio_motion_view);
        motionView.setMotionViewCallback(motionViewCallback);
        LinearLayout loadingModel = findViewById(R.id.mprogress);
        motionView.setLoadingModel(loadingModel);
        motionView.setButtons(undoButton, redoButton);

        ImageButton btnIdeaTutorial = findViewById(R.id.btn_to_idea);
        btnIdeaTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TutorialProAct.class);
                // The extra is passed as the string "true", not a boolean.
                intent.putExtra("slashscreen", "true");
                startActivity(intent);
            }
        });
        try {
            // System gesture insets only exist from API 29 (Q), so older devices keep the plain
            // layout padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // keep the studio content clear of the system gesture areas
                ViewCompat.setOnApplyWindowInsetsListener(rootStudio, (view, insets) -> {
                    Insets gesturesInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                    rootStudio.setPadding(
                            rootStudio.getPaddingLeft(), gesturesInsets.top, rootStudio.getPaddingRight(),
                            gesturesInsets.bottom
                    );
                    // Returning CONSUMED stops these insets from being dispatched to child views,
                    // so only rootStudio applies them.
                    return WindowInsetsCompat.CONSUMED;
                });

                final FrameLayout container_menu_studio = findViewById(R.id.container_menu_studio);
                final FrameLayout container_data_pro = findViewById(R.id.container_data_pro);
                // Root window insets are read inside a post because getRootWindowInsets returns
                // null until the decor view is attached; running this inline during setup would
                // throw, and the surrounding catch would skip all edge adjustments.
                rootStudio.post(new Runnable() {

                    @Override
                    public void run() {
                        WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
                        ViewGroup.MarginLayoutParams btnIdeaTutorialLayoutParams = (ViewGroup.MarginLayoutParams) btnIdeaTutorial.getLayoutParams();
                        // The right margin becomes the larger of the gesture inset and the current
                        // end margin, so the button never sits closer to the edge than before;
                        // e.g. inset 48px and margin 16px gives 48px.
                        btnIdeaTutorialLayoutParams.rightMargin = Math.max(rootInsets.getSystemGestureInsets().right, btnIdeaTutorialLayoutParams.getMarginEnd());
                        btnIdeaTutorial.setLayoutParams(btnIdeaTutorialLayoutParams);
                        // Only the left and right padding is raised to the gesture insets. Top and
                        // bottom keep their layout values because the root listener already pads
                        // the studio vertically.
                        container_menu_studio.setPadding(Math.max(container_menu_studio.getPaddingLeft(), rootInsets.getSystemGestureInsets().left), container_menu_studio.getPaddingTop(), Math.max(container_menu_studio.getPaddingRight(), rootInsets.getSystemGestureInsets().right), container_menu_studio.getPaddingBottom());
                        // Unlike the menu container, top and bottom padding here are replaced
                        // outright by the gesture insets, not compared with the existing values.
                        container_data_pro.setPadding(Math.max(container_data_pro.getPaddingLeft(), rootInsets.getSystemGestureInsets().left), rootInsets.getSystemGestureInsets().top, Math.max(container_data_pro.getPaddingRight(), rootInsets.getSystemGestureInsets().right), rootInsets.getSystemGestureInsets().bottom);
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    private void unselectEntity() {
        if (motionView != null) {
            motionView.unselectEntity();
        }
    }

    /**
     * Builds a fresh Template from mItemTemplate's fields and installs it, including its border,
     * in the motion view.
     */
    private void setTemplate() {
        Template template = new Template();
        template.setmUri(mItemTemplate.getmUri());
        template.setOverlayModel(mItemTemplate.getOverlayModel());
        template.setmBlendingModel(mItemTemplate.getmBlendingModel());
        template.setH(mItemTemplate.getH());
        template.setW(mItemTemplate.getW());
        template.setSolidColor(mItemTemplate.getSolidColor());
        template.setGradient(mItemTemplate.getGradientColor());
        template.setImageData(mItemTemplate.getImageData());
        template.setItemCutList(mItemTemplate.getItemCutList());
        template.setAutoCut(mItemTemplate.isAutoCut());
        template.setUriOriginal(mItemTemplate.getOriginalUri());
        template.setAdjustImg(mItemTemplate.getAdjustImg());

        // Image data forces the IMAGE resize type on both the source item and the copy, so
        // setupToolImg below sees IMAGE too.
        if (mItemTemplate.getImageData() != null) {
            mItemTemplate.setResizeType(ResizeType.IMAGE.ordinal());
            template.setResizeType(ResizeType.IMAGE.ordinal());
        } else {
            template.setResizeType(mItemTemplate.getResizeType());

        }
        setupToolImg(mItemTemplate.getResizeType());

        if (mItemTemplate.getmBorder() != null) {
            motionView.setBorderNoInvalid(mItemTemplate.getmBorder());
        }

        // The template must be added before initDimesionMotionView, whose posted task reads the
        // selected template's resize type.
        motionView.addTemplate(template);
        initDimesionMotionView();
    }

    private void loadTemplate() {
        // Deferred until layout so getmWidth and getmHeight return the measured canvas size. It
        // relies on setTemplate having already added the selected template.
        motionView.post(new Runnable() {
            @Override
            public void run() {
                int req_size_w = motionView.getmWidth();
                int req_size_h = motionView.getmHeight();
                motionView.getSelectedTemplate().setMaskInTemplate(mItemTemplate.getShapeMaskInTemplate());

                Uri mUri = mItemTemplate.getUri_bg() != null ? Uri.parse(mItemTemplate.getUri_bg()) : null;

                // A background bitmap is loaded when the template has image data or a background
                // uri; otherwise the background comes from color or gradient.
                if (mItemTemplate.getImageData() != null || mUri != null) {
                    LoaderBitmap.startImg(NewStudioActivity.this, req_size_w, req_size_h, mUri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmapImg) {


                            // If the bitmap failed to load or the view is gone, nothing further
                            // runs on this path, including the entity drawing.
                            if (motionView != null && motionView.getSelectedTemplate() != null && bitmapImg != null) {
                                motionView.getSelectedTemplate().setBitmap(bitmapImg, mUri);
                                // The view keeps a separate mutable copy of the background next to
                                // the one set on the template.
                                motionView.setmCopyBitmap(bitmapImg.copy(bitmapImg.getConfig(), true));
                                if (mItemTemplate.getmBlendingModel() != null) {

                                    // Blending ids -3 and effect_vintage load no blend bitmap;
                                    // entities are drawn straight after updateUI, and the return
                                    // skips the bitmap load below.
                                    if (mItemTemplate.getmBlendingModel().getId_img() == -3 || mItemTemplate.getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                                        motionView.updateUI();
                                        DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                            @Override
                                            public void onFinish() {
                                                if (motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                                                    motionView.updateNoice();
                                                    motionView.updateUI();
                                                }
                                                findViewById(R.id.mprogress).setVisibility(View.GONE);

                                            }

                                            @Override
                                            public void onLoadEntity(MotionEntity e) {
                                                if (motionView != null) {
                                                    // Entities are added without selecting them and the
                                                    // view is redrawn after each one, so they appear as
                                                    // they load. The progress overlay is hidden only in
                                                    // onFinish.
                                                    motionView.addEntityNoInvalidNoSelect(e);
                                                    motionView.invalidate();
                                                }
                                            }
                                        });
                                        return;

                                    }

                                    // The blend bitmap is requested as a square of the larger
                                    // side, e.g. 1080x1350 gives 1350x1350, so it covers the
                                    // canvas in either orientation.
                                    int max = Math.max(req_size_h, req_size_w);
                                    LoaderBitmap.start(NewStudioActivity.this, max, max, mItemTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                                        @Override
                                        public void onBitmapLoad(Bitmap bitmap) {
                                            // A null blend bitmap leaves the blending model's
                                            // bitmap unchanged, but entities are still drawn.
                                            if (bitmap != null) {
                                                motionView.getSelectedTemplate().getmBlendingModel().setBitmap(bitmap);
                                            }
                                            motionView.updateUI();
                                            DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                                @Override
                                                public void onFinish() {
                                                    if (motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                                                        motionView.updateNoice();
                                                        motionView.invalidate();
                                                    }

                                                    findViewById(R.id.mprogress).setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onLoadEntity(MotionEntity e) {
                                                    if (motionView != null) {
                                                        motionView.addEntityNoInvalidNoSelect(e);
                                                        motionView.invalidate();
                                                    }
                                                }
                                            });
                                        }
                                    });


                                } else {

                                    motionView.updateBgFast();
                                    motionView.invalidate();
                                    DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                        @Override
                                        public void onFinish() {
                                            findViewById(R.id.mprogress).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadEntity(MotionEntity e) {
                                            if (motionView != null) {
                                                motionView.addEntityNoInvalidNoSelect(e);
                                                motionView.invalidate();
                                            }

                                        }
                                    });

                                }

                            }
                        }
                    });
                } else {

                    if (mItemTemplate.getmBlendingModel() != null) {
                        // Without a background image, the blending path starts from the template
                        // color before any blend bitmap is applied.
                        motionView.changebgColor();

                        if (mItemTemplate.getmBlendingModel().getId_img() == -3 || mItemTemplate.getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                            DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                @Override
                                public void onFinish() {

                                    // Here the blending model is null-checked before isNoice,
                                    // unlike the bitmap branches above.
                                    if (motionView.getSelectedTemplate().getmBlendingModel() != null && motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                                        motionView.updateNoice();
                                    }
                                    motionView.updateUI();

                                    findViewById(R.id.mprogress).setVisibility(View.GONE);


                                }

                                @Override
                                public void onLoadEntity(MotionEntity e) {
                                    if (motionView != null) {
                                        motionView.addEntityNoInvalidNoSelect(e);
                                        motionView.invalidate();
                                    }
                                }
                            });
                            return;


                        }

                        int max = Math.max(req_size_h, req_size_w);
                        LoaderBitmap.start(NewStudioActivity.this, max, max, mItemTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    motionView.getSelectedTemplate().getmBlendingModel().setBitmap(bitmap);
                                }
                                motionView.updateUI();
                                DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                    @Override
                                    public void onFinish() {
                                        if (motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                                            motionView.updateNoice();
                                            motionView.updateUI();
                                        }
                                        findViewById(R.id.mprogress).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadEntity(MotionEntity e) {
                                        if (motionView != null) {
                                            motionView.addEntityNoInvalidNoSelect(e);
                                            motionView.invalidate();
                                        }
                                    }
                                });
                            }
                        });

                    } else {

                        motionView.updateBgFast();
                        motionView.invalidate();
                        DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                            @Override
                            public void onFinish() {
                                if (motionView.getSelectedTemplate().getmBlendingModel() != null && motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                                    motionView.updateNoice();
                                    motionView.updateUI();
                                }
                                findViewById(R.id.mprogress).setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadEntity(MotionEntity e) {
                                if (motionView != null) {
                                    motionView.addEntityNoInvalidNoSelect(e);
                                    motionView.invalidate();
                                }

                            }
                        });

                    }

                }
            }
        });
    }


    /**
     * Posted so the stored width and height are the laid-out size, not zero from before the first
     * layout pass.
     */
    private void addDefaultTemplate(final int resizeType, int w, int h) {

        Template item = new Template();
        item.setW(w);
        item.setH(h);
        item.setResizeType(resizeType);
        item.setSolidColor(Color.WHITE);
        motionView.addTemplate(item);
        motionView.post(new Runnable() {
            @Override
            public void run() {
                WIDHT_MOTION_VIEW = motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();
                resizeMotionView(resizeType);
                findViewById(R.id.mprogress).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike the sized variant, this one does not hide the progress overlay itself. imageData must
     * be non-null because its uri is read below.
     */
    private void addDefaultTemplate(final int type, ImageData imageData) {
        Template item = new Template();
        item.setResizeType(type);
        item.setSolidColor(Color.WHITE);
        item.setImageData(imageData);
        if (mItemTemplate != null) {
            item.setOverlayModel(mItemTemplate.getOverlayModel());
        }

        item.setUriOriginal(imageData.getUri());
        motionView.addTemplate(item);
        motionView.post(new Runnable() {
            @Override
            public void run() {
                WIDHT_MOTION_VIEW = motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();
                resizeMotionView(type);
            }
        });

    }


    /**
     * Creates the motion view if needed, then resizes it once layout has given it a real width and
     * height.
     */
    private void initDimesionMotionView() {

        if (motionView == null) {
            initMotionView();
        }
        if (motionView == null) return;
        motionView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the posted task runs later, after the view may have been
                // cleared.
                if (motionView == null) return;
                WIDHT_MOTION_VIEW = motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();
                // Requires a selected template; a template must have been added before this runs.
                resizeMotionView(motionView.getSelectedTemplate().getResizeType());
            }
        });


    }


    public void export() {

        save();
    }

    /**
     * The save runs on a worker thread. Any OutOfMemoryError or exception from saveAllTemplate
     * falls back to saveTemplate and toShare(null).
     */
    private void save() {
        if (motionView == null) {
            initMotionView();
        }
        showProgress();
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // For non-subscribers, a border that is not free loses its outer shadow
                        // and gradient before the save. Failures here are ignored so the save
                        // still proceeds.
                        if (!isSubscribe) {

                            if (!motionView.getmBorder().isFree()) {
                                motionView.getmBorder().setFactorShadowOuter(0f);
                                motionView.getmBorder().setGradient(false);
                            }
                        }
                    } catch (Exception e) {

                    }

                    try {
                        motionView.saveAllTemplate(0);
                    } catch (OutOfMemoryError | Exception error) {
                        saveTemplate();
                        toShare(null);
                    }
                }
            });
            t.start();
        } catch (OutOfMemoryError | Exception error) {
            saveTemplate();
            toShare(null);
        }


    }


    public void gonePriceTable() {
        if (viewGroup != null) viewGroup.setVisibility(View.GONE);
    }

    /**
     * Shows the progress overlay with a random message and disables export. It keeps the overlay
     * in viewGroup so gonePriceTable can hide it later.
     */
    public void showProgress() {
        try {
            isStopSave = true;
            isProgress = true;

            viewGroup = findViewById(R.id.mprogress);
            // The background is black at about 70% alpha (0xB3 = 179 of 255).
            viewGroup.setBackgroundColor(Color.parseColor("#B3000000"));
            // Visibility is set in a post so it applies on the view's next UI pass, after the text
            // below is filled.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    viewGroup.setVisibility(View.VISIBLE);
                }
            });

            TextView num = findViewById(R.id.number_progress);
            TextView data = findViewById(R.id.data_progress);
            num.setVisibility(View.VISIBLE);
            data.setVisibility(View.VISIBLE);
            // The index lies in [0, ProgressData.ARABIC.length) and is used for both languages.
            int idProgress = mRandomTool.nextInt(ProgressData.ARABIC.length);
            Pair temp = ProgressData.get(idProgress, LocaleHelper.getLanguage(getApplicationContext()).equals("ar"));
            num.setText((CharSequence) temp.first);
            data.setText((CharSequence) temp.second);
            // The chosen index is persisted so the same message can be found again.
            LocalPersistence.saveIndexDataProgress(getApplicationContext(), idProgress);
            // Export stays disabled while progress is shown; this method does not re-enable it.
            btn_export.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
