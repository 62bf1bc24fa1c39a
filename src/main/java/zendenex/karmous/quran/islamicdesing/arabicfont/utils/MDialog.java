/*
 * Builds and shows the app's modal dialogs: a page-size picker, an image-format chooser for
 * export, exit and restart confirmations, a pro-design prompt, and delete confirmations for images
 * and fonts. Each dialog-opening method inflates a layout into a new Dialog, fills its texts from
 * the given Resources, wires the buttons and shows it. The user's choice goes back by calling a
 * method on the passed activity or on a dimension callback. Only the page-size dialog keeps state
 * in static fields, which updateSize(), dismiss() and closeKeyboard() read later, so those calls
 * act on the most recently opened size dialog. The other dialogs keep their Dialog and root view
 * in one-element arrays, so their click listeners can clear both after dismissing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.CutOutActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.FontRenderAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.NewStudioActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.StartWorkActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.TachkilBrushColorAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.WorkspaceAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.DataDimension;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MDialog {
    /**
     * Latest page-size dialog opened by changeAspect(). Each call replaces it, and dismiss() and
     * closeKeyboard() read it, so they only reach the newest one.
     */
    private static Dialog dialog_aspect;
    /**
     * Width and height fields of the latest size dialog. The done button reads them, and
     * updateSize() overwrites them from outside the dialog.
     */
    private static EditText edtWidth;
    private static EditText edtHeight;

    /**
     * Opens the page-size dialog. It has two fields prefilled with newPagewidth and newPageheight,
     * a done button that validates them and reports a custom size, and a three-column grid of
     * presets. The same mIDimensionCallback receives the done result and is handed to the preset
     * adapter.
     */
    public static void changeAspect(final NewStudioActivity act, final DimensionAdabters.IDimensionCallback mIDimensionCallback, int newPagewidth, int newPageheight, Resources mResources) {
        // Dialogs in this class share one setup. FEATURE_NO_TITLE must be requested before
        // setContentView(), WRAP_CONTENT sizes the window to the layout, and a transparent
        // background lets the layout draw its own frame.
        dialog_aspect = new Dialog(act, android.R.style.Theme_Dialog);
        dialog_aspect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_aspect.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_aspect.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_change_ratio, null)};
        dialog_aspect.setContentView(mView[0]);
        ((TextView) mView[0].findViewById(R.id.tv_size_img)).setText(mResources.getString(R.string.select_size));
        ((TextView) mView[0].findViewById(R.id.width)).setText(mResources.getString(R.string.width));
        ((TextView) mView[0].findViewById(R.id.height)).setText(mResources.getString(R.string.height));
        // Stored in the static fields so the done listener and updateSize() reach the same views.
        // A later changeAspect() call repoints them at the new dialog's fields.
        edtWidth = (EditText) mView[0].findViewById(R.id.edt_size_Width);
        edtHeight = (EditText) mView[0].findViewById(R.id.edt_size_height);
        Typeface typeface = Common.getFontApp(act, mResources);
        edtWidth.setTypeface(typeface);
        // Prefilled as plain decimal text, e.g. a 1080 by 1920 page shows "1080" and "1920". The
        // done button parses these same strings back.
        edtWidth.setText(String.valueOf(newPagewidth));
        edtHeight.setTypeface(typeface);
        edtHeight.setText(String.valueOf(newPageheight));
        edtWidth.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-down is consumed, so the field gets no newline. Every
                // other key passes through to the EditText.
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                MDialog.closeKeyboard(act);
                return true;
            }
        });
        edtHeight.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                MDialog.closeKeyboard(act);
                return true;
            }
        });
        // Puts the cursor after the prefilled number, so typing appends to it instead of inserting
        // at the start.
        if (edtWidth != null) {
            Selection.setSelection(edtWidth.getText(), edtWidth.length());
        }
        if (edtHeight != null) {
            Selection.setSelection(edtHeight.getText(), edtHeight.length());
        }
        ((ImageButton) mView[0].findViewById(R.id.done_custum_size)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no callback, nothing is validated and the press only hides the keyboard.
                if (mIDimensionCallback != null) {
                    String height = MDialog.edtHeight.getText().toString();
                    String width = MDialog.edtWidth.getText().toString();
                    // widthValid starts false and turns true only for a parseable value in range.
                    // heightValid is assigned on every branch, and both must be true before the
                    // callback fires.
                    boolean widthValid = false;
                    String error = act.getResources().getString(R.string.error_custom_dimension);
                    boolean heightValid;
                    // both sides must lie between 100 and 3000
                    if (TextUtils.isEmpty(height)) {
                        MDialog.edtHeight.setError(error);
                        heightValid = false;
                    } else {
                        // parseSize() turns non-numeric or overflowing text into -1, which fails
                        // the lower bound. "abc" gives -1 and "99" gives 99, both rejected. "100"
                        // and "3000" pass because both bounds are inclusive.
                        int mheight = MDialog.parseSize(height);
                        if (mheight < 100 || mheight > 3000) {
                            MDialog.edtHeight.setError(error);
                            heightValid = false;
                        } else {
                            heightValid = true;
                        }
                    }
                    if (TextUtils.isEmpty(width)) {
                        MDialog.edtWidth.setError(error);
                    } else {
                        int mwidth = MDialog.parseSize(width);
                        if (mwidth >= 100 && mwidth <= 3000) {
                            widthValid = true;
                        } else {
                            MDialog.edtWidth.setError(error);
                        }
                    }
                    // Returning here skips closeKeyboard(), so the keyboard stays up while the
                    // user corrects a field flagged by setError().
                    if (!widthValid || !heightValid) {
                        return;
                    }
                    // Both strings already parsed in range, so parseInt cannot throw here. With
                    // "1080" and "1920" the callback gets onCustumSize(1080, 1920). The dialog is
                    // not dismissed here; it stays open until dismiss() is called or it is
                    // cancelled.
                    mIDimensionCallback.onCustumSize(Integer.parseInt(width), Integer.parseInt(height));
                }
                MDialog.closeKeyboard(act);
            }
        });
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip relayout. A null item animator makes updates redraw without change animations.
        RecyclerView rvAspect = (RecyclerView) mView[0].findViewById(R.id.rv_aspect);
        rvAspect.setHasFixedSize(true);
        rvAspect.setItemAnimator(null);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(act, 3);
        rvAspect.setLayoutManager(layoutManager);
        // getListDimension() yields one size pair per preset in the same order as list, so the
        // adapter can pair item i with pair i.
        List<ItemDimension> list = DataDimension.getALl(mResources);
        rvAspect.setAdapter(new DimensionAdabters(list, mIDimensionCallback, MDialog.getListDimension(act, list)));
        // The progress view is hidden once the adapter has been set.
        mView[0].findViewById(R.id.view_progress).setVisibility(View.GONE);
        dialog_aspect.show();
    }

    /**
     * Computes t once from Utils.getByWidthScreen(act, 0.27f), then passes each item's resize type
     * with that same t to Utils.getDimension(). The result keeps the input order and is empty for
     * an empty list.
     */
    private static List<Pair<Integer, Integer>> getListDimension(Activity act, List<ItemDimension> listBgSize) {
        int t = Utils.getByWidthScreen(act, 0.27f);
        List<Pair<Integer, Integer>> dimension = new ArrayList();
        for (ItemDimension itemBg : listBgSize) {
            dimension.add(Utils.getDimension(itemBg.getResizeType(), t));
        }
        return dimension;
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a decimal int, including
     * values past the int range such as "3000000000". Those cases return -1, which the caller's
     * 100 to 3000 check always rejects.
     */
    private static int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Hides the soft keyboard. Any exception is printed and swallowed, so callers never see a
     * failure; the key listeners and the done button rely on this.
     */
    public static void closeKeyboard(Activity act) {
        try {
            // While the size dialog is showing, its window token is used, because
            // hideSoftInputFromWindow only acts on the window the input belongs to. After
            // dismiss() isShowing() is false, so the activity's window is used instead.
            View root = (dialog_aspect != null && dialog_aspect.isShowing() ? dialog_aspect.getWindow() : act.getWindow()).getDecorView();
            ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(root.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the fields of the latest size dialog and moves each cursor to the end. No range
     * check runs here; the values are only validated when the done button is pressed. The null
     * checks skip the update until a size dialog has been opened once.
     */
    public static void updateSize(String wt, String ht) {
        if (edtWidth != null) {
            edtWidth.setText(wt);
            Selection.setSelection(edtWidth.getText(), edtWidth.length());
        }
        if (edtHeight != null) {
            edtHeight.setText(ht);
            Selection.setSelection(edtHeight.getText(), edtHeight.length());
        }
    }

    /**
     * dialog_aspect keeps its reference after this call, so calling again only dismisses the same
     * already-closed dialog. closeKeyboard() then falls back to the activity window.
     */
    public static void dismiss() {
        if (dialog_aspect != null) {
            dialog_aspect.dismiss();
        }
    }

    /**
     * Asks for the image format before exporting. setCancelable(false) blocks closing with back or
     * an outside touch, so the user leaves only through save or cancel.
     */
    public static void export(final NewStudioActivity act, final boolean isPng) {
        // Anonymous listeners can only capture effectively final locals, so the Dialog and root
        // view sit in final one-element arrays whose slots the listeners can set to null after
        // dismissing.
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].setCancelable(false);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_save_img, null)};
        dialog[0].setContentView(mView[0]);
        AppCompatButton save_image = (AppCompatButton) mView[0].findViewById(R.id.btn_export);
        save_image.setText(act.mResources.getString(R.string.save));
        ((TextView) mView[0].findViewById(R.id.tv_title_dialog)).setText(act.mResources.getString(R.string.image_format));
        ((TextView) mView[0].findViewById(R.id.type_jpg)).setText(act.mResources.getString(R.string.jpg_no_transparency));
        RadioGroup rg_type = (RadioGroup) mView[0].findViewById(R.id.radio_group);
        String png_jpg = LocalPersistence.getLastFormatImg(act);
        // Preselects PNG when the stored last format is ".png" or isPng is true, otherwise JPG.
        // Stored ".jpg" with isPng false checks JPG; stored ".jpg" with isPng true checks PNG.
        if (png_jpg.equals(".png") || isPng) {
            rg_type.check(R.id.type_png);
        } else {
            rg_type.check(R.id.type_jpg);
        }
        // The listener is attached after the initial check() call, so the preselection does not
        // write to LocalPersistence. Only a later user change stores ".png" or ".jpg".
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.type_png) {
                    LocalPersistence.saveLastFormatImg(act, ".png");
                } else {
                    LocalPersistence.saveLastFormatImg(act, ".jpg");
                }
            }
        });
        save_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With isPng set, ".png" is stored on save even if the user switched the radio to
                // JPG, replacing what the listener stored. act.export() then runs before the
                // dialog is dismissed.
                if (isPng) {
                    LocalPersistence.saveLastFormatImg(act, ".png");
                }
                act.export();
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        mView[0].findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel re-enables act.btn_export. The save path does not touch that button here.
                act.btn_export.setEnabled(true);
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Leave-editor confirmation for the studio; continue only closes the dialog.
     */
    public static void exit(final NewStudioActivity act) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_exit, null)};
        dialog[0].setContentView(mView[0]);
        updatesViewExit(act.mResources, mView[0]);
        Typeface typeface = Common.getFontApp(act, act.mResources);
        AppCompatButton btn_leave = (AppCompatButton) mView[0].findViewById(R.id.btn_leave);
        btn_leave.setTypeface(typeface);
        AppCompatButton btn_Continue = (AppCompatButton) mView[0].findViewById(R.id.btn_continue);
        btn_Continue.setTypeface(typeface);
        btn_Continue.setText(act.mResources.getString(R.string.continuee));
        btn_leave.setText(act.mResources.getString(R.string.leave));
        btn_leave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaving resets the work counters kept in Common to zero and stores a null
                // temporary image URI before the activity is torn down.
                Common.timeWork = 0;
                Common.countEntity = 0;
                Common.countMotion = 0;
                LocalPersistence.saveTempUriImg(act, null);
                mView[0] = null;
                // dismiss() comes before clearTemplate(), clearCache() and onFinish(), so the
                // dialog is removed while its activity is still running.
                dialog[0].dismiss();
                act.clearTemplate();
                act.clearCache();
                act.onFinish();
                dialog[0] = null;
            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Exit confirmation for any BaseActivity. It uses the same layout and texts as the studio
     * version through updatesViewExit(), but leave only calls act.onExit() after dismissing and
     * resets no shared state. Texts come from the passed mResources.
     */
    public static void exit(final BaseActivity act, Resources mResources) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_exit, null)};
        dialog[0].setContentView(mView[0]);
        updatesViewExit(mResources, mView[0]);
        Typeface typeface = Common.getFontApp(act, mResources);
        AppCompatButton btn_leave = (AppCompatButton) mView[0].findViewById(R.id.btn_leave);
        btn_leave.setTypeface(typeface);
        AppCompatButton btn_Continue = (AppCompatButton) mView[0].findViewById(R.id.btn_continue);
        btn_Continue.setTypeface(typeface);
        btn_leave.setText(mResources.getString(R.string.leave));
        btn_Continue.setText(mResources.getString(R.string.continuee));
        btn_leave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                act.onExit();
                dialog[0] = null;
            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Restart confirmation for the cut-out screen, labelled through updatesViewRestart() from
     * act.resources. Yes dismisses first, then calls act.onReset(). No typeface is applied, unlike
     * the brush-color overload.
     */
    public static void recet(final CutOutActivity act) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_recet, null)};
        dialog[0].setContentView(mView[0]);
        MDialog.updatesViewRestart(act.resources, mView[0]);
        mView[0].findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                act.onReset();
                dialog[0] = null;
            }
        });
        mView[0].findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Same restart layout for the brush-color screen, filled inline rather than through
     * updatesViewRestart(). Both buttons get the app typeface and delete/no labels, and yes calls
     * act.onReset() after dismissing.
     */
    public static void recet(final TachkilBrushColorAct act, Resources mResources) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_recet, null)};
        dialog[0].setContentView(mView[0]);
        Typeface typeface = Common.getFontApp(act, mResources);
        ((TextView) mView[0].findViewById(R.id.tv_restart_work)).setText(mResources.getString(R.string.restart_work));
        ((TextView) mView[0].findViewById(R.id.tv_sub_title_restart)).setText(mResources.getString(R.string.are_you_sure_you_want_to_restart));
        AppCompatButton btnNo = (AppCompatButton) mView[0].findViewById(R.id.btn_no);
        btnNo.setTypeface(typeface);
        AppCompatButton btnYes = (AppCompatButton) mView[0].findViewById(R.id.btn_yes);
        btnYes.setTypeface(typeface);
        btnYes.setText(mResources.getString(R.string.delete));
        btnNo.setText(mResources.getString(R.string.no));
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                act.onReset();
                dialog[0] = null;
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Reuses the restart layout as a yes/no prompt by replacing its title and subtitle with the
     * pro-design texts. Okay calls act.onProDesign() after dismissing; no just closes.
     */
    public static void proDesign(final NewStudioActivity act) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_recet, null)};
        dialog[0].setContentView(mView[0]);
        AppCompatButton btnYes = (AppCompatButton) mView[0].findViewById(R.id.btn_yes);
        AppCompatButton btnNo = (AppCompatButton) mView[0].findViewById(R.id.btn_no);
        btnYes.setText(act.mResources.getString(R.string.okay));
        btnNo.setText(act.mResources.getString(R.string.no));
        ((TextView) mView[0].findViewById(R.id.tv_restart_work)).setText(act.mResources.getString(R.string.tv_tittle_pro_desing));
        ((TextView) mView[0].findViewById(R.id.tv_sub_title_restart)).setText(act.mResources.getString(R.string.hint_pro_desing));
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                act.onProDesign();
                dialog[0] = null;
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Sets both texts and the delete_yes/delete_no button labels of the restart layout. Only
     * recet(CutOutActivity) calls it.
     */
    private static void updatesViewRestart(Resources mResources, View view) {
        ((AppCompatButton) view.findViewById(R.id.btn_yes)).setText(mResources.getString(R.string.delete_yes));
        ((AppCompatButton) view.findViewById(R.id.btn_no)).setText(mResources.getString(R.string.delete_no));
        ((TextView) view.findViewById(R.id.tv_restart_work)).setText(mResources.getString(R.string.restart_work));
        ((TextView) view.findViewById(R.id.tv_sub_title_restart)).setText(mResources.getString(R.string.are_you_sure_you_want_to_restart));
    }

    /**
     * Sets the title and message of the exit layout for both exit overloads; the callers set
     * button labels and typefaces.
     */
    private static void updatesViewExit(Resources mResources, View view) {
        ((TextView) view.findViewById(R.id.tv_title_dialog_exit)).setText(mResources.getString(R.string.exit_editor));
        ((TextView) view.findViewById(R.id.tv_status_dialog_exit)).setText(mResources.getString(R.string.are_you_sure_want_to_leave_this_page));
    }

    /**
     * Delete confirmation for an image in StartWorkActivity. Lookups go through
     * dialog[0].findViewById, which finds the views because setContentView() has already attached
     * the layout. On yes, the file is removed through BitmapUtils.deleteFileFromMediaStore(), then
     * act.updateAdabters() is called, and only then does the dialog close.
     */
    public static void deleteImage(Resources mResources, final StartWorkActivity act, final Uri uri, final int index) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_delete, null)};
        dialog[0].setContentView(mView[0]);
        AppCompatButton btnYes = (AppCompatButton) dialog[0].findViewById(R.id.btn_yes);
        AppCompatButton btnNo = (AppCompatButton) dialog[0].findViewById(R.id.btn_no);
        Typeface typeface = Common.getFontApp(act, mResources);
        btnYes.setTypeface(typeface);
        btnNo.setTypeface(typeface);
        btnYes.setText(mResources.getString(R.string.delete));
        btnNo.setText(mResources.getString(R.string.no));
        ((TextView) dialog[0].findViewById(R.id.tv_delete_img)).setText(mResources.getString(R.string.delete_image));
        ((TextView) dialog[0].findViewById(R.id.tv_status_delete)).setText(mResources.getString(R.string.are_you_sure_you_want_to_delete_this_image));
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // new File(uri.getPath()) uses only the path component of the URI. The full URI
                // string and index are what updateAdabters() receives.
                BitmapUtils.deleteFileFromMediaStore(act.getContentResolver(), new File(uri.getPath()));
                mView[0] = null;
                act.updateAdabters(index, uri.toString());
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Same image delete confirmation for WorkspaceAct, without the app typeface. Listeners are
     * attached through mView[0], the same root that dialog[0].findViewById searched.
     */
    public static void deleteImage(Resources mResources, final WorkspaceAct act, final Uri uri, final int index) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_delete, null)};
        dialog[0].setContentView(mView[0]);
        ((AppCompatButton) dialog[0].findViewById(R.id.btn_yes)).setText(mResources.getString(R.string.delete));
        ((AppCompatButton) dialog[0].findViewById(R.id.btn_no)).setText(mResources.getString(R.string.no));
        ((TextView) dialog[0].findViewById(R.id.tv_delete_img)).setText(mResources.getString(R.string.delete_image));
        ((TextView) dialog[0].findViewById(R.id.tv_status_delete)).setText(mResources.getString(R.string.are_you_sure_you_want_to_delete_this_image));
        mView[0].findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitmapUtils.deleteFileFromMediaStore(act.getContentResolver(), new File(uri.getPath()));
                mView[0] = null;
                act.updateAdabters(index, uri.toString());
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        mView[0].findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Replaces the delete layout's title and message with the font texts. The callers set the
     * button labels.
     */
    private static void updatesViewDeleteFont(View view, Resources mResources) {
        ((TextView) view.findViewById(R.id.tv_delete_img)).setText(mResources.getString(R.string.delete_font));
        ((TextView) view.findViewById(R.id.tv_status_delete)).setText(mResources.getString(R.string.are_you_sure_you_want_to_delete_font));
    }

    private static void updatesViewDeleteImage(View view, Resources mResources) {
        AppCompatButton btn_yes = (AppCompatButton) view.findViewById(R.id.btn_yes);
        AppCompatButton btn_no = (AppCompatButton) view.findViewById(R.id.btn_no);
        btn_yes.setText(mResources.getString(R.string.yes));
        btn_no.setText(mResources.getString(R.string.no));
        ((TextView) view.findViewById(R.id.tv_delete_img)).setText(mResources.getString(R.string.delete_image));
        ((TextView) view.findViewById(R.id.tv_status_delete)).setText(mResources.getString(R.string.are_you_sure_you_want_to_delete_this_image));
    }

    /**
     * Shares the delete-image layout. updatesViewDeleteFont() swaps in the font texts, and the button
     * labels are then overridden to "delete" and "no".
     */
    public static void deleteFont(Resources mResources, final NewStudioActivity act, final String path, final int pos) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_delete, null)};
        dialog[0].setContentView(mView[0]);
        updatesViewDeleteFont(mView[0], mResources);
        Typeface typeface = Common.getFontApp(act, mResources);
        AppCompatButton btn_yes = (AppCompatButton) mView[0].findViewById(R.id.btn_yes);
        AppCompatButton btn_no = (AppCompatButton) mView[0].findViewById(R.id.btn_no);
        btn_yes.setTypeface(typeface);
        btn_no.setTypeface(typeface);
        btn_yes.setText(mResources.getString(R.string.delete));
        btn_no.setText(mResources.getString(R.string.no));
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // path is used directly as a file path, unlike the image dialogs, which take it
                // from a Uri. act.updateFontDelete(pos) runs before the dialog is dismissed.
                BitmapUtils.deleteFileFromMediaStore(act.getContentResolver(), new File(path));
                act.updateFontDelete(pos);
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }

    /**
     * Same font delete confirmation for FontRenderAct, with the app typeface and delete/no labels
     * on both buttons.
     */
    public static void deleteFont(Resources mResources, final FontRenderAct act, final String path, final int pos) {
        final Dialog[] dialog = new Dialog[]{new Dialog(act, android.R.style.Theme_Dialog)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View[] mView = new View[]{LayoutInflater.from(act).inflate(R.layout.layout_dialog_delete, null)};
        dialog[0].setContentView(mView[0]);
        updatesViewDeleteFont(mView[0], mResources);
        Typeface typeface = Common.getFontApp(act, mResources);
        AppCompatButton btn_yes = (AppCompatButton) mView[0].findViewById(R.id.btn_yes);
        AppCompatButton btn_no = (AppCompatButton) mView[0].findViewById(R.id.btn_no);
        btn_yes.setTypeface(typeface);
        btn_no.setTypeface(typeface);
        btn_yes.setText(mResources.getString(R.string.delete));
        btn_no.setText(mResources.getString(R.string.no));
        // View.findViewById returns the view itself when its own id matches, so
        // btn_yes.findViewById(R.id.btn_yes) is btn_yes and the listener lands on the same button
        // as in the other overload.
        btn_yes.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitmapUtils.deleteFileFromMediaStore(act.getContentResolver(), new File(path));
                act.updateFontDelete(pos);
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        // Same lookup on itself as above, so this is btn_no.
        btn_no.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        dialog[0].show();
    }
}
