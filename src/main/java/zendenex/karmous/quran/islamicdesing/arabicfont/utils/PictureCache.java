/*
 * Stores bitmaps as PNG files in the app's cache directory, in several numbered series whose file
 * names are a prefix, an integer position and .png, such as picture_cache0.png and
 * picture_cache1.png. The size of a series is found by probing positions from 0 until the first
 * missing file. The save methods write at that size, so each new image lands right after the last
 * contiguous one. The position also serves as the key for loading, existence checks and Uris. The
 * background series also tracks which picture was used last, through modification times that
 * touchPicture sets and getLastUsedCachePosition reads.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Handles caching for the picture backgrounds
 */
public class PictureCache {

    /**
     * Public so callers can build the same file names; for the text series, an optional template
     * string is placed between this prefix and the position.
     */
    public static final String PICTURECACHE_BUTTON_TEMPLATE_FILENAME = "picture_cache_button";
    public static final String PICTURECACHE_TXT_TEMPLATE_FILENAME = "picture_cache_txt";
    private static final String PICTURECACHE_DRAWER_BG_FILENAME = "picture_cache_bg";
    private static final String PICTURECACHE_FILENAME = "picture_cache";

    /**
     * Package-visible extension shared by every series.
     */
    static final String PICTURECACHE_FILENAME_EXT = ".png";
    private static final String PICTURECACHE_TEMP_FILENAME = "picture_tmp_file";

    private PictureCache() {
    }

    /**
     * Main background series, named picture_cache + pos + .png, for example picture_cache3.png for
     * pos 3.
     */
    private static File getPictureTempFile(Context context, int pos) {
        return new File(context.getCacheDir(), PICTURECACHE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
    }

    /**
     * @param context the context
     * @param pos     position of the file to get
     * @return file for the given position
     */
    private static File getTxtTempFile(Context context, int pos) {
        return new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
    }

    /**
     * With template "a" and pos 2, the name is picture_cache_txta2.png.
     */
    private static File getTxtTempFile(Context context, int pos, String template) {
        return new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + template + pos + PICTURECACHE_FILENAME_EXT);
    }

    /**
     * Unlike getTxtTempFile, no prefix is added, so template must already hold the full name stem;
     * the Uri is built whether or not the file exists.
     */
    public static Uri getUriTxtTemplate(Context context, int pos, String template) {
        return Uri.fromFile(new File(context.getCacheDir(), template + pos + PICTURECACHE_FILENAME_EXT));
    }

    /**
     * Builds the same name as getUriTxtTemplate; only the method name differs.
     */
    public static Uri getUriSocialTemplate(Context context, int pos, String template) {
        return Uri.fromFile(new File(context.getCacheDir(), template + pos + PICTURECACHE_FILENAME_EXT));
    }


    private static File getButtonTempFile(Context context, int pos) {
        return new File(context.getCacheDir(), PICTURECACHE_BUTTON_TEMPLATE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
    }

    private static File getBgDrawerTempFile(Context context, int pos) {
        return new File(context.getCacheDir(), PICTURECACHE_DRAWER_BG_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
    }

    /**
     * Series filled by addToCache and emptied by clearPictureCache; it is separate from the
     * picture_cache series.
     */
    private static File getTempFile(Context context, int pos) {
        return new File(context.getCacheDir(), PICTURECACHE_TEMP_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
    }

    /**
     * Deletes the complete cache deleting all the files with their sequential names starting from given position
     *
     * @param context context
     * @param pos     position to start from
     */
    public static void clearPictureCache(Context context, int pos) {
        // Deletion stops at the first missing position, so files after a gap are left in place;
        // the recursion depth equals the number of files removed.
        File tempFile = getTempFile(context, pos);
        if (tempFile.exists()) {
            tempFile.delete();
            clearPictureCache(context, pos + 1);
        }
    }

    /**
     * clears the complete picture cache
     */
    public static void clearPictureCache(Context context) {
        clearPictureCache(context, 0);
    }

    /**
     * @param context context
     * @return default destination for the crop action
     */
    public static Uri getDestinationCrop(Context context) {
        // Points at the next free background position without creating the file; once a crop
        // writes there, getPictureCacheSize counts it as the newest picture.
        int pos = getPictureCacheSize(context);
        File pictureTempFile = getPictureTempFile(context, pos);
        return Uri.fromFile(pictureTempFile);
    }

    /**
     * Saves the bitmap as the next picture in the cache and recycles it
     *
     * @param context context
     * @param bitmap  the image to save
     * @return uri of the saved file, or null on failure
     */
    public static Uri saveToPicture_external(Context context, Bitmap bitmap) {
        Uri uri = null;
        // This is the next free slot: with picture_cache0 and picture_cache1 present, the bitmap
        // is written to picture_cache2.png.
        int pos = getPictureCacheSize(context);
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The bitmap is recycled after a successful write, so the caller must not draw or read
            // it afterwards.
            if (!bitmap.isRecycled())
                bitmap.recycle();

            uri = Uri.fromFile(pictureTempFile);
        } catch (OutOfMemoryError e) {
            Log.e("outOfMemoryError", "Utils save");
            return null;
        } catch (Exception e) {
            Log.e("PictureCache", "saving picture failed", e);
            pictureTempFile.delete();
        }
        return uri;
    }


    /**
     * Saves the bitmap as the next picture in the cache and recycles it
     *
     * @param context context
     * @param bitmap  the image to save
     * @return uri of the saved file, or null on failure
     */
    public static Uri saveToPictureCache(Context context, Bitmap bitmap) {
        Uri uri = null;
        int pos = getPictureCacheSize(context);
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            if (!bitmap.isRecycled())
                bitmap.recycle();

            uri = Uri.fromFile(pictureTempFile);
        } catch (OutOfMemoryError e) {
            Log.e("outOfMemoryError", "Utils save");
            return null;
        } catch (Exception e) {
            Log.e("PictureCache", "saving picture failed", e);
            pictureTempFile.delete();
        }
        return uri;
    }

    /**
     * Same as saveToPictureCache but leaves the bitmap alive, for callers that keep using it after
     * saving.
     */
    public static Uri saveToPictureCacheNoRecyler(Context context, Bitmap bitmap) {
        Uri uri = null;
        int pos = getPictureCacheSize(context);
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = Uri.fromFile(pictureTempFile);
        } catch (OutOfMemoryError e) {
            Log.e("outOfMemoryError", "Utils save");
            return null;
        } catch (Exception e) {
            Log.e("PictureCache", "saving picture failed", e);
            pictureTempFile.delete();
        }
        return uri;
    }

