/*
 * Shows a list of bitmaps and lets the user toggle a selection on each one. Each bitmap is paired
 * by index with a PartBitmapTachkil that holds its selected flag. The Pair's first list supplies
 * the images loaded through Glide and sets the item count. The second list must have at least as
 * many entries, since both lists are read at the same position. A tap flips the item's flag in the
 * model, restyles the view directly without a rebind, and reports the new state and position to
 * the IPartTextBmp callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;

import java.util.List;

public class PartBitmapAdabters extends RecyclerView.Adapter<PartBitmapAdabters.ViewHolder> {
    private final Pair<List<Bitmap>, List<PartBitmapTachkil>> bitmapList;
    private final IPartTextBmp iPartTextBmp;

    public PartBitmapAdabters(Pair<List<Bitmap>, List<PartBitmapTachkil>> bitmapList, IPartTextBmp iPartTextBmp) {
        this.bitmapList = bitmapList;
        this.iPartTextBmp = iPartTextBmp;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_part_bitmap, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // DiskCacheStrategy.ALL caches both the original and the transformed data, and the
        // placeholder shows until the bitmap is ready.
        Glide
                .with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(bitmapList.first.get(position))
                .placeholder(R.drawable.place_holder).into(holder.imageView);
        // Both branches set the background and the filter, so a recycled view never keeps the
        // previous item's look. Unselected items get a transparent background and a fixed tint;
        // selected ones get a black tint over the selection drawable.
        if (!bitmapList.second.get(position).isSelect()) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.imageView.setColorFilter(0xffdadada);
        } else {
            holder.imageView.setColorFilter(Color.BLACK);
            holder.itemView.setBackgroundResource(R.drawable.btn_select_part_bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the bitmap list alone.
        if (bitmapList != null && bitmapList.first != null) {
            return bitmapList.first.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback, a tap does nothing, not even flip the flag.
                    if (iPartTextBmp != null) {
                        // The flag is flipped first, then read back to choose the style and the
                        // value sent out. For example, an unselected item becomes selected and
                        // add(true, pos) is called.
                        bitmapList.second.get(getAdapterPosition()).setSelect(!bitmapList.second.get(getAdapterPosition()).isSelect());
                        if (!bitmapList.second.get(getAdapterPosition()).isSelect()) {
                            // The view is restyled here with the same values as onBindViewHolder,
                            // so the two places must be changed together.
                            itemView.setBackgroundColor(Color.TRANSPARENT);
                            imageView.setColorFilter(0xffdadada);
                            iPartTextBmp.add(false, getAdapterPosition());
                        } else {
                            imageView.setColorFilter(Color.BLACK);
                            itemView.setBackgroundResource(R.drawable.btn_select_part_bitmap);
                            iPartTextBmp.add(true, getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    public interface IPartTextBmp {
        /**
         * b is the item's new selected state and pos is its adapter position.
         */
        void add(boolean b, int pos);
    }
}
