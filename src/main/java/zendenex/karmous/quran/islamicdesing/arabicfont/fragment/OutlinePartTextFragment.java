/*
 * Shows outline controls (an on/off checkbox, a width seek bar and a color button) for the one
 * text entity it was given, either a TextEntity or a SocialLabelEntity. For a TextEntity the
 * outline lives in an MSpannable added to the layer's span list; for a SocialLabelEntity it is the
 * Outline object on the layer's font. Each user change edits that state, calls updateEntity on the
 * entity and then reports through ITextCallback.onUpdate. One shared instance is cached by
 * getInstance and cleared in onDestroyView, which also drops the entity, callback and listeners.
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
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ViewUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class OutlinePartTextFragment extends Fragment {
    /**
     * Shared instance returned by getInstance; reset to null in onDestroyView so the next request
     * builds a fresh fragment.
     */
    static OutlinePartTextFragment instance;
    private FrameLayout hint_color_outline;
    private FragmentOutlineBinding mFragmentOutlineBinding;

    private TextFragment.ITextCallback mITextCallback;
    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;
    private Outline mOutline;
    /**
     * Set when a color picker is opened and cleared on pick or cancel, so a second tap does not
     * open another picker.
     */
    private boolean isShowDialog;

    private MSpannable mSpannable;
    private List<MSpannable> mSpannableList;
    private Resources resources;

    /**
     * Once an instance exists, its arguments are ignored and the cached fragment is returned as
     * is; updateEntity must be used to point it at a different entity.
     */
    public static synchronized OutlinePartTextFragment getInstance(
            Resources resources,
            TextFragment.ITextCallback iTextCallback, MotionEntity mTextEntity) {
        if (instance == null) {
            instance = new OutlinePartTextFragment(resources, iTextCallback, mTextEntity);
        }
        return instance;
    }

    /**
     * Leaves resources and the entity null, so onCreateView returns the inflated layout without
     * wiring any control.
     */
    public OutlinePartTextFragment() {
    }

    /**
     * The entity is stored only in the field matching its runtime type; the other entity field
     * stays null.
     */
    public OutlinePartTextFragment(Resources resources, TextFragment.ITextCallback iTextCallback, MotionEntity mTextEntity) {
        this.mITextCallback = iTextCallback;
        if (mTextEntity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) mTextEntity;
        }
        if (mTextEntity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) mTextEntity;
        }
        this.resources = resources;
    }


    /**
     * Assigns a field only when the type matches and never clears the other one, so an entity of
     * the other type set earlier is kept.
     */
    public void updateEntity(MotionEntity mTextEntity) {
        if (mTextEntity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) mTextEntity;
        }
        if (mTextEntity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) mTextEntity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View rootView = mFragmentOutlineBinding.getRoot();
        // Returning here leaves the checkbox, seek bar and picker button without listeners.
        if (resources == null || mTextEntity == null) {
            return rootView;
        }

        hint_color_outline = rootView.findViewById(R.id.hint_color_outline);
        if (socialLabelEntity != null) {
            // May be null when the label's font has no outline yet; the checkbox state and the
            // seek bar setup below depend on it.
            mOutline = socialLabelEntity.getLayer().getFont().getOutline();
        }
        updateViews(rootView);
        // && binds tighter than ||, so the box starts checked when the span has an outline color
        // other than -3, or when an Outline exists.
        boolean checkStateOutline = mSpannable != null && mSpannable.getColorOutline() != -3 || mOutline != null;

        SeekBar sizeOutline = rootView.findViewById(R.id.size_outline);

        CheckBox checkBox = rootView.findViewById(R.id.checkbox);
        checkBox.setChecked(checkStateOutline);
        checkBox.setTypeface(Common.getFontApp(getContext(),resources));
        // isReload is false, so this only sets layout visibility and hint color, without changing
        // the entity or calling back.
        updateLayoutOutline(false, rootView, checkStateOutline);
        // Attached after setChecked, so the initial state does not fire a toggle that would edit
        // the entity.
        checkBox.setOnCheckedChangeListener(changeListenerOutline);
        if (mOutline != null) {
            // Widths are stored as fractions and shown as hundredths, e.g. 0.05 becomes progress
            // 5; the int cast truncates.
            int size = (int) (mOutline.getWidth() * 100.0f);
            sizeOutline.setProgress(size);
            updateStatuSizeOutline(rootView, size);
        }
        // Runs after the Outline branch, so a span's size and color take precedence when both
        // exist.
        if (mSpannable != null && mSpannable.getColorOutline() != -3) {
            int size = (int) (mSpannable.getSizeOutline() * 100.0f);
            sizeOutline.setProgress(size);
            updateStatuSizeOutline(rootView, size);
            ViewUtils.addColorToRectView(hint_color_outline, mSpannable.getColorOutline());
        }
        // A range of 0 to 13 maps to widths 0.00 to 0.13. The listener is set after the initial
        // progress, so setup reports no change.
        sizeOutline.setMax(13);
        sizeOutline.setOnSeekBarChangeListener(seekBarChangeListener);
        rootView.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);
        return rootView;
    }

    private void updateViews(View view) {
        //load text
        ((TextView) view.findViewById(R.id.tv_status_color_outline)).setText(resources.getString(R.string.outline));
        ((TextView) view.findViewById(R.id.tv_color_outline)).setText(resources.getString(R.string.color));
        ((TextView) view.findViewById(R.id.tv_width)).setText(resources.getString(R.string.width));
    }

    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                if (socialLabelEntity != null) {
                    ColorPicker.show(resources, getActivity(), iPickColor, socialLabelEntity.getLayer().getFont().getOutline().getGradient());
                }
            }

        }
    };


    /**
     * Shows the raw progress value, e.g. 7, not the 0.07 width it stands for.
     */
    private void updateStatuSizeOutline(View view, int size) {
        ((TextView) view.findViewById(R.id.status_size_outline)).setText(String.valueOf(size));
    }


    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isReload is true here, so the entity is changed and the callback is told.
            updateLayoutOutline(true, mFragmentOutlineBinding.getRoot(), isChecked);
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without a callback nothing happens, not even the status text. Progress 5 is written
            // as width 0.05.
            if (mITextCallback != null) {
                updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(), progress);
                if (mTextEntity != null) {
                    // With no span yet, the TextEntity is still refreshed and reported, but its
                    // width is not stored anywhere.
                    if (mSpannable != null) {
                        mSpannable.setSizeOutline(progress / 100.0f);
                    }
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, null);
                }
                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().getOutline().setWidth(progress / 100.0f);
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, null);
                }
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
     * The color choice is handed to the host through onPickerColor with the OUTLINE type; this
     * fragment does not update its hint here.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    mITextCallback.onPickerColor(mTextEntity, PickerColorType.OUTLINE);
                }
                if (socialLabelEntity != null) {
                    mITextCallback.onPickerColor(socialLabelEntity, PickerColorType.OUTLINE);
                }
            }
        }
    };
    private ColorPicker.Listener iPickColorSolid = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            if (mITextCallback != null && mTextEntity != null) {
                mTextEntity.updateEntity();
                mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                ViewUtils.addColorToRectView(hint_color_outline, color);
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    /**
     * A solid color is stored as a two-stop gradient of that same color. A gradient pick is
     * written to whichever entity is held, and the hint view shows it.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {

        @Override
        public void onPickColor(String solidColor) {
            if (mITextCallback != null && socialLabelEntity != null) {
                socialLabelEntity.getLayer().getFont().getOutline().setGradient(new Gradient(solidColor, solidColor));
                socialLabelEntity.updateEntity();
                mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                ViewUtils.addColorToRectView(hint_color_outline, solidColor);
                isShowDialog = false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    mTextEntity.getLayer().getFont().getOutline().setGradient(gradient);
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    ViewUtils.colorToLayoutItem(hint_color_outline, gradient, 0);
                    isShowDialog = false;
                }

                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().getOutline().setGradient(gradient);
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                    ViewUtils.colorToLayoutItem(hint_color_outline, gradient, 0);
                    isShowDialog = false;
                }

            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    /**
     * isReload separates user toggles (true), which edit the entity and call back, from the
     * initial layout pass (false), which only sets visibility and the hint color.
     */
    private void updateLayoutOutline(boolean isReload, View view, boolean isChecked) {
        if (isChecked) {
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if (mTextEntity != null && isReload) {
                // Only one span is created per fragment. It reuses the range of the last existing
                // span, or else covers the whole final text, e.g. text "abc" with no spans gives 0
                // to 3.
                if (mSpannable == null) {
                    int index_from;
                    int index_to;
                    if (mTextEntity.getLayer().getmSpannable().size() > 0) {
                        // This local shadows the field only inside this block. The assignment
                        // below, after the block, sets the field.
                        MSpannable mSpannable = mTextEntity.getLayer().getmSpannable().get(mTextEntity.getLayer().getmSpannable().size() - 1);
                        index_from = mSpannable.getIndex_from();
                        index_to = mSpannable.getIndex_to();
                    } else {
                        index_from = 0;
                        index_to = mTextEntity.getLayer().getFinalText().length();
                    }
                    mSpannable = new MSpannable(index_from, index_to);
                    mSpannable.setColor(mTextEntity.getColor());
                    // A new span starts with an orange outline color and width 0.01 and keeps the
                    // entity's text color.
                    mSpannable.setColorOutline(Color.parseColor("#ff8f00"));
                    mSpannable.setSizeOutline(0.01f);
                    mSpannableList = new ArrayList<>();
                    mTextEntity.getLayer().getmSpannable().add(mSpannable);
                }

                if (mITextCallback != null) {
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }
                // The field is non-null here, because the block above creates it whenever it was
                // missing.
                ViewUtils.addColorToRectView(hint_color_outline, mSpannable.getColorOutline());
            }


            if (socialLabelEntity != null) {
                // A default Outline is made only when neither the font nor this fragment has one.
                // Its color contrasts with the text: the exact string "#FFFFFF" gives black, any
                // other first color gives white.
                if (socialLabelEntity.getLayer().getFont().getOutline() == null && mOutline == null) {
                    String colorOutline = socialLabelEntity.getLayer().getFont().getGradient().getFirstColor().equals("#FFFFFF") ? "#000000" : "#ffffff";
                    mOutline = new Outline(0.01f, colorOutline);
                }
                // Unchecking sets the font's outline to null but keeps mOutline, so re-checking
                // restores the stored Outline object rather than a new default.
                socialLabelEntity.getLayer().getFont().setOutline(mOutline);
                if (isReload && mITextCallback != null) {
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }
                ViewUtils.addColorToRectView(hint_color_outline, socialLabelEntity.getLayer().getFont().getOutline().getGradient().getFirstColor());
            }

        } else {
            // For a TextEntity, no span is removed here; only the refresh and the callback run.
            if (isReload && mITextCallback != null) {
                if (mTextEntity != null) {
                    mTextEntity.updateEntity();
                    mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }
                if (socialLabelEntity != null) {
                    socialLabelEntity.getLayer().getFont().setOutline(null);
                    socialLabelEntity.updateEntity();
                    mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_OUTLINE_TEXT);
                }
            }

            // The controls are hidden after the callbacks, in both the initial and the user-driven
            // case.
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);

        }
    }

    /**
     * Drops every reference this fragment holds to the host and the entity, and clears the static
     * instance, so a later getInstance builds a new fragment. The root's children are removed
     * before the binding is released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        mITextCallback = null;
        mTextEntity = null;
        socialLabelEntity = null;
        onClickListenerOutline = null;
        changeListenerOutline = null;
        seekBarChangeListener = null;
        onClickPickerOutline = null;
        iPickColor = null;
        iPickColorSolid = null;
        if (mFragmentOutlineBinding != null) {
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
    }

}
