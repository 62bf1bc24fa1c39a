/*
 * Renders a text label and a row of icon glyphs from a FollowLayer into a Bitmap, and draws that
 * bitmap through the inherited matrix as a movable entity. updateEntity() clears the old bitmap
 * and calls createBitmap, which sets up the shared textPaint from the layer's font. It then hands
 * off to getFollowBmp, which picks one of five layouts by the layer's follow type. After a render,
 * srcPoints is reset to the new bitmap's corners. setupWidth builds a StaticLayout and keeps it in
 * sl; setupScaleXY, setupText, setupLine and getMaxLineByLayout read sl, so setupWidth must run
 * before them. textPaint is one mutable paint reused by every measure and draw, and release() sets
 * it to null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;

/**
 * Keeps one rendered bitmap; getWidth and getHeight report its size, or 0 when there is none, and
 * drawContent draws it with the superclass matrix.
 */
public class FollowEntity extends MotionEntity {
    /**
     * Looks up typefaces by name for the label and icons; duplicate() passes the same provider to
     * the copy.
     */
    private final FontProvider fontProvider;


    /**
     * The current rendering. updateEntity(boolean) replaces it and recycles the old one; clear()
     * and release() recycle it and set it to null.
     */
    private Bitmap bitmap;

    /**
     * Alpha mask taken from bitmap on demand by drawContent for the blurred shadow. It is dropped
     * whenever bitmap is rebuilt, so it always matches the current rendering.
     */
    private Bitmap layer_shadow;
    /**
     * Icon typeface, loaded the first time a layout needs icons and then reused for every later
     * render.
     */
    private Typeface typefaceIcon = null;
    /**
     * Set by createBitmap to whether the layer has an icon background. drawContent uses it to pick
     * the blurred-mask shadow, while createBitmap uses a paint shadow layer only when it is false.
     */
    private boolean isHavebg;
    /**
     * Shared paint for all measuring and drawing. dimension, createBitmap and setupWidth reset its
     * color, shader and shadow before use, because earlier calls leave state behind. release()
     * sets it to null.
     */
    private TextPaint textPaint;
    /**
     * Layout built by setupWidth; it stays null until then. setupScaleXY, setupText, setupLine and
     * getMaxLineByLayout return early or return 0 while it is null.
     */
    private StaticLayout sl;

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Outline stroke width as a fraction of bitmap height in the outlined layouts; an 87 px tall
     * bitmap gets a stroke of about 2.78 px.
     */
    private final float factorStroke = 0.032f;
    private Bitmap bitmapTexture = null;

    /**
     * The renderers draw the layer's final text, so call this after editing the text for the edit
     * to show up.
     */
    public void setfinalText() {
        getLayer().setFinalText(getLayer().getText());
    }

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
     * Same copy as setfinalText, and it returns the text as is; no spacing change is applied.
     */
    public String applyKerning() {
        getLayer().setFinalText(getLayer().getText());
        return getLayer().getText();
    }

    /**
     * Wraps the text with no spans attached.
     */
    public SpannableString applyKerning(String text) {
        return new SpannableString(text);
    }

