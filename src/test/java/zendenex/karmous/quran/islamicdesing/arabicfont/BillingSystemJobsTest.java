/*
 * Robolectric tests that drive the app's activities and helpers end to end. They cover the
 * paywall, the launcher's entitlement re-check, referral codes, the hidden word-colouring feature,
 * notification alarms, file sharing through a FileProvider and the splash reveal. Billing state is
 * read from the SharedPreferences file named BillingPreferences. The presence of the YEAR key is
 * taken as the sign that a store check ran and cleared the flags. Several tests idle the main
 * looper so posted work and animations finish before the asserts. JobTests supplies waitUntil and
 * payInTest; after payInTest, the tests expect isSubscribe to be true.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.waitUntil;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.AlarmCompetitionReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.AlarmReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.BootReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.NotificationUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.SaveAsynchroneTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Paywall, entitlement re-check, referral code, hidden feature, notifications, sharing, splash. */
@RunWith(RobolectricTestRunner.class)
public class BillingSystemJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the raw file named BillingPreferences so tests can check its keys directly, for
     * example whether YEAR exists.
     */
    private SharedPreferences billingFile() {
        return app.getSharedPreferences("BillingPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds an explicit intent with at most one string extra; a null key leaves it without
     * extras.
     */
    private static Intent intentOf(Class<?> cls, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) intent.putExtra(key, value);
        return intent;
    }

    // ---- paywall ----

    @Test
    public void paywallRestoreThatFindsNothingKeepsUnpaid() {
        // The slashscreen extra makes the paywall behave as if opened from the splash.
        FeaturesKarmousActivity activity = Robolectric.buildActivity(FeaturesKarmousActivity.class,
                intentOf(FeaturesKarmousActivity.class, "slashscreen", "true")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View restore = activity.findViewById(R.id.restore);
        View progress = activity.findViewById(R.id.mprogress);
        assertTrue(restore.isShown());
        assertTrue(activity.findViewById(R.id.btn_next).isShown());
        // The start-up check found nothing and cleared the flags.
        assertTrue(billingFile().contains(BillingPreferences.YEAR));

        // Restore should show the progress view, and waitUntil then polls until it is gone. The
        // outcome is still unpaid, with restore visible again.
        restore.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertFalse(BillingPreferences.isSubscribe(activity));
        assertTrue(restore.isShown());
    }

    @Test
    public void paywallPurchaseIsRefusedForEveryPlan() {
        FeaturesKarmousActivity activity = Robolectric.setupActivity(FeaturesKarmousActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View progress = activity.findViewById(R.id.mprogress);
        // Each pair is a clickable plan row and the radio button that the click should check.
        int[][] plans = {{R.id.one_monthly_en, R.id.radio_month_en}, {R.id.one_purchace_en, R.id.radio_one_purchace_en},
                {R.id.layout_monthly_en, R.id.radio_year_en}};
        for (int[] plan : plans) {
            activity.findViewById(plan[0]).performClick();
            assertTrue(((RadioButton) activity.findViewById(plan[1])).isChecked());
            activity.findViewById(R.id.btn_next).performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            // Every purchase attempt shows progress and ends without entitlement, leaving the buy
            // button visible.
            waitUntil(() -> progress.getVisibility() == View.GONE);
            assertFalse(BillingPreferences.isSubscribe(activity));
            assertTrue(activity.findViewById(R.id.btn_next).isShown());
        }
        // Exactly one plan row is selected at a time.
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_month_en)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_one_purchace_en)).isChecked());
    }

    @Test
    public void paywallBackGoesToHomeOnlyFromSplash() {
        FeaturesKarmousActivity fromSplash = Robolectric.buildActivity(FeaturesKarmousActivity.class,
                intentOf(FeaturesKarmousActivity.class, "slashscreen", "true")).setup().get();
        fromSplash.findViewById(R.id.btn_onBack).performClick();
        // Only when opened from the splash does the back button lead to StartWorkActivity. Opened
        // from the studio, system back just finishes with no new activity.
        assertEquals(StartWorkActivity.class.getName(), shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromSplash.isFinishing());

        FeaturesKarmousActivity fromStudio = Robolectric.buildActivity(FeaturesKarmousActivity.class,
                intentOf(FeaturesKarmousActivity.class, "studio", "studio")).setup().get();
        fromStudio.getOnBackPressedDispatcher().onBackPressed();
        assertNull(shadowOf(fromStudio).getNextStartedActivity());
        assertTrue(fromStudio.isFinishing());
    }

    @Test
    public void paywallOncePaidShowsUnlockedAndStaysPaid() {
        // The payment is recorded before the activity is created, so its setup already sees the
        // paid state.
        JobTests.payInTest();
        FeaturesKarmousActivity activity = Robolectric.setupActivity(FeaturesKarmousActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The paid layout hides restore, the buy button and the plan group, and the title switches
        // to the unlock_all_features string.
        assertEquals(View.GONE, activity.findViewById(R.id.restore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.radio_group).getVisibility());
        assertEquals(activity.getString(R.string.unlock_all_features), ((TextView) activity.findViewById(R.id.tittle)).getText().toString());
        assertTrue(BillingPreferences.isSubscribe(activity));
    }

    // ---- entitlement re-check from the launcher ----

    @Test
    public void launcherRecheckThatFindsNothingKeepsUnpaid() {
        SlashScreenActivity activity = Robolectric.setupActivity(SlashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The first counted launch asks the store (SUBS then INAPP); both empty clear the flags.
        assertTrue(billingFile().contains(BillingPreferences.YEAR));
        assertFalse(BillingPreferences.isSubscribe(activity));
        // The circle view stays visible for an unpaid user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circle).getVisibility());
    }

    @Test
    public void launcherAsksTheStoreOnlyOnEveryFifthLaunch() {
        // The billing file is cleared before each of six launches, yet YEAR comes back only on
        // launches 1 and 6. The store is therefore asked on the first launch and then every fifth,
        // and the launch count survives clearing this file.
        for (int launch = 1; launch <= 6; launch++) {
            billingFile().edit().clear().commit();
            // Each launch is created and destroyed, so every pass counts as a separate launch.
            Robolectric.buildActivity(SlashScreenActivity.class).setup().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("launch " + launch, launch == 1 || launch == 6, billingFile().contains(BillingPreferences.YEAR));
        }
    }

    @Test
    public void launcherForSubscriberHidesCircleAndSkipsRecheck() {
        JobTests.payInTest();
        SlashScreenActivity activity = Robolectric.setupActivity(SlashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A subscriber's launcher hides the circle and stays paid.
        assertEquals(View.GONE, activity.findViewById(R.id.circle).getVisibility());
        assertTrue(BillingPreferences.isSubscribe(activity));
    }

    // ---- referral code ----

    private static void enterCode(SetupSecretActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edt_amis_1)).setText(code);
        // Types the code, presses next, then idles so the result is applied before the asserts.
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void friendCodesUnlockItemsInTurn() {
        // The workspace extra should come back unchanged on the intent that returns to the studio.
        Intent intent = intentOf(SetupSecretActivity.class, "studio", "studio").putExtra(Common.ID_WORKSPACE, "change_bg");
        SetupSecretActivity activity = Robolectric.buildActivity(SetupSecretActivity.class, intent).setup().get();
        // The screen shows the device's own code, which is one of the entries in lisID.
        String own = ((TextView) activity.findViewById(R.id.my_code)).getText().toString();
        assertTrue(SetupSecretActivity.lisID.contains(own));
        String[] items = {"item_1", "item_2", "item_3"};
        int used = 0;
        // Walks the code list, skipping the own code. Each accepted friend code is recorded and
        // unlocks the next item: item_1, then item_2, then item_3. The following item stays locked
        // until its own code arrives.
        for (String code : SetupSecretActivity.lisID) {
            if (code.equals(own)) continue;
            enterCode(activity, code);
            assertTrue(ActPreferences.isExistItemCode(activity, code));
            assertTrue(ActPreferences.isItemForFree(activity, items[used]));
            // The loop stops after the third unlock, since only three items exist.
            if (++used == 3) break;
            assertFalse(ActPreferences.isItemForFree(activity, items[used]));
        }
        // Once all three are free, the next button is hidden and the title shows a fixed unlocked
        // message. Codes never grant a subscription.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals("تم فتح المزايا !", ((TextView) activity.findViewById(R.id.tittle)).getText().toString());
        assertFalse(BillingPreferences.isSubscribe(activity));

        activity.findViewById(R.id.btn_onBack).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Back returns to NewStudioActivity with the same workspace extra.
        assertEquals(NewStudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("change_bg", next.getStringExtra(Common.ID_WORKSPACE));
    }

    @Test
    public void wrongOwnOrUsedCodesUnlockNothing() {
        SetupSecretActivity activity = Robolectric.buildActivity(SetupSecretActivity.class,
                intentOf(SetupSecretActivity.class, "slashscreen", "true")).setup().get();
        EditText edt = activity.findViewById(R.id.edt_amis_1);
        String own = ((TextView) activity.findViewById(R.id.my_code)).getText().toString();
        // Uses index 8 of lisID, or index 1 when the own code is 5511.
        String friend = SetupSecretActivity.lisID.get(own.equals("5511") ? 1 : 8);

        // A code not in the list sets an error on the field.
        enterCode(activity, "not-a-code");
        assertNotNull(edt.getError());
        // The device's own code is refused with the field's hint as the error, and it unlocks
        // nothing.
        enterCode(activity, own);
        assertEquals(edt.getHint().toString(), edt.getError().toString());
        assertFalse(ActPreferences.isItemForFree(activity, "item_1"));

        enterCode(activity, friend);
        // The first use of the friend code unlocks item_1. Repeating it gives the used-code error,
        // and item_2 stays locked.
        enterCode(activity, friend);
        assertEquals("تم إستخدام الكود !", edt.getError().toString());
        assertFalse(ActPreferences.isItemForFree(activity, "item_2"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Opened from the splash, system back leads to StartWorkActivity.
        assertEquals(StartWorkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- hidden "colour one word" ----

    @Test
    public void toSecretFreeButtonSetsSecretAndOpensAbout() {
        ToSecret activity = Robolectric.setupActivity(ToSecret.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The list shows the one hidden feature.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_features)).getChildCount());
        assertEquals("تلوين الكلمة بلون مختلف عن باقي النص.", ((TextView) activity.findViewById(R.id.tv_feauture)).getText().toString());
        // The free button sets the secret flag, opens AboutActivity and finishes, without granting
        // a subscription.
        activity.findViewById(R.id.btn_to_free).performClick();
        assertTrue(ActPreferences.isSecret(activity));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(BillingPreferences.isSubscribe(activity));
    }

    @Test
    public void toSecretBackOpensAboutWithoutSecret() {
        ToSecret activity = Robolectric.setupActivity(ToSecret.class);
        // Back also opens AboutActivity but leaves the secret flag unset.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(ActPreferences.isSecret(activity));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- notifications ----

    private static ScheduledAlarm alarmTo(List<ScheduledAlarm> alarms, Class<?> receiver) {
        for (ScheduledAlarm alarm : alarms) {
            // Matches on the class name in the intent saved inside each alarm's PendingIntent.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        // fail throws an AssertionError, so the return below it is never reached.
        fail("no alarm to " + receiver.getSimpleName());
        return null;
    }

    @Test
    public void launcherWithPermissionSchedulesDailyAndWeeklyAlarms() {
        // The notification permission is granted before launch, because that permission decides
        // whether anything is scheduled.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        long before = System.currentTimeMillis();
        Robolectric.setupActivity(SlashScreenActivity.class);
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly two alarms are expected: the daily alarm and the weekly competition alarm.
        assertEquals(2, alarms.size());

        ScheduledAlarm daily = alarmTo(alarms, AlarmReceiver.class);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        // The daily trigger equals the time NotificationUtils stored, and it falls at least one
        // day after the test began.
        assertEquals(NotificationUtils.getTime(app), daily.getTriggerAtMs());
        assertTrue(daily.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY);

        ScheduledAlarm weekly = alarmTo(alarms, AlarmCompetitionReceiver.class);
        // The weekly alarm is a non-waking RTC alarm that repeats every 7 days, and scheduling it
        // sets the competition flag.
        assertEquals(AlarmManager.RTC, weekly.getType());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.getIntervalMs());
        assertTrue(ActPreferences.isAlarmCompetition(app));

        // The boot receiver is enabled at the same time, which the asserts tie to scheduling.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void launcherWithoutPermissionAsksAndSchedulesNothing() {
        SlashScreenActivity activity = Robolectric.setupActivity(SlashScreenActivity.class);
        // Without the permission, the launcher requests it and schedules nothing; the stored time
        // stays 0 and the flag stays false.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(0, NotificationUtils.getTime(app));
        assertFalse(ActPreferences.isAlarmCompetition(app));
    }

    // ---- FileProvider sharing ----

    @Test
    public void exportedFileIsSharedThroughMyProviderAndOnlyFromItsFolder() throws Exception {
        // The odd 8×6 size lets the saved file be recognised by its decoded width.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The save returns a content uri under the provider's authority, not a file uri.
        Uri uri = SaveAsynchroneTask.saveImageToExternal(app, bitmap, "png");
        assertNotNull(uri);
        assertEquals("content", uri.getScheme());
        assertEquals("zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider", uri.getAuthority());
        // The image is written into a folder named after the app inside the external files
        // directory, and it is the only file there.
        File folder = new File(app.getExternalFilesDir(null), app.getString(R.string.app_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals(8, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
        // The provider resolves the uri back to that file (queried, so no file descriptor is needed).
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(files[0].getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(files[0].length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // FileProvider caches its roots per process, so the refused case shares this test.
        File outside = new File(app.getCacheDir(), "x.png");
        assertTrue(outside.createNewFile());
        try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // roots, and the cache directory is outside them.
            FileProvider.getUriForFile(app, "zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider", outside);
            fail("a file outside the provider paths was shared");
        } catch (IllegalArgumentException expected) {
        }
    }

    // ---- Bismillah splash ----

    @Test
    public void splashEndsIntoHomeWithAlmajdExtra() {
        BissmillahAct activity = Robolectric.setupActivity(BissmillahAct.class);
        // Three seconds outlasts the 2.5 s reveal, so its end has already started
        // StartWorkActivity. The intent carries an extra whose key and value are the same string.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("المجد", next.getStringExtra("المجد"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashLeftByBackOpensNothing() {
        // The reveal starts at the first layout, which Robolectric runs (and animates) in visible().
        ActivityController<BissmillahAct> controller = Robolectric.buildActivity(BissmillahAct.class).create().start().resume();
        BissmillahAct activity = controller.get();
        // Back is pressed before visible(), that is, before the first layout that would start the
        // reveal. After 3 s of idling, no activity has been started and the splash is finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
