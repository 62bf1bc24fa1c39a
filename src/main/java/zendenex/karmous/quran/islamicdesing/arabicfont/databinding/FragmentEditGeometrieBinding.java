/*
 * Gives typed, non-null access to the root LinearLayout and seventeen child views of the
 * fragment_edit_geometrie layout. Some are declared as layouts rather than buttons, and two are
 * TextCustumFont views. Both inflate overloads inflate that layout and pass the root to bind. bind
 * resolves the seventeen children one by one in the order shown and constructs the binding through
 * the private constructor only when all are present. If any is absent, bind throws an exception
 * carrying that id's resource name instead. The fields are final, so a binding always reflects the
 * views found at bind time.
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

public final class FragmentEditGeometrieBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root, so the layout must have a LinearLayout at
   * its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDuplicate;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or subclass. Another
   * type makes bind throw ClassCastException rather than report it missing.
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

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvSize;

  /**
   * Private and reached only from bind, so every one of the eighteen arguments has already passed
   * its null check.
   */
  private FragmentEditGeometrieBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnDuplicate,
      @NonNull LinearLayout btnFlipHorizantal, @NonNull LinearLayout btnFlipVerical,
      @NonNull ImageButton btnMoinsSize, @NonNull ImageButton btnOnBack,
      @NonNull ImageButton btnOnBackChild, @NonNull ImageButton btnPlusSize,
      @NonNull LinearLayout container, @NonNull FrameLayout containerEditText,
      @NonNull LinearLayout layoutBasic, @NonNull LinearLayout layoutBasicToolText,
      @NonNull LinearLayout layoutFlip, @NonNull TextCustumFont nameTool,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar,
      @NonNull TextCustumFont tvSize) {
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
  public static FragmentEditGeometrieBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent. The root is returned detached, and its XML layout attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditGeometrieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent for layout params but never attaches here. Attaching through the inflater
    // would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_geometrie, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditGeometrieBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seventeen lookups share this block. The first null result breaks to the throw, and any later
    // lookup is skipped. If both btn_delete and tv_size were absent, only btn_delete would be
    // reported, since it is looked up first.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches below rootView only. An id placed on the root itself would not
      // be found and would be reported missing.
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

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      // Distinct from btn_onBack above. Both ids must be present, so a layout holding only one of
      // them makes bind throw.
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

      // Reached only after all seventeen lookups succeed. The root's type is checked here last, so
      // a non-LinearLayout root throws ClassCastException, not the missing-view error.
      return new FragmentEditGeometrieBinding((LinearLayout) rootView, btnDelete, btnDuplicate,
          btnFlipHorizantal, btnFlipVerical, btnMoinsSize, btnOnBack, btnOnBackChild, btnPlusSize,
          container, containerEditText, layoutBasic, layoutBasicToolText, layoutFlip, nameTool,
          tabLayout, toolbar, tvSize);
    }
    // getResourceName returns the package:id/entry form, so a missing tv_size yields a message
    // ending in ":id/tv_size".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the prefix "Missing required view with ID: " followed by
    // that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
