/*
 * Provides the controls for a brush that paints or erases a mosaic or blur effect, and reports
 * every change to a host callback. A seekbar from 0 to 100, starting at 20, sends user-made size
 * changes through onSize and the end of each drag through onSeekbarStop. Two buttons pick brush or
 * eraser: each acts only when it is not already selected, and reports its choice through isBrush.
 * The fragment is shared through a static instance from getInstance. onDestroyView clears that
 * instance along with the callback and listener, so the next request builds a new fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentMosaicBlurBinding;

public class MosaicBlurFragment extends Fragment {
    /**
     * The single fragment from getInstance; onDestroyView sets it to null.
     */
    public static MosaicBlurFragment instance;
    private IMosaicBlurFragmentCallback callback;
    private TextView statusSize;
    private FragmentMosaicBlurBinding mosaicBlurBinding;
    private int btnColorNormal;
    private int btnColorSelected;

    /**
     * Returns the live fragment if there is one, keeping its first callback; the argument is used
     * only when a new fragment is built.
     */
    public static synchronized MosaicBlurFragment getInstance(IMosaicBlurFragmentCallback callback) {
        if (instance == null) {
            instance = new MosaicBlurFragment(callback);
        }
        return instance;
    }

    public MosaicBlurFragment(IMosaicBlurFragmentCallback callback) {
        this.callback = callback;
    }

    public MosaicBlurFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mosaicBlurBinding = FragmentMosaicBlurBinding.inflate(inflater, container, false);
        final View view = mosaicBlurBinding.getRoot();
        // A fragment built through the empty constructor has no callback, so it shows its layout
        // with nothing wired.
        if (callback == null) {
            return view;
        }

        SeekBar seekBar = view.findViewById(R.id.seekbar);
        // Size runs from 0 to 100 and starts at 20; this progress is not set by the user, so the
        // callback never hears the starting value and only the label shows 20.
        seekBar.setMax(100);
        seekBar.setProgress(20);
        seekBar.setOnSeekBarChangeListener(listener);
        statusSize = view.findViewById(R.id.status_seekbar);
        statusSize.setText(String.valueOf(seekBar.getProgress()));

        final ImageButton btnBrush = view.findViewById(R.id.btn_brush);
        final ImageButton btnEraser = view.findViewById(R.id.btn_eraser);

        // The selected tool is marked by the c_icon_selected background and the other by
        // c_icon_unselected.
        btnColorNormal = ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_unselected);
        btnColorSelected = ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_selected);
        // The brush starts selected, and isBrush is not called for this starting state.
        btnBrush.setSelected(true);
        btnBrush.setBackgroundColor(btnColorSelected);
        btnBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acting only when the brush is not selected keeps the two buttons exclusive, and
                // a second tap does not call isBrush(true) again.
                if (!btnBrush.isSelected()) {
                    btnBrush.setBackgroundColor(btnColorSelected);
                    btnEraser.setBackgroundColor(btnColorNormal);
                    btnBrush.setSelected(true);
                    btnEraser.setSelected(false);
                    if (callback != null)
                        callback.isBrush(true);
                }
            }
        });

        btnEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the brush button: marks the eraser and reports isBrush(false).
                if (!btnEraser.isSelected()) {
                    btnEraser.setBackgroundColor(btnColorSelected);
                    btnBrush.setBackgroundColor(btnColorNormal);
                    btnEraser.setSelected(true);
                    btnBrush.setSelected(false);
                    if (callback != null)
                        callback.isBrush(false);
                }
            }
        });
        return view;
    }

    private SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (callback == null)
                return;
            // Only user drags update the label and call onSize, so programmatic progress changes
            // are ignored.
            if (fromUser) {
                statusSize.setText(String.valueOf(progress));
                callback.onSize(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (callback == null)
                return;
            // Sent once a drag ends, after the onSize calls made during it.
            callback.onSeekbarStop();
        }
    };

    @Override
    public void onDestroyView() {
        // Dropping the callback makes the click and seekbar handlers return without calling it.
        callback = null;
        listener = null;
        if (mosaicBlurBinding != null) {
            mosaicBlurBinding.getRoot().removeAllViews();
            mosaicBlurBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    /**
     * Implemented by the host: onSize gets the 0 to 100 seekbar value, isBrush gets true for brush
     * and false for eraser, and onSeekbarStop marks the end of a drag.
     */
    public interface IMosaicBlurFragmentCallback {
        void onSize(int size);

        void isBrush(boolean isBrush);

        void onSeekbarStop();
    }
}
