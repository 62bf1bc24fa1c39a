/*
 * Six check keys naming edge and centre positions along x and y.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public enum FaceCheckType {
    TOP_X,
    TOP_Y,
    RIGHT,
    BOTTOM,
    CENTER_X,
    CENTER_Y
}
