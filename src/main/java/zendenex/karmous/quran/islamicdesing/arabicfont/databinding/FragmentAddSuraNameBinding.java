/*
 * Gives typed access to the image button and spinner of the fragment_add_sura_name layout. Either
 * inflate overload hands the new root to bind, which returns an instance with both children or
 * throws a NullPointerException naming the first one absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentAddSuraNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final Spinner pickSuraName;

  /**
   * Private, so only bind creates instances, and only after both children are found.
   */
  private FragmentAddSuraNameBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull Spinner pickSuraName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.pickSuraName = pickSuraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSuraNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSuraNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_sura_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSuraNameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.pick_sura_name;
      Spinner pickSuraName = ViewBindings.findChildViewById(rootView, id);
      if (pickSuraName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new FragmentAddSuraNameBinding((LinearLayout) rootView, btnAdd, pickSuraName);
    }
    // If btn_add is absent the break happens before pick_sura_name is tried, so the message names
    // btn_add even when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
