/*
 * Gives typed access to the views of layout activity_bissmillah, whose root RelativeLayout holds
 * three BismillahTextFont labels, a BismillahView and an OvalClipView. inflate builds the tree,
 * attaches it to the parent only on request, and passes it to bind. bind looks up the five
 * children in order and throws a NullPointerException naming the first id it does not find. The
 * root is exposed both through getRoot and through the rootStudio field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BismillahTextFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BismillahView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.OvalClipView;

public final class ActivityBissmillahBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BismillahTextFont appName;

  @NonNull
  public final BismillahTextFont bissmillah1;

  @NonNull
  public final BismillahTextFont bissmillah2;

  @NonNull
  public final BismillahView bissmillahview;

  @NonNull
  public final OvalClipView ovalClipView;

  /**
   * Refers to the same object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout rootStudio;

  private ActivityBissmillahBinding(@NonNull RelativeLayout rootView,
      @NonNull BismillahTextFont appName, @NonNull BismillahTextFont bissmillah1,
      @NonNull BismillahTextFont bissmillah2, @NonNull BismillahView bissmillahview,
      @NonNull OvalClipView ovalClipView, @NonNull RelativeLayout rootStudio) {
    this.rootView = rootView;
    this.appName = appName;
    this.bissmillah1 = bissmillah1;
    this.bissmillah2 = bissmillah2;
    this.bissmillahview = bissmillahview;
    this.ovalClipView = ovalClipView;
    this.rootStudio = rootStudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBissmillahBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBissmillahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always works on the layout's own root; the addView
    // below handles attaching when it is requested.
    View root = inflater.inflate(R.layout.activity_bissmillah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBissmillahBinding bind(@NonNull View rootView) {
    int id;
    // Searches app_name, bissmillah1, bissmillah2, bissmillahview and oval_clip_view in that
    // order; id keeps the id of the current search, so a break carries it to the error message.
    missingId: {
      id = R.id.app_name;
      BismillahTextFont appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bissmillah1;
      BismillahTextFont bissmillah1 = ViewBindings.findChildViewById(rootView, id);
      if (bissmillah1 == null) {
        break missingId;
      }

      id = R.id.bissmillah2;
      BismillahTextFont bissmillah2 = ViewBindings.findChildViewById(rootView, id);
      if (bissmillah2 == null) {
        break missingId;
      }

      id = R.id.bissmillahview;
      BismillahView bissmillahview = ViewBindings.findChildViewById(rootView, id);
      if (bissmillahview == null) {
        break missingId;
      }

      id = R.id.oval_clip_view;
      OvalClipView ovalClipView = ViewBindings.findChildViewById(rootView, id);
      if (ovalClipView == null) {
        break missingId;
      }

      // Cast from the root view rather than found by id, so it cannot trigger the missing-view
      // path; a root of another type throws ClassCastException.
      RelativeLayout rootStudio = (RelativeLayout) rootView;

      // The same root object is passed twice, once as rootView and once as rootStudio.
      return new ActivityBissmillahBinding((RelativeLayout) rootView, appName, bissmillah1,
          bissmillah2, bissmillahview, ovalClipView, rootStudio);
    }
    // The message uses the full resource name of the first missing id, so an absent oval clip view
    // is reported under its id/oval_clip_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
