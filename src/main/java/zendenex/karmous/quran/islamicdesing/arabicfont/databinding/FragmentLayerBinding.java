/*
 * Wraps the fragment_layer layout, whose root view is itself a RecyclerView with no bound
 * children, so the binding holds only that root. inflate creates the view, and bind checks it for
 * null and casts it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentLayerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentLayerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayerBinding bind(@NonNull View rootView) {
    // No child lookups are needed here, so the only check is an explicit null test, which throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the passed view to be a RecyclerView; any other view type throws
    // ClassCastException.
    return new FragmentLayerBinding((RecyclerView) rootView);
  }
}
