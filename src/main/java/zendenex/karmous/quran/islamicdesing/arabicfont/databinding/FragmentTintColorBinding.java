/*
 * Holds typed references to the views of the fragment_tint_color layout: a LinearLayout root with
 * two image buttons, a RecyclerView and a TextView. Callers either inflate the layout through one
 * of the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child id in a fixed order. It builds the object only when all four
 * views are found, so every public field is non-null once construction succeeds.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentTintColorBinding implements ViewBinding {
    /**
     * The LinearLayout that was inflated or passed to bind; getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton addColorSolid;

    @NonNull
    public final ImageButton pickerColorSolid;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final TextView tvAddNewColor;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private FragmentTintColorBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton addColorSolid, @NonNull ImageButton pickerColorSolid,
            @NonNull RecyclerView rvColor, @NonNull TextView tvAddNewColor) {
        this.rootView = rootView;
        this.addColorSolid = addColorSolid;
        this.pickerColorSolid = pickerColorSolid;
        this.rvColor = rvColor;
        this.tvAddNewColor = tvAddNewColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTintColorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the root detached, and the root's layout
        // attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTintColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater use parent only to build layout params and return the
        // layout's own root, which is the view bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_tint_color, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTintColorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // A failed lookup breaks out of this block with id still set to that view's id, which
        // skips the constructor. For example, if rv_color is absent, the first two lookups
        // succeed, the last lookup never runs, and the resource name of rv_color is reported.
        missingId: {
            id = R.id.add_color_solid;
            ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, id);
            if (addColorSolid == null) {
                break missingId;
            }

            id = R.id.picker_color_solid;
            ImageButton pickerColorSolid = ViewBindings.findChildViewById(rootView, id);
            if (pickerColorSolid == null) {
                break missingId;
            }

            id = R.id.rv_color;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.tv_add_new_color;
            TextView tvAddNewColor = ViewBindings.findChildViewById(rootView, id);
            if (tvAddNewColor == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here, after all lookups have passed.
            return new FragmentTintColorBinding((LinearLayout) rootView, addColorSolid,
                    pickerColorSolid, rvColor, tvAddNewColor);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
