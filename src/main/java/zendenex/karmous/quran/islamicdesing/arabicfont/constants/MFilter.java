/*
 * A single filter kind, NOICE, identified by its name or ordinal zero.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum  MFilter {
    NOICE
}
