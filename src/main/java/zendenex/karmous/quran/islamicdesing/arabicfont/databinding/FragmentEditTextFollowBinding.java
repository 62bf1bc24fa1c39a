/*
 * Binds the views of the fragment_edit_text_follow layout to typed fields. inflate builds the view
 * tree and passes its root to bind. bind looks up three ImageButtons and a RecyclerView beneath
 * that root and stores them, with the root LinearLayout, in an immutable object. Both inflate
 * routes end in bind, so an instance exists only when all four views were found.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditTextFollowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton addColorSolid;

    @NonNull
    public final ImageButton btnEditText;

    @NonNull
    public final ImageButton pickerColorSolid;

    @NonNull
    public final RecyclerView rvColor;

    /**
     * Private, so bind is the only path to an instance, and it gets there only after every lookup
     * has returned a non-null view.
     */
    private FragmentEditTextFollowBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageButton addColorSolid, @NonNull ImageButton btnEditText,
                                          @NonNull ImageButton pickerColorSolid, @NonNull RecyclerView rvColor) {
        this.rootView = rootView;
        this.addColorSolid = addColorSolid;
        this.btnEditText = btnEditText;
        this.pickerColorSolid = pickerColorSolid;
        this.rvColor = rvColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTextFollowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root gets no parent layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTextFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes inflate return the layout's own root rather than parent, and
        // that root is what bind casts and searches. Attaching afterwards needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_text_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTextFollowBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A null lookup breaks out with id still naming the missing view. For example, if
        // btn_edit_text is absent, addColorSolid is found, id becomes R.id.btn_edit_text, the last
        // two lookups are skipped and the message names btn_edit_text.
        missingId: {
            id = R.id.add_color_solid;
            ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, id);
            if (addColorSolid == null) {
                break missingId;
            }

            id = R.id.btn_edit_text;
            ImageButton btnEditText = ViewBindings.findChildViewById(rootView, id);
            if (btnEditText == null) {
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

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentEditTextFollowBinding((LinearLayout) rootView, addColorSolid,
                    btnEditText, pickerColorSolid, rvColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
