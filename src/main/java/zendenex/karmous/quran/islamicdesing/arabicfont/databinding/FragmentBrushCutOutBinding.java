/*
 * Inflates the fragment_brush_cut_out layout and keeps typed references to its controls: five
 * image buttons and an opacity seek bar under a LinearLayout root. Both inflate overloads end in
 * bind. bind looks up every child by ID and builds the object only once all six are found, so
 * callers never get a partly filled binding. A missing ID ends in a NullPointerException that
 * names it.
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

public final class FragmentBrushCutOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton moveBottom;

  @NonNull
  public final ImageButton moveLeft;

  @NonNull
  public final ImageButton moveRight;

  @NonNull
  public final ImageButton moveTop;

  @NonNull
  public final ImageButton rotateRight;

  @NonNull
  public final SeekBar seekbarOpacity;

  private FragmentBrushCutOutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton moveBottom, @NonNull ImageButton moveLeft,
      @NonNull ImageButton moveRight, @NonNull ImageButton moveTop,
      @NonNull ImageButton rotateRight, @NonNull SeekBar seekbarOpacity) {
    this.rootView = rootView;
    this.moveBottom = moveBottom;
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveTop = moveTop;
    this.rotateRight = rotateRight;
    this.seekbarOpacity = seekbarOpacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrushCutOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrushCutOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here because LayoutInflater would otherwise return the parent.
    // bind needs this layout's root instead.
    View root = inflater.inflate(R.layout.fragment_brush_cut_out, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrushCutOutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.move_bottom;
      ImageButton moveBottom = ViewBindings.findChildViewById(rootView, id);
      if (moveBottom == null) {
        break missingId;
      }

      id = R.id.move_left;
      ImageButton moveLeft = ViewBindings.findChildViewById(rootView, id);
      if (moveLeft == null) {
        break missingId;
      }

      id = R.id.move_right;
      ImageButton moveRight = ViewBindings.findChildViewById(rootView, id);
      if (moveRight == null) {
        break missingId;
      }

      id = R.id.move_top;
      ImageButton moveTop = ViewBindings.findChildViewById(rootView, id);
      if (moveTop == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      ImageButton rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentBrushCutOutBinding((LinearLayout) rootView, moveBottom, moveLeft,
          moveRight, moveTop, rotateRight, seekbarOpacity);
    }
    // id still holds the last ID tried, so the message names the first missing view in lookup
    // order: if move_bottom is found but move_left is not, it names move_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
