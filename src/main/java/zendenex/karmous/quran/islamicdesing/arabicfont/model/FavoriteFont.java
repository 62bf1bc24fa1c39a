/*
 * Serializable wrapper around a list of font entries; the list is null until setListFont is
 * called.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;
import java.util.List;

public class FavoriteFont implements Serializable {
    private List<FavoriteFontModel> listFont;

    public List<FavoriteFontModel> getListFont() {
        return listFont;
    }

    public void setListFont(List<FavoriteFontModel> listFont) {
        this.listFont = listFont;
    }
}
