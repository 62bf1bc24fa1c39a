/*
 * Lists preset sizes from dimensionList in a horizontal DimensionAdabters and tells
 * IDimensionCallback whether custom sizing applies. With no list, it reports CUSTOM_SIZE and
 * builds no list. Otherwise it reports non-custom with the first item's resize type and preselects
 * index 0 to match. Tearing down the view clears the adapter, clears Glide's memory cache at once
 * and its disk cache on a new thread, then drops the callback and binding.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentDimensionBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;

import java.util.List;

public class DimensionFragment extends Fragment {

    private List<ItemDimension> dimensionList;
    private RecyclerView recyclerView;
    private DimensionAdabters dimensionAdabters;
    private DimensionAdabters.IDimensionCallback iDimensionCallback;
    private Resources resources;
    private FragmentDimensionBinding dimensionBinding;
    private int mCurrentPosFragment = 0;


    public DimensionFragment() {
    }

    public DimensionFragment(List<ItemDimension> dimensionList, DimensionAdabters.IDimensionCallback iDimensionCallback, Resources resources, int pos) {
        this.dimensionList = dimensionList;
        this.iDimensionCallback = iDimensionCallback;
        this.resources = resources;
        this.mCurrentPosFragment = pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimensionBinding = FragmentDimensionBinding.inflate(inflater, container, false);
        LinearLayout linearLayout = dimensionBinding.getRoot();
        // Without resources or a callback nothing is reported and the bare layout is returned.
        if (resources == null || iDimensionCallback == null)
            return linearLayout;
        // Any exception from initViews is printed and swallowed. For an empty list, get(0) throws
        // IndexOutOfBoundsException, and the fragment shows no list.
        try {
            initViews(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return linearLayout;
    }

    private void initViews(View view) {
        if (dimensionList == null) {
            iDimensionCallback.isCustomSize(true, ResizeType.CUSTOM_SIZE);
            return;
        } else {
            // Needs at least one item; the reported type is the first item's, matching the
            // selection made below.
            iDimensionCallback.isCustomSize(false, dimensionList.get(0).getResizeType());
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_dimension);
        recyclerView.setHasFixedSize(true);

        // horizontal RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);

        dimensionAdabters = new DimensionAdabters(dimensionList, iDimensionCallback, null);
        // Marks item 0 to agree with the type already reported to the callback.
        dimensionAdabters.setSelected(0);
        recyclerView.setAdapter(dimensionAdabters);
    }

    @Override
    public void onDestroyView() {

        if (dimensionAdabters != null) {
            dimensionAdabters.clear();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        Glide.get(getContext()).clearMemory();
        // The application context is captured because the thread may outlive this fragment, and
        // getContext() returns null once it is detached.
        final Context appContext = getContext().getApplicationContext();
        // disk cache must be cleared off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();

        // Cleared after the adapter teardown above, so the callback is not dropped while clear()
        // runs.
        iDimensionCallback = null;
        if (dimensionBinding != null) {
            dimensionBinding.getRoot().removeAllViews();
            dimensionBinding = null;
        }
        super.onDestroyView();

    }
}
