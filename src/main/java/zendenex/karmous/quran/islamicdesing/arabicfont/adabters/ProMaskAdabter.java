/*
 * Shows square mask thumbnails and marks one selected position. Pro items are covered with an
 * overlay when the user is on the free tier. select holds the chosen position, or -1 for none;
 * clicks and unselect() update it and ask RecyclerView to rebind only the old and new rows. A
 * click on a pro item while isFree is set calls toSubscribe() instead of selecting. Any other
 * click on a different position selects it and passes the item's id to create().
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
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShapeMaskFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelPro;

import java.util.List;

public class ProMaskAdabter extends RecyclerView.Adapter<ProMaskAdabter.ViewHolder> {
    private final List<ModelPro> data;
    /**
     * Pixel width and height forced onto each row; thumbnails are requested at this width and half
     * this height.
     */
    private final int dimension;
    private int select;
    private boolean isFree;
    private ShapeMaskFragment.IShapeMaskCallback iShapeMaskCallback;


    /**
     * select may be -1, meaning no row starts selected.
     */
    public ProMaskAdabter(int select, boolean isFree, ShapeMaskFragment.IShapeMaskCallback iShapeMaskCallback, List<ModelPro> data, int dimension) {
        this.iShapeMaskCallback = iShapeMaskCallback;
        this.data = data;
        this.select = select;
        this.isFree = isFree;
        this.dimension = dimension;
    }

    public int getSelect() {
        return select;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_template, parent, false);
        // Overrides the layout file's size so every row is exactly dimension by dimension pixels.
        view.getLayoutParams().width = dimension;
        view.getLayoutParams().height = dimension;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.
                with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(Integer.valueOf(data.get(position).getId()))
                .override(dimension, dimension / 2)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        // The overlay shows only when the user is on the free tier and the item is pro. Every
        // other case hides it, so recycled rows don't keep it.
        if (isFree) {
            if (data.get(position).isPro()) {
                holder.disableView.setVisibility(View.VISIBLE);
            } else {
                holder.disableView.setVisibility(View.GONE);
            }
        } else {
            holder.disableView.setVisibility(View.GONE);
        }

        // The border drawable marks the selected row, and the else branch resets recycled rows.
        if (select == position) {
            holder.imageView.setBackgroundResource(R.drawable.bg_row_border);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.btn_round_unborder);
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Clears the selection and rebinds only the row that was selected. Does nothing when nothing
     * is selected.
     */
    public void unselect() {
        int oldSelect = select;
        if (oldSelect != -1) {
            select = -1;
            notifyItemChanged(oldSelect);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView disableView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_text_template);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iShapeMaskCallback != null) {
                        // On the free tier, pro items never become selected; the subscribe flow
                        // runs instead.
                        if (isFree && data.get(getAdapterPosition()).isPro()) {
                            iShapeMaskCallback.toSubscribe();
                            return;
                        }
                        // Tapping the row that is already selected does nothing, so create() is
                        // not called twice for the same mask.
                        if (select != getAdapterPosition()) {
                            if (select != -1) {
                                // The old row must be notified while its index is still in select.
                                // It rebinds after select has moved, so its border drops. For
                                // example, with 2 selected, tapping 5 redraws row 2 without a
                                // border and row 5 with one.
                                notifyItemChanged(select);
                            }
                            select = getAdapterPosition();
                            notifyItemChanged(getAdapterPosition());
                            iShapeMaskCallback.create(data.get(getAdapterPosition()).getId());
                        }
                    }
                }
            });

        }
    }
}
