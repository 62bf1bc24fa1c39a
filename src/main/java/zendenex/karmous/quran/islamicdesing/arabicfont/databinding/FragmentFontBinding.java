/*
 * Binds the fragment_font layout, a root LinearLayout with eleven views reached by id. Among them
 * are two ImageButtons, a LinearLayout held as btnUploadFont, a FrameLayout, a SeekBar, a
 * TabLayout and several TextCustumFont labels. inflate builds the tree and hands the root to bind.
 * bind resolves all eleven in a fixed order and returns one immutable binding, throwing as soon as
 * one id has no matching view.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentFontBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * These public final fields are assigned once in the constructor and are the caller's handles
     * to the layout's views.
     */
    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final ImageButton btnReset;

    @NonNull
    public final LinearLayout btnUploadFont;

    @NonNull
    public final FrameLayout containerFragment;

    @NonNull
    public final ImageView ivDisable;

    @NonNull
    public final TextCustumFont nameTool;

    @NonNull
    public final SeekBar seekbarSkewY;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextCustumFont textUploadFont;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextCustumFont tvSkewX;

    /**
     * Private, and bind calls it only after every lookup has returned non-null, so no public field
     * of this class is ever null.
     */
    private FragmentFontBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnOnBack,
                                @NonNull ImageButton btnReset, @NonNull LinearLayout btnUploadFont,
                                @NonNull FrameLayout containerFragment, @NonNull ImageView ivDisable,
                                @NonNull TextCustumFont nameTool, @NonNull SeekBar seekbarSkewY,
                                @NonNull TabLayout tabLayout, @NonNull TextCustumFont textUploadFont,
                                @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvSkewX) {
        this.rootView = rootView;
        this.btnOnBack = btnOnBack;
        this.btnReset = btnReset;
        this.btnUploadFont = btnUploadFont;
        this.containerFragment = containerFragment;
        this.ivDisable = ivDisable;
        this.nameTool = nameTool;
        this.seekbarSkewY = seekbarSkewY;
        this.tabLayout = tabLayout;
        this.textUploadFont = textUploadFont;
        this.toolbar = toolbar;
        this.tvSkewX = tvSkewX;
    }

    /**
     * Covariant override returning the LinearLayout root that bind cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attachment; the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated layout root as the return value, so bind receives and casts it.
        // addView then requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFontBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Each miss exits this block with id at the failed lookup. For example, with tab_layout
        // absent, the first seven views are found, id becomes R.id.tab_layout, the remaining three
        // lookups are skipped, and only tab_layout is named.
        missingId: {
            id = R.id.btn_onBack;
            ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnOnBack == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            ImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_upload_font;
            LinearLayout btnUploadFont = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadFont == null) {
                break missingId;
            }

            id = R.id.container_fragment;
            FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
            if (containerFragment == null) {
                break missingId;
            }

            // The result is assigned to an ImageView, so a view with this id of another kind would
            // make the assignment fail with ClassCastException.
            id = R.id.iv_disable;
            ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
            if (ivDisable == null) {
                break missingId;
            }

            id = R.id.name_tool;
            TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
            if (nameTool == null) {
                break missingId;
            }

            id = R.id.seekbar_skew_y;
            SeekBar seekbarSkewY = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSkewY == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.text_upload_font;
            TextCustumFont textUploadFont = ViewBindings.findChildViewById(rootView, id);
            if (textUploadFont == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The final lookup. Passing it means all eleven locals are non-null for the
            // constructor call below.
            id = R.id.tv_skew_x;
            TextCustumFont tvSkewX = ViewBindings.findChildViewById(rootView, id);
            if (tvSkewX == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentFontBinding((LinearLayout) rootView, btnOnBack, btnReset, btnUploadFont,
                    containerFragment, ivDisable, nameTool, seekbarSkewY, tabLayout, textUploadFont, toolbar,
                    tvSkewX);
        }
        // The resource name of the failed id, in package:type/entry form, is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
