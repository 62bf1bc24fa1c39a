/*
 * Draws a block of text, wrapped by a StaticLayout to a width that is a fraction of the screen
 * width, optionally over a background bitmap built by Common.UTILS_BG() when a background colour
 * attribute is set. init reads the styled attributes and converts the fractional size and offsets
 * into pixels. onSizeChanged rebuilds the background whenever the view has a real size. update
 * swaps in new text and rebuilds that background. onDraw centres the bitmap and the text in the
 * view, shifted by the tx and ty offsets.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

public class CustumText extends View {

    private TextPaint textPaint;
    private StaticLayout staticLayout;
    private String font;
    private Bitmap bitmap;
    private String colorBg;
    /**
     * After init, tx and ty are pixel offsets that onDraw subtracts, so positive values move the
     * content left and up.
     */
    private float tx, ty, size, centerX, centerY;
    private String text;
    /**
     * w_btm is the wrap width in pixels and is also the width requested for the background bitmap.
     */
    private int color, w_btm, mAlignment;
    private int phoneWidth;

    public CustumText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustumText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustumText);

        if (a == null)
            return;

        // attribute indices within R.styleable.CustumText
        color = a.getColor(1, Color.BLACK);
        colorBg = a.getString(2);

        mAlignment = a.getInteger(0, Layout.Alignment.ALIGN_NORMAL.ordinal());
        font = a.getString(3);
        size = a.getFloat(5, 0.1f);
        text = a.getString(6);
        tx = a.getFloat(7, 0);
        ty = a.getFloat(8, 0);

        // Fraction of the screen width used as the wrap width, for example 1080 px times 0.5 gives
        // 540 px.
        float w = a.getFloat(9, 0.1f);

        phoneWidth = Utils.getByWidthScreen(Utils.getActivity(getContext()), 1f);


        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/arabic/" + font + ".ttf");
        textPaint.setTypeface(typeface);
        textPaint.setColor(color);

        w_btm = (int) (phoneWidth * w);
        // Text size is relative to the wrap width: 0.1 times 540 gives 54 px.
        textPaint.setTextSize(size * w_btm);
        // tx becomes pixels in the same way: 0.1 times 540 shifts the content 54 px left.
        tx = w_btm * tx;


        staticLayout = new StaticLayout(text, textPaint, w_btm, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);

        // ty is scaled by the height of this first layout only, so a later update keeps the same
        // pixel offset.
        ty = ty * staticLayout.getHeight();

        a.recycle();
    }

    public void update(String s) {
        staticLayout = new StaticLayout(s, textPaint, w_btm, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);
        // Reuses the size handler with the current size so the background is rebuilt for the new
        // layout; before layout, width and height are 0 and no bitmap is made.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            if (colorBg != null) {
                // The text itself is always centred; mAlignment only decides the boolean passed to
                // the background generator.
                bitmap = Common.UTILS_BG().get(
                        new BgText(
                                BgTextType.RECT_TYPE_1_NORMAL,
                                colorBg,
                                new Outline(0.03f, "#22201e"),
                                0,
                                "#fde9c1"),
                        w_btm,
                        h,
                        staticLayout,
                        mAlignment == (Layout.Alignment.ALIGN_NORMAL).ordinal(),
                        null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null && colorBg != null) {
            centerY = (getHeight() - staticLayout.getHeight()) * 0.5f;
            // The bitmap is placed at the top edge and centred horizontally: width 1080, bitmap
            // 540 and tx 54 give x = 216.
            centerX = (getWidth() - bitmap.getWidth()) * 0.5f - tx;
            canvas.drawBitmap(bitmap, centerX, 0, null);
        }

        canvas.save();
        // The layout's origin is translated so the text block sits centred and is then shifted by
        // tx and ty; save and restore keep that translation from affecting later drawing.
        centerX = (getWidth() - staticLayout.getWidth()) * 0.5f - tx;
        centerY = (getHeight() - staticLayout.getHeight()) * 0.5f - ty;
        canvas.translate(centerX, centerY);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
