/*
 * Declares a public abstract class with no members.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

public abstract class MItem {
}
