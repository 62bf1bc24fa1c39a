/*
 * Shows a grid of square background thumbnails and reports a tapped one to an ICustomBgCallback.
 * Each cell is sized to the size passed in. Its image is loaded by Glide from
 * CreateBgTool.getUriThumbnail for the row index, while the row count and the object handed to
 * onAdd come from custumBgList, so the list order must match the thumbnail indexes. clear()
 * empties and drops the list, so getItemCount falls to 0, and it also clears Glide's memory cache.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CreateBgTool;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.util.List;

public class CustumBgAdabters extends RecyclerView.Adapter<CustumBgAdabters.ViewHolder> {
    private List<CustumBg> custumBgList;
    private ICustomBgCallback iCustomBgCallback;
    private int size;
    private final Context mContext;
    /**
     * Position last passed to onAdd; -1 means nothing has been picked yet, so the first tap on any
     * row fires.
     */
    private int selected = -1 ;
    //constractur
    public CustumBgAdabters(Context context, List<CustumBg> bitmapList, int size,ICustomBgCallback iCustomBgCallback) {
        this.iCustomBgCallback = iCustomBgCallback;
        this.mContext = context;
       this.custumBgList = bitmapList;
       this.size = size;
    }


    @NonNull
    @SuppressLint("ResourceType")
    @Override
    public CustumBgAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_image, parent, false);
        // Width and height are forced to size on each inflated cell, overriding the layout's own
        // dimensions, so cells are squares of size pixels.
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        return new CustumBgAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustumBgAdabters.ViewHolder holder, final int index) {
        // The image is chosen by the index, not by the CustumBg at that index.
        // DiskCacheStrategy.ALL keeps both the source and the centerInside result on disk, and the
        // placeholder shows until the load finishes.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .centerInside()
                .load(CreateBgTool.getUriThumbnail(mContext,index))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        if (custumBgList != null)
            return custumBgList.size();
        else
            return 0;
    }


    /**
     * The list is cleared in place before the reference is nulled. Because the constructor stored
     * the caller's list without copying it, the caller's list is emptied too.
     */
    public void clear() {
        if (custumBgList !=null) {
            custumBgList.clear();
            custumBgList = null;
        }
        if(mContext != null){
            Glide.get(mContext).clearMemory();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder  {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iCustomBgCallback !=null){
                        // A second tap on the row that is already selected returns early, so onAdd
                        // is not sent twice for the same position.
                        if (selected == getAdapterPosition()) return;
                        selected = getAdapterPosition();
                        iCustomBgCallback.onAdd(custumBgList.get(getAdapterPosition()));

                    }
                }
            });

        }

    }

    /**
     * Of these methods, only onAdd is called from this adapter.
     */
    public interface ICustomBgCallback{
        void updateOpacity(int opacity);
        void updateSize(float s);
        void updateBgColor(Gradient mGradient);
        void updateColorItem1(Gradient mGradient);
        void updateColorItem2(Gradient mGradient);
        void onAddText();
        void onAdd(CustumBg custumBg);

    }
}
