/*
 * Represents a w-by-h rectangle that has no bitmap and draws nothing itself; it is created
 * selected, bordered and hidden. Its source corners come from w and h, and its bounds are read
 * back from the mapped destination points. It also keeps a list of entities added to a group, two
 * group flags and an alignment button id.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

import java.util.ArrayList;
import java.util.List;

public class RectSelectEntity extends MotionEntity {
    private boolean isGroup,isHaveGroup;
    private final List<MotionEntity> listGroup;
    /**
     * Width and height start at 1; the alignment id stays -1 until it is set.
     */
    private int w=1,h=1,id_btn_alignment=-1;
    public RectSelectEntity(Layer layer, int realWidth, int realHeight) {
        super(layer, realWidth, realHeight);
        holyScale=1;
        setIsSelected(true);
        setShowBorder(true);
        setVisible(false);
        listGroup=new ArrayList<>();
    }

    public void setId_btn_alignment(int id_btn_alignment) {
        this.id_btn_alignment = id_btn_alignment;
    }

    public int getId_btn_alignment() {
        return id_btn_alignment;
    }

    public boolean isHaveGroup() {
        return isHaveGroup;
    }

    public void setHaveGroup(boolean isHaveGroup) {
        this.isHaveGroup = isHaveGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public float getRectX() {
        // Takes the smaller x of mapped corners 0 and 1, so the left edge holds even if the
        // mapping swaps them; for example, x values 300 and 100 give 100 here and 300 from
        // getRectRight.
        return Math.min(destPoints[0],destPoints[2]);
    }
    public float getRectRight() {
        return Math.max(destPoints[0],destPoints[2]);
    }
    public float getRectY() {
        // Compares the y of corner 0 with that of corner 2, the opposite corner.
        return Math.min(destPoints[1],destPoints[5]);
    }
    public float getRectBottom() {
        return Math.max(destPoints[1],destPoints[5]);
    }
    public void addToGroup(MotionEntity motionEntity)
    {
        // Appends without checking, so the same entity can be added twice.
        listGroup.add(motionEntity);
    }

    public void setW_and_H(int w,int h) {
        this.w = w;
        this.h = h;
        initEntityPos(w,h);
    }
    public void update()
    {
        // Rebuilds the corners from the current w and h, which setW and setH need because they
        // only store the values.
        initEntityPos(w,h);
    }
    public List<MotionEntity> getListGroup() {
        // Returns the live list, so changes a caller makes alter the group held here.
        return listGroup;
    }

    @Override
    public int getWidth() {
        return w;
    }

    @Override
    public int getHeight() {
        return h;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void drawContent(Canvas canvas, Paint dstPaint) {

    }

    @Override
    public void release() {

    }

    @Override
    public Bitmap getCopyBitmap() {
        return null;
    }

    public RectSelectEntity duplicate() {
        return null;
    }
    public void setW(int w) {
        this.w = w;
    }
    public void setH(int h) {
        this.h = h;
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
}
