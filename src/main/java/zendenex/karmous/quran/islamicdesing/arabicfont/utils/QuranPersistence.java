/*
 * Saves and restores the Quran passage picker's state in one private SharedPreferences file per
 * id, named state_quran_ followed by the id. So ids "a" and "b" keep separate surah, ayah range
 * and display flags. Each getter reads one key and falls back to 0 or false when nothing was
 * saved.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class QuranPersistence {

    public static int getSelectedSurah(Context context, String id) {
        // Returns 0 for an id that was never saved, the same default the ayah getters use.
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getInt("selectSurah", 0);
    }

    public static int getFromAyah(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getInt("select_from_ayah", 0);
    }

    public static int getToAyah(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getInt("select_to_ayah", 0);
    }

    public static boolean isBismilah(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getBoolean("bismilah", false);
    }

    public static boolean isSplitAya(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getBoolean("isSplitAya", false);
    }

    public static boolean isAdress(Context context, String id) {
        // Reads the key that saveStateQuran writes from its address argument.
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getBoolean("address", false);
    }

    public static boolean isTranslation(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getBoolean("translation", false);
    }

    public static boolean isAoudh_b_allah(Context context, String id) {
        return context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE).getBoolean("aodh_b_allah", false);
    }

    public static void saveStateQuran(Context context, int selectedSurah, int selectedFromAyah, int selectedToAyah, boolean bismilah, boolean address, boolean translation, boolean showAooudhBillah, final String id, boolean isSplitAya) {
        // A null context skips the save entirely, leaving earlier values untouched.
        if (context == null) return;
        final SharedPreferences prefs = context.getSharedPreferences("state_quran_" + id, Context.MODE_PRIVATE);
        // Each key gets its own editor and apply call. apply updates the in-memory values at once
        // and writes to disk in the background, so a getter called right after sees the new value.
        prefs.edit().putInt("selectSurah", selectedSurah).apply();
        prefs.edit().putInt("select_from_ayah", selectedFromAyah).apply();
        prefs.edit().putInt("select_to_ayah", selectedToAyah).apply();
        prefs.edit().putBoolean("isSplitAya", isSplitAya).apply();
        prefs.edit().putBoolean("bismilah", bismilah).apply();
        prefs.edit().putBoolean("address", address).apply();
        prefs.edit().putBoolean("translation", translation).apply();
        prefs.edit().putBoolean("aodh_b_allah", showAooudhBillah).apply();
    }
}
