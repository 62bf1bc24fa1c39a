/*
 * Lets the user pick a surah, a range of ayahs, an ayah-number marker style and optional extras,
 * then hands the built texts to a host through IQuranCallback. onCreateView wires the views and
 * starts MAsynchrone, which reads surah names and ayah counts off the main thread. Its
 * onPostExecute fills the three spinners and then calls setupState to restore the saved
 * selections. The export click turns spinner positions into 1-based ayah numbers and rebuilds the
 * Arabic text from bundled assets only when the selection or marker differs from the last export.
 * onDestroyView saves the selections, releases views and listeners and clears the static instance.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IconeQuranAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentAddQuranBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.QuranPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full wiring needs the three-argument constructor; without resources and fontProvider,
 * onCreateView returns the bare layout with no listeners.
 */
public class AddQuranFragment extends Fragment {

    /**
     * Shared singleton set by getInstance and reset to null in onDestroyView.
     */
    public static AddQuranFragment instance;
    /**
     * Entities the host registers through the add... setters; each is passed back unchanged in the
     * matching callback call and may still be null.
     */
    private TextEntity entityQuran;
    private TextEntity entityTranslation;
    private TextEntity entityBismilah;
    private TextEntity entityAdressQuran;
    private TextEntity entityAodh_b_allah;
    /**
     * Null once the view is destroyed; onPostExecute checks it to avoid touching a dead layout.
     */
    private FragmentAddQuranBinding addQuranBinding;
    private RecyclerView rvIcone;
    /**
     * getIcon() names the current marker style, which selects the branch in getQuran and is
     * compared against icon_ayah.
     */
    private IconeQuranAdabters iconeQuranAdabters;

    /**
     * Position of the selected surah in the surah spinner
     */
    private int current_index_sura = 0;
    /**
     * Surah, starting and ending ayah of the last translation sent, used to skip repeated
     * requests. -1 means none has been sent yet.
     */
    private int index_tanslation = -1;
    /**
     * 1-based surah number of the last export; from_ayah and to_ayah hold its range, and
     * setupState also loads them with the saved spinner positions.
     */
    private int index_surah = -1;
    private int from_aya_translation = -1;
    private int from_ayah = -1;
    private int to_ayah = -1;
    private int to_aya_translation = -1;
    /**
     * Marker style name used in the last export, compared with the adapter's current one to decide
     * a rebuild.
     */
    private String icon_ayah;
    /**
     * Holds the restored "to" position until the first from-ayah selection event consumes it, so
     * that event does not overwrite the restored end.
     */
    private int tempTo = -1;
    /**
     * Replaced with a fresh list before each rebuild, filled by getQuran with one entry per ayah,
     * then handed to callback.addQuran.
     */
    private List<MSpannable> mSpannables;
    private Spinner spinnerSurah;
    private Spinner spinnerFromAyah;
    private Spinner spinnerToAyah;
    private CheckBox checkBoxBismillah;
    private CheckBox checkBoxAddress;
    private CheckBox checkBoxTranslation;
    private CheckBox checkBoxAodh_b_allah;
    /**
     * Created in MAsynchrone and reused when the surah changes or a search result is applied.
     */
    private ArrayAdapter<String> adapterFromAyah;
    private ArrayAdapter<String> adapterToAyah;
    private IQuranCallback callback;
    private Resources resources;
    private FontProvider fontProvider;

    /**
     * No-argument form for framework recreation; it leaves callback, resources and fontProvider
     * null.
     */
    public AddQuranFragment(){}

    public AddQuranFragment(FontProvider fontProvider, Resources resources, IQuranCallback callback){
        this.callback = callback;
        this.resources = resources;
        this.fontProvider = fontProvider;
    }

    /**
     * Once an instance exists, later arguments are ignored and the same fragment comes back until
     * onDestroyView clears it.
     */
    public synchronized static AddQuranFragment getInstance(FontProvider fontProvider, Resources resources, IQuranCallback callback){
        if (instance == null) {
            instance = new AddQuranFragment(fontProvider, resources, callback);
        }
        return instance;
    }

