/*
 * RecyclerView that excludes its left and right edge strips from system back gestures, each strip
 * as wide as the window's system gesture inset, so touches near the edges stay with the list. The
 * strips are recomputed after layouts that change the bounds and on system UI visibility changes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MRecyclerView extends RecyclerView {
    public MRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reused for every update and cleared before refilling, so stale strips never build up.
     */
    List<Rect> exclusionRects = new ArrayList<>();

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateGestureExclusion();
        }
    }

    private void updateGestureExclusion() {
        // Exceptions, such as null root insets while the view is detached from a window, are
        // swallowed and the update is skipped.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                exclusionRects.clear();
                Insets systemGestureInsets = getRootWindowInsets().getSystemGestureInsets();
                Rect left = new Rect(0, 0, systemGestureInsets.left, getHeight());
                // The right strip starts at width minus the right inset, so width 1080 with an
                // inset of 48 covers 1032 to 1080.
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
