/*
 * Binds the fragment_dynamic_bg layout: a LinearLayout root holding a ProgressBar and a
 * RecyclerView. inflate creates the layout and passes its root to bind. bind checks progress first
 * and rv_dynamic_bg second, and builds the binding only when both exist.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentDynamicBgBinding implements ViewBinding {
  /**
   * Returned by getRoot after bind has cast it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvDynamicBg;

  private FragmentDynamicBgBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvDynamicBg) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvDynamicBg = rvDynamicBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root handed to bind is this layout's own; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dynamic_bg, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both views are absent, the exception names progress, because the break
      // happens before rv_dynamic_bg is looked up.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_bg;
      RecyclerView rvDynamicBg = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDynamicBgBinding((LinearLayout) rootView, progress, rvDynamicBg);
    }
    // Maps the first missing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
