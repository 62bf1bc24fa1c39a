package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

import java.io.Serializable;

public enum PathTextType implements Serializable {
    /**
     * Pairs share v, for example CIRCLE_ON and CIRCLE_IN both carry 0, so getV() cannot tell them
     * apart.
     */
    CIRCLE_ON(0), CIRCLE_IN(0), WAVE(1), ARC_BOTTOM(2), ARC_TOP(2), SPIRAL(3), LINE_TOP_BOTTOM(4), LINE_BOTTOM_TOP(4);
    private final int v;

    PathTextType(int v) {
        this.v = v;
    }

    public int getV() {
        return v;
    }
}
