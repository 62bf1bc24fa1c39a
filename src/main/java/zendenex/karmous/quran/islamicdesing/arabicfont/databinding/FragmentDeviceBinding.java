/*
 * Binds the fragment_device layout: a LinearLayout root with one required RecyclerView,
 * rv_device_3d. bind throws if that id is not found below the root, and otherwise wraps both
 * views.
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

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevice3d;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDevice3d) {
    this.rootView = rootView;
    this.rvDevice3d = rvDevice3d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root belongs to this layout; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required id, so a missing-view exception from this class always names
      // rv_device_3d.
      id = R.id.rv_device_3d;
      RecyclerView rvDevice3d = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice3d == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDeviceBinding((LinearLayout) rootView, rvDevice3d);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
