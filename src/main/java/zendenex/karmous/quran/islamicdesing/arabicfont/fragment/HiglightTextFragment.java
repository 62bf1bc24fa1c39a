/*
 * Toggles a background highlight on a text entity and picks its color. The highlight is an
 * MSpannable in the entity layer's span list. Its index comes from getSpannableHighlight, which
 * returns -1 when called with false and none is found, and a background color of -3 marks it as
 * off. Checkbox changes and picked colors are written to the span, registered through
 * addColorHiglight, and followed by an entity rebuild and an ITextCallback.onUpdate. The toUpdate
 * flag keeps the checkbox listener from acting when the code sets the checkbox itself, and one
 * static instance is shared through getInstance.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentHiglightTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class HiglightTextFragment extends Fragment {
    private TextEntity mTextEntity;
    private TextFragment.ITextCallback mITextCallback;
    private Resources resources;
    private int index;
    private MSpannable mSpannable;
    private CheckBox switchBg;
    private RoundRectView hint_color_view;
    private boolean isShowDialog;
    public static HiglightTextFragment instance = null;
    /**
     * Color applied when a highlight is turned on without one; each picked color replaces it, so
     * re-enabling reuses the last pick.
     */
    private String color = "#DEC17A";
    /**
     * When false, the next checkbox callback is swallowed and the flag is set back to true.
     */
    private boolean toUpdate = true;

    private FragmentHiglightTextBinding fragmentHiglightTextBinding;

    public HiglightTextFragment() {
    }

    public HiglightTextFragment(Resources res, TextFragment.ITextCallback iTextCallback, TextEntity entity) {
        mTextEntity = entity;
        mITextCallback = iTextCallback;
        resources = res;
    }

    /**
     * Returns the existing fragment when there is one; the arguments only matter for the first
     * call.
     */
    public static synchronized Fragment getInstance(Resources res, TextFragment.ITextCallback iTextCallback, TextEntity entity) {
        if (instance == null) instance = new HiglightTextFragment(res, iTextCallback, entity);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears mSpannable first so a span from the previous entity is not reused. Returns early when
     * no view is bound. A non-TextEntity argument keeps the current entity but still re-reads its
     * span.
     */
    public void updateEntity(MotionEntity motionEntity) {
        mSpannable = null;
        if (fragmentHiglightTextBinding == null) return;
        if (motionEntity instanceof TextEntity) {
            mTextEntity = (TextEntity) motionEntity;
        }
        if ((index = mTextEntity.getSpannableHighlight(false)) != -1) {
            mSpannable = mTextEntity.getLayer().getmSpannable().get(index);
        }
        if (mSpannable != null && mSpannable.getColorBg() != -3) {
            // The flag is lowered so setChecked is not treated as a user toggle. It is set back to
            // true afterwards because the listener only runs, and re-arms the flag itself, when
            // the checked state actually changes.
            toUpdate = false;
            switchBg.setChecked(true);
            fragmentHiglightTextBinding.getRoot().findViewById(R.id.layout_color).setVisibility(View.VISIBLE);
            hint_color_view.setColor(mSpannable.getColorBg());
            isShowDialog = false;
            toUpdate = true;
            return;
        }
        toUpdate = false;
        switchBg.setChecked(false);
        toUpdate = true;
        isShowDialog = false;
        fragmentHiglightTextBinding.getRoot().findViewById(R.id.layout_color).setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentHiglightTextBinding = FragmentHiglightTextBinding.inflate(inflater, container, false);
        View root = fragmentHiglightTextBinding.getRoot();
        // Without resources or an entity the layout is returned with nothing bound.
        if (resources == null || mTextEntity == null) return root;
        hint_color_view = root.findViewById(R.id.hint_color);
        TextView tv_higlight = root.findViewById(R.id.higlight);
        tv_higlight.setText(resources.getString(R.string.higlight));
        TextView tv_color_fill = root.findViewById(R.id.tv_color_fill);
        tv_color_fill.setText(resources.getString(R.string.color));
        switchBg = root.findViewById(R.id.checkbox);
        switchBg.setText(resources.getString(R.string.higlight));

        switchBg.setTypeface(Common.getFontApp(getContext(), resources));

        switchBg.setOnCheckedChangeListener(onCheckedChangeListener);

        hint_color_view.setOnClickListener(onClickBtnColorFill);
        root.findViewById(R.id.picker_color).setOnClickListener(onClickPicker);

        if ((index = mTextEntity.getSpannableHighlight(false)) != -1) {
            mSpannable = mTextEntity.getLayer().getmSpannable().get(index);
        }
        // The listener is already attached, so if setChecked(true) changes the state, that
        // callback is swallowed and resets toUpdate to true.
        if (mSpannable != null && mSpannable.getColorBg() != -3) {
            toUpdate = false;
            switchBg.setChecked(true);
            root.findViewById(R.id.layout_color).setVisibility(View.VISIBLE);
            hint_color_view.setColor(mSpannable.getColorBg());
            isShowDialog = false;
        }
        return root;
    }

    /**
     * Hands picking to the host, tagged HIGHLIGHT.
     */
    private View.OnClickListener onClickPicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null)
                mITextCallback.onPickerColor(mTextEntity, PickerColorType.HIGHLIGHT);
        }
    };

    public void updateViewColor(int color) {
        if (hint_color_view != null) hint_color_view.setColor(color);
    }

    /**
     * Opens the solid picker seeded with the span's current color as hex. It reads mSpannable,
     * which is set once the highlight has been turned on.
     */
    private View.OnClickListener onClickBtnColorFill = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.showSolid(resources, getActivity(), iPickColor, Utils.getHexColor(mSpannable.getColorBg()), true);
            }
        }
    };

    /**
     * Keeps the picked color in the color field, then applies it to the span, registers it,
     * updates the swatch and rebuilds.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            HiglightTextFragment.this.color = color;
            mSpannable.setColorBg(Color.parseColor(HiglightTextFragment.this.color));
            mTextEntity.addColorHiglight(mSpannable.getColorBg());
            hint_color_view.setColor(HiglightTextFragment.this.color);
            update();
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (toUpdate) update(b);
            else toUpdate = true;
        }
    };

    /**
     * Turning on shows the color row. With no span, the index from getSpannableHighlight(true) is
     * used and the default color applied (for example "#DEC17A" parsed to its ARGB int). A span
     * marked -3 gets the same color, and a span that already has a color is left as is. Turning
     * off keeps the span in the list and marks it -3. Every path ends with a rebuild.
     */
    private void update(boolean isChecked) {
        if (isChecked) {
            fragmentHiglightTextBinding.getRoot().findViewById(R.id.layout_color).setVisibility(View.VISIBLE);

            if (mSpannable == null) {
                index = mTextEntity.getSpannableHighlight(true);
                mSpannable = mTextEntity.getLayer().getmSpannable().get(index);
                mSpannable.setColorBg(Color.parseColor(color));
                mTextEntity.addColorHiglight(mSpannable.getColorBg());
                hint_color_view.setColor(color);
            } else {
                if (mSpannable.getColorBg() == -3) {
                    mSpannable.setColorBg(Color.parseColor(color));
                    mTextEntity.addColorHiglight(mSpannable.getColorBg());
                    hint_color_view.setColor(color);
                }
            }
        } else {
            mSpannable.setColorBg(-3);
            mTextEntity.addColorHiglight(mSpannable.getColorBg());
            fragmentHiglightTextBinding.getRoot().findViewById(R.id.layout_color).setVisibility(View.GONE);
        }
        update();
    }

    /**
     * Rebuilds the entity synchronously on the calling thread, then notifies the callback with a
     * null action.
     */
    private void update() {
        mTextEntity.updateEntity();
        mITextCallback.onUpdate(mTextEntity, null);
    }

    @Override
    public void onDestroyView() {
        // Clearing the static instance lets getInstance create a new fragment bound to the current
        // entity and callback. The listeners are kept for onCreateView to install again.
        instance = null;
        // With the binding null, updateEntity returns early until onCreateView runs again.
        if (fragmentHiglightTextBinding != null) {
            fragmentHiglightTextBinding.getRoot().removeAllViews();
            fragmentHiglightTextBinding = null;
        }
        super.onDestroyView();
    }
}
