/*
 * Holds references to the views of the activity_filter layout, including a nested binding for the
 * included toolbar cutout layout. inflate builds the tree and hands the root to bind. bind checks
 * twelve IDs in order, takes rootStudio from the root itself, and either builds the object or
 * throws a NullPointerException naming the first missing ID. The root must be a RelativeLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;

public final class ActivityFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout containerFragment;

    @NonNull
    public final LinearLayout containerMenuStudio;

    @NonNull
    public final TextView detailsProgress;

    @NonNull
    public final FrameLayout gid1;

    @NonNull
    public final FrameLayout gid2;

    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * Holds a binding object for an included layout rather than a view, so callers reach that
     * layout's children through this field's own fields.
     */
    @NonNull
    public final LayoutToolbarCutoutBinding layoutToolbarCutout;

    @NonNull
    public final LinearLayout mprogress;

    @NonNull
    public final FrameLayout pauseFragment;

    /**
     * Refers to the same object as rootView; both come from casting the root passed to bind.
     */
    @NonNull
    public final RelativeLayout rootStudio;

    @NonNull
    public final FilterCutView studioMotionView;

    @NonNull
    public final GestureFrameLayout studioMotionViewLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Only stores references; all checks are done in bind before this runs.
     */
    private ActivityFilterBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout containerFragment, @NonNull LinearLayout containerMenuStudio,
            @NonNull TextView detailsProgress, @NonNull FrameLayout gid1,
            @NonNull FrameLayout gid2, @NonNull LinearLayout layoutBottom,
            @NonNull LayoutToolbarCutoutBinding layoutToolbarCutout,
            @NonNull LinearLayout mprogress, @NonNull FrameLayout pauseFragment,
            @NonNull RelativeLayout rootStudio, @NonNull FilterCutView studioMotionView,
            @NonNull GestureFrameLayout studioMotionViewLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.containerFragment = containerFragment;
        this.containerMenuStudio = containerMenuStudio;
        this.detailsProgress = detailsProgress;
        this.gid1 = gid1;
        this.gid2 = gid2;
        this.layoutBottom = layoutBottom;
        this.layoutToolbarCutout = layoutToolbarCutout;
        this.mprogress = mprogress;
        this.pauseFragment = pauseFragment;
        this.rootStudio = rootStudio;
        this.studioMotionView = studioMotionView;
        this.studioMotionViewLayout = studioMotionViewLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches here either. attachToParent true requires a non-null parent, since
     * parent.addView is then called directly.
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.container_fragment;
            FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
            if (containerFragment != null) {
                id = R.id.container_menu_studio;
                LinearLayout containerMenuStudio = ViewBindings.findChildViewById(rootView, id);
                if (containerMenuStudio != null) {
                    id = R.id.details_progress;
                    TextView detailsProgress = ViewBindings.findChildViewById(rootView, id);
                    if (detailsProgress != null) {
                        id = R.id.gid1;
                        FrameLayout gid1 = ViewBindings.findChildViewById(rootView, id);
                        if (gid1 != null) {
                            id = R.id.gid2;
                            FrameLayout gid2 = ViewBindings.findChildViewById(rootView, id);
                            if (gid2 != null) {
                                id = R.id.layout_bottom;
                                LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
                                if (layoutBottom != null) {
                                    // The view with this ID is found as a plain View and handed to
                                    // LayoutToolbarCutoutBinding.bind. The nested binding that
                                    // call returns becomes the field value.
                                    id = R.id.layout_toolbar_cutout;
                                    View layoutToolbarCutout = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutToolbarCutout != null) {
                                        // The nested bind runs before mprogress is checked, so
                                        // anything it throws leaves this method before the later
                                        // IDs are tried.
                                        LayoutToolbarCutoutBinding binding_layoutToolbarCutout = LayoutToolbarCutoutBinding.bind(layoutToolbarCutout);
                                        id = R.id.mprogress;
                                        LinearLayout mprogress = ViewBindings.findChildViewById(rootView, id);
                                        if (mprogress != null) {
                                            id = R.id.pause_fragment;
                                            FrameLayout pauseFragment = ViewBindings.findChildViewById(rootView, id);
                                            if (pauseFragment != null) {
                                                // No lookup is made for root_studio. The root itself
                                                // serves as rootStudio, since findChildViewById does
                                                // not examine the root view. The unchecked cast
                                                // throws a ClassCastException if the root is another
                                                // class.
                                                RelativeLayout rootStudio = (RelativeLayout) rootView;

                                                id = R.id.studio_motion_view;
                                                FilterCutView studioMotionView = ViewBindings.findChildViewById(rootView, id);
                                                if (studioMotionView != null) {
                                                    id = R.id.studio_motion_view_layout;
                                                    GestureFrameLayout studioMotionViewLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (studioMotionViewLayout != null) {
                                                        id = R.id.tab_layout;
                                                        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (tabLayout != null) {
                                                            // The root is cast again for rootView, giving the
                                                            // same object as rootStudio.
                                                            return new ActivityFilterBinding((RelativeLayout) rootView, containerFragment, containerMenuStudio, detailsProgress, gid1, gid2, layoutBottom, binding_layoutToolbarCutout, mprogress, pauseFragment, rootStudio, studioMotionView, studioMotionViewLayout, tabLayout);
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
            }
            // Reached only after a failed check, with id naming the missing view.
            break missingId;
        }
        // Converts id to its full resource name, so the message ends in, for example,
        // id/tab_layout when that check is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
