/*
 * Binds the fragment_curve_text layout, whose root is a LinearLayout, to ten typed view fields.
 * The inflate overloads create the layout and pass its root to bind. bind checks the ids in field
 * order, from btn_decrement to tv_type_curve, and throws on the first one that is absent, so every
 * field of a returned instance is set. The class uses SwitchMaterial from the Material Components
 * library, so that library must be on the classpath.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentCurveTextBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDecrement;

  @NonNull
  public final ImageButton btnIncrement;

  @NonNull
  public final TextView curveText;

  @NonNull
  public final LinearLayout layoutTool;

  @NonNull
  public final RecyclerView rvCurveText;

  @NonNull
  public final SeekBar seekbarCurve;

  @NonNull
  public final SeekBar seekbarW;

  @NonNull
  public final TextView statusSeekbarCurve;

  /**
   * The lookup assigns the result to SwitchMaterial, so the layout element with this id must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchCurve;

  @NonNull
  public final TextView tvTypeCurve;

  /**
   * Reached only from bind, after each view has passed its null check.
   */
  private FragmentCurveTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDecrement, @NonNull ImageButton btnIncrement,
      @NonNull TextView curveText, @NonNull LinearLayout layoutTool,
      @NonNull RecyclerView rvCurveText, @NonNull SeekBar seekbarCurve, @NonNull SeekBar seekbarW,
      @NonNull TextView statusSeekbarCurve, @NonNull SwitchMaterial switchCurve,
      @NonNull TextView tvTypeCurve) {
    this.rootView = rootView;
    this.btnDecrement = btnDecrement;
    this.btnIncrement = btnIncrement;
    this.curveText = curveText;
    this.layoutTool = layoutTool;
    this.rvCurveText = rvCurveText;
    this.seekbarCurve = seekbarCurve;
    this.seekbarW = seekbarW;
    this.statusSeekbarCurve = statusSeekbarCurve;
    this.switchCurve = switchCurve;
    this.tvTypeCurve = tvTypeCurve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the layout's root. When a parent is given,
    // the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_curve_text, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurveTextBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out to the throw below, and a complete set returns from inside the
    // block.
    missingId: {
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

      id = R.id.curveText;
      TextView curveText = ViewBindings.findChildViewById(rootView, id);
      if (curveText == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      LinearLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.rv_curve_text;
      RecyclerView rvCurveText = ViewBindings.findChildViewById(rootView, id);
      if (rvCurveText == null) {
        break missingId;
      }

      id = R.id.seekbar_curve;
      SeekBar seekbarCurve = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCurve == null) {
        break missingId;
      }

      // Example: if seekbar_w is missing but all earlier ids exist, id is left at R.id.seekbar_w
      // and the exception names that resource.
      id = R.id.seekbar_w;
      SeekBar seekbarW = ViewBindings.findChildViewById(rootView, id);
      if (seekbarW == null) {
        break missingId;
      }

      id = R.id.status_seekbar_curve;
      TextView statusSeekbarCurve = ViewBindings.findChildViewById(rootView, id);
      if (statusSeekbarCurve == null) {
        break missingId;
      }

      id = R.id.switch_curve;
      SwitchMaterial switchCurve = ViewBindings.findChildViewById(rootView, id);
      if (switchCurve == null) {
        break missingId;
      }

      id = R.id.tv_type_curve;
      TextView tvTypeCurve = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCurve == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCurveTextBinding((LinearLayout) rootView, btnDecrement, btnIncrement,
          curveText, layoutTool, rvCurveText, seekbarCurve, seekbarW, statusSeekbarCurve,
          switchCurve, tvTypeCurve);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
