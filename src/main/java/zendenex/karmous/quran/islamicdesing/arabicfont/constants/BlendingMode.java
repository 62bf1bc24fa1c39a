/*
 * Plain int codes 0 through 7 for blend modes; each is distinct, so a stored int maps back to
 * exactly one name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public class BlendingMode {
    public static final int B_NORMAL=0;
    public static final int B_MULTIPLY=1;
    public static final int B_LIGHTEN=2;
    public static final int B_DARKEN=3;
    public static final int B_SCREEN=4;
    public static final int B_OVERLAY=5;
    public static final int B_XOR=6;
    public static final int B_ADD=7;
}
