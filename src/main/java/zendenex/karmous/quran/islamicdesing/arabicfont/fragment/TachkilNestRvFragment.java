/*
 * Reuses the whole IslamNestRvFragment screen with one row, the tachkil catalogue under its title,
 * opened at the top. It keeps its own cached instance, created and cleared the same way as the
 * parent's.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Tachkil panel of the studio: the tashkil marks catalogue as one row.
 */
public class TachkilNestRvFragment extends IslamNestRvFragment {
    /**
     * Hides the parent's field, so this class and IslamNestRvFragment cache separate fragments.
     */
    public static TachkilNestRvFragment instance;

    public static synchronized TachkilNestRvFragment getInstance(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        if (instance == null) {
            instance = new TachkilNestRvFragment(callback, fontProvider, res, outerCallback);
        }
        return instance;
    }

    public TachkilNestRvFragment(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        super(callback, fontProvider, res, outerCallback);
    }

    public TachkilNestRvFragment() {
    }

    @Override
    protected List<ModelOuterIslam> getRows() {
        List<ModelOuterIslam> rows = new ArrayList<>();
        // This single row still passes the parent's MAX_ROW filter, so the panel is empty if the
        // catalogue has fewer than 10 items.
        rows.add(row(R.string.tachkil, Common.tachkil()));
        return rows;
    }

    @Override
    protected int getStartPosition() {
        // No saved position, and 0 means no scroll.
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Clears this class's cache first; super then handles the parent's field and the adapter.
        if (instance == this) instance = null;
        super.onDestroyView();
    }
}
