/*
 * Lists follow entries, each with an icon glyph and a name drawn in fonts from FontProvider, an
 * edit button and a delete button. Edit and delete clicks pass the row's adapter position to
 * IListFollowFollowCallback, and delete also calls removeItem to notify the RecyclerView. insert()
 * puts a copy of the first entry at the top and gives it to the callback. The delete button stays
 * hidden while only one entry exists. After clear() the callback is null, so insert and both
 * buttons do nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class ListTypeFollowAdabters extends RecyclerView.Adapter<ListTypeFollowAdabters.ViewHolder> {

    private List<FollowModel> followModel;
    private IListFollowFollowCallback callback;

    private final FontProvider fontProvider;

    public ListTypeFollowAdabters(FontProvider fontProvider, List<FollowModel> followModel, IListFollowFollowCallback callback) {
        this.fontProvider = fontProvider;
        this.followModel = followModel;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_follow, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setText(followModel.get(position).getIcon());
        // The icon text is drawn with the islamic social-media font, and the name uses a fixed
        // Latin typeface.
        holder.icon.setTypeface(fontProvider.getFont("i_social_media", "islamic"));
        holder.nameFollow.setText(followModel.get(position).getName());
        holder.nameFollow.setTypeface(fontProvider.getTypeface("Audrey-Normal", "e"));
        // The check runs on every bind, so the size when a row is bound decides visibility.
        // INVISIBLE keeps the button's space in the row, so the layout does not shift.
        if (followModel.size() > 1)
            holder.deleteIm.setVisibility(View.VISIBLE);
        else
            holder.deleteIm.setVisibility(View.INVISIBLE);


    }

    /**
     * Needs at least one entry, because it copies index 0. The copy goes in at index 0, so
     * followModel.get(0) is the new entry handed to the callback. Every row is then rebound, which
     * shows the delete buttons once the list has two entries.
     */
    public void insert() {
        if (callback != null) {
            followModel.add(0, followModel.get(0).duplicate());
            callback.add(followModel.get(0));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return followModel != null ? followModel.size() : 0;
    }

    public void clear() {
        callback = null;
    }

    /**
     * Replaces the reference without touching the old list, then rebinds every row.
     */
    public void update(List<FollowModel> followModels) {
        this.followModel = followModels;
        notifyDataSetChanged();
    }

    /**
     * Only notifies the RecyclerView; followModel is not changed here. The removal is announced
     * only while pos is below the list's current size. When one entry is left, row 0 is rebound so
     * its delete button is hidden.
     */
    public void removeItem(int pos) {
        if (pos<followModel.size())
        notifyItemRemoved(pos);
        if(followModel.size()==1){
            notifyItemChanged(0);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView icon;
        public TextView nameFollow;
        public TextView btn_edit_follow;
        public ImageView deleteIm;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameFollow = itemView.findViewById(R.id.name_follow);
            btn_edit_follow = itemView.findViewById(R.id.btn_edit_follow);
            // Edit passes only the row's current position; the callback must look up the entry
            // itself.
            btn_edit_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.edit(getAdapterPosition());
                }
            });


            deleteIm = itemView.findViewById(R.id.btn_remove_follow);
            deleteIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // The callback runs before removeItem, so any change it makes to the list
                        // size is already in place when removeItem checks pos.
                        callback.delete(getAdapterPosition());
                        removeItem(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface IListFollowFollowCallback {
        void add(FollowModel format);

        void delete(int pos);

        void edit(int pos);
    }
}
