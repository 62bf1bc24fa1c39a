/*
 * Keeps small pieces of UI and editor state across launches, and saves or loads whole objects as
 * files. Most methods come in save/get pairs that open the same named SharedPreferences file with
 * the same key, so a get returns what its partner last stored, or a fixed default (usually 0, true
 * or a literal) when nothing was stored. Every save uses apply(), so the disk write happens in the
 * background while a later get in the same process already sees the new value. The object methods
 * use Java serialization in the app's external files directory and print failures instead of
 * throwing; the readers then return null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * All members are static and the class holds no state, so every call reopens its preferences file
 * through the given Context.
 */
public class LocalPersistence {

    /**
     * Stores the position under key "border_img_rv" in a file of the same name; getPosBorderImg
     * returns 0 until this has been called once.
     */
    public static void savePosBorderImg(Context context, int pos) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("border_img_rv", Context.MODE_PRIVATE).edit();
        preferences.putInt("border_img_rv", pos).apply();
    }

    public static int getPosBorderImg(Context context) {
        SharedPreferences pref = context.getSharedPreferences("border_img_rv", Context.MODE_PRIVATE);
        return pref.getInt("border_img_rv", 0);
    }

    /**
     * Returns true until saveFirstIslam(context, false) has run, since true is the default for a
     * missing "object" key; the "islam_object" file is separate from the one read by
     * isFirstObject, even though the key name is the same.
     */
    public static boolean isFirstIslamObject(Context context) {
        SharedPreferences pref = context.getSharedPreferences("islam_object", Context.MODE_PRIVATE);
        return pref.getBoolean("object", true);
    }

    public static void saveFirstIslam(Context context, boolean state) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("islam_object", Context.MODE_PRIVATE).edit();
        preferences.putBoolean("object", state).apply();
    }

    /**
     * Keeps one saved item per tab by appending the tab index to the key, e.g. tab 3 is stored
     * under "inner_rv3"; getPosIslamInner with the same tab reads it back, and other tabs are
     * untouched.
     */
    public static void savePosIslamInner(Context context, int pos_tab, int pos_item) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("islam_inner_rv", Context.MODE_PRIVATE).edit();
        preferences.putInt("inner_rv" + pos_tab, pos_item).apply();
    }

    public static int getPosIslamInner(Context context, int pos_tab) {
        SharedPreferences pref = context.getSharedPreferences("islam_inner_rv", Context.MODE_PRIVATE);
        return pref.getInt("inner_rv" + pos_tab, 0);
    }

    /**
     * Uses the key "inner_rv" in the "islam_outer_rv" file, so it cannot collide with the per-tab
     * "inner_rvN" keys kept in the "islam_inner_rv" file.
     */
    public static void savePosIslamOuter(Context context, int pos_tab) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("islam_outer_rv", Context.MODE_PRIVATE).edit();
        preferences.putInt("inner_rv", pos_tab).apply();
    }

    public static int getPosIslamOuter(Context context) {
        SharedPreferences pref = context.getSharedPreferences("islam_outer_rv", Context.MODE_PRIVATE);
        return pref.getInt("inner_rv", 0);
    }

    public static void savePosItemShapeMask(Context context, int pos) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("shape_mask", Context.MODE_PRIVATE).edit();
        preferences.putInt("item", pos).apply();
    }

    public static int getPosItemShapeMask(Context context) {
        SharedPreferences pref = context.getSharedPreferences("shape_mask", Context.MODE_PRIVATE);
        return pref.getInt("item", 0);
    }

    /**
     * Returns null when no string was ever stored under "uri"; otherwise the stored text is
     * parsed, so the path given to saveTempUriImg comes back as a Uri.
     */
    public static Uri getTempUriImg(Context context) {
        Uri uri;
        SharedPreferences pref = context.getSharedPreferences("uri", Context.MODE_PRIVATE);
        if (pref.getString("uri", null) != null)
            uri = Uri.parse(pref.getString("uri", null));
        else uri = null;
        return uri;
    }

    /**
     * Passing null removes the entry, after which getTempUriImg returns null again.
     */
    public static void saveTempUriImg(Context context, String path) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("uri", Context.MODE_PRIVATE).edit();
        preferences.putString("uri", path).apply();
    }

    public static boolean isFirstObject(Context context) {
        SharedPreferences pref = context.getSharedPreferences("object", Context.MODE_PRIVATE);
        return pref.getBoolean("object", true);
    }

    public static void saveFirstAdded(Context context, boolean state) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("object", Context.MODE_PRIVATE).edit();
        preferences.putBoolean("object", state).apply();
    }

    /**
     * Flags are kept per key in one file, so each caller-chosen key tracks its own first-run
     * state; a key that was never saved reads as true.
     */
    public static boolean isFirstInstall(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("new_installs_neww", Context.MODE_PRIVATE);
        return pref.getBoolean(key, true);
    }

    public static void saveStateInstall(Context context, boolean state, String key) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("new_installs_neww", Context.MODE_PRIVATE).edit();
        preferences.putBoolean(key, state).apply();
    }

    /**
     * When no name has been saved, the default is resolved from the app's string resource through
     * the given Resources at call time.
     */
    public static String getNameImg(Context context, Resources resources) {
        SharedPreferences pref = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE);
        return pref.getString("NAME_IMG", resources.getString(R.string.defult_save));
    }

    public static void saveNameImg(Context context, String path_img) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("ActPreference", Context.MODE_PRIVATE).edit();
        preferences.putString("NAME_IMG", path_img);
        preferences.apply();
    }

    public static void saveLastFormatImg(Context context, String format) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("format", Context.MODE_PRIVATE).edit();
        preferences.putString("format", format).apply();
    }

    /**
     * Defaults to ".png" until saveLastFormatImg has run.
     */
    public static String getLastFormatImg(Context context) {
        SharedPreferences pref = context.getSharedPreferences("format", Context.MODE_PRIVATE);
        return pref.getString("format", ".png");
    }


    public static void savePosRvOuter(Context context, int pos) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("outer_rv", Context.MODE_PRIVATE).edit();
        preferences.putInt("outer_rv", pos).apply();
    }

    public static int getPosRvOuter(Context context) {
        SharedPreferences pref = context.getSharedPreferences("outer_rv", Context.MODE_PRIVATE);
        return pref.getInt("outer_rv", 0);
    }

    public static void saveIndexDataProgress(Context context, int index) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("data_progress", Context.MODE_PRIVATE).edit();
        preferences.putInt("data", index).apply();
    }

    public static int getIndexDataProgress(Context context) {
        SharedPreferences pref = context.getSharedPreferences("data_progress", Context.MODE_PRIVATE);
        return pref.getInt("data", 0);
    }

    /**
     * Same per-index key scheme as savePosIslamInner but in the separate "inner_rv" file, e.g. pos
     * 2 is stored under "inner_rv2".
     */
    public static void savePosRvInner(Context context, int pos, int item) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("inner_rv", Context.MODE_PRIVATE).edit();
        preferences.putInt("inner_rv" + pos, item).apply();
    }

    public static int getPosRvInner(Context context, int pos) {
        SharedPreferences pref = context.getSharedPreferences("inner_rv", Context.MODE_PRIVATE);
        return pref.getInt("inner_rv" + pos, 0);
    }

    /**
     * Uses key "item_" in the "crop" file; the filter selection uses the same key name in its own
     * "filter" file, so the two never overwrite each other.
     */
    public static void saveLastItemSelectedCrop(Context context, int item) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("crop", Context.MODE_PRIVATE).edit();
        preferences.putInt("item_", item).apply();
    }

    public static int getLastItemSelectedCrop(Context context) {
        SharedPreferences pref = context.getSharedPreferences("crop", Context.MODE_PRIVATE);
        return pref.getInt("item_", 0);
    }

    public static void saveIndexItemSelected(Context context, int index) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("selected", Context.MODE_PRIVATE).edit();
        preferences.putInt("index", index).apply();
    }

    public static int getIndexItemSelected(Context context) {
        SharedPreferences pref = context.getSharedPreferences("selected", Context.MODE_PRIVATE);
        return pref.getInt("index", 0);
    }

    public static void saveLastItemFilterSelected(Context context, int item) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("filter", Context.MODE_PRIVATE).edit();
        preferences.putInt("item_", item).apply();
    }

    public static int getLastItemFilterSelected(Context context) {
        SharedPreferences pref = context.getSharedPreferences("filter", Context.MODE_PRIVATE);
        return pref.getInt("item_", 0);
    }

    /**
     * The ratio shares the "custom_size" file with the "size" string written by saveCustomSize; a
     * missing ratio reads as 1.
     */
    public static void saveRatioCustomSize(Context context, float ratio) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("custom_size", Context.MODE_PRIVATE).edit();
        preferences.putFloat("ratio", ratio).apply();
    }

    public static float getRatioCustomSize(Context context) {
        SharedPreferences pref = context.getSharedPreferences("custom_size", Context.MODE_PRIVATE);
        return pref.getFloat("ratio", 1f);
    }

    /**
     * Stores both the short-to-long side ratio and the raw size text. For w="1080", h="1920" the
     * ratio is 1080/1920 = 0.5625 and "1080x1920" is saved; swapping the sides gives the same
     * ratio. Non-numeric input throws NumberFormatException from parseInt before anything is
     * written.
     */
    public static void saveCustomSize(Context context, String w, String h) {
        // The cast applies to the minimum before dividing, so the division runs in floating point
        // instead of truncating to 0.
        float ratio = (float) Math.min(Integer.parseInt(w), Integer.parseInt(h)) / Math.max(Integer.parseInt(w), Integer.parseInt(h));
        saveRatioCustomSize(context, ratio);
        SharedPreferences.Editor preferences = context.getSharedPreferences("custom_size", Context.MODE_PRIVATE).edit();
        preferences.putString("size", w + "x" + h).apply();
    }

    /**
     * Splits the "WxH" text written by saveCustomSize back into width and height, e.g. "1080x1920"
     * gives Point(1080, 1920); with nothing saved the default yields Point(1080, 1080).
     */
    public static Point getCustomSize(Context context) {
        SharedPreferences pref = context.getSharedPreferences("custom_size", Context.MODE_PRIVATE);
        String[] res = pref.getString("size", "1080x1080").split("x");
        return new Point(Integer.parseInt(res[0]), Integer.parseInt(res[1]));
    }

    public static void saveSizeColor(Context context, int size) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("color", Context.MODE_PRIVATE).edit();
        preferences.putInt("size", size).apply();
    }

    public static int getSizeColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("color", Context.MODE_PRIVATE);
        return pref.getInt("size", 0);
    }

    /**
     * The "size" key here lives in the "layer_size" file, so it is independent of the "size" key
     * that saveSizeColor writes into the "color" file.
     */
    public static int getSizeBitmapLayer(Context context) {
        SharedPreferences pref = context.getSharedPreferences("layer_size", Context.MODE_PRIVATE);
        return pref.getInt("size", 0);
    }

    public static void saveSizeBitmapLayer(Context context, int size) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("layer_size", Context.MODE_PRIVATE).edit();
        preferences.putInt("size", size).apply();
    }

    public static void saveLastPosWork(Context context, int pos) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("work", Context.MODE_PRIVATE).edit();
        preferences.putInt("pos", pos).apply();
    }

    public static int getLastPosWork(Context context) {
        SharedPreferences pref = context.getSharedPreferences("work", Context.MODE_PRIVATE);
        return pref.getInt("pos", 0);
    }

    public static void saveLastTabChoice(Context context, int type) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("tab", Context.MODE_PRIVATE).edit();
        preferences.putInt("type", type).apply();
    }

    public static int getLastTabChoice(Context context) {
        SharedPreferences pref = context.getSharedPreferences("tab", Context.MODE_PRIVATE);
        return pref.getInt("type", 0);
    }

    /**
     * Shares the "tab" file with saveLastTabChoice; the "item_" + pos keys (e.g. "item_0") never
     * match its "type" key, so each tab keeps its own selected item.
     */
    public static void saveLastItemSelected(Context context, int item, int pos) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("tab", Context.MODE_PRIVATE).edit();
        preferences.putInt("item_" + pos, item).apply();
    }

    public static int getLastItemSelected(Context context, int pos) {
        SharedPreferences pref = context.getSharedPreferences("tab", Context.MODE_PRIVATE);
        return pref.getInt("item_" + pos, 0);
    }

    public static void saveLastNameSocial(Context context, String nameAPP) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("social", Context.MODE_PRIVATE).edit();
        preferences.putString("name", nameAPP).apply();
    }

    /**
     * Returns a fixed literal when no name has been saved.
     */
    public static String getLastNameSocial(Context context) {
        SharedPreferences pref = context.getSharedPreferences("social", Context.MODE_PRIVATE);
        return pref.getString("name", "انستغرام بوست");
    }


    public static void saveLastAct(Context context, int id_act) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("act", Context.MODE_PRIVATE).edit();
        preferences.putInt("id", id_act).apply();
    }

    public static int getLastAct(Context context) {
        SharedPreferences pref = context.getSharedPreferences("act", Context.MODE_PRIVATE);
        return pref.getInt("id", 0);
    }

    /**
     * Serializes the object into name_file inside getExternalFilesDir(null), replacing any
     * existing file. The object graph must be Serializable; otherwise writeObject throws an
     * IOException that is only printed, so the caller gets no sign of failure.
     */
    public static void witeObjectToFile(Context context, Object object, String name_file) {
        ObjectOutputStream objectOut = null;
        try {
            File file = new File(context.getExternalFilesDir(null), name_file);
            FileOutputStream fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(object);
            fileOut.getFD().sync();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing the object stream also closes the file stream beneath it; an error while
            // closing is ignored.
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads back one object written by witeObjectToFile under the same name. Returns null when the
     * file is missing, when its header is not a serialization stream, when reading fails, or when
     * the stored class cannot be found, so callers must check for null before casting.
     */
    public static Object readObjectFromFile(Context context, String name_file) {
        ObjectInputStream objectIn = null;
        Object object = null;
        try {

            FileInputStream fileIn = new FileInputStream(new File(context.getExternalFilesDir(null), name_file));
            // If the header cannot be read, objectIn stays null and the finally block would not
            // close anything, so the file stream is closed here before the exception is rethrown
            // to the outer handler.
            try {
                objectIn = new ObjectInputStream(fileIn);
            } catch (IOException e) {
                fileIn.close();
                throw e;
            }
            try {
                object = objectIn.readObject();
                fileIn.close();
            } catch (FileNotFoundException e) {
                object = null;
            } catch (IOException e) {
                e.printStackTrace();
                object = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();

            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            // Closes the object stream, and with it the file stream, on every path where the
            // header was read.
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e) {
                }
            }
        }

        return object;
    }

    /**
     * Follows the same reading steps as the overload above, but for a caller-supplied File instead
     * of a name in the external files directory.
     */
    public static Object readObjectFromFile(File file) {
        ObjectInputStream objectIn = null;
        Object object = null;
        try {

            FileInputStream fileIn = new FileInputStream(file);
            try {
                objectIn = new ObjectInputStream(fileIn);
            } catch (IOException e) {
                fileIn.close();
                throw e;
            }
            try {
                object = objectIn.readObject();
                fileIn.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();

            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e) {
                }
            }
        }
        return object;
    }


}
