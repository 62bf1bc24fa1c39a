/*
 * Binds the activity_to_secret layout, whose LinearLayout root holds three required children, to
 * final typed references. inflate builds the tree and passes its root to bind. bind looks up each
 * child by ID and constructs the binding only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public final class ActivityToSecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnToFree;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final TextView tvDontTell;

  private ActivityToSecretBinding(@NonNull LinearLayout rootView, @NonNull FButton btnToFree,
      @NonNull RecyclerView rvFeatures, @NonNull TextView tvDontTell) {
    this.rootView = rootView;
    this.btnToFree = btnToFree;
    this.rvFeatures = rvFeatures;
    this.tvDontTell = tvDontTell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; with attachToRoot true the inflater would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_to_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToSecretBinding bind(@NonNull View rootView) {
    // Every required view must be found; otherwise the missing ID is reported below.
    int id;
    // Any break jumps past the return to the throw, with id holding the ID that failed; the lookup
    // order is btn_to_free, rv_features, tv_dont_tell.
    missingId: {
      id = R.id.btn_to_free;
      FButton btnToFree = ViewBindings.findChildViewById(rootView, id);
      if (btnToFree == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.tv_dont_tell;
      TextView tvDontTell = ViewBindings.findChildViewById(rootView, id);
      if (tvDontTell == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout, even after all
      // lookups succeed.
      return new ActivityToSecretBinding((LinearLayout) rootView, btnToFree, rvFeatures, tvDontTell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
