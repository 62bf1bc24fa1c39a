/*
 * Draws a round colour-picker marker into its own square bitmap and places it as a motion entity.
 * The marker is a thick ring in the current colour, a thin dark outer ring and a dark plus sign.
 * The constructor sizes the bitmap from the smaller real dimension, derives every circle and
 * stroke size from the bitmap width, paints a first white state and sets the source corners to the
 * bitmap bounds. update repaints the marker, drawContent draws it through the inherited matrix,
 * and release recycles the bitmap, after which the size getters return 1 and the centre getters
 * return 0.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

public class PickerColorEntity extends MotionEntity{
    private PickerColorType pickerColorType;
    private Bitmap original_bitmap;
    private Paint paint;
    /**
     * Each size is a fraction of the bitmap width. With a 594-pixel bitmap, the inner ring has
     * radius 207.9 and stroke 77.22, and the outer ring has radius 285.12 and stroke 11.88, so the
     * outer ring reaches 291.06 and stays inside the 297 half-width.
     */
    private final float centerX,centerY,radius,stroke,wText,radius_2,stroke_2;
    private MInterface mInterface;
    private int current_color;
    private MotionEntity motionEntity;

    public PickerColorEntity(Layer layer, int realWidth, int realHeight) {
        super(layer, realWidth, realHeight);
        setVisible(false);
        setShowBorder(false);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // The side is 55% of the smaller dimension; for example, 1080 by 1920 gives 1080 and a
        // 594-pixel square.
        int size=(int)(Math.min(realHeight,realWidth)*0.55f);
        original_bitmap= Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
        centerX=original_bitmap.getWidth()*0.5f;
        centerY=original_bitmap.getHeight()*0.5f;
        radius=original_bitmap.getWidth()*0.35f;
        stroke=original_bitmap.getWidth()*0.13f;
        radius_2=original_bitmap.getWidth()*0.48f;
        stroke_2=original_bitmap.getWidth()*0.02f;
        paint.setTextSize(original_bitmap.getWidth()*0.35f);
        wText=paint.measureText("+");
        // Paints the first white ring, which needs the geometry fields and paint to be set
        // already.
        update(Color.WHITE);
        holyScale=1;
        initEntityPos(original_bitmap.getWidth(),original_bitmap.getHeight());
    }
    public void setPickerColorType(PickerColorType pickerColorType) {
        this.pickerColorType = pickerColorType;
    }

    public PickerColorType getPickerColorType() {
        return pickerColorType;
    }
    public int getX() {
        try {
            // Adds half the bitmap width to the top-left x to get the centre x; after release the
            // bitmap is null, and the caught exception makes this return 0.
            return (int) (getTopLeftX() + (original_bitmap.getWidth() * 0.5f));
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }
    public int getY() {
        try {
            return (int) (getTopLeftY() + (original_bitmap.getHeight() * 0.5f));
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }

    public void setInterface(MInterface mInterface) {
        this.mInterface = mInterface;
    }

    public MInterface getInterface() {
        return mInterface;
    }
    public int getCurrent_color() {
        return current_color;
    }

    public void update(int color) {
        current_color=color;
        // Draws onto the same bitmap without clearing it, so the new ring covers the old one at
        // the same place; release nulls paint, so this must not run afterwards.
        Canvas canvas=new Canvas(original_bitmap);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(centerX,centerY,radius,paint);
        // The outer ring and the plus sign stay dark grey whatever colour is passed.
        paint.setColor(Color.parseColor("#424242"));
        paint.setStrokeWidth(stroke_2);
        canvas.drawCircle(centerX,centerY,radius_2,paint);
        paint.setStyle(Paint.Style.FILL);
        // Uses the plus width as an estimate of its height, shifting x left and the baseline down
        // by half of it to roughly centre the glyph.
        canvas.drawText("+",centerX-wText*0.5f,centerY+wText*0.5f,paint);

    }
    public void setMotionEntity(MotionEntity motionEntity) {
        this.motionEntity = motionEntity;
    }

    public MotionEntity getMotionEntity() {
        return motionEntity;
    }
    private void initEntityPos(float width, float height) {
        /*
         * 0-----1
         * |     |
         * 3-----2
         */
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = width;
        srcPoints[3] = 0;
        srcPoints[4] = width;
        srcPoints[5] = height;
        srcPoints[6] = 0;
        srcPoints[7] = height;
        // The last pair repeats corner 0 so the outline closes.
        srcPoints[8] = 0;
        srcPoints[9] = 0;
    }
    @Override
    public int getWidth() {
        // Falls back to 1 once release has nulled the bitmap, so this never returns 0.
        return original_bitmap==null?1:original_bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return original_bitmap==null?1:original_bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return original_bitmap;
    }

    @Override
    public void drawContent(Canvas canvas, Paint dstPaint) {
        if(original_bitmap!=null)
        {
            canvas.drawBitmap(original_bitmap,matrix,dstPaint);
        }
    }

    @Override
    public void release() {
        // Recycles only a bitmap that is not already recycled, then drops both references.
        if(original_bitmap!=null&&!original_bitmap.isRecycled())
        {
            original_bitmap.recycle();
        }
        paint=null;
        original_bitmap=null;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return null;
    }

    public PickerColorEntity duplicate() {
        return null;
    }

}
