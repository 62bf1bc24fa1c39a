/*
 * Binds the fragment_border_setup layout, a LinearLayout root with six required children: an
 * ImageButton, a FrameLayout, a TextCustumFont, a Material TabLayout, a RelativeLayout and one
 * untyped View. inflate produces the tree and bind resolves each child in order. It either builds
 * the binding with all references set or throws a NullPointerException naming the first id it
 * could not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentBorderSetupBinding implements ViewBinding {
    public final ImageButton btnOnBack;
    public final FrameLayout containerFragment;
    public final TextCustumFont nameTool;
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final RelativeLayout toolbar;
    /**
     * This child is held as a plain View, so bind stores the lookup result without a cast, and any
     * widget class under that id is accepted.
     */
    public final View view;

    /**
     * The constructor parameter named view shadows the field, which is why the assignment below
     * needs this.view. Instances come only from bind, so none of the arguments is null.
     */
    private FragmentBorderSetupBinding(LinearLayout linearLayout, ImageButton imageButton, FrameLayout frameLayout, TextCustumFont textCustumFont, TabLayout tabLayout, RelativeLayout relativeLayout, View view) {
        this.rootView = linearLayout;
        this.btnOnBack = imageButton;
        this.containerFragment = frameLayout;
        this.nameTool = textCustumFont;
        this.tabLayout = tabLayout;
        this.toolbar = relativeLayout;
        this.view = view;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBorderSetupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated detached, with viewGroup used only for layout parameters, then added
     * by hand when z is true. That case requires a non-null viewGroup, while the one-argument form
     * never attaches.
     */
    public static FragmentBorderSetupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_border_setup, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Here view is the inflated root being searched, not the child of the same name. The child
     * found under R.id.view is kept in findChildViewById so the two are not confused. i tracks the
     * id of the lookup in progress, so if, for example, tab_layout is absent after the first three
     * are found, the message names tab_layout.
     */
    public static FragmentBorderSetupBinding bind(View view) {
        int i = R.id.btn_onBack;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_onBack);
        if (imageButton != null) {
            i = R.id.container_fragment;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_fragment);
            if (frameLayout != null) {
                i = R.id.name_tool;
                TextCustumFont textCustumFont = (TextCustumFont) ViewBindings.findChildViewById(view, R.id.name_tool);
                if (textCustumFont != null) {
                    i = R.id.tab_layout;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                    if (tabLayout != null) {
                        i = R.id.toolbar;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (relativeLayout != null) {
                            i = R.id.view;
                            View findChildViewById = ViewBindings.findChildViewById(view, R.id.view);
                            if (findChildViewById != null) {
                                // This is reached only when all six lookups are non-null. The root
                                // is cast to LinearLayout, and the untyped child is passed as the
                                // last argument.
                                return new FragmentBorderSetupBinding((LinearLayout) view, imageButton, frameLayout, textCustumFont, tabLayout, relativeLayout, findChildViewById);
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here, with i holding the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
