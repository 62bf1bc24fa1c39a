/*
 * Gives typed access to the five required children of layout activity_asaloun, whose root is a
 * RelativeLayout: an install button, a back button, a logo image, a slogan label and a VideoView.
 * inflate builds the tree, attaches it to the parent only on request, and passes it to bind. bind
 * looks the children up in a fixed order and throws a NullPointerException naming the first id it
 * does not find.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityAsalounBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnInstall;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageView ivAsalounLogo;

  @NonNull
  public final TextCustumFont tvSlogan;

  @NonNull
  public final VideoView videoView;

  private ActivityAsalounBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnInstall, @NonNull ImageButton btnOnBack,
      @NonNull ImageView ivAsalounLogo, @NonNull TextCustumFont tvSlogan,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.btnOnBack = btnOnBack;
    this.ivAsalounLogo = ivAsalounLogo;
    this.tvSlogan = tvSlogan;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAsalounBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the tree stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAsalounBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the explicit addView below is the only place the
    // tree joins the parent.
    View root = inflater.inflate(R.layout.activity_asaloun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsalounBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null and breaks out, id still holds
    // that view's id for the error below.
    missingId: {
      id = R.id.btnInstall;
      AppCompatButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.ivAsalounLogo;
      ImageView ivAsalounLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAsalounLogo == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextCustumFont tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The VideoView is only located here; nothing in this binding sets a video source or starts
      // playback.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout; a layout with a different root type would throw
      // ClassCastException here rather than the missing-view error.
      return new ActivityAsalounBinding((RelativeLayout) rootView, btnInstall, btnOnBack,
          ivAsalounLogo, tvSlogan, videoView);
    }
    // getResourceName turns the stored id into its full package:id/entry name, so the exception
    // names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
