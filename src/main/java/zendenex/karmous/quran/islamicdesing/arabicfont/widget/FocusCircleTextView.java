/*
 * Shows text in an asset Arabic typeface over a filled dark circle centred in the view.
 * startAnimation animates the circle's radius from 0 to half the measured height and back to 0
 * over 1000 ms. Each frame stores the radius and invalidates the view, and onDraw paints the
 * circle before the text.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FocusCircleTextView extends AppCompatTextView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxRadius;
	private float circleRadius = 0;
	private Typeface typeface;

	public FocusCircleTextView(Context context) {
		super(context);
		init(context);
	}

	public FocusCircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FocusCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF282828);

		// typeface is null on every new instance, so each instance loads its font once here.
		if (typeface == null) {
			String font = "يسير ر";
			typeface = Typeface.createFromAsset(
					getResources().getAssets(),
					"fonts/arabic/" + font + ".otf");
			setTypeface(typeface);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Half the measured height lets the circle touch the top and bottom edges. Calling
		// startAnimation before measuring leaves this at 0, so no circle shows.
		maxRadius = getMeasuredHeight() * 0.5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so the text appears on top of it.
		if (circleRadius > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, paint);
		}
		super.onDraw(canvas);
	}

	public void startAnimation() {
		// The radius peaks at maxRadius at the animation's midpoint. Each call creates a separate
		// animator.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, maxRadius, 0);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				circleRadius = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		valueAnimator.start();
	}
}
