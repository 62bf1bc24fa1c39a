/*
 * Hosts the editing tabs for one FollowEntity: text, icon or change icon, background, and outer
 * shadow. Each tab swaps a child fragment into container_fragment. Tab labels are read from
 * resources and then matched back by text in getFragment, so the label string decides which child
 * is shown. The starting tab is given by its label in defaultTab. Entity changes are pushed to the
 * live child singletons through update, and shadow edits come back through mIShadowGlow.
 * onDestroyView reports the entity and the current tab label to IEditFollow before clearing the
 * shared instance.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditFollowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShadowGlowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.util.Objects;

public class EditFollowFragment extends Fragment {

    @Nullable
    private IEditFollow iEditFollow;
    /**
     * Passed to the text and change-icon child fragments and returned by getIndexItem.
     */
    private int indexItem;
    private FollowEntity followEntity;
    /**
     * Label of the tab to open first; null means the text tab.
     */
    private String defaultTab;
    private int defaultIndex;
    /**
     * Position of the tab whose child is shown; 3 is the outer shadow tab, the fourth one added.
     */
    private int mCurrentPosFragment = 0;
    private TabLayout tableLayout;
    private Resources resources;
    public static EditFollowFragment instance;

    public EditFollowFragment() {
    }

    /**
     * Holds the arguments until onCreateView builds the tabs; the no-arg constructor leaves
     * followEntity and resources null.
     */
    public EditFollowFragment(Resources resources, IEditFollow iEditFollow, String defaultTab, FollowEntity followEntity, int indexItem) {
        this.iEditFollow = iEditFollow;
        this.followEntity = followEntity;
        this.indexItem = indexItem;
        this.defaultTab = defaultTab;
        this.resources = resources;
    }

    /**
     * Arguments count only on the first call; later calls return the existing fragment unchanged
     * until onDestroyView resets instance.
     */
    public static synchronized EditFollowFragment getInstance(Resources resources, IEditFollow iEditFollow, String defaultTab, FollowEntity followEntity, int indexItem) {
        if (instance == null) {
            instance = new EditFollowFragment(resources, iEditFollow, defaultTab, followEntity, indexItem);
        }
        return instance;
    }


    /**
     * The tab's text must be set before this call, because the custom view copies it. The inflated
     * view has no parent, and its icon is hidden.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View tabTextView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ((ImageView) tabTextView.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextCustumFont) tabTextView.findViewById(R.id.name)).setText(tab.getText().toString());
        tab.setCustomView(tabTextView);
    }

    @Nullable
    private FragmentEditFollowBinding editFollowBinding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        editFollowBinding = FragmentEditFollowBinding.inflate(inflater, container, false);
        View view = editFollowBinding.getRoot();
        // Without an entity or resources, no tabs are built and tableLayout stays null, so later
        // calls that use it fall into their catch blocks.
        if (followEntity == null || resources == null) return view;
        ((TextView) view.findViewById(R.id.name_tool)).setText(resources.getString(R.string.follow_data));
        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iEditFollow != null)
                    iEditFollow.onBack();
            }
        });
        tableLayout = view.findViewById(R.id.tab_layout);
        TabLayout.Tab edit_text = tableLayout.newTab();
        edit_text.setText(resources.getString(R.string.text));
        addCustomViewToTab(edit_text);
        tableLayout.addTab(edit_text);

        TabLayout.Tab edit_icon = tableLayout.newTab();
        // For LIST_HORIZONTAL the second tab is labelled change_icon, which getFragment maps to
        // ChangeIconFragment; for any other type it maps to EditIconFollowFragment.
        if (followEntity.getLayer().getTypeFollow() == FollowType.LIST_HORIZONTAL.ordinal())
            edit_icon.setText(resources.getString(R.string.change_icon));
        else
            edit_icon.setText(resources.getString(R.string.icon));
        addCustomViewToTab(edit_icon);
        tableLayout.addTab(edit_icon);

        TabLayout.Tab item_bg = tableLayout.newTab();
        item_bg.setText(resources.getString(R.string.background));
        addCustomViewToTab(item_bg);
        tableLayout.addTab(item_bg);


        TabLayout.Tab shadow = tableLayout.newTab();
        shadow.setText(resources.getString(R.string.outer_shadow));
        addCustomViewToTab(shadow);
        tableLayout.addTab(shadow);

        // An unknown label also ends at index 0 through getIndexSelect's fallback.
        if (defaultTab == null) {
            defaultTab = resources.getString(R.string.text);
            defaultIndex = 0;
        } else {
            defaultIndex = getIndexSelect(defaultTab);
        }
        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tab listener is added only after all four tabs exist, so the automatic selection of
        // the first added tab loaded no child; updateFragment loads the starting child directly.
        mCurrentPosFragment = defaultIndex;
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurrentPosFragment = tab.getPosition();
                try {
                    // Each switch adds a back stack entry; any failure is swallowed and the
                    // previous child stays in place.
                    getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(tab.getPosition())).getText()).toString())).addToBackStack(null).commit();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        updateFragment();
        tableLayout.post(new Runnable() {
            @Override
            public void run() {
                // For a starting index other than 0 this runs onTabSelected; tab 0 is already
                // selected, so it only counts as a reselect.
                tableLayout.selectTab(tableLayout.getTabAt(defaultIndex));
            }
        });
        return view;
    }


    /**
     * With no shadow fragment alive, a FollowEntity becomes the edited entity, the shadow child is
     * shown and tab 3 is selected. Other entity types and null input do nothing. With a shadow
     * fragment alive, the entity is only forwarded to it. Any exception is swallowed, for example
     * when tableLayout was never set.
     */
    public void showGlowFragment(MotionEntity motionEntity) {
        try {
            if (ShadowGlowFragment.instance == null) {
                if (motionEntity == null || resources == null) return;

                if (motionEntity instanceof FollowEntity) {
                    this.followEntity = (FollowEntity) motionEntity;
                    mCurrentPosFragment = 3;
                    getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, ShadowGlowFragment.getInstance(resources, mIShadowGlow, followEntity)).addToBackStack(null).commit();
                    tableLayout.selectTab(tableLayout.getTabAt(mCurrentPosFragment), true);
                }
            } else {
                ShadowGlowFragment.instance.updateEntity(motionEntity);
            }
        } catch (Exception ignored) {

        }
    }

    private void updateFragment() {
        try {
            // Loads the child for mCurrentPosition by resolving the tab's label; an error is only
            // printed.
            getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(tableLayout.getTabAt(mCurrentPosFragment).getText().toString())).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan by label; the first match wins and 0 is returned when none matches.
     */
    private int getIndexSelect(String text) {
        for (int i = 0; i < tableLayout.getTabCount(); i++) {
            if (text.equals(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(i)).getText()).toString()))
                return i;
        }
        return 0;
    }


    /**
     * Labels are compared in a fixed order, and anything that is not text, icon, change icon or
     * outer shadow falls through to ItemBgFollowFragment, which serves the background tab.
     */
    private Fragment getFragment(String text) {
        if (text.equals(resources.getString(R.string.text)))
            return EditTextFollowFragment.getInstance(iEditFollow, followEntity, indexItem);
        else if (text.equals(resources.getString(R.string.icon)))
            return EditIconFollowFragment.getInstance(iEditFollow, followEntity);
        else if (text.equals(resources.getString(R.string.change_icon)))
            return ChangeIconFragment.getInstance(iEditFollow, followEntity, indexItem);
        else if (text.equals(resources.getString(R.string.outer_shadow)))
            return ShadowGlowFragment.getInstance(resources, mIShadowGlow, followEntity);
        else return ItemBgFollowFragment.getInstance(resources, iEditFollow, followEntity);
    }

    /**
     * Returns null when tableLayout is unset or has no tab at that position.
     */
    public String getTabSelect() {
        try {
            return tableLayout.getTabAt(mCurrentPosFragment).getText().toString();
        } catch (Exception ignored) {
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        // Must run before iEditFollow is nulled so the host receives the final entity and tab
        // label.
        if (iEditFollow != null) iEditFollow.onSaveLastEntity(followEntity, getTabSelect());
        iEditFollow = null;
        mIShadowGlow = null;
        if (editFollowBinding != null) {
            editFollowBinding.getRoot().removeAllViews();
            editFollowBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    public FollowEntity getTextEntity() {
        return followEntity;
    }

    /**
     * Size and value changes refresh the entity only when its layer has no icon background model,
     * then ask the host to update. Color requests are always reported as GLOW_SHADOW, whatever
     * type the child passed.
     */
    private ShadowGlowFragment.IShadowGlowCallback mIShadowGlow = new ShadowGlowFragment.IShadowGlowCallback() {
        @Override
        public void onUpdateSize() {
            if (iEditFollow != null) {
                if (followEntity != null && followEntity.getLayer().getIconBgModel() == null)
                    followEntity.updateEntity();
                iEditFollow.update();
            }

        }

        @Override
        public void onUpdate() {
            if (iEditFollow != null) {
                if (followEntity != null && followEntity.getLayer().getIconBgModel() == null)
                    followEntity.updateEntity();
                iEditFollow.update();
            }

        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType pickerColorType) {
            if (iEditFollow != null)
                iEditFollow.onPickerColor(PickerColorType.GLOW_SHADOW);
        }
    };

    /**
     * Callbacks the host implements; this fragment and its child fragments report edits, redraw
     * requests and navigation through it.
     */
    public interface IEditFollow extends MInterface {
        void editColor(int color, FollowEntity followEntity);

        void editColorBgColor(int color, FollowEntity followEntity);

        void editIconColor(int color, FollowEntity followEntity);

        void onDuplicate(MotionEntity motionEntity, float x, float y);

        void update();

        void onEditItem(FollowEntity followEntity, int index);

        void onEditText();

        void onBack();

        void onPickerColor(PickerColorType type);

        void onSaveLastEntity(MotionEntity textEntity, String page);

        void viewSelect(boolean isShow);
    }

    /**
     * Stores the new entity and forwards it to each child fragment singleton that currently
     * exists, skipping any that are null.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        if (EditTextFollowFragment.instance != null)
            EditTextFollowFragment.instance.update(followEntity);
        if (EditIconFollowFragment.instance != null)
            EditIconFollowFragment.instance.update(followEntity);
        if (ChangeIconFragment.instance != null)
            ChangeIconFragment.instance.update(followEntity);
        if (ItemBgFollowFragment.instance != null)
            ItemBgFollowFragment.instance.update(followEntity);
        if (ShadowGlowFragment.instance != null)
            ShadowGlowFragment.instance.updateEntity(followEntity);
    }

    public int getIndexItem() {
        return indexItem;
    }

}
