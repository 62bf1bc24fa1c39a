package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.fragment.app.Fragment;

import cn.forward.androids.views.MaskImageView;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditDeviceFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditEntityGroupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditGeometrieFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTypeTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EffectSimpleProFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OverlayFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.QuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SearchQuranDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.DataFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity.IBasicToolEntityFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity.IMoveEntityFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;

public class NewStudioActivity extends BaseActivity {
    /**
     * The menu state that onReset returns to when a tool fragment is open.
     */
    private static final MenuStudio DEFAULT_MENU = MenuStudio.NONE;
    protected MotionView motionView;
    private ItemTemplate mItemTemplate, mTemplate;
    private Fragment mCurrentFragment, mLayerFragment;
    private MenuStudio mMenuSelected;
    private MaskImageView imageViewIcone;
    private TextButton mTexButtonTool;
    private FontProvider mFontProvider;

    // CALLBACKS
    private IBasicToolEntityFragment.IBasicToolEntityCallback mIBasicToolEntityCallback;
    private EditEntityGroupFragment.IEditEntityGroup iEditEntityGroupCallback;
    private EditFollowFragment.IEditFollow iEditFollowCallback;
    private DataFollowFragment.IAddFollow iAddFollow;
    private OverlayFragment.IOverlayColor iOverlayCallback;
    private ZoomFragment.IZoomCallback iZoomCallback;
    private DimensionAdabters.IDimensionCallback mIDimensionCallback;
    private IMoveEntityFragment.IMoveEntityCallback iMoveEntityCallback;
    private EditTypeTextFragment.ITypeEditText iTypeEditTextCallback;
    private SplitTextFragment.ISplitText iSplitTextCallback;
    private ToolListAdabter.IToolListener iToolListener;
    private IslamOuterAdabters.IIslamOuterCallback tachkilReturnOuterCallback, tachkilOuterCallback, shapeReturnOuterCallback, shapeOuterCallback, islamReturnOuterCallback, islamOuterCallback;
    private EffectSimpleProFragment.IEffectCallback iEffectCallback;
    private IslamFragment.IIslamCallback iIslamCallback;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback;
    private ProDataFragment.IProImageCallback iImageCallback;
    private ImageNestRvFragment.IOuterCallback iReturnToOuterCallback, iOuterCallback;
    private FrameFragment.IFrameCallback iFrameCallback;
    private TextEditorDialogFragment.OnTextLayerCallback onTextLayerCallback;
    private ImageSettupFragment.IImageSetup iImageSetup;
    private EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup;
    private SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback;
    private QuranFragment.IQuranCallback iQuranCallback;
    private MotionView.MotionViewCallback motionViewCallback;
    private BackgroundFragment.IBackgroundCallback iBackgroundCallback;
    private TextFragment.ITextCallback iTextCallback;
    private EditDeviceFragment.IEDitDeviceCallback ieDitDeviceCallback;
    private FragmentLayerList.ILayerCallback iLayerCallback;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia_multiple_image, pickMedia_single_image;
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Returns the brightness of the color behind the design, not an alpha value. Keep its source
     * order in step with getClr so the raw color and its brightness always come from the same
     * place.
     */
    private int getALphaClr() {
        int clrAlpha = 0;
        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
            // Priority matches getClr: the overlay's gradient first color, then the overlay's
            // solid color, then the bitmap's center pixel, then the template's solid color.
            // Color.parseColor throws IllegalArgumentException if the gradient color string cannot
            // be parsed.
            clrAlpha = Utils.brightness(motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ? Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) : motionView.getSelectedTemplate().getOverlayModel().getSolid());
        } else {
            if (motionView.getmCopyBitmap() != null) {
                // Integer halving picks the center pixel. For a 1080x1920 bitmap this reads (540,
                // 960), and for a 1x1 bitmap it reads (0, 0).
                int centerX = motionView.getmCopyBitmap().getWidth() / 2, centerY = motionView.getmCopyBitmap().getHeight() / 2;
                clrAlpha = Utils.brightness(motionView.getmCopyBitmap().getPixel(centerX, centerY));
            } else {
                clrAlpha = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
            }
        }
        return clrAlpha;
    }

    /**
     * Returns the raw color that getALphaClr measures, using the same fallback order: overlay
     * gradient, overlay solid, the copy bitmap's center pixel, then the template's solid color.
     */
    private int getClr() {
        int clr = 0;
        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
            clr = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ? Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) : motionView.getSelectedTemplate().getOverlayModel().getSolid();
        } else {
            if (motionView.getmCopyBitmap() != null) {
                int centerX = motionView.getmCopyBitmap().getWidth() / 2, centerY = motionView.getmCopyBitmap().getHeight() / 2;
                clr = motionView.getmCopyBitmap().getPixel(centerX, centerY);
            } else {
                clr = motionView.getSelectedTemplate().getSolidColor();
            }
        }
        return clr;
    }

    /**
     * Removes the current tool fragment plus the static ProDataFragment and FontFragment
     * instances. Exceptions from commit are swallowed so that onDestroyView still runs. The static
     * instances stay assigned here, whereas destroyFontFragment hides the font container and nulls
     * FontFragment.instance.
     */
    private void destroyFragment() {
        if (mCurrentFragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
            } catch (Exception e) {
            }
            mCurrentFragment.onDestroyView();
            mCurrentFragment = null;
        }

        if (ProDataFragment.instance != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(ProDataFragment.instance).addToBackStack(null).commit();
            } catch (Exception e) {
            }
            ProDataFragment.instance.onDestroyView();
        }

        if (FontFragment.instance != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(FontFragment.instance).addToBackStack(null).commit();
            } catch (Exception e) {
            }
            FontFragment.instance.onDestroyView();
        }

    }

    private void destroyLayerFragment() {
        if (mLayerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mLayerFragment).addToBackStack(null).commit();
            mLayerFragment.onDestroyView();
            mLayerFragment = null;
        }

    }

    private void destroyFontFragment() {
        if (FontFragment.instance != null) {
            findViewById(R.id.container_font).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(FontFragment.instance).addToBackStack(null).commit();
            FontFragment.instance.onDestroyView();
            FontFragment.instance = null;
        }

    }

    /**
     * If the intent carries EXTRA_ACT_ASPECT, this returns to ChoiceTypeTemplateActivity,
     * otherwise to StartWorkActivity. CLEAR_TASK with NEW_TASK starts that screen as the root of a
     * fresh task, so Back cannot return to this studio.
     */
    public void onFinish() {
        Intent intent = null;
        mItemTemplate = null;
        if (getIntent() != null && getIntent().getStringExtra("EXTRA_ACT_ASPECT") != null)
            intent = new Intent(getApplicationContext(), ChoiceTypeTemplateActivity.class);
        else intent = new Intent(getApplicationContext(), StartWorkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        toFinish();
    }

    /**
     * After this runs, motionView is null. Methods that dereference it without a check, such as
     * update, getClr and getALphaClr, must not be called afterwards. The view is released before
     * its selected template is cleared.
     */
    public void clearCache() {
        onTextLayerCallback = null;
        if (mFontProvider != null) {
            mFontProvider.clear();
            mFontProvider = null;
        }
        if (motionView != null) {
            motionView.release();
            motionView.clearSelectedTemplate();
            motionView = null;
        }

        if (imageViewIcone != null) {
            imageViewIcone.setImageBitmap(null);
            imageViewIcone = null;
        }


    }

    /**
     * Drops every callback reference held by the activity and clears the shared Common.UTILS_BG
     * before nulling it.
     */
    private void clearCallback() {
        mIBasicToolEntityCallback = null;
        iMoveEntityCallback = null;
        onBackPressedCallback = null;
        iBackgroundCallback = null;
        mIDimensionCallback = null;
        iGeomtrieSetup = null;
        iEditFollowCallback = null;
        iAddFollow = null;
        Common.UTILS_BG().clear();
        Common.UTILS_BG = null;
        pickMedia_single_image = pickMedia_multiple_image = null;
        if (mTexButtonTool != null) mTexButtonTool.clear();
        mTexButtonTool = null;
        iEffectCallback = null;
        iOverlayCallback = null;
        iSplitTextCallback = null;
        iTypeEditTextCallback = null;
        iSearchQuranCallback = null;
        iToolListener = null;
        shapeOuterCallback = shapeReturnOuterCallback = tachkilReturnOuterCallback = tachkilOuterCallback = islamReturnOuterCallback = islamOuterCallback = null;
        iLayerCallback = null;
        iOuterCallback = null;
        iReturnToOuterCallback = null;
        iImageSetup = null;
        iImageCallback = null;
        motionViewCallback = null;
        iBackgroundCallback = null;
        iFrameCallback = null;
        iTextCallback = null;
        iIslamCallback = null;
        iSocialTemplateCallback = null;
        ieDitDeviceCallback = null;
        iQuranCallback = null;
        iZoomCallback = null;
        iEditEntityGroupCallback = null;

    }

    /**
     * Resolves a file path through the MediaStore DATA column. It falls back to uri.getPath() when
     * the query returns no cursor or the column value is null or empty. getColumnIndexOrThrow
     * throws IllegalArgumentException if the provider lacks that column.
     */
    public String getPath(Uri uri) {
        String result = null;
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndexOrThrow(column);
            result = cursor.getString(index);
            cursor.close();
        }
        return result != null && !result.isEmpty() ? result : uri.getPath();
    }

    public void onReset() {
        // Writing null under this key drops the stored template id before the view is reset.
        LocalPersistence.witeObjectToFile(getApplicationContext(), null, "EXTRA_ID_TEMPLATE");
        if (motionView != null) {
            motionView.resetZoom();
            goneToolZoom();
            boolean isImageChange = false;
            if (mItemTemplate != null) {
                mItemTemplate.setShapeMaskInTemplate(null);
                // An image reset is needed only when cut items exist. That path reloads the whole
                // template behind a progress view, while the other path just resets the view in
                // place.
                isImageChange = (mItemTemplate.getItemCutList() != null && mItemTemplate.getItemCutList().size() > 0);
                if (mItemTemplate.getItemList() != null) mItemTemplate.getItemList().clear();
                if (isImageChange) mItemTemplate.getItemCutList().clear();
            }

            if (isImageChange) {
                findViewById(R.id.mprogress).setVisibility(View.VISIBLE);
                motionView.reset();
                if (motionView.getSelectedTemplate() != null) {
                    motionView.getSelectedTemplate().setMaskInTemplate(null);
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                }
                // The edited background file is deleted only when it differs from the original
                // URI, so the original image is never removed from the MediaStore.
                if (mItemTemplate.getUri_bg() != null && !mItemTemplate.getUri_bg().equals(mItemTemplate.getOriginalUri())) {
                    ContentResolver resolver = getContentResolver();
                    File file = new File(Uri.parse(mItemTemplate.getUri_bg()).getPath());
                    BitmapUtils.deleteFileFromMediaStore(resolver, file);
                }
                mItemTemplate.setUri_bg(mItemTemplate.getOriginalUri());
                motionView.resetBitmap();
                loadTemplate();
            } else {
                boolean isBorder = false;
                // isBorder is read before reset() runs, so the later updateBg call depends on the
                // border state from before the reset.
                isBorder = motionView.getmBorder().isBorder();
                motionView.reset();
                if (motionView.getSelectedTemplate() != null) {
                    motionView.getSelectedTemplate().setMaskInTemplate(null);
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                }
                if (isBorder) motionView.updateBg();
                motionView.invalidate();
            }

        }
        if (mCurrentFragment != null && mMenuSelected != DEFAULT_MENU) {
            destroyFragment();
            // mMenuSelected is set to VIEWS, which is not DEFAULT_MENU, right before
            // changeMenu(DEFAULT_MENU) runs.
            mMenuSelected = MenuStudio.VIEWS;
            changeMenu(DEFAULT_MENU);
        }

        updateLayerFragment();


    }

    public void clearTemplate() {
        mTemplate = null;
    }

    public void clearCurrentWork() {
        LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
    }


    /**
     * Requires motionView to be non-null.
     */
    public void update() {
        toolSelectedGone();
        motionView.invalidate();
    }

    /**
     * A selected text entity with a background text hides its border, and a text entity without
     * one keeps its current border. Any other entity gets its border shown. In every case the
     * selection is then dismissed.
     */
    private void toolSelectedGone() {
        if (motionView.getSelectedEntity() != null) {
            if (motionView.getSelectedEntity() instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) motionView.getSelectedEntity();
                if (textEntity.getLayer().getFont().getBgText() != null)
                    textEntity.setShowBorder(false);

            } else motionView.getSelectedEntity().setShowBorder(true);
            motionView.goneSelected();
        }

    }

    /**
     * Returns true only when the view was zoomed out and has just been reset. Otherwise it turns
     * off the hand tool and move-zoom, zooms onto the selected entity if there is one, and returns
     * false. A null motionView also gives false.
     */
    private boolean zoomOnAddEnity() {
        if (motionView == null) return false;
        if (motionView.isZoomOutScreen()) {
            motionView.resetZoom();
            goneToolZoom();
            return true;

        }

        if (ZoomFragment.instance != null) ZoomFragment.instance.disableHandBtn();
        motionView.setMoveZoom(false);
        if (motionView.getSelectedEntity() != null) motionView.onAddEntityToZoom(motionView.getSelectedEntity());
        return false;
    }

    private void setupToolImg(int color) {
    }

    public void onProDesign()
    {
    }

}
