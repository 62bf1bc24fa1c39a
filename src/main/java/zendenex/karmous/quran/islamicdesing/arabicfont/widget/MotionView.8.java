package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * A FrameLayout that paints a decorative border over its area. The border's shape, colours and
 * sizes come from a Border object.
 */
public class MotionView extends FrameLayout implements MView {
    private float mAdvance;
    private Paint paintEntity;
    private Path mPath;
    private Path mShapePath;
    private Border mBorder;
    /**
     * Draws the border for mBorder's frame type and returns without drawing when mBorder or mPath
     * is null. Inner and outer values are multiplied by the view's width or height, so they act as
     * fractions of it. size_min_top scales stroke widths, dot sizes and spacing. Each branch puts
     * back the paint fields it changes, and the end of the method restores alpha and clears any
     * mask filter.
     */
    private void mDrawBorder(Canvas canvas, int size_min_top) {
        if(this.mBorder==null||this.mPath==null)
            return;
        // Saved so the border opacity set next does not leak into later draws on the shared paint.
        // It is restored at the end of the method.
        int alpha = paintEntity.getAlpha();
        this.paintEntity.setAlpha(this.mBorder.getOpacity());
        // Fills a band across the top, from y = 0 down to inner * height.
        if (this.mBorder.getFrameType() == FrameType.TOP_RECT) {
            int color=paintEntity.getColor();
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(canvas.getWidth(), 0);
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.close();
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                // A factor of zero is skipped because both gradient ends would then be the same
                // point. The band is then drawn in the plain inner colour.
                if(this.mBorder.getFactorGradient()!=0.0f){
                    // Colour 0 is fully transparent, so the band fades from clear to the inner
                    // colour.
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posY1=(this.mBorder.getInner() *  getmHeight());
                    // The gradient starts transparent at the band's lower edge and reaches full
                    // colour partway up. For example, with height 1000, inner 0.2 and factor 0.5:
                    // posY1 = 200 and posY0 = 100. Above y = 100, CLAMP keeps the solid colour. A
                    // factor of 1 spreads the fade over the whole band.
                    float posY0=posY1-this.mBorder.getFactorGradient() *posY1;
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            // The shader is cleared so the next draw with this paint is not tinted by this
            // gradient.
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Fills a band across the bottom, from inner * height to the bottom edge. Here inner is
        // the band's top edge, not its thickness.
        if (this.mBorder.getFrameType() == FrameType.BOTTOM_RECT) {
            mPath.reset();
            mPath.moveTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int[] colors = {0, this.mBorder.getColor_inner()};
                    float posY0 = (this.mBorder.getInner() * getmHeight());
                    // The fade runs downward from the band's top edge. For example, with height
                    // 1000, inner 0.8 and factor 0.5: posY0 = 800, posY1 = 900, and the band is
                    // solid from 900 to 1000.
                    float posY1 = posY0+(getmHeight() - posY0)* this.mBorder.getFactorGradient();
                    float posX1 = (canvas.getWidth() / 2.0f);
                    float posX0 = (canvas.getWidth() / 2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX0, posY0, posX1, posY1, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader(linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setColor(color);
            paintEntity.setShader(null);
        }
        // Draws two bands. The bottom one starts at outer * height in the outer colour, and the
        // top one ends at inner * height in the inner colour. The colour is saved once and
        // restored only after both bands are drawn.
        if (this.mBorder.getFrameType() == FrameType.BOTTOM_TOP_RECT) {
            mPath.reset();
            mPath.moveTo(0, (this.mBorder.getOuter() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getOuter() *  getmHeight()));
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_outer());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0){
                    int colors[]={0,this.mBorder.getColor_outer()};
                    float posY0=(this.mBorder.getOuter() *  getmHeight());
                    float posY1=posY0+(getmHeight()-posY0)*this.mBorder.getFactorGradient();
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX0, posY0, posX1, posY1, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(canvas.getWidth(), 0);
            mPath.lineTo(canvas.getWidth(), (this.mBorder.getInner() *  getmHeight()));
            mPath.lineTo(0, (this.mBorder.getInner() *  getmHeight()));
            mPath.close();
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posY1=(this.mBorder.getInner() *  getmHeight());
                    float posY0=posY1-this.mBorder.getFactorGradient() *posY1;
                    float posX1=(canvas.getWidth()/2.0f);
                    float posX0=(canvas.getWidth()/2.0f);
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Fills a band down the left side, from x = 0 to inner * width.
        if (this.mBorder.getFrameType() == FrameType.LEFT_RECT) {
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
            mPath.lineTo(0, getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                        if(this.mBorder.getFactorGradient()!=0.0f){
                            int colors[]={0,this.mBorder.getColor_inner()};
                            float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                            // A horizontal fade at mid-height, transparent at the band's inner
                            // edge. For example, with width 1000, inner 0.1 and factor 0.5: posX1
                            // = 100 and posX0 = 50.
                            float posX0=posX1-this.mBorder.getFactorGradient()*posX1;
                            float posY1=((getmHeight()/2.0f));
                            float posY0=((getmHeight()/2.0f));
                            LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                            paintEntity.setShader( linearGradient);
                        }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Fills a band down the right side, from inner * width to the right edge, so inner is the
        // band's left edge.
        if (this.mBorder.getFrameType() == FrameType.RIGHT_RECT) {
            mPath.reset();
            mPath.moveTo(canvas.getWidth(), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
            mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
            mPath.lineTo(canvas.getWidth(), getmHeight());
            mPath.close();
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                    float posX2=(canvas.getWidth()-posX1)* this.mBorder.getFactorGradient();
                    // The fade runs right from the band's inner edge. For example, with width
                    // 1000, inner 0.9 and factor 0.5: posX1 = 900, posX2 = 50 and posX0 = 950.
                    float posX0=posX1+ posX2 ;
                    float posY1=((getmHeight()/2.0f));
                    float posY0=((getmHeight()/2.0f));
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setShader(null);
            paintEntity.setColor(color);
        }
        // Draws a left band ending at inner * width and a right band starting at outer * width,
        // each with its own colour and fade.
        if (this.mBorder.getFrameType() == FrameType.RIGHT_LEFT_RECT) {
                mPath.reset();
                mPath.moveTo(0, 0);
                mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), 0);
                mPath.lineTo((this.mBorder.getInner() *  canvas.getWidth()), getmHeight());
                mPath.lineTo(0, getmHeight());
                mPath.close();
                checkShadowOuter(canvas, mPath);
                int color=paintEntity.getColor();
                paintEntity.setColor(this.mBorder.getColor_inner());
                if (this.mBorder.isGradient()) {
                if(this.mBorder.getFactorGradient()!=0.0f){
                    int colors[]={0,this.mBorder.getColor_inner()};
                    float posX1=(this.mBorder.getInner() *  canvas.getWidth());
                    float posX0=posX1-this.mBorder.getFactorGradient()*posX1;
                    float posY1=((getmHeight()/2.0f));
                    float posY0=((getmHeight()/2.0f));
                    LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                    paintEntity.setShader( linearGradient);
                }
            }
                canvas.drawPath(mPath, paintEntity);
                mPath.reset();
                mPath.moveTo(canvas.getWidth(), 0);
                mPath.lineTo((this.mBorder.getOuter() *  canvas.getWidth()), 0);
                mPath.lineTo((this.mBorder.getOuter() *  canvas.getWidth()), getmHeight());
                mPath.lineTo(canvas.getWidth(), getmHeight());
                mPath.close();
                checkShadowOuter(canvas, mPath);
                paintEntity.setColor(this.mBorder.getColor_outer());
                if (this.mBorder.isGradient()) {
                    if(this.mBorder.getFactorGradient()!=0.0f){
                        int colors[]={0,this.mBorder.getColor_outer()};
                        float posX1=(this.mBorder.getOuter() *  canvas.getWidth());
                        float posX2=(canvas.getWidth()-posX1)* this.mBorder.getFactorGradient();
                        float posX0=posX1+posX2;
                        float posY1=((getmHeight()/2.0f));
                        float posY0=((getmHeight()/2.0f));
                        LinearGradient linearGradient = new LinearGradient(posX1, posY1, posX0, posY0, colors, null, Shader.TileMode.CLAMP);
                        paintEntity.setShader( linearGradient);
                    }
                }
                canvas.drawPath(mPath, paintEntity);
                paintEntity.setShader(null);
                paintEntity.setColor(color);
                paintEntity.setMaskFilter(null);
            }

        // Draws corner brackets. A horizontal and a vertical line run from the top-left corner and
        // from the bottom-right corner. Each line is inner * width or inner * height long, with a
        // gradient that starts at the corner.
        if (this.mBorder.getFrameType() == FrameType.CAPTURE_LINE) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();
            // For example, with size_min_top 1000 the lines are 20 px wide.
            paintEntity.setStrokeWidth(size_min_top * 0.02f);
            int[] colors = new int[]{this.mBorder.getColor_inner(),Utils.getHexColor(this.mBorder.getColor_inner(),100),Utils.getHexColor(this.mBorder.getColor_inner(),10)};
            LinearGradient linearGradientW= new LinearGradient(0,0, (this.mBorder.getInner() *  getmWidth()),0, colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientW);
            canvas.drawLine(0, 0, (this.mBorder.getInner() *  getmWidth()), 0, paintEntity);
            LinearGradient linearGradientH= new LinearGradient(0,0, 0 , (this.mBorder.getInner() *  getmHeight()), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientH);
            canvas.drawLine(0, 0, 0 , (this.mBorder.getInner() *  getmHeight()), paintEntity);

            LinearGradient linearGradientWD= new LinearGradient(getmWidth(),getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()),getmHeight(), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientWD);
            canvas.drawLine(getmWidth(), getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()), getmHeight(), paintEntity);

            LinearGradient linearGradientHD= new LinearGradient(getmWidth(),getmHeight(), getmWidth() , (getmHeight()-this.mBorder.getInner() *  getmHeight()), colors, null, Shader.TileMode.CLAMP);
            paintEntity.setShader( linearGradientHD);
            // The gradient still starts at the corner, even though this line is drawn from its far
            // end toward the corner.
            canvas.drawLine(getmWidth(), ( getmHeight()-this.mBorder.getInner() *  getmHeight()), getmWidth() , getmHeight(), paintEntity);
            // The shadow is drawn only for a positive factor, so the blur radius below is always
            // greater than zero.
            if(this.mBorder.getFactorShadowOuter()>0.0f) {
                paintEntity.setShader(null);
                paintEntity.setColor(Color.BLACK);
                // An OUTER blur paints only outside the line's shape. That lets the black copies
                // drawn over the coloured lines add a halo without covering them. The blur radius
                // is width * factor, so 1000 * 0.01 gives 10 px.
                paintEntity.setMaskFilter(new BlurMaskFilter(( canvas.getWidth()*this.mBorder.getFactorShadowOuter()), BlurMaskFilter.Blur.OUTER));
                canvas.drawLine(0, 0, (this.mBorder.getInner() *  getmWidth()), 0, paintEntity);
                canvas.drawLine(0, 0, 0 , (this.mBorder.getInner() *  getmHeight()), paintEntity);
                canvas.drawLine(getmWidth(), getmHeight(), (getmWidth()-this.mBorder.getInner() *  getmWidth()), getmHeight(), paintEntity);
                canvas.drawLine(getmWidth(), ( getmHeight()-this.mBorder.getInner() *  getmHeight()), getmWidth() , getmHeight(), paintEntity);
                // The mask filter is cleared here so the stroke and colour restore below are not
                // blurred.
                paintEntity.setMaskFilter(null);
            }

            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
            paintEntity.setShader(null);

        }
        // Hand-drawn style corners. Two strokes start at a point inset 6% from the top-left
        // corner, and two mirrored strokes start inset 6% from the bottom-right. The
        // near-horizontal stroke is inner * width long.
        if (this.mBorder.getFrameType() == FrameType.CAPTURE_LINE_HAND) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            // The branch ends by setting FILL, not the style it found, so the paint always leaves
            // this branch in FILL.
            paintEntity.setStyle(Paint.Style.STROKE);
            float factorSpaceX=0.06f;
            float factorSpaceY=0.06f;
            float factorSquareX=0.03f;
            float posX=getmWidth()*factorSpaceX;
            float posY=getmHeight()*factorSpaceY;
            float dxSquare=getmWidth()*this.mBorder.getInner();
            mPath.reset();
            mPath.moveTo( posX , posY);
            mPath.lineTo(posX+dxSquare, (int)getmHeight()*factorSquareX);

            mPath.moveTo( posX , posY);
            mPath.lineTo((int)getmWidth()*(0.07f), (posY+(int)getmHeight()*0.3f));
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);

            posX=getmWidth()*(1-factorSpaceX);
            posY=getmHeight()*(1-factorSpaceY);
            mPath.reset();
            mPath.moveTo( posX, posY);
            mPath.lineTo( posX-dxSquare, (int)getmHeight()*(1-factorSquareX));

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(1-0.07f), getmHeight()*0.7f);
            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
        }
        // Builds four triangles along the edges as one path and draws them in a single call.
        // sizeCut is 10% of inner * width. For example, with width 1000 and inner 0.5 it is 50 px.
        if (this.mBorder.getFrameType() == FrameType.BORDER_BOOBK_PATH) {
            int color=paintEntity.getColor();
            float strokeWidth=paintEntity.getStrokeWidth();

            float marginX=getmWidth()*0.01f;
            float marginY=getmHeight()*0.01f;
            float marginX2=getmWidth()*0.02f;

            float sizeCut=(this.mBorder.getInner()*getmWidth())*0.1f;

            mPath.reset();
            mPath.moveTo( sizeCut , marginY);
            mPath.lineTo(marginX, marginY);
            mPath.lineTo(marginX2, marginY+(int)getmHeight()*0.7f);
            mPath.close();
            mPath.moveTo( sizeCut , marginY);
            mPath.lineTo(getmWidth()-marginX, sizeCut );
            mPath.lineTo(getmWidth()-marginX, marginY );
            mPath.close();

            mPath.moveTo( marginX2 ,getmHeight()- sizeCut);
            mPath.lineTo(marginX2, getmHeight()-marginY);
            mPath.lineTo(getmWidth()-marginX, getmHeight()-sizeCut*0.3f);
            mPath.close();
            mPath.moveTo( getmWidth()-sizeCut ,getmHeight()-sizeCut*0.3f);
            mPath.lineTo(getmWidth()-marginX, getmHeight()-sizeCut*0.3f);
            mPath.lineTo(getmWidth()-marginX, getmHeight()*0.3f);
            mPath.close();

            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setColor(color);
        }
        // Same stroke layout as the hand-drawn corners, but stamped with small circles instead of
        // a solid line.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CAPTURE_CIRCLE) {
            mShapePath.reset();
            // The stamp is centred on the origin so each circle sits on the path rather than
            // beside it.
            mShapePath.addCircle(0,0,size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            // One circle is stamped every mAdvance along the path. For example, with size_min_top
            // 1000 the radius is 8 px and the spacing is 40 px. ROTATE turns each stamp to follow
            // the path's direction.
            PathDashPathEffect pathDashPathEffect= new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX=0.06f;
            float factorSpaceY=0.06f;
            float factorSquareX=0.03f;
            float posX=getmWidth()*factorSpaceX;
            float posY=getmHeight()*factorSpaceY;
            float dxSquare=getmWidth()*this.mBorder.getInner();
            mPath.reset();
            mPath.moveTo( posX , posY);
            mPath.lineTo(posX+dxSquare, (int)getmHeight()*factorSquareX);

            mPath.moveTo( posX , posY);
            mPath.lineTo((int)getmWidth()*(0.07f), (posY+(int)getmHeight()*0.3f));

            checkShadowOuter(canvas, mPath);
            int color=paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);

