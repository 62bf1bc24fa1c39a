/*
 * Wraps the layout_progress view tree, a LinearLayout root holding two TextCustumFont views, and
 * exposes them as final public fields. The inflate overloads create the tree and hand its root to
 * bind. bind checks both ids in order and either builds the holder or throws, naming the missing
 * one.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextCustumFont dataProgress;

    @NonNull
    public final TextCustumFont numberProgress;

    /**
     * Only bind calls this, after both lookups have succeeded, so neither field is null.
     */
    private LayoutProgressBinding(@NonNull LinearLayout rootView,
            @NonNull TextCustumFont dataProgress, @NonNull TextCustumFont numberProgress) {
        this.rootView = rootView;
        this.dataProgress = dataProgress;
        this.numberProgress = numberProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching happens below, so bind gets the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.layout_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // data_progress is checked first, so when both views are absent the exception names
            // data_progress.
            id = R.id.data_progress;
            TextCustumFont dataProgress = ViewBindings.findChildViewById(rootView, id);
            if (dataProgress == null) {
                break missingId;
            }

            id = R.id.number_progress;
            TextCustumFont numberProgress = ViewBindings.findChildViewById(rootView, id);
            if (numberProgress == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a LinearLayout.
            return new LayoutProgressBinding((LinearLayout) rootView, dataProgress, numberProgress);
        }
        // The resource name, not the raw integer id, goes into the message, which makes the
        // missing view identifiable from the log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
