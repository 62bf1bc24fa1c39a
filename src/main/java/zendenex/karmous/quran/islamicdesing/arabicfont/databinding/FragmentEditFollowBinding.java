/*
 * Binds the fragment_edit_follow layout's root LinearLayout and six child views to final fields.
 * One of them is the TabLayout from the Material library. The inflate overloads produce the view
 * hierarchy and bind resolves each child by id, building the binding only when all six exist. A
 * missing child stops bind with an exception naming that id instead of a half-filled object.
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

public final class FragmentEditFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final TextCustumFont nameTool;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup without a type
   * check.
   */
  @NonNull
  public final View view;

  private FragmentEditFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull FrameLayout containerFragment,
      @NonNull TextCustumFont nameTool, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.containerFragment = containerFragment;
    this.nameTool = nameTool;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the view comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does that, keeping the layout's own root as
    // the value given to bind.
    View root = inflater.inflate(R.layout.fragment_edit_follow, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers must pass a parent when
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFollowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break skips straight to the throw, with id holding the id of the lookup that failed.
    // With several views missing, the earliest in this sequence is the one reported.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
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

      id = R.id.view;
      // Unlike the other lookups, this one cannot fail on type, since the target is View.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A root of another type throws
      // ClassCastException.
      return new FragmentEditFollowBinding((LinearLayout) rootView, btnOnBack, containerFragment,
          nameTool, tabLayout, toolbar, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
