/*
 * Shows a three-column grid of preview thumbnails, one per image filter, and applies the tapped
 * filter to the shared AdjustImg. After layout, the source bitmap is scaled to a square thumbnail,
 * and an AsyncTask applies each filter key from Data.get() to its own copy in the background. On
 * completion the task builds a FilterAdabter from the previews, display names and keys, restores
 * the last selected index from LocalPersistence and hides the progress view. Selections come back
 * through iFilterCallback, which updates AdjustImg and calls iFilterSetup.update(). onDestroyView
 * cancels the task and saves the current selection.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.effectimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FilterAdabter;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEffectDataBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.filter.Data;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup.EditSetupContainer;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.ArrayList;
import java.util.List;

public class EffectDataFragment extends Fragment{

    private Resources resources;
    private EditSetupContainer.IFilterSetup iFilterSetup;
    private Bitmap bitmap;
    private RecyclerView recyclerView;
    /**
     * filterData holds the display names passed to the adapter; filterDataEnglish holds the keys
     * that choose each effect, and the thumbnails are built in filterDataEnglish order.
     */
    private List<String> filterData, filterDataEnglish;
    private AsynChrone asynChrone;
    private AdjustImg adjustImg;
    private FilterAdabter filterAdabter;

    private FragmentEffectDataBinding effectDataBinding;

    public static EffectDataFragment instance;
    public static EffectDataFragment getInstance(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Bitmap bitmap,
                                                 List<String> filterData, Resources resources ){
        return new EffectDataFragment(iFilterSetup, adjustImg , bitmap, filterData, resources);
    }

    public EffectDataFragment(EditSetupContainer.IFilterSetup iFilterSetup, AdjustImg adjustImg, Bitmap bitmap, List<String> filterData, Resources resources) {
        this.bitmap = bitmap;
        this.filterData = filterData;
        this.resources = resources;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
        this.filterDataEnglish = Data.get();
    }

    /**
     * With this constructor resources stays null, so onCreateView returns only the inflated
     * layout.
     */
    public EffectDataFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        effectDataBinding = FragmentEffectDataBinding.inflate(inflater, container, false);
        View view = effectDataBinding.getRoot();
        if(resources == null ) return view;
        ((TextView) view.findViewById(R.id.tv_effect)).setText(resources.getString(R.string.effect));
        view.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so that getWidth() is real. Each thumbnail is a square 31% of
                // the view width, e.g. a 1080 px view gives 334 x 334 (334.8 truncated); the
                // aspect ratio is not kept.
                int size = (int) (view.getWidth() * 0.31f);

                recyclerView = view.findViewById(R.id.rv);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setItemViewCacheSize(30);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                asynChrone = new AsynChrone(view);
                // Only the one scaled bitmap is passed to the task; every filter then works on its
                // own copy of it.
                asynChrone.execute(Bitmap.createScaledBitmap(bitmap, size, size, true));

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling sets isCancelled(), which ends the loop after the current filter; AsyncTask
        // then skips onPostExecute.
        if(asynChrone != null)
            asynChrone.cancel(true);

        if(filterAdabter != null)
            LocalPersistence.saveLastItemFilterSelected(getContext(), filterAdabter.getSelected());

        iFilterCallback = null;
        if(recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        filterAdabter = null;
        if (filterData != null) {
            filterData.clear();
            filterData = null;
        }
        if (filterDataEnglish != null) {
            filterDataEnglish.clear();
            filterDataEnglish = null;
        }

        iFilterSetup = null;
        instance = null;

        if (effectDataBinding != null) {
            effectDataBinding.getRoot().removeAllViews();
            effectDataBinding = null;
        }
    }


    /**
     * Builds one preview bitmap per filter key off the main thread, then installs the adapter on
     * the main thread.
     */
    private class AsynChrone extends AsyncTask<Bitmap, Void, List<Bitmap>> {
        private final View view;
        public AsynChrone(View view) {
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Bitmap> doInBackground(Bitmap... params) {
            List<Bitmap> listBitmap = new ArrayList<>();
            try {
                for (String key: filterDataEnglish){
                        // Each key maps to an effect code. An unknown key leaves -1, matches no
                        // case below, and its unprocessed copy is still added.
                        int filter = -1;
                            // The copy is mutable (second argument true) so the processing
                            // routines can work on its pixels.
                            Bitmap bitmapEffect = params[0].copy(params[0].getConfig(), true);
                            switch (key) {
                                case "invert":
                                    filter = 1;
                                    break;
                                case "grayscale":
                                    filter = 2;
                                    break;
                                case "sepia":
                                    filter = 3;
                                    break;
                                case "sharpen":
                                    filter = 4;
                                    break;
                                case "gaussian":
                                    filter = 5;
                                    break;
                                case "emboss":
                                    filter = 6;
                                    break;
                                case "sketch":
                                    filter = 7;
                                    break;
                                case "noise":
                                    filter = 0;
                                    break;
                                case "vignette":
                                    filter = 8;
                                    break;
                            }

                            switch (filter) {
                                case 0:
                                    bitmapEffect = BitmapProcessing.noise(bitmapEffect);
                                    break;
                                case 1:
                                    bitmapEffect = BitmapProcessing.invert(bitmapEffect);
                                    break;
                                case 2:
                                    bitmapEffect = BitmapProcessing.grayscale(bitmapEffect);
                                    break;
                                case 3:
                                    bitmapEffect = BitmapProcessing.sepia(bitmapEffect);
                                    break;
                                case 4:
                                    bitmapEffect = BitmapProcessing.sharpen(bitmapEffect);
                                    break;
                                case 5:
                                    bitmapEffect = BitmapProcessing.gaussian(bitmapEffect);
                                    break;
                                case 6:
                                    bitmapEffect = BitmapProcessing.emboss(bitmapEffect);
                                    break;
                                // Sketch is applied to the grayscale result rather than to the
                                // color copy.
                                case 7:
                                    bitmapEffect = BitmapProcessing.grayscale(bitmapEffect);
                                    bitmapEffect = BitmapProcessing.sketch(bitmapEffect);
                                    break;
                                case 8:
                                    BitmapProcessing.vignette(bitmapEffect);
                                    break;

                            }

                            listBitmap.add(bitmapEffect);

                        // for break loop
                        if (isCancelled()) break;
                }
            } catch (Exception e) {
                // An exception ends the loop early; the previews made so far are still returned
                // and shown.
                e.printStackTrace();
            }
            return listBitmap;
        }

        @Override
        protected void onPostExecute(final List<Bitmap> listBitmaps) {
            super.onPostExecute(listBitmaps);
            if (view == null) return;
            // onDestroyView removes all children from the root, so a missing progress view means
            // the screen is gone and no adapter is built.
            if (view.findViewById(R.id.progress) == null) return;
            // The last saved selection both seeds the adapter and sets the initial scroll
            // position.
            final int lastSelected = LocalPersistence.getLastItemFilterSelected(getContext());
            filterAdabter = new FilterAdabter(lastSelected, listBitmaps, filterData, filterDataEnglish, iFilterCallback);
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(filterAdabter);
            recyclerView.scrollToPosition(lastSelected);
            this.view.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * callback select filter
     */
    private FilterAdabter.IFilterCallback iFilterCallback = new FilterAdabter.IFilterCallback() {
        @Override
        public void addFilter(String filter) {
            // Tapping the filter already applied, compared ignoring case, returns before AdjustImg
            // or the owner is touched, so no redundant redraw happens.
            if (adjustImg.getFilter().toLowerCase().equals(filter.toLowerCase())) {
                return;
            }
            adjustImg.setFilter(filter);
            iFilterSetup.update();
        }
    };
}
