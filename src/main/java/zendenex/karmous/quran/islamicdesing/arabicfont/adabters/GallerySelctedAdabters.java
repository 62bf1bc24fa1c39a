/*
 * Holds the picked entries in pick order and shows each as a square thumbnail with a delete
 * button. addItemPhoto appends at the end, and deletedItem removes an entry found by equals. The
 * button removes the entry at its own position, clears its photo's select flag, then reports the
 * old position through inselectPhoto. getGallerySelecteds returns the live field, not a copy, so
 * every add or removal here also renumbers the photo grid's badges on its next bind.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of the photos picked so far, in pick order. Its list is the picker's result and is shared
 * with the photo grid; each thumbnail's delete button removes it.
 */
public class GallerySelctedAdabters extends RecyclerView.Adapter<GallerySelctedAdabters.ViewHolder> {
    private final Resources mResources;
    private IGallerySelected iGallerySelected;
    private final int itemSize;
    /**
     * Final and only changed in place, so a list reference handed out earlier stays current.
     */
    private final List<GallerySelected> mGallerySelecteds = new ArrayList<>();

    public interface IGallerySelected {
        void inselectPhoto(int position);

        void inselectVideo(int position);
    }

    public GallerySelctedAdabters(Resources res, IGallerySelected iGallerySelected, int itemSize) {
        mResources = res;
        this.iGallerySelected = iGallerySelected;
        this.itemSize = itemSize;
    }

    public List<GallerySelected> getGallerySelecteds() {
        return mGallerySelecteds;
    }

    public void addItemPhoto(GallerySelected gallerySelected) {
        mGallerySelecteds.add(gallerySelected);
        // The new entry is always last, at index size - 1.
        notifyItemInserted(mGallerySelecteds.size() - 1);
    }

    public void deletedItem(GallerySelected gallerySelected) {
        // Found by equals; an entry that is not present is ignored. Unlike the delete button, this
        // path does not clear the photo's select flag.
        int position = mGallerySelecteds.indexOf(gallerySelected);
        if (position >= 0) {
            mGallerySelecteds.remove(position);
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The whole row is set to itemSize square on each bind, which overrides the size in the
        // row layout.
        holder.itemView.getLayoutParams().width = itemSize;
        holder.itemView.getLayoutParams().height = itemSize;
        Glide.with(holder.img).load(Uri.parse(mGallerySelecteds.get(position).getPhotoItem().getPath())).override(itemSize).centerCrop().into(holder.img);
        // The strip never shows a number; order is shown only by position.
        holder.tvTime.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mGallerySelecteds.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final View tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvTime = itemView.findViewById(R.id.tv_time);
            itemView.findViewById(R.id.btn_deleted).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The entry is removed before the listener runs, so the position passed to
                    // inselectPhoto is the slot it had before removal.
                    GallerySelected removed = mGallerySelecteds.remove(position);
                    removed.getPhotoItem().setSelect(false);
                    notifyItemRemoved(position);
                    if (iGallerySelected != null) iGallerySelected.inselectPhoto(position);
                }
            });
        }
    }
}
