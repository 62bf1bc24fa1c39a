package zendenex.karmous.quran.islamicdesing.arabicfont.filter;

import java.io.Serializable;

/**
 * Per-channel setting of the image adjustments (UI range 0–150 % of each channel). The default, 100 on every channel,
 * is the neutral value, and reset() restores it in place because AdjustImg keeps this instance.
 */
public class FilterEffect implements Serializable {
    private double red = 100;
    private double green = 100;
    private double blue = 100;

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
        red = 100;
        green = 100;
        blue = 100;
    }

    public FilterEffect duplicate() {
        FilterEffect duplicate = new FilterEffect();
        duplicate.red = red;
        duplicate.green = green;
        duplicate.blue = blue;
        return duplicate;
    }
}
