package zendenex.karmous.quran.islamicdesing.arabicfont.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.NotificationUtils;

/**
 * Alarms do not survive a reboot: re-arms them. Disabled in the manifest until NotificationUtils
 * enables it.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
        // Alarm keeps the stored start time and does nothing if the alarm was never started.
        NotificationUtils.Alarm(context);
        if (ActPreferences.isAlarmCompetition(context))
            NotificationUtils.AlarmCompetition(context);
    }
}
