/*
 * Static 2D geometry helpers on float coordinates: a point-in-triangle test built on a signed-area
 * cross product, plus the distance and the angle between two points.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.PointF;

public class MathUtils {

    /**
     * True when all three cross products share a sign, so either winding works. E.g. a=(0,0),
     * b=(1,0), c=(0,1), p=(0.2,0.2) gives 0.2, 0.6, 0.2, so true.
     */
    public static boolean pointInTriangle(PointF p, PointF a, PointF b, PointF c) {
        boolean b1;
        boolean b2;
        boolean b3;

        b1 = crossProduct(p, a, b) < 0.0f;
        b2 = crossProduct(p, b, c) < 0.0f;
        b3 = crossProduct(p, c, a) < 0.0f;
        return ((b1 == b2) && (b2 == b3));
    }

    private static float crossProduct(PointF p, PointF a, PointF b) {
        return crossProduct(p.x, p.y, a.x, a.y, b.x, b.y);
    }


    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle of the vector from the second point to the first, in degrees within -180 to 180; (0,0)
     * and (1,1) give -135.
     */
    public static float calculateRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }


    private static float crossProduct(float p1x, float p1y, float p2x, float p2y,
                                      float p3x, float p3y) {
        return (p1x - p3x) * (p2y - p3y) - (p2x - p3x) * (p1y - p3y);
    }

}
