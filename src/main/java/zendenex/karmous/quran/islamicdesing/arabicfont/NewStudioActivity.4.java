package zendenex.karmous.quran.islamicdesing.arabicfont;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.core.view.WindowCompat;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextSelectDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PlayVibration;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Studio editor. Each "to..." method saves the template under a key ("change_bg" or an id derived
 * from uriLastImage), passes that key as Common.ID_WORKSPACE and opens another screen, which
 * reloads the work from that key.
 */
public class NewStudioActivity extends BaseActivity {

    public Resources mResources;
    public void toShare(Pair<Uri, Uri> outputUri) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), ShareActivity.class);
        try {
            // Locale.US keeps the digits in the timestamp Western whatever the app language is.
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            mTemplate.setName_work(LocalPersistence.getNameImg(getApplicationContext(), mResources));

            mIntent.setData(outputUri.first);
            mIntent.putExtra("uri_file", outputUri.second.toString());

            if (mTemplate != null) {
                mIntent.putExtra("w", mTemplate.getW());
                mIntent.putExtra("h", mTemplate.getH());
            }
            // Writing null empties these draft slots once the work has been shared.
            if (id_workspace != null) {
                if (id_workspace.equals("current_work"))
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
                else if (id_workspace.equals("*-current_work"))
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, "*-current_work");
            }
            // With an earlier image, the share screen and the stored template keep that image's
            // id. Otherwise the new output uri becomes the id.
            if (uriLastImage != null) {
                mIntent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
                writeTemplate(uriLastImage, outputUri.first.toString());
            } else {
                mIntent.putExtra(Common.ID_WORKSPACE, outputUri.first.toString());
                writeTemplate(outputUri.first);
            }
        } catch (Exception e) {
            Log.e("ex", "" + e.getMessage());
        }
        // Resets the save-to-gallery preference before leaving for the share screen.
        ActPreferences.setSaveGallery(getApplicationContext(), false);
        startActivity(mIntent);
        toFinish();
    }

    private void toWorkspace() {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), WorkspaceAct.class);

        saveTemplate();
        if (uriLastImage != null) {
            mIntent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            mIntent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        // WorkspaceAct starts as the root of a fresh task, and this screen and everything below it
        // are cleared.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        toFinish();
    }

    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;
    protected MotionView motionView;

    public void saveWhenUploadFromBg(int id) {
        setStopSave(true);
        // The selected entity index is stored only for these two ids; toCrop reads it back. Any
        // failure is printed, and the template is still written.
        if (id == 96 || id == 70) {
            try {
                int index = motionView.getIndexOfEntity(motionView.getSelectedEntity());
                LocalPersistence.saveIndexItemSelected(getApplicationContext(), index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        saveTemplate();
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
    }

    public void toCrop(Uri uri, int id) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), CropActivity.class);

        saveTemplate();
        mIntent.putExtra(Common.ID_WORKSPACE, "change_bg");
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");

        mIntent.putExtra("id", id);
        mIntent.putExtra("mimeType", Utils.getMimeType(uri, getApplicationContext()));

        // Lets CropActivity read the content uri. setFlags replaces any flags already set on the
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.setData(uri);
        // This index comes from saveWhenUploadFromBg, not from the current selection.
        mIntent.putExtra("index", LocalPersistence.getIndexItemSelected(getApplicationContext()));
        startActivity(mIntent);
        toFinish();
    }

    public void toCropImgEntity(Uri uri, int index_entity) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), CropActivity.class);
        saveTemplate();
        mIntent.putExtra(Common.ID_WORKSPACE, "change_bg");
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        // Entity crops always use id 24 and pass the index directly instead of reading the stored
        // one.
        mIntent.putExtra("id", 24);
        mIntent.putExtra("mimeType", Utils.getMimeType(uri, getApplicationContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.setData(uri);
        mIntent.putExtra("index", index_entity);
        startActivity(mIntent);
        toFinish();
    }

    public void toCutOut(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent _PhotoEditorActivity = new Intent(getApplicationContext(), CutOutActivity.class);
        _PhotoEditorActivity.putExtra(Common.ID_WORKSPACE, "change_bg");

        // Width and height are passed only for custom-size templates; other types carry no "w"/"h"
        // extras.
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            _PhotoEditorActivity.putExtra("w", motionView.getCustom_dimension().x);
            _PhotoEditorActivity.putExtra("h", motionView.getCustom_dimension().y);
        }

        // An entity index is sent only when an entity is being edited. Background edits carry no
        // index.
        if (!isForBg && motionView.getSelectedEntity() != null) {
            _PhotoEditorActivity.putExtra("index", motionView.getIndexOfEntity(motionView.getSelectedEntity()));
        }
        // saveTemplate() runs before the write, so the stored file holds whatever it puts into
        // mTemplate.
        saveTemplate();
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        _PhotoEditorActivity.putExtra("isForBg", isForBg);
        startActivity(_PhotoEditorActivity);
        toFinish();
    }

    public void toFilterEdit(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, "change_bg");
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        if (!isForBg && motionView.getSelectedEntity() != null) {
            intent.putExtra("index", motionView.getIndexOfEntity(motionView.getSelectedEntity()));
        }
        saveTemplate();
        intent.putExtra("isForBg", isForBg);
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        startActivity(intent);
        toFinish();
    }

    public void toBlurMosaic(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), MosaicBlurAct.class);
        intent.putExtra(Common.ID_WORKSPACE, "change_bg");
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        if (!isForBg && motionView.getSelectedEntity() != null) {
            intent.putExtra("index", motionView.getIndexOfEntity(motionView.getSelectedEntity()));
        }
        saveTemplate();
        intent.putExtra("isForBg", isForBg);
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        startActivity(intent);
        toFinish();
    }

    public void toBrushTool(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), BrushToolAct.class);
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        if (!isForBg && motionView.getSelectedEntity() != null) {
            intent.putExtra("index", motionView.getIndexOfEntity(motionView.getSelectedEntity()));
        }
        intent.putExtra("isForBg", isForBg);
        saveTemplate();
        // The storage key matches the key passed in the intent, so the next screen reloads the
        // same record.
        if (uriLastImage != null) {
            intent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            intent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        startActivity(intent);
        toFinish();
    }

    public void toShapeMask(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), ShapeMaskActivity.class);
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        intent.putExtra("isForBg", isForBg);
        saveTemplate();
        if (uriLastImage != null) {
            intent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            intent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        startActivity(intent);
        toFinish();
    }

    public void toCreateNewBg() {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), CreateBgActivity.class);
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        saveTemplate();
        if (uriLastImage != null) {
            intent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            intent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        startActivity(intent);
        toFinish();
    }

    public void toProAct() {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
        intent.putExtra("studio", "studio");
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        saveTemplate();
        if (uriLastImage != null) {
            intent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            intent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        // This is the only navigation that does not call toFinish(), so the studio stays on the
        // back stack.
        startActivity(intent);
    }

    public void toCodePro() {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), SetupSecretActivity.class);
        intent.putExtra("studio", "studio");
        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }
        saveTemplate();
        if (uriLastImage != null) {
            intent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
        } else {
            intent.putExtra(Common.ID_WORKSPACE, "change_bg");
            LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        }
        startActivity(intent);
        toFinish();
    }

    private void clearLastWorkspace() {
        // Both writes run on a background thread and store null under id_workspace and
        // "current_work".
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), null, id_workspace);
                LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
            }
        }).start();
    }

    private void writeTemplate(Uri uriLastImage, String originalPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The opened template had no image uri, so its old workspace slot is emptied. The
                // work is then stored under the id taken from the image uri.
                if (mItemTemplate != null && mItemTemplate.getmUri() == null)
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, id_workspace);
                // The template is stored under the id of uriLastImage but points at originalPath,
                // the newly written output. This runs on a worker thread and changes mTemplate
                // there.
                mTemplate.setmUri(originalPath);
                Log.e("id_workspace id 2 :", originalPath + "//" + Utils.getIdFromUri(uriLastImage.toString()));
                LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
            }
        }).start();
    }

    private void writeTemplate(Uri uriLastImage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mItemTemplate != null && mItemTemplate.getmUri() == null)
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, id_workspace);
                mTemplate.setmUri(uriLastImage.toString());
                Log.e("id_workspace id 1 :", "" + Utils.getIdFromUri(uriLastImage.toString()));
                LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
            }
        }).start();
    }

    /**
     * Writes on a background thread, so the caller does not wait for the file write.
     */
    private void writeTemplate(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, id);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The launcher is released before the base class tears the activity down.
        activityLauncher = null;
        clearGlide();
        clearCallback();
        clearCache();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_new_studio);
        // Setup and init() run only when the screen is on. Otherwise the layout is set but
        // motionView stays null.
        if (Utils.isScreenOn(getApplicationContext())) {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

            setStatusBarColor(0xFF282828);
            // The work start time is recorded once, and only while it is still 0.
            if (Common.timeWork == 0) {
                Common.timeWork = System.currentTimeMillis();
            }
            mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The studio menu container is collapsed only when both menus are visible, and its
        // fragment is destroyed with it.
        if (findViewById(R.id.container_menu_studio).getVisibility() == View.VISIBLE
                && findViewById(R.id.menu_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.container_menu_studio).setVisibility(View.GONE);
            destroyFragment();
        }
    }

    @Override
    protected void onPause() {
        // The template is written to id_workspace here only while isStopSave is false. Every
        // navigation method calls setStopSave(true) before writing its own copy.
        if (motionView != null && !isStopSave) {
            saveTemplate();
            writeTemplate(id_workspace);
        }
        // Open text dialogs are dismissed so they do not outlive the paused screen.
        if (TextEditorDialogFragment.getInstance() != null)
            TextEditorDialogFragment.getInstance().dismiss();
        if (TextSelectDialogFragment.getInstance() != null)
            TextSelectDialogFragment.getInstance().dismiss();
        super.onPause();
    }

    /**
     * When true, onPause skips its automatic save.
     */
    private boolean isStopSave;

    private PlayVibration mPlayVibration;
    private ItemTemplate mTemplate;
    private FontProvider mFontProvider;
    private ItemTemplate mItemTemplate;


    private void init() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration stays null on devices without a vibrator service.
        if (vibrator != null) {
            mPlayVibration = new PlayVibration(vibrator);
        }
        mFontProvider = new FontProvider(mResources);
        updateViews();
        initView();
    }

    private int mCurrentResizeType;

    private void resizeMotionView(int resizeType) {
        // mCurrentResizeType starts at 0, so a type whose ordinal is 0 counts as already applied
        // until a different type has been set.
        if (resizeType == mCurrentResizeType) return;
        mCurrentResizeType = resizeType;
        motionView.setResizeType(resizeType);
        boolean isCornerSave = false;
        int w, h;
        if (mCurrentResizeType == ResizeType.IMAGE.ordinal()) {
            try {
                w = motionView.getSelectedTemplate().getImageData().getW();
                h = motionView.getSelectedTemplate().getImageData().getH();
            } catch (Exception e) {
                // Any failure reading the image size falls back to a 1080x1080 square.
                w = 1080;
                h = 1080;
            }

        } else if (mCurrentResizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = motionView.getSelectedTemplate().getWidth();
            h = motionView.getSelectedTemplate().getHeight();
            // The unscaled custom size is kept on motionView; the editor launches later read it
            // back for their "w" and "h" extras.
            motionView.setCustom_dimension(new Point(w, h));
        } else {
            // Sizes from Utils.getDimension are computed against the view bounds, so they skip the
            // fit-inside scaling below.
            isCornerSave = true;
            Pair<Integer, Integer> pair = Utils.getDimension(resizeType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
            w = pair.first;
            h = pair.second;
        }

        // fit the size inside the motion view, keeping the aspect ratio
        if (!isCornerSave && (w > WIDHT_MOTION_VIEW || h > HEIGHT_MOTION_VIEW)) {
            // Worked example: in a 1000x800 view, a 2000x1000 size gives dscaleW 2.0 and dscaleH
            // 1.25, so width wins: h becomes 1000 / 2.0 = 500 and w 1000. Sizes already inside the
            // view are left as they are.
            float dscaleW = w * 1.0f / WIDHT_MOTION_VIEW;
            float dscaleH = h * 1.0f / HEIGHT_MOTION_VIEW;

            if (dscaleW > dscaleH) {
                h = (int) (h * (1 / dscaleW));
                w = WIDHT_MOTION_VIEW;
            } else {
                w = (int) (w * (1 / dscaleH));
                h = HEIGHT_MOTION_VIEW;
            }
        }
        // The view is rebuilt at the fitted size before the tool list is refreshed.
        motionView.init(w, h);
        initToolList();

    }

    /**
     * Bounds of the motion view; sizes for the IMAGE and custom types are scaled down to fit
     * inside them.
     */
    private int WIDHT_MOTION_VIEW;
    private int HEIGHT_MOTION_VIEW;
    private Uri uriLastImage;
    private String id_workspace;
    private OnBackPressedCallback onBackPressedCallback;

}
