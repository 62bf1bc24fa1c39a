/*
 * Reuses the whole IslamNestRvFragment screen with one row, the border 2 catalogue under the
 * shapes title, opened at the top. It keeps its own cached instance, which is created and cleared
 * the same way as the parent's.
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
 * Shapes panel of the studio: the ornament glyph set (border 2 catalogue) as one row.
 */
public class ShapesNestRvFragment extends IslamNestRvFragment {
    /**
     * Hides the parent's field, so the getInstance methods of this class and of
     * IslamNestRvFragment cache separate fragments.
     */
    public static ShapesNestRvFragment instance;

    public static synchronized ShapesNestRvFragment getInstance(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        if (instance == null) {
            instance = new ShapesNestRvFragment(callback, fontProvider, res, outerCallback);
        }
        return instance;
    }

    public ShapesNestRvFragment(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        super(callback, fontProvider, res, outerCallback);
    }

    public ShapesNestRvFragment() {
    }

    @Override
    protected List<ModelOuterIslam> getRows() {
        List<ModelOuterIslam> rows = new ArrayList<>();
        // This single row still passes the parent's MAX_ROW filter, so the panel is empty if the
        // catalogue has fewer than 10 items.
        rows.add(row(R.string.shapes, Common.getBorder2()));
        return rows;
    }

    @Override
    protected int getStartPosition() {
        // No saved position, and 0 means no scroll.
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Clears this class's cache first; super then handles the parent's own field and the
        // adapter.
        if (instance == this) instance = null;
        super.onDestroyView();
    }
}
