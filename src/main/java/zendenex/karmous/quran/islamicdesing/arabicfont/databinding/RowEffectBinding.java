/*
 * Binds the row_effect layout: a LinearLayout root that also serves as the effect button, an
 * ImageView and a TextCustumFont label. bind casts the root before looking anything up, then finds
 * the two children in order. It throws with the resource name of the first child that is missing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowEffectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; tapping or styling it affects the whole row.
     */
    @NonNull
    public final LinearLayout btnToEffectBg;

    @NonNull
    public final ImageView ivDisable;

    @NonNull
    public final TextCustumFont nameEffect;

    private RowEffectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnToEffectBg,
                             @NonNull ImageView ivDisable, @NonNull TextCustumFont nameEffect) {
        this.rootView = rootView;
        this.btnToEffectBg = btnToEffectBg;
        this.ivDisable = ivDisable;
        this.nameEffect = nameEffect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEffectBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater always returns the row itself; attaching is done by hand, and
        // attachToParent true requires a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.row_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEffectBinding bind(@NonNull View rootView) {
        // The root itself is the effect button.
        LinearLayout btnToEffectBg = (LinearLayout) rootView;

        int id;
        // If iv_disable is absent the block exits straight away and name_effect is not searched,
        // so the message names iv_disable.
        missingId: {
            id = R.id.iv_disable;
            ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
            if (ivDisable == null) {
                break missingId;
            }

            id = R.id.name_effect;
            TextCustumFont nameEffect = ViewBindings.findChildViewById(rootView, id);
            if (nameEffect == null) {
                break missingId;
            }

            return new RowEffectBinding((LinearLayout) rootView, btnToEffectBg, ivDisable, nameEffect);
        }
        // id still holds the ID that failed, which getResourceName converts to a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
