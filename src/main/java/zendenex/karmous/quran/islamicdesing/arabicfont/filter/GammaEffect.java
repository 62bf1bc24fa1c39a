package zendenex.karmous.quran.islamicdesing.arabicfont.filter;

import java.io.Serializable;

/**
 * Per-channel setting of the image adjustments (UI range 2.0–6.8). The default, 2.5 on every channel,
 * is the neutral value, and reset() restores it in place because AdjustImg keeps this instance.
 */
public class GammaEffect implements Serializable {
    private double red = 2.5;
    private double green = 2.5;
    private double blue = 2.5;

    public double getRed() {
        return red;
    }

    public void setRed(double red) {
        this.red = red;
    }

    public double getGreen() {
        return green;
    }

    public void setGreen(double green) {
        this.green = green;
    }

    public double getBlue() {
        return blue;
    }

    public void setBlue(double blue) {
        this.blue = blue;
    }

    public void reset() {
        red = 2.5;
        green = 2.5;
        blue = 2.5;
    }

    public GammaEffect duplicate() {
        GammaEffect duplicate = new GammaEffect();
        duplicate.red = red;
        duplicate.green = green;
        duplicate.blue = blue;
        return duplicate;
    }
}
