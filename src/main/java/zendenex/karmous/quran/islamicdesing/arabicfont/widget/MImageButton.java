/*
 * Image button that reports press and release to an optional listener while keeping its normal
 * click handling.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

public class MImageButton extends AppCompatImageButton {
    public MImageButton(Context context) {
        super(context);
        // The listener field is initialised before this constructor body runs, so the listener
        // installed here is not null.
        setOnTouchListener(onTouchListener);
    }

    public MImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(onTouchListener);
    }

    public MImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(onTouchListener);
    }

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only down and up are reported; moves and cancels reach no callback.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (iCallabck != null) iCallabck.onDown();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (iCallabck != null) iCallabck.onUp();
            }

            // Returning false leaves the event unconsumed, so the button still shows its pressed
            // state and fires clicks.
            return false;
        }
    };

    public interface ICallabck {
        void onDown();

        void onUp();

    }

    private ICallabck iCallabck;

    /**
     * Passing null stops the callbacks, which the null checks above allow.
     */
    public void setiCallabck(ICallabck iCallabck) {
        this.iCallabck = iCallabck;
    }
}
