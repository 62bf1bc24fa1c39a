/*
 * Binds the row_workspace_en layout to final typed fields so a caller can reach its views without
 * repeated lookups. Its children are five image buttons, an image view and two TextCustumFont
 * labels under a LinearLayout root. inflate creates the tree from the layout and passes it to
 * bind, which looks up each child by id. bind either returns a binding whose fields are all
 * non-null or throws before any instance exists.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowWorkspaceEnBinding implements ViewBinding{
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnDuplicate;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextCustumFont lastEdit;

  @NonNull
  public final TextCustumFont name;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private RowWorkspaceEnBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnDuplicate,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnShare, @NonNull ImageView image,
      @NonNull TextCustumFont lastEdit, @NonNull TextCustumFont name) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnDuplicate = btnDuplicate;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
    this.image = image;
    this.lastEdit = lastEdit;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RowWorkspaceEnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the row has no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWorkspaceEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent is used just for layout params, and the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_workspace_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWorkspaceEnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this block skips the constructor and reaches the throw, where id names the
    // lookup that returned null.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_duplicate;
      ImageButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.last_edit;
      TextCustumFont lastEdit = ViewBindings.findChildViewById(rootView, id);
      if (lastEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextCustumFont name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound tree's root to be a LinearLayout; any other
      // root type raises ClassCastException.
      return new RowWorkspaceEnBinding((LinearLayout) rootView, btnDelete, btnDownload,
          btnDuplicate, btnEdit, btnShare, image, lastEdit, name);
    }
    // The resource name, such as package:id/btn_share, is used in the message instead of the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
