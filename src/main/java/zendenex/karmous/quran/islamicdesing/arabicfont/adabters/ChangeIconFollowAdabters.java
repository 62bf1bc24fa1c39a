/*
 * Displays a fixed array of icon strings in the islamic social-media font from FontProvider and
 * passes the tapped string to a PickIconFollowAdabters.IPickFollowCallback. It keeps no selection
 * state. clear() only drops the callback, so later taps are ignored while the rows still bind.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

public class ChangeIconFollowAdabters extends RecyclerView.Adapter<ChangeIconFollowAdabters.ViewHolder> {
    private final FontProvider fontProvider;
    private PickIconFollowAdabters.IPickFollowCallback callback;
    private final String[] data;

    public ChangeIconFollowAdabters(FontProvider fontProvider, String[] data, PickIconFollowAdabters.IPickFollowCallback callback) {
        this.fontProvider = fontProvider;
        this.data = data;
        this.callback = callback;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_icon_follow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(data[position]);
        // The font is looked up by name and folder on every bind rather than held in the holder.
        holder.textView.setTypeface(fontProvider.getFont("i_social_media", "islamic"));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.length : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check turns taps into no-ops after clear(). The array is never
                    // cleared, so binding keeps working.
                    if (callback != null)
                        callback.add(data[getAdapterPosition()]);
                }
            });

        }

    }

    public void clear(){
        callback = null;
    }
}
