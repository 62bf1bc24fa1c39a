/*
 * Wraps the views of the fragment_opacity layout in one object, so callers reach the opacity seek
 * bar, the blending spinner and two labels through typed fields instead of repeated lookups.
 * Either inflate overload builds the view tree and hands its root to bind, which looks up each
 * child by id, checks the required ones and only then calls the private constructor. bind can also
 * be used alone on a view that is already inflated. The layout root has to be a LinearLayout,
 * because bind casts it to one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentOpacityBinding implements ViewBinding {
    /**
     * This is the one field that may hold null, so code using it must test it before touching the
     * view.
     */
    @Nullable
    public final LinearLayout line1;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SeekBar seekbarOpacity;
    @NonNull
    public final Spinner spinnerBlending;
    @NonNull
    public final TextCustumFont statusOpacity;
    @NonNull
    public final TextCustumFont tvOpacity;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so every instance comes from bind after its null checks.
     */
    private FragmentOpacityBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout line1, @NonNull SeekBar seekbarOpacity, @NonNull Spinner spinnerBlending, @NonNull TextCustumFont statusOpacity, @NonNull TextCustumFont tvOpacity) {
        this.rootView = rootView;
        this.line1 = line1;
        this.seekbarOpacity = seekbarOpacity;
        this.spinnerBlending = spinnerBlending;
        this.statusOpacity = statusOpacity;
        this.tvOpacity = tvOpacity;
    }

    @NonNull
    public static FragmentOpacityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpacityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params that
        // fit parent, while the attach itself, if asked for, is done by hand below; with
        // attachToParent true the parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_opacity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOpacityBinding bind(@NonNull View rootView) {
        // line_1 is optional in this layout, so it is not checked
        LinearLayout line1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.line_1);
        // id is set to each required view's id just before its lookup, so the throw at the end
        // names the first missing one; with seekbar_opacity found but spinner_blending absent, id
        // holds R.id.spinner_blending when the exception is built.
        int id = R.id.seekbar_opacity;
        SeekBar seekbarOpacity = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_opacity);
        if (seekbarOpacity != null) {
            id = R.id.spinner_blending;
            Spinner spinnerBlending = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_blending);
            if (spinnerBlending != null) {
                id = R.id.status_opacity;
                TextCustumFont statusOpacity = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.status_opacity);
                if (statusOpacity != null) {
                    id = R.id.tv_opacity;
                    TextCustumFont tvOpacity = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_opacity);
                    if (tvOpacity != null) {
                        return new FragmentOpacityBinding((LinearLayout) rootView, line1, seekbarOpacity, spinnerBlending, statusOpacity, tvOpacity);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
