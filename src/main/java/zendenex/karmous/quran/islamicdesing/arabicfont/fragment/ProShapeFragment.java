/*
 * Shows a horizontal strip of shape thumbnails and passes each tap and subscribe request on to a
 * host callback. The list is built inside a posted Runnable, once the root view has been laid out,
 * because each thumbnail's size is a fraction of the measured width. A single fragment is shared
 * through the static instance. Tearing down the view releases the adapter, list and binding,
 * resets the instance so the next getInstance builds a fresh fragment, and clears Glide's memory
 * cache.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.GeometrieAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.GeometrieType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentShapesStickerSvgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GeometrieItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OutlineColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;

import java.util.ArrayList;
import java.util.List;

public class ProShapeFragment extends Fragment {


    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private FragmentShapesStickerSvgBinding mImageBadgesBinding;
    private View view;
    private GeometrieAdabters geometrieAdabters;
    /**
     * Shared by getInstance and reset to null in onDestroyView.
     */
    static ProShapeFragment instance;
    private ProDataFragment.IProImageCallback mIImageCallback;
    /**
     * Relays adapter events to the host. The null checks are needed because onDestroy nulls the
     * callback, and a fragment made with the no-argument constructor never has one.
     */
    private GeometrieAdabters.IImageAdabters iImageAdabters = new GeometrieAdabters.IImageAdabters() {
        @Override
        public void onAddImg(GeometrieItem imageAsset ,boolean check_geometrie) {

            if(mIImageCallback!=null){
                mIImageCallback.onAddShape(imageAsset,check_geometrie);
            }

        }

        @Override
        public void toSubscribe() {
            if(mIImageCallback!=null){
                mIImageCallback.toSubscribe();
            }

        }
    };


    /**
     * The callback is used only when no instance exists yet. Later calls return the existing
     * fragment, which keeps the callback it was first given and ignores the new argument.
     */
    public static synchronized ProShapeFragment getInstance(ProDataFragment.IProImageCallback iProImageCallback){
        if(instance==null){
            instance = new ProShapeFragment(iProImageCallback);
        }
        return instance;
    }

    public ProShapeFragment(ProDataFragment.IProImageCallback iProImageCallback) {
        mIImageCallback = iProImageCallback;
    }

    /**
     * Used when the framework recreates the fragment. With this constructor mIImageCallback stays
     * null, so taps go nowhere.
     */
    public ProShapeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate and return the layout
         mImageBadgesBinding = FragmentShapesStickerSvgBinding.inflate(inflater, container, false);
        view =mImageBadgesBinding.getRoot();
        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),  RecyclerView.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);

        // Posting waits until layout has run, so getWidth returns the real width instead of 0. The
        // guard covers a view torn down before the post runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view == null || recyclerView == null) {
                    return;
                }
                // Each thumbnail gets a fifth of the strip's width. For example, a width of 1080
                // gives 216.
                int size_img = (int) (view.getWidth()*(0.2f));
                List<GeometrieItem>geometrieItems =new ArrayList<>();



                // The shape type is stored as the enum's ordinal. Reordering GeometrieType's
                // constants would silently change which type each entry refers to.
                geometrieItems.add(new GeometrieItem("#240047",R.drawable.shape_thumb_1, GeometrieType.RECT_LINE_GRADIENT.ordinal(),0.80f,0.12f,new OutlineColor(0.005f,"#ffc000")));
                geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_2, GeometrieType.RECT_GRADIENT_AND_LINE.ordinal(),0.80f,0.12f,new OutlineColor(0.004f,"#ffc000")));
                geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_3, GeometrieType.RECT_GRADIENT_AND_LINE_PLUS_HINT.ordinal(),0.80f,0.12f,new OutlineColor(0.004f,"#ffc000")));
                geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_4, GeometrieType.RECT_GRADIENT_AND_LINE_RIGHT.ordinal(),0.80f,0.12f,new OutlineColor(0.004f,"#ffc000")));
                geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_5, GeometrieType.RECT_GRADIENT_AND_LINE_LEFT.ordinal(),0.80f,0.12f,new OutlineColor(0.004f,"#ffc000")));
                geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_9, GeometrieType.QUADRA.ordinal(),0.5f,0.5f,new OutlineColor(0.004f,"#ffc000")));
               geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_7, GeometrieType.RECT_ROTATE.ordinal(),0.5f,0.5f,new OutlineColor(0.021f,"#ffc000")));
               // Unlike the other entries, this one passes null where the colour string goes. It
               // shares RECT_ROTATE with the entry above but has its own thumbnail and outline
               // width.
               geometrieItems.add(new GeometrieItem(null,R.drawable.shape_thumb_8, GeometrieType.RECT_ROTATE.ordinal(),0.5f,0.5f,new OutlineColor(0.020f,"#ffc000")));
               geometrieItems.add(new GeometrieItem("#0f026b",R.drawable.shape_thumb_7, GeometrieType.RECT_ROTATE2.ordinal(),0.5f,0.5f,new OutlineColor(0.011f,"#ffc000")));


                // The adapter's last argument is true only when the user is not subscribed. It is
                // read once, when the list is built.
                boolean b = !BillingPreferences.isSubscribe(getContext());
                geometrieAdabters = new GeometrieAdabters(size_img,iImageAdabters, geometrieItems,b);
                recyclerView.setAdapter(geometrieAdabters);
            }
        });
        return view;

    }


    @Override
    public void onDestroy() {
        // Drops the host callback and the listener so the fragment keeps no reference to them once
        // it is destroyed.
        mIImageCallback = null;
        iImageAdabters = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
      // The adapter is cleared before it is detached from the RecyclerView below.
      if(geometrieAdabters!=null){
          geometrieAdabters.clear();
          geometrieAdabters =null;
      }

        if(gridLayoutManager!=null){
            gridLayoutManager.removeAllViews();
            gridLayoutManager =null;
        }

        if(recyclerView!=null){
            recyclerView.setAdapter(null);
            recyclerView =null;
        }
        if(mImageBadgesBinding!=null){
            mImageBadgesBinding.getRoot().removeAllViews();
            mImageBadgesBinding =null;
        }
        // Resetting the shared instance here means the next getInstance call creates a new
        // fragment with the caller's callback.
        instance = null;

        view = null;
        // This empties Glide's memory cache for the whole app, not only this strip's thumbnails.
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }
}
