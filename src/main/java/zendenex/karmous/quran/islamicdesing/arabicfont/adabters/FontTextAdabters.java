/*
 * Backs a RecyclerView of font rows, each drawing the same sample text in a typeface from
 * FontProvider, in one of two modes: a plain list of font names (fontList) or a list of favorite
 * entries (fontFavroite). The field selected tracks the highlighted row, and every insert, delete
 * and click keeps it on the same font and reports the chosen font through the callback's addFont.
 * In name mode, favorite toggles edit the favorites list in place, and binding marks rows whose
 * name appears there. Calling clear drops the callback, after which row clicks do nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFontModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FontTextAdabters extends RecyclerView.Adapter<FontTextAdabters.ViewHolder> {
    private final FontProvider fontProvider;
    private FontFragment.IFontCallback iFontCallback;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int selected;
    private final String lang;
    /**
     * In name mode this can still hold favorites, used only to mark rows and to record toggles.
     */
    private List<FavoriteFontModel> fontFavroite;
    private List<String> fontList;
    private final String txt;

    /**
     * Favorites mode: fontList stays null, so getItemCount, clicks and delete all work on
     * fontFavroite.
     */
    public FontTextAdabters(String lang, String txt, FontProvider fontProvider, FontFragment.IFontCallback iFontCallback, List<FavoriteFontModel> fontFavroite, int selected) {
        this.iFontCallback = iFontCallback;
        this.fontFavroite = fontFavroite;
        this.fontProvider = fontProvider;
        this.lang = lang;
        this.selected = selected;
        this.txt = txt;
    }

    /**
     * Name mode: while fontFavroite is null, toggles are ignored and no row is marked as a
     * favorite.
     */
    public FontTextAdabters(String lang, FontProvider fontProvider, FontFragment.IFontCallback iFontCallback, List<String> fontList, int selected, String txt) {
        this.iFontCallback = iFontCallback;
        this.fontList = fontList;
        this.fontProvider = fontProvider;
        this.lang = lang;
        this.selected = selected;
        this.txt = txt;
    }

    public void setFontFavroite(List<FavoriteFontModel> fontFavroite) {
        // Null becomes an empty list so later toggles can still be recorded.
        this.fontFavroite = fontFavroite == null ? new ArrayList<>() : fontFavroite;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font, parent, false));
    }

    /**
     * When the removed row was selected, selection jumps to the new first row and its font is
     * reported; if the list is now empty, a fixed fallback name is reported and selection becomes
     * -1. Removing an earlier row shifts selected down. For example, with selected at 3, deleting
     * position 1 makes selected 2, so the same font stays highlighted.
     */
    public void delete(int position) {
        if (fontList != null) {
            fontList.remove(position);
            if (selected == position) {
                int sele = fontList.size() > 0 ? 0 : -1;
                if (sele == 0) {
                    selected = sele;
                    iFontCallback.addFont(fontList.get(selected), lang);
                } else if (selected != -1) {
                    iFontCallback.addFont("الموني", lang);
                    selected = -1;
                }

            } else if (position < selected) {
                selected--;
            }
            notifyItemRemoved(position);
            // Row 0 is redrawn so that a highlight which moved to it shows up.
            if (selected == 0) {
                notifyItemChanged(0);
            }
        } else {

            deleteInFavorite(position);
        }
    }

    /**
     * Moves a font to the top, inserting it if absent, and shifts selected to follow the same
     * font. For example, with [A,B,C] and selected 1 (B), add("C") finds pos 2 > 1, so selected
     * becomes 2 and the list becomes [C,A,B], with B at 2. add("A") finds pos 0 < 1, so selected
     * stays 1.
     */
    public void add(String s) {
        if (fontList != null) {
            // The index is read before removal because removing changes it; indexOf gives -1 for a
            // new name, which counts as a shift.
            int pos = fontList.indexOf(s);
            if (fontList.remove(s)) {
                notifyItemRemoved(pos);
            }
            if (selected != -1) {
                if (pos == selected) {
                    selected = 0;
                } else if (pos == -1 || pos > selected) {
                    selected++;
                }
            }
            fontList.add(0, s);
            notifyItemInserted(0);
        } else {
            // Each call here prepends a new entry without looking for an existing one, so any
            // selection moves down one.
            if (fontFavroite != null) {
                if (selected != -1) {
                    selected++;
                }
                fontFavroite.add(0, new FavoriteFontModel(s, lang));
                notifyItemInserted(0);
            }
        }
    }

    /**
     * Clears the highlight and redraws only the row that had it; unlike setSelected, it fires no
     * callback.
     */
    public void reset() {
        int old = selected;
        selected = -1;
        notifyItemChanged(old);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The numbers shown start at one.
        holder.fontNumber.setText(String.valueOf(position + 1));
        holder.textView.setText(txt);
        // Any exception while filling the name, favorite mark or typeface is swallowed, so those
        // views keep whatever they showed before.
        try {
            // The branch is picked by lang "c", not by which list is set; "c" rows show a delete
            // button and the favorite's file name, and each typeface uses the lang stored in its
            // own entry.
            if (lang.equals("c")) {
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnFavoriteFont.setVisibility(View.INVISIBLE);
                holder.fontName.setText(Utils.getFileName(fontFavroite.get(position).getName()));
                holder.textView.setTypeface(fontProvider.getTypeface(fontFavroite.get(position).getName(), fontFavroite.get(position).getLang()));
            } else {
                String name = fontList.get(position);
                holder.fontName.setText(name);
                try {
                    // Exceptions from the favorite check are caught here so that the typeface
                    // below is still applied.
                    if (isFavorite(fontList.get(position))) {
                        holder.imgFavoriteFont.setImageResource(R.drawable.ic_favorite_font_select);
                        holder.imgFavoriteFont.setSelected(true);
                        holder.btnFavoriteFont.setSelected(true);
                    } else {
                        holder.imgFavoriteFont.setImageResource(R.drawable.ic_favorite_font);
                        holder.imgFavoriteFont.setSelected(false);
                        holder.btnFavoriteFont.setSelected(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.textView.setTypeface(fontProvider.getTypeface(name, lang));
            }
        } catch (Exception ignored) {
        }
        // A recycled holder may carry a previous row's highlight, so the background is reset
        // before the selected row is checked.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);

        if (position == selected) {
            holder.itemView.setBackgroundResource(R.drawable.bg_font_select);

        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Linear scan that returns true on the first exact name match, and false when no favorites
     * list exists.
     */
    private boolean isFavorite(String name) {
        if (fontFavroite == null) {
            return false;
        }
        for (int i = 0, fontFavroiteSize = fontFavroite.size(); i < fontFavroiteSize; i++) {
            if (fontFavroite.get(i).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // fontList takes precedence, so when both lists are set the count follows the names.
        if (fontList != null) {
            return fontList.size();
        } else if (fontFavroite != null) {
            return fontFavroite.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView fontName;
        public TextView fontNumber;
        public ImageView imgFavoriteFont;
        public ImageView btnDelete;
        public LinearLayout btnFavoriteFont;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            fontName = itemView.findViewById(R.id.font_name);
            fontNumber = itemView.findViewById(R.id.font_number);
            imgFavoriteFont = itemView.findViewById(R.id.imgFavoriteFont);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btnFavoriteFont = itemView.findViewById(R.id.btn_favorite_font);
            // The toggle flips its own selected state first, records that state through addFont at
            // the current position, and then swaps the icon to match.
            btnFavoriteFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iFontCallback != null) {
                        btnFavoriteFont.setSelected(!btnFavoriteFont.isSelected());
                        addFont(getAdapterPosition(), btnFavoriteFont.isSelected());

                        if (btnFavoriteFont.isSelected()) {
                            imgFavoriteFont.setImageResource(R.drawable.ic_favorite_font_select);
                        } else {
                            imgFavoriteFont.setImageResource(R.drawable.ic_favorite_font);
                        }
                    }
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the callback to delete, passing the name and position; the
                    // listener itself removes nothing from the list.
                    if (iFontCallback != null && fontFavroite != null) {
                        iFontCallback.onDelete(fontFavroite.get(getAdapterPosition()).getName(), getAdapterPosition());

                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iFontCallback != null) {
                        // Clicking the row that is already selected does nothing; otherwise both
                        // the old and new rows are redrawn and the new font is reported.
                        if (selected != getAdapterPosition()) {
                            int old = selected;
                            selected = getAdapterPosition();
                            notifyItemChanged(old);
                            notifyItemChanged(selected);
                            if (fontList != null) {
                                iFontCallback.addFont(fontList.get(getAdapterPosition()), lang);
                            } else if (fontFavroite != null) {
                                iFontCallback.addFont(fontFavroite.get(getAdapterPosition()).getName(), lang);
                            }
                        }

                    }
                }
            });
        }
    }


    /**
     * Returns the adapter's own list, so any changes made to it show up here.
     */
    public List<FavoriteFontModel> getFavoriteFont() {
        return fontFavroite;

    }

    /**
     * The index is read directly from the active list, so it must be in range; a callback is also
     * required, so this cannot be called after clear.
     */
    public void setSelected(int selected) {
        int old;
        old = this.selected;

        this.selected = selected;
        notifyItemChanged(old);
        notifyItemChanged(this.selected);
        if (fontList != null) {
            iFontCallback.addFont(fontList.get(selected), lang);
        } else if (fontFavroite != null) {
            iFontCallback.addFont(fontFavroite.get(selected).getName(), lang);
        }
    }

    /**
     * Finds the first entry whose name equals the name at position and removes that index, so when
     * names repeat, an earlier duplicate goes instead of position itself. Selection handling
     * matches delete. The size is captured once, which holds because the method returns right
     * after removing. Returns whether anything was removed.
     */
    private boolean deleteInFavorite(int position) {
        if (fontFavroite == null) {
            return false;
        }
        for (int i = 0, size = fontFavroite.size(); i < size; i++) {
            if (fontFavroite.get(i).getName().equals(fontFavroite.get(position).getName())) {
                fontFavroite.remove(i);
                if (selected == i) {
                    int sele = fontFavroite.size() > 0 ? 0 : -1;
                    if (sele == 0) {
                        selected = sele;
                        iFontCallback.addFont(fontFavroite.get(selected).getName(), lang);
                    } else if (selected != -1) {
                        iFontCallback.addFont("الموني", lang);
                        selected = -1;
                    }
                } else if (i < selected) {
                    selected--;
                }
                notifyItemRemoved(i);
                if (selected == 0) {
                    notifyItemChanged(0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The position indexes fontList, so this works only in name mode. Unselecting removes the
     * first entry with that name; selecting appends a new entry at the end with the adapter's
     * lang.
     */
    private void addFont(int position, boolean isSelect) {
        if (fontFavroite == null) {
            return;
        }
        if (!isSelect) {

            for (int i = 0, size = fontFavroite.size(); i < size; i++) {
                if (fontFavroite.get(i).getName().equals(fontList.get(position))) {
                    fontFavroite.remove(i);
                    return;
                }
            }
        } else {
            fontFavroite.add(new FavoriteFontModel(fontList.get(position), lang));
        }


    }

    /**
     * Only the click listeners check for null; delete, setSelected and deleteInFavorite still call
     * the callback directly.
     */
    public void clear() {
        iFontCallback = null;
    }

}
