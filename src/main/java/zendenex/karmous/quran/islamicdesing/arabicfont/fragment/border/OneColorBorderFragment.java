/*
 * Builds the border settings panel for a one-color or gradient frame and writes each change into
 * the shared Border, then calls the host's IFrameCallback.onUpdate() so the host redraws.
 * onCreateView wires the inner-width slider, the opacity slider, the optional gradient checkbox
 * and slider, and two color entry points: an in-place ColorPicker dialog, or the host's picker
 * through onPicker. The isEffect flag decides when slider changes are applied. When it is false
 * they apply on every change. When it is true they apply only when the user releases the slider. A
 * border that is not yet a frame is given default values as soon as the view is built.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ViewUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;

public class OneColorBorderFragment extends Fragment {
    private RoundRectView hint_color_inner;
    private SeekBar seekBarInner, seekBarGradient, opacityImage;
    private TextView status_seekbar_inner, status_seekbar_gradient, tvToSubscribe, opacityStatus;

    /**
     * Set when the ColorPicker dialog opens and cleared by onPickColor or onCancel, so repeated
     * taps on the swatch cannot open a second dialog.
     */
    private boolean isShowDialog;
    private Border border;
    private FrameFragment.IFrameCallback iFrameCallback;
    /**
     * True makes every slider apply its value in onStopTrackingTouch; false makes it apply in
     * onProgressChanged.
     */
    private boolean isEffect;
    public static OneColorBorderFragment instance;

    private Resources resources;

    private FragmentBorderBinding mBorderBinding;

    //one color and gradient color border
    public static synchronized OneColorBorderFragment getInstance(boolean isEffect, Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        // The first call builds the fragment; later calls return that same object and ignore their
        // arguments until onDestroyView clears instance.
        if (instance == null) {
            instance = new OneColorBorderFragment(isEffect, resources, iFrameCallback, border);
        }
        return instance;
    }

    public OneColorBorderFragment(boolean isEffect, Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        this.border = border;
        this.isEffect = isEffect;
        this.iFrameCallback = iFrameCallback;
        this.resources = resources;
    }

    /**
     * With this constructor, resources and border stay null, so onCreateView returns the inflated
     * layout with no controls wired.
     */
    public OneColorBorderFragment() {
    }

    private void initSeekbar() {
        if (opacityImage != null) {
            opacityImage.setMax(100);
            // Maps the 0–255 opacity to 0–100, for example 128 / 255 * 100 = 50.2, which rounds to
            // 50; 255 gives 100.
            opacityImage.setProgress(Math.round(border.getOpacity() / 255f * 100));
            if (opacityStatus != null) updateStatus(opacityImage.getProgress());
            // The listener is attached after the progress is set, so the initial value does not
            // write back into the border.
            opacityImage.setOnSeekBarChangeListener(listenerOpacity);
        }
    }

    private void updateStatus(int progress) {
        opacityStatus.setText(String.valueOf(progress));
    }

    public void addColorInner(int color) {
        if (border == null) return;
        // At full opacity the color is stored as given. Otherwise it is combined with the stored
        // opacity through Utils.getHexColor, so a color from the host keeps the slider's alpha.
        if (border.getOpacity() != 255) {
            color = Utils.getHexColor(color, border.getOpacity());
        }
        border.setColor_inner(color);
        iFrameCallback.onUpdate();
        hint_color_inner.setColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBorderBinding = FragmentBorderBinding.inflate(inflater, container, false);
        View view = mBorderBinding.getRoot();

        // Everything below reads border and resources, so without both the view is returned empty
        // of behavior.
        if (resources != null && border != null) {

            ((TextView) view.findViewById(R.id.tv_opacity)).setText(resources.getString(R.string.opacity));

            hint_color_inner = view.findViewById(R.id.hint_color_inner);

            view.findViewById(R.id.a).setVisibility(View.GONE);

            // Non-subscribers see the hint text about the pro gradient tool; subscribers have it
            // hidden.
            if (!BillingPreferences.isSubscribe(getContext())) {
                tvToSubscribe = view.findViewById(R.id.tv_subscribe);
                tvToSubscribe.setText(resources.getString(R.string.hint_tool_pro_gradient));
                tvToSubscribe.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.tv_subscribe).setVisibility(View.GONE);
            }


            // Only gradient-type borders get the gradient checkbox and slider; other borders hide
            // the whole ly_gradient block.
            if (border.isTypeGradient()) { // gradient border
                status_seekbar_gradient = view.findViewById(R.id.status_gradient);


                seekBarGradient = view.findViewById(R.id.seekbar_gradient);
                CheckBox checkBoxGradient = view.findViewById(R.id.checkbox_gradient);
                checkBoxGradient.setChecked(border.isGradient());
                checkBoxGradient.setText(resources.getString(R.string.gradient));
                checkBoxGradient.setTypeface(Common.getFontApp(getContext(), resources));
                checkBoxGradient.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    border.setGradient(isChecked);

                    if (isChecked) {
                        // A gradient switched on with the slider at 0 starts at factor 0.85, shown
                        // as 85. This setProgress also reaches seekBarGradientListener, which does
                        // not check fromUser and so stores 0.85 again.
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
                    FrameFragment.IFrameCallback iFrameCallback = OneColorBorderFragment.this.iFrameCallback;
                    if (iFrameCallback != null) {
                        iFrameCallback.onUpdate();
                    }
                });

                // The checkbox listener only runs on later changes, so the initial checked state
                // has to show the slider here.
                if (checkBoxGradient.isChecked()) {
                    seekBarGradient.setVisibility(View.VISIBLE);
                    status_seekbar_gradient.setVisibility(View.VISIBLE);
                }

                seekBarGradient.setMax(100);
                // The factor is truncated to an integer percent. The listener is attached
                // afterwards, so this does not call onUpdate.
                seekBarGradient.setProgress((int) (border.getFactorGradient() * 100));
                status_seekbar_gradient.setText(String.valueOf(seekBarGradient.getProgress()));

                seekBarGradient.setOnSeekBarChangeListener(seekBarGradientListener);
            } else {
                view.findViewById(R.id.ly_gradient).setVisibility(View.GONE);
            }

            status_seekbar_inner = view.findViewById(R.id.status_seekbar_inner);

            seekBarInner = view.findViewById(R.id.seekbar_inner);
            seekBarInner.setMax(100);
            // The listener is attached before updateState() sets the progress, so that call also
            // runs seekBarInnerListener, which ignores it because it does not come from the user.
            seekBarInner.setOnSeekBarChangeListener(seekBarInnerListener);

            opacityImage = view.findViewById(R.id.seekbar_opacity);
            opacityStatus = view.findViewById(R.id.status_opacity);

            initSeekbar();

            // Tapping the swatch opens the in-place dialog, while the picker_color_inner button
            // below asks the host to run its own picker for the inner border.
            view.findViewById(R.id.hint_color_inner).setOnClickListener(onColorInnerListener);

            if (border.isBorder()) {
                Border border = new Border();
                border.setOuter(this.border.getOuter());
                border.setColor_outer(this.border.getColor_outer());
                border.setInner(this.border.getInner());
                border.setColor_inner(this.border.getColor_inner());
                border.setFrameType(this.border.getFrameType());

                updateState();

            } else if (!border.isBorder()) {
                // A border that is not yet a frame gets defaults: outer 0.04 white, inner 0.02
                // black, FrameType.BORDER. The inner slider then shows 2, and the host redraws.
                border.setOuter(0.04f);
                border.setColor_outer(Color.WHITE);
                border.setInner(0.02f);
                border.setColor_inner(Color.BLACK);
                border.setFrameType(FrameType.BORDER);

                updateState();
                if (iFrameCallback != null) {
                    iFrameCallback.onUpdate();
                }
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameFragment.IFrameCallback iFrameCallback = OneColorBorderFragment.this.iFrameCallback;
                    if (iFrameCallback != null) {
                        iFrameCallback.onPicker(PickerColorType.INNER_BORDER);
                    }
                }
            };

            view.findViewById(R.id.picker_color_inner).setOnClickListener(listener);
        }
        return view;
    }

    private void updateState() {
        // Mirrors the border's inner width (fraction times 100, truncated) and inner color into
        // the slider, its label and the swatch; the slider listener ignores this non-user change.
        seekBarInner.setProgress((int) (border.getInner() * 100));
        status_seekbar_inner.setText(String.valueOf(seekBarInner.getProgress()));

        hint_color_inner.setColor(border.getColor_inner());
    }

    private SeekBar.OnSeekBarChangeListener seekBarInnerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // In live mode, only user drags change the width; for example a progress of 3 stores
            // an inner width of 0.03.
            if (iFrameCallback == null || isEffect || !b) return;
            border.setInner(i / 100f);
            status_seekbar_inner.setText(String.valueOf(i));
            iFrameCallback.onUpdate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // In release mode, the final progress is read from the slider itself, because
            // onProgressChanged returned early.
            if (iFrameCallback == null || !isEffect) return;
            int i = seekBar.getProgress();
            border.setInner(i / 100f);
            status_seekbar_inner.setText(String.valueOf(i));
            iFrameCallback.onUpdate();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarGradientListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Unlike the inner slider this has no fromUser check, so setProgress calls made in
            // code also update the factor and trigger a redraw.
            if (iFrameCallback == null || isEffect) return;
            border.setFactorGradient(i / 100f);
            status_seekbar_gradient.setText(String.valueOf(i));
            iFrameCallback.onUpdate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iFrameCallback == null || !isEffect) return;
            int i = seekBar.getProgress();
            border.setFactorGradient(i / 100f);
            status_seekbar_gradient.setText(String.valueOf(i));
            iFrameCallback.onUpdate();
        }
    };

    /**
     * Nulls the seekbars, the binding and the static instance. The listeners and the callback are
     * nulled in onDestroy; listener calls that arrive after that return early on the null callback.
     */
    @Override
    public void onDestroyView() {
        seekBarInner = null;
        seekBarGradient = null;
        instance = null;

        if (mBorderBinding != null) {
            mBorderBinding.getRoot().removeAllViews();
            mBorderBinding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        iPickColorInner = null;
        seekBarInnerListener = null;
        listenerOpacity = null;
        seekBarGradientListener = null;
        onColorInnerListener = null;
        iFrameCallback = null;
        super.onDestroy();
    }

    private SeekBar.OnSeekBarChangeListener listenerOpacity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (iFrameCallback == null || border == null || isEffect) return;


            // Converts percent back to alpha, for example 50 gives round(127.5) = 128. The inner
            // color is then rebuilt with that alpha, so it always carries the current opacity.
            int alpha = Math.round(seekBar.getProgress() / 100f * 255);
            border.setOpacity(alpha);
            border.setColor_inner(Utils.getHexColor(border.getColor_inner(), alpha));


            updateStatus(seekBar.getProgress());

            iFrameCallback.onUpdate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (iFrameCallback == null || border == null || !isEffect) return;


            int alpha = Math.round(seekBar.getProgress() / 100f * 255);
            border.setOpacity(alpha);
            border.setColor_inner(Utils.getHexColor(border.getColor_inner(), alpha));

            updateStatus(seekBar.getProgress());

            iFrameCallback.onUpdate();
        }
    };


    private View.OnClickListener onColorInnerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                // The dialog opens on the current inner color and reports back through
                // iPickColorInner.
                ColorPicker.showSolid(resources, getActivity(), iPickColorInner, Utils.getHexColor(border.getColor_inner()), true);
            }
        }
    };

    private ColorPicker.IPickColorSolid iPickColorInner = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String colorHex) {
            if (iFrameCallback != null) {
                border.setColor_inner(Color.parseColor(colorHex));
                // The picked hex color has no stored opacity, so the current opacity is reapplied
                // before the redraw.
                if (border.getOpacity() != 255) {
                    border.setColor_inner(Utils.getHexColor(border.getColor_inner(), border.getOpacity()));
                }
                iFrameCallback.onUpdate();
                // The swatch shows the raw picked hex, not the color with opacity that was stored
                // in the border.
                ViewUtils.addColorToRectViewNoRaduis(hint_color_inner,colorHex);
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

}
