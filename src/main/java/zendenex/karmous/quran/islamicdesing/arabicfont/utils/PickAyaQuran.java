/*
 * Shows two modal dialogs over an Activity and hands the user's choices back through the IPickAya
 * callback. pick lets the user choose a surah and an ayah range with three NumberPickers, and
 * setup toggles four display options with checkboxes. Each dialog is held in a static field, so
 * opening it again first dismisses the one still on screen. Its confirm button reports the values,
 * dismisses the dialog and nulls the field. The ayah pickers work on zero-based indices whose
 * labels, built by getSize, show one-based ayah numbers formatted by the given NumberFormat.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.text.NumberFormat;

public class PickAyaQuran {

    /**
     * Only one picker dialog is tracked at a time; pick replaces it and the confirm button resets
     * it to null.
     */
    private static Dialog dialog;
    private static Dialog dialogSetup;

    public static Dialog getDialog() {
        return dialog;
    }

    public static Dialog getDialogSetup() {
        return dialogSetup;
    }

    /**
     * Drops both references without dismissing them, so a dialog still showing stays on screen but
     * can no longer be reached through the getters.
     */
    public static void clear() {
        dialog = null;
        dialogSetup = null;
    }

    /**
     * sura holds the surah labels and tab the ayah count for each surah, indexed alike, so
     * tab[selectedSurah] must exist. fromAya and toAya are zero-based picker indices, not ayah
     * numbers. The dialog is shown before its pickers are filled in.
     */
    public static void pick(final Activity act, String[] sura, final int[] tab, int selectedSurah, int fromAya, int toAya, final IPickAya listener, NumberFormat nf) {

        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(act, R.style.Dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        final View[] view = {View.inflate(act, R.layout.layout_pick_quran, null)};

        dialog.setContentView(view[0]);

        dialog.show();

        // For a surah whose tab entry is 7, this yields seven labels for ayahs 1 to 7, so max
        // below is 6.
        final String[] aya = getSize(tab[selectedSurah], nf);

        final int max = aya.length - 1;
        final NumberPicker pickToAya = (NumberPicker) view[0].findViewById(R.id.pick_to_aya);
        pickToAya.setMinValue(0);
        // Labels are set before the maximum so the picker's range never grows wider than its label
        // array.
        pickToAya.setDisplayedValues(aya);
        pickToAya.setMaxValue(max);
        pickToAya.setValue(toAya);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            pickToAya.setTextColor(0xff777575);
        pickToAya.setBackgroundColor(Color.WHITE);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling and no keyboard opens.
        pickToAya.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final NumberPicker pickFromAya = (NumberPicker) view[0].findViewById(R.id.pick_from_aya);
        pickFromAya.setMinValue(0);
        pickFromAya.setDisplayedValues(aya);
        pickFromAya.setMaxValue(max);
        pickFromAya.setValue(fromAya);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            pickFromAya.setTextColor(0xff777575);
        pickFromAya.setBackgroundColor(Color.WHITE);
        pickFromAya.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickFromAya.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                try {
                    // Moving the start ayah snaps the end ayah to the same index, so the range
                    // restarts as a single ayah. For example, choosing label 5 (index 4) also sets
                    // the end picker to index 4.
                    pickToAya.setValue(Math.min(pickFromAya.getMaxValue(), pickFromAya.getValue()));
                } catch (Exception e) {
                    Log.e("exeption : ", "ex");
                }
            }
        });
        final NumberPicker pickSuraName = (NumberPicker) view[0].findViewById(R.id.pick_sura_name);
        pickSuraName.setMinValue(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            pickSuraName.setTextColor(0xff777575);
        pickSuraName.setBackgroundColor(Color.WHITE);
        pickSuraName.setDisplayedValues(sura);
        pickSuraName.setMaxValue(sura.length - 1);
        pickSuraName.setValue(selectedSurah);
        pickSuraName.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickSuraName.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // newVal is the newly selected surah index, and newAya holds one label per ayah of
                // that surah.
                String[] newAya = getSize(tab[newVal], nf);
                try {
                    // Clearing the labels and shrinking the range to zero first means the picker
                    // never holds a range wider than its labels. This matters while a shorter
                    // surah's list replaces a longer one, for example going from 20 ayahs to 7.
                    pickFromAya.setDisplayedValues(null);
                    pickFromAya.setMaxValue(0);
                    pickFromAya.setDisplayedValues(newAya);
                    pickFromAya.setMaxValue(newAya.length - 1);

                    pickToAya.setDisplayedValues(null);
                    pickToAya.setMaxValue(0);
                    pickToAya.setDisplayedValues(newAya);
                    pickToAya.setMaxValue(newAya.length - 1);
                } catch (Exception e) {
                    Log.e("exeption : ", "ex");
                }
            }
        });

        (view[0].findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the surah index and the two zero-based ayah indices straight from the
                // pickers; with a null listener the button only closes the dialog.
                if (listener != null) {
                    listener.onPick(pickSuraName.getValue(), pickFromAya.getValue(), pickToAya.getValue());
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        });
    }

    /**
     * Opens the options dialog with each checkbox preset from the matching flag; isShowAya drives
     * the checkbox whose id is checkbox_address.
     */
    public static void setup(final Activity act, boolean isShowTranslation, boolean isShowAya, boolean isAoudhB, boolean isBismilah, final IPickAya listener) {

        if (dialogSetup != null) {
            dialogSetup.dismiss();
        }

        dialogSetup = new Dialog(act, R.style.Dialog);
        dialogSetup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSetup.setCancelable(true);

        final View[] view = {View.inflate(act, R.layout.layout_setup_quran, null)};

        dialogSetup.setContentView(view[0]);

        final CheckBox checkBox_show_address = (CheckBox) view[0].findViewById(R.id.checkbox_address);
        final CheckBox checkBox_bismilalah = (CheckBox) view[0].findViewById(R.id.checkbox_bismilalah);
        final CheckBox checkBox_show_translation = (CheckBox) view[0].findViewById(R.id.checkbox_translation);
        final CheckBox checkBox_aouzo_b_allah = (CheckBox) view[0].findViewById(R.id.aoudh_b_allah);
        checkBox_show_address.setChecked(isShowAya);
        checkBox_bismilalah.setChecked(isBismilah);
        checkBox_show_translation.setChecked(isShowTranslation);
        checkBox_aouzo_b_allah.setChecked(isAoudhB);

        (view[0].findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Arguments follow the same order as setup's parameters, so passing them back
                    // into setup restores the same checkbox states.
                    listener.onSetup(checkBox_show_translation.isChecked(), checkBox_show_address.isChecked(), checkBox_aouzo_b_allah.isChecked(), checkBox_bismilalah.isChecked());
                }
                if (dialogSetup != null) {
                    dialogSetup.dismiss();
                }
                dialogSetup = null;
            }
        });

        dialogSetup.show();
    }

    /**
     * Builds size labels for 1 to size, formatted by nf, so a locale-aware NumberFormat can show
     * native digits; a size of 0 gives an empty array.
     */
    private static String[] getSize(int size, NumberFormat nf) {
        String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            data[i] = nf.format(i + 1);
        }


        return data;
    }

    /**
     * Callback shared by both dialogs; each dialog calls only its own method, and only from its
     * confirm button.
     */
    public interface IPickAya {
        void onPick(int sura, int fromAya, int toAya);

        void onSetup(boolean isShowTranslation, boolean isShowAya, boolean isAoudhB, boolean isBismilah);
    }
}
