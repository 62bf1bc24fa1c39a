/*
 * Lets the user find a surah by name or number and hands the picked one back to the caller.
 * onCreate wires the search field so that every edit containing text runs performSearch.
 * performSearch posts a clear and then one add per match to the RecyclerView's queue, where they
 * run in order on the UI thread. When the adapter reports a choice through iSearchQuranCallback,
 * the item goes back as the "item" extra with RESULT_OK and the screen finishes. Views, listeners
 * and the back callback are set up only when Utils.isScreenOn reports true; otherwise the fields
 * stay null and the screen stays empty.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SearchQuranAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SearchQuranDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.JavaBM;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

public class SearchSurahNameAct extends BaseActivity {

    /**
     * Created on the first search and reused after that; each search replaces its pattern with
     * setmPattern before matching.
     */
    private JavaBM javaBM;
    /**
     * Loaded from R.array.sura_names through the activity's own resources; the name at index i is
     * shown and returned as surah number i + 1.
     */
    private String[] surah_name;
    private RecyclerView recyclerView;
    private SearchQuranAdabters searchQuranAdabters;
    private EditText editText;

    /**
     * Pads the root by the system bar and keyboard insets so content stays clear of them.
     * Returning CONSUMED stops the insets from reaching child views.
     */
    private void setInset() {
        // Gated on the same SDK level as the edge-to-edge call in onCreate, so the padding is
        // added only when the window draws behind the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LinearLayout linearLayout = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(linearLayout, (v, insets) -> {
                // The mask joins system bars and keyboard, so each side takes the larger inset:
                // the bottom padding follows the keyboard while it is open and the navigation bar
                // otherwise.
                Insets barsImeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
                linearLayout.setPadding(barsImeInsets.left,
                        barsImeInsets.top,
                        barsImeInsets.right,
                        barsImeInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Lets the window draw behind the system bars; setInset supplies the matching padding.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        setContentView(R.layout.activity_search_quran);

        if (Utils.isScreenOn(getApplicationContext())) {
            setInset();
            // Zero animations make the screen appear without a transition.
            overridePendingTransition(0, 0);
            setStatusBarColor(0xff1B1B1B);
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

            // Locale-adjusted resources supply the hint and the font, while the surah names are
            // still read from the activity's own resources.
            Context applicationContext = LocaleHelper.onAttach(getApplicationContext());
            Resources mResources = applicationContext.getResources();

            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeKeyboard();
                    toFinish();
                }
            });
            surah_name = getResources().getStringArray(R.array.sura_names);
            editText = findViewById(R.id.edt_search_quran);
            editText.setHint(mResources.getString(R.string.hint_search_name_surah));
            Typeface arabic_font_1 = Common.getFontApp(getApplicationContext(), mResources);
            editText.setTypeface(arabic_font_1);
            // Focus goes to the field before showKeyboard, so typed text lands in it.
            editText
                    .requestFocus();
            // A keyboard failure is only logged, so it cannot abort the rest of setup.
            try {
                showKeyboard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The search key only hides the keyboard, because results already update on each edit;
            // returning true consumes the action.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        closeKeyboard();
                        return true;
                    }
                    return false;
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips empty text and a lone space. Clearing the field therefore leaves the
                    // last results listed. Other blank text, such as two spaces, is trimmed to an
                    // empty query and still searched.
                    if (s != null && s.toString().length() > 0 && !s.toString().equals(" ")) {
                        performSearch(s.toString().trim());
                    }
                }
            });

            recyclerView = findViewById(R.id.rv_search_quran);
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            // With no item animator, the clear-and-refill on every keystroke redraws the list
            // without animating.
            recyclerView.setItemAnimator(null);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The adapter gets the callback whose onSearch returns a chosen item to the caller.
            searchQuranAdabters = new SearchQuranAdabters(iSearchQuranCallback);
            recyclerView.setAdapter(searchQuranAdabters);
            // This button only hides the keyboard; searching already happens as the text changes.
            findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeKeyboard();
                }
            });
        }
    }

    /**
     * Built as a field initializer, so it already exists when onCreate registers it. Back calls
     * toFinish and sets no result here.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toFinish();
        }
    };

    /**
     * The item goes into the intent through putExtra, so ItemQuranSearch has to be Parcelable or
     * Serializable; RESULT_OK tells the caller an item is attached.
     */
    private SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback = new SearchQuranDialogFragment.ISearchQuranCallback() {
        @Override
        public void onSearch(ItemQuranSearch mItemQuranSearch) {
            closeKeyboard();
            Intent intent = new Intent();
            intent.putExtra("item", mItemQuranSearch);
            setResult(RESULT_OK, intent);
            toFinish();
        }
    };

    /**
     * A numeric query selects one surah by number and skips name matching; anything that fails
     * Integer.parseInt, such as letters or a value past the int range, is matched against the
     * names instead. The clearing and the additions are both posted, in order, to the RecyclerView
     * queue and run after this text-change callback returns.
     */
    private void performSearch(String data) {

        if (javaBM == null) {
            javaBM = new JavaBM();
        }

        // Posted first, so it runs before this call's adds. It also runs after any adds queued by
        // earlier keystrokes, which it wipes.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (searchQuranAdabters != null) {
                    searchQuranAdabters.clear();
                }
            }
        });
        // Double quotes are removed before both the number check and the name match.
        String query = data.replace("\"", "");
        boolean isNumber = false;
        try {
            // A numeric query selects the surah by its number
            final int[] numbers = new int[]{Integer.parseInt(query)};
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (searchQuranAdabters != null) {
                        if (numbers[0] == 0) {
                            numbers[0] = 1;
                        }
                        // Example: "0" lists surah 1, and "5" lists surah_name[4] as number 5.
                        // "-3" parses but fails this range check, so nothing is listed and name
                        // matching is still skipped. Letters, or "99999999999", throw
                        // NumberFormatException and fall through to the name search.
                        if (numbers[0] >= 1 && numbers[0] <= surah_name.length) {
                            searchQuranAdabters.add(new ItemQuranSearch(null, surah_name[numbers[0] - 1], 0, numbers[0], 0, 0));
                        }
                    }
                }
            });
            // Reached only when parsing succeeded, so the name loop is skipped for any whole
            // number, in range or not.
            isNumber = true;
        } catch (Exception e) {
        }
        if (isNumber) {
            return;
        }

        // The pattern is set once and then matched against each name; a result of -1 means no
        // match.
        javaBM.setmPattern(query);
        for (int i = 0; i < surah_name.length; i++) {
            if (javaBM.match(surah_name[i]) != -1) {
                // Copied to a final local so each posted runnable keeps its own index; matches are
                // added in array order.
                final int finalI = i;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (searchQuranAdabters != null) {
                            searchQuranAdabters.add(new ItemQuranSearch(null, surah_name[finalI], 0, finalI + 1, 0, 0));
                        }
                    }
                });
            }
        }
    }


    /**
     * Toggles the soft keyboard with SHOW_FORCED; onCreate calls it once, right after the field
     * takes focus.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides the keyboard through the focused view's window token. With nothing focused it does
     * nothing, and any failure is only logged.
     */
    private void closeKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static Common.FONT_PROFIDER and drops both callbacks as the screen is
        // destroyed.
        Common.FONT_PROFIDER = null;
        iSearchQuranCallback = null;
        onBackPressedCallback = null;
    }
}
