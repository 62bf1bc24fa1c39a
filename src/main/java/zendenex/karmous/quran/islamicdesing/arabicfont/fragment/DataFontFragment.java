/*
 * Shows a horizontal list of font items through a DataFontAdabters that uses a static data list
 * and a static image callback. Because most state is static, getInstance on an existing fragment
 * only swaps the data: it pushes the list into the live adapter and scrolls back to the start.
 * onDestroyView drops the view-bound statics, and onDestroy drops data, callback and instance, so
 * the next getInstance call builds a new fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentIslamBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class DataFontFragment extends Fragment {
    static DataFontFragment instance;
    private FontProvider fontProvider;

    public interface IIslamCallback {
        void onAdd(IslamInnerAdabters.IslamItem item,boolean forcer);
    }

    /**
     * These statics are shared by every instance and outlive the view. The view teardown and
     * onDestroy set them back to null.
     */
    private static DataFontAdabters islamAdabters;
    private static ProDataFragment.IProImageCallback iProImageCallback;
    private static RecyclerView recyclerView;
    private static List<DataFontAdabters.IslamItem> data;
    private static FragmentIslamBinding fragmentIslamBinding;

    /**
     * Later calls ignore the callback and fontProvider and only replace the data.
     */
    public static synchronized DataFontFragment getInstance(ProDataFragment.IProImageCallback iProImageCallback, FontProvider fontProvider, List<DataFontAdabters.IslamItem> data) {
        if (instance == null) {
            instance = new DataFontFragment(iProImageCallback, fontProvider, data);
        } else updateData(data);
        return instance;
    }

    /**
     * Always stores the list. The adapter is refreshed only while a view exists; otherwise the
     * stored list is used by the next onCreateView.
     */
    private static void updateData(List<DataFontAdabters.IslamItem> data) {
        DataFontFragment.data = data;
        if (islamAdabters != null&&recyclerView!=null) {
            islamAdabters.update(data);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Writes the callback and data into the shared statics, so constructing a second fragment
     * overwrites the first one's values.
     */
    public DataFontFragment(ProDataFragment.IProImageCallback iProImageCallback, FontProvider fontProvider, List<DataFontAdabters.IslamItem> data) {
        DataFontFragment.iProImageCallback = iProImageCallback;
        DataFontFragment.data = data;
        this.fontProvider = fontProvider;
    }

    public DataFontFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentIslamBinding = FragmentIslamBinding.inflate(inflater, container, false);
        View view = fragmentIslamBinding.getRoot();
        // With no callback or data the list is not built and the empty layout is returned.
        if (iProImageCallback == null || data == null)
            return view;

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        // horizontal RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        islamAdabters = new DataFontAdabters(fontProvider, iProImageCallback, data, "islamic");
        recyclerView.setAdapter(islamAdabters);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter and RecyclerView statics are dropped with the view, so updateData skips the
        // refresh until onCreateView runs again.
        islamAdabters = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (fragmentIslamBinding != null){
            fragmentIslamBinding.getRoot().removeAllViews();
            fragmentIslamBinding = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing instance here, not in onDestroyView, lets getInstance reuse this fragment
        // across view recreation but not after it is destroyed.
        data = null;
        iProImageCallback = null;
        instance = null;
    }
}
