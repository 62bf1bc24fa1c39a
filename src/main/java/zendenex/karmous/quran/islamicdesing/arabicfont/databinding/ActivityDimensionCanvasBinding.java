/*
 * Binds the views of the activity_dimension_canvas layout, which lets the user pick a canvas size
 * from an aspect list or a custom-size panel and then start the editor. The inflate methods create
 * the layout and pass its root to bind. bind resolves the views by id and either builds the holder
 * or throws a NullPointerException naming the first missing required view. Three lookups,
 * tabLayout, title and viewPager, are optional and may leave their fields null. The custom-size
 * include is wrapped in its own nested binding before the remaining views are resolved.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityDimensionCanvasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final LinearLayout btnStartEditor;

  @NonNull
  public final ImageButton doneCustumSize;

  /**
   * Nested binding for the custom-size include; its child views are reached through this object.
   */
  @NonNull
  public final LayoutCustumSzieBinding layoutCustomSize;

  @NonNull
  public final RecyclerView rvAspect;

  /**
   * Nullable because bind stores the lookup result unchecked; test it before use, as with title
   * and viewPager.
   */
  @Nullable
  public final TabLayout tabLayout;

  @Nullable
  public final TextView title;

  @NonNull
  public final TextCustumFont tvSelectSize;

  @NonNull
  public final TextCustumFont tvStart;

  @Nullable
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar viewProgress;

  private ActivityDimensionCanvasBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull LinearLayout btnStartEditor,
      @NonNull ImageButton doneCustumSize, @NonNull LayoutCustumSzieBinding layoutCustomSize,
      @NonNull RecyclerView rvAspect, @Nullable TabLayout tabLayout, @Nullable TextView title,
      @NonNull TextCustumFont tvSelectSize, @NonNull TextCustumFont tvStart,
      @Nullable ViewPager2 viewPager, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnStartEditor = btnStartEditor;
    this.doneCustumSize = doneCustumSize;
    this.layoutCustomSize = layoutCustomSize;
    this.rvAspect = rvAspect;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvSelectSize = tvSelectSize;
    this.tvStart = tvStart;
    this.viewPager = viewPager;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is cast to LinearLayout in bind, so a layout whose root is another type fails there
    // with ClassCastException rather than here.
    return rootView;
  }

  @NonNull
  public static ActivityDimensionCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDimensionCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so that root is the layout's own root; passing true would return parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_dimension_canvas, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDimensionCanvasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_start_editor;
      LinearLayout btnStartEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnStartEditor == null) {
        break missingId;
      }

      id = R.id.done_custum_size;
      ImageButton doneCustumSize = ViewBindings.findChildViewById(rootView, id);
      if (doneCustumSize == null) {
        break missingId;
      }

      id = R.id.layout_custom_size;
      // Found as a plain View and passed to LayoutCustumSzieBinding.bind, which resolves the
      // include's own children before rv_aspect is checked.
      View layoutCustomSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomSize == null) {
        break missingId;
      }
      LayoutCustumSzieBinding binding_layoutCustomSize = LayoutCustumSzieBinding.bind(layoutCustomSize);

      id = R.id.rv_aspect;
      RecyclerView rvAspect = ViewBindings.findChildViewById(rootView, id);
      if (rvAspect == null) {
        break missingId;
      }

      // id is overwritten without a check, but the next required lookup resets it before any
      // break. So the error message can never name tab_layout, title or view_pager.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_select_size;
      TextCustumFont tvSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSize == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextCustumFont tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Optional like tabLayout, so a root without a pager still binds and leaves viewPager null.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when all eight required lookups succeed; the three optional fields carry
      // whatever their lookups returned, including null.
      return new ActivityDimensionCanvasBinding((LinearLayout) rootView, btnOnBack, btnStartEditor,
          doneCustumSize, binding_layoutCustomSize, rvAspect, tabLayout, title, tvSelectSize, tvStart,
          viewPager, viewProgress);
    }
    // id names the required lookup that failed, for example ending in id/view_progress when the
    // progress bar is missing, and the message reports it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
