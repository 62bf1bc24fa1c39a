/*
 * Gives typed access to two image buttons, a FrameLayout, a TabLayout and an optional LinearLayout
 * of the fragment_add_image layout. Both inflate overloads hand the new root to bind, which
 * requires four children, tolerates the absence of layout, and otherwise throws a
 * NullPointerException naming the first required child it could not find.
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

public final class FragmentAddImageBinding implements ViewBinding {
  /**
   * Kept as a plain View, and bind does no cast, so any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnUploadImg;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton doneBtn;

  /**
   * The one optional child: null when the inflated tree has no view with R.id.layout, so callers
   * must check it before use.
   */
  @Nullable
  public final LinearLayout layout;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentAddImageBinding(@NonNull View rootView, @NonNull ImageButton btnUploadImg,
      @NonNull FrameLayout container, @NonNull ImageButton doneBtn, @Nullable LinearLayout layout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnUploadImg = btnUploadImg;
    this.container = container;
    this.doneBtn = doneBtn;
    this.layout = layout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root rather than the parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_upload_img;
      ImageButton btnUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadImg == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      ImageButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // Looked up without assigning id and with no break, so its absence neither stops binding nor
      // changes which name a later failure reports.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentAddImageBinding(rootView, btnUploadImg, container, doneBtn, layout,
          tabLayout);
    }
    // id holds the last lookup tried: if container is missing, the break leaves id at
    // R.id.container and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