    /**
     * On a real surah change, loads that surah's ayah count and refills both ayah spinners with
     * "1".."n".
     */
    private AdapterView.OnItemSelectedListener callbackSurah = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Spinners also report selections made by code, such as setupState restoring the saved
            // surah. current_index_sura already holds that value, so the refill is skipped and the
            // restored ayah positions stay.
            if (current_index_sura == spinnerSurah.getSelectedItemPosition()){
                //Nothing actually changed in the position
                return;
            }

            current_index_sura = spinnerSurah.getSelectedItemPosition();
            // The spinner position doubles as the line index in the count file, so position 0
            // reads the first line.
            int numberAyahs = loadNumberAyah(current_index_sura);
            final ArrayList<String> tab_count_surah = new ArrayList<>();

            for (int i = 0; i < numberAyahs; i++) {
                tab_count_surah.add(String.valueOf(i+1));
            }

            // Both refills are posted to the spinners' message queue instead of changing the
            // adapters inside the selection callback itself.
            spinnerFromAyah.post(new Runnable() {
                @Override
                public void run() {
                    adapterFromAyah.clear();
                    adapterFromAyah.addAll(tab_count_surah);
                    spinnerFromAyah.setAdapter(adapterFromAyah);
                }
            });

            spinnerToAyah.post(new Runnable() {
                @Override
                public void run() {
                    adapterToAyah.clear();
                    adapterToAyah.addAll(tab_count_surah);
                    spinnerToAyah.setAdapter(adapterToAyah);
                }
            });
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private boolean isArabic;
    private String lang;
    private MAsynchrone mAsynchrone;

