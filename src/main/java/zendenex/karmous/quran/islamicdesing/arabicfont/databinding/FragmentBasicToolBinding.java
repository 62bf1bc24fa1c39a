/*
 * Connects the views of the fragment_basic_tool layout to typed fields. inflate builds the tree
 * from R.layout.fragment_basic_tool and passes the root to bind. bind searches for each child by
 * id in a fixed order, and it takes the root itself as btnMoveToolMove. The result is a binding
 * with every field set, or a NullPointerException naming the first id whose view is absent. Unlike
 * the other bindings, every field here is required.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

/**
 * All fields are final and set only through the private constructor, which only bind reaches. A
 * binding is tied to one inflated tree for its whole life.
 */
public final class FragmentBasicToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barreTool;

  @NonNull
  public final ImageButton btnDecrementRotation;

  @NonNull
  public final ImageButton btnDecrementSize;

  @NonNull
  public final ImageButton btnIncrementRotation;

  @NonNull
  public final ImageButton btnIncrementSize;

  /**
   * This field refers to the same object as rootView and getRoot. Listeners or visibility changes
   * set on it therefore apply to the whole layout.
   */
  @NonNull
  public final LinearLayout btnMoveToolMove;

  @NonNull
  public final ImageView goneToolMove;

  @NonNull
  public final LinearLayout layoutMove;

  @NonNull
  public final LinearLayout layoutRotate;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final ImageButton left;

  /**
   * moveTop and moveBottom are typed FrameLayout, while moveLeft and moveRight are ImageButton. If
   * the layout changes either kind of view, the matching lookup in bind fails its cast with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout moveBottom;

  @NonNull
  public final ImageButton moveLeft;

  @NonNull
  public final ImageButton moveRight;

  @NonNull
  public final FrameLayout moveTop;

  @NonNull
  public final ImageButton right;

  @NonNull
  public final TextView statusRotate;

  @NonNull
  public final TextView statusSize;

  @NonNull
  public final ImageButton textFlipHorizontal;

  @NonNull
  public final ImageButton textFlipVertical;

  @NonNull
  public final ImageButton textRotateRight;

  @NonNull
  public final SeekBar textSeekbarSize;

  @NonNull
  public final TextView titleMove;

  @NonNull
  public final TextView titleRotate;

  @NonNull
  public final TextView titleSize;

  /**
   * The arguments are matched by position, and many share a type, such as ImageButton,
   * LinearLayout and TextView. Reordering the call in bind can compile yet put the wrong view in a
   * field.
   */
  private FragmentBasicToolBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barreTool, @NonNull ImageButton btnDecrementRotation,
      @NonNull ImageButton btnDecrementSize, @NonNull ImageButton btnIncrementRotation,
      @NonNull ImageButton btnIncrementSize, @NonNull LinearLayout btnMoveToolMove,
      @NonNull ImageView goneToolMove, @NonNull LinearLayout layoutMove,
      @NonNull LinearLayout layoutRotate, @NonNull LinearLayout layoutSize,
      @NonNull ImageButton left, @NonNull FrameLayout moveBottom, @NonNull ImageButton moveLeft,
      @NonNull ImageButton moveRight, @NonNull FrameLayout moveTop, @NonNull ImageButton right,
      @NonNull TextView statusRotate, @NonNull TextView statusSize,
      @NonNull ImageButton textFlipHorizontal, @NonNull ImageButton textFlipVertical,
      @NonNull ImageButton textRotateRight, @NonNull SeekBar textSeekbarSize,
      @NonNull TextView titleMove, @NonNull TextView titleRotate, @NonNull TextView titleSize) {
    this.rootView = rootView;
    this.barreTool = barreTool;
    this.btnDecrementRotation = btnDecrementRotation;
    this.btnDecrementSize = btnDecrementSize;
    this.btnIncrementRotation = btnIncrementRotation;
    this.btnIncrementSize = btnIncrementSize;
    this.btnMoveToolMove = btnMoveToolMove;
    this.goneToolMove = goneToolMove;
    this.layoutMove = layoutMove;
    this.layoutRotate = layoutRotate;
    this.layoutSize = layoutSize;
    this.left = left;
    this.moveBottom = moveBottom;
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveTop = moveTop;
    this.right = right;
    this.statusRotate = statusRotate;
    this.statusSize = statusSize;
    this.textFlipHorizontal = textFlipHorizontal;
    this.textFlipVertical = textFlipVertical;
    this.textRotateRight = textRotateRight;
    this.textSeekbarSize = textSeekbarSize;
    this.titleMove = titleMove;
    this.titleRotate = titleRotate;
    this.titleSize = titleSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind. It is the same object that btnMoveToolMove holds.
    return rootView;
  }

  @NonNull
  public static FragmentBasicToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, since attach is false here. The conditional
    // addView below does the attaching, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_basic_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicToolBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block with id holding the id that failed. The lines after
    // the block use that id to build the exception. Because the checks run in order, a layout
    // missing several views reports only the earliest one in this sequence.
    missingId: {
      // The lookup's generic return is cast to RelativeLayout on assignment. A view with this id
      // but of a different class throws ClassCastException rather than being treated as missing,
      // and the same applies to each lookup that follows.
      id = R.id.barre_tool;
      RelativeLayout barreTool = ViewBindings.findChildViewById(rootView, id);
      if (barreTool == null) {
        break missingId;
      }

      id = R.id.btn_decrement_rotation;
      ImageButton btnDecrementRotation = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementRotation == null) {
        break missingId;
      }

      id = R.id.btn_decrement_size;
      ImageButton btnDecrementSize = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementSize == null) {
        break missingId;
      }

      id = R.id.btn_increment_rotation;
      ImageButton btnIncrementRotation = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementRotation == null) {
        break missingId;
      }

      id = R.id.btn_increment_size;
      ImageButton btnIncrementSize = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementSize == null) {
        break missingId;
      }

      // The root layout itself carries this id.
      LinearLayout btnMoveToolMove = (LinearLayout) rootView;

      // The root step assigns no id, so id still holds R.id.btn_increment_size when this line
      // runs. That stale value is harmless, because id is reassigned here before the next lookup.
      id = R.id.gone_tool_move;
      ImageView goneToolMove = ViewBindings.findChildViewById(rootView, id);
      if (goneToolMove == null) {
        break missingId;
      }

      id = R.id.layout_move;
      LinearLayout layoutMove = ViewBindings.findChildViewById(rootView, id);
      if (layoutMove == null) {
        break missingId;
      }

      id = R.id.layout_rotate;
      LinearLayout layoutRotate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRotate == null) {
        break missingId;
      }

      id = R.id.layout_size;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      // The lookup for R.id.left is separate from the one for R.id.move_left below. Both must
      // exist as ImageButton views for binding to succeed.
      id = R.id.left;
      ImageButton left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.move_bottom;
      FrameLayout moveBottom = ViewBindings.findChildViewById(rootView, id);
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
      FrameLayout moveTop = ViewBindings.findChildViewById(rootView, id);
      if (moveTop == null) {
        break missingId;
      }

      id = R.id.right;
      ImageButton right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.status_rotate;
      TextView statusRotate = ViewBindings.findChildViewById(rootView, id);
      if (statusRotate == null) {
        break missingId;
      }

      id = R.id.status_size;
      TextView statusSize = ViewBindings.findChildViewById(rootView, id);
      if (statusSize == null) {
        break missingId;
      }

      id = R.id.text_flip_horizontal;
      ImageButton textFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (textFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.text_flip_vertical;
      ImageButton textFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (textFlipVertical == null) {
        break missingId;
      }

      id = R.id.text_rotate_right;
      ImageButton textRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (textRotateRight == null) {
        break missingId;
      }

      id = R.id.text_seekbar_size;
      SeekBar textSeekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (textSeekbarSize == null) {
        break missingId;
      }

      id = R.id.title_move;
      TextView titleMove = ViewBindings.findChildViewById(rootView, id);
      if (titleMove == null) {
        break missingId;
      }

      id = R.id.title_rotate;
      TextView titleRotate = ViewBindings.findChildViewById(rootView, id);
      if (titleRotate == null) {
        break missingId;
      }

      id = R.id.title_size;
      TextView titleSize = ViewBindings.findChildViewById(rootView, id);
      if (titleSize == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. The same cast made for
      // btnMoveToolMove would already have failed if it were not.
      return new FragmentBasicToolBinding((LinearLayout) rootView, barreTool,
          btnDecrementRotation, btnDecrementSize, btnIncrementRotation, btnIncrementSize,
          btnMoveToolMove, goneToolMove, layoutMove, layoutRotate, layoutSize, left, moveBottom,
          moveLeft, moveRight, moveTop, right, statusRotate, statusSize, textFlipHorizontal,
          textFlipVertical, textRotateRight, textSeekbarSize, titleMove, titleRotate, titleSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message gives the resource name, in the form package:id/entry, of the first
    // required view that bind did not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
