/*
 * Binds the fragment_gradient_color layout: a LinearLayout root holding image buttons, image
 * views, two nested LinearLayouts, a RecyclerView, two SeekBars and a TextView. Both inflate
 * overloads lead into bind. bind looks up the eleven required children in order, stops at the
 * first one absent and throws with its resource name, or else returns a binding holding every
 * reference. Callers change the UI through the public fields and place the tree through getRoot.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentGradientColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addColorGradient;

  @NonNull
  public final ImageView btnAddLinearType;

  @NonNull
  public final ImageView btnAddRadiusType;

  @NonNull
  public final ImageButton btnDecrement;

  @NonNull
  public final ImageButton btnIncrement;

  /**
   * Found by ID under the root, so this is a nested LinearLayout separate from rootView, even
   * though both share a type.
   */
  @NonNull
  public final LinearLayout layoutEditGradient;

  @NonNull
  public final LinearLayout layoutToolGradient;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final SeekBar seekbarColorGradient;

  @NonNull
  public final SeekBar seekbarEditGradient;

  @NonNull
  public final TextView statusSize;

  /**
   * Stores the references as given and performs no lookup. Being private, it is called only from
   * bind.
   */
  private FragmentGradientColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addColorGradient, @NonNull ImageView btnAddLinearType,
      @NonNull ImageView btnAddRadiusType, @NonNull ImageButton btnDecrement,
      @NonNull ImageButton btnIncrement, @NonNull LinearLayout layoutEditGradient,
      @NonNull LinearLayout layoutToolGradient, @NonNull RecyclerView rvColor,
      @NonNull SeekBar seekbarColorGradient, @NonNull SeekBar seekbarEditGradient,
      @NonNull TextView statusSize) {
    this.rootView = rootView;
    this.addColorGradient = addColorGradient;
    this.btnAddLinearType = btnAddLinearType;
    this.btnAddRadiusType = btnAddRadiusType;
    this.btnDecrement = btnDecrement;
    this.btnIncrement = btnIncrement;
    this.layoutEditGradient = layoutEditGradient;
    this.layoutToolGradient = layoutToolGradient;
    this.rvColor = rvColor;
    this.seekbarColorGradient = seekbarColorGradient;
    this.seekbarEditGradient = seekbarEditGradient;
    this.statusSize = statusSize;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradientColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is created without a parent's layout
    // parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradientColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachment happens once, through
    // addView, and only when requested. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_gradient_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means an inflated layout missing any required ID fails here rather than
    // later at a field access.
    return bind(root);
  }

  @NonNull
  public static FragmentGradientColorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_color_gradient;
      // Typed lookup: the result is cast to ImageButton on assignment. A different view class at
      // this ID throws ClassCastException instead of returning null.
      ImageButton addColorGradient = ViewBindings.findChildViewById(rootView, id);
      if (addColorGradient == null) {
        break missingId;
      }

      id = R.id.btn_add_linear_type;
      ImageView btnAddLinearType = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLinearType == null) {
        break missingId;
      }

      id = R.id.btn_add_radius_type;
      ImageView btnAddRadiusType = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRadiusType == null) {
        break missingId;
      }

      id = R.id.btn_decrement;
      ImageButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrement == null) {
        break missingId;
      }

      id = R.id.btn_increment;
      ImageButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrement == null) {
        break missingId;
      }

      id = R.id.layout_edit_gradient;
      LinearLayout layoutEditGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditGradient == null) {
        break missingId;
      }

      id = R.id.layout_tool_gradient;
      LinearLayout layoutToolGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolGradient == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.seekbar_color_gradient;
      SeekBar seekbarColorGradient = ViewBindings.findChildViewById(rootView, id);
      if (seekbarColorGradient == null) {
        break missingId;
      }

      id = R.id.seekbar_edit_gradient;
      SeekBar seekbarEditGradient = ViewBindings.findChildViewById(rootView, id);
      if (seekbarEditGradient == null) {
        break missingId;
      }

      id = R.id.status_size;
      TextView statusSize = ViewBindings.findChildViewById(rootView, id);
      if (statusSize == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast fails if the layout's
      // outermost view is not a LinearLayout.
      return new FragmentGradientColorBinding((LinearLayout) rootView, addColorGradient,
          btnAddLinearType, btnAddRadiusType, btnDecrement, btnIncrement, layoutEditGradient,
          layoutToolGradient, rvColor, seekbarColorGradient, seekbarEditGradient, statusSize);
    }
    // id holds the ID of the lookup that broke out. For example, if rv_color is missing, the
    // message ends with that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
