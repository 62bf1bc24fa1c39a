/*
 * Shows the saved design image and offers ways to share it, return to the editor or home, and open
 * related screens. Beyond the layout, status bar and back handling, setup runs only when
 * Utils.isScreenOn reports true: locale resources, rating sheet, unlock button, banner animation,
 * notification permission, tip message and buttons. After layout, a posted task reads the intent's
 * data Uri, file Uri and workspace id into fields, loads the image with Glide and, for
 * subscribers, fires a confetti burst sized by session counters kept in Common. The share buttons
 * and toEditor depend on those fields, so they act on null values until that task has run.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.RatingBottomSheetDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.IdeaMsjUtil;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ImageSharer;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.NotificationUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.RateAppUtil;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;
import nl.dionsegijn.konfetti.xml.KonfettiView;

public class ShareActivity extends BaseActivity {
    /**
     * Put on the chooser's send intent under the key act by the generic share button.
     */
    public static final String ACT_SHARE = "act_share";
    /**
     * Last bitmap Glide delivered; kept only so clear() can recycle it on destroy.
     */
    private Bitmap bitmap;
    /**
     * mUri is the content Glide shows and the generic share button sends; mUriFile is parsed from
     * the uri_file extra and turned into a FileProvider Uri for the app-specific buttons. Both
     * stay null until the posted image task reads the intent.
     */
    private Uri mUri, mUriFile;
    /**
     * Read from the intent under Common.ID_WORKSPACE and handed back to NewStudioActivity by
     * toEditor; null if back is pressed before the posted task runs.
     */
    private String id_workspace;
    /**
     * Kept after the burst starts so a tap on the confetti view can stop the party built from this
     * same factory.
     */
    private PartyFactory partyFactory;
    IdeaMsjUtil ideaMsjUtil;
    private KonfettiView konfettiView;
    /**
     * Locale-adjusted resources from LocaleHelper.onAttach, used for the texts on this screen;
     * only set inside the screen-on branch of onCreate.
     */
    private Resources mResources;
    private RateAppUtil rateAppUtil;
    private ImageView imageView;
    private ImageButton btnMsj;
    private ImageView imgCircle;
    /**
     * isClicked blocks a second chooser from the generic share button until onResume clears it.
     */
    private boolean isClicked, startSubscribe;

    private RateAppUtil.IRate iRate = new RateAppUtil.IRate() {
        @Override
        public void onThanks() {
            showSnackbar(getResources().getString(R.string.thanks));
        }
    };
    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as registerForActivityResult requires. On grant it starts notifications and schedules the
     * competition alarm once; on denial nothing happens.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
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

            });
    /**
     * System back always goes to the editor with duplicate false instead of simply finishing this
     * screen.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toEditor(false);
        }

    };

    /**
     * Labels the competition link with locale-adjusted text and opens CompetitionActivity on tap.
     */
    private void updateView() {
        TextView shareComptetion = findViewById(R.id.share_to_competition);
        shareComptetion.setText(mResources.getString(R.string.hachtag_comptetion));
        shareComptetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CompetitionActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
     * start notifications directly. Each branch catches and prints any exception, so a failure
     * here never stops the rest of onCreate.
     */
    public void requestPermissionNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                try {
                    NotificationUtils.start(getApplicationContext());
                    // The alarm is scheduled only while the ActPreferences flag is unset, and the
                    // flag is then set, so later visits start notifications but skip rescheduling.
                    if (!ActPreferences.isAlarmCompetition(getApplicationContext())) {
                        NotificationUtils.AlarmCompetition(getApplicationContext());
                        ActPreferences.setAlarmCompetition(getApplicationContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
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
    }

    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final FrameLayout layout = findViewById(R.id.layout_share);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                // Apply the insets paddings to the view.
                layout.setPadding(layout.getPaddingLeft(), insets.top,
                        layout.getPaddingRight(), insets.bottom);
                // Return CONSUMED so the window insets are not passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            });
            final RelativeLayout toolbar = findViewById(R.id.toolbar);
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                    toolbar.setPadding(
                            windowInsets.getSystemGestureInsets().left / 2,
                            toolbar.getPaddingTop(),
                            windowInsets.getSystemGestureInsets().right / 2,
                            toolbar.getPaddingBottom());

                }
            });
        }

    }

    /**
     * Both conditions must hold: the dialog's own check and a trigger count of at least 8. For
     * example, a count of 7 shows nothing even if the dialog check passes.
     */
    private void ratingSetup() {
        if (RatingBottomSheetDialog.shouldShowRatingDialog(this)) {
            if (ActPreferences.countTriggerReviewApp(this) >= 8) {
                new RatingBottomSheetDialog(mResources).show(getSupportFragmentManager(), "rating_dialog");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rating sheet brought back from saved state is rebuilt without its texts and buttons, so
        // it is dropped; the screen opens its sheet anew, while the permission result still arrives.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        setContentView(R.layout.activity_share);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // When this is false, the screen keeps its layout and back handling, but no image is
        // loaded and none of the buttons below get listeners.
        if (Utils.isScreenOn(getApplicationContext())) {


            // Passing 0 for both animations suppresses the transition into this screen.
            overridePendingTransition(0, 0);
            // Must be set before ratingSetup, setupSubscribe, setupAnimation and updateView, which
            // all read mResources.
            mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            setupAsaloun();
            ratingSetup();
            // Read once here and captured by the Glide callback, where it decides whether the
            // confetti burst runs.
            boolean isSubscribe = BillingPreferences.isSubscribe(getApplicationContext());
            // Any failure while showing the unlock button is ignored so the remaining setup still
            // runs.
            try {
                setupSubscribe();
            } catch (Exception e) {
            }
            setupAnimation();
            updateView();
            requestPermissionNotification();
            setupMsj();

            // Sets the flag that the in-screen back button checks before clearing the temporary
            // image.
            ActPreferences.setSaveGallery(getApplicationContext(), true);


            findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShareActivity.this, StartWorkActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing back stack so the start screen
                    // becomes the task's only activity; toFinish then closes this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    toFinish();
                }
            });

            imageView = findViewById(R.id.image_result);
            if (getIntent() != null) {
                // Posting waits until imageView has been laid out, so getWidth returns its real
                // width instead of 0 for Glide's override size.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // clear() nulls imageView in onDestroy, so a posted task that runs after
                        // destruction stops here.
                        if (imageView == null) {
                            return;
                        }
                        mUri = getIntent().getData();

                        String uriFile = getIntent().getStringExtra("uri_file");
                        mUriFile = uriFile != null ? Uri.parse(uriFile) : null;
                        id_workspace = getIntent().getStringExtra(Common.ID_WORKSPACE);

                        int targetWidth = imageView.getWidth();
                        // The target box is the view's width by this screen-derived height.
                        // centerInside scales the image to fit within it, keeping the aspect
                        // ratio; for example, a 2000x2000 image in a 1000x800 box comes out
                        // 800x800.
                        int targetHeight = Utils.getDimensionByHeightScreen(ShareActivity.this, 2f);
                        // Glide is bound to the application context, so the request outlives this
                        // activity; with both caches off, the image is always decoded from the Uri
                        // itself.
                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(mUri)
                                .override(targetWidth, targetHeight).centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.place_holder)
                                .into(new CustomTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // Because of the application-context binding, this can
                                        // fire after onDestroy; the null check keeps it from
                                        // touching the cleared view.
                                        if (imageView == null)
                                            return;
                                        imageView.setImageBitmap(bitmap);
                                        ShareActivity.this.bitmap = bitmap;
                                        if (isSubscribe) {
                                            explode();
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable drawable) {
                                    }
                                });
                    }
                });
            }

            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike system back, this button first clears the saved temporary image Uri
                    // when the save-gallery flag is set.
                    if (ActPreferences.isSaveGallery(getApplicationContext())) {
                        LocalPersistence.saveTempUriImg(getApplicationContext(), null);
                    }
                    toEditor(false);

                }
            });
            initBtnShare();
        }
    }

    /**
     * The unlock button is shown only to non-subscribers and opens FeaturesKarmousActivity.
     */
    private void setupSubscribe() {
        if (!BillingPreferences.isSubscribe(this)) {
            TextCustumFont btnUnlock = findViewById(R.id.btn_unlock);
            btnUnlock.setVisibility(View.VISIBLE);
            btnUnlock.setText(mResources.getString(R.string.open_all_features));
            btnUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * The generic button sends mUri through a chooser. The other three rebuild a content Uri from
     * mUriFile's path through FileProvider, and each catches and prints its own errors.
     */
    private void initBtnShare() {
        findViewById(R.id.share_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap sets isClicked, so repeated taps while the chooser opens are
                // ignored until onResume resets it.
                if (isClicked) {
                    return;
                }
                isClicked = true;
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra("act", ACT_SHARE);
                shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.send_to));
                shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
                shareIntent.setType("image/*");
                // Lets the receiving app read the content Uri. setFlags replaces any flags set
                // earlier rather than adding to them.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
            }
        });
        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mUriFile is null when the intent had no uri_file extra or the posted task has
                // not run yet; the tap is then ignored.
                if (mUriFile == null) {
                    return;
                }
                try {
                    File file = new File(mUriFile.getPath());
                    // getUriForFile needs this authority to match the registered provider, and
                    // throws IllegalArgumentException for a file outside the provider's configured
                    // paths; the catch below absorbs that.
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, "zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider", file);
                    ImageSharer.shareToInstagram(ShareActivity.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUriFile == null) {
                    return;
                }
                try {
                    File file = new File(mUriFile.getPath());
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, "zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider", file);
                    ImageSharer.shareToWhatsApp(ShareActivity.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUriFile == null) {
                    return;
                }
                try {
                    File file = new File(mUriFile.getPath());
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, "zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider", file);
                    ImageSharer.shareToFacebook(ShareActivity.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Opens a named activity in another app's package when it resolves, otherwise the store
     * listing for that package. Any exception during the launch also falls back to the store
     * listing.
     */
    private void setupAsaloun() {
        findViewById(R.id.asaloun_ar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setPackage("zendenex.asaloun.quranvideoediting");
                    intent.setClassName("zendenex.asaloun.quranvideoediting", "zendenex.asaloun.quranvideoediting.islamicdesing.arabicfont.BissmillahAct");

                    // resolveActivity returns null when no installed activity matches the explicit
                    // class name.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" +
                                        "zendenex.asaloun.quranvideoediting"));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    "zendenex.asaloun.quranvideoediting"));
                    startActivity(intent);
                }
            }
        });

    }

    private void setupWarning() {
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar")) {
            findViewById(R.id.layout_warning).setVisibility(View.VISIBLE);
            FButton buttonUpgrade = findViewById(R.id.btn_upgrade);
            Typeface fontApp = Common.getFontApp(getApplicationContext(), mResources);
            buttonUpgrade.setTypeface(fontApp);
            buttonUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSubscribe = true;
                    Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                    startActivity(intent);

                }
            });
        } else {
            findViewById(R.id.layout_warning_en).setVisibility(View.VISIBLE);
            FButton buttonUpgrade = findViewById(R.id.btn_upgrade_en);
            Typeface fontApp = Common.getFontApp(getApplicationContext(), mResources);
            buttonUpgrade.setTypeface(fontApp);
            buttonUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSubscribe = true;
                    Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * Picks a burst length from Common.countEntity and the time since Common.timeWork, then resets
     * those counters. For example, countEntity 5 with 150000 ms elapsed passes the under-60000 and
     * under-120000 tests and lands on 700. A countEntity of 0 or 1 always gives 50, and 2 always
     * gives 100.
     */
    private void explode() {
        try {

            Drawable gift = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_font_select);
            Shape.DrawableShape drawableShape = new Shape.DrawableShape(gift, true);
            Random random = new Random();
            // x is one of 0.0 to 0.6 and y one of 0.0 to 0.4. The offsets added at the position
            // call put the emitter between 0.3 and 0.9 of the view's width and between 0.2 and 0.6
            // of its height.
            float x = (float) random.nextInt(7) / 10;
            float y = (float) random.nextInt(5) / 10;
            int duration = 0;
            int value = (int) Math.abs(System.currentTimeMillis() - Common.timeWork);
            // The longer the work session and the more entities used, the bigger the celebration
            if (Common.countEntity == 0 || Common.countEntity == 1) {
                duration = 50;
            } else {
                if (value < 60000 || Common.countEntity < 3) {
                    duration = 100;
                } else {
                    if (value < 120000) {
                        duration = 400;
                    } else if (value < 180000) {
                        duration = 700;
                    } else if (value < 240000) {
                        duration = 2800;
                    } else if (value < 300000) {
                        duration = 5500;
                    } else if (value < 420000) {
                        duration = 10000;
                    } else {
                        duration = 20000;
                    }
                }
            }
            // Counters are zeroed after use, so the next save measures a fresh session.
            Common.timeWork = 0;
            Common.countEntity = 0;
            Common.countMotion = 0;
            // Four colours are drawn independently, so the same colour may be picked more than
            // once.
            int color1 = Common.colors[random.nextInt(Common.colors.length)];
            int color2 = Common.colors[random.nextInt(Common.colors.length)];
            int color3 = Common.colors[random.nextInt(Common.colors.length)];
            int color4 = Common.colors[random.nextInt(Common.colors.length)];

            List<Size> listSizes = new ArrayList<>();
            listSizes.add(new Size(15, 8f, 0.2f));
            listSizes.add(Size.Companion.getLARGE());
            listSizes.add(Size.Companion.getMEDIUM());
            listSizes.add(Size.Companion.getMEDIUM());

            konfettiView = findViewById(R.id.konfettiView);
            konfettiView.setClickable(true);
            konfettiView.setFocusable(true);
            // Emits at most duration particles over duration milliseconds; for example, 700 gives
            // up to 700 pieces over 0.7 seconds.
            EmitterConfig config = new Emitter(duration, TimeUnit.MILLISECONDS).max(duration);

            // The view is made clickable so a tap reaches this listener; the tap stops the party,
            // drops clickability and hides the view so it no longer covers the screen.
            konfettiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        konfettiView.setClickable(false);
                        konfettiView.setFocusable(false);
                        if (partyFactory != null && konfettiView != null) {
                            konfettiView.stop(partyFactory.build());
                        }
                        konfettiView.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            });

            // spread 360 sends pieces in every direction from the relative position, at speeds
            // between 0 and 30.
            partyFactory = new PartyFactory(config)
                    .spread(360)
                    .shapes(Arrays.asList(drawableShape, drawableShape, drawableShape))
                    .colors(Arrays.asList(color1, color2, color3, color4))
                    .sizes(listSizes)
                    .setSpeedBetween(0f, 30f)
                    .position(new Position.Relative(x + 0.3f, y + 0.2f));
            konfettiView.start(partyFactory.build());
        } catch (Exception ex) {

        }

    }

    /**
     * The banner slides in, and when that ends the fade starts after a 3650 ms offset. Once the
     * fade ends the layout is set invisible so it stays hidden.
     */
    private void setupAnimation() {
        LinearLayout layout = findViewById(R.id.layout_done_img);
        Animation animRightToLeft = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        Animation animFadeOut = AnimationUtils
                .loadAnimation(this, R.anim.fade_anim);
        animFadeOut.setStartOffset(3650);
        TextView tvDoneSaved = (TextView) findViewById(R.id.tv_done_save);
        try {
            // An empty quote array makes nextInt(0) throw; the catch then leaves the text from the
            // layout.
            String[] quotes = mResources.getStringArray(R.array.quote);
            Random random = new Random();
            tvDoneSaved.setText(quotes[random.nextInt(quotes.length)]);
        } catch (Exception e) {
        }
        animRightToLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.startAnimation(animFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    layout.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animRightToLeft);
    }

    /**
     * IdeaMsjUtil first updates its count, then decides whether a message is due. If so, the
     * button and circle appear, and a tap hides the circle and shows the message dialog for the
     * chosen index.
     */
    private void setupMsj() {
        imgCircle = findViewById(R.id.circle_msj);
        btnMsj = findViewById(R.id.show_msj);
        ideaMsjUtil = new IdeaMsjUtil(ShareActivity.this, getResources());
        ideaMsjUtil.count();
        if (ideaMsjUtil.setupMsj()) {
            int index = ideaMsjUtil.getIndex();
            String msj = ideaMsjUtil.getMsj(index);
            String adress = ideaMsjUtil.getAdress(index);
            imgCircle.setVisibility(View.VISIBLE);
            btnMsj.setVisibility(View.VISIBLE);
            btnMsj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgCircle.setVisibility(View.GONE);
                    ideaMsjUtil.showDialog(msj, adress);
                }
            });

        }
    }

    /**
     * Recycles the bitmap unless already recycled, and nulls imageView so late Glide or posted
     * callbacks stop at their null checks. It also empties Glide's memory cache.
     */
    private void clear() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        iRate = null;
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
        mUri = null;
        Glide.get(getApplicationContext()).clearMemory();

    }

    /**
     * Opens NewStudioActivity as the only activity of a fresh task with the workspace id and
     * duplicate flag; every caller here passes false.
     */
    private void toEditor(boolean isDuplicate) {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        intent.putExtra("duplicate", isDuplicate);
        startActivity(intent);
        toFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the share chooser re-enables the generic share button.
        isClicked = false;
        if (startSubscribe) {
            if (BillingPreferences.isSubscribe(getApplicationContext())) {
                findViewById(R.id.layout_warning).setVisibility(View.GONE);
                findViewById(R.id.layout_done_subscribe).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        onBackPressedCallback = null;
        if (rateAppUtil != null) {
            rateAppUtil.clear();
            rateAppUtil = null;
        }
        // Runs before super.onDestroy, so the references are dropped while this activity still
        // exists.
        clear();
        super.onDestroy();

    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the
     * ActivityNotFoundException falls back to the store's web page for this package.
     */
    public void toGooglePlay(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

}
