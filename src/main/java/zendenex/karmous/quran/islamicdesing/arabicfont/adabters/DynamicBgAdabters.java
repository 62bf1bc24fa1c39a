/*
 * Shows a grid of square background previews. Tapping one sends the MDrawer at that position to
 * BackgroundFragment.IBackgroundCallback.onChangeBg. Preview images come from
 * PictureCache.getUriBGDrawer by row index, while the row count and the object passed back come
 * from mDrawerList, so both must share the same order. clear() drops the list, leaving the adapter
 * with no rows.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BackgroundFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PictureCache;

import java.util.List;

public class DynamicBgAdabters extends RecyclerView.Adapter<DynamicBgAdabters.ViewHolder> {
    private List<MDrawer> mDrawerList;
    private final int size;
    private final BackgroundFragment.IBackgroundCallback mIBackgroundCallback;
    //constractur
    public DynamicBgAdabters( List<MDrawer> drawerList, int size, BackgroundFragment.IBackgroundCallback backgroundCallback) {
        this.mDrawerList = drawerList;
        this.size = size;
        this.mIBackgroundCallback = backgroundCallback;
    }


    @NonNull
    @SuppressLint("ResourceType")
    @Override
    public DynamicBgAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_image, parent, false);
        // Cells are squares of size pixels, regardless of the layout's own dimensions.
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        return new DynamicBgAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicBgAdabters.ViewHolder holder,final int index) {
        // Glide is started from the item view. override(size,size) keeps the decoded bitmap no
        // larger than the cell, and DiskCacheStrategy.ALL stores both source and resized versions.
        Glide.with(holder.itemView)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                .load(PictureCache.getUriBGDrawer(holder.itemView.getContext(),index))
                .override(size,size)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list, as after clear(), reports no rows.
        if(mDrawerList != null){
            return mDrawerList.size();
        }
        return  0;
    }
    /**
     * Empties the list in place, which also empties the caller's list because the reference was
     * stored without copying, then drops the reference.
     */
    public void clear() {
        mDrawerList.clear();
        mDrawerList = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIBackgroundCallback != null) {
                        mIBackgroundCallback.onChangeBg(mDrawerList.get(getAdapterPosition()));
                    }
                }
            });

        }

    }
}
