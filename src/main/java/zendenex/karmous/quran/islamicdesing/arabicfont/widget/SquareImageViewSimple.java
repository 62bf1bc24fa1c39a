/*
 * An image view forced to be square, with its height set to whatever width the normal measure pass
 * produced.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageViewSimple extends AppCompatImageView {

    public SquareImageViewSimple(Context context) {
        super(context);
    }

    public SquareImageViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // The height spec is ignored: a measured width of 120 gives 120 by 120 even if the parent
        // offered a shorter height.
        setMeasuredDimension(width, width);
    }
}
