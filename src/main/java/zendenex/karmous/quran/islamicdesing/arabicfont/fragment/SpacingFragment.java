/*
 * A settings panel that edits the letter spacing and line spacing of a text entity's layer through
 * two seek bars, each running 0 to 100. Each change is written into the layer, then updateEntity()
 * and SpacingCallback.onUpdate() are called so the caller can redraw. One shared instance is
 * handed out by getInstance() until onDestroyView() clears it. updateEntity() only acts after
 * onCreateView() has set the binding and the bars.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class SpacingFragment extends Fragment {
    private SpacingCallback callback;
    private Resources resources;
    private MotionEntity motionEntity;
    private FragmentI3DBinding fragmentI3DBinding;
    private SeekBar seekBarSkewX;
    private SeekBar seekBarSkewY;
    /**
     * Shared by getInstance(); while it is set, later calls get this object back and their new
     * arguments are dropped.
     */
    static SpacingFragment instance;

    public interface SpacingCallback {
        void onUpdate();
    }

    public SpacingFragment(Resources resources, SpacingCallback callback, MotionEntity motionEntity) {
        this.resources = resources;
        this.motionEntity = motionEntity;
        this.callback = callback;
    }

    /**
     * With this constructor resources and motionEntity stay null, so onCreateView() returns the
     * bare layout with no listeners attached.
     */
    public SpacingFragment() {
    }

    public static synchronized SpacingFragment getInstance(Resources resources,SpacingCallback callback, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new SpacingFragment(resources,callback, motionEntity);
        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private TextEntity textEntity=null;

    /**
     * Swaps the edited entity while the panel is showing; it returns at once when no view exists.
     * setProgress() fires the listeners below, which write the same values back and notify the
     * callback.
     */
    public void updateEntity(TextEntity textEntity) {
        if (fragmentI3DBinding == null) return;
        this.textEntity = textEntity;
        if (this.textEntity!=null){

            // The letter-spacing row is hidden for Arabic or Quran layers and shown again for any
            // other layer.
            if (this.textEntity.getLayer().isArabic() || this.textEntity.getLayer().isQuran() )
                fragmentI3DBinding.getRoot().findViewById(R.id.layout_char_spacing).setVisibility(View.GONE);
            else
                fragmentI3DBinding.getRoot().findViewById(R.id.layout_char_spacing).setVisibility(View.VISIBLE);
            seekBarSkewX.setProgress(
                    this.textEntity.getLayer().getSpacingLetter());
            seekBarSkewY.setProgress(this.textEntity.getLayer().getSpacingLine());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentI3DBinding = FragmentI3DBinding.inflate(inflater, container, false);

        View view = fragmentI3DBinding.getRoot();
        if (resources == null)
            return view;
        if (motionEntity == null)
            return view;
        // Any entity that is not a TextEntity leaves textEntity null, so the bars show but every
        // listener does nothing.
        if (motionEntity instanceof TextEntity)
            textEntity=(TextEntity) motionEntity;

        boolean editChar=true;

        ((TextView) view.findViewById(R.id.tv_skew_x)).setText(resources.getString(R.string.letter_spacing));
        ((TextView) view.findViewById(R.id.tv_skew_y)).setText(resources.getString(R.string.line_spacing));

        seekBarSkewX = view.findViewById(R.id.seekbar_skew_x);
        // Progress maps straight onto the layer value with no scaling, so spacing is kept in
        // 0..100.
        seekBarSkewX.setMax(100);
        if (this.textEntity != null) {
            if (this.textEntity.getLayer().isArabic() || this.textEntity.getLayer().isQuran() )
                editChar=false;
            seekBarSkewX.setProgress(this.textEntity.getLayer().getSpacingLetter());
        }
        seekBarSkewX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // After onDestroyView() has cleared the callback, moving the bar no longer touches
                // the layer.
                if (callback != null) {
                    if (textEntity != null) {
                        textEntity.getLayer().setSpacingLetter(progress);
                        textEntity.updateEntity();
                        callback.onUpdate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The entity is flagged as in progress for the length of the drag;
                // onStopTrackingTouch clears the flag before the final update.
                if (textEntity != null)
                    textEntity.setOnProgress(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (textEntity != null) {
                    textEntity.setOnProgress(false);
                    textEntity.updateEntity();
                    callback.onUpdate();
                }
            }
        });

        if (!editChar)
            view.findViewById(R.id.layout_char_spacing).setVisibility(View.GONE);

        seekBarSkewY = view.findViewById(R.id.seekbar_skew_y);
        seekBarSkewY.setMax(100);
        if (this.textEntity != null)
            seekBarSkewY.setProgress(this.textEntity.getLayer().getSpacingLine());
        seekBarSkewY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A line spacing of 0 is never written, so dragging to 0 leaves the last nonzero
                // value in the layer.
                if (progress==0)
                    return;
                if (callback != null) {
                    if (textEntity != null) {
                        textEntity.getLayer().setSpacingLine(progress);
                        textEntity.updateEntity();
                        callback.onUpdate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (textEntity != null)
                    textEntity.setOnProgress(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (textEntity != null) {
                    textEntity.setOnProgress(false);
                    textEntity.updateEntity();
                    callback.onUpdate();
                }
            }
        });

        view.findViewById(R.id.btn_reset_skew_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setProgress() fires onProgressChanged(), so the reset reaches the layer and the
                // callback, but only if the value actually changes.
                seekBarSkewX.setProgress(0);
            }
        });

        view.findViewById(R.id.btn_reset_skew_y).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line spacing resets to 10 rather than 0, because 0 would be ignored by the
                // listener above.
                seekBarSkewY.setProgress(10);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the singleton makes the next getInstance() build a fresh fragment with new
        // arguments.
        instance=null;
        callback = null;
        if (fragmentI3DBinding != null) {
            fragmentI3DBinding.getRoot().removeAllViews();
            fragmentI3DBinding = null;
        }
        super.onDestroyView();
    }
}
