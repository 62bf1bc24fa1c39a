/*
 * Wraps the fragment_islam layout, whose root is a LinearLayout, and exposes a title
 * RelativeLayout, a RecyclerView with id rv, an ImageButton and a TextCustumFont as public final
 * fields. Construction only goes through bind: the two inflate overloads build the view tree and
 * hand it to bind. Bind checks each required child and throws before construction if one is
 * absent. After bind returns, every field is non-null for the life of the object.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentIslamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTittle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageButton showFragmentImage;

  @NonNull
  public final TextCustumFont tittleImage;

  private FragmentIslamBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTittle, @NonNull RecyclerView rv,
      @NonNull ImageButton showFragmentImage, @NonNull TextCustumFont tittleImage) {
    this.rootView = rootView;
    this.layoutTittle = layoutTittle;
    this.rv = rv;
    this.showFragmentImage = showFragmentImage;
    this.tittleImage = tittleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIslamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller then has to place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param generation. Because attachToRoot is false,
    // inflate returns the layout's own root, which bind expects to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_islam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIslamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_tittle;
      RelativeLayout layoutTittle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTittle == null) {
        break missingId;
      }

      // The id here is rv, not rv_images as in the sticker layout, so the RecyclerView in this
      // layout must carry that exact id.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentIslamBinding((LinearLayout) rootView, layoutTittle, rv, showFragmentImage,
          tittleImage);
    }
    // When the labelled block is left early, id is the first id whose lookup returned null, and
    // its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
