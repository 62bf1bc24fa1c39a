/*
 * Inflates the fragment_color_background layout and keeps typed references to two image buttons
 * and a RecyclerView under a LinearLayout root. Both inflate overloads end in bind. bind finds all
 * three children by ID or throws a NullPointerException naming the first one absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentColorBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorSolid;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  private FragmentColorBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addColorSolid, @NonNull ImageButton pickerColorSolid,
      @NonNull RecyclerView rvColor) {
    this.rootView = rootView;
    this.addColorSolid = addColorSolid;
    this.pickerColorSolid = pickerColorSolid;
    this.rvColor = rvColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns this layout's root. When requested, attaching is
    // done by the addView below.
    View root = inflater.inflate(R.layout.fragment_color_background, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBackgroundBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.add_color_solid;
      ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (addColorSolid == null) {
        break missingId;
      }

      id = R.id.picker_color_solid;
      ImageButton pickerColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorSolid == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed. The cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new FragmentColorBackgroundBinding((LinearLayout) rootView, addColorSolid,
          pickerColorSolid, rvColor);
    }
    // If add_color_solid is found but picker_color_solid is not, id holds picker_color_solid,
    // rv_color is never checked, and the message names picker_color_solid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
