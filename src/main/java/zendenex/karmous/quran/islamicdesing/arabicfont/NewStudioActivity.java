/*
 * Runs the design editor around one MotionView. Each anonymous callback field receives events from
 * a tool panel, an adapter or the canvas, changes the selected template or entity, and asks the
 * view to redraw. changeMenu decides which panel fragment fills the bottom container. Work is kept
 * in LocalPersistence under a string key: onPause and the canvas's onAutoSave snapshot the
 * template into mTemplate and write it on a worker thread unless isStopSave is set. Hand-offs to
 * other screens first write the snapshot under the key they pass along, and most then finish this
 * activity. Entities travel to those screens and back through static fields on Common.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Layout;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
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
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.forward.androids.views.MaskImageView;
import com.bumptech.glide.Glide;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.ProgressData;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.AddQuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.AddSocialButtonFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BasicToolFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BorderImageFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ColorBackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ColorTachkilIslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditDeviceFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditEntityGroupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditFillColorShapeFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditGeometrieFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditIconeQuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditSvgImgFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTypeTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EffectSimpleProFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontUploadFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentAddImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentRotate;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.GradientImgFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.HiglightTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OutlineImageFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OutlineShapeFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OutlineTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OverlayFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.QuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SearchQuranDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShadowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShadowGlowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShadowInnerFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShapesNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextSelectDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TintColorImageFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ToolListFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.BorderSetupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.NormalBorderFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.OneColorBorderFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.ShadowOuterBorderFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.ChangeIconFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.DataFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditIconFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditIconListFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditTextFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.ItemBgFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity.IBasicToolEntityFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity.IMoveEntityFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FillColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GeometrieItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemScreenshot;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PlayVibration;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.SaveAsynchroneTask;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Studio screen. It holds the MotionView canvas, the tool and layer fragments, and one field per
 * fragment or adapter callback interface it implements.
 *
 * Editing studio: hosts the MotionView canvas and holds one callback object for each editing
 * panel. These callbacks change the selected template or entity and redraw. The open panel is
 * tracked by mMenuSelected and mCurrentFragment. Many panels are reached through their static
 * instance field, and a null instance is treated as that panel not being open.
 *
 * Studio editor. Each "to..." method saves the template under a key ("change_bg" or an id derived
 * from uriLastImage), passes that key as Common.ID_WORKSPACE and opens another screen, which
 * reloads the work from that key.
 *
 * Studio screen that edits one template on a MotionView. The template comes from a built-in name,
 * a persisted workspace, an image passed in the intent, or a blank canvas of a requested size.
 *
 * Studio screen that edits one template on a MotionView, loads its background, blending and
 * entities, and exports the result.
 *
 * Editing screen that swaps tool panels below a MotionView canvas according to the selected
 * MenuStudio value, and opens text editing in separate activities or dialogs.
 */
public class NewStudioActivity extends BaseActivity {
    /**
     * Pick ids. Each one is passed to pickImageFromGallery, stored in ID_PICK and forwarded to
     * CropActivity as the "id" extra. Only 98 takes the multi-image path in pickImageFromGallery.
     * Every other id goes through a single pick followed by toCrop. saveWhenUploadFromBg also
     * records the selected entity's index for 96, so CropActivity receives that index with the
     * picked image.
     */
    public static final int  CHANGE_IMAGE_FROM_GALLERY_CALLBACK = 96;
    public static final int  SELECT_IMAGE_FROM_GALLERY_CALLBACK= 98;
    public static final int  SELECT_IMAGE_FROM_INTENT_CALLBACK= 97;
    /**
     * Sent as the "id" extra by toCropImgEntity when an image entity already on the canvas is
     * cropped again. The entity's position in the list travels with it as the "index" extra.
     */
    public static final int  CROP_IMAGE= 24;
    private static final float MAX_SIZE=0.85f;
    public static  final int  ALPHA_TEST=95;
    /**
     * Id used by the change-background button, the BACKGROUND panel's upload action and the
     * CHANGE_BG menu, which all go through a single pick and then toCrop.
     */
    public static final int  SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK= 95;
    /**
     * Fraction of the canvas height that a newly added verse or translation may take. On a 1000 px
     * tall canvas the cap is 400 px. A taller entity has its font size scaled by cap divided by
     * its height, then it is measured again.
     */
    private final float MAX_H_QURAN = 0.40f;

    /**
     * Holds the same text as the "change_bg" literal that the hand-off methods use as the scratch
     * workspace key, and that initView excludes when it derives uriLastImage from the workspace
     * id.
     */
    private static final String ID_RECHANGE_BG="change_bg";
    /**
     * When mMenuSelected equals this, back press shows the exit dialog instead of closing a menu.
     *
     * Value that RESIZE puts back into mMenuSelected after opening its dialog, so the same-menu
     * guard lets RESIZE be chosen again.
     *
     * The menu state that onReset returns to when a tool fragment is open.
     */
    private static  final MenuStudio DEFAULT_MENU = MenuStudio.NONE;

    /**
     * Pick id for a text texture upload. Like 96, it makes saveWhenUploadFromBg store the selected
     * entity's index before the template is written.
     */
    public static final int  GET_TEXTURE=70;
    public static final  int SELECT_FONT=80;
    private LinearLayout viewGroup;
    /**
     * Menu whose panel is showing. Both changeMenu overloads that take a MenuStudio return early
     * when asked for this same value again, except for UPLOAD_IMAGE and ADD_TEXT. Code that needs
     * a panel rebuilt therefore first writes another value here: the list callbacks write
     * LIST_IMAGE, and onReset writes VIEWS.
     */
    private MenuStudio mMenuSelected=DEFAULT_MENU;
    private LinearLayout settingExport;
    private FontProvider mFontProvider;
    protected MotionView motionView;
    /**
     * Read from BillingPreferences once in initView. It selects the typeface of new verse and
     * verse-number entities, blocks font upload for non-subscribers, and decides whether export
     * strips a non-free border's outer shadow and gradient before saving.
     */
    private  boolean isSubscribe;
    /**
     * View bounds used by the resize callbacks. Template sizes larger than these are scaled down
     * to fit, keeping their aspect ratio.
     *
     * Bounds of the motion view; sizes for the IMAGE and custom types are scaled down to fit
     * inside them.
     */
    private int WIDHT_MOTION_VIEW,HEIGHT_MOTION_VIEW;
    /**
     * Template loaded at start: one of the built-in templates chosen by name, or the object read
     * from LocalPersistence under id_workspace. When it is non-null, onResize rebuilds the canvas
     * from it through loadTemplate, initToolList reads its background uri, and onReset uses its
     * cut list and original uri.
     */
    private ItemTemplate mItemTemplate;
    /**
     * Pick id of the last gallery request. The photo-picker callback for a single image has no
     * other way to learn which request it answers, so it forwards this value to toCrop.
     */
    private int ID_PICK;
    private TextButton mTexButtonTool;
    /**
     * Panel last committed to container_menu_studio or container_data_pro. The selection callbacks
     * compare its class and the entity it edits with the newly selected entity. From that they
     * either retarget the panel in place or remove it and open another. destroyFragment sets it
     * back to null.
     */
    private Fragment mCurrentFragment = null;
    /**
     * Layer list panel shown in container_layer. Non-null means the list is open, and
     * layerFragment toggles on exactly that test.
     */
    private Fragment mLayerFragment = null;
    /**
     * Resize type last applied by resizeMotionView. It starts at -1, and the custom-size callbacks
     * set it back to -1. Because -1 matches no type, the next resizeMotionView call always runs
     * instead of returning early.
     */
    private int mCurrentResizeType = -1;
    public LinearLayout btn_export;
    public Resources mResources;
    /**
     * Snapshot built by saveTemplate or saveTemplateOnProgress. The writeTemplate threads and
     * toShare read this field when they run, not when they are started. Each write therefore
     * stores whichever snapshot was assigned last.
     */
    private ItemTemplate mTemplate;
    /**
     * Stops onAutoSave while set. It is set on back press, and the result handlers clear it
     * through setStopSave(false).
     *
     * Set while a permission request or picker is pending; cleared when the picker returns without
     * a result.
     *
     * When true, onPause skips its automatic save.
     */
    private  boolean isStopSave;
    /**
     * While true, back presses only count up backPressCount. Two presses hide the progress.
     */
    private  boolean isProgress;
    private View child_layout;
    private FrameLayout layoutZoomTool;
    private FrameLayout layout_ToolEntity;
    private FrameLayout layout_moveEntity;
    /**
     * Two fixed greys. onAddShape compares them with the centre pixel of a freshly loaded shape. A
     * shape whose centre has either colour is filled black when the background is bright.
     */
    private final int COLOR_TEST1 =  Color.parseColor("#e3dedb");
    private final int COLOR_TEST2 = Color.parseColor("#dadada");
    private MaskImageView imageViewIcone;
    private boolean isLastLayoutMoveVisible = true;
    private ImageButton redoButton;
    private ImageButton undoButton;
    private RelativeLayout rootStudio;
    private ImageButton btnLayer;
    /**
     * Set in initView from the workspace id unless that id is one of the "change_bg" keys. When
     * present, toShare and several hand-off methods store the template under Utils.getIdFromUri of
     * this uri instead of "change_bg".
     */
    private Uri uriLastImage;

    /**
     * Chooses which ProgressData entry showProgress displays while an export runs.
     */
    private Random mRandomTool;


    /**
     * Callback for the basic tool panel. Its glow update calls back into this same field to show
     * the canvas progress before the work and hide it afterwards.
     */
    private IBasicToolEntityFragment.IBasicToolEntityCallback mIBasicToolEntityCallback = new IBasicToolEntityFragment.IBasicToolEntityCallback() {



        // Text brushing is delegated to toTachkilColor, which opens the brush screen with the
        // entity.
        @Override
        public void toBrush(TextEntity entity) {
           toTachkilColor(entity);
        }

        // true shows the canvas progress and false hides it. The call does nothing while
        // motionView is null, for example after clearCache has run.
        @Override
        public void onProgress(boolean change) {
            if (motionView == null) return;
            if (change) {
                motionView.onProgress();
            } else {
                motionView.goneProgress();
            }
        }

        @Override
        public void onUpdate() {
            if (motionView != null) {
                motionView.invalidate();
            }
        }

        // Removes the entity from the canvas, then lets the canvas callback close the open panel
        // and refresh the layer list.
        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            if (motionViewCallback != null) {
                motionViewCallback.onDelete();
            }
        }

        // Resets the tool icon of the entity under the tool selection and redraws the UI. Nothing
        // happens when no tool entity is selected.
        @Override
        public void onGoneTool() {
            if (motionView.getmToolEntitySelected() != null) {
                motionView.getmToolEntitySelected().setToolIcon();
                motionView.updateUI();
            }

        }

        // Passes the entity to the canvas callback's onDuplicate, which computes the offset
        // position for the copy.
        @Override
        public void onDuplicate(MotionEntity entity) {
            if (motionViewCallback != null) {
                motionViewCallback.onDuplicate(entity);
            }
        }

