/*
 * Hosts the image-adjustment panels under a tab strip and swaps one child fragment into
 * R.id.container for each selected tab. Every child is created fresh through getInstance with the
 * same IFilterSetup, AdjustImg and Resources. All panels therefore edit one shared AdjustImg and
 * report changes through the single update() callback. mCurrentPosFragment records the position
 * shown and starts at 0, matching the panel loaded when the view is created.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.editimagesetup;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEffectSetupContainerBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;

public class EditSetupContainer extends Fragment {


    public static EditSetupContainer instance;
    private Resources resources;
    private IFilterSetup iFilterSetup;
    private AdjustImg adjustImg;

    private FragmentEffectSetupContainerBinding containerBinding;

    public static EditSetupContainer getInstance(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        return new EditSetupContainer(iFilterSetup, adjustImg, resources);
    }
    public EditSetupContainer(IFilterSetup iFilterSetup, AdjustImg adjustImg, Resources resources) {
        this.resources = resources;
        this.iFilterSetup = iFilterSetup;
        this.adjustImg = adjustImg;
    }
    /**
     * Starts at 0 because position 0 is committed in onCreateView, so selecting the tab already
     * shown does nothing.
     */
    private int mCurrentPosFragment = 0;

    public EditSetupContainer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerBinding = FragmentEffectSetupContainerBinding.inflate(inflater, container, false);
        View view = containerBinding.getRoot();

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Without Resources, no tabs or panel are added and the empty layout is returned.
        if (resources == null) return view;

        // Four tabs are added at positions 0 to 3: basic, blur, hue and colour depth, which
        // getFragment maps to the matching panels.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(resources.getString(R.string.basic));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(resources.getString(R.string.blur));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(resources.getString(R.string.hue));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(resources.getString(R.string.colorDepth));
        tabLayout.addTab(tab);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first added tab is already selected before this listener exists, so no callback
        // fires for it; the initial panel comes from the transaction below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mCurrentPosFragment != tab.getPosition()) {
                    mCurrentPosFragment = tab.getPosition();
                    // replace drops the current panel, and a new instance is built on every
                    // switch, so panel settings persist only through AdjustImg. Each swap is also
                    // pushed onto the child back stack.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, getFragment(mCurrentPosFragment))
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

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, getFragment(0))
                .addToBackStack(null)
                .commit();

        return view;
    }

    /**
     * Maps a tab position to a new panel. Positions 4 to 6 give the boost, filter and gamma
     * panels, and any position outside 0 to 6 falls through to the tint panel.
     */
    private Fragment getFragment(int pos) {
        if (pos == 0) {
            return (BasicEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 1) {
            return (BlurEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 2) {
            return (HueEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 3) {
            return (ColorDepthEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 4) {
            return (BoostEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 5) {
            return (FilterEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        if (pos == 6) {
            return (GammaEffectFragment.getInstance(iFilterSetup, adjustImg, resources));
        }
        return (TintColorFragment.getInstance(iFilterSetup, adjustImg, resources));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        if (containerBinding != null) {
            containerBinding.getRoot().removeAllViews();
            containerBinding = null;
        }
    }

    /**
     * The one callback each panel calls after writing a new value into AdjustImg.
     */
    public interface IFilterSetup {
        void update();
    }
}
