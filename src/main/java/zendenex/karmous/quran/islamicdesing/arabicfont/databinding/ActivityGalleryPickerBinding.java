/*
 * Holds references to the gallery picker screen's views, including three RecyclerViews, a
 * TabLayout and a ProgressBar, so screen code can reach them through fields. inflate builds the
 * tree and always passes it to bind. bind resolves each child by id in declaration order and stops
 * at the first one that is absent, throwing with that id's resource name. The root RelativeLayout
 * serves both as getRoot and as the main field, since bind reuses the cast root for main instead
 * of searching for it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final RelativeLayout main;

  /**
   * rv, rvExplore and rvSelected are three separate lists, each found under its own id; none is
   * derived from another.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvExplore;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextCustumFont tvDone;

  @NonNull
  public final TextCustumFont tvFolders;

  /**
   * Declared as plain View, so whatever widget class carries view_1 in the layout is accepted
   * without a type check.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ProgressBar viewProgress;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all
   * twelve lookups have succeeded.
   */
  private ActivityGalleryPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout layout2, @NonNull RelativeLayout main, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvExplore, @NonNull RecyclerView rvSelected,
      @NonNull TabLayout tabLayout, @NonNull TextCustumFont tvDone,
      @NonNull TextCustumFont tvFolders, @NonNull View view1,
      @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.main = main;
    this.rv = rv;
    this.rvExplore = rvExplore;
    this.rvSelected = rvSelected;
    this.tabLayout = tabLayout;
    this.tvDone = tvDone;
    this.tvFolders = tvFolders;
    this.view1 = view1;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually after inflating with false. When it is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btn_onBack;
      // Each assignment casts the found view to its declared type, so a view with the right id but
      // the wrong class throws ClassCastException instead of breaking out.
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.layout_1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // main is the root itself, not a descendant, so it needs no lookup. A root of any other
      // class throws ClassCastException here, before the remaining ids are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_explore;
      RecyclerView rvExplore = ViewBindings.findChildViewById(rootView, id);
      if (rvExplore == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextCustumFont tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_folders;
      TextCustumFont tvFolders = ViewBindings.findChildViewById(rootView, id);
      if (tvFolders == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      return new ActivityGalleryPickerBinding((RelativeLayout) rootView, btnOnBack, layout1, layout2,
          main, rv, rvExplore, rvSelected, tabLayout, tvDone, tvFolders, view1, viewProgress);
    }
    // If, for example, rv_explore and tv_done are both absent, the break at rv_explore leaves id
    // set to that entry, so only its name reaches the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
