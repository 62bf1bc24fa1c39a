/*
 * Holds typed references to the views of the row_aspect layout, so callers can reach them without
 * their own findViewById calls. Both inflate methods end in bind. Callers that already have an
 * inflated tree can call bind directly. bind resolves four children below a LinearLayout root and
 * stops at the first one it cannot find. Once built, the instance only returns the view objects it
 * was given and keeps no other state.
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

public final class RowAspectBinding implements ViewBinding {
    /**
     * The view passed to bind and returned by getRoot; the cast in bind means the layout's top
     * element must be a LinearLayout, or binding throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout circleSelected;

    @NonNull
    public final TextCustumFont dimension;

    @NonNull
    public final ImageView imageCrop;

    @NonNull
    public final LinearLayout layoutDimension;

    private RowAspectBinding(@NonNull LinearLayout rootView,
                             @NonNull FrameLayout circleSelected, @NonNull TextCustumFont dimension,
                             @NonNull ImageView imageCrop, @NonNull LinearLayout layoutDimension) {
        this.rootView = rootView;
        this.circleSelected = circleSelected;
        this.dimension = dimension;
        this.imageCrop = imageCrop;
        this.layoutDimension = layoutDimension;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAspectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout params from the XML are not checked against any
        // container and the row is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAspectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the row itself rather than the
        // parent; parent here only supplies layout params, and attaching happens by hand below. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.row_aspect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAspectBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Each failed check breaks out of this labelled block with id still holding the ID just
        // tried; for example, if image_crop is absent, id equals R.id.image_crop when control
        // reaches the lines after the block.
        missingId: {
            id = R.id.circle_selected;
            FrameLayout circleSelected = ViewBindings.findChildViewById(rootView, id);
            if (circleSelected == null) {
                break missingId;
            }

            id = R.id.dimension;
            TextCustumFont dimension = ViewBindings.findChildViewById(rootView, id);
            if (dimension == null) {
                break missingId;
            }

            id = R.id.image_crop;
            ImageView imageCrop = ViewBindings.findChildViewById(rootView, id);
            if (imageCrop == null) {
                break missingId;
            }

            id = R.id.layout_dimension;
            LinearLayout layoutDimension = ViewBindings.findChildViewById(rootView, id);
            if (layoutDimension == null) {
                break missingId;
            }

            return new RowAspectBinding((LinearLayout) rootView, circleSelected, dimension, imageCrop,
                    layoutDimension);
        }
        // getResourceName turns the int ID into its full resource name, so the exception names the
        // missing view rather than printing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
