/*
 * Binds the views of the activity_brush_tool layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It looks up every required
 * child by id in a fixed order and throws on the first one that is absent. The private constructor
 * only stores references, so a binding exists only after all required views were found. The root,
 * returned by getRoot, is a RelativeLayout and is also held as rootStudio.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and
 * nothing here reads or changes the views after binding.
 */
public final class ActivityBrushToolBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final FButton btnExport;

  @NonNull
  public final ImageButton btnHideEntityTool;

  @NonNull
  public final LinearLayout btnRecet;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final ImageButton btnZoom;

  @NonNull
  public final FrameLayout color;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final LinearLayout containerMenuStudio;

  @NonNull
  public final FrameLayout gid1;

  @NonNull
  public final FrameLayout gid2;

  @NonNull
  public final ImageView iconBrush;

  @NonNull
  public final ImageView iconEraser;

  @NonNull
  public final ImageView iconSelect;

  @NonNull
  public final ImageView iconZoom;

  /**
   * May be null: bind looks this view up but, unlike the required views, does not stop when it is
   * absent, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout layout;

  /**
   * Nullable for the same reason as layout; bind accepts a tree where no child with this id
   * exists.
   */
  @Nullable
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTool;

  @NonNull
  public final RelativeLayout layoutToolbarCutout;

  @NonNull
  public final FrameLayout mprogress;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it, so this
   * field and getRoot return one instance.
   */
  @NonNull
  public final RelativeLayout rootStudio;

  @NonNull
  public final DrawingView studioMotionView;

  @NonNull
  public final LinearLayout studioMotionViewLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tittleContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar viewProgress;

  /**
   * Only bind calls this, after every required lookup succeeded, so the NonNull fields are really
   * set; the parameter order must match the argument list at the end of bind.
   */
  private ActivityBrushToolBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnCancel,
      @NonNull FButton btnExport, @NonNull ImageButton btnHideEntityTool,
      @NonNull LinearLayout btnRecet, @NonNull ImageButton btnRedo, @NonNull ImageButton btnUndo,
      @NonNull ImageButton btnZoom, @NonNull FrameLayout color,
      @NonNull FrameLayout containerFragment, @NonNull LinearLayout containerMenuStudio,
      @NonNull FrameLayout gid1, @NonNull FrameLayout gid2, @NonNull ImageView iconBrush,
      @NonNull ImageView iconEraser, @NonNull ImageView iconSelect, @NonNull ImageView iconZoom,
      @Nullable LinearLayout layout, @Nullable LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTool, @NonNull RelativeLayout layoutToolbarCutout,
      @NonNull FrameLayout mprogress, @NonNull RelativeLayout rootStudio,
      @NonNull DrawingView studioMotionView, @NonNull LinearLayout studioMotionViewLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView tittleContainer, @NonNull TextView tvTitle,
      @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.btnHideEntityTool = btnHideEntityTool;
    this.btnRecet = btnRecet;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.btnZoom = btnZoom;
    this.color = color;
    this.containerFragment = containerFragment;
    this.containerMenuStudio = containerMenuStudio;
    this.gid1 = gid1;
    this.gid2 = gid2;
    this.iconBrush = iconBrush;
    this.iconEraser = iconEraser;
    this.iconSelect = iconSelect;
    this.iconZoom = iconZoom;
    this.layout = layout;
    this.layoutBottom = layoutBottom;
    this.layoutTool = layoutTool;
    this.layoutToolbarCutout = layoutToolbarCutout;
    this.mprogress = mprogress;
    this.rootStudio = rootStudio;
    this.studioMotionView = studioMotionView;
    this.studioMotionViewLayout = studioMotionViewLayout;
    this.tabLayout = tabLayout;
    this.tittleContainer = tittleContainer;
    this.tvTitle = tvTitle;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityBrushToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated detached and then added by hand when asked, so bind runs over the
   * same tree either way; attachToParent true needs a non-null parent, since parent.addView is
   * called on it.
   */
  @NonNull
  public static ActivityBrushToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout parameters for the root
    // that suit the parent's type.
    View root = inflater.inflate(R.layout.activity_brush_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first absent required view decides the error; if both
   * btn_redo and tab_layout are missing, id still holds R.id.btn_redo when the block is left, so
   * the message names btn_redo.
   */
  @NonNull
  public static ActivityBrushToolBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept in "id".
    int id;
    // Reaching the return at the end of this block means every required lookup succeeded; each
    // break skips it and lands on the exception code below.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export;
      FButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_hide_entity_tool;
      ImageButton btnHideEntityTool = ViewBindings.findChildViewById(rootView, id);
      if (btnHideEntityTool == null) {
        break missingId;
      }

      id = R.id.btn_recet;
      LinearLayout btnRecet = ViewBindings.findChildViewById(rootView, id);
      if (btnRecet == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.btn_zoom;
      ImageButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.color;
      FrameLayout color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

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

      id = R.id.gid1;
      FrameLayout gid1 = ViewBindings.findChildViewById(rootView, id);
      if (gid1 == null) {
        break missingId;
      }

      id = R.id.gid2;
      FrameLayout gid2 = ViewBindings.findChildViewById(rootView, id);
      if (gid2 == null) {
        break missingId;
      }

      id = R.id.icon_brush;
      ImageView iconBrush = ViewBindings.findChildViewById(rootView, id);
      if (iconBrush == null) {
        break missingId;
      }

      id = R.id.icon_eraser;
      ImageView iconEraser = ViewBindings.findChildViewById(rootView, id);
      if (iconEraser == null) {
        break missingId;
      }

      id = R.id.icon_select;
      ImageView iconSelect = ViewBindings.findChildViewById(rootView, id);
      if (iconSelect == null) {
        break missingId;
      }

      id = R.id.icon_zoom;
      ImageView iconZoom = ViewBindings.findChildViewById(rootView, id);
      if (iconZoom == null) {
        break missingId;
      }

      // No null check here: layout and layoutBottom are optional, and id is not updated for them,
      // so neither can ever be the view reported as missing.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);

      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);

      id = R.id.layout_tool;
      LinearLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_cutout;
      RelativeLayout layoutToolbarCutout = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCutout == null) {
        break missingId;
      }

      id = R.id.mprogress;
      FrameLayout mprogress = ViewBindings.findChildViewById(rootView, id);
      if (mprogress == null) {
        break missingId;
      }

      // The root itself serves as rootStudio; this cast, like the one in the return, throws
      // ClassCastException if bind is given a root that is not a RelativeLayout.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Both the first argument and rootStudio come from rootView, so the binding stores the root
      // twice.
      return new ActivityBrushToolBinding((RelativeLayout) rootView, btnCancel, btnExport,
          btnHideEntityTool, btnRecet, btnRedo, btnUndo, btnZoom, color, containerFragment,
          containerMenuStudio, gid1, gid2, iconBrush, iconEraser, iconSelect, iconZoom, layout,
          layoutBottom, layoutTool, layoutToolbarCutout, mprogress, rootStudio, studioMotionView,
          studioMotionViewLayout, tabLayout, tittleContainer, tvTitle, viewProgress);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in something like id/btn_undo rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as soon as one required view is missing; no partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
