/*
 * Binds the fragment_edit_type_text layout, whose root LinearLayout holds three AppCompatButtons,
 * to final fields. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, and delegate to bind. bind finds each button under the root and either returns a fully
 * populated binding or throws, naming the first absent view.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditTypeTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnEditAll;

    @NonNull
    public final AppCompatButton btnSplitText;

    @NonNull
    public final AppCompatButton ivDisable;

    /**
     * Reached only from bind after all three buttons were found, so no field is ever null.
     */
    private FragmentEditTypeTextBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppCompatButton btnEditAll, @NonNull AppCompatButton btnSplitText,
                                        @NonNull AppCompatButton ivDisable) {
        this.rootView = rootView;
        this.btnEditAll = btnEditAll;
        this.btnSplitText = btnSplitText;
        this.ivDisable = ivDisable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTypeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after inflation so that root, not parent, reaches bind.
        // A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_edit_type_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTypeTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Lookups run in field order and stop at the first miss. If only iv_disable is missing,
        // both earlier buttons are found, id ends as R.id.iv_disable, and the exception names it.
        missingId: {
            id = R.id.btn_edit_all;
            AppCompatButton btnEditAll = ViewBindings.findChildViewById(rootView, id);
            if (btnEditAll == null) {
                break missingId;
            }

            id = R.id.btn_split_text;
            AppCompatButton btnSplitText = ViewBindings.findChildViewById(rootView, id);
            if (btnSplitText == null) {
                break missingId;
            }

            id = R.id.iv_disable;
            AppCompatButton ivDisable = ViewBindings.findChildViewById(rootView, id);
            if (ivDisable == null) {
                break missingId;
            }

            return new FragmentEditTypeTextBinding((LinearLayout) rootView, btnEditAll, btnSplitText,
                    ivDisable);
        }
        // Resolves the stored integer id to its package:type/entry resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
