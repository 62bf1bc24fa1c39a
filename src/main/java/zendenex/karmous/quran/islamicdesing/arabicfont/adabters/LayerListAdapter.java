/*
 * Lists the editor's layer entities, each row with a thumbnail, a name, visibility and enable
 * toggles, a delete icon and a drag handle. Pressing the handle stores that row in selected and
 * asks the OnStartDragListener to start a drag. The drag helper then calls onItemMove for each
 * step, which swaps the two list entries and passes their entity indexes to ILayerCallback.swap.
 * Toggle and delete clicks change the entity or the list directly and then call the callback.
 * Thumbnails load through Glide, from a shape's thumbnail or from the entity's copy bitmap,
 * resized to a size-by-size square.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.helper.ItemTouchHelperAdapter;
import zendenex.karmous.quran.islamicdesing.arabicfont.helper.ItemTouchHelperViewHolder;
import zendenex.karmous.quran.islamicdesing.arabicfont.helper.OnStartDragListener;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.Collections;
import java.util.List;

public class LayerListAdapter extends RecyclerView.Adapter<LayerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private OnStartDragListener mDragStartListener;

    private FragmentLayerList.ILayerCallback callback;

    private List<MotionEntity> layerEntities;

    /**
     * Width and height passed to Glide's override for every thumbnail.
     */
    private final int size;

    private final Resources resources;

    /**
     * Position of the row being dragged. onItemMove moves it to each new position, so a multi-step
     * drag keeps tracking the dragged entry: dragging from 3 to 1 calls onItemMove(3,2) and then
     * onItemMove(2,1), and selected goes 3, 2, 1.
     */
    private int selected = 0;


    public LayerListAdapter(Resources resources, int size,List<MotionEntity> layers, OnStartDragListener dragListener , FragmentLayerList.ILayerCallback iLayerCallback) {
        mDragStartListener = dragListener;
        this.callback = iLayerCallback;
        this.layerEntities = layers;
        this.size  = size;
        this.resources = resources;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layer, parent, false);
        return new ItemViewHolder(itemView);
    }

    public int getCount() {
        return layerEntities != null ? layerEntities.size() : 0;
    }

    /**
     * The current list is emptied in place before the reference is replaced, and every row is then
     * rebound.
     */
    public void update(List<MotionEntity> layers) {
        layerEntities.clear();
        layerEntities = layers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        loadData(holder, position);
        // The listener is set again on each bind. It reads the holder's adapter position at touch
        // time, so it stays right after rows move.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() ==MotionEvent.ACTION_DOWN) {
                    selected = holder.getAdapterPosition();
                    mDragStartListener.onStartDrag(holder);
                }

                // Returning false leaves the touch unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });
    }

    private void loadData(ItemViewHolder holder, int position) {
        MotionEntity mInfo = layerEntities.get(position);
        Bitmap bitmap = mInfo.getCopyBitmap();
        // Both icons mirror the layer's current flags; the toggle handlers below rebind the row so
        // these icons update.
        if (mInfo.getLayer().isVisible())
            holder.layerVisible.setImageResource(R.drawable.layer_visibility);
        else
            holder.layerVisible.setImageResource(R.drawable.layer_invisibility);


        if (mInfo.getLayer().isEnable())
            holder.layerOpenClose.setImageResource(R.drawable.layer_open);
        else
            holder.layerOpenClose.setImageResource(R.drawable.layer_disable);


        // Text layers flagged as islamic show a fixed label. Other text layers show at most their
        // first 15 characters: a 20-character text shows characters 0 to 14, and a 4-character
        // text shows all 4.
        if (mInfo instanceof TextEntity) {
            TextEntity textEntity = (TextEntity) mInfo;
            if (textEntity.getLayer().isIslamic()) {
                holder.layerName.setText(resources.getString(R.string.islamic));
            } else {
                String text = textEntity.getLayer().getText();
                int max = Math.min(15, text.length());
                holder.layerName.setText(text.substring(0, max));
            }
        }

        // Shape entities and image entities both get the stickers label.
        if (mInfo instanceof ShapesEntity) {
            holder.layerName.setText(resources.getString(R.string.stickers));
        }

        if (mInfo instanceof ImageEntity) {
            holder.layerName.setText(resources.getString(R.string.stickers));
        }

        // Social label names are cut to 15 characters the same way as text layers.
        if (mInfo instanceof SocialLabelEntity) {
            SocialLabelEntity imageEntity = (SocialLabelEntity) mInfo;
            String text = imageEntity.getLayer().getText();
            int max = Math.min(15, text.length());
            holder.layerName.setText(text.substring(0, max));
        }


        // Any exception thrown while building or starting the Glide request is printed, and the
        // row keeps whatever thumbnail it had before.
        try {
            // Geometry layers take their name and thumbnail from the shape attributes; every other
            // type loads the copy bitmap read at the top of this method.
            if (mInfo instanceof GeometrieEntity) {
                GeometrieEntity geometrieEntity = (GeometrieEntity) mInfo;
                holder.layerName.setText(resources.getString(R.string.shapes));
                RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.itemView)
                        .asBitmap()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(geometrieEntity.getShapesAttribues().getTumbnail());

                // The placeholder drawable shows until the resized bitmap is ready.
                requestBuilder = requestBuilder.override(size, size)
                        .placeholder(R.drawable.place_holder);
                requestBuilder.into(holder.layerImage);
            } else {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.itemView)
                        .asBitmap()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(bitmap);

                requestBuilder = requestBuilder.override(size, size)
                        .placeholder(R.drawable.place_holder);
                requestBuilder.into(holder.layerImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Swipe dismissal leaves the list unchanged; rows are removed only through the delete icon.
     */
    @Override
    public void onItemDismiss(int position) {

    }


    /**
     * After the swap, toPosition holds the dragged entity and selected still points at its old
     * slot, which now holds the displaced one. Example: with A at 2 and B at 1, onItemMove(2,1)
     * gives B at 2 and A at 1, and the callback receives B's index and then A's. selected becomes
     * 1 only when a callback is set. Returning true accepts every move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(layerEntities, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (callback != null) {
            callback.swap(layerEntities.get(selected).getIndex(), layerEntities.get(toPosition).getIndex());
            selected = toPosition;
        }

        return true;
    }


    @Override
    public int getItemCount() {
        return layerEntities != null ? layerEntities.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final ImageView layerImage, handleView, layerVisible, layerOpenClose;
        public final TextView layerName;
        public final LinearLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_layer);
            layerName = itemView.findViewById(R.id.name_layer);
            handleView = itemView.findViewById(R.id.layer_drag);
            layerImage = itemView.findViewById(R.id.layer_iv);
            layerVisible = itemView.findViewById(R.id.layer_visible);
            layerOpenClose = itemView.findViewById(R.id.layer_open_close);
            // Each thumbnail gets a CheckerboardDrawable background built with size 10, set once
            // per holder.
            CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
            builder.size(10);
            layerImage.setBackground(new CheckerboardDrawable(builder));
            View delIcon = itemView.findViewById(R.id.layer_delete);
            // The entity is read before it is removed so it can still be handed to onDelete. The
            // list changes and the row removal is announced before the callback runs.
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        MotionEntity mInfo = layerEntities.get(getAdapterPosition());
                        layerEntities.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                        callback.onDelete(mInfo);
                    }
                }
            });

            // Tapping anywhere on the row reports that row's entity as selected.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.selected(layerEntities.get(getAdapterPosition()));
                }
            });

            // The flag is flipped on the entity itself, the callback is told to update, and the
            // row is rebound so the visibility icon matches the new state.
            layerVisible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        MotionEntity mInfo = layerEntities.get(getAdapterPosition());
                        mInfo.getLayer().setVisible(!mInfo.getLayer().isVisible());
                        callback.update();
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });

            // Same steps as the visibility toggle, applied to the layer's enabled flag and the
            // open or disabled icon.
            layerOpenClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        MotionEntity mInfo = layerEntities.get(getAdapterPosition());
                        mInfo.getLayer().setEnable(!mInfo.getLayer().isEnable());
                        callback.update();
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onItemSelected() {
            // Highlight shown while the row is being dragged; onItemClear removes it.
            itemView.setBackgroundColor(Color.parseColor("#292828"));
        }

        @Override
        public void onItemClear() {
            // A transparent background removes the drag highlight set in onItemSelected.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * With the listener and callback gone, drag starts would fail, and every click handler above
     * skips its work. The list is emptied in place, so the item count drops to 0.
     */
    public void clear() {
        mDragStartListener = null;
        callback = null;
        if (layerEntities != null)
            layerEntities.clear();
    }
}
