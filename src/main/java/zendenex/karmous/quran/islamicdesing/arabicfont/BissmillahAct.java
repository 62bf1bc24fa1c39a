/*
 * Intro screen whose OvalClipView reports completion through a callback, which opens
 * StartWorkActivity and then closes this screen. Back presses and onDestroy set the isDestroy
 * flag, detach the callback and call cancel on the view, so a callback that fires late does
 * nothing. If any setup step in onCreate throws, the screen instead jumps straight to
 * NewStudioActivity with a square custom canvas size and clears the task.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.OvalClipView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BissmillahAct extends BaseActivity {

    /**
     * Set before this screen closes, so a late oval view callback skips navigation instead of
     * starting StartWorkActivity from a finishing activity.
     */
    private boolean isDestroy;
    private OvalClipView ovalClipView;
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The flag is set and the callback detached before toFinish, so no completion can slip
            // in during finishing and open the next screen.
            isDestroy = true;
            if (ovalClipView != null) {
                ovalClipView.setiOvalViewCallback(null);
                ovalClipView.cancel();
            }
            toFinish();
        }
    };

    private void setInset() {
        //Set insets
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final RelativeLayout layout = findViewById(R.id.root_studio);

                ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {
                    final Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                    // Apply the insets paddings to the view.
                    layout.setPadding(layout.getPaddingLeft(), inset.top, layout.getPaddingRight(), inset.bottom);
                    return WindowInsetsCompat.CONSUMED;
                });
            }
        } catch (Exception ignored) {
        }
    }

    private int getDateDiffFromNow(String date) {
        int t;
        if (date == null) return 0;
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            Date MyDate = new Date();
            Date dateHE = format1.parse(date);

            long diff = MyDate.getTime() - dateHE.getTime();

            diff /= (1000 * 60 * 60); // diff hours
            t = (int) (diff);
            t = t / 24;
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (ovalClipView != null) {
            ovalClipView.setiOvalViewCallback(null);
            ovalClipView.cancel();
        }
        onBackPressedCallback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        setContentView(R.layout.activity_bissmillah);
        try {

            setStatusBarColor(0xFF000000);
            // Resources from the locale-adjusted context, so the app name appears in the language
            // the user picked.
            Resources res = LocaleHelper.onAttach(this).getResources();
            final TextView textName = findViewById(R.id.app_name);

            textName.setText(res.getString(R.string.karmous_app));
            ovalClipView = findViewById(R.id.oval_clip_view);
            ovalClipView.setiOvalViewCallback(new OvalClipView.IOvalViewCallback() {
                @Override
                public void finish() {
                    // Guard for callbacks that arrive after back or destroy. Without it the next
                    // screen would still open.
                    if (isDestroy) return;
                    Intent intent = new Intent(getApplicationContext(), StartWorkActivity.class);
                    intent.putExtra("المجد", "المجد");
                    startActivity(intent);
                    // The next activity is started before this one finishes, so the transition
                    // does not leave the task empty.
                    toFinish();
                }
            });

        } catch (Exception e) {
            // Any failure in the setup above, such as a missing view, skips the intro and falls
            // back to the studio screen.
            e.printStackTrace();
            newDesing();
        }

    }

    private void newDesing() {
        Intent i = new Intent(getApplicationContext(), NewStudioActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the studio the only activity in the task, so
        // back cannot return to this intro.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The resize type travels as an enum ordinal, so the receiver must read it back with the
        // same ResizeType order; width and height give a 1080 by 1080 canvas.
        i.putExtra("EXTRA_RESIZE_TYPE", ResizeType.CUSTOM_SIZE.ordinal());
        i.putExtra("EXTRA_RESIZE_W", 1080);
        i.putExtra("EXTRA_RESIZE_H", 1080);
        this.startActivity(i);
        toFinish();
    }
}
