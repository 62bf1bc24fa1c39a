/*
 * Binds the fragment_outline layout: a gradient check box, an outline colour hint and picker
 * button, a size seek bar and several labels and containers become final fields of one object.
 * inflate builds the view tree and passes its root to bind, which looks up eleven children in a
 * fixed order and stops at the first one not found, throwing a NullPointerException that names it.
 * Only when every lookup succeeds is the private constructor called, so a returned binding holds
 * no null field. The layout root must be a LinearLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentOutlineBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkboxGradient;
    @NonNull
    public final RoundRectView hintColorOutline;
    @NonNull
    public final LinearLayout layoutColorBgOutlineText;
    @NonNull
    public final LinearLayout layoutWidthBgOutlineText;
    @NonNull
    public final LinearLayout lyGradient;
    @NonNull
    public final ImageButton pickerColorOutline;
    /**
     * Kept private and exposed only through getRoot, which returns this same instance on every
     * call.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SeekBar sizeOutline;
    @NonNull
    public final TextCustumFont statusSizeOutline;
    @NonNull
    public final TextCustumFont tvColorOutline;
    @NonNull
    public final TextCustumFont tvSubscribe;
    @NonNull
    public final TextCustumFont tvWidth;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that instances come only from bind, after all eleven children were checked for
     * null.
     */
    private FragmentOutlineBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxGradient, @NonNull RoundRectView hintColorOutline, @NonNull LinearLayout layoutColorBgOutlineText, @NonNull LinearLayout layoutWidthBgOutlineText, @NonNull LinearLayout lyGradient, @NonNull ImageButton pickerColorOutline, @NonNull SeekBar sizeOutline, @NonNull TextCustumFont statusSizeOutline, @NonNull TextCustumFont tvColorOutline, @NonNull TextCustumFont tvSubscribe, @NonNull TextCustumFont tvWidth) {
        this.rootView = rootView;
        this.checkboxGradient = checkboxGradient;
        this.hintColorOutline = hintColorOutline;
        this.layoutColorBgOutlineText = layoutColorBgOutlineText;
        this.layoutWidthBgOutlineText = layoutWidthBgOutlineText;
        this.lyGradient = lyGradient;
        this.pickerColorOutline = pickerColorOutline;
        this.sizeOutline = sizeOutline;
        this.statusSizeOutline = statusSizeOutline;
        this.tvColorOutline = tvColorOutline;
        this.tvSubscribe = tvSubscribe;
        this.tvWidth = tvWidth;
    }

    /**
     * With no parent the inflater has no container to build layout params for, so the layout_
     * attributes on the root are not applied; the caller adds getRoot() to a container itself.
     */
    @NonNull
    public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attachToParent is true; the parent only
        // supplies layout params here and the view is attached by the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_outline, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOutlineBinding bind(@NonNull View rootView) {
        // id starts at the first id checked and is moved forward before each later lookup, so the
        // throw at the end reads the id of whichever lookup returned null. For example, if the
        // first six views exist and size_outline is missing, the nested checks exit with id equal
        // to R.id.size_outline.
        int id = R.id.checkbox_gradient;
        CheckBox checkboxGradient = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox_gradient);
        if (checkboxGradient != null) {
            id = R.id.hint_color_outline;
            RoundRectView hintColorOutline = (RoundRectView) ViewBindings.findChildViewById(rootView, R.id.hint_color_outline);
            if (hintColorOutline != null) {
                id = R.id.layout_color_bg_outline_text;
                LinearLayout layoutColorBgOutlineText = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_color_bg_outline_text);
                if (layoutColorBgOutlineText != null) {
                    id = R.id.layout_width_bg_outline_text;
                    LinearLayout layoutWidthBgOutlineText = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_width_bg_outline_text);
                    if (layoutWidthBgOutlineText != null) {
                        id = R.id.ly_gradient;
                        LinearLayout lyGradient = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_gradient);
                        if (lyGradient != null) {
                            id = R.id.picker_color_outline;
                            ImageButton pickerColorOutline = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.picker_color_outline);
                            if (pickerColorOutline != null) {
                                id = R.id.size_outline;
                                SeekBar sizeOutline = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.size_outline);
                                if (sizeOutline != null) {
                                    id = R.id.status_size_outline;
                                    TextCustumFont statusSizeOutline = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.status_size_outline);
                                    if (statusSizeOutline != null) {
                                        id = R.id.tv_color_outline;
                                        TextCustumFont tvColorOutline = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_color_outline);
                                        if (tvColorOutline != null) {
                                            id = R.id.tv_subscribe;
                                            TextCustumFont tvSubscribe = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_subscribe);
                                            if (tvSubscribe != null) {
                                                id = R.id.tv_width;
                                                TextCustumFont tvWidth = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_width);
                                                if (tvWidth != null) {
                                                    // The cast requires the view given to bind to be a
                                                    // LinearLayout; any other root type raises
                                                    // ClassCastException here, even after all children
                                                    // were found.
                                                    return new FragmentOutlineBinding((LinearLayout) rootView, checkboxGradient, hintColorOutline, layoutColorBgOutlineText, layoutWidthBgOutlineText, lyGradient, pickerColorOutline, sizeOutline, statusSizeOutline, tvColorOutline, tvSubscribe, tvWidth);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // full resource name so the message tells which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
