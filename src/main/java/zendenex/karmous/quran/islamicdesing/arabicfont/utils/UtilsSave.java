package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * Writes an edited bitmap as a new working file in the app folder and hands its file:// Uri and
 * size to BaseActivity.finish(Uri, w, h), or null when writing failed. The bitmap is not recycled.
 */
public class UtilsSave extends AsyncTask<Void, Void, Uri> {

    private final WeakReference<BaseActivity> mActivity;
    private final Bitmap mBitmap;
    private final String mExtension;

    /**
     * Saves as PNG, so transparency is kept.
     */
    public UtilsSave(BaseActivity activity, Bitmap bitmap) {
        this(activity, bitmap, "png");
    }

    public UtilsSave(BaseActivity activity, Bitmap bitmap, String extension) {
        this.mActivity = new WeakReference<>(activity);
        this.mBitmap = bitmap;
        this.mExtension = extension;
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        BaseActivity activity = mActivity.get();
        if (activity == null) return null;
        File file = new File(SaveAsynchroneTask.getFolder(activity.getApplicationContext()),
                "work-" + System.currentTimeMillis() + "-" + System.nanoTime() + "." + mExtension);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            boolean isPng = "png".equals(mExtension);
            mBitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream);
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        BaseActivity activity = mActivity.get();
        if (isCancelled() || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        activity.finish(uri, mBitmap.getWidth(), mBitmap.getHeight());
    }
}
