/*
 * Fills the About list: each row's HTML text is parsed with the legacy HtmlCompat mode and given
 * the model's gravity and text size, and Glide loads its optional drawable into the row picture,
 * fitted within the size passed to the constructor. Row views are reused, so each bind resets both
 * the text size and the picture state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;

/**
 * Paragraphs of the About screen: HTML text with its gravity, an optional heading size and an
 * optional picture fitted into width x height.
 */
public class AboutAdabters extends RecyclerView.Adapter<AboutAdabters.ViewHolder> {
    private final Context mContext;
    private final List<ModelAbout> mModelAboutList;
    private final int width;
    private final int height;
    /**
     * Kept for the screen; no row calls it, since toSecret() would unlock everything without a
     * purchase.
     */
    private IAboutCallback iAboutCallback;
    private boolean isFree;

    public interface IAboutCallback {
        void toSecret();
    }

    /**
     * width and height are the pixel bounds every picture is decoded to.
     */
    public AboutAdabters(Context context, List<ModelAbout> modelAboutList, int width, int height) {
        mContext = context;
        mModelAboutList = modelAboutList;
        this.width = width;
        this.height = height;
    }

    public void setiAboutCallback(IAboutCallback iAboutCallback) {
        this.iAboutCallback = iAboutCallback;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_about, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelAbout model = mModelAboutList.get(position);
        // Legacy mode is HtmlCompat's loosest parse, which puts block elements on their own lines.
        holder.textView.setText(HtmlCompat.fromHtml(model.text.first, HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.textView.setGravity(model.text.second);
        // Recycled rows get the layout's size back when the model gives none.
        if (model.textSize > 0)
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize);
        else
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        // Clearing cancels any load still pending on a reused row, so a picture from an earlier
        // row cannot appear in a row that has none.
        if (model.drawable == 0) {
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // override plus fitCenter decodes the drawable no larger than width x height while
            // keeping its ratio.
            Glide.with(mContext).load(model.drawable).override(width, height).fitCenter().into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the screen shows no rows.
        return mModelAboutList != null ? mModelAboutList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;
        /**
         * Read in pixels when the row is inflated, before any model changes it, which is why the
         * reset uses COMPLEX_UNIT_PX and not SP.
         */
        private final float defaultTextSize;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_about_1);
            textView = itemView.findViewById(R.id.text_about);
            defaultTextSize = textView.getTextSize();
        }
    }

    /**
     * text.first is HTML, text.second a Gravity value. textSize 0 keeps the layout's size and
     * drawable 0 means no picture.
     */
    public static class ModelAbout {
        private final int textSize;
        private final Pair<String, Integer> text;
        private final int drawable;

        public ModelAbout(int textSize, Pair<String, Integer> text, int drawable) {
            this.textSize = textSize;
            this.text = text;
            this.drawable = drawable;
        }

        /**
         * Plain paragraph: layout text size and no picture.
         */
        public ModelAbout(Pair<String, Integer> text) {
            this(0, text, 0);
        }

        public ModelAbout(int textSize, Pair<String, Integer> text) {
            this(textSize, text, 0);
        }

        public ModelAbout(Pair<String, Integer> text, int drawable) {
            this(0, text, drawable);
        }
    }
}
