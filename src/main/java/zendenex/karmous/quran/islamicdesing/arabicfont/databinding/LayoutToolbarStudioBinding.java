/*
 * Exposes the views of layout_toolbar_studio under a RelativeLayout root as final fields, mixing
 * ImageButton, ImageView, LinearLayout and TextCustumFont types. inflate inflates the layout,
 * optionally attaches it, then hands it to bind. bind requires ten of the eleven children and
 * throws on the first one it cannot find, naming its resource. btnResize is looked up too, but its
 * absence is tolerated, so it is the only field that can be null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutToolbarStudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextCustumFont btnChangeImage;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final LinearLayout btnExport;

  @NonNull
  public final ImageButton btnLayer;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageButton btnRedo;

  /**
   * Marked Nullable because bind stores whatever the lookup returns; callers must null-check it
   * before use.
   */
  @Nullable
  public final ImageButton btnResize;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final LinearLayout settingsExport;

  @NonNull
  public final TextCustumFont tvSave;

  @NonNull
  public final ImageButton visibleToolMove;

  /**
   * Every parameter except btnResize has passed a null check in bind before this constructor is
   * reached.
   */
  private LayoutToolbarStudioBinding(@NonNull RelativeLayout rootView,
      @NonNull TextCustumFont btnChangeImage, @NonNull ImageView btnExit,
      @NonNull LinearLayout btnExport, @NonNull ImageButton btnLayer,
      @NonNull ImageButton btnOnBack, @NonNull ImageButton btnRedo, @Nullable ImageButton btnResize,
      @NonNull ImageButton btnUndo, @NonNull LinearLayout settingsExport,
      @NonNull TextCustumFont tvSave, @NonNull ImageButton visibleToolMove) {
    this.rootView = rootView;
    this.btnChangeImage = btnChangeImage;
    this.btnExit = btnExit;
    this.btnExport = btnExport;
    this.btnLayer = btnLayer;
    this.btnOnBack = btnOnBack;
    this.btnRedo = btnRedo;
    this.btnResize = btnResize;
    this.btnUndo = btnUndo;
    this.settingsExport = settingsExport;
    this.tvSave = tvSave;
    this.visibleToolMove = visibleToolMove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarStudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_toolbar_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarStudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required lookups run in the order shown, and each sets id first. For example, with
      // btn_layer missing, the block exits right after that lookup and btn_layer is the name
      // reported.
      id = R.id.btn_change_image;
      TextCustumFont btnChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeImage == null) {
        break missingId;
      }

      id = R.id.btnExit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_export;
      LinearLayout btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_layer;
      ImageButton btnLayer = ViewBindings.findChildViewById(rootView, id);
      if (btnLayer == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      ImageButton btnResize = ViewBindings.findChildViewById(rootView, R.id.btn_resize);

      // The btnResize lookup above neither assigns id nor breaks, so a missing btn_resize never
      // stops binding, and this line sets id for the next required check as usual.
      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.settings_export;
      LinearLayout settingsExport = ViewBindings.findChildViewById(rootView, id);
      if (settingsExport == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextCustumFont tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.visible_tool_move;
      ImageButton visibleToolMove = ViewBindings.findChildViewById(rootView, id);
      if (visibleToolMove == null) {
        break missingId;
      }

      // btnResize may be null here, while the other ten are guaranteed present; the root must be a
      // RelativeLayout for the cast.
      return new LayoutToolbarStudioBinding((RelativeLayout) rootView, btnChangeImage, btnExit,
          btnExport, btnLayer, btnOnBack, btnRedo, btnResize, btnUndo, settingsExport, tvSave,
          visibleToolMove);
    }
    // Only required lookups can lead here, so the name reported is never btn_resize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
