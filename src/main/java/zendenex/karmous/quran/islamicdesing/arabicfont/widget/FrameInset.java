/*
 * Keeps the system's edge back-swipe from taking touches inside this frame by marking its left and
 * right strips as gesture-exclusion areas, each strip as wide as the window's gesture inset. The
 * strips are rebuilt after any layout that changed the bounds and whenever system UI visibility
 * changes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FrameInset extends FrameLayout {
    public FrameInset(Context context) {
        super(context);
    }

    public FrameInset(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameInset(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameInset(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reused for each update and cleared before refilling, so stale strips never build up.
     */
    List<Rect> exclusionRects = new ArrayList<>();

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height feed the rectangles, so only a change of bounds needs a rebuild.
        if (changed) {
            updateGestureExclusion();
        }
    }

    private void updateGestureExclusion() {
        // Any failure, such as null root insets before the view is attached to a window, is
        // swallowed and the update is skipped.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                exclusionRects.clear();
                Insets systemGestureInsets = getRootWindowInsets().getSystemGestureInsets();
                // Example: width 1080, height 2000 and an inset of 48 on each side give
                // (0,0,48,2000) and (1032,0,1080,2000), in this view's own coordinates.
                Rect left = new Rect(0, 0, systemGestureInsets.left, getHeight());
                Rect right = new Rect(getWidth() - systemGestureInsets.right, 0, getWidth(), getHeight());
                exclusionRects.add(left);
                exclusionRects.add(right);
                setSystemGestureExclusionRects(exclusionRects);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        updateGestureExclusion();
    }
}
