/*
 * Ten end-icon styles: circle and rectangle shapes, fill and stroke variants, and SHAMARLI.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public enum EndIconType {
    CIRCLE,
    CIRCLE_OUTLINE,
    RECT,
    RECT_ROUND,
    RECT_OUTLINE,
    UNROUND_START_fill,
    UNROUND_START_stroke,
    ROUND_START_fill,
    ROUND_START_stroke,
    SHAMARLI
}
