/*
 * Shows a three-tab panel (color, gradient, upload) and swaps the matching child fragment into
 * container_fragment, handing each child the text callback, the texture callback and the current
 * MotionEntity. Instances come from getInstance, which caches one in a static field. onDestroyView
 * clears that field and the callbacks, so the next getInstance call builds a fresh fragment.
 * switchEntity pushes a newly chosen entity to whichever child is showing, reaching it through
 * that child's static instance field. Built without resources, as through the no-argument
 * constructor, the fragment returns its bare layout with no tabs.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBackgroundBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class ColorTextFragment extends Fragment {

    /**
     * Shared cached fragment for getInstance; onDestroyView resets it to null.
     */
    static ColorTextFragment instance;

    private FragmentBackgroundBinding mBackgroundBinding;
    /**
     * Index of the child on screen: 0 color, 1 gradient, 2 upload. The tab listener compares
     * against it so that selecting the shown tab again does not replace the child.
     */
    private int mCurrentPosFragment = 0;
    private TextFragment.ITextCallback mITextCallback;

    private Resources resources;
    private TextureFragment.ITextureCallback iTextureCallback;
    private MotionEntity motionEntity;

    public ColorTextFragment() {
    }

    public ColorTextFragment(Resources resources, TextFragment.ITextCallback mITextCallback, TextureFragment.ITextureCallback iTextureCallback, MotionEntity motionEntity) {
        this.mITextCallback = mITextCallback;
        this.resources = resources;
        this.iTextureCallback = iTextureCallback;
        this.motionEntity = motionEntity;
    }

    /**
     * Once an instance exists, its arguments are ignored. A second call with a different
     * motionEntity returns the old fragment still holding the old entity, so switchEntity is the
     * way to change it.
     */
    public static synchronized ColorTextFragment getInstance(Resources resources, TextFragment.ITextCallback mITextCallback, TextureFragment.ITextureCallback iTextureCallback, MotionEntity motionEntity) {
        if (instance == null)
            instance = new ColorTextFragment(resources, mITextCallback, iTextureCallback, motionEntity);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBackgroundBinding = FragmentBackgroundBinding.inflate(inflater, container, false);
        View view = mBackgroundBinding.getRoot();
        if (resources == null)
            return view;

        view.findViewById(R.id.btn_onBack).setVisibility(View.GONE);

        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(resources.getString(R.string.color));
        // Must come after setText, because addCustomViewToTab copies the tab's text into the
        // custom view.
        addCustomViewToTab(tab);
        tabLayout.addTab(tab);

        TabLayout.Tab gradientTab = tabLayout.newTab();
        gradientTab.setText(resources.getString(R.string.gradient));
        addCustomViewToTab(gradientTab);
        tabLayout.addTab(gradientTab);

        TabLayout.Tab uploadTab = tabLayout.newTab();
        uploadTab.setText(resources.getString(R.string.upload));
        addCustomViewToTab(uploadTab);
        tabLayout.addTab(uploadTab);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mCurrentPosFragment != tab.getPosition()) {
                    mCurrentPosFragment = tab.getPosition();

                    // Each switch pushes a child back-stack entry, so Back steps through earlier
                    // tabs.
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
        // Reset because a cached instance can build its view again with an old position. Showing
        // child 0 matches the first tab, which TabLayout selects when it is added.
        mCurrentPosFragment = 0;
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(0)).addToBackStack(null).commit();

        return view;
    }

    /**
     * Replaces the tab's default look with layout_tablayout: hides its icon and puts the tab text
     * in the TextCustumFont. The tab must already have text, or getText().toString() throws.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View view = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setVisibility(View.GONE);
        TextCustumFont textView = (TextCustumFont) view.findViewById(R.id.name);
        textView.setText(tab.getText().toString());
        tab.setCustomView(view);
    }

    /**
     * Stores the entity so later getFragment calls pass it on, and updates the visible child right
     * away. On the upload tab (2) it is only stored.
     */
    public void switchEntity(MotionEntity motionEntity) {
        this.motionEntity = motionEntity;
        if (mCurrentPosFragment == 0 && ColorFragment.instance != null)
            ColorFragment.instance.updateEntity(motionEntity);
        if (mCurrentPosFragment == 1 && GradientColorFragment.instance != null)
            GradientColorFragment.instance.updateEntity(motionEntity);
    }

    /**
     * Any position other than 0 or 1 falls through to TextureFragment. Each child comes from its
     * own getInstance, so it may be a cached instance.
     */
    private Fragment getFragment(int pos) {

        if (pos == 0)
            return ColorFragment.getInstance(resources, mITextCallback, motionEntity);
        else if (pos == 1)
            return GradientColorFragment.getInstance(resources, mITextCallback, motionEntity);
        else
            return TextureFragment.getInstance(iTextureCallback, resources);

    }

    @Override
    public void onDestroyView() {
        if (mBackgroundBinding != null) {
            mBackgroundBinding.getRoot().removeAllViews();
            mBackgroundBinding = null;
        }
        // With the static cleared, the next getInstance call creates a new fragment instead of
        // returning this destroyed one.
        instance = null;
        iTextureCallback = null;
        mITextCallback = null;
        super.onDestroyView();
    }
}
