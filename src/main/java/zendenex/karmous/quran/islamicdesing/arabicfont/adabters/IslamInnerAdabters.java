/*
 * Lists Islamic text phrases, each row showing an IslamItem's text in its own font, which the
 * FontProvider loads from mFolder. Tapping a row's text sends that item to the IIslamCallback with
 * the current isNew flag, then clears the flag for later taps and records the row as selected. The
 * number of rows comes from max: either the full list size, or a count the caller passes to the
 * second constructor. clear() drops the callback so taps stop being reported.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.IslamFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class IslamInnerAdabters extends RecyclerView.Adapter<IslamInnerAdabters.ViewHolder> {
    /**
     * Row count returned by getItemCount. The second constructor lets the caller show only the
     * first entries; for example, max 4 on a 10-item list shows items 0 to 3.
     */
    private final int max;
    private final List<IslamItem> islamItems;
    private final String mFolder;
    private IslamFragment.IIslamCallback islamCallback;
    /**
     * The caller supplies the starting value, so the owner decides whether the first tap counts as
     * new.
     */
    private boolean isNew;
    private final FontProvider fontProvider;
    private final Context context;
    private int selected = 0;
    public IslamInnerAdabters(Context context, int itemW, boolean isNew, FontProvider fontProvider, IslamFragment.IIslamCallback mIIslamCallback, List<IslamItem> islamItems, String folder) {
        this.context = context;
        this.islamCallback = mIIslamCallback;
        this.islamItems = islamItems;
        this.fontProvider = fontProvider;
        this.mFolder = folder;
        this.isNew = isNew;
        this.max = islamItems.size();
    }

    public IslamInnerAdabters(Context context, int itemW, boolean isNew, FontProvider fontProvider, IslamFragment.IIslamCallback mIIslamCallback, List<IslamItem> islamItems, String folder, int max) {
        this.context = context;
        this.islamCallback = mIIslamCallback;
        this.islamItems = islamItems;
        this.fontProvider = fontProvider;
        this.mFolder = folder;
        this.isNew = isNew;
        this.max = max;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_islamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final  ViewHolder holder, final int position) {
        holder.textView.setText(islamItems.get(position).getS());
        // The item's font name and the folder together pick the typeface.
        holder.textView.setTypeface(fontProvider.getFont(islamItems.get(position).getFont(), mFolder));
        // Each bind sets a new listener on the text view, replacing the previous one, and the
        // listener captures this bind's position.
        holder.textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (islamCallback != null) {
                            islamCallback.onAdd(islamItems.get(position), isNew);
                            isNew = false;
                            // selected changes only when a context was given and the tapped
                            // position differs from it.
                            if(position != selected && context != null) {
                                selected = position;
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return max;
    }




    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    public void clear(){
        islamCallback = null;
    }
    /**
     * Pairs the phrase text with the name of the font to draw it in; both are fixed at
     * construction.
     */
    public static class IslamItem{
        private final String s;
        private final String font;

        public IslamItem(String s, String font) {
            this.s = s;
            this.font = font;
        }

        public String getFont() {
            return font;
        }

        public String getS() {
            return s;
        }
    }
}
