/*
 * Twenty-one plain constants naming color targets, with no values, so only name and ordinal
 * identify each one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum PickerColorType {
    OUTER_BORDER,INNER_BORDER,HIGHLIGHT,BORDER_IMAGE,OUTLINE,FILL,BACKGROUND,
    SHADOW,BACKGROUND_TEXT_OUTLINE,BACKGROUND_TEXT_FILL,ICON_FOLLOW,TEXT_FOLLOW,
    BG_FOLLOW,TACHKIL,ICON_QURAN,NUMBER_QURAN,INNER_SHADOW,GLOW_SHADOW,GRADIENT_IMG,
    OUTER_SHADOW,TINT_COLOR_IMG
}
