/*
 * A ScrollView that, on each scroll change, first puts back the selection handles of a
 * SelectableTextView child and then passes the new and old offsets to its registered listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scrolling, and keeps the handles of a SelectableTextView child on
 * the selection.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy);
    }

    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        // A listener already in the list is not added again, so it is called once per scroll.
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (getChildCount() > 0 && getChildAt(0) instanceof SelectableTextView)
            ((SelectableTextView) getChildAt(0)).snapToSelection();
        // The loop runs over a copy, so a listener that registers another one during the call does
        // not change the list being iterated.
        for (OnScrollChangedListener listener : new ArrayList<>(mListeners))
            listener.onScrollChanged(this, x, y, oldx, oldy);
    }
}
