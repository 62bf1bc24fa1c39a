/*
 * Keeps a movable image item on a design canvas as two bitmaps: the source in original_bitmap and
 * a rendered copy_bitmap, which is what gets drawn and whose size sets the item's bounds.
 * updateEntity rebuilds the copy from the source in a fixed order, using the layer's settings:
 * colour overlay, edge fade, brush ovals, then one framing path (plain or rounded, outline with an
 * optional border frame, or border frame alone), then an offset colour effect, and last an alpha
 * mask for the outer shadow. Each path writes the bounds into srcPoints through initEntityPos, and
 * drawContent paints the copy through the inherited matrix. Constructors and setBitmap set the
 * source, minSize and any border or outline first, then call updateEntity and read the copy's size
 * straight away.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Mrect;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the source and rendered bitmaps together with the layer-derived sizes. getWidth and
 * getHeight use the rendered copy first, then the source, and return 1 when neither exists.
 */
public class ImageEntity extends MotionEntity {

    private Uri uriOriginal;
    private BorderImg borderImg;
    private Uri uriCopy = null;
    /**
     * Rendered result. updateEntity recycles and rebuilds it, drawContent paints it, and duplicate
     * copies it pixel for pixel.
     */
    private Bitmap copy_bitmap;
    /**
     * lastScale and lastPos are one-shot values: setLastData stores them, and resetExactSize
     * applies them to the layer after the next drawContent and then clears them.
     */
    private PointF lastScale;
    private PointF lastPos;
    private Outline outline;
    private Bitmap original_bitmap;
    private float percW;
    /**
     * percW and percH are only stored, read back and copied by duplicate.
     */
    private float percH;
    /**
     * sourceH and sourceW are the rendered copy's size, taken at construction and in setBitmap.
     * getmX, getmY and the calculReq methods use them as the unscaled size.
     */
    private float sourceH ;
    private float sourceW ;
    private float reqSize ;
    /**
     * Shared by drawBorderImg, drawColorEntity and the effect step, each of which changes its
     * shader, style, mask filter, alpha or transfer mode. Each user therefore resets the settings
     * it depends on.
     */
    private final Paint borderPaint;
    /**
     * Created lazily for the brush ovals and set back to null when the layer has none, so it is
     * rebuilt on the next use.
     */
    private Paint mPaintBrush;
    private int id_resource;
    private boolean isFromAsset;
    private AdjustImg adjustImg = new AdjustImg();
    private List<ItemCut> itemCutList = new ArrayList<>();
    private List<ItemAction> itemActionList = new ArrayList<>();
    /**
     * Shorter side of the source in pixels. Border and outline widths are fractions of it; for
     * example, 0.05 on a 300x200 image gives 10 px.
     */
    private int minSize;
    /**
     * Alpha-only mask of the final render, painted under the image with a shadow layer in
     * drawContent.
     */
    private Bitmap layerShadow;

    /**
     * A null or recycled argument leaves the current mask as it is. The old mask is recycled only
     * after extractAlpha has produced the new one, so if extraction throws, the previous mask is
     * kept. The argument itself is never recycled here, so the caller still owns it.
     */
    public void setLayerShadow(Bitmap layerShadow) {

        if(layerShadow==null) return;
        if(layerShadow.isRecycled()) return;

        try {
            Bitmap shadow = layerShadow.extractAlpha();
            if (this.layerShadow != null && !this.layerShadow.isRecycled())
                this.layerShadow.recycle();
            this.layerShadow = shadow;
        } catch (Exception e) {

        }
    }

    /**
     * Stores the bitmap as given, without extracting its alpha and without recycling any earlier
     * mask.
     */
    public void addLayerShadow(Bitmap layerShadow) {
        this.layerShadow = layerShadow;
    }

    /**
     * Drops the reference without recycling, unlike releaseShadow.
     */
    public void deleteLayerShadow() {
        this.layerShadow = null;
    }

    public void releaseShadow() {
        if (layerShadow!=null){
            if(!layerShadow.isRecycled())
                layerShadow.recycle();
            layerShadow=null;
        }
    }

    public Bitmap getLayerShadow() {
        return layerShadow;
    }

    public List<ItemCut> getItemCutList() {
        return itemCutList;
    }

    public List<ItemAction> getItemActionList() {
        return itemActionList;
    }

    public void setItemActionList(List<ItemAction> itemActionList) {
        this.itemActionList = itemActionList;
    }

    public void setItemCutList(List<ItemCut> itemCutList) {
        this.itemCutList = itemCutList;
    }

    public void setPercW(float percW) {
        this.percW = percW;
    }

    public void setUriCopy(Uri uriCopy) {
        this.uriCopy = uriCopy;
    }

    public AdjustImg getAdjustImg() {
        return adjustImg;
    }

    public Uri getUriCopy() {
        return uriCopy;
    }

    public void setPercH(float percH) {
        this.percH = percH;
    }

    public float getPercH() {
        return percH;
    }

    public float getPercW() {
        return percW;
    }

    public void setSourceH(float sourceH) {
        this.sourceH = sourceH;
    }

    public void setSourceW(float sourceW) {
        this.sourceW = sourceW;
    }

