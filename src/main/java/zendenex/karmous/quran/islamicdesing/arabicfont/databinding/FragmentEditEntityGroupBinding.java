/*
 * Gives typed, non-null access to the root LinearLayout and eight child views of the
 * fragment_edit_entity_group layout: five ImageButtons, a CheckBox and a nested LinearLayout.
 * Inflation goes through inflate, which calls bind. bind finds every child by id and constructs
 * the binding only when all are present; otherwise it throws with the resource name of the first
 * missing id. Callers hold the returned object for the lifetime of the inflated views and read its
 * public fields directly.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditEntityGroupBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind's cast requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDone;

  @NonNull
  public final ImageButton btnDuplicate;

  @NonNull
  public final CheckBox checkboxGroup;

  @NonNull
  public final LinearLayout layoutGroupUngroup;

  @NonNull
  public final ImageButton textBtnFormatAlignCenter;

  @NonNull
  public final ImageButton textBtnFormatAlignLeft;

  @NonNull
  public final ImageButton textBtnFormatAlignRight;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored field is non-null.
   */
  private FragmentEditEntityGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnDone,
      @NonNull ImageButton btnDuplicate, @NonNull CheckBox checkboxGroup,
      @NonNull LinearLayout layoutGroupUngroup,
      @NonNull ImageButton textBtnFormatAlignCenter,
      @NonNull ImageButton textBtnFormatAlignLeft,
      @NonNull ImageButton textBtnFormatAlignRight) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnDuplicate = btnDuplicate;
    this.checkboxGroup = checkboxGroup;
    this.layoutGroupUngroup = layoutGroupUngroup;
    this.textBtnFormatAlignCenter = textBtnFormatAlignCenter;
    this.textBtnFormatAlignLeft = textBtnFormatAlignLeft;
    this.textBtnFormatAlignRight = textBtnFormatAlignRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEntityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout attributes on the XML root then have
    // nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEntityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the view is added below, so
    // the returned binding still wraps the layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_entity_group, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEntityGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order here decides which id is reported. If both btn_done and checkbox_group are absent,
    // id still holds btn_done when the break fires.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_duplicate;
      ImageButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.checkbox_group;
      CheckBox checkboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroup == null) {
        break missingId;
      }

      id = R.id.layout_group_ungroup;
      LinearLayout layoutGroupUngroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupUngroup == null) {
        break missingId;
      }

      id = R.id.text_btn_format_align_center;
      ImageButton textBtnFormatAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (textBtnFormatAlignCenter == null) {
        break missingId;
      }

      id = R.id.text_btn_format_align_left;
      ImageButton textBtnFormatAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (textBtnFormatAlignLeft == null) {
        break missingId;
      }

      id = R.id.text_btn_format_align_right;
      ImageButton textBtnFormatAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (textBtnFormatAlignRight == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root's type is checked here
      // last, so a non-LinearLayout root throws ClassCastException.
      return new FragmentEditEntityGroupBinding((LinearLayout) rootView, btnDelete, btnDone,
          btnDuplicate, checkboxGroup, layoutGroupUngroup, textBtnFormatAlignCenter,
          textBtnFormatAlignLeft, textBtnFormatAlignRight);
    }
    // The message carries the full package:id/entry name. A missing btn_delete, the first lookup,
    // would end in ":id/btn_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
