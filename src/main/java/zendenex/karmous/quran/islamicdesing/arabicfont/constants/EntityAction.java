package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

/**
 * Tags each entry of a template's undo stack and each entity update callback. Only ADD entries are
 * rendered and saved.
 */
public enum EntityAction {
    ADD, DELETE, MOVE, ROTATE, LAYER, COLOR_TEXT, COLOR_OUTLINE_TEXT, COLOR_OUTLINE_IMG, BG_TEXT,
    SHADOW_TEXT, SHADOW_IMAGE, ICON_QURAN, COLOR_TACHKIL
}
