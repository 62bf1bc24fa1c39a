/*
 * Builds the outer-shadow panel for a frame. It holds a checkbox that turns the shadow on or off,
 * a size slider, and the shadow color. Each change is written into the shared Border and reported
 * through the host's IFrameCallback. Turning the shadow off sets its factor to 0 and keeps the
 * previous value in lastFactor, so turning it back on restores that size. A new shadow starts at
 * 0.15 with a darker shade of the given color. The shadow color can be chosen in a ColorPicker
 * dialog, chosen through the host's picker, or pushed in by the host through addColor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;

public class ShadowOuterBorderFragment extends Fragment {


    private Border border;
    private FragmentOutlineBinding mFragmentOutlineBinding;
    private RoundRectView hint_color_view;
    private FrameFragment.IFrameCallback callback;
    private boolean isShowDialog;
    private int color;
    private TextView status_size_outline;
    /**
     * Remembers the last non-zero shadow factor across off/on toggles; it is 0 only when no shadow
     * has been set yet.
     */
    private float lastFactor;
    private SeekBar seekBarOutline;
    public static ShadowOuterBorderFragment instance;
    private CheckBox checkBox;
    private boolean isSubscribe;
    private TextView tvToSubscribe;
    private Resources resources;

    /**
     * With this constructor, resources and border stay null, so onCreateView wires nothing.
     */
    public ShadowOuterBorderFragment() {
    }

    public static synchronized ShadowOuterBorderFragment getInstance(Resources resources, FrameFragment.IFrameCallback callback, Border border, int color) {
        // Returns the existing fragment while one exists, ignoring new arguments until
        // onDestroyView clears instance.
        if (instance == null) {
            instance = new ShadowOuterBorderFragment(resources, callback, border, color);
        }
        return instance;
    }

    public ShadowOuterBorderFragment(Resources resources, FrameFragment.IFrameCallback callback, Border border, int color) {
        this.callback = callback;
        this.color = color;
        this.border = border;
        this.resources = resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View view = mFragmentOutlineBinding.getRoot();

        if (resources != null && border != null) {

            status_size_outline = view.findViewById(R.id.status_size_outline);

            hint_color_view = view.findViewById(R.id.hint_color_outline);
            isSubscribe = BillingPreferences.isSubscribe(getContext());
            if (!isSubscribe) {
                tvToSubscribe = view.findViewById(R.id.tv_subscribe);
                tvToSubscribe.setText(resources.getString(R.string.hint_tool_pro_gradient));
                tvToSubscribe.setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.tv_subscribe).setVisibility(View.GONE);
            }
            checkBox = view.findViewById(R.id.checkbox_gradient);

            // Reads the stored factor into lastFactor and treats any positive factor as an enabled
            // shadow.
            boolean isChecked = (lastFactor = this.border.getFactorShadowOuter()) > 0;
            checkBox.setChecked(isChecked);
            checkBox.setText(resources.getString(R.string.outer_shadow));
            checkBox.setTypeface(Common.getFontApp(getContext(), resources));
            seekBarOutline = view.findViewById(R.id.size_outline);
            // A maximum of 20 with progress / 100 limits the factor to the range 0 to 0.2.
            seekBarOutline.setMax(20);
            seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);
            // The first pass uses isEffect false. If the shadow is on, the panel is filled from
            // the border. If it is off, nothing changes and the views keep their inflated
            // visibility. Because the slider listener is already attached, setting the progress
            // here also writes the factor and calls onUpdate.
            updateLayoutOutline(false, view, isChecked);

            checkBox.setOnCheckedChangeListener(changeListenerOutline);

            hint_color_view.setOnClickListener(onClickListenerOutline);

            view.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);

        }
        return view;
    }

    private void updateColor() {
        if (callback != null) {
            callback.onUpdate();
            hint_color_view.setColor(this.color);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (callback == null || border == null) return;
            updateStatuSizeOutline(seekBar.getProgress());
            // Progress 15 stores a factor of 0.15.
            border.setFactorShadowOuter(seekBar.getProgress() / 100f);
            callback.onUpdate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // User toggles pass isEffect true, so switching the shadow off really clears it.
            updateLayoutOutline(true, mFragmentOutlineBinding.getRoot(), isChecked);
        }
    };

    private void updateStatuSizeOutline(int i) {
        status_size_outline.setText(String.valueOf(i));
    }

    private void updateLayoutOutline(boolean isEffect, View view, boolean isChecked) {
        if (isChecked) {
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            if (callback != null) {
                // The first time the shadow is enabled, it gets factor 0.15 (progress 15) and a
                // darker shade of color as its shadow color.
                if (lastFactor == 0) {
                    lastFactor = 0.15f;
                    border.setColor_shadow_outer(Utils.getDarkerColor(color));
                }
                border.setFactorShadowOuter(lastFactor);
                hint_color_view.setColor(border.getColor_shadow_outer());
                int progress = (int) (border.getFactorShadowOuter() * 100);
                // The truncated percent goes through the slider listener, which stores progress /
                // 100 back into the border.
                seekBarOutline.setProgress(progress);
                updateStatuSizeOutline(progress);
                callback.onUpdate();

            }
        } else {
            // The factor is saved in lastFactor before it is zeroed, but only when it is positive,
            // so a second switch-off cannot overwrite a saved size with 0.
            if (isEffect && callback != null) {
                if (border.getFactorShadowOuter() > 0) {
                    lastFactor = border.getFactorShadowOuter();
                }
                border.setFactorShadowOuter(0f);
                view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
                view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
                callback.onUpdate();
            }
        }
    }

    @Override
    public void onDestroyView() {
        iPickColor = null;
        onClickListenerOutline = null;
        onClickPickerOutline = null;

        if (mFragmentOutlineBinding != null) {
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
        instance = null;
        callback = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        super.onDestroyView();
    }

    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                // The dialog opens on the field color, which is updated by every pick and every
                // addColor call.
                ColorPicker.showSolid(resources, getActivity(), iPickColor, Utils.getHexColor(color), true);
            }
        }
    };

    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onPicker(PickerColorType.OUTER_SHADOW);
            }
        }
    };

    private ColorPicker.IPickColorSolid iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String colorHex) {
            if (callback != null) {
                border.setColor_shadow_outer(Color.parseColor(colorHex));
                // The field color is kept equal to the stored shadow color, so the next dialog
                // opens on it and updateColor paints the swatch with it.
                color = border.getColor_shadow_outer();
                updateColor();
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    /**
     * Lets the host set the shadow color directly; the border, the color field and the swatch
     * change together, and the swatch is repainted only while a callback is set.
     */
    public void addColor(int color) {
        this.color = color;
        border.setColor_shadow_outer(color);
        updateColor();
    }
}
