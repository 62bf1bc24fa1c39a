/*
 * Binds the fragment_border_list layout, a LinearLayout root holding a required ImageButton and a
 * RecyclerView. inflate creates the tree and bind finds both children by id, throwing a
 * NullPointerException that names whichever is missing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentBorderListBinding implements ViewBinding {
    public final ImageButton btnUnborder;
    private final LinearLayout rootView;
    public final RecyclerView rvListBorder;

    private FragmentBorderListBinding(LinearLayout linearLayout, ImageButton imageButton, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.btnUnborder = imageButton;
        this.rvListBorder = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBorderListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout parameters. It receives the view through addView only if z is
     * true, which then needs a non-null viewGroup.
     */
    public static FragmentBorderListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_border_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * btn_unborder is checked first, so if both children are absent the message names
     * btn_unborder. i changes to rv_list_border only after the button is found.
     */
    public static FragmentBorderListBinding bind(View view) {
        int i = R.id.btn_unborder;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_unborder);
        if (imageButton != null) {
            i = R.id.rv_list_border;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_list_border);
            if (recyclerView != null) {
                // The root cast assumes the layout's top element is a LinearLayout.
                return new FragmentBorderListBinding((LinearLayout) view, imageButton, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