        // With isGlow, the glow view is opened for the entity's kind. If the matching editor panel
        // is closed, changeMenu opens it on the tab whose localised name is the outer-shadow
        // string. If it is already open, it switches itself to the glow view. Without isGlow, an
        // open glow panel is only refreshed for the entity. Progress is shown around all of it.
        @Override
        public void onUpdate(MotionEntity entity, boolean isGlow) {
            if (motionView != null) {
                motionView.invalidate();
            }
            mIBasicToolEntityCallback.onProgress(true);
            if (isGlow) {
                if (entity instanceof TextEntity) {
                    TextEntity textEntity = ((TextEntity) entity);
                    if (TextFragment.instance == null) {
                        changeMenu(mResources.getString(R.string.outer_shadow), MenuStudio.TEXT_SETUP);
                    } else {
                        TextFragment.instance.showGlowFragment(textEntity);
                    }
                } else if (entity instanceof ImageEntity || entity instanceof ShapesEntity) {
                    if (ImageSettupFragment.instance == null) {
                        changeMenu(mResources.getString(R.string.outer_shadow), MenuStudio.EDIT_IMAGE);
                    } else {
                        ImageSettupFragment.instance.showGlowFragment(entity);
                    }
                } else if (entity instanceof FollowEntity) {
                    if (EditFollowFragment.instance == null) {
                        changeMenu(mResources.getString(R.string.outer_shadow), MenuStudio.EDIT_FOLLOW);
                    } else {
                        EditFollowFragment.instance.showGlowFragment(entity);
                    }
                }else if (entity instanceof GeometrieEntity){
                    if (EditGeometrieFragment.instance == null) {
                        changeMenu(mResources.getString(R.string.outer_shadow), MenuStudio.EDIT_GEOMETRIE);
                    } else {
                        EditGeometrieFragment.instance.showGlowFragment(entity);
                    }
                }
            } else {
                if (ShadowGlowFragment.instance != null) {
                    ShadowGlowFragment.instance.updateEntity(entity);
                }
            }
            mIBasicToolEntityCallback.onProgress(false);

        }
    };

    private boolean isDuplicate;
    private ProgressBar mProgressBar;
    /**
     * Protected so that subclasses can start activities and receive their results through the same
     * launcher.
     *
     * Registered in a field initialiser so that registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);
    /**
     * Callback for the group panel, which opens when the canvas reports a group selection. Each
     * action forwards to the canvas group method and does nothing while motionView is null.
     * Deleting the group also closes the panel.
     */
    private EditEntityGroupFragment.IEditEntityGroup iEditEntityGroupCallback = new EditEntityGroupFragment.IEditEntityGroup() {
        @Override
        public void onDelete() {
            if (motionView != null) motionView.deletedGroupEntity();
            changeMenu(DEFAULT_MENU);
        }

        @Override
        public void onDuplicate() {
            if (motionView != null) motionView.duplicateGroupEntity();
        }

        @Override
        public void onAlignment(Layout.Alignment type) {
            if (motionView != null) motionView.updateALignmentGroup(type);
        }

        @Override
        public void onUnselect() {
            if (motionView != null) motionView.unselectGroup();
        }

        // Finishing a group edit goes through the canvas callback's onEmptySelected, which
        // switches to MenuStudio.NONE and closes every panel.
        @Override
        public void onDone() {
            if (motionViewCallback != null) {
                motionViewCallback.onEmptySelected();
            }
        }

        @Override
        public void onGroup() {
            if (motionView != null){
                motionView.addToGroup();
            }
        }

        @Override
        public void onUngroup() {
            if (motionView != null){
                motionView.unGroup();
            }

        }
    };
    /**
     * Callback for the follow-entity editors. It forwards colour, selection, duplication and
     * text-edit requests to the canvas or to the open follow sub-panels.
     */
    private EditFollowFragment.IEditFollow iEditFollowCallback = new EditFollowFragment.IEditFollow() {
        @Override
        public void onBack() {
            toBack();
        }

        // Records the entity and the tab. A later tap on that same entity, in onTapEntity, then
        // reopens the follow panel on the recorded tab.
        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }



        // true brings back the selection frame and redraws. false switches the canvas into its
        // moving-selection state.
        @Override
        public void viewSelect(boolean show) {
            if (show) {
                if (motionView != null) {
                    motionView.onSelectUp();
                    motionView.invalidate();
                }
            } else {
                if (motionView != null) {
                    motionView.onSelectMove();
                }
            }
        }

        // Opens the follow editor on item id through the int overload of changeMenu, which has no
        // same-menu guard.
        @Override
        public void onEditItem(FollowEntity t, int id) {
            changeMenu(id);
        }

        // -1 in either coordinate means the caller has no position yet. The request then goes to
        // motionViewCallback.onDuplicate, which works out an offset in canvas fractions and calls
        // back here with them. With real coordinates, a copy of a follow entity is placed there,
        // and the selection callback refreshes the panels for whatever the canvas now has
        // selected.
        @Override
        public void onDuplicate(MotionEntity motionEntity, float x, float y) {
            if (x == -1f || y == -1f) {
                if (motionViewCallback == null) return;
                motionViewCallback.onDuplicate(motionEntity);
                return;
            }
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (motionEntity instanceof FollowEntity) {
                        FollowEntity follow = ((FollowEntity) motionEntity).duplicate();
                        follow.getLayer().setX(x);
                        follow.getLayer().setY(y);
                        motionView.addEntityDuplicate(follow);
                    }

                    motionViewCallback.onEntitySelected(motionView.getSelectedEntity());

                }
            });
        }

        // The three edit*Color methods only mirror a picked colour, as a hex string, into the
        // picker of the open follow sub-panel. They do not change the entity themselves.
        @Override
        public void editColor(int color, FollowEntity entity) {
            if (EditTextFollowFragment.instance != null) {
                EditTextFollowFragment.instance.updatePicker(Utils.getHexColor(color));
            }
        }

        @Override
        public void editColorBgColor(int color, FollowEntity entity) {
            if (ItemBgFollowFragment.instance != null) {
                ItemBgFollowFragment.instance.updatePicker(Utils.getHexColor(color));
            }
        }

        @Override
        public void editIconColor(int color, FollowEntity entity) {
            if (EditIconFollowFragment.instance != null) {
                EditIconFollowFragment.instance.updatePicker(Utils.getHexColor(color));
            }
            if (ChangeIconFragment.instance != null) {
                ChangeIconFragment.instance.updatePicker(Utils.getHexColor(color));
            }
        }

        @Override
        public void update() {
            if (motionView != null) {
                motionView.invalidate();
            }
        }

        // Shows the canvas colour picker only while a follow entity is selected. The picked colour
        // comes back through motionViewCallback.onPickerColor, which routes it by the stored
        // picker type.
        @Override
        public void onPickerColor(PickerColorType type) {
            if (motionView != null && motionView.getSelectedEntity() instanceof FollowEntity) {
                FollowEntity entityData = ((FollowEntity) motionView.getSelectedEntity());
                motionView.showPickerColor(iEditFollowCallback, entityData, type);
            }
        }

        // Opens TextEditActivity for the selected follow entity. Nothing happens for other
        // selections.
        @Override
        public void onEditText() {
            if (motionView != null) {
                if (motionView.getSelectedEntity() instanceof FollowEntity) {
                    FollowEntity followEntity = ((FollowEntity) motionView.getSelectedEntity());
                    startTextEntityEditing(followEntity);
                }
            }
        }
    };
    /**
     * Callback for the follow catalogue. It adds the chosen style to the canvas or sends the user
     * to the subscription screen.
     */
    private DataFollowFragment.IAddFollow iAddFollow = new DataFollowFragment.IAddFollow() {
        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }

        // The layer is duplicated first so that the catalogue's own item is never placed on the
        // canvas. The entity is built in a posted runnable with the canvas size read at that
        // moment, then placed, selected and drawn.
        @Override
        public void addFollow(FollowLayer layer) {
            FollowLayer textLayer = layer.duplicate();
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    FollowEntity entity = new FollowEntity(textLayer, motionView.getmWidth(), motionView.getmHeight(), mFontProvider);
                    entity.updateEntity();
                    motionView.addEntityAndPosition(entity);
                    motionView.invalidate();
                }
            });
        }

        @Override
        public void onBack() {
            toBack();
        }
    };
    /**
     * Callback for the overlay panel. Colours and gradients go to the canvas overlay model, and
     * blending images go to the template's blending model.
     */
    private OverlayFragment.IOverlayColor iOverlayCallback = new OverlayFragment.IOverlayColor() {
        @Override
        public void onBack() {
            toBack();
        }

        @Override
        public void toEffectFragment() {
            changeMenu(MenuStudio.EFFECT);
        }

        // Creates the template's blending model on first use; otherwise only its image id changes.
        // The image is loaded as a square whose side is the larger canvas dimension, and the UI is
        // redrawn once the bitmap arrives. A null bitmap leaves the model without one.
        @Override
        public void onBlendingImg(int id) {
            if (motionView.getSelectedTemplate().getmBlendingModel() == null) {
                motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(60, id));
            } else {
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(id);
            }


            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        int side = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, side, side, id, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                motionView.getSelectedTemplate().getmBlendingModel().setBitmap(resizeBitmap);
                                motionView.updateUI();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Ignored while no blending model exists, so opacity cannot be set before an image has
        // been chosen.
        @Override
        public void onBlendingOpacity(int alpha) {
            if (motionView.getSelectedTemplate().getmBlendingModel() != null) {
                motionView.getSelectedTemplate().getmBlendingModel().setOpacity(alpha);
                motionView.updateUI();
            }
        }

        // Null entity and type. The picked colour is routed by the callback's interface alone and
        // lands in addColor below.
        @Override
        public void onPickerColor() {
            motionView.showPickerColor(iOverlayCallback, null, null);
        }

        @Override
        public void addColor(int color) {
            motionView.updateOverlayModel(color);
        }

        @Override
        public void addColor(Gradient gradient) {
            motionView.updateOverlayModel(gradient);
        }

        @Override
        public void updateOpacity(int alpha) {
            motionView.updateOverlayModelOpacity(alpha);
        }

        @Override
        public void addOverlay(OverlayModel model) {
            motionView.addOverlayModel(model);
        }
    };
    private ZoomFragment.IZoomCallback iZoomCallback = new ZoomFragment.IZoomCallback() {
        // Zoom in passes -1 and zoom out passes 1 to motionView.zoom.
        @Override
        public void onZoomIn() {
                motionView.zoom(-1);
        }

        @Override
        public void onEnd() {
            motionView.onEndZoom();
        }

        @Override
        public void onStart() {
            motionView.onStartZoom();

        }

        @Override
        public void onZoomOut() {
                motionView.zoom(1);
        }

        // Restores the default zoom and turns hand-move off, so touches act on entities again.
        @Override
        public void onReset() {
            motionView.resetZoom();
            motionView.setMoveZoom(false);
        }

        @Override
        public void onGoneTool() {
            setupToolZoom();
        }

        // Turning hand-move on first clears the entity selection. The flag is then passed to the
        // canvas either way.
        @Override
        public void onMove(boolean isMove) {
            if (isMove){
                motionView.unselectEntity();
            }
            motionView.setMoveZoom(isMove);
        }
    };
    private DimensionAdabters.IDimensionCallback mIDimensionCallback = new DimensionAdabters.IDimensionCallback() {
        // Applies a size picked in the resize dialog. The label is reduced to two numbers: "(1080
        // x 1920)" loses its brackets and spaces, becomes "1080x1920", and splits on x into "1080"
        // and "1920". The dialog is updated with them before the canvas work is posted.
        @Override
        public void onAddDimension(int posi, ResizeType type, String dimension, boolean isCustom, int id_ratio) {
            String[] size = dimension.replace("(", "").replace(")", "").replace(" ", "").split("x");
            MDialog.updateSize(size[0], size[1]);
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    MDialog.dismiss();
                    viewGroup = findViewById(R.id.mprogress);
                    viewGroup.setVisibility(View.VISIBLE);
                    // One-element arrays carry the computed size from the worker thread into the
                    // UI runnable, because anonymous classes may only capture effectively final
                    // locals.
                    final int[] width = new int[1];
                    final int[] height = new int[1];

                    // The template size is applied and the canvas cleared on a worker thread. Only
                    // r_init, which touches the view, is posted back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.getSelectedTemplate().setW(Integer.parseInt(size[0]));
                            motionView.getSelectedTemplate().setH(Integer.parseInt(size[1]));
                            motionView.resize_clear();
                            // -1 matches no resize type, so the next resizeMotionView call runs
                            // again even for the same type.
                            mCurrentResizeType = -1;
                            width[0] = motionView.getSelectedTemplate().getWidth();
                            height[0] = motionView.getSelectedTemplate().getHeight();
                            motionView.setCustom_dimension(new Point(width[0], height[0]));
                            // Sizes larger than the view are scaled down by the larger of the two
                            // ratios. A 2000 x 1000 template in a 1000 x 800 view gives ratioW 2.0
                            // and ratioH 1.25, so it becomes 1000 x 500 and keeps its aspect
                            // ratio.
                            if (width[0] > WIDHT_MOTION_VIEW || height[0] > HEIGHT_MOTION_VIEW) {
                                        /*
                                        width -> WIDHT_MOTION_VIEW -> 1 ****** ratioW = width / WIDHT_MOTION_VIEW
                                        new_height -> height ***** new_height = height * 1 / ratioW      */

                                float ratioW = width[0] * 1.0f / WIDHT_MOTION_VIEW;
                                float ratioH = height[0] * 1.0f / HEIGHT_MOTION_VIEW;
                                if (ratioW > ratioH) {
                                    width[0] = WIDHT_MOTION_VIEW;
                                    height[0] = (int) (height[0] * (1.0f / ratioW));
                                } else {
                                    width[0] = (int) (width[0] * (1.0f / ratioH));
                                    height[0] = HEIGHT_MOTION_VIEW;
                                }

                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    motionView.r_init(width[0], height[0]);
                                }
                            });

                        }
                    }).start();
                }
            });
        }

        // Same sizing as onAddDimension, but with numbers typed by the user and all of it in one
        // runnable on the UI thread, with no worker thread.
        @Override
        public void onCustumSize(int w, int h) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    MDialog.dismiss();
                    findViewById(R.id.mprogress).setVisibility(View.VISIBLE);
                    motionView.getSelectedTemplate().setW(w);
                    motionView.getSelectedTemplate().setH(h);
                    motionView.resize_clear();
                    mCurrentResizeType = -1;
                    int width = motionView.getSelectedTemplate().getWidth();
                    int height = motionView.getSelectedTemplate().getHeight();
                    motionView.setCustom_dimension(new Point(width, height));
                    // Example: a 1080 x 1920 custom size in a 900 x 1200 view gives ratioW 1.2 and
                    // ratioH 1.6. The height becomes 1200 and the width (int)(1080 / 1.6) = 675.
                    if (width > WIDHT_MOTION_VIEW || height > HEIGHT_MOTION_VIEW) {
                                        /*
                                        width -> WIDHT_MOTION_VIEW -> 1 ****** ratioW = width / WIDHT_MOTION_VIEW
                                        new_height -> height ***** new_height = height * 1 / ratioW      */

                        float ratioW = width * 1.0f / WIDHT_MOTION_VIEW;
                        float ratioH = height * 1.0f / HEIGHT_MOTION_VIEW;
                        if (ratioW > ratioH) {
                            width = WIDHT_MOTION_VIEW;
                            height = (int) (height * (1.0f / ratioW));
                        } else {
                            width = (int) (width * (1.0f / ratioH));
                            height = HEIGHT_MOTION_VIEW;
                        }
                    }
                    motionView.r_init(width, height);
                }
            });
        }

        @Override
        public void isCustomSize(boolean flag, ResizeType type) {

        }
    };
    /**
     * Callback for the move tool panel. It only redraws or hides the selection. Its finish and
     * progress hooks do nothing.
     */
    private IMoveEntityFragment.IMoveEntityCallback iMoveEntityCallback = new IMoveEntityFragment.IMoveEntityCallback() {
        @Override
        public void onUpdate() {
            if (motionView != null) {
                motionView.invalidate();
            }
        }

        @Override
        public void goneSelected() {
            if (motionView != null) motionView.onSelectMove();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onProgress() {
        }
    };
    private EditTypeTextFragment.ITypeEditText iTypeEditTextCallback = new EditTypeTextFragment.ITypeEditText() {
        // Makes the whole-text span the last entry of the spannable list before switching to
        // TEXT_SETUP. A recorded index below the last position moves that span to the end. An
        // index past the end appends a fresh span covering the whole final text. Either way the
        // index becomes the new last position. Example: with 3 spans and index 0, span 0 moves to
        // position 2 and the index becomes 2. An index of -1 leaves the list alone.
        @Override
        public void onEditAll() {
            if (motionView.getSelectedEntity() instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) motionView.getSelectedEntity();
                int index = textEntity.getLayer().getmSpannable().size() - 1;
                if (textEntity.getLayer().getIndexSpannableAll() != -1) {
                    if (textEntity.getLayer().getIndexSpannableAll() < index) {
                        MSpannable  spannable = textEntity.getLayer().getmSpannable().remove(textEntity.getLayer().getIndexSpannableAll());
                        textEntity.getLayer().getmSpannable().add(spannable);
                        textEntity.getLayer().setIndexSpannableAll(textEntity.getLayer().getmSpannable().size() - 1);
                    } else if (textEntity.getLayer().getIndexSpannableAll() > index) {
                        textEntity.getLayer().getmSpannable().add(new MSpannable(0, textEntity.getLayer().getFinalText().length()));
                        textEntity.getLayer().setIndexSpannableAll(textEntity.getLayer().getmSpannable().size() - 1);
                    }
                }

                // Edit-all is flagged on the layer even when no span was moved.
                textEntity.getLayer().setEditAll(true);
            }

            changeMenu(MenuStudio.TEXT_SETUP);
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }

        // Opens the split panel for the selected text.
        @Override
        public void onSplitText() {
            changeMenu(MenuStudio.SPLIT_TEXT);
        }
    };
    private SplitTextFragment.ISplitText iSplitTextCallback = new SplitTextFragment.ISplitText() {
        // Both finishing and cancelling a split return to the text panel.
        @Override
        public void onDone() {
            changeMenu(MenuStudio.TEXT_SETUP);
        }

        @Override
        public void onCancel() {
            changeMenu(MenuStudio.TEXT_SETUP);
        }
    };
    private Uri mUriWorkspace;
    private ToolListAdabter.IToolListener iToolListener = new ToolListAdabter.IToolListener() {
        // Callback for the tool lists in the bottom bar and the tool dialog.
        @Override
        public void onBack() {
            toBack();
        }

        // Cancelling the list only resets the menu state, so the same list can be opened again.
        @Override
        public void onCancel() {
            mMenuSelected = DEFAULT_MENU;
        }

        // A tool runs only when requestPermission reports write-storage access. The list dialog is
        // then dismissed if it is showing.
        @Override
        public void onClick(MenuStudio menu) {
            if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                return;
            }
            changeMenu(menu);
            if (ToolListFragment.instance != null) ToolListFragment.instance.dismiss();
        }
    };
    /**
     * Return callback for a tachkil detail list. It reopens the TACHKIL category list through
     * changeMenu.
     */
    private IslamOuterAdabters.IIslamOuterCallback tachkilReturnOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {

        @Override
        public void onShow(ModelOuterIslam item, int position) {
            changeMenu(MenuStudio.TACHKIL);
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback tachkilOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        // Opens one category's detail list directly in container_menu_studio, without changeMenu.
        // mMenuSelected becomes LIST_IMAGE, so the later changeMenu(TACHKIL) from the return
        // callback is not stopped by the same-menu guard.
        @Override
        public void onShow(ModelOuterIslam item, int pos_inner) {
            mMenuSelected = MenuStudio.LIST_IMAGE;

            mCurrentFragment = IslamFragment.getInstance(mFontProvider, pos_inner, tachkilReturnOuterCallback, item, iIslamCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback shapeReturnOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        @Override
        public void onShow(ModelOuterIslam item, int position) {
            changeMenu(MenuStudio.SHAPE);
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback shapeOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        // Same as the tachkil case for shapes: the category list is replaced directly, and
        // LIST_IMAGE lets the return to SHAPE pass the guard.
        @Override
        public void onShow(ModelOuterIslam item, int pos_inner) {
            mMenuSelected = MenuStudio.LIST_IMAGE;

            mCurrentFragment = IslamFragment.getInstance(mFontProvider, pos_inner, shapeReturnOuterCallback, item, iIslamCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback islamReturnOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        // Inside the add-image panel, switches back to the panel's fragment 0.
        @Override
        public void onShow(ModelOuterIslam item, int position) {
            if (FragmentAddImage.instance != null) {
                FragmentAddImage.instance.switchFragment(FragmentAddImage.instance.getFragment(0));
            }
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback islamOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        // Stores the chosen category position in LocalPersistence, then swaps the add-image
        // panel's content to that category's list.
        @Override
        public void onShow(ModelOuterIslam item, int position) {
            LocalPersistence.savePosIslamOuter(getApplicationContext(), position);
            if (FragmentAddImage.instance != null) {
                FragmentAddImage.instance.switchFragment(IslamFragment.getInstance(mFontProvider, position, islamReturnOuterCallback, item, iIslamCallback));
            }
        }
    };
    /**
     * Callback for the effect panel. It manages the template's blending model and the noise flag.
     */
    private EffectSimpleProFragment.IEffectCallback iEffectCallback = new EffectSimpleProFragment.IEffectCallback() {
        // Turning noise off only recolours the background. Turning it on computes the noise on a
        // worker thread while the progress bar shows, then redraws and hides the bar on the UI
        // thread.
        @Override
        public void updateNoice(boolean isNoice) {
            if (!isNoice) {
                motionView.changebgColor();
                motionView.updateUI();
            } else {
                runProgressBar();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        motionView.updateNoice();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                motionView.invalidate();
                                goneProgressBar();
                            }
                        });
                    }
                }).start();
            }
        }

        // Always replaces the blending model, so any previous image and opacity are dropped, then
        // shows the new model in the effect panel.
        @Override
        public void createEffect(int id) {
            motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(38, id));
            if (EffectSimpleProFragment.instance != null)
                EffectSimpleProFragment.instance.update(motionView.getSelectedTemplate().getmBlendingModel());
        }

        // Ignored while no blending model exists.
        @Override
        public void opacity(int alpha) {
            if (motionView.getSelectedTemplate().getmBlendingModel() != null) {
                motionView.getSelectedTemplate().getmBlendingModel().setOpacity(alpha);
                motionView.updateUI();
            }
        }

        @Override
        public void onBack(boolean isReset) {
            toBack();
        }


        // Choosing the image already in use does nothing. Otherwise the old bitmap is recycled and
        // cleared before the new one loads, so the model never keeps a bitmap of the previous id.
        @Override
        public void addEffect(final int id) {
            if (motionView.getSelectedTemplate().getmBlendingModel() == null) {
                motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(38, id));
            } else {
                if (motionView.getSelectedTemplate().getmBlendingModel().getId_img() == id) {
                    return;
                }
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(id);
            }
            if (motionView.getSelectedTemplate().getmBlendingModel().getBitmap() != null) {
                if (!motionView.getSelectedTemplate().getmBlendingModel().getBitmap().isRecycled())
                    motionView.getSelectedTemplate().getmBlendingModel().recycle();
                motionView.getSelectedTemplate().getmBlendingModel().setBitmap(null);
            }

            // effect_vintage needs no bitmap, and loadTemplate treats that id the same way on
            // reload.
            if (id == R.drawable.effect_vintage) {
                motionView.updateUI();
                return;
            }
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The effect image is square with the larger canvas side. On a 1080 x 1920
                        // canvas it loads at 1920 x 1920.
                        int side = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, side, side, id, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                motionView.getSelectedTemplate().getmBlendingModel().setBitmap(resizeBitmap);
                                motionView.updateUI();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_shadow);
        }

        // Keeps the model but sets its image id to -3 after recycling the bitmap. loadTemplate
        // then skips the blending-image load for -3, just as for effect_vintage.
        @Override
        public void disableEffect() {
            if (motionView.getSelectedTemplate().getmBlendingModel() != null) {
                if (motionView.getSelectedTemplate().getmBlendingModel().getBitmap() != null && !motionView.getSelectedTemplate().getmBlendingModel().getBitmap().isRecycled())
                    motionView.getSelectedTemplate().getmBlendingModel().recycle();
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(-3);
                motionView.updateUI();
            }
        }
    };
    /**
     * Callback for the Islamic, tachkil and shape catalogues. It adds the chosen glyph as a text
     * entity.
     */
    private IslamFragment.IIslamCallback iIslamCallback = new IslamFragment.IIslamCallback() {

        // Adds a glyph as an Islamic text entity at size 0.3, coloured for contrast. A glyph wider
        // than half the canvas is set to a fixed smaller size before it is placed at a random spot
        // without being selected.
        @Override
        public void onAdd(IslamInnerAdabters.IslamItem item, boolean isSticker) {
            try {
                TextLayer textLayer = new TextLayer();
                textLayer.setText(item.getS());
                textLayer.setFont(new Font());
                textLayer.getFont().setTypeface(item.getFont());
                textLayer.getFont().setSize(0.3f);
                textLayer.setIslamic(true);
                int solidColor = motionView.getSelectedTemplate().getSolidColor();
                // Contrast rule used by the add paths below. Brightness comes from the centre
                // pixel of the view's copy bitmap when one exists, otherwise from the solid
                // colour. A value up to 95 gives white text, unless the solid colour is 16777215
                // (0xFFFFFF). Anything brighter gives black.
                int brightness = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (brightness <= 95 && solidColor != 16777215) {
                    textLayer.getFont().setColor("#ffffff");
                } else {
                    textLayer.getFont().setColor("#000000");
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextEntity entity = new TextEntity(textLayer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        // Width is measured once at 0.3. Only one fixed replacement size is tried,
                        // with no loop.
                        if (entity.calculWidth(textLayer) > motionView.getmWidth() * 0.5f) {
                            entity.getLayer().getFont().setSize(0.081223816f);
                        }
                        entity.updateEntity();
                        motionView.addEntityAndPositionNoSelectRandom(entity);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private String id_workspace;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback = new SocialBtnTemplateAdabters.ISocialTemplateCallback() {
        // The interface declares its own toBack, so the activity's method has to be called through
        // NewStudioActivity.this.
        @Override
        public void toBack() {
            if (motionView != null) {
                NewStudioActivity.this.toBack();
            }
        }

        // Social label layers go to the text dialog first and become entities in
        // onTextLayerCallback. Plain text layers get placeholder text, a fixed size and language
        // tag "a". With isNew a fresh entity is added. Otherwise the last entity in the list has
        // its layer replaced and keeps its position.
        @Override
        public void onSocialTemplateSelected(Layer layer, boolean isNew) {
            if (layer instanceof SocialLabelLayer) {
                startTextEntityEditing(layer);
            }
            if (layer instanceof TextLayer) {
                TextLayer text = ((TextLayer) layer);
                text.setText(mResources.getString(R.string.double_tab_here));
                text.getFont().setSize(0.089424044f);
                text.getFont().setLangFont("a");
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNew) {
                            if (Utils.isProbablyLArabic(text.getText())) text.setArabic(true);
                            TextEntity textEntity = new TextEntity(text, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, (Drawable) null);
                            // Layers styled with an outline or a text background keep their own
                            // colours. Only plain layers get the contrast colour.
                            if (layer.getFont().getOutline() == null && text.getFont().getBgText() == null) {
                                int solidColor = motionView.getSelectedTemplate().getSolidColor();
                                int brightness = 0;
                                if (motionView.getmCopyBitmap() != null) {
                                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                                    brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                } else {
                                    brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                }
                                if (brightness <= 95 && solidColor != 16777215) {
                                    text.getFont().setColor("#ffffff");
                                } else {
                                    text.getFont().setColor("#000000");
                                }
                            }
                            Point point = textEntity.dimension(text);
                            int width = point.x;
                            int height = point.y;
                            // Shrinks the font in 0.008 steps until both sides fit a square of
                            // 63.8% of the smaller canvas side, or until isDecreaseSize refuses
                            // another step. On a 1080 x 1920 canvas the limit is 689 px.
                            int inSize = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.638f);
                            while (width > inSize || height > inSize) {
                                if (!textEntity.getLayer().getFont().isDecreaseSize(0.008f)) {
                                    break;
                                }
                                point = textEntity.dimension(text);
                                width = point.x;
                                height = point.y;
                            }

                            textEntity.updateEntity();
                            motionView.addEntityAndPositionNoSelect(textEntity, true);
                            motionView.invalidate();
                        } else {
                            // The replace path restyles the top entity, the last in the list. An
                            // empty list, or a top entity that is not text, changes nothing.
                            int index = motionView.getSelectedTemplate().getMotionEntityList().size() - 1;
                            if (index < 0) return;
                            MotionEntity first = motionView.getSelectedTemplate().getMotionEntityList().get(index).first;
                            if (first instanceof TextEntity) {
                                TextEntity textEntity = ((TextEntity) first);
                                // The new layer takes over the old position before it replaces the
                                // layer, and is moved to the canvas centre after it has been
                                // measured.
                                text.setX(textEntity.getLayer().getX());
                                text.setY(textEntity.getLayer().getY());
                                textEntity.changeLayer(text);
                                textEntity.getLayer().setFinalText(textEntity.getLayer().getText());
                                textEntity.getLayer().setLastText(textEntity.getLayer().getText());
                                if (Utils.isProbablyLArabic(text.getText())) text.setArabic(true);
                                Point point = textEntity.dimension(text);
                                int width = point.x;
                                int height = point.y;
                                int inSize = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.638f);
                                while (width > inSize || height > inSize) {
                                    if (!textEntity.getLayer().getFont().isDecreaseSize(0.008f)) {
                                        break;
                                    }
                                    point = textEntity.dimension(text);
                                    width = point.x;
                                    height = point.y;
                                }
                                if (layer.getFont().getOutline() == null && text.getFont().getBgText() == null) {
                                    int solidColor = motionView.getSelectedTemplate().getSolidColor();
                                    int brightness = 0;
                                    if (motionView.getmCopyBitmap() != null) {
                                        int x = motionView.getmCopyBitmap().getWidth() / 2;
                                        int y = motionView.getmCopyBitmap().getHeight() / 2;
                                        brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                    } else {
                                        brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                    }
                                    if (brightness <= 95 && solidColor != 16777215) {
                                        text.getFont().setColor("#ffffff");
                                    } else {
                                        text.getFont().setColor("#000000");
                                    }
                                }
                                textEntity.updateEntity();
                                textEntity.moveToCanvasCenter();
                                motionView.invalidate();
                            }
                        }
                    }
                });


            }
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }
    };
    /**
     * Callback for the add-data panel. It places images, shapes, Islamic glyphs and surah names on
     * the canvas and starts uploads and searches.
     */
    private ProDataFragment.IProImageCallback iImageCallback = new ProDataFragment.IProImageCallback() {
        // Loads the picked image with its larger side up to the larger canvas side, then adds it
        // at 40% scale at a random spot without selecting it. A failed load adds nothing.
        @Override
        public void onAddImg(Uri uri) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        int side = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, side, side, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                Layer layer = new Layer();
                                layer.setReqW(1f);
                                layer.setReqH(1f);
                                layer.setScale(0.4f);
                                ImageEntity entity = new ImageEntity(layer, resizeBitmap, motionView.getmWidth(), motionView.getmHeight(), uri);
                                motionView.addEntityAndPositionNoSelectRandom(entity);

                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBack() {
            toBack();
        }

        // Saves the work and sets isStopSave through saveWhenUploadFromBg(80). 80 is neither 96
        // nor GET_TEXTURE, so no entity index is stored. The font provider goes to the search
        // screen through Common.FONT_PROFIDER. Every result path clears isStopSave again.
        @Override
        public void toSearchSuraName() {
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this, SearchSurahNameAct.class);
            Common.FONT_PROFIDER = mFontProvider;
            activityLauncher.launch(intent, (result) -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        Common.FONT_PROFIDER = null;
                        setStopSave(false);
                        ItemQuranSearch item = (ItemQuranSearch) data.getSerializableExtra("item");
                        if (item == null) return;
                        // The index is zero-padded to three digits: 7 becomes "007 Sura", 42
                        // becomes "042 Sura", and 114 stays "114 Sura". The text goes through
                        // onAddIslam with the surah-name font.
                        if (item.getSurahIndex() < 10) {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem("00" + item.getSurahIndex() + " Sura", "i_sura_names"));
                        } else if (item.getSurahIndex() < 100) {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem("0" + item.getSurahIndex() + " Sura", "i_sura_names"));
                        } else {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem(item.getSurahIndex() + " Sura", "i_sura_names"));
                        }

                        // The panel closes after a successful pick.
                        changeMenu(DEFAULT_MENU);
                    } catch (Exception e) {
                        // Errors and cancelled searches clear the stop-save flag as well.
                        setStopSave(false);
                    }
                } else {
                    setStopSave(false);
                }
            });
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.idea_desing_thu_ytb);
        }

        // Like onAddIslam, but the entity is added through addEntityNoInvalid and TEXT_SETUP
        // opens. The redraw is skipped when zoomOnAddEnity has already reset the zoom.
        @Override
        public void onAddSuraName(String sura) {
            try {
                TextLayer layer = new TextLayer();
                layer.setText(sura + " Sura");
                layer.setFont(new Font());
                layer.getFont().setTypeface("i_sura_names", "i");
                layer.getFont().setSize(0.3f);
                layer.setIslamic(true);


                int solidColor = motionView.getSelectedTemplate().getSolidColor();
                int brightness = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (brightness <= 95 && solidColor != 16777215) {
                    layer.getFont().setColor("#ffffff");
                } else {
                    layer.getFont().setColor("#000000");
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        if (entity.calculWidth(layer) > motionView.getmWidth() * 0.5f) {
                            entity.getLayer().getFont().setSize(0.081223816f);
                        }
                        entity.updateEntity();
                        motionView.addEntityNoInvalid(entity);
                        if (!zoomOnAddEnity()) {
                            motionView.invalidate();
                        }
                        changeMenu(MenuStudio.TEXT_SETUP);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Loads the shape at full canvas size and uses its centre pixel as the fill colour.
        // OutOfMemoryError while building the entity is caught and nothing is added.
        @Override
        public void onAddShape(int shape, boolean isSticker) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = (int) (motionView.getmWidth() * 1.0f);
                        int height = (int) (motionView.getmHeight() * 1.0f);
                        LoaderBitmap.start(NewStudioActivity.this, width, height, shape, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                try {
                                    int color = resizeBitmap.getPixel(resizeBitmap.getWidth() / 2, resizeBitmap.getHeight() / 2);
                                    // A shape whose centre is one of the two test greys turns
                                    // black on a background brighter than 95. Brightness is taken
                                    // from the overlay first (its gradient's first colour, or its
                                    // solid colour), then from the copy bitmap's centre, then from
                                    // the solid colour.
                                    if (color == COLOR_TEST1 || color == COLOR_TEST2) {
                                        int brightness = 0;
                                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ? Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) : motionView.getSelectedTemplate().getOverlayModel().getSolid();
                                            brightness = Utils.brightness(solid);
                                        } else if (motionView.getmCopyBitmap() != null) {
                                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                                            brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                        } else {
                                            brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                        }

                                        if (brightness > 95) {
                                            color = Color.BLACK;
                                        }
                                    }
                                    // A fully transparent centre is replaced by a fixed fallback
                                    // colour.
                                    if (color == Color.TRANSPARENT) {
                                        color = -14540770;
                                    }
                                    ShapesAttribues attribues = new ShapesAttribues();
                                    attribues.setmFillColor(new FillColor(Utils.getHexColor(color)));
                                    Layer layer = new Layer();
                                    layer.setReqW(1f);
                                    layer.setReqH(1f);
                                    layer.setScale(0.4f);
                                    ShapesEntity entity = new ShapesEntity(layer, resizeBitmap, motionView.getmWidth(), motionView.getmHeight(), shape, attribues);
                                    motionView.addEntityAndPositionNoSelectRandom(entity);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same flow as onAdd in iIslamCallback, except that the typeface is set with the "i"
        // language tag.
        @Override
        public void onAddIslam(DataFontAdabters.IslamItem item) {
            try {
                TextLayer layer = new TextLayer();
                layer.setText(item.getS());
                layer.setFont(new Font());
                layer.getFont().setTypeface(item.getFont(), "i");
                layer.getFont().setSize(0.3f);
                layer.setIslamic(true);


                int solidColor = motionView.getSelectedTemplate().getSolidColor();
                int brightness = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (brightness <= 95 && solidColor != 16777215) {
                    layer.getFont().setColor("#ffffff");
                } else {
                    layer.getFont().setColor("#000000");
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        if (entity.calculWidth(layer) > motionView.getmWidth() * 0.5f) {
                            entity.getLayer().getFont().setSize(0.081223816f);
                        }
                        entity.updateEntity();
                        motionView.addEntityAndPositionNoSelectRandom(entity);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same as the uri variant, but the image comes from a resource id and is loaded at the
        // canvas width and height.
        @Override
        public void onAddImg(int id_img, boolean isSticker) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {

                        int width = (int) (motionView.getmWidth() * 1.0f);
                        int height = (int) (motionView.getmHeight() * 1.0f);
                        LoaderBitmap.start(NewStudioActivity.this, width, height, id_img, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                Layer layer = new Layer();
                                layer.setReqW(1f);
                                layer.setReqH(1f);
                                layer.setScale(0.4f);
                                ImageEntity entity = new ImageEntity(layer, resizeBitmap, motionView.getmWidth(), motionView.getmHeight(), id_img);
                                motionView.addEntityAndPositionNoSelectRandom(entity);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Copies type, thumbnail, size and outline from the catalogue item. A fill is set only
        // when the item has a colour. The layer starts at scale 1 instead of 0.4.
        @Override
        public void onAddShape(GeometrieItem shape, boolean isSticker) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ShapesAttribues attribues = new ShapesAttribues();

                        if (shape.getColor() != null) {
                            FillColor fillColor = new FillColor(shape.getColor());
                            attribues.setmFillColor(fillColor);
                        }
                        attribues.setTypeShape(shape.getType());
                        attribues.setTumbnail(shape.getImg());
                        attribues.setW(shape.getW());
                        attribues.setH(shape.getH());
                        attribues.setmOutlineColor(shape.getOutlineColor());
                        Layer layer = new Layer();
                        layer.setScale(1f);
                        GeometrieEntity geometrieEntity = new GeometrieEntity(layer, motionView.getmWidth(), motionView.getmHeight(), attribues);
                        motionView.addEntityAndPositionNoSelectRandom(geometrieEntity);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // typeUpload 0 lets onRequestPermissionsResult restart the multi-image pick when the
        // permission prompt interrupts it.
        @Override
        public void onUpload() {
            typeUpload = 0;
            if (checkPermissionImg()) {
                pickImageFromGallery(SELECT_IMAGE_FROM_GALLERY_CALLBACK);
            }

        }
    };
    /**
     * Set just before each gallery pick, and -1 until the first one.
     *
     * Chooses the pick type when a granted permission resumes the upload.
     */
    private int typeUpload = -1;
    private ImageNestRvFragment.IOuterCallback iReturnToOuterCallback = new ImageNestRvFragment.IOuterCallback() {
        // Return callback for image lists. It switches the add-image panel to its fragment 1.
        @Override
        public void onShow(ModelOuterRvImage item, int position) {
            if (FragmentAddImage.instance != null) {
                FragmentAddImage.instance.switchFragment(FragmentAddImage.instance.getFragment(1));
            }
        }
    };
    private ImageNestRvFragment.IOuterCallback iOuterCallback = new ImageNestRvFragment.IOuterCallback() {
        @Override
        public void onShow(ModelOuterRvImage item, int position) {

        }
    };
    /**
     * Callback for the frame and border panels. Picker colours for borders come back through
     * motionViewCallback.onPickerColor.
     */
    private FrameFragment.IFrameCallback iFrameCallback = new FrameFragment.IFrameCallback() {
        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_2);
        }

        // gonePickerColor's result is inverted: the canvas is redrawn only when that call returned
        // false. The panel then closes.
        @Override
        public void onCancel() {
            boolean isGone = !motionView.gonePickerColor();
            if (isGone) {
                motionView.invalidate();
            }
            toBack();
        }

        @Override
        public void onDone() {
            motionView.gonePickerColor();
            toBack();

        }

        // Errors while hiding the picker or redrawing are ignored.
        @Override
        public void onUpdate() {
            try {
                motionView.gonePickerColor();
                motionView.invalidate();
            } catch (Exception e) {

            }

        }

        @Override
        public void onPicker(PickerColorType type) {
            motionView.showPickerColor(iFrameCallback, null, type);
        }
    };
    private TextEditorDialogFragment.OnTextLayerCallback onTextLayerCallback = new TextEditorDialogFragment.OnTextLayerCallback() {
        // Two modes. A null entity means a new layer from the dialog or from the add-text flow,
        // and it is turned into an entity. A non-null entity means edited text for that entity,
        // applied only when the text actually changed.
        @Override
        public void onDone(final String text, Layer layer, MotionEntity entity) {
            if (entity == null) {
                layer.setText(text);
                if (layer instanceof SocialLabelLayer) {
                    SocialLabelLayer labelLayer = ((SocialLabelLayer) layer);
                    Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(), labelLayer.getId_icon());
                    if (Utils.isProbablyLArabic(labelLayer.getText())) labelLayer.setArabic(true);
                    SocialLabelEntity labelEntity = new SocialLabelEntity(labelLayer, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, drawable);
                    Point point = labelEntity.dimension(labelLayer);
                    int width = point.x;
                    int height = point.y;
                    // Social labels shrink in 0.008 steps to fit 85% of the smaller canvas side,
                    // which is 918 px on a 1080 x 1920 canvas.
                    int size = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.85f);
                    while (width > size || height > size) {
                        if (!labelEntity.getLayer().getFont().isDecreaseSize(0.008f)) {
                            break;
                        }
                        point = labelEntity.dimension(labelLayer);
                        width = point.x;
                        height = point.y;
                    }

                    labelEntity.updateEntity();
                    motionView.addEntityAndPosition(labelEntity);
                    changeMenu(MenuStudio.TEXT_SETUP);
                }
                if (layer instanceof TextLayer) {
                    TextLayer textLayer = ((TextLayer) layer);
                    // Text entities are built in a posted runnable, so the layer refresh below
                    // runs before the new entity is added. The runnable opens TEXT_SETUP itself.
                    motionView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isProbablyLArabic(textLayer.getText())) textLayer.setArabic(true);
                            TextEntity textEntity = new TextEntity(textLayer, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, (Drawable) null);
                            Point point = textEntity.dimension(textLayer);
                            int width = point.x;
                            int height = point.y;
                            int size = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.85f);
                            while (width > size || height > size) {
                                if (!textEntity.getLayer().getFont().isDecreaseSize(0.008f)) {
                                    break;
                                }
                                point = textEntity.dimension(textLayer);
                                width = point.x;
                                height = point.y;
                            }

                            textEntity.updateEntity();
                            motionView.addEntityAndPosition(textEntity);
                            changeMenu(MenuStudio.TEXT_SETUP);


                        }
                    });
                }
                updateLayerFragment();
            } else {
                if (entity instanceof TextEntity) {
                    TextEntity textEntity = ((TextEntity) entity);
                    TextLayer textLayer = textEntity.getLayer();
                    // Identical text does nothing, not even a panel switch.
                    if (!text.equals(textLayer.getText())) {
                        textLayer.setArabic(Utils.isProbablyLArabic(text));
                        textLayer.setText(text);
                        textEntity.setfinalText();
                        textEntity.getLayer().setLastText(text);
                        textLayer.setModified(true);
                        // The centre is taken before the text changes so the resized entity can be
                        // moved back around it.
                        PointF center = textEntity.absoluteCenter();
                        int width = textEntity.getWidth();
                        Point point = textEntity.dimension(textLayer);
                        // If the new text is wider than the entity, scaling and clipping are reset
                        // to zero and the entity takes its natural size.
                        if (point.x > width) {
                            textLayer.setScale(false);
                            textLayer.setClipHorizontal(0.0f);
                            textLayer.setExactWidth(0.0f);
                            textLayer.setClipVertical(0.0f);
                        }
                        textEntity.updateEntity();
                        if (center != null) {
                            textEntity.moveToEntityCenter(center, textEntity.getWidth(), textEntity.getHeight());
                        }
                        motionView.invalidate();
                        if (EditTextFragment.instance != null) EditTextFragment.instance.updateSize();
                        changeMenu(MenuStudio.TEXT_SETUP);
                        updateLayerFragment();

                    }
                }
                if (entity instanceof FollowEntity) {
                    FollowEntity followEntity = ((FollowEntity) entity);
                    FollowLayer followLayer = followEntity.getLayer();
                    if (!text.equals(followLayer.getText())) {
                        followLayer.setArabic(Utils.isProbablyLArabic(text));
                        // For follow entities, the item open in EditTextFollowFragment is renamed
                        // as well. -1 means no item is open.
                        int index = -1;
                        if (EditTextFollowFragment.instance != null) {
                            index = EditTextFollowFragment.instance.getIndexItem();
                        }
                        if (index != -1) {
                            followLayer.getFollowModel().get(index).setName(text);
                        }
                        followLayer.setText(text);
                        followEntity.setfinalText();
                        followEntity.getLayer().setLastText(text);
                        followLayer.setModified(true);
                        PointF center = followEntity.absoluteCenter();
                        int width = followEntity.getWidth();
                        Point point = followEntity.dimension(followEntity.getLayer());
                        if (point.x > width) {
                            followLayer.setScale(false);
                            followLayer.setClipHorizontal(0.0f);
                            followLayer.setExactWidth(0.0f);
                            followLayer.setClipVertical(0.0f);
                        }
                        followEntity.updateEntity();
                        if (center != null) {
                            followEntity.moveToEntityCenter(center, followEntity.getWidth(), followEntity.getHeight());
                        }
                        motionView.invalidate();
                        changeMenu(MenuStudio.EDIT_FOLLOW);
                        updateLayerFragment();
                    }
                }
                if (entity instanceof SocialLabelEntity) {
                    SocialLabelEntity label = ((SocialLabelEntity) entity);
                    SocialLabelLayer labelLayer = label.getLayer();
                    if (!text.equals(labelLayer.getText())) {
                        labelLayer.setArabic(Utils.isProbablyLArabic(text));
                        labelLayer.setText(text);
                        labelLayer.setClipVertical(0.0f);
                        labelLayer.setClipHorizontal(0.0f);
                        label.updateEntity();
                        motionView.invalidate();
                        changeMenu(MenuStudio.TEXT_SETUP);
                        updateLayerFragment();
                    }
                }
            }


        }
    };
    /**
     * Callback for the image, shape and geometry editor panels.
     */
    private ImageSettupFragment.IImageSetup iImageSetup = new ImageSettupFragment.IImageSetup() {



        // The image entity and the current template go to the brush screen through static Common
        // fields. The canvas is redrawn only on RESULT_OK, but isStopSave is cleared on every
        // result.
        @Override
        public void toBrush(ImageEntity imageEntity) {
            Intent intent = new Intent(NewStudioActivity.this, TachkilBrushColorAct.class);
            Common.IMAGE_ENTITY = imageEntity;
            Common.CURRENT_TEMPLATE = motionView.getSelectedTemplate();
            activityLauncher.launch(intent, (result) -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (motionView != null) {
                        motionView.invalidate();
                    }
                }
                setStopSave(false);
            });

        }

        @Override
        public void onPickerColor(MInterface mInterface) {
            if (motionView != null) {
                motionView.showPickerColor(mInterface, null, null);
            }
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_cart);
        }

        // Sets the layer scale to 1 and redraws.
        @Override
        public void toFullscreen(MotionEntity entity) {
            entity.getLayer().setScale(1f);
            motionView.invalidate();
        }

        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }

        // Hides the picker, clears the selection and the remembered entity and tab, then closes
        // the panel.
        @Override
        public void onBack() {
            motionView.gonePickerColor();
            motionView.unselectEntity();
            if(motionView != null){
                motionView.saveLastEntity(null, null);
            }
            toBack();
        }

        @Override
        public void onProgress(boolean change) {
            if (change) {
                motionView.onProgress();
            } else motionView.goneProgress();
        }

        @Override
        public void onEditImg() {
            toFilterEdit(false);
        }

        @Override
        public void onGoneSelected() {
            if (motionView != null) {
                motionView.onSelectMove();
            }
        }

        @Override
        public void onVisibleSelected() {
            if (motionView != null) {
                motionView.onSelectUp();
                motionView.invalidate();
            }
        }

        // The picker type is also stored on the picker entity. motionViewCallback.onPickerColor
        // reads it to decide which property the picked colour changes.
        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            motionView.showPickerColor(iImageSetup, entity, type);
            motionView.getPickerColorEntity().setPickerColorType(type);
        }

        @Override
        public void onChangeImg() {
            pickImageFromGallery(CHANGE_IMAGE_FROM_GALLERY_CALLBACK);
        }

        // Sends the entity's original uri and its position in the list to CropActivity through
        // toCropImgEntity, which saves and finishes this screen.
        @Override
        public void crop(ImageEntity entity) {
            int index = motionView.getIndexOfEntity(entity);
            toCropImgEntity(entity.getUriOriginal(), index);
        }

        @Override
        public void onCutImg() {
            toCutOut(false);
        }

        // A null action is a plain redraw. Any other action goes to addStack together with the
        // entity. Hand-move zoom is switched off in both cases.
        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            try {
                motionView.gonePickerColor();
                if (motionView != null) {
                    if (action == null) {
                        motionView.invalidate();
                    } else {
                        motionView.addStack(entity, action);
                    }
                }
                disableHandMove();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same -1 protocol as the follow callback. Copies are made for image, shape and geometry
        // entities at the given fractions. An OutOfMemoryError while copying is swallowed and
        // nothing is added.
        @Override
        public void onDuplicate(MotionEntity motionEntity,float x,float y) {
                if (x == -1f || y ==-1f){
                    if(motionViewCallback == null)return;
                    motionViewCallback.onDuplicate(motionEntity);
                    return;
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (motionEntity instanceof ImageEntity) {
                                ImageEntity image = ((ImageEntity) motionEntity).duplicate();
                                image.getLayer().setX(x);
                                image.getLayer().setY(y);
                                motionView.addEntityDuplicate(image);
                            }
                            if (motionEntity instanceof ShapesEntity) {
                                ShapesEntity shape = ((ShapesEntity) motionEntity).duplicate();
                                shape.getLayer().setX(x);
                                shape.getLayer().setY(y);
                                motionView.addEntityDuplicate(shape);
                            }
                            if (motionEntity instanceof GeometrieEntity) {
                                GeometrieEntity shape = ((GeometrieEntity) motionEntity).duplicate();
                                shape.getLayer().setX(x);
                                shape.getLayer().setY(y);
                                motionView.addEntityDuplicate(shape);
                            }
                        }catch (OutOfMemoryError e){

                        }

                    }
            });
            updateLayerFragment();
        }

        @Override
        public void onMoveToBack(MotionEntity entity) {
            motionView.moveEntityToBack(entity);
            updateLayerFragment();
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            motionView.bringLayerToFront(entity);
            updateLayerFragment();
        }

        // Deletes the entity, closes the panel and refreshes the layer list.
        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }
    };
    private EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup = new EditGeometrieFragment.IGeomtrieSetup() {


        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_cart);
        }

        // Pattern bitmaps are loaded 20% larger than the larger canvas side, 2304 px square on a
        // 1080 x 1920 canvas. They are set on the entity and redrawn through onUpdate with a null
        // action.
        @Override
        public void onBlendingImg(int res, GeometrieEntity entity) {
            int size = (int) (Math.max(motionView.getmWidth(), motionView.getmHeight()) * 1.2f);

            LoaderBitmap.start(NewStudioActivity.this, size, size, res, new LoaderBitmap.ILoadBitmap() {
                @Override
                public void onBitmapLoad(Bitmap resizeBitmap) {
                    if (resizeBitmap == null) return;
                    entity.setPattern(resizeBitmap);
                    iGeomtrieSetup.onUpdate(entity, null);
                }
            });
        }

        @Override
        public void onBack() {
            toBack();
        }

        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }

        @Override
        public void onProgress(boolean change) {
            if (change) {
                motionView.onProgress();
            } else motionView.goneProgress();
        }

        @Override
        public void onGoneSelected() {
            if (motionView != null) {
                motionView.onSelectMove();
            }
        }

        @Override
        public void onVisibleSelected() {
            if (motionView != null) {
                motionView.onSelectUp();
                motionView.invalidate();
            }
        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            motionView.showPickerColor(iGeomtrieSetup, entity, type);
            motionView.getPickerColorEntity().setPickerColorType(type);
        }

        @Override
        public void onChangeImg() {
            pickImageFromGallery(CHANGE_IMAGE_FROM_GALLERY_CALLBACK);
        }

        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            try {
                motionView.gonePickerColor();
                if (motionView != null) {
                    if (action == null) {
                        motionView.invalidate();
                    } else {
                        motionView.addStack(entity, action);
                    }
                }
                disableHandMove();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same duplication logic as in iImageSetup, without the OutOfMemoryError guard.
        @Override
        public void onDuplicate(MotionEntity motionEntity,float x,float y) {
                if (x == -1f || y ==-1f){
                    if(motionViewCallback == null)return;
                    motionViewCallback.onDuplicate(motionEntity);
                    return;
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (motionEntity instanceof ImageEntity) {
                            ImageEntity image = ((ImageEntity) motionEntity).duplicate();
                            image.getLayer().setX(x);
                            image.getLayer().setY(y);
                            motionView.addEntityDuplicate(image);
                        }
                        if (motionEntity instanceof ShapesEntity) {
                            ShapesEntity shape = ((ShapesEntity) motionEntity).duplicate();
                            shape.getLayer().setX(x);
                            shape.getLayer().setY(y);
                            motionView.addEntityDuplicate(shape);
                        }
                        if (motionEntity instanceof GeometrieEntity) {
                            GeometrieEntity shape = ((GeometrieEntity) motionEntity).duplicate();
                            shape.getLayer().setX(x);
                            shape.getLayer().setY(y);
                            motionView.addEntityDuplicate(shape);
                        }
                    }
                });
            updateLayerFragment();
        }

        @Override
        public void onMoveToBack(MotionEntity entity) {
            motionView.moveEntityToBack(entity);
            updateLayerFragment();
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            motionView.bringLayerToFront(entity);
            updateLayerFragment();
        }

        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }
    };
    private SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback = new SearchQuranDialogFragment.ISearchQuranCallback() {
        // Works only while QuranFragment is showing. The found verse is added to it, and an open
        // search dialog is dismissed. Without the fragment the item is dropped.
        @Override
        public void onSearch(ItemQuranSearch item) {
            if (QuranFragment.instance != null){
                QuranFragment.instance.add(item);
                if (SearchQuranDialogFragment.instance != null){
                    SearchQuranDialogFragment.instance.dismiss();
                }
            }
        }
    };
    private QuranFragment.IQuranCallback iQuranCallback = new QuranFragment.IQuranCallback() {
        // Saves first, which sets isStopSave, then launches SearchQuranActivity. The returned item
        // goes through iSearchQuranCallback. isStopSave is cleared on every path.
        @Override
        public void onSearch() {
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this,SearchQuranActivity.class);
            activityLauncher.launch(intent,(result)->{
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        ItemQuranSearch item = (ItemQuranSearch) data.getSerializableExtra("item");
                        iSearchQuranCallback.onSearch(item);
                        setStopSave(false);
                    } catch (Exception e) {
                        setStopSave(false);
                    }
                } else {
                    setStopSave(false);
                }
            });
        }
        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.idea_desing_6);
        }

        // With an existing entity, the new verse text replaces the old one unless they are
        // identical. The spans are appended to the entity's list, the font shrinks to fit 85% of
        // the smaller side, and the entity moves to 50% across and 40% down. Without an entity, a
        // new verse entity is built.
        @Override
        public void addQuran(String quran, TextEntity textEntity, List<MSpannable> listSpan,int id_quran) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(quran))return;
                        textEntity.getLayer().setText(quran);
                        textEntity.getLayer().setSpannableQuranSize(listSpan.size());
                        textEntity.getLayer().setQuran(true);
                        textEntity.getmSpannable().addAll(listSpan);
                        Point point = textEntity.dimension(textEntity.getLayer());
                        int width = point.x;
                        int height = point.y;
                        int size = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.85f);
                        while (width > size || height > size) {
                            if (!textEntity.getLayer().getFont().isDecreaseSize(0.008f)) {
                                break;
                            }
                            point = textEntity.dimension(textEntity.getLayer());
                            width = point.x;
                            height = point.y;
                        }
                        textEntity.updateEntity();
                        textEntity.moveToCanvas(0.5f, 0.4f);
                    } else {


                        TextLayer layer = new TextLayer();
                        layer.setModified(true);
                        layer.setSpannableQuranSize(listSpan.size());
                        layer.getmSpannable().addAll(listSpan);
                        layer.setQuran(true);
                        layer.setClipHorizontal(0.1f);
                        layer.setClipVertical(0.085185185f);
                        layer.setText(quran);
                        Font font = new Font();
                        // The typeface name depends on isSubscribe.
                        font.setTypeface(isSubscribe ? "المجد" : "خط حفص");
                        layer.setFont(font);
                        layer.getFont().setLangFont("q");
                        // A Quran colour saved in ActPreferences takes precedence. Without one,
                        // the contrast rule applies, with the overlay checked before the copy
                        // bitmap as in onAddShape.
                        Gradient gradient = ActPreferences.getColorQuran(NewStudioActivity.this);
                        if (gradient != null) {
                            layer.getFont().setGradient(gradient);
                        } else {
                            int solidColor = motionView.getSelectedTemplate().getSolidColor();
                            int brightness = 0;
                            if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                                int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                        Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                        motionView.getSelectedTemplate().getOverlayModel().getSolid();
                                brightness = Utils.brightness(solid);
                            } else if (motionView.getmCopyBitmap() != null) {
                                int x = motionView.getmCopyBitmap().getWidth() / 2;
                                int y = motionView.getmCopyBitmap().getHeight() / 2;
                                brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                            } else {
                                brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                            }
                            if (brightness <= 95 && solidColor != 16777215) {
                                layer.getFont().setColor("#ffffff");
                            } else {
                                layer.getFont().setColor("#000000");
                            }
                        }
                        layer.getFont().setSize(0.066f);
                        layer.setArabic(true);

                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        layer.setId_vector(id_quran);
                        // -1 marks a verse without a vector icon. Any other id is loaded as a
                        // VectorDrawable and set on the entity.
                        if(id_quran != -1){
                            entity.setVectorDrawable((VectorDrawable) ContextCompat.getDrawable(NewStudioActivity.this,id_quran));
                        }
                        entity.updateEntity();

                        // On a 1000 px tall canvas the cap is 400 px. An entity 500 px tall at
                        // size 0.066 gets size 400 × 0.066 / 500 = 0.0528, and is then measured
                        // again.
                        int inHeigh = (int) (motionView.getmHeight() * MAX_H_QURAN);
                        if (entity.getHeight() >= inHeigh) {
                            float calSize = (inHeigh * entity.getLayer().getFont().getSize()) / entity.getHeight();
                            entity.getLayer().getFont().setSize(calSize);
                            entity.updateEntity();
                        }
                        entity.moveToCanvas(0.5f, 0.4f);
                        motionView.addEntityNoInvalid(entity);
                        // The new entity is also handed to the open AddQuranFragment so the panel
                        // can track it.
                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addQuran(entity);
                        }
                    }
                }
            });

        }

        // Runs only while the canvas callback exists. The posted work redraws unless the zoom was
        // just reset, then opens the text panel.
        @Override
        public void onDone() {
            if (motionViewCallback != null) {
             motionView.post(new Runnable() {
                 @Override
                 public void run() {
                     if (!zoomOnAddEnity()) {
                         motionView.invalidate();
                     }
                     changeMenu(MenuStudio.TEXT_SETUP);
                 }
             });
            }
        }

        // Shows the verse-count limit message. Nothing happens before the localised resources
        // exist.
        @Override
        public void onErrorLimitation() {
            if(mResources == null)return;
            showSnackbar(mResources.getString(R.string.limitation_aya));
        }

        // Translations use the Lato typeface at size 0.0223. A new translation at least half the
        // canvas wide gets a horizontal clip of -0.4. A narrower one is capped at MAX_H_QURAN of
        // the height instead. New translations sit at 62% down, and existing ones are moved to
        // 55%.
        @Override
        public void addTranslation(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        textEntity.moveToCanvas(0.5f, 0.55f);
                    } else {
                        TextLayer translation = new TextLayer();
                        translation.setModified(true);
                        translation.setText(text);
                        Font fontTranslation = new Font();
                        fontTranslation.setTypeface("Lato");
                        translation.setFont(fontTranslation);
                        translation.getFont().setLangFont("e");
                        int solidColor = motionView.getSelectedTemplate().getSolidColor();
                        int brightness = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            brightness = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (brightness <= 95 && solidColor != 16777215) {
                            translation.getFont().setColor("#ffffff");
                        } else {
                            translation.getFont().setColor("#000000");
                        }
                        translation.getFont().setSize(0.0223f);
                        translation.setClipVertical(0.085185185f);


                        TextEntity entity = new TextEntity(translation, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        entity.updateEntity();

                        int inWidth = (int) (motionView.getmWidth() * 0.5f);
                        if (entity.getWidth() >= inWidth) {
                            translation.setClipHorizontal(-0.4f);
                            entity.updateEntity();
                        } else {
                            int inHeigh = (int) (motionView.getmHeight() * MAX_H_QURAN);
                            if (entity.getHeight() >= inHeigh) {
                                float calSize = (inHeigh * entity.getLayer().getFont().getSize()) / entity.getHeight();
                                entity.getLayer().getFont().setSize(calSize);
                                entity.updateEntity();
                            }
                        }
                        entity.moveToCanvas(0.5f, 0.62f);
                        motionView.addEntityNoInvalidNoSelect(entity);

                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addTranslation(entity);
                        }
                    }
                }
            });

        }

        // Built at size 0.04 with the Arabic flag set, and placed at 20% down both when created
        // and when updated.
        @Override
        public void addBismilalah(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {

                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        textEntity.moveToCanvas(0.5f, 0.2f);
                    } else {
                        TextLayer layer = new TextLayer();
                        layer.setModified(true);
                        layer.setText(text);
                        layer.setArabic(true);
                        Font font = new Font();
                        font.setTypeface("المجد");
                        layer.setFont(font);
                        layer.getFont().setLangFont("q");
                        int solidColor = motionView.getSelectedTemplate().getSolidColor();
                        int brightness = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            brightness = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (brightness <= 95 && solidColor != 16777215) {
                            layer.getFont().setColor("#ffffff");
                        } else {
                            layer.getFont().setColor("#000000");
                        }
                        layer.getFont().setSize(0.04f);

                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        entity.updateEntity();
                        entity.moveToCanvas(0.5f, 0.2f);
                        motionView.addEntityNoInvalidNoSelect(entity);

                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addBismilah(entity);
                        }
                    }
                }
            });

        }

        // Verse reference at size 0.024, placed at 80% down. This path uses the TextEntity
        // constructor with the provider last, and calls moveToCanvas without an updateEntity
        // first.
        @Override
        public void addAyaAddress(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        textEntity.moveToCanvas(0.5f, 0.8f);
                    } else {
                        TextLayer layer = new TextLayer();
                        layer.setModified(true);
                        layer.setText(text);
                        Font font = new Font();
                        layer.setFont(font);
                        layer.setArabic(true);
                        layer.getFont().setTypeface(isSubscribe ? "المجد" : "خط حفص");
                        layer.getFont().setLangFont("q");
                        int solidColor = motionView.getSelectedTemplate().getSolidColor();
                        int brightness = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            brightness = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (brightness <= 95 && solidColor != 16777215) {
                            layer.getFont().setColor("#ffffff");
                        } else {
                            layer.getFont().setColor("#000000");
                        }
                        layer.getFont().setSize(0.024f);

                        TextEntity entity = new TextEntity(layer, motionView.getmWidth(), motionView.getmHeight(), mFontProvider);
                        entity.moveToCanvas(0.5f, 0.8f);
                        motionView.addEntityNoInvalidNoSelect(entity);
                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addAdressQuran(entity);
                        }
                    }
                }
            });
        }

        // A new entity goes to 8% down, while an existing one is moved to 20%.
        @Override
        public void addAoudhB_Allah(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        textEntity.moveToCanvas(0.5f, 0.2f);
                    } else {
                        TextLayer layer = new TextLayer();
                        layer.setModified(true);
                        layer.setText(text);
                        layer.setArabic(true);
                        Font font = new Font();
                        font.setTypeface("المصحف");
                        layer.setFont(font);
                        layer.getFont().setLangFont("q");
                        int solidColor = motionView.getSelectedTemplate().getSolidColor();
                        int brightness = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            brightness = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (brightness <= 95 && solidColor != 16777215) {
                            layer.getFont().setColor("#ffffff");
                        } else {
                            layer.getFont().setColor("#000000");
                        }
                        layer.getFont().setSize(0.024f);


                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        entity.updateEntity();
                        entity.moveToCanvas(0.5f, 0.08f);
                        motionView.addEntityNoInvalidNoSelect(entity);

                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addAoudhB_Allah(entity);
                        }
                    }
                }
            });
        }


        // Resets mMenuSelected so the QURAN menu can be chosen again through changeMenu.
        @Override
        public void onCancel() {
            mMenuSelected = DEFAULT_MENU;
        }
    };
    /**
     * Callback through which the canvas reports taps, selection, picking, duplication, export and
     * autosave. Most methods map the entity's class to a panel: TEXT_SETUP for text and social
     * labels, EDIT_IMAGE for images and shapes, EDIT_FOLLOW or EDIT_LIST_FOLLOW for follow
     * entities by their type, and EDIT_GEOMETRIE for geometry.
     */
    private MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback()  {

        // Vibration is optional; mPlayVibration stays null when init found no vibrator service.
        @Override
        public void vibration() {
            if(mPlayVibration != null){
                mPlayVibration.play();
            }
        }

        // Tells whichever size-showing panel matches the entity's kind to refresh its size
        // readout.
        @Override
        public void onSizeUpdate(MotionEntity entity) {
            if(entity instanceof TextEntity){
                if (TextFragment.instance != null){
                    TextFragment.instance.updateSize();
                }
            }
            if(entity instanceof ImageEntity || entity instanceof ShapesEntity ){
                if (ImageSettupFragment.instance != null){
                    ImageSettupFragment.instance.updateSize();
                }
            }
            if(entity instanceof GeometrieEntity){
                if(EditGeometrieFragment.instance != null){
                    EditGeometrieFragment.instance.updateSize();
                }
            }
        }

        @Override
        public void onSelectGroup() {
            changeMenu(MenuStudio.EDIT_GROUP);
        }

        // Writes the snapshot from saveTemplateOnProgress under id_workspace on a worker thread.
        // It is skipped while isStopSave is set, for example during export or while another screen
        // is open.
        @Override
        public void onAutoSave() {
            if(motionView == null || isStopSave)return;
            saveTemplateOnProgress();
            writeTemplate(id_workspace);
        }



        // Hides the zoom tool and turns hand-move off.
        @Override
        public void resetZoom() {
            goneToolZoom();
        }

        // Refreshes the rotate state shown in the rotate panel and in the basic tool panel,
        // whichever are open.
        @Override
        public void onRotate() {
            if(FragmentRotate.instance != null){
                FragmentRotate.instance.updateStatusRotate();
            }
            if(BasicToolFragment.instance != null){
                BasicToolFragment.instance.updateStatusRotate();
            }

        }

        // Any canvas move while the layer button is selected closes the layer list and resets the
        // button's look.
        @Override
        public void onMove() {
            if(btnLayer != null && btnLayer.isSelected()){
                 if(mLayerFragment != null){
                     destroyLayerFragment();
                     if (btnLayer != null) {
                         btnLayer.setSelected(false);
                         btnLayer.setBackgroundResource(R.drawable.item_search);
                     }
                     findViewById(R.id.container_layer).setVisibility(View.GONE);
                 }
            }
        }

        // Leaves zoom mode if it is active.
        @Override
        public void onDisactiveZoom() {
            if(motionView != null && motionView.isZoom()){
                motionView.setZoom(false);
            }
        }

        // Routes a colour picked on the canvas. The callback's interface tells which panel asked,
        // the entity's class tells what is changed, and the picker type stored on the picker
        // entity tells which property gets the colour. Open sub-panels are updated with the hex
        // value. Exceptions anywhere are caught and printed.
        @Override
        public void onPickerColor(MInterface iCallback, int color, MotionEntity pickedEntity) {
            try {
                if (iCallback instanceof EditFollowFragment.IEditFollow && pickedEntity instanceof FollowEntity) {
                    FollowEntity followEntity = (FollowEntity) pickedEntity;
                    if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.TEXT_FOLLOW) {
                        iEditFollowCallback.editColor(color, followEntity);
                    }
                    if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.ICON_FOLLOW) {
                        iEditFollowCallback.editIconColor(color, followEntity);

                    }
                    if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BG_FOLLOW) {
                        iEditFollowCallback.editColorBgColor(color, followEntity);
                    }
                    if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GLOW_SHADOW) {
                        if (ShadowGlowFragment.instance != null) {
                            ShadowGlowFragment.instance.updateViewColor(Utils.getHexColor(color));
                        }
                    }

                }
                // Overlay and background colours are applied through their own callback
                // interfaces, then mirrored into the pickers of their panels.
                if (iCallback instanceof OverlayFragment.IOverlayColor) {
                    ((OverlayFragment.IOverlayColor) iCallback).addColor(color);
                    if (OverlayFragment.instance != null) {
                        OverlayFragment.instance.updatePicker(Utils.getHexColor(color));
                    }

                }
                if (iCallback instanceof BackgroundFragment.IBackgroundCallback) {
                    ((BackgroundFragment.IBackgroundCallback) iCallback).onChangeBgColor(color);
                    if (ColorBackgroundFragment.instance != null) {
                        ColorBackgroundFragment.instance.updatePicker(Utils.getHexColor(color));
                    }

                }
                // Frame colours go only to the open border sub-panels. OUTER_BORDER and
                // INNER_BORDER go to the normal border, INNER_BORDER also to the one-colour
                // border, and OUTER_SHADOW to the shadow border.
                if (iCallback instanceof FrameFragment.IFrameCallback) {
                    if (NormalBorderFragment.instance != null) {
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTER_BORDER) {
                            NormalBorderFragment.instance.addColorOuter(color);
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.INNER_BORDER) {
                            NormalBorderFragment.instance.addColorInner(color);
                        }
                    }
                    if (OneColorBorderFragment.instance != null) {
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.INNER_BORDER) {
                            OneColorBorderFragment.instance.addColorInner(color);
                        }
                    }
                    if (ShadowOuterBorderFragment.instance != null) {
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTER_SHADOW) {
                            ShadowOuterBorderFragment.instance.addColor(color);
                        }
                    }

                }
                if (iCallback instanceof TextFragment.ITextCallback) {
                    if (pickedEntity instanceof TextEntity) {
                        TextEntity entity = (TextEntity) pickedEntity;
                        // action ends up as the kind of the last matching type and is passed to
                        // onUpdate. For GLOW_SHADOW and HIGHLIGHT it stays null, which makes
                        // onUpdate do a plain redraw.
                        EntityAction action = null;
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            entity.addColor(NewStudioActivity.this, Utils.getHexColor(color));
                            action = EntityAction.COLOR_TEXT;
                            if (ColorFragment.instance != null) {
                                ColorFragment.instance.updatePickerColor();
                            }

                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GLOW_SHADOW) {
                            if (ShadowGlowFragment.instance != null) {
                                ShadowGlowFragment.instance.updateViewColor(Utils.getHexColor(color));
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.TACHKIL) {
                            entity.getLayer().setColorTachkil(color);
                            action = EntityAction.COLOR_TACHKIL;
                            if (TachkilColorFragment.instance != null) {
                                TachkilColorFragment.instance.updatePickerColor(Utils.getHexColor(color));
                            }
                            if (ColorTachkilIslamFragment.instance != null) {
                                ColorTachkilIslamFragment.instance.updatePickerColor(Utils.getHexColor(color));
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTLINE) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getFont().getOutline().setGradient(new Gradient(hexColor, hexColor));
                            if (OutlineTextFragment.instance != null) {
                                OutlineTextFragment.instance.updateViewColor(hexColor);
                            }
                            action = EntityAction.COLOR_OUTLINE_TEXT;
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BACKGROUND_TEXT_FILL) {
                            String hexColor = Utils.getHexColor(color);
                            // A first span whose background colour is not -3 takes the colour
                            // directly. Otherwise, or when there are no spans, both gradient stops
                            // of the text background are set to it.
                            if (entity.getLayer().getmSpannable().size() > 0) {
                                if (entity.getLayer().getmSpannable().get(0).getColorBg() != -3) {
                                    entity.getLayer().getmSpannable().get(0).setColorBg(color);
                                }else {
                                    entity.getLayer().getFont().getBgText().getGradient().setFirstColor(hexColor);
                                    entity.getLayer().getFont().getBgText().getGradient().setSecondColor(hexColor);
                                }
                            } else {
                                entity.getLayer().getFont().getBgText().getGradient().setFirstColor(hexColor);
                                entity.getLayer().getFont().getBgText().getGradient().setSecondColor(hexColor);
                            }
                            if (BackgroundTextFragment.instance != null) {
                                BackgroundTextFragment.instance.updateViewColorFill(hexColor);
                            }
                            action = EntityAction.BG_TEXT;
                        }
                        // Highlight colour is applied only when getSpannableHighlight(false) is
                        // not -1.
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.HIGHLIGHT
                                && entity.getSpannableHighlight(false) != -1) {
                            entity.addColorHiglight(color);
                            if (HiglightTextFragment.instance != null) {
                                 HiglightTextFragment.instance.updateViewColor(color);
                            }

                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BACKGROUND_TEXT_OUTLINE) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getFont().getBgText().getOutline().setGradient(new Gradient(hexColor, hexColor));
                            action = EntityAction.BG_TEXT;
                            if (BackgroundTextFragment.instance != null) {
                                BackgroundTextFragment.instance.updateViewColorOutline(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            action = EntityAction.SHADOW_TEXT;
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(entity.getLayer().getEffect().getGradient());
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.ICON_QURAN) {
                            action = EntityAction.COLOR_TEXT;
                            if (EditIconeQuranFragment.instance != null) {
                                EditIconeQuranFragment.instance.updateColorIcon(Utils.getHexColor(color));
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.NUMBER_QURAN) {
                            action = EntityAction.COLOR_TEXT;
                            if (EditIconeQuranFragment.instance != null) {
                                EditIconeQuranFragment.instance.updateColorNumber(Utils.getHexColor(color));
                            }
                        }
                        entity.updateEntity();
                        ((TextFragment.ITextCallback) iCallback).onUpdate(entity, action);
                    }
                    // Social labels support the fill, outline, text background and shadow types,
                    // but not tachkil, highlight or the Quran icon types.
                    if (pickedEntity instanceof SocialLabelEntity) {
                        SocialLabelEntity entity = (SocialLabelEntity) pickedEntity;
                        EntityAction action = null;
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            entity.addColor(Utils.getHexColor(color));
                            action = EntityAction.COLOR_TEXT;
                            if (ColorFragment.instance != null) {
                                ColorFragment.instance.updatePickerColor();
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTLINE) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getFont().getOutline().setGradient(new Gradient(hexColor, hexColor));
                            if (OutlineTextFragment.instance != null) {
                                OutlineTextFragment.instance.updateViewColor(hexColor);
                            }
                            action = EntityAction.COLOR_OUTLINE_TEXT;
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BACKGROUND_TEXT_FILL) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getFont().getBgText().setGradient(new Gradient(hexColor, hexColor));
                            action = EntityAction.BG_TEXT;
                            if (BackgroundTextFragment.instance != null) {
                                BackgroundTextFragment.instance.updateViewColorFill(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BACKGROUND_TEXT_OUTLINE) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getFont().getBgText().getOutline().setGradient(new Gradient(hexColor, hexColor));
                            action = EntityAction.BG_TEXT;
                            if (BackgroundTextFragment.instance != null) {
                                BackgroundTextFragment.instance.updateViewColorOutline(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            String hexColor = Utils.getHexColor(color);
                            entity.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            action = EntityAction.SHADOW_TEXT;
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(entity.getLayer().getEffect().getGradient());
                            }
                        }
                        entity.updateEntity();
                        ((TextFragment.ITextCallback) iCallback).onUpdate(entity, action);
                    }
                }
                // Shapes and images are recoloured first, then rebuilt in the block below.
                if (iCallback instanceof ImageSettupFragment.IImageSetup) {
                    if (pickedEntity instanceof ShapesEntity) {
                        ShapesEntity entity = (ShapesEntity) pickedEntity;
                        String hexColor = Utils.getHexColor(color);
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.INNER_SHADOW) {
                            if (ShadowInnerFragment.instance != null) {
                                ShadowInnerFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            if (entity.getShapesAttribues().getmFillColor() == null)
                                entity.getShapesAttribues().setmFillColor(new FillColor());
                            entity.getShapesAttribues().getmFillColor().setColor_gradient(new Gradient(hexColor, hexColor));
                            if (EditSvgImgFragment.instance != null) {
                                EditSvgImgFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            pickedEntity.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(pickedEntity.getLayer().getEffect().getGradient());
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTLINE) {
                            entity.getOutline().setGradient(new Gradient(hexColor, hexColor));
                            if (OutlineImageFragment.instance != null) {
                                OutlineImageFragment.instance.updateViewColor(hexColor);
                            }
                        } else if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BORDER_IMAGE) {
                            entity.getBorderImg().setGradient(new Gradient(hexColor, hexColor));
                            if (BorderImageFragment.instance != null) {
                                BorderImageFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        // The entity is rebuilt on a worker thread while the canvas progress
                        // shows. The callback's onUpdate with LAYER, the redraw and hiding the
                        // progress happen back on the UI thread.
                        motionView.post(new Runnable() {
                            @Override
                            public void run() {
                                motionView.onProgress();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        entity.updateEntity();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((ImageSettupFragment.IImageSetup) iCallback).onUpdate(entity, EntityAction.LAYER);
                                                motionView.invalidate();
                                                motionView.goneProgress();
                                            }
                                        });
                                    }
                                }).start();

                            }
                        });

                    }
                    if (pickedEntity instanceof ImageEntity) {
                        String hexColor = Utils.getHexColor(color);
                        ImageEntity entity = (ImageEntity) pickedEntity;
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.TINT_COLOR_IMG) {
                            entity.getAdjustImg().setTintColor(color);
                            if (TintColorImageFragment.instance != null) {
                                TintColorImageFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.INNER_SHADOW) {
                            if (ShadowInnerFragment.instance != null) {
                                ShadowInnerFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GLOW_SHADOW) {
                            if (ShadowGlowFragment.instance != null) {
                                ShadowGlowFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GRADIENT_IMG) {
                            if (GradientImgFragment.instance != null) {
                                GradientImgFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        // For images, FILL and TINT_COLOR_IMG both set the tint colour.
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            entity.getAdjustImg().setTintColor(color);
                            if (TintColorImageFragment.instance != null) {
                                TintColorImageFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTLINE) {
                            entity.getOutline().setGradient(new Gradient(hexColor));
                            if (OutlineImageFragment.instance != null) {
                                OutlineImageFragment.instance.updateViewColor(hexColor);
                            }
                        } else if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BORDER_IMAGE) {
                            entity.getBorderImg().setGradient(new Gradient(hexColor));
                            if (BorderImageFragment.instance != null) {
                                BorderImageFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            pickedEntity.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(pickedEntity.getLayer().getEffect().getGradient());
                            }
                        }
                        motionView.post(new Runnable() {
                            @Override
                            public void run() {
                                motionView.onProgress();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        entity.updateEntity();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((ImageSettupFragment.IImageSetup) iCallback).onUpdate(entity, EntityAction.LAYER);
                                                motionView.invalidate();
                                                motionView.goneProgress();
                                            }
                                        });
                                    }
                                }).start();

                            }
                        });

                    }

                }
                // Geometry entities are redrawn synchronously, without a worker thread.
                if (iCallback instanceof EditGeometrieFragment.IGeomtrieSetup) {
                    if (pickedEntity instanceof GeometrieEntity) {
                        GeometrieEntity entity = (GeometrieEntity) pickedEntity;
                        String hexColor = Utils.getHexColor(color);
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GLOW_SHADOW) {
                            if (ShadowGlowFragment.instance != null) {
                                ShadowGlowFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            // Geometry fill and outline are recoloured only when they exist. The
                            // panels are updated either way.
                            if (entity.getShapesAttribues().getmFillColor() != null) {
                                entity.getShapesAttribues().getmFillColor().updateColor(hexColor);
                            }
                            if (EditFillColorShapeFragment.instance != null) {
                                EditFillColorShapeFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            pickedEntity.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(pickedEntity.getLayer().getEffect().getGradient());
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.OUTLINE) {
                            if(entity.getShapesAttribues().getmOutlineColor() != null){
                                entity.getShapesAttribues().getmOutlineColor().updateColor(hexColor);
                            }
                            if (OutlineShapeFragment.instance != null) {
                                OutlineShapeFragment.instance.updateViewColor(hexColor);
                            }
                        }

                        ((EditGeometrieFragment.IGeomtrieSetup) iCallback).onUpdate(entity, EntityAction.LAYER);
                        motionView.invalidate();
                    }

                }

                // Shows the panel and layer containers again after a text pick.
                if (iCallback instanceof TextFragment.ITextCallback || mItemTemplate instanceof ImageSettupFragment.IImageSetup) {
                    showAllContainer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Offsets the copy by 5% of the entity's scaled size, or steps back instead when the shift
        // would pass 94% of the canvas, then converts to canvas fractions. Example: width 200 at
        // scale 1.5 gives 300, and mX 100 becomes 115. That is under 940 on a 1000 px canvas.
        // Subtracting (200 - 300) × 0.5 adds 50 for 165, so x = 0.165.
        @Override
        public void onDuplicate(MotionEntity entity) {
            if (entity == null) return;
            float width = entity.getWidth() * entity.getLayer().getScaleX();
            float height = entity.getHeight() * (entity.getLayer().getScaleY());
            float next_x = entity.getmX() + (width * (0.05f));
            float next_y = entity.getmY() + (height * (0.05f));
            if (next_x > entity.getCanvasWidth() * 0.94f) next_x = entity.getmX() - (width * (0.05f));
            if (next_y > entity.getCanvasHeight() * 0.94f)next_y = entity.getmY() - (height * (0.05f));
            next_x = next_x - (entity.getWidth() - width) * 0.5f;
            next_y = next_y - (entity.getHeight() - height) * 0.5f;
            float x = next_x / entity.getCanvasWidth();
            float y = next_y / entity.getCanvasHeight();

            if (entity instanceof TextEntity || entity instanceof SocialLabelEntity){
                iTextCallback.onDuplicate(entity,x,y);
            }
            if (entity instanceof FollowEntity){
                iEditFollowCallback.onDuplicate(entity,x,y);
            }
            if (entity instanceof ImageEntity || entity instanceof ShapesEntity || entity instanceof GeometrieEntity){
                iImageSetup.onDuplicate(entity,x,y);
            }
            // Screenshot entities get 0, 0, because onDuplicateDevice adds these numbers to the
            // original position instead of using them as fractions.
            if (entity instanceof ScreenshotEntity){
                ieDitDeviceCallback.onDuplicateDevice((ScreenshotEntity) entity,0.0f,0.0f);
            }
            updateLayerFragment();

        }

        // Refreshes the layer list, then brings the open panel in line with the newly selected
        // entity. A panel of the right kind is retargeted. A panel of the wrong kind is removed
        // and the right one opened, keeping the tab name where the panel exposes one. Unless
        // fitCanvas is set, the view then zooms to the entity.
        @Override
        public void onAddEntity(boolean fitCanvas) {
            if (motionView == null) return;
            updateLayerFragment();
            MotionEntity entity = motionView.getSelectedEntity();
            if (entity instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) entity;
                // Islamic text switches the type-choice panel to TEXT_SETUP. In the split panel,
                // plain text only retargets it, while Islamic text switches to TEXT_SETUP.
                if (mCurrentFragment instanceof TextFragment && textEntity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                    if (TextFragment.instance != null) TextFragment.instance.update(textEntity);
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    if (fragment.isCommonTab()) {
                        getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                        changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                    } else {
                        changeMenu(MenuStudio.TEXT_SETUP);
                    }
                }
                if (mCurrentFragment instanceof EditTypeTextFragment) {
                    if (textEntity.getLayer().isIslamic())
                        changeMenu(MenuStudio.TEXT_SETUP);

                }
                if (mCurrentFragment instanceof SplitTextFragment) {
                    if (textEntity != ((SplitTextFragment) mCurrentFragment).getTextEntity()) {
                        if (!textEntity.getLayer().isIslamic()) {
                            if (SplitTextFragment.instance != null)
                                SplitTextFragment.instance.update(textEntity);
                        } else {
                            changeMenu(MenuStudio.TEXT_SETUP);
                        }
                    }
                }
            } else if (entity instanceof ImageEntity || entity instanceof ShapesEntity) {

                if (mCurrentFragment instanceof ImageSettupFragment && entity != ((ImageSettupFragment) mCurrentFragment).getImageEntity()) {
                    if (ImageSettupFragment.instance != null)
                        ImageSettupFragment.instance.update(entity);
                }
                if (mCurrentFragment instanceof TextFragment) {
                    TextFragment fragment = (TextFragment) mCurrentFragment;
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                    changeMenu(fragment.getTabSelect(), MenuStudio.EDIT_IMAGE);
                }
                if (mCurrentFragment instanceof EditTypeTextFragment || mCurrentFragment instanceof SplitTextFragment) {
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                    changeMenu(MenuStudio.EDIT_IMAGE);
                }
            } else if (entity instanceof SocialLabelEntity) {
                if (mCurrentFragment instanceof TextFragment) {
                    SocialLabelEntity labelEntity = (SocialLabelEntity) entity;
                    if (labelEntity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(labelEntity);
                    }
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                }

            } else if (entity instanceof FollowEntity) {
                FollowEntity followEntity = (FollowEntity) entity;
                if(mCurrentFragment instanceof EditFollowFragment){
                    // A follow panel is retargeted only when the entity's follow type suits it:
                    // list-horizontal for the icon list, any other type for the follow editor. In
                    // that case the method returns before the zoom.
                    if (followEntity != ((EditFollowFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() != FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditFollowFragment.instance.update(followEntity);
                        return;
                    }
                }else if (mCurrentFragment instanceof  EditIconListFragment){
                    if (followEntity != ((EditIconListFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditIconListFragment.instance.update(followEntity);
                        return;
                    }
                }
                // Otherwise the panel is removed, the remembered entity cleared, and the editor
                // for the entity's follow type opened.
                getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                motionView.saveLastEntity(null,null);
                if ((followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())){
                    changeMenu(MenuStudio.EDIT_LIST_FOLLOW);
                }else {
                    changeMenu(MenuStudio.EDIT_FOLLOW);
                }

            }else if (entity instanceof GeometrieEntity){
                GeometrieEntity geometrieEntity = (GeometrieEntity) entity;
                if (mCurrentFragment instanceof EditGeometrieFragment && geometrieEntity != ((EditGeometrieFragment) mCurrentFragment).getMotionEntity()) {
                    EditGeometrieFragment.instance.update(geometrieEntity);
                    return;
                }
            }
            if (!fitCanvas) zoomOnAddEnity();
        }

        // Closes the panel and refreshes the layer list after the canvas removed an entity.
        @Override
        public void onDelete() {
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }

        // Rebuilds the content after a size change. A loaded template is rebuilt through
        // loadTemplate, image data through addImageToView. Otherwise only the background is
        // redrawn.
        @Override
        public void onResize() {
            if (mItemTemplate != null) {
                loadTemplate();
            } else if (motionView.getSelectedTemplate() != null && motionView.getSelectedTemplate().getImageData() != null) {
                addImageToView();
            } else {
                motionView.updateBg();
                motionView.invalidate();
            }
        }

        // The template is snapshotted first so toShare has something to write. A null bitmap goes
        // to ShareActivity without an output file. Otherwise SaveAsynchroneTask is started from
        // the UI thread with the position and the alpha flag.
        @Override
        public void onExport(Bitmap bitmap, int position, boolean isAlpha) {
            saveTemplate();
            if (bitmap == null) {
                toShare(null);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SaveAsynchroneTask(NewStudioActivity.this, position, isAlpha,mResources).execute(bitmap);
                }
            });

        }


        // Lets the image panel refresh its scale readout after a touch ends.
        @Override
        public void onUp() {
            if(ImageSettupFragment.instance != null){
                ImageSettupFragment.instance.updateScale();
            }
        }

        @Override
        public void showTool() {
        }

        // A tap on the entity remembered by saveLastEntity reopens its panel on the remembered tab
        // and clears the memory. A tap on another entity of the open panel's kind retargets that
        // panel. Anything else opens the panel for the entity's kind.
        @Override
        public void onTapEntity(MotionEntity entity) {

            if (entity instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) entity;
                if(motionView.getLastEntitySelect() == textEntity){
                    changeMenu(motionView.getLastTabSelect(),MenuStudio.TEXT_SETUP);
                    motionView.saveLastEntity(null, null);
                    return;
                }
                if (mCurrentFragment instanceof TextFragment) {
                    if (textEntity != ((TextFragment) mCurrentFragment).getTextEntity() && TextFragment.instance != null) {
                        TextFragment.instance.update(textEntity);
                    }
                    return;
                }
                // Both branches open TEXT_SETUP; for plain text the remembered entity is also
                // cleared first.
                if(!textEntity.getLayer().isIslamic()){
                    motionView.saveLastEntity(null, null);
                    changeMenu(MenuStudio.TEXT_SETUP);
                }else {
                    changeMenu(MenuStudio.TEXT_SETUP);
                }

            } else if (entity instanceof ImageEntity || entity instanceof ShapesEntity) {
                if(motionView.getLastEntitySelect() == entity){
                    changeMenu(motionView.getLastTabSelect(),MenuStudio.EDIT_IMAGE);
                    motionView.saveLastEntity(null, null);
                    return;
                }
                if (mCurrentFragment instanceof ImageSettupFragment && entity != ((ImageSettupFragment) mCurrentFragment).getImageEntity() && ImageSettupFragment.instance != null) {
                    ImageSettupFragment.instance.update(entity);
                    return;
                }
                changeMenu(MenuStudio.EDIT_IMAGE);

            }else if (entity instanceof ShapeMaskEntity) {
                changeMenu(MenuStudio.SHAPE_MASK);
            } else if (entity instanceof SocialLabelEntity) {
                if(motionView.getLastEntitySelect() == entity){
                    changeMenu(motionView.getLastTabSelect(),MenuStudio.TEXT_SETUP);
                    motionView.saveLastEntity(null, null);
                    return;
                }
                if (mCurrentFragment instanceof TextFragment) {
                    SocialLabelEntity labelEntity = (SocialLabelEntity) entity;
                    if (labelEntity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(labelEntity);
                        return;
                    }
                }
                changeMenu(MenuStudio.TEXT_SETUP);

            } else if (entity instanceof FollowEntity) {
                FollowEntity followEntity = (FollowEntity) entity;
                if (motionView.getLastEntitySelect() == followEntity){
                    if((followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())){
                        changeMenu(motionView.getLastTabSelect(),MenuStudio.EDIT_LIST_FOLLOW);
                    }else {
                        changeMenu(motionView.getLastTabSelect(),MenuStudio.EDIT_FOLLOW);
                    }
                    motionView.saveLastEntity(null, null);
                    return;
                }
                if(mCurrentFragment instanceof EditFollowFragment){
                    if (followEntity != ((EditFollowFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() != FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditFollowFragment.instance.update(followEntity);
                    }
                    return;
                }else if (mCurrentFragment instanceof  EditIconListFragment){
                    if (followEntity != ((EditIconListFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditIconListFragment.instance.update(followEntity);
                    }
                    return;
                }
                if((followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())){
                    changeMenu(MenuStudio.EDIT_LIST_FOLLOW);
                }else {
                    changeMenu(MenuStudio.EDIT_FOLLOW);
                }

            }

            else if (entity instanceof GeometrieEntity) {
                if(motionView.getLastEntitySelect() == entity){
                    changeMenu(motionView.getLastTabSelect(),MenuStudio.EDIT_GEOMETRIE);
                    motionView.saveLastEntity(null, null);
                    return;
                }
                if (mCurrentFragment instanceof EditGeometrieFragment && entity != ((EditGeometrieFragment) mCurrentFragment).getMotionEntity() && EditGeometrieFragment.instance != null) {
                    EditGeometrieFragment.instance.update(entity);
                    return;
                }
                changeMenu(MenuStudio.EDIT_GEOMETRIE);

            }
        }

        // A double tap opens TextEditActivity for follow, plain text and social label entities.
        // List-type follow entities open their list panel instead, and Islamic text and labels are
        // ignored.
        @Override
        public void onEntityDoubleTap(MotionEntity entity) {
            if (entity instanceof FollowEntity) {
                FollowEntity followEntity = (FollowEntity) entity;
                if((followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())){
                    changeMenu(MenuStudio.EDIT_LIST_FOLLOW);
                }else {
                    startTextEntityEditing(followEntity);
                }
            }
             else if (entity instanceof TextEntity) {
                TextEntity textEntity = ((TextEntity) entity);
                if(!textEntity.getLayer().isIslamic()){
                    startTextEntityEditing(textEntity);
                }
            } else if (entity instanceof SocialLabelEntity) {
                SocialLabelEntity textEntity = ((SocialLabelEntity) entity);
                if(!textEntity.getLayer().isIslamic()){
                    startTextEntityEditing(textEntity);
                }
            }

        }

        // Same panel matching as onAddEntity, but without the layer refresh or the zoom.
        @Override
        public void onEntitySelected(MotionEntity entity) {

            if (entity instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) entity;
                if (mCurrentFragment instanceof TextFragment && textEntity != ((TextFragment) mCurrentFragment).getTextEntity() && TextFragment.instance != null) {
                    TextFragment.instance.update(textEntity);
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    if (fragment.isCommonTab()) {
                        getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                        changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                    } else {
                        changeMenu(MenuStudio.TEXT_SETUP);
                    }
                }

                if (mCurrentFragment instanceof EditTypeTextFragment) {
                    if (textEntity.getLayer().isIslamic())
                        changeMenu(MenuStudio.TEXT_SETUP);

                }
                if (mCurrentFragment instanceof SplitTextFragment) {
                    if (textEntity != ((SplitTextFragment) mCurrentFragment).getTextEntity()) {
                        if (!textEntity.getLayer().isIslamic()) {
                            if (SplitTextFragment.instance != null)
                                SplitTextFragment.instance.update(textEntity);
                        } else {
                            changeMenu(MenuStudio.TEXT_SETUP);
                        }
                    }
                }
            } else if (entity instanceof ImageEntity || entity instanceof ShapesEntity) {

                if (mCurrentFragment instanceof ImageSettupFragment && entity != ((ImageSettupFragment) mCurrentFragment).getImageEntity() && ImageSettupFragment.instance != null) {
                    ImageSettupFragment.instance.update(entity);
                }
                if (mCurrentFragment instanceof TextFragment) {
                    TextFragment fragment = (TextFragment) mCurrentFragment;
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                    changeMenu(fragment.getTabSelect(), MenuStudio.EDIT_IMAGE);
                }
                if (mCurrentFragment instanceof EditTypeTextFragment || mCurrentFragment instanceof SplitTextFragment) {
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                    changeMenu(MenuStudio.EDIT_IMAGE);
                }
            } else if (entity instanceof SocialLabelEntity) {
                if (mCurrentFragment instanceof TextFragment) {
                    SocialLabelEntity labelEntity = (SocialLabelEntity) entity;
                    if (labelEntity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(labelEntity);
                    }
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                }

            } else if (entity instanceof FollowEntity) {
                FollowEntity followEntity = (FollowEntity) entity;
                if(mCurrentFragment instanceof EditFollowFragment){
                    if (followEntity != ((EditFollowFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() != FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditFollowFragment.instance.update(followEntity);
                        return;
                    }
                }else if (mCurrentFragment instanceof  EditIconListFragment){
                    if (followEntity != ((EditIconListFragment) mCurrentFragment).getTextEntity() && (followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())) {
                        EditIconListFragment.instance.update(followEntity);
                        return;
                    }
                }
                if((followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())){
                    changeMenu(MenuStudio.EDIT_LIST_FOLLOW);
                }else {
                    changeMenu(MenuStudio.EDIT_FOLLOW);
                }

            }else if (entity instanceof GeometrieEntity) {
                GeometrieEntity geometrieEntity = (GeometrieEntity) entity;
                if (mCurrentFragment instanceof EditGeometrieFragment && geometrieEntity != ((EditGeometrieFragment) mCurrentFragment).getMotionEntity() ) {
                    EditGeometrieFragment.instance.update(geometrieEntity);
                    return;
                }
                changeMenu(MenuStudio.EDIT_GEOMETRIE);
            }

        }

        // NONE shows the main menu and destroys the open panels.
        @Override
        public void onEmptySelected() {
            changeMenu(MenuStudio.NONE);
        }

        @Override
        public void onSelectTool() {

        }

        @Override
        public void onActiveZoom() {
        }
    };
    /**
     * Callback for the background panel. Solid colours, gradients and drawers replace any image
     * background.
     */
    private BackgroundFragment.IBackgroundCallback iBackgroundCallback = new BackgroundFragment.IBackgroundCallback() {

        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }

        @Override
        public void onBack() {
            changeMenu(DEFAULT_MENU);
        }

        @Override
        public void onPickerColor() {
            motionView.showPickerColor(iBackgroundCallback, null, null);
        }

        // Picking the current solid colour does nothing. Otherwise every image-based background
        // state is dropped first: file, bitmap, uri, filters and cut list. With a noise effect,
        // the background is rebuilt on a worker thread while the progress bar shows. Without one
        // it is rebuilt inline. Exceptions are ignored.
        @Override
        public void onChangeBgColor(int color) {
            try {
                motionView.gonePickerColor();
                if (motionView.getSelectedTemplate().getSolidColor() == color) return;
                // clearTypeImage must run before clearUri and clearBg, because it reads the
                // background bitmap and image data that those calls remove.
                clearTypeImage();
                motionView.getSelectedTemplate().clearUri();
                motionView.getSelectedTemplate().clearBg();
                if (motionView.getSelectedTemplate().getAdjustImg() != null)
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                if (motionView.getSelectedTemplate().getItemCutList() != null)motionView.getSelectedTemplate().getItemCutList().clear();
                motionView.getSelectedTemplate().setSolidColor(color);
                if (motionView.getSelectedTemplate().getmBlendingModel() != null && motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                    runProgressBar();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.updateBg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    motionView.invalidate();
                                    goneProgressBar();
                                }
                            });
                        }
                    }).start();
                } else {
                    motionView.updateBg();
                    motionView.invalidate();
                }
            } catch (Exception e) {

            }
        }


        // Same as the solid-colour path, but without the same-colour check.
        @Override
        public void onChangeBgColor(Gradient gradient) {
            try {
                motionView.gonePickerColor();
                clearTypeImage();
                if (motionView.getSelectedTemplate().getAdjustImg() != null)
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                if (motionView.getSelectedTemplate().getItemCutList() != null)motionView.getSelectedTemplate().getItemCutList().clear();
                motionView.getSelectedTemplate().clearUri();
                motionView.getSelectedTemplate().clearBg();
                motionView.getSelectedTemplate().setGradient(gradient);
                if (motionView.getSelectedTemplate().getmBlendingModel() != null && motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                    runProgressBar();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.updateBg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    motionView.invalidate();
                                    goneProgressBar();
                                }
                            });
                        }
                    }).start();
                } else {
                    motionView.updateBg();
                    motionView.invalidate();
                }
            } catch (Exception e) {

            }


        }

        // Choosing the same drawer instance returns early. Only the previous background is
        // cleared; the image data and uri stay.
        @Override
        public void onChangeBg(MDrawer drawer) {
            if (motionView.getSelectedTemplate().getDrawer() == drawer) return;
            motionView.getSelectedTemplate().clearBg();
            motionView.getSelectedTemplate().setDrawer(drawer);
            if (motionView.getSelectedTemplate().getmBlendingModel() != null && motionView.getSelectedTemplate().getmBlendingModel().isNoice()) {
                runProgressBar();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        motionView.updateBg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                motionView.invalidate();
                                goneProgressBar();
                            }
                        });
                    }
                }).start();
            } else {
                motionView.updateBg();
                motionView.invalidate();
            }
        }


        // Leaves for CreateBgActivity through toCreateNewBg, which saves and finishes this screen.
        @Override
        public void onCreateCustomBg() {
            toCreateNewBg();
        }

        // typeUpload 2 lets a granted permission restart the background pick.
        @Override
        public void onUpload() {
            typeUpload = 2;
            if(checkPermissionImg()){
                pickImageFromGallery(SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK);
            }
        }
    };
    /**
     * Callback for the text panel and its sub-panels.
     */
    private TextFragment.ITextCallback iTextCallback = new TextFragment.ITextCallback() {
        @Override
        public void toBrush(TextEntity textEntity) {
            toTachkilColor(textEntity);
        }

        @Override
        public void goneLayoutFont() {
            destroyFontFragment();
        }

        // Opens the font panel with a preview string. Quran text with icon spans is built by
        // Utils.setupIconQuran. Other text is the final text with line breaks removed. The panel
        // goes to container_font.
        @Override
        public void toFontAct(TextEntity textEntity, FontProvider fontProvider, FontFragment.IFontCallback iFontCallback) {
                findViewById(R.id.container_font).setVisibility(View.VISIBLE);
            String text = "";
            if(textEntity != null){
                if(textEntity.getLayer().isQuran()){

                    if(textEntity.getLayer().getSpannableQuranSize() >0){
                        text = Utils.setupIconQuran(textEntity.getLayer().getText(),textEntity);
                    }else {
                        text = textEntity.getLayer().getFinalText().replace("\n","");
                    }

                }else {
                    text = textEntity.getLayer().getFinalText().replace("\n","");
                }

            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container_font,FontFragment.getInstance(textEntity,text,textEntity.getLayer().isArabic(), mResources, iFontCallback,fontProvider,textEntity.getFont())).addToBackStack(null).commit();
        }

        // Font deletion is confirmed and carried out through MDialog.deleteFont.
        @Override
        public void onDeleteFont(String font, int file_begin_index) {
            MDialog.deleteFont(mResources,NewStudioActivity.this,font,file_begin_index);
        }

        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }

        @Override
        public void onVisibleSelected(boolean isInvalidate) {
            if (motionView != null) {
                motionView.onSelectUp();
                if (isInvalidate) motionView.invalidate();
            }
        }

        @Override
        public void onGoneSelected() {
            if (motionView != null) {
                motionView.onSelectMove();
            }
        }

        // Marks the tool entity selection as following the entity.
        @Override
        public void goneScaleXY() {
            if (motionView != null) {
                if (motionView.getmToolEntitySelected() != null) {
                    motionView.getmToolEntitySelected().setFollowEntity(true);
                }
            }
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.idea_desing_1);
        }

        // Clears the remembered entity and the picker, then closes the panel. Nothing happens
        // while motionView is null.
        @Override
        public void onBack(boolean isReset) {
            if (motionView != null) {
                 motionView.saveLastEntity(null, null);
                 motionView.gonePickerColor();
                 changeMenu(DEFAULT_MENU);
            }
        }

        // The same texture id does nothing. The texture bitmap loads at 40% of the canvas size,
        // 432 x 768 on a 1080 x 1920 canvas, and is applied once it arrives.
        @Override
        public void addTexture(TextEntity textEntity, int id) {
            if (textEntity.getLayer().getTexture() == id) return;
            textEntity.getLayer().setTexture(id);
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    int width = motionView.getmWidth();
                    int height = motionView.getmHeight();
                    width = (int) (width * 0.4f);
                    height = (int) (height * 0.4f);
                    LoaderBitmap.start(NewStudioActivity.this, width, height, id, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap resizeBitmap) {
                            if (resizeBitmap == null) return;
                            textEntity.changeTexture(resizeBitmap);
                            textEntity.updateEntity();
                            motionView.invalidate();

                        }
                    });
                }
            });

        }

        // typeUpload 4 lets a granted permission restart the texture pick.
        @Override
        public void onUploadTexture() {
            typeUpload = 4;
            if (checkPermissionImg()) {
                pickImageFromGallery(GET_TEXTURE);
            }
        }

        // Non-subscribers go to the features screen. Subscribers pick one or more files with
        // ACTION_OPEN_DOCUMENT. Each chosen uri goes through updateFont, which copies only ttf or
        // otf files into the font folder.
        @Override
        public void onUploadFont() {
            if (!isSubscribe){
                dialogSubscribe(R.drawable.idea_desing_1);
                return;
            }
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            Intent chooser = Intent.createChooser(intent,getResources().getString(R.string.choose_storage));
            activityLauncher.launch(chooser, (result) -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    // The worker thread posts straight back to the UI thread, so the copies in
                    // updateFont run on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (data.getClipData() != null) {
                                        int counter = data.getClipData().getItemCount();
                                        for (int i = 0; i < counter; i++) {
                                            Uri fontUri = data.getClipData().getItemAt(i).getUri();
                                            updateFont(fontUri);
                                        }

                                    } else if (data.getData() != null) {
                                        updateFont(data.getData());
                                    }
                                }
                            });
                        }
                    }).start();

                }
                // isStopSave is cleared whether or not files were chosen.
                setStopSave(false);

            });
        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            motionView.showPickerColor(iTextCallback, entity, type);
        }

        @Override
        public void onTextEdit(MotionEntity entity) {
            startTextEntityEditing(entity);
        }

        @Override
        public void onSelection(MotionEntity entity) {
            startTextEntitySelected(entity);
        }

        // Same -1 protocol as the image callback, for text and social label entities. After the
        // copy, the selection callback refreshes the panels.
        @Override
        public void onDuplicate(MotionEntity motionEntity,float x,float y) {
            if (x == -1f || y ==-1f){
                if(motionViewCallback == null)return;
                motionViewCallback.onDuplicate(motionEntity);
                return;
            }
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (motionEntity instanceof TextEntity) {
                        TextEntity text = ((TextEntity) motionEntity).duplicate();
                        text.getLayer().setX(x);
                        text.getLayer().setY(y);
                        motionView.addEntityDuplicate(text);
                    }
                    if (motionEntity instanceof SocialLabelEntity) {
                        SocialLabelEntity text = ((SocialLabelEntity) motionEntity).duplicate();
                        text.getLayer().setX(x);
                        text.getLayer().setY(y);
                        motionView.addEntityDuplicate(text);
                    }
                    motionViewCallback.onEntitySelected(motionView.getSelectedEntity());
                }
            });
        }

        @Override
        public void onMoveToBack(MotionEntity entity) {
            motionView.moveEntityToBack(entity);
            updateLayerFragment();
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            motionView.bringLayerToFront(entity);
            updateLayerFragment();
        }

        // Rebuilds the text entity on a worker thread while the progress bar shows. The redraw,
        // hiding the bar and turning off hand-move happen on the UI thread.
        @Override
        public void updateColorTachkil(TextEntity textEntity) {
            if (motionView == null) return;
            motionView.gonePickerColor();
            runProgressBar();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    textEntity.updateEntity();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.invalidate();
                            goneProgressBar();
                            disableHandMove();
                        }
                    });
                }
            }).start();
        }
        // BG_TEXT changes also unselect the entity before the action is recorded.
        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            if (motionView == null) return;
            motionView.gonePickerColor();
            if (action == EntityAction.BG_TEXT) {
                motionView.unselectEntity();
            }
            if (action == null) {
                motionView.invalidate();
            } else {
                motionView.addStack(entity, action);
            }
            disableHandMove();
        }
        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }
    };
    /**
     * Callback for the device mock-up panel.
     */
    private EditDeviceFragment.IEDitDeviceCallback ieDitDeviceCallback = new EditDeviceFragment.IEDitDeviceCallback() {
        @Override
        public void onUpdate() {
            motionView.invalidate();
        }

        @Override
        public void onMoveToBack(MotionEntity entity) {
            motionView.moveEntityToBack(entity);
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            motionView.bringLayerToFront(entity);
        }

        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }

        // 99 is not 98, so this takes the single-image pick and crop path.
        @Override
        public void onUploadScreenshot() {
            pickImageFromGallery(99);
        }

        // x and y are offsets added to the original layer position. The phone frame and screenshot
        // bitmaps are copied as mutable ARGB_8888, so the duplicate does not share bitmaps with
        // the original.
        @Override
        public void onDuplicateDevice(ScreenshotEntity entity,float x,float y) {
            updateLayerFragment();
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    Layer layer = entity.getLayer().duplicate();
                    layer.setY(entity.getLayer().getY() + y);
                    layer.setX(entity.getLayer().getX() + x);
                    Bitmap bitmap = entity.getBitmapPhone().copy(Bitmap.Config.ARGB_8888,true);
                    motionView.addEntity(new ScreenshotEntity(entity.getScreenshotBitmap().copy(Bitmap.Config.ARGB_8888,true),layer,new ItemScreenshot(bitmap,entity.getItemScreenshot()),  motionView.getmWidth(), motionView.getmHeight(),entity.getGradient()));
                }
            });

        }
    };
    /**
     * Callback for the layer list panel.
     */
    private FragmentLayerList.ILayerCallback iLayerCallback = new FragmentLayerList.ILayerCallback() {
        // Reorders two entities by list index and redraws.
        @Override
        public void swap(int firstIndex, int scondIndex) {
            motionView.gonePickerColor();
            motionView.swap(firstIndex, scondIndex);
            motionView.invalidate();
        }

        // Deleting the selected entity also closes its panel. When the list becomes empty, the
        // layer button is reset and layerFragment, with mLayerFragment still set, closes the list.
        @Override
        public void onDelete(MotionEntity entity) {
            if(entity == motionView.getSelectedEntity()){
                changeMenu(DEFAULT_MENU);
            }
            motionView.gonePickerColor();
            motionView.deletedEntity(entity);
            if (FragmentLayerList.instance != null && FragmentLayerList.instance.isVide()) {
                btnLayer.setSelected(false);
                btnLayer.setBackgroundResource(R.drawable.item_search);
                layerFragment();
            }
        }

        // Clears the selection and redraws.
        @Override
        public void update() {
            motionView.gonePickerColor();
            motionView.unSelect();
            motionView.invalidate();

        }


        // Selecting from the list always selects on the canvas, but changes panels only while the
        // menu container is visible.
        @Override
        public void selected(MotionEntity entity) {
            motionView.gonePickerColor();
            motionView.selectEntity(entity,false);
            if(findViewById(R.id.container_menu_studio).getVisibility() != View.VISIBLE){
                 return;
            }
            if(entity instanceof TextEntity){
                if (mCurrentFragment instanceof TextFragment) {
                    TextEntity textEntity = (TextEntity) entity;
                    if (textEntity != ((TextFragment) mCurrentFragment).getTextEntity() && TextFragment.instance != null) {
                        TextFragment.instance.update(textEntity);
                        return;
                    }
                }
                changeMenu(MenuStudio.TEXT_SETUP);
            }
            else if (entity instanceof ImageEntity || entity instanceof ShapesEntity) {
                if (mCurrentFragment instanceof ImageSettupFragment && entity != ((ImageSettupFragment) mCurrentFragment).getImageEntity() && ImageSettupFragment.instance != null) {
                    ImageSettupFragment.instance.update(entity);
                    return;
                }
                changeMenu(MenuStudio.EDIT_IMAGE);
            }
            else if (entity instanceof ShapeMaskEntity) {
                changeMenu(MenuStudio.SHAPE_MASK);
            }
            else if (entity instanceof SocialLabelEntity) {
                if (mCurrentFragment instanceof TextFragment) {
                    SocialLabelEntity labelEntity = (SocialLabelEntity) entity;
                    if (labelEntity != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(labelEntity);
                        return;
                    }
                }
                changeMenu(MenuStudio.TEXT_SETUP);
            }

        }
    };
    /**
     * ActivityResultLauncher instances must be registered with registerForActivityResult before
     * the activity reaches STARTED. Registering later throws IllegalStateException, so these are
     * assigned during creation and only launched afterwards.
     *
     * Lets the user pick up to 10 images. Each uri gets persistable read permission and is added
     * as an image entity, and an empty pick adds nothing.
     */
    private ActivityResultLauncher<PickVisualMediaRequest>  pickMedia_multiple_image =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(10), list -> {

                for (Uri item:list) {
                    getContentResolver().takePersistableUriPermission(item,Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    iImageCallback.onAddImg(item);
                }
                setStopSave(false);
            });

    /**
     * Single photo-picker result. A non-null uri gets persistable read permission and goes to
     * toCrop with ID_PICK, which saves and leaves this screen. isStopSave is cleared in every
     * case.
     */
    private ActivityResultLauncher<PickVisualMediaRequest>  pickMedia_single_image =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    getContentResolver().takePersistableUriPermission(uri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    toCrop(uri,ID_PICK);
                }
                setStopSave(false);
            });
    /**
     * Counts back presses while export progress shows. handleOnBackPressed hides the progress on
     * the second press and resets the count.
     */
    private int backPressCount=0;
    private PlayVibration mPlayVibration;
    /**
     * While this callback is enabled and added to the OnBackPressedDispatcher, a back press goes
     * to its handleOnBackPressed and the default finish does not run. Disabling it hands back
     * presses to the next callback or the default behaviour.
     *
     * Back handling: with a menu open, it closes or steps back inside that menu. While progress is
     * showing it only counts presses. Otherwise it shows the exit dialog. Exceptions from any
     * branch are swallowed.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            try {
                // Set on every back press. Closing or stepping back in a tool panel restores the
                // previous value; otherwise it stays set until some path clears the flag again.
                boolean lastStopSave = isStopSave;
                isStopSave = true;
                if(mMenuSelected != DEFAULT_MENU){
                    // Inside the plain text panel, back first steps out of a child view. The panel
                    // closes only once it reports isBack.
                    if(mCurrentFragment instanceof TextFragment && !TextFragment.instance.isIslamic()){
                        if(TextFragment.instance.isBack()){
                            changeMenu(DEFAULT_MENU);
                            if(motionView != null){
                                motionView.saveLastEntity(null, null);
                                motionView.gonePickerColor();
                            }
                        }else {
                            TextFragment.instance.onBackChild();
                            TextFragment.instance.setBack();
                        }
                    }else if (mCurrentFragment instanceof SplitTextFragment){
                        motionView.gonePickerColor();
                        changeMenu(MenuStudio.TEXT_SETUP);
                    }else if (mCurrentFragment instanceof EditFollowFragment){
                        // A follow item being edited (index 0 or more) returns to the list panel.
                        // Otherwise back goes to the follow catalogue.
                        if(EditFollowFragment.instance.getIndexItem()>=0){
                            changeMenu(MenuStudio.EDIT_LIST_FOLLOW);
                            if(motionView != null){
                                motionView.saveLastEntity(null, null);
                                motionView.gonePickerColor();
                            }
                        }else {
                            changeMenu(MenuStudio.DATA_FOLLOW);
                        }
                    }
                    else {
                        changeMenu(DEFAULT_MENU);
                    }
                    isStopSave = lastStopSave;
                    return;

                }
                // a second back press while busy hides the progress
                if(isProgress){
                    backPressCount++;
                    if(backPressCount>1){
                        backPressCount = 0;
                        goneProgress();
                    }
                    return;
                }
                try {
                    MDialog.exit(NewStudioActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {

            }
        }
    };



    /**
     * Picks white or black for new follow items with the contrast rule: the copy bitmap's centre
     * pixel, or else the solid colour. Brightness up to 95 with a solid colour other than 16777215
     * gives white.
     */
    private int getColorBg(){
    int color_return=0;
    int solidColor=motionView.getSelectedTemplate().getSolidColor();
    int brightness;

    if (motionView.getmCopyBitmap() != null) {
        int middlePointW = motionView.getmCopyBitmap().getWidth() / 2;
        int middlePointH = motionView.getmCopyBitmap().getHeight() / 2;
        // brightness of the centre pixel of the background image
        brightness= Utils.brightness(motionView.getmCopyBitmap().getPixel(middlePointW, middlePointH));
    }else{
        brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
    }
    if(brightness<=95&&solidColor!=16777215)
        color_return= Color.WHITE;
    else
        color_return= Color.BLACK;

        return color_return;
}


    /**
     * READ_MEDIA_IMAGES is checked only on Android 13 and above. When it is missing, isStopSave is
     * set so the pause caused by the prompt skips autosave, the permission is requested with code
     * 555, and false is returned. The pick resumes in onRequestPermissionsResult.
     */
    private boolean checkPermissionImg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            isStopSave=true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 555);
            return false;
        }
        return true;
    }
    @Override
 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     switch (requestCode) {
         case 555:
             if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              if(typeUpload==0)
                   pickImageFromGallery(SELECT_IMAGE_FROM_GALLERY_CALLBACK);
               if(typeUpload==1)
                   pickImageFromGallery(CHANGE_IMAGE_FROM_GALLERY_CALLBACK);
               if(typeUpload==2)
                   pickImageFromGallery(SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK);
               if(typeUpload==4)
                   pickImageFromGallery(GET_TEXTURE);
             } else if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
             Toast.makeText(NewStudioActivity.this, mResources.getString(R.string.hint_permision), Toast.LENGTH_LONG).show();
             }
             break;
         default:
             return;
     }
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
 }














    /**
     * Each pro prompt ends here and opens the features screen through toProAct, whatever theme id
     * is passed.
     */
    private void dialogSubscribe(int theme)
    {
        toProAct();

    }
    /**
     * Builds a full-width dialog with a transparent background from layout_rate_app, in a font
     * loaded from the assets. The reminder button is hidden, and the disable icon and unlock text
     * are shown. The main button opens the features screen and dismisses the dialog. The
     * one-element arrays let the click listener clear the view and the dialog.
     */
    private void dialogSubscribedisable(int theme)
    {
          final Dialog[] dialog = {null};
          dialog[0] = new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating);
          dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog[0].getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
          dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog[0].setCancelable(true);
          final View[] viewFirst = {null};
          viewFirst[0] = LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null);
          dialog[0].setContentView(viewFirst[0]);
          final Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/\u0627\u0644\u0645\u0633\u064a\u0631\u064a.ttf");
          final FButton btnDone =  viewFirst[0].findViewById(R.id.btn_try_pro);
          btnDone.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  toProAct();
                  viewFirst[0] =null;
                  dialog[0].dismiss();
                  dialog[0] =null;
              }
          });

          viewFirst[0].findViewById(R.id.btn_remander).setVisibility(View.GONE);

          TextView txtRate =  viewFirst[0].findViewById(R.id.text_rate_app);
          if (typeface!=null){
              txtRate.setTypeface(typeface);
              btnDone.setTypeface(typeface);
          }
          txtRate.setText(mResources.getString(R.string.dialog_billing));
          btnDone.setText(mResources.getString(R.string.subscibe));

        final View disabelIc=viewFirst[0].findViewById(R.id.disable_ic);
        disabelIc.setVisibility(View.VISIBLE);

        final TextView dialogSusbcribe=viewFirst[0].findViewById(R.id.dialog_susbcribe);
        dialogSusbcribe.setVisibility(View.VISIBLE);
        dialogSusbcribe.setText(mResources.getString(R.string.subsribe_to_unlock));

          dialog[0].show();

    }




    /**
     * Points the basic tool panel, if open, at the current selection.
     */
    private void updateBasicFragmentTool() {
        if (BasicToolFragment.instance != null){
            BasicToolFragment.instance.updateEntity(motionView.getSelectedEntity());
        }
    }



    /**
     * Drops an image background before a colour or gradient replaces it. The background file is
     * removed from the media store and its bitmap recycled. If the template came from an image,
     * the image's size becomes a custom size in LocalPersistence and on the canvas, and the resize
     * type switches to CUSTOM_SIZE. A 1200 x 1600 photo therefore leaves a 1200 x 1600 canvas.
     */
    private void clearTypeImage(){

        if (motionView.getSelectedTemplate()!= null){
            if (motionView.getSelectedTemplate().getBitmapBG() != null){
                if (motionView.getSelectedTemplate().getBitmapBG().first != null) {

                    BitmapUtils.deleteFileFromMediaStore(this.getContentResolver(), new File(motionView.getSelectedTemplate().getBitmapBG().first.getPath()));
                }
                if (motionView.getSelectedTemplate().getBitmapBG().second != null){
                    if (!motionView.getSelectedTemplate().getBitmapBG().second.isRecycled())
                        motionView.getSelectedTemplate().getBitmapBG().second.recycle();
                   }

                if (motionView.getSelectedTemplate().getImageData() != null) {

                    LocalPersistence.saveCustomSize(getApplicationContext(),motionView.getSelectedTemplate().getImageData().getW()+"",motionView.getSelectedTemplate().getImageData().getH()+"");
                    motionView.setCustom_dimension(new Point(motionView.getSelectedTemplate().getImageData().getW(), motionView.getSelectedTemplate().getImageData().getH()));
                    motionView.getSelectedTemplate().setResizeType(ResizeType.CUSTOM_SIZE.ordinal());

                    motionView.getSelectedTemplate().setImageData(null);
                    motionView.getSelectedTemplate().setBitmapBG(null);


                }

            }
        }
    }

    /**
     * Shows the panel container only while a menu is selected, and the layer container only while
     * the layer list exists.
     */
    private void showAllContainer() {
        if (mMenuSelected != DEFAULT_MENU)
            findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
        if (FragmentLayerList.instance != null){
            findViewById(R.id.container_layer).setVisibility(View.VISIBLE);
        }

    }
    /**
     * Pushes the current entity list into the open layer list. When the list reports it is empty,
     * the panel is closed and the layer button reset.
     */
    private void updateLayerFragment() {
        if (FragmentLayerList.instance != null){
            FragmentLayerList.instance.update(motionView.getSelectedTemplate().getMotionEntityList());
            if (FragmentLayerList.instance.isVide()) {
                btnLayer.setSelected(false);
                btnLayer.setBackgroundResource(R.drawable.item_search);
                destroyLayerFragment();
                findViewById(R.id.container_layer).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the open panel by returning to DEFAULT_MENU.
     */
    private void toBack()
    {
        changeMenu(DEFAULT_MENU);

    }

    /**
     * Turns off hand-move both on the zoom panel button and on the canvas, so the next touch edits
     * entities again.
     */
    private void disableHandMove() {
        if (ZoomFragment.instance != null)ZoomFragment.instance.disableHandBtn();
        if (motionView != null)motionView.setMoveZoom(false);
    }


    /**
     * Releases bitmap loader and Glide memory caches on destroy.
     */
    private void clearGlide() {
        LoaderBitmap.clear(this);
        Glide.get(this).clearMemory();
    }



    /**
     * Builds mTemplate from the selected template with ItemTemplate.get and copies the frame
     * border. The last-edit stamp is year-first for Arabic and time-first otherwise. The name is
     * the unsaved-design string until toShare renames it.
     */
    private void saveTemplate() {
        mTemplate = ItemTemplate.get(mResources, motionView.getSelectedTemplate());
        mTemplate.setmBorder(new DrawTemplate.MBorder(motionView.getmBorder()));
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar"))
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        else
            mTemplate.setLast_edit(new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.US).format(new Date()));
        mTemplate.setName_work(mResources.getString(R.string.desing_not_save));
        if (Common.IS_LOG) {
            Log.e("border", "frameType" + motionView.getmBorder().getFrameType() + "//getColor_inner " + motionView.getmBorder().getColor_inner() + "//getInner " + motionView.getmBorder().getInner() + "//getColor_outer " + motionView.getmBorder().getColor_outer() + "//getOuter " + motionView.getmBorder().getOuter() + "factor gradient " + motionView.getmBorder().getFactorGradient());
        }

    }
    /**
     * Same as saveTemplate, but built with ItemTemplate.getOnProgress. Only autosave uses it.
     */
    private void saveTemplateOnProgress() {
        mTemplate = ItemTemplate.getOnProgress(mResources, motionView.getSelectedTemplate());
        mTemplate.setmBorder(new DrawTemplate.MBorder(motionView.getmBorder()));
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar"))
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        else
            mTemplate.setLast_edit(new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.US).format(new Date()));
        mTemplate.setName_work(mResources.getString(R.string.desing_not_save));
        if (Common.IS_LOG) {
            Log.e("border", "frameType" + motionView.getmBorder().getFrameType() + "//getColor_inner " + motionView.getmBorder().getColor_inner() + "//getInner " + motionView.getmBorder().getInner() + "//getColor_outer " + motionView.getmBorder().getColor_outer() + "//getOuter " + motionView.getmBorder().getOuter() + "factor gradient " + motionView.getmBorder().getFactorGradient());
        }

    }

    /**
     * Forwards a font deletion to the upload panel if it is open.
     */
    public void updateFontDelete(int pos){
        if (FontUploadFragment.instance != null)
            FontUploadFragment.instance.onFontDelete(pos);
    }



    /**
     * Passes the text entity through Common.TEXT_ENTITY to the brush screen and redraws on
     * RESULT_OK. isStopSave is cleared on any result.
     */
    private void toTachkilColor(TextEntity textEntity) {

      Intent intent = new Intent(this, TachkilBrushColorAct.class);
        Common.TEXT_ENTITY = textEntity;
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {

                if (motionView != null) {
                    motionView.invalidate();
                }
            }
            isStopSave=false;

        });

    }



    /**
     * Copies a user font into the app font folder. A file qualifies when the resolver type or the
     * last path segment mentions ttf or otf in either case. The display name from the resolver
     * query has its directory part cut off and passes fontFileFor, then the bytes are streamed in
     * 1 KB chunks. The font panel is switched to its upload tab if needed and told the new path.
     */
    private void updateFont(Uri uriSource) {
        if (uriSource == null) return;
        try {
            getContentResolver().takePersistableUriPermission(uriSource, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = getContentResolver().getType(uriSource);
            // A null MIME type becomes empty, so only the path test can match.
            if (type == null) type = "";
            final String lastPath = uriSource.getLastPathSegment();
            if (type.contains("otf") || type.contains("ttf") || type.contains("TTF") || type.contains("OTF") ||
                    lastPath.endsWith(".otf") || lastPath.endsWith(".ttf") || lastPath.endsWith(".TTF") || lastPath.endsWith(".OTF") ) {
                Cursor returnCursor = getContentResolver().query(uriSource, null, null, null, null);
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                String filename = returnCursor.getString(nameIndex);
                returnCursor.close();
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uriSource, "r");


                FileInputStream inputStream =new FileInputStream(parcelFileDescriptor.getFileDescriptor());


                // extract the file name from the full display name
                int i = filename.length() - 1;
                // Scans back from the second-to-last character for '/' or ':' and keeps what
                // follows. "docs:fonts/Font.ttf" becomes "Font.ttf". With no separator, i ends at
                // 0 and the whole name is kept.
                while (i > 0) {
                    i--;
                    char v = filename.charAt(i);
                    if (v == '/' || v == ':') {
                        i++;
                        break;
                    }
                }
                if (i >= 0) {
                    filename = filename.substring(i);
                }
                // Null means the name was empty, "." or "..", or would resolve outside the font
                // folder. The streams are closed and nothing is written.
                File f = fontFileFor(filename);
                if (f == null) {
                    inputStream.close();
                    parcelFileDescriptor.close();
                    return;
                }
                // An existing file of the same name is deleted and recreated, so the upload
                // replaces it.
                if (f.exists()) f.delete();
                if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
                f.createNewFile();
                final int BUF_SZ = 1024;
                OutputStream output = null;
                try {
                    output = new FileOutputStream(f);
                    byte[] buffer = new byte[BUF_SZ];
                    int count;
                    while ((count = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                    // If only the font list panel is open, it is switched to the upload tab before
                    // the new path is added.
                    if (FontUploadFragment.instance == null && FontFragment.instance != null)
                        FontFragment.instance.toUploadFragment();

                    if (FontUploadFragment.instance != null)
                        FontUploadFragment.instance.addFont(f.getPath());


                } finally {
                    if (output != null) output.close();
                    inputStream.close();
                    parcelFileDescriptor.close();
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the last path element of name and rejects empty, "." and "..". The canonical path
     * of the result must start with the folder's canonical path plus a separator, so a name that
     * resolves somewhere else returns null.
     */
    private File fontFileFor(String name) throws IOException {
        File folder = BitmapUtils.getFolderFont(getApplicationContext());
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) return null;
        File f = new File(folder.getPath(), base);
        if (!f.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) return null;
        return f;
    }

    /**
     * Variant of updateFont that takes the name from the uri's last path segment and checks only
     * its extension, not the MIME type.
     */
    private void addFont(Uri uriSource) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(uriSource, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            final String filename = uriSource.getLastPathSegment();
            if (filename.endsWith(".otf") || filename.endsWith(".ttf") || filename.endsWith(".TTF") || filename.endsWith(".OTF")) {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uriSource, "r");
                FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                int i = filename.length() - 1;
                while (i > 0) {
                    i--;
                    char v = filename.charAt(i);
                    if (v == '/' || v == ':') {
                        i++;
                        break;
                    }
                }
                String outName;
                if (i < 0) outName = filename;
                else outName = filename.substring(i);
                File f = fontFileFor(outName);
                if (f == null) {
                    inputStream.close();
                    return;
                }
                if (f.exists()) f.delete();
                if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
                f.createNewFile();
                final int BUF_SZ = 1024;
                OutputStream output = null;
                try {
                    output = new FileOutputStream(f);
                    byte[] buffer = new byte[BUF_SZ];
                    int count;
                    while ((count = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                    if (FontUploadFragment.instance == null && FontFragment.instance != null)
                        FontFragment.instance.toUploadFragment();

                    if (FontUploadFragment.instance != null)
                        FontUploadFragment.instance.addFont(f.getPath());
                } finally {
                    if (output != null) output.close();
                    inputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the template's image uri at canvas size and makes it the background. The bitmap and
     * uri go on the template, and a mutable copy is stored as the view's copy bitmap, which the
     * contrast rule samples. The loading overlay is hidden once the callback runs, even when the
     * bitmap is null.
     */
    private void addImageToView() {

        final Uri uri = Uri.parse(motionView.getSelectedTemplate().getImageData().getUri());
        if (uri != null){
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    LoaderBitmap.startImg(NewStudioActivity.this,motionView.getmWidth(),motionView.getmHeight(), uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (motionView!= null ){
            if (motionView.getSelectedTemplate()!= null)
            if (bitmap != null){

                motionView.getSelectedTemplate().setBitmap(bitmap, uri);
                motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));

                motionView.updateBg();
                motionView.updateUI();

            }
        }

        findViewById(R.id.mprogress).setVisibility(View.GONE);
                        }
                    });
                }
            });

        }

    }



    /**
     * Saves first, which also sets isStopSave. On Android 14 and above the system photo picker
     * returns up to 10 images. Below it, GalleryPickerActivity fills Common.LIST_SELECT, whose
     * paths are added on RESULT_OK. Both paths clear isStopSave.
     */
    public void pickMultipleImage(int id) {
        ID_PICK = id;
        saveWhenUploadFromBg(id);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            pickMedia_multiple_image.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

        } else {
            Intent intent = new Intent(this, GalleryPickerActivity.class);
            activityLauncher.launch(intent, result -> {

                if (Common.LIST_SELECT != null && result.getResultCode() == Activity.RESULT_OK) {

                    for (GallerySelected gallerySelected : Common.LIST_SELECT) {
                        iImageCallback.onAddImg(Uri.parse(gallerySelected.getPhotoItem().getPath()));
                    }
                    isStopSave = false;
                }else
                { isStopSave=false;}
            });

        }



    }


    /**
     * Saves and sets isStopSave, then picks one image: with the photo picker on Android 14 and
     * above, with GalleryPickerOneImage below. A returned uri goes to toCrop with the pick id. No
     * result only clears isStopSave.
     */
    public void pickSingleImage(int id) {
            ID_PICK = id;
            saveWhenUploadFromBg(ID_PICK);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pickMedia_single_image.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

            } else {
                Intent intent = new Intent(this, GalleryPickerOneImage.class);
                activityLauncher.launch(intent, result -> {
                    Intent data = result.getData();

                    if (data != null&& data.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
          toCrop(data.getData(),id);



                    } else {

                        isStopSave = false;

                    }
                });


            }

    }



    /**
     * Only 98 picks several images. Every other id is a single pick that goes on to cropping.
     */
    public void pickImageFromGallery(int type){
        if (type == SELECT_IMAGE_FROM_GALLERY_CALLBACK){
            pickMultipleImage(type);
        }else{
            pickSingleImage(type);
        }
    }


    /**
     * Setting true makes onPause and onAutoSave skip saving; the result handlers set it back to
     * false.
     */
    public void setStopSave(boolean stopSave) {
        isStopSave = stopSave;
    }

    /**
     * Leaves the studio for ShareActivity. outputUri, when present, is the exported pair: its
     * first uri becomes the intent data and its second the "uri_file" extra. The template is
     * stored under the exported uri's id. When the work came from an image, it is stored under
     * uriLastImage's id with the export path as its uri. With no export it goes under
     * id_workspace. Save-to-gallery is then reset and this activity finishes.
     */
    public void toShare(Pair<Uri, Uri> outputUri) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), ShareActivity.class);
        try {
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            mTemplate.setName_work(LocalPersistence.getNameImg(getApplicationContext(), mResources));

            if (outputUri != null) {
                mIntent.setData(outputUri.first);
                mIntent.putExtra("uri_file", outputUri.second.toString());
            }

            if (mTemplate != null) {
                mIntent.putExtra("w", mTemplate.getW());
                mIntent.putExtra("h", mTemplate.getH());
            }
            // Both "current_work" scratch entries are emptied before the design is written under
            // its own key.
            if (id_workspace != null) {
                if (id_workspace.equals("current_work"))
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
                else if (id_workspace.equals("*-current_work"))
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, "*-current_work");
            }
            if (outputUri == null) {
                writeTemplate(id_workspace);
            } else if (uriLastImage != null) {
                mIntent.putExtra(Common.ID_WORKSPACE, uriLastImage.toString());
                writeTemplate(uriLastImage, outputUri.first.toString());
            } else {
                mIntent.putExtra(Common.ID_WORKSPACE, outputUri.first.toString());
                writeTemplate(outputUri.first);
            }
        } catch (Exception e) {
            Log.e("ex", "" + e.getMessage());
        }
        ActPreferences.setSaveGallery(getApplicationContext(), false);
        startActivity(mIntent);
        toFinish();
    }

    /**
     * Opens WorkspaceAct in a new task after storing the template under uriLastImage's id or under
     * "change_bg", then finishes.
     */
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
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        toFinish();
    }

    /**
     * Called before leaving for a picker or another screen that returns here. It sets isStopSave
     * so onPause does not overwrite the save, stores the selected entity's index for ids 96 and
     * 70, and writes the template under "change_bg".
     */
    public void saveWhenUploadFromBg(int id) {
        setStopSave(true);
        if (id == CHANGE_IMAGE_FROM_GALLERY_CALLBACK || id == GET_TEXTURE) {
            try {
                // Any exception while reading the index is printed and the save continues.
                int index = motionView.getIndexOfEntity(motionView.getSelectedEntity());
                LocalPersistence.saveIndexItemSelected(getApplicationContext(), index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        saveTemplate();
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
    }

    /**
     * Hands one picked image to CropActivity with the pick id, its MIME type, a read grant and the
     * entity index stored by saveWhenUploadFromBg. The template is written to "change_bg" first,
     * then this activity finishes, so the work continues from that key.
     */
    public void toCrop(Uri uri, int id) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), CropActivity.class);

        saveTemplate();
        mIntent.putExtra(Common.ID_WORKSPACE, "change_bg");
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");

        mIntent.putExtra("id", id);
        mIntent.putExtra("mimeType", Utils.getMimeType(uri, getApplicationContext()));

        // On Android 7 and above, the grant flag lets CropActivity read the uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.setData(uri);
        mIntent.putExtra("index", LocalPersistence.getIndexItemSelected(getApplicationContext()));
        startActivity(mIntent);
        toFinish();
    }

    /**
     * Like toCrop, but for an entity already on the canvas: the id is CROP_IMAGE and the index
     * comes from the caller.
     */
    public void toCropImgEntity(Uri uri, int index_entity) {
        setStopSave(true);
        Intent mIntent = new Intent(getApplicationContext(), CropActivity.class);
        saveTemplate();
        mIntent.putExtra(Common.ID_WORKSPACE, "change_bg");
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        mIntent.putExtra("id", CROP_IMAGE);
        mIntent.putExtra("mimeType", Utils.getMimeType(uri, getApplicationContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.setData(uri);
        mIntent.putExtra("index", index_entity);
        startActivity(mIntent);
        toFinish();
    }

    /**
     * Custom-size templates also pass the custom dimension as w and h. With isForBg false and an
     * entity selected, the entity's list index goes along as "index".
     */
    public void toCutOut(boolean isForBg) {
        if (motionView == null) return;
        if (motionView.getSelectedTemplate() == null) return;
        setStopSave(true);
        Intent intent = new Intent(getApplicationContext(), CutOutActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, "change_bg");

        if (motionView.getSelectedTemplate().getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            intent.putExtra("w", motionView.getCustom_dimension().x);
            intent.putExtra("h", motionView.getCustom_dimension().y);
        }

        if (!isForBg && motionView.getSelectedEntity() != null) {
            intent.putExtra("index", motionView.getIndexOfEntity(motionView.getSelectedEntity()));
        }
        saveTemplate();
        LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, "change_bg");
        intent.putExtra("isForBg", isForBg);
        startActivity(intent);
        toFinish();
    }

    /**
     * Same hand-off as toCutOut, to FilterActivity.
     */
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

    /**
     * Same hand-off as toCutOut, to MosaicBlurAct.
     */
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

    /**
     * Unlike the three hand-offs above, the key follows uriLastImage when it is set, so the
     * template is written under that image's id.
     */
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

    /**
     * Same key choice as toBrushTool, but no entity index is sent.
     */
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

    /**
     * Opens CreateBgActivity with the custom size when there is one, using the same key choice as
     * toBrushTool.
     */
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

    /**
     * Does not finish, so this screen stays under the features screen. isStopSave stays set until
     * a result handler or goneProgress clears it.
     */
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
        startActivity(intent);
    }

    /**
     * Same as toProAct, for SetupSecretActivity, but this one finishes the studio.
     */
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

    /**
     * Empties both id_workspace and "current_work" on a worker thread.
     */
    private void clearLastWorkspace() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalPersistence.witeObjectToFile(getApplicationContext(), null, id_workspace);
                LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
            }
        }).start();
    }

    /**
     * Stores the template under the id derived from the image uri, with originalPath as its uri.
     * When the loaded template had no uri, the entry under id_workspace is emptied first, so the
     * work lives only under the image's key.
     */
    private void writeTemplate(Uri uriLastImage, String originalPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mItemTemplate != null && mItemTemplate.getmUri() == null)
                    LocalPersistence.witeObjectToFile(getApplicationContext(), null, id_workspace);
                mTemplate.setmUri(originalPath);
                Log.e("id_workspace id 2 :", originalPath + "//" + Utils.getIdFromUri(uriLastImage.toString()));
                LocalPersistence.witeObjectToFile(getApplicationContext(), mTemplate, Utils.getIdFromUri(uriLastImage.toString()));
            }
        }).start();
    }

    /**
     * Same as the two-argument form, but the image uri itself becomes the template's uri.
     */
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
     * Writes mTemplate under id on a worker thread. The field is read when the thread runs.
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
        activityLauncher = null;
        clearGlide();
        clearCallback();
        clearCache();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panels brought back from saved state are rebuilt without their callbacks and entities,
        // so they are dropped; the screen starts from its intent as on a first start.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_new_studio);
        if (Utils.isScreenOn(getApplicationContext())) {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

            setStatusBarColor(0xFF282828);
            // Common.timeWork is set only while it is still 0.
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
        if (findViewById(R.id.container_menu_studio).getVisibility() == View.VISIBLE
                && findViewById(R.id.menu_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.container_menu_studio).setVisibility(View.GONE);
            destroyFragment();
        }
    }

    @Override
    protected void onPause() {
        if (motionView != null && !isStopSave) {
            saveTemplate();
            writeTemplate(id_workspace);
        }
        if (TextEditorDialogFragment.getInstance() != null)
            TextEditorDialogFragment.getInstance().dismiss();
        if (TextSelectDialogFragment.getInstance() != null)
            TextSelectDialogFragment.getInstance().dismiss();
        super.onPause();
    }


    /**
     * Vibration is optional, and mPlayVibration stays null without a vibrator. The font provider
     * must exist before updateViews sets its default name.
     */
    private void init() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            mPlayVibration = new PlayVibration(vibrator);
        }
        mFontProvider = new FontProvider(mResources);
        updateViews();
        initView();
    }

    /**
     * Works out the canvas size for a resize type and initialises the view with it. Repeating the
     * current type returns early. IMAGE takes the image's size, CUSTOM_SIZE the template's size,
     * which is also recorded as the custom dimension. Other types come from Utils.getDimension
     * already fitted to the view. The tool list is rebuilt afterwards.
     */
    private void resizeMotionView(int resizeType) {
        if (resizeType == mCurrentResizeType) return;
        mCurrentResizeType = resizeType;
        motionView.setResizeType(resizeType);
        boolean isFittedToView = false;
        int w, h;
        if (mCurrentResizeType == ResizeType.IMAGE.ordinal()) {
            try {
                w = motionView.getSelectedTemplate().getImageData().getW();
                h = motionView.getSelectedTemplate().getImageData().getH();
            } catch (Exception e) {
                // Without image data the IMAGE type falls back to 1080 x 1080.
                w = 1080;
                h = 1080;
            }

        } else if (mCurrentResizeType == ResizeType.CUSTOM_SIZE.ordinal()) {
            w = motionView.getSelectedTemplate().getWidth();
            h = motionView.getSelectedTemplate().getHeight();
            motionView.setCustom_dimension(new Point(w, h));
        } else {
            isFittedToView = true;
            Pair<Integer, Integer> pair = Utils.getDimension(resizeType, WIDHT_MOTION_VIEW, HEIGHT_MOTION_VIEW);
            w = pair.first;
            h = pair.second;
        }

        // fit the size inside the motion view, keeping the aspect ratio
        if (!isFittedToView && (w > WIDHT_MOTION_VIEW || h > HEIGHT_MOTION_VIEW)) {
            // Example: a 3000 x 2000 image in a 1000 x 1600 view gives dscaleW 3.0 and dscaleH
            // 1.25. It becomes 1000 wide and (int)(2000 / 3.0) = 666 high.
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
        motionView.init(w, h);
        initToolList();

    }

    /**
     * The default font name depends on the locale: an Arabic name for "ar", Roboto Bold otherwise.
     */
    private void updateViews() {
        btn_export = findViewById(R.id.btn_export);
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
            mFontProvider.setDefaultFontName("\u062e\u0637 \u0645\u062a\u064a\u0646");
        } else
            mFontProvider.setDefaultFontName("Roboto Bold");
    }

    /**
     * Toggles the zoom tool. Showing it places ZoomFragment in layout_tool_zoom. Hiding it removes
     * the fragment, calls its onDestroyView and turns hand-move off.
     */
    private void setupToolZoom() {
        if (layoutZoomTool == null)
            return;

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
     * Same hiding as setupToolZoom, but safe to call when the tool is already gone or the views
     * are null.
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

    /**
     * Finds the bar lazily and shows it through post, so callers can start a worker thread right
     * after it.
     */
    private void runProgressBar() {
        if (mProgressBar == null)
            mProgressBar = findViewById(R.id.simple_progress);
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the bar directly, so it must run on the UI thread; its callers call it inside
     * runOnUiThread.
     */
    private void goneProgressBar() {
        if (mProgressBar == null)
            mProgressBar = findViewById(R.id.simple_progress);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Wires the toolbar buttons, builds the canvas, then decides where the template comes from
     * using the intent extras.
     */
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
                // Undo and redo first close the open panel while the layer list exists.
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
        CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
        builder.size(10);
        // A checkerboard with a size of 10 is drawn behind transparent areas.
        motionView.setTransparentBg(new CheckerboardDrawable(builder));

        // A tap outside the canvas unselects and closes the panel.
        findViewById(R.id.click_on_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // typeUpload 2 lets a granted permission restart the background pick.
                typeUpload = 2;
                if (checkPermissionImg()) {
                    pickImageFromGallery(SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK);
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
        findViewById(R.id.btnExit).setOnClickListener(v -> MDialog.exit(NewStudioActivity.this));
        findViewById(R.id.btn_recet).setOnClickListener(v -> onReset());
        findViewById(R.id.btn_resize).setOnClickListener(v -> changeMenu(MenuStudio.RESIZE));
        findViewById(R.id.btn_to_pro).setOnClickListener(v -> toProAct());
        findViewById(R.id.to_pro).setOnClickListener(v -> toProAct());
        layoutZoomTool = findViewById(R.id.layout_tool_zoom);
        findViewById(R.id.visible_tool_zoom).setOnClickListener(v -> setupToolZoom());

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
                // The layer list opens only when the template has entities.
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
                // Export starts only once requestPermission reports write-storage access.
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                    save();
                }
            }
        });
        if (getIntent() != null) {
            // Workspace id resolution. The three built-in names load fixed templates. Any other id
            // except the "change_bg" keys is also kept as uriLastImage. A missing id means
            // "current_work". Other ids are reduced with Utils.getIdFromUri, falling back to
            // "change_bg". The template stored under the resulting key is then read.
            id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
            if (id_workspace != null && id_workspace.equals("Template 1"))
                mItemTemplate = Common.getTemplate1(getApplicationContext());
            else if (id_workspace != null && id_workspace.equals("Template 2"))
                mItemTemplate = Common.getTemplate2(getApplicationContext());
            else if (id_workspace != null && id_workspace.equals("Template 3"))
                mItemTemplate = Common.getTemplate3(getApplicationContext());
            else {
                if (id_workspace != null && !id_workspace.equals("change_bg") && !id_workspace.equals("*-change_bg")) {
                    uriLastImage = Uri.parse(id_workspace);
                }
                isDuplicate = getIntent().getBooleanExtra("duplicate", false);
                if (id_workspace == null) {
                    id_workspace = "current_work";
                } else {
                    mUriWorkspace = Uri.parse(id_workspace);
                    id_workspace = Utils.getIdFromUri(id_workspace);
                    if (id_workspace == null) id_workspace = "change_bg";
                }
                Log.e("id_workspace", "" + id_workspace);
                mItemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), id_workspace);
            }
            // Without a stored template, an "img" extra starts an IMAGE canvas from that image.
            // Otherwise a blank canvas uses EXTRA_RESIZE_TYPE, _W and _H, which default to
            // CUSTOM_SIZE at 1080 x 1080.
            if (mItemTemplate != null) {
                setTemplate();
            } else {
                ImageData data = (ImageData) getIntent().getSerializableExtra("img");
                if (data != null) {
                    addDefaultTemplate(ResizeType.IMAGE.ordinal(), data);
                    setupToolImg(ResizeType.IMAGE.ordinal());
                } else {
                    addDefaultTemplate(getIntent().getIntExtra("EXTRA_RESIZE_TYPE", ResizeType.CUSTOM_SIZE.ordinal()),
                            getIntent().getIntExtra("EXTRA_RESIZE_W", 1080),
                            getIntent().getIntExtra("EXTRA_RESIZE_H", 1080));
                    setupToolImg(ResizeType.CUSTOM_SIZE.ordinal());
                }
            }
        }
    }

    /**
     * The tool set depends on type: 2 when the selected template has image data with a uri, 1 when
     * the loaded template has a background uri, 0 otherwise.
     */
    private void initToolList() {
        int type = 1;
        RecyclerView rvToolList = findViewById(R.id.rv_tool_studio);
        rvToolList.setHasFixedSize(true);
        rvToolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvToolList.setItemViewCacheSize(20);
        rvToolList.setDrawingCacheEnabled(true);
        rvToolList.setItemAnimator(null);
        rvToolList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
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

    /**
     * The export options popup. Its choices are saved when it is dismissed: the checked format as
     * ".png" or ".jpg", and the trimmed name.
     */
    private void setupSettingExport() {
        final PopupWindow popUp = new PopupWindow(this);
        View layout = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_save_img, null);

        TextView hint_type = layout.findViewById(R.id.hint_type_img);
        hint_type.setText(mResources.getString(R.string.image_format));
        {
            RadioButton radioJpg = layout.findViewById(R.id.type_jpg);
            radioJpg.setText(mResources.getString(R.string.jpg_no_transparency));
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
        editText.setText(LocalPersistence.getNameImg(this, mResources));

        final RadioGroup radioGroup = layout.findViewById(R.id.radio_group);
        RadioButton radionPng = layout.findViewById(R.id.type_png);
        radionPng.setTypeface(font);
        RadioButton radioJpg = layout.findViewById(R.id.type_jpg);
        radioJpg.setTypeface(font);
        // The last saved format preselects a radio button. Any value other than ".png" selects
        // JPG.
        if (LocalPersistence.getLastFormatImg(this).equals(".png"))
            radioGroup.check(R.id.type_png);
        else radioGroup.check(R.id.type_jpg);

        popUp.setFocusable(true);
        popUp.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popUp.setOutsideTouchable(true);
        popUp.setContentView(layout);
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (radioGroup.getCheckedRadioButtonId() == R.id.type_png)
                    LocalPersistence.saveLastFormatImg(NewStudioActivity.this, ".png");
                else LocalPersistence.saveLastFormatImg(NewStudioActivity.this, ".jpg");
                LocalPersistence.saveNameImg(NewStudioActivity.this, editText.getText().toString().trim());
            }
        });

        settingExport = findViewById(R.id.settings_export);

        settingExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.showAsDropDown(settingExport);
            }
        });
    }

    /**
     * Opens or retargets the panel for the selected entity. With nothing selected, or an entity of
     * another kind, it returns to NONE.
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

    /**
     * Connects the canvas to its callback, its loading overlay and the undo and redo buttons. On
     * Android 10 and above, the root is padded by the gesture insets. After layout, the tutorial
     * button and the two panel containers get margins or padding at least as large as those
     * insets. Inset errors are ignored.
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
                intent.putExtra("slashscreen", "true");
                startActivity(intent);
            }
        });
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // keep the studio content clear of the system gesture areas
                ViewCompat.setOnApplyWindowInsetsListener(rootStudio, (view, insets) -> {
                    Insets gesturesInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                    rootStudio.setPadding(
                            rootStudio.getPaddingLeft(), gesturesInsets.top, rootStudio.getPaddingRight(),
                            gesturesInsets.bottom
                    );
                    // Returning CONSUMED stops the insets from reaching child views.
                    return WindowInsetsCompat.CONSUMED;
                });

                final FrameLayout container_menu_studio = findViewById(R.id.container_menu_studio);
                final FrameLayout container_data_pro = findViewById(R.id.container_data_pro);
                // The root window insets are read in a posted runnable, after the view is
                // attached.
                rootStudio.post(new Runnable() {

                    @Override
                    public void run() {
                        WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
                        ViewGroup.MarginLayoutParams btnIdeaTutorialLayoutParams = (ViewGroup.MarginLayoutParams) btnIdeaTutorial.getLayoutParams();
                        btnIdeaTutorialLayoutParams.rightMargin = Math.max(rootInsets.getSystemGestureInsets().right, btnIdeaTutorialLayoutParams.getMarginEnd());
                        btnIdeaTutorial.setLayoutParams(btnIdeaTutorialLayoutParams);
                        container_menu_studio.setPadding(Math.max(container_menu_studio.getPaddingLeft(), rootInsets.getSystemGestureInsets().left), container_menu_studio.getPaddingTop(), Math.max(container_menu_studio.getPaddingRight(), rootInsets.getSystemGestureInsets().right), container_menu_studio.getPaddingBottom());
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
     * Copies the loaded template's background, colours, overlay, blending, size, cut and filter
     * data into a new Template and adds it to the canvas. A template with image data is forced to
     * ResizeType.IMAGE. The border is set without a redraw, and initDimesionMotionView then sizes
     * the canvas after layout. No entities are added here.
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

        // The IMAGE type is written to both objects so a later save keeps it.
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

        motionView.addTemplate(template);
        initDimesionMotionView();
    }

    /**
     * Puts the loaded template's pieces on the canvas after layout, using the canvas size of that
     * moment for every bitmap. With image data or a background uri, the background bitmap loads
     * first. Next comes the blending image, unless the model is missing or its id is -3 or
     * effect_vintage. Then DrawTemplate adds each entity without selecting it. onFinish hides the
     * loading overlay and applies noise where the model asks for it.
     */
    private void loadTemplate() {
        motionView.post(new Runnable() {
            @Override
            public void run() {
                int req_size_w = motionView.getmWidth();
                int req_size_h = motionView.getmHeight();
                motionView.getSelectedTemplate().setMaskInTemplate(mItemTemplate.getShapeMaskInTemplate());

                // A background uri is used only when the loaded template stores one.
                Uri mUri = mItemTemplate.getUri_bg() != null ? Uri.parse(mItemTemplate.getUri_bg()) : null;

                if (mItemTemplate.getImageData() != null || mUri != null) {
                    LoaderBitmap.startImg(NewStudioActivity.this, req_size_w, req_size_h, mUri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmapImg) {


                            if (motionView != null && motionView.getSelectedTemplate() != null && bitmapImg != null) {
                                motionView.getSelectedTemplate().setBitmap(bitmapImg, mUri);
                                motionView.setmCopyBitmap(bitmapImg.copy(bitmapImg.getConfig(), true));
                                if (mItemTemplate.getmBlendingModel() != null) {

                                    // -3 and effect_vintage have no bitmap to load, so the
                                    // entities load right away.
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
                                                    motionView.addEntityNoInvalidNoSelect(e);
                                                    motionView.invalidate();
                                                }
                                            }
                                        });
                                        return;

                                    }

                                    // Blending images are square, with the larger canvas side.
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

                                    // Without a blending model, the background is drawn with
                                    // updateBgFast before the entities load.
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

                    // No background image: the colour background is drawn with changebgColor
                    // before the blending image loads.
                    if (mItemTemplate.getmBlendingModel() != null) {
                        motionView.changebgColor();

                        if (mItemTemplate.getmBlendingModel().getId_img() == -3 || mItemTemplate.getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                            DrawTemplate.getListEntity(NewStudioActivity.this, mFontProvider, req_size_w, req_size_h, mItemTemplate, new DrawTemplate.IGetTemplateCallback() {
                                @Override
                                public void onFinish() {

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
     * Starts a blank white canvas of the requested size. The view bounds are captured after
     * layout, then resizeMotionView applies the type and the loading overlay is hidden.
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
     * Starts a canvas from an image. The image's uri is also the original uri, and the loaded
     * template's overlay is carried over when there is one. The loading overlay is not hidden
     * here.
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
     * Captures the view bounds after layout and applies the template's resize type. The posted
     * runnable checks motionView again because it may run after clearCache.
     */
    private void initDimesionMotionView() {

        if (motionView == null) {
            initMotionView();
        }
        if (motionView == null) return;
        motionView.post(new Runnable() {
            @Override
            public void run() {
                if (motionView == null) return;
                WIDHT_MOTION_VIEW = motionView.getWidth();
                HEIGHT_MOTION_VIEW = motionView.getHeight();
                resizeMotionView(motionView.getSelectedTemplate().getResizeType());
            }
        });


    }


    public void export() {

        save();
    }

    /**
     * Shows the progress overlay. On a worker thread, a non-free border loses its outer shadow and
     * gradient for non-subscribers, then saveAllTemplate(0) runs. Any Exception or
     * OutOfMemoryError falls back to a snapshot and toShare without an output file.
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
                        // The fallback runs on the worker thread.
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


    /**
     * Hides the overlay that showProgress uses, if one is held.
     */
    public void gonePriceTable() {
        if (viewGroup != null) viewGroup.setVisibility(View.GONE);
    }

    /**
     * Blocks autosave and a second export while running. It sets isStopSave and isProgress,
     * disables the export button, and shows a translucent overlay with a random progress message
     * whose index is also stored.
     */
    public void showProgress() {
        try {
            isStopSave = true;
            isProgress = true;

            viewGroup = findViewById(R.id.mprogress);
            viewGroup.setBackgroundColor(Color.parseColor("#B3000000"));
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
            // The index ranges over the ARABIC list's length, and ProgressData.get chooses the
            // language from the locale.
            int idProgress = mRandomTool.nextInt(ProgressData.ARABIC.length);
            Pair<String, String> progressText = ProgressData.get(idProgress, LocaleHelper.getLanguage(getApplicationContext()).equals("ar"));
            num.setText(progressText.first);
            data.setText(progressText.second);
            LocalPersistence.saveIndexDataProgress(getApplicationContext(), idProgress);
            btn_export.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Undoes showProgress, including isStopSave. The overlay reference is dropped, so a later
     * showProgress looks it up again.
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
     * Shows the text dialog only when none exists. The null entity makes
     * onTextLayerCallback.onDone create a new entity.
     */
    private void startTextEntityEditing(Layer layer) {
        if (TextEditorDialogFragment.getInstance() == null)
            TextEditorDialogFragment.getInstance(mResources, layer, null, onTextLayerCallback).show(getSupportFragmentManager(), TextEditorDialogFragment.class.getName());
    }


    /**
     * Skipped while TextEditActivity reports that it is running. The entity goes through
     * Common.MOTION_ENTITY and is read back from there on RESULT_OK, so the edit applies to
     * whatever that field holds when the result arrives.
     */
    private void startTextEntityEditing(MotionEntity motionEntity) {
        if (TextEditActivity.isStart)
            return;
        if (onTextLayerCallback != null) {
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this, TextEditActivity.class);
            Common.MOTION_ENTITY = motionEntity;
            activityLauncher.launch(intent, result -> {
                Intent data = result.getData();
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
     * Adds new text from TextEditActivity: a layer at size 0.35 with the default Arabic add-text
     * font, coloured by the contrast rule written the other way round, then passed to onDone's
     * creation path.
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

                        textLayer.getFont().setSize(0.35F);
                        textLayer.getFont().setTypeface(Common.DEFAULT_ADD_TEXT_AR, "a");
                        textLayer.setModified(true);

                        int clr = motionView.getSelectedTemplate().getSolidColor();
                        int bright;
                        if (motionView.getmCopyBitmap() != null) {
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
     * Opens SelectTextActivity for the entity unless it is already active. No result is awaited.
     */
    private void startTextEntitySelected(MotionEntity motionEntity) {
        if (SelectTextActivity.isActive())
            return;
        Common.MOTION_ENTITY = motionEntity;
        Intent intent = new Intent(NewStudioActivity.this, SelectTextActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles the layer list. Opening builds a new FragmentLayerList from the template's entities.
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


    /**
     * Opens an entity editor panel on a named tab. The same-menu guard applies. Only EDIT_IMAGE,
     * TEXT_SETUP, EDIT_FOLLOW, EDIT_LIST_FOLLOW and EDIT_GEOMETRIE build a new panel. Other values
     * commit whatever mCurrentFragment already holds.
     */
    private void changeMenu(String image, MenuStudio menuStudio) {

        // Repeating the current menu does nothing, except for UPLOAD_IMAGE and ADD_TEXT, which
        // start an action each time.
        if (mMenuSelected == menuStudio && mMenuSelected != MenuStudio.UPLOAD_IMAGE && menuStudio != MenuStudio.ADD_TEXT)
            return;

        mMenuSelected = menuStudio;
        switch (menuStudio) {
            case EDIT_IMAGE:
                mCurrentFragment = ImageSettupFragment.getInstance(image, mResources, motionView.getSelectedEntity(), iImageSetup);
                break;
            case TEXT_SETUP:
                mCurrentFragment = TextFragment.getInstance(image, mTexButtonTool, mResources, mFontProvider, iTextCallback, motionView.getSelectedEntity());
                break;
            case EDIT_FOLLOW:

                mCurrentFragment = EditFollowFragment.getInstance(mResources, iEditFollowCallback, image, (FollowEntity) motionView.getSelectedEntity(), -1);

                break;
            case EDIT_LIST_FOLLOW:
                mCurrentFragment = EditIconListFragment.getInstance(iEditFollowCallback, (FollowEntity) motionView.getSelectedEntity());
                break;
            case EDIT_GEOMETRIE:
                mCurrentFragment = EditGeometrieFragment.getInstance(mResources, image, iGeomtrieSetup, motionView.getSelectedEntity());
                break;

        }
        // ADD_TEXT changes no containers in this overload.
        if (menuStudio == MenuStudio.ADD_TEXT)
            return;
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
            // INVISIBLE keeps the main menu's space in the layout while a panel shows.
            findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            findViewById(R.id.container_font).setVisibility(View.GONE);
        }

    }

    /**
     * Always opens the follow editor on item index tabSelected. It has no same-menu guard, so it
     * also works while EDIT_FOLLOW is already open.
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

    /**
     * Main menu switch. Some values start an action and return without touching the containers:
     * CHANGE_BG, RESIZE, UPLOAD_IMAGE, SETUP, SHAPE_MASK, BRUSH, BLUR, LIST_SETUP, ADD_TEXT and
     * QURAN. Others build mCurrentFragment and commit it to container_menu_studio, or to
     * container_data_pro for DATA_IMAGE, hiding the main menu. NONE shows the main menu and
     * destroys the panels.
     */
    private void changeMenu(MenuStudio menuStudio) {

        if (mMenuSelected == menuStudio && mMenuSelected != MenuStudio.UPLOAD_IMAGE && menuStudio != MenuStudio.ADD_TEXT)
            return;

        mMenuSelected = menuStudio;
        switch (menuStudio) {
            case EDIT_IMAGE:
                mCurrentFragment = ImageSettupFragment.getInstance(mResources, motionView.getSelectedEntity(), iImageSetup);
                break;
            case TEXT_SETUP:
                mCurrentFragment = TextFragment.getInstance(mTexButtonTool, mResources, mFontProvider, iTextCallback, motionView.getSelectedEntity());
                break;
            case EDIT_FOLLOW:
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
            // CHANGE_BG picks without the permission check used by the button.
            case CHANGE_BG:
                pickImageFromGallery(SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK);
                return;
            case RESIZE:
                MDialog.changeAspect(this, mIDimensionCallback, motionView.getSelectedTemplate().getWidth(), motionView.getSelectedTemplate().getHeight(), mResources);
                this.mMenuSelected = DEFAULT_MENU;
                return;
            case UPLOAD_IMAGE:
                // The selection is cleared before the upload starts.
                unselectEntity();
                if (iImageCallback != null)
                    iImageCallback.onUpload();
                return;
            // SETUP, SHAPE_MASK, BRUSH and BLUR hand the background to another screen, which saves
            // the work first.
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
                mCurrentFragment = EffectSimpleProFragment.get(mResources, OverlayFragment.instance != null, motionView.getSelectedTemplate().getmBlendingModel(), iEffectCallback);
                break;
            case DATA_IMAGE:
                mCurrentFragment = ProDataFragment.getInstance(mResources, iImageCallback, mFontProvider);
                break;
            case LIST_ADD_DATA:
                // An open tool list dialog is updated in place. Otherwise a new list becomes the
                // panel.
                if (ToolListFragment.instance != null)
                    ToolListFragment.instance.update(Common.getListAddData(mResources));
                else
                    mCurrentFragment = ToolListFragment.getInstance(Common.getListAddData(mResources), iToolListener);
                break;
            case LIST_SETUP:
                // An open list is always refreshed with type 0. A new one is shown as a dialog
                // with the type computed below.
                if (ToolListFragment.instance != null)
                    ToolListFragment.instance.update(Common.getListSetup(mResources, 0));
                else {
                    // 0: no background bitmap, 1: background bitmap without uri, 2: background bitmap with uri
                    int flagList = motionView.getSelectedTemplate().getBitmapBG() != null ?
                            (motionView.getSelectedTemplate().getImageData() == null ||
                                    motionView.getSelectedTemplate().getImageData().getUri() == null ? 1 : 2) : 0;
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
                // The frame panel gets the raw background colour from getClr.
                mCurrentFragment = BorderSetupFragment.getInstance(getClr(), mResources, iFrameCallback, motionView.getmBorder(), motionView.getSelectedTemplate().getmBlendingModel());
                break;
            case DATA_FOLLOW:
                // New follow items start in the contrast colour from getColorBg.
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
                // The Quran panel is a dialog, not a container fragment.
                QuranFragment.getInstance(mResources, iQuranCallback, mFontProvider).show(getSupportFragmentManager(), "QuranFragment");
                return;
        }
        // Every value that did not return above ends here.
        if (menuStudio == MenuStudio.NONE) {
            findViewById(R.id.menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            findViewById(R.id.container_menu_studio).setVisibility(View.GONE);
            findViewById(R.id.container_font).setVisibility(View.GONE);
            destroyFragment();
        } else {

            // Data panels use their own full container and hide the menu container's visibility
            // state only for the other panels.
            if (menuStudio == MenuStudio.DATA_IMAGE)
                findViewById(R.id.container_data_pro).setVisibility(View.VISIBLE);
            else {
                findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
                findViewById(R.id.container_data_pro).setVisibility(View.GONE);
            }

            if (mCurrentFragment != null)
                if (menuStudio == MenuStudio.DATA_IMAGE)
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_data_pro, mCurrentFragment).addToBackStack(null).commit();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
            findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns Utils.brightness of the background colour: the overlay comes before the copy
     * bitmap's centre pixel and the solid colour.
     */
    private int getClrBrightness() {
        int brightness = 0;
        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
            brightness = Utils.brightness(motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ? Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) : motionView.getSelectedTemplate().getOverlayModel().getSolid());
        } else {
            if (motionView.getmCopyBitmap() != null) {
                int centerX = motionView.getmCopyBitmap().getWidth() / 2, centerY = motionView.getmCopyBitmap().getHeight() / 2;
                brightness = Utils.brightness(motionView.getmCopyBitmap().getPixel(centerX, centerY));
            } else {
                brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
            }
        }
        return brightness;
    }

    /**
     * Returns the raw color that getClrBrightness measures, using the same fallback order: overlay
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
     * Removes the current panel and, if present, the data and font panels, calling onDestroyView
     * on each directly. Commit failures are ignored. Only mCurrentFragment is set to null here.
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

    /**
     * Removes the layer list and clears mLayerFragment, so the next layerFragment call opens it
     * again.
     */
    private void destroyLayerFragment() {
        if (mLayerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mLayerFragment).addToBackStack(null).commit();
            mLayerFragment.onDestroyView();
            mLayerFragment = null;
        }

    }

    /**
     * Unlike destroyFragment, this also nulls FontFragment.instance and hides container_font.
     */
    private void destroyFontFragment() {
        if (FontFragment.instance != null) {
            findViewById(R.id.container_font).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(FontFragment.instance).addToBackStack(null).commit();
            FontFragment.instance.onDestroyView();
            FontFragment.instance = null;
        }

    }

    /**
     * Returns to ChoiceTypeTemplateActivity when the intent carried EXTRA_ACT_ASPECT, otherwise to
     * StartWorkActivity, in a new task.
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
     * update, getClr and getClrBrightness, must not be called afterwards. The view is released before
     * its selected template is cleared.
     */
    public void clearCache() {
        // The text callback is cleared first, so text results that arrive later find it null.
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
     * Drops the callbacks and launchers on destroy and clears the shared Common.UTILS_BG before
     * nulling it.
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
     * Reads the DATA column for the uri. A null cursor, or a null or empty result, falls back to
     * uri.getPath().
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

    /**
     * Empties the "EXTRA_ID_TEMPLATE" entry and resets zoom and the canvas. When the loaded
     * template had cut edits, the background is rebuilt from the original uri through
     * loadTemplate, and the edited background file is deleted if it differs from the original.
     * Otherwise the canvas resets in place.
     */
    public void onReset() {
        LocalPersistence.witeObjectToFile(getApplicationContext(), null, "EXTRA_ID_TEMPLATE");
        if (motionView != null) {
            motionView.resetZoom();
            goneToolZoom();
            boolean isImageChange = false;
            if (mItemTemplate != null) {
                mItemTemplate.setShapeMaskInTemplate(null);
                // Cut edits are detected before the cut list is cleared.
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
                // The edited background file is deleted only when it is not the original.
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
                // The border flag is read before motionView.reset(), and the background is redrawn
                // afterwards when it was set.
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
            // VIEWS differs from DEFAULT_MENU, so the following changeMenu(DEFAULT_MENU) passes
            // the same-menu guard and hides the containers.
            mMenuSelected = MenuStudio.VIEWS;
            changeMenu(DEFAULT_MENU);
        }

        // Called at the end so an open layer list closes once it is empty.
        updateLayerFragment();


    }

    public void clearTemplate() {
        mTemplate = null;
    }

    public void clearCurrentWork() {
        LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
    }


    /**
     * Hides the selection frame and redraws.
     */
    public void update() {
        toolSelectedGone();
        motionView.invalidate();
    }

    /**
     * Text with a background loses its border, other entities show theirs, and then the selection
     * is hidden.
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
     * Returns true when the view was zoomed out past the screen: the zoom is reset and the tool
     * hidden, and callers skip their own redraw. Otherwise hand-move is disabled, the view zooms
     * onto the selected entity, and false is returned.
     */
    private boolean zoomOnAddEnity() {
        if (motionView == null) return false;
        if (motionView.isZoomOutScreen()) {
            motionView.resetZoom();
            goneToolZoom();
            return true;

        }

        // Hand-move is disabled on the panel button and on the canvas before zooming to the
        // entity.
        if (ZoomFragment.instance != null) ZoomFragment.instance.disableHandBtn();
        motionView.setMoveZoom(false);
        if (motionView.getSelectedEntity() != null) motionView.onAddEntityToZoom(motionView.getSelectedEntity());
        return false;
    }

    private void setupToolImg(int resizeType) {
    }

    public void onProDesign()
    {
    }
}
