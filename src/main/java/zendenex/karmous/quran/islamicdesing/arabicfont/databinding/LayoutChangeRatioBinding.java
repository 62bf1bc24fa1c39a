/*
 * Binds the views of the layout_change_ratio layout to typed public final fields: two size
 * EditTexts with their TextCustumFont labels, an ImageButton, a RecyclerView, a ProgressBar,
 * another TextCustumFont and a plain View, all under a LinearLayout root. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each required child by id in a fixed
 * order and calls the private constructor only after every lookup succeeds. If any child is
 * absent, bind throws a NullPointerException naming the first missing id, so a returned instance
 * never holds a null field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutChangeRatioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton doneCustumSize;

    @NonNull
    public final EditText edtSizeHeight;

    /**
     * Found under the id edt_size_Width, whose capital W differs from edt_size_height; a rename of
     * either id in the layout has to be matched in bind.
     */
    @NonNull
    public final EditText edtSizeWidth;

    @NonNull
    public final TextCustumFont height;

    @NonNull
    public final RecyclerView rvAspect;

    @NonNull
    public final TextCustumFont tvSizeImg;

    @NonNull
    public final View view;

    @NonNull
    public final ProgressBar viewProgress;

    @NonNull
    public final TextCustumFont width;

    /**
     * Private, so instances come only from bind after all nine lookups have succeeded.
     */
    private LayoutChangeRatioBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton doneCustumSize, @NonNull EditText edtSizeHeight,
            @NonNull EditText edtSizeWidth, @NonNull TextCustumFont height,
            @NonNull RecyclerView rvAspect, @NonNull TextCustumFont tvSizeImg,
            @NonNull View view, @NonNull ProgressBar viewProgress,
            @NonNull TextCustumFont width) {
        this.rootView = rootView;
        this.doneCustumSize = doneCustumSize;
        this.edtSizeHeight = edtSizeHeight;
        this.edtSizeWidth = edtSizeWidth;
        this.height = height;
        this.rvAspect = rvAspect;
        this.tvSizeImg = tvSizeImg;
        this.view = view;
        this.viewProgress = viewProgress;
        this.width = width;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChangeRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build LayoutParams for the root, so
        // the root's layout_ attributes take no effect until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChangeRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the inflated LinearLayout itself
        // rather than the parent, which is what bind needs; a non-null parent still supplies the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.layout_change_ratio, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChangeRatioBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check breaks out of the block it still
        // holds the resource id that was not found.
        int id;
        missingId: {
            id = R.id.done_custum_size;
            ImageButton doneCustumSize = ViewBindings.findChildViewById(rootView, id);
            if (doneCustumSize == null) {
                break missingId;
            }

            id = R.id.edt_size_height;
            EditText edtSizeHeight = ViewBindings.findChildViewById(rootView, id);
            if (edtSizeHeight == null) {
                break missingId;
            }

            id = R.id.edt_size_Width;
            EditText edtSizeWidth = ViewBindings.findChildViewById(rootView, id);
            if (edtSizeWidth == null) {
                break missingId;
            }

            id = R.id.height;
            TextCustumFont height = ViewBindings.findChildViewById(rootView, id);
            if (height == null) {
                break missingId;
            }

            id = R.id.rv_aspect;
            RecyclerView rvAspect = ViewBindings.findChildViewById(rootView, id);
            if (rvAspect == null) {
                break missingId;
            }

            id = R.id.tv_size_img;
            TextCustumFont tvSizeImg = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeImg == null) {
                break missingId;
            }

            id = R.id.view;
            // Declared as a plain View, so any widget with this id passes; the typed lookups above
            // throw a ClassCastException at assignment if the view found has a different class.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view_progress;
            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            id = R.id.width;
            TextCustumFont width = ViewBindings.findChildViewById(rootView, id);
            if (width == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, matching the layout's root and
            // getRoot's return type.
            return new LayoutChangeRatioBinding((LinearLayout) rootView, doneCustumSize,
                    edtSizeHeight, edtSizeWidth, height, rvAspect, tvSizeImg, view, viewProgress,
                    width);
        }
        // Reached only through a break, so only the first missing view in lookup order is
        // reported: a layout lacking both rv_aspect and width yields a message naming rv_aspect by
        // its full package:id/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
