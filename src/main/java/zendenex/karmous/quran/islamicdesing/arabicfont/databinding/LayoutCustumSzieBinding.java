/*
 * Binds layout_custum_szie, a LinearLayout holding width and height EditTexts with their
 * TextCustumFont labels and an ImageView with id btn_swap, to public final fields. inflate
 * inflates the layout without attaching it and passes the root to bind. bind checks the five
 * required children in order and constructs the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutCustumSzieBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnSwap;

    @NonNull
    public final EditText edtSizeHeight;

    @NonNull
    public final EditText edtSizeWidth;

    @NonNull
    public final TextCustumFont height;

    @NonNull
    public final TextCustumFont width;

    /**
     * Reachable only from bind, so every reference it stores has already been checked for null.
     */
    private LayoutCustumSzieBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSwap,
            @NonNull EditText edtSizeHeight, @NonNull EditText edtSizeWidth,
            @NonNull TextCustumFont height, @NonNull TextCustumFont width) {
        this.rootView = rootView;
        this.btnSwap = btnSwap;
        this.edtSizeHeight = edtSizeHeight;
        this.edtSizeWidth = edtSizeWidth;
        this.height = height;
        this.width = width;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustumSzieBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the root gets no LayoutParams
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustumSzieBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here; attaching is done afterwards so
        // inflate returns the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.layout_custum_szie, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustumSzieBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the failure path below can name the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.btn_swap;
            ImageView btnSwap = ViewBindings.findChildViewById(rootView, id);
            if (btnSwap == null) {
                break missingId;
            }

            id = R.id.edt_size_height;
            EditText edtSizeHeight = ViewBindings.findChildViewById(rootView, id);
            if (edtSizeHeight == null) {
                break missingId;
            }

            id = R.id.edt_size_Width;
            EditText edtSizeWidth = ViewBindings.findChildViewById(rootView, id);
            if (edtSizeWidth == null) {
                break missingId;
            }

            id = R.id.height;
            TextCustumFont height = ViewBindings.findChildViewById(rootView, id);
            if (height == null) {
                break missingId;
            }

            id = R.id.width;
            TextCustumFont width = ViewBindings.findChildViewById(rootView, id);
            if (width == null) {
                break missingId;
            }

            return new LayoutCustumSzieBinding((LinearLayout) rootView, btnSwap, edtSizeHeight,
                    edtSizeWidth, height, width);
        }
        // If btn_swap and edt_size_height are found but edt_size_Width is not, id still equals
        // R.id.edt_size_Width here, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
