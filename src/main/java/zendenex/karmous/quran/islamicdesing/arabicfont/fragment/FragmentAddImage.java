/*
 * Hosts a three-tab picker that shows one child fragment at a time in its container, so the user
 * can choose stickers, Islamic items or social buttons, upload an image, or finish. Each tab's id
 * is one of the ID constants, and getFragment turns that id into the child fragment, itself
 * obtained through that class's getInstance with the callbacks stored here. Tab changes, the
 * initial display and switchFragment all replace the container contents and add the change to the
 * child back stack. A static instance serves as the shared copy until onDestroyView clears it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IslamOuterAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentAddImageBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

public class FragmentAddImage extends Fragment {

    /**
     * Icons are applied by tab position, not by id. Tabs are added as stickers, Islamic, follow,
     * so ic_element goes on the stickers tab, ic_muslim on the Islamic tab and ic_snapchat on the
     * follow tab.
     */
    public final static int[] tabIcon = new int[]{R.drawable.ic_element, R.drawable.ic_muslim, R.drawable.ic_snapchat};
    private FragmentAddImageBinding binding;
    private IslamOuterAdabters.IIslamOuterCallback iIslamOuterCallback;
    private IslamFragment.IIslamCallback mIslamCallback;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback;
    private ImgStickerSvgFragment.IImageCallback mIImageCallback;
    private ImageNestRvFragment.IOuterCallback iImageOuterCallback;
    public static FragmentAddImage instance;
    private IAddImage iAddImage;
    private Resources mResources;
    private FontProvider mFontProvider;

    /**
     * Id of the tab whose fragment is shown; it is compared with the selected tab's id to skip
     * replacing the fragment that is already shown.
     */
    private int mCurrentPosFragment;

    private final int ID_ISLAMIC = 0;
    private final int ID_STICKERS = 1;
    private final int ID_FOLLOW = 2;

    public static synchronized FragmentAddImage getInstance(IAddImage iAddImage, IslamOuterAdabters.IIslamOuterCallback iIslamOuterCallback, IslamFragment.IIslamCallback mIslamCallback, SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback, ImgStickerSvgFragment.IImageCallback mIImageCallback, ImageNestRvFragment.IOuterCallback iImageOuterCallback, Resources mResources, FontProvider mFontProvider) {
        if (instance == null) {
            instance = new FragmentAddImage(iAddImage, iIslamOuterCallback, mIslamCallback, iSocialTemplateCallback, mIImageCallback, iImageOuterCallback, mResources, mFontProvider);
        }
        return instance;
    }

    /**
     * Builds an instance with no callbacks, so the upload and done buttons do nothing and the
     * child fragments receive null callbacks.
     */
    public static synchronized FragmentAddImage getInstance(Resources mResources, FontProvider mFontProvider) {
        if (instance == null) {
            instance = new FragmentAddImage(mResources, mFontProvider);
        }
        return instance;
    }

    /**
     * Only stores the references; nothing is used until onCreateView and getFragment.
     */
    public FragmentAddImage(IAddImage iAddImage, IslamOuterAdabters.IIslamOuterCallback iIslamOuterCallback, IslamFragment.IIslamCallback mIslamCallback, SocialBtnTemplateAdabters.ISocialTemplateCallback iSocialTemplateCallback, ImgStickerSvgFragment.IImageCallback mIImageCallback, ImageNestRvFragment.IOuterCallback iImageOuterCallback, Resources mResources, FontProvider mFontProvider) {
        this.iIslamOuterCallback = iIslamOuterCallback;
        this.mIslamCallback = mIslamCallback;
        this.iSocialTemplateCallback = iSocialTemplateCallback;
        this.mIImageCallback = mIImageCallback;
        this.iImageOuterCallback = iImageOuterCallback;
        this.iAddImage = iAddImage;
        this.mResources = mResources;
        this.mFontProvider = mFontProvider;
    }

    public FragmentAddImage(Resources mResources, FontProvider mFontProvider) {
        this.mResources = mResources;
        this.mFontProvider = mFontProvider;
    }

    public FragmentAddImage() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddImageBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        view.findViewById(R.id.btn_upload_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons check for a null callback, because the shorter constructor and the
                // no-argument constructor leave callbacks unset.
                if (mIImageCallback != null) {
                    mIImageCallback.onUpload();
                }
            }
        });
        view.findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddImage != null)
                    iAddImage.onDone();
            }
        });
        // The stickers tab is shown first, even though its id is 1.
        mCurrentPosFragment = ID_STICKERS;

        TabLayout tabHost = view.findViewById(R.id.tab_layout);

        // The stickers tab is added as selected before the listener is attached, so no selection
        // event fires for it; the first fragment is shown by the transaction at the end of this
        // method.
        tabHost.addTab(tabHost.newTab().setId(ID_STICKERS), true);
        tabHost.addTab(tabHost.newTab().setId(ID_ISLAMIC));
        tabHost.addTab(tabHost.newTab().setId(ID_FOLLOW));

        // Must run after all three tabs exist, since it looks them up by position.
        setCustomTabs(tabHost);

        tabHost.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabHost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab ids equal the ID constants, so getId maps straight to the cases in
                // getFragment.
                if (mCurrentPosFragment != tab.getId()) {
                    mCurrentPosFragment = tab.getId();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Shows the stickers fragment at start-up; it is added to the back stack like every later
        // change.
        getChildFragmentManager().beginTransaction().replace(R.id.container, getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
        return view;
    }

    /**
     * For each tab position, inflates a small icon layout and sets it as that tab's custom view; a
     * missing tab is skipped.
     */
    private void setCustomTabs(TabLayout tabHost) {
        View view;
        TabLayout.Tab tab;
        ImageView imageView;
        for (int i = 0; i < tabIcon.length; i++) {
            view = getLayoutInflater().inflate(R.layout.row_icon_tab, null);
            tab = tabHost.getTabAt(i);
            imageView = view.findViewById(R.id.icon);
            imageView.setImageResource(tabIcon[i]);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }

    }

    /**
     * Returns null for any id other than the three constants; the tabs only ever use those three.
     */
    public Fragment getFragment(int pos) {
        switch (pos) {
            case ID_FOLLOW:
                return AddSocialButtonFragment.getInstance(mResources, mFontProvider, iSocialTemplateCallback);
            case ID_ISLAMIC:
                return IslamNestRvFragment.getInstance(mIslamCallback, mFontProvider, mResources, iIslamOuterCallback);
            case ID_STICKERS:
                return ImageNestRvFragment.getInstance(iImageOuterCallback, mResources, mIImageCallback);
        }

        return null;
    }

    /**
     * Shows any given fragment in the same container and back stack, but mCurrentPosFragment is
     * left as is, so the tabs still track the last tab chosen.
     */
    public void switchFragment(Fragment temp) {
        getChildFragmentManager().beginTransaction().replace(R.id.container, temp).addToBackStack(null).commit();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding = null;
        }
        // Clearing the shared instance makes the next getInstance call create a new fragment.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Implemented by the host to react to the done button.
     */
    public interface IAddImage {
        void onDone();
    }
}
