package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.function.BooleanSupplier;

import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;

/** Waits and the paid state that the job tests share. */
final class JobTests {

    private JobTests() {
    }

    /** Idles the main looper until done holds; fails after ten seconds. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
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
     * still running would write into the next test's.
     */
    static void awaitSaveThreads(Set<Thread> before) {
        for (Thread t : liveThreads())
            if (!before.contains(t) && t.getName().startsWith("Thread-")) waitUntil(() -> !t.isAlive());
    }
}
