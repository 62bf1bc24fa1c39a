/*
 * Shows a row of square icons from Integer resource IDs and keeps one selection marked. A click on
 * a different icon moves the marker, refreshes both rows and reports the ID to IImageAdabters.
 * reset() clears the marker, and clear() drops the list and the callback.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

public class SoicalIconAdabters extends RecyclerView.Adapter<SoicalIconAdabters.ViewHolder> {

  private IImageAdabters mIIImageAdabters;
  private List<Integer> listImage;
  /**
   * Starts true and goes false after the first reported pick, so onAddImg learns which pick came
   * first.
   */
  private boolean isNew = true;
  private final int size;
  /**
   * Adapter position of the marked icon, or -1 when none is marked.
   */
  private int selected = -1;

  public SoicalIconAdabters(int size, IImageAdabters mIIImageAdabters, List<Integer> listImage) {
    this.size = size;
    this.mIIImageAdabters = mIIImageAdabters;
    this.listImage = listImage;
  }

  /**
   * Appends to the list given to the constructor, so the caller's list grows too, and then rebinds
   * every row.
   */
  public void addImage(List<Integer> listImage) {
    this.listImage.addAll(listImage);
    notifyDataSetChanged();
  }

  @NonNull @Override public SoicalIconAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_social, parent, false);
    // Rows are size by size squares, and the override below decodes images at that size.
    view.getLayoutParams().height=size;
    view.getLayoutParams().width=size;
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(@NonNull SoicalIconAdabters.ViewHolder holder, int position) {
    Glide.with(holder.itemView)
        .asBitmap()
        .centerInside()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(listImage.get(position))
        .override(size,size)
        .placeholder(R.drawable.place_holder)
        .into(holder.imageView);
    // The marker depends only on selected, so rebinding a row after a selection change shows or
    // hides it.
    if (selected==position){
      holder.viewSelect.setVisibility(View.VISIBLE);
    }else {
      holder.viewSelect.setVisibility(View.GONE);
    }
  }

  @Override public int getItemCount() {
    if (listImage==null){
      return 0;
    }
    return listImage.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View viewSelect;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.image);
      viewSelect = itemView.findViewById(R.id.select_view);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (mIIImageAdabters != null) {
            // A click on the icon that is already marked does nothing. Example: selected is 2 and
            // row 5 is clicked, so row 2 is refreshed to hide its marker, selected becomes 5, row
            // 5 is refreshed to show it, and its ID is reported.
            if (getAdapterPosition()!=selected){
              if (selected>-1){
                notifyItemChanged(selected);
              }
              selected=getAdapterPosition();
              notifyItemChanged(selected);
              mIIImageAdabters.onAddImg(listImage.get(getAdapterPosition()), isNew);
              isNew = false;
            }

          }
        }
      });
    }
  }

  public void reset() {
    // The old index is saved before selected goes to -1, so its row can be rebound without the
    // marker.
    final int selec=selected;
    selected=-1;
    notifyItemChanged(selec);
  }

  public void clear() {
    if (listImage!=null){
      listImage.clear();
      listImage=null;
    }
    // With the callback null, later clicks do nothing.
    mIIImageAdabters = null;
  }

  public interface IImageAdabters {
    void onAddImg(int p, boolean isNew);
  }
}
