/*
 * Holds direct references to the views of the fragment_i3_d layout, so callers read them as fields
 * instead of looking ids up themselves. Either inflate overload builds the layout and passes its
 * root to bind; a caller that already has an inflated root calls bind directly. bind looks up all
 * sixteen child views by id, stops at the first one it cannot find, and throws. Any instance it
 * returns therefore has every field set. The root must be a LinearLayout, because bind casts it to
 * one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CustumSeekbar;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * Instances exist only through bind, since the constructor is private; every field is final and
 * set once.
 */
public final class FragmentI3DBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDecrement;

  @NonNull
  public final ImageButton btnDecrementY;

  @NonNull
  public final ImageButton btnIncrement;

  @NonNull
  public final ImageButton btnIncrementY;

  @NonNull
  public final ImageButton btnResetSkewX;

  @NonNull
  public final ImageButton btnResetSkewY;

  @NonNull
  public final ImageButton btnResetWordSpacing;

  @NonNull
  public final LinearLayout layoutCharSpacing;

  @NonNull
  public final LinearLayout layoutWordSpacing;

  @NonNull
  public final TextCustumFont reset;

  @NonNull
  public final CustumSeekbar seekbarSkewX;

  @NonNull
  public final CustumSeekbar seekbarSkewY;

  /**
   * A plain SeekBar, while the two skew bars are CustumSeekbar, so only seekbarSkewX and
   * seekbarSkewY offer CustumSeekbar members.
   */
  @NonNull
  public final SeekBar seekbarWordSpacing;

  @NonNull
  public final TextCustumFont tvSkewX;

  @NonNull
  public final TextCustumFont tvSkewY;

  @NonNull
  public final TextCustumFont tvWord;

  /**
   * Only stores references; bind has already checked each one against null, so nothing is
   * validated here.
   */
  private FragmentI3DBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDecrement,
      @NonNull ImageButton btnDecrementY, @NonNull ImageButton btnIncrement,
      @NonNull ImageButton btnIncrementY, @NonNull ImageButton btnResetSkewX,
      @NonNull ImageButton btnResetSkewY, @NonNull ImageButton btnResetWordSpacing,
      @NonNull LinearLayout layoutCharSpacing, @NonNull LinearLayout layoutWordSpacing,
      @NonNull TextCustumFont reset, @NonNull CustumSeekbar seekbarSkewX,
      @NonNull CustumSeekbar seekbarSkewY, @NonNull SeekBar seekbarWordSpacing,
      @NonNull TextCustumFont tvSkewX, @NonNull TextCustumFont tvSkewY,
      @NonNull TextCustumFont tvWord) {
    this.rootView = rootView;
    this.btnDecrement = btnDecrement;
    this.btnDecrementY = btnDecrementY;
    this.btnIncrement = btnIncrement;
    this.btnIncrementY = btnIncrementY;
    this.btnResetSkewX = btnResetSkewX;
    this.btnResetSkewY = btnResetSkewY;
    this.btnResetWordSpacing = btnResetWordSpacing;
    this.layoutCharSpacing = layoutCharSpacing;
    this.layoutWordSpacing = layoutWordSpacing;
    this.reset = reset;
    this.seekbarSkewX = seekbarSkewX;
    this.seekbarSkewY = seekbarSkewY;
    this.seekbarWordSpacing = seekbarWordSpacing;
    this.tvSkewX = tvSkewX;
    this.tvSkewY = tvSkewY;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentI3DBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentI3DBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only for layout params and
    // returns the layout's own root rather than parent; the attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_i3_d, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the throw happens with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentI3DBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if btn_decrement and btn_decrement_y are found but btn_increment is not, id holds
    // R.id.btn_increment when the break fires, and none of the later ids is searched.
    missingId: {
      id = R.id.btn_decrement;
      // findChildViewById looks for the id beneath rootView; a null result means the bound layout
      // has no such view.
      ImageButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrement == null) {
        break missingId;
      }

      id = R.id.btn_decrement_y;
      ImageButton btnDecrementY = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementY == null) {
        break missingId;
      }

      id = R.id.btn_increment;
      ImageButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrement == null) {
        break missingId;
      }

      id = R.id.btn_increment_y;
      ImageButton btnIncrementY = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementY == null) {
        break missingId;
      }

      id = R.id.btn_reset_skew_x;
      ImageButton btnResetSkewX = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSkewX == null) {
        break missingId;
      }

      id = R.id.btn_reset_skew_y;
      ImageButton btnResetSkewY = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSkewY == null) {
        break missingId;
      }

      id = R.id.btn_reset_word_spacing;
      ImageButton btnResetWordSpacing = ViewBindings.findChildViewById(rootView, id);
      if (btnResetWordSpacing == null) {
        break missingId;
      }

      id = R.id.layout_char_spacing;
      LinearLayout layoutCharSpacing = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharSpacing == null) {
        break missingId;
      }

      id = R.id.layout_word_spacing;
      LinearLayout layoutWordSpacing = ViewBindings.findChildViewById(rootView, id);
      if (layoutWordSpacing == null) {
        break missingId;
      }

      id = R.id.reset;
      TextCustumFont reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.seekbar_skew_x;
      CustumSeekbar seekbarSkewX = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSkewX == null) {
        break missingId;
      }

      id = R.id.seekbar_skew_y;
      CustumSeekbar seekbarSkewY = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSkewY == null) {
        break missingId;
      }

      id = R.id.seekbar_word_spacing;
      SeekBar seekbarWordSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWordSpacing == null) {
        break missingId;
      }

      id = R.id.tv_skew_x;
      TextCustumFont tvSkewX = ViewBindings.findChildViewById(rootView, id);
      if (tvSkewX == null) {
        break missingId;
      }

      id = R.id.tv_skew_y;
      TextCustumFont tvSkewY = ViewBindings.findChildViewById(rootView, id);
      if (tvSkewY == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextCustumFont tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all
      // sixteen views were found.
      return new FragmentI3DBinding((LinearLayout) rootView, btnDecrement, btnDecrementY,
          btnIncrement, btnIncrementY, btnResetSkewX, btnResetSkewY, btnResetWordSpacing,
          layoutCharSpacing, layoutWordSpacing, reset, seekbarSkewX, seekbarSkewY,
          seekbarWordSpacing, tvSkewX, tvSkewY, tvWord);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "zendenex.karmous.quran.islamicdesing.arabicfont:id/tv_word" when tv_word is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
