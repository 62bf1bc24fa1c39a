/*
 * Binds the views of the activity_compition layout, whose root is a ScrollView, to typed final
 * fields. inflate builds the tree and passes its root to bind. bind resolves seventeen required
 * children in field order and stops with a NullPointerException at the first absent one. It then
 * looks up three optional text views that may be null. The root is stored both as rootView,
 * returned by getRoot, and as the public field root.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

/**
 * The lookup in bind is generic, so each result is cast to the declared field type; a view with a
 * matching id but a different class would throw ClassCastException at that assignment rather than
 * the missing-view error.
 */
public final class ActivityCompitionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final LinearLayout containerWin;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final ImageView imagePro;

  @NonNull
  public final LinearLayout layoutFeatures;

  @NonNull
  public final LinearLayout linkWin;

  @NonNull
  public final TextView mata1;

  @NonNull
  public final TextView mata1En;

  @NonNull
  public final TextView mata2;

  @NonNull
  public final TextView mata2En;

  /**
   * Same instance as rootView: bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextCustumFont title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvMatloub;

  @NonNull
  public final TextCustumFont tvProFeatures;

  @NonNull
  public final TextCustumFont tvSize;

  @NonNull
  public final TextCustumFont tvSizeImg;

  /**
   * Nullable: bind does not require a view with this id, so this field and the two after it may be
   * null and must be checked before use.
   */
  @Nullable
  public final TextView tvToolProP1;

  @Nullable
  public final TextView tvToolProP2;

  @Nullable
  public final TextView tvToolProP3;

  /**
   * Receives rootView and root as the same object, both produced by bind's casts of one view.
   */
  private ActivityCompitionBinding(@NonNull ScrollView rootView, @NonNull FButton btnDone,
      @NonNull ImageButton btnOnBack, @NonNull LinearLayout containerWin, @NonNull TextView hashtag,
      @NonNull ImageView imagePro, @NonNull LinearLayout layoutFeatures,
      @NonNull LinearLayout linkWin, @NonNull TextView mata1, @NonNull TextView mata1En,
      @NonNull TextView mata2, @NonNull TextView mata2En, @NonNull ScrollView root,
      @NonNull TextCustumFont title, @NonNull RelativeLayout toolbar,
      @NonNull TextCustumFont tvMatloub, @NonNull TextCustumFont tvProFeatures,
      @NonNull TextCustumFont tvSize, @NonNull TextCustumFont tvSizeImg,
      @Nullable TextView tvToolProP1, @Nullable TextView tvToolProP2, @Nullable TextView tvToolProP3) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnOnBack = btnOnBack;
    this.containerWin = containerWin;
    this.hashtag = hashtag;
    this.imagePro = imagePro;
    this.layoutFeatures = layoutFeatures;
    this.linkWin = linkWin;
    this.mata1 = mata1;
    this.mata1En = mata1En;
    this.mata2 = mata2;
    this.mata2En = mata2En;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMatloub = tvMatloub;
    this.tvProFeatures = tvProFeatures;
    this.tvSize = tvSize;
    this.tvSizeImg = tvSizeImg;
    this.tvToolProP1 = tvToolProP1;
    this.tvToolProP2 = tvToolProP2;
    this.tvToolProP3 = tvToolProP3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityCompitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompitionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept in "id".
    int id;
    // All required lookups must pass before the return below is reached; if only tv_size is
    // missing, every earlier view is found, id is set to R.id.tv_size, and the break skips the
    // rest, including tv_size_img.
    missingId: {
      id = R.id.btn_done;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.container_win;
      LinearLayout containerWin = ViewBindings.findChildViewById(rootView, id);
      if (containerWin == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.image_pro;
      ImageView imagePro = ViewBindings.findChildViewById(rootView, id);
      if (imagePro == null) {
        break missingId;
      }

      id = R.id.layout_features;
      LinearLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }

      id = R.id.link_win;
      LinearLayout linkWin = ViewBindings.findChildViewById(rootView, id);
      if (linkWin == null) {
        break missingId;
      }

      id = R.id.mata_1;
      TextView mata1 = ViewBindings.findChildViewById(rootView, id);
      if (mata1 == null) {
        break missingId;
      }

      id = R.id.mata_1_en;
      TextView mata1En = ViewBindings.findChildViewById(rootView, id);
      if (mata1En == null) {
        break missingId;
      }

      id = R.id.mata_2;
      TextView mata2 = ViewBindings.findChildViewById(rootView, id);
      if (mata2 == null) {
        break missingId;
      }

      id = R.id.mata_2_en;
      TextView mata2En = ViewBindings.findChildViewById(rootView, id);
      if (mata2En == null) {
        break missingId;
      }

      // Taken from the root itself instead of a child lookup; this cast throws ClassCastException
      // if the root is not a ScrollView.
      ScrollView root = (ScrollView) rootView;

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

      id = R.id.tv_matloub;
      TextCustumFont tvMatloub = ViewBindings.findChildViewById(rootView, id);
      if (tvMatloub == null) {
        break missingId;
      }

      id = R.id.tv_pro_features;
      TextCustumFont tvProFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvProFeatures == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextCustumFont tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_img;
      TextCustumFont tvSizeImg = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeImg == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id untouched, since a null result here is
      // allowed and never reported.
      TextView tvToolProP1 = ViewBindings.findChildViewById(rootView, R.id.tv_tool_pro_p1);

      TextView tvToolProP2 = ViewBindings.findChildViewById(rootView, R.id.tv_tool_pro_p2);

      TextView tvToolProP3 = ViewBindings.findChildViewById(rootView, R.id.tv_tool_pro_p3);

      return new ActivityCompitionBinding((ScrollView) rootView, btnDone, btnOnBack, containerWin,
          hashtag, imagePro, layoutFeatures, linkWin, mata1, mata1En, mata2, mata2En, root, title,
          toolbar, tvMatloub, tvProFeatures, tvSize, tvSizeImg, tvToolProP1, tvToolProP2,
          tvToolProP3);
    }
    // id still holds the first required id that was not found, which getResourceName expands into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
