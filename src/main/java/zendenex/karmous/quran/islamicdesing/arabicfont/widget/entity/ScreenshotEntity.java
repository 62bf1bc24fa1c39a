/*
 * Renders a device frame (the item's bitmap, kept as originalBitmap) with a screenshot placed at
 * the item's X/Y offset inside it, and can recolor the frame with a gradient. update() builds
 * copyBitmap from these inputs. With a layer effect it pads the frame, paints a glow or an
 * enlarged tinted silhouette behind it and bakes the screenshot in; without one it is just the
 * frame, tinted if a gradient is set. drawContent draws copyBitmap through the base matrix, and
 * without an effect first draws the screenshot separately through matrixScreenshot. Constructors,
 * the addScreenshot methods and addColor (with an effect) end by calling update(), which needs
 * originalBitmap, screenshotBitmap and the layer already set.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.OrientationGradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemScreenshot;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ScreenshotUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

public class ScreenshotEntity extends MotionEntity {

    /**
     * Describes the frame: its bitmap, the W x H slot for the screenshot and the X/Y offset of
     * that slot inside the frame; setmItemScreenshot overwrites these fields in place.
     */
    private ItemScreenshot mItemScreenshot;
    /**
     * Content shown inside the frame; createDefaultScreenshot and the constructors that scale
     * their input make it exactly the item's W x H.
     */
    private Bitmap screenshotBitmap;
    private Bitmap originalBitmap;
    /**
     * Composite that drawContent actually draws; its size, effect padding included, is what
     * getWidth, getHeight and srcPoints use.
     */
    private Bitmap copyBitmap;
    /**
     * Shared by update and the drawColorDevice overloads; each overload clears the mask filter and
     * restores a null xfermode after its SRC_IN draw, but the shader set in update's blur branch
     * stays on it.
     */
    private Paint paint;

    /**
     * Placement of screenshotBitmap, rebuilt on every draw that has no effect.
     */
    private Matrix matrixScreenshot;
    /**
     * Tint for the frame; null leaves the frame in its own colors.
     */
    private Gradient gradient = null;


    /**
     * Uses the screenshot at its given size, unlike the constructors that scale it to the item,
     * and stores gradient.duplicate() rather than the caller's instance.
     */
    public ScreenshotEntity(Bitmap bitmapScreenshot,final Layer layer,ItemScreenshot mItemScreenshot, final int canvasWidth,final int canvasHeight,Gradient gradient) {
        super(layer, canvasWidth, canvasHeight);
        this.mItemScreenshot = mItemScreenshot;
        originalBitmap = mItemScreenshot.getBitmap();
        paint = new Paint();
        // Neutral extra scale; updateMatrixScreenshot multiplies the screenshot's size and pivot
        // by it.
        holyScale = 1.0f;
        matrixScreenshot = new Matrix();
        screenshotBitmap = bitmapScreenshot;
        if (gradient != null )
            this.gradient = gradient.duplicate();

        // Runs last because update reads originalBitmap, screenshotBitmap and gradient, all set
        // above.
        update();
    }


    /**
     * Starts with the generated gradient placeholder as the screenshot and no tint.
     */
    public ScreenshotEntity(final Layer layer,ItemScreenshot mItemScreenshot, final int canvasWidth,final int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.mItemScreenshot = mItemScreenshot;
        originalBitmap = mItemScreenshot.getBitmap();
        paint = new Paint();
        holyScale = 1.0f;
        matrixScreenshot = new Matrix();
        createDefaultScreenshot();
        update();
    }


    /**
     * Scales the supplied screenshot to the item's W x H so it fills the slot; a zero W or H makes
     * createScaledBitmap throw.
     */
    public ScreenshotEntity(final Layer layer, ItemScreenshot mItemScreenshot, final int canvasWidth, final int canvasHeight,Bitmap bitmapScreenshot) {
        super(layer, canvasWidth, canvasHeight);
        this.mItemScreenshot = mItemScreenshot;
        originalBitmap = mItemScreenshot.getBitmap();
        paint = new Paint();
        holyScale = 1.0f;
        matrixScreenshot = new Matrix();
        screenshotBitmap = Bitmap.createScaledBitmap(bitmapScreenshot,mItemScreenshot.getW(),mItemScreenshot.getH(),true);
        update();
    }

    /**
     * Copies size, URI, frame id and offset into the held item; its bitmap and originalBitmap are
     * untouched, and nothing is redrawn until update() runs.
     */
    public void setmItemScreenshot(ItemScreenshot itm){
        mItemScreenshot.setH(itm.getH());
        mItemScreenshot.setW(itm.getW());
        mItemScreenshot.setUriScreenshot(itm.getUriScreenshot());
        mItemScreenshot.setId_frame(itm.getId_frame());
        mItemScreenshot.setX(itm.getX());
        mItemScreenshot.setY(itm.getY());

    }

    /**
     * Keeps the caller's gradient object itself, so later changes to it show on the next update or
     * tint.
     */
    public ScreenshotEntity(final Layer layer, ItemScreenshot mItemScreenshot, final int canvasWidth,final int canvasHeight,Gradient gradient) {
        super(layer, canvasWidth, canvasHeight);
        this.gradient = gradient;
        this.mItemScreenshot = mItemScreenshot;
        originalBitmap = mItemScreenshot.getBitmap();
        paint = new Paint();
        holyScale = 1.0f;
        matrixScreenshot = new Matrix();
        createDefaultScreenshot();
        update();
    }

    /**
     * Combines scaling the screenshot to the item's W x H with a tint kept by reference.
     */
    public ScreenshotEntity(final Layer layer, ItemScreenshot mItemScreenshot, final int canvasWidth,final int canvasHeight,Bitmap bitmapScreenshot,Gradient gradient) {
        super(layer, canvasWidth, canvasHeight);
        this.gradient = gradient;
        this.mItemScreenshot = mItemScreenshot;
        originalBitmap = mItemScreenshot.getBitmap();
        paint = new Paint();
        holyScale = 1.0f;
        matrixScreenshot = new Matrix();
        screenshotBitmap = Bitmap.createScaledBitmap(bitmapScreenshot, mItemScreenshot.getW(), mItemScreenshot.getH(), true);
        update();
    }


    /**
     * update matrix of screenshot
     */
    private void updateMatrixScreenshot(){
        // drawContent calls this only when there is no effect, so on that path margeXY stays 0;
        // the blur branches would shift the screenshot by the effect padding.
        boolean isEffect = getLayer().getEffect() != null;
        int margeXY = 0;
        if (isEffect){
            if (getLayer().getEffect().getBlur() == 0.0f){
               margeXY = (int)(minScreen *0.007f);
            }else {
               margeXY  = (int)(getLayer().getEffect().getBlur() * minScreen);
            }
        }

        matrixScreenshot.reset();
        float w = 0;
        float h = 0;
        final float scaleX = getLayer().getScaleX();
        final float scaleY = getLayer().getScaleY();
        // Layer position is a fraction of the canvas: x 0.25 on a 1080-wide canvas gives 270 px.
        final float posX = getLayer().getX() * canvasWidth ;
        final float posY = getLayer().getY() * canvasHeight;
        // Adds the slot offset inside the frame, so the screenshot lands in the frame's screen
        // area.
        final float posXTotal = posX + (getItemScreenshot().getX() + margeXY);
        final float posYTotal = posY + (getItemScreenshot().getY() + margeXY);
        final float rotateAngle = getLayer().getRotationInDegrees();
        w = screenshotBitmap.getWidth() * holyScale;
        h = screenshotBitmap.getHeight() * holyScale;
        // Pivot is the center of the scaled screenshot: posXTotal 290 and width 500 at holyScale 1
        // give pX 540.
        float pX = posXTotal + w * 0.5f;
        float pY = posYTotal + h * 0.5f;
        // w and h are reused here to hold the signed scale factors used for flipping.
        if (getLayer().isFlipVertical())
            w = scaleX * -1;
        else
            w = scaleX;
        if (getLayer().isFlipHorizontal())
            h = scaleY * -1;
        else
            h = scaleY;
        // Pre-concatenation means points take these steps in reverse: scale by holyScale, move to
        // the target, rotate about the pivot, then scale or flip about the same pivot.
        matrixScreenshot.preScale(w, h, pX, pY);
        matrixScreenshot.preRotate(rotateAngle, pX, pY);
        matrixScreenshot.preTranslate(posXTotal, posYTotal);
        matrixScreenshot.preScale(holyScale, holyScale);
    }


    /**
     * create default screenshot
     */
    private void createDefaultScreenshot(){
        // ARGB_8888 placeholder of the item's W x H, filled top to bottom with a fixed two-color
        // gradient.
        screenshotBitmap = Bitmap.createBitmap(getItemScreenshot().getW(), getItemScreenshot().getH(), Bitmap.Config.ARGB_8888);
        Gradient gradient = new Gradient("#22e4ac","#0499F2");
        gradient.setOrientation(OrientationGradient.TOP_BOTTOM.getValue());
        BitmapUtils.drawGradientColor(new Canvas(screenshotBitmap),getItemScreenshot().getW(), getItemScreenshot().getH(),gradient);
    }


    /**
     * inital default position of entity
     * @param bitmapWidth
     * @param bitmapHeight
     */
    private void initialPosOfEntity(int bitmapWidth,int bitmapHeight){
        // Corners of the copy as x,y pairs, clockwise from top-left.
        srcPoints[0] = 0.0f;
        srcPoints[1] = 0.0f;
        srcPoints[2] = bitmapWidth;
        srcPoints[3] = 0.0f;
        srcPoints[4] = bitmapWidth;
        srcPoints[5] = bitmapHeight;
        srcPoints[6] = 0.0f;
        srcPoints[7] = bitmapHeight;
        srcPoints[8] = 0.0f;
        srcPoints[8] = 0.0f;
    }


    private boolean isEffect(){
         return getLayer().getEffect() != null;
    }

    public Gradient getGradient(){
        return this.gradient;
    }


    /**
     * Only stores the gradient; unlike addColor, nothing is redrawn until update runs.
     */
    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    /**
     * Rebuilds copyBitmap. With an effect, it pads by margeXY = 2 * radius on each axis. Example:
     * minScreen 1000 and blur 0 give radius 80 and margin 160, so a 500x800 frame gives a
     * 660x960 copy.
     */
    public void update() {
        Effect effect = getLayer().getEffect();
        if (isEffect()) {
            int margeXY = 0;
            float radiusX = 0;
            boolean isDefault = false;
            // Blur 0 selects the default look: a radius of 8% of minScreen and an enlarged tinted
            // copy of the frame instead of a blurred outline.
            if (effect.getBlur() == 0.0f){
                radiusX = minScreen *  0.08f;
                margeXY = (int)(2 * radiusX);
                isDefault = true;
            }else {
                // Blur is a fraction of minScreen: 0.02 with minScreen 1000 gives radius 20 and 40
                // px of padding per axis.
                radiusX = effect.getBlur() * minScreen;
                margeXY = (int)(2 * radiusX);
            }
            // The effect gradient colors the glow or silhouette; this local hides the entity
            // gradient, which is read below as this.gradient.
            Gradient gradient = effect.getGradient();
            int H = originalBitmap.getHeight() + margeXY;
            int W = originalBitmap.getWidth() + margeXY;
            copyBitmap = Bitmap.createBitmap(W, H,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copyBitmap);
            // Half the padding on each side centers the frame in the copy.
            float bdx = (copyBitmap.getWidth() - originalBitmap.getWidth()) * 0.5f;
            float bdy = (copyBitmap.getHeight() - originalBitmap.getHeight()) * 0.5f;
            if (!isDefault) {
                // Shader sized to the padded copy so the gradient spans the whole glow.
                paint.setShader(GradientManager.getLinearGradient(gradient, W, H));
                // Only the screenshot's alpha shape is blurred, and the OUTER mask keeps the blur
                // outside that shape, so the glow rings the screenshot at its own offset.
                final Bitmap alpha = screenshotBitmap.extractAlpha();
                paint.setMaskFilter(new BlurMaskFilter(radiusX, BlurMaskFilter.Blur.OUTER));
                canvas.drawBitmap(alpha,this.mItemScreenshot.getX() + bdx,this.mItemScreenshot.getY()+ bdy,paint);
            }else {
                Bitmap blackBitmap = originalBitmap;
                // The frame grows by 0.3 x radius per axis (radius 80 adds 24 px), then SRC_IN
                // fills its opaque pixels with the effect gradient, giving a colored silhouette
                // centered behind the frame.
                blackBitmap = Bitmap.createScaledBitmap(blackBitmap,(int)(originalBitmap.getWidth() + radiusX * 0.3f),(int)(originalBitmap.getHeight() + radiusX * 0.3f),true);
                blackBitmap = drawColorDevice(blackBitmap,gradient);
                float left = (canvas.getWidth() - blackBitmap.getWidth()) * 0.5f;
                float top = (canvas.getHeight() - blackBitmap.getHeight()) * 0.5f;
                canvas.drawBitmap(blackBitmap,left,top,null);
            }

            // Draw order is glow, then screenshot, then frame, so the frame's opaque pixels cover
            // the screenshot edges.
            canvas.drawBitmap(screenshotBitmap,this.mItemScreenshot.getX() + bdx,this.mItemScreenshot.getY()+ bdy,null);
            if (this.gradient != null){
                // Tints a mutable copy so originalBitmap stays untinted for later rebuilds.
                Bitmap bt =  drawColorDevice(originalBitmap.copy(Bitmap.Config.ARGB_8888,true));
                canvas.drawBitmap(bt,bdx,bdy,null);
            }else {
                canvas.drawBitmap(originalBitmap,bdx,bdy,null);
            }

        }else {
            // Mutable copy, since drawColorDevice() draws into copyBitmap through a Canvas.
            copyBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888,true);
            if (this.gradient != null)
                drawColorDevice();
        }
        // srcPoints follow the new copy size, padding included.
        initialPosOfEntity(copyBitmap.getWidth(),copyBitmap.getHeight());
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // With an effect the screenshot is already baked into copyBitmap; without one it is drawn
        // first, beneath the frame, through its own matrix.
        if (!isEffect()) {
            updateMatrixScreenshot();
            canvas.drawBitmap(screenshotBitmap, matrixScreenshot, paint);
        }
        canvas.drawBitmap(copyBitmap, matrix, paint);
    }


    /**
     * add color to current entity
     * @param color
     */
    public void addColor(String color){
        // Gradient built from one color string; without an effect only the current copy is
        // retinted, with one the whole composite is rebuilt so glow and frame match.
        gradient = new Gradient(color);
        if (!isEffect())
            drawColorDevice();
        else
            update();
    }


    /**
     * add color to current entity
     * @param color
     */
    public void addColor(Gradient color){
        // Keeps the passed object itself; the split between retint and rebuild is the same as in
        // the string overload.
        this.gradient = color;
        if (!isEffect()){
            drawColorDevice();
        }else
            update();
    }


    /**
     * apply color to current copybitmap
     */
    private void drawColorDevice(){
        // Clears any blur left by update so the tint has hard edges.
        paint.setMaskFilter(null);
        // SRC_IN keeps copyBitmap's alpha and replaces its colors with the gradient, so
        // transparent pixels stay transparent.
        paint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_IN)));
        Bitmap bt = Bitmap.createBitmap(copyBitmap.getWidth(), copyBitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bt);
        GradientDrawable gd = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on an unrecognized color string, and a
        // null gradient fails here, so callers set gradient first.
        gd.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
        gd.setGradientType(gradient.getGradientType());
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(OrientationGradient.getOrientation(gradient.getOrientation()));
        gd.setGradientRadius(gradient.getRadius());
        gd.setBounds(0, 0, bt.getWidth(), bt.getHeight());
        gd.draw(cs);
        Canvas targetCanvas = new Canvas(copyBitmap);
        targetCanvas.drawBitmap(bt,0,0,paint);
        // The paint is shared, so the xfermode is reset for later draws.
        paint.setXfermode(null);
    }


    /**
     * apply the given gradient to the given bitmap and return it
     */
    private Bitmap drawColorDevice(Bitmap bt,Gradient gradient){
        // Same SRC_IN tint as drawColorDevice(), but with a caller-given gradient, drawn into bt
        // itself, which Canvas requires to be mutable; the same bitmap is returned.
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_IN)));
        Bitmap gradientBitmap = Bitmap.createBitmap(bt.getWidth(), bt.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(gradientBitmap);
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
        gd.setGradientType(gradient.getGradientType());
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(OrientationGradient.getOrientation(gradient.getOrientation()));
        gd.setGradientRadius(gradient.getRadius());
        gd.setBounds(0, 0, gradientBitmap.getWidth(), gradientBitmap.getHeight());
        gd.draw(cs);
        Canvas targetCanvas = new Canvas(bt);
        targetCanvas.drawBitmap(gradientBitmap,0,0,paint);
        paint.setXfermode(null);
        return bt;
    }


    /**
     * apply the entity gradient to the given bitmap and return it
     */
    private Bitmap drawColorDevice(Bitmap bt){
        // Tints bt with the entity gradient and returns it; update passes a mutable copy of the
        // frame here.
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_IN)));
        Bitmap gradientBitmap = Bitmap.createBitmap(bt.getWidth(), bt.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(gradientBitmap);
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())});
        gd.setGradientType(gradient.getGradientType());
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(OrientationGradient.getOrientation(gradient.getOrientation()));
        gd.setGradientRadius(gradient.getRadius());
        gd.setBounds(0, 0, gradientBitmap.getWidth(), gradientBitmap.getHeight());
        gd.draw(cs);
        Canvas targetCanvas = new Canvas(bt);
        targetCanvas.drawBitmap(gradientBitmap,0,0,paint);
        paint.setXfermode(null);
        return bt;
    }

    @Override
    public int getWidth() {
        // Includes effect padding: with blur 0.02 and minScreen 1000, a 500-wide frame reports
        // 540.
        return copyBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return copyBitmap.getHeight();
    }

    public ItemScreenshot getItemScreenshot() {
        return mItemScreenshot;
    }


    /**
     * add screenshot
     * @param screenshotBitmap
     * @param newItem
     */
    public void addScreenshot(Bitmap originalBitmap, Bitmap screenshotBitmap,ItemScreenshot newItem){
        // clear() runs before the new bitmaps are assigned, since it recycles whatever the fields
        // and the held item's bitmap point to; the scaled screenshot is what gets kept.
        clear();
        this.originalBitmap = originalBitmap;
        this.screenshotBitmap = Bitmap.createScaledBitmap(screenshotBitmap, newItem.getW(), newItem.getH(), true);
        setmItemScreenshot(newItem);
        update();
    }


    /**
     * add screenshot
     * @param screenshotBitmap
     */
    public void addScreenshot(Bitmap screenshotBitmap){
        // Recycles the current screenshot and takes the new one at its own size, without scaling
        // it to the slot.
        if (this.screenshotBitmap != null && !this.screenshotBitmap.isRecycled())
            this.screenshotBitmap.recycle();
        this.screenshotBitmap = screenshotBitmap;
        update();
    }


    /**
     * add default screenshot
     * @param newOriginalBitmap
     */
    public void addDefaultScreenshot(Bitmap newOriginalBitmap){
        // The frame id is read from the held item, which clear() does not reset; item fields are
        // refreshed before createDefaultScreenshot, which sizes the placeholder from them.
        clear();
        originalBitmap = newOriginalBitmap;
        setmItemScreenshot(ScreenshotUtils.get(getItemScreenshot().getId_frame(), originalBitmap));
        createDefaultScreenshot();
        update();
    }

    /**
     * Returns the untinted frame, not the composite.
     */
    public Bitmap getBitmapPhone(){ return originalBitmap; }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public Bitmap getCopyBitmap(){
        return this.copyBitmap;
    }

    @Override
    public Layer getLayer() {
        return super.getLayer();
    }

    public Bitmap getScreenshotBitmap(){
        return this.screenshotBitmap;
    }

    @Override
    public void release() {
        // Recycles every held bitmap and nulls all fields, including paint and the item, so the
        // entity cannot draw or rebuild afterward.
        if (this.mItemScreenshot != null && this.mItemScreenshot.getBitmap() != null && !this.mItemScreenshot.getBitmap().isRecycled()){
            this.mItemScreenshot.getBitmap().recycle();
            this.mItemScreenshot.setBitmap(null);
        }
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled())
            this.originalBitmap.recycle();
        if (this.screenshotBitmap != null && !this.screenshotBitmap.isRecycled())
            this.screenshotBitmap.recycle();
        if (this.copyBitmap != null && !this.copyBitmap.isRecycled())
            this.copyBitmap.recycle();
        if (this.screenshotBitmap != null && !this.screenshotBitmap.isRecycled())
            this.screenshotBitmap.recycle();
        this.screenshotBitmap = null;
        mItemScreenshot = null;
        this.originalBitmap = null;
        this.copyBitmap = null;
        paint = null;
        matrixScreenshot = null;
        gradient = null;
    }

    /**
     * clear resources
     */
    public void clear(){
        // Unlike release, keeps the item, paint, matrix and gradient, so the entity can be
        // refilled through addScreenshot or addDefaultScreenshot.
        if (this.mItemScreenshot != null && this.mItemScreenshot.getBitmap() != null && !this.mItemScreenshot.getBitmap().isRecycled()){
            this.mItemScreenshot.getBitmap().recycle();
            this.mItemScreenshot.setBitmap(null);
        }
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled())
            this.originalBitmap.recycle();
        if (this.copyBitmap != null && !this.copyBitmap.isRecycled())
            this.copyBitmap.recycle();
        if (this.screenshotBitmap != null && !this.screenshotBitmap.isRecycled())
            this.screenshotBitmap.recycle();
        this.screenshotBitmap = null;
        this.copyBitmap = null;
        this.originalBitmap = null;
    }
}
