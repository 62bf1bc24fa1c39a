/*
 * Gives typed access to the progress bar and RecyclerView of the fragment_add_button layout. Both
 * inflate overloads hand the new root to bind, which returns an instance holding the root and both
 * children or throws a NullPointerException naming the first one absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentAddButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvTemplatesButton;

  /**
   * Private, so bind is the only source of instances and every field has passed its null check.
   */
  private FragmentAddButtonBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvTemplatesButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvTemplatesButton = rvTemplatesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root, not the parent; a non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_add_button, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws here, so a true flag needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_templates_button;
      RecyclerView rvTemplatesButton = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplatesButton == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentAddButtonBinding((RelativeLayout) rootView, progress, rvTemplatesButton);
    }
    // Reached only by a break, so id is the failed lookup: with progress present and
    // rv_templates_button absent, the message names rv_templates_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
