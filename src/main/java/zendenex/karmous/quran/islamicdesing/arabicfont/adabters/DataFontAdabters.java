/*
 * Lists text items, each drawn in its own font, and passes the tapped IslamItem to a
 * ProDataFragment.IProImageCallback through onAddIslam. Fonts are resolved by FontProvider.getFont
 * from each item's font name and the mFolder fixed at construction. update() swaps in a new list
 * and redraws every row.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;

import java.util.List;

public class DataFontAdabters extends RecyclerView.Adapter<DataFontAdabters.ViewHolder> {
    private List<IslamItem> islamItems;
    private final ProDataFragment.IProImageCallback iProImageCallback;
    private final FontProvider fontProvider;
    private final String mFolder;


    public DataFontAdabters(FontProvider fontProvider,ProDataFragment.IProImageCallback iProImageCallback, List<IslamItem> islamItems,String mFolder) {
        this.iProImageCallback = iProImageCallback;
        this.islamItems = islamItems;
        this.fontProvider = fontProvider;
        this.mFolder = mFolder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_islamic, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        holder.textView.setText(islamItems.get(index).getS());
        // The typeface is looked up on every bind, using the item's font name within mFolder.
        holder.textView.setTypeface(fontProvider.getFont(islamItems.get(index).getFont(),mFolder));
        // Fake bold is switched off on each bind, so the typeface is drawn without synthetic
        // emboldening.
        holder.textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (islamItems == null) return 0;
        else return islamItems.size();
    }

    /**
     * Replaces the list reference without copying it and redraws all rows, since no per-item
     * change range is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void update(List<IslamItem> islamItems) {
        this.islamItems = islamItems;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            // The listener is set on the TextView, not the whole row, so only taps on the text
            // report the item.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iProImageCallback != null) {
                        iProImageCallback.onAddIslam(islamItems.get(getAdapterPosition()));
                    }
                }
            });

        }

    }

    /**
     * Immutable pair of the text that is shown and the font name passed to FontProvider.
     */
    public static class IslamItem{
        private final String s;
        private final String font;

        public IslamItem(String s,String font) {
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
