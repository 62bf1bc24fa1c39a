/*
 * Holds typed references to the views of the activity_new_studio layout, so callers can reach them
 * without their own findViewById calls. Either inflate method builds the view tree and passes its
 * root to bind. bind looks up each required child by ID in a fixed order and wraps the two
 * included layouts in their own binding classes. It then hands everything to the private
 * constructor. If any child is absent, bind stops at the first one and throws a
 * NullPointerException naming that ID, so a binding that is returned has every field set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CircleView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * Instances come only from bind, which checks every view before it calls the private constructor.
 */
public final class ActivityNewStudioBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ImageView btnRecet;

  @NonNull
  public final CircleView btnToPro;

  @NonNull
  public final FrameLayout clickOnEmpty;

  @NonNull
  public final FrameLayout containerDataPro;

  @NonNull
  public final FrameLayout containerFont;

  @NonNull
  public final FrameLayout containerLayer;

  @NonNull
  public final FrameLayout containerMenuStudio;

  @NonNull
  public final TextCustumFont dataProgress;

  @NonNull
  public final CircleView iconRed;

  @NonNull
  public final FrameLayout layoutToolEntity;

  @NonNull
  public final FrameLayout layoutToolMove;

  @NonNull
  public final FrameLayout layoutToolZoom;

  /**
   * Nested binding made by LayoutQuranAndToolBinding.bind from the view with ID menu_layout, so
   * that layout's own children are reached through this object rather than as fields here.
   */
  @NonNull
  public final LayoutQuranAndToolBinding menuLayout;

  @NonNull
  public final LinearLayout mprogress;

  @NonNull
  public final TextCustumFont numberProgress;

  /**
   * bind assigns the cast root itself here rather than looking up a child, so this field and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final RelativeLayout rootStudio;

  @NonNull
  public final ProgressBar simpleProgress;

  @NonNull
  public final MotionView studioMotionView;

  /**
   * Nested binding made by LayoutToolbarStudioBinding.bind from the view with ID toolbar.
   */
  @NonNull
  public final LayoutToolbarStudioBinding toolbar;

  @NonNull
  public final View view;

  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final ImageButton visibleToolZoom;

  /**
   * Private so that every instance passes through bind's lookups first; it stores the arguments
   * without further checks.
   */
  private ActivityNewStudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnExit,
      @NonNull ImageView btnRecet, @NonNull CircleView btnToPro,
      @NonNull FrameLayout clickOnEmpty, @NonNull FrameLayout containerDataPro,
      @NonNull FrameLayout containerFont, @NonNull FrameLayout containerLayer,
      @NonNull FrameLayout containerMenuStudio, @NonNull TextCustumFont dataProgress,
      @NonNull CircleView iconRed, @NonNull FrameLayout layoutToolEntity,
      @NonNull FrameLayout layoutToolMove, @NonNull FrameLayout layoutToolZoom,
      @NonNull LayoutQuranAndToolBinding menuLayout, @NonNull LinearLayout mprogress,
      @NonNull TextCustumFont numberProgress, @NonNull RelativeLayout rootStudio,
      @NonNull ProgressBar simpleProgress, @NonNull MotionView studioMotionView,
      @NonNull LayoutToolbarStudioBinding toolbar, @NonNull View view,
      @NonNull ProgressBar viewProgress, @NonNull ImageButton visibleToolZoom) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnRecet = btnRecet;
    this.btnToPro = btnToPro;
    this.clickOnEmpty = clickOnEmpty;
    this.containerDataPro = containerDataPro;
    this.containerFont = containerFont;
    this.containerLayer = containerLayer;
    this.containerMenuStudio = containerMenuStudio;
    this.dataProgress = dataProgress;
    this.iconRed = iconRed;
    this.layoutToolEntity = layoutToolEntity;
    this.layoutToolMove = layoutToolMove;
    this.layoutToolZoom = layoutToolZoom;
    this.menuLayout = menuLayout;
    this.mprogress = mprogress;
    this.numberProgress = numberProgress;
    this.rootStudio = rootStudio;
    this.simpleProgress = simpleProgress;
    this.studioMotionView = studioMotionView;
    this.toolbar = toolbar;
    this.view = view;
    this.viewProgress = viewProgress;
    this.visibleToolZoom = visibleToolZoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: the parent only lets it build LayoutParams that suit that
    // container, and attaching is left to the addView below. When attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_new_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and returns as soon as all of them are found;
   * any failure leaves through the labelled break instead.
   */
  @NonNull
  public static ActivityNewStudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so breaking out of this block leaves id
    // holding the first ID that was not found, and the error message after the block relies on
    // that.
    missingId: {
      id = R.id.btnExit;
      // findChildViewById searches the children of rootView and returns null when no view has the
      // ID, and that null triggers the break.
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_recet;
      ImageView btnRecet = ViewBindings.findChildViewById(rootView, id);
      if (btnRecet == null) {
        break missingId;
      }

      id = R.id.btn_to_pro;
      CircleView btnToPro = ViewBindings.findChildViewById(rootView, id);
      if (btnToPro == null) {
        break missingId;
      }

      id = R.id.click_on_empty;
      FrameLayout clickOnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clickOnEmpty == null) {
        break missingId;
      }

      id = R.id.container_data_pro;
      FrameLayout containerDataPro = ViewBindings.findChildViewById(rootView, id);
      if (containerDataPro == null) {
        break missingId;
      }

      id = R.id.container_font;
      FrameLayout containerFont = ViewBindings.findChildViewById(rootView, id);
      if (containerFont == null) {
        break missingId;
      }

      id = R.id.container_layer;
      FrameLayout containerLayer = ViewBindings.findChildViewById(rootView, id);
      if (containerLayer == null) {
        break missingId;
      }

      id = R.id.container_menu_studio;
      FrameLayout containerMenuStudio = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuStudio == null) {
        break missingId;
      }

      id = R.id.data_progress;
      TextCustumFont dataProgress = ViewBindings.findChildViewById(rootView, id);
      if (dataProgress == null) {
        break missingId;
      }

      id = R.id.icon_red;
      CircleView iconRed = ViewBindings.findChildViewById(rootView, id);
      if (iconRed == null) {
        break missingId;
      }

      id = R.id.layout_tool_entity;
      FrameLayout layoutToolEntity = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolEntity == null) {
        break missingId;
      }

      id = R.id.layout_tool_move;
      FrameLayout layoutToolMove = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolMove == null) {
        break missingId;
      }

      id = R.id.layout_tool_zoom;
      FrameLayout layoutToolZoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolZoom == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      View menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }
      // The included layout is bound through its own class, which checks its own children and can
      // throw before the remaining lookups here run.
      LayoutQuranAndToolBinding binding_menuLayout = LayoutQuranAndToolBinding.bind(menuLayout);

      id = R.id.mprogress;
      LinearLayout mprogress = ViewBindings.findChildViewById(rootView, id);
      if (mprogress == null) {
        break missingId;
      }

      id = R.id.number_progress;
      TextCustumFont numberProgress = ViewBindings.findChildViewById(rootView, id);
      if (numberProgress == null) {
        break missingId;
      }

      // No lookup happens here, so there is no missing-ID check; a root that is not a
      // RelativeLayout fails with a ClassCastException instead.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      id = R.id.simple_progress;
      ProgressBar simpleProgress = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgress == null) {
        break missingId;
      }

      id = R.id.studio_motion_view;
      MotionView studioMotionView = ViewBindings.findChildViewById(rootView, id);
      if (studioMotionView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarStudioBinding binding_toolbar = LayoutToolbarStudioBinding.bind(toolbar);

      id = R.id.view_;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.visible_tool_zoom;
      ImageButton visibleToolZoom = ViewBindings.findChildViewById(rootView, id);
      if (visibleToolZoom == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // rootView field.
      return new ActivityNewStudioBinding((RelativeLayout) rootView, btnExit, btnRecet, btnToPro,
          clickOnEmpty, containerDataPro, containerFont, containerLayer, containerMenuStudio,
          dataProgress, iconRed, layoutToolEntity, layoutToolMove, layoutToolZoom,
          binding_menuLayout, mprogress, numberProgress, rootStudio, simpleProgress,
          studioMotionView, binding_toolbar, view, viewProgress, visibleToolZoom);
    }
    // Turns the numeric ID into its resource name for the message. For example, if container_font
    // is absent, the lookups stop right after containerDataPro and the message ends with a name of
    // the form package:id/container_font.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
