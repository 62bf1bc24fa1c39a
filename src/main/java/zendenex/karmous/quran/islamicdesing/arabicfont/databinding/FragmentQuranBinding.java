/*
 * Binds the fragment_quran layout: a toolbar with export and setup buttons, three spinners for the
 * surah and the aya range, search and add controls, and a nested setup panel. bind looks up each
 * child in a fixed order; the view with id layout_setup is not stored directly but wrapped in its
 * own LayoutSetupQuranBinding, so callers reach the panel's inner views through layoutSetup. The
 * first child not found stops binding with a NullPointerException naming its id. The layout root
 * must be a RelativeLayout, not a LinearLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentQuranBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnExport;
    @NonNull
    public final LinearLayout btnSearch;
    @NonNull
    public final LinearLayout layoutAddQuran;
    @NonNull
    public final RelativeLayout layoutPickAya;
    /**
     * Holds the nested binding for the included panel rather than the panel view itself.
     */
    @NonNull
    public final LayoutSetupQuranBinding layoutSetup;
    /**
     * A RelativeLayout root, so getRoot returns RelativeLayout and bind casts the root to that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageButton setup;
    @NonNull
    public final Spinner spinnerFromAya;
    @NonNull
    public final Spinner spinnerSurah;
    @NonNull
    public final Spinner spinnerToAya;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextCustumFont tvSearch;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so a binding exists only after bind has checked every child and built the nested
     * binding.
     */
    private FragmentQuranBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnExport, @NonNull LinearLayout btnSearch, @NonNull LinearLayout layoutAddQuran, @NonNull RelativeLayout layoutPickAya, @NonNull LayoutSetupQuranBinding layoutSetup, @NonNull ImageButton setup, @NonNull Spinner spinnerFromAya, @NonNull Spinner spinnerSurah, @NonNull Spinner spinnerToAya, @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvSearch) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.btnSearch = btnSearch;
        this.layoutAddQuran = layoutAddQuran;
        this.layoutPickAya = layoutPickAya;
        this.layoutSetup = layoutSetup;
        this.setup = setup;
        this.spinnerFromAya = spinnerFromAya;
        this.spinnerSurah = spinnerSurah;
        this.spinnerToAya = spinnerToAya;
        this.toolbar = toolbar;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static FragmentQuranBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuranBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true it must be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.fragment_quran, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuranBinding bind(@NonNull View rootView) {
        // id is moved to each view's id before its lookup so the throw at the end names the first
        // missing one; if btn_export is found but btn_search is not, the message names
        // R.id.btn_search.
        int id = R.id.btn_export;
        ImageButton btnExport = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_export);
        if (btnExport != null) {
            id = R.id.btn_search;
            LinearLayout btnSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_search);
            if (btnSearch != null) {
                id = R.id.layout_add_quran;
                LinearLayout layoutAddQuran = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_add_quran);
                if (layoutAddQuran != null) {
                    id = R.id.layout_pick_aya;
                    RelativeLayout layoutPickAya = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_pick_aya);
                    if (layoutPickAya != null) {
                        id = R.id.layout_setup;
                        // Found as a plain View first, so the null check covers the panel before
                        // it is handed to the nested bind.
                        View layoutSetup = ViewBindings.findChildViewById(rootView, R.id.layout_setup);
                        if (layoutSetup != null) {
                            // The nested binding is built at this point in the chain, after the
                            // layout_setup check and before the setup lookup; id still holds
                            // R.id.layout_setup while it runs.
                            LayoutSetupQuranBinding layoutSetupQuranBinding = LayoutSetupQuranBinding.bind(layoutSetup);
                            id = R.id.setup;
                            ImageButton setup = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.setup);
                            if (setup != null) {
                                id = R.id.spinner_from_aya;
                                Spinner spinnerFromAya = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_from_aya);
                                if (spinnerFromAya != null) {
                                    id = R.id.spinner_surah;
                                    Spinner spinnerSurah = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_surah);
                                    if (spinnerSurah != null) {
                                        id = R.id.spinner_to_aya;
                                        Spinner spinnerToAya = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_to_aya);
                                        if (spinnerToAya != null) {
                                            id = R.id.toolbar;
                                            RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                            if (toolbar != null) {
                                                id = R.id.tv_search;
                                                TextCustumFont tvSearch = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_search);
                                                if (tvSearch != null) {
                                                    // Reached only after every lookup succeeded; the
                                                    // cast throws ClassCastException if the view given
                                                    // to bind is not a RelativeLayout.
                                                    return new FragmentQuranBinding((RelativeLayout) rootView, btnExport, btnSearch, layoutAddQuran, layoutPickAya, layoutSetupQuranBinding, setup, spinnerFromAya, spinnerSurah, spinnerToAya, toolbar, tvSearch);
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
        // The message carries the full resource name of id, resolved through the Resources of the
        // root view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
