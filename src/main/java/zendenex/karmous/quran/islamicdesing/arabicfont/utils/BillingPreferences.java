package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Purchase flags, one boolean per product id, in the private "BillingPreferences" file. Only the
 * purchase handlers write them, after Security.verifyPurchase accepted the purchase.
 */
public class BillingPreferences {

    // Play product ids: the two subscriptions and the one-time purchase. Placeholders, since the
    // real ids are not in the code.
    public static final String YEAR = "subscribe_year";
    public static final String MONTHLY = "subscribe_monthly";
    public static final String ONE_PRICE = "one_price";
    /**
     * Licence public key for Security.verifyPurchase. Deliberately empty: this build holds no
     * working key, so every signature check fails and no purchase is accepted.
     */
    public static final String base64Key = "";

    private static final String PREF_NAME = "BillingPreferences";

    /**
     * True when any product flag is set.
     */
    public static boolean isSubscribe(Context context) {
        return getSubscribeItemValueFromPref(context, YEAR)
                || getSubscribeItemValueFromPref(context, MONTHLY)
                || getSubscribeItemValueFromPref(context, ONE_PRICE);
    }

    public static void saveSubscribeAllItemValueToTrue(Context context) {
        saveAll(context, true);
    }

    public static void saveSubscribeAllItemValueTofalse(Context context) {
        saveAll(context, false);
    }

    public static void saveSubscribeItemValueToPref(Context context, String productId, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(productId, value).apply();
    }

    public static boolean getSubscribeItemValueFromPref(Context context, String productId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(productId, false);
    }

    private static void saveAll(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(YEAR, value).putBoolean(MONTHLY, value).putBoolean(ONE_PRICE, value).apply();
    }
}
