/*
 * Lists IslamItem entries as text rows, each drawn in its own font from the given folder, with a
 * check mark on the one selected row. select tracks that row and is saved through LocalPersistence
 * on every new choice. The callback's onAdd receives the item, with isNew true only for the first
 * selection made through this adapter. clear() drops the callback, after which taps change
 * nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.List;

public class ShapeMaskAdabters extends RecyclerView.Adapter<ShapeMaskAdabters.ViewHolder> {
    private final FontProvider fontProvider;
    private final List<IslamInnerAdabters.IslamItem> islamItems;
    private final String mFolder;
    private IslamFragment.IIslamCallback islamCallback;
    private final Context c;
    private int select;
    /**
     * Starts true and turns false after the first tap that reaches the callback.
     */
    private boolean isNew = true;

    public ShapeMaskAdabters(Context c, int select, FontProvider fontProvider, IslamFragment.IIslamCallback callback, List<IslamInnerAdabters.IslamItem> islamItems, String mFolder) {
        this.islamCallback = callback;
        this.islamItems = islamItems;
        this.fontProvider = fontProvider;
        this.mFolder = mFolder;
        this.select = select;
        this.c = c;
    }

    @NonNull
    @Override
    public ShapeMaskAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shape_mask, parent, false);
        return new ShapeMaskAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeMaskAdabters.ViewHolder holder, int position) {
        holder.textView.setText(islamItems.get(position).getS());
        // Each item names its own font, which is looked up in mFolder.
        holder.textView.setTypeface(fontProvider.getFont(islamItems.get(position).getFont(), mFolder));
        // The check mark shows only on the selected row; other rows hide it, so recycled views are
        // reset.
        if (select == position) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (islamItems != null) {
            return islamItems.size();
        } else {
            return 0;
        }
    }

    /**
     * select must be within the list when this is called. It returns the constructor's position
     * until a row is tapped.
     */
    public IslamInnerAdabters.IslamItem getSelect() {
        return islamItems.get(select);
    }


    public void clear() {
        islamCallback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (islamCallback != null) {
                        // A repeat tap on the selected row is ignored, so onAdd and the save run
                        // only on a change.
                        if (select == getAdapterPosition()) {
                            return;
                        }
                        // A value below zero means there was no earlier selection, so there is no
                        // old row to redraw.
                        if (select > -1) {
                            notifyItemChanged(select);
                        }
                        select = getAdapterPosition();
                        notifyItemChanged(select);
                        // The old row was notified before select changed. For example, with 3
                        // selected, tapping 0 removes the check from row 3 and adds it to row 0;
                        // onAdd then gets item 0 and 0 is saved.
                        islamCallback.onAdd(islamItems.get(getAdapterPosition()), isNew);
                        LocalPersistence.savePosItemShapeMask(c, select);
                        // Cleared after the callback, so only the first selection is reported as
                        // new.
                        isNew = false;
                    }
                }
            });
        }
    }

}
