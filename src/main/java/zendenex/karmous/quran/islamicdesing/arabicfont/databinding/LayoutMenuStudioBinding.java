/*
 * Wraps an inflated layout_menu_studio view tree in an object that holds typed, non-null
 * references to its root LinearLayout and to 55 named children: 19 LinearLayout, 18 ImageView and
 * 18 TextCustumFont views. Callers either use one of the two inflate overloads, which both end in
 * bind, or call bind directly on a tree they already have. bind resolves every child by resource
 * id before the private constructor runs, so an instance exists only when all 55 were found with
 * the expected types. All references are final and never reassigned, so each binding stays tied to
 * the one tree it was built from.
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

/**
 * Implements ViewBinding by returning the root LinearLayout from getRoot. The class is final and
 * its constructor private, and inside the class only bind calls the constructor.
 */
public final class LayoutMenuStudioBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It is the same View
   * passed to bind, narrowed to LinearLayout by the cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddData;

  @NonNull
  public final LinearLayout btnAddFollow;

  @NonNull
  public final LinearLayout btnAddImg;

  @NonNull
  public final LinearLayout btnMenuBg;

  @NonNull
  public final LinearLayout btnMenuBlurmosaic;

  @NonNull
  public final LinearLayout btnMenuBrush;

  @NonNull
  public final LinearLayout btnMenuFollowData;

  @NonNull
  public final LinearLayout btnMenuFrame;

  @NonNull
  public final LinearLayout btnMenuImage;

  @NonNull
  public final LinearLayout btnMenuIslamic;

  @NonNull
  public final LinearLayout btnMenuListSetup;

  @NonNull
  public final LinearLayout btnMenuOverlay;

  @NonNull
  public final LinearLayout btnMenuQuran;

  @NonNull
  public final LinearLayout btnMenuSetup;

  @NonNull
  public final LinearLayout btnMenuShape;

  @NonNull
  public final LinearLayout btnMenuShapeMask;

  @NonNull
  public final LinearLayout btnMenuTachkil;

  @NonNull
  public final LinearLayout btnMenuText;

  @NonNull
  public final LinearLayout btnProDesing;

  /**
   * The 18 ImageView fields are filled from the icon_tv_ ids. If a view with one of those ids is
   * not an ImageView, bind fails with ClassCastException before any field is set.
   */
  @NonNull
  public final ImageView iconTvAddData;

  @NonNull
  public final ImageView iconTvAddFollow;

  @NonNull
  public final ImageView iconTvAddImg;

  @NonNull
  public final ImageView iconTvBg;

  @NonNull
  public final ImageView iconTvBlurMosaic;

  @NonNull
  public final ImageView iconTvBrush;

  @NonNull
  public final ImageView iconTvElement;

  @NonNull
  public final ImageView iconTvFollowData;

  @NonNull
  public final ImageView iconTvFrame;

  @NonNull
  public final ImageView iconTvIslamic;

  @NonNull
  public final ImageView iconTvListSetup;

  @NonNull
  public final ImageView iconTvOverlay;

  @NonNull
  public final ImageView iconTvQuran;

  @NonNull
  public final ImageView iconTvSetup;

  @NonNull
  public final ImageView iconTvShape;

  @NonNull
  public final ImageView iconTvShapeMask;

  @NonNull
  public final ImageView iconTvTachkil;

  @NonNull
  public final ImageView iconTvText;

  /**
   * The 18 TextCustumFont fields come from the tv_ ids. For the assignment in bind to succeed, the
   * view found under each id must be an instance of TextCustumFont or a subclass.
   */
  @NonNull
  public final TextCustumFont tvAddData;

  @NonNull
  public final TextCustumFont tvAddFollow;

  @NonNull
  public final TextCustumFont tvAddImg;

  @NonNull
  public final TextCustumFont tvBg;

  @NonNull
  public final TextCustumFont tvBlurMosaic;

  @NonNull
  public final TextCustumFont tvBrush;

  @NonNull
  public final TextCustumFont tvElement;

  @NonNull
  public final TextCustumFont tvFollowData;

  @NonNull
  public final TextCustumFont tvFrame;

  @NonNull
  public final TextCustumFont tvIslamic;

  @NonNull
  public final TextCustumFont tvListSetup;

  @NonNull
  public final TextCustumFont tvOverlay;

  @NonNull
  public final TextCustumFont tvQuran;

  @NonNull
  public final TextCustumFont tvSetup;

  @NonNull
  public final TextCustumFont tvShape;

  @NonNull
  public final TextCustumFont tvShapeMask;

  @NonNull
  public final TextCustumFont tvTachkil;

  @NonNull
  public final TextCustumFont tvText;

  /**
   * Called only from bind, after every lookup has succeeded. The parameter order must match the
   * argument order at that single call exactly: many neighbouring parameters share a type, so a
   * swapped pair would still compile but bind the wrong view to a field.
   */
  private LayoutMenuStudioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAddData,
      @NonNull LinearLayout btnAddFollow, @NonNull LinearLayout btnAddImg,
      @NonNull LinearLayout btnMenuBg, @NonNull LinearLayout btnMenuBlurmosaic,
      @NonNull LinearLayout btnMenuBrush, @NonNull LinearLayout btnMenuFollowData,
      @NonNull LinearLayout btnMenuFrame, @NonNull LinearLayout btnMenuImage,
      @NonNull LinearLayout btnMenuIslamic, @NonNull LinearLayout btnMenuListSetup,
      @NonNull LinearLayout btnMenuOverlay, @NonNull LinearLayout btnMenuQuran,
      @NonNull LinearLayout btnMenuSetup, @NonNull LinearLayout btnMenuShape,
      @NonNull LinearLayout btnMenuShapeMask, @NonNull LinearLayout btnMenuTachkil,
      @NonNull LinearLayout btnMenuText, @NonNull LinearLayout btnProDesing,
      @NonNull ImageView iconTvAddData, @NonNull ImageView iconTvAddFollow,
      @NonNull ImageView iconTvAddImg, @NonNull ImageView iconTvBg,
      @NonNull ImageView iconTvBlurMosaic, @NonNull ImageView iconTvBrush,
      @NonNull ImageView iconTvElement, @NonNull ImageView iconTvFollowData,
      @NonNull ImageView iconTvFrame, @NonNull ImageView iconTvIslamic,
      @NonNull ImageView iconTvListSetup, @NonNull ImageView iconTvOverlay,
      @NonNull ImageView iconTvQuran, @NonNull ImageView iconTvSetup,
      @NonNull ImageView iconTvShape, @NonNull ImageView iconTvShapeMask,
      @NonNull ImageView iconTvTachkil, @NonNull ImageView iconTvText,
      @NonNull TextCustumFont tvAddData, @NonNull TextCustumFont tvAddFollow,
      @NonNull TextCustumFont tvAddImg, @NonNull TextCustumFont tvBg,
      @NonNull TextCustumFont tvBlurMosaic, @NonNull TextCustumFont tvBrush,
      @NonNull TextCustumFont tvElement, @NonNull TextCustumFont tvFollowData,
      @NonNull TextCustumFont tvFrame, @NonNull TextCustumFont tvIslamic,
      @NonNull TextCustumFont tvListSetup, @NonNull TextCustumFont tvOverlay,
      @NonNull TextCustumFont tvQuran, @NonNull TextCustumFont tvSetup,
      @NonNull TextCustumFont tvShape, @NonNull TextCustumFont tvShapeMask,
      @NonNull TextCustumFont tvTachkil, @NonNull TextCustumFont tvText) {
    // Stores each reference as given, with no checks, because bind has already rejected nulls.
    // Assigning a reference shares the view object rather than copying it.
    this.rootView = rootView;
    this.btnAddData = btnAddData;
    this.btnAddFollow = btnAddFollow;
    this.btnAddImg = btnAddImg;
    this.btnMenuBg = btnMenuBg;
    this.btnMenuBlurmosaic = btnMenuBlurmosaic;
    this.btnMenuBrush = btnMenuBrush;
    this.btnMenuFollowData = btnMenuFollowData;
    this.btnMenuFrame = btnMenuFrame;
    this.btnMenuImage = btnMenuImage;
    this.btnMenuIslamic = btnMenuIslamic;
    this.btnMenuListSetup = btnMenuListSetup;
    this.btnMenuOverlay = btnMenuOverlay;
    this.btnMenuQuran = btnMenuQuran;
    this.btnMenuSetup = btnMenuSetup;
    this.btnMenuShape = btnMenuShape;
    this.btnMenuShapeMask = btnMenuShapeMask;
    this.btnMenuTachkil = btnMenuTachkil;
    this.btnMenuText = btnMenuText;
    this.btnProDesing = btnProDesing;
    this.iconTvAddData = iconTvAddData;
    this.iconTvAddFollow = iconTvAddFollow;
    this.iconTvAddImg = iconTvAddImg;
    this.iconTvBg = iconTvBg;
    this.iconTvBlurMosaic = iconTvBlurMosaic;
    this.iconTvBrush = iconTvBrush;
    this.iconTvElement = iconTvElement;
    this.iconTvFollowData = iconTvFollowData;
    this.iconTvFrame = iconTvFrame;
    this.iconTvIslamic = iconTvIslamic;
    this.iconTvListSetup = iconTvListSetup;
    this.iconTvOverlay = iconTvOverlay;
    this.iconTvQuran = iconTvQuran;
    this.iconTvSetup = iconTvSetup;
    this.iconTvShape = iconTvShape;
    this.iconTvShapeMask = iconTvShapeMask;
    this.iconTvTachkil = iconTvTachkil;
    this.iconTvText = iconTvText;
    this.tvAddData = tvAddData;
    this.tvAddFollow = tvAddFollow;
    this.tvAddImg = tvAddImg;
    this.tvBg = tvBg;
    this.tvBlurMosaic = tvBlurMosaic;
    this.tvBrush = tvBrush;
    this.tvElement = tvElement;
    this.tvFollowData = tvFollowData;
    this.tvFrame = tvFrame;
    this.tvIslamic = tvIslamic;
    this.tvListSetup = tvListSetup;
    this.tvOverlay = tvOverlay;
    this.tvQuran = tvQuran;
    this.tvSetup = tvSetup;
    this.tvShape = tvShape;
    this.tvShapeMask = tvShapeMask;
    this.tvTachkil = tvTachkil;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, so repeated calls yield the same LinearLayout that
    // bind received.
    return rootView;
  }

  @NonNull
  public static LayoutMenuStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated detached, so no parent layout parameters are
    // applied to the root. The caller must attach getRoot itself if the view is to be shown.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, its layout parameters are applied to the root even if attachToParent
   * is false. When attachToParent is true, parent must be non-null, because addView is then called
   * on it directly.
   */
  @NonNull
  public static LayoutMenuStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root rather than
    // parent. Passing true would hand the parent to bind, which would then search the wrong tree
    // and cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.layout_menu_studio, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflation path ends here, so both overloads share the same missing-view check and the
    // same cast of the root.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout with all 55 ids somewhere beneath it, as in a
   * layout_menu_studio tree. Lookups run in a fixed order (buttons, then icons, then labels). When
   * several views are absent, the error names only the first in that order.
   */
  @NonNull
  public static LayoutMenuStudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw after
    // the block, with id still holding the resource id being searched. Control never falls out of
    // the block normally, because its last statement is a return.
    missingId: {
      // id is assigned before each lookup, not after, so that a break leaves it naming the view
      // that was not found. Swapping this line with the next would report the previously checked
      // id instead.
      id = R.id.btn_add_data;
      // findChildViewById searches the views under rootView and returns a generic type inferred
      // from this declaration. A view of another class under this id therefore fails with
      // ClassCastException at the assignment instead of yielding null, and that exception is not
      // turned into the missing-view message.
      LinearLayout btnAddData = ViewBindings.findChildViewById(rootView, id);
      if (btnAddData == null) {
        break missingId;
      }

      id = R.id.btn_add_follow;
      LinearLayout btnAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFollow == null) {
        break missingId;
      }

      id = R.id.btn_add_img;
      LinearLayout btnAddImg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImg == null) {
        break missingId;
      }

      id = R.id.btn_menu_bg;
      LinearLayout btnMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuBg == null) {
        break missingId;
      }

      id = R.id.btn_menu_blurmosaic;
      LinearLayout btnMenuBlurmosaic = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuBlurmosaic == null) {
        break missingId;
      }

      id = R.id.btn_menu_brush;
      LinearLayout btnMenuBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuBrush == null) {
        break missingId;
      }

      id = R.id.btn_menu_follow_data;
      LinearLayout btnMenuFollowData = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuFollowData == null) {
        break missingId;
      }

      id = R.id.btn_menu_frame;
      LinearLayout btnMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuFrame == null) {
        break missingId;
      }

      id = R.id.btn_menu_image;
      LinearLayout btnMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuImage == null) {
        break missingId;
      }

      id = R.id.btn_menu_islamic;
      LinearLayout btnMenuIslamic = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuIslamic == null) {
        break missingId;
      }

      id = R.id.btn_menu_list_setup;
      LinearLayout btnMenuListSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuListSetup == null) {
        break missingId;
      }

      id = R.id.btn_menu_overlay;
      LinearLayout btnMenuOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuOverlay == null) {
        break missingId;
      }

      id = R.id.btn_menu_quran;
      LinearLayout btnMenuQuran = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuQuran == null) {
        break missingId;
      }

      id = R.id.btn_menu_setup;
      LinearLayout btnMenuSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuSetup == null) {
        break missingId;
      }

      id = R.id.btn_menu_shape;
      LinearLayout btnMenuShape = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuShape == null) {
        break missingId;
      }

      id = R.id.btn_menu_shape_mask;
      LinearLayout btnMenuShapeMask = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuShapeMask == null) {
        break missingId;
      }

      id = R.id.btn_menu_tachkil;
      LinearLayout btnMenuTachkil = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuTachkil == null) {
        break missingId;
      }

      id = R.id.btn_menu_text;
      LinearLayout btnMenuText = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuText == null) {
        break missingId;
      }

      // This is the last of the 19 LinearLayout lookups. Nothing has been stored in fields yet, so
      // a failure here simply discards the 18 buttons already found.
      id = R.id.btn_pro_desing;
      LinearLayout btnProDesing = ViewBindings.findChildViewById(rootView, id);
      if (btnProDesing == null) {
        break missingId;
      }

      // Icon lookups start here. The same assign-id, find, null-check pattern repeats, only with
      // ImageView as the inferred target type.
      id = R.id.icon_tv_add_data;
      ImageView iconTvAddData = ViewBindings.findChildViewById(rootView, id);
      if (iconTvAddData == null) {
        break missingId;
      }

      id = R.id.icon_tv_add_follow;
      ImageView iconTvAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (iconTvAddFollow == null) {
        break missingId;
      }

      id = R.id.icon_tv_add_img;
      ImageView iconTvAddImg = ViewBindings.findChildViewById(rootView, id);
      if (iconTvAddImg == null) {
        break missingId;
      }

      id = R.id.icon_tv_bg;
      ImageView iconTvBg = ViewBindings.findChildViewById(rootView, id);
      if (iconTvBg == null) {
        break missingId;
      }

      id = R.id.icon_tv_blur_mosaic;
      ImageView iconTvBlurMosaic = ViewBindings.findChildViewById(rootView, id);
      if (iconTvBlurMosaic == null) {
        break missingId;
      }

      id = R.id.icon_tv_brush;
      ImageView iconTvBrush = ViewBindings.findChildViewById(rootView, id);
      if (iconTvBrush == null) {
        break missingId;
      }

      id = R.id.icon_tv_element;
      ImageView iconTvElement = ViewBindings.findChildViewById(rootView, id);
      if (iconTvElement == null) {
        break missingId;
      }

      id = R.id.icon_tv_follow_data;
      ImageView iconTvFollowData = ViewBindings.findChildViewById(rootView, id);
      if (iconTvFollowData == null) {
        break missingId;
      }

      id = R.id.icon_tv_frame;
      ImageView iconTvFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconTvFrame == null) {
        break missingId;
      }

      id = R.id.icon_tv_islamic;
      ImageView iconTvIslamic = ViewBindings.findChildViewById(rootView, id);
      if (iconTvIslamic == null) {
        break missingId;
      }

      id = R.id.icon_tv_list_setup;
      ImageView iconTvListSetup = ViewBindings.findChildViewById(rootView, id);
      if (iconTvListSetup == null) {
        break missingId;
      }

      id = R.id.icon_tv_overlay;
      ImageView iconTvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (iconTvOverlay == null) {
        break missingId;
      }

      id = R.id.icon_tv_quran;
      ImageView iconTvQuran = ViewBindings.findChildViewById(rootView, id);
      if (iconTvQuran == null) {
        break missingId;
      }

      id = R.id.icon_tv_setup;
      ImageView iconTvSetup = ViewBindings.findChildViewById(rootView, id);
      if (iconTvSetup == null) {
        break missingId;
      }

      id = R.id.icon_tv_shape;
      ImageView iconTvShape = ViewBindings.findChildViewById(rootView, id);
      if (iconTvShape == null) {
        break missingId;
      }

      id = R.id.icon_tv_shape_mask;
      ImageView iconTvShapeMask = ViewBindings.findChildViewById(rootView, id);
      if (iconTvShapeMask == null) {
        break missingId;
      }

      id = R.id.icon_tv_tachkil;
      ImageView iconTvTachkil = ViewBindings.findChildViewById(rootView, id);
      if (iconTvTachkil == null) {
        break missingId;
      }

      id = R.id.icon_tv_text;
      ImageView iconTvText = ViewBindings.findChildViewById(rootView, id);
      if (iconTvText == null) {
        break missingId;
      }

      // Label lookups begin here and target TextCustumFont. A view of any other class placed under
      // one of these ids is found but fails the cast at the assignment.
      id = R.id.tv_add_data;
      TextCustumFont tvAddData = ViewBindings.findChildViewById(rootView, id);
      if (tvAddData == null) {
        break missingId;
      }

      id = R.id.tv_add_follow;
      TextCustumFont tvAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFollow == null) {
        break missingId;
      }

      id = R.id.tv_add_img;
      TextCustumFont tvAddImg = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImg == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextCustumFont tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_blur_mosaic;
      TextCustumFont tvBlurMosaic = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurMosaic == null) {
        break missingId;
      }

      id = R.id.tv_brush;
      TextCustumFont tvBrush = ViewBindings.findChildViewById(rootView, id);
      if (tvBrush == null) {
        break missingId;
      }

      id = R.id.tv_element;
      TextCustumFont tvElement = ViewBindings.findChildViewById(rootView, id);
      if (tvElement == null) {
        break missingId;
      }

      id = R.id.tv_follow_data;
      TextCustumFont tvFollowData = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowData == null) {
        break missingId;
      }

      id = R.id.tv_frame;
      TextCustumFont tvFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = R.id.tv_islamic;
      TextCustumFont tvIslamic = ViewBindings.findChildViewById(rootView, id);
      if (tvIslamic == null) {
        break missingId;
      }

      id = R.id.tv_list_setup;
      TextCustumFont tvListSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvListSetup == null) {
        break missingId;
      }

      id = R.id.tv_overlay;
      TextCustumFont tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.tv_quran;
      TextCustumFont tvQuran = ViewBindings.findChildViewById(rootView, id);
      if (tvQuran == null) {
        break missingId;
      }

      id = R.id.tv_setup;
      TextCustumFont tvSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      TextCustumFont tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.tv_shape_mask;
      TextCustumFont tvShapeMask = ViewBindings.findChildViewById(rootView, id);
      if (tvShapeMask == null) {
        break missingId;
      }

      id = R.id.tv_tachkil;
      TextCustumFont tvTachkil = ViewBindings.findChildViewById(rootView, id);
      if (tvTachkil == null) {
        break missingId;
      }

      // This is the final check: reaching the return below means all 55 child references are
      // non-null.
      id = R.id.tv_text;
      TextCustumFont tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups. A root of another type
      // therefore fails with ClassCastException only once every child id has been found.
      return new LayoutMenuStudioBinding((LinearLayout) rootView, btnAddData, btnAddFollow,
          btnAddImg, btnMenuBg, btnMenuBlurmosaic, btnMenuBrush, btnMenuFollowData, btnMenuFrame,
          btnMenuImage, btnMenuIslamic, btnMenuListSetup, btnMenuOverlay, btnMenuQuran,
          btnMenuSetup, btnMenuShape, btnMenuShapeMask, btnMenuTachkil, btnMenuText, btnProDesing,
          iconTvAddData, iconTvAddFollow, iconTvAddImg, iconTvBg, iconTvBlurMosaic, iconTvBrush,
          iconTvElement, iconTvFollowData, iconTvFrame, iconTvIslamic, iconTvListSetup,
          iconTvOverlay, iconTvQuran, iconTvSetup, iconTvShape, iconTvShapeMask, iconTvTachkil,
          iconTvText, tvAddData, tvAddFollow, tvAddImg, tvBg, tvBlurMosaic, tvBrush, tvElement,
          tvFollowData, tvFrame, tvIslamic, tvListSetup, tvOverlay, tvQuran, tvSetup, tvShape,
          tvShapeMask, tvTachkil, tvText);
    }
    // getResourceName turns the integer id into its package-qualified resource name for the
    // message. For example, a missing btn_menu_frame is reported by that name rather than as a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind, and the message
    // carries the name of the first id that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
