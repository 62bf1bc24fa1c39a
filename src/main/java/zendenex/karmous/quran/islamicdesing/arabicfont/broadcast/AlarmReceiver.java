/*
 * Posts the daily reminder and holds notify, the one posting routine both alarm receivers share.
 * Each caller passes its own id, the Intent to open and the strings it has already resolved.
 * notify checks the user's setting, makes sure the shared channel exists, wraps the Intent in a
 * PendingIntent and posts.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.broadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.SlashScreenActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

/**
 * Daily alarm of NotificationUtils.Alarm: posts a reminder that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * One channel serves both the daily reminder and the competition notice, so turning this
     * channel off in system settings silences both.
     */
    static final String CHANNEL_ID = "karmous_reminder";
    /**
     * Each id is used both as the notification id and as the PendingIntent request code. A new
     * post under the same id replaces the earlier notice of that kind rather than adding another.
     */
    static final int ID_DAILY = 1, ID_COMPETITION = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        Resources resources = LocaleHelper.onAttach(context).getResources();
        notify(context, ID_DAILY, new Intent(context, SlashScreenActivity.class),
                resources.getString(R.string.app_name), resources.getString(R.string.asalmaoalykom));
    }

    /**
     * Nothing is posted while the user has notifications turned off (or, from API 33, has not
     * granted them).
     */
    static void notify(Context context, int id, Intent open, String title, String text) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Creating a channel that already exists keeps the user's
        // settings and only refreshes its name, so the name follows the current language on each
        // post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    LocaleHelper.onAttach(context).getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from outside an activity. CLEAR_TOP
        // reuses a running instance and closes the screens above it.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and newer targets reject PendingIntents that declare
        // no mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(PendingIntent.getActivity(context, id, open, flags))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
