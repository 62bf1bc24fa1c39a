/*
 * Binds the fragment_gamma_effect layout: a LinearLayout root holding three SeekBars and nine
 * TextViews, grouped by red, green and blue names. inflate creates the tree and always passes it
 * to bind. bind fetches all twelve children in a fixed order and either builds the binding or
 * throws for the first one absent. The binding holds references only; values, listeners and text
 * are left to the caller.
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

public final class FragmentGammaEffectBinding implements ViewBinding {
  /**
   * The layout root that bind received; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetSeek1;

  @NonNull
  public final TextView resetSeek2;

  @NonNull
  public final TextView resetSeek3;

  @NonNull
  public final SeekBar seekbarBlue;

  @NonNull
  public final SeekBar seekbarGreen;

  @NonNull
  public final SeekBar seekbarRed;

  @NonNull
  public final TextView statusBlue;

  @NonNull
  public final TextView statusGreen;

  @NonNull
  public final TextView statusRed;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvRed;

  private FragmentGammaEffectBinding(@NonNull LinearLayout rootView, @NonNull TextView resetSeek1,
      @NonNull TextView resetSeek2, @NonNull TextView resetSeek3, @NonNull SeekBar seekbarBlue,
      @NonNull SeekBar seekbarGreen, @NonNull SeekBar seekbarRed, @NonNull TextView statusBlue,
      @NonNull TextView statusGreen, @NonNull TextView statusRed, @NonNull TextView tvBlue,
      @NonNull TextView tvGreen, @NonNull TextView tvRed) {
    this.rootView = rootView;
    this.resetSeek1 = resetSeek1;
    this.resetSeek2 = resetSeek2;
    this.resetSeek3 = resetSeek3;
    this.seekbarBlue = seekbarBlue;
    this.seekbarGreen = seekbarGreen;
    this.seekbarRed = seekbarRed;
    this.statusBlue = statusBlue;
    this.statusGreen = statusGreen;
    this.statusRed = statusRed;
    this.tvBlue = tvBlue;
    this.tvGreen = tvGreen;
    this.tvRed = tvRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGammaEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGammaEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent, if any, is used only for layout
    // parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_gamma_effect, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGammaEffectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.reset_seek_1;
      // The lookup searches only the descendants of rootView. A view of another class at this ID
      // makes the assignment throw ClassCastException.
      TextView resetSeek1 = ViewBindings.findChildViewById(rootView, id);
      if (resetSeek1 == null) {
        break missingId;
      }

      id = R.id.reset_seek_2;
      TextView resetSeek2 = ViewBindings.findChildViewById(rootView, id);
      if (resetSeek2 == null) {
        break missingId;
      }

      id = R.id.reset_seek_3;
      TextView resetSeek3 = ViewBindings.findChildViewById(rootView, id);
      if (resetSeek3 == null) {
        break missingId;
      }

      id = R.id.seekbar_blue;
      SeekBar seekbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBlue == null) {
        break missingId;
      }

      id = R.id.seekbar_green;
      SeekBar seekbarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGreen == null) {
        break missingId;
      }

      id = R.id.seekbar_red;
      SeekBar seekbarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRed == null) {
        break missingId;
      }

      id = R.id.status_blue;
      TextView statusBlue = ViewBindings.findChildViewById(rootView, id);
      if (statusBlue == null) {
        break missingId;
      }

      id = R.id.status_green;
      TextView statusGreen = ViewBindings.findChildViewById(rootView, id);
      if (statusGreen == null) {
        break missingId;
      }

      id = R.id.status_red;
      TextView statusRed = ViewBindings.findChildViewById(rootView, id);
      if (statusRed == null) {
        break missingId;
      }

      id = R.id.tv_blue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tv_green;
      TextView tvGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast requires the layout root to be
      // a LinearLayout.
      return new FragmentGammaEffectBinding((LinearLayout) rootView, resetSeek1, resetSeek2,
          resetSeek3, seekbarBlue, seekbarGreen, seekbarRed, statusBlue, statusGreen, statusRed,
          tvBlue, tvGreen, tvRed);
    }
    // Example: if seekbar_green and tv_red are both missing, the lookups stop at seekbar_green. id
    // then holds that value, so only its name appears in the message, and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
