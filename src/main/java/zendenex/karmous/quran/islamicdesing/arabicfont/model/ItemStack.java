/*
 * Holds the settings of one drawing stroke (effect, eraser flag, color, size, stroke width and
 * brush model) together with a growable list of BrushHistory entries. Each of the three
 * constructors fills a different subset of these fields and leaves the rest at their defaults.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;

import java.util.ArrayList;
import java.util.List;

public class ItemStack {
    /**
     * Only the third constructor assigns this, so the two shorter constructors keep this default;
     * mSize likewise stays 0 there.
     */
    private int mColor = -35720;
    private int mSize = 0;
    private final DrawingView.Effect effect;
    private final boolean isEraser;
    /**
     * Created empty in every constructor, and getHistoryList hands out this same list, so callers
     * add entries to it directly.
     */
    private final List<BrushHistory> historyList;
    private float strokePaint;
    private MBrushModel mBrushModel;
    public ItemStack(DrawingView.Effect effect, boolean isEraser) {
        this.effect = effect;
        this.isEraser = isEraser;
        this.historyList = new ArrayList<>();
    }

    public ItemStack(DrawingView.Effect effect, boolean isEraser, float strokePaint) {
        this.effect = effect;
        this.isEraser = isEraser;
        this.historyList = new ArrayList<>();
        this.strokePaint = strokePaint;
    }

    public ItemStack(DrawingView.Effect effect, boolean isEraser,int mColor,int mSize,MBrushModel mBrushModel){
        this.effect = effect;
        this.isEraser = isEraser;
        this.historyList = new ArrayList<>();
        this.mColor = mColor;
        this.mSize = mSize;
        this.mBrushModel = mBrushModel;
    }


    public MBrushModel getmBrushModel() {
        return mBrushModel;
    }

    public int getColor(){
        return mColor;
    }

    public int getSize(){
        return mSize;
    }

    public boolean isEraser() {
        return isEraser;
    }

    public List<BrushHistory> getHistoryList() {
        return historyList;
    }



    public DrawingView.Effect getEffect() {
        return effect;
    }

    public float getStrokePaint(){
        return strokePaint;
    }
}
