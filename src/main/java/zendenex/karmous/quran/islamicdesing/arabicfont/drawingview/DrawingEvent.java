package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview;

import android.view.MotionEvent;

import java.util.Arrays;

/**
 * Points of one part of a stroke, x and y interleaved, in drawing-bitmap coordinates.
 */
public class DrawingEvent {

    public float[] mPoints = new float[20000];
    private int mSize;
    private int mAction;

    /**
     * Number of floats used (twice the number of points).
     */
    public int size() {
        return mSize;
    }

    /**
     * The MotionEvent action; CANCEL is given as UP.
     */
    public int getAction() {
        return mAction;
    }

    void setAction(int action) {
        mAction = action == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : action;
    }

    void add(float x, float y) {
        if (mSize + 2 > mPoints.length) mPoints = Arrays.copyOf(mPoints, mPoints.length * 2);
        mPoints[mSize++] = x;
        mPoints[mSize++] = y;
    }

    void clear() {
        mSize = 0;
    }
}
