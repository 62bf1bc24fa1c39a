/*
 * Shows the editable list of chosen icon strings, each with a visible delete button, in the same
 * FontProvider font as the pick list. Items are appended with add(), removed by their delete
 * button or replaced all at once with update(). A delete first reports the position to
 * ICurrentFollowCallback, then removes the item from the list and animates the removal. clear()
 * drops only the callback, which also disables deleting.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class CurrentIconFollowAdabters extends RecyclerView.Adapter<CurrentIconFollowAdabters.ViewHolder> {
    private final FontProvider fontProvider;
    private List<String> data;
    private ICurrentFollowCallback callback;


    public CurrentIconFollowAdabters(FontProvider fontProvider, List<String> data, ICurrentFollowCallback callback) {
        this.fontProvider = fontProvider;
        this.data = data;
        this.callback = callback;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_icon_follow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(data.get(position));
        holder.textView.setTypeface(fontProvider.getFont("i_social_media", "islamic"));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    public void removeItem(int position) {
        // Positions at or past the end are ignored; with 3 items, removeItem(3) does nothing.
        if (position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(String n) {
        try {
            data.add(n);
            // The new item is last, so it is inserted at size minus 1; adding to a list of 2
            // inserts at 2. An exception from add, such as from a null or fixed-size list, is
            // printed.
            notifyItemInserted(data.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ICurrentFollowCallback {
        void delete(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.icon);
            ImageView imageView = itemView.findViewById(R.id.iv_delete);
            // Every row shows the delete icon in this adapter.
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is checked because a holder can still be tapped while its item
                    // is being removed. The callback gets the position before the item is taken
                    // out of the list.
                    if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        callback.delete(getAdapterPosition());
                        removeItem(getAdapterPosition());
                    }
                }
            });


        }

    }


    public void clear() {
        callback = null;
    }

    /**
     * Takes the new list by reference and rebinds every row; later add and removeItem calls change
     * that same list.
     */
    public void update(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
