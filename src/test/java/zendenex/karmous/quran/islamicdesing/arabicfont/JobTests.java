package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;

/** Waits, studio taps, the image upload and the paid state that the job tests share. */
final class JobTests {

    private JobTests() {
    }

    /** Idles the main looper until done holds; fails after ten seconds. */
    static void waitUntil(BooleanSupplier done) {
        waitUntil(done, 10000, false);
    }

    /**
     * As waitUntil, with a bound of its own, but each pause is a SystemClock.sleep, which also moves
     * Robolectric's clock so that delayed work falls due.
     */
    static void waitMovingClock(long millis, BooleanSupplier done) {
        waitUntil(done, millis, true);
    }

    private static void waitUntil(BooleanSupplier done, long millis, boolean moveClock) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            if (moveClock) {
                SystemClock.sleep(10);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a 1080 x 1920 screen at pos; gives the row there. */
    static View holder(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a tool of the studio's tool row (a new design: list type 0). */
    static void tool(NewStudioActivity a, MenuStudio menu) {
        List<ItemList> list = Common.getListSetup(a.getResources(), 0);
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getMenuStudio() == menu) holder(a.findViewById(R.id.rv_tool_studio), i).performClick();
        idle();
    }

    /** The studio's open tool panel. */
    static Fragment panel(NewStudioActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container_menu_studio);
    }

    /** Selects the tab of this title in the open panel. */
    static void tab(NewStudioActivity a, int title) {
        TabLayout tabs = panel(a).getView().findViewById(R.id.tab_layout);
        String name = a.mResources.getString(title);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                idle();
                return;
            }
        fail("no tab " + name);
    }

    /** Writes the purchase flag the way utils/BillingPreferences stores it: by test code alone. */
    static void payInTest() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BillingPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean(BillingPreferences.YEAR, true).commit();
    }

    /** The threads alive now, to tell later which ones a test started. */
    static Set<Thread> liveThreads() {
        return Thread.getAllStackTraces().keySet();
    }

    /**
     * Waits for the unnamed threads ("Thread-N") started since before. The screens write their work
     * on pause on threads of their own, which find the external files dir only when they write: one
     * still running would write into the next test's. What the last of them posted is run too.
     */
    static void awaitSaveThreads(Set<Thread> before) {
        for (Thread t : liveThreads())
            if (!before.contains(t) && t.getName().startsWith("Thread-")) waitUntil(() -> !t.isAlive());
        idle();
    }

    /** Upload flow: grants the media permission and returns one picked PNG from the system picker. */
    static void uploadImage(NewStudioActivity a) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tool(a, MenuStudio.UPLOAD_IMAGE);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File file = new File(a.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MotionView canvas = a.findViewById(R.id.studio_motion_view);
        int before = canvas.getSelectedTemplate().getMotionEntityList().size();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitMovingClock(20000, () -> canvas.getSelectedTemplate().getMotionEntityList().size() == before + 1);
    }
}
