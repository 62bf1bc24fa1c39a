/*
 * Shows a horizontal strip of items built from a list of integers and forwards each tap to a
 * callback as either an add-image or an add-shape request. Callers get the single live fragment
 * through getInstance, which either builds it or pushes a new list and shape flag into the
 * existing one through update. The adapter, list view and shape flag are static, so update can
 * reach them without a fragment reference. onDestroyView clears them along with instance, so the
 * next getInstance builds a fresh fragment. The adapter is created only after the first layout
 * pass, because its item width depends on the view width.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.InnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentImgStickerSvgBinding;

import java.util.List;

public class ImgStickerSvgFragment extends Fragment {
    /**
     * The one fragment handed out by getInstance; onDestroyView sets it to null so the next
     * request builds a new one.
     */
    public static ImgStickerSvgFragment instance;
    private ProDataFragment.IProImageCallback mIImageCallback;
    private List<Integer> listData;
    private FragmentImgStickerSvgBinding mImageBinding;
    /**
     * Adapter, list view and shape flag are static so the static update can reach them; they
     * belong to whichever view was set up last.
     */
    private static InnerAdabters imgAdabters;
    private static RecyclerView recyclerView;
    private static boolean isShape;

    public ImgStickerSvgFragment() {
    }

    /**
     * Builds the fragment on first use; later calls keep the existing fragment and its first
     * callback, and the callback passed here is then unused, only the list and shape flag are
     * replaced.
     */
    public static synchronized ImgStickerSvgFragment getInstance(List<Integer> listData, ProDataFragment.IProImageCallback mIImageCallback, boolean isShape) {
        if (instance == null) {
            instance = new ImgStickerSvgFragment(listData, mIImageCallback, isShape);
        } else {
            update(listData, isShape);
        }
        return instance;
    }

    /**
     * Same as the three-argument form with the shape flag forced to false, so taps are reported as
     * images.
     */
    public static synchronized ImgStickerSvgFragment getInstance(List<Integer> listData, ProDataFragment.IProImageCallback mIImageCallback) {
        if (instance == null) {
            instance = new ImgStickerSvgFragment(listData, mIImageCallback, false);
        } else {
            update(listData, false);
        }
        return instance;
    }

    /**
     * The given list and the shape flag are always stored, so an adapter built later uses the
     * latest list.
     */
    private static void update(List<Integer> listData, boolean isShape) {
        ImgStickerSvgFragment.isShape = isShape;
        instance.listData = listData;
        // Until the posted setup in onCreateView has run, both are null and only the stored list
        // changes; afterwards the adapter takes the new list and the strip returns to its first
        // item.
        if (imgAdabters != null && recyclerView != null) {
            imgAdabters.update(listData);
            recyclerView.scrollToPosition(0);
        }
    }

    public ImgStickerSvgFragment(List<Integer> listData, ProDataFragment.IProImageCallback mIImageCallback, boolean isShape) {
        this.mIImageCallback = mIImageCallback;
        this.listData = listData;
        ImgStickerSvgFragment.isShape = isShape;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        mImageBinding = FragmentImgStickerSvgBinding.inflate(inflater, container, false);
        final View view = mImageBinding.getRoot();
        // A fragment built through the empty constructor has no callback, so it shows its layout
        // with no list.
        if (mIImageCallback == null) {
            return view;
        }
        setupRv(view);
        // The item width depends on the laid-out view width
        view.post(new Runnable() {
            @Override
            public void run() {
                // Skips the work if the view was destroyed or replaced before this runnable ran.
                if (mImageBinding == null || mImageBinding.getRoot() != view) {
                    return;
                }
                // Each item is a fifth of the view width, e.g. a 1080 px wide view gives 216 px
                // items.
                int itemWidth = (int) (view.getWidth() * 0.2f);
                imgAdabters = new InnerAdabters(listData, itemWidth, iInnerAdabters);
                // The static list view can be cleared by another fragment's onDestroyView, so it
                // is set up again from this view before the adapter is attached.
                if (recyclerView == null) {
                    setupRv(view);
                }
                recyclerView.setAdapter(imgAdabters);
            }
        });
        return view;
    }

    /**
     * Makes rv_images a horizontal row that keeps 20 off-screen item views and runs no change
     * animations, and stores it in the static field.
     */
    private void setupRv(View view) {
        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    private InnerAdabters.IInnerAdabters iInnerAdabters = new InnerAdabters.IInnerAdabters() {
        @Override
        public void onClick(boolean isRemove, int position, boolean isPro) {
            // isShape is read at tap time, so an update that flips the flag reroutes taps without
            // rebuilding the adapter; isRemove is not used.
            if (isShape) {
                mIImageCallback.onAddShape(position, isPro);
            } else
                mIImageCallback.onAddImg(position, isPro);
        }
    };

    @Override
    public void onDestroyView() {
        instance = null;
        if (imgAdabters != null) {
            imgAdabters.clear();
            imgAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (mImageBinding != null) {
            mImageBinding.getRoot().removeAllViews();
            mImageBinding = null;
        }
        // Empties Glide's in-memory image cache once the strip is gone.
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onDestroyView releases the view side; this drops the callback and click listener when
        // the fragment itself is destroyed.
        mIImageCallback = null;
        iInnerAdabters = null;
        super.onDestroy();
    }

    /**
     * Declares image, shape, upload and IslamInnerAdabters item actions; the fragment's own taps
     * go through ProDataFragment.IProImageCallback, not this interface.
     */
    public interface IImageCallback {
        void onAddImg(int position, boolean isPro);

        void onAddShape(int position, boolean isPro);

        void onUpload();

        void onAddIslam(IslamInnerAdabters.IslamItem islamItem);
    }
}
