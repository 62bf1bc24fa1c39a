/*
 * Shows a full-screen, undimmed dialog for searching Quran text, with a query field and a results
 * list. A search reads the bundled text asset line by line on a worker thread, normalises each
 * verse and the query with Utils.normalize, and tests them with JavaKMP.search. Only one worker
 * runs at a time: starting a search clears isRun and joins the previous thread before starting a
 * new one. A single dialog is shared through the static instance, which dismiss and clear reset.
 * Submitting the same trimmed query twice in a row starts nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SearchQuranAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.JavaKMP;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SearchQuranDialogFragment extends DialogFragment {

    private RecyclerView recyclerView;
    private ISearchQuranCallback iSearchQuranCallback;
    private SearchQuranAdabters searchQuranAdabters;
    /**
     * Returned by both getInstance overloads and set back to null in dismiss and clear.
     */
    public static SearchQuranDialogFragment instance;
    private JavaKMP javaKMP;
    private EditText editText;
    private String[]surah_name;
    /**
     * The trimmed query that last started a search, compared against in performSearch.
     */
    private  String lastKey;
    private Thread thread;




    public interface ISearchQuranCallback{
        public void onSearch(ItemQuranSearch itemQuranSearch);
    }

    /**
     * Bound to the main looper, so Runnables posted from the search thread run on the UI thread.
     */
    private final Handler handler =new Handler(Looper.getMainLooper());
    public SearchQuranDialogFragment(){

    }

    public SearchQuranDialogFragment(ISearchQuranCallback iSearchQuranCallback) {
        this.iSearchQuranCallback = iSearchQuranCallback;
    }
    /**
     * Returns the current dialog or null. Unlike the overload below, it never creates one.
     */
    public static SearchQuranDialogFragment getInstance(){
        return instance;
    }

    /**
     * The callback is used only when no instance exists yet. Later calls return the existing
     * dialog and its original callback.
     */
    public static synchronized SearchQuranDialogFragment getInstance(ISearchQuranCallback iSearchQuranCallback){
        if (instance==null){
            instance = new SearchQuranDialogFragment(iSearchQuranCallback);
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_quran,container,false);
        return  v;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surah_name =getResources().getStringArray(R.array.sura_names);
        recyclerView =view.findViewById(R.id.rv_search_quran);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        searchQuranAdabters =new SearchQuranAdabters(iSearchQuranCallback);
        recyclerView.setAdapter(searchQuranAdabters);
        editText =view.findViewById(R.id.edt_search_quran);
        editText.requestFocus();
        // showKeyboard dereferences getActivity() and the input service. Any exception is printed
        // and ignored, so the dialog still opens.
        try {
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The keyboard's search action and the button both go through performSearch. Returning
        // false for other actions leaves them to the default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

    }

    private void performSearch() {
        // A query that is empty after trimming starts no search.
        if(editText.getText().toString().trim().isEmpty()||editText.getText().toString().trim().equals(" ")){
            return;
        }
        // For example, "mercy " trims to "mercy". If lastKey is already "mercy", nothing happens;
        // otherwise the results are cleared and a search runs.
        if (lastKey==null||!lastKey.equals(editText.getText().toString().trim())){
            lastKey =editText.getText().toString().trim();
            if(searchQuranAdabters !=null){
                searchQuranAdabters.clear();
            }

            // Created lazily and reused for every later search.
            if(javaKMP ==null){
                 javaKMP =new JavaKMP();
            }
            search(editText.getText().toString().trim());
        }


    }
    private Runnable runnable;
    /**
     * Written on the main thread and read in the worker's loop. Volatile makes clearing it visible
     * to the worker.
     */
    private volatile boolean isRun;
    /**
     * Incremented at the start of every run and logged for each line read.
     */
    private int count =0;
    private void search(String s) {
        // The Runnable is built only on the first call. Every later thread runs this same object.
        if (runnable==null){
             runnable =new Runnable(){


            @Override
            public void run() {
                count++;
                BufferedReader reader = null;
                InputStream inputstream = null;
                try {
                    // Each line is split on '|' or ','. Field 0 is parsed and made zero-based, and
                    // field 1 must also parse. A non-numeric field throws NumberFormatException,
                    // which the RuntimeException handler catches, ending the scan. Example: a line
                    // starting "2|1|" gives surahIndex = 1.
                    inputstream = getContext().getAssets().open("quran/quran-simple.txt");
                    reader = new BufferedReader(new InputStreamReader(inputstream));
                    String line;


                    // isRun is checked before each readLine, so clearing it stops the scan at the
                    // next line. An empty line also ends the scan.
                    while (isRun&&(line = reader.readLine()) != null) {
                        Log.e("line",count+"");
                        if(line.isEmpty()){
                            break;
                        }
                        // Only the separators change here; the verse text after the two number
                        // fields is what gets normalized and searched below.
                        line =line.replace('|',',');
                        String[] fields = line.split(",");
                        int surahIndex=Integer.parseInt(fields[0]);
                        surahIndex-=1;
                        Integer.parseInt(fields[1]);

                        // drop the opening basmala from every sura after the first
                        if(surahIndex>0){
                            line =line.replaceAll("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ","");
                        }

                        // The verse text and the query both go through Utils.normalize.
                        String text = line.substring(line.indexOf(',', line.indexOf(',') + 1) + 1);
                        // KMP returns -1 when the normalised query does not occur in the
                        // normalised verse.
                        int index = javaKMP.search(Utils.normalize(text),Utils.normalize(s));
                        if(index!=-1){
                            Log.e("item","item");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        }

                    }

                } catch (IOException e) {
                    System.out.println(e);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    } finally {
                        try {
                            if (reader!=null) {
                                reader.close();
                            }
                            if(inputstream!=null){
                                inputstream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

            }
        };
        }
              // Stops any previous worker. Clearing isRun makes its loop exit, and join blocks the
              // calling thread until it has. If the join is interrupted, the exception is printed
              // and a new thread starts anyway.
              if(thread!=null){

                  try {
                      isRun =false;
                      thread.join();
                  } catch (InterruptedException e) {
                      e.printStackTrace();
                  }



              }

            // Set only after the old thread has been joined, so the old loop cannot see this true
            // and keep reading.
            isRun = true;
            thread =new Thread(runnable);
            thread.start();





    }

    /**
     * Clears the shared instance so the next getInstance builds a new dialog, then asks the VM to
     * collect garbage.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        // The worker is stopped and joined before views are released, so it is no longer reading
        // while the adapter and list are cleared.
        if(thread!=null){
            try {
                isRun =false;
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        clear();
        super.onDestroyView();
    }



    /**
     * Hides the keyboard, releases the adapter and list, and resets the instance. It runs from
     * both onDestroyView and onDetach, and the null checks make the second call harmless.
     */
    private void clear() {
        closeKeyboard();
        if(searchQuranAdabters!=null){
            searchQuranAdabters.clear();
            searchQuranAdabters =null;
        }
        if(recyclerView!=null){
            recyclerView.setAdapter(null);
            recyclerView =null;
        }
        instance = null;
    }

    @Override
    public void onDetach() {
        clear();
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       Dialog dialog = super.onCreateDialog(savedInstanceState);
       // Window features must be requested before the dialog's content is set, which is why this
       // happens here.
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
       return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window != null){

                // Makes the window background transparent, fills the screen and removes dimming,
                // so the layout itself supplies the whole look.
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                window.setDimAmount(0.0f);
                window.setAttributes(windowParams);

            }
        }
    }



    public void showKeyboard() {
        InputMethodManager        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard rather than only showing it, so it opens only if it
        // was hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public void closeKeyboard(){
        try {
            // Any failure, such as no activity or a null editText, is printed instead of thrown,
            // because clear calls this during teardown.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
