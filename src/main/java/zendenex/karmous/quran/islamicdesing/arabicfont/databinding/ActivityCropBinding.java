/*
 * Binds the views of the activity_crop layout to typed fields, so callers reach the crop screen's
 * buttons, crop view, aspect list and status text without repeated lookups. The inflate methods
 * create the layout and pass its root to bind. bind looks up each child by id and either builds
 * the holder or throws a NullPointerException naming the first required view it could not find.
 * The root is exposed twice, through getRoot and through rootStudio, and both refer to the same
 * FrameLayout object. view is the only lookup allowed to come back null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.crop.CropImageView;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton cropImageMenuFlipHorizontally;

  @NonNull
  public final ImageButton cropImageMenuFlipVertically;

  @NonNull
  public final ImageButton cropImageMenuRotateLeft;

  @NonNull
  public final ImageButton cropImageMenuRotateRight;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final FrameLayout rootStudio;

  @NonNull
  public final RecyclerView rvAspect;

  @NonNull
  public final TextView statusDimension;

  /**
   * Nullable because bind never checks this lookup, so a root without R.id.view still binds and
   * leaves this field null; callers must test it before use.
   */
  @Nullable
  public final View view;

  private ActivityCropBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton cropImageMenuFlipHorizontally,
      @NonNull ImageButton cropImageMenuFlipVertically,
      @NonNull ImageButton cropImageMenuRotateLeft,
      @NonNull ImageButton cropImageMenuRotateRight, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout progress, @NonNull FrameLayout rootStudio,
      @NonNull RecyclerView rvAspect, @NonNull TextView statusDimension, @Nullable View view) {
    this.rootView = rootView;
    this.cropImageMenuFlipHorizontally = cropImageMenuFlipHorizontally;
    this.cropImageMenuFlipVertically = cropImageMenuFlipVertically;
    this.cropImageMenuRotateLeft = cropImageMenuRotateLeft;
    this.cropImageMenuRotateRight = cropImageMenuRotateRight;
    this.cropImageView = cropImageView;
    this.progress = progress;
    this.rootStudio = rootStudio;
    this.rvAspect = rvAspect;
    this.statusDimension = statusDimension;
    this.view = view;
  }

  /**
   * Returns the same object as rootStudio, since bind passes the cast root for both.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false on purpose: with true, the inflater would return parent rather than the
    // layout root, and bind would then search and cast the wrong view. Attaching below keeps root
    // pointing at the inflated layout either way.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite the annotation, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.crop_image_menu_flip_horizontally;
      ImageButton cropImageMenuFlipHorizontally = ViewBindings.findChildViewById(rootView, id);
      if (cropImageMenuFlipHorizontally == null) {
        break missingId;
      }

      id = R.id.crop_image_menu_flip_vertically;
      ImageButton cropImageMenuFlipVertically = ViewBindings.findChildViewById(rootView, id);
      if (cropImageMenuFlipVertically == null) {
        break missingId;
      }

      id = R.id.crop_image_menu_rotate_left;
      ImageButton cropImageMenuRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (cropImageMenuRotateLeft == null) {
        break missingId;
      }

      id = R.id.crop_image_menu_rotate_right;
      ImageButton cropImageMenuRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (cropImageMenuRotateRight == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is rootStudio itself, so it is cast rather than looked up; a root that is not a
      // FrameLayout fails here with ClassCastException before rv_aspect is checked.
      FrameLayout rootStudio = (FrameLayout) rootView;

      id = R.id.rv_aspect;
      RecyclerView rvAspect = ViewBindings.findChildViewById(rootView, id);
      if (rvAspect == null) {
        break missingId;
      }

      id = R.id.status_dimension;
      TextView statusDimension = ViewBindings.findChildViewById(rootView, id);
      if (statusDimension == null) {
        break missingId;
      }

      id = R.id.view;
      // No null check, matching the @Nullable field; a missing view here never reaches the error
      // path.
      View view = ViewBindings.findChildViewById(rootView, id);

      return new ActivityCropBinding((FrameLayout) rootView, cropImageMenuFlipHorizontally,
          cropImageMenuFlipVertically, cropImageMenuRotateLeft, cropImageMenuRotateRight,
          cropImageView, progress, rootStudio, rvAspect, statusDimension, view);
    }
    // getResourceName turns the int id into the package:type/entry form, so a missing rotate-left
    // button yields a message ending in id/crop_image_menu_rotate_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
