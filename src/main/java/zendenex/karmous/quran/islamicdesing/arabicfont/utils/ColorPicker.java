/*
 * Shows a modal color-picker dialog in one of three modes: solid only (showSolid), gradient only
 * (showGradient), or switchable between solid and linear (show). Each mode inflates the same
 * layout_dialog_color, hides the parts it does not use, and subscribes an observer to the
 * ColorPickerView that writes each picked color as hex into the swatch and text views. A
 * horizontal preset list built from ColorAdabters can also set the colors. On OK the result goes
 * to the caller's listener, then the observer is unsubscribed, the static fields are nulled and
 * clear() releases the preset lists. Dialog state lives in static fields, so showing a new dialog
 * takes over dialogView and the adapter fields for every handler that reads them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.colorview.ColorPickerView;

import java.util.List;

import top.defaults.colorpicker.ColorObserver;

/**
 * Every member is static, so callers use the show methods without creating an instance.
 */
public class ColorPicker {
    /**
     * Kept in fields so the OK and Cancel handlers can unsubscribe the exact observer instance
     * that was subscribed; each show method uses its own field.
     */
    private static ColorObserver colorObserver, colorObserverSolid, colorObserverGradient;
    /**
     * Root view of the open dialog. The observers and the slot handlers read it from here, not
     * from a captured local. It is set to null when the dialog closes.
     */
    private static View dialogView;
    /**
     * Both point at the same rv_color view of the layout. The init methods assign them, and
     * clear() detaches and nulls them.
     */
    private static RecyclerView recyclerViewSolid, recyclerViewGradient;
    private static ColorAdabters colorAdabterSolid, colorAdabterGradient;
    /**
     * Last confirmed preset index for each list. clear() does not reset these, so they carry over
     * to the next dialog and decide where its list is first scrolled.
     */
    private static int posSolid, posGradient;

    /**
     * Solid-only mode. On OK, pickColor is cast to IPickColorSolid, so the listener passed in must
     * implement it. Cancel only calls onCancel when the listener is not null. currentColor must be
     * null or a string Color.parseColor accepts.
     */
    public static void showSolid(Resources res, Activity context, final ColorPicker.Listener pickColor, String currentColor, boolean showColorAdabter) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        // The one-element array lets the anonymous handlers set the reference to null, which a
        // plain captured local would not allow.
        final View[] mDialogView = {LayoutInflater.from(context).inflate(R.layout.layout_dialog_color, null)};
        dialog.setContentView(mDialogView[0]);
        // Hides the solid/linear switch buttons, because this mode never leaves solid.
        mDialogView[0].findViewById(R.id.layout_btn_type_color).setVisibility(View.GONE);
        // Converts the picked int color to hex with Utils.getHexColor and writes it into
        // text_solid_color and iv_solid_color of the current dialogView.
        colorObserverSolid = (color, fromUser, shouldPropagate) -> {
            //clicked and set color;
            final String hexColor = Utils.getHexColor(color);
            updateColorSolidView(dialogView, hexColor);
        };
        ColorPickerView colorPickerView = mDialogView[0].findViewById(R.id.colorPicker);
        colorPickerView.subscribe(colorObserverSolid);
        dialogView = mDialogView[0];

        // Both null and "#000000" fall back to the default start color. For example, passing
        // "#000000" starts the wheel at #22201e, not black.
        if (currentColor != null && !currentColor.equals("#000000")) {
            colorPickerView.setInitialColor(Color.parseColor(currentColor));
        } else
            colorPickerView.setInitialColor(Color.parseColor("#22201e"));

        // Without presets, rv_color is still stored in recyclerViewSolid and hidden, so clear()
        // can still detach it on close.
        if (showColorAdabter)
            initSolidColorAdabters(context, mDialogView[0], colorPickerView);
        else {
            recyclerViewSolid = mDialogView[0].findViewById(R.id.rv_color);
            recyclerViewSolid.setVisibility(View.GONE);
        }

