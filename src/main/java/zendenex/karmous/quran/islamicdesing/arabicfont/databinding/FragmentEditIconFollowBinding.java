/*
 * Wraps the views of the fragment_edit_icon_follow layout so callers reach them through typed
 * fields instead of repeated ID lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or call bind on a view tree they already have. bind
 * resolves every required child once, and only a fully resolved set reaches the private
 * constructor. The result exposes the ScrollView root through getRoot and the two buttons and
 * three lists as final fields.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditIconFollowBinding implements ViewBinding {
    /**
     * Top-level view of the layout. bind casts the view it receives to ScrollView, so a root of
     * any other type fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Public view fields are assigned once in the constructor and never change. Only bind calls
     * the constructor, so none of them is null.
     */
    @NonNull
    public final ImageButton addColorSolid;

    @NonNull
    public final ImageButton pickerColorSolid;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final RecyclerView rvCurrentList;

    @NonNull
    public final RecyclerView rvListIcon;

    private FragmentEditIconFollowBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton addColorSolid, @NonNull ImageButton pickerColorSolid,
            @NonNull RecyclerView rvColor, @NonNull RecyclerView rvCurrentList,
            @NonNull RecyclerView rvListIcon) {
        this.rootView = rootView;
        this.addColorSolid = addColorSolid;
        this.pickerColorSolid = pickerColorSolid;
        this.rvColor = rvColor;
        this.rvCurrentList = rvCurrentList;
        this.rvListIcon = rvListIcon;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditIconFollowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root is not part of any
        // view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditIconFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the parent only supplies layout params
        // for the root. Attaching is done by hand below, so bind still receives the layout's own
        // root and not the parent.
        View root = inflater.inflate(R.layout.fragment_edit_icon_follow, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true; with null, this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditIconFollowBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each step stores the ID in id before the lookup, so a break leaves id naming exactly the
        // view that was not found. Example: if rv_color is absent, the two buttons pass, id
        // becomes R.id.rv_color, the break skips the rest, and the message ends with the resource
        // name of rv_color.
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

            id = R.id.rv_current_list;
            RecyclerView rvCurrentList = ViewBindings.findChildViewById(rootView, id);
            if (rvCurrentList == null) {
                break missingId;
            }

            id = R.id.rv_list_icon;
            RecyclerView rvListIcon = ViewBindings.findChildViewById(rootView, id);
            if (rvListIcon == null) {
                break missingId;
            }

            return new FragmentEditIconFollowBinding((ScrollView) rootView, addColorSolid,
                    pickerColorSolid, rvColor, rvCurrentList, rvListIcon);
        }
        // getResourceName turns the integer ID back into its package:type/entry name, which makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
