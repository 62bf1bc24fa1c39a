package zendenex.karmous.quran.islamicdesing.arabicfont.filter;

import java.io.Serializable;

/**
 * Per-channel setting of the image adjustments (UI range 0–150 % added to each channel). The default, 0 on every channel,
 * is the neutral value, and reset() restores it in place because AdjustImg keeps this instance.
 */
public class BoostEffect implements Serializable {
    private double red = 0;
    private double green = 0;
    private double blue = 0;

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
        red = 0;
        green = 0;
        blue = 0;
    }

    public BoostEffect duplicate() {
        BoostEffect duplicate = new BoostEffect();
        duplicate.red = red;
        duplicate.green = green;
        duplicate.blue = blue;
        return duplicate;
    }
}
