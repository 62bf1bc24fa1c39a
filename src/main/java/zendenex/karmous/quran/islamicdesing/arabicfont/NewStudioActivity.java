package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.fragment.app.Fragment;

import cn.forward.androids.views.MaskImageView;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditDeviceFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditEntityGroupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditGeometrieFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTypeTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EffectSimpleProFragment;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PlayVibration;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import java.util.Random;

/**
 * Studio screen. It holds the MotionView canvas, the tool and layer fragments, and one field per
 * fragment or adapter callback interface it implements.
 */
public class NewStudioActivity extends BaseActivity {
    /**
     * Request codes tag a launch so its result can be matched when it returns. Matching is by int
     * value, so two codes with the same number cannot be told apart in a result handler.
     */
    public static final int  CHANGE_IMAGE_FROM_GALLERY_CALLBACK = 96;
    public static final int  SELECT_IMAGE_FROM_GALLERY_CALLBACK= 98;
    public static final int  SELECT_IMAGE_FROM_INTENT_CALLBACK= 97;
    public static final int  CROP_IMAGE= 24;
    private static final float MAX_SIZE=0.85f;
    public static  final int  ALPHA_TEST=95;
    public static final int  SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK= 95;
    /**
     * Blank final. Java requires every constructor to assign it exactly once, and it cannot change
     * after that.
     */
    private  final float MAX_H_QURAN;

    private static final String ID_RECHANGE_BG="change_bg";
    private static  final MenuStudio DEFAULT_MENU = MenuStudio.NONE;

    public static final int  GET_TEXTURE=70;
    public static final  int SELECT_FONT=80;
    private LinearLayout viewGroup;
    private MenuStudio mMenuSelected;
    private LinearLayout settingExport;
    private FontProvider mFontProvider;
    protected MotionView motionView;
    private  boolean isSubscribe;
    private int WIDHT_MOTION_VIEW,HEIGHT_MOTION_VIEW;
    private ItemTemplate mItemTemplate;
    private int ID_PICK;
    private TextButton mTexButtonTool;
    private Fragment mCurrentFragment,mLayerFragment;
    private int mCurrentResizeType;
    public LinearLayout btn_export;
    public Resources mResources;
    private ItemTemplate mTemplate;
    private  boolean isStopSave;
    private  boolean isProgress;
    private View child_layout;
    private FrameLayout layoutZoomTool;
    private FrameLayout layout_ToolEntity;
    private FrameLayout layout_moveEntity;
    /**
     * Blank finals like MAX_H_QURAN: each constructor must assign both exactly once, and they stay
     * fixed for the life of the activity.
     */
    private final int COLOR_TEST1;
    private final int COLOR_TEST2;
    private MaskImageView imageViewIcone;
    private boolean isLastLayoutMoveVisible;
    private ImageButton redoButton;
    private ImageButton undoButton;
    private RelativeLayout rootStudio;
    private ImageButton btnLayer;
    private Uri uriLastImage;

    private Random mRandomTool;

    private IBasicToolEntityFragment.IBasicToolEntityCallback mIBasicToolEntityCallback;

    private boolean isDuplicate;
    private ProgressBar mProgressBar;
    /**
     * Protected so that subclasses can start activities and receive their results through the same
     * launcher.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;

    private  EditEntityGroupFragment.IEditEntityGroup iEditEntityGroupCallback;
    private  EditFollowFragment.IEditFollow iEditFollowCallback;
    private DataFollowFragment.IAddFollow iAddFollow;

    private OverlayFragment.IOverlayColor iOverlayCallback;
    private ZoomFragment.IZoomCallback iZoomCallback;
    private DimensionAdabters.IDimensionCallback mIDimensionCallback;
    private IMoveEntityFragment.IMoveEntityCallback iMoveEntityCallback;
    private EditTypeTextFragment.ITypeEditText iTypeEditTextCallback;

    private SplitTextFragment.ISplitText iSplitTextCallback;
    private Uri mUriWorkspace;
    private ToolListAdabter.IToolListener iToolListener;
    private IslamOuterAdabters.IIslamOuterCallback tachkilReturnOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback tachkilOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback shapeReturnOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback shapeOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback islamReturnOuterCallback;
    private IslamOuterAdabters.IIslamOuterCallback islamOuterCallback;
    private EffectSimpleProFragment.IEffectCallback iEffectCallback;
    private IslamFragment.IIslamCallback iIslamCallback;
    private String id_workspace;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback;
    private ProDataFragment.IProImageCallback iImageCallback;
    private int typeUpload;
    private ImageNestRvFragment.IOuterCallback iReturnToOuterCallback;
    private ImageNestRvFragment.IOuterCallback iOuterCallback;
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
    /**
     * ActivityResultLauncher instances must be registered with registerForActivityResult before
     * the activity reaches STARTED. Registering later throws IllegalStateException, so these are
     * assigned during creation and only launched afterwards.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia_multiple_image,pickMedia_single_image;
    private int isException=0;
    private PlayVibration mPlayVibration;
    /**
     * While this callback is enabled and added to the OnBackPressedDispatcher, a back press goes
     * to its handleOnBackPressed and the default finish does not run. Disabling it hands back
     * presses to the next callback or the default behaviour.
     */
    private OnBackPressedCallback onBackPressedCallback;
}
