/*
 * Edits the tachkil color of one text entity's layer. A checkbox turns the color on or off. When
 * it is on, a horizontal row of preset swatches and a custom-color button set the color. Each
 * color change goes to the layer through setColorTachkil, then updateEntity redraws the entity and
 * ITextCallback.onUpdate is told with COLOR_TEXT. One shared fragment lives in the static
 * instance: getInstance creates it, switchEntity points it at another entity and resyncs the
 * checkbox and selection, and onDestroyView releases it. The swatch row is built lazily by
 * loadColor, once the option is on.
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
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentTachkilColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.Arrays;
import java.util.List;

public class TachkilColorFragment extends Fragment {
    /**
     * Shared by getInstance and cleared in onDestroyView, so the next getInstance after the view
     * is destroyed builds a new fragment.
     */
    public static TachkilColorFragment instance;
    private Resources resources;
    private TextFragment.ITextCallback mITextCallback;
    private TextEntity mTextEntity;
    private RecyclerView recyclerView;
    private View view;
    private LinearLayout layoutColor;
    private List<String> listColor;
    private ColorAdabters colorAdabters;
    private FragmentTachkilColorBinding mFragmentTachkilColorBinding;
    private CheckBox checkBox;
    /**
     * Keeps repeated taps from opening more than one custom color dialog. It is set before
     * showSolid and cleared by both onPickColor and onCancel.
     */
    boolean isDialogShow;
    /**
     * Called by the adapter when a preset swatch is tapped. It parses the hex string into the
     * layer color, then scrolls the row so the chosen swatch is in view.
     */
    private final ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {
            TachkilColorFragment.this.updateColor(Color.parseColor(color));
            TachkilColorFragment.this.scrollToSelectedPosition();
        }
    };
    /**
     * User toggles pass notify=true, so the layer is updated and the editor is told. switchEntity
     * detaches this listener while it sets the box from code.
     */
    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TachkilColorFragment.this.updateLayout(true, isChecked);
        }
    };
    /**
     * Hands the pick over to the callback with PickerColorType.TACHKIL. The color chosen there is
     * not applied here, and updatePickerColor only syncs currentColor and the adapter selection.
     */
    private View.OnClickListener onPickerColorListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mITextCallback != null && mTextEntity != null) {
                mITextCallback.onPickerColor(mTextEntity, PickerColorType.TACHKIL);
            }
        }
    };
    /**
     * Receives the result of the solid color dialog. It applies the color to the layer, keeps it
     * as currentColor so the dialog reopens on it, and moves the adapter selection to it.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String colorStr) {
            TachkilColorFragment.this.updateColor(Color.parseColor(colorStr));
            isDialogShow = false;
            currentColor = colorStr;
            if (colorAdabters != null) {
                colorAdabters.resetColor(colorStr);
            }
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!isDialogShow) {
                isDialogShow = true;
                ColorPicker.showSolid(resources, getActivity(), iPickColor, currentColor, false);
            }
        }
    };
    /**
     * Hex string that the custom dialog opens with and the adapter highlights. switchEntity resets
     * it from the layer, or to "#ff6a00" when the layer has no tachkil color.
     */
    private String currentColor = "#ffffff";

    public TachkilColorFragment() {
    }

    /**
     * Keeps the resources, callback and entity directly. A fragment built with the empty
     * constructor has none of them, and onCreateView then returns the bare layout without wiring
     * anything.
     */
    public TachkilColorFragment(Resources resources, TextFragment.ITextCallback mITextCallback, TextEntity mTextEntity) {
        this.resources = resources;
        this.mITextCallback = mITextCallback;
        this.mTextEntity = mTextEntity;
    }

    private void scrollToSelectedPosition() {
        // The offset is half the list width less 50 px, so with a 1080 px wide list the selected
        // swatch starts 490 px from the left edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(this.colorAdabters.getSelected(), (this.recyclerView.getWidth() / 2) - 50);
        }
    }

    /**
     * The arguments are used only on the first call. Later calls return the existing fragment
     * unchanged, so a different entity must be passed through switchEntity.
     */
    public static synchronized TachkilColorFragment getInstance(Resources resources,
                                                                TextFragment.ITextCallback mITextCallback, TextEntity mTextEntity) {
        TachkilColorFragment tachkilColorFragment;
        synchronized (TachkilColorFragment.class) {
            if (instance == null) {
                instance = new TachkilColorFragment(resources, mITextCallback, mTextEntity);
            }
            tachkilColorFragment = instance;
        }
        return tachkilColorFragment;
    }

    /**
     * Points the shared panel at another entity. The color is read from the layer, converted with
     * Utils.getHexColor and pushed to the adapter. The checkbox and color row are resynced only
     * once the view exists.
     */
    public void switchEntity(TextEntity textEntity) {
        this.mTextEntity = textEntity;
        if (this.mTextEntity.getLayer().getColorTachkil() != null) {
            this.currentColor = Utils.getHexColor(this.mTextEntity.getLayer().getColorTachkil());
        } else {
            this.currentColor = "#ff6a00";
        }
        if (this.colorAdabters != null) {
            this.colorAdabters.resetColor(this.currentColor);
        }
        if (this.checkBox != null && this.view != null) {
            boolean hasColorTachkil = this.mTextEntity.getLayer().getColorTachkil() != null;
            // If the listener stayed attached, setChecked would run updateLayout with notify=true.
            // That would overwrite the new entity's color with red and send an update.
            this.checkBox.setOnCheckedChangeListener(null);
            this.checkBox.setChecked(hasColorTachkil);
            this.checkBox.setOnCheckedChangeListener(changeListenerOutline);
            this.layoutColor.setVisibility(hasColorTachkil ? View.VISIBLE : View.GONE);
            // The color row is built on demand, so an entity that has a color and arrives before
            // the row was ever loaded triggers loadColor here.
            if (hasColorTachkil && this.recyclerView == null) {
                loadColor(this.view);
            }
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentTachkilColorBinding = FragmentTachkilColorBinding.inflate(inflater, container, false);
        this.view = mFragmentTachkilColorBinding.getRoot();
        if (resources == null || mTextEntity == null) {
            return view;
        }
        checkBox = view.findViewById(R.id.checkbox);
        layoutColor = view.findViewById(R.id.layout_color_tachkil);
        // The checkbox state mirrors whether the layer carries a tachkil color at all.
        boolean hasColorTachkil = mTextEntity.getLayer().getColorTachkil() != null;
        checkBox.setChecked(hasColorTachkil);
        checkBox.setText(resources.getString(R.string.tachkil));
        checkBox.setTypeface(Common.getFontApp(getContext(), resources));
        // notify is false, so opening the panel keeps the layer's color and neither redraws the
        // entity nor calls back.
        updateLayout(false, hasColorTachkil);
        checkBox.setOnCheckedChangeListener(changeListenerOutline);
        if (hasColorTachkil) loadColor(view);
        return view;
    }

    /**
     * Wires the color buttons and fills the color list once the view is laid out.
     *
     * @param view
     */
    private void loadColor(View view) {
        // Posted to the view's queue so the lookups and list setup run after the current layout
        // pass. recyclerView and colorAdabters stay null until this Runnable has run, and the null
        // checks elsewhere rely on that.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.add_color_solid).setOnClickListener(onClickListener);
                view.findViewById(R.id.picker_color_solid).setOnClickListener(onPickerColorListener);
                TachkilColorFragment.this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_color);
                TachkilColorFragment.this.recyclerView.setHasFixedSize(true);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives a single scrolling
                // row of swatches.
                TachkilColorFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(TachkilColorFragment.this.getContext(), 0, false));
                TachkilColorFragment.this.recyclerView.setItemViewCacheSize(30);
                TachkilColorFragment.this.recyclerView.setDrawingCacheEnabled(true);
                TachkilColorFragment.this.recyclerView.setDrawingCacheQuality(1048576);
                listColor = Common.getListColor();
                // The adapter receives iColorSolid, which is the only path by which a swatch tap
                // reaches the layer.
                TachkilColorFragment.this.colorAdabters = new ColorAdabters(TachkilColorFragment.this.listColor, TachkilColorFragment.this.iColorSolid);
                TachkilColorFragment.this.recyclerView.setItemAnimator(null);
                TachkilColorFragment.this.recyclerView.setAdapter(TachkilColorFragment.this.colorAdabters);
            }
        });
    }

    /**
     * Applies the checkbox state. When on, it makes sure the list exists, shows the row and, if
     * notify is set, sets red. When off, it always clears the layer color and hides the row. With
     * notify, the entity is redrawn and the callback is told. Any exception, such as one from a
     * null callback, is printed and swallowed after the layer has already changed.
     */
    private void updateLayout(boolean notify, boolean isCkeck) {
        try {
            if (isCkeck) {
                if (recyclerView == null) {
                    loadColor(mFragmentTachkilColorBinding.getRoot());
                }
                // Turning the option on starts from red, replacing any earlier tachkil color on
                // the layer.
                if (notify) mTextEntity.getLayer().setColorTachkil(Color.RED);
                layoutColor.setVisibility(View.VISIBLE);
            } else {
                mTextEntity.getLayer().setColorTachkil(null);
                layoutColor.setVisibility(View.GONE);
            }
            if (notify) {
                mTextEntity.updateEntity();
                mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only syncs the remembered color and the adapter highlight; the layer color is left as it is.
     */
    public void updatePickerColor(String stringColor) {
        currentColor = stringColor;
        if (colorAdabters != null) colorAdabters.resetColor(stringColor);
    }

    public static final List<String> arabicV = Arrays.asList("\u0618", "\u0619", "\u061a", "\u0610",
            "\u0610\u0611", "\u0612", "\u0613", "\u0614", "\u0615", "\u0616", "\u0617", "\u0617", "\ufe70\ufe70",
            "\ufe72", "\ufe74", "\ufe78", "\ufe7c", "\ufe7e", "\u064d", "\u064b", "\u064f", "\u0650", "\u064e",
            "\u0651", "\u0653", "\u0654", "\u0652", "\u0650", "\u0651\u064e", "\u064e", "\u064e\u0652", "\u064e",
            "\u064b", "\u064c", "\u064e", "\u064f", "\u064d", "\u064e", "\u0652", "\u0650", "\u064f", "\u0651",
            "\u064b");

    private void testTachkil() {
        List<MSpannable> list = mTextEntity.getLayer().getmSpannable();
        for (int i = 0; i < mTextEntity.getLayer().getText().length(); i++) {
            if (arabicV.contains(mTextEntity.getLayer().getFinalText().substring(i, i + 1))) {
                MSpannable mSpannable = new MSpannable(i, i + 1);
                mSpannable.setColor(Color.RED);
                list.add(mSpannable);
            }
        }
        MSpannable mSpannable2 =
                new MSpannable(0, mTextEntity.getLayer().getText().length());
        mSpannable2.setFont(mTextEntity.getLayer().getFont().getTypeface(),
                mTextEntity.getLayer().getFont().getLangFont());
        list.add(mSpannable2);

    }

    /**
     * Acts only while both the callback and the entity are set, so once onDestroyView has nulled
     * them, adapter or dialog callbacks do nothing.
     */
    private void updateColor(Integer colorTachkil) {
        if (mITextCallback != null && mTextEntity != null) {
            mTextEntity.getLayer().setColorTachkil(colorTachkil);
            mTextEntity.updateEntity();
            mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);
        }
    }

    private void updateSize(float size) {
        if (mITextCallback != null && mTextEntity != null) {
            float mSize = size / mTextEntity.getLayer().getFont().getSize();
            List<MSpannable> list = mTextEntity.getLayer().getmSpannable();
            int mColorBg;
            MSpannable mSpannableBg = null;
            if (list.size() > 0) {
                if (list.get(0).getColorBg() != -3) {
                    mSpannableBg = list.get(0);
                }
                if (list.size() > 1)
                    mColorBg = list.get(1).getColor();
                else mColorBg = -3;
                list.clear();
                mTextEntity.getLayer().getmSpannable().clear();
                if (mSpannableBg != null) list.add(mSpannableBg);

            } else mColorBg = -3;

            for (int i = 0; i < mTextEntity.getLayer().getFinalText().length(); i++) {
                if (arabicV.contains(mTextEntity.getLayer().getFinalText().substring(i, i + 1))) {
                    MSpannable mSpannable = new MSpannable(i, i + 1);
                    mSpannable.setColor(mColorBg);
                    mSpannable.setSize(mSize);
                    list.add(mSpannable);
                }
            }
            mTextEntity.updateEntity();
            mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);


        }
    }

    /**
     * Drops the listeners, callback, entity, list and adapter so that none of them keeps the
     * entity or editor alive. It then clears instance so getInstance creates a new fragment next
     * time.
     */
    public void onDestroyView() {
        onClickListener = null;
        onPickerColorListener = null;
        iPickColor = null;
        mITextCallback = null;
        mTextEntity = null;
        changeListenerOutline = null;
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
