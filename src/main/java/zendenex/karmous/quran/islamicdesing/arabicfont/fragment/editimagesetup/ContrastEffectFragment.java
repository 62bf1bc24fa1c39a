/*
 * Shows one slider for the shared AdjustImg contrast and reports committed changes through the
 * container's IFilterSetup callback. The slider runs from 0 to 100, and subtracting 50 gives a
 * contrast from -50 to 50. The label follows the drag, and the value is stored only when the touch
 * ends.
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

public class ContrastEffectFragment extends Fragment {

    public static ContrastEffectFragment instance;
    private FragmentNoiceEffectBinding noiceEffectBinding;

    private TextView textView;
    private EditSetupContainer.IFilterSetup iFilterSetup;
    private AdjustImg adjustImg;
    private Resources resources;

    public static ContrastEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new ContrastEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public ContrastEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 30 shows -20 and progress 50 shows 0.
            int contrast = seekBar.getProgress() - 50;
            textView.setText(String.valueOf(contrast));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Skips update() when the drag ends at the stored contrast. The label parsed next
            // holds the same progress minus 50, because onProgressChanged writes it on every step.
            if (seekBar.getProgress() - 50 == adjustImg.getContrast()) return;
            int contrast = Integer.parseInt(textView.getText().toString());
            adjustImg.setContrast(contrast);
            iFilterSetup.update();
        }
    };

    public ContrastEffectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        noiceEffectBinding = FragmentNoiceEffectBinding.inflate(inflater, container, false);
        View view = noiceEffectBinding.getRoot();
        // These are null when the fragment was built by the no-argument constructor, as on
        // recreation by Android; the layout is then returned unwired.
        if (resources == null || iFilterSetup == null || adjustImg == null) {
            return view;
        }

        updateView(view);

        SeekBar seekBar = view.findViewById(R.id.seekbar);
        seekBar.setMax(100);
        // A stored contrast of 10 becomes progress 60. It is set before the listener is attached,
        // so nothing is committed here.
        seekBar.setProgress(adjustImg.getContrast() + 50);
        textView = view.findViewById(R.id.status);
        textView.setText(String.valueOf(seekBar.getProgress() - 50));
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);


        return view;
    }

    private void updateView(View view) {
        ((TextView)view.findViewById(R.id.tv_intensity)).setText(resources.getString(R.string.intensity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared only when the fragment is destroyed, while the binding is
        // released for each view in onDestroyView.
        seekBarChangeListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }
}
