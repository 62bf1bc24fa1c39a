/*
 * Lists the Arabic fonts from a FontProvider in a vertical list with the current font highlighted,
 * and keeps the user's favourite fonts across pauses. getInstance caches one fragment until
 * onDestroyView clears it. onCreateView loads the saved favourites, builds FontTextAdabters with
 * the selected font's index and moves the highlight as the list scrolls. onPause writes the
 * adapter's favourites back under the same key.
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

public class FontArabicFragment extends Fragment {
	static FontArabicFragment instance;

	public static synchronized FontArabicFragment getInstance(String text,
														FontFragment.IFontCallback iFontCallback, FontProvider provider, String mFontSelected) {
		if (instance == null)
			instance = new FontArabicFragment(text,
					iFontCallback, provider, mFontSelected);
		return instance;
	}

	private String mText;
	/**
	 * Set at view creation so that the first onScrolled call after setup is skipped and the
	 * selection is left as it was set.
	 */
	private boolean isInit;
	private FontProvider fontProvider;
	private FontTextAdabters fontTextAdabters;
	private RecyclerView recyclerView;
	private String mFontSelected;
	private FavoriteFont favoriteFont;

	private FontFragment.IFontCallback iFontCallback;

	private FragmentFontArabicBinding fragmentFontArabicBinding;

	public FontArabicFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Framework will take care of triggering this method whenever its time for
	 * the Fragment to draw its User interface.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentFontArabicBinding = FragmentFontArabicBinding.inflate(inflater,
				container, false);
		View view = fragmentFontArabicBinding.getRoot();

		// fontProvider is null after a rebuild through the no-argument constructor, so the layout
		// is returned with nothing wired.
		if (fontProvider == null)
			return view;
		// Any failure during setup is logged, and the view is returned with whatever was wired
		// so far.
		try {
			isInit = true;
			// Loads the favourites that onPause saved under this key; a null read starts from an
			// empty FavoriteFont.
			favoriteFont = (FavoriteFont) LocalPersistence
					.readObjectFromFile(getContext(), "ID_FAVORITE_FONT");
			if (favoriteFont == null)
				favoriteFont = new FavoriteFont();

			recyclerView = (RecyclerView) view.findViewById(R.id.rv);
			recyclerView.setHasFixedSize(true);
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					getContext());
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setItemViewCacheSize(20);
			recyclerView.setDrawingCacheEnabled(true);
			recyclerView.setItemAnimator(null);
			recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			List<String> fonts = fontProvider.getFontNamesArabic();
			// indexOf returns -1 when the selected name is not in the list, and the scroll step
			// below handles that case.
			int selected = fonts.indexOf(mFontSelected);
			fontTextAdabters = new FontTextAdabters("a",
					fontProvider, iFontCallback, fonts, selected, mText);
			fontTextAdabters.setFontFavroite(favoriteFont.getListFont());
			recyclerView.setAdapter(fontTextAdabters);
			recyclerView
					.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView,
											   int dx, int dy) {
							super.onScrolled(recyclerView, dx, dy);
							if (isInit) {
								isInit = false;
								return;
							}
							int visibleItemFirst = linearLayoutManager
									.findFirstCompletelyVisibleItemPosition();
							int visibleItemLast = linearLayoutManager
									.findLastCompletelyVisibleItemPosition();

							// The highlight follows the second fully visible row, e.g. first
							// visible 4 selects 5. When the last row is fully visible, the row
							// before it is chosen, e.g. 8 out of 10 items. A single item always
							// selects 0.
							if (fontTextAdabters.getItemCount() == 1) {
								fontTextAdabters.setSelected(0);
							} else {
								if (visibleItemLast == fontTextAdabters
										.getItemCount() - 1) {
									fontTextAdabters.setSelected(fontTextAdabters
											.getItemCount() - 2);
								} else {
									fontTextAdabters
											.setSelected(visibleItemFirst + 1);
								}
							}
						}
					});
			// Leaves one item above the selection, e.g. 7 scrolls to 6. Position 0 scrolls to
			// itself, and -1 falls back to 0.
			if (selected > 0) {
				recyclerView.scrollToPosition(selected - 1);
			} else if (selected >= 0)
				recyclerView.scrollToPosition(selected);
			else
				recyclerView.scrollToPosition(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Asks the adapter to reset; it does nothing when no adapter exists, as before the view is
	 * created or after it is destroyed.
	 */
	public void updateEntity() {
		if (fontTextAdabters != null) {
			fontTextAdabters.reset();
		}
	}

	/**
	 * Stores the arguments. The empty favourites set here is replaced by the saved one in
	 * onCreateView.
	 */
	public FontArabicFragment(String mText,
			FontFragment.IFontCallback iFontCallback, FontProvider fontProvider, String mFontSelected) {
		this.iFontCallback = iFontCallback;
		this.mText = mText;
		this.fontProvider = fontProvider;
		this.mFontSelected = mFontSelected;
		favoriteFont = new FavoriteFont();
	}

	@Override
	public void onPause() {
		try {
			// Saves the adapter's favourites on each pause so that the next onCreateView restores
			// them; a write failure is only printed.
			if (favoriteFont != null && fontTextAdabters != null) {
				favoriteFont.setListFont(fontTextAdabters.getFavoriteFont());
				LocalPersistence.witeObjectToFile(getContext(),
						favoriteFont, "ID_FAVORITE_FONT");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Releases the adapter, the list and the binding, then clears the cached instance so
		// getInstance builds a new fragment.
		super.onDestroyView();
		if (fontTextAdabters != null) {
			fontTextAdabters.clear();
			fontTextAdabters = null;
		}
		if (recyclerView != null) {
			recyclerView.setAdapter(null);
			recyclerView = null;
		}
		if (fragmentFontArabicBinding != null) {
			fragmentFontArabicBinding.getRoot().removeAllViews();
			fragmentFontArabicBinding = null;
		}
		instance = null;
	}
}
