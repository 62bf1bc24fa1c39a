/*
 * Gives typed access to the views of the fragment_rotate layout: a LinearLayout root, five
 * ImageButton views and the statusRotate TextView. Both inflate overloads end in bind. bind looks
 * up each required child by id and either calls the private constructor or throws a
 * NullPointerException that names the first missing view, so a returned binding never holds a null
 * field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

/**
 * Auto-generated ViewBinding class for {@link R.layout#fragment_rotate}.
 */
public final class FragmentRotateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnDecrement;

    @NonNull
    public final ImageButton btnIncrement;

    @NonNull
    public final TextView statusRotate;

    @NonNull
    public final ImageButton textFlipHorizontal;

    @NonNull
    public final ImageButton textFlipVertical;

    @NonNull
    public final ImageButton textRotateRight;

    /**
     * Private, so bind is the only caller, and it passes only views it has already checked for
     * null.
     */
    private FragmentRotateBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnDecrement, @NonNull ImageButton btnIncrement,
            @NonNull TextView statusRotate, @NonNull ImageButton textFlipHorizontal,
            @NonNull ImageButton textFlipVertical, @NonNull ImageButton textRotateRight) {
        this.rootView = rootView;
        this.btnDecrement = btnDecrement;
        this.btnIncrement = btnIncrement;
        this.statusRotate = statusRotate;
        this.textFlipHorizontal = textFlipHorizontal;
        this.textFlipVertical = textFlipVertical;
        this.textRotateRight = textRotateRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRotateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a view
        // tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRotateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rotate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRotateBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the view it
        // could not find, which is how the code after the block knows what to report.
        missingId: {
            id = R.id.btn_decrement;
            ImageButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrement == null) {
                break missingId;
            }

            id = R.id.btn_increment;
            ImageButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrement == null) {
                break missingId;
            }

            id = R.id.status_rotate;
            TextView statusRotate = ViewBindings.findChildViewById(rootView, id);
            if (statusRotate == null) {
                break missingId;
            }

            id = R.id.text_flip_horizontal;
            ImageButton textFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (textFlipHorizontal == null) {
                break missingId;
            }

            id = R.id.text_flip_vertical;
            ImageButton textFlipVertical = ViewBindings.findChildViewById(rootView, id);
            if (textFlipVertical == null) {
                break missingId;
            }

            id = R.id.text_rotate_right;
            ImageButton textRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (textRotateRight == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here even after every lookup has succeeded.
            return new FragmentRotateBinding((LinearLayout) rootView, btnDecrement, btnIncrement,
                    statusRotate, textFlipHorizontal, textFlipVertical, textRotateRight);
        }
        // getResourceName turns the numeric id into a name such as package:id/btn_increment. So if
        // btn_decrement exists but btn_increment does not, the message names btn_increment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
