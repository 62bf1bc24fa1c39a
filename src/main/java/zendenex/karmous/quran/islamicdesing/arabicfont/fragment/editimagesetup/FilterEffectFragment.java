/*
 * Edits the red, green and blue channel values of the shared AdjustImg's filter effect with three
 * sliders that run from 0 to 150 and reset to 100. Each slider has its own listener: dragging only
 * rewrites that channel's label, and ending the touch calls updateRed, updateGreen or updateBlue.
 * Those methods skip unchanged values, read the channel number back from the label, write it into
 * the filter effect and then call the container's IFilterSetup update(). The layout comes from the
 * gamma effect binding, whose three slider rows are reused here.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class FilterEffectFragment extends Fragment {

    public static FilterEffectFragment instance = null;
    private FragmentGammaEffectBinding gammaEffectBinding;

    private TextView textViewRed, textViewGreen, textViewBlue;
    private EditSetupContainer.IFilterSetup iFilterSetup;
    private AdjustImg adjustImg;
    private Resources resources;

    public static FilterEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new FilterEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public FilterEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    /**
     * Each progress step writes the label that updateRed later parses, so this must run before any
     * commit.
     */
    private SeekBar.OnSeekBarChangeListener changeListenerRed = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewRed.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // setProgress from code does not reach here, so the reset buttons call updateRed
            // themselves.
            updateRed(seekBar.getProgress());
        }
    };
    private SeekBar.OnSeekBarChangeListener changeListenerGreen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewGreen.setText(String.valueOf(progress));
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
            textViewBlue.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateBlue(seekBar.getProgress());
        }
    };

    public FilterEffectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gammaEffectBinding = FragmentGammaEffectBinding.inflate(inflater, container, false);
        View view = gammaEffectBinding.getRoot();
        // These are null when the fragment was built through the no-argument constructor, as
        // Android does on recreation; the layout is then returned with nothing wired.
        if (resources == null || adjustImg == null || iFilterSetup == null) {
            return view;
        }

        updateView(view);

        SeekBar seekBarRed = view.findViewById(R.id.seekbar_red);
        // All three channels share the 0 to 150 range, with 100 as the reset point, which leaves
        // 50 steps above it.
        seekBarRed.setMax(150);
        SeekBar seekBarGreen = view.findViewById(R.id.seekbar_green);
        seekBarGreen.setMax(150);
        SeekBar seekBarBlue = view.findViewById(R.id.seekbar_blue);
        seekBarBlue.setMax(150);

        textViewRed = view.findViewById(R.id.status_red);
        textViewGreen = view.findViewById(R.id.status_green);
        textViewBlue = view.findViewById(R.id.status_blue);

        // The stored channel values are cast to int, which drops any fraction. This runs before
        // the listeners are attached, so no update is sent.
        seekBarBlue.setProgress((int) adjustImg.getFilterEffect().getBlue());
        seekBarGreen.setProgress((int) adjustImg.getFilterEffect().getGreen());
        seekBarRed.setProgress((int) adjustImg.getFilterEffect().getRed());

        // The labels are filled in here because the listeners were not yet attached when the
        // progress was set.
        textViewRed.setText(String.valueOf(seekBarRed.getProgress()));
        textViewGreen.setText(String.valueOf(seekBarGreen.getProgress()));
        textViewBlue.setText(String.valueOf(seekBarBlue.getProgress()));

        seekBarRed.setOnSeekBarChangeListener(changeListenerRed);
        seekBarGreen.setOnSeekBarChangeListener(changeListenerGreen);
        seekBarBlue.setOnSeekBarChangeListener(changeListenerBlue);

        view.findViewById(R.id.reset_seek_1).setOnClickListener((v) -> {
            // Example: red is at 120 and reset is pressed. setProgress(100) fires
            // onProgressChanged, so the label reads 100. Then updateRed(100) differs from the
            // stored 120, so it stores 100 and calls update(). If red is already 100, nothing
            // happens.
            if (seekBarRed.getProgress() == 100) {
                return;
            }
            seekBarRed.setProgress(100);
            updateRed(seekBarRed.getProgress());
        });
        view.findViewById(R.id.reset_seek_2).setOnClickListener((v) -> {
            if (seekBarGreen.getProgress() == 100) {
                return;
            }
            seekBarGreen.setProgress(100);
            updateGreen(seekBarGreen.getProgress());
        });
        view.findViewById(R.id.reset_seek_3).setOnClickListener((v) -> {
            if (seekBarBlue.getProgress() == 100) {
                return;
            }
            seekBarBlue.setProgress(100);
            updateBlue(seekBarBlue.getProgress());
        });
        return view;
    }

    private void updateGreen(int value) {
        if (value == adjustImg.getFilterEffect().getGreen()) return;
        // The value is compared with the stored channel, but the number written is parsed from the
        // label. The two agree because onProgressChanged keeps the label equal to the progress.
        int green = Integer.parseInt(textViewGreen.getText().toString());
        adjustImg.getFilterEffect().setGreen(green);
        update();
    }

    /**
     * The single path to the container callback, shared by all three channels.
     */
    private void update() {
        iFilterSetup.update();
    }

    private void updateBlue(int value) {
        if (value == adjustImg.getFilterEffect().getBlue()) return;
        int blue = Integer.parseInt(textViewBlue.getText().toString());
        adjustImg.getFilterEffect().setBlue(blue);
        update();
    }

    private void updateRed(int value) {
        if (value == adjustImg.getFilterEffect().getRed()) return;
        int red = Integer.parseInt(textViewRed.getText().toString());
        adjustImg.getFilterEffect().setRed(red);
        update();
    }

    private void updateView(View view) {
        ((TextView)view.findViewById(R.id.tv_red)).setText(resources.getString(R.string.red));
        ((TextView)view.findViewById(R.id.tv_green)).setText(resources.getString(R.string.green));
        ((TextView)view.findViewById(R.id.tv_blue)).setText(resources.getString(R.string.blue));

        ((TextView)view.findViewById(R.id.reset_seek_1)).setText(resources.getString(R.string.reset));
        ((TextView)view.findViewById(R.id.reset_seek_2)).setText(resources.getString(R.string.reset));
        ((TextView)view.findViewById(R.id.reset_seek_3)).setText(resources.getString(R.string.reset));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback and listeners are kept until the fragment itself is destroyed, so a new
        // view for the same instance is wired again in onCreateView.
        iFilterSetup = null;
        changeListenerBlue = null;
        changeListenerRed = null;
        changeListenerGreen = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        // The binding is released each time the view goes; removeAllViews detaches the inflated
        // children from the root.
        if (gammaEffectBinding != null) {
            gammaEffectBinding.getRoot().removeAllViews();
            gammaEffectBinding = null;
        }
    }
}
