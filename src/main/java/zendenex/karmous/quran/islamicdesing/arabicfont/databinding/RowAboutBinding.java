/*
 * Binds one row_about tree to its two children, an ImageView and a TextCustumFont, under a
 * LinearLayout root. inflate builds the tree, optionally adds it to a parent, and calls bind. bind
 * throws an exception naming the first missing id, so a returned binding always has both fields
 * set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAbout1;

  @NonNull
  public final TextCustumFont textAbout;

  /**
   * Private; bind is the only caller, after it has confirmed both children exist.
   */
  private RowAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAbout1,
      @NonNull TextCustumFont textAbout) {
    this.rootView = rootView;
    this.imageAbout1 = imageAbout1;
    this.textAbout = textAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only gives the root its layout parameters; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.row_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAboutBinding bind(@NonNull View rootView) {
    int id;
    // image_about_1 is checked before text_about, so when both are missing, the message names
    // image_about_1.
    missingId: {
      id = R.id.image_about_1;
      ImageView imageAbout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageAbout1 == null) {
        break missingId;
      }

      id = R.id.text_about;
      TextCustumFont textAbout = ViewBindings.findChildViewById(rootView, id);
      if (textAbout == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new RowAboutBinding((LinearLayout) rootView, imageAbout1, textAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
