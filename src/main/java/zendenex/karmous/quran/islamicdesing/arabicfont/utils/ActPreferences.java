/*
 * Keeps the app's persistent settings, counters and one-time flags in one private
 * SharedPreferences file named ActPreference. It does this through static getter and setter pairs
 * that reopen that file on every call and hold no state of their own. Every writer commits with
 * apply(), so a new value is visible to the next read in this process at once while the disk write
 * happens in the background. Most boolean flags are one-way: their setter takes no argument and
 * only ever writes true, and no method here sets them back to false. Counter methods read, adjust
 * and write back within a single call. Three colour settings are packed as two comma-joined values
 * in one string.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no instance state; every method takes a Context only to reach the shared ActPreference
 * file, so any Context of the same app sees the same values.
 */
public class ActPreferences {

    /**
     * Public key strings that the methods below never use themselves; the item methods further
     * down accept any string as a raw key in this same file.
     */
    public static final String ITEM_1 = "item_1";
    public static final String ITEM_2 = "item_2";
    public static final String ITEM_3 = "item_3";
    /**
     * Private key names for the fixed settings; the string values, not the constant names, are
     * what is stored on disk, so renaming a constant is harmless but changing its text makes data
     * already stored under the old text unreachable.
     */
    private static final String PREF_IS_FIRST_USER = "PREF_is_first__user";
    private static final String PREF_SAVE_GALLERY = "PREF_is_save_gallery";
    private static final String PREF_TYPE_RESIZE_VIEW = "PREF_type_resize_view";
    private static final String PREF_FRAGMENT_MAIN_SELECTED = "PREF_fragment_main_selected";
    private static final String PREF_IS_SECRET = "PREF__is_secret";
    private static final String PREF_BACKGROUND_COLOR_POS_RV = "PREF_bg_pos_rv";
    private static final String PREF_IS_InterstitialAd = "PREF_InterstitialAd";
    private static final String PREF_IS_check_InterstitialAd = "PREF_check_InterstitialAd";
    private static final String PREF_IS_OpenAd = "PREF_OpenAd";
    private static final String PREF_IS_check_OpenAd = "PREF_check_OpenAd";
    private static final String PREF_IconQuran = "PREF_IconQuran";
    private static final String PREF_Hint_feature_icon_quran = "PREF_Hint_feature_icon_quran";
    private static final String PREF_one_show_act_idea = "one_show_act_idea_new2";
    private static final String PREF_Alarm_competition = "PREF_Alarm_competetion";
    private static final String PREF_Karmous = "PREF_dialog_maker";
    private static final String PREF_SETUP_SECRET = "PREF_SETUP_SECRET";
    private static final String PREF_IC_URI = "PREF_ic_uri";
    private static final String PREF_FIRST_ACT_FONT = "PREF_ic_act_font";
    private static final String PREF_USER_SHOW_MENU = "PREF_USER_SHOW_MENU";
    private static final String PREF_LAST_COLOR_QURAN = "PREF_LAST_COLOR_QURAN";
    private static final String PREF_LAST_COLOR_ICON = "PREF_LAST_COLOR_ICON";
    private static final String PREF_WARNING = "PREF_WARNING_";
    private static final String PREF_DATE_TEMPLATE = "PREF_DATE_TEMPLATE";
    private static final String PREF_COUNT_BILLING_ACT = "PREF_COUNT_BILLING_ACT_new";
    private static final String PREF_BANNER_BILLING = "PREF_BANNER_BILLING_new";
    private static final String PREF_POS_BORDER_LIST = "PREF_POS_BORDER_LIST";
    private static final String PREF_IS_DOWNLOAD_ASALOUN = "PREF_asaloun";
    private static final String PREF_IS_REVIEW = "PREF_review";
    private static final String PREF_TRIGGER_REVIEW = "PREF_triger_review";


