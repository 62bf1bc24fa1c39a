package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch counter of non-subscribers. It only decides when the store is asked again for owned
 * purchases; it never changes the purchase flags.
 */
public class CountUserWork {

    private static final String PREF_NAME = "CountUserWork";
    private static final String PREF_COUNT = "PREF_count_launch";
    // The store is asked on the first counted launch and then on every fifth one.
    private static final int CHECK_EVERY = 5;

    public static void count(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(PREF_COUNT, sharedPreferences.getInt(PREF_COUNT, 0) + 1).apply();
    }

    /**
     * True on launch counts 1, 6, 11, ...
     */
    public static boolean isCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(PREF_COUNT, 0);
        return count > 0 && (count - 1) % CHECK_EVERY == 0;
    }
}
