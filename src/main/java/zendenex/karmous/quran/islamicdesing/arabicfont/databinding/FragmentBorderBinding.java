/*
 * Holds typed references to the twenty-one required children of the fragment_border layout, a mix
 * of LinearLayouts, a CheckBox, RoundRectViews, ImageButtons, four SeekBars and text views, under
 * a RelativeLayout root. inflate builds the tree and delegates to bind, which finds every child by
 * id in one fixed sequence. The constructor is reached only once every lookup is non-null, so a
 * binding never holds a null field. If any child is missing, bind throws a single
 * NullPointerException naming the first missing id, and no binding is created.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentBorderBinding implements ViewBinding {
    /**
     * The fields a, b and c are filled from ids a, b and c. Like every other public field here,
     * each is final and set once from bind's lookup results.
     */
    public final LinearLayout a;
    public final LinearLayout b;
    public final LinearLayout c;
    public final CheckBox checkboxGradient;
    public final RoundRectView hintColorInner;
    public final RoundRectView hintColorOuter;
    public final LinearLayout lyGradient;
    public final ImageButton pickerColorInner;
    public final ImageButton pickerColorOuter;
    /**
     * This is private and exposed through getRoot; it is the view that bind received, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final SeekBar seekbarGradient;
    public final SeekBar seekbarInner;
    public final SeekBar seekbarOpacity;
    public final SeekBar seekbarOuter;
    public final TextView statusGradient;
    public final TextCustumFont statusOpacity;
    public final TextCustumFont statusSeekbarInner;
    public final TextCustumFont statusSeekbarOuter;
    public final TextView tvInner;
    public final TextCustumFont tvOpacity;
    public final TextView tvOuter;
    public final TextCustumFont tvSubscribe;

    /**
     * The constructor is private, so the only way in is bind, which has already checked every
     * argument for null. Several parameters share a type (four SeekBars, three LinearLayouts,
     * several text views). Swapping two of them in bind's call would still compile but would bind
     * the wrong widget, so the argument order in bind and this parameter order must move together.
     */
    private FragmentBorderBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, CheckBox checkBox, RoundRectView roundRectView, RoundRectView roundRectView2, LinearLayout linearLayout4, ImageButton imageButton, ImageButton imageButton2, SeekBar seekBar, SeekBar seekBar2, SeekBar seekBar3, SeekBar seekBar4, TextView textView, TextCustumFont textCustumFont, TextCustumFont textCustumFont2, TextCustumFont textCustumFont3, TextView textView2, TextCustumFont textCustumFont4, TextView textView3, TextCustumFont textCustumFont5) {
        this.rootView = relativeLayout;
        this.a = linearLayout;
        this.b = linearLayout2;
        this.c = linearLayout3;
        this.checkboxGradient = checkBox;
        this.hintColorInner = roundRectView;
        this.hintColorOuter = roundRectView2;
        this.lyGradient = linearLayout4;
        this.pickerColorInner = imageButton;
        this.pickerColorOuter = imageButton2;
        this.seekbarGradient = seekBar;
        this.seekbarInner = seekBar2;
        this.seekbarOpacity = seekBar3;
        this.seekbarOuter = seekBar4;
        this.statusGradient = textView;
        this.statusOpacity = textCustumFont;
        this.statusSeekbarInner = textCustumFont2;
        this.statusSeekbarOuter = textCustumFont3;
        this.tvInner = textView2;
        this.tvOpacity = textCustumFont4;
        this.tvOuter = textView3;
        this.tvSubscribe = textCustumFont5;
    }

    /**
     * This returns the RelativeLayout root that bind was given, not a copy or a child.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * This passes no parent and false, so the inflated tree gets no parent layout parameters and
     * is not attached anywhere.
     */
    public static FragmentBorderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated detached, with viewGroup used only for layout parameters. If z is
     * true it is then attached with addView, so the caller must pass a non-null viewGroup in that
     * case. Either way, bind runs on the new tree and can throw if the layout lacks a required id.
     */
    public static FragmentBorderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_border, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * This makes twenty-one lookups, nested so that each runs only if the previous one found a
     * view. Before each lookup, i is set to the id about to be searched, so on failure it still
     * names that id. For example, if every view through seekbar_outer is found but status_gradient
     * is absent, i equals R.id.status_gradient at the throw. Each cast must match the class the
     * layout declares, or a superclass of it; a view with the right id but an unrelated class
     * fails with ClassCastException rather than the missing-view message.
     */
    public static FragmentBorderBinding bind(View view) {
        int i = R.id.a;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.a);
        if (linearLayout != null) {
            i = R.id.b;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.b);
            if (linearLayout2 != null) {
                i = R.id.c;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.c);
                if (linearLayout3 != null) {
                    i = R.id.checkbox_gradient;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_gradient);
                    if (checkBox != null) {
                        i = R.id.hint_color_inner;
                        RoundRectView roundRectView = (RoundRectView) ViewBindings.findChildViewById(view, R.id.hint_color_inner);
                        if (roundRectView != null) {
                            i = R.id.hint_color_outer;
                            RoundRectView roundRectView2 = (RoundRectView) ViewBindings.findChildViewById(view, R.id.hint_color_outer);
                            if (roundRectView2 != null) {
                                i = R.id.ly_gradient;
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_gradient);
                                if (linearLayout4 != null) {
                                    i = R.id.picker_color_inner;
                                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.picker_color_inner);
                                    if (imageButton != null) {
                                        i = R.id.picker_color_outer;
                                        ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.picker_color_outer);
                                        if (imageButton2 != null) {
                                            i = R.id.seekbar_gradient;
                                            // The four SeekBars are looked up back to back and
                                            // differ only by id. Keep each id paired with the
                                            // local it fills and with its place in the constructor
                                            // call.
                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_gradient);
                                            if (seekBar != null) {
                                                i = R.id.seekbar_inner;
                                                SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_inner);
                                                if (seekBar2 != null) {
                                                    i = R.id.seekbar_opacity;
                                                    SeekBar seekBar3 = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_opacity);
                                                    if (seekBar3 != null) {
                                                        i = R.id.seekbar_outer;
                                                        SeekBar seekBar4 = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_outer);
                                                        if (seekBar4 != null) {
                                                            i = R.id.status_gradient;
                                                            // Here the cast is to plain TextView, while the
                                                            // neighbouring status views are cast to
                                                            // TextCustumFont. The field types follow these
                                                            // casts, so changing one means changing the field,
                                                            // the constructor parameter and this cast together.
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.status_gradient);
                                                            if (textView != null) {
                                                                i = R.id.status_opacity;
                                                                TextCustumFont textCustumFont = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.status_opacity);
                                                                if (textCustumFont != null) {
                                                                    i = R.id.status_seekbar_inner;
                                                                    TextCustumFont textCustumFont2 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.status_seekbar_inner);
                                                                    if (textCustumFont2 != null) {
                                                                        i = R.id.status_seekbar_outer;
                                                                        TextCustumFont textCustumFont3 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.status_seekbar_outer);
                                                                        if (textCustumFont3 != null) {
                                                                            i = R.id.tv_inner;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_inner);
                                                                            if (textView2 != null) {
                                                                                i = R.id.tv_opacity;
                                                                                TextCustumFont textCustumFont4 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.tv_opacity);
                                                                                if (textCustumFont4 != null) {
                                                                                    i = R.id.tv_outer;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_outer);
                                                                                    if (textView3 != null) {
                                                                                        i = R.id.tv_subscribe;
                                                                                        TextCustumFont textCustumFont5 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.tv_subscribe);
                                                                                        if (textCustumFont5 != null) {
                                                                                            // This is reached only when all twenty-one children
                                                                                            // are non-null. The root cast assumes the layout's
                                                                                            // top element is a RelativeLayout. Arguments go in
                                                                                            // the same order as the constructor's parameters:
                                                                                            // the root first, then the lookups in the order they
                                                                                            // ran.
                                                                                            return new FragmentBorderBinding((RelativeLayout) view, linearLayout, linearLayout2, linearLayout3, checkBox, roundRectView, roundRectView2, linearLayout4, imageButton, imageButton2, seekBar, seekBar2, seekBar3, seekBar4, textView, textCustumFont, textCustumFont2, textCustumFont3, textView2, textCustumFont4, textView3, textCustumFont5);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed null check ends up here, with i still holding the id of the lookup that
        // returned null, because no later assignment ran. getResourceName turns it into a
        // package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
