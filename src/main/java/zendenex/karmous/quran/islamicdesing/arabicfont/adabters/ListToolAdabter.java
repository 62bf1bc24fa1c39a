/*
 * Shows the name of each ItemList entry in a row and passes the tapped entry's name to
 * IToolListener; update() swaps in a new list and rebinds all rows.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;

import java.util.List;

public class ListToolAdabter extends RecyclerView.Adapter<ListToolAdabter.ViewHolder> {

    /**
     * The item count is 0 while this is null.
     */
    private List<ItemList> itemLists;
    private final IToolListener listener;


    public ListToolAdabter(List<ItemList> itemLists, IToolListener listener) {
        this.itemLists = itemLists;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tool_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(itemLists.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return itemLists != null ? itemLists.size() : 0;
    }

    /**
     * The new list is taken only when a list is already set: with a null current list the call
     * does nothing. The old list is emptied in place before the swap.
     */
    public void update(List<ItemList> itemLists) {
        if (this.itemLists != null) {
            this.itemLists.clear();
            this.itemLists = itemLists;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
            textView = itemView.findViewById(R.id.name);

            // The listener is attached once per holder and reads the adapter position at click
            // time, so the reported name matches the row's current entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(itemLists.get(getAdapterPosition()).getName());
                }
            });
        }
    }

    public interface IToolListener {
        void onClick(String text);
    }
}
