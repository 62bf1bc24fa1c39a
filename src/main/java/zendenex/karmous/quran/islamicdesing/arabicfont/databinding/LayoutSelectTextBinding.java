/*
 * Wraps the layout_select_text view tree under a LinearLayout root. It exposes two LinearLayouts,
 * an ObservableScrollView, a plain ScrollView and a SelectableTextView as final public fields.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up the five ids
 * in order and either builds the holder or throws, naming the first missing id.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext.ObservableScrollView;
import zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext.SelectableTextView;

public final class LayoutSelectTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addTextCancelTv;

    @NonNull
    public final LinearLayout addTextDoneTv;

    @NonNull
    public final ObservableScrollView layout;

    /**
     * A plain ScrollView, held separately from the ObservableScrollView in layout; the two are
     * found by different ids.
     */
    @NonNull
    public final ScrollView textEditorRoot;

    @NonNull
    public final SelectableTextView textView;

    /**
     * Private, so a binding exists only after bind has found all five views. The two LinearLayout
     * parameters must stay in the same order as bind's call.
     */
    private LayoutSelectTextBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addTextCancelTv, @NonNull LinearLayout addTextDoneTv,
            @NonNull ObservableScrollView layout, @NonNull ScrollView textEditorRoot,
            @NonNull SelectableTextView textView) {
        this.rootView = rootView;
        this.addTextCancelTv = addTextCancelTv;
        this.addTextDoneTv = addTextDoneTv;
        this.layout = layout;
        this.textEditorRoot = textEditorRoot;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the root has no parent and no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. Attaching is done by addView below so that bind
        // receives the layout's root, not the parent.
        View root = inflater.inflate(R.layout.layout_select_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectTextBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.add_text_cancel_tv;
            LinearLayout addTextCancelTv = ViewBindings.findChildViewById(rootView, id);
            if (addTextCancelTv == null) {
                break missingId;
            }

            id = R.id.add_text_done_tv;
            LinearLayout addTextDoneTv = ViewBindings.findChildViewById(rootView, id);
            if (addTextDoneTv == null) {
                break missingId;
            }

            // If the element with id layout is a plain ScrollView rather than an
            // ObservableScrollView, the assignment throws ClassCastException before the null check
            // is reached.
            id = R.id.layout;
            ObservableScrollView layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.text_editor_root;
            ScrollView textEditorRoot = ViewBindings.findChildViewById(rootView, id);
            if (textEditorRoot == null) {
                break missingId;
            }

            // The last lookup, so text_view is reported only when every earlier id was found.
            id = R.id.text_view;
            SelectableTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; otherwise it
            // throws ClassCastException.
            return new LayoutSelectTextBinding((LinearLayout) rootView, addTextCancelTv,
                    addTextDoneTv, layout, textEditorRoot, textView);
        }
        // Only reached through a break; the resource name of the failed id makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
