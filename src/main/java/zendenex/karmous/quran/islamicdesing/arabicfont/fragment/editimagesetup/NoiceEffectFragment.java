/*
 * Lets the user set an AdjustImg's filterNoice value with one slider from 0 to 255, and reports
 * changes through the IFilterSetup callback. onCreateView places the slider at the stored value
 * and shows it in a status label. The listener updates the label on every step. It writes the
 * model and calls update() only when a drag ends on a position that differs from the stored value.
 * The stored number is read from the slider itself, not parsed back from the label.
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

public class NoiceEffectFragment extends Fragment {

    private EditSetupContainer.IFilterSetup iFilterSetup;

    private AdjustImg adjustImg;

    private FragmentNoiceEffectBinding noiceEffectBinding;
    private Resources resources;
    public static NoiceEffectFragment instance = null;

    public static NoiceEffectFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new NoiceEffectFragment(iFilterSetup, adjustImg, resources);
    }
    public NoiceEffectFragment() {

    }

    /**
     * The dependencies are kept only in fields. With the no-argument constructor all three stay
     * null, and onCreateView skips setup.
     */
    public NoiceEffectFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.iFilterSetup = iFilterSetup;
        this.adjustImg = adjustImg;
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
            SeekBar seekBar = view.findViewById(R.id.seekbar);
            // the range is set first so a stored value above the default max is not clamped
            seekBar.setMax(255);
            seekBar.setProgress(adjustImg.getFilterNoice());
            this.textView = view.findViewById(R.id.status);
            this.textView.setText(String.valueOf(
                    seekBar.getProgress()
            ));
            // Attached last, after textView is assigned, because onProgressChanged writes to that
            // field. Because it comes after the first setProgress, the label is also set by hand
            // above.
            seekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        }

        return view;
    }

    private TextView textView;
    /**
     * Created when the fragment is constructed. It stays attached to the slider until
     * onDestroyView detaches it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textView.setText(String.valueOf(
                    seekBar.getProgress()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // For example, releasing the thumb at 128 while filterNoice is already 128 returns
            // without touching the model or calling update().
            if (seekBar.getProgress() == adjustImg.getFilterNoice()) {
                return;
            }
            adjustImg.setFilterNoice(seekBar.getProgress());
            iFilterSetup.update();
        }
    };

    /**
     * Fills the caption from the Resources given to the constructor.
     */
    private void updateView(View view) {
        ((TextView) view.findViewById(R.id.tv_intensity)).setText(resources.getString(R.string.intensity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener from the slider and clearing the static instance keeps the destroyed
        // fragment from staying reachable through them.
        SeekBar seekBar = noiceEffectBinding != null ? noiceEffectBinding.getRoot().findViewById(R.id.seekbar) : null;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }

        instance =null;
        if (noiceEffectBinding != null) {
            noiceEffectBinding.getRoot().removeAllViews();
            noiceEffectBinding = null;
        }
    }
}
