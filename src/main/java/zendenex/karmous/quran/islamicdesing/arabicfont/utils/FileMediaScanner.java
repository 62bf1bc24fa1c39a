/*
 * Connecting starts in the constructor, the scan of mFile starts only once onMediaScannerConnected
 * is called back, and onScanCompleted closes the connection, so each instance scans its one file a
 * single time.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Asks the media scanner to index one file; the connection closes once the scan is done.
 */
public class FileMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;
    private final File mFile;

    public FileMediaScanner(Context context, File file) {
        this.mFile = file;
        this.mConnection = new MediaScannerConnection(context, this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to work out the type from the file extension.
        mConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The path and uri of the result are not used.
        mConnection.disconnect();
    }
}
