/*
 * Builds the Islamic phrase browser. getRows assembles categories from Common's catalogues, and
 * onCreateView keeps only rows with at least MAX_ROW items. It hands them to IslamOuterAdabters in
 * a vertical list and scrolls to the start row from getStartPosition. Subclasses change the screen
 * by overriding getRows and getStartPosition and keeping their own static instance field. The
 * cached instance lives from getInstance until onDestroyView clears it, and onDestroyView also
 * detaches the adapter and empties Glide's memory cache.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentImgStickerSvgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of Islamic phrase categories, each a titled horizontal strip of its first items
 * with a "show all" button (outerCallback). Tapping an item adds it through the IIslamCallback.
 * ShapesNestRvFragment and TachkilNestRvFragment are the same screen with other rows.
 */
public class IslamNestRvFragment extends Fragment {
    /**
     * IslamOuterAdabters shows the first MAX_ROW items of every row, so shorter rows are left out.
     */
    private static final int MAX_ROW = 10;
    /**
     * Subclasses declare a static field of the same name that hides this one, so each class caches
     * its own fragment.
     */
    public static IslamNestRvFragment instance;
    private FragmentImgStickerSvgBinding mImageBinding;
    private RecyclerView recyclerView;
    private IslamOuterAdabters islamOuterAdabters;
    private IslamFragment.IIslamCallback callback;
    private FontProvider fontProvider;
    /**
     * Used by row() to resolve titles; protected so subclasses building rows reach it.
     */
    protected Resources resources;
    private IslamOuterAdabters.IIslamOuterCallback outerCallback;

    /**
     * Single cached instance; arguments of later calls are ignored until onDestroyView clears it.
     */
    public static synchronized IslamNestRvFragment getInstance(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        // Locks on the class object, so concurrent first calls still produce one instance.
        if (instance == null) {
            instance = new IslamNestRvFragment(callback, fontProvider, res, outerCallback);
        }
        return instance;
    }

    public IslamNestRvFragment(IslamFragment.IIslamCallback callback, FontProvider fontProvider, Resources res, IslamOuterAdabters.IIslamOuterCallback outerCallback) {
        this.callback = callback;
        this.fontProvider = fontProvider;
        this.resources = res;
        this.outerCallback = outerCallback;
    }

    /**
     * Framework constructor; with no resources or callback the view stays empty.
     */
    public IslamNestRvFragment() {
    }

    /**
     * The rows of this screen (Common's phrase catalogues under their tab labels).
     */
    protected List<ModelOuterIslam> getRows() {
        // Rows appear in the order they are added here, after the size filter in onCreateView
        // drops short ones.
        List<ModelOuterIslam> rows = new ArrayList<>();
        rows.add(row(R.string.allah, Common.allah()));
        rows.add(row(R.string.bismilah, Common.bismilah()));
        rows.add(row(R.string.islamic, Common.dheker()));
        rows.add(row(R.string.rasoul, Common.rasoul()));
        rows.add(row(R.string.friday, Common.friday()));
        rows.add(row(R.string.ramadhan, Common.ramadhan()));
        rows.add(row(R.string.aid, Common.aid()));
        rows.add(row(R.string.haj, Common.haj()));
        rows.add(row(R.string.mosques, Common.masjed()));
        rows.add(row(R.string.om, Common.om()));
        rows.add(row(R.string.akhi, Common.akhi()));
        return rows;
    }

    /**
     * Only the Islamic list restores the row last opened with "show all".
     */
    protected int getStartPosition() {
        // Reads the saved row index; onCreateView scrolls only when it is above 0 and inside the
        // filtered list.
        return LocalPersistence.getPosIslamOuter(getContext());
    }

    /**
     * Copies each catalogue entry's string and font into the inner adapter's item type and
     * resolves the title through resources. onCreateView calls getRows only after checking that
     * resources is non-null.
     */
    protected ModelOuterIslam row(int title, List<DataFontAdabters.IslamItem> data) {
        List<IslamInnerAdabters.IslamItem> items = new ArrayList<>();
        for (DataFontAdabters.IslamItem item : data) {
            items.add(new IslamInnerAdabters.IslamItem(item.getS(), item.getFont()));
        }
        return new ModelOuterIslam(resources.getString(title), items);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mImageBinding = FragmentImgStickerSvgBinding.inflate(inflater, container, false);
        View view = mImageBinding.getRoot();
        // A fragment recreated through the empty constructor has neither, so it shows the bare
        // layout.
        if (resources == null || callback == null)
            return view;
        List<ModelOuterIslam> rows = new ArrayList<>();
        for (ModelOuterIslam row : getRows()) {
            // Example: a row of 9 items is dropped and a row of 10 is kept. Positions given to the
            // adapter and compared with the start position index this filtered list, not getRows.
            if (row.getData().size() >= MAX_ROW) rows.add(row);
        }
        recyclerView = mImageBinding.rvImages;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to 20 off-screen rows bound, so scrolling back does not rebuild their
        // horizontal strips.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setItemAnimator(null);
        islamOuterAdabters = new IslamOuterAdabters(fontProvider, outerCallback, getContext(), callback, rows);
        recyclerView.setAdapter(islamOuterAdabters);
        int position = getStartPosition();
        // Position 0 is already the top; a stored index past the filtered list, such as 12 with 11
        // rows, is ignored.
        if (position > 0 && position < rows.size())
            linearLayoutManager.scrollToPosition(position);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the cache only when it still points at this fragment, so a newer instance is
        // kept. In a subclass this compares the IslamNestRvFragment field, not the subclass's own.
        if (instance == this) instance = null;
        if (islamOuterAdabters != null) {
            islamOuterAdabters.clear();
            islamOuterAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        mImageBinding = null;
        // Clears Glide's in-memory cache for the whole app, not only this screen's images.
        Glide.get(requireContext()).clearMemory();
        super.onDestroyView();
    }
}
