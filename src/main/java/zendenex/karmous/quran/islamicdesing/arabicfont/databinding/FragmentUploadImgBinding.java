/*
 * Gives typed access to the single AppCompatButton of the fragment_upload_img layout, under a
 * LinearLayout root. inflate produces the root, and bind checks that the button exists before
 * building the object.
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

public final class FragmentUploadImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnUploadBg;

    /**
     * Private, so the button field is set only after bind has found it.
     */
    private FragmentUploadImgBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnUploadBg) {
        this.rootView = rootView;
        this.btnUploadBg = btnUploadBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUploadImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the layout's root, which bind expects.
        // Attaching follows only on request, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_upload_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUploadImgBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // With a single lookup, a break here always reports btn_upload_bg.
        missingId: {
            id = R.id.btn_upload_bg;
            AppCompatButton btnUploadBg = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentUploadImgBinding((LinearLayout) rootView, btnUploadBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
