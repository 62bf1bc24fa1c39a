/*
 * Binds the row_idee_desing layout, whose LinearLayout root contains an FButton, an ImageView and
 * a TextView with the id toYoutube. Each inflate overload inflates the layout and passes the root
 * to bind. bind resolves btn_to_ytb, then image_idee, then toYoutube, and builds the holder only
 * when all three are present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public final class RowIdeeDesingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnToYtb;

  @NonNull
  public final ImageView imageIdee;

  @NonNull
  public final TextView toYoutube;

  private RowIdeeDesingBinding(@NonNull LinearLayout rootView, @NonNull FButton btnToYtb,
      @NonNull ImageView imageIdee, @NonNull TextView toYoutube) {
    this.rootView = rootView;
    this.btnToYtb = btnToYtb;
    this.imageIdee = imageIdee;
    this.toYoutube = toYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIdeeDesingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds getRoot() to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIdeeDesingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params only. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.row_idee_desing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if btn_to_ytb resolves but image_idee does not, id holds R.id.image_idee, and
   * toYoutube is skipped.
   */
  @NonNull
  public static RowIdeeDesingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.btn_to_ytb;
      // The variable's type fixes the expected class; a view with this id that is not an FButton
      // throws ClassCastException here instead of being reported as missing.
      FButton btnToYtb = ViewBindings.findChildViewById(rootView, id);
      if (btnToYtb == null) {
        break missingId;
      }

      id = R.id.image_idee;
      ImageView imageIdee = ViewBindings.findChildViewById(rootView, id);
      if (imageIdee == null) {
        break missingId;
      }

      id = R.id.toYoutube;
      TextView toYoutube = ViewBindings.findChildViewById(rootView, id);
      if (toYoutube == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new RowIdeeDesingBinding((LinearLayout) rootView, btnToYtb, imageIdee, toYoutube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
