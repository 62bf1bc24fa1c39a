/*
 * Searches a Quran text asset from a text box and lists matching ayas, then returns the one the
 * user picks to the caller as an activity result. performSearch reads the key and either resolves
 * it to a surah name with an optional aya number, which searchBySurah handles, or falls back to a
 * pattern match over each aya with tashkeel removed, which search handles. Both start a background
 * thread that reads the asset line by line and posts each hit to the main-thread handler. That
 * handler adds the hit to the adapter and refreshes the count. Only one worker runs at a time:
 * starting a search clears isRun, joins the previous thread and drops its pending posts before the
 * next one starts.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.RemoveTashkeel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Both search runnables share thread, isRun, in_quran and bufferedReader_quran, and each start
 * joins the previous worker before reusing them.
 */
public class SearchQuranActivity extends BaseActivity {

    /**
     * Surah names from resources, indexed by zero-based surah number; getIndexSurah looks names up
     * here and every hit takes its display name from it.
     */
    private String[] surah_name;
    private EditText editText;

    private RecyclerView recyclerView;

    /**
     * Main-looper handler through which workers reach views and the adapter;
     * removeCallbacksAndMessages(null) on it discards every pending post at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Thread thread;
    private Runnable runnableByAya;
    private Runnable runnableBySurah;
    /**
     * Volatile so that a false written by the main thread is seen by the worker at its next loop
     * check; it is the only stop signal a worker gets.
     */
    private volatile boolean isRun;
    private InputStream in_quran = null;
    private BufferedReader bufferedReader_quran = null;

    private JavaBM javaBM;
    /**
     * Last key searched, after quote removal; the text search builds its pattern from this field
     * rather than from the box.
     */
    private String lastKey;
    private SearchQuranAdabters searchQuranAdabters;
    private ProgressBar progressBar;
    private TextView countAya;
    /**
     * Zero-based targets for searchBySurah, written on the main thread before the worker starts;
     * indexAya -1 selects every aya of the surah.
     */
    private volatile int indexSurah;
    private volatile int indexAya;

