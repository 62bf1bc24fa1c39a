/*
 * Lets the user color the tachkil of a text entity and choose which of its text parts take that
 * color. Two horizontal strips are built: a preset color strip, and a strip of part bitmaps.
 * Swatch taps and custom-dialog picks set the layer's tachkil color, while part taps toggle each
 * part's select flag. Both paths end in ITextCallback.updateColorTachkil with the entity. The part
 * list is stored on the entity's layer, so selections survive the fragment being rebuilt, and
 * instance is cleared in onDestroyView so getInstance creates a fresh fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.PartBitmapAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentColorTachkilIslamBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.List;

public class ColorTachkilIslamFragment extends Fragment {

    private RecyclerView recyclerView;
    private ColorAdabters colorAdabters;
    private List<String> listColor;
    private View view;
    private TextEntity mTextEntity;
    private TextFragment.ITextCallback mITextCallback;
    private FragmentColorTachkilIslamBinding mFragmentTachkilColorBinding;

    boolean isDialogShow;

    /**
     * Swatch tap: parses the string to an int and applies it, then scrolls the strip to the
     * selected swatch. currentColor is not changed here, so the custom dialog still opens on the
     * color last set by the dialog, switchEntity or updatePickerColor.
     */
    private final ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            updateColor(Color.parseColor(color));
            scrollToSelectedPosition();
        }
    };


    /**
     * Picker button reaches only the text callback and tags the request PickerColorType.TACHKIL
     * rather than FILL.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITextCallback != null && mTextEntity != null) {
                mITextCallback.onPickerColor(mTextEntity, PickerColorType.TACHKIL);
            }

        }
    };

    private String currentColor = "#ffffff";
    /**
     * Dialog result: applies the color and lets the add button open a dialog again. It also stores
     * the color as the new start color and passes it to the adapter's resetColor once the strip
     * has been built.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String currentColor) {
            updateColor(Color.parseColor(currentColor));
            isDialogShow = false;
            ColorTachkilIslamFragment.this.currentColor = currentColor;
            if (colorAdabters != null) colorAdabters.resetColor(currentColor);
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };


    public ColorTachkilIslamFragment() {
    }

    public ColorTachkilIslamFragment(TextFragment.ITextCallback textCallback, TextEntity entity) {
        mITextCallback = textCallback;
        mTextEntity = entity;
    }

    /**
     * Uses half the list width minus 50 px as the offset, e.g. 490 px for a 1080 px wide list. It
     * runs only from swatch taps, which exist only after the posted setup in onCreateView has
     * built the strip.
     */
    private void scrollToSelectedPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), (recyclerView.getWidth() / 2) - 50);
        }
    }


    public static ColorTachkilIslamFragment instance = null;

    /**
     * Builds the fragment only while instance is null. Later calls return it unchanged and ignore
     * both arguments, so switchEntity is how another entity is set.
     */
    public static synchronized ColorTachkilIslamFragment getInstance(TextFragment.ITextCallback textCallback, TextEntity entity) {
        if (instance == null) instance = new ColorTachkilIslamFragment(textCallback, entity);
        return instance;
    }

    public void updatePickerColor(String color) {
        currentColor = color;
        if (colorAdabters != null)
            colorAdabters.resetColor(currentColor);
    }

    /**
     * The entity must be non-null. A stored tachkil color is converted to a hex string with
     * Utils.getHexColor; without one the start color falls back to #ff6a00. The layer's color
     * itself is not changed.
     */
    public void switchEntity(TextEntity entity) {
        mTextEntity = entity;
        if (mTextEntity.getLayer().getColorTachkil() != null) {
            currentColor = Utils.getHexColor(mTextEntity.getLayer().getColorTachkil());
        } else {
            currentColor = "#ff6a00";
        }
        if (colorAdabters != null)
            colorAdabters.resetColor(currentColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentTachkilColorBinding = FragmentColorTachkilIslamBinding.inflate(inflater, container, false);
        view = mFragmentTachkilColorBinding.getRoot();
        // Without an entity, the bare layout is returned: no strips are built and neither button
        // gets a listener.
        if (mTextEntity == null) return view;
        if (mITextCallback != null) {
            mITextCallback.goneScaleXY();
        }

        // The color strip is set up in a Runnable posted to the view's queue, so it runs after
        // onCreateView returns. The null check covers onDestroyView having cleared view before the
        // Runnable runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_color);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                    recyclerView.setLayoutManager(llm);
                    recyclerView.setItemViewCacheSize(30);

                    recyclerView.setDrawingCacheEnabled(true);
                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                    listColor = Common.getListColor();
                    colorAdabters = new ColorAdabters(listColor, iColorSolid);
                    recyclerView.setItemAnimator(null);

                    recyclerView.setAdapter(colorAdabters);
                }
            }
        });

        // Split the text into parts once; a bitmap-backed entity is rescaled to its layer first
        Pair bitmapPairs;
        // No stored parts yet, so a bitmap-backed entity is resized first. Its font size is
        // multiplied by 0.999 × canvas width / bitmap width: size 40, canvas 1000 and bitmap 500
        // give 79.92. Clipping is zeroed, and the layer scale becomes bitmap width / canvas width,
        // 0.5 here. The center saved before the resize is restored afterward so the entity keeps
        // its place.
        if (mTextEntity.getLayer().getListPartTextBitmap().size() < 1) {
            if (mTextEntity.getBitmap() != null) {
                final PointF start = mTextEntity.absoluteCenter();
                mTextEntity.setDefaultMaxW(1.38f);
                mTextEntity.getLayer().getFont().setSize(mTextEntity.getCanvasWidth() * .999f * mTextEntity.getLayer().getFont().getSize() / mTextEntity.getBitmap().getWidth());
                mTextEntity.getLayer().setClipHorizontal(0);
                mTextEntity.getLayer().setClipVertical(0);
                mTextEntity.getLayer().setExactWidth(1.38f);
                mTextEntity.getLayer().setScale(true);
                mTextEntity.getLayer().setScale((mTextEntity.getBitmap().getWidth() * 1.0f) / mTextEntity.getCanvasWidth());
                mTextEntity.updateEntity();
                mTextEntity.moveToEntityCenter(start, mTextEntity.getWidth(), mTextEntity.getHeight());
            }
            // pair.second becomes the layer's part list, and the whole pair feeds the part
            // adapter.
            Pair pair = mTextEntity.getPartBitmaps();
            mTextEntity.getLayer().setListPartTextBitmap((List) pair.second);
            bitmapPairs = pair;
        } else {
            // Parts already exist. The first value comes fresh from getPartBitmaps, but the stored
            // list is kept as second, so earlier select flags are shown again.
            Pair pair = mTextEntity.getPartBitmaps();
            bitmapPairs = new Pair<>((List) pair.first, mTextEntity.getLayer().getListPartTextBitmap());
        }

        RecyclerView rvPartText = view.findViewById(R.id.rv_part_bitmap);
        rvPartText.setHasFixedSize(true);
        rvPartText.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvPartText.setItemViewCacheSize(30);

        rvPartText.setDrawingCacheEnabled(true);
        rvPartText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        PartBitmapAdabters partBitmapAdabters = new PartBitmapAdabters(bitmapPairs, iPartTextBmp);
        rvPartText.setItemAnimator(null);

        rvPartText.setAdapter(partBitmapAdabters);

        view.findViewById(R.id.add_color_solid).setOnClickListener(onClickListener);
        view.findViewById(R.id.picker_color_solid).setOnClickListener(onPickerColorListener);

        return view;
    }


    /**
     * pos indexes the layer's stored part list. The flag is set there before updateColorTachkil,
     * so the callback sees the new selection. Nothing happens once the entity or callback has been
     * cleared.
     */
    private PartBitmapAdabters.IPartTextBmp iPartTextBmp = new PartBitmapAdabters.IPartTextBmp() {
        @Override
        public void add(boolean select, int pos) {
            if (mTextEntity != null) {
                if (mITextCallback != null) {
                    mTextEntity.getLayer().getListPartTextBitmap().get(pos).setSelect(select);
                    mITextCallback.updateColorTachkil(mTextEntity);
                }
            }
        }
    };



    /**
     * Writes the layer's tachkil color and notifies the callback. There is no unchanged-color
     * check here, so every tap triggers an update.
     */
    private void updateColor(Integer color) {
        if (mITextCallback != null) {
            if (mTextEntity != null) {
                mTextEntity.getLayer().setColorTachkil(color);
                mITextCallback.updateColorTachkil(mTextEntity);
            }
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isDialogShow) {
                isDialogShow = true;
                // Uses the fragment's own getResources(), which requires the fragment to be
                // attached.
                ColorPicker.showSolid(getResources(), getActivity(), iPickColor, currentColor, false);
            }
        }
    };

    /**
     * Releases listeners, callback, entity, color strip and binding, and clears instance so the
     * next getInstance builds a new fragment. The layer's part list stays on the entity for the
     * next visit.
     */
    @Override
    public void onDestroyView() {
        iPartTextBmp = null;
        onClickListener = null;
        onPickerColorListener = null;
        iPickColor = null;
        mITextCallback = null;
        mTextEntity = null;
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

        if (mFragmentTachkilColorBinding != null) {
            if (view != null) {
                mFragmentTachkilColorBinding.getRoot().removeView(view);
                view = null;
            }
            mFragmentTachkilColorBinding = null;
        }

        instance = null;
        super.onDestroyView();
    }
}
