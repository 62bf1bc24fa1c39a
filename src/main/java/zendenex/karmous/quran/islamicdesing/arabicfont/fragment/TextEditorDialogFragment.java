/*
 * Full-screen dialog for typing the text of a text entity or a social-label entity. onViewCreated
 * fills the field from the entity, shows the keyboard and wires the Done and Cancel buttons. Done
 * hands the entered text, the layer and the entity to OnTextLayerCallback.onDone, and both buttons
 * close the dialog. For Quran layers, setupIconQuran turns certain single characters into numbers
 * for editing, and addIconQuran turns numbers back before onDone. The static instance makes
 * getInstance return one dialog at a time; dismiss, clear and the buttons reset it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.TachkilCharAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.Arrays;

public class TextEditorDialogFragment extends DialogFragment {
    /**
     * Set by the four-argument getInstance and reset on dismiss, detach and view destruction, so
     * the no-argument getInstance returns null when no dialog is open.
     */
    static TextEditorDialogFragment instance;
    private MotionEntity motionEntity;
    private SocialLabelEntity socialLabelEntity;
    private TextEntity mTextEntity;
    private OnTextLayerCallback callback;
    private Layer textLayer;
    private Resources resources;

    private RecyclerView rvTachkilChar;

    protected EditText editText;

    public TextEditorDialogFragment() {
        // Required empty public constructor
    }

    public static TextEditorDialogFragment getInstance() {
        return instance;
    }

    /**
     * The arguments are used only when no dialog exists; otherwise the open dialog is returned
     * unchanged.
     */
    public static synchronized TextEditorDialogFragment getInstance(Resources resources, Layer layer, MotionEntity entity,
                                                                    OnTextLayerCallback callback) {
        if (instance == null) {
            instance = new TextEditorDialogFragment(resources, layer, entity, callback);
        }
        return instance;
    }

    /**
     * The entity is kept as motionEntity for onDone and is also cast to whichever of TextEntity or
     * SocialLabelEntity it is. The other field stays null.
     */
    public TextEditorDialogFragment(Resources resources, Layer layer, MotionEntity entity,
                                    OnTextLayerCallback callback) {
        this.motionEntity = entity;
        this.textLayer = layer;
        if (entity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) entity;
        }
        if (entity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) entity;
        }
        this.callback = callback;
        this.resources = resources;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog made with the empty constructor has no resources, so it shows the bare layout
        // with no buttons wired.
        if (resources == null) {
            return;
        }
        String textStr = "";
        // A text entity's text is prefilled only once its layer reports isModified. A social
        // label's text is always prefilled and takes precedence.
        if (mTextEntity != null && mTextEntity.getLayer().isModified()) {
            textStr = mTextEntity.getLayer().getText();
        }
        if (socialLabelEntity != null) {
            textStr = socialLabelEntity.getLayer().getText();
        }
        initCharTachkilList(view);
        editText = view.findViewById(R.id.edit_text_view);

        try {
            setEditText(true);
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWithTextEntity(textStr);
        view.findViewById(R.id.add_text_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input skips onDone, but the dialog still closes. The social
                // label is marked as edited before the callback.
                if (callback != null &&
                        !editText.getText().toString().trim().isEmpty()) {
                    if (socialLabelEntity != null && !socialLabelEntity.getLayer().isTextEdit()) {
                        socialLabelEntity.getLayer().setTextEdit();
                    }
                    String textToAdd = editText.getText().toString();
                    if (mTextEntity != null && mTextEntity.getLayer().isQuran()) {
                        textToAdd = addIconQuran(textToAdd);
                    }
                    // Trimming also removes the trailing space that addIconQuran appends.
                    callback.onDone(textToAdd.trim(), textLayer, motionEntity);
                }
                closeKeyboard();
                dismiss();
                instance = null;
            }
        });
        view.findViewById(R.id.add_text_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                dismiss();
                instance = null;
            }
        });
    }

    private void initCharTachkilList(View view) {
        rvTachkilChar = view.findViewById(R.id.rv_tachkil);
        rvTachkilChar.setHasFixedSize(true);
        rvTachkilChar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTachkilChar.setItemViewCacheSize(30);
        rvTachkilChar.setDrawingCacheEnabled(true);
        rvTachkilChar.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Each string becomes one chip, and iTachkilChar receives the chip taps.
        TachkilCharAdabters tachkilCharAdabters =
                new TachkilCharAdabters(iTachkilChar, Arrays.asList("\u0640 \u0640", "\u0640", "\u064e", "\u064f",
                        "\u0650", "\u0652", "\u0651", "\u064d", "\u064b", "\u064c"));
        rvTachkilChar.setItemAnimator(null);
        rvTachkilChar.setAdapter(tachkilCharAdabters);
    }

    private TachkilCharAdabters.ITachkilChar iTachkilChar = new TachkilCharAdabters.ITachkilChar() {
        @Override
        public void add(String selectedText, boolean isDelete) {
        }
    };


    /**
     * Quran text is converted so that numbers show in the field. The cursor is put at the end in a
     * posted Runnable, so it runs after setText has been processed. The null check covers a dialog
     * torn down before then.
     */
    private void initWithTextEntity(String str) {
        String textStr = str;
        boolean isQuran = mTextEntity != null && mTextEntity.getLayer().isQuran();
        if (isQuran) {
            textStr = setupIconQuran(textStr);
        }
        editText.setText(textStr);
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (editText != null) {
                    Selection.setSelection(editText.getText(), editText.length());
                }
            }
        });
    }


    public void showKeyboard() {
        // toggleSoftInput flips the keyboard rather than setting a state. closeKeyboard hides it
        // outright, so calling it more than once is safe.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void closeKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on single spaces and rewrites each one-character word whose code is between 64512 and
     * 64796 as its offset from 64511, so code 64520 becomes "9". Every word, the last included, is
     * followed by one space. Because split drops trailing empty strings, trailing spaces collapse
     * to one.
     */
    private String setupIconQuran(String textO) {
        String[] aString = textO.split(" ");
        if (aString.length < 1) return textO;
        StringBuilder text = new StringBuilder();
        for (String s : aString) {
            String temp = s;
            if (s.length() == 1) {
                char word = s.charAt(0);
                if (word > 64511 && word < 64797) {
                    temp = word - 64511 + "";
                }
            }
            text.append(temp);
            text.append(" ");
        }
        return text.toString();
    }

    /**
     * Reverses setupIconQuran. Each word of up to three characters that parses as an integer
     * becomes the char at 64511 plus that number, so "9" becomes code 64520. Words that don't
     * parse throw NumberFormatException, which is printed, and the word is kept. Only 1 to 285 map
     * back into the range that setupIconQuran reads.
     */
    private String addIconQuran(String textO) {
        String[] aString = textO.split(" ");
        if (aString.length < 1) return textO;
        StringBuilder text = new StringBuilder();
        for (String s : aString) {
            String temp = s;
            if (s.length() <= 3) {
                try {
                    temp = (char) (Integer.parseInt(s) + 64511) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            text.append(temp);
            text.append(" ");
        }
        return text.toString();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard using the edit text's window token while the dialog window still
        // exists.
        closeKeyboard();
        super.dismiss();
        instance = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        clear();
        super.onDestroyView();
    }

    /**
     * Runs from both onDestroyView and onDetach. Nulling the callback means no onDone can reach
     * the editor afterwards.
     */
    private void clear() {
        iTachkilChar = null;
        instance = null;
        callback = null;
    }

    @Override
    public void onDetach() {
        clear();
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(4);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {

                // Makes the dialog window transparent and full-screen, with no dimming of what
                // lies behind it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setDimAmount(0);
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Only ever called with true here. Passing false would also clear focus and any composing text
     * before making the field unfocusable.
     */
    private void setEditText(boolean enableEdit) {
        if (!enableEdit) {
            editText.clearFocus();
            editText.clearComposingText();
        }
        editText.setFocusableInTouchMode(enableEdit);
        editText.setFocusable(enableEdit);
    }

    public void setCallback(OnTextLayerCallback callback) {
        this.callback = callback;
    }

    public interface OnTextLayerCallback {
        void onDone(String text, Layer layer, MotionEntity layerView);
    }
}
