/*
 * Shows template thumbnails that Glide loads as resource ids, with every cell sized size by
 * size/2. In free mode, every position past countFree gets a disable overlay. Tapping such a
 * position calls toSubscribe instead of addFollow. countFree starts at 0 and no shown code changes
 * it, so in free mode only the first item is usable.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.DataFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;

import java.util.List;

public class FollowSocialAdabters extends RecyclerView.Adapter<FollowSocialAdabters.ViewHolder> {

    private final List<FollowLayer> followLayers;
    /**
     * Cell width in pixels; the height is half of it. For example, 300 gives a 300 by 150 cell.
     */
    private final int size;
    private final DataFollowFragment.IAddFollow iAddFollow;
    private boolean isFree;
    /**
     * Last position open to free users. With 0, position 1 onward is locked.
     */
    private int countFree = 0;

    public FollowSocialAdabters(boolean free, DataFollowFragment.IAddFollow iAddFollow, int size, List<FollowLayer> followLayers) {
        this.size = size;
        this.iAddFollow = iAddFollow;
        this.followLayers = followLayers;
        this.isFree = free;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text_template,parent, false);
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size/2;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The thumbnail value is passed as an Integer, so Glide treats it as a resource id. With
        // the ALL strategy, both source and resized results go to the disk cache.
        RequestBuilder builder = Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(Integer.valueOf(followLayers.get(position).getThumbnail()));
        ((RequestBuilder) builder
                .override(size, size/2)
                .placeholder(R.drawable.place_holder))
                .into(holder.imageView);
        // Example: in free mode with countFree 0, position 0 hides the overlay and positions 1, 2
        // and so on show it.
        if(isFree){
            if(position>countFree){
                holder.disableView.setVisibility(View.VISIBLE);
            }else{
                holder.disableView.setVisibility(View.GONE);
            }
        }else{
            // The overlay is hidden explicitly so a recycled view doesn't keep it from an earlier
            // free-mode bind.
            holder.disableView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return followLayers != null ? followLayers.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView disableView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_text_template);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, taps are ignored.
                    if(iAddFollow !=null) {
                        if(isFree){
                            // This is the same test as in onBindViewHolder, so exactly the
                            // overlaid items lead to the subscription prompt.
                            if(getAdapterPosition()>countFree){
                                iAddFollow.toSubscribe();
                                return ;
                            }
                        }
                        iAddFollow.addFollow(followLayers.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
