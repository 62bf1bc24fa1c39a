/*
 * Wraps the views of the fragment_font_upload layout in one object. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by ID and either returns a binding with
 * typed references or throws, naming the first ID it could not find. The root must be a
 * RelativeLayout, and callers reach the tree through getRoot and the four public fields.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentFontUploadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnUploadFont;

  @NonNull
  public final View ivDisable;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextCustumFont textUploadFont;

  private FragmentFontUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnUploadFont, @NonNull View ivDisable,
      @NonNull RecyclerView rv, @NonNull TextCustumFont textUploadFont) {
    this.rootView = rootView;
    this.btnUploadFont = btnUploadFont;
    this.ivDisable = ivDisable;
    this.rv = rv;
    this.textUploadFont = textUploadFont;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout
    // parameters. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_font_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_upload_font;
      // findChildViewById searches beneath the root, not the root itself. A view of another type
      // at this ID fails the cast on assignment.
      RelativeLayout btnUploadFont = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadFont == null) {
        break missingId;
      }

      id = R.id.iv_disable;
      View ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.text_upload_font;
      TextCustumFont textUploadFont = ViewBindings.findChildViewById(rootView, id);
      if (textUploadFont == null) {
        break missingId;
      }

      return new FragmentFontUploadBinding((RelativeLayout) rootView, btnUploadFont, ivDisable, rv,
          textUploadFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
