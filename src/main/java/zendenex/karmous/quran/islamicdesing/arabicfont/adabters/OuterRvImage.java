/*
 * Adapts a list of titled image groups into rows, each with a title, a show button and a
 * horizontal nested RecyclerView. Each bind creates a fresh InnerAdabters for the row's data and
 * passes it the shared size and inner callback. All nested lists draw item views from one
 * RecycledViewPool owned by this adapter. Tapping a row's show button sends that row's model and
 * position to the outer callback. clear() empties the list and drops both callbacks, after which
 * the adapter reports zero items and show taps do nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageNestRvFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

import java.util.List;

public class OuterRvImage extends RecyclerView.Adapter<OuterRvImage.ViewHolder> {
    private Context context;
    private List<ModelOuterRvImage> rvImages;
    /**
     * Shared across all rows, so nested lists with the same view types can reuse each other's
     * recycled views instead of each row keeping its own.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;
    private int max = 10;
    private int size;
    private boolean isNew;
    private InnerAdabters.IInnerAdabters iImageAdabters;
    private ImageNestRvFragment.IOuterCallback iOuterCallback;

    /**
     * The list is kept by reference, not copied, so clear() empties the caller's list as well.
     */
    public OuterRvImage(ImageNestRvFragment.IOuterCallback iOuterCallback, Context context, InnerAdabters.IInnerAdabters iImageAdabters, int size, List<ModelOuterRvImage> rvImages) {
        this.context = context;
        this.rvImages = rvImages;
        this.size = size;
        isNew = LocalPersistence.isFirstObject(context);
        this.iOuterCallback = iOuterCallback;
        this.iImageAdabters = iImageAdabters;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_rv_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Attached once per holder at creation, before any bind sets an adapter on the nested
        // list.
        viewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tittle.setText(rvImages.get(position).getTittle());
        // A new horizontal layout manager and a new inner adapter are set on every bind, so a
        // recycled row never shows the previous row's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A fixed size lets the nested list skip relayout when its contents change; with nested
        // scrolling off, the inner list does not take part in nested scrolling with its parent.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(new InnerAdabters(rvImages.get(position).getData(), size, iImageAdabters));
    }

    @Override
    public int getItemCount() {
        // A null list, as left by clear(), counts as empty.
        if (rvImages != null) {
            return rvImages.size();
        } else {
            return 0;
        }
    }

    /**
     * Empties the shared list before dropping the reference. No change notification is sent here.
     */
    public void clear() {
        if (rvImages != null) {
            rvImages.clear();
            rvImages = null;
        }
        iOuterCallback = null;
        iImageAdabters = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tittle;
        private final RecyclerView recyclerView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tittle = itemView.findViewById(R.id.tittle_image);
            ImageButton showBtn = itemView.findViewById(R.id.show_fragment_image);
            recyclerView = itemView.findViewById(R.id.rv);

            showBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOuterCallback != null) {
                        // getAdapterPosition() gives the row's position at click time, not the one
                        // it was bound with.
                        iOuterCallback.onShow(rvImages.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }

}
