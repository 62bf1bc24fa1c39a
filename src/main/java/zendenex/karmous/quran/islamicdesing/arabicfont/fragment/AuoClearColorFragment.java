/*
 * Color panel that reports a chosen color to an IAutoColorClear listener as an int. After layout
 * it fills a six-column grid from Common.getListColor. A swatch tap and a ColorPicker dialog
 * result both go through updateColor, which parses the string and forwards it unless it matches
 * the last forwarded color. isDialogShow keeps the dialog from opening twice, and the picker
 * button is hidden. One shared instance comes from getInstance and is cleared in onDestroyView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;

import java.util.List;

public class AuoClearColorFragment extends Fragment {
    static AuoClearColorFragment instance;
    private RecyclerView recyclerView;
    private View view;
    private GridLayoutManager gridLayoutManager;
    private ColorAdabters colorAdabters;
    private FragmentColorBinding mFragmentColorBinding;

    private List<String> listColor;
    /**
     * True while the ColorPicker dialog is open. It is set before showSolid and cleared on pick or
     * cancel, so repeated taps open only one dialog.
     */
    boolean isDialogShow;

    /**
     * Swatch taps forward the color, store it so the dialog opens on it, and scroll the grid to
     * the selected swatch.
     */
    private final ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String currentColor) {
            updateColor(currentColor);
            AuoClearColorFragment.this.currentColor = currentColor;
            scrollToSelectedPosition();
        }
    };

    private IAutoColorClear iAutoColorClear;
    private Resources resources;

    /**
     * The GridLayoutManager set in onCreateView is a LinearLayoutManager subclass, so the cast
     * holds. The offset places the selected item near the middle: for a 1000-pixel-wide list it
     * starts 450 pixels in.
     */
    private void scrollToSelectedPosition() {
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50);
        }
    }


    public AuoClearColorFragment() {
    }

    /**
     * resources is used only to open ColorPicker; the no-arg constructor leaves it and the
     * listener null, so no color is forwarded.
     */
    public AuoClearColorFragment(Resources resources, IAutoColorClear iAutoColorClear) {
        this.iAutoColorClear = iAutoColorClear;
        this.resources = resources;
    }

    /**
     * Arguments are used only while no instance exists; later calls return the existing fragment
     * until onDestroyView clears instance.
     */
    public static synchronized AuoClearColorFragment getInstance(Resources resources, IAutoColorClear iAutoColorClear) {
        if (AuoClearColorFragment.instance == null) {
            AuoClearColorFragment.instance = new AuoClearColorFragment(resources, iAutoColorClear);
        }
        return AuoClearColorFragment.instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentColorBinding = FragmentColorBinding.inflate(inflater, container, false);
        view = mFragmentColorBinding.getRoot();

        // Runs after layout. The null check covers onDestroyView having cleared view before this
        // runnable ran.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                recyclerView = view.findViewById(R.id.rv_color);
                recyclerView.setHasFixedSize(true);
                gridLayoutManager = new GridLayoutManager(view.getContext(), 6);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemViewCacheSize(30);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                listColor = Common.getListColor();
                colorAdabters = new ColorAdabters(listColor, iColorSolid);
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(colorAdabters);


            }
        });
        View mBtnChoiceCustomColor = view.findViewById(R.id.add_color_solid);
        mBtnChoiceCustomColor.setOnClickListener(onClickListener);
        View mBtnChoicePickerColor = view.findViewById(R.id.picker_color_solid);
        mBtnChoicePickerColor.setVisibility(View.GONE);

        return view;
    }


    /**
     * Color the dialog opens on until a swatch or dialog pick replaces it; in #AARRGGBB form this
     * is fully transparent white.
     */
    private String currentColor = "#00ffffff";

    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String currentColor) {
            updateColor(currentColor);
            isDialogShow = false;
            AuoClearColorFragment.this.currentColor = currentColor;
            if (colorAdabters != null) {
                colorAdabters.resetColor(currentColor);
            }

        }

        @Override
        public void onCancel() {
            isDialogShow = false;

        }
    };
    /**
     * Starts empty so the first color chosen is always forwarded.
     */
    private String lastColor = "";

    /**
     * Skips repeats so the listener sees each color once in a row. Color.parseColor expects
     * #RRGGBB or #AARRGGBB; without a listener nothing is parsed and lastColor is not updated.
     */
    private void updateColor(String currentColor) {
        if (iAutoColorClear != null) {
            if (lastColor.equals(currentColor)) {
                return;
            }
            iAutoColorClear.onColor(Color.parseColor(currentColor));
            lastColor = currentColor;
        }
    }

    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag goes up before the dialog shows and only the dialog callbacks lower it.
            if (!isDialogShow) {
                isDialogShow = true;
                ColorPicker.showSolid(resources, getActivity(), iPickColor, currentColor, false);
            }
        }
    };

    /**
     * Drops the listener, adapter, color list and views, and clears instance so the next
     * getInstance call builds a new fragment.
     */
    @Override
    public void onDestroyView() {
        iAutoColorClear = null;
        onClickListener = null;
        gridLayoutManager = null;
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

    public interface IAutoColorClear {
        void onColor(int c);
    }
}
