/*
 * Lets the user set the red, green and blue parts of the AdjustImg's boost effect with three
 * sliders, each from 0 to 150. It asks the IFilterSetup to redraw after each committed change. The
 * labels track the sliders directly while the user drags. On release or reset, the matching update
 * method compares the position with the stored component, stores the label's number when they
 * differ, and calls update. It reuses the FragmentGammaEffectBinding layout that
 * BasicEffectFragment uses, retitling its rows from the injected Resources, and stays unwired
 * unless all three constructor references are present.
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

public class BoostEffectFragment extends Fragment {


    /**
     * One static slot shared by every instance, reset to null in onDestroyView.
     */
    @SuppressLint("StaticFieldLeak")
    public static BoostEffectFragment instance;
    private AdjustImg adjustImg;
    private Resources resources;
    private FragmentGammaEffectBinding gammaEffectBinding;
    private IFilterSetup iFilterSetup;

    /**
     * The label equals the progress, since each boost component runs from 0 with no offset.
     */
    private OnSeekBarChangeListener changeListenerRed = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            textViewRed.setText(String.valueOf(i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateRed(progress);
        }
    };
    private TextView textViewGreen;
    private TextView textViewRed;
    private OnSeekBarChangeListener changeListenerGreen = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            textViewGreen.setText(String.valueOf(i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            updateGreen(progress);
        }
    };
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
            updateBlue(progress);
        }
    };
    private TextView textViewBlue;

    /**
     * Creates a new fragment on each call and does not set the static instance field.
     */
    public static BoostEffectFragment getInstance(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new BoostEffectFragment(iFilterSetup, adjustImg, resources);
    }

    /**
     * Only this constructor provides the model, Resources and filter setup. The empty one leaves
     * them null.
     */
    public BoostEffectFragment(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    public BoostEffectFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        gammaEffectBinding = FragmentGammaEffectBinding.inflate(inflater, container, false);
        View view = gammaEffectBinding.getRoot();
        if (resources != null && iFilterSetup != null && adjustImg != null) {
            updateView(view);
            SeekBar seekBarRed = view.findViewById(R.id.seekbar_red);
            // Each max is set before its progress, so stored components up to 150 are not clamped
            // to the default max of 100.
            seekBarRed.setMax(150);
            SeekBar seekBarGreen = view.findViewById(R.id.seekbar_green);
            seekBarGreen.setMax(150);
            SeekBar seekBarBlue = view.findViewById(R.id.seekbar_blue);
            seekBarBlue.setMax(150);

            // The labels are found before any listener is attached, and the setProgress calls
            // below fire no callbacks because no listener is attached yet.
            textViewRed = view.findViewById(R.id.status_red);
            textViewGreen = view.findViewById(R.id.status_green);
            textViewBlue = view.findViewById(R.id.status_blue);

            // Components are cast to int for setProgress, and values outside 0..150 are clamped.
            // For example, a stored 200 becomes 150.
            seekBarBlue.setProgress((int) (adjustImg.getBoostEffect().getBlue()));

            seekBarGreen.setProgress((int) (adjustImg.getBoostEffect().getGreen()));

            seekBarRed.setProgress((int) (adjustImg.getBoostEffect().getRed()));

            // Filled by hand because no listener ran during the setProgress calls above.
            textViewRed.setText(String.valueOf(seekBarRed.getProgress()));
            textViewGreen.setText(String.valueOf(seekBarGreen.getProgress()));
            textViewBlue.setText(String.valueOf(seekBarBlue.getProgress()));

            seekBarRed.setOnSeekBarChangeListener(changeListenerRed);
            seekBarGreen.setOnSeekBarChangeListener(changeListenerGreen);
            seekBarBlue.setOnSeekBarChangeListener(changeListenerBlue);

            // Unlike the brightness reset, this has no early return. Moving from a non-zero
            // position fires onProgressChanged first, so the label reads 0 when updateRed parses
            // it. If the bar is already at 0, updateRed itself returns when the stored red is also
            // 0.
            view.findViewById(R.id.reset_seek_1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekBarRed.setProgress(0);
                    updateRed(seekBarRed.getProgress());
                }
            });
            view.findViewById(R.id.reset_seek_2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekBarGreen.setProgress(0);
                    updateGreen(seekBarGreen.getProgress());
                }
            });
            view.findViewById(R.id.reset_seek_3).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekBarBlue.setProgress(0);
                    updateBlue(seekBarBlue.getProgress());
                }
            });
        }
        return view;

    }

    /**
     * Compares the int position with the stored green. For example, a stored 200 shows at 150;
     * releasing at 150 gives 150 != 200, so 150 is written and update runs.
     */
    private void updateGreen(int progress) {
        if (progress == adjustImg.getBoostEffect().getGreen()) {
            return;
        }
        int value = Integer.parseInt(textViewGreen.getText().toString());
        adjustImg.getBoostEffect().setGreen(value);
        update();
    }

    private void update() {
        iFilterSetup.update();
    }

    /**
     * The same check and write for the blue component, reading the blue label.
     */
    private void updateBlue(int progress) {
        if (progress == adjustImg.getBoostEffect().getBlue()) {
            return;
        }
        int value = Integer.parseInt(textViewBlue.getText().toString());
        adjustImg.getBoostEffect().setBlue(value);
        update();
    }

    /**
     * The same check and write for the red component, reading the red label.
     */
    private void updateRed(int progress) {
        if (progress == adjustImg.getBoostEffect().getRed()) {
            return;
        }
        int value = Integer.parseInt(textViewRed.getText().toString());
        adjustImg.getBoostEffect().setRed(value);
        update();
    }

    /**
     * Retitles the shared layout's rows as red, green and blue. The variable named saturationTV
     * holds the blue title.
     */
    private void updateView(View view) {
        TextView redTV = view.findViewById(R.id.tv_red);
        redTV.setText(resources.getString(R.string.red));
        TextView greenTV = view.findViewById(R.id.tv_green);
        greenTV.setText(resources.getString(R.string.green));
        TextView saturationTV = view.findViewById(R.id.tv_blue);
        saturationTV.setText(resources.getString(R.string.blue));
        TextView reset_1 = view.findViewById(R.id.reset_seek_1);
        reset_1.setText(resources.getString(R.string.reset));
        TextView reset_2 = view.findViewById(R.id.reset_seek_2);
        reset_2.setText(resources.getString(R.string.reset));
        TextView reset_3 = view.findViewById(R.id.reset_seek_3);
        reset_3.setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The setup and listeners are kept so a recreated view can be set up again; they are
        // released in onDestroy.
        instance = null;
        if (gammaEffectBinding != null) {
            // Detaches the inflated children and drops the binding, so no reference to the old
            // view tree remains.
            gammaEffectBinding.getRoot().removeAllViews();
            gammaEffectBinding = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iFilterSetup = null;
        changeListenerBlue = null;
        changeListenerRed = null;
        changeListenerGreen = null;
    }
}
