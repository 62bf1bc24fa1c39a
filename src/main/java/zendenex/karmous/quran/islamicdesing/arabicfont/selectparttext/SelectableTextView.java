/*
 * Keeps a selection as two offsets, shows it as a BackgroundColorSpan over the text, and puts a
 * draggable popup handle under each end. select clamps the offsets, replaces the span and calls
 * snapToSelection, which has each Handle place its popup from the text layout. Dragging a handle
 * maps the finger back to an offset with offsetAt and calls select again, so drawing and dragging
 * share mSelection. mShowing gates the re-placing, and hideCursor removes both the span and the
 * popups.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in which a range is highlighted and can be changed by dragging two handles shown at its
 * ends.
 */
public class SelectableTextView extends AppCompatTextView {

    /**
     * The offsets are not put in order: start can be greater than end after the start handle is
     * dragged past the end, so readers should take their min and max.
     */
    public static class SelectionInfo {
        private int start, end;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * getCursorSelection returns this single instance, so a caller that keeps it sees every later
     * change.
     */
    private final SelectionInfo mSelection = new SelectionInfo();
    private final Handle mStartHandle, mEndHandle;
    private BackgroundColorSpan mSpan;
    /**
     * Used for both the highlight span and the handle paint.
     */
    private int mSelectionColor = 0xff0c8bb4;
    private ScrollView mScrollView;
    /**
     * Set from showSelectionControls until hideCursor; while it is false, snapToSelection and
     * setDefaultSelectionColor do not redraw.
     */
    private boolean mShowing;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStartHandle = new Handle(true);
        mEndHandle = new Handle(false);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The highlight is a span, so the text must stay Spannable.
        super.setText(text, BufferType.SPANNABLE);
    }

    /**
     * The ScrollView the text scrolls in; a handle scrolled out of it is hidden.
     */
    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    public void setDefaultSelectionColor(int color) {
        mSelectionColor = color;
        // Running select again rebuilds the span in the new colour and repaints the handles.
        if (mShowing) select(mSelection.start, mSelection.end);
    }

    public SelectionInfo getCursorSelection() {
        return mSelection;
    }

    /**
     * Highlights [min, max) of the two offsets, clamped into the text, and shows the handles.
     */
    public void showSelectionControls(int start, int end) {
        mShowing = true;
        select(start, end);
    }

    /**
     * Puts the handles back onto the selection, e.g. after a scroll.
     */
    public void snapToSelection() {
        if (!mShowing) return;
        mStartHandle.place(mSelection.start);
        mEndHandle.place(mSelection.end);
    }

    public void hideCursor() {
        mShowing = false;
        if (mSpan != null && getText() instanceof Spannable) ((Spannable) getText()).removeSpan(mSpan);
        mSpan = null;
        mStartHandle.dismiss();
        mEndHandle.dismiss();
    }

