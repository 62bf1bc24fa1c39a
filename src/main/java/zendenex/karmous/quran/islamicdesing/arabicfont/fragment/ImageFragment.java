/*
 * Hosts two tabs, image categories and upload, and swaps the matching child fragment into
 * container_fragment. onCreateView marks LocalPersistence.saveFirstAdded, adds and selects the
 * first tab, and commits the category child directly. After that, a tab change replaces the child
 * only when the position differs from mCurrentPosFragment. Children come from their own
 * getInstance with this fragment's resources. Uploads come back through iUpload to the host's
 * IImageCallback. onDestroyView drops the views and the shared instance, while onDestroy drops the
 * callbacks.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentImageBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

public class ImageFragment extends Fragment {

    static ImageFragment instance;

    /**
     * Returns the existing instance unchanged when one exists, so these arguments only apply after
     * onDestroyView has cleared it.
     */
    public static synchronized ImageFragment getInstance(Resources resources, ImgStickerSvgFragment.IImageCallback iImageCallback) {
        if (instance == null) {
            instance = new ImageFragment(resources, iImageCallback);
        }
        return instance;
    }

    public ImageFragment() {
    }

    private ImgStickerSvgFragment.IImageCallback mIImageCallback;
    private Resources resources;

    public ImageFragment(Resources resources, ImgStickerSvgFragment.IImageCallback iImageCallback) {
        this.mIImageCallback = iImageCallback;
        this.resources = resources;
    }

    private FragmentImageBinding mImageBinding;
    private View view;
    private TabLayout tableLayout;
    private int mCurrentPosFragment = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mImageBinding = FragmentImageBinding.inflate(inflater, container, false);
        view = mImageBinding.getRoot();
        // Without resources, as with the no-argument constructor, no tabs or child fragment are
        // created.
        if (resources == null) {
            return view;
        }

        tableLayout = view.findViewById(R.id.tab_layout);

        if (getContext() != null) {
            // Runs every time the view is created, whenever a context is present.
            LocalPersistence.saveFirstAdded(getContext(), true);
        }
        TabLayout.Tab tabImage = tableLayout.newTab();
        tabImage.setText(resources.getString(R.string.image));
        // Passing true selects this tab. The listener is attached only later, so this selection
        // starts no transaction, and the explicit commit at the end shows the first child instead.
        tableLayout.addTab(tabImage, true);

        TabLayout.Tab tabUpload = tableLayout.newTab();
        tabUpload.setText(resources.getString(R.string.upload));
        tableLayout.addTab(tabUpload);

        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Example: going from upload (1) back to images (0) replaces the child. A tap on
                // the tab that is already selected goes to onTabReselected, which does nothing.
                if (mCurrentPosFragment != tab.getPosition()) {
                    mCurrentPosFragment = tab.getPosition();
                    // commitAllowingStateLoss lets the swap run even after state has been saved,
                    // but then the change may not survive a restore.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.container_fragment,
                            getFragment(mCurrentPosFragment)).commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        // Resets the position so a rebuilt view matches its freshly selected first tab.
        mCurrentPosFragment = 0;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, getFragment(0)).commitAllowingStateLoss();
        return view;
    }


    /**
     * onShow is empty, so outer-list events from the category child have no effect here.
     */
    private ImageNestRvFragment.IOuterCallback iOuterCallback = new ImageNestRvFragment.IOuterCallback() {
        @Override
        public void onShow(ModelOuterRvImage modelOuterRvImage, final int posSelectedItem) {
        }
    };

    private ImageNestRvFragment.IOuterCallback iReturnToOuterCallback = new ImageNestRvFragment.IOuterCallback() {
        @Override
        public void onShow(ModelOuterRvImage modelOuterRvImage, int posSelectedItem) {
            if (ImgStickerSvgFragment.instance != null) {
                ImgStickerSvgFragment.instance.onDestroyView();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container_fragment, getFragment(0))
                    .commitAllowingStateLoss();
        }
    };


    // tab 0 shows the image categories, any other tab the upload screen
    private Fragment getFragment(int pos) {
        // Both children come from shared instances, so resources and callbacks reach them only
        // when their instance is null.
        if (pos == 0) {
            return ImageNestRvFragment.getInstance(iOuterCallback, resources, mIImageCallback);
        } else {
            return UploadImgFragment.getInstance(resources, iUpload);
        }
    }

    /**
     * Forwards the upload only while mIImageCallback is set, which onDestroy clears.
     */
    private final UploadImgFragment.IUpload iUpload = new UploadImgFragment.IUpload() {
        @Override
        public void onUpload() {
            if (mIImageCallback != null) {
                mIImageCallback.onUpload();
            }
        }
    };


    @Override
    public void onDestroyView() {
        if (mImageBinding != null) {
            // Removes the children from the binding root before the binding is dropped.
            mImageBinding.getRoot().removeAllViews();
            mImageBinding = null;
        }
        instance = null;
        tableLayout = null;
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Callbacks are cleared only when the fragment itself is destroyed, so a view rebuilt
        // after onDestroyView still reaches them.
        iOuterCallback = null;
        iReturnToOuterCallback = null;
        mIImageCallback = null;
        super.onDestroy();
    }
}
