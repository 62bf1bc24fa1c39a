/*
 * Binds the row_feature layout: a RelativeLayout root with two ImageView children and one
 * TextCustumFont. inflate leads into bind, and callers with an existing tree can call bind
 * themselves. bind resolves image_ar, image_en and tv_feauture in that order and throws with the
 * resource name of the first one it cannot find. The constructor runs only when all three are
 * present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowFeatureBinding implements ViewBinding {
    /**
     * Must be a RelativeLayout; bind casts the root to that type after the child lookups succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageAr;

    @NonNull
    public final ImageView imageEn;

    @NonNull
    public final TextCustumFont tvFeauture;

    private RowFeatureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAr,
                              @NonNull ImageView imageEn, @NonNull TextCustumFont tvFeauture) {
        this.rootView = rootView;
        this.imageAr = imageAr;
        this.imageEn = imageEn;
        this.tvFeauture = tvFeauture;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater always returns the row itself, because attaching is done by hand;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.row_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFeatureBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Order matters for the error: if image_en and tv_feauture are both absent, only image_en
        // is reported because it is checked first.
        missingId: {
            id = R.id.image_ar;
            ImageView imageAr = ViewBindings.findChildViewById(rootView, id);
            if (imageAr == null) {
                break missingId;
            }

            id = R.id.image_en;
            ImageView imageEn = ViewBindings.findChildViewById(rootView, id);
            if (imageEn == null) {
                break missingId;
            }

            // The ID is spelled tv_feauture, as in the layout, so any rename has to match the
            // resource exactly.
            id = R.id.tv_feauture;
            TextCustumFont tvFeauture = ViewBindings.findChildViewById(rootView, id);
            if (tvFeauture == null) {
                break missingId;
            }

            return new RowFeatureBinding((RelativeLayout) rootView, imageAr, imageEn, tvFeauture);
        }
        // id holds the ID of the lookup that returned null; getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
