/*
 * Lets the user tune the red, green and blue gamma of an AdjustImg with three sliders, and reports
 * each change through the IFilterSetup callback. onCreateView turns each stored gamma into a
 * slider position with progress = 10 × (gamma − 2.0). The change listeners copy each position into
 * a status label. When a drag ends, the update methods parse that label back into gamma = label /
 * 10.0 + 2.0 and call update(). Each reset button moves its channel to position 5, which is gamma
 * 2.5. The fragment must be built with the three-argument constructor, or onCreateView returns the
 * layout unwired.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentGammaEffectBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

public class GammaEffectFragment extends Fragment {
    /**
     * Receives update() after any channel changes. It is set to null in onDestroy.
     */
    private EditSetupContainer.IFilterSetup iFilterSetup;

    /**
     * Shared model whose gamma values place the sliders and are written when a drag or reset ends.
     */
    private AdjustImg adjustImg;

    private FragmentGammaEffectBinding gammaEffectBinding;
    private Resources resources;
    public static GammaEffectFragment instance = null;

    /**
     * The dependencies go to the constructor and not into a Bundle, so they exist only on this
     * instance.
     */
    public static GammaEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new GammaEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public GammaEffectFragment() {

    }

    public GammaEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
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
        gammaEffectBinding = FragmentGammaEffectBinding.inflate(layoutInflater, viewGroup, false);
        View view = gammaEffectBinding.getRoot();
        // If any dependency is missing, as after the no-argument constructor, all setup is skipped
        // and the bare inflated layout is returned.
        if (this.resources == null){

        }else if (this.adjustImg == null) {

        }else if (this.iFilterSetup == null) {
        }else {
            updateView(view);
            SeekBar seekBarRed = view.findViewById(R.id.seekbar_red);
            // A max of 48 covers gamma 2.0 (progress 0) to 6.8 (48 / 10.0 + 2.0).
            seekBarRed.setMax(48);
            SeekBar seekBarGreen = view.findViewById(R.id.seekbar_green);
            seekBarGreen.setMax(48);
            SeekBar seekBarBlue = view.findViewById(R.id.seekbar_blue);
            seekBarBlue.setMax(48);
            // The labels are looked up before the listeners are attached, because
            // onProgressChanged writes to these fields.
            this.textViewRed = view.findViewById(R.id.status_red);
            this.textViewGreen = view.findViewById(R.id.status_green);
            this.textViewBlue = view.findViewById(R.id.status_blue);
            // For example, a stored gamma of 2.5 gives (int)(10.0 × 0.5) = 5. No listener is
            // attached yet, so these calls leave the labels alone, and the labels are filled by
            // hand below.
            seekBarBlue.setProgress((int) (10.0 * (adjustImg.getGammaEffect().getBlue() - 2.0)));
            seekBarGreen.setProgress((int) (10.0 * (adjustImg.getGammaEffect().getGreen() - 2.0)));
            seekBarRed.setProgress((int) (10.0 * (adjustImg.getGammaEffect().getRed() - 2.0)));
            textViewRed.setText(String.valueOf(seekBarRed.getProgress()));
            textViewGreen.setText(String.valueOf(seekBarGreen.getProgress()));
            textViewBlue.setText(String.valueOf(seekBarBlue.getProgress()));
            seekBarRed.setOnSeekBarChangeListener(changeListenerRed);
            seekBarGreen.setOnSeekBarChangeListener(changeListenerGreen);
            seekBarBlue.setOnSeekBarChangeListener(changeListenerBlue);
            view.findViewById(R.id.reset_seek_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the channel is already at 2.5, return without moving the slider or
                    // issuing an update. The exact comparison holds because updateRed stores
                    // 5 / 10.0 + 2.0, which is exactly 2.5.
                    if (adjustImg.getGammaEffect().getRed() == 2.5) {
                        return;
                    }
                    // Setting progress 5 makes the red listener write "5" into the red label.
                    // updateRed then parses it, stores 5 / 10.0 + 2.0 = 2.5 and calls update().
                    seekBarRed.setProgress(5);
                    updateRed(seekBarRed.getProgress());
                }
            });

            view.findViewById(R.id.reset_seek_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adjustImg.getGammaEffect().getGreen() == 2.5) {
                        return;
                    }
                    seekBarGreen.setProgress(5);
                    updateGreen(seekBarGreen.getProgress());
                }
            });

            view.findViewById(R.id.reset_seek_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adjustImg.getGammaEffect().getBlue() == 2.5) {
                        return;
                    }
                    seekBarBlue.setProgress(5);
                    updateBlue(seekBarBlue.getProgress());
                }
            });
        }

        return view;
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreateView attaches
     * it. The label follows every step of a drag, but the model is written only when the touch
     * ends, so a drag issues at most one update().
     */
    private SeekBar.OnSeekBarChangeListener changeListenerRed = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewRed.setText(String.valueOf(
                    progress
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateRed(seekBar.getProgress());
        }
    };

    /**
     * Returns early when the gamma for the argument's position equals the stored green gamma, so no redundant update() is
     * issued. Otherwise it stores the gamma for the slider position shown in the status label. That label is only set
     * from String.valueOf(int), so parseInt gets a valid number.
     */
    private void updateGreen(int i) {
        if (i / 10.0 + 2.0 == adjustImg.getGammaEffect().getGreen()) {
            return;
        }
        int value = Integer.parseInt(textViewGreen.getText().toString());
        adjustImg
                .getGammaEffect()
                .setGreen(value / 10.0 + 2.0);
        update();
    }

    /**
     * Follows the same steps as updateGreen for blue. For example, position 48 stores 48 / 10.0 +
     * 2.0 = 6.8, and a position that maps to the stored gamma returns without calling update().
     */
    private void updateBlue(int i) {
        if (i / 10.0 + 2.0 == adjustImg.getGammaEffect().getBlue()) {
            return;
        }
        int value = Integer.parseInt(textViewBlue.getText().toString());
        adjustImg
                .getGammaEffect()
                .setBlue(value / 10.0 + 2.0);
        update();
    }

    /**
     * Red counterpart of updateGreen, called from the red listener when a touch ends and from the
     * red reset button.
     */
    private void updateRed(int i) {
        if (i / 10.0 + 2.0 == adjustImg.getGammaEffect().getRed()) {
            return;
        }
        int value = Integer.parseInt(textViewRed.getText().toString());
        adjustImg
                .getGammaEffect()
                .setRed(value / 10.0 + 2.0);
        update();
    }

    /**
     * Forwards to the callback, which is null after onDestroy.
     */
    private void update() {
        this.iFilterSetup.update();
    }

    private SeekBar.OnSeekBarChangeListener changeListenerGreen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewGreen.setText(String.valueOf(
                    progress
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateGreen(seekBar.getProgress());
        }
    };

    private SeekBar.OnSeekBarChangeListener changeListenerBlue = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewBlue.setText(String.valueOf(
                    progress
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateBlue(seekBar.getProgress());
        }
    };
    private TextView textViewRed;
    private TextView textViewGreen;
    private TextView textViewBlue;


    /**
     * Fills the channel captions and reset-button texts from the Resources passed to the
     * constructor.
     */
    private void updateView(View view) {
        ((TextView) view.findViewById(R.id.tv_red)).setText(resources.getString(R.string.red));
        ((TextView) view.findViewById(R.id.tv_green)).setText(resources.getString(R.string.green));
        ((TextView) view.findViewById(R.id.tv_blue)).setText(resources.getString(R.string.blue));
        ((TextView) view.findViewById(R.id.reset_seek_1)).setText(resources.getString(R.string.reset));
        ((TextView) view.findViewById(R.id.reset_seek_2)).setText(resources.getString(R.string.reset));
        ((TextView) view.findViewById(R.id.reset_seek_3)).setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's children are removed and the static instance cleared, so the destroyed
        // hierarchy does not keep this fragment reachable. Listeners and the callback are kept
        // until onDestroy, so a recreated view is wired again.
        instance = null;
        if (gammaEffectBinding != null) {
            gammaEffectBinding.getRoot().removeAllViews();
            gammaEffectBinding = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners and the callback once the fragment is destroyed means no further
        // update() reaches the container through this fragment.
        this.changeListenerBlue = null;
        this.changeListenerRed = null;
        this.changeListenerGreen = null;
        this.iFilterSetup = null;
    }
}
