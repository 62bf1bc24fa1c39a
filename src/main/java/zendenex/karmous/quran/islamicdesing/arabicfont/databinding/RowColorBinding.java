/*
 * Wraps the row_color layout, which exposes no child views, only its LinearLayout root. inflate
 * creates the view and bind checks it and casts it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowColorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RowColorBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the only view the binding offers; children, if any, must be reached through it.
        return rootView;
    }

    @NonNull
    public static RowColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Never attaches through the inflater; a true attachToParent adds the row by hand and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.row_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowColorBinding bind(@NonNull View rootView) {
        // Explicit because no child lookup exists that would otherwise reject a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RowColorBinding((LinearLayout) rootView);
    }
}
