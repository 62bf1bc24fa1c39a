/*
 * Exposes the six alignment buttons of the fragment_transform_text layout, three horizontal and
 * three vertical, as typed non-null fields over a LinearLayout root. The inflate overloads produce
 * the root view and hand it to bind, which resolves the buttons one by one. The object exists only
 * if every lookup succeeds; otherwise bind throws a NullPointerException naming the first missing
 * id. Callers that already hold the inflated view can call bind directly and skip inflation.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentTransformTextBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot; it is the view callers attach or place in a fragment.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnHorizantalCenter;

    @NonNull
    public final ImageButton btnHorizantalLeft;

    @NonNull
    public final ImageButton btnHorizantalRight;

    @NonNull
    public final ImageButton btnVerticalAlignBottom;

    @NonNull
    public final ImageButton btnVerticalAlignCenter;

    @NonNull
    public final ImageButton btnVerticalAlignTop;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentTransformTextBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnHorizantalCenter, @NonNull ImageButton btnHorizantalLeft,
            @NonNull ImageButton btnHorizantalRight, @NonNull ImageButton btnVerticalAlignBottom,
            @NonNull ImageButton btnVerticalAlignCenter, @NonNull ImageButton btnVerticalAlignTop) {
        this.rootView = rootView;
        this.btnHorizantalCenter = btnHorizantalCenter;
        this.btnHorizantalLeft = btnHorizantalLeft;
        this.btnHorizantalRight = btnHorizantalRight;
        this.btnVerticalAlignBottom = btnVerticalAlignBottom;
        this.btnVerticalAlignCenter = btnVerticalAlignCenter;
        this.btnVerticalAlignTop = btnVerticalAlignTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransformTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so the root's layout attributes are
        // not resolved against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransformTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view and makes it return the
        // inflated root rather than parent, which is what bind expects.
        View root = inflater.inflate(R.layout.fragment_transform_text, parent, false);
        // When attachToParent is true, a non-null parent is required, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransformTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // The six lookups run in the listed order, and the first null one breaks out with id left
        // pointing at it. For example, if btn_vertical_align_bottom is missing, the three
        // horizontal buttons are found, id becomes btn_vertical_align_bottom, and the vertical
        // center and top buttons are never searched.
        missingId: {
            id = R.id.btn_horizantal_center;
            ImageButton btnHorizantalCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnHorizantalCenter == null) {
                break missingId;
            }

            id = R.id.btn_horizantal_left;
            ImageButton btnHorizantalLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnHorizantalLeft == null) {
                break missingId;
            }

            id = R.id.btn_horizantal_right;
            ImageButton btnHorizantalRight = ViewBindings.findChildViewById(rootView, id);
            if (btnHorizantalRight == null) {
                break missingId;
            }

            id = R.id.btn_vertical_align_bottom;
            ImageButton btnVerticalAlignBottom = ViewBindings.findChildViewById(rootView, id);
            if (btnVerticalAlignBottom == null) {
                break missingId;
            }

            id = R.id.btn_vertical_align_center;
            ImageButton btnVerticalAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnVerticalAlignCenter == null) {
                break missingId;
            }

            id = R.id.btn_vertical_align_top;
            ImageButton btnVerticalAlignTop = ViewBindings.findChildViewById(rootView, id);
            if (btnVerticalAlignTop == null) {
                break missingId;
            }

            // The root is cast only after every button is found, so a wrong root type shows up as
            // a ClassCastException rather than a missing-view error.
            return new FragmentTransformTextBinding((LinearLayout) rootView, btnHorizantalCenter,
                    btnHorizantalLeft, btnHorizantalRight, btnVerticalAlignBottom,
                    btnVerticalAlignCenter, btnVerticalAlignTop);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
