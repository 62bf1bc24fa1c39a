package zendenex.karmous.quran.islamicdesing.arabicfont;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.text.Layout;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.AddQuranFragment;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentAddImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentRotate;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.GradientImgFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.HiglightTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TintColorImageFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ToolListFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GeometrieItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemScreenshot;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PlayVibration;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.SaveAsynchroneTask;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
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
import java.util.List;

/**
 * Editing studio: hosts the MotionView canvas and holds one callback object for each editing
 * panel. These callbacks change the selected template or entity and redraw. The open panel is
 * tracked by mMenuSelected and mCurrentFragment. Many panels are reached through their static
 * instance field, and a null instance is treated as that panel not being open.
 */
public class  NewStudioActivity extends BaseActivity  {

    /**
     * When mMenuSelected equals this, back press shows the exit dialog instead of closing a menu.
     */
    private static final MenuStudio DEFAULT_MENU = MenuStudio.NONE;

    private ItemTemplate mItemTemplate;
    protected MotionView motionView;
    private ImageButton btnLayer;
    /**
     * View bounds used by the resize callbacks. Template sizes larger than these are scaled down
     * to fit, keeping their aspect ratio.
     */
    private int WIDHT_MOTION_VIEW;
    private int HEIGHT_MOTION_VIEW;
    /**
     * While true, back presses only count up isException. Two presses hide the progress.
     */
    private boolean isProgress;
    private FontProvider mFontProvider;
    private String id_workspace;
    private PlayVibration mPlayVibration;
    private LinearLayout viewGroup;
    /**
     * Fraction of the canvas height that new Quran and translation text may occupy before its font
     * is scaled down.
     */
    private final float MAX_H_QURAN = 0.40f;
    /**
     * Registered in a field initialiser so that registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);
    /**
     * Shape bitmaps whose centre pixel equals one of these two colours are recoloured against the
     * background in onAddShape.
     */
    private final int COLOR_TEST1 =  Color.parseColor("#e3dedb");
    private final int COLOR_TEST2 = Color.parseColor("#dadada");
    public Resources mResources;
    private boolean isLastLayoutMoveVisible = true;
    private MenuStudio mMenuSelected=DEFAULT_MENU;
    private Fragment mCurrentFragment = null;
    private Fragment mLayerFragment = null;
    /**
     * Reset to -1 after every applied resize.
     */
    private int mCurrentResizeType = -1;
    /**
     * Forwarded to toCrop when a single picked image comes back.
     */
    private int ID_PICK;
   private boolean isSubscribe;
    /**
     * Stops onAutoSave while set. It is set on back press, and the result handlers clear it
     * through setStopSave(false).
     */
    private boolean isStopSave;


    /**
     * Shared basic-tool actions for the selected entity. Glow requests are routed to the setup
     * panel matching the entity type.
     */
    private IBasicToolEntityFragment.IBasicToolEntityCallback mIBasicToolEntityCallback = new IBasicToolEntityFragment.IBasicToolEntityCallback() {



        @Override
        public void toBrush(TextEntity entity) {
           toTachkilColor(entity);
        }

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

        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            if (motionViewCallback != null) {
                motionViewCallback.onDelete();
            }
        }

        @Override
        public void onGoneTool() {
            if (motionView.getmToolEntitySelected() != null) {
                motionView.getmToolEntitySelected().setToolIcon();
                motionView.updateUI();
            }

        }

        @Override
        public void onDuplicate(MotionEntity entity) {
            if (motionViewCallback != null) {
                motionViewCallback.onDuplicate(entity);
            }
        }

        @Override
        public void onUpdate(MotionEntity entity, boolean isGlow) {
            if (motionView != null) {
                motionView.invalidate();
            }
            // Progress is turned on and off within this one synchronous call, so it only spans the
            // glow routing below.
            mIBasicToolEntityCallback.onProgress(true);
            if (isGlow) {
                if (entity instanceof TextEntity) {
                    TextEntity entity1 = ((TextEntity) entity);
                    // No live TextFragment means the text menu is opened on its outer shadow tab.
                    // Otherwise the already open panel shows its glow screen directly.
                    if (TextFragment.instance == null) {
                        changeMenu(mResources.getString(R.string.outer_shadow), MenuStudio.TEXT_SETUP);
                    } else {
                        TextFragment.instance.showGlowFragment(entity1);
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
                // A non-glow update only refreshes the glow panel when it is open. Nothing is
                // opened.
                if (ShadowGlowFragment.instance != null) {
                    ShadowGlowFragment.instance.updateEntity(entity);
                }
            }
            mIBasicToolEntityCallback.onProgress(false);

        }
    };
    /**
     * Group actions on the canvas. Every view call is skipped while motionView is null.
     */
    private EditEntityGroupFragment.IEditEntityGroup iEditEntityGroupCallback = new EditEntityGroupFragment.IEditEntityGroup() {
        @Override
        public void onDelete() {
            // After deleting the group nothing is selected, so the menu falls back to the default.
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
     * Follow entity panel actions, forwarded to the canvas.
     */
    private EditFollowFragment.IEditFollow iEditFollowCallback = new EditFollowFragment.IEditFollow() {
        @Override
        public void onBack() {
            toBack();
        }

        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }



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

        @Override
        public void onEditItem(FollowEntity t, int id) {
            changeMenu(id);
        }

        // -1 in either coordinate means no position was given. The request then goes to
        // motionViewCallback.onDuplicate, which computes the offset and calls back here with real
        // fractions.
        @Override
        public void onDuplicate(MotionEntity motionEntity, float x, float y) {
            if (x == -1f || y == -1f) {
                if (motionViewCallback == null) return;
                motionViewCallback.onDuplicate(motionEntity);
                return;
            }
            // Posted to the view's queue, so the copy is added and the selection reported on the
            // UI thread after the current event.
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (motionEntity instanceof FollowEntity) {
                        FollowEntity follow = ((FollowEntity) motionEntity).duplicate();
                        follow.getLayer().setX(x);
                        follow.getLayer().setY(y);
                        motionView.addEntityDuplicate(follow);
                    }

                    // Reports whatever the view has selected after the add, so the open panel
                    // follows the new selection.
                    motionViewCallback.onEntitySelected(motionView.getSelectedEntity());

                }
            });
        }

        @Override
        public void editColor(int color, FollowEntity entity) {
            // Colour picks for follow text, background and icon only refresh the matching panel's
            // swatch, and only when it is open.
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

        @Override
        public void onPickerColor(PickerColorType type) {
            // The picker opens only when the selected entity is a FollowEntity. Otherwise the
            // request is ignored.
            if (motionView != null && motionView.getSelectedEntity() instanceof FollowEntity) {
                FollowEntity entityData = ((FollowEntity) motionView.getSelectedEntity());
                motionView.showPickerColor(iEditFollowCallback, entityData, type);
            }
        }

        @Override
        public void onEditText() {
            if (motionView != null) {
                if (motionView.getSelectedEntity() instanceof FollowEntity) {
                    FollowEntity textEntity = ((FollowEntity) motionView.getSelectedEntity());
                    startTextEntityEditing(textEntity);
                }
            }
        }
    };
    /**
     * Adds follow layouts from the catalogue to the canvas.
     */
    private DataFollowFragment.IAddFollow iAddFollow = new DataFollowFragment.IAddFollow() {
        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }

