/*
 * A settings panel for the background shape drawn behind a text entity: it reads the entity's
 * BgText, shows a horizontal list of presets and lets the user switch the background on or off and
 * change its opacity, outline width, fill colour and outline colour. Edits are written into
 * mBgText and then passed to updateEntity(boolean, BgText, int), which sets the layer's line
 * spacing and background and, when asked, redraws the entity and reports EntityAction.BG_TEXT to
 * the host callback. Tool state that depends on the panel width waits for a runnable posted in
 * onCreateView, and updateEntity(MotionEntity) rebinds the open panel to another entity. The
 * toUpdate flag stops checkbox changes made by code from writing back a second time.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BgTextAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBackgroundTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.List;

/**
 * One panel object is shared through the static instance until its view is destroyed.
 */
public class BackgroundTextFragment extends Fragment {

    /**
     * Supplies the preset list through get() when loadBgText builds the list.
     */
    private TextButton mTextButtonTool;
    private FragmentBackgroundTextBinding bgTextBinding;
    private BgTextAdabters bgTextAdabters;
    /**
     * Entity whose layer spacing and font background this panel edits.
     */
    private TextEntity mTextEntity;
    private List<BgText> bgTextList;
    /**
     * Host callback, used to report redraws, to open the host's colour picker and to forward
     * subscription requests.
     */
    private TextFragment.ITextCallback mITextCallback;
    /**
     * Background being edited; it is the object that updateEntity hands to the entity's font, and
     * it is null while the entity has no background.
     */
    private BgText mBgText;
    /**
     * Stays true from a swatch tap until a pick or cancel callback, so a second tap cannot open
     * another colour dialog.
     */
    private boolean isShowDialog;
    private RoundRectView hint_color_outline_view;
    private RoundRectView hint_color_fill_view;
    private TextView hintWidthOutline;
    private CheckBox switchBg;
    private RecyclerView recyclerView;
    private Gradient fillColor;
    /**
     * Shared panel returned by getInstance and cleared in onDestroyView.
     */
    public static BackgroundTextFragment instance ;
    /**
     * When false, the next checkbox change only sets this back to true and does not rebuild or
     * redraw.
     */
    private boolean toUpdate = true;
    /**
     * seekBar sets the outline width as width times 100; seekBarOpacity sets the background alpha.
     */
    private SeekBar seekBar, seekBarOpacity;
    /**
     * spacingLine is the entity's line spacing captured at bind time, without the +14 when the
     * entity is already on RECT_SPACING_LINE, and is the base for the RECT_SPACING_LINE offset.
     * width is a quarter of the panel width and is handed to the adapter.
     */
    private int spacingLine, width;
    private TextView status_seekbar_opacity;

    private Resources resources;

    /**
     * Fragment requires a public no-argument constructor for recreation; it leaves every field
     * null, so onCreateView then returns a bare view.
     */
    public BackgroundTextFragment() {
    }

    public BackgroundTextFragment(TextButton textButton, Resources resources, TextFragment.ITextCallback iTextCallback, TextEntity textEntity) {
        mTextEntity = textEntity;
        mITextCallback = iTextCallback;
        this.resources = resources;
        mTextButtonTool = textButton;
    }

