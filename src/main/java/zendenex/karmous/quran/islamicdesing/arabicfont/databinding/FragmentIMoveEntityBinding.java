/*
 * Binds the four ImageButtons move_bottom, move_left, move_right and move_top of the
 * fragment_i_move_entity layout, under a LinearLayout root. inflate creates the layout and hands
 * it to bind; bind checks the ids in that order and throws, naming the first one that is absent. A
 * returned binding therefore always has all four buttons.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentIMoveEntityBinding implements ViewBinding {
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

  /**
   * Private; bind calls it only once all four buttons have been found.
   */
  private FragmentIMoveEntityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton moveBottom, @NonNull ImageButton moveLeft,
      @NonNull ImageButton moveRight, @NonNull ImageButton moveTop) {
    this.rootView = rootView;
    this.moveBottom = moveBottom;
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveTop = moveTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIMoveEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIMoveEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when attachToParent is true the
    // root is added by hand below, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_i_move_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIMoveEntityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a layout lacking only move_right stops here with id equal to R.id.move_right, and
    // move_top is not checked.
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentIMoveEntityBinding((LinearLayout) rootView, moveBottom, moveLeft,
          moveRight, moveTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
