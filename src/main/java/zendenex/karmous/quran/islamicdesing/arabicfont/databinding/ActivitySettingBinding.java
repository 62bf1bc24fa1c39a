/*
 * Holds typed references to the views of the activity_setting layout, so callers reach each view
 * without repeated ID lookups or casts. Both inflate methods build the tree from
 * R.layout.activity_setting and pass its root to bind. bind looks up every required child by ID in
 * a fixed order and throws on the first one that is missing. If none is missing, it passes all the
 * views to the private constructor. Every field is final and set once, and getRoot returns the
 * ScrollView at the top of the tree.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * Instances come only from the static inflate and bind methods because the constructor is private.
 * Implementing ViewBinding lets getRoot be used wherever the library expects a binding.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to ScrollView, so
   * the layout's top element must be a ScrollView or binding fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutAr;

  @NonNull
  public final ImageView aboutEn;

  @NonNull
  public final ImageView asalounAr;

  @NonNull
  public final ImageView asalounEn;

  @NonNull
  public final ImageView billingAr;

  @NonNull
  public final ImageView billingEn;

  @NonNull
  public final FButton btnMouhamed;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageView comptitionAr;

  @NonNull
  public final ImageView comptitionEn;

  @NonNull
  public final ImageView ideaAr;

  @NonNull
  public final ImageView ideaEn;

  @NonNull
  public final RelativeLayout itemAbout;

  @NonNull
  public final RelativeLayout itemAsaloun;

  @NonNull
  public final RelativeLayout itemBilling;

  @NonNull
  public final RelativeLayout itemCometition;

  @NonNull
  public final RelativeLayout itemIdea;

  @NonNull
  public final RelativeLayout itemLang;

  /**
   * itemRate and itemShare are LinearLayouts, while the other item rows are RelativeLayouts. The
   * lookup in bind casts its result to each field's declared type, so changing an element's type
   * in the layout without changing its field here fails with ClassCastException at bind time.
   */
  @NonNull
  public final LinearLayout itemRate;

  @NonNull
  public final LinearLayout itemShare;

  @NonNull
  public final ImageView ivMouhamed;

  @NonNull
  public final ImageView langAr;

  @NonNull
  public final ImageView langEn;

  /**
   * The same ScrollView object as rootView. bind takes it from the root itself rather than through
   * a child lookup, so it can never be reported as missing.
   */
  @NonNull
  public final ScrollView rootStudio;

  /**
   * Every text label in this binding uses the project's TextCustumFont type, and none is a plain
   * TextView.
   */
  @NonNull
  public final TextCustumFont title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvAbout;

  @NonNull
  public final TextCustumFont tvAsaloun;

  @NonNull
  public final TextCustumFont tvBilling;

  @NonNull
  public final TextCustumFont tvComptition;

  @NonNull
  public final TextCustumFont tvIdea;

  @NonNull
  public final TextCustumFont tvLang;

  @NonNull
  public final TextCustumFont tvMouhamed;

  @NonNull
  public final TextCustumFont tvRate;

  @NonNull
  public final TextCustumFont tvShare;

  /**
   * Called only from bind, after each child view has been checked for null. It copies the
   * references into the final fields and does no checks of its own.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull ImageView aboutAr,
      @NonNull ImageView aboutEn, @NonNull ImageView asalounAr, @NonNull ImageView asalounEn,
      @NonNull ImageView billingAr, @NonNull ImageView billingEn, @NonNull FButton btnMouhamed,
      @NonNull ImageButton btnOnBack, @NonNull ImageView comptitionAr,
      @NonNull ImageView comptitionEn, @NonNull ImageView ideaAr, @NonNull ImageView ideaEn,
      @NonNull RelativeLayout itemAbout, @NonNull RelativeLayout itemAsaloun,
      @NonNull RelativeLayout itemBilling, @NonNull RelativeLayout itemCometition,
      @NonNull RelativeLayout itemIdea, @NonNull RelativeLayout itemLang,
      @NonNull LinearLayout itemRate, @NonNull LinearLayout itemShare, @NonNull ImageView ivMouhamed,
      @NonNull ImageView langAr, @NonNull ImageView langEn, @NonNull ScrollView rootStudio,
      @NonNull TextCustumFont title, @NonNull RelativeLayout toolbar,
      @NonNull TextCustumFont tvAbout, @NonNull TextCustumFont tvAsaloun,
      @NonNull TextCustumFont tvBilling, @NonNull TextCustumFont tvComptition,
      @NonNull TextCustumFont tvIdea, @NonNull TextCustumFont tvLang,
      @NonNull TextCustumFont tvMouhamed, @NonNull TextCustumFont tvRate,
      @NonNull TextCustumFont tvShare) {
    this.rootView = rootView;
    this.aboutAr = aboutAr;
    this.aboutEn = aboutEn;
    this.asalounAr = asalounAr;
    this.asalounEn = asalounEn;
    this.billingAr = billingAr;
    this.billingEn = billingEn;
    this.btnMouhamed = btnMouhamed;
    this.btnOnBack = btnOnBack;
    this.comptitionAr = comptitionAr;
    this.comptitionEn = comptitionEn;
    this.ideaAr = ideaAr;
    this.ideaEn = ideaEn;
    this.itemAbout = itemAbout;
    this.itemAsaloun = itemAsaloun;
    this.itemBilling = itemBilling;
    this.itemCometition = itemCometition;
    this.itemIdea = itemIdea;
    this.itemLang = itemLang;
    this.itemRate = itemRate;
    this.itemShare = itemShare;
    this.ivMouhamed = ivMouhamed;
    this.langAr = langAr;
    this.langEn = langEn;
    this.rootStudio = rootStudio;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAbout = tvAbout;
    this.tvAsaloun = tvAsaloun;
    this.tvBilling = tvBilling;
    this.tvComptition = tvComptition;
    this.tvIdea = tvIdea;
    this.tvLang = tvLang;
    this.tvMouhamed = tvMouhamed;
    this.tvRate = tvRate;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached;
   * the caller must attach it.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater apply the parent's
    // layout params to the root without adding it. The attach happens separately below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly. The root is added before bind runs, so if a lookup then fails, the view stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that was inflated elsewhere, as long as it holds these IDs. The lookups
   * run in the order below, so the first missing view decides the error message.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and its ID is reported.
    int id;
    // id is reassigned just before each lookup, so after a break it holds the ID of the lookup
    // that failed, not an earlier one. A new required view must follow the same assign-then-find
    // pattern, or a failure would report the wrong ID.
    missingId: {
      id = R.id.about_ar;
      // findChildViewById searches the descendants of rootView for this ID and returns null when
      // nothing matches. The result is cast to the declared ImageView type.
      ImageView aboutAr = ViewBindings.findChildViewById(rootView, id);
      if (aboutAr == null) {
        break missingId;
      }

      id = R.id.about_en;
      ImageView aboutEn = ViewBindings.findChildViewById(rootView, id);
      if (aboutEn == null) {
        break missingId;
      }

      id = R.id.asaloun_ar;
      ImageView asalounAr = ViewBindings.findChildViewById(rootView, id);
      if (asalounAr == null) {
        break missingId;
      }

      id = R.id.asaloun_en;
      ImageView asalounEn = ViewBindings.findChildViewById(rootView, id);
      if (asalounEn == null) {
        break missingId;
      }

      id = R.id.billing_ar;
      ImageView billingAr = ViewBindings.findChildViewById(rootView, id);
      if (billingAr == null) {
        break missingId;
      }

      id = R.id.billing_en;
      ImageView billingEn = ViewBindings.findChildViewById(rootView, id);
      if (billingEn == null) {
        break missingId;
      }

      id = R.id.btn_mouhamed;
      FButton btnMouhamed = ViewBindings.findChildViewById(rootView, id);
      if (btnMouhamed == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.comptition_ar;
      ImageView comptitionAr = ViewBindings.findChildViewById(rootView, id);
      if (comptitionAr == null) {
        break missingId;
      }

      id = R.id.comptition_en;
      ImageView comptitionEn = ViewBindings.findChildViewById(rootView, id);
      if (comptitionEn == null) {
        break missingId;
      }

      id = R.id.idea_ar;
      ImageView ideaAr = ViewBindings.findChildViewById(rootView, id);
      if (ideaAr == null) {
        break missingId;
      }

      id = R.id.idea_en;
      ImageView ideaEn = ViewBindings.findChildViewById(rootView, id);
      if (ideaEn == null) {
        break missingId;
      }

      id = R.id.item_about;
      RelativeLayout itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_asaloun;
      RelativeLayout itemAsaloun = ViewBindings.findChildViewById(rootView, id);
      if (itemAsaloun == null) {
        break missingId;
      }

      id = R.id.item_billing;
      RelativeLayout itemBilling = ViewBindings.findChildViewById(rootView, id);
      if (itemBilling == null) {
        break missingId;
      }

      id = R.id.item_cometition;
      RelativeLayout itemCometition = ViewBindings.findChildViewById(rootView, id);
      if (itemCometition == null) {
        break missingId;
      }

      id = R.id.item_idea;
      RelativeLayout itemIdea = ViewBindings.findChildViewById(rootView, id);
      if (itemIdea == null) {
        break missingId;
      }

      id = R.id.item_lang;
      RelativeLayout itemLang = ViewBindings.findChildViewById(rootView, id);
      if (itemLang == null) {
        break missingId;
      }

      id = R.id.item_rate;
      LinearLayout itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      id = R.id.item_share;
      LinearLayout itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.iv_mouhamed;
      ImageView ivMouhamed = ViewBindings.findChildViewById(rootView, id);
      if (ivMouhamed == null) {
        break missingId;
      }

      id = R.id.lang_ar;
      ImageView langAr = ViewBindings.findChildViewById(rootView, id);
      if (langAr == null) {
        break missingId;
      }

      id = R.id.lang_en;
      ImageView langEn = ViewBindings.findChildViewById(rootView, id);
      if (langEn == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ScrollView throws
      // ClassCastException here instead of reaching the missing-ID path. id is left unchanged by
      // this step.
      ScrollView rootStudio = (ScrollView) rootView;

      id = R.id.title;
      TextCustumFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextCustumFont tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_asaloun;
      TextCustumFont tvAsaloun = ViewBindings.findChildViewById(rootView, id);
      if (tvAsaloun == null) {
        break missingId;
      }

      id = R.id.tv_billing;
      TextCustumFont tvBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvBilling == null) {
        break missingId;
      }

      id = R.id.tv_comptition;
      TextCustumFont tvComptition = ViewBindings.findChildViewById(rootView, id);
      if (tvComptition == null) {
        break missingId;
      }

      id = R.id.tv_idea;
      TextCustumFont tvIdea = ViewBindings.findChildViewById(rootView, id);
      if (tvIdea == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextCustumFont tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tv_mouhamed;
      TextCustumFont tvMouhamed = ViewBindings.findChildViewById(rootView, id);
      if (tvMouhamed == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextCustumFont tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextCustumFont tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only if no lookup broke out of the block. The root is cast again for rootView, so
      // rootView and rootStudio end up referring to the same object.
      return new ActivitySettingBinding((ScrollView) rootView, aboutAr, aboutEn, asalounAr,
          asalounEn, billingAr, billingEn, btnMouhamed, btnOnBack, comptitionAr, comptitionEn,
          ideaAr, ideaEn, itemAbout, itemAsaloun, itemBilling, itemCometition, itemIdea, itemLang,
          itemRate, itemShare, ivMouhamed, langAr, langEn, rootStudio, title, toolbar, tvAbout,
          tvAsaloun, tvBilling, tvComptition, tvIdea, tvLang, tvMouhamed, tvRate, tvShare);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // title reports the name of R.id.title instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that catches
    // binding failures must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
