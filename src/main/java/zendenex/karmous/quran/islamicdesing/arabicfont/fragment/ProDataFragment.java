/*
 * Shows a scrollable strip of content categories and loads the matching picker page into a child
 * container whenever a tab is chosen. Pages are looked up by the tab's displayed label, which
 * getFragment compares against string resources, so the labels set in onCreateView and the
 * branches in getFragment have to stay in step. Every page receives the same IProImageCallback,
 * through which picks, uploads, the surah-name search and back navigation reach the host. One
 * shared instance is kept by getInstance and cleared in onDestroyView. The search button is
 * visible only while the tab at index POS_SURAH_DATA is selected.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentProDataBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GeometrieItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.util.Objects;

public class ProDataFragment extends Fragment {
    /**
     * Shared instance returned by getInstance; reset to null in onDestroyView so the next call
     * builds a new fragment with fresh arguments.
     */
    public static ProDataFragment instance;
    /**
     * Index of the surah tab, which is the second tab added in onCreateView; adding or moving tabs
     * ahead of it means this value must change too.
     */
    private final static int POS_SURAH_DATA = 1;
    /**
     * Host callback handed to every child page and used by the back, upload and search buttons;
     * cleared in onDestroyView.
     */
    private IProImageCallback iProImageCallback;
    private Resources resources;
    private FButton searchBtn;
    private FragmentProDataBinding proDataBinding;
    /**
     * Passed on to the text-based pages that getFragment builds.
     */
    private FontProvider fontProvider;


    /**
     * Builds the fragment only when no instance exists; later calls return that instance and
     * ignore their arguments until onDestroyView resets it.
     */
    public static synchronized ProDataFragment getInstance(Resources resources, IProImageCallback iProImageCallback, FontProvider fontProvider) {
        if (instance == null) {
            instance = new ProDataFragment(resources, iProImageCallback, fontProvider);
        }
        return instance;
    }

    /**
     * Stores the dependencies that onCreateView and getFragment read; the fragment is usable only
     * when built through this constructor.
     */
    public ProDataFragment(Resources resources, IProImageCallback iProImageCallback, FontProvider fontProvider) {
        this.iProImageCallback = iProImageCallback;
        this.fontProvider = fontProvider;
        this.resources = resources;
    }

    /**
     * Leaves resources null, so onCreateView returns only the bare layout.
     */
    public ProDataFragment() {
    }

    /**
     * Inflates the shared tab layout, hides its icon and copies the tab's text into the
     * custom-font label; setText must be called on the tab first, or toString on a null text
     * throws.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View view = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        TextCustumFont tvName = view.findViewById(R.id.name);
        tvName.setText(tab.getText().toString());
        tab.setCustomView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        proDataBinding = FragmentProDataBinding.inflate(inflater, container, false);
        View root = proDataBinding.getRoot();
        // Tab labels and page lookup both need resources, so without them the unwired layout is
        // returned.
        if (resources == null) {
            return root;
        }
        root.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iProImageCallback != null)
                    iProImageCallback.onBack();
            }
        });
        // tablayout
        TabLayout tableLayout = root.findViewById(R.id.tab_layout);
        // Tab order is fixed here: shapes at index 0, which is the page loaded first, surah at
        // index 1 to match POS_SURAH_DATA, then the remaining categories in the order added.
        TabLayout.Tab shapesTAB = tableLayout.newTab();
        shapesTAB.setText(resources.getString(R.string.shapes));
        addCustomViewToTab(shapesTAB);
        tableLayout.addTab(shapesTAB);
        //surah Tab
        TabLayout.Tab surahTab = tableLayout.newTab();
        surahTab.setText(resources.getString(R.string.surah));
        addCustomViewToTab(surahTab);
        tableLayout.addTab(surahTab);

        TabLayout.Tab bismilahTab = tableLayout.newTab();
        bismilahTab.setText(resources.getString(R.string.bismilah));
        addCustomViewToTab(bismilahTab);
        tableLayout.addTab(bismilahTab);
        //border1 Tab
        TabLayout.Tab border1Tab = tableLayout.newTab();
        border1Tab.setText(resources.getString(R.string.border_1));
        addCustomViewToTab(border1Tab);
        tableLayout.addTab(border1Tab);

        TabLayout.Tab toolsTab = tableLayout.newTab();
        toolsTab.setText(resources.getString(R.string.tools));
        addCustomViewToTab(toolsTab);
        tableLayout.addTab(toolsTab);

        TabLayout.Tab socialMediaTab = tableLayout.newTab();
        socialMediaTab.setText(resources.getString(R.string.social_media));
        addCustomViewToTab(socialMediaTab);
        tableLayout.addTab(socialMediaTab);

        //border2 Tab
        TabLayout.Tab border2Tab = tableLayout.newTab();
        border2Tab.setText(resources.getString(R.string.border_2));
        addCustomViewToTab(border2Tab);
        tableLayout.addTab(border2Tab);
        //Quran Tab
        TabLayout.Tab quranTab = tableLayout.newTab();
        quranTab.setText(resources.getString(R.string.quran));
        addCustomViewToTab(quranTab);
        tableLayout.addTab(quranTab);
        //Flowers Tab
        TabLayout.Tab flowersTab = tableLayout.newTab();
        flowersTab.setText(resources.getString(R.string.flowers));
        addCustomViewToTab(flowersTab);
        tableLayout.addTab(flowersTab);
        //Islamic Tab
        TabLayout.Tab islamicTab = tableLayout.newTab();
        islamicTab.setText(resources.getString(R.string.islamic));
        addCustomViewToTab(islamicTab);
        tableLayout.addTab(islamicTab);

        TabLayout.Tab rasoulTab = tableLayout.newTab();
        rasoulTab.setText(resources.getString(R.string.rasoul));
        addCustomViewToTab(rasoulTab);
        tableLayout.addTab(rasoulTab);

        TabLayout.Tab omTab = tableLayout.newTab();
        omTab.setText(resources.getString(R.string.om));
        addCustomViewToTab(omTab);
        tableLayout.addTab(omTab);

        TabLayout.Tab akhiTab = tableLayout.newTab();
        akhiTab.setText(resources.getString(R.string.akhi));
        addCustomViewToTab(akhiTab);
        tableLayout.addTab(akhiTab);

        TabLayout.Tab tachkilTab = tableLayout.newTab();
        tachkilTab.setText(resources.getString(R.string.tachkil));
        addCustomViewToTab(tachkilTab);
        tableLayout.addTab(tachkilTab);

        TabLayout.Tab mosquesTab = tableLayout.newTab();
        mosquesTab.setText(resources.getString(R.string.mosques));
        addCustomViewToTab(mosquesTab);
        tableLayout.addTab(mosquesTab);

        TabLayout.Tab fridayTab = tableLayout.newTab();
        fridayTab.setText(resources.getString(R.string.friday));
        addCustomViewToTab(fridayTab);
        tableLayout.addTab(fridayTab);

        TabLayout.Tab ramadhanTab = tableLayout.newTab();
        ramadhanTab.setText(resources.getString(R.string.ramadhan));
        addCustomViewToTab(ramadhanTab);
        tableLayout.addTab(ramadhanTab);

        TabLayout.Tab aidTab = tableLayout.newTab();
        aidTab.setText(resources.getString(R.string.aid));
        addCustomViewToTab(aidTab);
        tableLayout.addTab(aidTab);

        TabLayout.Tab hajTab = tableLayout.newTab();
        hajTab.setText(resources.getString(R.string.haj));
        addCustomViewToTab(hajTab);
        tableLayout.addTab(hajTab);

        TabLayout.Tab paperTab = tableLayout.newTab();
        paperTab.setText(resources.getString(R.string.paper));
        addCustomViewToTab(paperTab);
        tableLayout.addTab(paperTab);

        TabLayout.Tab brushStrokeTab = tableLayout.newTab();
        brushStrokeTab.setText(resources.getString(R.string.brush_stroke));
        addCustomViewToTab(brushStrokeTab);
        tableLayout.addTab(brushStrokeTab);

        TabLayout.Tab islamic2Tab = tableLayout.newTab();
        islamic2Tab.setText(resources.getString(R.string.islamic_2));
        addCustomViewToTab(islamic2Tab);
        tableLayout.addTab(islamic2Tab);

        TabLayout.Tab arrowTab = tableLayout.newTab();
        arrowTab.setText(resources.getString(R.string.arrow));
        addCustomViewToTab(arrowTab);
        tableLayout.addTab(arrowTab);

        // Looked up before the listener is attached, because the listener and the code after it
        // set the button's visibility, text, font and click handler.
        searchBtn = root.findViewById(R.id.btn_search);

        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between tabs.
                if (searchBtn != null) {
                    if (tab.getPosition() == POS_SURAH_DATA) {
                        searchBtn.setVisibility(View.VISIBLE);
                    } else {
                        searchBtn.setVisibility(View.INVISIBLE);
                    }
                }
                // Reads back the label of the tab at the selected position and passes it to
                // getFragment; the nested requireNonNull calls throw only if the tab or its text
                // were missing, since getFragment always returns a page.
                getChildFragmentManager().beginTransaction().replace(R.id.container, Objects.requireNonNull(getFragment(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(tab.getPosition())).getText()).toString()))).addToBackStack(null).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the first tab and also loads its page explicitly, looked up by label in the same
        // way as the listener.
        Objects.requireNonNull(tableLayout.getTabAt(0)).select();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, getFragment(Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(0)).getText()).toString())).addToBackStack(null).commit();

        // Uploads are handled entirely by the host; the button only forwards the click.
        root.findViewById(R.id.btn_upload_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iProImageCallback != null)
                    iProImageCallback.onUpload();
            }
        });

        searchBtn.setText(resources.getString(R.string.search_surah_name));
        // Font comes from Common.getFontApp with this fragment's context and the injected
        // resources.
        searchBtn.setTypeface(Common.getFontApp(getContext(), resources));
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iProImageCallback != null)
                    iProImageCallback.toSearchSuraName();
            }
        });

        TextView tvOverlay = root.findViewById(R.id.tv_overlay);
        tvOverlay.setText(resources.getString(R.string.upload_image));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Dropping the callback means the button listeners skip their calls if they fire after the
        // view is gone.
        if (iProImageCallback != null)
            iProImageCallback = null;
        // Empties and releases the layout, then clears the shared instance so getInstance builds a
        // new fragment next time.
        if (proDataBinding != null) {
            proDataBinding.getRoot().removeAllViews();
            proDataBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    /**
     * Compares the tab label with resource strings in order, the first match winning. Surah and
     * the text categories become DataFontFragment pages over lists from Common with the font
     * provider; picture categories become ImgStickerSvgFragment pages over lists Utils builds from
     * the current context; shapes gets its own page. No branch tests R.string.border_2, so that
     * tab, like any unmatched label, reaches the final return.
     */
    private Fragment getFragment(String tag) {
        if (tag.equals(resources.getString(R.string.surah))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.surahName());
        } else if (tag.equals(resources.getString(R.string.shapes))) {
            return ShapesGeometriDataFragment.getInstance(iProImageCallback);
        } else if (tag.equals("pro shape")) {
            return ProShapeFragment.getInstance(iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.quran))) {
            return ImgStickerSvgFragment.getInstance(Utils.quran(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.border_1))) {
            return ImgStickerSvgFragment.getInstance(Utils.zaghrafa(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.flowers))) {
            return ImgStickerSvgFragment.getInstance(Utils.getNewFlower(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.social_media))) {
            return ImgStickerSvgFragment.getInstance(Utils.getSocial(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.paper))) {
            return ImgStickerSvgFragment.getInstance(Utils.getPaper(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.arrow))) {
            // Arrow, tools and brush stroke use the three-argument sticker factory with true; the
            // other sticker categories use the two-argument form.
            return ImgStickerSvgFragment.getInstance(Utils.getArrow(getContext()), iProImageCallback, true);
        } else if (tag.equals(resources.getString(R.string.tools))) {
            return ImgStickerSvgFragment.getInstance(Utils.getTools(getContext()), iProImageCallback, true);
        }  else if (tag.equals(resources.getString(R.string.brush_stroke))) {
            return ImgStickerSvgFragment.getInstance(Utils.getBrushStroke(getContext()), iProImageCallback, true);
        } else if (tag.equals(resources.getString(R.string.islamic_2))) {
            return ImgStickerSvgFragment.getInstance(Utils.getIslamic(getContext()), iProImageCallback);
        } else if (tag.equals(resources.getString(R.string.allah))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.allah());
        } else if (tag.equals(resources.getString(R.string.tachkil))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.tachkil());
        } else if (tag.equals(resources.getString(R.string.friday))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.friday());
        } else if (tag.equals(resources.getString(R.string.om))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.om());
        } else if (tag.equals(resources.getString(R.string.akhi))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.akhi());
        } else if (tag.equals(resources.getString(R.string.rasoul))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.rasoul());
        } else if (tag.equals(resources.getString(R.string.ramadhan))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.ramadhan());
        } else if (tag.equals(resources.getString(R.string.haj))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.haj());
        } else if (tag.equals(resources.getString(R.string.aid))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.aid());
        } else if (tag.equals(resources.getString(R.string.islamic))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.dheker());
        } else if (tag.equals(resources.getString(R.string.mosques))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.masjed());
        } else if (tag.equals(resources.getString(R.string.bismilah))) {
            return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.bismilah());
        }
        // Fallback for any label no branch matched: a text page over Common.getBorder2.
        return DataFontFragment.getInstance(iProImageCallback, fontProvider, Common.getBorder2());
    }

    /**
     * Implemented by the host to receive picks from the child pages: images by Uri or resource id,
     * surah names, shapes as a GeometrieItem or drawable id with a pro flag, and
     * DataFontAdabters.IslamItem entries. It also carries upload, subscribe, surah search and back
     * requests.
     */
    public interface IProImageCallback {
        void onAddImg(Uri img);

        void onAddSuraName(String suraName);

        void onAddShape(GeometrieItem path, boolean isPro);

        void onAddShape(int drawable, boolean isPro);

        void onAddImg(int resource, boolean isPro);

        void onAddIslam(DataFontAdabters.IslamItem islamItem);

        void onUpload();

        void toSubscribe();

        void toSearchSuraName();
        void onBack();
    }
}
