/*
 * Binds the views of the layout_dialog_recet layout (two buttons and two custom-font text views
 * under a LinearLayout root) into typed final fields. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws, naming the first child not found. Callers read the public fields and getRoot
 * once construction succeeds.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class LayoutDialogRecetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final TextCustumFont tvRestartWork;

  @NonNull
  public final TextCustumFont tvSubTitleRestart;

  private LayoutDialogRecetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull TextCustumFont tvRestartWork,
      @NonNull TextCustumFont tvSubTitleRestart) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvRestartWork = tvRestartWork;
    this.tvSubTitleRestart = tvSubTitleRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogRecetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without any parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogRecetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters and the call
    // returns the inflated root itself; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_dialog_recet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogRecetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_no;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tv_restart_work;
      TextCustumFont tvRestartWork = ViewBindings.findChildViewById(rootView, id);
      if (tvRestartWork == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_restart;
      TextCustumFont tvSubTitleRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleRestart == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutDialogRecetBinding((LinearLayout) rootView, btnNo, btnYes, tvRestartWork,
          tvSubTitleRestart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
