/*
 * Inflates the fragment_brush_tool layout and keeps typed references to thirteen child views under
 * a LinearLayout root: five radio buttons, a radio group, a BrushView, a frame layout, an image
 * button, a RecyclerView, a seek bar and two text views. Objects are built only through bind,
 * reached directly or through either inflate overload. bind resolves the views in a fixed order.
 * It either returns a fully populated binding or throws NullPointerException naming the first ID
 * it could not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.BrushView;

public final class FragmentBrushToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton airBrush;

  @NonNull
  public final BrushView brushView;

  @NonNull
  public final RadioGroup brushes;

  @NonNull
  public final RadioButton calligraphy;

  @NonNull
  public final RadioButton eraser;

  @NonNull
  public final FrameLayout hintColor;

  @NonNull
  public final RadioButton pen;

  @NonNull
  public final RadioButton pencil;

  @NonNull
  public final ImageButton pickerColorOuter;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView tvSize;

  private FragmentBrushToolBinding(@NonNull LinearLayout rootView, @NonNull RadioButton airBrush,
      @NonNull BrushView brushView, @NonNull RadioGroup brushes, @NonNull RadioButton calligraphy,
      @NonNull RadioButton eraser, @NonNull FrameLayout hintColor, @NonNull RadioButton pen,
      @NonNull RadioButton pencil, @NonNull ImageButton pickerColorOuter,
      @NonNull RecyclerView rv, @NonNull SeekBar seekbar, @NonNull TextView textSize,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.airBrush = airBrush;
    this.brushView = brushView;
    this.brushes = brushes;
    this.calligraphy = calligraphy;
    this.eraser = eraser;
    this.hintColor = hintColor;
    this.pen = pen;
    this.pencil = pencil;
    this.pickerColorOuter = pickerColorOuter;
    this.rv = rv;
    this.seekbar = seekbar;
    this.textSize = textSize;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrushToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrushToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout parameters can be built for it. Attach stays false
    // so the call returns the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_brush_tool, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrushToolBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow this order, which decides which ID is reported when several are absent.
      id = R.id.air_brush;
      RadioButton airBrush = ViewBindings.findChildViewById(rootView, id);
      if (airBrush == null) {
        break missingId;
      }

      id = R.id.brush_view;
      // The lookup's result type comes from this assignment. If brush_view names a view that is
      // not a BrushView, the failure is a ClassCastException here, not the missing-view
      // NullPointerException.
      BrushView brushView = ViewBindings.findChildViewById(rootView, id);
      if (brushView == null) {
        break missingId;
      }

      id = R.id.brushes;
      RadioGroup brushes = ViewBindings.findChildViewById(rootView, id);
      if (brushes == null) {
        break missingId;
      }

      id = R.id.calligraphy;
      RadioButton calligraphy = ViewBindings.findChildViewById(rootView, id);
      if (calligraphy == null) {
        break missingId;
      }

      id = R.id.eraser;
      RadioButton eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.hint_color;
      FrameLayout hintColor = ViewBindings.findChildViewById(rootView, id);
      if (hintColor == null) {
        break missingId;
      }

      id = R.id.pen;
      RadioButton pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.pencil;
      RadioButton pencil = ViewBindings.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      id = R.id.picker_color_outer;
      ImageButton pickerColorOuter = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorOuter == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only with all thirteen views non-null, which keeps the @NonNull fields accurate.
      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentBrushToolBinding((LinearLayout) rootView, airBrush, brushView, brushes,
          calligraphy, eraser, hintColor, pen, pencil, pickerColorOuter, rv, seekbar, textSize,
          tvSize);
    }
    // Converts the failing numeric ID to its full resource name. If air_brush through eraser are
    // present but hint_color is absent, the message ends with the hint_color entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
