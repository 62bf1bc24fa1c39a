/*
 * Hosts the font picker: a header with a back button, four tabs (Quran, Arabic, English and
 * uploaded fonts), and a container that holds the matching child list fragment. The starting tab
 * comes from the language code of the edited text's font. Each tab change swaps the child through
 * the child fragment manager and adds the transaction to the back stack. Children receive a
 * wrapper callback that forwards to the host's IFontCallback and also records newly added fonts as
 * the selection. Like its children, the picker is a static single instance that onDestroyView
 * clears, and updateEntity reaches the children through their static instances.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentFontBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class FontFragment extends Fragment {

    /**
     * Events raised by the font lists and this screen toward the host that opened the picker.
     */
    public interface IFontCallback{
        void update();
        void onBackChild();
        void toSubscribe();
        void addFont(String fontName, String fontSelect);
        void onDelete(String fontName, int position);
        void onUpload();
    }

    public static FontFragment instance;

    private IFontCallback iFontCallback;
    private Resources resources;
    /**
     * langFont is the language code of the current font: "q", "a" and "e" pick the Quran, Arabic
     * and English tabs, and any other value picks the upload tab.
     */
    private String mText, langFont;
    /**
     * Index of the child shown in the container, in tab order; onCreateView sets it from langFont
     * before first use.
     */
    private int mCurrentPosFragment = 1;
    private static final int TAB_UPLOAD_FRAGMENT = 3;
    private String mFontSelected;
    private FontProvider fontProvider;
    private FragmentFontBinding mFragmentFontBinding;
    private boolean isArabic;



    public FontFragment() {
    }

    /**
     * The language code is read from the entity's layer font. A null entity or a null code falls
     * back to "q", so the picker opens on the Quran tab.
     */
    public FontFragment(TextEntity textEntity, String text, boolean isArabic, Resources resources, IFontCallback iFontCallback, FontProvider fontProvider, String mFontSelected){
        this.iFontCallback  = iFontCallback;
        this.mText = text;
        this.fontProvider = fontProvider;
        this.mFontSelected = mFontSelected;
        this.resources = resources;
        this.isArabic = isArabic;
        if(textEntity!=null) {
            langFont = textEntity.getLayer().getFont().getLangFont();
        }
        if(langFont == null) {
            langFont = "q";
        }
    }

    /**
     * The preview text is shortened only when a new instance is built. Arabic text longer than 17
     * characters keeps 17 plus "...", and other text longer than 13 keeps 13, so a 20-letter
     * English word becomes 13 letters followed by "...". An existing instance is returned
     * unchanged, and its arguments are ignored.
     */
    public synchronized static FontFragment getInstance(TextEntity textEntity, String text, boolean isArabic, Resources resources, IFontCallback iFontCallback, FontProvider fontProvider, String mFontSelected){
        if(instance == null) {
            if(isArabic&&text.length()>17){
                text = text.substring(0,17)+"...";
            } else if(!isArabic&&text.length()>13){
                text = text.substring(0,13)+"...";
            }
            instance = new FontFragment(textEntity, text, isArabic, resources, iFontCallback, fontProvider, mFontSelected);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the tab's default view with layout_tablayout, hides the icon and shows the tab's
     * text. Because it reads tab.getText(), setText must be called first.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View tabView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ((ImageView)tabView.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextCustumFont) tabView.findViewById(R.id.name)).setText(tab.getText().toString());
        tab.setCustomView(tabView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentFontBinding = FragmentFontBinding.inflate(inflater, container, false);
        View root = mFragmentFontBinding.getRoot();
        // Without resources or a callback, as with the no-argument constructor, only the bare
        // layout is returned.
        if (resources == null || iFontCallback == null){
            return root;
        }
        ((TextView)root.findViewById(R.id.name_tool)).setText(resources.getString(R.string.font));
        root.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iFontCallback!=null) {
                    iFontCallback.onBackChild();
                }
            }
        });
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        // Tabs are added as Quran, Arabic, English, upload, which is the index order that
        // getFragment and the langFont switch rely on.
        TabLayout.Tab tab = tabLayout.newTab();// Quran
        tab.setText(resources.getString(R.string.font_quran));
        addCustomViewToTab(tab);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab(); // arabic
        tab.setText(resources.getString(R.string.arabic));
        addCustomViewToTab(tab);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab(); // english
        tab.setText(resources.getString(R.string.english));
        addCustomViewToTab(tab);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab(); // Upload
        tab.setText(resources.getString(R.string.my_font));
        addCustomViewToTab(tab);
        tabLayout.addTab(tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The tab is selected before the listener is attached, so this first choice triggers no
        // replace; the child is placed explicitly further down.
        if(langFont.equals("q")){
            tabLayout.selectTab(tabLayout.getTabAt(0));
            mCurrentPosFragment = 0;
        } else if(langFont.equals("a")){
            tabLayout.selectTab(tabLayout.getTabAt(1));
            mCurrentPosFragment = 1;
        } else if(langFont.equals("e")){
            tabLayout.selectTab(tabLayout.getTabAt(2));
            mCurrentPosFragment = 2;
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(3));
            mCurrentPosFragment = 3;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    // Reselecting the index already shown does nothing. Otherwise the child for
                    // the new index replaces the container content, and the transaction goes onto
                    // the back stack.
                    if (mCurrentPosFragment != tab.getPosition()) {
                        mCurrentPosFragment = tab.getPosition();
                        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
                    }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Places the child for the starting tab chosen above.
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
        // The iv_disable view is hidden when the user is subscribed or ActPreferences.isSecret
        // returns true.
        if(BillingPreferences.isSubscribe(getContext())||ActPreferences.isSecret(getContext())) {
            root.findViewById(R.id.iv_disable).setVisibility(View.GONE);
        }
        root.findViewById(R.id.btn_upload_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iFontCallback!=null){
                    iFontCallback.onUpload();
                }
            }
        });
        ((TextView)root.findViewById(R.id.text_upload_font)).setText(resources.getString(R.string.upload_font));
        return root;
    }

    /**
     * Switches the container to the upload list unless it is already showing. The selected tab in
     * the strip is left as it is.
     */
    public void toUploadFragment(){
        if(mCurrentPosFragment != TAB_UPLOAD_FRAGMENT) {
            mCurrentPosFragment = 3;
            getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
        }
    }

    /**
     * Resets the adapter of each child list whose static instance is set; the entity argument is
     * not read.
     */
    public void updateEntity(TextEntity textEntity) {
        if(FontEnglishFragment.instance!=null) FontEnglishFragment.instance.updateEntity();
        if(FontArabicFragment.instance!=null) FontArabicFragment.instance.updateEntity();
        if(FontQuranFragment.instance!=null) FontQuranFragment.instance.updateEntity();
        if(FontUploadFragment.instance!=null) FontUploadFragment.instance.updateEntity();
    }

    /**
     * Wrapper handed to every child. Each method forwards only while iFontCallback is set, so once
     * onDestroyView nulls it, calls from the children do nothing.
     */
    private IFontCallback callback = new IFontCallback() {
        @Override
        public void update() {
            if (iFontCallback!=null) iFontCallback.update();
        }

        @Override
        public void onBackChild() {
            if (iFontCallback!=null) iFontCallback.onBackChild();
        }

        @Override
        public void toSubscribe() {
            if (iFontCallback!=null) iFontCallback.toSubscribe();
        }

        @Override
        public void addFont(String fontNameAdded, String fontSelect) {
            if (iFontCallback!=null) {
                // The added font becomes the selection passed to children that getFragment builds
                // later.
                mFontSelected = fontNameAdded;
                iFontCallback.addFont(fontNameAdded,fontSelect);
            }
        }

        @Override
        public void onDelete(String fontName, int pos) {
            if (iFontCallback!=null) iFontCallback.onDelete(fontName,pos);
        }

        @Override
        public void onUpload() {
            if (iFontCallback!=null) iFontCallback.onUpload();
        }
    };


    /**
     * Maps a tab index to its child: 0 is Quran, 1 is Arabic, 2 is English, and any other index is
     * upload. Each getInstance returns an existing child unchanged, so a new mFontSelected reaches
     * a child only after its previous instance has been destroyed.
     */
    private Fragment getFragment(int pos){
        if(pos == 0){
            return FontQuranFragment.getInstance(mText, callback,fontProvider,mFontSelected);
        } else if(pos == 2){
            return FontEnglishFragment.getInstance(mText, callback,fontProvider,mFontSelected);
        }
        else if(pos == 1){
            return FontArabicFragment.getInstance(mText, callback,fontProvider,mFontSelected);
        }
        return FontUploadFragment.getInstance(mText, callback,fontProvider,resources,mFontSelected);
    }

    /**
     * Stores the selection for children built later. Children that already exist keep the value
     * they were created with.
     */
    public void updateFont(String mFontSelected) {
        this.mFontSelected = mFontSelected;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mFragmentFontBinding != null){
            mFragmentFontBinding.getRoot().removeAllViews();
            mFragmentFontBinding = null;
        }
        // Clearing instance lets the next getInstance build a fresh picker, and nulling the
        // callbacks cuts the link to the host.
        instance = null;
        iFontCallback = null;
        callback = null;
    }
}
