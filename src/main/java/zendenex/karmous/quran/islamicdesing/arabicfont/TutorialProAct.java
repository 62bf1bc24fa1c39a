/*
 * Shows a vertical list of tutorial video cards, each pairing a video reference with a drawable,
 * and opens the chosen video in the YouTube app or on the web. onCreate does all setup inside one
 * try block. That setup covers back handling, the localized title, a subscribe button shown only
 * to non-subscribers, and the RecyclerView with its adapter and click callback. The on-screen back
 * button and the system back callback both lead to toAct, which calls toFinish. onDestroy drops
 * the callback fields and the list reference.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IdeaDesignAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IdeaDesingFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.YoutuberIdeaDesingFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IdeaDesingItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.ArrayList;
import java.util.List;

public class TutorialProAct extends BaseActivity {

    /**
     * Click callback handed to the adapter; assigned in onCreate and cleared in onDestroy.
     */
    private IdeaDesignAdabters.IIdeaDesingCallback iIdeaDesingCallback;
    /**
     * Kept as a field so onDestroy can detach its child views and release it.
     */
    private RecyclerView recyclerView;

    /**
     * Insets are applied only on Android 10 (API 29) and above; older versions keep the padding
     * from the layout XML.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LinearLayout linearLayout = findViewById(R.id.root_studio);
            RelativeLayout toolbar = findViewById(R.id.toolbar);

            // The root takes top and bottom padding from the system gesture insets and keeps its
            // own left and right padding; returning CONSUMED stops these insets from reaching
            // child views.
            ViewCompat.setOnApplyWindowInsetsListener(linearLayout, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());

                linearLayout.setPadding(linearLayout.getPaddingLeft(), insets.top, linearLayout.getPaddingRight(),
                        insets.bottom);
                return WindowInsetsCompat.CONSUMED;

            });
            // Posted so it runs once the toolbar is attached, because getRootWindowInsets returns
            // null before attachment. Only the toolbar's left and right padding change.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                    toolbar.setPadding(insets.getSystemWindowInsetLeft(), toolbar.getPaddingTop(), insets.getSystemWindowInsetRight(), toolbar.getPaddingBottom());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idee_design);
        // Any exception during setup is caught and only printed, so a missing view leaves the
        // screen partly built rather than ending the activity.
        try {

            // Zero for both animation resources disables the enter transition.
            overridePendingTransition(0, 0);

            // Registered with this activity as lifecycle owner, so the callback is active only
            // while the activity is at least started and is removed when it is destroyed.
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            setStatusBarColor();

            // Strings come from the resources of the context that LocaleHelper.onAttach returns.
            // The same Resources object feeds the title, the button text, the font lookup and the
            // adapter label below.
            Resources resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            TextView tv_idea = findViewById(R.id.idea_and_tutorial);
            tv_idea.setText(resources.getString(R.string.tutorial));

            // Non-subscribers get a button that opens FeaturesKarmousActivity. Subscribers have it
            // set to GONE, so it takes no layout space.
            if (!BillingPreferences.isSubscribe(getApplicationContext())) {

                FButton fButton = findViewById(R.id.btn_to_subscribe);
                fButton.setText(resources.getString(R.string.billing));
                fButton.setTypeface(Common.getFontApp(getApplicationContext(), resources));
                fButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                        // The intent is built from the application context but started from the
                        // activity, so no new-task flag is needed.
                        TutorialProAct.this.startActivity(intent);
                    }
                });
            } else {
                findViewById(R.id.btn_to_subscribe).setVisibility(View.GONE);
            }

            recyclerView = findViewById(R.id.rv_idee_design);
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip relaying itself out.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            iIdeaDesingCallback = new IdeaDesignAdabters.IIdeaDesingCallback() {
                // id is used without a null check, so every list entry must carry a non-null
                // string.
                @Override
                public void toYoutube(String id) {

                    // Full links open as given; bare ids try the YouTube app first, then the web link
                    if (id.contains("http")) {
                        // A reference counts as a full link when it contains http anywhere, such
                        // as the shorts URL in getIdeaList, and is parsed unchanged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
                        Intent shareView = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(shareView);
                        }
                    } else {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                        Intent shareView = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/" + id));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(shareView);
                        }

                    }
                }
            };

            // Cards are sized from the values Utils returns for 0.95 of the screen width and 0.5
            // of its height; the label is the localized tutorial button string.
            IdeaDesignAdabters designAdabters = new IdeaDesignAdabters(iIdeaDesingCallback, getIdeaList(), Utils.getByWidthScreen(this, .95f), Utils.getDimensionByHeightScreen(this, .5f), resources.getString(R.string.btn_tutorial));
            // Same font helper as the subscribe button, so the cards and the button share one
            // typeface.
            designAdabters.setTypeface(Common.getFontApp(getApplicationContext(), resources));
            recyclerView.setAdapter(designAdabters);

            // Routed through toAct like the system back callback, so both ways of leaving behave
            // the same.
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAct();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds two fixed-label tabs in scrollable mode. Selecting position 0 shows
     * IdeaDesingFragment in container_fragment; any other position shows
     * YoutuberIdeaDesingFragment.
     */
    private void initTab() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("فكرة و شرح");
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("شرح إحترافي");
        tabLayout.addTab(tab2);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Each selection replaces the container's fragment and records the swap on the
                // back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(position)).addToBackStack(null).commit();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows the first tab's fragment up front, because the listener is attached after the tabs
        // are added and sees no selection event for the first tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(0)).addToBackStack(null).commit();
    }

    /**
     * Every position other than 0 maps to the second fragment, and getInstance is called again on
     * each selection.
     */
    private Fragment getFragment(int pos) {
        return (pos == 0) ? IdeaDesingFragment.getInstance() : YoutuberIdeaDesingFragment.getInstance();
    }


    /**
     * Enabled from construction, so it handles system back for as long as it stays registered.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toAct();
        }
    };

    /**
     * Shared exit for both back routes; it delegates to toFinish.
     */
    public void toAct() {
        toFinish();
    }

    /**
     * Each entry pairs a video reference with a thumbnail drawable, and the list reaches the
     * adapter in this order. A reference is either a bare YouTube id or a full link containing
     * http, matching the two branches of toYoutube.
     */
    private List<IdeaDesingItem> getIdeaList() {
        List<IdeaDesingItem> designItems = new ArrayList<>();

        designItems.add(new IdeaDesingItem("VOEtY_LNpwg", R.drawable.text));
        designItems.add(new IdeaDesingItem("T-wOcImpfHY", R.drawable.tuto_shadow)); // Shadow
        designItems.add(new IdeaDesingItem("tdRR5wAtVpA", R.drawable.idea_post_youtube_2));
        designItems.add(new IdeaDesingItem("Bot1bxDUKIM", R.drawable.idea_post_youtube));
        designItems.add(new IdeaDesingItem("Z_T6Zwsmckg", R.drawable.idea_template_3)); // Template 3
        designItems.add(new IdeaDesingItem("MDYkythSoLY", R.drawable.tuto_palastine)); // palestine theme

        designItems.add(new IdeaDesingItem("JIoScX8MKqQ", R.drawable.img));
        designItems.add(new IdeaDesingItem("duqdnKKjjBk ", R.drawable.idea_desing_18));


        designItems.add(new IdeaDesingItem("jdMr-eA5k3U", R.drawable.pro_idea_mask));
        designItems.add(new IdeaDesingItem("OxBvHZ4BMto", R.drawable.pakistan));

        designItems.add(new IdeaDesingItem("ayiYQBV1_cM", R.drawable.pro_idea_cart));
        designItems.add(new IdeaDesingItem("nCwI1_z902s", R.drawable.pro_idea_2));
        designItems.add(new IdeaDesingItem("N_cgWTbv4z4", R.drawable.hilal));
        designItems.add(new IdeaDesingItem("cUx_AFtu1ms", R.drawable.pro_idea_1));
        designItems.add(new IdeaDesingItem("Lz-2BUaMUbs", R.drawable.pro_idea_3));
        designItems.add(new IdeaDesingItem("Br5Q-NVZF3g", R.drawable.pro_idea_4));
        designItems.add(new IdeaDesingItem("o52bIzzHKSc", R.drawable.saudi));
        designItems.add(new IdeaDesingItem("XkIlqWKdUbI", R.drawable.pro_idea_5));
        designItems.add(new IdeaDesingItem("mRTHOk2lHnE", R.drawable.pro_idea_6));
        designItems.add(new IdeaDesingItem("bTBEYbi8m_g", R.drawable.pro_idea_7));
        designItems.add(new IdeaDesingItem("mLL7OoBxI8M", R.drawable.idea_post_english_2)); // create post in english
        designItems.add(new IdeaDesingItem("KUjcBkGC2qw", R.drawable.hilal_idea_vd));
        designItems.add(new IdeaDesingItem("C5oRDmMEaG4", R.drawable.idea_desing_thu_ytb));


        designItems.add(new IdeaDesingItem("https://youtube.com/shorts/SBDbJW_MJ-I?si=FAaeNmSLkJjgZoCp", R.drawable.idea_font_tholth)); // font thuluth

        designItems.add(new IdeaDesingItem("aC-ncxIbbBU", R.drawable.idea_desing_1));
        designItems.add(new IdeaDesingItem("VvKx_aj6W3A", R.drawable.idea_desing_2));
        designItems.add(new IdeaDesingItem("TkzffzW3Blc", R.drawable.pro_desing_olamaa));
        designItems.add(new IdeaDesingItem("d8vY0HT1yKA", R.drawable.idea_desing_3));
        designItems.add(new IdeaDesingItem("KSOQCYCA--Q", R.drawable.idea_desing_4));

        designItems.add(new IdeaDesingItem("LYa7Yt5_4hU", R.drawable.idea_desing_5));

        designItems.add(new IdeaDesingItem("f0B1YWuIhfc", R.drawable.idea_desing_19));

        designItems.add(new IdeaDesingItem("1YU-KdGjvcs", R.drawable.idea_desing_6));
        designItems.add(new IdeaDesingItem("g6clVtl0U2g", R.drawable.idea_desing_7));
        designItems.add(new IdeaDesingItem("FA54U93qaug", R.drawable.idea_desing_8));
        designItems.add(new IdeaDesingItem("5CZeoIgPX_E", R.drawable.idea_desing_9));
        designItems.add(new IdeaDesingItem("NZWztgD2kVY", R.drawable.idea_desing_10));
        designItems.add(new IdeaDesingItem("NJG2R07TSs0", R.drawable.idea_desing_11));
        designItems.add(new IdeaDesingItem("zWpb2jWXAvQ", R.drawable.idea_emad));
        designItems.add(new IdeaDesingItem("_ZCsQjGOl3k", R.drawable.idea_desing_12));
        designItems.add(new IdeaDesingItem("_t7qda2MtwI", R.drawable.idea_desing_13));

        designItems.add(new IdeaDesingItem("FGrMfcpWrYA", R.drawable.idea_desing_14));
        designItems.add(new IdeaDesingItem("QHFGB68w6aE", R.drawable.idea_desing_15));
        designItems.add(new IdeaDesingItem("HlWzNhhTNWQ", R.drawable.idea_desing_16));
        designItems.add(new IdeaDesingItem("ociC_739kWI", R.drawable.idea_desing_17));


        return designItems;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the activity no longer holds the dispatcher callback or
        // the adapter callback.
        onBackPressedCallback = null;
        iIdeaDesingCallback = null;

        // The null check covers a setup that threw before the field was assigned; removeAllViews
        // detaches the list's child views before the reference is dropped.
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }
    }
}
