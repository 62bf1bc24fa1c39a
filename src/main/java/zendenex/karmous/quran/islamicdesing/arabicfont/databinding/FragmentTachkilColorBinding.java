/*
 * Gives typed access to the five named child views of the fragment_tachkil_color layout. The
 * inflate methods build that layout and pass it to bind, which looks up each id once in
 * declaration order and throws with the resource name of the first one it cannot find. The binding
 * keeps only the root and these references and creates no listeners or state of its own.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentTachkilColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorSolid;

  /**
   * Typed as the framework CheckBox; a view with id checkbox of an incompatible class fails in
   * bind with ClassCastException.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout layoutColorTachkil;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  private FragmentTachkilColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addColorSolid, @NonNull CheckBox checkbox,
      @NonNull LinearLayout layoutColorTachkil, @NonNull ImageButton pickerColorSolid,
      @NonNull RecyclerView rvColor) {
    this.rootView = rootView;
    this.addColorSolid = addColorSolid;
    this.checkbox = checkbox;
    this.layoutColorTachkil = layoutColorTachkil;
    this.pickerColorSolid = pickerColorSolid;
    this.rvColor = rvColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTachkilColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTachkilColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching false lets the inflater derive layout params without attaching
    // here; attaching here as well would make addView below fail, because the view would already
    // have a parent.
    View root = inflater.inflate(R.layout.fragment_tachkil_color, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTachkilColorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.add_color_solid;
      ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (addColorSolid == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_color_tachkil;
      LinearLayout layoutColorTachkil = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorTachkil == null) {
        break missingId;
      }

      id = R.id.picker_color_solid;
      ImageButton pickerColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorSolid == null) {
        break missingId;
      }

      // rv_color is the same id constant that FragmentShapeMaskBinding uses, so a tree is accepted
      // as long as it has a RecyclerView with that id under a LinearLayout root.
      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new FragmentTachkilColorBinding((LinearLayout) rootView, addColorSolid, checkbox,
          layoutColorTachkil, pickerColorSolid, rvColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
