/*
 * Shows every item of one phrase category in a four-column grid and routes taps through two
 * callbacks. Adding an item goes to the IIslamCallback, which is handed to the inner adapter. The
 * header button sends the category and its row position back through returnCallback. All state
 * arrives through the constructor, so a fragment built with the empty constructor, as the
 * framework does when it recreates one, finds item or callback null and shows only the bare
 * layout. onDestroyView releases the adapter and binding that onCreateView made.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamInnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentIslamBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

/**
 * Every item of one phrase category ("show all" of a row in the nested lists). The back button
 * hands the category back through returnCallback so the studio can return to the list it came
 * from.
 */
public class IslamFragment extends Fragment {
    private FontProvider fontProvider;
    /**
     * Index of this category in the outer list, passed back unchanged with onShow.
     */
    private int position;
    private IslamOuterAdabters.IIslamOuterCallback returnCallback;
    private ModelOuterIslam item;
    private IIslamCallback callback;
    private FragmentIslamBinding fragmentIslamBinding;
    private IslamInnerAdabters islamInnerAdabters;

    /**
     * Implemented by the host and called by the inner adapter; this fragment only forwards it.
     */
    public interface IIslamCallback {
        void onAdd(IslamInnerAdabters.IslamItem item, boolean isNew);
    }

    /**
     * Each call shows another category, so a new fragment is returned every time.
     */
    public static IslamFragment getInstance(FontProvider fontProvider, int position, IslamOuterAdabters.IIslamOuterCallback returnCallback, ModelOuterIslam item, IIslamCallback callback) {
        return new IslamFragment(fontProvider, position, returnCallback, item, callback);
    }

    /**
     * Only stores references; nothing is bound until onCreateView.
     */
    public IslamFragment(FontProvider fontProvider, int position, IslamOuterAdabters.IIslamOuterCallback returnCallback, ModelOuterIslam item, IIslamCallback callback) {
        this.fontProvider = fontProvider;
        this.position = position;
        this.returnCallback = returnCallback;
        this.item = item;
        this.callback = callback;
    }

    /**
     * Needed by the framework to recreate the fragment; such an instance has no data, so
     * onCreateView returns the empty layout.
     */
    public IslamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentIslamBinding = FragmentIslamBinding.inflate(inflater, container, false);
        View view = fragmentIslamBinding.getRoot();
        // Without a category or an add callback there is nothing to fill, so the title, button and
        // grid stay unset.
        if (item == null || callback == null)
            return view;
        fragmentIslamBinding.tittleImage.setText(item.getTittle());
        fragmentIslamBinding.showFragmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnCallback may be null, and then the button does nothing.
                if (returnCallback != null)
                    returnCallback.onShow(item, position);
            }
        });
        fragmentIslamBinding.rv.setHasFixedSize(true);
        fragmentIslamBinding.rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // No item animator, so rebinding cells runs no change animations.
        fragmentIslamBinding.rv.setItemAnimator(null);
        // LocalPersistence.isFirstIslamObject is read each time the view is built, so the adapter
        // gets the value current at that moment.
        islamInnerAdabters = new IslamInnerAdabters(getContext(), 0, LocalPersistence.isFirstIslamObject(getContext()), fontProvider, callback, item.getData(), "islamic");
        fragmentIslamBinding.rv.setAdapter(islamInnerAdabters);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the adapter's data before detaching it and drops both references, so this
        // fragment, which can outlive its view, holds nothing of the destroyed view.
        if (islamInnerAdabters != null) {
            islamInnerAdabters.clear();
            islamInnerAdabters = null;
        }
        if (fragmentIslamBinding != null) {
            fragmentIslamBinding.rv.setAdapter(null);
            fragmentIslamBinding = null;
        }
        super.onDestroyView();
    }
}
