/*
 * Tracks an axis-aligned box plus a gravity value that posGravity lowers step by step. The
 * constructor orders the corners, the update methods only widen the box, and isDone reports
 * gravity below limit.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.util.Log;

public class LineSelect {
    private float gravity;
    private final float limit;
    private float x,y,endX,endY;
    private boolean isUpdate;
    /**
     * End point comes first in the parameters; the branches swap values so that x <= endX and y <=
     * endY, e.g. x=5, endX=2 stores x=2, endX=5.
     */
    public LineSelect(float gravity,float limit,float endX,float endY,float x,float y){
        this.gravity = gravity;
        if (endY>=y){
            this.y = y;
            this.endY = endY;
        }
        else {
            this.y = endY;
            this.endY = y;
        }
        if (endX>=x){
            this.x = x;
            this.endX=endX;
        }
        else {
            this.x = endX;
            this.endX = x;
        }
        this.limit = limit;
    }

    public void setUpdate() {
        isUpdate = true;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void updateEnd(float x,float y){
        // Grows only when the point lies beyond both end coordinates; a point beyond just one of
        // them is ignored.
        if (x>=endX && y>=endY){
            endX= x;
            endY=y;
        }
    }

  public void updateStart(float x, float y){
        if (x<=this.x&&y<=this.y){
            this.x = x;
            this.y = y;
        }
  }

    public float getGravity() {
        return gravity;
    }

    public boolean isDone(){
        return gravity<limit;
    }

    public void reset(){
        // With a positive limit, -limit is below limit, so isDone becomes true at once.
        gravity=-limit;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public void posGravity(float y){
        gravity-=y;
        Log.e("Limit", ""+limit);
    }
}
