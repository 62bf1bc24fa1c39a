/*
 * Lists design idea cards, each an image loaded by Glide with a button that passes the item's link
 * to the callback's toYoutube. One constructor sets the button label and leaves the typeface null;
 * the other sets a typeface up front. Any typeface, whether given to the constructor or set later,
 * is applied to each row's text and button at bind time.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IdeaDesingItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.List;

public class IdeaDesignAdabters extends RecyclerView.Adapter<IdeaDesignAdabters.ViewHolder> {
    private final List<IdeaDesingItem> ideaDesingItems;
    private IIdeaDesingCallback iIdeaDesingCallback;
    /**
     * Target width and height in pixels that Glide decodes each image to.
     */
    private final int w, h;
    private Typeface typeface;
    private String btn_str;
    /**
     * Takes effect only for rows bound after this call, since the adapter is not notified here.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public IdeaDesignAdabters(IIdeaDesingCallback iIdeaDesingCallback, List<IdeaDesingItem> ideaDesingItems, int w, int h, String btn_str) {
        this.iIdeaDesingCallback = iIdeaDesingCallback;
        this.ideaDesingItems = ideaDesingItems;
        this.w = w;
        this.h = h;
        this.typeface = null;
        this.btn_str = btn_str;
    }
    public IdeaDesignAdabters(IIdeaDesingCallback iIdeaDesingCallback, List<IdeaDesingItem> ideaDesingItems, int w, int h, Typeface typeface) {
        this.iIdeaDesingCallback = iIdeaDesingCallback;
        this.ideaDesingItems = ideaDesingItems;
        this.w = w;
        this.h = h;
        this.typeface = typeface;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_idee_desing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null typeface, the views keep the font from the layout.
        if(typeface != null) {
            holder.textView.setTypeface(typeface);
            holder.fButton.setTypeface(typeface);
        }
        Glide
                .with(holder.itemView)
                .load(ideaDesingItems.get(position).getImg())
                .override(w, h)
                .centerInside()
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView_1);
    }

    @Override
    public int getItemCount() {
        return ideaDesingItems != null ? ideaDesingItems.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  textView;
        public ImageView imageView_1;
        public FButton fButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.toYoutube);
            imageView_1 = itemView.findViewById(R.id.image_idee);
            fButton = itemView.findViewById(R.id.btn_to_ytb);
            // The label is set once per view holder when it is created, not on every bind.
            fButton.setText(btn_str);
            fButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is looked up by the holder's adapter position at tap time, so the
                    // card currently shown in this holder is the one whose link is sent.
                    if (iIdeaDesingCallback != null) {
                        iIdeaDesingCallback.toYoutube(ideaDesingItems.get(getAdapterPosition()).getLink());
                    }
                }
            });
        }
    }

    public interface IIdeaDesingCallback {
        void toYoutube(String s);
    }
}
