/*
 * Holds references to the idea-design screen's views: a back button, a subscribe FButton, a
 * fragment container, a RecyclerView, tabs and a toolbar. inflate creates the view tree and passes
 * it to bind. bind resolves each child by id in a fixed order and either builds the binding or
 * throws on the first absent id. rootStudio is filled from the root view itself, so it always
 * matches getRoot.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityIdeeDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  /**
   * Typed as FButton, so a btn_to_subscribe view of another class fails the cast in bind.
   */
  @NonNull
  public final FButton btnToSubscribe;

  /**
   * Found like any other child; bind only checks that it exists and does not look at what it
   * holds.
   */
  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final TextCustumFont ideaAndTutorial;

  @NonNull
  public final LinearLayout rootStudio;

  @NonNull
  public final RecyclerView rvIdeeDesign;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The constructor is private, so every instance passes through bind's null checks first.
   */
  private ActivityIdeeDesignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull FButton btnToSubscribe,
      @NonNull FrameLayout containerFragment, @NonNull TextCustumFont ideaAndTutorial,
      @NonNull LinearLayout rootStudio, @NonNull RecyclerView rvIdeeDesign,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnToSubscribe = btnToSubscribe;
    this.containerFragment = containerFragment;
    this.ideaAndTutorial = ideaAndTutorial;
    this.rootStudio = rootStudio;
    this.rvIdeeDesign = rvIdeeDesign;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdeeDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdeeDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment in this method's hands. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_idee_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdeeDesignBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btn_onBack;
      // Assigning the generic lookup result casts it to the field type, so a matching id on a view
      // of the wrong class throws ClassCastException, not the missing-view error.
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_to_subscribe;
      FButton btnToSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnToSubscribe == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.idea_and_tutorial;
      TextCustumFont ideaAndTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ideaAndTutorial == null) {
        break missingId;
      }

      // No search is made because the root is the rootStudio view; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout rootStudio = (LinearLayout) rootView;

      id = R.id.rv_idee_design;
      RecyclerView rvIdeeDesign = ViewBindings.findChildViewById(rootView, id);
      if (rvIdeeDesign == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityIdeeDesignBinding((LinearLayout) rootView, btnOnBack, btnToSubscribe,
          containerFragment, ideaAndTutorial, rootStudio, rvIdeeDesign, tabLayout, toolbar);
    }
    // id still holds the lookup that broke out. If container_fragment and toolbar are both absent,
    // for instance, the message names container_fragment, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
