/*
 * Shows rendered previews of follow layers and passes a tapped layer to IAddFollow. For each row,
 * one shared FollowEntity is updated with that row's layer, and its result is what Glide loads.
 * clear() releases the entity.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.DataFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;

import java.util.List;

public class ThumbnailFollowAdabters extends RecyclerView.Adapter<ThumbnailFollowAdabters.ViewHolder> {
  private final List<FollowLayer> followLayers;
  private DataFollowFragment.IAddFollow iAddFollow;
  private final int w;
  private final int h;
  /**
   * One entity is shared by every row and changed on each bind, so it holds whichever layer was
   * bound last.
   */
  private FollowEntity followEntity;
  private final boolean isFreeVersion;

  public ThumbnailFollowAdabters(boolean isFreeVersion,int w, int h, FollowEntity followEntity,
      DataFollowFragment.IAddFollow iAddFollow, List<FollowLayer> followLayers) {
    this.w = w;
    this.h = h;
    this.iAddFollow = iAddFollow;
    this.followLayers = followLayers;
    this.followEntity = followEntity;
    this.isFreeVersion = isFreeVersion;
  }

  @NonNull @Override public ThumbnailFollowAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_image, parent, false);

    ViewHolder holder = new ViewHolder(view);

    return holder;
  }

  /**
   * Binding renders a preview on the main thread through updateEntity before Glide loads it.
   */
  @Override public void onBindViewHolder(@NonNull ThumbnailFollowAdabters.ViewHolder holder,
      int position) {

    // Any exception from updating or loading is printed and that row's bind is skipped.
    try {
      Glide.with(holder.itemView)
          .asBitmap().centerInside()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .load(
              followEntity.updateEntity(followLayers.get(position)))
          .placeholder(R.drawable.place_holder)
          .into(holder.imageView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public int getItemCount() {
    return followLayers != null ? followLayers.size() : 0;
  }

  /**
   * Releases the entity only while a layer list exists, then drops the reference.
   */
  public void clear() {
    if (followLayers != null) {
      followEntity.release();
    }
    followEntity = null;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView disableView;
    private final FrameLayout circleSelected;

    public ViewHolder(View itemView) {
      super(itemView);
      circleSelected=itemView.findViewById(R.id.circle_selected);
      imageView = itemView.findViewById(R.id.image);
      disableView = itemView.findViewById(R.id.iv_disable);
      View layout = itemView.findViewById(R.id.layout);
      // Removes the layout's background so only the preview image shows.
      layout.setBackground(null);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (iAddFollow != null) {
            // The layer is looked up by current adapter position when tapped, so it matches the
            // row as it is now.
            iAddFollow.addFollow(followLayers.get(getAdapterPosition()));
          }
        }
      });
    }
  }
}
