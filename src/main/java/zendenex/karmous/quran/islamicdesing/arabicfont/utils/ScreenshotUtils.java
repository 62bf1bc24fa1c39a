package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemScreenshot;

/**
 * Finds the screen opening of a device-frame bitmap: the transparent run around the centre.
 */
public class ScreenshotUtils {

    /**
     * From the centre, the opening reaches left, right, up and down while pixels stay fully
     * transparent. A frame whose centre is not transparent gives the whole bitmap.
     */
    public static ItemScreenshot get(int idFrame, Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int cx = w / 2;
        int cy = h / 2;
        if (Color.alpha(frame.getPixel(cx, cy)) != 0) {
            return new ItemScreenshot(idFrame, frame, w, h, 0, 0);
        }
        int left = cx, right = cx, top = cy, bottom = cy;
        while (left > 0 && Color.alpha(frame.getPixel(left - 1, cy)) == 0) left--;
        while (right < w - 1 && Color.alpha(frame.getPixel(right + 1, cy)) == 0) right++;
        while (top > 0 && Color.alpha(frame.getPixel(cx, top - 1)) == 0) top--;
        while (bottom < h - 1 && Color.alpha(frame.getPixel(cx, bottom + 1)) == 0) bottom++;
        return new ItemScreenshot(idFrame, frame, right - left + 1, bottom - top + 1, left, top);
    }
}
