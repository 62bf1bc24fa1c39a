/*
 * Binds the fragment_layer_setup layout: a LinearLayout root and four required AppCompatButton
 * children exposed as final fields. inflate builds the tree from the layout resource and hands it
 * to bind. Bind resolves the buttons by id in a fixed order and constructs the binding only when
 * all four exist. The class registers no listeners and keeps no other state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentLayerSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDuplicate;

  @NonNull
  public final AppCompatButton btnMoveToBack;

  @NonNull
  public final AppCompatButton btnMoveToFront;

  private FragmentLayerSetupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnDuplicate,
      @NonNull AppCompatButton btnMoveToBack, @NonNull AppCompatButton btnMoveToFront) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDuplicate = btnDuplicate;
    this.btnMoveToBack = btnMoveToBack;
    this.btnMoveToFront = btnMoveToFront;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayerSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayerSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout itself comes back; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_layer_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayerSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // All four buttons share the AppCompatButton type, so only the ids distinguish them. A view
      // with the right id but a different class fails the typed assignment with
      // ClassCastException.
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_duplicate;
      AppCompatButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btn_move_to_back;
      AppCompatButton btnMoveToBack = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToBack == null) {
        break missingId;
      }

      id = R.id.btn_move_to_front;
      AppCompatButton btnMoveToFront = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToFront == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters. Since all four are the same type,
      // swapping two would compile yet bind the wrong button to a field.
      return new FragmentLayerSetupBinding((LinearLayout) rootView, btnDelete, btnDuplicate,
          btnMoveToBack, btnMoveToFront);
    }
    // If btn_duplicate and btn_move_to_front were both absent, lookup stops at btn_duplicate and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
