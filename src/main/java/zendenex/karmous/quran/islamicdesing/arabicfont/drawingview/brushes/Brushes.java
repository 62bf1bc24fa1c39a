/*
 * Holds the brush currently used for drawing and replaces it when updateBrush receives a new
 * MBrushModel. The constructor creates a BrushSettings bound to this object, then selects a pen
 * with a fixed opaque color at half size. updateBrush records the requested model first. Path and
 * calligraphy brushes are built at once. The two bitmap types are built in a LoaderBitmap
 * callback, using the requested width and height. Either way, the replaced bitmap brush is
 * released, the settings color is applied unless the brush is a sticker or eraser, the size is set
 * to 0.53, and the settings listeners are notified.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Eraser;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.PathBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.androidpathbrushes.Pen;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.BitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.Calligraphy;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.stampbrushes.RandRotBitmapBrush;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MBrushModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;

public class Brushes {


    /**
     * Supplies the pixel sizes of the minimum and maximum strokes for the pen, eraser and
     * calligraphy brushes.
     */
    private Resources resources;

    /**
     * Passed to LoaderBitmap.start for bitmap brushes; both are 0 unless their setters are called
     * before updateBrush.
     */
    private int req_size_w;
    private int req_size_h;

    public void setReq_size_h(int req_size_h) {
        this.req_size_h = req_size_h;
    }

    public void setReq_size_w(int req_size_w) {
        this.req_size_w = req_size_w;
    }

    /**
     * getV returns 0 for every constant, so this class compares the constants themselves instead.
     */
    public enum TypeBrush {
        PEN(0), PENCIL(0), CALLIGRAPHY(0), BITMAP_BRUSH(0), ERASER(0), RAND_ROT_BITMAP_BRUSH(0);
        private int v;

        TypeBrush(int v) {
            this.v = v;
        }

        public int getV() {
            return v;
        }


    }


    /**
     * Last model passed to updateBrush; the bitmap load callback compares against it by identity
     * to discard loads that are out of date.
     */
    private MBrushModel mBrushModel;

    public MBrushModel getmBrushModel() {
        return mBrushModel;
    }

    public void setmBrushModel(MBrushModel mBrushModel) {
        this.mBrushModel = mBrushModel;
    }

    /**
     * The live type and brush pair; getBrush reads through it and returns null when it is null.
     */
    private BrushModel brushModelSelect;

    public BrushModel getBrushModelSelect() {
        return brushModelSelect;
    }

    public static class BrushModel {
        private TypeBrush typeBrush;
        private Brush brush;

        public BrushModel(TypeBrush typeBrush, Brush brush) {
            this.typeBrush = typeBrush;
            this.brush = brush;
        }

        public Brush getBrush() {
            return brush;
        }

        public TypeBrush getTypeBrush() {
            return typeBrush;
        }
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * mBrushSettings is created before brushModelSelect is assigned, so during the BrushSettings
     * constructor this object's getBrush still returns null.
     */
    public Brushes(Resources resources) {
        this.resources = resources;
        mBrushSettings = new BrushSettings(this);
        brushModelSelect = new BrushModel(TypeBrush.PEN, new Pen(resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)));
        mBrushModel = new MBrushModel(R.drawable.brush_pen, TypeBrush.PEN, resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size));

        // 0xff makes the default color fully opaque; the size here is 0.5, while updateBrush uses
        // 0.53.
        brushModelSelect.getBrush().setColor(0xff676b54);
        brushModelSelect.getBrush().setSizeInPercentage(0.5f);
    }

    public void setBrushModelSelect(BrushModel brushModelSelect) {
        this.brushModelSelect = brushModelSelect;
    }

    public int getReq_size_h() {
        return req_size_h;
    }

    public int getReq_size_w() {
        return req_size_w;
    }

    public void updateBrush(final Activity context, final MBrushModel brushModel) {

        // The outgoing bitmap brush is released only once a replacement is selected. For bitmap
        // types, it stays selected until onBitmapLoad runs.

        setmBrushModel(brushModel);

        // Bitmap brushes need an image first, so the old selection stays active until onBitmapLoad
        // runs.
        if (brushModel.getType() ==
                TypeBrush.RAND_ROT_BITMAP_BRUSH || brushModel.getType() == TypeBrush.BITMAP_BRUSH) {
            LoaderBitmap.start(context, req_size_w, req_size_h, brushModel.getUri(), new LoaderBitmap.ILoadBitmap() {
                @Override
                public void onBitmapLoad(Bitmap bitmap) {
                    // If updateBrush was called again before this load finished, mBrushModel
                    // points to the newer model and this bitmap is ignored. Example: request
                    // bitmap A, then pen B; B replaces mBrushModel, so A's callback returns
                    // without overwriting the pen.
                    if (getmBrushModel() != brushModel)
                        return;
                    // Saved before reassignment so the old brush can be released once its
                    // replacement is in place.
                    BrushModel previous = brushModelSelect;
                    if (brushModel.getType() == TypeBrush.RAND_ROT_BITMAP_BRUSH)
                        brushModelSelect = new BrushModel(brushModel.getType(),
                                new RandRotBitmapBrush(bitmap, brushModel.getMin(), brushModel.getMax(), brushModel.getFrequence(), brushModel.isSticker()));
                    if (brushModel.getType() == TypeBrush.BITMAP_BRUSH)
                        brushModelSelect = new BrushModel(brushModel.getType(),
                                new BitmapBrush(bitmap, brushModel.getMin(), brushModel.getMax(), brushModel.getFrequence(), brushModel.isSticker()));
                    releaseReplaced(previous);
                    if (brushModelSelect!=null) {
                        // Stickers keep their own colors. Non-eraser path brushes take the color
                        // directly. Other brushes get an SRC_ATOP filter that paints the color
                        // over the opaque parts of the image, plus the color's alpha; for example,
                        // 0x80FF0000 gives alpha 128.
                        if (!(brushModelSelect.getBrush() instanceof BitmapBrush) || !((BitmapBrush) brushModelSelect.getBrush()).isSticker()) {
                            if (brushModelSelect.getBrush() instanceof PathBrush) {
                                if (!(brushModelSelect.getBrush() instanceof Eraser))
                                    brushModelSelect.getBrush().setColor(getBrushSettings().getColor());
                            } else {
                                brushModelSelect.getBrush().getPaint().setColorFilter(new PorterDuffColorFilter(getBrushSettings().getColor(),
                                        PorterDuff.Mode.SRC_ATOP));
                                brushModelSelect.getBrush().getPaint().setAlpha(Color.alpha(getBrushSettings().getColor()));
                            }
                        }
                        // Each newly selected brush starts at 53 percent of its size range,
                        // whatever size the previous brush had.
                        brushModelSelect.getBrush().setSizeInPercentage(0.53f);
                    }
                    if (mBrushSettings != null)
                        mBrushSettings.notifyListeners();
                }
            });
        } else {
            // Non-bitmap brushes are built at once from dimension resources; each call creates a
            // new instance rather than reusing the old one.
            BrushModel previous = brushModelSelect;
            if (brushModel.getType() == TypeBrush.PEN) {
                brushModelSelect = new BrushModel(TypeBrush.PEN, new Pen(resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                        resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)));
            }
            if (brushModel.getType() == TypeBrush.ERASER) {
                brushModelSelect = new BrushModel(TypeBrush.ERASER, new Eraser(getResources().getDimensionPixelSize(R.dimen.eraser_min_stroke_size),
                        getResources().getDimensionPixelSize(R.dimen.eraser_max_stroke_size)));
            }
            if (brushModel.getType() == TypeBrush.CALLIGRAPHY) {
                brushModelSelect = new BrushModel(TypeBrush.CALLIGRAPHY, new Calligraphy(resources.getDimensionPixelSize(R.dimen.calligraphy_min_stroke_size),
                        resources.getDimensionPixelSize(R.dimen.calligraphy_max_stroke_size), 20));
            }
            // When no branch matched, brushModelSelect is still previous, and releaseReplaced
            // leaves it untouched.
            releaseReplaced(previous);

            if (brushModelSelect!=null) {
                if (!(brushModelSelect.getBrush() instanceof BitmapBrush) || !((BitmapBrush) brushModelSelect.getBrush()).isSticker()) {
                    if (brushModelSelect.getBrush() instanceof PathBrush) {
                        if (!(brushModelSelect.getBrush() instanceof Eraser))
                            brushModelSelect.getBrush().setColor(getBrushSettings().getColor());
                    } else {
                        brushModelSelect.getBrush().getPaint().setColorFilter(new PorterDuffColorFilter(getBrushSettings().getColor(),
                                PorterDuff.Mode.SRC_ATOP));
                        brushModelSelect.getBrush().getPaint().setAlpha(Color.alpha(getBrushSettings().getColor()));
                    }
                }
                brushModelSelect.getBrush().setSizeInPercentage(0.53f);
            }
            if (mBrushSettings != null)
                mBrushSettings.notifyListeners();
        }

    }


    /**
     * Releases a bitmap brush only when it was actually replaced; releasing the brush that is
     * still selected would break the brush in use.
     */
    private void releaseReplaced(BrushModel previous) {
        if (previous != null && previous != brushModelSelect && previous.getBrush() instanceof BitmapBrush)
            ((BitmapBrush) previous.getBrush()).release();
    }

    public Brush getBrush() {
        if (getBrushModelSelect()==null)
            return null;
        return getBrushModelSelect().getBrush();
    }

    private BrushSettings mBrushSettings;

    public BrushSettings getBrushSettings() {
        return mBrushSettings;
    }

    /**
     * Builds a separate BrushSettings bound to the same Brushes, copying its color and selected
     * brush; the current selection and settings are not changed.
     */
    public BrushSettings duplicate() {
        BrushSettings out = new BrushSettings(this);
        out.setColor(getBrushSettings().getColor());
        out.setSelectedBrush(getBrushSettings().getSelectedBrush());
        return out;
    }
}
