/*
 * Binds the fragment_shadow layout, whose root is a ScrollView, to 35 typed view fields:
 * ImageButton decrement and increment pairs, four FrameLayout views, seek bars with status and
 * label texts, LinearLayout containers, a CheckBox, a RoundRectView and the pickerShadow
 * ImageButton. Both inflate overloads pass the new tree to bind. bind looks up 34 required views
 * in alphabetical order of their ids, stops at the first absent one and throws a
 * NullPointerException naming it. switchShadow is the one lookup allowed to fail, so it is the
 * only field that can be null in a returned binding.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CustumSeekbar;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * Auto-generated ViewBinding class for {@link R.layout#fragment_shadow}.
 */
public final class FragmentShadowBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the other bindings, this root is a ScrollView, and getRoot
     * returns it with that type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Six ImageButton fields follow, in decrement then increment order for the horizontal, opacity
     * and vertical names; bind treats each as required.
     */
    @NonNull
    public final ImageButton btnDecrementHorizontal;

    @NonNull
    public final ImageButton btnDecrementOpacity;

    @NonNull
    public final ImageButton btnDecrementVertical;

    @NonNull
    public final ImageButton btnIncrementHorizontal;

    @NonNull
    public final ImageButton btnIncrementOpacity;

    @NonNull
    public final ImageButton btnIncrementVertical;

    /**
     * These four are typed as FrameLayout, not ImageButton, so callers get only ViewGroup methods
     * from them. Changing their class in the layout needs the field type changed to match.
     */
    @NonNull
    public final FrameLayout btnLeftShadow;

    @NonNull
    public final FrameLayout btnRightShadow;

    @NonNull
    public final FrameLayout btnTopLeftShadow;

    @NonNull
    public final FrameLayout btnTopRightShadow;

    /**
     * A required CheckBox; if it is absent, bind fails on it before any layout_ lookup runs.
     */
    @NonNull
    public final CheckBox checkbox;

    /**
     * Typed as RoundRectView, so a view with id hint_color_shadow of another class makes bind
     * throw ClassCastException rather than NullPointerException.
     */
    @NonNull
    public final RoundRectView hintColorShadow;

    /**
     * Seven LinearLayout containers run from here to layoutTypeShadow, all required.
     */
    @NonNull
    public final LinearLayout layoutBlurShadow;

    @NonNull
    public final LinearLayout layoutColorBgOutlineText;

    @NonNull
    public final LinearLayout layoutDxBlurShadow;

    @NonNull
    public final LinearLayout layoutDyBlurShadow;

    @NonNull
    public final LinearLayout layoutOpacityShadow;

    @NonNull
    public final LinearLayout layoutToolShadow;

    @NonNull
    public final LinearLayout layoutTypeShadow;

    @NonNull
    public final ImageButton pickerShadow;

    /**
     * seekbarBlur is a plain SeekBar, while the dx, dy and opacity bars below are CustumSeekbar,
     * so the two kinds cannot be swapped in the layout without changing these types.
     */
    @NonNull
    public final SeekBar seekbarBlur;

    @NonNull
    public final CustumSeekbar seekbarDxBlur;

    @NonNull
    public final CustumSeekbar seekbarDyBlur;

    /**
     * seekbarOpacity shares its name with btnDecrementOpacity, btnIncrementOpacity, statusOpacity,
     * tvOpacity and layoutOpacityShadow. bind requires all of them, so none of these fields is
     * ever null.
     */
    @NonNull
    public final CustumSeekbar seekbarOpacity;

    /**
     * statusBlur is a TextView; the other three status fields are TextCustumFont.
     */
    @NonNull
    public final TextView statusBlur;

    @NonNull
    public final TextCustumFont statusDxBlur;

    @NonNull
    public final TextCustumFont statusDyBlur;

    @NonNull
    public final TextCustumFont statusOpacity;

    @Nullable
    public final SwitchMaterial switchShadow;

    /**
     * tvBlur and tvShadow are TextView; tvColor, tvDx, tvDy and tvOpacity are TextCustumFont.
     */
    @NonNull
    public final TextView tvBlur;

    @NonNull
    public final TextCustumFont tvColor;

    @NonNull
    public final TextCustumFont tvDx;

    @NonNull
    public final TextCustumFont tvDy;

    @NonNull
    public final TextCustumFont tvOpacity;

    @NonNull
    public final TextView tvShadow;

    /**
     * Takes the root and all 35 views by position, in the same order as the fields and the lookups
     * in bind. Adding or removing a view means changing the field, this parameter list and the
     * call in bind at the same position.
     */
    private FragmentShadowBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton btnDecrementHorizontal, @NonNull ImageButton btnDecrementOpacity,
            @NonNull ImageButton btnDecrementVertical, @NonNull ImageButton btnIncrementHorizontal,
            @NonNull ImageButton btnIncrementOpacity, @NonNull ImageButton btnIncrementVertical,
            @NonNull FrameLayout btnLeftShadow, @NonNull FrameLayout btnRightShadow,
            @NonNull FrameLayout btnTopLeftShadow, @NonNull FrameLayout btnTopRightShadow,
            @NonNull CheckBox checkbox, @NonNull RoundRectView hintColorShadow,
            @NonNull LinearLayout layoutBlurShadow, @NonNull LinearLayout layoutColorBgOutlineText,
            @NonNull LinearLayout layoutDxBlurShadow, @NonNull LinearLayout layoutDyBlurShadow,
            @NonNull LinearLayout layoutOpacityShadow, @NonNull LinearLayout layoutToolShadow,
            @NonNull LinearLayout layoutTypeShadow, @NonNull ImageButton pickerShadow,
            @NonNull SeekBar seekbarBlur, @NonNull CustumSeekbar seekbarDxBlur,
            @NonNull CustumSeekbar seekbarDyBlur, @NonNull CustumSeekbar seekbarOpacity,
            @NonNull TextView statusBlur, @NonNull TextCustumFont statusDxBlur,
            @NonNull TextCustumFont statusDyBlur, @NonNull TextCustumFont statusOpacity,
            @Nullable SwitchMaterial switchShadow, @NonNull TextView tvBlur,
            @NonNull TextCustumFont tvColor, @NonNull TextCustumFont tvDx,
            @NonNull TextCustumFont tvDy, @NonNull TextCustumFont tvOpacity,
            @NonNull TextView tvShadow) {
        // Each field is final and assigned once here, so a binding keeps referring to the views of
        // the tree it was built from.
        this.rootView = rootView;
        this.btnDecrementHorizontal = btnDecrementHorizontal;
        this.btnDecrementOpacity = btnDecrementOpacity;
        this.btnDecrementVertical = btnDecrementVertical;
        this.btnIncrementHorizontal = btnIncrementHorizontal;
        this.btnIncrementOpacity = btnIncrementOpacity;
        this.btnIncrementVertical = btnIncrementVertical;
        this.btnLeftShadow = btnLeftShadow;
        this.btnRightShadow = btnRightShadow;
        this.btnTopLeftShadow = btnTopLeftShadow;
        this.btnTopRightShadow = btnTopRightShadow;
        this.checkbox = checkbox;
        this.hintColorShadow = hintColorShadow;
        this.layoutBlurShadow = layoutBlurShadow;
        this.layoutColorBgOutlineText = layoutColorBgOutlineText;
        this.layoutDxBlurShadow = layoutDxBlurShadow;
        this.layoutDyBlurShadow = layoutDyBlurShadow;
        this.layoutOpacityShadow = layoutOpacityShadow;
        this.layoutToolShadow = layoutToolShadow;
        this.layoutTypeShadow = layoutTypeShadow;
        this.pickerShadow = pickerShadow;
        this.seekbarBlur = seekbarBlur;
        this.seekbarDxBlur = seekbarDxBlur;
        this.seekbarDyBlur = seekbarDyBlur;
        this.seekbarOpacity = seekbarOpacity;
        this.statusBlur = statusBlur;
        this.statusDxBlur = statusDxBlur;
        this.statusDyBlur = statusDyBlur;
        this.statusOpacity = statusOpacity;
        // switchShadow is stored as given, possibly null. No other field can receive a null,
        // because bind breaks out before reaching this constructor on any missing required view.
        this.switchShadow = switchShadow;
        this.tvBlur = tvBlur;
        this.tvColor = tvColor;
        this.tvDx = tvDx;
        this.tvDy = tvDy;
        this.tvOpacity = tvOpacity;
        this.tvShadow = tvShadow;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentShadowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShadowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is handed to the inflater only for LayoutParams while attachToRoot stays false.
        // The explicit addView below does the attaching and throws NullPointerException if parent
        // is null while attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shadow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout lacking a required id fails right at
        // inflation time.
        return bind(root);
    }

    @NonNull
    public static FragmentShadowBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported.
        int id;
        // Every required lookup sets id first and breaks out of this block on null. With checkbox
        // and tv_dy both absent, the first ten lookups succeed, the eleventh breaks with id set to
        // R.id.checkbox, and tv_dy is never reached.
        missingId: {
            id = R.id.btn_decrement_horizontal;
            // findChildViewById is generic, so the returned view is cast to the declared type on
            // assignment; a matching id on the wrong view class throws ClassCastException here.
            ImageButton btnDecrementHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrementHorizontal == null) {
                break missingId;
            }

            id = R.id.btn_decrement_opacity;
            ImageButton btnDecrementOpacity = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrementOpacity == null) {
                break missingId;
            }

            id = R.id.btn_decrement_vertical;
            ImageButton btnDecrementVertical = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrementVertical == null) {
                break missingId;
            }

            id = R.id.btn_increment_horizontal;
            ImageButton btnIncrementHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrementHorizontal == null) {
                break missingId;
            }

            id = R.id.btn_increment_opacity;
            ImageButton btnIncrementOpacity = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrementOpacity == null) {
                break missingId;
            }

            id = R.id.btn_increment_vertical;
            ImageButton btnIncrementVertical = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrementVertical == null) {
                break missingId;
            }

            id = R.id.btn_left_shadow;
            FrameLayout btnLeftShadow = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftShadow == null) {
                break missingId;
            }

            id = R.id.btn_right_shadow;
            FrameLayout btnRightShadow = ViewBindings.findChildViewById(rootView, id);
            if (btnRightShadow == null) {
                break missingId;
            }

            id = R.id.btn_top_left_shadow;
            FrameLayout btnTopLeftShadow = ViewBindings.findChildViewById(rootView, id);
            if (btnTopLeftShadow == null) {
                break missingId;
            }

            id = R.id.btn_top_right_shadow;
            FrameLayout btnTopRightShadow = ViewBindings.findChildViewById(rootView, id);
            if (btnTopRightShadow == null) {
                break missingId;
            }

            // checkbox is the eleventh lookup; reaching it means all six buttons and four frames
            // were found.
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.hint_color_shadow;
            RoundRectView hintColorShadow = ViewBindings.findChildViewById(rootView, id);
            if (hintColorShadow == null) {
                break missingId;
            }

            // The seven container lookups run in alphabetical order from layout_blur_shadow to
            // layout_type_shadow.
            id = R.id.layout_blur_shadow;
            LinearLayout layoutBlurShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlurShadow == null) {
                break missingId;
            }

            id = R.id.layout_color_bg_outline_text;
            LinearLayout layoutColorBgOutlineText = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorBgOutlineText == null) {
                break missingId;
            }

            id = R.id.layout_dx_blur_shadow;
            LinearLayout layoutDxBlurShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutDxBlurShadow == null) {
                break missingId;
            }

            id = R.id.layout_dy_blur_shadow;
            LinearLayout layoutDyBlurShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutDyBlurShadow == null) {
                break missingId;
            }

            id = R.id.layout_opacity_shadow;
            LinearLayout layoutOpacityShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutOpacityShadow == null) {
                break missingId;
            }

            id = R.id.layout_tool_shadow;
            LinearLayout layoutToolShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolShadow == null) {
                break missingId;
            }

            id = R.id.layout_type_shadow;
            LinearLayout layoutTypeShadow = ViewBindings.findChildViewById(rootView, id);
            if (layoutTypeShadow == null) {
                break missingId;
            }

            id = R.id.picker_shadow;
            ImageButton pickerShadow = ViewBindings.findChildViewById(rootView, id);
            if (pickerShadow == null) {
                break missingId;
            }

            // The seek bar lookups come before the status texts only because the ids sort that
            // way. The order decides which id is reported, not whether bind succeeds.
            id = R.id.seekbar_blur;
            SeekBar seekbarBlur = ViewBindings.findChildViewById(rootView, id);
            if (seekbarBlur == null) {
                break missingId;
            }

            id = R.id.seekbar_dx_blur;
            CustumSeekbar seekbarDxBlur = ViewBindings.findChildViewById(rootView, id);
            if (seekbarDxBlur == null) {
                break missingId;
            }

            id = R.id.seekbar_dy_blur;
            CustumSeekbar seekbarDyBlur = ViewBindings.findChildViewById(rootView, id);
            if (seekbarDyBlur == null) {
                break missingId;
            }

            id = R.id.seekbar_opacity;
            CustumSeekbar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekbarOpacity == null) {
                break missingId;
            }

            id = R.id.status_blur;
            TextView statusBlur = ViewBindings.findChildViewById(rootView, id);
            if (statusBlur == null) {
                break missingId;
            }

            id = R.id.status_dx_blur;
            TextCustumFont statusDxBlur = ViewBindings.findChildViewById(rootView, id);
            if (statusDxBlur == null) {
                break missingId;
            }

            id = R.id.status_dy_blur;
            TextCustumFont statusDyBlur = ViewBindings.findChildViewById(rootView, id);
            if (statusDyBlur == null) {
                break missingId;
            }

            // status_opacity is the last id that can be reported before the optional switch; a
            // failure here means switch_shadow is never looked up.
            id = R.id.status_opacity;
            TextCustumFont statusOpacity = ViewBindings.findChildViewById(rootView, id);
            if (statusOpacity == null) {
                break missingId;
            }

            // Optional view: may be absent from some layout variants.
            SwitchMaterial switchShadow = ViewBindings.findChildViewById(rootView, R.id.switch_shadow);

            // The switch lookup above neither sets id nor breaks. So a null switch goes into the
            // constructor as null, and id moves straight from status_opacity to tv_blur.
            id = R.id.tv_blur;
            TextView tvBlur = ViewBindings.findChildViewById(rootView, id);
            if (tvBlur == null) {
                break missingId;
            }

            id = R.id.tv_color;
            TextCustumFont tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tv_dx;
            TextCustumFont tvDx = ViewBindings.findChildViewById(rootView, id);
            if (tvDx == null) {
                break missingId;
            }

            id = R.id.tv_dy;
            TextCustumFont tvDy = ViewBindings.findChildViewById(rootView, id);
            if (tvDy == null) {
                break missingId;
            }

            id = R.id.tv_opacity;
            TextCustumFont tvOpacity = ViewBindings.findChildViewById(rootView, id);
            if (tvOpacity == null) {
                break missingId;
            }

            // tv_shadow is the last required lookup; passing it means all 34 required views exist.
            id = R.id.tv_shadow;
            TextView tvShadow = ViewBindings.findChildViewById(rootView, id);
            if (tvShadow == null) {
                break missingId;
            }

            // The cast requires the root to be a ScrollView; a root of any other class throws
            // ClassCastException here after all lookups have passed.
            return new FragmentShadowBinding((ScrollView) rootView, btnDecrementHorizontal,
                    btnDecrementOpacity, btnDecrementVertical, btnIncrementHorizontal,
                    btnIncrementOpacity, btnIncrementVertical, btnLeftShadow, btnRightShadow,
                    btnTopLeftShadow, btnTopRightShadow, checkbox, hintColorShadow,
                    layoutBlurShadow, layoutColorBgOutlineText, layoutDxBlurShadow,
                    layoutDyBlurShadow, layoutOpacityShadow, layoutToolShadow, layoutTypeShadow,
                    pickerShadow, seekbarBlur, seekbarDxBlur, seekbarDyBlur, seekbarOpacity,
                    statusBlur, statusDxBlur, statusDyBlur, statusOpacity, switchShadow, tvBlur,
                    tvColor, tvDx, tvDy, tvOpacity, tvShadow);
        }
        // getResourceName turns id into a full name such as package:id/checkbox, so the message
        // reads Missing required view with ID: followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