            posX=getmWidth()*(1-factorSpaceX);
            posY=getmHeight()*(1-factorSpaceY);
            mPath.reset();
            mPath.moveTo( posX, posY);
            mPath.lineTo( posX-dxSquare, (int)getmHeight()*(1-factorSquareX));

            mPath.moveTo( posX , posY);
            mPath.lineTo(getmWidth()*(1-0.07f), getmHeight()*0.6f);

            checkShadowOuter(canvas, mPath);
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            // The path effect must be removed, or every later draw with this paint would come out
            // dotted.
            paintEntity.setPathEffect(null);
        }
        // Two dotted horizontal lines at inner * height from the top and from the bottom. They are
        // inset 4% of the width at each end, and the bottom line mirrors the top one.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_TOP_BOTTOM) {
            mShapePath.reset();
            mShapePath.addCircle(0, 0, size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * factorSpaceX;
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posR, posT);
            mPath.moveTo(posL, posB);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Two dotted vertical lines at inner * width from the left and from the right. They are
        // inset 4% of the height at each end.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_LEFT_RIGHT) {
            mShapePath.reset();
            mShapePath.addCircle(0, 0, size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * factorSpaceX;
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posL, posB);
            mPath.moveTo(posR, posT);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_LEFT_RIGHT) {
            mShapePath.reset();
            // The stamp is a small bar twice as long as it is tall. For example, with size_min_top
            // 1000 it is 16 by 8 px, placed every 40 px. ROTATE keeps the bar's length along the
            // line.
            mShapePath.addRect(0, 0,  size_min_top * 0.016f,size_min_top * 0.008f,Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * factorSpaceX;
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posL, posB);
            mPath.moveTo(posR, posT);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // Same bar stamps as above, laid along two horizontal lines instead of vertical ones.
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT_TOP_BOTTOM) {
            mShapePath.reset();
            mShapePath.addRect(0, 0,  size_min_top * 0.016f,size_min_top * 0.008f,Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float factorSpaceX = 0.04f;
            float posL = getmWidth() * factorSpaceX;
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();
            mPath.moveTo(posL, posT);
            mPath.lineTo(posR, posT);
            mPath.moveTo(posL, posB);
            mPath.lineTo(posR, posB);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // A dashed rectangle inset by inner on every side. For example, with width 1000 and inner
        // 0.05 it runs from x = 50 to x = 950.
        if (this.mBorder.getFrameType() == FrameType.BORDER_RECT_SPLIT) {
            float strokeWidth =paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            paintEntity.setStyle(Paint.Style.STROKE);
            // DashPathEffect needs an even number of intervals, at least two, giving alternating
            // on and off lengths. With size_min_top 1000 that is 16 px of dash and 10 px of gap.
            float[] floatArray=new float[2];
            floatArray[0]=(size_min_top * 0.016f);
            floatArray[1]=(size_min_top * 0.01f);
            DashPathEffect pathDashPathEffect= new DashPathEffect(floatArray,0);
            paintEntity.setPathEffect(pathDashPathEffect);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();

            mPath.addRect(posL, posT,posR,posB,Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // A dotted rectangle inset by inner on every side, using the same circle stamp as the
        // dotted lines.
        if (this.mBorder.getFrameType() == FrameType.BORDER_CIRCLE_SPLIT) {
            mShapePath.reset();
            mShapePath.addCircle(0,0,size_min_top * 0.008f, Path.Direction.CCW);
            mAdvance = size_min_top * 0.04f;
            PathDashPathEffect pathDashPathEffect= new PathDashPathEffect(mShapePath, mAdvance, 0, PathDashPathEffect.Style.ROTATE);
            paintEntity.setPathEffect(pathDashPathEffect);
            float strokeWidth =paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.008f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR =getmWidth()- posL;
            float posB =getmHeight()- posT;
            mPath.reset();

            mPath.addRect(posL, posT,posR,posB,Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
        }
        // A solid rectangle outline inset by inner on every side, drawn 0.7% of size_min_top wide.
        if (this.mBorder.getFrameType() == FrameType.OUTLINE) {
            float strokeWidth = paintEntity.getStrokeWidth();
            paintEntity.setStrokeWidth(size_min_top * 0.007f);
            paintEntity.setStyle(Paint.Style.STROKE);
            float posL = getmWidth() * this.mBorder.getInner();
            float posT = getmHeight() * this.mBorder.getInner();
            float posR = getmWidth() - posL;
            float posB = getmHeight() - posT;
            mPath.reset();

            mPath.addRect(posL, posT, posR, posB, Path.Direction.CCW);
            checkShadowOuter(canvas, mPath);
            int color = paintEntity.getColor();
            paintEntity.setColor(this.mBorder.getColor_inner());
            canvas.drawPath(mPath, paintEntity);
            paintEntity.setStrokeWidth(strokeWidth);
            paintEntity.setStyle(Paint.Style.FILL);
            paintEntity.setColor(color);
            paintEntity.setPathEffect(null);
            paintEntity.setShader(null);
        }

        // Restores the alpha saved at entry and drops any blur left on the paint, whichever branch
        // ran.
        this.paintEntity.setAlpha(alpha);
        this.paintEntity.setMaskFilter(null);
    }

}
