/*
 * Border image kinds; every constant carries v equal to 0, so getV cannot tell them apart, and
 * only name or ordinal distinguishes them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

import java.io.Serializable;

public enum BorderImgType implements Serializable {

    OUTLINE(0),
    FILL(0),
    MIX(0), LEFT(0), RIGHT(0), PHOTO(0), GRID(0), INSIDE(0);
    private final int v;

    BorderImgType(int v) {
        this.v = v;
    }

    public int getV() {
        return v;
    }
}
