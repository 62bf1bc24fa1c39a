/*
 * Handles the weekly competition alarm by posting a notice through AlarmReceiver.notify. It uses
 * ID_COMPETITION, so the notice sits beside the daily reminder instead of replacing it, and a tap
 * opens CompetitionActivity. Its title and text are read from the resources of
 * LocaleHelper.onAttach(context).
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import zendenex.karmous.quran.islamicdesing.arabicfont.CompetitionActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

/**
 * Weekly alarm of NotificationUtils.AlarmCompetition (Thursday 09:25): posts the competition
 * notice, which opens CompetitionActivity.
 */
public class AlarmCompetitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Resources resources = LocaleHelper.onAttach(context).getResources();
        AlarmReceiver.notify(context, AlarmReceiver.ID_COMPETITION, new Intent(context, CompetitionActivity.class),
                resources.getString(R.string.comptition), resources.getString(R.string.share_in_comptition));
    }
}
