package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

/**
 * A favourite font: its name and lang code ("a", "e", "q", or "c" for an uploaded file, whose name
 * is the file path).
 */
public class FavoriteFontModel implements Serializable {
    private final String name;
    private final String lang;

    public FavoriteFontModel(String name, String lang) {
        this.name = name;
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }
}
