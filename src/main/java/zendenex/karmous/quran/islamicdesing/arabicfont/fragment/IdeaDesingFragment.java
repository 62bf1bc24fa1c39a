/*
 * Shows a vertical list of design-idea thumbnails, each paired with a video id, and opens the
 * chosen video. onCreateView sets up the RecyclerView and posts the adapter creation so it runs
 * after layout, passing sizes that Utils derives from the screen. The adapter reports taps through
 * iIdeaDesingCallback, whose toYoutube tries the YouTube app first and falls back to a web link.
 * onDestroyView detaches the adapter, drops the binding and the shared instance, and clears
 * Glide's memory cache.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IdeaDesignAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentShapesStickerSvgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IdeaDesingItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IdeaDesingFragment extends Fragment {

    /**
     * Shared instance that getInstance returns until onDestroyView clears it.
     */
    static IdeaDesingFragment instance;

    public static synchronized IdeaDesingFragment getInstance() {
        if (instance == null) {
            instance = new IdeaDesingFragment();
        }
        return instance;
    }

    private FragmentShapesStickerSvgBinding mImageBadgesBinding;
    private View view;
    private RecyclerView recyclerView;

    public IdeaDesingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mImageBadgesBinding = FragmentShapesStickerSvgBinding.inflate(inflater, container, false);
        view = mImageBadgesBinding.getRoot();
        // onDestroyView nulls this field, so it is restored here; otherwise a rebuilt view would
        // hand the adapter a null callback.
        iIdeaDesingCallback = ideaDesingCallback;
        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 scrolled-off rows bound so scrolling back does not rebind their
        // thumbnails; with the item animator null, item changes are not animated.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the current layout pass. The null check skips the work when onDestroyView has
        // already cleared the view field before the runnable ran.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                // Item sizes come from Utils using fractions 0.95 of the screen width and 0.5 of
                // the screen height.
                IdeaDesignAdabters ideaDesignAdabters = new IdeaDesignAdabters(iIdeaDesingCallback, getIdeaList()
                        , Utils.getByWidthScreen(getActivity(), 0.95f)
                        , Utils.getDimensionByHeightScreen(getActivity(), 0.5f), "null");
                recyclerView.setAdapter(ideaDesignAdabters);
            }
        });
        return view;
    }

    /**
     * Builds a new list on every call. Each entry pairs the video id that toYoutube later receives
     * with a thumbnail drawable, and list order is the order the adapter is given.
     */
    private List<IdeaDesingItem> getIdeaList() {
        final List<IdeaDesingItem> ideaDesingItems = new ArrayList<>();
        ideaDesingItems.add(new IdeaDesingItem("jdMr-eA5k3U", R.drawable.pro_idea_mask));
        ideaDesingItems.add(new IdeaDesingItem("ayiYQBV1_cM", R.drawable.pro_idea_cart));
        ideaDesingItems.add(new IdeaDesingItem("nCwI1_z902s", R.drawable.pro_idea_2));
        ideaDesingItems.add(new IdeaDesingItem("cUx_AFtu1ms", R.drawable.pro_idea_1));
        ideaDesingItems.add(new IdeaDesingItem("Lz-2BUaMUbs", R.drawable.pro_idea_3));
        ideaDesingItems.add(new IdeaDesingItem("Br5Q-NVZF3g", R.drawable.pro_idea_4));
        ideaDesingItems.add(new IdeaDesingItem("XkIlqWKdUbI", R.drawable.pro_idea_5));
        ideaDesingItems.add(new IdeaDesingItem("mRTHOk2lHnE", R.drawable.pro_idea_6));
        ideaDesingItems.add(new IdeaDesingItem("bTBEYbi8m_g", R.drawable.pro_idea_7));
        ideaDesingItems.add(new IdeaDesingItem("C5oRDmMEaG4", R.drawable.idea_desing_thu_ytb));
        ideaDesingItems.add(new IdeaDesingItem("aC-ncxIbbBU", R.drawable.idea_desing_1));
        ideaDesingItems.add(new IdeaDesingItem("VvKx_aj6W3A", R.drawable.idea_desing_2));
        ideaDesingItems.add(new IdeaDesingItem("d8vY0HT1yKA", R.drawable.idea_desing_3));
        ideaDesingItems.add(new IdeaDesingItem("KSOQCYCA--Q", R.drawable.idea_desing_4));
        ideaDesingItems.add(new IdeaDesingItem("LYa7Yt5_4hU", R.drawable.idea_desing_5));
        ideaDesingItems.add(new IdeaDesingItem("QCHy2soiKkM", R.drawable.idea_desing_18));
        ideaDesingItems.add(new IdeaDesingItem("f0B1YWuIhfc", R.drawable.idea_desing_19));
        ideaDesingItems.add(new IdeaDesingItem("1YU-KdGjvcs", R.drawable.idea_desing_6));
        ideaDesingItems.add(new IdeaDesingItem("g6clVtl0U2g", R.drawable.idea_desing_7));
        ideaDesingItems.add(new IdeaDesingItem("FA54U93qaug", R.drawable.idea_desing_8));
        ideaDesingItems.add(new IdeaDesingItem("5CZeoIgPX_E", R.drawable.idea_desing_9));
        ideaDesingItems.add(new IdeaDesingItem("NZWztgD2kVY", R.drawable.idea_desing_10));
        ideaDesingItems.add(new IdeaDesingItem("NJG2R07TSs0", R.drawable.idea_desing_11));
        ideaDesingItems.add(new IdeaDesingItem("_ZCsQjGOl3k", R.drawable.idea_desing_12));
        ideaDesingItems.add(new IdeaDesingItem("_t7qda2MtwI", R.drawable.idea_desing_13));
        ideaDesingItems.add(new IdeaDesingItem("FGrMfcpWrYA", R.drawable.idea_desing_14));
        ideaDesingItems.add(new IdeaDesingItem("QHFGB68w6aE", R.drawable.idea_desing_15));
        ideaDesingItems.add(new IdeaDesingItem("HlWzNhhTNWQ", R.drawable.idea_desing_16));
        ideaDesingItems.add(new IdeaDesingItem("ociC_739kWI", R.drawable.idea_desing_17));
        return ideaDesingItems;
    }

    /**
     * startActivity throws ActivityNotFoundException when no app handles the vnd.youtube scheme;
     * only in that case is the youtu.be web intent started, and that second call has no catch.
     */
    private final IdeaDesignAdabters.IIdeaDesingCallback ideaDesingCallback = new IdeaDesignAdabters.IIdeaDesingCallback() {
        @Override
        public void toYoutube(String id) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/" + id));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // no YouTube app installed, fall back to the browser
                startActivity(webIntent);
            }
        }
    };

    /**
     * The field actually handed to the adapter; onCreateView refills it from ideaDesingCallback
     * after onDestroyView has nulled it.
     */
    private IdeaDesignAdabters.IIdeaDesingCallback iIdeaDesingCallback = ideaDesingCallback;


    @Override
    public void onDestroyView() {
        iIdeaDesingCallback = null;
        if (recyclerView != null) {
            // Detaching the adapter before dropping the RecyclerView releases the rows it holds,
            // and clearMemory below frees Glide's in-memory images of the thumbnails.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (mImageBadgesBinding != null) {
            mImageBadgesBinding.getRoot().removeAllViews();
            mImageBadgesBinding = null;
        }
        // A later getInstance then creates a new fragment.
        instance = null;
        view = null;
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }
}
