package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Labels the glyph blobs of text drawn without tashkeel: the 4-connected groups of pixels with
 * alpha above 10, in scan order. It has its own buffer (FloodFill's is private and shared), reads
 * the bitmap only and returns new lists. Each Path has the blob's bounding box as its bounds,
 * right and bottom on the last pixel, like FloodFill.floodFillShape.
 */
public class FloodFillNotTachkil {

    /**
     * Blob paths and, in the same order, the flat pixel indices (width * y + x) of each blob.
     */
    public static Pair<List<Path>, List<List<Integer>>> floodFillAll(Bitmap bitmap) {
        List<Path> paths = new ArrayList<>();
        List<List<Integer>> pairs = new ArrayList<>();
        label(bitmap, paths, pairs);
        return new Pair<>(paths, pairs);
    }

    /**
     * Blob paths and one seed per blob for FloodFill.floodFillIslamic: a pixel of the blob's most
     * frequent opaque colour, as x / width, y / height.
     */
    public static Pair<List<Path>, List<PartBitmapTachkil>> floodFillAllPoint(Bitmap bitmap) {
        List<Path> paths = new ArrayList<>();
        List<List<Integer>> pairs = new ArrayList<>();
        int[] pixels = label(bitmap, paths, pairs);
        int w = bitmap.getWidth();
        List<PartBitmapTachkil> parts = new ArrayList<>();
        for (List<Integer> blob : pairs) {
            // The most frequent opaque colour, so the exact-colour fill from the seed covers most of
            // the blob.
            Map<Integer, Integer> colorCount = new HashMap<>();
            int seed = blob.get(0);
            int best = 0;
            for (Integer index : blob) {
                if (Color.alpha(pixels[index]) != 255) continue;
                int count = colorCount.containsKey(pixels[index]) ? colorCount.get(pixels[index]) + 1 : 1;
                colorCount.put(pixels[index], count);
                if (count > best) {
                    best = count;
                    seed = index;
                }
            }
            List<Float> point = new ArrayList<>();
            point.add((float) (seed % w) / w);
            point.add((float) (seed / w) / bitmap.getHeight());
            parts.add(new PartBitmapTachkil(point, false));
        }
        return new Pair<>(paths, parts);
    }

    /**
     * Fills paths and pairs; returns the bitmap's pixels.
     */
    private static int[] label(Bitmap bitmap, List<Path> paths, List<List<Integer>> pairs) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] done = new boolean[w * h];
        int[] stack = new int[w * h];
        for (int start = 0; start < pixels.length; start++) {
            if (done[start] || Color.alpha(pixels[start]) <= 10) continue;
            List<Integer> blob = new ArrayList<>();
            int left = w, top = h, right = 0, bottom = 0;
            int size = 0;
            stack[size++] = start;
            done[start] = true;
            while (size > 0) {
                int index = stack[--size];
                blob.add(index);
                int x = index % w;
                int y = index / w;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] neighbours = {x > 0 ? index - 1 : -1, x < w - 1 ? index + 1 : -1,
                        y > 0 ? index - w : -1, y < h - 1 ? index + w : -1};
                for (int n : neighbours) {
                    if (n >= 0 && !done[n] && Color.alpha(pixels[n]) > 10) {
                        done[n] = true;
                        stack[size++] = n;
                    }
                }
            }
            Path path = new Path();
            path.addRect(left, top, right, bottom, Path.Direction.CW);
            paths.add(path);
            pairs.add(blob);
        }
        return pixels;
    }
}
