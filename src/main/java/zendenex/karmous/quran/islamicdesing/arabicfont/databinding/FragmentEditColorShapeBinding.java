/*
 * Gives typed, non-null access to the root LinearLayout and nine child views of the
 * fragment_edit_color_shape layout. Either inflate overload inflates that layout and passes the
 * root to bind. bind looks up each required child by id and hands them all to the private
 * constructor, so an instance exists only when every view was found. A layout lacking any of the
 * ids makes bind throw instead of returning a partial binding. The object holds only these view
 * references, with no other state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentEditColorShapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDecrement;

  @NonNull
  public final ImageButton btnIncrement;

  @NonNull
  public final CheckBox checkboxGradient;

  @NonNull
  public final RoundRectView hintColorFill;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final LinearLayout layoutEditGradient;

  @NonNull
  public final ImageButton pickerColorFill;

  @NonNull
  public final SeekBar seekbarEditGradient;

  @NonNull
  public final TextCustumFont statusSize;

  private FragmentEditColorShapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDecrement, @NonNull ImageButton btnIncrement,
      @NonNull CheckBox checkboxGradient, @NonNull RoundRectView hintColorFill,
      @NonNull LinearLayout layoutColor, @NonNull LinearLayout layoutEditGradient,
      @NonNull ImageButton pickerColorFill, @NonNull SeekBar seekbarEditGradient,
      @NonNull TextCustumFont statusSize) {
    this.rootView = rootView;
    this.btnDecrement = btnDecrement;
    this.btnIncrement = btnIncrement;
    this.checkboxGradient = checkboxGradient;
    this.hintColorFill = hintColorFill;
    this.layoutColor = layoutColor;
    this.layoutEditGradient = layoutEditGradient;
    this.pickerColorFill = pickerColorFill;
    this.seekbarEditGradient = seekbarEditGradient;
    this.statusSize = statusSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditColorShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditColorShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from its XML attributes,
    // while false keeps it detached. Attaching is done below with addView because inflating with
    // true would return the parent, not the layout's root that bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_color_shape, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditColorShapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return, landing on the throw with id
    // still holding the failed id. Lookups run in field order, so if btn_decrement and
    // btn_increment are both absent, only btn_decrement is reported.
    missingId: {
      id = R.id.btn_decrement;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a root carrying this id does not satisfy the lookup.
      ImageButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrement == null) {
        break missingId;
      }

      id = R.id.btn_increment;
      ImageButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrement == null) {
        break missingId;
      }

      id = R.id.checkbox_gradient;
      CheckBox checkboxGradient = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGradient == null) {
        break missingId;
      }

      id = R.id.hint_color_fill;
      RoundRectView hintColorFill = ViewBindings.findChildViewById(rootView, id);
      if (hintColorFill == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layout_edit_gradient;
      LinearLayout layoutEditGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditGradient == null) {
        break missingId;
      }

      id = R.id.picker_color_fill;
      ImageButton pickerColorFill = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorFill == null) {
        break missingId;
      }

      id = R.id.seekbar_edit_gradient;
      SeekBar seekbarEditGradient = ViewBindings.findChildViewById(rootView, id);
      if (seekbarEditGradient == null) {
        break missingId;
      }

      id = R.id.status_size;
      TextCustumFont statusSize = ViewBindings.findChildViewById(rootView, id);
      if (statusSize == null) {
        break missingId;
      }

      // The root's type is checked only here, after all nine lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      return new FragmentEditColorShapeBinding((LinearLayout) rootView, btnDecrement, btnIncrement,
          checkboxGradient, hintColorFill, layoutColor, layoutEditGradient, pickerColorFill,
          seekbarEditGradient, statusSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
