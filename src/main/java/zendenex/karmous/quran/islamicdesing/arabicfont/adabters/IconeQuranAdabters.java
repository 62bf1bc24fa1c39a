/*
 * Lists Quran end-of-verse icon styles as text rows, each drawn in its own font with an
 * EndOfAyaSpanAdabters span over a glyph string. fontList pairs each style name with an integer,
 * and both go to the callback on selection. One row at a time is highlighted: a tap rebinds the
 * old and the new row, then hands the pair to the callback. In the free version, rows past index 4
 * show a lock overlay, and tapping one calls toSubscribe instead. The owner reads the current
 * choice through getIcon and getSelected.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.drawable.VectorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.EndOfAyaSpanAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class IconeQuranAdabters extends RecyclerView.Adapter<IconeQuranAdabters.ViewHolder> {
    private final List<Pair<String, Integer>> fontList;
    /**
     * Index of the highlighted row, given by the caller. A value of -1 means nothing is chosen;
     * getIcon and the click handler check for it.
     */
    private int selected;
    private final FontProvider mFontProvider;
    private final boolean isFreeVersion;
    private IQuranIconCallback iQuranIconCallback;
    /**
     * Handed to every row's span together with the style name.
     */
    private VectorDrawable vectorDrawable;

    public IconeQuranAdabters(VectorDrawable vectorDrawable, boolean isFreeVersion, FontProvider mFontProvider, int selected, List<Pair<String, Integer>> fontList, IQuranIconCallback iQuranIconCallback) {
        this.iQuranIconCallback = iQuranIconCallback;
        this.fontList = fontList;
        this.selected = selected;
        this.mFontProvider = mFontProvider;
        this.isFreeVersion = isFreeVersion;
        this.vectorDrawable = vectorDrawable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_icone_quran, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = fontList.get(position).first;
        // In the free version only the first five icons are available
        if (isFreeVersion) {
            // Positions 0 through 4 are free, so position 5 is the first locked row.
            if (position > 4) {
                holder.disableView.setVisibility(View.VISIBLE);
            } else {
                holder.disableView.setVisibility(View.GONE);
            }
        }
        // If the typeface fails to load, the error is printed and the row keeps its current
        // typeface.
        try {
            holder.textView.setTypeface(mFontProvider.getTypeface(name, "q"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableString s;
        // One style name is drawn over a two-character string and every other name over a single
        // character. The span always covers the whole string, from 0 to its length.
        if (name.equals("في القرآن")) {
            s = new SpannableString("﴾﴿");
        } else {
            s = new SpannableString("۝");
        }
        s.setSpan(new EndOfAyaSpanAdabters(name, vectorDrawable), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView.setText(s);
        // The selected row gets dark text on the orange rounded background; the others get light
        // grey text on the search background.
        if (position == selected) {
            holder.textView.setTextColor(0xFF311E0E);
            holder.textView.setBackgroundResource(R.drawable.round_btn_orange);
        } else {
            holder.textView.setTextColor(0xFFDADADA);
            holder.textView.setBackgroundResource(R.drawable.round_btn_search);
        }
    }

    @Override
    public int getItemCount() {
        return fontList != null ? fontList.size() : 0;
    }


    public String getIcon() {
        // Returns null when there is no list or no selection; otherwise returns the selected
        // pair's name.
        return fontList != null && selected != -1 ? fontList.get(selected).first : null;
    }

    public int getSelected() {
        return selected;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView disableView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already selected does nothing, not even a callback.
                    if (selected == getAdapterPosition()) {
                        return;
                    }
                    // The lock check runs only when a callback is set. With no callback, the tap
                    // goes on to the selection code below.
                    if (iQuranIconCallback != null && isFreeVersion) {
                        if (getAdapterPosition() > 4) {
                            iQuranIconCallback.toSubscribe();
                            return;
                        }
                    }
                    // The old row is refreshed first so it loses its highlight, then the new one
                    // so it is painted as selected. For example, moving from 2 to 3 rebinds row 2
                    // and then row 3.
                    if (selected > -1) {
                        notifyItemChanged(selected);
                    }
                    selected = getAdapterPosition();
                    notifyItemChanged(selected);
                    // The callback receives the pair's name as the font and its integer as the
                    // size.
                    if (iQuranIconCallback != null) {
                        Pair<String, Integer> pair = fontList.get(selected);
                        iQuranIconCallback.add(pair.first, pair.second);
                    }
                }
            });
        }
    }

    public interface IQuranIconCallback {
        void add(String font, int size);

        void toSubscribe();
    }
}
