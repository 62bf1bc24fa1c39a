/*
 * Shows a grid of square border thumbnails and keeps one selected index, which is drawn with a
 * highlighted background. The host passes the cell size, a callback, the list and the starting
 * selection. onCreateViewHolder makes each cell size by size pixels, and onBindViewHolder loads
 * the thumbnail with Glide and picks the background from the selection. A tap moves the selection
 * and reports the border type through IBorderCallback. clear() empties and drops the list and the
 * callback, so the adapter then reports zero items and ignores taps.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderTypeImg;

import java.util.List;

public class BorderTypeAdabters extends RecyclerView.Adapter<BorderTypeAdabters.ViewHolder> {
    private List<BorderTypeImg> listImage;
    /**
     * Edge length in pixels for each cell. It sets the layout params and the Glide decode size, so
     * the bitmap matches the cell.
     */
    private final int size;
    private IBorderCallback mIBorderCallback;
    /**
     * Adapter position of the highlighted cell; it starts at the constructor value and changes
     * only on a tap.
     */
    private int selected = 0;

    public BorderTypeAdabters(int size, IBorderCallback mIBorderCallback, List<BorderTypeImg> listImage, int selected) {
        this.size = size;
        this.mIBorderCallback = mIBorderCallback;
        this.listImage = listImage;
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        // Replaces the inflated width and height, so every cell is a square of size pixels
        // whatever the row layout declares.
        view.getLayoutParams().width = this.size;
        view.getLayoutParams().height = this.size;
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(listImage.get(position).getThumbnail())
                .override(size, size)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        // The background is set in both branches because a recycled holder keeps the background
        // from its previous position.
        if (selected == position) {
            holder.layout.setBackgroundResource(R.drawable.color_selected);
        } else {
            holder.layout.setBackgroundResource(R.drawable.color_unselected);
        }
    }

    @Override
    public int getItemCount() {
        return listImage == null ? 0 : listImage.size();
    }


    public void clear() {
        if (listImage != null) {
            listImage.clear();
            listImage = null;
        }
        mIBorderCallback = null;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private RelativeLayout layout;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            layout = itemView.findViewById(R.id.layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIBorderCallback != null) {
                        // A tap on the cell that is already selected does nothing, so the callback
                        // never fires twice in a row for the same border.
                        if (getAdapterPosition() != selected) {
                            // Both old and new positions are rebound so the highlight moves;
                            // moving from 0 to 3 rebinds positions 0 and 3.
                            notifyItemChanged(selected);
                            selected = getAdapterPosition();
                            notifyItemChanged(selected);
                            mIBorderCallback.onAdd(listImage.get(getAdapterPosition()).getType(), selected);
                        }
                    }
                }
            });
        }
    }


    public interface IBorderCallback {
        public void onAdd(BorderImgType borderImgType, int position);
    }
}
