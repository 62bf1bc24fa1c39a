/*
 * Builds the editing panel for one selected canvas entity, which is either an image or a shape.
 * The panel has a row of basic buttons (duplicate, delete, size, flip) and a scrollable tab strip.
 * A tab is matched by its localized label to a child tool fragment, which replaces the basic row
 * until the child back button closes it. Child tools report through anonymous callback fields that
 * forward to the IImageSetup host, several of them after running imageEntity.updateEntity on a
 * worker thread and posting back to the UI thread. State is shared through the static instance
 * field here and the static instance fields of the child fragments. update swaps in a new entity
 * and rebuilds the tabs when the new entity needs a different tab set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentImageSettupBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

import java.util.Objects;

public class ImageSettupFragment extends Fragment {
    private final static int POS_COLOR_TAB = 1;
    /**
     * Set by getInstance and cleared in onDestroyView. While it is set, every getInstance call
     * returns this object and ignores its arguments.
     */
    public static ImageSettupFragment instance;
    /**
     * Position of the tab whose tool is open, or -1 when none is open. onTabSelected compares it
     * with the tapped position, so a tab whose tool is already open is not rebuilt.
     */
    private int mCurrentPosFragment = -1;
    /**
     * mMotionEntity is the entity being edited. imageEntity holds the same object when it is an
     * ImageEntity and is null otherwise. The constructors, update and showGlowFragment keep the
     * two in step.
     */
    private MotionEntity mMotionEntity;
    private ImageEntity imageEntity;
    private IImageSetup mIImageSetup;
    private LinearLayout basicContainerTool;
    private LinearLayout layoutContainerTool;
    private Fragment mCurrentFragment;
    private TabLayout tableLayout;
    private TextView nameTool;
    private String defaultTab;
    private int defaultIndex;
    private FragmentImageSettupBinding mImageSettupBinding;
    private Resources resources;
    private TabLayout.Tab shadowGlow;
    private TextView tvSize;


    /**
     * Snapshot of the layer scales and of the shown size, where size is the smaller scale times
     * 130, truncated. It is taken in initBasicTool and updateSize. The size buttons advance
     * progress_size but leave scaleX, scaleY and min unchanged.
     */
    private int progress_size;
    private float scaleY;
    private float min;
    private float scaleX;


    /**
     * Public no-argument constructor, so the framework can recreate the fragment. With it,
     * resources, the entity and the callback stay null, and onCreateView returns the bare layout.
     */
    public ImageSettupFragment() {
    }

    /**
     * imageEntity is set only when the entity is an ImageEntity. Otherwise it stays null, and the
     * image-only tabs and the size buttons are disabled.
     */
    public ImageSettupFragment(Resources resources, MotionEntity entity, IImageSetup iImageSetup) {
        this.mMotionEntity = entity;
        this.mIImageSetup = iImageSetup;
        this.resources = resources;
        if (entity instanceof ImageEntity) {
            imageEntity = (ImageEntity) entity;
        }
    }

    /**
     * defaultTab is a tab label. In onCreateView, only the outer shadow label causes a tool to
     * open right away.
     */
    public ImageSettupFragment(String defaultTab, Resources resources, MotionEntity entity, IImageSetup iImageSetup) {
        this.mMotionEntity = entity;
        this.mIImageSetup = iImageSetup;
        this.resources = resources;
        this.defaultTab = defaultTab;
        if (entity instanceof ImageEntity) {
            imageEntity = (ImageEntity) entity;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers share one object. Once an instance exists,
     * the resources, entity and callback passed here are dropped until onDestroyView clears it.
     */
    public synchronized static ImageSettupFragment getInstance(Resources resources, MotionEntity entity, IImageSetup iImageSetup) {
        if (instance == null)
            instance = new ImageSettupFragment(resources, entity, iImageSetup);
        return instance;
    }

    /**
     * When an instance already exists, defaultTab is ignored here as well. setDefaultTab can
     * change it before the view is created.
     */
    public synchronized static ImageSettupFragment getInstance(String defaultTab, Resources resources, MotionEntity entity, IImageSetup iImageSetup) {
        if (instance == null)
            instance = new ImageSettupFragment(defaultTab, resources, entity, iImageSetup);
        return instance;
    }

    /**
     * Returns the general entity, which may be a shape, not just imageEntity.
     */
    public MotionEntity getImageEntity() {
        return mMotionEntity;
    }

    /**
     * Does nothing unless an EditImgFragment has registered its static instance.
     */
    public void updateScale() {
        if (EditImgFragment.instance != null)
            EditImgFragment.instance.updateScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The tab text is copied into the custom view, so setText must run before this call, or
     * getText returns null and the call throws. The layout is inflated with no parent because
     * setCustomView attaches it.
     */
    private void addCustomViewToTab(TabLayout.Tab tab, int resId) {
        @SuppressLint("InflateParams") View customView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        final ImageView iv = customView.findViewById(R.id.icon);
        TextCustumFont tv = customView.findViewById(R.id.name);
        tv.setText(tab.getText().toString());
        iv.setImageResource(resId);
        tab.setCustomView(customView);
    }

    /**
     * Recomputes the snapshot from the current layer. Example: scaleX 1.2 and scaleY 0.9 give min
     * 0.9 and size 117. Nothing happens while tvSize is null, which is the case before
     * onCreateView and when initBasicTool returned early.
     */
    public void updateSize() {
        if (tvSize != null && mMotionEntity != null) {
            min = Math.min(mMotionEntity.getLayer().getScaleX(), mMotionEntity.getLayer().getScaleY());
            scaleX = mMotionEntity.getLayer().getScaleX();
            scaleY = mMotionEntity.getLayer().getScaleY();
            progress_size = (int) (min * 130);
            tvSize.setText(String.valueOf(progress_size));
        }
    }

    /**
     * Wires the basic row to the current entity. The listeners read the fields when they fire, not
     * when they are set up, so they follow any entity that update swaps in later.
     */
    private void initBasicTool(View view) {
        // Without an entity, no listener is attached and tvSize stays null, which makes updateSize
        // a no-op.
        if (mMotionEntity == null) return;
        view.findViewById(R.id.btn_duplicate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1, -1 is passed for x and y. This file makes no other choice for that position.
                if (mIImageSetup != null)
                    mIImageSetup.onDuplicate(mMotionEntity, -1, -1);
            }
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIImageSetup != null)
                    mIImageSetup.onDelete(mMotionEntity);
            }
        });
        // Takes the first snapshot that the plus and minus buttons measure against.
        tvSize = view.findViewById(R.id.tv_size);
        scaleX = mMotionEntity.getLayer().getScaleX();
        scaleY = mMotionEntity.getLayer().getScaleY();
        min = Math.min(mMotionEntity.getLayer().getScaleX(), mMotionEntity.getLayer().getScaleY());
        progress_size = (int) (min * 130);
        tvSize.setText(String.valueOf(progress_size));
        view.findViewById(R.id.btn_plus_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size buttons act only on images. For a shape, imageEntity is null and a
                // click does nothing.
                if (mIImageSetup == null || imageEntity == null)
                    return;
                // The new scale is always derived from the snapshot plus the total change in size,
                // not from the last result, so clicks don't compound. Example: from min 0.5 and
                // size 65, two clicks reach 67, and the offset is 67/130 − 0.5 ≈ 0.0154 on both
                // axes.
                int newProgress = progress_size + 1;
                float scale = newProgress / 130f;
                // An increase is refused while the new value is under 0.05, which holds for newProgress of
                // 6 or less (7/130 ≈ 0.054).
                if (scale < 0.05f)
                    return;
                progress_size = newProgress;
                // Both axes shift by the same amount, so their difference is kept, not their
                // ratio. Example: scaleX 0.5 and scaleY 0.8 give min 0.5 and size 65. One click
                // gives newProgress 66 and scale 66/130 ≈ 0.5077, so offset ≈ 0.0077 and the new scales are ≈
                // 0.5077 and ≈ 0.8077.
                float offset = scale - min;
                float mScaleX = scaleX + offset;
                if (mScaleX < 0)
                    return;
                float mScaleY = scaleY + offset;
                if (mScaleY < 0)
                    return;
                mMotionEntity.getLayer().setScaleX(mScaleX);
                mMotionEntity.getLayer().setScaleY(mScaleY);
                tvSize.setText(String.valueOf(newProgress));
                // LAYER tells the host that the layer transform changed.
                mIImageSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
            }
        });
        view.findViewById(R.id.btn_moins_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIImageSetup == null || imageEntity == null)
                    return;
                // Mirrors the plus button, so the smaller axis lands exactly on newProgress/130.
                // Example: size 65 with min 0.5 goes to 64, which puts the smaller axis at ≈
                // 0.4923 and moves the other axis by the same ≈ −0.0077.
                int newProgress = progress_size - 1;
                float scale = newProgress / 130f;
                // A decrease is refused once newProgress/130 drops under 0.001, which only happens at newProgress 0.
                // So the shown size never goes below 1 through this button.
                if (scale < 0.001f)
                    return;
                progress_size = newProgress;
                // The offset is measured from the snapshot min, as in the plus button, so a plus
                // click followed by a minus click returns both axes to their snapshot values.
                float offset = scale - min;
                float mScaleX = scaleX + offset;
                if (mScaleX < 0)
                    return;
                float mScaleY = scaleY + offset;
                if (mScaleY < 0)
                    return;
                mMotionEntity.getLayer().setScaleX(mScaleX);
                mMotionEntity.getLayer().setScaleY(mScaleY);
                tvSize.setText(String.valueOf(newProgress));
                mIImageSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
            }
        });
        view.findViewById(R.id.btn_flip_horizantal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIImageSetup != null) {
                    // Flips toggle a flag on the layer and need no imageEntity, so they also work
                    // for shapes. mMotionEntity is non-null here because of the guard at the top.
                    mMotionEntity.getLayer().setFlipHorizontal(!mMotionEntity.getLayer().isFlipHorizontal());
                    mIImageSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                }
            }
        });
        view.findViewById(R.id.btn_flip_verical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIImageSetup != null) {
                    mMotionEntity.getLayer().setFlipVertical(!mMotionEntity.getLayer().isFlipVertical());
                    mIImageSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first and its root is always returned, even when the early
        // return or the catch below skips the wiring.
        mImageSettupBinding = FragmentImageSettupBinding.inflate(inflater, container, false);
        View view = mImageSettupBinding.getRoot();
        try {
            // Missing inputs, as after the no-argument constructor, leave the layout without tabs
            // or listeners, and tableLayout and the containers stay null.
            if (resources == null || mMotionEntity == null || mIImageSetup == null)
                return view;
            tableLayout = view.findViewById(R.id.tab_layout);
            layoutContainerTool = view.findViewById(R.id.container);
            basicContainerTool = view.findViewById(R.id.layout_basic);
            nameTool = view.findViewById(R.id.name_tool);
            // addTab must run before getIndexSelect, which scans the tabs it builds.
            initBasicTool(view);
            addTab();
            // With no default tab given, the move label and index 0 are assumed.
            if (defaultTab == null) {
                defaultTab = resources.getString(R.string.move);
                defaultIndex = 0;
            } else
                defaultIndex = getIndexSelect(defaultTab);
            tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // The subscription state is read once and captured by the listener below. A change in
            // subscription shows only after the view is created again.
            boolean isSubscribe = BillingPreferences.isSubscribe(getContext());
            tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        addColorTab(tab, -15436826);
                        // Only a tab other than the one already open is handled here. Reopening
                        // the same tab goes through onTabReselected.
                        if (mCurrentPosFragment != tab.getPosition()) {
                            if (tab.getText() == null)
                                return;
                            // A non-subscriber who picks the gradient tab is sent to toSubscribe.
                            // No tool opens and mCurrentPosFragment keeps its value.
                            if (!isSubscribe && tableLayout.getTabAt(tab.getPosition()).getText().toString().equals(resources.getString(R.string.gradient))) {
                                if (mIImageSetup != null)
                                    mIImageSetup.toSubscribe();
                                return;
                            }
                            // Brush and crop open no child tool; the image is handed to the host.
                            // These tabs exist only for images that are not from assets, so
                            // imageEntity is non-null when they are tapped.
                            if (tab.getText().toString().equals(resources.getString(R.string.brush))) {
                                if (mIImageSetup != null)
                                    mIImageSetup.toBrush(imageEntity);
                                return;
                            }
                            if (tab.getText().toString().equals(resources.getString(R.string.crop))) {
                                if (mIImageSetup != null)
                                    mIImageSetup.crop(imageEntity);
                                return;
                            }
                            // The position must be stored before updateFragment, which reads it to
                            // find the label.
                            mCurrentPosFragment = tab.getPosition();
                            updateFragment();
                        }
                    } catch (Exception e) {
                        // Any failure while handling a selection is printed and swallowed, so the
                        // strip stays usable.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    addColorTab(tab, -2434342);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // This handler fires when the selected tab is tapped again. It skips the
                    // position check, so after goneContainer has closed the tool, tapping the
                    // still-selected tab opens it again.
                    if (tab.getText() == null)
                        return;
                    if (!isSubscribe) {
                        try {
                            if (tableLayout.getTabAt(tab.getPosition()).getText().toString().equals(resources.getString(R.string.gradient))) {
                                if (mIImageSetup != null)
                                    mIImageSetup.toSubscribe();
                                return;
                            }
                        } catch (Exception e) {
                            // If the label can't be read, the tap is ignored.
                            return;
                        }
                    }

                    if (tab.getText().toString().equals(resources.getString(R.string.brush))) {
                        if (mIImageSetup != null)
                            mIImageSetup.toBrush(imageEntity);
                        return;
                    }
                    if (tab.getText().toString().equals(resources.getString(R.string.crop))) {
                        if (mIImageSetup != null)
                            mIImageSetup.crop(imageEntity);
                        return;
                    }
                    mCurrentPosFragment = tab.getPosition();
                    updateFragment();
                }
            });
            view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIImageSetup != null)
                        mIImageSetup.onBack();
                }
            });
            view.findViewById(R.id.btn_onBack_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the open tool and shows the basic row again. The tab stays selected.
                    goneContainer();
                }
            });
            // The outer shadow label opens its tool right away. Other default labels leave the
            // basic row showing.
            if (defaultTab != null && defaultTab.equals(resources.getString(R.string.outer_shadow)))
                showGlowFragment(mMotionEntity);
        } catch (Exception ignored) {
        }
        return view;
    }

    /**
     * Looks up the label at mCurrentPosFragment, builds its tool with getFragment, sets the title,
     * replaces the child container on the back stack, then swaps the containers. An invalid
     * position such as -1 makes getTabAt return null; the resulting exception is caught and
     * printed.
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
     * Removes the open tool through a back-stack transaction and calls its onDestroyView directly.
     * The reference is then dropped, so a second call does nothing.
     */
    private void destroyFragment() {
        if (mCurrentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
            mCurrentFragment.onDestroyView();
            mCurrentFragment = null;
        }
    }

    /**
     * Resetting mCurrentPosFragment to -1 lets the next selection of any tab, including the last
     * one, pass the position check in onTabSelected.
     */
    public void goneContainer() {
        if (layoutContainerTool.getVisibility() == View.VISIBLE) {
            basicContainerTool.setVisibility(View.VISIBLE);
            layoutContainerTool.setVisibility(View.GONE);
        }
        destroyFragment();
        mCurrentPosFragment = -1;
        defaultIndex = -1;
    }

    /**
     * Shows the tool container and hides the basic row. Nothing happens when the container is
     * already visible.
     */
    public void visibleContainer() {
        if (layoutContainerTool.getVisibility() == View.GONE) {
            layoutContainerTool.setVisibility(View.VISIBLE);
            basicContainerTool.setVisibility(View.GONE);
        }
    }

    /**
     * Full order for an image that is not from assets and has no paint list: move, brush, crop,
     * overlay, round, stroke, gradient, color, opacity, outer shadow, inner shadow, shadow,
     * rotate, layer, border, skew. A shape gets move, round, stroke, color, opacity, outer shadow,
     * inner shadow, shadow, rotate, layer, border, skew.
     */
    private void addTab() {
        // When the image carries a tachkil paint list, only move, brush and crop (for images not
        // from assets), opacity, outer shadow, rotate, layer and skew are built. The tab set, and
        // so every tab position, depends on the entity kind.
        boolean isXmas = imageEntity != null && imageEntity.getLayer().getTachkilPaintList() != null;
        TabLayout.Tab tab = tableLayout.newTab();
        tab.setText(resources.getString(R.string.move));
        tab.setIcon(R.drawable.ic_move_tab);
        addCustomViewToTab(tab, R.drawable.ic_move_tab);
        // Move goes in first and unselected. The one-argument addTab calls below select a tab only
        // when the strip is empty, so every tab ends up unselected and no tool opens until a tap.
        tableLayout.addTab(tab, false);
        if (imageEntity != null) {
            if (!imageEntity.isFromAsset()) {
                tab = tableLayout.newTab();
                tab.setText(resources.getString(R.string.brush));
                tab.setIcon(R.drawable.icone_brsuh);
                addCustomViewToTab(tab, R.drawable.icone_brsuh);
                tableLayout.addTab(tab, false);
                tab = tableLayout.newTab();
                tab.setText(resources.getString(R.string.crop));
                tab.setIcon(R.drawable.ic_free_crop_bg);
                addCustomViewToTab(tab, R.drawable.ic_free_crop_bg);
                tableLayout.addTab(tab, false);
            }
            // Overlay is built only for images, and only when there is no paint list.
            if (!isXmas) {
                tab = tableLayout.newTab();
                tab.setText(resources.getString(R.string.overlay));
                tab.setIcon(R.drawable.color_overlay);
                addCustomViewToTab(tab, R.drawable.color_overlay);
                tableLayout.addTab(tab, false);
            }
        }

        if (!isXmas) {
            tab = tableLayout.newTab();
            tab.setText(resources.getString(R.string.round));
            tab.setIcon(R.drawable.ic_rounded_corner);
            addCustomViewToTab(tab, R.drawable.ic_rounded_corner);
            tableLayout.addTab(tab, false);
            tab = tableLayout.newTab();
            tab.setText(resources.getString(R.string.stroke));
            tab.setIcon(R.drawable.tab_outline_shape_ic);
            addCustomViewToTab(tab, R.drawable.tab_outline_shape_ic);
            tableLayout.addTab(tab);
        }
        // Gradient needs an image, because getFragment passes imageEntity to its tool.
        if (imageEntity != null && !isXmas) {
            tab = tableLayout.newTab();
            tab.setText(resources.getString(R.string.gradient));
            tab.setIcon(R.drawable.tab_gradient_);
            addCustomViewToTab(tab, R.drawable.tab_gradient_);
            tableLayout.addTab(tab);
        }

        if (!isXmas) {
            tab = tableLayout.newTab();
            tab.setText(resources.getString(R.string.color));
            tab.setIcon(R.drawable.ic_color_dialog);
            addCustomViewToTab(tab, R.drawable.ic_color_dialog);
            tableLayout.addTab(tab, false);
        }

        tab = tableLayout.newTab();
        tab.setText(resources.getString(R.string.opacity));
        // The custom view takes the resource id directly, so it does not matter that it is set
        // before the icon here.
        addCustomViewToTab(tab, R.drawable.ic_opacity_tab);
        tab.setIcon(R.drawable.ic_opacity_tab);
        tableLayout.addTab(tab);

        // Kept in a field so that showGlowFragment can select this tab directly instead of working
        // out its position.
        shadowGlow = tableLayout.newTab();
        shadowGlow.setText(resources.getString(R.string.outer_shadow));
        shadowGlow.setIcon(R.drawable.glow_shadow);
        addCustomViewToTab(shadowGlow, R.drawable.glow_shadow);
        tableLayout.addTab(shadowGlow);

        if (!isXmas) {
            TabLayout.Tab innerShadowTab = tableLayout.newTab();
            innerShadowTab.setText(resources.getString(R.string.inner_shadow));
            innerShadowTab.setIcon(R.drawable.tab_shadow_ic);
            addCustomViewToTab(innerShadowTab, R.drawable.tab_shadow_ic);
            tableLayout.addTab(innerShadowTab);
        }

        if (!isXmas) {
            TabLayout.Tab shadowTab = tableLayout.newTab();
            shadowTab.setText(resources.getString(R.string.shadow));
            shadowTab.setIcon(R.drawable.tab_shadow_ic);
            addCustomViewToTab(shadowTab, R.drawable.tab_shadow_ic);
            tableLayout.addTab(shadowTab);
        }

        TabLayout.Tab rotateTab = tableLayout.newTab();
        rotateTab.setText(resources.getString(R.string.rotate));
        rotateTab.setIcon(R.drawable.ic_rotate_tab);
        addCustomViewToTab(rotateTab, R.drawable.ic_rotate_tab);
        tableLayout.addTab(rotateTab);

        TabLayout.Tab layer = tableLayout.newTab();
        layer.setText(resources.getString(R.string.layer));
        layer.setIcon(R.drawable.icone_layer);
        addCustomViewToTab(layer, R.drawable.icone_layer);
        tableLayout.addTab(layer);

        if (!isXmas) {
            TabLayout.Tab borderTab = tableLayout.newTab();
            borderTab.setText(resources.getString(R.string.border));
            borderTab.setIcon(R.drawable.tab_border_ic);
            addCustomViewToTab(borderTab, R.drawable.tab_border_ic);
            tableLayout.addTab(borderTab);
        }

        TabLayout.Tab skewTab = tableLayout.newTab();
        skewTab.setText(resources.getString(R.string.skew));
        skewTab.setIcon(R.drawable.tab_skew_ic);
        addCustomViewToTab(skewTab, R.drawable.tab_skew_ic);
        tableLayout.addTab(skewTab);
    }

    /**
     * Forwards skew changes with no action, leaving the host to redraw in general.
     */
    private I3DFragment.I3DCallback i3DCallback = new I3DFragment.I3DCallback() {
        @Override
        public void onUpdate() {
            if (mIImageSetup != null)
                mIImageSetup.onUpdate(mMotionEntity, null);
        }
    };
    /**
     * onUpdate pairs a redraw with hiding progress. onProgress only shows progress.
     */
    private ShadowFragment.IShadowCallback iShadowCallback = new ShadowFragment.IShadowCallback() {
        @Override
        public void onUpdate() {
            if (mIImageSetup != null) {
                mIImageSetup.onUpdate(mMotionEntity, null);
                mIImageSetup.onProgress(false);
            }
        }

        @Override
        public void onProgress() {
            if (mIImageSetup != null)
                mIImageSetup.onProgress(true);
        }

        @Override
        public void goneSelected() {
            if (mIImageSetup != null)
                mIImageSetup.onGoneSelected();
        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            // The type passed in is replaced with SHADOW, so the host always treats the pick as a
            // shadow color.
            mIImageSetup.onPickerColor(entity, PickerColorType.SHADOW);
        }
    };
    private OpacityFragment.IOpacityCallback iOpacityCallback = new OpacityFragment.IOpacityCallback() {
        @Override
        public void onUpdate() {
            if (mIImageSetup != null) {
                mIImageSetup.onUpdate(mMotionEntity, null);
                mIImageSetup.onProgress(false);
            }
        }

        @Override
        public void onProgress() {
            if (mIImageSetup != null)
                mIImageSetup.onProgress(true);
        }
    };
    /**
     * Each update runs imageEntity.updateEntity on a new worker thread with progress shown. It
     * then hands the result to the host on the UI thread with SHADOW_IMAGE and hides progress.
     */
    private ShadowGlowFragment.IShadowGlowCallback mIShadowGlow = new ShadowGlowFragment.IShadowGlowCallback() {

        @Override
        public void onUpdate() {
            if (mIImageSetup == null || imageEntity == null)
                return;
            mIImageSetup.onProgress(true);
            // The activity is read on the UI thread before the worker starts, and the worker posts
            // back through that captured reference.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, EntityAction.SHADOW_IMAGE);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onUpdateSize() {
            // Same path as onUpdate: the size change is also applied by rebuilding the entity off
            // the UI thread.
            if (mIImageSetup == null || imageEntity == null)
                return;
            mIImageSetup.onProgress(true);
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, EntityAction.SHADOW_IMAGE);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            if (mIImageSetup != null) {
                // The type passed in is replaced with GLOW_SHADOW.
                mIImageSetup.onPickerColor(entity, PickerColorType.GLOW_SHADOW);
            }
        }
    };
    /**
     * Each change edits the layer's overlay model, then rebuilds the image on a worker thread and
     * sends it to the host on the UI thread with no action. The solid, gradient and opacity
     * setters need an existing model; without one, they do nothing.
     */
    private OverlayFragment.IOverlayColor iOverlayCallback = new OverlayFragment.IOverlayColor() {

        @Override
        public void addColor(int color) {
            if (mIImageSetup == null || mMotionEntity == null || imageEntity == null || mMotionEntity.getLayer().getOverlayModel() == null)
                return;
            mMotionEntity.getLayer().getOverlayModel().setSolid(color);
            mIImageSetup.onProgress(true);
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, null);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void addColor(Gradient gradient) {
            if (mIImageSetup == null || mMotionEntity == null || imageEntity == null || mMotionEntity.getLayer().getOverlayModel() == null)
                return;
            mMotionEntity.getLayer().getOverlayModel().setGradient(gradient);
            mIImageSetup.onProgress(true);
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, null);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void updateOpacity(int opacity) {
            if (mIImageSetup == null || mMotionEntity == null || imageEntity == null || mMotionEntity.getLayer().getOverlayModel() == null)
                return;
            mMotionEntity.getLayer().getOverlayModel().setOpacity(opacity);
            mIImageSetup.onProgress(true);
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, null);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void addOverlay(OverlayModel overlayModel) {
            if (mIImageSetup == null || mMotionEntity == null || imageEntity == null)
                return;
            // Replaces the whole model, so unlike the setters above it needs no existing overlay.
            mMotionEntity.getLayer().setOverlayModel(overlayModel);
            mIImageSetup.onProgress(true);
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, null);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onBlendingImg(int position) {

        }

        @Override
        public void onBlendingOpacity(int opacity) {

        }

        @Override
        public void onBack() {

        }

        @Override
        public void toEffectFragment() {

        }

        @Override
        public void onPickerColor() {
            // Hands this callback object itself to the host along with the color pick request.
            if (mIImageSetup != null)
                mIImageSetup.onPickerColor(iOverlayCallback);
        }
    };
    /**
     * Forwards layer-order, duplicate and delete requests from the layer tool to the host.
     * Duplicate uses the same -1, -1 as the basic row.
     */
    private FragmentLayerSetup.IFragmentLayerSetup iFragmentLayerSetup = new FragmentLayerSetup.IFragmentLayerSetup() {
        @Override
        public void onMoveToBack(MotionEntity mEntity) {
            if (mIImageSetup != null)
                mIImageSetup.onMoveToBack(mEntity);
        }

        @Override
        public void onMoveToFront(MotionEntity mEntity) {
            if (mIImageSetup != null)
                mIImageSetup.onMoveToFront(mEntity);
        }

        @Override
        public void onDuplicate(MotionEntity mEntity) {
            if (mIImageSetup != null)
                mIImageSetup.onDuplicate(mEntity, -1, -1);
        }

        @Override
        public void onDelete(MotionEntity mEntity) {
            if (mIImageSetup != null)
                mIImageSetup.onDelete(mEntity);
        }

        @Override
        public void onUpdate(MotionEntity mEntity, EntityAction action) {
            // The action argument is ignored and replaced with ROTATE.
            if (mIImageSetup != null)
                mIImageSetup.onUpdate(mEntity, EntityAction.ROTATE);
        }
    };
    private FragmentRotate.IFragmentRotate iFragmentRotate = new FragmentRotate.IFragmentRotate() {
        @Override
        public void onUpdate() {
            // The selection is hidden first, then the rotated entity is sent with ROTATE.
            if (mIImageSetup != null) {
                mIImageSetup.onGoneSelected();
                mIImageSetup.onUpdate(mMotionEntity, EntityAction.ROTATE);
            }
        }
    };
    /**
     * Forwards move-tool updates, and selection show and hide, to the host.
     */
    private final TransformTextFragment.ITransformCallback iTransformCallback = new TransformTextFragment.ITransformCallback() {
        @Override
        public void onUpdate() {
            if (mIImageSetup != null)
                mIImageSetup.onUpdate(mMotionEntity, null);
        }

        @Override
        public void visibleSelected() {
            if (mIImageSetup != null)
                mIImageSetup.onVisibleSelected();
        }

        @Override
        public void goneSelected() {
            if (mIImageSetup != null)
                mIImageSetup.onGoneSelected();
        }
    };

    /**
     * Matches labels by exact text against the localized strings. The color label picks a tint
     * tool for images and an SVG tool for shapes. Any label with no match, such as round, edit, or
     * color on an entity of neither kind, falls through to EditImgFragment. Each tool comes from
     * its own getInstance.
     */
    private Fragment getFragment(String name) {
        if (name.equals(resources.getString(R.string.color))) {
            if (mMotionEntity instanceof ImageEntity) {
                return TintColorImageFragment.getInstance(resources, mIImageSetup, (ImageEntity) mMotionEntity);
            } else if (mMotionEntity instanceof ShapesEntity) {
                return EditSvgImgFragment.getInstance(resources, mIImageSetup, (ShapesEntity) mMotionEntity);
            }
        }
        if (name.equals(resources.getString(R.string.stroke)))
            return OutlineImageFragment.getInstance(resources, mIImageSetup, mMotionEntity);
        if (name.equals(resources.getString(R.string.outer_shadow)))
            return ShadowGlowFragment.getInstance(resources, mIShadowGlow, mMotionEntity);
        if (name.equals(resources.getString(R.string.inner_shadow)))
            return ShadowInnerFragment.getInstance(resources, mIImageSetup, mMotionEntity);
        // Passes the layer's current overlay model, which may be null when the layer has none yet.
        if (name.equals(resources.getString(R.string.overlay)))
            return OverlayFragment.getInstanceEntity(resources, mMotionEntity.getLayer().getOverlayModel(), iOverlayCallback);
        if (name.equals(resources.getString(R.string.gradient)))
            return GradientImgFragment.getInstance(resources, imageEntity, mIImageSetup);
        if (name.equals(resources.getString(R.string.border)))
            return BorderImageFragment.getInstance(resources, mIImageSetup, mMotionEntity);
        if (name.equals(resources.getString(R.string.opacity)))
            return OpacityFragment.getInstance(resources, mMotionEntity, iOpacityCallback);
        if (name.equals(resources.getString(R.string.shadow)))
            return ShadowFragment.getInstance(resources, iShadowCallback, mMotionEntity);
        if (name.equals(resources.getString(R.string.layer)))
            return FragmentLayerSetup.getInstance(resources, iFragmentLayerSetup, mMotionEntity);
        if (name.equals(resources.getString(R.string.rotate)))
            return FragmentRotate.getInstance(iFragmentRotate, mMotionEntity);
        if (name.equals(resources.getString(R.string.skew)))
            return I3DFragment.getInstance(resources, i3DCallback, mMotionEntity);
        if (name.equals(resources.getString(R.string.move)))
            return TransformTextFragment.getInstance(resources, iTransformCallback, mMotionEntity);
        return EditImgFragment.getInstance(resources, mMotionEntity, mIImageSetup);
    }

    private void addColorTab(TabLayout.Tab tab, int color) {
    }

    /**
     * Takes effect only when the view is next created.
     */
    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }

    /**
     * Lists the labels whose tools can stay open when update switches between entity kinds. When
     * one of them is selected, update does not rebuild the tabs. It returns false when no tab is
     * selected or resources is null.
     */
    public boolean isSelectTab() {
        String selected = getTabSelect();
        if (selected != null && resources != null) {
            if (selected.equals(resources.getString(R.string.move)))
                return true;
            if (selected.equals(resources.getString(R.string.shadow)))
                return true;
            if (selected.equals(resources.getString(R.string.opacity)))
                return true;
            if (selected.equals(resources.getString(R.string.skew)))
                return true;
            if (selected.equals(resources.getString(R.string.rotate)))
                return true;
            if (selected.equals(resources.getString(R.string.border)))
                return true;
            if (selected.equals(resources.getString(R.string.stroke)))
                return true;
            if (selected.equals(resources.getString(R.string.edit)))
                return true;
            if (selected.equals(resources.getString(R.string.outer_shadow)))
                return true;
            return selected.equals(resources.getString(R.string.layer));
        }
        return false;
    }

    /**
     * Same idea as isSelectTab but narrower: border, stroke, edit and outer shadow are left out.
     * Unlike isSelectTab, it does not check resources for null.
     */
    public boolean isCommonTab() {
        String selected = getTabSelect();
        if (selected == null) return false;
        if (selected.equals(resources.getString(R.string.move)))
            return true;
        if (selected.equals(resources.getString(R.string.shadow)))
            return true;
        if (selected.equals(resources.getString(R.string.opacity)))
            return true;
        if (selected.equals(resources.getString(R.string.skew)))
            return true;
        if (selected.equals(resources.getString(R.string.rotate)))
            return true;
        return selected.equals(resources.getString(R.string.layer));
    }

    /**
     * Returns the first tab whose label matches exactly, or 0 when none does. A tab with null text
     * throws from requireNonNull.
     */
    private int getIndexSelect(String name) {
        for (int i = 0; i < tableLayout.getTabCount(); i++)
            if (name.equals(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(i)).getText()).toString()))
                return i;
        return 0;
    }

    /**
     * Returns null when no tab is selected, since position -1 gives a null tab, or when the strip
     * was never built.
     */
    public String getTabSelect() {
        try {
            return tableLayout.getTabAt(tableLayout.getSelectedTabPosition()).getText().toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Swaps in a new entity. It refreshes the size, rebuilds the tabs if the new entity needs a
     * different set, and hands the entity to whichever tool is open. A null entity is ignored.
     */
    public void update(MotionEntity mEntity) {
        if (mEntity == null)
            return;
        if (mEntity instanceof ImageEntity)
            imageEntity = (ImageEntity) mEntity;
        else
            imageEntity = null;
        boolean isChangeShapes = false;
        // isChangeShapes is true when addTab would build a different strip: a switch between image
        // and shape, a paint list gained or lost, or a switch between asset and non-asset origin.
        // Example: an asset image replaced by a picked photo gains the brush and crop tabs. It
        // stays false while the view is unbound.
        if (mImageSettupBinding != null) {
            isChangeShapes = mMotionEntity instanceof ShapesEntity && mEntity instanceof ImageEntity ||
                    mMotionEntity instanceof ImageEntity && mEntity instanceof ShapesEntity ||
                    mMotionEntity instanceof ImageEntity && mEntity instanceof ImageEntity &&
                            ((mMotionEntity.getLayer().getTachkilPaintList() == null && mEntity.getLayer().getTachkilPaintList() != null) ||
                                    (mMotionEntity.getLayer().getTachkilPaintList() != null && mEntity.getLayer().getTachkilPaintList() == null) ||
                                    (((ImageEntity) mMotionEntity).isFromAsset() && !((ImageEntity) mEntity).isFromAsset())
                                    || (((ImageEntity) mEntity).isFromAsset() && !((ImageEntity) mMotionEntity).isFromAsset()));
        }
        // The field is replaced before updateSize, so the size box shows the new entity.
        mMotionEntity = mEntity;
        updateSize();
        // Records the selected label, which drives the dispatch below and may be null.
        defaultTab = getTabSelect();
        // Whether a tool is open is read before any rebuild, because the rebuild leaves no tab
        // selected.
        boolean isShow = layoutContainerTool != null && layoutContainerTool.getVisibility() == View.VISIBLE;
        // After removeAllTabs and addTab, no tab is selected, for the same reason as when the view
        // is first built.
        if (isChangeShapes && !isSelectTab()) {
            tableLayout.removeAllTabs();
            addTab();
        }

        // Only an open tool is refreshed, through its static instance. A tool whose instance is
        // null is left as is.
        if (isShow) {
            try {
                // A null defaultTab throws on equals, and that lands in the catch below, which
                // opens the first tab.
                if (resources != null && defaultTab.equals(resources.getString(R.string.edit))) {
                    if (EditImgFragment.instance != null)
                        EditImgFragment.instance.update(mMotionEntity);
                } else if (TintColorImageFragment.instance != null && mMotionEntity instanceof ImageEntity
                        && !isChangeShapes) {
                    TintColorImageFragment.instance.update(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.skew))) {
                    if (I3DFragment.instance != null)
                        I3DFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.shadow))) {
                    if (ShadowFragment.instance != null)
                        ShadowFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.outer_shadow))) {
                    if (ShadowGlowFragment.instance != null)
                        ShadowGlowFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.opacity))) {
                    if (OpacityFragment.instance != null)
                        OpacityFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.border))) {
                    if (BorderImageFragment.instance != null)
                        BorderImageFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.overlay))) {
                    if (OverlayFragment.instance != null)
                        OverlayFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.stroke))) {
                    if (OutlineImageFragment.instance != null)
                        OutlineImageFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.gradient))) {
                    if (GradientImgFragment.instance != null)
                        GradientImgFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.move))) {
                    if (TransformTextFragment.instance != null)
                        TransformTextFragment.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.layer))) {
                    if (FragmentLayerSetup.instance != null)
                        FragmentLayerSetup.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.rotate))) {
                    if (FragmentRotate.instance != null)
                        FragmentRotate.instance.updateEntity(mMotionEntity);
                } else if (resources != null && defaultTab.equals(resources.getString(R.string.color)) && !isChangeShapes) {
                    if (EditSvgImgFragment.instance != null)
                        EditSvgImgFragment.instance.update(mMotionEntity);
                } else if (isChangeShapes) {
                    mCurrentPosFragment = 0;
                    tableLayout.selectTab(tableLayout.getTabAt(0));
                    getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text,
                            getFragment(tableLayout.getTabAt(0).getText().toString())).addToBackStack(null).commit();
                }
            } catch (Exception e) {
                // Any failure above also falls back to opening the first tab's tool.
                mCurrentPosFragment = 0;
                if (tableLayout != null) {
                    tableLayout.selectTab(tableLayout.getTabAt(0));
                    getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text,
                            getFragment(tableLayout.getTabAt(0).getText().toString())).addToBackStack(null).commit();
                }
            }
        }
    }

    /**
     * Opens the outer shadow tool for the given entity. If one already exists, it is only
     * refreshed, and the entity fields here stay unchanged.
     */
    public void showGlowFragment(MotionEntity mEntity) {
        try {
            if (ShadowGlowFragment.instance != null) {
                ShadowGlowFragment.instance.updateEntity(mEntity);
                return;
            }
            if (mEntity == null || resources == null)
                return;
            String outer_shadow = resources.getString(R.string.outer_shadow);
            mMotionEntity = mEntity;
            // imageEntity is cleared first so it cannot keep pointing at the previous image when
            // the new entity is a shape.
            imageEntity = null;
            if (mEntity instanceof ImageEntity)
                imageEntity = (ImageEntity) mEntity;
            // A provisional position, used only when shadowGlow was never built. Otherwise it is
            // replaced by the real position of the selected outer shadow tab.
            mCurrentPosFragment=imageEntity==null?4:7;
            mCurrentFragment = ShadowGlowFragment.getInstance(resources, mIShadowGlow, mEntity);
            nameTool.setText(outer_shadow);
            getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null).commit();
            visibleContainer();
            if (shadowGlow != null) {
                // Selecting the kept tab object avoids relying on the fixed index, which differs
                // between tab sets.
                tableLayout.selectTab(shadowGlow, false);
                mCurrentPosFragment = tableLayout.getSelectedTabPosition();
            } else
                tableLayout.selectTab(tableLayout.getTabAt(mCurrentPosFragment), true);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIImageSetup != null)
            mIImageSetup.onSaveLastEntity(mMotionEntity, getTabSelect());
        mIShadowGlow = null;
        iOverlayCallback = null;
        iFragmentLayerSetup = null;
        iFragmentRotate = null;
        instance = null;
        iOpacityCallback = null;
        i3DCallback = null;
        EditImgFragment.instance = null;
        TransformTextFragment.instance = null;
        ShadowFragment.instance = null;
        iShadowCallback = null;
        if (mImageSettupBinding != null) {
            // The root's children are removed before the binding is dropped.
            mImageSettupBinding.getRoot().removeAllViews();
            mImageSettupBinding = null;
        }
    }

    /**
     * The contract the host implements. The basic row, the tab handlers and every callback above
     * route their requests through it.
     */
    public interface IImageSetup extends MInterface {

        /**
         * Every call from this file passes -1, -1 for x and y.
         */
        void onDuplicate(MotionEntity mEntity, float x, float y);

        void onPickerColor(MInterface callback);

        void onPickerColor(MotionEntity mEntity, PickerColorType type);

        void onEditImg();

        /**
         * Called from onDestroyView, with the selected tab label or null.
         */
        void onSaveLastEntity(MotionEntity mEntity, String defaultTab);

        void onChangeImg();

        void onCutImg();

        void onDelete(MotionEntity mEntity);

        void onBack();

        /**
         * Called from the crop tab with imageEntity, which is non-null there because the tab
         * exists only for non-asset images.
         */
        void crop(ImageEntity imageEntity);

        void toBrush(ImageEntity imageEntity);

        void toFullscreen(MotionEntity entity);

        /**
         * Called when a non-subscriber picks the gradient tab.
         */
        void toSubscribe();

        void onGoneSelected();

        void onVisibleSelected();

        void onMoveToFront(MotionEntity mEntity);

        void onMoveToBack(MotionEntity mEntity);

        /**
         * true shows progress and false hides it. The worker-thread paths call it with true before
         * the work and false after it.
         */
        void onProgress(boolean isShow);

        /**
         * action may be null, as several callbacks here pass no action. The flips and size buttons
         * pass LAYER, the rotate and layer tools pass ROTATE, and the glow tool passes
         * SHADOW_IMAGE.
         */
        void onUpdate(MotionEntity mEntity, EntityAction action);
    }
}
