/*
 * Inflates or wraps the layout_pick_quran view tree and keeps typed references to one image button
 * and three number pickers under a RelativeLayout root. Both inflate overloads end in bind. bind
 * looks up every required child id in a fixed order, and it either builds the holder or throws,
 * naming the first id it could not find. Callers place or show the tree through getRoot and read
 * the public fields directly. Because the fields are final, a binding keeps pointing at the views
 * found when it was made.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class LayoutPickQuranBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnAdd;

    @NonNull
    public final NumberPicker pickFromAya;

    @NonNull
    public final NumberPicker pickSuraName;

    @NonNull
    public final NumberPicker pickToAya;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found.
     */
    private LayoutPickQuranBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnAdd,
            @NonNull NumberPicker pickFromAya, @NonNull NumberPicker pickSuraName,
            @NonNull NumberPicker pickToAya) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.pickFromAya = pickFromAya;
        this.pickSuraName = pickSuraName;
        this.pickToAya = pickToAya;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPickQuranBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached tree whose root gets no layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPickQuranBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root's layout params are resolved against
        // it. Attaching is left to the addView below, so bind always receives the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.layout_pick_quran, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPickQuranBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_add;
            ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.pick_from_aya;
            NumberPicker pickFromAya = ViewBindings.findChildViewById(rootView, id);
            if (pickFromAya == null) {
                break missingId;
            }

            id = R.id.pick_sura_name;
            NumberPicker pickSuraName = ViewBindings.findChildViewById(rootView, id);
            if (pickSuraName == null) {
                break missingId;
            }

            id = R.id.pick_to_aya;
            NumberPicker pickToAya = ViewBindings.findChildViewById(rootView, id);
            if (pickToAya == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new LayoutPickQuranBinding((RelativeLayout) rootView, btnAdd, pickFromAya,
                    pickSuraName, pickToAya);
        }
        // Reached only through a break, so id still holds the lookup that failed. For example, if
        // btn_add and pick_from_aya are found but pick_sura_name is not, the message names
        // pick_sura_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