    /**
     * Makes the end ayah follow the start ayah. Example: after a restore with from 2 and to 5,
     * tempTo is 5, so the first event only resets tempTo. A later pick of start position 7 then
     * moves the end to 7 too.
     */
    private AdapterView.OnItemSelectedListener callbackFromAyah = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                //The first selection after restoring the state keeps the saved "to" ayah
                if (tempTo == -1){
                    // Selection is only set when it differs, to avoid a redundant selection event
                    // on the "to" spinner.
                    if (spinnerToAyah != null && spinnerToAyah.getSelectedItemPosition() != i) {
                        spinnerToAyah.setSelection(i);
                    }
                }else {
                    tempTo = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Icon taps need nothing here; only the subscription request from a locked icon is forwarded
     * to the host.
     */
    private IconeQuranAdabters.IQuranIconCallback iQuranIconCallback = new IconeQuranAdabters.IQuranIconCallback() {
        @Override
        public void add(String icon, int position) {
        }

        @Override
        public void toSubscribe() {
            if (callback != null) {
                callback.toSubscribe();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        addQuranBinding = FragmentAddQuranBinding.inflate(inflater, container, false);
        View view = addQuranBinding.getRoot();

        // Created through the empty constructor: nothing is wired, so the buttons do nothing.
        if (resources == null || fontProvider == null) {
            return view;
        }

        addIconQuranList(view);

        spinnerSurah = view.findViewById(R.id.spinner_surah);
        spinnerSurah.setOnItemSelectedListener(callbackSurah);

        spinnerFromAyah = view.findViewById(R.id.spinner_from_aya);
        spinnerToAyah = view.findViewById(R.id.spinner_to_aya);
        spinnerFromAyah.setOnItemSelectedListener(callbackFromAyah);

        checkBoxAddress = view.findViewById(R.id.checkbox_address);
        checkBoxBismillah  = view.findViewById(R.id.checkbox_bismilalah);
        checkBoxTranslation  = view.findViewById(R.id.checkbox_translation);
        checkBoxAodh_b_allah = view.findViewById(R.id.aoudh_b_allah);

        lang = LocaleHelper.getLanguage(getContext());

        // Set before the task starts, so the background count load uses the saved surah and the
        // surah listener later sees no change.
        current_index_sura   = QuranPersistence.getSelectedSurah(getContext(), lang);

        // Started once per view; onDestroyView cancels it and sets it back to null.
        if (mAsynchrone == null) {
            mAsynchrone = new MAsynchrone();
            mAsynchrone.execute();
        }

        view.findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback == null) {
                    return;
                }

                try {
                    // Spinner positions are 0-based, so adding 1 gives the ayah numbers used by
                    // the asset files.
                    int  fromAyah = spinnerFromAyah.getSelectedItemPosition() + 1;
                    int toAyah = spinnerToAyah.getSelectedItemPosition() + 1;

                    // Only a forward range is limited, by difference. From 1 to 21 passes
                    // (difference 20), while from 1 to 22 gives 21 and calls onErrorLimitation. An
                    // end at or before the start skips the check.
                    if (toAyah > fromAyah){
                        if (toAyah - fromAyah > 20){
                            //Pass usage exceeded to activity
                            callback.onErrorLimitation();
                            return;
                        }
                    }

                    // Text and spans are rebuilt only when surah, from, to or the ayah marker icon
                    // differ from the last export. mSpannables is replaced so spans from an older
                    // text are never reused.
                    if (spinnerSurah.getSelectedItemPosition() + 1 != index_surah || fromAyah != from_ayah || toAyah != to_ayah || !iconeQuranAdabters.getIcon().equals(icon_ayah)) {
                        //not the same as the last time or not generated before
                        icon_ayah = iconeQuranAdabters.getIcon();
                        index_surah = spinnerSurah.getSelectedItemPosition() + 1;
                        from_ayah = fromAyah;
                        to_ayah = toAyah;

                        mSpannables = new ArrayList<>();
                        // surahText can be null when the start line is not found, and it is
                        // forwarded as is.
                        String surahText = getQuran(String.valueOf(index_surah), String.valueOf(from_ayah), String.valueOf(to_ayah));
                        callback.addQuran(surahText, entityQuran, mSpannables, "خط حفص");
                    }

                    // The items are the number strings shown in the spinners, for example "3" at
                    // position 2.
                    String itemFrom = (String) spinnerFromAyah.getSelectedItem();
                    String itemTo = (String) spinnerToAyah.getSelectedItem();
                    String separator;

                    // Compares the cached range from the last rebuild. For from 5 to 3 the address
                    // becomes "[name:5]" with no separator.
                    if (to_ayah<= from_ayah){
                        itemTo = "";
                        separator = "";//to_ayah number is not selected, so no need for a separator
                    }else {
                        separator = ",";//Two aya in a range
                    }


                    if (checkBoxAddress.isChecked()) {
                        String itemSura = (String) spinnerSurah.getSelectedItem();

                        // Arabic order puts the end first. For a range of 2 to 4 the address is
                        // "[name:4,2]" in Arabic and "[name:2,4]" otherwise.
                        if (isArabic) {
                            String quranAddress = "[" + itemSura + ":" + itemTo + separator + itemFrom + "]";
                            callback.addAyaAddress(quranAddress, entityAdressQuran);
                        } else {
                            String quranAddress = "[" + itemSura + ":" + itemFrom + separator + itemTo + "]";
                            callback.addAyaAddress(quranAddress, entityAdressQuran);
                        }
                    }

                    // A translation is requested only when surah, starting or ending ayah differs
                    // from the last translation sent.
                    if (checkBoxTranslation.isChecked() && (index_tanslation != index_surah || from_aya_translation != from_ayah || to_aya_translation != to_ayah)) {
                        index_tanslation = index_surah;
                        from_aya_translation = from_ayah;
                        to_aya_translation = to_ayah;
                        String translation = getTranslation(String.valueOf(index_surah), String.valueOf(from_ayah), String.valueOf(to_ayah), itemFrom);
                        callback.addTranslation(translation, entityTranslation);
                    }

                    // The fixed phrase is sent only while no bismillah entity is registered; after
                    // the host calls addBismilah, later exports do not send it again.
                    if (checkBoxBismillah.isChecked() && entityBismilah == null) {
                        String bismillah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650";
                        callback.addBismilalah(bismillah, entityBismilah);
                    }

                    // Same rule as above, keyed on the entity registered through addAoudhB_Allah.
                    if (checkBoxAodh_b_allah.isChecked() && entityAodh_b_allah == null) {
                        String aodB_Allah = "\u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u064e\u0651\u064a\u0637\u064e\u0627\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062c\u0650\u064a\u0645\u0650";
                        callback.addAoudhB_Allah(aodB_Allah, entityAodh_b_allah);
                    }

                    // Reached only after every requested piece was sent; an exception above skips
                    // onDone.
                    if (callback != null){
                        callback.onDone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onSearch();
                }
            }
        });

        return view;
    }


