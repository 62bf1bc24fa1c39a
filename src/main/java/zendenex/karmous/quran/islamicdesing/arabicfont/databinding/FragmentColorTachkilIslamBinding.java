/*
 * Inflates the fragment_color_tachkil_islam layout and keeps typed references to two image buttons
 * and two RecyclerViews under a LinearLayout root. Both inflate overloads pass their result to
 * bind. bind resolves all four children by ID in order and returns a binding only when none is
 * missing. Otherwise it throws a NullPointerException naming the absent ID.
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

public final class FragmentColorTachkilIslamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorSolid;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvPartBitmap;

  private FragmentColorTachkilIslamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addColorSolid, @NonNull ImageButton pickerColorSolid,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvPartBitmap) {
    this.rootView = rootView;
    this.addColorSolid = addColorSolid;
    this.pickerColorSolid = pickerColorSolid;
    this.rvColor = rvColor;
    this.rvPartBitmap = rvPartBitmap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorTachkilIslamBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so no container shapes the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorTachkilIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root; parent still informs its layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_color_tachkil_islam, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorTachkilIslamBinding bind(@NonNull View rootView) {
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

      // Checked last, so it is reported only when the three earlier views were all found.
      id = R.id.rv_part_bitmap;
      RecyclerView rvPartBitmap = ViewBindings.findChildViewById(rootView, id);
      if (rvPartBitmap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentColorTachkilIslamBinding((LinearLayout) rootView, addColorSolid,
          pickerColorSolid, rvColor, rvPartBitmap);
    }
    // id is the ID that failed, for example rv_part_bitmap when only that view is absent.
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
