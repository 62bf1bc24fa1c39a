/*
 * Shows words as toggle chips, and a tap flips a word's selected state. Each tap updates a running
 * count and rebinds the row. In the listener-based setup it also tells ISplit which index changed.
 * The word models are shared with the caller through getListSplit, so the caller reads selections
 * straight from them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

public class SplitWordAdabters extends RecyclerView.Adapter<SplitWordAdabters.ViewHolder> {

    /**
     * Net change from taps: +1 for each word a tap selects, -1 for each it deselects. Words
     * already selected when passed in are not counted, and update() leaves it as it is.
     */
    private int count=0;
    private List<SplitWordModel> listSplit;
    private ISplit iSplit;
    private Typeface typeface;

    public static class SplitWordModel {
        private final String str;
        private boolean isSelect;

        public SplitWordModel(String str, boolean isSelect) {
            this.str = str;
            this.isSelect=isSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public String getStr() {
            return str;
        }
    }

    /**
     * Used for display with a custom font; no ISplit is set, so taps only toggle and count.
     */
    public SplitWordAdabters(Typeface typeface, List<SplitWordModel> listSplit) {
        this.listSplit=listSplit;
        this.typeface=typeface;
    }

    /**
     * Used with a listener; no typeface is set, so rows keep the layout's font.
     */
    public SplitWordAdabters( List<SplitWordModel> listSplit,ISplit iSplit) {
        this.listSplit=listSplit;
        this.iSplit=iSplit;
    }
    public int getCount(){
        return count;
    }


    /**
     * Swaps in a new list and rebinds every row.
     */
    public void update(List<SplitWordModel> listSplit) {
        this.listSplit=listSplit;
        notifyDataSetChanged();
    }

    @NonNull @Override public SplitWordAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_split_word,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override public void onBindViewHolder(@NonNull SplitWordAdabters.ViewHolder holder, int position) {
        holder.textView.setText(listSplit.get(position).getStr());
        try {
            if (typeface!=null) {
                holder.textView.setTypeface(typeface);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Selected words get dark text on the btn_slashscreen_ background, and others get light
        // text on btn_round_create.
        if (listSplit.get(position).isSelect){
            holder.textView.setBackgroundResource(R.drawable.btn_slashscreen_);
            holder.textView.setTextColor(0xFF282828);
        }else {
            holder.textView.setTextColor(0xFFDADADA);
            holder.textView.setBackgroundResource(R.drawable.btn_round_create);
        }
    }

    @Override public int getItemCount() {
        if (listSplit==null){
            return 0;
        }else {
            return listSplit.size();
        }
    }

    public List<SplitWordModel> getListSplit() {
        return listSplit;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.word);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The outer class can write the model's private isSelect field directly.
                    // Example: an unselected word is tapped, becomes selected and count goes 0 to
                    // 1; a second tap sets it back and count returns to 0.
                    listSplit.get(getAdapterPosition()).isSelect=!listSplit.get(getAdapterPosition()).isSelect;
                    count+=listSplit.get(getAdapterPosition()).isSelect?1:-1;
                    if (iSplit != null) {
                        // Called after the toggle, so the listener sees the new state.
                        iSplit.addSpan(getAdapterPosition());
                    }
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
    public interface ISplit {
        void addSpan(int p);
    }
}
