/*
 * Edits the outer and inner border thickness, colours, opacity and, for gradient-capable borders,
 * the gradient factor on a Border object shared with the caller, calling iFrameCallback.onUpdate
 * after each change so the frame is redrawn. The isEffect flag picks when slider values are
 * applied. When false they apply while the user drags; when true they apply only once the finger
 * is lifted. Colours come either from an on-screen solid colour dialog opened by tapping a swatch,
 * or from the host, which is asked through onPicker and later calls addColorOuter or
 * addColorInner. When the view is destroyed, the listeners, the callback and the static instance
 * are cleared.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBorderBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;

public class NormalBorderFragment extends Fragment {
    private SeekBar seekBarOuter, seekBarInner, seekBarRadius, seekBarGradient;
    private TextView status_seekbar_inner, status_seekbar_outer, status_seekbar_gradient, opacityStatus;
    private Border border;
    private FrameFragment.IFrameCallback iFrameCallback;
    private RoundRectView hint_color_inner, hint_color_outer;
    /**
     * True means slider values are applied in onStopTrackingTouch; false means they are applied in
     * onProgressChanged.
     */
    private boolean isEffect;
    /**
     * Set while a colour dialog is open so a second swatch tap cannot open another one; the picker
     * callbacks clear it.
     */
    private boolean isShowDialog;
    /**
     * Static singleton slot, reset in onDestroyView so the next getInstance builds a new fragment
     * with new arguments.
     */
    public static NormalBorderFragment instance = null;
    private FragmentBorderBinding mBorderBinding;
    private TextView tvToSubscribe;
    private Resources resources;
    private SeekBar opacityImage;

    /**
     * Arguments are ignored while an instance already exists, so a different border passed here
     * has no effect until the old view has been destroyed.
     */
    public static synchronized NormalBorderFragment getInstance(boolean isEffect, Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        if (instance == null) {
            instance = new NormalBorderFragment(isEffect, resources, iFrameCallback, border);
        }
        return instance;
    }

    public NormalBorderFragment(boolean isEffect, Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        this.border = border;
        this.isEffect = isEffect;
        this.iFrameCallback = iFrameCallback;
        this.resources = resources;
    }

    public NormalBorderFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBorderBinding = FragmentBorderBinding.inflate(inflater, container, false);
        View viewRoot = mBorderBinding.getRoot();
        // Without both resources and a border the layout is returned with no listeners and no
        // values filled in.
        if (resources != null) {
            if (border != null) {
                hint_color_outer = viewRoot.findViewById(R.id.hint_color_outer);
                hint_color_inner = viewRoot.findViewById(R.id.hint_color_inner);
                status_seekbar_outer = viewRoot.findViewById(R.id.status_seekbar_outer);

                seekBarOuter = viewRoot.findViewById(R.id.seekbar_outer);
                seekBarOuter.setMax(100);
                // This listener is already attached when updateState sets the progress, and
                // ignores that change because it does not come from the user.
                seekBarOuter.setOnSeekBarChangeListener(seekBarOuterListener);

                status_seekbar_inner = viewRoot.findViewById(R.id.status_seekbar_inner);

                seekBarInner = viewRoot.findViewById(R.id.seekbar_inner);
                seekBarInner.setMax(100);
                seekBarInner.setOnSeekBarChangeListener(seekBarInnerListener);

                opacityImage = viewRoot.findViewById(R.id.seekbar_opacity);
                opacityStatus = viewRoot.findViewById(R.id.status_opacity);
                TextView tv_opacity = viewRoot.findViewById(R.id.tv_opacity);
                tv_opacity.setText(resources.getString(R.string.opacity));
                // Must run after opacityImage and opacityStatus are looked up just above, since it
                // reads both.
                initSeekbar();
                // Non-subscribers see a hint that the gradient is a paid tool; the gradient
                // controls themselves are still wired below.
                if (!BillingPreferences.isSubscribe(getContext())) {
                    tvToSubscribe = viewRoot.findViewById(R.id.tv_subscribe);
                    tvToSubscribe.setText(resources.getString(R.string.hint_tool_pro_gradient));
                    tvToSubscribe.setVisibility(View.VISIBLE);
                } else {
                    viewRoot.findViewById(R.id.tv_subscribe).setVisibility(View.GONE);
                }
                // Gradient controls are only shown for border types that support a gradient;
                // otherwise the whole gradient row is hidden.
                if (border.isTypeGradient()) {
                    status_seekbar_gradient = viewRoot.findViewById(R.id.status_gradient);

                    seekBarGradient = viewRoot.findViewById(R.id.seekbar_gradient);
                    CheckBox checkboxGradient = viewRoot.findViewById(R.id.checkbox_gradient);
                    checkboxGradient.setChecked(border.isGradient());
                    checkboxGradient.setText(resources.getString(R.string.gradient));
                    checkboxGradient.setTypeface(Common.getFontApp(getContext(), resources));
                    checkboxGradient.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        border.setGradient(isChecked);
                        if (isChecked) {
                            // Turning the gradient on with the slider at 0 applies a default of
                            // 0.85, shown as 85, so a visible gradient appears at once instead of
                            // a zero factor.
                            if (seekBarGradient.getProgress() == 0) {
                                border.setFactorGradient(0.85f);
                                seekBarGradient.setProgress(85);
                                status_seekbar_gradient.setText(String.valueOf(85));
                            }
                            seekBarGradient.setVisibility(View.VISIBLE);
                            status_seekbar_gradient.setVisibility(View.VISIBLE);
                        } else {
                            seekBarGradient.setVisibility(View.INVISIBLE);
                            status_seekbar_gradient.setVisibility(View.INVISIBLE);
                        }
                        if (iFrameCallback != null) {
                            iFrameCallback.onUpdate();
                        }
                    });
                    // The listener above only fires on later changes, so the initial visibility
                    // for an already enabled gradient has to be set here by hand.
                    if (checkboxGradient.isChecked()) {
                        seekBarGradient.setVisibility(View.VISIBLE);
                        status_seekbar_gradient.setVisibility(View.VISIBLE);
                    }
                    seekBarGradient.setMax(100);
                    // The stored factor is a fraction; multiplying by 100 and truncating gives the
                    // slider position, e.g. 0.855 becomes 85.
                    int percent = (int) (border.getFactorGradient() * 100);
                    seekBarGradient.setProgress(percent);
                    status_seekbar_gradient.setText(String.valueOf(seekBarGradient.getProgress()));
                    seekBarGradient.setOnSeekBarChangeListener(seekBarGradientListener);
                } else {
                    viewRoot.findViewById(R.id.ly_gradient).setVisibility(View.GONE);
                }
                // Tapping a colour swatch opens the in-app solid colour dialog, while the separate
                // picker buttons below hand the choice to the host.
                viewRoot.findViewById(R.id.hint_color_outer).setOnClickListener(onColorOuterListener);
                viewRoot.findViewById(R.id.hint_color_inner).setOnClickListener(onColorInnerListener);

                if (border.isBorder()) {
                    Border oldBorder = new Border();
                    oldBorder.setOuter(border.getOuter());
                    oldBorder.setColor_outer(border.getColor_outer());
                    oldBorder.setInner(border.getInner());
                    oldBorder.setColor_inner(border.getColor_inner());
                    oldBorder.setFrameType(border.getFrameType());
                    updateState();
                } else if (!border.isBorder()) {
                    border.setOuter(0.04f);
                    border.setColor_outer(Color.WHITE);
                    border.setInner(0.02f);
                    border.setColor_inner(Color.BLACK);
                    border.setFrameType(FrameType.BORDER);
                    updateState();
                }
                // The host receives the picker type and is expected to return the colour through
                // addColorOuter or addColorInner.
                viewRoot.findViewById(R.id.picker_color_outer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iFrameCallback != null) {
                            iFrameCallback.onPicker(PickerColorType.OUTER_BORDER);
                        }
                    }
                });
                viewRoot.findViewById(R.id.picker_color_inner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iFrameCallback != null) {
                            iFrameCallback.onPicker(PickerColorType.INNER_BORDER);
                        }
                    }
                });
            }
        }
        return viewRoot;
    }

    /**
     * Called by the host with a chosen colour. When the border's opacity is not fully opaque
     * (255), the colour is first passed with that opacity through Utils.getHexColor, so it follows
     * the opacity slider. Returns without change when no border is set.
     */
    public void addColorOuter(int color) {
        if (border == null) {
            return;
        }
        if (border.getOpacity() != 255) {
            color = Utils.getHexColor(color, border.getOpacity());
        }
        border.setColor_outer(color);
        iFrameCallback.onUpdate();
        hint_color_outer.setColor(border.getColor_outer());
    }

    /**
     * Same flow as addColorOuter for the inner colour, including the opacity step when opacity is
     * not 255.
     */
    public void addColorInner(int color) {
        if (border == null) {
            return;
        }
        if (border.getOpacity() != 255) {
            color = Utils.getHexColor(color, border.getOpacity());
        }
        border.setColor_inner(color);
        iFrameCallback.onUpdate();
        hint_color_inner.setColor(color);
    }


    private SeekBar.OnSeekBarChangeListener seekBarOuterListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int pos, boolean sourceTouch) {
            // Live mode: applies on every progress change the user makes.
            if (iFrameCallback != null && !isEffect && sourceTouch) {
                border.setOuter(pos / 100f);
                status_seekbar_outer.setText(String.valueOf(pos));
                iFrameCallback.onUpdate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // In effect mode the thickness is applied once, on release, from the slider's final
            // progress, e.g. a release at 12 stores 0.12.
            if (iFrameCallback != null && isEffect) {
                int pos = seekBar.getProgress();
                border.setOuter(pos / 100f);
                status_seekbar_outer.setText(String.valueOf(pos));
                iFrameCallback.onUpdate();
            }
        }
    };

    /**
     * Same rules as the outer listener, but writes the inner thickness and its status label.
     */
    private SeekBar.OnSeekBarChangeListener seekBarInnerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int pos, boolean sourceTouch) {
            if (iFrameCallback != null & !isEffect && sourceTouch) {
                border.setInner(pos / 100f);
                status_seekbar_inner.setText(String.valueOf(pos));
                iFrameCallback.onUpdate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iFrameCallback != null && isEffect) {
                int pos = seekBar.getProgress();
                border.setInner(pos / 100f);
                status_seekbar_inner.setText(String.valueOf(pos));
                iFrameCallback.onUpdate();
            }
        }
    };
    private View.OnClickListener onColorOuterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is seeded with the current outer colour, converted to hex by
            // Utils.getHexColor.
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.showSolid(resources, getActivity(), iPickColorOuter, Utils.getHexColor(border.getColor_outer()), true);
            }
        }
    };
    private View.OnClickListener onColorInnerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.showSolid(resources, getActivity(), iPickColorInner, Utils.getHexColor(border.getColor_inner()), true);
            }
        }
    };
    private ColorPicker.IPickColorSolid iPickColorOuter = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String hexColor) {
            // The hex string from the dialog is parsed with Color.parseColor, stored on the
            // border, and the swatch is refreshed from the stored value. isShowDialog is cleared
            // inside the callback check, so it stays set when there is no callback.
            if (iFrameCallback != null) {
                border.setColor_outer(Color.parseColor(hexColor));
                iFrameCallback.onUpdate();
                hint_color_outer.setColor(border.getColor_outer());
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }


    };

    /**
     * Mirror of the outer picker callback, writing the inner colour and swatch.
     */
    private ColorPicker.IPickColorSolid iPickColorInner = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String hexColor) {
            if (iFrameCallback != null) {
                border.setColor_inner(Color.parseColor(hexColor));
                iFrameCallback.onUpdate();
                hint_color_inner.setColor(border.getColor_inner());
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }

    };
    private SeekBar.OnSeekBarChangeListener seekBarGradientListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int pos, boolean sourceTouch) {
            // Unlike the thickness listeners this one has no fromUser check, so the
            // setProgress(85) in the gradient checkbox handler also passes through here and stores
            // 0.85 again before that handler's own onUpdate.
            if (iFrameCallback != null && !isEffect) {
                border.setFactorGradient(pos / 100f);
                status_seekbar_gradient.setText(String.valueOf(pos));
                iFrameCallback.onUpdate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iFrameCallback != null && isEffect) {
                border.setFactorGradient(seekBar.getProgress() / 100f);
                status_seekbar_gradient.setText(String.valueOf(seekBar.getProgress()));
                iFrameCallback.onUpdate();
            }
        }
    };

    /**
     * Border opacity is stored on a 0 to 255 scale and the slider runs 0 to 100. For example,
     * opacity 128 gives 128 / 255 * 100 = 50.2, which rounds to 50. The listener is attached only
     * after the initial progress is set, so this setup does not write back to the border.
     */
    private void initSeekbar() {
        if (opacityImage != null) {
            opacityImage.setMax(100);
            opacityImage.setProgress(Math.round((border.getOpacity() / 255.0f) * 100.0f));
            if (opacityStatus != null) {
                updateStatus(opacityImage.getProgress());
            }
            opacityImage.setOnSeekBarChangeListener(listenerOpacity);
        }
    }

    private SeekBar.OnSeekBarChangeListener listenerOpacity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (iFrameCallback != null && border != null && !isEffect) {
                // Converts the slider back to alpha, e.g. 50 gives 0.5 * 255 = 127.5, which rounds
                // to 128. That alpha is stored as the opacity and then applied to both the inner
                // and outer colours, so both swatches' colours change together.
                int alpha = Math.round((seekBar.getProgress() / 100.0f) * 255.0f);
                border.setOpacity(alpha);
                int innerColor = Utils.getHexColor(border.getColor_inner(), alpha);
                border.setColor_inner(innerColor);
                int outerColor = Utils.getHexColor(border.getColor_outer(), alpha);
                border.setColor_outer(outerColor);
                updateStatus(seekBar.getProgress());
                iFrameCallback.onUpdate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iFrameCallback != null && border != null && isEffect) {
                // Same conversion and colour update as the live path, applied only once on release
                // in effect mode.
                int alpha = Math.round((seekBar.getProgress() / 100.0f) * 255.0f);
                border.setOpacity(alpha);
                int innerColor = Utils.getHexColor(border.getColor_inner(), alpha);
                border.setColor_inner(innerColor);
                int outerColor = Utils.getHexColor(border.getColor_outer(), alpha);
                border.setColor_outer(outerColor);
                updateStatus(seekBar.getProgress());
                iFrameCallback.onUpdate();
            }
        }
    };

    /**
     * Expects opacityStatus to be set; initSeekbar checks it before the first call.
     */
    private void updateStatus(int percent) {
        opacityStatus.setText(String.valueOf(percent));
    }

    /**
     * Pushes the border values into the controls. Fractions are multiplied by 100 and truncated,
     * e.g. an outer of 0.255 shows as 25. The status labels are then read back from the sliders,
     * so they show the clamped progress rather than the raw value.
     */
    private void updateState() {
        seekBarOuter.setProgress((int) (border.getOuter() * 100));
        seekBarInner.setProgress((int) (border.getInner() * 100));
        if (seekBarRadius != null) {
            seekBarRadius.setProgress((int) (border.getRadius() * 100));
        }
        status_seekbar_outer.setText(String.valueOf(seekBarOuter.getProgress()));
        status_seekbar_inner.setText(String.valueOf(seekBarInner.getProgress()));
        hint_color_inner.setColor(border.getColor_inner());
        hint_color_outer.setColor(border.getColor_outer());
    }

    @Override
    public void onDestroyView() {
        // Nulls the picker callbacks, sliders and listeners along with the frame callback, so
        // callbacks arriving after this point find no border callback to notify. The static
        // instance is cleared so the next getInstance starts fresh.
        iPickColorOuter = null;
        iPickColorInner = null;
        seekBarRadius = null;
        seekBarInner = null;
        seekBarOuter = null;
        seekBarGradient = null;
        seekBarInnerListener = null;
        seekBarOuterListener = null;
        listenerOpacity = null;
        seekBarGradientListener = null;
        onColorInnerListener = null;
        onColorOuterListener = null;
        instance = null;
        iFrameCallback = null;
        if (mBorderBinding != null) {
            mBorderBinding.getRoot().removeAllViews();
            mBorderBinding = null;
        }
        super.onDestroyView();
    }
}
