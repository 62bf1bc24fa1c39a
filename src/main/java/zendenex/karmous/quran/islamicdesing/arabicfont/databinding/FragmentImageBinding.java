/*
 * Binds the fragment_image layout: a LinearLayout root, a FrameLayout container_fragment and a
 * TabLayout, which must exist, and btn_cancel and selection_text, which may be absent. bind looks
 * up all four views. Only the two required ones can end it with an exception, so callers must
 * null-check btnCancel and selectionText before use.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the bound layout has no btn_cancel view.
   */
  @Nullable
  public final LinearLayout btnCancel;

  @NonNull
  public final FrameLayout containerFragment;

  /**
   * Null when the bound layout has no selection_text view.
   */
  @Nullable
  public final ImageButton selectionText;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentImageBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout btnCancel,
      @NonNull FrameLayout containerFragment, @Nullable ImageButton selectionText,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.containerFragment = containerFragment;
    this.selectionText = selectionText;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since it is added to by hand after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    // btnCancel and selectionText are optional and may be null.
    int id;
    missingId: {
      // This optional lookup does not assign id, so a missing btn_cancel leaves id untouched and
      // can never reach the throw below.
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      // id still holds R.id.container_fragment here; only the next required lookup changes it.
      ImageButton selectionText = ViewBindings.findChildViewById(rootView, R.id.selection_text);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentImageBinding((LinearLayout) rootView, btnCancel, containerFragment,
          selectionText, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
