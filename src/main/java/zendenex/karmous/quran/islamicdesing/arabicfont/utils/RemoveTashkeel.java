package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

/**
 * Arabic diacritics (tashkeel and Quranic marks). Only these zero-advance marks are dropped: letters
 * are not folded and spaces and tatweel stay, because callers map offsets back to the full text
 * by counting spaces and match glyph blobs against it.
 */
public class RemoveTashkeel {

    /**
     * The text without diacritics; null gives "".
     */
    public static String removeTashkeel(String text) {
        if (text == null) return "";
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isTashkeel(c)) builder.append(c);
        }
        return builder.toString();
    }

    public static int countTashkeel(String text) {
        if (text == null) return 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (isTashkeel(text.charAt(i))) count++;
        }
        return count;
    }

    private static boolean isTashkeel(char c) {
        return (c >= '\u0610' && c <= '\u061A') || (c >= '\u064B' && c <= '\u065F') || c == '\u0670'
                || (c >= '\u06D6' && c <= '\u06DC') || (c >= '\u06DF' && c <= '\u06E4')
                || (c >= '\u06E7' && c <= '\u06E8') || (c >= '\u06EA' && c <= '\u06ED');
    }
}
