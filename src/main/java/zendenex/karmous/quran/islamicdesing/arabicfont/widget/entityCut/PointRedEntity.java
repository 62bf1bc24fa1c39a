/*
 * Draws a movable round marker: a square ARGB bitmap with a filled circle in it, placed on the
 * canvas through the inherited matrix. The constructor sizes the bitmap from the canvas, paints it
 * red and sets the corner points. The setters store a linked motion entity, picker color type,
 * brush position and interface for callers to read back. After release the bitmap field is null,
 * so size, position and draw calls must come before it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entityCut;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class PointRedEntity extends MotionEntity {

    private Bitmap original_bitmap;
    private Paint paint;
    private final float radius;

    private final float centerX;
    private final float centerY;

    public PointRedEntity(Layer layer, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        setShowBorder(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // One tenth of the shorter canvas side; a 1080x1920 canvas gives a 108 px square, center
        // 54 and radius 37.8. A canvas shorter than 10 px gives 0, and createBitmap rejects a zero
        // size.
        int min_size = (int) (Math.min(canvasHeight, canvasWidth) * 0.1F);
        original_bitmap = Bitmap.createBitmap(min_size, min_size, Bitmap.Config.ARGB_8888);
        centerX = original_bitmap.getWidth() * 0.5F;
        centerY = original_bitmap.getHeight() * 0.5F;
        radius = original_bitmap.getWidth() * 0.35f;
        update(Color.RED);
        holyScale = 1.0F;
        // Must run after the bitmap exists, since the corners come from its size.
        initEntityPos(original_bitmap.getWidth(), original_bitmap.getHeight());
    }

    private MotionEntity motionEntity;
    private PickerColorType pickerColorType;

    public enum BrushPos {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BrushPos brushPos = BrushPos.TOP;

    public void setBrushPos(BrushPos brushPos) {
        this.brushPos = brushPos;
    }

    public BrushPos getBrushPos() {
        return brushPos;
    }

    public void setPickerColorType(PickerColorType pickerColorType) {
        this.pickerColorType = pickerColorType;
    }

    public PickerColorType getPickerColorType() {
        return pickerColorType;
    }

    /**
     * Center in canvas terms: a top-left X of 200 with a 108 px bitmap gives 254, truncated to
     * int.
     */
    public int getX() {
        return (int) (getTopLeftX() + original_bitmap.getWidth() * 0.5F);
    }

    public int getY() {
        return (int) (getTopLeftY() + original_bitmap.getHeight() * 0.5F);
    }

    private MInterface mInterface;

    public void setInterface(MInterface mInterface) {
        this.mInterface = mInterface;
    }

    public MInterface getInterface() {
        return mInterface;
    }

    /**
     * Reuses the one bitmap, so each call paints the new color over the previous circle with the
     * same center and radius.
     */
    public void update(int color) {
        Canvas canvas = new Canvas(original_bitmap);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setMotionEntity(MotionEntity motionEntity) {
        this.motionEntity = motionEntity;
    }

    public MotionEntity getMotionEntity() {
        return motionEntity;
    }


    /**
     * Fills the inherited corner array clockwise from the top-left: (0,0), (w,0), (w,h), (0,h).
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
        srcPoints[8] = 0;
    }

    @Override
    public Bitmap getBitmap() {
        return original_bitmap;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        canvas.drawBitmap(original_bitmap, matrix, paint);
    }

    @Override
    public int getWidth() {
        return original_bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return original_bitmap.getHeight();
    }

    @Override
    public void release() {
        if (original_bitmap != null && !original_bitmap.isRecycled()) {
            original_bitmap.recycle();
        }
        paint = null;
        original_bitmap = null;
    }

    public PointRedEntity duplicate() {
        return null;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return null;
    }

}
