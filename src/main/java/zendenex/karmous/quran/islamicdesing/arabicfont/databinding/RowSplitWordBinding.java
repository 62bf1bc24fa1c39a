/*
 * Binds row_split_word, a layout that is only a TextCustumFont, so the root and the word field
 * refer to the same view. inflate creates it detached, adds it to the parent when asked and passes
 * it to bind, which casts rather than searching for children.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowSplitWordBinding implements ViewBinding {
  @NonNull
  private final TextCustumFont rootView;

  @NonNull
  public final TextCustumFont word;

  private RowSplitWordBinding(@NonNull TextCustumFont rootView, @NonNull TextCustumFont word) {
    this.rootView = rootView;
    this.word = word;
  }

  @Override
  @NonNull
  public TextCustumFont getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSplitWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSplitWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching happens below when requested.
    View root = inflater.inflate(R.layout.row_split_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSplitWordBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextCustumFont.
    TextCustumFont word = (TextCustumFont) rootView;

    return new RowSplitWordBinding((TextCustumFont) rootView, word);
  }
}
