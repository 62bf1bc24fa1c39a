/*
 * Gives typed access to the twenty-four named child views of the fragment_text layout, mixing
 * framework widgets, the Material TabLayout and the app's TextCustumFont. Either inflate method
 * builds the layout and passes the tree to bind, which resolves each id once in a fixed order and
 * throws naming the first id it cannot find. The finished object stores only the root and these
 * references, so every field is read directly and reflects the live views rather than a copy of
 * their state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class FragmentTextBinding implements ViewBinding {
  /**
   * Root is a FrameLayout here, unlike the LinearLayout and RelativeLayout roots of the other
   * bindings shown.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDuplicate;

  /**
   * btnEdit is a TextCustumFont, not a button class; bind assigns whatever view carries id
   * btn_edit to this type.
   */
  @NonNull
  public final TextCustumFont btnEdit;

  /**
   * These btn fields are LinearLayouts; only View and LinearLayout members are available on them
   * without a cast.
   */
  @NonNull
  public final LinearLayout btnFlipHorizantal;

  @NonNull
  public final LinearLayout btnFlipVerical;

  @NonNull
  public final LinearLayout btnFont;

  @NonNull
  public final ImageButton btnMoinsSize;

  /**
   * btnOnBack and btnOnBackChild come from the distinct ids btn_onBack and btn_onBack_child, which
   * keep their mixed case.
   */
  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageButton btnOnBackChild;

  @NonNull
  public final ImageButton btnPlusSize;

  @NonNull
  public final LinearLayout btnSelectWord;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout containerEditText;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final LinearLayout layoutBasic;

  @NonNull
  public final LinearLayout layoutBasicToolText;

  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final TextCustumFont nameTool;

  /**
   * TabLayout comes from the Material Components library, so this binding compiles only with that
   * dependency present.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextCustumFont tvFont;

  @NonNull
  public final TextCustumFont tvSize;

  @NonNull
  public final TextCustumFont tvWord;

  /**
   * Typed as plain View, so bind accepts any view class carrying id view and this field can never
   * fail the cast.
   */
  @NonNull
  public final View view;

  /**
   * Private; instances come only from bind, which guarantees that every argument is non-null.
   */
  private FragmentTextBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnDuplicate, @NonNull TextCustumFont btnEdit,
      @NonNull LinearLayout btnFlipHorizantal, @NonNull LinearLayout btnFlipVerical,
      @NonNull LinearLayout btnFont, @NonNull ImageButton btnMoinsSize,
      @NonNull ImageButton btnOnBack, @NonNull ImageButton btnOnBackChild,
      @NonNull ImageButton btnPlusSize, @NonNull LinearLayout btnSelectWord,
      @NonNull LinearLayout container, @NonNull FrameLayout containerEditText,
      @NonNull ImageView ivDisable, @NonNull LinearLayout layoutBasic,
      @NonNull LinearLayout layoutBasicToolText, @NonNull LinearLayout layoutFlip,
      @NonNull TextCustumFont nameTool, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextCustumFont tvFont,
      @NonNull TextCustumFont tvSize, @NonNull TextCustumFont tvWord, @NonNull View view) {
    // Fields are final and set once here, so a binding never points at views of a different tree.
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDuplicate = btnDuplicate;
    this.btnEdit = btnEdit;
    this.btnFlipHorizantal = btnFlipHorizantal;
    this.btnFlipVerical = btnFlipVerical;
    this.btnFont = btnFont;
    this.btnMoinsSize = btnMoinsSize;
    this.btnOnBack = btnOnBack;
    this.btnOnBackChild = btnOnBackChild;
    this.btnPlusSize = btnPlusSize;
    this.btnSelectWord = btnSelectWord;
    this.container = container;
    this.containerEditText = containerEditText;
    this.ivDisable = ivDisable;
    this.layoutBasic = layoutBasic;
    this.layoutBasicToolText = layoutBasicToolText;
    this.layoutFlip = layoutFlip;
    this.nameTool = nameTool;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvFont = tvFont;
    this.tvSize = tvSize;
    this.tvWord = tvWord;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView yields the inflated root as the bound
    // view, where attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_text, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // With twenty-four lookups in sequence, only the first absent id is reported, so fixing one
    // missing view may surface another on the next run.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches the descendants of rootView, not rootView itself, so the root's
      // own id never matches.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_duplicate;
      ImageButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextCustumFont btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_flip_horizantal;
      LinearLayout btnFlipHorizantal = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipHorizantal == null) {
        break missingId;
      }

      id = R.id.btn_flip_verical;
      LinearLayout btnFlipVerical = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipVerical == null) {
        break missingId;
      }

      id = R.id.btn_font;
      LinearLayout btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btn_moins_size;
      ImageButton btnMoinsSize = ViewBindings.findChildViewById(rootView, id);
      if (btnMoinsSize == null) {
        break missingId;
      }

      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_onBack_child;
      ImageButton btnOnBackChild = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBackChild == null) {
        break missingId;
      }

      id = R.id.btn_plus_size;
      ImageButton btnPlusSize = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusSize == null) {
        break missingId;
      }

      id = R.id.btn_select_word;
      LinearLayout btnSelectWord = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWord == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // containerEditText is a FrameLayout, the same class as the root, but it is found as a child
      // under the id container_edit_text.
      id = R.id.container_edit_text;
      FrameLayout containerEditText = ViewBindings.findChildViewById(rootView, id);
      if (containerEditText == null) {
        break missingId;
      }

      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.layout_basic;
      LinearLayout layoutBasic = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasic == null) {
        break missingId;
      }

      id = R.id.layout_basic_tool_text;
      LinearLayout layoutBasicToolText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicToolText == null) {
        break missingId;
      }

      id = R.id.layout_flip;
      LinearLayout layoutFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlip == null) {
        break missingId;
      }

      id = R.id.name_tool;
      TextCustumFont nameTool = ViewBindings.findChildViewById(rootView, id);
      if (nameTool == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // A view with id tab_layout that is not a TabLayout fails this assignment with
      // ClassCastException rather than reaching the null check.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextCustumFont tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextCustumFont tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextCustumFont tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all lookups pass, so a wrong root type surfaces
      // after a missing-view error, never instead of it.
      return new FragmentTextBinding((FrameLayout) rootView, btnDelete, btnDuplicate, btnEdit,
          btnFlipHorizantal, btnFlipVerical, btnFont, btnMoinsSize, btnOnBack, btnOnBackChild,
          btnPlusSize, btnSelectWord, container, containerEditText, ivDisable, layoutBasic,
          layoutBasicToolText, layoutFlip, nameTool, tabLayout, toolbar, tvFont, tvSize, tvWord,
          view);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the view by its
    // layout id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
