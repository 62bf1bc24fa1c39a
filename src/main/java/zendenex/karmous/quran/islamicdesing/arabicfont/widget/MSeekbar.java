/*
 * Seek bar that marks its left and right edge strips as gesture-exclusion areas, sized from the
 * window's system gesture insets, so dragging near a screen edge is not taken as a back swipe. The
 * strips are rebuilt on layouts that change the bounds and on system UI visibility changes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MSeekbar extends AppCompatSeekBar {
    public MSeekbar(Context context) {
        super(context);
    }

    public MSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    List<Rect> exclusionRects = new ArrayList<>();

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            updateGestureExclusion();
        }
    }

    private void updateGestureExclusion() {
        // No exception is caught here, so root insets must be available, which needs the view to
        // be attached to a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            exclusionRects.clear();
            Insets systemGestureInsets = getRootWindowInsets().getSystemGestureInsets();
            // With height 60 and a left inset of 48, the left strip is (0,0,48,60).
            Rect left = new Rect(0, 0, systemGestureInsets.left, getHeight());
            exclusionRects.add(left);
            Rect right = new Rect(getWidth() - systemGestureInsets.right, 0, getWidth(), getHeight());
            exclusionRects.add(right);
            setSystemGestureExclusionRects(exclusionRects);
        }
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        updateGestureExclusion();
    }

}
