/*
 * Renders a social-media style label into one bitmap: a background shape with a tinted icon on the
 * left, and the layer's text laid out by StaticLayout to its right, optionally with an outline and
 * an offset shadow. Each render runs createBitmap, which styles the shared textPaint, lets
 * drawLabelSocial choose one of three background drawers by the layer's type ordinal, and then
 * draws the text at the offset that drawer wrote into the shared point field. Sizes come from
 * fractions of minScreen, so updateDimension must run before a render when that value changes.
 * Per-range colour, font and size overrides live in mSpannable and are applied as spans on every
 * render. The finished bitmap's corners are written to srcPoints, which getWidth and getHeight
 * read.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.SocialLabelType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.CustomTypefaceSpan;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.GradientManager;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;

import java.util.ArrayList;
import java.util.List;

public class SocialLabelEntity extends MotionEntity
{

  /**
   * The rendered label; it is replaced by each updateEntity and recycled by clear and release.
   */
  private Bitmap bitmap;
  /**
   * Stroke paint for the outline pass, set up again in every render that draws an outline.
   */
  private TextPaint paintOutline;
  /**
   * Fill paint shared by text layout, shadow tinting and dimension, so each of them resets its
   * colour, shader and shadow before use.
   */
  private TextPaint textPaint;
  private Path pathBg;
  private Paint paintBg;

  private float clip;
  /**
   * Fractions of minScreen and of the background size; with minScreen 1000 they give an icon of
   * 100 px, a background of 300 px and padding of 240 px.
   */
  private float per_icon = 0.1f;
  private float per_bg = 0.3f;

  private int icon_dimension;
  private int dimension_bg_icon;
  private int padding;
  private float per_padding = 0.8f;
  /**
   * Text offset inside the background bitmap, written by the type drawers and read by createBitmap
   * before the text is drawn.
   */
  private Point point = new Point();
  /**
   * Styling ranges applied as spans on each render; the list starts empty, so text renders without
   * overrides until spans are set or added.
   */
  private List<MSpannable> mSpannable = new ArrayList<>();
  private final FontProvider fontProvider;
  private Drawable drawable;
  private boolean updateCountLine;

  /**
   * Wraps an already rendered bitmap without drawing anything; srcPoints cover the whole bitmap,
   * and the span list stays empty until setSpannable.
   */
  public SocialLabelEntity(@NonNull SocialLabelLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, @NonNull Bitmap bitmap, Drawable drawable)
  {
    super(layer, canvasWidth, canvasHeight);
    this.fontProvider = fontProvider;
    paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    pathBg = new Path();
    paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    this.bitmap = bitmap;
    // The sizes must exist before any render because the type drawers size their bitmaps from
    // them.
    icon_dimension = (int) (this.minScreen * per_icon);
    dimension_bg_icon = (int) (this.minScreen * per_bg);
    padding = (int) (dimension_bg_icon * per_padding);
    this.drawable = drawable;
    float width = this.bitmap.getWidth();
    float height = this.bitmap.getHeight();
    holyScale = 1.0f;
    srcPoints[0] = 0;
    srcPoints[1] = 0;
    srcPoints[2] = width;
    srcPoints[3] = 0;
    srcPoints[4] = width;
    srcPoints[5] = height;
    srcPoints[6] = 0;
    srcPoints[7] = height;
    srcPoints[8] = 0;
    srcPoints[8] = 0;
    this.setRectChecked(true);
  }

  /**
   * Renders at once with no span overrides; textPaint is created before updateEntity because
   * createBitmap styles it.
   */
  public SocialLabelEntity(@NonNull SocialLabelLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, Drawable drawable)
  {
    super(layer, canvasWidth, canvasHeight);
    this.fontProvider = fontProvider;
    this.drawable = drawable;
    paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    pathBg = new Path();
    paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    icon_dimension = (int) (this.minScreen * per_icon);
    dimension_bg_icon = (int) (this.minScreen * per_bg);
    padding = (int) (dimension_bg_icon * per_padding);
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    updateEntity(false);
    this.setRectChecked(true);
  }

  /**
   * The spans are set before the first render so their colours, fonts and sizes show up in it.
   */
  public SocialLabelEntity(@NonNull SocialLabelLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider, List<MSpannable> mSpannable, Drawable drawable)
  {
    super(layer, canvasWidth, canvasHeight);
    this.fontProvider = fontProvider;
    this.drawable = drawable;
    paintOutline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    icon_dimension = (int) (this.minScreen * per_icon);
    dimension_bg_icon = (int) (this.minScreen * per_bg);
    paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    padding = (int) (dimension_bg_icon * per_padding);
    pathBg = new Path();
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    setSpannable(mSpannable);
    updateEntity(false);
    this.setRectChecked(true);
  }


  /**
   * Stores the list itself; later changes to it show up at the next render.
   */
  public void setSpannable(List<MSpannable> mSpannable)
  {
    this.mSpannable = mSpannable;
  }

  /**
   * Returns the shared paint, whose state is whatever the last render or measurement left behind.
   */
  public TextPaint getTextPaint()
  {
    return textPaint;
  }

  /**
   * Only stores the drawable; it appears after the next render.
   */
  public void changeDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }

  @Override
  public int getCanvasWidth()
  {
    return super.getCanvasWidth();
  }

  @Override
  public int getCanvasHeight()
  {
    return super.getCanvasHeight();
  }

  /**
   * Adds a styling range unless one with the same two ends already exists; a range covering the
   * whole text first drops all earlier ranges, so one full-text style replaces them. Any exception
   * is logged and the list is left as it was.
   */
  public void addSpannable(int index_from, int index_to)
  {
    try
    {
      if (exist(index_from, index_to))
      {
        return;
      }
      if (index_from == 0 && index_to == getLayer().getText().length())
      {
        mSpannable.clear();
      }
      mSpannable.add(new MSpannable(index_from, index_to));
    }
    catch (Exception ex)
    {
      Log.e("Exception", "SocialaddSpannable");
    }
  }

  /**
   * Matches only on both ends being equal, so overlapping or nested ranges still count as new.
   */
  private boolean exist(int index_from, int index_to)
  {
    for (MSpannable span : mSpannable)
    {
      if (span.getIndex_from() == index_from && span.getIndex_to() == index_to)
      {
        Log.e("exist", "exist");
        return true;
      }
    }
    return false;
  }

  /**
   * Rebuilds the bitmap from the layer and swaps it in; the centre is read first because a new
   * size would otherwise shift the entity when keepCenter is set.
   */
  private void updateEntity(boolean keepCenter)
  {
    PointF center = absoluteCenter();
    Bitmap bitmap = createBitmap(getLayer(), this.bitmap);
    // The old bitmap is recycled only when it is a different object and still live, so a bitmap
    // already recycled by clear is not touched again.
    if (this.bitmap != null && this.bitmap != bitmap && !this.bitmap.isRecycled())
    {
      this.bitmap.recycle();
    }
    this.bitmap = bitmap;
    float width = this.bitmap.getWidth();
    float height = this.bitmap.getHeight();
    // srcPoints are set to the full returned bitmap, including any shadow margin.
    holyScale = 1.0f;
    srcPoints[0] = 0;
    srcPoints[1] = 0;
    srcPoints[2] = width;
    srcPoints[3] = 0;
    srcPoints[4] = width;
    srcPoints[5] = height;
    srcPoints[6] = 0;
    srcPoints[7] = height;
    srcPoints[8] = 0;
    srcPoints[9] = 0;
    if (keepCenter)
    {
      moveCenterTo(center);
    }
  }


  /**
   * Styles textPaint from the font, lays out the spanned text at the width of its longest line,
   * draws the background for the layer's type, draws the outline and then the fill at the drawer's
   * offset, and wraps the result in a larger shadow bitmap when an effect is set. A typeface that
   * fails to load falls back to the default bold face.
   */
  private Bitmap createBitmap(@NonNull SocialLabelLayer layer, Bitmap oldBitmap)
  {
    // Colour, shader and shadow are reset because the shadow pass and dimension leave textPaint
    // altered.
    textPaint.setColor(Color.BLACK);
    textPaint.setShader(null);
    textPaint.clearShadowLayer();
    Typeface face;
    try
    {
      face = fontProvider.getTypeface(layer.getFont().getTypeface());
    }
    catch (Exception e)
    {
      face = Typeface.DEFAULT_BOLD;
      e.printStackTrace();
    }
    textPaint.setStyle(Paint.Style.FILL);
    // Font size is a fraction of minScreen: 0.05 with minScreen 1000 gives 50 px text.
    textPaint.setTextSize(layer.getFont().getSize() * minScreen);
    textPaint.setTypeface(face);
    textPaint.setStrikeThruText(layer.getFont().isStrikeLine());
    textPaint.setFakeBoldText(layer.getFont().isBold());
    textPaint.setUnderlineText(layer.getFont().isUnderline());
    // Layout width is the longest line plus half the font spacing; with a 300 px line and 60 px
    // spacing it is 330 px, so no line wraps.
    int width = Math.round(textPaint.measureText(getMaxLine(layer.getText())) + textPaint.getFontSpacing() / 2.0f);
    // With no gradient the text stays black; a solid gradient sets only the colour, and any other
    // gradient also gets a linear shader sized to the layout width and the layer's angle.
    if (layer.getFont().getGradient() != null)
    {
      Gradient gradient = layer.getFont().getGradient();
      if (Utils.isSolidColor(gradient))
      {
        textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
      }
      else
      {
        textPaint.setColor(Color.parseColor(gradient.getFirstColor()));
        Shader shader = GradientManager.getLinearGradient(layer.getFont().getGradient(), width, layer.getAngleGradient());
        textPaint.setShader(shader);
      }
    }
    if (layer.getFont().isItalic())
    {
      textPaint.setTextSkewX(-0.2f);
    }
    else
    {
      textPaint.setTextSkewX(0f);
    }
    SpannableString spString = new SpannableString(layer.getText());
    for (MSpannable mSpanColor : mSpannable)
    {
      // A colour of -3 or a size of -1 leaves that property out, and a null font adds no typeface
      // span.
      if (mSpanColor.getColor() != -3)
        spString.setSpan(new ForegroundColorSpan(mSpanColor.getColor()), mSpanColor.getIndex_from(), mSpanColor.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (mSpanColor.getFont() != null)
        spString.setSpan(new CustomTypefaceSpan("", fontProvider.getTypeface(mSpanColor.getFont())), mSpanColor.getIndex_from(), mSpanColor.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (mSpanColor.getSize() != -1)
        spString.setSpan(new RelativeSizeSpan(mSpanColor.getSize()), mSpanColor.getIndex_from(), mSpanColor.getIndex_to(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    StaticLayout staticLayout;
    // Both the builder on API 23 and later and the older constructor receive spString.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      StaticLayout.Builder builder = StaticLayout.Builder.obtain(spString, 0, spString.length(), textPaint, width).setAlignment(layer.getFont().getAlignment())
              .setLineSpacing(0.0f, 1.0f).setIncludePad(true);
      staticLayout = builder.build();
    }
    else
    {
      //noinspection deprecation
      staticLayout = new StaticLayout(spString, textPaint, width, layer.getFont().getAlignment(), 1.0f, 0.0f, true);
    }
    // The background bitmap comes back sized for the text, and point now holds where the text
    // block starts inside it.
    Bitmap bitmap = drawLabelSocial(point, layer, width, staticLayout.getHeight());
    Canvas canvas = new Canvas(bitmap);
    canvas.save();
    canvas.translate(point.x, point.y);
    // The outline is skipped while isOnProgress is true and whenever the outline is null or its
    // width is not positive.
    if (layer.getFont().getOutline() != null && layer.getFont().getOutline().getWidth() > 0 && !isOnProgress())
    {
      paintOutline.setTextSize(textPaint.getTextSize());
      paintOutline.setTypeface(face);
      paintOutline.setFakeBoldText(layer.getFont().isBold());
      paintOutline.setUnderlineText(layer.getFont().isUnderline());
      paintOutline.setTextSkewX(textPaint.getTextSkewX());
      // FILL_AND_STROKE with round joins and caps thickens each glyph, and the fill pass drawn
      // afterwards covers its inner half, so only a rim shows.
      paintOutline.setStyle(Paint.Style.FILL_AND_STROKE);
      paintOutline.setStrokeJoin(Paint.Join.ROUND);
      paintOutline.setStrokeCap(Paint.Cap.ROUND);
      paintOutline.setStrokeWidth(layer.getFont().getOutline().getWidth() * minScreen);
      if (layer.getFont().getOutline().getGradient() != null)
      {
        paintOutline.setColor(Color.parseColor(layer.getFont().getOutline().getGradient().getFirstColor()));
        paintOutline.setShader(GradientManager.getLinearGradient(layer.getFont().getOutline().getGradient(), staticLayout.getHeight(), staticLayout.getHeight()));
      }
      else
      {
        paintOutline.setShader(null);
        paintOutline.clearShadowLayer();
        paintOutline.setColor(Color.BLACK);
      }
      // The outline gets its own layout with paintOutline so its glyph metrics match the stroked
      // paint, at the same width as the fill layout.
      StaticLayout staticLayoutOutline;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(spString, 0, spString.length(), paintOutline, width).setAlignment(layer.getFont().getAlignment())
                .setLineSpacing(0.0f, 1.0f).setIncludePad(true);
        staticLayoutOutline = builder.build();
      }
      else
      {
        //noinspection deprecation
        staticLayoutOutline = new StaticLayout(spString, paintOutline, width, layer.getFont().getAlignment(), 1.0f, 0.0f, true);
      }
      staticLayoutOutline.draw(canvas);
    }
    staticLayout.draw(canvas);
    canvas.restore();
    Effect effect = layer.getEffect();
    if (effect != null && !isOnProgress())
    {
      // Shadow effect: a tinted copy is drawn offset behind the label on a larger bitmap
      Gradient gradient = effect.getGradient();
      // Offsets are fractions of the label size: for 940 by 300 with dx 0.05 and dy -0.1 they are
      // 47 and -30, the output is 987 by 330, the label sits at (23, 15) and the shadow at (70,
      // -15).
      int dx = (int) (effect.getDx() * bitmap.getWidth());
      int dy = (int) (effect.getDy() * bitmap.getHeight());
      final Bitmap out = Bitmap.createBitmap(bitmap.getWidth() + Math.abs(dx), bitmap.getHeight() + Math.abs(dy), Bitmap.Config.ARGB_8888);
      int bX = (out.getWidth() - bitmap.getWidth()) / 2;
      int bY = (out.getHeight() - bitmap.getHeight()) / 2;
      // The shade copy is recoloured through SRC_IN, so only the label's opaque pixels take the
      // gradient and form its silhouette.
      Bitmap bitmapShade = bitmap.copy(bitmap.getConfig(), true);
      Canvas canvasShade = new Canvas(bitmapShade);
      drawColorEntity(canvasShade, gradient);
      Shader shader = GradientManager.getLinearGradient(gradient, bitmap.getWidth(), bitmap.getHeight());
      textPaint.setShader(shader);
      // The effect opacity becomes the alpha used to draw the shade; alpha returns to 255
      // afterwards, and the leftover shader is cleared at the start of the next render.
      textPaint.setAlpha(effect.getOpacity());
      Canvas canvas2 = new Canvas(out);
      textPaint.setMaskFilter(null);
      canvas2.drawBitmap(bitmapShade, bX + dx, bY + dy, textPaint);
      // The label is drawn after the shade so it sits on top of it.
      canvas2.drawBitmap(bitmap, bX, bY, null);
      textPaint.setMaskFilter(null);
      textPaint.setAlpha(255);
      try
      {
        // Both source bitmaps are recycled because only the combined bitmap is returned.
        if (!bitmap.isRecycled())
        {
          bitmap.recycle();
        }
        if (!bitmapShade.isRecycled())
        {
          bitmapShade.recycle();
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      initEntityPos(bitmap.getWidth(), bitmap.getHeight(), bX, bY);
      return out;
    }
    else
    {
      initEntityPos(bitmap.getWidth(), bitmap.getHeight());
      return bitmap;
    }
  }

  /**
   * Marks the label's rectangle inside a larger bitmap, offset by the shadow margin; getWidth and
   * getHeight then give w and h, not the margin-wide size.
   */
  private void initEntityPos(float w, float h, float bX, float bY)
  {
    srcPoints[0] = bX;
    srcPoints[1] = bY;
    srcPoints[2] = w + bX;
    srcPoints[3] = bY;
    srcPoints[4] = w + bX;
    srcPoints[5] = h + bY;
    srcPoints[6] = bX;
    srcPoints[7] = h + bY;
    srcPoints[8] = bX;
    srcPoints[9] = bY;
  }

  /**
   * Marks a rectangle starting at the origin; each closes by repeating the first corner in the
   * last two slots.
   */
  private void initEntityPos(float w, float h)
  {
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
   * SRC_IN keeps the destination's alpha and replaces its colour with the gradient, so a full-size
   * rectangle tints only what is already drawn. The xfermode is cleared afterwards so later draws
   * with textPaint composite normally.
   */
  private void drawColorEntity(Canvas canvas, Gradient gradient)
  {
    textPaint.clearShadowLayer();
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setMaskFilter(null);
    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    Shader shader = GradientManager.getLinearGradient(gradient, canvas.getWidth(), canvas.getHeight());
    textPaint.setShader(shader);
    canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), textPaint);
    textPaint.setXfermode(null);
  }

  /**
   * Measures the laid-out text without spans, italic skew, strikethrough or gradient, and leaves
   * textPaint's size and typeface changed; the returned width equals the computed layout width.
   */
  public Point dimension(@NonNull SocialLabelLayer layer)
  {
    textPaint.setColor(Color.BLACK);
    textPaint.setShader(null);
    textPaint.clearShadowLayer();
    paintOutline.setColor(Color.BLACK);
    paintOutline.setShader(null);
    paintOutline.clearShadowLayer();
    Typeface face;
    try
    {
      face = fontProvider.getTypeface(layer.getFont().getTypeface());
    }
    catch (Exception e)
    {
      face = Typeface.DEFAULT_BOLD;
      e.printStackTrace();
    }
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextSize(layer.getFont().getSize() * minScreen);
    textPaint.setTypeface(face);
    textPaint.setFakeBoldText(layer.getFont().isBold());
    textPaint.setUnderlineText(layer.getFont().isUnderline());
    int width = Math.round(textPaint.measureText(getMaxLine(layer.getText())) + textPaint.getFontSpacing() / 2.0f);
    StaticLayout staticLayout;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      StaticLayout.Builder builder = StaticLayout.Builder.obtain(layer.getText(), 0, layer.getText().length(), textPaint, width).setAlignment(layer.getFont().getAlignment())
              .setLineSpacing(0.0f, 1.0f).setIncludePad(true);
      staticLayout = builder.build();
    }
    else
    {
      //noinspection deprecation
      staticLayout = new StaticLayout(layer.getText(), textPaint, width, layer.getFont().getAlignment(), 1.0f, 0.0f, true);
    }
    return new Point(staticLayout.getWidth(), staticLayout.getHeight());
  }

  /**
   * The three type checks are independent, and a type matching none of the three ordinals returns
   * null.
   */
  private Bitmap drawLabelSocial(Point point, @NonNull SocialLabelLayer layer, int sizeWrap, int staticLayoutH)
  {
    paintBg.clearShadowLayer();
    pathBg.reset();
    Bitmap out = null;
    if (layer.getType() == SocialLabelType.TYPE_1.ordinal())
    {
      out = drawType_1(point, layer, sizeWrap, staticLayoutH);
    }
    if (layer.getType() == SocialLabelType.TYPE_2.ordinal())
    {
      out = drawType_2(point, layer, sizeWrap, staticLayoutH);
    }
    if (layer.getType() == SocialLabelType.TYPE_3.ordinal())
    {
      out = drawType_3(layer, sizeWrap);
      // For type 3 the offset is set here from the returned bitmap: with a 300 px background, a
      // 940 px bitmap and 400 px text, (300 + 0.8 + 940) / 2 - 200 gives 420.
      point.x = (int) (((dimension_bg_icon + per_padding + out.getWidth()) * 0.5f) - (sizeWrap * 0.5f));
      point.y = (int) ((out.getHeight() * 0.5f) - (staticLayoutH * 0.5f));
    }
    return out;
  }

  private Bitmap drawType_1(Point point, @NonNull SocialLabelLayer layer, int sizeWrap, int staticLayoutH)
  {
    // The icon area is a square of 0.7 of the background size, 210 px with minScreen 1000; the
    // bitmap is that tall and the text width plus 210 plus 0.6 of padding wide.
    int dimension = (int) (dimension_bg_icon * 0.7f);
    Bitmap out = Bitmap.createBitmap(sizeWrap + dimension + (int) (padding * 0.6f), dimension, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    int per_width = (int) (icon_dimension * 0.1f);
    // Corner radius is the layer's corner fraction of the full bitmap width.
    int radius = (int) (canvas.getWidth() * layer.getCorner());
    GradientDrawable gradientDrawable_1 = Common.UTILS_BG().createDrawableRect(layer.getBg_icon(), canvas.getWidth(), canvas.getHeight(), 0, 0);
    gradientDrawable_1.setCornerRadius(radius);
    gradientDrawable_1.draw(canvas);

    // The label rectangle is drawn over the full background and inset by a tenth of the icon size.
    GradientDrawable gradientDrawable = Common.UTILS_BG().createDrawableRect(layer.getBg_label(),
            canvas.getWidth() - per_width, canvas.getHeight() - per_width, per_width, dimension);
    // Radii run top-left, top-right, bottom-right, bottom-left, so only the right side is rounded.
    gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
    gradientDrawable.draw(canvas);

    // Centres the icon in the left square: (210 - 100) / 2 = 55 on both axes.
    int x = (int) ((dimension * 0.5F) - ((icon_dimension) * 0.5F));
    int y = (int) ((dimension * 0.5F) - ((icon_dimension) * 0.5F));
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(layer.getColor_icon().getFirstColor()));
    drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
    drawable.draw(canvas);
    // With a 754 px bitmap and 400 px text, (754 + 210) / 2 - 200 gives 282, centring the text to
    // the right of the icon area.
    point.x = (int) (((out.getWidth() + dimension) * 0.5f) - (sizeWrap * 0.5f));
    point.y = (int) ((out.getHeight() * 0.5f) - (staticLayoutH * 0.5f));
    return out;
  }

  /**
   * Draws a slanted outline, then a filled icon parallelogram on the left and a label
   * parallelogram in the remaining width, each inset from the edges. With a 940 px bitmap the
   * slant is 94 px, the stroke 10 px and the inset 30 px.
   */
  private Bitmap drawType_3(@NonNull SocialLabelLayer layer, int sizeWrap)
  {
    Bitmap out = Bitmap.createBitmap(sizeWrap + dimension_bg_icon + padding, dimension_bg_icon, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    int per_width = (int) (icon_dimension * 0.1f);
    // This local padding, three stroke widths, shadows the padding field for the rest of the
    // method.
    int padding = per_width * 3;
    float clip_w = canvas.getWidth() * 0.1f;
    paintBg.setStrokeWidth(per_width);
    paintBg.setStyle(Paint.Style.STROKE);
    Shader shader = GradientManager.getLinearGradient(layer.getBg_icon(), out.getWidth(), out.getHeight());
    paintBg.setShader(shader);
    pathBg.moveTo(0, out.getHeight());
    pathBg.lineTo(clip_w, 0);
    pathBg.lineTo(canvas.getWidth(), 0);
    pathBg.lineTo(canvas.getWidth() - clip_w, canvas.getHeight());
    pathBg.lineTo(0, out.getHeight());
    pathBg.close();
    canvas.drawPath(pathBg, paintBg);

    paintBg.setStyle(Paint.Style.FILL);
    pathBg.reset();
    pathBg.moveTo(clip_w + (padding * 0.5f), out.getHeight() - padding);
    pathBg.lineTo(clip_w + ((padding * 0.5f)), padding);
    pathBg.lineTo(dimension_bg_icon + clip_w, padding);
    pathBg.lineTo(dimension_bg_icon, canvas.getHeight() - padding);
    pathBg.lineTo(padding, out.getHeight() - padding);
    pathBg.close();
    canvas.drawPath(pathBg, paintBg);

    Shader shader_icon = GradientManager.getLinearGradient(layer.getBg_label(), out.getWidth(), out.getHeight());
    paintBg.setShader(shader_icon);
    pathBg.reset();
    pathBg.moveTo(dimension_bg_icon + (padding), out.getHeight() - padding);
    pathBg.lineTo(out.getWidth() - clip_w - ((padding) * 0.5f), out.getHeight() - padding);
    pathBg.lineTo(out.getWidth() - clip_w - ((padding) * 0.5f), padding);
    pathBg.lineTo(dimension_bg_icon + clip_w + (padding), padding);
    pathBg.lineTo(dimension_bg_icon + padding, out.getHeight() - padding);
    pathBg.close();
    canvas.drawPath(pathBg, paintBg);

    // The icon is centred horizontally between zero and the icon region's width plus the slant,
    // and vertically in the bitmap.
    int x = (int) (((dimension_bg_icon + padding + clip_w) * 0.5F) - ((icon_dimension) * 0.5F));
    int y = (int) ((out.getHeight() * 0.5F) - ((icon_dimension) * 0.5F));
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(layer.getColor_icon().getFirstColor()));
    drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
    drawable.draw(canvas);
    return out;
  }

  /**
   * && binds before ||, so this is true for any effect, or for an outline whose width is positive;
   * unlike createBitmap it does not check isOnProgress.
   */
  public boolean isHaveEffectOrOutline()
  {
    return getLayer().getEffect() != null || getLayer().getFont().getOutline() != null && getLayer().getFont().getOutline().getWidth() > 0;
  }

  /**
   * Draws a stroked background, the tinted icon centred in the left square of background size, and
   * a diagonal divider in the icon gradient's second colour.
   */
  private Bitmap drawType_2(Point point, @NonNull SocialLabelLayer layer, int sizeWrap, int staticLayoutH)
  {
    Bitmap out = Bitmap.createBitmap(sizeWrap + dimension_bg_icon + padding, dimension_bg_icon, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    int per_width = (int) (icon_dimension * 0.3f);
    int radius = (int) (canvas.getWidth() * layer.getCorner());
    GradientDrawable gradientDrawable = Common.UTILS_BG()
            .createDrawableStrokeRect(layer.getBg_icon(), canvas.getWidth(), canvas.getHeight() - per_width, per_width, 0);
    gradientDrawable.setCornerRadius(radius);
    gradientDrawable.draw(canvas);
    // With a 300 px square and a 100 px icon, the icon starts at (100, 100).
    int x = (int) ((dimension_bg_icon * 0.5F) - ((icon_dimension) * 0.5F));
    int y = (int) ((dimension_bg_icon * 0.5F) - ((icon_dimension) * 0.5F));
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(layer.getColor_icon().getFirstColor()));
    drawable.setBounds(x, y, x + icon_dimension, y + icon_dimension);
    drawable.draw(canvas);
    paintBg.setStrokeWidth(icon_dimension * 0.1f);
    paintBg.setColor(Color.parseColor(layer.getBg_icon().getSecondColor()));
    // The divider runs from 0.7 of the background size at the bottom edge to 1.2 of it at the top,
    // 210 to 360 px with a 300 px background.
    canvas.drawLine(dimension_bg_icon * 0.7f, out.getHeight(),
            (dimension_bg_icon * 0.2f) + dimension_bg_icon, 0, paintBg);
    // With a 940 px bitmap and 400 px text, (240 + 940) / 2 - 200 gives 390; the text is centred
    // vertically on the background height.
    point.x = (int) ((((dimension_bg_icon * per_padding) + out.getWidth()) * 0.5f) - (sizeWrap * 0.5f));
    point.y = (int) ((dimension_bg_icon * 0.5f) - (staticLayoutH * 0.5f));
    return out;
  }


  /**
   * split drops trailing empty strings, so "a\nb\n" counts as 2 lines.
   */
  private int getCoutLine(String text)
  {
    return text.split("\n").length;
  }

  /**
   * Returns the last added range, or the whole text as 0 to length - 1, which is (0, -1) for empty
   * text.
   */
  public Point getIndexSelected()
  {
    if (mSpannable.size() > 0)
      return new Point(mSpannable.get(mSpannable.size() - 1).getIndex_from(), mSpannable.get(mSpannable.size() - 1).getIndex_to());
    return new Point(0, getLayer().getText().length() - 1);
  }

  /**
   * Each newline becomes one space, so the length and all span indices stay the same.
   */
  private String getText(String text)
  {
    return text.replace("\n", " ");
  }

  /**
   * Picks the line with the most characters, and the first one on ties: "ab\ncde\nfg" gives "cde".
   * Empty text splits to one empty line, so an empty string comes back.
   */
  private String getMaxLine(String text)
  {
    String[] arr = text.split("\n");
    int max = 0;
    for (int i = 1; i < arr.length; i++)
    {
      if (arr[max].length() < arr[i].length())
      {
        max = i;
      }
    }
    return arr[max];
  }

  /**
   * Only recomputes the sizes; a render is still needed for the bitmap to change.
   */
  public void updateDimension()
  {
    icon_dimension = (int) (this.minScreen * per_icon);
    dimension_bg_icon = (int) (this.minScreen * per_bg);
    padding = (int) (dimension_bg_icon * per_padding);
  }

  /**
   * Copies the bitmap and uses the constructor that does not render, so the copy looks like the
   * original until it is updated. The layer is moved by 0.1 and 0.08 in layer units, and its spans
   * are copied one by one so edits to either entity don't affect the other.
   */
  public SocialLabelEntity duplicate()
  {
    Bitmap bitmap = getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    SocialLabelLayer layer = getLayer().duplicate();
    layer.setX(getLayer().getX() + 0.1f);
    layer.setY(getLayer().getY() + 0.08f);
    SocialLabelEntity labelEntity = new SocialLabelEntity(layer, getCanvasWidth(), getCanvasHeight(), this.fontProvider, bitmap, drawable.getCurrent());
    labelEntity.setSpannable(getCopySpannable());
    return labelEntity;
  }

  /**
   * Each range is duplicated, so the returned list shares no MSpannable with this entity.
   */
  public List<MSpannable> getCopySpannable()
  {
    List<MSpannable> mSpannables = new ArrayList<>();
    for (MSpannable mSpannable : this.mSpannable)
    {
      mSpannables.add(mSpannable.duplicate());
    }
    return mSpannables;
  }

  /**
   * Returns the live list, so changes made through it affect the next render.
   */
  public List<MSpannable> getmSpannable()
  {
    return mSpannable;
  }

  @NonNull
  @Override
  public SocialLabelLayer getLayer()
  {
    return (SocialLabelLayer) layer;
  }

  public void setUpdateCountLine(boolean updateCountLine)
  {
    this.updateCountLine = updateCountLine;
  }

  @Override
  public Bitmap getBitmap()
  {
    return bitmap;
  }

  /**
   * Nothing is drawn after clear or release, since the bitmap is then null.
   */
  @Override
  protected void drawContent(@NonNull Canvas canvas, @Nullable Paint drawingPaint)
  {
    if (bitmap != null)
      canvas.drawBitmap(bitmap, matrix, drawingPaint);
  }

  /**
   * The bitmap is recycled first, so the rebuild does not try to recycle it again, and the centre
   * is not kept.
   */
  public void updateEntity()
  {
    clear();
    updateEntity(false);
  }

  /**
   * After this the paints and path are null, so the entity cannot be rendered again.
   */
  @Override
  public void release()
  {
    if (bitmap != null && !bitmap.isRecycled())
    {
      bitmap.recycle();
      bitmap = null;
    }
    textPaint = null;
    pathBg = null;
    paintBg = null;
    if (mSpannable != null)
    {
      mSpannable.clear();
    }
  }

  public void clear()
  {
    if (bitmap != null && !bitmap.isRecycled())
    {
      bitmap.recycle();
      bitmap = null;
    }
  }

  /**
   * Each setter here changes only the layer's font; the bitmap changes at the next updateEntity.
   */
  public void addColor(String color)
  {
    getLayer().getFont().setColor(color);
  }

  /**
   * Returns the same bitmap object as getBitmap.
   */
  @Override
  public Bitmap getCopyBitmap()
  {
    return bitmap;
  }

  public void addColor(Gradient gradient)
  {
    getLayer().getFont().setGradient(gradient);
  }

  /**
   * Requires a non-null font gradient whose first colour Color.parseColor can read.
   */
  public int getColor()
  {
    return Color.parseColor(getLayer().getFont().getGradient().getFirstColor());
  }

  public Gradient getGradientColor()
  {
    return getLayer().getFont().getGradient();
  }

  public void addSize(float size)
  {
    getLayer().getFont().setSize(size);
  }

  public void addFont(String font_path)
  {
    getLayer().getFont().setTypeface(font_path);
  }

  @Override
  public int getWidth()
  {
    // Width is the second corner's x minus the first; height is the third corner's y minus the
    // second.
    return srcPoints != null ? (int) (srcPoints[2] - srcPoints[0]) : 0;
  }

  @Override
  public int getHeight()
  {
    return srcPoints != null ? (int) (srcPoints[5] - srcPoints[3]) : 0;
  }

  public String getFont()
  {
    return getLayer().getFont().getTypeface();
  }

  /**
   * Joins all lines with spaces only when the text has more than one line; each newline becomes
   * one space, so span indices remain valid.
   */
  public void deleteLine()
  {
    String[] arr = getLayer().getText().split("\n");
    if (arr.length > 1)
    {
      getLayer().setText(getLayer().getText().replace("\n", " "));
    }
  }
}
