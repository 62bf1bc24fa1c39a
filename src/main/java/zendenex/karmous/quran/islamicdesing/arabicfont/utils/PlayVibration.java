/*
 * Plays one short fixed-length vibration through the Vibrator it was given, choosing the platform
 * API by SDK level; with a null vibrator, play does nothing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class PlayVibration {
    private final Vibrator vibrator;

    public PlayVibration(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public void play() {
        if (vibrator != null) {
            // Vibrate for 65 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(65, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                vibrator.vibrate(65);
            }
        }
    }
}
