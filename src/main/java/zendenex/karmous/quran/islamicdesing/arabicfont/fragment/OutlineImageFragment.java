/*
 * Edits the outline of one image or shape entity. A checkbox turns the outline on or off, a seek
 * bar sets its width, and a swatch opens a color or gradient picker. Each change is written into
 * the entity's Outline; the entity is then re-rendered on a worker thread, and the host is told
 * through IImageSetup on the UI thread, with onProgress(true) and onProgress(false) around the
 * work. Whether mImageEntity or mShapesEntity is set decides which entity every handler edits.
 * getInstance caches one fragment in a static field that onDestroyView clears.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

public class OutlineImageFragment extends Fragment {

    /**
     * The color swatch shows the outline's first gradient color and also acts as the button that
     * opens ColorPicker.
     */
    private RoundRectView hint_color_outline_view;

    private ImageSettupFragment.IImageSetup mIImageSetup;
    private ImageEntity mImageEntity;
    private ShapesEntity mShapesEntity;
    /**
     * Holds the last outline seen or created. It is kept when the box is unchecked, so checking
     * again puts the same width and gradient back on the entity.
     */
    private Outline mOutline;
    private SeekBar seekBarOutline;
    /**
     * Seek bar steps per unit of outline width: width = progress / 250. The maximum of 20 gives
     * 0.08, and a width of 0.02 shows as 5.
     */
    private float factor = 250f;
    private CheckBox checkBox;
    private TextView status_size_outline;
    /**
     * True while a ColorPicker dialog is open, which blocks a second dialog until a pick or a
     * cancel resets it.
     */
    private boolean isShowDialog;
    private FragmentOutlineBinding mFragmentOutlineBinding;

    /**
     * Set by getInstance and cleared in onDestroyView.
     */
    public static OutlineImageFragment instance;
    private Resources resources;

    public OutlineImageFragment() {
    }

    /**
     * An entity of any other type leaves both references null, and onCreateView then returns the
     * layout with no controls wired.
     */
    public OutlineImageFragment(Resources resources, ImageSettupFragment.IImageSetup setup, MotionEntity motionEntity) {
        mIImageSetup = setup;
        if (motionEntity instanceof ImageEntity)
            mImageEntity = (ImageEntity) motionEntity;
        if (motionEntity instanceof ShapesEntity)
            mShapesEntity = (ShapesEntity) motionEntity;
        this.resources = resources;
    }

    /**
     * Reuses an existing instance regardless of the arguments; updateEntity switches the entity
     * afterwards.
     */
    public synchronized static OutlineImageFragment getInstance(Resources resources, ImageSettupFragment.IImageSetup setup, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new OutlineImageFragment(resources, setup, motionEntity);
        }
        return instance;
    }

    /**
     * Does nothing until onCreateView has found the swatch.
     */
    public void updateViewColor(String color) {
        if (hint_color_outline_view != null)
            hint_color_outline_view.setColor(color);
    }


    public void updateEntity(MotionEntity entity) {
        // Both references are cleared first so no entity of the other type stays behind. If the
        // view does not exist yet, the entity is kept for onCreateView.
        mImageEntity = null;
        mShapesEntity = null;
        if (entity instanceof ImageEntity) {
            mImageEntity = (ImageEntity) entity;
        } else if (entity instanceof ShapesEntity) {
            mShapesEntity = (ShapesEntity) entity;
        }
        if (mFragmentOutlineBinding == null)
            return;

        // mOutline takes the new entity's outline, which can be null. In that case the box is
        // unchecked and the seek bar is left as it was.
        if (mImageEntity != null)
            mOutline = mImageEntity.getOutline();
        if (mShapesEntity != null)
            mOutline = mShapesEntity.getOutline();
        boolean isChecked = false;
        if (mOutline != null && mOutline.getWidth() > 0) {
            isChecked = true;
        }
        // If this changes the box's state, changeListenerOutline runs updateLayoutOutline as a
        // user click would, which can write the entity and start a re-render before the call
        // below.
        checkBox.setChecked(isChecked);
        updateLayoutOutline(mFragmentOutlineBinding.getRoot(), isChecked, false);

        if (mOutline != null) {
            updateSeekbar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View fragment = mFragmentOutlineBinding.getRoot();

        // With no resources, no entity or no host callback, the layout is returned bare. This is
        // the case after the no-argument constructor.
        if (resources == null) {
            return fragment;
        }
        if (mShapesEntity == null && mImageEntity == null) {
            return fragment;
        }
        if (mIImageSetup == null) {
            return fragment;
        }

        status_size_outline = fragment.findViewById(R.id.status_size_outline);
        hint_color_outline_view = fragment.findViewById(R.id.hint_color_outline);
        hint_color_outline_view.setOnClickListener(onClickListenerOutline);

        if (mImageEntity != null)
            mOutline = mImageEntity.getOutline();
        if (mShapesEntity != null)
            mOutline = mShapesEntity.getOutline();
        seekBarOutline = fragment.findViewById(R.id.size_outline);
        checkBox = fragment.findViewById(R.id.checkbox_gradient);

        boolean isChecked = false;
        if (mOutline != null && mOutline.getWidth() > 0) {
            isChecked = true;
        }

        // The state is set before the listener is attached, so showing the stored state neither
        // writes to the entity nor starts a re-render.
        checkBox.setChecked(isChecked);
        checkBox.setText(resources.getString(R.string.stroke));
        checkBox.setTypeface(Common.getFontApp(getContext(), resources));
        updateLayoutOutline(fragment, isChecked, false);
        checkBox.setOnCheckedChangeListener(changeListenerOutline);

        if (mOutline != null) {
            updateSeekbar();
        }
        seekBarOutline.setMax(20);
        seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);
        View picker_color_outline = fragment.findViewById(R.id.picker_color_outline);
        picker_color_outline.setOnClickListener(onClickPickerOutline);

        return fragment;
    }

    /**
     * Opens ColorPicker with the current gradient; the answer comes back through iPickColor.
     */
    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowDialog)
                return;

            isShowDialog = true;
            if (mImageEntity != null)
                ColorPicker.show(resources, getActivity(), iPickColor,
                        mImageEntity.getOutline().getGradient());
            if (mShapesEntity != null)
                ColorPicker.show(resources, getActivity(), iPickColor,
                        mShapesEntity.getOutline().getGradient());
        }
    };

    /**
     * User toggles call updateLayoutOutline with onClick true, the only path that puts a non-null
     * outline on the entity.
     */
    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateLayoutOutline(mFragmentOutlineBinding.getRoot(), isChecked, true);
        }
    };

    private void updateStatuSizeOutline(int progress) {
        status_size_outline.setText(String.valueOf(progress));
    }

    /**
     * Shows or hides the color and width rows. When checked with onClick true, it puts mOutline on
     * the entity, creating a default Outline if neither exists, then moves the seek bar and
     * re-renders. With onClick false it only refreshes the swatch.
     */
    private void updateLayoutOutline(View fragment, boolean isChecked, boolean onClick) {
        if (isChecked) {
            fragment.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            fragment.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (mImageEntity != null) {
                if (onClick) {
                    if (mImageEntity.getOutline() == null && mOutline == null)
                        mOutline = new Outline(0.02f, "#ffffff");
                    mImageEntity.setOutline(mOutline);
                    updateSeekbar();
                    updateImage();
                    hint_color_outline_view.setColor(mImageEntity.getOutline().getGradient().getFirstColor());
                } else if (mImageEntity.getOutline() != null) {
                    hint_color_outline_view.setColor(mImageEntity.getOutline().getGradient().getFirstColor());
                }

            }
            if (mShapesEntity != null) {
                if (onClick) {
                    if (mShapesEntity.getOutline() == null && mOutline == null)
                        mOutline = new Outline(0.02f, "#ffffff");
                    mShapesEntity.setOutline(mOutline);
                    updateSeekbar();
                    updateShape();
                    hint_color_outline_view.setColor(mShapesEntity.getOutline().getGradient().getFirstColor());
                } else if (mShapesEntity.getOutline() != null) {
                    hint_color_outline_view.setColor(mShapesEntity.getOutline().getGradient().getFirstColor());
                }
            }

        } else {
            // If no outline was ever seen, nothing is written, and unchecking only hides the rows.
            // Otherwise the outline is removed and the entity is re-rendered on the calling
            // thread; mOutline is kept.
            if (mOutline != null) {
                if (mIImageSetup != null) {
                    if (mImageEntity != null) {
                        mImageEntity.setOutline(null);
                        mImageEntity.updateEntity();
                        mIImageSetup.onUpdate(mImageEntity, EntityAction.COLOR_OUTLINE_IMG);
                    }
                    if (mShapesEntity != null) {
                        mShapesEntity.setOutline(null);
                        mShapesEntity.updateEntity();
                        mIImageSetup.onUpdate(mShapesEntity, EntityAction.COLOR_OUTLINE_IMG);
                    }
                }
            }

            fragment.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            fragment.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders the shape on a new thread, then on the UI thread reports COLOR_OUTLINE_IMG and
     * ends the progress state started here.
     */
    private void updateShape() {
        mIImageSetup.onProgress(true);
        // Locals, because updateEntity or onDestroyView can clear the fields while this thread runs.
        final ImageSettupFragment.IImageSetup setup = mIImageSetup;
        final ShapesEntity entity = mShapesEntity;
        final Activity activity = getActivity();
        if (mIImageSetup != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(entity, EntityAction.COLOR_OUTLINE_IMG);
                            setup.onProgress(false);
                        }
                    });
                }
            }).start();
    }

    /**
     * Follows the same sequence as updateShape, for an image entity.
     */
    private void updateImage() {
        if (mIImageSetup != null) {
            mIImageSetup.onProgress(true);
            final ImageSettupFragment.IImageSetup setup = mIImageSetup;
            final ImageEntity entity = mImageEntity;
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(entity, EntityAction.COLOR_OUTLINE_IMG);
                            setup.onProgress(false);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Needs mOutline non-null and the seek bar already found. The product is truncated, so a width
     * of 0.03 gives 7.5 and shows as 7.
     */
    private void updateSeekbar() {
        int progress = (int) (mOutline.getWidth() * factor);
        seekBarOutline.setProgress(progress);
        updateStatuSizeOutline(progress);
    }

    /**
     * Receives results from the ColorPicker dialog. A single color becomes a gradient with both
     * stops set to that color, and a gradient is stored as given. Either way the entity is
     * re-rendered, and isShowDialog is reset. The entity must already have an outline.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (mIImageSetup == null) return;
            if (mImageEntity != null) {
                mImageEntity.getOutline().setGradient(new Gradient(color, color));
                updateImage();
            }
            if (mShapesEntity != null) {
                mShapesEntity.getOutline().setGradient(new Gradient(color, color));
                updateShape();
            }
            hint_color_outline_view.setColor(color);
            isShowDialog = false;
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mIImageSetup == null) return;
            if (mImageEntity != null) {
                mImageEntity.getOutline().setGradient(gradient);
                updateImage();
            }
            if (mShapesEntity != null) {
                mShapesEntity.getOutline().setGradient(gradient);
                updateShape();
            }
            hint_color_outline_view.setColor(gradient);
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            // Only allows the swatch to open a dialog again; the outline stays as it was.
            isShowDialog = false;
        }

    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Converts on release, so progress 5 gives 5 / 250 = 0.02. An unchanged width returns
        // before the number or the entity is touched, so no re-render starts.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            float progess = seekBar.getProgress() / factor;
            if (mIImageSetup == null)
                return;
            if (mImageEntity != null) {
                if (mImageEntity.getOutline().getWidth() == progess) {
                    return;
                }
                updateStatuSizeOutline(seekBar.getProgress());
                mImageEntity.getOutline().setWidth(progess);
                updateImage();
            }
            if (mShapesEntity != null) {
                if (mShapesEntity.getOutline().getWidth() == progess) {
                    return;
                }
                updateStatuSizeOutline(seekBar.getProgress());
                mShapesEntity.getOutline().setWidth(progess);
                updateShape();
            }
        }
    };

    /**
     * Hands color picking to the host with PickerColorType.OUTLINE instead of opening the
     * fragment's own dialog.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIImageSetup == null) return;
            if (mImageEntity != null)
                mIImageSetup.onPickerColor(mImageEntity, PickerColorType.OUTLINE);
            if (mShapesEntity != null)
                mIImageSetup.onPickerColor(mShapesEntity, PickerColorType.OUTLINE);
        }
    };


    /**
     * Drops the static instance, the host callback, both entities and all five listener fields,
     * then removes the views and releases the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        mIImageSetup = null;
        mImageEntity = null;
        mShapesEntity = null;
        onClickListenerOutline = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        iPickColor = null;
        onClickPickerOutline = null;

        if (mFragmentOutlineBinding != null) {
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
    }
}
