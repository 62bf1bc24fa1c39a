/*
 * Overlay settings made of a solid color, an optional gradient and an opacity. The no-argument
 * constructor gives black at opacity 76; duplicate copies solid and opacity and duplicates the
 * gradient when one is present.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Color;

import java.io.Serializable;

public class OverlayModel implements Serializable {
    private int solid = Color.BLACK;
    private Gradient gradient;
    private int opacity = 76;


    public OverlayModel() {
    }

    public OverlayModel(int solid, Gradient gradient, int opacity) {
        this.solid = solid;
        this.gradient = gradient;
        this.opacity = opacity;
    }

    public int getSolid() {
        return solid;
    }

    public void setSolid(int solid) {
        this.solid = solid;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }


    public OverlayModel duplicate() {
        return new OverlayModel(solid, gradient != null ? gradient.duplicate() : null, getOpacity());
    }
}
