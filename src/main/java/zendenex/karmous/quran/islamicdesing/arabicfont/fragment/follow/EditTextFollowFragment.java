/*
 * Panel that recolors the text of a follow entity, either one item of its follow model list or the
 * whole entity. A color reaches updateColor by three routes: a tap on a swatch in the horizontal
 * ColorAdabters list, the solid ColorPicker dialog opened from add_color_solid, or the host's own
 * picker requested through IEditFollow.onPickerColor, whose result comes back through
 * updatePicker. Each route writes the parsed color into the entity, calls updateEntity and then
 * IEditFollow.update so the host redraws. getInstance hands out one shared static instance, and
 * onDestroyView clears it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditTextFollowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

import java.util.List;

public class EditTextFollowFragment extends Fragment {
    private FragmentEditTextFollowBinding fragmentEditTextBinding;
    private String currentColor = "#ffffff";
    private ColorAdabters colorAdabters;
    private List<String> listColor;
    private EditFollowFragment.IEditFollow iEditFollow;
    private FollowEntity followEntity;
    private RecyclerView recyclerView;
    /**
     * Set while the solid dialog is open so repeated taps cannot open a second one; both dialog
     * callbacks clear it.
     */
    boolean isDialogShow;
    /**
     * Position in the layer's follow model list to recolor, or -1 for the whole entity; fixed at
     * construction.
     */
    private int indexItem;


    /**
     * Creates the shared instance only when none exists, so later calls ignore their arguments; a
     * different entity arrives only through update, and a different index only after onDestroyView
     * resets instance.
     */
    public static synchronized EditTextFollowFragment getInstance(EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity, int indexItem) {
        if (instance == null) {
            instance = new EditTextFollowFragment(iEditFollow, followEntity, indexItem);
        }
        return instance;
    }

    public int getIndexItem() {
        return indexItem;
    }

    /**
     * Leaves iEditFollow and followEntity null, so onCreateView then returns the bare layout
     * without wiring any controls.
     */
    public EditTextFollowFragment() {

    }

    public static EditTextFollowFragment instance = null;

    public EditTextFollowFragment(EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity, int indexItem) {
        this.iEditFollow = iEditFollow;
        this.followEntity = followEntity;
        this.indexItem = indexItem;
    }

    /**
     * Swatch tap: applies the color, records it as the dialog's starting color, then scrolls the
     * adapter's selected swatch toward the middle.
     */
    private ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            updateColor(color);
            currentColor = color;

            scrollToSelectedPosition();
        }
    };

    private void scrollToSelectedPosition() {
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (linearLayoutManager != null) {
            // The offset is half the list width minus 50 px; with a width of 1080 the selected
            // swatch starts 490 px from the left edge, near the center.
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50);
        }
    }

    private View.OnClickListener onEdiTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iEditFollow != null) {
                iEditFollow.onEditText();
            }
        }
    };

    /**
     * Both outcomes clear isDialogShow so the button can open the dialog again; a picked color is
     * also pushed into the swatch list through resetColor.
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
     * Hands picking to the host, tagged TEXT_FOLLOW so the host can route the result back to this
     * fragment's updatePicker.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iEditFollow != null) {
                iEditFollow.onPickerColor(PickerColorType.TEXT_FOLLOW);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentEditTextBinding = FragmentEditTextFollowBinding.inflate(inflater, container, false);
        View view = fragmentEditTextBinding.getRoot();
        if(followEntity==null || iEditFollow==null){
            return view;
        }

        recyclerView = view.findViewById(R.id.rv_color);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        // With no item animator, swatch changes redraw without the default change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(colorAdabters);
        // Seeds the dialog's starting color from the gradient's first color when the font has a
        // gradient; otherwise the white default stays.
        if (followEntity.getLayer().getFont().getGradient() != null) {
            currentColor = followEntity.getLayer().getFont().getGradient().getFirstColor();
        }

        View buttonColor = view.findViewById(R.id.add_color_solid);
        buttonColor.setOnClickListener(onClickListener);
        View buttonColorPicker = view.findViewById(R.id.picker_color_solid);
        buttonColorPicker.setOnClickListener(onPickerColorListener);
        view.findViewById(R.id.btn_edit_text).setOnClickListener(onEdiTextListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isDialogShow) {
                isDialogShow = true;
                // Opens the dialog preset to currentColor; the result arrives through iPickColor.
                ColorPicker.showSolid(getResources(), getActivity(), iPickColor, currentColor, false);
            }

        }
    };

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so callers
     * must pass a form it accepts such as #rrggbb; nothing happens while the host or entity is
     * missing.
     */
    private void updateColor(String color) {
        if (iEditFollow != null && followEntity != null) {

            // -1 means the color applies to the whole entity rather than one item
            if (indexItem != -1) {
                // indexItem must lie within the follow model list, or get throws.
                followEntity.getLayer().getFollowModel().get(indexItem).setColorName(Color.parseColor(color));
            } else {
                followEntity.addColor(Color.parseColor(color));
            }
            followEntity.updateEntity();
            iEditFollow.update();
        }
    }

    /**
     * Drops the adapter, color list, listeners, host and binding, and resets the static instance
     * so the next getInstance builds a fresh fragment.
     */
    @Override
    public void onDestroyView() {
        onEdiTextListener = null;
        onClickListener = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (colorAdabters != null) {
            colorAdabters.clear();
            colorAdabters = null;
        }
        if (listColor != null) {
            listColor.clear();
            listColor = null;
        }
        iPickColor = null;


        onPickerColorListener = null;

        iColorSolid = null;
        iEditFollow = null;
        if (fragmentEditTextBinding != null) {
            fragmentEditTextBinding.getRoot().removeAllViews();
            fragmentEditTextBinding = null;
        }

        instance = null;

        super.onDestroyView();
    }

    /**
     * Result path for the host's picker: updates the starting color, then the swatch selection,
     * then the entity.
     */
    public void updatePicker(String color) {
        currentColor = color;

        if (colorAdabters != null) {
            colorAdabters.resetColor(color);
        }

        updateColor(color);
    }

    public String getCurrentColor() {
        return currentColor;
    }

    /**
     * Swaps in another entity and re-syncs currentColor and the swatch selection, keeping
     * indexItem; call only after onCreateView has built the list.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        if (this.followEntity.getLayer().getFont().getGradient() != null) {
            currentColor = this.followEntity.getLayer().getFont().getGradient().getFirstColor();

        }
        colorAdabters.resetColor(currentColor);
    }
}
