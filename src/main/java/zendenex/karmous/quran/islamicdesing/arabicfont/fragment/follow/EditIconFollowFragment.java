/*
 * Drives an editing panel for a follow entity's icons with three horizontal strips: colors,
 * pickable icon glyphs, and the icons already on the entity. Picking a glyph appends a FollowModel
 * to the entity's layer, and deleting removes one by position. Choosing a color writes it to the
 * entity. After each change the code calls updateEntity() on the entity and then update() on the
 * IEditFollow host so it can redraw. The color is kept as a hex string in currentColor, which the
 * strip, the picker dialog and getCurrentColor() share. A single instance is cached in a static
 * field until its view is destroyed, and update(FollowEntity) resyncs the strips when the host
 * swaps entities.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.CurrentIconFollowAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.PickIconFollowAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditIconFollowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

import java.util.ArrayList;
import java.util.List;

public class EditIconFollowFragment extends Fragment {
    /**
     * Set by getInstance and cleared in onDestroyView, so a new fragment is built only after the
     * previous one's view is gone.
     */
    public static EditIconFollowFragment instance;

    /**
     * Returns the cached fragment when one exists and then ignores both arguments; the host and
     * entity given here only reach a newly created instance.
     */
    public static synchronized EditIconFollowFragment getInstance(EditFollowFragment.IEditFollow iAddIcon, FollowEntity followEntity) {
        if (instance == null) {
            instance = new EditIconFollowFragment(iAddIcon, followEntity);
        }
        return instance;
    }

    private FragmentEditIconFollowBinding editIconFollowBinding;
    private RecyclerView recyclerView;
    private RecyclerView rvCurrentIconFollow;
    private RecyclerView rvIconFollow;
    private ColorAdabters colorAdabters;
    private CurrentIconFollowAdabters currentIconFollowAdabters;
    private PickIconFollowAdabters pickIconFollowAdabters;
    private EditFollowFragment.IEditFollow iEditFollow;
    private FollowEntity followEntity;
    private List<String> listColor;
    /**
     * Stops the solid color dialog from opening twice: it is set when the dialog opens and cleared
     * when the dialog returns a color or is cancelled.
     */
    boolean isDialogShow;
    /**
     * Deletes by adapter position, which matches the layer list because initViewCurrentListIcon
     * builds the adapter list in layer order.
     */
    private CurrentIconFollowAdabters.ICurrentFollowCallback iCurrentFollowCallback = new CurrentIconFollowAdabters.ICurrentFollowCallback() {
        @Override
        public void delete(int position) {
            if (iEditFollow != null && followEntity != null) {
                followEntity.getLayer().getFollowModel().remove(position);
                followEntity.updateEntity();
                iEditFollow.update();
            }
        }
    };
    /**
     * Adds the glyph to the current-icons strip, then appends a matching FollowModel to the layer,
     * so both lists grow in the same order and later deletes by position hit the right model.
     */
    private PickIconFollowAdabters.IPickFollowCallback iPickFollowCallback = new PickIconFollowAdabters.IPickFollowCallback() {
        @Override
        public void add(String icon) {
            if (iEditFollow != null && followEntity != null) {
                if (currentIconFollowAdabters != null) {
                    currentIconFollowAdabters.add(icon);
                }
                FollowModel followModel = new FollowModel(icon);
                followEntity.getLayer().getFollowModel().add(followModel);
                followEntity.updateEntity();
                iEditFollow.update();
            }
        }
    };

    public EditIconFollowFragment(EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity) {
        this.iEditFollow = iEditFollow;
        this.followEntity = followEntity;
    }

    /**
     * With no host or entity, the callbacks' null checks make every edit do nothing.
     */
    public EditIconFollowFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editIconFollowBinding = FragmentEditIconFollowBinding.inflate(inflater, container, false);
        ScrollView root = editIconFollowBinding.getRoot();
        // The three setup steps share one try block, so an exception in one (for example a null
        // entity) skips the steps after it; the inflated root is still returned.
        try {
            initViewColor(root);
            initViewListIcon(root);
            initViewCurrentListIcon(root);
        } catch (Exception ignored) {
        }
        return root;
    }


    private void initViewColor(View view) {
        recyclerView = view.findViewById(R.id.rv_color);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagerTitle);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(colorAdabters);
        // Seeds currentColor from the entity's stored icon color, converted to a hex string for
        // the strip and the picker.
        currentColor = Utils.getHexColor(followEntity.getLayer().getColorIcon());
        view.findViewById(R.id.add_color_solid).setOnClickListener(this.onClickListener);
        view.findViewById(R.id.picker_color_solid).setOnClickListener(this.onPickerColorListener);
    }

    private void initViewListIcon(View view) {
        rvIconFollow = view.findViewById(R.id.rv_list_icon);
        rvIconFollow.setHasFixedSize(true);
        LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvIconFollow.setLayoutManager(layoutManagerTitle);
        rvIconFollow.setItemViewCacheSize(30);
        rvIconFollow.setDrawingCacheEnabled(true);
        rvIconFollow.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Glyph strings offered for picking. The picker adapter draws each one with the entity's
        // font provider, and the chosen string becomes a FollowModel's icon.
        String[] names = new String[]{
                "i",
                "y",
                "p",
                "f",
                "h",
                "s",
                "t",
                "T",
                "Q",
                "z",
                "x",
                "v",
                "u",
                "r",
                "B",
                "Z",
                "R",
                "W",
        };
        pickIconFollowAdabters = new PickIconFollowAdabters(followEntity.getFontProvider(), names, iPickFollowCallback);
        rvIconFollow.setItemAnimator(null);
        rvIconFollow.setAdapter(pickIconFollowAdabters);
    }
    private void initViewCurrentListIcon(View view) {
        rvCurrentIconFollow = view.findViewById(R.id.rv_current_list);
        rvCurrentIconFollow.setHasFixedSize(true);
        LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvCurrentIconFollow.setLayoutManager(layoutManagerTitle);
        rvCurrentIconFollow.setItemViewCacheSize(30);
        rvCurrentIconFollow.setDrawingCacheEnabled(true);
        rvCurrentIconFollow.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        List<String> list = new ArrayList<>();
        // Copies only the icon strings of the layer's follow models, in layer order, so positions
        // in the strip match positions in the layer.
        for (int i = 0; i < followEntity.getLayer().getFollowModel().size(); i++) {
            list.add(followEntity.getLayer().getFollowModel().get(i).getIcon());
        }
        currentIconFollowAdabters = new CurrentIconFollowAdabters(followEntity.getFontProvider(), list, iCurrentFollowCallback);
        rvCurrentIconFollow.setItemAnimator(null);
        rvCurrentIconFollow.setAdapter(currentIconFollowAdabters);
    }

    private void scrollToSelectedPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int selectedPosition =
                colorAdabters
                    .getSelected();
            // The offset puts the selected item's start 50 px before the middle. For a 600 px wide
            // strip, 600 / 2 = 300 and 300 - 50 = 250 px.
            int halfViewWidth = recyclerView.getWidth() / 2;

            // Bring the selected color near the middle of the list
            layoutManager.scrollToPositionWithOffset(selectedPosition, halfViewWidth - 50);
        }
    }

    /**
     * Hex color shared by the strip, the picker dialog and getCurrentColor. The white default
     * stays only until initViewColor reads the entity's color.
     */
    private String currentColor = "#ffffff";

    /**
     * A tapped strip color is first written to the entity, then recorded, and then the strip
     * scrolls to the adapter's selection.
     */
    private ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            updateColor(color);
            currentColor = color;
            scrollToSelectedPosition();
        }
    };

    /**
     * Result of the solid color dialog: it applies the color, clears the dialog flag and marks the
     * color in the strip. Cancelling only clears the flag.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            updateColor(color);
            isDialogShow = false;
            currentColor = color;
            if (colorAdabters != null) {
                colorAdabters.resetColor(color);
            }
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    /**
     * Hands color picking to the host, tagged ICON_FOLLOW so the host knows which target the
     * picker serves.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iEditFollow != null) {
                iEditFollow.onPickerColor(PickerColorType.ICON_FOLLOW);
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isDialogShow) {
                isDialogShow = true;
                // Opens the solid picker seeded with currentColor, so it starts on the color now
                // applied.
                ColorPicker.showSolid(getResources(), getActivity(), iPickColor, currentColor, false);
            }

        }
    };

    /**
     * Applies a color chosen outside this fragment. It records the color, marks it in the strip
     * when the view exists, and then writes it to the entity.
     */
    public void updatePicker(String color) {
        currentColor = color;
        if (colorAdabters != null) {
            colorAdabters.resetColor(color);
        }
        updateColor(color);
    }

    public int getCurrentColor() {
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for a string it cannot parse.
        return Color.parseColor(currentColor);
    }

    /**
     * Writes the color to the entity as an int, refreshes the entity, then notifies the host.
     * Nothing happens if either the host or the entity is missing.
     */
    private void updateColor(String color) {
        if (iEditFollow != null && followEntity != null) {
            followEntity.addColorIcon(Color.parseColor(color));
            followEntity.updateEntity();
            iEditFollow.update();
        }
    }


    /**
     * Detaches each adapter from its RecyclerView before dropping it, clears the adapters' data
     * and the color list, and nulls every listener and callback. It finally clears the static
     * instance so the next getInstance builds a new fragment.
     */
    @Override
    public void onDestroyView() {
        onClickListener = null;

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (rvCurrentIconFollow != null) {
            rvCurrentIconFollow.setAdapter(null);
            rvCurrentIconFollow = null;
        }
        if (rvIconFollow != null) {
            rvIconFollow.setAdapter(null);
            rvIconFollow = null;
        }

        if (colorAdabters != null) {
            colorAdabters.clear();
            colorAdabters = null;
        }
        if (currentIconFollowAdabters != null) {
            currentIconFollowAdabters.clear();
            currentIconFollowAdabters = null;
        }
        if (pickIconFollowAdabters != null) {
            pickIconFollowAdabters.clear();
            pickIconFollowAdabters = null;
        }
        if (listColor != null) {
            listColor.clear();
            listColor = null;
        }
        iPickColor = null;
        onPickerColorListener = null;
        iColorSolid = null;
        iPickFollowCallback = null;
        iEditFollow = null;
        iCurrentFollowCallback = null;
        if (editIconFollowBinding != null) {
            editIconFollowBinding.getRoot().removeAllViews();
            editIconFollowBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    /**
     * Always swaps in the new entity. Only when both adapters exist (the view was built) does it
     * rebuild the current-icons list and reset the color strip from the entity's icon color.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        if (currentIconFollowAdabters != null && colorAdabters != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < followEntity.getLayer().getFollowModel().size(); i++) {
                list.add(followEntity.getLayer().getFollowModel().get(i).getIcon());
            }
            currentIconFollowAdabters.update(list);

            currentColor = Utils.getHexColor(followEntity.getLayer().getColorIcon());
            colorAdabters.resetColor(currentColor);
        }
    }
}
