/*
 * Draws a gradient layer cut by a mask bitmap: update() fills a canvas-sized bitmap with the
 * gradient, then draws the mask through the entity matrix with an XOR paint, which clears pixels
 * where both are opaque. drawContent reruns update() on every draw, so changes to color, opacity,
 * mask or matrix show on the next frame without an explicit refresh. The entity owns its mask:
 * changing or releasing it recycles the previous bitmap. srcPoints follow the mask size, while the
 * drawn bitmap always spans the whole canvas.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

/**
 * This entity contains the logic to draw itself using the specified mask with gradient colors
 * see {@link #update()} method.
 */
public class ShapeMaskEntity extends MotionEntity {

    private Bitmap original_bitmap,shapeMask;
    private Gradient gradient;
    private Paint paint;
    private int idMask;

    /**
     * Takes ownership of mask; the XOR mode set on paint here is used by every update.
     */
    public ShapeMaskEntity(Bitmap mask,final Layer layer,final int canvasWidth,final int canvasHeight,Gradient gradient,int idMask) {

        super(layer, canvasWidth, canvasHeight);
        this.idMask = idMask;
        // Canvas-sized so the mask can be placed anywhere through the matrix; its config comes
        // from Utils.getConfig().
        original_bitmap = Bitmap.createBitmap(canvasWidth,canvasHeight, Utils.getConfig());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        this.gradient = gradient;
        holyScale = 1.0f;
        shapeMask = mask;
        initEntityPos(shapeMask.getWidth(), shapeMask.getHeight());
    }


    /**
     * resize shape stamp
     */
    public void resize(){
        // Recreates the canvas-sized bitmap from the current canvasWidth and canvasHeight; its
        // pixels are filled again on the next draw.
        if (original_bitmap != null && ! original_bitmap.isRecycled())
            original_bitmap.recycle();
        original_bitmap = Bitmap.createBitmap(canvasWidth,canvasHeight, Utils.getConfig());
    }


    /***
     * Update the bitmap with the colors. using the shapeMask as mask
     */
    private void update() {
        BitmapUtils.drawGradientColor(original_bitmap,gradient);
        Canvas cs = new Canvas(original_bitmap);
        // Below full opacity the mask is first drawn normally over the translucent fill, so the
        // XOR pass then works on those combined pixels.
        if(gradient.getAlpha() < 255)
            cs.drawBitmap(shapeMask,this.matrix,null);
        // The matrix is applied here, which is why drawContent draws the result at 0,0.
        cs.drawBitmap(shapeMask,this.matrix,paint);
    }


    /**
     * inite entity pos
     * @param width
     * @param height
     */
    private void initEntityPos(float width,float height){
        // Mask corners as x,y pairs clockwise from top-left, then the origin again.
        srcPoints[0] = 0.0f;
        srcPoints[1] = 0.0f;
        srcPoints[2] = width;
        srcPoints[3] = 0.0f;
        srcPoints[4] = width;
        srcPoints[5] = height;
        srcPoints[6] = 0.0f;
        srcPoints[7] = height;
        srcPoints[8] = 0.0f;
        srcPoints[9] = 0.0f;
    }


    /**
     * Change colors
     */

    public void changeColor(Gradient gradient) {
        // Mutates the held gradient in place and leaves its alpha; anything else holding the same
        // Gradient sees the change.
        this.gradient.setFirstColor(gradient.getFirstColor());
        this.gradient.setSecondColor(gradient.getSecondColor());
    }
    /**
     * update compares this with 255, so it acts as an 8-bit alpha.
     */
    public void changeOpacity(int opacity) { gradient.setAlpha(opacity); }
    public Gradient getColor(){ return this.gradient; }
    /**
     * Recycles the old mask before adopting the new one, so the old bitmap must not be used
     * afterward.
     */
    public void changeMask(Bitmap mask,int idMask) {
        this.idMask = idMask;
        if (this.shapeMask != null && !this.shapeMask.isRecycled())
            shapeMask.recycle();
        shapeMask = mask;
        initEntityPos(mask.getWidth(), shapeMask.getHeight());
    }

    @Override
    public Bitmap getBitmap() {
        return original_bitmap;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        update();
        // Ignores the passed paint; the bitmap already holds the transformed, masked result.
        canvas.drawBitmap(original_bitmap, 0, 0, null);
    }

    @Override
    public int getWidth() {
        // Falls back to 1 once release has nulled the mask.
        return shapeMask != null ? shapeMask.getWidth() : 1;
    }

    @Override
    public int getHeight() {
        return shapeMask != null ? shapeMask.getHeight() : 1;
    }

    public int getIdMask() {
        return idMask;
    }

    @Override
    public void release() {
        if (this.original_bitmap != null && !this.original_bitmap.isRecycled())
            this.original_bitmap.recycle();
        if (this.shapeMask != null && !this.shapeMask.isRecycled())
            this.shapeMask.recycle();
        original_bitmap = null;
        shapeMask = null;
        gradient = null;
        paint = null;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return original_bitmap;
    }

    /**
     * Change shape
     * @param newShape
     */
    public void changeShape(Bitmap newShape) {
        // Same as changeMask but keeps the current idMask.
        if (this.shapeMask != null && !this.shapeMask.isRecycled())
            shapeMask.recycle();
        this.shapeMask = newShape;
        initEntityPos(newShape.getWidth(), newShape.getHeight());
    }

    public ShapeMaskEntity duplicate() {
        return null;
    }
}
