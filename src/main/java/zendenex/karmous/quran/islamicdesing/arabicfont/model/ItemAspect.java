/*
 * Immutable description of one aspect choice: a display name, a resize type and integer x and y
 * aspect parts, all set in the constructor and read through getters.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;

public class ItemAspect {
    private final String name;
    private final int aspectX;
    private final int aspectY;
    private final ResizeType resizeType;


    /**
     * The parameter order differs from the field order: name and resize type come before the two
     * aspect values.
     */
    public ItemAspect(String name, ResizeType resizeType, int aspectX, int aspectY) {
        this.name = name;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.resizeType = resizeType;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public String getName() {
        return name;
    }

    public ResizeType getResizeType() {
        return resizeType;
    }
}
