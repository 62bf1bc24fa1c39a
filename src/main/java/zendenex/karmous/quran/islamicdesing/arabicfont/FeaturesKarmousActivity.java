/*
 * Runs a paywall screen that lists premium features, loads live prices for a yearly and a monthly
 * subscription and a one-time product from Google Play Billing, buys the option the user selects
 * and restores earlier purchases. onCreate either shows the unlocked state at once, when
 * BillingPreferences already records a subscription, or fills placeholder prices and calls
 * iniBillingTest, which connects, loads prices and checks owned purchases. Purchase results flow
 * through purchasesUpdatedListener into the handlePurchases methods, which verify each signature,
 * acknowledge, write the subscription flag and call toSuccess. The billing client, the selected
 * product id and the isNewSubscription and isToDestroy flags are shared by all these asynchronous
 * callbacks.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FeatureAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.billing.TrialManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FeatureModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Security;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BeforeAfterView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BillingCustumFont;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * setStatusBarColor, showSnackbar, showSnackbarInstagram and toFinish are not declared here and
 * come from BaseActivity or its ancestors.
 */
public class FeaturesKarmousActivity extends BaseActivity {
    /**
     * Product id that the buy button passes to subscribe. It starts as BillingPreferences.YEAR and
     * is changed only by the pricing-row click listeners. handlePurchases and
     * handlePurchasesAnProduct read it again when Play answers, to decide whether a new purchase
     * calls TrialManager.startTrial, so it must still hold the chosen id at that point.
     */
    private String DEFAULT_ID_BILLING = BillingPreferences.YEAR;
    /**
     * Resources taken from a context wrapped by LocaleHelper.onAttach. Every user-visible string
     * here is read through it, so texts follow the language LocaleHelper reports. It stays null
     * when the onCreate setup is skipped.
     */
    private Resources mResources;
    /**
     * initLayoutPricing binds only one of the two view sets, the unsuffixed one for Arabic or the
     * EN-suffixed one otherwise, and the other set stays null. Any code that touches these views
     * must branch on the same LocaleHelper.getLanguage test, as loadPrices and initINAPP do.
     */
    private RadioButton radioOneMonth, radioOnePrice, radioMonthly, radioMonthlyEN, radioOnePriceEn, radioOneMonthEN;
    /**
     * The tvYear/tvYearEN, tvMonth/tvMonthEN and tvOnePrice/tvOnePriceEn views receive the
     * formatted Play prices. tvTotal and tvTotalEN are bound but not written by the code here.
     */
    private BillingCustumFont tvOnePrice, tvMonth, tvYear, tvYearEN, tvMonthEN, tvOnePriceEn, tvTotal, tvTotalEN;
    private TextView price, restore, tvBtnBuy, tv_after_trial, tittle;
    private LinearLayout btnBuy;
    private RelativeLayout layoutOnePrice, layoutOneMonth, layouMonthly, layouMonthlyEN, layoutOnePriceEn, layoutOneMonthEN;
    private BillingClient billingClient;
    private BillingCustumFont hint_name_tool;
    private BeforeAfterView beforeAfterView;
    /**
     * Set in onDestroy before the billing connection is closed. showMsjError and the disconnect
     * handler in subscribe check it, so no snackbar or UI reset is attempted for an activity that
     * is going away.
     */
    private boolean isToDestroy;
    private FeatureAdabters featureAdabters;
    /**
     * Full-screen progress overlay. It is shown when restore or buy is tapped and hidden by error,
     * msjNotSubscribe or toSuccess, whichever ends the flow.
     */
    private FrameLayout mprogress;
    /**
     * isNewSubscription is set to true only in the buy button handler; the trial branch in the two
     * handlePurchases methods depends on it. isStudio and isSlashscreen come from intent extras,
     * and only isSlashscreen changes what toStudio does.
     */
    private boolean isNewSubscription = false, isStudio, isSlashscreen;
    /**
     * Enabled from the start, so every system back press goes through toStudio instead of the
     * default finish. clear sets the field to null, but the dispatcher keeps its own reference and
     * removes it with the lifecycle owner.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toStudio();
        }
    };
    /**
     * Pads the screen for edge-to-edge drawing, only on API 29 (Q) and higher, where system
     * gesture insets and getSystemGestureInsets exist. On older versions nothing is padded, which
     * matches onCreate leaving decor fitting on there.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RelativeLayout layout=findViewById(R.id.root_studio);
            // Each time insets are dispatched, the root keeps its own left and right padding and
            // takes the top and bottom system-gesture insets as vertical padding.
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {
                Insets systemBarsInsets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemGestures()
                );
                layout.setPadding(layout.getPaddingLeft(), systemBarsInsets.top,layout.getPaddingRight() , systemBarsInsets.bottom);
                // Returning CONSUMED stops the insets from reaching child views, so the toolbar
                // and the list do not pad themselves a second time.
                return WindowInsetsCompat.CONSUMED;
            });

            RelativeLayout toolbar=findViewById(R.id.toolbar);
            // Posted to run after the root has been attached and laid out, because
            // getRootWindowInsets can return null for a view that is not yet attached.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
                    // The toolbar gets half of each side's gesture inset as horizontal padding.
                    // For example, a left gesture inset of 60 px and a right of 40 px give padding
                    // of 30 px and 20 px, with the top and bottom padding unchanged.
                    toolbar.setPadding(rootWindowInsets.getSystemGestureInsets().left / 2, toolbar.getPaddingTop(), rootWindowInsets.getSystemGestureInsets().right / 2, toolbar.getPaddingBottom());
                }
            });
        }
    }

    /**
     * Leaves the paywall. When the screen was opened with the "slashscreen" extra,
     * StartWorkActivity is launched first so the user lands somewhere. Otherwise it only finishes
     * and returns to the caller.
     */
    private void toStudio() {
        if (isSlashscreen) {
            Intent mainIntent = new Intent(getApplicationContext(), StartWorkActivity.class);
            startActivity(mainIntent);
        }

        toFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On API 29+ the window draws behind the system bars, and setInset then supplies the
        // padding. Below that the default fitting stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        setContentView(R.layout.activity_features_karmous);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // All view binding, text, listeners and billing setup happen only when Utils.isScreenOn
        // returns true. Otherwise the inflated layout is shown without any of them, and the null
        // checks in error and msjNotSubscribe cover the unbound fields.
        if (Utils.isScreenOn(getApplicationContext())) {
            setInset();
            setStatusBarColor(Color.BLACK);
            // The locale-wrapped context is used only to obtain mResources and is not kept.
            Context mContext = LocaleHelper.onAttach(getApplicationContext());
            mResources = mContext.getResources();

            beforeAfterView = findViewById(R.id.view_before_after);
            // The two extras are read only for presence, not value. "slashscreen" is read only
            // when "studio" is absent, so at most one of the two flags ends up true.
            if (getIntent() != null) {
                isStudio = getIntent().getStringExtra("studio") != null;
                if (!isStudio) {
                    isSlashscreen = getIntent().getStringExtra("slashscreen") != null;
                }
            }
            mprogress = findViewById(R.id.mprogress);
            // The on-screen back button takes the same path as the system back press.
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStudio();
                }
            });


            btnBuy = findViewById(R.id.btn_next);
            tvBtnBuy = findViewById(R.id.tv_free_trial);

            tv_after_trial = findViewById(R.id.tv_after_free_trial);

            tittle = findViewById(R.id.tittle);
            price = findViewById(R.id.price);
            restore = findViewById(R.id.restore);

            // Initial hint text. startTimerForNewBitmap and startTimerText replace it later with
            // other texts when they run.
            hint_name_tool = findViewById(R.id.sub_tittle);
            hint_name_tool.setText(mResources.getString(R.string.tachkil_billilng));
            // The feature list is built before the subscription branch. getData reads
            // BillingPreferences.isSubscribe itself, so the rows already reflect the stored state.
            loadFeature();


            // Already subscribed according to the stored flag: no billing connection is made and
            // the pricing UI is replaced by the unlocked title and confetti.
            if (BillingPreferences.isSubscribe(getApplicationContext())) {
                // While no trial is active, TrialManager's show flag is set, and only if it is not
                // already set.
                if (!TrialManager.isTrialActive(getApplicationContext())) {

                    if (!TrialManager.isShowActBilling(getApplicationContext())) {
                        TrialManager.setShowActBilling(getApplicationContext());
                    }
                }

                price.setVisibility(View.GONE);
                restore.setVisibility(View.GONE);
                tvBtnBuy.setText(mResources.getString(R.string.done));
                tv_after_trial.setVisibility(View.GONE);
                findViewById(R.id.radio_group).setVisibility(View.GONE);
                tittle.setVisibility(View.VISIBLE);
                tittle.setText(mResources.getString(R.string.unlock_all_features));
                // Hides both pricing layouts, because either language variant might be the visible
                // one.
                goneLayout();
                explode();
                btnBuy.setVisibility(View.GONE);
            } else {

                // Not subscribed: both language variants start with "--" placeholders until
                // loadPrices replaces them with live prices.
                initLayoutPricing();

                price.setText(mResources.getString(R.string.hin_no_comitment_trial));
                tvBtnBuy.setText(mResources.getString(R.string.subscibe_now));
                restore.setText(mResources.getString(R.string.restort_subscribe));
                // Restore shows the overlay and then runs checkBillingTest. The worker thread
                // posts straight back to the main thread, so the check itself runs on the UI
                // thread after this click handler has returned.
                restore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mprogress.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            public void run() {
                                FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        checkBillingTest();
                                    }
                                });

                            }
                        }).start();
                    }


                });

                // Starts the billing connection that loads prices and checks owned purchases. It
                // runs after the listeners are set, so a tap before the connection is ready goes
                // through subscribe, which builds its own client.
                iniBillingTest();


                // Buy runs the selected product through subscribe. Results come back through
                // purchasesUpdatedListener, not through this handler.
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored flag is checked again at tap time, because a restore or
                        // startup check may have set it after the screen was built.
                        if (BillingPreferences.isSubscribe(getApplicationContext())) {
                            toStudio();
                        } else {
                            mprogress.setVisibility(View.VISIBLE);


                            new Thread(new Runnable() {
                                public void run() {
                                    FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Set on the UI thread before subscribe, so that by
                                            // the time a purchase update arrives the
                                            // handlePurchases methods see it and can start the
                                            // trial for a yearly purchase.
                                            isNewSubscription = true;
                                            subscribe(DEFAULT_ID_BILLING);

                                        }
                                    });

                                }
                            }).start();


                        }
                    }
                });

            }

        }
    }


    /**
     * After timeCount milliseconds, this updates the before/after preview and switches the hint
     * text. For a user who is not subscribed, it then chains startTimerText(20000, 20), which
     * changes the hint again 20 s later. onTick does nothing, so intervalTime only sets how often
     * the timer ticks.
     */
    private void startTimerForNewBitmap(long timeCount, long intervalTime) {
        new CountDownTimer(timeCount, intervalTime) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // updateBeforeAfterPaint runs on a worker thread, and only the invalidate and text
                // change are posted to the UI thread. Any exception from the update is printed,
                // and the hint is then left unchanged.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            beforeAfterView.updateBeforeAfterPaint();
                            FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    hint_name_tool.setText(mResources.getString(R.string.word_part_billilng));
                                    beforeAfterView.invalidate();
                                    // The subscription flag is checked when the timer fires, not
                                    // when it started, so a purchase made in the meantime stops
                                    // the chain.
                                    if (!BillingPreferences.isSubscribe(getApplicationContext())) {
                                        startTimerText(20000, 20);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }.start();
    }


    /**
     * After timeCount milliseconds, this sets the call-to-action hint. The subscription flag is
     * checked again on the UI thread, so a user who subscribed during the wait keeps the current
     * text.
     */
    private void startTimerText(long timeCount, long intervalTime) {
        new CountDownTimer(timeCount, intervalTime) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!BillingPreferences.isSubscribe(getApplicationContext())) {
                                        hint_name_tool.setText(mResources.getString(R.string.to_call_action_billilng));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }.start();
    }


    /**
     * Binds the pricing rows of whichever layout matches LocaleHelper.getLanguage ("ar" or any
     * other value), makes that layout visible, fills "--" placeholders and wires the three
     * selectable rows. The other layout stays in its inflated visibility state.
     */
    private void initLayoutPricing() {
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
            findViewById(R.id.layout_ar).setVisibility(View.VISIBLE);
            layoutOnePrice = findViewById(R.id.one_purchace);
            radioOnePrice = findViewById(R.id.radio_one_purchace);
            tvOnePrice = findViewById(R.id.price_one_purchace);
            layouMonthly = findViewById(R.id.layout_monthly);
            layoutOneMonth = findViewById(R.id.one_monthly);
            radioMonthly = findViewById(R.id.radio_year);
            radioOneMonth = findViewById(R.id.radio_month);
            tvMonth = findViewById(R.id.price_month);
            tvYear = findViewById(R.id.price_year);
            tvTotal = findViewById(R.id.total_price_year);

            // The text from the "--" placeholder onward is greyed from a fixed character offset of
            // 8. For example, a formatted string of 20 characters gets grey on characters 8 to 19.
            // setSpan throws if the string is shorter than 8, so the string resource must be at
            // least that long.
            String string = String.format(mResources.getString(R.string.billing_total_year), "--");
            Spannable sb = new SpannableString(string);
            sb.setSpan(new ForegroundColorSpan(0xFF808080), 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYear.setText(sb);
            String string2 = String.format(mResources.getString(R.string.monthly_billing), "--");
            tvMonth.setText(string2);
            tvOnePrice.setText(String.format(mResources.getString(R.string.subscibe_now_forever), "--"));

            // Each row listener follows the same pattern: it ignores a tap on the row that is
            // already selected, marks the tapped row with bg_item_setting and its radio checked,
            // resets the two other rows to item_search and unchecked, and stores the row's product
            // id. The layouMonthly row and radio_year map to BillingPreferences.YEAR.
            layouMonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {
                        radioMonthly.setChecked(true);
                        layouMonthly.setBackgroundResource(R.drawable.bg_item_setting);

                        layoutOneMonth.setBackgroundResource(R.drawable.item_search);
                        radioOneMonth.setChecked(false);
                        layoutOnePrice.setBackgroundResource(R.drawable.item_search);
                        radioOnePrice.setChecked(false);
                        DEFAULT_ID_BILLING = BillingPreferences.YEAR;
                    }
                }
            });
            // The layoutOneMonth row maps to BillingPreferences.MONTHLY. It stores the id before
            // resetting the other rows; the order makes no difference because everything runs on
            // the UI thread.
            layoutOneMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.MONTHLY)) {
                        radioOneMonth.setChecked(true);
                        layoutOneMonth.setBackgroundResource(R.drawable.bg_item_setting);
                        DEFAULT_ID_BILLING = BillingPreferences.MONTHLY;

                        layoutOnePrice.setBackgroundResource(R.drawable.item_search);
                        layouMonthly.setBackgroundResource(R.drawable.item_search);
                        radioOnePrice.setChecked(false);
                        radioMonthly.setChecked(false);
                    }
                }
            });
            // The layoutOnePrice row maps to BillingPreferences.ONE_PRICE. initiatePurchase will
            // query that id as an in-app product rather than a subscription.
            layoutOnePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.ONE_PRICE)) {
                        radioOnePrice.setChecked(true);
                        layoutOnePrice.setBackgroundResource(R.drawable.bg_item_setting);

                        layouMonthly.setBackgroundResource(R.drawable.item_search);
                        layoutOneMonth.setBackgroundResource(R.drawable.item_search);
                        radioMonthly.setChecked(false);
                        radioOneMonth.setChecked(false);
                        DEFAULT_ID_BILLING = BillingPreferences.ONE_PRICE;
                    }
                }
            });

        } else {
            // For any language other than "ar", the EN variant is used, with the same three rows
            // and the same id mapping.
            findViewById(R.id.layout_en).setVisibility(View.VISIBLE);

            layoutOnePriceEn = findViewById(R.id.one_purchace_en);
            radioOnePriceEn = findViewById(R.id.radio_one_purchace_en);
            tvOnePriceEn = findViewById(R.id.price_one_purchace_en);
            layouMonthlyEN = findViewById(R.id.layout_monthly_en);
            layoutOneMonthEN = findViewById(R.id.one_monthly_en);
            radioMonthlyEN = findViewById(R.id.radio_year_en);
            radioOneMonthEN = findViewById(R.id.radio_month_en);
            tvMonthEN = findViewById(R.id.price_month_en);
            tvYearEN = findViewById(R.id.price_year_en);
            tvTotalEN = findViewById(R.id.total_price_year_en);

            String string2EN = String.format(mResources.getString(R.string.monthly_billing), "--");
            tvMonthEN.setText(string2EN);

            String stringEN = String.format(mResources.getString(R.string.billing_total_year), "--");
            Spannable spEN = new SpannableString(stringEN);
            // The grey part starts at offset 9 here instead of 8. loadPrices uses the same pair of
            // offsets, 8 for Arabic and 9 otherwise, each plus the price length.
            spEN.setSpan(new ForegroundColorSpan(0xFF808080), 9, stringEN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYearEN.setText(spEN);

            tvOnePriceEn.setText(String.format(mResources.getString(R.string.subscibe_now_forever), "--"));

            layouMonthlyEN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {
                        radioMonthlyEN.setChecked(true);
                        layouMonthlyEN.setBackgroundResource(R.drawable.bg_item_setting);

                        layoutOneMonthEN.setBackgroundResource(R.drawable.item_search);
                        radioOneMonthEN.setChecked(false);

                        layoutOnePriceEn.setBackgroundResource(R.drawable.item_search);
                        radioOnePriceEn.setChecked(false);
                        DEFAULT_ID_BILLING = BillingPreferences.YEAR;
                    }
                }
            });

            layoutOneMonthEN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.MONTHLY)) {
                        radioOneMonthEN.setChecked(true);
                        layoutOneMonthEN.setBackgroundResource(R.drawable.bg_item_setting);
                        DEFAULT_ID_BILLING = BillingPreferences.MONTHLY;


                        layoutOnePriceEn.setBackgroundResource(R.drawable.item_search);
                        layouMonthlyEN.setBackgroundResource(R.drawable.item_search);
                        radioOnePriceEn.setChecked(false);
                        radioMonthlyEN.setChecked(false);
                    }

                }
            });
            layoutOnePriceEn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!DEFAULT_ID_BILLING.equals(BillingPreferences.ONE_PRICE)) {
                        radioOnePriceEn.setChecked(true);
                        layoutOnePriceEn.setBackgroundResource(R.drawable.bg_item_setting);

                        layouMonthlyEN.setBackgroundResource(R.drawable.item_search);
                        layoutOneMonthEN.setBackgroundResource(R.drawable.item_search);
                        radioMonthlyEN.setChecked(false);
                        radioOneMonthEN.setChecked(false);
                        DEFAULT_ID_BILLING = BillingPreferences.ONE_PRICE;
                    }

                }
            });

        }
    }

    /**
     * Hides both pricing layouts unconditionally. Hiding a layout that was never shown has no
     * effect.
     */
    private void goneLayout() {
        findViewById(R.id.layout_ar).setVisibility(View.GONE);

        findViewById(R.id.layout_en).setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter each time it is called. toSuccess calls it again so that the rows are
     * rebuilt with the subscription flag set.
     */
    private void loadFeature() {

        RecyclerView rvOption = findViewById(R.id.rv_features);
        rvOption.setVisibility(View.VISIBLE);
        rvOption.setHasFixedSize(true);
        rvOption.setLayoutManager(new LinearLayoutManager(FeaturesKarmousActivity.this));
        // The adapter gets a null first argument, the feature rows, and true when the app language
        // is not "ar".
        featureAdabters = new FeatureAdabters(null, getData(), !LocaleHelper.getLanguage(getApplicationContext()).equals("ar"));
        rvOption.setAdapter(featureAdabters);
    }


    /**
     * Returns nine rows. The first two always carry true as their flag and have no image (-1). The
     * other seven carry the stored subscription state, so they change from false to true once a
     * purchase has been saved.
     */
    private List<FeatureModel> getData() {
        boolean isSubscribe = BillingPreferences.isSubscribe(getApplicationContext());

        List<FeatureModel> data = new ArrayList<>();

        data.add(new FeatureModel(-1, mResources.getString(R.string.no_ads), true));

        data.add(new FeatureModel(-1, mResources.getString(R.string.font_and_img_free), true));

        data.add(new FeatureModel(R.drawable.idea_desing_1, mResources.getString(R.string.feauture_1), isSubscribe));

        data.add(new FeatureModel(R.drawable.pro_idea_shadow, mResources.getString(R.string.color_tachkil), isSubscribe));

        data.add(new FeatureModel(R.drawable.banner3, mResources.getString(R.string.gradient_and_bg_text_part), isSubscribe));

        data.add(new FeatureModel(R.drawable.pro_idea_mask, mResources.getString(R.string.feauture_mask), isSubscribe));

        data.add(new FeatureModel(R.drawable.banner4, mResources.getString(R.string.effect_and_islamic_patern), isSubscribe));

        data.add(new FeatureModel(R.drawable.pro_idea_shadow, mResources.getString(R.string.upload_font_and_aya_icon), isSubscribe));

        data.add(new FeatureModel(R.drawable.pro_idea_shadow, mResources.getString(R.string.feauture_shadow_img), isSubscribe));

        return data;

    }


    /**
     * Releases the before/after view, marks the activity as ending and tears down billing and
     * Glide caches before the superclass finishes destroying.
     */
    @Override
    protected void onDestroy() {
        if (beforeAfterView != null) {
            beforeAfterView.release();
        }

        // The flag is set before clear ends the billing connection, so a disconnect callback
        // triggered by that teardown is already suppressed.
        isToDestroy = true;
        clear();

        super.onDestroy();
    }


    /**
     * Builds the main billing client with purchasesUpdatedListener and connects. On a successful
     * setup it loads prices and then checks owned purchases: subscriptions first, and in-app
     * purchases only when no subscription is returned at all. A setup that fails with a non-OK
     * code leaves the screen unchanged.
     */
    private void iniBillingTest() {


        // enablePendingPurchases lets Play return purchases in the PENDING state. Every handler
        // here treats PENDING as not subscribed.
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                    // The try covers only the synchronous part of loadPrices, which builds the
                    // queries. Exceptions thrown later inside its async callbacks are not caught
                    // here, so the purchase query below still runs even if building a price query
                    // fails.
                    try {

                        loadPrices();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // An owned subscription of any state goes to handlePurchasesAnProduct. That
                    // method also falls back to in-app purchases when none of the subscriptions is
                    // valid.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (list.size() > 0) {
                                handlePurchasesAnProduct(list);
                            } else {

                                // Reached only when the subscription list is empty. An owned
                                // one-time product goes through the same handlePurchases path used
                                // for live purchase updates.
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                        if (list.size() > 0) {
                                            handlePurchases(list);
                                        } else {
                                            // No purchase of either type: the stored flag is
                                            // cleared, so a subscription that has lapsed is
                                            // dropped at the next visit.
                                            BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                        }
                                        // Re-enables buy and hides the overlay on every in-app
                                        // result, whether or not purchases were found.
                                        error();
                                    }
                                });

                            }
                        }
                    });


                }

            }

            // A lost connection shows either the network error or the generic error, as chosen by
            // showMsjError.
            @Override
            public void onBillingServiceDisconnected() {
                showMsjError();
            }
        });


    }

    /**
     * Fills the price texts asynchronously. On API 24+ it uses ProductDetails for the two
     * subscriptions and then initINAPP for the one-time product. On older versions it uses the
     * SkuDetails API with one query per subscription id plus one in-app query. Every view update
     * is posted to the UI thread, because the listeners may run on other threads.
     */
    private void loadPrices() {

        List<String> subsSKUList = Arrays.asList(BillingPreferences.YEAR, BillingPreferences.MONTHLY
        );


        // java.util.stream is used to build the product list, and it needs API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            QueryProductDetailsParams queryProductDetailsParams2 =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    subsSKUList.stream()
                                            .map(productId ->
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId(productId)
                                                            .setProductType(BillingClient.ProductType.SUBS)
                                                            .build())
                                            .collect(Collectors.toList())
                            )
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams2, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult1, List<ProductDetails> queryProductDetailsResult) {
                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                final String language = LocaleHelper.getLanguage(getApplicationContext());
                                // Products are handled in the order Play returns them. There is no
                                // guarantee that the yearly one comes first.
                                for (ProductDetails productDetails : queryProductDetailsResult) {

                                    // Only the first subscription offer of each product is read,
                                    // and all its pricing phases are walked. get(0) needs at least
                                    // one offer, and an exception thrown here inside the callback
                                    // is not caught by the try in iniBillingTest.
                                    for (ProductDetails.PricingPhase pricePhase : productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                                        // Free trial phases carry no price
                                        if (pricePhase.getPriceAmountMicros() == 0) {

                                            continue;
                                        }
                                        // Priced phases have nonzero micros, which are the price
                                        // times 1,000,000; for example, 4990000 micros is the
                                        // amount 4.99. The formatted string already contains the
                                        // currency.
                                        final String price = pricePhase.getFormattedPrice();


                                        // Each priced phase posts its own update. A product with
                                        // several priced phases rewrites the same view, and the
                                        // last phase posted wins.
                                        FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {

                                                // The after-trial text is rewritten for every priced
                                                // phase of both products, so it ends up showing
                                                // whichever price was posted last.
                                                tv_after_trial.setText(String.format(mResources.getString(R.string.after_trial_free), price));


                                                if (language.equals("ar")) {

                                                    // Any product id other than YEAR is treated as the
                                                    // monthly one. That works because only YEAR and
                                                    // MONTHLY were queried.
                                                    if (productDetails.getProductId().equals(BillingPreferences.YEAR)) {
                                                        String string = String.format(mResources.getString(R.string.billing_total_year), price);

                                                        Spannable sb = new SpannableString(string);
                                                        // The grey span starts after the price. For example,
                                                        // a 5-character price such as "$9.99" in Arabic
                                                        // greys from offset 8 + 5 = 13 to the end of the
                                                        // string.
                                                        sb.setSpan(new ForegroundColorSpan(0xFF808080), 8 + price.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        tvYear.setText(sb);
                                                    } else {
                                                        String stringMonthly = String.format(mResources.getString(R.string.monthly_billing), price);
                                                        tvMonth.setText(stringMonthly);
                                                    }
                                                } else {

                                                    if (productDetails.getProductId().equals(BillingPreferences.YEAR)) {

                                                        String spEN = String.format(mResources.getString(R.string.billing_total_year), price);

                                                        Spannable spanEN = new SpannableString(spEN);
                                                        spanEN.setSpan(new ForegroundColorSpan(0xFF808080), 9 + price.length(), spEN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        tvYearEN.setText(spanEN);
                                                    } else {
                                                        String stringResultMonthly = String.format(mResources.getString(R.string.monthly_billing), price);
                                                        tvMonthEN.setText(stringResultMonthly);
                                                    }
                                                }
                                            }
                                        });

                                    }

                                }
                            }
                        }
                    }
            );


            // Started right after the subscription query without waiting for its result. The two
            // queries run concurrently and write different views.
            initINAPP();
        } else {
            // On API < 24, each subscription id is queried on its own with the legacy SkuDetails
            // API. The language is checked inside each callback instead of once.
            for (String productId : subsSKUList) {
                SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(productId))
                        .setType(BillingClient.SkuType.SUBS).build();
                billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                            if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
                                for (SkuDetails skuDetails : list) {

                                    // Zero-priced SKUs are skipped so that a free price never
                                    // replaces the placeholder.
                                    if (skuDetails.getPriceAmountMicros() == 0) {

                                        continue;
                                    }
                                    final String productId = skuDetails.getSku();
                                    final String price = skuDetails.getPrice();


                                    FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (productId.equals(BillingPreferences.YEAR)) {
                                                String string = String.format(mResources.getString(R.string.billing_total_year), price);

                                                Spannable sb = new SpannableString(string);
                                                sb.setSpan(new ForegroundColorSpan(0xFF808080), 8 + price.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvYear.setText(sb);

                                                // On this path only the yearly price feeds the
                                                // after-trial text. The monthly price updates only
                                                // its own row.
                                                tv_after_trial.setText(String.format(mResources.getString(R.string.after_trial_free), price));
                                            } else if (productId.equals(BillingPreferences.MONTHLY)) {
                                                String string2 = String.format(mResources.getString(R.string.monthly_billing), price);
                                                tvMonth.setText(string2);
                                            }
                                        }
                                    });


                                }
                            } else {
                                for (SkuDetails skuDetails : list) {

                                    if (skuDetails.getPriceAmountMicros() == 0) {

                                        continue;
                                    }
                                    final String productId = skuDetails.getSku();
                                    final String price = skuDetails.getPrice();


                                    FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (productId.equals(BillingPreferences.YEAR)) {

                                                String spEN = String.format(mResources.getString(R.string.billing_total_year), price);

                                                Spannable spanEN = new SpannableString(spEN);
                                                spanEN.setSpan(new ForegroundColorSpan(0xFF808080), 9 + price.length(), spEN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvYearEN.setText(spanEN);

                                                tv_after_trial.setText(String.format(mResources.getString(R.string.after_trial_free), price));
                                            } else if (productId.equals(BillingPreferences.MONTHLY)) {
                                                String stringResultMonthly = String.format(mResources.getString(R.string.monthly_billing), price);
                                                tvMonthEN.setText(stringResultMonthly);
                                            }
                                        }
                                    });


                                }
                            }
                        }
                    }
                });
            }


            // The one-time product is queried as INAPP. The callback updates the one-price row
            // only when the returned SKU really is ONE_PRICE.
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(BillingPreferences.ONE_PRICE))
                    .setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
                            for (SkuDetails skuDetails : list) {

                                if (skuDetails.getPriceAmountMicros() == 0) {

                                    continue;
                                }
                                final String productId = skuDetails.getSku();
                                final String price = skuDetails.getPrice();


                                FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (productId.equals(BillingPreferences.ONE_PRICE))
                                            tvOnePrice.setText(String.format(mResources.getString(R.string.subscibe_now_forever), price));
                                    }
                                });


                            }
                        } else {
                            for (SkuDetails skuDetails : list) {

                                if (skuDetails.getPriceAmountMicros() == 0) {

                                    continue;
                                }
                                final String productId = skuDetails.getSku();
                                final String price = skuDetails.getPrice();


                                FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (productId.equals(BillingPreferences.ONE_PRICE))
                                            tvOnePriceEn.setText(String.format(mResources.getString(R.string.subscibe_now_forever), price));
                                    }
                                });


                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Queries the one-time product on the ProductDetails API and writes its formatted price into
     * whichever one-price row the current language uses.
     */
    private void initINAPP() {
        List<String> subsSKUList = Arrays.asList(BillingPreferences.ONE_PRICE
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                subsSKUList.stream()
                                        .map(productId ->
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(productId)
                                                        .setProductType(BillingClient.ProductType.INAPP)
                                                        .build())
                                        .collect(Collectors.toList())
                        )
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> queryProductDetailsResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            final String language = LocaleHelper.getLanguage(getApplicationContext());

                            for (ProductDetails productDetails : queryProductDetailsResult) {

                                // Valid only for INAPP products, whose details carry a one-time
                                // offer. A null offer here would throw inside the callback.
                                final String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();


                                FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {

                                        if (language.equals("ar")) {
                                            tvOnePrice.setText(String.format(mResources.getString(R.string.subscibe_now_forever), price));
                                        } else {
                                            tvOnePriceEn.setText(String.format(mResources.getString(R.string.subscibe_now_forever), price));
                                        }
                                    }
                                });


                            }
                        }
                    }
                }
        );
    }

    /**
     * Restores purchases. With a ready client it queries subscriptions and then, if none is valid,
     * in-app purchases. Otherwise it first builds and connects a new client and then runs the same
     * two queries. Valid purchases lead to toSuccess, and finding nothing valid leads to
     * msjNotSubscribe.
     */
    private void checkBillingTest() {


        // A ready client is reused. A null client or a disconnected one leads to a new connection
        // in the else branch.
        if (billingClient != null && billingClient.isReady()) {

            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                            // Becomes true only for a purchase that is PURCHASED and whose
                            // signature verifies. It decides whether the in-app fallback query
                            // runs.
                            boolean contains = false;
                            if (!list.isEmpty()) {
                                for (Purchase purchase : list) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                        // Security.verifyPurchase checks the purchase JSON and its
                                        // signature against BillingPreferences.base64Key. A
                                        // purchase that fails is skipped as if it were absent.
                                        if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                                            continue;
                                        }

                                        contains = true;
                                        // An unacknowledged purchase is acknowledged first, and
                                        // the flag is saved and toSuccess runs only when the
                                        // acknowledgement returns OK. An acknowledged purchase
                                        // unlocks at once.
                                        if (!purchase.isAcknowledged()) {
                                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                    AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();
                                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                                        toSuccess();
                                                    }
                                                }
                                            });
                                        } else {
                                            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                            toSuccess();
                                        }
                                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                        BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                    }
                                }

                                // Saved again after the loop because a later PENDING entry may
                                // have cleared it. For example, with [valid PURCHASED, PENDING]
                                // the loop saves true and then false, and this line restores true.
                                if (contains) {
                                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                }

                            }

                            // No valid subscription: fall back to the one-time purchase
                            if (!contains) {
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                        if (list.size() > 0) {
                                            // A new local that shadows the outer one, so the
                                            // in-app result is judged on its own list.
                                            boolean contains = false;
                                            for (Purchase purchase : list) {
                                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                                    if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                                                        continue;
                                                    }

                                                    contains = true;
                                                    if (!purchase.isAcknowledged()) {
                                                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                                AcknowledgePurchaseParams.newBuilder()
                                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                                        .build();
                                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                            @Override
                                                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                                                    toSuccess();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                                        toSuccess();
                                                    }
                                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                                    BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                                }
                                            }
                                            // Nothing valid among the in-app purchases: the
                                            // overlay is hidden and the "no subscription" snackbar
                                            // is shown. The stored flag is not cleared on this
                                            // path.
                                            if (!contains) {
                                                msjNotSubscribe();
                                            } else {
                                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                            }


                                        } else {
                                            // No in-app purchases at all: the flag is cleared
                                            // before the message.
                                            BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                            msjNotSubscribe();
                                        }
                                    }
                                });
                            }


                        }
                    });


        } else {
            // Builds a client with the application context and the shared listener, and replaces
            // the old field value, so later calls reuse this client.
            billingClient = BillingClient.newBuilder(getApplicationContext())
                    .enablePendingPurchases()
                    .setListener(purchasesUpdatedListener)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    // Only an OK setup runs the restore queries. Any other result leaves the
                    // overlay visible until a disconnect or another action hides it.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                                        boolean contains = false;
                                        if (list.size() > 0) {
                                            for (Purchase purchase : list) {
                                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                                    if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                                                        continue;
                                                    }

                                                    contains = true;
                                                    if (!purchase.isAcknowledged()) {
                                                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                                AcknowledgePurchaseParams.newBuilder()
                                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                                        .build();
                                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                            @Override
                                                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                                                    toSuccess();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                                        toSuccess();
                                                    }
                                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                                    BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                                }
                                            }

                                            if (contains) {
                                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                            }
                                        }


                                        // This fallback mirrors the ready-client branch above.
                                        // Keep the two in step when changing either one.
                                        if (!contains) {
                                            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                                    if (list.size() > 0) {
                                                        boolean contains = false;
                                                        for (Purchase purchase : list) {
                                                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                                                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                                                                    continue;
                                                                }

                                                                contains = true;
                                                                if (!purchase.isAcknowledged()) {
                                                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                                            AcknowledgePurchaseParams.newBuilder()
                                                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                                                    .build();
                                                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                                        @Override
                                                                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                                                                toSuccess();
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                                                                    toSuccess();
                                                                }
                                                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                                                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                                            }
                                                        }

                                                        if (!contains) {
                                                            msjNotSubscribe();
                                                        } else {
                                                            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                                        }
                                                    } else {
                                                        BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                                        msjNotSubscribe();
                                                    }
                                                }
                                            });
                                        }


                                    }
                                });
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    showMsjError();
                }
            });


        }
    }

    /**
     * Switches the screen to the unlocked state. ActPreferences.setIconQuran is called with 10
     * before the UI work, and the view changes are posted to the UI thread because callers run on
     * billing callback threads. Any exception is ignored, so a failure leaves the screen partly
     * updated.
     */
    private void toSuccess() {
        try {
            ActPreferences.setIconQuran(this, 10);
            FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    price.setVisibility(View.GONE);
                    restore.setVisibility(View.GONE);

                    btnBuy.setVisibility(View.GONE);
                    tv_after_trial.setVisibility(View.GONE);
                    findViewById(R.id.radio_group).setVisibility(View.GONE);
                    tittle.setVisibility(View.VISIBLE);
                    tittle.setText(mResources.getString(R.string.unlock_all_features));
                    goneLayout();
                    // Rebuilds the feature list, so the seven premium rows now read the saved true
                    // flag. The flag must therefore be saved before toSuccess is called, as every
                    // caller does.
                    loadFeature();
                    findViewById(R.id.mprogress).setVisibility(View.GONE);
                    explode();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Chooses between a network error, when Common.isConnected is false, and a generic retry
     * message. The check runs on the UI thread and only while the activity is not being destroyed.
     */
    private void showMsjError() {
        FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {

            public void run() {


                if (!isToDestroy) {
                    if (!Common.isConnected(getApplicationContext())) {
                        showSnackbar(mResources.getString(R.string.error_network));
                    } else {
                        showSnackbarInstagram(mResources.getString(R.string.error_try), FeaturesKarmousActivity.this, mResources);

                    }
                }
            }
        });


    }

    /**
     * Processes purchases from live updates and from in-app restores. Each verified PURCHASED
     * entry is acknowledged if needed, saves the flag and calls toSuccess. Every other state,
     * PENDING included, clears the flag, unlike handlePurchasesAnProduct, which clears it only for
     * PENDING and unspecified.
     */
    private void handlePurchases(List<Purchase> purchases) {

        boolean contains = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }

                contains = true;
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // The trial starts only for a purchase begun on this screen with
                                // the yearly option still selected. A monthly or one-time purchase
                                // never calls startTrial.
                                if (isNewSubscription) {
                                    if (DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {

                                        TrialManager.startTrial(getApplicationContext());
                                    }
                                }
                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                toSuccess();
                            }
                        }
                    });
                } else {
                    if (isNewSubscription) {
                        if (DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {

                            TrialManager.startTrial(getApplicationContext());
                        }
                    }
                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                    toSuccess();
                }
            } else {
                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
            }
        }

        // Runs after every verified purchase has been handled, so the flag ends up true even when
        // a later entry in the loop cleared it.
        if (contains) {
            if (isNewSubscription) {
                if (DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {

                    TrialManager.startTrial(getApplicationContext());
                }
            }
            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

        }

    }

    /**
     * Play calls this for every purchase started by launchBillingFlow. A successful result with a
     * list goes to handlePurchases, and every other result, user cancellation included, only
     * re-enables buy and hides the overlay. A field initializer runs at construction, so the
     * listener is already set when onCreate builds the client.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchases(purchases);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                error();
            } else {
                error();
            }
        }
    };


    /**
     * Fetches details for one product and launches the Play purchase sheet. Any id except
     * ONE_PRICE is queried as a subscription. An empty or failed result only resets the UI.
     */
    private void initiatePurchase(String prId) {

        boolean isSubEvent = !prId.equals(BillingPreferences.ONE_PRICE);
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(prId)
                                                .setProductType(isSubEvent ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
                ProductDetails productDetailsResult = productDetailsList.get(0);

                // Subscriptions need an offer token, and the first offer's token is used, which
                // matches the offer whose phases loadPrices displayed.
                if (isSubEvent && productDetailsResult.getSubscriptionOfferDetails() != null && productDetailsResult.getSubscriptionOfferDetails().size() > 0) {
                    String offerToken = productDetailsResult.getSubscriptionOfferDetails().get(0).getOfferToken();
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsResult)
                                            .setOfferToken(offerToken)
                                            .build()
                            );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    // In a lambda, this is still the activity, which is what launchBillingFlow
                    // needs to show the sheet.
                    billingClient.launchBillingFlow(this, billingFlowParams);
                } else if (productDetailsResult != null) {
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsResult)
                                            .build()
                            );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    billingClient.launchBillingFlow(this, billingFlowParams);
                } else {
                    error();
                }
            } else {
                error();
            }

        });
    }


    /**
     * Makes sure a connected client exists before initiatePurchase. A client that is missing or
     * not ready is replaced with a new one, built on the activity context. A failed setup or a
     * disconnect resets the UI.
     */
    private void subscribe(String prId) {


        if (billingClient == null || !billingClient.isReady()) {
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(purchasesUpdatedListener)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        initiatePurchase(prId);

                    } else {
                        error();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect after onDestroy is ignored. Otherwise the error message is
                    // shown and the button and overlay are reset.
                    if (!isToDestroy) {
                        showMsjError();
                        error();
                    }
                }
            });
        } else {
            initiatePurchase(prId);
        }
    }

    /**
     * Processes owned subscriptions from the startup check. Verified PURCHASED entries unlock just
     * as in handlePurchases. If none is valid, the in-app purchases are queried and passed to
     * handlePurchases.
     */
    private void handlePurchasesAnProduct(List<Purchase> purchases) {

        boolean contains = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }

                contains = true;
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (isNewSubscription) {
                                    if (DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {

                                        TrialManager.startTrial(getApplicationContext());
                                    }
                                }

                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

                                toSuccess();
                            }
                        }
                    });
                } else {
                    if (isNewSubscription) {
                        if (DEFAULT_ID_BILLING.equals(BillingPreferences.YEAR)) {

                            TrialManager.startTrial(getApplicationContext());
                        }
                    }
                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                    toSuccess();
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
            }
        }

        // At least one valid subscription: the flag is saved again and the in-app query is
        // skipped.
        if (contains) {
            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());

        } else {
            // No valid subscription: one-time purchases are checked, and the flag is cleared when
            // none exists.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (list.size() > 0) {
                        handlePurchases(list);

                    } else {
                        BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                    }
                    // Resets the buy button and overlay once the in-app answer arrives, whatever
                    // it contained.
                    error();

                }
            });


        }


    }


    /**
     * Releases what onCreate set up. The listeners are set to null, the billing connection is
     * ended and the client set to null, and both Glide caches are cleared.
     */
    private void clear() {
        // The dispatcher keeps its own reference to the callback, so this only clears the field.
        onBackPressedCallback = null;
        purchasesUpdatedListener = null;
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        // Glide's memory cache is cleared on the main thread, while clearDiskCache must not run
        // there, so it runs on its own thread.
        Glide.get(getApplicationContext()).clearMemory();

        new Thread(new Runnable() {
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();

    }

    /**
     * Re-enables buy and hides the overlay on the UI thread. The null checks cover the case where
     * onCreate skipped view binding.
     */
    private void error() {
        FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (btnBuy != null)
                    btnBuy.setEnabled(true);
                if (mprogress != null)
                    mprogress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same reset as error, plus the "no subscription" snackbar after a restore finds nothing
     * valid.
     */
    private void msjNotSubscribe() {
        FeaturesKarmousActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (btnBuy != null) {
                    btnBuy.setEnabled(true);
                }
                if (mprogress != null)
                    mprogress.setVisibility(View.GONE);
                showSnackbarInstagram(mResources.getString(R.string.no_subscribe), FeaturesKarmousActivity.this, mResources);

            }
        });
    }

    /**
     * Plays a confetti burst of heart-drawable particles from a randomly placed point. Any
     * exception, for example a missing konfettiView, is ignored so the unlocked screen still
     * shows.
     */
    private void explode() {

        try {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_font_select);
            Shape.DrawableShape shape = new Shape.DrawableShape(drawable, true);
            Random random = new Random();
            // nextInt(7)/10 gives 0.0 to 0.6 and nextInt(5)/10 gives 0.0 to 0.4, so the relative
            // origin lies between 0.3 and 0.9 across the view and between 0.2 and 0.6 down it. For
            // example, draws of 4 and 1 give (0.7, 0.3).
            float offsetX = ((float) random.nextInt(7)) / 10f;
            float offsetY = ((float) random.nextInt(5)) / 10f;


            // Four independent draws from Common.colors, so the same color can be picked more than
            // once.
            int color1 = Common.colors[random.nextInt(Common.colors.length)];
            int color2 = Common.colors[random.nextInt(Common.colors.length)];
            int color3 = Common.colors[random.nextInt(Common.colors.length)];
            int color4 = Common.colors[random.nextInt(Common.colors.length)];

            // One custom size followed by the library's LARGE and MEDIUM presets. MEDIUM is listed
            // twice.
            List<Size> listsize = new ArrayList<>();
            listsize.add(new Size(15, 8f, 0.2f));
            listsize.add(Size.Companion.getLARGE());
            listsize.add(Size.Companion.getMEDIUM());
            listsize.add(Size.Companion.getMEDIUM());
            KonfettiView konfettiView = findViewById(R.id.konfettiView);
            konfettiView.setVisibility(View.VISIBLE);
            // Emits for 2800 ms, with at most 300 particles in that time, spread over the full 360
            // degrees at speeds from 0 to 30.
            EmitterConfig emitterConfig = new Emitter(2800, TimeUnit.MILLISECONDS).max(300);
            konfettiView.start(
                    new PartyFactory(emitterConfig)
                            .spread(360)
                            .shapes(Arrays.asList(shape, shape, shape))
                            .colors(Arrays.asList(color1, color2, color3, color4))
                            .sizes(listsize)
                            .setSpeedBetween(0f, 30f)
                            .position(new Position.Relative(0.3f + offsetX, 0.2f + offsetY))
                            .build()
            );

        } catch (Exception e) {
        }
    }
}
