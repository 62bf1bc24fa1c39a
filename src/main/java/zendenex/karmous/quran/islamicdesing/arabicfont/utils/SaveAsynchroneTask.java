/*
 * Encodes a bitmap to an image file on a background thread and hands the resulting URIs back to
 * the activity that started it. The constructor fixes the output folder and image format.
 * doInBackground calls the three-argument saveImage, which writes the file into that folder and on
 * Android 10 and later also writes a copy into the shared Pictures collection through MediaStore.
 * onPostExecute passes a shareable URI and a plain file URI to NewStudioActivity.toShare. Static
 * helpers write a bitmap into the app's external files folder, trigger media scanning, and copy
 * files or directory trees.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.MyProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.NewStudioActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveAsynchroneTask extends AsyncTask<Bitmap, Void, Pair<Uri, Uri>> {

    /**
     * Held weakly so the activity can be collected while the task runs; every read may return
     * null.
     */
    private final WeakReference<Activity> weakReference;
    /**
     * Read only by the two-argument saveImage, which appends it to the timestamp in the file name.
     */
    private final int index;
    private Resources mResources;
    private final File directory;
    private final String extension_img;

    /**
     * Folder and format are resolved here on the calling thread, so the activity must be non-null
     * at construction and the values stay fixed for this task.
     */
    public SaveAsynchroneTask(Activity activity, int index, boolean temp, Resources resources) {
        weakReference = new WeakReference<>(activity);
        this.index = index;
        mResources = resources;
        directory = createFolder(weakReference.get());
        extension_img = LocalPersistence.getLastFormatImg(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Pair<Uri, Uri> doInBackground(Bitmap... bitmaps) {

        // Only the first bitmap is saved, and saveImage recycles it, so the caller must not draw
        // it afterwards.
        Bitmap bitmap = bitmaps[0];
        Activity activity = weakReference.get();
        if (activity == null)
            return null;
        // Uses the application context so the write does not depend on the activity staying alive.
        Pair<Uri, Uri> uris = saveImage(activity.getApplicationContext(), bitmap, extension_img);
        return uris;
    }

    @Override
    protected void onPostExecute(Pair<Uri, Uri> uris) {
        super.onPostExecute(uris);
        // instanceof is false for null, so a collected activity or another activity type drops the
        // result; a failed save passes null to toShare.
        if (weakReference.get() instanceof NewStudioActivity)
            ((NewStudioActivity) weakReference.get()).toShare(uris);
    }

    public File createFolder(Context context) {

        File appDirectory = null;
        // On Android 10 and later the folder is in app-specific external storage; older versions
        // use the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appDirectory = new File(context.getExternalFilesDir(null), context.getString(R.string.app_name));

        } else {

            appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + context.getString(R.string.app_name));

        }

        if (!appDirectory.exists()) {
            // mkdir creates only the last path segment and its result is ignored; a missing folder
            // shows up later as an exception when the file is opened.
            appDirectory.mkdir();
        }
        return appDirectory;
    }

    public static File getFolder(Context context) {

        // Unlike createFolder, always uses app-specific external storage whatever the API level.
        File appDirectory = new File(context.getExternalFilesDir(null), context.getString(R.string.app_name));
        if (!appDirectory.exists()) {
            appDirectory.mkdir();
        }
        return appDirectory;
    }


    public static Uri saveImageToExternal(Context context, Bitmap image, String extension_img) {
        String currentDate = getCurrentDate();
        String nameImg = context.getString(R.string.app_name);
        // The name has the form appname-timestamp-.extension.
        File file = new File(getFolder(context), nameImg + "-" + currentDate + "-." + extension_img);
        Uri uri = null;
        // From Android 7, a file URI cannot be handed to other apps, so a content URI is built
        // from MyProvider with authority package name plus ".MyProvider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".MyProvider", file);
        } else {

            uri = Uri.fromFile(file);
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Only the exact string "png" selects PNG; any other value gives JPEG at quality 100.
            if (extension_img.equals("png"))
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            else
                image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (OutOfMemoryError outOfMemoryError) {
            Log.e("SaveBitmap", "OutOfMemoryError");
            return null;

        } catch (Exception exception) {

            Log.e("SaveBitmap", "Exception" + exception.getMessage());
            return null;
        } finally {
            // Runs after the explicit close too; a second close of the same stream has no further
            // effect.
            close(fileOutputStream);
        }
        // A URI is returned only after the write completed without an error.
        return (uri);

    }


    public Pair<Uri, Uri> saveImage(Context context, Bitmap image, String extension_img) {
        String currentDate = getCurrentDate();

        String nameImg = LocalPersistence.getNameImg(context, mResources);
        // Uses the base name from LocalPersistence and the folder fixed in the constructor.
        File file = new File(directory, nameImg + "-" + currentDate + "-" + extension_img);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".MyProvider", file);
        } else {

            uri = Uri.fromFile(file);
        }


        Uri redi = null;

        // On Android 10 and later a MediaStore entry under Pictures/appname is inserted and
        // written so the image appears in the gallery; its URI is not returned, and the private
        // file below is still written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, nameImg + "-" + currentDate + "-" + extension_img);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name));

            redi = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream stream = null;
            try {
                stream = resolver.openOutputStream(redi);

                // The format is chosen by comparing with ".png"; quality 95.
                image.compress(extension_img.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, stream);
            } catch (OutOfMemoryError e) {
                Log.e("android Q", "OutOfMemoryError");
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                close(stream);
            }


        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            // The same bitmap is compressed a second time, so this must run before it is recycled.
            image.compress(extension_img.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, fileOutputStream);

            // Frees the pixel memory; after this the bitmap cannot be drawn or compressed again.
            if (!image.isRecycled()) {
                image.recycle();
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Below Android 10 the file may sit in public Pictures, so a media scan makes it
            // visible; on newer versions the MediaStore insert covers that.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                notifySystemGallery(context, file);
            }


        } catch (OutOfMemoryError outOfMemoryError) {
            Log.e("SaveBitmap", "OutOfMemoryError");
            return null;

        } catch (Exception exception) {

            Log.e("SaveBitmap", "Exception" + exception.getMessage());
            return null;
        } finally {
            close(fileOutputStream);
        }
        // The first element is the shareable URI (a content URI from Android 7), the second a file
        // URI for the same path.
        return new Pair<Uri, Uri>(uri, Uri.fromFile(file));
    }

    /**
     * Unlike the other overload, reads the format on each call, uses the app name as the base,
     * adds index and writes at quality 100.
     */
    public Pair<Uri, Uri> saveImage(Context context, Bitmap image) {
        String currentDate = getCurrentDate();
        String nameImg = context.getString(R.string.app_name);
        String extension_img = LocalPersistence.getLastFormatImg(context);
        // With index 3 the name reads appname-timestamp3-extension, while the MediaStore display
        // name below leaves the index out.
        File file = new File(directory, nameImg + "-" + currentDate + index + "-" + extension_img);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".MyProvider", file);
        } else {

            uri = Uri.fromFile(file);
        }


        Uri redi = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, nameImg + "-" + currentDate + "-" + extension_img);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name));

            redi = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream stream = null;
            try {
                stream = resolver.openOutputStream(redi);

                image.compress(extension_img.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (OutOfMemoryError e) {
                Log.e("android Q", "OutOfMemoryError");
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                close(stream);
            }


        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            image.compress(extension_img.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            if (!image.isRecycled()) {
                image.recycle();
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                notifySystemGallery(context, file);
            }


        } catch (OutOfMemoryError outOfMemoryError) {
            Log.e("SaveBitmap", "OutOfMemoryError");
            return null;

        } catch (Exception exception) {

            Log.e("SaveBitmap", "Exception" + exception.getMessage());
            return null;
        } finally {
            close(fileOutputStream);
        }


        return new Pair<Uri, Uri>(uri, Uri.fromFile(file));
    }

    /**
     * Second resolution means two saves in the same second with the same base name get the same
     * path, and the later FileOutputStream overwrites the earlier file.
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device locale; a new formatter per call
        // avoids sharing SimpleDateFormat across threads.
        final SimpleDateFormat sdf_2 = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss",
                Locale.US);
        return (sdf_2.format(new Date()));
    }

    /**
     * Only meaningful for file URIs, since the path is read as a local file; returns early if
     * nothing exists there.
     */
    public static void notifySystemGallery(Context context, Uri uri) {
        if (uri == null)
            return;
        File file = new File(uri.getPath());
        if (!file.exists())
            return;
        try {

            // Built only for its side effect; any failure is logged and the broadcast below is
            // still sent.
            new FileMediaScanner(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

    /**
     * Unlike the Uri overload, does not check that the file exists.
     */
    public static void notifySystemGallery(Context context, File file) {
        if (file == null)
            return;

        try {

            new FileMediaScanner(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    //Copy the file from sourceDir to destDir dir, recursing into directories
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        // The copy keeps src's name inside dstDir and recurses into directories; /a/b holding file
        // c copied into /x gives /x/b/c. Each level catches its own exception, so a failing child
        // does not stop its siblings.
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String childPath = (new File(src, files[i]).getPath());
                    String dstPath = dst.getPath();
                    copyFileOrDirectory(childPath, dstPath);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the top-level copy takes dstName; children keep their own names through the
     * two-argument overload.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir, String dstName) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, dstName);

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String childPath = (new File(src, files[i]).getPath());
                    String dstPath = dst.getPath();
                    copyFileOrDirectory(childPath, dstPath);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Copy the file from srcFile to destFile
    public static void copyFile(File srcFile, File destFile) throws IOException {
        // Missing parent directories are created first so the output stream can be opened.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(srcFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // An existing destination is truncated by FileOutputStream, then the whole source
            // length is transferred starting at position 0.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Closing each channel also closes the stream it came from.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Accepts null for streams never opened and swallows IOException so cleanup in a finally block
     * cannot replace the method's result.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
