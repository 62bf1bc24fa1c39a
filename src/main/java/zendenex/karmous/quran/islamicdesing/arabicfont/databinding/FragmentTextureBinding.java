/*
 * Gives typed access to the btn_upload_bg button and the rv list of the fragment_texture layout.
 * The inflate methods build that layout and pass it to bind, which finds both ids under a
 * LinearLayout root and throws naming the first id it cannot find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentTextureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton from AndroidX AppCompat, so a plain Button at this id would fail
   * bind's assignment with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnUploadBg;

  @NonNull
  public final RecyclerView rv;

  private FragmentTextureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnUploadBg, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnUploadBg = btnUploadBg;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflated root is what gets bound; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextureBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_upload_bg;
      AppCompatButton btnUploadBg = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadBg == null) {
        break missingId;
      }

      // rv is checked second, so if both views are missing the message names btn_upload_bg.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after both lookups succeed.
      return new FragmentTextureBinding((LinearLayout) rootView, btnUploadBg, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
