/*
 * Shows a list of drawable resource ids as images, each loaded by Glide as a bitmap that fits
 * inside the fixed w by h size given to the constructor. Rows reuse the row_idee_desing layout
 * with a transparent background and its YouTube button hidden. The text view is looked up but is
 * not filled by this adapter.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

public class BannerBillingAdabters extends RecyclerView.Adapter<BannerBillingAdabters.ViewHolder> {
    private final List<Integer> banners;
    /**
     * Target width and height passed to Glide's override, so each banner is decoded at this size
     * and fitted inside it with centerInside.
     */
    private final int w;
    private final int h;

    public BannerBillingAdabters(List<Integer> banners, int w, int h) {
        this.banners = banners;
        this.w = w;
        this.h = h;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_idee_desing, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // DiskCacheStrategy.ALL caches both the source and the resized result, so a rebound row
        // can reuse the decoded bitmap.
        Glide.with(holder.itemView).asBitmap().load(banners.get(position)).
                override(w, h).centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder)
                .into(holder.imageView_1);
    }

    @Override
    public int getItemCount() {
        return banners != null ? banners.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView_1;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.toYoutube);
            imageView_1 = itemView.findViewById(R.id.image_idee);
            itemView.setBackgroundColor(Color.TRANSPARENT);

            itemView.findViewById(R.id.btn_to_ytb).setVisibility(View.GONE);

        }
    }
}
