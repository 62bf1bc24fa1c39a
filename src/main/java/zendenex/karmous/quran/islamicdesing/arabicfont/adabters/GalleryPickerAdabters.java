/*
 * Shows a grid of photos and turns taps into IPicker calls. The full list is replaced by addItems
 * or doneItems, and update or updateAll choose a folder; filter then gives either the full list or
 * a new list holding that folder's photos. Each bind works out a badge number: in multi mode it is
 * one more than the photo's index in the shared selected list, and in single mode it is 1 for the
 * last tapped photo. In multi mode the adapter never writes to mSelected itself. After onAdd, the
 * tapped cell shows a number only if the listener has added an entry to that list.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.GalleryPickerActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the gallery pickers. With a selected list (the strip's live list) it picks
 * several photos and numbers them in pick order; with null it keeps only the last tapped photo.
 */
public class GalleryPickerAdabters extends RecyclerView.Adapter<GalleryPickerAdabters.ViewHolder> {
    private final Resources mResources;
    /**
     * Held by reference and not copied, so changes made elsewhere show on the next bind. Null
     * switches the adapter to single-pick mode.
     */
    private final List<GallerySelected> mSelected;
    private final int itemWidth;
    private GalleryPickerActivity.IPicker iPicker;
    private List<PhotoItem> mAllPhotos = new ArrayList<>();
    /**
     * This is either the same object as mAllPhotos (no folder chosen) or a new list built by
     * filter.
     */
    private List<PhotoItem> mPhotos = new ArrayList<>();
    /**
     * Folder path shown, null for all photos.
     */
    private String mFolder;
    private PhotoItem mLastPicked;

    public GalleryPickerAdabters(Resources res, List<GallerySelected> selected, int itemWidth, GalleryPickerActivity.IPicker picker) {
        mResources = res;
        mSelected = selected;
        this.itemWidth = itemWidth;
        iPicker = picker;
    }

    /**
     * First batch. The caller keeps filling its list on another thread, so a copy is kept.
     */
    public void addItems(List<PhotoItem> photos) {
        mAllPhotos = new ArrayList<>(photos);
        // Neither this method nor doneItems notifies the adapter, so nothing redraws until the
        // caller refreshes.
        mPhotos = filter();
    }

    /**
     * Every photo, first batch included; the caller refreshes the grid.
     */
    public void doneItems(List<PhotoItem> photos) {
        mAllPhotos = new ArrayList<>(photos);
        mPhotos = filter();
    }

    public void updateAll() {
        mFolder = null;
        mPhotos = filter();
        notifyDataSetChanged();
    }

    public void update(String folderPath) {
        mFolder = folderPath;
        mPhotos = filter();
        notifyDataSetChanged();
    }

    private List<PhotoItem> filter() {
        // Returns the private copy itself. Later edits to mAllPhotos would show here, but both
        // setters replace it rather than edit it.
        if (mFolder == null) return mAllPhotos;
        List<PhotoItem> list = new ArrayList<>();
        for (PhotoItem photo : mAllPhotos) {
            // A photo whose folder is null never matches a chosen folder.
            if (mFolder.equals(photo.getFolder())) list.add(photo);
        }
        return list;
    }

    private GallerySelected findSelected(PhotoItem photo) {
        for (GallerySelected gallerySelected : mSelected) {
            // The match is by identity. The ArrayList copies keep the caller's element objects, so
            // an entry is found only while the grid holds the very PhotoItem that was picked.
            if (gallerySelected.getPhotoItem() == photo) return gallerySelected;
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoItem photo = mPhotos.get(position);
        // The path is parsed as a Uri string, not as a file path.
        Glide.with(holder.img).load(Uri.parse(photo.getPath())).override(itemWidth).centerCrop().into(holder.img);
        // The grid never shows the delete button; removing a photo from the strip goes through the
        // strip.
        holder.btnDeleted.setVisibility(View.GONE);
        // The number comes from the shared list, so removals in the strip show on the next bind.
        int order = -1;
        if (mSelected != null) {
            GallerySelected gallerySelected = findSelected(photo);
            // With A, B and C selected, C shows 3. Once B is removed from the shared list, C's
            // index drops to 1 and it shows 2.
            if (gallerySelected != null) order = mSelected.indexOf(gallerySelected) + 1;
        } else if (photo == mLastPicked) {
            order = 1;
        }
        if (order > 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(String.valueOf(order));
            // Picked photos are dimmed as well as numbered; the else branch resets both for
            // recycled cells.
            holder.img.setAlpha(0.6f);
        } else {
            holder.tvTime.setVisibility(View.GONE);
            holder.img.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return mPhotos != null ? mPhotos.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final View btnDeleted;
        private final TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            btnDeleted = itemView.findViewById(R.id.btn_deleted);
            tvTime = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (iPicker == null || position == RecyclerView.NO_POSITION) return;
                    PhotoItem photo = mPhotos.get(position);
                    if (mSelected == null) {
                        // Single mode: the old photo's flag is cleared and the whole grid rebound,
                        // so its badge "1" moves to the new photo.
                        if (mLastPicked != null) mLastPicked.setSelect(false);
                        mLastPicked = photo;
                        photo.setSelect(true);
                        notifyDataSetChanged();
                        // The position passed is the index in the filtered list, not in the full
                        // list.
                        iPicker.onAdd(photo, position);
                        return;
                    }
                    GallerySelected gallerySelected = findSelected(photo);
                    if (gallerySelected != null) {
                        photo.setSelect(false);
                        // The entry is handed to the listener to remove; the grid only clears the
                        // photo's flag.
                        iPicker.onDelete(gallerySelected);
                        // Later photos move up one number.
                        notifyDataSetChanged();
                    } else {
                        photo.setSelect(true);
                        iPicker.onAdd(photo, position);
                        // A photo appended at the end does not change anyone else's number, so
                        // only this cell is rebound.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