    /**
     * Saves the text template image to the picture cache
     *
     * @param context context
     * @param bitmap  the image to save
     */
    public static void saveToTxtPictureCache(Context context, Bitmap bitmap) {
        // Appends to the plain text series, whose names carry no template part.
        File pictureTempFile = getTxtTempFile(context, getTxtPictureCacheSize(context));
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("PictureCache", "saving text template failed", e);
            pictureTempFile.delete();
        }

    }

    /**
     * Saves the text template image to the picture cache
     *
     * @param context context
     * @param bitmap  the image to save
     */
    public static void saveToTxtPictureCache(Context context, Bitmap bitmap, String template) {
        // Appends after the last contiguous file of this template's series; each template keeps
        // its own numbering.
        int i = getTxtPictureCacheSize(context, template);
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + template + i + PICTURECACHE_FILENAME_EXT);
        if (pictureTempFile.exists()) {
            pictureTempFile.delete();
            pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + template + i + PICTURECACHE_FILENAME_EXT);
        }
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("PictureCache", "saving text template failed", e);
            pictureTempFile.delete();
        }

    }

    /**
     * Writes at a caller-chosen position instead of appending, replacing any file already there by
     * deleting it first and rebuilding the File for the same path.
     */
    public static void saveToTxtPictureCache(Context context, int i, Bitmap bitmap, String template) {
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + template + i + PICTURECACHE_FILENAME_EXT);
        Log.e("exists", pictureTempFile.exists() + "");
        if (pictureTempFile.exists()) {
            pictureTempFile.delete();
            pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + template + i + PICTURECACHE_FILENAME_EXT);
        }
        Log.e("existsnew", pictureTempFile.exists() + "");
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("PictureCache", "saving text template failed", e);
            pictureTempFile.delete();
        }

    }

    public static void saveToButtonPictureCache(Context context, Bitmap bitmap) {
        // Appends to the button series at its next free position.
        File pictureTempFile = getButtonTempFile(context, getButtonPictureCacheSize(context));
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("PictureCache", "saving button image failed", e);
        }
    }

    public static void saveToBgDRawerPictureCache(Context context, Bitmap bitmap) {
        // Appends to the drawer background series, whose files getUriBGDrawer and
        // isDrawerBgTemplateExist address by the same position.
        File pictureTempFile = getBgDrawerTempFile(context, getBgDrawerPictureCacheSize(context));
        try (FileOutputStream outputStream = new FileOutputStream(pictureTempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("PictureCache", "saving background image failed", e);
        }
    }

    /**
     * Loads the saved image for the given position
     *
     * @param context context
     * @param pos     position
     * @return the background image
     */
    public static Bitmap restoreFromPictureCache(Context context, int pos) {
        File pictureTempFile = getPictureTempFile(context, pos);
        if (pictureTempFile.exists()) {
            try {
                // decodeStream returns null for data it cannot decode; the copy call then throws,
                // the empty catch swallows it, and null is returned.
                FileInputStream fileInputStream = new FileInputStream(pictureTempFile);
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                fileInputStream.close();
                // Copying to ARGB_8888 with the mutable flag set gives the caller a bitmap it can
                // draw on, which a decoded bitmap need not be.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                return bitmap;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static boolean isTextTemplateExist(Context context, int pos) {
        // Checks only the plain text series; the three-argument overload covers template-specific
        // names.
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        if (pictureTempFile.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isTextTemplateExist(Context context, int pos, String catTextTemplate) {
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_TXT_TEMPLATE_FILENAME + catTextTemplate + pos + PICTURECACHE_FILENAME_EXT);
        if (pictureTempFile.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isButtonTemplateExist(Context context, int pos) {
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_BUTTON_TEMPLATE_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        if (pictureTempFile.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isDrawerBgTemplateExist(Context context, int pos) {
        File pictureTempFile = new File(context.getCacheDir(), PICTURECACHE_DRAWER_BG_FILENAME + pos + PICTURECACHE_FILENAME_EXT);
        if (pictureTempFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the Uri without checking that the file exists; pair it with isDrawerBgTemplateExist
     * for the same pos.
     */
    public static Uri getUriBGDrawer(Context context, int pos) {
        Uri uri = Uri.fromFile(new File(context.getCacheDir(), PICTURECACHE_DRAWER_BG_FILENAME + pos + PICTURECACHE_FILENAME_EXT));
        return uri;
    }


    /**
     * @param context context
     * @return the size of the available picture backgrounds
     */
    public static int getPictureCacheSize(Context context) {
        // Counts contiguous files from 0: with files at 0, 1 and 3, this returns 2 and position 3
        // is never reached.
        int pos = 0;
        while (getPictureTempFile(context, pos).exists()) {
            pos++;
        }
        return pos;
    }

    public static int getTxtPictureCacheSize(Context context) {
        int pos = 0;
        while (getTxtTempFile(context, pos).exists()) {
            pos++;
        }
        return pos;
    }

    public static int getTxtPictureCacheSize(Context context, String template) {
        int pos = 0;
        // Probes picture_cache_txt + template + pos, the same names saveToTxtPictureCache writes
        // for this template.
        while (getTxtTempFile(context, pos, template).exists()) {
            pos++;
        }
        return pos;
    }

    public static int getButtonPictureCacheSize(Context context) {
        int pos = 0;
        while (getButtonTempFile(context, pos).exists()) {
            pos++;
        }
        return pos;
    }

    public static int getBgDrawerPictureCacheSize(Context context) {
        int pos = 0;
        while (getBgDrawerTempFile(context, pos).exists()) {
            pos++;
        }
        return pos;
    }

    /**
     * @param context context
     * @return the size of the available pictures
     */
    public static int getTempPictureCacheSize(Context context) {
        int pos = 0;
        while (getTempFile(context, pos).exists()) {
            pos++;
        }
        return pos;
    }

    /**
     * Looks for the last modification date of the background pictures to find out which image was used
     *
     * @param context context
     * @return the position of the last modified/used background
     */
    public static int getLastUsedCachePosition(Context context) {
        // Only contiguous positions are compared, matching getPictureCacheSize.
        int size = getPictureCacheSize(context);
        int pos = 0;
        long lastModified = 0;
        for (int i = 0; i < size; i++) {
            File pictureTempFile = getPictureTempFile(context, i);
            long currentModified = pictureTempFile.lastModified();
            // Strict comparison keeps the lowest index on ties, and lastModified gives 0 for an
            // unreadable file, so an empty series or all-zero times yield 0. For times 100, 300
            // and 300 at positions 0 to 2, the answer is 1.
            if (currentModified > lastModified) {
                lastModified = currentModified;
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Sets the current time as last modified date for the given picture background
     *
     * @param context context
     * @param pos     position of the background-image
     * @return true on success
     */
    public static boolean touchPicture(Context context, int pos) {
        File pictureTempFile = getPictureTempFile(context, pos);
        if (pictureTempFile.exists()) {
            // Makes this picture the most recent one for getLastUsedCachePosition; setLastModified
            // returns false if the time could not be set.
            return pictureTempFile.setLastModified(Calendar.getInstance().getTimeInMillis());
        }
        return false;
    }

    /**
     * Adds the image read from the source to the end of the cache
     *
     * @param context    context
     * @param sourceUri  the source uri to read the image from
     * @return uri of the new cached file
     * @throws IOException if reading the source or writing the cache file fails
     */
    public static Uri addToCache(Context context, Uri sourceUri) throws IOException {
        // Streams the source into the next free picture_tmp_file slot in 16 KB chunks, closing
        // both streams through try-with-resources; an IOException from opening, reading or writing
        // reaches the caller.
        try (InputStream inputStream = new BufferedInputStream(context.getContentResolver().openInputStream(sourceUri))) {

            byte[] buffer = new byte[16 * 1024];
            int count;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // The destination is the first missing position in the temp series, for example
            // picture_tmp_file0.png when the series is empty.
            File dest = getTempFile(context, getTempPictureCacheSize(context));
            try (FileOutputStream fileOutputStream = new FileOutputStream(dest)) {

                while ((count = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    fileOutputStream.write(buffer, 0, count);
                }

                inputStream.close();
                fileOutputStream.close();
            }

            // The returned Uri points at the cached copy, not at sourceUri.
            return Uri.fromFile(dest);
        }
    }
}
