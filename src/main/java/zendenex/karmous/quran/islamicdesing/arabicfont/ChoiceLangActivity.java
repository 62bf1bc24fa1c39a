/*
 * Language picker: the Arabic and English buttons store "ar" or "en" through LocaleHelper and then
 * move on. A non-null "setting" string extra marks a launch from the settings screen. That flag
 * decides both whether the on-screen back button is shown and which activity toStarWork opens.
 * System back, and the visible back button, navigate without storing any language.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class ChoiceLangActivity extends BaseActivity {
    /**
     * Stays empty until a language button is pressed. start is only called right after a click
     * handler assigns "ar" or "en".
     */
    private String lang = "";
    private boolean isFromSettingAct;
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toStarWork();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_lang);
        setStatusBarColor();
        // Exceptions are swallowed, so a failure in initViews leaves the screen without click
        // listeners rather than crashing.
        try {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            // Any non-null "setting" string counts, whatever its value.
            isFromSettingAct = getIntent() != null && getIntent().getStringExtra("setting") != null;
            initViews();
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        final AppCompatButton btnEnglish = findViewById(R.id.btn_english);
        final AppCompatButton btnArabic = findViewById(R.id.btn_arabic);
        // create the Typefaces from the asset fonts
        Typeface typefaceArabic = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/" + Common.arabic_app_font);
        // Each button is drawn in its own language's font, independent of the currently stored
        // language.
        Typeface typefaceEnglish = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + Common.english_app_font);

        btnArabic.setTypeface(typefaceArabic);
        btnEnglish.setTypeface(typefaceEnglish);

        btnArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lang = "ar";
                start();
            }
        });
        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lang = "en";
                start();
            }
        });
        if (isFromSettingAct) {
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStarWork();
                }
            });
        } else {
            // On first launch there is nothing to go back to, so the button is hidden and only a
            // language choice or system back moves on.
            findViewById(R.id.btn_onBack).setVisibility(View.GONE);
        }
    }

    public void start() {
        LocaleHelper.persist(getApplicationContext(), lang);
        toStarWork();
    }

    /**
     * super dispatches to the registered back callback, which is enabled, so system back ends in
     * toStarWork.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        onBackPressedCallback = null;
        super.onDestroy();
    }

    private void toStarWork() {
        Intent intent;
        if (!isFromSettingAct) intent = new Intent(getApplicationContext(), StartWorkActivity.class);
        else intent = new Intent(getApplicationContext(), SettingActivity.class);

        // Clearing the task makes the target activity the only one, so back from it cannot return
        // here; SettingActivity is opened as a fresh instance rather than resumed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        toFinish();
    }
}
