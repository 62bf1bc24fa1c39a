/*
 * Gives typed access to the views of the fragment_overlay layout: a toolbar with a back button and
 * tool name, a tab layout above a fragment container, an opacity seek bar with its labels, and a
 * plain view. inflate creates the tree and forwards the root to bind, which resolves the ten
 * children in a fixed order and only then calls the private constructor. The first child not found
 * ends binding with a NullPointerException naming its id. The layout root has to be a
 * LinearLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentOverlayBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnOnBack;
    @NonNull
    public final TextCustumFont btnToEffectBg;
    @NonNull
    public final FrameLayout containerFragment;
    @NonNull
    public final TextCustumFont nameTool;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SeekBar seekbarOpacity;
    @NonNull
    public final TextCustumFont statusOpacity;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextCustumFont tvOpacity;
    /**
     * Held as a plain View, so bind does no cast for it and a view of any type with this id is
     * accepted.
     */
    @NonNull
    public final View view;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so a binding exists only after bind has found every one of the ten children.
     */
    private FragmentOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnOnBack, @NonNull TextCustumFont btnToEffectBg, @NonNull FrameLayout containerFragment, @NonNull TextCustumFont nameTool, @NonNull SeekBar seekbarOpacity, @NonNull TextCustumFont statusOpacity, @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvOpacity, @NonNull View view) {
        this.rootView = rootView;
        this.btnOnBack = btnOnBack;
        this.btnToEffectBg = btnToEffectBg;
        this.containerFragment = containerFragment;
        this.nameTool = nameTool;
        this.seekbarOpacity = seekbarOpacity;
        this.statusOpacity = statusOpacity;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvOpacity = tvOpacity;
        this.view = view;
    }

    /**
     * Shortcut for inflating without a parent and without attaching; the caller adds getRoot() to
     * a container itself.
     */
    @NonNull
    public static FragmentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; the actual attach happens below, so a
        // non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOverlayBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in id, and the throw at the end names the view that
        // broke the chain; if the first three views exist but name_tool does not, the message
        // names R.id.name_tool.
        int id = R.id.btn_onBack;
        ImageButton btnOnBack = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_onBack);
        if (btnOnBack != null) {
            id = R.id.btn_to_effect_bg;
            TextCustumFont btnToEffectBg = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.btn_to_effect_bg);
            if (btnToEffectBg != null) {
                id = R.id.container_fragment;
                FrameLayout containerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container_fragment);
                if (containerFragment != null) {
                    id = R.id.name_tool;
                    TextCustumFont nameTool = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.name_tool);
                    if (nameTool != null) {
                        id = R.id.seekbar_opacity;
                        SeekBar seekbarOpacity = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_opacity);
                        if (seekbarOpacity != null) {
                            id = R.id.status_opacity;
                            TextCustumFont statusOpacity = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.status_opacity);
                            if (statusOpacity != null) {
                                id = R.id.tab_layout;
                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                                if (tabLayout != null) {
                                    id = R.id.toolbar;
                                    RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        id = R.id.tv_opacity;
                                        TextCustumFont tvOpacity = (TextCustumFont) ViewBindings.findChildViewById(rootView, R.id.tv_opacity);
                                        if (tvOpacity != null) {
                                            id = R.id.view;
                                            // No cast here, matching the plain View field.
                                            View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                            if (view != null) {
                                                // Reached only after all ten lookups returned
                                                // non-null; the cast fails with ClassCastException
                                                // if the view passed to bind is not a LinearLayout.
                                                return new FragmentOverlayBinding((LinearLayout) rootView, btnOnBack, btnToEffectBg, containerFragment, nameTool, seekbarOpacity, statusOpacity, tabLayout, toolbar, tvOpacity, view);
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
        // The message holds the full resource name of id, looked up through the Resources of the
        // root view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
