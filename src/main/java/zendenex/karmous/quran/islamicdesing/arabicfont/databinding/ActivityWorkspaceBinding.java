/*
 * Binds the activity_workspace layout to typed references, following the same inflate-then-bind
 * path as the other bindings here. bind treats the three tv_tool_pro views as optional: their
 * fields may be null. Only the six other child lookups can end in a NullPointerException naming
 * the missing ID. The root is stored twice, once as rootView and once as rootStudio, both typed
 * RelativeLayout.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public final class ActivityWorkspaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnCreateNew;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final RelativeLayout rootStudio;

  /**
   * Typed only as View, so callers need a cast to use it as anything more specific.
   */
  @NonNull
  public final View rvWorkspace;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * May be null because bind does not require this view, so check before use; the same holds for
   * the two fields below.
   */
  @Nullable
  public final TextView tvToolProP1;

  @Nullable
  public final TextView tvToolProP2;

  @Nullable
  public final TextView tvToolProP3;

  @NonNull
  public final View view;

  private ActivityWorkspaceBinding(@NonNull RelativeLayout rootView,
      @NonNull FButton btnCreateNew, @NonNull ImageButton btnOnBack,
      @NonNull RelativeLayout rootStudio, @NonNull View rvWorkspace, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @Nullable TextView tvToolProP1,
      @Nullable TextView tvToolProP2, @Nullable TextView tvToolProP3, @NonNull View view) {
    this.rootView = rootView;
    this.btnCreateNew = btnCreateNew;
    this.btnOnBack = btnOnBack;
    this.rootStudio = rootStudio;
    this.rvWorkspace = rvWorkspace;
    this.title = title;
    this.toolbar = toolbar;
    this.tvToolProP1 = tvToolProP1;
    this.tvToolProP2 = tvToolProP2;
    this.tvToolProP3 = tvToolProP3;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkspaceBinding bind(@NonNull View rootView) {
    // Every required view must be found; otherwise the missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_create_new;
      FButton btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      // rootStudio is the root itself, not a looked-up child, so it cannot be missing; it fails
      // only if the root is not a RelativeLayout.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      id = R.id.rv_workspace;
      View rvWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkspace == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // No null check for these three, so a missing view leaves a null field. Reassigning id here
      // does not affect error messages, since the next required lookup overwrites it before any
      // break.
      id = R.id.tv_tool_pro_p1;
      TextView tvToolProP1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_tool_pro_p2;
      TextView tvToolProP2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_tool_pro_p3;
      TextView tvToolProP3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Argument order must match the constructor, with the three nullable TextViews placed
      // between toolbar and view.
      return new ActivityWorkspaceBinding((RelativeLayout) rootView, btnCreateNew, btnOnBack,
          rootStudio, rvWorkspace, title, toolbar, tvToolProP1, tvToolProP2, tvToolProP3, view);
    }
    // Only the IDs of the six required views can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
