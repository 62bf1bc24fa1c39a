/*
 * Inflates or wraps the fragment_img_sticker_svg layout and keeps typed references to its
 * RelativeLayout root and four child views, so callers reach them through fields instead of
 * repeated lookups. Both inflate overloads funnel into bind, and bind is the only place an
 * instance is built. Bind resolves every child before calling the private constructor, so an
 * object never exists with a missing view. Callers either inflate a fresh tree or pass an existing
 * one to bind, then use getRoot as the content view.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentImgStickerSvgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutTittle;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ImageButton showFragmentImage;

  @NonNull
  public final TextCustumFont tittleImage;

  private FragmentImgStickerSvgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutTittle, @NonNull RecyclerView rvImages,
      @NonNull ImageButton showFragmentImage, @NonNull TextCustumFont tittleImage) {
    this.rootView = rootView;
    this.layoutTittle = layoutTittle;
    this.rvImages = rvImages;
    this.showFragmentImage = showFragmentImage;
    this.tittleImage = tittleImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgStickerSvgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgStickerSvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent lets the parent supply layout params for
    // the root without adding it. The returned view is therefore the inflated layout itself rather
    // than the parent, and attachment is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_img_sticker_svg, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgStickerSvgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both rv_images and tittle_image are absent the
      // exception names rv_images.
      id = R.id.layout_tittle;
      RelativeLayout layoutTittle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTittle == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.show_fragment_image;
      ImageButton showFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (showFragmentImage == null) {
        break missingId;
      }

      id = R.id.tittle_image;
      TextCustumFont tittleImage = ViewBindings.findChildViewById(rootView, id);
      if (tittleImage == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException after all four children were found.
      return new FragmentImgStickerSvgBinding((RelativeLayout) rootView, layoutTittle, rvImages,
          showFragmentImage, tittleImage);
    }
    // id still holds the constant assigned just before the failed lookup, so getResourceName turns
    // it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
