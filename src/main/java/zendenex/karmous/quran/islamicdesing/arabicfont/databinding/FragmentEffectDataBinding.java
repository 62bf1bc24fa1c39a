/*
 * Binds the fragment_effect_data layout, a root LinearLayout holding a ProgressBar, a RecyclerView
 * and a TextView. inflate creates the tree from the resource and hands the root to bind. bind
 * resolves the three children by id and packages them into an immutable binding, or throws if any
 * one is absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEffectDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvEffect;

    /**
     * Private, so only bind constructs instances, and only once every child view has been found.
     */
    private FragmentEffectDataBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
                                      @NonNull RecyclerView rv, @NonNull TextView tvEffect) {
        this.rootView = rootView;
        this.progress = progress;
        this.rv = rv;
        this.tvEffect = tvEffect;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, the same object bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEffectDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEffectDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout root itself is returned. parent only supplies layout
        // params unless attachToParent adds the root to it.
        View root = inflater.inflate(R.layout.fragment_effect_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEffectDataBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Each step assigns id before its lookup, so breaking out leaves id at the failed lookup.
        // With progress missing, rv and tv_effect are never searched.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_effect;
            TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
            if (tvEffect == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a LinearLayout.
            return new FragmentEffectDataBinding((LinearLayout) rootView, progress, rv, tvEffect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
