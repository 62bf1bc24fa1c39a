/*
 * Immutable pair of a link string and an int image, set once in the constructor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class IdeaDesingItem {
    private final String link;
    private final int img;


    public IdeaDesingItem(String link, int img) {
        this.link = link;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
