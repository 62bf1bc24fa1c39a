/*
 * Edits the blur value of a shared AdjustImg with one slider from 0 to 25, and asks the
 * IFilterSetup to redraw after a committed change. Dragging only rewrites the status label.
 * Releasing the slider or pressing reset passes the position to updateBlur, which stores the
 * label's number when it differs from the model and then calls update. Without the AdjustImg,
 * Resources and IFilterSetup injected by the three-argument constructor, the layout is returned
 * with no text or listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class BlurEffectFragment extends Fragment {

    @SuppressLint("StaticFieldLeak")
    public static BlurEffectFragment instance;
    private AdjustImg adjustImg;
    private Resources resources;
    private TextView textView;
    private FragmentNoiceEffectBinding noiceEffectBinding;
    private IFilterSetup iFilterSetup;
    /**
     * The label shows the progress unchanged, because blur has no offset.
     */
    private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int progress = seekBar.getProgress();
            textView.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateBlur(progress);
        }
    };

    public static BlurEffectFragment getInstance(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new BlurEffectFragment(iFilterSetup, adjustImg, resources);
    }

    /**
     * A fragment rebuilt through the empty constructor lacks all three references, so onCreateView
     * leaves it unwired.
     */
    public BlurEffectFragment(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    public BlurEffectFragment() {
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
            seekBar.setMax(25);
            // SeekBar clamps the stored blur into 0..25.
            seekBar.setProgress(adjustImg.getBlur());
            textView = view.findViewById(R.id.status);
            textView.setText(String.valueOf(seekBar.getProgress()));
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
            // setProgress(0) fires onProgressChanged before updateBlur runs, so the label already
            // reads 0 when it is parsed. If the bar was already at 0, no callback fires, but the
            // label is already 0.
            view.findViewById(R.id.reset_seek).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekBar.setProgress(0);
                    updateBlur(seekBar.getProgress());
                }
            });
        }
        return view;
    }

    /**
     * Returns when the position matches the stored blur. For example, a stored blur of 40 is shown
     * at 25; releasing at 25 gives 25 != 40, so 25 is written and update runs.
     */
    private void updateBlur(int progress) {
        if (progress == adjustImg.getBlur()) {
            return;
        }
        int value = Integer.parseInt(textView.getText().toString());
        adjustImg.setBlur(value);
        iFilterSetup.update();
    }

    /**
     * Fills the intensity title and the reset caption from the injected Resources.
     */
    private void updateView(View view) {
        TextView intensity = view.findViewById(R.id.tv_intensity);
        intensity.setText(resources.getString(R.string.intensity));
        TextView reset = view.findViewById(R.id.reset_seek);
        reset.setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener and filter setup are kept until onDestroy, so a recreated view is wired again.
        instance = null;
        // Detaches the inflated children and drops the binding, leaving no reference to the
        // destroyed view tree.
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        seekBarChangeListener = null;
        iFilterSetup = null;
    }
}
