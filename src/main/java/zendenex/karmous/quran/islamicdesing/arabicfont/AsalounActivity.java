/*
 * Shows a looping promo video bundled as a raw resource and one button that either opens a
 * separate companion app or sends the user to its store page. onCreate resolves the companion
 * activity once and stores the result in intent_package, and the click listener branches on that
 * stored value. The localized label and font follow the language persisted through LocaleHelper.
 * onResume, onPause and onDestroy resume, pause and stop the same VideoView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class AsalounActivity extends BaseActivity {

    /**
     * Explicit launch intent for the companion app, or null once onCreate finds no activity to
     * resolve it; the button's click listener reads it to choose between opening the app and
     * opening its store page.
     */
    private Intent intent_package;
    private VideoView videoView;
    /**
     * System back goes through toFinish from the base class, while the on-screen back button
     * further down calls finish directly.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asaloun);

        setStatusBarColor(0xFF282828);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        videoView = findViewById(R.id.videoView);
        final AppCompatButton button = findViewById(R.id.btnInstall);

        // The video is addressed through the android.resource scheme, built from this app's
        // package name and the raw resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);
        videoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is turned on once the player is prepared, and the completion listener
                // below restarts playback as well.
                mp.setLooping(true);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        try {
            // The persisted language picks the font: "ar" selects the Arabic app font from the
            // arabic subfolder, and any other value selects the English font. If loading throws,
            // the button keeps its default typeface.
            final Typeface typeface = LocaleHelper.getLanguage(this).equals("ar") ? Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/" + Common.arabic_app_font)
                    : Typeface.createFromAsset(getResources().getAssets(), "fonts/" + Common.english_app_font);
            button.setTypeface(typeface);
        } catch (Exception ignored) {
        }
        // Strings come from a locale-adjusted context, so the button label matches the language
        // chosen in the app rather than the system language.
        Resources res = LocaleHelper.onAttach(getApplicationContext()).getResources();

        intent_package = new Intent();
        intent_package.setPackage("zendenex.asaloun.quranvideoediting");
        intent_package.setClassName("zendenex.asaloun.quranvideoediting", "zendenex.asaloun.quranvideoediting.islamicdesing.arabicfont.BissmillahAct");
        // resolveActivity returns null when no installed activity matches the explicit component.
        // In that case the label becomes install and the intent is set to null, which sends later
        // clicks to the store page.
        if (intent_package.resolveActivity(getPackageManager()) == null) {
            button.setText(res.getString(R.string.install));
            intent_package = null;
        } else {
            button.setText(res.getString(R.string.open));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intent_package != null) {
                    startActivity(intent_package);
                } else {
                    final Intent intent_launchApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=zendenex.asaloun.quranvideoediting"));
                    startActivity(intent_launchApp);
                }
            }
        });
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback that onPause stopped. The error listener is attached again on each
        // resume.
        if (videoView != null && !videoView.isPlaying()) videoView.start();
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("onError", "onError");
                // On a playback error, playback is retried after 500 ms. Returning true marks the
                // error as handled, so MediaPlayer does not also call the completion listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.start();
                    }
                }, 500);
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the back callback. The dispatcher registration was
        // tied to this activity's lifecycle when it was added.
        onBackPressedCallback = null;
        if (videoView != null)
            videoView.stopPlayback();
    }
}