    /**
     * SRC_IN makes each oval colour only pixels that are already opaque in the target, so the
     * brush strokes stay inside the image's shape.
     */
    private void setupPaintBrush() {
        mPaintBrush = new Paint();
        mPaintBrush.setAntiAlias(true);
        mPaintBrush.setStyle(Paint.Style.FILL);
        mPaintBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * The source and minSize are set before updateEntity, which reads both, and borderPaint is
     * created before it because updateEntity's first step sets that paint's alpha. The
     * initEntityPos call afterwards replaces any bounds updateEntity set, including the offset
     * bounds of the effect path, with the full copy at the origin.
     */
    public ImageEntity(Bitmap bitmap, Layer layer, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        setFromAsset(false);
        this.original_bitmap = bitmap;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        holyScale = 1.0f;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
        this.setSourceH(copy_bitmap.getHeight());
        this.setSourceW(copy_bitmap.getWidth());
    }

    /**
     * Same sequence as the plain constructor, but flagged as an asset with its resource id. It
     * does not call updateReq.
     */
    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight, int id_resource) {

        super(layer, canvasWidth, canvasHeight);
        this.id_resource = id_resource;
        setFromAsset(true);
        this.original_bitmap = bitmap;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        holyScale = 1.0f;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
        this.setSourceH(copy_bitmap.getHeight());
        this.setSourceW(copy_bitmap.getWidth());

    }
    /**
     * Border image and outline are assigned before updateEntity, so the first render already
     * includes the framing paths. updateReq then records the rendered size relative to the canvas.
     */
    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight, int id_resource, Outline outline, BorderImg borderImg) {

        super(layer, canvasWidth, canvasHeight);
        this.borderImg = borderImg;
        this.id_resource = id_resource;
        this.setOutline(outline);
        setFromAsset(true);
        this.original_bitmap = bitmap;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        holyScale = 1.0f;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
        this.setSourceH(copy_bitmap.getHeight());
        this.setSourceW(copy_bitmap.getWidth());
        updateReq();

    }

    /**
     * Keeps the source uri and marks the item as not from an asset. Otherwise it follows the same
     * sequence as the other constructors.
     */
    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight, Uri uri) {
        super(layer, canvasWidth, canvasHeight);
        this.uriOriginal = uri;
        setFromAsset(false);
        this.original_bitmap = bitmap;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        holyScale = 1.0f;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
        this.setSourceH(copy_bitmap.getHeight());
        this.setSourceW(copy_bitmap.getWidth());
        updateReq();

    }
    /**
     * Uri variant that also takes an outline and border image, so the framing paths take part in
     * the first render.
     */
    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight, Uri uri, Outline outline, BorderImg borderImg) {

        super(layer, canvasWidth, canvasHeight);
        this.borderImg = borderImg;
        this.uriOriginal = uri;
        this.setOutline(outline);
        setFromAsset(false);
        this.original_bitmap = bitmap;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        holyScale = 1.0f;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
        this.setSourceH(copy_bitmap.getHeight());
        this.setSourceW(copy_bitmap.getWidth());
        updateReq();


    }

    /**
     * Stores the rendered size as fractions of the canvas; for example, a copy 540 px wide on a
     * 1080 px canvas gives reqW 0.5. The operands are floats, so a zero canvas size yields
     * infinity or NaN rather than an exception.
     */
    public void updateReq() {
        layer.setReqH(copy_bitmap.getHeight() * 1f / canvasHeight );
        layer.setReqW(copy_bitmap.getWidth() * 1f / canvasWidth);
    }

    /**
     * Writes five x,y pairs that trace the rectangle clockwise from the top-left corner and back
     * to it, closing the outline. For example, w=100, h=50, x=20, y=0 gives (20,0), (120,0),
     * (120,50), (20,50), (20,0).
     */
    private void initEntityPos(float w, float h, float x,float y) {

        srcPoints[0] = x;
        srcPoints[1] = y;

        srcPoints[2] = w + x;
        srcPoints[3] = y;

        srcPoints[4] = w + x;
        srcPoints[5] = h + y;

        srcPoints[6] = x;
        srcPoints[7] = h + y;

        srcPoints[8] = x;
        srcPoints[9] = y;

    }

    /**
     * Same five-point closed rectangle, anchored at the origin.
     */
    private void initEntityPos(float width, float height) {

        srcPoints[0] = 0;
        srcPoints[1] = 0;

        srcPoints[2] = width;
        srcPoints[3] = 0;

        srcPoints[4] = width;
        srcPoints[5] = height;

        srcPoints[6] = 0;
        srcPoints[7] = height;

        srcPoints[8] = 0;
        srcPoints[9] = 0;

    }



    /**
     * Casts to int before widening back to float, so 99.7 becomes 99.0. scrH returns the height
     * untruncated.
     */
    public float scrW() {
        return (int) srcPoints[2];
    }

    public float scrH() {
        return srcPoints[5];
    }

    public void setReqSize(float requiredSize) {
        this.reqSize = requiredSize;
    }

    public float getReqSize() {
        return reqSize;
    }

    /**
     * Rebuilds copy_bitmap from original_bitmap in the order the steps appear here. The overlay
     * and edge-fade steps point original_bitmap at their output so later steps build on it, and
     * the finally block puts the caller's source back.
     */
    public void updateEntity() {

        // kept to restore original_bitmap after the temporary replacements below
        Bitmap originalBitmap =  this.original_bitmap;
        try {

            // Reset because earlier runs leave borderPaint at the effect opacity or at the layer
            // opacity set by drawBorderImg.
            borderPaint.setAlpha(255);

            Effect effect = getLayer().getEffect();
            boolean hasEffect = effect!=null;
            boolean hasBorderImg = this.borderImg!=null && this.borderImg.getWidth()>0;
            // A border image or outline whose width is zero counts as absent, so that case falls
            // through to the plain path.
            boolean hasOutline = this.outline!=null && this.outline.getWidth()>0;


            // The previous render is recycled before anything is drawn. From here on copy_bitmap
            // is null until a step copies or allocates a new one.
            if(copy_bitmap!=null && !copy_bitmap.isRecycled()){
                copy_bitmap.recycle();
                copy_bitmap = null;
            }


            int mWidth;
            int mHeight;

            Bitmap mBitmap;

            // Skipped when there is no overlay or its opacity is 0. The copy is filled with the
            // overlay colour through SRC_IN, so only opaque pixels are tinted; then the source is
            // drawn over it at the overlay opacity. At 255 the source fully hides the tint, and
            // lower values let more of it show.
            if(getLayer().getOverlayModel()!=null && getLayer().getOverlayModel().getOpacity()!=0){

                setupCopyBitmap();
                Canvas c = new Canvas(copy_bitmap);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setAlpha(255);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                Gradient gradient = getLayer().getOverlayModel().getGradient();

                if(gradient!=null){


                    GradientDrawable grad = new GradientDrawable();
                    int[] colors = new int[gradient.getList().size()];
                    // Color.parseColor throws IllegalArgumentException on an unknown colour
                    // string. The outer catch swallows it, leaving copy_bitmap as far as it was
                    // drawn.
                    for (int i = 0; i < colors.length; i++) colors[i] = Color.parseColor(gradient.getList().get(i));

                    grad.setColors(colors);
                    grad.setGradientType(gradient.getGradientType());
                    if (gradient.getGradientType()==GradientDrawable.RADIAL_GRADIENT)
                        grad.setGradientRadius(gradient.getRadius() * Math.min(c.getHeight(), c.getWidth()));
                    grad.setOrientation(gradient.getGradientOrientation());
                    grad.setBounds(0, 0, c.getWidth(), c.getHeight());
                    // Drawn in a layer merged back with p's SRC_IN, so, like the solid colour,
                    // the gradient lands only where the copied image already has alpha.
                    int saved = c.saveLayer(null, p);
                    grad.draw(c);
                    c.restoreToCount(saved);

                }else {
                    p.setColor(getLayer().getOverlayModel().getSolid());
                    c.drawRect(new Rect(0, 0, copy_bitmap.getWidth(), copy_bitmap.getHeight()),p);
                }



                p.setXfermode(null);
                // setAlpha takes 0–255, so the overlay opacity is read as an alpha on that scale.
                p. setAlpha(getLayer().getOverlayModel().getOpacity());
                c.drawBitmap(original_bitmap,0,0,p);
                original_bitmap = copy_bitmap;
            }



            // Paints a fade strip with no transfer mode, so it also covers transparent pixels.
            // Type 0 runs from full colour at y=0 to transparent at topY; any other type runs from
            // transparent at bottomY to full colour at the bottom edge. For example, a factor of
            // 0.25 on a 400 px tall copy puts the fade boundary at 100 px.
            if(getLayer().getGradientRect()!=null){

                // copy_bitmap is null here unless the overlay step ran, in which case the strip is
                // drawn on top of the tinted copy.
                if(this.copy_bitmap==null) setupCopyBitmap();
                Canvas canvas = new Canvas(copy_bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAlpha(255);
                paint.setColor(getLayer().getGradientRect().getColor());

                if(getLayer().getGradientRect().getType()==0){

                    int[] colors = new int[2];
                    colors[0] = Color.TRANSPARENT;
                    colors[1] = getLayer().getGradientRect().getColor();

                    float topY = canvas.getHeight() * getLayer().getGradientRect().getFactor();
                    Shader linearGradient = new LinearGradient(
                            canvas.getWidth()/2f,
                            topY,
                            canvas.getWidth()/2f,
                            0,
                            colors,
                            null,
                            Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);

                    canvas.drawRect(
                            new RectF(
                                    0,
                                    0,
                                    copy_bitmap.getWidth(),topY),paint);

                }else {

                    int[] colors = new int[2];
                    colors[0] = Color.TRANSPARENT;
                    colors[1] = getLayer().getGradientRect().getColor();

                    float bottomY = canvas.getHeight() * getLayer().getGradientRect().getFactor();

                    Shader linearGradient = new LinearGradient(
                            canvas.getWidth()/2f,
                            bottomY,
                            canvas.getWidth()/2f,
                            copy_bitmap.getHeight(),
                            colors,
                            null,
                            Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);

                    canvas.drawRect(
                            new RectF(
                                    0,
                                    bottomY,
                                    copy_bitmap.getWidth(),copy_bitmap.getHeight()),
                            paint);
                }

                // Later steps now start from the image with the fade applied.
                original_bitmap = copy_bitmap;


            }

            // Works on a fresh copy of the current source. Each oval's x, y, r and b are fractions
            // of the source size; x=0.1 and r=0.3 on a 200 px wide image give left 20 and right
            // 60.
            if(getLayer().getTachkilPaintList()!=null && getLayer().getTachkilPaintList().size()>0){

                if(mPaintBrush==null) setupPaintBrush();
                setupCopyBitmap();
                Canvas tachkilCanvas = new Canvas(copy_bitmap);
                for(TachkilPaint tachkilPaint:getLayer().getTachkilPaintList()){
                    mPaintBrush.setColor(tachkilPaint.getClr());
                    tachkilCanvas.drawOval(new RectF(tachkilPaint.getX()* original_bitmap.getWidth(),
                            tachkilPaint.getY()* original_bitmap.getHeight(),
                            tachkilPaint.getR()* original_bitmap.getWidth(),
                            tachkilPaint.getB()* original_bitmap.getHeight()), mPaintBrush);
                }


            }else{
                mPaintBrush = null;
            }


            // Plain path, taken only when there is no outline, no effect and no border image.
            if(!hasOutline && !hasEffect && !hasBorderImg ){

                if(getLayer().getInner_shadow()!=null && getLayer().getInner_shadow().getWidth()>0){

                    Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // A round value above 0 replaces the copy with a rounded version of the
                    // source. Otherwise the existing copy is kept, or a copy is made if none
                    // exists yet.
                    if(getLayer().getRound_value()>0){

                        int minSide = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
                        int rPix = (int) (getLayer().getRound_value() * minSide);
                        // The corner radius is a fraction of the shorter side; 0.1 on 300x200
                        // gives 20 px.
                        copy_bitmap = BitmapUtils.roundCorner(original_bitmap,rPix);

                    }else {
                        if (copy_bitmap==null) setupCopyBitmap();
                    }

                    mBitmap = Bitmap.createBitmap(copy_bitmap.getWidth(),copy_bitmap.getHeight(),copy_bitmap.getConfig());

                    Canvas c = new Canvas(mBitmap);
                    int color = Color.parseColor(getLayer().getInner_shadow().getGradient().getFirstColor());
                    // LightingColorFilter multiplies each channel by the shadow colour, so the
                    // first pass is the image tinted in that colour.
                    pt.setColorFilter(new LightingColorFilter(color, 1));
                    c.drawBitmap(copy_bitmap, 0, 0, pt);

                    pt.setColor(color);
                    // The second, untinted pass goes through an INNER blur that softens inward
                    // from the alpha edge, so the tint from the first pass shows around the inside
                    // of the outline. The radius is the copy's width times the shadow width, e.g.
                    // 400 px × 0.05 = 20 px.
                    pt.setMaskFilter(new BlurMaskFilter(copy_bitmap.getWidth() * getLayer().getInner_shadow().getWidth(), BlurMaskFilter.Blur.INNER));

                    pt.setColorFilter(null);
                    c.drawBitmap(copy_bitmap, 0, 0, pt);

                    copy_bitmap = mBitmap;

                    initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());

                }
                else{
                    if(getLayer().getRound_value()>0){
                        int minSide = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
                        int rPix = (int) (getLayer().getRound_value() * minSide);
                        copy_bitmap = BitmapUtils.roundCorner(original_bitmap,rPix);

                    }else {
                        if (copy_bitmap==null) setupCopyBitmap();
                    }

                    initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());

                }


            }else if(hasOutline){

                int padding = 0;
                int paddingLeft = 0;
                int paddingTop = 0;

                if(hasBorderImg) {

                    // Frame padding per type, e.g. 0.05 × minSize 200 = 10 px. OUTLINE, MIX and
                    // INSIDE add 2×padding to the left and top amounts. PHOTO adds it to the top
                    // only. GRID adds 3.5× and 5×. LEFT and RIGHT add 2×padding to the width and
                    // zero the base padding. Any other type adds only the base padding once.
                    padding = (int) (borderImg.getWidth() * minSize);
                    if (borderImg.getType() == BorderImgType.OUTLINE || borderImg.getType() == BorderImgType.MIX) {

                        paddingLeft = padding * 2;
                        paddingTop = padding * 2;

                    } else if (borderImg.getType() == BorderImgType.PHOTO) {

                        paddingTop = padding * 2;

                    }
                    if (borderImg.getType() == BorderImgType.GRID) {

                        paddingLeft = (int) (padding * 3.5f);
                        paddingTop = (int) (padding * 5f);
                    }

                    if (borderImg.getType() == BorderImgType.LEFT || borderImg.getType() == BorderImgType.RIGHT) {

                        paddingLeft = padding * 2;
                        padding = 0;

                    }
                    if (borderImg.getType() == BorderImgType.INSIDE) {

                        paddingLeft = padding * 2;
                        paddingTop = padding * 2;

                    }
                }

                // For example, an outline fraction of 0.02 × 200 gives a 4 px outline and 8 px of
                // extra size, 4 on each side. A 300x200 OUTLINE-framed image with padding 10 then
                // gets 300+20+8+10 = 338 px of width.
                int outlineWidth =  (int) (outline.getWidth() * minSize);
                int outlinePadding = outlineWidth *2 ;

                // When the layer has a crop rect, its sized result replaces the source size in the
                // canvas dimensions.
                Mrect crop =  getLayer().getCropRect();

                if(crop!=null){
                    mWidth = crop.getWidth(original_bitmap.getWidth())+paddingLeft +outlinePadding+padding;
                    mHeight = crop.getHeight(original_bitmap.getHeight())+paddingTop+outlinePadding+padding;
                }else {
                    mWidth = original_bitmap.getWidth() + paddingLeft +outlinePadding+padding;
                    mHeight = original_bitmap.getHeight() + paddingTop+outlinePadding+padding;
                }

                initEntityPos(mWidth,mHeight );

                copy_bitmap = Bitmap.createBitmap(mWidth,mHeight,original_bitmap.getConfig());

                if(getLayer().getRound_value()>0){

                    int rPix = (int) (getLayer().getRound_value() * minSize);
                    mBitmap = BitmapUtils.roundCorner(original_bitmap,rPix);

                }else {
                    mBitmap = original_bitmap;
                }


                int x;
                int y;

                if(hasBorderImg) {

                    // With a frame, getPoint places the image according to the border type.
                    // Without one, the image is centred, e.g. (338-300)/2 = 19.
                    Point point = getPoint(copy_bitmap, mBitmap, padding);

                     x = point.x;
                     y = point.y;

                }else{

                     x = Math.round((copy_bitmap.getWidth() - mBitmap.getWidth()) * 0.5f);
                     y = Math.round((copy_bitmap.getHeight() - mBitmap.getHeight()) * 0.5f);
                }

                Canvas canvas = new Canvas(copy_bitmap);

                // The frame is drawn first so the outline stamps and the image land on top of it.
                if(hasBorderImg) drawBorderImg(canvas,padding);

                // A mutable copy filled through SRC_IN with the outline gradient becomes a
                // silhouette in the outline colours.
                Bitmap dest = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas2 = new Canvas(dest);
                drawColorEntity(canvas2,this.outline.getGradient());

                // stamp the tinted copy around the image to build the outline
                for (int angle = 0; angle < 360; angle++) {
                    // Math.sin and Math.cos take radians, so the 360 integer steps land at
                    // spread-out points all round a circle of radius outlineWidth centred on (x,
                    // y). Together the stamped silhouettes form a band of that width around the
                    // shape.
                    canvas.drawBitmap(dest, (float) (x + Math.sin(angle) * outlineWidth), (float) (y + Math.cos(angle) * outlineWidth), null);
                }

                // Same two-pass tint and inner blur as the plain path, applied over the outline
                // band.
                if(getLayer().getInner_shadow()!=null && getLayer().getInner_shadow().getWidth()>0){

                    int color = Color.parseColor(getLayer().getInner_shadow().getGradient().getFirstColor());
                    LightingColorFilter filter = new LightingColorFilter(color, 1);

                    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mPaint.setColorFilter(filter);

                    canvas.drawBitmap(mBitmap, x, y , mPaint);
                    mPaint.setColor(color);


                    mPaint.setMaskFilter(new BlurMaskFilter(mBitmap.getWidth() * getLayer().getInner_shadow().getWidth(), BlurMaskFilter.Blur.INNER));
                    mPaint.setColorFilter(null);
                    canvas.drawBitmap(mBitmap, x, y , mPaint);

                }else{
                    canvas.drawBitmap(mBitmap, x, y , null);
                }
                dest.recycle();
                // The rounded bitmap is a temporary and is recycled, but the source is not,
                // because the finally block restores it as the caller's bitmap.
                if (mBitmap != original_bitmap) mBitmap.recycle();

            }else if(hasBorderImg){

                // border image without outline

                borderPaint.setMaskFilter(null);
                // Shader and shadow are cleared, along with the mask filter above, so settings
                // left by an earlier effect or gradient draw do not leak into the frame.
                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();


                // Same padding rules as the outline path without the outline term. For example,
                // PHOTO with padding 10 on 300x200 gives 310x230.
                int padding = (int) (borderImg.getWidth() * minSize);
                int paddingLeft = 0;
                int paddingTop = 0;

                if(borderImg.getType()==BorderImgType.OUTLINE || borderImg.getType()==BorderImgType.MIX){

                    paddingLeft = padding *2 ;
                    paddingTop = padding *2 ;


                }else if(borderImg.getType()==BorderImgType.PHOTO){

                    paddingTop = padding *2 ;

                }

                if(borderImg.getType()==BorderImgType.GRID){

                    paddingLeft = (int)(padding *3.5f) ;
                    paddingTop = (int)(padding *5f) ;

                }

                if(borderImg.getType()==BorderImgType.LEFT || borderImg.getType()==BorderImgType.RIGHT){
                    paddingLeft = padding *2 ;
                    padding = 0 ;
                }

                if(borderImg.getType()==BorderImgType.INSIDE){

                    paddingLeft = padding *2 ;
                    paddingTop = padding *2 ;

                }

                mWidth = original_bitmap.getWidth()+padding+paddingLeft;
                mHeight = original_bitmap.getHeight()+padding+paddingTop;

                initEntityPos(mWidth,mHeight);

                copy_bitmap = Bitmap.createBitmap(mWidth,mHeight,original_bitmap.getConfig());

                if(getLayer().getRound_value()>0){

                    int minSide = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
                    int rPix = (int) (getLayer().getRound_value() * minSide);
                    mBitmap = BitmapUtils.roundCorner(original_bitmap,rPix);

                }else {
                    mBitmap = original_bitmap;
                }

                // Position depends on the frame type; for example, PHOTO is centred horizontally
                // and sits padding/2 from the top.
                Point point = getPoint(copy_bitmap, mBitmap, padding);

                int x = point.x;
                int y = point.y;

                Canvas canvas = new Canvas(copy_bitmap);

                // The frame goes down first, then the image is drawn over it with or without the
                // inner shadow.
                drawBorderImg(canvas,padding );

                if(getLayer().getInner_shadow()!=null && getLayer().getInner_shadow().getWidth()>0){

                    int color = Color.parseColor(getLayer().getInner_shadow().getGradient().getFirstColor());
                    LightingColorFilter filter = new LightingColorFilter(color, 1);

                    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mPaint.setColorFilter(filter);

                    canvas.drawBitmap(mBitmap, x, y, mPaint);
                    mPaint.setColor(color);


                    mPaint.setMaskFilter(new BlurMaskFilter(mBitmap.getWidth() * getLayer().getInner_shadow().getWidth(), BlurMaskFilter.Blur.INNER));
                    mPaint.setColorFilter(null);
                    canvas.drawBitmap(mBitmap, x, y, mPaint);

                }else{
                    canvas.drawBitmap(mBitmap, x, y, null);
                }
            }

            // Adds an offset coloured copy behind the image. With no frame or outline it starts
            // from the source, rounded if required; otherwise it starts from the framed copy built
            // above.
            if(hasEffect){

                if(!hasOutline && !hasBorderImg){

                    if(getLayer().getRound_value()>0){
                        int minSide = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
                        int rPix = (int) (getLayer().getRound_value() * minSide);
                        mBitmap = BitmapUtils.roundCorner(original_bitmap,rPix);

                    }else {
                        mBitmap = original_bitmap;

                    }

                }else{
                    mBitmap = copy_bitmap;
                }


                Gradient gradientEffect = effect.getGradient();

                // The offsets are fractions of the image size. dx=0.05 on 400 px gives x=20, and
                // dy=-0.05 on 300 px gives y=-15, so the new canvas is 420x315.
                int x = (int) (effect.getDx() * mBitmap.getWidth());
                int y = (int) (effect.getDy() * mBitmap.getHeight());

                // copy_bitmap now points at the enlarged canvas. When mBitmap was the framed copy,
                // it is recycled at the end of this step.
                this.copy_bitmap = Bitmap.createBitmap(mBitmap.getWidth()+ Math.abs(x),mBitmap.getHeight()+ Math.abs(y),Bitmap.Config.ARGB_8888);
                Bitmap dest = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas2 = new Canvas(dest);
                drawColorEntity(canvas2, gradientEffect);

                borderPaint.setShader(GradientManager.getLinearGradient(gradientEffect, mBitmap.getWidth(), mBitmap.getHeight()));
                // The effect opacity sets the alpha used for the offset copy.
                borderPaint.setAlpha(effect.getOpacity());

                Canvas canvas = new Canvas( copy_bitmap);


                borderPaint.setMaskFilter(null);
                // The gradient-tinted copy is drawn first at the offset and the image over it,
                // shifted clear of a negative offset, so the copy shows only where it sticks out.
                canvas.drawBitmap(dest, Math.max(x, 0), Math.max(y, 0), borderPaint);
                // Continuing the example, the copy goes at (20,0) and the image at left 0, top 15.
                int left = Math.max(-x, 0), top = Math.max(-y, 0);


                if(getLayer().getInner_shadow()!=null && getLayer().getInner_shadow().getWidth()>0){

                    Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int color = Color.parseColor(getLayer().getInner_shadow().getGradient().getFirstColor());
                    pt.setColorFilter(new LightingColorFilter(color, 1));
                    canvas.drawBitmap(mBitmap, left, top, pt);

                    pt.setColor(color);
                    pt.setMaskFilter(new BlurMaskFilter(dest.getWidth() * getLayer().getInner_shadow().getWidth(), BlurMaskFilter.Blur.INNER));

                    pt.setColorFilter(null);
                    canvas.drawBitmap(mBitmap, left, top, pt);

                }else{
                    canvas.drawBitmap(mBitmap, left, top, null);

                }


                try {
                    if(!dest.isRecycled())
                        dest.recycle();
                } catch (Exception e) {
                   e.printStackTrace();
                }

                if(copy_bitmap!=null)
                initEntityPos(mBitmap.getWidth(),mBitmap.getHeight(),left,top);
                // When mBitmap is a rounded temporary or the previous framed copy it is recycled,
                // since nothing refers to it now.
                if (mBitmap != original_bitmap) mBitmap.recycle();
            }

            // The mask is rebuilt from the final render on every update while the layer has an
            // outer shadow.
            if (getLayer().getOuter_shadow()!=null){
                setLayerShadow(copy_bitmap);
            }

        } catch (Exception ignored) { }catch (OutOfMemoryError e ){e.printStackTrace();}
        finally {
            // Restoring the saved reference here means the next call starts again from the
            // untouched source and not from an intermediate copy, also when a step above threw.
            this.original_bitmap = originalBitmap;
        }

    }

    /**
     * Copies whatever original_bitmap refers to at the moment, which during updateEntity may be
     * the overlay or fade result. It does not recycle the previous copy.
     */
    public void setupCopyBitmap() {
        this.copy_bitmap = original_bitmap.copy(original_bitmap.getConfig(), true);
    }

    /**
     * Returns where the image goes inside the framed canvas. PHOTO is centred horizontally,
     * padding/2 from the top. LEFT and INSIDE are flush left and centred vertically. RIGHT is
     * flush right and centred vertically. Every other type is centred both ways. For PHOTO,
     * padding 10 on a 310x230 canvas with a 300x200 image gives (5,5).
     */
    private Point getPoint(Bitmap copy_bitmap, Bitmap mBitmap, int padding) {

        int x, y;

        if(borderImg.getType()==BorderImgType.PHOTO) {

            x = Math.round((copy_bitmap.getWidth() - mBitmap.getWidth()) * 0.5f);
            y = (int) (padding * 0.5f);

        }else if (borderImg.getType()==BorderImgType.LEFT){

            x = 0;
            y = Math.round((copy_bitmap.getHeight() - mBitmap.getHeight()) * 0.5f);

        } else if (borderImg.getType()==BorderImgType.INSIDE){

            x = 0;
            y = Math.round((copy_bitmap.getHeight() - mBitmap.getHeight()) * 0.5f);

        }else if (borderImg.getType()==BorderImgType.RIGHT){

            x = Math.round(copy_bitmap.getWidth()-mBitmap.getWidth());
            y = Math.round((copy_bitmap.getHeight() - mBitmap.getHeight()) * 0.5f);

        }else{

            x = Math.round((copy_bitmap.getWidth() - mBitmap.getWidth()) * 0.5f);
            y = Math.round((copy_bitmap.getHeight() - mBitmap.getHeight()) * 0.5f);
        }

       return new Point(x ,y);
    }

    public void setBorderImg(BorderImg border) {
        borderImg = border;
    }

    public BorderImg getBorderImg() {
        return borderImg;
    }

    /**
     * Paints the frame over the whole canvas before the image is drawn on top. Each type picks a
     * solid colour when the gradient's two colours are equal, and otherwise a linear gradient
     * across the full canvas.
     */
    private void drawBorderImg(Canvas canvas, int padding) {

        borderPaint.setAlpha(getLayer().getOpacity_value());


        if(borderImg.getType()==BorderImgType.OUTLINE || borderImg.getType()==BorderImgType.INSIDE){

            // OUTLINE strokes the canvas edge with width padding. The stroke is centred on the
            // edge, so only half of it shows. INSIDE uses 0.3×padding and a rectangle inset from
            // the left by 2×padding.
            borderPaint.setStyle(Paint.Style.STROKE);
            if(borderImg.getType()==BorderImgType.INSIDE)
                borderPaint.setStrokeWidth(padding * 0.3f);
            else borderPaint.setStrokeWidth(padding);

            if(borderImg.getGradient().getFirstColor().equals(borderImg.getGradient().getSecondColor())){

                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg.getGradient().getFirstColor()));

            }else{
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager.getLinearGradient(borderImg.getGradient(), canvas.getWidth(), canvas.getHeight()));
            }

            if(borderImg.getType()==BorderImgType.INSIDE)
                canvas.drawRect(new RectF(padding *2,borderPaint.getStrokeWidth(),
                        canvas.getWidth()-borderPaint.getStrokeWidth(),
                        canvas.getHeight()-borderPaint.getStrokeWidth()),borderPaint);
            else canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), borderPaint);

        }

        // These types fill the whole canvas as a background, so the padding left around the image
        // shows as a solid or gradient panel.
        if(borderImg.getType()==BorderImgType.FILL || borderImg.getType()==BorderImgType.PHOTO || borderImg.getType()==BorderImgType.LEFT || borderImg.getType()==BorderImgType.RIGHT) {

                borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                borderPaint.setStrokeWidth(padding);

            if(borderImg.getGradient().getFirstColor().equals(borderImg.getGradient().getSecondColor())){

                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg.getGradient().getFirstColor()));

            }else{
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager.getLinearGradient(borderImg.getGradient(), canvas.getWidth(), canvas.getHeight()));
            }

                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), borderPaint);
        }

        // MIX strokes a rectangle shifted up and left by 2×padding, then fills one shifted down
        // and right by the same amount. With padding 10 on 338 px, the stroke spans 0–318 and the
        // fill spans 20–338, giving two overlapping offset panels.
        if(borderImg.getType()==BorderImgType.MIX) {

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(padding);

            if(borderImg.getGradient().getFirstColor().equals(borderImg.getGradient().getSecondColor())){

                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg.getGradient().getFirstColor()));

            }else{
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager.getLinearGradient(borderImg.getGradient(), canvas.getWidth(), canvas.getHeight()));
            }

            canvas.drawRect(new Rect(0, 0, canvas.getWidth()-padding-padding, canvas.getHeight()-padding-padding), borderPaint);


            borderPaint.setStyle(Paint.Style.FILL);

            canvas.drawRect(new Rect(padding+padding, padding+padding, canvas.getWidth(), canvas.getHeight()), borderPaint);

        }

        // Four full-length lines at padding from each edge cross near the corners, with stroke
        // width 0.25×padding.
        if(borderImg.getType()==BorderImgType.GRID){

            borderPaint.setStrokeWidth(padding * 0.25f);

            if(borderImg.getGradient().getFirstColor().equals(borderImg.getGradient().getSecondColor())){

                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg.getGradient().getFirstColor()));

            }else{
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager.getLinearGradient(borderImg.getGradient(), canvas.getWidth(), canvas.getHeight()));
            }

            canvas.drawLine(padding, 0, padding, canvas.getHeight(), borderPaint);
            canvas.drawLine(canvas.getWidth()-padding, 0, canvas.getWidth()-padding, canvas.getHeight(), borderPaint);
            canvas.drawLine(0, padding, canvas.getWidth(), padding, borderPaint);
            canvas.drawLine(0, canvas.getHeight()-padding, canvas.getWidth(), canvas.getHeight()-padding, borderPaint);
        }


        // PHOTO, LEFT and RIGHT are filled once more across the full canvas with the same colour
        // rules.
        if(borderImg.getType()==BorderImgType.PHOTO || borderImg.getType()==BorderImgType.LEFT || borderImg.getType()==BorderImgType.RIGHT) {
            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            borderPaint.setStrokeWidth(padding );

            if(borderImg.getGradient().getFirstColor().equals(borderImg.getGradient().getSecondColor())){

                borderPaint.setShader(null);
                borderPaint.clearShadowLayer();
                borderPaint.setColor(Color.parseColor(borderImg.getGradient().getFirstColor()));

            }else{
                borderPaint.setColor(Color.BLACK);
                borderPaint.setShader(GradientManager.getLinearGradient(borderImg.getGradient(), canvas.getWidth(), canvas.getHeight()));
            }

            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), borderPaint);
        }
    }

    @Override
    public Bitmap getCopyBitmap(){
        return copy_bitmap;
    }

    /**
     * setBitmap recycles the current bitmaps before taking the new one.
     */
    public void change(Bitmap bitmap, int id_resource) {
        this.id_resource = id_resource;
        setBitmap(bitmap);
    }

    /**
     * SRC_IN fills only the target's opaque pixels, turning the image into a silhouette in the
     * gradient colours. The transfer mode is cleared afterwards so later uses of borderPaint draw
     * normally, but the shader stays set.
     */
    private void drawColorEntity(Canvas canvas , Gradient gradient) {

        borderPaint.clearShadowLayer();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setMaskFilter(null);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        borderPaint.setShader(GradientManager.getLinearGradient(gradient, canvas.getWidth(), canvas.getHeight()));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), borderPaint);
        borderPaint.setXfermode(null);
    }

    public void setOutline(Outline cloneOutline) {
        this.outline = cloneOutline;
    }

    public Outline getOutline() {
        return outline;
    }

    public int getId_resource() {
        return id_resource;
    }
    

    
    public void setUriOriginal(Uri uriOriginal) {
        this.uriOriginal = uriOriginal;
    }

    public Uri getUriOriginal() {
        return uriOriginal;
    }


    public void setId_resource(int id_resource) {
        this.id_resource = id_resource;
    }

    public boolean isFromAsset() {
        return isFromAsset;
    }

    @Override
    public Bitmap getBitmap() {
        return original_bitmap;
    }

    public void setFromAsset(boolean fromAsset) {
        isFromAsset = fromAsset;
    }

    /**
     * Draws through the caller's paint. Its colour filter and mask filter are cleared afterwards
     * so the next item drawn with the same paint is not tinted.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint) {

        if(Common.IS_LOG){
            Log.e("img","img");
            Log.e("isVisible",""+getLayer().isVisible());
            Log.e("id",""+id_resource);
            Log.e("scalImage",""+layer.getScaleX());
            Log.e("rotation",""+layer.getRotationInDegrees());
            Log.e("posImg",""+layer.getX()+"//"+layer.getY());
        }

        if (copy_bitmap != null) {

            if (!copy_bitmap.isRecycled()) {

                // The tint multiplies each channel of the drawn image by the tint colour.
                if (paint != null && adjustImg.getTintColor()!=null )
                    paint.setColorFilter(new LightingColorFilter(adjustImg.getTintColor(), 1));

                // The shadow blur radius is the outer shadow width times the item width, e.g. 0.02
                // × 500 = 10 px. The shadow layer is set only for the mask draw and cleared before
                // the image, and the whole step is skipped while isOnProgress is true.
                if(getLayer().getOuter_shadow()!=null && paint!=null && !isOnProgress()){
                    paint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * getWidth(), 0, 0, Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    if (layerShadow != null && !layerShadow.isRecycled()) {
                        canvas.drawBitmap(layerShadow,matrix,paint);
                    }
                    paint.clearShadowLayer();
                }

                canvas.drawBitmap(copy_bitmap, matrix, paint);

            }

            if (paint != null) {
                paint.setMaskFilter(null);
                paint.setColorFilter(null);
            }

            // Runs after every draw that has a rendered copy, so a pending setLastData takes
            // effect exactly once.
            resetExactSize();
        }
    }

    /**
     * Applies the saved scale and position, if any, then clears both, so later draws leave the
     * layer alone.
     */
    private void resetExactSize() {

        if(lastScale!=null){

            layer.setScaleX(lastScale.x);
            layer.setScaleY(lastScale.y);

        }

        if(lastPos!=null){
            layer.setX(lastPos.x);
            layer.setY(lastPos.y);
        }

        lastPos = null;
        lastScale = null;

    }

    public void setOriginal_bitmap(Bitmap bitmap) {
        this.original_bitmap = bitmap;
    }

    /**
     * A null bitmap is ignored. release recycles the current copy, source and shadow, so no other
     * holder may use the old source afterwards. minSize must be recomputed before updateEntity
     * because the frame and outline sizes use it. Unlike the constructors, this does not call
     * updateReq.
     */
    public void setBitmap(Bitmap bitmap) {
        if(bitmap==null) return;
        release();
        this.original_bitmap = bitmap;
        minSize = Math.min(original_bitmap.getWidth(),original_bitmap.getHeight());
        updateEntity();
        this.setSourceW(copy_bitmap.getWidth());
        this.setSourceH(copy_bitmap.getHeight());
        initEntityPos(copy_bitmap.getWidth(),copy_bitmap.getHeight());
    }

    /**
     * Restores only when the saved y is non-zero, so a saved y of exactly 0 counts as nothing
     * saved and x is not restored either.
     */
    @Override
    public void reset() {

        if(layer.getLastY()!=0){

            layer.setScale(1);
            layer.setY(layer.getLastY());
            layer.setX(layer.getLastX());

        }

    }

    /**
     * Never returns 0: it falls back from the copy to the source, and then to 1.
     */
    @Override
    public int getWidth() {

        if(copy_bitmap!=null){
            return copy_bitmap.getWidth();
        }else if(original_bitmap!=null)
            return original_bitmap.getWidth();
        else return 1;
    }

    @Override
    public int getHeight() {
        if(copy_bitmap!=null){
            return copy_bitmap.getHeight();
        }else if(original_bitmap!=null)
            return original_bitmap.getHeight();
        else return 1;
    }



    public void setAdjustImg(AdjustImg adjustImg) {
        this.adjustImg = adjustImg;
    }

    /**
     * The copied source goes through the plain constructor, which renders before the border and
     * outline are copied. The rendered copy is then replaced by a pixel copy of this item's
     * render, so the result matches without a second update. Both bitmaps must be non-null here.
     */
    public ImageEntity duplicate() {


        Bitmap bitmap = original_bitmap.copy(original_bitmap.getConfig(), true);

        ImageEntity imageEntity = new ImageEntity(bitmap,this.getLayer().duplicate(),getCanvasWidth(),getCanvasHeight());
        imageEntity.setFromAsset(isFromAsset());
        imageEntity.setId_resource(getId_resource());
        imageEntity.setUriOriginal(getUriOriginal());
        imageEntity.setUriCopy(getUriCopy());
        imageEntity.percW = this.getPercW();
        imageEntity.percH = this.getPercH();

        // Each list is deep-copied item by item, and a null list stays null.
        imageEntity.setItemActionList(itemActionList!=null? getCopyItemActionList():null);
        imageEntity.setItemCutList(itemCutList!=null? getCopyItemCutList():null);

        imageEntity.setAdjustImg(this.getAdjustImg().duplicate());
        imageEntity.setBorderImg(this.getBorderImg()!=null?this.getBorderImg().duplicate():null);
        imageEntity.setOutline(this.getOutline()!=null?this.getOutline().duplicate():null);

        imageEntity.copy_bitmap = copy_bitmap.copy(copy_bitmap.getConfig(), true);
        imageEntity.initEntityPos(imageEntity.copy_bitmap.getWidth(), imageEntity.copy_bitmap.getHeight());
        // The shadow is copied as ALPHA_8 and passed through setLayerShadow, which extracts its
        // alpha into the new item's own mask.
        if(layerShadow!=null && getLayer().getOuter_shadow()!=null) imageEntity.setLayerShadow(layerShadow.copy(Bitmap.Config.ALPHA_8, true));


        imageEntity.setReqSize(this.getReqSize());

        return imageEntity;
    }


    /**
     * Calls duplicate on each element in order, so a null element would throw a
     * NullPointerException.
     */
    private List<ItemCut> getCopyItemCutList() {

        List<ItemCut> cutList = new ArrayList<>();

        for(ItemCut itemCut:itemCutList)
            cutList.add(itemCut.duplicate());

        return cutList;
    }

    /**
     * Element-wise copy, as for the cut list. It is used only when the list is non-null.
     */
    private List<ItemAction> getCopyItemActionList() {

        List<ItemAction> actionList = new ArrayList<>();
        for(ItemAction action:itemActionList)
            actionList.add(action.duplicate());

        return actionList;
    }

    /**
     * Recycles all three bitmaps and clears them. Until setBitmap runs again, getWidth and
     * getHeight return 1 and drawContent draws nothing.
     */
    @Override
    public void release() {

        if(copy_bitmap!=null && !copy_bitmap.isRecycled())
            copy_bitmap.recycle();

        if(original_bitmap!=null && !original_bitmap.isRecycled())
            original_bitmap.recycle();

        if (layerShadow!=null && !layerShadow.isRecycled()){
            layerShadow.recycle();
            layerShadow=null;
        }

        original_bitmap = null;
        copy_bitmap = null;
    }

    /**
     * Top edge of the scaled image in canvas pixels, with scaling about the centre. For y=0.1,
     * canvasHeight 1000, sourceH 200 and scale 0.5, this gives 100 + (200-100)×0.5 = 150.
     */
    @Override
    public float getmY() {
        return (getLayer().getY()*canvasHeight)+((sourceH-getLayer().getScaleY()*sourceH)*0.5f);
    }

    /**
     * Left edge, computed the same way: layer x times canvas width, plus half the width lost to
     * scaling.
     */
    @Override
    public float getmX() {
        return (getLayer().getX()*canvasWidth)+((sourceW-getLayer().getScaleX()*sourceW)*0.5f);
    }

    /**
     * Scaled width as a fraction of the canvas; for example, 300 × 2 / 1080 ≈ 0.556.
     */
    public float calculReqW() {
        return (sourceW* layer.getScaleX()/canvasWidth);
    }

    /**
     * Scaled height as a fraction of the canvas, the vertical counterpart of calculReqW.
     */
    public float calculReqH() {
        return (sourceH* layer.getScaleY()/canvasHeight);
    }


    /**
     * The values are applied and cleared by resetExactSize at the end of the next drawContent that
     * has a rendered copy.
     */
    public void setLastData(PointF lastScale, PointF lastPos) {
        this.lastPos = lastPos;
        this.lastScale = lastScale;
    }
}
