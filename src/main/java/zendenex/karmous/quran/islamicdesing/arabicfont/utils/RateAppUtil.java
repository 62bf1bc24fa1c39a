/*
 * Shows a rate-the-app dialog, either on demand or once the app has been launched enough times. It
 * records a launch count, a first-launch time and a stop flag in private shared preferences.
 * appLaunched updates the counters and calls showRateDialog when both thresholds pass, while show
 * opens the dialog directly. The dialog's button opens the store page and sets the stop flag
 * through the editor it was given, so prompting ends only after that tap.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public class RateAppUtil {
    /**
     * Added directly to a millisecond timestamp below, so with 0 the time condition holds as soon
     * as the launch condition does.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * With 30, launch 29 shows nothing and launch 30 shows the dialog, as does every later launch
     * until the stop flag is set.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 30;
    private Context mContext;
    private IRate iRate;
    private Resources mResources;

    public interface IRate {
        void onThanks();
    }

    public RateAppUtil(Context context, IRate iRate, Resources mResources) {
        mContext = context;
        this.iRate = iRate;
        this.mResources = mResources;
    }


    public void appLaunched() {
        SharedPreferences prefs = mContext.getSharedPreferences("appRater", Context.MODE_PRIVATE);
        // Once the rate button has been tapped, launches are no longer counted or prompted.
        if (prefs.getBoolean("dontShowAgain_new", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("dateFirstLaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the first call stores the
        // current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("dateFirstLaunch", date_firstLaunch);
        }

        // Prompt once enough launches have passed and the wait period is over
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (DAYS_UNTIL_PROMPT)) {
                // The same editor goes to the dialog, so the button's flag and these counters are
                // written through one editor.
                showRateDialog(editor);
            }
        }

        // Persists the counters even when no dialog was shown; apply writes asynchronously.
        editor.apply();
    }

    public void show() {
        SharedPreferences prefs = mContext.getSharedPreferences("appRater", Context.MODE_PRIVATE);
        // Skips the launch counters, but a tap on the rate button still sets the stop flag.
        showRateDialog(prefs.edit());

    }

    public void showRateDialog(final SharedPreferences.Editor editor) {

        // One-element arrays let the anonymous click listener clear these captured final locals
        // after dismissing.
        final Dialog[] dialog = new Dialog[1];
        final View[] rootView = new View[1];
        dialog[0] = new Dialog(mContext,
                R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating);
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling by back or an outside tap leaves the stop flag unset, so the next qualifying
        // launch prompts again.
        dialog[0].setCancelable(true);
        rootView[0] = LayoutInflater.from(mContext).inflate(
                R.layout.layout_rate_app, null);
        dialog[0].setContentView(rootView[0]);
        Typeface typeFace = Typeface.createFromAsset(mContext.getResources()
                .getAssets(), "fonts/arabic/المسيري.ttf");

        FButton fButton = rootView[0].findViewById(R.id.btn_try_pro);
        fButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme targets an installed store app; if no activity handles it,
                    // the web store page is opened instead.
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + mContext.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + mContext.getPackageName())));
                }
                editor.putBoolean("dontShowAgain_new", true);
                editor.apply();
                rootView[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        fButton.setText(mResources.getString(R.string.rate_app));
        TextView btnRemander = rootView[0].findViewById(R.id.btn_remander);
        // Hides the reminder button, leaving only the message and the rate button.
        btnRemander.setVisibility(View.GONE);
        rootView[0].findViewById(R.id.rate).setVisibility(View.VISIBLE);
        TextView tvRate = (TextView) rootView[0].findViewById(R.id.text_rate_app);
        tvRate.setText(mResources.getString(R.string.m_rate_msj));

        if (typeFace != null) {

            tvRate.setTypeface(typeFace);
            fButton.setTypeface(typeFace);
        }

        dialog[0].show();


    }

    /**
     * Every method dereferences mContext, so the instance must not be used after this.
     */
    public void clear() {
        mContext = null;

    }
}
