/*
 * Binds the views of the activity_choice_lang layout to final fields: a RelativeLayout root with
 * three AppCompatButton children and one ImageButton. Both inflate variants end in bind, which
 * finds each child by id and throws NullPointerException naming the first one absent. Every field
 * here is required.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class ActivityChoiceLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnArabic;

  @NonNull
  public final AppCompatButton btnEnglish;

  @NonNull
  public final AppCompatButton btnFrensh;

  @NonNull
  public final ImageButton btnOnBack;

  /**
   * Called only from bind once all four lookups have succeeded, so no field is ever null.
   */
  private ActivityChoiceLangBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnArabic, @NonNull AppCompatButton btnEnglish,
      @NonNull AppCompatButton btnFrensh, @NonNull ImageButton btnOnBack) {
    this.rootView = rootView;
    this.btnArabic = btnArabic;
    this.btnEnglish = btnEnglish;
    this.btnFrensh = btnFrensh;
    this.btnOnBack = btnOnBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoiceLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is inflated detached
   * and then added through parent.addView.
   */
  @NonNull
  public static ActivityChoiceLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choice_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoiceLangBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept in "id".
    int id;
    // Checks run arabic, english, frensh, then onBack; if btn_english and btn_onBack are both
    // absent, the message names btn_english because the break happens there first.
    missingId: {
      id = R.id.btn_arabic;
      AppCompatButton btnArabic = ViewBindings.findChildViewById(rootView, id);
      if (btnArabic == null) {
        break missingId;
      }

      id = R.id.btn_english;
      AppCompatButton btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btn_frensh;
      AppCompatButton btnFrensh = ViewBindings.findChildViewById(rootView, id);
      if (btnFrensh == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      return new ActivityChoiceLangBinding((RelativeLayout) rootView, btnArabic, btnEnglish,
          btnFrensh, btnOnBack);
    }
    // Resolves the id held at the failing break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
