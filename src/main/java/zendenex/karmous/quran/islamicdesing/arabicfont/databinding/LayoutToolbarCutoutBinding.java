/*
 * Exposes the views of layout_toolbar_cutout under a RelativeLayout root: three LinearLayout
 * fields (btnCancel, btnExport, btnRecet), three ImageButton fields and a TextView. inflate
 * inflates without attaching, adds the root to the parent if asked, then calls bind. bind resolves
 * all seven children and throws, naming the first one that is absent. The fields are final, so a
 * binding stays tied to the tree it was built from; a fresh tree needs a new inflate or bind.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class LayoutToolbarCutoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout in the layout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnExport;

  @NonNull
  public final LinearLayout btnRecet;

  /**
   * These three are ImageButton, unlike the LinearLayout fields above, and each must have that
   * type in the layout.
   */
  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final ImageButton btnZoom;

  @NonNull
  public final TextView tvTitle;

  private LayoutToolbarCutoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnExport,
      @NonNull LinearLayout btnRecet, @NonNull ImageButton btnRedo, @NonNull ImageButton btnUndo,
      @NonNull ImageButton btnZoom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.btnRecet = btnRecet;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.btnZoom = btnZoom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout parameters and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static LayoutToolbarCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true; the addView below does the
    // attaching, so the inflated root itself is always what reaches bind.
    View root = inflater.inflate(R.layout.layout_toolbar_cutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarCutoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, export, recet, redo, undo, zoom, title. If btn_redo and
    // tv_title are both missing, the message names btn_redo, since it is checked first.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export;
      LinearLayout btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_recet;
      LinearLayout btnRecet = ViewBindings.findChildViewById(rootView, id);
      if (btnRecet == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.btn_zoom;
      ImageButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven children were found; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutToolbarCutoutBinding((RelativeLayout) rootView, btnCancel, btnExport,
          btnRecet, btnRedo, btnUndo, btnZoom, tvTitle);
    }
    // id still holds the failed lookup's id here, because every step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
