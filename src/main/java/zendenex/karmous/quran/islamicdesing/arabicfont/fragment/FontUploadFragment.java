/*
 * Shows a scrolling list of font files, each previewing the given text, so the user can pick one
 * or start an upload through the font callback. On view creation it reads the saved font list from
 * local storage, appends every .ttf or .otf file found under the app font folder (tagged "c"), and
 * hands the combined list to the adapter with the index of the current font. Scrolling moves the
 * adapter's selection to the item near the top of the list. addFont, onFontDelete and updateEntity
 * forward to the adapter once the view exists, and onPause saves back only the entries not tagged
 * "c".
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FontTextAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentFontUploadBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFontModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontUploadFragment extends Fragment {
    private String txt;
    private FontFragment.IFontCallback iFontCallback;
    private FavoriteFont favoriteFont;
    private FontTextAdabters fontTextAdabters;
    private FragmentFontUploadBinding fragmentFontUploadBinding;
    private FontProvider fontProvider;
    private RecyclerView recyclerView;
    private boolean isInit;
    private String mFontSelected;
    private Resources resources;
    /**
     * Shared instance returned by getInstance; onDestroyView sets it back to null so the next
     * getInstance call builds a fresh fragment.
     */
    public static FontUploadFragment instance;

    public static synchronized FontUploadFragment getInstance(String txt, FontFragment.IFontCallback iFontCallback, FontProvider fontProvider, Resources resources, String fontSelected) {
        // Arguments are used only when no instance exists; later calls get the same object, and
        // their arguments are ignored.
        if (instance == null)
            instance = new FontUploadFragment(txt, iFontCallback, fontProvider, resources, fontSelected);
        return instance;
    }

    public FontUploadFragment(String txt, FontFragment.IFontCallback iFontCallback, FontProvider fontProvider, Resources resources, String mFontSelected) {
        this.iFontCallback = iFontCallback;
        this.fontProvider = fontProvider;
        this.resources = resources;
        this.mFontSelected = mFontSelected;
        this.txt = txt;
    }

    public FontUploadFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentFontUploadBinding = FragmentFontUploadBinding.inflate(inflater, container, false);
        View view = fragmentFontUploadBinding.getRoot();
        // A fragment built with the no-argument constructor has no resources or callback, so it
        // shows the bare layout with no list and no click handlers.
        if (resources == null || iFontCallback == null) {
            return view;
        }
        try {
            // The disabled overlay is hidden for subscribers and when the secret flag is set;
            // otherwise it stays in the layout.
            if (BillingPreferences.isSubscribe(getContext()) || ActPreferences.isSecret(getContext())) {
                view.findViewById(R.id.iv_disable).setVisibility(View.GONE);
            }
            // Makes the scroll listener ignore its first call, which comes from the initial
            // scrollToPosition below, so the selection index given to the adapter is kept.
            isInit = true;
            // The saved object can be missing or lack a list, so both cases fall back to empty
            // values before fonts are added.
            favoriteFont = (FavoriteFont) LocalPersistence.readObjectFromFile(getContext(), "ID_FAVORITE_FONT");
            if (favoriteFont == null)
                favoriteFont = new FavoriteFont();

            if (favoriteFont.getListFont() == null)
                favoriteFont.setListFont(new ArrayList<FavoriteFontModel>());
            recyclerView = view.findViewById(R.id.rv);
            recyclerView.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setItemAnimator(null);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Scanned fonts are appended after the saved entries, so the index search below covers
            // both.
            getCustomFont(BitmapUtils.getFolderFont(getContext()));
            int posSelected = -1;
            // Finds the first entry whose name equals the current font; if none matches,
            // posSelected stays at -1.
            for (int i = 0, n = favoriteFont.getListFont().size(); i < n; i++) {
                if (favoriteFont.getListFont().get(i).getName().equals(mFontSelected)) {
                    posSelected = i;
                    break;
                }
            }
            fontTextAdabters = new FontTextAdabters("c", txt, fontProvider,
                    iFontCallback, favoriteFont.getListFont(), posSelected);

            recyclerView.setAdapter(fontTextAdabters);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (isInit) {
                        isInit = false;
                        return;
                    }
                    int firstVisiblePosition, lastVisiblePosition;
                    firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Selects the second fully visible row, with two end cases. Example with 5
                    // items: first fully visible 2 selects 3; if the last fully visible is 4 (the
                    // final index), it selects 3 (count minus 2); a single item selects 0.
                    if (fontTextAdabters.getItemCount() == 1)
                        fontTextAdabters.setSelected(0);
                    else if (lastVisiblePosition == (fontTextAdabters.getItemCount() - 1))
                        fontTextAdabters.setSelected(fontTextAdabters.getItemCount() - 1 - 1);
                    else
                        fontTextAdabters.setSelected(firstVisiblePosition + 1);
                }
            });
            // Scrolls one row above the selected font so it sits second from the top, matching the
            // firstVisible plus one rule above. Example: posSelected 3 scrolls to 2; posSelected 0
            // or -1 scrolls to 0.
            if (posSelected > 0)
                recyclerView.scrollToPosition(posSelected - 1);
            else
                recyclerView.scrollToPosition(posSelected >= 0 ? posSelected : 0);
            view.findViewById(R.id.btn_upload_font).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iFontCallback != null) {
                        iFontCallback.onUpload();
                    }
                }
            });
            ((TextView) view.findViewById(R.id.text_upload_font)).setText(resources.getString(R.string.upload_font));
        } catch (Exception e) {
            // Any failure during setup is printed, and the partly set up view is still returned.
            e.printStackTrace();

        }

        return view;
    }

    public void addFont(String path) {
        if (path == null) {
            return;
        }

        // Does nothing until onCreateView has built the list and adapter; posting runs the change
        // on the list's UI thread after any pending layout, then scrolls to the top.
        if (recyclerView != null && fontTextAdabters != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fontTextAdabters.add(path);
                    recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Walks the folder tree from the last entry of listFiles down to the first. A name ending in
     * .ttf, .otf, .TTF or .OTF is added with its file path and tag "c"; any other entry is
     * searched again as a folder. listFiles returns null for plain files, and that stops the
     * recursion. Mixed-case endings such as .Ttf do not count.
     */
    private void getCustomFont(File directory) {
        File[] paths = directory.listFiles();
        if (paths != null) {
            for (int i = paths.length - 1; i >= 0; --i) {
                if (paths[i].getName().endsWith(".ttf") || paths[i].getName().endsWith(".otf") || paths[i].getName().endsWith(".OTF") || paths[i].getName().endsWith(".TTF"))
                    favoriteFont.getListFont().add(new FavoriteFontModel(Uri.fromFile(paths[i]).getPath(), "c"));

                else
                    getCustomFont(paths[i]);

            }
        }
    }

    /**
     * Asks the adapter to reset; it does nothing before the view exists or after onDestroyView.
     */
    public void updateEntity() {
        if (fontTextAdabters != null)
            fontTextAdabters.reset();

    }

    @Override
    public void onPause() {
        try {
            // Entries tagged "c" come from the folder scan on each view creation, so only the
            // other entries are written back under the ID_FAVORITE_FONT key.
            if (favoriteFont != null && fontTextAdabters != null) {
                List<FavoriteFontModel> favoriteFontModels = new ArrayList<>();
                for (FavoriteFontModel favoriteFontModel : fontTextAdabters.getFavoriteFont())
                    if (!favoriteFontModel.getLang().equals("c"))
                        favoriteFontModels.add(favoriteFontModel);

                // The saved object's list is replaced by the filtered copy before writing.
                favoriteFont.setListFont(favoriteFontModels);
                LocalPersistence.witeObjectToFile(getContext(), favoriteFont, "ID_FAVORITE_FONT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter, list and binding views, and drops the callback. A later
        // onCreateView on this same object therefore takes the early return above.
        super.onDestroyView();
        if (fontTextAdabters != null) {
            fontTextAdabters.clear();
            fontTextAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (fragmentFontUploadBinding != null) {
            fragmentFontUploadBinding.getRoot().removeAllViews();
            fragmentFontUploadBinding = null;
        }
        iFontCallback = null;
        instance = null;

    }

    /**
     * Forwards the position to the adapter's delete; it does nothing when no adapter exists.
     */
    public void onFontDelete(int pos) {
        if (fontTextAdabters != null)
            fontTextAdabters.delete(pos);
    }
}
