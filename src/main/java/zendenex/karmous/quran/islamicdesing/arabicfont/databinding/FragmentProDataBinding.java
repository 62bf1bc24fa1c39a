/*
 * Binds the fragment_pro_data layout: a toolbar with a back button and tool name, a search button,
 * an upload container, a tab layout over a content container, a label and a plain view, nine
 * children in all. inflate builds the tree and passes its root to bind, which checks the children
 * one by one in a fixed order. The first one missing stops binding with a NullPointerException
 * naming its id, and the private constructor runs only when all nine are present. The layout root
 * has to be a LinearLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentProDataBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnOnBack;
    @NonNull
    public final FButton btnSearch;
    /**
     * Typed as a LinearLayout, so bind casts the view with this id to LinearLayout and fails if
     * the layout uses another type for it.
     */
    @NonNull
    public final LinearLayout btnUploadImg;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextCustumFont nameTool;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextCustumFont tvOverlay;
    /**
     * Held as a plain View, so bind accepts a view of any type with this id.
     */
    @NonNull
    public final View view;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind once all nine children were found.
     */
    private FragmentProDataBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnOnBack, @NonNull FButton btnSearch, @NonNull LinearLayout btnUploadImg, @NonNull FrameLayout container, @NonNull TextCustumFont nameTool, @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvOverlay, @NonNull View view) {
        this.rootView = rootView;
        this.btnOnBack = btnOnBack;
        this.btnSearch = btnSearch;
        this.btnUploadImg = btnUploadImg;
        this.container = container;
        this.nameTool = nameTool;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvOverlay = tvOverlay;
        this.view = view;
    }

    @NonNull
    public static FragmentProDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attach; the root's layout_ attributes are not applied
        // until the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is done by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pro_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProDataBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the final throw names the first missing view; with
        // btn_onBack and btn_search found but btn_upload_img absent, the message names
        // R.id.btn_upload_img.
        int id = R.id.btn_onBack;
        ImageButton btnOnBack = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_onBack);
        if (btnOnBack != null) {
            id = R.id.btn_search;
            FButton btnSearch = (FButton) ViewBindings.findChildViewById(rootView, R.id.btn_search);
            if (btnSearch != null) {
                id = R.id.btn_upload_img;
                LinearLayout btnUploadImg = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_upload_img);
                if (btnUploadImg != null) {
                    id = R.id.container;
                    FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
                    if (container != null) {
                        id = R.id.name_tool;
                        TextCustumFont nameTool = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.name_tool);
                        if (nameTool != null) {
                            id = R.id.tab_layout;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                            if (tabLayout != null) {
                                id = R.id.toolbar;
                                RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.tv_overlay;
                                    TextCustumFont tvOverlay = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_overlay);
                                    if (tvOverlay != null) {
                                        id = R.id.view;
                                        // No cast, matching the plain View field.
                                        View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                        if (view != null) {
                                            // Reached only after all nine lookups returned
                                            // non-null; the cast throws ClassCastException if the
                                            // root given to bind is not a LinearLayout.
                                            return new FragmentProDataBinding((LinearLayout) rootView, btnOnBack, btnSearch, btnUploadImg, container, nameTool, tabLayout, toolbar, tvOverlay, view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of id, resolved through the Resources of the
        // root view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