        ImageButton imageButton = mDialogView[0].findViewById(R.id.edit_color_solid);
        // Opens AddHexColor so the user can type a hex value for the solid text view. The picker
        // view is passed along with it.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHexColor.show(context, colorPickerView, (TextView) dialog.findViewById(R.id.text_solid_color), res);
            }
        });

        LinearLayout linearLayoutOk = mDialogView[0].findViewById(R.id.btn_choose_dialog);
        LinearLayout linearLayoutCancel = mDialogView[0].findViewById(R.id.btn_cancel_dialog);
        // The result is read from the wheel's current color, not from the text view. The preset
        // position has to be saved before clear() sets colorAdabterSolid to null, or it would be
        // lost.
        linearLayoutOk.setOnClickListener(v -> {
            ((IPickColorSolid) pickColor).onPickColor(getColorSelected(colorPickerView));//return color
            if (colorAdabterSolid != null)
                posSolid = colorAdabterSolid.getSelected();
            dialog.dismiss();
            mDialogView[0] = null;
            colorPickerView.unsubscribe(colorObserverSolid);
            colorObserverSolid = null;
            dialogView = null;
            clear();
        });

        // Cancel runs the same teardown but does not save the preset position, so posSolid keeps
        // the value from the last confirmed dialog.
        linearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickColor != null) {
                    pickColor.onCancel();
                }
                dialog.dismiss();
                mDialogView[0] = null;
                colorPickerView.unsubscribe(colorObserverSolid);
                colorObserverSolid = null;
                dialogView = null;
                clear();
            }
        });
        dialog.show();
    }

    /**
     * Gradient-only mode. A null currentColor becomes Gradient("#FFFFFF"). On OK, pickColor is
     * cast to IPickColorGradient, so the listener must implement it.
     */
    public static void showGradient(Resources res, Activity context, final ColorPicker.Listener pickColor, Gradient currentColor, boolean showColorAdabter) {
        if (currentColor == null)
            currentColor = new Gradient("#FFFFFF");
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final View[] mDialogView = {LayoutInflater.from(context).inflate(R.layout.layout_dialog_color, null)};
        dialog.setContentView(mDialogView[0]);
        // dialogView is assigned before the observer is created and subscribed, so the observer's
        // writes can find the gradient views.
        dialogView = mDialogView[0];
        // Writes each picked color into whichever slot is selected: the first color when
        // layout_color_1 is selected, otherwise the second.
        colorObserverGradient = (color, fromUser, shouldPropagate) -> {
            //clicked and set color;
            final String hexColor = Utils.getHexColor(color);
            updateGradientColorView(dialogView, hexColor);
        };
        ColorPickerView colorPickerView = mDialogView[0].findViewById(R.id.colorPicker);
        colorPickerView.subscribe(colorObserverGradient);
        colorPickerView.setInitialColor(Color.parseColor(currentColor.getFirstColor()));

        // Hiding layout_solid_color is what makes isSolidPicker return false for this dialog.
        mDialogView[0].findViewById(R.id.layout_solid_color).setVisibility(View.GONE);
        mDialogView[0].findViewById(R.id.edit_color_solid).setVisibility(View.GONE);
        mDialogView[0].findViewById(R.id.layout_gradient_color).setVisibility(View.VISIBLE);

        LinearLayout radioButtonSecond = mDialogView[0].findViewById(R.id.layout_color_2);
        LinearLayout radioButtonPrimary = mDialogView[0].findViewById(R.id.layout_color_1);

        // The first slot starts selected, so the first wheel moves edit the first gradient color.
        radioButtonPrimary.setBackgroundResource(R.drawable.bg_color_solid_layout);
        radioButtonPrimary.setSelected(true);
        radioButtonSecond.setBackground(null);
        radioButtonSecond.setSelected(false);

        radioButtonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when this slot is not already selected. It moves the highlight and
                // loads the slot's hex text into the wheel, so further drags edit this color. For
                // example, if the first slot's text is #FF0000, the wheel jumps to red.
                if (!radioButtonPrimary.isSelected()) {
                    radioButtonPrimary.setBackgroundResource(R.drawable.bg_color_solid_layout);
                    radioButtonPrimary.setSelected(true);
                    radioButtonSecond.setSelected(false);
                    radioButtonSecond.setBackground(null);

                    TextView tvGradientPC = dialogView.findViewById(R.id.tv_gradient_primary_color);
                    String BCHexPC = tvGradientPC.getText().toString();
                    colorPickerView.setInitialColor(Color.parseColor(BCHexPC));
                }
            }
        });

        radioButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!radioButtonSecond.isSelected()) {
                    radioButtonSecond.setBackgroundResource(R.drawable.bg_color_solid_layout);
                    radioButtonSecond.setSelected(true);
                    radioButtonPrimary.setSelected(false);
                    radioButtonPrimary.setBackground(null);

                    TextView tvGradientSC = dialogView.findViewById(R.id.text_gradient_second_color);
                    String BCHexSC = tvGradientSC.getText().toString();
                    colorPickerView.setInitialColor(Color.parseColor(BCHexSC));
                }
            }
        });

        ((ImageButton) dialogView.findViewById(R.id.edit_color_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonSecond.performClick();
                AddHexColor.show(context, colorPickerView, (TextView) dialogView.findViewById(R.id.text_gradient_second_color), res);
            }
        });

        ((ImageButton) dialogView.findViewById(R.id.edit_color_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonPrimary.performClick();
                // Mirrors the handler above for the first slot.
                AddHexColor.show(context, colorPickerView, (TextView) dialogView.findViewById(R.id.tv_gradient_primary_color), res);
            }
        });

        // With presets, the switch row is INVISIBLE, so it is hidden but keeps its space. Without
        // presets it is GONE and collapses.
        if (showColorAdabter) {
            mDialogView[0].findViewById(R.id.layout_btn_type_color).setVisibility(View.INVISIBLE);
            initGradientColorAdabters(context, mDialogView[0], colorPickerView);
        } else {
            mDialogView[0].findViewById(R.id.layout_btn_type_color).setVisibility(View.GONE);
            recyclerViewGradient = mDialogView[0].findViewById(R.id.rv_color);
            recyclerViewGradient.setVisibility(View.GONE);
        }

        // Writes both colors of currentColor into the slot texts and swatches. getGradientSelected
        // reads these texts back on OK.
        updateGradientColoView(mDialogView[0], currentColor);

        LinearLayout linearLayoutOk = mDialogView[0].findViewById(R.id.btn_choose_dialog);
        LinearLayout linearLayoutCancel = mDialogView[0].findViewById(R.id.btn_cancel_dialog);
        // The Gradient is built from the slot texts while mDialogView[0] is still set. The
        // position is then saved before clear() drops the adapter.
        linearLayoutOk.setOnClickListener(v -> {
            ((ColorPicker.IPickColorGradient) pickColor).onPickColor(getGradientSelected(mDialogView[0]));//return color
            if (colorAdabterGradient != null)
                posGradient = colorAdabterGradient.getSelected();
            dialog.dismiss();
            mDialogView[0] = null;
            colorPickerView.unsubscribe(colorObserverGradient);
            colorObserverGradient = null;
            dialogView = null;
            clear();
        });

        // Cancel tears down the same way but keeps the previous posGradient.
        linearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickColor != null) {
                    pickColor.onCancel();
                }
                dialog.dismiss();
                mDialogView[0] = null;
                colorPickerView.unsubscribe(colorObserverGradient);
                colorObserverGradient = null;
                dialogView = null;
                clear();
            }
        });

        dialog.show();
    }

    /**
     * Switchable mode. On OK, pickColor receives a hex String in solid mode or a Gradient in
     * linear mode, depending on the mode shown at that moment. A null currentColor becomes
     * Gradient("#ffffff").
     */
    public static void show(Resources res, Activity context, final ColorPicker.IPickColor pickColor, Gradient currentColor) {
        if (currentColor == null)
            currentColor = new Gradient("#ffffff");
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final View[] mDialogView = {LayoutInflater.from(context).inflate(R.layout.layout_dialog_color, null)};
        dialog.setContentView(mDialogView[0]);
        dialogView = mDialogView[0];
        // Uses the current mode, read from the layout's visibility, to decide which views the
        // picked color updates.
        colorObserver = (color, fromUser, shouldPropagate) -> {
            //clicked and set color;
            final String hexColor = Utils.getHexColor(color);
            if (isSolidPicker(dialogView))
                updateColorSolidView(dialogView, hexColor);
            else
                updateGradientColorView(dialogView, hexColor);
        };
        ColorPickerView colorPickerView = mDialogView[0].findViewById(R.id.colorPicker);
        colorPickerView.subscribe(colorObserver);

        // If the first color is "#000000", the wheel starts at white.
        if (!currentColor.getFirstColor().equals("#000000"))
            colorPickerView.setInitialColor(Color.parseColor(currentColor.getFirstColor()));
        else
            colorPickerView.setInitialColor(Color.WHITE);

        // SETUP SOLID AND LINEAR
        Button btnSolid = mDialogView[0].findViewById(R.id.btn_solid_data);
        Button btnGradient = mDialogView[0].findViewById(R.id.btn_gradient_data);

        // Both switch buttons get their labels from resources and the app font from
        // Common.getFontApp.
        Typeface typefaceApp = Common.getFontApp(context, res);
        btnSolid.setText(res.getString(R.string.solid));
        btnSolid.setTypeface(typefaceApp);

        btnGradient.setText(res.getString(R.string.linear));
        btnGradient.setTypeface(typefaceApp);

        LinearLayout radioButtonSecond = mDialogView[0].findViewById(R.id.layout_color_2);
        LinearLayout radioButtonPrimary = mDialogView[0].findViewById(R.id.layout_color_1);
        // Neither slot starts selected. loadColorGradient selects the first slot when linear mode
        // is entered.
        radioButtonPrimary.setBackground(null);
        radioButtonPrimary.setSelected(false);
        radioButtonSecond.setBackground(null);
        radioButtonSecond.setSelected(false);

        radioButtonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!radioButtonPrimary.isSelected()) {
                    radioButtonPrimary.setBackgroundResource(R.drawable.bg_color_solid_layout);
                    radioButtonPrimary.setSelected(true);
                    radioButtonSecond.setSelected(false);
                    radioButtonSecond.setBackground(null);

                    TextView tvGradientPC = dialogView.findViewById(R.id.tv_gradient_primary_color);
                    String BCHexPC = tvGradientPC.getText().toString();
                    colorPickerView.setInitialColor(Color.parseColor(BCHexPC));
                }
            }
        });
        radioButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!radioButtonSecond.isSelected()) {
                    radioButtonSecond.setBackgroundResource(R.drawable.bg_color_solid_layout);
                    radioButtonSecond.setSelected(true);
                    radioButtonPrimary.setSelected(false);
                    radioButtonPrimary.setBackground(null);

                    TextView tvGradientSC = dialogView.findViewById(R.id.text_gradient_second_color);
                    String BCHexSC = tvGradientSC.getText().toString();
                    colorPickerView.setInitialColor(Color.parseColor(BCHexSC));
                }
            }
        });

        Button finalBtnSolid = btnSolid;
        // Only reloads when the dialog is in linear mode, so tapping the active button does not
        // rebuild the preset list.
        btnSolid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSolidPicker(mDialogView[0])) {
                    loadColorSolid(context, finalBtnSolid, btnGradient, mDialogView[0], colorPickerView, res);
                }
            }
        });

        // Every switch to linear mode rewrites both slots with the gradient passed to show. Slot
        // colors edited earlier in this dialog are therefore replaced.
        Gradient finalCurrentColor = currentColor;
        btnGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSolidPicker(mDialogView[0])) {
                    loadColorGradient(context, finalBtnSolid, btnGradient, mDialogView[0], colorPickerView, radioButtonPrimary, radioButtonSecond, finalCurrentColor, res);
                }
            }
        });

        // The starting mode follows the gradient's colors. For example, #ff0000 with #ff0000 opens
        // in solid mode, while #ff0000 with #0000ff opens in linear mode.
        if (currentColor.getFirstColor().equals(currentColor.getSecondColor()))
            loadColorSolid(context, finalBtnSolid, btnGradient, mDialogView[0], colorPickerView, res);
        else
            loadColorGradient(context, finalBtnSolid, btnGradient, mDialogView[0], colorPickerView, radioButtonPrimary, radioButtonSecond, currentColor, res);

        LinearLayout linearLayoutOk = mDialogView[0].findViewById(R.id.btn_choose_dialog);
        LinearLayout linearLayoutCancel = mDialogView[0].findViewById(R.id.btn_cancel_dialog);
        // The mode is checked when OK is pressed. Solid returns the wheel's hex, and linear
        // returns the Gradient from the slot texts. Each branch saves its own adapter's position
        // before clear() runs.
        linearLayoutOk.setOnClickListener(v -> {
            if (isSolidPicker(mDialogView[0])) {
                if (colorAdabterSolid != null)
                    posSolid = colorAdabterSolid.getSelected();
                pickColor.onPickColor(getColorSelected(colorPickerView));
            } else {
                if (colorAdabterGradient != null)
                    posGradient = colorAdabterGradient.getSelected();
                pickColor.onPickColor(getGradientSelected(mDialogView[0]));
            }
            dialog.dismiss();
            mDialogView[0] = null;
            colorPickerView.unsubscribe(colorObserver);
            colorObserver = null;
            dialogView = null;
            clear();
        });

        ColorPicker.IPickColor finalPickColor = pickColor;
        linearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalPickColor != null) {
                    finalPickColor.onCancel();
                }
                dialog.dismiss();
                mDialogView[0] = null;
                colorPickerView.unsubscribe(colorObserver);
                colorObserver = null;
                dialogView = null;
                clear();
            }
        });

        dialog.show();
    }

    /**
     * Empties and drops both adapters and detaches them from their recycler views, so the next
     * dialog builds fresh lists. posSolid and posGradient are left untouched.
     */
    private static void clear() {
        if (colorAdabterSolid != null) {
            colorAdabterSolid.clear();
            colorAdabterSolid = null;
        }
        if (recyclerViewSolid != null) {
            recyclerViewSolid.setAdapter(null);
            recyclerViewSolid = null;
        }
        if (colorAdabterGradient != null) {
            colorAdabterGradient.clear();
            colorAdabterGradient = null;
        }
        if (recyclerViewGradient != null) {
            recyclerViewGradient.setAdapter(null);
            recyclerViewGradient = null;
        }
    }

    /**
     * Highlights the solid button and builds the solid preset adapter on the shared rv_color,
     * replacing any gradient adapter there. It then shows layout_solid_color, which switches
     * isSolidPicker, the observer and OK over to solid.
     */
    private static void loadColorSolid(Activity context, Button btnColor, Button btnGradient, View view, ColorPickerView mColorPickerView, Resources res) {
        btnColor.setBackgroundResource(R.drawable.bg_continue);
        btnGradient.setBackgroundResource(R.drawable.bg_leave);

        initSolidColorAdabters(context, view, mColorPickerView);
        view.findViewById(R.id.edit_color_solid).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_gradient_color).setVisibility(View.GONE);
        view.findViewById(R.id.layout_solid_color).setVisibility(View.VISIBLE);
        ((ImageButton) view.findViewById(R.id.edit_color_solid)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHexColor.show(context, mColorPickerView, (TextView) view.findViewById(R.id.text_solid_color), res);
            }
        });
    }

    /**
     * Highlights the linear button, builds the gradient presets on the shared rv_color and shows
     * the gradient layout. It then selects the first slot and refills both slots from
     * currentColor.
     */
    private static void loadColorGradient(Activity context, Button btnColor, Button btnGradient, View view, ColorPickerView mColorPickerView, LinearLayout layoutColor1, LinearLayout layout_color_2, Gradient currentColor, Resources res) {
        btnGradient.setBackgroundResource(R.drawable.bg_continue);
        btnColor.setBackgroundResource(R.drawable.bg_leave);


        initGradientColorAdabters(context, view, mColorPickerView);
        view.findViewById(R.id.edit_color_solid).setVisibility(View.GONE);
        view.findViewById(R.id.layout_solid_color).setVisibility(View.GONE);
        view.findViewById(R.id.layout_gradient_color).setVisibility(View.VISIBLE);

        layoutColor1.setSelected(true);
        layoutColor1.setBackgroundResource(R.drawable.bg_color_solid_layout);
        layout_color_2.setSelected(false);
        layout_color_2.setBackground(null);
        updateGradientColoView(view, currentColor);

        ((ImageButton) view.findViewById(R.id.edit_color_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_color_2.performClick();
                AddHexColor.show(context, mColorPickerView, (TextView) view.findViewById(R.id.text_gradient_second_color), res);
            }
        });

        ((ImageButton) view.findViewById(R.id.edit_color_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutColor1.performClick();
                AddHexColor.show(context, mColorPickerView, (TextView) view.findViewById(R.id.tv_gradient_primary_color), res);
            }
        });
    }

    /**
     * Builds the result from the hex strings shown in the two slots. Whatever set that text,
     * whether the wheel, a preset or AddHexColor, decides the returned Gradient.
     */
    private static Gradient getGradientSelected(View vDialog) {
        TextView tvGradientPC = vDialog.findViewById(R.id.tv_gradient_primary_color);
        String hexGPC = tvGradientPC.getText().toString();

        TextView tvGradientSC = vDialog.findViewById(R.id.text_gradient_second_color);
        String hexSPC = tvGradientSC.getText().toString();
        return new Gradient(hexGPC, hexSPC);
    }

    /**
     * The selected state of the first slot's layout is the only record of which slot is being
     * edited.
     */
    private static boolean isPrimaryColorSelected(View view) {
        final LinearLayout primaryColor = view.findViewById(R.id.layout_color_1);
        return primaryColor.isSelected();
    }

    /**
     * Sets both slots, text and swatch, from one Gradient. updateGradientColorView below sets just
     * the selected slot from one hex.
     */
    private static void updateGradientColoView(View view, Gradient gradient) {
        String hexGPC = gradient.getFirstColor();
        String hexSPC = gradient.getSecondColor();

        TextView tvGradientPC = view.findViewById(R.id.tv_gradient_primary_color);
        tvGradientPC.setText(hexGPC);
        ViewUtils.addColorToRectView(view.findViewById(R.id.iv_gradient_primary_color), hexGPC);


        TextView tvGradientSC = view.findViewById(R.id.text_gradient_second_color);
        tvGradientSC.setText(hexSPC);
        ViewUtils.addColorToRectView(view.findViewById(R.id.iv_gradient_second_color), hexSPC);
    }

    /**
     * Any exception here, such as findViewById on a null view, is printed and swallowed, so a
     * color event cannot crash the dialog.
     */
    private static void updateGradientColorView(View view, String hexColor) {
        try {
            final LinearLayout primaryColor = view.findViewById(R.id.layout_color_1);
            if (primaryColor.isSelected()) {
                TextView tvGradientPC = view.findViewById(R.id.tv_gradient_primary_color);
                tvGradientPC.setText(hexColor);
                ViewUtils.addColorToRectView(view.findViewById(R.id.iv_gradient_primary_color), hexColor);
            } else {
                TextView tvGradientSC = view.findViewById(R.id.text_gradient_second_color);
                tvGradientSC.setText(hexColor);
                ViewUtils.addColorToRectView(view.findViewById(R.id.iv_gradient_second_color), hexColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hex of the wheel's current color, formatted the same way as the text views, through
     * Utils.getHexColor.
     */
    private static String getColorSelected(ColorPickerView mColorPickerView) {
        return Utils.getHexColor(mColorPickerView.getColor());
    }

    /**
     * The mode is stored only as the visibility of layout_solid_color.
     */
    private static boolean isSolidPicker(View mDialogView) {
        return mDialogView.findViewById(R.id.layout_solid_color).getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the selected preset near the middle of the list. The offset is half the list width
     * minus 50 px, so a 1080 px wide list gives 490 px. Exceptions, for example after clear() has
     * nulled the fields, are ignored.
     */
    private static void scrollToSelectedPosition() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewSolid.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(colorAdabterSolid.getSelected(), (recyclerViewSolid.getWidth() / 2) - 50);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up a fixed-size horizontal list that caches 20 item views and fills it from
     * Common.getListColor(). Tapping a preset moves the wheel to it, updates the solid text and
     * swatch, and scrolls it toward the middle.
     */
    private static void initSolidColorAdabters(Activity context, View mDialogView, ColorPickerView mColorPickerView) {
        recyclerViewSolid = mDialogView.findViewById(R.id.rv_color);
        recyclerViewSolid.setHasFixedSize(true);
        recyclerViewSolid.setLayoutManager(new LinearLayoutManager(mDialogView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSolid.setItemViewCacheSize(20);
        recyclerViewSolid.setDrawingCacheEnabled(true);
        recyclerViewSolid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        colorAdabterSolid = new ColorAdabters(Common.getListColor(), new ColorAdabters.IColorSolid() {
            @Override
            public void addColor(String color) {
                mColorPickerView.setInitialColor(Color.parseColor(color));
                updateColorSolidView(mDialogView, color);
                scrollToSelectedPosition();
            }
        });
        // Without an item animator, selection changes redraw without change animations.
        recyclerViewSolid.setItemAnimator(null);
        recyclerViewSolid.setAdapter(colorAdabterSolid);
        // Starts the list four items before the last confirmed preset, clamped at zero. For
        // example, posSolid 10 scrolls to 6, and posSolid 2 gives -2, which becomes 0.
        int visibleItems = 4;
        int scrollPostion = posSolid - visibleItems;
        recyclerViewSolid.scrollToPosition(Math.max(0, scrollPostion));
    }

    /**
     * Writes the hex into the solid text view and swatch. Exceptions are printed and swallowed, as
     * in the gradient version.
     */
    private static void updateColorSolidView(View view, String hexColor) {
        try {
            TextView tvHexColor = view.findViewById(R.id.text_solid_color);
            tvHexColor.setText(hexColor);
            ViewUtils.addColorToRectView(view.findViewById(R.id.iv_solid_color), hexColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gradient counterpart of scrollToSelectedPosition, with the same offset and the same ignored
     * exceptions.
     */
    private static void scrollToSelectedGradientPosition() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewGradient.getLayoutManager();

            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(colorAdabterGradient.getSelected(), (recyclerViewGradient.getWidth() / 2) - 50);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same list setup as the solid version, but items use a width from Utils.getByWidthScreen with
     * factor 0.18, and the list is filled from Common.getListGradientColor().
     */
    private static void initGradientColorAdabters(Activity context, View mDialogView, ColorPickerView mColorPickerView) {
        recyclerViewGradient = mDialogView.findViewById(R.id.rv_color);
        recyclerViewGradient.setHasFixedSize(true);
        recyclerViewGradient.setLayoutManager(new LinearLayoutManager(mDialogView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewGradient.setItemViewCacheSize(20);
        recyclerViewGradient.setDrawingCacheEnabled(true);
        recyclerViewGradient.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int withItem = Utils.getByWidthScreen(Utils.getActivity(context), 0.18F);

        List<Gradient> colors = Common.getListGradientColor();
        colorAdabterGradient = new ColorAdabters(withItem, new ColorAdabters.IColorGradient() {
            @Override
            public void addGradient(Gradient gradient) {
                // Only the selected slot's color is loaded into the wheel, and a "#000000" color
                // leaves the wheel unchanged. After that, both slots are replaced by the preset's
                // two colors.
                if (isPrimaryColorSelected(mDialogView)) {
                    if (!gradient.getFirstColor().equals("#000000"))
                        mColorPickerView.setInitialColor(Color.parseColor(gradient.getFirstColor()));
                } else {
                    if (!gradient.getSecondColor().equals("#000000"))
                        mColorPickerView.setInitialColor(Color.parseColor(gradient.getSecondColor()));
                }
                updateGradientColoView(mDialogView, gradient);
                scrollToSelectedGradientPosition();
            }
        }, colors);
        recyclerViewGradient.setItemAnimator(null);
        recyclerViewGradient.setAdapter(colorAdabterGradient);
        // Same pre-scroll rule as the solid list, using posGradient.
        int visibleItems = 4;
        int scrollPostion = posGradient - visibleItems;
        recyclerViewGradient.scrollToPosition(Math.max(0, scrollPostion));
    }

    /**
     * Cancel callback shared by all three modes. Cancel handlers skip it when the listener is
     * null.
     */
    public static interface Listener {
        void onCancel();
    }

    /**
     * Used by show, which calls the String overload in solid mode and the Gradient overload in
     * linear mode.
     */
    public static interface IPickColor extends Listener {
        void onPickColor(String hexColor);

        void onPickColor(Gradient gradient);
    }

    /**
     * Required by showSolid, whose OK handler casts its listener to this type.
     */
    public static interface IPickColorSolid extends Listener {
        void onPickColor(String hexColor);
    }

    /**
     * Required by showGradient, whose OK handler casts its listener to this type.
     */
    public static interface IPickColorGradient extends Listener {
        void onPickColor(Gradient gradient);
    }
}
