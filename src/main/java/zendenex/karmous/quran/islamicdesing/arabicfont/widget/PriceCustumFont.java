/*
 * A text view that loads an app font chosen by the current language and, on every draw, strokes a
 * curved line under its text. Each constructor calls init, which sets the typeface. onDraw lets
 * the parent draw the text first and then adds the curve on top. The curve's color depends on the
 * subscription state read at draw time, and its size comes from the view's width and height and
 * the measured text width.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

import java.util.Random;

public class PriceCustumFont extends AppCompatTextView {

    /**
     * Starts null, so init loads the font whenever it is called from a constructor.
     */
    private Typeface typeface;

    public PriceCustumFont(Context context) {
        super(context);
        init(context);
    }

    public PriceCustumFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceCustumFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (typeface == null) {
            String language = LocaleHelper.getLanguage(context);
            // Any language other than exactly "ar" uses the general font folder.
            if (language.equals("ar")) {
                typeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/arabic/" + Common.arabic_app_font);
            } else {
                typeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/" + Common.english_app_font);
            }
        setTypeface(typeface);
        }
    }

    /**
     * Reused across draws so that onDraw does not allocate a Paint or Path each frame; the path is
     * reset before each use.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHandDrawnUnderline(canvas);
    }

    private void drawHandDrawnUnderline(Canvas canvas) {
        if (BillingPreferences.isSubscribe(getContext())){
            // Subscribers get a color picked at random from Common.colors, so the line may change
            // color on every redraw; the array must be non-empty or nextInt throws.
            int randomColor = Common.colors[new Random().nextInt(Common.colors.length)];
            paint.setColor(randomColor);
        }else{
            paint.setColor(getCurrentTextColor());
        }

        String text = getText().toString();

        // Define the underline parameters
        float lineWidthRatio = 0.015f; // Line width relative to the measured text width
        float waveHeightRatio = 0.07f; // Wave height relative to the view height
        float strokeWidth = paint.measureText(text) * lineWidthRatio;
        float waveHeight = getHeight() * waveHeightRatio;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float startX = getWidth() * 0.15f; // Start at 15% from the left
        float endX = getWidth() * 0.85f;   // End at 15% from the right

        // Place the underline below the text
        float baseline = getBaseline() + getPaint().descent() + paint.getStrokeWidth() * 3;

        // Generate the hand-drawn underline curve
        path.reset();
        // Example for a 200 by 50 view: the curve runs from x=30 to x=170 with its control point
        // at x=100, 3.5 px above the ends; a quadratic curve reaches half that height, 1.75 px, at
        // its middle, so it bows slightly upward.
        path.moveTo(startX, baseline);
        path.quadTo((startX + endX) / 2, baseline - waveHeight, endX, baseline);

        canvas.drawPath(path, paint);
    }
}
