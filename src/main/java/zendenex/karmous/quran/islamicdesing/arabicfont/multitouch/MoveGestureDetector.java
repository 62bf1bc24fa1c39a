package zendenex.karmous.quran.islamicdesing.arabicfont.multitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how the focal point (mean of all pointers) moves. The first MOVE after DOWN begins the
 * gesture; every later MOVE reports the change since the last event the listener accepted.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    // Events whose pressure falls to this share of the last accepted one or below are dropped.
    private static final float PRESSURE_RATIO = 0.67f;

    private final OnMoveGestureListener mListener;
    private MotionEvent mEvent;
    private boolean mArmed, mMoving;
    // Focus, pointer count and pressure of the last accepted event.
    private float mLastX, mLastY, mLastPressure;
    private int mLastCount;
    // Focus built from the accepted deltas, starting at the DOWN position.
    private float mFocusX, mFocusY;
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        mEvent = event;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mArmed = true;
                mMoving = false;
                accept(event, -1);
                mFocusX = mLastX;
                mFocusY = mLastY;
                mFocusDelta.set(0, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mArmed) accept(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger no longer counts, so the remaining ones give the new anchor.
                if (mArmed) accept(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mArmed) break;
                if (!mMoving) {
                    mMoving = mListener.onMoveBegin(this);
                    mFocusX += focus(event, -1, true) - mLastX;
                    mFocusY += focus(event, -1, false) - mLastY;
                    accept(event, -1);
                    break;
                }
                if (event.getPointerCount() != mLastCount) {
                    // A finger was added or lifted: re-anchor, so nothing jumps.
                    accept(event, -1);
                    break;
                }
                float pressure = pressure(event, -1);
                if (mLastPressure > 0 && pressure / mLastPressure <= PRESSURE_RATIO) break;
                mFocusDelta.set(focus(event, -1, true) - mLastX, focus(event, -1, false) - mLastY);
                if (mListener.onMove(this)) {
                    mFocusX += mFocusDelta.x;
                    mFocusY += mFocusDelta.y;
                    accept(event, -1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) mListener.onMoveEnd(this);
                mArmed = false;
                mMoving = false;
                mFocusDelta.set(0, 0);
                break;
        }
        return true;
    }

    private void accept(MotionEvent event, int skipIndex) {
        mLastX = focus(event, skipIndex, true);
        mLastY = focus(event, skipIndex, false);
        mLastPressure = pressure(event, skipIndex);
        mLastCount = event.getPointerCount() - (skipIndex >= 0 ? 1 : 0);
        mFocusDelta.set(0, 0);
    }

    private static float focus(MotionEvent event, int skipIndex, boolean x) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) continue;
            sum += x ? event.getX(i) : event.getY(i);
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    private static float pressure(MotionEvent event, int skipIndex) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) continue;
            sum += event.getPressure(i);
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    /**
     * Change of the focal point since the last accepted event; zero right after a finger is added
     * or lifted.
     */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    public float getFocusX() {
        return mFocusX + mFocusDelta.x;
    }

    public float getFocusY() {
        return mFocusY + mFocusDelta.y;
    }

    /**
     * The event being handled.
     */
    public MotionEvent getEvent() {
        return mEvent;
    }
}
