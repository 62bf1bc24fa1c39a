/*
 * Implements a settings panel that turns a gradient overlay on an image entity's layer on or off
 * and edits it. A checkbox attaches or removes the layer's GradientRect. Two buttons switch its
 * type between 0 and 1, a seek bar sets its factor in hundredths, and two color controls set its
 * color. Each edit is written into the layer and then pushed through updateImage, which rebuilds
 * the entity on a background thread and reports back to IImageSetup on the UI thread. The
 * gradientRect field keeps the last rect, so unchecking and checking again restores the same
 * settings. One static instance is handed out by getInstance and cleared in onDestroyView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentGradientImgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GradientRect;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class GradientImgFragment extends Fragment {

    private Resources res;
    private FragmentGradientImgBinding gradientImgBinding;
    private ImageEntity imageEntity;
    /**
     * Receives the result of the dialog opened by onClickListenerOutline. A solid color string is
     * parsed with Color.parseColor, stored in the layer's gradient rect, and the image is rebuilt.
     * The Gradient variant does nothing. Clearing isShowDialog lets the swatch open the dialog
     * again.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (iImageSetup != null) {
                if (imageEntity != null) {
                    imageEntity.getLayer().getGradientRect().setColor(Color.parseColor(color));
                    updateImage();
                }

                hint_color_outline_view.setColor(color);
                isShowDialog = false;
            }
        }

        @Override
        public void onPickColor(Gradient gradientColor) {

        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    /**
     * The isShowDialog guard stops repeated taps from stacking dialogs. The picker is given a
     * white Gradient rather than the rect's current color.
     */
    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isShowDialog) {
                isShowDialog = true;
                if (imageEntity != null) {
                    ColorPicker.show(res, getActivity(), iPickColor, new Gradient("#ffffff"));
                }
            }
        }
    };

    /**
     * Hands picking to the host, tagged GRADIENT_IMG, instead of opening the local dialog.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iImageSetup != null && imageEntity != null) {
                iImageSetup.onPickerColor(imageEntity, PickerColorType.GRADIENT_IMG);
            }
        }
    };

    /**
     * Passes isClick true, so checking the box attaches or creates a rect and rebuilds the image.
     * The listener stays attached, so setChecked in updateEntity also triggers it when the state
     * actually changes.
     */
    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            updateLayoutOutline(gradientImgBinding.getRoot(), isChecked, true);
        }
    };

    private SeekBar seekBarOutline;
    private TextView status_size_outline;

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Acts only when the thumb is released, so dragging does not start a rebuild for every
        // step. Progress 40 gives a factor of 0.4f. If that equals the stored factor, the method
        // returns without touching the label or the image.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            float factor = seekBar.getProgress() / 100f;
            if (iImageSetup != null && imageEntity != null) {
                if (imageEntity.getLayer().getGradientRect().getFactor() == factor) return;
                updateStatuSizeOutline(seekBar.getProgress());
                imageEntity.getLayer().getGradientRect().setFactor(factor);
                updateImage();
            }
        }
    };

    private RoundRectView hint_color_outline_view;
    private ImageSettupFragment.IImageSetup iImageSetup;
    private GradientRect gradientRect;
    private ImageButton top_to_bottom, bottom_to_top;
    private CheckBox checkBox;
    /**
     * True while this fragment's own color dialog is open.
     */
    private boolean isShowDialog;
    public static GradientImgFragment instance = null;

    /**
     * Builds the fragment from the arguments only when no instance exists. Later calls get the
     * existing fragment and their arguments are not applied; updateEntity switches entities
     * instead.
     */
    public static synchronized GradientImgFragment getInstance(Resources res, ImageEntity imageEntity, ImageSettupFragment.IImageSetup iImageSetup) {
        if (instance == null) instance = new GradientImgFragment(res, imageEntity, iImageSetup);
        return instance;
    }

    /**
     * These values live only in fields, not in a Bundle. A fragment recreated through the
     * no-argument constructor has them null, so onCreateView returns the bare layout.
     */
    public GradientImgFragment(Resources res, ImageEntity imageEntity, ImageSettupFragment.IImageSetup iImageSetup) {
        this.res = res;
        this.imageEntity = imageEntity;
        this.iImageSetup = iImageSetup;

    }

    public GradientImgFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gradientImgBinding = FragmentGradientImgBinding.inflate(inflater, container, false);
        View root = gradientImgBinding.getRoot();
        // Without these collaborators the layout is returned with no views looked up and no
        // listeners bound.
        if (imageEntity == null || res == null || iImageSetup == null) return root;

        status_size_outline = root.findViewById(R.id.status_size_outline);
        hint_color_outline_view = root.findViewById(R.id.hint_color_outline);
        hint_color_outline_view.setOnClickListener(onClickListenerOutline);
        seekBarOutline = root.findViewById(R.id.size_outline);
        checkBox = root.findViewById(R.id.checkbox_gradient);

        // A null rect means the layer has no gradient, so the checkbox starts unchecked.
        gradientRect = imageEntity.getLayer().getGradientRect();
        checkBox.setChecked(gradientRect != null);

        checkBox.setText(res.getString(R.string.gradient));
        checkBox.setTypeface(Common.getFontApp(getContext(), res));


        // Runs with isClick false and before the listener is attached. The initial state therefore
        // only sets row visibility and the swatch color, without changing the layer.
        updateLayoutOutline(root, checkBox.isChecked(), false);

        checkBox.setOnCheckedChangeListener(changeListenerOutline);

        top_to_bottom = root.findViewById(R.id.gradient_top);
        bottom_to_top = root.findViewById(R.id.gradient_bottom);

        top_to_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the current type is 1, so tapping the already-selected direction
                // does nothing. The highlighted button marks the active type.
                if (gradientRect != null && gradientRect.getType() == 1) {
                    top_to_bottom.setBackgroundResource(R.drawable.oval_bg_add_color);
                    bottom_to_top.setBackgroundColor(Color.TRANSPARENT);
                    gradientRect.setType(0);
                    updateImage();
                }
            }
        });

        bottom_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradientRect != null && gradientRect.getType() == 0) {
                    bottom_to_top.setBackgroundResource(R.drawable.oval_bg_add_color);
                    top_to_bottom.setBackgroundColor(Color.TRANSPARENT);
                    gradientRect.setType(1);
                    updateImage();
                }
            }
        });

        // Only type 0 is highlighted here; for type 1 the buttons keep their layout backgrounds.
        // updateEntity sets both cases.
        if (gradientRect != null) {
            if (gradientRect.getType() == 0) {
                top_to_bottom.setBackgroundResource(R.drawable.oval_bg_add_color);
                bottom_to_top.setBackgroundColor(Color.TRANSPARENT);
            }
            updateSeekbar();
        }

        seekBarOutline.setMax(100);
        seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);


        root.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);

        return root;
    }

    public void updateViewColor(String color) {
        if (hint_color_outline_view != null) hint_color_outline_view.setColor(color);
    }

    /**
     * Shows or hides the color and width rows. If isClick is true and the box is checked, it
     * reuses the cached rect or creates a default one (type 1, factor 0.4f so the seek bar shows
     * 40, black), attaches it and rebuilds. Unchecking detaches the rect but keeps the
     * gradientRect field, so checking again restores the same settings.
     */
    private void updateLayoutOutline(View root, boolean isChecked, boolean isClick) {
        if (isChecked) {
            root.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            root.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (imageEntity != null) {
                if (isClick) {
                    // A default is created only when neither the layer nor the cache has a rect.
                    if (imageEntity.getLayer().getGradientRect() == null && gradientRect == null) {
                        gradientRect = new GradientRect(1, 0.4f, Color.BLACK);
                    }
                    imageEntity.getLayer().setGradientRect(gradientRect);
                    updateSeekbar();
                    updateImage();
                    hint_color_outline_view.setColor(imageEntity.getLayer().getGradientRect().getColor());
                } else {
                    if (imageEntity.getLayer().getGradientRect() != null) {
                        hint_color_outline_view.setColor(imageEntity.getLayer().getGradientRect().getColor());
                    }
                }
            }
        } else {
            // Rebuilds synchronously on the calling thread, unlike updateImage, and reports the
            // COLOR_OUTLINE_IMG action. Nothing happens when no rect was ever cached.
            if (gradientRect != null && iImageSetup != null && imageEntity != null) {
                imageEntity.getLayer().setGradientRect(null);
                imageEntity.updateEntity();
                iImageSetup.onUpdate(imageEntity, EntityAction.COLOR_OUTLINE_IMG);
            }
            root.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            root.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
        }
    }

    /**
     * Turns the host's progress indicator on, runs updateEntity on a new thread, then on the UI
     * thread reports onUpdate with a null action and turns progress off. Each call starts its own
     * thread.
     */
    private void updateImage() {
        if (iImageSetup != null) {
            iImageSetup.onProgress(true);
            // Locals, because updateEntity or onDestroyView can change or clear the fields while
            // this thread runs.
            final ImageSettupFragment.IImageSetup setup = iImageSetup;
            final ImageEntity entity = imageEntity;
            final Activity activity = getActivity();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(entity, null);
                            setup.onProgress(false);
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Converts the rect's fraction to a percentage: 0.4f becomes 40 on both the seek bar and the
     * label. The cast truncates toward zero. gradientRect must be non-null, which every caller
     * checks first.
     */
    private void updateSeekbar() {
        int factor = (int) (gradientRect.getFactor() * 100);
        seekBarOutline.setProgress(factor);
        updateStatuSizeOutline(factor);
    }

    private void updateStatuSizeOutline(int size) {
        status_size_outline.setText(String.valueOf(size));
    }

    /**
     * Drops the binding, listeners, callback and static instance, so the next getInstance builds a
     * new fragment. Handlers guarded by iImageSetup null checks do nothing after this.
     */
    @Override
    public void onDestroyView() {
        if (gradientImgBinding != null) {
            gradientImgBinding.getRoot().removeAllViews();
            gradientImgBinding = null;
        }

        iPickColor = null;
        onClickListenerOutline = null;
        onClickPickerOutline = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        iImageSetup = null;
        instance = null;
        super.onDestroyView();
    }

    /**
     * Rebinds the panel to another entity and ignores anything that is not an ImageEntity. It uses
     * checkBox and the binding without null checks, so it needs a view created by onCreateView
     * with its collaborators set.
     */
    public void updateEntity(MotionEntity motionEntity) {
        if (motionEntity instanceof ImageEntity) {
            this.imageEntity = ((ImageEntity) motionEntity);
            this.gradientRect = this.imageEntity.getLayer().getGradientRect();
            checkBox.setChecked(this.gradientRect != null);
            updateLayoutOutline(gradientImgBinding.getRoot(), checkBox.isChecked(), false);
            // Unlike onCreateView, this sets the highlight for both types, because the previous
            // entity's choice may still be shown.
            if (gradientRect != null) {
                if (gradientRect.getType() == 0) {
                    top_to_bottom.setBackgroundResource(R.drawable.oval_bg_add_color);
                    bottom_to_top.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    bottom_to_top.setBackgroundResource(R.drawable.oval_bg_add_color);
                    top_to_bottom.setBackgroundColor(Color.TRANSPARENT);
                }
                updateSeekbar();
            }
        }
    }
}
