/*
 * Collects Quran search results one at a time and shows each as a row, either a verse hit or a
 * surah hit. Results are appended with add(), which notifies only the new row, and removed all at
 * once with clear(). A verse hit shows the surah name with a verse number, and the verse with its
 * matched range highlighted. A surah hit shows a zero-padded surah index in the i_sura_names font
 * when Common.FONT_PROFIDER is set, or the bare number when it isn't. Tapping a row hands its
 * result to the search callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SearchQuranDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchQuranAdabters extends RecyclerView.Adapter<SearchQuranAdabters.ViewHolder> {

    private final SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback;
    private final List<ItemQuranSearch> searchList;


    public SearchQuranAdabters(SearchQuranDialogFragment.ISearchQuranCallback iSearchQuranCallback) {
        this.iSearchQuranCallback = iSearchQuranCallback;
        searchList = new ArrayList<>();
    }

    /**
     * Returns the same count as getItemCount(). The list is created in the constructor and is
     * final, so the null branch is never taken.
     */
    public int geSize() {
        if (searchList != null) {
            return searchList.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_quran, parent, false));
    }

    public void add(ItemQuranSearch itemQuranSearch) {
        searchList.add(itemQuranSearch);
        // Notifies only the appended index, so existing rows aren't rebound.
        notifyItemInserted(searchList.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Verse hits and surah hits are told apart by whether the aya text is null.
            if (searchList.get(position).getAya() != null) {
                // Restores the layout's original typeface, since a recycled holder may still carry
                // the icon font from a surah row.
                holder.name.setTypeface(holder.defaultTypeface);
                // getTo() is shown plus one. For example, 0 displays as (1).
                holder.name.setText(searchList.get(position).getSurahName() + " (" + (searchList.get(position).getTo() + 1) + ")");
                // A start of -1 means there is no range to highlight.
                if (searchList.get(position).getStartSpannable() != -1) {
                    Spannable spanText = new SpannableString(searchList.get(position).getAya());
                    // Colors the characters from start up to, but not including, end.
                    spanText.setSpan(new ForegroundColorSpan(0xffdec17a), searchList.get(position).getStartSpannable(), searchList.get(position).getEndSpannble(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.aya.setText(spanText, TextView.BufferType.SPANNABLE);
                } else {
                    holder.aya.setText(searchList.get(position).getAya());
                }
            } else {
                // Clears verse text left over from a recycled verse row.
                holder.aya.setText("");
                if (Common.FONT_PROFIDER != null) {
                    holder.name.setTypeface(Common.FONT_PROFIDER.getFont("i_sura_names", "islamic"));
                    // Pads the index to three digits before the " Sura" suffix. For example, 7
                    // becomes 007 Sura, 42 becomes 042 Sura and 114 stays 114 Sura.
                    if (searchList.get(position).getSurahIndex() < 10) {
                        holder.name.setText("00" + searchList.get(position).getSurahIndex() + " Sura");
                    } else if (searchList.get(position).getSurahIndex() < 100) {
                        holder.name.setText("0" + searchList.get(position).getSurahIndex() + " Sura");
                    } else {
                        holder.name.setText(searchList.get(position).getSurahIndex() + " Sura");
                    }
                } else {
                    // Without the font provider, the plain index is shown with no padding or
                    // suffix.
                    holder.name.setText(String.valueOf(searchList.get(position).getSurahIndex()));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        if (searchList != null) {
            return searchList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView aya;
        private Typeface defaultTypeface;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_surah_name_and_number);
            aya = itemView.findViewById(R.id.tv_surah);
            // Captured before any font change, so verse rows can switch back to it.
            defaultTypeface = name.getTypeface();
            if (Common.FONT_PROFIDER != null) {
                // Enlarges the name text 3.5 times, once per holder, when the font provider
                // exists; for example, 12px becomes 42px. Holders are reused between row kinds, so
                // verse rows get the larger size too.
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, name.getTextSize() * 3.5f);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iSearchQuranCallback != null) {
                        iSearchQuranCallback.onSearch(searchList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public void clear() {
        // Notifies only when there was something to remove.
        if (searchList != null && searchList.size() > 0) {
            searchList.clear();
            notifyDataSetChanged();

        }
    }
}
