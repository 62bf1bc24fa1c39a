/*
 * Gives typed access to the views of layout activity_about. inflate builds the view tree from that
 * layout, adds it to the parent only when asked, and then hands the tree to bind. bind finds each
 * required child by id and stops at the first one that is absent, reporting it by resource name in
 * a NullPointerException. The root LinearLayout is exposed both through getRoot and through the
 * root field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnInstagram;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageView btnYtb;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvAbout;

  @NonNull
  public final LinearLayout social;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnInstagram,
      @NonNull ImageButton btnOnBack, @NonNull ImageView btnYtb, @NonNull LinearLayout root,
      @NonNull RecyclerView rvAbout, @NonNull LinearLayout social) {
    this.rootView = rootView;
    this.btnInstagram = btnInstagram;
    this.btnOnBack = btnOnBack;
    this.btnYtb = btnYtb;
    this.root = root;
    this.rvAbout = rvAbout;
    this.social = social;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new tree is attached to nothing and the caller must
    // place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below, so the layout
    // params come from parent while bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the id of the view
    // that was not found for the error message after the block.
    missingId: {
      id = R.id.btn_instagram;
      ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_ytb;
      ImageView btnYtb = ViewBindings.findChildViewById(rootView, id);
      if (btnYtb == null) {
        break missingId;
      }

      // Taken from the root view itself rather than looked up, so it cannot be missing; a root
      // that is not a LinearLayout fails the cast with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_about;
      RecyclerView rvAbout = ViewBindings.findChildViewById(rootView, id);
      if (rvAbout == null) {
        break missingId;
      }

      id = R.id.social;
      LinearLayout social = ViewBindings.findChildViewById(rootView, id);
      if (social == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, btnInstagram, btnOnBack, btnYtb,
          root, rvAbout, social);
    }
    // getResourceName returns the full name in the form package:id/entry, which names the missing
    // view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
