/*
 * Renders decorative background bitmaps to sit behind a block of text. get picks a drawing routine
 * from the BgText type. Each routine allocates a new ARGB_8888 bitmap, usually larger than the
 * text box, and paints rectangles, ovals or path polygons into it with the fill and outline
 * gradients. Sizes, insets, stroke widths and corner radii come from the requested width and
 * height times fixed factors, or times the radius and width fractions carried by BgText. The
 * paint, path and canvas fields are scratch state shared by every routine: each rebinds canvas to
 * its own bitmap, and those that draw with paint or path reset them first, so one call must finish
 * before another starts. When a target canvas and a StaticLayout are both supplied, most
 * layout-aware routines end by binding that canvas to the new bitmap and translating its origin,
 * so text drawn next lands inside the decorated area; canvas starts null, so clearCanvas (or a
 * direct assignment) has to run before get.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.StaticLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;

/**
 * Not static: every routine depends on the three instance fields below, so one instance serves one
 * drawing sequence at a time.
 */
public class UtilsBgText {
    /**
     * Shared by all path and shape routines; each routine that draws with it calls reset first,
     * which also drops any CLEAR xfermode, dash or corner effect left behind by the previous call.
     */
    private Paint paint;
    /**
     * Public and null after construction; each routine calls setBitmap on it with its freshly
     * created bitmap before drawing, so it must hold a Canvas by then.
     */
    public Canvas canvas;
    /**
     * Scratch path reused by the polygon routines; those that use it reset it first, and several
     * reset it again between shapes so contours do not accumulate.
     */
    private Path path;

    /**
     * Anti-aliasing is requested here, but most routines call paint.reset and then turn
     * anti-aliasing on again themselves.
     */
    public UtilsBgText() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    /**
     * Gives canvas a fresh, unbound Canvas. This has to happen before the first get, because every
     * bitmap routine calls canvas.setBitmap and the field starts out null.
     */
    public void clearCanvas() {
        canvas = null;
        canvas = new Canvas();
    }

    /**
     * Releases all three shared objects. paint and path are assigned only in the constructor, so
     * after this call only a new instance can draw again.
     */
    public void clear() {
        paint = null;
        path = null;
        canvas = null;
    }

    /**
     * Renders without a layout or target canvas, so nothing gets translated; the types that need
     * line bounds (table line, two-color, CIRCLE_1, list rect, spacing line) take their plain
     * fallbacks.
     */
    public Bitmap get(BgText bgText, int width, int height) {
        return get(bgText, width, height, null, false, null);
    }

