/*
 * Replaces a run of text with a drawn marker: a shape or a tinted vector icon, with a number
 * string from an MSpannable centred inside it. The draw method picks a branch by the MSpannable's
 * icon type and, for types it does not list by name, by font name. Each branch measures a box from
 * the text "B " plus the number, optionally fills a background and chooses an icon color or
 * gradient. It then lays out a square icon rect, draws the icon, and shrinks and draws the number.
 * All branches share the Paint handed in by the layout: its color, shader, text size, style and
 * stroke width are saved on entry and put back in a finally block, and the typeface (plus fake
 * bold where changed) is restored at the end of each branch. isHaveManyIcon decides whether the
 * icon is centred in the box or pushed to its right edge, and getSize reports the width of the
 * replaced text.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.VectorDrawable;
import android.text.style.ReplacementSpan;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;

/**
 * Every style choice comes from one MSpannable, and the number typeface and vector drawable are
 * fixed by the constructor; draw only reads these fields, though it gives the drawable new bounds
 * and a new color filter on each call.
 */
public class EndOfAyaSpan extends ReplacementSpan {

    /**
     * Supplies the icon type, the number text, colors, gradients, the gradient angle and the font
     * name, and draw reads it again on every call. Changes made later to the referenced object
     * therefore show up on the next draw.
     */
    private final MSpannable mSpannable;
    /**
     * Typeface applied to the paint before the number's bounds are measured and the number is
     * drawn. The box width is measured before it is applied, so that width comes from the layout's
     * own typeface. The first two constructors leave it null.
     */
    private Typeface fontNumber;
    /**
     * Icon used by the SHAMARLI branch and by the font-keyed branches; when it is null those
     * branches return before drawing anything. Only the third constructor sets it, and each draw
     * sets its bounds and color filter right before drawing it.
     */
    private VectorDrawable vectorDrawable;


    /**
     * Keeps the given MSpannable by reference. fontNumber and vectorDrawable stay null, so any
     * icon type that needs the drawable draws nothing with a span built this way.
     */
    public EndOfAyaSpan(MSpannable mSpannable) {
        this.mSpannable = mSpannable;
    }

    /**
     * Builds a single-color variant: the setter calls below act on the object returned by
     * duplicate(), which drops any gradient and sets the given color. In draw, the icon color then
     * comes from the getColor() path, unless the color passed in is -3.
     */
    public EndOfAyaSpan(MSpannable mSpannable, int color) {
        this.mSpannable = mSpannable.duplicate();
        // Clearing matters because draw checks getGradient() before getColor(); a gradient left in
        // place would win over the color set next.
        if (this.mSpannable.getGradient() != null) {
            this.mSpannable.setGradient(null);
        }
        this.mSpannable.setColor(color);
    }


    /**
     * Only constructor that supplies both the icon drawable and the number typeface, which the
     * SHAMARLI and font-keyed branches need in order to draw at all.
     */
    public EndOfAyaSpan(MSpannable mSpannable,VectorDrawable vectorDrawable,Typeface fontNumber) {
        this.mSpannable = mSpannable;
        this.vectorDrawable = vectorDrawable;
        this.fontNumber = fontNumber;
    }


