/*
 * Gives typed access to the activity_search_quran layout, whose LinearLayout root holds two
 * ImageButtons, an EditText, a ProgressBar, a RecyclerView and a TextCustumFont label. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up the six children in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its ID. A binding that is returned therefore has every field non-null, and its rootStudio
 * field is the root itself.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivitySearchQuranBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final EditText edtSearchQuran;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here without a lookup.
   */
  @NonNull
  public final LinearLayout rootStudio;

  @NonNull
  public final RecyclerView rvSearchQuran;

  @NonNull
  public final TextCustumFont tvCountAya;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private ActivitySearchQuranBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull ImageButton btnSearch,
      @NonNull EditText edtSearchQuran, @NonNull ProgressBar progress,
      @NonNull LinearLayout rootStudio, @NonNull RecyclerView rvSearchQuran,
      @NonNull TextCustumFont tvCountAya) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnSearch = btnSearch;
    this.edtSearchQuran = edtSearchQuran;
    this.progress = progress;
    this.rootStudio = rootStudio;
    this.rvSearchQuran = rvSearchQuran;
    this.tvCountAya = tvCountAya;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchQuranBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attaching is done by addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_search_quran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchQuranBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so after a break id names the first missing child.
    // For example, with edt_search_quran absent, btnOnBack and btnSearch are found, the third
    // lookup breaks, and the message reports edt_search_quran.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search_quran;
      EditText edtSearchQuran = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchQuran == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken from the root itself, so it needs no ID check; a root that is not a LinearLayout
      // would throw a ClassCastException here.
      LinearLayout rootStudio = (LinearLayout) rootView;

      id = R.id.rv_search_quran;
      RecyclerView rvSearchQuran = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchQuran == null) {
        break missingId;
      }

      id = R.id.tv_count_aya;
      TextCustumFont tvCountAya = ViewBindings.findChildViewById(rootView, id);
      if (tvCountAya == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned non-null views.
      return new ActivitySearchQuranBinding((LinearLayout) rootView, btnOnBack, btnSearch,
          edtSearchQuran, progress, rootStudio, rvSearchQuran, tvCountAya);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