    private void select(int start, int end) {
        int length = getText().length();
        // Example: text length 10 with start -3 and end 15 gives 0 and 10.
        mSelection.start = Math.max(0, Math.min(start, length));
        mSelection.end = Math.max(0, Math.min(end, length));
        if (getText() instanceof Spannable) {
            Spannable text = (Spannable) getText();
            // The old span is removed first, so the text carries only one highlight.
            if (mSpan != null) text.removeSpan(mSpan);
            mSpan = new BackgroundColorSpan(mSelectionColor);
            // min and max give the span a forward range whichever handle leads;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unhighlighted.
            text.setSpan(mSpan, Math.min(mSelection.start, mSelection.end), Math.max(mSelection.start, mSelection.end),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        snapToSelection();
    }

    /**
     * Offset under a point of this view. The line only changes once the point is a quarter line
     * past the current one, so the handle does not flicker between lines.
     */
    private int offsetAt(float x, float y, int current) {
        Layout layout = getLayout();
        if (layout == null) return current;
        // Moves from view coordinates into layout coordinates by removing the padding and adding
        // the scroll.
        x = x - getTotalPaddingLeft() + getScrollX();
        y = y - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical((int) y);
        int currentLine = layout.getLineForOffset(current);
        // Example: a 40 px line gives a slop of 10, so a point up to 10 px past the top or bottom
        // of the current line keeps that line when the other line is its neighbour.
        float slop = (layout.getLineBottom(currentLine) - layout.getLineTop(currentLine)) / 4f;
        if (Math.abs(line - currentLine) == 1 && y > layout.getLineTop(currentLine) - slop
                && y < layout.getLineBottom(currentLine) + slop)
            line = currentLine;
        return layout.getOffsetForHorizontal(line, x);
    }

    /**
     * A drop-shaped handle in a popup below one end of the selection.
     */
    private class Handle extends View {
        private final boolean mIsStart;
        private final PopupWindow mPopup;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;
        private final int[] mLocation = new int[2];
        private float mTouchDy;

        Handle(boolean isStart) {
            super(SelectableTextView.this.getContext());
            mIsStart = isStart;
            // 22 dp square; at density 2.0 that is 44 px.
            mSize = Math.round(22 * getResources().getDisplayMetrics().density);
            mPopup = new PopupWindow(this, mSize, mSize);
            // Without clipping, the popup can sit partly outside the window edge.
            mPopup.setClippingEnabled(false);
        }

        void place(int offset) {
            Layout layout = getLayout();
            // A layout is needed for the offset position, and the popup can only be shown once the
            // text view is attached to a window.
            if (layout == null || SelectableTextView.this.getWindowToken() == null) return;
            int line = layout.getLineForOffset(offset);
            SelectableTextView.this.getLocationInWindow(mLocation);
            // Centres the handle on the offset: window position plus padding, minus scroll, plus
            // the offset's x, minus half the handle.
            int x = mLocation[0] + getTotalPaddingLeft() - SelectableTextView.this.getScrollX()
                    + Math.round(layout.getPrimaryHorizontal(offset)) - mSize / 2;
            // The popup's top sits at the bottom of the offset's line.
            int y = mLocation[1] + getTotalPaddingTop() - SelectableTextView.this.getScrollY() + layout.getLineBottom(line);
            if (mScrollView != null) {
                int[] scrollLocation = new int[2];
                mScrollView.getLocationInWindow(scrollLocation);
                // The handle is hidden when it lies outside the ScrollView's visible height; a
                // later scroll calls place again and can bring it back.
                if (y < scrollLocation[1] || y > scrollLocation[1] + mScrollView.getHeight()) {
                    dismiss();
                    return;
                }
            }
            // The colour is set on every placement, so a new selection colour also reaches the
            // handles.
            mPaint.setColor(mSelectionColor);
            invalidate();
            // Width and height of -1 keep the popup's current size.
            if (mPopup.isShowing()) mPopup.update(x, y, -1, -1);
            else mPopup.showAtLocation(SelectableTextView.this, Gravity.NO_GRAVITY, x, y);
        }

        void dismiss() {
            if (mPopup.isShowing()) mPopup.dismiss();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = mSize / 2f;
            canvas.drawCircle(r, r, r * 0.8f, mPaint);
            // A stem from the top to the centre on top of the circle gives the drop shape.
            canvas.drawRect(r - r * 0.15f, 0, r + r * 0.15f, r, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The handle lives in a popup, so the finger position is taken from raw screen
            // coordinates relative to the text view.
            SelectableTextView.this.getLocationOnScreen(mLocation);
            float x = event.getRawX() - mLocation[0];
            float y = event.getRawY() - mLocation[1];
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The handle hangs below the line; keep that distance while dragging.
                mTouchDy = event.getY() + SelectableTextView.this.getLineHeight() / 2f;
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int current = mIsStart ? mSelection.start : mSelection.end;
                int offset = offsetAt(x, y - mTouchDy, current);
                // select runs only when the offset changes, so the span is not rebuilt on every
                // move.
                if (offset != current) {
                    if (mIsStart) select(offset, mSelection.end);
                    else select(mSelection.start, offset);
                }
            }
            return true;
        }
    }
}
