/*
 * Shows a grid of square drawable images from a list of resource ids and forwards every tap to the
 * listener, always with isMosque false. The item count is cached in max: it is set at construction
 * and refreshed by update, which swaps in a new list and rebinds all rows. No selection is kept,
 * so tapping the same image twice reports it twice. Only the first report carries isNew true.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

public class InnerAdabters extends RecyclerView.Adapter<InnerAdabters.ViewHolder> {
    private final int size;
    private boolean isNew = true;
    /**
     * getItemCount returns this value rather than the list's size, so it only follows list changes
     * made through update.
     */
    private int max;
    private IInnerAdabters mIIImageAdabters;
    private List<Integer> listImage;
    public InnerAdabters(List<Integer> listImage, int size, IInnerAdabters mIIImageAdabters) {
        this.size = size;
        this.mIIImageAdabters = mIIImageAdabters;
        this.listImage = listImage;
        // The constructor reads the list's size, so the list passed in cannot be null.
        max = listImage.size();
    }
    public void update(List<Integer> imgs){
        // Swaps in the given list reference and resets max to its size; for example, a 12-id list
        // makes getItemCount return 12.
        listImage = imgs;
        max = listImage.size();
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
        return max;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIIImageAdabters != null) {
                        // The listener receives the resource id at the tapped position, with
                        // isMosque false.
                        mIIImageAdabters.onClick(false, listImage.get(getAdapterPosition()), isNew);
                        isNew = false;
                    }
                }
            });
        }
    }
    public interface IInnerAdabters{
        void onClick(boolean isMosque, @DrawableRes int res, boolean isNew);
    }
    /**
     * Empties the shared list and drops the listener, so taps stop reaching it.
     */
    public void clear(){
        if(listImage != null){
            listImage.clear();
            listImage = null;
        }
        mIIImageAdabters = null;
    }
}
