/*
 * Lists six image categories, each a ModelOuterRvImage holding a resource title, the items Utils
 * returns for that category and a boolean flag, in an outer RecyclerView. The OuterRvImage adapter
 * is built in a posted runnable once the view has a width. Its outer item size is 15% of that
 * width, and it gets the IOuterCallback passed at construction. onDestroyView clears the adapter,
 * RecyclerView, shared instance and Glide memory cache, and onDestroy drops the callbacks.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.InnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.OuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentImgStickerSvgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageNestRvFragment extends Fragment {
    public ImageNestRvFragment() {
    }

    private FragmentImgStickerSvgBinding mImageBinding;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private IOuterCallback iOuterCallback;
    private OuterRvImage outerRvImage;
    private ImgStickerSvgFragment.IImageCallback mIImageCallback;
    private boolean isFirstAdd;
    private Resources resources;
    /**
     * Shared instance that getInstance returns until onDestroyView clears it.
     */
    public static ImageNestRvFragment instance;

    /**
     * Returns the existing instance unchanged when one exists, so these arguments only apply after
     * onDestroyView has cleared it.
     */
    public static synchronized ImageNestRvFragment getInstance(IOuterCallback iOuterCallback, Resources resources, ImgStickerSvgFragment.IImageCallback iImageCallback) {
        if (instance == null) {
            instance = new ImageNestRvFragment(iOuterCallback, resources, iImageCallback);
        }
        return instance;
    }

    public ImageNestRvFragment(IOuterCallback iOuterCallback, Resources resources, ImgStickerSvgFragment.IImageCallback iImageCallback) {
        this.mIImageCallback = iImageCallback;
        this.resources = resources;
        this.iOuterCallback = iOuterCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mImageBinding = FragmentImgStickerSvgBinding.inflate(inflater, container, false);
        View view = mImageBinding.getRoot();
        // Without resources, no list or adapter is set up and the bare layout is returned.
        if (resources == null) {
            return view;
        }
        isFirstAdd = LocalPersistence.isFirstObject(getContext());
        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to 20 scrolled-off category rows bound, and with the item animator null,
        // changes are not animated.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final List<ModelOuterRvImage> rvImages = new ArrayList<>();
        // Each category's items come from its own Utils getter, called with this fragment's
        // context.
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.flowers), Utils.getNewFlower(getContext()), false));
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.paper), Utils.getPaper(getContext()), false));
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.brush_stroke), Utils.getBrushStroke(getContext()), true));
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.islamic), Utils.getIslamic(getContext()), false));
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.shapes), Utils.getShapes(getContext()), true));
        rvImages.add(new ModelOuterRvImage(resources.getString(R.string.arrow), Utils.getArrow(getContext()), true));
        // the adapter needs the laid-out width of the view
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a view 1080 px wide gives (int) (1080 * 0.15f) = 162. Any exception
                    // while building the adapter is printed and leaves the list without an
                    // adapter.
                    int sizeDimOuter = (int) (view.getWidth() * 0.15f);
                    outerRvImage = new OuterRvImage(iOuterCallback, getContext(), iInnerAdabters, sizeDimOuter, rvImages);
                    recyclerView.setAdapter(outerRvImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Item clicks reported by the inner adapter are ignored here, and onDestroy sets this field to
     * null.
     */
    private InnerAdabters.IInnerAdabters iInnerAdabters = new InnerAdabters.IInnerAdabters() {
        @Override
        public void onClick(boolean isSvg, int path, boolean isBasedUrl) {
        }
    };

    @Override
    public void onDestroyView() {
        instance = null;
        linearLayoutManager = null;
        // The posted runnable may not have run or may have failed, so the adapter can still be
        // null here.
        if (outerRvImage != null) {
            outerRvImage.clear();
            outerRvImage = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // Frees Glide's in-memory images loaded for the category rows.
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared only on full destruction, so a view rebuilt after onDestroyView still gets the
        // callbacks.
        iOuterCallback = null;
        mIImageCallback = null;
        iInnerAdabters = null;
        super.onDestroy();
    }

    /**
     * Receives a category model and a position from the outer adapter; ImageFragment passes an
     * implementation whose onShow does nothing.
     */
    public interface IOuterCallback {
        void onShow(ModelOuterRvImage modelOuterRvImage, int defaultPos);
    }
}
