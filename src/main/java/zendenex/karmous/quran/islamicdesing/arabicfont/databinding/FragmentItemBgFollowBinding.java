/*
 * Binds the fragment_item_bg_follow layout, a ScrollView root holding sixteen required children of
 * mixed widget types: buttons, a checkbox, containers, a list, three seek bars and text views.
 * inflate builds the tree from the layout resource and passes it to bind. Bind looks up each child
 * in declaration order and only then calls the private constructor, so a half-filled instance
 * cannot be created. The root is exposed through getRoot, typed as ScrollView so callers need no
 * cast.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentItemBgFollowBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton addColorSolid;

  @NonNull
  public final CheckBox checkboxBg;

  @NonNull
  public final LinearLayout layoutBg;

  @NonNull
  public final LinearLayout lyBg;

  @NonNull
  public final LinearLayout lyColor;

  @NonNull
  public final LinearLayout lyRadius;

  @NonNull
  public final ImageButton pickerColorSolid;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final SeekBar seekbarH;

  @NonNull
  public final SeekBar seekbarRadius;

  @NonNull
  public final SeekBar seekbarW;

  /**
   * Declared as a plain TextView while statusR and statusW are TextCustumFont. The view in the
   * layout must be at least a TextView for the typed lookup in bind to succeed.
   */
  @NonNull
  public final TextView statusH;

  @NonNull
  public final TextCustumFont statusR;

  @NonNull
  public final TextCustumFont statusW;

  @NonNull
  public final TextCustumFont tvRound;

  @NonNull
  public final TextCustumFont tvWidth;

  /**
   * Private so the only way to obtain an instance is through bind, which passes only located,
   * non-null views.
   */
  private FragmentItemBgFollowBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton addColorSolid, @NonNull CheckBox checkboxBg,
      @NonNull LinearLayout layoutBg, @NonNull LinearLayout lyBg, @NonNull LinearLayout lyColor,
      @NonNull LinearLayout lyRadius, @NonNull ImageButton pickerColorSolid,
      @NonNull RecyclerView rvColor, @NonNull SeekBar seekbarH, @NonNull SeekBar seekbarRadius,
      @NonNull SeekBar seekbarW, @NonNull TextView statusH, @NonNull TextCustumFont statusR,
      @NonNull TextCustumFont statusW, @NonNull TextCustumFont tvRound,
      @NonNull TextCustumFont tvWidth) {
    this.rootView = rootView;
    this.addColorSolid = addColorSolid;
    this.checkboxBg = checkboxBg;
    this.layoutBg = layoutBg;
    this.lyBg = lyBg;
    this.lyColor = lyColor;
    this.lyRadius = lyRadius;
    this.pickerColorSolid = pickerColorSolid;
    this.rvColor = rvColor;
    this.seekbarH = seekbarH;
    this.seekbarRadius = seekbarRadius;
    this.seekbarW = seekbarW;
    this.statusH = statusH;
    this.statusR = statusR;
    this.statusW = statusW;
    this.tvRound = tvRound;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBgFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root keeps only the attributes from its own layout file and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBgFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the returned view is the ScrollView itself.
    // Attaching is handled by the explicit addView that follows, before bind runs.
    View root = inflater.inflate(R.layout.fragment_item_bg_follow, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. Adding happens before binding, so if a child is missing, bind
      // throws after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBgFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so at any break id names exactly the
      // view that was not found.
      id = R.id.add_color_solid;
      ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (addColorSolid == null) {
        break missingId;
      }

      id = R.id.checkbox_bg;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException instead of breaking out
      // of the block.
      CheckBox checkboxBg = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBg == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      LinearLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.ly_bg;
      LinearLayout lyBg = ViewBindings.findChildViewById(rootView, id);
      if (lyBg == null) {
        break missingId;
      }

      id = R.id.ly_color;
      LinearLayout lyColor = ViewBindings.findChildViewById(rootView, id);
      if (lyColor == null) {
        break missingId;
      }

      id = R.id.ly_radius;
      LinearLayout lyRadius = ViewBindings.findChildViewById(rootView, id);
      if (lyRadius == null) {
        break missingId;
      }

      id = R.id.picker_color_solid;
      ImageButton pickerColorSolid = ViewBindings.findChildViewById(rootView, id);
      if (pickerColorSolid == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      // The three SeekBar lookups run in the order h, radius, w, which decides the reported id
      // when more than one is missing. For example, with seekbar_radius and seekbar_w both absent,
      // the message names seekbar_radius.
      id = R.id.seekbar_h;
      SeekBar seekbarH = ViewBindings.findChildViewById(rootView, id);
      if (seekbarH == null) {
        break missingId;
      }

      id = R.id.seekbar_radius;
      SeekBar seekbarRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = R.id.seekbar_w;
      SeekBar seekbarW = ViewBindings.findChildViewById(rootView, id);
      if (seekbarW == null) {
        break missingId;
      }

      id = R.id.status_h;
      TextView statusH = ViewBindings.findChildViewById(rootView, id);
      if (statusH == null) {
        break missingId;
      }

      id = R.id.status_r;
      TextCustumFont statusR = ViewBindings.findChildViewById(rootView, id);
      if (statusR == null) {
        break missingId;
      }

      id = R.id.status_w;
      TextCustumFont statusW = ViewBindings.findChildViewById(rootView, id);
      if (statusW == null) {
        break missingId;
      }

      id = R.id.tv_round;
      TextCustumFont tvRound = ViewBindings.findChildViewById(rootView, id);
      if (tvRound == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextCustumFont tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // All sixteen lookups passed. Arguments must stay in the constructor's parameter order,
      // since several share a type and a swap would still compile.
      return new FragmentItemBgFollowBinding((ScrollView) rootView, addColorSolid, checkboxBg,
          layoutBg, lyBg, lyColor, lyRadius, pickerColorSolid, rvColor, seekbarH, seekbarRadius,
          seekbarW, statusH, statusR, statusW, tvRound, tvWidth);
    }
    // getResourceName yields the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
