/*
 * Binds the row_dimension layout, exposing five children plus the LinearLayout root again as the
 * field named layout. Callers go through inflate or bind. bind fills the fields in declaration
 * order and throws with the resource name of the first child it cannot find. Only when every
 * lookup succeeds does it build an instance, which keeps the views it was given and has no other
 * state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowDimensionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextCustumFont dimension;

    /**
     * Typed only as View, so callers get no widget-specific methods without their own cast.
     */
    @NonNull
    public final View isSelect;

    @NonNull
    public final ImageView ivDimension;

    /**
     * Same object as rootView; it is assigned from the root, not looked up.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final FrameLayout layoutDimension;

    @NonNull
    public final TextCustumFont name;

    private RowDimensionBinding(@NonNull LinearLayout rootView,
                                @NonNull TextCustumFont dimension, @NonNull View isSelect,
                                @NonNull ImageView ivDimension, @NonNull LinearLayout layout,
                                @NonNull FrameLayout layoutDimension, @NonNull TextCustumFont name) {
        this.rootView = rootView;
        this.dimension = dimension;
        this.isSelect = isSelect;
        this.ivDimension = ivDimension;
        this.layout = layout;
        this.layoutDimension = layoutDimension;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDimensionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDimensionBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the row itself; a true attachToParent with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.row_dimension, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDimensionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Lookup order is dimension, is_select, iv_dimension, layout_dimension, name; for example,
        // if both is_select and name are missing, the message names is_select.
        missingId: {
            id = R.id.dimension;
            TextCustumFont dimension = ViewBindings.findChildViewById(rootView, id);
            if (dimension == null) {
                break missingId;
            }

            id = R.id.is_select;
            View isSelect = ViewBindings.findChildViewById(rootView, id);
            if (isSelect == null) {
                break missingId;
            }

            id = R.id.iv_dimension;
            ImageView ivDimension = ViewBindings.findChildViewById(rootView, id);
            if (ivDimension == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root is cast here and not
            // searched for; the cast sits between lookups, so a wrong root type surfaces only
            // after the first three children are found.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.layout_dimension;
            FrameLayout layoutDimension = ViewBindings.findChildViewById(rootView, id);
            if (layoutDimension == null) {
                break missingId;
            }

            id = R.id.name;
            TextCustumFont name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new RowDimensionBinding((LinearLayout) rootView, dimension, isSelect, ivDimension,
                    layout, layoutDimension, name);
        }
        // Reached only through a break; id is the ID of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
