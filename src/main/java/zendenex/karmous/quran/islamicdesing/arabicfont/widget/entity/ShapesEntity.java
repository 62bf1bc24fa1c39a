/*
 * Renders a bitmap-based shape layer for a canvas editor. The source bitmap is recoloured from the
 * shape attributes and then composed into copy_bitmap, optionally with rounded corners, an outline
 * stamped from a tinted copy, a styled border, and an offset tinted copy for the layer effect.
 * updateEntity is the one builder: constructors, setBitmap, change and update all lead into it,
 * and each of its paths ends by setting the inherited srcPoints frame so the drawing matrix maps
 * the composed bitmap. drawContent paints an optional alpha shadow, then copy_bitmap, then writes
 * back any scale and position stored by setLastData, while clear and release recycle the bitmaps
 * this class holds.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

public class ShapesEntity extends MotionEntity {

    /**
     * One paint shared by the border, colouring and effect steps, so each helper sets the style,
     * shader, alpha and transfer mode it needs rather than relying on what an earlier step left
     * behind.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BorderImg borderImg;
    private Outline outline;
    /**
     * Alpha-only silhouette of the composed bitmap, drawn under it with a shadow layer when the
     * layer has an outer shadow.
     */
    private Bitmap layerShadow;
    /**
     * Scale and position saved by setLastData; resetExactSize writes them back to the layer after
     * the next draw and then discards them.
     */
    private PointF lastScale;
    private PointF lastPos;


    /**
     * Ignores null so an existing shadow survives; otherwise extractAlpha yields a new alpha-only
     * bitmap, and the old shadow is recycled only when it is a different object that is not
     * already recycled.
     */
    public void setLayerShadow(Bitmap layerShadow) {
        if (layerShadow == null)
            return;
        Bitmap shadow = layerShadow.extractAlpha();
        if (this.layerShadow != null && this.layerShadow != shadow && !this.layerShadow.isRecycled())
            this.layerShadow.recycle();
        this.layerShadow = shadow;
    }


    /**
     * Unlike setLayerShadow, stores the bitmap as given, with no alpha extraction and without
     * recycling the previous shadow.
     */
    public void addLayerShadow(Bitmap layerShadow) {
        this.layerShadow = layerShadow;
    }

    /**
     * Drops the reference only; the bitmap is not recycled, unlike releaseShadow.
     */
    public void deleteLayerShadow() {
        this.layerShadow = null;
    }


    public void releaseShadow() {
        if (layerShadow != null) {
            if (!layerShadow.isRecycled())
                layerShadow.recycle();
            layerShadow = null;
        }
    }


    /**
     * Builds a shadow only when the layer asks for an outer shadow and none exists yet, so an
     * existing shadow is not replaced here.
     */
    public void updateShadow(Bitmap bitmap) {
        if (getLayer().getOuter_shadow() != null && layerShadow == null) {
            setLayerShadow(bitmap);
        }
    }

    public Bitmap getLayerShadow() {
        return layerShadow;
    }

    private ShapesAttribues mShapesAttribues;
    private Bitmap original_bitmap, copy_bitmap;
    private int id_resource;
    private Bitmap bitmapTemp;
    /**
     * Height of the bitmap passed at construction; getmY and calculReqH measure from it.
     */
    private float sourceH;
    private float sourceW;


    public void setSourceH(float sourceH) {
        this.sourceH = sourceH;
    }

    public void setSourceW(float sourceW) {
        this.sourceW = sourceW;
    }


    /**
     * The only constructor that takes an outline and border, so its first updateEntity can already
     * compose them.
     */
    public ShapesEntity(Layer layer, Bitmap bitmap, int canvasW, int canvasH, int id_resource, ShapesAttribues mShapesAttribues, Outline outline, BorderImg borderImg) {
        super(layer, canvasW, canvasH);
        this.outline = outline;
        this.borderImg = borderImg;
        this.mShapesAttribues = mShapesAttribues;
        this.id_resource = id_resource;
        this.original_bitmap = bitmap;
        setSourceH(bitmap.getHeight());
        setSourceW(original_bitmap.getWidth());
        // minSize is the shorter side of the source; border, outline and corner sizes are
        // fractions of it.
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        holyScale = 1f;
        updateEntity();


    }




    /**
     * Does not call updateEntity, so copy_bitmap stays null and drawContent draws nothing until
     * update or updateEntity runs; getWidth and getHeight fall back to the original size
     * meanwhile.
     */
    public ShapesEntity(Layer layer, Bitmap bitmap, int canvasW, int canvasH, int id_resource) {
        super(layer, canvasW, canvasH);
        this.id_resource = id_resource;
        holyScale = 1f;
        this.original_bitmap = bitmap;
        setSourceH(bitmap.getHeight());
        setSourceW(original_bitmap.getWidth());
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        updateReq();

    }

    public void setmShapesAttribues(ShapesAttribues mShapesAttribues) {
        this.mShapesAttribues = mShapesAttribues;
    }

    /**
     * Stores the bitmap size as a fraction of the canvas, for example a 500 px wide bitmap on a
     * 1000 px canvas gives a required width of 0.5.
     */
    public void updateReq() {
        layer.setReqH(original_bitmap.getHeight() * 1f / canvasHeight);
        layer.setReqW(original_bitmap.getWidth() * 1f / canvasWidth);

    }




    public ShapesEntity(Layer layer, Bitmap bitmap, int canvasW, int canvasH, int id_resource, ShapesAttribues mShapesAttribues) {
        super(layer, canvasW, canvasH);
        this.mShapesAttribues = mShapesAttribues;
        this.id_resource = id_resource;
        this.original_bitmap = bitmap;
        holyScale = 1f;
        setSourceH(bitmap.getHeight());
        setSourceW(original_bitmap.getWidth());
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        updateEntity();


    }

    /**
     * The drawable argument is not read; sizes and the required fractions come from
     * original_bitmap before the first build.
     */
    public ShapesEntity(Bitmap original_bitmap, Layer layer,
                        int canvasW, int canvasH, int id_resource, Drawable drawable, ShapesAttribues mShapesAttribues) {
        super(layer, canvasW, canvasH);

        this.mShapesAttribues = mShapesAttribues;
        this.id_resource = id_resource;
        this.original_bitmap = original_bitmap;
        setSourceH(original_bitmap.getHeight());
        setSourceW(original_bitmap.getWidth());
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        updateReq();
        holyScale = 1f;
        updateEntity();

    }


    public void setOutline(Outline outline) {
        this.outline = outline;
    }


    public Outline getOutline() {
        return outline;
    }

    private void updateDimension() {
        srcPoints[2] = copy_bitmap.getWidth();
        srcPoints[4] = copy_bitmap.getWidth();
        srcPoints[5] = copy_bitmap.getHeight();
        srcPoints[7] = copy_bitmap.getHeight();
    }

    public int getId_resource() {
        return id_resource;
    }

    public ShapesAttribues getShapesAttribues() {
        return mShapesAttribues;
    }

    public BorderImg getBorderImg() {
        return borderImg;
    }

    public void setBorderImg(BorderImg borderImg) {
        this.borderImg = borderImg;
    }

    @Override
    public Bitmap getBitmap() {
        return original_bitmap;
    }

    /**
     * Keeps a mutable ARGB_8888 copy of the source so clearTempOriginal can put it back later.
     */
    public void saveTempOriginal() {
        bitmapTemp = original_bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Restores the saved copy as the source when one exists; bitmapTemp keeps pointing at the same
     * object afterwards.
     */
    public void clearTempOriginal() {
        if (bitmapTemp != null)
            original_bitmap = bitmapTemp;
    }

    private int minSize;


    /**
     * Rebuilds copy_bitmap from original_bitmap. Nothing decorates when there is no effect, no
     * outline of positive width and no border of positive width; otherwise the outline or border
     * path composes first and the effect step wraps the result.
     */
    public void updateEntity() {
        // The effect step and drawBorderImg change the shared paint's alpha, so it is reset to
        // opaque before any rebuild.
        borderPaint.setAlpha(255);

        // Hands original_bitmap and the shape attributes to BitmapUtils first, so any change it
        // makes is in place before copies are taken; the attributes must be set by then.
        updateColor();
        Effect effect = getLayer().getEffect();
        boolean isEffect = effect != null;
        boolean isBorder = borderImg != null && borderImg.getWidth() > 0;
        boolean isOutline = outline != null && outline.getWidth() > 0;


        // Every decorated path creates a new copy_bitmap, so the old one is recycled first.
        if (isEffect || isOutline || isBorder) {
            if (copy_bitmap != null && !copy_bitmap.isRecycled()) {
                copy_bitmap.recycle();
                copy_bitmap = null;
            }
        }


        if (!isEffect && !isOutline && !isBorder) {
            // Rounding uses the shorter side times the round value, for example 200 px times 0.1
            // gives a 20 px radius.
            if (getLayer().getRound_value() > 0 || getLayer().getOpacity_value() < 100) {
                int min = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
                copy_bitmap = BitmapUtils.roundCorner(original_bitmap, (int) (min * getLayer().getRound_value()));
            } else
                copy_bitmap = original_bitmap.copy(original_bitmap.getConfig(), true);

            initEntityPos(copy_bitmap.getWidth(), copy_bitmap.getHeight());

        } else {
            // Outline path: the canvas grows by the border margins and a stroke on each side, and
            // the outline is built by stamping a tinted copy of the shape around its final
            // position.
            if (isOutline) {

                Point point;
                int borderMargin = 0, mInsideX = 0, mInsideY = 0, outlineMargin = 0;
                // Margins come from the border width as a fraction of minSize. OUTLINE and MIX add
                // twice the margin as outlineMargin; PHOTO, GRID, LEFT, RIGHT and INSIDE add to
                // the inner X and Y padding instead.
                if (isBorder) {
                    borderMargin = (int) (borderImg.getWidth() * minSize);
                    if (borderImg.getType() == BorderImgType.OUTLINE || borderImg.getType() == BorderImgType.MIX) {
                        outlineMargin = borderMargin * 2;
                    } else {
                        if (borderImg.getType() == BorderImgType.PHOTO)
                            mInsideY += borderMargin * 2;
                        if (borderImg.getType() == BorderImgType.GRID) {
                            mInsideX += 3.5f * borderMargin;
                            mInsideY += 5f * borderMargin;
                        }
                        // side borders only widen the canvas; no margin around the shape
                        if (borderImg.getType() == BorderImgType.LEFT || borderImg.getType() == BorderImgType.RIGHT) {
                            mInsideX += 2 * borderMargin;
                            // With borderMargin zero, LEFT and RIGHT get no extra margin, and
                            // getPoint and drawBorderImg receive zero as well.
                            borderMargin = 0;
                        }
                        if (borderImg.getType() == BorderImgType.INSIDE) {
                            mInsideX += borderMargin * 2;
                            mInsideY += borderMargin * 2;
                        }
                    }

                }
                int stroke = (int) (outline.getWidth() * minSize);
                int doubleStroke = stroke * 2;
                // Worked example: minSize 200, border width 0.05 of type OUTLINE gives margin 10
                // and outlineMargin 20, and outline width 0.02 gives stroke 4; a 300 by 200 source
                // then needs 0+10+20+300+8 = 338 by 0+10+200+20+8 = 238.
                int totalWidth = mInsideX + borderMargin + outlineMargin + original_bitmap.getWidth() + doubleStroke;
                int totalHeight = mInsideY + borderMargin + original_bitmap.getHeight() + outlineMargin + doubleStroke;
                initEntityPos(totalWidth, totalHeight);

                copy_bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Bitmap bitmap;
                // Rounding goes into a separate bitmap, which the comparison after drawing
                // recycles while leaving the source alone.
                if (getLayer().getRound_value() > 0) {
                    bitmap = BitmapUtils.roundCorner(original_bitmap, (int) (minSize * getLayer().getRound_value()));
                } else {
                    bitmap = original_bitmap;
                }

                int insideX, insideY;

                if (isBorder) {
                    point = getPoint(copy_bitmap, bitmap, borderMargin);
                    insideX = point.x;
                    insideY = point.y;

                } else {
                    // Without a border the shape is centred; in the example above, (338 - 300) *
                    // 0.5 gives 19 on both axes.
                    insideX = Math.round((copy_bitmap.getWidth() - bitmap.getWidth()) * 0.5f);
                    insideY = Math.round((copy_bitmap.getHeight() - bitmap.getHeight()) * 0.5f);
                }

                final Canvas maskCanvas = new Canvas(copy_bitmap);
                // The border goes down first so the outline and the shape are painted over it.
                if (isBorder) drawBorderImg(maskCanvas, borderMargin);

                Bitmap mMaskBitmap = bitmap.copy(bitmap.getConfig(), true);
                Canvas mPaintCanvas = new Canvas(mMaskBitmap);
                // The tinted copy takes the outline's gradient only where the shape has alpha, so
                // each stamp is the shape's silhouette in the outline colour.
                drawColorEntity(mPaintCanvas, outline.getGradient());

                // stamp the tinted copy around the shape to build the outline
                for (int i = 0; i < 360; i++) {
                    // Each loop index is passed directly to sin and cos, giving offsets of length
                    // stroke around the shape's position.
                    float stampX = (float) (insideX + Math.sin(i) * stroke);
                    float stampY = (float) (insideY + Math.cos(i) * stroke);
                    maskCanvas.drawBitmap(mMaskBitmap, stampX,
                            stampY, null);
                }

                // The untinted shape is drawn last, at the centre of the stamps, so only the ring
                // of stamps shows as the outline.
                maskCanvas.drawBitmap(bitmap, insideX,
                        insideY, null);
                mMaskBitmap.recycle();
                if (bitmap != original_bitmap)
                    bitmap.recycle();
            } else {
                // Border-only path: the same margin rules as the outline path, but with no stroke
                // added to the canvas size.
                if (isBorder) {
                    int mInsideX = 0, mInsideY = 0, outlineMargin = 0;
                    int borderMargin = (int) (borderImg.getWidth() * minSize);
                    if (borderImg.getType() == BorderImgType.OUTLINE || borderImg.getType() == BorderImgType.MIX) {
                        outlineMargin = borderMargin * 2;
                    } else {
                        if (borderImg.getType() == BorderImgType.PHOTO)
                            mInsideY += borderMargin * 2;
                        if (borderImg.getType() == BorderImgType.GRID) {
                            mInsideY += 5f * borderMargin;
                            mInsideX += 3.5f * borderMargin;
                        }
                        // side borders only widen the canvas; no margin around the shape
                        if (borderImg.getType() == BorderImgType.LEFT || borderImg.getType() == BorderImgType.RIGHT) {
                            mInsideX += 2 * borderMargin;
                            borderMargin = 0;
                        }
                        if (borderImg.getType() == BorderImgType.INSIDE) {
                            mInsideX += borderMargin * 2;
                            mInsideY += borderMargin * 2;
                        }
                    }

                    // For example, GRID with margin 10 on a 300 by 200 source gives 300+0+10+35 =
                    // 345 by 200+0+10+50 = 260.
                    int wCanvas = original_bitmap.getWidth() + outlineMargin + borderMargin + mInsideX;
                    int hCanvas = original_bitmap.getHeight() + outlineMargin + borderMargin + mInsideY;
                    initEntityPos(wCanvas, hCanvas);

                    copy_bitmap = Bitmap.createBitmap(wCanvas, hCanvas, Bitmap.Config.ARGB_8888);
                    Bitmap bitmap;
                    if (getLayer().getRound_value() > 0) {
                        int min = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
                        bitmap = BitmapUtils.roundCorner(original_bitmap, (int) (min * getLayer().getRound_value()));
                    } else {
                        bitmap = original_bitmap;
                    }
                    // getPoint places the shape according to the border type, such as flush right
                    // for RIGHT.
                    Point point = getPoint(copy_bitmap, bitmap, borderMargin);

                    int insideX = point.x;
                    int insideY = point.y;

                    Canvas maskCanvas = new Canvas(copy_bitmap);
                    drawBorderImg(maskCanvas, borderMargin);

                    maskCanvas.drawBitmap(bitmap, insideX,
                            insideY, null);
                }

            }
            // Effect step: the target is the composed bitmap when an outline or border was drawn,
            // and otherwise the source, rounded when a round value is set.
            if (isEffect) {

                Bitmap targetBUffer;
                if (isOutline || isBorder) {
                    targetBUffer = copy_bitmap;
                } else {
                    targetBUffer = original_bitmap;
                    if (getLayer().getRound_value() > 0) {
                        int min = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());

                        targetBUffer = BitmapUtils.roundCorner(original_bitmap, (int) (min * getLayer().getRound_value()));
                    }
                }
                Gradient gradientColor = effect.getGradient();
                // The offsets are fractions of the target size and may be negative; the new canvas
                // grows by their absolute values so both copies fit.
                int offsetX = (int) (effect.getDx() * targetBUffer.getWidth());
                int offsetY = (int) (effect.getDy() * targetBUffer.getHeight());
                copy_bitmap = Bitmap.createBitmap(targetBUffer.getWidth()
                                + Math.abs(offsetX),
                        targetBUffer.getHeight()
                                + Math.abs(offsetY), Bitmap.Config.ARGB_8888);
                // The tinted silhouette comes from a copy, so the target's own pixels stay
                // untouched for the second draw.
                Bitmap maskBitmap = targetBUffer.copy(targetBUffer.getConfig(), true);
                Canvas mPColor = new Canvas(maskBitmap);
                drawColorEntity(mPColor, gradientColor);

                borderPaint.setShader(GradientManager.getLinearGradient(gradientColor, targetBUffer.getWidth(), targetBUffer.getHeight()));
                // The effect opacity goes on the paint used for the tinted copy only; the target
                // is drawn with no paint.
                borderPaint.setAlpha(effect.getOpacity());
                final Canvas maskCanvas = new Canvas(copy_bitmap);
                borderPaint.setMaskFilter(null);
                // The offset, tinted copy is drawn first, and the target is drawn on top of it,
                // shifted clear of a negative offset.
                maskCanvas.drawBitmap(maskBitmap, Math.max(offsetX, 0)
                        , Math.max(offsetY, 0), borderPaint);

                // Example: a 200 by 100 target with offsets -20 and 5 gives a 220 by 105 canvas,
                // the tinted copy at (0, 5) and the target at (20, 0).
                maskCanvas.drawBitmap(targetBUffer, Math.max(-offsetX, 0),
                        Math.max(-offsetY, 0), null);

                try {
                    if (!maskBitmap.isRecycled()) {
                        maskBitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (copy_bitmap != null)
                    initEntityPos(targetBUffer.getWidth(), targetBUffer.getHeight(), Math.max(-offsetX, 0), Math.max(-offsetY, 0));
                // When the target was the previous composed bitmap or a rounded copy it is no
                // longer referenced and is recycled; the source is kept.
                if (targetBUffer != original_bitmap && !targetBUffer.isRecycled())
                    targetBUffer.recycle();
            }
        }
        // The shadow is rebuilt from the final composed bitmap on every update, replacing any
        // earlier one.
        if (getLayer().getOuter_shadow() != null) {
            setLayerShadow(copy_bitmap);
        }


    }

    /**
     * Paints the border on the whole composed canvas before the shape is drawn. Each style turns
     * the border gradient into a solid colour when both colours are the same string, and otherwise
     * into a linear gradient spanning the canvas over a black base colour.
     */
    private void drawBorderImg(Canvas maskCanvas, int borderMargin) {
        // The layer's opacity value goes in as the paint alpha for the border.
        borderPaint.setAlpha(getLayer().getOpacity_value());
        // OUTLINE strokes the canvas edge at the full margin width; INSIDE uses a thinner stroke
        // of 0.3 times the margin.
        if (borderImg.getType() == BorderImgType.OUTLINE || borderImg.getType() == BorderImgType.INSIDE) {
            borderPaint.setStyle(Paint.Style.STROKE);
            if (borderImg.getType() == BorderImgType.INSIDE)
                borderPaint.setStrokeWidth(borderMargin * 0.3f);
            else
                borderPaint.setStrokeWidth(borderMargin);
            if (borderImg.getGradient().getFirstColor().equals(
                    borderImg.getGradient().getSecondColor())) {
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint
                        .setColor(Color.parseColor(borderImg
                                .getGradient().getFirstColor()));
            } else {
                borderPaint.setColor(Color.BLACK);
                borderPaint
                        .setShader(GradientManager
                                .getLinearGradient(borderImg
                                                .getGradient(), maskCanvas.getWidth(),
                                        maskCanvas.getHeight()));
            }
            // The INSIDE rectangle starts twice the margin from the left and is pulled in from the
            // other edges by the stroke width.
            if (borderImg.getType() == BorderImgType.INSIDE)
                maskCanvas.drawRect(new RectF(borderMargin * 2, borderPaint.getStrokeWidth(), maskCanvas.getWidth() - borderPaint.getStrokeWidth(),
                        maskCanvas.getHeight() - borderPaint.getStrokeWidth()), borderPaint);
            else
                maskCanvas.drawRect(new Rect(0, 0, maskCanvas.getWidth(),
                        maskCanvas.getHeight()), borderPaint);
        }
        // FILL, PHOTO, LEFT and RIGHT cover the whole canvas, so the shape drawn afterwards sits
        // on a solid or gradient backing.
        if (borderImg.getType() == BorderImgType.FILL || borderImg.getType() == BorderImgType.PHOTO || borderImg.getType() == BorderImgType.LEFT
                || borderImg.getType() == BorderImgType.RIGHT) {
            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            borderPaint.setStrokeWidth(borderMargin);
            if (borderImg.getGradient().getFirstColor()
                    .equals(borderImg.getGradient()
                            .getSecondColor())) {
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint
                        .setColor(Color.parseColor(borderImg
                                .getGradient().getFirstColor()));

            } else {
                borderPaint.setColor(Color.BLACK);
                borderPaint
                        .setShader(GradientManager
                                .getLinearGradient(borderImg
                                                .getGradient(),
                                        maskCanvas.getWidth(),
                                        maskCanvas.getHeight()));
            }
            maskCanvas.drawRect(new Rect(0, 0, maskCanvas.getWidth(),
                    maskCanvas.getHeight()), borderPaint);
        }
        // MIX draws a stroked rectangle short of the right and bottom edges by twice the margin,
        // then a filled one starting twice the margin from the top left, so the two overlap with
        // an offset.
        if (borderImg.getType() == BorderImgType.MIX) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderMargin);
            if (borderImg.getGradient().getFirstColor()
                    .equals(borderImg.getGradient().getSecondColor())) {
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg
                        .getGradient().getFirstColor()));
            } else {
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager
                        .getLinearGradient(borderImg.getGradient(),
                                maskCanvas.getWidth(), maskCanvas
                                        .getHeight()));
            }
            maskCanvas.drawRect(new Rect(0, 0, maskCanvas.getWidth()
                            - borderMargin * 2,
                    maskCanvas.getHeight() - borderMargin * 2),
                    borderPaint);
            borderPaint.setStyle(Paint.Style.FILL);
            maskCanvas.drawRect(new Rect(borderMargin * 2,
                    borderMargin * 2, maskCanvas.getWidth(),
                    maskCanvas.getHeight()), borderPaint);
        }
        // GRID draws four lines one margin in from each edge, at a quarter of the margin in width,
        // in the paint style left by earlier steps.
        if (borderImg.getType() == BorderImgType.GRID) {

            borderPaint.setStrokeWidth(0.25f * borderMargin);
            if (borderImg.getGradient().getFirstColor()
                    .equals(borderImg.getGradient().getSecondColor())) {
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg
                        .getGradient().getFirstColor()));
            } else {
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager
                        .getLinearGradient(borderImg.getGradient(),
                                maskCanvas.getWidth(), maskCanvas
                                        .getHeight()));
            }

            maskCanvas.drawLine(borderMargin, 0, borderMargin,
                    maskCanvas.getHeight(), borderPaint);
            maskCanvas.drawLine(maskCanvas.getWidth() - borderMargin, 0,
                    maskCanvas.getWidth() - borderMargin,
                    maskCanvas.getHeight(), borderPaint);
            maskCanvas.drawLine(0, borderMargin,
                    maskCanvas.getWidth(), borderMargin,
                    borderPaint);
            maskCanvas.drawLine(0,
                    maskCanvas.getHeight() - borderMargin,
                    maskCanvas.getWidth(),
                    maskCanvas.getHeight() - borderMargin, borderPaint);
        }
        if (borderImg.getType() == BorderImgType.PHOTO || borderImg.getType() == BorderImgType.LEFT
                || borderImg.getType() == BorderImgType.RIGHT) {
            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            borderPaint.setStrokeWidth(borderMargin);
            if (borderImg.getGradient().getFirstColor()
                    .equals(borderImg.getGradient()
                            .getSecondColor())) {
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg
                        .getGradient().getFirstColor()));

            } else {
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager
                        .getLinearGradient(borderImg
                                        .getGradient(),
                                maskCanvas.getWidth(),
                                maskCanvas.getHeight()));
            }
            maskCanvas.drawRect(new Rect(0, 0, maskCanvas.getWidth(),
                    maskCanvas.getHeight()), borderPaint);
        }
    }

    /**
     * Sets the inherited five-point frame (four corners plus the first repeated to close it)
     * around a w by h box shifted by mX and mY inside a larger bitmap.
     */
    private void initEntityPos(float w, float h, float mX, float mY) {
        srcPoints[0] = mX;
        srcPoints[1] = mY;

        srcPoints[2] = w + mX;
        srcPoints[3] = mY;


        srcPoints[4] = w + mX;
        srcPoints[5] = h + mY;

        srcPoints[6] = mX;
        srcPoints[7] = h + mY;

        srcPoints[8] = mX;
        srcPoints[9] = mY;
    }

    /**
     * Same frame with no shift, for when the whole composed bitmap is the entity.
     */
    private void initEntityPos(float w, float h) {
        srcPoints[0] = 0;
        srcPoints[1] = 0;

        srcPoints[2] = w;
        srcPoints[3] = 0;


        srcPoints[4] = w;
        srcPoints[5] = h;

        srcPoints[6] = 0;
        srcPoints[7] = h;

        srcPoints[8] = 0;
        srcPoints[9] = 0;

    }


    /**
     * Recolours a bitmap in place: the SRC_IN transfer mode keeps the canvas's existing alpha and
     * replaces colour with the gradient, drawn across the width at the fill colour's angle.
     */
    private void drawColorEntity(Canvas maskCanvas, Gradient gradient) {
        borderPaint.setShader(null);
        borderPaint.clearShadowLayer();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setMaskFilter(null);
        borderPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // fill colour must be a valid colour string.
        borderPaint
                .setColor(Color.parseColor(getShapesAttribues()
                        .getmFillColor().getColor_gradient()
                        .getFirstColor()));

        borderPaint
                .setShader(GradientManager
                        .getLinearGradientText(gradient, maskCanvas
                                .getWidth(), getShapesAttribues()
                                .getmFillColor().getAngle()));

        maskCanvas.drawRect(new Rect(0, 0, maskCanvas.getWidth(), maskCanvas
                .getHeight()), borderPaint);
        // The shared paint is returned to normal blending so later draws with it are not clipped
        // to existing pixels.
        borderPaint.setXfermode(null);
    }

    public void setShapesAttribues(ShapesAttribues mShapesAttribues) {
        this.mShapesAttribues = mShapesAttribues;
    }

    /**
     * Chooses where the shape goes inside the composed canvas. PHOTO centres it horizontally at
     * half a margin from the top; LEFT and INSIDE put it at the left edge, RIGHT at the right
     * edge, both centred vertically; every other type centres it. For example, RIGHT with a 340 px
     * canvas and a 300 px shape gives x 40.
     */
    private Point getPoint(Bitmap copy_bitmap, Bitmap bitmap, int borderMargin) {
        int insideX;
        int insideY;
        if (borderImg.getType() == BorderImgType.PHOTO) {
            insideX = Math.round((copy_bitmap.getWidth() - bitmap
                    .getWidth()) * 0.5f);
            insideY = (int) (borderMargin * 0.5f);
        } else if (borderImg.getType() == BorderImgType.LEFT) {
            insideX = 0;
            insideY = Math.round((copy_bitmap.getHeight() - bitmap
                    .getHeight()) * 0.5f);

        } else if (borderImg.getType() == BorderImgType.INSIDE) {
            insideX = 0;
            insideY = Math.round((copy_bitmap.getHeight() - bitmap
                    .getHeight()) * 0.5f);
        } else if (borderImg.getType() == BorderImgType.RIGHT) {
            insideX = Math.round((copy_bitmap.getWidth() - bitmap
                    .getWidth()));
            insideY = Math.round((copy_bitmap.getHeight() - bitmap
                    .getHeight()) * 0.5f);
        } else {
            insideX = Math.round((copy_bitmap.getWidth() - bitmap
                    .getWidth()) * 0.5f);
            insideY = Math.round((copy_bitmap.getHeight() - bitmap
                    .getHeight()) * 0.5f);
        }
        return new Point(insideX, insideY);
    }


    /**
     * The shadow pass runs only when a paint is supplied and no progress is ongoing; the shadow
     * radius scales with the entity width, and the paint's shadow is cleared so the main draw is
     * not blurred.
     */
    @Override
    public void drawContent(final Canvas canvas, final Paint paint) {

        if (getLayer().getOuter_shadow() != null) {
            if (paint != null) {
                if (!isOnProgress()) {
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0,
                            Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    if (layerShadow != null && !layerShadow.isRecycled()) {
                        canvas.drawBitmap(layerShadow, matrix, paint);
                    }
                    paint.clearShadowLayer();
                }
            }
        }

        // copy_bitmap is null until a build has run and after clear or release, so the check stops
        // drawing a missing or recycled bitmap.
        if (copy_bitmap != null && !copy_bitmap.isRecycled()) {
            canvas.drawBitmap(copy_bitmap, matrix, paint);
        }

        // Runs after every draw, so values from setLastData apply until the next draw.
        resetExactSize();

    }

    private void resetExactSize() {
        if (lastScale != null) {
            layer.setScaleX(lastScale.x);
            layer.setScaleY(lastScale.y);
        }
        if (lastPos != null) {
            layer.setX(lastPos.x);
            layer.setY(lastPos.y);
        }
        lastScale = null;
        lastPos = null;
    }


    /**
     * Changes the resource id and then rebuilds through setBitmap.
     */
    public void change(Bitmap bitmap, int id_resource) {
        this.id_resource = id_resource;
        setBitmap(bitmap);


    }

    /**
     * clear recycles the current source and composed bitmaps before the new bitmap is taken, so
     * the caller must not keep using the old source; minSize is recomputed and the entity rebuilt.
     */
    public void setBitmap(Bitmap bitmap) {
        clear();
        original_bitmap = bitmap;
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        updateEntity();
    }

    /**
     * Unlike the one-argument form this does not rebuild, so copy_bitmap stays null, and the
     * reported size is the new source's, until update runs.
     */
    public void setBitmap(Bitmap bitmap, int resourceId) {
        clear();
        original_bitmap = bitmap;
        minSize = Math.min(original_bitmap.getWidth(), original_bitmap.getHeight());
        this.id_resource = resourceId;
    }


    private void updateColor() {
        if (original_bitmap != null) {
            int w = getOriginal_bitmap().getWidth();
            int h = getOriginal_bitmap().getHeight();
            BitmapUtils.changeColorBitmap(original_bitmap, getShapesAttribues(), w, h);
        }
    }

    public void update() {
        updateEntity();
    }

    @Override
    public int getWidth() {
        // Falls back to the source size before any build, and to 1 when no bitmap is held, so
        // callers never get a zero width.
        if (copy_bitmap != null)
            return copy_bitmap.getWidth();
        else if (original_bitmap != null)
            return original_bitmap.getWidth();
        else
            return 1;
    }

    @Override
    public int getHeight() {

        if (copy_bitmap != null)
            return copy_bitmap.getHeight();
        else if (original_bitmap != null)
            return original_bitmap.getHeight();
        else
            return 1;
    }

    public Bitmap getOriginal_bitmap() {
        return original_bitmap;
    }

    /**
     * A deep copy: source, layer, attributes, outline and border are all duplicated, and the
     * composed and shadow bitmaps are copied so the two entities never share or recycle the same
     * bitmap. copy_bitmap must exist, which holds after any build.
     */
    public ShapesEntity duplicate() {
        Bitmap bitmapCopy = original_bitmap.copy(original_bitmap.getConfig(), true);
        final ShapesEntity duplicatecopy = new ShapesEntity(getLayer().duplicate(), bitmapCopy, getCanvasWidth(), getCanvasHeight(),
                getId_resource(), getShapesAttribues().duplicate());
        duplicatecopy.setOutline(getOutline() != null ? getOutline().duplicate() : null);
        duplicatecopy.setBorderImg(getBorderImg() != null ? getBorderImg().duplicate() : null);
        // The constructor's own build ran before the outline and border were set, so the composed
        // pixels are taken from this entity instead.
        duplicatecopy.copy_bitmap = copy_bitmap.copy(copy_bitmap.getConfig(), true);

        if (layerShadow != null && getLayer().getOuter_shadow() != null)
            duplicatecopy.setLayerShadow(layerShadow.copy(Bitmap.Config.ALPHA_8, true));
        duplicatecopy.initEntityPos(duplicatecopy.copy_bitmap.getWidth(), duplicatecopy.copy_bitmap.getHeight());

        return duplicatecopy;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return copy_bitmap;
    }

    /**
     * Recycles every bitmap this entity holds and drops the attributes, so the entity cannot be
     * rebuilt afterwards.
     */
    @Override
    public void release() {
        if (layerShadow != null && !layerShadow.isRecycled()) {
            layerShadow.recycle();
            layerShadow = null;
        }
        if (copy_bitmap != null && !copy_bitmap.isRecycled())
            copy_bitmap.recycle();
        if (original_bitmap != null && !original_bitmap.isRecycled())
            original_bitmap.recycle();
        original_bitmap = null;
        copy_bitmap = null;
        mShapesAttribues = null;

    }

    @Override
    public void reset() {


        // Runs only when a last Y position is stored; it resets the scale to 1 and moves the layer
        // back to the last X and Y.
        if (layer.getLastY() != 0) {

            layer.setScale(1f);
            layer.setY(layer.getLastY());
            layer.setX(layer.getLastX());

        }

    }

    public void clear() {
        if (copy_bitmap != null && !copy_bitmap.isRecycled())
            copy_bitmap.recycle();
        if (original_bitmap != null && !original_bitmap.isRecycled())
            original_bitmap.recycle();
        original_bitmap = null;
        copy_bitmap = null;

    }

    /**
     * Pixel position of the top edge of the scaled content: the layer's fractional Y times the
     * canvas height plus half the height lost to scaling.
     */
    @Override
    public float getmY() {
        return getLayer().getY() * canvasHeight + (sourceH - getLayer().getScaleY() * sourceH) * 0.5F;
    }

    @Override
    public float getmX() {
        // Example: X 0.1 on a 1000 px canvas, source width 200 and scale 0.5 gives 100 + (200 -
        // 100) * 0.5 = 150.
        return getLayer().getX() * canvasWidth + (sourceW - getLayer().getScaleX() * sourceW) * 0.5F;
    }


    /**
     * Scaled source width as a fraction of the canvas, for example 200 * 1.5 / 1000 = 0.3.
     */
    public float calculReqW() {
        return sourceW * layer.getScaleX() / canvasWidth;
    }

    public float calculReqH() {
        return sourceH * layer.getScaleY() / canvasHeight;
    }

    /**
     * Values are only held here; resetExactSize writes them back to the layer after the next draw.
     */
    public void setLastData(PointF scale, PointF pos) {
        lastPos = pos;
        lastScale = scale;
    }

}
