package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes;

import android.graphics.Canvas;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingEvent;

/**
 * Turns the points of one stroke into marks of a brush.
 */
public interface BrushRenderer {
    void onTouch(DrawingEvent event);

    void draw(Canvas canvas);

    void setBrush(Brush brush);
}
