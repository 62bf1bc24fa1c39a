/*
 * Wraps the row_icon_follow layout: a RelativeLayout root with a custom-font text view used as the
 * icon and a delete image view. inflate creates the views and hands the root to bind. bind finds
 * icon and then iv_delete, and constructs the holder only if both exist. The holder's fields stay
 * fixed to those views.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowIconFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextCustumFont icon;

  @NonNull
  public final ImageView ivDelete;

  private RowIconFollowBinding(@NonNull RelativeLayout rootView, @NonNull TextCustumFont icon,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIconFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIconFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given; attaching waits for addView, which is
    // reached only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_icon_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both ids are required. With icon present and iv_delete absent, id ends as R.id.iv_delete and
   * that name appears in the exception.
   */
  @NonNull
  public static RowIconFollowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.icon;
      TextCustumFont icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new RowIconFollowBinding((RelativeLayout) rootView, icon, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
