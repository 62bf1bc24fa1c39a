/*
 * Shows a vertical list of titled sections, and each row holds its own horizontal RecyclerView
 * filled by a new IslamInnerAdabters built from that section's data. All nested lists share one
 * RecycledViewPool, so item views from one row's inner list can be reused in another row. The
 * first-use flag read from LocalPersistence at construction, the font provider and the item
 * callback are passed unchanged to every inner adapter. The row's button reports the whole section
 * and its position through IIslamOuterCallback. After clear() the list and both callbacks are
 * gone, and the adapter reports zero items.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterIslam;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.List;

public class IslamOuterAdabters extends RecyclerView.Adapter<IslamOuterAdabters.ViewHolder> {

    private List<ModelOuterIslam> outerIslamList;

    private Context context;

    /**
     * Read once in the constructor, so every inner adapter created during this adapter's life gets
     * the same value, even if the stored flag changes later.
     */
    private boolean isNew;

    private FontProvider fontProvider;

    private IIslamOuterCallback iOuterCallback;

    private IslamFragment.IIslamCallback callback;

    /**
     * One pool for the whole adapter, attached to each row's inner RecyclerView when the holder is
     * created.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;

    private final int max = 10;

    public IslamOuterAdabters(FontProvider fontProvider, IIslamOuterCallback outerCallback, Context context, IslamFragment.IIslamCallback islamCallback, List<ModelOuterIslam> islam) {
        this.fontProvider = fontProvider;
        this.context = context;
        this.outerIslamList = islam;
        this.isNew = LocalPersistence.isFirstIslamObject(context);
        this.iOuterCallback = outerCallback;
        this.callback = islamCallback;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_rv_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Done at creation rather than in onBindViewHolder because the pool is the same object for
        // every row and a holder keeps it across binds.
        viewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tittle.setText(outerIslamList.get(position).getTittle());
        // A fresh layout manager and inner adapter are built on every bind, so a recycled row
        // never keeps the previous section's items; the row position is passed to the inner
        // adapter along with the section's data.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        IslamInnerAdabters islamInnerAdabters = new IslamInnerAdabters(context, position, isNew, fontProvider, callback, outerIslamList.get(position).getData(), "islamic", max);
        if (Common.IS_LOG) Log.e("fontPos", position + "");
        holder.recyclerView.setAdapter(islamInnerAdabters);
    }

    @Override
    public int getItemCount() {
        // Returns 0 after clear(), because clear() sets the list to null.
        return outerIslamList == null ? 0 : outerIslamList.size();
    }

    /**
     * The list is emptied in place before the field is dropped, so the caller's list passed to the
     * constructor is emptied as well.
     */
    public void clear() {
        if (outerIslamList != null) {
            outerIslamList.clear();
            outerIslamList = null;
        }
        iOuterCallback = null;
        callback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tittle;
        private final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tittle = itemView.findViewById(R.id.tittle_image);
            ImageButton showSection = itemView.findViewById(R.id.show_fragment_image);
            recyclerView = itemView.findViewById(R.id.rv);

            showSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check turns clicks after clear() into no-ops; the position is read
                    // at click time, so it follows rows that have moved since binding.
                    if (iOuterCallback != null)
                        iOuterCallback.onShow(outerIslamList.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    public interface IIslamOuterCallback {
        void onShow(ModelOuterIslam data, int pos);
    }
}
