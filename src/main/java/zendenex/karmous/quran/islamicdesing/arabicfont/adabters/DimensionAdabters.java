/*
 * Shows a list of canvas sizes. Each bind sets a box in the size's ratio, taken from the caller's
 * sizes list or worked out by Utils from the type and a 56 dp base, and shows the type's real
 * export size as "(W x H)" with the selection marker. A tap moves the selection to that row and
 * sends the callbacks in a fixed order. After clear the list and callback are gone, so taps are
 * ignored.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.List;

/**
 * Canvas sizes: each row shows a box in the size's ratio, its icon, name and real pixel size. A
 * tap selects the row and reports the type and "(W x H)".
 */
public class DimensionAdabters extends RecyclerView.Adapter<DimensionAdabters.ViewHolder> {
    /**
     * Owned by the caller; clear empties it and drops the reference.
     */
    private List<ItemDimension> mDimensionList;
    private IDimensionCallback mIDimensionCallback;
    /**
     * Box sizes aligned by index with the items; null means the adapter sizes the boxes itself.
     */
    private final List<Pair<Integer, Integer>> mSizes;
    /**
     * -1 means no row is selected, so no marker shows until the first tap or setSelected.
     */
    private int selected = -1;

    public interface IDimensionCallback {
        void onAddDimension(int position, ResizeType resizeType, String dimension, boolean isPro, int drawable);

        void onCustumSize(int w, int h);

        void isCustomSize(boolean customSize, ResizeType resizeType);
    }

    public DimensionAdabters(List<ItemDimension> dimensionList, IDimensionCallback iDimensionCallback, List<Pair<Integer, Integer>> sizes) {
        mDimensionList = dimensionList;
        mIDimensionCallback = iDimensionCallback;
        mSizes = sizes;
    }

    /**
     * Only the old and new rows are redrawn; when nothing was selected (-1) only the new row is.
     * Passing the position that is already selected redraws that row twice, with no other effect.
     */
    public void setSelected(int position) {
        int old = selected;
        selected = position;
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(selected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dimension, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemDimension item = mDimensionList.get(position);
        // With no sizes list each box is computed from the type, with 56 dp turned into pixels for
        // the screen's density.
        Pair<Integer, Integer> box = mSizes != null ? mSizes.get(position)
                : Utils.getDimension(item.getResizeType(), Utils.dp2px(holder.itemView.getContext(), 56));
        // The new width and height are written into the existing layout params, and requestLayout
        // makes the row measure itself again with them.
        holder.layoutDimension.getLayoutParams().width = box.first;
        holder.layoutDimension.getLayoutParams().height = box.second;
        holder.layoutDimension.requestLayout();
        holder.ivDimension.setImageResource(item.getImage());
        holder.name.setText(item.getName());
        holder.dimension.setText(getDimension(item.getResizeType()));
        // INVISIBLE and not GONE keeps the marker's space, so rows do not shift when the selection
        // changes.
        holder.isSelect.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Real export size of a type as "(W x H)", the form both callers parse back.
     */
    private static String getDimension(ResizeType type) {
        // Types not listed fall to the default 1200 x 675; HORIZONTAL, for example, gives "(1920 x
        // 1080)".
        int w, h;
        switch (type) {
            case SQUARE: w = 1080; h = 1080; break;
            // A story and a vertical canvas share the same 1080 x 1920 size.
            case SOCIAL_STORY:
            case VERTICAL: w = 1080; h = 1920; break;
            case HORIZONTAL: w = 1920; h = 1080; break;
            case SOCIAL_PORTRAIT: w = 1080; h = 1350; break;
            case SOCIAL_LANDSCAPE: w = 1080; h = 566; break;
            case FACEBOOK_POST: w = 1200; h = 630; break;
            case LINKEDIN: w = 1200; h = 628; break;
            case TWITCH_BANNER: w = 1920; h = 480; break;
            case PLAYSTORE_PORTRAIT: w = 750; h = 1334; break;
            case PLAYSTORE_HORIZANTAL: w = 1080; h = 608; break;
            case PINTEREST: w = 735; h = 1102; break;
            case YOUTUBE_THUMBNAIL: w = 1280; h = 720; break;
            case YOUTUBE_BANNER: w = 2560; h = 1440; break;
            case DRIBBLE: w = 1600; h = 1200; break;
            case BANNER_PLAY_STORE: w = 1024; h = 500; break;
            case COVER_FACEBOOK: w = 1702; h = 630; break;
            case COVER_PAGE_FACEBOOK: w = 1640; h = 624; break;
            case TWITTER_HEADER: w = 1500; h = 500; break;
            default: w = 1200; h = 675; break;
        }
        return "(" + w + " x " + h + ")";
    }

    @Override
    public int getItemCount() {
        return mDimensionList != null ? mDimensionList.size() : 0;
    }

    /**
     * Empties the caller's list and drops the callback; later taps do nothing.
     */
    public void clear() {
        if (mDimensionList != null) {
            mDimensionList.clear();
            mDimensionList = null;
        }
        mIDimensionCallback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout layoutDimension;
        private final ImageView ivDimension;
        private final TextView name;
        private final TextView dimension;
        private final View isSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutDimension = itemView.findViewById(R.id.layout_dimension);
            ivDimension = itemView.findViewById(R.id.iv_dimension);
            name = itemView.findViewById(R.id.name);
            dimension = itemView.findViewById(R.id.dimension);
            isSelect = itemView.findViewById(R.id.is_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes up when the row is being removed or the data is changing;
                    // a null callback means clear has already run.
                    if (mIDimensionCallback == null || position == RecyclerView.NO_POSITION) return;
                    setSelected(position);
                    ItemDimension item = mDimensionList.get(position);
                    // isCustomSize first: ChoiceTypeTemplateActivity sends the type it stored.
                    mIDimensionCallback.isCustomSize(false, item.getResizeType());
                    // The isPro argument is always false here, and the dimension string is the
                    // same one shown in the row.
                    mIDimensionCallback.onAddDimension(position, item.getResizeType(), getDimension(item.getResizeType()), false, item.getImage());
                }
            });
        }
    }
}
