/*
 * Shows a four-column grid of social-button templates. Once the view is laid out, a background
 * task builds one SocialLabelLayer per SocialBtnData entry. For each index not yet in
 * PictureCache, the task renders a bitmap and saves it. Back on the UI thread, it hides the
 * progress view and binds an adapter that reads from the "picture_cache_button" cache. A static
 * instance is shared through getInstance and cleared in onDestroyView, and the back button
 * forwards to the callback's toBack.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.SocialBtnData;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentAddButtonBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PictureCache;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;

import java.util.ArrayList;
import java.util.List;

public class AddSocialButtonFragment extends Fragment {

    /**
     * Shared fragment handed out by getInstance; onDestroyView sets it back to null so the next
     * call creates a fresh one.
     */
    static AddSocialButtonFragment instance;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback;
    private SocialBtnTemplateAdabters textTemplateAdabters;
    private RecyclerView recyclerView;
    private FragmentAddButtonBinding mAddButtonBinding;
    private View view;
    private FontProvider fontProvider;
    private AsynChrone asynChrone;
    private Resources resources;

    /**
     * If an instance already exists, it is returned as is and the new arguments are ignored;
     * synchronized so two callers cannot both see null and create two fragments.
     */
    public static synchronized AddSocialButtonFragment getInstance(Resources resources, FontProvider fontProvider, SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback) {

        if (instance == null) {
            instance = new AddSocialButtonFragment(resources, fontProvider, mITextTemplateCallback);
        }
        return instance;
    }

    /**
     * These three values drive all setup in onCreateView; the no-argument constructor leaves them
     * null.
     */
    public AddSocialButtonFragment(Resources resources, FontProvider fontProvider, SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback) {
        this.mITextTemplateCallback = mITextTemplateCallback;
        this.fontProvider = fontProvider;
        this.resources = resources;
    }

    public AddSocialButtonFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this mFragment
        mAddButtonBinding = FragmentAddButtonBinding
                .inflate(inflater, container, false);

        view = mAddButtonBinding.getRoot();

        // Without resources, as after the no-argument constructor, the bare layout is returned
        // with no back listener and no loading task.
        if (resources == null) {
            return view;
        }

        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mITextTemplateCallback != null) {
                    mITextTemplateCallback.toBack();
                }
            }
        });

        // Posted so the task starts after layout, when getWidth and getHeight return the measured
        // size rather than 0.
        view.post(
                new Runnable() {
                    @Override
                    public void run() {
                        asynChrone = new AsynChrone(view, view.getWidth(), view.getHeight());
                        asynChrone.execute();
                    }
                }
        );
        return view;
    }

    /**
     * Builds one layer per SocialBtnData entry in the same order. Each layer gets placeholder text
     * "/username", relative font size 0.15, scale 1 and Roboto Bold, and the entry's icon,
     * colours, corner and type are copied across.
     */
    private List<SocialLabelLayer> loadTextLayerData() {

        List<SocialLabelLayer> list = new ArrayList<>();

        List<SocialLabelLayer> btns = SocialBtnData.get();
        for (SocialLabelLayer entry : btns) {

            SocialLabelLayer textLayer = new SocialLabelLayer();

            Font mFont = new Font();

            textLayer.setText("/username");

            textLayer.setFont(mFont);

            // getFont returns the Font attached just above, so size and gradient land on that new
            // object.
            textLayer.getFont().setSize(0.15f);

            textLayer.setScale(1f);

            textLayer.getFont().setGradient(entry.getTextColor());

            textLayer.getFont().setTypeface("Roboto Bold");

            textLayer.setId_icon(entry.getId_icon());
            textLayer.setColor_icon(entry.getColor_icon());
            textLayer.setBg_icon(entry.getBg_icon());
            textLayer.setBg_label(entry.getBg_label());
            textLayer.setCorner(entry.getCorner());
            textLayer.setType(entry.getType());
            textLayer.setTextColor(entry.getTextColor());
            list.add(textLayer);
        }

        return list;
    }


    /**
     * Releases the adapter, the RecyclerView and the binding's child views. Nulling instance makes
     * getInstance build a new fragment the next time.
     */
    @Override
    public void onDestroyView() {
        if (textTemplateAdabters != null) {
            textTemplateAdabters.clear();
            textTemplateAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (mAddButtonBinding != null) {
            mAddButtonBinding.getRoot().removeAllViews();
            mAddButtonBinding = null;
        }

        view = null;
        instance = null;

        asynChrone = null;

        super.onDestroyView();
    }

    /**
     * Renders missing template bitmaps off the UI thread, then fills the grid on the UI thread
     * once all are done.
     */
    private class AsynChrone extends AsyncTask<Void, Void, List<SocialLabelLayer>> {

        private final int c_w;
        private final int c_h;
        private final View view;
        private TemplateTextUtils templateTextUtils;

        public AsynChrone(View view, int width, int height) {
            // Each cell is a quarter of the view width and a fifth of its height; for example, a
            // 1080x1600 view gives 270x320 cells.
            c_w = (int) (width * 0.25f);

            c_h = (int) (height * 0.2f);

            this.view = view;

            // The renderer is sized to one cell, so every bitmap it produces matches the grid cell
            // size.
            templateTextUtils = new TemplateTextUtils(fontProvider, c_w, c_h);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<SocialLabelLayer> doInBackground(Void... voids) {


            List<SocialLabelLayer> list = loadTextLayerData();

            for (int i = 0; i < list.size(); i++) {
                try {

                    // Only indexes missing from the cache are rendered. An exception for one item
                    // is printed, and the loop goes on with the next.
                    if (!PictureCache.isButtonTemplateExist(getActivity().getApplicationContext(), i)) {


                        Drawable drawable = AppCompatResources.getDrawable(getContext(),list.get(i).getId_icon());

                        Bitmap bitmap = templateTextUtils.createSocialTemplate(list.get(i),drawable);


                        PictureCache.saveToButtonPictureCache(getActivity().getApplicationContext(), bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The full layer list is returned even when some renders failed, so the grid still
            // gets one entry per button.
            return list;
        }

        @Override
        protected void onPostExecute(final List<SocialLabelLayer> list) {
            super.onPostExecute(list);

            // Uses the view captured in the constructor, not the fragment field that onDestroyView
            // nulls.
            if (view == null) {
                return;
            }

            // Stops here if the layout no longer contains the progress view.
            if (view.findViewById(R.id.progress) == null) {

                return;
            }

            // The renderer is only needed in doInBackground, so it is released once all bitmaps
            // exist.
            templateTextUtils.clear();
            templateTextUtils = null;

            view.findViewById(R.id.progress).setVisibility(View.GONE);

            recyclerView = view.findViewById(R.id.rv_templates_button);

            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);

                // Four columns fit the cell width of a quarter of the view.
                recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));

                recyclerView.setItemAnimator(null);

                // The adapter gets the same cell size and the cache name that the rendered bitmaps
                // are read from.
                textTemplateAdabters = new SocialBtnTemplateAdabters(getActivity(), c_w, c_h, list, mITextTemplateCallback, "picture_cache_button");

                recyclerView.setAdapter(textTemplateAdabters);

            }
        }
    }

}
