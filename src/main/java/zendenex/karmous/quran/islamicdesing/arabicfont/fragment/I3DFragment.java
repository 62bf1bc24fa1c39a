/*
 * Lets the user skew the entity's layer along X and Y with two seek bars, whose progress 0..200
 * the listeners turn into a skew of -1..1. onCreateView loads the layer's current skew into the
 * bars and wires listeners that write each change back to the layer and then call
 * I3DCallback.onUpdate so the host can redraw. updateEntity swaps in another entity once the view
 * exists. getInstance hands out one shared instance, which onDestroyView clears.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentI3DBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class I3DFragment extends Fragment {

    /**
     * Shared instance that getInstance returns until onDestroyView sets it back to null.
     */
    static I3DFragment instance;
    private Resources resources;
    private MotionEntity motionEntity;
    private I3DCallback i3DCallback;

    /**
     * When an instance already exists it is returned unchanged, so these arguments only take
     * effect on the first call after the instance is cleared.
     */
    public static synchronized I3DFragment getInstance(Resources resources, I3DCallback i3DCallback, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new I3DFragment(resources, i3DCallback, motionEntity);
        }
        return instance;
    }

    public I3DFragment(Resources resources, I3DCallback i3DCallback, MotionEntity motionEntity) {
        this.resources = resources;
        this.motionEntity = motionEntity;
        this.i3DCallback = i3DCallback;
    }

    /**
     * This constructor leaves resources and motionEntity null, so onCreateView returns the bare
     * layout and wires no controls.
     */
    public I3DFragment() {

    }

    private FragmentI3DBinding fragmentI3DBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private SeekBar seekBarSkewX, seekBarSkewY;

    /**
     * Does nothing until onCreateView has set the binding. Example: a skew X of 0.25 gives 0.25 *
     * 100 + 100 = 125. If the progress changes, the listener writes (125 - 100) / 100 = 0.25 back
     * to the layer and calls onUpdate. The int cast truncates, so 0.257 becomes 125 and is written
     * back as 0.25.
     */
    public void updateEntity(MotionEntity motionEntity) {
        if (fragmentI3DBinding == null) {
            return;
        }
        this.motionEntity = motionEntity;
        final float skewX[] = {motionEntity.getLayer().getSkewX() * 100 + 100};
        final float skewY[] = {motionEntity.getLayer().getSkewY() * 100 + 100};
        seekBarSkewX.setProgress((int) skewX[0]);
        seekBarSkewY.setProgress((int) skewY[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentI3DBinding = FragmentI3DBinding.inflate(inflater, container, false);
        View view = fragmentI3DBinding.getRoot();
        if (resources == null || motionEntity == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_skew_x)).setText(resources.getString(R.string.skew_x));
        ((TextView) view.findViewById(R.id.tv_skew_y)).setText(resources.getString(R.string.skew_y));
        // One-element arrays let the anonymous listeners below overwrite the value while the
        // variable stays final. Example: a skew of -0.4 starts the bar at 60.
        final float skewX[] = {motionEntity.getLayer().getSkewX() * 100 + 100};
        final float skewY[] = {motionEntity.getLayer().getSkewY() * 100 + 100};
        seekBarSkewX = view.findViewById(R.id.seekbar_skew_x);
        // Progress 100 is the midpoint, so 0..200 covers skew -1..1, and the SeekBar clamps any
        // start value outside that range.
        seekBarSkewX.setMax(200);
        seekBarSkewX.setProgress((int) skewX[0]);
        seekBarSkewX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (i3DCallback != null) {
                    // Example: progress 150 gives (150 - 100) / 100 = 0.5. The cast to float comes
                    // before the division, since int division would turn it into 0. The layer only
                    // changes while a callback is set, and onDestroyView clears it.
                    skewX[0] = (float) (progress - 100) / 100;
                    motionEntity.getLayer().setSkewX(skewX[0]);
                    i3DCallback.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarSkewY = view.findViewById(R.id.seekbar_skew_y);
        seekBarSkewY.setMax(200);
        seekBarSkewY.setProgress((int) skewY[0]);
        seekBarSkewY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (i3DCallback != null) {
                    skewY[0] = (float) (progress - 100) / 100;
                    motionEntity.getLayer().setSkewY(skewY[0]);
                    i3DCallback.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        view.findViewById(R.id.btn_reset_skew_x)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Progress 100 maps to skew 0. setProgress fires onProgressChanged, which
                        // applies it, unless the bar is already at 100.
                        seekBarSkewX.setProgress(100);
                    }
                });
        view.findViewById(R.id.btn_reset_skew_y)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        seekBarSkewY.setProgress(100);
                    }
                });

        return view;
    }

    /**
     * Called after each skew change has been written to the layer.
     */
    public interface I3DCallback {
        void onUpdate();
    }

    @Override
    public void onDestroyView() {
        // A later getInstance then builds a fresh fragment with new arguments, and with the
        // callback null the listeners stop changing the layer.
        instance = null;
        i3DCallback = null;
        if (fragmentI3DBinding != null) {
            fragmentI3DBinding.getRoot().removeAllViews();
            fragmentI3DBinding = null;
        }
        super.onDestroyView();
    }
}
