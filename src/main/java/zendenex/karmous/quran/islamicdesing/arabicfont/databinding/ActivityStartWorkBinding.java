/*
 * Binds the views of the activity_start_work layout to typed final fields, built either through
 * inflate or from an existing root passed to bind. bind walks eleven child ids in a fixed order
 * and stops at the first one that is missing, reporting its resource name in a
 * NullPointerException. The root itself must be a RelativeLayout. It is stored twice, as the
 * private root and as rootStudio, so both fields refer to the same object. All fields are final
 * and are set once in the private constructor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.PriceCustumFont;

public final class ActivityStartWorkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton appInPro;

    @NonNull
    public final ImageButton ivAddArabic;

    @NonNull
    public final ImageView ivToSubscribe;

    /**
     * Same object as rootView: bind takes it from the root rather than looking up a child, so
     * anything done through either field shows in the other.
     */
    @NonNull
    public final RelativeLayout rootStudio;

    @NonNull
    public final RecyclerView rvWorkspace;

    @NonNull
    public final ImageButton settings;

    @NonNull
    public final PriceCustumFont toSecret;

    @NonNull
    public final LinearLayout toSubscribe;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * Declared as a plain View, so callers must cast it to use anything more specific. bind checks
     * only that the id exists.
     */
    @NonNull
    public final View txtToSubscribe;

    /**
     * Bound from the id view_, with a trailing underscore, not from an id named view.
     */
    @NonNull
    public final View view;

    @NonNull
    public final ProgressBar viewProgress;

    private ActivityStartWorkBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton appInPro,
            @NonNull ImageButton ivAddArabic, @NonNull ImageView ivToSubscribe,
            @NonNull RelativeLayout rootStudio, @NonNull RecyclerView rvWorkspace,
            @NonNull ImageButton settings, @NonNull PriceCustumFont toSecret,
            @NonNull LinearLayout toSubscribe, @NonNull RelativeLayout toolbar,
            @NonNull View txtToSubscribe, @NonNull View view, @NonNull ProgressBar viewProgress) {
        this.rootView = rootView;
        this.appInPro = appInPro;
        this.ivAddArabic = ivAddArabic;
        this.ivToSubscribe = ivToSubscribe;
        this.rootStudio = rootStudio;
        this.rvWorkspace = rvWorkspace;
        this.settings = settings;
        this.toSecret = toSecret;
        this.toSubscribe = toSubscribe;
        this.toolbar = toolbar;
        this.txtToSubscribe = txtToSubscribe;
        this.view = view;
        this.viewProgress = viewProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither given a container's layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartWorkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach so that the layout's own root comes back. The parent, if
        // any, only supplies layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.activity_start_work, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartWorkBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id to report it.
        int id;
        // Here id is assigned only inside each failing branch, right before the break, so on the
        // error path it always names the lookup that returned null.
        missingId: {
            ImageButton appInPro = ViewBindings.findChildViewById(rootView, R.id.app_in_pro);
            if (appInPro == null) {
                id = R.id.app_in_pro;
                break missingId;
            }

            ImageButton ivAddArabic = ViewBindings.findChildViewById(rootView, R.id.iv_add_arabic);
            if (ivAddArabic == null) {
                id = R.id.iv_add_arabic;
                break missingId;
            }

            ImageView ivToSubscribe = ViewBindings.findChildViewById(rootView, R.id.iv_to_subscribe);
            if (ivToSubscribe == null) {
                id = R.id.iv_to_subscribe;
                break missingId;
            }

            // Takes the root itself as rootStudio. If the root is not a RelativeLayout, this cast
            // throws a ClassCastException here, before the remaining lookups run.
            RelativeLayout rootStudio = (RelativeLayout) rootView;

            RecyclerView rvWorkspace = ViewBindings.findChildViewById(rootView, R.id.rv_workspace);
            if (rvWorkspace == null) {
                id = R.id.rv_workspace;
                break missingId;
            }

            ImageButton settings = ViewBindings.findChildViewById(rootView, R.id.settings);
            if (settings == null) {
                id = R.id.settings;
                break missingId;
            }

            PriceCustumFont toSecret = ViewBindings.findChildViewById(rootView, R.id.to_secret);
            if (toSecret == null) {
                id = R.id.to_secret;
                break missingId;
            }

            LinearLayout toSubscribe = ViewBindings.findChildViewById(rootView, R.id.to_subscribe);
            if (toSubscribe == null) {
                id = R.id.to_subscribe;
                break missingId;
            }

            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            View txtToSubscribe = ViewBindings.findChildViewById(rootView, R.id.txt_to_subscribe);
            if (txtToSubscribe == null) {
                id = R.id.txt_to_subscribe;
                break missingId;
            }

            View view = ViewBindings.findChildViewById(rootView, R.id.view_);
            if (view == null) {
                id = R.id.view_;
                break missingId;
            }

            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, R.id.view_progress);
            if (viewProgress == null) {
                id = R.id.view_progress;
                break missingId;
            }

            // Reached only when all eleven lookups succeed. The root is cast again for the private
            // field, so both root references hold the same object.
            return new ActivityStartWorkBinding((RelativeLayout) rootView, appInPro, ivAddArabic,
                    ivToSubscribe, rootStudio, rvWorkspace, settings, toSecret, toSubscribe,
                    toolbar, txtToSubscribe, view, viewProgress);
        }
        // Reached only through a break. For example, with view_progress absent, ten lookups
        // succeed, id is R.id.view_progress, and the message ends with its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
