package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.util.Random;

/**
 * Builds LinearGradient, RadialGradient and SweepGradient shaders from a {@link Gradient}.
 */
public class GradientManager {


  /**
   * The tile mode is static, so setmTileMode on any instance changes it for every linear and
   * radial gradient built afterwards.
   */
  private static Shader.TileMode mTileMode = Shader.TileMode.CLAMP;


  private static Random mRandom;
  static {
    mRandom = new Random();
  }

  /**
   * Tile mode used by the linear and radial gradients.
   */
  public Shader.TileMode getmTileMode() {
    return mTileMode;
  }

  public void setmTileMode(Shader.TileMode mTileMode) {
    GradientManager.mTileMode = mTileMode;
  }

  /**
   * Gets the gradient shader for the given gradient type, width and height
   */
  public static Shader getCurrentShader(Gradient gradient, int mWidth, int mHeight) {
    // Type 0 gives linear, 1 gives radial, and any other value gives sweep.
    if (gradient.getGradientType() == 0) {
      return getRandomLinearGradient(gradient, mWidth, mHeight);
    } else if (gradient.getGradientType() == 1) {
      return getRandomRadialGradient(gradient, mWidth, mHeight);
    } else {
      return getRandomSweepGradient();
    }
  }

  /**
   * Returns a LinearGradient across the defined width and height using the gradient's two colors.
   */
  protected static LinearGradient getRandomLinearGradient(Gradient gradient,int mWidth, int mHeight) {
    // Create a LinearGradient from the top-left corner (0,0) to the
    // bottom-right corner (mWidth, mHeight), with a gradient from 'firstColor' to 'secondColor',
    // using the current tile mode.
    return new LinearGradient(0, 0, mWidth, mHeight,
        new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())},
        new float[]{0, 1}, mTileMode);
  }


  public static LinearGradient getLinearGradient(Gradient gradient, int mWidth, int mHeight) {
    // Null positions spread the two colors evenly, and the gradient always clamps whatever
    // mTileMode is set.
    return new LinearGradient(0, 0, mWidth, mHeight,
            new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())},
            null, Shader.TileMode.CLAMP);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a color string it cannot parse, here and
   * in every builder below.
   */
  public static LinearGradient getLinearGradientText(Gradient gradient, float height, float shadowAngle) {

      // This is the position of the second color stop. For angles 0..360 it stays within 0..1,
      // because a value at or below 0 gets 1 added. For example, 90 gives (5-10)/10 = -0.5, which
      // becomes 0.5; 180 gives 0, which becomes 1; 270 gives 0.5.
      float d = (shadowAngle / 18 - 10)/10f;
      if (!(d > 0))
          d = 1f + d;
      // The horizontal end is cos(angle) × height. Angle 0 ends at (height, height), a diagonal,
      // and angle 90 ends at (0, height), a vertical gradient.
      float end = (float) (Math.cos(Math.toRadians(shadowAngle)) * height);
      return new LinearGradient(0, 0, end, height,
          new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())},
          new float[]{0,d}, Shader.TileMode.CLAMP);
  }

  public static LinearGradient getLinearGradientShape(Gradient gradient,float x0, float y0, float width,float y1,float c) {
    int firstColor = Color.parseColor(gradient.getFirstColor());
    int secondColor = Color.parseColor(gradient.getSecondColor());
    // The four colors have no positions, so they sit at 0, 1/3, 2/3 and 1. The horizontal end is
    // scaled by c; with width 200 and c 0.5 it ends at x 100.
    return new LinearGradient(x0, y0, c * width, y1,
        new int[]{Utils.getHexColor(firstColor,255), firstColor, secondColor, Utils.getHexColor(secondColor,255)},
        null, Shader.TileMode.CLAMP);

  }
  public static LinearGradient getLinearGradientShapeTB(Gradient gradient,float x, float y, float height,int i,int size, float c) {
    int firstColor = Color.parseColor(gradient.getFirstColor());
    int secondColor = Color.parseColor(gradient.getSecondColor());
    float cc = c * size;
    // Both ends share one x, so the gradient is vertical. The x is shifted by half of i (i = 4
    // gives x + 2), and the gradient ends c × size above height.
    return new LinearGradient(x+(i*0.5f), y, x + (i*0.5f), height-(cc),
        new int[]{Utils.getHexColor(firstColor,255), firstColor, secondColor, Utils.getHexColor(secondColor,255)},
        null, Shader.TileMode.CLAMP);

  }

  public static LinearGradient getLinearGradientSelected(int mWidth, int mHeight) {
    // This is a vertical three-color gradient that repeats every mHeight pixels.
    return new LinearGradient(0, 0, 0, mHeight,
        new int[]{Color.parseColor("#6D17CB"), Color.parseColor("#22e4ac"),
            Color.parseColor("#0499F2")},
        null, Shader.TileMode.REPEAT);
  }

  /**
   * Returns a RadialGradient centered on the canvas using the gradient's two colors.
   */
  protected static RadialGradient getRandomRadialGradient(Gradient gradient,int mWidth, int mHeight) {
    // The center is the center of the canvas and the radius is the gradient's
    // radius factor times the smaller of the canvas's width and height.

    float radius = gradient.getRadius() * Math.min(mWidth, mHeight);
    // Example: radius 0.5 on a 400×300 canvas gives 0.5 × 300 = 150 px, centered at (200, 150).
    return new RadialGradient(mWidth * 0.5f, mHeight * 0.5f, radius,
        new int[]{Color.parseColor(gradient.getFirstColor()), Color.parseColor(gradient.getSecondColor())},
        null, mTileMode);
  }

  /**
   * Returns a SweepGradient at the origin with a random color array.
   */
  protected static SweepGradient getRandomSweepGradient() {
    return new SweepGradient(0, 0,
        new GradientManager().getRandomColorArray(),
        null);
  }

  /**
   * Returns a random tile mode
   */
  protected Shader.TileMode getRandomShaderTileMode() {
    // Returns one of the three Shader.TileMode values
    int tile = mRandom.nextInt(3);
    switch (tile) {
      case 0:
        return Shader.TileMode.CLAMP;
      case 1:
        return Shader.TileMode.MIRROR;
      default:
        return Shader.TileMode.REPEAT;
    }
  }

  /**
   * Returns a random number of color values
   */
  protected int[] getRandomColorArray() {
    // Generate an int array of random size (3 to 15 colors) of random colors and return it.
    int numberOfColors = mRandom.nextInt(13) + 3;
    // The array holds between 3 and 15 colors, because nextInt(13) returns 0..12.
    int[] colorArray = new int[numberOfColors];
    for (int i = 0; i < colorArray.length; i++) {
      colorArray[i] = getRandomHSVColor();
    }
    return colorArray;
  }

  /**
   * Returns a random RGB color by using the HSV color wheel
   */
  protected int getRandomHSVColor() {
    return Color.HSVToColor(0xFF, new float[]{
        // Hue (0 to 360)
        mRandom.nextInt(0x169), // An integer between 0 and 360 (0x169 is hex
        // for 361)
        // Saturation (0...1)
        1.0f, // A value between zero and one
        // 0 is grey, 1 is pure color
        // Value (brightness) (0...1)
        1.0f // A value between zero and one
        // 0 is dark (black), 1 is full bright
    });
  }

}
