/*
 * Gives typed access to the twenty-one named children of the fragment_add_quran layout, among them
 * spinners, checkboxes, text views, an image button and a RecyclerView. Both inflate overloads
 * build the tree and hand its root to bind, which looks up every child by id in a fixed order. Any
 * absent child stops binding with a NullPointerException naming it; when all are found, the
 * private constructor stores them with the root, and the final fields never change afterwards.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentAddQuranBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View a;

  @NonNull
  public final CheckBox aoudhBAllah;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnExport;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final CheckBox checkboxAddress;

  @NonNull
  public final CheckBox checkboxBismilalah;

  @NonNull
  public final CheckBox checkboxTranslation;

  @NonNull
  public final LinearLayout layoutRvIconeQuran;

  @NonNull
  public final RecyclerView rvIconeQuran;

  @NonNull
  public final Spinner spinnerFromAya;

  @NonNull
  public final Spinner spinnerSurah;

  @NonNull
  public final Spinner spinnerToAya;

  /**
   * Typed as TableLayout, so the view with R.id.tab_layout in this layout must be a TableLayout or
   * a subclass; any other class throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final TableLayout tabLayout;

  @NonNull
  public final TextView tvAddTranslation;

  @NonNull
  public final TextView tvAya;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvIconeQuran;

  @NonNull
  public final TextView tvSurah;

  @NonNull
  public final TextView tvTo;

  /**
   * Private and fed only by bind, so each argument has already been checked non-null; many
   * parameters share a type, so the call at the end of bind must keep this exact order or views
   * would be swapped without a compile error.
   */
  private FragmentAddQuranBinding(@NonNull LinearLayout rootView, @NonNull View a,
      @NonNull CheckBox aoudhBAllah, @NonNull LinearLayout b, @NonNull LinearLayout btnCancel,
      @NonNull LinearLayout btnExport, @NonNull ImageButton btnSearch,
      @NonNull CheckBox checkboxAddress, @NonNull CheckBox checkboxBismilalah,
      @NonNull CheckBox checkboxTranslation, @NonNull LinearLayout layoutRvIconeQuran,
      @NonNull RecyclerView rvIconeQuran, @NonNull Spinner spinnerFromAya,
      @NonNull Spinner spinnerSurah, @NonNull Spinner spinnerToAya, @NonNull TableLayout tabLayout,
      @NonNull TextView tvAddTranslation, @NonNull TextView tvAya, @NonNull TextView tvFrom,
      @NonNull TextView tvIconeQuran, @NonNull TextView tvSurah, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.a = a;
    this.aoudhBAllah = aoudhBAllah;
    this.b = b;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.btnSearch = btnSearch;
    this.checkboxAddress = checkboxAddress;
    this.checkboxBismilalah = checkboxBismilalah;
    this.checkboxTranslation = checkboxTranslation;
    this.layoutRvIconeQuran = layoutRvIconeQuran;
    this.rvIconeQuran = rvIconeQuran;
    this.spinnerFromAya = spinnerFromAya;
    this.spinnerSurah = spinnerSurah;
    this.spinnerToAya = spinnerToAya;
    this.tabLayout = tabLayout;
    this.tvAddTranslation = tvAddTranslation;
    this.tvAya = tvAya;
    this.tvFrom = tvFrom;
    this.tvIconeQuran = tvIconeQuran;
    this.tvSurah = tvSurah;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root is left detached and without params from a
   * container until something adds it.
   */
  @NonNull
  public static FragmentAddQuranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the return value is the layout root rather than the parent;
    // the flag is honoured by the addView below instead.
    View root = inflater.inflate(R.layout.fragment_add_quran, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQuranBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id set to the lookup that just failed; the order only matters when several
    // views are absent, since only the first is reported: with both btn_cancel and tv_to missing,
    // the message names btn_cancel.
    missingId: {
      id = R.id.a;
      View a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.aoudh_b_allah;
      // findChildViewById casts to the declared type, so a view with this id of another class
      // fails with ClassCastException rather than returning null.
      CheckBox aoudhBAllah = ViewBindings.findChildViewById(rootView, id);
      if (aoudhBAllah == null) {
        break missingId;
      }

      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export;
      LinearLayout btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.checkbox_address;
      CheckBox checkboxAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAddress == null) {
        break missingId;
      }

      id = R.id.checkbox_bismilalah;
      CheckBox checkboxBismilalah = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBismilalah == null) {
        break missingId;
      }

      id = R.id.checkbox_translation;
      CheckBox checkboxTranslation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTranslation == null) {
        break missingId;
      }

      id = R.id.layout_rv_icone_quran;
      LinearLayout layoutRvIconeQuran = ViewBindings.findChildViewById(rootView, id);
      if (layoutRvIconeQuran == null) {
        break missingId;
      }

      id = R.id.rv_icone_quran;
      RecyclerView rvIconeQuran = ViewBindings.findChildViewById(rootView, id);
      if (rvIconeQuran == null) {
        break missingId;
      }

      id = R.id.spinner_from_aya;
      Spinner spinnerFromAya = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFromAya == null) {
        break missingId;
      }

      id = R.id.spinner_surah;
      Spinner spinnerSurah = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSurah == null) {
        break missingId;
      }

      id = R.id.spinner_to_aya;
      Spinner spinnerToAya = ViewBindings.findChildViewById(rootView, id);
      if (spinnerToAya == null) {
        break missingId;
      }

      // Same id name as the TabLayout in fragment_add_image, but bound here as a TableLayout; the
      // search stays under this root, so the two never clash.
      id = R.id.tab_layout;
      TableLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_translation;
      TextView tvAddTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTranslation == null) {
        break missingId;
      }

      id = R.id.tv_aya;
      TextView tvAya = ViewBindings.findChildViewById(rootView, id);
      if (tvAya == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_icone_quran;
      TextView tvIconeQuran = ViewBindings.findChildViewById(rootView, id);
      if (tvIconeQuran == null) {
        break missingId;
      }

      id = R.id.tv_surah;
      TextView tvSurah = ViewBindings.findChildViewById(rootView, id);
      if (tvSurah == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new FragmentAddQuranBinding((LinearLayout) rootView, a, aoudhBAllah, b, btnCancel,
          btnExport, btnSearch, checkboxAddress, checkboxBismilalah, checkboxTranslation,
          layoutRvIconeQuran, rvIconeQuran, spinnerFromAya, spinnerSurah, spinnerToAya, tabLayout,
          tvAddTranslation, tvAya, tvFrom, tvIconeQuran, tvSurah, tvTo);
    }
    // Converts the int id into its resource name, so for a missing tv_to the message ends with the
    // package-qualified name of id/tv_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
