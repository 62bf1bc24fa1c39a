/*
 * Binds the row_shape_mask layout, a RelativeLayout root with an ImageView and a TextCustumFont
 * child, to final fields. inflate builds the row detached, attaches it only on request and passes
 * it to bind, which finds both children by ID or throws a NullPointerException naming the missing
 * one.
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

public final class RowShapeMaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextCustumFont text;

  /**
   * Reached only through bind, so both child fields are non-null.
   */
  private RowShapeMaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChecked,
      @NonNull TextCustumFont text) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShapeMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShapeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while the view stays detached until addView below.
    View root = inflater.inflate(R.layout.row_shape_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShapeMaskBinding bind(@NonNull View rootView) {
    int id;
    // iv_checked is checked before text; if both are absent the error names iv_checked, since the
    // first break ends the block.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.text;
      TextCustumFont text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RowShapeMaskBinding((RelativeLayout) rootView, ivChecked, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
