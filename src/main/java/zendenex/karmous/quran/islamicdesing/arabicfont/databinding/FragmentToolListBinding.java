/*
 * Binds the fragment_tool_list layout to typed fields for a back button, a TextCustumFont title, a
 * RecyclerView and a toolbar. The layout's RelativeLayout root is also exposed as the bottom
 * sheet. Both inflate overloads inflate the layout without attaching it, optionally add it to a
 * parent, and then call bind. bind looks up each child by id and throws an exception that names
 * the first one missing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentToolListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView: bind assigns the root itself here rather than looking
     * up a child, so this view can never be reported as missing.
     */
    @NonNull
    public final RelativeLayout bottomSheet;

    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final TextCustumFont nameTool;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RelativeLayout toolbar;

    private FragmentToolListBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomSheet, @NonNull ImageButton btnOnBack,
            @NonNull TextCustumFont nameTool, @NonNull RecyclerView rv,
            @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.btnOnBack = btnOnBack;
        this.nameTool = nameTool;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToolListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and its layout attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToolListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs; with
        // true, the inflater would return parent instead.
        View root = inflater.inflate(R.layout.fragment_tool_list, parent, false);
        // A null parent with attachToParent true fails at addView, so callers must supply a parent
        // whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToolListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        missingId: {
            // This cast runs before any id check, so a root that is not a RelativeLayout throws
            // ClassCastException rather than the missing-view error.
            RelativeLayout bottomSheet = (RelativeLayout) rootView;

            id = R.id.btn_onBack;
            ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnOnBack == null) {
                break missingId;
            }

            id = R.id.name_tool;
            TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
            if (nameTool == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Lookup order fixes which id is reported when several are missing: btn_onBack is
            // checked first and toolbar last. For example, if name_tool and toolbar are both
            // absent, name_tool is reported.
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentToolListBinding((RelativeLayout) rootView, bottomSheet, btnOnBack,
                    nameTool, rv, toolbar);
        }
        // Only reached through a break, with id holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
