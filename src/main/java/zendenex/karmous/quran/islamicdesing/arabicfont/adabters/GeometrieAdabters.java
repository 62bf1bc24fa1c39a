/*
 * Shows a grid of square geometric-pattern images and reports the user's pick to a listener. Each
 * row is forced to size by size pixels when created, and Glide loads the item's image scaled to
 * the same square. In the free version, items flagged as pro get a lock overlay, and tapping one
 * asks the listener to start a subscription instead of adding it. The first accepted pick is
 * reported with isNew true and every later one with false.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GeometrieItem;

import java.util.List;

public class GeometrieAdabters extends RecyclerView.Adapter<GeometrieAdabters.ViewHolder> {
    /**
     * Side length in pixels, used for each row's width and height and for Glide's override size.
     */
    private final int size;
    private boolean isNew = true;
    private IImageAdabters mIIImageAdabters;
    private List<GeometrieItem> geometrieItems;
    private final boolean isFreeVersion;
    /**
     * Adapter position of the last image reported to the listener. It starts at -1, so the first
     * tap on any row is accepted, and a repeat tap on the same row is ignored.
     */
    private int selected = -1;
    public GeometrieAdabters(int size, IImageAdabters mIIImageAdabters, List<GeometrieItem> geometrieItems, boolean isFreeVersion) {
        this.size = size;
        this.mIIImageAdabters = mIIImageAdabters;
        this.geometrieItems = geometrieItems;
        this.isFreeVersion = isFreeVersion;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        // Setting both layout dimensions makes every cell a square of size pixels, whatever the
        // layout file declares.
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide
                .with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(geometrieItems.get(position).getImg())
                .override(size, size)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        // The overlay is only touched in the free version; in the paid version it keeps the
        // visibility it was inflated with.
        if (isFreeVersion) {
            if (geometrieItems.get(position).isPro()) {
                holder.disableView.setVisibility(View.VISIBLE);
            } else {
                holder.disableView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return geometrieItems == null ? 0: geometrieItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ImageView disableView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIIImageAdabters != null) {
                        if (getAdapterPosition() != selected) {
                            // A pro tap in the free version changes neither selected nor isNew, so
                            // the same item can still be added as new later.
                            if (isFreeVersion && geometrieItems.get(getAdapterPosition()).isPro()) {
                                mIIImageAdabters.toSubscribe();
                            } else {
                                selected = getAdapterPosition();
                                mIIImageAdabters.onAddImg(geometrieItems.get(getAdapterPosition()), isNew);
                                isNew = false;
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Empties the list passed in at construction, then drops it and the listener, so getItemCount
     * returns 0 and taps report nothing.
     */
    public void clear(){
        if(geometrieItems != null){
            geometrieItems.clear();
            geometrieItems = null;
        }
        mIIImageAdabters = null;
    }
    public interface IImageAdabters{
        void onAddImg(GeometrieItem item, boolean isNew);
        void toSubscribe();
    }
}
