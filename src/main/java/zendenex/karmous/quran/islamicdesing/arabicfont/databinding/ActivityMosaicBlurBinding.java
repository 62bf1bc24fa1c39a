/*
 * Holds references to the mosaic/blur editing screen's views, including a DrawingView, tabs, a
 * fragment container and two progress views. It also embeds a nested binding for the included
 * toolbar layout. inflate builds the tree and always hands it to bind. bind resolves children by
 * id in order and, for the included toolbar, first finds its root by id and then binds that root
 * through LayoutToolbarCutoutBinding.bind. Any absent id among this screen's own views ends in a
 * NullPointerException naming it. rootStudio is the root view itself, so it and getRoot return the
 * same object.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;

public final class ActivityMosaicBlurBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final LinearLayout containerMenuStudio;

  @NonNull
  public final LinearLayout layout;

  /**
   * This field is a nested binding, not a view; its own views are reached through it, and it is
   * built from the view found under layout_toolbar_cutout.
   */
  @NonNull
  public final LayoutToolbarCutoutBinding layoutToolbarCutout;

  @NonNull
  public final LinearLayout line;

  /**
   * mprogress and viewProgress are separate views with different ids and types: a FrameLayout and
   * a ProgressBar.
   */
  @NonNull
  public final FrameLayout mprogress;

  @NonNull
  public final RelativeLayout rootStudio;

  /**
   * Typed as DrawingView, so a studio_motion_view of another class fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final DrawingView studioMotionView;

  @NonNull
  public final LinearLayout studioMotionViewLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tittleContainer;

  @NonNull
  public final ProgressBar viewProgress;

  /**
   * The constructor is private, so instances exist only after bind has found every view and bound
   * the included toolbar.
   */
  private ActivityMosaicBlurBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull LinearLayout containerMenuStudio,
      @NonNull LinearLayout layout, @NonNull LayoutToolbarCutoutBinding layoutToolbarCutout,
      @NonNull LinearLayout line, @NonNull FrameLayout mprogress,
      @NonNull RelativeLayout rootStudio, @NonNull DrawingView studioMotionView,
      @NonNull LinearLayout studioMotionViewLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView tittleContainer, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.containerFragment = containerFragment;
    this.containerMenuStudio = containerMenuStudio;
    this.layout = layout;
    this.layoutToolbarCutout = layoutToolbarCutout;
    this.line = line;
    this.mprogress = mprogress;
    this.rootStudio = rootStudio;
    this.studioMotionView = studioMotionView;
    this.studioMotionViewLayout = studioMotionViewLayout;
    this.tabLayout = tabLayout;
    this.tittleContainer = tittleContainer;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMosaicBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below instead of through the inflater. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mosaic_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMosaicBlurBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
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

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_cutout;
      // The included layout is looked up as a plain View under its include id, so any root class
      // is accepted at this step.
      View layoutToolbarCutout = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCutout == null) {
        break missingId;
      }
      // Binding the toolbar happens before the lookups that follow. An exception from the nested
      // bind therefore propagates out directly and skips this method's missing-id message, and
      // views after this point are never checked.
      LayoutToolbarCutoutBinding binding_layoutToolbarCutout = LayoutToolbarCutoutBinding.bind(layoutToolbarCutout);

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mprogress;
      FrameLayout mprogress = ViewBindings.findChildViewById(rootView, id);
      if (mprogress == null) {
        break missingId;
      }

      // The root is rootStudio itself and needs no search; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      id = R.id.studio_motion_view;
      DrawingView studioMotionView = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionView == null) {
        break missingId;
      }

      id = R.id.studio_motion_view_layout;
      LinearLayout studioMotionViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionViewLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tittle_container;
      TextView tittleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tittleContainer == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // rootView is cast a second time for the root slot, so getRoot and rootStudio end up as the
      // same RelativeLayout.
      return new ActivityMosaicBlurBinding((RelativeLayout) rootView, containerFragment,
          containerMenuStudio, layout, binding_layoutToolbarCutout, line, mprogress,
          rootStudio, studioMotionView, studioMotionViewLayout, tabLayout, tittleContainer,
          viewProgress);
    }
    // id keeps the value set just before the failed lookup. If line and tab_layout are both
    // absent, for example, the break at line leaves id on that entry, and only its full resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
