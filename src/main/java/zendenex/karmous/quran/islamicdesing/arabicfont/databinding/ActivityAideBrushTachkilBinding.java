/*
 * Gives typed access to the views of layout activity_aide_brush_tachkil, whose root is a
 * ScrollView. inflate builds the tree, attaches it to the parent only if asked, and passes it to
 * bind. bind looks up nine required children in a fixed order: the back button, three ImageViews,
 * the title, the toolbar and three TextCustumFont labels. The first id not found ends the search
 * and is reported by resource name in a NullPointerException, so at most one missing view is named
 * per failure.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityAideBrushTachkilBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageView ivPartText;

  @NonNull
  public final ImageView ivTachkil;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final TextCustumFont title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvPartText;

  @NonNull
  public final TextCustumFont tvTachkil;

  @NonNull
  public final TextCustumFont tvZoom;

  private ActivityAideBrushTachkilBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnOnBack, @NonNull ImageView ivPartText, @NonNull ImageView ivTachkil,
      @NonNull ImageView ivZoom, @NonNull TextCustumFont title, @NonNull RelativeLayout toolbar,
      @NonNull TextCustumFont tvPartText, @NonNull TextCustumFont tvTachkil,
      @NonNull TextCustumFont tvZoom) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.ivPartText = ivPartText;
    this.ivTachkil = ivTachkil;
    this.ivZoom = ivZoom;
    this.title = title;
    this.toolbar = toolbar;
    this.tvPartText = tvPartText;
    this.tvTachkil = tvTachkil;
    this.tvZoom = tvZoom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAideBrushTachkilBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root has no parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAideBrushTachkilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own ScrollView root;
    // attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.activity_aide_brush_tachkil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAideBrushTachkilBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_onBack, iv_part_text, iv_tachkil, iv_zoom, title, toolbar,
    // tv_part_text, tv_tachkil, tv_zoom, and id always holds the id being searched when a break
    // leaves the block.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.iv_part_text;
      ImageView ivPartText = ViewBindings.findChildViewById(rootView, id);
      if (ivPartText == null) {
        break missingId;
      }

      id = R.id.iv_tachkil;
      ImageView ivTachkil = ViewBindings.findChildViewById(rootView, id);
      if (ivTachkil == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.title;
      // The title and the three tv_ labels are looked up as TextCustumFont, so the layout must
      // declare them with that widget class for the assignment to succeed.
      TextCustumFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_part_text;
      TextCustumFont tvPartText = ViewBindings.findChildViewById(rootView, id);
      if (tvPartText == null) {
        break missingId;
      }

      id = R.id.tv_tachkil;
      TextCustumFont tvTachkil = ViewBindings.findChildViewById(rootView, id);
      if (tvTachkil == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextCustumFont tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the root must be a ScrollView or the cast
      // throws ClassCastException.
      return new ActivityAideBrushTachkilBinding((ScrollView) rootView, btnOnBack, ivPartText,
          ivTachkil, ivZoom, title, toolbar, tvPartText, tvTachkil, tvZoom);
    }
    // Builds the message from the full resource name of the first missing id, for example ending
    // in id/tv_zoom when only that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
