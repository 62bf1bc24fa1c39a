/*
 * Binds the row_brush layout: one ImageView found by ID, plus the LinearLayout root exposed a
 * second time as the field named view. Callers go through inflate or bind. bind throws with the
 * resource name if image_brush is not found below the root.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowBrushBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageBrush;

    /**
     * Holds the same object as rootView, so view and getRoot() can be used interchangeably.
     */
    @NonNull
    public final LinearLayout view;

    private RowBrushBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBrush,
                            @NonNull LinearLayout view) {
        this.rootView = rootView;
        this.imageBrush = imageBrush;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowBrushBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowBrushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The inflater always returns the row itself because attaching is done by hand;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.row_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowBrushBinding bind(@NonNull View rootView) {
        // The root itself doubles as the "view" field; only image_brush is looked up.
        int id;
        // image_brush is the only lookup, so it is the only ID this method can report as missing.
        missingId: {
            id = R.id.image_brush;
            ImageView imageBrush = ViewBindings.findChildViewById(rootView, id);
            if (imageBrush == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches only below the root, so the root is cast
            // directly instead of being looked up; a non-LinearLayout root throws
            // ClassCastException here.
            LinearLayout view = (LinearLayout) rootView;

            return new RowBrushBinding((LinearLayout) rootView, imageBrush, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
