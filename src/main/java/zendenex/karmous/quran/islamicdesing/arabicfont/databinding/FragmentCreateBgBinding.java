/*
 * Holds typed references to the views of the fragment_create_bg layout, so callers can reach them
 * without repeated findViewById calls. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up twenty required child ids in a fixed order and stops at the first
 * one that is absent. Only when all twenty are found does bind call the private constructor, so
 * every public field of an instance is non-null. The object only keeps the references and sets no
 * listeners or values on the views.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentCreateBgBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed as RelativeLayout, because bind casts the root view to that
   * class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout a;

  @NonNull
  public final LinearLayout addText;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final ImageButton btnDecrementOpacity;

  @NonNull
  public final ImageButton btnDecrementSize;

  @NonNull
  public final ImageButton btnIncrementOpacity;

  @NonNull
  public final ImageButton btnIncrementSize;

  /**
   * This is the app's own widget class. The lookup in bind assigns the result to a RoundRectView
   * variable, so a view with this id but a different class fails there with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final RoundRectView colorFillBg;

  @NonNull
  public final RoundRectView colorItem1;

  @NonNull
  public final RoundRectView colorItem2;

  @NonNull
  public final LinearLayout layoutColorBgFillText;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final SeekBar seekbarScale;

  @NonNull
  public final TextCustumFont statusSeekbarOpacity;

  @NonNull
  public final TextCustumFont statusSeekbarScale;

  @NonNull
  public final TextCustumFont tvColor;

  /**
   * A plain TextView, unlike the neighbouring TextCustumFont fields, so the layout element with
   * this id may be any TextView.
   */
  @NonNull
  public final TextView tvEditText;

  @NonNull
  public final TextCustumFont tvOpacity;

  @NonNull
  public final TextCustumFont tvScale;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor stores the arguments without checks of its own.
   */
  private FragmentCreateBgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout a,
      @NonNull LinearLayout addText, @NonNull LinearLayout b,
      @NonNull ImageButton btnDecrementOpacity, @NonNull ImageButton btnDecrementSize,
      @NonNull ImageButton btnIncrementOpacity, @NonNull ImageButton btnIncrementSize,
      @NonNull RoundRectView colorFillBg, @NonNull RoundRectView colorItem1,
      @NonNull RoundRectView colorItem2, @NonNull LinearLayout layoutColorBgFillText,
      @NonNull RecyclerView rv, @NonNull SeekBar seekbarOpacity, @NonNull SeekBar seekbarScale,
      @NonNull TextCustumFont statusSeekbarOpacity, @NonNull TextCustumFont statusSeekbarScale,
      @NonNull TextCustumFont tvColor, @NonNull TextView tvEditText,
      @NonNull TextCustumFont tvOpacity, @NonNull TextCustumFont tvScale) {
    this.rootView = rootView;
    this.a = a;
    this.addText = addText;
    this.b = b;
    this.btnDecrementOpacity = btnDecrementOpacity;
    this.btnDecrementSize = btnDecrementSize;
    this.btnIncrementOpacity = btnIncrementOpacity;
    this.btnIncrementSize = btnIncrementSize;
    this.colorFillBg = colorFillBg;
    this.colorItem1 = colorItem1;
    this.colorItem2 = colorItem2;
    this.layoutColorBgFillText = layoutColorBgFillText;
    this.rv = rv;
    this.seekbarOpacity = seekbarOpacity;
    this.seekbarScale = seekbarScale;
    this.statusSeekbarOpacity = statusSeekbarOpacity;
    this.statusSeekbarScale = statusSeekbarScale;
    this.tvColor = tvColor;
    this.tvEditText = tvEditText;
    this.tvOpacity = tvOpacity;
    this.tvScale = tvScale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false here. Attaching by hand below means bind receives the layout's own root;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_create_bg, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBgBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below it. A
    // successful run never reaches that code, because the block ends in a return.
    missingId: {
      id = R.id.a;
      // findChildViewById searches below rootView and returns null when nothing there has the id.
      LinearLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.addText;
      LinearLayout addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_decrement_opacity;
      ImageButton btnDecrementOpacity = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementOpacity == null) {
        break missingId;
      }

      // Example: if btn_decrement_size is absent, the break leaves id equal to
      // R.id.btn_decrement_size, and the message names that resource even when later ids are also
      // missing.
      id = R.id.btn_decrement_size;
      ImageButton btnDecrementSize = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementSize == null) {
        break missingId;
      }

      id = R.id.btn_increment_opacity;
      ImageButton btnIncrementOpacity = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementOpacity == null) {
        break missingId;
      }

      id = R.id.btn_increment_size;
      ImageButton btnIncrementSize = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementSize == null) {
        break missingId;
      }

      id = R.id.color_fill_bg;
      RoundRectView colorFillBg = ViewBindings.findChildViewById(rootView, id);
      if (colorFillBg == null) {
        break missingId;
      }

      id = R.id.color_item_1;
      RoundRectView colorItem1 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem1 == null) {
        break missingId;
      }

      id = R.id.color_item_2;
      RoundRectView colorItem2 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem2 == null) {
        break missingId;
      }

      id = R.id.layout_color_bg_fill_text_;
      LinearLayout layoutColorBgFillText = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBgFillText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      id = R.id.seekbar_scale;
      SeekBar seekbarScale = ViewBindings.findChildViewById(rootView, id);
      if (seekbarScale == null) {
        break missingId;
      }

      id = R.id.status_seekbar_opacity;
      TextCustumFont statusSeekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarOpacity == null) {
        break missingId;
      }

      id = R.id.status_seekbar_scale;
      TextCustumFont statusSeekbarScale = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarScale == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextCustumFont tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_edit_text;
      TextView tvEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvEditText == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextCustumFont tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextCustumFont tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentCreateBgBinding((RelativeLayout) rootView, a, addText, b,
          btnDecrementOpacity, btnDecrementSize, btnIncrementOpacity, btnIncrementSize,
          colorFillBg, colorItem1, colorItem2, layoutColorBgFillText, rv, seekbarOpacity,
          seekbarScale, statusSeekbarOpacity, statusSeekbarScale, tvColor, tvEditText, tvOpacity,
          tvScale);
    }
    // getResourceName turns the numeric id into its package:type/entry name so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so a caller that wants to recover
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
