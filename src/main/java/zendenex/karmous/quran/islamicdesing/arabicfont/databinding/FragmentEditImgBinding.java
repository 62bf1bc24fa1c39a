/*
 * Binds the views of the fragment_edit_img layout, rooted in a LinearLayout, into typed fields:
 * three buttons, two seek bars, two TextCustumFont labels and two LinearLayouts. inflate builds
 * the tree and passes it to bind, which looks each child up once. bind constructs the binding only
 * after every required view is found. line_2 is the one exception: its lookup is never checked, so
 * its field may be null while all others are present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/** Binds {@link FragmentEditImgBinding} from R.layout.fragment_edit_img. */
public final class FragmentEditImgBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final AppCompatButton btnChangeImage;

    @NonNull public final AppCompatButton btnCutImage;

    @NonNull public final AppCompatButton btnEditImage;

    /**
     * The only field that may be null. Callers must check it before use, because bind stores
     * whatever the lookup returned.
     */
    @Nullable public final LinearLayout line2;

    /**
     * Every other view field is non-null, since bind throws before constructing if any of them is
     * absent.
     */
    @NonNull public final LinearLayout lineRound;

    @NonNull public final SeekBar seekbarRound;

    @NonNull public final SeekBar seekbarSize;

    @NonNull public final TextCustumFont tvRound;

    @NonNull public final TextCustumFont tvSize;

    /**
     * Private, so instances come only from bind. line2 is the single parameter that accepts null.
     */
    private FragmentEditImgBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnChangeImage,
            @NonNull AppCompatButton btnCutImage,
            @NonNull AppCompatButton btnEditImage,
            @Nullable LinearLayout line2,
            @NonNull LinearLayout lineRound,
            @NonNull SeekBar seekbarRound,
            @NonNull SeekBar seekbarSize,
            @NonNull TextCustumFont tvRound,
            @NonNull TextCustumFont tvSize) {
        this.rootView = rootView;
        this.btnChangeImage = btnChangeImage;
        this.btnCutImage = btnCutImage;
        this.btnEditImage = btnEditImage;
        this.line2 = line2;
        this.lineRound = lineRound;
        this.seekbarRound = seekbarRound;
        this.seekbarSize = seekbarSize;
        this.tvRound = tvRound;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditImgBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. attachToRoot stays false so the returned
        // view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_edit_img, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditImgBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Lookups run in a fixed order and each sets id first, so when a required view is missing
        // the break leaves id on that view. Example: if seekbar_round is absent, the lookups
        // through line_round succeed, id becomes R.id.seekbar_round, and the exception names it.
        missingId: {
            id = R.id.btn_change_image;
            AppCompatButton btnChangeImage = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeImage == null) {
                break missingId;
            }

            id = R.id.btn_cut_image;
            AppCompatButton btnCutImage = ViewBindings.findChildViewById(rootView, id);
            if (btnCutImage == null) {
                break missingId;
            }

            id = R.id.btn_edit_image;
            AppCompatButton btnEditImage = ViewBindings.findChildViewById(rootView, id);
            if (btnEditImage == null) {
                break missingId;
            }

            // line_2 is optional and may be null
            LinearLayout line2 =
                    ViewBindings.findChildViewById(
                            rootView, R.id.line_2);

            // The line_2 lookup above leaves id unchanged. This does no harm because its result
            // never triggers the break. From here on, id again tracks each required lookup.
            id = R.id.line_round;
            LinearLayout lineRound = ViewBindings.findChildViewById(rootView, id);
            if (lineRound == null) {
                break missingId;
            }

            id = R.id.seekbar_round;
            SeekBar seekbarRound = ViewBindings.findChildViewById(rootView, id);
            if (seekbarRound == null) {
                break missingId;
            }

            id = R.id.seekbar_size;
            SeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSize == null) {
                break missingId;
            }

            id = R.id.tv_round;
            TextCustumFont tvRound = ViewBindings.findChildViewById(rootView, id);
            if (tvRound == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextCustumFont tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after every required lookup succeeded. A root
            // of another type therefore fails with ClassCastException, not with the missing-view
            // error.
            return new FragmentEditImgBinding(
                    (LinearLayout) rootView,
                    btnChangeImage,
                    btnCutImage,
                    btnEditImage,
                    line2,
                    lineRound,
                    seekbarRound,
                    seekbarSize,
                    tvRound,
                    tvSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
