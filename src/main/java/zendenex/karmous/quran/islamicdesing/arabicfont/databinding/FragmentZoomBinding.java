/*
 * Binds the fragment_zoom layout, whose LinearLayout root holds five image buttons: close,
 * decrement, increment, move and reset. The inflate overloads inflate the layout detached, attach
 * it only on request, and pass the root to bind. bind looks up each child in order and either
 * returns a fully populated object or throws with the name of the first missing id. The binding
 * only holds references; it sets no listeners or state on the views.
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

public final class FragmentZoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnCloseZoom;

    @NonNull
    public final ImageButton btnDecrement;

    @NonNull
    public final ImageButton btnIncrement;

    @NonNull
    public final ImageButton btnMoveZoom;

    @NonNull
    public final ImageButton btnReset;

    /**
     * Private; all null checking happens in bind before this constructor runs, so it only stores
     * the references.
     */
    private FragmentZoomBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnCloseZoom, @NonNull ImageButton btnDecrement,
            @NonNull ImageButton btnIncrement, @NonNull ImageButton btnMoveZoom,
            @NonNull ImageButton btnReset) {
        this.rootView = rootView;
        this.btnCloseZoom = btnCloseZoom;
        this.btnDecrement = btnDecrement;
        this.btnIncrement = btnIncrement;
        this.btnMoveZoom = btnMoveZoom;
        this.btnReset = btnReset;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root's layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself rather than parent, so bind always
        // searches inside this layout.
        View root = inflater.inflate(R.layout.fragment_zoom, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZoomBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // Checks stop at the first miss. For example, if btn_increment and btn_reset are both
        // absent, btn_increment is reported and btn_move_zoom is never searched.
        missingId: {
            id = R.id.btn_close_zoom;
            ImageButton btnCloseZoom = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseZoom == null) {
                break missingId;
            }

            id = R.id.btn_decrement;
            ImageButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrement == null) {
                break missingId;
            }

            id = R.id.btn_increment;
            ImageButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrement == null) {
                break missingId;
            }

            id = R.id.btn_move_zoom;
            ImageButton btnMoveZoom = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveZoom == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            ImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all five buttons are found; a different
            // root type throws ClassCastException.
            return new FragmentZoomBinding((LinearLayout) rootView, btnCloseZoom, btnDecrement,
                    btnIncrement, btnMoveZoom, btnReset);
        }
        // The full resource name of the id that failed goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
