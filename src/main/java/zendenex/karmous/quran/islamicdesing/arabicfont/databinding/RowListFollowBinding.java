/*
 * Binds the row_list_follow layout, whose root is a RelativeLayout, to fields for its four named
 * children: three TextCustumFont views and one ImageView. Both inflate overloads end in bind,
 * which looks each child up under the root and throws a NullPointerException naming the first ID
 * it cannot find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowListFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextCustumFont btnEditFollow;

  @NonNull
  public final ImageView btnRemoveFollow;

  @NonNull
  public final TextCustumFont icon;

  @NonNull
  public final TextCustumFont nameFollow;

  /**
   * Only bind calls this, after checking that none of the four views is null.
   */
  private RowListFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextCustumFont btnEditFollow, @NonNull ImageView btnRemoveFollow,
      @NonNull TextCustumFont icon, @NonNull TextCustumFont nameFollow) {
    this.rootView = rootView;
    this.btnEditFollow = btnEditFollow;
    this.btnRemoveFollow = btnRemoveFollow;
    this.icon = icon;
    this.nameFollow = nameFollow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; the false flag defers attaching so bind runs on the
    // same view either way.
    View root = inflater.inflate(R.layout.row_list_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListFollowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order below and stop at the first miss; if btn_edit_follow is absent, id
    // stays R.id.btn_edit_follow and nothing further is looked up.
    missingId: {
      id = R.id.btn_edit_follow;
      TextCustumFont btnEditFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFollow == null) {
        break missingId;
      }

      id = R.id.btn_remove_follow;
      ImageView btnRemoveFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      TextCustumFont icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_follow;
      TextCustumFont nameFollow = ViewBindings.findChildViewById(rootView, id);
      if (nameFollow == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a RelativeLayout.
      return new RowListFollowBinding((RelativeLayout) rootView, btnEditFollow, btnRemoveFollow,
          icon, nameFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