    /**
     * create new entity without layer
     *
     * @param canvasWidth
     * @param canvasHeight
     */
    public FollowEntity(int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        // No layer and no bitmap: getWidth and getHeight return 0 and drawContent draws nothing
        // until a bitmap is set.
        super(null, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * duplicate entity from source
     *
     * @param canvasWidth
     * @param canvasHeight
     * @param bmTemp
     */
    public FollowEntity(final FollowLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, Bitmap bmTemp) {
        super(layer, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Takes bmTemp as the rendering without re-rendering, so bmTemp must not be null because
        // its size is read next.
        this.bitmap = bmTemp;
        float w = bmTemp.getWidth();
        float h = bmTemp.getHeight();
        this.holyScale = 1;
        // srcPoints holds five x,y pairs that walk the bitmap outline clockwise from the top-left
        // corner and back to it: (0,0), (w,0), (w,h), (0,h), (0,0).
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
     * create entity from given parameters
     *
     * @param layer
     * @param canvasWidth
     * @param canvasHeight
     */
    public FollowEntity(final FollowLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        // No bitmap is made here, so updateEntity() must run before the entity shows anything.
        super(layer, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        setfinalText();
        setRectChecked(true);
    }



    /**
     * Renders the given layer and returns the new bitmap without storing it, so the caller owns
     * it. It still changes textPaint and isHavebg.
     */
    public Bitmap updateEntity(FollowLayer layer) {
        return createBitmap(layer);
    }

    private void updateEntity(boolean layoutChange) {

        // A failed or unmatched layout gives null; a 10x10 blank bitmap stands in, so the size
        // reads below always have a bitmap.
        Bitmap bitmapNew = createBitmap(getLayer());
        if (bitmapNew == null) {
            bitmapNew = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        // Recycles the old bitmap only when it is a different object, so a reused instance is not
        // destroyed.
        if (this.bitmap != null && this.bitmap != bitmapNew && !bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = bitmapNew;

        // The shadow mask came from the old bitmap, so it is dropped and drawContent extracts a
        // fresh one on the next draw.
        if (layer_shadow != null) {
            if (!layer_shadow.isRecycled()) {
                layer_shadow.recycle();
            }
            layer_shadow = null;
        }

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();

        // Resets the inherited scale and maps the entity outline to the new bitmap's corners, in
        // the same five-point order as the constructor.
        holyScale = 1;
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
    }


    /**
     * Measures the widest line of layer.getText(), lays the text out at that width and returns the
     * layout's width and height. It returns 1x1 when the paint has been released.
     */
    public Point dimension(FollowLayer layer) {
        if (textPaint == null) {
            return new Point(1, 1);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();


        Typeface typeface;
        try {
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface());
        } catch (Exception e) {
            typeface = Typeface.DEFAULT_BOLD;
            e.printStackTrace();
        }

        textPaint.setStyle(Paint.Style.FILL);
        // Font size is multiplied by the inherited minScreen, so text size follows the canvas
        // size.
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setUnderlineText(layer.getFont().isUnderline());


        // The widest line is picked by character count in getMaxLine, measured, rounded and
        // padded. With a 1080 px canvas the padding is round(1080 × 0.0214466) = 23.
        int text_width = (int) (Math.round(textPaint.measureText(getMaxLine(layer.getText()))) + getDefaultPadding());

        int text_width_single = (int) textPaint.measureText("A");

        // Width drops below 1 only when both the measured line and the padding round to 0; the
        // width of "A" is used instead so the layout gets a positive width.
        text_width = text_width >= 1 ? text_width : text_width_single;

        StaticLayout sl;
        // Builder on API 23 and up, the older constructor below that; both use the same alignment,
        // spacing multiplier 1, extra spacing 0 and include-pad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(layer.getText(), 0, layer.getText().length(), textPaint, text_width)
                    .setAlignment(layer.getFont().getAlignment())
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build();
        } else {
            sl = new StaticLayout(layer.getText(), textPaint, text_width, layer.getFont().getAlignment(), 1.0f, 0.0f, true);
        }


        return new Point(sl.getWidth(), sl.getHeight());
    }


    /**
     * Needs sl from setupWidth. Marks the layer as scaled, flattens it to one line, and stores the
     * difference between the layout width and the flattened width as a fraction of canvas width.
     * Layout 500, flattened 800, canvas 1000 gives clip -0.3.
     */
    public void setupScaleXY() {
        if (textPaint == null || sl == null) {
            return;
        }

        getLayer().setScale(true);
        int widthStatic = sl.getWidth();
        // widthStatic is read first; deleteLine rewrites the layer text so the measure below sees
        // it as one line.
        deleteLine();
        float widthDynamic = getMaxLinePlusSpan(getLayer().getText());

        getLayer().setClipHorizontal((widthStatic - widthDynamic) / canvasWidth);
        // Clearing the exact width makes createBitmap measure the text again instead of using a
        // stored width.
        getLayer().setExactWidth(0);
    }

    /**
     * Sets textPaint from the font and works out the label widths, which feed only the shadow
     * radius and the gradient shader width. It then calls getFollowBmp, which draws the actual
     * bitmap.
     */
    private Bitmap createBitmap(FollowLayer layer) {
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        textPaint.clearShadowLayer();
        // Recorded here so drawContent can tell whether the icon background needs the blurred-mask
        // shadow.
        isHavebg = layer.getIconBgModel() != null;

        /*Draw Text*/
        try {
            // A provider failure falls back to the default bold typeface instead of aborting the
            // render.
            textPaint.setTypeface(fontProvider.getTypeface(layer.getFont().getTypeface()));
        } catch (Exception e) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            e.printStackTrace();
        }

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(layer.getFont().getSize() * minScreen);
        textPaint.setFakeBoldText(layer.getFont().isBold());
        textPaint.setStrikeThruText(layer.getFont().isStrikeLine());
        textPaint.setUnderlineText(layer.getFont().isUnderline());

        float extend_default = getDefaultPadding();

        // A stored exact width, a fraction of canvas width, wins over measuring. Exact width 0.5
        // on a 1080 px canvas gives 540; with exact width 0 the widest measured line is used.
        int base_width = layer.getExactWidth() != 0 ? Math.round(layer.getExactWidth() * canvasWidth) : getMaxLinePlusSpan(layer.getFinalText());

        int full_width = (int) (base_width + extend_default);

        // An unscaled layer is capped at 90% of canvas width; full width 1200 on a 1080 px canvas
        // becomes 972.
        int text_width = getLayer().isScale() ? full_width : (int) Math.min(full_width, canvasWidth * 0.9f);

        // The horizontal clip adds a fraction of the full width. Text width 972, full width 1200
        // and clip -0.1 give 852.
        int clipped_width = (int) (text_width + full_width * layer.getClipHorizontal());

        // A paint shadow is added only without an icon background and outside progress mode. Its
        // blur radius is the clipped width times the shadow width, so 852 × 0.02 ≈ 17. The shadow
        // stays on the paint through getFollowBmp, which does not clear it.
        if (getLayer().getOuter_shadow() != null && !isHavebg && !isOnProgress()) {
            textPaint.setShadowLayer((clipped_width) * getLayer().getOuter_shadow().getWidth(), 0, 0, Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
        }

        int text_width_single = (int) textPaint.measureText("A");

        clipped_width = clipped_width >= 1 ? clipped_width : text_width_single;

        // Multi-line text keeps the unclipped width when clipping would make it narrower;
        // single-line text takes the clipped width.
        text_width = getCoutLine(layer.getFinalText()) > 1 && clipped_width < text_width ? text_width : clipped_width;

        if (layer.getFont().isItalic()) {
            // A skew of -0.2 slants the glyphs. It stays on the paint for everything getFollowBmp
            // draws afterwards, icons included.
            textPaint.setTextSkewX(-0.2f);
        } else {
            textPaint.setTextSkewX(0);
        }

        if (layer.getFont().getGradient() != null) {

            Gradient gradient = layer.getFont().getGradient();

            // A solid gradient sets only the color; otherwise a linear shader spanning text_width
            // is added, with the first color kept as the base color.
            if (Utils.isSolidColor(gradient)) {
                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
            } else {
                textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
                textPaint.setShader(GradientManager.getLinearGradientText(layer.getFont().getGradient(), text_width, 10));
            }

        }

        return getFollowBmp(layer);
    }

    /**
     * Draws one of five layouts, picked by comparing the layer's follow type with FollowType
     * ordinals. A type that matches none returns null; any exception returns a 10x10 blank bitmap.
     */
    private Bitmap getFollowBmp(FollowLayer l) {
        try {
            // The shader is cleared, so every layout below draws in flat colors.
            textPaint.setShader(null);
            Bitmap bitmapFollow = null;

            // NORMAL: the label and the icon row sit side by side on one line, with an optional
            // rounded background.
            if(l.getTypeFollow()== FollowType.NORMAL.ordinal()){
                // The Arabic flag picks the typeface used to measure the label's bounds.
                if (l.isArabic()) {
                    textPaint.setTypeface(fontProvider.getTypeface("\u0627\u0644\u0645\u0627\u0631\u0627\u064a","a"));
                } else {
                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                }
                Rect textBound = new Rect();
                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                if (typefaceIcon == null) {
                    typefaceIcon = fontProvider.getFont("i_social_media", "islamic");
                }

                textPaint.setTypeface(typefaceIcon);
                Rect iconBound = null;
                int sw_vector = 0;
                int h_vector = 0;
                int padding_icon = 0;
                float size_icon = 1;
                // Icons are sized so the first icon's glyph height matches the label height. Font
                // size 40, label height 30 and icon height 60 give 20. The icon is measured at
                // that size, and then the label size is restored. With no items, icon width,
                // height and padding stay 0.
                if (l.getFollowModel().size() > 0) {

                    iconBound = new Rect();
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);
                    float oldSize = textPaint.getTextSize();

                    size_icon = textPaint.getTextSize() * textBound.height() / iconBound.height();
                    textPaint.setTextSize(size_icon);
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);
                    textPaint.setTextSize(oldSize);

                    sw_vector = iconBound.width();
                    h_vector = iconBound.height();
                    // The gap between label and icons is 8% of one icon's width.
                    padding_icon = (int)(sw_vector*0.08f);
                }

                // Total width is the icons plus label plus gap, plus the larger of 10% of the
                // label or 15% of one icon. Three 30 px icons and a 200 px label give 90 + 200 + 2
                // + 20 = 312.
                int vector_list_width = sw_vector * l.getFollowModel().size();
                int total_width = vector_list_width + textBound.width() + padding_icon;

                total_width += Math.max(textBound.width() * 0.1f, sw_vector * 0.15f);
                float scale_icon = 1.0f;
                // scale_icon 1 makes the height twice the taller of label and icon; heights 30 and
                // 28 give 60.
                int h_Bmp = (int) (Math.max(textBound.height(), h_vector) + scale_icon * Math.max(textBound.height(), h_vector));

                Canvas canvasBmp;

                if (l.getIconBgModel() != null) {

                    // The background widens the bitmap by W times the content width, so W 0.2
                    // turns 312 into 374. The whole bitmap is filled as a rounded rectangle with
                    // corner radius R times the height.
                    int padding_bg = (int)(l.getIconBgModel().getW() * total_width);
                    total_width += padding_bg;
                    bitmapFollow = Bitmap.createBitmap(total_width, h_Bmp, Utils.getConfig());

                    float r_icon = l.getIconBgModel().getR() * bitmapFollow.getHeight();
                    canvasBmp = new Canvas(bitmapFollow);
                    textPaint.setColor(l.getIconBgModel().getColor());
                    canvasBmp.drawRoundRect(new RectF(0, 0, bitmapFollow.getWidth(), bitmapFollow.getHeight()), r_icon, r_icon, textPaint);
                } else {
                    bitmapFollow = Bitmap.createBitmap(total_width, h_Bmp, Utils.getConfig());
                    canvasBmp = new Canvas(bitmapFollow);
                }

                // Width beyond the content is split evenly; the canvas is translated by half of it
                // to center the content. 374 - (200 + 2 + 90) = 82 gives an offset of 41.
                int delta_width_on_bitmap = bitmapFollow.getWidth() - (textBound.width() + padding_icon + vector_list_width);
                float delta_width = delta_width_on_bitmap * 0.5f;
                canvasBmp.translate(delta_width, 0);


                float y = canvasBmp.getHeight() / 2f;



                if (l.isArabic()) {
                    textPaint.setTypeface(fontProvider.getTypeface("\u0627\u0644\u0645\u0627\u0631\u0627\u064a","a"));
                } else {
                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                }

                textPaint.setColor(l.getColorText());
                // Subtracting half of (descent + ascent) centers the glyphs on y, because ascent
                // is negative. Ascent -30 and descent 8 move the baseline 11 px below y.
                float y_text = y - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                // Arabic: the label is drawn first and the canvas moves past it, so icons follow
                // on the right. Otherwise the label starts after the icon row, which sits at the
                // left.
                if (l.isArabic()) {
                    canvasBmp.drawText(l.getFinalText(), 0, y_text, textPaint);
                    canvasBmp.translate(textBound.width() + padding_icon, 0);
                } else {
                    canvasBmp.drawText(l.getFinalText(), vector_list_width + padding_icon, y_text, textPaint);
                }

                if (l.getFollowModel().size() > 0 && iconBound != null) {
                    textPaint.setTypeface(typefaceIcon);

                    // The icon baseline sits 47% of the icon height below the center line, in
                    // place of the ascent/descent centering used for the label.
                    y += iconBound.height() * 0.47f;
                    textPaint.setTextSize(size_icon);
                    textPaint.setColor(l.getColorIcon());
                    textPaint.setShader(null);
                    for (int i = 0; i < l.getFollowModel().size(); i++) {
                        canvasBmp.drawText(l.getFollowModel().get(i).getIcon(), sw_vector * i, y, textPaint);
                    }
                }


            }
            // LIST_HORIZONTAL: one equal slot per item, each holding an icon followed by its name.
            // The slot width comes from the longest name by character count plus the first icon's
            // advance, plus 5%. A 150 px name and a 40 px icon give 199.5 px, so three items make
            // 598.
            if(l.getTypeFollow()== FollowType.LIST_HORIZONTAL.ordinal() && l.getFollowModel().size() > 0){
                String maxString = l.getFollowModel().get(0).getName();
                for (int i = 1; i < l.getFollowModel().size(); i++) {
                    if (l.getFollowModel().get(i).getName().length() > maxString.length()){
                        maxString = l.getFollowModel().get(i).getName();
                    }
                }


                // The bitmap height below comes from this name's bounds, so the whole row is as
                // tall as the longest name's glyph box.
                textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                Rect textBound = new Rect();
                textPaint.getTextBounds(maxString, 0, maxString.length(), textBound);
                float widthText = textBound.width();
                if (typefaceIcon == null) {
                    typefaceIcon = fontProvider.getFont("i_social_media", "islamic");
                }

                textPaint.setTypeface(typefaceIcon);
                float iconWidth = textPaint.measureText(l.getFollowModel().get(0).getIcon());
                float baseWdith = (widthText + iconWidth);
                float objectItemWidth = baseWdith + baseWdith * 0.05f;

                int totalWidth;
                Canvas canvasBmp;
                if (l.getIconBgModel() != null) {
                    // The background adds W times one slot to the width and fills the bitmap as a
                    // rounded rectangle with corner radius R times the height.
                    int extendBg = (int)(objectItemWidth * l.getIconBgModel().getW());
                    totalWidth = (int)(extendBg + l.getFollowModel().size() * objectItemWidth);
                    bitmapFollow = Bitmap.createBitmap(totalWidth, textBound.height(), Bitmap.Config.ARGB_8888);
                    canvasBmp = new Canvas(bitmapFollow);;
                    float r_icon = l.getIconBgModel().getR() * bitmapFollow.getHeight();
                    textPaint.setColor(l.getIconBgModel().getColor());
                    RectF bounds = new RectF( 0, 0,
                            canvasBmp.getWidth(), canvasBmp.getHeight());
                    canvasBmp.drawRoundRect(bounds, r_icon, r_icon, textPaint);
                } else {
                    totalWidth = (int)(l.getFollowModel().size() * objectItemWidth);
                    bitmapFollow = Bitmap.createBitmap(totalWidth, textBound.height(), Bitmap.Config.ARGB_8888);
                    canvasBmp = new Canvas(bitmapFollow);
                }




                textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                // Label and icon fonts have different metrics, so each gets its own vertically
                // centered baseline.
                float y_text = (canvasBmp.getHeight() / 2f) - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                textPaint.setTypeface(typefaceIcon);
                float y_text_icon =  (canvasBmp.getHeight() / 2f) - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                for (int i = 0; i < l.getFollowModel().size(); i++) {
                    FollowModel f = l.getFollowModel().get(i);
                    // save/restore undoes each slot's translation, so every slot is placed from
                    // the left edge.
                    canvasBmp.save();

                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                    textPaint.setColor(f.getColorName());

                    float realNameWidth = textPaint.measureText(f.getName());
                    float realItemWidth = realNameWidth +  iconWidth;
                    // center the item inside its slot
                    float sx = (objectItemWidth * i + (objectItemWidth +  objectItemWidth * i)) * 0.5f;
                    sx -= realItemWidth * 0.5f;
                    canvasBmp.translate(sx, 0);

                    // The name starts one icon advance to the right; the icon is drawn at the slot
                    // origin.
                    canvasBmp.drawText(f.getName(), iconWidth, y_text, textPaint);

                    textPaint.setTypeface(typefaceIcon);
                    textPaint.setColor(f.getColorIcon());
                    canvasBmp.drawText(f.getIcon(), 0, y_text_icon, textPaint);
                    canvasBmp.restore();
                }

            }
            // TOP_ICON_OUTLINE_SPLIT: an outlined rounded frame with a gap in its bottom edge
            // where the label sits, and icons above. A 200 x 30 label gives a 280 x 87 bitmap (1.4
            // times the width, 2.9 times the height).
            if(l.getTypeFollow()== FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal()){

                if (l.isArabic()) {
                    textPaint.setTypeface(fontProvider.getTypeface("\u0627\u0644\u0645\u0627\u0631\u0627\u064a","a"));
                } else {
                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                }

                Rect textBound = new Rect();
                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                float widthOuter = textBound.width();
                float widthPadding = widthOuter * 0.40f;

                float widthBg = widthOuter + widthPadding;
                float heightBg = textBound.height() * 2.9f;

                bitmapFollow = Bitmap.createBitmap((int) (widthBg ), (int) heightBg, Bitmap.Config.ARGB_8888);
                Canvas canvasBmp = new Canvas(bitmapFollow);

                float cx = bitmapFollow.getWidth() / 2f;

                textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));

                textPaint.setStyle(Paint.Style.STROKE);
                // The stroke is 3.2% of the height. The rectangle is inset by half the stroke so
                // the line stays inside the bitmap.
                float strokeWidth = bitmapFollow.getHeight() * factorStroke;

                textPaint.setStrokeWidth(strokeWidth);

                float halfStroke = strokeWidth * 0.5f;


                float padding = textBound.height() / 2.0f;

                // The frame's bottom edge is raised by half the label height, so the label
                // straddles it; 87 - 15 = 72.
                float bottom = bitmapFollow.getHeight() - padding;

                // The frame takes the background color when a background model exists, otherwise
                // the text color; it is only stroked in this layout.
                if (l.getIconBgModel() != null) {
                    textPaint.setColor(l.getIconBgModel().getColor());
                } else {
                    textPaint.setColor(l.getColorText());
                }

                RectF bounds = new RectF(
                        halfStroke, halfStroke,
                        canvasBmp.getWidth() - halfStroke,
                        bottom);

                // The corner radius is the full bitmap width, larger than either half-side of the
                // rectangle.
                float r_border = bitmapFollow.getWidth();
                canvasBmp.drawRoundRect(bounds, r_border, r_border, textPaint);
                textPaint.setStyle(Paint.Style.FILL);

                // Without a background model, CLEAR erases a band 76% of the label width wide
                // across the frame bottom to make the gap; with one, the band is painted in the
                // background color. For cx 140 and label 200 the band runs from x 64 to 216.
                if (l.getIconBgModel() == null) {
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                float widthText = textBound.width();
                RectF textGap = new RectF(
                        cx - widthText * 0.38f,
                        bitmapFollow.getHeight() - textBound.height(),
                        widthText * 0.38f + cx,
                        canvasBmp.getHeight());
                canvasBmp.drawRect(textGap, textPaint);

                // Resetting the xfermode lets later drawing blend normally instead of erasing.
                textPaint.setXfermode(null);


                // The label is fitted to 90% of the gap. A wider label shrinks by the width ratio
                // (136/200 = 0.68 of its size); a narrower one is scaled by bitmap height over
                // label height.
                int max_text_width = (int) (textGap.width() * 0.9f);

                if (textBound.width() > max_text_width) {
                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(max_text_width * oldSize / textBound.width());
                } else {
                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(canvasBmp.getHeight() * oldSize / textBound.height());
                }

                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                // The label baseline is centered on the frame's bottom edge.
                float y_text = bottom - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                textPaint.setColor(l.getColorText());

                canvasBmp.drawText(l.getFinalText(), cx - textBound.width() * 0.5f, y_text, textPaint);

                if (l.getFollowModel().size() > 0) {

                    if (typefaceIcon == null) {
                        typefaceIcon = fontProvider.getFont("i_social_media", "islamic");
                    }

                    textPaint.setTypeface(typefaceIcon);

                    textPaint.setColor(l.getColorIcon());
                    textPaint.setShader(null);
                    Rect iconBound = new Rect();
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);

                    // The icon row is held to 80% of the bitmap width, and icon height to the
                    // space above the label: y_text minus 1.3 times the label height, so 80 - 26 =
                    // 54.
                    int max_icon_width = (int) (bitmapFollow.getWidth() * 0.80f);

                    int max_icon_height = (int) (y_text - textBound.height() * 1.30f);

                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(max_icon_height * oldSize / iconBound.height());
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);


                    int icon_list_width = iconBound.width() * l.getFollowModel().size();

                    // When the row is still too wide, the icon size is cut by the width ratio and
                    // the row is measured again.
                    if (icon_list_width > max_icon_width) {
                        oldSize = textPaint.getTextSize();
                        textPaint.setTextSize(max_icon_width * oldSize / icon_list_width);
                        textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);
                        icon_list_width = iconBound.width() * l.getFollowModel().size();
                    }

                    float widthItem = iconBound.width();
                    // Each icon slot gets an extra 3% of an icon's width as a divider.
                    float divider = widthItem * 0.03f;
                    widthItem = widthItem + divider;

                    // The row start is moved left of cx by half of the computed row width.
                    float expected_delta_width = (divider * l.getFollowModel().size() - 1) + icon_list_width;
                    float delta_width = (expected_delta_width) * 0.5f;

                    // The icon baseline is centered between the stroke and the frame's bottom
                    // edge.
                    float y_icon = (strokeWidth + bottom) * 0.5f - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                    canvasBmp.translate(cx - delta_width, 0);

                    for (int i = 0; i < l.getFollowModel().size(); i++) {
                        canvasBmp.drawText(l.getFollowModel().get(i).getIcon(), i * widthItem, y_icon, textPaint);
                    }
                }
            }
            // TOP_ICON_OUTLINE: the same geometry as the split variant, but the frame runs the
            // full height with no gap. With a background model the style stays FILL, so the frame
            // is filled in that color.
            if(l.getTypeFollow()== FollowType.TOP_ICON_OUTLINE.ordinal()){

                if (l.isArabic()) {
                    textPaint.setTypeface(fontProvider.getTypeface("\u0627\u0644\u0645\u0627\u0631\u0627\u064a","a"));
                } else {
                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                }

                Rect textBound = new Rect();
                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                float widthOuter = textBound.width();
                float widthPadding = widthOuter * 0.40f;

                float widthBg = widthOuter + widthPadding;
                float heightBg = textBound.height() * 2.9f;




                textPaint.setColor(l.getColorText());
                bitmapFollow = Bitmap.createBitmap((int) (widthBg ),(int) heightBg, Bitmap.Config.ARGB_8888);
                Canvas canvasBmp = new Canvas(bitmapFollow);

                float cx = bitmapFollow.getWidth() / 2f;

                if (l.getIconBgModel() == null) {
                    textPaint.setStyle(Paint.Style.STROKE);
                } else {
                    textPaint.setColor(l.getIconBgModel().getColor());
                }

                float strokeWidth = bitmapFollow.getHeight() * factorStroke;

                textPaint.setStrokeWidth(strokeWidth);

                float halfStroke = strokeWidth * 0.5f;


                float padding = textBound.height() / 2.0f;

                float bottom = bitmapFollow.getHeight() - padding;

                // Inset by half the stroke on all four sides, down to the bitmap's bottom edge.
                RectF bounds = new RectF(halfStroke, halfStroke, canvasBmp.getWidth() - halfStroke, canvasBmp.getHeight() - halfStroke);
                float r_border = bitmapFollow.getWidth();
                canvasBmp.drawRoundRect(bounds, r_border, r_border, textPaint);
                textPaint.setStyle(Paint.Style.FILL);

                // Here the gap rectangle only limits the label width; nothing is erased.
                RectF textGap = new RectF(
                        cx - textBound.width() * 0.38f,
                        bitmapFollow.getHeight() - textBound.height(),
                        textBound.width() * 0.38f + cx,
                        canvasBmp.getHeight());


                int max_text_width = (int) (textGap.width() * 0.9f);

                if (textBound.width() > max_text_width) {
                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(max_text_width * oldSize / textBound.width());
                } else {
                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(canvasBmp.getHeight() * oldSize / textBound.height());
                }

                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                float y_text = bottom - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                textPaint.setColor(l.getColorText());

                canvasBmp.drawText(l.getFinalText(), cx - textBound.width() * 0.5f, y_text, textPaint);


                if (l.getFollowModel().size() > 0) {

                    if (typefaceIcon == null) {
                        typefaceIcon = fontProvider.getFont("i_social_media", "islamic");
                    }

                    textPaint.setTypeface(typefaceIcon);

                    textPaint.setColor(l.getColorIcon());
                    textPaint.setShader(null);
                    Rect iconBound = new Rect();
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);

                    int max_icon_width = (int) (bitmapFollow.getWidth() * 0.80f);

                    int max_icon_height = (int) (y_text - textBound.height() * 1.30f);

                    float oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(max_icon_height * oldSize / iconBound.height());
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);


                    int icon_list_width = iconBound.width() * l.getFollowModel().size();

                    if (icon_list_width > max_icon_width) {
                        oldSize = textPaint.getTextSize();
                        textPaint.setTextSize(max_icon_width * oldSize / icon_list_width);
                        textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);
                        icon_list_width = iconBound.width() * l.getFollowModel().size();
                    }

                    float widthItem = iconBound.width();
                    float divider = widthItem * 0.03f;
                    widthItem = widthItem + divider;

                    float expected_delta_width = (divider * l.getFollowModel().size() - 1) + icon_list_width;
                    float delta_width = (expected_delta_width) * 0.5f;

                    float y_icon = (strokeWidth + bottom) * 0.5f - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                    canvasBmp.translate(cx - delta_width, 0);

                    for (int i = 0; i < l.getFollowModel().size(); i++) {
                        canvasBmp.drawText(l.getFollowModel().get(i).getIcon(), i * widthItem, y_icon, textPaint);
                    }
                }


            }
            // TOP_ICON: no frame. The bitmap is the label width (plus W times it with a
            // background) and 2.9 times the label height. The label is rescaled to 90% of its own
            // width, so a 200 px label fits 180.
            if(l.getTypeFollow()== FollowType.TOP_ICON.ordinal()){

                if (l.isArabic()) {
                    textPaint.setTypeface(fontProvider.getTypeface("\u0627\u0644\u0645\u0627\u0631\u0627\u064a","a"));
                } else {
                    textPaint.setTypeface(fontProvider.getTypeface("Mazius Display Regular","e"));
                }

                Rect textBound = new Rect();
                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                float widthOuter = textBound.width();
                float heightBg = textBound.height() * 2.9f;

                textPaint.setColor(l.getColorText());

                Canvas canvasBmp;
                if (l.getIconBgModel() != null) {
                    int extendBg = (int)(widthOuter * l.getIconBgModel().getW());
                    bitmapFollow = Bitmap.createBitmap((int) (widthOuter + extendBg),(int) heightBg, Bitmap.Config.ARGB_8888);
                    float r_icon = l.getIconBgModel().getR() * bitmapFollow.getHeight();
                    canvasBmp = new Canvas(bitmapFollow);
                    textPaint.setColor(l.getIconBgModel().getColor());
                    RectF bounds = new RectF(0, 0, bitmapFollow.getWidth(), bitmapFollow.getHeight());
                    canvasBmp.drawRoundRect(bounds, r_icon, r_icon, textPaint);
                }else{
                    bitmapFollow = Bitmap.createBitmap((int) (widthOuter),(int) heightBg, Bitmap.Config.ARGB_8888);
                    canvasBmp = new Canvas(bitmapFollow);
                }

                float cx = bitmapFollow.getWidth() / 2f;

                float bottom = bitmapFollow.getHeight() - textBound.height() / 2.0f;
                int max_text_width = (int) (widthOuter * 0.9f);
                float oldSize = textPaint.getTextSize();
                textPaint.setTextSize(max_text_width * oldSize / textBound.width());


                textPaint.getTextBounds(l.getFinalText(), 0, l.getFinalText().length(), textBound);

                float y_text = bottom - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                textPaint.setColor(l.getColorText());

                canvasBmp.drawText(l.getFinalText(), cx - textBound.width() * 0.5f, y_text, textPaint);


                if (l.getFollowModel().size() > 0) {

                    if (typefaceIcon == null) {
                        typefaceIcon = fontProvider.getFont("i_social_media", "islamic");
                    }

                    textPaint.setTypeface(typefaceIcon);

                    textPaint.setColor(l.getColorIcon());
                    textPaint.setShader(null);
                    Rect iconBound = new Rect();
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);

                    // Icons share the label's 90% width limit; the height limit uses the same 1.3
                    // times label height margin.
                    int max_icon_width = max_text_width;

                    int max_icon_height = (int) (y_text - textBound.height() * 1.30f);

                    oldSize = textPaint.getTextSize();
                    textPaint.setTextSize(max_icon_height * oldSize / iconBound.height());
                    textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);


                    int icon_list_width = iconBound.width() * l.getFollowModel().size();

                    if (icon_list_width > max_icon_width) {
                        oldSize = textPaint.getTextSize();
                        textPaint.setTextSize(max_text_width * oldSize / icon_list_width);
                        textPaint.getTextBounds(l.getFollowModel().get(0).getIcon(), 0, l.getFollowModel().get(0).getIcon().length(), iconBound);
                        icon_list_width = iconBound.width() * l.getFollowModel().size();
                    }

                    float widthItem = iconBound.width();
                    float divider = widthItem * 0.03f;
                    widthItem = widthItem + divider;

                    // In this layout the divider times the item count is added in full to the row
                    // width.
                    float expected_delta_width = (divider * l.getFollowModel().size()) + icon_list_width;
                    float delta_width = (expected_delta_width) * 0.5f;

                    // The icon baseline is centered at half the label line's bottom, above the
                    // label.
                    float y_icon = (bottom) * 0.5f - (textPaint.descent() + textPaint.ascent()) / 2.0f;

                    canvasBmp.translate(cx - delta_width, 0);

                    for (int i = 0; i < l.getFollowModel().size(); i++) {
                        canvasBmp.drawText(l.getFollowModel().get(i).getIcon(), i * widthItem, y_icon, textPaint);
                    }
                }


            }



            return bitmapFollow;
        } catch (Exception e) {

        }

        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    /**
     * True when the layer has an effect, or a font outline wider than 0.
     */
    public boolean isHaveEffectOrOutline() {
        return getLayer().getEffect() != null || (getLayer().getFont().getOutline() != null && getLayer().getFont().getOutline().getWidth() > 0);
    }

    /**
     * An inset of 6% of the given width, only for the round-fill-outline text background; 1000
     * gives 60.
     */
    private int checkBgText(int extend_limit) {
        if (getLayer().getFont().getBgText() != null &&
                getLayer().getFont().getBgText().getBgTextType() == BgTextType.BG_ROUND_FILL_OUTLINE) {
            return (int) (extend_limit * 0.06f);
        }
        return 0;
    }

    /**
     * Same closed five-point outline as the constructors, shifted by translateX and translateY.
     */
    private void initEntityPos(float w, float h, float translateX, float translateY) {

        srcPoints[0] = translateX;
        srcPoints[1] = translateY;
        srcPoints[2] = w + translateX;
        srcPoints[3] = translateY;
        srcPoints[4] = w + translateX;
        srcPoints[5] = h + translateY;
        srcPoints[6] = translateX;
        srcPoints[7] = h + translateY;
        srcPoints[8] = translateX;
        srcPoints[9] = translateY;
    }

    /**
     * String.split drops trailing empty strings, so "a\n" counts as 1 line and "" also counts as
     * 1.
     */
    private int getCoutLine(String text) {
        return text.split("\n").length;
    }

    /**
     * Returns the live bitmap itself, so recycling it also clears this entity's rendering.
     */
    @Override
    public Bitmap getCopyBitmap() {
        return this.bitmap;
    }

    public Bitmap getBitmapTexture() {
        return bitmapTexture;
    }

    /**
     * Each newline becomes one space, which keeps the text length, so layout offsets still index
     * the same characters.
     */
    private String getText(String source) {
        return source.replace("\n", " ");
    }

    /**
     * Picks the longest line by character count, keeping the first on ties; "ab\ncde\nfgh" returns
     * "cde".
     */
    private String getMaxLine(String text) {
        String[] lines = text.split("\n");
        int maxLineIndex = 0;
        for (int i = 1; i < lines.length; i++) {
            maxLineIndex = lines[maxLineIndex].length() < lines[i].length() ? i : maxLineIndex;
        }

        return lines[maxLineIndex];
    }

    private Pair<String[], Integer> getSplitTextAndMaxLine(String text) {
        String[] lines = text.split("\n");
        int maxLineIndex = 0;
        for (int i = 1; i < lines.length; i++) {
            maxLineIndex = lines[maxLineIndex].length() < lines[i].length() ? i : maxLineIndex;
        }

        return new Pair<>(lines, maxLineIndex);
    }

    /**
     * Picks the widest line by pixel width using textPaint as currently set, so the font must be
     * applied first; ties keep the first line.
     */
    private int getMaxLinePlusSpan(String text) {
        String lines[] = text.split("\n");

        int maxLineIndex = 0;
        for (int i = 1; i < lines.length; i++) {
            if (calculSpanLine(lines, i) > calculSpanLine(lines, maxLineIndex)) {
                maxLineIndex = i;
            }
        }

        return calculSpanLine(lines, maxLineIndex);
    }

    private int calculSpanLine(String[] lines, int maxLineIndex) {
        return Math.round(textPaint.measureText(lines[maxLineIndex]));
    }

    /**
     * Deep-copies the bitmap and texture and duplicates the layer. The copy's updateEntity() then
     * recycles the copied bitmap and renders it again from the duplicated layer.
     */
    public FollowEntity duplicate() {
        // copy current bitmap
        Bitmap bmpTemp = getBitmap() != null ? getBitmap().copy(Bitmap.Config.ARGB_8888, true) : null;

        // get base layer
        final FollowLayer layerTemp = getLayer().duplicate();

        final FollowEntity e = bmpTemp == null ? new FollowEntity(layerTemp, getCanvasWidth(), getCanvasHeight(), fontProvider) : new FollowEntity(layerTemp, getCanvasWidth(), getCanvasHeight(), fontProvider, bmpTemp);

        e.setBitmapTexture(getBitmapTexture() != null ? getBitmapTexture().copy(Bitmap.Config.ARGB_8888, true) : null);

        e.updateEntity();
        return e;
    }

    @Override
    public FollowLayer getLayer() {
        return (FollowLayer) layer;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * With an icon background, a shadow, a paint and not in progress, a blurred copy of the
     * bitmap's alpha is drawn first. Its blur radius is the bitmap width times the shadow width,
     * and its color is the shadow gradient's first color.
     */
    @Override
    protected void drawContent(Canvas canvas, Paint drawingPaint) {
        if (bitmap != null) {

            /* draw shadow behind icon background */
            if (getLayer().getOuter_shadow() != null && isHavebg && drawingPaint != null && !isOnProgress()) {
                if (layer_shadow == null) {
                    layer_shadow = bitmap.extractAlpha();
                }
                drawingPaint.setColor(Color.parseColor(getLayer().getOuter_shadow().getGradient().getFirstColor()));
                drawingPaint.setMaskFilter(new BlurMaskFilter((bitmap.getWidth()) * getLayer().getOuter_shadow().getWidth(), BlurMaskFilter.Blur.NORMAL));
                canvas.drawBitmap(layer_shadow, matrix, drawingPaint);
                // The mask filter is removed so the main bitmap below is drawn sharp.
                drawingPaint.setMaskFilter(null);
            } else if (layer_shadow != null) {
                if (!layer_shadow.isRecycled()) {
                    layer_shadow.recycle();
                }
                layer_shadow = null;
            }

            canvas.drawBitmap(bitmap, matrix, drawingPaint);
        }
    }

    @Override
    public int getWidth() {
        if (bitmap != null) {
            return bitmap.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Frees the old bitmap before rendering, keeping peak memory lower. If an OutOfMemoryError is
     * logged, bitmap stays null and the size reads as 0.
     */
    public void updateEntity() {
        try {
            clear();
            updateEntity(false);
        } catch (OutOfMemoryError err) {
            Log.e("OutOfMemoryError", "updateEntity");
        }
    }

    /**
     * After release, dimension returns 1x1 and getMaxLine returns 0; createBitmap and setupWidth
     * recreate the paint.
     */
    @Override
    public void release() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        if (layer_shadow != null && !layer_shadow.isRecycled()) {
            layer_shadow.recycle();
            layer_shadow = null;
        }

        bitmapTexture = null;
        textPaint = null;

    }

    public void clear() {
        if (this.bitmap != null) {
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }
    }

    private void clearTexture() {
        if (this.bitmapTexture != null) {
            if (!this.bitmapTexture.isRecycled()) {
                this.bitmapTexture.recycle();
                this.bitmapTexture = null;
            }
        }
    }

    /**
     * These setters change only the layer; the bitmap updates on the next updateEntity().
     */
    public void addColor(final int color) {
        getLayer().setColorText(color);
    }
    public void addColorIcon(final int color) {
        getLayer().setColorIcon(color);
    }
    public void addColorBgIcon(final int color) {
        getLayer().getIconBgModel().setColor(color);
    }
    public void addWBgIcon(final float w) {
        getLayer().getIconBgModel().setW(w);
    }
    public void addHBgIcon(final float h) {
        getLayer().getIconBgModel().setW(h);
    }
    public void addRadiusBgIcon(final float r) {
        getLayer().getIconBgModel().setR(r);
    }

    /**
     * A new gradient first clears the current texture.
     */
    public void addColor(final Gradient colors) {
        clearTexture();

        getLayer().getFont().setGradient(colors);
    }

    /**
     * Needs a gradient on the font; the first color string is parsed.
     */
    public int getColor() {
        return Color.parseColor(getLayer().getFont().getGradient().getFirstColor());
    }

    public Gradient getGradientColor() {return getLayer().getFont().getGradient();}

    public void addSize(final float size) {
        getLayer().getFont().setSize(size);
    }

    public float getSize() {
        return getLayer().getFont().getSize();
    }

    public void addFont(final String font) {
        getLayer().getFont().setTypeface(font);
    }

    public void addBold(boolean value) {
        getLayer().getFont().setBold(value);
    }

    public void addItalic(boolean value) {
        getLayer().getFont().setItalic(value);
    }

    public void addUnderline(boolean value) {
        getLayer().getFont().setUnderline(value);
    }

    public void addStrikeLine(boolean value) {
        getLayer().getFont().setStrikeLine(value);
    }

    public FontProvider getFontProvider() {
        return fontProvider;
    }

    public String getFont() {
        return getLayer().getFont().getTypeface();
    }

    public boolean isBold() {
        return getLayer().getFont().isBold();
    }

    public boolean isStrikeLine() {
        return getLayer().getFont().isStrikeLine();
    }

    public boolean isItalic() {
        return getLayer().getFont().isItalic();
    }

    public boolean isUnderline() {
        return getLayer().getFont().isUnderline();
    }

    /**
     * True when a path text model exists with a value above 0.
     */
    public boolean isPathType() {
        return getLayer().getFont().getPathTextModel() != null && getLayer().getFont().getPathTextModel().getValue() > 0;
    }

    /**
     * Restores the saved original text if there is one, then joins lines with spaces and trims;
     * "ab\ncd " becomes "ab cd".
     */
    public void deleteLine() {
        getLayer().setSetupLine(false);

        if (getLayer().getLastText() != null) {
            getLayer().setText(getLayer().getLastText());
        }

        getLayer().setText(getLayer().getText().replace("\n", " ").trim());
    }

    /**
     * Set by setupText.
     */
    boolean isSetupText;

    public void setSetupText(boolean setupText) {
        isSetupText = setupText;
    }

    public boolean isSetupText() {
        return isSetupText;
    }

    /**
     * Width of the longest line of the final text, picked by character count; 0 when the paint is
     * released.
     */
    public float getMaxLine() {
        return textPaint == null ? 0 : textPaint.measureText(getMaxLine(getLayer().getFinalText()));
    }

    /**
     * Sets the paint up as createBitmap does, wraps the text at the computed width minus inset
     * padding, and keeps the layout in sl. It stores the widest laid-out line as a fraction of
     * canvas width; 540 on a 1080 px canvas gives 0.5.
     */
    public void setupWidth(FollowLayer layer) {

        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }

        final boolean isPathType = isPathType();

        textPaint.setColor(Color.BLACK);

        textPaint.setShader(null);
        textPaint.clearShadowLayer();

        Typeface typeface;
        try {
            typeface = fontProvider.getTypeface(layer.getFont().getTypeface());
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


        float extend_default = getDefaultPadding();

        int full_width = (int) (getMaxLinePlusSpan(layer.getFinalText()) + extend_default);


        // Path text and scaled layers skip the 90% canvas cap.
        int text_width = isPathType || getLayer().isScale() ? full_width : (int) Math.min(full_width, canvasWidth * 0.9f);
        int clipped_width = (int) (text_width + layer.getClipHorizontal() * full_width);


        int text_width_single = (int) textPaint.measureText("A");

        clipped_width = clipped_width >= 1 ? clipped_width : text_width_single;

        text_width = getCoutLine(layer.getFinalText()) > 1 && clipped_width < text_width ? text_width : clipped_width;

        if (layer.getFont().isItalic()) {
            textPaint.setTextSkewX(-0.2f);
        } else {
            textPaint.setTextSkewX(0);
        }

        float maxWidth = 0;

        Layout.Alignment alignment = layer.getFont().getAlignment();
        // Inset: 4% of the full width for a non-centered text background, plus 6% of the text
        // width for round-fill-outline. Full width 1000 left-aligned with that type gives 40 + 60
        // = 100.
        int padding_limited = alignment != Layout.Alignment.ALIGN_CENTER && layer.getFont().getBgText() != null ? (int) (full_width * 0.04f) : 0;
        padding_limited += checkBgText(text_width);

        StaticLayout sl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(layer.getText(), 0, layer.getText().length(), textPaint, text_width - padding_limited)
                    .setAlignment(layer.getFont().getAlignment())
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build();
        } else {
            sl = new StaticLayout(layer.getText(), textPaint, text_width - padding_limited, layer.getFont().getAlignment(), 1.0f, 0.0f, true);
        }

        // The stored width is the widest laid-out line, not the wrap width.
        for (int i = 0; i < sl.getLineCount(); i++) {
            maxWidth = Math.max(sl.getLineWidth(i), maxWidth);
        }

        this.sl = sl;
        getLayer().setExactWidth(maxWidth / canvasWidth);
    }

    /**
     * Start and end offsets of the given line, counting line characters only, not the separators
     * between lines; ["ab","cde"] with index 1 gives (2, 5).
     */
    private Point getStartEndMaxLine(String[] lines, int maxLineIndex) {
        int startIndex = 0;
        for (int i = 0; i < maxLineIndex; i++) {
            startIndex += lines[i].length();
        }

        return new Point(startIndex, startIndex + lines[maxLineIndex].length());
    }

    /**
     * Widest line in sl; 0 without a layout or paint.
     */
    public float getMaxLineByLayout() {
        if (sl == null || textPaint == null) {
            return 0;
        }

        float maxLine = sl.getLineWidth(0);

        for (int i = 1; i < sl.getLineCount(); i++) {
            maxLine = Math.max(sl.getLineWidth(i), maxLine);
        }

        return maxLine;
    }

    /**
     * Padding of about 2.14% of canvas width, rounded; 1080 gives 23.
     */
    public float getDefaultPadding() {
        return Math.round(canvasWidth * 0.021446628f);
    }

    public void setBitmapTexture(Bitmap bitmapTexture) {
        this.bitmapTexture = bitmapTexture;
    }

    /**
     * Recycles the previous texture before storing the new one.
     */
    public void changeTexture(Bitmap bitmapTexture) {
        if (this.bitmapTexture != null) {
            if (!this.bitmapTexture.isRecycled()) {
                this.bitmapTexture.recycle();
                this.bitmapTexture = null;
            }
        }

        this.bitmapTexture = bitmapTexture;
    }

    /**
     * Returns early when there is no layout or the line counts already match. Otherwise it saves
     * the text for deleteLine and flattens newlines to keep offsets. It then inserts a newline at
     * each layout break with each line trimmed, so "hello big world" wrapped after "big " becomes
     * "hello big\nworld".
     */
    public void setupText() {

        setSetupText(true);
        getLayer().setScale(true);

        String frontText = getLayer().getText();

        if (frontText == null) {
            return;
        }


        int count_line = getCoutLine(frontText);

        if (sl == null || sl.getLineCount() == count_line) {
            return;
        }

        getLayer().setLastText(frontText);
        getLayer().setText(getText(getLayer().getFinalText()));

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < sl.getLineCount(); i++) {
            int lineStart = sl.getLineStart(i);
            int lineEnd = sl.getLineEnd(i);

            builder.append(getLayer().getText().substring(lineStart, lineEnd).trim());

            if (i != sl.getLineCount() - 1) {
                builder.append("\n");
            }
        }

        getLayer().setText(builder.toString());

    }

    /**
     * Same line splitting as setupText, but it sets only the layer's setup-line flag, not
     * setupText or scale.
     */
    public void setupLine() {

        getLayer().setSetupLine(true);

        String frontText = getLayer().getText();

        if (frontText == null) {
            return;
        }

        int count_line = getCoutLine(frontText);

        if (sl == null || sl.getLineCount() == count_line) {
            return;
        }

        getLayer().setLastText(frontText);
        getLayer().setText(getText(getLayer().getFinalText()));

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < sl.getLineCount(); i++) {
            int lineStart = sl.getLineStart(i);
            int lineEnd = sl.getLineEnd(i);

            builder.append(getLayer().getText().substring(lineStart, lineEnd).trim());

            if (i != sl.getLineCount() - 1) {
                builder.append("\n");
            }
        }

        getLayer().setText(builder.toString());
    }

}