    /**
     * Sets up the horizontal marker-style picker, marking locked styles for non-subscribers, and
     * scrolls to the saved choice.
     */
    private void addIconQuranList(View view) {
        rvIcone = view.findViewById(R.id.rv_icone_quran);

        rvIcone.setHasFixedSize(true);
        // reverseLayout true lays items out from the end of the row.
        rvIcone.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, true));
        rvIcone.setItemViewCacheSize(20);
        rvIcone.setDrawingCacheEnabled(true);
        rvIcone.setItemAnimator(null);//to prevent change animation used
        rvIcone.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        List<Pair<String, Integer>> iconeQuranList  = FontProvider.getIconeQuranList();
        int selectedIcon = ActPreferences.getIconQuran(getContext());
        boolean isFreeUser = !BillingPreferences.isSubscribe(getContext());
        // getDrawable's result is cast to VectorDrawable, so the resource must inflate to one.
        iconeQuranAdabters = new IconeQuranAdabters((VectorDrawable) ContextCompat.getDrawable(getContext(), R.drawable.shamarli_icon),isFreeUser,  fontProvider, selectedIcon, iconeQuranList, iQuranIconCallback);
        rvIcone.setAdapter(iconeQuranAdabters);

        // Leaves two items visible before the choice. Saved index 5 scrolls to 3, while 0 and 1
        // scroll to themselves.
        if (selectedIcon > 1) {
            //scroll to two positions before the selected icon
            selectedIcon -= 2;
        }

        rvIcone.scrollToPosition(selectedIcon);
    }

    /**
     * Applies a search result. The result's "to" value and surah index are used directly as
     * spinner positions, and both ayah spinners land on the same position.
     */
    public void add(ItemQuranSearch search){
        if (search.getTo() != spinnerToAyah.getSelectedItemPosition() || search.getSurahIndex() != spinnerSurah.getSelectedItemPosition()) {

            // The ayah lists are rebuilt for the new surah before selecting, so the target
            // position exists in the adapters.
            if (spinnerSurah.getSelectedItemPosition() != search.getSurahIndex()) {
                int numberAyahs = loadNumberAyah(search.getSurahIndex());
                ArrayList<String> tab_count_surah = new ArrayList<>();

                for (int i = 0; i < numberAyahs; i++) {
                    tab_count_surah.add(String.valueOf(i + 1));
                }

                // These refills run directly, unlike the posted ones in callbackSurah, so the
                // selections below see the new lists.
                adapterToAyah.clear();
                adapterToAyah.addAll(tab_count_surah);

                adapterFromAyah.clear();
                adapterFromAyah.addAll(tab_count_surah);
            }


            try {
                // Selecting "to" before "from" lets the from-listener find the end already at
                // position i and leave it.
                spinnerToAyah.setSelection(search.getTo());
                spinnerFromAyah.setSelection(search.getTo());
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        if (search.getSurahIndex() != spinnerSurah.getSelectedItemPosition()) {
            //different position
            current_index_sura = search.getSurahIndex();
            try {
                spinnerSurah.setSelection(search.getSurahIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs from onPostExecute once all three spinners have adapters, restoring the saved positions
     * and checkbox states for the current language.
     */
    private void setupState() {
        // isArabic decides the order of numbers in the exported address.
        isArabic = lang.equals("ar");

        from_ayah = QuranPersistence.getFromAyah(getContext(), lang);
        // The same saved value also primes tempTo, so the from-spinner event caused by the restore
        // keeps this end position.
        to_ayah = tempTo = QuranPersistence.getToAyah(getContext(),lang);

        boolean isBismilala = QuranPersistence.isBismilah(getContext(), lang);
        boolean isAddress = QuranPersistence.isAdress(getContext(), lang);
        boolean isTranslation = QuranPersistence.isTranslation(getContext(), lang);
        boolean isAoudh_b_allah = QuranPersistence.isAoudh_b_allah(getContext(), lang);

        lang = LocaleHelper.getLanguage(getContext());

        try {
            // The false argument selects without animation. A spinner that reports the change
            // still gets the listener call, which the guards above absorb.
            spinnerSurah.setSelection(current_index_sura, false);
            spinnerFromAyah.setSelection(from_ayah, false);
            spinnerToAyah.setSelection(to_ayah, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The checkboxes are restored outside the try, so a failed spinner restore does not lose
        // them.
        checkBoxBismillah.setChecked(isBismilala);
        checkBoxAddress.setChecked(isAddress);
        checkBoxTranslation.setChecked(isTranslation);
        checkBoxAodh_b_allah.setChecked(isAoudh_b_allah);
    }

    /**
     * Returns the number on line n (0-based) of the count asset by skipping n lines. For n = 2 it
     * parses the third line. If the asset cannot be read, line stays "0" and the spinners get an
     * empty list.
     */
    private int loadNumberAyah(int n) {

        String line = "0";

        try {

            // Called from both the background task and the UI-thread listeners, and opens a new
            // stream each time.
            InputStream inputStream = getContext().getAssets().open("quran/surah_count.txt");

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            for(int i=0;i<n;i++){
                reader.readLine();
            }

            line  = reader.readLine();

            System.out.println(line);

            reader.close();
            inputStream.close();

        } catch (IOException e) {
        }

        return Integer.parseInt(line.trim());
    }

    /**
     * Builds the text of ayahs startAyah..endAyah of the given surah, ending each with a number marker, and
     * adds one MSpannable per ayah to mSpannables. The file is read in order, and startAyah advances
     * after each match, so consecutive lines are collected. If endAyah is below startAyah, only the
     * first ayah is returned. If the start is never found, the loop ends with line null and null
     * is returned.
     */
    private String getQuran(String surah, String startAyah, String endAyah) {

        String line = null;
        try {
            // Each asset line has the form "sura|aya|text".
            InputStream inputStream = getContext().getAssets().open("quran/quran-simple.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder quranNew = new StringBuilder();

            // Ayah numbers for the marker styles below are formatted with this Arabic (Egypt)
            // locale.
            NumberFormat nf = NumberFormat.getInstance(new Locale("ar", "EG"));

            while ((line = reader.readLine()) != null) {

                //each line starts with "sura|aya|"
                int prefixLength = startAyah.length() + surah.length() + 2;
                String[] parts = line.substring(0, prefixLength).split("\\|");

                if (!parts[0].equals(surah) || !parts[1].equals(startAyah)) {
                    continue;
                }

                int nbr_aya = Integer.parseInt(startAyah);
                int end = Integer.parseInt(endAyah);
                int temp;
                String nbrAyaFormat;

                // A new span per ayah, tagged with the current marker style name.
                MSpannable mSpannable = new MSpannable(iconeQuranAdabters.getIcon(), -1);
                // The ayah text without its prefix, followed by one space before the marker.
                String currentNbrAya = line.substring(prefixLength) + " ";

                // Each branch appends the marker characters and sets temp to how many trailing
                // characters the span covers, so temp must match exactly what the branch appends.
                if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0627\u0644\u0642\u0631\u0627\u0646-\u0627\u0645\u064a\u0631\u064a") || iconeQuranAdabters.getIcon().equals("\u0643\u062a\u0627\u0628")) {
                    nbrAyaFormat = nf.format(nbr_aya);
                    // Covers the marker character plus the formatted digits. For ayah 12, two
                    // digits give temp 3.
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);

                    if (iconeQuranAdabters.getIcon().equals("\u0643\u062a\u0627\u0628")) {
                        mSpannable.setSize(1.3755151f);
                    }

                    mSpannable.setEndIconQuran();
                }else if (iconeQuranAdabters.getIcon().equals("\u0641\u064a \u0627\u0644\u0642\u0631\u0622\u0646")){
                    mSpannable.setEndIconQuran();
                    nbrAyaFormat = nf.format(nbr_aya);
                    // Two wrapper characters surround the number. For ayah 7, one digit plus 2
                    // gives temp 3, covering open, digit and close.
                    temp = nbrAyaFormat.length() + "  ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\uFD3F");
                    quranNew.append(nbrAyaFormat);
                    quranNew.append("\uFD3E");
                    mSpannable.setSize(0.68775755f);
                    mSpannable.setBold(true);
                }
                else if (iconeQuranAdabters.getIcon().equals("\u0646\u0648\u0631 \u0627\u0644\u0647\u062f\u0649") || iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0627\u0644\u0642\u0631\u0622\u0646 \u0637\u0647")) {
                    mSpannable.setEndIconQuran();

                    nbrAyaFormat = nf.format(nbr_aya);
                    // Two marker characters come before the digits, and temp counts one digit of
                    // each... For ayah 7 temp is 3, while four characters were appended.
                    temp = nbrAyaFormat.length() + "  ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);

                    if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0627\u0644\u0642\u0631\u0622\u0646 \u0637\u0647")) {
                        mSpannable.setSize(0.82051146f);
                    } else {
                        mSpannable.setSize(0.78600866f);
                    }
                }
                else if (iconeQuranAdabters.getIcon().equals("\u0642\u0627\u0644\u0648\u0646")) {
                    mSpannable.setEndIconQuran();

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(1.4545455f);
                } else if (iconeQuranAdabters.getIcon().equals("\u0646\u0633\u062a\u0639\u0644\u064a\u0642")) {
                    mSpannable.setEndIconQuran();

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(1.3755151f);
                }
                else if (iconeQuranAdabters.getIcon().equals("CIRCLE")) {
                    mSpannable.setEndIconQuran();

                    mSpannable.setEndIconType(EndIconType.CIRCLE);
                    mSpannable.setFont("\u062e\u0637 \u0641\u0627\u0631\u0633 \u0627\u0644\u0643\u0648\u0641\u064a", "a");

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(0.78600866f);
                } else if (iconeQuranAdabters.getIcon().equals("CIRCLE_OUTLINE")) {
                    mSpannable.setEndIconQuran();

                    mSpannable.setEndIconType(EndIconType.CIRCLE_OUTLINE);
                    mSpannable.setFont("\u062e\u0637 \u0641\u0627\u0631\u0633 \u0627\u0644\u0643\u0648\u0641\u064a", "a");

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(0.78600866f);
                } else if (iconeQuranAdabters.getIcon().equals("RECT")) {
                    mSpannable.setEndIconQuran();

                    mSpannable.setEndIconType(EndIconType.RECT);
                    mSpannable.setFont("\u062e\u0637 \u0641\u0627\u0631\u0633 \u0627\u0644\u0643\u0648\u0641\u064a", "a");

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(0.78600866f);
                } else if (iconeQuranAdabters.getIcon().equals("RECT_ROUND")) {
                    mSpannable.setEndIconQuran();

                    mSpannable.setEndIconType(EndIconType.RECT_ROUND);
                    mSpannable.setFont("\u062e\u0637 \u0641\u0627\u0631\u0633 \u0627\u0644\u0643\u0648\u0641\u064a", "a");

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(0.78600866f);
                } else if (iconeQuranAdabters.getIcon().equals("RECT_OUTLINE")) {
                    mSpannable.setEndIconQuran();

                    mSpannable.setEndIconType(EndIconType.RECT_OUTLINE);
                    mSpannable.setFont("\u062e\u0637 \u0641\u0627\u0631\u0633 \u0627\u0644\u0643\u0648\u0641\u064a", "a");

                    nbrAyaFormat = nf.format(nbr_aya);
                    temp = nbrAyaFormat.length() + " ".length();
                    quranNew.append(currentNbrAya);
                    quranNew.append("\u06dd");
                    quranNew.append(nbrAyaFormat);
                    mSpannable.setSize(0.78600866f);
                } else if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0648\u0631\u0634") || iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u062d\u0641\u0635")) {
                    mSpannable.setEndIconQuran();

                    // The number is one character here, so the span covers exactly that character.
                    temp = 1;

                    quranNew.append(currentNbrAya);
                    //the aya number is drawn by a single glyph of the font
                    quranNew.append((char) (0XFBFF + nbr_aya));
                    mSpannable.setSize(1.3755151f);
                } else {
                    //default
                    mSpannable.setEndIconQuran();

                    // Any unrecognised style name falls back to the single-character marker, the
                    // same as the branch above.
                    temp = 1;

                    quranNew.append(currentNbrAya);
                    quranNew.append((char) (0XFBFF + nbr_aya));
                    mSpannable.setSize(1.3755151f);
                }

                // Index of the last space-separated token so far, which is this ayah's marker.
                // Text "a b c" splits into 3 tokens, giving id 2.
                mSpannable.setId(quranNew.toString().split(" ").length - 1);
                // The span covers the last temp characters. With length 40 and temp 3 it spans 37
                // to 40.
                mSpannable.setIndex_from(quranNew.length() - temp);
                mSpannable.setIndex_to(quranNew.length());
                mSpannables.add(mSpannable);

                // The ayah that reaches end returns the trimmed text at once, so an end below the
                // start still yields just the first ayah.
                nbr_aya++;
                if (nbr_aya > end) {
                    reader.close();
                    return quranNew.toString().trim();
                }

                // A space separates ayahs. The search then continues on the next lines for the
                // next number, which relies on the file being in order.
                quranNew.append(" ");
                startAyah = String.valueOf(nbr_aya);
            }

            reader.close();
            inputStream.close();

        }catch (IOException e) {
        }

        // Reached when the file ends without finishing the range; line is then null.
        return line;
    }

    /**
     * Same scan as getQuran over the English file. Each ayah gets a trailing " {n}", for example
     * "... {3}". If endAyah is below startAyah, only the first ayah is returned, and null is returned if
     * the start is never found.
     */
    private String getTranslation(String surah, String startAyah, String endAyah, String itemFrom) {
        String line = null;
        try {
            // Lines use the same "sura|aya|text" layout as the Arabic asset.
            InputStream inputStream = getContext().getAssets().open("quran/en.hilali.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder quranNew = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                //each line starts with "sura|aya|"
                int prefixLength = startAyah.length() + surah.length() + 2;
                String[] parts = line.substring(0, prefixLength).split("\\|");

                if (parts[0].equals(surah) && parts[1].equals(startAyah)) {
                    // A trailing ';' is removed before the text is taken.
                    if (line.charAt(line.length() - 1) == ';') {
                        line = line.substring(0, line.length() - 1);
                    }

                    int nbr_aya = Integer.parseInt(startAyah);
                    int end = Integer.parseInt(endAyah);

                    // For ayah 3 this appends "text {3}".
                    quranNew.append(line.substring(prefixLength));
                    quranNew.append(" {");
                    quranNew.append(nbr_aya);
                    quranNew.append("}");

                    nbr_aya++;

                    // More ayahs remain, so a space is added and the scan moves on to the next
                    // number without returning.
                    if (nbr_aya <= end) {
                        quranNew.append(" ");
                        startAyah = String.valueOf(nbr_aya);
                        continue;
                    }

                    reader.close();
                    return quranNew.toString().trim();
                }
            }

            reader.close();
            inputStream.close();

        } catch (IOException e) {
            System.out.println(e);
        }

        return line;
    }

    /**
     * Setters the host calls to register the entities it created; later exports pass these back
     * through the callback.
     */
    public void addQuran(TextEntity entity) {
        this.entityQuran = entity;
    }

    public void addTranslation(TextEntity entity) {
        this.entityTranslation = entity;
    }

    /**
     * A non-null entity here stops the export from sending the bismillah phrase again.
     */
    public void addBismilah(TextEntity entity) {
        this.entityBismilah = entity;
    }

    public void addAdressQuran(TextEntity entityAdressQuran) {
        this.entityAdressQuran = entityAdressQuran;
    }

    public void addAoudhB_Allah(TextEntity entity) {
        this.entityAodh_b_allah = entity;
    }

    /**
     * Saves first, while views and adapters still exist, then drops every reference the fragment
     * holds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Wrapped because the spinners are null when onCreateView returned early, and the save
            // then throws.
            saveState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelling the task keeps it from running onPostExecute's spinner work after this point;
        // onPostExecute also checks the binding.
        if (mAsynchrone != null) {
            mAsynchrone.cancel(true);
            mAsynchrone = null;
        }

        iconeQuranAdabters = null;

        if (rvIcone != null) {
            rvIcone.setAdapter(null);
            rvIcone = null;
        }

        iQuranIconCallback = null;

        callbackSurah = null;
        entityAdressQuran = null;
        callbackFromAyah = null;
        callback = null;

        entityBismilah = null;
        entityQuran = null;
        entityTranslation = null;

        // The next getInstance call then builds a new fragment bound to the new callback.
        instance = null;

        if (addQuranBinding != null) {
            addQuranBinding.getRoot().removeAllViews();
            addQuranBinding = null;
        }
    }

    /**
     * Stores the 0-based spinner positions and checkbox states for the current language, plus the
     * marker index chosen in the picker.
     */
    private void saveState() {
        int selected_surah = spinnerSurah.getSelectedItemPosition();
        int aya_from = spinnerFromAyah.getSelectedItemPosition();
        int aya_to = spinnerToAyah.getSelectedItemPosition();

        boolean isBismilah = checkBoxBismillah.isChecked();
        boolean isAddress = checkBoxAddress.isChecked();
        boolean isTranslation = checkBoxTranslation.isChecked();
        boolean isAoudh_b_allah = checkBoxAodh_b_allah.isChecked();

        QuranPersistence.saveStateQuran(getContext(), selected_surah, aya_from, aya_to, isBismilah, isAddress, isTranslation,
                isAoudh_b_allah, lang, false);

        if (iconeQuranAdabters != null){
            // Stores the index from getSelected(), which addIconQuranList reads back as the
            // initial selection.
            ActPreferences.setIconQuran(getContext(), iconeQuranAdabters.getSelected());
        }
    }

    /**
     * Implemented by the host. Content methods receive the text and any registered entity; the
     * rest report cancel, done, search, subscribe and over-limit events.
     */
    public interface IQuranCallback {
        void addQuran(String text, TextEntity entity, List<MSpannable> iEagleSpannables, String font);

        void addTranslation(String text, TextEntity entity);

        void addBismilalah(String text, TextEntity entity);

        void addAoudhB_Allah(String text, TextEntity entity);

        void addAyaAddress(String text, TextEntity entity);

        //When too many ayahs are selected for export
        void onErrorLimitation();

        void toSubscribe();

        void onCancel();
        void onDone();
        void onSearch();
    }

    /**
     * Loads the spinner data off the main thread and installs it on the main thread afterwards.
     */
    private class MAsynchrone extends AsyncTask<Void, Void, Pair<ArrayAdapter, ArrayAdapter>> {

        @Override
        protected Pair<ArrayAdapter, ArrayAdapter> doInBackground(Void... voids) {

            final String[] suras_names = resources.getStringArray(R.array.sura_names);

            // Uses current_index_sura, which onCreateView sets to the saved surah before starting
            // this task.
            int numberAyahs = loadNumberAyah(
                    current_index_sura
            );

            final ArrayList<String> tab_count_surah = new ArrayList<>();

            for (int i = 0; i < numberAyahs; i++) {
                tab_count_surah.add(String.valueOf(i + 1));
            }

            ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.color_spinner_layout, suras_names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Stored in fields as well, because callbackSurah and add refill these adapters later.
            adapterFromAyah = new ArrayAdapter<String>(getContext(), R.layout.color_spinner_layout,tab_count_surah);
            adapterFromAyah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            adapterToAyah = new ArrayAdapter<String>(getContext(), R.layout.color_spinner_layout,tab_count_surah);
            adapterToAyah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            return new Pair<>(adapter, adapterFromAyah);
        }

        @Override
        protected void onPostExecute(Pair<ArrayAdapter, ArrayAdapter> pair) {
            super.onPostExecute(pair);

            // The task can finish after the view is gone, so the result is dropped when any view
            // reference is null.
            if (addQuranBinding == null || spinnerFromAyah == null || spinnerSurah == null || spinnerToAyah == null) {
                return;
            }

            spinnerSurah.setAdapter(pair.first);

            spinnerFromAyah.setAdapter(adapterFromAyah);
            spinnerToAyah.setAdapter(adapterToAyah);

            // Runs last, so the saved positions apply to spinners that already hold their lists.
            setupState();
        }
    }
}
