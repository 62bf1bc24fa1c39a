/*
 * Shows filter previews as rows of a bitmap plus a display name, and bolds the row at the selected
 * index. Three parallel lists are read by the same position: bitmaps, display names, and English
 * names. Tapping a row moves the selection, redraws the old and new rows, and reports the English
 * name of the tapped row through the callback. clear recycles the bitmaps once the previews are no
 * longer needed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

public class FilterAdabter extends RecyclerView.Adapter<FilterAdabter.ViewHolder> {

    private List<Bitmap> bitmapList;
    private List<String> listFilter;
    private List<String> listEnglish;
    private IFilterCallback iFilterCallback;
    /**
     * Position of the bold row, starting from the index given by the caller.
     */
    private int selected;

    public FilterAdabter(int selected, List<Bitmap> bitmapList, List<String> nameFilter, List<String> listEnglish, IFilterCallback iFilterCallback) {
        this.selected = selected;
        this.bitmapList = bitmapList;
        this.listFilter = nameFilter;
        this.iFilterCallback = iFilterCallback;
        this.listEnglish = listEnglish;
    }

    public interface IFilterCallback {
        void addFilter(String filter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false);
        // Every row takes the width of the first bitmap, so bitmapList must hold at least one
        // bitmap whenever a row view is created.
        view.getLayoutParams().width = bitmapList.get(0).getWidth();
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameFilter;
        public final ImageView ivFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            nameFilter = itemView.findViewById(R.id.tv_filter);
            ivFilter = itemView.findViewById(R.id.iv_filter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, a tap does nothing and the selection stays where it was.
                    if (iFilterCallback != null) {
                        // The old row is rebound so it loses its bold text before the new row
                        // gains it. For example, with 2 selected and a tap on 5, rows 2 and 5 are
                        // rebound and only 5 ends up bold.
                        int previous = selected;
                        notifyItemChanged(previous);
                        selected = getAdapterPosition();
                        notifyItemChanged(selected);
                        // The English name is reported, not the displayed name at the same
                        // position.
                        iFilterCallback.addFilter(listEnglish.get(getAdapterPosition()));
                    }
                }
            });
        }


    }


    public int getSelected() {
        return selected;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.ivFilter.setImageBitmap(bitmapList.get(position));
        holder.nameFilter.setText(listFilter.get(position));
        if (position == selected) {
            holder.nameFilter.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.nameFilter.setTypeface(Typeface.DEFAULT);
        }
    }


    @Override
    public int getItemCount() {
        // The count comes from listFilter, so bitmapList and listEnglish need at least as many
        // entries.
        return listFilter != null ? listFilter.size() : 0;
    }

    /**
     * After this, rows can no longer be bound, because bitmapList is empty while the count still
     * comes from listFilter.
     */
    public void clear() {
        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                // Bitmaps that are already recycled are skipped.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapList.clear();
        }
    }
}
