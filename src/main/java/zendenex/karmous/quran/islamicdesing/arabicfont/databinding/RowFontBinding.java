/*
 * Binds the six views of the row_font layout under its RelativeLayout root: a delete image, a
 * favourite container with its image, and three text views. The inflate overloads funnel into
 * bind. bind resolves the children in a fixed order and builds the holder only once all six are
 * found. Callers reach the views through the public final fields, and reach the root through
 * getRoot.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final LinearLayout btnFavoriteFont;

  @NonNull
  public final TextView fontName;

  @NonNull
  public final TextView fontNumber;

  @NonNull
  public final ImageView imgFavoriteFont;

  @NonNull
  public final TextView text;

  private RowFontBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull LinearLayout btnFavoriteFont, @NonNull TextView fontName,
      @NonNull TextView fontNumber, @NonNull ImageView imgFavoriteFont, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnFavoriteFont = btnFavoriteFont;
    this.fontName = fontName;
    this.fontNumber = fontNumber;
    this.imgFavoriteFont = imgFavoriteFont;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens in the addView call that
    // follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFontBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Lookups run in field order. For example, if btn_delete and btn_favorite_font are found but
    // font_name is absent, the break leaves id at R.id.font_name. In that case font_number,
    // imgFavoriteFont and text are never looked up.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById is generic, so the type comes from the variable. A view with this id but
      // a class that is not ImageView fails with ClassCastException rather than returning null.
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_favorite_font;
      LinearLayout btnFavoriteFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteFont == null) {
        break missingId;
      }

      id = R.id.font_name;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      id = R.id.font_number;
      TextView fontNumber = ViewBindings.findChildViewById(rootView, id);
      if (fontNumber == null) {
        break missingId;
      }

      id = R.id.imgFavoriteFont;
      ImageView imgFavoriteFont = ViewBindings.findChildViewById(rootView, id);
      if (imgFavoriteFont == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RowFontBinding((RelativeLayout) rootView, btnDelete, btnFavoriteFont, fontName,
          fontNumber, imgFavoriteFont, text);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
