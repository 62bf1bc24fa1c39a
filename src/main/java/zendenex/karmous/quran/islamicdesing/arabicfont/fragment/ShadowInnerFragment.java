/*
 * Lets the user switch on, size and color an inner shadow on an entity's layer, reusing the
 * outline layout. onCreateView copies the layer's shadow into the checkbox, seek bar and color
 * swatch. The listeners write changes back to the layer and call updateImage, which rebuilds the
 * image entity on a worker thread and reports the result to the IImageSetup host. One instance is
 * cached in a static field that onDestroyView clears. The host can push a new entity or color into
 * views that are already built through updateEntity and updateViewColor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class ShadowInnerFragment extends Fragment {
    private ImageEntity mImageEntity;
    private ImageSettupFragment.IImageSetup mIImageSetup;
    private FragmentOutlineBinding mFragmentOutlineBinding;
    public static ShadowInnerFragment instance ;
    public ShadowInnerFragment()
    {
    }

    /**
     * Returns the cached instance and ignores the arguments if one already exists. A fresh
     * fragment is built only after onDestroyView has reset instance to null.
     */
    public static synchronized ShadowInnerFragment getInstance(Resources resources ,ImageSettupFragment.IImageSetup imageSetup,MotionEntity entity) {
        if (instance == null) {
            instance = new ShadowInnerFragment(resources,imageSetup,entity);
        }
        return instance;
    }

    private MotionEntity motionEntity ;
    /**
     * mImageEntity is set only when the entity is an ImageEntity. For any other entity,
     * updateImage does nothing, though layer edits still happen.
     */
    public ShadowInnerFragment(Resources resources ,ImageSettupFragment.IImageSetup imageSetup,MotionEntity entity) {
        this.mIImageSetup = imageSetup;
        this.motionEntity = entity;
        if (motionEntity instanceof ImageEntity) {
            mImageEntity = (ImageEntity) motionEntity;
        }
        this.resources = resources;
    }

    private RoundRectView hint_color_outline_view;
    private CheckBox checkBox;
    private TextView status_size_outline;
    private SeekBar seekBarOutline;
    private Outline mOutline ;
    private Resources resources ;

    /**
     * Refreshes the controls from another entity's shadow but keeps motionEntity unchanged. It
     * returns early once the view is destroyed, because the binding is null then. If setChecked
     * flips the state, the checkbox listener fires and runs updateLayoutOutline with animation
     * true, which rebuilds the image.
     */
    public void updateEntity(MotionEntity entity )
    {
        if (mFragmentOutlineBinding == null)
            return;
        mOutline = entity.getLayer().getInner_shadow();
        boolean checked = mOutline != null;
        if(checked)
        {
            // Width is stored as a fraction and shown as a whole number, so a width of 0.05
            // becomes progress 5.
            int size = (int)(mOutline.getWidth() * 100);
            seekBarOutline.setProgress(size);
            updateStatuSizeOutline(size);
            hint_color_outline_view.setColor(mOutline.getGradient().getFirstColor());
        }else{
            seekBarOutline.setProgress(0);
        }
        checkBox.setChecked(checked);
        updateLayoutOutline(false ,mFragmentOutlineBinding.getRoot() ,checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies a color chosen through the host's picker to the swatch and the cached shadow without
     * rebuilding the image. Both null checks let the host call it before or after the views exist.
     */
    public void updateViewColor(String color) {
        if (hint_color_outline_view != null)
            hint_color_outline_view.setColor(color);
        if (mOutline != null)
            mOutline.setGradient(new Gradient(color));
    }

    private boolean isShowDialog ;
    // Rebuilds the image entity off the UI thread, then reports the result on it.
    private void updateImage()
    {
        // The host, entity and activity are copied into finals. This keeps the worker thread
        // working if onDestroyView nulls the fields while the rebuild runs.
        if (mIImageSetup != null && mImageEntity != null)
        {
            // The busy state is set on the calling thread, and it is cleared only after onUpdate
            // has run on the UI thread.
            mIImageSetup.onProgress(true);
            final ImageSettupFragment.IImageSetup setup = mIImageSetup;
            final ImageEntity imageEntity = mImageEntity;
            final FragmentActivity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imageEntity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(imageEntity, EntityAction.SHADOW_IMAGE);
                            setup.onProgress(false);
                        }
                    });
                }
            }).start();

        }
    }
    /**
     * Every pick result, or a cancel, clears isShowDialog so the swatch can open the picker again.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (mIImageSetup != null && motionEntity != null) {
                mOutline.setGradient(new Gradient(color));
                updateImage();
                hint_color_outline_view.setColor(color);
                isShowDialog = false;
            }

        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mIImageSetup != null && motionEntity != null) {
                mOutline.setGradient(gradient);
                updateImage();
                hint_color_outline_view.setColor(gradient);
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // isShowDialog stops repeated taps from opening several color pickers at once.
            if (isShowDialog == false) {
                isShowDialog = true;
                if (motionEntity != null)
                    ColorPicker.show(resources, getActivity(), iPickColor, motionEntity.getLayer().getInner_shadow().getGradient());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View view = mFragmentOutlineBinding.getRoot();
        if (resources == null || motionEntity == null)
            return view;
        hint_color_outline_view = (RoundRectView) view.findViewById(R.id.hint_color_outline);
        // mOutline caches the layer's shadow. If it is null, the shadow is off, and the checkbox
        // starts unchecked.
        mOutline = motionEntity.getLayer().getInner_shadow();
        status_size_outline = (TextView) view.findViewById(R.id.status_size_outline);

        checkBox = (CheckBox) view.findViewById(R.id.checkbox_gradient);

        boolean checked = mOutline != null;
        checkBox.setChecked(checked);
        checkBox.setText(resources.getString(R.string.inner_shadow));



        seekBarOutline = (SeekBar) view.findViewById(R.id.size_outline);

        checkBox.setTypeface(Common.getFontApp(getContext(),resources));
        // The layout is set up and the checked state applied before the checkbox listener is
        // attached. This stops the initial state from triggering an image rebuild.
        updateLayoutOutline(false, view, checked);
        checkBox.setOnCheckedChangeListener(changeListenerOutline);


        if (mOutline != null) {
            int size = (int) (mOutline.getWidth() * 100);
            seekBarOutline.setProgress(size);

            hint_color_outline_view.setColor(motionEntity.getLayer().getInner_shadow().getGradient().getFirstColor());
            updateStatuSizeOutline(size);
        }

        // The bar runs from 0 to 13, which covers widths from 0.00 to 0.13.
        seekBarOutline.setMax(13);
        seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);

        hint_color_outline_view.setOnClickListener(onClickListenerOutline);
        view.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);
        return view;
    }

    /**
     * Shows the raw progress value, for example 7 for a width of 0.07.
     */
    private void updateStatuSizeOutline(int progress) {
        status_size_outline.setText(String.valueOf(progress));
    }

    /**
     * Shows or hides the color and width rows. animation is true only for user toggles, and those
     * are the only calls that rebuild the image.
     */
    private void updateLayoutOutline(boolean animation, View view, boolean checked) {
        if (checked) {
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (motionEntity != null) {
                // A new default shadow is made only if neither the layer nor the cache has one.
                // Its width of 0.01 sets the bar and label to 1.
                if (motionEntity.getLayer().getInner_shadow() == null && mOutline == null) {
                    mOutline = new Outline(0.01f, "#000000");
                    int size = (int) (mOutline.getWidth() * 100);
                    seekBarOutline.setProgress(size);
                    updateStatuSizeOutline(size);

                }
                // After unchecking, mOutline keeps the old shadow. Re-checking therefore puts back
                // its previous width and color instead of the default.
                motionEntity.getLayer().setInner_shadow(mOutline);

                if (animation) {
                    updateImage();
                    hint_color_outline_view.setColor(motionEntity.getLayer().getInner_shadow().getGradient().getFirstColor());
                }
            }
        } else {
            if (animation)
            {
                if (mIImageSetup != null) {
                    // Turning the shadow off removes it from the layer and re-renders. The rows
                    // are then hidden below in every unchecked case.
                    motionEntity.getLayer().setInner_shadow(null);
                    updateImage();
                }
            }

            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
        }
    }

    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            updateLayoutOutline(true, mFragmentOutlineBinding.getRoot(), checked);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Width changes only when the drag ends, so one drag causes one rebuild. For example,
            // progress 9 sets a width of 0.09.
            if (mIImageSetup != null) {
                updateStatuSizeOutline(seekBar.getProgress());
                if (motionEntity != null) {
                    motionEntity.getLayer().getInner_shadow().setWidth(seekBar.getProgress() / 100f);
                    updateImage();
                }
            }
        }
    };

    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hands color picking to the host and tags it with INNER_SHADOW. The host can then
            // reply through updateViewColor.
            if (mIImageSetup != null && motionEntity != null)
            mIImageSetup.onPickerColor(motionEntity, PickerColorType.INNER_SHADOW);
        }
    };
    @Override
    public void onDestroyView() {
        if (mFragmentOutlineBinding != null) {
            // Clearing the binding makes later updateEntity calls return early. Resetting instance
            // lets getInstance build a new fragment with new arguments.
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
        instance = null;
        mIImageSetup = null;
        motionEntity = null;
        onClickListenerOutline = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        onClickPickerOutline = null;
        iPickColor = null;
        super.onDestroyView();
    }
}
