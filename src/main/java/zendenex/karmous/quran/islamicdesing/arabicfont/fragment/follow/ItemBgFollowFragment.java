/*
 * Panel for the background drawn behind a follow entity's icon: a checkbox turns the background
 * model on or off, a swatch list, a solid dialog and the host's picker set its color, and two seek
 * bars set its width and round. Color choices go through updateColor to addColorBgIcon, seek bar
 * moves write straight into the layer's IconBgModel, and the checkbox swaps that model in or out
 * of the layer. After each change updateEntity runs and then IEditFollow.update so the host
 * redraws. update pushes a new entity's state back into the controls, and getInstance hands out
 * one static instance that onDestroyView clears.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentItemBgFollowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IconBgModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

import java.util.List;

public class ItemBgFollowFragment extends Fragment {
    private FragmentItemBgFollowBinding fragmentItemBgFollowBinding;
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
     * Source of label strings and the app font; null after the no-arg constructor, which makes
     * onCreateView skip all wiring.
     */
    private Resources resources;
    private CheckBox checkBoxGradient;
    private LinearLayout layoutSeekbar, layoutBg;
    private TextView statusW, statusR;
    /**
     * Last known background model; kept while the checkbox is off so re-checking restores the
     * earlier model instead of a default.
     */
    private IconBgModel iconBgModel;
    private SeekBar seekBarW, seekBarR;


    /**
     * Creates the shared instance only when none exists, so later calls ignore their arguments
     * until onDestroyView resets instance; a new entity otherwise arrives through update.
     */
    public static synchronized ItemBgFollowFragment getInstance(Resources resources, EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity) {
        if (instance == null) {
            instance = new ItemBgFollowFragment(resources, iEditFollow, followEntity);
        }
        return instance;
    }


    public ItemBgFollowFragment(Resources resources, EditFollowFragment.IEditFollow iEditFollow, FollowEntity followEntity) {
        this.iEditFollow = iEditFollow;
        this.followEntity = followEntity;
        this.resources = resources;
    }

    public static ItemBgFollowFragment instance = null;

    public ItemBgFollowFragment() {

    }

    /**
     * Swatch tap: applies the color, records it as the dialog's starting color, then scrolls the
     * selected swatch toward the middle.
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
            // With a list width of 1080 the selected swatch starts 490 px from the left edge, near
            // the center.
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50);
        }
    }

    /**
     * Width bar: progress 0..100 maps to 0..1, so 35 becomes 0.35. Only changes from the user are
     * applied, so the setProgress calls in onCreateView and update never write back into the
     * model.
     */
    private SeekBar.OnSeekBarChangeListener listenerW = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (iEditFollow != null && followEntity != null && iconBgModel != null & b) {
                followEntity.getLayer().getIconBgModel().setW(progress / 100f);
                statusW.setText(String.valueOf(progress));
                followEntity.updateEntity();
                iEditFollow.update();


            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Round bar: its max of 50 limits the round to 0..0.5, so progress 20 becomes 0.2. While
     * dragging, the host gets viewSelect(false), and viewSelect(true) on release.
     */
    private SeekBar.OnSeekBarChangeListener listenerR = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (iEditFollow != null && followEntity != null && iconBgModel != null & b) {

                followEntity.getLayer().getIconBgModel().setR(progress / 100f);
                statusR.setText(String.valueOf(progress));
                followEntity.updateEntity();
                iEditFollow.update();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            if (iEditFollow != null) {
                iEditFollow.viewSelect(false);
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iEditFollow != null) {
                iEditFollow.viewSelect(true);
            }
        }
    };


    /**
     * Both outcomes clear isDialogShow; a picked color is also pushed into the swatch list through
     * resetColor.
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
     * Hands picking to the host, tagged BG_FOLLOW so the result can come back through this
     * fragment's updatePicker.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iEditFollow != null) {
                iEditFollow.onPickerColor(PickerColorType.BG_FOLLOW);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentItemBgFollowBinding = FragmentItemBgFollowBinding.inflate(inflater, container, false);
        View view = fragmentItemBgFollowBinding.getRoot();

        if(resources==null){
            return view;
        }

        layoutBg = view.findViewById(R.id.layout_bg);
        layoutSeekbar = view.findViewById(R.id.ly_bg);

        recyclerView = view.findViewById(R.id.rv_color);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(colorAdabters);
        // Seeds the dialog's starting color from the font gradient's first color when one exists;
        // otherwise white stays.
        if (followEntity.getLayer().getFont().getGradient() != null) {
            currentColor = followEntity.getLayer().getFont().getGradient().getFirstColor();
        }

        View buttonColor = view.findViewById(R.id.add_color_solid);
        buttonColor.setOnClickListener(onClickListener);
        View buttonColorPicker = view.findViewById(R.id.picker_color_solid);
        buttonColorPicker.setOnClickListener(onPickerColorListener);


        // The checkbox state is set from this model before its change listener is attached, so the
        // starting state writes nothing to the entity.
        iconBgModel = followEntity.getLayer().getIconBgModel();
        checkBoxGradient = view.findViewById(R.id.checkbox_bg);
        checkBoxGradient.setChecked(iconBgModel != null);
        checkBoxGradient.setText(resources.getString(R.string.background));
        checkBoxGradient.setTypeface(Common.getFontApp(getContext(), resources));
        checkBoxGradient.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (iconBgModel == null) {
                    // First enable with no earlier model creates one with a default color and zero
                    // for its other three arguments.
                    iconBgModel = new IconBgModel(Color.parseColor("#ffa500"), 0, 0, 0);

                }
                followEntity.getLayer().setIconBgModel(iconBgModel);
                // outline icon styles have no width/round settings
                if (followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal() ||
                        followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE.ordinal()) {
                    layoutSeekbar.setVisibility(View.GONE);

                } else {
                    layoutSeekbar.setVisibility(View.VISIBLE);

                }
                layoutBg.setVisibility(View.VISIBLE);

            } else {
                // keep the last model so it can be restored when re-checked
                iconBgModel = followEntity.getLayer().getIconBgModel();

                followEntity.getLayer().setIconBgModel(null);
                // INVISIBLE keeps the row's space in the layout while hiding the color list and
                // bars.
                layoutBg.setVisibility(View.INVISIBLE);

            }
            followEntity.updateEntity();
            if (iEditFollow != null) {
                iEditFollow.update();
            }
        });

        statusW = view.findViewById(R.id.status_w);
        statusR = view.findViewById(R.id.status_r);
        TextView tvW = view.findViewById(R.id.tv_width);
        tvW.setText(resources.getString(R.string.width));
        TextView tvR = view.findViewById(R.id.tv_round);
        tvR.setText(resources.getString(R.string.round));

        seekBarW = view.findViewById(R.id.seekbar_w);
        seekBarW.setMax(100);
        // Checked here means iconBgModel is non-null, since the box was set from it; otherwise the
        // bars keep their layout default progress.
        if(checkBoxGradient.isChecked()){
            seekBarW.setProgress((int) (iconBgModel.getW() * 100));
        }
        statusW.setText(String.valueOf(seekBarW.getProgress()));
        seekBarW.setOnSeekBarChangeListener(listenerW);

        seekBarR = view.findViewById(R.id.seekbar_radius);
        // The model value is multiplied by 100 against a max of 50, and setProgress clamps, so a
        // stored round above 0.5 shows as a full bar.
        seekBarR.setMax(50);
        if(checkBoxGradient.isChecked()){
            seekBarR.setProgress((int) (iconBgModel.getR() * 100));
        }
        statusR.setText(String.valueOf(seekBarR.getProgress()));
        seekBarR.setOnSeekBarChangeListener(listenerR);

        // Outline icon styles hide the seek bars even when the background is on; this covers the
        // initial state that the listener handles on later toggles.
        if (followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal() ||
                followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE.ordinal()) {
            layoutSeekbar.setVisibility(View.GONE);

        }
        if (!checkBoxGradient.isChecked()) {
            layoutBg.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isDialogShow) {
                isDialogShow = true;
                ColorPicker.showSolid(getResources(), getActivity(), iPickColor, currentColor, false);
            }

        }
    };

    /**
     * Writes the color into the icon background; does nothing without host or entity, and
     * Color.parseColor throws IllegalArgumentException on a string it cannot read.
     */
    private void updateColor(String color) {
        if (iEditFollow != null && followEntity != null) {

            followEntity.addColorBgIcon(Color.parseColor(color));

            followEntity.updateEntity();
            iEditFollow.update();
        }
    }

    /**
     * Drops bars, listeners, adapter, color list, host and binding, and resets the static instance
     * so the next getInstance builds a fresh fragment.
     */
    @Override
    public void onDestroyView() {
        seekBarW = null;
        seekBarR = null;
        listenerR = null;
        listenerW = null;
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
        if (fragmentItemBgFollowBinding != null) {
            fragmentItemBgFollowBinding.getRoot().removeAllViews();
            fragmentItemBgFollowBinding = null;
        }

        instance = null;

        super.onDestroyView();
    }

    /**
     * Result path for the host's picker: sets the starting color, then the swatch selection, then
     * the entity's icon background.
     */
    public void updatePicker(String color) {
        currentColor = color;

        if (colorAdabters != null) {
            colorAdabters.resetColor(color);
        }

        updateColor(currentColor);
    }

    public String getCurrentColor() {
        return currentColor;
    }

    /**
     * Re-syncs every control from a new entity; call only after onCreateView, since the checkbox,
     * layouts and bars are used directly.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        if (this.followEntity.getLayer().getFont().getGradient() != null) {
            currentColor = this.followEntity.getLayer().getFont().getGradient().getFirstColor();

        }
        iconBgModel = this.followEntity.getLayer().getIconBgModel();
        if (iconBgModel == null) {
            // setChecked fires the checkbox listener when the state actually changes, so
            // unchecking here also clears the layer's model, runs updateEntity and notifies the
            // host before the bars are zeroed.
            checkBoxGradient.setChecked(false);
            layoutBg.setVisibility(View.INVISIBLE);
            seekBarW.setProgress(0);
            seekBarR.setProgress(0);
            statusW.setText(String.valueOf(seekBarW.getProgress()));
            statusR.setText(String.valueOf(seekBarR.getProgress()));
        } else {
            // When the box was off, checking fires the listener, which re-applies iconBgModel to
            // the layer and sets the bar row visibility that the lines below set again.
            checkBoxGradient.setChecked(true);
            layoutBg.setVisibility(View.VISIBLE);
            if (this.followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal() ||
                    this.followEntity.getLayer().getTypeFollow() == FollowType.TOP_ICON_OUTLINE.ordinal()) {
                layoutSeekbar.setVisibility(View.GONE);

            } else {
                layoutSeekbar.setVisibility(View.VISIBLE);

            }
            // The status labels read back getProgress, so they show the clamped value: a round of
            // 0.8 displays as 50.
            seekBarW.setProgress((int) (iconBgModel.getW() * 100));
            seekBarR.setProgress((int) (iconBgModel.getR() * 100));

            statusW.setText(String.valueOf(seekBarW.getProgress()));
            statusR.setText(String.valueOf(seekBarR.getProgress()));
        }
    }
}
