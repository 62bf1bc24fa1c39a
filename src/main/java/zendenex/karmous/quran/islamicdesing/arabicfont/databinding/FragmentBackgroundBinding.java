/*
 * Connects the views of the fragment_background layout to typed fields. inflate builds the view
 * tree from R.layout.fragment_background and passes its root to bind. bind searches the tree for
 * each child by id and returns a binding that holds them. If a required child is absent, bind
 * throws instead and names the first id it could not find. Callers reach the tree's root through
 * getRoot.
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

/**
 * Every field is final and is set once by the private constructor. A binding can only be created
 * through bind, so it always reflects the single tree that was passed to bind.
 */
public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final TextCustumFont btnToEffectBg;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final TextCustumFont nameTool;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * This is the only field that may be null. bind stores whatever the R.id.view lookup returns
   * without checking it, so callers must test this field before using it.
   */
  @Nullable
  public final View view;

  private FragmentBackgroundBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnOnBack,
      @NonNull TextCustumFont btnToEffectBg, @NonNull FrameLayout containerFragment,
      @NonNull TextCustumFont nameTool, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout toolbar, @Nullable View view) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnToEffectBg = btnToEffectBg;
    this.containerFragment = containerFragment;
    this.nameTool = nameTool;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can derive layout params from
    // it while the add happens in the step below. When attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block, and id still holds the id just tried. The
    // code after the block turns that id into the error message. For example, a null result for
    // R.id.btn_to_effect_bg stops the search there, so later ids are never checked.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_to_effect_bg;
      TextCustumFont btnToEffectBg = ViewBindings.findChildViewById(rootView, id);
      if (btnToEffectBg == null) {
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
      View view = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentBackgroundBinding((LinearLayout) rootView, btnOnBack, btnToEffectBg,
          containerFragment, nameTool, tabLayout, toolbar, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the form package:id/entry, of the first
    // required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
