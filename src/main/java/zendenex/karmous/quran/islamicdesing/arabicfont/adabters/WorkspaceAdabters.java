/*
 * Shows saved workspace designs as thumbnail rows and forwards taps on each row's image, edit,
 * delete and share controls to an IWorkspaceCallback. The adapter owns a mutable list of
 * ItemWorkspace entries. add and removeItem change that list and send the matching insert or
 * remove notification, so RecyclerView updates only the affected row. onCreateViewHolder picks one
 * of two row layouts by the lang code. onBindViewHolder loads each item's img Uri through Glide
 * into a square of size pixels with rounded corners. clear drops the list and callback, after
 * which the adapter reports zero items.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceAdabters extends RecyclerView.Adapter<WorkspaceAdabters.ViewHolder> {

    /**
     * Edge length in pixels of each thumbnail view, and also the size Glide decodes each image to.
     */
    private final int size;
    /**
     * Corner value handed to BitmapUtils.roundCorner: 10% of size, truncated toward zero. For size
     * 250 it is 25, and for size 15 it is 1.
     */
    private final int round;
    /**
     * Only the exact value "ar" selects row_workspace; any other value selects row_workspace_en.
     */
    private String lang;
    private IWorkspaceCallback callback;
    private Resources res;
    /**
     * Read both when binding and by the click listeners at click time. A change must therefore be
     * followed by a notify call, or clicks resolve against stale positions.
     */
    private List<ItemWorkspace> listImage;

    /**
     * Keeps the caller's list itself, so later add and removeItem calls change that same list.
     */
    public WorkspaceAdabters(Resources res, int size, IWorkspaceCallback callback, List<ItemWorkspace> listImage) {
        this.size = size;
        this.res = res;
        this.listImage = listImage;
        this.callback = callback;
        round = (int) (size * .1F);
    }

    /**
     * Starts with an empty ArrayList that add fills.
     */
    public WorkspaceAdabters(Resources res, String lang, int size, IWorkspaceCallback callback) {
        this.size = size;
        this.listImage = new ArrayList<>();
        this.callback = callback;
        round = (int) (size * .1F);
        this.lang = lang;
        this.res = res;
    }

    /**
     * Same as the previous form, but uses the given list instead of a new one.
     */
    public WorkspaceAdabters(Resources res, String lang, int size, IWorkspaceCallback callback, List<ItemWorkspace> listImage) {
        this.size = size;
        this.listImage = listImage;
        this.callback = callback;
        round = (int) (size * .1F);
        this.lang = lang;
        this.res = res;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (lang.equals("ar")) {
            view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_workspace, parent, false);
        } else {
            view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_workspace_en, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Appends and notifies only the new last position. Any exception, for example once clear has
     * set the list to null, is caught and the call has no effect.
     */
    public void add(ItemWorkspace uri) {
        try {
            listImage.add(uri);
            notifyItemInserted(listImage.size() - 1);
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Inserts at position and shifts later items down by one. A position below 0 or above the list
     * size throws inside the try, so nothing is added or notified.
     */
    public void add(int position, ItemWorkspace uri) {
        try {
            listImage.add(position, uri);
            notifyItemInserted(position);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Forces the image view to a size by size square on every bind, whatever the row layout
        // declares.
        holder.imageView.getLayoutParams().width = size;
        holder.imageView.getLayoutParams().height = size;

        // Cancels the load still tied to this recycled holder, so a late result for the previous
        // item cannot overwrite this row's image.
        Glide.with(holder.itemView).clear(holder.target);
        holder.target = Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(listImage.get(position).getImg())
                .override(size, size)
                .placeholder(R.drawable.place_holder)
                .into(
                        new CustomTarget<Bitmap>() {
                            // Shows the place_holder drawable while the load runs.
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                holder.imageView.setImageDrawable(placeholder);
                            }

                            // The bitmap arrives already scaled to fit inside size by size, and is
                            // then given rounded corners before display.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                holder.imageView.setImageBitmap(BitmapUtils.roundCorner(resource, round));

                            }

                            // Called when Glide clears this target, for example through the clear
                            // call on the next bind, so the view stops showing a bitmap that is
                            // being released.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                holder.imageView.setImageDrawable(placeholder);
                            }
                        });
        // The name is tinted 0xFFFFBE43 only when it equals the desing_not_save string; a null
        // name or any other name is white.
        if (listImage.get(position).name != null) {
            if (listImage.get(position).name.equals(res.getString(R.string.desing_not_save))) {
                holder.name.setTextColor(0xFFFFBE43);
            } else {
                holder.name.setTextColor(Color.WHITE);

            }
        } else {
            holder.name.setTextColor(Color.WHITE);
        }

        holder.name.setText(listImage.get(position).name);
        holder.lastEdit.setText(listImage.get(position).lastEdit);
        // Items built with the three- or five-argument ItemWorkspace constructor have goneDelete
        // false, so their delete button is shown.
        if (listImage.get(position).isGoneDelete()){
            holder.btnDelete.setVisibility(View.GONE);

        }else {
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 after clear has set the list to null.
        if (listImage != null) {
            return listImage.size();
        }
        return 0;
    }

    /**
     * Positions at or past the end are ignored. A negative position throws and is caught, so the
     * list and view are left unchanged.
     */
    public void removeItem(int position) {
        try {
            if (position < listImage.size()) {
                listImage.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for a null or empty list, and for an out-of-range position, whose exception is
     * caught.
     */
    public boolean isForEdit(int position) {
        try {
            if (listImage != null && listImage.size() > 0) {
                return listImage.get(position).isForEdit();

            }
        } catch (Exception ignored) {

        }
        return false;
    }


    /**
     * Holds the row views plus the Glide target of the last load, so the next bind can cancel it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageButton btnDelete;
        public ImageButton btnShare;
        private TextView lastEdit;
        private TextView name;
        private CustomTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            lastEdit = itemView.findViewById(R.id.last_edit);
            name = itemView.findViewById(R.id.name);

            // If any of these views is missing from the inflated layout, the exception stops the
            // remaining buttons from getting listeners.
            try {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is NO_POSITION while the row is being removed or laid
                        // out again. The size check guards against a click arriving after the list
                        // shrank.
                        if ((callback != null) && (getAdapterPosition() != RecyclerView.NO_POSITION) && (getAdapterPosition() < listImage.size())) {
                            ItemWorkspace itemWorkspace = listImage.get(getAdapterPosition());
                            callback.onClick(getAdapterPosition(), itemWorkspace.getUri());
                        }
                    }
                });

                btnDelete = itemView.findViewById(R.id.btn_delete);

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((callback != null) && (getAdapterPosition() != RecyclerView.NO_POSITION) && (getAdapterPosition() < listImage.size())) {
                            callback.onDelete(getAdapterPosition(), listImage.get(getAdapterPosition()).getUri());
                        }
                    }
                });

                btnShare = itemView.findViewById(R.id.btn_share);

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((callback != null) && (getAdapterPosition() != RecyclerView.NO_POSITION) && (getAdapterPosition() < listImage.size())) {
                            callback.onShare(getAdapterPosition(), listImage.get(getAdapterPosition()).getImg());
                        }
                    }
                });
                // The row's btn_edit opens the work like a tap on the image does.
                itemView.findViewById(R.id.btn_edit).setOnClickListener(v -> {
                    if ((callback != null) && (getAdapterPosition() != RecyclerView.NO_POSITION) && (getAdapterPosition() < listImage.size()))
                        callback.onEdit(getAdapterPosition(), listImage.get(getAdapterPosition()).getUri());
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empties the list before dropping it, which also empties the caller's list when one was
     * passed in. No notify call is made here.
     */
    public void clear() {
        if (listImage != null) {
            listImage.clear();
            listImage = null;
        }
        this.callback = null;
    }

    /**
     * Each method receives the adapter position at click time. onShare gets the item's img Uri;
     * the other three get its uri.
     */
    public interface IWorkspaceCallback {
        void onClick(int position, Uri uri);

        void onEdit(int position, Uri uri);

        void onDelete(int position, Uri uri);

        void onShare(int position, Uri uri);
    }

    /**
     * One saved design. uri identifies the work passed to the click, edit and delete callbacks;
     * img is the image loaded as the thumbnail and passed to share.
     */
    public static class ItemWorkspace {

        private final Uri uri;
        private final Uri img;
        private final boolean isForEdit;
        private boolean goneDelete ;
        private String name;
        private String lastEdit;

        public ItemWorkspace(Uri uri, Uri img, boolean isForEdit, boolean goneDelete, String name, String lastEdit) {
            this.uri = uri;
            this.isForEdit = isForEdit;
            this.img = img;
            this.goneDelete =goneDelete;
            this.name = name;
            this.lastEdit = lastEdit;
        }
        /**
         * Leaves name and lastEdit null and goneDelete false, so the row shows an empty white name
         * and a visible delete button.
         */
        public ItemWorkspace(Uri uri, Uri img, boolean isForEdit) {
            this.uri = uri;
            this.isForEdit = isForEdit;
            this.img = img;
        }

        public ItemWorkspace(Uri uri, Uri img, boolean isForEdit, String name, String lastEdit) {
            this.uri = uri;
            this.img = img;
            this.isForEdit = isForEdit;
            this.name = name;
            this.lastEdit = lastEdit;
        }

        public Uri getImg() {
            return img;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isGoneDelete() {
            return goneDelete;
        }

        public boolean isForEdit() {
            return isForEdit;
        }
    }

}
