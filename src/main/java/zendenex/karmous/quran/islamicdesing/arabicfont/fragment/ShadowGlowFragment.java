/*
 * Edits the outer shadow (glow) of a motion entity's layer. A checkbox turns the shadow on or off,
 * a seek bar sets its width, and a color swatch opens a color picker. Changes are written into the
 * layer's Outline object and then reported through IShadowGlowCallback: onUpdateSize for width
 * changes and enabling, onUpdate for color changes and removal. One shared instance is created
 * through getInstance and cleared in onDestroyView, which also drops the entity, callback and
 * listeners. updateEntity points an existing panel at another entity once its view exists.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

public class ShadowGlowFragment extends Fragment {
    /**
     * Shared instance returned by getInstance; reset to null in onDestroyView so the next
     * getInstance call builds a fresh fragment.
     */
    public static ShadowGlowFragment instance;

    /**
     * Shadow bitmap kept when the shadow is switched off, so switching it on again re-adds the
     * same bitmap instead of rebuilding one from the entity; setLayerShadowNull clears it.
     */
    private Bitmap layerShadow;

    /**
     * Arguments are used only when no instance exists; a later call with another entity returns
     * the existing fragment unchanged, so updateEntity is what retargets it.
     */
    public static synchronized ShadowGlowFragment getInstance(Resources resources, IShadowGlowCallback mIOutLineCallback, MotionEntity mEntity) {
        if (instance == null) {
            instance = new ShadowGlowFragment(resources, mIOutLineCallback, mEntity);
        }
        return instance;
    }

    /**
     * Blocks opening a second color picker while one is shown; each picker callback resets it.
     */
    private boolean isShowDialog;
    private FragmentOutlineBinding mFragmentOutlineBinding;
    private SeekBar seekBarOutline;
    private TextView status_size_outline;
    private RoundRectView hint_color_outline_view;
    /**
     * While the shadow is enabled this is the same object as the layer's outer shadow, so edits to
     * it change the layer directly.
     */
    private Outline mOutline;

    private CheckBox checkBox;
    private ImageEntity imageEntity;
    private ShapesEntity shapesEntity;
    private Resources resources;

    /**
     * Picker results replace the gradient of mOutline, trigger a redraw through onUpdate, then
     * refresh the swatch.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (iShadowGlowCallback == null || motionEntity == null) {
                return;
            }
            mOutline.setGradient(new Gradient(color));
            updateUI();
            hint_color_outline_view.setColor(color);
            isShowDialog = false;
        }

        @Override
        public void onPickColor(Gradient color) {
            if (iShadowGlowCallback == null || motionEntity == null) {
                return;
            }
            mOutline.setGradient(color);
            updateUI();
            hint_color_outline_view.setColor(color);
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    /**
     * Opens the picker seeded with the layer's current shadow gradient.
     */
    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowDialog) {
                return;
            }
            isShowDialog = true;
            if (motionEntity == null) {
                return;
            }
            ColorPicker.show(resources, getActivity(), iPickColor, motionEntity.getLayer().getOuter_shadow().getGradient());
        }
    };
    /**
     * Hands color picking to the host with the GLOW_SHADOW type; the host can then pass the chosen
     * color back through updateViewColor.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iShadowGlowCallback == null || motionEntity == null) {
                return;
            }
            iShadowGlowCallback.onPickerColor(motionEntity, PickerColorType.GLOW_SHADOW);

        }
    };
    /**
     * User toggles pass isUpdate true, so the entity is changed and the host is notified.
     */
    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            updateLayoutOutline(true, mFragmentOutlineBinding.getRoot(), b);

        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Width is applied only when the drag ends, not while dragging. Progress is divided by
        // 1000, so progress 45 gives width 0.045 and the maximum of 100 gives 0.1. Any exception
        // is swallowed.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                if (iShadowGlowCallback == null) {
                    return;
                }
                updateStatuSizeOutline(seekBar.getProgress());
                if (motionEntity == null) {
                    return;
                }
                motionEntity.getLayer().getOuter_shadow().setWidth((float) seekBar.getProgress() / 1000);
                updateSize();
            } catch (Exception e) {

            }

        }
    };
    private MotionEntity motionEntity;
    private IShadowGlowCallback iShadowGlowCallback;

    /**
     * No-argument constructor for the fragment framework; a fragment built this way has no
     * resources or entity, so onCreateView returns the layout without binding it.
     */
    public ShadowGlowFragment() {
    }

    /**
     * The entity may be an ImageEntity, a ShapesEntity or neither; only the matching typed field
     * is set, and shadow bitmaps are handled only for those two types.
     */
    public ShadowGlowFragment(Resources resources, IShadowGlowCallback mIOutLineCallback, MotionEntity entity) {
        this.iShadowGlowCallback = mIOutLineCallback;
        this.motionEntity = entity;
        if (entity instanceof ImageEntity) {
            this.imageEntity = ((ImageEntity) entity);
        }
        if (entity instanceof ShapesEntity) {
            this.shapesEntity = ((ShapesEntity) entity);
        }
        this.resources = resources;
    }


    /**
     * Does nothing before onCreateView has run. Both typed references are cleared before
     * re-casting so the previous entity's type does not linger; the checkbox, seek bar, label and
     * swatch are then synced with the new entity's shadow.
     */
    public void updateEntity(MotionEntity entity) {
        if (mFragmentOutlineBinding == null || entity == null) {
            return;
        }
        imageEntity = null;
        shapesEntity = null;
        if (entity instanceof ImageEntity) {
            this.imageEntity = ((ImageEntity) entity);
        }
        if (entity instanceof ShapesEntity) {
            this.shapesEntity = ((ShapesEntity) entity);
        }
        this.mOutline = entity.getLayer().getOuter_shadow();
        this.motionEntity = entity;
        boolean isCheck = mOutline != null;

        if (mOutline != null) {
            // Inverse of the seek bar mapping: width 0.045 becomes progress 45.
            int progress = (int) (this.mOutline.getWidth() * 1000);
            seekBarOutline.setProgress(progress);
            hint_color_outline_view.setColor(entity.getLayer().getOuter_shadow().getGradient().getFirstColor());
            updateStatuSizeOutline(progress);
        }
        // setChecked fires changeListenerOutline when the state actually changes, which can add or
        // remove the shadow on the new entity.
        checkBox.setChecked(isCheck);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Called by the host after external picking; it updates only the swatch and mOutline and does
     * not call onUpdate.
     */
    public void updateViewColor(String color) {
        if (hint_color_outline_view != null) {
            hint_color_outline_view.setColor(color);
        }
        if (mOutline != null) {
            mOutline.setGradient(new Gradient(color));
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View v = mFragmentOutlineBinding.getRoot();
        // Without constructor arguments only the bare layout is returned and no listeners are
        // attached.
        if (resources == null || motionEntity == null) {
            return v;
        }
        hint_color_outline_view = v.findViewById(R.id.hint_color_outline);
        mOutline = motionEntity.getLayer().getOuter_shadow();
        status_size_outline = v.findViewById(R.id.status_size_outline);
        checkBox = v.findViewById(R.id.checkbox_gradient);
        boolean isCheck = mOutline != null;
        checkBox.setChecked(isCheck);
        checkBox.setText(resources.getString(R.string.outer_shadow));
        seekBarOutline = v.findViewById(R.id.size_outline);
        checkBox.setTypeface(Common.getFontApp(getContext(), resources));
        // Runs before the checkbox listener is attached and with isUpdate false, so setting up the
        // initial layout does not notify the host.
        updateLayoutOutline(false, v, isCheck);
        checkBox.setOnCheckedChangeListener(changeListenerOutline);
        if (mOutline != null) {
            int progress = (int) (this.mOutline.getWidth() * 1000);
            seekBarOutline.setProgress(progress);
            hint_color_outline_view.setColor(motionEntity.getLayer().getOuter_shadow().getGradient().getFirstColor());
            updateStatuSizeOutline(progress);
        }
        seekBarOutline.setMax(100);
        seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);
        hint_color_outline_view.setOnClickListener(onClickListenerOutline);
        v.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);
        return v;
    }

    /**
     * Shows the raw progress value rather than the fractional width.
     */
    private void updateStatuSizeOutline(int progress) {
        status_size_outline.setText(String.valueOf(progress));
    }

    /**
     * When isCheck is true, the color and width rows are shown and mOutline is attached to the
     * layer, with a default created if neither exists. When it is false, the rows are hidden and,
     * if isUpdate, the shadow is detached and its bitmap kept in layerShadow.
     */
    private void updateLayoutOutline(boolean isUpdate, View v, boolean isCheck) {
        if (isCheck) {
            v.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            v.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (motionEntity == null) {
                return;
            }
            if (motionEntity.getLayer().getOuter_shadow() == null && mOutline == null) {
                // Default shadow of width 0.045, shown as progress 45.
                mOutline = new Outline(.045f, "#45fcba");
                int progress = (int) (this.mOutline.getWidth() * 1000);
                seekBarOutline.setProgress(progress);
                updateStatuSizeOutline(progress);
            }
            motionEntity.getLayer().setOuter_shadow(mOutline);
            // A bitmap kept from an earlier disable is reused; otherwise an image entity gets its
            // shadow from getCopyBitmap and a shape entity from getBitmap.
            if (layerShadow != null) {
                if (imageEntity != null) {
                    imageEntity.addLayerShadow(layerShadow);
                }
                if (shapesEntity != null) {
                    shapesEntity.addLayerShadow(layerShadow);
                }
            } else {
                if (imageEntity != null) {
                    imageEntity.setLayerShadow(motionEntity.getCopyBitmap());
                }
                if (shapesEntity != null) {
                    shapesEntity.setLayerShadow(motionEntity.getBitmap());
                }
            }
            // Only a user toggle reports the resize and refreshes the swatch from the newly
            // attached shadow.
            if (isUpdate) {
                updateSize();
                hint_color_outline_view.setColor(motionEntity.getLayer().getOuter_shadow().getGradient().getFirstColor());
            }

        } else {
            // mOutline is left as it is here, so enabling again restores the same width and
            // gradient.
            if (isUpdate && iShadowGlowCallback != null) {
                motionEntity.getLayer().setOuter_shadow(null);
                if (imageEntity != null) {
                    layerShadow = imageEntity.getLayerShadow();
                    imageEntity.deleteLayerShadow();
                }
                if (shapesEntity != null) {
                    layerShadow = shapesEntity.getLayerShadow();
                    shapesEntity.deleteLayerShadow();
                }
                updateUI();
            }
            v.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            v.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);

        }
    }

    private void updateSize() {
        if (iShadowGlowCallback != null) {
            iShadowGlowCallback.onUpdateSize();
        }
    }

    private void updateUI() {
        if (iShadowGlowCallback != null) {
            iShadowGlowCallback.onUpdate();
        }
    }

    /**
     * Makes the next enable rebuild the shadow bitmap from the entity.
     */
    public void setLayerShadowNull() {
        this.layerShadow = null;
    }


    /**
     * Implemented by the host to redraw after size or appearance changes and to handle picking a
     * color for an entity.
     */
    public interface IShadowGlowCallback {
        void onUpdateSize();

        void onUpdate();

        void onPickerColor(MotionEntity entity, PickerColorType pickerType);
    }

    /**
     * Clears the shared instance and the references to the binding, entity, callback and
     * listeners, so none of them outlive the view.
     */
    @Override
    public void onDestroyView() {
        if (mFragmentOutlineBinding != null) {
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }

        instance = null;
        this.iShadowGlowCallback = null;

        this.motionEntity = null;
        this.shapesEntity = null;
        this.imageEntity = null;
        this.onClickListenerOutline = null;
        this.changeListenerOutline = null;
        this.seekBarChangeListener = null;
        this.onClickPickerOutline = null;
        this.iPickColor = null;
        super.onDestroyView();
    }
}
