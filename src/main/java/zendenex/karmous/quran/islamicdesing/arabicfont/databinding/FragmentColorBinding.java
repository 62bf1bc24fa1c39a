/*
 * Inflates the fragment_color layout into a binding that holds two image buttons and a
 * RecyclerView under a LinearLayout root. The inflate overloads delegate to bind. bind resolves
 * these three views by ID in order and throws a NullPointerException naming the first ID it cannot
 * find.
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

public final class FragmentColorBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorSolid;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  private FragmentColorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addColorSolid,
      @NonNull ImageButton pickerColorSolid, @NonNull RecyclerView rvColor) {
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
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so layout attributes on the root are not turned into container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBinding bind(@NonNull View rootView) {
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

      // All lookups passed; a root that is not a LinearLayout throws ClassCastException at this
      // cast.
      return new FragmentColorBinding((LinearLayout) rootView, addColorSolid, pickerColorSolid,
          rvColor);
    }
    // If rv_color is the only missing view, id holds rv_color here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
