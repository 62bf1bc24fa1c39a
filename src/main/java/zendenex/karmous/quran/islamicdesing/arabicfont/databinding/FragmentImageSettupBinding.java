/*
 * Holds the seventeen views of the fragment_image_settup layout under a LinearLayout root:
 * ImageButtons, LinearLayouts, a FrameLayout, a TabLayout, a RelativeLayout and TextCustumFont
 * views. Callers get an instance from inflate, which inflates and then binds, or from bind on a
 * root they already have. bind resolves every id in a fixed order and throws at the first one that
 * is missing, so every field of a returned binding is non-null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentImageSettupBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDuplicate;

  /**
   * Typed LinearLayout, as is btnFlipVerical, unlike the other btn fields, so calls that exist
   * only on ImageButton cannot be made on it.
   */
  @NonNull
  public final LinearLayout btnFlipHorizantal;

  @NonNull
  public final LinearLayout btnFlipVerical;

  @NonNull
  public final ImageButton btnMoinsSize;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageButton btnOnBackChild;

  @NonNull
  public final ImageButton btnPlusSize;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout containerEditText;

  @NonNull
  public final LinearLayout layoutBasic;

  @NonNull
  public final LinearLayout layoutBasicToolText;

  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final TextCustumFont nameTool;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound as a RelativeLayout found by R.id.toolbar, so only RelativeLayout and View members are
   * available on it.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvSize;

  /**
   * Private and reached only from bind, after every argument has been checked against null.
   */
  private FragmentImageSettupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnDuplicate, @NonNull LinearLayout btnFlipHorizantal,
      @NonNull LinearLayout btnFlipVerical, @NonNull ImageButton btnMoinsSize,
      @NonNull ImageButton btnOnBack, @NonNull ImageButton btnOnBackChild,
      @NonNull ImageButton btnPlusSize, @NonNull LinearLayout container,
      @NonNull FrameLayout containerEditText, @NonNull LinearLayout layoutBasic,
      @NonNull LinearLayout layoutBasicToolText, @NonNull LinearLayout layoutFlip,
      @NonNull TextCustumFont nameTool, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvSize) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDuplicate = btnDuplicate;
    this.btnFlipHorizantal = btnFlipHorizantal;
    this.btnFlipVerical = btnFlipVerical;
    this.btnMoinsSize = btnMoinsSize;
    this.btnOnBack = btnOnBack;
    this.btnOnBackChild = btnOnBackChild;
    this.btnPlusSize = btnPlusSize;
    this.container = container;
    this.containerEditText = containerEditText;
    this.layoutBasic = layoutBasic;
    this.layoutBasicToolText = layoutBasicToolText;
    this.layoutFlip = layoutFlip;
    this.nameTool = nameTool;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSettupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSettupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; any attach happens by
    // hand next.
    View root = inflater.inflate(R.layout.fragment_image_settup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentImageSettupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if btn_onBack exists but btn_onBack_child does not, id holds R.id.btn_onBack_child
    // at the break, because each step sets id before its lookup.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_duplicate;
      ImageButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btn_flip_horizantal;
      LinearLayout btnFlipHorizantal = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipHorizantal == null) {
        break missingId;
      }

      id = R.id.btn_flip_verical;
      LinearLayout btnFlipVerical = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipVerical == null) {
        break missingId;
      }

      id = R.id.btn_moins_size;
      ImageButton btnMoinsSize = ViewBindings.findChildViewById(rootView, id);
      if (btnMoinsSize == null) {
        break missingId;
      }

      // These ids keep their mixed case, so a failure message shows btn_onBack or btn_onBack_child
      // exactly as spelled.
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_onBack_child;
      ImageButton btnOnBackChild = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBackChild == null) {
        break missingId;
      }

      id = R.id.btn_plus_size;
      ImageButton btnPlusSize = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusSize == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_edit_text;
      FrameLayout containerEditText = ViewBindings.findChildViewById(rootView, id);
      if (containerEditText == null) {
        break missingId;
      }

      id = R.id.layout_basic;
      LinearLayout layoutBasic = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasic == null) {
        break missingId;
      }

      id = R.id.layout_basic_tool_text;
      LinearLayout layoutBasicToolText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicToolText == null) {
        break missingId;
      }

      id = R.id.layout_flip;
      LinearLayout layoutFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlip == null) {
        break missingId;
      }

      id = R.id.name_tool;
      TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
      if (nameTool == null) {
        break missingId;
      }

      // The lookup is scoped to this root, so sharing the tab_layout id name with fragment_image
      // causes no clash between the two bindings.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextCustumFont tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all seventeen views
      // were found.
      return new FragmentImageSettupBinding((LinearLayout) rootView, btnDelete, btnDuplicate,
          btnFlipHorizantal, btnFlipVerical, btnMoinsSize, btnOnBack, btnOnBackChild, btnPlusSize,
          container, containerEditText, layoutBasic, layoutBasicToolText, layoutFlip, nameTool,
          tabLayout, toolbar, tvSize);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // zendenex.karmous.quran.islamicdesing.arabicfont:id/tv_size".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
