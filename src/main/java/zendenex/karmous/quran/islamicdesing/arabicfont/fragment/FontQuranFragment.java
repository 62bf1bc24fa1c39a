/*
 * Lists the Quran fonts for the picker's Quran tab and keeps the chosen font in the second fully
 * visible row as the user scrolls. It starts scrolled so that the preselected font sits in that
 * row. Favourites are loaded from the "ID_FAVORITE_FONT" file when the view is built and saved to
 * the same file in onPause, a file FontEnglishFragment shares. A static instance is reused by
 * getInstance until onDestroyView resets it, and FontFragment calls updateEntity on it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FontTextAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentFontArabicBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.List;

public class FontQuranFragment extends Fragment {

    private FontFragment.IFontCallback iFontCallback;
    private String mText;
    private FontTextAdabters fontTextAdabters;
    private RecyclerView recyclerView;
    /**
     * True from view creation until the first scroll callback, so that the initial positioning is
     * not treated as a user scroll.
     */
    private boolean isInit;
    private FavoriteFont favoriteFont;
    private FontProvider fontProvider;
    private String mFontSelected;
    private FragmentFontArabicBinding fragmentFontArabicBinding;
    static FontQuranFragment instance;

    /**
     * Builds a fragment only when none is cached; otherwise the given text, callback, provider and
     * selection are ignored.
     */
    public synchronized static FontQuranFragment getInstance(String text, FontFragment.IFontCallback iFontCallback, FontProvider fontProvider, String mFontSelected){
        if(instance == null){
            instance = new FontQuranFragment(text,iFontCallback,fontProvider,mFontSelected);
        }
        return instance;
    }

    public FontQuranFragment(String text,FontFragment.IFontCallback iFontCallback,FontProvider fontProvider, String mFontSelected) {
        this.iFontCallback = iFontCallback;
        this.mText = text;
        this.fontProvider = fontProvider;
        this.mFontSelected = mFontSelected;
        // Starts with empty favourites, which onCreateView replaces with the saved ones when the
        // file provides them.
        this.favoriteFont = new FavoriteFont();
    }

    public FontQuranFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentFontArabicBinding = FragmentFontArabicBinding.inflate(inflater, container, false);
        View root = fragmentFontArabicBinding.getRoot();
        // A fragment made with the no-argument constructor has no provider, so the list is not
        // built and only the layout is shown.
        if(fontProvider == null){
            return root;
        }
        try{
            isInit = true;
            // A null result, meaning nothing was read, is replaced with an empty favourites
            // object.
            favoriteFont = (FavoriteFont) LocalPersistence.readObjectFromFile(getContext(),"ID_FAVORITE_FONT");
            if(favoriteFont == null) {
                favoriteFont = new FavoriteFont();
            }
            recyclerView = root.findViewById(R.id.rv);
            recyclerView.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setItemAnimator(null);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            List<String> fontQuran = fontProvider.getFontNamesQuran();
            // A selection that is null or not a Quran font gives -1. The adapter receives that
            // value unchanged, while the scroll below treats it as 0.
            int position = fontQuran.indexOf(mFontSelected);
            fontTextAdabters = new FontTextAdabters("q",fontProvider,iFontCallback,fontQuran, position,mText);
            fontTextAdabters.setFontFavroite(favoriteFont.getListFont());
            recyclerView.setAdapter(fontTextAdabters);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(isInit){
                        isInit = false;
                        return;
                    }
                    // With 12 fonts and rows 0 to 4 fully visible, item 1 is selected. When row 11
                    // is fully visible, item 10 is chosen, because nothing lies below the last
                    // item. A single font is always item 0.
                    int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if(fontTextAdabters.getItemCount() == 1) {
                        fontTextAdabters.setSelected(0);
                    } else if(lastPosition == fontTextAdabters.getItemCount() - 1){
                        fontTextAdabters.setSelected(fontTextAdabters.getItemCount() - 2);
                    } else {
                        fontTextAdabters.setSelected(firstPosition + 1);
                    }
                }
            });
            // Scrolling one row above the selected index puts it second from the top, so index 3
            // scrolls to 2, which the listener rule turns back into 3. Indexes 0 and -1 scroll to
            // the top.
            if(position>0){
                recyclerView.scrollToPosition(position-1);
            } else {
                if(position<0){
                    position=0;
                }
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Resets the adapter while a view exists and does nothing otherwise.
     */
    public void updateEntity(){
        if(fontTextAdabters!=null) {
            fontTextAdabters.reset();
        }
    }

    @Override
    public void onPause() {
        try {
            // Saves the adapter's current favourites over the stored ones. It is skipped when the
            // list was never built.
            if (favoriteFont != null && fontTextAdabters != null) {
                favoriteFont.setListFont(fontTextAdabters.getFavoriteFont());
                LocalPersistence.witeObjectToFile(getContext(), favoriteFont, "ID_FAVORITE_FONT");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears and detaches the adapter and empties the layout. Clearing the static instance
        // then makes the next getInstance create a new fragment.
        if(fontTextAdabters != null){
            fontTextAdabters.clear();
            fontTextAdabters = null;
        }
        if(recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if(fragmentFontArabicBinding != null){
            fragmentFontArabicBinding.getRoot().removeAllViews();
            fragmentFontArabicBinding = null;
        }
        instance = null;

    }
}
