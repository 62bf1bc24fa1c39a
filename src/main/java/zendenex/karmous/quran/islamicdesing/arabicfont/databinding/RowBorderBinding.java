/*
 * Binds the row_border layout, a RelativeLayout root with two ImageView children. The path is
 * inflate, then bind, then the private constructor; bind may also be called on an existing tree.
 * Lookup stops at the first missing child and throws with that child's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowBorderBinding implements ViewBinding {
    /**
     * Must be a RelativeLayout, since bind casts the inflated root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgBorder;

    @NonNull
    public final ImageView ivDisable;

    private RowBorderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBorder,
                             @NonNull ImageView ivDisable) {
        this.rootView = rootView;
        this.imgBorder = imgBorder;
        this.ivDisable = ivDisable;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowBorderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached row with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowBorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater never attaches here, so root is always the row; attaching to parent is done
        // by hand, and a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.row_border, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowBorderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // If img_border is missing, the block is left at once and iv_disable is never searched, so
        // the message names img_border.
        missingId: {
            id = R.id.img_border;
            ImageView imgBorder = ViewBindings.findChildViewById(rootView, id);
            if (imgBorder == null) {
                break missingId;
            }

            id = R.id.iv_disable;
            ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
            if (ivDisable == null) {
                break missingId;
            }

            // The constructor runs only after both lookups found a view, which is why every field
            // can be marked NonNull.
            return new RowBorderBinding((RelativeLayout) rootView, imgBorder, ivDisable);
        }
        // Reached only by a break, with id equal to the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
