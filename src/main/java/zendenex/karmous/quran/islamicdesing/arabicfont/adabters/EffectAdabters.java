/*
 * Shows effect thumbnails, marks one as selected, and locks pro items behind a subscribe prompt
 * while isFree is set. selected holds the highlighted position, with -1 meaning none. A tap either
 * calls toSubscribe for a locked item, or moves the highlight and reports the item's id through
 * add. unselect() clears the highlight, and setFree changes locking only for rows bound after the
 * call.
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
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelPro;

import java.util.List;

public class EffectAdabters extends RecyclerView.Adapter<EffectAdabters.ViewHolder> {
    /**
     * True when pro items must show the lock overlay and open the subscribe prompt instead of
     * being applied.
     */
    private boolean isFree;
    private final IEffectAdabterCallback iEffectCallback;
    private int w;

    private final List<ModelPro> featureModelList;

    /**
     * Highlighted row, or -1 when there is none. It is set by the constructor, by a tap, or by
     * unselect.
     */
    private int selected = 0;

    public int getSelected() {
        return selected;
    }

    public interface IEffectAdabterCallback {
        void add(int resource_id);

        void toSubscribe();
    }

    public EffectAdabters(int selected,int w,boolean isFree, IEffectAdabterCallback iEffectCallback, List<ModelPro> featureModelList) {
        this.isFree = isFree;
        this.iEffectCallback = iEffectCallback;
        this.featureModelList = featureModelList;
        this.w=w;
        this.selected = selected;
    }

    /**
     * No rows are refreshed here, so rows already bound keep their overlay until they are rebound.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    @NonNull
    @SuppressLint("ResourceType")
    @Override
    public EffectAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflate and return new view hrlder
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.row_image, parent, false);
        view.getLayoutParams().width = w;
        view.getLayoutParams().height = w;
        return new EffectAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectAdabters.ViewHolder holder, final int index) {
        // getId serves as a drawable resource id for Glide and is also the value passed to add on
        // a tap.
        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(featureModelList.get(index).getId())
                .override(w,w)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        // The lock overlay is only set while isFree is true; otherwise its visibility is left as
        // it was.
        if(isFree) {
            if (featureModelList.get(index).isPro()) {
                holder.disableView.setVisibility(View.VISIBLE);
            } else {
                holder.disableView.setVisibility(View.GONE);
            }
        }
        // Every bind sets one of the two backgrounds, so a recycled view never keeps a highlight
        // from the row it showed before.
        if (selected == index) {
            holder.imageView.setBackgroundResource(R.drawable.bg_select_uncorners);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.bg_unselect_uncorners);
        }

    }

    @Override
    public int getItemCount() {
        if (featureModelList != null) {
            return featureModelList.size();
        } else {
            return 0;
        }
    }

    //ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView imageView, disableView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            disableView = itemView.findViewById(R.id.iv_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iEffectCallback != null) {
                        // A locked pro item leaves the selection unchanged and only asks the
                        // callback to subscribe.
                        if (isFree &&featureModelList.get(getAdapterPosition()).isPro()) {
                            iEffectCallback.toSubscribe();
                        } else {
                            // The old row is redrawn before the new one. For example, with
                            // selected at 2 and a tap on row 5, rows 2 and 5 are refreshed. The -1
                            // guard skips the old refresh when nothing was selected.
                            int oldSelect = selected;
                            selected = getAdapterPosition();
                            if (oldSelect != -1) {
                                notifyItemChanged(oldSelect);
                            }
                            notifyItemChanged(selected);
                            // add runs after the highlight has moved, so a callback that reads
                            // getSelected sees the new position.
                            iEffectCallback.add(featureModelList.get(getAdapterPosition()).getId());
                        }

                    }
                }
            });

        }

    }
    /**
     * Clears the highlight and redraws only the row that had it. When nothing is selected, the
     * call does nothing.
     */
    public void unselect() {
        if (selected != -1) {
            int oldSelect = selected;
            selected = -1;
            notifyItemChanged(oldSelect);
        }

    }


}
