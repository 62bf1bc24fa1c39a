/*
 * Declares a public interface with no members.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

public interface MInterface {
}
