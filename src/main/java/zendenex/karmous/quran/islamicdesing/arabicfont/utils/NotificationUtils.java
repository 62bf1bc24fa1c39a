/*
 * Schedules two repeating broadcasts through AlarmManager: a daily one to AlarmReceiver, starting
 * at a time kept in the "notif_time" preferences, and a weekly one to AlarmCompetitionReceiver on
 * Thursday mornings. saveTime must have run before Alarm, because Alarm does nothing while no
 * start time is stored. Both schedulers enable BootReceiver and cancel the matching earlier alarm
 * before registering, so calling them again replaces the schedule instead of adding a second one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.AlarmCompetitionReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.AlarmReceiver;
import zendenex.karmous.quran.islamicdesing.arabicfont.broadcast.BootReceiver;

import java.util.Calendar;

public class NotificationUtils {

    /**
     * Stores a start time one day from now and then schedules from it, so the first daily
     * broadcast comes about 24 hours after this call.
     */
    public static void start(Context context) {
        saveTime(context);
        Alarm(context);
    }

    public static void Alarm(Context context) {
        long start = getTime(context);
        // 0 is getTime's default and means saveTime has never run, so nothing is scheduled.
        if (start==0)return;
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Enables BootReceiver at runtime; DONT_KILL_APP keeps the running app process alive while
        // the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent;
        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // passed there and no flags on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 1, myIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 1, myIntent, 0);
        }
        // Removes any alarm registered for an equal PendingIntent, so the new daily schedule
        // replaces it.
        alarmManager.cancel(pendingIntent);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        // RTC_WAKEUP wakes the device at each firing; the first trigger is the stored time and
        // later ones follow at one-day intervals.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    public static void AlarmCompetition(Context context) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlarmCompetitionReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        }
        alarmManager.cancel(pendingIntent);
        Calendar calendar = Calendar.getInstance();
        // Sets Thursday 9:25 in the current week, keeping the current seconds and milliseconds. If
        // that moment has already passed, the following Thursday is used.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        // Plain RTC does not wake the device, so a firing during sleep is delivered when the
        // device next wakes; the repeat interval is seven days.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, pendingIntent);

    }

    public static void saveTime(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("notif_time", Context.MODE_PRIVATE).edit();
        // Stores the current wall-clock time plus INTERVAL_DAY (86,400,000 ms), e.g. a current
        // time of 1,000 ms stores 86,401,000.
        preferences.putLong("time", System.currentTimeMillis()  + AlarmManager.INTERVAL_DAY).apply();
    }

    /**
     * Returns 0 when saveTime has never run.
     */
    public static long getTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("notif_time", Context.MODE_PRIVATE);
        return pref.getLong("time",0);
    }


}
