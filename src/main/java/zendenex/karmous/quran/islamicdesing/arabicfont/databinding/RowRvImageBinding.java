/*
 * Binds the row_rv_image layout, a LinearLayout holding a RecyclerView, an ImageButton and a
 * TextCustumFont title, to final fields. Both inflate overloads inflate detached, optionally
 * attach to the given parent, then call bind, which finds each child by ID and throws a
 * NullPointerException naming the first one missing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowRvImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageButton showFragmentImage;

  @NonNull
  public final TextCustumFont tittleImage;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private RowRvImageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull ImageButton showFragmentImage, @NonNull TextCustumFont tittleImage) {
    this.rootView = rootView;
    this.rv = rv;
    this.showFragmentImage = showFragmentImage;
    this.tittleImage = tittleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRvImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRvImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but attaching waits for the flag; with attachToParent true the
    // caller must pass a parent.
    View root = inflater.inflate(R.layout.row_rv_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRvImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID so the shared error path reports the right view; if rv and
    // show_fragment_image exist but tittle_image does not, the message names tittle_image.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.show_fragment_image;
      ImageButton showFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (showFragmentImage == null) {
        break missingId;
      }

      id = R.id.tittle_image;
      TextCustumFont tittleImage = ViewBindings.findChildViewById(rootView, id);
      if (tittleImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RowRvImageBinding((LinearLayout) rootView, rv, showFragmentImage, tittleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
