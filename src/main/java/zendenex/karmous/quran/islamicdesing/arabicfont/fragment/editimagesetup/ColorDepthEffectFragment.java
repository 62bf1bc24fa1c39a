/*
 * Shows one slider for the shared AdjustImg's colour-depth setting and reports committed changes
 * to the container's IFilterSetup callback. The slider holds an index from 0 to 3, and that index
 * is stored as it is. The label shows 2 raised to (7 minus the index), so index 0 shows 128 and
 * index 3 shows 16. Dragging only refreshes the label; the value is written and update() is called
 * when the touch ends or the reset button is pressed.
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

public class ColorDepthEffectFragment extends Fragment {

    public  static ColorDepthEffectFragment instance;
    private FragmentNoiceEffectBinding noiceEffectBinding;

    private TextView textView;
    private EditSetupContainer.IFilterSetup iFilterSetup;
    private AdjustImg adjustImg;
    private Resources resources;

    public static ColorDepthEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new ColorDepthEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public ColorDepthEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.iFilterSetup = iFilterSetup;
        this.adjustImg = adjustImg;
    }
    /**
     * The label changes on each progress step, but the value is stored only in
     * onStopTrackingTouch, so a drag from 0 to 3 sends one update instead of three.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 2 gives 2^(7-2) = 32; the cast is exact because the result is always a
            // whole number from 16 to 128.
            int cdepth = (int) Math.pow(2, 7 - seekBar.getProgress());
            textView.setText(String.valueOf(cdepth));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateCDepth(seekBar.getProgress());
        }
    };
    public ColorDepthEffectFragment() {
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
        // These are null when the fragment was built through the no-argument constructor, as
        // Android does when it recreates fragments; the bare layout is then returned with no
        // slider wiring.
        if (resources == null || iFilterSetup == null || adjustImg == null) {
            return view;
        }
        updateView(view);

        final SeekBar seekBar = view.findViewById(R.id.seekbar);
        seekBar.setMax(3);
        // The progress is set before the listener is attached, so this does not call updateCDepth.
        seekBar.setProgress(adjustImg.getCdepth());
        textView = view.findViewById(R.id.status);
        int cdepth = (int) Math.pow(2, 7 - seekBar.getProgress());
        textView.setText(String.valueOf(cdepth));
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        view.findViewById(R.id.reset_seek).setOnClickListener((v) -> {
            // Index 3 is the reset value (label 16), and skipping it avoids a redundant filter
            // update.
            if (seekBar.getProgress() == 3) {
                return;
            }
            seekBar.setProgress(3);
            // setProgress from code never raises onStopTrackingTouch, so the change is committed
            // here; onProgressChanged has already updated the label.
            updateCDepth(seekBar.getProgress());
        });
        return view;
    }

    /**
     * Writes the index only when it differs from the stored one, so repeated calls with the same
     * value do not rerun the filter.
     */
    private void updateCDepth(int value) {
        if (value == adjustImg.getCdepth()) return;
        adjustImg.setCdepth(value);
        iFilterSetup.update();
    }

    private void updateView(View view) {
        ((TextView)view.findViewById(R.id.tv_intensity)).setText(resources.getString(R.string.intensity));
        ((TextView)view.findViewById(R.id.reset_seek)).setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iFilterSetup = null;
        seekBarChangeListener = null;
        instance = null;
        // Drops the callback and listener along with the binding; removeAllViews detaches the
        // inflated children from the root.
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }
}
