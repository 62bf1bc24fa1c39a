/*
 * Every method works with a per-channel lookup table (lut), a ColorMatrix drawn through a Paint
 * (matrix), a 3x3 kernel (convolve) or box blur passes (boxBlur and blurLine). The last three
 * methods change the bitmap they are given. Every other method writes into a new ARGB_8888 bitmap
 * of the same size. Channel values are kept in 0..255 by clamp. The static noices grain is reused
 * between calls to saveNoiseAlphaNew while the bitmap size stays the same.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Random;

/**
 * Image adjustments of the filter screens. Alpha is always kept, and no method recycles its
 * input. Callers skip a call at its neutral value (brightness 0, contrast 0, saturation 100,
 * hue 0, gamma 2.5, cfilter 100, boost 0), so the methods do not check for it.
 */
public class BitmapProcessing {

    /**
     * Grain texture of the last saveNoiseAlphaNew call, rebuilt when missing or of another size.
     * Set to null to release it.
     */
    public static Bitmap noices;

    /**
     * Adds value to each channel. With value 40, 10 becomes 50 and 230 is clamped to 255; negative
     * values darken.
     */
    public static Bitmap brightness(Bitmap src, int value) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = clamp(i + value);
        return lut(src, lut, lut, lut);
    }

    /**
     * value 0..100; the factor is ((value + 100) / 100)².
     */
    public static Bitmap contrast(Bitmap src, int value) {
        // Values are stretched around mid-grey. With value 50 the factor is 2.25, so 191 maps to
        // 1.06 × 255, clamped to 255, and 64 maps below 0, clamped to 0. With value 0 the factor
        // is 1 and every value stays the same.
        double f = Math.pow((value + 100) / 100.0, 2);
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = clamp((int) Math.round(((i / 255.0 - 0.5) * f + 0.5) * 255.0));
        return lut(src, lut, lut, lut);
    }

    /**
     * percent 0..200, 100 keeps the colours.
     */
    public static Bitmap saturation(Bitmap src, int percent) {
        ColorMatrix cm = new ColorMatrix();
        // The matrix gives grey at 0, the original colours at 1 and doubled saturation at 2.
        cm.setSaturation(percent / 100f);
        return matrix(src, cm);
    }

    /**
     * Rotates the hue by degree (0..360) around the grey axis.
     */
    public static Bitmap hue(Bitmap src, int degree) {
        double rad = Math.toRadians(degree);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        // These are luminance weights, so grey pixels stay grey. At degree 0 (cos 1, sin 0) each
        // row reduces to the identity, for example lr + (1 - lr) = 1.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix cm = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        return matrix(src, cm);
    }

    /**
     * Posterizes each channel to multiples of bitOffset (32, 64 or 128).
     */
    public static Bitmap cdepth(Bitmap src, int bitOffset) {
        int[] lut = new int[256];
        // Adding half a step before the integer division rounds to the nearest multiple. With
        // bitOffset 64, 100 becomes 132 / 64 = 2, so 128; 250 becomes 4 × 64 = 256, clamped to
        // 255.
        for (int i = 0; i < 256; i++) lut[i] = clamp((i + bitOffset / 2) / bitOffset * bitOffset);
        return lut(src, lut, lut, lut);
    }

    public static Bitmap gamma(Bitmap src, double red, double green, double blue) {
        // Each channel gets its own table, so the three gammas can differ.
        return lut(src, gammaLut(red), gammaLut(green), gammaLut(blue));
    }

    /**
     * Keeps red, green and blue percent (0..150) of each channel.
     */
    public static Bitmap cfilter(Bitmap src, double red, double green, double blue) {
        // The percent becomes a factor: 50 halves a channel and 100 keeps it.
        return lut(src, scaleLut(red / 100.0), scaleLut(green / 100.0), scaleLut(blue / 100.0));
    }

    /**
     * Raises each channel by red, green and blue percent (0..150).
     */
    public static Bitmap boost(Bitmap src, double red, double green, double blue) {
        // The factor is 1 + percent / 100. With 50 a value of 100 becomes 150; with 150 a value of
        // 200 becomes 500, clamped to 255.
        return lut(src, scaleLut(1 + red / 100.0), scaleLut(1 + green / 100.0), scaleLut(1 + blue / 100.0));
    }

    /**
     * Multiplies every pixel by color.
     */
    public static Bitmap tint(Bitmap src, int color) {
        // Each colour channel of color becomes a 0..1 factor. White keeps the image and black sets
        // every channel to 0.
        return lut(src, scaleLut(Color.red(color) / 255.0), scaleLut(Color.green(color) / 255.0), scaleLut(Color.blue(color) / 255.0));
    }

    public static Bitmap invert(Bitmap src) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = 255 - i;
        return lut(src, lut, lut, lut);
    }

    public static Bitmap grayscale(Bitmap src) {
        return matrix(src, new ColorMatrix(new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap sepia(Bitmap src) {
        return matrix(src, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap sharpen(Bitmap src) {
        // The kernel sums to 1, so flat areas keep their colour and edges are strengthened.
        return convolve(src, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 0);
    }

    public static Bitmap gaussian(Bitmap src) {
        // The weights sum to 16/16, so overall brightness is kept.
        return convolve(src, new float[]{1 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 4 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 1 / 16f}, 0);
    }

    public static Bitmap emboss(Bitmap src) {
        // The kernel sums to 0, so flat areas come out at the 128 offset (mid-grey) and edges go
        // lighter or darker.
        return convolve(src, new float[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 128);
    }

    /**
     * Pencil drawing from a grey image: colour-dodge of the image with its blurred negative.
     */
    public static Bitmap sketch(Bitmap gray) {
        int w = gray.getWidth(), h = gray.getHeight();
        int[] base = new int[w * h];
        gray.getPixels(base, 0, w, 0, 0, w, h);
        int[] blend = new int[w * h];
        // XOR with 0x00FFFFFF inverts the three colour channels and leaves alpha untouched.
        for (int i = 0; i < base.length; i++) blend[i] = base[i] ^ 0x00FFFFFF;
        // The blur radius is one hundredth of the shorter side, at least 2; an 800 × 600 image
        // uses 6.
        boxBlur(blend, w, h, Math.max(2, Math.min(w, h) / 100));
        for (int i = 0; i < base.length; i++) {
            int p = base[i], q = blend[i];
            // Colour-dodge with the blurred negative pushes flat areas to white and leaves dark
            // lines where the image changes.
            base[i] = (p & 0xFF000000) | dodge((p >> 16) & 0xFF, (q >> 16) & 0xFF) << 16
                    | dodge((p >> 8) & 0xFF, (q >> 8) & 0xFF) << 8 | dodge(p & 0xFF, q & 0xFF);
        }
        return mutable(base, w, h);
    }

    /**
     * Adds random grey noise to every pixel.
     */
    public static Bitmap noise(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        Random random = new Random();
        for (int i = 0; i < pixels.length; i++) {
            // n is in -50..50 and the same n is added to all three channels, so the noise has no
            // colour cast.
            int p = pixels[i], n = random.nextInt(101) - 50;
            pixels[i] = (p & 0xFF000000) | clamp(((p >> 16) & 0xFF) + n) << 16
                    | clamp(((p >> 8) & 0xFF) + n) << 8 | clamp((p & 0xFF) + n);
        }
        return mutable(pixels, w, h);
    }

    /**
     * Blurs the bitmap in place with radius 1..25 and returns it. An immutable bitmap cannot be
     * changed, so a blurred mutable copy is returned instead.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // Only a mutable bitmap is blurred in place; otherwise the caller must use the returned
        // copy.
        if (!bitmap.isMutable()) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three box passes come close to a gaussian.
        for (int i = 0; i < 3; i++) boxBlur(pixels, w, h, Math.max(1, Math.min(radius, 25) / 2));
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Darkens the edges of the mutable bitmap in place.
     */
    public static void vignette(Bitmap bitmap) {
        // An immutable bitmap is returned untouched, with no copy.
        if (!bitmap.isMutable()) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is half the diagonal, so the gradient reaches the corners. The inner 55
        // percent stays clear, and the gradient then rises to black at alpha 0xB4 at the corners.
        paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, 0xB4000000}, new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        // SRC_ATOP draws only where the bitmap already has alpha, so transparent areas stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
    }

    /**
     * Lays a fixed film grain over the mutable canvas bitmap in place.
     */
    public static void saveNoiseAlphaNew(Bitmap bitmap) {
        if (bitmap == null || !bitmap.isMutable()) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The grain is rebuilt only when there is none, it was recycled or the size changed;
        // otherwise the same pattern is drawn again.
        if (noices == null || noices.isRecycled() || noices.getWidth() != w || noices.getHeight() != h) {
            int[] grain = new int[w * h];
            Random random = new Random();
            for (int i = 0; i < grain.length; i++) {
                int g = random.nextInt(256);
                // Grey grain at a low fixed alpha (0x28), so it only lightly tints the image under
                // it.
                grain[i] = 0x28000000 | g << 16 | g << 8 | g;
            }
            noices = Bitmap.createBitmap(grain, w, h, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        new Canvas(bitmap).drawBitmap(noices, 0, 0, paint);
    }

    /**
     * Callers draw on the results (export canvases, cut replay), so they must be mutable.
     */
    private static Bitmap mutable(int[] pixels, int w, int h) {
        // The (width, height, config) form of createBitmap returns a mutable bitmap, unlike the
        // form that takes a pixel array.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static Bitmap lut(Bitmap src, int[] red, int[] green, int[] blue) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Each channel is looked up in its own table, and the top byte keeps the source alpha.
            pixels[i] = (p & 0xFF000000) | red[(p >> 16) & 0xFF] << 16 | green[(p >> 8) & 0xFF] << 8 | blue[p & 0xFF];
        }
        return mutable(pixels, w, h);
    }

    private static Bitmap matrix(Bitmap src, ColorMatrix cm) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The source alpha passes through the matrix's fourth row (0, 0, 0, 1, 0).
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private static Bitmap convolve(Bitmap src, float[] k, float offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = offset, g = offset, b = offset;
                for (int j = -1; j <= 1; j++) {
                    // Coordinates are clamped, so border pixels repeat past the edge instead of
                    // being read out of range.
                    int yy = Math.min(h - 1, Math.max(0, y + j));
                    for (int i = -1; i <= 1; i++) {
                        int p = in[yy * w + Math.min(w - 1, Math.max(0, x + i))];
                        // k is row-major: offset (i, j) = (-1, -1) reads k[0] and the centre reads
                        // k[4].
                        float f = k[(j + 1) * 3 + i + 1];
                        r += f * ((p >> 16) & 0xFF);
                        g += f * ((p >> 8) & 0xFF);
                        b += f * (p & 0xFF);
                    }
                }
                // Alpha is copied from the centre pixel.
                out[y * w + x] = (in[y * w + x] & 0xFF000000) | clamp(Math.round(r)) << 16 | clamp(Math.round(g)) << 8 | clamp(Math.round(b));
            }
        }
        return mutable(out, w, h);
    }

    /**
     * One separable box-blur pass over the colour channels; alpha stays as it was.
     */
    private static void boxBlur(int[] pixels, int w, int h, int radius) {
        int[] tmp = new int[pixels.length];
        blurLine(pixels, tmp, w, h, radius, true);
        // The second pass swaps len and lines and reads columns. With len = h and lines = w, index
        // i * lines + l is row i, column l.
        blurLine(tmp, pixels, h, w, radius, false);
    }

    private static void blurLine(int[] in, int[] out, int len, int lines, int radius, boolean rows) {
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the ends and n counts only the pixels summed. At i = 0
                // with radius 2, three pixels are averaged, not five.
                for (int d = Math.max(0, i - radius); d <= Math.min(len - 1, i + radius); d++, n++) {
                    int p = in[rows ? l * len + d : d * lines + l];
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                int index = rows ? l * len + i : i * lines + l;
                // Integer division truncates, so each pass can lower a value by up to one step.
                out[index] = (in[index] & 0xFF000000) | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    private static int[] gammaLut(double gamma) {
        int[] lut = new int[256];
        // The exponent is 1 / gamma. With gamma 2, 64 maps to 255 × √(64/255), which is 128; 0 and
        // 255 stay the same at any gamma.
        for (int i = 0; i < 256; i++) lut[i] = clamp((int) Math.round(255.0 * Math.pow(i / 255.0, 1.0 / gamma)));
        return lut;
    }

    private static int[] scaleLut(double factor) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = clamp((int) Math.round(i * factor));
        return lut;
    }

    private static int dodge(int base, int blend) {
        // A blend of 255 would divide by zero, so it maps straight to 255. Otherwise base 100 with
        // blend 55 gives 25500 / 200 = 127, and with blend 155 gives 255.
        return blend == 255 ? 255 : Math.min(255, base * 255 / (255 - blend));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
