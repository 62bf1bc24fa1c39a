/*
 * Shows a competition page with a localized title and description, a banner image sized to the
 * screen width, and two links. Each link first tries a specific app package and then falls back to
 * any handler of the link. onCreate sets everything up only when Utils.isScreenOn reports true. It
 * loads localized resources first because initView and the done button read them. Back, whether
 * from the system or btn_onBack, only calls toFinish.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

public class CompetitionActivity extends BaseActivity {

    private LinearLayout containerWin;
    private Resources mResources;
    private ImageView imageView;
    private final String linkWin = "https://winner-profile.example/";
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
           toFinish();
        }
    };
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_compition);
        if (!Utils.isScreenOn(getApplicationContext())) {
            return;
        }
        // Passing 0 and 0 removes the enter animation for this screen.
        overridePendingTransition(0, 0);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        initView(LocaleHelper.getLanguage(getApplicationContext()));
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               toFinish();
            }
        });
        initImgWin();
        FButton done = findViewById(R.id.btn_done);
        // Label and font come from the localized resources loaded above, not from the activity's
        // own resources.
        done.setText(mResources.getString(R.string.page_instagram));
        done.setTypeface(Common.getFontApp(getApplicationContext(), mResources));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://app-page.example/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricts the intent to the Instagram app. If that app is missing, startActivity
                // throws ActivityNotFoundException and the plain intent below lets any handler
                // open the link. If no handler exists, that second failure is caught and ignored.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                uri));
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }


    private void initView(String lang) {
        ((TextView) findViewById(R.id.title)).setText(mResources.getString(R.string.best_design));
        ((TextView) findViewById(R.id.tv_pro_features)).setText(mResources.getString(R.string.share_in_comptition));
        TextView desc = (TextView) findViewById(R.id.tv_matloub);
        desc.setText(mResources.getString(R.string.matloub_desc));
        // Only English changes the layout: the description is start-aligned and the English
        // variant of mata_1 is shown in place of the default. Other languages keep the layout as
        // inflated.
        if (lang.equals("en")) {
            desc.setGravity(Gravity.START);
            findViewById(R.id.mata_1_en).setVisibility(View.VISIBLE);
            findViewById(R.id.mata_1).setVisibility(View.GONE);
        }
    }

    /**
     * Finds the banner views, wires the profile link and schedules the banner bitmap load.
     */
    private void initImgWin() {
        imageView = (ImageView) findViewById(R.id.image_pro);
        containerWin = (LinearLayout) findViewById(R.id.container_win);
        LinearLayout linkWinLayout = (LinearLayout) findViewById(R.id.link_win);
        linkWinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View va) {
                try {
                    Uri uri = Uri.parse("https://winner-profile.example/");
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    // Unlike the done button, the fallback here has no catch of its own; if no
                    // handler exists, the outer catch logs the error.
                    try {
                        likeIng.setPackage("com.instagram.android");
                        startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                uri));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Posting defers the load until the container's queued work runs, after onCreate has
        // finished setting up the views.
        containerWin.post(new java.lang.Runnable() {
            @Override
            public void run() {
                // Uses the full screen width for both target sizes, so the banner is requested as
                // a square of that width.
                int w = Utils.getByWidthScreen(CompetitionActivity.this, 1f);
                LoaderBitmap.start(CompetitionActivity.this, w, w, R.drawable.karmous_banner, new LoaderBitmap.ILoadBitmap() {
                    @Override
                    public void onBitmapLoad(Bitmap bitmap) {
                        // The result is applied only when a bitmap arrived and both views are
                        // still set.
                        if (bitmap != null) {
                            if (containerWin != null && imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Drops the back callback reference before the base class tears down the activity.
        onBackPressedCallback = null;
        super.onDestroy();
    }
}
