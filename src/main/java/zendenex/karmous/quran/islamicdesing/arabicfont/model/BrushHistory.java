/*
 * Records one brush step as an action code, a position and an index, read back through getters.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.PointF;

public class BrushHistory {
    private int action;
    private PointF pos;
    private int index;


    public BrushHistory(int action, PointF pos, int index) {
        this.action = action;
        this.pos = pos;
        this.index = index;
    }

    /**
     * Leaves index at its default 0, so a step built here looks the same as one given index 0.
     */
    public BrushHistory(int action, PointF pos) {
        this.action = action;
        this.pos = pos;
    }

    public int getIndex() {
        return index;
    }

    public int getAction() {
        return action;
    }

    public PointF getPos() {
        return pos;
    }
}
