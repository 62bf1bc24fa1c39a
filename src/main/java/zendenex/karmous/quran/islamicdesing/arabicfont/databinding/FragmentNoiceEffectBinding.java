/*
 * Binds the fragment_noice_effect layout: a LinearLayout root with one SeekBar and three
 * TextViews, all required. inflate creates the tree and passes it to bind. Bind resolves each
 * child in the order reset_seek, seekbar, status, tv_intensity and builds the binding only if
 * every one is found. The object keeps these references unchanged and sets no text, progress or
 * listeners itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentNoiceEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetSeek;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvIntensity;

  private FragmentNoiceEffectBinding(@NonNull LinearLayout rootView, @NonNull TextView resetSeek,
      @NonNull SeekBar seekbar, @NonNull TextView status, @NonNull TextView tvIntensity) {
    this.rootView = rootView;
    this.resetSeek = resetSeek;
    this.seekbar = seekbar;
    this.status = status;
    this.tvIntensity = tvIntensity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoiceEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoiceEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_noice_effect, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent. The root is added before bind runs, so it is already
      // attached even if bind later throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoiceEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // resetSeek is a TextView rather than a button, so whatever the layout declares under
      // reset_seek must be a TextView or subclass for this assignment to succeed.
      id = R.id.reset_seek;
      TextView resetSeek = ViewBindings.findChildViewById(rootView, id);
      if (resetSeek == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_intensity;
      TextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntensity == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, matching the field and getRoot's return type.
      return new FragmentNoiceEffectBinding((LinearLayout) rootView, resetSeek, seekbar, status,
          tvIntensity);
    }
    // For example, if status is missing but the other three exist, the block is left at the third
    // lookup and id holds R.id.status. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
