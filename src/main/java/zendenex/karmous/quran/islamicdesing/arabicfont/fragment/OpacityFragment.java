/*
 * Shows a 0–100 opacity slider for one motion entity, converting between the slider's percent and
 * the layer's 0–255 opacity value, with a number beside it. Releasing the slider writes the new
 * value into the layer. A background thread then re-renders the entity according to its concrete
 * type, and onUpdate is posted to the UI thread. getInstance caches a single fragment in a static
 * field that onDestroyView clears, and updateEntity points that fragment at another entity.
 * IOpacityCallback is the host's hook: onProgress comes before an outlined image is re-rendered,
 * and onUpdate comes once the work is done.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOpacityBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class OpacityFragment extends Fragment {
    /**
     * Shared by getInstance. onDestroyView resets it to null, so the next getInstance call builds
     * a fresh fragment from the arguments given then.
     */
    static OpacityFragment instance;
    private SeekBar opacityImage;
    private MotionEntity mMotionEntity;
    private boolean isOutline;
    private FragmentOpacityBinding fragmentOpacityBinding;
    private IOpacityCallback callback;
    private Resources resources;

    /**
     * Returns the cached fragment whenever one exists and ignores the arguments passed. Callers
     * that need a different entity call updateEntity on the returned instance.
     */
    public synchronized static OpacityFragment getInstance(Resources resources, MotionEntity motionEntity, IOpacityCallback callback) {
        if (instance == null) {
            instance = new OpacityFragment(resources,motionEntity, callback);
        }
        return instance;
    }

    /**
     * Stores what onCreateView needs. With the no-argument constructor, resources and the entity
     * stay null, and onCreateView returns the inflated layout without wiring the slider.
     */
    public OpacityFragment(Resources resources, MotionEntity motionEntity, IOpacityCallback callback) {
        this.callback = callback;
        mMotionEntity = motionEntity;
        this.resources = resources;
    }
    public OpacityFragment() {
    }

    /**
     * Rebinds the fragment to another entity and refreshes the slider. For example, an
     * opacity_value of 128 gives 128 / 255f * 100 = 50.19, which is stored as progress 50.
     */
    public void updateEntity(MotionEntity motionEntity) {
        mMotionEntity = motionEntity;
        if (opacityImage != null) {
            opacityImage.setProgress((int) (mMotionEntity.getLayer().getOpacity_value() / 255f * 100));
        }
        // Here the number beside the slider shows the raw 0–255 value, not the percentage.
        updateStatus(mMotionEntity.getLayer().getOpacity_value());

        if (mMotionEntity instanceof ImageEntity) {
            ImageEntity entity = (ImageEntity) mMotionEntity;
            // Only images can set the outline flag. For other entity types it is cleared.
            isOutline = entity.getOutline() != null && entity.getOutline().getWidth() > 0;
        } else {
            isOutline = false;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentOpacityBinding = FragmentOpacityBinding.inflate(inflater, container, false);
        View view = fragmentOpacityBinding.getRoot();

        // Any exception while wiring the views is printed, and the inflated view is still
        // returned, so the host always gets a layout.
        try {
            if (resources == null) {
                return view;
            }
            if (mMotionEntity == null)
                return view;
            TextView textView = view.findViewById(R.id.tv_opacity);
            textView.setText(resources.getString(R.string.opacity));
            opacityImage = view.findViewById(R.id.seekbar_opacity);
            // The slider works in percent; values are converted to and from 0–255 on every read
            // and write.
            opacityImage.setMax(100);
            opacityImage.setProgress((int) (mMotionEntity.getLayer().getOpacity_value() / 255f * 100));
            opacityImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The layer is written only when the finger lifts, so one drag triggers a single
                // re-render.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (callback == null)
                        return;
                    if (mMotionEntity == null) return;
                    // Converts percent back to 0–255 with truncation. Progress 50 gives 50 / 100.0
                    // * 255 = 127.5, stored as 127, so a value read as 128 comes back as 127.
                    int opacity_value = (int) (seekBar.getProgress() / 100.0 * 255);
                    mMotionEntity.getLayer().setOpacity_value(opacity_value);
                    // updateImage calls updateStatus again with the 0–255 value, so the percentage
                    // shown here is replaced right away.
                    updateStatus(seekBar.getProgress());
                    updateImage(opacity_value);
                }
            });
            updateStatus(opacityImage.getProgress());
            // Uses the same outline test as updateEntity, so isOutline is also correct when the
            // entity arrived through the constructor.
            if (mMotionEntity instanceof ImageEntity) {
                ImageEntity entity = (ImageEntity) mMotionEntity;
                isOutline = entity.getOutline() != null && entity.getOutline().getWidth() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Fills the spinner from the blendingOption array and selects the layer's mode, so an array
     * index and a blending mode number must mean the same thing.
     */
    private void loadBlendingSpinner(View view) {
        Spinner spinner = view.findViewById(R.id.spinner_blending);
        spinner.setOnItemSelectedListener(spinnerCallback);
        String[] fontStyle = resources.getStringArray(R.array.blendingOption);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.color_spinner_layout, fontStyle);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(mMotionEntity.getLayer().getBlendingMode());

    }


    private AdapterView.OnItemSelectedListener spinnerCallback = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

            if (mMotionEntity != null) {
                // Selecting the mode already on the layer returns without an update; this includes
                // the selection made from the layer's own mode.
                if (mMotionEntity.getLayer().getBlendingMode() == position) {
                    return;
                }
                mMotionEntity.getLayer().setBlendingMode(position);
                update();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Called on the UI thread. The entity's own update call runs on a new thread, and onUpdate is
     * then posted back to the UI thread.
     */
    private void updateImage(int opacity) {
        if (callback == null)
            return;
        if (mMotionEntity == null) return;
        // onProgress is signalled only for images that have an outline, which is the case
        // isOutline tracks.
        if (isOutline) {
            callback.onProgress();
        }
        updateStatus(mMotionEntity.getLayer().getOpacity_value());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only shapes get the alpha copied into their own attributes before update().
                // Images, text and social labels only call updateEntity.
                if (mMotionEntity instanceof ShapesEntity) {
                    ShapesEntity shapesEntity = (ShapesEntity) mMotionEntity;
                    shapesEntity.getShapesAttribues().setAlpha(opacity);
                    shapesEntity.update();
                }
                if (mMotionEntity instanceof ImageEntity) {
                    ((ImageEntity) mMotionEntity).updateEntity();
                }

                if (mMotionEntity instanceof TextEntity) {
                    ((TextEntity) mMotionEntity).updateEntity();
                }

                if (mMotionEntity instanceof SocialLabelEntity) {
                    ((SocialLabelEntity) mMotionEntity).updateEntity();
                }

                // If the fragment was detached while the thread ran, no callback is posted.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // callback is checked again on the UI thread because onDestroyView sets it
                        // to null.
                        if (callback != null) callback.onUpdate();
                    }
                });
            }
        }).start();
    }

    /**
     * Notifies the host after a blending change: onProgress first for outlined images, then
     * onUpdate posted to the UI thread from a new thread.
     */
    private void update() {
        if (callback == null)
            return;
        if (isOutline) {
            callback.onProgress();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdate();
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the number beside the slider. It looks the view up through the binding, so
     * onCreateView must have run first.
     */
    private void updateStatus(int opacity_value) {
        TextView status_opacity = fragmentOpacityBinding.getRoot().findViewById(R.id.status_opacity);
        status_opacity.setText(String.valueOf(opacity_value));
    }

    /**
     * Clears the static instance and the callback, so a worker still running finds callback null
     * and skips onUpdate. The root's child views are removed before the binding is dropped.
     */
    @Override
    public void onDestroyView() {
        if (fragmentOpacityBinding != null) {
            fragmentOpacityBinding.getRoot().removeAllViews();
            fragmentOpacityBinding = null;
        }
        instance = null;
        callback = null;
        spinnerCallback = null;
        super.onDestroyView();
    }

    public interface IOpacityCallback {
        void onUpdate();

        void onProgress();
    }
}
