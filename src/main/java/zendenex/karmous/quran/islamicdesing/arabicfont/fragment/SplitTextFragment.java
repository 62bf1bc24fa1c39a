/*
 * A word picker: it splits a text entity's text into words, shows them in a five-column grid and,
 * when the view is destroyed, turns the selected words into character-range MSpannable spans on
 * the entity before calling ISplitText.onDone(). mText is the text with newlines turned into
 * spaces. Every word index and character offset is computed against mText. One shared instance
 * comes from getInstance() and is cleared in onDestroyView(). update() swaps in another entity and
 * refreshes the grid if it exists.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SplitWordAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentSplitTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class SplitTextFragment extends Fragment {


    /**
     * The first caller's callback and entity are kept until onDestroyView() sets instance back to
     * null.
     */
    public static synchronized SplitTextFragment getInstance(SplitTextFragment.ISplitText callback, MotionEntity motionEntity) {
        if (instance==null){
            instance = new SplitTextFragment(   callback,   motionEntity);
        }

        return instance;
    }

    public interface ISplitText {
         void onDone();
         void onCancel();
    }
    private RecyclerView recyclerView;
    private String mText;
    private FragmentSplitTextBinding binding;


    private ISplitText callback;
    private TextEntity textEntity;
    private SplitWordAdabters splitWordAdabters;

    public static SplitTextFragment instance;

    public TextEntity getTextEntity() {
        return textEntity;
    }

    /**
     * Each newline becomes one space, so offsets in mText line up one for one with the layer text
     * while words still split on a single space.
     */
    public SplitTextFragment( ISplitText callback, MotionEntity motionEntity) {
        this.callback=callback;
        if (motionEntity instanceof TextEntity) {
            textEntity = (TextEntity) motionEntity;
            mText =( textEntity.getLayer().getText().replace("\n"," "));
        }
    }

    public SplitTextFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSplitTextBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // With no text entity, no adapter is made, so onDestroyView() skips building spans.
        if (textEntity ==null)
            return view;
        recyclerView =view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // Five words per row; the item animator is turned off so refreshes do not animate.
        GridLayoutManager layoutmanage = new GridLayoutManager(view.getContext(), 5);
        recyclerView.setLayoutManager(layoutmanage);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);
        // The grid draws words in the entity's paint typeface, or gets null when there is no
        // paint.
        splitWordAdabters=new SplitWordAdabters(getTypeFace(),getSplitWords());
        recyclerView.setAdapter(splitWordAdabters);
        return view;
    }

    private Typeface getTypeFace() {
        if (textEntity != null) {
            if (textEntity.getTextPaint() != null) {
                return textEntity.getTextPaint().getTypeface();
            }
        }
        return null;
    }

    /**
     * Needs a non-null entity, since its layer is read at once; the grid is refreshed only once
     * the adapter exists.
     */
    public void update(TextEntity textEntity) {
        this.textEntity = textEntity;
        mText =( textEntity.getLayer().getText().replace("\n"," "));
        if (splitWordAdabters!=null)
        splitWordAdabters.update(getSplitWords());
    }


    private String[] getArabicSetup() {
        int numItemToShow = 5;
        String[] arr = mText.split(" ");
        if (arr.length < 2)
            return arr;
        int first = 0;
        int startwith = Math.min(numItemToShow, arr.length);
        StringBuilder stringBuilder = new StringBuilder();
        int groupEnd = 0;
        while (startwith != first) {
            groupEnd = startwith - 1;
            for (int i = groupEnd; i >= first; i--) {
                stringBuilder.append(arr[i]).append(" ");
            }
            first = startwith;
            startwith = Math.min(startwith + numItemToShow, arr.length);
        }
        return stringBuilder.toString().split(" ");
    }

    /**
     * Runs of spaces yield empty strings that are skipped, so a list position counts only real
     * words, matching how createSpannables skips spaces.
     */
    private List<SplitWordAdabters.SplitWordModel> getSplitWords() {
        String[] arr = mText.split(" ");
        List<SplitWordAdabters.SplitWordModel> list = new ArrayList<>();
        for (String pp : arr) {
            if (pp.isEmpty()) continue;
            if (textEntity.getLayer().isQuran()) {
                if (pp.length() == 1) {
                    char ch = pp.charAt(0);
                    char last = '\ufd1d';
                    char first = '\ufbff';
                    if (ch > first && ch < last) {
                        pp = (ch - 64511) + "";
                    }

                }

            }
            if (pp.length() < 2)
            {
                if (textEntity.getLayer().isArabic()) {
                    // Arabic words shorter than two characters get a trailing space.
                    pp += " ";
                }
            }
            list.add(new SplitWordAdabters.SplitWordModel(pp, false));
        }
        return list;
    }

    /**
     * Word spans are keyed by word position in their id, and the first match is returned.
     */
    private MSpannable findSpannable(int position) {
        if (textEntity.getmSpannable()!=null) {
            for (MSpannable spannable : textEntity.getmSpannable()) {
                if (position == spannable.getId())
                    return spannable;
            }
        }
        return null;
    }

    /**
     * A span counts as a highlight when its background colour is anything other than -3.
     */
    private boolean haveHighlight(int position) {
        if (textEntity.getmSpannable()!=null) {
            for (MSpannable spannable : textEntity.getmSpannable()) {
                if (position== spannable.getId())
                    if (spannable.getColorBg()!=-3) return true;
            }
        }
        return false;
    }

    /**
     * Writes the grid selection into the entity's spans. First, if every word without its own span
     * is selected, it makes sure a whole-text span sits at index 0. Then it walks the words.
     * Consecutive selected words merge into one id -5 span. A lone selected word gets a span keyed
     * by its index. Example: in "ab cd ef" with words 0 and 1 selected, word 0 opens a span at 0.
     * Word 1 starts at 3, ends at 5, and pulls spanStart back to 2, so the finished span covers
     * 0..5.
     */
    private void createSpannables(List<SplitWordAdabters.SplitWordModel> listSplit) {
        if (splitWordAdabters.getCount()==0) return;
        textEntity.getLayer().setEditAll(false);
        if (isAllSelect(listSplit)) {
            // Index -1 means no whole-text span yet, so a new one is built from 0 and the final
            // text length and inserted at the front.
            if (textEntity.getLayer().getIndexSpannableAll()==-1){
                textEntity.getLayer().getmSpannable().add(0, new MSpannable(0, textEntity.getLayer().getFinalText().length()));
            }else if (textEntity.getLayer().getIndexSpannableAll()!=0) {
                MSpannable spannable = textEntity.getLayer().getmSpannable().remove(textEntity.getLayer().getIndexSpannableAll());
                textEntity.getLayer().getmSpannable().add(0, spannable);
                for (MSpannable mSpannableOther : textEntity.getLayer().getmSpannable()) {
                    if (spannable == mSpannableOther) continue;
                    mSpannableOther.setColor   (spannable.getColor());
                    mSpannableOther.setUnderline   (spannable.isUnderline());
                    mSpannableOther.setStrikeLine   (spannable.isStrikeLine());
                    // Non-Quran spans take size, font and bold from the whole-text span. Quran
                    // spans keep their size and font, and take bold only when their font differs
                    // from the fixed name tested below.
                    if (!mSpannableOther.isQuran()) {
                        mSpannableOther.setSize       (spannable.getSize());
                        mSpannableOther.setFont       (spannable.getFont(), spannable.getLangFont());
                        mSpannableOther.setBold       (spannable.isBold());
                    }else if (!mSpannableOther.getFont().equals("\u064a \u0627\u0644\u0642\u0631\u0622\u0646"))
                        mSpannableOther.setBold(spannable.isBold());

                    mSpannableOther.setItalic   (spannable.isItalic());
                    // Background colour is copied only into spans without a highlight (-3), so
                    // existing highlights stay.
                    if (mSpannableOther.getColorBg()==-3)
                        mSpannableOther.setColorBg(spannable.getColorBg());
                }
            }

            textEntity.getLayer().setIndexSpannableAll(0);
        }

            // One less than the length, which keeps the space-skipping loop from reading past the
            // last character.
            int allTextLength = mText.length() - 1;
            if (textEntity.getmSpannable() != null) {
                // Every merged-run span is switched off here; only runs rebuilt with the same
                // range are switched back on below.
                for (MSpannable spannable : textEntity.getmSpannable()) {
                    if (spannable.getId() == -5)
                        spannable.setPlay(false);
                }
            }
            int startIndex = 0;
            int end = 0;
            int actual = 0;
            MSpannable spannable = null;
            for (int i = 0; i < listSplit.size(); i++) {
                MSpannable mSpannable = findSpannable(i);
                if (mSpannable != null) {
                    // An existing end-icon span closes any open run at the last end offset. Its
                    // play flag then follows the word's selection, and no new span is made for it.
                    if (mSpannable.isEndIconQuran()) {
                        if (spannable != null) {
                            spannable.setIndex_to(end);
                            try {
                                for (MSpannable spannable1 : textEntity.getmSpannable()) {
                                    if (spannable1.getId() == -5) {
                                        if (spannable1.getIndex_from() == spannable.getIndex_from() &&
                                                spannable1.getIndex_to() == spannable.getIndex_to()
                                        ) {
                                            spannable1.setPlay(true);
                                            break;
                                        }
                                    }
                                }
                                textEntity.getmSpannable().remove(spannable);
                                textEntity.getmSpannable().add(spannable);
                            } catch (Exception e) {
                                Log.e("Exception", "addSpannable");
                            }

                            spannable = null;
                        }


                        mSpannable.setPlay(listSplit.get(i).isSelect());
                        continue;
                    } else {
                        // An existing word span outside a run is moved to the end of the list and
                        // keeps following the selection; inside a run it falls through and joins
                        // the run.
                        if (spannable == null) {
                            textEntity.getmSpannable().remove(mSpannable);
                            textEntity.getmSpannable().add(mSpannable);
                            mSpannable.setPlay(listSplit.get(i).isSelect());
                            continue;
                        }
                    }

                }

                if (listSplit.get(i).isSelect()) {
                    // Advances from the previous word's start to word i. Each step jumps past one
                    // word and then any spaces, and actual remembers how far it has walked.
                    for (; actual < i; actual++) {
                        startIndex = wordEnd(startIndex);
                        while (startIndex < allTextLength)
                            if (mText.charAt(startIndex) == ' ')
                                startIndex++;
                            else break;
                    }
                    end = wordEnd(startIndex);
                    int back = i - 1;
                    int front = i + 1;
                    if (front < listSplit.size()) {
                        // When the next word is selected or highlighted, end steps over at least
                        // one character and then all spaces, landing on the next word's first
                        // character.
                        if (listSplit.get(front).isSelect() || haveHighlight(front))
                            do {
                                end++;
                            } while (mText.charAt(end) == ' ');
                    }
                    int spanStart = startIndex;
                    // If the previous word is selected or highlighted, spanStart moves back to just after
                    // its last character, so neighbouring spans share the spaces between them.
                    if (back >= 0) {
                        if (listSplit.get(back).isSelect() || haveHighlight(back)) {
                            spanStart--;
                            while (mText.charAt(spanStart) == ' ') spanStart--;
                            spanStart = spanStart + 1;
                        }
                    }

                    if (end > mText.length())
                        end = mText.length();
                    if (spanStart < 0)
                        spanStart = 0;
                    // The next word is selected, so a run span opens with from equal to to, and it
                    // stays open until the run ends.
                    if (front < listSplit.size() && listSplit.get(front).isSelect()) {
                        if (spannable == null) {
                            spannable = new MSpannable(-5, spanStart, spanStart);
                        }
                    } else {

                        // An empty range makes no span.
                        if (spanStart == end) {

                        } else {
                            if (spannable != null) {
                                spannable.setIndex_to(end);
                                try {
                                    for (MSpannable spannable1 : textEntity.getmSpannable()) {
                                        if (spannable1.getId() == -5) {
                                            if (spannable1.getIndex_from() == spannable.getIndex_from() &&
                                                    spannable1.getIndex_to() == spannable.getIndex_to()
                                            ) {
                                                spannable1.setPlay(true);
                                                break;
                                            }
                                        }
                                    }
                                    // Removing and then adding puts the finished run span last in
                                    // the list.
                                    textEntity.getmSpannable().remove(spannable);

                                    textEntity.getmSpannable().add(spannable);
                                } catch (Exception e) {
                                    Log.e("Exception", "addSpannable");
                                }

                                spannable = null;
                            } else {
                                // A single selected word gets its own span, keyed by its index i.
                                textEntity.addSpannable(i, spanStart, end);
                            }
                        }
                    }
                }


            }

    }

    /**
     * Words that already own a span count as selected, and an empty list gives true.
     */
    private boolean isAllSelect(List<SplitWordAdabters.SplitWordModel> listSplit) {
        for (int i = 0; i < listSplit.size(); i++) {
            MSpannable mSpannable = findSpannable(i);
            if (mSpannable == null) {
                if (!listSplit.get(i).isSelect())
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the offset of the next space at or after from, or the text length after the last
     * word.
     */
    private int wordEnd(int from) {
        int index = mText.indexOf(' ', from);
        return index == -1 ? mText.length() : index;
    }

    private boolean isAllNotSelect(List<SplitWordAdabters.SplitWordModel> listSplit) {

        for (SplitWordAdabters.SplitWordModel spl : listSplit) {
            if (spl.isSelect()) return false;
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        // Spans are built only while a callback is set and the adapter exists, and this happens
        // before onDone() so the caller sees the new spans.
        if (callback!=null) {
            if (splitWordAdabters != null)
                createSpannables(splitWordAdabters.getListSplit());
            callback.onDone();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (binding != null) {
            binding.getRoot().removeAllViews();
            binding = null;
        }
        callback = null;
        // Clearing the singleton lets the next getInstance() build a fresh picker for a new
        // entity.
        instance=null;
        super.onDestroyView();
    }
}
