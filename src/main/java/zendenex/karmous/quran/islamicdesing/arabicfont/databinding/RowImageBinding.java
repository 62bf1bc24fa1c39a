/*
 * Binds the row_image layout: a RelativeLayout root holding a FrameLayout with the id
 * circle_selected and two ImageViews, image and iv_disable. Through its layout field the holder
 * exposes the root a second time. inflate passes the new root to bind, and bind fills all four
 * fields after checking the three child ids in order.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout circleSelected;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivDisable;

  /**
   * This field refers to the same object getRoot() returns, because bind sets it from the root
   * itself.
   */
  @NonNull
  public final RelativeLayout layout;

  private RowImageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout circleSelected, @NonNull ImageView image, @NonNull ImageView ivDisable,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.circleSelected = circleSelected;
    this.image = image;
    this.ivDisable = ivDisable;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; the optional addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // With circle_selected and image found but iv_disable missing, id ends as R.id.iv_disable, and
    // the exception names it.
    missingId: {
      id = R.id.circle_selected;
      FrameLayout circleSelected = ViewBindings.findChildViewById(rootView, id);
      if (circleSelected == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root, so it can never be reported as missing;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new RowImageBinding((RelativeLayout) rootView, circleSelected, image, ivDisable,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
