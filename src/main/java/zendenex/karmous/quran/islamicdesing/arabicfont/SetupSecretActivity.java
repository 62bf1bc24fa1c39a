/*
 * Lets the user unlock three extra features by typing codes from a fixed list, with one new code
 * per feature. On create it reads which screen opened it and shows the user's own code, which is
 * taken from the app's first install time. It also fills a list with the features already unlocked
 * in ActPreferences. Each accepted code is saved as used and unlocks the next locked item, in the
 * order item_1, item_2, item_3, and that item's row is added to the list; once item_3 is unlocked
 * the input is hidden. Back, from the system or the on-screen button, goes to the calling screen
 * and ends this one.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FeatureAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FeatureModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetupSecretActivity extends BaseActivity {

    private EditText edt1;
    private TextView tittle;
    private RecyclerView recyclerView;
    private Resources mResources;
    /**
     * Empty until onCreate sets it to the user's own code, which the click handler then refuses as
     * input.
     */
    private String codeUser = "";
    /**
     * Fixed set of accepted codes. The click handler rejects anything not in it, and getCode picks
     * the user's own code from it by index, so changing its order or size changes the code every
     * user sees.
     */
    public static final ArrayList<String> lisID = new ArrayList<String>() {{
        add("7ese");
        add("3+64");
        add("d_764");
        add("3g64");
        add("46+64");
        add("ca664");
        add("wq+64");
        add("30-64");
        add("5511");
        add("1247");
        add("gr7tt");
    }};

    /**
     * Registered in onCreate so that system back takes the same path as the on-screen back button.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toStudio();
        }
    };
    /**
     * Set from the launching intent. isSetting is only read when isStudio is false, so at most one
     * of the two is true.
     */
    private boolean isStudio, isSetting;

    /**
     * At most one screen opens here. The studio gets the workspace id forwarded from this
     * activity's own intent, and the splash path goes to StartWorkActivity; with neither flag set,
     * only toFinish runs.
     */
    private void toStudio() {
        if (isStudio) {
            Intent intent = new Intent(getApplicationContext(),NewStudioActivity.class);
            String idWork = getIntent().getStringExtra(Common.ID_WORKSPACE);
            intent.putExtra(Common.ID_WORKSPACE, idWork);
            startActivity(intent);
        }
        if (isSetting) {
            startActivity(new Intent(getApplicationContext(), StartWorkActivity.class));
        }

        toFinish();
    }
    private LinearLayout layout_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_secret);
        setStatusBarColor();

        // Each flag depends only on whether its extra is present, not on the extra's value.
        if (getIntent() != null) {
            isStudio=getIntent().getStringExtra("studio")!=null;
            if (!isStudio){
                isSetting=getIntent().getStringExtra("slashscreen")!=null;
            }
        }
        // The localized resources must be ready before loadFeature, because getData reads feature
        // titles from mResources.
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStudio();
            }
        });
        tittle=findViewById(R.id.tittle);
        layout_1=findViewById(R.id.layout_edt);

        ((TextView)findViewById(R.id.my_code)).setText(codeUser=getCode());
        edt1 = findViewById(R.id.edt_amis_1);
        final Typeface fontApp = Common.getFontApp(getApplicationContext(), mResources);
        edt1.setTypeface(fontApp);
        // Must run before the listener below, which adds rows to the adapter created here.
        loadFeature();


        final FButton btn_next = findViewById(R.id.btn_next);
        // item_3 is the last item this screen unlocks, so once it is free the input and button are
        // hidden instead of wired.
        if (!ActPreferences.isItemForFree(getApplicationContext(), "item_3")) {
            btn_next.setTypeface(edt1.getTypeface());
            btn_next.setText(mResources.getString(R.string.check_btn));
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: the code must be in lisID, must not be the user's
                    // own code (that error shows the field's hint text), and must not already be
                    // saved as used. Any failure marks the field with an error and stops.
                    final String id1 = edt1.getText().toString().trim();
                    if (!lisID.contains(id1)) {
                        edt1.setError("");
                        return;
                    }
                    if (id1.equals(codeUser)) {
                        edt1.setError(edt1.getHint().toString());
                        return;
                    }
                    if (ActPreferences.isExistItemCode(getApplicationContext(), id1)) {
                        edt1.setError("تم إستخدام الكود !");
                        return;
                    }
                    // Each accepted code unlocks one item, the first one still locked in the order
                    // item_1, item_2, item_3; for example, with item_1 already free, a new code
                    // unlocks item_2. The work is posted to the RecyclerView, so the adapter
                    // change and the saves run on a later pass of the UI thread.
                    if (!ActPreferences.isItemForFree(getApplicationContext(), "item_1")) {
                        recyclerView.post(new Runnable() {
                            public void run() {
                                ideaDesignAdabters.add(new FeatureModel(R.drawable.pro_idea_mask, mResources.getString(R.string.feauture_mask), true));
                                ActPreferences.saveItemCode(getApplicationContext(), id1);
                                ActPreferences.itemForFree(getApplicationContext(), "item_1");
                            }
                        });
                    } else if (!ActPreferences.isItemForFree(getApplicationContext(), "item_2")) {
                        recyclerView.post(new Runnable() {
                            public void run() {
                                ideaDesignAdabters.add(new FeatureModel(R.drawable.banner4, mResources.getString(R.string.effect_and_islamic_patern), true));
                                ActPreferences.itemForFree(getApplicationContext(), "item_2");
                                ActPreferences.saveItemCode(getApplicationContext(), id1);
                            }
                        });
                    } else if (!ActPreferences.isItemForFree(getApplicationContext(), "item_3")) {
                        recyclerView.post(new Runnable() {
                            public void run() {
                                ActPreferences.saveItemCode(getApplicationContext(), id1);
                                ideaDesignAdabters.add(new FeatureModel(R.drawable.pro_idea_shadow, mResources.getString(R.string.feauture_shadow_img), true));
                                ActPreferences.itemForFree(getApplicationContext(), "item_3");
                                // After the last item there is nothing left to unlock, so the
                                // input row is removed, the title changes and the keyboard is
                                // closed.
                                btn_next.setVisibility(View.GONE);
                                layout_1.setVisibility(View.GONE);
                                tittle.setText("تم فتح المزايا !");
                                closeKeyboard();
                            }
                        });
                    }
                }
            });
        } else {
            btn_next.setVisibility(View.GONE);
            layout_1.setVisibility(View.GONE);
            tittle.setText("تم فتح المزايا !");
        }

    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closeKeyboard();
    }

    /**
     * Hides the soft keyboard using the window token of the decor view; any exception is only
     * printed.
     */
    public void closeKeyboard() {
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FeatureAdabters ideaDesignAdabters;

    /**
     * The adapter starts with the features that are already unlocked. Its third argument is true
     * for any language other than ar.
     */
    private void loadFeature() {
        recyclerView = findViewById(R.id.rv_features);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SetupSecretActivity.this));
        ideaDesignAdabters = new FeatureAdabters(null, getData(), !LocaleHelper.getLanguage(getApplicationContext()).equals("ar"), true);
        recyclerView.setAdapter(ideaDesignAdabters);
    }

    /**
     * Adds unlocked features in the same item_1, item_2, item_3 order in which the click handler
     * unlocks them, so rows added later follow the ones loaded here.
     */
    private List<FeatureModel> getData() {
        List<FeatureModel> data = new ArrayList<>();
        if (ActPreferences.isItemForFree(getApplicationContext(), "item_1"))
            data.add(new FeatureModel(R.drawable.pro_idea_mask, mResources.getString(R.string.feauture_mask), true));
        if (ActPreferences.isItemForFree(getApplicationContext(), "item_2"))
            data.add(new FeatureModel(R.drawable.banner4, mResources.getString(R.string.effect_and_islamic_patern), true));
        if (ActPreferences.isItemForFree(getApplicationContext(), "item_3"))
            data.add(new FeatureModel(R.drawable.pro_idea_shadow, mResources.getString(R.string.feauture_shadow_img), true));
        return data;
    }

    private void toSecret() {

        final Dialog dialog = new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null);
        dialog.setContentView(mView);
        Typeface typefaceBold = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/arabic/المسيري.ttf");

        FButton button = mView.findViewById(R.id.btn_try_pro);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                intent.putExtra("act", "setup_secret");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.btn_remander).setVisibility(View.GONE);
        TextView textView = mView.findViewById(R.id.text_rate_app);
        textView.setText("في صفحة من نحن ستجد شعار التطبيق إضغط عليه مرتين.");
        button.setText("صفحة من نحن !");

        if (typefaceBold != null) {
            textView.setTypeface(typefaceBold);
            button.setTypeface(typefaceBold);
        }

        dialog.show();
    }


    /**
     * Reduces the first install time to its seconds within the minute, 0 to 59. Seconds 0 to 10
     * index lisID directly. Larger values are divided by its size of 11, so 37 gives 37 / 11 = 3
     * and 59 gives 5. If the package lookup fails, time stays 0 and index 0 is used.
     */
    private String getCode() {
        long time = 0;
        try {
            time = SetupSecretActivity.this.getPackageManager()
                    .getPackageInfo(SetupSecretActivity.this.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Date date = new Date(time);
        // the seconds part of the install time picks the user's own code
        int x = getReadableTime((int) (date.getTime() / 1000L));
        return lisID.get(x >= lisID.size() ? x / lisID.size() : x);
    }

    protected static int getSecondsDifference(Date date) {
        return (int) (new Date(System.currentTimeMillis()).getTime() - date.getTime()) / 1000;
    }

    /**
     * Removes whole hours and then whole minutes, leaving the seconds within the minute. For
     * example, 3725 gives h = 3600, then m = 120, and returns 5. A remainder of zero or below
     * returns 0, so negative input always gives 0. Each call logs the remainder.
     */
    protected static int getReadableTime(int sec) {
        int h = sec / 3600 * 3600;
        sec -= h;
        int m = sec / 60 * 60;
        sec -= m;
        Log.e("secs", "" + sec);
        if (sec <= 0) return 0;
        return sec;
    }

    /**
     * Seconds within the minute of the time elapsed since the given date, found by passing
     * getSecondsDifference through getReadableTime.
     */
    protected static int getTimeDifference(Date date) {
        return getReadableTime(getSecondsDifference(date));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback was registered against this activity's lifecycle in onCreate, so the
        // dispatcher drops it on destroy; clearing the field also drops the activity's own
        // reference to it.
        onBackPressedCallback = null;

    }
}
