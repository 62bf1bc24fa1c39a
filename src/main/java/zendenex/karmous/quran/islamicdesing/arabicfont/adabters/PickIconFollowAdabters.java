/*
 * Lists icon strings from a fixed array, drawing each one in the i_social_media font from the
 * islamic folder. Tapping a row passes that row's string to the IPickFollowCallback and logs it.
 * After clear() drops the callback, taps only log.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

public class PickIconFollowAdabters extends RecyclerView.Adapter<PickIconFollowAdabters.ViewHolder> {

    private final FontProvider fontProvider;
    private final String[] data;
    private IPickFollowCallback callback;


    public PickIconFollowAdabters(FontProvider fontProvider, String[] data, IPickFollowCallback callback) {
        this.fontProvider = fontProvider;
        this.data = data;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_icon_follow, parent, false);
        return new PickIconFollowAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(data[position]);
        // The font name and folder are fixed, so every row uses the same typeface.
        holder.textView.setTypeface(fontProvider.getFont("i_social_media", "islamic"));
    }

    @Override
    public int getItemCount() {
        // A null array is shown as an empty list.
        if (data != null) {
            return data.length;
        } else {
            return 0;
        }
    }

    public void clear() {
        callback = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.icon);
            // Set once at creation, because every row shares the same background.
            itemView.setBackgroundResource(R.drawable.btn_round_unborder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // getAdapterPosition() reads the position at click time, so the string
                        // sent matches the row that was tapped.
                        callback.add(data[getAdapterPosition()]);
                    }
                    Log.e("icon", "" + data[getAdapterPosition()]);
                }
            });
        }
    }

    public interface IPickFollowCallback {
        /**
         * Receives the tapped row's string exactly as stored in the array.
         */
        void add(String s);
    }
}
