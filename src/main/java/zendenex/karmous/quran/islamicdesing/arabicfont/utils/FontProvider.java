package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads Typefaces by name from the asset folders below, or from an uploaded font file, and caches
 * them. A font is "folder + name + .ttf" or ".otf". Lang codes: "a" Arabic, "e" English, "q" Quran,
 * "i" Islamic glyph fonts, "c" an absolute file path. A name missing from its own folder is looked
 * up in the others; a name found nowhere gives the default font, so no lookup ever throws.
 */
public class FontProvider {

    private static final String FOLDER_ARABIC = "fonts/arabic/";
    private static final String FOLDER_ENGLISH = "fonts/";
    private static final String FOLDER_QURAN = "fonts/quran/";
    private static final String FOLDER_ISLAMIC = "fonts/islamic/";
    private static final String[] FOLDERS = {FOLDER_ARABIC, FOLDER_ENGLISH, FOLDER_QURAN, FOLDER_ISLAMIC};
    private static final String[] EXTENSIONS = {".ttf", ".otf"};

    private final AssetManager mAssetManager;
    // Entities render from AsyncTasks too, so both maps are thread-safe.
    private final Map<String, Typeface> mTypefaces = new ConcurrentHashMap<>();
    private final Map<String, List<String>> mFolderFiles = new ConcurrentHashMap<>();
    private String mDefaultFontName;

    public FontProvider(Resources resources) {
        this.mAssetManager = resources.getAssets();
    }

    /**
     * Used for null and unknown names from now on.
     */
    public void setDefaultFontName(String defaultFontName) {
        this.mDefaultFontName = defaultFontName;
    }

    public Typeface getTypeface(String name, String lang) {
        if ("c".equals(lang)) {
            return fromFile(name);
        }
        String folder = FOLDER_ARABIC;
        if ("e".equals(lang)) {
            folder = FOLDER_ENGLISH;
        } else if ("q".equals(lang)) {
            folder = FOLDER_QURAN;
        } else if ("i".equals(lang)) {
            folder = FOLDER_ISLAMIC;
        }
        return orDefault(find(name, folder));
    }

    /**
     * Looks the name up in every asset folder, Arabic first; an absolute path loads that file.
     */
    public Typeface getTypeface(String name) {
        if (name != null && name.startsWith("/")) {
            return fromFile(name);
        }
        return orDefault(find(name, FOLDER_ARABIC));
    }

    /**
     * Loads "fonts/folder/name" (the callers pass "islamic").
     */
    public Typeface getFont(String name, String folder) {
        return orDefault(find(name, "fonts/" + folder + "/"));
    }

    public List<String> getFontNamesArabic() {
        return getFontNames(FOLDER_ARABIC);
    }

    public List<String> getFontNamesEnglish() {
        return getFontNames(FOLDER_ENGLISH);
    }

    public List<String> getFontNamesQuran() {
        return getFontNames(FOLDER_QURAN);
    }

    /**
     * Drops the cached Typefaces; the provider stays usable.
     */
    public void clear() {
        mTypefaces.clear();
    }

    /**
     * End-of-aya ornaments as (key, vector drawable id or -1). Shape keys are EndIconType names;
     * the others are Quran fonts ("q"). The first five are free, so the order must stay fixed:
     * ActPreferences stores the position.
     */
    public static List<Pair<String, Integer>> getIconeQuranList() {
        List<Pair<String, Integer>> list = new ArrayList<>();
        list.add(new Pair<>("CIRCLE", -1));
        list.add(new Pair<>("CIRCLE_OUTLINE", -1));
        list.add(new Pair<>("RECT", -1));
        list.add(new Pair<>("RECT_ROUND", -1));
        list.add(new Pair<>("RECT_OUTLINE", -1));
        list.add(new Pair<>("SHAMARLI", R.drawable.shamarli_icon));
        list.add(new Pair<>("UNROUND_START_fill", -1));
        list.add(new Pair<>("UNROUND_START_stroke", -1));
        list.add(new Pair<>("ROUND_START_fill", -1));
        list.add(new Pair<>("ROUND_START_stroke", -1));
        list.add(new Pair<>("في القرآن", R.drawable.in_quran_icon));
        list.add(new Pair<>("خط ورش", R.drawable.warach_icon));
        list.add(new Pair<>("خط القرآن طه", R.drawable.taha_icon));
        list.add(new Pair<>("خط حفص", R.drawable.hafes_icon));
        list.add(new Pair<>("نور الهدى", R.drawable.nour_hoda_icon));
        list.add(new Pair<>("قالون", R.drawable.qaloun_icon));
        list.add(new Pair<>("نستعليق", R.drawable.nastaliq_icon));
        list.add(new Pair<>("كتاب", R.drawable.kiteb_icon));
        list.add(new Pair<>("خط القران-اميري", R.drawable.amiri_icon));
        return list;
    }

    private Typeface orDefault(Typeface typeface) {
        if (typeface != null) {
            return typeface;
        }
        Typeface defaultTypeface = find(mDefaultFontName, FOLDER_ARABIC);
        return defaultTypeface != null ? defaultTypeface : Typeface.DEFAULT;
    }

    /**
     * The first folder is tried first, then the others in FOLDERS order. Null when not found.
     */
    private Typeface find(String name, String firstFolder) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String key = firstFolder + name;
        Typeface cached = mTypefaces.get(key);
        if (cached != null) {
            return cached;
        }
        List<String> folders = new ArrayList<>();
        folders.add(firstFolder);
        for (String folder : FOLDERS) {
            if (!folders.contains(folder)) folders.add(folder);
        }
        for (String folder : folders) {
            for (String extension : EXTENSIONS) {
                if (listFolder(folder).contains(name + extension)) {
                    try {
                        Typeface typeface = Typeface.createFromAsset(mAssetManager, folder + name + extension);
                        mTypefaces.put(key, typeface);
                        return typeface;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private Typeface fromFile(String path) {
        if (path != null) {
            Typeface cached = mTypefaces.get("c" + path);
            if (cached != null) {
                return cached;
            }
            try {
                if (new File(path).isFile()) {
                    Typeface typeface = Typeface.createFromFile(path);
                    mTypefaces.put("c" + path, typeface);
                    return typeface;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orDefault(null);
    }

    private List<String> listFolder(String folder) {
        List<String> files = mFolderFiles.get(folder);
        if (files == null) {
            try {
                String[] names = mAssetManager.list(folder.substring(0, folder.length() - 1));
                files = names != null ? Arrays.asList(names) : Collections.<String>emptyList();
            } catch (IOException e) {
                files = Collections.emptyList();
            }
            mFolderFiles.put(folder, files);
        }
        return files;
    }

    /**
     * Font names without extension, sorted; a new list on every call because the adapter edits it.
     */
    private List<String> getFontNames(String folder) {
        List<String> names = new ArrayList<>();
        for (String file : listFolder(folder)) {
            for (String extension : EXTENSIONS) {
                if (file.endsWith(extension)) {
                    names.add(file.substring(0, file.length() - extension.length()));
                }
            }
        }
        Collections.sort(names);
        return names;
    }
}
