/*
 * Lets the user set the saturation of an AdjustImg with one slider from 0 to 200, and reports
 * changes through the IFilterSetup callback. onCreateView places the slider at the stored
 * saturation and copies it into the status label. The listener keeps that label equal to the
 * slider on every step. When a drag ends on a changed position, the label is parsed into the model
 * and then update() is called. The listener and the callback are kept until onDestroy, so a view
 * recreated before then is wired again.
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

public class SaturationEffectFragment extends Fragment {
    private EditSetupContainer.IFilterSetup iFilterSetup;

    private AdjustImg adjustImg;

    /**
     * Reuses the FragmentNoiceEffectBinding layout, with its seekbar, status and tv_intensity
     * views.
     */
    private FragmentNoiceEffectBinding noiceEffectBinding;
    private Resources resources;
    public static SaturationEffectFragment instance = null;

    public static SaturationEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new SaturationEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public SaturationEffectFragment() {

    }

    public SaturationEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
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
        // If any dependency is missing, the inflated layout is returned unwired and textView stays
        // null.
        if (this.resources == null) {

        }else if (this.adjustImg == null) {

        }else if (this.iFilterSetup == null) {
        }else {
            updateView(view);

            SeekBar seekBar = view.findViewById(R.id.seekbar);
            // The max of 200 is set before the stored saturation, so values above the default max
            // keep their position.
            seekBar.setMax(200);
            seekBar.setProgress(
                    adjustImg.getSaturation()
            );
            this.textView = view.findViewById(R.id.status);
            this.textView.setText(String.valueOf(
                    seekBar.getProgress()
            ));
            // Attached after textView is assigned, since onProgressChanged writes to it. Because
            // it comes after the first setProgress, the label is filled by hand above.
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        }

        return view;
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
            // Compares with the stored value first, so a drag released at its starting position,
            // such as 100 with saturation 100, issues no update().
            if (seekBar.getProgress() == adjustImg.getSaturation()) {
                return;
            }
            // The label holds String.valueOf of the latest progress, written by onProgressChanged,
            // so this parses to the slider's position.
            int pr = Integer.parseInt(textView.getText().toString());
            adjustImg.setSaturation(
                    pr
            );
            iFilterSetup.update();
        }
    };

    private void updateView(View view) {
        ((TextView) view.findViewById(R.id.tv_intensity)).setText(resources.getString(R.string.intensity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static instance is cleared so the destroyed fragment is not kept reachable through it.
        instance = null;
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener and callback are cleared so the container is not kept reachable through them.
        this.seekBarChangeListener = null;
        this.iFilterSetup = null;
    }
}