    /**
     * Dispatches on bgText.getBgTextType(), and the first matching branch wins. Several branches
     * enlarge width or height before delegating, so the drawn shape has room around the text, and
     * the routine works only with the enlarged numbers. realCanvas and layout are handed on so the
     * chosen routine can translate the target canvas onto its bitmap.
     */
    public Bitmap get(final BgText bgText, int width, int height, StaticLayout layout, boolean alignRight, Canvas realCanvas) {


        if (bgText.getBgTextType() == BgTextType.RECT_TABLE_LINE) {

            // Table lines are built from the layout's line bounds, so without a layout this falls
            // back to the padded rectangle, with a null layout so getRect skips the translation.
            if (layout == null)
                return getRect(bgText, width, height, null, realCanvas);
            return getTableLine(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_BOOK) {

            return getBook(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_TWO_COLOR) {

            // Alternating bands also come from line bounds, hence the same rectangle fallback when
            // no layout is given.
            if (layout == null)
                return getRect(bgText, width, height, null, realCanvas);
            return getRectTwoColor(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.CIRCLE) {

            // getCircle accepts a null layout; it then only skips the translation.
            return getCircle(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.CIRCLE_2) {

            return getCircle2(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.CIRCLE_1) {

            // getCircle1 reads layout.getHeight to place its dot, so without a layout a full
            // ellipse is drawn instead.
            if (layout == null)
                return getCircle(bgText, width, height, null, realCanvas);
            return getCircle1(bgText, layout, width, height, alignRight, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_LIST_RECT) {

            // The punched holes are spaced by a fraction of the layout height, so a missing layout
            // gives a plain rectangle.
            if (layout == null)
                return getRect(bgText, width, height, null, realCanvas);
            return getListRect(bgText, layout, width, height, alignRight, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_CAPTURE) {

            // The argument order differs here and on the next style: the canvas comes before the
            // layout.
            return getRectCapture(bgText, width, height, realCanvas, layout);


        } else if (bgText.getBgTextType() == BgTextType.RECT_CAPTURE_PLUS_DOUBLE_RECT) {

            return getRectCapturePlusDoubleRect(bgText, width, height, realCanvas,layout);

        } else if (bgText.getBgTextType() == BgTextType.RECT_SPACING_LINE) {

            // Spacing bands need each line's bounds and the spacing multiplier, so no layout means
            // the plain rectangle.
            if (layout == null)
                return getRect(bgText, width, height, null, realCanvas);
            return getSpacingLine(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_GOLD_BORDER) {

            return getRectGoldBorder(bgText, width, height, layout, realCanvas);


        } else if (bgText.getBgTextType() == BgTextType.RECT_DOUBLE_OUTLINE) {

            return getRectDoubleOutline(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_DOUBLE_RECT_SLID_RIGHT) {

            return getDoubleRectSlidRight(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_OUTLINE_IN_FILL) {

            return getRectOutlineInFill(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_DOUBLE_PARRALE) {

            // This style receives no layout; it translates the target canvas whenever one is given
            // and centres on the passed height instead.
            return getRectDoubleParrale(bgText, width, height, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_ALPHA_RECT_FILL) {

            return getAlphaRectFill(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.CARTOON_1) {

            // The cartoon styles and several RECT_TYPE styles take only the size and never touch
            // realCanvas, so the caller's canvas keeps whatever state it had.
            return getCartoon1(bgText, width, height);

        } else if (bgText.getBgTextType() == BgTextType.CARTOON_2) {

            return getCartoon2(bgText, width, height);

        } else if (bgText.getBgTextType() == BgTextType.RECT_WITH_OUTLINE) {

            return getRecOutline(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_1_NORMAL) {

            return getRect_Type1Normal(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_1_OUTLINE_DATH) {

            return getRect_TypeOutlineDath(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.PARALLELOGRAM_1) {

            return getParallelogram_1(bgText, width, height, layout, realCanvas);

        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_22) {
            return getRectType_22(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_23) {
            return getRectType_23(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.TRIANGLE_1) {
            // The triangle is drawn in a box 30% wider and 10% taller: 200x100 becomes (int)(200 +
            // 60) = 260 by (int)(100 + 10) = 110.
            return getTirangleType_1(bgText, (int) (width + width * 0.3F), (int) (height + height * 0.1F));
        } else if (bgText.getBgTextType() == BgTextType.RECT_TOOM_JERRY) {
            return getRectToomJery(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_ROUNDED) {
            return getRectRounded(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.BG_ROUND_FILL_OUTLINE) {
            return getRoundFillOultline(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_ROUND_OUTLINE_DATH) {
            return getRoundOutlineDath(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.DIALOG_TYPE_1) {
            // The dialog body is made at least 40% as tall as it is wide: 300x80 becomes height
            // max(120, 80) = 120.
            int bodyHeight = (int) Math.max(width * 0.4F, height);
            return getDialogType1(bgText, width, bodyHeight, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.CUT_CIRCLE) {
            return getCut_1(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_18) {
            return getRectType_18(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_1) {
            return getRect_Type1(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_1_OUTLINE) {
            return getRect_Type1Outline(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_2) {
            // Widens by 15% of the shorter side only: 400x100 becomes 415x100.
            int widerWidth = (int) (width + (Math.min(width, height) * 0.15F));
            return getRectType_2(bgText, widerWidth, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_3) {
            int widerWidth = (int) (width + (Math.min(width, height) * 0.15F));
            return getRectType_3(bgText, widerWidth, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_4) {
            return getRectType_4(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_5) {
            return getRectType_5(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_6) {
            return getRectType_6(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_7) {
            // These three styles add 20% of the shorter side to the width only: 400x100 becomes
            // 420x100.
            return getRectType_7(bgText, (int) (width + (Math.min(width, height) * 0.2F)), height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_8) {
            return getRectType_8(bgText, (int) (width + (Math.min(width, height) * 0.2F)), height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_9) {
            return getRectType_9(bgText, (int) (width + (Math.min(width, height) * 0.2F)), height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_10) {
            return getRectType_10(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_11) {
            return getRectType_11(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_12) {
            return getRectType_12(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_13) {
            return getRectType_13(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_14) {
            return getRectType_14(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_15) {
            return getRectType_15(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.QUOTE_INSIDE_RECT_1) {
            return getQuoteInsideRect1(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.QUOTE_INSIDE_RECT_2) {
            return getQuoteInsideRect2(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_FIT_WIDTH) {
            return getRecFitWidht(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_16) {
            return getRectType_16(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_17) {
            // Adds 10% of the shorter side to the height: 400x100 becomes 400x110.
            int tallerHeight = (int) (height + (Math.min(width, height) * 0.1F));
            return getRectType_17(bgText, width, tallerHeight);
        } else if (bgText.getBgTextType() == BgTextType.CIRCLE_TYPE_1) {
            return getCircleType_1(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.CIRCLE_TYPE_2) {
            return getCircleType_2(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_19) {
            // Both sides grow by 20% of the shorter side: 400x100 becomes 420x120.
            float growth = Math.min(width, height) * 0.2F;
            return getRectType_19(bgText, (int) (width + growth), (int) (height + growth));
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_20) {
            float growth = Math.min(width, height) * 0.2F;
            // Only the height grows here: 400x100 becomes 400x120.
            return getRectType_20(bgText, width, (int) (height + growth));
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_21) {
            // The width grows first, by 30% of the shorter side, and the height then grows by 20%
            // of the smaller of the new width and the height: 400x100 gives 430 wide and 100 + 20
            // = 120 high.
            int widerWidth = (int) (width + (Math.min(width, height) * 0.3F));
            return getRectType_21(bgText, widerWidth, (int) (height + (Math.min(widerWidth, height) * 0.2F)));
        } else if (bgText.getBgTextType() == BgTextType.CIRCLE_TYPE_3) {
            return getCircleType_3(bgText, width, height);
        } else if (bgText.getBgTextType() == BgTextType.RECT_4) {
            // RECT_4, RECT_TYPE_CORNER and every type not matched above all end in the same padded
            // default rectangle.
            return getRect(bgText, width, height, layout, realCanvas);
        } else if (bgText.getBgTextType() == BgTextType.RECT_TYPE_CORNER) {

            return getRect(bgText, width, height, layout, realCanvas);

        } else {
            return getRect(bgText, width, height, layout, realCanvas);


        }


    }

    /**
     * Draws a dashed rounded-rectangle border and no fill. The bitmap is widened by twice
     * offsetHeight but heightened by it only once, both derived from the width: 400x100 gives
     * offsetHeight 24, a 448x124 bitmap and a border 3 px wide.
     */
    private Bitmap getRoundOutlineDath(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        int offsetHeight = (int) (width * 0.06F);
        int borderWidth = (int) (Math.min(width, height) * 0.03F);
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight * 2, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // The corner radius is the fill gradient's radius fraction times the text width, so this
        // style expects a fill gradient to be set.
        int radius = (int) (width * bgText.getGradient().getRadius());

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The shader is built for the text box size rather than the bitmap size.
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
        paint.setAlpha(bgText.getAlpha());

        // Dash lengths scale with the bitmap width: 448 wide gives 22.4 px on and 4.48 px off.
        float[] interval = {canvas.getWidth() * 0.05F, canvas.getWidth() * 0.01F};

        paint.setPathEffect(new DashPathEffect(interval, 0));
        // The rectangle sits a full stroke width in from each edge; since the stroke is centred on
        // that line, half a stroke of margin remains outside it.
        canvas.drawRoundRect(new RectF(borderWidth,
                        borderWidth, canvas.getWidth() - borderWidth, canvas.getHeight() - borderWidth),
                radius, radius, paint);


        if (realCanvas != null && layout != null) {
            // Centres the text box inside the stroked rectangle: for 448x124, border 3, width 400
            // and layout height 100, x = 3 + (448 - 6 - 400) / 2 = 24 and y = 3 + (124 - 6 - 100)
            // / 2 = 12.
            update(realCanvas, bitmap,
                    (int) (borderWidth + ((canvas.getWidth() - borderWidth - borderWidth - width) * 0.5F)),
                    (int) (borderWidth + ((canvas.getHeight() - borderWidth - borderWidth - layout.getHeight()) * 0.5F)));
        }
        return bitmap;

    }

    /**
     * Fills a rounded rectangle from offsetHeight to the right edge, then strokes a second rounded
     * rectangle that starts at borderWidth and ends offsetHeight short of the right edge, so the
     * outline sits shifted left against the fill.
     */
    private Bitmap getRoundFillOultline(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {
        int offsetHeight = (int) (width * 0.06F);
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight * 2, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);

        int radius = (int) (width * bgText.getGradient().getRadius());


        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
        paint.setAlpha(bgText.getAlpha());
        // The fill spans the full height and starts offsetHeight in from the left: 24 px for a
        // 400-wide text.
        canvas.drawRoundRect(new RectF(offsetHeight,
                0, bitmap.getWidth(), canvas.getHeight()), radius, radius, paint);

        paint.setShader(null);
        // The outline uses a flat color, the first color of the outline gradient; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(bgText.getOutline().getGradient().getFirstColor()));
        paint.setStyle(Paint.Style.STROKE);
        // The border is 1% of the longer side: 400x100 gives 4 px and a half-border of 2.
        int borderWidth = (int) (Math.max(width, height) * 0.01F);
        float halfBorder = borderWidth * 0.5F;
        paint.setStrokeWidth(borderWidth);
        // Top and bottom are inset by half a stroke, so the stroke's outer edge just meets the
        // bitmap edge.
        canvas.drawRoundRect(new RectF(borderWidth,
                halfBorder, canvas.getWidth() - offsetHeight, canvas.getHeight() - halfBorder), radius, radius, paint);

        if (realCanvas != null && layout != null) {
            // Centres the text within the filled area that begins at offsetHeight: for width 400
            // and a 448x124 bitmap, x = 24 + (424 - 400) / 2 = 36 and y = 2 + (124 - 4 - 100) / 2
            // = 12.
            update(realCanvas, bitmap,
                    (int) (offsetHeight + (((canvas.getWidth() - offsetHeight) - width) * 0.5F)),
                    (int) (halfBorder + ((canvas.getHeight() - halfBorder - halfBorder - layout.getHeight()) * 0.5F)));
        }

        return bitmap;

    }

    /**
     * Fills a text-sized rectangle centred in a bitmap padded by 20% of the width, 75% of the
     * height and the border width, then strokes a frame around the whole bitmap, which leaves a
     * transparent gap between fill and frame.
     */
    private Bitmap getRecOutline(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {
        int offsetWidth = 0, offsetHeight = 0;
        offsetWidth = (int) (width * 0.2F);
        offsetHeight = (int) (height * 0.75F);
        int borderWidth = 0;
        if (bgText.getOutline() != null) {
            // The outline width is a fraction of the text width. Without an outline 1.5% is used,
            // which still pads the bitmap even though the frame itself is not drawn.
            borderWidth = Math.round(width * bgText.getOutline().getWidth());
        } else {
            borderWidth = Math.round(width * 0.015F);
        }

        // 400x100 with no outline gives border 6 and a bitmap of 400 + 80 + 6 = 486 by 100 + 75 +
        // 6 = 181.
        Bitmap bitmap = Bitmap.createBitmap(width + offsetWidth + borderWidth,
                height + offsetHeight + borderWidth,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        // left and top place the fill at the bitmap centre: 243 - 200 = 43 and 90.5 - 50 = 40.5,
        // mirrored by right 443 and bottom 140.5.
        float left = bitmap.getWidth() * 0.5F - width * 0.5F;
        float top = bitmap.getHeight() * 0.5F - height * 0.5F;
        paint.setAlpha(bgText.getAlpha());
        float right = canvas.getWidth() - left;
        float bottom = canvas.getHeight() - top;
        if (bgText.getGradient() != null) {

            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRect(new RectF(left, top, right, bottom), paint);
        }

        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        if (bgText.getOutline() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // The frame is inset by a full border width from the bitmap edge, not from the fill.
            canvas.drawRect(new RectF(borderWidth, borderWidth,
                    canvas.getWidth() - borderWidth, canvas.getHeight() - borderWidth), paint);
        }
        if (realCanvas != null && layout != null) {
            // right - left equals width, so x reduces to left, and y centres the layout inside the
            // fill: 40.5 + (100 - layoutHeight) / 2.
            update(realCanvas, bitmap,
                    (int) (left + ((right - left - width) * 0.5F)),
                    (int) (top + ((bottom - top - layout.getHeight()) * 0.5F)));
        }
        return bitmap;


    }

    /**
     * Draws a full-width band inset top and bottom by the outline width, plus two corner brackets:
     * one rising from mid-height on the left to the top and running right, and its mirror dropping
     * from mid-height on the right to the bottom and running left.
     */
    private Bitmap getQuoteInsideRect1(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        // Padding is 40% of the width and 35% of the height: 400x100 gives a 560x135 bitmap.
        int offsetWidth = (int) (width * 0.4F);
        int offsetHeight = (int) (height * 0.35F);
        float outlineWidth;
        if (bgText.getOutline() != null)
            outlineWidth = bgText.getOutline().getWidth();
        else
            outlineWidth = 0.015F;
        // The outline fraction becomes pixels of the text width: the default 0.015 times 400 gives
        // 6.
        outlineWidth = outlineWidth * width;
        Bitmap bitmap = Bitmap.createBitmap(width + offsetWidth,
                height + offsetHeight,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        // left is 35% of the horizontal padding: (560 - 400) * 0.35 = 56.
        float left = (bitmap.getWidth() - width) * 0.35F;
        // top and bottom are both half the bitmap height, 67.5 for 135; bottom is reused below as
        // the bracket arm length, not as a coordinate.
        float top = bitmap.getHeight() * 0.50F;
        float bottom = bitmap.getHeight() - top;
        // Used both as the stroke width and as the bracket inset from the edge: 1% of 560 is 5.6.
        float offsetItem = bitmap.getWidth() * 0.01F;
        paint.setAlpha(bgText.getAlpha());

        if (bgText.getGradient() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRect(new RectF(0, outlineWidth, canvas.getWidth(), canvas.getHeight() - outlineWidth),
                    paint);
        }

        paint.setStrokeWidth(offsetItem);
        // A corner radius of 1 px slightly rounds each bracket's bend.
        paint.setPathEffect(new CornerPathEffect(1));
        paint.setStyle(Paint.Style.STROKE);
        if (bgText.getOutline() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // Left bracket: up from mid-height at x = 56 to the top, then 67.5 px to the right.
            path.moveTo(left, top);
            path.lineTo(left, offsetItem);
            path.lineTo(left + bottom, offsetItem);

            // moveTo starts a new contour, so the mirrored bracket is not joined to the first by a
            // line.
            path.moveTo(bitmap.getWidth() - left, top);
            path.lineTo(bitmap.getWidth() - left, bitmap.getHeight() - offsetItem);
            path.lineTo(bitmap.getWidth() - left - (bottom), bitmap.getHeight() - offsetItem);
            canvas.drawPath(path, paint);
        }
        if (realCanvas != null && layout != null) {
            // With the example numbers x = 56 + ((560 - 112 - 400) - 6) / 2 = 77, and y centres
            // the layout below the top inset: (135 - 6 - 100) / 2 + 6 = 20.5, truncated to 20.
            update(realCanvas, bitmap,
                    (int) (left + (((canvas.getWidth() - left - left - width) - outlineWidth) * 0.5F)),
                    (int) ((((canvas.getHeight()) - outlineWidth - layout.getHeight()) * 0.5F) + outlineWidth));
        }
        return bitmap;
    }

    /**
     * Same band and bitmap size as getQuoteInsideRect1, but the brackets shrink to two horizontal
     * bars, top-left and bottom-right, and the text is centred in the whole bitmap.
     */
    private Bitmap getQuoteInsideRect2(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {
        int offsetWidth = (int) (width * 0.4F);
        int offsetHeight = (int) (height * 0.35F);
        float outlineWidth;
        if (bgText.getOutline() != null)
            outlineWidth = (bgText.getOutline().getWidth());
        else
            outlineWidth = 0.015F;
        outlineWidth = width * outlineWidth;
        Bitmap bitmap = Bitmap.createBitmap(width + offsetWidth,
                height + offsetHeight,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        float left = (bitmap.getWidth() - width) * 0.35F;
        float top = bitmap.getHeight() * 0.50F;
        float bottom = bitmap.getHeight() - top;
        float offsetItem = bitmap.getWidth() * 0.01F;
        paint.setAlpha(bgText.getAlpha());

        if (bgText.getGradient() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRect(new RectF(0, outlineWidth, canvas.getWidth(), canvas.getHeight() - outlineWidth),
                    paint);
        }

        paint.setStrokeWidth(offsetItem);
        paint.setPathEffect(new CornerPathEffect(1));
        paint.setStyle(Paint.Style.STROKE);
        if (bgText.getOutline() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));

            // Only the horizontal arms: a 67.5-px bar along the top starting at x = 56, and one
            // along the bottom ending at x = 560 - 56.
            path.moveTo(left, offsetItem);
            path.lineTo(left + bottom, offsetItem);
            path.moveTo(bitmap.getWidth() - left, bitmap.getHeight() - offsetItem);
            path.lineTo(bitmap.getWidth() - left - (bottom), bitmap.getHeight() - offsetItem);
            canvas.drawPath(path, paint);
        }
        if (realCanvas != null && layout != null) {
            // Plain centring: 560x135 with 400x100 gives (80, 17).
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width) * 0.5F),
                    (int) (((canvas.getHeight()) - layout.getHeight()) * 0.5F));
        }
        return bitmap;
    }

    /**
     * Rectangle 30% wider than the text and exactly as tall, filled edge to edge only when a fill
     * gradient is set; otherwise the bitmap stays transparent.
     */
    private Bitmap getRecFitWidht(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {
        int offsetWidth = (int) (width * 0.3F);
        Bitmap bitmap = Bitmap.createBitmap(width + offsetWidth,
                height,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());
        if (bgText.getGradient() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }

        if (realCanvas != null && layout != null) {
            // x = (520 - 400) / 2 = 60 for a 400-wide text.
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width) * 0.5F),
                    (int) (((canvas.getHeight()) - layout.getHeight()) * 0.5F));
        }
        return bitmap;
    }

    /**
     * The bitmap is exactly the requested size. A rounded gradient rectangle fills it and, with an
     * outline, a dashed rounded stroke is drawn inset by 1.1% of the width.
     */
    private Bitmap getRectType_12(BgText bgText, int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        if (bgText.getGradient() != null)
            addGradientColor(canvas, bgText.getGradient(), bgText.getAlpha());
        if (bgText.getOutline() != null) {

            int borderWidth = (int) (bgText.getOutline().getWidth() * width);
            // The stroke radius also comes from the fill gradient, so this branch expects one to
            // be set.
            int radius = (int) (width * bgText.getGradient().getRadius());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setAlpha(bgText.getAlpha());
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // Dashes are fixed at 10 px on and 10 px off, whatever the size.
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
            float offsetWidth = canvas.getWidth() * 0.011F;
            // width and height equal the bitmap size here, so the stroke is inset symmetrically on
            // all sides.
            canvas.drawRoundRect(new RectF(offsetWidth, offsetWidth, width - offsetWidth, height - offsetWidth), radius, radius, paint);
        }


        return bitmap;


    }

    /**
     * Optionally paints the outline gradient over the whole bitmap, then draws a text-sized
     * rounded rectangle in the fill gradient.
     */
    private Bitmap getRectRounded(BgText bgText, int width, int height) {

        int offsetHeight = (int) (width * 0.06F);
        // offsetHeight pads right and bottom equally: 6% of 400 is 24, giving 424x124 for 400x100.
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, offsetHeight + height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();

        paint.setAntiAlias(true);
        if (bgText.getOutline() != null)
            addGradientColor(canvas, bgText.getOutline().getGradient(), bgText.getAlpha());


        if (bgText.getGradient() != null) {

            int radius = (int) (width * bgText.getGradient().getRadius());

            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            paint.setAlpha(bgText.getAlpha());
            // canvas and bitmap are the same size, so left and top are always 0; the rectangle
            // hugs the top-left corner and leaves a 24-px strip of outline fill on the right and
            // bottom.
            float left = (canvas.getWidth() - bitmap.getWidth()) * 0.5F;
            float top = (canvas.getHeight() - bitmap.getHeight()) * 0.5F;
            canvas.drawRoundRect(new RectF(left, top, width + left, height + top),
                    radius, radius, paint);
        }


        return bitmap;


    }

    /**
     * Speech bubble: a rounded body with a triangular tail between 70% and 82% of the width that
     * reaches the bottom edge. The outline gradient paints a full-size body and tail first, then
     * the fill gradient paints a slightly smaller copy over them, so a rim of outline shows.
     */
    private Bitmap getDialogType1(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        // min is 25% of the shorter side and pads both dimensions; the bottom min pixels hold the
        // tail. 300x120 gives min 30 and a 330x150 bitmap.
        int min = (int) (Math.min(width, height) * 0.25F);
        Bitmap bitmap = Bitmap.createBitmap(width + min, height + min, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setAntiAlias(true);
        float outlineWidth = 0;

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The corner radius is relative to the bitmap's shorter side.
        int radius = (int) ((Math.min(w, h)) * bgText.getGradient().getRadius());


        // getOutline() is called before its gradient is checked, so this style expects an outline
        // object.
        if (bgText.getOutline().getGradient() != null) {


            // The outline width is scaled by the bitmap width: an outline fraction of 0.02 on 330
            // gives 6.6.
            outlineWidth = w * bgText.getOutline().getWidth();
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));

            // Outer tail: from (0.7w, body bottom minus outline) down to the tip (0.75w, h) and
            // back up at 0.82w.
            path.moveTo(w * 0.7f, (h - min) - outlineWidth);
            path.lineTo(w * 0.75f, h);
            path.lineTo(w * 0.82f, (h - min) - outlineWidth);
            path.lineTo(w * 0.7f, (h - min) - outlineWidth);
            path.close();
            canvas.drawPath(path, paint);


            // The outer body spans the full width and stops min pixels above the bottom, where the
            // tail begins.
            canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight() - min),
                    radius, radius, paint);


        }


        if (bgText.getGradient() != null) {

            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
            path.reset();

            // The inner tail is pulled in so the rim stays visible: its left corner moves right by
            // 0.3 and up by 1.3 outline widths, the tip up by one, and the right corner left by
            // one.
            path.moveTo(w * 0.70f + (outlineWidth * 0.3F), (h - min) - (outlineWidth * 1.3F));
            path.lineTo(w * 0.75f, h - (outlineWidth));
            path.lineTo(w * 0.82f - outlineWidth, (h - min) - outlineWidth);
            path.lineTo(w * 0.7f + (outlineWidth * 0.3F), (h - min) - (outlineWidth * 1.3F));
            path.close();

            canvas.drawPath(path, paint);
            // The inner body is inset by half an outline width on the left, 0.7 at the top, and a
            // full width on the right and at the bottom.
            canvas.drawRoundRect(new RectF(outlineWidth * 0.5F, outlineWidth * 0.7F,
                            canvas.getWidth() - outlineWidth, canvas.getHeight() - outlineWidth - min),
                    radius, radius, paint);
        }

        if (realCanvas != null && layout != null) {
            // x centres the layout width right of the outline inset, and y centres it in the body
            // above the tail: for 330x150, min 30, outline 6.6 and a 100-high layout, y = (150 -
            // 30 - 6.6 - 100) / 2 = 6.7, truncated to 6.
            update(realCanvas, bitmap,
                    (int) (outlineWidth + ((canvas.getWidth() - outlineWidth - layout.getWidth()) * 0.5F)),
                    (int) ((canvas.getHeight() - min - outlineWidth - layout.getHeight()) * 0.5F));
        }
        return bitmap;

    }

    /**
     * Fills a lens from two cubic curves that share endpoints at 40% of the height on the left and
     * right edges. Each open contour is filled as if closed by the straight chord between those
     * endpoints, so the two halves meet along it.
     */
    private Bitmap getCartoon1(BgText bgText, int width, int height) {
        int min = (int) (Math.min(width, height) * 0.3F);
        // Width gains min and height gains twice min, where min is 30% of the shorter side:
        // 400x100 gives min 30 and a 430x160 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width + min, (min * 2) + height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        PointF p1 = new PointF(0, h * 0.4F);
        PointF c1 = new PointF(0, 0);
        PointF c2 = new PointF(w, 0);
        PointF p2 = new PointF(w, h * 0.4F);

        // With control points at the top corners the curve peaks at t = 0.5, at 0.4h * 0.25 =
        // 0.1h, which is 16 px for h = 160.
        path.moveTo(p1.x, p1.y);
        path.cubicTo(
                c1.x, c1.y,
                c2.x, c2.y,
                p2.x, p2.y);
        // Moving the control points to the bottom corners makes the second curve bulge downward,
        // to 0.1h + 0.75h = 0.85h at its midpoint.
        c1.y = h;
        c2.y = h;
        path.moveTo(p1.x, p1.y);
        path.cubicTo(
                c1.x, c1.y,
                c2.x, c2.y,
                p2.x, p2.y);

        canvas.drawPath(path, paint);


        return bitmap;

    }

    /**
     * Fills a banner-like shape: a gentle top curve starting at 40% height, a diagonal from the
     * right edge at 40% to the left edge at 60%, and a lower curve that bulges down from 60%.
     */
    private Bitmap getCartoon2(BgText bgText, int width, int height) {
        int min = (int) (Math.min(width, height) * 0.3F);
        Bitmap bitmap = Bitmap.createBitmap(width + min, (min * 2) + height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // With controls at 30% height the top curve peaks at 0.4h * 0.25 + 0.3h * 0.75 = 0.325h.
        PointF p1 = new PointF(0, h * 0.4F);
        PointF c1 = new PointF(0, h * 0.3F);
        PointF c2 = new PointF(w, h * 0.3F);
        PointF p2 = new PointF(w, h * 0.4F);
        PointF p3 = new PointF(0, h * 0.60F);
        PointF p4 = new PointF(w, h * 0.60F);

        path.moveTo(p1.x, p1.y);
        path.cubicTo(
                c1.x, c1.y,
                c2.x, c2.y,
                p2.x, p2.y);
        // The first contour closes from p3 back to p1, which forms the left edge from 60% up to
        // 40%.
        path.lineTo(p3.x, p3.y);

        // Controls at the bottom edge push the lower curve's midpoint to 0.6h * 0.25 + 0.75h =
        // 0.9h; that contour is closed by its chord at 60%.
        c1.y = h;
        c2.y = h;
        path.moveTo(p3.x, p3.y);
        path.cubicTo(
                c1.x, c1.y,
                c2.x, c2.y,
                p4.x, p4.y);
        path.moveTo(p4.x, p4.y);
        path.lineTo(p2.x, p2.y);

        canvas.drawPath(path, paint);


        return bitmap;
    }

    /**
     * Builds a clockwise rounded-rectangle path with both radii clamped to between 0 and half the
     * matching side: 100x40 with rx 80 and ry 30 becomes radii 50 and 20.
     */
    public static Path roundedRect(float left, float top, float right, float bottom, float rx, float ry, boolean conformToOriginalPost) {
        Path path = new Path();
        if (rx < 0) rx = 0;
        if (ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;

//draw the border path
        path.addRoundRect(new RectF(left, top, right, bottom), rx, ry, Path.Direction.CW);

        path.close();
        return path;
    }

    /**
     * Traces a rounded rectangle by hand after the same radius clamping. The top-right arc, the
     * top edge and the top-left arc come first, then the left side runs down to the start of the
     * bottom corner.
     */
    public static Path roundedRectf(float left, float top, float right, float bottom, float rx, float ry, boolean conformToOriginalPost) {
        Path path = new Path();
        if (rx < 0) rx = 0;
        if (ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));

//draw the border path
        path.moveTo(right, top + ry);
        // addArc starts each arc as a new contour: from angle 0 at the right side of the corner
        // oval, sweeping -90 degrees up to its top.
        path.addArc(new RectF(right - (2 * rx), top, right, top + (2 * ry)), 0, -90);
        path.rLineTo(-widthMinusCorners, 0);
         path.addArc(new RectF(left, top, left + (2 * rx), top + (2 * ry)), 270, -90);

        path.rLineTo(0, heightMinusCorners);

        // With the flag set, the path continues down to the bottom-left corner, along a square
        // bottom edge and up the right side, so the top corners are round and the bottom ones
        // square.
        if (conformToOriginalPost) {
            path.rLineTo(0, ry);
            path.rLineTo(width, 0);
            path.rLineTo(0, -ry);
        }

        // Without the flag this segment retraces the left side back upward; with it the segment
        // climbs the right side to the top-right arc.
        path.rLineTo(0, -heightMinusCorners);

        path.close();
        return path;
    }

    /**
     * Square bitmap 15% larger than the longer side, holding a gradient-filled circle that touches
     * all four edges: 400x100 gives 460x460 and radius 230.
     */
    private Bitmap getCircle(BgText bgText, int width, int height) {
        int side = Math.max(width, height);
        int margin = (int) (side * 0.15F);
        Bitmap bitmap = Bitmap.createBitmap(side + margin, side + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        float r = canvas.getWidth() / 2F;
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), side, side));

        // Both centre coordinates use the width, which is the centre because the bitmap is square.
        canvas.drawCircle(bitmap.getWidth() * 0.5F, bitmap.getWidth() * 0.5F, r, paint);


        return bitmap;


    }

    /**
     * Ellipse filling a bitmap padded by 30% of the longer side in both directions, drawn by an
     * oval GradientDrawable from the fill gradient's two colors: 400x100 gives margin 120 and a
     * 520x220 bitmap.
     */
    private Bitmap getCircle(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {
        int margin = (int) (Math.max(width, height) * 0.3F);
        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);


        if (realCanvas != null && layout != null) {
            // Centres by the layout's own width rather than the passed width: ((520 - layoutWidth)
            // / 2, (220 - layoutHeight) / 2).
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - layout.getWidth()) * 0.5F),
                    (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
        }
        return bitmap;

    }

    /**
     * Draws a small gradient dot beside the text in a bitmap of exactly the requested size. Its
     * diameter is 21% of the width, at the left edge or, with alignRight, between 78% and 98% of
     * the width, which makes it 20% wide and 21% high.
     */
    private Bitmap getCircle1(BgText bgText, StaticLayout layout, int width, int height, boolean alignRight, Canvas realCanvas) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        int size = (int) (bitmap.getWidth() * 0.21F);
        int right = size;
        // The dot's top sits at 40% of the vertical gap above the layout: height 120 and a
        // 100-high layout give top 8.
        int top = (int) ((height - layout.getHeight()) * 0.4F);
        int left = 0;
        if (alignRight) {
            right = (int) (bitmap.getWidth() * 0.98F);
            left = (int) (bitmap.getWidth() * 0.78F);

        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(left, top, right, size + top);
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);


        // Only realCanvas is checked; on the path through get, layout is non-null here because a
        // null layout is routed to getCircle.
        if (realCanvas != null) {
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - layout.getWidth()) * 0.5F),
                    (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
        }


        return bitmap;

    }

    /**
     * Gradient rectangle with a column of transparent round holes punched down one side: the left
     * by default, the right with alignRight.
     */
    private Bitmap getListRect(BgText bgText, StaticLayout layout, int width, int height, boolean alignRight, Canvas realCanvas) {

        // The margin is 18% of the width, added to both sides: 400x100 gives 72 and a 472x172
        // bitmap.
        int margin = (int) (width * 0.18F);
        float layoutHeight = layout.getHeight();
        // Hole spacing is 13% of the layout height: 13 px for a 100-high layout.
        float lineStep = (layoutHeight * 0.13F);
        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);
        // CLEAR makes each circle erase pixels back to transparent instead of painting.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The hole radius is 12% of the spacing: about 1.56 px for a spacing of 13.
        float holeRadius = (lineStep * 0.12F);
        float sX = 0;
        // 172 / 13 = 13.2 rounds to 13, and the loop starts at 1, so holes go at y = 13, 26, and
        // so on up to 156, twelve in all.
        int lineCount = Math.round(canvas.getHeight() / lineStep);

        if (alignRight) {
            // Hole centres sit one hole diameter in from the chosen edge.
            sX = canvas.getWidth() - (holeRadius * 2F);
        } else
            sX = holeRadius * 2F;

        // punch a column of holes, one per line step
        for (int i = 1; i < lineCount; i++) {

            canvas.drawCircle(sX, i * lineStep, holeRadius, paint);

        }
        if (realCanvas != null && layout != null) {
            // The right-aligned case centres the text in the width left after the hole strip: (472
            // - 3.12 - 400) / 2 = 34.44, truncated to 34; the left case adds sX first, giving
            // 37.56, truncated to 37.
            if (alignRight)
                update(realCanvas, bitmap,
                        (int) ((canvas.getWidth() - (holeRadius * 2F) - width) * 0.5F),
                        (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
            else
                update(realCanvas, bitmap,
                        (int) (sX + ((canvas.getWidth() - (holeRadius * 2F) - width) * 0.5F)),
                        (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
        }


        return bitmap;

    }

    /**
     * Draws a gradient oval over the whole bitmap, then the same drawable again with inset bounds
     * and a stroke in the outline's first color, giving a ringed ellipse.
     */
    private Bitmap getCircle2(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        int longSide = Math.max(width, height);
        // For 400x100, inset is 5% (20) and margin 40% (160) of the longer side, making a 560x260
        // bitmap.
        int inset = (int) (longSide * 0.05F);
        int margin = (int) (longSide * 0.4F);

        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);


        int right = canvas.getWidth() - inset;
        int bottom = canvas.getHeight() - inset;
        gradientDrawable.setBounds(inset, inset, right, bottom);
        // The stroke is 1% of the longer side, 4 px for 400, and is raised to 1 px when the
        // truncation gives 0.
        int strokeWidth = (int) (longSide * 0.01F);
        gradientDrawable.setStroke(strokeWidth != 0 ? strokeWidth : 1, Color.parseColor(bgText.getOutline().getGradient().getFirstColor()));
        gradientDrawable.draw(canvas);


        if (realCanvas != null && layout != null) {
            // Centres the layout inside the inset oval's bounds: x = 20 + (540 - 20 - layoutWidth)
            // / 2.
            update(realCanvas, bitmap,
                    (int) (inset + ((right - inset - layout.getWidth()) * 0.5F)),
                    (int) (inset + ((bottom - inset - layout.getHeight()) * 0.5F)));
        }
        return bitmap;

    }

    /**
     * Fills the whole canvas with a two-color linear GradientDrawable rectangle whose corner
     * radius is gradient.getRadius() times the canvas width; alpha is applied to the drawable.
     */
    private void addGradientColor(Canvas canvas, Gradient gradient, int alpha) {

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius((int) (canvas.getWidth() * gradient.getRadius()));
        gd.setColors(new int[]{
                Color.parseColor(gradient.getFirstColor()),
                Color.parseColor(gradient.getSecondColor())

        });

        gd.setAlpha(alpha);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        gd.draw(canvas);
    }

    /**
     * Variant with an explicit pixel radius and bounds running from the origin to the given width
     * and height; it sets no alpha of its own.
     */
    private void addGradientColor(Canvas canvas, Gradient gradient, int alpha, int radius, int width, int height) {

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColors(new int[]{
                Color.parseColor(gradient.getFirstColor()),
                Color.parseColor(gradient.getSecondColor())

        });
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setBounds(0, 0, width, height);

        gd.draw(canvas);
    }

    /**
     * Optionally paints the outline gradient over the whole bitmap, then a text-sized rounded fill
     * shifted in by a quarter of offsetHeight. For 400x100 the fill spans 6 to 406 in a 424x124
     * bitmap, so the outline shows 6 px at top and left and 18 px at right and bottom.
     */
    private Bitmap getRectToomJery(BgText bgText, int width, int height) {
        int offsetHeight = (int) (width * 0.06F);
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, offsetHeight + height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();

        paint.setAntiAlias(true);
        if (bgText.getOutline() != null)
            addGradientColor(canvas, bgText.getOutline().getGradient(), bgText.getAlpha());


        if (bgText.getGradient() != null) {
            float off = offsetHeight * 0.25F;
            int radius = (int) (width * bgText.getGradient().getRadius());

            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            paint.setAlpha(bgText.getAlpha());
            canvas.drawRoundRect(new RectF(off, off, width + off, height + off),
                    radius, radius, paint);
        }


        return bitmap;


    }

    /**
     * Drop-shadow look: the outline gradient covers the whole bitmap, then the fill gradient
     * covers all of it except an offsetHeight strip along the right and bottom.
     */
    private Bitmap getRectType_15(BgText bgText,
                                  int width,
                                  int height,
                                  StaticLayout layout,
                                  Canvas realCanvas) {
        // offsetHeight is the outline fraction of the text width, or 1.5% without an outline: 400
        // gives 6.
        int offsetHeight;
        if (bgText.getOutline() == null)
            offsetHeight = (int) (width * 0.015F);
        else
            offsetHeight = (int) (width * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());
        if (bgText.getOutline() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
        if (bgText.getGradient() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRect(new Rect(0, 0, canvas.getWidth() - offsetHeight, canvas.getHeight() - offsetHeight), paint);
        }


        if (realCanvas != null && layout != null) {
            // Centres within the filled part: for a 406-wide bitmap and width 400, x = (406 - 6 -
            // 400) / 2 = 0.
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - offsetHeight - width) * 0.5F),
                    (int) ((canvas.getHeight() - offsetHeight - layout.getHeight()) * 0.5F));
        }
        return bitmap;
    }

    /**
     * Fills the whole bitmap with a rounded gradient, then draws a text-sized outline-gradient
     * rounded rectangle anchored at the left and shifted down by offsetHeight. The bitmap is four
     * offsets wider and one taller.
     */
    private Bitmap getRectType_2(BgText bgText,
                                 int width,
                                 int height) {

        // offsetHeight comes from the outline fraction times the height, read without a check, so
        // this style needs an outline: 100 high at 0.1 gives 10 and a bitmap 40 wider and 10
        // taller.
        int offsetHeight = (int) (height * bgText.getOutline().getWidth());
        int radius = (int) (width * bgText.getGradient().getRadius());
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight * 4, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        // addGradientColor takes the radius as a fraction of the bitmap width. A copy carries it,
        // so the caller's gradient keeps its own value.
        Gradient gradient = bgText.getGradient().duplicate();
        // For a 400-wide text with radius 0.2 the pixel radius is 80, stored as 80 / 440 ≈ 0.182
        // for the 440-wide bitmap.
        gradient.setRadius(radius / (float) canvas.getWidth());
        addGradientColor(canvas, gradient, bgText.getAlpha());


        if (bgText.getOutline() != null) {

            paint.setFilterBitmap(true);
            paint.setAlpha(bgText.getAlpha());
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // The outline rectangle is drawn after the fill and covers its left part.
            canvas.drawRoundRect(new RectF(0, offsetHeight, width + 0, height + offsetHeight),
                    radius, radius, paint);
        }
        return bitmap;
    }

    /**
     * Fill across the bitmap with an outline-colored band of height offsetHeight at the bottom.
     */
    private Bitmap getRectType_3(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (height * bgText.getOutline().getWidth());
        int radius = (int) (width * bgText.getGradient().getRadius());
        Bitmap bitmap = Bitmap.createBitmap(width, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        if (bgText.getGradient() != null)
            addGradientColor(canvas, bgText.getGradient(), bgText.getAlpha());


        if (bgText.getOutline() != null) {
            // offset is the top of the bottom band: 100 high at outline 0.1 gives a 110-high
            // bitmap and a band from 100 to 110.
            float offset = bitmap.getHeight() - offsetHeight;
            paint.setFilterBitmap(true);
            paint.setAlpha(bgText.getAlpha());
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            canvas.drawRoundRect(new RectF(0, offset, width + 0, bitmap.getHeight()),
                    radius, radius, paint);
        }
        return bitmap;
    }

    /**
     * Same shape as getRectType_3.
     */
    private Bitmap getRectType_4(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (height * bgText.getOutline().getWidth());
        int radius = (int) (width * bgText.getGradient().getRadius());
        Bitmap bitmap = Bitmap.createBitmap(width, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        if (bgText.getGradient() != null)
            addGradientColor(canvas, bgText.getGradient(), bgText.getAlpha());

        if (bgText.getOutline() != null) {
            float offset = bitmap.getHeight() - offsetHeight;
            paint.setFilterBitmap(true);
            // The only change from getRectType_3 is the order of setShader and setAlpha; setting a
            // shader leaves the paint's alpha unchanged.
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            paint.setAlpha(bgText.getAlpha());
            canvas.drawRoundRect(new RectF(0, offset, width + 0, bitmap.getHeight()),
                    radius, radius, paint);
        }
        return bitmap;

    }

    /**
     * Rounded fill across the whole bitmap, then a text-sized outline rounded rectangle pushed
     * down by offsetHeight, so the fill shows only as a strip along the top.
     */
    private Bitmap getRectType_5(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (height * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        // The radius is relative to the bitmap width, which equals the text width here because
        // only the height is padded.
        int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius());
        if (bgText.getGradient() != null)
            addGradientColor(canvas, bgText.getGradient(), bgText.getAlpha());


        if (bgText.getOutline() != null) {
            float offset = offsetHeight;
            paint.setFilterBitmap(true);
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            paint.setAlpha(bgText.getAlpha());
            canvas.drawRoundRect(new RectF(0, offset, width + 0, height + offset),
                    radius, radius, paint);
        }
        return bitmap;

    }

    /**
     * Layers in the reverse order of getRectType_5: the outline rectangle goes down first, offset
     * by offsetHeight, and the fill is then drawn over the top height pixels, leaving an outline
     * strip along the bottom.
     */
    private Bitmap getRectType_6(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (height * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius());

        if (bgText.getOutline() != null) {
            float offset = offsetHeight;
            paint.setFilterBitmap(true);
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            paint.setAlpha(bgText.getAlpha());
            canvas.drawRoundRect(new RectF(0, offset, width, offset + height),
                    radius, radius, paint);
        }

        if (bgText.getGradient() != null)
            addGradientColor(canvas, bgText.getGradient(), bgText.getAlpha(), radius, canvas.getWidth(), height);


        return bitmap;

    }

    /**
     * Starts from a plain rectangle widened by 35% of the shorter side, then erases a triangle at
     * the bottom-left and one at the top-right, leaving a parallelogram whose sides both run from
     * upper left to lower right.
     */
    private Bitmap getParallelogram_1(BgText bgText,
                                      int width,
                                      int height, StaticLayout layout, Canvas realCanvas) {

        // 400x100 gives 35, so the base rectangle is 435x100.
        int offsetHeight = (int) (Math.min(width, height) * 0.35F);

        // getRect draws the fill, the outline stroke and the corner radius; the cuts below only
        // remove pixels from that result.
        Bitmap bitmap = getRect(bgText, width + offsetHeight, height);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The slant is 8% of the bitmap width: 34.8 for 435.
        float slant = w * 0.08F;
        // CLEAR turns each filled triangle into a transparent cut.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAlpha(bgText.getAlpha());
        path.moveTo(0, 0);
        path.lineTo(0, h);
        path.lineTo(slant, h);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);
        float rightEdge = w - slant;
        path.reset();
        path.moveTo(rightEdge, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(rightEdge, 0);
        path.close();

        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {
            // Centres the text between the inner ends of the slants: rightEdge is 400.2, so x =
            // 34.8 + (400.2 - 34.8 - 400) / 2 = 17.5, truncated to 17.
            update(realCanvas, bitmap, (int) (slant + ((rightEdge - slant - width) * 0.5F)),
                    (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
        }
        return bitmap;
    }

    /**
     * Widens the base rectangle by 75% of the shorter side and heightens it by 10%, then cuts it
     * into a quadrilateral: a thin triangle off the left side, and a wedge off the right whose
     * lower edge rises from the bottom-left corner to 83% height at 92% of the width.
     */
    private Bitmap getRectType_22(BgText bgText,
                                  int width,
                                  int height, StaticLayout layout, Canvas realCanvas) {

        int offsetHeight = (int) (Math.min(width, height) * 0.75F);

        // 400x100 gives 75, so the base rectangle is 475x110.
        Bitmap bitmap = getRect(bgText, width + offsetHeight, height + ((int) (height * 0.1F)));
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAlpha(bgText.getAlpha());
        float slant = w * 0.05F;
        path.moveTo(0, 0);
        path.lineTo(slant, h);
        path.lineTo(0, h);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);
        float rightEdge = w - (w * 0.08F);
        float bottomEdge = h * 0.83F;
        path.reset();
        path.moveTo(0, h);
        path.lineTo(rightEdge, bottomEdge);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {
            // For 475x110, slant is 23.75 and rightEdge 437, so x = 23.75 + (437 - 23.75 - 400) /
            // 2 = 30.375, truncated to 30; y centres the layout above bottomEdge 91.3, giving 5
            // for an 80-high layout.
            update(realCanvas, bitmap, (int) (slant + ((rightEdge - slant - width) * 0.5F)),
                    (int) ((bottomEdge - layout.getHeight()) * 0.5F));
        }

        return bitmap;
    }

    private Bitmap getRectType_23(BgText bgText,
                                  int width,
                                  int height, StaticLayout layout, Canvas realCanvas) {

        // 400x100 gives 60, so the base rectangle is 460x140, with slant 46 and rightEdge 391.
        int offsetHeight = (int) (Math.min(width, height) * 0.6F);

        Bitmap bitmap = getRect(bgText, width + offsetHeight, height + ((int) (height * 0.4F)));
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAlpha(bgText.getAlpha());

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float slant = w * 0.1F;

        path.moveTo(0, 0);
        path.lineTo(slant, h);
        path.lineTo(0, h);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);

        float rightEdge = w - (w * 0.15F);

        path.reset();
        path.moveTo(w, 0);
        // The right cut runs from the top-right corner down to 85% of the width at the bottom.
        path.lineTo(rightEdge, h);
        path.lineTo(w, h);
        path.lineTo(w, 0);
        path.close();

        canvas.drawPath(path, paint);

        // topDrop is 5% of the height, 7 for 140; this third cut erases a sliver along the top
        // that is topDrop thick at the left and tapers to nothing at the right.
        float topDrop = (h * 0.05F);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, topDrop);
        path.lineTo(w, 0);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);

       if (realCanvas != null && layout != null) {
            // topDrop shifts the text down past the sloped top edge.
            update(realCanvas, bitmap, (int) (slant + ((rightEdge - slant - width) * 0.5F)),
                    (int) (topDrop + ((canvas.getHeight() - layout.getHeight()) * 0.5F)));
        }
        return bitmap;
    }

    /**
     * Draws an outline-gradient polygon, then a fill-gradient copy shifted up and left by the
     * outline thickness, so the outline shows along the lower and right edges. The shape runs from
     * a peak at (0.9w, 0.15h) down to the bottom-right corner, along the bottom to 0.3w, up to
     * 0.35w at mid-height, and across to 0.85w.
     */
    private Bitmap getTirangleType_1(BgText bgText,
                                     int width,
                                     int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        float widthOffset = 0;
        if (bgText.getOutline() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // widthOffset is the outline fraction of the shorter side: 260x110 at 0.05 gives 5.5;
            // without an outline it stays 0 and the fill uses the bare shape.
            widthOffset = Math.min(width, height) * bgText.getOutline().getWidth();
            path.moveTo(width * 0.9F, height * 0.15F);
            path.lineTo(width, height);
            path.lineTo(width * 0.3F, height);
            path.lineTo(width * 0.35F, height * 0.5F);
            path.lineTo(width * 0.85F, height * 0.5F);
            path.lineTo(width * 0.9F, height * 0.15F);
            path.close();

            canvas.drawPath(path, paint);
        }


        if (bgText.getGradient() != null) {
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            path.reset();

            path.moveTo((width * 0.9F) - widthOffset, (height * 0.15F));
            path.lineTo(width - widthOffset, height - widthOffset);
            path.lineTo((width * 0.3F) - widthOffset, height - widthOffset);
            path.lineTo((width * 0.35F) - widthOffset, (height * 0.5F) - widthOffset);
            path.lineTo((width * 0.85F) - widthOffset, (height * 0.5F) - widthOffset);
            // The peak is not shifted, so both polygons meet there.
            path.lineTo(width * 0.9F, height * 0.15F);
            path.close();

            canvas.drawPath(path, paint);
        }


        return bitmap;
    }

    /**
     * Draws an outline polygon enlarged by offsetHeight upward and to the right, then the fill
     * polygon on top. The shape starts at 7% height and has a notched right side: it steps in to
     * 88.8% at 40% height, out to 95%, then slants to 97% at the bottom.
     */
    private Bitmap getRectType_16(BgText bgText,
                                  int width,
                                  int height) {
        // This style needs an outline; 400 wide at 0.05 gives 20 and a 420x120 bitmap.
        int offsetHeight = (int) (width * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
        // 7% of 120 is 8.4, so the outline's top starts at 8.4 - 20 = -11.6; it is clipped at 0
        // and leaves an 8.4-px band above the fill.
        path.moveTo(0, (h * 0.07F) - offsetHeight);
        path.lineTo((w * 0.9F) + offsetHeight, (h * 0.07F) - offsetHeight);
        path.lineTo((w * 0.888F) + offsetHeight, (h * 0.4F));
        path.lineTo((w * 0.95f) + offsetHeight, h * 0.39F);
        path.lineTo((w * 0.97F) + offsetHeight, h);
        path.lineTo(0, h);
        path.lineTo(0, ((h * 0.07F) - offsetHeight));
        path.close();
        canvas.drawPath(path, paint);


        path.reset();
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
        path.moveTo(0, h * 0.07F);
        path.lineTo(w * 0.9F, h * 0.07F);
        path.lineTo(w * 0.888F, h * 0.4F);
        path.lineTo(w * 0.95f, h * 0.39F);
        path.lineTo(w * 0.97F, h);
        path.lineTo(0, h);
        path.lineTo(0, h * 0.07F);
        path.close();
        canvas.drawPath(path, paint);


        return bitmap;
    }

    /**
     * Quadrilateral fill, then an outline-colored copy shifted right and up by 5% and drawn over
     * it. An outline must be set.
     */
    private Bitmap getRectType_10(BgText bgText,
                                  int width,
                                  int height) {
        // 400x100 at outline 0.05 gives 20, a 420x120 bitmap, shiftX 21 and shiftY 6.
        int offsetHeight = (int) (width * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // The left edge runs from 20% to 95% of the height; the far vertex is the top-right corner
        // and the lower-right vertex is on the bottom at 95% of the width.
        float leftTop = h * 0.2F;
        float leftBottom = h * 0.95F;
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
        path.moveTo(0, leftTop);
        path.lineTo(0, leftBottom);

        float right = w * 0.95F;
        path.lineTo(right, h);

        path.lineTo(w, 0);
        path.lineTo(0, leftTop);
        path.close();

        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
        float shiftX = w * 0.05F;
        float shiftY = h * 0.05F;
        path.reset();
        path.moveTo(shiftX, leftTop - shiftY);
        path.lineTo(shiftX, (leftBottom - shiftY));
        path.lineTo(right + shiftX, h - shiftY);

        // The top-right vertex is not shifted, so both quadrilaterals share it.
        path.lineTo(w, 0);
        path.lineTo(shiftX, leftTop - shiftY);
        path.close();
        canvas.drawPath(path, paint);


        return bitmap;
    }

    /**
     * Same layering as getRectType_10 with the left edge starting at 35% height, but the copy
     * moves its right-hand vertices left by shiftX instead of right, so it narrows toward the
     * right rather than sliding.
     */
    private Bitmap getRectType_11(BgText bgText,
                                  int width,
                                  int height) {
        int offsetHeight = (int) (width * bgText.getOutline().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float leftTop = h * 0.35F;
        float leftBottom = h * 0.95F;
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
        path.moveTo(0, leftTop);
        path.lineTo(0, leftBottom);

        float right = w * 0.95F;
        path.lineTo(right, h);

        path.lineTo(w, 0);
        path.lineTo(0, leftTop);
        path.close();

        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
        float shiftX = w * 0.05F;
        float shiftY = h * 0.05F;
        path.reset();
        path.moveTo(shiftX, leftTop - shiftY);
        path.lineTo(shiftX, (leftBottom - shiftY));
        path.lineTo(right - shiftX, h - shiftY);

        path.lineTo(w - shiftX, 0);
        path.lineTo(shiftX, leftTop - shiftY);
        path.close();
        canvas.drawPath(path, paint);


        return bitmap;
    }

    /**
     * Outline quadrilateral with a fill rectangle inset 5% on each side and ending 10% above the
     * bottom. The text is centered in the fill.
     */
    private Bitmap getRectType_13(BgText bgText,
                                  int width,
                                  int height, StaticLayout layout, Canvas realCanvas) {
        int offsetHeight = (int) (width * bgText.getOutline().getWidth());
        // Width gains offsetHeight plus 10% and height gains offsetHeight plus 20%: 400x100 at
        // outline 0.05 gives 460x140.
        Bitmap bitmap = Bitmap.createBitmap((int) ((width + offsetHeight) + (width * 0.1F)),
                (int) ((offsetHeight + height) + (height * 0.20F)),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float px = 0.05F;
        float off = 0.1F;
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
        // Outline quadrilateral: top-left at 10% height, bottom-left at 5% of the width, the
        // bottom-right corner, and the top at 95% of the width.
        path.moveTo(0, h * off);
        path.lineTo(px * w, h);
        path.lineTo(w, h);
        float fillRight = w - ((w * px));
        path.lineTo(fillRight, 0);
        path.lineTo(0, h * off);
        path.close();
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
        float fillBottom = canvas.getHeight() - (h * off);
        path.reset();
        path.moveTo((w * px), 0);
        path.lineTo((w * px), fillBottom);
        path.lineTo(fillRight, fillBottom);
        path.lineTo(fillRight, 0);
        path.lineTo((w * px), 0);
        path.close();
        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {
            // For 460x140, x = 23 + ((437 - 23) - 400) / 2 = 30 and y = (126 - layoutHeight) / 2.
            update(realCanvas, bitmap, (int) ((w * px) + (((fillRight - (w * px)) - width) * 0.5F)),
                    (int) ((fillBottom - layout.getHeight()) * 0.5F));
        }

        return bitmap;
    }

    /**
     * Like getRectType_13, but the fill runs to the right edge and the bitmap is only 2.5% wider.
     * The text is still centered as if the fill stopped at fillRight.
     */
    private Bitmap getRectType_14(BgText bgText,
                                  int width,
                                  int height, StaticLayout layout, Canvas realCanvas) {
        int offsetHeight = (int) (width * bgText.getOutline().getWidth());
        // 400x100 at 0.05 gives 400 + 20 + 10 = 430 by 140.
        Bitmap bitmap = Bitmap.createBitmap((int) ((width + offsetHeight) + (width * 0.025F)),
                (int) ((offsetHeight + height) + (height * 0.20F)),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float px = 0.05F;
        float off = 0.1F;
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
        path.moveTo(0, h * off);
        path.lineTo(px * w, h);
        path.lineTo(w, h);
        float fillRight = w - ((w * px));
        path.lineTo(fillRight, 0);
        path.lineTo(0, h * off);
        path.close();
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
        float fillBottom = canvas.getHeight() - (h * off);
        float fillLeft = w * px;
        path.reset();
        path.moveTo((w * px), 0);
        path.lineTo((w * px), fillBottom);
        path.lineTo(w, fillBottom);
        path.lineTo(w, 0);
        path.lineTo((w * px), 0);
        path.close();
        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {
            // fillLeft is 21.5 and fillRight 408.5, so x = 21.5 + (387 - 400) / 2 = 15.
            update(realCanvas, bitmap, (int) (fillLeft + (((fillRight - (fillLeft)) - width) * 0.5F)),
                    (int) ((fillBottom - layout.getHeight()) * 0.5F));
        }

        return bitmap;
    }

    /**
     * Binds the bitmap to the target canvas and moves its origin to where the text is drawn.
     */
    private void update(Canvas realCanvas, Bitmap bitmap, float x, float y) {
        if (realCanvas != null) {
            realCanvas.setBitmap(bitmap);
            realCanvas.translate(x, y);
        }
    }

    /**
     * Draws one band per layout line, each starting at the line's top and as tall as the first
     * line without its added spacing, so the gaps produced by line spacing stay transparent. The
     * bitmap is 3% taller than requested.
     */
    private Bitmap getSpacingLine(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        Bitmap bitmap = Bitmap.createBitmap(width, height + (int) (height * 0.03F), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        canvas.save();
        // top centres the layout vertically; the canvas is moved by it so line bounds, measured
        // from the layout's top, land in place, and restore drops the move before the bitmap is
        // returned.
        float top = ((canvas.getHeight() - layout.getHeight()) * 0.5F);
        canvas.translate(0, top);
        if (bgText.getGradient() != null) {

            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setAlpha(bgText.getAlpha());
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            int myHeight = 0;
            int line_count = layout.getLineCount();
            // every line gets the height of the first line without its extra spacing
            for (int i = 0; i < line_count; i++) {
                Rect mRect = new Rect();
                layout.getLineBounds(i, mRect);

                if (i == 0)
                    myHeight = (int) (mRect.bottom / layout.getSpacingMultiplier());
                mRect.bottom = mRect.top + myHeight;
                canvas.drawRect(mRect, paint);


            }
        }

        canvas.restore();


        if (realCanvas != null) {
            // top stays a float here; update takes floats, so this offset is not truncated.
            update(realCanvas, bitmap, (int) ((canvas.getWidth() - width) * 0.5F), top);
        }
        return bitmap;
    }

    /**
     * Bitmap of exactly the requested size, with one band per line from getLineBounds, each as
     * wide as the layout. The outline is read for every odd line, so text of two or more lines
     * needs an outline.
     */
    private Bitmap getRectTwoColor(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());
        canvas.save();
        // Moves the origin to the vertically centred layout top so line bounds map directly;
        // restore undoes it.
        canvas.translate(0, (height - layout.getHeight()) * 0.5F);
        // even lines use the fill gradient, odd lines the outline gradient
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (i % 2 == 0)
                paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            else
                paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            Rect mRect = new Rect();
            layout.getLineBounds(i, mRect);
            canvas.drawRect(mRect, paint);
        }
        canvas.restore();

        if (realCanvas != null) {
            // Repeats the same centring for the target canvas, truncated to an int.
            int top = (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F);
            update(realCanvas, bitmap, (int) ((canvas.getWidth() - width) * 0.5F), top);
        }
        return bitmap;
    }

    /**
     * Default style: one rounded gradient rectangle from createDrawableRect, made 8% of the
     * shorter side wider than the text, with an optional stroke in the outline's first color.
     * 400x100 gives a 408x100 bitmap.
     */
    private Bitmap getRect(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        Bitmap bitmap = Bitmap.createBitmap((int) (Math.min(width, height) * 0.08F) + width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        Outline outline = bgText.getOutline();
        if (outline != null) {
            // The stroke width is the outline fraction of the bitmap's shorter side: 100 at 0.05
            // gives 5.
            int borderWidth = (int) (Math.min(canvas.getWidth(), canvas.getHeight()) * outline.getWidth());
            gradientDrawable.setStroke(borderWidth, Color.parseColor(outline.getGradient().getFirstColor()));
        }
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(canvas);

        if (realCanvas != null && layout != null) {
            int top = (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F);
            // Centres the text width in the widened bitmap: (408 - 400) / 2 = 4.
            update(realCanvas, bitmap, (int) ((canvas.getWidth() - width) * 0.5F), top);
        }
        return bitmap;
    }

    /**
     * The same drawing without padding or translation; the parallelogram and RECT_TYPE_22/23
     * routines use it as their base shape before cutting it.
     */
    private Bitmap getRect(BgText bgText, int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        Outline outline = bgText.getOutline();
        if (outline != null) {
            int borderWidth = (int) (Math.min(canvas.getWidth(), canvas.getHeight()) * outline.getWidth());
            gradientDrawable.setStroke(borderWidth, Color.parseColor(outline.getGradient().getFirstColor()));
        }
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(canvas);
        return bitmap;
    }


    /**
     * GradientDrawable whose bounds reach 40% past the left and right edges and 40% below the
     * bottom, so only the upper middle of the shape lands in the bitmap. The corner radius follows
     * the same fill-then-outline rule as createDrawableRect.
     */
    private Bitmap getCircleType_3(BgText bgText,
                                   int width,
                                   int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        float left = canvas.getWidth() * 0.4F;
        float below = canvas.getHeight() * 0.4F;
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (bgText.getGradient() != null)
            gradientDrawable.setCornerRadius(((int) (canvas.getWidth() * bgText.getGradient().getRadius())));
        else if (bgText.getOutline() != null && bgText.getOutline().getGradient().getRadius() != 0)
            gradientDrawable.setCornerRadius(((int) (canvas.getWidth() * bgText.getOutline().getGradient().getRadius())));

        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The shape constant comes from the type's value rather than a fixed GradientDrawable
        // shape.
        gradientDrawable.setShape(bgText.getBgTextType().getValue());
        // For 400x100 the bounds are (-160, 0, 560, 140).
        gradientDrawable.setBounds((int) (-left), 0, (int) (canvas.getWidth() + left), (int) (canvas.getHeight() + below));

        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        if (bgText.getOutline() != null) {
            int borderWidth = (int) (Math.min(canvas.getWidth(), canvas.getHeight()) * bgText.getOutline().getWidth());
            gradientDrawable.setStroke(borderWidth, Color.parseColor(bgText.getOutline().getGradient().getFirstColor()));
        }
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(canvas);


        return bitmap;
    }

    /**
     * Three stacked ovals share one span, 30% wider than the bitmap on each side and starting 10%
     * down: the outline oval raised by the outline width times the height, a white oval raised by
     * 5% of the height, and the fill oval on top. With height 100 and outline 0.1, a 5-px outline
     * arc shows above a 5-px white arc; an outline fraction of 0.05 or less leaves the outline
     * hidden under the white.
     */
    private Bitmap getCircleType_2(BgText bgText,
                                   int width,
                                   int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        float borderWidth = canvas.getHeight() * 0.05F;
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());
        float left = canvas.getWidth() * 0.3F;
        float top = canvas.getHeight() * 0.1F;
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(),
                width, height));
        float bW = canvas.getHeight() * bgText.getOutline().getWidth();
        canvas.drawOval(new RectF(-left, top - bW, canvas.getWidth() + left, canvas.getHeight() + top), paint);
        paint.setShader(null);
        // setColor after clearing the shader gives an opaque white, since setColor replaces the
        // alpha set earlier.
        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(-left, top - borderWidth, canvas.getWidth() + left, canvas.getHeight() + top), paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(),
                width, height));
        canvas.drawOval(new RectF(-left, top, canvas.getWidth() + left, canvas.getHeight() + top), paint);


        return bitmap;
    }

    /**
     * Draws an outline polygon, then the fill polygon moved in by offsetHeight on the left and top
     * and pulled in on the right and bottom. The shape has two spikes reaching the top edge at
     * 7.7% and 52% of the width, and the right half's top lies at 30% height.
     */
    private Bitmap getRectType_19(BgText bgText,
                                  int width,
                                  int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(),
                width, height));
        path.moveTo(0, canvas.getHeight() * 0.15F);
        path.lineTo(0.077F * width, 0);
        path.lineTo(0.07F * width, 0.18F * height);
        path.lineTo(0.52F * width, 0);
        path.lineTo(0.50F * width, 0.3F * height);
        path.lineTo(width, 0.3F * height);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();


        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
        // Here offsetHeight is the outline fraction of the enlarged width: 420 at 0.02 gives 8.4.
        float offsetHeight = bgText.getOutline().getWidth() * width;
        path.reset();

        path.moveTo(offsetHeight, canvas.getHeight() * 0.15F + offsetHeight);
        path.lineTo(0.077F * width + offsetHeight, offsetHeight);
        path.lineTo(0.07F * width + offsetHeight, 0.18F * height + offsetHeight);
        path.lineTo(0.52F * width + offsetHeight, offsetHeight);
        path.lineTo(0.50F * width + offsetHeight, 0.3F * height + offsetHeight);
        path.lineTo(width - offsetHeight, 0.3F * height + offsetHeight);
        path.lineTo(width - offsetHeight, height - offsetHeight);
        path.lineTo(offsetHeight, height - offsetHeight);
        path.close();

        canvas.drawPath(path, paint);

        return bitmap;
    }
    /**
     * Draws an outline polygon, then the fill polygon set in by off. It has a tab rising to the
     * top at 40% of the width, a right side ending at 85% height, and a tail dropping to the
     * bottom at 70% of the width.
     */
    private Bitmap getRectType_21(BgText bgText,
                                  int width,
                                  int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(),
                width, height));
        path.moveTo(0, 0.05F * height);
        path.lineTo(0.4F * width, 0);
        path.lineTo(0.37F * width, 0.14F * height);
        path.lineTo(width, 0.14F * height);
        path.lineTo(0.97F * width, 0.85F * height);
        path.lineTo(0.7F * width, height);
        path.lineTo(0.75F * width, 0.85F * height);
        path.lineTo(0, height);
        path.close();


        canvas.drawPath(path, paint);
        // off is the outline fraction of the enlarged width: 430 at 0.02 gives 8.6.
        float off = bgText.getOutline().getWidth() * width;
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
        path.reset();

        path.moveTo(off, off + (0.05F * height));
        path.lineTo(off + (0.4F * width), off);
        path.lineTo(off + (0.37F * width), off + (0.14F * height));
        path.lineTo(width - off, off + (0.14F * height));
        path.lineTo((0.97F * width) - off, (0.85F * height) - off);
        path.lineTo((0.7F * width) - off, height - off);
        // The tail's inner base moves right by off rather than left, so the inner tail is narrower
        // than the outer one.
        path.lineTo((0.75F * width) + off, (0.85F * height) - off);
        path.lineTo(off, height - off);
        path.close();
        canvas.drawPath(path, paint);

        return bitmap;
    }


    /**
     * Fills a rectangle from offsetHeight down, then draws a row of outline-gradient circles of
     * radius offsetHeight centred on its top edge, giving a scalloped top.
     */
    private Bitmap getRectType_20(BgText bgText,
                                  int width,
                                  int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();

        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setAlpha(bgText.getAlpha());

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(),
                width, height));


        // offsetHeight is the outline fraction of the enlarged height: 120 at 0.05 gives 6.
        float offsetHeight = bgText.getOutline().getWidth() * height;


        path.moveTo(0, offsetHeight);
        path.lineTo(width, offsetHeight);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
        // The circles are one diameter apart, starting at x = 0; the count is (width - 2 *
        // offsetHeight) / offsetHeight, truncated, which is 64 for width 400 and offset 6.
        int numberInHieght = (int) ((width - (offsetHeight * 2f)) / offsetHeight);


        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(),
                width, height));
        for (int i = 0; i < numberInHieght; i++)
            canvas.drawCircle(offsetHeight * i * 2F, offsetHeight, offsetHeight, paint);


        return bitmap;
    }

    /**
     * Paints the default rounded gradient rectangle, with an optional stroke, straight onto the
     * given canvas at its full size, so it lands in whatever bitmap that canvas is bound to.
     */
    private void drawDefaultColorColor(final BgText bgText, Canvas realCanvas) {
        GradientDrawable gradientDrawable = createDrawableRect(realCanvas, bgText);
        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        if (bgText.getOutline() != null) {
            // The stroke width is the outline fraction of the canvas's shorter side.
            int borderWidth = (int) (Math.min(realCanvas.getWidth(), realCanvas.getHeight()) * bgText.getOutline().getWidth());
            gradientDrawable.setStroke(borderWidth, Color.parseColor(bgText.getOutline().getGradient().getFirstColor()));
        }
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(realCanvas);
    }

    /**
     * Paints the default rectangle across the whole padded bitmap, then three text-sized rounded
     * rectangles: an outline one nudged down and widened, the fill at the centre, and a white one
     * raised by the same nudge drawn last. The fill therefore shows only in a strip along the
     * bottom, with the outline around the sides and bottom.
     */
    private Bitmap getRectType_7(BgText bgText,
                                 int width,
                                 int height) {

        // The padding is 10% of the width plus twice the outline fraction of the height, each
        // truncated on its own: 420x100 at 0.05 gives 42 + 10 = 52 and a 472x152 bitmap.
        int offsetHeight = (int) (width * 0.1F) + (int) (bgText.getOutline().getWidth() * height) * 2;

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        drawDefaultColorColor(bgText, canvas);


        if (bgText.getOutline() != null) {
            int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius());
            // offW is half the padding, 26, which centres a 420-wide rectangle in 472.
            int offW = (int) (offsetHeight * 0.5F);
            paint.setFilterBitmap(true);
            paint.setAlpha(bgText.getAlpha());

            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            // The nudge is 0.8% of offW + width: (26 + 420) * 0.008 ≈ 3.57.
            float offset = (offW + width) * 0.008F;
            canvas.drawRoundRect(new RectF(offW - offset, offW + offset,
                            offset + (offW + width), offset + (offW + height)),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRoundRect(new RectF(offW, offW,
                            (offW + width), (offW + height)),
                    radius, radius, paint);

            paint.setShader(null);
            // setColor restores full opacity for the white layer.
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(offW, offW - offset,
                            (offW + width), (offW + height) - offset),
                    radius, radius, paint);

        }


        return bitmap;

    }

    /**
     * Draws a reworked duplicate of bgText as the background, with the outline gradient as its
     * fill and a fixed dark color as its outline, then a white rounded rectangle and the
     * fill-gradient rounded rectangle over it.
     */
    private Bitmap getRectType_17(BgText bgText,
                                  int width,
                                  int height) {

        int offsetHeight = (int) (bgText.getOutline().getWidth() * width);
        // offsetHeight_2 is 14% of offsetHeight: 400x110 at 0.05 gives 20 and 2, and a 420x132
        // bitmap.
        int offsetHeight_2 = (int) (offsetHeight * 0.14F);

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, (height + offsetHeight) + offsetHeight_2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);

        BgText bgText2 = bgText.duplicate();
        // The duplicate's outline gradient takes the fill's corner radius before it becomes the
        // duplicate's fill, so the background keeps the fill's rounding.
        bgText2.getOutline().getGradient().setRadius(bgText2.getGradient().getRadius());
        bgText2.setGradient(bgText2.getOutline().getGradient());
        bgText2.getOutline().setGradient(new Gradient("#263238", "#263238"));

        drawDefaultColorColor(bgText2, canvas);

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        if (bgText.getOutline() != null) {
            int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius());

            paint.setFilterBitmap(true);
            paint.setColor(Color.WHITE);
            // The border uses the bitmap's shorter side: 132 * 0.05 = 6.6, truncated to 6.
            int borderWidth = (int) (Math.min(canvas.getWidth(), canvas.getHeight()) * bgText.getOutline().getWidth());

            // The white rectangle reaches offsetHeight_2 lower than the fill drawn next, so in the
            // example a 2-px white lip remains under the fill's bottom edge.
            canvas.drawRoundRect(new RectF(borderWidth, borderWidth + (h * 0.03F),
                            w - borderWidth, (h + offsetHeight_2) - (borderWidth * 3)),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
            canvas.drawRoundRect(new RectF(borderWidth, borderWidth,
                            w - borderWidth, h - (borderWidth * 3)),
                    radius, radius, paint);

        }

        return bitmap;

    }

    /**
     * Draws concentric and slightly offset circles in a square bitmap: an outline ring, the fill
     * disc, an offset outline circle, an offset white circle, and a smaller fill disc on top,
     * giving a ring with off-centre highlights. Without an outline nothing is drawn and the bitmap
     * stays transparent.
     */
    private Bitmap getCircleType_1(BgText bgText,
                                   int width,
                                   int height) {

        // The size is the longer side plus the outline fraction of the width: 400x100 at 0.05
        // gives a 420 square.
        int offsetHeight = bgText.getOutline() != null ? (int) (bgText.getOutline().getWidth() * width) : 0;
        int size = Math.max(width, height) + offsetHeight;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        paint.setFilterBitmap(true);
        paint.setAlpha(bgText.getAlpha());

        if (bgText.getOutline() != null) {
            float outlineWidth = bgText.getOutline().getWidth();
            float cx = w * 0.5F;
            float cy = h * 0.5F;
            float radius = size * 0.4F;

            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
            // The outline ring's radius is (int)(0.05 * 420) = 21 plus 168, which is 189 around
            // the 168-px fill.
            canvas.drawCircle(cx, cy, (int) (outlineWidth * w) + radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), w, h));
            // Nudged right and down, this circle shows as an outline crescent between the inner
            // disc and the fill ring.
            canvas.drawCircle(w * 0.52F, h * 0.51F, size * 0.34F, paint);

            paint.setShader(null);
            paint.setColor(Color.WHITE);
            float innerRadius = size * 0.3F;
            canvas.drawCircle(w * 0.51F, h * 0.49F, innerRadius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
            canvas.drawCircle(cx, cy, innerRadius, paint);
        }

        return bitmap;
    }


    /**
     * Same padding and three stacked rectangles as getRectType_7, but the white one goes first, so
     * the outline and fill cover it and white shows only as a strip above the fill. White circles
     * and rotated ovals follow near the top-left and bottom-right.
     */
    private Bitmap getRectType_8(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (width * 0.1F) + (int) (bgText.getOutline().getWidth() * height) * 2;

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        drawDefaultColorColor(bgText, canvas);
        if (bgText.getOutline() != null) {
            int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius());
            int offW = (int) (offsetHeight * 0.5F);
            paint.setFilterBitmap(true);
            paint.setAlpha(bgText.getAlpha());
            float offset = (offW + width) * 0.008F;
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(
                            offW,
                            offW - offset,
                            (offW + width),
                            (offW + height) - offset),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            canvas.drawRoundRect(new RectF(offW - offset,
                            offW + offset, offset + (offW + width),
                            offset + (offW + height)),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRoundRect(new RectF(offW, offW, (offW + width), (offW + height)),
                    radius, radius, paint);

            paint.setAlpha(25);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            // The first highlight is centred at 10% of the width and 32% of the height, (47.2,
            // 48.64) for a 472x152 bitmap, with radius twice the nudge, about 7.14.
            float left_1 = bitmap.getWidth() * 0.1F;
            float top_1 = bitmap.getHeight() * 0.32F;
            float offW_1 = offset * 2F;
            canvas.drawCircle(left_1, top_1, offW_1, paint);

            // save and restore limit the -8 degree rotation, taken about the origin, to the first
            // oval.
            canvas.save();
            canvas.rotate(-8.0F);
            float left = left_1 + offW_1;
            float top = top_1 - offset;
            float bottom = top + offW_1 * 1.5F;
            float right = left + offW_1 * 5F;
            canvas.drawOval(new RectF(left, top, right, bottom), paint);
            canvas.restore();


            // The mirrored circle sits the same distance from the bottom-right corner.
            float left_2 = bitmap.getWidth() - left_1;
            float top_2 = bitmap.getHeight() - top_1;
            canvas.drawCircle(left_2, top_2, offW_1, paint);

            // The second oval takes the first oval's size at mirrored coordinates and is rotated
            // -80 degrees about its own top-left corner.
            float left_3 = bitmap.getWidth() - left + (offW_1);
            float top_3 = bitmap.getHeight() - top - (offW_1 * 1.8F);
            float right_3 = right - left + left_3;
            float bottom_3 = bottom - top + top_3;
            canvas.rotate(-80.0F, left_3, top_3);

            canvas.drawOval(new RectF(left_3, top_3, right_3, bottom_3), paint);

        }


        return bitmap;
    }

    /**
     * Identical to getRectType_8 except that the corner radius is halved.
     */
    private Bitmap getRectType_9(BgText bgText,
                                 int width,
                                 int height) {

        int offsetHeight = (int) (width * 0.1F) + (int) (bgText.getOutline().getWidth() * height) * 2;

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        drawDefaultColorColor(bgText, canvas);
        if (bgText.getOutline() != null) {
            int radius = (int) (canvas.getWidth() * bgText.getGradient().getRadius() / 2F);
            int offW = (int) (offsetHeight * 0.5F);
            paint.setFilterBitmap(true);
            float offset = (offW + width) * 0.008F;
            paint.setAlpha(bgText.getAlpha());
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(
                            offW,
                            offW - offset,
                            (offW + width),
                            (offW + height) - offset),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
            canvas.drawRoundRect(new RectF(offW - offset,
                            offW + offset, offset + (offW + width),
                            offset + (offW + height)),
                    radius, radius, paint);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            canvas.drawRoundRect(new RectF(offW, offW, (offW + width), (offW + height)),
                    radius, radius, paint);

            paint.setAlpha(25);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            float left_1 = bitmap.getWidth() * 0.1F;
            float top_1 = bitmap.getHeight() * 0.32F;
            float offW_1 = offset * 2F;
            canvas.drawCircle(left_1, top_1, offW_1, paint);

            canvas.save();
            canvas.rotate(-8.0F);
            float left = left_1 + offW_1;
            float top = top_1 - offset;
            float bottom = top + offW_1 * 1.5F;
            float right = left + offW_1 * 5F;
            canvas.drawOval(new RectF(left, top, right, bottom), paint);
            canvas.restore();


            float left_2 = bitmap.getWidth() - left_1;
            float top_2 = bitmap.getHeight() - top_1;
            canvas.drawCircle(left_2, top_2, offW_1, paint);

            float left_3 = bitmap.getWidth() - left + (offW_1);
            float top_3 = bitmap.getHeight() - top - (offW_1 * 1.8F);
            float right_3 = right - left + left_3;
            float bottom_3 = bottom - top + top_3;
            canvas.rotate(-80.0F, left_3, top_3);

            canvas.drawOval(new RectF(left_3, top_3, right_3, bottom_3), paint);

        }


        return bitmap;
    }

    /**
     * Fills a polygon covering the bitmap except a triangle cut from the top-left corner, running
     * from 85% down the left edge to 65% across the top. With an outline, it then draws
     * createDrawableRect's drawable with the outline stroke over the whole bitmap.
     */
    private Bitmap getRect_Type1(BgText bgText,
                                 int width,
                                 int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();
        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        // The bitmap is padded by three outline widths across and two down: 400x100 at 0.05 gives
        // 5 and a 415x110 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width + (offsetHeight * 3), height + (offsetHeight * 2), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);


        int w = canvas.getWidth();
        int h = canvas.getHeight();

        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setAlpha(bgText.getAlpha());
        if (bgText.getGradient() != null) {
            float off = h * 0.85F;

            paint.setFilterBitmap(true);
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), w, h));
            path.moveTo(0, off);
            path.lineTo(w * 0.65F, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.lineTo(0, off);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (outline != null) {
            gradientDrawable.setStroke(offsetHeight, Color.parseColor(outline.getGradient().getFirstColor()));
            gradientDrawable.draw(canvas);

        }

        if (realCanvas != null && layout != null) {
            // Centring subtracts one offsetHeight: x = (415 - 400 - 5) / 2 = 5 and y = (110 -
            // layoutHeight - 5) / 2.
            int top = (int) ((canvas.getHeight() - layout.getHeight() - offsetHeight) * 0.5F);
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width - offsetHeight) * 0.5F),
                    top);
        }


        return bitmap;
    }

    /**
     * Same bitmap size and translation as getRect_Type1, but only the outline-stroked drawable is
     * drawn; with no outline the bitmap stays transparent.
     */
    private Bitmap getRect_Type1Outline(BgText bgText,
                                        int width,
                                        int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();


        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width + (offsetHeight * 3), height + (offsetHeight * 2), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setAlpha(bgText.getAlpha());


        if (outline != null) {
            gradientDrawable.setStroke(offsetHeight, Color.parseColor(outline.getGradient().getFirstColor()));
            gradientDrawable.draw(canvas);

        }

        if (realCanvas != null && layout != null) {
            int top = (int) ((canvas.getHeight() - layout.getHeight() - offsetHeight) * 0.5F);
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width - offsetHeight) * 0.5F),
                    top);
        }


        return bitmap;
    }

    /**
     * Fills a rectangle that touches the left edge and is inset by off2 at top, bottom and right,
     * then strokes an outline-gradient frame from off2 on the left to offsetHeight from the other
     * edges, so the frame sits shifted right against the fill.
     */
    private Bitmap getDoubleRectSlidRight(BgText bgText,
                                          int width,
                                          int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();


        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        int off = (int) (width * 0.13F);
        // The bitmap gains off (13% of the width) plus two outline widths in each direction.
        Bitmap bitmap = Bitmap.createBitmap(width + off + (offsetHeight * 2), height + off + (offsetHeight * 2), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setAlpha(bgText.getAlpha());
        // off2 is half of that padding, used as the fill inset and the frame's left edge.
        int off2 = (off + (offsetHeight * 2)) / 2;
        gradientDrawable.setBounds(0, off2, canvas.getWidth() - (off2), canvas.getHeight() - (off2));
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(offsetHeight);

        // The outline is read without a check, so this style needs an outline.
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), canvas.getWidth(), canvas.getHeight()));
        // Despite its name, top holds the frame's bottom edge, offsetHeight above the bitmap
        // bottom.
        int top = canvas.getHeight() - offsetHeight;
        int right = canvas.getWidth() - offsetHeight;
        canvas.drawRect(new Rect(off2, offsetHeight, right, top), paint);


        if (realCanvas != null && layout != null) {

            // x centres the layout width in the span between off2 and off2 from the right, and y
            // centres the layout between the frame's top and bottom edges.
            update(realCanvas, bitmap,
                    (int) ((off2) + ((canvas.getWidth() - (off2 * 2) - layout.getWidth()) * 0.5F)),
                    (int) (offsetHeight + ((top - offsetHeight - layout.getHeight()) * 0.5F)));

        }


        return bitmap;

    }

    /**
     * Fills a rounded rectangle inset by off2 on all sides, then strokes a dashed outline around
     * the bitmap's full edge.
     */
    private Bitmap getRect_TypeOutlineDath(BgText bgText,
                                           int width,
                                           int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();


        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        int off = (int) (width * 0.08F);
        // 400x100 at 0.05 gives off 32, a 442x142 bitmap and off2 = (32 + 10) / 2 = 21.
        Bitmap bitmap = Bitmap.createBitmap(width + off + (offsetHeight * 2), height + off + (offsetHeight * 2), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setAlpha(bgText.getAlpha());
        int off2 = (off + (offsetHeight * 2)) / 2;
        gradientDrawable.setBounds(off2, off2, canvas.getWidth() - (off2), canvas.getHeight() - (off2));
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(offsetHeight);

        if (outline != null)
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), canvas.getWidth(), canvas.getHeight()));
        // Dash lengths scale with the bitmap width: 22.1 px on and 4.42 px off for 442.
        float[] interval = {canvas.getWidth() * 0.05F, canvas.getWidth() * 0.01F};

        paint.setPathEffect(new DashPathEffect(interval, 0));
        if (outline != null)
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);


        if (realCanvas != null && layout != null) {
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width) * 0.5F),
                    (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F));
        }


        return bitmap;

    }

    /**
     * Strokes two mirror-image quadrilaterals that overlap: the first has a short left side from
     * 8% to 92% of the height and a full-height right side at 92% of the width, the second a
     * full-height left side at 8% and a short right side at the far edge.
     */
    private Bitmap getBook(BgText bgText,
                           int width,
                           int height, StaticLayout layout, Canvas realCanvas) {

        int lineSize = (int) (Math.min(width, height) * 0.01F);
        int margin = (int) (Math.max(width, height) * 0.3F);
        // lineSize is 1% of the shorter side and the margin 30% of the longer: 400x100 gives 1 and
        // 120, making a 520x220 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int right = canvas.getWidth();
        final int bottom = canvas.getHeight();
        paint.setAlpha(bgText.getAlpha());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSize);
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), canvas.getWidth(), canvas.getHeight()));

        float top_left = canvas.getHeight() * 0.08F;
        float right_top = canvas.getWidth() * 0.92F;
        float bottom_right = canvas.getHeight() * 0.92F;
        path.moveTo(lineSize, top_left);
        path.lineTo(right_top, 0);
        path.lineTo(right_top, canvas.getHeight());
        path.lineTo(lineSize, bottom_right);
        path.close();

        canvas.drawPath(path, paint);


        path.reset();
        float secondLeft = canvas.getWidth() * 0.08F;
        path.moveTo(secondLeft, 0);
        path.lineTo(right - lineSize, top_left);
        path.lineTo(right - lineSize, bottom_right);
        path.lineTo(secondLeft, bottom);
        path.close();
        canvas.drawPath(path, paint);


        if (realCanvas != null && layout != null) {
            // x centres the text between 8% and 92% of the width: 41.6 + (478.4 - 41.6 - 400) / 2
            // = 60; y does the same between 8% and 92% of the height.
            update(realCanvas, bitmap,
                    (int) (secondLeft + ((right_top - secondLeft - width) * 0.5F)),
                    (int) (top_left + ((bottom_right - top_left - layout.getHeight()) * 0.5F)));
        }


        return bitmap;

    }

    /**
     * Thick outer frame in the fill gradient, then a thin inner frame in the outline gradient, set
     * in by three border widths plus one line. An outline must be set.
     */
    private Bitmap getRectDoubleOutline(BgText bgText,
                                        int width,
                                        int height, StaticLayout layout, Canvas realCanvas) {


        Outline outline = bgText.getOutline();
        int min = Math.min(width, height);
        int offsetHeight = 0;
        int borderWidth = (int) (min * outline.getWidth());
        int lineSize = (int) (min * 0.01F);
        offsetHeight = (int) (width * 0.08F);
        // The padding is 8% of the width plus two border widths: 400x100 at 0.05 gives 32 + 10 =
        // 42 and a 442x142 bitmap.
        offsetHeight = offsetHeight + (borderWidth * 2);

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), canvas.getWidth(), canvas.getHeight()));
        // Inset by a full border width, the 5-px stroke covers the band from 2.5 to 7.5 px in from
        // each edge.
        canvas.drawRect(new Rect(borderWidth, borderWidth, canvas.getWidth() - borderWidth, canvas.getHeight() - borderWidth), paint);

        paint.setStrokeWidth(lineSize);
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), canvas.getWidth(), canvas.getHeight()));
        // 3 * 5 + 1 = 16 for the example.
        int inset = (borderWidth * 3) + lineSize;
        int right = canvas.getWidth() - inset;
        int bottom = canvas.getHeight() - inset;
        canvas.drawRect(new Rect(inset, inset, right, bottom), paint);


        if (realCanvas != null && layout != null) {
            // x = 16 + (426 - 16 - 400) / 2 = 21, and y centres the layout the same way between 16
            // and bottom.
            update(realCanvas, bitmap,
                    (int) (inset + ((right - inset - width) * 0.5F)),
                    (int) (inset + ((bottom - inset - layout.getHeight()) * 0.5F)));
        }

        return bitmap;
    }

    /**
     * Fills a rectangle inset horizontally by borderWidth and spanning the full height, then
     * strokes a thin rectangle that reaches nearly to both side edges but is inset by twice
     * borderWidth at top and bottom, so the frame crosses the fill's edges.
     */
    private Bitmap getRectGoldBorder(BgText bgText,
                                     int width,
                                     int height, StaticLayout layout, Canvas realCanvas) {

        int min = Math.min(width, height);
        int borderWidth = (int) (min * 0.13F);
        int margin = (int) (Math.min(width, height) * 0.5F);
        // borderWidth is 13% and margin 50% of the shorter side; the height also gains two border
        // widths to leave room above and below the frame.
        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin + (borderWidth * 2), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        int right = canvas.getWidth() - borderWidth;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(borderWidth, 0, right, canvas.getHeight());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);

        // The thin frame is 1.7% of the shorter side: 100 gives 1 px.
        int borderWidth_2 = (int) (min * 0.017F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth_2);
        paint.setAlpha(bgText.getAlpha());

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), canvas.getWidth(),
                canvas.getHeight()));


        int bottom = canvas.getHeight() - (borderWidth * 2);
        canvas.drawRect(new Rect(borderWidth_2, borderWidth * 2, canvas.getWidth() - (borderWidth_2), bottom), paint);

        if (realCanvas != null && layout != null) {

            update(realCanvas, bitmap,
                    (int) (borderWidth + ((right - borderWidth - width) * 0.5F)),
                    (int) ((borderWidth * 2) + ((bottom - (borderWidth * 2) - layout.getHeight()) * 0.5F)));
        }


        return bitmap;
    }

    /**
     * Two rectangles offset diagonally by shift: the fill, then the outline gradient over it at half
     * alpha (255 becomes 127). 400x100 gives shift 13 and a 450x150 bitmap.
     */
    private Bitmap getAlphaRectFill(BgText bgText,
                                    int width,
                                    int height, StaticLayout layout, Canvas realCanvas) {

        int shift = (int) (Math.min(width, height) * 0.13F);
        int margin = (int) (Math.min(width, height) * 0.5F);
        Bitmap bitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        int bottom = canvas.getHeight() - shift;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(shift, 0, canvas.getWidth(), bottom);
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);


        int right = canvas.getWidth() - shift;
        gradientDrawable.setAlpha(bgText.getAlpha() / 2);
        gradientDrawable.setBounds(0, shift, right, canvas.getHeight());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getOutline().getGradient().getFirstColor()),
                Color.parseColor(bgText.getOutline().getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);

        if (realCanvas != null && layout != null) {

            // For the 450x150 example with a 400x100 layout, x = 13 + (437 - 13 - 400) / 2 = 25
            // and y = 13 + (137 - 13 - 100) / 2 = 25.
            update(realCanvas, bitmap,
                    (int) (shift + ((right - shift - layout.getWidth()) * 0.5F)),
                    (int) (shift + ((bottom - shift - layout.getHeight()) * 0.5F)));
        }


        return bitmap;

    }

    /**
     * Fills two quadrilaterals with corners softened by a CornerPathEffect: the fill one, whose
     * top rises from 15% height on the left to the top-right corner, and the outline one drawn
     * over it, whose top falls from near the top-left to 15% height at the right edge.
     */
    private Bitmap getRectDoubleParrale(BgText bgText,
                                        int width,
                                        int height, Canvas realCanvas) {


        Outline outline = bgText.getOutline();
        int min = Math.min(width, height);
        int offsetHeight = 0;
        // The border width is twice the truncated outline fraction of the shorter side: 100 at
        // 0.05 gives 10; the padding is then 88 + 10 = 98, making a 498x198 bitmap.
        int borderWidth = (int) (min * outline.getWidth()) * 2;
        offsetHeight = (int) (width * 0.22F);
        offsetHeight = offsetHeight + borderWidth;

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        int h = canvas.getHeight();
        int w = canvas.getWidth();

        paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), canvas.getWidth(), canvas.getHeight()));
        // Corners are rounded with a radius of 4% of the shorter text side, 4 px for 100.
        paint.setPathEffect(new CornerPathEffect(min * 0.04F));
        float pavade = w * 0.01F;
        float py = h * 0.15F;
        path.moveTo(0, py);
        path.lineTo(w, 0);
        path.lineTo(w * 0.97F, h);
        path.lineTo(w * 0.03F, h);
        path.close();
        canvas.drawPath(path, paint);

        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), canvas.getWidth(), canvas.getHeight()));
        path.reset();
        path.moveTo(pavade, h * 0.05F);


        path.lineTo(w, py);

        float right = w * 0.85F;
        float bottom = h * 0.93F;
        path.lineTo(right, bottom);
        path.lineTo(w * 0.05F, h);
        path.close();
        canvas.drawPath(path, paint);


        if (realCanvas != null) {

            // Centres on the passed height rather than a layout height, and translates whenever
            // realCanvas is set: x = 4.98 + (423.3 - 4.98 - 400) / 2 ≈ 14.1, truncated to 14, and
            // y = 29.7 + (184.14 - 29.7 - 100) / 2 ≈ 56.9, truncated to 56.
            update(realCanvas, bitmap,
                    (int) (pavade + ((right - pavade - width) * 0.5F)),
                    (int) (py + ((bottom - py - height) * 0.5F)));
        }


        return bitmap;

    }

    /**
     * Fills a rounded rectangle across the whole bitmap, then strokes an outline rectangle around
     * the text area, one outline width outside it.
     */
    private Bitmap getRectOutlineInFill(BgText bgText,
                                        int width,
                                        int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();


        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        int off = (int) (width * 0.18F);
        off += (offsetHeight * 2);
        // 400x100 at 0.05 gives 72 + 10 = 82 and a 482x182 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width + off, height + off, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        gradientDrawable.draw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(offsetHeight);

        if (outline != null)
            paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(),
                    canvas.getWidth(), canvas.getHeight()));

        // left = (482 - 400) / 2 - 5 = 36 and top = (182 - 100) / 2 - 5 = 36, mirrored by right
        // 446 and bottom 146.
        float left = (canvas.getWidth() - width) * 0.5F - offsetHeight;
        float top = (canvas.getHeight() - height) * 0.5F - offsetHeight;
        float right = canvas.getWidth() - left;
        float bottom = canvas.getHeight() - top;
        if (outline != null)
            canvas.drawRect(new RectF(left, top, right, bottom), paint);

        if (realCanvas != null && layout != null) {
            // right - left is width + 2 * offsetHeight, so x reduces to left + offsetHeight, which
            // is 41 here.
            update(realCanvas, bitmap,
                    (int) (left + ((right - left - width) * 0.5F)),
                    (int) (top + ((bottom - top - layout.getHeight()) * 0.5F)));
        }
        return bitmap;

    }

    /**
     * Rounded rectangle padded by one outline width on every side; it is drawn only when an
     * outline exists, so without one the bitmap stays transparent.
     */
    private Bitmap getRect_Type1Normal(BgText bgText,
                                       int width,
                                       int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();
        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        int off = offsetHeight * 2;
        Bitmap bitmap = Bitmap.createBitmap(width + off, height + off, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setAlpha(bgText.getAlpha());
        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});


        if (outline != null) {
            gradientDrawable.setStroke(offsetHeight, Color.parseColor(outline.getGradient().getFirstColor()));
            gradientDrawable.draw(canvas);
        }

        if (realCanvas != null && layout != null) {
            int top = (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F);
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width) * 0.5F),
                    top);

        }


        return bitmap;

    }

    /**
     * Draws the default rounded rectangle with an optional stroke, then erases two circles of
     * radius 20% of the height: one centred on the top edge at 30% of the width, and one at 80% of
     * the width centred at y = height, which is offsetHeight above the bitmap bottom.
     */
    private Bitmap getCut_1(BgText bgText,
                            int width,
                            int height, StaticLayout layout, Canvas realCanvas) {

        Outline outline = bgText.getOutline();
        int offsetHeight = 0;
        if (outline != null)
            offsetHeight = (int) (Math.min(width, height) * outline.getWidth());

        Bitmap bitmap = Bitmap.createBitmap(width + offsetHeight, height + offsetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        paint.setAntiAlias(true);

        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        paint.setAlpha(bgText.getAlpha());
        // 20% of a 100-px height gives a 20-px cut radius.
        int	radius = (int) (height * 0.2F);


        if (outline != null)
            gradientDrawable.setStroke(offsetHeight, Color.parseColor(outline.getGradient().getFirstColor()));
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(canvas);


        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        canvas.drawCircle(width * 0.3F, 0, radius, paint);
        canvas.drawCircle(width * 0.8F, height, radius, paint);

        if (realCanvas != null && layout != null) {
            // Centring subtracts the padding: y = (height + offsetHeight - offsetHeight -
            // layoutHeight) / 2.
            int top = (int) ((canvas.getHeight() - offsetHeight - layout.getHeight()) * 0.5F);
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - offsetHeight - width) * 0.5F),
                    top);

        }


        return bitmap;

    }

    /**
     * Draws the default rectangle at exactly the requested size, then erases five small triangles:
     * four notches hanging from the top edge at about 10%, 13.5%, 50% and 90% of the width, up to
     * 15% deep, and one rising from the bottom near 4% to 7%.
     */
    private Bitmap getRectType_18(BgText bgText,
                                  int width,
                                  int height, StaticLayout layout, Canvas realCanvas) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();

        paint.setAntiAlias(true);


        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);

        if (bgText.getGradient() != null)
            gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                    Color.parseColor(bgText.getGradient().getSecondColor())});
        Outline outline = bgText.getOutline();
        paint.setAlpha(bgText.getAlpha());
        if (outline != null) {
            int offsetHeight = (int) (Math.min(canvas.getWidth(), canvas.getHeight()) * outline.getWidth());
            gradientDrawable.setStroke(offsetHeight, Color.parseColor(outline.getGradient().getFirstColor()));
        }
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.draw(canvas);

        // CLEAR makes each triangle below a transparent notch instead of a painted one.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        path.moveTo(width * 0.1F, 0);
        path.lineTo(width * 0.12F, height * 0.1F);
        path.lineTo(width * 0.134F, 0);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width * 0.04F, height);
        path.lineTo(width * 0.05F, height * 0.9F);
        path.lineTo(width * 0.07F, height);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width * 0.135F, 0);
        path.lineTo(width * 0.14F, height * 0.09F);
        path.lineTo(width * 0.16F, 0);
        path.close();
        canvas.drawPath(path, paint);


        path.reset();
        path.moveTo(width * 0.5F, 0);
        path.lineTo(width * 0.52F, height * 0.15F);
        path.lineTo(width * 0.534F, 0);
        path.close();
        canvas.drawPath(path, paint);


        path.reset();
        path.moveTo(width * 0.90F, 0);
        path.lineTo(width * 0.91F, height * 0.13F);
        path.lineTo(width * 0.92F, 0);
        path.close();
        canvas.drawPath(path, paint);


        if (realCanvas != null && layout != null) {
            int top = (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F);
            update(realCanvas, bitmap,
                    (int) ((canvas.getWidth() - width) * 0.5F),
                    top);

        }


        return bitmap;
    }

    /**
     * Shared factory for the default rounded rectangle: the bounds cover the whole canvas, and the
     * corner radius is the fill gradient's radius times the canvas width or, with no fill
     * gradient, the outline gradient's radius when it is non-zero. Colors and stroke are left to
     * the caller, so a 400-wide canvas with radius 0.1 gets 40-px corners.
     */
    public GradientDrawable createDrawableRect(Canvas canvas, BgText bgText) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (bgText.getGradient() != null)
            gradientDrawable.setCornerRadius(((int) (canvas.getWidth() * bgText.getGradient().getRadius())));
        else if (bgText.getOutline() != null && bgText.getOutline().getGradient().getRadius() != 0)
            gradientDrawable.setCornerRadius(((int) (canvas.getWidth() * bgText.getOutline().getGradient().getRadius())));

        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setAlpha(bgText.getAlpha());
        gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        return gradientDrawable;

    }

    /**
     * The bounds are given as edges, not sizes.
     */
    public GradientDrawable createDrawableRect(Gradient gradient, int right, int bottom, int top, int left) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()),
                Color.parseColor(gradient.getSecondColor())});
        gradientDrawable.setBounds(left, top, right, bottom);
        return gradientDrawable;

    }

    /**
     * Solid rectangle in the gradient's first color, with both stops equal, and a stroke in its
     * second color. The stroke is 5% of bottom, which is an edge coordinate rather than a height,
     * so it grows with how far down the rectangle ends: bottom 200 gives 10.
     */
    public GradientDrawable createDrawableStrokeRect(Gradient gradient, int right, int bottom, int top, int left) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{Color.parseColor(gradient.getFirstColor()),
                Color.parseColor(gradient.getFirstColor())});
        gradientDrawable.setStroke((int) (bottom * 0.05F), Color.parseColor(gradient.getSecondColor()));
        gradientDrawable.setBounds(left, top, right, bottom);
        return gradientDrawable;

    }


    /**
     * Strokes one rectangle per layout line, giving a column of cells. Every line's sides, the
     * first line's top and the last line's bottom are pulled in by one line width so the outer
     * strokes do not sit on the layout's edge.
     */
    private Bitmap getTableLine(BgText bgText, int width, int height, StaticLayout layout, Canvas realCanvas) {

        int lineSize = (int) (Math.min(width, height) * 0.01F);

        // 400x100 gives lineSize 1 and a bitmap of 400 + 8 + 1 = 409 by 100 + 2 + 1 = 103.
        Bitmap bitmap = Bitmap.createBitmap(width + (int) (width * 0.02F) + lineSize,
                height + (int) (height * 0.02F) + lineSize, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();

        canvas.save();
        // Moves the origin to the centred layout position so getLineBounds coordinates map
        // directly; restore below drops it.
        canvas.translate(
                (bitmap.getWidth() - layout.getWidth()) * 0.5F,
                (bitmap.getHeight() - layout.getHeight()) * 0.5F);
        if (bgText.getGradient() != null) {

            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineSize);
            paint.setAlpha(bgText.getAlpha());
            paint.setShader(GradientManager.getLinearGradient(bgText.getGradient(), width, height));
            int line_count = layout.getLineCount();
            for (int i = 0; i < line_count; i++) {
                Rect mRect = new Rect();
                layout.getLineBounds(i, mRect);
                // Neighbouring lines share an edge, so their strokes coincide there and only the
                // outermost edges need adjusting.
                if (i == (layout.getLineCount() - 1)) {
                    mRect.bottom -=  lineSize;
                }
                if (i == 0){
                    mRect.top += lineSize;
                }
                mRect.left +=lineSize;
                mRect.right -=lineSize;

                canvas.drawRect(mRect, paint);


            }
        }

        canvas.restore();

        if (realCanvas != null) {
            int top = (int) ((canvas.getHeight() - layout.getHeight()) * 0.5F);
            // Horizontal centring uses the passed width; vertical centring uses the layout height.
            update(realCanvas, bitmap, (int) ((canvas.getWidth() - width) * 0.5F), top);
        }
        return bitmap;
    }



    /**
     * Fills a rounded rectangle inset 10% horizontally and 17% vertically, plus two open L-shaped
     * outline strokes: one along the top from 55% of the width to the right edge and down to 33%
     * height, the other along the bottom from 55% to the left edge and up to 67% height.
     */
    private Bitmap getRectCapture(BgText bgText, int width, int height, Canvas realCanvas, StaticLayout layout) {
        // 400x100 gives a 520x170 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width + (int) (width * 0.30F), height + (int) (height * 0.7F), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});
        // For 520x170, left is 52, top 28 (28.9 truncated), right 468 and bottom 142.
        int left = (int) (canvas.getWidth() * 0.1F);
        int top = (int) (canvas.getHeight() * 0.17F);
        int right = canvas.getWidth() - left;
        int bottom = canvas.getHeight() - top;
        gradientDrawable.setBounds(left, top, right, bottom);
        gradientDrawable.draw(canvas);
        // lineSize is 1.5% of the shorter side: 1 px for 100.
        int lineSize = (int) (Math.min(width, height) * 0.015F);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSize);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
        path.moveTo(canvas.getWidth() * 0.55F, lineSize);
        path.lineTo(canvas.getWidth() - lineSize, lineSize);
        path.lineTo(canvas.getWidth() - lineSize, (canvas.getHeight() * 0.33F));

        // moveTo starts the second L as its own contour, so the two corners are not connected.
        path.moveTo(canvas.getWidth() * 0.55F, canvas.getHeight() - lineSize);
        path.lineTo(lineSize, canvas.getHeight() - lineSize);
        path.lineTo(lineSize, canvas.getHeight() * 0.67F);

        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {

            // x = 52 + (416 - 400) / 2 = 60 and y = 28 + (114 - layoutHeight) / 2.
            update(realCanvas, bitmap,
                    (int) (left + ((right - left - width) * 0.5F)),
                    (int) (top + ((bottom - top - layout.getHeight()) * 0.5F)));
        }
        return bitmap;
    }

    /**
     * Same L-shaped frame strokes as getRectCapture, with two overlapping rectangles inside: a
     * darker solid one toward the top-left and the gradient one toward the bottom-right, which is
     * where the text is centred.
     */
    private Bitmap getRectCapturePlusDoubleRect(BgText bgText, int width, int height, Canvas realCanvas, StaticLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(width + (int) (width * 0.30F), height + (int) (height * 0.7F), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = createDrawableRect(canvas, bgText);
        // Each channel of the first color drops by 15: a gray of 128 per channel becomes 113, and
        // a channel of 10 becomes 0.
        int firstColor = Color.parseColor(bgText.getGradient().getFirstColor());
        // slightly darker shade of the first color, clamped so dark colors don't wrap around
        int shade = Color.rgb(Math.max(0, Color.red(firstColor) - 15), Math.max(0, Color.green(firstColor) - 15),
                Math.max(0, Color.blue(firstColor) - 15));
        gradientDrawable.setColors(new int[]{shade, shade});
        int left = (int) (canvas.getWidth() * 0.065F);
        int top = (int) (canvas.getHeight() * 0.065F);

        int left_2 = (int) (canvas.getWidth() * 0.15F);
        int top_2 = (int) (canvas.getHeight() * 0.22F);
        // For 520x170, left 33, top 11, left_2 78 and top_2 37 give a shaded rectangle from (33,
        // 11) to (442, 133).
        gradientDrawable.setBounds(left, top, canvas.getWidth() - left_2, canvas.getHeight() - top_2);
        gradientDrawable.draw(canvas);
        gradientDrawable.setColors(new int[]{Color.parseColor(bgText.getGradient().getFirstColor()),
                Color.parseColor(bgText.getGradient().getSecondColor())});

        int right = canvas.getWidth() - left;
        int bottom = canvas.getHeight() - top;
        // The gradient rectangle mirrors it, from (78, 37) to (487, 159).
        gradientDrawable.setBounds(left_2, top_2, right, bottom);
        gradientDrawable.draw(canvas);

        // The frame width comes from the outline fraction of the shorter text side, so this style
        // needs an outline.
        int borderWidth = (int) (Math.min(width, height) * bgText.getOutline().getWidth());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setAlpha(bgText.getAlpha());
        paint.setShader(GradientManager.getLinearGradient(bgText.getOutline().getGradient(), width, height));
        path.moveTo(canvas.getWidth() * 0.55F, borderWidth);
        path.lineTo(canvas.getWidth() - borderWidth, borderWidth);
        path.lineTo(canvas.getWidth() - borderWidth, (canvas.getHeight() * 0.33F));

        path.moveTo(canvas.getWidth() * 0.55F, canvas.getHeight() - borderWidth);
        path.lineTo(borderWidth, canvas.getHeight() - borderWidth);
        path.lineTo(borderWidth, canvas.getHeight() * 0.67F);
        canvas.drawPath(path, paint);

        if (realCanvas != null && layout != null) {

            // x = 78 + (487 - 78 - 400) / 2 = 82.5, truncated to 82, and y centres the layout
            // between 37 and 159.
            update(realCanvas, bitmap,
                    (int) (left_2 + ((right - left_2 - width) * 0.5F)),
                    (int) (top_2 + ((bottom - top_2 - layout.getHeight()) * 0.5F)));
        }


        return bitmap;
    }


}