    /**
     * Reads the flag written by the setter below; false until that setter has run once, and
     * nothing in this class clears it.
     */
    public static boolean isAsaloun(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_DOWNLOAD_ASALOUN, false);
    }

    public static void setAsaloun(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(PREF_IS_DOWNLOAD_ASALOUN, true).apply();
    }

    /**
     * Uses the inline key freeSaveCountBrush with a default of 10, so a fresh install has ten free
     * saves; returns true while the stored count is above zero.
     */
    public static boolean freeSaveCountBrush(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        int countFree = sharedPreferences.getInt("freeSaveCountBrush", 10);
        return countFree > 0;
    }

    /**
     * Same key and default as the check above, but returns the raw count, which can be zero or
     * negative once the free saves are used up.
     */
    public static int getFreeSaveCountBrush(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("freeSaveCountBrush", 10);
    }

    /**
     * Decrements with no lower bound: from the default 10, the tenth call stores 0 and the check
     * above turns false; later calls store -1, -2 and so on, and the check stays false.
     */
    public static void setFreeSaveCountBrush(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        int countFree = sharedPreferences.getInt("freeSaveCountBrush", 10) - 1;
        sharedPreferences.edit().putInt("freeSaveCountBrush", countFree).apply();
    }

    /**
     * One-way flag under the inline key ShowHelpBrush; false until the setter below has run.
     */
    public static boolean isShowHelpBrush(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ShowHelpBrush", false);
    }

    public static void setShowHelpBrush(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("ShowHelpBrush", true).apply();
    }

    /**
     * Unlike the one-way flags, this key takes the caller's value, so it can be switched off
     * again; the reader below defaults to false.
     */
    public static void setTryFreeSubscribe(Context context, boolean isTryFree) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isTryFreeSubscribe", isTryFree).apply();
    }

    public static boolean isTryFreeSubscribe(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isTryFreeSubscribe", false);
    }

    /**
     * Also takes the caller's value in either direction; isEnableFreeSubscribe reads false until
     * something has been stored.
     */
    public static void setEnableFreeSubscribe(Context context, boolean isEnable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isEnableFreeSubscribe", isEnable).apply();
    }

    public static boolean isEnableFreeSubscribe(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isEnableFreeSubscribe", false);
    }

    /**
     * The key text is literally getDayFreeTry, shared with the setter below; returns null when
     * nothing has been stored, and the string comes back exactly as setDayFreeTry received it,
     * with no format check here.
     */
    public static String getDayFreeTry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getString("getDayFreeTry", null);
    }

    public static void setDayFreeTry(Context context, String day) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("getDayFreeTry", day).apply();
    }

    /**
     * The only boolean here whose default is true, so the tool reads as visible until
     * setToolEntity is called with false.
     */
    public static boolean isVisibleToolEntity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("tool_entity", true);
    }

    public static void setToolEntity(Context context, boolean isVisible) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("tool_entity", isVisible).apply();
    }

    /**
     * Increments and returns the new value in one call, so the first call after install or after
     * resetcountWarning returns 1; this counter uses the key count_warning_, separate from the
     * PREF_WARNING_ flag.
     */
    public static int countWarning(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        int countShow = sharedPreferences.getInt("count_warning_", 0);
        countShow++;
        sharedPreferences.edit().putInt("count_warning_", countShow).apply();
        return countShow;
    }

    /**
     * Sets the counter back to 0, so the next countWarning call returns 1 again.
     */
    public static void resetcountWarning(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count_warning_", 0).apply();
    }

    /**
     * Counts calls until the stored value passes 6: stored values 0 through 6 are each bumped by
     * one and return false, so the first seven calls return false. From the eighth call on, the
     * stored value stays at 7 and every call returns true without writing.
     */
    public static boolean countReviewApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("countReviewApp", 0);
        if (count > 6) {
            return true;
        }
        sharedPreferences.edit().putInt("countReviewApp", count + 1).apply();
        return false;
    }

    /**
     * This flag is separate from both review counters; setReviewApp only ever writes true, so once
     * set it stays set.
     */
    public static boolean isReviewApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_REVIEW, false);
    }

    public static void setReviewApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(PREF_IS_REVIEW, true).apply();
    }


    /**
     * Same read, increment, write and return pattern as countWarning, but on its own key; nothing
     * in this class resets it, so successive calls return 1, 2, 3 and so on across launches.
     */
    public static int countTriggerReviewApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        int countReviewV1 = sharedPreferences.getInt(PREF_TRIGGER_REVIEW, 0);
        countReviewV1++;
        sharedPreferences.edit().putInt(PREF_TRIGGER_REVIEW, countReviewV1).apply();
        return countReviewV1;
    }

    /**
     * Flag stored under PREF_WARNING_, which is a different key from the count_warning_ counter;
     * default false.
     */
    public static boolean isShowWarning(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_WARNING, false);
    }


    /**
     * Takes the caller's value, so unlike the one-way flags this warning flag can be turned off
     * again.
     */
    public static void setWarning(Context context, boolean isVisible) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(PREF_WARNING, isVisible);
        prefsEditor.apply();
    }

    /**
     * Falls back to a fixed date string when setDateTemplate has never run; the text is returned
     * as stored, with no parsing here.
     */
    public static String getDateTemplate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        String date = "28-07-2023 9:38";
        return sharedPreferences.getString(PREF_DATE_TEMPLATE, date);
    }

    /**
     * Stores the current device time as yyyy-MM-dd HH:mm; Locale.US keeps the digits ASCII
     * whatever the device language, so the text can be parsed back with the same pattern.
     */
    public static void setDateTemplate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String formattedDate = dateFormat.format(new Date());
        prefsEditor.putString(PREF_DATE_TEMPLATE, formattedDate);
        prefsEditor.apply();
    }

    /**
     * Default 0. updateCountBilling overwrites it with whatever the caller passes, so any counting
     * happens in the caller, for example reading 3 and passing 4.
     */
    public static int getCountBillingAct(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_COUNT_BILLING_ACT, 0);
    }

    public static void updateCountBilling(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(PREF_COUNT_BILLING_ACT, position);
        prefsEditor.apply();
    }

    /**
     * Default -1 lets callers tell a banner position that was never saved apart from a stored 0.
     */
    public static int getFirstBanner(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_BANNER_BILLING, -1);
    }

    public static void setFirstBanner(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(PREF_BANNER_BILLING, position);
        prefsEditor.apply();
    }

    /**
     * Packs both colours into one string as first,second under the inline key COLOR_NUMBER, using
     * each colour's string form; getColorNumber splits it back on the comma.
     */
    public static void setColorNumber(Context context, Gradient gradient) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("COLOR_NUMBER", gradient.getFirstColor() + "," + gradient.getSecondColor());
        editor.apply();
    }

    /**
     * Returns null when nothing is stored. Otherwise it splits on every comma and keeps the first
     * two parts, so a stored string with no comma throws ArrayIndexOutOfBoundsException at
     * colors[1].
     */
    public static Gradient getColorNumber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        String color = sharedPreferences.getString("COLOR_NUMBER", null);
        if (color != null) {
            String[] colors = color.split(",");
            return new Gradient(colors[0], colors[1]);
        }
        return null;
    }


    /**
     * Same comma split as getColorNumber, applied to PREF_LAST_COLOR_ICON; both setColorIcon
     * overloads write the two-part form it expects, and it returns null when neither has run.
     */
    public static Gradient getColorIcon(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        String color = sharedPreferences.getString(PREF_LAST_COLOR_ICON, null);
        if (color != null) {
            String[] colors = color.split(",");
            return new Gradient(colors[0], colors[1]);
        }
        return null;
    }

    /**
     * Single-colour form: writes the colour twice, so #FF0000 is stored as #FF0000,#FF0000 and the
     * getter returns a gradient whose two ends are equal.
     */
    public static void setColorIcon(Context context, String color) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_LAST_COLOR_ICON, color + "," + color);
        editor.apply();
    }

    /**
     * Two-colour form of the same key; whichever overload ran last decides what getColorIcon
     * returns.
     */
    public static void setColorIcon(Context context, Gradient gradient) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_LAST_COLOR_ICON, gradient.getFirstColor() + "," + gradient.getSecondColor());
        editor.apply();
    }

    /**
     * Reads PREF_LAST_COLOR_QURAN with the same comma split as the other colour getters, returns
     * null when unset, and fails the same way on a value without a comma.
     */
    public static Gradient getColorQuran(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        String color = sharedPreferences.getString(PREF_LAST_COLOR_QURAN, null);
        if (color != null) {
            String[] colors = color.split(",");
            return new Gradient(colors[0], colors[1]);
        }
        return null;
    }

    /**
     * Stores the gradient as first,second so getColorQuran's split yields the two ends in the same
     * order.
     */
    public static void setColorQuran(Context context, Gradient gradient) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_LAST_COLOR_QURAN, gradient.getFirstColor() + "," + gradient.getSecondColor());
        editor.apply();
    }

    /**
     * Duplicates the single colour so the comma split in getColorQuran still finds two parts.
     */
    public static void setColorQuran(Context context, String color) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_LAST_COLOR_QURAN, color + "," + color);
        editor.apply();
    }

    /**
     * Reader for the one-way flag set by setUserShowMenu, despite lacking an is prefix; default
     * false.
     */
    public static boolean UserShowMenu(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_USER_SHOW_MENU, false);
    }

    public static void setUserShowMenu(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_USER_SHOW_MENU, true);
        editor.apply();
    }

    /**
     * One-way flag under the key text PREF_ic_act_font; isActFont reads false until this method
     * has run.
     */
    public static void setActFont(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_FIRST_ACT_FONT, true);
        editor.apply();
    }

    public static boolean isActFont(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_FIRST_ACT_FONT, false);
    }


    /**
     * Uses the caller's string directly as the preference key, so items share one namespace with
     * every fixed key above, and an item string equal to one of those keys would overwrite that
     * setting. The write is identical to saveItemCode.
     */
    public static void itemForFree(Context context, String item) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(item, true);
        editor.apply();
    }

    /**
     * Same write as itemForFree, so a code saved here also reads true through isItemForFree, and
     * the reverse also holds.
     */
    public static void saveItemCode(Context context, String itemCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(itemCode, true);
        editor.apply();
    }

    /**
     * Reads the raw key written by saveItemCode or itemForFree and returns false for any key never
     * written; any fixed boolean key above also reads through here, because they all share one
     * file.
     */
    public static boolean isExistItemCode(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(id, false);
    }

    public static boolean isItemForFree(Context context, String item) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(item, false);
    }


    /**
     * One-way flag; isSetupSecret reads false until this method has run.
     */
    public static void setSetupSecret(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_SETUP_SECRET, true);
        editor.apply();
    }

    public static boolean isSetupSecret(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_SETUP_SECRET, false);
    }

    /**
     * One-way flag read by the method below; no method in this class sets it back to false.
     */
    public static void setDialogKarmous(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_Karmous, true);
        editor.apply();
    }

    public static boolean isDialogKarmous(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_Karmous, false);
    }

    public static void setAlarmCompetition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_Alarm_competition, true);
        editor.apply();
    }

    public static boolean isAlarmCompetition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_Alarm_competition, false);
    }

    /**
     * One-way flag stored under the key text one_show_act_idea_new2, which differs from the
     * constant's name, so look for that text when inspecting the stored file.
     */
    public static void setOneShowActIdea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_one_show_act_idea, true);
        editor.apply();
    }

    public static boolean isOneShowActIdea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_one_show_act_idea, false);
    }

    /**
     * One-way hint flag; isShowHintQuran reads false until this method has run.
     */
    public static void setShowHintQuran(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_Hint_feature_icon_quran, true);
        editor.apply();
    }

    public static boolean isShowHintQuran(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_Hint_feature_icon_quran, false);
    }

    public static void setIconQuran(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_IconQuran, position);
        editor.apply();
    }

    /**
     * Defaults to position 1, not 0, when no icon has been chosen.
     */
    public static int getIconQuran(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_IconQuran, 1);
    }

    /**
     * Counts calls up to a cap: a stored 0 becomes 1 and the call returns false, a stored 1
     * becomes 2 and returns false. From the third call on, count is 3, the method returns true and
     * writes nothing, so the stored value stays at 2. The editor is opened on every call but only
     * applied on the false path.
     */
    public static boolean checkOpenAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt(PREF_IS_check_OpenAd, 0) + 1;
        if (count > 2) {
            return true;
        } else {
            editor.putInt(PREF_IS_check_OpenAd, count);
            editor.apply();
            return false;
        }
    }

    /**
     * One-way flag, separate from the call counter that checkOpenAd keeps.
     */
    public static void setOpenAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_OpenAd, true);
        editor.apply();
    }

    public static boolean isOpenAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_OpenAd, false);
    }

    public static void setInterstitialAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_InterstitialAd, true);
        editor.apply();
    }

    /**
     * Same three-call pattern as checkOpenAd on its own key, returning false, false, then true
     * from the third call on; the two counters are independent of each other.
     */
    public static boolean checkInterstitialAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt(PREF_IS_check_InterstitialAd, 0) + 1;
        if (count > 2) {
            return true;
        } else {
            editor.putInt(PREF_IS_check_InterstitialAd, count);
            editor.apply();
            return false;
        }
    }

    /**
     * Reads the one-way flag written by setInterstitialAd; default false.
     */
    public static boolean isInterstitialAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_InterstitialAd, false);
    }

    /**
     * One-way flag; isSecret reads false until this method has run.
     */
    public static void setSecret(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_SECRET, true);
        editor.apply();
    }

    public static boolean isSecret(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_SECRET, false);
    }

    public static void setPosBgRv(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_BACKGROUND_COLOR_POS_RV, position);
        editor.apply();
    }

    /**
     * Returns 0 when no position has been saved.
     */
    public static int getPosBgRv(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_BACKGROUND_COLOR_POS_RV, 0);
    }

    /**
     * Takes the caller's value, so saving to the gallery can be switched off again; isSaveGallery
     * defaults to false.
     */
    public static void setSaveGallery(Context context, boolean isSave) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_SAVE_GALLERY, isSave);
        editor.apply();
    }

    public static boolean isSaveGallery(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_SAVE_GALLERY, false);
    }

    /**
     * Stores the Uri in its string form; a null uri throws NullPointerException at toString before
     * anything is written.
     */
    public static void setImageUri(Context context, Uri uri) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_IC_URI, uri.toString());
        editor.apply();
    }

    /**
     * Parses the stored text back with Uri.parse; returns null when nothing was ever set or after
     * resetImageUri.
     */
    public static Uri getUriImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        String uri = sharedPreferences.getString(PREF_IC_URI, null);
        if (uri != null) {
            return Uri.parse(uri);
        }
        return null;
    }

    public static void setFirstUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_FIRST_USER, true);
        editor.apply();
    }

    /**
     * False on a fresh install and true once setFirstUser has run, so true means the flag has been
     * recorded.
     */
    public static boolean isFirstUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_IS_FIRST_USER, false);
    }

    /**
     * The stored int is widened to float and compared with each ResizeType value; a stored value
     * matching neither SQUARE nor VERTICAL yields HORIZONTAL. That includes the 0 default when
     * neither of those types has value 0.
     */
    public static ResizeType getViewResizeType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        float res = sharedPreferences.getInt(PREF_TYPE_RESIZE_VIEW, 0);
        if (res == ResizeType.SQUARE.getValue()) {
            return ResizeType.SQUARE;
        } else if (res == ResizeType.VERTICAL.getValue()) {
            return ResizeType.VERTICAL;
        }
        return ResizeType.HORIZONTAL;
    }

    /**
     * Stores the raw int with no range check; values that match no type read back as HORIZONTAL.
     */
    public static void setViewResizeType(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_TYPE_RESIZE_VIEW, value);
        editor.apply();
    }

    /**
     * Stores the id as an int under PREF_fragment_main_selected, overwriting any previous choice.
     */
    public static void setFragmentMainSelected(Context context, int fragmentId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_FRAGMENT_MAIN_SELECTED, fragmentId);
        editor.apply();
    }

    /**
     * SharedPreferences treats putting a null string as removing the key, so getUriImage returns
     * null afterwards.
     */
    public static void resetImageUri(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_IC_URI, null);
        editor.apply();
    }

    public static void savePosBorderList(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_POS_BORDER_LIST, position);
        editor.apply();
    }

    /**
     * Returns 0 when no position has been saved.
     */
    public static int getPosBorderList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_POS_BORDER_LIST, 0);
    }

}
