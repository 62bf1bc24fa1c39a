/*
 * Lets the user choose a tint for the edited image, either from a grid of preset colors or from a
 * color picker dialog. Both paths write the color into the shared AdjustImg as an int and then
 * call iFilterSetup.update() so the owner redraws. The grid is built in a post() callback after
 * layout. The dialog is guarded by isDialogShow so only one opens at a time. onDestroyView
 * releases everything the fragment holds.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentTintColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.List;

public class TintColorFragment extends Fragment{
    private Resources resources;
    private EditSetupContainer.IFilterSetup iFilterSetup;
    private AdjustImg adjustImg;
    private RecyclerView recyclerView;
    private ColorAdabters colorAdabters;
    private List<String> listColor;
    private GridLayoutManager gridLayoutManager;
    private FragmentTintColorBinding tintColorBinding;
    public static TintColorFragment instance;

    /**
     * Hex string handed to the color picker as its starting color; seeded from the AdjustImg tint
     * and replaced whenever the dialog returns a pick.
     */
    private String currentColor;
    /**
     * prevents opening the color picker dialog more than once
     */

    boolean isDialogShow;
    public static TintColorFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg,
                                                final Resources resources) {
        return new TintColorFragment(iFilterSetup, adjustImg, resources );
    }

    /**
     * With this constructor the dependencies stay null, and onCreateView then returns the bare
     * layout.
     */
    public TintColorFragment() {
    }

    public TintColorFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        tintColorBinding = FragmentTintColorBinding.inflate(inflater, container, false);
        final View view = tintColorBinding.getRoot();
        // Without its dependencies the fragment only shows the inflated layout: no grid, click
        // listener or label text is set up.
        if (resources == null || iFilterSetup == null || adjustImg == null)
            return view;

        currentColor = Utils.getHexColor(adjustImg.getTintColor());
        // Falls back to white when the stored tint cannot be turned into a hex string, so the
        // picker still gets a starting color.
        if (currentColor == null) currentColor = "#ffffff";

        // Deferred until after layout so that view.getWidth() returns the real width used for the
        // cached color size; the RecyclerView is also configured only then.
        view.post(new Runnable() {
            @Override
            public void run() {
                //get size color
                final int sizeColorCurrent = LocalPersistence.getSizeColor(getContext());
                //save cache size color
                if (sizeColorCurrent == 0) {
                    final int screenWidth = view.getWidth();
                    // Computed and saved only when nothing is cached yet (stored value 0), so
                    // later openings reuse the first measurement.
                    final int sizeColor = (int) (screenWidth * Utils.getByDp(getContext(), (float) 0.10));
                    LocalPersistence.saveSizeColor(getContext(), sizeColor);
                }

                recyclerView = view.findViewById(R.id.rv_color);
                recyclerView.setHasFixedSize(true);
                // Six colors per row; the cast in scrollToSelectedPosition works because
                // GridLayoutManager extends LinearLayoutManager.
                gridLayoutManager = new GridLayoutManager(view.getContext(),6);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemViewCacheSize(30);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                //list color default
                listColor = Common.getListColor();
                //init adapter data
                colorAdabters = new ColorAdabters( listColor, iColorSolid );
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(colorAdabters);

            }
        });



        // The add button opens the picker dialog; the label text comes from the injected Resources
        // rather than from the fragment's own context.
        view.findViewById(R.id.add_color_solid).setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.tv_add_new_color)).setText(resources.getString(R.string.add_new_color));
        return view;
    }

    /**
     * scroll to color current selected
     */
    private void scrollToSelectedPosition() {
        // Brings the adapter's selected index into view, offset from the start edge by half the
        // list width less 50 pixels; nothing scrolls if no layout manager is attached.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50);
    }

    /**
     * Interface listener color picker dialog
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            // Reset on both pick and cancel, which re-enables the add button for the next tap.
            isDialogShow = false;
            //apply the picked color as tint
            currentColor = color;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the picker must return a form such as #RRGGBB.
            adjustImg.setTintColor(Color.parseColor(color));
            iFilterSetup.update();
            if (colorAdabters != null) {
                // Skipped when the post() callback has not yet built the adapter.
                colorAdabters.resetColor(color);
            }
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    /**
     * Click icon color picker show dialog
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: a second tap while the dialog is open finds isDialogShow true and is
            // ignored until onPickColor or onCancel resets it.
            if (!isDialogShow) {
                isDialogShow = true;
                ColorPicker.showSolid(resources, getActivity(),
                        iPickColor, currentColor, false);
            }
        }
    };

    /**
     * Interface listener adapter select tint color
     */
    private ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            adjustImg.setTintColor(Color.parseColor(color));
            scrollToSelectedPosition();
            iFilterSetup.update();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the owner callback, adapter, color list, listeners and static instance so this
        // fragment no longer references them after its view is gone.
        iFilterSetup = null;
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
        instance = null;

        onClickListener = null;
        iColorSolid = null;
        iPickColor = null;

        if (tintColorBinding != null) {
            // Child views are detached from the binding root before the binding is dropped.
            tintColorBinding.getRoot().removeAllViews();
            tintColorBinding = null;
        }
    }
}
