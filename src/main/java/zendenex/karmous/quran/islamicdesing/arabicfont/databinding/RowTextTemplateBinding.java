/*
 * Binds the row_text_template layout, a RelativeLayout with two ImageView children, to final
 * fields. inflate builds the row detached, adds it to the parent on request and hands it to bind,
 * which finds each child by ID and throws a NullPointerException naming the first one missing, so
 * a returned instance has both views.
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

public final class RowTextTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final ImageView ivTextTemplate;

  /**
   * Only bind constructs this, after confirming both views exist.
   */
  private RowTextTemplateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDisable,
      @NonNull ImageView ivTextTemplate) {
    this.rootView = rootView;
    this.ivDisable = ivDisable;
    this.ivTextTemplate = ivTextTemplate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is attached only if attachToParent is true.
    View root = inflater.inflate(R.layout.row_text_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_disable then iv_text_template; with only iv_text_template absent, id holds
    // R.id.iv_text_template when the block is left.
    missingId: {
      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.iv_text_template;
      ImageView ivTextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTextTemplate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new RowTextTemplateBinding((RelativeLayout) rootView, ivDisable, ivTextTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
