/*
 * Edits only the brightness of a shared AdjustImg with one slider from 0 to 400 that maps to
 * -200..200. It asks the IFilterSetup to redraw once a changed value is released. The single
 * listener keeps the status label at progress minus 200 while the user drags. On release, it
 * stores the label's number when that differs from the model. The view is wired only when the
 * AdjustImg, Resources and IFilterSetup from the three-argument constructor are all present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentNoiceEffectBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup.EditSetupContainer.IFilterSetup;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

public class BrighnessEffectFragment extends Fragment {

    @SuppressLint("StaticFieldLeak")
    public static BrighnessEffectFragment instance;
    private AdjustImg adjustImg;
    private Resources resources;
    private TextView textView;
    private FragmentNoiceEffectBinding noiceEffectBinding;
    private IFilterSetup iFilterSetup;
    /**
     * For example, a stored brightness of -30 sets progress 170. Dragging to 250 shows 50, and
     * releasing there writes 50 and calls update.
     */
    private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int progress = seekBar.getProgress() - 200;
            textView.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A release on the stored value returns without a redraw. The number written is parsed
            // from the label, which onProgressChanged has already set to progress minus 200.
            if (seekBar.getProgress() - 200 == adjustImg.getmBrighness()) {
                return;
            }
            int value = Integer.parseInt(textView.getText().toString());
            adjustImg.setmBrighness(value);
            iFilterSetup.update();

        }
    };

    public static BrighnessEffectFragment getInstance(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new BrighnessEffectFragment(iFilterSetup, adjustImg, resources);
    }

    /**
     * A fragment rebuilt through the empty constructor gets none of these and shows the bare
     * layout.
     */
    public BrighnessEffectFragment(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    public BrighnessEffectFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        noiceEffectBinding = FragmentNoiceEffectBinding.inflate(inflater, container, false);
        View view = noiceEffectBinding.getRoot();
        if (resources != null && iFilterSetup != null && adjustImg != null) {
            updateView(view);
            final SeekBar seekBar = view.findViewById(R.id.seekbar);
            // The max is set first because the default max of 100 would clamp progress 170
            // (brightness -30) down to 100.
            seekBar.setMax(400);
            seekBar.setProgress(adjustImg.getmBrighness() + 200);
            textView = view.findViewById(R.id.status);
            textView.setText(String.valueOf(seekBar.getProgress() - 200));
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        }
        return view;
    }

    private void updateView(View view) {
        TextView intensity = view.findViewById(R.id.tv_intensity);
        // Only the intensity title is filled from the injected Resources.
        intensity.setText(resources.getString(R.string.intensity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike the other effect fragments here, this one drops the listener and iFilterSetup
        // together with the view. A view recreated for this same instance therefore fails the
        // check in onCreateView and comes back unwired.
        seekBarChangeListener = null;
        instance = null;
        iFilterSetup = null;
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }
}
