/*
 * Gives typed access to an image button, a text view, a progress bar, a RecyclerView and a nested
 * RelativeLayout of the fragment_add_text_templatee layout. Both inflate overloads hand the new
 * root to bind, which checks five children in order and returns an instance holding them with the
 * root, or throws a NullPointerException naming the first one absent.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentAddTextTemplateeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final TextView nameTool;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvTemplatesButton;

  /**
   * A RelativeLayout found below the root, distinct from rootView even though both share the type.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private and used only by bind; rootView and toolbar share a type, so their order in the call
   * must match or the two would be swapped without a compile error.
   */
  private FragmentAddTextTemplateeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnOnBack, @NonNull TextView nameTool, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvTemplatesButton, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.nameTool = nameTool;
    this.progress = progress;
    this.rvTemplatesButton = rvTemplatesButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTextTemplateeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTextTemplateeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_add_text_templatee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTextTemplateeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.name_tool;
      TextView nameTool = ViewBindings.findChildViewById(rootView, id);
      if (nameTool == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Same id as the list in fragment_add_button; lookups stay under this root, so the two
      // layouts never bind each other's views.
      id = R.id.rv_templates_button;
      RecyclerView rvTemplatesButton = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplatesButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root requires it to be a RelativeLayout; other root types throw
      // ClassCastException.
      return new FragmentAddTextTemplateeBinding((RelativeLayout) rootView, btnOnBack, nameTool,
          progress, rvTemplatesButton, toolbar);
    }
    // With btn_onBack and name_tool found but progress absent, id is R.id.progress when the block
    // exits and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
