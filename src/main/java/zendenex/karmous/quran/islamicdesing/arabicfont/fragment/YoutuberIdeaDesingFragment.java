/*
 * Lists design ideas in a vertical RecyclerView. Each entry pairs a string with a drawable, and
 * the adapter calls back to open the chosen video. The adapter is built in a post on the root view
 * and is given two sizes that Utils computes from the activity with the factors 0.95 and 0.5.
 * getInstance keeps one instance statically until onDestroyView. That method also detaches the
 * adapter and clears Glide's memory cache.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class YoutuberIdeaDesingFragment extends Fragment {
    private FragmentShapesStickerSvgBinding mImageBadgesBinding;
    private RecyclerView recyclerView;
    private View view;

    static YoutuberIdeaDesingFragment instance;

    public static synchronized YoutuberIdeaDesingFragment getInstance() {
        if (instance == null) {
            instance = new YoutuberIdeaDesingFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageBadgesBinding = FragmentShapesStickerSvgBinding.inflate(inflater, container, false);
        view = mImageBadgesBinding.getRoot();

        recyclerView = view.findViewById(R.id.rv_images);

        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        // Up to 20 off-screen item views are cached, and item animations are turned off.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Posting defers building the adapter to a later pass of the UI thread's queue. The null
        // check skips it when onDestroyView has already run and cleared view.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) return;

                IdeaDesignAdabters adabters = new IdeaDesignAdabters(iIdeaDesingCallback,
                        getIdeaList(), Utils.getByWidthScreen(getActivity(), 0.95f),
                        Utils.getDimensionByHeightScreen(getActivity(), 0.5f), "");
                recyclerView.setAdapter(adabters);
            }
        });
        return view;
    }

    /**
     * Builds a new fixed two-entry list on each call.
     */
    private List<IdeaDesingItem> getIdeaList() {
        List<IdeaDesingItem> ideaDesingItems = new ArrayList<>();
        ideaDesingItems.add(new IdeaDesingItem("o52bIzzHKSc", R.drawable.saudi));
        ideaDesingItems.add(new IdeaDesingItem("IAsR2rDr4n8", R.drawable.hilal));
        return ideaDesingItems;
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the vnd.youtube
     * scheme. In that case the same id is opened as a web link instead.
     */
    private IdeaDesignAdabters.IIdeaDesingCallback iIdeaDesingCallback = new IdeaDesignAdabters.IIdeaDesingCallback() {
        @Override
        public void toYoutube(String url) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + url));
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/" + url));
            try {
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(webIntent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Detaching the adapter releases its item views. Clearing the static instance makes
        // getInstance build a new fragment next time. The context used for Glide is still attached
        // at this point in the lifecycle.
        iIdeaDesingCallback = null;
        if(recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (mImageBadgesBinding != null) {
            mImageBadgesBinding.getRoot().removeAllViews();
            mImageBadgesBinding = null;
        }
        instance = null;
        view = null;
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }

}
