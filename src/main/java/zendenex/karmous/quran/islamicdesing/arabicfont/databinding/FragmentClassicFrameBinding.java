/*
 * Inflates the fragment_classic__frame layout and keeps typed references to its RecyclerView, seek
 * bar and three text views under a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves the five children by ID in a fixed order and returns a binding only when none is
 * missing. Otherwise it throws a NullPointerException naming the absent ID.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentClassicFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SeekBar seekbarOuter;

  @NonNull
  public final TextView statusSeekbarOuter;

  @NonNull
  public final TextView tvChoiceType;

  @NonNull
  public final TextView tvOuter;

  private FragmentClassicFrameBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImages, @NonNull SeekBar seekbarOuter,
      @NonNull TextView statusSeekbarOuter, @NonNull TextView tvChoiceType,
      @NonNull TextView tvOuter) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.seekbarOuter = seekbarOuter;
    this.statusSeekbarOuter = statusSeekbarOuter;
    this.tvChoiceType = tvChoiceType;
    this.tvOuter = tvOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassicFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassicFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back this layout's root, which is what bind
    // expects; parent only informs the layout parameters.
    View root = inflater.inflate(R.layout.fragment_classic__frame, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassicFrameBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.rv_images;
      // The type in the assignment is not checked by the lookup. A view of another class at
      // rv_images fails with ClassCastException rather than being reported missing.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.seekbar_outer;
      SeekBar seekbarOuter = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOuter == null) {
        break missingId;
      }

      id = R.id.status_seekbar_outer;
      TextView statusSeekbarOuter = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarOuter == null) {
        break missingId;
      }

      id = R.id.tv_choice_type;
      TextView tvChoiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceType == null) {
        break missingId;
      }

      id = R.id.tv_outer;
      TextView tvOuter = ViewBindings.findChildViewById(rootView, id);
      if (tvOuter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentClassicFrameBinding((LinearLayout) rootView, rvImages, seekbarOuter,
          statusSeekbarOuter, tvChoiceType, tvOuter);
    }
    // For example, if tv_choice_type is absent but the three views before it were found, id still
    // holds tv_choice_type and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
