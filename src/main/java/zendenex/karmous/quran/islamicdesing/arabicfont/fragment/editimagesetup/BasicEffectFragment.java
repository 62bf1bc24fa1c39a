/*
 * Shows three sliders that edit the brightness, contrast and saturation stored in a shared
 * AdjustImg, and asks the IFilterSetup to redraw after each committed change. The seek bar named
 * red maps 0..400 to brightness -200..200. The one named green maps 0..100 to contrast -50..50,
 * and the one named blue maps 0..200 directly to saturation. While the user drags, only the
 * matching status label changes. On release or reset, the update method reads the number back from
 * that label, stores it only when it differs from the model, and then calls update.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentGammaEffectBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup.EditSetupContainer.IFilterSetup;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

public class BasicEffectFragment extends Fragment {

    /**
     * One static slot shared by every instance of this class; onDestroyView resets it to null.
     */
    @SuppressLint("StaticFieldLeak")
    public static BasicEffectFragment instance;
    /**
     * Same object the caller passed in, so the setters in the update methods change the caller's
     * model before update() asks it to redraw.
     */
    private AdjustImg adjustImg;
    private Resources resources;
    private FragmentGammaEffectBinding gammaEffectBinding;
    private IFilterSetup iFilterSetup;
    /**
     * Drives brightness: the label shows progress minus 200, so progress 170 reads -30. The model
     * is written only when the finger lifts, so dragging does not redraw on every step.
     */
    private OnSeekBarChangeListener changeListenerRed = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            textViewRed.setText(String.valueOf(i - 200));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateBrightness(progress);
        }
    };
    private TextView textViewGreen;
    private TextView textViewRed;
    /**
     * Drives contrast: the label shows progress minus 50, so progress 80 reads 30.
     */
    private OnSeekBarChangeListener changeListenerGreen = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            textViewGreen.setText(String.valueOf(i - 50));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateContrast(progress);
        }
    };
    /**
     * Drives saturation: the label shows the raw progress with no offset.
     */
    private OnSeekBarChangeListener changeListenerBlue = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            textViewBlue.setText(String.valueOf(i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateSaturation(progress);
        }
    };
    private TextView textViewBlue;

    /**
     * Builds a new fragment on each call and leaves the static instance field untouched.
     */
    public static BasicEffectFragment getInstance(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new BasicEffectFragment(iFilterSetup, adjustImg, resources);
    }

    /**
     * Only this path supplies the three references. A fragment the framework rebuilds goes through
     * the empty constructor and receives none of them.
     */
    public BasicEffectFragment(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    public BasicEffectFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the container attaches the returned view itself.
        gammaEffectBinding = FragmentGammaEffectBinding.inflate(inflater, container, false);
        View view = gammaEffectBinding.getRoot();
        // If any of the three is null, the bare layout is returned without labels text, listeners
        // or reset actions. This happens after creation through the empty constructor, or once
        // onDestroy has cleared iFilterSetup.
        if (resources != null && iFilterSetup != null && adjustImg != null) {
            updateView(view);
            SeekBar seekBarRed = view.findViewById(R.id.seekbar_red);
            // The max must be set before the progress, because SeekBar clamps progress to the
            // current max (100 by default). A brightness of 50 (progress 250) would otherwise land
            // at 100.
            seekBarRed.setMax(400);
            // A stored value out of range is clamped. For example, brightness 250 gives progress
            // 400, which is shown as 200.
            seekBarRed.setProgress(adjustImg.getmBrighness() + 200);
            SeekBar seekBarGreen = view.findViewById(R.id.seekbar_green);
            seekBarGreen.setMax(100);
            seekBarGreen.setProgress(adjustImg.getContrast() + 50);
            SeekBar seekBarBlue = view.findViewById(R.id.seekbar_blue);
            seekBarBlue.setMax(200);
            seekBarBlue.setProgress(adjustImg.getSaturation());
            // The labels are looked up only now, but no listener is attached yet, so the
            // setProgress calls above fired no callbacks and the labels are filled by hand below.
            textViewRed = view.findViewById(R.id.status_red);
            textViewGreen = view.findViewById(R.id.status_green);
            textViewBlue = view.findViewById(R.id.status_blue);
            textViewRed.setText(String.valueOf(seekBarRed.getProgress() - 200));
            textViewGreen.setText(String.valueOf(seekBarGreen.getProgress() - 50));
            textViewBlue.setText(String.valueOf(seekBarBlue.getProgress()));
            // Listeners are attached only after all three labels exist, since each callback writes
            // to its label.
            seekBarRed.setOnSeekBarChangeListener(changeListenerRed);
            seekBarGreen.setOnSeekBarChangeListener(changeListenerGreen);
            seekBarBlue.setOnSeekBarChangeListener(changeListenerBlue);

            // Progress 200 means brightness 0, so the reset skips when the bar is already there.
            // Otherwise setProgress fires onProgressChanged synchronously, which sets the label to
            // 0 before updateBrightness parses it.
            view.findViewById(R.id.reset_seek_1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seekBarRed.getProgress() == 200) {
                        return;
                    }
                    seekBarRed.setProgress(200);
                    updateBrightness(seekBarRed.getProgress());
                }
            });
            // Progress 50 means contrast 0. The same ordering puts the label at 0 before
            // updateContrast reads it.
            view.findViewById(R.id.reset_seek_2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seekBarGreen.getProgress() == 50) {
                        return;
                    }
                    seekBarGreen.setProgress(50);
                    updateContrast(seekBarGreen.getProgress());
                }
            });
            // Saturation resets to 100, which is the raw progress with no offset.
            view.findViewById(R.id.reset_seek_3).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seekBarBlue.getProgress() == 100) {
                        return;
                    }
                    seekBarBlue.setProgress(100);
                    updateSaturation(seekBarBlue.getProgress());
                }
            });
        }
        return view;
    }

    /**
     * Shifts the position back by 200 and compares it with the stored brightness, returning on a
     * match so that releasing on an unchanged value causes no redraw. The stored number is parsed
     * from the label, not taken from the argument, which depends on onProgressChanged having
     * already written progress minus 200 there.
     */
    private void updateBrightness(int progress) {
        if (progress - 200 == adjustImg.getmBrighness()) {
            return;
        }
        int value = Integer.parseInt(textViewRed.getText().toString());
        adjustImg.setmBrighness(value);
        update();
    }

    private void update() {
        iFilterSetup.update();
    }

    /**
     * Same pattern with an offset of 50. For example, releasing at 80 when the stored contrast is
     * 10 gives 30 != 10, so 30 is stored and update runs.
     */
    private void updateContrast(int progress) {
        if (progress - 50 == adjustImg.getContrast()) {
            return;
        }
        int value = Integer.parseInt(textViewGreen.getText().toString());
        adjustImg.setContrast(value);
        update();
    }

    /**
     * No offset here: the position is compared with the stored saturation as it is.
     */
    private void updateSaturation(int progress) {
        if (progress == adjustImg.getSaturation()) {
            return;
        }
        int value = Integer.parseInt(textViewBlue.getText().toString());
        adjustImg.setSaturation(value);
        update();
    }

    /**
     * Titles and reset captions come from the injected Resources rather than from the layout.
     */
    private void updateView(View view) {
        TextView redTV = view.findViewById(R.id.tv_red);
        redTV.setText(resources.getString(R.string.brightness));
        TextView greenTV = view.findViewById(R.id.tv_green);
        greenTV.setText(resources.getString(R.string.contrast));
        TextView saturationTV = view.findViewById(R.id.tv_blue);
        saturationTV.setText(resources.getString(R.string.saturation));
        TextView reset_1 = view.findViewById(R.id.reset_seek_1);
        reset_1.setText(resources.getString(R.string.reset));
        TextView reset_2 = view.findViewById(R.id.reset_seek_2);
        reset_2.setText(resources.getString(R.string.reset));
        TextView reset_3 = view.findViewById(R.id.reset_seek_3);
        reset_3.setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the fragment itself is destroyed, so a recreated view still gets
        // working controls.
        changeListenerBlue = null;
        changeListenerRed = null;
        changeListenerGreen = null;
        iFilterSetup = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        // Detaches the inflated children and drops the binding, so this fragment holds nothing of
        // the old view tree.
        if (gammaEffectBinding != null) {
            gammaEffectBinding.getRoot().removeAllViews();
            gammaEffectBinding = null;
        }
    }
}
