/*
 * Gives typed access to the two child views of the fragment_edit_icon_list layout, a button and a
 * list, under a RelativeLayout root. Inflating goes through inflate, which hands the new tree to
 * bind. bind looks both children up in order and builds the binding only when both exist;
 * otherwise it throws with the missing view's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditIconListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnAddNew;

    @NonNull
    public final RecyclerView rvListItemFollow;

    /**
     * Private, so every instance comes from bind with both views already checked as non-null.
     */
    private FragmentEditIconListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnAddNew, @NonNull RecyclerView rvListItemFollow) {
        this.rootView = rootView;
        this.btnAddNew = btnAddNew;
        this.rvListItemFollow = rvListItemFollow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditIconListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditIconListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without adding the root to it. The optional addView below does any
        // attaching.
        View root = inflater.inflate(R.layout.fragment_edit_icon_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditIconListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // btn_add_new is checked before rv_list_item_follow, so when both are missing the
        // exception names btn_add_new only.
        missingId: {
            id = R.id.btn_add_new;
            ImageButton btnAddNew = ViewBindings.findChildViewById(rootView, id);
            if (btnAddNew == null) {
                break missingId;
            }

            id = R.id.rv_list_item_follow;
            RecyclerView rvListItemFollow = ViewBindings.findChildViewById(rootView, id);
            if (rvListItemFollow == null) {
                break missingId;
            }

            return new FragmentEditIconListBinding((RelativeLayout) rootView, btnAddNew, rvListItemFollow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
