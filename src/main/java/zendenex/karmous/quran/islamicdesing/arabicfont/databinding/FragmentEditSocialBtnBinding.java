/*
 * Exposes the six child views of the fragment_edit_social_btn layout, rooted in a LinearLayout, as
 * typed final fields. Inflation through either inflate method ends in bind. bind resolves the
 * children in order (three FrameLayout hints, a LinearLayout, a RecyclerView and a FrameLayout)
 * and builds the binding only when all six exist. Any absent child stops binding with a
 * NullPointerException naming its resource.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

/** Binds {@link FragmentEditSocialBtnBinding} from R.layout.fragment_edit_social_btn. */
public final class FragmentEditSocialBtnBinding implements ViewBinding {

    /**
     * Root view as passed to bind; getRoot returns this same object.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * Each view field is set once by the constructor. It is non-null because bind rejects a tree
     * that lacks any of them.
     */
    @NonNull public final FrameLayout hintColor1;

    @NonNull public final FrameLayout hintColor2;

    @NonNull public final FrameLayout hintColorIcon;

    @NonNull public final LinearLayout layoutTool;

    @NonNull public final RecyclerView rv;

    @NonNull public final FrameLayout viewOutline;

    private FragmentEditSocialBtnBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout hintColor1,
            @NonNull FrameLayout hintColor2,
            @NonNull FrameLayout hintColorIcon,
            @NonNull LinearLayout layoutTool,
            @NonNull RecyclerView rv,
            @NonNull FrameLayout viewOutline) {
        this.rootView = rootView;
        this.hintColor1 = hintColor1;
        this.hintColor2 = hintColor2;
        this.hintColorIcon = hintColorIcon;
        this.layoutTool = layoutTool;
        this.rv = rv;
        this.viewOutline = viewOutline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditSocialBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditSocialBtnBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, while parent still shapes
        // its layout params. addView below performs any attaching.
        View root = inflater.inflate(R.layout.fragment_edit_social_btn, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditSocialBtnBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each step writes the ID to id before looking it up, so breaking out leaves id on the
        // failing view. Example: with layout_tool missing, the three hints are found, id becomes
        // R.id.layout_tool, and the message names layout_tool. Later views are not looked up at
        // all.
        missingId: {
            id = R.id.hint_color_1;
            FrameLayout hintColor1 = ViewBindings.findChildViewById(rootView, id);
            if (hintColor1 == null) {
                break missingId;
            }

            id = R.id.hint_color_2;
            FrameLayout hintColor2 = ViewBindings.findChildViewById(rootView, id);
            if (hintColor2 == null) {
                break missingId;
            }

            id = R.id.hint_color_icon;
            FrameLayout hintColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintColorIcon == null) {
                break missingId;
            }

            id = R.id.layout_tool;
            LinearLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
            if (layoutTool == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.viewOutline;
            FrameLayout viewOutline = ViewBindings.findChildViewById(rootView, id);
            if (viewOutline == null) {
                break missingId;
            }

            return new FragmentEditSocialBtnBinding(
                    (LinearLayout) rootView,
                    hintColor1,
                    hintColor2,
                    hintColorIcon,
                    layoutTool,
                    rv,
                    viewOutline);
        }
        // getResourceName converts the ID into its package:id/name string, so the message shows
        // the XML name, for example viewOutline, rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
