/*
 * Draws one vector shape layer, picking its outline by comparing the shape-type ordinal in
 * ShapesAttribues with GeometrieType constants and placing it on the four corner points in
 * destPoints. The constructors, the update setters and set_w_and_h_Entity convert between the
 * width and height fractions kept in ShapesAttribues and the pixel sizes wEntity and hEntity, and
 * write those sizes into srcPoints. Each frame, drawContent calls updateEntity, which clears the
 * shared mPath and paint state and then runs up to three passes for the current shape: an offset
 * effect copy, an outline and a fill, in an order that varies by branch. Usually the first pass to
 * find mPath empty builds it and later passes reuse it, though some branches reset and rebuild it
 * for a later pass. drawContent then draws whatever mPath holds once more with paintOverlay while
 * a pattern bitmap is held. The entity owns that bitmap until setPattern replaces it or release
 * recycles it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.GeometrieType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

/**
 * Draws a shape entity whose size is kept in pixels and as fractions of the canvas in
 * ShapesAttribues; the setters keep both in step.
 *
 * Shape layer drawn from vector paths, with no bitmap behind it. Each frame rebuilds mPath from
 * the four corners in destPoints and paints up to three passes: an offset effect copy, an outline
 * and a fill. destPoints is read in the corner order initEntityPos gives srcPoints: 0-1 top-left,
 * 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left.
 */
public class GeometrieEntity extends MotionEntity {

    /**
     * Shared by every pass in updateEntity. Passes set style, stroke width, shader, colour and
     * alpha only as they need them, so any of these a pass does not set keeps the value left by
     * the pass before it or by the previous frame; updateEntity itself resets only the stroke
     * width and the shader at its start.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Second paint, used only by drawContent to lay the pattern over the finished shape. It is
     * final, so both constructors must create it, and its alpha follows the layer's blending model
     * opacity.
     */
    private final Paint paintOverlay;

    /**
     * Pattern image behind paintOverlay's shader, owned by this entity: setPattern recycles the
     * one it replaces, release recycles it and sets the field to null, and while it is null
     * drawContent draws no overlay.
     */
    private Bitmap bitmapPattern;
    //path
    private final Path mPath;
    /**
     * Holds the shape-type ordinal, the width and height as fractions of the canvas, and the
     * outline and fill settings. The size setters write fresh fractions back here, so a later
     * updateSize recomputes the same pixels.
     */
    private ShapesAttribues mShapesAttribues;
    /**
     * Pixel size of the shape before any transform. getWidth and getHeight return them, and they
     * are copied into srcPoints: the width into indices 2 and 4 (the right corners) and the height
     * into 5 and 7 (the bottom corners).
     */
    private int wEntity = 0, hEntity;


