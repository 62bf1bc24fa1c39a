/*
 * Shows background-text styles as thumbnails of a fixed width and marks the selected row with a
 * circle. In the free version, rows past index 7 are locked behind a subscribe prompt. A click on
 * an unlocked, unselected row moves the selection and passes the callback the item's duplicate()
 * together with its position. reset() clears the selection and redraws the old row without calling
 * the callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;

import java.util.List;

public class BgTextAdabters extends RecyclerView.Adapter<BgTextAdabters.ViewHolder> {
    /**
     * Width in pixels forced onto each row. Thumbnails are requested at size by size/2, so 200
     * gives a 200 by 100 image.
     */
    private final int size;
    private final List<BgText> bgTextList;
    private final boolean isFreeVersion;
    private IBgTextCallback mIBgTextCallback;
    /**
     * Position of the marked row, or -1 after reset(), in which case no row shows the circle.
     */
    private int select;

    public BgTextAdabters(boolean isFreeVersion, int size, IBgTextCallback addBgText, List<BgText> imageBgTex, int select) {
        this.size = size;
        mIBgTextCallback = addBgText;
        bgTextList = imageBgTex;
        this.select = select;
        this.isFreeVersion = isFreeVersion;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        // Overrides the inflated layout's own width so every row is exactly size wide.
        view.getLayoutParams().width = size;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == select)
            holder.circleSelected.setVisibility(View.VISIBLE);
        else
            holder.circleSelected.setVisibility(View.GONE);

        // With the free flag, positions 0 to 7 show no lock and position 8 and beyond show the
        // overlay. Without the flag, the overlay keeps whatever visibility the layout gives it.
        if (isFreeVersion) {
            if (position > 7) {
                holder.disableView.setVisibility(View.VISIBLE);
            } else {
                holder.disableView.setVisibility(View.GONE);
            }
        }

        // Common.UTILS_BG().get builds the thumbnail source for the item at size by half size. Any
        // exception from building or starting the load is printed, and the row gets no new image.
        try {
            Glide.with(holder.itemView)
                    .asBitmap()
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(Common.UTILS_BG().get(bgTextList.get(position), size, size / 2))
                    .placeholder(R.drawable.place_holder)
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return bgTextList != null ? bgTextList.size() : 0;
    }

    public int getSelect() {
        return select;
    }

    public void reset() {
        // Keeps the old position before clearing it so that row can be redrawn without its circle.
        int tmp = select;
        select = -1;

        notifyItemChanged(tmp);
    }

    public void clear() {
        mIBgTextCallback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView disableView;
        private final FrameLayout circleSelected;

        public ViewHolder(View itemView) {
            super(itemView);

            circleSelected = itemView.findViewById(R.id.circle_selected);
            imageView = itemView.findViewById(R.id.image);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.findViewById(R.id.layout).setBackground(null);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bgTextList != null) {
                        // Tapping the row that is already selected does nothing.
                        if (select == getAdapterPosition())
                            return;
                        else {
                            // Locked rows go to toSubscribe and leave the selection unchanged.
                            if (isFreeVersion && getAdapterPosition() > 7) {
                                mIBgTextCallback.toSubscribe();
                                return;
                            }
                            int tmp = select;
                            notifyItemChanged(tmp);
                            select = getAdapterPosition();
                            notifyItemChanged(select);
                            mIBgTextCallback.onAddBg(bgTextList.get(getAdapterPosition()).duplicate(), select);
                        }

                    }
                }
            });
        }
    }

    public interface IBgTextCallback {
        void onAddBg(BgText itemText, int pos);

        void toSubscribe();
    }
}
