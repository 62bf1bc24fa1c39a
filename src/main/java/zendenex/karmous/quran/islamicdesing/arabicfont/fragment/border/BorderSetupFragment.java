/*
 * Builds the border editing screen: a scrollable tab bar whose three tabs swap child fragments
 * into one container, all sharing one Border object and one frame callback. The border list and
 * outer shadow tabs always use their own fragments. The edit tab picks a two-colour editor for
 * RIGHT_LEFT_RECT and BOTTOM_TOP_RECT frames and a one-colour editor for every other frame type.
 * When the view is torn down for a non-subscriber, the paid gradient and outer shadow settings of
 * a non-free border are switched off before the shared static instance is cleared.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBorderSetupBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.util.Objects;

public class BorderSetupFragment extends Fragment {
    /**
     * Static singleton slot; it stays filled until onDestroyView resets it, so getInstance keeps
     * returning the same fragment until then.
     */
    public static BorderSetupFragment instance = null;
    private FragmentBorderSetupBinding borderSetupBinding;
    /**
     * Passed unchanged to the border list and outer shadow child fragments.
     */
    private int alphaBgColor;
    private Border mBorder;
    private FrameFragment.IFrameCallback iFrameCallback;
    private Resources resources;
    private boolean isSubscribe;

    /**
     * The arguments are only used when no instance exists; while one is alive, a call with a
     * different border or callback still returns the old fragment with its old state.
     */
    public static synchronized BorderSetupFragment getInstance(int alpha, Resources resources, FrameFragment.IFrameCallback iFrameCallback,
                                                               Border border, BlendingModel blendingModel) {
        if (instance == null) {
            instance = new BorderSetupFragment(alpha, resources, iFrameCallback, border, blendingModel);
        }
        return instance;
    }

    public BorderSetupFragment(int alpha, Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border, BlendingModel blendingModel) {
        this.iFrameCallback = iFrameCallback;
        this.mBorder = border;
        this.resources = resources;
        alphaBgColor = alpha;

    }

    /**
     * With this constructor resources stays null, so onCreateView returns the bare layout without
     * wiring any tabs or buttons.
     */
    public BorderSetupFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads tab.getText(), so the tab's text must be set before this is called, as each tab setup
     * below does. The icon is hidden so the custom view shows only the label.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View custom = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView icon = custom.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        TextCustumFont name = custom.findViewById(R.id.name);
        name.setText(tab.getText().toString());
        tab.setCustomView(custom);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        borderSetupBinding = FragmentBorderSetupBinding.inflate(inflater, container, false);
        View viewRoot = borderSetupBinding.getRoot();
        // Without resources no strings can be loaded for the labels, so the layout is returned
        // unwired.
        if (resources == null) {
            return viewRoot;
        }
        viewRoot.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFrameCallback != null) {
                    iFrameCallback.onDone();
                }
            }
        });

        // Cached here because onDestroyView needs it to decide whether to strip paid settings from
        // the border.
        isSubscribe = BillingPreferences.isSubscribe(getContext());
        TextView name_tool = viewRoot.findViewById(R.id.name_tool);
        name_tool.setText(resources.getString(R.string.border));

        // Tabs are added in a fixed order, so position 0 is the border list, 1 the outer shadow
        // and 2 the edit tab, matching the branches in getFragment.
        TabLayout tabLayout = viewRoot.findViewById(R.id.tab_layout);
        TabLayout.Tab border = tabLayout.newTab();
        border.setText(resources.getString(R.string.type_border_img));
        addCustomViewToTab(border);
        tabLayout.addTab(border);

        TabLayout.Tab shadow = tabLayout.newTab();
        shadow.setText(resources.getString(R.string.outer_shadow));
        addCustomViewToTab(shadow);
        tabLayout.addTab(shadow);

        TabLayout.Tab edit = tabLayout.newTab();
        edit.setText(resources.getString(R.string.edit));
        addCustomViewToTab(edit);
        tabLayout.addTab(edit);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch replaces the container contents and is pushed onto the child
                // back stack.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_fragment, getFragment(tab.getPosition()))
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        // Loads the border list into the container directly, so the first tab's content is shown
        // whether or not selecting tab 0 above triggers onTabSelected.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_fragment, getFragment(0))
                .addToBackStack(null)
                .commit();
        return viewRoot;
    }


    @Override
    public void onDestroyView() {
        // For non-subscribers a non-free border loses its gradient and its outer shadow (reset to
        // 0). isNeedCall makes onUpdate run once, and only when at least one of the two values
        // actually changed.
        if (!isSubscribe) {
            if (iFrameCallback != null) {
                boolean isNeedCall = false;
                if (mBorder != null) {
                    if (!mBorder.isFree()) {
                        if (mBorder.isGradient()) {
                            isNeedCall = true;
                            mBorder.setGradient(false);
                        }
                        if (mBorder.getFactorShadowOuter() > 0) {
                            mBorder.setFactorShadowOuter(0);
                            isNeedCall = true;
                        }
                    }
                }
                if (isNeedCall) {
                    iFrameCallback.onUpdate();
                }
            }
        }
        // Detaches the child views and drops the binding so the view hierarchy is not held after
        // the view is gone.
        if (borderSetupBinding != null) {
            borderSetupBinding.getRoot().removeAllViews();
            borderSetupBinding = null;
        }
        // Clearing the static slot lets the next getInstance build a fresh fragment with fresh
        // arguments.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Maps a tab position to its fragment; any position other than 0 or 1 falls through to the
     * edit tab. Each child is obtained through its own getInstance, so a child already alive is
     * reused rather than rebuilt.
     */
    private Fragment getFragment(int pos) {
        if (pos == 0) {
            return BorderListFragment.getInstance(iFrameCallback, mBorder, alphaBgColor);
        } else if (pos == 1) {
            return ShadowOuterBorderFragment.getInstance(resources, iFrameCallback, mBorder, alphaBgColor);
        } else {
            if (mBorder.getFrameType() == FrameType.RIGHT_LEFT_RECT || mBorder.getFrameType() == FrameType.BOTTOM_TOP_RECT) {
                // The false argument makes the edit fragment apply slider changes live while the
                // user drags.
                return NormalBorderFragment.getInstance(false, resources, iFrameCallback, mBorder);
            } else {
                return OneColorBorderFragment.getInstance(false, resources, iFrameCallback, mBorder);
            }
        }
    }


}
