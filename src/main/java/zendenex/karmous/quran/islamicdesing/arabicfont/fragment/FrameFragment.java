/*
 * A frame-picking panel with two tabs, border and classic, each showing a child fragment in
 * container_fragment. The starting tab follows the border's frame type: CLASSIC selects tab 1 and
 * any other type selects tab 0. Picking a different tab replaces the child with the matching
 * fragment, built from the same Resources, callback and Border. getInstance caches one fragment;
 * onDestroyView clears that cache and drops the callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentFrameBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.NormalBorderFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;

public class FrameFragment extends Fragment {

    private Border mBorder;
    private IFrameCallback iFrameCallback;

    private FragmentFrameBinding mFrameBinding;

    public static FrameFragment instance;
    private Resources resources;
    /**
     * Index of the tab whose child is currently shown (0 for border, 1 for classic); the tab
     * listener compares against it so that reselecting the same position does not replace the
     * child.
     */
    private int mCurrentPosFragment = 0;


    /**
     * When a fragment is already cached, the arguments are ignored and its earlier Border and
     * callback remain.
     */
    public static synchronized FrameFragment getInstance(Resources resources, IFrameCallback iFrameCallback, Border mBorder) {
        if (instance == null)
            instance = new FrameFragment(resources, iFrameCallback, mBorder);

        return instance;
    }

    /**
     * Leaves resources null, so onCreateView returns the bare layout with no tabs or child
     * fragment.
     */
    public FrameFragment() {
    }

    public FrameFragment(Resources resources, IFrameCallback iFrameCallback, Border mBorder) {
        this.mBorder = mBorder;
        this.iFrameCallback = iFrameCallback;
        this.resources = resources;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFrameBinding = FragmentFrameBinding.inflate(inflater, container, false);
        View view = mFrameBinding.getRoot();
        if (resources == null)
            return view;

        // thêm tab --------------------------------------------------------------------------------------------------------
        TabLayout mTabLayout = view.findViewById(R.id.tab_layout);


        // Tab order must match getSelectedTab and getFragment, which both treat position 0 as
        // border and 1 as classic.
        TabLayout.Tab tabBorder = mTabLayout.newTab();
        tabBorder.setText(resources.getString(R.string.border));
        mTabLayout.addTab(tabBorder);

        TabLayout.Tab tabSticker = mTabLayout.newTab();
        tabSticker.setText(resources.getString(R.string.clasic));
        mTabLayout.addTab(tabSticker);

        // tab được mặc định ----------------------------------------------------------
        mCurrentPosFragment = getSelectedTab();
        // This selection happens before the listener is registered, so it triggers no replace; the
        // initial child is added separately below.
        mTabLayout.getTabAt(mCurrentPosFragment).select();

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // set Tab Listener ----------------------
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of position swaps the child, so a repeated selection of the shown
                // tab does nothing.
                if (mCurrentPosFragment != tab.getPosition()) {
                    mCurrentPosFragment = tab.getPosition();
                    // Each switch fades in the new child and is pushed on the child back stack.
                    getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(mCurrentPosFragment)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The initial child follows the border's frame type, as does the highlighted tab.
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();


        return view;
    }

    /**
     * For example, a CLASSIC border gives 1 and opens on the classic tab; every other frame type
     * gives 0.
     */
    private int getSelectedTab() {
        if (mBorder.getFrameType() == FrameType.CLASSIC)
            return 1;
        return 0;
    }

    /**
     * Position 0 gives the border child; any other position gives the classic one, both obtained
     * through their getInstance methods with this fragment's resources, callback and border.
     */
    private Fragment getFragment(int position) {
        if (position == 0) {
            return NormalBorderFragment.getInstance(false, resources, iFrameCallback, mBorder);
        }

        return Classic_FrameFragment.getInstance(resources, iFrameCallback, mBorder);
    }


    @Override
    public void onDestroyView() {
        // Clears the static cache and the callback, so the next getInstance builds a fresh
        // fragment with whatever callback it is given.
        instance = null;
        iFrameCallback = null;
        if (mFrameBinding != null) {
            mFrameBinding.getRoot().removeAllViews();
            mFrameBinding = null;
        }
        super.onDestroyView();
    }

    /**
     * Host callbacks handed to the child fragments; this class passes the callback on but calls
     * none of its methods itself.
     */
    public interface IFrameCallback extends MInterface {
        void onCancel();

        void onDone();

        void toSubscribe();

        void onPicker(PickerColorType typePicker);

        void onUpdate();

    }

}
