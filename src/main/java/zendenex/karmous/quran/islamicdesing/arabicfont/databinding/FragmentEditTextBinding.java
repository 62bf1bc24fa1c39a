/*
 * Binds the fragment_edit_text layout, rooted in a LinearLayout, to eleven typed fields: nine
 * ImageButtons, a TextView and a SeekBar. Callers either inflate through an inflate overload,
 * which passes the new tree to bind, or hand an existing tree to bind directly. bind finds each
 * child by ID in a fixed order and calls the private constructor only when all eleven are present,
 * so every field of a returned binding is non-null. The first absent child instead ends binding
 * with a NullPointerException whose message carries that child's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

/** Binds {@link FragmentEditTextBinding} from R.layout.fragment_edit_text. */
public final class FragmentEditTextBinding implements ViewBinding {

    /**
     * Layout root. bind casts its argument to LinearLayout, and getRoot returns it unchanged.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * View fields are final and assigned only in the constructor, so they refer to the same views
     * for the binding's whole life.
     */
    @NonNull public final ImageButton btnDecrement;

    @NonNull public final ImageButton btnIncrement;

    @NonNull public final TextView statusSize;

    @NonNull public final ImageButton textBtnFormatAlignCenter;

    @NonNull public final ImageButton textBtnFormatAlignLeft;

    @NonNull public final ImageButton textBtnFormatAlignRight;

    @NonNull public final ImageButton textBtnFormatBold;

    @NonNull public final ImageButton textBtnFormatItalic;

    @NonNull public final ImageButton textBtnFormatStrikeline;

    @NonNull public final ImageButton textBtnFormatUnderline;

    @NonNull public final SeekBar textSeekbarSize;

    /**
     * Takes nine ImageButton parameters in a row, so arguments are matched only by position. The
     * call in bind must keep the same order.
     */
    private FragmentEditTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton btnDecrement,
            @NonNull ImageButton btnIncrement,
            @NonNull TextView statusSize,
            @NonNull ImageButton textBtnFormatAlignCenter,
            @NonNull ImageButton textBtnFormatAlignLeft,
            @NonNull ImageButton textBtnFormatAlignRight,
            @NonNull ImageButton textBtnFormatBold,
            @NonNull ImageButton textBtnFormatItalic,
            @NonNull ImageButton textBtnFormatStrikeline,
            @NonNull ImageButton textBtnFormatUnderline,
            @NonNull SeekBar textSeekbarSize) {
        this.rootView = rootView;
        this.btnDecrement = btnDecrement;
        this.btnIncrement = btnIncrement;
        this.statusSize = statusSize;
        this.textBtnFormatAlignCenter = textBtnFormatAlignCenter;
        this.textBtnFormatAlignLeft = textBtnFormatAlignLeft;
        this.textBtnFormatAlignRight = textBtnFormatAlignRight;
        this.textBtnFormatBold = textBtnFormatBold;
        this.textBtnFormatItalic = textBtnFormatItalic;
        this.textBtnFormatStrikeline = textBtnFormatStrikeline;
        this.textBtnFormatUnderline = textBtnFormatUnderline;
        this.textSeekbarSize = textSeekbarSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the returned root outside any
        // view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root for bind. A
        // non-null parent still lets the inflater create the root's layout params.
        View root = inflater.inflate(R.layout.fragment_edit_text, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTextBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Assigning id before each lookup means a break leaves id on the view that was missing,
        // and the views after it are never searched. Example: if text_btn_format_bold is absent,
        // the six earlier lookups succeed, id becomes R.id.text_btn_format_bold, and the message
        // names it even when later views are also absent.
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

            id = R.id.status_size;
            TextView statusSize = ViewBindings.findChildViewById(rootView, id);
            if (statusSize == null) {
                break missingId;
            }

            id = R.id.text_btn_format_align_center;
            ImageButton textBtnFormatAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatAlignCenter == null) {
                break missingId;
            }

            id = R.id.text_btn_format_align_left;
            ImageButton textBtnFormatAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatAlignLeft == null) {
                break missingId;
            }

            id = R.id.text_btn_format_align_right;
            ImageButton textBtnFormatAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatAlignRight == null) {
                break missingId;
            }

            id = R.id.text_btn_format_bold;
            ImageButton textBtnFormatBold = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatBold == null) {
                break missingId;
            }

            id = R.id.text_btn_format_italic;
            ImageButton textBtnFormatItalic = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatItalic == null) {
                break missingId;
            }

            id = R.id.text_btn_format_strikeline;
            ImageButton textBtnFormatStrikeline = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatStrikeline == null) {
                break missingId;
            }

            id = R.id.text_btn_format_underline;
            ImageButton textBtnFormatUnderline = ViewBindings.findChildViewById(rootView, id);
            if (textBtnFormatUnderline == null) {
                break missingId;
            }

            id = R.id.text_seekbar_size;
            SeekBar textSeekbarSize = ViewBindings.findChildViewById(rootView, id);
            if (textSeekbarSize == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views. The cast to LinearLayout fails
            // with ClassCastException if the root is of another type.
            return new FragmentEditTextBinding(
                    (LinearLayout) rootView,
                    btnDecrement,
                    btnIncrement,
                    statusSize,
                    textBtnFormatAlignCenter,
                    textBtnFormatAlignLeft,
                    textBtnFormatAlignRight,
                    textBtnFormatBold,
                    textBtnFormatItalic,
                    textBtnFormatStrikeline,
                    textBtnFormatUnderline,
                    textSeekbarSize);
        }
        // getResourceName resolves the integer ID to its package:id/name text, which concat then
        // appends to a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
