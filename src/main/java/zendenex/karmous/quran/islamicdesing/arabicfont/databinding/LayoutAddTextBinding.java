/*
 * Binds the layout_add_text layout. Its RelativeLayout root, also exposed as textEditorRoot,
 * contains cancel and done LinearLayouts, an ImageView btnRecet, an undo ImageButton, an EditText
 * and a RecyclerView rvTachkil. The inflate overloads inflate the layout detached, attach it only
 * on request, and hand the root to bind. bind resolves the six children by id in order, then
 * reuses the root for the last field, so it either returns an object with every field set or
 * throws naming the first missing id.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class LayoutAddTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addTextCancelTv;

    @NonNull
    public final LinearLayout addTextDoneTv;

    /**
     * An ImageView rather than a button; only the View API, such as click listeners, is available
     * through this field without a cast.
     */
    @NonNull
    public final ImageView btnRecet;

    @NonNull
    public final ImageButton btnUndo;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final RecyclerView rvTachkil;

    /**
     * The same object as rootView: bind sets it from the root rather than through a lookup, so it
     * is never reported missing.
     */
    @NonNull
    public final RelativeLayout textEditorRoot;

    /**
     * Private, so every instance comes from bind with all references checked.
     */
    private LayoutAddTextBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addTextCancelTv, @NonNull LinearLayout addTextDoneTv,
            @NonNull ImageView btnRecet, @NonNull ImageButton btnUndo,
            @NonNull EditText editTextView, @NonNull RecyclerView rvTachkil,
            @NonNull RelativeLayout textEditorRoot) {
        this.rootView = rootView;
        this.addTextCancelTv = addTextCancelTv;
        this.addTextDoneTv = addTextDoneTv;
        this.btnRecet = btnRecet;
        this.btnUndo = btnUndo;
        this.editTextView = editTextView;
        this.rvTachkil = rvTachkil;
        this.textEditorRoot = textEditorRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout attributes are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent; that
        // root is what bind searches and reuses as textEditorRoot.
        View root = inflater.inflate(R.layout.layout_add_text, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // The six lookups run in the listed order, and the first missing view ends the block. For
        // example, if btn_undo is absent, the cancel, done and btnRecet views are found, id
        // becomes btn_undo, and edit_text_view and rv_tachkil are never searched.
        missingId: {
            id = R.id.add_text_cancel_tv;
            LinearLayout addTextCancelTv = ViewBindings.findChildViewById(rootView, id);
            if (addTextCancelTv == null) {
                break missingId;
            }

            id = R.id.add_text_done_tv;
            LinearLayout addTextDoneTv = ViewBindings.findChildViewById(rootView, id);
            if (addTextDoneTv == null) {
                break missingId;
            }

            id = R.id.btn_recet;
            ImageView btnRecet = ViewBindings.findChildViewById(rootView, id);
            if (btnRecet == null) {
                break missingId;
            }

            id = R.id.btn_undo;
            ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.rv_tachkil;
            RecyclerView rvTachkil = ViewBindings.findChildViewById(rootView, id);
            if (rvTachkil == null) {
                break missingId;
            }

            // Assigned only after every lookup succeeds, so a root that is not a RelativeLayout
            // throws ClassCastException at this point rather than before the id checks.
            RelativeLayout textEditorRoot = (RelativeLayout) rootView;

            return new LayoutAddTextBinding((RelativeLayout) rootView, addTextCancelTv,
                    addTextDoneTv, btnRecet, btnUndo, editTextView, rvTachkil, textEditorRoot);
        }
        // Only reached through a break; the message names the id that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
