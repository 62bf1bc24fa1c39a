/*
 * Binds the layout_dialog_show layout (an FButton and an ImageView under a RelativeLayout root)
 * into typed fields. The inflate overloads inflate the layout without attaching it, optionally add
 * it to a parent, and then call bind. bind finds both children by id and throws, naming the first
 * one missing.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public final class LayoutDialogShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnShowFeauture;

  @NonNull
  public final ImageView imgFeature;

  private LayoutDialogShowBinding(@NonNull RelativeLayout rootView,
      @NonNull FButton btnShowFeauture, @NonNull ImageView imgFeature) {
    this.rootView = rootView;
    this.btnShowFeauture = btnShowFeauture;
    this.imgFeature = imgFeature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout parameters
    // while keeping the root as the returned view.
    View root = inflater.inflate(R.layout.layout_dialog_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup breaks out of this block, skipping the return and falling through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_show_feauture;
      FButton btnShowFeauture = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFeauture == null) {
        break missingId;
      }

      id = R.id.img_feature;
      ImageView imgFeature = ViewBindings.findChildViewById(rootView, id);
      if (imgFeature == null) {
        break missingId;
      }

      return new LayoutDialogShowBinding((RelativeLayout) rootView, btnShowFeauture, imgFeature);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
