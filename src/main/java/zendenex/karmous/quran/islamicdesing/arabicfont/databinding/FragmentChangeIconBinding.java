/*
 * Inflates the fragment_change_icon layout and keeps typed references to two image buttons, two
 * RecyclerViews and a text view under a LinearLayout root. Either inflate overload hands its
 * freshly inflated root to bind. bind finds all five children by ID and only then constructs the
 * binding. The first ID not found stops the search with a NullPointerException naming it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentChangeIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorSolid;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvListIcon;

  @NonNull
  public final TextView tvAddIcon;

  private FragmentChangeIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addColorSolid, @NonNull ImageButton pickerColorSolid,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvListIcon, @NonNull TextView tvAddIcon) {
    this.rootView = rootView;
    this.addColorSolid = addColorSolid;
    this.pickerColorSolid = pickerColorSolid;
    this.rvColor = rvColor;
    this.rvListIcon = rvListIcon;
    this.tvAddIcon = tvAddIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns this layout's root. Adding it to parent happens
    // below, and bind still starts from that root.
    View root = inflater.inflate(R.layout.fragment_change_icon, parent, false);
    if (attachToParent) {
      // parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeIconBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_list_icon;
      RecyclerView rvListIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvListIcon == null) {
        break missingId;
      }

      id = R.id.tv_add_icon;
      TextView tvAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAddIcon == null) {
        break missingId;
      }

      // All five lookups have succeeded here. The root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new FragmentChangeIconBinding((LinearLayout) rootView, addColorSolid,
          pickerColorSolid, rvColor, rvListIcon, tvAddIcon);
    }
    // id names the lookup that failed: if add_color_solid and picker_color_solid are found but
    // rv_color is absent, the message names rv_color and later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
