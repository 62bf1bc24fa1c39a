package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;
import java.util.Random;

/**
 * Studio screen that edits one template on a MotionView. The template comes from a built-in name,
 * a persisted workspace, an image passed in the intent, or a blank canvas of a requested size.
 */
public class NewStudioActivity extends BaseActivity {
    private static final MenuStudio DEFAULT_MENU = MenuStudio.NONE;
    private RelativeLayout rootStudio;
    protected MotionView motionView;
    private ImageButton undoButton, redoButton, btnLayer;
    private FrameLayout layout_moveEntity, layout_ToolEntity, layoutZoomTool;
    private Random mRandomTool;
    private Uri mUriWorkspace;
    private boolean isSubscribe;
    private Uri uriLastImage;
    private boolean isDuplicate;
    private TextButton mTexButtonTool;
    private String id_workspace;
    private Fragment mCurrentFragment;
    private ItemTemplate mItemTemplate;
    private MotionView.MotionViewCallback motionViewCallback;
    private LinearLayout settingExport;
    public LinearLayout btn_export;
    private ProgressBar mProgressBar;
    private FontProvider mFontProvider;
    public Resources mResources;
    private ZoomFragment.IZoomCallback iZoomCallback;
    private ToolListAdabter.IToolListener iToolListener;
    private int typeUpload;

