/*
 * Lets the user choose a canvas size and opens NewStudioActivity with it, passing a resize-type
 * ordinal, a width and a height as extras. A three-column grid of preset sizes reports taps
 * through iDimensionCallback. A preset opens the editor straight away with numbers parsed from its
 * label, while isCustomSize only records the selected type. The typed path runs through the done
 * button, a storage permission request and checkCustomDimension before launch. The flag
 * mStartEditorOnGrant links that button to the later permission result. Both back routes return to
 * StartWorkActivity and finish this screen.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.DataDimension;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.IdAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity allows to choice aspect  of template
 */
public class ChoiceTypeTemplateActivity extends BaseActivity {
    /**
     * Lowest accepted typed width or height; checkCustomDimension pairs it with an upper bound of
     * 3000, both inclusive.
     */
    private static final int MIN_CUSTOM_SIZE = 10;
    private RecyclerView recyclerView;
    private Resources mResources;
    private EditText edtWidth, edtHeight;
    /**
     * Ordinal sent as EXTRA_RESIZE_TYPE by both startEditor overloads. It starts at CUSTOM_SIZE
     * and is replaced by isCustomSize whenever the grid adapter reports a selection.
     */
    private int mResizeType = ResizeType.CUSTOM_SIZE.ordinal();
    /**
     * Set only by the done button and never cleared, so once it is true every later permission
     * grant in isPermissionGranted also tries to start the editor.
     */
    private boolean mStartEditorOnGrant = false;
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // System back does the same as btn_onBack: it opens StartWorkActivity, then closes
            // this screen through toFinish.
            startActivity(new Intent(getApplicationContext(),  StartWorkActivity.class));
            toFinish();
        }
    };
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_dimension_canvas);
        setStatusBarColor(Color.parseColor("#FF1B1B1B"));
        // All setup below runs only when Utils.isScreenOn reports true; otherwise the layout is
        // shown with no listeners, no adapter and no localized text.
        if (Utils.isScreenOn(getApplicationContext())) {


            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            LocalPersistence.saveLastAct(getApplicationContext(), IdAct.CHOICE.getValue());
            // Localized resources must be ready before updateView and initCustomSize, which read
            // strings and the app font from them.
            mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            updateView();
            // initCustomSize must run before the done listener can fire, because startEditor and
            // checkCustomDimension read edtWidth and edtHeight.
            initCustomSize();
            findViewById(R.id.done_custum_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStartEditorOnGrant = true;
                    // When requestPermission returns true the editor starts at once; otherwise the
                    // launch is left to isPermissionGranted, which checks the flag set just above.
                    if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                        startEditor();
                    }
                }
            });
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(),  StartWorkActivity.class));
                    toFinish();
                }
            });
            // When permission is already reported at startup, a null object is written under
            // current_work, the same step the grant callback performs.
            if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
            }
        }
    }

    /**
     * A granted permission resets the current work. Only a request made by the done button then
     * goes through the custom-size path, validating and using the typed width and height.
     */
    @Override
    public void isPermissionGranted(boolean isPermission, String permission) {
        if (!isPermission) {
            showSnackbar(getString(R.string.please_activate_permision));
        } else {
            LocalPersistence.witeObjectToFile(getApplicationContext(), null, "current_work");
            if (mStartEditorOnGrant) {
                startEditor();
            }
        }
    }

    /**
     * Builds the preset grid from DataDimension.getALl and gives the adapter the item list, the
     * callback and a parallel list of preview sizes. It then hides the progress view and sets the
     * localized labels.
     */
    private void updateView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_aspect);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setItemAnimator(null);
        List<ItemDimension> itemDimensions = DataDimension.getALl(mResources);
        /**
         Implementation CallBack
         {link DimensionAdabters.IDimensionCallback}
         */
        DimensionAdabters dimensionAdabters = new DimensionAdabters(itemDimensions, iDimensionCallback, getListDimension(itemDimensions));
        recyclerView.setAdapter(dimensionAdabters);
        findViewById(R.id.view_progress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_select_size)).setText(mResources.getString(R.string.select_size));
        ((TextView) findViewById(R.id.width)).setText(mResources.getString(R.string.width));
        ((TextView) findViewById(R.id.height)).setText(mResources.getString(R.string.height));

    }


    /**
     * Returns one width-height pair per item, in the same order as the input list, so the adapter
     * can match previews by position. Each pair comes from Utils.getDimension with the item's
     * resize type and a base width taken from 0.3 of the screen width.
     */
    private List<Pair<Integer, Integer>> getListDimension(List<ItemDimension> listDimension) {
        int w = Utils.getByWidthScreen(ChoiceTypeTemplateActivity.this, 0.3f);
        List<Pair<Integer, Integer>> list = new ArrayList<>();
        for (ItemDimension item : listDimension) {
            list.add(Utils.getDimension(item.getResizeType(), w));
        }
        return list;
    }

    /**
     * Custom-size launch. If validation fails it returns with error messages left on the fields
     * and the activity stays open. Example: width 1080 and height 1920 both fall within 10 to
     * 3000, so the extras carry 1080 and 1920.
     */
    private void startEditor() {
        if (!checkCustomDimension()) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra("EXTRA_RESIZE_TYPE", mResizeType);
        // Validation parses the untrimmed text, while these lines trim it first; both read the
        // same field contents.
        intent.putExtra("EXTRA_RESIZE_W", Integer.parseInt(edtWidth.getText().toString().trim()));
        intent.putExtra("EXTRA_RESIZE_H", Integer.parseInt(edtHeight.getText().toString().trim()));
        intent.putExtra("EXTRA_ACT_ASPECT", "EXTRA_ACT_ASPECT");
        startActivity(intent);
        toFinish();
    }

    /**
     * Preset launch: takes already parsed numbers and skips checkCustomDimension.
     */
    private void startEditor(int w, int h) {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra("EXTRA_RESIZE_TYPE", mResizeType);
        intent.putExtra("EXTRA_RESIZE_W", w);
        intent.putExtra("EXTRA_RESIZE_H", h);
        intent.putExtra("EXTRA_ACT_ASPECT", "EXTRA_ACT_ASPECT");
        startActivity(intent);
        toFinish();
    }

    private DimensionAdabters.IDimensionCallback iDimensionCallback = new DimensionAdabters.IDimensionCallback() {
        @Override
        public void onAddDimension(int id, ResizeType resizeType, String content, boolean isPro, int drawable) {
            // Turns a label such as "(1080 x 1920)" into "1080x1920", splits on x and opens the
            // editor with 1080 and 1920. The label must hold two integers around an x; the id,
            // type, pro flag and drawable are not used here.
            content = content.replace("(", "");
            content = content.replace(")", "");
            content = content.replace(" ", "");
            String w_h[] = content.split("x");
            startEditor(Integer.parseInt(w_h[0].trim()),
                    Integer.parseInt(w_h[1].trim()));

        }

        @Override
        public void onCustumSize(int w, int h) {

        }

        @Override
        public void isCustomSize(boolean customSize, ResizeType resizeType) {
            // Only records the type; no launch happens here, and the stored ordinal goes out with
            // whichever startEditor runs next.
            mResizeType = resizeType.ordinal();
        }
    };


    /**
     * Prepares the two size fields: the app font, Enter handling, cursor placement and the swap
     * button.
     */
    private void initCustomSize() {
        edtWidth = (EditText) findViewById(R.id.edt_size_Width);
        edtHeight = (EditText) findViewById(R.id.edt_size_height);
        Typeface tf = Common.getFontApp(getApplicationContext(), mResources);
        edtWidth.setTypeface(tf);
        edtHeight.setTypeface(tf);
        edtWidth.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On key-down, Enter hides the keyboard and returns true, consuming the key so the
                // field gets no newline; every other key and every key-up returns false and is
                // handled normally.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_ENTER:
                            closeKeyboard();
                            return true;
                        default:
                            break;
                    }
                return false;
            }
        });

        edtHeight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_ENTER:
                            closeKeyboard();
                            return true;
                        default:
                            break;
                    }
                return false;
            }
        });

        // Puts the cursor after any text already in the fields.
        if (edtWidth != null) Selection.setSelection(edtWidth.getText(), edtWidth.length());
        if (edtHeight != null) Selection.setSelection(edtHeight.getText(), edtHeight.length());
        findViewById(R.id.btn_swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String temp = edtWidth.getText().toString();
                // Swaps only when the values differ; after setText the cursors are moved back to
                // the end of the new text.
                if (!temp.equals(edtHeight.getText().toString())) {
                    edtWidth.setText(edtHeight.getText().toString());
                    edtHeight.setText(temp);
                    if (edtWidth != null)
                        Selection.setSelection(edtWidth.getText(), edtWidth.length());
                    if (edtHeight != null)
                        Selection.setSelection(edtHeight.getText(), edtHeight.length());
                }
            }
        });
    }

    public void closeKeyboard() {
        try {
            InputMethodManager imgr = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // Hides the keyboard and never shows a hidden one. Failures are only logged.
            imgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks height and width separately so both fields can show an error at once. A value passes
     * only when it is non-empty and between 10 and 3000 inclusive. Example: width 5 and height
     * 3000 give an error on width only and return false.
     */
    private boolean checkCustomDimension() {
        boolean check = true;
        String strHeight = edtHeight.getText().toString();
        String strWidth = edtWidth.getText().toString();
        if (TextUtils.isEmpty(strHeight)) {
            check = false;
            edtHeight.setError(getString(R.string.error_custom_dimension));
        } else {
            int h = Integer.parseInt(strHeight);
            if (h < MIN_CUSTOM_SIZE || h > 3000) {
                check = false;
                edtHeight.setError(getString(R.string.error_custom_dimension));
            }
        }
        if (TextUtils.isEmpty(strWidth)) {
            check = false;
            edtWidth.setError(getString(R.string.error_custom_dimension));
        } else {
            int w = Integer.parseInt(strWidth);
            if (w < MIN_CUSTOM_SIZE || w > 3000) {
                check = false;
                edtWidth.setError(getString(R.string.error_custom_dimension));
            }
        }
        return check;
    }

    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * Drops both callback references and clears Glide's memory cache on the calling thread. The
     * disk cache is cleared on a new thread, since Glide requires clearDiskCache to run off the
     * main thread.
     */
    private void clear() {
        onBackPressedCallback = null;
        iDimensionCallback = null;
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();

    }
}
