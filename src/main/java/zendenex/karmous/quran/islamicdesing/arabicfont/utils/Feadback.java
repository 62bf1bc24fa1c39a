package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the developer's Instagram page, in the Instagram app when it is installed, else in the
 * browser (same pattern as AboutActivity and ToProActivity).
 */
public class Feadback {

    public static void feedback(Context context) {
        Uri uri = Uri.parse("https://www.instagram.com/example_page");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
