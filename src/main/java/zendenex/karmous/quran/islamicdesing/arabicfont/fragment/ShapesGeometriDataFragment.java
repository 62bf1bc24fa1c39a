/*
 * Shows a horizontal strip of geometric shape thumbnails and forwards taps and subscribe requests
 * to a ProDataFragment.IProImageCallback supplied by the host. The item list and adapter are built
 * inside a view.post runnable, so the thumbnail size can be a fifth of the laid-out width.
 * iImageAdabters relays adapter events to mIImageCallback and checks it for null, so events
 * arriving after teardown are dropped. onDestroyView releases the adapter, views, callbacks and
 * static instance, then clears Glide's memory cache.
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

public class ShapesGeometriDataFragment extends Fragment {
    private ProDataFragment.IProImageCallback mIImageCallback;
    private GeometrieAdabters geometrieAdabters;
    private RecyclerView recyclerView;
    private View view;
    /**
     * Cached by getInstance and cleared in onDestroyView.
     */
    static ShapesGeometriDataFragment instance;
    private FragmentShapesStickerSvgBinding mImageBadgesBinding;
    private GridLayoutManager gridLayoutManager;

    /**
     * Leaves mIImageCallback null, so taps on shapes reach no host.
     */
    public ShapesGeometriDataFragment() {

    }

    /**
     * While an instance is cached, the callback argument is ignored until onDestroyView resets
     * instance.
     */
    public static synchronized ShapesGeometriDataFragment getInstance(ProDataFragment.IProImageCallback mIImageCallback) {
        if (instance == null) {
            instance = new ShapesGeometriDataFragment(mIImageCallback);
        }
        return instance;
    }

    public ShapesGeometriDataFragment(ProDataFragment.IProImageCallback mIImageCallback) {
        this.mIImageCallback = mIImageCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mImageBadgesBinding = FragmentShapesStickerSvgBinding.inflate(inflater, container, false);
        view = mImageBadgesBinding.getRoot();

        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        // A horizontal linear layout is set here, so the gridLayoutManager field is not what lays
        // out this list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);

        view.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the view field, which onDestroyView sets to null, so a post
                // that runs after teardown returns without touching the recycler.
                if (view == null) {
                    return;
                }
                // Thumbnail edge is a fifth of the panel width, e.g. 1080 px gives 216 px.
                int size = (int) (view.getWidth() * 0.2f);
                List<GeometrieItem> list = new ArrayList<>();
                // Each entry pairs a thumbnail drawable with a GeometrieType ordinal, so the int
                // depends on the enum's declaration order; reordering the enum changes what each
                // thumbnail stands for.
                list.add(new GeometrieItem(R.drawable.ic_shapes_2, GeometrieType.RECT.ordinal()));
                list.add(new GeometrieItem(R.drawable.ic_shape_round, GeometrieType.RECT_ROUND.ordinal()));
                list.add(new GeometrieItem(R.drawable.ic_rounded_shape, GeometrieType.RECT_ROUNDED.ordinal(), 0.6f, 0.15f));
                list.add(new GeometrieItem(R.drawable.ic_shapes_3, GeometrieType.TRIANGLE.ordinal()));
                list.add(new GeometrieItem(R.drawable.ic_shapes_10, GeometrieType.CIRCLE.ordinal()));
                // Entries built with a color string and a trailing true use GeometrieItem's longer
                // constructors; the extra floats and OutlineColor values are passed through
                // unchanged.
                list.add(new GeometrieItem("#cc0000", R.drawable.ic_shapes_circle_gradient, GeometrieType.CIRCLE_GRADIENT.ordinal(), true));
                list.add(new GeometrieItem(R.drawable.ic_shape_oval, GeometrieType.OVAL.ordinal(), 0.6f, 0.2f));
                list.add(new GeometrieItem(R.drawable.ic_doubelpoint_shape, GeometrieType.DOUBLE_POINT.ordinal(), 0.8f, 0.1f));
                list.add(new GeometrieItem(R.drawable.ic_triplepoint_shape, GeometrieType.TRIPLE_POINT.ordinal(), 0.8f, 0.1f));
                list.add(new GeometrieItem(R.drawable.ic_done_shape, GeometrieType.DONE.ordinal(), 0.5f, 0.5f));
                list.add(new GeometrieItem(R.drawable.ic_cancel_shape, GeometrieType.CANCEL.ordinal(), 0.5f, 0.5f));
                list.add(new GeometrieItem(R.drawable.ic_rect_quad_1, GeometrieType.RECT_QUAD.ordinal(), 0.5f, 0.2f));
                list.add(new GeometrieItem(R.drawable.ic_rect_quad_shape, GeometrieType.RECT_QUAD1.ordinal(), 0.5f, 0.5f));

                list.add(new GeometrieItem(R.drawable.ic_etoile_1_shape, GeometrieType.ETOILE_1.ordinal(), 0.5f, 0.5f));
                list.add(new GeometrieItem(R.drawable.ic_ticket_1_shape, GeometrieType.TICKET1.ordinal(), 0.15f, 0.15f));
                list.add(new GeometrieItem(R.drawable.ic_ticket_2_shape, GeometrieType.TICKET2.ordinal(), 0.6f, 0.15f));
                list.add(new GeometrieItem(R.drawable.ic_ticket_2_arabic, GeometrieType.TICKET2_arabic.ordinal(), 0.6f, 0.15f));

                list.add(new GeometrieItem(R.drawable.ic_ticket_3_shape, GeometrieType.TICKET3.ordinal(), 0.6f, 0.15f));
                list.add(new GeometrieItem(R.drawable.ic_ticket_3_arabic, GeometrieType.TICKET3_arabic.ordinal(), 0.6f, 0.15f));

                list.add(new GeometrieItem(R.drawable.ic_ticket_4_shape, GeometrieType.TICKET4.ordinal(), 0.6f, 0.15f));


                list.add(new GeometrieItem("#240047", R.drawable.shape_thumb_1, GeometrieType.RECT_LINE_GRADIENT.ordinal(),
                        0.8f, 0.12f, new OutlineColor(0.005f, "#ffc000"), true));
                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_2, GeometrieType.RECT_GRADIENT_AND_LINE.ordinal(),
                        0.8f, 0.12f, new OutlineColor(0.004f, "#ffc000"), true));
                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_3, GeometrieType.RECT_GRADIENT_AND_LINE_PLUS_HINT.ordinal(),
                        0.8f, 0.12f, new OutlineColor(0.004f, "#ffc000"), true));

                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_4, GeometrieType.RECT_GRADIENT_AND_LINE_RIGHT.ordinal(),
                        0.8f, 0.12f, new OutlineColor(0.004f, "#ffc000"), true));
                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_5, GeometrieType.RECT_GRADIENT_AND_LINE_LEFT.ordinal(),
                        0.8f, 0.12f, new OutlineColor(0.004f, "#ffc000"), true));

                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_9, GeometrieType.QUADRA.ordinal(),
                        0.5f, 0.5f, new OutlineColor(0.004f, "#ffc000"), true));


                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_7, GeometrieType.RECT_ROTATE.ordinal(),
                        0.5f, 0.5f, new OutlineColor(0.021f, "#ffc000"), true));


                // Same type and sizes as the entry above it, but it passes null instead of a color
                // string, so GeometrieItem must accept a missing color.
                list.add(new GeometrieItem(null, R.drawable.shape_thumb_8, GeometrieType.RECT_ROTATE.ordinal(),
                        0.5f, 0.5f, new OutlineColor(0.02f, "#ffc000"), true));


                list.add(new GeometrieItem("#0f026b", R.drawable.shape_thumb_7, GeometrieType.RECT_ROTATE2.ordinal(),
                        0.5f, 0.5f, new OutlineColor(0.011f, "#ffc000"), true));


                // Subscription state is read once, when the list is built, and passed to the
                // adapter; a change in subscription while the panel is open is not picked up here.
                boolean isFreeVersion = !BillingPreferences.isSubscribe(getContext());
                geometrieAdabters = new GeometrieAdabters(size, iImageAdabters, list, isFreeVersion);
                recyclerView.setAdapter(geometrieAdabters);

            }
        });


        return view;
    }


    /**
     * Relays adapter events to the host; both methods skip the call once mIImageCallback has been
     * cleared.
     */
    private GeometrieAdabters.IImageAdabters iImageAdabters = new GeometrieAdabters.IImageAdabters() {
        @Override
        public void onAddImg(GeometrieItem item, boolean isFree) {
            if (mIImageCallback != null) {
                mIImageCallback.onAddShape(item, isFree);
            }
        }

        @Override
        public void toSubscribe() {
            if (mIImageCallback != null) {
                mIImageCallback.toSubscribe();
            }
        }
    };


    /**
     * Drops callbacks first so no event reaches the host during teardown, then empties and
     * detaches the adapter and view references before calling super.
     */
    @Override
    public void onDestroyView() {
        mIImageCallback = null;
        iImageAdabters = null;
        if (geometrieAdabters != null) {
            geometrieAdabters.clear();
            geometrieAdabters = null;
        }
        if (gridLayoutManager != null) {
            gridLayoutManager.removeAllViews();
            gridLayoutManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (mImageBadgesBinding != null) {
            mImageBadgesBinding.getRoot().removeAllViews();
            mImageBadgesBinding = null;
        }
        // Reset so the next getInstance creates a fragment bound to the newly passed callback.
        instance = null;
        view = null;
        // getContext is still available here because the fragment stays attached during
        // onDestroyView; clearMemory empties Glide's memory cache for the whole app, not only this
        // list.
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();
    }


}
