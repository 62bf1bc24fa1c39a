/*
 * Gives field access to the nine ImageButtons of the fragment_i_basic_tool_entity layout and to
 * its LinearLayout root. A binding comes from inflate, which builds the layout and passes its root
 * to bind, or from bind on a root the caller already holds. bind fetches the buttons in a fixed
 * order and throws on the first id it cannot find, so a returned binding never holds a null field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentIBasicToolEntityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddGlowShadow;

  @NonNull
  public final ImageButton btnBrush;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDublicate;

  @NonNull
  public final ImageButton btnFlip;

  @NonNull
  public final ImageButton btnFlipVerical;

  @NonNull
  public final ImageButton btnGoneTool;

  @NonNull
  public final ImageButton btnSizeMoins;

  @NonNull
  public final ImageButton btnSizePlus;

  /**
   * Private and reached only from bind, after every argument has passed a null check.
   */
  private FragmentIBasicToolEntityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddGlowShadow, @NonNull ImageButton btnBrush,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnDublicate,
      @NonNull ImageButton btnFlip, @NonNull ImageButton btnFlipVerical,
      @NonNull ImageButton btnGoneTool, @NonNull ImageButton btnSizeMoins,
      @NonNull ImageButton btnSizePlus) {
    this.rootView = rootView;
    this.btnAddGlowShadow = btnAddGlowShadow;
    this.btnBrush = btnBrush;
    this.btnDelete = btnDelete;
    this.btnDublicate = btnDublicate;
    this.btnFlip = btnFlip;
    this.btnFlipVerical = btnFlipVerical;
    this.btnGoneTool = btnGoneTool;
    this.btnSizeMoins = btnSizeMoins;
    this.btnSizePlus = btnSizePlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIBasicToolEntityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and its own layout params from the
    // XML are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIBasicToolEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching is
    // done on the next lines instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_i_basic_tool_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIBasicToolEntityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: for a layout missing btn_dublicate, id holds R.id.btn_dublicate at the break, the
    // message names it, and btn_flip through btn_size_plus are never looked up.
    missingId: {
      id = R.id.btn_add_glow_shadow;
      ImageButton btnAddGlowShadow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGlowShadow == null) {
        break missingId;
      }

      id = R.id.btn_brush;
      ImageButton btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_dublicate;
      ImageButton btnDublicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDublicate == null) {
        break missingId;
      }

      id = R.id.btn_flip;
      ImageButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btn_flip_verical;
      ImageButton btnFlipVerical = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipVerical == null) {
        break missingId;
      }

      id = R.id.btn_gone_tool;
      ImageButton btnGoneTool = ViewBindings.findChildViewById(rootView, id);
      if (btnGoneTool == null) {
        break missingId;
      }

      id = R.id.btn_size_moins;
      ImageButton btnSizeMoins = ViewBindings.findChildViewById(rootView, id);
      if (btnSizeMoins == null) {
        break missingId;
      }

      id = R.id.btn_size_plus;
      ImageButton btnSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSizePlus == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException when the root is not a LinearLayout.
      return new FragmentIBasicToolEntityBinding((LinearLayout) rootView, btnAddGlowShadow,
          btnBrush, btnDelete, btnDublicate, btnFlip, btnFlipVerical, btnGoneTool, btnSizeMoins,
          btnSizePlus);
    }
    // getResourceName turns the numeric id back into a readable name for the message; it runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
