/*
 * Binds the fragment_font_arabic layout, whose root is itself a RecyclerView. There are no child
 * lookups: bind checks for null and casts the root, storing the same object both as the root and
 * as rv.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentFontArabicBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rv;

    /**
     * Both arguments are the same RecyclerView instance when built by bind.
     */
    private FragmentFontArabicBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFontArabicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFontArabicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the RecyclerView root, not parent, is what bind casts.
        View root = inflater.inflate(R.layout.fragment_font_arabic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFontArabicBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a RecyclerView. Otherwise rv and
        // rootView alias.
        RecyclerView rv = (RecyclerView) rootView;

        return new FragmentFontArabicBinding((RecyclerView) rootView, rv);
    }
}
