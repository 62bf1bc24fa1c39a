/*
 * Binds layout_dialog_exit to public final fields: a LinearLayout root holding two
 * AppCompatButtons, a LinearLayout with id line_red, and title and status TextCustumFont texts.
 * inflate produces the root view and hands it to bind. bind looks up the five required children in
 * order and returns a binding only when all are found; otherwise it throws a NullPointerException
 * with the first missing id's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutDialogExitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final AppCompatButton btnLeave;

    /**
     * Typed LinearLayout, so the view with id line_red must be a LinearLayout or a subclass for
     * the assignment in bind to succeed.
     */
    @NonNull
    public final LinearLayout lineRed;

    @NonNull
    public final TextCustumFont tvStatusDialogExit;

    @NonNull
    public final TextCustumFont tvTitleDialogExit;

    /**
     * Private, so instances come only from bind once every lookup has passed.
     */
    private LayoutDialogExitBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnLeave,
            @NonNull LinearLayout lineRed, @NonNull TextCustumFont tvStatusDialogExit,
            @NonNull TextCustumFont tvTitleDialogExit) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnLeave = btnLeave;
        this.lineRed = lineRed;
        this.tvStatusDialogExit = tvStatusDialogExit;
        this.tvTitleDialogExit = tvTitleDialogExit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogExitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated LinearLayout rather than the parent, which
        // bind relies on.
        View root = inflater.inflate(R.layout.layout_dialog_exit, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogExitBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it names the failing view when a check breaks out.
        int id;
        missingId: {
            id = R.id.btn_continue;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_leave;
            AppCompatButton btnLeave = ViewBindings.findChildViewById(rootView, id);
            if (btnLeave == null) {
                break missingId;
            }

            id = R.id.line_red;
            LinearLayout lineRed = ViewBindings.findChildViewById(rootView, id);
            if (lineRed == null) {
                break missingId;
            }

            id = R.id.tv_status_dialog_exit;
            TextCustumFont tvStatusDialogExit = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusDialogExit == null) {
                break missingId;
            }

            id = R.id.tv_title_dialog_exit;
            TextCustumFont tvTitleDialogExit = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDialogExit == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, matching getRoot.
            return new LayoutDialogExitBinding((LinearLayout) rootView, btnContinue, btnLeave,
                    lineRed, tvStatusDialogExit, tvTitleDialogExit);
        }
        // For example, if btn_continue and btn_leave exist but line_red does not, id is
        // R.id.line_red here, and the title and status texts are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
