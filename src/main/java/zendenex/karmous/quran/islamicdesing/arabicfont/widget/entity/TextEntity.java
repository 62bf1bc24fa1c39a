package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PathTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GradientColorSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PathTextModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.SolidColorSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.CustomTypefaceSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.EndOfAyaSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FloodFill;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FloodFillNotTachkil;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.RemoveTashkeel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * srcPoints, holyScale, minScreen, matrix, isOnProgress and the canvas size come from
 * MotionEntity; this class keeps srcPoints in step with the rendered bitmap so the base class can
 * place and transform it.
 */
public class TextEntity extends MotionEntity {

    /**
     * Fraction of the canvas width added as padding to every measured width. On a 1080 px canvas
     * getDefaultPadding rounds 1080 × 0.021446628 = 23.16 to 23 px.
     */
    private static final float DEFAULT_PADDING = 0.021446628f;
    /**
     * Pixel format for each bitmap this entity creates itself. Depending on the constructor it is
     * chosen from the API level or taken from Utils.getConfig().
     */
    private final Bitmap.Config mConfig;
    /**
     * Set on each createBitmap from whether the font has a background. drawContent reads it to
     * pick the blurred alpha-mask shadow instead of the shadow layer drawn into the bitmap.
     */
    private boolean isHaveBg;
    /**
     * Layout of the last render, or of the last setupWidth. setupText, setupLine, setupScaleXY and
     * getMaxLineByLayout read its line breaks and widths, so they reflect whichever of these ran
     * most recently.
     */
    private StaticLayout sl;
    boolean isSetupText;
    /**
     * Current rendered text. Each updateEntity replaces it and recycles the old one; getBitmap
     * returns it and drawContent draws it.
     */
    private Bitmap bitmap;
    private final FontProvider fontProvider;
    /**
     * Brush for painted tachkil ovals. setupPaintBrush builds it lazily, and createBitmap drops it
     * again when the layer has no painted ovals.
     */
    private Paint mPaintBrush;

    public void setVectorDrawable(VectorDrawable vectorDrawable) {
        this.vectorDrawable = vectorDrawable;
    }

    /**
     * Handed to EndOfAyaSpan when createBitmap draws end-of-aya markers; setting it does not
     * re-render.
     */
    private VectorDrawable vectorDrawable;

    /**
     * Alpha mask of bitmap, cached by drawContent for the blurred shadow behind a text with a
     * background. It is recycled and cleared whenever the bitmap is re-rendered or the shadow
     * branch is not taken.
     */
    private Bitmap layer_shadow;
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    private String iconName;
    public void setColor_icon(Gradient color_icon) {
        this.color_icon = color_icon;
    }
    /**
     * Icon colour held for callers; the marker methods here take their colours as arguments
     * instead.
     */
    private Gradient color_icon;

    public void setColor_number(Gradient color_number) {
        this.color_number = color_number;
    }
    private Gradient color_number;

    public Gradient getColor_icon() {
        return color_icon;
    }

    public String getIconName() {
        return iconName;
    }

    public Gradient getColor_number() {
        return color_number;
    }

