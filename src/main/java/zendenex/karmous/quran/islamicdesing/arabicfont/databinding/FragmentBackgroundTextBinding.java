/*
 * Connects the views of the fragment_background_text layout to typed fields. inflate builds the
 * tree from R.layout.fragment_background_text and hands its root to bind. bind finds each child by
 * id in a fixed order. It returns a binding once every required view is present, and otherwise
 * throws a NullPointerException that names the first missing one. lineOutline is the one child the
 * lookup lets be absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * The fields are final and are filled only by the private constructor, which only bind calls. A
 * binding therefore holds the views of exactly one inflated tree.
 */
public final class FragmentBackgroundTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxBgText;

  @NonNull
  public final LinearLayout containerToolBgText;

  @NonNull
  public final RoundRectView hintColorFill;

  @NonNull
  public final RoundRectView hintColorOutline;

  @NonNull
  public final LinearLayout layoutColorBgFillText;

  @NonNull
  public final LinearLayout layoutColorBgOutlineText;

  @NonNull
  public final LinearLayout layoutToolBgText;

  @NonNull
  public final LinearLayout layoutWidthBgOutlineText;

  /**
   * This is the only field that may be null. bind stores the lookup result for R.id.line_outline
   * without checking it, so code using this view must test for null first.
   */
  @Nullable
  public final LinearLayout lineOutline;

  @NonNull
  public final ImageButton pickerColorFillBgText;

  @NonNull
  public final ImageButton pickerColorOutlineBgText;

  /**
   * The field holds the RecyclerView as found. No adapter or layout manager is set here, so the
   * code that owns the binding has to supply them.
   */
  @NonNull
  public final RecyclerView rvBgText;

  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final SeekBar sizeOutline;

  @NonNull
  public final TextCustumFont statusSeekbarOpacity;

  @NonNull
  public final TextCustumFont statusSizeOutline;

  @NonNull
  public final TextCustumFont tvColorFill;

  @NonNull
  public final TextCustumFont tvColorOutline;

  @NonNull
  public final TextCustumFont tvOpacity;

  @NonNull
  public final TextCustumFont tvWidth;

  /**
   * The parameters are positional, and many share a type, such as several LinearLayout,
   * ImageButton and TextCustumFont parameters. Swapping two arguments of the same type in bind's
   * call still compiles but silently binds the wrong views, so the order must match field by
   * field.
   */
  private FragmentBackgroundTextBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxBgText, @NonNull LinearLayout containerToolBgText,
      @NonNull RoundRectView hintColorFill, @NonNull RoundRectView hintColorOutline,
      @NonNull LinearLayout layoutColorBgFillText, @NonNull LinearLayout layoutColorBgOutlineText,
      @NonNull LinearLayout layoutToolBgText, @NonNull LinearLayout layoutWidthBgOutlineText,
      @Nullable LinearLayout lineOutline, @NonNull ImageButton pickerColorFillBgText,
      @NonNull ImageButton pickerColorOutlineBgText, @NonNull RecyclerView rvBgText,
      @NonNull SeekBar seekbarOpacity, @NonNull SeekBar sizeOutline,
      @NonNull TextCustumFont statusSeekbarOpacity, @NonNull TextCustumFont statusSizeOutline,
      @NonNull TextCustumFont tvColorFill, @NonNull TextCustumFont tvColorOutline,
      @NonNull TextCustumFont tvOpacity, @NonNull TextCustumFont tvWidth) {
    this.rootView = rootView;
    this.checkboxBgText = checkboxBgText;
    this.containerToolBgText = containerToolBgText;
    this.hintColorFill = hintColorFill;
    this.hintColorOutline = hintColorOutline;
    this.layoutColorBgFillText = layoutColorBgFillText;
    this.layoutColorBgOutlineText = layoutColorBgOutlineText;
    this.layoutToolBgText = layoutToolBgText;
    this.layoutWidthBgOutlineText = layoutWidthBgOutlineText;
    this.lineOutline = lineOutline;
    this.pickerColorFillBgText = pickerColorFillBgText;
    this.pickerColorOutlineBgText = pickerColorOutlineBgText;
    this.rvBgText = rvBgText;
    this.seekbarOpacity = seekbarOpacity;
    this.sizeOutline = sizeOutline;
    this.statusSeekbarOpacity = statusSeekbarOpacity;
    this.statusSizeOutline = statusSizeOutline;
    this.tvColorFill = tvColorFill;
    this.tvColorOutline = tvColorOutline;
    this.tvOpacity = tvOpacity;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, so it is the same object as the inflated tree's top
    // view.
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater use the parent for
    // layout params. The actual add is then left to the explicit addView call below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_background_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundTextBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // Each null result breaks out of this block with id set to the id that failed. The statements
    // after the block resolve that id to its name and throw. Lookups run top to bottom, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.checkbox_bg_text;
      // The lookup is generic, so the cast to CheckBox is checked on assignment. A view with this
      // id but of another type throws ClassCastException here rather than returning null. The same
      // holds for every lookup below.
      CheckBox checkboxBgText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBgText == null) {
        break missingId;
      }

      id = R.id.container_tool_bg_text;
      LinearLayout containerToolBgText = ViewBindings.findChildViewById(rootView, id);
      if (containerToolBgText == null) {
        break missingId;
      }

      id = R.id.hint_color_fill;
      RoundRectView hintColorFill = ViewBindings.findChildViewById(rootView, id);
      if (hintColorFill == null) {
        break missingId;
      }

      id = R.id.hint_color_outline;
      RoundRectView hintColorOutline = ViewBindings.findChildViewById(rootView, id);
      if (hintColorOutline == null) {
        break missingId;
      }

      // The id name ends in an underscore, but the field name does not. If the id is renamed in
      // the layout, this reference must be changed to match.
      id = R.id.layout_color_bg_fill_text_;
      LinearLayout layoutColorBgFillText = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBgFillText == null) {
        break missingId;
      }

      id = R.id.layout_color_bg_outline_text;
      LinearLayout layoutColorBgOutlineText = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBgOutlineText == null) {
        break missingId;
      }

      id = R.id.layout_tool_bg_text;
      LinearLayout layoutToolBgText = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBgText == null) {
        break missingId;
      }

      id = R.id.layout_width_bg_outline_text;
      LinearLayout layoutWidthBgOutlineText = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidthBgOutlineText == null) {
        break missingId;
      }

      id = R.id.line_outline;
      // No null check follows, so a missing line_outline view never stops binding. id is
      // overwritten on the next line, so this id can never appear in the error message.
      LinearLayout lineOutline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.picker_color_fill_bg_text;
      ImageButton pickerColorFillBgText = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorFillBgText == null) {
        break missingId;
      }

      id = R.id.picker_color_outline_bg_text;
      ImageButton pickerColorOutlineBgText = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorOutlineBgText == null) {
        break missingId;
      }

      id = R.id.rv_bg_text;
      RecyclerView rvBgText = ViewBindings.findChildViewById(rootView, id);
      if (rvBgText == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      id = R.id.size_outline;
      SeekBar sizeOutline = ViewBindings.findChildViewById(rootView, id);
      if (sizeOutline == null) {
        break missingId;
      }

      id = R.id.status_seekbar_opacity;
      TextCustumFont statusSeekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarOpacity == null) {
        break missingId;
      }

      id = R.id.status_size_outline;
      TextCustumFont statusSizeOutline = ViewBindings.findChildViewById(rootView, id);
      if (statusSizeOutline == null) {
        break missingId;
      }

      id = R.id.tv_color_fill;
      TextCustumFont tvColorFill = ViewBindings.findChildViewById(rootView, id);
      if (tvColorFill == null) {
        break missingId;
      }

      id = R.id.tv_color_outline;
      TextCustumFont tvColorOutline = ViewBindings.findChildViewById(rootView, id);
      if (tvColorOutline == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextCustumFont tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextCustumFont tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's top view
      // is of another type.
      return new FragmentBackgroundTextBinding((LinearLayout) rootView, checkboxBgText,
          containerToolBgText, hintColorFill, hintColorOutline, layoutColorBgFillText,
          layoutColorBgOutlineText, layoutToolBgText, layoutWidthBgOutlineText, lineOutline,
          pickerColorFillBgText, pickerColorOutlineBgText, rvBgText, seekbarOpacity, sizeOutline,
          statusSeekbarOpacity, statusSizeOutline, tvColorFill, tvColorOutline, tvOpacity, tvWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the failed id, in the form package:id/entry.
    // A NullPointerException is thrown even though the cause is a mismatch between the layout and
    // this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
