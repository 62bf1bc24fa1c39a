package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Shader;
import android.widget.FrameLayout;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

/**
 * A FrameLayout that also draws a decorative border frame. Only the frame type chosen by the
 * current Border is drawn on each pass.
 */
public class MotionView extends FrameLayout implements MView {
    /**
     * This is the spacing between stamped shapes along a dotted or dashed frame, derived from size
     * on each draw.
     */
    private float mAdvance;
    private Border mBorder;
    /**
     * This path is reused for every frame shape and reset before each one is built.
     */
    private Path mPath;
    /**
     * This is the single shape that path-dash effects stamp along mPath.
     */
    private Path mShapePath;
    /**
     * Every branch puts back what it changes on this paint: color, stroke width, style, shader and
     * path effect.
     */
    private Paint paintEntity;

    /**
     * Draws the current border frame; size scales stroke widths, dash shapes and spacing.
     */
    private void drawBorder(Canvas canvas, int size) {
        // Nothing is drawn until both a border and the reusable path exist. The current alpha is
        // saved so the border opacity applies only while the border is drawn.
        if (mBorder != null && this.mPath != null) {
            int alpha = this.paintEntity.getAlpha();
            this.paintEntity.setAlpha(mBorder.getOpacity());
            if (mBorder.getFrameType() == FrameType.TOP_RECT) {
                int color = this.paintEntity.getColor();
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(canvas.getWidth(), 0.0F);
                // inner is a fraction of the canvas size, not a thickness. For this top band it is
                // also the thickness, but in the bottom and right bands it marks where the band
                // begins.
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                // A factor of 0 skips the gradient and the band is filled solid. It also avoids
                // building a gradient whose start and end points are the same.
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    // The gradient runs from transparent at the band's inner edge to solid toward
                    // the canvas edge, and CLAMP keeps it solid beyond that. For example, with
                    // height 1000, inner 0.2 and factor 0.5, start is 200 and end is 100. The band
                    // is then transparent at y=200 and solid from y=100 up to y=0.
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.BOTTOM_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    // The fade runs from transparent at y=start toward the bottom edge. For
                    // example, with height 1000, inner 0.8 and factor 0.5, start is 800 and end is
                    // 900. The band is then solid from y=900 down to the bottom.
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start + (canvas.getHeight() - start) * mBorder.getFactorGradient();
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setColor(color);
                this.paintEntity.setShader(null);
            }
            // The bottom band takes its position and color from the outer values and is drawn
            // first. The top band then takes the inner values. Both share mPath, so the path is
            // rebuilt between the two draws.
            if (mBorder.getFrameType() == FrameType.BOTTOM_TOP_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, mBorder.getOuter() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), mBorder.getOuter() * canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_outer());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_outer()};
                    float start = mBorder.getOuter() * canvas.getHeight();
                    float end = start + (canvas.getHeight() - start) * mBorder.getFactorGradient();
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(canvas.getWidth(), mBorder.getInner() * canvas.getHeight());
                this.mPath.lineTo(0.0F, mBorder.getInner() * canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getHeight();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerX = canvas.getWidth() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(centerX, start, centerX, end, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.LEFT_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.RIGHT_RECT) {
                this.mPath.reset();
                // The band spans from x = inner * width to the right edge, so an inner of 0.8
                // gives a band covering the right 20%.
                this.mPath.moveTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start + (canvas.getWidth() - start) * mBorder.getFactorGradient();
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
            }
            // The left band uses inner and color_inner, and the right band uses outer and
            // color_outer. outer gives the right band's left edge as a fraction of the width.
            if (mBorder.getFrameType() == FrameType.RIGHT_LEFT_RECT) {
                this.mPath.reset();
                this.mPath.moveTo(0.0F, 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getInner() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(0.0F, canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_inner()};
                    float start = mBorder.getInner() * canvas.getWidth();
                    float end = start - mBorder.getFactorGradient() * start;
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.mPath.reset();
                this.mPath.moveTo(canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getOuter() * canvas.getWidth(), 0.0F);
                this.mPath.lineTo(mBorder.getOuter() * canvas.getWidth(), canvas.getHeight());
                this.mPath.lineTo(canvas.getWidth(), canvas.getHeight());
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_outer());
                if (mBorder.isGradient() && mBorder.getFactorGradient() != 0.0F) {
                    int[] colors = {0, mBorder.getColor_outer()};
                    float start = mBorder.getOuter() * canvas.getWidth();
                    float end = start + (canvas.getWidth() - start) * mBorder.getFactorGradient();
                    float centerY = canvas.getHeight() / 2.0F;
                    this.paintEntity.setShader(new LinearGradient(start, centerY, end, centerY, colors, null, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setShader(null);
                this.paintEntity.setColor(color);
                // A mask filter possibly left behind after drawing both bands is cleared here. The
                // final reset at the end of the method repeats this for all types.
                this.paintEntity.setMaskFilter(null);
            }
            if (mBorder.getFrameType() == FrameType.CAPTURE_LINE) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                // The stroke width is 2% of size. For example, size 1000 gives 20 px lines.
                this.paintEntity.setStrokeWidth(size * 0.02F);
                // Every line gets a new gradient that starts at its own corner, so each color ramp
                // runs from the corner outward along that line.
                int[] colors = {mBorder.getColor_inner(), Utils.getHexColor(mBorder.getColor_inner(), 100),
                        Utils.getHexColor(mBorder.getColor_inner(), 10)};
                this.paintEntity.setShader(new LinearGradient(0.0F, 0.0F, mBorder.getInner() * canvas.getWidth(), 0.0F,
                        colors, null, Shader.TileMode.CLAMP));
                float inner = mBorder.getInner();
                // drawLine always strokes and ignores the paint style, so the stroke width set
                // above controls the line thickness even while the style is FILL.
                canvas.drawLine(0.0F, 0.0F, canvas.getWidth() * inner, 0.0F, this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, mBorder.getInner() * canvas.getHeight(),
                        colors, null, Shader.TileMode.CLAMP));
                float innerVertical = mBorder.getInner();
                canvas.drawLine(0.0F, 0.0F, 0.0F, canvas.getHeight() * innerVertical, this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(canvas.getWidth(), canvas.getHeight(),
                        canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(), colors, null,
                        Shader.TileMode.CLAMP));
                canvas.drawLine(canvas.getWidth(), canvas.getHeight(),
                        canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(),
                        this.paintEntity);
                this.paintEntity.setShader(new LinearGradient(canvas.getWidth(), canvas.getHeight(), canvas.getWidth(),
                        canvas.getHeight() - mBorder.getInner() * canvas.getHeight(), colors, null, Shader.TileMode.CLAMP));
                canvas.drawLine(canvas.getWidth(), canvas.getHeight() - mBorder.getInner() * canvas.getHeight(),
                        canvas.getWidth(), canvas.getHeight(), this.paintEntity);
                // The blur radius must be positive, so the shadow pass runs only for a positive
                // factor. The radius is width * factor, for example 1000 * 0.01 = 10 px.
                if (mBorder.getFactorShadowOuter() > 0.0F) {
                    this.paintEntity.setShader(null);
                    // The value is opaque black in ARGB. The shader is cleared first so that this
                    // solid color is used instead of the last gradient.
                    this.paintEntity.setColor(-16777216);
                    // OUTER blur paints only outside the stroked shape, so this second pass adds a
                    // halo without covering the colored lines drawn before it.
                    this.paintEntity.setMaskFilter(new BlurMaskFilter(canvas.getWidth() * mBorder.getFactorShadowOuter(),
                            BlurMaskFilter.Blur.OUTER));
                    float shadowInner = mBorder.getInner();
                    canvas.drawLine(0.0F, 0.0F, canvas.getWidth() * shadowInner, 0.0F, this.paintEntity);
                    float shadowInnerVertical = mBorder.getInner();
                    canvas.drawLine(0.0F, 0.0F, 0.0F, canvas.getHeight() * shadowInnerVertical, this.paintEntity);
                    canvas.drawLine(canvas.getWidth(), canvas.getHeight(),
                            canvas.getWidth() - mBorder.getInner() * canvas.getWidth(), canvas.getHeight(),
                            this.paintEntity);
                    canvas.drawLine(canvas.getWidth(), canvas.getHeight() - mBorder.getInner() * canvas.getHeight(),
                            canvas.getWidth(), canvas.getHeight(), this.paintEntity);
                    this.paintEntity.setMaskFilter(null);
                }
                // Stroke width, color and shader are put back because paintEntity is shared by
                // every frame type and by later drawing.
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
                this.paintEntity.setShader(null);
            }
            if (mBorder.getFrameType() == FrameType.CAPTURE_LINE_HAND) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                // The stroke width is 0.8% of size. STROKE style is needed because these paths are
                // open lines and would draw nothing when filled.
                this.paintEntity.setStrokeWidth(size * 0.008F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                // The corner mark is anchored 6% in from the top-left, and its mirror at 94% sits
                // at the bottom-right. The horizontal arm length is inner * width.
                float startX = canvas.getWidth() * 0.06F;
                float startY = canvas.getHeight() * 0.06F;
                float length = mBorder.getInner() * canvas.getWidth();
                this.mPath.reset();
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(startX + length, canvas.getHeight() * 0.03F);
                // The second moveTo starts a separate contour from the same corner point. This
                // makes the corner mark two strokes meeting at one point, not one connected
                // polyline.
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(canvas.getWidth() * 0.07F, startY + canvas.getHeight() * 0.3F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                float endX = canvas.getWidth() * 0.94F;
                float endY = canvas.getHeight() * 0.94F;
                this.mPath.reset();
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(endX - length, canvas.getHeight() * 0.97F);
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(canvas.getWidth() * 0.93F, canvas.getHeight() * 0.7F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                // The style returns to FILL rather than to a saved value. Later fill branches
                // assume that FILL is the resting style.
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
            }
            // The four closed triangles are filled with the current paint style. Style is not
            // changed in this branch.
            if (mBorder.getFrameType() == FrameType.BORDER_BOOBK_PATH) {
                int color = this.paintEntity.getColor();
                float strokeWidth = this.paintEntity.getStrokeWidth();
                float marginX = canvas.getWidth() * 0.01F;
                float marginY = canvas.getHeight() * 0.01F;
                float offsetX = canvas.getWidth() * 0.02F;
                // The corner size scales with both inner and width. For example, inner 0.5 on a
                // 1000 px width gives 50 px.
                float cornerSize = mBorder.getInner() * canvas.getWidth() * 0.1F;
                this.mPath.reset();
                this.mPath.moveTo(cornerSize, marginY);
                this.mPath.lineTo(marginX, marginY);
                this.mPath.lineTo(offsetX, canvas.getHeight() * 0.7F + marginY);
                this.mPath.close();
                this.mPath.moveTo(cornerSize, marginY);
                this.mPath.lineTo(canvas.getWidth() - marginX, cornerSize);
                this.mPath.lineTo(canvas.getWidth() - marginX, marginY);
                this.mPath.close();
                this.mPath.moveTo(offsetX, canvas.getHeight() - cornerSize);
                this.mPath.lineTo(offsetX, canvas.getHeight() - marginY);
                // This local variable is the same Path object as the field, not a copy.
                Path mPath = this.mPath;
                float rightX = canvas.getWidth() - marginX;
                float height = canvas.getHeight();
                float shortOffset = cornerSize * 0.3F;
                mPath.lineTo(rightX, height - shortOffset);
                this.mPath.close();
                this.mPath.moveTo(canvas.getWidth() - cornerSize, canvas.getHeight() - shortOffset);
                this.mPath.lineTo(canvas.getWidth() - marginX, canvas.getHeight() - shortOffset);
                this.mPath.lineTo(canvas.getWidth() - marginX, canvas.getHeight() * 0.3F);
                this.mPath.close();
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setColor(color);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CAPTURE_CIRCLE) {
                // mShapePath is reused, so it is reset before the stamp is added. Without the
                // reset, circles would pile up from earlier draws.
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                mShapePath.addCircle(0.0F, 0.0F, unit * 0.008F, Path.Direction.CCW);
                // mAdvance is overwritten on every dotted-frame draw, so it only holds the spacing
                // of the most recent one.
                mAdvance = unit * 0.04F;
                // One stamp is placed every mAdvance along the path, starting at phase 0, and
                // ROTATE turns each stamp to follow the path direction. For example, with size
                // 1000 the circles have radius 8 and are spaced 40 px apart.
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float startX = canvas.getWidth() * 0.06F;
                float startY = canvas.getHeight() * 0.06F;
                float length = mBorder.getInner() * canvas.getWidth();
                this.mPath.reset();
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(startX + length, canvas.getHeight() * 0.03F);
                this.mPath.moveTo(startX, startY);
                this.mPath.lineTo(canvas.getWidth() * 0.07F, startY + canvas.getHeight() * 0.3F);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                float endX = canvas.getWidth() * 0.94F;
                float endY = canvas.getHeight() * 0.94F;
                this.mPath.reset();
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(endX - length, canvas.getHeight() * 0.97F);
                this.mPath.moveTo(endX, endY);
                this.mPath.lineTo(canvas.getWidth() * 0.93F, canvas.getHeight() * 0.6F);
                checkShadowOuter(canvas, this.mPath);
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_TOP_BOTTOM) {
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                mShapePath.addCircle(0.0F, 0.0F, unit * 0.008F, Path.Direction.CCW);
                mAdvance = unit * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * 0.04F;
                // The two dotted lines mirror each other about the vertical center, at inner *
                // height from the top and from the bottom. An inner of 0.5 puts both lines on the
                // center line.
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(right, top);
                this.mPath.moveTo(left, bottom);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_LEFT_RIGHT) {
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                mShapePath.addCircle(0.0F, 0.0F, unit * 0.008F, Path.Direction.CCW);
                mAdvance = unit * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                // The vertical lines sit inner * width in from each side. The top and bottom ends
                // are inset by 4% of the height.
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * 0.04F;
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(left, bottom);
                this.mPath.moveTo(right, top);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_LEFT_RIGHT) {
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                // The stamp is a 2:1 rectangle, 0.016 by 0.008 of size. With ROTATE, its long side
                // follows the path, which gives dashes instead of dots.
                mShapePath.addRect(0.0F, 0.0F, unit * 0.016F, unit * 0.008F, Path.Direction.CCW);
                mAdvance = unit * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * 0.04F;
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(left, bottom);
                this.mPath.moveTo(right, top);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_TOP_BOTTOM) {
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                mShapePath.addRect(0.0F, 0.0F, unit * 0.016F, unit * 0.008F, Path.Direction.CCW);
                mAdvance = unit * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float left = canvas.getWidth() * 0.04F;
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.moveTo(left, top);
                this.mPath.lineTo(right, top);
                this.mPath.moveTo(left, bottom);
                this.mPath.lineTo(right, bottom);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT) {
                float strokeWidth = this.paintEntity.getStrokeWidth();
                Paint paintEntity = this.paintEntity;
                float unit = size;
                paintEntity.setStrokeWidth(unit * 0.008F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                // The dash pattern is an on length of 0.016 of size and an off length of 0.01 of
                // size, with a stroke width of 0.008 of size. For example, with size 1000 that
                // gives 16 px dashes, 10 px gaps and an 8 px stroke.
                float[] intervals = {0.016F * unit, unit * 0.01F};
                this.paintEntity.setPathEffect(new DashPathEffect(intervals, 0.0F));
                // The rectangle is inset by inner on all four sides, scaled by width horizontally
                // and by height vertically. For example, inner 0.05 on a 1000x800 canvas gives the
                // rectangle from (50,40) to (950,760).
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.BORDER_CIRCLE_SPLIT) {
                this.mShapePath.reset();
                Path mShapePath = this.mShapePath;
                float unit = size;
                float radius = unit * 0.008F;
                mShapePath.addCircle(0.0F, 0.0F, radius, Path.Direction.CCW);
                mAdvance = unit * 0.04F;
                PathDashPathEffect effect = new PathDashPathEffect(this.mShapePath, mAdvance, 0.0F,
                        PathDashPathEffect.Style.ROTATE);
                this.paintEntity.setPathEffect(effect);
                float strokeWidth = this.paintEntity.getStrokeWidth();
                // With STROKE style and a stroke width equal to the radius, the stamped circles
                // are outlined rather than filled.
                this.paintEntity.setStrokeWidth(radius);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                this.paintEntity.setPathEffect(null);
            }
            if (mBorder.getFrameType() == FrameType.OUTLINE) {
                float strokeWidth = this.paintEntity.getStrokeWidth();
                // The outline stroke is 0.007 of size, so it scales with the size argument and not
                // with the canvas dimensions.
                this.paintEntity.setStrokeWidth(size * 0.007F);
                this.paintEntity.setStyle(Paint.Style.STROKE);
                float left = canvas.getWidth() * mBorder.getInner();
                float top = canvas.getHeight() * mBorder.getInner();
                float right = canvas.getWidth() - left;
                float bottom = canvas.getHeight() - top;
                this.mPath.reset();
                this.mPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                checkShadowOuter(canvas, this.mPath);
                int color = this.paintEntity.getColor();
                this.paintEntity.setColor(mBorder.getColor_inner());
                canvas.drawPath(this.mPath, this.paintEntity);
                this.paintEntity.setStrokeWidth(strokeWidth);
                this.paintEntity.setStyle(Paint.Style.FILL);
                this.paintEntity.setColor(color);
                // The path effect and shader are cleared here as well, so nothing left over from
                // an earlier draw affects the next use of the paint.
                this.paintEntity.setPathEffect(null);
                this.paintEntity.setShader(null);
            }
            // Alpha is restored after every branch has put its color back, because Paint.setColor
            // also replaces the alpha. Restoring alpha earlier would let a restored color
            // overwrite it. The mask filter is cleared here as well, so no blur carries over to
            // the next draw with this paint.
            this.paintEntity.setAlpha(alpha);
            this.paintEntity.setMaskFilter(null);
        }
    }
}
