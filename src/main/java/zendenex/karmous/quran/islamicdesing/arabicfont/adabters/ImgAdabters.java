/*
 * Shows a grid of square drawable images, given as integer resource ids, and reports the tapped id
 * to a listener. Rows are sized to size by size pixels, and Glide loads each id as a bitmap at
 * that size. The adapter tracks the last reported position and an isNew flag, so the first
 * accepted tap is sent with true and later ones with false. addImage appends more ids, and clear()
 * empties and drops both the list and the listener.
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

import java.util.List;

public class ImgAdabters extends RecyclerView.Adapter<ImgAdabters.ViewHolder> {
    private final int size;
    private boolean isNew = true;
    private IImageAdabters mIIImageAdabters;
    private List<Integer> listImage;
    /**
     * Position last sent to the listener, -1 before any tap; a repeat tap on that position is
     * skipped.
     */
    private int selected = -1;
    public ImgAdabters(int size, IImageAdabters mIIImageAdabters, List<Integer> listImage) {
        this.size = size;
        this.mIIImageAdabters = mIIImageAdabters;
        this.listImage = listImage;
    }

    public void addImage(List<Integer> images){
        // Appends to the list passed in at construction, then rebinds every row. It must not be
        // called after clear(), which sets the list to null.
        listImage.addAll(images);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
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
                .load(listImage.get(position))
                .override(size, size)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return listImage == null ? 0 : listImage.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guard requires a listener and also drops repeat taps on the current
                    // selection.
                    if(mIIImageAdabters != null && getAdapterPosition() != selected) {
                        selected = getAdapterPosition();
                        mIIImageAdabters.onAddImg(listImage.get(getAdapterPosition()), isNew);
                        isNew = false;
                    }
                }
            });
        }
    }
    /**
     * Clearing in place also empties the caller's list, because the adapter holds the same
     * reference.
     */
    public void clear(){
        if(listImage != null){
            listImage.clear();
            listImage = null;
        }
        mIIImageAdabters = null;
    }
    public interface IImageAdabters{
        void onAddImg(int s, boolean isNew);
    }
}
