/*
 * Shows the English font names in a vertical list, preselects the font passed in, and moves the
 * selection as the user scrolls so that the row just below the first fully visible one is the
 * chosen font. getInstance hands out one static instance, and onDestroyView clears it, so the next
 * request builds a fresh fragment with new arguments. Favourite fonts are read from the
 * "ID_FAVORITE_FONT" file when the view is built and written back in onPause; FontQuranFragment
 * uses the same file. FontFragment creates it for its English tab and resets it through
 * updateEntity.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentFontEnglishBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.List;

public class FontEnglishFragment extends Fragment {

    private FontFragment.IFontCallback iFontCallback;
    private String mText;
    private FontTextAdabters fontTextAdabters;
    private RecyclerView recyclerView;
    /**
     * Set when the view is built so the scroll listener skips its first callback, which comes from
     * the initial positioning rather than from the user.
     */
    private boolean isInit;
    private FavoriteFont favoriteFont;
    private FontProvider fontProvider;
    private String mFontSelected;
    private FragmentFontEnglishBinding fragmentFontEnglishBinding;
    static FontEnglishFragment instance;

    /**
     * Returns the cached instance when one exists, so the arguments are ignored until
     * onDestroyView clears it.
     */
    public synchronized static FontEnglishFragment getInstance(String text, FontFragment.IFontCallback iFontCallback, FontProvider fontProvider, String mFontSelected){
        if(instance == null){
            instance = new FontEnglishFragment(text,iFontCallback,fontProvider,mFontSelected);
        }
        return instance;
    }

    public FontEnglishFragment(String text,FontFragment.IFontCallback iFontCallback,FontProvider fontProvider, String mFontSelected) {
        this.mText = text;
        this.iFontCallback = iFontCallback;
        this.fontProvider = fontProvider;
        this.mFontSelected = mFontSelected;
    }

    public FontEnglishFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentFontEnglishBinding = FragmentFontEnglishBinding.inflate(inflater, container, false);
        View root = fragmentFontEnglishBinding.getRoot();
        // With the no-argument constructor no provider is set, so only the empty inflated layout
        // is returned.
        if(fontProvider == null){
            return root;
        }
        try{
            isInit = true;
            // A missing or unreadable file gives null here, and an empty FavoriteFont takes its
            // place so getListFont below is called on a real object.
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

            List<String> fontEliase = fontProvider.getFontNamesEnglish();
            // indexOf gives -1 when the selected font is null or not in the English list; that -1
            // goes to the adapter as is, and only the scroll target below is clamped.
            int position = fontEliase.indexOf(mFontSelected);
            fontTextAdabters = new FontTextAdabters("e",fontProvider,iFontCallback,fontEliase,position,mText);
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
                    // The selection follows the row under the first fully visible one: with 10
                    // fonts and rows 3 to 6 fully visible, item 4 is selected. Once the last row
                    // is fully visible, the second to last is chosen instead (item 8 of 10), and a
                    // one-item list selects item 0.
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
            // Scrolling to one before the selected index puts it in the second row, which matches
            // the listener rule: index 5 scrolls to 4, and 4 + 1 gives 5. Index 0 and a not-found
            // -1 both scroll to the top.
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
     * Resets the adapter's state. It does nothing while the fragment has no view.
     */
    public void updateEntity(){
        if(fontTextAdabters!=null) {
            fontTextAdabters.reset();
        }
    }

    @Override
    public void onPause() {
        try {
            // Takes the favourites from the adapter, which holds the user's changes, and saves
            // them. Nothing is written if the list was never built.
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
        // Releases the adapter, detaches it from the list and empties the layout, then clears the
        // static instance so that getInstance creates a new fragment next time.
        if(fontTextAdabters != null){
            fontTextAdabters.clear();
            fontTextAdabters = null;
        }
        if(recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if(fragmentFontEnglishBinding != null){
            fragmentFontEnglishBinding.getRoot().removeAllViews();
            fragmentFontEnglishBinding = null;
        }
        instance = null;
    }
}