    private void updateViews() {
        btn_export = findViewById(R.id.btn_export);
        // The default font name depends on whether the app language is Arabic.
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
            mFontProvider.setDefaultFontName("\u062e\u0637 \u0645\u062a\u064a\u0646");
        } else
            mFontProvider.setDefaultFontName("Roboto Bold");
    }

    private void setupToolZoom() {
        if (layoutZoomTool == null)
            return;

        // Toggles the zoom tool. Showing it adds a ZoomFragment. Hiding it removes the current
        // instance, if any, and turns off zoom moving on the canvas.
        if (layoutZoomTool.getVisibility() == View.GONE) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_tool_zoom, ZoomFragment.getInstance(iZoomCallback))
                    .addToBackStack(null)
                    .commit();
            layoutZoomTool.setVisibility(View.VISIBLE);
        } else {
            if (ZoomFragment.instance != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(ZoomFragment.instance)
                        .addToBackStack(null)
                        .commit();
                ZoomFragment.instance.onDestroyView();
            }
            layoutZoomTool.setVisibility(View.GONE);
            motionView.setMoveZoom(false);
        }
    }

    /**
     * Every step is null-checked, so this can run before the views are looked up.
     */
    private void goneToolZoom() {
        if (ZoomFragment.instance != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(ZoomFragment.instance)
                    .addToBackStack(null)
                    .commit();
            ZoomFragment.instance.onDestroyView();
        }
        if (layoutZoomTool != null)
            layoutZoomTool.setVisibility(View.GONE);
        if (motionView != null)
            motionView.setMoveZoom(false);
    }

    private void runProgressBar() {
        // The view is looked up lazily, so both progress methods work before initView.
        if (mProgressBar == null)
            mProgressBar = findViewById(R.id.simple_progress);
        // Posting queues the change on the view's UI thread, so this may be called from a
        // background thread. goneProgressBar sets visibility directly and must run on the UI
        // thread.
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void goneProgressBar() {
        if (mProgressBar == null)
            mProgressBar = findViewById(R.id.simple_progress);
        mProgressBar.setVisibility(View.GONE);
    }

    private void initView() {
        isSubscribe = BillingPreferences.isSubscribe(getApplicationContext());
        rootStudio = findViewById(R.id.root_studio);
        layout_ToolEntity = findViewById(R.id.layout_tool_entity);
        layout_moveEntity = findViewById(R.id.layout_tool_move);
        mTexButtonTool = new TextButton();
        mRandomTool = new Random();
        redoButton = findViewById(R.id.btn_redo);
        undoButton = findViewById(R.id.btn_undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open layer list is closed by resetting to the default menu before the history
                // step is applied.
                if (FragmentLayerList.instance != null) {
                    changeMenu(DEFAULT_MENU);
                }
                motionView.undo();
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FragmentLayerList.instance != null) {
                    changeMenu(DEFAULT_MENU);
                }
                motionView.redo();
            }
        });
        initMotionView();
        setupSettingExport();
        // Transparent areas of the canvas are drawn as a checkerboard with a cell size of 10.
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        motionView.setTransparentBg(new CheckerboardDrawable(builder));

        findViewById(R.id.click_on_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on empty space do nothing until a MotionView callback exists. Otherwise
                // they clear the selection and notify the callback.
                if (motionViewCallback != null) {
                    motionView.unselect();
                    motionViewCallback.onEmptySelected();
                }
            }
        });
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setText(mResources.getString(R.string.save));

        TextView tvbgChange = findViewById(R.id.btn_change_image);
        tvbgChange.setText(mResources.getString(R.string.change_bg));
        tvbgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that this pick replaces the background. Picking starts only once image
                // permission is held.
                typeUpload = 2;
                if (checkPermissionImg()) {
                    pickImageFromGallery(95);
                }
            }
        });
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MDialog.exit(NewStudioActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tvQuranWord = findViewById(R.id.tv_quran);
        tvQuranWord.setText(mResources.getString(R.string.quran));
        findViewById(R.id.btn_to_fragment_quran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMenu(MenuStudio.QURAN);
            }
        });

        btnLayer = findViewById(R.id.btn_layer);
        btnLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when the selected template has no entities. The selected state and
                // background drawable are flipped together so they stay in step.
                if (motionView.getSelectedTemplate().getMotionEntityList().size() > 0) {
                    btnLayer.setSelected(!btnLayer.isSelected());
                    if (btnLayer.isSelected()) {
                        btnLayer.setBackgroundResource(R.drawable.round_btn_search);
                    } else {
                        btnLayer.setBackgroundResource(R.drawable.item_search);
                    }
                    layerFragment();
                }
            }
        });
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs only when write permission is already held.
                if (requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", mResources)) {
                    save();
                }
            }
        });
        if (getIntent() != null) {
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
            // The three built-in template names load fixed templates and never read a persisted
            // file.
            if (id_workspace != null && id_workspace.equals("Template 1"))
                mItemTemplate = Common.getTemplate1(getApplicationContext());
            else if (id_workspace != null && id_workspace.equals("Template 2"))
                mItemTemplate = Common.getTemplate2(getApplicationContext());
            else if (id_workspace != null && id_workspace.equals("Template 3"))
                mItemTemplate = Common.getTemplate3(getApplicationContext());
            else {
                // Only ids other than the two change_bg markers are kept as the Uri of the last
                // image.
                if (id_workspace != null && !id_workspace.equals("change_bg") && !id_workspace.equals("*-change_bg")) {
                    uriLastImage = Uri.parse(id_workspace);
                }
                isDuplicate = getIntent().getBooleanExtra("duplicate", false);
                // A missing id means the unsaved working copy, stored under "current_work".
                // Otherwise the id is read as a Uri string and reduced to its stored id, falling
                // back to "change_bg" when none can be derived.
                if (id_workspace == null) {
                    id_workspace = "current_work";
                } else {
                    mUriWorkspace = Uri.parse(id_workspace);
                    id_workspace = Utils.getIdFromUri(id_workspace);
                    if (id_workspace == null) id_workspace = "change_bg";
                }
                Log.e("id_workspace", "" + id_workspace);
                // This can yield null when nothing was stored under the id. The code below then
                // builds a fresh template instead.
                mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);
            }
            if (mItemTemplate != null) {
                setTemplate();
            } else {
                // A passed ImageData takes priority over the resize extras.
                ImageData data = (ImageData) getIntent().getSerializableExtra("img");
                if (data != null) {
                    addDefaultTemplate(ResizeType.IMAGE.ordinal(), data);
                    setupToolImg(ResizeType.IMAGE.ordinal());
                } else {
                    // Without extras, the canvas defaults to CUSTOM_SIZE at 1080 x 1080.
                    addDefaultTemplate(getIntent().getIntExtra("EXTRA_RESIZE_TYPE", ResizeType.CUSTOM_SIZE.ordinal()),
                            getIntent().getIntExtra("EXTRA_RESIZE_W", 1080),
                            getIntent().getIntExtra("EXTRA_RESIZE_H", 1080));
                    setupToolImg(ResizeType.CUSTOM_SIZE.ordinal());
                }
            }
        }
    }

    private void initToolList() {
        int type = 1;
        RecyclerView rvToolList = findViewById(R.id.rv_tool_studio);
        rvToolList.setHasFixedSize(true);
        rvToolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvToolList.setItemViewCacheSize(20);
        rvToolList.setDrawingCacheEnabled(true);
        rvToolList.setItemAnimator(null);
        rvToolList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Chooses the tool set: 2 when the selected template has an image Uri, 1 when the loaded
        // template has a background Uri, and 0 otherwise. The initial value of 1 is always
        // overwritten.
        if (motionView.getSelectedTemplate() != null
                && motionView.getSelectedTemplate().getImageData() != null
                && motionView.getSelectedTemplate().getImageData().getUri() != null) {
            type = 2;
        } else if (mItemTemplate != null && mItemTemplate.getUri_bg() != null) {
            type = 1;
        } else {
            type = 0;
        }
        ToolListAdabter toolListAdabter = new ToolListAdabter(Common.getListSetup(mResources, type), iToolListener);
        rvToolList.setAdapter(toolListAdabter);
    }

    private void setupSettingExport() {
        // Export settings popup. The image name and format chosen here are read back from
        // LocalPersistence.
        final PopupWindow popUp = new PopupWindow(this);
        View layout = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_save_img, null);

        TextView hint_type = layout.findViewById(R.id.hint_type_img);
        hint_type.setText(mResources.getString(R.string.image_format));
        {
            RadioButton radioJpg = layout.findViewById(R.id.type_jpg);
            radioJpg.setText(mResources.getString(R.string.jpg_no_transparency));
            // Outside Arabic, the English hint replaces the Arabic one and the label is
            // left-aligned.
            if (!LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
                layout.findViewById(R.id.hint_ar).setVisibility(View.GONE);
                layout.findViewById(R.id.hint_en).setVisibility(View.VISIBLE);
                hint_type.setGravity(Gravity.LEFT);
            }
        }

        EditText editText = layout.findViewById(R.id.edit_text_view);
        Typeface font = Common.getFontApp(getApplicationContext(), mResources);
        editText.setTypeface(font);
        editText.requestFocus();
        // Prefills the last saved image name.
        editText.setText(LocalPersistence.getNameImg(this, mResources));

        final RadioGroup radioGroup = layout.findViewById(R.id.radio_group);
        RadioButton radionPng = layout.findViewById(R.id.type_png);
        radionPng.setTypeface(font);
        RadioButton radioJpg = layout.findViewById(R.id.type_jpg);
        radioJpg.setTypeface(font);
        // Restores the last format. Any stored value other than ".png" selects JPG.
        if (LocalPersistence.getLastFormatImg(this).equals(".png"))
            radioGroup.check(R.id.type_png);
        else radioGroup.check(R.id.type_jpg);

        // Focusable lets the EditText take input. Setting a background drawable together with
        // outside touch lets a tap outside dismiss the popup.
        popUp.setFocusable(true);
        popUp.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popUp.setOutsideTouchable(true);
        popUp.setContentView(layout);
        // The format and name are persisted only on dismiss, with the name trimmed. The export
        // therefore sees them only after the popup closes.
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (radioGroup.getCheckedRadioButtonId() == R.id.type_png)
                    LocalPersistence.saveLastFormatImg(NewStudioActivity.this, ".png");
                else LocalPersistence.saveLastFormatImg(NewStudioActivity.this, ".jpg");
                LocalPersistence.saveNameImg(NewStudioActivity.this, editText.getText().toString().trim());
            }
        });

        settingExport = (LinearLayout) findViewById(R.id.settings_export);

        settingExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.showAsDropDown(settingExport);
            }
        });
    }

    /**
     * If the open editor already matches the entity's kind but holds a different entity, it is
     * updated in place. Otherwise the menu is switched, which reopens the editor for that kind.
     */
    private void toEditEntitySelect() {
        MotionEntity entity = motionView.getSelectedEntity();
        if (entity instanceof TextEntity) {
            TextEntity textEntity = (TextEntity) entity;
            if (mCurrentFragment instanceof TextFragment
                    && textEntity != ((TextFragment) mCurrentFragment).getTextEntity()
                    && TextFragment.instance != null) {
                TextFragment.instance.update(textEntity);
            } else {
                changeMenu(MenuStudio.TEXT_SETUP);
            }
        } else if (entity instanceof ImageEntity
                || entity instanceof ShapesEntity) {
            if (mCurrentFragment instanceof ImageSettupFragment
                    && entity != ((ImageSettupFragment) mCurrentFragment).getImageEntity()
                    && ImageSettupFragment.instance != null) {
                ImageSettupFragment.instance.update(entity);
            } else {
                changeMenu(MenuStudio.EDIT_IMAGE);
            }
        } else if (entity instanceof ShapeMaskEntity) {
            changeMenu(MenuStudio.SHAPE_MASK);
        } else if (entity instanceof SocialLabelEntity) {
            if (mCurrentFragment instanceof TextFragment
                    && entity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                TextFragment.instance.update((SocialLabelEntity) entity);
            } else {
                changeMenu(MenuStudio.TEXT_SETUP);
            }
        } else {
            changeMenu(MenuStudio.NONE);
        }
    }
}
