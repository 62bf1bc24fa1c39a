/*
 * Pairs a display name and an int image with a resize type. The fields are private with getters
 * only, so the values never change after construction.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;

public class ItemDimension {
    private String name;
    private int image;
    private ResizeType resizeType;

    public ItemDimension(String name, int image, ResizeType resizeType) {
        this.name = name;
        this.image = image;
        this.resizeType = resizeType;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ResizeType getResizeType() {
        return resizeType;
    }
}
