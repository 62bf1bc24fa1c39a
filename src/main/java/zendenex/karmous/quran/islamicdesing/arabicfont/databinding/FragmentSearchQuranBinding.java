/*
 * Binds the fragment_search_quran layout, a LinearLayout root with an ImageButton, an EditText and
 * a RecyclerView, to typed fields. inflate builds the view tree and hands it to bind. bind returns
 * a binding only when all three children are found; otherwise it throws a NullPointerException
 * carrying the missing view's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

/**
 * Auto-generated ViewBinding class for {@link R.layout#fragment_search_quran}.
 */
public final class FragmentSearchQuranBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnSearch;

    @NonNull
    public final EditText edtSearchQuran;

    @NonNull
    public final RecyclerView rvSearchQuran;

    private FragmentSearchQuranBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnSearch, @NonNull EditText edtSearchQuran,
            @NonNull RecyclerView rvSearchQuran) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.edtSearchQuran = edtSearchQuran;
        this.rvSearchQuran = rvSearchQuran;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchQuranBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given LayoutParams from a parent, so
        // callers add getRoot() themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchQuranBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_quran, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchQuranBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported.
        int id;
        // Lookups run btn_search, edt_search_quran, rv_search_quran in that order. The first null
        // one breaks out with id naming it, so only one missing view is ever reported.
        missingId: {
            id = R.id.btn_search;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.edt_search_quran;
            EditText edtSearchQuran = ViewBindings.findChildViewById(rootView, id);
            if (edtSearchQuran == null) {
                break missingId;
            }

            id = R.id.rv_search_quran;
            // A view with this id that is not a RecyclerView throws ClassCastException on this
            // assignment instead of yielding null.
            RecyclerView rvSearchQuran = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchQuran == null) {
                break missingId;
            }

            // Reached only after all three lookups returned views; the cast requires the root to
            // be a LinearLayout.
            return new FragmentSearchQuranBinding((LinearLayout) rootView, btnSearch,
                    edtSearchQuran, rvSearchQuran);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
