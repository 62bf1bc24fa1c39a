/*
 * Each call builds and returns a new list of nine filter names in a fixed order, so a caller can
 * change its copy without affecting later calls.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.filter;

import java.util.ArrayList;
import java.util.List;

public class Data {

    public static List<String> get(){
        List<String> names = new ArrayList<>();
        names.add("original");
        names.add("invert");
        names.add("grayscale");
        names.add("noise");
        names.add("sepia");
        names.add("sharpen");
        names.add("gaussian");
        names.add("sketch");
        names.add("vignette");

        return  names;
    }
}
