/*
 * Shows a mask-shape picker with color and opacity controls and sends each user choice to an
 * IShapeMaskCallback supplied by the host. onCreateView builds the color strip straight away, but
 * it defers the mask strip and the opacity seek bar to a view.post runnable, because their
 * thumbnail size depends on the laid-out width. The shapeMaskEntity field gates the color and
 * opacity callbacks, and update replaces it and shows the controls again after the unmask button
 * has hidden them. The selected mask position is saved in onDestroyView and read back on the next
 * onCreateView, and clearing the static instance there lets getInstance build a fresh fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ProMaskAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentShapeMaskBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelPro;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;

import java.util.ArrayList;
import java.util.List;

public class ShapeMaskFragment extends Fragment {

    private IShapeMaskCallback iShapeMaskCallback;
    private RecyclerView recyclerView;
    private ProMaskAdabter proMaskAdabter;
    /**
     * Shared by getInstance and reset to null in onDestroyView, so at most one cached fragment is
     * handed out between view teardowns.
     */
    public static ShapeMaskFragment instance;
    private SeekBar seekBarOpacity;
    /**
     * The mask entity being edited, or null when no mask exists; the color and opacity listeners
     * do nothing while it is null.
     */
    private ShapeMaskEntity shapeMaskEntity;
    private TextView status_seekbar_opacity;
    private RecyclerView recyclerView_color;
    private ColorAdabters colorAdabters;
    /**
     * Used only to set the label texts; when it is null, as with the no-argument constructor,
     * onCreateView returns the inflated layout with nothing wired.
     */
    private Resources resources;
    private ImageButton btn_unMask;
    private LinearLayout layoutColor, layoutOpacity;

    /**
     * Once an instance is cached, the arguments are ignored, so a different entity or callback
     * only takes effect after onDestroyView clears instance.
     */
    public static synchronized ShapeMaskFragment getInstance(Resources resources, ShapeMaskEntity shapeMaskEntity, IShapeMaskCallback iShapeMaskCallback) {
        if (instance == null) {
            instance = new ShapeMaskFragment(resources, shapeMaskEntity, iShapeMaskCallback);
        }
        return instance;
    }

    public ShapeMaskFragment(Resources resources, ShapeMaskEntity shapeMaskEntity, IShapeMaskCallback iShapeMaskCallback) {
        this.shapeMaskEntity = shapeMaskEntity;
        this.iShapeMaskCallback = iShapeMaskCallback;
        this.resources = resources;
    }

    public ShapeMaskFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private FragmentShapeMaskBinding fragmentShapeMaskBinding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentShapeMaskBinding = FragmentShapeMaskBinding.inflate(inflater, container, false);
        View view = fragmentShapeMaskBinding.getRoot();
        // Without resources, no adapters, seek bar listener or unmask handler are attached, so the
        // panel shows but does not respond.
        if (resources == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_opacity)).setText(resources.getString(R.string.opacity));
        ((TextView) view.findViewById(R.id.tv_color)).setText(resources.getString(R.string.color));
        layoutColor = view.findViewById(R.id.layout_color_bg_fill_text_);
        layoutOpacity = view.findViewById(R.id.layout_opacity);

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        loadColorRV(view);
        // Position saved by the previous onDestroyView from proMaskAdabter.getSelect.
        int finalSelect = LocalPersistence.getPosItemShapeMask(getContext());
        boolean isShapeMaskExist = shapeMaskEntity != null;
        if (!isShapeMaskExist) {
            // No mask yet: create a default one and select it
            if (this.iShapeMaskCallback != null) {
                this.iShapeMaskCallback.create(R.drawable.mask_pro_24);
            }
            // The default mask passed to create is mask_pro_24, which sits at index 1 of getList,
            // so selecting 1 keeps the highlighted thumbnail in step with the created mask.
            finalSelect = 1;
        }
        boolean isFreeVersion = !BillingPreferences.isSubscribe(getContext());
        final int finalSelect1 = finalSelect;
        // Posted so that getWidth returns the measured panel width rather than 0; thumbnails are a
        // fifth of it, e.g. 1080 px wide gives 216 px items.
        view.post(new Runnable() {
            @Override
            public void run() {
                int size = (int) (view.getWidth() * 0.2f);
                proMaskAdabter = new ProMaskAdabter(finalSelect1, isFreeVersion, iShapeMaskCallback, getList(), size);
                recyclerView.setAdapter(proMaskAdabter);
                // Scrolls so the selected mask lands about two items from the start; e.g.
                // selection 5 scrolls to 3, and selections 0 and 1 clamp to 0.
                recyclerView.scrollToPosition(Math.max(finalSelect1 - 2, 0));

                status_seekbar_opacity = view.findViewById(R.id.status_seekbar_opacity);
                seekBarOpacity = view.findViewById(R.id.seekbar_opacity);
                // The range 0–255 matches a color's alpha channel, so getAlpha maps straight onto
                // progress.
                seekBarOpacity.setMax(255);


                // An existing entity with a null color keeps the seek bar's default progress and
                // leaves the label unset; only a missing entity gets the midpoint 128.
                if (shapeMaskEntity != null) {
                    if (shapeMaskEntity.getColor() != null) {
                        seekBarOpacity.setProgress(shapeMaskEntity.getColor().getAlpha());
                        status_seekbar_opacity.setText(String.valueOf(shapeMaskEntity.getColor().getAlpha()));
                    }
                } else {
                    seekBarOpacity.setProgress(128);
                    status_seekbar_opacity.setText(String.valueOf(128));
                }
                // Attached after the initial setProgress, so setting the starting value does not
                // fire changeOpacity.
                seekBarOpacity.setOnSeekBarChangeListener(seekBarOpacityListener);

            }
        });


        btn_unMask = view.findViewById(R.id.btn_unborder);
        btn_unMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Acts only while the button is unselected, so repeated taps call delete once;
                    // update clears the selected state again. INVISIBLE keeps the hidden rows'
                    // space in the layout.
                    if (!btn_unMask.isSelected()) {
                        btn_unMask.setBackgroundResource(R.drawable.bg_un_border);
                        layoutColor.setVisibility(View.INVISIBLE);
                        layoutOpacity.setVisibility(View.INVISIBLE);
                        if (proMaskAdabter != null) {
                            proMaskAdabter.unselect();
                        }
                        if (iShapeMaskCallback != null) {
                            iShapeMaskCallback.delete(shapeMaskEntity);
                        }
                    }
                    btn_unMask.setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    private SeekBar.OnSeekBarChangeListener seekBarOpacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With no entity the bar still moves, but neither the callback nor the numeric label
            // is updated.
            if (iShapeMaskCallback != null && shapeMaskEntity != null) {
                iShapeMaskCallback.changeOpacity(progress);
                status_seekbar_opacity.setText(String.valueOf(progress));

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Built synchronously, unlike the mask strip; taps on a color reach iColorSolid.addColor with
     * the color code.
     */
    private void loadColorRV(View view) {
        recyclerView_color = view.findViewById(R.id.rv_color);
        recyclerView_color.setHasFixedSize(true);
        recyclerView_color.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_color.setItemViewCacheSize(30);
        recyclerView_color.setDrawingCacheEnabled(true);
        recyclerView_color.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        colorAdabters = new ColorAdabters(Common.getListColor(), iColorSolid);

        recyclerView_color.setItemAnimator(null);
        recyclerView_color.setAdapter(colorAdabters);
    }

    private ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String colorCode) {
            // A color picked while no mask exists is dropped and the list does not scroll.
            if (iShapeMaskCallback != null && shapeMaskEntity != null) {
                iShapeMaskCallback.changeColor(new Gradient(colorCode));
                scrollToSelectedPosition();
            }
        }
    };

    private void scrollToSelectedPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView_color.getLayoutManager();
        if (layoutManager != null) {
            // Puts the selected color about half the strip's width from the start, minus 50 px;
            // e.g. a 1000 px strip gives an offset of 450 px.
            layoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView_color.getWidth() / 2 - 50);
        }
    }

    /**
     * List order defines the positions that LocalPersistence stores, so reordering changes which
     * mask a saved position restores, and index 1 must stay mask_pro_24 to match the default used
     * in onCreateView.
     */
    private List<ModelPro> getList() {
        List<ModelPro> list = new ArrayList<>();
        list.add(new ModelPro(R.drawable.mask_pro_23));
        list.add(new ModelPro(R.drawable.mask_pro_24));
        list.add(new ModelPro(R.drawable.mask_pro_21));
        list.add(new ModelPro(R.drawable.mask_pro_22));
        list.add(new ModelPro(R.drawable.mask_pro_25));
        list.add(new ModelPro(R.drawable.mask_pro_7, true));
        list.add(new ModelPro(R.drawable.mask_pro_8, true));


        list.add(new ModelPro(R.drawable.mask_palastine));
        list.add(new ModelPro(R.drawable.mask_pro_16));
        list.add(new ModelPro(R.drawable.mask_pro_1));
        list.add(new ModelPro(R.drawable.mask_pro_26));
        list.add(new ModelPro(R.drawable.mask_pro_27));
        list.add(new ModelPro(R.drawable.mask_pro_2, true));
        list.add(new ModelPro(R.drawable.mask_pro_3, true));
        list.add(new ModelPro(R.drawable.mask_pro_4, true));
        list.add(new ModelPro(R.drawable.mask_pro_5, true));
        list.add(new ModelPro(R.drawable.mask_pro_6));
        list.add(new ModelPro(R.drawable.mask_pro_12, true));

        list.add(new ModelPro(R.drawable.mask_pro_9));
        list.add(new ModelPro(R.drawable.mask_pro_10));
        list.add(new ModelPro(R.drawable.mask_pro_11));


        list.add(new ModelPro(R.drawable.mask_pro_13, true));
        list.add(new ModelPro(R.drawable.mask_pro_14, true));
        list.add(new ModelPro(R.drawable.mask_pro_15, true));

        list.add(new ModelPro(R.drawable.mask_pro_17, true));
        list.add(new ModelPro(R.drawable.mask_pro_18, true));
        list.add(new ModelPro(R.drawable.mask_pro_19, true));
        list.add(new ModelPro(R.drawable.mask_pro_20, true));

        return list;
    }

    /**
     * Saves the adapter's selection before the references are dropped, then clears the callback
     * and listeners so late events cannot reach the host, and clears instance so the next
     * getInstance builds a new fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iColorSolid = null;
        if (proMaskAdabter != null) {
            LocalPersistence.savePosItemShapeMask(getContext(), proMaskAdabter.getSelect());
        }

        iShapeMaskCallback = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (fragmentShapeMaskBinding != null) {
            fragmentShapeMaskBinding.getRoot().removeAllViews();
            fragmentShapeMaskBinding = null;
        }
        seekBarOpacityListener = null;
        instance = null;
        seekBarOpacity = null;
    }


    /**
     * Called by the host when the edited mask changes; the null checks cover calls made before
     * onCreateView has found the views. The opacity seek bar is not resynced from the new entity
     * here.
     */
    public void update(ShapeMaskEntity shapeMaskEntity) {
        this.shapeMaskEntity = shapeMaskEntity;
        if (btn_unMask != null && btn_unMask.isSelected()) {
            btn_unMask.setBackgroundResource(R.drawable.btn_round_unborder);
            btn_unMask.setSelected(false);
        }
        if (layoutOpacity != null && layoutColor != null) {
            layoutColor.setVisibility(View.VISIBLE);
            layoutOpacity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host; this fragment calls create, delete, changeColor and changeOpacity
     * directly and also hands the whole callback to ProMaskAdabter.
     */
    public interface IShapeMaskCallback {
        void create(int resId);

        void add(ShapeMaskEntity item);

        void onUpdate();

        void toSubscribe();

        void onScale(ShapeMaskEntity mCurrentEntity, EntityAction action);

        void changeColor(Gradient gradient);

        void changeOpacity(int progress);

        void delete(ShapeMaskEntity shapeMaskEntity);
    }
}
