package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.AddSocialButtonFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditEntityGroupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditGeometrieFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTypeTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EffectSimpleProFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OverlayFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.QuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShapesNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ToolListFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.BorderSetupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.DataFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditIconListFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

/**
 * Editing screen that swaps tool panels below a MotionView canvas according to the selected
 * MenuStudio value, and opens text editing in separate activities or dialogs.
 */
public class NewStudioActivity extends BaseActivity {
    /**
     * Value that RESIZE puts back into mMenuSelected after opening its dialog, so the same-menu
     * guard lets RESIZE be chosen again.
     */
    private static final MenuStudio DEFAULT_MENU = MenuStudio.NONE;
    public LinearLayout btn_export;
    private Fragment mCurrentFragment;
    private MenuStudio mMenuSelected;
    protected MotionView motionView;
    private Fragment mLayerFragment;
    private TextButton mTexButtonTool;
    private FontProvider mFontProvider;
    public Resources mResources;
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;
    private LinearLayout viewGroup;
    private boolean isProgress;
    private boolean isStopSave;
    private OverlayFragment.IOverlayColor iOverlayCallback;
    private EditEntityGroupFragment.IEditEntityGroup iEditEntityGroupCallback;
    private EditFollowFragment.IEditFollow iEditFollowCallback;
    private DataFollowFragment.IAddFollow iAddFollow;
    private DimensionAdabters.IDimensionCallback mIDimensionCallback;
    private EditTypeTextFragment.ITypeEditText iTypeEditTextCallback;
    private SplitTextFragment.ISplitText iSplitTextCallback;
    private ToolListAdabter.IToolListener iToolListener;
    private IslamOuterAdabters.IIslamOuterCallback shapeOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback tachkilOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback islamOuterCallback;
    private EffectSimpleProFragment.IEffectCallback iEffectCallback;
    private IslamFragment.IIslamCallback iIslamCallback;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback;
    private ProDataFragment.IProImageCallback iImageCallback;
    private FrameFragment.IFrameCallback iFrameCallback;
    private TextEditorDialogFragment.OnTextLayerCallback onTextLayerCallback;
    private ImageSettupFragment.IImageSetup iImageSetup;
    private EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup;
    private QuranFragment.IQuranCallback iQuranCallback;
    private BackgroundFragment.IBackgroundCallback iBackgroundCallback;
    private TextFragment.ITextCallback iTextCallback;

    private FragmentLayerList.ILayerCallback iLayerCallback;


