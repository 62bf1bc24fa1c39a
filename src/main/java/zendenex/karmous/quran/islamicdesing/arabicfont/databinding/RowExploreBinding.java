/*
 * Binds the row_explore layout: a LinearLayout root holding a SquareImageViewSimple and two
 * TextCustumFont labels. Both inflate methods end in bind, which can also wrap an existing tree.
 * bind looks up img, tv_name and tv_size in that order and throws with the resource name of the
 * first one missing. The instance keeps only the four view references set in the private
 * constructor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.SquareImageViewSimple;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowExploreBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SquareImageViewSimple img;

    @NonNull
    public final TextCustumFont tvName;

    @NonNull
    public final TextCustumFont tvSize;

    private RowExploreBinding(@NonNull LinearLayout rootView, @NonNull SquareImageViewSimple img,
                              @NonNull TextCustumFont tvName, @NonNull TextCustumFont tvSize) {
        this.rootView = rootView;
        this.img = img;
        this.tvName = tvName;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row; no parent is given for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowExploreBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the result is the row itself; a null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.row_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowExploreBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Each lookup breaks out with id set to the ID just tried; for example, a missing tv_name
        // leaves id equal to R.id.tv_name, and tv_size is never searched.
        missingId: {
            id = R.id.img;
            SquareImageViewSimple img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextCustumFont tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextCustumFont tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups succeed, so a wrong root type
            // fails with ClassCastException only when the children are all present.
            return new RowExploreBinding((LinearLayout) rootView, img, tvName, tvSize);
        }
        // getResourceName gives the full resource name of id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
