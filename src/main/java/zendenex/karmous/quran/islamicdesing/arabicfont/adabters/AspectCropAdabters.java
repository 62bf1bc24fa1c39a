/*
 * Lists aspect-ratio choices as rows, sizes each row's box from its item's resize type, keeps one
 * selected index and reports clicks to an IAspectCallback. Row 0 is drawn as a square holding a
 * fixed image instead of a labelled box. The selected index comes from the constructor and moves
 * on each click. getSelected, getRatio and get read it back. After clear() drops the list and the
 * callback, the item count is zero and clicks do nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemAspect;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.List;

public class AspectCropAdabters extends RecyclerView.Adapter<AspectCropAdabters.ViewHolder> {
    /**
     * Base size passed to Utils.getDimension for every row; the returned pair's first value sets
     * the box width and its second value sets the height.
     */
    private final int req_dimension;
    private List<ItemAspect> mDimensionList;
    private IAspectCallback mIDimensionCallback;
    /**
     * Index into mDimensionList of the highlighted row. getRatio and get read the item at this
     * index, so it must be a valid index when they are called.
     */
    private int selected;

    public interface IAspectCallback {
        void onChangeAspect(int pos, int aspectx, int aspecty);
    }

    public AspectCropAdabters(int selected, int req_dimension, List<ItemAspect> iDimensionArrayList, IAspectCallback iDimensionCallback) {
        this.req_dimension = req_dimension;
        mDimensionList = iDimensionArrayList;
        mIDimensionCallback = iDimensionCallback;
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public Point getRatio() {
        // Packs the selected item's aspect values into a Point, with aspectX as x and aspectY as
        // y.
        return new Point(mDimensionList.get(getSelected()).getAspectX(), mDimensionList.get(getSelected()).getAspectY());
    }

    public int get() {
        // Returns the ordinal of the selected item's ResizeType, which is its declaration position
        // in that enum, not the constant itself.
        return mDimensionList.get(getSelected()).getResizeType().ordinal();
    }

    @NonNull
    @Override
    public AspectCropAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_aspect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AspectCropAdabters.ViewHolder holder, int position) {
        // Recycled holders may carry an earlier highlight, so both branches set the background
        // explicitly.
        if (selected == position)
            holder.itemView.setBackgroundResource(R.drawable.round_btn_search);
        else
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // Position 0 ignores its item's resize type and uses the SQUARE size. The label box is
        // made INVISIBLE rather than GONE, so it still takes up its space, and the free-crop image
        // is shown at the same size.
        if (position == 0) {
            Pair<Integer, Integer> pair = Utils.getDimension(ResizeType.SQUARE, req_dimension);
            holder.layout.getLayoutParams().width = pair.first;
            holder.layout.getLayoutParams().height = pair.second;

            holder.layout.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);

            holder.imageView.getLayoutParams().width = pair.first;
            holder.imageView.getLayoutParams().height = pair.second;
            holder.imageView.setImageResource(R.drawable.ic_free_crop_bg);

        } else {
            // Every other row sizes its box from the item's own resize type and shows the item's
            // name, while the image is removed from the layout.
            Pair<Integer, Integer> pair = Utils.getDimension(mDimensionList.get(position).getResizeType(), req_dimension);
            holder.layout.getLayoutParams().width = pair.first;
            holder.layout.getLayoutParams().height = pair.second;
            holder.layout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            holder.dimension.setText(mDimensionList.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        // After clear() the list is null, so the RecyclerView sees an empty adapter.
        return mDimensionList != null ? mDimensionList.size() : 0;
    }

    public void clear() {
        if (mDimensionList != null) {
            mDimensionList.clear();
            mDimensionList = null;
        }
        mIDimensionCallback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dimension;
        private final LinearLayout layout;
        private final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);


            layout = itemView.findViewById(R.id.layout_dimension);
            dimension = itemView.findViewById(R.id.dimension);

            imageView = itemView.findViewById(R.id.image_crop);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old row to drop its highlight, stores the clicked position and
                    // redraws that row. It then reports the position with the item's aspect
                    // values. Once clear() has nulled the callback, clicks are ignored.
                    if (mIDimensionCallback != null) {
                        notifyItemChanged(selected);
                        selected = getAdapterPosition();
                        notifyItemChanged(selected);
                        mIDimensionCallback.onChangeAspect(getAdapterPosition(),
                                mDimensionList.get(getAdapterPosition()).getAspectX(),
                                mDimensionList.get(getAdapterPosition()).getAspectY());
                    }
                }
            });
        }
    }
}
