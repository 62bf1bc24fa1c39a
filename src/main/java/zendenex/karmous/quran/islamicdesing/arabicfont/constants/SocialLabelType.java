/*
 * Three plain label kinds, TYPE_1 to TYPE_3, with no data beyond name and ordinal.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum SocialLabelType {
 TYPE_1,TYPE_2,TYPE_3
}
