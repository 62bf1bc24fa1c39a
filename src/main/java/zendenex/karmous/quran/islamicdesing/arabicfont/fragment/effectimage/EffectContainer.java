/*
 * Hosts the image-effect panel: a scrollable TabLayout that gets one tab, plus a child container
 * into which EffectDataFragment is loaded. onCreateView adds the tab, registers a listener that
 * swaps the child fragment when a different tab position is selected, and immediately loads
 * position 0. The filter setup callback, source bitmap, AdjustImg and Resources given to the
 * constructor are passed down unchanged, together with the localized filter names.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.effectimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEffectSetupContainerBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup.EditSetupContainer;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

import java.util.ArrayList;
import java.util.Arrays;

public class EffectContainer extends Fragment{

    private FragmentEffectSetupContainerBinding containerBinding;
    private Resources resources;

    public static EffectContainer instance;
    private EditSetupContainer.IFilterSetup iFilterSetup;

    private Bitmap bitmap;
    private AdjustImg adjustImg;
    /**
     * Position of the child fragment now shown; starts at 0 to match the initial load in
     * onCreateView.
     */
    private int mCurrentPosFragment = 0;

    public EffectContainer() {
    }

    /**
     * Dependencies are kept only in fields; when the no-argument constructor is used, resources is
     * null and onCreateView returns the empty layout.
     */
    public EffectContainer(EditSetupContainer.IFilterSetup iFilterSetup, Bitmap bitmap, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.bitmap = bitmap;
        this.adjustImg = adjustImg;
        this.iFilterSetup = iFilterSetup;
    }

    public static EffectContainer getInstance(EditSetupContainer.IFilterSetup iFilterSetup, Bitmap bitmap,
                                              AdjustImg adjustImgView, Resources resources ){
        return new EffectContainer(iFilterSetup, bitmap, adjustImgView, resources);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerBinding = FragmentEffectSetupContainerBinding.inflate(inflater, container, false);

        View view = containerBinding.getRoot();
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        if(resources == null ) return view;

        TabLayout.Tab effectTab = tabLayout.newTab().setText(resources.getString(R.string.effect));
        // The tab is added and selected before the listener is registered, so this selection does
        // not trigger a replace.
        tabLayout.addTab(effectTab, true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the shown position does nothing; only a change of position replaces
                // the child fragment and records the new position.
                if(mCurrentPosFragment != tab.getPosition()){
                    mCurrentPosFragment = tab.getPosition();
                    getChildFragmentManager().beginTransaction().replace(R.id.container,
                            getFragment(mCurrentPosFragment))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(null)
                            .commit();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Initial child load; each replace is also pushed onto the child back stack.
        getChildFragmentManager().beginTransaction().replace(R.id.container, getFragment(0))
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
        return view;
    }

    /**
     * Maps a tab position to its fragment, and only position 0 yields one. The filter names go in
     * as a fresh ArrayList copy, so when EffectDataFragment.onDestroyView clears that list, no
     * other list is affected.
     */
    private Fragment getFragment(int pos){
        if(pos == 0)
            return EffectDataFragment.getInstance(iFilterSetup,
                    adjustImg,
                    bitmap,
                    new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.filter_name))), resources);
        return  null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the static instance, the callback and the binding; the child views are removed
        // from the root first.
        instance = null;
        iFilterSetup = null;

        if (containerBinding != null) {
            containerBinding.getRoot().removeAllViews();
            containerBinding = null;
        }

    }
}
