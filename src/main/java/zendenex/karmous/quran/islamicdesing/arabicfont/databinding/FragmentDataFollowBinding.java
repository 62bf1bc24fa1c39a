/*
 * Binds the fragment_data_follow layout: a LinearLayout root holding an ImageButton, a
 * TextCustumFont, a RecyclerView, a RelativeLayout and a plain View. inflate builds the layout,
 * and bind resolves the five ids in order, throwing NullPointerException for the first one that is
 * missing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentDataFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final TextCustumFont nameTool;

  @NonNull
  public final RecyclerView rvFollow;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind calls it only after all five lookups have succeeded.
   */
  private FragmentDataFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull TextCustumFont nameTool,
      @NonNull RecyclerView rvFollow, @NonNull RelativeLayout toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.nameTool = nameTool;
    this.rvFollow = rvFollow;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is left to the explicit addView call, so
    // the returned binding wraps this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_data_follow, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataFollowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup breaks out of the block, the throw
    // reports the id that was not found.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.name_tool;
      TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
      if (nameTool == null) {
        break missingId;
      }

      id = R.id.rv_follow;
      RecyclerView rvFollow = ViewBindings.findChildViewById(rootView, id);
      if (rvFollow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDataFollowBinding((LinearLayout) rootView, btnOnBack, nameTool, rvFollow,
          toolbar, view);
    }
    // Builds the message from the resource name of the id left in id at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
