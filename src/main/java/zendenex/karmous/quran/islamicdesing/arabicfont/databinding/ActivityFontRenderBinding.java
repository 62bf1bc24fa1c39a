/*
 * Holds direct references to the views of the font-render screen so callers can use fields instead
 * of repeated id lookups. Both inflate overloads build the view tree and then hand it to bind.
 * bind looks up each required child by id and either returns a binding with every field set or
 * throws, naming the first id it could not find. rootStudio is not looked up: it is the root view
 * itself, cast to LinearLayout, so it and getRoot return the same object.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityFontRenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final LinearLayout btnUploadFont;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final TextCustumFont nameTool;

  @NonNull
  public final LinearLayout rootStudio;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvOverlay;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityFontRenderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnOnBack,
      @NonNull LinearLayout btnUploadFont, @NonNull FrameLayout container,
      @NonNull ImageView ivDisable, @NonNull TextCustumFont nameTool,
      @NonNull LinearLayout rootStudio, @NonNull RelativeLayout toolbar,
      @NonNull TextCustumFont tvOverlay) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnUploadFont = btnUploadFont;
    this.container = container;
    this.ivDisable = ivDisable;
    this.nameTool = nameTool;
    this.rootStudio = rootStudio;
    this.toolbar = toolbar;
    this.tvOverlay = tvOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontRenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below lets the inflater still use parent to build
    // layout params while this method decides on attachment. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_font_render, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontRenderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btn_onBack;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment; a view with this id but a different class throws ClassCastException rather
      // than breaking out.
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_upload_font;
      LinearLayout btnUploadFont = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadFont == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.name_tool;
      TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
      if (nameTool == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rootStudio = (LinearLayout) rootView;

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_overlay;
      TextCustumFont tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      return new ActivityFontRenderBinding((LinearLayout) rootView, btnOnBack, btnUploadFont,
          container, ivDisable, nameTool, rootStudio, toolbar, tvOverlay);
    }
    // Lookups run in a fixed order, so only the first absent view is reported. For example, if
    // both btn_upload_font and toolbar are absent, id still holds btn_upload_font, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
