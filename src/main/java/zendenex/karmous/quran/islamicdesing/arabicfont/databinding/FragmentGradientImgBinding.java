/*
 * Binds the fragment_gradient_img layout, a LinearLayout root with eleven required children. They
 * are a CheckBox, three ImageButtons, a RoundRectView, two LinearLayouts, a SeekBar and three
 * TextCustumFont views. inflate builds the tree and passes it to bind, which checks the IDs one by
 * one in a fixed order. bind throws on the first missing ID, naming it, or otherwise returns a
 * binding. Nothing beyond the references is set up, so listeners and values remain the caller's
 * job.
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

public final class FragmentGradientImgBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxGradient;

  @NonNull
  public final ImageButton gradientBottom;

  @NonNull
  public final ImageButton gradientTop;

  /**
   * A custom widget type; bind casts the view at hint_color_outline to it on assignment.
   */
  @NonNull
  public final RoundRectView hintColorOutline;

  @NonNull
  public final LinearLayout layoutColorBgOutlineText;

  @NonNull
  public final LinearLayout layoutWidthBgOutlineText;

  @NonNull
  public final ImageButton pickerColorOutline;

  @NonNull
  public final SeekBar sizeOutline;

  @NonNull
  public final TextCustumFont statusSizeOutline;

  @NonNull
  public final TextCustumFont tvColorOutline;

  @NonNull
  public final TextCustumFont tvWidth;

  /**
   * Private, so each instance comes from bind with all eleven views already confirmed present.
   */
  private FragmentGradientImgBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxGradient, @NonNull ImageButton gradientBottom,
      @NonNull ImageButton gradientTop, @NonNull RoundRectView hintColorOutline,
      @NonNull LinearLayout layoutColorBgOutlineText,
      @NonNull LinearLayout layoutWidthBgOutlineText, @NonNull ImageButton pickerColorOutline,
      @NonNull SeekBar sizeOutline, @NonNull TextCustumFont statusSizeOutline,
      @NonNull TextCustumFont tvColorOutline, @NonNull TextCustumFont tvWidth) {
    this.rootView = rootView;
    this.checkboxGradient = checkboxGradient;
    this.gradientBottom = gradientBottom;
    this.gradientTop = gradientTop;
    this.hintColorOutline = hintColorOutline;
    this.layoutColorBgOutlineText = layoutColorBgOutlineText;
    this.layoutWidthBgOutlineText = layoutWidthBgOutlineText;
    this.pickerColorOutline = pickerColorOutline;
    this.sizeOutline = sizeOutline;
    this.statusSizeOutline = statusSizeOutline;
    this.tvColorOutline = tvColorOutline;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object passed to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static FragmentGradientImgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment; add getRoot to a
    // ViewGroup afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradientImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_gradient_img, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradientImgBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox_gradient;
      // Searches the root's descendants in child order and returns the first match, never the root
      // itself.
      CheckBox checkboxGradient = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGradient == null) {
        break missingId;
      }

      id = R.id.gradient_bottom;
      ImageButton gradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottom == null) {
        break missingId;
      }

      id = R.id.gradient_top;
      ImageButton gradientTop = ViewBindings.findChildViewById(rootView, id);
      if (gradientTop == null) {
        break missingId;
      }

      id = R.id.hint_color_outline;
      RoundRectView hintColorOutline = ViewBindings.findChildViewById(rootView, id);
      if (hintColorOutline == null) {
        break missingId;
      }

      id = R.id.layout_color_bg_outline_text;
      LinearLayout layoutColorBgOutlineText = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBgOutlineText == null) {
        break missingId;
      }

      id = R.id.layout_width_bg_outline_text;
      LinearLayout layoutWidthBgOutlineText = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidthBgOutlineText == null) {
        break missingId;
      }

      id = R.id.picker_color_outline;
      ImageButton pickerColorOutline = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorOutline == null) {
        break missingId;
      }

      id = R.id.size_outline;
      // The binding's only SeekBar. It is checked before the TextCustumFont views, so it is
      // reported first if it and one of them are both missing.
      SeekBar sizeOutline = ViewBindings.findChildViewById(rootView, id);
      if (sizeOutline == null) {
        break missingId;
      }

      id = R.id.status_size_outline;
      TextCustumFont statusSizeOutline = ViewBindings.findChildViewById(rootView, id);
      if (statusSizeOutline == null) {
        break missingId;
      }

      id = R.id.tv_color_outline;
      TextCustumFont tvColorOutline = ViewBindings.findChildViewById(rootView, id);
      if (tvColorOutline == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextCustumFont tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // Every lookup above passed. The cast needs the inflated root to be a LinearLayout, or
      // ClassCastException follows.
      return new FragmentGradientImgBinding((LinearLayout) rootView, checkboxGradient,
          gradientBottom, gradientTop, hintColorOutline, layoutColorBgOutlineText,
          layoutWidthBgOutlineText, pickerColorOutline, sizeOutline, statusSizeOutline,
          tvColorOutline, tvWidth);
    }
    // Example: with gradient_top missing, checkbox_gradient and gradient_bottom are found, the
    // break leaves id at R.id.gradient_top, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
