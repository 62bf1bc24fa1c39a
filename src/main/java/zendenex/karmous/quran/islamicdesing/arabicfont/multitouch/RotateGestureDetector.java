/*
 * Turns raw MotionEvents into turn callbacks for a two-finger twist. onTouchEvent runs a small
 * state machine: a second pointer going down sets the waiting state, tryBegin leaves it once both
 * fingers are clear of the screen edges, and each later move measures the angle change against the
 * last accepted event and hands it to the listener. The listener's return values decide whether
 * that baseline advances, and any lifted pointer or a cancel ends the gesture and clears the
 * state.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.multitouch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports how the line between the first two pointers turns. It begins when a second finger goes
 * down away from the screen edges and ends when a finger is lifted.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    /**
     * A move whose average pressure has dropped to 67% or less of the last accepted one is
     * skipped: e.g. 0.6 after 1.0 gives 0.6 <= 0.67, so mDelta is left unchanged.
     */
    private static final float PRESSURE_RATIO = 0.67f;

    private final OnRotateGestureListener mListener;
    private final float mEdgeSlop;
    private final DisplayMetrics mMetrics;
    /**
     * mWaiting means a second finger is down but an edge touch has held back the start; mRotating
     * means onRotateBegin accepted the gesture.
     */
    private boolean mWaiting, mRotating;
    // Angle (radians) and pressure of the last accepted event.
    private double mLastAngle;
    private float mLastPressure;
    /**
     * Holds the value getRotationDegreesDelta returns; it is set back to 0 when an event is
     * accepted and when the gesture ends.
     */
    private float mDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
        mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mRotating && event.getPointerCount() >= 2) {
                    mWaiting = true;
                    tryBegin(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mWaiting) {
                    tryBegin(event);
                } else if (mRotating && event.getPointerCount() >= 2) {
                    float pressure = (event.getPressure(0) + event.getPressure(1)) / 2;
                    if (mLastPressure > 0 && pressure / mLastPressure <= PRESSURE_RATIO) break;
                    // Example: a last angle of 170 degrees and a new one of -170 give 340, which
                    // the loops below fold to -20.
                    double diff = Math.toDegrees(mLastAngle - angle(event));
                    // Keeps the turn in (-180, 180] when the line crosses the +-180 seam.
                    while (diff > 180) diff -= 360;
                    while (diff <= -180) diff += 360;
                    mDelta = (float) diff;
                    // The baseline moves only when onRotate returns true; on false the next move
                    // is measured from the same old angle, so the turn keeps adding up.
                    if (mListener.onRotate(this)) accept(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_POINTER_UP is included, so lifting any finger, even a third one, ends the
                // gesture; onRotateEnd is sent only if onRotateBegin had returned true.
                if (mRotating) mListener.onRotateEnd(this);
                mRotating = false;
                mWaiting = false;
                mDelta = 0;
                break;
        }
        return true;
    }

    private void tryBegin(MotionEvent event) {
        // While an edge touch is seen, mWaiting stays set, so the next move tries again.
        if (isSloppy(event)) return;
        mWaiting = false;
        accept(event);
        // If onRotateBegin returns false, the waiting state has already been cleared, so moves are
        // ignored until another pointer goes down.
        mRotating = mListener.onRotateBegin(this);
    }

    private void accept(MotionEvent event) {
        mLastAngle = angle(event);
        mLastPressure = (event.getPressure(0) + event.getPressure(1)) / 2;
        mDelta = 0;
    }

    private static double angle(MotionEvent event) {
        // The angle of the vector from pointer 0 to pointer 1, from atan2, in radians in (-pi,
        // pi].
        return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }

    /**
     * True when one of the two fingers is within the edge slop of the screen.
     */
    private boolean isSloppy(MotionEvent event) {
        // The raw-to-view offset is known only for pointer 0 and is applied to both pointers to
        // estimate their screen positions; e.g. a slop of 24 on a 1080-wide screen keeps x in [24,
        // 1056].
        float offX = event.getRawX() - event.getX();
        float offY = event.getRawY() - event.getY();
        float right = mMetrics.widthPixels - mEdgeSlop, bottom = mMetrics.heightPixels - mEdgeSlop;
        for (int i = 0; i < 2; i++) {
            float x = event.getX(i) + offX, y = event.getY(i) + offY;
            if (x < mEdgeSlop || y < mEdgeSlop || x > right || y > bottom) return true;
        }
        return false;
    }

    /**
     * Degrees the line between pointers 0 and 1 turned since the last accepted event, counted
     * counter-clockwise on screen.
     */
    public float getRotationDegreesDelta() {
        return mDelta;
    }
}
