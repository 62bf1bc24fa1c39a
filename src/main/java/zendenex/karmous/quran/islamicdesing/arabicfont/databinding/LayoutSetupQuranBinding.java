/*
 * Wraps the view tree inflated from layout_setup_quran and exposes eleven of its child views as
 * final fields, so callers reach them without repeated lookups. Callers either use inflate, which
 * inflates the layout and hands the result to bind, or call bind directly on a tree they already
 * hold. bind looks up every required child in a fixed order and builds the object only when all of
 * them are found. The first missing child stops the lookup and raises an exception that names its
 * resource. Once built, the fields never change and refer to views inside getRoot().
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class LayoutSetupQuranBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout, which bind enforces with its cast, so getRoot can
   * return the concrete type without callers casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextCustumFont addAya;

  @NonNull
  public final TextCustumFont addPlusAya;

  @NonNull
  public final TextCustumFont aoudhBAllah;

  @NonNull
  public final ImageButton btnDone;

  @NonNull
  public final TextCustumFont checkboxAddress;

  @NonNull
  public final TextCustumFont checkboxBismilalah;

  @NonNull
  public final CheckBox checkboxSplitAya;

  @NonNull
  public final TextCustumFont checkboxTranslation;

  @NonNull
  public final LinearLayout lySplitAyaAr;

  @NonNull
  public final RecyclerView rvIconeQuran;

  @NonNull
  public final TextCustumFont tvSplitAya;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutSetupQuranBinding(@NonNull RelativeLayout rootView, @NonNull TextCustumFont addAya,
      @NonNull TextCustumFont addPlusAya, @NonNull TextCustumFont aoudhBAllah,
      @NonNull ImageButton btnDone, @NonNull TextCustumFont checkboxAddress,
      @NonNull TextCustumFont checkboxBismilalah, @NonNull CheckBox checkboxSplitAya,
      @NonNull TextCustumFont checkboxTranslation, @NonNull LinearLayout lySplitAyaAr,
      @NonNull RecyclerView rvIconeQuran, @NonNull TextCustumFont tvSplitAya) {
    this.rootView = rootView;
    this.addAya = addAya;
    this.addPlusAya = addPlusAya;
    this.aoudhBAllah = aoudhBAllah;
    this.btnDone = btnDone;
    this.checkboxAddress = checkboxAddress;
    this.checkboxBismilalah = checkboxBismilalah;
    this.checkboxSplitAya = checkboxSplitAya;
    this.checkboxTranslation = checkboxTranslation;
    this.lySplitAyaAr = lySplitAyaAr;
    this.rvIconeQuran = rvIconeQuran;
    this.tvSplitAya = tvSplitAya;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater has no parent from which
   * to build layout parameters, and the root is left detached.
   */
  @NonNull
  public static LayoutSetupQuranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout
   * parameters; attaching, if asked for, is done here with addView before bind runs.
   */
  @NonNull
  public static LayoutSetupQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_setup_quran, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetupQuranBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id whose
    // lookup failed and can be used for the message below.
    int id;
    missingId: {
      // Each step assigns id before the lookup. For example, if add_aya and add_plus_aya are found
      // but aoudh_b_allah is not, the break leaves id equal to R.id.aoudh_b_allah and that name is
      // reported.
      id = R.id.add_aya;
      TextCustumFont addAya = ViewBindings.findChildViewById(rootView, id);
      if (addAya == null) {
        break missingId;
      }

      id = R.id.add_plus_aya;
      TextCustumFont addPlusAya = ViewBindings.findChildViewById(rootView, id);
      if (addPlusAya == null) {
        break missingId;
      }

      id = R.id.aoudh_b_allah;
      TextCustumFont aoudhBAllah = ViewBindings.findChildViewById(rootView, id);
      if (aoudhBAllah == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.checkbox_address;
      TextCustumFont checkboxAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAddress == null) {
        break missingId;
      }

      id = R.id.checkbox_bismilalah;
      TextCustumFont checkboxBismilalah = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBismilalah == null) {
        break missingId;
      }

      id = R.id.checkbox_split_aya;
      CheckBox checkboxSplitAya = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSplitAya == null) {
        break missingId;
      }

      id = R.id.checkbox_translation;
      TextCustumFont checkboxTranslation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTranslation == null) {
        break missingId;
      }

      id = R.id.ly_split_aya_ar;
      LinearLayout lySplitAyaAr = ViewBindings.findChildViewById(rootView, id);
      if (lySplitAyaAr == null) {
        break missingId;
      }

      id = R.id.rv_icone_quran;
      RecyclerView rvIconeQuran = ViewBindings.findChildViewById(rootView, id);
      if (rvIconeQuran == null) {
        break missingId;
      }

      id = R.id.tv_split_aya;
      TextCustumFont tvSplitAya = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitAya == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new LayoutSetupQuranBinding((RelativeLayout) rootView, addAya, addPlusAya, aoudhBAllah,
          btnDone, checkboxAddress, checkboxBismilalah, checkboxSplitAya, checkboxTranslation,
          lySplitAyaAr, rvIconeQuran, tvSplitAya);
    }
    // getResourceName turns the numeric id into its full resource name so that the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here, when bind runs, rather than leaving a null
    // field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
