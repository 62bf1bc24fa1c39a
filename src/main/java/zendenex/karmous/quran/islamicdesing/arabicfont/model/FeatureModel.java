/*
 * Describes one feature entry by an image resource, a text, an optional circle colour and a free
 * flag.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class FeatureModel {
    private final int img;
    private int colorCircle;
    private final String text;
    /**
     * False unless the three-argument image constructor or the text-only constructor sets it.
     */
    private boolean isFree;

    public FeatureModel(int img, int colorCircle, String text) {
        this.img = img;
        this.colorCircle = colorCircle;
        this.text = text;
    }

    /**
     * Leaves colorCircle at 0, as the two constructors below also do.
     */
    public FeatureModel(int img, String text) {
        this.img = img;
        this.text = text;
    }

    public FeatureModel(int img, String text, boolean isFree) {
        this.img = img;
        this.text = text;
        this.isFree = isFree;
    }

    /**
     * Uses -1 as img to mark an entry with no image, so callers must check for it before treating
     * img as a resource.
     */
    public FeatureModel(String text, boolean isFree) {
        this.img = -1;
        this.text = text;
        this.isFree = isFree;
    }

    public boolean isFree() {
        return isFree;
    }

    public int getImg() {
        return img;
    }

    public int getColorCircle() {
        return colorCircle;
    }

    public String getText() {
        return text;
    }
}
