/*
 * Shows the paid-subscription screen and runs the Google Play Billing flow for a monthly or yearly
 * plan. A stored subscription flag picks the state: subscribers see the thank-you layout through
 * toSuccess, and everyone else gets plan toggles, a buy button and a billing connection. That
 * connection checks existing purchases, and the buy button reconnects if needed, queries product
 * details and launches the purchase flow. Results from both routes go through handlePurchases,
 * which verifies, acknowledges and records each grant under defaultSubscribeId. The plan
 * listeners, the billing callbacks and onDestroy share defaultSubscribeId, billingClient, the
 * progress overlay and the isToDestroy flag.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Security;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CircleView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.List;

public class ToProActivity extends BaseActivity {

    /**
     * Plan id that the buy button purchases and that purchase results are saved under; it starts
     * as YEAR and changes only through the two plan toggles.
     */
    private String defaultSubscribeId = BillingPreferences.YEAR;

    private FrameLayout mprogress;
    private ImageView imageView;
    private FButton btnBuy, btnToStudio;
    /**
     * Set in onDestroy before clear() runs, so later billing callbacks can skip their toasts.
     */
    private boolean isToDestroy;
    /**
     * True when the launching intent carried any non-null "studio" extra; toStudio then reopens
     * the studio screen.
     */
    private boolean isStudio;

    private RelativeLayout layoutMonthly, layoutYear;
    private TextView tvPromotion;

    private BillingClient billingClient;

    /**
     * Receives the result of every purchase flow started by launchBillingFlow. On OK with a list,
     * the purchases are processed. Any other code, cancellation included, goes to error() to
     * re-enable the buy button and hide the progress overlay.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                handlePurchases(list);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                error();
            } else {
                error();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pro);

        // With the screen off, setup stops right after the layout is set, so no listeners, views
        // or billing client are set up.
        if(!Utils.isScreenOn(getApplicationContext())){
            return;
        }

        setStatusBarColor();

        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStudio();
            }
        });

        imageView = (ImageView) findViewById(R.id.image_pro);

        int widthScreen = Utils.getByWidthScreen(this, 1F);
        int heightScreen = Utils.getDimensionByHeightScreen(this, 0.4f);
        // Only whether the extra exists matters, not its value.
        if (getIntent() != null) {
            String studio = getIntent().getStringExtra("studio");
            isStudio = (studio != null);
        }

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/" + "حياة" + ".otf"));

        btnBuy = (FButton) findViewById(R.id.btn_pro_desing);

        // Uses the locally stored flag, not a live billing query, so a subscriber goes straight to
        // the thank-you state without connecting to billing.
        if (BillingPreferences.isSubscribe(getApplicationContext())) {
            LoaderBitmap.start(this,
                    widthScreen,
                    heightScreen,
                    R.drawable.banner_pro2,
                    new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
            toSuccess();
        } else {
            // Marks the hint as already shown, so if this session later reaches toSuccess the red
            // hint dot stays hidden; the dot only shows for a subscriber who opens the screen
            // before the flag was ever set.
            ActPreferences.setShowHintQuran(getApplicationContext());

            mprogress = (FrameLayout) findViewById(R.id.mprogress);

            Animation animMonthly = AnimationUtils.loadAnimation(this, R.anim.bounce);
            Animation animYear = AnimationUtils.loadAnimation(this, R.anim.bounce);

            // handle subscription click events
            layoutMonthly = findViewById(R.id.layout_monthly);
            tvPromotion = findViewById(R.id.promotion);

            layoutMonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Acts only when the selection changes: starting from YEAR, a tap here
                    // switches to MONTHLY, and a second tap does nothing because the id is no
                    // longer YEAR.
                    if (defaultSubscribeId.equals(BillingPreferences.YEAR)) {
                        defaultSubscribeId = BillingPreferences.MONTHLY;

                        tvPromotion.setBackgroundResource(R.drawable.bg_save_50_unselect);
                        layoutYear.setBackgroundResource(R.drawable.bg_item_billing_unselect);
                        layoutMonthly.setBackgroundResource(R.drawable.bg_item_billing_select);

                        if (animMonthly != null) {
                            layoutMonthly.startAnimation(animMonthly);
                        }

                    }
                }
            });

            layoutYear = findViewById(R.id.layout_year);
            layoutYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the monthly toggle; the promotion badge gets its selected
                    // background back only when the year plan is chosen.
                    if (defaultSubscribeId.equals(BillingPreferences.MONTHLY)) {
                        defaultSubscribeId = BillingPreferences.YEAR;

                        layoutMonthly.setBackgroundResource(R.drawable.bg_item_billing_unselect);
                        tvPromotion.setBackgroundResource(R.drawable.bg_save_50);
                        layoutYear.setBackgroundResource(R.drawable.bg_item_billing_select);

                        if (animYear != null) {
                            layoutYear.startAnimation(animYear);
                        }

                    }
                }
            });

            // Connects at once to check for existing subscriptions, so the buy button usually
            // finds a ready client.
            iniBillingTest();

            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay stays visible until error() hides it or the screen moves to the
                    // success state.
                    mprogress.setVisibility(View.VISIBLE);
                    // The worker thread only posts back to the UI thread, so subscribe and the
                    // button change run on the main thread. The button stays disabled until
                    // error() re-enables it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    subscribe(defaultSubscribeId);

                                    if (btnBuy != null) {
                                        btnBuy.setEnabled(false);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        // Must be set before clear() so that callbacks arriving during teardown see the activity
        // as closing.
        isToDestroy = true;
        clear();
        super.onDestroy();
    }

    /**
     * Moves the screen into the subscribed state by hiding the plan picker, price and buy button
     * and showing the feature-done layout with a clickable contact text and a return button. It is
     * reached from onCreate for stored subscribers and from handlePurchases after a grant is
     * saved.
     */
    public void toSuccess() {

        // The red dot appears at most once, since the preference is set right after it is shown.
        if (!ActPreferences.isShowHintQuran(getApplicationContext())) {

            CircleView circle_icone = (CircleView) findViewById(R.id.icon_red);

            circle_icone.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_feature_icone_quran).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circle_icone.setVisibility(View.GONE);
                }
            });
            ActPreferences.setShowHintQuran(getApplicationContext());
        }

        btnBuy.setVisibility(View.GONE);

        findViewById(R.id.layout_features).setVisibility(View.GONE);
        findViewById(R.id.tv_price).setVisibility(View.GONE);
        findViewById(R.id.layout_choice_price).setVisibility(View.GONE);


        TextView page_instagram = (TextView) findViewById(R.id.page_instagram);
        String str = "شكرا على إشتراك معنا إن شاء الله نعمل على تحسين التطبيق إذا لديك أي إقتراحات أو مشاكل تواصل معنا على صفحة الإنستقرام.";
        SpannableString spannable = new SpannableString(str);

        // the last 16 characters are the clickable page label
        spannable.setSpan(new ClickableSpan() {
            // Draws only the clickable range underlined and in the gold tone, leaving the rest of
            // the text styled as usual.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#dec17a"));
            }

            @Override
            public void onClick(View view) {
                String pageName = "example_page";
                Uri instagramUri = Uri.parse("https://www.instagram.com/" + pageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, instagramUri);
                intent.setPackage("com.instagram.android");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, instagramUri));
                }
            }
        }, spannable.length() - 16, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        page_instagram.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
        // removes the colored box that would otherwise flash on a tap.
        page_instagram.setMovementMethod(LinkMovementMethod.getInstance());
        page_instagram.setHighlightColor(Color.TRANSPARENT);

        findViewById(R.id.layout_features_done).setVisibility(View.VISIBLE);

        btnToStudio = (FButton) findViewById(R.id.btn_return_to_desingn);
        btnToStudio.setVisibility(View.VISIBLE);
        btnToStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStudio();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // toStudio runs after the default back handling, so a studio launch still reopens the
        // studio screen.
        super.onBackPressed();
        toStudio();
    }

    /**
     * Returns to the editor with the "change_bg" workspace id only when the screen was opened from
     * the studio, then calls toFinish in every case.
     */
    private void toStudio() {
        if (isStudio) {
            Intent studio = new Intent(getApplicationContext(), NewStudioActivity.class);
            studio.putExtra(Common.ID_WORKSPACE, "change_bg");
            startActivity(studio);
        }
        toFinish();
    }

    /**
     * Releases what the activity holds: the listener reference, the billing connection, the banner
     * bitmap and Glide's caches. Glide's disk cache is cleared on a new thread, since that call
     * cannot run on the main thread, while memory is cleared on the current one.
     */
    private void clear() {

        purchasesUpdatedListener = null;

        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }

        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();

    }

    /**
     * Resets the purchase UI. It posts to the UI thread because billing callbacks may arrive on
     * other threads, and the null checks cover the subscriber path, where mprogress is never
     * assigned.
     */
    private void error() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnBuy != null) {
                    btnBuy.setEnabled(true);
                }

                if (mprogress != null) {
                    mprogress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the first billing client and, once setup returns OK, asks for the user's owned
     * subscriptions. A setup result other than OK does nothing here, and the buy button's
     * subscribe call will retry the connection.
     */
    private void iniBillingTest() {
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query for existing subscription products that have been purchased.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    // Resets the buy button and progress overlay before the
                                    // purchases are handled, whatever the result code.
                                    error();
                                     // An empty result clears every stored subscription flag, so a
                                     // lapsed or refunded subscription stops counting as active
                                     // the next time this screen opens.
                                     if(list!=null && list.size()>0){
                                        handlePurchases(list);
                                    }else
                                        BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                                }
                            });

                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only a toast is shown; no reconnection is attempted here.
                showMsjError();
            }
        });
    }

    private void showMsjError(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the toast once the activity is being destroyed; the message depends on
                // whether Common reports a network connection.
                if(!isToDestroy) {
                    if (!Common.isConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getString(R.string.error_network), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.error_try), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Grants the subscription for each verified, completed purchase. An unacknowledged purchase is
     * acknowledged first and saved only when acknowledgement returns OK, while an already
     * acknowledged one is saved only if its flag is not yet true. That way a returning subscriber
     * whose flag is already stored does not trigger toSuccess again on each launch. Pending
     * purchases are ignored and unspecified ones clear the flag for the current plan id.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only completed purchases grant the subscription.
            if( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                // Checks the purchase JSON against its signature with the app's public key; a
                // failed check leaves the stored flag unchanged for that purchase.
                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                    // Invalid purchase, skip it
                    continue;
                }
                if(!purchase.isAcknowledged()){
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // Saved under the plan currently selected on screen, not a product
                                // id taken from the purchase.
                                BillingPreferences.saveSubscribeItemValueToPref(getApplicationContext(),defaultSubscribeId, true);
                                toSuccess();
                            }
                        }
                    });
                }else{
                    if(!BillingPreferences.getSubscribeItemValueFromPref(getApplicationContext(),defaultSubscribeId)){
                        BillingPreferences.saveSubscribeItemValueToPref(getApplicationContext(), defaultSubscribeId, true);

                        toSuccess();
                    }
                }
            }else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                // pending purchases are left untouched
            }else if(purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE){
                BillingPreferences.saveSubscribeItemValueToPref(getApplicationContext(), defaultSubscribeId, false);
            }
        }
    }

    /**
     * Looks up the subscription product by id, takes the first returned product and its first
     * offer token, and opens the Play purchase sheet. The outcome arrives later in
     * purchasesUpdatedListener, not here. If the product or offers are missing, error() resets the
     * buy button.
     */
    private void initiatePurchase(String productId) {

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                        // The result list is assumed to hold the one requested product, so only
                        // index 0 is used.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size()>0){
                            ProductDetails productDetails;
                            productDetails = list.get(0);

                            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;
                            String offerToken;

                            if(productDetails.getSubscriptionOfferDetails()!=null && productDetails.getSubscriptionOfferDetails().size()>0){
                                // Only the first offer is used; any other base plans or offers on
                                // the product are never chosen.
                                offerToken=productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                                productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                        .setProductDetails(productDetails)
                                                        // For One-time product, "setOfferToken" method shouldn't be called.
                                                        // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                                        // for a list of offers that are available to the user
                                                        .setOfferToken(offerToken)
                                                        .build()
                                        );

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                billingClient.launchBillingFlow(ToProActivity.this, billingFlowParams);
                            }else
                                error();

                        }else
                            error();
                    }
                }
        );
    }

    /**
     * Starts a purchase for the given plan id, reusing the current client when it is ready.
     * Otherwise it builds a new client with the same listener and starts the purchase once setup
     * returns OK.
     */
    private void subscribe(final String id) {

        if(billingClient.isReady()){
            initiatePurchase(id);
        }else {
            billingClient = BillingClient.newBuilder(ToProActivity.this)
                    .enablePendingPurchases()
                    .setListener(purchasesUpdatedListener)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                        initiatePurchase(id);
                    }else
                        error();
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // After teardown the client has been ended by clear(), so the error toast and
                    // UI reset are skipped.
                    if(!isToDestroy) {
                        showMsjError();
                        error();
                    }
                }
            });
        }

    }

}
