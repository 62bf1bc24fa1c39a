/*
 * Lets the user pick an icon and an icon color for a follow layer's items. Color comes from three
 * sources: the preset strip, the solid color picker dialog, and the host's eye dropper through
 * updatePicker. Each source ends in updateColor, which writes to one item or to every item,
 * rebuilds the entity and asks the host to redraw. currentColor holds the last color so the picker
 * opens on it, and update swaps in another entity and resyncs the strip. onDestroyView clears
 * adapters, listeners and the static instance.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ChangeIconFollowAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.PickIconFollowAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentChangeIconBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

import java.util.List;

/**
 * Icon tab of a LIST_HORIZONTAL follow layer, where every item draws its own icon and icon color.
 * Changes go to the item at indexItem, or to every item when indexItem is -1; then
 * updateEntity() runs and iEditFollow.update() lets the host redraw.
 */
public class ChangeIconFragment extends Fragment {
    /**
     * Set by getInstance and cleared in onDestroyView whatever it points to.
     */
    public static ChangeIconFragment instance;

    /**
     * Singleton: while an instance exists, later arguments are ignored.
     */
    public static synchronized ChangeIconFragment getInstance(EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity, int indexItem) {
        if (instance == null) {
            instance = new ChangeIconFragment(iEditFollow, followEntity, indexItem);
        }
        return instance;
    }

    private FragmentChangeIconBinding changeIconBinding;
    private RecyclerView rvColor;
    private RecyclerView rvListIcon;
    private ColorAdabters colorAdabters;
    private ChangeIconFollowAdabters changeIconFollowAdabters;
    private EditFollowFragment.IEditFollow iEditFollow;
    private FollowEntity followEntity;
    /**
     * Must be -1, meaning all items, or a valid index into the layer's follow model list, because
     * the get calls use it directly.
     */
    private int indexItem;
    private List<String> listColor;
    /**
     * Blocks a second picker while one is open; both picker outcomes reset it.
     */
    private boolean isDialogShow;
    /**
     * Hex string handed to the picker; onCreateView replaces it with the item's or layer's actual
     * icon color.
     */
    private String currentColor = "#ffffff";

    public ChangeIconFragment(EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity, int indexItem) {
        this.iEditFollow = iEditFollow;
        this.followEntity = followEntity;
        this.indexItem = indexItem;
    }

    public ChangeIconFragment() {
    }

    /**
     * Called by the icon adapter with the chosen icon letter.
     */
    private PickIconFollowAdabters.IPickFollowCallback iPickFollowCallback = new PickIconFollowAdabters.IPickFollowCallback() {
        @Override
        public void add(String icon) {
            if (iEditFollow != null && followEntity != null) {
                List<FollowModel> list = followEntity.getLayer().getFollowModel();
                // With -1 every item gets the icon; otherwise only the item at indexItem changes.
                if (indexItem != -1) {
                    list.get(indexItem).setIcon(icon);
                } else {
                    for (FollowModel followModel : list) followModel.setIcon(icon);
                }
                // updateEntity runs before update(), so the host redraws from the changed model.
                followEntity.updateEntity();
                iEditFollow.update();
            }
        }
    };

