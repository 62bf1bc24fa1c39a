/*
 * Wraps the layout_rate_app view tree, a RelativeLayout root with eleven required children. These
 * are five TextCustumFont views, an FButton, two ImageViews, two LinearLayouts and a RatingBar,
 * each exposed as a final public field. Both inflate overloads create the tree and pass its root
 * to bind. bind resolves the eleven ids in the order the fields are declared and either constructs
 * the holder or throws at the first id it cannot find. Callers reach the tree through getRoot and
 * the individual views through the fields.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutRateAppBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout a;

    @NonNull
    public final TextCustumFont adress;

    @NonNull
    public final TextCustumFont allah;

    @NonNull
    public final TextCustumFont btnRemander;

    @NonNull
    public final FButton btnTryPro;

    @NonNull
    public final TextCustumFont dialogSusbcribe;

    @NonNull
    public final ImageView disableIc;

    @NonNull
    public final LinearLayout l;

    @NonNull
    public final ImageView preview;

    @NonNull
    public final RatingBar rate;

    @NonNull
    public final TextCustumFont textRateApp;

    /**
     * Private, and only bind calls it after every lookup has succeeded. Five parameters share
     * TextCustumFont and two share each of ImageView and LinearLayout, so a swapped argument in
     * bind would compile yet bind the wrong view.
     */
    private LayoutRateAppBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout a,
            @NonNull TextCustumFont adress, @NonNull TextCustumFont allah,
            @NonNull TextCustumFont btnRemander, @NonNull FButton btnTryPro,
            @NonNull TextCustumFont dialogSusbcribe, @NonNull ImageView disableIc,
            @NonNull LinearLayout l, @NonNull ImageView preview, @NonNull RatingBar rate,
            @NonNull TextCustumFont textRateApp) {
        this.rootView = rootView;
        this.a = a;
        this.adress = adress;
        this.allah = allah;
        this.btnRemander = btnRemander;
        this.btnTryPro = btnTryPro;
        this.dialogSusbcribe = dialogSusbcribe;
        this.disableIc = disableIc;
        this.l = l;
        this.preview = preview;
        this.rate = rate;
        this.textRateApp = textRateApp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Typed as RelativeLayout rather than View, so callers can use RelativeLayout methods
        // without casting.
        return rootView;
    }

    @NonNull
    public static LayoutRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not resolved against any container at
        // inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params. The separate addView keeps
        // bind working on the layout's own root, not on the parent.
        View root = inflater.inflate(R.layout.layout_rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRateAppBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // Checks run in declaration order, so if several views are missing, only the earliest
            // in this sequence is reported.
            id = R.id.a;
            LinearLayout a = ViewBindings.findChildViewById(rootView, id);
            if (a == null) {
                break missingId;
            }

            id = R.id.adress;
            TextCustumFont adress = ViewBindings.findChildViewById(rootView, id);
            if (adress == null) {
                break missingId;
            }

            id = R.id.allah;
            TextCustumFont allah = ViewBindings.findChildViewById(rootView, id);
            if (allah == null) {
                break missingId;
            }

            id = R.id.btn_remander;
            TextCustumFont btnRemander = ViewBindings.findChildViewById(rootView, id);
            if (btnRemander == null) {
                break missingId;
            }

            // btnTryPro is declared as FButton. If the element with this id is another class, the
            // assignment throws ClassCastException instead of yielding null, because the lookup's
            // generic result is cast when assigned.
            id = R.id.btn_try_pro;
            FButton btnTryPro = ViewBindings.findChildViewById(rootView, id);
            if (btnTryPro == null) {
                break missingId;
            }

            id = R.id.dialog_susbcribe;
            TextCustumFont dialogSusbcribe = ViewBindings.findChildViewById(rootView, id);
            if (dialogSusbcribe == null) {
                break missingId;
            }

            id = R.id.disable_ic;
            ImageView disableIc = ViewBindings.findChildViewById(rootView, id);
            if (disableIc == null) {
                break missingId;
            }

            id = R.id.l;
            LinearLayout l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.preview;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            // The RatingBar is only located here; its rating and step values are whatever the
            // layout or callers set.
            id = R.id.rate;
            RatingBar rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            id = R.id.text_rate_app;
            TextCustumFont textRateApp = ViewBindings.findChildViewById(rootView, id);
            if (textRateApp == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast fails with
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new LayoutRateAppBinding((RelativeLayout) rootView, a, adress, allah,
                    btnRemander, btnTryPro, dialogSusbcribe, disableIc, l, preview, rate,
                    textRateApp);
        }
        // For example, if the first ten views are found and rate is not, id still holds the rate
        // id and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
