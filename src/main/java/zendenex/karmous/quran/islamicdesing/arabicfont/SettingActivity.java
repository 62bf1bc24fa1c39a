/*
 * Shows the settings menu, with labels in the chosen app language, and routes each row to another
 * screen, a share sheet or a store page. onCreate reads the locale-adjusted resources once.
 * updateView then fills and aligns the labels for that language, and setupClick attaches the row
 * handlers. Back, by button or by system gesture, goes through toBack. toBack reopens
 * StartWorkActivity as a fresh task unless the screen was opened with an "IsShareAct" extra, and
 * then finishes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class SettingActivity extends BaseActivity {

    /**
     * Resources of the context returned by LocaleHelper.onAttach; used for every label and for the
     * share text.
     */
    private Resources mResources;
    /**
     * True when the launching intent carries any non-null "IsShareAct" string, whatever its value;
     * it stops toBack from restarting StartWorkActivity.
     */
    private boolean isShareAct;

    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStatusBarColor(0xFF000000);
        // Registered for this activity's lifecycle, so system back runs toBack just like the
        // on-screen back button.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        isShareAct = getIntent() != null && getIntent().getStringExtra("IsShareAct") != null;

        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        updateView(LocaleHelper.getLanguage(getApplicationContext()));
        setupClick();
    }

    private void updateView(String lang) {
        ((TextView) findViewById(R.id.title)).setText(mResources.getString(R.string.setting));

        TextView asaloumV = findViewById(R.id.tv_asaloun);
        asaloumV.setText(mResources.getString(R.string.asaloun));
        TextView about = findViewById(R.id.tv_about);
        about.setText(mResources.getString(R.string.about));
        TextView tutorial = findViewById(R.id.tv_idea);
        tutorial.setText(mResources.getString(R.string.tutorial));
        TextView comptition = findViewById(R.id.tv_comptition);
        comptition.setText(mResources.getString(R.string.comptition));
        TextView tv_lang = findViewById(R.id.tv_lang);
        tv_lang.setText(mResources.getString(R.string.lang));
        TextView tv_billing = findViewById(R.id.tv_billing);
        tv_billing.setText(mResources.getString(R.string.billing));
        TextView tv_share = findViewById(R.id.tv_share);
        tv_share.setText(mResources.getString(R.string.share_karmous));
        TextView tv_rate = findViewById(R.id.tv_rate);
        tv_rate.setText(mResources.getString(R.string.rate_karmous));

        // Any language other than "ar" swaps each _ar view for its _en twin and aligns the labels
        // to START; for "ar" the layout's own settings are kept.
        if (!lang.equals("ar")) {
            findViewById(R.id.about_ar).setVisibility(View.GONE);
            findViewById(R.id.about_en).setVisibility(View.VISIBLE);
            findViewById(R.id.asaloun_ar).setVisibility(View.GONE);
            findViewById(R.id.asaloun_en).setVisibility(View.VISIBLE);
            findViewById(R.id.idea_ar).setVisibility(View.GONE);
            findViewById(R.id.idea_en).setVisibility(View.VISIBLE);
            findViewById(R.id.comptition_ar).setVisibility(View.GONE);
            findViewById(R.id.comptition_en).setVisibility(View.VISIBLE);
            findViewById(R.id.lang_ar).setVisibility(View.GONE);
            findViewById(R.id.lang_en).setVisibility(View.VISIBLE);
            findViewById(R.id.billing_ar).setVisibility(View.GONE);
            findViewById(R.id.billing_en).setVisibility(View.VISIBLE);
            asaloumV.setGravity(Gravity.START);
            about.setGravity(Gravity.START);
            tutorial.setGravity(Gravity.START);
            comptition.setGravity(Gravity.START);
            tv_lang.setGravity(Gravity.START);
            tv_billing.setGravity(Gravity.START);
            tv_share.setGravity(Gravity.START);
            tv_rate.setGravity(Gravity.START);
        }

    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task first, so StartWorkActivity becomes its only
     * screen; this screen then finishes in either case.
     */
    private void toBack() {
        if (!isShareAct) {
            Intent intent = new Intent(SettingActivity.this.getApplicationContext(), StartWorkActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        toFinish();
    }

    @Override
    protected void onDestroy() {
        // Drops the back callback reference before the base class destroys the activity.
        onBackPressedCallback = null;
        super.onDestroy();
    }

    public void setupClick() {
        findViewById(R.id.item_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens language choice as a fresh task with "setting" set to "true". This screen
                // finishes, so nothing of the old stack remains behind it.
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), ChoiceLangActivity.class);
                intent.putExtra("setting", "true");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                toFinish();
            }
        });
        findViewById(R.id.item_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About, features and competition open on top of this screen, so going back from
                // them returns here.
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), AboutActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBack();
            }
        });
        findViewById(R.id.item_billing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), FeaturesKarmousActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.item_cometition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), CompetitionActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shares the localized share text as plain text. The chooser title comes from
                // getResources() rather than mResources, so it follows the activity's own locale.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mResources.getString(R.string.share_text));
                sharingIntent.setType("text/plain");
                SettingActivity.this.startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.send_to)));
            }
        });
        findViewById(R.id.item_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme opens the store app. ActivityNotFoundException means no app
                // handles it, so the same listing opens as a web address instead.
                try {
                    SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + SettingActivity.this.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                }
            }
        });
        findViewById(R.id.item_asaloun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Targets an explicit activity in another package. If resolveActivity finds
                    // nothing, or starting it throws, that app's store page opens through a VIEW
                    // intent instead.
                    Intent myIntent = new Intent();
                    myIntent.setPackage("zendenex.asaloun.quranvideoediting");
                    myIntent.setClassName("zendenex.asaloun.quranvideoediting", "zendenex.asaloun.quranvideoediting.islamicdesing.arabicfont.BissmillahAct");
                    if (myIntent.resolveActivity(getPackageManager()) != null) {
                        SettingActivity.this.startActivity(myIntent);
                    } else {
                        Intent myIntentW = new Intent(Intent.ACTION_VIEW);
                        myIntentW.setData(Uri.parse("https://play.google.com/store/apps/details?id=zendenex.asaloun.quranvideoediting"));
                        SettingActivity.this.startActivity(myIntentW);
                    }
                } catch (Exception e) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=zendenex.asaloun.quranvideoediting"));
                    SettingActivity.this.startActivity(myIntent);
                }
            }
        });
        findViewById(R.id.item_idea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), TutorialProAct.class);
                // Opens the tutorial with "slashscreen" set to "true".
                intent.putExtra("slashscreen", "true");
                startActivity(intent);
            }
        });
    }
}
