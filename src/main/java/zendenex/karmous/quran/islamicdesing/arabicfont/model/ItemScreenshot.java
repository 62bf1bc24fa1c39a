/*
 * Mutable holder for a captured frame: a frame id, a bitmap, an optional screenshot uri, and an
 * integer position and size read through getX, getY, getW and getH.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class ItemScreenshot {

    private int id_frame;
    private int mW;
    private Bitmap bitmap;
    private Uri uri_screenshot;
    private int mH;
    private int mX;
    private int mY;

    /**
     * Every int field starts at 0, and bitmap and uri start as null until the setters run.
     */
    public ItemScreenshot() {
    }

    /**
     * Takes the id, size, position and uri from another screenshot but uses the given bitmap, so
     * the result matches itemScreenshot except for its image. itemScreenshot must not be null.
     */
    public ItemScreenshot(Bitmap bitmap, ItemScreenshot itemScreenshot) {
        this.id_frame = itemScreenshot.getId_frame();
        this.bitmap = bitmap;
        mW = itemScreenshot.getW();
        mH = itemScreenshot.getH();
        mX = itemScreenshot.getX();
        mY = itemScreenshot.getY();
        this.uri_screenshot = itemScreenshot.getUriScreenshot();
    }

    public void setUriScreenshot(Uri uriScreenshot) {
        this.uri_screenshot = uriScreenshot;
    }

    public Uri getUriScreenshot() {
        return uri_screenshot;
    }

    /**
     * Leaves the uri null; setUriScreenshot fills it in later.
     */
    public ItemScreenshot(int id_frame, Bitmap bitmap, int mW, int mH, int mX, int mY) {
        this.id_frame = id_frame;
        this.bitmap = bitmap;
        this.mW = mW;
        this.mH = mH;
        this.mX = mX;
        this.mY = mY;
    }

    public int getId_frame() {
        return id_frame;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setId_frame(int id_frame) {
        this.id_frame = id_frame;
    }

    public int getW() {
        return mW;
    }

    public void setW(int mW) {
        this.mW = mW;
    }

    public int getH() {
        return mH;
    }

    public void setH(int mH) {
        this.mH = mH;
    }

    public int getX() {
        return mX;
    }

    public void setX(int mX) {
        this.mX = mX;
    }

    public int getY() {
        return mY;
    }

    public void setY(int mY) {
        this.mY = mY;
    }
}
