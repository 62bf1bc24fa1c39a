/*
 * Binds the fragment_font_english layout, whose root view is a RecyclerView and needs no child
 * lookups. inflate creates the tree detached and optionally adds it to parent. bind casts the
 * root, exposing one object through both getRoot and rv.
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

public final class FragmentFontEnglishBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rv;

    /**
     * bind passes the same instance twice, so rootView and rv always alias.
     */
    private FragmentFontEnglishBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFontEnglishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFontEnglishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the RecyclerView root itself. addView requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_font_english, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFontEnglishBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other View type fails here with ClassCastException.
        RecyclerView rv = (RecyclerView) rootView;

        return new FragmentFontEnglishBinding((RecyclerView) rootView, rv);
    }
}
