/*
 * Binds the views of the activity_shapemask layout, including a nested binding for an included
 * toolbar layout and one optional view. bind checks the required views in a fixed order and throws
 * on the first one that is missing. It wraps the toolbar view with
 * LayoutToolbarShapeMaskBinding.bind and looks up the optional view without checking it, so that
 * field may be null.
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

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;

public final class ActivityShapemaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final LinearLayout containerMenuStudio;

  @NonNull
  public final TextView detailsProgress;

  /**
   * A binding rather than a view. Callers reach the included toolbar's children through it, and
   * its root is the view found under R.id.layout_toolbar_cutout.
   */
  @NonNull
  public final LayoutToolbarShapeMaskBinding layoutToolbarCutout;

  @NonNull
  public final LinearLayout mprogress;

  @NonNull
  public final FrameLayout pauseFragment;

  /**
   * The same RelativeLayout object as rootView, taken from the root by a cast rather than a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rootStudio;

  @NonNull
  public final FilterCutView studioMotionView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The only nullable field. Callers must check it for null before use, because bind stores it
   * whether or not the view was found.
   */
  @Nullable
  public final View view;

  private ActivityShapemaskBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull LinearLayout containerMenuStudio,
      @NonNull TextView detailsProgress, @NonNull LayoutToolbarShapeMaskBinding layoutToolbarCutout,
      @NonNull LinearLayout mprogress, @NonNull FrameLayout pauseFragment,
      @NonNull RelativeLayout rootStudio, @NonNull FilterCutView studioMotionView,
      @NonNull TabLayout tabLayout, @Nullable View view) {
    this.rootView = rootView;
    this.containerFragment = containerFragment;
    this.containerMenuStudio = containerMenuStudio;
    this.detailsProgress = detailsProgress;
    this.layoutToolbarCutout = layoutToolbarCutout;
    this.mprogress = mprogress;
    this.pauseFragment = pauseFragment;
    this.rootStudio = rootStudio;
    this.studioMotionView = studioMotionView;
    this.tabLayout = tabLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShapemaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShapemaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params while attachToRoot stays false. Attaching, when
    // requested, is done below with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_shapemask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShapemaskBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.container_menu_studio;
      LinearLayout containerMenuStudio = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuStudio == null) {
        break missingId;
      }

      id = R.id.details_progress;
      TextView detailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsProgress == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_cutout;
      // Looked up as a plain View because it serves only as the root passed to the nested binding.
      View layoutToolbarCutout = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCutout == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind. Nothing here catches a failure inside that
      // call, so such a failure does not go through this method's missing-ID path.
      LayoutToolbarShapeMaskBinding binding_layoutToolbarCutout = LayoutToolbarShapeMaskBinding.bind(layoutToolbarCutout);

      id = R.id.mprogress;
      LinearLayout mprogress = ViewBindings.findChildViewById(rootView, id);
      if (mprogress == null) {
        break missingId;
      }

      id = R.id.pause_fragment;
      FrameLayout pauseFragment = ViewBindings.findChildViewById(rootView, id);
      if (pauseFragment == null) {
        break missingId;
      }

      // A cast, not a lookup, so a root that is not a RelativeLayout throws ClassCastException
      // here, and id is left unchanged.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      id = R.id.studio_motion_view;
      FilterCutView studioMotionView = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout
      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      // Reached only when every required lookup succeeded. The optional lookup never breaks out
      // and does not change id, so the optional view can never appear in the error message.
      return new ActivityShapemaskBinding((RelativeLayout) rootView, containerFragment,
          containerMenuStudio, detailsProgress, binding_layoutToolbarCutout, mprogress,
          pauseFragment, rootStudio, studioMotionView, tabLayout, view);
    }
    // Converts the failing numeric ID into its resource name, so the exception names the view that
    // is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