    /**
     * Resets the export state: re-enables the export button, clears both progress flags and hides
     * the progress view. The view reference is dropped, so a second call leaves it alone.
     */
    public void goneProgress() {
        if (btn_export != null)
            btn_export.setEnabled(true);
        isProgress = false;
        isStopSave = false;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            viewGroup = null;
        }
    }


    /**
     * Opens the text dialog only when no instance exists yet, so repeated taps never stack two
     * dialogs.
     */
    private void startTextEntityEditing(Layer motionEntity) {
        if (TextEditorDialogFragment.getInstance() == null)
            TextEditorDialogFragment.getInstance(mResources, motionEntity, null, onTextLayerCallback).show(getSupportFragmentManager(), TextEditorDialogFragment.class.getName());
    }


    private void startTextEntityEditing(MotionEntity motionEntity) {
        // Returns while TextEditActivity is already running, so a second launch is never queued.
        if (TextEditActivity.isStart)
            return;
        if (onTextLayerCallback != null) {
            // Saves before leaving the screen. The result callback later calls setStopSave(false).
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this, TextEditActivity.class);
            // The entity travels through the static Common.MOTION_ENTITY, not the intent. The
            // callback reads that field when the result arrives, so whatever it holds at that
            // moment is the entity that gets updated.
            Common.MOTION_ENTITY = motionEntity;
            activityLauncher.launch(intent, result -> {
                Intent data = result.getData();
                // A cancelled or empty result skips the update, but setStopSave(false) below still
                // runs on every return.
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        MotionEntity entity = Common.MOTION_ENTITY;
                        String txt = data.getStringExtra("txt");
                        onTextLayerCallback.onDone(txt, null, entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setStopSave(false);
            });
        }
    }

    /**
     * Adds a new text layer from the text TextEditActivity returns. Unlike the overload above, it
     * sets no shared entity.
     */
    private void startTextEntityEditing() {
       if (TextEditActivity.isStart)
            return;
        if (onTextLayerCallback != null) {
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this, TextEditActivity.class);

            activityLauncher.launch(intent, result -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        String txt = data.getStringExtra("txt");
                        TextLayer textLayer = new TextLayer();
                        Font font = new Font();

                        textLayer.setText(txt);
                        textLayer.setFont(font);

                        // New text starts at font size 0.35F with the default Arabic typeface.
                        // setModified(true) marks the layer as changed.
                        textLayer.getFont().setSize(0.35F);
                        textLayer.getFont().setTypeface(Common.DEFAULT_ADD_TEXT_AR, "a");
                        textLayer.setModified(true);

                        // The selected template must be non-null here. Otherwise the exception is
                        // caught below, no layer is added, and stop-save is still cleared.
                        int clr = motionView.getSelectedTemplate().getSolidColor();
                        int bright;
                        if (motionView.getmCopyBitmap() != null) {
                            // The background is sampled at its centre pixel. For a 1080x1920 copy
                            // bitmap that is (540, 960), and an odd width of 1081 also gives 540.
                            int width = motionView.getmCopyBitmap().getWidth() /2;
                            int height = motionView.getmCopyBitmap().getHeight() / 2;

                            int pixel = motionView.getmCopyBitmap().getPixel(width, height);

                            bright = Utils.brightness(pixel);
                        } else
                            bright = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());

                        // dark text on bright backgrounds or on a 0xFFFFFF solid color, light text otherwise
                        if (bright > 95 || clr == 0xFFFFFF)
                            textLayer.getFont().setColor("#000000");
                        else
                            textLayer.getFont().setColor("#ffffff");

                        onTextLayerCallback.onDone(txt, textLayer, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setStopSave(false);
            });
        }
    }

    /**
     * Returns while SelectTextActivity is active, so it never opens twice. The entity is handed
     * over through Common.MOTION_ENTITY and no result is expected.
     */
    private void startTextEntitySelected(MotionEntity motionEntity) {
        if (SelectTextActivity.isActive())
            return;
        Common.MOTION_ENTITY = motionEntity;
        Intent intent = new Intent(NewStudioActivity.this, SelectTextActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles the layer panel: a second call destroys the fragment and hides the container, and
     * the next call rebuilds the list from the current template.
     */
    private void layerFragment() {
        if (mLayerFragment != null) {
            destroyLayerFragment();
            findViewById(R.id.container_layer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.container_layer).setVisibility(View.VISIBLE);
            if (motionView.getSelectedTemplate() != null)
                mLayerFragment = FragmentLayerList.getInstance(mResources, motionView.getSelectedTemplate().getMotionEntityList(), iLayerCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_layer, mLayerFragment).addToBackStack(null).commit();
        }
    }


    private void changeMenu(String image, MenuStudio menuStudio) {

        // Picking the menu that is already shown does nothing, except UPLOAD_IMAGE and ADD_TEXT,
        // which always run again.
        if (mMenuSelected == menuStudio && mMenuSelected != MenuStudio.UPLOAD_IMAGE && menuStudio != MenuStudio.ADD_TEXT)
            return;

        // Only the five edit menus below build a fragment here. For any other value,
        // mCurrentFragment keeps its previous fragment.
        mMenuSelected = menuStudio;
        switch (menuStudio) {
            case EDIT_IMAGE:
                mCurrentFragment = ImageSettupFragment.getInstance(image, mResources, motionView.getSelectedEntity(), iImageSetup);
                break;
            case TEXT_SETUP:
                mCurrentFragment = TextFragment.getInstance(image, mTexButtonTool, mResources, mFontProvider, iTextCallback, motionView.getSelectedEntity());
                break;
            case EDIT_FOLLOW:

                // Unchecked cast: callers must make sure the selected entity is a FollowEntity, or
                // this throws ClassCastException. The -1 means no tab is forced.
                mCurrentFragment = EditFollowFragment.getInstance(mResources, iEditFollowCallback, image, (FollowEntity) motionView.getSelectedEntity(), -1);

                break;
            case EDIT_LIST_FOLLOW:
                mCurrentFragment = EditIconListFragment.getInstance(iEditFollowCallback, (FollowEntity) motionView.getSelectedEntity());
                break;
            case EDIT_GEOMETRIE:
                mCurrentFragment = EditGeometrieFragment.getInstance(mResources, image, iGeomtrieSetup, motionView.getSelectedEntity());
                break;

        }
        // ADD_TEXT only records the selection in this overload, and the panel containers stay as
        // they are.
        if (menuStudio == MenuStudio.ADD_TEXT)
            return;
        // NONE brings back the main menu, hides every panel container and destroys the current
        // fragment.
        if (menuStudio == MenuStudio.NONE) {
            findViewById(R.id.menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.container_menu_studio).setVisibility(View.GONE);
            findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            findViewById(R.id.container_font).setVisibility(View.GONE);
            destroyFragment();
        } else {
            findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
            if (mCurrentFragment != null)
                getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
            // INVISIBLE rather than GONE keeps the main menu's space in the layout while a panel
            // covers it.
            findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            findViewById(R.id.container_font).setVisibility(View.GONE);
        }

    }

    /**
     * Always reopens the follow editor on the given tab, with no same-menu guard. The selected
     * entity must be a FollowEntity.
     */
    private void changeMenu(int tabSelected) {
        mMenuSelected = MenuStudio.EDIT_FOLLOW;
        mCurrentFragment = EditFollowFragment.getInstance(mResources, iEditFollowCallback, null, (FollowEntity) motionView.getSelectedEntity(), tabSelected);
        findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
        if (mCurrentFragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
        findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_data_pro).setVisibility(View.GONE);
        findViewById(R.id.container_font).setVisibility(View.GONE);
    }

    private void changeMenu(MenuStudio menuStudio) {

        if (mMenuSelected == menuStudio && mMenuSelected != MenuStudio.UPLOAD_IMAGE && menuStudio != MenuStudio.ADD_TEXT)
            return;

        mMenuSelected = menuStudio;
        // Cases that return early show a dialog, picker or other screen instead of a panel. They
        // leave the containers untouched, and mMenuSelected keeps their value, except RESIZE.
        switch (menuStudio) {
            case EDIT_IMAGE:
                mCurrentFragment = ImageSettupFragment.getInstance(mResources, motionView.getSelectedEntity(), iImageSetup);
                break;
            case TEXT_SETUP:
                mCurrentFragment = TextFragment.getInstance(mTexButtonTool, mResources, mFontProvider, iTextCallback, motionView.getSelectedEntity());
                break;
            case EDIT_FOLLOW:
                // The instanceof check avoids the cast failure. When it fails, mCurrentFragment
                // keeps its previous fragment.
                if (motionView.getSelectedEntity() instanceof FollowEntity)
                    mCurrentFragment = EditFollowFragment.getInstance(mResources, iEditFollowCallback, motionView.getLastTabSelect(), (FollowEntity) motionView.getSelectedEntity(), -1);
                break;
            case EDIT_LIST_FOLLOW:
                if (motionView.getSelectedEntity() instanceof FollowEntity)
                    mCurrentFragment = EditIconListFragment.getInstance(iEditFollowCallback, (FollowEntity) motionView.getSelectedEntity());
                break;
            case EDIT_GEOMETRIE:
                mCurrentFragment = EditGeometrieFragment.getInstance(mResources, null, iGeomtrieSetup, motionView.getSelectedEntity());
                break;
            case CHANGE_BG:
                // Leaves mMenuSelected as CHANGE_BG, so picking CHANGE_BG again is ignored until
                // another menu is selected.
                pickImageFromGallery(95);
                return;
            case RESIZE:
                MDialog.changeAspect(this, mIDimensionCallback, motionView.getSelectedTemplate().getWidth(), motionView.getSelectedTemplate().getHeight(), mResources);
                this.mMenuSelected = DEFAULT_MENU;
                return;
            case UPLOAD_IMAGE:
                // The current selection is cleared before the upload starts, and UPLOAD_IMAGE is
                // exempt from the same-menu guard so it can run repeatedly.
                unselectEntity();
                if (iImageCallback != null)
                    iImageCallback.onUpload();
                return;
            case SETUP:
                toFilterEdit(true);
                return;
            case SHAPE_MASK:
                toShapeMask(true);
                return;
            case BRUSH:
                toBrushTool(true);
                return;
            case BLUR:
                toBlurMosaic(true);
                return;
            case SHAPE:
                mCurrentFragment = ShapesNestRvFragment.getInstance(iIslamCallback, mFontProvider, mResources, shapeOuterCallback);
                break;
            case EFFECT:
                // Tells the effect panel whether an OverlayFragment instance currently exists.
                mCurrentFragment = EffectSimpleProFragment.get(mResources, OverlayFragment.instance != null, motionView.getSelectedTemplate().getmBlendingModel(), iEffectCallback);
                break;
            case DATA_IMAGE:
                mCurrentFragment = ProDataFragment.getInstance(mResources, iImageCallback, mFontProvider);
                break;
            case LIST_ADD_DATA:
                // An open tool list is refreshed in place instead of creating a second instance.
                if (ToolListFragment.instance != null)
                    ToolListFragment.instance.update(Common.getListAddData(mResources));
                else
                    mCurrentFragment = ToolListFragment.getInstance(Common.getListAddData(mResources), iToolListener);
                break;
            case LIST_SETUP:
                if (ToolListFragment.instance != null)
                    ToolListFragment.instance.update(Common.getListSetup(mResources, 0));
                else {
                    // 0: no background bitmap, 1: background bitmap without uri, 2: background bitmap with uri
                    int flagList = motionView.getSelectedTemplate().getBitmapBG() != null ?
                            (motionView.getSelectedTemplate().getImageData() == null ||
                                    motionView.getSelectedTemplate().getImageData().getUri() == null ? 1 : 2) : 0;
                    // Shown as a dialog, so the method returns before any container handling.
                    ToolListFragment.getInstance(Common.getListSetup(mResources, flagList), iToolListener).show(getSupportFragmentManager(), "ToolListFragment");
                }
                return;
            case ISLAMIC:
                mCurrentFragment = IslamNestRvFragment.getInstance(iIslamCallback, mFontProvider, mResources, islamOuterCallback);
                break;
            case EDIT_GROUP:
                mCurrentFragment = EditEntityGroupFragment.getInstance(iEditEntityGroupCallback, motionView.getCurrentRectSelect());
                break;
            case TACHKIL:

                mCurrentFragment = TachkilNestRvFragment.getInstance(iIslamCallback, mFontProvider, mResources, tachkilOuterCallback);
                break;

            case LAYER:
                if (motionView.getSelectedTemplate() != null)
                    mCurrentFragment = FragmentLayerList.getInstance(mResources, motionView.getSelectedTemplate().getMotionEntityList(), iLayerCallback);
                break;
            case FRAME:
                // Needs a selected template, and passes the view's current border and blending
                // model into the frame panel.
                mCurrentFragment = BorderSetupFragment.getInstance(getClr(), mResources, iFrameCallback, motionView.getmBorder(), motionView.getSelectedTemplate().getmBlendingModel());
                break;
            case DATA_FOLLOW:
                mCurrentFragment = DataFollowFragment.getInstance(mResources, getColorBg(), iAddFollow);
                break;
            case BACKGROUND:
                mCurrentFragment = BackgroundFragment.getInstance(motionView.getSelectedTemplate().getmBlendingModel() != null, mResources, iBackgroundCallback, motionView.getSelectedTemplate());
                break;
            case OVERLAY:
                mCurrentFragment = OverlayFragment.getInstance(mResources, motionView.getSelectedTemplate().getOverlayModel(), iOverlayCallback);
                break;
            case ADD_SOCIAL_BUTTON:
                mCurrentFragment = AddSocialButtonFragment.getInstance(mResources, mFontProvider, iSocialTemplateCallback);
                break;
            case ADD_TEXT:
                startTextEntityEditing();
                return;
            case CHOICE_TYPE_EDIT_TEXT:
                mCurrentFragment = EditTypeTextFragment.getInstance(mResources, iTypeEditTextCallback);
                break;
            case SPLIT_TEXT:
                mCurrentFragment = SplitTextFragment.getInstance(iSplitTextCallback, motionView.getSelectedEntity());
                break;
            case QURAN:
                QuranFragment.getInstance(mResources, iQuranCallback, mFontProvider).show(getSupportFragmentManager(), "QuranFragment");
                return;
        }
        if (menuStudio == MenuStudio.NONE) {
            findViewById(R.id.menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            findViewById(R.id.container_menu_studio).setVisibility(View.GONE);
            findViewById(R.id.container_font).setVisibility(View.GONE);
            destroyFragment();
        } else {

            // DATA_IMAGE uses its own container. container_menu_studio is not hidden in that
            // branch, so it keeps whatever visibility it already had.
            if (menuStudio == MenuStudio.DATA_IMAGE)
                findViewById(R.id.container_data_pro).setVisibility(View.VISIBLE);
            else {
                findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
                findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            }

            // A null fragment, for example from LAYER with no template, still hides the main menu
            // but commits nothing.
            if (mCurrentFragment != null)
                if (menuStudio == MenuStudio.DATA_IMAGE)
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_data_pro, mCurrentFragment).addToBackStack(null).commit();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
            findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
        }
    }

}
