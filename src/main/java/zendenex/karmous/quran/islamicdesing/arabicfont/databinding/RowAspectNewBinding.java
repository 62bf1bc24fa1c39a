/*
 * Gives typed access to the six named children of the row_aspect_new layout, whose top element
 * must be a LinearLayout. inflate builds the row from XML and hands it to bind, and bind can also
 * wrap a view tree that already exists. bind finds the children in a fixed order and throws as
 * soon as one is absent. The fields are final and set once in the private constructor, so an
 * instance always refers to the same views it was built with.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowAspectNewBinding implements ViewBinding {
    /**
     * The top view of the row; bind casts it to LinearLayout, so a different root type fails with
     * ClassCastException before the constructor runs.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextCustumFont aspectName;

    @NonNull
    public final TextCustumFont aspectSize;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final FrameLayout layout;

    private RowAspectNewBinding(@NonNull LinearLayout rootView, @NonNull TextCustumFont aspectName,
                                @NonNull TextCustumFont aspectSize, @NonNull RelativeLayout container,
                                @NonNull ImageView icon, @NonNull ImageView imgSelect,
                                @NonNull FrameLayout layout) {
        this.rootView = rootView;
        this.aspectName = aspectName;
        this.aspectSize = aspectSize;
        this.container = container;
        this.icon = icon;
        this.imgSelect = imgSelect;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAspectNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached row: no parent to size layout params against and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAspectNewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false for the inflater, so the returned view is the row itself;
        // adding it to parent is done separately so bind always receives the row root. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.row_aspect_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAspectNewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The lookup order decides which ID is reported when several are missing: if both icon and
        // img_select are absent, only icon appears in the message because it is checked first.
        missingId: {
            id = R.id.aspect_name;
            TextCustumFont aspectName = ViewBindings.findChildViewById(rootView, id);
            if (aspectName == null) {
                break missingId;
            }

            id = R.id.aspect_size;
            TextCustumFont aspectSize = ViewBindings.findChildViewById(rootView, id);
            if (aspectSize == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.img_select;
            ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgSelect == null) {
                break missingId;
            }

            // The ID named layout is looked up as a child like the rest, so the root view itself
            // does not satisfy this lookup even if it carries that ID.
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            return new RowAspectNewBinding((LinearLayout) rootView, aspectName, aspectSize, container,
                    icon, imgSelect, layout);
        }
        // id still holds the last ID tried, which is the first missing one; getResourceName
        // converts it to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
