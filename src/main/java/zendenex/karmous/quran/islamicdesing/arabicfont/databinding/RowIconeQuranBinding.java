/*
 * Provides typed access to the row_icone_quran layout: a RelativeLayout root containing an
 * ImageView with the id iv_disable and a TextView with the id text. inflate builds the tree and
 * delegates to bind. bind requires both ids to resolve before it constructs the holder, so any
 * returned instance has both views set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowIconeQuranBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final TextView text;

  private RowIconeQuranBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDisable,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.ivDisable = ivDisable;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIconeQuranBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIconeQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only shapes the layout params here; addView below attaches, if asked
    // to.
    View root = inflater.inflate(R.layout.row_icone_quran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIconeQuranBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // iv_disable is checked first. If both ids are missing, only iv_disable is reported, because
    // the block exits before text is looked up.
    missingId: {
      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RowIconeQuranBinding((RelativeLayout) rootView, ivDisable, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as NullPointerException whose message ends in the resource name of the
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
