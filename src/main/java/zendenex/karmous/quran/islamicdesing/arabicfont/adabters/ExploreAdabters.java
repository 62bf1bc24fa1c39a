/*
 * Binds each folder entry into a row with a square cover thumbnail, its name and its size text,
 * and reports taps through IExplore. The highlighted row is whichever entry's name equals
 * mCurrentName, so the highlight follows the name and not the position. A tap on another row first
 * moves mCurrentName and rebinds every row, then calls folder() with that entry's file, name and
 * path. A tap on the row already current calls done() and changes nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ExploreItem;

import java.io.File;
import java.util.List;

/**
 * Folder list of the gallery pickers: cover, name and photo count. The folder being shown is
 * highlighted; tapping it again just closes the list.
 */
public class ExploreAdabters extends RecyclerView.Adapter<ExploreAdabters.ViewHolder> {
    private final List<ExploreItem> mFolders;
    private final int itemSize;
    private IExplore iExplore;
    /**
     * Compared with equals against each entry's name on bind and on tap; it starts as the name
     * given by the caller.
     */
    private String mCurrentName;

    public interface IExplore {
        void folder(File file, String name, String path);

        void done();
    }

    public ExploreAdabters(List<ExploreItem> folders, int itemSize, IExplore iExplore, String currentName) {
        mFolders = folders;
        this.itemSize = itemSize;
        this.iExplore = iExplore;
        mCurrentName = currentName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_explore, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExploreItem item = mFolders.get(position);
        // The image is forced to itemSize by itemSize on every bind, which makes the cover square
        // whatever size the row layout declares.
        holder.img.getLayoutParams().width = itemSize;
        holder.img.getLayoutParams().height = itemSize;
        // With no first file the request is cleared, so a recycled row does not keep showing the
        // cover of the folder it showed before.
        if (item.getFirstFilePath() != null)
            Glide.with(holder.img).load(new File(item.getFirstFilePath())).override(itemSize).centerCrop().into(holder.img);
        else
            Glide.with(holder.img).clear(holder.img);
        holder.tvName.setText(item.getName());
        holder.tvSize.setText(item.getSize());
        // 0x33FFFFFF is white at alpha 0x33, about 20 percent, laid over the row.
        holder.itemView.setBackgroundColor(item.getName().equals(mCurrentName) ? 0x33FFFFFF : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return mFolders != null ? mFolders.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView tvName;
        private final TextView tvSize;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes up while the list is being laid out or changed, and the
                    // tap is then dropped.
                    if (iExplore == null || position == RecyclerView.NO_POSITION) return;
                    ExploreItem item = mFolders.get(position);
                    if (item.getName().equals(mCurrentName)) {
                        iExplore.done();
                        return;
                    }
                    // The highlight is moved and all rows rebound before the listener runs, so the
                    // list already shows the new folder when folder() is called.
                    mCurrentName = item.getName();
                    notifyDataSetChanged();
                    iExplore.folder(item.getFolder(), item.getName(), item.getPath());
                }
            });
        }
    }
}
