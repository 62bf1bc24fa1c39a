/*
 * Binds the layout_add_hex_color layout: a RelativeLayout root with an EditText and two
 * LinearLayouts named as cancel and choose buttons. The inflate overloads inflate the layout
 * detached and then call bind. bind checks the cancel view, the choose view and the edit text in
 * that order, and returns the binding only if all three exist.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class LayoutAddHexColorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as LinearLayout, so callers get only the View and LinearLayout API through this field,
     * such as click listeners.
     */
    @NonNull
    public final LinearLayout btnCancelDialog;

    @NonNull
    public final LinearLayout btnChooseDialog;

    @NonNull
    public final EditText editTextView;

    private LayoutAddHexColorBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnCancelDialog, @NonNull LinearLayout btnChooseDialog,
            @NonNull EditText editTextView) {
        this.rootView = rootView;
        this.btnCancelDialog = btnCancelDialog;
        this.btnChooseDialog = btnChooseDialog;
        this.editTextView = editTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddHexColorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the layout is inflated detached, and its root layout attributes are not
        // applied against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddHexColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's root rather than parent, which bind
        // requires.
        View root = inflater.inflate(R.layout.layout_add_hex_color, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddHexColorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // For example, if btn_choose_dialog is missing, btn_cancel_dialog is found first, id
        // becomes btn_choose_dialog, the break skips the edit text lookup, and that name is
        // reported.
        missingId: {
            id = R.id.btn_cancel_dialog;
            LinearLayout btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelDialog == null) {
                break missingId;
            }

            id = R.id.btn_choose_dialog;
            LinearLayout btnChooseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseDialog == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; otherwise this cast throws ClassCastException
            // after all three views are found.
            return new LayoutAddHexColorBinding((RelativeLayout) rootView, btnCancelDialog,
                    btnChooseDialog, editTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
