/*
 * Shows a horizontal strip of preset colors, a custom-color dialog button and a picker button, and
 * sends the chosen color to whichever target the constructor wired up: a text or social-label
 * entity through TextFragment.ITextCallback, a background through IBackgroundCallback, or an
 * overlay through IOverlayColor. A swatch tap and a dialog pick both pass through updateColor,
 * which dispatches to every non-null callback. Both then record the color in currentColor so the
 * next dialog opens on it. The static instance is shared through getInstance and reset to null in
 * onDestroyView, so a fragment with new arguments is built only after the old view is destroyed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.List;

public class ColorFragment extends Fragment {

    private RecyclerView recyclerView;
    private ColorAdabters colorAdabters;
    private List<String> listColor;
    private View view;
    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;
    private TextFragment.ITextCallback mITextCallback;
    private BackgroundFragment.IBackgroundCallback mIBackgroundCallback;
    private OverlayFragment.IOverlayColor mIOverlayColor;
    private FragmentColorBinding mFragmentColorBinding;

    /**
     * Set when the custom-color dialog opens and cleared by either a pick or a cancel, so repeated
     * taps on the add button open only one dialog.
     */
    boolean isDialogShow;
    private Resources resources;

    /**
     * Called by the adapter when a preset swatch is tapped. The color is applied first, then
     * stored as currentColor, then the strip is scrolled to the selected swatch.
     */
    private final ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            updateColor(color);
            currentColor = color;
            scrollToSelectedPosition();
        }
    };

    /**
     * Start color for the custom dialog. It defaults to white, is replaced by the background
     * constructor's argument or by a text entity's gradient first color, and follows every pick.
     */
    private String currentColor = "#ffffff";
    /**
     * Receives the dialog result. Besides applying and storing the color, it hands the color to
     * the adapter's resetColor when the strip exists, since a dialog color does not come from a
     * swatch tap.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String currentColor) {
            updateColor(currentColor);
            isDialogShow = false;
            ColorFragment.this.currentColor = currentColor;
            if (colorAdabters != null) colorAdabters.resetColor(currentColor);
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    /**
     * Scrolls so the adapter's selected position starts half the list width minus 50 px from the
     * leading edge; for a 1080 px wide list the offset is 490 px. It dereferences recyclerView and
     * colorAdabters, so it works only while the view exists.
     */
    private void scrollToSelectedPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), (recyclerView.getWidth() / 2) - 50);
        }
    }

    /**
     * Picker button: forwards the request to every callback that is set. For text, it passes
     * whichever entity field is non-null, tagged PickerColorType.FILL.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIBackgroundCallback != null) {
                mIBackgroundCallback.onPickerColor();
            }
            if (mITextCallback != null) {
                if (mTextEntity != null) mITextCallback.onPickerColor(mTextEntity, PickerColorType.FILL);
                if (socialLabelEntity != null) mITextCallback.onPickerColor(socialLabelEntity, PickerColorType.FILL);

            }
            if (mIOverlayColor != null) {
                mIOverlayColor.onPickerColor();
            }
        }
    };

    /**
     * With this constructor every callback stays null, so taps change currentColor but reach no
     * target.
     */
    public ColorFragment() {
    }

    /**
     * Text target: the entity is stored in the field that matches its runtime type. currentColor
     * stays white until updateEntity, updatePickerColor or onCreateView reads a gradient.
     */
    public ColorFragment(Resources resources,TextFragment.ITextCallback textCallback, MotionEntity entity) {
        mITextCallback = textCallback;
        if (entity instanceof TextEntity)
            mTextEntity = (TextEntity) entity;
        if (entity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) entity;
        this.resources = resources;
    }

    public ColorFragment(Resources resources,BackgroundFragment.IBackgroundCallback backgroundCallback, String currentColor) {
        mIBackgroundCallback = backgroundCallback;
        this.currentColor = currentColor;
        this.resources = resources;
    }

    public ColorFragment(Resources resources,OverlayFragment.IOverlayColor objImageColor) {
        mIOverlayColor = objImageColor;
        this.resources = resources;
    }

    /**
     * Shared fragment. Each getInstance overload builds it only while it is null, so later calls
     * return the existing fragment and ignore their arguments, whichever overload created it.
     */
    public static ColorFragment instance = null;

    public static synchronized ColorFragment getInstance(Resources resources,TextFragment.ITextCallback textCallback, MotionEntity entity) {
        if (instance == null) instance = new ColorFragment(resources,textCallback, entity);
        return instance;
    }

    public static synchronized ColorFragment getInstance(Resources resources,OverlayFragment.IOverlayColor objImageColor) {
        if (instance == null) instance = new ColorFragment(resources,objImageColor);
        return instance;
    }

    public static synchronized ColorFragment getInstance(Resources resources,BackgroundFragment.IBackgroundCallback backgroundCallback, String currentColor) {
        if (instance == null) instance = new ColorFragment(resources,backgroundCallback, currentColor);
        return instance;
    }

    /**
     * Retargets the text side to another entity. Both entity fields are cleared first, so a
     * previous entity of the other type stops receiving colors. currentColor takes the font
     * gradient's first color only when a gradient exists; otherwise the previous value is kept.
     * colorAdabters is used without a check, so this must run after onCreateView.
     */
    public void updateEntity(MotionEntity entity) {
        mTextEntity = null;
        socialLabelEntity = null;
        if (entity instanceof TextEntity)
            mTextEntity = (TextEntity) entity;
        if (entity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) entity;

        if (mTextEntity != null) {
            if (mTextEntity.getLayer().getFont().getGradient() != null)
                currentColor = mTextEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        if (socialLabelEntity != null) {
            if (socialLabelEntity.getLayer().getFont().getGradient() != null)
                currentColor = socialLabelEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        colorAdabters.resetColor(currentColor);
    }

    /**
     * Re-reads the current entity's gradient without changing the entity, with the same fallback
     * and precondition as updateEntity.
     */
    public void updatePickerColor() {
        if (mTextEntity != null) {
            if (mTextEntity.getLayer().getFont().getGradient() != null)
                currentColor = mTextEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        if (socialLabelEntity != null) {
            if (socialLabelEntity.getLayer().getFont().getGradient() != null)
                currentColor = socialLabelEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        colorAdabters.resetColor(currentColor);
    }

    /**
     * Sets the start color from outside. It can run before the view exists because the adapter is
     * checked.
     */
    public void updatePickerColor(String color) {
        currentColor = color;
        if (colorAdabters != null)
            colorAdabters.resetColor(currentColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mFragmentColorBinding = FragmentColorBinding.inflate(inflater, container, false);
        view = mFragmentColorBinding.getRoot();


        recyclerView = view.findViewById(R.id.rv_color);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        // Keeps up to 30 off-screen swatch views cached. The item animator is removed below, so
        // adapter changes appear without animation.
        recyclerView.setItemViewCacheSize(30);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        listColor = Common.getListColor();
        colorAdabters = new ColorAdabters(listColor, iColorSolid);
        recyclerView.setItemAnimator(null);

        recyclerView.setAdapter(colorAdabters);

        // Seeds currentColor from the entity's gradient so the custom dialog opens on the entity's
        // color. The adapter is not told here.
        if (mTextEntity != null) {
            if (mTextEntity.getLayer().getFont().getGradient() != null)
                currentColor = mTextEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        if (socialLabelEntity != null) {
            if (socialLabelEntity.getLayer().getFont().getGradient() != null)
                currentColor = socialLabelEntity.getLayer().getFont().getGradient().getFirstColor();
        }
        view.findViewById(R.id.add_color_solid).setOnClickListener(onClickListener);
        view.findViewById(R.id.picker_color_solid).setOnClickListener(onPickerColorListener);
        return view;
    }

    /**
     * Applies a color string to each callback that is set. If an entity's color already equals the
     * parsed value, the method returns at once. That also skips the other entity and the
     * background and overlay callbacks. Color.parseColor throws IllegalArgumentException on a
     * string it cannot parse.
     */
    private void updateColor(String stringColor) {
        if (mITextCallback != null) {
            if (mTextEntity != null) {
                if (mTextEntity.getColor() == Color.parseColor(stringColor)) {
                    return;
                }
                // updateEntity runs before onUpdate, so the callback receives the entity already
                // carrying the new color.
                mTextEntity.addColor(getContext(),stringColor);
                mTextEntity.updateEntity();
                mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);
            }
            if (socialLabelEntity != null) {
                if (socialLabelEntity.getColor() == Color.parseColor(stringColor)) {
                    return;
                }
                socialLabelEntity.addColor(stringColor);
                socialLabelEntity.updateEntity();
                mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_TEXT);
            }
        }
        if (mIBackgroundCallback != null) {
            mIBackgroundCallback.onChangeBgColor(Color.parseColor(stringColor));
        }
        if (mIOverlayColor != null) {
            mIOverlayColor.addColor(Color.parseColor(stringColor));
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isDialogShow) {
                isDialogShow = true;
                // Uses the Resources passed to the constructor, not the fragment's own, and starts
                // the dialog at currentColor.
                ColorPicker.showSolid(resources,getActivity(), iPickColor, currentColor, false);
            }
        }
    };

    /**
     * Drops callbacks, entities, listeners and views, empties the adapter and color list, and
     * clears the static instance so the next getInstance creates a fresh fragment.
     */
    @Override
    public void onDestroyView() {
        mITextCallback = null;
        mIBackgroundCallback = null;
        mIOverlayColor = null;
        mTextEntity = null;
        socialLabelEntity = null;
        onClickListener = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (colorAdabters != null) {
            colorAdabters.clear();
            colorAdabters = null;
        }
        if (listColor != null) {
            listColor.clear();
            listColor = null;
        }

        if (mFragmentColorBinding != null) {
            if (view != null) {
                mFragmentColorBinding.getRoot().removeView(view);
                view = null;
            }
            mFragmentColorBinding = null;
        }
        iPickColor = null;
        instance = null;
        onPickerColorListener = null;
        super.onDestroyView();
    }
}
