/*
 * Builds a grid of text-style template previews, rendering each preview into a per-language
 * picture cache. onCreateView inflates the layout and wires the back button to the callback. It
 * reads whether this is the first install for the current language, then stores false for that
 * flag. After layout it starts an AsynChrone task, which takes the list from loadTextLayerData,
 * renders a bitmap per index when none is cached or on first install, and sets every template to
 * the same short text and size. Back on the main thread the task hides the progress view and fills
 * a four-column RecyclerView with SocialBtnTemplateAdabters. One shared instance comes from
 * getInstance and is cleared in onDestroyView.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentAddTextTemplateeBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PictureCache;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.TemplateTextUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

import java.util.ArrayList;
import java.util.List;

public class AddTextTemplateFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; onDestroyView sets it back to null so the next
     * getInstance call builds a new fragment with fresh arguments.
     */
    static AddTextTemplateFragment instance;
    private RecyclerView recyclerView;
    private SocialBtnTemplateAdabters textTemplateAdabters;
    private View view;
    private AsynChrone asynChrone;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback;
    private FragmentAddTextTemplateeBinding mAddButtonBinding;
    private FontProvider fontProvider;
    private Resources resources;
    /**
     * True when LocalPersistence reports a first install for the current language; while true
     * every preview is re-rendered even if a cached bitmap exists.
     */
    private boolean isFirstInstall;
    private TextButton textButton;
    /**
     * Language code from LocaleHelper, used both in the picture cache key and in the cache name
     * given to the adapter, so each language keeps its own previews.
     */
    private String lang;

    /**
     * Leaves resources, fontProvider, textButton and the callback null, so onCreateView returns
     * the bare layout without the back button or any templates.
     */
    public AddTextTemplateFragment() {
    }


    /**
     * The arguments only take effect while no instance exists; later calls return the existing
     * fragment and ignore them until onDestroyView clears instance.
     */
    public static synchronized AddTextTemplateFragment getInstance(TextButton textButton, Resources resources, FontProvider fontProvider, SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback) {
        if (AddTextTemplateFragment.instance == null) {
            AddTextTemplateFragment.instance = new AddTextTemplateFragment(textButton, resources, fontProvider, mITextTemplateCallback);
        }
        return AddTextTemplateFragment.instance;
    }

    public AddTextTemplateFragment(TextButton textButton, Resources resources, FontProvider fontProvider, SocialBtnTemplateAdabters.ISocialTemplateCallback mITextTemplateCallback) {
        this.mITextTemplateCallback = mITextTemplateCallback;
        this.fontProvider = fontProvider;
        this.resources = resources;
        this.textButton = textButton;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAddButtonBinding = FragmentAddTextTemplateeBinding.inflate(inflater, container, false);
        view = mAddButtonBinding.getRoot();
        // With the no-arg constructor resources is null and loadTextLayerData would fail on
        // getString, so the plain layout is returned here.
        if (resources == null) {
            return view;
        }
        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITextTemplateCallback != null) {
                    mITextTemplateCallback.toBack();
                }

            }
        });
        lang = LocaleHelper.getLanguage(getContext());
        isFirstInstall = LocalPersistence.isFirstInstall(getContext(), lang);
        // The flag is read into isFirstInstall before false is stored, so this load still
        // re-renders every preview and only later creations see the stored state.
        if (isFirstInstall) {
            LocalPersistence.saveStateInstall(getContext(), false, lang);
        }
        // Posted so it runs after layout, when getWidth and getHeight are real; before layout both
        // are 0 and the preview cells would be 0 pixels wide.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    asynChrone = new AsynChrone(view, view.getWidth(), view.getHeight());
                    asynChrone.execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        return view;
    }


    /**
     * The position of each entry in the returned list is its key in the picture cache, so
     * reordering or inserting templates makes cached bitmaps belong to the wrong template until
     * they are re-rendered. The texts and sizes set here are replaced in doInBackground before any
     * preview is drawn.
     */
    private List<TextLayer> loadTextLayerData() {
        List<TextLayer> textLayer = new ArrayList<>();

        TextLayer textLayerElement5 = new TextLayer();
        Font font5 = new Font();
        textLayerElement5.setText(resources.getString(R.string.double_tab_here));
        textLayerElement5.setFont(font5);
        textLayerElement5.getFont().setSize(0.35f);
        textLayerElement5.getFont().setGradient(new Gradient("#000000"));
        textLayerElement5.getFont().setTypeface("حياة");
        textLayer.add(textLayerElement5);

        TextLayer textLayerElement6 = new TextLayer();
        Font font6 = new Font();
        textLayerElement6.setText(resources.getString(R.string.double_tab_here));
        textLayerElement6.setFont(font6);
        textLayerElement6.getFont().setSize(0.35f);
        textLayerElement6.getFont().setGradient(new Gradient("#ffffff"));
        textLayerElement6.getFont().setOutline(new Outline(0.01f, new Gradient("#2e2e2e")));
        textLayerElement6.getFont().setTypeface("دمناه");
        textLayer.add(textLayerElement6);

        TextLayer textLayerElement0 = new TextLayer();
        Font font0 = new Font();
        textLayerElement0.setText(resources.getString(R.string.simple));
        textLayerElement0.setFont(font0);
        textLayerElement0.getFont().setSize(0.35f);
        textLayerElement0.getFont().setGradient(new Gradient("#DF4D24"));
        textLayerElement0.getFont().setOutline(new Outline(0.02f, new Gradient("#FFEED6")));
        textLayerElement0.getFont().setTypeface("خط عبدو لوجو");
        textLayer.add(textLayerElement0);

        TextLayer textLayerElement1 = new TextLayer();
        Font font1 = new Font();
        textLayerElement1.setText(resources.getString(R.string.simple));
        textLayerElement1.setFont(font1);
        textLayerElement1.getFont().setSize(0.35f);
        textLayerElement1.getFont().setGradient(new Gradient("#6D4627"));
        textLayerElement1.getFont().setOutline(new Outline(0.01f, new Gradient("#FFFFFF")));
        textLayerElement1.setEffect(new Effect(0, 0.006666667f, 0.013333334f, new Gradient("#F2A324")));
        textLayerElement1.getFont().setTypeface("ديما");
        textLayer.add(textLayerElement1);

        TextLayer textLayerElement2 = new TextLayer();
        Font font2 = new Font();
        textLayerElement2.setText(resources.getString(R.string.simple));
        textLayerElement2.setFont(font2);
        textLayerElement2.getFont().setSize(0.35f);
        textLayerElement2.getFont().setGradient(new Gradient("#ffffff"));
        textLayerElement2.getFont().setOutline(new Outline(0.02f, new Gradient("#86afb3")));
        textLayerElement2.getFont().setTypeface("شروق");
        textLayer.add(textLayerElement2);

        TextLayer textLayerElement3 = new TextLayer();
        Font font3 = new Font();
        textLayerElement3.setText(resources.getString(R.string.simple));
        textLayerElement3.setFont(font3);
        textLayerElement3.getFont().setSize(0.35f);
        textLayerElement3.getFont().setGradient(new Gradient("#dec17a"));
        textLayerElement3.getFont().setOutline(new Outline(0.01f, new Gradient("#2e2e2e")));
        textLayerElement3.getFont().setTypeface("دونجل");
        textLayer.add(textLayerElement3);

        TextLayer textLayerElement4 = new TextLayer();
        Font font4 = new Font();
        textLayerElement4.setText(resources.getString(R.string.simple));
        textLayerElement4.setFont(font4);
        textLayerElement4.getFont().setSize(0.35f);
        textLayerElement4.getFont().setGradient(new Gradient("#FFFFFF"));
        textLayerElement4.getFont().setOutline(new Outline(0.02f, new Gradient("#676b54")));
        textLayerElement4.getFont().setTypeface("أنيق");
        textLayer.add(textLayerElement4);

        TextLayer textLayerElement7 = new TextLayer();
        Font font7 = new Font();
        textLayerElement7.setText(resources.getString(R.string.simple));
        textLayerElement7.setFont(font7);
        textLayerElement7.getFont().setSize(0.35f);
        textLayerElement7.getFont().setGradient(new Gradient("#e3e1db"));
        textLayerElement7.getFont().setOutline(new Outline(0.02f, new Gradient("#22201e")));
        textLayerElement7.getFont().setTypeface("كوكن");
        textLayer.add(textLayerElement7);

        TextLayer textLayerElement8 = new TextLayer();
        Font font8 = new Font();
        // Background rectangle style built here instead of taken from textButton, with its alpha
        // set on the BgText after it is attached to the font.
        BgText bgTex8 = new BgText(BgTextType.RECT, "#000000", "#ffffff");
        font8.setBgText(bgTex8);
        font8.getBgText().setAlpha(179);
        textLayerElement8.setText(resources.getString(R.string.double_tab_here));
        textLayerElement8.setFont(font8);
        textLayerElement8.getFont().setGradient(new Gradient("#ffffff"));
        textLayerElement8.getFont().setSize(0.07f);
        textLayerElement8.getFont().setTypeface("حياة");
        textLayer.add(textLayerElement8);

        // Adds one template per BgText supplied by textButton, using that BgText's own text color.
        // RECT_SPACING_LINE entries are skipped because the last template builds that style
        // itself. How many entries this adds depends on textButton, which also shifts the cache
        // index of every template after it.
        for (BgText bgText : textButton.get()) {
            if (bgText.getBgTextType() == BgTextType.RECT_SPACING_LINE) {
                continue;
            }
            TextLayer textLayerElement = new TextLayer();
            Font font = new Font();
            font.setBgText(bgText);
            textLayerElement.setText(resources.getString(R.string.double_tab_here));
            textLayerElement.setFont(font);
            textLayerElement.getFont().setGradient(new Gradient(bgText.getTextColor()));
            textLayerElement.getFont().setSize(0.07f);
            textLayerElement.getFont().setTypeface("حياة");
            textLayer.add(textLayerElement);
        }


        TextLayer textLayerElement9 = new TextLayer();
        Font font9 = new Font();
        textLayerElement9.setText(resources.getString(R.string.text_template_0));
        textLayerElement9.setFont(font9);
        textLayerElement9.getFont().setSize(0.35f);
        // The span uses the length of the text set just above, so it must stay after setText.
        textLayerElement9.getmSpannable().add(new MSpannable(-1, 0.03f, 0.1f, textLayerElement9.getText().length()));
        textLayerElement9.getFont().setGradient(new Gradient("#000000"));
        textLayerElement9.getFont().setTypeface("النقاء");
        textLayer.add(textLayerElement9);

        TextLayer textLayerElement11 = new TextLayer();
        Font font11 = new Font();
        textLayerElement11.setText(resources.getString(R.string.simple));
        textLayerElement11.setFont(font11);
        textLayerElement11.getFont().setSize(0.08000409f);


        // The spacing-line background style that the loop above skips for textButton entries.
        BgText bgText79 = new BgText(BgTextType.RECT_SPACING_LINE, "#16C47B", "#ffffff");
        textLayerElement11.getFont().setBgText(bgText79);
        textLayerElement11.getFont().setOutline(new Outline(0.01f, new Gradient("#000000")));
        textLayerElement11.setSpacingLine(14);
        textLayerElement11.getFont().setGradient(new Gradient("#ffffff"));
        textLayerElement11.getFont().setTypeface("دمناه");
        textLayer.add(textLayerElement11);

        return textLayer;
    }


    /**
     * Renders preview bitmaps off the main thread, then builds the adapter on the main thread. It
     * holds the fragment's root view and the cell size used for both rendering and display.
     */
    private class AsynChrone extends AsyncTask<Void, Void, List<TextLayer>> {

        private final View view;
        private final int c_w, c_h;
        private TemplateTextUtils templateTextUtils;


        public AsynChrone(View view, int w, int h) {
            // A cell is a quarter of the fragment width and half as tall as it is wide; for a
            // 1080-pixel-wide view, c_w = 270 and c_h = 135. The same size goes to
            // TemplateTextUtils and to the adapter, so rendered bitmaps match the grid cells.
            this.c_w = ((int) (w * 0.25f));
            this.c_h = ((int) (c_w * 0.5f));
            this.view = view;
            templateTextUtils = new TemplateTextUtils(fontProvider, c_w, c_h);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<TextLayer> doInBackground(Void... params) {
            List<TextLayer> textLayers = loadTextLayerData();
            for (int i = 0; i < textLayers.size(); i++) {
                try {
                    // Renders when this index has no cached picture for the language, or on first
                    // install. Each template has its own try block, so an exception leaves that
                    // one unrendered while the loop goes on and the list is still returned.
                    if (!PictureCache.isTextTemplateExist(getActivity().getApplicationContext(), i, lang) || isFirstInstall) {
                        Drawable drawable = null;
                        // A texture of -1 means none; otherwise the resource id is loaded as a
                        // drawable and handed to the renderer.
                        if (textLayers.get(i).getTexture() != -1) {
                            drawable = AppCompatResources.getDrawable(getContext(), textLayers.get(i).getTexture());

                        }
                        // Every preview shows R.string.simple. It is drawn at size 1f, then the
                        // size drops to 0.04f for the list handed to the adapter.
                        textLayers.get(i).setText(resources.getString(R.string.simple));
                        textLayers.get(i).getFont().setSize(1f);
                        Bitmap bitmap = templateTextUtils.createTextTemplate(textLayers.get(i), drawable);
                        textLayers.get(i).getFont().setSize(0.04f);
                        PictureCache.saveToTxtPictureCache(getActivity().getApplicationContext(), i, bitmap, lang);
                    } else {
                        // Cached templates get the same text and size as rendered ones, so the
                        // list looks the same whichever branch ran.
                        textLayers.get(i).setText(resources.getString(R.string.simple));
                        textLayers.get(i).getFont().setSize(0.04f);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return textLayers;
        }

        @Override
        protected void onPostExecute(final List<TextLayer> mTextLayerArrayList) {
            super.onPostExecute(mTextLayerArrayList);
            // The helper is released after one run, which is why each view load builds a new
            // AsynChrone.
            templateTextUtils.clear();
            templateTextUtils = null;
            if (view == null) {
                return;
            }
            // If the layout no longer has the progress view, nothing is shown and the list is
            // dropped.
            if (view.findViewById(R.id.progress) == null) {
                return;
            }
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            recyclerView = view.findViewById(R.id.rv_templates_button);


            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemAnimator(null);

                // Templates count as free only when the user has no subscription and
                // ActPreferences.isSecret is false.
                boolean isFree = !BillingPreferences.isSubscribe(getContext()) && !ActPreferences.isSecret(getContext());
                // The cache name ends in the same language code used when saving, so the adapter
                // reads the pictures saved in doInBackground.
                textTemplateAdabters = new SocialBtnTemplateAdabters(isFree, mTextLayerArrayList, getActivity(), c_w, c_h, mITextTemplateCallback, "picture_cache_txt" + lang);
                recyclerView.setAdapter(textTemplateAdabters);
            }
        }

    }

    /**
     * Stops the render task and drops every view and callback reference. It also clears instance,
     * so the next getInstance call builds a new fragment.
     */
    @Override
    public void onDestroyView() {

        if (asynChrone != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the adapter is
            // not built against a torn-down view.
            asynChrone.cancel(true);
            asynChrone = null;
        }
        // From here on back-button clicks are ignored; a new callback arrives only through a new
        // instance from getInstance.
        mITextTemplateCallback = null;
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
}