    /**
     * Swaps in a new pattern. The previous bitmap is recycled unless it already is, and the new
     * one is stored as passed, without a copy, so from here on this entity recycles it on the next
     * setPattern or on release.
     */
    public void setPattern(Bitmap pattern){
        // Held in a local so the old bitmap can still be recycled after the field is overwritten
        // below.
        Bitmap old=bitmapPattern;
        if(old!=null&&!old.isRecycled())old.recycle();
        bitmapPattern=pattern;
        // REPEAT on both axes tiles the pattern across the whole path whatever its size, instead
        // of smearing the bitmap's edge pixels outward as CLAMP would.
        paintOverlay.setShader(new BitmapShader(bitmapPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
    /**
     * Builds the entity from the fractions in shapesattr. Types ordered before RECT get a square
     * side of getW times the smaller canvas side; other types get getW times the canvas width and
     * getH times the canvas height.
     */
    public GeometrieEntity(Layer layer, int canvasWidth, int canvasHeight, ShapesAttribues shapesattr) {
        super(layer, canvasWidth, canvasHeight);
        // Only a starting value; passes in updateEntity that need FILL or STROKE set it themselves
        // before drawing.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Anti-aliased like the main paint, so the overlay's edge matches the shape's smoothed
        // edge.
        paintOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOverlay.setStyle(Paint.Style.FILL_AND_STROKE);
        // OVERLAY mixes the pattern's pixels with those already on the canvas, so the shape's own
        // colours still show through rather than being painted over.
        paintOverlay.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        // Without a blending model the overlay keeps the paint's default full alpha of 255.
        if(layer.getBlendingModel()!=null)
            paintOverlay.setAlpha(layer.getBlendingModel().getOpacity());

        // Assigned before the type test below, because getShapesAttribues reads this field.
        this.mShapesAttribues = shapesattr;

        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            // Example: getW 0.4 on a 1080 x 1920 canvas gives a 432 x 432 shape, measured against
            // the 1080 side so the square fits the narrower dimension.
            wEntity=hEntity=(int)(shapesattr.getW()*Math.min(canvasWidth,canvasHeight));

        }else{

            // Each axis scales by its own canvas side: getW 0.5 and getH 0.25 on 1080 x 1920 give
            // 540 x 480. The int cast truncates, so 0.333 of 1000 gives 333.
            wEntity=(int)(shapesattr.getW()*canvasWidth);
            hEntity=(int)(shapesattr.getH()*canvasHeight);
        }



        holyScale=1f;
        mPath = new Path();
        // Copies the pixel sizes into the right and bottom corner slots of srcPoints; the other
        // coordinates keep their existing values.
        updateDimension();
    }
    /**
     * Rebuilds an entity from sizes that are already in pixels, as duplicate does, so nothing is
     * recomputed from the fractions and the result keeps exactly the given width and height. A
     * non-null pattern is copied into a fresh mutable bitmap, so the source and the new entity
     * each recycle only their own.
     */
    public GeometrieEntity(Layer layer, int canvasWidth, int canvasHeight, ShapesAttribues shapesattr, int wEntity, int hEntity, Bitmap patternBitmp) {
        super(layer, canvasWidth, canvasHeight);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paintOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOverlay.setStyle(Paint.Style.FILL_AND_STROKE);
        // Same rule as the first constructor: the overlay alpha comes from the blending model when
        // there is one and otherwise stays at 255.
        if(layer.getBlendingModel()!=null)
            paintOverlay.setAlpha(layer.getBlendingModel().getOpacity());

        paintOverlay.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        if(patternBitmp!=null){
            // copy with isMutable true gives an independent bitmap in the same pixel
            // configuration; the bitmap passed in stays the caller's to recycle.
            bitmapPattern=patternBitmp.copy(patternBitmp.getConfig(),true);
            paintOverlay.setShader(new BitmapShader(bitmapPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        mPath = new Path();

        this.mShapesAttribues = shapesattr;


        // Stored as given, without the square rule the first constructor applies to types before
        // RECT, so a duplicate keeps the source's exact size.
        this.wEntity=wEntity;
        this.hEntity=hEntity;

        holyScale=1f;
        // Writes the given sizes into srcPoints, as the first constructor does.
        updateDimension();
    }


    /**
     * Puts wEntity into the x of the top-right and bottom-right corners (indices 2 and 4) and
     * hEntity into the y of the bottom-right and bottom-left corners (5 and 7). Coordinates 0, 1,
     * 3 and 6 are left untouched, so the shape grows right and down from wherever the top-left
     * corner already is.
     */
    private void updateDimension() {
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;
    }


    public ShapesAttribues getShapesAttribues() {
        return mShapesAttribues;
    }

    /**
     * Sets the width as a fraction of canvasWidth and moves the right corners. For types before
     * RECT the height takes the same fraction and pixel size so the shape stays square. Example: w
     * 0.25 on a 1080-wide canvas gives wEntity 270, and a square type also gets getH 0.25 and
     * hEntity 270. The pixel size here comes from canvasWidth alone, whereas the first constructor
     * and updateSize use the smaller canvas side for square types.
     */
    public void updateW(float w) {
        mShapesAttribues.setW(w);
        // Truncated to whole pixels before it is stored: w 0.333 on a 1000-wide canvas gives 333.
        wEntity=(int) (w*canvasWidth);
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            // The height fraction is set to the width fraction, so a square type's two stored
            // fractions are equal after this call.
            mShapesAttribues.setH(w);
            hEntity=wEntity;

            srcPoints[5]=hEntity;
            srcPoints[7]=hEntity;
        }
    }

    /**
     * Writes x without scaling into the x of both left corners, so it is taken as a pixel value,
     * while updateTop multiplies its argument by canvasHeight. The right corners stay at wEntity,
     * so a larger x narrows the shape in srcPoints rather than moving it.
     */
    public void updateX(float x) {

        srcPoints[0]=x;
        srcPoints[6]=x;
    }

    public void updateTop(float y) {
        // The int cast snaps the top edge to a whole pixel before it is stored as a float: y 0.1
        // on a 1921-high canvas gives 192 rather than 192.1. The bottom corners stay at hEntity,
        // so moving the top changes the height in srcPoints.
        float ys=(int) (y*canvasHeight);
        srcPoints[1]=ys;
        srcPoints[3]=ys;
    }

    /**
     * Sets the height fraction and moves the bottom corners. For types before RECT the fraction is
     * scaled by canvasWidth, the same base updateW uses, and the width is then made equal so the
     * shape stays square; other types scale by canvasHeight. Example: h 0.25 on 1080 x 1920 gives
     * 270 for a square type and 480 otherwise.
     */
    public void updateH(float h) {

        mShapesAttribues.setH(h);
        hEntity=(int) (h*(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()?canvasWidth:canvasHeight));

        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;


        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            // The width fraction copies the height fraction, mirroring what updateW does for the
            // height.
            mShapesAttribues.setW(h);
            wEntity=hEntity;

            srcPoints[2]=wEntity;
            srcPoints[4]=wEntity;
        }
    }

    /**
     * Recomputes both pixel sizes from the fractions now held in ShapesAttribues with the first
     * constructor's rule, then writes all four size slots. It takes no argument, so it reflects
     * whichever fractions and canvas size are current when it runs.
     */
    public void updateSize() {
        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square
            // Square types use the smaller canvas side, so getW 0.5 on 1080 x 1920 gives 540 x 540
            // whatever getH holds.
            wEntity=hEntity=(int)(getShapesAttribues().getW()*Math.min(canvasHeight,canvasWidth));
        }  else{
            hEntity=(int)(getShapesAttribues().getH()*canvasHeight);
            wEntity=(int)(getShapesAttribues().getW()*canvasWidth);
        }

        // All four size slots are rewritten because either dimension may have changed.
        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

    }



    /**
     * Takes pixel sizes and stores the matching fractions, the inverse of the non-square branch of
     * updateSize. Example: 540 x 480 on a 1080 x 1920 canvas stores getW 0.5 and getH 0.25. No
     * square rule is applied here, so the two sizes are kept as given for every type.
     */
    public void set_w_and_h_Entity(int wE,int hE) {
        hEntity=hE;
        // The 1f factor makes this a float division; plain int division would give 0 for every
        // height smaller than canvasHeight.
        mShapesAttribues.setH((1f*hEntity)/canvasHeight);
        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;

        wEntity=wE;
        // Same float division for the width: 540 on a 1080-wide canvas stores 0.5.
        mShapesAttribues.setW((1f*wEntity)/canvasWidth);
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;
    }

    /**
     * Appends a closed outline to mPath without clearing it, so a caller wanting a fresh shape
     * resets mPath first. It is traced with relative moves starting on the right edge; convex is
     * the horizontal and concavex the vertical size of each corner curve, and the reference points
     * lefty, bottomx, bottomy and centrex let the sides slope instead of running straight. With
     * concave true the bottom corners are square steps instead of curves.
     */
    public void RoundedRect(float left, float top, float right, float lefty, float bottomx, float bottomy,float centrex,float bottom, float convex, float concavex, boolean concave) {
        // Negative corner sizes are raised to 0 here, and the next lines cap them at half of right
        // minus left and half of bottom minus top, so the two curves on one edge take at most that
        // edge's whole length.
        if (convex < 0) convex = 0;
        if (concavex < 0) concavex = 0;

        // Signed spans; the absolute values are used only where the straight runs are measured
        // below.
        float width = right - left;
        float height = bottom - top;

        if (convex  > width / 2) convex  = width / 2;
        if (concavex  > height / 2) concavex = height / 2;

        //Making the Drawing Easier by Establishing Variables
        float w = Math.abs(width) - 2*convex;
        // w, just above, is the top run between the two top curves (left 0, right 100, convex 10
        // give 80). w2 is how far bottomx lies right of the right edge, w3 the bottom run between
        // curves, w4 how far centrex lies right of left, h the left side between curves, h3 the
        // rise from bottomy to bottom, and h4 the right side between curves.
        float w2 = bottomx - right;
        float w3 = Math.abs(bottomx - centrex) - 2*convex;
        float w4=centrex-left;
        float h = Math.abs(height)- 2*concavex;
        float h3=bottom -bottomy;
        float h4=Math.abs(bottomy-lefty) - 2*concavex;


        // Starts on the right edge just below the top-right curve, at y lefty + concavex; using
        // lefty instead of top lets the right side begin lower than the top line.
        mPath.moveTo(right,lefty+concavex);


        // Top-right corner curve: control point at (right, lefty), ending convex to the left and
        // concavex up, at (right - convex, lefty).
        mPath.rQuadTo(0,-concavex,-convex,-concavex);


        // Top edge: left by w and up by lefty - top, so it ends on the top line and is level only
        // when lefty equals top. Example: lefty 20 and top 0 make the edge rise 20 px as it runs
        // left.
        mPath.rLineTo(-w,-(lefty-top));


        // Top-left corner curve, mirroring the top-right one: convex further left and concavex
        // down. It ends at x = right - |right - left|, which is left itself whenever right is
        // greater than left.
        mPath.rQuadTo(-convex,0,-convex,concavex);


        // Left side: right by centrex - left and down by h. With centrex equal to left this is a
        // straight drop; a larger centrex slants the side inward toward the bottom.
        mPath.rLineTo(w4,h);

        // concave true closes the bottom with square steps; false uses two quadratic corner curves
        // joined by a run of w3 that rises by h3.
        if (concave){


        // Square version: down the remaining concavex, across the full signed width, then back up
        // concavex to the height where the curved version would end.
        mPath.rLineTo(0,concavex);


        mPath.rLineTo(width,0);

        mPath.rLineTo(0,-concavex);
        } else{

            // Bottom-left corner curve: control point straight below the current point, ending
            // concavex down and convex right.
            mPath.rQuadTo(0,concavex,convex,concavex);

            // Bottom run: right by w3 and up by h3, so it slopes whenever bottomy differs from
            // bottom. Example: bottom 100 and bottomy 90 raise the run by 10 px.
            mPath.rLineTo(w3,-h3);

            // Bottom-right corner curve, turning from the bottom run up toward the right side.
            mPath.rQuadTo(convex,0,convex,-concavex);

        }


        // Back up the right side: left by bottomx - right and up by h4. close then draws a
        // straight segment to the starting point, bridging any gap the offsets leave.
        mPath.rLineTo(-w2,-h4);
        mPath.close();

    }

    /**
     * Appends a rectangle with curved top corners to mPath without clearing it. convex is each
     * curve's horizontal size and concave its vertical size, both clamped to 0 and to half the
     * width or height. With rotate true the bottom corners are square, otherwise curved like the
     * top. Example: box 0,0 to 100,50 with convex 10 and concave 5 gives straight runs of 80
     * across and 40 down.
     */
    public void RoundedRect(float left, float top, float right, float bottom, float convex, float concave, boolean rotate) {
        if (convex < 0) convex = 0;
        if (concave < 0) concave = 0;

        float width = right - left;
        float height = bottom - top;

        // Capped at half the span, so the two curves on one edge take at most its whole length.
        if (convex  > width / 2) convex  = width / 2;
        if (concave  > height / 2) concave = height / 2;

        //Making the Drawing Easier by Establishing Variables
        float w = width - 2*convex;
        // w (just above) and h are the straight runs left between the corner curves on the
        // horizontal and vertical edges.
        float h = height- 2*concave;


        // Starts on the right edge just under the top-right curve, at (right, top + concave), and
        // runs counter-clockwise on screen: across the top, down the left side, along the bottom,
        // then back up the right side.
        mPath.moveTo(right,top+concave);


        // Top-right curve with its control point on the corner (right, top), ending at (right -
        // convex, top).
        mPath.rQuadTo(0,-concave,-convex,-concave);


        // Straight top edge of length w, ending where the top-left curve begins.
        mPath.rLineTo(-w,0);


        // Top-left curve with its control point on (left, top), ending at (left, top + concave).
        mPath.rQuadTo(-convex,0,-convex,concave);


        // Left side straight down by h, stopping concave above the bottom.
        mPath.rLineTo(0,h);

        // rotate true squares off the bottom corners with straight steps; false mirrors the top's
        // quadratic curves.
        if (rotate){


            // Square version: down the rest of the side, across the whole width, then up by
            // concave, back to the height the curved version would reach.
            mPath.rLineTo(0,concave);


            mPath.rLineTo(width,0);


            mPath.rLineTo(0,-concave);
        } else{

            // Bottom-left curve with its control point on (left, bottom), ending at (left +
            // convex, bottom).
            mPath.rQuadTo(0,concave,convex,concave);

            // Straight bottom run of length w.
            mPath.rLineTo(w,0);

            // Bottom-right curve, control point on (right, bottom), ending at (right, bottom -
            // concave).
            mPath.rQuadTo(convex,0,convex,-concave);

        }


        // Up the right side by h to the start height; close then joins the path to its first
        // point.
        mPath.rLineTo(0,-h);
        mPath.close();

    }


    /**
     * Builds the path of the current shape type and draws its effect, outline and fill.
     */
    public void updateEntity(Canvas canv) {
        // Set per shape branch: true only when the shape has an outline or a fill, the layer has
        // an effect, and isOnProgress() returns false. When true it also tells the outline pass
        // that the stroke width is already set.
        boolean drawEffect;

        // Every frame starts from stroke width 0, no shader and an empty mPath. The branches below
        // test mPath.isEmpty() to learn whether an earlier pass in this frame has already built
        // the outline, so without this reset they would keep reusing last frame's geometry.
        paint.setStrokeWidth(0f);
        paint.setShader(null);
        mPath.reset();

        // Plain quadrilateral through the four corners in order. The type tests that follow are
        // separate if statements, but each compares the same ordinal with a different
        // GeometrieType constant, so exactly one branch draws in a frame, or none for an ordinal
        // that matches no listed type.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT.ordinal()) {

            // Width along the top edge and height from the top-left to the bottom-right corner,
            // truncated to int; they scale the effect offset and size the fill gradient. Example:
            // corners 10,20 / 210,20 / 210,120 / 10,120 give 200 x 100.
            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------

            if (drawEffect) {
                // The effect copy is moved by a fraction of the shape size: Dx 0.05 and Dy 0.1 on
                // a 200 x 100 shape shift it 10 px right and 10 px down, truncated to whole
                // pixels.
                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                // FILL_AND_STROKE, so the copy covers the interior and also, when an outline is
                // set, the band the outline stroke adds outside the edge.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                // The outline width scaled by minScreen, the same value the outline pass uses, so
                // the copy's silhouette matches the outlined shape.
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // mPath is still empty from the reset, so this pass builds it unconditionally; the
                // outline and fill passes then find it filled and reuse it.
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                // The translate sits inside save and restore so only this copy is offset; the
                // outline and fill after it draw at the shape's own position.
                canv.save();
                canv.translate(deltaX, deltaY);


                // Outer shadow: the path is drawn in the shadow gradient's first colour with a
                // blurred shadow layer of radius shadow width times getWidth(), which returns
                // wEntity. Example: width 0.05 on a 400 px shape blurs 20 px. The layer is cleared
                // right after, so no later draw carries it.
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    // The shadow colour is parsed from the first colour string of the shadow's
                    // gradient; setShadowLayer then reads the same colour back from the paint.
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }


                // Effect opacity goes through the paint alpha, which also scales a shader, and the
                // copy is filled with a linear gradient that GradientManager builds from the
                // effect gradient and the canvas size rather than the shape's bounds.
                paint.setAlpha(effect.getOpacity());
                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                canv.drawPath(mPath, paint);
                // restore removes the translate before the outline pass draws.
                canv.restore();
                // Cleared so the outline pass, which sets only a colour, draws flat instead of
                // with the effect gradient.
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // When the effect pass ran it already set this same width, so it is set here only
                // otherwise.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // STROKE draws only the band along the path, centred on its edge.
                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Built here only when no effect pass ran this frame. The outer shadow is drawn
                // inside this block, so across the passes the shadow comes from whichever pass
                // builds the path.
                if (mPath.isEmpty()) {
                    mPath.reset();
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Outline colour is the first colour string of the outline's gradient, passed
                // through Color.parseColor, which throws IllegalArgumentException for a string it
                // cannot parse.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                // Back to 0 so the fill pass that follows does not stroke at the outline width.
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // FILL draws only the interior, which covers the inner half of the outline stroke
                // drawn just before it.
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());
                // Reached with an empty path only when neither the effect nor the outline pass
                // ran, so the fill builds the same quadrilateral itself.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Gradient laid out from the top-left corner using the bottom-right y, the
                // truncated width and height and the fill's angle;
                // GradientManager.getLinearGradientShapeTB builds it, and the paint's alpha still
                // scales it.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));


                // Drawn last, so the fill sits on top of the effect copy and over the inner half
                // of the outline.
                canv.drawPath(mPath, paint);
            }
        }
        // Rounded rectangle. It is built as an axis-aligned RectF from the averaged corner
        // positions, and before each draw the canvas is rotated by the layer rotation around the
        // centre, instead of the path following the four corners directly.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_ROUND.ordinal()) {
            // Centre from the two diagonals: x from the top-left and bottom-right corners, y from
            // the top-right and bottom-left. Example: corners 0,0 / 200,0 / 200,100 / 0,100 give
            // 100, 50.
            float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f, r;
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Same offset rule as the plain rectangle: a fraction of the truncated width and
                // height, in whole pixels.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                if (mPath.isEmpty()) {
                    // Corner radius is 15% of the smaller of the width (top-left to bottom-right
                    // x) and the height (top-right to bottom-left y). Example: 200 x 100 gives 15.
                    r = Math.min((destPoints[4] - destPoints[0]), (destPoints[7] - destPoints[3])) * .15f;

                    // Each edge averages a corner pair: left from the two left corners, top from
                    // the two top corners, right from the two right corners, bottom from the two
                    // bottom corners. For an upright box this is its bounding box, e.g. RectF(0,
                    // 0, 200, 100).
                    mPath.addRoundRect(
                            new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                            r, r, Path.Direction.CCW);
                }

