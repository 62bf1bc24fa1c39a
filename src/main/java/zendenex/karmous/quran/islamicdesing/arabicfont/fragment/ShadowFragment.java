/*
 * Edits the drop shadow of one selected canvas entity. A checkbox attaches or removes the Effect
 * on the entity's layer, a color swatch opens a ColorPicker, and four seek bars with plus and
 * minus buttons set opacity, blur and the horizontal and vertical offsets. Each change is written
 * into the layer's Effect, and then the private updateEntity rebuilds the entity on a worker
 * thread and reports IShadowCallback.onUpdate on the UI thread. One instance is shared through
 * getInstance, pointed at another entity with updateEntity(MotionEntity), and dropped in
 * onDestroyView. The isActiveUpdate flag decides whether programmatic seek-bar moves are written
 * back, and isDialogShow stops a second picker opening.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentShadowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class ShadowFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; onDestroyView resets it to null so the next
     * getInstance call builds a fresh fragment.
     */
    public static ShadowFragment instance = null;
    private RoundRectView hint_color_shadow_view;
    private IShadowCallback mIShadowCallback;
    private MotionEntity mMotionEntity;
    /**
     * True only when the entity is an ImageEntity whose outline exists with a width above zero;
     * updateEntity then calls onProgress before rebuilding.
     */
    private boolean isOutline;
    /**
     * View id of the shadow-type button that is currently highlighted; it starts at 0 and is
     * replaced by updateBtnTypeShadow.
     */
    private int last_type_selected;
    /**
     * Cached shadow Effect. It keeps its value after the checkbox removes the effect from the
     * layer, so checking the box again reattaches the same Effect instead of a new default one.
     */
    private Effect mEffect;
    private Resources resources;
    private TextView statusDX;
    private TextView statusDY;
    private TextView statusBlur;
    private CheckBox switchMaterial;
    private SeekBar seekBarBlur;
    private SeekBar seekBarOpacity;
    private TextView statusOpacity;
    private SeekBar seekBarDistance;
    private SeekBar seekBarDy;
    /**
     * Set while a ColorPicker opened from the swatch is pending, so repeated clicks open no second
     * picker; every IPickColor callback, including onCancel, clears it.
     */
    boolean isDialogShow;
    private FragmentShadowBinding shadowBinding;
    /**
     * When false, programmatic setProgress calls only move the bars and the effect is not written;
     * updateLayout clears it before updateProgress, and the plus and minus buttons set it again.
     */
    private boolean isActiveUpdate = true;
    private View.OnClickListener onClickPickerShadow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the choice to the host through onPickerColor with PickerColorType.SHADOW,
            // unlike the swatch listener below, which opens ColorPicker itself.
            if (ShadowFragment.this.mIShadowCallback != null) {
                ShadowFragment.this.mIShadowCallback.onPickerColor(ShadowFragment.this.mMotionEntity, PickerColorType.SHADOW);
            }
        }
    };
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String hex) {
            // A hex pick becomes a single-color Gradient. The layer's Effect is written before
            // updateEntity so that the rebuild sees the new color, and then the swatch is
            // repainted.
            ShadowFragment.this.mMotionEntity.getLayer().getEffect().setGradient(new Gradient(hex));
            ShadowFragment.this.updateEntity();
            ShadowFragment.this.hint_color_shadow_view.setColor(hex);
            ShadowFragment.this.isDialogShow = false;
        }

        @Override
        public void onPickColor(Gradient gradient) {
            ShadowFragment.this.mMotionEntity.getLayer().getEffect().setGradient(gradient);
            ShadowFragment.this.updateEntity();
            ShadowFragment.this.hint_color_shadow_view.setColor(gradient);
            ShadowFragment.this.isDialogShow = false;
        }

        @Override
        public void onCancel() {
            ShadowFragment.this.isDialogShow = false;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ShadowFragment.this.isDialogShow) {
                ShadowFragment.this.isDialogShow = true;
                // The picker opens with the cached Effect's gradient as its starting value, so
                // mEffect must be set, which onCreateView does before this listener can fire.
                ColorPicker.show(ShadowFragment.this.resources, ShadowFragment.this.getActivity(), ShadowFragment.this.iPickColor, ShadowFragment.this.mEffect.getGradient());
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener listenerSeekBarOpacity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Acts only on programmatic changes with isActiveUpdate set, as from the plus and
            // minus buttons. A user drag is applied once, in onStopTrackingTouch, rather than on
            // every step.
            if (!fromUser && ShadowFragment.this.isActiveUpdate) {
                try {
                    ShadowFragment.this.statusOpacity.setText(String.valueOf(seekBar.getProgress()));
                    // Maps progress 0..100 to an alpha of 0..255 with truncation: progress 50
                    // gives (int)(0.5*255) = 127.
                    int newOpacity = (int) ((seekBar.getProgress() / 100.0d) * 255.0d);
                    // Returns early when the opacity is unchanged, which avoids starting a rebuild
                    // thread for nothing.
                    if (newOpacity == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getOpacity()) {
                        return;
                    }
                    ShadowFragment.this.mMotionEntity.getLayer().getEffect().setOpacity(newOpacity);
                    ShadowFragment.this.updateEntity();
                } catch (Exception e) {
                    Log.e("Shadow : OPACITY ", "**");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Runs whatever isActiveUpdate holds, so releasing the bar after a drag always applies
            // the final value; any exception is dropped without logging.
            try {
                ShadowFragment.this.statusOpacity.setText(String.valueOf(seekBar.getProgress()));
                int newOpacity = (int) ((seekBar.getProgress() / 100.0d) * 255.0d);
                if (newOpacity == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getOpacity()) {
                    return;
                }
                ShadowFragment.this.mMotionEntity.getLayer().getEffect().setOpacity(newOpacity);
                ShadowFragment.this.updateEntity();
            } catch (Exception e) {
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener listenerSeekBarBlur = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser && ShadowFragment.this.isActiveUpdate) {
                ShadowFragment.this.statusBlur.setText(String.valueOf(seekBar.getProgress()));
                // Blur is progress divided by 250, so the bar's maximum of 100 gives 0.4 and
                // progress 16 gives 0.064.
                float newBlur = seekBar.getProgress() / 250.0f;
                if (newBlur == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getBlur()) {
                    return;
                }
                ShadowFragment.this.mMotionEntity.getLayer().getEffect().setBlur(newBlur);
                ShadowFragment.this.updateEntity();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                ShadowFragment.this.statusBlur.setText(String.valueOf(seekBar.getProgress()));
                float newBlur = seekBar.getProgress() / 250.0f;
                if (newBlur == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getBlur()) {
                    return;
                }
                ShadowFragment.this.mMotionEntity.getLayer().getEffect().setBlur(newBlur);
                ShadowFragment.this.updateEntity();
            } catch (Exception e) {
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener listenerSeekBarDX = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser && ShadowFragment.this.isActiveUpdate) {
                try {
                    // The offset is progress divided by 300, so 100 gives about 0.333 and 6 gives
                    // 0.02. Unlike the opacity listener, the number label is updated only after
                    // the equality check, so it stays as it was when the value is unchanged.
                    float newDX = seekBar.getProgress() / 300.0f;
                    if (newDX == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getDx()) {
                        return;
                    }
                    ShadowFragment.this.statusDX.setText(String.valueOf(seekBar.getProgress()));
                    ShadowFragment.this.mMotionEntity.getLayer().getEffect().setDx(newDX);
                    ShadowFragment.this.updateEntity();
                } catch (Exception e) {
                    Log.e("Shadow :DX", "**");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                float newDX = seekBar.getProgress() / 300.0f;
                if (newDX == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getDx()) {
                    return;
                }
                ShadowFragment.this.statusDX.setText(String.valueOf(seekBar.getProgress()));
                ShadowFragment.this.mMotionEntity.getLayer().getEffect().setDx(newDX);
                ShadowFragment.this.updateEntity();
            } catch (Exception e) {
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener listenerSeekBarDY = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser && ShadowFragment.this.isActiveUpdate) {
                try {
                    // Same mapping as the horizontal offset: progress divided by 300, written to
                    // the Effect's dy.
                    float newDY = seekBar.getProgress() / 300.0f;
                    if (newDY == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getDy()) {
                        return;
                    }
                    ShadowFragment.this.statusDY.setText(String.valueOf(seekBar.getProgress()));
                    ShadowFragment.this.mMotionEntity.getLayer().getEffect().setDy(newDY);
                    ShadowFragment.this.updateEntity();
                } catch (Exception e) {
                    Log.e("Shadow :DY", "**");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                float newDY = seekBar.getProgress() / 300.0f;
                if (newDY == ShadowFragment.this.mMotionEntity.getLayer().getEffect().getDy()) {
                    return;
                }
                ShadowFragment.this.statusDY.setText(String.valueOf(seekBar.getProgress()));
                ShadowFragment.this.mMotionEntity.getLayer().getEffect().setDy(newDY);
                ShadowFragment.this.updateEntity();
            } catch (Exception e) {
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ShadowFragment shadowFragment = ShadowFragment.this;
            // Passes the binding root so that updateLayout can show or hide the shadow tool panel
            // inside it.
            shadowFragment.updateLayout(shadowFragment.shadowBinding.getRoot(), isChecked);
        }
    };

    /**
     * Host hooks. goneSelected follows hiding the entity border, onPickerColor handles the picker
     * button, onProgress comes before a rebuild of an outlined image, and onUpdate runs on the UI
     * thread once the rebuild thread finishes.
     */
    public interface IShadowCallback {
        void goneSelected();

        void onPickerColor(MotionEntity motionEntity, PickerColorType pickerColorType);

        void onProgress();

        void onUpdate();
    }

    /**
     * With this constructor resources and the entity stay null, so onCreateView returns the
     * inflated layout with no labels, listeners or values bound.
     */
    public ShadowFragment() {
    }

    public ShadowFragment(Resources resources, IShadowCallback iShadowCallback, MotionEntity motionEntity) {
        this.mIShadowCallback = iShadowCallback;
        this.mMotionEntity = motionEntity;
        this.resources = resources;
    }

    /**
     * The arguments are used only when no instance exists. Later calls return the existing
     * fragment unchanged, so a caller needing a different entity must call
     * updateEntity(MotionEntity).
     */
    public static synchronized ShadowFragment getInstance(Resources resources, IShadowCallback iShadowCallback, MotionEntity motionEntity) {
        ShadowFragment shadowFragment;
        synchronized (ShadowFragment.class) {
            if (instance == null) {
                instance = new ShadowFragment(resources, iShadowCallback, motionEntity);
            }
            shadowFragment = instance;
        }
        return shadowFragment;
    }

    public void updateEntity(MotionEntity mMotionEntity) {
        // Does nothing until onCreateView has created the binding, and after onDestroyView has
        // cleared it.
        if (this.shadowBinding == null) {
            return;
        }
        this.mMotionEntity = mMotionEntity;
        this.mEffect = mMotionEntity.getLayer().getEffect();
        boolean isChecked = this.mEffect != null;
        // The checkbox listener is already attached here, so a change of checked state also runs
        // updateLayout, which writes the layer's effect and starts a rebuild.
        this.switchMaterial.setChecked(isChecked);
        initLayout(this.shadowBinding.getRoot(), isChecked);
        // Reset first so that a non-image entity never keeps the outline flag left by an earlier
        // ImageEntity.
        this.isOutline = false;
        if (this.mMotionEntity instanceof ImageEntity) {
            ImageEntity mImageEntity = (ImageEntity) this.mMotionEntity;
            this.isOutline = (mImageEntity.getOutline() == null || !(mImageEntity.getOutline().getWidth() > 0.0f)) ? false : true;
        }
        if (isChecked) {
            // Seek bars are moved only when an effect exists, because updateProgress reads values
            // from mEffect.
            updateProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.shadowBinding = FragmentShadowBinding.inflate(inflater, container, false);
        View v = this.shadowBinding.getRoot();
        // Without resources and an entity, as after the no-argument constructor, nothing is bound.
        if (this.resources != null && this.mMotionEntity != null) {
            udpateView(v);
            // The swatch must be found before initLayout runs, because initLayout paints it when
            // the box is checked.
            this.hint_color_shadow_view = (RoundRectView) v.findViewById(R.id.hint_color_shadow);
            this.hint_color_shadow_view.setOnClickListener(this.onClickListener);
            this.statusBlur = (TextView) v.findViewById(R.id.status_blur);
            this.mEffect = this.mMotionEntity.getLayer().getEffect();
            this.switchMaterial = (CheckBox) v.findViewById(R.id.checkbox);
            boolean isChecked = this.mEffect != null;
            // The checked state is set before the listener is attached, so the initial value does
            // not run updateLayout and start a rebuild.
            this.switchMaterial.setChecked(isChecked);
            this.switchMaterial.setText(this.resources.getString(R.string.shadow));
            this.switchMaterial.setTypeface(Common.getFontApp(getContext(), this.resources));
            this.switchMaterial.setOnCheckedChangeListener(this.changeListenerOutline);
            this.seekBarBlur = (SeekBar) v.findViewById(R.id.seekbar_blur);
            this.seekBarBlur.setMax(100);
            this.seekBarBlur.setOnSeekBarChangeListener(this.listenerSeekBarBlur);
            this.seekBarOpacity = (SeekBar) v.findViewById(R.id.seekbar_opacity);
            this.seekBarOpacity.setMax(100);
            this.seekBarOpacity.setOnSeekBarChangeListener(this.listenerSeekBarOpacity);
            initLayout(v, isChecked);
            // These labels and the two offset bars are looked up before updateProgress, which
            // writes to all of them.
            this.statusOpacity = (TextView) v.findViewById(R.id.status_opacity);
            this.statusDX = (TextView) v.findViewById(R.id.status_dx_blur);
            this.statusDY = (TextView) v.findViewById(R.id.status_dy_blur);
            this.seekBarDistance = (SeekBar) v.findViewById(R.id.seekbar_dx_blur);
            this.seekBarDistance.setMax(100);
            this.seekBarDistance.setOnSeekBarChangeListener(this.listenerSeekBarDX);
            this.seekBarDy = (SeekBar) v.findViewById(R.id.seekbar_dy_blur);
            this.seekBarDy.setMax(100);
            this.seekBarDy.setOnSeekBarChangeListener(this.listenerSeekBarDY);
            if (this.mMotionEntity instanceof ImageEntity) {
                ImageEntity mImageEntity = (ImageEntity) this.mMotionEntity;
                this.isOutline = (mImageEntity.getOutline() == null || !(mImageEntity.getOutline().getWidth() > 0.0f)) ? false : true;
            }
            // isActiveUpdate is still true at this point, so the setProgress calls inside
            // updateProgress run the change listeners and write back any value that differs after
            // the mapping.
            if (isChecked) {
                updateProgress();
            }
            v.findViewById(R.id.picker_shadow).setOnClickListener(this.onClickPickerShadow);
            initBtnPlusMoins(v);
        }
        return v;
    }

    private void initBtnPlusMoins(View v) {
        // Each button sets isActiveUpdate and then steps its bar by one within 0..100. The
        // programmatic setProgress fires onProgressChanged with fromUser false, so the change is
        // applied at once.
        v.findViewById(R.id.btn_increment_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarDistance.getProgress() < 100) {
                    ShadowFragment.this.seekBarDistance.setProgress(ShadowFragment.this.seekBarDistance.getProgress() + 1);
                }
            }
        });
        v.findViewById(R.id.btn_decrement_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarDistance.getProgress() > 0) {
                    ShadowFragment.this.seekBarDistance.setProgress(ShadowFragment.this.seekBarDistance.getProgress() - 1);
                }
            }
        });
        v.findViewById(R.id.btn_increment_opacity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarOpacity.getProgress() < 100) {
                    ShadowFragment.this.seekBarOpacity.setProgress(ShadowFragment.this.seekBarOpacity.getProgress() + 1);
                }
            }
        });
        v.findViewById(R.id.btn_decrement_opacity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarOpacity.getProgress() > 0) {
                    ShadowFragment.this.seekBarOpacity.setProgress(ShadowFragment.this.seekBarOpacity.getProgress() - 1);
                }
            }
        });
        v.findViewById(R.id.btn_increment_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarDy.getProgress() < 100) {
                    ShadowFragment.this.seekBarDy.setProgress(ShadowFragment.this.seekBarDy.getProgress() + 1);
                }
            }
        });
        v.findViewById(R.id.btn_decrement_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ShadowFragment.this.isActiveUpdate = true;
                if (ShadowFragment.this.seekBarDy.getProgress() > 0) {
                    ShadowFragment.this.seekBarDy.setProgress(ShadowFragment.this.seekBarDy.getProgress() - 1);
                }
            }
        });
    }

    private void unselectEntity() {
        IShadowCallback callback = this.mIShadowCallback;
        MotionEntity motionEntity = this.mMotionEntity;
        // Acts only while the entity's border is shown: it hides the border and tells the host
        // once, so repeated calls from updateEntity do nothing more.
        if (callback != null && motionEntity != null && motionEntity.isShowBorder()) {
            motionEntity.setShowBorder(false);
            callback.goneSelected();
        }
    }

    /**
     * Fills the section labels from the supplied Resources rather than from the fragment's own
     * context.
     */
    private void udpateView(View v) {
        ((TextView) v.findViewById(R.id.tv_shadow)).setText(this.resources.getString(R.string.shadow));
        ((TextView) v.findViewById(R.id.tv_color)).setText(this.resources.getString(R.string.color));
        ((TextView) v.findViewById(R.id.tv_blur)).setText(this.resources.getString(R.string.blur));
        ((TextView) v.findViewById(R.id.tv_dx)).setText(this.resources.getString(R.string.skew_x));
        ((TextView) v.findViewById(R.id.tv_dy)).setText(this.resources.getString(R.string.skew_y));
        ((TextView) v.findViewById(R.id.tv_opacity)).setText(this.resources.getString(R.string.opacity));
    }


    /**
     * Moves the highlight: the previous id gets the unselected color, newId gets the selected
     * color, and newId is stored for the next call.
     */
    private void updateBtnTypeShadow(int newId) {
        this.shadowBinding.getRoot().findViewById(this.last_type_selected).setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_unselected));
        this.shadowBinding.getRoot().findViewById(newId).setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_selected));
        this.last_type_selected = newId;
    }

    private void updateProgress() {
        // Opacity is rounded back to 0..100, so a stored 47 shows as round(18.43) = 18. If written
        // back, 18 maps to (int)(0.18*255) = 45.
        this.seekBarOpacity.setProgress(Math.round((this.mEffect.getOpacity() / 255.0f) * 100.0f));
        this.statusOpacity.setText(String.valueOf(this.seekBarOpacity.getProgress()));
        // Blur is multiplied by 250 and truncated: 0.064 gives 16.
        this.seekBarBlur.setProgress((int) (this.mEffect.getBlur() * 250.0f));
        if (this.seekBarDistance != null) {
            // The offsets are multiplied by 300 and truncated: 0.02 gives 6. The null checks cover
            // bars that onCreateView has not yet found.
            this.seekBarDistance.setProgress((int) (this.mEffect.getDx() * 300.0f));
            this.statusDX.setText(String.valueOf(this.seekBarDistance.getProgress()));
        }
        if (this.seekBarDy != null) {
            this.seekBarDy.setProgress((int) (this.mEffect.getDy() * 300.0f));
            this.statusDY.setText(String.valueOf(this.seekBarDy.getProgress()));
        }
        this.statusBlur.setText(String.valueOf(this.seekBarBlur.getProgress()));
    }

    // Rebuilds the entity off the UI thread, then notifies the callback on the UI thread.
    private void updateEntity() {
        // Without a host there is no one to notify, so nothing is rebuilt, even though the layer's
        // Effect has already changed.
        if (this.mIShadowCallback == null) {
            return;
        }
        if (this.isOutline) {
            this.mIShadowCallback.onProgress();
        }
        // The border is hidden on the calling thread first so the host can react before the
        // rebuild starts; the worker thread's call then finds it already hidden.
        unselectEntity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShadowFragment.this.unselectEntity();
                try {
                    // The type checks are separate ifs, and each entity type uses its own refresh
                    // method, updateEntity or update.
                    if (ShadowFragment.this.mMotionEntity instanceof TextEntity) {
                        ((TextEntity) ShadowFragment.this.mMotionEntity).updateEntity();
                    }
                    if (ShadowFragment.this.mMotionEntity instanceof SocialLabelEntity) {
                        ((SocialLabelEntity) ShadowFragment.this.mMotionEntity).updateEntity();
                    }
                    if (ShadowFragment.this.mMotionEntity instanceof ScreenshotEntity) {
                        ((ScreenshotEntity) ShadowFragment.this.mMotionEntity).update();
                    }
                    if (ShadowFragment.this.mMotionEntity instanceof ImageEntity) {
                        ((ImageEntity) ShadowFragment.this.mMotionEntity).updateEntity();
                    }
                    if (ShadowFragment.this.mMotionEntity instanceof ShapesEntity) {
                        ((ShapesEntity) ShadowFragment.this.mMotionEntity).update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fragment may have been detached while the thread ran; in that case onUpdate
                // is skipped.
                FragmentActivity activity = ShadowFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked again on the UI thread because onDestroyView may
                        // have cleared it during the rebuild.
                        if (ShadowFragment.this.mIShadowCallback != null) {
                            ShadowFragment.this.mIShadowCallback.onUpdate();
                        }
                    }
                });
            }
        }).start();
    }

    public void updateColor(Gradient gradient) {
        // Before onCreateView binds the swatch there is nothing to paint, so the call is ignored.
        if (this.hint_color_shadow_view == null) {
            return;
        }
        this.hint_color_shadow_view.setColor(gradient);
    }

    private void updateLayout(View view, boolean isChecked) {
        if (isChecked) {
            // The border is hidden before the panel appears, so the entity is shown without its
            // selection frame while the shadow is edited.
            if (this.mIShadowCallback != null) {
                unselectEntity();
            }
            view.findViewById(R.id.layout_tool_shadow).setVisibility(View.VISIBLE);
            // A default Effect is built only when neither the layer nor the cache holds one;
            // otherwise the cached Effect is reattached.
            if (this.mMotionEntity.getLayer().getEffect() == null && this.mEffect == null) {
                this.mEffect = new Effect(47, 0.064f, 0.02f, 0.06666667f, new Gradient("#2e2e2e"));
            }
            this.mMotionEntity.getLayer().setEffect(this.mEffect);
            updateEntity();
            this.hint_color_shadow_view.setColor(this.mEffect.getGradient());
            // Cleared before updateProgress so that filling the bars from the Effect does not feed
            // values back into it.
            this.isActiveUpdate = false;
            updateProgress();
            return;
        }
        // Removes the effect from the layer but leaves mEffect alone, which is what lets a later
        // check restore the same settings.
        this.mMotionEntity.getLayer().setEffect(null);
        updateEntity();
        view.findViewById(R.id.layout_tool_shadow).setVisibility(View.GONE);
    }

    /**
     * Unlike updateLayout, this only sets visibility and the swatch color; it writes nothing to
     * the entity and starts no rebuild.
     */
    private void initLayout(View view, boolean isChecked) {
        if (isChecked) {
            view.findViewById(R.id.layout_tool_shadow).setVisibility(View.VISIBLE);
            this.hint_color_shadow_view.setColor(this.mEffect.getGradient());
            return;
        }
        view.findViewById(R.id.layout_tool_shadow).setVisibility(View.GONE);
    }

    private void goneOpacityInText(View view) {
        // Hides the opacity row only for text entities; other types keep it.
        if (this.mMotionEntity instanceof TextEntity) {
            view.findViewById(R.id.layout_opacity_shadow).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared instance means the next getInstance call constructs a new fragment
        // with new arguments.
        instance = null;
        this.mIShadowCallback = null;
        this.mMotionEntity = null;
        this.onClickListener = null;
        this.changeListenerOutline = null;
        this.listenerSeekBarBlur = null;
        this.listenerSeekBarDX = null;
        this.listenerSeekBarDY = null;
        this.listenerSeekBarOpacity = null;
        this.onClickPickerShadow = null;
        this.iPickColor = null;
        if (this.shadowBinding != null) {
            // The binding is cleared last, which makes later calls to updateEntity(MotionEntity)
            // return at once.
            this.shadowBinding.getRoot().removeAllViews();
            this.shadowBinding = null;
        }
    }
}
