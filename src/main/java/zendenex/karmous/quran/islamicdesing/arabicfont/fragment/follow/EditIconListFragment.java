/*
 * Shows a follow entity's follow models in a vertical list whose adapter edits them through a
 * callback. Delete removes a model by position and add appends one; each of these calls
 * updateEntity() on the entity and then update() on the IEditFollow host. Edit forwards the entity
 * and position to the host. The adapter is built on whatever getFollowModel() returns, and a
 * single instance is cached statically until its view is destroyed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ListTypeFollowAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditIconListBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

public class EditIconListFragment extends Fragment {
    public static EditIconListFragment instance;

    /**
     * Returns the cached fragment when one exists and then ignores both arguments; the host and
     * entity given here only reach a newly created instance.
     */
    public static synchronized EditIconListFragment getInstance(EditFollowFragment.IEditFollow iAddIcon, FollowEntity followEntity) {
        if (instance == null) {
            instance = new EditIconListFragment(iAddIcon, followEntity);
        }
        return instance;
    }

    private FragmentEditIconListBinding fragmentEditIconListBinding;
    private RecyclerView recyclerView;
    private ListTypeFollowAdabters typeFollowAdabters;
    private EditFollowFragment.IEditFollow iEditFollow;
    private FollowEntity followEntity;

    public EditIconListFragment() {
    }

    private ListTypeFollowAdabters.IListFollowFollowCallback iListFollowFollowCallback = new ListTypeFollowAdabters.IListFollowFollowCallback() {
        @Override
        public void delete(int position) {
            if (iEditFollow != null && followEntity != null) {
                // Removes by adapter position, which lines up with the layer list the adapter was
                // built from.
                followEntity.getLayer().getFollowModel().remove(position);
                followEntity.updateEntity();
                iEditFollow.update();
            }
        }

        @Override
        public void add(FollowModel followModel) {
            // Appends the model supplied by the adapter to the end of the layer list.
            followEntity.getLayer().getFollowModel().add(followModel);
            followEntity.updateEntity();
            iEditFollow.update();
        }

        @Override
        public void edit(int position) {
            if (iEditFollow != null && followEntity != null) {
                // Editing happens in the host, which receives the entity and the item position.
                iEditFollow.onEditItem(followEntity,position);
            }
        }
    };

    public EditIconListFragment(EditFollowFragment.IEditFollow iAddFollow, FollowEntity followEntity) {
        this.iEditFollow = iAddFollow;
        this.followEntity = followEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentEditIconListBinding = FragmentEditIconListBinding.inflate(inflater, container, false);
        View root = fragmentEditIconListBinding.getRoot();
        // Without both an entity and a host, the list and add button are left unset and only the
        // inflated root is returned.
        if (followEntity != null && iEditFollow != null) {
            recyclerView = root.findViewById(R.id.rv_list_item_follow);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManagerTitle);
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            typeFollowAdabters = new ListTypeFollowAdabters(followEntity.getFontProvider(),
                    followEntity.getLayer().getFollowModel(),
                    iListFollowFollowCallback);

            // The add button only asks the adapter to insert.
            root.findViewById(R.id.btn_add_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeFollowAdabters!=null){
                        typeFollowAdabters.insert();
                    }
                }
            });
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(typeFollowAdabters);
        }
        return root;
    }

    /**
     * Detaches the adapter and drops callbacks and views, then clears the static instance so the
     * next getInstance call creates a fresh fragment.
     */
    @Override
    public void onDestroyView() {
        iListFollowFollowCallback = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        iEditFollow = null;
        typeFollowAdabters = null;
        if (fragmentEditIconListBinding != null) {
            fragmentEditIconListBinding.getRoot().removeAllViews();
            fragmentEditIconListBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    public FollowEntity getTextEntity() {
        return followEntity;
    }

    /**
     * Replaces the entity and pushes its follow model list into the adapter. This needs
     * onCreateView to have built the adapter first.
     */
    public void update(FollowEntity followEntity) {
        this.followEntity = followEntity;
        typeFollowAdabters.update(followEntity.getLayer().getFollowModel());
    }
}
