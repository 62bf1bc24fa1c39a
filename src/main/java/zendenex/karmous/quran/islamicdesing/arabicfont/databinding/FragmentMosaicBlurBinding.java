/*
 * Binds the fragment_mosaic_blur layout, a LinearLayout root with two ImageButtons, a SeekBar and
 * a TextView, each required. Both inflate overloads end in bind, which finds the four children by
 * id and throws NullPointerException naming the first missing one. Only a complete set reaches the
 * private constructor. The fields are final, so the binding always refers to the views it was
 * created with.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentMosaicBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBrush;

  @NonNull
  public final ImageButton btnEraser;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView statusSeekbar;

  private FragmentMosaicBlurBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBrush, @NonNull ImageButton btnEraser, @NonNull SeekBar seekbar,
      @NonNull TextView statusSeekbar) {
    this.rootView = rootView;
    this.btnBrush = btnBrush;
    this.btnEraser = btnEraser;
    this.seekbar = seekbar;
    this.statusSeekbar = statusSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMosaicBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMosaicBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root for bind; attachment, if
    // requested, follows explicitly.
    View root = inflater.inflate(R.layout.fragment_mosaic_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMosaicBlurBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_brush;
      ImageButton btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageButton btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      // The id seekbar is also looked up in fragment_noice_effect. Ids are resource-wide, but the
      // search is limited to rootView's descendants, so the two layouts do not collide.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.status_seekbar;
      // statusSeekbar is typed as a plain TextView, so any TextView subclass in the layout
      // satisfies the lookup.
      TextView statusSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbar == null) {
        break missingId;
      }

      return new FragmentMosaicBlurBinding((LinearLayout) rootView, btnBrush, btnEraser, seekbar,
          statusSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
