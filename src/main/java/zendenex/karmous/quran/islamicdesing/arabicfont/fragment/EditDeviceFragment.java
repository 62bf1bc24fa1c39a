/*
 * Edits one screenshot entity on the canvas. A color button opens a ColorPicker whose result is
 * stored on the entity and previewed in a swatch, a seek bar sets the layer scale, and the other
 * buttons pass upload, duplicate, delete and layering requests to IEDitDeviceCallback. The
 * fragment draws nothing itself; after changing the entity it calls onUpdate so the host can
 * redraw. The entity and callback arrive only through the two-argument constructor, and a single
 * shared instance is handed out by getInstance and cleared in onDestroyView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditDeviceBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ViewUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;

public class EditDeviceFragment extends Fragment {

    /**
     * When an instance already exists, the arguments are ignored and the existing fragment, with
     * its first entity and callback, is returned until onDestroyView resets the field.
     */
    public static synchronized EditDeviceFragment getInstance(ScreenshotEntity mScreenshotEntity, IEDitDeviceCallback mIEDitDeviceCallback) {
        if (instance == null) {
            instance = new EditDeviceFragment(mScreenshotEntity, mIEDitDeviceCallback);
        }
        return instance;
    }

    public interface IEDitDeviceCallback {

        void onUploadScreenshot();

        void onDuplicateDevice(ScreenshotEntity mScreenshotEntity, float x, float y);

        void onDelete(MotionEntity mScreenshotEntity);

        void onMoveToFront(MotionEntity mScreenshotEntity);

        void onMoveToBack(MotionEntity mScreenshotEntity);

        void onUpdate();

    }

    public EditDeviceFragment(ScreenshotEntity mScreenshotEntity, IEDitDeviceCallback mIEDitDeviceCallback) {
        this.mScreenshotEntity = mScreenshotEntity;
        this.mIEDitDeviceCallback = mIEDitDeviceCallback;
    }

    /**
     * With this constructor the entity stays null, so onCreateView returns the inflated layout
     * with no listeners attached.
     */
    public EditDeviceFragment() {
    }

    public static EditDeviceFragment instance;

    private ScreenshotEntity mScreenshotEntity;
    private IEDitDeviceCallback mIEDitDeviceCallback;


    private FrameLayout hint_color;
    /**
     * Running offsets for duplicates. Each duplicate click adds to them before the callback, so
     * the first copy gets (0.2, 0.1), the second (0.3, 0.18), and so on.
     */
    private float x = 0.1f, y = 0.02f;

    private FragmentEditDeviceBinding mDeviceBinding;

    /**
     * Gradient shown in the swatch and passed to the picker as its starting value; null until the
     * entity has one or a color is picked.
     */
    private Gradient currentGradient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mDeviceBinding = FragmentEditDeviceBinding.inflate(inflater, container, false);
        View rootView = mDeviceBinding.getRoot();

        if (mScreenshotEntity == null) {
            return rootView;
        }

        hint_color = rootView.findViewById(R.id.hint_color);

        rootView.findViewById(R.id.btn_color).setOnClickListener(onClickListenerColor);
        // The swatch is filled only if the entity already carries a gradient; otherwise it keeps
        // its layout look.
        if(( currentGradient = mScreenshotEntity.getGradient()) != null){
            ViewUtils.colorToLayoutItem(hint_color, currentGradient,0);
        }


        SeekBar simpleSeekBar = rootView.findViewById(R.id.device_seekbar_size);
        // Progress is the scale in tenths, so 40 allows a scale of up to 4.0.
        simpleSeekBar.setMax(40);

        // For example, a layer scale of 1.5 starts the bar at 15.
        simpleSeekBar.setProgress(Math.round(mScreenshotEntity.getLayer().getScaleX() * 10));
        simpleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIEDitDeviceCallback != null) {

                    // Scale is applied only when the finger lifts, not on every progress change.
                    // Progress 0 would give scale 0, so it is clamped to 0.1.
                    float scale = (float) seekBar.getProgress() / 10;
                    if (scale < 0.1f) scale = 0.1f;

                    // Releasing on the current value, such as 15 on a 1.5 layer, makes no change
                    // and skips onUpdate.
                    if (scale == mScreenshotEntity.getLayer().getScaleX()) return;

                    mScreenshotEntity.getLayer().setScale(scale);
                    mIEDitDeviceCallback.onUpdate();
                }

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });


        rootView.findViewById(R.id.btn_upload_screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIEDitDeviceCallback != null) {
                    mIEDitDeviceCallback.onUploadScreenshot();
                }
            }
        });
        rootView.findViewById(R.id.btn_duplicate_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIEDitDeviceCallback != null) {

                    x += 0.1f;
                    y += 0.08f;

                    mIEDitDeviceCallback.onDuplicateDevice(mScreenshotEntity, x, y);
                }
            }
        });
        rootView.findViewById(R.id.btn_delete_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIEDitDeviceCallback != null) {
                    mIEDitDeviceCallback.onDelete(mScreenshotEntity);
                }
            }
        });
        rootView.findViewById(R.id.btn_move_to_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIEDitDeviceCallback != null) {
                    mIEDitDeviceCallback.onMoveToFront(mScreenshotEntity);
                }
            }
        });
        rootView.findViewById(R.id.btn_move_to_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIEDitDeviceCallback != null) {
                    mIEDitDeviceCallback.onMoveToBack(mScreenshotEntity);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        onClickListenerColor = null;
        iPickColor = null;
        mIEDitDeviceCallback = null;
        if(mDeviceBinding != null){
            mDeviceBinding.getRoot().removeAllViews();
            mDeviceBinding = null;
        }
    }

    /**
     * Set while the picker is open so repeated taps do not open a second dialog; reset by each
     * picker outcome that reaches its end.
     */
    private boolean isShowDialog;

    private View.OnClickListener onClickListenerColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.show(null, getActivity(), iPickColor, currentGradient);
            }

        }
    };


    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String fillColor) {
            if (mIEDitDeviceCallback == null || mScreenshotEntity == null) return;

            mScreenshotEntity.addColor(fillColor);
            // A solid color is wrapped in a Gradient so the swatch state and the next picker
            // opening start from it.
            currentGradient = new Gradient(fillColor);

            ViewUtils.addColorToRectView(hint_color, fillColor);

            isShowDialog = false;
            mIEDitDeviceCallback.onUpdate();

        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mIEDitDeviceCallback == null || mScreenshotEntity == null) return;

            currentGradient = gradient;

            mScreenshotEntity.addColor(gradient);
            ViewUtils.colorToLayoutItem(hint_color, gradient,0);

            isShowDialog = false;
            mIEDitDeviceCallback.onUpdate();
        }

        @Override
        public void onCancel() {
            // Cancelling only re-enables the color button; the entity and swatch keep their
            // previous color.
            isShowDialog = false;
        }
    };

}
