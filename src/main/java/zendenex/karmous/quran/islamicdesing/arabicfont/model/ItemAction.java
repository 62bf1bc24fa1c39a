/*
 * Immutable, serializable record of an action code, an end-action code and integer x and y. Since
 * no field can change, duplicate simply returns a new instance built from the same four values.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class ItemAction implements Serializable {
    private final int action;
    private final int endAction;
    private final int x;
    private final int y;


    public ItemAction(int action, int endAction, int x, int y) {
        this.action = action;
        this.endAction = endAction;
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    public int getEndAction() {
        return endAction;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public ItemAction duplicate() {
        return new ItemAction(action, endAction, x, y);
    }
}
