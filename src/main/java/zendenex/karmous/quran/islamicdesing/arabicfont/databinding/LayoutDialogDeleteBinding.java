/*
 * Binds layout_dialog_delete, a LinearLayout with two AppCompatButtons and two TextCustumFont
 * texts, to public final fields. inflate inflates it without attaching and passes the root to
 * bind. bind requires btn_no, btn_yes, tv_delete_img and tv_status_delete in that order and throws
 * a NullPointerException naming the first one missing.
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

public final class LayoutDialogDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final TextCustumFont tvDeleteImg;

    @NonNull
    public final TextCustumFont tvStatusDelete;

    /**
     * Private, so a binding exists only after bind has found all four views.
     */
    private LayoutDialogDeleteBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
            @NonNull TextCustumFont tvDeleteImg, @NonNull TextCustumFont tvStatusDelete) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvDeleteImg = tvDeleteImg;
        this.tvStatusDelete = tvStatusDelete;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the LinearLayout itself for bind; a given
        // parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.layout_dialog_delete, parent, false);
        // A true attachToParent requires a non-null parent for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogDeleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_no;
            // A view with this id but a class other than AppCompatButton fails the implicit cast
            // on assignment with a ClassCastException, not the NullPointerException below.
            AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.tv_delete_img;
            TextCustumFont tvDeleteImg = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteImg == null) {
                break missingId;
            }

            id = R.id.tv_status_delete;
            TextCustumFont tvStatusDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusDelete == null) {
                break missingId;
            }

            return new LayoutDialogDeleteBinding((LinearLayout) rootView, btnNo, btnYes,
                    tvDeleteImg, tvStatusDelete);
        }
        // For example, a layout with both buttons but no tv_delete_img breaks out with id equal to
        // R.id.tv_delete_img, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