    /**
     * Called from the adapter with the chosen item, which it sends back under the key item with
     * RESULT_OK before ending the activity.
     */
    private SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback = new SearchQuranDialogFragment.ISearchQuranCallback() {
        @Override
        public void onSearch(ItemQuranSearch item) {
            Intent intent = new Intent();
            intent.putExtra("item", item);
            setResult(RESULT_OK, intent);
            toFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            WindowCompat.setDecorFitsSystemWindows(SearchQuranActivity.this.getWindow(), false);
        setContentView(R.layout.activity_search_quran);

        // When Utils.isScreenOn is false, setup stops here and leaves views, adapter and listeners
        // unset; onDestroy and clear check their fields for null, so teardown still runs.
        if (!Utils.isScreenOn(getApplicationContext()))
            return;

        setInset();

        overridePendingTransition(0,0);
        setStatusBarColor(0xff1b1b1b);
        getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
        // The hint, the surah names and the font are read through the Resources returned by
        // LocaleHelper.onAttach, not through the activity's own resources.
        final Resources resources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                toFinish();
            }
        });
        progressBar = findViewById(R.id.progress);
        surah_name = resources.getStringArray(R.array.sura_names);
        countAya = findViewById(R.id.tv_count_aya);
        Common.FONT_PROFIDER = null;
        recyclerView = findViewById(R.id.rv_search_quran);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        // Hits arrive one at a time through the handler, so item animation is turned off.
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        searchQuranAdabters = new SearchQuranAdabters(iSearchQuranCallback);
        recyclerView.setAdapter(searchQuranAdabters);
        editText = findViewById(R.id.edt_search_quran);
        editText.setHint(resources.getString(R.string.hint_search_quran));
        editText.setTypeface(Common.getFontApp(getApplicationContext(), resources));
        editText.requestFocus();
        try {
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The keyboard's search action and the search button both hide the keyboard and then run
        // performSearch; returning false leaves other editor actions to default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                performSearch();
            }
        });

    }

    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final LinearLayout layout = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {
                // System bar and keyboard insets are applied as padding to the root. CONSUMED stops
                // them from reaching child views.
                Insets in = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
                layout.setPadding(in.left, in.top, in.right, in.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    public void showKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Chooses between surah lookup and text search. Example: two words, where the first matches
     * the surah name at index 1 and the second is 7, set indexSurah 1 and indexAya 6, and only
     * that aya is listed. The adapter is cleared before either path runs.
     */
    private void performSearch() {
        String key = editText.getText().toString().trim();
        if (key.isEmpty() || key.equals(" "))
            return;
        // Keys that Utils.isProbablyLArabic rejects are ignored, and the current list is kept.
        if (!Utils.isProbablyLArabic(key))
            return;
        // Repeating the previous key does nothing and leaves its results in place; lastKey is only
        // updated past this point.
        if (lastKey!=null && lastKey.equals(key))
            return;
        key = key.replace("\"", "");
        lastKey = key;
        if (searchQuranAdabters!=null)
            searchQuranAdabters.clear();

        boolean status = false;
        try {
            String[] arrays = key.split(" ");
            if (arrays.length == 1) {
                int index = getIndexSurah(arrays[0]);
                // A key containing this hard-coded word is forced to index 2, whatever
                // getIndexSurah returned.
                if (key.contains("عمران"))
                    index = 2;
                if (index != -1) {
                    indexSurah = index;
                    indexAya = -1;
                    searchBySurah();
                    status = true;
                }
            }

            if (arrays.length == 2) {
                int index = getIndexSurah(arrays[0]);
                if (key.contains("عمران"))
                    index = 2;
                if (index != -1) {
                    indexSurah = index;
                    // Aya numbers are typed one-based and stored zero-based. Typing 0 gives -1,
                    // which lists the whole surah. A number past the surah's last aya matches no
                    // line, so the list stays empty.
                    indexAya = Integer.parseInt(arrays[1]) - 1;
                    searchBySurah();
                    status = true;
                }
            }

            // With three words, only the literal checks below can pick the surah. The third word,
            // after the two-word name, is then read as the aya number.
            if (arrays.length == 3) {
                int index = -1;
                if (key.contains("عمران"))
                    index = 2;
                // Either literal alone selects index 2; any other three-word key falls through to
                // the text search.
                if (key.contains("آل"))
                    index = 2;
                if (index != -1) {
                    indexSurah = index;
                    indexAya = Integer.parseInt(arrays[2]) - 1;
                    searchBySurah();
                    status = true;
                }
            }
        } catch (Exception e) {
            // a non-numeric aya number falls back to a text search
        }
        // Only a resolved surah skips the text search.
        if (status)
            return;
        // JavaBM is created once and reused. setmPattern replaces its pattern with lastKey
        // stripped of tashkeel, so the pattern compares against the stripped aya text.
        if (javaBM == null)
            javaBM = new JavaBM();
        javaBM.setmPattern(RemoveTashkeel.removeTashkeel(lastKey));
        search();
    }

    /**
     * Returns the first zero-based index whose name equals the word as typed or the word with the
     * fixed prefix prepended, and -1 when none does. The comparison is exact, so any other
     * spelling misses.
     */
    private int getIndexSurah(String name) {
        for (int i = 0; i < surah_name.length; i++)
            if (surah_name[i].equals(name) || surah_name[i].equals("ال" + name))
                return i;
        return -1;
    }

    /**
     * Hides the soft keyboard from whichever view has focus; with no focused view it does nothing,
     * and failures are only printed.
     */
    private void closeKeyboard() {
        try {
            final View v = getCurrentFocus();
            if (v != null) {
                try {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the text search on a new worker. The runnable is built once and reused, and it reads
     * javaBM when it runs, so it uses whatever pattern performSearch set just before.
     */
    private void search() {
        if (runnableByAya == null)
            runnableByAya = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null)
                                progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    try {
                        // The asset is reopened and read from the start on every run; each line is
                        // split as surah|aya|text with one-based numbers.
                        in_quran = getAssets().open("quran/quran-simple.txt");
                        bufferedReader_quran = new BufferedReader(new InputStreamReader(in_quran));
                        String line_quran;
                        for (; isRun; ) {
                            line_quran = bufferedReader_quran.readLine();
                            // An empty line ends the scan just as end of file does, and so does a
                            // line with fewer than three fields.
                            if (line_quran == null || line_quran.isEmpty())
                                break;
                            final String strs[] = line_quran.split("\\|");
                            if (strs.length < 3)
                                break;
                            final int surah = (Integer.parseInt(strs[0]) - 1);
                            final int aya = Integer.parseInt(strs[1]) - 1;
                            // For the first aya of every surah after the first, a fixed escaped
                            // phrase is removed from the text before matching and display.
                            if (surah > 0 && aya == 0)
                                strs[2] = strs[2].replaceAll("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ", "");
                            final String ayaText = strs[2];

                            final String plainText = RemoveTashkeel.removeTashkeel(ayaText);
                            // A one-element array lets the posted runnable read the match offset;
                            // -1 from match means no hit.
                            final int start[] = new int[1];
                            start[0] = javaBM.match(plainText);

                            if (start[0] != -1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (searchQuranAdabters != null) {
                                            // javaBM matched against the text with tashkeel
                                            // removed, so its offset does not line up with ayaText.
                                            // Utils.countSpace and Utils.countIndex turn that
                                            // offset, and the word count of the pattern, into the
                                            // indexStart and indexEnd stored in the item.
                                            int indexStart = Utils.countSpace(start[0], plainText);
                                            indexStart = Utils.countIndex(indexStart, ayaText);

                                            int indexEnd = Utils.countSpace(javaBM.getmPattern());
                                            indexEnd = Utils.countIndex(indexStart, indexEnd, ayaText);

                                            // Each hit adds one item and rewrites the count, so
                                            // the count grows as results arrive.
                                            searchQuranAdabters.add(new ItemQuranSearch(ayaText, surah_name[surah], aya, surah, indexStart, indexEnd));
                                            updateCount();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (final IOException e) {
                        System.out.println(e);
                    } finally {
                        try {
                            if (bufferedReader_quran != null)
                                bufferedReader_quran.close();
                            if (in_quran != null)
                                in_quran.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the scan. With no hits, the count was not written during this
                    // search, so it is set to zero here; then the progress bar is hidden.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (searchQuranAdabters != null && searchQuranAdabters.geSize() == 0)
                                updateCount();
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
        if (thread != null) {
            try {
                isRun = false;
                // This blocks the main thread until the old worker sees isRun false, which happens
                // at its next loop check. What it posted and has not yet run is then dropped.
                thread.join();
                handler.removeCallbacksAndMessages(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // isRun returns to true only after the old worker has exited, so that worker cannot see
        // the new value and keep running.
        isRun = true;
        thread = new Thread(runnableByAya);
        thread.start();
    }

    /**
     * Lists the ayas of indexSurah, or only indexAya when it is not -1, with the same worker
     * handling as search. Unlike search, it removes nothing from the text and records no match
     * range.
     */
    private void searchBySurah() {
        if (runnableBySurah == null)
            runnableBySurah = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null)
                                progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    try {
                        in_quran = getAssets().open("quran/quran-simple.txt");
                        bufferedReader_quran = new BufferedReader(new InputStreamReader(in_quran));
                        String line_quran;
                        for (; isRun; ) {
                            line_quran = bufferedReader_quran.readLine();
                            if (line_quran == null || line_quran.isEmpty())
                                break;
                            final String strs[] = line_quran.split("\\|");
                            if (strs.length < 3)
                                break;
                            final int surah = (Integer.parseInt(strs[0]) - 1);
                            final int aya = Integer.parseInt(strs[1]) - 1;
                            final String ayaText = strs[2];
                            // Listing a whole surah still reads every line of the file; only a
                            // single-aya lookup breaks early, after posting its one hit.
                            if (surah == indexSurah) {
                                if (indexAya == -1 || indexAya == aya) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (searchQuranAdabters != null) {
                                                // Passes -1 for both index fields in place of a
                                                // match range.
                                                searchQuranAdabters.add(new ItemQuranSearch(ayaText, surah_name[surah], aya, surah, -1, -1));
                                                updateCount();
                                            }
                                        }
                                    });
                                    if (indexAya != -1) {
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (final IOException e) {
                        System.out.println(e);
                    } finally {
                        try {
                            if (bufferedReader_quran != null)
                                bufferedReader_quran.close();
                            if (in_quran != null)
                                in_quran.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (searchQuranAdabters != null && searchQuranAdabters.geSize() == 0)
                                updateCount();
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
        if (thread != null) {
            try {
                isRun = false;
                // This is the same stop-and-join as in search, so a surah lookup also cancels a
                // running text search and the reverse.
                thread.join();
                handler.removeCallbacksAndMessages(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isRun = true;
        thread = new Thread(runnableBySurah);
        thread.start();
    }

    /**
     * Writes a fixed escaped label followed by the adapter's size in parentheses. It touches a
     * view, so workers reach it only through handler.
     */
    private void updateCount() {
        countAya.setText("\u0627\u0644\u0622\u064a\u0640\u0640\u0640\u0627\u062a : (" + searchQuranAdabters.geSize() + ")");
    }

    /**
     * Stops the worker and waits for it before teardown. Pending posts are not removed here, but
     * each one checks searchQuranAdabters for null, which clear sets.
     */
    @Override
    protected void onDestroy() {
        onBackPressedCallback = null;
        closeKeyboard();
        if (thread != null) {
            try {
                isRun = false;
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        runnableBySurah = null;
        runnableByAya = null;
        clear();
        super.onDestroy();
    }

    /**
     * Drops the callback, then empties, detaches and releases the adapter, so any post that
     * arrives afterwards skips its work.
     */
    private void clear() {
        iSearchQuranCallback = null;
        if (searchQuranAdabters!=null) {
            searchQuranAdabters.clear();
            searchQuranAdabters = null;
        }
        if (recyclerView!=null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }
    /**
     * Back is routed to toFinish; the callback is registered only when onCreate gets past the
     * screen check.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toFinish();
        }
    };
}
