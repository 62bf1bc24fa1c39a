/*
 * Lists brush thumbnails in cells twice as wide as they are tall and keeps one selected position,
 * which starts at 1. The selection changes on a tap or when the host calls select(). Both paths
 * rebind the old and new cells and pass the chosen MBrushModel to IBrushListener.onChange. The
 * listener also declares onLoad, onColor and onSize, which this adapter does not call. clear()
 * empties the list and drops the listener.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MBrushModel;

import java.util.List;

public class BrushAdabters extends RecyclerView.Adapter<BrushAdabters.ViewHolder> {
    private List<MBrushModel> listImage;
    private final int size;
    private BrushAdabters.IBrushListener iBrushListener;
    /**
     * Index of the highlighted brush; it defaults to 1, so the second brush is highlighted before
     * any tap or select() call.
     */
    private int selected = 1;

    public interface IBrushListener {
        void onChange(MBrushModel model);
        void onLoad();
        void onColor(int color);
        void onSize(int size);
    }


    public int getSelected() {
        return selected;
    }

    public BrushAdabters(BrushAdabters.IBrushListener iBrushListener, int size, List<MBrushModel> listImage) {
        this.size = size;
        this.listImage = listImage;
        this.iBrushListener = iBrushListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brush, parent, false);
        view.getLayoutParams().width = this.size;
        // Cells are size wide and size/2 high. With size 200 a cell is 200 by 100 pixels, and the
        // Glide override below decodes to the same 200 by 100.
        view.getLayoutParams().height = this.size / 2;
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(listImage.get(position).getIdThumbnail())
                .override(size, size / 2)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        // The selected cell gets the highlight drawable and every other cell gets the flat dark
        // colour, so a recycled holder cannot keep a stale highlight.
        if (position == selected) {
            holder.linearLayout.setBackgroundResource(R.drawable.bg_item_brush_select);
        } else {
            holder.linearLayout.setBackgroundColor(0xFF282828);
        }
    }

    @Override
    public int getItemCount() {
        return listImage == null ? 0 : listImage.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private LinearLayout linearLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_brush);
            linearLayout = itemView.findViewById(R.id.view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iBrushListener != null) {
                        if (selected != getAdapterPosition()) {
                            try {
                                // The old position is saved before selected is overwritten so that
                                // both cells can be rebound. An exception from the notify calls is
                                // printed, and the listener is still called afterwards.
                                int oldPos = selected;
                                selected = getAdapterPosition();
                                notifyItemChanged(oldPos);
                                notifyItemChanged(selected);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            iBrushListener.onChange(listImage.get(getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves the highlight from code and notifies the listener as a tap would, but it does not skip
     * an index that is already selected. The selection is updated before the list lookup, and any
     * exception from the lookup or the notify calls is caught and printed.
     */
    public void select(int selected) {
        try {
            int oldPos = this.selected;
            this.selected = selected;
            notifyItemChanged(oldPos);
            notifyItemChanged(this.selected);
            if (iBrushListener != null) {
                iBrushListener.onChange(listImage.get(this.selected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the list, then nulls both the list and the listener. If the list is already null,
     * nothing changes.
     */
    public void clear(){
        if(listImage!=null){
            listImage.clear();
            listImage = null;
            iBrushListener =null;
        }
    }
}
