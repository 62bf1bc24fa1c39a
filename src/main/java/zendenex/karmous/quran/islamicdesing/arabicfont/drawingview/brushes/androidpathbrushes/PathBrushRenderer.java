/*
 * Builds one android Path from touch events and draws it with the paint of the brush given last. A
 * down event clears the path and starts a new stroke; move and up events extend it with straight
 * segments. setBrush must run before draw, because the paint field starts out null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingEvent;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.BrushRenderer;

public class PathBrushRenderer implements BrushRenderer {

    public Path mPath = new Path();
    public Paint mCurrentPathToolPaint;

    @Override
    public void onTouch(DrawingEvent event) {
        // mPoints holds x,y values one after another, and the loops use this count as the bound on
        // that array index.
        int numberOfPoints = event.size();
        int action = event.getAction();
        switch (action) {
            // Example with size 6: moveTo(p0,p1), then lineTo(p2,p3) and lineTo(p4,p5). The i + 1
            // bound skips a trailing x that has no y.
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(event.mPoints[0], event.mPoints[1]);
                for (int i = 2; i + 1 < numberOfPoints; i += 2) {
                    mPath.lineTo(event.mPoints[i], event.mPoints[i + 1]);
                }
                return;
            // Up falls through to move, so the last points are added before the stroke ends; any
            // other action leaves the path unchanged.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i + 1 < numberOfPoints; i += 2) {
                    mPath.lineTo(event.mPoints[i], event.mPoints[i + 1]);
                }
                return;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mCurrentPathToolPaint);
    }

    @Override
    public void setBrush(Brush brush) {
        // Stores the Paint returned by the brush, which draw passes to drawPath.
        this.mCurrentPathToolPaint = brush.getPaint();
    }
}
