/*
 * Shows the editor's layer entities as a reorderable list: from a stack of entity and action pairs
 * it keeps the visible entities added with the ADD action, excluding color picker entities, and
 * passes them to a LayerListAdapter. Setup runs in a posted task because the thumbnail size is
 * derived from the list's laid-out width and is cached in local storage after the first
 * calculation. Drags started by the adapter go through onStartDragListener to an ItemTouchHelper
 * whose callback wraps the same adapter. update rebuilds the list from a fresh set of pairs, and
 * the static instance is the shared copy until onDestroyView clears it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.LayerListAdapter;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentLayerBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.helper.OnStartDragListener;
import zendenex.karmous.quran.islamicdesing.arabicfont.helper.SimpleItemTouchHelperCallback;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragmentLayerList extends Fragment {


    public static FragmentLayerList instance;
    /**
     * The binding's root is this RecyclerView itself.
     */
    private RecyclerView view;
    private ILayerCallback callback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * History of entity actions, read from index 0 (bottom of the stack) upward, so list order
     * follows the order in which pairs were pushed.
     */
    private Stack<Pair<MotionEntity, EntityAction>> mMotionEntityList;
    private FragmentLayerBinding fragmentLayerBinding;
    /**
     * Relies on mItemTouchHelper, which is only created in the posted setup task, so drags work
     * only after that task has run.
     */
    private OnStartDragListener onStartDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    };
    private LayerListAdapter adapter;
    private Resources resources;

    public static synchronized FragmentLayerList getInstance(Resources resources, Stack<Pair<MotionEntity, EntityAction>> mMotionEntityList, ILayerCallback callback) {

        // Arguments are used only when no instance exists; later calls return the same object and
        // ignore them.
        if (instance == null)
            instance = new FragmentLayerList(resources, mMotionEntityList, callback);
        return instance;
    }

    public FragmentLayerList(Resources resources, Stack<Pair<MotionEntity, EntityAction>> mMotionEntityList, ILayerCallback callback) {
        this.mMotionEntityList = mMotionEntityList;
        this.callback = callback;
        this.resources = resources;
    }
    public FragmentLayerList() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentLayerBinding = FragmentLayerBinding.inflate(inflater, container, false);
        view = fragmentLayerBinding.getRoot();

        // Without resources or a history, as with the no-argument constructor, the empty list view
        // is returned and no adapter is ever built.
        if (resources == null || mMotionEntityList == null) {
            return view;
        }
        // Posting delays setup until the view is attached and laid out, so getWidth gives the real
        // width instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int bitMapSize = LocalPersistence.getSizeBitmapLayer(getContext());
                // A stored size of 0 means none has been saved yet. The size is the list width
                // times Utils.getByDp for 0.1, cut to an int; for example, if getByDp returned
                // 0.3, a 1000-pixel list would store 300.
                if (bitMapSize == 0) {
                    bitMapSize = (int) (view.getWidth() * Utils.getByDp(getContext(), 0.1f));
                    LocalPersistence.saveSizeBitmapLayer(getContext(), bitMapSize);
                }

                List<MotionEntity> motionEntityList = getEntity();

                adapter = new LayerListAdapter(resources, bitMapSize, motionEntityList, onStartDragListener, callback);

                view.setHasFixedSize(true);
                view.setAdapter(adapter);
                view.setItemAnimator(null);
                view.setLayoutManager(new LinearLayoutManager(getActivity()));
                // This local variable hides the callback field; the field was already passed to
                // the adapter above.
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(view);
            }
        });

        return view;

    }


    /**
     * Keeps an entity only when it is visible, its paired action is ADD, and it is not a
     * PickerColorEntity; the stack's order is kept.
     */
    private List<MotionEntity> getEntity() {
        List<MotionEntity> motionEntityList = new ArrayList<>();
        Pair<MotionEntity, EntityAction> mMotionEntityPair;
        for (int i = 0; i < mMotionEntityList.size(); i++) {
            mMotionEntityPair = mMotionEntityList.get(i);
            if (mMotionEntityPair.first.isVisible() && mMotionEntityPair.second == EntityAction.ADD && !(mMotionEntityPair.first instanceof PickerColorEntity)) {
                motionEntityList.add(mMotionEntityPair.first);
            }
        }
        return motionEntityList;
    }

    /**
     * Applies the same filter as getEntity to the given list; before the posted setup has built
     * the adapter, the result is discarded.
     */
    public void update(List<Pair<MotionEntity, EntityAction>> mainMotionEntityList) {
        List<MotionEntity> motionEntityList = new ArrayList<>();
        Pair<MotionEntity, EntityAction> mMotionEntityPair;
        for (int i = 0; i < mainMotionEntityList.size(); i++) {
            mMotionEntityPair = mainMotionEntityList.get(i);
            if (mMotionEntityPair.first.isVisible() && mMotionEntityPair.second == EntityAction.ADD && !(mMotionEntityPair.first instanceof PickerColorEntity)) {
                motionEntityList.add(mMotionEntityPair.first);
            }
        }
        if (adapter != null) {
            adapter.update(motionEntityList);
        }
    }

    /**
     * Needs the adapter, which exists only between the posted setup and onDestroyView.
     */
    public boolean isVide() {

        return adapter.getCount() == 0;


    }


    @Override
    public void onDestroyView() {
        // Drops the drag helper and adapter and detaches the list; the static instance is cleared
        // so getInstance makes a new fragment next time.
        mItemTouchHelper = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;

        }
        if (view != null) {
            view.setAdapter(null);
        }
        if (fragmentLayerBinding != null) {
            fragmentLayerBinding.getRoot().removeAllViews();
            fragmentLayerBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The drag listener and layer callback are released only when the fragment itself is
        // destroyed, not with its view.
        onStartDragListener = null;
        callback = null;
        super.onDestroy();
    }

    /**
     * Passed to LayerListAdapter at setup; this fragment never calls these methods itself.
     */
    public interface ILayerCallback {
        void selected(MotionEntity motionEntity);

        void update();

        void onDelete(MotionEntity motionEntity);

        void swap(int i, int j);
    }
}
