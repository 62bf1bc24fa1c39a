/*
 * Binds the views of the activity_cut_out layout to typed fields for the cut-out screen: fragment
 * containers, progress views, tab bar, the CutView and its gesture-handling wrapper. The inflate
 * methods create the layout and hand its root to bind. bind looks up children by id in a fixed
 * order, and every lookup is required. The included toolbar is found as a plain View and wrapped
 * by LayoutToolbarCutoutBinding.bind, so it is held as a nested binding rather than as a view. The
 * root RelativeLayout is returned by getRoot and also stored as rootStudio.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CutView;

public final class ActivityCutOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final LinearLayout containerMenuStudio;

  @NonNull
  public final TextView detailsProgress;

  /**
   * Holds the nested binding for the included toolbar, so its children are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutToolbarCutoutBinding layoutToolbarCutout;

  @NonNull
  public final LinearLayout mprogress;

  @NonNull
  public final FrameLayout pauseFragment;

  @NonNull
  public final RelativeLayout rootStudio;

  @NonNull
  public final CutView studioMotionView;

  @NonNull
  public final GestureFrameLayout studioMotionViewLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityCutOutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull LinearLayout containerMenuStudio,
      @NonNull TextView detailsProgress, @NonNull LayoutToolbarCutoutBinding layoutToolbarCutout,
      @NonNull LinearLayout mprogress, @NonNull FrameLayout pauseFragment,
      @NonNull RelativeLayout rootStudio, @NonNull CutView studioMotionView,
      @NonNull GestureFrameLayout studioMotionViewLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.containerFragment = containerFragment;
    this.containerMenuStudio = containerMenuStudio;
    this.detailsProgress = detailsProgress;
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
    // Same object as rootStudio; bind passes the cast root for both.
    return rootView;
  }

  @NonNull
  public static ActivityCutOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false so that root is the layout's own root, which bind casts to
    // RelativeLayout. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.activity_cut_out, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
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
      // Looked up as a plain View because only the nested binding's bind needs its concrete type.
      View layoutToolbarCutout = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCutout == null) {
        break missingId;
      }
      // The nested bind runs before mprogress and the later views are checked, so anything it
      // throws surfaces ahead of a missing later view in this layout.
      LayoutToolbarCutoutBinding binding_layoutToolbarCutout = LayoutToolbarCutoutBinding.bind(layoutToolbarCutout);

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

      // rootStudio is the root itself, cast rather than looked up; a non-RelativeLayout root
      // throws ClassCastException here, partway through the lookups.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      id = R.id.studio_motion_view;
      CutView studioMotionView = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionView == null) {
        break missingId;
      }

      id = R.id.studio_motion_view_layout;
      GestureFrameLayout studioMotionViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionViewLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This is reached only after all nine id lookups have returned non-null, so every public
      // field of the result is set.
      return new ActivityCutOutBinding((RelativeLayout) rootView, containerFragment, containerMenuStudio,
          detailsProgress, binding_layoutToolbarCutout, mprogress, pauseFragment, rootStudio, studioMotionView,
          studioMotionViewLayout, tabLayout);
    }
    // id still holds the failed lookup, so the message names it in package:id/name form, for
    // example ending in id/tab_layout when the tab bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
