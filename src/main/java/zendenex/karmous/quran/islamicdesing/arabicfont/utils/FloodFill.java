package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.Log;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FloodFill {

    /**
     * Parallel lists filled by floodFillShape: entry i of pairs holds the flat pixel indices of
     * one connected shape, and entry i of paths holds a Path through those same pixels. Any
     * reorder must move both lists together. Every public fill method clears both when it
     * finishes.
     */
    public static List<List<Integer>> pairs = new ArrayList<>();
    public static List<Path> paths = new ArrayList<>();
    /**
     * Working ARGB buffer in row-major order, where index = width * y + x. All the fill methods
     * share it and these lists through static fields, so two fills must never run at the same
     * time. floodFill, floodFillShape and floodFillShapeIslamic need it already allocated to width
     * * height of the bitmap they are given.
     */
    private static int[] pixels = null;

    public static void floodFillAll(Bitmap bitmap, TextPaint textPaint,
                                    Integer integer,
                                    List<Pair<RectF, Integer>> rectFList) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect alefBounds = new Rect();
        // Bounds of three reference glyphs at this paint's size, compared below with each shape's
        // bounds.
        textPaint.getTextBounds("ا",0,1,alefBounds);

        Rect dhalBounds = new Rect();
        textPaint.getTextBounds("ذ",0,1,dhalBounds);

        Rect raaBounds = new Rect();
        textPaint.getTextBounds("ر",0,1,raaBounds);

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;
                // Every non-zero pixel becomes opaque black so that all shape pixels share one
                // target colour for the fill. Only fully zero pixels stay background.
                if (pixels[index] != 0)
                    pixels[index] = Color.BLACK;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                // After a shape is filled its pixels are green. Later visits pass GREEN as both
                // colours and return at once, so each shape is recorded exactly once.
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }

        Log.e("rectFBound", alefBounds.width() + "//" + alefBounds.height());
        Log.e("dhad", dhalBounds.width() + "//" + dhalBounds.height());
        Log.e("raa", raaBounds.width() + "//" + raaBounds.height());



        // Reloading the bitmap drops the black and green marks and restores the original colours
        // and alpha. The indices stored in pairs still address the same pixels.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < paths.size(); i++) {

            RectF rectF2 = new RectF();
            paths.get(i).computeBounds(rectF2, true);
            Log.e("rectFv", rectF2.width() + "//" + rectF2.height());


            for (Pair<RectF, Integer> fPair : rectFList) {
                // Upper limit on a shape's pixel count for this entry. For example, a second value
                // of 100 gives a limit of 170.
                float pixelTarget = fPair.second * 1.7f;

                int pixelCount = (int) pixelTarget;
                Log.e("pixelCount", pixelCount + "//" + pairs.get(i).size());
                float width = Math.abs(alefBounds.width() - rectF2.width());
                float height = Math.abs(alefBounds.height() - rectF2.height());
                float widthD = Math.abs(dhalBounds.width() - rectF2.width());
                float heightD = Math.abs(dhalBounds.height() - rectF2.height());
                float widthR = Math.abs(raaBounds.width() - rectF2.width());
                float heightR = Math.abs(raaBounds.height() - rectF2.height());


                // Recolour only when the shape is within the pixel limit and its bounds differ by
                // at least 10 px in width or height from the alef glyph. It must also differ
                // by 10 px from the raa glyph, or be no taller than it is wide.
                if (pairs.get(i).size() <= pixelCount && (width >= 10 || height >= 10)
                        && (widthR >= 10 || heightR >= 10 || rectF2.height() <= rectF2.width())) {
                    for (Integer index : pairs.get(i)) {
                        // The chosen colour is combined with the pixel's own alpha.
                        pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                    }
                }

            }


        }
        // The lists are emptied before the next call, and the recoloured buffer is written back.
        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static void floodFillAllText(Bitmap bitmap, Integer integer, List<Path> targetPaths) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                // Pixels with alpha up to 10 count as background. A faint edge pixel therefore
                // does not join two shapes into one component.
                if (Color.alpha(pixels[index]) > 10)
                    pixels[index] = Color.BLACK;
                else pixels[index] = 0;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Indices of target paths already matched, so each target can account for at most one
        // shape.
        List<Integer> exepts = new ArrayList<>();

        for (int i = 0; i < paths.size(); i++) {
            boolean isExist = false;

            RectF rectF2 = new RectF();
            paths.get(i).computeBounds(rectF2, true);
            for (int j = 0; j < targetPaths.size(); j++) {

                if (exepts.contains(j))
                    continue;
                RectF rectFPath3 = new RectF();
                targetPaths.get(j).computeBounds(rectFPath3, true);

                //for shape inside bigest part
                if (rectF2.contains(rectFPath3)) {
                    exepts.add(j);
                    isExist = true;
                    break;
                }

                if (isExist(paths.get(i), targetPaths.get(j), rectF2, rectFPath3, bitmap)) {
                    exepts.add(j);
                    isExist = true;
                    break;
                }

            }
            // A shape that matched no target path is recoloured.
            if (!isExist) {
                for (Integer index : pairs.get(i)) {
                    pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                }
            }
        }
        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static void floodFillAllMerge(Bitmap bitmap, Integer integer, List<Path> targetPaths
            , List<List<Integer>> mergePairs, int shapes) {

        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (Color.alpha(pixels[index]) > 10)
                    pixels[index] = Color.BLACK;
                else pixels[index] = 0;
            }
        }

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // sort shapes by pixel count, smallest first
        int length = pairs.size();
        int i;
        int j;
        // Sorts by pixel count, smallest first. Any later, smaller list is moved to position i,
        // and its path moves with it so index i still pairs a path with its pixels. Each remove is
        // matched by an add, so length stays valid.
        for (i = 0; i < length - 1; i = j) {
            j = i + 1;

            for (int k = j; k < length; ++k) {
                if (pairs.get(i).size() > pairs.get(k).size()) {
                    pairs.add(i, pairs.remove(k));
                    paths.add(i, paths.remove(k));
                }
            }
        }


        List<Integer> exepts = new ArrayList<>();

        int countD = 0;
        int count = 0;
        // Stops when every shape has been examined or when shapes of them have been recoloured. A
        // shapes value of 0 or less recolours nothing.
        while (count < paths.size() & countD < shapes) {
            RectF rectF2 = new RectF();
            paths.get(count).computeBounds(rectF2, true);
            boolean isExist = false;
            for (int k = 0; k < targetPaths.size(); ++k) {
                if (exepts.contains(k)) {
                    continue;
                }
                RectF rectFPath3 = new RectF();
                targetPaths.get(k).computeBounds(rectFPath3, true);
                if (rectF2.contains(rectFPath3)) {
                    exepts.add(k);
                    isExist = true;
                    break;
                }
                // mergePairs must be indexed like targetPaths, since entry k supplies the pixel
                // count of target k.
                if ((isMemeArea(rectF2, pairs.get(count).size(), rectFPath3, mergePairs.get(k).size())
                        && findExist(rectF2, rectFPath3, bitmap))) {
                    exepts.add(k);
                    isExist = true;
                    break;

                }
            }

            if (!isExist && countD < shapes) {
                ++countD;
                for (Integer index : pairs.get(count)) {
                    pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                }
            }
            ++count;
        }
        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static void floodFillIslamic(Bitmap bitmap, Integer integer,
                                        List<RectF> rFs, Point point) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (Color.alpha(pixels[index]) > 10)
                    pixels[index] = Color.BLACK;
                else pixels[index] = 0;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }


        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        //sorting by size
        int length = pairs.size();
        int i;
        int j;
        for (i = 0; i < length - 1; i = j) {
            j = i + 1;

            for (int k = j; k < length; ++k) {
                if (pairs.get(i).size() > pairs.get(k).size()) {
                    pairs.add(i, pairs.remove(k));
                    paths.add(i, paths.remove(k));
                }
            }
        }

        RectF rectF = new RectF();



        List<Integer> exeptIndex = new ArrayList<>();
        Log.e("sizeA", paths.size() + "");
        Log.e("sizeB", rFs.size() + "");
        for (int pIndex = 0; pIndex < paths.size(); pIndex++) {

            paths.get(pIndex).computeBounds(rectF, true);

            // Every shape whose index is not listed in exeptIndex is recoloured.
            if (exeptIndex.contains(pIndex)) {
                continue;
            }

            for (Integer index : pairs.get(pIndex)) {
                pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
            }
        }


        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static void floodFillIslamic(Bitmap bitmap, Integer integer,
                                        List<PartBitmapTachkil> partBitmapTachkils) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());



        for (int i = 0; i < partBitmapTachkils.size(); ++i) {
            if (!partBitmapTachkils.get(i).isSelect()) {
                continue;
            }
            List<Float> floats = partBitmapTachkils.get(i).getList();

            if (floats == null) continue;

            // The list holds x, y pairs as fractions of the bitmap size. With an odd length the
            // last value is ignored. For example, 0.5, 0.25 on a 200 x 100 bitmap gives x = 100, y
            // = 25 and index 200 * 25 + 100 = 5100.
            for (int k = 0; k < floats.size() - 1; k += 2) {

                int y = Math.round(floats.get(k + 1) * bitmap.getHeight());
                int x = Math.round(floats.get(k) * bitmap.getWidth());

                if ((x >= bitmap.getWidth()) || (y >= bitmap.getHeight() ))continue;

                int index = bitmap.getWidth() * y + x;

                // Transparent-zero seeds are skipped, since there is no shape under them to fill.
                if (index >= pixels.length || pixels[index] == 0) {
                    continue;
                }
                // No black normalisation is done here, so a region is only the pixels that exactly
                // match the seed's colour.
                floodFillShapeIslamic(bitmap.getWidth(), bitmap.getHeight(), new Point(x, y),
                        pixels[index], integer);
            }
        }

        // distance in pixels of the neighbours checked to fill the gaps beside filled areas
        int u=3;






        // Gap pass. A pixel not yet in the fill colour takes it when the pixel u away on one side
        // is filled and the pixel u away on the opposite side is transparent, horizontally or
        // vertically. The pass runs in place from top to bottom, so pixels coloured earlier count
        // as filled neighbours for later ones.
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;
                // Only the flat index is bounds-checked, so for j < u the left neighbour comes
                // from the end of the previous row, and for j >= width - u the right one from the
                // next row.
                int indexLeft = bitmap.getWidth() * i + (j-u);
                int indexRight = bitmap.getWidth() * i + (j+u);
                int indexTop = bitmap.getWidth() * (i-u) + j;
                int indexBottom = bitmap.getWidth() * (i+u) + j;

                if (pixels[index] == integer)continue;

                if (!(indexLeft < 0) && Color.alpha(pixels[indexLeft]) == 0) {
                    if (indexRight < pixels.length && pixels[indexRight] == integer) {
                        pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));

                        continue;
                    }
                }
                if (indexRight < pixels.length && pixels[indexRight] == 0) {
                    if (!(indexLeft < 0) && pixels[indexLeft] == integer){
                        pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                        continue;
                    }
                }


                if (!(indexTop < 0) && pixels[indexTop] == integer) {
                    if (indexBottom < pixels.length && Color.alpha(pixels[indexBottom]) == 0) {
                        pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                        continue;
                    }
                }
                if (!(indexTop < 0) &&Color.alpha(pixels[indexTop]) == 0) {
                    if (indexBottom < pixels.length && pixels[indexBottom] == integer) {
                        pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                    }
                }


            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Compares the source box area relative to point.x * point.y with the merge box area relative
     * to the bitmap area, and is true when they differ by less than 0.005. A zero coordinate in
     * point makes the ratio infinite or NaN, and the result is then false.
     */
    private static boolean memePos(Point point, RectF rectFSource, RectF rectFMerge, Bitmap bitmap) {
        int area = point.x * point.y;
        int mergeArea = bitmap.getWidth() * bitmap.getHeight();

        if (Math.abs((rectFSource.width() * rectFSource.height()) / area - (rectFMerge.width() * rectFMerge.height() / mergeArea)) < 0.005f)
            return true;
        return false;
    }

    /**
     * Like floodFillAllText, but a shape is matched to a target path only when its bounds contain
     * the target's bounds.
     */
    public static void floodFillFast(Bitmap bitmap, Integer integer, List<Path> targetPaths) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (Color.alpha(pixels[index]) > 10)
                    pixels[index] = Color.BLACK;
                else pixels[index] = 0;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        List<Integer> exepts = new ArrayList<>();


        for (int i = 0; i < paths.size(); i++) {
            boolean isExist = false;

            RectF rectF2 = new RectF();
            paths.get(i).computeBounds(rectF2, true);
            for (int j = 0; j < targetPaths.size(); j++) {

                if (exepts.contains(j))
                    continue;
                RectF rectFPath3 = new RectF();
                targetPaths.get(j).computeBounds(rectFPath3, true);

                //for shape inside bigest part
                if (rectF2.contains(rectFPath3)) {
                    exepts.add(j);
                    isExist = true;
                    break;
                }

            }
            if (!isExist) {
                for (Integer index : pairs.get(i)) {
                    pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
                }
            }
        }

        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Pixel density of a shape in its box. For example, 50 pixels in a 10 x 10 box gives 0.5.
     */
    private static float area(RectF r1, int count1) {

        return count1 / (r1.width() * r1.height());
    }

    /**
     * Pixel density is the pixel count divided by the bounding-box area. The test is one-sided: x
     * - y <= 0.04 also holds whenever the first density is lower. For example, 0.3 against 0.5
     * gives -0.2, which is true. A zero-width or zero-height box gives an infinite or NaN density.
     */
    private static boolean isMemeArea(RectF rectF1, int count1, RectF rectF2, int count2) {
        float x = Math.abs(count1 / (rectF1.width() * rectF1.height()));
        float y = (count2 / (rectF2.width() * rectF2.height()));

        if ((x - y) <= 0.04f) return true;

        return false;
    }

    public static void floodFillAllCount(Bitmap bitmap, Integer integer, int count, List<Pair<Path, Integer>> targetShapes) {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (Color.alpha(pixels[index]) > 10)
                    pixels[index] = Color.BLACK;
                else pixels[index] = 0;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                int index = bitmap.getWidth() * i + j;

                if (pixels[index] == 0) {
                    continue;
                }
                floodFillShape(bitmap.getWidth(), bitmap.getHeight(), new Point(j, i),
                        pixels[index], Color.GREEN);
            }
        }

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // sort shapes by pixel count, smallest first
        int length = pairs.size();
        int i;
        int j;
        for (i = 0; i < length - 1; i = j) {
            j = i + 1;

            for (int k = j; k < length; ++k) {
                if (pairs.get(i).size() > pairs.get(k).size()) {
                    pairs.add(i, pairs.remove(k));
                    paths.add(i, paths.remove(k));
                }
            }
        }


        for (i = 0; i < length; i++) {
            Log.e("pair i :" + i, "" + pairs.get(i).size());
        }


        List<List<Integer>> keepPairs = new ArrayList<>();
        Log.e("count i :", "" + count);

        int count2 = 0;
        i = 0;


        // Keeps the count smallest shapes whose pixel counts are not within tolerance of any
        // targetShapes entry. If targetShapes is empty, the first count shapes are kept.
        while ((count2 < count) & (i < pairs.size())) {

            RectF rectF1 = new RectF();
            Path path = paths.get(i);
            path.computeBounds(rectF1, true);

            Log.e("size i :" + i, "" + pairs.get(i).size());



            boolean isExist = true;

            for (Pair<Path, Integer> pair : targetShapes) {
                RectF rectF2 = new RectF();
                pair.first.computeBounds(rectF2, true);

                Log.e("size second :" + i, "" + pair.second);

                // The tolerance is 7% of the smaller of the two pixel counts. For 200 against 210
                // it is round(14) = 14, and the difference of 10 is inside it, so the shape is
                // skipped. Below a count of 8 the tolerance rounds to 0 and nothing can match.
                int ranger = Math.round((Math.min(pair.second, pairs.get(i).size())) * 0.07f);

                if (Math.abs(pair.second - pairs.get(i).size()) < ranger) {
                    isExist = false;
                    break;
                }

            }

            if (isExist) {

                keepPairs.add(pairs.get(i));
                ++count2;
            }
            ++i;
        }

        for (List<Integer> integerList : keepPairs) {
            for (Integer index : integerList) {
                pixels[index] = Utils.getHexColor(integer, Color.alpha(pixels[index]));
            }


        }

        paths.clear();
        pairs.clear();
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }


    /**
     * Compares the two top-left corners as fractions of the bitmap size. The larger offset must be
     * under 0.017 and the smaller under 0.001. For example, on a 1000 px wide bitmap, lefts 10 px
     * apart give 0.01, which passes only if the tops differ by under 1 px on a 1000 px tall
     * bitmap.
     */
    private static boolean findExist(RectF rectF1, RectF rectF2, Bitmap bitmap) {
        float x = Math.abs(rectF1.left / bitmap.getWidth() - rectF2.left / bitmap.getWidth());
        float y = Math.abs(rectF1.top / bitmap.getHeight() - rectF2.top / bitmap.getHeight());

        boolean isTop = false;
        boolean isLeft = false;


        if (x > y) {
            isTop = x < 0.017f;
            isLeft = y < 0.001f;
        } else {
            isTop = y < 0.017f;
            isLeft = x < 0.001f;

        }

        if (isTop && isLeft) return true;

        return false;
    }

    private static boolean isExist(Path path1, Path path2, RectF rectFPath1, RectF rectFPath2, Bitmap bitmap) {


        Region r = new Region();
        r.setPath(path1, new Region(Utils.roundRectfToRect(rectFPath1)));

        Region r1 = new Region();
        r1.setPath(path2, new Region(Utils.roundRectfToRect(rectFPath2)));

        boolean isIntersect = !r.quickReject(r1) && r.op(r1, Region.Op.INTERSECT);

        Log.e("MyRect2", "" + rectFPath2.toString());

        float tolerence1 = 0.07f;
        float tolerence2 = 0.07f;
        float tolerence3 = 0.4f;

        float y = 0.07f;

        float ie = Math.max(rectFPath2.top, rectFPath1.top) * tolerence1;
        float it = Math.max(rectFPath2.bottom, rectFPath1.bottom) * tolerence2;
        float iq = Math.max(rectFPath2.width(), rectFPath1.width()) * tolerence3;
        float tolerenceIE = Math.max(rectFPath2.right, rectFPath1.right) * tolerence1;
        float tolerenceSquare = Math.max(Math.abs(rectFPath1.width() - rectFPath1.height()) * y, Math.abs(rectFPath2.width() - rectFPath2.height()) * y);
        float tolerenceSquare2 = Math.min(Math.min(rectFPath1.width(), rectFPath1.height()), Math.min(rectFPath2.width(), rectFPath2.height()));

        float rectInclin1 = Math.abs(rectFPath1.width() - rectFPath1.height()) - Math.abs(rectFPath2.width() - rectFPath2.height());

        boolean isSameRatio = rectInclin1 <= tolerenceSquare;


        float h1 = Math.min((rectFPath1.width() - rectFPath1.height()), (rectFPath2.width() - rectFPath2.height()));
        float h2 = Math.max((rectFPath1.width() - rectFPath1.height()), (rectFPath2.width() - rectFPath2.height()));

        float gL = Math.abs(rectFPath1.left / bitmap.getWidth() - rectFPath2.left / bitmap.getWidth());

        float gR = Math.abs(rectFPath1.top / bitmap.getHeight() - rectFPath2.top / bitmap.getHeight());

        boolean isTop = false;
        boolean isLeft = false;


        if (gL > gR) {
            isLeft = gL < 0.017f;
            isTop = gR < 0.001f;
        } else {
            isLeft = gL < 0.001f;
            isTop = gR < 0.017f;

        }

        boolean isOrientation = false;
        if (rectFPath1.width() >= rectFPath1.height() &&
                rectFPath2.width() >= rectFPath2.height()) {
            isOrientation = true;
        } else if (rectFPath1.width() <= rectFPath1.height() &&
                rectFPath2.width() <= rectFPath2.height()) {
            isOrientation = true;
        }

        Log.e("isIntersect", isIntersect + "//r " + isSameRatio);
        Log.e("top bottom", isTop + "left " + isLeft);
        Log.e("isMemeTop", "r1 :" + rectFPath1.top / bitmap.getHeight() + "r2 " + rectFPath2.top / bitmap.getHeight());
        Log.e("isMemeLeft", "r1 :" + rectFPath1.left / bitmap.getWidth() + "r2 " + rectFPath2.left / bitmap.getWidth());
        Log.e("w h", "" + isOrientation);

        Log.e("RECT1", "//re1 :" + rectFPath1.width() + "/" + rectFPath1.height());

        Log.e("RECT2", "//re2 :" + rectFPath2.width() + "/" + rectFPath2.height());

        // The result depends only on the top-left offsets tested above, by the same rule as
        // findExist.
        if (isLeft && isTop)return true;
        return false;
    }

    /**
     * Scanline fill over the shared buffer. It records each pixel it turns from targetColor to
     * newColor and appends one entry to pairs and paths. The path is only used for computeBounds,
     * so its bounds are the shape's pixel bounding box with right and bottom on the last pixel's
     * coordinate. A one-pixel shape therefore has zero width and height.
     */
    public static void floodFillShape(int bitmapWidth, int bitmapHeight, Point point, int targetColor, int newColor) {
        // With equal colours nothing is filled and nothing is appended. The callers rely on this:
        // when they revisit a pixel already turned green, the call ends here.
        if (targetColor == newColor) return;

        Queue<Point> queue = new LinkedList<>();

        Path path = null;
        List<Integer> shapePair = new ArrayList<>();

        do {
            // (a) Get x, y
            int x = point.x;
            int y = point.y;


            // (b) Move west until you get the left boundary or pixel that is
            // not the same as the target color
            // this is the boundary of containing shape
            int indexPixelV = bitmapWidth * y + x;
            while (x > 0 && pixels[bitmapWidth * y + x - 1] == targetColor) {
                --x;
            }

            int indexPixel = bitmapWidth * y + x;// This is the last point from the most west


            // (c) Loop to the right and check the pixels above and below
            boolean isUpperCorner = false;
            boolean isLowerCorner = false;
            // The x bound is tested before the read, so the scan never runs past the row end into
            // the first pixel of the next row.
            while (x < bitmapWidth && pixels[indexPixel] == targetColor) {
                pixels[indexPixel] = newColor;

                shapePair.add(indexPixel);
                if (path == null) {
                    path = new Path();
                    path.moveTo(x, y);
                }
                path.lineTo(x, y);


                // Check if we are at last line to north
                if ((!isUpperCorner) && (y > 0)) {
                    indexPixelV = bitmapWidth * (y - 1) + x;

                    // If the color of above point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y - 1));
                        // Set the upper corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isUpperCorner = true;
                    }
                } else {
                    // if the pixel above do not have the target color
                    // then the upper corner is false
                    if (isUpperCorner && y > 0 && pixels[bitmapWidth * (y - 1) + x] != targetColor) {
                        isUpperCorner = false;
                    }
                }

                // Check if we are at last line to south
                if ((!isLowerCorner) && y < bitmapHeight - 1) {
                    indexPixelV = bitmapWidth * (y + 1) + x;

                    // If the color of below point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y + 1));
                        // Set the lower corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isLowerCorner = true;
                    }
                } else {
                    // if the pixel below do not have the target color
                    // then the lower corner is false
                    if ((isLowerCorner) && y < bitmapHeight - 1 && pixels[bitmapWidth * (y + 1) + x] != targetColor) {
                        isLowerCorner = false;
                    }
                }

                // (d) move to the right
                ++x;
                indexPixel = bitmapWidth * y + x;

            }
            // (e) get next point to fill.
            point = queue.poll();
        }

        while (point != null);
        // path is still null only when no pixel was filled. In that case nothing is added, so
        // pairs and paths keep the same length.
        if (path != null) {
            pairs.add(shapePair);
            path.close();
            paths.add(path);
        }
    }

    /**
     * Same scanline fill as floodFillShape, but it records no pixels or paths, and pairs and paths
     * are left unchanged.
     */
    public static void floodFillShapeIslamic(int bitmapWidth, int bitmapHeight, Point point, int targetColor, int newColor) {
        if (targetColor == newColor) return;

        Queue<Point> queue = new LinkedList<>();
        do {
            // (a) Get x, y
            int x = point.x;
            int y = point.y;


            // (b) Move west until you get the left boundary or pixel that is
            // not the same as the target color
            // this is the boundary of containing shape
            int indexPixelV = bitmapWidth * y + x;
            while (x > 0 && pixels[bitmapWidth * y + x - 1] == targetColor) {
                --x;
            }

            int indexPixel = bitmapWidth * y + x;// This is the last point from the most west


            // (c) Loop to the right and check the pixels above and below
            boolean isUpperCorner = false;
            boolean isLowerCorner = false;
            while (x < bitmapWidth && pixels[indexPixel] == targetColor) {
                pixels[indexPixel] = newColor;


                // Check if we are at last line to north
                if ((!isUpperCorner) && (y > 0)) {
                    indexPixelV = bitmapWidth * (y - 1) + x;

                    // If the color of above point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y - 1));
                        // Set the upper corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isUpperCorner = true;
                    }
                } else {
                    // if the pixel above do not have the target color
                    // then the upper corner is false
                    if (isUpperCorner && y > 0 && pixels[bitmapWidth * (y - 1) + x] != targetColor) {
                        isUpperCorner = false;
                    }
                }

                // Check if we are at last line to south
                if ((!isLowerCorner) && y < bitmapHeight - 1) {
                    indexPixelV = bitmapWidth * (y + 1) + x;

                    // If the color of below point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y + 1));
                        // Set the lower corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isLowerCorner = true;
                    }
                } else {
                    // if the pixel below do not have the target color
                    // then the lower corner is false
                    if ((isLowerCorner) && y < bitmapHeight - 1 && pixels[bitmapWidth * (y + 1) + x] != targetColor) {
                        isLowerCorner = false;
                    }
                }

                // (d) move to the right
                ++x;
                indexPixel = bitmapWidth * y + x;

            }
            // (e) get next point to fill.
            point = queue.poll();
        }

        while (point != null);
    }

    /**
     * Same scanline fill over the shared buffer without recording. The buffer must already hold an
     * image of bitmapWidth x bitmapHeight.
     */
    public static void floodFill(int bitmapWidth, int bitmapHeight, Point point, int targetColor, int newColor) {

        if (targetColor == newColor) return;
        // LinkedList used as a queue
        Queue<Point> queue = new LinkedList<>();

        do {
            // (a) Get x, y
            int x = point.x;
            int y = point.y;


            // (b) Move west until you get the left boundary or pixel that is
            // not the same as the target color
            // this is the boundary
            int indexPixelV = bitmapWidth * y + x;
            while (x > 0 && pixels[bitmapWidth * y + x - 1] == targetColor) {
                --x;
            }

            int indexPixel = bitmapWidth * y + x;// This is the last point from the most west

            // (c) Loop to the right and check the pixels above and below
            boolean isUpperCorner = false;
            boolean isLowerCorner = false;
            while (x < bitmapWidth && pixels[indexPixel] == targetColor) {

                // paint the new color
                pixels[indexPixel] = newColor;


                // Check if we are at last line to north
                if ((!isUpperCorner) && (y > 0)) {
                    indexPixelV = bitmapWidth * (y - 1) + x;

                    // If the color of above point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y - 1));
                        // Set the upper corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isUpperCorner = true;
                    }
                } else {
                    // if the pixel above do not have the target color
                    // then the upper corner is false
                    if (isUpperCorner && y > 0 && pixels[bitmapWidth * (y - 1) + x] != targetColor) {
                        isUpperCorner = false;
                    }
                }

                // Check if we are at last line to south
                if ((!isLowerCorner) && y < bitmapHeight - 1) {
                    indexPixelV = bitmapWidth * (y + 1) + x;

                    // If the color of below point is the same as the target color
                    if (pixels[indexPixelV] == targetColor) {
                        queue.add(new Point(x, y + 1));
                        // Set the lower corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isLowerCorner = true;
                    }
                } else {
                    // if the pixel below do not have the target color
                    // then the lower corner is false
                    if ((isLowerCorner) && y < bitmapHeight - 1 && pixels[bitmapWidth * (y + 1) + x] != targetColor) {
                        isLowerCorner = false;
                    }
                }

                // (d) move to the right
                ++x;
                indexPixel = bitmapWidth * y + x;
            }

            // (e) get next point to fill.
            point = queue.poll();
        } while (point != null);

    }

    /**
     * Works on the Bitmap itself through getPixel and setPixel, so the bitmap must be mutable, and
     * it logs every filled pixel. It does not use the shared buffer.
     */
    public static void floodFill_2(Bitmap image, Point point, int targetColor, int newColor) {
        int width = image.getWidth();
        int height = image.getHeight();

        if (targetColor == newColor) return;
        // LinkedList used as a queue
        Queue<Point> queue = new LinkedList<>();
        do {
            // (a) Get x, y
            int x = point.x;
            int y = point.y;

            // (b) Move west until you get the left boundary or pixel that is
            // not the same as the target color
            // this is the boundary
            while (x > 0 && image.getPixel(x - 1, y) == targetColor) --x;
            // (c) Loop to the right and check the pixels above and below
            boolean isUpperCorner = false;
            boolean isLowerCorner = false;
            while (x < width && image.getPixel(x, y) == targetColor) {
                // paint the new color
                Log.e("xy",x +"//"+y);
                image.setPixel(x, y, newColor);


                // Check if we are at last line to north
                if ((!isUpperCorner) && (y > 0)) {
                    // If the color of above point is the same as the target color
                    if (image.getPixel(x, y - 1) == targetColor) {
                        queue.add(new Point(x, y - 1));
                        // Set the upper corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isUpperCorner = true;
                    }
                } else {
                    // if the pixel above do not have the target color
                    // then the upper corner is false
                    if (isUpperCorner && y > 0 && image.getPixel(x, y - 1) != targetColor) {
                        isUpperCorner = false;
                    }
                }

                // Check if we are at last line to south
                if ((!isLowerCorner) && y < height - 1) {
                    // If the color of below point is the same as the target color
                    if (image.getPixel(x, y + 1) == targetColor) {
                        queue.add(new Point(x, y + 1));
                        // Set the lower corner to be true, so we ensure that we will not add
                        // the point again until we are passed the corner.
                        isLowerCorner = true;
                    }
                } else {
                    // if the pixel below do not have the target color
                    // then the lower corner is false
                    if ((isLowerCorner) && y < height - 1 && image.getPixel(x, y + 1) != targetColor) {
                        isLowerCorner = false;
                    }
                }

                // (d) move to the right
                ++x;

            }

            // (e) get next point to fill.
            point = queue.poll();
        } while (point != null);

    }

    /**
     * Returns bits 16 to 23 of an ARGB colour, the red channel. For example, 0xFF336699 gives 0x33
     * = 51.
     */
    private static int brightness(int color) {
        return (color >> 16) & 0xFF;
    }
}
