package zendenex.karmous.quran.islamicdesing.arabicfont.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the free-trial period of a verified yearly subscription, for display only: nothing here
 * grants access, which BillingPreferences alone decides.
 */
public class TrialManager {
    private static final String PREF_NAME = "TrialManager";
    private static final String KEY_START = "trial_start";
    private static final String KEY_SHOW_ACT_BILLING = "show_act_billing";
    private static final long TRIAL_LENGTH = 7L * 24 * 60 * 60 * 1000;

    /**
     * Stores the start time on the first call only.
     */
    public static void startTrial(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!preferences.contains(KEY_START))
            preferences.edit().putLong(KEY_START, System.currentTimeMillis()).apply();
    }

    public static boolean isTrialActive(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.contains(KEY_START)
                && System.currentTimeMillis() < preferences.getLong(KEY_START, 0) + TRIAL_LENGTH;
    }

    /**
     * True once the billing screen was shown to a subscriber after the trial.
     */
    public static boolean isShowActBilling(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_ACT_BILLING, false);
    }

    public static void setShowActBilling(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_ACT_BILLING, true).apply();
    }
}
