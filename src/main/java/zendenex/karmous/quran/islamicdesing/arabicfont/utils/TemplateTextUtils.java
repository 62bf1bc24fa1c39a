/*
 * Renders a text layer or a social label layer into a new ARGB bitmap sized around the measured
 * text. Each create method first resets and configures the shared textPaint from the layer's font:
 * size, a typeface from the FontProvider, a solid colour or linear gradient, italic skew and
 * shadow. It then wraps the text in a StaticLayout and takes a plain bitmap or a background bitmap
 * from Common.UTILS_BG(). Next it translates the canvas to place the text, draws any outline
 * layout and then the fill layout on top. For social labels, createSocialTemplate goes through
 * drawLabelSocial to a drawType method, which paints the background and icon and writes the text
 * offset into the shared point. Paints, paths, layouts and point are instance fields reused by
 * every call, so calls must not overlap.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.graphics.drawable.DrawableCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.SocialLabelType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BackgroundRadiusColorSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

public class TemplateTextUtils {
    /**
     * Fractions of the shorter canvas side: per_bg sizes the icon background square and per_icon
     * the icon itself; per_padding scales that square to get the label padding.
     */
    private float per_bg = 0.3f;
    private float per_icon = 0.1f;
    private float per_padding = 0.8f;
    /**
     * Pixel sizes fixed in the constructor from minScreen; update() does not recompute them.
     */
    private int icon_dimension;
    private TextPaint textPaint;
    private Paint paintBg;
    private TextPaint paintOutline;
    /**
     * Layouts kept in fields between calls; clear() drops them.
     */
    private StaticLayout sl;
    private StaticLayout staticLayout;
    /**
     * Out-parameter reused by createSocialTemplate: drawLabelSocial writes the text's top-left
     * offset inside the label bitmap here.
     */
    private Point point = new Point();
    /**
     * Icon drawable of the current social label, stored by createSocialTemplate before the
     * drawType methods tint and draw it.
     */
    private Drawable drawable;
    /**
     * Repeating texture for the textured text variant; updateTexture recycles the previous bitmap
     * before replacing it.
     */
    private Bitmap bitmapTexture;
    private Path pathBg;
    private int dimension_bg_icon;
    private int padding;
    private int canvasWidth;
    private int canvasHeight;
    private int minScreen;
    private final FontProvider fontProvider;

    /**
     * Example with a 1080x1920 canvas: minScreen 1080, icon_dimension (int)(1080*0.1)=108,
     * dimension_bg_icon (int)(1080*0.3)=324, and padding (int)(324*0.8)=259.
     */
    public TemplateTextUtils(FontProvider fontProvider, int canvasWidth, int canvasHeight) {
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pathBg = new Path();
        textPaint.setStyle(Paint.Style.FILL);
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.minScreen = Math.min(canvasHeight, canvasWidth);
        icon_dimension = (int) (minScreen * per_icon);
        dimension_bg_icon = (int) (minScreen * per_bg);
        padding = (int) (dimension_bg_icon * per_padding);
    }

    /**
     * Rasterises the drawable into a fresh texWidth x texHeight bitmap. A null drawable leaves the
     * old texture in place. Bitmap.createBitmap throws when either size is zero or negative, so
     * callers must pass a non-empty size.
     */
    public void updateTexture(Drawable drawable, int texWidth, int texHeight) {
        if (drawable != null) {
            // The old texture is recycled first, so any shader still built on it must no longer be
            // drawn.
            if (bitmapTexture != null && !bitmapTexture.isRecycled())
                bitmapTexture.recycle();
            bitmapTexture = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmapTexture.getWidth(), bitmapTexture.getHeight());
            Canvas canvas = new Canvas(bitmapTexture);
            drawable.draw(canvas);
        }
    }

    /**
     * Simple text variant: the font size is a fraction of canvasWidth rather than minScreen, and
     * shadow values are used as raw pixels.
     */
    public Bitmap createTextTemplate(TextLayer textLayer) {
        // textPaint is shared, so colour, shader and shadow from the previous call are cleared
        // before the new style is applied.
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        textPaint.setTextSize(textLayer.getFont().getSize() * canvasWidth);
        textPaint.setTypeface(fontProvider.getTypeface(textLayer.getFont().getTypeface()));
        textPaint.setFakeBoldText(textLayer.getFont().isBold());
        textPaint.setUnderlineText(textLayer.getFont().isUnderline());
        // Width of the text measured as a single run; it becomes both the layout wrap width and
        // the bitmap width.
        int w = Math.round(textPaint.measureText(textLayer.getText()));
        if (textLayer.getFont().getGradient() != null) {
            Gradient gradient = textLayer.getFont().getGradient();
            // A gradient whose colours are all one colour is applied as a plain colour instead of
            // a shader; Color.parseColor throws on a malformed colour string.
            if (Utils.isSolidColor(gradient)) {
                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
            } else
                textPaint.setShader(GradientManager.getLinearGradient(textLayer.getFont().getGradient(), w, (int) textPaint.getFontSpacing()));
        }
        if (textLayer.getFont().isItalic()) {
            // A negative skew slants glyphs to the right, simulating italic for typefaces without
            // an italic style.
            textPaint.setTextSkewX(-0.2f);
        } else {
            textPaint.setTextSkewX(0);
        }
        Effect effect = textLayer.getEffect();
        if (effect != null) {
            float strokeWidth = w * 0.01f;
            textPaint.setStrokeWidth(strokeWidth);
            // Shadow colour comes from the first colour of the effect gradient.
            textPaint.setShadowLayer(effect.getBlur(), effect.getDx(), effect.getDy(), Color.parseColor(effect.getGradient().getFirstColor()));
        }
        // Line spacing multiplier 1.0 plus 1 px extra per line; includePad true keeps room for
        // ascenders and descenders.
        sl = new StaticLayout(textLayer.getText(), textPaint, w, textLayer.getFont().getAlignment(), 1.0f, 1.0f, true);
        int h = sl.getHeight();
        // Height is at least 13% of canvas height. Example: canvasHeight 1920 and layout height
        // 150 give max(0.13, 0.078)*1920 = 249, while a 400 px layout keeps about its own height.
        int clipHeight = (int) (canvasHeight * Math.max(0.13f, (h * 1f / canvasHeight)));
        Bitmap bitmap;
        if (textLayer.getFont().getBgText() != null) {
            // The background bitmap may be larger than the text, so its size replaces w and
            // clipHeight, and the layout is widened to the new width so alignment spans the whole
            // bitmap.
            bitmap = Common.UTILS_BG().get(textLayer.getFont().getBgText(), w, clipHeight);
            clipHeight = bitmap.getHeight();
            w = bitmap.getWidth();
            sl.increaseWidthTo(w);
        } else {
            bitmap = Bitmap.createBitmap(w, clipHeight, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // Centres the text vertically when the bitmap is taller than the layout.
        if (h < clipHeight)
            canvas.translate(0, (clipHeight - h) / 2f);
        // The outline is drawn first so the fill layout drawn after it covers its inner half. The
        // copied paint keeps size, typeface and skew but drops shader and shadow, and its stroke
        // width is a fraction of w.
        if (textLayer.getFont().getOutline() != null) {
            final TextPaint outlinePaint = new TextPaint(textPaint);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(w * textLayer.getFont().getOutline().getWidth());
            outlinePaint.setShader(null);
            outlinePaint.clearShadowLayer();
            outlinePaint.setColor(Color.parseColor(textLayer.getFont().getOutline().getGradient().getFirstColor()));
            staticLayout = new StaticLayout(textLayer.getText(), outlinePaint, w, textLayer.getFont().getAlignment(), 1.0f, 1.0f, true);
            staticLayout.draw(canvas);
        }
        sl.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Full text variant with spans, line spacing, an optional texture, vertical clipping and
     * per-type background placement. The size is a fraction of minScreen, and shadow values are
     * fractions of the width.
     */
    public Bitmap createTextTemplate(TextLayer textLayer, Drawable drawable) {
        Typeface typeface = Typeface.DEFAULT_BOLD;
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        paintOutline.setColor(Color.BLACK);
        paintOutline.setShader(null);
        paintOutline.clearShadowLayer();
        // If the typeface lookup throws, the bold default typeface is used and the stack trace is
        // printed.
        try {
            typeface = fontProvider.getTypeface(textLayer.getFont().getTypeface());
        } catch (Exception exception) {
            typeface = Typeface.DEFAULT_BOLD;
            exception.printStackTrace();
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textLayer.getFont().getSize() * minScreen);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(textLayer.getFont().isBold());
        textPaint.setUnderlineText(textLayer.getFont().isUnderline());
        // Half the font spacing is added as slack. Example: measured 400 px with font spacing 60
        // gives w = 430.
        int w = Math.round(textPaint.measureText(textLayer.getText()) + textPaint.getFontSpacing() / 2);
        if (textLayer.getFont().getGradient() != null) {
            Gradient gradient = textLayer.getFont().getGradient();
            if (Utils.isSolidColor(gradient)) {
                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
            } else
                textPaint.setShader(GradientManager.getLinearGradient(textLayer.getFont().getGradient(), w, (int) textPaint.getFontSpacing()));
        }
        if (textLayer.getFont().isItalic()) {
            textPaint.setTextSkewX(-0.2f);
        } else {
            textPaint.setTextSkewX(0);
        }
        // An outline counts only when it exists with a positive width; a zero width falls back to
        // the plain shadow path.
        boolean useOutline = textLayer.getFont().getOutline() != null && textLayer.getFont().getOutline().getWidth() > 0;
        Effect effect = textLayer.getEffect();
        // Without an outline the shadow goes on the text itself; otherwise it is drawn with the outline
        if (effect != null && !useOutline) {
            // Effect values are fractions of w here. Example: w 430 and blur 0.02 give an 8.6 px
            // radius.
            float blurRadius = w * effect.getBlur();
            float dx = w * effect.getDx();
            float dy = w * effect.getDy();
            // A zero radius is skipped, so the text gets no shadow at all.
            if (blurRadius > 0)
                textPaint.setShadowLayer(blurRadius, dx, dy, Color.parseColor(effect.getGradient().getFirstColor()));
        }
        Spannable spannable = new SpannableString(textLayer.getText());
        // Each entry whose colour is not -3 adds a rounded background span over the whole text,
        // with padding and radius scaled by minScreen. A failing entry is logged and the rest
        // still apply.
        for (MSpannable mSpannable : textLayer.getmSpannable())
            try {
                if (mSpannable.getColorBg() != -3)
                    spannable.setSpan(new BackgroundRadiusColorSpan(mSpannable.getColorBg(),
                                    mSpannable.getPadding() * minScreen, mSpannable.getRadius() * minScreen),
                            0, textLayer.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        StaticLayout myStaticLayout;
        // The Builder needs API 23. Both branches use spacingLine/10 as the line multiplier (12
        // gives 1.2), with no extra spacing and includePad true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            myStaticLayout = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, w)
                    .setAlignment(textLayer.getFont().getAlignment())
                    .setLineSpacing(0, textLayer.getSpacingLine() / 10.0f)
                    .setIncludePad(true)
                    .build();
        else
            myStaticLayout = new StaticLayout(spannable, textPaint, w, textLayer.getFont().getAlignment(),
                    textLayer.getSpacingLine() / 10.0f, 0.0f, true);
        // The layout's paint is textPaint, so the tiled texture shader replaces any gradient set
        // above; it stays on textPaint until the next call clears it.
        if (drawable != null) {
            updateTexture(drawable, myStaticLayout.getWidth(), myStaticLayout.getHeight());
            Shader shader = new BitmapShader(bitmapTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            myStaticLayout.getPaint().setShader(shader);
        }
        int baseHeight = 0;
        // Islamic layers use 95% of the layout height (400 becomes 380); others get at least 13%
        // of canvas height, as in the simple variant.
        if (textLayer.isIslamic()) {
            baseHeight = Math.round((myStaticLayout.getHeight()) * 0.95f);
        } else
            baseHeight = (int) (canvasHeight * Math.max(0.13f, (myStaticLayout.getHeight() * 1f / canvasHeight)));
        // clipVertical adds a fraction of canvas height. Example: 0.05 with canvasHeight 1920 adds
        // 96 px.
        int h = (int) (baseHeight + (canvasHeight * textLayer.getClipVertical()));
        Bitmap bitmap;
        if (textLayer.getFont().getBgText() != null) {
            if (textLayer.getFont().getBgText().getBgTextType() == BgTextType.RECT_SPACING_LINE) {
                // Only RECT_SPACING_LINE backgrounds also receive the layout and the Arabic flag.
                bitmap = Common.UTILS_BG().get(textLayer.getFont().getBgText(), w, h, myStaticLayout, textLayer.isArabic(), null);
            } else
                bitmap = Common.UTILS_BG().get(textLayer.getFont().getBgText(), w, h);
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bitmap);
        float mValue;
        if (textLayer.getFont().getBgText() != null) {
            // Each background type moves the text origin to fit its own shape; the default centres
            // the layout both ways inside the bitmap.
            switch (textLayer.getFont().getBgText().getBgTextType()) {
                case RECT_TYPE_14:
                    mValue = bitmap.getHeight() * 0.5f - myStaticLayout.getHeight() * 0.5f;
                    // RECT_TYPE_14 pushes the text to the right edge when the bitmap is wider than
                    // w and centres it vertically.
                    canvas.translate(bitmap.getWidth() - w, mValue);
                    break;
                case RECT_ROUNDED:
                    // Example: w 500 gives dimensionHeight 30, so the text shifts 12.9 px left.
                    int dimensionHeight = (int) (w * 0.06f);
                    mValue = -dimensionHeight * 0.43f;
                    canvas.translate(mValue, 0);
                    break;
                case RECT_TYPE_17:
                    // This local hides the padding field. Example: outline width 0.04 and w 500
                    // give padding 20, so the text is centred in the bitmap height minus 17.2 px.
                    int padding = (int) (textLayer.getFont().getBgText().getOutline().getWidth() * w);
                    canvas.translate(0, ((int) (bitmap.getHeight() - padding + padding * 0.14f) - myStaticLayout.getHeight()) / 2f);
                    break;
                case RECT_TYPE_20:
                    // Moves the text down by 20% of the smaller of h and w.
                    canvas.translate(0, (Math.min(h, w) * 0.2f));
                    break;
                case DIALOG_TYPE_1:
                    // The reserved strip is 20% of max(0.4w, h) capped at w. Example: w 500 and h
                    // 300 give 60, and the text is centred in the height above it.
                    float heightDialog = Math.max(w * 0.4f, h);
                    heightDialog = Math.min(w, (int) heightDialog);
                    heightDialog = (int) (heightDialog * 0.2f);
                    mValue = (bitmap.getHeight() - heightDialog - myStaticLayout.getHeight()) * 0.5f;
                    canvas.translate((bitmap.getWidth() * 0.5f) - (w * 0.5f), mValue);
                    break;
                case RECT_TOOM_JERRY:
                    // Example: w 500 gives 30, so the text moves 8.64 px left, and 9.3 px is taken
                    // from the space used for vertical centring.
                    dimensionHeight = (int) (w * 0.06f);
                    mValue = (bitmap.getHeight() - myStaticLayout.getHeight() - dimensionHeight * 0.31f) / 2;
                    canvas.translate(-dimensionHeight * 0.288f, mValue);
                    break;
                default:
                    mValue = bitmap.getHeight() * 0.5f - myStaticLayout.getHeight() * 0.5f;
                    canvas.translate((bitmap.getWidth() * 0.5f) - (w * 0.5f), mValue);
                    break;
            }
            // From here on w is the background bitmap's width. The outline shadow scales with it,
            // while the outline and shadow layouts below wrap at myStaticLayout's text width.
            w = bitmap.getWidth();
        } else
            canvas.translate(0, (h - myStaticLayout.getHeight()) / 2f);
        // paintOutline copies size, typeface, bold, underline and skew from textPaint so its
        // glyphs line up exactly under the fill. Round joins and caps soften stroke corners; the
        // width is a fraction of minScreen.
        if (useOutline) {
            paintOutline.setTextSize(textPaint.getTextSize());
            paintOutline.setTypeface(typeface);
            paintOutline.setFakeBoldText(textLayer.getFont().isBold());
            paintOutline.setUnderlineText(textLayer.getFont().isUnderline());
            paintOutline.setTextSkewX(textPaint.getTextSkewX());
            paintOutline.setStrokeJoin(Paint.Join.ROUND);
            paintOutline.setStrokeCap(Paint.Cap.ROUND);
            paintOutline.setStrokeWidth(textLayer.getFont().getOutline().getWidth() * minScreen);
            // With an outline the shadow belongs to a separate stroked pass drawn first, so it
            // sits behind both the outline and the fill. Its offsets scale with the background
            // width when a background is used.
            if (effect != null) {
                float blurRadius = w * effect.getBlur();
                float dx = w * effect.getDx();
                float dy = w * effect.getDy();
                paintOutline.clearShadowLayer();
                paintOutline.setShader(null);
                paintOutline.setStyle(Paint.Style.STROKE);
                paintOutline.setShadowLayer(blurRadius, dx, dy, Color.parseColor(effect.getGradient().getFirstColor()));
                StaticLayout shadowLayout;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    shadowLayout = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), paintOutline, myStaticLayout.getWidth())
                            .setAlignment(textLayer.getFont().getAlignment())
                            .setLineSpacing(0, textLayer.getSpacingLine() / 10.0f)
                            .setIncludePad(true)
                            .build();
                else
                    shadowLayout = new StaticLayout(spannable, paintOutline, myStaticLayout.getWidth(), textLayer.getFont().getAlignment(),
                            textLayer.getSpacingLine() / 10.0f, 0.0f, true);
                shadowLayout.draw(canvas);
                // Shadow and shader are removed so the outline pass that follows draws without
                // them.
                paintOutline.clearShadowLayer();
                paintOutline.setShader(null);
            }
            // FILL_AND_STROKE fills the glyph interior as well as stroking it, so the outline
            // shows only where the stroke spreads beyond the fill drawn on top.
            paintOutline.setStyle(Paint.Style.FILL_AND_STROKE);
            if (textLayer.getFont().getOutline().getGradient() != null) {
                // Opaque black sets full alpha, letting the gradient shader supply the colours;
                // the gradient spans the layout height in both directions.
                paintOutline.setColor(Color.BLACK);
                paintOutline.setShader(GradientManager.getLinearGradient(textLayer.getFont().getOutline().getGradient(), myStaticLayout.getHeight(), myStaticLayout.getHeight()));
            } else {
                paintOutline.setShader(null);
                paintOutline.clearShadowLayer();
                paintOutline.setColor(Color.BLACK);
            }
            // Wraps at the text layout's width, not the possibly wider background width, so its
            // lines break exactly like the fill layout's lines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                staticLayout = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), paintOutline, myStaticLayout.getWidth())
                        .setAlignment(textLayer.getFont().getAlignment())
                        .setLineSpacing(0, textLayer.getSpacingLine() / 10.0f)
                        .setIncludePad(true)
                        .build();
            else
                staticLayout = new StaticLayout(spannable, paintOutline, myStaticLayout.getWidth(), textLayer.getFont().getAlignment(),
                        textLayer.getSpacingLine() / 10.0f, 0.0f, true);
            staticLayout.draw(canvas);
        }
        // Drawn last so the fill sits over the outline and shadow.
        myStaticLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Label variant: the font size is a fraction of minScreen and shadow values are raw pixels.
     * The label bitmap comes from drawLabelSocial, which also sets point to where the text starts
     * inside it.
     */
    public Bitmap createSocialTemplate(SocialLabelLayer socialLabelLayer, Drawable drawable) {
        // Stored in the field because the drawType methods draw this.drawable.
        this.drawable = drawable;
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        textPaint.setTextSize(socialLabelLayer.getFont().getSize() * minScreen);
        textPaint.setTypeface(fontProvider.getTypeface(socialLabelLayer.getFont().getTypeface()));
        textPaint.setFakeBoldText(socialLabelLayer.getFont().isBold());
        textPaint.setUnderlineText(socialLabelLayer.getFont().isUnderline());
        int w = Math.round(textPaint.measureText(socialLabelLayer.getText()) + textPaint.getFontSpacing() / 2);
        if (socialLabelLayer.getFont().getGradient() != null) {
            Gradient gradient = socialLabelLayer.getFont().getGradient();
            if (Utils.isSolidColor(gradient)) {
                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
            } else
                textPaint.setShader(GradientManager.getLinearGradient(socialLabelLayer.getFont().getGradient(), w, (int) textPaint.getFontSpacing()));
        }
        if (socialLabelLayer.getFont().isItalic()) {
            textPaint.setTextSkewX(-0.2f);
        } else {
            textPaint.setTextSkewX(0);
        }
        Effect effect = socialLabelLayer.getEffect();
        if (effect != null) {
            float strokeWidth = 0.01f * w;
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setShadowLayer(effect.getBlur(), effect.getDx(), effect.getDy(), Color.parseColor(effect.getGradient().getFirstColor()));

        }
        // The layout height is passed on so the label can centre the text vertically.
        sl = new StaticLayout(socialLabelLayer.getText(), textPaint, w, socialLabelLayer.getFont().getAlignment(), 1.0f, 0, true);
        Bitmap bitmap = drawLabelSocial(point, socialLabelLayer, w, sl.getHeight());
        final Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // Moves to the offset that drawLabelSocial wrote into point.
        canvas.translate(point.x, point.y);
        if (socialLabelLayer.getFont().getOutline() != null) {
            final TextPaint outlinePaint = new TextPaint(textPaint);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(w * socialLabelLayer.getFont().getOutline().getWidth());
            outlinePaint.setShader(null);
            outlinePaint.clearShadowLayer();
            outlinePaint.setColor(Color.parseColor(socialLabelLayer.getFont().getOutline().getGradient().getFirstColor()));
            staticLayout = new StaticLayout(socialLabelLayer.getText(), outlinePaint, w, socialLabelLayer.getFont().getAlignment(), 1.0f, 0, true);
            staticLayout.draw(canvas);
        }

        sl.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Picks the drawing by comparing the layer type with SocialLabelType ordinals. TYPE_1 and
     * TYPE_2 set p inside their own methods; for TYPE_3 it is set here.
     */
    private Bitmap drawLabelSocial(final Point p, SocialLabelLayer socialLabelLayer, int w, int h) {
        // paintBg and pathBg are shared, so the previous label's shadow and path are cleared
        // first.
        paintBg.clearShadowLayer();
        pathBg.reset();
        Bitmap bitmap = null;
        if (socialLabelLayer.getType() == SocialLabelType.TYPE_1.ordinal())
            bitmap = drawType_1(p, socialLabelLayer, w, h);
        if (socialLabelLayer.getType() == SocialLabelType.TYPE_2.ordinal())
            bitmap = drawType_2(p, socialLabelLayer, w, h);
        if (socialLabelLayer.getType() == SocialLabelType.TYPE_3.ordinal()) {
            bitmap = drawType_3(socialLabelLayer, w);
            // Centres the text horizontally between the icon area and the right edge, and
            // vertically in the bitmap.
            p.x = (int) (((dimension_bg_icon + per_padding + bitmap.getWidth()) * 0.5f) - (w * 0.5f));
            p.y = (int) (bitmap.getHeight() * 0.5f - h * 0.5f);
        }
        return bitmap;
    }

    private Bitmap drawType_1(final Point p, SocialLabelLayer socialLabelLayer, int w, int h) {
        // With the constructor example (dimension_bg_icon 324), the icon square is 226 px, and the
        // bitmap is w + 226 + 155 wide and 226 tall.
        int dimension_bg_icon_p = (int) (dimension_bg_icon * 0.7f);
        Bitmap bitmap = Bitmap.createBitmap(w + dimension_bg_icon_p + (int) (padding * 0.6f), dimension_bg_icon_p, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int pad = (int) (icon_dimension * 0.1f);
        int pRadius = (int) (canvas.getWidth() * socialLabelLayer.getCorner());
        // A full rounded rectangle in bg_icon forms the base; the label colour is then drawn over
        // it, inset by pad.
        GradientDrawable rectShape = Common.UTILS_BG().createDrawableRect(socialLabelLayer.getBg_icon(), canvas.getWidth(), canvas.getHeight(), 0, 0);
        rectShape.setCornerRadius(pRadius);
        rectShape.draw(canvas);

        rectShape = Common.UTILS_BG().createDrawableRect(socialLabelLayer.getBg_label(), canvas.getWidth() - pad, canvas.getHeight() - pad, pad, dimension_bg_icon_p);
        // The radii go in pairs from top-left clockwise, so only the right-hand corners of the
        // label area are rounded.
        rectShape.setCornerRadii(new float[]{0, 0, pRadius, pRadius, pRadius, pRadius, 0, 0});
        rectShape.draw(canvas);
        // Centres the icon inside the square: (226 - 108) / 2 = 59 in the constructor example.
        int x = (int) (dimension_bg_icon_p * 0.5f - icon_dimension * 0.5f);
        int y = (int) (dimension_bg_icon_p * 0.5f - icon_dimension * 0.5f);
        // The tint comes from the first colour of color_icon.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(socialLabelLayer.getColor_icon().getFirstColor()));
        drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
        drawable.draw(canvas);
        // Centres the text horizontally between the icon square and the right edge, and vertically
        // in the bitmap.
        p.x = (int) (((dimension_bg_icon_p + bitmap.getWidth()) * 0.5f) - (w * 0.5f));
        p.y = (int) (bitmap.getHeight() * 0.5f - h * 0.5f);
        return bitmap;
    }

    /**
     * Type 3 strokes a parallelogram skewed by 10% of the width, then fills the icon part with
     * bg_icon and the label part with bg_label. Example: icon_dimension 108 gives pad 10 and inset
     * 30.
     */
    private Bitmap drawType_3(SocialLabelLayer socialLabelLayer, int w) {
        Bitmap bitmap = Bitmap.createBitmap(w + dimension_bg_icon + padding, dimension_bg_icon, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int pad = (int) (icon_dimension * 0.1f);
        int inset = 3 * pad;
        // Horizontal skew of the parallelogram, 10% of the bitmap width.
        float padSkewH = canvas.getWidth() * 0.1f;
        paintBg.setStrokeWidth(pad);
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setShader(GradientManager.getLinearGradient(socialLabelLayer.getBg_icon(), bitmap.getWidth(), bitmap.getHeight()));
        // Outer outline: a parallelogram stroked pad px wide with the bg_icon gradient over the
        // whole bitmap.
        pathBg.moveTo(0, bitmap.getHeight());
        pathBg.lineTo(padSkewH, 0);
        pathBg.lineTo(canvas.getWidth(), 0);
        pathBg.lineTo(canvas.getWidth() - padSkewH, canvas.getHeight());
        pathBg.lineTo(0, bitmap.getHeight());
        pathBg.close();
        canvas.drawPath(pathBg, paintBg);
        paintBg.setStyle(Paint.Style.FILL);
        pathBg.reset();

        // Icon panel: a slanted quadrilateral covering the first dimension_bg_icon px, inset from
        // the outline and filled with the bg_icon gradient.
        float extra = (padSkewH + inset * 0.5f);
        pathBg.moveTo(extra, (bitmap.getHeight() - inset));
        pathBg.lineTo(extra, inset);
        pathBg.lineTo((dimension_bg_icon + padSkewH), inset);
        pathBg.lineTo(dimension_bg_icon, (canvas.getHeight() - inset));
        pathBg.lineTo(inset, (bitmap.getHeight() - inset));
        pathBg.close();
        canvas.drawPath(pathBg, paintBg);
        // Label panel: filled with the bg_label gradient from just past the icon panel to inside
        // the right slant.
        paintBg.setShader(GradientManager.getLinearGradient(socialLabelLayer.getBg_label(), bitmap.getWidth(), bitmap.getHeight()));
        pathBg.reset();
        pathBg.moveTo((dimension_bg_icon + inset), (bitmap.getHeight() - inset));
        pathBg.lineTo((bitmap.getWidth() - padSkewH - inset * 0.5f), (bitmap.getHeight() - inset));
        pathBg.lineTo((bitmap.getWidth() - padSkewH - inset * 0.5f), inset);
        pathBg.lineTo(dimension_bg_icon + padSkewH + inset, inset);
        pathBg.lineTo(dimension_bg_icon+inset, (bitmap.getHeight() - inset));
        pathBg.close();
        canvas.drawPath(pathBg, paintBg);
        // Centres the icon horizontally in the icon panel, including its skew, and vertically in
        // the bitmap.
        int x = (int) ((inset + dimension_bg_icon + padSkewH) * 0.5f - icon_dimension * 0.5f);
        int y = (int) (bitmap.getHeight() * 0.5f - icon_dimension * 0.5f);
        DrawableCompat.setTint(DrawableCompat.wrap(this.drawable), Color.parseColor(socialLabelLayer.getColor_icon().getFirstColor()));
        this.drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
        this.drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap drawType_2(final Point p, SocialLabelLayer socialLabelLayer, int w, int h) {
        // Bitmap size with the constructor example: w + 324 + 259 by 324.
        Bitmap bitmap = Bitmap.createBitmap(w + dimension_bg_icon + padding, dimension_bg_icon, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Here pad is 30% of the icon size (32 px for a 108 px icon), and it offsets the stroked
        // rectangle.
        int pad = (int) (icon_dimension * 0.3f);
        int pRadius = (int) (canvas.getWidth() * socialLabelLayer.getCorner());
        GradientDrawable rectShape = Common.UTILS_BG().createDrawableStrokeRect(socialLabelLayer.getBg_icon(), canvas.getWidth(), canvas.getHeight() - pad, pad, 0);
        rectShape.setCornerRadius(pRadius);
        rectShape.draw(canvas);
        int x = (int) (dimension_bg_icon * 0.5f - icon_dimension * 0.5f);
        int y = (int) (dimension_bg_icon * 0.5f - icon_dimension * 0.5f);
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(socialLabelLayer.getColor_icon().getFirstColor()));
        drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
        drawable.draw(canvas);
        // Divider between icon and label: a slanted line from 70% of the icon square at the bottom
        // to 120% at the top, in the second bg_icon colour and 10% of the icon size thick.
        float s = icon_dimension * 0.1f;
        paintBg.setStrokeWidth(s);
        paintBg.setColor(Color.parseColor(socialLabelLayer.getBg_icon().getSecondColor()));
        canvas.drawLine((dimension_bg_icon * 0.7f), bitmap.getHeight(), (dimension_bg_icon + (dimension_bg_icon * 0.2f)), 0, paintBg);
        // The horizontal centre uses 80% of the icon square as the left edge; vertical centring
        // uses dimension_bg_icon, which equals the bitmap height.
        p.x = (int) (((dimension_bg_icon * per_padding + bitmap.getWidth()) * 0.5f) - (w * 0.5f));
        p.y = (int) (dimension_bg_icon * 0.5f - h * 0.5f);
        return bitmap;
    }

    /**
     * Call only when the instance is no longer used: every create method writes to textPaint,
     * which is null afterwards.
     */
    public void clear() {
        sl = null;
        staticLayout = null;
        textPaint = null;
    }

    /**
     * Only the two canvas sizes change; minScreen and the icon and padding sizes keep their
     * constructor values.
     */
    public void update(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

}