        @Override
        public void addFollow(FollowLayer layer) {
            // The entity is built from layer.duplicate(), not from the layer passed in.
            FollowLayer textLayer = layer.duplicate();
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the canvas width and height are read on the view's queue when the
                    // entity is created.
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
     * Overlay and blending actions on the selected template.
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

        @Override
        public void onBlendingImg(int id) {
            // Creates the BlendingModel on first use. Later calls only swap the image id and keep
            // the existing model.
            if (motionView.getSelectedTemplate().getmBlendingModel() == null) {
                motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(60, id));
            } else {
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(id);
            }


            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Requests a square bitmap with the larger canvas side, so a 1080x1920
                        // canvas asks for 1920x1920. A null result leaves the model without a
                        // bitmap.
                        int to = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, to, to, id, new LoaderBitmap.ILoadBitmap() {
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
        public void onBlendingOpacity(int alpha) {
            // Opacity changes are dropped while no blending model exists.
            if (motionView.getSelectedTemplate().getmBlendingModel() != null) {
                motionView.getSelectedTemplate().getmBlendingModel().setOpacity(alpha);
                motionView.updateUI();
            }
        }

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
        @Override
        public void onZoomIn() {
                // Zoom in passes -1 and zoom out passes 1 to motionView.zoom.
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

        @Override
        public void onReset() {
            // Reset also leaves move mode.
            motionView.resetZoom();
            motionView.setMoveZoom(false);
        }

        @Override
        public void onGoneTool() {
            setupToolZoom();
        }

        @Override
        public void onMove(boolean isMove) {
            // Clears the selection before move mode is switched on.
            if (isMove){
                motionView.unselectEntity();
            }
            motionView.setMoveZoom(isMove);
        }
    };
    /**
     * Canvas size changes from preset and custom dimension pickers.
     */
    private DimensionAdabters.IDimensionCallback mIDimensionCallback = new DimensionAdabters.IDimensionCallback() {
        @Override
        public void onAddDimension(int posi, ResizeType type, String dimension, boolean isCustom, int id_ratio) {
            // Expects a dimension such as "(1080 x 1920)". Brackets and spaces are stripped, and
            // the rest is split on "x" into {"1080", "1920"}. A string without exactly two numeric
            // parts throws here or in parseInt on the worker thread.
            String[] size = dimension.replace("(", "").replace(")", "").replace(" ", "").split("x");
            MDialog.updateSize(size[0], size[1]);
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the size dialog and shows the progress layout before the work
                    // starts.
                    MDialog.dismiss();
                    viewGroup = (LinearLayout) findViewById(R.id.mprogress);
                    viewGroup.setVisibility(View.VISIBLE);
                    // Single-element arrays let the worker thread write width and height that the
                    // UI runnable then reads. Anonymous classes can only capture effectively final
                    // locals.
                    final int[] width = new int[1];
                    final int[] height = new int[1];

                    // The template resize runs off the UI thread. Only r_init, which touches the
                    // view, is posted back with runOnUiThread, so it always sees the final fitted
                    // size.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.getSelectedTemplate().setW(Integer.parseInt(size[0]));
                            motionView.getSelectedTemplate().setH(Integer.parseInt(size[1]));
                            motionView.resize_clear();
                            mCurrentResizeType = -1;
                            width[0] = motionView.getSelectedTemplate().getWidth();
                            height[0] = motionView.getSelectedTemplate().getHeight();
                            motionView.setCustom_dimension(new Point(width[0], height[0]));
                            if (width[0] > WIDHT_MOTION_VIEW || height[0] > HEIGHT_MOTION_VIEW) {
                                        /*
                                        width -> WIDHT_MOTION_VIEW -> 1 ****** ratioW = width / WIDHT_MOTION_VIEW
                                        new_height -> height ***** new_height = height * 1 / ratioW      */

                                float ratioW = width[0] * 1.0f / WIDHT_MOTION_VIEW;
                                float ratioH = height[0] * 1.0f / HEIGHT_MOTION_VIEW;
                                // Fits a template that is larger than the view into
                                // WIDHT_MOTION_VIEW x HEIGHT_MOTION_VIEW and keeps its aspect
                                // ratio. The side with the larger overflow ratio is clamped to the
                                // view, and the other side is divided by that same ratio. Example:
                                // template 2000x1000 in a 1000x1000 view gives ratioW 2 and ratioH
                                // 1, so the result is 1000x500. A template that already fits is
                                // passed to r_init unchanged, so this only ever scales down.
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

        // Custom sizes come in as integers, so no parsing is needed. This path does the whole
        // resize on the UI thread.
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
                    if (width > WIDHT_MOTION_VIEW || height > HEIGHT_MOTION_VIEW) {
                                        /*
                                        width -> WIDHT_MOTION_VIEW -> 1 ****** ratioW = width / WIDHT_MOTION_VIEW
                                        new_height -> height ***** new_height = height * 1 / ratioW      */

                        float ratioW = width * 1.0f / WIDHT_MOTION_VIEW;
                        float ratioH = height * 1.0f / HEIGHT_MOTION_VIEW;
                        // Same fit rule as the preset path: the larger ratio picks the clamped
                        // side. Example: a 900x3000 custom size in a 1000x1500 view gives ratioW
                        // 0.9 and ratioH 2, so the result is 450x1500. Sizes inside the view are
                        // kept as typed.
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
     * Move-tool actions. onFinish and onProgress have empty bodies.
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
    /**
     * Text type panel actions.
     */
    private EditTypeTextFragment.ITypeEditText iTypeEditTextCallback = new EditTypeTextFragment.ITypeEditText() {
        @Override
        public void onEditAll() {
            // Keeps the "edit all" spannable, whose index is stored in IndexSpannableAll, as the
            // last entry of the spannable list. -1 means there is no such span, and the list is
            // left alone.
            if (motionView.getSelectedEntity() instanceof TextEntity) {
                TextEntity entity1 = (TextEntity) motionView.getSelectedEntity();
                int index = entity1.getLayer().getmSpannable().size() - 1;
                if (entity1.getLayer().getIndexSpannableAll() != -1) {
                    // The span sits earlier in the list: it is moved to the end and its index is
                    // updated. Example: with 3 spans and a stored index of 0, the span moves to
                    // position 2.
                    if (entity1.getLayer().getIndexSpannableAll() < index) {
                        MSpannable  spannable = entity1.getLayer().getmSpannable().remove(entity1.getLayer().getIndexSpannableAll());
                        entity1.getLayer().getmSpannable().add(spannable);
                        entity1.getLayer().setIndexSpannableAll(entity1.getLayer().getmSpannable().size() - 1);
                    } else if (entity1.getLayer().getIndexSpannableAll() > index) {
                        entity1.getLayer().getmSpannable().add(new MSpannable(0, entity1.getLayer().getFinalText().length()));
                        entity1.getLayer().setIndexSpannableAll(entity1.getLayer().getmSpannable().size() - 1);
                    }
                }

                // Edit-all mode is switched on even when the entity has no edit-all span (index
                // -1).
                entity1.getLayer().setEditAll(true);
            }

            // Runs for any selection type, including when the selected entity is not text.
            changeMenu(MenuStudio.TEXT_SETUP);
        }

        @Override
        public void toSubscribe() {
            dialogSubscribe(-1);
        }

        @Override
        public void onSplitText() {
            changeMenu(MenuStudio.SPLIT_TEXT);
        }
    };
    private SplitTextFragment.ISplitText iSplitTextCallback = new SplitTextFragment.ISplitText() {
        @Override
        public void onDone() {
            changeMenu(MenuStudio.TEXT_SETUP);
        }

        @Override
        public void onCancel() {
            changeMenu(MenuStudio.TEXT_SETUP);
        }
    };
    /**
     * Tool list taps.
     */
    private ToolListAdabter.IToolListener iToolListener = new ToolListAdabter.IToolListener() {
        @Override
        public void onBack() {
            toBack();
        }

        @Override
        public void onCancel() {
            mMenuSelected = DEFAULT_MENU;
        }

        @Override
        public void onClick(MenuStudio menu) {
            // The menu only changes when requestPermission returns true. Otherwise the tap is
            // dropped and the tool list stays open.
            if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                return;
            }
            changeMenu(menu);
            if (ToolListFragment.instance != null) ToolListFragment.instance.dismiss();
        }
    };
    /**
     * Return callbacks: IslamFragment opened from the tachkil and shape lists uses these to go
     * back to their parent menus.
     */
    private IslamOuterAdabters.IIslamOuterCallback tachkilReturnOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {

        @Override
        public void onShow(ModelOuterIslam item, int position) {
            changeMenu(MenuStudio.TACHKIL);
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback tachkilOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        @Override
        public void onShow(ModelOuterIslam item, int pos_inner) {
            // Sets the menu state directly and pushes IslamFragment on the back stack instead of
            // going through changeMenu.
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
        @Override
        public void onShow(ModelOuterIslam item, int pos_inner) {
            mMenuSelected = MenuStudio.LIST_IMAGE;

            mCurrentFragment = IslamFragment.getInstance(mFontProvider, pos_inner, shapeReturnOuterCallback, item, iIslamCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_menu_studio, mCurrentFragment).addToBackStack(null).commit();
        }
    };
    private IslamOuterAdabters.IIslamOuterCallback islamReturnOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        @Override
        public void onShow(ModelOuterIslam item, int position) {
            if (FragmentAddImage.instance != null) {
                FragmentAddImage.instance.switchFragment(FragmentAddImage.instance.getFragment(0));
            }
        }
    };
    /**
     * Saves the chosen outer position through LocalPersistence before opening its inner list.
     */
    private IslamOuterAdabters.IIslamOuterCallback islamOuterCallback = new IslamOuterAdabters.IIslamOuterCallback() {
        @Override
        public void onShow(ModelOuterIslam item, int position) {
            LocalPersistence.savePosIslamOuter(getApplicationContext(), position);
            if (FragmentAddImage.instance != null) {
                FragmentAddImage.instance.switchFragment(IslamFragment.getInstance(mFontProvider, position, islamReturnOuterCallback, item, iIslamCallback));
            }
        }
    };
    /**
     * Template effects: noise, blending images and opacity.
     */
    private EffectSimpleProFragment.IEffectCallback iEffectCallback = new EffectSimpleProFragment.IEffectCallback() {
        @Override
        public void updateNoice(boolean isNoice) {
            // Turning noise off only changes the background colour. Turning it on recomputes the
            // noise on a worker thread behind the progress bar, then redraws on the UI thread.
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

        @Override
        public void createEffect(int id) {
            // Always replaces any existing blending model with a new one for this id.
            motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(38, id));
            if (EffectSimpleProFragment.instance != null)
                EffectSimpleProFragment.instance.update(motionView.getSelectedTemplate().getmBlendingModel());
        }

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


        @Override
        public void addEffect(final int id) {
            // Picking the effect that is already applied returns early without reloading its
            // bitmap.
            if (motionView.getSelectedTemplate().getmBlendingModel() == null) {
                motionView.getSelectedTemplate().setmBlendingModel(new BlendingModel(38, id));
            } else {
                if (motionView.getSelectedTemplate().getmBlendingModel().getId_img() == id) {
                    return;
                }
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(id);
            }
            // The old effect bitmap is recycled (unless already recycled) and detached before the
            // new one loads, so the model never keeps the previous image.
            if (motionView.getSelectedTemplate().getmBlendingModel().getBitmap() != null) {
                if (!motionView.getSelectedTemplate().getmBlendingModel().getBitmap().isRecycled())
                    motionView.getSelectedTemplate().getmBlendingModel().recycle();
                motionView.getSelectedTemplate().getmBlendingModel().setBitmap(null);
            }

            // effect_vintage needs no bitmap. The model only gets the id and the canvas is
            // refreshed.
            if (id == R.drawable.effect_vintage) {
                motionView.updateUI();
                return;
            }
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        int to = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, to, to, id, new LoaderBitmap.ILoadBitmap() {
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

        @Override
        public void disableEffect() {
            // Keeps the blending model but recycles its bitmap and sets the id to -3. Without a
            // model nothing happens.
            if (motionView.getSelectedTemplate().getmBlendingModel() != null) {
                if (motionView.getSelectedTemplate().getmBlendingModel().getBitmap() != null && !motionView.getSelectedTemplate().getmBlendingModel().getBitmap().isRecycled())
                    motionView.getSelectedTemplate().getmBlendingModel().recycle();
                motionView.getSelectedTemplate().getmBlendingModel().setId_img(-3);
                motionView.updateUI();
            }
        }
    };
    /**
     * Adds Islamic text items picked from IslamFragment.
     */
    private IslamFragment.IIslamCallback iIslamCallback = new IslamFragment.IIslamCallback() {

        @Override
        public void onAdd(IslamInnerAdabters.IslamItem item, boolean isSticker) {
            try {
                TextLayer textLayer = new TextLayer();
                textLayer.setText(item.getS());
                textLayer.setFont(new Font());
                textLayer.getFont().setTypeface(item.getFont());
                // Starts at size 0.3. If the measured width then exceeds half the canvas width,
                // the size drops to 0.081223816.
                textLayer.getFont().setSize(0.3f);
                textLayer.setIslamic(true);
                // Picks black or white text for contrast. Brightness comes from the centre pixel
                // of the copy bitmap when there is one, otherwise from the template's solid
                // colour. At 95 or below the text is white, unless the solid colour equals
                // 16777215. The solid colour is checked even when the brightness came from the
                // bitmap.
                int size = motionView.getSelectedTemplate().getSolidColor();
                int gloat = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (gloat <= 95 && size != 16777215) {
                    textLayer.getFont().setColor("#ffffff");
                } else {
                    textLayer.getFont().setColor("#000000");
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextEntity entity = new TextEntity(textLayer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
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
    /**
     * Social template buttons.
     */
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback = new SocialBtnTemplateAdabters.ISocialTemplateCallback() {
        @Override
        public void toBack() {
            if (motionView != null) {
                NewStudioActivity.this.toBack();
            }
        }

        @Override
        public void onSocialTemplateSelected(Layer layer, boolean isNew) {
            // Social label layers go through the text editor first. Plain text layers are placed
            // directly with a placeholder string.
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
                        // isNew adds a new entity. Otherwise the top entity in the template's list
                        // is given this layer, if that entity is text.
                        if (isNew) {
                            if (Utils.isProbablyLArabic(text.getText())) text.setArabic(true);
                            TextEntity entity1 = new TextEntity(text, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, (Drawable) null);
                            // Contrast colour is chosen only when the layer has neither an outline
                            // nor a text background.
                            if (layer.getFont().getOutline() == null && text.getFont().getBgText() == null) {
                                int size = motionView.getSelectedTemplate().getSolidColor();
                                int gloat = 0;
                                if (motionView.getmCopyBitmap() != null) {
                                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                                    gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                } else {
                                    gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                }
                                if (gloat <= 95 && size != 16777215) {
                                    text.getFont().setColor("#ffffff");
                                } else {
                                    text.getFont().setColor("#000000");
                                }
                            }
                            Point point = entity1.dimension(text);
                            int width = point.x;
                            int height = point.y;
                            // Shrinks the font in steps of 0.008 until both measured sides fit
                            // within 63.8% of the shorter canvas side (a 1000x1500 canvas gives
                            // 638). It stops early when isDecreaseSize returns false, so a font
                            // that cannot shrink further never loops forever.
                            int inSize = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.638f);
                            while (width > inSize || height > inSize) {
                                if (!entity1.getLayer().getFont().isDecreaseSize(0.008f)) {
                                    break;
                                }
                                point = entity1.dimension(text);
                                width = point.x;
                                height = point.y;
                            }

                            entity1.updateEntity();
                            motionView.addEntityAndPositionNoSelect(entity1, true);
                            motionView.invalidate();
                        } else {
                            // Entries of the entity list are Pairs with the entity in first. The
                            // last entry is the top one, and an empty list leaves nothing to
                            // replace.
                            int index = motionView.getSelectedTemplate().getMotionEntityList().size() - 1;
                            if (index < 0) return;
                            MotionEntity first = (MotionEntity) ((Pair) motionView.getSelectedTemplate().getMotionEntityList().get(index)).first;
                            if (first instanceof TextEntity) {
                                TextEntity entity1 = ((TextEntity) first);
                                // The new layer takes over the old layer's position before the
                                // swap.
                                text.setX(entity1.getLayer().getX());
                                text.setY(entity1.getLayer().getY());
                                entity1.changeLayer(text);
                                entity1.getLayer().setFinalText(entity1.getLayer().getText());
                                entity1.getLayer().setLastText(entity1.getLayer().getText());
                                if (Utils.isProbablyLArabic(text.getText())) text.setArabic(true);
                                Point point = entity1.dimension(text);
                                int width = point.x;
                                int height = point.y;
                                int inSize = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.638f);
                                // Same shrink-to-fit loop as the new-entity branch, run on the
                                // replaced layer before recolouring.
                                while (width > inSize || height > inSize) {
                                    if (!entity1.getLayer().getFont().isDecreaseSize(0.008f)) {
                                        break;
                                    }
                                    point = entity1.dimension(text);
                                    width = point.x;
                                    height = point.y;
                                }
                                if (layer.getFont().getOutline() == null && text.getFont().getBgText() == null) {
                                    int size = motionView.getSelectedTemplate().getSolidColor();
                                    int gloat = 0;
                                    if (motionView.getmCopyBitmap() != null) {
                                        int x = motionView.getmCopyBitmap().getWidth() / 2;
                                        int y = motionView.getmCopyBitmap().getHeight() / 2;
                                        gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                    } else {
                                        gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                    }
                                    if (gloat <= 95 && size != 16777215) {
                                        text.getFont().setColor("#ffffff");
                                    } else {
                                        text.getFont().setColor("#000000");
                                    }
                                }
                                entity1.updateEntity();
                                entity1.moveToCanvasCenter();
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
     * Image, shape, sura and Islamic item additions.
     */
    private ProDataFragment.IProImageCallback iImageCallback = new ProDataFragment.IProImageCallback() {
        @Override
        public void onAddImg(Uri uri) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Bitmap requested as a square with the larger canvas side, and added at
                        // scale 0.4 without being selected. A failed load adds nothing.
                        int to = Math.max(motionView.getmWidth(), motionView.getmHeight());
                        LoaderBitmap.start(NewStudioActivity.this, to, to, uri, new LoaderBitmap.ILoadBitmap() {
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

        @Override
        public void toSearchSuraName() {
            // Called before leaving for the search screen, with the same argument as the other
            // launches.
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this, SearchSurahNameAct.class);
            // Font provider handed to the search activity through a static field. It is cleared
            // only when a result comes back.
            Common.FONT_PROFIDER = mFontProvider;
            activityLauncher.launch(intent, (result) -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        Common.FONT_PROFIDER = null;
                        String key = "item";
                        ItemQuranSearch item = (ItemQuranSearch) data.getSerializableExtra(key);
                        if (item == null) return;
                        // Zero-pads the surah index to three digits for the i_sura_names font: 7
                        // becomes "007 Sura", 42 becomes "042 Sura", and 114 stays "114 Sura".
                        if (item.getSurahIndex() < 10) {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem("00" + item.getSurahIndex() + " Sura", "i_sura_names"));
                        } else if (item.getSurahIndex() < 100) {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem("0" + item.getSurahIndex() + " Sura", "i_sura_names"));
                        } else {
                            iImageCallback.onAddIslam(new DataFontAdabters.IslamItem(item.getSurahIndex() + " Sura", "i_sura_names"));
                        }

                        changeMenu(DEFAULT_MENU);
                    } catch (Exception e) {
                        // Errors and cancelled searches clear the stop-save flag. A successful
                        // pick goes on to add the name.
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

        @Override
        public void onAddSuraName(String sura) {
            try {
                TextLayer layer = new TextLayer();
                layer.setText(sura + " Sura");
                layer.setFont(new Font());
                layer.getFont().setTypeface("i_sura_names", "i");
                layer.getFont().setSize(0.3f);
                // Same contrast and sizing rules as onAdd for Islamic items.
                layer.setIslamic(true);


                int size = motionView.getSelectedTemplate().getSolidColor();
                int gloat = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (gloat <= 95 && size != 16777215) {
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
                        // Redraws only if zoomOnAddEnity returned false.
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

        @Override
        public void onAddShape(int shape, boolean isSticker) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shape bitmaps load at the canvas width and height, not as a square.
                        int to = (int) (motionView.getmWidth() * 1.0f);
                        int left = (int) (motionView.getmHeight() * 1.0f);
                        LoaderBitmap.start(NewStudioActivity.this, to, left, shape, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap resizeBitmap) {
                                if (resizeBitmap == null) return;
                                try {
                                    // The centre pixel decides the fill colour. If it equals
                                    // COLOR_TEST1 or COLOR_TEST2 and the background brightness is
                                    // above 95, the colour becomes black. Background brightness
                                    // comes from the overlay (gradient first colour or solid)
                                    // first, then the copy bitmap, then the solid colour.
                                    int color = resizeBitmap.getPixel(resizeBitmap.getWidth() / 2, resizeBitmap.getHeight() / 2);
                                    if (color == COLOR_TEST1 || color == COLOR_TEST2) {
                                        int gloat = 0;
                                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ? Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) : motionView.getSelectedTemplate().getOverlayModel().getSolid();
                                            gloat = Utils.brightness(solid);
                                        } else if (motionView.getmCopyBitmap() != null) {
                                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                                            gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                                        } else {
                                            gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                                        }

                                        if (gloat > 95) {
                                            color = Color.BLACK;
                                        }
                                    }
                                    // A transparent centre pixel cannot serve as a fill colour, so
                                    // the fixed value -14540770 is used instead.
                                    if (color == Color.TRANSPARENT) {
                                        color = -14540770;
                                    }
                                    // The chosen colour becomes the shape's fill. The shape is
                                    // added at scale 0.4 without being selected.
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

        @Override
        public void onAddIslam(DataFontAdabters.IslamItem item) {
            try {
                TextLayer layer = new TextLayer();
                layer.setText(item.getS());
                layer.setFont(new Font());
                layer.getFont().setTypeface(item.getFont(), "i");
                layer.getFont().setSize(0.3f);
                layer.setIslamic(true);


                int size = motionView.getSelectedTemplate().getSolidColor();
                int gloat = 0;
                if (motionView.getmCopyBitmap() != null) {
                    int x = motionView.getmCopyBitmap().getWidth() / 2;
                    int y = motionView.getmCopyBitmap().getHeight() / 2;
                    gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                } else {
                    gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                }
                if (gloat <= 95 && size != 16777215) {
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

        @Override
        public void onAddImg(int id_img, boolean isSticker) {
            try {
                motionView.post(new Runnable() {
                    @Override
                    public void run() {

                        int to = (int) (motionView.getmWidth() * 1.0f);
                        int left = (int) (motionView.getmHeight() * 1.0f);
                        LoaderBitmap.start(NewStudioActivity.this, to, left, id_img, new LoaderBitmap.ILoadBitmap() {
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

        @Override
        public void onAddShape(GeometrieItem shape, boolean isSticker) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ShapesAttribues attribues = new ShapesAttribues();

                        // Geometric shapes get a fill only when the item has a colour. Outline,
                        // type, thumbnail and size are copied from the item as they are.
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
                        GeometrieEntity entity1 = new GeometrieEntity(layer, motionView.getmWidth(), motionView.getmHeight(), attribues);
                        motionView.addEntityAndPositionNoSelectRandom(entity1);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public void onUpload() {
            // typeUpload records which flow started the gallery pick: 0 here, 2 for backgrounds
            // and 4 for textures.
            typeUpload = 0;
            if (checkPermissionImg()) {
                pickImageFromGallery(98);
            }

        }
    };
    /**
     * Set just before each gallery pick, and -1 until the first one.
     */
    private int typeUpload = -1;
    private ImageNestRvFragment.IOuterCallback iReturnToOuterCallback = new ImageNestRvFragment.IOuterCallback() {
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
     * Frame and border panel actions.
     */
    private FrameFragment.IFrameCallback iFrameCallback = new FrameFragment.IFrameCallback() {
        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_2);
        }

        @Override
        public void onCancel() {
            // Redraws only when gonePickerColor() returned false.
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
    /**
     * Result of the text editor dialog. A null entity creates a new one from the layer. Otherwise
     * the existing entity is updated, but only when the text actually changed.
     */
    private TextEditorDialogFragment.OnTextLayerCallback onTextLayerCallback = new TextEditorDialogFragment.OnTextLayerCallback() {
        @Override
        public void onDone(final String text, Layer layer, MotionEntity entity) {
            if (entity == null) {
                layer.setText(text);
                if (layer instanceof SocialLabelLayer) {
                    SocialLabelLayer layer1 = ((SocialLabelLayer) layer);
                    // Label entities are built right away, while plain text is posted to the view
                    // queue before it is built.
                    Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(), layer1.getId_icon());
                    if (Utils.isProbablyLArabic(layer1.getText())) layer1.setArabic(true);
                    SocialLabelEntity entity1 = new SocialLabelEntity(layer1, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, drawable);
                    Point point = entity1.dimension(layer1);
                    int width = point.x;
                    int height = point.y;
                    // New labels are shrunk in 0.008 steps until they fit within 85% of the
                    // shorter canvas side. The loop ends as soon as the font refuses to shrink.
                    int size = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.85f);
                    while (width > size || height > size) {
                        if (!entity1.getLayer().getFont().isDecreaseSize(0.008f)) {
                            break;
                        }
                        point = entity1.dimension(layer1);
                        width = point.x;
                        height = point.y;
                    }

                    entity1.updateEntity();
                    motionView.addEntityAndPosition(entity1);
                    changeMenu(MenuStudio.TEXT_SETUP);
                }
                if (layer instanceof TextLayer) {
                    TextLayer textLayer = ((TextLayer) layer);
                    motionView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Arabic detection runs on the entered text before measuring, so the
                            // right font direction is used while fitting.
                            if (Utils.isProbablyLArabic(textLayer.getText())) textLayer.setArabic(true);
                            TextEntity entity1 = new TextEntity(textLayer, motionView.getmWidth(), motionView.getmHeight(), mFontProvider, (Drawable) null);
                            Point point = entity1.dimension(textLayer);
                            int width = point.x;
                            int height = point.y;
                            int size = (int) (Math.min(motionView.getmWidth(), motionView.getmHeight()) * 0.85f);
                            while (width > size || height > size) {
                                if (!entity1.getLayer().getFont().isDecreaseSize(0.008f)) {
                                    break;
                                }
                                point = entity1.dimension(textLayer);
                                width = point.x;
                                height = point.y;
                            }

                            entity1.updateEntity();
                            motionView.addEntityAndPosition(entity1);
                            changeMenu(MenuStudio.TEXT_SETUP);


                        }
                    });
                }
                updateLayerFragment();
            } else {
                if (entity instanceof TextEntity) {
                    TextEntity textEntity = ((TextEntity) entity);
                    TextLayer textLayer = textEntity.getLayer();
                    // Unchanged text leaves the entity, the menu and the layer list as they are.
                    if (!text.equals(textLayer.getText())) {
                        textLayer.setArabic(Utils.isProbablyLArabic(text));
                        textLayer.setText(text);
                        textEntity.setfinalText();
                        textEntity.getLayer().setLastText(text);
                        textLayer.setModified(true);
                        // The centre is captured before the text is re-measured, so after
                        // updateEntity the entity is moved back around the same point even though
                        // its width changed.
                        PointF center = textEntity.absoluteCenter();
                        int width = textEntity.getWidth();
                        Point point = textEntity.dimension(textLayer);
                        int retval = point.x;
                        // When the new text measures wider than the entity, the scale flag and the
                        // clip and exact-width values are reset before updateEntity, so the size
                        // is derived from the text again.
                        if (retval > width) {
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
                        // The follow panel's selected item index picks which FollowModel entry
                        // gets renamed. With the panel closed (-1), only the layer text changes.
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
                        // Same centre-preserving resize as for text entities, applied to the
                        // follow layer.
                        PointF center = followEntity.absoluteCenter();
                        int width = followEntity.getWidth();
                        Point point = followEntity.dimension(followEntity.getLayer());
                        int retval = point.x;
                        if (retval > width) {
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
                        // Label clips are always reset on a text change. There is no width check
                        // as for text entities.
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
     * Image and shape setup panel actions.
     */
    private ImageSettupFragment.IImageSetup iImageSetup = new ImageSettupFragment.IImageSetup() {



        @Override
        public void toBrush(ImageEntity textEntity) {
            Intent intent = new Intent(NewStudioActivity.this, TachkilBrushColorAct.class);
            // The entity and template go to TachkilBrushColorAct through static Common fields. The
            // result clears the stop-save flag whatever the result code.
            Common.IMAGE_ENTITY = textEntity;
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

        @Override
        public void toFullscreen(MotionEntity entity) {
            // Full screen means scale 1 on the layer.
            entity.getLayer().setScale(1f);
            motionView.invalidate();
        }

        @Override
        public void onSaveLastEntity(MotionEntity lastEntitySelect, String lastTabSelect) {
            if (motionView != null) motionView.saveLastEntity(lastEntitySelect, lastTabSelect);
        }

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

        // The picker type is set on the picker entity after showing it, and onPickerColor reads it
        // later to route the colour.
        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            motionView.showPickerColor(iImageSetup, entity, type);
            motionView.getPickerColorEntity().setPickerColorType(type);
        }

        @Override
        public void onChangeImg() {
            pickImageFromGallery(96);
        }

        @Override
        public void crop(ImageEntity entity) {
            // The crop screen gets the entity's index in the view along with its original uri.
            int index = motionView.getIndexOfEntity(entity);
            toCropImgEntity(entity.getUriOriginal(), index);
        }

        @Override
        public void onCutImg() {
            toCutOut(false);
        }

        // A null action only redraws. Any other action is handed to motionView.addStack. Both
        // paths then call disableHandMove.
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

        @Override
        public void onDuplicate(MotionEntity motionEntity,float x,float y) {
                // -1 means no position; the offset is computed in motionViewCallback.onDuplicate,
                // which calls back with real fractions.
                if (x == -1f || y ==-1f){
                    if(motionViewCallback == null)return;
                    motionViewCallback.onDuplicate(motionEntity);
                    return;
                }
                motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Out of memory while copying a bitmap entity just skips the copy.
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

        @Override
        public void onDelete(MotionEntity entity) {
            motionView.deletedEntity(entity);
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }
    };
    /**
     * Geometric shape setup panel actions.
     */
    private EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup = new EditGeometrieFragment.IGeomtrieSetup() {


        @Override
        public void toSubscribe() {
            dialogSubscribe(R.drawable.pro_idea_cart);
        }

        @Override
        public void onBlendingImg(int res, GeometrieEntity entity) {
            // The pattern bitmap is a square 1.2 times the larger canvas side, so a 1000x1500
            // canvas requests 1800x1800. It is applied through onUpdate with a null action, which
            // only redraws.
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
            pickImageFromGallery(96);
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
    /**
     * Search results are forwarded only while QuranFragment is open, and the dialog is dismissed
     * only in that case.
     */
    private SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback = new SearchQuranDialogFragment.ISearchQuranCallback() {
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
    /**
     * Quran block builder. Each add method either updates the entity it is given or creates,
     * places and reports a new one.
     */
    private QuranFragment.IQuranCallback iQuranCallback = new QuranFragment.IQuranCallback() {
        @Override
        public void onSearch() {
            saveWhenUploadFromBg(80);
            Intent intent = new Intent(NewStudioActivity.this,SearchQuranActivity.class);
            activityLauncher.launch(intent,(result)->{
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        String key = "item";
                        ItemQuranSearch item = (ItemQuranSearch) data.getSerializableExtra(key);
                        iSearchQuranCallback.onSearch(item);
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

        @Override
        public void addQuran(String quran, TextEntity textEntity, List<MSpannable> listSpan,int id_quran) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        // Same text returns early, so repeated calls do not re-fit or move the
                        // entity.
                        if(textEntity.getLayer().getText().equals(quran))return;
                        textEntity.getLayer().setText(quran);
                        textEntity.getLayer().setSpannableQuranSize(listSpan.size());
                        textEntity.getLayer().setQuran(true);
                        // The new spans are appended to the entity's existing spannable list.
                        textEntity.getmSpannable().addAll(listSpan);
                        Point point = textEntity.dimension(textEntity.getLayer());
                        int width = point.x;
                        int height = point.y;
                        // Refits the edited Quran text to 85% of the shorter canvas side with the
                        // same 0.008 step loop. It then re-centres the text at 50% across and 40%
                        // down.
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
                        // Subscribers get one typeface name and others get another. The same split
                        // is used for the aya address.
                        font.setTypeface(isSubscribe ? "المجد" : "خط حفص");
                        layer.setFont(font);
                        layer.getFont().setLangFont("q");
                        // A saved Quran gradient takes priority over the contrast colour.
                        Gradient gradient = ActPreferences.getColorQuran(NewStudioActivity.this);
                        if (gradient != null) {
                            layer.getFont().setGradient(gradient);
                        } else {
                            int size = motionView.getSelectedTemplate().getSolidColor();
                            int gloat = 0;
                            // Background brightness is taken from the overlay first (gradient
                            // first colour or solid), then the copy bitmap, then the solid colour.
                            if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                                int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                        Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                        motionView.getSelectedTemplate().getOverlayModel().getSolid();
                                gloat = Utils.brightness(solid);
                            } else if (motionView.getmCopyBitmap() != null) {
                                int x = motionView.getmCopyBitmap().getWidth() / 2;
                                int y = motionView.getmCopyBitmap().getHeight() / 2;
                                gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                            } else {
                                gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                            }
                            if (gloat <= 95 && size != 16777215) {
                                layer.getFont().setColor("#ffffff");
                            } else {
                                layer.getFont().setColor("#000000");
                            }
                        }
                        layer.getFont().setSize(0.066f);
                        layer.setArabic(true);

                        TextEntity entity = new TextEntity(layer, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        layer.setId_vector(id_quran);
                        // A vector icon is attached only when id_quran is not -1.
                        if(id_quran != -1){
                            entity.setVectorDrawable((VectorDrawable) ContextCompat.getDrawable(NewStudioActivity.this,id_quran));
                        }
                        entity.updateEntity();

                        // Caps a new Quran block at MAX_H_QURAN of the canvas height by scaling
                        // the font size in proportion. Example: canvas height 2000 gives a cap of
                        // 800, and an entity 1000 tall at size 0.066 becomes 800*0.066/1000 =
                        // 0.0528. The size is scaled once and not re-checked.
                        int inHeigh = (int) (motionView.getmHeight() * MAX_H_QURAN);
                        if (entity.getHeight() >= inHeigh) {
                            float calSize = (float) (inHeigh * entity.getLayer().getFont().getSize()) / entity.getHeight();
                            entity.getLayer().getFont().setSize(calSize);
                            entity.updateEntity();
                        }
                        entity.moveToCanvas(0.5f, 0.4f);
                        motionView.addEntityNoInvalid(entity);
                        // The current AddQuranFragment receives the new entity. The branch above
                        // handles calls that pass an existing entity.
                        if (mCurrentFragment instanceof AddQuranFragment) {
                            ((AddQuranFragment) mCurrentFragment).addQuran(entity);
                        }
                    }
                }
            });

        }

        @Override
        public void onDone() {
            // Nothing happens unless motionViewCallback is set. The redraw is skipped when
            // zoomOnAddEnity has already refreshed the view.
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

        @Override
        public void onErrorLimitation() {
            // Skipped when resources are not available yet.
            if(mResources == null)return;
            showSnackbar(mResources.getString(R.string.limitation_aya));
        }

        @Override
        public void addTranslation(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        // An existing translation is moved to 55% down on update, while a new one
                        // is placed at 62%.
                        textEntity.moveToCanvas(0.5f, 0.55f);
                    } else {
                        TextLayer translation = new TextLayer();
                        translation.setModified(true);
                        translation.setText(text);
                        Font fontTranslation = new Font();
                        fontTranslation.setTypeface("Lato");
                        translation.setFont(fontTranslation);
                        translation.getFont().setLangFont("e");
                        int size = motionView.getSelectedTemplate().getSolidColor();
                        int gloat = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            gloat = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (gloat <= 95 && size != 16777215) {
                            translation.getFont().setColor("#ffffff");
                        } else {
                            translation.getFont().setColor("#000000");
                        }
                        translation.getFont().setSize(0.0223f);
                        translation.setClipVertical(0.085185185f);


                        TextEntity entity = new TextEntity(translation, mFontProvider, motionView.getmWidth(), motionView.getmHeight());
                        entity.updateEntity();

                        // A translation wider than half the canvas gets a horizontal clip of -0.4
                        // instead of a smaller font. Only narrower ones are checked against the
                        // height cap.
                        int inWidth = (int) (motionView.getmWidth() * 0.5f);
                        if (entity.getWidth() >= inWidth) {
                            translation.setClipHorizontal(-0.4f);
                            entity.updateEntity();
                        } else {
                            int inHeigh = (int) (motionView.getmHeight() * MAX_H_QURAN);
                            if (entity.getHeight() >= inHeigh) {
                                float calSize = (float) (inHeigh * entity.getLayer().getFont().getSize()) / entity.getHeight();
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

        @Override
        public void addBismilalah(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {

                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        // Bismillah text is placed at 20% down on both the update and the create
                        // paths.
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
                        int size = motionView.getSelectedTemplate().getSolidColor();
                        int gloat = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            gloat = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (gloat <= 95 && size != 16777215) {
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

        @Override
        public void addAyaAddress(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        // The aya address sits at 80% down. A new one is added without being
                        // selected.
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
                        int size = motionView.getSelectedTemplate().getSolidColor();
                        int gloat = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            gloat = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (gloat <= 95 && size != 16777215) {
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

        @Override
        public void addAoudhB_Allah(String text, TextEntity textEntity) {
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    if (textEntity != null) {
                        if(textEntity.getLayer().getText().equals(text))return;
                        textEntity.getLayer().setText(text);
                        textEntity.updateEntity();
                        // On update the text moves to 20% down, while a new one is placed at 8%
                        // down.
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
                        int size = motionView.getSelectedTemplate().getSolidColor();
                        int gloat = 0;
                        if (motionView.getSelectedTemplate().getOverlayModel() != null) {
                            int solid = motionView.getSelectedTemplate().getOverlayModel().getGradient() != null ?
                                    Color.parseColor(motionView.getSelectedTemplate().getOverlayModel().getGradient().getFirstColor()) :
                                    motionView.getSelectedTemplate().getOverlayModel().getSolid();
                            gloat = Utils.brightness(solid);
                        } else if (motionView.getmCopyBitmap() != null) {
                            int x = motionView.getmCopyBitmap().getWidth() / 2;
                            int y = motionView.getmCopyBitmap().getHeight() / 2;
                            gloat = Utils.brightness(motionView.getmCopyBitmap().getPixel(x, y));
                        } else {
                            gloat = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
                        }
                        if (gloat <= 95 && size != 16777215) {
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


        @Override
        public void onCancel() {
            mMenuSelected = DEFAULT_MENU;
        }
    };
    /**
     * Canvas events: selection, taps, duplication, picker colours, autosave and export.
     */
    private MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback()  {

        @Override
        public void vibration() {
            if(mPlayVibration != null){
                mPlayVibration.play();
            }
        }

        // Refreshes the size controls of whichever setup panel matches the entity type.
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

        @Override
        public void onAutoSave() {
            // Skipped while isStopSave is set or the view is gone. The template state is saved
            // before it is written under id_workspace.
            if(motionView == null || isStopSave)return;
            saveTemplateOnProgress();
            writeTemplate(id_workspace);
        }



        @Override
        public void resetZoom() {
            goneToolZoom();
        }

        @Override
        public void onRotate() {
            if(FragmentRotate.instance != null){
                FragmentRotate.instance.updateStatusRotate();
            }
            if(BasicToolFragment.instance != null){
                BasicToolFragment.instance.updateStatusRotate();
            }

        }

        // Moving on the canvas closes an open layer panel and resets the layer button.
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

        @Override
        public void onDisactiveZoom() {
            if(motionView != null && motionView.isZoom()){
                motionView.setZoom(false);
            }
        }

        // Routes a picked colour by the type of callback that opened the picker and by
        // getPickerColorType(). Each branch applies the colour to the entity and refreshes the
        // swatch of whichever panel is open. Panels whose static instance is null are skipped. Any
        // exception drops the whole update.
        @Override
        public void onPickerColor(MInterface iCallback, int color, MotionEntity entity1) {
            try {
                if (iCallback instanceof EditFollowFragment.IEditFollow && entity1 instanceof FollowEntity) {
                    FollowEntity followEntity = (FollowEntity) entity1;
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
                    if (entity1 instanceof TextEntity) {
                        TextEntity entity = (TextEntity) entity1;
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
                        // If the first spannable's colorBg is anything but -3, only that span's
                        // background is recoloured. Otherwise, or when there are no spans, both
                        // stops of the text background gradient take the colour.
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.BACKGROUND_TEXT_FILL) {
                            String hexColor = Utils.getHexColor(color);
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
                        // Highlight colour is applied only when the entity reports a highlight
                        // span, meaning getSpannableHighlight(false) does not return -1.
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
                    if (entity1 instanceof SocialLabelEntity) {
                        SocialLabelEntity entity = (SocialLabelEntity) entity1;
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
                if (iCallback instanceof ImageSettupFragment.IImageSetup) {
                    if (entity1 instanceof ShapesEntity) {
                        ShapesEntity entity = (ShapesEntity) entity1;
                        String hexColor = Utils.getHexColor(color);
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.INNER_SHADOW) {
                            if (ShadowInnerFragment.instance != null) {
                                ShadowInnerFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            entity.getShapesAttribues().getmFillColor().setColor_gradient(new Gradient(hexColor, hexColor));
                            if (EditSvgImgFragment.instance != null) {
                                EditSvgImgFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            entity1.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(entity1.getLayer().getEffect().getGradient());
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
                        // Shape entities are rebuilt on a worker thread behind the view's progress
                        // indicator. The panel update, the redraw and hiding the indicator happen
                        // back on the UI thread, after updateEntity has finished.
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
                    if (entity1 instanceof ImageEntity) {
                        String hexColor = Utils.getHexColor(color);
                        ImageEntity entity = (ImageEntity) entity1;
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.TINT_COLOR_IMG) {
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
                            entity1.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(entity1.getLayer().getEffect().getGradient());
                            }
                        }
                        // Same worker-thread rebuild as for shapes, so a slow image update does
                        // not block the UI thread.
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
                if (iCallback instanceof EditGeometrieFragment.IGeomtrieSetup) {
                    if (entity1 instanceof GeometrieEntity) {
                        GeometrieEntity entity = (GeometrieEntity) entity1;
                        String hexColor = Utils.getHexColor(color);
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.GLOW_SHADOW) {
                            if (ShadowGlowFragment.instance != null) {
                                ShadowGlowFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.FILL) {
                            if (entity.getShapesAttribues().getmFillColor() != null) {
                                entity.getShapesAttribues().getmFillColor().updateColor(hexColor);
                            }
                            if (EditFillColorShapeFragment.instance != null) {
                                EditFillColorShapeFragment.instance.updateViewColor(hexColor);
                            }
                        }
                        if (motionView.getPickerColorEntity().getPickerColorType() == PickerColorType.SHADOW) {
                            entity1.getLayer().getEffect().setGradient(new Gradient(hexColor));
                            if (ShadowFragment.instance != null) {
                                ShadowFragment.instance.updateColor(entity1.getLayer().getEffect().getGradient());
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

                // Shows all containers after text picks.
                if (iCallback instanceof TextFragment.ITextCallback || mItemTemplate instanceof ImageSettupFragment.IImageSetup) {
                    showAllContainer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Places the copy at a 5% offset of the entity's scaled size, then normalises it to canvas
        // fractions for the per-type duplicate callbacks. Those callbacks treat -1 as "no
        // position", which sends them back here.
        @Override
        public void onDuplicate(MotionEntity entity) {
            // No entity means nothing to copy.
            if (entity == null) return;
            float width = entity.getWidth() * entity.getLayer().getScaleX();
            float height = entity.getHeight() * (entity.getLayer().getScaleY());
            float next_x = entity.getmX() + (width * (0.05f));
            float next_y = entity.getmY() + (height * (0.05f));
            // Near the right or bottom edge (past 94% of the canvas) the offset flips sign, so the
            // copy lands up/left of the original rather than further out.
            if (next_x > entity.getCanvasWidth() * 0.94f) next_x = entity.getmX() - (width * (0.05f));
            if (next_y > entity.getCanvasHeight() * 0.94f)next_y = entity.getmY() - (height * (0.05f));
            // Subtracts half the gap between the unscaled and scaled size. Example: width 200 at
            // scaleX 0.5 gives a scaled width of 100. With mX 300 that is next_x 305, then 305 -
            // (200-100)*0.5 = 255, and on a 1000-wide canvas x = 0.255.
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
            // Screenshot copies get 0,0 because onDuplicateDevice adds x and y to the original
            // layer position as offsets, not as absolute fractions.
            if (entity instanceof ScreenshotEntity){
                ieDitDeviceCallback.onDuplicateDevice((ScreenshotEntity) entity,0.0f,0.0f);
            }
            updateLayerFragment();

        }

        // Called after an entity is added. It keeps the open panel bound to the newly selected
        // entity, or switches to the panel for its type.
        @Override
        public void onAddEntity(boolean fitCanvas) {
            if (motionView == null) return;
            updateLayerFragment();
            MotionEntity entity = motionView.getSelectedEntity();
            if (entity instanceof TextEntity) {
                TextEntity entity1 = (TextEntity) entity;
                if (mCurrentFragment instanceof TextFragment && entity1 != ((TextFragment) mCurrentFragment).getTextEntity()) {
                    if (TextFragment.instance != null) TextFragment.instance.update(entity1);
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    // A common tab in the image panel is removed and the text menu reopens on the
                    // same tab. Otherwise the text menu opens fresh.
                    if (fragment.isCommonTab()) {
                        getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
                        changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                    } else {
                        changeMenu(MenuStudio.TEXT_SETUP);
                    }
                }
                if (mCurrentFragment instanceof EditTypeTextFragment) {
                    if (entity1.getLayer().isIslamic())
                        changeMenu(MenuStudio.TEXT_SETUP);

                }
                if (mCurrentFragment instanceof SplitTextFragment) {
                    if (entity1 != ((SplitTextFragment) mCurrentFragment).getTextEntity()) {
                        if (!entity1.getLayer().isIslamic()) {
                            if (SplitTextFragment.instance != null)
                                SplitTextFragment.instance.update(entity1);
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
                    SocialLabelEntity entity1 = (SocialLabelEntity) entity;
                    if (entity1 != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(entity1);
                    }
                }
                if (mCurrentFragment instanceof ImageSettupFragment) {
                    ImageSettupFragment fragment = (ImageSettupFragment) mCurrentFragment;
                    changeMenu(fragment.getTabSelect(), MenuStudio.TEXT_SETUP);
                }

            } else if (entity instanceof FollowEntity) {
                FollowEntity followEntity = (FollowEntity) entity;
                if(mCurrentFragment instanceof EditFollowFragment){
                    // Stays in the current follow panel only when that panel matches the entity's
                    // follow type. Otherwise the panel is removed and the matching menu opens.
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
            // Zooms onto the new entity only when it was not fitted to the canvas.
            if (!fitCanvas) zoomOnAddEnity();
        }

        @Override
        public void onDelete() {
            changeMenu(DEFAULT_MENU);
            updateLayerFragment();
        }

        @Override
        public void onResize() {
            // Precedence on resize: a loaded template is reloaded, then background image data is
            // re-added, then a plain background is redrawn.
            if (mItemTemplate != null) {
                loadTemplate();
            } else if (motionView.getSelectedTemplate() != null && motionView.getSelectedTemplate().getImageData() != null) {
                addImageToView();
            } else {
                motionView.updateBg();
                motionView.invalidate();
            }
        }

        @Override
        public void onExport(Bitmap bitmap, int position, boolean isAlpha) {
            // The template is saved before exporting. A null bitmap shares without saving an
            // image.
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


        @Override
        public void onUp() {
            if(ImageSettupFragment.instance != null){
                ImageSettupFragment.instance.updateScale();
            }
        }

        @Override
        public void showTool() {
        }

        // Tapping the entity remembered with saveLastEntity reopens its last tab and clears that
        // memory. Otherwise an open panel of the right type is rebound, or the type's menu opens.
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
                // Non-Islamic text also clears the remembered entity before opening the text menu.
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
                    SocialLabelEntity entity1 = (SocialLabelEntity) entity;
                    if (entity1 != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(entity1);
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

        // A double tap opens the text editor, except for Islamic text, which is not edited this
        // way. Horizontal follow lists open their list menu instead.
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

        // Same panel switching as onAddEntity, for an entity selected on the canvas, without the
        // zoom step.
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
                    SocialLabelEntity entity1 = (SocialLabelEntity) entity;
                    if (entity1 != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(entity1);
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
     * Background panel actions.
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

        @Override
        public void onChangeBgColor(int color) {
            try {
                motionView.gonePickerColor();
                // Picking the current solid colour does nothing. Otherwise the image, uri, filter
                // and cut-list state are cleared so the colour replaces them.
                if (motionView.getSelectedTemplate().getSolidColor() == color) return;
                clearTypeImage();
                motionView.getSelectedTemplate().clearUri();
                motionView.getSelectedTemplate().clearBg();
                if (motionView.getSelectedTemplate().getAdjustImg() != null)
                    motionView.getSelectedTemplate().getAdjustImg().clearFilter();
                if (motionView.getSelectedTemplate().getItemCutList() != null)motionView.getSelectedTemplate().getItemCutList().clear();
                motionView.getSelectedTemplate().setSolidColor(color);
                // With noise on, updateBg runs on a worker thread behind the progress bar. Without
                // it, the background updates inline.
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


        // Unlike the solid colour path, an identical gradient is not skipped.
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

        @Override
        public void onChangeBg(MDrawer drawer) {
            // The same drawer instance is ignored.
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


        @Override
        public void onCreateCustomBg() {
            toCreateNewBg();
        }

        @Override
        public void onUpload() {
            typeUpload = 2;
            if(checkPermissionImg()){
                pickImageFromGallery(95);
            }
        }
    };
    /**
     * Text panel actions.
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

        @Override
        public void toFontAct(TextEntity textEntity, FontProvider fontProvider, FontFragment.IFontCallback iFontCallback) {
                findViewById(R.id.container_font).setVisibility(View.VISIBLE);
            // Font preview text: Quran text with spans goes through setupIconQuran. Other text
            // uses the final text with line breaks removed.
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

        @Override
        public void onBack(boolean isReset) {
            if (motionView != null) {
                 motionView.saveLastEntity(null, null);
                 motionView.gonePickerColor();
                 changeMenu(DEFAULT_MENU);
            }
        }

        @Override
        public void addTexture(TextEntity textEntity, int id) {
            // The texture already applied returns early.
            if (textEntity.getLayer().getTexture() == id) return;
            textEntity.getLayer().setTexture(id);
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    int width = motionView.getmWidth();
                    int left = motionView.getmHeight();
                    // Texture bitmaps are loaded at 40% of the canvas width and height.
                    width = (int) (width * 0.4f);
                    left = (int) (left * 0.4f);
                    LoaderBitmap.start(NewStudioActivity.this, width, left, id, new LoaderBitmap.ILoadBitmap() {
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

        @Override
        public void onUploadTexture() {
            typeUpload = 4;
            if (checkPermissionImg()) {
                pickImageFromGallery(70);
            }
        }

        @Override
        public void onUploadFont() {
            // Custom fonts are for subscribers only. Others get the subscribe dialog.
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
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Several picked files arrive as ClipData, and a single file
                                    // as getData. Each one goes to updateFont on the UI thread.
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

        @Override
        public void onDuplicate(MotionEntity motionEntity,float x,float y) {
            // -1 means no position; motionViewCallback.onDuplicate computes the offset and calls
            // back.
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

        // Tachkil colour changes rebuild the entity on a worker thread behind the progress bar.
        // The redraw and disableHandMove run back on the UI thread.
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
        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            if (motionView == null) return;
            motionView.gonePickerColor();
            // A text background change first unselects the entity.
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
     * Device screenshot entity actions.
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

        @Override
        public void onUploadScreenshot() {
            pickImageFromGallery(99);
        }

        @Override
        public void onDuplicateDevice(ScreenshotEntity entity,float x,float y) {
            updateLayerFragment();
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    // The copy's position is the original's plus the given offsets. Both bitmaps
                    // are copied into new mutable ARGB_8888 bitmaps, so the copy does not draw
                    // from the original's bitmaps.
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
     * Layer list panel actions.
     */
    private FragmentLayerList.ILayerCallback iLayerCallback = new FragmentLayerList.ILayerCallback() {
        @Override
        public void swap(int firstIndex, int scondIndex) {
            motionView.gonePickerColor();
            motionView.swap(firstIndex, scondIndex);
            motionView.invalidate();
        }

        @Override
        public void onDelete(MotionEntity entity) {
            // The menu closes only when the deleted entity was the selected one.
            if(entity == motionView.getSelectedEntity()){
                changeMenu(DEFAULT_MENU);
            }
            motionView.gonePickerColor();
            motionView.deletedEntity(entity);
            // When the list becomes empty, the layer button is reset and the layer panel is
            // toggled through layerFragment().
            if (FragmentLayerList.instance != null && FragmentLayerList.instance.isVide()) {
                btnLayer.setSelected(false);
                btnLayer.setBackgroundResource(R.drawable.item_search);
                layerFragment();
            }
        }

        @Override
        public void update() {
            motionView.gonePickerColor();
            motionView.unSelect();
            motionView.invalidate();

        }


        @Override
        public void selected(MotionEntity entity) {
            motionView.gonePickerColor();
            motionView.selectEntity(entity,false);
            // With the menu container hidden, only the selection changes and no panel opens.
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
                    SocialLabelEntity entity1 = (SocialLabelEntity) entity;
                    if (entity1 != ((TextFragment) mCurrentFragment).getTextEntity()) {
                        TextFragment.instance.update(entity1);
                        return;
                    }
                }
                changeMenu(MenuStudio.TEXT_SETUP);
            }

        }
    };
    /**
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
     * A cancelled pick gives a null uri. The stop-save flag is cleared either way.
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
     * Counts back presses while progress is showing.
     */
    private int isException = 0;
    /**
     * Back handling: with a menu open, it closes or steps back inside that menu. While progress is
     * showing it only counts presses. Otherwise it shows the exit dialog. Exceptions from any
     * branch are swallowed.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            try {
                // Set on every back press, so onAutoSave does nothing from now on until some path
                // clears the flag again.
                isStopSave = true;
                if(mMenuSelected != DEFAULT_MENU){
                    // A non-Islamic text panel first unwinds its own child screens. Only when
                    // TextFragment reports isBack does the menu close and the saved last entity
                    // get cleared.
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
                        // An index of 0 or more means a list item of a follow entity is being
                        // edited, so back returns to the list menu. Otherwise it returns to the
                        // follow data menu.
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
                    return;

                }
                // a second back press while busy hides the progress
                if(isProgress){
                    // The counter is reset after hiding the progress, so each later busy period
                    // again needs two presses.
                    isException++;
                    if(isException>1){
                        isException = 0;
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

}
