/*
 * Shows a bottom sheet where the user picks a surah and an aya range from spinners, reads the
 * matching lines from the Quran and translation text assets, and passes the built text to the host
 * through IQuranCallback. Spinner adapters are built on a worker thread and then restored to the
 * persisted surah and aya positions. The optional parts (address, translation, two fixed opening
 * phrases, one entity per aya) come from persisted toggles that the user can flip. Export calls
 * the addQuran, addTranslation and other add methods, then onDone, then dismisses. onDetach saves
 * the spinner and toggle state, reports cancel when nothing was exported, and drops every
 * reference, including the static instance.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IconeQuranAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentQuranBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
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
import java.util.ArrayList;
import java.util.List;

public class QuranFragment extends BottomSheetDialogFragment {

    public final static String TAG = "QuranFragment";
    /**
     * Shared single instance handed out by getInstance; onDetach sets it back to null so the next
     * getInstance call builds a fresh fragment with new arguments.
     */
    public static QuranFragment instance;
    /**
     * Toggles loaded in initBtnAddPlusAya and flipped by their buttons; they decide which extra
     * callbacks the export methods make. isForSearch is set by add so that the next surah change
     * restores the search selection.
     */
    private boolean bismillah, isAdress, isTranslation, aodh_b_allah, isForSearch;
    private CheckBox check_split_aya;
    /**
     * Set only after onDone has been called, so onDetach can tell a finished export from a plain
     * dismissal and call onCancel only in the latter case.
     */
    private boolean done;
    private Spinner spinnerSurah, spinnerFromAyah, spinnerToAyah;
    private ArrayAdapter<String> adapterFromAyah, adapterToAyah;
    /**
     * posSuraName, fromAya and toAya hold zero-based spinner positions when loaded from or saved
     * to QuranPersistence. id_vector is reset and filled by getQuran and then passed to addQuran
     * as its font_position argument.
     */
    private int posSuraName, fromAya, toAya, id_vector;
    /**
     * Collects one MSpannable per aya built by getQuran; it is handed to addQuran, which receives
     * the same list object that getQuran fills.
     */
    private List<MSpannable> mSpannables;
    private IQuranCallback iQuranCallback;
    /**
     * Starts at 0 so that the first From selection event is swallowed (it only sets -1), leaving
     * the restored To position alone; after that every From change drags the To spinner along.
     */
    private int tempTo = 0;
    /**
     * Number of ayas per surah, indexed by the zero-based surah position; it sizes the aya
     * spinners.
     */
    private int[] countAya;
    private IconeQuranAdabters iconeQuranAdabters;
    private RecyclerView rvIcone;
    private RelativeLayout layout_setup;
    private RelativeLayout layout_pick_aya;
    /**
     * Used for every user-facing string and the surah names; it comes only from the three-argument
     * constructor, so it is null when the fragment is built without arguments.
     */
    private Resources resources;
    private FontProvider fopntProvider;
    private FragmentQuranBinding binding;

    /**
     * Leaves resources and callbacks null, in which case onCreateView returns the bare inflated
     * view with nothing wired up.
     */
    public QuranFragment() {

    }

    public QuranFragment(Resources resources, IQuranCallback iQuranCallback, FontProvider fopntProvider) {
        this.iQuranCallback = iQuranCallback;
        this.fopntProvider = fopntProvider;
        this.resources = resources;
    }

    /**
     * Synchronized lazy singleton: when an instance already exists its original resources,
     * callback and font provider are kept and the new arguments are ignored.
     */
    public static synchronized QuranFragment getInstance(Resources resources, IQuranCallback iQuranCallback, FontProvider fopntProvider) {
        if (instance == null) {
            instance = new QuranFragment(resources, iQuranCallback, fopntProvider);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentQuranBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Without resources no string can be set, so the layout is returned unwired; onDetach's
        // saveState then fails on the null spinners and that exception is caught there.
        if (resources == null) {
            return view;
        }

        TextView text_search = view.findViewById(R.id.tv_search);
        text_search.setText(resources.getString(R.string.search));

        TextView tv_change_icon = view.findViewById(R.id.add_aya);
        tv_change_icon.setText(resources.getString(R.string.change_icon_aya));
        TextView tv_explain = view.findViewById(R.id.add_plus_aya);
        tv_explain.setText(resources.getString(R.string.added_plus_aya));

        // Text in these two labels is aligned to the start edge for any language other than
        // Arabic; Arabic keeps the layout's own gravity.
        if (!LocaleHelper.getLanguage(getContext()).equals("ar")) {
            tv_change_icon.setGravity(Gravity.START);
            tv_explain.setGravity(Gravity.START);
        }

        layout_setup = view.findViewById(R.id.layout_setup);
        layout_pick_aya = view.findViewById(R.id.layout_pick_aya);
        // Aya counts come from the fragment's own resources, while labels and surah names come
        // from the resources passed in.
        countAya = getResources().getIntArray(R.array.sura_count);
        spinnerSurah = view.findViewById(R.id.spinner_surah);
        spinnerSurah.setOnItemSelectedListener(callbackSurah);
        spinnerFromAyah = view.findViewById(R.id.spinner_from_aya);
        spinnerToAyah = view.findViewById(R.id.spinner_to_aya);
        spinnerFromAyah.setOnItemSelectedListener(callbackFromAyah);
        // These values are read before doInBackground starts, because its worker thread uses
        // posSuraName to size the aya lists and setupState selects all three positions.
        posSuraName = QuranPersistence.getSelectedSurah(getContext(), "ar");
        fromAya = QuranPersistence.getFromAyah(getContext(), "ar");
        toAya = QuranPersistence.getToAyah(getContext(), "ar");
        // Adapters are attached later on the UI thread, so until then the spinners are empty and
        // reading their selection gives no valid position.
        doInBackground();

        // search button
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iQuranCallback != null) iQuranCallback.onSearch();
            }
        });

        // add aya button
        view.findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iQuranCallback == null) return;

                // Spinner entries are "1".."n", so the selected position plus one is the aya
                // number; the surah position plus one is the surah number used in the asset file.
                int from = spinnerFromAyah.getSelectedItemPosition() + 1;
                int to = spinnerToAyah.getSelectedItemPosition() + 1;
                int pos = spinnerSurah.getSelectedItemPosition() + 1;

                // Ranges longer than 21 ayas are refused: from 1 to 21 gives 20 and passes, while
                // from 1 to 22 gives 21 and calls onErrorLimitation. When To is at or below From,
                // the check is skipped and only the From aya is exported.
                if (to > from) {
                    if (to - from > 20) {
                        iQuranCallback.onErrorLimitation();
                        return;
                    }
                }

                // The split checkbox chooses one entity per aya (the recursive path) over a single
                // entity holding the whole range.
                if (check_split_aya != null && check_split_aya.isChecked()) {
                    addAyaEntityRecursive(from, to, pos);
                } else {
                    addAyaEntity(from, to, pos);
                }
            }
        });

        view.findViewById(R.id.setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_setup.setVisibility(View.VISIBLE);
                layout_pick_aya.setVisibility(View.INVISIBLE);
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_setup.setVisibility(View.GONE);
                layout_pick_aya.setVisibility(View.VISIBLE);
            }
        });

        addIconQuranList(view);

        initBtnAddPlusAya(view);

        return view;
    }

    /**
     * Builds one entity for the whole range. The order of callbacks is fixed: aya text, optional
     * address, translation and the two fixed phrases, then onDone and dismiss. Any exception is
     * printed and the sheet stays open.
     */
    private void addAyaEntity(int from, int to, int pos) {
        try {
            // aya
            if (mSpannables == null) mSpannables = new ArrayList<>();
            else mSpannables.clear();
            // With from greater than to, getQuran stops after the first matching aya, so only the
            // From aya is returned.
            String quran = getQuran(String.valueOf(pos), String.valueOf(from), String.valueOf(to));
            iQuranCallback.addQuran(quran, null, mSpannables, id_vector);
            // A comma separator marks a real range; for from 3, to 7 the address becomes
            // "[name:7,3]", and for a single aya it is "[name:3]".
            String separator = to <= from ? "" : ",";

            // address
            if (isAdress) {
                String surah_name = (String) spinnerSurah.getSelectedItem();
                if (separator.equals(",")) {
                    iQuranCallback.addAyaAddress("[" + surah_name + ":" + to + separator + from + "]", null);
                } else {
                    iQuranCallback.addAyaAddress("[" + surah_name + ":" + from + "]", null);
                }
            }

            // translation
            if (isTranslation) {
                String trans = getTranslation(String.valueOf(pos), String.valueOf(from), String.valueOf(to));
                iQuranCallback.addTranslation(trans, null);
            }

            // basmala
            if (bismillah) {
                iQuranCallback.addBismilalah("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", null);
            }

            // audh bellah
            if (aodh_b_allah) {
                iQuranCallback.addAoudhB_Allah("\u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u064e\u0651\u064a\u0637\u064e\u0627\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062c\u0650\u064a\u0645\u0650", null);
            }

            // These are one-based aya and surah numbers; saveState later overwrites the fields
            // with spinner positions in onDetach.
            instance.fromAya = from;
            instance.toAya = to;
            instance.posSuraName = pos;
            // onDone is reached only with a non-null callback, and done is set first so that
            // onDetach, which dismiss can trigger, does not also report a cancel.
            if (iQuranCallback != null) {
                done = true;
                iQuranCallback.onDone();
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each aya as its own addQuran call (plus its translation when enabled), recursing
     * from+1 until from reaches to. Only the last step adds the address, the two fixed phrases and
     * onDone. For 5..7 this gives three addQuran calls and one address "[name:7]". Depth is
     * bounded by the 21-aya limit.
     */
    private void addAyaEntityRecursive(int from, int to, int pos) {
        try {
            // aya
            mSpannables = new ArrayList<>();
            // A fresh list is created for each aya, and from is passed as both bounds, so getQuran
            // returns exactly one aya.
            String quran = getQuran(String.valueOf(pos), String.valueOf(from), String.valueOf(from));
            iQuranCallback.addQuran(quran, null, mSpannables, id_vector);

            // translation
            if (isTranslation) {
                String trans = getTranslation(String.valueOf(pos), String.valueOf(from), String.valueOf(from));
                iQuranCallback.addTranslation(trans, null);
            }

            // from >= to also ends at once when the user picked To below From, so only the From
            // aya is exported.
            if (iQuranCallback != null && from >= to) {
                instance.fromAya = from;
                instance.toAya = from;
                instance.posSuraName = pos;

                // address
                if (isAdress) {
                    String surah_name = (String) spinnerSurah.getSelectedItem();
                    iQuranCallback.addAyaAddress("[" + surah_name + ":" + from + "]", null);
                }

                // basmala
                if (bismillah) {
                    iQuranCallback.addBismilalah("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", null);
                }

                // audh bellah
                if (aodh_b_allah) {
                    iQuranCallback.addAoudhB_Allah("\u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u064e\u0651\u064a\u0637\u064e\u0627\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062c\u0650\u064a\u0645\u0650", null);
                }

                done = true;
                iQuranCallback.onDone();
                dismiss();
            } else {
                // Each step reopens and rescans the asset files from the start, because getQuran
                // and getTranslation read them from the beginning on each call.
                addAyaEntityRecursive(from + 1, to, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the split checkbox and the four toggle buttons from QuranPersistence and wires each
     * button to flip its flag and restyle itself. Active styling is dark text on the orange
     * background; inactive is light text on the search background. At start only the active state
     * is styled; otherwise the layout's default look stays.
     */
    @SuppressLint("SetTextI18n")
    private void initBtnAddPlusAya(View view) {
        TextView text_split = view.findViewById(R.id.tv_split_aya);
        text_split.setText(resources.getString(R.string.add_splited_aya));

        check_split_aya = view.findViewById(R.id.checkbox_split_aya);
        // Preferences are read under the "ar" key, the same key saveState writes with.
        check_split_aya.setChecked(QuranPersistence.isSplitAya(getContext(), "ar"));

        LinearLayout ly_split_aya_ar = view.findViewById(R.id.ly_split_aya_ar);
        // Tapping anywhere on the row toggles the checkbox, so the label acts as part of it.
        ly_split_aya_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_split_aya.setChecked(!check_split_aya.isChecked());
            }
        });

        // Flags are loaded here, after doInBackground has started, but they are only read when the
        // export button is pressed.
        bismillah = QuranPersistence.isBismilah(getContext(), "ar");
        isAdress = QuranPersistence.isAdress(getContext(), "ar");
        isTranslation = QuranPersistence.isTranslation(getContext(), "ar");
        aodh_b_allah = QuranPersistence.isAoudh_b_allah(getContext(), "ar");

        TextView checkbox_bismilalah = view.findViewById(R.id.checkbox_bismilalah);
        checkbox_bismilalah.setText(resources.getString(R.string.bismilah));
        if (bismillah) {
            checkbox_bismilalah.setTextColor(0xFF311E0E);
            checkbox_bismilalah.setBackgroundResource(R.drawable.round_btn_orange);
        }
        checkbox_bismilalah.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Only the in-memory flag changes here; it is persisted by saveState in onDetach.
                bismillah = !bismillah;
                if (bismillah) {
                    checkbox_bismilalah.setTextColor(0xFF311E0E);
                    checkbox_bismilalah.setBackgroundResource(R.drawable.round_btn_orange);
                } else {
                    checkbox_bismilalah.setTextColor(0xFFDADADA);
                    checkbox_bismilalah.setBackgroundResource(R.drawable.round_btn_search);
                }

            }
        });

        TextView checkbox_aodh_b_allah = view.findViewById(R.id.aoudh_b_allah);
        checkbox_aodh_b_allah.setText(resources.getString(R.string.aoudh_b_allah));
        if (aodh_b_allah) {
            checkbox_aodh_b_allah.setTextColor(0xFF311E0E);
            checkbox_aodh_b_allah.setBackgroundResource(R.drawable.round_btn_orange);
        }
        checkbox_aodh_b_allah.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                aodh_b_allah = !aodh_b_allah;
                if (aodh_b_allah) {
                    checkbox_aodh_b_allah.setTextColor(0xFF311E0E);
                    checkbox_aodh_b_allah.setBackgroundResource(R.drawable.round_btn_orange);
                } else {
                    checkbox_aodh_b_allah.setTextColor(0xFFDADADA);
                    checkbox_aodh_b_allah.setBackgroundResource(R.drawable.round_btn_search);
                }

            }
        });

        TextView checkbox_address = view.findViewById(R.id.checkbox_address);
        checkbox_address.setText(resources.getString(R.string.ayah_address));
        if (isAdress) {
            checkbox_address.setTextColor(0xFF311E0E);
            checkbox_address.setBackgroundResource(R.drawable.round_btn_orange);
        }
        checkbox_address.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                isAdress = !isAdress;
                if (isAdress) {
                    checkbox_address.setTextColor(0xFF311E0E);
                    checkbox_address.setBackgroundResource(R.drawable.round_btn_orange);
                } else {
                    checkbox_address.setTextColor(0xFFDADADA);
                    checkbox_address.setBackgroundResource(R.drawable.round_btn_search);
                }

            }
        });

        TextView checkbox_translation = view.findViewById(R.id.checkbox_translation);
        checkbox_translation.setText(resources.getString(R.string.translation));
        if (isTranslation) {
            checkbox_translation.setTextColor(0xFF311E0E);
            checkbox_translation.setBackgroundResource(R.drawable.round_btn_orange);
        }
        checkbox_translation.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                isTranslation = !isTranslation;
                if (isTranslation) {
                    checkbox_translation.setTextColor(0xFF311E0E);
                    checkbox_translation.setBackgroundResource(R.drawable.round_btn_orange);
                } else {
                    checkbox_translation.setTextColor(0xFFDADADA);
                    checkbox_translation.setBackgroundResource(R.drawable.round_btn_search);
                }

            }
        });

    }

    /**
     * Selects a search result: both aya fields get the item's getTo value, used directly as a
     * spinner position. Changing the surah fires callbackSurah, which rebuilds the aya lists and
     * reapplies these positions because isForSearch is set. Exceptions from the spinners are
     * printed and ignored.
     */
    public void add(ItemQuranSearch itemQuranSearch) {
        isForSearch = true;
        toAya = itemQuranSearch.getTo();
        fromAya = toAya;
        try {
            // When the surah is already selected, callbackSurah returns early, so the two
            // setSelection calls below apply the positions directly.
            spinnerSurah.setSelection(itemQuranSearch.getSurahIndex(), true);
            spinnerFromAyah.setSelection(fromAya, true);
            spinnerToAyah.setSelection(toAya, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both aya lists as "1".."count" whenever a different surah is chosen. The parameter
     * shadows the field, so the field is reached through QuranFragment.this.
     */
    private OnItemSelectedListener callbackSurah = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(final AdapterView<?> parent, View view, final int posSuraName, long id) {
            // Skipping when the stored position equals the new one stops the restored selection
            // from setupState from rebuilding the lists and resetting the persisted aya positions.
            if (QuranFragment.this.posSuraName == spinnerSurah.getSelectedItemPosition()) return;
            QuranFragment.this.posSuraName = spinnerSurah.getSelectedItemPosition();
            // Example: if the surah at position 1 has 286 ayas, the list becomes "1".."286".
            int tempC = countAya[QuranFragment.this.posSuraName];
            final ArrayList<String> tab_count_aya = new ArrayList<>();
            for (int i = 0; i < tempC; i++) {
                tab_count_aya.add(String.valueOf(i + 1));
            }
            // Adapter updates are posted to each spinner's message queue so they run after the
            // current selection event finishes. The adapters were created in doInBackground.
            spinnerFromAyah.post(new Runnable() {
                @Override
                public void run() {
                    adapterFromAyah.clear();
                    adapterFromAyah.addAll(tab_count_aya);
                    spinnerFromAyah.setAdapter(adapterFromAyah);
                }
            });
            spinnerToAyah.post(new Runnable() {
                @Override
                public void run() {
                    adapterToAyah.clear();
                    adapterToAyah.addAll(tab_count_aya);
                    spinnerToAyah.setAdapter(adapterToAyah);
                    // The search selection is reapplied only after the new list is in place. Each
                    // position is bounds-checked against the new size, so a position past the end
                    // leaves the default selection.
                    if (isForSearch) {
                        isForSearch = false;
                        if (toAya < tab_count_aya.size()) spinnerToAyah.setSelection(toAya, false);
                        if (fromAya < tab_count_aya.size()) spinnerFromAyah.setSelection(fromAya, false);
                    }
                }
            });

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Keeps the To spinner in step with the From spinner after the initial restore, so a new start
     * aya also becomes the end aya until the user changes To.
     */
    private OnItemSelectedListener callbackFromAyah = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The first event, caused by the adapter being attached and the restored
                // selection, only flips tempTo to -1 without touching To.
                if (tempTo == -1) {
                    if (spinnerToAyah != null && spinnerToAyah.getSelectedItemPosition() != position) {
                        spinnerToAyah.setSelection(position);
                    }
                } else tempTo = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    //-------------------------------------get quran from asset-----------------------------------
    private String getQuran(String surahPosString, String from, String to) {
        // Scans the Quran asset line by line, with each line expected as "surah|aya|text". It
        // appends each aya from `from` to `to`, followed by " B " and the aya number, and records
        // one MSpannable per aya covering that marker. The result is trimmed. If the range end is
        // never reached, the last line read is returned, which is null at end of file.
        String line = null;
        try {
            Gradient gradient = ActPreferences.getColorIcon(getContext());
            Gradient gradientNumber = ActPreferences.getColorNumber(getContext());
            // The asset is opened on every call; getQuran is called once per aya in split mode.
            InputStream fraw = getContext().getAssets().open("quran/quran-simple.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fraw));
            // -1 stays when no branch below picks a drawable, so addQuran gets -1 for every style
            // except SHAMARLI and the recognised font names.
            id_vector = -1;
            StringBuilder myData = new StringBuilder();
            int iTemp = Integer.parseInt(to);
            while ((line = reader.readLine()) != null) {
                // The prefix is cut to the exact length of "surah|aya|" for the aya being sought.
                // For surah "2", aya "255" that is 6 characters, "2|255|", which splits into
                // ["2","255"]. Lines whose numbers have other lengths split into values that do
                // not match.
                String[] nums = line.substring(0, surahPosString.length() + from.length() + 2).split("\\|");
                if (nums[0].equals(surahPosString)) {
                    if (nums[1].equals(from)) {
                        int i = Integer.parseInt(from);
                        MSpannable mSpannable = new MSpannable(iconeQuranAdabters.getIcon(), -1);
                        // The text after the prefix, plus a trailing space so the " B n" marker is
                        // separated from the last word.
                        String data = line.substring(surahPosString.length() + from.length() + 2) + " ";
                        if (iconeQuranAdabters.getIcon().equals("SHAMARLI")) {
                            id_vector = R.drawable.shamarli_icon;
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.SHAMARLI);
                            // Each style branch adds the same "B " plus the aya number. itemp is
                            // the marker length: aya 7 gives 3 ("B 7") and aya 255 gives 5, so the
                            // index range covers exactly that marker at the end of myData.
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            // Indices are taken after the append, so index_to is the current
                            // length and index_from is itemp characters earlier.
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("CIRCLE")) {
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.CIRCLE);
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("CIRCLE_OUTLINE")) {
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.CIRCLE_OUTLINE);
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("RECT")) {
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.RECT);
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("RECT_ROUND")) {
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.RECT_ROUND);
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("RECT_OUTLINE")) {
                            mSpannable.setEndIconQuran();
                            mSpannable.setEndIconType(EndIconType.RECT_OUTLINE);
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else if (iconeQuranAdabters.getIcon().equals("UNROUND_START_fill") || iconeQuranAdabters.getIcon().equals("ROUND_START_fill")
                                || iconeQuranAdabters.getIcon().equals("ROUND_START_stroke") || iconeQuranAdabters.getIcon().equals("UNROUND_START_stroke")) {
                            // The four start-shape icons are mapped to their EndIconType through
                            // Common.getEndIconType rather than a fixed constant.
                            mSpannable.setEndIconType(Common.getEndIconType(iconeQuranAdabters.getIcon()));
                            mSpannable.setEndIconQuran();
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setFont(null, null);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        } else {// font
                            // Any other icon name is treated as a font choice: known names pick a
                            // preview drawable for id_vector. setFont is not called here, unlike
                            // in the shape branches.
                            if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0627\u0644\u0642\u0631\u0627\u0646-\u0627\u0645\u064a\u0631\u064a")) {
                                id_vector = R.drawable.amiri_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u0643\u062a\u0627\u0628")) {
                                id_vector = R.drawable.kiteb_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u0641\u064a \u0627\u0644\u0642\u0631\u0622\u0646")) {
                                id_vector = R.drawable.in_quran_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u0646\u0648\u0631 \u0627\u0644\u0647\u062f\u0649")) {
                                id_vector = R.drawable.nour_hoda_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0627\u0644\u0642\u0631\u0622\u0646 \u0637\u0647")) {
                                id_vector = R.drawable.taha_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u0642\u0627\u0644\u0648\u0646")) {
                                id_vector = R.drawable.qaloun_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u0646\u0633\u062a\u0639\u0644\u064a\u0642")) {
                                id_vector = R.drawable.nastaliq_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u0648\u0631\u0634")) {
                                id_vector = R.drawable.warach_icon;
                            } else if (iconeQuranAdabters.getIcon().equals("\u062e\u0637 \u062d\u0641\u0635")) {
                                id_vector = R.drawable.hafes_icon;
                            }
                            // Unrecognised names still get the number marker; only id_vector stays
                            // -1.
                            mSpannable.setEndIconQuran();
                            StringBuilder fncImp = new StringBuilder(String.valueOf(i));
                            int itemp = fncImp.length() + 2;
                            mSpannable.setNumber(fncImp.toString());
                            myData.append(data).append("B ").append(fncImp);
                            mSpannable.setIndex_from(myData.length() - itemp);
                            mSpannable.setIndex_to(myData.length());
                        }
                        // The icon gradient is always set; the number colour is set only when a
                        // stored value exists.
                        mSpannable.setGradient(gradient);
                        if (gradientNumber != null) {
                            mSpannable.setColorNumberAya(gradientNumber);
                        }
                        // The id is the index of the last space-separated token, which is the aya
                        // number. For "a b B 7" there are 4 tokens, so the id is 3.
                        int id = myData.toString().split(" ").length - 1;
                        mSpannable.setId(id);
                        mSpannables.add(mSpannable);
                        i++;
                        // Once the next aya would pass the range end, the text is returned;
                        // otherwise a space separates it from the next aya.
                        if (i > iTemp) {
                            reader.close();
                            return myData.toString().trim();
                        } else myData.append(" ");
                        // The next wanted aya number becomes `from`, so the next line must match
                        // it and the prefix length follows its digit count.
                        from = String.valueOf(i);
                    }
                }
            }
            // Reached only when the file ends before the range is complete; line is then null.
            reader.close();
            fraw.close();
            return line;

        } catch (IOException e) {
            // the last line read is returned below
        }
        return line;
    }

    /**
     * Same scan as getQuran over the English translation asset. It joins the text of ayas from..to
     * with single spaces, drops one trailing ';' from each line, and returns the trimmed result.
     * When the range is not completed it returns null. IOException is printed and null is
     * returned.
     */
    private String getTranslation(String surahPosString, String from, String to) {
        String line = null;
        try {
            InputStream fraw = getContext().getAssets().open("quran/en.hilali.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fraw));
            StringBuilder myData = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                String[] nums = line.substring(0, surahPosString.length() + from.length() + 2).split("\\|");
                if (nums[0].equals(surahPosString)) {
                    if (nums[1].equals(from)) {
                        // Only a single trailing semicolon is removed, before the prefix is cut
                        // off.
                        if (line.charAt(line.length() - 1) == ';')
                            line = line.substring(0, line.length() - 1);
                        int i = Integer.parseInt(from);
                        int iTemp = Integer.parseInt(to);
                        String data = line.substring(surahPosString.length() + from.length() + 2);
                        myData.append(data).append(" ");
                        // The pre-increment moves to the next aya before the end check. For from
                        // "3", to "3", the check sees 4 > 3 and returns after one aya.
                        from = String.valueOf(++i);
                        if (i > iTemp) {
                            reader.close();
                            return myData.toString().trim();
                        }
                    }
                }
            }
            reader.close();
            fraw.close();

            return line;

        } catch (IOException e) {
            System.out.println(e);
        }
        return line;
    }

    //---------------------------------------icon quran---------------------------------------
    private IconeQuranAdabters.IQuranIconCallback iQuranIconCallback = new IconeQuranAdabters.IQuranIconCallback() {
        // Forwards the adapter's subscribe request to the host; icon additions through add are
        // ignored here.
        @Override
        public void toSubscribe() {
            if (iQuranCallback != null) iQuranCallback.toSubscribe();
        }

        @Override
        public void add(String file, int res) {
        }
    };

    /**
     * Fills the horizontal icon picker and creates iconeQuranAdabters, whose getIcon value
     * getQuran reads and whose getSelected value saveState stores. It must run before any export,
     * since getQuran uses the adapter.
     */
    private void addIconQuranList(View view) {
        rvIcone = view.findViewById(R.id.rv_icone_quran);
        rvIcone.setHasFixedSize(true);
        // reverseLayout is true, so the first icon is placed at the far end and the list scrolls
        // from that side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        rvIcone.setLayoutManager(layoutManager);
        rvIcone.setItemViewCacheSize(20);
        rvIcone.setDrawingCacheEnabled(true);
        rvIcone.setItemAnimator(null);
        rvIcone.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        List<Pair<String, Integer>> iconeQuranList = FontProvider.getIconeQuranList();

        int iconPos = ActPreferences.getIconQuran(getContext());
        // Not subscribed means free mode, which the adapter receives along with the lock drawable
        // and the saved icon position.
        boolean isFree = !BillingPreferences.isSubscribe(getContext());
        VectorDrawable lockDrawable = (VectorDrawable) ContextCompat.getDrawable(getContext(), R.drawable.shamarli_icon);
        iconeQuranAdabters = new IconeQuranAdabters(lockDrawable, isFree, fopntProvider, iconPos, iconeQuranList, iQuranIconCallback);
        rvIcone.setAdapter(iconeQuranAdabters);
        // Scrolls two items before the saved icon so it is not placed at the very edge: position 5
        // scrolls to 3, while 0 and 1 scroll to themselves.
        int scrollPos = iconPos > 1 ? iconPos - 2 : iconPos;
        rvIcone.scrollToPosition(scrollPos);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onDetach() {
        super.onDetach();
        // onCancel is sent only when no export reached onDone, so a completed export is not also
        // reported as cancelled.
        if (!done) if (iQuranCallback != null) iQuranCallback.onCancel();

        try {
            // Wrapped in try because the spinners or checkbox are null when the view was never
            // wired, for example without resources.
            saveState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All listeners, adapters, the binding and the static instance are released here, so this
        // fragment object is not reused after detaching.
        callbackSurah = null;
        callbackFromAyah = null;
        iQuranCallback = null;
        iconeQuranAdabters = null;
        if (rvIcone != null) {
            rvIcone.setAdapter(null);
            rvIcone = null;
        }
        iQuranIconCallback = null;
        instance = null;
        if (binding != null) {
            binding.getRoot().removeAllViews();
            binding = null;
        }
    }

    /**
     * Host-side receiver of everything the sheet produces. The add methods are called with a null
     * TextEntity, addQuran gets the spannable list and id_vector, and exactly one of onDone or
     * onCancel ends a session.
     */
    public interface IQuranCallback {
        void onCancel();

        void onSearch();

        void addQuran(String data, TextEntity textEntity, List<MSpannable> mSpannables, int font_position);

        void addAyaAddress(String name, TextEntity imtextEntityageEntity);

        void addTranslation(String trans, TextEntity textEntity);

        void addBismilalah(String bis, TextEntity textEntity);

        void addAoudhB_Allah(String aoudh, TextEntity textEntity);

        void onErrorLimitation();

        void onDone();

        void toSubscribe();
    }

    /**
     * Stores zero-based spinner positions and the current toggles under the "ar" key. setupState
     * passes these positions straight back to setSelection on the next open. The selected icon is
     * saved only while the adapter still exists.
     */
    private void saveState() {
        posSuraName = spinnerSurah.getSelectedItemPosition();
        fromAya = spinnerFromAyah.getSelectedItemPosition();
        toAya = spinnerToAyah.getSelectedItemPosition();

        QuranPersistence.saveStateQuran(getContext(), posSuraName, fromAya, toAya, bismillah, isAdress,
                isTranslation, aodh_b_allah, "ar", check_split_aya.isChecked());

        if (iconeQuranAdabters != null) {
            ActPreferences.setIconQuran(getContext(), iconeQuranAdabters.getSelected());
        }

    }

    //----------------------------------------------------------------------------------------------
    private void doInBackground() {
        // Builds the surah adapter and both aya adapters on a new thread, sized for the persisted
        // surah, then attaches them on the UI thread and restores the selection. posSuraName and
        // countAya must already be set before this is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] suraNames = resources.getStringArray(R.array.sura_names);
                int alt = countAya[posSuraName];
                ArrayList<String> tabListA = new ArrayList<>();
                for (int i = 1; i <= alt; i++) {
                    tabListA.add(String.valueOf(i));
                }
                final ArrayAdapter<String> adapterSuraNames = new ArrayAdapter<>(getContext(),
                        R.layout.color_spinner_layout, suraNames);
                adapterSuraNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                adapterFromAyah = new ArrayAdapter<>(getContext(),
                        R.layout.color_spinner_layout, tabListA);
                adapterFromAyah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                adapterToAyah = new ArrayAdapter<>(getContext(),
                        R.layout.color_spinner_layout, tabListA);
                adapterToAyah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Views may only be touched on the UI thread, so the adapters are attached and the
                // selection restored there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        spinnerSurah.setAdapter(adapterSuraNames);
                        spinnerFromAyah.setAdapter(adapterFromAyah);
                        spinnerToAyah.setAdapter(adapterToAyah);
                        setupState();
                    }
                });
            }
        }).start();
    }

    /**
     * Selections are applied without animation. Any exception from the spinners is printed,
     * leaving their default selection.
     */
    private void setupState() {
        try {
            spinnerSurah.setSelection(posSuraName, false);
            spinnerFromAyah.setSelection(fromAya, false);
            spinnerToAyah.setSelection(toAya, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
