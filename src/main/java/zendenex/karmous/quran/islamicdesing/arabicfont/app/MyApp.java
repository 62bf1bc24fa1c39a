/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.app;

import android.app.Application;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
