/*
 * Binds the fragment_effect_setup_container layout, a root LinearLayout with a FrameLayout and a
 * TabLayout beneath it. Both inflate overloads end in bind, which looks the two children up by id.
 * bind returns them in one immutable object, or throws naming the absent view.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEffectSetupContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Only bind calls this, after both lookups succeeded, so both fields are non-null.
     */
    private FragmentEffectSetupContainerBinding(@NonNull LinearLayout rootView,
                                                @NonNull FrameLayout container, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEffectSetupContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no parent layout params, and the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEffectSetupContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root. The manual addView then needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_effect_setup_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEffectSetupContainerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // If container is missing, the block exits before tab_layout is searched, so only the
        // first absent id is ever reported.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new FragmentEffectSetupContainerBinding((LinearLayout) rootView, container,
                    tabLayout);
        }
        // Looks up the readable resource name of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
