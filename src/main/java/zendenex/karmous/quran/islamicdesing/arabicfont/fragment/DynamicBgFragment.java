/*
 * Shows a four-column grid of drawn background templates and hands the chosen one's callback to
 * the adapter. Creating the view starts AsynChrone, which builds the MDrawer list, renders and
 * caches any missing preview bitmaps off the main thread, then fills the RecyclerView and hides
 * the progress indicator. The fragment is reached through a static lazy instance that
 * onDestroyView resets, together with the task, adapter, list, RecyclerView and binding it tears
 * down there.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DynamicBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentDynamicBgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.BitmapDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PictureCache;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DynamicBgFragment extends Fragment  {

    /**
     * View binding for the layout; it is created anew on every onCreateView and set to null in
     * onDestroyView, so it is only valid between those two calls.
     */
    private FragmentDynamicBgBinding mDynamicBgBinding;
    /**
     * Set only in onPostExecute once the grid is built; doInBackground also returns its current
     * value as the fallback on failure, which is null until a load has completed for this view.
     */
    private List<MDrawer> mDrawerList;
    private RecyclerView recyclerView;
    private DynamicBgAdabters dynamicBgAdabters;
    /**
     * Running load task for the current view; kept so onDestroyView can cancel it before its
     * onPostExecute touches views being released.
     */
    private AsynChrone mAsynChrone;

    private View view;
    /**
     * Shared lazy instance for getInstance; onDestroyView sets it back to null, so the next
     * getInstance call builds a fresh fragment.
     */
    static DynamicBgFragment instance;

    /**
     * Passed unchanged to DynamicBgAdabters in onPostExecute; it stays null when the no-argument
     * constructor is used.
     */
    private BackgroundFragment.IBackgroundCallback mIBackgroundCallback;

    /**
     * The callback is only used when instance is null; while a fragment already exists, a later
     * call returns it with its original callback and ignores the argument.
     */
    public static synchronized DynamicBgFragment getInstance(BackgroundFragment.IBackgroundCallback mIBackgroundCallback) {
        if (instance == null)
            instance = new DynamicBgFragment(mIBackgroundCallback);
        return instance;
    }

    public DynamicBgFragment(BackgroundFragment.IBackgroundCallback mIBackgroundCallback) {
        this.mIBackgroundCallback = mIBackgroundCallback;
    }

    /**
     * A fragment built here has no callback, so the adapter later receives null for it.
     */
    public DynamicBgFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is added to the container by the
        // fragment framework itself.
        mDynamicBgBinding = FragmentDynamicBgBinding.inflate(inflater, container, false);
        view = mDynamicBgBinding.getRoot();
        // A new task is started for each created view, so every return to this screen reruns the
        // load; bitmaps already in the cache are skipped, which makes later runs cheaper.
        mAsynChrone = new AsynChrone(view);
        mAsynChrone.execute();

        return view;
    }

    /**
     * Builds the fixed catalogue of 40 templates in display order: two parsed colours, the
     * drawable, its resource id, and for the first 23 entries an extra float. The cache check in
     * doInBackground is by position, so the order here is tied to it. It calls getActivity(), so
     * it needs the fragment attached, and it runs on the background thread.
     */
    private List<MDrawer> loadDrawerData() {
        List<MDrawer> list = new ArrayList<>();
        list.add(new MDrawer(Color.parseColor("#890550"), Color.parseColor("#b9075c"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_heart_sketch), R.drawable.bg_heart_sketch, 0.2f));
        list.add(new MDrawer(Color.parseColor("#f5dcb4"), Color.parseColor("#c48d66"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_coconut), R.drawable.bg_img_coconut, 0.2f));
        list.add(new MDrawer(Color.parseColor("#c48d66"), Color.parseColor("#f5dcb4"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_coconut), R.drawable.bg_img_coconut, 0.1f));
        list.add(new MDrawer(Color.parseColor("#b4e6a0"), Color.parseColor("#ff8087"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_watermelon), R.drawable.bg_img_watermelon, 0.07f));
        list.add(new MDrawer(Color.parseColor("#aa91dc"), Color.parseColor("#e6646e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_fig), R.drawable.bg_img_fig, 0.15f));
        list.add(new MDrawer(Color.parseColor("#5f87cd"), Color.parseColor("#8cb4eb"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_blueberry), R.drawable.bg_img_blueberry, 0.4f));
        list.add(new MDrawer(Color.parseColor("#8cb4eb"), Color.parseColor("#5f87cd"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_blueberry), R.drawable.bg_img_blueberry, 0.4f));
        list.add(new MDrawer(Color.parseColor("#ffe17d"), Color.parseColor("#be4150"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_cherry), R.drawable.bg_img_cherry, 0.4f));
        list.add(new MDrawer(Color.parseColor("#be4150"), Color.parseColor("#ffe17d"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_cherry), R.drawable.bg_img_cherry, 0.4f));
        list.add(new MDrawer(Color.parseColor("#ffca5b"), Color.parseColor("#cdf5a0"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_corn), R.drawable.bg_img_corn, 0.2f));
        list.add(new MDrawer(Color.parseColor("#cdf5a0"), Color.parseColor("#ffca5b"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_corn), R.drawable.bg_img_corn, 0.1f));
        list.add(new MDrawer(Color.parseColor("#f1c786"), Color.parseColor("#fff6d8"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_potato), R.drawable.bg_img_potato, 0.2f));
        list.add(new MDrawer(Color.parseColor("#fff6d8"), Color.parseColor("#f0c382"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_potato), R.drawable.bg_img_potato, 0.2f));
        list.add(new MDrawer(Color.parseColor("#fff6d8"), Color.parseColor("#b57e5e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_pear), R.drawable.bg_img_pear, 0.2f));
        list.add(new MDrawer(Color.parseColor("#b4e6a0"), Color.parseColor("#785a69"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_eggplant), R.drawable.bg_img_eggplant, 0.08f));
        list.add(new MDrawer(Color.parseColor("#785a69"), Color.parseColor("#b4e6a0"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_eggplant), R.drawable.bg_img_eggplant, 0.08f));
        list.add(new MDrawer(Color.parseColor("#96cd82"), Color.parseColor("#cdf5a0"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_cabbage), R.drawable.bg_img_cabbage, 0.1f));
        list.add(new MDrawer(Color.parseColor("#ffaa5f"), Color.parseColor("#e6646e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_strawberry), R.drawable.bg_img_strawberry, 0.3f));
        list.add(new MDrawer(Color.parseColor("#ffe17d"), Color.parseColor("#d29b6e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_banana), R.drawable.bg_img_banana, 0.1f));
        list.add(new MDrawer(Color.parseColor("#ee101e"), Color.parseColor("#be0c19"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_apple), R.drawable.bg_img_apple, 0.2f));
        list.add(new MDrawer(Color.parseColor("#287012"), Color.parseColor("#1e580c"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_apple), R.drawable.bg_img_apple, 0.2f));
        list.add(new MDrawer(Color.parseColor("#f9e73b"), Color.parseColor("#e1bf2d"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_apple), R.drawable.bg_img_apple, 0.2f));
        list.add(new MDrawer(Color.parseColor("#6d3b79"), Color.parseColor("#3a1c3e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.bg_img_apple), R.drawable.bg_img_apple, 0.2f));
        // From here on the MDrawer constructor without the trailing float is used.
        list.add(new MDrawer(Color.parseColor("#ffd828"), Color.parseColor("#000604"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_bees_panel_texture), R.drawable.bg_bees_panel_texture));
        list.add(new MDrawer(Color.parseColor("#fbb714"), Color.parseColor("#f6931c"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_bees_panel_texture), R.drawable.bg_bees_panel_texture));
        list.add(new MDrawer(Color.parseColor("#afdc82"), Color.parseColor("#96cd82"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_stade_football_texture), R.drawable.bg_stade_football_texture));
        list.add(new MDrawer(Color.parseColor("#ff8087"), Color.parseColor("#e6646e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_wood), R.drawable.bg_wood));
        list.add(new MDrawer(Color.parseColor("#ffffff"), Color.parseColor("#e1f587"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_texture), R.drawable.bg_texture));
        list.add(new MDrawer(Color.parseColor("#ff8c5a"), Color.parseColor("#fff6d8"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_circle_with_rhombs_pattern), R.drawable.bg_circle_with_rhombs_pattern));
        list.add(new MDrawer(Color.parseColor("#cdf5a0"), Color.parseColor("#d29b6e"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_earth_with_thin_waves_pattern), R.drawable.bg_earth_with_thin_waves_pattern));
        list.add(new MDrawer(Color.parseColor("#dc806e"), Color.parseColor("#ffe17d"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_stone), R.drawable.bg_stone));
        list.add(new MDrawer(Color.parseColor("#ffe1a0"), Color.parseColor("#f1c786"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_parquet), R.drawable.bg_parquet));
        list.add(new MDrawer(Color.parseColor("#cd916e"), Color.parseColor("#ffaa5f"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_parquet_1_), R.drawable.bg_parquet_1_));
        list.add(new MDrawer(Color.parseColor("#edebed"), Color.parseColor("#c8c5c9"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_soccer_field), R.drawable.bg_soccer_field));
        list.add(new MDrawer(Color.parseColor("#cccccc"), Color.parseColor("#808080"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_img_ball), R.drawable.bg_img_ball));
        list.add(new MDrawer(Color.parseColor("#463a54"), Color.parseColor("#455070"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_img_floor), R.drawable.bg_img_floor));
        list.add(new MDrawer(Color.parseColor("#6f7f8f"), Color.parseColor("#99a5b1"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_img_lines), R.drawable.bg_img_lines));
        list.add(new MDrawer(Color.parseColor("#dceefd"), Color.parseColor("#9da9b8"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_img_parquet), R.drawable.bg_img_parquet));
        list.add(new MDrawer(Color.parseColor("#f1f1f1"), Color.parseColor("#313337"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_square_sketch), R.drawable.bg_square_sketch));
        list.add(new MDrawer(Color.parseColor("#25baf4"), Color.parseColor("#01a9f0"), AppCompatResources.getDrawable(getActivity().getApplicationContext(),R.drawable.bg_triangle_of_stripes), R.drawable.bg_triangle_of_stripes));
        return list;
    }


    /**
     * Loads the template list and prepares cached preview bitmaps in doInBackground, then builds
     * the grid on the main thread in onPostExecute.
     */
    private class AsynChrone extends AsyncTask<Void, Void, List<MDrawer>>{

        /**
         * Root of the view this task was started for, kept so onPostExecute can find the progress
         * indicator and the RecyclerView in it.
         */
        private final View view;
        private final int size;

        public AsynChrone(View view) {
            this.view = view;
            // Computed once on the main thread from the activity with factor 0.1f; the same value
            // is used as both width and height of every rendered bitmap and passed to the adapter.
            this.size = Utils.getByWidthScreen(getActivity(), 0.1f);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<MDrawer> doInBackground(Void... params) {

            // OutOfMemoryError is not an Exception, so it needs its own catch. An exception thrown
            // inside the loop, such as from getActivity() returning null after detachment, ends up
            // in the second handler.
            try {

                    List<MDrawer> list = loadDrawerData();

                    for (int i = 0; i <list.size(); i++) {

                        // Only templates whose cache entry for index i is missing are rendered, so
                        // a run after the first one costs little; on the first run all 40 are
                        // drawn.
                        if (!PictureCache.isDrawerBgTemplateExist(getActivity().getApplicationContext(), i)){

                            MDrawer mDrawer = list.get(i);

                            // Renders the template into a square size by size bitmap.
                            Bitmap mBitmap = BitmapDrawer.get(mDrawer, size, size);

                            PictureCache.saveToBgDRawerPictureCache(getActivity().getApplicationContext(), mBitmap);
                        }

                    }

                return list;
            }catch (OutOfMemoryError e){
                Log.e("OutOfMemoryError", ""+e.getLocalizedMessage());
                // Falls back to the field, which is still null on a first load, so onPostExecute
                // takes its empty path and just hides the progress indicator.
                return mDrawerList;
            }catch (Exception e){
                Log.e("doInBackgroundDynamicBg", ""+e.getMessage());
                return mDrawerList;
            }
        }

        @Override
        protected void onPostExecute(List<MDrawer> mDrawerList) {
            super.onPostExecute(mDrawerList);

            // The view was captured at construction, so this check only guards against a null root
            // being passed in.
            if (view == null) return;

            if (mDrawerList == null) {
                // With no list there is nothing to show, so only the spinner is removed and the
                // grid stays empty.
                view.findViewById(R.id.progress).setVisibility(View.GONE);
                return;
            }

            recyclerView = view.findViewById(R.id.rv_dynamic_bg);
            // If the RecyclerView cannot be found, nothing is assigned and the progress indicator
            // stays visible.
            if (recyclerView != null){

                DynamicBgFragment.this.mDrawerList = mDrawerList;

                recyclerView.setHasFixedSize(true);

                // Four columns; with size built from the 0.1f factor, each cell is drawn at that
                // same square size by the adapter.
                GridLayoutManager layoutManager = new GridLayoutManager(view.getContext() , 4);
                recyclerView.setLayoutManager(layoutManager);
                // Keeps up to 20 off-screen item views, so scrolling back over them does not
                // rebind them.
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


                // The adapter receives the same list object that onDestroyView later clears, along
                // with the bitmap size and the callback.
                dynamicBgAdabters = new DynamicBgAdabters(DynamicBgFragment.this.mDrawerList, size, mIBackgroundCallback);
                recyclerView.setAdapter(dynamicBgAdabters);

                // Hidden only after the adapter is set, so the spinner covers the whole load.
                view.findViewById(R.id.progress).setVisibility(View.GONE);
            }


        }
    }

    /**
     * Releases everything tied to this view in dependency order: first the task, so its
     * onPostExecute cannot run against released views, then adapter, list, RecyclerView and
     * binding, and finally the static instance and Glide's memory cache.
     */
    @Override
    public void onDestroyView() {

        if (mAsynChrone != null){
            // With true, the worker thread is interrupted as well; a cancelled AsyncTask delivers
            // onCancelled instead of onPostExecute.
            mAsynChrone.cancel(true);
            mAsynChrone = null;
        }

        if (dynamicBgAdabters != null){
            dynamicBgAdabters.clear();
            dynamicBgAdabters = null;
        }

        if (mDrawerList != null){
            mDrawerList.clear();
            mDrawerList = null;
        }

        if (recyclerView != null){
            // Detaching the adapter lets the RecyclerView drop its bound item views and their
            // bitmaps.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        view = null;

        if (mDynamicBgBinding != null){
            mDynamicBgBinding.getRoot().removeAllViews();
            mDynamicBgBinding = null;
        }

        // Clearing the shared instance makes the next getInstance call create a new fragment,
        // which can carry a new callback.
        instance = null;

        // getContext() is still valid here because the fragment is not yet detached;
        // super.onDestroyView is called last, after the cleanup.
        Glide.get(getContext()).clearMemory();
        super.onDestroyView();

    }
}
