/*
 * Binds the fragment_effect_simple_pro layout, whose root LinearLayout holds eleven views
 * referenced by id: image buttons, a CheckBox, a RecyclerView, a SeekBar, TextCustumFont labels
 * and layouts. inflate builds the tree from the resource and passes its root to bind. bind
 * resolves the eleven views one after another in a fixed order. It either returns a binding with
 * every field set or throws, naming the first view it could not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentEffectSimpleProBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final ImageButton btnUnborder;

    @NonNull
    public final LinearLayout c;

    @NonNull
    public final CheckBox checkboxNoice;

    @NonNull
    public final TextCustumFont nameTool;

    @NonNull
    public final RecyclerView rvListBorder;

    @NonNull
    public final SeekBar seekbarOpacity;

    @NonNull
    public final TextCustumFont statusOpacity;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextCustumFont tvOption;

    /**
     * Declared as a plain View, so callers get no subtype-specific methods without a cast.
     */
    @NonNull
    public final View view;

    /**
     * Private and reached only through bind, once all eleven lookups have succeeded. Every field
     * is final and stays fixed for the binding's lifetime.
     */
    private FragmentEffectSimpleProBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageButton btnOnBack, @NonNull ImageButton btnUnborder, @NonNull LinearLayout c,
                                           @NonNull CheckBox checkboxNoice, @NonNull TextCustumFont nameTool,
                                           @NonNull RecyclerView rvListBorder, @NonNull SeekBar seekbarOpacity,
                                           @NonNull TextCustumFont statusOpacity, @NonNull RelativeLayout toolbar,
                                           @NonNull TextCustumFont tvOption, @NonNull View view) {
        this.rootView = rootView;
        this.btnOnBack = btnOnBack;
        this.btnUnborder = btnUnborder;
        this.c = c;
        this.checkboxNoice = checkboxNoice;
        this.nameTool = nameTool;
        this.rvListBorder = rvListBorder;
        this.seekbarOpacity = seekbarOpacity;
        this.statusOpacity = statusOpacity;
        this.toolbar = toolbar;
        this.tvOption = tvOption;
        this.view = view;
    }

    /**
     * Returns the same LinearLayout that bind cast from its argument.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEffectSimpleProBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the inflated root detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEffectSimpleProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off so the returned view is the layout root, which bind
        // expects. A true attachToParent then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_effect_simple_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEffectSimpleProBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // The eleven lookups run in field order, and each failure breaks out with id set to that
        // lookup. For example, if seekbar_opacity is missing, the first six views are found, id
        // becomes R.id.seekbar_opacity, and the last four lookups never run.
        missingId: {
            id = R.id.btn_onBack;
            ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnOnBack == null) {
                break missingId;
            }

            id = R.id.btn_unborder;
            ImageButton btnUnborder = ViewBindings.findChildViewById(rootView, id);
            if (btnUnborder == null) {
                break missingId;
            }

            id = R.id.c;
            LinearLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.checkbox_noice;
            CheckBox checkboxNoice = ViewBindings.findChildViewById(rootView, id);
            if (checkboxNoice == null) {
                break missingId;
            }

            id = R.id.name_tool;
            TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
            if (nameTool == null) {
                break missingId;
            }

            id = R.id.rv_list_border;
            RecyclerView rvListBorder = ViewBindings.findChildViewById(rootView, id);
            if (rvListBorder == null) {
                break missingId;
            }

            id = R.id.seekbar_opacity;
            SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekbarOpacity == null) {
                break missingId;
            }

            id = R.id.status_opacity;
            TextCustumFont statusOpacity = ViewBindings.findChildViewById(rootView, id);
            if (statusOpacity == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_option;
            TextCustumFont tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // The last lookup. Once it passes, every local is non-null and the constructor below
            // can be called without further checks.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Throws ClassCastException here if the layout root is not a LinearLayout.
            return new FragmentEffectSimpleProBinding((LinearLayout) rootView, btnOnBack, btnUnborder,
                    c, checkboxNoice, nameTool, rvListBorder, seekbarOpacity, statusOpacity, toolbar,
                    tvOption, view);
        }
        // getResourceName converts the integer id into its package:type/entry form, so the
        // exception identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
