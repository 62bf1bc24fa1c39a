/*
 * Binds the views of the activity_tachkil_brush_color layout, a LinearLayout root with twenty-six
 * required children, to typed final fields. Instances are created only by bind, which is reached
 * either directly with an existing root or through the two inflate methods. bind looks up the
 * children in the order the fields are declared and checks each one for null at once. On the first
 * miss it jumps past construction and builds a NullPointerException naming that id. Several fields
 * use this package's own widget classes. Because the lookup is generic, a view of the wrong class
 * fails with a ClassCastException at its assignment rather than coming back null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BillingCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MImageButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TachkilColorHandView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class ActivityTachkilBrushColorBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts it to LinearLayout only at construction, after all child
     * lookups have passed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton addColorSolid;

    @NonNull
    public final ImageButton btnCancel;

    /**
     * Typed as TextCustumFont. If the view under btn_color_text is of an unrelated class, the
     * assignment in bind throws a ClassCastException instead of taking the missing-view path.
     */
    @NonNull
    public final TextCustumFont btnColorText;

    @NonNull
    public final ImageButton btnDone;

    @NonNull
    public final ImageButton btnEraser;

    @NonNull
    public final FButton btnExport;

    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final ImageButton btnRedo;

    @NonNull
    public final TextCustumFont btnRemoveBg;

    @NonNull
    public final ImageButton btnReset;

    @NonNull
    public final TextCustumFont btnShowPickerAndDone;

    @NonNull
    public final ImageButton btnUndo;

    @NonNull
    public final ImageButton gifIdea;

    @NonNull
    public final RoundRectView hintColorPicker;

    @NonNull
    public final ImageButton ivDisable;

    @NonNull
    public final MImageButton lastImg;

    @NonNull
    public final RelativeLayout layoutBgRemove;

    @NonNull
    public final LinearLayout lyColor;

    /**
     * Declared as a LinearLayout; bind checks only that mprogress exists and is of that class.
     */
    @NonNull
    public final LinearLayout mprogress;

    @NonNull
    public final ImageButton pickerColorSolid;

    @NonNull
    public final ImageButton resetZoom;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final BillingCustumFont tvSubscribe;

    @NonNull
    public final TachkilColorHandView view;

    /**
     * Takes the root plus the twenty-six children in declaration order. bind passes them by
     * position, so adding or reordering a field means changing the parameters, the assignments and
     * the call in bind together.
     */
    private ActivityTachkilBrushColorBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton addColorSolid, @NonNull ImageButton btnCancel,
            @NonNull TextCustumFont btnColorText, @NonNull ImageButton btnDone,
            @NonNull ImageButton btnEraser, @NonNull FButton btnExport, @NonNull ImageButton btnOnBack,
            @NonNull ImageButton btnRedo, @NonNull TextCustumFont btnRemoveBg,
            @NonNull ImageButton btnReset, @NonNull TextCustumFont btnShowPickerAndDone,
            @NonNull ImageButton btnUndo, @NonNull ImageButton gifIdea,
            @NonNull RoundRectView hintColorPicker, @NonNull ImageButton ivDisable,
            @NonNull MImageButton lastImg, @NonNull RelativeLayout layoutBgRemove,
            @NonNull LinearLayout lyColor, @NonNull LinearLayout mprogress,
            @NonNull ImageButton pickerColorSolid, @NonNull ImageButton resetZoom,
            @NonNull RecyclerView rv, @NonNull SeekBar seekbar, @NonNull RelativeLayout toolbar,
            @NonNull BillingCustumFont tvSubscribe, @NonNull TachkilColorHandView view) {
        this.rootView = rootView;
        this.addColorSolid = addColorSolid;
        this.btnCancel = btnCancel;
        this.btnColorText = btnColorText;
        this.btnDone = btnDone;
        this.btnEraser = btnEraser;
        this.btnExport = btnExport;
        this.btnOnBack = btnOnBack;
        this.btnRedo = btnRedo;
        this.btnRemoveBg = btnRemoveBg;
        this.btnReset = btnReset;
        this.btnShowPickerAndDone = btnShowPickerAndDone;
        this.btnUndo = btnUndo;
        this.gifIdea = gifIdea;
        this.hintColorPicker = hintColorPicker;
        this.ivDisable = ivDisable;
        this.lastImg = lastImg;
        this.layoutBgRemove = layoutBgRemove;
        this.lyColor = lyColor;
        this.mprogress = mprogress;
        this.pickerColorSolid = pickerColorSolid;
        this.resetZoom = resetZoom;
        this.rv = rv;
        this.seekbar = seekbar;
        this.toolbar = toolbar;
        this.tvSubscribe = tvSubscribe;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root, the same object that bind received.
        return rootView;
    }

    @NonNull
    public static ActivityTachkilBrushColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTachkilBrushColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach so that inflate returns this layout's own root. A non-null
        // parent only supplies layout params here, and attaching is done by hand.
        View root = inflater.inflate(R.layout.activity_tachkil_brush_color, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root inflated from this layout. Each result is checked before the next lookup
     * runs, so a failed bind stops at the first missing id and searches no further.
     */
    @NonNull
    public static ActivityTachkilBrushColorBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id to report it.
        int id;
        // The labeled block lets each null check leave with one break. Its only normal exit is the
        // return at its end, so the code after the block runs only on failure.
        missingId: {
            // id stays unassigned until a lookup fails, and each failing branch sets it to the id
            // it just searched for. That way id is definitely assigned on every path that reaches
            // the code after the block.
            ImageButton addColorSolid = ViewBindings.findChildViewById(rootView, R.id.add_color_solid);
            if (addColorSolid == null) {
                id = R.id.add_color_solid;
                break missingId;
            }

            ImageButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
            if (btnCancel == null) {
                id = R.id.btn_cancel;
                break missingId;
            }

            TextCustumFont btnColorText = ViewBindings.findChildViewById(rootView, R.id.btn_color_text);
            if (btnColorText == null) {
                id = R.id.btn_color_text;
                break missingId;
            }

            ImageButton btnDone = ViewBindings.findChildViewById(rootView, R.id.btn_done);
            if (btnDone == null) {
                id = R.id.btn_done;
                break missingId;
            }

            ImageButton btnEraser = ViewBindings.findChildViewById(rootView, R.id.btn_eraser);
            if (btnEraser == null) {
                id = R.id.btn_eraser;
                break missingId;
            }

            FButton btnExport = ViewBindings.findChildViewById(rootView, R.id.btn_export);
            if (btnExport == null) {
                id = R.id.btn_export;
                break missingId;
            }

            // The resource id is spelled btn_onBack in mixed case, and the lookup must match that
            // spelling exactly.
            ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, R.id.btn_onBack);
            if (btnOnBack == null) {
                id = R.id.btn_onBack;
                break missingId;
            }

            ImageButton btnRedo = ViewBindings.findChildViewById(rootView, R.id.btn_redo);
            if (btnRedo == null) {
                id = R.id.btn_redo;
                break missingId;
            }

            TextCustumFont btnRemoveBg = ViewBindings.findChildViewById(rootView, R.id.btn_remove_bg);
            if (btnRemoveBg == null) {
                id = R.id.btn_remove_bg;
                break missingId;
            }

            ImageButton btnReset = ViewBindings.findChildViewById(rootView, R.id.btn_reset);
            if (btnReset == null) {
                id = R.id.btn_reset;
                break missingId;
            }

            TextCustumFont btnShowPickerAndDone = ViewBindings.findChildViewById(rootView, R.id.btn_show_picker_and_done);
            if (btnShowPickerAndDone == null) {
                id = R.id.btn_show_picker_and_done;
                break missingId;
            }

            ImageButton btnUndo = ViewBindings.findChildViewById(rootView, R.id.btn_undo);
            if (btnUndo == null) {
                id = R.id.btn_undo;
                break missingId;
            }

            ImageButton gifIdea = ViewBindings.findChildViewById(rootView, R.id.gif_idea);
            if (gifIdea == null) {
                id = R.id.gif_idea;
                break missingId;
            }

            RoundRectView hintColorPicker = ViewBindings.findChildViewById(rootView, R.id.hint_color_picker);
            if (hintColorPicker == null) {
                id = R.id.hint_color_picker;
                break missingId;
            }

            ImageButton ivDisable = ViewBindings.findChildViewById(rootView, R.id.iv_disable);
            if (ivDisable == null) {
                id = R.id.iv_disable;
                break missingId;
            }

            MImageButton lastImg = ViewBindings.findChildViewById(rootView, R.id.last_img);
            if (lastImg == null) {
                id = R.id.last_img;
                break missingId;
            }

            RelativeLayout layoutBgRemove = ViewBindings.findChildViewById(rootView, R.id.layout_bg_remove);
            if (layoutBgRemove == null) {
                id = R.id.layout_bg_remove;
                break missingId;
            }

            LinearLayout lyColor = ViewBindings.findChildViewById(rootView, R.id.ly_color);
            if (lyColor == null) {
                id = R.id.ly_color;
                break missingId;
            }

            LinearLayout mprogress = ViewBindings.findChildViewById(rootView, R.id.mprogress);
            if (mprogress == null) {
                id = R.id.mprogress;
                break missingId;
            }

            ImageButton pickerColorSolid = ViewBindings.findChildViewById(rootView, R.id.picker_color_solid);
            if (pickerColorSolid == null) {
                id = R.id.picker_color_solid;
                break missingId;
            }

            ImageButton resetZoom = ViewBindings.findChildViewById(rootView, R.id.reset_zoom);
            if (resetZoom == null) {
                id = R.id.reset_zoom;
                break missingId;
            }

            RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
            if (rv == null) {
                id = R.id.rv;
                break missingId;
            }

            SeekBar seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
            if (seekbar == null) {
                id = R.id.seekbar;
                break missingId;
            }

            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            BillingCustumFont tvSubscribe = ViewBindings.findChildViewById(rootView, R.id.tv_subscribe);
            if (tvSubscribe == null) {
                id = R.id.tv_subscribe;
                break missingId;
            }

            // This is the last lookup. If it succeeds, control falls through to the return and the
            // error path below is skipped.
            TachkilColorHandView view = ViewBindings.findChildViewById(rootView, R.id.view);
            if (view == null) {
                id = R.id.view;
                break missingId;
            }

            // Casts the root to LinearLayout here. A root of another class throws a
            // ClassCastException even though every child was found.
            return new ActivityTachkilBrushColorBinding((LinearLayout) rootView, addColorSolid,
                    btnCancel, btnColorText, btnDone, btnEraser, btnExport, btnOnBack, btnRedo,
                    btnRemoveBg, btnReset, btnShowPickerAndDone, btnUndo, gifIdea, hintColorPicker,
                    ivDisable, lastImg, layoutBgRemove, lyColor, mprogress, pickerColorSolid,
                    resetZoom, rv, seekbar, toolbar, tvSubscribe, view);
        }
        // For example, if only seekbar is missing, the first twenty-two lookups succeed and id
        // holds R.id.seekbar. The message is then the prefix followed by its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as a NullPointerException, so callers that catch only other exception types
        // will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
