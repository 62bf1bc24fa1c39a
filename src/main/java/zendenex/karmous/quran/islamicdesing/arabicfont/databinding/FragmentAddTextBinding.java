/*
 * Gives typed access to three buttons, a progress bar, a RecyclerView and a text view of the
 * fragment_add_text layout. Both inflate overloads hand the new root to bind, which checks six
 * children in order and either builds an instance holding them with the root or throws a
 * NullPointerException naming the first one absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentAddTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddABodyText;

  @NonNull
  public final AppCompatButton btnAddHeading;

  @NonNull
  public final AppCompatButton btnAddSubheading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvTemplatesText;

  @NonNull
  public final TextView tvStartFromTemplate;

  /**
   * Private and called only from bind; three parameters share the AppCompatButton type, so
   * swapping two in the call would still compile and bind the wrong button.
   */
  private FragmentAddTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddABodyText, @NonNull AppCompatButton btnAddHeading,
      @NonNull AppCompatButton btnAddSubheading, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvTemplatesText, @NonNull TextView tvStartFromTemplate) {
    this.rootView = rootView;
    this.btnAddABodyText = btnAddABodyText;
    this.btnAddHeading = btnAddHeading;
    this.btnAddSubheading = btnAddSubheading;
    this.progress = progress;
    this.rvTemplatesText = rvTemplatesText;
    this.tvStartFromTemplate = tvStartFromTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call yields the layout root; attachment, if asked, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_add_a_body_text;
      // The lookup's generic result is cast to AppCompatButton; a view of another class with this
      // id throws ClassCastException instead of returning null.
      AppCompatButton btnAddABodyText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddABodyText == null) {
        break missingId;
      }

      id = R.id.btn_add_heading;
      AppCompatButton btnAddHeading = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHeading == null) {
        break missingId;
      }

      id = R.id.btn_add_subheading;
      AppCompatButton btnAddSubheading = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSubheading == null) {
        break missingId;
      }

      // R.id.progress is also looked up by the fragment_add_button binding, but the search is
      // confined to this root, so only this layout's progress bar is found.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_templates_text;
      RecyclerView rvTemplatesText = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplatesText == null) {
        break missingId;
      }

      id = R.id.tv_start_from_template;
      TextView tvStartFromTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFromTemplate == null) {
        break missingId;
      }

      return new FragmentAddTextBinding((LinearLayout) rootView, btnAddABodyText, btnAddHeading,
          btnAddSubheading, progress, rvTemplatesText, tvStartFromTemplate);
    }
    // id names the last lookup tried: with the three buttons present and progress absent, id is
    // R.id.progress and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
