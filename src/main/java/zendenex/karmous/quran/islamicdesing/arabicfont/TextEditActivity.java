/*
 * Lets the user edit the text of a TextEntity or FollowEntity that the caller placed in
 * Common.MOTION_ENTITY, and hands the edited string back as the "txt" extra with RESULT_OK.
 * onCreate sets up edge-to-edge insets, the strip of marks, the EditText and the keyboard, then
 * initWithTextEntity fills the field with the layer's current text, removing the "B " prefixes
 * from Quran layers. On done, Quran layers go through addIconQuran, which rebuilds the layer's
 * leading MSpannable entries with one per verse number up to 286 and puts "B " before each such
 * number. The reset and undo buttons share lastText, and the static isStart is true while an
 * instance sits between onCreate and onDestroy.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.TachkilCharAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextEditActivity extends BaseActivity {
    /**
     * Set true in onCreate before the intent check and set false in onDestroy.
     */
    public static boolean isStart = false;
    private TextEntity mTextEntity;
    private FollowEntity mFollowEntity;
    private EditText editText;
    private RecyclerView rvTachkilChar;
    private ImageButton btnUndo;
    /**
     * Starts empty, so an entity whose layer is not modified opens with a blank field.
     */
    private String text = "";
    /**
     * Holds the text the reset button cleared, so undo can restore it; each non-empty reset
     * overwrites it.
     */
    private String lastText;
    /**
     * Callback for the marks adapter: puts the tapped string at the selection start without
     * replacing any selected range, and ignores is_edit.
     */
    private TachkilCharAdabters.ITachkilChar iTachkilChar = new TachkilCharAdabters.ITachkilChar() {
        @Override
        public void add(String data, boolean is_edit) {
            editText.getText().insert(editText.getSelectionStart(), data);
        }
    };

    /**
     * Only runs on API 29 and up, the same check onCreate uses for
     * setDecorFitsSystemWindows(false), so the padding is applied exactly when the content draws
     * behind the bars.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RelativeLayout root = (RelativeLayout) findViewById(R.id.text_editor_root);
            // Pads the root by the system bars and the keyboard, so the bottom controls stay above
            // them. Returning CONSUMED means children receive no insets.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets barsImeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
                root.setPadding(barsImeInsets.left, barsImeInsets.top, barsImeInsets.right, barsImeInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        setContentView(R.layout.layout_add_text);

        setStatusBarColor(0xFF282828);

        setInset();

        isStart = true;
        // If this returns early, the views are inflated but get no listeners and no text.
        if (getIntent() == null) {
            return;
        }

        // Common.MOTION_ENTITY is a shared static handoff from the caller, and onDestroy sets it
        // back to null once the activity finishes; a recreated editor reads it again.
        if (Common.MOTION_ENTITY instanceof TextEntity) {
            mTextEntity = (TextEntity) Common.MOTION_ENTITY;
        }

        // If MOTION_ENTITY is neither type, both fields stay null and the editor behaves as a
        // plain field with the default Arabic font.
        if (Common.MOTION_ENTITY instanceof FollowEntity) {
            mFollowEntity = (FollowEntity) Common.MOTION_ENTITY;
        }

        btnUndo = findViewById(R.id.btn_undo);
        initCharTachkilList();

        // setup the input edit text
        editText = (EditText) findViewById(R.id.edit_text_view);
        try {
            editText.requestFocus();
            setEditText(true);
            showKeyboard();
            // The digit filter is attached only for Quran layers whose font typeface name equals
            // the given literal; setFilters replaces the whole filter array, including any filters
            // set in the layout.
            if (mTextEntity != null && mTextEntity.getLayer().isQuran()) {
                if (mTextEntity.getLayer().getFont().getTypeface() != null) {
                    if (mTextEntity.getLayer().getFont().getTypeface().equals("المجد")) {
                        // Converts Arabic-Indic digits to ASCII digits
                        InputFilter arabicNumberFilter = new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // Example: typed U+0661 U+0662 comes out as "12". Empty input,
                                // such as a deletion, gives an empty builder and so null, which
                                // tells the framework to keep the source unchanged.
                                StringBuilder filtered = new StringBuilder();
                                for (int i = start; i < end; i++) {
                                    if (Character.isDigit(source.charAt(i))) {
                                        int c = source.charAt(i);
                                        // Character.isDigit is also true for other digit sets,
                                        // such as U+06F0 to U+06F9; those fall to the else branch
                                        // and pass through unchanged.
                                        if (c >= 0x0660 && c <= 0x0669) {
                                            filtered.append((char) (c - 0x0660 + '0'));
                                        } else {
                                            filtered.append((char) c);
                                        }
                                    } else {
                                        filtered.append(source.charAt(i));
                                    }
                                }
                                return (filtered.length() > 0) ? filtered.toString() : null;
                            }
                        };
                        editText.setFilters(new InputFilter[]{arabicNumberFilter});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the filter is installed, and setText applies the filters, so Arabic-Indic
        // digits already in the loaded text are converted as well.
        initWithTextEntity();
        // click on the button
        findViewById(R.id.add_text_done_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String textString = null;
                        // Empty text finishes without setResult, so the caller gets the default
                        // RESULT_CANCELED and no "txt" extra.
                        if (editText.getText().toString().isEmpty()) {
                            closeKeyboard();
                        } else {
                            if (mFollowEntity != null) {
                                // A confirmed non-empty edit marks the follow layer as text-edited
                                // once; later edits leave the flag set.
                                if (!mFollowEntity.getLayer().isTextEdit()) {
                                    mFollowEntity.getLayer().setTextEdit();
                                }
                            }
                            textString = editText.getText().toString();
                            if (mTextEntity != null) {
                                if (mTextEntity.getLayer().isQuran()) {
                                    // The "B " prefixes and the rebuilt spans are produced only at
                                    // this point, so the returned string and the layer's span list
                                    // match each other.
                                    textString = addIconQuran(textString);
                                }
                            }
                            closeKeyboard();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("txt", textString);
                            setResult(Activity.RESULT_OK, returnIntent);
                        }
                        toFinish();
                    }
                });

        // click on the button
        findViewById(R.id.add_text_cancel_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeKeyboard();
                        toFinish();
                    }
                });

        findViewById(R.id.btn_recet)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting an empty field does nothing, so an earlier lastText is not
                        // replaced by an empty string.
                        if (editText.getText().toString().isEmpty()) {
                            return;
                        } else {
                            lastText = editText.getText().toString();
                            editText.setText("");
                            btnUndo.setVisibility(View.VISIBLE);
                        }
                    }
                });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(lastText);
                // Puts the cursor after the restored text, then hides undo until the next reset.
                android.text.Selection.setSelection(editText.getText(), editText.length());
                btnUndo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With false it also drops focus and any IME composing text; this file only calls it with
     * true.
     */
    private void setEditText(boolean editable) {
        if (!editable) {
            editText.clearFocus();
            editText.clearComposingText();
        }
        editText.setFocusableInTouchMode(editable);
        editText.setFocusable(editable);
    }

    private void initCharTachkilList() {
        this.rvTachkilChar = (RecyclerView) findViewById(R.id.rv_tachkil);
        rvTachkilChar.setHasFixedSize(true);
        rvTachkilChar.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // 30 cached views is more than the 14 entries in the list below, so no item view is
        // rebound while scrolling.
        rvTachkilChar.setItemViewCacheSize(30);
        rvTachkilChar.setDrawingCacheEnabled(true);
        rvTachkilChar.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Each tap on an entry is sent to iTachkilChar.add with that entry's string.
        TachkilCharAdabters adabter = new TachkilCharAdabters(iTachkilChar, Arrays.asList("ـ ـ", "ـ", "َ", "ُ", "ِ", "ْ", "ّ", "ٍ", "ً", "ٌ", "ٓٓٓ", "ٔ", "ٕ", "ٰ"));
        rvTachkilChar.setItemAnimator(null);
        rvTachkilChar.setAdapter(adabter);
    }

    private String setupIconQuran(String textAddIcon) {
        // Undoes the prefixes added by addIconQuran so the user sees plain numbers; it also
        // removes any "B " the user typed.
        return textAddIcon.replace("B ", "");
    }

    private String addIconQuran(String textAddIcon) {
        String type_font = null;
        EndIconType endIconType = null;
        Gradient colorIcon = ActPreferences.getColorIcon(getApplicationContext());
        Gradient numberIcon = ActPreferences.getColorNumber(getApplicationContext());
        // The Quran spans are the first getSpannableQuranSize entries of the list, because
        // addIconQuran adds each one at index 0. The first entry's icon type and font are kept for
        // the new spans; with size 0 both stay null.
        int span_quantity = mTextEntity.getLayer().getSpannableQuranSize();
        if (span_quantity > 0) {
            endIconType = mTextEntity.getLayer().getmSpannable().get(0).getEndIconType();
            type_font = mTextEntity.getLayer().getmSpannable().get(0).getFont();
            mTextEntity.getLayer().getmSpannable().subList(0, mTextEntity.getLayer().getSpannableQuranSize()).clear();
        }
        mTextEntity.getLayer().setSpannableQuranSize(0);

        // Variables for icon
        int counter = 0;
        int id = 0;
        // Regex for numbers
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(textAddIcon);
        StringBuilder stringBuilder = new StringBuilder();
        int appendPosition = 0; // Position to append text
        // Loop through matched numbers and append corresponding StringBuilder characters
        while (matcher.find()) {
            String number = matcher.group();
            try {
                int value = Integer.parseInt(number);
                // Numbers up to 286 get an icon span; larger ones are copied as they are. A number
                // too long for int throws, the empty catch skips it and appendPosition stays put,
                // so its digits are copied with the next segment.
                if (value <= 286) {
                    String numberWithIcon = "B " + number;
                    MSpannable mSpannable = new MSpannable(type_font, -1.0f);
                    mSpannable.setEndIconType(endIconType);
                    mSpannable.setId(id);
                    mSpannable.setNumber(number);
                    mSpannable.setEndIconQuran();
                    mSpannable.setFont(type_font, "a");
                    mSpannable.setColorNumberAya(numberIcon);
                    mSpannable.setGradient(colorIcon);
                    // counter adds 2 for each earlier "B " prefix, turning the input index into an
                    // output index. Example: "ab 5 c 7" gives spans 3 to 6 and 9 to 12, which
                    // cover "B 5" and "B 7" in "ab B 5 c B 7".
                    mSpannable.setIndex_from(counter + matcher.start());
                    mSpannable.setIndex_to(mSpannable.getIndex_from() + numberWithIcon.length());
                    counter += 2;
                    // Inserting at index 0 keeps all Quran spans at the front, with the last
                    // number found first, which the clearing step above relies on.
                    mTextEntity.getLayer().getmSpannable().add(0, mSpannable);
                    mTextEntity.getLayer().incrementQuranSize();
                    stringBuilder.append(textAddIcon, appendPosition, matcher.start()).append(numberWithIcon);
                    appendPosition = matcher.end();
                } else {
                    stringBuilder.append(textAddIcon, appendPosition, matcher.start()).append(number);
                    appendPosition = matcher.end();
                }
                // Counts every number that parses, including those over 286, so span ids can skip
                // values.
                id++;
            } catch (Exception e) {
            }
        }
        // Append remaining characters from textAddIcon
        stringBuilder.append(textAddIcon, appendPosition, textAddIcon.length());
        // Update textAddIcon with the final StringBuilder content
        textAddIcon = stringBuilder.toString();
        return textAddIcon;
    }

    /**
     * Picks the typeface from the text entity's paint, or from the follow entity's font provider,
     * or else the default asset font. It loads text only from a modified layer. Any exception is
     * swallowed, which can leave the field without text or typeface.
     */
    private void initWithTextEntity() {
        try {
            Typeface typeface = null;
            if (this.mTextEntity != null) {
                if (this.mTextEntity.getTextPaint() != null) {
                    typeface = this.mTextEntity.getTextPaint().getTypeface();
                }
                if (this.mTextEntity.getLayer().isModified()) {
                    text = this.mTextEntity.getLayer().getText();
                    if (this.mTextEntity != null) {
                        if (this.mTextEntity.getLayer().isQuran()) {
                            if (this.mTextEntity.getLayer().getSpannableQuranSize() > 0) {
                                text = setupIconQuran(text);
                            }
                        }
                    }
                }
            }
            if (this.mFollowEntity != null) {
                if (this.mFollowEntity.getFontProvider() != null) {
                    typeface = this.mFollowEntity.getFontProvider().getTypeface("Mazius Display Regular");
                }
                if (this.mFollowEntity.getLayer().isModified()) {
                    text = this.mFollowEntity.getLayer().getText();
                }
            }

            if (typeface == null) {
                typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/" + Common.DEFAULT_ADD_TEXT_AR + ".ttf");
            }
            editText.setTypeface(typeface);
            editText.setText(text);
            // Posted so the cursor moves to the end after setText has been handled, with the null
            // check guarding a posted run that comes late.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    if (editText != null) {
                        android.text.Selection.setSelection(editText.getText(), editText.length());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so it hides a keyboard that is already
        // showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void closeKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the decor view's window token, so it works whichever view has focus; failures
            // are only logged.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (rvTachkilChar != null) {
            rvTachkilChar.setAdapter(null);
            rvTachkilChar = null;
        }
        // Cleared only when finishing, so a recreation after a configuration change can still read
        // the handoff.
        if (isFinishing())
            Common.MOTION_ENTITY = null;
        // Together with detaching the adapter, this drops the references that tie the list and
        // callback to this activity.
        iTachkilChar = null;
        isStart = false;
        super.onDestroy();
    }
}
