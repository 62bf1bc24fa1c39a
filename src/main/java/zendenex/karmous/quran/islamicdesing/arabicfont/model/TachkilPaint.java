/*
 * Serializable colored rectangle whose edges are kept as fractions of an image's width and height,
 * so it can be rebuilt on a bitmap of another size. The RectF constructor divides by the given
 * size, getRectF multiplies back by a bitmap's size, and duplicate makes an independent copy.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

public class TachkilPaint implements Serializable {
    private float x;
    private float y;
    private float r;
    private float b;
    private int clr;

    public TachkilPaint() {}

    public TachkilPaint(float x, float y, float r, float b, int clr ) {
        this.x = x;
        this.y = y;
        this.r = r;
        this.b = b;
        this.clr = clr;
    }

    /**
     * W and H must be nonzero; for example, left 50 with W of 200 gives x of 0.25.
     */
    public TachkilPaint(RectF rectF, int clr, int W, int H){
        this.x = rectF.left/W;
        this.y =  rectF.top/H;
        this.r =  rectF.right/W;
        this.b =  rectF.bottom/H;
        this.clr = clr;
    }

    public float getB() {
        return b;
    }


    public float getR() {
        return r;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getClr() {
        return clr;
    }

    /**
     * For example, x of 0.25 on a bitmap 400 pixels wide gives a left edge of 100.
     */
    public RectF getRectF(Bitmap bitmap){
        return new RectF(x*bitmap.getWidth(), y*bitmap.getHeight(),getR()*bitmap.getWidth(),getB()*bitmap.getHeight());
    }

    public TachkilPaint duplicate(){
        TachkilPaint paint = new TachkilPaint();
        paint.x = this.x;
        paint.y = this.y;
        paint.r = this.r;
        paint.b = this.b;
        paint.clr = this.clr;
        return paint;
    }
}