    /**
     * The arguments are used only when no instance exists; while one exists, it is returned
     * unchanged and the new arguments are ignored.
     */
    public static synchronized Fragment getInstance(TextButton textButton, Resources resources, TextFragment.ITextCallback iTextCallback, TextEntity textEntity) {
        if (instance == null){
            instance = new BackgroundTextFragment(textButton, resources, iTextCallback,textEntity);
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bgTextBinding = FragmentBackgroundTextBinding.inflate(inflater, container, false);
        View view = bgTextBinding.getRoot();

        // A panel recreated through the empty constructor has none of these, so no tools are wired
        // up.
        if (resources == null || mTextEntity == null || mTextButtonTool == null) {
            return view;
        }
        // init
        mBgText = mTextEntity.getLayer().getFont().getBgText();
        spacingLine = mTextEntity.getLayer().getSpacingLine();
        // A background already on RECT_SPACING_LINE holds the +14, so the base is taken without
        // it. A spacing of 14 or less, as a template sets it with that preset, is kept whole.
        if (mBgText != null && mBgText.getBgTextType() == BgTextType.RECT_SPACING_LINE && spacingLine > 14) {
            spacingLine -= 14;
        }
        hint_color_outline_view = view.findViewById(R.id.hint_color_outline);
        hint_color_fill_view = view.findViewById(R.id.hint_color_fill);
        hintWidthOutline = view.findViewById(R.id.status_size_outline);
        seekBarOpacity = view.findViewById(R.id.seekbar_opacity);
        // The range 0 to 255 matches the alpha value stored in BgText, so progress and alpha are
        // the same number.
        seekBarOpacity.setMax(255);
        seekBarOpacity.setOnSeekBarChangeListener(seekBarOpacityListener);

        hint_color_fill_view.setOnClickListener(onClickBtnColorFill);
        hint_color_outline_view.setOnClickListener(onClickBtnColorOutline);
        status_seekbar_opacity= view.findViewById(R.id.status_seekbar_opacity);
        seekBar = view.findViewById(R.id.size_outline);
        // Progress is the outline width times 100, so the slider reaches at most a width of 0.12.
        seekBar.setMax(12);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        switchBg = view.findViewById(R.id.checkbox_bg_text);
        switchBg.setText(resources.getString(R.string.background));

        switchBg.setTypeface(Common.getFontApp(getContext(),resources));

        switchBg.setOnCheckedChangeListener(onCheckedChangeListener);
        view.findViewById(R.id.picker_color_fill_bg_text).setOnClickListener(onClickPickerFILL);
        view.findViewById(R.id.picker_color_outline_bg_text).setOnClickListener(onClickPickerOutline);

        final boolean isBg = mBgText != null;
        // Posting defers the work until after layout, when getWidth returns the real panel width
        // instead of 0.
        view.post(new Runnable() {
            public void run() {
                try {
                    // The adapter gets a quarter of the panel width, for example 270 for a panel
                    // 1080 pixels wide.
                    width = (int) (view.getWidth() * 0.25F);
                    if( isBg){
                        seekBarOpacity.setProgress(mBgText.getAlpha());
                        status_seekbar_opacity.setText(String.valueOf(mBgText.getAlpha()));
                        // Cleared so that the checkbox change that setChecked causes is not
                        // handled as a user toggle with a redraw.
                        toUpdate = false;
                        switchBg.setChecked(isBg);
                        // Shows the tools and writes the current background back to the entity
                        // without redrawing or notifying the host.
                        updateLayoutBGText(false, isBg);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        return view;
    }

    /**
     * Converts the stored width to slider steps, for example 0.08 to 8; the int cast drops any
     * fraction.
     */
    private void initSeekbar() {
        seekBar.setProgress((int) (mBgText.getOutline().getWidth() * 100));
        hintWidthOutline.setText(String.valueOf(seekBar.getProgress()));
    }


    /**
     * Any entity that is not a TextEntity is ignored; exceptions are printed, not thrown.
     */
    public void updateEntity(MotionEntity motionEntity) {
        try {
            if (motionEntity instanceof TextEntity) {
                mTextEntity = (TextEntity) motionEntity;
                mBgText = mTextEntity.getLayer().getFont().getBgText();
                spacingLine = mTextEntity.getLayer().getSpacingLine();
                if (mBgText != null && mBgText.getBgTextType() == BgTextType.RECT_SPACING_LINE && spacingLine > 14) {
                    spacingLine -= 14;
                }
                // Suppresses the write-back that the setChecked calls below would otherwise
                // trigger through the listener.
                toUpdate = false;
                if (mBgText != null) {
                    seekBarOpacity.setProgress(mBgText.getAlpha());
                    status_seekbar_opacity.setText(String.valueOf(mBgText.getAlpha()));
                    switchBg.setChecked(true);
                    if (bgTextAdabters != null) {
                        bgTextAdabters.reset();
                    }
                    updateLayoutBGText(false, true);
                } else {
                    switchBg.setChecked(false);
                    updateLayoutBGText(false, false);
                }
                // Set back so that later checkbox taps by the user redraw the entity again.
                toUpdate = true;
            }
        } catch (Exception e) {  e.printStackTrace();}
    }

    /**
     * The visible path builds the list on first use, takes a copy of the first preset at full
     * alpha when there is no background, fills the tools and writes to the entity. The hidden path
     * hands null to the entity's font and hides the tools but keeps mBgText.
     */
    private void updateLayoutBGText(boolean updateEntity, boolean visible) {
        try {
            if (visible) {
                if (recyclerView == null) {
                    loadBgText();
                }
                // When the list could not be loaded, because loadBgText found no binding, nothing
                // is shown or changed.
                if (mBgText == null && bgTextList != null) {
                    mBgText = bgTextList.get(0).duplicate();
                    mBgText.setAlpha(255);
                } else if(bgTextList == null){
                    return;
                }
                fillColor = mBgText.getGradient();
                seekBarOpacity.setProgress(mBgText.getAlpha());
                status_seekbar_opacity.setText(String.valueOf(mBgText.getAlpha()));
                bgTextBinding.getRoot().findViewById(R.id.container_tool_bg_text).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                updateOutline(mBgText);
                updateFill(mBgText);
                updateEntity(updateEntity, mBgText, bgTextAdabters.getSelect());
            } else {
                // Passing null removes the background from the entity's font while leaving its
                // line spacing as it is.
                updateEntity(updateEntity, null, bgTextAdabters.getSelect());
                bgTextBinding.getRoot().findViewById(R.id.container_tool_bg_text).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The fill colour row is shown only when the background has a gradient; a null bgText leaves
     * the row as it is.
     */
    private void updateFill(BgText bgText) {
        if (bgText != null) {
            if (bgText.getGradient() != null) {
                bgTextBinding.getRoot().findViewById(R.id.layout_color_bg_fill_text_).setVisibility(View.VISIBLE);
                Gradient gradient = fillColor = bgText.getGradient();
                hint_color_fill_view.setColor(gradient);
            } else {
                bgTextBinding.getRoot().findViewById(R.id.layout_color_bg_fill_text_).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The outline colour and width rows appear only when the preset has an outline; the slider is
     * then synced to its width.
     */
    private void updateOutline(BgText bgText) {
        if (bgText != null) {
            if (bgText.getOutline() != null) {
                bgTextBinding.getRoot().findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
                bgTextBinding.getRoot().findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
                hint_color_outline_view.setColor(bgText.getOutline().getGradient());
                initSeekbar();
            } else {
                bgTextBinding.getRoot().findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
                bgTextBinding.getRoot().findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the preset list once; later calls are avoided because updateLayoutBGText calls this
     * only while recyclerView is null.
     */
    private void loadBgText() {
        if (bgTextBinding == null) {
            return;
        }

        // width must already be set by the posted runnable; a call made before it runs gives the
        // adapter 0.
        bgTextList = mTextButtonTool.get();
        recyclerView = bgTextBinding.getRoot().findViewById(R.id.rv_bg_text);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // scroll
        int place = 0;
        if (mBgText != null) {
            place = findBgSelected(bgTextList, mBgText.getBgTextType());
        }

        // The first adapter flag is true only when the user has no subscription and
        // ActPreferences.isSecret is false.
        bgTextAdabters = new BgTextAdabters(!BillingPreferences.isSubscribe(getContext()) && !ActPreferences.isSecret(getContext()), width, callback, bgTextList, place);
        recyclerView.setAdapter(bgTextAdabters);
        // Scrolls two items before the selected preset so it does not sit at the left edge, for
        // example index 5 scrolls to 3; indexes 0 and 1 are left as they are.
        place = place > 1 ? place - 2 : place;
        recyclerView.scrollToPosition(place);
    }

    /**
     * Returns the first preset with the given type, or 0 when none matches, so an unknown type
     * selects the first preset.
     */
    private int findBgSelected(List<BgText> bgTextList, BgTextType bgTextType) {
        for (int i = 0; i < bgTextList.size(); i++) {
            if (bgTextList.get(i).getBgTextType() == bgTextType) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies a background to the entity, and when updateEntity is true it also redraws and
     * notifies the host; the callers that pass false only sync state while tools are shown or
     * rebound.
     */
    public void updateEntity(boolean updateEntity, BgText bgText, int select) {
        if (bgText != null){
            // The spacing is always rebuilt from the base, so switching presets does not add up:
            // with a base of 10, RECT_SPACING_LINE gives 24 and any other type gives 10 again.
            if (bgText.getBgTextType() == BgTextType.RECT_SPACING_LINE){
                mTextEntity.getLayer().setSpacingLine(spacingLine+14);
            } else {
                mTextEntity.getLayer().setSpacingLine(spacingLine);
            }
        }
        mTextEntity.getLayer().getFont().setBgText(bgText);
        if (updateEntity) {
            mTextEntity.updateEntity();
            mITextCallback.onUpdate(mTextEntity, EntityAction.BG_TEXT);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The width is applied only when the drag ends, for example progress 6 becomes 0.06.
            int progress = seekBar.getProgress();
            mBgText.getOutline().setWidth(progress / 100f);
            hintWidthOutline.setText(String.valueOf(progress));
            if (bgTextAdabters != null){
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarOpacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The setProgress calls made with mBgText's own alpha end here, so syncing the slider
            // does not redraw the entity.
            if (mBgText.getAlpha() == progress){
                return;
            }
            mBgText.setAlpha(progress);
            status_seekbar_opacity.setText(String.valueOf(mBgText.getAlpha()));
            if (bgTextAdabters != null){
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Opacity redraws happen on every step of the drag; Common.UTILS_BG's canvas is
            // cleared once the drag ends.
            if (Common.UTILS_BG != null){
                Common.UTILS_BG.clearCanvas();
            }
        }
    };


    /**
     * Called by the host after its own colour picker to refresh the swatch; it changes only the
     * swatch, not mBgText, and does nothing before the swatch has been found.
     */
    public  void updateViewColorFill(String color) {
        if (hint_color_fill_view != null){
            hint_color_fill_view.setColor(color);
        }
    }

    public  void updateViewColorOutline(String color) {
        if (hint_color_outline_view != null ){
            hint_color_outline_view.setColor(color);
        }
    }


    @Override
    public void onDestroyView() {
        // Clearing the static instance lets the next getInstance build a panel with fresh
        // arguments. The listeners and the adapter callback are kept, since onCreateView installs
        // them again when this fragment's view is created anew.
        instance = null;
        if (bgTextAdabters != null) {
            bgTextAdabters.clear();
            bgTextAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (bgTextBinding != null) {
            bgTextBinding.getRoot().removeAllViews();
            bgTextBinding = null;
        }
        mBgText = null;
        super.onDestroyView();
    }


    /**
     * Hands colour choice for the outline to the host, which gets the entity and the picker type.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null){
                mITextCallback.onPickerColor(mTextEntity, PickerColorType.BACKGROUND_TEXT_OUTLINE);
            }
        }
    };
    private View.OnClickListener onClickPickerFILL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null){
                mITextCallback.onPickerColor(mTextEntity, PickerColorType.BACKGROUND_TEXT_FILL);
            }
        }
    };
    /**
     * Opens the in-panel picker, starting from the current outline gradient.
     */
    private View.OnClickListener onClickBtnColorOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.show(resources, getActivity(), iPickColorOutline, mBgText.getOutline().getGradient());
            }
        }
    };
    private View.OnClickListener onClickBtnColorFill = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.show(resources, getActivity(), iPickColorFill, mBgText.getGradient());
            }
        }
    };
    /**
     * Handles user toggles of the background checkbox, which show or hide the tools and redraw the
     * entity.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // On a skipped change the flag is set back here, so only the first change after it was
            // cleared is skipped.
            if (toUpdate){
                updateLayoutBGText(true, b);
            } else {
                toUpdate = true;
            }
        }
    };
    /**
     * Receives preset taps and subscription requests from the adapter.
     */
    private BgTextAdabters.IBgTextCallback callback = new BgTextAdabters.IBgTextCallback() {

        @Override
        public void onAddBg(BgText bgText, int select) {
            // Tapping the preset that is already in use does nothing.
            if (bgText.getBgTextType() == mBgText.getBgTextType()) {
                return;
            }
            // The tapped preset goes through mBgText.add instead of replacing mBgText, and the
            // fill and outline rows are refreshed afterwards because the new type may have or lack
            // each of them.
            mBgText.add(bgText);
            updateEntity(true, mBgText, select);
            updateFill(mBgText);
            updateOutline(mBgText);
        }

        // Forwarded to the host unchanged.
        @Override
        public void toSubscribe() {
            mITextCallback.toSubscribe();
        }
    };
    /**
     * Applies colours from the in-panel fill picker to mBgText's gradient and redraws the entity.
     */
    private ColorPicker.IPickColor iPickColorFill = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (mBgText != null) {
                // A single colour sets both gradient ends, which gives a solid fill.
                mBgText.getGradient().setFirstColor(color);
                mBgText.getGradient().setSecondColor(color);
                fillColor = mBgText.getGradient();
                if (hint_color_fill_view != null) {
                    hint_color_fill_view.setColor(color);
                }
                isShowDialog = false;
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mBgText != null) {
                // The colours are copied into the existing gradient object instead of replacing
                // it, so fillColor and the background keep sharing one gradient.
                mBgText.getGradient().setFirstColor(gradient.getFirstColor());
                mBgText.getGradient().setSecondColor(gradient.getSecondColor());
                fillColor = mBgText.getGradient();
                hint_color_fill_view.setColor(gradient);
                isShowDialog = false;
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only clears the guard, so the swatch can open the dialog again.
            isShowDialog = false;
        }
    };
    /**
     * Same steps as the fill picker, applied to the outline's gradient and its swatch.
     */
    private ColorPicker.IPickColor iPickColorOutline = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (mBgText != null) {
                mBgText.getOutline().getGradient().setFirstColor(color);
                mBgText.getOutline().getGradient().setSecondColor(color);
                hint_color_outline_view.setColor(color);
                isShowDialog = false;
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mBgText != null) {
                mBgText.getOutline().getGradient().setFirstColor(gradient.getFirstColor());
                mBgText.getOutline().getGradient().setSecondColor(gradient.getSecondColor());
                hint_color_outline_view.setColor(gradient);
                isShowDialog = false;
                updateEntity(true, mBgText, bgTextAdabters.getSelect());
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
}
