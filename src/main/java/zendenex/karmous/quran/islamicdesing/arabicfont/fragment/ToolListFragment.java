/*
 * Shows a bottom sheet with a four-column grid of tool items. ToolListAdabter renders the list
 * given at construction and passes taps to the IToolListener it receives. update pushes a new item
 * list into the live adapter. When the sheet detaches without the adapter reporting a selection,
 * the listener's onCancel is called. The listener, binding and shared instance are then released,
 * so getInstance builds a new sheet next time.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ToolListAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentToolListBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;

import java.util.List;

public class ToolListFragment extends BottomSheetDialogFragment {

    public static final String TAG = "ToolListFragment";

    private List<ItemList> listList;
    private ToolListAdabter.IToolListener iToolListener;
    private FragmentToolListBinding binding;

    public static ToolListFragment instance;
    private ToolListAdabter toolListAdabter;

    /**
     * A sheet is built only when none is held. While one exists, the list and listener of later
     * calls are ignored.
     */
    public static synchronized ToolListFragment getInstance(List<ItemList> listList,ToolListAdabter.IToolListener iToolListener){
        if(instance ==null){
            instance = new ToolListFragment(listList,iToolListener);
        }
        return instance;
    }

    public ToolListFragment(List<ItemList> listList, ToolListAdabter.IToolListener iToolListener){
        this.iToolListener = iToolListener;
        this.listList = listList;
    }

    /**
     * Before onCreateView the adapter is null and the new list is dropped; it is not stored in
     * listList either.
     */
    public void update(List<ItemList> motionEntityList){
        if(toolListAdabter!=null){
            toolListAdabter.update(motionEntityList);
        }
    }
    public ToolListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentToolListBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        // The list's own size does not change with its contents, item animations are off, and up
        // to 20 offscreen item views are cached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        toolListAdabter = new ToolListAdabter(listList, iToolListener);
        recyclerView.setAdapter(toolListAdabter);
        return view;
    }

    @Override
    public void onDetach() {
        // When isSelect is false the sheet is closing with no tool picked, so the host is told
        // through onCancel; a pick suppresses this.
        if(toolListAdabter!=null && !toolListAdabter.isSelect()){
            if(iToolListener!=null){
                iToolListener.onCancel();
            }
        }
        if(binding!=null){
            binding.getRoot().removeAllViews();
            binding = null;
        }
        iToolListener = null;
        // Clearing the instance on detach means the next getInstance call builds a new sheet with
        // the caller's current list and listener.
        instance = null;
        super.onDetach();
    }
}
