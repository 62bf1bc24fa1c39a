/*
 * Lists border frames as thumbnails. A row is highlighted when its FrameType equals selectedFrame,
 * and in the free version pro items get a lock overlay. The selection is kept both as a frame type
 * and as a row index. Clicks and selectBorder send the Border to IBorderList.addBorder and move
 * both, while unselect clears both. Binding can adopt a matching row as the index when none is
 * set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;

import java.util.List;

public class BorderListTypeAdabters extends RecyclerView.Adapter<BorderListTypeAdabters.ViewHolder> {
    private final IBorderList iBorderList;
    private final boolean isFreeVersion;
    private List<Border> listImage;
    /**
     * Frame type currently applied. Highlighting compares against it, so every row sharing that
     * type appears selected.
     */
    private FrameType selectedFrame;
    /**
     * Row index of the last selection, or -1 when none, used to know which row to redraw when the
     * selection moves.
     */
    private int select;

    public interface IBorderList {
        void addBorder(Border border);

        void toSubscribe();
    }

    public BorderListTypeAdabters(IBorderList iBorderList, List<Border> borders, FrameType frameType, int select, boolean isFreeVersion) {
        listImage = borders;
        selectedFrame = frameType;
        this.iBorderList = iBorderList;
        this.select = select;
        this.isFreeVersion = isFreeVersion;
    }


    public int getSelect() {
        return select;
    }

    public List<Border> getListImage() {
        return listImage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(Integer.valueOf(listImage.get(position).getId_resource()))
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);

        if (selectedFrame == listImage.get(position).getFrameType()) {
            // If the adapter starts with index -1 but a frame type set, the first matching row to
            // be bound becomes the index, so a later move can redraw it.
            if (select == -1) {
                select = holder.getAdapterPosition();
            }
            holder.imageView.setBackgroundResource(R.drawable.bg_row_border);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.btn_round_unborder);
        }

        // Without the free flag, the overlay keeps whatever visibility the layout gives it.
        if (isFreeVersion) {
            if (listImage.get(position).isPro()) {
                holder.ivDisable.setVisibility(View.VISIBLE);
            } else {
                holder.ivDisable.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listImage == null ? 0 : listImage.size();
    }


    public void unselect() {
        // Does nothing when no row is selected. The frame type is cleared before the redraw so the
        // old row binds without a highlight, and only then does the index become -1.
        if (select != -1) {
            selectedFrame = null;
            notifyItemChanged(select);
            select = -1;
        }
    }

    /**
     * Unlike a click, this path checks neither the pro lock nor whether the frame is already
     * selected, so addBorder is called even when the same border is chosen again.
     */
    public void selectBorder(int pos) {
        iBorderList.addBorder(listImage.get(pos));
        selectedFrame = listImage.get(pos).getFrameType();
        // The old row is redrawn after selectedFrame changes, so it binds without the highlight
        // before the index moves to pos.
        notifyItemChanged(select);
        select = pos;
        notifyItemChanged(pos);
    }


    public void clear() {
        if (listImage != null) {
            // Empties the list object the adapter holds, then nulls the field so getItemCount
            // returns 0.
            listImage.clear();
            listImage = null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView ivDisable;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_border);
            ivDisable = itemView.findViewById(R.id.iv_disable);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the free version, pro rows go to toSubscribe. A row whose frame type
                    // already matches selectedFrame is ignored, so addBorder fires only when the
                    // frame changes.
                    if (iBorderList != null) {
                        if (isFreeVersion) {
                            if (listImage.get(getAdapterPosition()).isPro()) {
                                iBorderList.toSubscribe();
                                return;
                            }
                        }
                        if (listImage.get(getAdapterPosition()).getFrameType() != selectedFrame) {
                            iBorderList.addBorder(listImage.get(getAdapterPosition()));
                            selectedFrame = listImage.get(getAdapterPosition()).getFrameType();
                            // The old row is notified before select is overwritten; in the other
                            // order, the old highlight would never be redrawn.
                            notifyItemChanged(select);
                            select = getAdapterPosition();
                            notifyItemChanged(getAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}
