/*
 * Holds direct references to the seven named child views of the row_layer layout so callers skip
 * repeated lookups. inflate builds the layout detached, optionally adds it to the parent, then
 * hands the root to bind; bind can also be called on a root inflated elsewhere. bind checks each
 * child in turn and throws a NullPointerException naming the first missing one, so any instance it
 * returns has every field set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layerDelete;

  @NonNull
  public final ImageView layerDrag;

  @NonNull
  public final ImageView layerIv;

  @NonNull
  public final ImageView layerOpenClose;

  @NonNull
  public final ImageView layerVisible;

  @NonNull
  public final LinearLayout layoutLayer;

  @NonNull
  public final TextCustumFont nameLayer;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private RowLayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView layerDelete,
      @NonNull ImageView layerDrag, @NonNull ImageView layerIv, @NonNull ImageView layerOpenClose,
      @NonNull ImageView layerVisible, @NonNull LinearLayout layoutLayer,
      @NonNull TextCustumFont nameLayer) {
    this.rootView = rootView;
    this.layerDelete = layerDelete;
    this.layerDrag = layerDrag;
    this.layerIv = layerIv;
    this.layerOpenClose = layerOpenClose;
    this.layerVisible = layerVisible;
    this.layoutLayer = layoutLayer;
    this.nameLayer = nameLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params while leaving the view
    // detached; it is added only when asked.
    View root = inflater.inflate(R.layout.row_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID: if
    // layer_delete and layer_drag are found but layer_iv is not, id ends as R.id.layer_iv.
    missingId: {
      id = R.id.layer_delete;
      ImageView layerDelete = ViewBindings.findChildViewById(rootView, id);
      if (layerDelete == null) {
        break missingId;
      }

      id = R.id.layer_drag;
      ImageView layerDrag = ViewBindings.findChildViewById(rootView, id);
      if (layerDrag == null) {
        break missingId;
      }

      id = R.id.layer_iv;
      ImageView layerIv = ViewBindings.findChildViewById(rootView, id);
      if (layerIv == null) {
        break missingId;
      }

      id = R.id.layer_open_close;
      ImageView layerOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (layerOpenClose == null) {
        break missingId;
      }

      id = R.id.layer_visible;
      ImageView layerVisible = ViewBindings.findChildViewById(rootView, id);
      if (layerVisible == null) {
        break missingId;
      }

      id = R.id.layout_layer;
      LinearLayout layoutLayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLayer == null) {
        break missingId;
      }

      id = R.id.name_layer;
      TextCustumFont nameLayer = ViewBindings.findChildViewById(rootView, id);
      if (nameLayer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new RowLayerBinding((LinearLayout) rootView, layerDelete, layerDrag, layerIv,
          layerOpenClose, layerVisible, layoutLayer, nameLayer);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
