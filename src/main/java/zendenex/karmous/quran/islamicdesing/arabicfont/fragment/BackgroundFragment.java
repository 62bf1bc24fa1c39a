/*
 * Hosts a three-tab background editor in which the color and gradient tabs swap a child fragment
 * into the container, while the third tab only asks the callback to start a custom background. One
 * shared instance is kept, built by getInstance from the callback, resources and template it is
 * first given. onCreateView builds the tabs, picks the starting tab from whether the template has
 * a gradient, and commits the matching child, passing the same callback down. onDestroyView clears
 * the shared instance and the callback, so the next getInstance call builds a fresh fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBackgroundBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.util.Objects;

public class BackgroundFragment extends Fragment {
    /**
     * Shared across getInstance calls until onDestroyView sets it back to null.
     */
    static BackgroundFragment instance;
    private FragmentBackgroundBinding mBackgroundBinding;
    /**
     * Not read here; it is handed to the color and gradient child fragments.
     */
    private boolean isEffect;
    /**
     * Index of the third tab, which never swaps the child fragment.
     */
    private static final int POS_CREATE_BG =2;
    /**
     * Index of the child now committed to the container; the tab listener compares against it to
     * avoid replacing a child with the same one.
     */
    private int mCurrentPosFragment =0;
    private RelativeLayout toolbar;
    private IBackgroundCallback mIBackgroundCallback;

    private Template template;
    private Resources resources;

    /**
     * Relays onUpload to the host; the null check matters because onDestroyView clears the
     * callback.
     */
    private  UploadImgFragment.IUpload iUpload = new UploadImgFragment.IUpload() {
        @Override
        public void onUpload() {
            if(mIBackgroundCallback !=null){
                mIBackgroundCallback.onUpload();
            }
        }
    };



    /**
     * With this constructor resources stays null, so onCreateView returns the bare layout with no
     * tabs or listeners.
     */
    public BackgroundFragment() {
    }




    public BackgroundFragment(boolean effect, Resources resources, IBackgroundCallback IBackgroundCallback, Template template) {
        this.mIBackgroundCallback =IBackgroundCallback;
        this.template = template;
        this.resources = resources;
        isEffect = effect;
    }

    /**
     * Returns any existing instance and ignores the new arguments, so a second call with another
     * template before onDestroyView still gets the fragment holding the first template.
     */
    public static synchronized BackgroundFragment getInstance(boolean isEffect,Resources resources, IBackgroundCallback mIBackgroundCallback, Template template){
        if (instance ==null){
            instance = new BackgroundFragment(isEffect,resources,mIBackgroundCallback,template);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void addCustomViewToTab(TabLayout.Tab tab){
        // The label is read back from tab.getText(), so setText must be called on the tab before
        // this method or toString() fails on null.
        View view = getLayoutInflater().inflate(R.layout.layout_tablayout,null);
        ((ImageView)view.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextCustumFont)view.findViewById(R.id.name)).setText(tab.getText().toString());
        tab.setCustomView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBackgroundBinding = FragmentBackgroundBinding.inflate(inflater,container,false);
        View view = mBackgroundBinding.getRoot();

        // An empty Template lets getFragment read colors and the gradient without null checks.
        if(template ==null){
            template = new Template();
        }

        if(this.resources ==null){
            return view;
        }

        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIBackgroundCallback !=null){
                    mIBackgroundCallback.onBack();
                }
            }
        });

        // Tabs are added in a fixed order, so position 0 is color, 1 is gradient and 2 is create,
        // matching getFragment and POS_CREATE_BG.
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        TabLayout.Tab colorgrd = tabLayout.newTab();
        colorgrd.setText(resources.getString(R.string.color));
        addCustomViewToTab(colorgrd);
        tabLayout.addTab(colorgrd);


        TabLayout.Tab gradient = tabLayout.newTab();
        gradient.setText(resources.getString(R.string.gradient));
        addCustomViewToTab(gradient);
        tabLayout.addTab(gradient);

        TabLayout.Tab createBgTab = tabLayout.newTab();
        createBgTab.setText(resources.getString(R.string.create_bg));
        addCustomViewToTab(createBgTab);
        tabLayout.addTab(createBgTab);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached before the initial select; mCurrentPosFragment is set to the
        // selected tab first, so that select does not commit a replace of its own.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mCurrentPosFragment is left unchanged here, so the container keeps showing the
                // previous child.
                if(tab.getPosition() ==POS_CREATE_BG){
                    if(mIBackgroundCallback !=null){
                        mIBackgroundCallback.onCreateCustomBg();
                    }
                }
                else {
                    if (mCurrentPosFragment !=tab.getPosition()){
                        mCurrentPosFragment =tab.getPosition();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        // Each switch is added to the child back stack, so going back can restore
                        // the earlier child.
                        transaction.replace(R.id.container_fragment,getFragment(mCurrentPosFragment)).addToBackStack(null).commit();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A template with a gradient opens on the gradient tab; otherwise it opens on the color
        // tab.
        int selectedTab =0;
        if(template.getGradient() !=null){
            selectedTab =1;
        }else
            selectedTab =0;

        mCurrentPosFragment =selectedTab;
        // getTabAt returns null for a missing index; indexes 0 and 1 were both added above.
        Objects.requireNonNull(tabLayout.getTabAt(selectedTab)).select();
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment,getFragment(selectedTab)).addToBackStack(null).commit();
        return view;
    }

    private Fragment getFragment(int position){
        if(position ==0){
            // 0x00ffffff marks a transparent background, -2 means no solid color set
            String colorbackground =template.getSolidColor()==0x00ffffff ? "#00ffffff" : template.getSolidColor() != -2 ? Utils.getHexColor(template.getSolidColor()): "#ffffff";
            return ColorBackgroundFragment.getInstance(this.isEffect,this.resources,this.mIBackgroundCallback,colorbackground);
        }
        else if (position ==1){
            Gradient mgradient = template.getGradient();
            return GradientColorFragment.getInstance(isEffect,resources,mIBackgroundCallback,mgradient);
        }
        // Any position other than 0 or 1 falls through to the upload fragment, wired to iUpload.
        return UploadImgFragment.getInstance(resources,iUpload);
    }

    @Override
    public void onDestroyView() {
        if(mBackgroundBinding !=null){
            // Detaches the inflated children before the binding is dropped.
            mBackgroundBinding.getRoot().removeAllViews();
            mBackgroundBinding =null;
        }
        iUpload = null;
        // Clearing the static field makes the next getInstance call build a new fragment with
        // fresh arguments.
        instance =null;
        mIBackgroundCallback =null;
        super.onDestroyView();
    }

    /**
     * This fragment itself calls only onBack, onCreateCustomBg and onUpload; the same object is
     * passed to the color and gradient children.
     */
    public interface IBackgroundCallback extends MInterface {
        void onChangeBgColor(int mColor);
        void onChangeBgColor(Gradient mGradient);
        void onChangeBg(MDrawer mBackgroundMattern);
        void onPickerColor();
        void onCreateCustomBg();
        void onUpload();
        void onBack();
        void toSubscribe();
    }
}
