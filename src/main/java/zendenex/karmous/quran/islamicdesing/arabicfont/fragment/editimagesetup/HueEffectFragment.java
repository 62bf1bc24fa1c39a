/*
 * Lets the user set the hue of an AdjustImg with one slider from 0 to 360 and a reset button, and
 * reports each change through the IFilterSetup callback. onCreateView places the slider at the
 * stored hue, and the change listener copies each position into the status label. When a drag ends
 * or reset is pressed, updateHue parses that label into the model and calls update().
 * onDestroyView clears the listener and the callback, so a view created again for the same
 * instance finds iFilterSetup null and is returned unwired.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentNoiceEffectBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

public class HueEffectFragment extends Fragment {

    private EditSetupContainer.IFilterSetup iFilterSetup;

    private AdjustImg adjustImg;

    /**
     * Reuses FragmentNoiceEffectBinding, the layout also inflated by NoiceEffectFragment and
     * SaturationEffectFragment.
     */
    private FragmentNoiceEffectBinding noiceEffectBinding;
    private Resources resources;
    public static HueEffectFragment instance = null;

    public static HueEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new HueEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public HueEffectFragment() {

    }

    public HueEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        noiceEffectBinding = FragmentNoiceEffectBinding.inflate(layoutInflater, viewGroup, false);
        View view = noiceEffectBinding.getRoot();
        if (this.resources == null) {

        }else if (this.iFilterSetup == null) {

        }else if (this.adjustImg == null) {
        }else {
            updateView(view);
            final SeekBar seekBar = view.findViewById(R.id.seekbar);
            // The max is set before the progress, so a stored hue up to 360 is not clamped to the
            // default range.
            seekBar.setMax(360);
            seekBar.setProgress(adjustImg.getHue());
            this.textView = view.findViewById(R.id.status);
            this.textView.setText(String.valueOf(
                    seekBar.getProgress()
            ));
            // The listener is attached after the first setProgress, so that call skips the
            // listener and the label is set by hand above.
            seekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
            view.findViewById(R.id.reset_seek).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares the slider, not the model, with 0. When it is already at 0, nothing
                    // is stored or sent.
                    if (seekBar.getProgress() == 0) {
                        return;
                    }
                    // setProgress(0) makes the listener write "0" into the label, which updateHue
                    // then parses and stores as the hue.
                    seekBar.setProgress(0);
                    updateHue(seekBar.getProgress());
                }
            });
        }

        return view;
    }

    /**
     * Returns when the position already matches the stored hue, so releasing the slider where it
     * started issues no update. Otherwise it stores the number parsed from the status label, which
     * the listener keeps equal to the slider position.
     */
    private void updateHue(int progress) {
        if (progress == adjustImg.getHue()) {
            return;
        }
        int pr = Integer.parseInt(this.textView.getText().toString());
        this.adjustImg.setHue(
                pr
        );
        update();
    }

    private void update() {
        this.iFilterSetup.update();
    }

    private TextView textView;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int pr = seekBar.getProgress();

            textView.setText(String.valueOf(
                    pr
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateHue(seekBar.getProgress());
        }
    };

    private void updateView(View view) {
        ((TextView) view.findViewById(R.id.tv_intensity)).setText(resources.getString(R.string.intensity));
        ((TextView) view.findViewById(R.id.reset_seek)).setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.seekBarChangeListener = null;
        instance = null;
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
        this.iFilterSetup = null;
    }
}
