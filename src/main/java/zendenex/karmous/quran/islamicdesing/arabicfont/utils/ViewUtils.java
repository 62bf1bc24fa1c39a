/*
 * The hex overloads parse with Color.parseColor, which throws IllegalArgumentException on an
 * unknown string. Solid swatches all go through shape, so they differ only in shape kind and
 * corner radius. Gradient swatches build a multi-colour GradientDrawable from the model instead.
 * Every call creates a new drawable, so views never share one background.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.util.List;

/**
 * Colour swatches: each method sets a GradientDrawable as the view's background. The default
 * corner radius is the one of ColorAdabters (8 px).
 */
public class ViewUtils {

    /**
     * In raw pixels, not dp, so the corners look smaller on denser screens.
     */
    private static final int RADIUS = 8;

    public static void addColorToRectView(View view, String hexColor) {
        addColorToRectView(view, Color.parseColor(hexColor));
    }

    public static void addColorToRectView(View view, int color) {
        view.setBackground(shape(GradientDrawable.RECTANGLE, color, RADIUS));
    }

    public static void addColorToRectViewNoRaduis(View view, String hexColor) {
        view.setBackground(shape(GradientDrawable.RECTANGLE, Color.parseColor(hexColor), 0));
    }

    public static void addColorToOvalView(View view, String hexColor) {
        // An oval uses no corner radius, so 0 is passed.
        view.setBackground(shape(GradientDrawable.OVAL, Color.parseColor(hexColor), 0));
    }

    public static void colorToLayout(View view, Gradient gradient) {
        colorToLayoutItem(view, gradient, RADIUS);
    }

    /**
     * Each hex string becomes one colour stop, in list order. For example, ["#000000", "#FFFFFF"]
     * with a top-to-bottom orientation runs from black at the top to white at the bottom.
     */
    public static void colorToLayoutItem(View view, Gradient gradient, int radius) {
        List<String> list = gradient.getList();
        int[] colors = new int[list.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(list.get(i));
        }
        GradientDrawable gd = new GradientDrawable(gradient.getGradientOrientation(), colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        view.setBackground(gd);
    }

    /**
     * The caller supplies the shape kind, the fill colour and the radius, so rectangles and ovals
     * share one setup.
     */
    private static GradientDrawable shape(int shape, int color, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(shape);
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }
}
