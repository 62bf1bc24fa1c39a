/*
 * Edits the outline of the text or social-label entity this fragment holds. A checkbox turns the
 * outline on or off, a seek bar sets its width, and a swatch or picker button chooses its color.
 * Each user change is written into the entity's font outline, followed by updateEntity on the
 * entity and a report through the text callback. onCreateView reads the current outline into the
 * controls, updateEntity swaps the entity once the view exists, and onDestroyView clears the
 * shared instance, references and listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class OutlineTextFragment extends Fragment {
    private FragmentOutlineBinding mFragmentOutlineBinding;

    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;
    private TextFragment.ITextCallback mITextCallback;
    private RoundRectView hint_color_outline_view;
    private SeekBar seekBarOutline;
    private CheckBox checkBox;
    /**
     * Outline last read from or created for the entity; it is kept when the checkbox is cleared,
     * so re-checking puts the same outline back instead of building a new default.
     */
    private Outline mOutline;
    /**
     * Stops a second color dialog from opening; set when the swatch opens one and cleared by the
     * pick and cancel callbacks.
     */
    private boolean isShowDialog;
    /**
     * Shared instance handed out by getInstance; onDestroyView resets it to null so the next call
     * builds a new fragment.
     */
    public static OutlineTextFragment instance;
    private Resources resources;

    /**
     * Leaves resources null, so a fragment built this way shows its layout with no controls wired
     * up (see onCreateView).
     */
    public OutlineTextFragment() {
        super();

    }

    /**
     * The arguments are used only when no instance exists yet; a later call with another entity
     * returns the existing fragment unchanged, so switching entities goes through updateEntity.
     */
    public static synchronized OutlineTextFragment getInstance(Resources resources, TextFragment.ITextCallback callback, MotionEntity
            entity) {
        if(instance==null){
            instance = new OutlineTextFragment(resources,callback,entity);
        }
        return instance;
    }

    /**
     * An entity of neither kind leaves both references null, and every handler then does nothing.
     * Resources must be non-null or onCreateView skips wiring the controls.
     */
    public OutlineTextFragment(Resources resources, TextFragment.ITextCallback iTextCallback, MotionEntity entity) {
        super();
        this.mITextCallback = iTextCallback;
        if (entity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) entity;
        }
        if (entity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) entity;
        }
        this.resources = resources;
    }

    /**
     * Returns early before the view exists, because the seek bar and checkbox are only looked up
     * in onCreateView.
     */
    public void updateEntity(MotionEntity entity) {
        if (mFragmentOutlineBinding == null) {
            return;
        }
        // Both references are cleared first so switching between entity kinds never leaves the
        // previous entity active.
        socialLabelEntity = null;
        mTextEntity = null;
        if (entity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) entity;
        }
        if (entity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) entity;
        }
        if (mTextEntity != null)
            this.mOutline = mTextEntity.getLayer().getFont().getOutline();
        if (socialLabelEntity != null)
            this.mOutline = socialLabelEntity.getLayer().getFont().getOutline();
        boolean isEnabled = mOutline != null;
        if (isEnabled) {
            // Width is stored as a fraction and shown in thousandths, e.g. the default width .001
            // shows as progress 1.
            int progresss = (int) (mOutline.getWidth() * 1000);
            seekBarOutline.setProgress(progresss);
            updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(), progresss);
        } else {
            seekBarOutline.setProgress(0);
        }
        // If the checked state actually changes, changeListenerOutline fires and reports through
        // the callback; the call below then applies the layout again without notifying.
        checkBox.setChecked(isEnabled);
        updateLayoutOutline(false, mFragmentOutlineBinding.getRoot(), isEnabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only recolors the swatch; the entity's outline is left as it is. Does nothing before
     * onCreateView has found the swatch.
     */
    public void updateViewColor(String color) {
        if (hint_color_outline_view != null)
            this.hint_color_outline_view.setColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);

        View rootView = mFragmentOutlineBinding.getRoot();

        // Without resources the layout is returned with no views looked up, leaving the control
        // fields null.
        if (resources == null) {
            return rootView;
        }
        hint_color_outline_view = (RoundRectView) rootView.findViewById(R.id.hint_color_outline);
        if (mTextEntity != null)
            this.mOutline = mTextEntity.getLayer().getFont().getOutline();
        if (socialLabelEntity != null)
            this.mOutline = socialLabelEntity.getLayer().getFont().getOutline();
        seekBarOutline = (SeekBar) rootView.findViewById(R.id.size_outline);
        boolean isEnabled = mOutline != null;
        checkBox = (CheckBox) rootView.findViewById(R.id.checkbox_gradient);
        // The checked state is set before the listener is attached so this initial value does not
        // trigger a callback.
        checkBox.setChecked(isEnabled);
        checkBox.setText(resources.getString(R.string.outline));
        checkBox.setTypeface(Common.getFontApp(getContext(),resources));
        // Passing false applies visibility and any default outline without calling updateEntity or
        // the callback.
        updateLayoutOutline(false, rootView, isEnabled);
        checkBox.setOnCheckedChangeListener(changeListenerOutline);

        if (mOutline != null) {
            int progresss = (int) (mOutline.getWidth() * 1000);
            seekBarOutline.setProgress(progresss);
            updateStatuSizeOutline(rootView, progresss);
        }
        // Range 0 to 13, which the seek bar handler turns into widths 0 to 0.013.
        seekBarOutline.setMax(13);
        seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);

        hint_color_outline_view.setOnClickListener(onClickListenerOutline);
        rootView.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);

        return rootView;
    }

    private void updateStatuSizeOutline(View rootView, int progress) {
        ((TextView) rootView.findViewById(R.id.status_size_outline)).setText(String.valueOf(progress));
    }

    /**
     * When checked, shows the color and width rows, makes sure the entity has an outline and syncs
     * the swatch; when unchecked, hides the rows. The updated flag marks user toggles, which call
     * updateEntity and notify the callback, apart from setup calls that must stay silent.
     */
    private void updateLayoutOutline(boolean updated, View rootView, boolean isChecked) {
        if (isChecked) {
            rootView.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (mTextEntity != null) {
                // A default is built only when neither the entity nor this fragment already holds
                // an outline.
                if (mTextEntity.getLayer().getFont().getOutline() == null && mOutline == null) {
                    String getColor;
                    int brightness = Utils.brightness(Color.parseColor(mTextEntity.getLayer().getFont().getGradient().getFirstColor()));
                    // Contrast-based default: a fill whose first gradient color has brightness
                    // above 189 gets a dark gray outline, anything else white.
                    if (brightness > 189)
                        getColor = "#2e2e2e";
                    else
                        getColor = "#FFFFFF";

                    // Width .001 maps to seek bar progress 1 through the same times-1000
                    // conversion.
                    mOutline = new Outline(.001f, getColor);
                    int progresss = (int) (mOutline.getWidth() * 1000);
                    seekBarOutline.setProgress(progresss);
                    updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(), progresss);
                }

                mTextEntity.getLayer().getFont().setOutline(mOutline);
                if (updated && mITextCallback != null) {
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }

                // Reads the color back from the entity, so the swatch matches whichever outline
                // was kept or created.
                hint_color_outline_view.setColor(mTextEntity.getLayer().getFont().getOutline().getGradient().getFirstColor());
            }
            if (socialLabelEntity != null) {
                if (socialLabelEntity.getLayer().getFont().getOutline() == null && mOutline == null) {
                    String getColor;
                    int brightness = Utils.brightness(Color.parseColor(socialLabelEntity.getLayer().getFont().getGradient().getFirstColor()));
                    if (brightness > 189)
                        getColor = "#2e2e2e";
                    else
                        getColor = "#FFFFFF";
                    mOutline = new Outline(.001f, getColor);
                    int progresss = (int) (mOutline.getWidth() * 1000);
                    seekBarOutline.setProgress(progresss);
                    updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(), progresss);
                }

                socialLabelEntity.getLayer().getFont().setOutline(mOutline);
                if (updated && mITextCallback != null) {
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }

                hint_color_outline_view.setColor(socialLabelEntity.getLayer().getFont().getOutline().getGradient().getFirstColor());
            }

        } else {
            // The outline is removed only on user toggles, so setup calls with an unchecked box
            // never clear an entity's outline; mOutline is left intact for re-checking.
            if (updated && mITextCallback != null) {
                if (mTextEntity != null) {
                    mTextEntity.getLayer().getFont().setOutline(null);
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }
                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().setOutline(null);
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }

            }
            rootView.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the in-app color dialog seeded with the entity's current outline gradient; this relies
     * on the entity already having an outline, which the checked state sets up.
     */
    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                if (mTextEntity != null)
                ColorPicker.show(resources, getActivity(), iPickColor, mTextEntity.getLayer().getFont().getOutline().getGradient());
                if (socialLabelEntity != null)
                    ColorPicker.show(resources,getActivity(), iPickColor, socialLabelEntity.getLayer().getFont().getOutline().getGradient());
            }
        }
    };
    /**
     * Hands color picking to the host through onPickerColor with the OUTLINE type instead of
     * opening a dialog here.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null) {
                if (mTextEntity != null)
                    mITextCallback.onPickerColor(mTextEntity, PickerColorType.OUTLINE);
                if (socialLabelEntity != null)
                    mITextCallback.onPickerColor(socialLabelEntity, PickerColorType.OUTLINE);
            }
        }
    };

    /**
     * Results from the dialog opened by the swatch; isShowDialog is reset here only when the
     * callback and an entity are present.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    // A single color becomes a two-stop gradient of that same color, so the
                    // outline always holds a Gradient.
                    mTextEntity.getLayer().getFont().getOutline().setGradient(new Gradient(color, color));
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    hint_color_outline_view.setColor(color);
                    isShowDialog = false;
                }
                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().getOutline().setGradient(new Gradient(color, color));
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    hint_color_outline_view.setColor(color);
                    isShowDialog = false;
                }
            }
        }

        @Override
        public void onPickColor(Gradient color) {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    mTextEntity.getLayer().getFont().getOutline().setGradient(color);
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    hint_color_outline_view.setColor(color);
                    isShowDialog = false;
                }
                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().getOutline().setGradient(color);
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    hint_color_outline_view.setColor(color);
                    isShowDialog = false;
                }
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only re-enables the swatch; the outline is left untouched.
            isShowDialog = false;
        }
    };

    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // User toggles pass true so the entity is updated and the callback notified.
            updateLayoutOutline(true, mFragmentOutlineBinding.getRoot(), isChecked);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set from code during setup is ignored so it never writes to the entity.
            if (!fromUser) return;
            try {
                if (mITextCallback != null) {
                    updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(), progress);
                    if (mTextEntity != null) {
                        // Progress 7 becomes width 0.007; this needs an existing outline on the
                        // entity.
                        mTextEntity.getLayer().getFont().getOutline().setWidth(progress / 1000f);
                        mTextEntity.updateEntity();
                        // Width changes report a null action, unlike the color paths, which use
                        // COLOR_OUTLINE_TEXT.
                        mITextCallback.onUpdate(mTextEntity, null);
                    }
                    if (socialLabelEntity != null) {
                        socialLabelEntity.getLayer().getFont().getOutline().setWidth(progress / 1000f);
                        socialLabelEntity.updateEntity();
                        mITextCallback.onUpdate(socialLabelEntity, null);
                    }
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Clears the shared instance and drops view, entity, callback and listener references; after
     * this getInstance creates a new fragment.
     */
    @Override
    public void onDestroyView() {
        if (mFragmentOutlineBinding != null) {
            // Root child views are removed before the binding is dropped.
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
        instance = null;
        mITextCallback = null;
        mTextEntity = null;
        socialLabelEntity = null;

        onClickListenerOutline = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        onClickPickerOutline = null;
        iPickColor = null;
        super.onDestroyView();
    }
}
