/*
 * Binds the fourteen views of the fragment_border_image layout: a LinearLayout root and thirteen
 * required children, including a CheckBox, a RoundRectView, three nested LinearLayouts, an
 * ImageButton, a RecyclerView, a SeekBar and text views. inflate creates the tree and bind
 * resolves each child by id in a fixed order. It returns a fully populated binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentBorderImageBinding implements ViewBinding {
    public final CheckBox checkbox;
    public final RoundRectView hintColorOutline;
    public final LinearLayout layoutColorBgOutlineText;
    public final LinearLayout layoutTypeBorder;
    public final LinearLayout layoutWidthBgOutlineText;
    public final ImageButton pickerColorOutline;
    public final RecyclerView rvTypeBorder;
    /**
     * The root is private and returned by getRoot; it is the view passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final SeekBar sizeOutline;
    public final TextCustumFont statusSizeOutline;
    public final TextCustumFont tvColorOutline;
    public final TextView tvStatusColorOutline;
    public final TextView tvTypeOutline;
    public final TextView tvWidth;

    /**
     * The constructor is private, so instances come only from bind with all arguments non-null.
     * Its parameters are numbered from linearLayout because the root takes that slot. bind's
     * locals are numbered from one, so bind's linearLayout arrives here as linearLayout2, and so
     * on. Keep the positions aligned when adding or removing a view.
     */
    private FragmentBorderImageBinding(LinearLayout linearLayout, CheckBox checkBox, RoundRectView roundRectView, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageButton imageButton, RecyclerView recyclerView, SeekBar seekBar, TextCustumFont textCustumFont, TextCustumFont textCustumFont2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.checkbox = checkBox;
        this.hintColorOutline = roundRectView;
        this.layoutColorBgOutlineText = linearLayout2;
        this.layoutTypeBorder = linearLayout3;
        this.layoutWidthBgOutlineText = linearLayout4;
        this.pickerColorOutline = imageButton;
        this.rvTypeBorder = recyclerView;
        this.sizeOutline = seekBar;
        this.statusSizeOutline = textCustumFont;
        this.tvColorOutline = textCustumFont2;
        this.tvStatusColorOutline = textView;
        this.tvTypeOutline = textView2;
        this.tvWidth = textView3;
    }

    /**
     * This returns the LinearLayout root held since construction.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * This is the no-parent form: null and false mean no layout parameters from a parent and no
     * attaching.
     */
    public static FragmentBorderImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout parameters because attachToRoot is false. It is added as a
     * child by hand only when z is true, which requires a non-null viewGroup.
     */
    public static FragmentBorderImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_border_image, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * This makes thirteen nested lookups, each guarded by the one before. i is updated to the next
     * id before each lookup, so the exception names exactly the first child that returned null.
     * For example, if checkbox, hint_color_outline and all three nested layouts are found but
     * picker_color_outline is not, the message names picker_color_outline.
     */
    public static FragmentBorderImageBinding bind(View view) {
        int i = R.id.checkbox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox);
        if (checkBox != null) {
            i = R.id.hint_color_outline;
            RoundRectView roundRectView = (RoundRectView) ViewBindings.findChildViewById(view, R.id.hint_color_outline);
            if (roundRectView != null) {
                i = R.id.layout_color_bg_outline_text;
                // The three nested LinearLayouts are found in this order:
                // layout_color_bg_outline_text, layout_type_border, then
                // layout_width_bg_outline_text. They are passed on in that same order to the
                // constructor's linearLayout2, linearLayout3 and linearLayout4.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_color_bg_outline_text);
                if (linearLayout != null) {
                    i = R.id.layout_type_border;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_type_border);
                    if (linearLayout2 != null) {
                        i = R.id.layout_width_bg_outline_text;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_width_bg_outline_text);
                        if (linearLayout3 != null) {
                            i = R.id.picker_color_outline;
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.picker_color_outline);
                            if (imageButton != null) {
                                i = R.id.rv_type_border;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_type_border);
                                if (recyclerView != null) {
                                    i = R.id.size_outline;
                                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.size_outline);
                                    if (seekBar != null) {
                                        i = R.id.status_size_outline;
                                        TextCustumFont textCustumFont = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.status_size_outline);
                                        if (textCustumFont != null) {
                                            i = R.id.tv_color_outline;
                                            TextCustumFont textCustumFont2 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.tv_color_outline);
                                            if (textCustumFont2 != null) {
                                                i = R.id.tv_status_color_outline;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_status_color_outline);
                                                if (textView != null) {
                                                    i = R.id.tv_type_outline;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_type_outline);
                                                    if (textView2 != null) {
                                                        i = R.id.tv_width;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_width);
                                                        if (textView3 != null) {
                                                            // This is reached only when every lookup succeeded.
                                                            // The cast of view assumes the layout's top element
                                                            // is a LinearLayout; otherwise a ClassCastException
                                                            // is thrown here.
                                                            return new FragmentBorderImageBinding((LinearLayout) view, checkBox, roundRectView, linearLayout, linearLayout2, linearLayout3, imageButton, recyclerView, seekBar, textCustumFont, textCustumFont2, textView, textView2, textView3);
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
            }
        }
        // This is the single failure exit for all thirteen checks. The message uses the resource
        // name of whatever id i last held.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
