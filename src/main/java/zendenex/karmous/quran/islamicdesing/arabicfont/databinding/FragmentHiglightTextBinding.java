/*
 * Binds the fragment_higlight_text layout: a LinearLayout root with a CheckBox, two TextCustumFont
 * views, a RoundRectView, a nested LinearLayout and an ImageButton. inflate creates the tree and
 * hands it to bind. bind fetches the six children in order and throws for the first one absent, so
 * a binding exists only when all six were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentHiglightTextBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextCustumFont higlight;

  @NonNull
  public final RoundRectView hintColor;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final ImageButton pickerColor;

  @NonNull
  public final TextCustumFont tvColorFill;

  /**
   * Stores the references as received; only bind calls it, after its checks.
   */
  private FragmentHiglightTextBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextCustumFont higlight, @NonNull RoundRectView hintColor,
      @NonNull LinearLayout layoutColor, @NonNull ImageButton pickerColor,
      @NonNull TextCustumFont tvColorFill) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.higlight = higlight;
    this.hintColor = hintColor;
    this.layoutColor = layoutColor;
    this.pickerColor = pickerColor;
    this.tvColorFill = tvColorFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiglightTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiglightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the parent here
    // supplies only layout parameters.
    View root = inflater.inflate(R.layout.fragment_higlight_text, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiglightTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      // The view is cast to CheckBox on assignment. Another class at this ID throws
      // ClassCastException rather than breaking out.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.higlight;
      TextCustumFont higlight = ViewBindings.findChildViewById(rootView, id);
      if (higlight == null) {
        break missingId;
      }

      id = R.id.hint_color;
      RoundRectView hintColor = ViewBindings.findChildViewById(rootView, id);
      if (hintColor == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.picker_color;
      ImageButton pickerColor = ViewBindings.findChildViewById(rootView, id);
      if (pickerColor == null) {
        break missingId;
      }

      id = R.id.tv_color_fill;
      TextCustumFont tvColorFill = ViewBindings.findChildViewById(rootView, id);
      if (tvColorFill == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; the six lookups never match the root.
      return new FragmentHiglightTextBinding((LinearLayout) rootView, checkbox, higlight, hintColor,
          layoutColor, pickerColor, tvColorFill);
    }
    // Example: with hint_color and picker_color both missing, the check at hint_color breaks
    // first, so only hint_color is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
