/*
 * Gives typed access to the ten named child views of the fragment_shape_mask layout. The inflate
 * methods build the view tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves every id once, and the object then only keeps those references, so it
 * stays valid exactly as long as that view tree. A missing id stops construction with an
 * exception, so a returned binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentShapeMaskBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnUnborder;

  @NonNull
  public final RoundRectView hintColorFill;

  /**
   * Bound from id layout_color_bg_fill_text_; the trailing underscore is part of the id, not of
   * the field name.
   */
  @NonNull
  public final LinearLayout layoutColorBgFillText;

  @NonNull
  public final LinearLayout layoutOpacity;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final TextCustumFont statusSeekbarOpacity;

  @NonNull
  public final TextCustumFont tvColor;

  @NonNull
  public final TextCustumFont tvOpacity;

  private FragmentShapeMaskBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnUnborder,
      @NonNull RoundRectView hintColorFill, @NonNull LinearLayout layoutColorBgFillText,
      @NonNull LinearLayout layoutOpacity, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvColor, @NonNull SeekBar seekbarOpacity,
      @NonNull TextCustumFont statusSeekbarOpacity, @NonNull TextCustumFont tvColor,
      @NonNull TextCustumFont tvOpacity) {
    this.rootView = rootView;
    this.btnUnborder = btnUnborder;
    this.hintColorFill = hintColorFill;
    this.layoutColorBgFillText = layoutColorBgFillText;
    this.layoutOpacity = layoutOpacity;
    this.rv = rv;
    this.rvColor = rvColor;
    this.seekbarOpacity = seekbarOpacity;
    this.statusSeekbarOpacity = statusSeekbarOpacity;
    this.tvColor = tvColor;
    this.tvOpacity = tvOpacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShapeMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShapeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by addView below, so this call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_shape_mask, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShapeMaskBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so when several views are absent
    // only the earliest in this sequence is named.
    missingId: {
      id = R.id.btn_unborder;
      // findChildViewById searches below rootView, not rootView itself; a view with the right id
      // but another class fails this assignment with ClassCastException.
      ImageButton btnUnborder = ViewBindings.findChildViewById(rootView, id);
      if (btnUnborder == null) {
        break missingId;
      }

      id = R.id.hint_color_fill;
      RoundRectView hintColorFill = ViewBindings.findChildViewById(rootView, id);
      if (hintColorFill == null) {
        break missingId;
      }

      id = R.id.layout_color_bg_fill_text_;
      LinearLayout layoutColorBgFillText = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBgFillText == null) {
        break missingId;
      }

      id = R.id.layout_opacity;
      LinearLayout layoutOpacity = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpacity == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      id = R.id.status_seekbar_opacity;
      TextCustumFont statusSeekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarOpacity == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextCustumFont tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextCustumFont tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      // Nothing checks which layout the tree came from, so any LinearLayout tree holding all ten
      // ids binds.
      return new FragmentShapeMaskBinding((LinearLayout) rootView, btnUnborder, hintColorFill,
          layoutColorBgFillText, layoutOpacity, rv, rvColor, seekbarOpacity, statusSeekbarOpacity,
          tvColor, tvOpacity);
    }
    // getResourceName returns the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