    /**
     * Renders at once. The paints are created before updateEntity because createBitmap measures
     * with them, and srcPoints come from that first render.
     */
    public TextEntity(VectorDrawable vectorDrawable, Bitmap bitmapTexture, TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(layer, canvasWidth, canvasHeight);
        this.vectorDrawable = vectorDrawable;
        // Above API 28 the full ARGB_8888 format is used; older devices get ARGB_4444, which
        // stores two bytes per pixel instead of four.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mConfig = Bitmap.Config.ARGB_8888;
        } else {
            mConfig = Bitmap.Config.ARGB_4444;
        }
        this.fontProvider = fontProvider;
        this.bitmapTexture = bitmapTexture;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setfinalText();
        updateEntity(false);
        setRectChecked(true);
    }
    /**
     * Same as the first constructor without a marker drawable or texture; it also renders at once.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(layer, canvasWidth, canvasHeight);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mConfig = Bitmap.Config.ARGB_8888;
        } else {
            mConfig = Bitmap.Config.ARGB_4444;
        }
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setfinalText();
        updateEntity(false);
        setRectChecked(true);
    }
    /**
     * Adopts an already rendered bitmap instead of drawing one, so no createBitmap runs and sl
     * stays null until the next updateEntity. The bitmap must not be null because its size is read
     * at once.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider,Bitmap bitmap) {
        super(layer, canvasWidth, canvasHeight);
        mConfig = Utils.getConfig();
        this.fontProvider = fontProvider;
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bitmap = bitmap;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        holyScale = 1f;
        // Five points run clockwise from the top-left, with the first repeated to close the
        // outline. For a 200 × 80 bitmap they are (0,0), (200,0), (200,80), (0,80), (0,0).
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = w;
        srcPoints[3] = 0;
        srcPoints[4] = w;
        srcPoints[5] = h;
        srcPoints[6] = 0;
        srcPoints[7] = h;
        srcPoints[8] = 0;
        srcPoints[9] = 0;
        setRectChecked(true);
        setfinalText();
    }
    /**
     * Stores a drawable texture and does not render. The bitmap stays null, and getWidth and
     * getHeight return 0, until updateEntity is called.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, Drawable drawableTexture) {
        super(layer, canvasWidth, canvasHeight);
        mConfig = Utils.getConfig();
        this.fontProvider = fontProvider;
        this.drawableTexture=drawableTexture;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setRectChecked(true);
        setfinalText();
    }

    /**
     * Renders at once like the plain constructor.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, List<MSpannable> mImageSpannableList) {
        super(layer, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mConfig = Bitmap.Config.ARGB_8888;
        } else  {
            mConfig = Bitmap.Config.ARGB_4444;
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setfinalText();
        setRectChecked(true);
        updateEntity(false);

    }

    /**
     * Keeps a bitmap texture, which createBitmap tiles over the fill with REPEAT in both
     * directions, then renders at once.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, List<MSpannable> mImageSpannableList, Bitmap bitmapTexture) {
        super(layer, canvasWidth, canvasHeight);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mConfig = Bitmap.Config.ARGB_8888;
        } else {
            mConfig = Bitmap.Config.ARGB_4444;
        }
        this.fontProvider = fontProvider;
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapTexture=bitmapTexture;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setfinalText();
        setRectChecked(true);
        updateEntity(false);

    }
    /**
     * Keeps a drawable texture and, unlike the bitmap-texture variant, does not render.
     * updateEntity must run before the entity has a bitmap.
     */
    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, List<MSpannable> mImageSpannableList, Drawable drawableTexture) {
        super(layer, canvasWidth, canvasHeight);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mConfig = Bitmap.Config.ARGB_8888;
        } else {
            mConfig = Bitmap.Config.ARGB_4444;
        }
        this.fontProvider = fontProvider;
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.drawableTexture=drawableTexture;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setRectChecked(true);
        setfinalText();
    }

    /**
     * Takes the font provider before the canvas size. Like the other non-rendering constructors,
     * it leaves the bitmap unset.
     */
    public TextEntity(final TextLayer layer, FontProvider fontProvider, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        mConfig = Utils.getConfig();
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setRectChecked(true);
        setfinalText();
    }
    /**
     * A value other than -1 makes createBitmap lay the text out a second time whenever its first
     * layout has a different line count.
     */
    public void setLastLine(int lastLine) {
        LastLine = lastLine;
    }
    /**
     * -1 turns off the line-count relayout in createBitmap.
     */
    private int LastLine = -1;

    /**
     * Upper limit on the rendered width as a fraction of the canvas width, applied unless the
     * layer is scaled or on a path. At 0.95 on a 1000 px canvas, widths stop at 950 px.
     */
    private float DEFAULT_MAX_W = 0.95f;

    public float getDEFAULT_MAX_W() {
        return DEFAULT_MAX_W;
    }

    /**
     * Replaces the layer without re-rendering, so the bitmap shows the old layer until
     * updateEntity.
     */
    public void setLayer(final TextLayer layer) {
        this.layer = layer;
    }

    public void setDefaultMaxW(float DEFAULT_MAX_W) {
        this.DEFAULT_MAX_W = DEFAULT_MAX_W;
    }

    /**
     * Shared paint for fills and for every measurement. Each render or measuring method overwrites
     * its size, typeface, skew, shader and shadow, so anything a call leaves set carries into the
     * next call unless it is reset.
     */
    private TextPaint textPaint;
    /**
     * Stroke-and-fill paint for the outline pass; each render copies its size, typeface and skew
     * from textPaint.
     */
    private TextPaint paintOutline;

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Resets the final text to the raw text, dropping any letter spacing until applyKerning runs
     * again.
     */
    public void setfinalText() {
        getLayer().setFinalText(getLayer().getText());
    }

    public void changeDrawable(Drawable drawableTexture){
        this.drawableTexture=drawableTexture;
    }
    private Drawable drawableTexture = null;

    private Bitmap bitmapTexture = null;

    @Override
    public int getCanvasWidth() {
        return super.getCanvasWidth();
    }
    public StaticLayout getSl() {
        return sl;
    }
    @Override
    public int getCanvasHeight() {
        return super.getCanvasHeight();
    }

    /**
     * Builds the text that is laid out. With spacing above zero, a no-break space goes between
     * each pair of characters and gets a ScaleXSpan of spacing / 10. So "abc" with spacing 5
     * becomes five characters, with the separators at indices 1 and 3 scaled to 0.5. The layer's
     * final text is set to the result either way, and span indices elsewhere point into that final
     * text.
     */
    public SpannableString applyKerning() {
        if(getLayer().getSpacingLetter()>0){
            String str = getLayer().getText();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                sb.append(str.charAt(i));
                if (i + 1 < str.length())
                    sb.append("\u00A0");
            }

            SpannableString finalText = new SpannableString(sb.toString());
            // A single character has no separator to scale.
            if (sb.toString().length() > 1) {
                for (int i = 1; i < sb.toString().length(); i+=2) {
                    finalText.setSpan(new ScaleXSpan(((float) getLayer().getSpacingLetter()/10)), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            getLayer().setFinalText(finalText.toString());
            return finalText;
        }else {
            // Without spacing the final text equals the raw text.
            getLayer().setFinalText(getLayer().getText());
            return new SpannableString( getLayer().getFinalText());
        }

    }

    /**
     * Same transformation on a given text, used for the tashkeel-free layout in charPixel. It also
     * overwrites the layer's final text, which charPixel resets at its end.
     */
    public SpannableString applyKerning(String text) {
        if(getLayer().getSpacingLetter()>0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                sb.append(text.charAt(i));
                if (i + 1 < text.length())
                    sb.append("\u00A0");
            }
            SpannableString finalText = new SpannableString(sb.toString());
            if (sb.toString().length() > 1) {
                for (int i = 1; i < sb.toString().length(); i+=2) {
                    finalText.setSpan(new ScaleXSpan(((float) getLayer().getSpacingLetter()/10)), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            getLayer().setFinalText(finalText.toString());
            return finalText;
        }else {
            getLayer().setFinalText(text);
            return new SpannableString( getLayer().getFinalText());
        }
    }

    // Reactivates an existing span with id -5 on the same range instead of adding a duplicate
    public void addSpannable(MSpannable mSpannable) {
        try {
            boolean isNew = true;
            // Two counters walk the list from the last entry back, so the most recently added
            // matching span is the one reactivated.
            for (int i = getLayer().getmSpannable().size() - 1, m = 0; m < getLayer().getmSpannable().size(); m++, i--) {
                // Only spans with id -5 are matched. A span with any other id on the same range
                // does not stop the new span being added.
                if (getLayer().getmSpannable().get(i).getId() == -5) {
                    if (mSpannable.getIndex_from() == getLayer().getmSpannable().get(i).getIndex_from() && mSpannable.getIndex_to() == getLayer().getmSpannable().get(i).getIndex_to()) {
                        isNew = false;
                        getLayer().getmSpannable().get(i).setPlay(true);
                        break;
                    }
                }
            }
            if (isNew)
                getLayer().getmSpannable().add(mSpannable);
        } catch (Exception e) {
            // On failure the exception is logged and the span is not added.
            Log.e("Exception", "addSpannable");
        }
    }

    /**
     * Adds a span with an explicit id, with no check for an existing span on the same range.
     */
    public void addSpannable(int id, int start, int end) {
        try {
            getLayer().getmSpannable().add(new MSpannable(id, start, end));
        } catch (Exception e) {
            Log.e("Exception", "addSpannable");
        }
    }

    public void addSpannable(int start, int end) {
        try {
            getLayer().getmSpannable().add(new MSpannable(start, end));
        } catch (Exception e) {
            Log.e("Exception", "addSpannable");
        }
    }

    /**
     * True when any span covers exactly start..end, whatever its id.
     */
    private boolean exist(int start, int end) {
        for (MSpannable mSpannable : getLayer().getmSpannable()) {
            if (mSpannable.getIndex_from() == start && mSpannable.getIndex_to() == end)
                return true;
        }
        return false;
    }

    /**
     * Re-renders through createBitmap and swaps the result in. The old bitmap is recycled only
     * after the new one exists, and only when it is a different object. The cached shadow mask is
     * dropped because it was taken from the old bitmap. An exception from rendering leaves the
     * previous bitmap and points in place.
     */
    private void updateEntity(final boolean moveToDefaultPosition) {
        try {
            Bitmap oldBitmap = bitmap;
            Bitmap createBitmap = createBitmap(getLayer(), oldBitmap);
            this.bitmap = createBitmap;
            if (layer_shadow != null) {
                if (!layer_shadow.isRecycled())
                    layer_shadow.recycle();
                layer_shadow = null;
            }
            if (oldBitmap != null && oldBitmap != this.bitmap && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }

            // srcPoints are reset to the new size with holyScale 1, so the entity's outline
            // matches the current bitmap after each render.
            float w = this.bitmap.getWidth();
            float h = this.bitmap.getHeight();
            holyScale = 1f;
            srcPoints[0] = 0;
            srcPoints[1] = 0;
            srcPoints[2] = w;
            srcPoints[3] = 0;
            srcPoints[4] = w;
            srcPoints[5] = h;
            srcPoints[6] = 0;
            srcPoints[7] = h;
            srcPoints[8] = 0;
            srcPoints[9] = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Predicts the plain layout size of a layer without rendering. The line with the most
     * characters is measured, padding is added, and a StaticLayout is built at that width with
     * include-pad on. Spans, letter spacing and the clip margins are ignored, and textPaint is
     * left set up for this layer. After release, when the paint is gone, it returns 1 × 1.
     */
    public Point dimension(TextLayer layer) {
        if (textPaint == null) {
            return new Point(1, 1);
        }


        // The colour, shader and shadow left by the last render are cleared, so measuring starts
        // from a plain paint.
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();


        Typeface typeface;
        try {
            // A font that cannot be loaded falls back to the default bold typeface instead of
            // failing the measurement.
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface(), layer.getFont().getLangFont());
        } catch (Exception e) {
            typeface = Typeface.DEFAULT_BOLD;
            e.printStackTrace();
        }


        textPaint.setStyle(Paint.Style.FILL);
        // Font size is relative: it is multiplied by minScreen to get pixels, so size 0.05 with
        // minScreen 1000 gives 50 px.
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setUnderlineText(layer.getFont().isUnderline());
        // The longest line is chosen by character count, not by measured width.
        String maxLine = getMaxLine(layer.getText());
        float width = Math.round(textPaint.measureText(maxLine));
        int wt = (int) (width + getDefaultPadding());
        int wi = (int) textPaint.measureText("A");
        // If the padded width comes out below 1 px, the width of an 'A' is used so the layout
        // width stays positive.
        if (wt < 1) wt = wi;
        StaticLayout sl;
        // StaticLayout.Builder exists from API 23; older devices use the deprecated constructor.
        // Both get a line-spacing multiplier of spacingLine / 10, so a value of 10 gives normal
        // 1.0 spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(layer.getText(), 0, layer.getText().length(), textPaint, wt)
                    .setAlignment(layer.getFont().getAlignment())
                    .setLineSpacing(0, ((float) layer.getSpacingLine() / 10))
                    .setIncludePad(true)
                    .build();

        } else {
            sl = new StaticLayout(layer.getText(), textPaint, wt, layer.getFont().getAlignment(), (float) layer.getSpacingLine() / 10, 0, true);
        }

        return new Point(sl.getWidth(), sl.getHeight());

    }
    /**
     * Width the layer would take: its longest line by characters, measured in the layer's font,
     * plus the horizontal clip as a fraction of the canvas width, plus padding. A 400 px line with
     * clip 0.1 on a 1000 px canvas and 21 px padding gives 521. After release it returns 1.
     */
    public int calculWidth(TextLayer layer) {
        if (textPaint == null) {
            return 1;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        Typeface typeface;
        try {
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface(), layer.getFont().getLangFont());
        } catch (Exception e) {
            typeface = Typeface.DEFAULT_BOLD;
            e.printStackTrace();
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setUnderlineText(layer.getFont().isUnderline());
        String maxLine = getMaxLine(layer.getText());
        return (int) (Math.round(textPaint.measureText(maxLine)) + canvasWidth * layer.getClipHorizontal() + getDefaultPadding());
    }

    /**
     * True when an outline with positive width or an effect is set. && binds before ||, so an
     * effect alone is enough.
     */
    public boolean setupOnProgress() {
        return getLayer().getFont().getOutline() != null && getLayer().getFont().getOutline().getWidth() > 0 || getLayer().getEffect() != null;
    }

    /**
     * Switches the layer to scaled mode and turns its current layout width into a horizontal clip.
     * After deleteLine puts the text back on one line, the clip is the gap between the old layout
     * width and the new single-line width, so a later createBitmap rebuilds the same box. An 800
     * px layout and a 600 px single line on a 1000 px canvas give clip 0.2.
     */
    public void setupScaleXY(){
        if (textPaint == null  || sl==null)
            return;
        getLayer().setScale(true);
        // The width is read before deleteLine changes the text, since it must describe the old
        // box.
        float width = sl.getWidth();
        deleteLine();
        float maxLine = getMaxLinePlusSpan(getLayer().getText());

        getLayer().setClipHorizontal((width-maxLine)/canvasWidth);
        // exactWidth 0 makes createBitmap measure the width from the text again instead of using a
        // stored fraction.
        getLayer().setExactWidth(0);
    }
    /**
     * Sets the clip from a target width. The whole text, newlines included, is measured in one
     * piece, and the clip is (measured - width) / canvasWidth: 700 measured against a 500 target
     * on a 1000 px canvas gives 0.2. It returns early without a previous layout, although only the
     * paint is used.
     */
    public void setupScaleXYInverse(float width ){
        if (textPaint == null  || sl==null)
            return;

            float maxLine =  Math.round(textPaint.measureText(getLayer().getText()));
            getLayer().setClipHorizontal((maxLine-width)/canvasWidth);
    }
    public  int getMinScreen(){
        return minScreen;
    }

    /**
     * Draws the layer into a new bitmap and returns it. The steps share textPaint and the canvas,
     * so their order matters: reset the paints, compute the kerned spannable and the width, apply
     * spans, build the layout and create the target bitmap. Then come the tachkil pre-render, the
     * outline pass, the fill pass with shadow, the effect and the painted ovals. Several branches
     * draw into a fresh bitmap and recycle the earlier one, so only the returned bitmap is valid
     * afterwards.
     */
    private Bitmap createBitmap(final TextLayer layer, Bitmap oldBitmap) {
        // The paints are recreated here because release sets them to null.
        if(paintOutline==null){
            paintOutline=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        if(textPaint==null){
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        boolean isPathText = isPathType();
        // Each paint property an earlier render may have left is reset. Font feature settings
        // matter most: the tachkil pass turns them off, and they would otherwise stay off for the
        // next render.
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setFontFeatureSettings(null);
            paintOutline.setFontFeatureSettings(null);
        }
        paintOutline.setColor(Color.BLACK);
        paintOutline.setShader(null);
        paintOutline.clearShadowLayer();

        Typeface typeface;
        try {
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface(), layer.getFont().getLangFont());
            textPaint.setTypeface(typeface);
        } catch (Exception e) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            e.printStackTrace();
        }

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setStrikeThruText(layer.getFont().isStrikeLine());
        textPaint.setUnderlineText(layer.getFont().isUnderline());
        // Letter spacing is applied first. The final text it produces is what gets measured and
        // what span indices point into.
        Spannable spannable = applyKerning();
        int wt = 0;
        // Without an exact width, the widest line is measured with its span sizes and fonts. With
        // one, the stored fraction of the canvas width is used. Padding is added in both cases.
        if (layer.getExactWidth()== 0)
            wt = (int) (getMaxLinePlusSpan(layer.getFinalText()) + getDefaultPadding());
        else
            wt = (int) (Math.round(layer.getExactWidth() * canvasWidth) + getDefaultPadding());
        // Normal text is held to DEFAULT_MAX_W of the canvas; scaled layers and path text can grow
        // past it.
        if (!isPathText && !getLayer().isScale())
            wt = (int) Math.min(wt, canvasWidth * DEFAULT_MAX_W);
        int wtClip = wt;
        // The horizontal clip widens or narrows the box by a fraction of the canvas width: wt 950
        // with clip 0.1 on a 1000 px canvas gives 1050. Path text ignores the clip.
        if (!isPathText)
            wtClip = (int) (wt + canvasWidth * layer.getClipHorizontal());
        int wi = (int) textPaint.measureText("A");
        // A negative clip can push the width below 1 px; the width of an 'A' is then used.
        if (wtClip < 1) wtClip = wi;
        // a multi-line text keeps its unclipped width when the clip would make it narrower
        if (layer.isIslamic() || getCoutLine(layer.getFinalText()) <= 1 || wtClip >= wt)
            wt = wtClip;
        // Italic comes from skewing the paint by -0.2, not from a typeface style.
        if (layer.getFont().isItalic())
            textPaint.setTextSkewX(-0.2f);
        else
            textPaint.setTextSkewX(0);
        // An outline counts only when its width is positive.
        boolean isOutLine = (layer.getFont().getOutline() != null && layer.getFont().getOutline().getWidth() > 0);
        isHaveBg = layer.getFont().getBgText() != null;
        // Path text gets no spans at all; drawPathText draws the plain final text.
        if (!isPathType())
            for (MSpannable mSpannable : getLayer().getmSpannable()) {
                // Span ends beyond the final text are clamped in place, so a shortened text also
                // shortens the stored spans for good. A start equal to the length gives an empty
                // span.
                if (mSpannable.getIndex_to() > getLayer().getFinalText().length()) {
                    mSpannable.setIndex_to(getLayer().getFinalText().length());
                }
                if (mSpannable.getIndex_from() > getLayer().getFinalText().length()) {
                    mSpannable.setIndex_from(getLayer().getFinalText().length());
                }
                // A quran span whose start falls on a space (code 32) gets no styling at all.
                if (mSpannable.isQuran() && mSpannable.getIndex_from()< getLayer().getFinalText().length() &&spannable.toString().charAt(mSpannable.getIndex_from()) == 32)
                    continue;
                // Highlight backgrounds are only added while the layer has no tachkil colours.
                if (mSpannable.getColorBg() != -3 && getLayer().getColorTachkil() ==null)
                    spannable.setSpan(new BackgroundColorSpan(mSpannable.getColorBg()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Size -1 means no relative size. Otherwise the size multiplies the font size, so
                // 1.5 on a 40 px font gives 60 px.
                if (mSpannable.getSize() != -1)
                    spannable.setSpan(new RelativeSizeSpan(mSpannable.getSize()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // End-of-aya spans are drawn by EndOfAyaSpan with the marker drawable and a fixed
                // typeface, and get none of the colour spans below.
                if (mSpannable.isEndIconQuran()) {

                    spannable.setSpan(new EndOfAyaSpan(mSpannable,vectorDrawable,fontProvider.getTypeface("خط فارس الكوفي","a")), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    try {
                        // A span font that fails to load is ignored, and its text keeps the
                        // layer's typeface.
                        if (mSpannable.getFont() != null) {

                            spannable.setSpan(new CalligraphyTypefaceSpan(fontProvider.getTypeface(mSpannable.getFont(),mSpannable.getLangFont())), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                    }
                    // A gradient span is set before a solid colour span on the same range. Its
                    // first argument tells it whether a background colour is also set.
                    if (mSpannable.getGradient() != null) {
                        GradientColorSpan colorSpan = new GradientColorSpan(mSpannable.getColorBg() != -3, mSpannable.getGradient(), mSpannable.getAngleGradient(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), getLayer().getFinalText());
                        spannable.setSpan(colorSpan, mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // -3 is the no-colour value for span colours.
                    if (mSpannable.getColor() != -3)
                        spannable.setSpan(new SolidColorSpan(mSpannable.getColor()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                if (mSpannable.isUnderline())
                    spannable.setSpan(new UnderlineSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isStrikeLine())
                    spannable.setSpan(new StrikethroughSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Bold plus italic uses one BOLD_ITALIC style instead of two stacked spans.
                if (mSpannable.isItalic() && mSpannable.isBold()) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (mSpannable.isBold())
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (mSpannable.isItalic())
                        spannable.setSpan(new StyleSpan(Typeface.ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        // Left- or right-aligned text with a background is laid out 4 % narrower, and
        // BG_ROUND_FILL_OUTLINE then adds 6 % back. For wt 1000 the layout is 1000 - (40 - 60) =
        // 1020 px wide, and for centred text with that background it is 1060 px.
        int space = ((layer.getFont().getAlignment() == Layout.Alignment.ALIGN_CENTER || layer.getFont().getBgText() == null) ? 0 : (int) (wt * 0.04f)) - checkBgText(wt);
        // Include-pad is off here, unlike in dimension, so the layout height carries no extra font
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, wt - space)
                    .setAlignment(layer.getFont().getAlignment())
                    .setLineSpacing(0f, ((float) layer.getSpacingLine() / 10))
                    .setIncludePad(false)
                    .build();
        } else {
            sl = new StaticLayout(spannable, textPaint, wt - space, layer.getFont().getAlignment(), ((float) layer.getSpacingLine() / 10), 0, false);
        }
        // when the line count differs from the expected one, relayout with the width of the last two lines
        if (LastLine != -1)
            try {
                // The new width is the sum of the last two line widths plus 0.1 %, aimed at
                // fitting those two lines on one. Lines of 300 and 250 px give 550, and the int
                // casts drop the 0.55 buffer. With a single line, the index -1 throws and the
                // first layout is kept; any other failure does the same.
                if (sl.getLineCount() != LastLine) {
                    float lineWidth = (int) (sl.getLineWidth(sl.getLineCount() - 1) + sl.getLineWidth(sl.getLineCount() - 2));
                    float bufferWidth = 0.001f;
                    int WidthPlusBuffer = (int) (lineWidth + bufferWidth * lineWidth); // Add buffer width

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sl = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, WidthPlusBuffer)
                                .setAlignment(layer.getFont().getAlignment())
                                .setLineSpacing(0f, ((float) layer.getSpacingLine() / 10))
                                .setIncludePad(false)
                                .build();
                    } else {
                        sl = new StaticLayout(spannable, textPaint, WidthPlusBuffer, layer.getFont().getAlignment(), ((float) layer.getSpacingLine() / 10), 0, false);
                    }
                }
            } catch (Exception e) {

            }


        // Multiplying and dividing by canvasHeight cancels out, leaving the layout height cut to
        // an int.
        int ht = (int) (canvasHeight * 1f * sl.getHeight() / canvasHeight);
        if (!isPathType())
            ht = (int) (ht + canvasHeight * layer.getClipVertical());
        if (ht < wi && !layer.isIslamic()) ht = wi;
        // Width and height are both raised to at least the width of an 'A', so an empty text still
        // gives a small bitmap that is not empty.
        if (wt < wi) wt = wi;
        if (ht < wi) ht = wi;
        Bitmap b ;
        Canvas canvas = new Canvas();
        float bottom = 0;
        if (isHaveBg) {
            // The background helper returns the bitmap and is handed the canvas that the later
            // passes draw into.
            b = Common.UTILS_BG().get(layer.getFont().getBgText(), wt, ht, sl, getLayer().isArabic(),canvas);
        } else {
            if (!isPathType()) {
                // Plain text gets the layout width by the clipped height. The canvas moves down by
                // half the spare height to centre the text vertically: a 200 px layout in a 260 px
                // bitmap starts at 30.
                b = Bitmap.createBitmap(sl.getWidth(), ht, mConfig);
                canvas.setBitmap(b);
                bottom = (b.getHeight() - sl.getHeight()) / 2f;
                canvas.translate(0, bottom);
            } else {
                // Path text gets extra height equal to the layout width times the path value, on
                // top of the layout height.
                int h = (int) (ht +sl.getWidth()*getLayer().getFont().getPathTextModel().getValue());
                b = Bitmap.createBitmap(sl.getWidth(), h, mConfig);
                canvas.setBitmap(b);
            }
        }
        Bitmap tachkil = null;
        // Tachkil colouring is skipped on progress renders. In this branch it runs first, on a
        // separate bitmap, and only when an outline or background will be drawn under the text.
        if (getLayer().getColorTachkil() != null && !isOnProgress()) {
            if (isOutLine || layer.getFont().getBgText() != null) {
                    try {
                        if (layer.getFont().getGradient() != null) {
                            Gradient gradient = layer.getFont().getGradient();
                            // A real gradient becomes a linear shader sized to wt at the layer
                            // angle. A solid gradient, or text whose whole range is highlighted,
                            // uses only the first colour.
                            if (!Utils.isSolidColor(gradient) && !isHighlight()) {
                                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                                textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), wt, layer.getAngleGradient()));
                            } else
                                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                        }
                        tachkil = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getLayer().getColorTachkil() != null) {
                            // The feature string turns off contextual alternates, cursive forms
                            // and ligatures for the tachkil render. createBitmap clears it again
                            // at its start.
                            textPaint.setFontFeatureSettings("calt off,cursive off ,clig off ,rlig off,liga off");
                            paintOutline.setFontFeatureSettings("calt off,cursive off ,clig off ,rlig off,liga off");
                        }
                        canvas.setBitmap(tachkil);
                        // Islamic layers colour their stored text parts. Other layers first
                        // collect the letter shapes from a tashkeel-free layout, then draw the
                        // real text and merge the colours into those shapes.
                        if (getLayer().isIslamic()) {
                            sl.draw(canvas);
                            if (getLayer().getListPartTextBitmap().size() > 0)
                                FloodFill.floodFillIslamic(tachkil, getLayer().getColorTachkil(), getLayer().getListPartTextBitmap());
                        } else {
                            // charPixel draws into tachkil and erases it again, so the shapes have
                            // to be collected before the real text is drawn.
                            Pair<List<Path>, List<List<Integer>>> listListPair = charPixel(tachkil, canvas);
                            sl.draw(canvas);
                            FloodFill.floodFillAllMerge(tachkil, getLayer().getColorTachkil(), listListPair.first, listListPair.second, RemoveTashkeel.countTashkeel(getLayer().getText()));
                        }
                    } catch (Exception e) {
                    }
                // Exceptions in this pass are swallowed and the render goes on with the main
                // bitmap.
                canvas.setBitmap(b);
                textPaint.setShader(null);
            }
        }
        // The outline pass draws the text with a thick, rounded fill-and-stroke under the fill.
        // The stroke is the outline width times minScreen: 0.004 × 1000 gives 4 px.
        if (isOutLine && !isOnProgress()) {
                paintOutline.setTextSize(textPaint.getTextSize());
                paintOutline.setTypeface(textPaint.getTypeface());
                paintOutline.setFakeBoldText(layer.getFont().isBold());
                paintOutline.setUnderlineText(layer.getFont().isUnderline());
                paintOutline.setTextSkewX(textPaint.getTextSkewX());
                paintOutline.setStrokeJoin(Paint.Join.ROUND);
                paintOutline.setStrokeCap(Paint.Cap.ROUND);
                paintOutline.setStrokeWidth(layer.getFont().getOutline().getWidth() * minScreen);
                paintOutline.setStyle(Paint.Style.FILL_AND_STROKE);

                if (!isPathType()) {
                    // A StaticLayout draws with the paint it was built with, so the outline needs
                    // its own layout; it uses the fill layout's width.
                    StaticLayout slOutline = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        slOutline = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), paintOutline, sl.getWidth())
                                .setAlignment(layer.getFont().getAlignment())
                                .setLineSpacing(0f, ((float) layer.getSpacingLine() / 10))
                                .setIncludePad(true)
                                .build();
                    } else {
                        slOutline = new StaticLayout(spannable, paintOutline, sl.getWidth(), layer.getFont().getAlignment(), ((float) layer.getSpacingLine() / 10), 0, true);
                    }
                    // The outer shadow is drawn here, in the shadow colour, only when there is no
                    // background. Its radius is the shadow width times the layout width: 0.01 ×
                    // 800 gives 8 px. The outline is then drawn again in its own colour over it.
                    if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                        paintOutline.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                        paintOutline.setShadowLayer(getLayer().getOuter_shadow().getWidth() * slOutline.getWidth(), 0, 0, paintOutline.getColor());
                        slOutline.draw(canvas);
                        paintOutline.clearShadowLayer();
                    }
                    paintOutline.clearShadowLayer();
                    if (layer.getFont().getOutline().getGradient() != null) {
                        Gradient gradient = layer.getFont().getOutline().getGradient();
                        paintOutline.setColor(Color.parseColor(gradient.getFirstColor()));
                        paintOutline.setShader(GradientManager.getLinearGradientText(layer.getFont().getOutline().getGradient(), sl.getWidth(), layer.getAngleGradient()));
                    }
                    slOutline.draw(canvas);
                } else {
                    // Path text puts the shadow onto the outline paint and draws the outline along
                    // the path.
                    if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                        paintOutline.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    }
                    drawPathText(canvas, paintOutline);

                }
        }

        // Holds the bitmap to be returned. The shadow branches replace it with a new bitmap and
        // recycle b.
        Bitmap temBitmap = b;

        if (!isPathType()) {
            if (getLayer().getColorTachkil() != null && !isOnProgress()) {
                try {
                    if (getLayer().isIslamic()) {
                        // With a tachkil bitmap, the optional shadow is drawn from the plain
                        // layout first, shifted by bottom and back, and the coloured text is then
                        // laid over it.
                        if (tachkil != null) {
                            canvas.setBitmap(b);
                            if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                                canvas.translate(0, bottom);
                                textPaint.setShader(null);
                                textPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                                textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, textPaint.getColor());
                                sl.draw(canvas);
                                textPaint.clearShadowLayer();
                                canvas.translate(0, -bottom);
                            }
                            canvas.drawBitmap(tachkil, 0, 0, null);
                        } else {
                            // Without outline or background, the text is drawn straight into b and
                            // coloured in place.
                            if (layer.getFont().getGradient() != null) {
                                Gradient gradient = layer.getFont().getGradient();
                                if (!Utils.isSolidColor(gradient) && !isHighlight()) {
                                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                                    textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), wt, layer.getAngleGradient()));
                                } else
                                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                            }
                            // A texture shader replaces any gradient shader. sl.getPaint() is the
                            // textPaint the layout was built with.
                            if (bitmapTexture != null) {
                                BitmapShader bitmapShader = new BitmapShader(bitmapTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                sl.getPaint().setShader(bitmapShader);
                            }
                            sl.draw(canvas);
                            if (getLayer().getListPartTextBitmap().size() > 0)
                                FloodFill.floodFillIslamic(b, getLayer().getColorTachkil(), getLayer().getListPartTextBitmap());
                            // A shadow needs its own bitmap. The text is redrawn with the shadow
                            // layer, the coloured b is copied on top at -bottom to cancel the
                            // translation, and b is recycled, leaving temBitmap as the result.
                            if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                                temBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                                canvas.setBitmap(temBitmap);
                                canvas.translate(0, bottom);
                                textPaint.setShader(null);
                                textPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                                textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, textPaint.getColor());
                                sl.draw(canvas);
                                textPaint.clearShadowLayer();
                                canvas.drawBitmap(b, 0, -bottom, null);
                                if (!b.isRecycled())
                                    b.recycle();
                            }
                        }
                    } else {
                        if (tachkil != null) {
                            // A new canvas on b starts without the earlier translation, so the
                            // shadow shifts by bottom on its own.
                            canvas = new Canvas(b);
                            if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                                canvas.translate(0, bottom);
                                textPaint.setShader(null);
                                textPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                                textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, textPaint.getColor());
                                sl.draw(canvas);
                                textPaint.clearShadowLayer();
                                canvas.translate(0, -bottom);
                            }
                            canvas.drawBitmap(tachkil, 0, 0, null);
                        } else {
                            // Ligature features are turned off here too, since this path draws and
                            // fills the tachkil directly in b.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getLayer().getColorTachkil() != null) {
                                textPaint.setFontFeatureSettings("calt off,cursive off ,clig off ,rlig off,liga off");
                                paintOutline.setFontFeatureSettings("calt off,cursive off ,clig off ,rlig off,liga off");
                            }
                            if (layer.getFont().getGradient() != null) {
                                Gradient gradient = layer.getFont().getGradient();
                                if (!Utils.isSolidColor(gradient) && !isHighlight()) {
                                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                                    textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), wt, layer.getAngleGradient()));
                                } else
                                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                            }
                            // The shapes are collected from the tashkeel-free layout before the
                            // real text is drawn, because charPixel erases b.
                            Pair<List<Path>, List<List<Integer>>> listListPair = charPixel(b, canvas);
                            sl.draw(canvas);
                            FloodFill.floodFillAllMerge(b, getLayer().getColorTachkil(), listListPair.first, listListPair.second, RemoveTashkeel.countTashkeel(getLayer().getText()));

                            if (getLayer().getOuter_shadow() != null && !isHaveBg) {
                                temBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                                canvas.setBitmap(temBitmap);
                                canvas.translate(0, bottom);
                                textPaint.setShader(null);
                                textPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                                textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, textPaint.getColor());
                                sl.draw(canvas);
                                textPaint.clearShadowLayer();
                                canvas.drawBitmap(b, 0, -bottom, null);
                                if (!b.isRecycled())
                                    b.recycle();
                            }

                        }
                    }
                } catch (OutOfMemoryError e) {
                    // On out-of-memory, the text is drawn once more without colouring and b is
                    // taken as the result.
                    sl.draw(canvas);
                    temBitmap = b;
                }
            } else {
                // Without tachkil, an extra shadow pass runs only when there is no outline, which
                // already carried the shadow, and no background, whose shadow drawContent draws
                // instead.
                if (getLayer().getOuter_shadow() != null && !isHaveBg && !isOutLine && !isOnProgress()) {
                    textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                    sl.draw(canvas);
                }
                if (layer.getFont().getGradient() != null) {
                    Gradient gradient = layer.getFont().getGradient();
                    if (!Utils.isSolidColor(gradient) && !isHighlight()) {
                        textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                        textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), wt, layer.getAngleGradient()));
                    } else
                        textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                }
                if (bitmapTexture != null) {
                    BitmapShader bitmapShader = new BitmapShader(bitmapTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    sl.getPaint().setShader(bitmapShader);
                }
                sl.draw(canvas);
            }
        } else {
            // Path text: the fill colour, texture and shadow go onto textPaint, and drawPathText
            // draws along the path.
            if (layer.getFont().getGradient() != null) {
                Gradient gradient = layer.getFont().getGradient();
                if (!Utils.isSolidColor(gradient) && !isHighlight()) {
                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                    textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), wt, layer.getAngleGradient()));
                } else
                    textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
            }
            if (bitmapTexture != null) {
                BitmapShader bitmapShader = new BitmapShader(bitmapTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                if (!isPathText)
                    sl.getPaint().setShader(bitmapShader);
                else
                    textPaint.setShader(bitmapShader);
            }
            if (getLayer().getOuter_shadow() != null && !isHaveBg && !isOutLine && !isOnProgress()) {
                textPaint.setShadowLayer(getLayer().getOuter_shadow().getWidth() * sl.getWidth(), 0, 0, Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
            }
            drawPathText(canvas, textPaint);
        }
        // offset coloured copy drawn behind the text
        if (layer.getEffect() != null && !isOnProgress()) {
            Effect effect=layer.getEffect();
            Gradient gradient = effect.getGradient();
            // The offsets are fractions of the rendered size: dx 0.02 on 500 px gives 10 and dy
            // -0.04 on 200 px gives -8. The result then grows to 510 × 208.
            int dx = (int) (effect.getDx() * temBitmap.getWidth());
            int dy = (int) (effect.getDy() * temBitmap.getHeight());

            Bitmap bt = Bitmap.createBitmap(temBitmap.getWidth() + Math.abs(dx), temBitmap.getHeight() + Math.abs(dy), mConfig);

            // A mutable copy is recoloured with the effect gradient through SRC_IN, which keeps
            // its alpha. It is then drawn at the offset with the effect opacity, and the original
            // is drawn on top of it, shifted clear of a negative offset.
            Bitmap bitmapShade = temBitmap.copy(temBitmap.getConfig(), true);
            drawColorEntity(new Canvas(bitmapShade), gradient);
            textPaint.setShader(GradientManager.getLinearGradient(gradient, temBitmap.getWidth(), temBitmap.getHeight()));
            textPaint.setAlpha(effect.getOpacity());
            Canvas ct = new Canvas(bt);
            textPaint.setMaskFilter(null);
            // A positive offset moves the copy right or down and a negative one moves the original
            // instead, so both always fit. With the numbers above, the copy lands at (10, 0) and
            // the text at (0, 8).
            ct.drawBitmap(bitmapShade, Math.max(dx, 0), Math.max(dy, 0), textPaint);
            ct.drawBitmap(temBitmap, Math.max(-dx, 0), Math.max(-dy, 0), null);
            textPaint.setMaskFilter(null);
            // Alpha goes back to 255 because the next render reuses textPaint.
            textPaint.setAlpha(255);

            try {
                if (!temBitmap.isRecycled())
                    temBitmap.recycle();
                if (!bitmapShade.isRecycled())
                    bitmapShade.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // It returns here, so a render with an effect skips the painted tachkil ovals below.
            return bt;
        }
        // A painted oval stores its box as fractions of the bitmap. x 0.1, y 0.2, r 0.3, b 0.4 on
        // a 500 × 200 bitmap give a box from (50, 40) to (150, 80).
        if(layer.getTachkilPaintList()!=null && layer.getTachkilPaintList().size()>0){
            if (mPaintBrush==null)setupPaintBrush();
            // The ovals go straight onto temBitmap, which becomes the result.
            canvas = new Canvas(temBitmap);
            for ( TachkilPaint tachkilPaint:layer.getTachkilPaintList()){
                mPaintBrush.setColor(tachkilPaint.getClr());
                canvas.drawOval( new RectF(  tachkilPaint.getX() * temBitmap.getWidth(),  tachkilPaint.getY() * temBitmap.getHeight(),  tachkilPaint  .getR() * temBitmap.getWidth(),  tachkilPaint.getB() * temBitmap.getHeight()),mPaintBrush);
            }
        }
        else {
            mPaintBrush=null;
        }
        return temBitmap;
    }

    /**
     * SRC_IN makes each oval recolour existing text pixels and leaves transparent areas empty.
     */
    private void setupPaintBrush() {
        mPaintBrush= new Paint();
        mPaintBrush.setAntiAlias(true);
        mPaintBrush.setStyle(Paint.Style.FILL);

        mPaintBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    // Draws the final text along the path chosen by the layer's path model
    private void drawPathText(Canvas canvas, TextPaint paintText) {
        String text = getLayer().getFinalText();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The path ends are inset by 3 % of the canvas width.
        float offset = width * 0.03f;
        PathTextModel ptm = getLayer().getFont().getPathTextModel();
        Path path = new Path();

        if (ptm.getType() == PathTextType.WAVE) {
            // The wave period is the path value times the larger canvas side, at least 1 px. Each
            // loop adds a crest and a trough, each half a period long, with control points mid
            // pixels up and down from the start at (offset, 40 % of height). On a 1000 × 400
            // canvas with value 0.2, the period is 200 and the loop runs 7 times, adding 1400 px
            // of wave from x 30.
            int distanceBetweenPeaks = Math.max(1, (int) (Math.max(width, height) * ptm.getValue()));
            float halfDistanceBetweenPeaks = distanceBetweenPeaks / 2f;
            float mid = height * 0.4f;
            path.moveTo(offset, mid);
            for (int xOffset = -distanceBetweenPeaks; xOffset <= width + distanceBetweenPeaks; xOffset += distanceBetweenPeaks) {
                path.rQuadTo(halfDistanceBetweenPeaks / 2, -mid, halfDistanceBetweenPeaks, 0f);
                path.rQuadTo(halfDistanceBetweenPeaks / 2, mid, halfDistanceBetweenPeaks, 0f);
            }
        } else {
            try {
                // restore throws when nothing was saved; the exception is printed and drawing goes
                // on.
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The type's value groups the shapes: 0 circles, 2 arcs, 3 spiral, 4 straight lines.
            // Any other value leaves the path empty, and no text is drawn.
            if (ptm.getType().getV() == 0) {
                float left = width * 0.5f;
                float top = height * 0.5f;
                // Both circles are centred with a radius of 30 % of the height. The direction
                // decides which side of the circle the glyphs stand on.
                if (ptm.getType() == PathTextType.CIRCLE_IN) {
                    path.addCircle(left, top, height * 0.3f, Path.Direction.CCW);
                }
                if (ptm.getType() == PathTextType.CIRCLE_ON) {
                    path.addCircle(left, top, height * 0.3f, Path.Direction.CW);
                }
            }

            if (ptm.getType().getV() == 2) {
                if (ptm.getType() == PathTextType.ARC_TOP) {
                    // padd is the gap between the layout and canvas heights. With height 300 and a
                    // 200 px layout: padd 100, startY 50 and endY 250, so both control points sit
                    // 200 px above the ends.
                    float padd = Math.abs(sl.getHeight() - height);
                    float startY = (sl.getHeight() + height) * 0.5f - sl.getHeight() * 0.5f - padd;
                    float endY = Math.min((sl.getHeight() + height) * 0.5f - sl.getHeight() * 0.5f + padd, height);
                    float startX = width * 0.5f;
                    float middleX = textPaint.measureText(text) * 0.5f;
                    float endInset = width * 0.02f;

                    // The cubic runs from 2 % inside each side edge at endY, with both control
                    // points at startY. The curve itself is drawn with the text paint before the
                    // text.
                    PointF point1 = new PointF(endInset, endY); // start point
                    PointF point2 = new PointF((Math.abs(startX - middleX) + startX) * 0.5f, startY); // first control point
                    PointF point3 = new PointF((startX + startX + middleX) * 0.5f, startY); // second control point

                    PointF point4 = new PointF(width - endInset, endY); // end point
                    path.moveTo(point1.x, point1.y);
                    path.cubicTo(point2.x, point2.y, point3.x, point3.y, point4.x, point4.y);

                    canvas.drawPath(path, paintText);
                }
                if (ptm.getType() == PathTextType.ARC_BOTTOM) {
                    path.reset();
                    // padd is the canvas width minus the layout width. The ends sit at height -
                    // layout height + half the height, so a 400 px canvas with a 200 px layout
                    // puts them on the bottom edge.
                    float padd = width - sl.getWidth();
                    float top = height * 0.5f;
                    // Ajouter un arc convexe au chemin
                    PointF start = new PointF(padd, height - sl.getHeight() + top);
                    // The control point lies above the canvas at -valueW times the height: -200
                    // for valueW 0.5 on 400 px.
                    PointF control = new PointF(width * 0.5f, -ptm.getValueW() * height);
                    PointF end = new PointF(width - padd, top + (height - sl.getHeight()));


                    path.moveTo(start.x, start.y);
                    path.quadTo(control.x, control.y, end.x, end.y);
                    canvas.drawPath(path, paintText);
                }
            }
            if (ptm.getType().getV() == 3) {
                if (ptm.getType() == PathTextType.SPIRAL) {
                    float centerX = width * 0.5f;
                    float centerY = height * 0.5f;
                    double r = 0;
                    double angle = 0;
                    float x, y;

                    path.moveTo(centerX, centerY);
                    // One step per pixel of width. Each step adds 0.385 % of the width to the
                    // radius and 2π/50 to the angle, one turn every 50 steps. On a 500 px canvas
                    // the radius grows by 1.925 per step and reaches 962.5.
                    for (int i = 0; i < width; i++) {
                        r += width * 0.00385f; // ajustez selon vos besoins
                        angle += 0.12566370614359174; // ajustez selon vos besoins
                        x = (float) (centerX + Math.cos(angle) * r);
                        y = (float) (centerY + Math.sin(angle) * r);
                        path.lineTo(x, y);
                    }
                }
            }
            if (ptm.getType().getV() == 4) {
                // The vertical inset is twice the horizontal one, 6 % of the width. The two types
                // run top-left to bottom-right and bottom-left to top-right.
                float padd = offset * 2;
                if (ptm.getType() == PathTextType.LINE_TOP_BOTTOM) {
                    path.moveTo(offset, padd);
                    path.lineTo(width - offset, height - padd);
                }
                if (ptm.getType() == PathTextType.LINE_BOTTOM_TOP) {
                    path.moveTo(offset, height - padd);
                    path.lineTo(width - offset, padd);
                }
            }
        }

        // Draw the text on the path
        canvas.drawTextOnPath(text, path, 0f, 0f, paintText);
    }


    /**
     * Collects the shapes of one fixed glyph drawn at the centre of b, which is erased afterwards.
     * It pairs the first shape with its pixel count and with twice that count, and throws if the
     * glyph leaves no shape.
     */
    private List<Pair<Path, Integer>> getDetectList(Canvas canvas, Bitmap b) {
        Pair<List<Path>, List<List<Integer>>> listListPair = charPixel(b, canvas,"ن");
        List<Pair<Path, Integer>> epathcount = new ArrayList<>();
        epathcount.add(new Pair<>(listListPair.first.get(0), listListPair.second.get(0).size()));
        epathcount.add(new Pair<>(listListPair.first.get(0), listListPair.second.get(0).size()*2));
        return epathcount;
    }

    // Replaces verse numbers (words shorter than 4 chars) by end-of-aya markers and registers their spans
    private String addIconQuran(String text, TextEntity textEntity) {
        StringBuilder result_normal = new StringBuilder();
        EndIconType endIconType;
        String font;
        float size;
        // While quran spans exist, the first one supplies the marker style. The old quran spans at
        // the front of the list are removed before new ones are made.
        if (textEntity.getLayer().getSpannableQuranSize() > 0) {
            endIconType = textEntity.getLayer().getmSpannable().get(0).getEndIconType();
            font = textEntity.getLayer().getmSpannable().get(0).getFont();
            size = textEntity.getLayer().getmSpannable().get(0).getSize();
            textEntity.getLayer().getmSpannable().subList(0, textEntity.getLayer().getSpannableQuranSize()).clear();
        } else {
            endIconType = null; // Default value when mSpannable is empty
            font = "خط حفص";
            size = 0.8484849f;
        }

        textEntity.getLayer().setSpannableQuranSize(0);
        int index_line = 0;
        // The font and icon type pick how a number is rewritten. In this branch the number becomes
        // one character whose code is the number plus 64511, so 7 becomes code 64518.
        if (font != null && (font.equals("خط ورش") || (endIconType == null && font.equals("خط حفص")))) {
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    // Only words under four characters are tried. parseInt throws for anything
                    // that is not a plain integer, and the word is then kept unchanged.
                    if (word.length() < 4) {
                        try {
                            int chiffre = Integer.parseInt(word);
                            word = "" + (char) (chiffre + 64511);
                            MSpannable endAyaSpan = new MSpannable(font, 1.3755151f);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setIndex_to(i + word.length());
                            // Each new span goes in at the front and is counted, which keeps the
                            // quran spans as the first getSpannableQuranSize entries.
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // i is the offset of the next word in the rebuilt text: the word length, plus
                    // 1 for each space or newline added back. For "abcd 7" the marker lands at
                    // offset 5.
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (endIconType != null) {

            String[] lines = text.split("\n");
            int i = 0;
            // Numbers are formatted with an ar-EG NumberFormat and given a fixed two-character
            // prefix; the span covers prefix and number.
            NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = "اا" + numberFormat.format(Integer.parseInt(word));
                            MSpannable endAyaSpan = new MSpannable(font, size);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setIndex_to(i + word.length());
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("قالون") || font.equals("نستعليق"))) {

            String[] lines = text.split("\n");
            int i = 0;
            NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            // Same scheme with a different fixed prefix.
                            word = "'ا" + numberFormat.format(Integer.parseInt(word));
                            MSpannable endAyaSpan = new MSpannable(font, size);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setIndex_to(i + word.length());
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("نور الهدى") || font.equals("خط القرآن طه"))) {

            String[] lines = text.split("\n");
            int i = 0;
            NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = numberFormat.format(Integer.parseInt(word));
                            // A fixed sign is placed before the formatted number.
                            word = "۝" + word;
                            MSpannable endAyaSpan = new MSpannable(font, size);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setIndex_to(i + word.length());
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("كتاب") || font.equals("خط القران-اميري"))) {

            String[] lines = text.split("\n");
            int i = 0;
            NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = numberFormat.format(Integer.parseInt(word));
                            word = "۝" + word;
                            MSpannable endAyaSpan = new MSpannable(font, size);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setIndex_to(i + word.length());
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);
                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("في القرآن"))) {

            String[] lines = text.split("\n");
            int i = 0;
            NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = numberFormat.format(Integer.parseInt(word));
                            // The formatted number sits between two fixed characters, and the span
                            // is made bold.
                            word = "﴿" + word + "﴾";
                            MSpannable endAyaSpan = new MSpannable(font, size);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setBold(true);
                            endAyaSpan.setIndex_to(i + word.length());
                            textEntity.getLayer().getmSpannable().add(0, endAyaSpan);
                            textEntity.getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }


        }

        // If a whole-text span index is in use, it is moved to the last span, because the inserts
        // at the front shifted the old positions.
        if (textEntity.getLayer().getIndexSpannableAll() != -1)
            textEntity.getLayer().setIndexSpannableAll(textEntity.getLayer().getmSpannable().size() - 1);
        return result_normal.toString();
    }

    // Turns end-of-aya markers back into plain verse numbers
    private String setupIconQuran(String text, TextEntity textEntity) {
        StringBuilder result_normal = new StringBuilder();

        // The font is known only when quran spans exist and the first one has no icon type.
        String font = textEntity.getLayer().getSpannableQuranSize()>0 && textEntity.getLayer().getmSpannable().get(0).getEndIconType() == null  ? textEntity.getLayer().getmSpannable().get(0).getFont() : null;

        int index_line = 0;
        if (font != null && (font.equals("خط ورش") || (font.equals("خط حفص")))) {
            String[] lines = text.split("\n");
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            // Codes from 64512 to 64796 turn back into numbers, the reverse of the
                            // marker encoding: 64518 gives 7.
                            int cardinal = word.charAt(0);
                            if (cardinal > 64511 && cardinal < 64797) {
                                word = "" + (cardinal - 64511);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    result_normal.append(word);

                    if (j < words.length - 1)
                        result_normal.append(" ");
                    j++;
                }
                if (index_line < lines.length - 1)
                    result_normal.append("\n");
                index_line++;
            }
        } else if (textEntity.getLayer().getmSpannable().get(0).getEndIconType() != null) {

            // The prefix is removed with a plain replace over the whole text.
            result_normal.append(text.replace("اا", ""));

        } else if (font != null && (font.equals("خط القرآن طه") || font.equals("نور الهدى"))) {
            result_normal.append(text.replace("۝", ""));
        } else if (font != null && (font.equals("قالون") || font.equals("نستعليق"))) {
            result_normal.append(text.replace("'ا", ""));
        } else if (font != null && (font.equals("خط القران-اميري") || font.equals("كتاب"))) {
            result_normal.append(text.replace("۝", ""));

        } else if (font != null && (font.equals("في القرآن"))) {
            String[] lines = text.split("\n");
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    // Words under seven characters lose both bracket characters.
                    if (word.length() < 7) {
                        try {
                            if (word.contains("﴿")) {

                                word = word.replace("﴿", "");
                            }
                            if (word.contains("﴾")) {

                                word = word.replace("﴾", "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result_normal.append(word);
                    if (j < words.length - 1)
                        result_normal.append(" ");

                    j++;
                }
                if (index_line < lines.length - 1)
                    result_normal.append("\n");
                index_line++;
            }


        }

        return result_normal.toString();
    }

    /**
     * Draws text on the bitmap, flood fills it, then erases the bitmap. The bitmap comes back
     * transparent and only the shapes are returned.
     */
    private Pair<List<Path>, List<List<Integer>>> charPixel(Bitmap b, Canvas canvas, String text) {
        // The glyph's baseline sits at the bitmap's centre.
        canvas.drawText(text, b.getWidth() / 2f, b.getHeight() / 2f, textPaint);
        Pair<List<Path>, List<List<Integer>>> shapes = FloodFillNotTachkil.floodFillAll(b);
        b.eraseColor(Color.TRANSPARENT);
        return new Pair<>(shapes.first, shapes.second);
    }

    // Lays out the text without tashkeel on the bitmap and collects the pixel groups of each letter
    private Pair<List<Path>, List<List<Integer>>> charPixel(Bitmap b, Canvas canvas) {
        String text = getLayer().getText();
        List<MSpannable> listSpannable = null;
        String textNoTashkeel;

         // For non-islamic layers the quran spans are copied first, because rebuilding the markers
         // on the shorter text replaces them. The copies are put back after the flood fill.
         if (!getLayer().isIslamic()) {
                listSpannable = new ArrayList<>();
                if(getLayer().getSpannableQuranSize()>0){
                    for (MSpannable mSpannable : getLayer().getmSpannable().subList(0, getLayer().getSpannableQuranSize()))
                        listSpannable.add(mSpannable.duplicate());
                }

                textNoTashkeel = RemoveTashkeel.removeTashkeel(text);
                if(getLayer().getSpannableQuranSize()>0)
                    textNoTashkeel = addIconQuran(setupIconQuran(textNoTashkeel, this), this);
                getLayer().setText(text);
                getLayer().setFinalText(getLayer().getText());
        } else {
            textNoTashkeel = getLayer().getText();
        }

        // applyKerning writes the kerned tashkeel-free text into the final text; the method resets
        // it to the raw text at its end.
        SpannableString spannable = applyKerning(textNoTashkeel);
        int wt = 0;
        if (getLayer().getExactWidth()== 0)
            wt = (int) (getMaxLinePlusSpan(textNoTashkeel) + getDefaultPadding());
        else
            wt = (int) (Math.round(getLayer().getExactWidth() * canvasWidth) + getDefaultPadding());
        // Widths follow createBitmap's rules, except that the limit is a fixed 90 % of the canvas
        // width.
        if (!getLayer().isScale())
            wt = (int) Math.min(wt, canvasWidth * 0.9f);
        int wtClip = (int) (wt + canvasWidth * getLayer().getClipHorizontal());
        int wi = (int) textPaint.measureText("A");
        if (wtClip < 1) wtClip = wi;
        if (getCoutLine(textNoTashkeel) <= 1 || wtClip >= wt)
            wt = wtClip;
        if (!isPathType())
            for (MSpannable mSpannable : getLayer().getmSpannable()) {
                // Clamping to the shorter text changes the shared span objects in place.
                if (mSpannable.getIndex_to() > textNoTashkeel.length()) {
                    mSpannable.setIndex_to(textNoTashkeel.length());
                }
                if (mSpannable.getIndex_from() > textNoTashkeel.length()) {
                    mSpannable.setIndex_from(textNoTashkeel.length());
                }
                if (mSpannable.isQuran() && mSpannable.getIndex_from()< textNoTashkeel.length()  && spannable.toString().charAt(mSpannable.getIndex_from()) == 32)
                    continue;

                if (mSpannable.getFont() != null) {
                    spannable.setSpan(new CalligraphyTypefaceSpan(fontProvider.getTypeface(mSpannable.getFont(),mSpannable.getLangFont())), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mSpannable.getSize() != -1)
                    spannable.setSpan(new RelativeSizeSpan(mSpannable.getSize()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isEndIconQuran()) {
                    spannable.setSpan(new EndOfAyaSpan(mSpannable), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (mSpannable.getGradient() != null) {
                        GradientColorSpan colorSpan = new GradientColorSpan(mSpannable.getColorBg() != -3, mSpannable.getGradient(), mSpannable.getAngleGradient(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), getLayer().getFinalText());
                        spannable.setSpan(colorSpan, mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (mSpannable.getColor() != -3)
                        spannable.setSpan(new SolidColorSpan(mSpannable.getColor()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                if (mSpannable.isUnderline())
                    spannable.setSpan(new UnderlineSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isStrikeLine())
                    spannable.setSpan(new StrikethroughSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isItalic() && mSpannable.isBold()) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (mSpannable.isBold())
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (mSpannable.isItalic())
                        spannable.setSpan(new StyleSpan(Typeface.ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        int space = ((getLayer().getFont().getAlignment() == Layout.Alignment.ALIGN_CENTER || getLayer().getFont().getBgText() == null) ? 0 : (int) (wt * 0.04f)) - checkBgText(wt);
        StaticLayout sl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, wt - space)
                    .setAlignment(getLayer().getFont().getAlignment())
                    .setLineSpacing(0f, ((float) getLayer().getSpacingLine() / 10))
                    .setIncludePad(false)
                    .build();
        } else {
            // Before API 23 the alignment is read from the previous layout, so one must already
            // exist.
            sl = new StaticLayout(spannable, textPaint, wt - space, this.sl.getAlignment(), ((float) getLayer().getSpacingLine() / 10), 0, false);
        }

        sl.draw(canvas);
        // Shapes are collected from the drawn layout and the bitmap is erased, leaving it empty
        // for the caller's real drawing.
        Pair<List<Path>, List<List<Integer>>> shapes = FloodFillNotTachkil.floodFillAll(b);
        b.eraseColor(Color.TRANSPARENT);
        // The copy list is non-null here because createBitmap only uses this method for
        // non-islamic layers, where the list is always created.
        if (getLayer().getSpannableQuranSize() > 0) {
            List<MSpannable> mSpannableRemoved = getLayer().getmSpannable().subList(0, getLayer().getSpannableQuranSize());
            mSpannableRemoved.clear();

            getLayer().getmSpannable().addAll(0, listSpannable);
            getLayer().setSpannableQuranSize(listSpannable.size());
        }
        // Text and final text both go back to the raw text, dropping the kerning applied above.
        getLayer().setText(text);
        getLayer().setFinalText(text);
        return new Pair<>(shapes.first, shapes.second);
    }

    /**
     * Draws one fixed glyph with its bounds' top-left at the origin of a bitmap the size of b. It
     * then scans every pixel in row order, counting the non-transparent ones and threading a path
     * through them, and records the path bounds with the count.
     */
    private void setupPixelTachkil(Bitmap b) {
        List<Pair<RectF, Integer>> list = new ArrayList<>();
        for (String s : Arrays.asList("\u064c")) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(s, 0, 1, bounds);
            // Create a new bitmap
            Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            // Draw the glyph using the canvas
            Canvas canvas = new Canvas(bitmap);
            canvas.drawText(s, -bounds.left, -bounds.top, textPaint);

            // Extract pixel values
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            int pixelCount = 0;
            Path path = null;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0, i = y * bitmap.getWidth() + x; x < bitmap.getWidth(); x++, i++) {
                    int pixel = pixels[i];
                    if (pixel != Color.TRANSPARENT) {
                        pixelCount++;
                        if (path == null) {
                            path = new Path();
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                }
            }
            // A glyph with no visible pixels adds nothing.
            if (path != null) {
                path.close();
                RectF rectF = new RectF();
                path.computeBounds(rectF, true);
                list.add(new Pair<>(rectF, pixelCount));
            }
        }
    }

    /**
     * True when a span with a background colour covers the whole final text. Gradient fills then
     * fall back to their first colour.
     */
    private boolean isHighlight() {
        for (MSpannable mSpannable : getLayer().getmSpannable()) {
            if (mSpannable.getColorBg() != -3 && mSpannable.getIndex_from() == 0 && mSpannable.getIndex_to() == getLayer().getFinalText().length())
                return true;
        }
        return false;
    }

    /**
     * Same test as setupOnProgress, written with explicit grouping.
     */
    public boolean isHaveEffectOrOutline() {
        return getLayer().getEffect() != null || (getLayer().getFont().getOutline() != null && getLayer().getFont().getOutline().getWidth() > 0);
    }


    /**
     * Returns 6 % of the width for BG_ROUND_FILL_OUTLINE backgrounds and 0 otherwise: 60 px for wt
     * 1000. Callers subtract it from the layout inset, so it widens the layout.
     */
    private int checkBgText(int wt) {
        if (getLayer().getFont().getBgText() != null) {
            if (getLayer().getFont().getBgText().getBgTextType() == BgTextType.BG_ROUND_FILL_OUTLINE) {
                return (int) (wt * 0.06f);
            }
        }
        return 0;
    }

    /**
     * Same closed five-point outline as after a render, moved by dx and dy. w 100, h 50, dx 10, dy
     * 5 give (10,5), (110,5), (110,55), (10,55), (10,5).
     */
    private void initEntityPos(float w, float h, float dx, float dy) {
        srcPoints[0] = dx;
        srcPoints[1] = dy;
        srcPoints[2] = w + dx;
        srcPoints[3] = dy;
        srcPoints[4] = srcPoints[2];
        srcPoints[5] = h + dy;
        srcPoints[6] = dx;
        srcPoints[7] = srcPoints[5];
        srcPoints[8] = dx;
        srcPoints[9] = dy;
    }

    private void initEntityPos(float w, float h) {
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = w;
        srcPoints[3] = 0;
        srcPoints[4] = srcPoints[2];
        srcPoints[5] = h;
        srcPoints[6] = 0;
        srcPoints[7] = srcPoints[5];
        srcPoints[8] = 0;
        srcPoints[9] = 0;
    }
    /**
     * Recolours whatever is already on the canvas with the gradient. SRC_IN keeps each pixel's
     * alpha and takes its colour from the shader, so transparent pixels stay transparent. The
     * xfermode is cleared afterwards, but the shader stays on textPaint.
     */
    private void drawColorEntity(Canvas canvas, Gradient gradient) {
        textPaint.clearShadowLayer();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setMaskFilter(null);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        textPaint.setShader(GradientManager.getLinearGradient(gradient, canvas.getWidth(), canvas.getHeight()));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), textPaint);
        textPaint.setXfermode(null);
    }




    /**
     * Counts lines by splitting on newlines. String.split drops trailing empty strings, so "a\n"
     * counts as one line, and so does an empty text.
     */
    private int getCoutLine(String text) {
        String[] lines = text.split("\n");
        return lines.length;
    }

    @Override
    public Bitmap getCopyBitmap() {
        return bitmap;
    }

    public Bitmap getBitmapTexture() {
        return bitmapTexture;
    }

    /**
     * Newlines become spaces. The length is unchanged, so layout offsets into the flat text still
     * line up.
     */
    private String getText(String text) {
        return text.replace("\n", " ");
    }

    /**
     * Returns the line with the most characters; on a tie the earlier line wins. A text made only
     * of newlines splits into no lines, and reading the first one throws.
     */
    private String getMaxLine(String text) {
        String[] lines = text.split("\n");
        int maxLineIndex = 0;
        for (int i = 1; i < lines.length; i++) {
            if (lines[maxLineIndex].length() < lines[i].length()) {
                maxLineIndex = i;
            }
        }
        return lines[maxLineIndex];
    }

    private Pair<String[], Integer> getSplitTextAndMaxLine(String text) {
        String[] lines = text.split("\n");
        int maxLineIndex = 0;
        for (int i = 1; i < lines.length; i++) {
            if (lines[maxLineIndex].length() < lines[i].length()) {
                maxLineIndex = i;
            }
        }
        return new Pair<>(lines, maxLineIndex);
    }

    // Width of the widest line, taking the size and font of the spans into account
    private int getMaxLinePlusSpan(String text) {
        String[] lines = text.split("\n");
        int indexLine = 0;
        int sizeSpanPlus = calculSpanLine(lines, indexLine);
        for (int i = 1; i < lines.length; i++) {
            // Only lines with at least as many characters as the current pick are measured; when
            // spans are present, the wider measured line wins.
            if (lines[indexLine].length() <= lines[i].length()) {
                if (!isPathType() && getLayer().getmSpannable().size() > 0) {
                    int lineWidth = calculSpanLine(lines, i);
                    if (lineWidth > sizeSpanPlus) {
                        sizeSpanPlus = lineWidth;
                        indexLine = i;
                    }
                } else
                    indexLine = i;
            }
        }

        return sizeSpanPlus;
    }

    /**
     * Measures a line, then, for each sized span lying fully inside it, adds the width difference
     * between the span text at its own size and font and at the base paint. A 100 px substring
     * with size 1.5 adds about 50 px. Span offsets index the final text, and the paint's size and
     * typeface are restored after each span. Any exception returns the width gathered so far.
     */
    private int calculSpanLine(String[] lines, int indexLine) {
        float sizeLine = textPaint.measureText(lines[indexLine]);
        try {
            Point startEndMaxLine = getStartEndMaxLine(lines, indexLine);
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.getIndex_to() <= startEndMaxLine.y && mSpannable.getIndex_from() >= startEndMaxLine.x && mSpannable.getSize() != -1) {
                        String sub = getLayer().getFinalText().substring(mSpannable.getIndex_from(), mSpannable.getIndex_to());
                        float oldsize = textPaint.getTextSize();
                        Typeface oldTypeface = textPaint.getTypeface();
                        float lastSize = textPaint.measureText(sub);
                        if (mSpannable.getFont() != null) {
                            try {
                                textPaint.setTypeface(fontProvider.getTypeface(mSpannable.getFont(),mSpannable.getLangFont()));
                            } catch (Exception e) {

                            }

                        }
                        // Span size is relative to the font size, so minScreen × span size × font
                        // size gives pixels.
                        textPaint.setTextSize(minScreen * mSpannable.getSize() * getLayer().getFont().getSize());
                        float differvalue = textPaint.measureText(sub) - lastSize;
                        sizeLine += differvalue;
                        textPaint.setTextSize(oldsize);
                        textPaint.setTypeface(oldTypeface);
                    }
                }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.round(sizeLine);
    }

    public void addDrawable(Drawable drawableTexture) {
        this.drawableTexture=drawableTexture;
    }

    /**
     * Copies the layer and the current bitmap, builds a new entity around them and gives it its
     * own copy of the texture bitmap. The drawables are shared, not copied. It ends with
     * updateEntity, which throws away the copied bitmap and renders the copied layer afresh.
     */
    public TextEntity duplicate() {
        Bitmap copy = null;
        if (getBitmap() != null)
            copy = getBitmap().copy(getBitmap().getConfig(), true);
        TextLayer copiedLayer = getLayer().duplicate();
        TextEntity entity=null;
        if(copy ==null)
            entity = new TextEntity(copiedLayer, getCanvasWidth(), getCanvasHeight(), fontProvider);
        else
            entity = new TextEntity(copiedLayer, getCanvasWidth(), getCanvasHeight(), fontProvider, copy);
        entity.setVectorDrawable(this.vectorDrawable);
        entity.addDrawable(this.drawableTexture);
        // The new layer's parent uri points at this layer's uri.
        entity.getLayer().setUriParent(getLayer().getUri());
        copiedLayer.setTexture(getLayer().getTexture());
        entity.setBitmapTexture(getBitmapTexture() != null ? (getBitmapTexture().copy(getBitmapTexture().getConfig(), true)) : null);
        entity.updateEntity();
        return entity;
    }

    /**
     * Each span is duplicated, so changes to the returned list leave the layer's spans unchanged.
     */
    public List<MSpannable> getCopySpannable() {
        List<MSpannable> spannableList = new ArrayList<>();
        for (MSpannable mSpannable : getLayer().getmSpannable()) {
            spannableList.add(mSpannable.duplicate());
        }
        return spannableList;
    }
    public List<MSpannable> getmSpannable() {
        return getLayer().getmSpannable();
    }

    /**
     * Range of the last span, or the whole raw text when there are no spans.
     */
    public Point getIndexSelected() {

        if (getLayer().getmSpannable().size() > 0)
            return new Point(getLayer().getmSpannable().get(getLayer().getmSpannable().size() - 1).getIndex_from(), getLayer().getmSpannable().get(getLayer().getmSpannable().size() - 1).getIndex_to());
        return new Point(0, getLayer().getText().length());
    }

    @Override
    public TextLayer getLayer() {
        return (TextLayer) layer;
    }
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
    /**
     * Draws the bitmap with the entity matrix. With a background and an outer shadow, outside
     * progress renders, it first draws a blurred copy of the bitmap's alpha in the shadow colour.
     * The blur radius is the shadow width times the bitmap width, e.g. 0.02 × 500 = 10 px.
     */
    @Override
    protected void drawContent(Canvas canvas, Paint drawingPaint) {
        if (bitmap != null) {
            if (getLayer().getOuter_shadow() != null && isHaveBg && drawingPaint != null && !isOnProgress()) {
                // The mask is built once per render and kept across draws while this branch is
                // taken.
                if (layer_shadow == null)
                    layer_shadow = bitmap.extractAlpha();
                drawingPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                drawingPaint.setMaskFilter(new BlurMaskFilter(getLayer().getOuter_shadow().getWidth() * bitmap.getWidth(), BlurMaskFilter.Blur.NORMAL));
                canvas.drawBitmap(layer_shadow, matrix, drawingPaint);
                drawingPaint.setMaskFilter(null);
            } else {
                // Otherwise any mask left from before is recycled, so a stale shadow is not drawn
                // after the settings change.
                if (layer_shadow != null) {
                    if (!layer_shadow.isRecycled())
                        layer_shadow.recycle();

                    layer_shadow = null;
                }
            }
            canvas.drawBitmap(bitmap, matrix, drawingPaint);
        }
    }
    @Override
    public int getWidth() {
        // 0 while no bitmap exists, e.g. after clear or in the constructors that do not render.
        return bitmap!= null ? bitmap.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return  bitmap!= null ? bitmap.getHeight() : 0;
    }

    /**
     * Public re-render. The current bitmap is recycled first, so getBitmap is null until rendering
     * ends. Out-of-memory is logged and leaves the entity without a bitmap.
     */
    public void updateEntity() {
        try {
            clear();
            updateEntity(false);
        } catch (OutOfMemoryError e) {
            Log.e("OutOfMemoryError", "updateEntity");
        }
    }

    /**
     * Frees both bitmaps and drops the textures and paints. dimension and calculWidth then return
     * 1, and a later render recreates the paints.
     */
    @Override
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap=null;
        }
        if (layer_shadow != null && !layer_shadow.isRecycled()) {
            layer_shadow.recycle();
            layer_shadow=null;
        }
        bitmapTexture=null;
        drawableTexture=null;
        textPaint=null;
        paintOutline=null;
    }

    public void clear() {
        if (bitmap != null) {
            if (!bitmap.isRecycled())
                bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Clamps only the last span's end, to the raw text length.
     */
    public void updateIndexTo() {
        if (getLayer().getmSpannable().size() > 0) {
            MSpannable mSpannable = getLayer().getmSpannable().get(getLayer().getmSpannable().size() - 1);
            if (mSpannable.getIndex_to() > getLayer().getText().length())
                mSpannable.setIndex_to(getLayer().getText().length());
        }
    }

    /**
     * Drops every texture source: the bitmap is recycled, the uri cleared and the texture id set
     * to -1. The colour setters call it first because a texture shader would otherwise cover the
     * new fill.
     */
    private void clearTexture() {
        if (bitmapTexture != null && !bitmapTexture.isRecycled()) {
            bitmapTexture.recycle();
            bitmapTexture = null;
        }
        getLayer().setUri(null);
        getLayer().setTexture(-1);
        drawableTexture = null;

    }

    /**
     * Sends a colour to one of three targets: the whole-text span when editing everything and one
     * exists, every played span when editing a selection, or the font itself. Quran colours are
     * saved in preferences unless they are one of the three fixed colour strings. The icon colour
     * is saved when any recoloured span is an end-of-aya marker.
     */
    public void addColor(Context context, String color) {
        clearTexture();
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setColor(Color.parseColor(color));
                    if (getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isQuran() && !color.equals("#00FFFFFF") && !color.equals("#ffffff") && !color.equals("#000000"))
                        ActPreferences.setColorQuran(context, color);
                } else {
                    if (getLayer().isQuran() && !color.equals("#00FFFFFF") && !color.equals("#ffffff") && !color.equals("#000000"))
                        ActPreferences.setColorQuran(context, color);
                    getLayer().getFont().setColor(color);
                }
            } else {

                int colorInt = Color.parseColor(color);
                boolean hasEndIcon = false;
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay()) {
                        // Once a marker is found the flag stays true for the rest of the loop.
                        if (!hasEndIcon) hasEndIcon = mSpannable.isEndIconQuran();
                        mSpannable.setColor(colorInt);
                    }
                }
                if (hasEndIcon)
                    ActPreferences.setColorIcon(context, color);


            }
        } else {
            if (getLayer().isQuran() && !color.equals("#00FFFFFF") && !color.equals("#ffffff") && !color.equals("#000000"))
                ActPreferences.setColorQuran(context, color);
            getLayer().getFont().setColor(color);
        }
    }

    /**
     * Same routing as the string version with a gradient. Quran gradients are saved without the
     * fixed-colour exclusions.
     */
    public void addColor(Context context, Gradient gradient) {
        clearTexture();
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setGradient(gradient);
                    if (getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isQuran())
                        ActPreferences.setColorQuran(context, gradient);
                } else {
                    if (getLayer().isQuran())
                        ActPreferences.setColorQuran(context, gradient);
                    getLayer().getFont().setGradient(gradient);
                }
            } else {
                boolean hasEndIcon = false;
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay()) {
                        if (!hasEndIcon) hasEndIcon = mSpannable.isEndIconQuran();
                        mSpannable.setGradient(gradient);
                    }
                }
                if (hasEndIcon)
                    ActPreferences.setColorIcon(context, gradient);
            }
        } else {
            if (getLayer().isQuran())
                ActPreferences.setColorQuran(context, gradient);
            getLayer().getFont().setGradient(gradient);
        }
    }

    /**
     * -3 means unset throughout. The first played span with a colour wins; otherwise the font
     * gradient's first colour is returned.
     */
    public int getColor() {
        int color = -3;
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    color = getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).getColor();
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay() && mSpannable.getColor() != -3) {
                        return mSpannable.getColor();
                    }
                }
            }
        }
        if (color == -3) color = Color.parseColor(getLayer().getFont().getGradient().getFirstColor());
        return color;
    }

    /**
     * Returns the last span's solid colour as a two-stop gradient of one hex value; a gradient on
     * that span is not used.
     */
    public Gradient getGradientColor() {
        if (getLayer().getmSpannable().size() > 0) {
            String hex = Utils.getHexColor(getLayer().getmSpannable().get(getLayer().getmSpannable().size() - 1).getColor());
            return new Gradient(hex, hex);
        }
        return getLayer().getFont().getGradient();
    }

    /**
     * Span sizes are stored relative to the font size: with font size 40, a requested 60 is stored
     * as 1.5, and getSize multiplies it back. Without spans, the font size itself changes.
     */
    public void addSize(float size) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                {
                    float sizeScale = size / getLayer().getFont().getSize();
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setSize(sizeScale);
                }else
                    getLayer().getFont().setSize(size);
            } else {
                float sizeScale = size / getLayer().getFont().getSize();
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setSize(sizeScale);
                }
            }
        } else
            getLayer().getFont().setSize(size);
    }

    /**
     * A span size of -1 falls through to the font size, as does any exception.
     */
    public float getSize() {
        try {
            if (getLayer().getmSpannable().size() > 0) {
                if (getLayer().isEditAll()) {
                    if (getLayer().getIndexSpannableAll() != -1) {
                        if (getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).getSize() != -1)
                            return getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).getSize() * getLayer().getFont().getSize();
                    } else
                        return getLayer().getFont().getSize();

                } else {
                    for (MSpannable mSpannable : getLayer().getmSpannable()) {
                        if (mSpannable.isPlay() && mSpannable.getSize() != -1)
                            return mSpannable.getSize() * getLayer().getFont().getSize();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getLayer().getFont().getSize();
    }
    /**
     * Same routing as the other setters; without spans the font's own typeface changes.
     */
    public void addFont(String font,String langFont) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setFont(font,langFont);
                } else
                    getLayer().getFont().setTypeface(font,langFont);
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setFont(font,langFont);
                }
            }
        } else
            getLayer().getFont().setTypeface(font,langFont);
    }

    /**
     * Bold uses the same routing: whole-text span, played spans or the font.
     */
    public void addBold(boolean bold) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().isEditAll()) {
                    if (getLayer().getIndexSpannableAll() != -1) {
                        getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setBold(bold);
                    } else
                        getLayer().getFont().setBold(bold);
                }
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setBold(bold);
                }
            }
        } else
            getLayer().getFont().setBold(bold);
    }

    public void addItalic(boolean isItalic) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setItalic(isItalic);
                } else
                    getLayer().getFont().setItalic(isItalic);
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setItalic(isItalic);
                }
            }
        } else
            getLayer().getFont().setItalic(isItalic);
    }

    public void addUnderline(boolean isUnderline) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setUnderline(isUnderline);
                } else
                    getLayer().getFont().setUnderline(isUnderline);
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setUnderline(isUnderline);
                }
            }
        } else
            getLayer().getFont().setUnderline(isUnderline);
    }
    public void addStrikeLine(boolean isStrikeLine) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setStrikeLine(isStrikeLine);
                } else
                    getLayer().getFont().setStrikeLine(isStrikeLine);
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setStrikeLine(isStrikeLine);
                }
            }
        } else
            getLayer().getFont().setStrikeLine(isStrikeLine);
    }

    /**
     * Falls back to the font's typeface when no matching span has a font.
     */
    public String getFont() {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1) {
                    String font = getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).getFont();
                    if (font != null)
                        return font;
                }
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay() && mSpannable.getFont() != null)
                        return mSpannable.getFont();
                }
            }
        }
        return getLayer().getFont().getTypeface();
    }

    /**
     * The first played span answers even when its flag was never set. The font is only asked when
     * no span applies. isStrikeLine, isItalic and isUnderline below follow the same order.
     */
    public boolean isBold() {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    return getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isBold();
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        return mSpannable.isBold();
                }
            }
        }
        return getLayer().getFont().isBold();
    }
    public boolean isStrikeLine() {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    return getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isStrikeLine();
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        return mSpannable.isStrikeLine();
                }
            }
        }
        return getLayer().getFont().isStrikeLine();
    }

    public boolean isItalic() {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    return getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isItalic();
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        return mSpannable.isItalic();
                }
            }
        }
        return getLayer().getFont().isItalic();
    }

    public boolean isUnderline() {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    return getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).isUnderline();
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        return mSpannable.isUnderline();
                }
            }
        }
        return getLayer().getFont().isUnderline();
    }

    /**
     * Path mode needs a path model with a positive value; a value of 0 means straight text.
     */
    public boolean isPathType() {
        return getLayer().getFont().getPathTextModel()!=null &&  getLayer().getFont().getPathTextModel().getValue() > 0;
    }


    /**
     * Undoes setupLine or setupText. The text saved before line breaking is restored if present,
     * then every newline becomes a space and the ends are trimmed, so newlines the user typed are
     * flattened too.
     */
    public void deleteLine() {
            getLayer().setSetupLine(false);
            if (getLayer().getLastText() != null) {
                getLayer().setText(getLayer().getLastText());
            }
            getLayer().setText(getLayer().getText().replace("\n", " ").trim());
    }
    public void setSetupText(boolean setupText) {
        isSetupText = setupText;
    }

    public boolean isSetupText() {
        return isSetupText;
    }


    /**
     * Measures the width the layer needs and stores it as exactWidth = widest laid-out line /
     * canvasWidth; 720 px on a 1000 px canvas gives 0.72. It follows createBitmap's width and span
     * rules with a 90 % limit, custom typeface spans and background spans that are always applied.
     * It also replaces sl with this layout, which later line-based calls then see.
     */
    public void setupWidth(TextLayer layer){
        if(paintOutline==null){
            paintOutline=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        if(textPaint==null){
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        boolean isPathText = isPathType();
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        paintOutline.setColor(Color.BLACK);
        paintOutline.setShader(null);
        paintOutline.clearShadowLayer();

        Typeface typeface;
        try {
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface(), layer.getFont().getLangFont());
        } catch (Exception e) {
            typeface = Typeface.DEFAULT_BOLD;
            e.printStackTrace();
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setStrikeThruText(layer.getFont().isStrikeLine());
        textPaint.setUnderlineText(layer.getFont().isUnderline());
        Spannable spannable = applyKerning();
        // A stored exact width is not used here; the width is always measured from the text.
        int wt = (int) (getMaxLinePlusSpan(layer.getFinalText()) + getDefaultPadding());
        int wtMax = wt;
        if (!isPathText && !getLayer().isScale())
            wtMax = (int) Math.min(wt, canvasWidth * 0.9f);
        int wtClip = (int) (wtMax + canvasWidth * layer.getClipHorizontal());
        int wi = (int) textPaint.measureText("A");
        if (wtClip < 1) wtClip = wi;
        if (getCoutLine(layer.getFinalText()) <= 1 || wtClip >= wtMax)
            wtMax = wtClip;
        if (layer.getFont().isItalic())
            textPaint.setTextSkewX(-0.2f);
        else
            textPaint.setTextSkewX(0);
        if (!isPathType())
            for (MSpannable mSpannable :  getLayer().getmSpannable()) {
                if (mSpannable.getIndex_to() > getLayer().getFinalText().length()) {
                    mSpannable.setIndex_to(getLayer().getFinalText().length());
                }
                if (mSpannable.getIndex_from() > getLayer().getFinalText().length()) {
                    mSpannable.setIndex_from(getLayer().getFinalText().length());
                }
                if (mSpannable.isQuran() && mSpannable.getIndex_from()<getLayer().getFinalText().length()&& spannable.toString().charAt(mSpannable.getIndex_from()) == 32)
                    continue;
                if (mSpannable.getColorBg() != -3)
                    spannable.setSpan(new BackgroundColorSpan(mSpannable.getColorBg()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mSpannable.getFont() != null) {
                    spannable.setSpan(new CustomTypefaceSpan("",fontProvider.getTypeface(mSpannable.getFont(),mSpannable.getLangFont())), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mSpannable.getSize() != -1)
                    spannable.setSpan(new RelativeSizeSpan(mSpannable.getSize()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isEndIconQuran()) {
                    spannable.setSpan(new EndOfAyaSpan(mSpannable), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (mSpannable.getGradient() != null) {
                        GradientColorSpan colorSpan = new GradientColorSpan(mSpannable.getColorBg() != -3, mSpannable.getGradient(), mSpannable.getAngleGradient(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), getLayer().getFinalText());
                        spannable.setSpan(colorSpan, mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (mSpannable.getColor() != -3)
                        spannable.setSpan(new SolidColorSpan(mSpannable.getColor()), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                if (mSpannable.isUnderline())
                    spannable.setSpan(new UnderlineSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isStrikeLine())
                    spannable.setSpan(new StrikethroughSpan(), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSpannable.isItalic() && mSpannable.isBold()) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (mSpannable.isBold())
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (mSpannable.isItalic())
                        spannable.setSpan(new StyleSpan(Typeface.ITALIC), mSpannable.getIndex_from(), mSpannable.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        // The alignment inset comes from the unlimited width, while the background reduction uses
        // the limited one.
        int space = (layer.getFont().getAlignment() == Layout.Alignment.ALIGN_CENTER || layer.getFont().getBgText() == null) ? 0 : (int) (wt * 0.04f);
        int checkBgText = checkBgText(wtMax);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, wtMax - space - checkBgText)
                    .setAlignment(layer.getFont().getAlignment())
                    .setLineSpacing(0f, ((float) layer.getSpacingLine() / 10))
                    .setIncludePad(true)
                    .build();
        } else {
            sl = new StaticLayout(spannable, textPaint, wtMax - space - checkBgText, layer.getFont().getAlignment(), ((float) layer.getSpacingLine() / 10), 0, true);
        }
        float maxWidth = 0f;

        for (int i = 0; i < sl.getLineCount(); i++) {
            maxWidth = Math.max(sl.getLineWidth(i), maxWidth);
        }
        getLayer().setExactWidth(maxWidth/canvasWidth);
    }


    private Point getStartEndMaxLine(String[] lines, int indexLine) {
        int index_word = 0;
        int index_last_word = 0;
        for (int k = 0; k < (indexLine); k++) {
            index_word += lines[k].length() + 1;
        }
        index_last_word = index_word + lines[indexLine].length();

        return new Point(index_word, index_last_word);
    }

    /**
     * Widest line of the last layout, or 0 without a layout or after release.
     */
    public float getMaxLineByLayout(){
        if (sl==null|| textPaint==null)
            return  0;
        float lineWidth = sl.getLineWidth(0);
        for (int i = 1; i < sl.getLineCount(); i++) {
            lineWidth = Math.max(sl.getLineWidth(i), lineWidth);
        }
      return lineWidth;
    }


    /**
     * Rounded to whole pixels, so callers add an integral padding.
     */
    public float getDefaultPadding() {
        return (Math.round(canvasWidth * DEFAULT_PADDING));
    }


    public void setBitmapTexture(Bitmap bitmapTexture) {
        this.bitmapTexture = bitmapTexture;
    }
    /**
     * Recycles the previous texture before taking the new one, so passing the texture already held
     * recycles it.
     */
    public void changeTexture(Bitmap bitmapTexture){
        if (this.bitmapTexture != null && !this.bitmapTexture.isRecycled()) {
            this.bitmapTexture.recycle();
            this.bitmapTexture = null;
        }
        this.bitmapTexture = bitmapTexture;
    }

    /**
     * Index of the span that highlight edits target. In edit-all mode with add true, a whole-text
     * span is created on first use and its index is remembered. Otherwise the first played span is
     * returned, or -1.
     */
    public int getSpannableHighlight(boolean add) {
        if (getLayer().isEditAll()) {
            if (add && getLayer().getIndexSpannableAll() == -1) {
                addSpannable(0, getLayer().getFinalText().length());
                getLayer().setIndexSpannableAll(getmSpannable().size() - 1);
            }
            if (getLayer().getIndexSpannableAll() != -1)
                return getLayer().getIndexSpannableAll();
        } else if (getLayer().getmSpannable().size() > 0) {
            for (int i = 0; i < getLayer().getmSpannable().size(); i++) {
                if (getLayer().getmSpannable().get(i).isPlay())
                    return i;
            }
        }
        return -1;
    }


    /**
     * Edit-all mode sets the background on every span, not only the whole-text one.
     */
    public void addColorHiglight(int color) {
        if (getLayer().isEditAll()) {
            for (MSpannable mSpannable : getLayer().getmSpannable())
                mSpannable.setColorBg(color);
        } else {
            for (MSpannable mSpannable : getLayer().getmSpannable()) {
                if (mSpannable.isPlay())
                    mSpannable.setColorBg(color);
            }
        }
    }

    /**
     * Without spans, or in edit-all mode without a whole-text span, the angle goes on the layer
     * and applies to its gradient.
     */
    public void addAngle(int angle) {
        if (getLayer().getmSpannable().size() > 0) {
            if (getLayer().isEditAll()) {
                if (getLayer().getIndexSpannableAll() != -1)
                    getLayer().getmSpannable().get(getLayer().getIndexSpannableAll()).setAngleGradient(angle);
                else
                    getLayer().setAngleGradient(angle);
            } else {
                for (MSpannable mSpannable : getLayer().getmSpannable()) {
                    if (mSpannable.isPlay())
                        mSpannable.setAngleGradient(angle);
                }
            }
        } else
            getLayer().setAngleGradient(angle);

    }


    /**
     * Fixes the current line wrapping into the text. If the last layout has a different line count
     * than the text's newline-separated lines, the text is saved as last text and replaced by the
     * final text with newlines flattened. It is then rebuilt with a newline at each layout break
     * and each line trimmed: "a b c d" wrapped after "a b " becomes "a b\nc d". With letter
     * spacing on, the spaced final text becomes the new text.
     */
    public void setupText() {
        try {
        setSetupText(true);
        getLayer().setScale(true);
        String text = getLayer().getText();
        if (text != null) {
            int line = getCoutLine(text);
            if (sl != null && sl.getLineCount() != line) {
                getLayer().setLastText(text);
                // Flattening keeps the length, so the layout's line offsets index this text
                // directly.
                getLayer().setText(getText(getLayer().getFinalText()));

                StringBuilder newText = new StringBuilder();
                for (int i = 0; i < sl.getLineCount(); i++) {
                    int lineStart = sl.getLineStart(i);
                    int lineEnd = sl.getLineEnd(i);
                    String lineText = getLayer().getText().substring(lineStart, lineEnd);
                    newText.append(lineText.trim());
                    if (i != sl.getLineCount() - 1) {
                        newText.append("\n");
                    }
                }
                getLayer().setText(newText.toString());
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same rebuild as setupText without changing the scale or setup flags. It marks the layer as
     * line-broken so deleteLine can undo it.
     */
    public  void setupLine(){
        getLayer().setSetupLine(true);
        String text = getLayer().getText ();
        if(text== null) return;
        int line = getCoutLine(text);
        if (sl == null || sl.getLineCount() == line)
            return;
        getLayer().setLastText(text);
        getLayer().setText(getText(getLayer().getFinalText ()));
        StringBuilder newText = new StringBuilder();
        for (int i = 0; i < sl.getLineCount(); i++) {
            int lineStart = sl.getLineStart(i);
            int lineEnd = sl.getLineEnd(i);
            String lineText = getLayer().getText ().substring(lineStart, lineEnd);
            newText.append(lineText.trim());
            if (i != sl.getLineCount() - 1) {
                newText.append("\n");
            }
        }
        getLayer().setText(newText.toString());
    }


    /**
     * Removes every "B " pair, the prefix the icon-type branch of addIconQuran puts before
     * numbers, and trims the ends.
     */
    private String removeLastIconQuran(String text) {
        String result_normal = "" + text;
        result_normal = result_normal.replace("B ", "");
        return result_normal.trim();
    }

    private String addIconQuran(String text, String font, EndIconType endIconType, Gradient color_icon, Gradient color_number) {
        StringBuilder result_normal = new StringBuilder();

        if (getLayer().getSpannableQuranSize() > 0) {
            List<MSpannable> mSpannableRemoved = getLayer().getmSpannable().subList(0, getLayer().getSpannableQuranSize());
            mSpannableRemoved.clear();
        }
        getLayer().setSpannableQuranSize(0);
        // Default relative size for markers; some font branches below override it.
        float markerSize = 1.3755151f;
        int index_line = 0;
        if (font != null && (font.equals("خط ورش") || (endIconType == null && font.equals("خط حفص")))) {
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            int chiffre = Integer.parseInt(word);
                            word = "" + (char) (chiffre + 64511);
                            MSpannable endAyaSpan = new MSpannable(font, 1.3755151f);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            // The marker here is a single character, so its span ends at i + 1.
                            endAyaSpan.setIndex_to(i +1);
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (endIconType != null) {

            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            String number = String.valueOf(Integer.parseInt(word));
                            // The number gets a "B " prefix, the number is also stored on the
                            // span, and the span's font is cleared.
                            word = "B " + number;
                            MSpannable endAyaSpan = new MSpannable();
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setNumber(number);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);
                            endAyaSpan.setFont(null, null);
                            endAyaSpan.setIndex_to(i + word.length());
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("قالون") || font.equals("نستعليق"))) {
            // One font of the pair uses 1.4545455 and the other keeps the default; with an icon
            // type the span font is switched as well.
            if (!font.equals("نستعليق"))
                markerSize = 1.4545455f;
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = "'ا" + String.valueOf(Integer.parseInt(word));
                            MSpannable endAyaSpan = new MSpannable(font, markerSize);
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);
                            if (endIconType!=null)
                                endAyaSpan.setFont("نور الهدى","a");
                            endAyaSpan.setIndex_to(i + word.length());
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("نور الهدى") || font.equals("خط القرآن طه"))) {
            // Each of the two fonts gets its own marker size, and one of them also gets language
            // "a".
            if (font.equals("نور الهدى"))
                markerSize = 0.78600866f;
            else
                markerSize = 0.82051146f;
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = "۝" + String.valueOf(Integer.parseInt(word));
                            MSpannable endAyaSpan = new MSpannable(font, markerSize);
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);
                            if (font.equals("نور الهدى"))
                                endAyaSpan.setLangFont("a");
                            endAyaSpan.setIndex_to(i + word.length());
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("كتاب") || font.equals("خط القران-اميري"))) {
            // -1 means no relative-size span, so markers in that font keep the text size.
            if (!font.equals("كتاب"))
                markerSize = -1;
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = String.valueOf(Integer.parseInt(word));
                            word = "۝" + word;
                            MSpannable endAyaSpan = new MSpannable(font, markerSize);
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setIndex_to(i + word.length());
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);
                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }
        } else if (font != null && (font.equals("في القرآن"))) {
            // This font draws its markers at 0.68775755 of the text size.
            markerSize = 0.68775755f;
            String[] lines = text.split("\n");
            int i = 0;
            for (String line : lines) {
                String[] words = line.split(" ");
                int j = 0;

                for (String word : words) {
                    if (word.length() < 4) {
                        try {
                            word = String.valueOf(Integer.parseInt(word));
                            word = "﴿" + word + "﴾";
                            MSpannable endAyaSpan = new MSpannable(font, markerSize);
                            endAyaSpan.setId((lines.length * index_line) + j);
                            endAyaSpan.setEndIconType(endIconType);
                            endAyaSpan.setIndex_from(i);
                            endAyaSpan.setEndIconQuran();
                            endAyaSpan.setBold(true);
                            endAyaSpan.setGradient(color_icon);
                            endAyaSpan.setColorNumberAya(color_number);

                            endAyaSpan.setIndex_to(i + word.length());
                            getLayer().getmSpannable().add(0, endAyaSpan);
                            getLayer().incrementQuranSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i += word.length();
                    result_normal.append(word);

                    if (j < words.length - 1) {
                        result_normal.append(" ");
                        i++;
                    }
                    j++;
                }
                if (index_line < lines.length - 1) {
                    result_normal.append("\n");
                    i++;
                }
                index_line++;
            }


        }


        return result_normal.toString().trim();
    }


    /**
     * Maps a style key to an icon type and the font used for its number, then applies them with
     * the two colours to every span in the list, not only to markers. A key with no icon type is
     * taken as a font name: spans get that font with language "a" and a null icon type. A null key
     * throws in the switch.
     */
    public void editIconQuran(String font, Gradient color_icon, Gradient color_number) {
        if (getLayer().getmSpannable() != null) {
            EndIconType endIconType = null;
            switch (font) {
                case "UNROUND_START_fill":
                    endIconType = EndIconType.UNROUND_START_fill;
                    font = "UNROUND_START_fill";
                    break;
                case "ROUND_START_fill":
                    endIconType = EndIconType.ROUND_START_fill;
                    font = "ROUND_START_fill";
                    break;
                case "CIRCLE_OUTLINE":
                    endIconType = EndIconType.CIRCLE_OUTLINE;
                    font = "خط فارس الكوفي";
                    break;
                case "CIRCLE":
                    endIconType = EndIconType.CIRCLE;
                    font = "خط فارس الكوفي";
                    break;
                case "RECT_OUTLINE":
                    endIconType = EndIconType.RECT_OUTLINE;
                    font = "خط فارس الكوفي";
                    break;
                case "RECT":
                    endIconType = EndIconType.RECT;
                    font = "خط فارس الكوفي";
                    break;
                case "RECT_ROUND":
                    endIconType = EndIconType.RECT_ROUND;
                    font = "خط فارس الكوفي";
                    break;
                case "SHAMARLI":
                    endIconType = EndIconType.SHAMARLI;
                    font = "قالون";
                    break;
            }
            for (MSpannable mSpannable : getLayer().getmSpannable()) {
                if (endIconType == null)
                    mSpannable.setFont(font, "a");
                else
                    mSpannable.setFont(null, null);
                mSpannable.setEndIconType(endIconType);
                mSpannable.setColorNumberAya(color_number);
                mSpannable.setGradient(color_icon);
            }
        }
    }

    // Renders the text without background and outline, then cuts one bitmap per connected shape
    public Pair<List<Bitmap>,List<PartBitmapTachkil>> getPartBitmaps(){
        Outline outline=null;
        BgText bgText=null;
        // Background and outline are removed and the layer re-rendered, so the flood fill sees
        // only letter pixels. They are put back on the font afterwards, but the bitmap is not
        // re-rendered here and stays without them until the next updateEntity.
        if(getLayer().getFont().getBgText()!=null ||(getLayer().getFont().getOutline()!=null && getLayer().getFont().getOutline().getWidth()>0)  ) {
            bgText = getLayer().getFont().getBgText();
            outline = getLayer().getFont().getOutline();
            getLayer().getFont().setBgText(null);
            getLayer().getFont().setOutline(null);
            updateEntity();
        }
        Bitmap bitmap = getBitmap();
        Pair<List<Path>, List<PartBitmapTachkil>> shapes = FloodFillNotTachkil.floodFillAllPoint(bitmap);
        if(bgText!=null || outline!=null) {
            getLayer().getFont().setBgText(bgText);
            getLayer().getFont().setOutline(outline);
        }
        List<Bitmap> listBitmapSplitText = new ArrayList<>();

        for (Path path : shapes.first) {

            RectF rectF = new RectF();
            path.computeBounds(rectF, true);
            // Each shape's bounds are rounded and cropped out of the bitmap, at least 1 × 1 px.
            listBitmapSplitText.add( Bitmap.createBitmap(bitmap, Math.round(rectF.left), Math.round(rectF.top), Math.max(1, Math.round(rectF.width())), Math.max(1, Math.round(rectF.height()))));

        }
        return new Pair<>(listBitmapSplitText,shapes.second);
    }



}
