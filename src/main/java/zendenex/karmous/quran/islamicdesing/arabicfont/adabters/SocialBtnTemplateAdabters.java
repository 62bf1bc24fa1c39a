/*
 * Shows a grid of social-label template previews and passes the chosen template's layer to a
 * callback. Each constructor fills one of two layer lists, and that list sets the item count and
 * supplies the layer on a click. The preview images come from PictureCache by position and file
 * name, not from the layers. In the free version, rows from index 16 on get an overlay, and
 * clicking them calls toSubscribe instead.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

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
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.PictureCache;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

import java.util.List;

public class SocialBtnTemplateAdabters extends RecyclerView.Adapter<SocialBtnTemplateAdabters.ViewHolder> {

  private final Context mContext;
  /**
   * Set only by the first constructor; the second leaves it null and fills textLayerList instead.
   */
  private List<SocialLabelLayer> mTextLayerList;
  private List<TextLayer> textLayerList;
  private final int canvas_h;
  private final int canvas_w;
  private  boolean isFreeVersion=false;
  private final String nameFile;
  /**
   * True until the first selection is reported, so the callback can tell the first pick from later
   * ones; both lists share this flag.
   */
  private boolean isNew = true;
  private final ISocialTemplateCallback mITextTemplateCallback;
  private int selected = -1;

  /**
   * Paid-style constructor: isFreeVersion stays false, so no row is ever gated.
   */
  public SocialBtnTemplateAdabters(Context mContext, int canvas_w, int canvas_h,
      List<SocialLabelLayer> mTextLayerList, ISocialTemplateCallback mITextTemplateCallback,
      String nameFile) {
    this.mTextLayerList = mTextLayerList;
    this.canvas_h = canvas_h;
    this.canvas_w = canvas_w;
    this.mContext = mContext;
    this.mITextTemplateCallback = mITextTemplateCallback;
    this.nameFile = nameFile;
  }



  /**
   * Takes TextLayer items and a free-version flag; mTextLayerList stays null, so getItemCount and
   * clicks use textLayerList.
   */
  public SocialBtnTemplateAdabters(boolean isFreeVersion,List<TextLayer> textLayerList, Context mContext,
      int canvas_w, int canvas_h,
     ISocialTemplateCallback mITextTemplateCallback, String nameFile) {
    this.textLayerList = textLayerList;
    this.isFreeVersion = isFreeVersion;
    this.canvas_h = canvas_h;
    this.canvas_w = canvas_w;
    this.mContext = mContext;
    this.mITextTemplateCallback = mITextTemplateCallback;
    this.nameFile = nameFile;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_text_template, parent, false);
    // Row and image are both forced to the canvas size, so each cell matches the canvas
    // proportions.
    view.getLayoutParams().width = canvas_w;
    view.getLayoutParams().height = canvas_h;

    ViewHolder holder = new ViewHolder(view);
    holder.imageView.getLayoutParams().width = canvas_w;
    holder.imageView.getLayoutParams().height = canvas_h;

    return holder;
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Index 15 is the last free row: position 15 hides the overlay, position 16 shows it, matching
    // the click check in ViewHolder.
    if (isFreeVersion){
      if(position>15){
        holder.disableView.setVisibility(View.VISIBLE);
      }else{
        holder.disableView.setVisibility(View.GONE);
      }
    }
    Glide.with(holder.itemView.getContext()).asBitmap()
        .centerInside()
        .load(PictureCache.getUriTxtTemplate(mContext, position, nameFile))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.place_holder)
        .into(holder.imageView);
  }

  @Override public int getItemCount() {
    // mTextLayerList is checked first; once clear() nulls both lists, the count falls to 0.
    if (mTextLayerList != null) {
      return mTextLayerList.size();
    }
    if (textLayerList != null) {
      return textLayerList.size();
    }
    return 0;
  }

  public void clear() {
    if (mTextLayerList != null) {
      // Empties the caller's own list object before dropping the reference, then frees Glide's
      // memory cache.
      mTextLayerList.clear();
      mTextLayerList = null;
    }
    if (textLayerList != null) {
      textLayerList.clear();
      textLayerList = null;
    }
    if (mContext != null) {
      Glide.get(mContext).clearMemory();
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView disableView;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.iv_text_template);
      disableView = itemView.findViewById(R.id.iv_disable);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (mITextTemplateCallback != null) {
            // Same index-15 cutoff as in binding: a click on a row past it asks to subscribe and
            // reports no layer.
            if (isFreeVersion) {
              if (getAdapterPosition() > 15) {
                mITextTemplateCallback.toSubscribe();
              }else{
                if (mTextLayerList != null) {
                  mITextTemplateCallback.onSocialTemplateSelected(
                          mTextLayerList.get(getAdapterPosition()), isNew);
                  isNew = false;
                }
                if (textLayerList != null) {
                  mITextTemplateCallback.onSocialTemplateSelected(
                          textLayerList.get(getAdapterPosition()), isNew);
                  isNew = false;
                }
              }
            }else{
              if (mTextLayerList != null) {
                mITextTemplateCallback.onSocialTemplateSelected(
                        mTextLayerList.get(getAdapterPosition()), isNew);
                isNew = false;
              }
              if (textLayerList != null) {
                mITextTemplateCallback.onSocialTemplateSelected(
                        textLayerList.get(getAdapterPosition()), isNew);
                isNew = false;
              }
            }

          }
        }
      });
    }
  }

  /**
   * Implemented by the screen hosting this grid; toBack is not called from this adapter.
   */
  public interface ISocialTemplateCallback {
    void onSocialTemplateSelected(Layer mTextLayer, boolean isNew);
    void toBack();
    void toSubscribe();
  }
}
