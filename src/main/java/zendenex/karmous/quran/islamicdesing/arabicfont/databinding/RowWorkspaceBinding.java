/*
 * Binds the row_workspace layout to typed fields so callers skip repeated view lookups. The root
 * is a LinearLayout holding five image buttons, an image view and two TextCustumFont labels.
 * inflate builds the view tree and hands it to bind; callers may also call bind directly on a tree
 * inflated elsewhere. bind resolves every child once and then either returns a fully populated
 * binding or throws. All fields are final and set only by the private constructor, so each
 * reference stays tied to the same view for the binding's lifetime.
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

public final class RowWorkspaceBinding implements ViewBinding{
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
   * Private, so instances come only from bind, which checks that no argument is null before
   * calling it.
   */
  private RowWorkspaceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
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
  public static RowWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is always off and the add is
    // done below. When attachToParent is true the parent must therefore be non-null.
    View root = inflater.inflate(R.layout.row_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWorkspaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: any break skips the constructor call and falls to the error path below, with
    // id still holding the child id that failed to resolve.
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

      // The root is cast to LinearLayout, so binding a tree whose root is another view type throws
      // ClassCastException here.
      return new RowWorkspaceBinding((LinearLayout) rootView, btnDelete, btnDownload, btnDuplicate,
          btnEdit, btnShare, image, lastEdit, name);
    }
    // getResourceName turns the numeric id into a name of the form package:id/last_edit, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
