/*
 * Wraps the layout_save_img view tree, a LinearLayout root with ten required views: five
 * TextCustumFont views, an AppCompatButton, an EditText, a RadioGroup and two RadioButtons. The
 * inflate overloads build the tree and hand its root to bind. bind resolves each id in turn and
 * either builds the holder or throws, naming the first one absent. Callers then work with the
 * views through the final public fields, and with the tree as a whole through getRoot.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutSaveImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextCustumFont btnCancel;

    @NonNull
    public final AppCompatButton btnExport;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final TextCustumFont hintAr;

    @NonNull
    public final TextCustumFont hintEn;

    @NonNull
    public final TextCustumFont hintTypeImg;

    /**
     * The group and the two buttons are bound as separate fields; bind does not check that the
     * buttons sit inside this group.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextCustumFont tvTitleDialog;

    @NonNull
    public final RadioButton typeJpg;

    @NonNull
    public final RadioButton typePng;

    /**
     * Private; only bind calls it, once all ten views are found. The argument order matters
     * because five parameters share TextCustumFont and two share RadioButton.
     */
    private LayoutSaveImgBinding(@NonNull LinearLayout rootView,
            @NonNull TextCustumFont btnCancel, @NonNull AppCompatButton btnExport,
            @NonNull EditText editTextView, @NonNull TextCustumFont hintAr,
            @NonNull TextCustumFont hintEn, @NonNull TextCustumFont hintTypeImg,
            @NonNull RadioGroup radioGroup, @NonNull TextCustumFont tvTitleDialog,
            @NonNull RadioButton typeJpg, @NonNull RadioButton typePng) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnExport = btnExport;
        this.editTextView = editTextView;
        this.hintAr = hintAr;
        this.hintEn = hintEn;
        this.hintTypeImg = hintTypeImg;
        this.radioGroup = radioGroup;
        this.tvTitleDialog = tvTitleDialog;
        this.typeJpg = typeJpg;
        this.typePng = typePng;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that was passed to bind, never a copy.
        return rootView;
    }

    @NonNull
    public static LayoutSaveImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; nothing is added to any container until the caller does so.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSaveImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params come from it. Attaching is done by
        // addView below, so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.layout_save_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSaveImgBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // The first check, so a layout missing every view reports btn_cancel.
            id = R.id.btn_cancel;
            TextCustumFont btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // Declared as AppCompatButton. An element with this id of another class throws
            // ClassCastException on assignment instead of reaching the null check.
            id = R.id.btn_export;
            AppCompatButton btnExport = ViewBindings.findChildViewById(rootView, id);
            if (btnExport == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.hint_ar;
            TextCustumFont hintAr = ViewBindings.findChildViewById(rootView, id);
            if (hintAr == null) {
                break missingId;
            }

            id = R.id.hint_en;
            TextCustumFont hintEn = ViewBindings.findChildViewById(rootView, id);
            if (hintEn == null) {
                break missingId;
            }

            id = R.id.hint_type_img;
            TextCustumFont hintTypeImg = ViewBindings.findChildViewById(rootView, id);
            if (hintTypeImg == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.tv_title_dialog;
            TextCustumFont tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDialog == null) {
                break missingId;
            }

            // typeJpg and typePng share a type, so exchanging these two ids would compile yet swap
            // which field holds which button.
            id = R.id.type_jpg;
            RadioButton typeJpg = ViewBindings.findChildViewById(rootView, id);
            if (typeJpg == null) {
                break missingId;
            }

            id = R.id.type_png;
            RadioButton typePng = ViewBindings.findChildViewById(rootView, id);
            if (typePng == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a LinearLayout.
            return new LayoutSaveImgBinding((LinearLayout) rootView, btnCancel, btnExport,
                    editTextView, hintAr, hintEn, hintTypeImg, radioGroup, tvTitleDialog, typeJpg,
                    typePng);
        }
        // id holds the last lookup attempted, which is the one that failed; the message gives its
        // resource name, not the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
