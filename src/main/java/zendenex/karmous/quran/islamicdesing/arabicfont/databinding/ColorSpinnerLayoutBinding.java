/*
 * Binds color_spinner_layout, whose root is itself a TextCustumFont with no looked-up children, so
 * the binding holds only that root. inflate passes the inflated view to bind, which checks it for
 * null and casts it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ColorSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextCustumFont rootView;

  private ColorSpinnerLayoutBinding(@NonNull TextCustumFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextCustumFont getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSpinnerLayoutBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there are no child lookups that would otherwise fail; a
    // null root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws a ClassCastException here.
    return new ColorSpinnerLayoutBinding((TextCustumFont) rootView);
  }
}
