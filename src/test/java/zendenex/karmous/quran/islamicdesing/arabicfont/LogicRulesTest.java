/*
 * Checks the rules behind the canvas sizes and the daily reminder: every fixed resize type must
 * give an export whose short-to-long side ratio equals the type's value, and whose orientation
 * matches the on-screen canvas. The alarm and boot receivers are called directly with the
 * application context, and Robolectric's notification and alarm shadows show what they posted or
 * scheduled.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.AlarmReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.BootReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.NotificationUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

/** Rules the canvas-size and notification jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LogicRulesTest {

    @Test
    public void resizeTypeMatchesExportSize() {
        for (ResizeType type : ResizeType.values()) {
            // IMAGE and CUSTOM_SIZE are left out; every other type must carry a fixed ratio.
            if (type == ResizeType.IMAGE || type == ResizeType.CUSTOM_SIZE) continue;
            // The export size is asked for by ordinal within a 100000 bound and the view size by
            // enum within 1000, the two paths the app has for one type.
            Pair<Integer, Integer> export = Utils.getDimension(type.ordinal(), 100000, 100000);
            Pair<Integer, Integer> view = Utils.getDimension(type, 1000);
            // Short side over long side, so orientation does not matter: 1080 by 1920 and 1920 by
            // 1080 both give 0.5625.
            float ratio = (float) Math.min(export.first, export.second) / Math.max(export.first, export.second);
            assertEquals(type.name(), ratio, type.getValue(), 0.001f);
            // The canvas on screen has the orientation of the exported image.
            assertEquals(type.name(), Integer.signum(export.first - export.second), Integer.signum(view.first - view.second));
        }
    }

    @Test
    public void alarmPostsReminderThatOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        // The first notification the manager holds is the one the receiver just posted.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The content intent's shadow gives back the intent it was built with, which must name the
        // launch screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SlashScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bootRearmsOnlyAStartedAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With nothing saved yet, boot schedules no alarm.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        NotificationUtils.saveTime(context);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After NotificationUtils.saveTime, the same boot broadcast schedules exactly one alarm.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }
}
