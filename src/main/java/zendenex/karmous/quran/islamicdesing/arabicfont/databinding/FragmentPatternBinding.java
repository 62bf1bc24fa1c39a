/*
 * Binds the fragment_pattern layout, a FrameLayout root holding one RecyclerView; inflate builds
 * the tree and bind looks up the recycler view, failing at once if it is absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentPatternBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvImages;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private FragmentPatternBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvImages) {
        this.rootView = rootView;
        this.rvImages = rvImages;
    }

    @NonNull
    public static FragmentPatternBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true it must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.fragment_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPatternBinding bind(@NonNull View rootView) {
        // With a single required child no id variable is tracked; this one lookup decides between
        // returning a binding and throwing.
        RecyclerView rvImages = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_images);
        if (rvImages != null) {
            // The view given to bind must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new FragmentPatternBinding((FrameLayout) rootView, rvImages);
        }
        // The id in the message is written out directly, since rv_images is the only view that can
        // be missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_images)));
    }
}
