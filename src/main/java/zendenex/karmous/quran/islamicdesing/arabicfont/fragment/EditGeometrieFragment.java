/*
 * Provides the shape-editing panel: a row of basic buttons (duplicate, delete, resize, flip) and a
 * scrollable tab bar of tool tabs that open a child tool fragment. onCreateView builds the tabs
 * and listeners. Selecting a tab maps its text to a child fragment through getFragment, swaps that
 * fragment into the tool container and hides the basic row. Callbacks from each child tool are
 * forwarded to the IGeomtrieSetup host, often as onUpdate with the current entity. update() pushes
 * a newly chosen entity to this panel and to every child tool's static instance, and onDestroyView
 * reports the last entity and tab before clearing callbacks and static references.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditGeometrieBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.util.Objects;

public class EditGeometrieFragment extends Fragment {
    /**
     * Static slot filled by getInstance and cleared in onDestroyView; while it is set, getInstance
     * hands back the same object.
     */
    public static EditGeometrieFragment instance;
    /**
     * Text of the tab to open on creation; when it is null, onCreateView falls back to the move
     * tab's text, and only the outer-shadow text opens a tool automatically.
     */
    private String defaultTab;
    private MotionEntity mMotionEntity;
    /**
     * Same object as mMotionEntity when that entity is a GeometrieEntity; the blending callbacks
     * work only through this typed reference.
     */
    private GeometrieEntity geometrieEntity;
    private Fragment mCurrentFragment;
    private LinearLayout layoutContainerTool;
    private LinearLayout basicContainerTool;
    /**
     * Position of the open tool tab, or -1 when no tool is open; goneContainer resets it to -1.
     */
    private int mCurrentPosFragment = -1;
    /**
     * Used to read every tab title and to match titles in getFragment; onCreateView builds nothing
     * when it is null.
     */
    private Resources resources;
    private TabLayout tableLayout;
    private FragmentEditGeometrieBinding geometrieBinding;
    private IGeomtrieSetup iGeomtrieSetup;
    /**
     * Forwards glow-tool changes to the host. Both update kinds become a plain onUpdate with no
     * action, and a colour request is always tagged GLOW_SHADOW, whatever type the child passed.
     */
    private ShadowGlowFragment.IShadowGlowCallback mIShadowGlow = new ShadowGlowFragment.IShadowGlowCallback() {
        @Override
        public void onUpdate() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
            }
        }

        @Override
        public void onUpdateSize() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
            }
        }

        @Override
        public void onPickerColor(MotionEntity motionEntity, PickerColorType pickerColorType) {
            if (iGeomtrieSetup != null)
                iGeomtrieSetup.onPickerColor(motionEntity, PickerColorType.GLOW_SHADOW);
        }
    };
    private EffectBlendingFragment.IBlendingCallback iBlendingCallback = new EffectBlendingFragment.IBlendingCallback() {
        @Override
        public void onBlendingOpacity(int opacity) {
            // Opacity is written only when the layer already has a blending model; otherwise the
            // change is dropped and the host is not notified.
            if (iGeomtrieSetup != null && geometrieEntity != null && geometrieEntity.getLayer().getBlendingModel() != null) {
                geometrieEntity.getLayer().getBlendingModel().setOpacity(opacity);
                geometrieEntity.updateOpacityOverlay();
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
            }
        }

        @Override
        public void onDisableEffect() {

        }

        @Override
        public void create(BlendingModel blendingModel) {
            if (iGeomtrieSetup != null && geometrieEntity != null) {
                // Stores the new model on the layer first so that the onBlendingImg call below
                // finds a non-null model and passes its image id on to the host.
                geometrieEntity.getLayer().setBlendingModel(blendingModel);
                geometrieEntity.updateOpacityOverlay();
                iBlendingCallback.onBlendingImg(blendingModel.getId_img());
            }
        }

        @Override
        public void onBlendingImg(int id_img) {
            if (iGeomtrieSetup != null && geometrieEntity != null && geometrieEntity.getLayer().getBlendingModel() != null) {
                geometrieEntity.getLayer().getBlendingModel().setId_img(id_img);
                iGeomtrieSetup.onBlendingImg(id_img, geometrieEntity);
            }
        }
    };
    private I3DFragment.I3DCallback i3DCallback = new I3DFragment.I3DCallback() {
        @Override
        public void onUpdate() {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onUpdate(mMotionEntity, null);
        }
    };
    /**
     * Wraps each shadow update between progress signals: onProgress() turns the host's progress
     * on, and onUpdate() sends the update before turning it off again.
     */
    private ShadowFragment.IShadowCallback iShadowCallback = new ShadowFragment.IShadowCallback() {
        @Override
        public void onUpdate() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
                iGeomtrieSetup.onProgress(false);
            }
        }

        @Override
        public void onProgress() {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onProgress(true);
        }

        @Override
        public void goneSelected() {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onGoneSelected();
        }

        @Override
        public void onPickerColor(MotionEntity motionEntity, PickerColorType pickerColorType) {
            // The colour request is always tagged SHADOW, whatever type the child passed.
            iGeomtrieSetup.onPickerColor(motionEntity, PickerColorType.SHADOW);
        }
    };
    /**
     * Same progress pattern as the shadow callback: on while the child works, off right after the
     * host is told to update.
     */
    private OpacityFragment.IOpacityCallback iOpacityCallback = new OpacityFragment.IOpacityCallback() {
        @Override
        public void onUpdate() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
                iGeomtrieSetup.onProgress(false);
            }
        }

        @Override
        public void onProgress() {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onProgress(true);
        }
    };
    /**
     * Relays layer-order, duplicate and delete requests unchanged to the host, using the entity
     * the layer tool passes rather than mMotionEntity.
     */
    private FragmentLayerSetup.IFragmentLayerSetup iFragmentLayerSetup = new FragmentLayerSetup.IFragmentLayerSetup() {
        @Override
        public void onMoveToBack(MotionEntity entity) {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onMoveToBack(entity);
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onMoveToFront(entity);
        }

        @Override
        public void onDuplicate(MotionEntity entity) {
            // -1.0f is passed for both coordinates, the same values the basic duplicate button
            // uses.
            if (iGeomtrieSetup != null)
                iGeomtrieSetup.onDuplicate(entity, -1.0f, -1.0f);
        }

        @Override
        public void onDelete(MotionEntity entity) {
            if (iGeomtrieSetup != null) iGeomtrieSetup.onDelete(entity);
        }

        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            // Whatever action the layer tool reports, the host receives ROTATE.
            if (iGeomtrieSetup != null) iGeomtrieSetup.onUpdate(entity, EntityAction.ROTATE);
        }
    };
    private FragmentRotate.IFragmentRotate iFragmentRotate = new FragmentRotate.IFragmentRotate() {
        @Override
        public void onUpdate() {
            // The selection is hidden before the rotate update reaches the host.
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onGoneSelected();
                iGeomtrieSetup.onUpdate(mMotionEntity, EntityAction.ROTATE);
            }
        }
    };
    /**
     * Relays move-tool updates and the show or hide selection requests to the host.
     */
    private final TransformTextFragment.ITransformCallback iTransformCallback = new TransformTextFragment.ITransformCallback() {
        @Override
        public void onUpdate() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onUpdate(mMotionEntity, null);
            }
        }

        @Override
        public void visibleSelected() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onVisibleSelected();
            }
        }

        @Override
        public void goneSelected() {
            if (iGeomtrieSetup != null) {
                iGeomtrieSetup.onGoneSelected();
            }
        }
    };
    private TextView tvSize;
    private TextView nameTool;

    /**
     * With this constructor the host, entity and resources stay null, so onCreateView returns the
     * inflated layout without tabs or listeners.
     */
    public EditGeometrieFragment() {
    }

    public EditGeometrieFragment(Resources resources, String defaultTab, IGeomtrieSetup geomtrieSetup, MotionEntity mMotionEntity) {
        this.iGeomtrieSetup = geomtrieSetup;
        this.mMotionEntity = mMotionEntity;
        this.defaultTab = defaultTab;
        this.resources = resources;
    }

    /**
     * When an instance already exists, the arguments are ignored and the existing panel, with its
     * original host, entity and default tab, is returned; callers switch entities through
     * update().
     */
    public static synchronized EditGeometrieFragment getInstance(Resources resources, String defaultTab, IGeomtrieSetup iGeomtrieSetup, MotionEntity entity) {
        if (instance == null) {
            instance = new EditGeometrieFragment(resources, defaultTab, iGeomtrieSetup, entity);
        }
        return instance;
    }

    public MotionEntity getMotionEntity() {
        return mMotionEntity;
    }

    /**
     * Switches the edited entity. The size label is refreshed first, then each child tool whose
     * static instance is set gets the new entity. The outline tool receives a GeometrieEntity
     * cast, so a different entity type fails there when that tool exists. geometrieEntity is
     * replaced only when the new entity is a GeometrieEntity and otherwise keeps the previous
     * shape.
     */
    public void update(MotionEntity mMotionEntity) {
        this.mMotionEntity = mMotionEntity;
        updateSize();
        if (mMotionEntity instanceof GeometrieEntity) this.geometrieEntity = (GeometrieEntity) mMotionEntity;
        if (I3DFragment.instance != null) I3DFragment.instance.updateEntity(mMotionEntity);
        if (ShadowFragment.instance != null) ShadowFragment.instance.updateEntity(mMotionEntity);
        if (OpacityFragment.instance != null) OpacityFragment.instance.updateEntity(mMotionEntity);
        if (OutlineShapeFragment.instance != null)
            OutlineShapeFragment.instance.updateEntity((GeometrieEntity) mMotionEntity);
        if (TransformTextFragment.instance != null)
            TransformTextFragment.instance.updateEntity(mMotionEntity);
        if (FragmentLayerSetup.instance != null)
            FragmentLayerSetup.instance.updateEntity(mMotionEntity);
        if (FragmentRotate.instance != null) FragmentRotate.instance.updateEntity(mMotionEntity);
        if (EditFillColorShapeFragment.instance != null)
            EditFillColorShapeFragment.instance.update(mMotionEntity);
        if (ShadowGlowFragment.instance != null)
            ShadowGlowFragment.instance.updateEntity(mMotionEntity);
    }

    /**
     * Inflates the shared tab layout and copies the tab's text and the given icon into it. The
     * tab's text must be set before this call, or getText() returns null and the toString call
     * fails.
     */
    private void addCustomViewToTab(TabLayout.Tab tab, int res) {
        View view = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView image = view.findViewById(R.id.icon);
        TextCustumFont text = view.findViewById(R.id.name);
        String name = tab.getText().toString();
        text.setText(name);
        image.setImageResource(res);
        tab.setCustomView(view);
    }

    /**
     * Wires the basic buttons to the entity held when the view is created; nothing is wired when
     * the entity is null. The resize buttons cast the entity to GeometrieEntity, so they need a
     * shape entity.
     */
    private void initBasicTool(View view) {
        if (mMotionEntity != null) {
            view.findViewById(R.id.btn_duplicate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGeomtrieSetup != null)
                        iGeomtrieSetup.onDuplicate(mMotionEntity, -1.0f, -1.0f);
                }
            });

            view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGeomtrieSetup != null) iGeomtrieSetup.onDelete(mMotionEntity);
                }
            });

            tvSize = view.findViewById(R.id.tv_size);
            // One-element array so the click listeners, which can only capture effectively final
            // locals, can still write the running size value.
            int[] size = new int[1];

            // The label shows the smaller of the two scales as a percentage, truncated to an int:
            // scaleX 1.2 and scaleY 0.9 give 90.
            size[0] = (int) (Math.min(mMotionEntity.getLayer().getScaleX(), mMotionEntity.getLayer().getScaleY()) * 100);
            tvSize.setText(String.valueOf(size[0]));
            view.findViewById(R.id.btn_plus_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iGeomtrieSetup != null && mMotionEntity != null) {
                        GeometrieEntity geometrieEntity = (GeometrieEntity) mMotionEntity;
                        // The center is read before resizing and passed to moveToEntityCenter with
                        // the new size afterwards.
                        PointF point = geometrieEntity.absoluteCenter();
                        geometrieEntity.getLayer().setScaleX(geometrieEntity.getLayer().getScaleX() + 0.05f);
                        // The counter starts from the shown label and moves by five per click,
                        // matching the 0.05 scale step per click.
                        size[0] = Integer.parseInt(tvSize.getText().toString()) + 5;
                        geometrieEntity.getLayer().setScaleY(geometrieEntity.getLayer().getScaleY() + 0.05f);
                        // The grown scale is turned into a size and the scale is reset to 1.0. For
                        // example, width 200 at scale 1.0 becomes scale 1.05, so 210 is stored and
                        // the scale goes back to 1.0. Each click therefore adds 5 percent of the
                        // current size.
                        geometrieEntity.set_w_and_h_Entity((int) (geometrieEntity.getWidth() * geometrieEntity.getLayer().getScaleX()), (int) (geometrieEntity.getHeight() * geometrieEntity.getLayer().getScaleY()));
                        geometrieEntity.getLayer().setScale(1.0f);
                        geometrieEntity.moveToEntityCenter(point, geometrieEntity.getWidth(), geometrieEntity.getHeight());
                        tvSize.setText(String.valueOf(size[0]));
                        iGeomtrieSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                    }
                }
            });

            view.findViewById(R.id.btn_moins_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iGeomtrieSetup != null && mMotionEntity != null) {
                        GeometrieEntity geometrieEntity = (GeometrieEntity) mMotionEntity;
                        PointF point = geometrieEntity.absoluteCenter();
                        geometrieEntity.getLayer().setScaleX(geometrieEntity.getLayer().getScaleX() - 0.05f);
                        // Mirrors the plus button with a 0.05 smaller scale and a label five
                        // lower. The label is parsed from its text, so it must still hold an
                        // integer, and no lower limit is checked here.
                        size[0] = Integer.parseInt(tvSize.getText().toString()) - 5;
                        geometrieEntity.getLayer().setScaleY(geometrieEntity.getLayer().getScaleY() - 0.05f);
                        geometrieEntity.set_w_and_h_Entity((int) (geometrieEntity.getWidth() * geometrieEntity.getLayer().getScaleX()), (int) (geometrieEntity.getHeight() * geometrieEntity.getLayer().getScaleY()));
                        geometrieEntity.getLayer().setScale(1.0f);
                        geometrieEntity.moveToEntityCenter(point, geometrieEntity.getWidth(), geometrieEntity.getHeight());
                        tvSize.setText(String.valueOf(size[0]));
                        iGeomtrieSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                    }
                }
            });

            view.findViewById(R.id.btn_flip_horizantal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iGeomtrieSetup != null) {
                        // Flips toggle a boolean on the layer, so two clicks restore the original
                        // orientation; the host then redraws with a LAYER action.
                        mMotionEntity.getLayer().setFlipHorizontal(!mMotionEntity.getLayer().isFlipHorizontal());
                        iGeomtrieSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                    }
                }
            });

            view.findViewById(R.id.btn_flip_verical).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iGeomtrieSetup != null) {
                        mMotionEntity.getLayer().setFlipVertical(!mMotionEntity.getLayer().isFlipVertical());
                        iGeomtrieSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                    }
                }
            });
        }
    }

    /**
     * Rewrites the size label from the entity's current scales, using the same min-times-100 rule
     * as initBasicTool. It does nothing before the view has set tvSize.
     */
    public void updateSize() {
        if (tvSize != null && mMotionEntity != null) {
            int size = (int) (Math.min(mMotionEntity.getLayer().getScaleX(), mMotionEntity.getLayer().getScaleY()) * 100);
            tvSize.setText(String.valueOf(size));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The full UI is built only when the host, entity and resources were all supplied;
        // otherwise the bare layout is returned.
        geometrieBinding = FragmentEditGeometrieBinding.inflate(inflater, container, false);
        View view = geometrieBinding.getRoot();
        if (iGeomtrieSetup != null && mMotionEntity != null && resources != null) {
            if (mMotionEntity instanceof GeometrieEntity)
                this.geometrieEntity = (GeometrieEntity) mMotionEntity;
            tableLayout = view.findViewById(R.id.tab_layout);
            layoutContainerTool = view.findViewById(R.id.container);
            basicContainerTool = view.findViewById(R.id.layout_basic);
            nameTool = view.findViewById(R.id.name_tool);
            // Basic buttons are wired before the tabs, so tvSize exists by the time update() calls
            // updateSize.
            initBasicTool(view);
            TabLayout.Tab tab_move = tableLayout.newTab();
            tab_move.setText(resources.getString(R.string.move));
            tab_move.setIcon(R.drawable.ic_move_tab);
            addCustomViewToTab(tab_move, R.drawable.ic_move_tab);
            // TabLayout selects the first tab added to an empty bar, so the move tab starts
            // selected. The listener is attached later, so no tool opens for it until it is
            // tapped, which arrives as a reselect.
            tableLayout.addTab(tab_move);
            TabLayout.Tab tab_color = tableLayout.newTab();
            tab_color.setText(resources.getString(R.string.color));
            addCustomViewToTab(tab_color, R.drawable.ic_color_dialog);
            tab_color.setIcon(R.drawable.ic_color_dialog);
            // Added with selection explicitly off; the tabs added without a flag are not selected
            // either, because the bar is no longer empty. Final positions are move 0, color 1,
            // stroke 2, pattern 3, opacity 4, outer shadow 5, shadow 6, rotate 7, layer 8, skew 9.
            tableLayout.addTab(tab_color, false);
            TabLayout.Tab tab_contour = tableLayout.newTab();
            tab_contour.setText(resources.getString(R.string.stroke));
            tab_contour.setIcon(R.drawable.tab_outline_shape_ic);
            addCustomViewToTab(tab_contour, R.drawable.tab_outline_shape_ic);
            tableLayout.addTab(tab_contour);
            TabLayout.Tab tab_pattern = tableLayout.newTab();
            tab_pattern.setText(resources.getString(R.string.pattern));
            addCustomViewToTab(tab_pattern, R.drawable.ic_color_dialog);
            tab_pattern.setIcon(R.drawable.ic_color_dialog);
            tableLayout.addTab(tab_pattern, false);
            TabLayout.Tab tab_opacity = tableLayout.newTab();
            tab_opacity.setText(resources.getString(R.string.opacity));
            tab_opacity.setIcon(R.drawable.ic_opacity_tab);
            addCustomViewToTab(tab_opacity, R.drawable.ic_opacity_tab);
            tableLayout.addTab(tab_opacity);
            TabLayout.Tab tab_glow = tableLayout.newTab();
            tab_glow.setText(resources.getString(R.string.outer_shadow));
            tab_glow.setIcon(R.drawable.glow_shadow);
            addCustomViewToTab(tab_glow, R.drawable.glow_shadow);
            tableLayout.addTab(tab_glow);
            TabLayout.Tab tab_shadow = tableLayout.newTab();
            tab_shadow.setText(resources.getString(R.string.shadow));
            tab_shadow.setIcon(R.drawable.tab_shadow_ic);
            addCustomViewToTab(tab_shadow, R.drawable.tab_shadow_ic);
            tableLayout.addTab(tab_shadow);
            TabLayout.Tab tab_rotate = tableLayout.newTab();
            tab_rotate.setText(resources.getString(R.string.rotate));
            tab_rotate.setIcon(R.drawable.ic_rotate_tab);
            addCustomViewToTab(tab_rotate, R.drawable.ic_rotate_tab);
            tableLayout.addTab(tab_rotate);
            TabLayout.Tab tab_layers = tableLayout.newTab();
            tab_layers.setText(resources.getString(R.string.layer));
            tab_layers.setIcon(R.drawable.icone_layer);
            addCustomViewToTab(tab_layers, R.drawable.icone_layer);
            tableLayout.addTab(tab_layers);
            TabLayout.Tab tab_3_D = tableLayout.newTab();
            tab_3_D.setText(resources.getString(R.string.skew));
            tab_3_D.setIcon(R.drawable.tab_skew_ic);
            addCustomViewToTab(tab_3_D, R.drawable.tab_skew_ic);
            tableLayout.addTab(tab_3_D);
            if (defaultTab == null) defaultTab = resources.getString(R.string.move);
            // The subscription state is read once here, so a purchase made while the panel is open
            // does not unlock the pattern tab until the view is created again.
            boolean isSubscribe = BillingPreferences.isSubscribe(getContext());
            tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    addColorTab(tab, 0XFF1473E6);
                    // For non-subscribers, choosing the pattern tab asks the host to show the
                    // subscription flow and returns before any tool opens, leaving
                    // mCurrentPosFragment unchanged. Any failure while reading the tab title is
                    // ignored and the tab opens normally.
                    if (!isSubscribe) {
                        try {
                            String name = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                            if (name.equals(resources.getString(R.string.pattern))) {
                                if (iGeomtrieSetup != null) iGeomtrieSetup.toSubscribe();
                                return;
                            }
                        } catch (Exception e) {

                        }

                    }
                    mCurrentPosFragment = tab.getPosition();
                    updateFragment();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    addColorTab(tab, 0XFFDADADA);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselect repeats the selected logic, so tapping the already selected tab
                    // (such as the initial move tab) opens or refreshes its tool.
                    if (!isSubscribe) {
                        try {
                            String name = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                            if (name.equals(resources.getString(R.string.pattern))) {
                                if (iGeomtrieSetup != null) iGeomtrieSetup.toSubscribe();
                                return;
                            }
                        } catch (Exception e) {

                        }

                    }
                    mCurrentPosFragment = tab.getPosition();
                    updateFragment();
                }
            });

            view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGeomtrieSetup != null) {
                        iGeomtrieSetup.onBack();
                    }
                }
            });

            // The inner back button closes only the open tool and returns to the basic row, while
            // btn_onBack hands control to the host.
            view.findViewById(R.id.btn_onBack_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goneContainer();
                }
            });

            // Runs after the listener is attached, so selecting the glow tab inside
            // showGlowFragment also fires onTabSelected.
            if (defaultTab != null) {
                if (defaultTab.equals(resources.getString(R.string.outer_shadow))) {
                    showGlowFragment(mMotionEntity);
                }
            }
        }

        return view;
    }

    /**
     * Opens the outer-shadow tool on the given entity. It needs the view to have been created,
     * because nameTool and tableLayout are used; any exception is swallowed. When the glow tool
     * already exists, only its entity is updated and no tab or container changes. Selecting the
     * tab here fires the selection listener if that tab was not already selected, which replaces
     * the container once more through updateFragment.
     */
    public void showGlowFragment(MotionEntity mMotionEntity) {
        try {
            if (ShadowGlowFragment.instance == null) {
                if (mMotionEntity != null && resources != null) {
                    String name = resources.getString(R.string.outer_shadow);
                    this.mMotionEntity = mMotionEntity;
                    // getIndexSelect falls back to position 0 (the move tab) when no tab has this
                    // title.
                    mCurrentPosFragment = getIndexSelect(name);
                    mCurrentFragment = ShadowGlowFragment.getInstance(resources, mIShadowGlow, mMotionEntity);
                    nameTool.setText(name);
                    getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null).commit();
                    visibleContainer();
                    tableLayout.selectTab(tableLayout.getTabAt(mCurrentPosFragment), true);
                }
            } else {
                ShadowGlowFragment.instance.updateEntity(mMotionEntity);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Looks up the tool by the title of the tab at mCurrentPosFragment, puts it in the container
     * with a back-stack entry and shows the tool area. A title that getFragment does not know
     * yields null, and the resulting exception is printed instead of thrown.
     */
    private void updateFragment() {
        try {
            String name = tableLayout.getTabAt(mCurrentPosFragment).getText().toString();
            mCurrentFragment = getFragment(name);
            nameTool.setText(name);
            getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null).commit();
            visibleContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the open tool, calls onDestroyView on it directly and drops the reference, so a
     * second call does nothing.
     */
    private void destroyFragment() {
        if (mCurrentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
            mCurrentFragment.onDestroyView();
            mCurrentFragment = null;
        }
    }

    /**
     * The visibility check keeps the swap one-way: the tool area hides and the basic row shows
     * only if the tool area was visible. The fragment is removed and the position reset in either
     * case.
     */
    public void goneContainer() {
        if (layoutContainerTool.getVisibility() == View.VISIBLE) {
            layoutContainerTool.setVisibility(View.GONE);
            basicContainerTool.setVisibility(View.VISIBLE);
        }
        destroyFragment();
        mCurrentPosFragment = -1;
    }

    /**
     * Opposite of goneContainer. It only shows the tool area and hides the basic row, and does not
     * touch any fragment.
     */
    public void visibleContainer() {
        if (layoutContainerTool.getVisibility() == View.GONE) {
            layoutContainerTool.setVisibility(View.VISIBLE);
            basicContainerTool.setVisibility(View.GONE);
        }
    }

    private int getIndexSelect(String name) {
        for (int i = 0; i < tableLayout.getTabCount(); i++) {
            // Tabs are matched by their displayed text, so titles must be unique. requireNonNull
            // throws if a tab or its text is missing.
            if (name.equals(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(i)).getText()).toString())) {
                return i;
            }
        }

        return 0;

    }

    /**
     * Maps a tab title, compared against the string resources, to its tool fragment, which each
     * receives mMotionEntity and the matching callback. The stroke and color tools cast the entity
     * to GeometrieEntity. Any unmatched title returns null.
     */
    private Fragment getFragment(String str) {
        if (str.equals(resources.getString(R.string.pattern))) {
            return EffectBlendingShapeFragment.get(resources, iBlendingCallback, mMotionEntity.getLayer().getBlendingModel());
        }
        if (str.equals(resources.getString(R.string.outer_shadow))) {
            return ShadowGlowFragment.getInstance(resources, mIShadowGlow, mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.stroke))) {
            return OutlineShapeFragment.getInstance(resources, iGeomtrieSetup, (GeometrieEntity) mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.color))) {
            return EditFillColorShapeFragment.getInstance(resources, iGeomtrieSetup, (GeometrieEntity) mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.opacity))) {
            return OpacityFragment.getInstance(resources, mMotionEntity, iOpacityCallback);
        }
        if (str.equals(resources.getString(R.string.shadow))) {
            return ShadowFragment.getInstance(resources, iShadowCallback, mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.layer))) {
            return FragmentLayerSetup.getInstance(resources, iFragmentLayerSetup, mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.rotate))) {
            return FragmentRotate.getInstance(iFragmentRotate, mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.skew))) {
            return I3DFragment.getInstance(resources, i3DCallback, mMotionEntity);
        }
        if (str.equals(resources.getString(R.string.move))) {
            return TransformTextFragment.getInstance(resources, iTransformCallback, mMotionEntity);
        }

        return null;
    }

    private void addColorTab(TabLayout.Tab tab, int color) {
    }

    /**
     * Returns the selected tab's title, or null when anything fails, for example when no tab is
     * selected and getTabAt returns null.
     */
    public String getTabSelect() {
        try {
            return tableLayout.getTabAt(tableLayout.getSelectedTabPosition()).getText().toString();
        } catch (Exception e) {

        }
        return null;
    }


    @Override
    public void onDestroyView() {
        // The last entity and tab are reported before anything is cleared, while tableLayout can
        // still give the selected title.
        if (iGeomtrieSetup != null) {
            iGeomtrieSetup.onSaveLastEntity(mMotionEntity, getTabSelect());
        }
        // Dropping the callbacks cuts the links from child tools back to this panel. Clearing
        // instance makes the next getInstance build a new panel with fresh arguments.
        mIShadowGlow = null;
        iBlendingCallback = null;
        iFragmentLayerSetup = null;
        iFragmentRotate = null;
        instance = null;
        iOpacityCallback = null;
        i3DCallback = null;
        // Only these two child tools have their static instances cleared here; the others keep
        // theirs.
        TransformTextFragment.instance = null;
        ShadowFragment.instance = null;
        iShadowCallback = null;
        if (geometrieBinding != null) {
            geometrieBinding.getRoot().removeAllViews();
            geometrieBinding = null;
        }
        super.onDestroyView();
    }


    /**
     * Contract the hosting screen implements to apply every edit made in this panel: redraws,
     * selection visibility, progress, colour picking, layer order, duplicate, delete, blending
     * image, leaving the panel and the subscription prompt.
     */
    public interface IGeomtrieSetup extends MInterface {
        /**
         * action is null for plain property changes, LAYER for resize and flip, and ROTATE for
         * rotation and layer-tool updates.
         */
        void onUpdate(MotionEntity entityEdit, EntityAction action);

        void onVisibleSelected();

        void onGoneSelected();

        void onPickerColor(MotionEntity mMotionEntity, PickerColorType pickerColorType);

        /**
         * Called from onDestroyView with the title of the selected tab, or null when none can be
         * read.
         */
        void onSaveLastEntity(MotionEntity mMotionEntity, String tabSelect);

        void onMoveToFront(MotionEntity motionEntity);

        /**
         * true while a child tool is working and false once its update has been sent.
         */
        void onProgress(boolean b);

        void onChangeImg();

        void onBlendingImg(int res, GeometrieEntity geometrieEntity);

        void onDuplicate(MotionEntity motionEntity, float x, float y);

        void onDelete(MotionEntity motionEntity);

        void onMoveToBack(MotionEntity motionEntity);

        void onBack();

        /**
         * Requested when a non-subscriber selects the pattern tab.
         */
        void toSubscribe();
    }
}