    /**
     * Preset swatch tapped; unlike the picker and eye-dropper paths, resetColor is not called
     * here.
     */
    private ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            currentColor = color;
            updateColor(color);
        }
    };

    /**
     * Declared as ColorPicker.Listener but built as IPickColorSolid; both outcomes clear
     * isDialogShow so the button can open a picker again.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            isDialogShow = false;
            currentColor = color;
            // Marks the picked color in the strip, since the picked color can differ from every
            // preset.
            if (colorAdabters != null) colorAdabters.resetColor(color);
            updateColor(color);
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        changeIconBinding = FragmentChangeIconBinding.inflate(inflater, container, false);
        View root = changeIconBinding.getRoot();
        // Without an entity or host, as after recreation through the empty constructor, only the
        // bare layout is shown.
        if (followEntity == null || iEditFollow == null)
            return root;
        rvColor = changeIconBinding.rvColor;
        rvColor.setHasFixedSize(true);
        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setItemAnimator(null);
        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        rvColor.setAdapter(colorAdabters);
        // Seeds currentColor with the actual icon color, so the picker opens on it.
        currentColor = Utils.getHexColor(getColorIcon());
        changeIconBinding.addColorSolid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One picker at a time.
                if (!isDialogShow) {
                    isDialogShow = true;
                    ColorPicker.showSolid(getResources(), getActivity(), iPickColor, currentColor, false);
                }
            }
        });
        changeIconBinding.pickerColorSolid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's eye dropper returns through updatePicker.
                if (iEditFollow != null) iEditFollow.onPickerColor(PickerColorType.ICON_FOLLOW);
            }
        });

        rvListIcon = changeIconBinding.rvListIcon;
        rvListIcon.setHasFixedSize(true);
        rvListIcon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvListIcon.setItemAnimator(null);
        // Same icon letters as EditIconFollowFragment (glyphs of the i_social_media font).
        String[] names = new String[]{"i", "y", "p", "f", "h", "s", "t", "T", "Q", "z", "x", "v", "u", "r", "B", "Z", "R", "W"};
        // The adapter draws these letters with the entity's font provider and reports the tapped
        // one through iPickFollowCallback.add.
        changeIconFollowAdabters = new ChangeIconFollowAdabters(followEntity.getFontProvider(), names, iPickFollowCallback);
        rvListIcon.setAdapter(changeIconFollowAdabters);
        return root;
    }

    private int getColorIcon() {
        // For one item this is that item's own color; otherwise it is the layer-wide icon color.
        if (indexItem != -1) return followEntity.getLayer().getFollowModel().get(indexItem).getColorIcon();
        return followEntity.getLayer().getColorIcon();
    }

    /**
     * Color chosen with the host's eye dropper.
     */
    public void updatePicker(String color) {
        currentColor = color;
        if (colorAdabters != null) colorAdabters.resetColor(color);
        updateColor(color);
    }

    /**
     * Every color path ends here. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse, so the string must be a form such as "#rrggbb", "#aarrggbb" or a color name
     * Android knows.
     */
    private void updateColor(String color) {
        if (iEditFollow != null && followEntity != null) {
            int c = Color.parseColor(color);
            if (indexItem != -1) {
                followEntity.getLayer().getFollowModel().get(indexItem).setColorIcon(c);
            } else {
                // For all items the entity also gets the color through addColorIcon before each
                // item is set.
                followEntity.addColorIcon(c);
                for (FollowModel followModel : followEntity.getLayer().getFollowModel()) followModel.setColorIcon(c);
            }
            followEntity.updateEntity();
            iEditFollow.update();
        }
    }

    /**
     * Replaces the entity the next changes apply to. The strip is resynced only once onCreateView
     * has built colorAdabters.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        if (colorAdabters != null) {
            currentColor = Utils.getHexColor(getColorIcon());
            colorAdabters.resetColor(currentColor);
        }
    }

    @Override
    public void onDestroyView() {
        if (rvColor != null) {
            rvColor.setAdapter(null);
            rvColor = null;
        }
        if (rvListIcon != null) {
            rvListIcon.setAdapter(null);
            rvListIcon = null;
        }
        if (colorAdabters != null) {
            colorAdabters.clear();
            colorAdabters = null;
        }
        if (changeIconFollowAdabters != null) {
            changeIconFollowAdabters.clear();
            changeIconFollowAdabters = null;
        }
        if (listColor != null) {
            listColor.clear();
            listColor = null;
        }
        // Listeners and the host are dropped with the view and are not rebuilt, so a new fragment
        // must come from getInstance, which creates one because instance is cleared below.
        iPickColor = null;
        iColorSolid = null;
        iPickFollowCallback = null;
        iEditFollow = null;
        changeIconBinding = null;
        // Cleared without checking that it points at this fragment, so the next getInstance builds
        // a fresh one.
        instance = null;
        super.onDestroyView();
    }
}
