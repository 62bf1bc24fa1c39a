/*
 * Binds the activity_to_pro layout to typed, final view references so calling code can reach each
 * child without doing its own lookups. Control runs from either inflate overload, which builds the
 * view tree and passes its root to bind. bind then looks up 33 child IDs in a fixed order and
 * hands the results, with the root, to the private constructor. bind also accepts a root that was
 * inflated elsewhere. Construction only completes when every lookup succeeds, so all fields are
 * non-null afterwards; the first ID that is not found ends the process with a NullPointerException
 * naming it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CircleView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

/**
 * The fields are final and set once in the constructor, so a binding stays tied to one view tree;
 * a new tree needs a new instance from bind or inflate.
 */
public final class ActivityToProBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind requires it to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every child field below, guaranteed non-null, because bind never reaches the constructor
   * when a lookup returns null.
   */
  @NonNull
  public final TextView biledMonthly;

  @NonNull
  public final TextView biledYear;

  @NonNull
  public final ImageButton btnOnBack;

  /**
   * Bound under its own FButton type, so a view with this ID of another class makes bind fail with
   * a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final FButton btnProDesing;

  @NonNull
  public final FButton btnReturnToDesingn;

  @NonNull
  public final CircleView iconRed;

  @NonNull
  public final ImageView imagePro;

  @NonNull
  public final LinearLayout layoutChoicePrice;

  @NonNull
  public final LinearLayout layoutFeatureIconeQuran;

  @NonNull
  public final LinearLayout layoutFeatures;

  @NonNull
  public final LinearLayout layoutFeaturesDone;

  @NonNull
  public final RelativeLayout layoutMonthly;

  @NonNull
  public final RelativeLayout layoutYear;

  /**
   * mprogress is a FrameLayout and a separate view from viewProgress, the ProgressBar at the end;
   * each is looked up by its own ID.
   */
  @NonNull
  public final FrameLayout mprogress;

  @NonNull
  public final TextView pageInstagram;

  @NonNull
  public final TextView promotion;

  @NonNull
  public final TextView tvFeauture1;

  @NonNull
  public final TextView tvFeauture1Done;

  @NonNull
  public final TextView tvFeauture2;

  @NonNull
  public final TextView tvFeauture2Done;

  @NonNull
  public final TextView tvFeauture3;

  @NonNull
  public final TextView tvFeauture4;

  @NonNull
  public final TextView tvFeauture4Done;

  @NonNull
  public final TextView tvFeautureFont;

  @NonNull
  public final TextView tvFeautureFontDone;

  @NonNull
  public final TextView tvFeautureIconQuran;

  @NonNull
  public final TextView tvFeautureIconQuranDone;

  @NonNull
  public final TextView tvFeautureIconQuranPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProFeatures;

  @NonNull
  public final TextView tvProFeaturesDone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar viewProgress;

  /**
   * Private, so instances come only from bind. It stores its arguments without checks and relies
   * on bind to have rejected nulls. Most parameters share the TextView type, so the argument order
   * at the call in bind must match this list exactly; swapping two would still compile but attach
   * fields to the wrong views.
   */
  private ActivityToProBinding(@NonNull FrameLayout rootView, @NonNull TextView biledMonthly,
      @NonNull TextView biledYear, @NonNull ImageButton btnOnBack, @NonNull FButton btnProDesing,
      @NonNull FButton btnReturnToDesingn, @NonNull CircleView iconRed,
      @NonNull ImageView imagePro, @NonNull LinearLayout layoutChoicePrice,
      @NonNull LinearLayout layoutFeatureIconeQuran, @NonNull LinearLayout layoutFeatures,
      @NonNull LinearLayout layoutFeaturesDone, @NonNull RelativeLayout layoutMonthly,
      @NonNull RelativeLayout layoutYear, @NonNull FrameLayout mprogress,
      @NonNull TextView pageInstagram, @NonNull TextView promotion, @NonNull TextView tvFeauture1,
      @NonNull TextView tvFeauture1Done, @NonNull TextView tvFeauture2,
      @NonNull TextView tvFeauture2Done, @NonNull TextView tvFeauture3,
      @NonNull TextView tvFeauture4, @NonNull TextView tvFeauture4Done,
      @NonNull TextView tvFeautureFont, @NonNull TextView tvFeautureFontDone,
      @NonNull TextView tvFeautureIconQuran, @NonNull TextView tvFeautureIconQuranDone,
      @NonNull TextView tvFeautureIconQuranPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProFeatures, @NonNull TextView tvProFeaturesDone,
      @NonNull TextView tvTitle, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.biledMonthly = biledMonthly;
    this.biledYear = biledYear;
    this.btnOnBack = btnOnBack;
    this.btnProDesing = btnProDesing;
    this.btnReturnToDesingn = btnReturnToDesingn;
    this.iconRed = iconRed;
    this.imagePro = imagePro;
    this.layoutChoicePrice = layoutChoicePrice;
    this.layoutFeatureIconeQuran = layoutFeatureIconeQuran;
    this.layoutFeatures = layoutFeatures;
    this.layoutFeaturesDone = layoutFeaturesDone;
    this.layoutMonthly = layoutMonthly;
    this.layoutYear = layoutYear;
    this.mprogress = mprogress;
    this.pageInstagram = pageInstagram;
    this.promotion = promotion;
    this.tvFeauture1 = tvFeauture1;
    this.tvFeauture1Done = tvFeauture1Done;
    this.tvFeauture2 = tvFeauture2;
    this.tvFeauture2Done = tvFeauture2Done;
    this.tvFeauture3 = tvFeauture3;
    this.tvFeauture4 = tvFeauture4;
    this.tvFeauture4Done = tvFeauture4Done;
    this.tvFeautureFont = tvFeautureFont;
    this.tvFeautureFontDone = tvFeautureFontDone;
    this.tvFeautureIconQuran = tvFeautureIconQuran;
    this.tvFeautureIconQuranDone = tvFeautureIconQuranDone;
    this.tvFeautureIconQuranPrice = tvFeautureIconQuranPrice;
    this.tvPrice = tvPrice;
    this.tvProFeatures = tvProFeatures;
    this.tvProFeaturesDone = tvProFeaturesDone;
    this.tvTitle = tvTitle;
    this.viewProgress = viewProgress;
  }

  /**
   * Returns the same root that bind received, typed as FrameLayout instead of the plain View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching, so the root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ActivityToProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it.
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_to_pro, parent, false);
    // attachToParent true requires a non-null parent, since the view is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView and builds the binding. Example: if biled_monthly
   * and biled_year are found but btn_onBack is not, the block breaks with id equal to
   * R.id.btn_onBack and the exception names that ID; views later in the list are never searched. A
   * root that is not a FrameLayout passes all lookups and then fails with a ClassCastException at
   * the constructor call.
   */
  @NonNull
  public static ActivityToProBinding bind(@NonNull View rootView) {
    // Every required view must be found; otherwise the missing ID is reported below.
    int id;
    // Labeled block: any break skips the return at its end and falls through to the throw below,
    // with id still holding the ID that was just checked.
    missingId: {
      // id is assigned before each lookup, so when a break fires it names the view being checked,
      // not the previous one.
      id = R.id.biled_monthly;
      // findChildViewById returns null when no view has this ID. Its generic result is cast to the
      // declared type here, so a match of an unrelated class throws ClassCastException instead.
      TextView biledMonthly = ViewBindings.findChildViewById(rootView, id);
      if (biledMonthly == null) {
        break missingId;
      }

      id = R.id.biled_year;
      TextView biledYear = ViewBindings.findChildViewById(rootView, id);
      if (biledYear == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_pro_desing;
      FButton btnProDesing = ViewBindings.findChildViewById(rootView, id);
      if (btnProDesing == null) {
        break missingId;
      }

      id = R.id.btn_return_to_desingn;
      FButton btnReturnToDesingn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToDesingn == null) {
        break missingId;
      }

      id = R.id.icon_red;
      CircleView iconRed = ViewBindings.findChildViewById(rootView, id);
      if (iconRed == null) {
        break missingId;
      }

      id = R.id.image_pro;
      ImageView imagePro = ViewBindings.findChildViewById(rootView, id);
      if (imagePro == null) {
        break missingId;
      }

      id = R.id.layout_choice_price;
      LinearLayout layoutChoicePrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoicePrice == null) {
        break missingId;
      }

      id = R.id.layout_feature_icone_quran;
      LinearLayout layoutFeatureIconeQuran = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatureIconeQuran == null) {
        break missingId;
      }

      id = R.id.layout_features;
      LinearLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }

      id = R.id.layout_features_done;
      LinearLayout layoutFeaturesDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeaturesDone == null) {
        break missingId;
      }

      id = R.id.layout_monthly;
      RelativeLayout layoutMonthly = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthly == null) {
        break missingId;
      }

      id = R.id.layout_year;
      RelativeLayout layoutYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear == null) {
        break missingId;
      }

      id = R.id.mprogress;
      FrameLayout mprogress = ViewBindings.findChildViewById(rootView, id);
      if (mprogress == null) {
        break missingId;
      }

      id = R.id.page_instagram;
      TextView pageInstagram = ViewBindings.findChildViewById(rootView, id);
      if (pageInstagram == null) {
        break missingId;
      }

      id = R.id.promotion;
      TextView promotion = ViewBindings.findChildViewById(rootView, id);
      if (promotion == null) {
        break missingId;
      }

      id = R.id.tv_feauture_1;
      TextView tvFeauture1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture1 == null) {
        break missingId;
      }

      id = R.id.tv_feauture_1_done;
      TextView tvFeauture1Done = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture1Done == null) {
        break missingId;
      }

      id = R.id.tv_feauture_2;
      TextView tvFeauture2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture2 == null) {
        break missingId;
      }

      id = R.id.tv_feauture_2_done;
      TextView tvFeauture2Done = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture2Done == null) {
        break missingId;
      }

      id = R.id.tv_feauture_3;
      TextView tvFeauture3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture3 == null) {
        break missingId;
      }

      id = R.id.tv_feauture_4;
      TextView tvFeauture4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture4 == null) {
        break missingId;
      }

      id = R.id.tv_feauture_4_done;
      TextView tvFeauture4Done = ViewBindings.findChildViewById(rootView, id);
      if (tvFeauture4Done == null) {
        break missingId;
      }

      id = R.id.tv_feauture_font;
      TextView tvFeautureFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFeautureFont == null) {
        break missingId;
      }

      id = R.id.tv_feauture_font_done;
      TextView tvFeautureFontDone = ViewBindings.findChildViewById(rootView, id);
      if (tvFeautureFontDone == null) {
        break missingId;
      }

      id = R.id.tv_feauture_icon_quran;
      TextView tvFeautureIconQuran = ViewBindings.findChildViewById(rootView, id);
      if (tvFeautureIconQuran == null) {
        break missingId;
      }

      id = R.id.tv_feauture_icon_quran_done;
      TextView tvFeautureIconQuranDone = ViewBindings.findChildViewById(rootView, id);
      if (tvFeautureIconQuranDone == null) {
        break missingId;
      }

      id = R.id.tv_feauture_icon_quran_price;
      TextView tvFeautureIconQuranPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFeautureIconQuranPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_features;
      TextView tvProFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvProFeatures == null) {
        break missingId;
      }

      id = R.id.tv_pro_features_done;
      TextView tvProFeaturesDone = ViewBindings.findChildViewById(rootView, id);
      if (tvProFeaturesDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Only reached when all 33 lookups succeeded; the root cast is the one remaining step that
      // can fail.
      return new ActivityToProBinding((FrameLayout) rootView, biledMonthly, biledYear, btnOnBack,
          btnProDesing, btnReturnToDesingn, iconRed, imagePro, layoutChoicePrice,
          layoutFeatureIconeQuran, layoutFeatures, layoutFeaturesDone, layoutMonthly, layoutYear,
          mprogress, pageInstagram, promotion, tvFeauture1, tvFeauture1Done, tvFeauture2,
          tvFeauture2Done, tvFeauture3, tvFeauture4, tvFeauture4Done, tvFeautureFont,
          tvFeautureFontDone, tvFeautureIconQuran, tvFeautureIconQuranDone,
          tvFeautureIconQuranPrice, tvPrice, tvProFeatures, tvProFeaturesDone, tvTitle,
          viewProgress);
    }
    // getResourceName turns the numeric ID into its full resource name, which is what appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code that catches exceptions around
    // bind must catch that type to detect a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