    /**
     * Counts the uppercase character 'B' across the whole text, not just this span's start..end
     * range, and only an exact 'B' counts. Example: "B 12 B 13" returns true on reaching the
     * second 'B', while "B 7" and empty text return false. draw centres the icon in its box when
     * this is true and pushes it to the box's right edge otherwise.
     */
    public boolean isHaveManyIcon(CharSequence text) {
        int iconCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == 'B') {
                iconCount++;
                // Only "more than one" matters, so the scan stops as soon as the count reaches 2
                // instead of walking the rest of the text.
                if (iconCount > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Steps shared by the branches: measure the box, switch to the number typeface, fill an
     * optional background, pick the icon color, fit a square icon rect into the box, draw the
     * icon, pick the number color, shrink the text size until the number fits, then draw it
     * centred. x, top and bottom bound the box. The baseline y and the start/end range are not
     * used; the number is centred vertically on the icon rect.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // These entry values are restored in the finally block. colorText and linearGradientLine
        // also act as the fallback icon color and as the state put back after the background fill.
        int colorText = paint.getColor();
        Shader linearGradientLine = paint.getShader();
        float textSize = paint.getTextSize();
        // Kept apart from textSize because the shrink loops reassign textSize; the finally block
        // restores this saved size.
        final float originalTextSize = textSize;
        float strokeWidth = paint.getStrokeWidth();
        // Stroke width scales with the text size: 40 px text gives 1.28 px. With FILL_AND_STROKE,
        // filled shapes and number glyphs grow by half that width on every edge.
        paint.setStrokeWidth(textSize * 0.032f);
        final Paint.Style oldStyle = paint.getStyle();
        // Every fill in the branches uses this style. The outline branches switch to STROKE for
        // their shape only and then return to it, so the number is still drawn filled and stroked.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {


            // CIRCLE: a filled disc with the number drawn in a contrasting color on top.
            if (mSpannable.getEndIconType() == EndIconType.CIRCLE) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                // A null number throws at the equals call just below, before anything is drawn.
                // The catch block prints it and this span stays blank.
                String ss = mSpannable.getNumber();
                float measureText;
                // The box width is measured from "B " plus the number with the layout's typeface,
                // before fontNumber is applied. For "1" the text "B 2" is measured instead, so its
                // box is as wide as the box for 2; every other number, such as "114", uses its own
                // width.
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                // Fake bold is forced for the number; both it and the typeface are restored at the
                // end of this branch.
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                // When getColorBg() returns anything but -3, the whole box is filled from top to
                // bottom, full line height, before the icon is drawn. Color and shader then go
                // back to the entry values, so the color choice that follows starts from the same
                // state as when no background is drawn.
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                // Icon color order: gradient first, then getColor() when it is not -3, then the
                // entry text color. A gradient also sets the paint color to its first color, which
                // is what remains once the shader is cleared later. In the last case the shader is
                // left as it is, so a shader on the surrounding text also fills the icon.
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    // The gradient spans the box width measureText at getAngleGradient(); the
                    // number's gradient below uses the same width.
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }


                // Insets the box by 10% of the line height at top and bottom. Example: x 0, top 0,
                // bottom 50 and measureText 60 give a rect from (0,5) to (60,45), 60 wide and 40
                // high.
                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                // Half the side of the square icon rect: 44% of the rect's smaller side, truncated
                // to whole pixels. With the 60 by 40 rect, min is 40 and radius is (int)17.6 = 17.
                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.44f);
                // With several 'B's, the square is centred in the box and spans 13..47
                // horizontally in the example. Otherwise it is flush with the right edge and spans
                // 26..60. Vertically it spans 8..42 either way.
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // The disc radius is half the square's height, which equals the integer radius (17
                // in the example); FILL_AND_STROKE makes it reach a little past the square.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.height() * 0.50f, paint);
                // Number color: the getColorNumberAya() gradient if one is set. Otherwise the
                // shader is cleared and the icon's own color becomes a contrast color:
                // Utils.getDarkerColor of it when Utils.brightness of it exceeds 95, else white.
                // After an icon gradient, the color read here is that gradient's first color.
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                    if (Utils.brightness(paint.getColor()) > 95) {
                        paint.setColor(Utils.getDarkerColor(paint.getColor()));
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                    }
                }
                // The number may use at most 49.1% of the square's side in both width and height:
                // a 34 px side gives a 16.694 px limit.
                float maxWidth = rect.width() * 0.491f;
                Rect measureTextRec = new Rect();
                // Bounds are measured after fontNumber and fake bold are applied, so the limit is
                // checked against the glyphs that are actually drawn.
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                // shrink the number until it fits inside the icon
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    // Each pass lowers the paint's current size by 0.1 px and measures again. An
                    // empty number has zero bounds, so the loop does not run. The finally block
                    // puts the size back.
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                // Numbers containing the digit 5 get a different offset: the left edge sits 58% of
                // the bounds width left of centre instead of 50%, and the baseline sits 50.5% of
                // the height below centre. With 20 by 14 bounds and centre (30,25) this gives x
                // 18.4 and y 32.07, against 20 and 32 for other numbers.
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    // Putting the baseline half the bounds height below the centre vertically
                    // centres glyphs that rest on the baseline; the x offset uses only the bounds
                    // width.
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                // Typeface and fake bold are restored only on this normal path; the finally block
                // handles the other paint properties.
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.CIRCLE_OUTLINE) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();
                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);


                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.44f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // Style and stroke width are saved and restored around the ring only, so the
                // number is still drawn with FILL_AND_STROKE and the text-size-based stroke set at
                // the top.
                Paint.Style oldStyle0 = paint.getStyle();
                float strokeWidth0 = paint.getStrokeWidth();
                float ringRadius = rect.height() * 0.5f;
                paint.setStyle(Paint.Style.STROKE);
                // The ring is a tenth of its radius thick: radius 17 gives 1.7 px, centred on the
                // circle, so it reaches 0.85 px to each side of it.
                paint.setStrokeWidth(ringRadius * 0.1f);
                canvas.drawCircle(rect.centerX(), rect.centerY(), ringRadius, paint);
                paint.setStyle(oldStyle0);
                paint.setStrokeWidth(strokeWidth0);

                // Without getColorNumberAya(), only the shader is cleared, so the number takes the
                // ring's solid color. After an icon gradient, that color is the gradient's first
                // color.
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                }
                float maxWidth = rect.width() * 0.491f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                // The condition checks both dimensions, so a narrow but tall number still shrinks
                // until its height fits too.
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.ROUND_START_fill) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();
                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                // Worked numbers: a 60 by 40 rect gives radius (int)14.8 = 14, so the square is 28
                // px wide and its rotated copy reaches about 19.8 px from the centre, just inside
                // the 20 px half-height of the inset rect.
                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.37f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // two rounded squares, one rotated by 45 degrees, form an eight-pointed star
                float radiusCorner = rect.width() * 0.2f;
                // Corners are rounded by a fifth of the square's side: 5.6 px for a 28 px square.
                canvas.drawRoundRect(rect, radiusCorner, radiusCorner, paint);
                // save/restore confines the 45 degree rotation to the second square. Without the
                // restore, the number and whatever the caller draws next on this canvas would also
                // be rotated.
                canvas.save();
                canvas.rotate(45, rect.centerX(), rect.centerY());
                canvas.drawRoundRect(rect, radiusCorner, radiusCorner, paint);
                canvas.restore();

                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                    if (Utils.brightness(paint.getColor()) > 95) {
                        paint.setColor(Utils.getDarkerColor(paint.getColor()));
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                    }
                }
                // The fit limit here is 49%, against 49.1% in the circle and square branches: a 28
                // px side gives 13.72 px.
                float maxWidth = rect.width() * 0.49f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.UNROUND_START_fill) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();
                float measureText;
                if (ss.equals("1")) {

                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.37f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // Both squares use the same rect: the first stays axis-aligned, and the second,
                // drawn inside the rotated canvas, supplies the diagonal points.
                canvas.drawRect(rect, paint);
                canvas.save();
                canvas.rotate(45, rect.centerX(), rect.centerY());
                canvas.drawRect(rect, paint);
                canvas.restore();

                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                    if (Utils.brightness(paint.getColor()) > 95) {
                        paint.setColor(Utils.getDarkerColor(paint.getColor()));
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                    }
                }
                float maxWidth = rect.width() * 0.49f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.RECT) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();

                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.44f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // The square fills the icon rect exactly, so the number's 49.1% limit is measured
                // against the shape's own side.
                canvas.drawRect(rect, paint);
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                    if (Utils.brightness(paint.getColor()) > 95) {
                        paint.setColor(Utils.getDarkerColor(paint.getColor()));
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                    }
                }
                float maxWidth = rect.width() * 0.491f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.RECT_OUTLINE) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();

                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.42f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                Paint.Style oldStyle0 = paint.getStyle();
                float strokeWidth0 = paint.getStrokeWidth();
                // The stroke is 5% of the square's height, 1.6 px for 32 px. Style and stroke are
                // restored right after the square is drawn, before the number.
                paint.setStrokeWidth(rect.height() * 0.05f);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, paint);
                paint.setStyle(oldStyle0);
                paint.setStrokeWidth(strokeWidth0);

                // As with the ring, no contrast color is chosen: without getColorNumberAya(), the
                // number keeps the outline's solid color.
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                }
                float maxWidth = rect.width() * 0.491f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.RECT_ROUND) {
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();

                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                if (mSpannable.getGradient() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getGradient().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getGradient(), measureText, mSpannable.getAngleGradient()));
                } else if (mSpannable.getColor() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColor());
                } else {
                    paint.setColor(colorText);
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);

                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.44f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                float radiusCorner = rect.width() * 0.1f;
                canvas.drawRoundRect(rect, radiusCorner, radiusCorner, paint);
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                    if (Utils.brightness(paint.getColor()) > 95) {
                        paint.setColor(Utils.getDarkerColor(paint.getColor()));
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                    }
                }
                float maxWidth = rect.width() * 0.491f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else if (mSpannable.getEndIconType() == EndIconType.SHAMARLI) {
                if (vectorDrawable == null) {
                    return;
                }
                Typeface typeFace = paint.getTypeface();
                boolean fakeBold = paint.isFakeBoldText();
                String ss = mSpannable.getNumber();

                float measureText;
                if (ss.equals("1")) {
                    measureText = paint.measureText("B " + "2");
                } else {
                    measureText = paint.measureText("B " + ss);
                }
                paint.setFakeBoldText(true);
                paint.setTypeface(fontNumber);
                if (mSpannable.getColorBg() != -3) {
                    paint.setShader(null);
                    paint.setColor(mSpannable.getColorBg());
                    canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                    paint.setColor(colorText);
                    paint.setShader(linearGradientLine);
                }
                // The icon color is computed as an int and not set on the paint, because the
                // drawable is tinted through a color filter. A gradient contributes only its first
                // color here.
                int ic_color;
                if (mSpannable.getGradient() != null) {
                    ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                } else if (mSpannable.getColor() != -3) {
                    ic_color = mSpannable.getColor();
                } else {
                    ic_color = colorText;
                }

                float verticalOffset = (bottom - top) * 0.10f;
                RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                // Half the smaller side, so the drawable's square is as tall as the inset rect: 40
                // px with radius 20 in the example.
                int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                if (isHaveManyIcon(text)) {
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                } else {
                    rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                }
                // Bounds are truncated to whole pixels. SRC_IN keeps the drawable's own alpha and
                // replaces its colors with ic_color, and bounds and filter are set on every call
                // before drawing.
                vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                vectorDrawable.draw(canvas);
                // The paint itself was never set to the icon color here. Without
                // getColorNumberAya(), the number is therefore drawn in the color left after the
                // background step, which is the entry text color, with its shader cleared.
                if (mSpannable.getColorNumberAya() != null) {
                    paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                    paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                } else {
                    paint.setShader(null);
                }
                // The number gets only 35% of the icon's side: a 40 px side gives a 14 px limit.
                float maxWidth = rect.width() * 0.35f;
                Rect measureTextRec = new Rect();
                paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                    textSize = paint.getTextSize() - 0.1f;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                }
                if (ss.contains("5")) {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                } else {
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                }
                paint.setFakeBoldText(fakeBold);
                paint.setTypeface(typeFace);
            } else {
                // the icon drawable depends on the selected font; a missing font falls through to the default layout
                if ("في القرآن".equals(mSpannable.getFont())) {
                    // A missing drawable ends the call before the paint's typeface is touched.
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    float verticalOffset = (bottom - top) * 0.10f;
                    RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                    // The icon square spans the full inset height, as in SHAMARLI: 40 px for the
                    // example box.
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                    if (isHaveManyIcon(text)) {
                        rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    } else {
                        rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    // The drawable is drawn before the number, so the number paints over it.
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    // This font's number limit is 24% of the icon side, the smallest of the font
                    // branches: 9.6 px for a 40 px side.
                    float maxWidth = rect.width() * 0.24f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.1f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    // This font has no digit-5 offset; every number uses the plain 50% offsets.
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                    paint.setTypeface(typeFace);
                } else if ("خط ورش".equals(mSpannable.getFont())) {
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    // Uses the full line height. Example: top 0, bottom 50 and width 60 give min
                    // 50 and radius (int)22.5 = 22, so a 44 px square centred at (30,25) spans
                    // 8..52 horizontally.
                    RectF rect = new RectF(x, top, x + measureText, bottom);
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.45);
                    rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    // With a single 'B', both edges move right by 40% of the radius. For radius 22
                    // that is 8.8 px, so the 8..52 square becomes 16.8..60.8.
                    if (!isHaveManyIcon(text)) {
                        // shift the icon horizontally
                        rect.left += radius * 0.4f;
                        rect.right += radius * 0.4f;
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    // The number limit is 27% of the side, 11.88 px for a 44 px square. The loop
                    // below shrinks in finer 0.06 px steps.
                    float maxWidth = rect.width() * 0.27f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.06f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    // The baseline sits 60% of the bounds height below the centre: 14 px high
                    // bounds around centre 25 give 33.4, against 32 with the usual 0.5. This font
                    // has no digit-5 offset.
                    canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.6f, paint);
                    paint.setTypeface(typeFace);
                } else if ("خط القرآن طه".equals(mSpannable.getFont())) {
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    float verticalOffset = (bottom - top) * 0.10f;
                    RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                    if (isHaveManyIcon(text)) {
                        rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    } else {
                        rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    float maxWidth = rect.width() * 0.28f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.1f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    if (ss.contains("5")) {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                    } else {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                    }
                    paint.setTypeface(typeFace);
                } else if ("خط حفص".equals(mSpannable.getFont())) {
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    float verticalOffset = (bottom - top) * 0.10f;
                    RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                    if (isHaveManyIcon(text)) {
                        rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    } else {
                        rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    float maxWidth = rect.width() * 0.28f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.1f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    if (ss.contains("5")) {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                    } else {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                    }
                    paint.setTypeface(typeFace);
                } else if ("نور الهدى".equals(mSpannable.getFont())) {
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    float verticalOffset = (bottom - top) * 0.10f;
                    RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                    if (isHaveManyIcon(text)) {
                        rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    } else {
                        rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    float maxWidth = rect.width() * 0.31f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.1f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    if (ss.contains("5")) {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                    } else {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                    }
                    paint.setTypeface(typeFace);
                } else {
                    if (vectorDrawable == null) {
                        return;
                    }
                    Typeface typeFace = paint.getTypeface();
                    String ss = mSpannable.getNumber();

                    float measureText;
                    if (ss.equals("1")) {
                        measureText = paint.measureText("B " + "2");
                    } else {
                        measureText = paint.measureText("B " + ss);
                    }
                    paint.setTypeface(fontNumber);
                    if (mSpannable.getColorBg() != -3) {
                        paint.setShader(null);
                        paint.setColor(mSpannable.getColorBg());
                        canvas.drawRect(new RectF(x, top, x + measureText, bottom), paint);
                        paint.setColor(colorText);
                        paint.setShader(linearGradientLine);
                    }
                    int ic_color;
                    if (mSpannable.getGradient() != null) {
                        ic_color = Color.parseColor(mSpannable.getGradient().getFirstColor());
                    } else if (mSpannable.getColor() != -3) {
                        ic_color = mSpannable.getColor();
                    } else {
                        ic_color = colorText;
                    }

                    float verticalOffset = (bottom - top) * 0.10f;
                    RectF rect = new RectF(x, top + verticalOffset, x + measureText, bottom - verticalOffset);
                    int radius = (int) (Math.min(rect.height(), rect.width()) * 0.5f);
                    if (isHaveManyIcon(text)) {
                        rect.set(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
                    } else {
                        rect.set(rect.right - radius * 2, rect.centerY() - radius, rect.right, rect.centerY() + radius);
                    }
                    vectorDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    vectorDrawable.setColorFilter(ic_color, PorterDuff.Mode.SRC_IN);
                    vectorDrawable.draw(canvas);
                    if (mSpannable.getColorNumberAya() != null) {
                        paint.setColor(Color.parseColor(mSpannable.getColorNumberAya().getFirstColor()));
                        paint.setShader(GradientManager.getLinearGradientText(mSpannable.getColorNumberAya(), measureText, mSpannable.getAngleGradient()));
                    } else {
                        paint.setShader(null);
                    }
                    float maxWidth = rect.width() * 0.32f;
                    Rect measureTextRec = new Rect();
                    paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    while (measureTextRec.width() > maxWidth || measureTextRec.height() > maxWidth) {
                        textSize = paint.getTextSize() - 0.1f;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(ss, 0, ss.length(), measureTextRec);
                    }
                    if (ss.contains("5")) {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.58f, rect.centerY() + measureTextRec.height() * 0.505f, paint);
                    } else {
                        canvas.drawText(ss, rect.centerX() - measureTextRec.width() * 0.5f, rect.centerY() + measureTextRec.height() * 0.5f, paint);
                    }
                    paint.setTypeface(typeFace);
                }
            }
        } catch (Exception e) {
            // Any exception in a branch is printed and swallowed, and draw returns normally. This
            // covers a null number and a color string that Color.parseColor rejects with
            // IllegalArgumentException.
            e.printStackTrace();
        } finally {
            // these lines run after the try even when an exception was caught or a branch returned
            // early; the size saved on entry is put back even when a shrink loop ran
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(strokeWidth);
            paint.setTextSize(originalTextSize);
            // Color and shader are put back so that the gradient or contrast color chosen for the
            // icon and number does not carry into what the caller draws next with this paint.
            paint.setColor(colorText);
            paint.setShader(linearGradientLine);
        }
    }


    /**
     * Returns the advance width of the replaced characters start..end, rounded to the nearest
     * pixel and measured with the paint as passed in. draw sizes its box separately from "B " plus
     * the number. fm is left untouched.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));

    }
}
