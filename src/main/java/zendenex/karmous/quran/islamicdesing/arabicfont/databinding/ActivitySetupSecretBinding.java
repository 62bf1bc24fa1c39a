/*
 * Binds the views of the activity_setup_secret layout, whose root is a RelativeLayout, into one
 * object of final fields. The inflate methods create the tree and delegate to bind. bind finds
 * each required child by ID in a fixed order and throws on the first one that is missing. getRoot
 * then returns the root.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * Created only through the static inflate and bind methods because the constructor is private.
 */
public final class ActivitySetupSecretBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnNext;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final EditText edtAmis1;

  @NonNull
  public final TextCustumFont hint1;

  @NonNull
  public final TextCustumFont hint2;

  @NonNull
  public final TextCustumFont hint3;

  @NonNull
  public final TextCustumFont hint4;

  @NonNull
  public final LinearLayout layoutEdt;

  @NonNull
  public final TextCustumFont myCode;

  /**
   * bind only finds this RecyclerView. No adapter or layout manager is set here, so the caller
   * must attach both before it can show any items.
   */
  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final TextCustumFont tittle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Called only from bind, once all twelve child lookups have returned non-null views.
   */
  private ActivitySetupSecretBinding(@NonNull RelativeLayout rootView, @NonNull FButton btnNext,
      @NonNull ImageButton btnOnBack, @NonNull EditText edtAmis1, @NonNull TextCustumFont hint1,
      @NonNull TextCustumFont hint2, @NonNull TextCustumFont hint3, @NonNull TextCustumFont hint4,
      @NonNull LinearLayout layoutEdt, @NonNull TextCustumFont myCode,
      @NonNull RecyclerView rvFeatures, @NonNull TextCustumFont tittle,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnOnBack = btnOnBack;
    this.edtAmis1 = edtAmis1;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.hint4 = hint4;
    this.layoutEdt = layoutEdt;
    this.myCode = myCode;
    this.rvFeatures = rvFeatures;
    this.tittle = tittle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupSecretBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false applies the parent's layout params
    // without adding the view. The optional attach follows.
    View root = inflater.inflate(R.layout.activity_setup_secret, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupSecretBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and its ID is reported.
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in id. Lookups run in
    // declaration order, so the first missing view is the one reported.
    missingId: {
      id = R.id.btn_next;
      FButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.edt_amis_1;
      EditText edtAmis1 = ViewBindings.findChildViewById(rootView, id);
      if (edtAmis1 == null) {
        break missingId;
      }

      id = R.id.hint_1;
      TextCustumFont hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint_2;
      TextCustumFont hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.hint_3;
      TextCustumFont hint3 = ViewBindings.findChildViewById(rootView, id);
      if (hint3 == null) {
        break missingId;
      }

      id = R.id.hint_4;
      TextCustumFont hint4 = ViewBindings.findChildViewById(rootView, id);
      if (hint4 == null) {
        break missingId;
      }

      id = R.id.layout_edt;
      LinearLayout layoutEdt = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdt == null) {
        break missingId;
      }

      id = R.id.my_code;
      TextCustumFont myCode = ViewBindings.findChildViewById(rootView, id);
      if (myCode == null) {
        break missingId;
      }

      id = R.id.rv_features;
      // The lookup casts to RecyclerView, so a view with this ID of another type fails with
      // ClassCastException rather than the missing-ID error.
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.tittle;
      TextCustumFont tittle = ViewBindings.findChildViewById(rootView, id);
      if (tittle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast here, so a root that is not a
      // RelativeLayout throws ClassCastException only after every child was found.
      return new ActivitySetupSecretBinding((RelativeLayout) rootView, btnNext, btnOnBack, edtAmis1,
          hint1, hint2, hint3, hint4, layoutEdt, myCode, rvFeatures, tittle, toolbar);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
