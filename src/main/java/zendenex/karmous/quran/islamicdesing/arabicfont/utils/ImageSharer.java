/*
 * Each public method only picks a package name and calls share, which builds one ACTION_SEND
 * intent. If that app cannot take the intent, the package is cleared and the same intent goes into
 * a chooser. Any exception from the chooser is swallowed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares an image Uri (a MyProvider content Uri) to one app; when that app is missing the system
 * chooser opens with the same image.
 */
public class ImageSharer {

    public static void shareToInstagram(Activity activity, Uri uri) {
        share(activity, uri, "com.instagram.android");
    }

    public static void shareToWhatsApp(Activity activity, Uri uri) {
        share(activity, uri, "com.whatsapp");
    }

    public static void shareToFacebook(Activity activity, Uri uri) {
        share(activity, uri, "com.facebook.katana");
    }

    private static void share(Activity activity, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri, which it otherwise could not open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                // A null title leaves the chooser with the system's default title.
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (Exception ignored) {
            }
        }
    }
}
