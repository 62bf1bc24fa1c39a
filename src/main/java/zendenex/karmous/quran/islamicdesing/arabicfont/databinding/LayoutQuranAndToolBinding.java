/*
 * Wraps the layout_quran_and_tool view tree under a LinearLayout root and holds typed references
 * to eight child views. These are two LinearLayouts, an image button, an image view, a
 * RecyclerView and three views typed only as View. Either inflate overload builds the tree and
 * passes its root to bind. bind resolves the eight ids one after another and stops at the first
 * absent one, throwing with that id's resource name. A successful bind therefore means every field
 * refers to a view found in that tree.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class LayoutQuranAndToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnToFragmentQuran;

    @NonNull
    public final ImageButton btnToIdea;

    /**
     * Typed as plain View, so a caller that needs a subclass method must cast it.
     */
    @NonNull
    public final View hintToUnlockFeatures;

    @NonNull
    public final ImageView iconTvQuran;

    /**
     * bind only finds this RecyclerView. Nothing here sets its adapter, so filling it is up to the
     * caller.
     */
    @NonNull
    public final RecyclerView rvToolStudio;

    @NonNull
    public final LinearLayout toPro;

    @NonNull
    public final View tvQuran;

    @NonNull
    public final View view;

    /**
     * Private. The argument order must match the call at the end of bind, because several
     * parameters share the View or LinearLayout type and a swapped pair would still compile.
     */
    private LayoutQuranAndToolBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnToFragmentQuran, @NonNull ImageButton btnToIdea,
            @NonNull View hintToUnlockFeatures, @NonNull ImageView iconTvQuran,
            @NonNull RecyclerView rvToolStudio, @NonNull LinearLayout toPro, @NonNull View tvQuran,
            @NonNull View view) {
        this.rootView = rootView;
        this.btnToFragmentQuran = btnToFragmentQuran;
        this.btnToIdea = btnToIdea;
        this.hintToUnlockFeatures = hintToUnlockFeatures;
        this.iconTvQuran = iconTvQuran;
        this.rvToolStudio = rvToolStudio;
        this.toPro = toPro;
        this.tvQuran = tvQuran;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuranAndToolBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree; the caller adds getRoot to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuranAndToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done separately so bind receives
        // the layout root rather than the parent.
        View root = inflater.inflate(R.layout.layout_quran_and_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuranAndToolBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // Lookups follow the field order, so the first absent id in that order decides the
            // exception message.
            id = R.id.btn_to_fragment_quran;
            LinearLayout btnToFragmentQuran = ViewBindings.findChildViewById(rootView, id);
            if (btnToFragmentQuran == null) {
                break missingId;
            }

            id = R.id.btn_to_idea;
            ImageButton btnToIdea = ViewBindings.findChildViewById(rootView, id);
            if (btnToIdea == null) {
                break missingId;
            }

            id = R.id.hint_to_unlock_features;
            View hintToUnlockFeatures = ViewBindings.findChildViewById(rootView, id);
            if (hintToUnlockFeatures == null) {
                break missingId;
            }

            id = R.id.icon_tv_quran;
            ImageView iconTvQuran = ViewBindings.findChildViewById(rootView, id);
            if (iconTvQuran == null) {
                break missingId;
            }

            // If the element with this id is not a RecyclerView, the assignment throws
            // ClassCastException rather than reaching the null check, because the lookup's generic
            // result is cast on assignment.
            id = R.id.rv_tool_studio;
            RecyclerView rvToolStudio = ViewBindings.findChildViewById(rootView, id);
            if (rvToolStudio == null) {
                break missingId;
            }

            id = R.id.to_pro;
            LinearLayout toPro = ViewBindings.findChildViewById(rootView, id);
            if (toPro == null) {
                break missingId;
            }

            id = R.id.tv_quran;
            View tvQuran = ViewBindings.findChildViewById(rootView, id);
            if (tvQuran == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout. The arguments
            // are positional and must line up with the constructor's parameters.
            return new LayoutQuranAndToolBinding((LinearLayout) rootView, btnToFragmentQuran,
                    btnToIdea, hintToUnlockFeatures, iconTvQuran, rvToolStudio, toPro, tvQuran,
                    view);
        }
        // Only reached via a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
