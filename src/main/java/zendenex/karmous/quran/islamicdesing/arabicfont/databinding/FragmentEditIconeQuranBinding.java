/*
 * Holds typed references to the nine child views of the fragment_edit_icone_quran layout, whose
 * root is a RelativeLayout. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so a binding exists only when every child was found. The children are
 * looked up in a fixed order: two RoundRectView hints, two LinearLayouts, two picker buttons, a
 * RecyclerView and two TextCustumFont labels. The first absent child aborts the whole bind with a
 * NullPointerException carrying its resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/** Binds {@link FragmentEditIconeQuranBinding} from R.layout.fragment_edit_icone_quran. */
public final class FragmentEditIconeQuranBinding implements ViewBinding {

    /**
     * bind casts its argument to RelativeLayout only after all lookups succeed. A tree whose top
     * view has another type therefore fails with ClassCastException rather than with the
     * missing-view error.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * All view fields are final and set only by the constructor. None can be null, since bind
     * checks each one before constructing.
     */
    @NonNull public final RoundRectView hintColorIcon;

    @NonNull public final RoundRectView hintColorNumber;

    @NonNull public final LinearLayout layoutColor;

    @NonNull public final LinearLayout layoutColorNumber;

    @NonNull public final ImageButton pickerColorIcon;

    @NonNull public final ImageButton pickerColorNumber;

    @NonNull public final RecyclerView rvIconeQuran;

    @NonNull public final TextCustumFont tvColorIcon;

    @NonNull public final TextCustumFont tvColorNumber;

    private FragmentEditIconeQuranBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RoundRectView hintColorIcon,
            @NonNull RoundRectView hintColorNumber,
            @NonNull LinearLayout layoutColor,
            @NonNull LinearLayout layoutColorNumber,
            @NonNull ImageButton pickerColorIcon,
            @NonNull ImageButton pickerColorNumber,
            @NonNull RecyclerView rvIconeQuran,
            @NonNull TextCustumFont tvColorIcon,
            @NonNull TextCustumFont tvColorNumber) {
        this.rootView = rootView;
        this.hintColorIcon = hintColorIcon;
        this.hintColorNumber = hintColorNumber;
        this.layoutColor = layoutColor;
        this.layoutColorNumber = layoutColorNumber;
        this.pickerColorIcon = pickerColorIcon;
        this.pickerColorNumber = pickerColorNumber;
        this.rvIconeQuran = rvIconeQuran;
        this.tvColorIcon = tvColorIcon;
        this.tvColorNumber = tvColorNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditIconeQuranBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the returned root is not in any view
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditIconeQuranBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root.
        // Attaching, if requested, is done by addView below.
        View root = inflater.inflate(R.layout.fragment_edit_icone_quran, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditIconeQuranBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // id is set before each lookup, so a break leaves it holding the ID of the view that
        // failed. Example: if hint_color_icon and tv_color_number are both missing, the first step
        // breaks with id equal to R.id.hint_color_icon, and the error names only that view.
        missingId: {
            id = R.id.hint_color_icon;
            RoundRectView hintColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintColorIcon == null) {
                break missingId;
            }

            id = R.id.hint_color_number;
            RoundRectView hintColorNumber = ViewBindings.findChildViewById(rootView, id);
            if (hintColorNumber == null) {
                break missingId;
            }

            id = R.id.layout_color;
            LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
            if (layoutColor == null) {
                break missingId;
            }

            id = R.id.layout_color_number;
            LinearLayout layoutColorNumber = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorNumber == null) {
                break missingId;
            }

            id = R.id.picker_color_icon;
            ImageButton pickerColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (pickerColorIcon == null) {
                break missingId;
            }

            id = R.id.picker_color_number;
            ImageButton pickerColorNumber = ViewBindings.findChildViewById(rootView, id);
            if (pickerColorNumber == null) {
                break missingId;
            }

            id = R.id.rv_icone_quran;
            RecyclerView rvIconeQuran = ViewBindings.findChildViewById(rootView, id);
            if (rvIconeQuran == null) {
                break missingId;
            }

            id = R.id.tv_color_icon;
            TextCustumFont tvColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvColorIcon == null) {
                break missingId;
            }

            id = R.id.tv_color_number;
            TextCustumFont tvColorNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvColorNumber == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views. The argument order must match the
            // constructor's parameter order, because several parameters share a type and a swap
            // would still compile.
            return new FragmentEditIconeQuranBinding(
                    (RelativeLayout) rootView,
                    hintColorIcon,
                    hintColorNumber,
                    layoutColor,
                    layoutColorNumber,
                    pickerColorIcon,
                    pickerColorNumber,
                    rvIconeQuran,
                    tvColorIcon,
                    tvColorNumber);
        }
        // getResourceName maps the integer ID back to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
