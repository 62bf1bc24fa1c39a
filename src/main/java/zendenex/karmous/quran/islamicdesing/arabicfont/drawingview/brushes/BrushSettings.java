package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.ArrayList;
import java.util.List;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Eraser;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.PathBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.BitmapBrush;

/**
 * Colour and size of the brush held by Brushes, and the listeners told of every change.
 */
public class BrushSettings {

    public interface BrushSettingListener {
        void onSettingsChanged();
    }

    private final Brushes mBrushes;
    private final List<BrushSettingListener> mListeners = new ArrayList<>();
    private int mColor = 0xff676b54;
    private Brushes.TypeBrush mSelectedBrush = Brushes.TypeBrush.PEN;

    // Brushes passes itself before it has a brush, so nothing here may read the brush yet.
    BrushSettings(Brushes brushes) {
        mBrushes = brushes;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Colours the current brush: stickers and the eraser stay as they are, path brushes take the
     * colour, other stamps are tinted and given its alpha.
     */
    public void setColor(int color) {
        mColor = color;
        Brush brush = mBrushes.getBrush();
        if (brush != null) {
            colorBrush(brush, color);
            // Bitmap stamps bake the tint in when they are resized.
            brush.setSizeInPercentage(brush.getSizeInPercentage());
        }
        notifyListeners();
    }

    /**
     * The rule of Brushes.updateBrush, also used when a drawing is replayed for export.
     */
    public static void colorBrush(Brush brush, int color) {
        if (brush instanceof Eraser || (brush instanceof BitmapBrush && ((BitmapBrush) brush).isSticker()))
            return;
        if (brush instanceof PathBrush) {
            brush.setColor(color);
        } else {
            brush.getPaint().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            brush.getPaint().setAlpha(Color.alpha(color));
        }
    }

    public float getSelectedBrushSize() {
        Brush brush = mBrushes.getBrush();
        return brush == null ? 0f : brush.getSizeInPercentage();
    }

    public void setSelectedBrushSize(float sizeInPercentage) {
        Brush brush = mBrushes.getBrush();
        if (brush != null) brush.setSizeInPercentage(sizeInPercentage);
        notifyListeners();
    }

    public Brushes.TypeBrush getSelectedBrush() {
        return mSelectedBrush;
    }

    public void setSelectedBrush(Brushes.TypeBrush selectedBrush) {
        mSelectedBrush = selectedBrush;
    }

    public void addBrushSettingListener(BrushSettingListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeBrushSettingListener(BrushSettingListener listener) {
        mListeners.remove(listener);
    }

    void notifyListeners() {
        for (BrushSettingListener listener : new ArrayList<>(mListeners))
            listener.onSettingsChanged();
    }
}