                // Translate first, then rotate about the unshifted centre: the rotation is applied
                // to the path and the translation afterwards in screen space, so the copy moves by
                // deltaX, deltaY on screen whatever the layer rotation.
                canv.save();
                canv.translate(deltaX, deltaY);
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                // After the shadow, the copy is filled with the canvas-wide effect gradient at the
                // effect's opacity, still translated and rotated; the gradient turns with the
                // canvas.
                paint.setAlpha(effect.getOpacity());
                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                canv.drawPath(mPath, paint);
                canv.restore();

                paint.setShader(null);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when no effect pass ran, which would already have set the same outline
                // width.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Rotation inside save and restore, so the fill pass starts from an unrotated
                // canvas and applies its own rotation.
                canv.save();
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);

                // Reached only when no effect pass built the path; the radius and rectangle match
                // the effect pass, so either way the same outline is stroked.
                if (mPath.isEmpty()) {
                    r = Math.min((destPoints[4] - destPoints[0]), (destPoints[7] - destPoints[3])) * .15f;

                    mPath.addRoundRect(
                            new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                            r, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));


                // Stroked on the rotated canvas, so the outline turns with the layer rotation
                // around the centre.
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {

                // FILL on the same rounded path, replacing the outline's STROKE.
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());


                canv.save();
                // The fill is rotated the same way as the outline so the two stay aligned.
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);

                // Same radius and rectangle as the other two passes, so whichever pass builds the
                // path, the shape is the same.
                if (mPath.isEmpty()) {
                    r = Math.min((destPoints[4] - destPoints[0]), (destPoints[7] - destPoints[3])) * .15f;

                    mPath.addRoundRect(
                            new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                            r, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {

                        if (getShapesAttribues().getmOutlineColor() == null) {
                            paint.setShader(null);
                            paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                            paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                            canv.drawPath(mPath, paint);
                            paint.clearShadowLayer();
                        }
                    }
                }

                // The gradient is placed in unrotated corner coordinates but drawn on the rotated
                // canvas, so it turns together with the shape.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));


                canv.drawPath(mPath, paint);

                // restore leaves the canvas unrotated for drawContent's overlay step, which
                // applies the rotation itself.
                canv.restore();
            }
        }
        // Rounded rectangle with large radii. The passes that may build the path use different
        // radii, and later passes reuse whatever is in mPath, so the radius on screen depends on
        // which pass ran first: the effect pass's full smaller side, else the outline pass's hGeo,
        // else the fill pass's 48% of the smaller side.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_ROUNDED.ordinal()) {
            float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f, r;
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Same offset rule as the other shapes, from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Here the canvas is translated and rotated before the path is built; the path
                // coordinates are unaffected, and the shadow drawn inside the build block lands
                // under the offset copy.
                canv.save();
                canv.translate(deltaX, deltaY);
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);
                if (mPath.isEmpty()) {
                    // Radius equal to the smaller side. Example: 200 x 100 gives r 100.
                    r = Math.min((destPoints[4] - destPoints[0]), (destPoints[7] - destPoints[3])) * 1.f;

                    mPath.addRoundRect(
                            new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                            r, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Shader before alpha here; both stay on the paint until the draw, so the order
                // has no effect.
                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();

                paint.setShader(null);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when the effect pass did not already set this width.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Rotated like the other passes of this shape, around the centre from the
                // diagonals.
                canv.save();
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);

                if (mPath.isEmpty()) {
                    // Radius equal to the truncated height, e.g. 100 for a 200 x 100 shape.
                    r = hGeo * 1.f;

                    mPath.addRoundRect(
                            new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                            r, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Stroked in the outline colour on the rotated canvas.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));


                canv.drawPath(mPath, paint);

                canv.restore();
                // Back to 0 so the fill pass does not inherit the outline width.
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());

                // The fill is rotated around the same centre as the outline so they stay aligned.
                canv.save();
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);
                if (mPath.isEmpty()) {
                    // Radius is 48% of the smaller side, measured with absolute differences, e.g.
                    // 48 for 200 x 100.
                    r = Math.min(Math.abs(destPoints[0] - destPoints[2]), Math.abs(destPoints[1] - destPoints[5])) * .48f;

                    // Built from the min and max of corner coordinates, so left never exceeds
                    // right and top never exceeds bottom, even when the corners are mirrored.
                    mPath.addRoundRect(
                            new RectF(Math.min(destPoints[0], destPoints[2]), Math.min(destPoints[1], destPoints[7]), Math.max(destPoints[0], destPoints[4]), Math.max(destPoints[1], destPoints[5])),
                            r, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }

                }
                // Fill gradient from the top-left corner, bottom-right y, width, height and angle,
                // drawn on the rotated canvas.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));


                canv.drawPath(mPath, paint);
                canv.restore();
            }
        }

        // Triangle with its apex at the middle of the top edge and its base along the bottom edge.
        // Example: corners 0,0 / 200,0 / 200,100 / 0,100 give (100, 0), (200, 100), (0, 100).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TRIANGLE.ordinal()) {
            // Here cx and cy are the midpoint of the top edge, not the shape's centre.
            float cx = (destPoints[0] + destPoints[2]) * .5f, cy = (destPoints[1] + destPoints[3]) * .5f;
            drawEffect = false;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy, a fraction of the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // Apex, then bottom-right, then bottom-left; close adds the left side back up to
                // the apex.
                mPath.moveTo(cx, cy);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                // This branch applies no canvas rotation: the triangle's points come straight from
                // the corners, so the translate alone places the copy.
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Built only when the effect pass did not already build the triangle; the points
                // are the same.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Stroked at the outline width set above, in the outline's first colour.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());
                // Reached with an empty path only when neither earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Fill gradient from the top-left corner and the truncated size, as in the
                // rectangle branches; the triangle shows the part of it under its area.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));

                canv.drawPath(mPath, paint);
            }
        }

        // Circle centred on the shape. The radius is half the larger of two horizontal distances:
        // top-left to top-right x, and top-left to bottom-left x. Example: an upright 200 x 100
        // box gives r 100, so the circle is 200 across while the box is 100 tall.
        if (getShapesAttribues().getTypeShape() == GeometrieType.CIRCLE.ordinal()) {
            float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;
            float r = Math.max(Math.abs(destPoints[0] - destPoints[2]), Math.abs(destPoints[0] - destPoints[6])) * .5f;
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // moveTo adds a lone point at the centre before addCircle adds the circle as its
                // own closed contour; the circle alone gives the area that is filled or stroked.
                mPath.moveTo(cx, cy);
                mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                canv.save();
                // No canvas rotation in this branch; the centre and radius already come from the
                // rotated corners.
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);

                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when the effect pass did not set it.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Built only when the effect pass did not already add the circle.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Outline colour from the outline gradient's first colour string.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));


                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());

                // Reached with an empty path only when no earlier pass added the circle.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Linear fill gradient laid out from the top-left corner and the truncated size,
                // as in the rectangle branches.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));


                canv.drawPath(mPath, paint);
            }
        }

        // Same circle as CIRCLE; only the fill differs, using a radial fade of the fill colour
        // instead of a linear gradient.
        if (getShapesAttribues().getTypeShape() == GeometrieType.CIRCLE_GRADIENT.ordinal()) {
            float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;
            // Same radius rule as CIRCLE: half the larger horizontal distance from the top-left
            // corner.
            float r = Math.max(Math.abs(destPoints[0] - destPoints[2]), Math.abs(destPoints[0] - destPoints[6])) * .5f;
            drawEffect = false;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // The effect copy is the plain circle; the radial fade appears only in the fill
                // pass.
                mPath.moveTo(cx, cy);
                mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                // Built only when the effect pass did not add the circle already.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));

                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.moveTo(cx, cy);
                    mPath.addCircle(cx, cy, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Radial centre at the middle of the top edge's x and half the height below the
                // top; radius half the height. Example: 200 x 100 at the origin gives centre 100,
                // 50 and radius 50, so the fade ends at the top and bottom edges while the
                // 200-wide circle extends past it.
                float cxx = destPoints[0] + wGeo * .5f, cyy = destPoints[1];
                float rr = hGeo * .5f;
                // Four variants of the first fill colour, made by Utils.getHexColor with 100, 80,
                // 50 and 0; the colour string is parsed once per entry.
                int[] colors = new int[]{Utils.getHexColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()), 100),
                        Utils.getHexColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()), 80),
                        Utils.getHexColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()), 50),
                        Utils.getHexColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()), 00),};

                // Stops at 20%, 50%, 70% and 100% of the radius; inside 20% the first colour is
                // solid. Example: radius 50 puts the stops 10, 25, 35 and 50 px from the centre.
                float[] position = new float[]{0.2f, .5f, .7f, 1.f};

                // CLAMP repeats the last colour beyond the radius, so the rest of the circle takes
                // the fourth variant.
                paint.setShader(new RadialGradient(cxx, cyy + rr, rr, colors, position, Shader.TileMode.CLAMP));

                canv.drawPath(mPath, paint);

            }
        }

        // Ellipse inscribed in the averaged corner rectangle, drawn with the canvas rotated by the
        // layer rotation around the centre, as RECT_ROUND is.
        if (getShapesAttribues().getTypeShape() == GeometrieType.OVAL.ordinal()) {

            float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            int wGeo = (int) (destPoints[2] - destPoints[0]);
            int hGeo = (int) (destPoints[5] - destPoints[1]);

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Built unconditionally here because mPath is empty after the reset at the start
                // of updateEntity. Example: corners 0,0 / 200,0 / 200,100 / 0,100 give an ellipse
                // 200 wide and 100 tall.
                mPath.addOval(
                        new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                        Path.Direction.CCW);

                canv.save();
                canv.translate(deltaX, deltaY);
                // The rotation follows the translate, so the copy turns about the unshifted centre
                // and then moves by the offset in screen space.
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);

                canv.save();
                // The outline turns with the layer rotation, inside save and restore so the fill
                // starts unrotated.
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);

                if (mPath.isEmpty()) {
                    {
                        // Same averaged rectangle as the effect pass, built only when that pass
                        // did not run.
                        mPath.addOval(
                                new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                                Path.Direction.CCW);

                        if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                            paint.setShader(null);
                            paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                            paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                            canv.drawPath(mPath, paint);
                            paint.clearShadowLayer();
                        }
                    }
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));


                // Stroked on the rotated canvas, then restored.
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(getLayer().getOpacity_value());


                canv.save();
                // The fill is rotated around the same centre so it lines up with the outline.
                canv.rotate(getLayer().getRotationInDegrees(), cx, cy);

                if (mPath.isEmpty()) {
                    {
                        // Same ellipse again, built only when no earlier pass built it.
                        mPath.addOval(
                                new RectF((destPoints[0] + destPoints[6]) * .5f, (destPoints[1] + destPoints[3]) * .5f, (destPoints[2] + destPoints[4]) * .5f, (destPoints[7] + destPoints[5]) * .5f),
                                Path.Direction.CCW);

                        if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                            paint.setShader(null);
                            paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                            paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                            canv.drawPath(mPath, paint);
                            paint.clearShadowLayer();
                        }
                    }
                }

                // Fill gradient in unrotated corner coordinates, drawn on the rotated canvas, so
                // it turns with the ellipse.
                paint.setShader(GradientManager.getLinearGradientShapeTB(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[5], wGeo, hGeo, mShapesAttribues.getmFillColor().getAngle()));


                canv.drawPath(mPath, paint);
                canv.restore();
            }
        }

        // Two dots joined by a line. yt is the middle of the left side and yb the middle of the
        // right side; each dot sits r in from its side so it stays inside the box.
        if (getShapesAttribues().getTypeShape() == GeometrieType.DOUBLE_POINT.ordinal()) {
            float yt = (destPoints[1] + destPoints[7]) * .5f, yb = (destPoints[3] + destPoints[5]) * .5f, r;
            // Dot radius is 12% of the left side's height. Example: 200 x 100 gives r 12, with
            // dots at (12, 50) and (188, 50).
            r = Math.abs(destPoints[1] - destPoints[7]) * .12f;

            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                // wGeo and hGeo are needed only for the effect offset here, so they are computed
                // inside this pass.
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                // This branch never calls setStyle, so every pass draws with whatever style the
                // paint last had, from an earlier frame or the constructor's FILL_AND_STROKE.
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // The connecting line runs from the left dot's centre to the right dot's centre as
                // an open segment; it shows when the paint strokes.
                mPath.moveTo(destPoints[0] + r, yt);
                mPath.lineTo(destPoints[2] - r, yb);
                // Both circles run counter-clockwise, so under the default winding fill rule any
                // overlap between them still fills rather than cancelling.
                mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);

                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when the effect pass did not already set it.
                if (!drawEffect) {
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                }
                paint.setAlpha(255);

                // Built only when the effect pass did not build the dots and line already.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0] + r, yt);
                    mPath.lineTo(destPoints[2] - r, yb);
                    mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                    mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }

                }
                // Outline colour parsed from the outline gradient's first colour string.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // A thin width of 0.006 times minScreen, so the connecting line has thickness when
                // the paint strokes during the fill pass.
                paint.setStrokeWidth(minScreen * .006f);
                paint.setAlpha(getLayer().getOpacity_value());

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0] + r, yt);
                    mPath.lineTo(destPoints[2] - r, yb);
                    mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                    mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Linear gradient along the top edge, from the top-left to the top-right corner,
                // at the fill's angle, built by GradientManager.getLinearGradientShape.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));

                canv.drawPath(mPath, paint);
            }
        }

        // Like DOUBLE_POINT with a third dot in the centre. ym is the mean y of the top-left and
        // bottom-right corners, and the middle dot's x is the mean of their x values. Example: 200
        // x 100 gives dots at (12, 50), (100, 50) and (188, 50).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TRIPLE_POINT.ordinal()) {
            float yt = (destPoints[1] + destPoints[7]) * .5f, yb = (destPoints[3] + destPoints[5]) * .5f, ym = (destPoints[1] + destPoints[5]) * .5f, r;
            // Dot radius is 12% of the left side's height, as in DOUBLE_POINT.
            r = Math.abs(destPoints[1] - destPoints[7]) * .12f;

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // As in DOUBLE_POINT, no style is set in this branch, so each pass uses whatever
                // style the paint last had.
                mPath.moveTo(destPoints[0] + r, yt);
                mPath.lineTo(destPoints[2] - r, yb);
                mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);
                // The middle dot joins the same path, at the centre of the top-left to
                // bottom-right diagonal.
                mPath.addCircle((destPoints[0] + destPoints[4]) * .5f, ym, r, Path.Direction.CCW);
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }


                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect) {
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                }
                paint.setAlpha(255);

                // Built only when the effect pass did not already build the three dots and line.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0] + r, yt);
                    mPath.lineTo(destPoints[2] - r, yb);
                    mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                    mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);
                    mPath.addCircle((destPoints[0] + destPoints[4]) * .5f, ym, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }

                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Same thin width as DOUBLE_POINT's fill pass, giving the connecting line
                // thickness when stroked.
                paint.setStrokeWidth(minScreen * .006f);

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0] + r, yt);
                    mPath.lineTo(destPoints[2] - r, yb);
                    mPath.addCircle(destPoints[0] + r, yt, r, Path.Direction.CCW);
                    mPath.addCircle(destPoints[2] - r, yb, r, Path.Direction.CCW);
                    mPath.addCircle((destPoints[0] + destPoints[4]) * .5f, ym, r, Path.Direction.CCW);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                // Alpha after the shader here; both stay on the paint until drawPath, so the order
                // has no effect.
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
            }
        }

        // Four-point star drawn as a diamond through the midpoints of the four sides. Example:
        // corners 0,0 / 200,0 / 200,100 / 0,100 give (100, 0), (0, 50), (100, 100), (200, 50).
        if (getShapesAttribues().getTypeShape() == GeometrieType.ETOILE_1.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // cx and cy are the centre; cxl is the y of the top edge's midpoint, despite its
                // name; x1 and x2 are the x of the left and right side midpoints, and y1 is the y
                // of the bottom edge's midpoint.
                float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f, cxl = (destPoints[1] + destPoints[3]) * .5f;
                float x1 = (destPoints[0] + destPoints[6]) * .5f, y1 = (destPoints[7] + destPoints[5]) * .5f;
                float x2 = (destPoints[2] + destPoints[4]) * .5f;

                // Top midpoint, left midpoint, bottom midpoint, right midpoint, then close back to
                // the top.
                mPath.moveTo(cx, cxl);
                mPath.lineTo(x1, cy);
                mPath.lineTo(cx, y1);
                mPath.lineTo(x2, cy);
                mPath.close();

                canv.save();
                // No rotation here: the midpoints already follow the corners.
                canv.translate(deltaX, deltaY);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);

                paint.setAlpha(255);


                // Built only when the effect pass did not already build the diamond; the same
                // midpoints are recomputed locally.
                if (mPath.isEmpty()) {

                    float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f, cxl = (destPoints[1] + destPoints[3]) * .5f;
                    float x1 = (destPoints[0] + destPoints[6]) * .5f, y1 = (destPoints[7] + destPoints[5]) * .5f;
                    float x2 = (destPoints[2] + destPoints[4]) * .5f;

                    mPath.moveTo(cx, cxl);
                    mPath.lineTo(x1, cy);
                    mPath.lineTo(cx, y1);
                    mPath.lineTo(x2, cy);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {

                    float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f, cxl = (destPoints[1] + destPoints[3]) * .5f;
                    float x1 = (destPoints[0] + destPoints[6]) * .5f, y1 = (destPoints[7] + destPoints[5]) * .5f;
                    float x2 = (destPoints[2] + destPoints[4]) * .5f;

                    mPath.moveTo(cx, cxl);
                    mPath.lineTo(x1, cy);
                    mPath.lineTo(cx, y1);
                    mPath.lineTo(x2, cy);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Shader and style are set after the path is built; only their values at the
                // drawPath call matter.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));

                // FILL is set only in this pass; the outline pass leaves STROKE on the paint, so
                // without this the fill would draw as a second outline.
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
            }
        }

        // Cross made of the two diagonals, each an open subpath with nothing to fill, so it shows
        // only where the paint strokes; all three passes use a stroking style.
        if (getShapesAttribues().getTypeShape() == GeometrieType.CANCEL.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());


                // Base thickness of 0.02 times minScreen, plus the outline width when there is
                // one, so the cross stays visible without an outline; the outline pass computes
                // the same sum.
                paint.setStrokeWidth(minScreen * .02f);
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(paint.getStrokeWidth() + getShapesAttribues().getmOutlineColor().getWidth() * minScreen);

                // Top-left to bottom-right, then a new subpath from top-right to bottom-left; the
                // moveTo keeps the two strokes separate.
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[4], destPoints[5]);

                mPath.moveTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[6], destPoints[7]);

                canv.save();
                // The translate alone places the copy; the diagonals already follow the corners.
                canv.translate(deltaX, deltaY);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Same sum as the effect pass, computed only when that pass did not run.
                if (!drawEffect) {
                    paint.setStrokeWidth(minScreen * .02f);
                    paint.setStrokeWidth(paint.getStrokeWidth() + getShapesAttribues().getmOutlineColor().getWidth() * minScreen);
                }
                paint.setStyle(Paint.Style.STROKE);

                // Built only when the effect pass did not already add the diagonals.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.moveTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[6], destPoints[7]);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // Alpha is set after setColor here, so the layer opacity applies to the outline;
                // setColor would otherwise replace it.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // The fill pass also strokes, at the base thickness only, so with both set the
                // fill's thinner cross lies over the wider outline cross and leaves the outline as
                // a border on each side.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(minScreen * .02f);

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.moveTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[6], destPoints[7]);

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());
                // Gradient along the top edge, applied to the stroked cross.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                canv.drawPath(mPath, paint);
            }
        }

        // Check mark as an open polyline: from 15% across and 15% down, to 30% across on the
        // bottom edge, up to the top-right corner. Example: 200 x 100 gives (30, 15), (60, 100),
        // (200, 0).
        if (getShapesAttribues().getTypeShape() == GeometrieType.DONE.ordinal()) {
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());


                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Offsets are measured from the top-left corner along the top edge's x span and
                // the left side's y span.
                float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .15f, cy = destPoints[1] + (destPoints[7] - destPoints[1]) * .15f;

                // The polyline is left open; with FILL_AND_STROKE the effect copy also fills the
                // triangle its three points enclose, as a fill closes an open contour implicitly.
                mPath.moveTo(cx, cy);
                mPath.lineTo(destPoints[0] + (destPoints[2] - destPoints[0]) * .3f, destPoints[7]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when the effect pass did not already set it.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the check mark.
                if (mPath.isEmpty()) {
                    float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .15f, cy = destPoints[1] + (destPoints[7] - destPoints[1]) * .15f;
                    mPath.moveTo(cx, cy);
                    mPath.lineTo(destPoints[0] + (destPoints[2] - destPoints[0]) * .3f, destPoints[7]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // Alpha set after setColor, so the layer opacity applies to the outline stroke.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // The fill pass strokes the check at 0.02 times minScreen instead of filling it;
                // filling would close the polyline into a solid triangle.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(minScreen * .02f);
                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .15f, cy = destPoints[1] + (destPoints[7] - destPoints[1]) * .15f;
                    mPath.moveTo(cx, cy);
                    mPath.lineTo(destPoints[0] + (destPoints[2] - destPoints[0]) * .3f, destPoints[7]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());
                // Gradient along the top edge, applied to the stroked check.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                canv.drawPath(mPath, paint);
            }
        }

        // Parallelogram: the top-left corner moves right and the bottom-right corner moves left by
        // 20% of the top edge's width. Example: 200 x 100 gives (40, 0), (200, 0), (160, 100), (0,
        // 100).
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_QUAD.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                // Slant of 20% of the top edge's width, e.g. 40 for a 200-wide shape.
                float x = (destPoints[2] - destPoints[0]) * .2f;

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                mPath.moveTo(destPoints[0] + x, destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4] - x, destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // Set only when the effect pass did not already set it.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the parallelogram.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .2f;
                    mPath.moveTo(destPoints[0] + x, destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4] - x, destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // Alpha set after setColor, so the outline takes the layer opacity.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .2f;

                    mPath.moveTo(destPoints[0] + x, destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4] - x, destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Gradient along the top edge at the fill's angle; alpha is then set to the layer
                // opacity and both apply at the draw.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
            }

        }

        // Octagon with corners cut by 30% of the width and 30% of the height. Example: 200 x 100
        // gives cuts of 60 and 30: (0, 30), (0, 70), (60, 100), (140, 100), (200, 70), (200, 30),
        // (140, 0), (60, 0).
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_QUAD1.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null)
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());


                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Cut sizes from the left side's height and the top edge's width, as absolute
                // values.
                float hy = Math.abs(destPoints[7] - destPoints[1]) * .3f;
                float x = Math.abs(destPoints[2] - destPoints[0]) * .3f;

                // Down the left side, across the bottom, up the right side and back along the top,
                // with a diagonal at each cut corner.
                mPath.moveTo(destPoints[0], destPoints[1] + hy);
                mPath.lineTo(destPoints[0], destPoints[7] - hy);
                mPath.lineTo(destPoints[0] + x, destPoints[7]);
                mPath.lineTo(destPoints[2] - x, destPoints[7]);
                mPath.lineTo(destPoints[2], destPoints[7] - hy);
                mPath.lineTo(destPoints[2], destPoints[1] + hy);
                mPath.lineTo(destPoints[2] - x, destPoints[1]);
                mPath.lineTo(destPoints[0] + x, destPoints[1]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                // STROKE is set before the width, which is taken from the outline unless the
                // effect pass already set it.
                paint.setStyle(Paint.Style.STROKE);
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                // The reset empties the path, so the test below always passes and the outline
                // builds its own octagon even after the effect pass built one; the fill pass then
                // reuses this outline's path.
                mPath.reset();
                if (mPath.isEmpty()) {
                    float hy = Math.abs(destPoints[7] - destPoints[1]) * .3f;
                    float x = Math.abs(destPoints[2] - destPoints[0]) * .3f;

                    mPath.moveTo(destPoints[0], destPoints[1] + hy);
                    mPath.lineTo(destPoints[0], destPoints[7] - hy);
                    mPath.lineTo(destPoints[0] + x, destPoints[7]);
                    mPath.lineTo(destPoints[2] - x, destPoints[7]);
                    mPath.lineTo(destPoints[2], destPoints[7] - hy);
                    mPath.lineTo(destPoints[2], destPoints[1] + hy);
                    mPath.lineTo(destPoints[2] - x, destPoints[1]);
                    mPath.lineTo(destPoints[0] + x, destPoints[1]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Only the fill is turned by the layer rotation, pivoting on the top-left corner;
                // the effect copy and outline in this branch draw unrotated.
                canv.save();
                canv.rotate(getLayer().getRotationInDegrees(), destPoints[0], destPoints[1]);
                if (mPath.isEmpty()) {
                    // Measured from the bottom-left and top-right y and the bottom-right and
                    // top-left x, which equal the outline's sizes for an upright box. This block
                    // runs only when neither the effect nor the outline pass built the path.
                    float hy = Math.abs(destPoints[7] - destPoints[3]) * .3f;
                    float x = Math.abs(destPoints[4] - destPoints[0]) * .3f;
                    mPath.moveTo(destPoints[0], destPoints[1] + hy);
                    mPath.lineTo(destPoints[0], destPoints[7] - hy);
                    mPath.lineTo(destPoints[0] + x, destPoints[7]);
                    mPath.lineTo(destPoints[2] - x, destPoints[7]);
                    mPath.lineTo(destPoints[2], destPoints[7] - hy);
                    mPath.lineTo(destPoints[2], destPoints[1] + hy);
                    mPath.lineTo(destPoints[2] - x, destPoints[1]);
                    mPath.lineTo(destPoints[0] + x, destPoints[1]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Gradient along the top edge, drawn on the rotated canvas so it turns with the
                // fill.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                canv.restore();
            }
        }

        // Effect and outline draw the RECT_QUAD parallelogram; the fill builds a different shape,
        // a half ellipse and a small wedge, and only when neither earlier pass built the path.
        if (getShapesAttribues().getTypeShape() == GeometrieType.AROW_1.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                float x = (destPoints[2] - destPoints[0]) * .2f;

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Same parallelogram as RECT_QUAD, with a 20% slant.
                mPath.moveTo(destPoints[0] + x, destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4] - x, destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the parallelogram.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .2f;

                    mPath.moveTo(destPoints[0] + x, destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4] - x, destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // Alpha set after setColor, so the outline takes the layer opacity.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Reached with an empty path only when no earlier pass built it, so with an
                // outline set this branch fills the parallelogram rather than the arc shape.
                if (mPath.isEmpty()) {

                    // cx sits 10% in from the right edge; y1 and y2 sit 45% down from the top and
                    // 45% up from the bottom. Example: 200 x 100 gives cx 180, y1 45, y2 55 and
                    // cyy 50.
                    float cx = destPoints[2] - (destPoints[2] - destPoints[0]) * .1f;
                    float y1 = destPoints[1] + (destPoints[7] - destPoints[1]) * .45f, y2 = destPoints[7] - (destPoints[7] - destPoints[1]) * .45f;
                    float cyy =  (destPoints[7] + destPoints[1]) * .5f;
                    // Arc over the lower half of the oval inscribed in the top-left to
                    // bottom-right box: with y pointing down, angles 0 to 180 sweep clockwise from
                    // the right end through the bottom to the left end.
                    mPath.arcTo(new RectF(destPoints[0], destPoints[1], destPoints[4], destPoints[5]), 0, 180);
                    // A separate open contour from the middle of the right edge to the two points
                    // just inside it, which the FILL style closes into a small triangle pointing
                    // right.
                    mPath.moveTo(destPoints[2], cyy);
                    mPath.lineTo(cx, y1);
                    mPath.lineTo(cx, y2);
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Gradient along the top edge at the fill's angle, then the layer opacity as
                // alpha.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
            }
        }

        // Rectangle with a V cut into the bottom edge: from the bottom-right corner the path goes
        // up to a point at the centre x, 35% of the height above the bottom, then down to the
        // bottom-left corner. Example: 200 x 100 gives the notch tip at (100, 65).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET1.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // cy subtracts 35% of the left side's height from the mean y of the two bottom
                // corners.
                float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[7] + destPoints[5]) * .5f - (destPoints[7] - destPoints[1]) * .35f;

                // Top-left, top-right, bottom-right, notch tip, bottom-left, then close up the
                // left side.
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(cx, cy);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(255);
                // Built only when the effect pass did not already build the notched shape.
                if (mPath.isEmpty()) {
                    float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[7] + destPoints[5]) * .5f - (destPoints[7] - destPoints[1]) * .35f;

                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float cx = (destPoints[4] + destPoints[0]) * .5f, cy = (destPoints[7] + destPoints[5]) * .5f - (destPoints[7] - destPoints[1]) * .35f;

                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());
                // Gradient along the top edge at the fill's angle; the layer opacity set just
                // before still scales it.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                canv.drawPath(mPath, paint);
            }
        }

        // Tag pointing right: the right side is replaced by a tip at its midpoint, and the top and
        // bottom edges stop 75% of the way across. Example: 200 x 100 gives (0, 0), (150, 0),
        // (200, 50), (150, 100), (0, 100).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET2.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }
            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // cx is 25% in from the top-right x; cy is the middle height from the top-right
                // and bottom-left corners.
                float cx = destPoints[2] - (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;

                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(cx, destPoints[3]);
                // Tip x is the mean of the two right corners, so the tip stays on the right side's
                // midpoint.
                mPath.lineTo((destPoints[2] + destPoints[4]) * .5f, cy);
                mPath.lineTo(cx, destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the tag.
                if (mPath.isEmpty()) {
                    float cx = destPoints[2] - (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, destPoints[3]);
                    mPath.lineTo((destPoints[2] + destPoints[4]) * .5f, cy);
                    mPath.lineTo(cx, destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // Alpha set after setColor, so the outline takes the layer opacity.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float cx = destPoints[2] - (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, destPoints[3]);
                    mPath.lineTo((destPoints[2] + destPoints[4]) * .5f, cy);
                    mPath.lineTo(cx, destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));

                canv.drawPath(mPath, paint);
            }
        }

        // Mirror of TICKET2, pointing left: the top and bottom edges start 25% in from the left
        // and the tip sits at the left side's midpoint. Example: 200 x 100 gives (200, 0), (200,
        // 100), (50, 100), (0, 50), (50, 0).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET2_arabic.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // cx is 25% in from the top-left x; cy is the middle height from the top-right and
                // bottom-left corners.
                float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;

                // Starts at the top-right corner and runs down the right side, so the straight
                // side is on the right here.
                mPath.moveTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(cx, destPoints[7]);
                mPath.lineTo((destPoints[0] + destPoints[6]) * .5f, cy);
                mPath.lineTo(cx, destPoints[1]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the tag.
                if (mPath.isEmpty()) {
                    float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;
                    mPath.moveTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, destPoints[7]);
                    mPath.lineTo((destPoints[0] + destPoints[6]) * .5f, cy);
                    mPath.lineTo(cx, destPoints[1]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);
                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float cx = destPoints[0] + (destPoints[2] - destPoints[0]) * .25f, cy = (destPoints[7] + destPoints[3]) * .5f;
                    mPath.moveTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, destPoints[7]);
                    mPath.lineTo((destPoints[0] + destPoints[6]) * .5f, cy);
                    mPath.lineTo(cx, destPoints[1]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());

                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                canv.drawPath(mPath, paint);
            }
        }

        // Ribbon with a notch cut into the left side and a point on the right. Example: 200 x 100
        // gives x 50 and the points (0, 0), (50, 50), (0, 100), (150, 100), (200, 50), (150, 0).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET3.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }


            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // x is a quarter of the top edge's width; cx lies that far in from the left and
                // rightX that far in from the right, and cy is the middle height from the
                // top-right and bottom-left corners.
                float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;


                // Top-left, notch point, bottom-left, bottom edge to rightX, right tip, back to
                // rightX on the top, then close.
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(cx, cy);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.lineTo(rightX, destPoints[5]);
                mPath.lineTo(destPoints[2], cy);
                mPath.lineTo(rightX, destPoints[3]);

                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);

                // Built only when the effect pass did not already build the ribbon.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;


                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.lineTo(rightX, destPoints[5]);
                    mPath.lineTo(destPoints[2], cy);
                    mPath.lineTo(rightX, destPoints[3]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;


                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.lineTo(rightX, destPoints[5]);
                    mPath.lineTo(destPoints[2], cy);
                    mPath.lineTo(rightX, destPoints[3]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setAlpha(getLayer().getOpacity_value());
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                canv.drawPath(mPath, paint);
            }
        }

        // Mirror of TICKET3: point on the left, notch on the right. Example: 200 x 100 gives (0,
        // 50), (50, 0), (200, 0), (150, 50), (200, 100), (50, 100).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET3_arabic.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Same quarter-width insets and middle height as TICKET3.
                float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;


                // Starts at the left tip, runs to the top edge at cx, across to the top-right
                // corner, into the notch at rightX, out to the bottom-right corner, then back
                // along the bottom to cx.
                mPath.moveTo(destPoints[0], cy);
                mPath.lineTo(cx, destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(rightX, cy);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(cx, destPoints[7]);

                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);

                // Built only when the effect pass did not already build the ribbon.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;

                    mPath.moveTo(destPoints[0], cy);
                    mPath.lineTo(cx, destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(rightX, cy);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, destPoints[7]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[0]) * .25f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;

                    mPath.moveTo(destPoints[0], cy);
                    mPath.lineTo(cx, destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(rightX, cy);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(cx, destPoints[7]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
            }
        }

        // Band with a V notch cut into both the left and the right side, each 20% deep. Example:
        // 200 x 100 gives (0, 0), (40, 50), (0, 100), (200, 100), (160, 50), (200, 0).
        if (getShapesAttribues().getTypeShape() == GeometrieType.TICKET4.ordinal()) {

            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());
                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Notch depth uses the top-right x minus the bottom-left x, which equals the top
                // edge's width for an upright box.
                float x = (destPoints[2] - destPoints[6]) * .20f, cx = destPoints[0] + x;
                float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;


                // Top-left, left notch, bottom-left, bottom-right, right notch, top-right, then
                // close along the top.
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(cx, cy);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(rightX, cy);
                mPath.lineTo(destPoints[2], destPoints[3]);

                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setStyle(Paint.Style.STROKE);

                // Built only when the effect pass did not already build the band.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[6]) * .20f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;

                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(rightX, cy);
                    mPath.lineTo(destPoints[2], destPoints[3]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {

                // Runs before the isEmpty check, so it draws mPath as the earlier passes left it;
                // when no earlier pass built the path it is still empty here and this draw paints
                // nothing.
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));

                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());


                // Reached with an empty path only when no earlier pass built it; the shadow for
                // that case is drawn inside this block.
                if (mPath.isEmpty()) {
                    float x = (destPoints[2] - destPoints[6]) * .20f, cx = destPoints[0] + x;
                    float rightX = destPoints[2] - x, cy = (destPoints[7] + destPoints[3]) * .5f;

                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(cx, cy);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(rightX, cy);
                    mPath.lineTo(destPoints[2], destPoints[3]);

                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Colour, gradient and layer opacity are applied right before the fill is drawn.
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
            }
        }

        // Rectangle filled with a flat colour, whose outline is only its top and bottom edges,
        // each stroked with a gradient that fades toward both ends.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_LINE_GRADIENT.ordinal()) {
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());


                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // The effect copy includes the rectangle only when a fill is set; with an outline
                // alone the path stays empty and the copy draws nothing.
                if (getShapesAttribues().getmFillColor() != null) {

                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();

                }
                // No style is set in this branch, so every pass uses whatever style the paint last
                // had.
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);
                // Width back to 0 so the fill pass starts without the outline width.
                paint.setStrokeWidth(0f);
            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Reset and rebuilt, so the fill never depends on what the effect pass built.
                mPath.reset();
                paint.setAlpha(getLayer().getOpacity_value());
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                // The fill draws its own outer shadow whenever a shadow is set, since it always
                // rebuilds the path.
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                // The fill is flat: the shader is null here, either from the start of updateEntity
                // or from the effect pass.
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                canv.drawPath(mPath, paint);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // The outline width is set unconditionally because this pass always runs after the
                // fill, which does not set one.
                paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setAlpha(255);
                // Only the top edge (top-left to top-right) and the bottom edge (bottom-left to
                // bottom-right) are kept, as two open subpaths; the sides are not drawn.
                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.moveTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                // colorG is the outline colour passed through Utils.getHexColor with 10. With
                // positions null the three colours are spread evenly along the top edge: colorG at
                // both ends and the full colour in the middle. Example: a 200 px top edge puts
                // them at 0, 100 and 200.
                int colorG = Utils.getHexColor(paint.getColor(), 10);
                int[] colors = new int[]{colorG, paint.getColor(), colorG};
                // The gradient varies only along the top edge's direction and CLAMP holds the end
                // colours past it, so the bottom edge gets the same fade as the top.
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));

                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }
        }

        // Rectangle whose fill fades at both ends along the top edge's direction, with top and
        // bottom edge lines that fade the same way.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_GRADIENT_AND_LINE.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // The rectangle is added to the effect copy only when a fill is set; with an
                // outline alone the copy's path is empty.
                if (getShapesAttribues().getmFillColor() != null) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                }
                canv.save();
                canv.translate(deltaX, deltaY);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);
                paint.setStrokeWidth(0f);
            }

            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Rebuilt from scratch so the fill does not depend on the effect pass.
                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                int color1 = Utils.getHexColor(paint.getColor(), 10);
                // Five evenly spaced colours: color1 at both ends and the full fill colour on the
                // middle three. Example: a 200 px top edge has a stop every 50 px, so the fade
                // covers the outer 50 px on each side.
                int[] colors = new int[]{color1, paint.getColor(), paint.getColor(), paint.getColor(), color1};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));
                // Alpha after the shader, so the layer opacity scales the gradient fill.
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                // Shader cleared so the outer shadow in the outline pass draws in a flat colour.
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // Always set here, since the fill pass before it leaves no outline width on the
                // paint.
                paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setAlpha(255);
                // Reset so the outline is only the two edge lines, not the filled rectangle.
                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.moveTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                int colorG = Utils.getHexColor(paint.getColor(), 10);
                // Three evenly spaced colours: colorG at both ends, the full outline colour in the
                // middle.
                int[] colors = new int[]{colorG, paint.getColor(), colorG};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));

                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }

        }

        // Like RECT_GRADIENT_AND_LINE, but the fill and the edge lines fade only toward the right
        // end.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_GRADIENT_AND_LINE_RIGHT.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {

                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());

                // With a fill, the copy includes the rectangle; with an outline, the two edge
                // lines are added to the same path, so both can appear in one copy.
                if (getShapesAttribues().getmFillColor() != null) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                }

                // The edge lines are added with the outline width on the paint, so they show where
                // the paint strokes.
                if (getShapesAttribues().getmOutlineColor() != null) {
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.moveTo(destPoints[6], destPoints[7]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                }

                canv.save();
                canv.translate(deltaX, deltaY);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);
                paint.setStrokeWidth(0f);
            }

            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Rebuilt from scratch so the fill does not carry the effect pass's edge lines.
                mPath.reset();

                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // Three evenly spaced colours: full colour at the left end and the middle,
                // hexColor at the right end, so the fill fades across the right half. Example: a
                // 200 px top edge fades from x 100 to 200.
                int[] colors = new int[]{paint.getColor(), paint.getColor(), hexColor};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors,
                        null, Shader.TileMode.CLAMP));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
                paint.setShader(null);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // Always set, since the fill pass before it leaves no outline width.
                paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.moveTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // Same right-hand fade as the fill, applied to the top and bottom edge lines.
                int[] colors = new int[]{paint.getColor(), paint.getColor(), hexColor};

                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }

        }

        // Mirror of the RIGHT variant: the fill and the edge lines fade toward the left end.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_GRADIENT_AND_LINE_LEFT.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // The rectangle is added to the effect copy only when a fill is set.
                if (getShapesAttribues().getmFillColor() != null) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                }
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);
                paint.setStrokeWidth(0f);
            }

            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Rebuilt from scratch so the fill does not depend on the effect pass.
                mPath.reset();

                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // hexColor at the left end, full colour at the middle and right, so the fade
                // covers the left half: x 0 to 100 on a 200 px top edge.
                int[] colors = new int[]{hexColor, paint.getColor(), paint.getColor()};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
                paint.setShader(null);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // Always set, since the fill pass before it leaves no outline width.
                paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());
                paint.setAlpha(255);

                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.moveTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // Same left-hand fade as the fill, applied to the two edge lines.
                int[] colors = new int[]{hexColor, paint.getColor(), paint.getColor()};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors,
                        null, Shader.TileMode.CLAMP));

                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);

            }

        }

        // Like RECT_GRADIENT_AND_LINE, with a third line drawn across the middle height in the
        // outline.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_GRADIENT_AND_LINE_PLUS_HINT.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());


                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());


                // The rectangle is added to the effect copy only when a fill is set.
                if (getShapesAttribues().getmFillColor() != null) {
                    mPath.moveTo(destPoints[0], destPoints[1]);
                    mPath.lineTo(destPoints[2], destPoints[3]);
                    mPath.lineTo(destPoints[4], destPoints[5]);
                    mPath.lineTo(destPoints[6], destPoints[7]);
                    mPath.close();
                }
                canv.save();
                canv.translate(deltaX, deltaY);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);
                paint.setStrokeWidth(0f);
            }

            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // Rebuilt from scratch so the fill does not depend on the effect pass.
                mPath.reset();

                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                mPath.lineTo(destPoints[6], destPoints[7]);
                mPath.close();

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // Five evenly spaced colours that fade at both ends, as in RECT_GRADIENT_AND_LINE.
                int[] colors = new int[]{hexColor, paint.getColor(), paint.getColor(), paint.getColor(), hexColor};

                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.drawPath(mPath, paint);
                paint.setShader(null);
            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // Always set, since the fill pass before it leaves no outline width.
                paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                mPath.reset();
                mPath.moveTo(destPoints[0], destPoints[1]);
                mPath.lineTo(destPoints[2], destPoints[3]);
                mPath.moveTo(destPoints[6], destPoints[7]);
                mPath.lineTo(destPoints[4], destPoints[5]);
                // Middle line at the mean y of the top-left and bottom-left corners, running from
                // the top-left x to the top-right x. Example: 200 x 100 gives y 50 from x 0 to
                // 200.
                float cy = (destPoints[1] + destPoints[7]) * .5f;
                mPath.moveTo(destPoints[0], cy);
                mPath.lineTo(destPoints[2], cy);

                paint.setAlpha(255);

                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                int hexColor = Utils.getHexColor(paint.getColor(), 10);
                // Three evenly spaced colours, faded at both ends, shared by all three lines.
                int[] colors = new int[]{hexColor, paint.getColor(), hexColor};
                paint.setShader(new LinearGradient(destPoints[0], destPoints[1], destPoints[2], destPoints[3], colors, null, Shader.TileMode.CLAMP));

                canv.drawPath(mPath, paint);

            }

        }

        // Octagon outline with two short inner lines near its top and bottom. The fill runs before
        // the outline here, so the outline must clear the fill's shader.
        if (getShapesAttribues().getTypeShape() == GeometrieType.QUADRA.ordinal()) {
            drawEffect = false;

            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }

            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // Corner cuts of 30% of the truncated height and width. Example: 200 x 100 gives
                // hy 30 and x 60.
                float hy = hGeo * .3f;
                float x = wGeo * .3f;

                // Same octagon path order as RECT_QUAD1: down the left side, across the bottom, up
                // the right side and back along the top.
                mPath.moveTo(destPoints[0], destPoints[1] + hy);
                mPath.lineTo(destPoints[0], destPoints[7] - hy);
                mPath.lineTo(destPoints[0] + x, destPoints[7]);
                mPath.lineTo(destPoints[2] - x, destPoints[7]);
                mPath.lineTo(destPoints[2], destPoints[7] - hy);
                mPath.lineTo(destPoints[2], destPoints[1] + hy);
                mPath.lineTo(destPoints[2] - x, destPoints[1]);
                mPath.lineTo(destPoints[0] + x, destPoints[1]);
                mPath.close();
                canv.save();
                canv.translate(deltaX, deltaY);


                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                // FILL for the interior; the outline pass after it switches to STROKE.
                paint.setStyle(Paint.Style.FILL);

                // Built only when no effect pass ran. It starts from the bottom-left corner's x
                // and uses the right and bottom corners for the other points, which gives the
                // effect pass's shape for an upright box.
                if (mPath.isEmpty()) {
                    float hy = Math.abs(destPoints[7] - destPoints[3]) * .3f;
                    float x = Math.abs(destPoints[4] - destPoints[0]) * .3f;

                    mPath.moveTo(destPoints[6], destPoints[1] + hy);
                    mPath.lineTo(destPoints[6], destPoints[7] - hy);
                    mPath.lineTo(destPoints[6] + x, destPoints[5]);
                    mPath.lineTo(destPoints[4] - x, destPoints[5]);
                    mPath.lineTo(destPoints[2], destPoints[5] - hy);
                    mPath.lineTo(destPoints[2], destPoints[3] + hy);
                    mPath.lineTo(destPoints[2] - x, destPoints[1]);
                    mPath.lineTo(destPoints[0] + x, destPoints[1]);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }

                // Flat colour set first, then the gradient shader, which takes over the colour
                // while the paint alpha still applies.
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
            }

            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // The fill pass left a gradient shader on the paint; clearing it makes the outline
                // a flat colour.
                paint.setShader(null);

                paint.setStyle(Paint.Style.STROKE);

                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // The reset means this branch always rebuilds the outline path, adding the inner
                // lines, even after the effect or fill pass built one.
                mPath.reset();
                if (mPath.isEmpty()) {

                    // Corner cuts from the left side's height and the top edge's width, 30% each.
                    float hy = Math.abs(destPoints[7] - destPoints[1]) * .3f;
                    float x = Math.abs(destPoints[2] - destPoints[0]) * .3f;

                    // inner horizontal lines near the top and bottom edges
                    float insetX = Math.abs(destPoints[2] - destPoints[0]) * .245f;
                    // insetX is an inset of 24.5% of the width from each side, and insetY an inset of
                    // 7% of the height from top and bottom. Example, 200 x 100: lines from x 49 to
                    // 151 at y 7 and at y 93.
                    float insetY = Math.abs(destPoints[7] - destPoints[1]) * .07f;

                    mPath.moveTo(destPoints[0] + insetX, destPoints[1] + insetY);
                    mPath.lineTo(destPoints[2] - insetX, destPoints[1] + insetY);

                    mPath.moveTo(destPoints[0] + insetX, destPoints[7] - insetY);
                    mPath.lineTo(destPoints[2] - insetX, destPoints[7] - insetY);

                    // After the two inner lines, the octagon itself as a closed contour in the
                    // same path.
                    mPath.moveTo(destPoints[0], destPoints[1] + hy);
                    mPath.lineTo(destPoints[0], destPoints[7] - hy);
                    mPath.lineTo(destPoints[0] + x, destPoints[7]);
                    mPath.lineTo(destPoints[2] - x, destPoints[7]);
                    mPath.lineTo(destPoints[2], destPoints[7] - hy);
                    mPath.lineTo(destPoints[2], destPoints[1] + hy);
                    mPath.lineTo(destPoints[2] - x, destPoints[1]);
                    mPath.lineTo(destPoints[0] + x, destPoints[1]);
                    mPath.close();
                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }

                }

                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                // Alpha set after setColor, so the outline takes the layer opacity.
                canv.drawPath(mPath, paint);

                paint.setStrokeWidth(0f);
            }
        }

        // Rectangle inset by 18% of the width on every side, drawn three times around the shape
        // centre: turned 32.67990 degrees, turned -23.02472 degrees, and unturned.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_ROTATE.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }
            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                // This effect pass strokes only, so the copies show as outlines rather than solid
                // shapes.
                paint.setStyle(Paint.Style.STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                // The same inset p, taken from the width, is applied to both x and y. Example: 200
                // x 100 gives p 36 and a rectangle from (36, 36) to (164, 64).
                float p = (destPoints[2] - destPoints[0]) * .18f;
                mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                mPath.close();
                canv.save();

                canv.translate(deltaX, deltaY);
                float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;

                // Rotation about the unshifted centre after the translate, so each copy turns in
                // place and then moves by the offset in screen space.
                canv.rotate(32.67990f, cx, cy);
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }


                // First copy, at 32.67990 degrees, filled with the canvas-wide effect gradient at
                // the effect's opacity.
                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                // Undoing the first turn and then turning -23.02472 degrees leaves the canvas at
                // -23.02472 for the second copy.
                canv.rotate(-32.67990f, cx, cy);


                canv.rotate(-23.02472f, cx, cy);
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }

                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);

                // restore drops both the rotation and the translate; the third copy then
                // re-applies the translate alone and draws the unturned rectangle.
                canv.restore();

                canv.save();
                canv.translate(deltaX, deltaY);
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }


                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());
                canv.drawPath(mPath, paint);
                canv.restore();

                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null) {

                // Set only when the effect pass did not already set it.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the inset rectangle.
                if (mPath.isEmpty()) {
                    mPath.reset();
                    float p = (destPoints[2] - destPoints[0]) * .18f;
                    mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                    mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                    mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                    mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.save();
                // Centre from the two diagonals, the pivot for both turned copies.
                float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;

                // Three outline copies, as in the effect pass: at 32.67990 degrees, at -23.02472
                // degrees, and after restore, unturned.
                canv.rotate(32.67990f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.rotate(-32.67990f, cx, cy);

                canv.rotate(-23.02472f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.restore();
                // Third, unturned copy, drawn after restore so no rotation applies.
                canv.drawPath(mPath, paint);
                paint.setStrokeWidth(0f);
            }

            //---------FILL----------------------------------------
            if (getShapesAttribues().getmFillColor() != null) {
                paint.setStyle(Paint.Style.FILL);

                // Reached with an empty path only when no earlier pass built it.
                if (mPath.isEmpty()) {
                    mPath.reset();
                    float p = (destPoints[2] - destPoints[0]) * .18f;
                    mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                    mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                    mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                    mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                // Gradient along the top edge in unrotated coordinates; each copy sees it turned
                // with the canvas.
                paint.setShader(GradientManager.getLinearGradientShape(mShapesAttribues.getmFillColor().getColor_gradient(),
                        destPoints[0], destPoints[1], destPoints[2], destPoints[3], mShapesAttribues.getmFillColor().getAngle()));
                paint.setAlpha(getLayer().getOpacity_value());
                canv.save();
                float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;

                // Same three placements as the outline: 32.67990 degrees, -23.02472 degrees, then
                // unturned after restore.
                canv.rotate(32.67990f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.rotate(-32.67990f, cx, cy);


                canv.rotate(-23.02472f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.restore();
                canv.drawPath(mPath, paint);
            }
        }


        // Same three-copy inset rectangle as RECT_ROTATE, but when both outline and fill are set
        // each copy is stroked and then filled before the next copy, so later copies cover earlier
        // ones completely.
        if (getShapesAttribues().getTypeShape() == GeometrieType.RECT_ROTATE2.ordinal()) {
            drawEffect = false;
            //--------- Vérification
            if (getShapesAttribues().getmOutlineColor() != null || getShapesAttribues().getmFillColor() != null) {
                if (getLayer().getEffect() != null && !isOnProgress())
                    drawEffect = true;
            }
            //--------DROP SHADOW ----------------------------------------
            if (drawEffect) {
                int wGeo = (int) (destPoints[2] - destPoints[0]);
                int hGeo = (int) (destPoints[5] - destPoints[1]);

                Effect effect = getLayer().getEffect();
                Gradient fillGradient = effect.getGradient();
                // Offset of the effect copy from the truncated width and height.
                int deltaX = (int) (wGeo * effect.getDx()), deltaY = (int) (hGeo * effect.getDy());

                // Here the effect copies are filled and stroked, unlike RECT_ROTATE's stroke-only
                // copies.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if (getShapesAttribues().getmOutlineColor() != null)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                mPath.reset();

                // Inset p taken from the width and applied to both axes, as in RECT_ROTATE.
                float p = (destPoints[2] - destPoints[0]) * .18f;
                mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                mPath.close();

                // This outer shadow is drawn before the canvas is saved and translated, so it sits
                // at the shape's own position, unrotated, not under the offset copies.
                if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                    paint.setShader(null);
                    paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                    canv.drawPath(mPath, paint);
                    paint.clearShadowLayer();
                }


                // Gradient and opacity set once for all three effect copies.
                paint.setShader(GradientManager.getLinearGradient(fillGradient, canv.getWidth(), canv.getHeight()));
                paint.setAlpha(effect.getOpacity());

                canv.save();

                float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;
                canv.translate(deltaX, deltaY);

                // First copy at 32.67990 degrees; undoing it and turning -23.02472 degrees gives
                // the second.
                canv.rotate(32.67990f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.rotate(-32.67990f, cx, cy);


                canv.rotate(-23.02472f, cx, cy);
                canv.drawPath(mPath, paint);
                canv.restore();

                // Third, unturned copy with only the translate.
                canv.save();
                canv.translate(deltaX, deltaY);
                canv.drawPath(mPath, paint);
                canv.restore();
                paint.setShader(null);

            }
            //---------OUT_LINE----------------------------------------
            if (getShapesAttribues().getmOutlineColor() != null && getShapesAttribues().getmFillColor() != null) {
                // With both outline and fill set, each copy is drawn as stroke then fill in turn.
                if (!drawEffect)
                    paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                paint.setStyle(Paint.Style.STROKE);
                // Built only when the effect pass did not already build the inset rectangle.
                if (mPath.isEmpty()) {
                    float p = (destPoints[2] - destPoints[0]) * .18f;
                    mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                    mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                    mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                    mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                    mPath.close();

                    if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                        paint.setShader(null);
                        paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                        canv.drawPath(mPath, paint);
                        paint.clearShadowLayer();
                    }
                }
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setAlpha(getLayer().getOpacity_value());

                canv.save();
                // Pivot for the turned copies, the centre from the two diagonals.
                float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;


                canv.rotate(32.67990f, cx, cy);
                // Colour, style and alpha are set again before each draw, because stroke and fill
                // draws alternate on the same paint.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);

                // The fill uses the flat first fill colour; outside the effect pass no shader is
                // set in this branch, and the effect pass clears its own.
                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);


                // Undo the first turn, then turn -23.02472 degrees for the second copy.
                canv.rotate(-32.67990f, cx, cy);


                canv.rotate(-23.02472f, cx, cy);
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);

                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);
                canv.restore();

                // After restore, the third copy is drawn unturned, again stroke first and fill on
                // top.
                paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);

                paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(getLayer().getOpacity_value());
                canv.drawPath(mPath, paint);


            } else {
                // At most one of outline and fill is set here, so each gets its own three-copy
                // pass without interleaving.
                if (getShapesAttribues().getmOutlineColor() != null) {
                    if (!drawEffect)
                        paint.setStrokeWidth(minScreen * getShapesAttribues().getmOutlineColor().getWidth());

                    // STROKE is set before the path is built; the width comes from the outline
                    // unless the effect pass set it.
                    paint.setStyle(Paint.Style.STROKE);
                    // Built only when the effect pass did not already build the inset rectangle.
                    if (mPath.isEmpty()) {
                        mPath.reset();
                        float p = (destPoints[2] - destPoints[0]) * .18f;
                        mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                        mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                        mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                        mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                        mPath.close();

                        if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                            paint.setShader(null);
                            paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                            paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                            canv.drawPath(mPath, paint);
                            paint.clearShadowLayer();
                        }
                    }
                    paint.setColor(Color.parseColor(mShapesAttribues.getmOutlineColor().getColor_gradient().getFirstColor()));
                    // Alpha set after setColor, so the copies take the layer opacity.
                    paint.setAlpha(getLayer().getOpacity_value());
                    canv.save();
                    float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;

                    // Three outline copies: 32.67990 degrees, -23.02472 degrees, then unturned
                    // after restore.
                    canv.rotate(32.67990f, cx, cy);
                    canv.drawPath(mPath, paint);
                    canv.rotate(-32.67990f, cx, cy);


                    canv.rotate(-23.02472f, cx, cy);
                    canv.drawPath(mPath, paint);
                    canv.restore();
                    canv.drawPath(mPath, paint);
                    paint.setStrokeWidth(0f);
                }

                if (getShapesAttribues().getmFillColor() != null) {
                    paint.setStyle(Paint.Style.FILL);

                    // Reached with an empty path only when no earlier pass built it.
                    if (mPath.isEmpty()) {
                        mPath.reset();
                        float p = (destPoints[2] - destPoints[0]) * .18f;
                        mPath.moveTo(destPoints[0] + p, destPoints[1] + p);
                        mPath.lineTo(destPoints[2] - p, destPoints[3] + p);
                        mPath.lineTo(destPoints[4] - p, destPoints[5] - p);
                        mPath.lineTo(destPoints[6] + p, destPoints[7] - p);
                        mPath.close();

                        if (getLayer().getOuter_shadow() != null && !isOnProgress()) {
                            paint.setShader(null);
                            paint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                            paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, paint.getColor());
                            canv.drawPath(mPath, paint);
                            paint.clearShadowLayer();
                        }
                    }
                    // Flat fill colour, then the layer opacity, set after setColor so it is not
                    // overwritten.
                    paint.setColor(Color.parseColor(mShapesAttribues.getmFillColor().getColor_gradient().getFirstColor()));
                    paint.setAlpha(getLayer().getOpacity_value());

                    canv.save();
                    float cx = (destPoints[0] + destPoints[4]) * .5f, cy = (destPoints[3] + destPoints[7]) * .5f;

                    // Three fill copies at the same angles as the outline copies.
                    canv.rotate(32.67990f, cx, cy);
                    canv.drawPath(mPath, paint);
                    canv.rotate(-32.67990f, cx, cy);


                    canv.rotate(-23.02472f, cx, cy);
                    canv.drawPath(mPath, paint);
                    canv.restore();
                    canv.drawPath(mPath, paint);
                }


            }


        }

    }

    /**
     * Places the untransformed corners at the origin with size wEntity x hEntity, in the order the
     * class comment gives, and also sets indices 8 and 9 to 0, so srcPoints holds at least ten
     * values.
     */
    private void initEntityPos() {
        srcPoints[0] = 0;
        srcPoints[1] = 0;

        srcPoints[2] = wEntity;
        srcPoints[3] = 0;

        srcPoints[4] = wEntity;
        srcPoints[5] = hEntity;

        srcPoints[6] = 0;
        srcPoints[7] = hEntity;

        srcPoints[8] = 0;
        srcPoints[9] = 0;
    }

    /**
     * Draws one frame: sets the paint's alpha to the layer opacity, lets updateEntity draw the
     * shape, then lays the pattern over mPath when a pattern is held.
     */
    @Override
    public void drawContent(Canvas canvas, Paint pnt) {

        // Starting alpha for the passes that do not set their own.
        paint.setAlpha(getLayer().getOpacity_value());

        updateEntity(canvas);

        //--------BLENDING
        if (bitmapPattern != null && getLayer().getBlendingModel().getOpacity() != 0) {
            // Drawn only while a pattern is held and the blending opacity is not 0, since at 0 the
            // overlay would not show.
            int type = getShapesAttribues().getTypeShape();
            canvas.save();
            // These three types draw their path on a canvas rotated about the centre, so the
            // overlay is rotated the same way to land on them.
            if (type == GeometrieType.RECT_ROUND.ordinal() || type == GeometrieType.RECT_ROUNDED.ordinal() || type == GeometrieType.OVAL.ordinal())
                canvas.rotate(getLayer().getRotationInDegrees(), (destPoints[0] + destPoints[4]) * .5f, (destPoints[3] + destPoints[7]) * .5f);
            // mPath holds whatever the last pass of updateEntity built, so the overlay covers that
            // shape; where a branch's passes build different paths, it is the last one.
            canvas.drawPath(mPath, paintOverlay);
            canvas.restore();
        }
        // Clears any shadow layer left on the paint, so the next frame starts without one.
        paint.clearShadowLayer();
    }

    /**
     * Copies the blending model's current opacity to the overlay paint; drawContent does not
     * refresh it, so this is what brings a changed opacity into the overlay.
     */
    public void updateOpacityOverlay() {
        paintOverlay.setAlpha(getLayer().getBlendingModel().getOpacity());
    }

    /**
     * The pixel width, which updateEntity also uses to size the outer shadow's blur radius.
     */
    @Override
    public int getWidth() {
        return wEntity;
    }

    /**
     * The pixel height, as last set by a constructor or a size setter.
     */
    @Override
    public int getHeight() {
        return hEntity;
    }

    /**
     * There is no bitmap behind this entity; the shape exists only as paths drawn each frame.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return null;
    }

    /**
     * Copies the layer and the attributes through their duplicate methods and hands the current
     * pixel sizes and pattern to the second constructor, which copies the pattern bitmap, so the
     * copy owns its own bitmap.
     */
    public GeometrieEntity duplicate() {
        return new GeometrieEntity(getLayer().duplicate(),
                getCanvasWidth(),
                getCanvasHeight(),
                getShapesAttribues().duplicate(), wEntity, hEntity, bitmapPattern);
    }

    /**
     * Recycles the pattern and sets the field to null, so drawContent stops drawing the overlay
     * and a second call does nothing.
     */
    @Override
    public void release() {
        if (bitmapPattern != null && !bitmapPattern.isRecycled()) {
            bitmapPattern.recycle();
            bitmapPattern = null;
        }
    }

    public void clear() {

    }
}
