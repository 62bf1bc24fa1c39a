/*
 * Lists Arabic diacritic marks for the user to tap. Each mark is shown on a dotted-circle base so
 * a lone mark can be seen, and a tap passes the string to ITachkilChar. A flag tells the listener
 * whether the string is a mark or a plain tatweel spacer.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.List;
import java.util.Objects;

public class TachkilCharAdabters extends RecyclerView.Adapter<TachkilCharAdabters.ViewHolder> {

    private ITachkilChar iTachkilChar;
    private List<String> charList;
    /**
     * U+25CC dotted circle, placed before a lone mark as its base.
     */
    private final String str= "\u25cc";
    public TachkilCharAdabters(ITachkilChar iTachkilChar, List<String> charList) {
        this.charList=charList;
        this.iTachkilChar=iTachkilChar;
    }

    @NonNull @Override public TachkilCharAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_char_tachkil, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The single tatweel and the "ـ ـ" entry are shown without the dotted-circle base.
        if (Objects.equals(charList.get(position), "ـ") || Objects.equals(charList.get(position), "ـ ـ")){
            holder.textView.setText(charList.get(position));
        }else {
            holder.textView.setText(str + charList.get(position));
        }
    }

    @Override public int getItemCount() {
        if (charList==null){
            return 0;
        }
        return charList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.text);
            // The listener sits on the TextView, not on the whole row, so only taps on the text
            // count.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (iTachkilChar!=null){
                        // A single tatweel is sent as is with isTachkil false.
                        if (Objects.equals(charList.get(getAdapterPosition()), "ـ")){
                            iTachkilChar.add(charList.get(getAdapterPosition()),false);
                        }else if (Objects.equals(charList.get(getAdapterPosition()), "ـ ـ")){
                            // The "ـ ـ" entry is shown with two tatweels, but a tap sends one
                            // tatweel plus a space.
                            iTachkilChar.add("ـ ",false);
                        }else{
                            // Every other entry is sent without the display-only dotted circle,
                            // flagged as a mark.
                            iTachkilChar.add(charList.get(getAdapterPosition()),true);

                        }
                    }
                }
            });
        }
    }

    public interface ITachkilChar{
        void add(String string,boolean isTachkil);
    }
}
