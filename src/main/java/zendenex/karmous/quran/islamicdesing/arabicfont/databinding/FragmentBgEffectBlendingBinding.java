/*
 * Gives typed access to the children of the fragment_bg_effect_blending layout: a RecyclerView, a
 * SeekBar and two TextCustumFont views under a LinearLayout root. inflate builds the view tree and
 * passes it to bind, which looks up each required child by id and either returns a binding holding
 * final references to all of them or throws one exception naming the first id it could not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentBgEffectBlendingBinding implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot, which narrows the ViewBinding
     * return type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final RecyclerView rv;
    public final SeekBar seekbarOpacity;
    public final TextCustumFont statusOpacity;
    public final TextCustumFont tvOpacity;

    private FragmentBgEffectBlendingBinding(LinearLayout linearLayout, RecyclerView recyclerView, SeekBar seekBar, TextCustumFont textCustumFont, TextCustumFont textCustumFont2) {
        this.rootView = linearLayout;
        this.rv = recyclerView;
        this.seekbarOpacity = seekBar;
        this.statusOpacity = textCustumFont;
        this.tvOpacity = textCustumFont2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBgEffectBlendingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is passed as false, so viewGroup only supplies layout parameters. When z is
     * true the view is then added by hand, which needs a non-null viewGroup. The one-argument form
     * passes null and false, so its result is never attached.
     */
    public static FragmentBgEffectBlendingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_bg_effect_blending, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order, and i is reassigned before each one so the exception names the
     * id that failed. For example, if rv and seekbar_opacity are found but status_opacity is not,
     * i holds R.id.status_opacity when the throw runs.
     */
    public static FragmentBgEffectBlendingBinding bind(View view) {
        int i = R.id.rv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
        if (recyclerView != null) {
            i = R.id.seekbar_opacity;
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_opacity);
            if (seekBar != null) {
                i = R.id.status_opacity;
                TextCustumFont textCustumFont = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.status_opacity);
                if (textCustumFont != null) {
                    i = R.id.tv_opacity;
                    TextCustumFont textCustumFont2 = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.tv_opacity);
                    if (textCustumFont2 != null) {
                        // This line runs only when all four lookups succeeded. The cast assumes
                        // view is the LinearLayout at the top of this layout; any other root class
                        // throws ClassCastException here.
                        return new FragmentBgEffectBlendingBinding((LinearLayout) view, recyclerView, seekBar, textCustumFont, textCustumFont2);
                    }
                }
            }
        }
        // Any null falls out of the nesting to this line. getResourceName turns i into a readable
        // package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
