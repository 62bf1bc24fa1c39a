/*
 * Shows a modal, untitled dialog where the user types a hex colour, then applies it to a colour
 * picker and copies the text into a label. The choose button hides the keyboard and validates the
 * trimmed input through Utils.isValidHexaCode. When that returns null, it sets an error on the
 * field and leaves the dialog open; otherwise it parses the colour and closes. The cancel button
 * only hides the keyboard and closes. Back and outside touches cannot dismiss the dialog.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview.ColorPickerView;

public class AddHexColor {

    public static void show(Activity context, final ColorPickerView colorPickerView, final TextView textView, Resources resources) {
        // A one-element array lets the anonymous listeners clear the captured view reference,
        // which a plain local would not allow, because captured locals must be effectively final.
        final View[] mDialogView = new View[1];
        mDialogView[0] = LayoutInflater.from(context).inflate(R.layout.layout_add_hex_color, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(mDialogView[0]);
        final EditText editText = mDialogView[0].findViewById(R.id.edit_text_view);
        editText.setTypeface(Common.getFontApp(context, resources));
        // Focus is requested before the dialog is shown, so the keyboard opened right after show
        // types into this field.
        editText.requestFocus();
        final LinearLayout btChoose = mDialogView[0].findViewById(R.id.btn_choose_dialog);
        LinearLayout btClose = mDialogView[0].findViewById(R.id.btn_cancel_dialog);
        btChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(context, editText);
                String color = Utils.isValidHexaCode(editText.getText().toString().trim());
                if (color == null) {
                    editText.setError("لون غير موجود !");
                    return;
                }
                // Color.parseColor can still throw IllegalArgumentException on text it cannot
                // read; that is caught and logged, and the dialog then closes with the picker and
                // the label unchanged.
                try {
                    colorPickerView.setInitialColor(Color.parseColor(color));
                    textView.setText(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                mDialogView[0] = null;
            }
        });
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(context, editText);
                dialog.dismiss();
                mDialogView[0] = null;
            }
        });
        dialog.show();
        showKeyboard(context);
    }


    public static void showKeyboard(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, so if the keyboard is already
            // showing, this call hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeKeyboard(Activity context) {
        // Uses the decor view's window token, so it hides the keyboard for the whole activity
        // window without needing the focused view.
        hideKeyboard(context, context.getWindow().getDecorView());
    }

    private static void hideKeyboard(Activity context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
