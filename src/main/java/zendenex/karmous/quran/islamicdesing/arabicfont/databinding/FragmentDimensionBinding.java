/*
 * Binds the fragment_dimension layout: a LinearLayout root with one required RecyclerView,
 * rv_dimension. bind returns the binding when that view is found and throws NullPointerException
 * naming the id when it is not.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentDimensionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDimension;

  private FragmentDimensionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDimension) {
    this.rootView = rootView;
    this.rvDimension = rvDimension;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDimensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDimensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. Attaching is done below, so bind gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dimension, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDimensionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup, so any missing-view exception from this class names rv_dimension.
      id = R.id.rv_dimension;
      RecyclerView rvDimension = ViewBindings.findChildViewById(rootView, id);
      if (rvDimension == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDimensionBinding((LinearLayout) rootView, rvDimension);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
