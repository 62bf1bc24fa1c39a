/*
 * Finds the generated binding classes by listing the compiled databinding package directory on the
 * test classpath, then calls each class's static inflate(LayoutInflater) by reflection. Failures
 * are gathered rather than thrown at the first one, so a single run reports every layout that
 * breaks, and the total count of binding classes is pinned.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout through its ViewBinding class, so each bind() finds all its views with the
 * types it casts to. An activity is the context, as some views cast theirs to Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingInflates() throws Exception {
        String pkg = getClass().getPackage().getName() + ".databinding";
        // The listing needs the package to be a directory on disk: new File(URI) accepts only
        // file: URIs, so a jar on the classpath would not work here.
        URL dir = getClass().getClassLoader().getResource(pkg.replace('.', '/'));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String file : new File(dir.toURI()).list()) {
            // Only names ending in Binding.class pass, so nested classes such as
            // FooBinding$1.class are skipped.
            if (!file.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName(pkg + "." + file.replace(".class", ""));
            count++;
            try {
                // The receiver is null because inflate is static; an exception inside it arrives
                // wrapped in InvocationTargetException, whose cause is recorded below.
                Object result = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                if (result == null) failures.add(binding.getSimpleName() + ": null");
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // The fixed count of 171 changes whenever a layout is added or removed, and it stops an
        // empty listing from passing with no failures.
        assertEquals(171, count);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
