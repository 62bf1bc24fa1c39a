/*
 * Acts as the app's start screen: it either jumps straight back into a saved work or shows the
 * home buttons, a settings menu, a competition banner and a one-time info dialog. onCreate drives
 * everything in order: it registers the back handler, checks the saved work, wires the views,
 * sizes and loads the banner after layout, and may start a billing check. Three screen actions
 * share the act field. A storage permission request resumes the same action through
 * isPermissionGranted. Picked images go through an optional crop step before opening the studio,
 * and the billing callbacks write the subscription flag through BillingPreferences.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.IdAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.CountUserWork;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.NotificationUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.RateAppUtil;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Security;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SlashScreenActivity extends BaseActivity {

    /**
     * Resources from the locale-adjusted context built in onCreate, used for snackbar strings; it
     * stays null if onCreate redirects early or throws first, which is why readers null-check it.
     */
    private Resources resources;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. On grant it repeats the same start work as
     * requestPermissionNotification's direct path; a denial does nothing.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    try {
                        NotificationUtils.start(getApplicationContext());
                        // The competition alarm is scheduled only once, guarded by a stored flag
                        // that is set right after scheduling.
                        if (!ActPreferences.isAlarmCompetition(getApplicationContext())) {
                            NotificationUtils.AlarmCompetition(getApplicationContext());
                            ActPreferences.setAlarmCompetition(getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * On Android 13 and later without the notification permission, this only launches the request
     * and returns, leaving the start work to the launcher callback. On older versions, or when the
     * permission is already held, it runs the start work directly.
     */
    public void requestPermissionNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionState = ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS);
            if (!(permissionState == PackageManager.PERMISSION_GRANTED)) {
                requestPermissionLauncher.launch(POST_NOTIFICATIONS);
                return;
            }
        }
        try {
            NotificationUtils.start(getApplicationContext());
            if (!ActPreferences.isAlarmCompetition(getApplicationContext())) {
                NotificationUtils.AlarmCompetition(getApplicationContext());
                ActPreferences.setAlarmCompetition(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first back press is swallowed by clearing isFirst, and only a later press calls
     * toFinish; nothing resets isFirst, so every press after the first finishes.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (isFirst) {
                isFirst = false;
                return;
            } else {
                toFinish();
            }
        }
    };

    /**
     * Assigned inside the banner runnable once layout has run, so it is null before that.
     */
    private TextView hashtag;

    /**
     * Shown from onCreate while the dialog-seen preference is unset. Both buttons set that
     * preference, but cancelling by back or outside touch does not, so in that case the dialog
     * appears again on the next launch.
     */
    private void dialogKarmous() {
        // Single-element arrays let the anonymous click listeners clear the dialog and view
        // references, which plain captured locals could not be reassigned.
        final Dialog[] dialog = {new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog[0].setCancelable(true);
        final View[] myView = {LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null)};
        dialog[0].setContentView(myView[0]);

        AssetManager am = getResources().getAssets();
        final Typeface typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/arabic/" + "المسيري" + ".ttf", ""));
        final FButton btntry_pro = myView[0].findViewById(R.id.btn_try_pro);
        // Opens the about screen as a fresh task, records the dialog as seen, dismisses and
        // forgets the dialog, then finishes this screen.
        btntry_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ActPreferences.setDialogKarmous(getApplicationContext());
                myView[0] = null;
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                dialog[0] = null;
                toFinish();
            }
        });
        final TextView btn_remander = myView[0].findViewById(R.id.btn_remander);
        final TextView text_rate = myView[0].findViewById(R.id.text_rate_app);
        // Only records the dialog as seen and dismisses it, leaving the start screen in place.
        btn_remander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActPreferences.setDialogKarmous(getApplicationContext());
                myView[0] = null;
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                dialog[0] = null;
            }
        });
        if (typeface != null) {
            btn_remander.setTypeface(typeface);
            text_rate.setTypeface(typeface);
            btntry_pro.setTypeface(typeface);
        }
        // The three labels are fixed Arabic strings and do not come from resources, so the locale
        // from LocaleHelper does not change them.
        btn_remander.setText("حسنا");
        text_rate.setText("\"السلام عليكم! الإسم \"كرموس\" يعني فاكهة التين في اللهجة التونسية.\"");
        btntry_pro.setText("مزيد");
        dialog[0].show();
    }

    private void testTachkil() {
        TextView textView = this.findViewById(R.id.to_hashtag);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append("1|1|\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650\n1|2|\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e\n1|3|\u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650\n1|4|\u0645\u064e\u0627\u0644\u0650\u0643\u0650 \u064a\u064e\u0648\u0652\u0645\u0650 \u0627\u0644\u062f\u0651\u0650\u064a\u0646\u0650\n1|5|\u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0639\u0652\u0628\u064f\u062f\u064f \u0648\u064e\u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0633\u0652\u062a\u064e\u0639\u0650\u064a\u0646\u064f\n1|6|\u0627\u0647\u0652\u062f\u0650\u0646\u064e\u0627 \u0627\u0644\u0635\u0651\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0652\u0645\u064f\u0633\u0652\u062a\u064e\u0642\u0650\u064a\u0645\u064e\n1|7|\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0627\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0644\u0651\u0650\u064a\u0646\u064e");

        List<String> tachkil = Arrays.asList("\u0618", "\u0619", "\u061a", "\u0610", "\u0610\u0611", "\u0612",
                "\u0613", "\u0614", "\u0615", "\u0616", "\u0617", "\u0617", "\ufe70\ufe70", "\ufe72", "\ufe74",
                "\ufe78", "\ufe7c", "\ufe7e", "\u064d", "\u064b", "\u064f", "\u0650", "\u064e", "\u0651", "\u0653",
                "\u0654", "\u0652", "\u0650", "\u0651\u064e", "\u064e", "\u064e\u0652", "\u064e", "\u064b", "\u064c",
                "\u064e", "\u064f", "\u064d", "\u064e", "\u0652", "\u0650", "\u064f", "\u0651", "\u064b");

        for (int i = 0; i < 320; i++) {

            if (tachkil.contains(spannableStringBuilder.toString().substring(i, i+1))){
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, 0);
            }
        }
        Typeface typeface = TypefaceUtils.load(getAssets(), "fonts/arabic/عثماني.otf");
        spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(typeface), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
    }

    /**
     * The whole body runs inside one try block, so any exception stops the rest of the setup
     * silently apart from the stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash_screen);
        try {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

            // A non-null object stored under "current_work" means a work was left open. The screen
            // then sends the user straight to the studio in a new cleared task and returns before
            // any view is wired.
            ItemTemplate itemTemplate = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), "current_work");

            if (itemTemplate != null) {
                Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                toFinish();
                return;
            }

            setStatusBarColor();

            // Only this localized context's resources are kept, for snackbar text; the menu share
            // chooser title still uses the activity's own getResources.
            Context newBase = LocaleHelper.onAttach(getApplicationContext());
            resources = newBase.getResources();

            updateView();

            final ImageButton btnSetting = findViewById(R.id.settings);
            // Every menu entry starts another screen or an external view intent; only the about
            // entry also finishes this screen, after starting it in a new cleared task.
            btnSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final PopupMenu popupMenu = new PopupMenu(SlashScreenActivity.this, btnSetting);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_slascreen, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(final MenuItem item) {
                            if (item.getItemId() == R.id.btn_competition) {
                                Intent intent = new Intent(getApplicationContext(), CompetitionActivity.class);
                                startActivity(intent);
                            } else if (item.getItemId() == R.id.btn_idea_tutorial) {
                                Intent intent = new Intent(getApplicationContext(), TutorialProAct.class);
                                // The tutorial screen is told where it was opened from through the
                                // string extra "slashscreen" set to "true".
                                intent.putExtra("slashscreen", "true");
                                startActivity(intent);
                            } else if (item.getItemId() == R.id.btn_share_app) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                String textShare = "السلام عليكم !\n" + "لقد لاحظت أنك مهتم بنشر صور دينية ، لدي تطبيق لتصميم ايات القرأن الكريم هذا الرابط : https://play.google.com/store/apps/details?id=zendenex.karmous.quran.islamicdesing.arabicfont إذا وجدته مفيدا\u064b الدال على الخير كفاعله جزاك الله خيرا\u064b.";
                                i.putExtra(Intent.EXTRA_TEXT, textShare);
                                i.setType("text/plain");
                                startActivity(Intent.createChooser(i , getResources().getString(R.string.send_to)));
                            } else if (item.getItemId() == R.id.btn_billing) {
                                Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                                startActivity(intent);
                            } else if (item.getItemId() == R.id.btn_about) {
                                Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                toFinish();
                            } else if (item.getItemId() == R.id.btn_note_app) {
                                // The store app's market scheme is tried first, and the web store
                                // page opens only if no app handles it.
                                try
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                }
                                catch (android.content.ActivityNotFoundException e1)
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }

                            }
                            // Returning true for every item marks the click as handled, including
                            // ids that match no branch.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
            // A tap anywhere on the toolbar behaves like a tap on the settings button.
            findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnSetting != null) {
                        btnSetting.callOnClick();
                    }
                }
            });
            // On a launch where the info dialog is still pending, the menu auto-open is skipped.
            // It can happen only on a later launch, once the dialog has been seen.
            if (!ActPreferences.isDialogKarmous(getApplicationContext())){
                dialogKarmous();
            }else {
                try {
                    if (!ActPreferences.UserShowMenu(getApplicationContext())) {
                        // Posted so the popup is built after the button is attached and laid out,
                        // since a PopupMenu needs a live anchor; the preference then stops it from
                        // opening by itself again.
                        btnSetting.post(new Runnable() {
                            @Override
                            public void run() {
                                btnSetting.callOnClick();
                                ActPreferences.setUserShowMenu(getApplicationContext());
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
            // competition winner banner and its link
            imageView = findViewById(R.id.image_pro);
            containerWin = findViewById(R.id.container_win);
            layout_link_win = findViewById(R.id.link_win);
            // The post link is first offered to one specific app package set on the intent, and if
            // that app is missing the same link opens with any viewer. Other failures are only
            // logged.
            layout_link_win.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse(linkWin);
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            likeIng.setPackage("com.instagram.android");

                            startActivity(likeIng);
                        } catch (ActivityNotFoundException e) {

                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Runs after layout so the heights read below are real rather than zero. The banner
            // bound is the smaller of the width-based value and the height left after the link row
            // and the hashtag, each counted with its padding. Example: container 1000, link 120
            // plus 10+10, hashtag 60 plus 5+5 gives 1000 − 210 = 790; with a width value of 1026,
            // the bitmap is loaded at most 790 by 790. heightLeft is not clamped at zero.
            containerWin.post(new Runnable() {
                @Override
                public void run() {
                    int maximumInt = Utils.getByWidthScreen(SlashScreenActivity.this, 0.95f);
                    hashtag = findViewById(R.id.hashtag);
                    int heightLeft = containerWin.getHeight() - (layout_link_win.getHeight() + layout_link_win.getPaddingBottom() + layout_link_win.getPaddingTop() + (hashtag.getHeight() + hashtag.getPaddingBottom() + hashtag.getPaddingTop()));
                    maximumInt = Math.min(heightLeft, maximumInt);
                    LoaderBitmap.start(SlashScreenActivity.this, maximumInt, maximumInt, R.drawable.karmous_banner, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null && containerWin != null && imageView != null) {
                                // Here only the link row is subtracted, not the hashtag, so a
                                // bitmap sized from the earlier bound can still be shorter than
                                // this. The image view is made taller only when the bitmap exceeds
                                // it, while its width is always set to the bitmap width.
                                int available = containerWin.getHeight() - (layout_link_win.getHeight() + layout_link_win.getPaddingBottom() + layout_link_win.getPaddingTop());
                                if (bitmap.getHeight() > available) {
                                    imageView.getLayoutParams().height = bitmap.getHeight();
                                }
                                imageView.getLayoutParams().width = (bitmap.getWidth());

                                imageView.setImageBitmap(bitmap);

                            }
                        }
                    });
                }
            });
            // Non-subscribers have their use counted, and CountUserWork decides whether this
            // launch runs the billing check; subscribers instead get the circle view hidden.
            if (!BillingPreferences.isSubscribe(getApplicationContext())) {
                CountUserWork.count(getApplicationContext());
                if (CountUserWork.isCheck(getApplicationContext())) {
                    iniBillingCheck();
                }
            }else {
                try {
                    findViewById(R.id.circle).setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
            // Records this screen as the last one shown, by its IdAct value.
            LocalPersistence.saveLastAct(getApplicationContext(), IdAct.SLASHSCREEN.getValue());
            // Runs last, so the permission prompt appears after the screen, dialog and menu logic
            // have been set up.
            requestPermissionNotification();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupSecret() {
        if (!BillingPreferences.isSubscribe(getApplicationContext())) {
            findViewById(R.id.to_hashtag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstTouch && System.currentTimeMillis() - time <= 300) {
                        firstTouch = false;
                        showSnackbar("آسف يوجد مشكلة! تواصل معنا على صفحة انستقرام !");
                    } else {
                        firstTouch = true;
                        time = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    private BillingClient billingClient;
    /**
     * Kept as a field so it can be nulled in onDestroy. It forwards updated purchases to the
     * in-app handler only when the result is OK and a list is present.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                handlePurchases(list);
            }
        }
    };

    /**
     * Connects, then queries subscriptions first. A non-empty list goes to
     * handlePurchasesAnProduct. An empty one triggers a second query for one-time products: a
     * non-empty list there goes to handlePurchases, and an empty one clears the subscription flag.
     * A failed setup or a disconnect leaves the stored flag unchanged.
     */
    private void iniBillingCheck() {
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.SkuType.SUBS)
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                                    // The branch depends only on whether the list is empty; the
                                    // response code passed to this callback is not checked.
                                    if (list.size() > 0) {
                                        handlePurchasesAnProduct(list);
                                    } else {
                                        billingClient.queryPurchasesAsync(
                                                QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                                                new PurchasesResponseListener() {
                                                    @Override
                                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                                        if (list.size() > 0) {
                                                            handlePurchases(list);
                                                        } else {
                                                            BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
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
            }
        });
    }

    @SuppressWarnings("all")
    private void handlePurchases(List<Purchase> purchases) {
        boolean isHaveValue = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }
                // grant entitlement to the user.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    // The acknowledgement answer arrives later, so its write of true can come
                    // after the loop has finished.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                            }
                        }
                    });
                } else {
                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                }
                isHaveValue = true;
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
            }
        }
        // Repeats the true write after the loop so that a pending entry later in the list cannot
        // leave the flag false when a verified purchase exists.
        if (isHaveValue) {
            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
        }
    }

    @SuppressWarnings("all")
    private void handlePurchasesAnProduct(List<Purchase> purchases) {
        boolean isHaveValue = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!Security.verifyPurchase(BillingPreferences.base64Key, purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }
                // grant entitlement to the user.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                            }
                        }
                    });
                } else {
                    BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
                }
                isHaveValue = true;
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
            }
        }
        if (isHaveValue) {
            BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
        } else {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (list.size() > 0) {
                                handlePurchases(list);
                            } else {
                                BillingPreferences.saveSubscribeAllItemValueTofalse(getApplicationContext());
                            }
                        }
                    });
        }
    }

    /**
     * The app-specific scheme is tried first, and the web page form of the same video opens only
     * if no app handles that scheme.
     */
    public void toYoutube() {
        String YOUTUBE_VIDEO_CODE = "Q9Epf47LZ6E";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + YOUTUBE_VIDEO_CODE));
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + YOUTUBE_VIDEO_CODE));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(intent2);
        }
    }

    /**
     * An mId of this value sends the picked image through the crop screen. The value 5, checked in
     * pickImageFromGallery, sends it straight to the studio.
     */
    private final int SELECT_IMAGE_FROM_GALLERY_CALLBACK = 98;
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    /**
     * The mId is read back from the launching intent captured by the lambda, not from the result,
     * so it always equals the argument passed here. A cancelled pick or one with no result intent
     * does nothing. Any id other than 98 or 5 also does nothing.
     */
    public void pickImageFromGallery(int mId) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra("mId", mId);
        intent.setType("image/*");
        activityLauncher.launch(intent, result -> {
            Intent data = result.getData();
            if (data != null) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    // The default 0 can only appear if the extra is missing, and it matches
                    // neither route.
                    int pickId = intent.getIntExtra("mId", 0);
                    if ((pickId == SELECT_IMAGE_FROM_GALLERY_CALLBACK)) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String mimeType = Utils.getMimeType(uri, getApplicationContext());
                            toCrop(uri, mimeType);
                        }
                    }
                    if ((pickId == 5)) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Intent intent2 = new Intent(getApplicationContext(), NewStudioActivity.class);
                            // Width and height default to 10 each when the result carries no "w"
                            // or "h" extra.
                            int w = data.getIntExtra("w", 10);
                            int h = data.getIntExtra("h", 10);
                            ImageData imageData = new ImageData(w, h, uri.toString());
                            intent2.putExtra("img", imageData);
                            startActivity(intent2);
                            // Writing null under "EXTRA_ID_TEMPLATE" before finishing means the
                            // studio is entered without a template id and works only from the
                            // image data.
                            LocalPersistence.witeObjectToFile(getApplicationContext(), null, "EXTRA_ID_TEMPLATE");
                            toFinish();
                        } else {
                            // With no image URI, this re-runs the add-text button, which sets act
                            // to 2 and starts a new pick with id 98.
                            btnEdt.performClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Set by each home button before its permission request to 0 for workspace, 1 for new project
     * or 2 for add text to image; isPermissionGranted reads it to resume that same action.
     */
    private int act = 0;

    /**
     * to crop activity
     */
    private void toCrop(Uri uri, String mimeType) {
        // The read grant flag goes with the URI so the crop screen can open the picked document.
        Intent intent = new Intent(this, CropActivity.class);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        intent.putExtra("mimeType", mimeType);
        // A cropped URI opens the studio with the crop's size, which defaults to 10 by 10, and
        // clears the stored template id. A missing URI restarts the pick through the add-text
        // button, and a cancel does nothing.
        activityLauncher.launch(intent, result -> {
            Intent data = result.getData();
            if (data != null) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    Uri croppedUri = data.getData();
                    if (croppedUri != null) {
                        Intent intent2 = new Intent(getApplicationContext(), NewStudioActivity.class);
                        int w = data.getIntExtra("w", 10);
                        int h = data.getIntExtra("h", 10);
                        ImageData imageData = new ImageData(w, h, croppedUri.toString());
                        intent2.putExtra("img", imageData);
                        startActivity(intent2);
                        LocalPersistence.witeObjectToFile(getApplicationContext(), null, "EXTRA_ID_TEMPLATE");
                        toFinish();
                    } else {
                        btnEdt.performClick();
                    }
                }
            }
        });
    }

    /**
     * Cleared by the first back press; see onBackPressedCallback.
     */
    private boolean isFirst = true;
    /**
     * Link opened by the competition winner row.
     */
    private final String linkWin = "https://www.instagram.com/p/EXAMPLE_POST/";
    private LinearLayout containerWin;
    private ImageView imageView;
    private LinearLayout layout_link_win;
    private long time;
    private boolean firstTouch;

    /**
     * When requestPermission reports the storage permission as held, each button acts at once.
     * Otherwise only act is recorded, and the action continues from isPermissionGranted.
     */
    private void updateView() {
        findViewById(R.id.btn_new_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act = 1;
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources())) {
                    Intent intent = new Intent(getApplicationContext(), ChoiceTypeTemplateActivity.class);
                    startActivity(intent);
                    toFinish();
                }
            }
        });

        findViewById(R.id.btn_workspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act = 0;
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources())) {
                    // The stored workspace position is reset to 0 before opening the workspace
                    // here, which the act 0 path in isPermissionGranted does not do.
                    LocalPersistence.saveLastPosWork(getApplicationContext(), 0);
                    startActivity(new Intent(getApplicationContext(), WorkspaceAct.class));
                    toFinish();
                }
            }
        });

        btnEdt = findViewById(R.id.btn_add_text_to_img);
        btnEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act = 2;
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources())) {
                    pickImageFromGallery(SELECT_IMAGE_FROM_GALLERY_CALLBACK);
                }
            }
        });
    }

    private LinearLayout btnEdt;

    @Override
    public void isPermissionGranted(boolean isOk, String permission) {
        if (isOk) {
            if (act == 2) {
                pickImageFromGallery(SELECT_IMAGE_FROM_GALLERY_CALLBACK);
            }
            if (act == 1) {
                Intent intent = new Intent(getApplicationContext(), ChoiceTypeTemplateActivity.class);
                startActivity(intent);
                toFinish();
            } if (act == 0) {
                startActivity(new Intent(getApplicationContext(), WorkspaceAct.class));
                toFinish();
            }
        } else {
            if (resources != null) {
                showSnackbar(resources.getString(R.string.please_activate_permision));
            }

        }
    }

    private RateAppUtil rateAppUtil;
    /**
     * Kept as a field so onDestroy can null it. It thanks the user through a snackbar when the
     * localized resources are available.
     */
    private RateAppUtil.IRate iRate = new RateAppUtil.IRate() {
        @Override
        public void onThanks() {
            if (resources != null) {
                showSnackbar(resources.getString(R.string.thanks));
            }
        }
    };

    /**
     * Clears the callbacks and launchers, ends any billing connection opened by iniBillingCheck,
     * and empties the image cache. Glide's memory cache is cleared here on the main thread, while
     * its disk cache is cleared on a new background thread, because that call may not run on the
     * main thread.
     */
    @Override
    protected void onDestroy() {
        onBackPressedCallback = null;
        iRate = null;
        if (rateAppUtil != null) {
            rateAppUtil.clear();
            rateAppUtil = null;
        }
        activityLauncher = null;
        purchasesUpdatedListener = null;
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();
        super.onDestroy();
    }
}
