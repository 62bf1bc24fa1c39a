/*
 * Shows a horizontal strip of solid background colors plus two buttons: one opens a solid
 * ColorPicker dialog here, the other asks the host to show its own picker through onPickerColor.
 * Every chosen color goes through updateColor, which saves the selected list position in
 * ActPreferences and passes the parsed int color to the background callback. currentColor tracks
 * the latest color, and the host can push one in through updatePicker. A single instance is cached
 * in the static field until onDestroyView clears it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;

import java.util.List;

public class ColorBackgroundFragment extends Fragment {

    public static ColorBackgroundFragment instance;
    private RecyclerView recyclerView;
    private ColorAdabters colorAdabters;
    private List<String> listColor;
    private BackgroundFragment.IBackgroundCallback mIBackgroundCallback;
    private FragmentColorBinding mFragmentColorBinding;
    private View view;
    private String currentColor;
    boolean isDialogShow;
    private Resources resources;
    private boolean isHaveEffect;

    public ColorBackgroundFragment() {
    }

    public ColorBackgroundFragment(boolean isHaveEffect, Resources resources, BackgroundFragment.IBackgroundCallback iBackgroundCallback, String currentColor) {
        this.mIBackgroundCallback = iBackgroundCallback;
        this.currentColor = currentColor;
        this.resources = resources;
        this.isHaveEffect = isHaveEffect;
    }

    /**
     * An existing instance is returned unchanged, ignoring the new arguments, including a newer
     * currentColor.
     */
    public static synchronized ColorBackgroundFragment getInstance(boolean isHaveEffect, Resources resources, BackgroundFragment.IBackgroundCallback iBackgroundCallback, String currentColor) {
        if (instance == null) {
            instance = new ColorBackgroundFragment(isHaveEffect, resources, iBackgroundCallback, currentColor);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //color picker
    public void updatePicker(String strColor) {
        // This may run before the view exists. Then only currentColor is stored, and onCreateView
        // uses it later to mark the selected item.
        currentColor = strColor;
        if (colorAdabters != null) {
            colorAdabters.resetColor(strColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentColorBinding = FragmentColorBinding.inflate(inflater, container, false);
        view = mFragmentColorBinding.getRoot();
        if (resources == null) return view;

        recyclerView = view.findViewById(R.id.rv_color);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        // The saved position is used directly as an index into listColor, so it must be smaller
        // than the list size.
        int selectItem = ActPreferences.getPosBgRv(getContext());

        // Matches case-insensitively, so a current "#FF0000" selects a list entry "#ff0000".
        if (currentColor != null && currentColor.toLowerCase().contains(listColor.get(selectItem).toLowerCase())) {
            colorAdabters.setSelected(selectItem);
        }

        if (currentColor != null) {
            // Drops the entry's first character before matching, so an entry "#ff0000" becomes
            // "ff0000" and still matches an alpha-prefixed current color such as "#ffff0000".
            if (currentColor.toLowerCase().contains(listColor.get(selectItem).substring(1).toLowerCase())) {
                colorAdabters.setSelected(selectItem);
            } else if (currentColor.equals("#00ffffff")) {
                currentColor = "#ffffff";
                colorAdabters.setSelected(0);
            }
        }

        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(colorAdabters);
        // Brings the selection into view with up to three items before it, for example selected 7
        // scrolls to position 4. Positions 0 to 3 are left at the start.
        if (colorAdabters.getSelected() > 3) {
            recyclerView.scrollToPosition(colorAdabters.getSelected() - 3);
        }

        view.findViewById(R.id.add_color_solid).setOnClickListener(onClickListener);
        view.findViewById(R.id.picker_color_solid).setOnClickListener(onPickerColorListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // With the callback null, the picker button and updateColor do nothing for events that
        // arrive after the view is gone.
        mIBackgroundCallback = null;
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

        if (mFragmentColorBinding != null) {
            if (view != null) {
                mFragmentColorBinding.getRoot().removeView(view);
                view = null;
            }
            mFragmentColorBinding = null;
        }
        iPickColor = null;
        instance = null;
        onPickerColorListener = null;
        super.onDestroyView();
    }

    private View.OnClickListener onPickerColorListener = view1 -> {
        if (mIBackgroundCallback != null) mIBackgroundCallback.onPickerColor();
    };

    /**
     * updateColor runs before currentColor is replaced, then the list is scrolled to the adapter's
     * selected item.
     */
    private final ColorAdabters.IColorSolid iColorSolid = selectColor -> {
        updateColor(selectColor);
        currentColor = selectColor;
        scrollToSelectedPosition();
    };

    private void scrollToSelectedPosition() {
        // Lấy LayoutManager dưới dạng LinearLayoutManager
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Cuộn đến vị trí cụ thể
            layoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50 );
        }
    }


    private View.OnClickListener onClickListener = view -> {
        // The flag blocks a second dialog on repeated taps. It is cleared only by onPickColor or
        // onCancel.
        if (isDialogShow) return;
        isDialogShow = true;
        // The current color is passed to the dialog as its starting value, and results come back
        // through iPickColor.
        ColorPicker.showSolid(resources, getActivity(), this.iPickColor, currentColor, false);
    };

    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String strColor) {
            updateColor(strColor);
            isDialogShow = false;
            currentColor = strColor;
            // The adapter may already be released if the dialog closes after onDestroyView, hence
            // the null check.
            if (colorAdabters != null) colorAdabters.resetColor(strColor);
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    private void updateColor(String color) {
        if (mIBackgroundCallback != null) {
            // Position 0 is never saved, so the stored preference keeps its earlier value.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (colorAdabters != null && colorAdabters.getSelected() != 0) {
                ActPreferences.setPosBgRv(getContext(), colorAdabters.getSelected());
            }
            mIBackgroundCallback.onChangeBgColor(Color.parseColor(color));
        }
    }
}
