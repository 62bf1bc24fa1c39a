/*
 * Five plain constants, identified only by name and declaration-order ordinal.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum FollowType {
    NORMAL,
    LIST_HORIZONTAL,
    TOP_ICON,
    TOP_ICON_OUTLINE,
    TOP_ICON_OUTLINE_SPLIT,
}
