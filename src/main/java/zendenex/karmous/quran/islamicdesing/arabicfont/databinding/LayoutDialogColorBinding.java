/*
 * Binds layout_dialog_color, a RelativeLayout-rooted dialog, to public final fields. The layout
 * holds a ColorPickerView, a RecyclerView, solid and gradient colour previews with edit
 * ImageButtons and labels, two AppCompatButtons and several LinearLayout containers. inflate
 * inflates it without attaching and hands the root to bind. bind first fetches two nullable views,
 * then checks twenty-three required children one by one, and calls the private constructor only if
 * all of them exist. The first absent required child ends the lookup with a NullPointerException
 * naming its id, so callers can rely on every @NonNull field but must null-check a and b.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview.ColorPickerView;

public final class LayoutDialogColorBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same RelativeLayout that bind
     * received.
     */
    @NonNull
    private final RelativeLayout rootView;

    @Nullable
    public final RelativeLayout a;

    @Nullable
    public final LinearLayout b;

    @NonNull
    public final LinearLayout btn;

    @NonNull
    public final LinearLayout btnCancelDialog;

    @NonNull
    public final LinearLayout btnChooseDialog;

    @NonNull
    public final AppCompatButton btnGradientData;

    @NonNull
    public final AppCompatButton btnSolidData;

    @NonNull
    public final ColorPickerView colorPicker;

    @NonNull
    public final ImageButton editColorFirst;

    @NonNull
    public final ImageButton editColorSecond;

    @NonNull
    public final ImageButton editColorSolid;

    @NonNull
    public final ImageView ivGradientPrimaryColor;

    @NonNull
    public final ImageView ivGradientSecondColor;

    @NonNull
    public final ImageView ivSolidColor;

    /**
     * A RelativeLayout despite the iv prefix: each field's type follows the view class in the
     * layout, not the id's wording.
     */
    @NonNull
    public final RelativeLayout ivSolidColorLayout;

    @NonNull
    public final View l;

    @NonNull
    public final LinearLayout layoutBtnTypeColor;

    @NonNull
    public final LinearLayout layoutColor1;

    @NonNull
    public final LinearLayout layoutColor2;

    @NonNull
    public final LinearLayout layoutGradientColor;

    @NonNull
    public final LinearLayout layoutSolidColor;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final TextCustumFont textGradientSecondColor;

    @NonNull
    public final TextCustumFont textSolidColor;

    @NonNull
    public final TextCustumFont tvGradientPrimaryColor;

    /**
     * The parameter order matches both the field order and the argument list in bind. Many
     * parameters share a type, such as the nine LinearLayouts, so swapped arguments would still
     * compile; any edit here must keep bind's call aligned.
     */
    private LayoutDialogColorBinding(@NonNull RelativeLayout rootView, @Nullable RelativeLayout a,
            @Nullable LinearLayout b, @NonNull LinearLayout btn,
            @NonNull LinearLayout btnCancelDialog, @NonNull LinearLayout btnChooseDialog,
            @NonNull AppCompatButton btnGradientData, @NonNull AppCompatButton btnSolidData,
            @NonNull ColorPickerView colorPicker, @NonNull ImageButton editColorFirst,
            @NonNull ImageButton editColorSecond, @NonNull ImageButton editColorSolid,
            @NonNull ImageView ivGradientPrimaryColor, @NonNull ImageView ivGradientSecondColor,
            @NonNull ImageView ivSolidColor, @NonNull RelativeLayout ivSolidColorLayout,
            @NonNull View l, @NonNull LinearLayout layoutBtnTypeColor,
            @NonNull LinearLayout layoutColor1, @NonNull LinearLayout layoutColor2,
            @NonNull LinearLayout layoutGradientColor, @NonNull LinearLayout layoutSolidColor,
            @NonNull RecyclerView rvColor, @NonNull TextCustumFont textGradientSecondColor,
            @NonNull TextCustumFont textSolidColor, @NonNull TextCustumFont tvGradientPrimaryColor) {
        this.rootView = rootView;
        this.a = a;
        this.b = b;
        this.btn = btn;
        this.btnCancelDialog = btnCancelDialog;
        this.btnChooseDialog = btnChooseDialog;
        this.btnGradientData = btnGradientData;
        this.btnSolidData = btnSolidData;
        this.colorPicker = colorPicker;
        this.editColorFirst = editColorFirst;
        this.editColorSecond = editColorSecond;
        this.editColorSolid = editColorSolid;
        this.ivGradientPrimaryColor = ivGradientPrimaryColor;
        this.ivGradientSecondColor = ivGradientSecondColor;
        this.ivSolidColor = ivSolidColor;
        this.ivSolidColorLayout = ivSolidColorLayout;
        this.l = l;
        this.layoutBtnTypeColor = layoutBtnTypeColor;
        this.layoutColor1 = layoutColor1;
        this.layoutColor2 = layoutColor2;
        this.layoutGradientColor = layoutGradientColor;
        this.layoutSolidColor = layoutSolidColor;
        this.rvColor = rvColor;
        this.textGradientSecondColor = textGradientSecondColor;
        this.textSolidColor = textSolidColor;
        this.tvGradientPrimaryColor = tvGradientPrimaryColor;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // The covariant RelativeLayout return type lets callers use the root's RelativeLayout API
        // without a cast.
        return rootView;
    }

    @NonNull
    public static LayoutDialogColorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams until the view
        // is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated RelativeLayout that bind expects;
        // the parent, if any, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.layout_dialog_color, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogColorBinding bind(@NonNull View rootView) {
        // id is first assigned at the btn lookup, and the optional lookups above it never touch
        // it.
        int id;
        missingId: {
            // a and b are optional in this layout and may be null
            RelativeLayout a = ViewBindings.findChildViewById(rootView, R.id.a);

            // Like the lookup of a, this one bypasses id and has no break, so neither a nor b can
            // appear in the exception message; a missing one just leaves its field null.
            LinearLayout b = ViewBindings.findChildViewById(rootView, R.id.b);

            // From here on every lookup is required, and the order only decides which id is
            // reported when several are missing.
            id = R.id.btn;
            LinearLayout btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.btn_cancel_dialog;
            LinearLayout btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelDialog == null) {
                break missingId;
            }

            id = R.id.btn_choose_dialog;
            LinearLayout btnChooseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseDialog == null) {
                break missingId;
            }

            id = R.id.btn_gradient_data;
            AppCompatButton btnGradientData = ViewBindings.findChildViewById(rootView, id);
            if (btnGradientData == null) {
                break missingId;
            }

            id = R.id.btn_solid_data;
            AppCompatButton btnSolidData = ViewBindings.findChildViewById(rootView, id);
            if (btnSolidData == null) {
                break missingId;
            }

            // colorPicker is the one id in this layout written in camelCase, so its constant is
            // R.id.colorPicker rather than a snake_case name.
            id = R.id.colorPicker;
            // If the layout's view with this id is not a ColorPickerView, the assignment fails
            // with a ClassCastException rather than reaching the null check.
            ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }

            id = R.id.edit_color_first;
            ImageButton editColorFirst = ViewBindings.findChildViewById(rootView, id);
            if (editColorFirst == null) {
                break missingId;
            }

            id = R.id.edit_color_second;
            ImageButton editColorSecond = ViewBindings.findChildViewById(rootView, id);
            if (editColorSecond == null) {
                break missingId;
            }

            id = R.id.edit_color_solid;
            ImageButton editColorSolid = ViewBindings.findChildViewById(rootView, id);
            if (editColorSolid == null) {
                break missingId;
            }

            id = R.id.iv_gradient_primary_color;
            ImageView ivGradientPrimaryColor = ViewBindings.findChildViewById(rootView, id);
            if (ivGradientPrimaryColor == null) {
                break missingId;
            }

            id = R.id.iv_gradient_second_color;
            ImageView ivGradientSecondColor = ViewBindings.findChildViewById(rootView, id);
            if (ivGradientSecondColor == null) {
                break missingId;
            }

            id = R.id.iv_solid_color;
            ImageView ivSolidColor = ViewBindings.findChildViewById(rootView, id);
            if (ivSolidColor == null) {
                break missingId;
            }

            id = R.id.iv_solid_color_layout;
            RelativeLayout ivSolidColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivSolidColorLayout == null) {
                break missingId;
            }

            id = R.id.l;
            View l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.layout_btn_type_color;
            LinearLayout layoutBtnTypeColor = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnTypeColor == null) {
                break missingId;
            }

            id = R.id.layout_color_1;
            LinearLayout layoutColor1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutColor1 == null) {
                break missingId;
            }

            id = R.id.layout_color_2;
            LinearLayout layoutColor2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutColor2 == null) {
                break missingId;
            }

            id = R.id.layout_gradient_color;
            LinearLayout layoutGradientColor = ViewBindings.findChildViewById(rootView, id);
            if (layoutGradientColor == null) {
                break missingId;
            }

            id = R.id.layout_solid_color;
            LinearLayout layoutSolidColor = ViewBindings.findChildViewById(rootView, id);
            if (layoutSolidColor == null) {
                break missingId;
            }

            id = R.id.rv_color;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.text_gradient_second_color;
            TextCustumFont textGradientSecondColor = ViewBindings.findChildViewById(rootView, id);
            if (textGradientSecondColor == null) {
                break missingId;
            }

            id = R.id.text_solid_color;
            TextCustumFont textSolidColor = ViewBindings.findChildViewById(rootView, id);
            if (textSolidColor == null) {
                break missingId;
            }

            id = R.id.tv_gradient_primary_color;
            TextCustumFont tvGradientPrimaryColor = ViewBindings.findChildViewById(rootView, id);
            if (tvGradientPrimaryColor == null) {
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout, matching getRoot; a and b are passed
            // through even when null.
            return new LayoutDialogColorBinding((RelativeLayout) rootView, a, b, btn,
                    btnCancelDialog, btnChooseDialog, btnGradientData, btnSolidData, colorPicker,
                    editColorFirst, editColorSecond, editColorSolid, ivGradientPrimaryColor,
                    ivGradientSecondColor, ivSolidColor, ivSolidColorLayout, l, layoutBtnTypeColor,
                    layoutColor1, layoutColor2, layoutGradientColor, layoutSolidColor, rvColor,
                    textGradientSecondColor, textSolidColor, tvGradientPrimaryColor);
        }
        // Only a required view can lead here. For example, if btn_choose_dialog is absent, the
        // lookups for btn and btn_cancel_dialog succeed, id becomes R.id.btn_choose_dialog, and
        // the message ends with that resource name; later views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
