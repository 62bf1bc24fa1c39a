/*
 * Binds the row_gallery_selected layout, which has a FrameLayout root holding a delete
 * ImageButton, a SquareImageView and a custom-font time label. The ids it reads, btn_deleted, img
 * and tv_time, are the same ones RowGalleryBinding reads, so both layouts must declare all three.
 * Each inflate overload passes the new root to bind, and bind assembles the holder only after
 * every id resolves.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.SquareImageView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowGallerySelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDeleted;

  @NonNull
  public final SquareImageView img;

  @NonNull
  public final TextCustumFont tvTime;

  private RowGallerySelectedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDeleted, @NonNull SquareImageView img,
      @NonNull TextCustumFont tvTime) {
    this.rootView = rootView;
    this.btnDeleted = btnDeleted;
    this.img = img;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGallerySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment turned off; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGallerySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params. The addView below then
    // performs the attach, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_gallery_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If btn_deleted is missing, the block is left at once with id equal to R.id.btn_deleted, and
   * img and tv_time are not examined.
   */
  @NonNull
  public static RowGallerySelectedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.btn_deleted;
      ImageButton btnDeleted = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleted == null) {
        break missingId;
      }

      id = R.id.img;
      SquareImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextCustumFont tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RowGallerySelectedBinding((FrameLayout) rootView, btnDeleted, img, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name returned by getResourceName, not the raw integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
