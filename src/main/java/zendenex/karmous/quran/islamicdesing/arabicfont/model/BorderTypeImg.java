/*
 * Pairs a border image type with an int thumbnail. Both are fixed at construction and have no
 * setters, so an instance never changes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;

public class BorderTypeImg {
    private final BorderImgType type;
    private final int thumbnail;

    public BorderTypeImg(BorderImgType type, int thumbnail) {
        this.type = type;
        this.thumbnail = thumbnail;
    }

    public BorderImgType getType() {
        return type;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
