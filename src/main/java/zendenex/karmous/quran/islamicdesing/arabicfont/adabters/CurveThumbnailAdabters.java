/*
 * Shows square curve-path thumbnails and reports the tapped PathTextModel through ICurveCallback.
 * Each cell is forced to size by size pixels, and Glide decodes the thumbnail to the same size. A
 * tap is reported only when its position differs from the last one reported, which starts at -1,
 * so the first tap always fires. No highlight is drawn and cells are never rebound on a tap.
 * clear() empties and drops the list and the callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PathTextModel;

import java.util.List;

public class CurveThumbnailAdabters extends RecyclerView.Adapter<CurveThumbnailAdabters.ViewHolder> {
    private List<PathTextModel> pathTextModelList;
    /**
     * Cell edge in pixels, used for both the layout params and the Glide decode size.
     */
    private final int size;
    private CurveThumbnailAdabters.ICurveCallback mICurveCallback;
    private boolean isNew = true;
    /**
     * Last reported position, -1 before any tap; it only suppresses repeat taps on the same cell.
     */
    private int selected = -1;
    public CurveThumbnailAdabters(int size, CurveThumbnailAdabters.ICurveCallback mICurveCallback, List<PathTextModel> pathTextModelList) {
        this.size = size;
        this.mICurveCallback = mICurveCallback;
        this.pathTextModelList = pathTextModelList;
    }

    @Override
    public CurveThumbnailAdabters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        // Replaces the inflated size so each cell is a square of size pixels.
        view.getLayoutParams().width = this.size;
        view.getLayoutParams().height = this.size;
        CurveThumbnailAdabters.ViewHolder vh = new CurveThumbnailAdabters.ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(CurveThumbnailAdabters.ViewHolder holder, int position) {
        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(pathTextModelList.get(position).getThumbnail())
                .override(size, size)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return pathTextModelList == null ? 0 : pathTextModelList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mICurveCallback != null) {
                        // No notifyItemChanged is needed here because binding does not depend on
                        // selected.
                        if (getAdapterPosition() != selected) {

                            selected = getAdapterPosition();
                            mICurveCallback.onAdd(pathTextModelList.get(getAdapterPosition()));
                            isNew = false;
                        }
                    }
                }
            });

        }
    }


    public interface ICurveCallback {
        public void onAdd(PathTextModel pathTextModel);
    }

    /**
     * After this, getItemCount returns 0 and taps are ignored because the callback is null.
     */
    public void clear() {
        if (pathTextModelList != null) {
            pathTextModelList.clear();
            pathTextModelList = null;
        }
        mICurveCallback = null;
    }
}
