/*
 * Runs three first-use screens under Robolectric and reaches their controls with real touch events
 * at on-screen coordinates, not by calling click handlers. A control that is off the window or
 * covered by another view then misses the tap. tap sends a finger down and up to a root view and
 * drains the main looper, and tapOnScreen aims it at the middle of a view. The paywall test adds
 * ShadowProductBuilder so it can read which product ids each purchase puts in its billing query.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.android.billingclient.api.QueryProductDetailsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Controls a new user reaches by touch: the crop ✓, the create button of an empty workspace, the paywall plan rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenControlsJobsTest {

    /** Records each product id the app puts in a product query, then builds it as usual. */
    @Implements(QueryProductDetailsParams.Product.Builder.class)
    public static class ShadowProductBuilder {
        /**
         * Static because each builder gets its own shadow instance, and synchronized so ids added
         * on any thread are seen by the test's polling; the test clears it before each purchase.
         */
        static final List<String> asked = Collections.synchronizedList(new ArrayList<>());
        /**
         * Robolectric injects the builder this shadow stands for, so the real method can still be
         * reached.
         */
        @RealObject
        private QueryProductDetailsParams.Product.Builder real;

        /**
         * Replaces the real setProductId for the test's duration; without the direct call below
         * the product would get no id.
         */
        @Implementation
        protected QueryProductDetailsParams.Product.Builder setProductId(String productId) {
            asked.add(productId);
            // Forwards to the real method so the query is built exactly as in production, with the
            // recorded id.
            return Shadow.directlyOn(real, QueryProductDetailsParams.Product.Builder.class, "setProductId",
                    ClassParameter.from(String.class, productId));
        }
    }

    /**
     * Runs every task queued on the main looper, so clicks and posted UI updates finish before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at (x, y) of root, as the touch screen delivers it. */
    private static void tap(View root, float x, float y) {
        // Both events share down time t; the up comes 50 ms later, well under the long-press
        // timeout, so it counts as a plain tap.
        long t = SystemClock.uptimeMillis();
        // Dispatched at the root, the event is routed by hit-testing, so whichever view lies on
        // top at (x, y) receives it.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view runs its click from a task posted on ACTION_UP, so the looper must be drained
        // here.
        idle();
    }

    /** Taps the middle of a view that the window shows. */
    private static void tapOnScreen(Activity activity, View view) {
        int[] at = new int[2];
        // Window coordinates match the decor view's own space, where the touch is dispatched.
        view.getLocationInWindow(at);
        // Example: a view at (40, 500) sized 80×48 is tapped at (80, 524).
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    @Test
    public void cropCheckMarkIsOnScreenAndItsTapReturnsTheCrop() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A 200×100 solid blue PNG in the cache is the source image the crop screen opens.
        File src = new File(ctx.getCacheDir(), "src.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the launcher starts it for "add text to a photo".
        Intent intent = new Intent(ctx, CropActivity.class).setData(Uri.fromFile(src)).putExtra("mimeType", "image/png");
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The crop screen shows its spinner while the image loads; the check mark is tested once
        // it is gone.
        waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);

        View done = activity.findViewById(R.id.btn_export);
        int[] at = new int[2];
        done.getLocationOnScreen(at);
        assertTrue(done.isShown() && done.getWidth() > 0);
        // With w360dp at xhdpi the screen is 720 px wide, so the button's right edge must be at
        // most 720.
        assertTrue(at[0] >= 0 && at[0] + done.getWidth() <= activity.getResources().getDisplayMetrics().widthPixels);

        tapOnScreen(activity, done);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getData().getPath()).exists());
        // The crop's width and height must be positive and no larger than the 200×100 source.
        assertTrue(result.getIntExtra("w", 0) > 0 && result.getIntExtra("w", 0) <= 200);
        assertTrue(result.getIntExtra("h", 0) > 0 && result.getIntExtra("h", 0) <= 100);
    }

    @Test
    public void emptyWorkspaceShowsCreateWhoseTapOpensStudio() {
        WorkspaceAct activity = Robolectric.setupActivity(WorkspaceAct.class);
        idle();
        View create = activity.findViewById(R.id.btn_create_new);
        assertTrue(create.isShown());

        tapOnScreen(activity, create);
        // Pops the intent the shadow recorded for the next started activity; it is null if the tap
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewStudioActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The shadow applies only to this test, so the other tests build product queries unshadowed.
     */
    @Test
    @Config(shadows = ShadowProductBuilder.class)
    public void paywallBuysThePlanWhoseRadioShowsChecked() {
        FeaturesKarmousActivity activity = Robolectric.setupActivity(FeaturesKarmousActivity.class);
        idle();
        RadioButton year = activity.findViewById(R.id.radio_year_en);
        RadioButton month = activity.findViewById(R.id.radio_month_en);
        RadioButton once = activity.findViewById(R.id.radio_one_purchace_en);
        View progress = activity.findViewById(R.id.mprogress);
        // The default plan (YEAR) shows checked from the start.
        assertTrue(year.isChecked());
        // Only the yearly radio may start checked.
        assertFalse(month.isChecked() || once.isChecked());

        // A finger on each row's circle: MONTHLY, then YEAR again.
        Object[][] steps = {{R.id.one_monthly_en, month, BillingPreferences.MONTHLY},
                {R.id.layout_monthly_en, year, BillingPreferences.YEAR}};
        for (Object[] step : steps) {
            RadioButton radio = (RadioButton) step[1];
            // getLeft and getTop are relative to the radio's parent, so these coordinates hit the
            // radio's middle only when the tapped row is that parent.
            tap(activity.findViewById((Integer) step[0]), radio.getLeft() + radio.getWidth() / 2f, radio.getTop() + radio.getHeight() / 2f);
            // After each tap exactly one of the three radios is checked, and it is the one listed
            // in the step.
            for (RadioButton r : new RadioButton[]{year, month, once})
                assertEquals(r == radio, r.isChecked());

            // Cleared before the click so only this purchase's query is counted.
            ShadowProductBuilder.asked.clear();
            activity.findViewById(R.id.btn_next).performClick();
            // Waits for the query to be built and for the spinner to be hidden, so the assertions
            // below see the finished attempt.
            waitUntil(() -> !ShadowProductBuilder.asked.isEmpty() && progress.getVisibility() == View.GONE);
            // The query must hold exactly one product, the plan the checked radio stands for.
            assertEquals(Collections.singletonList(step[2]), ShadowProductBuilder.asked);
            assertFalse(BillingPreferences.isSubscribe(activity));
        }
    }
}
