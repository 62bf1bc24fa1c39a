package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app language is "ar" or "en", kept in its own private preferences file.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * A context whose resources use the saved language.
     */
    public static Context onAttach(Context context) {
        Locale locale = new Locale(getLanguage(context));
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * The saved language; before any choice, "ar" on an Arabic device and "en" otherwise.
     */
    public static String getLanguage(Context context) {
        String deviceLanguage = "ar".equals(Locale.getDefault().getLanguage()) ? "ar" : "en";
        SharedPreferences preferences = context.getSharedPreferences(SELECTED_LANGUAGE, Context.MODE_PRIVATE);
        return preferences.getString(SELECTED_LANGUAGE, deviceLanguage);
    }

    public static void persist(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences(SELECTED_LANGUAGE, Context.MODE_PRIVATE);
        preferences.edit().putString(SELECTED_LANGUAGE, language).apply();
    }
}
