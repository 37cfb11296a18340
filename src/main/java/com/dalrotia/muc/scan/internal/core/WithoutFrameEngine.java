package com.dalrotia.muc.scan.internal.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;

import java.io.File;

/**
 * Eine Erkennungsmaschine, die ohne Rahmen detektieren kann.
 *
 */
public class WithoutFrameEngine {
    /**
     * Setzt das temporäre Verzeichnis für spätere Operationen.
     * @param cacheDir Ein Verzeichnis, in dem Zwischendaten abgelegt werden können
     */
    public void setCacheDirectory(File cacheDir) {
        // A null directory throws NullPointerException here, before the native call.
        jniSetCacheDir(cacheDir.getAbsolutePath());
    }

    /**
     * Ermittelt die Ecken eines vierseitigen Rahmens im angegebenen Bild.
     *
     * @param source Das zu untersuchende Bild
     *
     * @return Der gefundene Rahmen in normalisierten Koordinaten oder <code>null</code>,
     * wenn kein Rahmen gefunden wurde
     */
    public Frame detectFrame(Bitmap source) {
        float [] points = jniDetectFrame(source);
        // Only exactly four corner pairs are accepted; any other result counts as no frame found.
        if (points == null || points.length != 8)
            return null;

        // Native detection yields pixel coordinates of the source bitmap, which are mapped in
        // place into normalized space before the Frame is built.
        Matrix transformation = CoordinateHelper.aspectedToNormalized(source.getWidth(), source.getHeight());
        transformation.mapPoints(points);

        PointF [] corners = new PointF[4];
        // Corner order follows the order of the native result; pairs at indices 0 and 1, 2 and 3,
        // and so on become one point each.
        for(int index = 0; index < 4; ++index)
            corners[index] = new PointF(points[index * 2], points[index * 2 + 1]);

        return new Frame(corners);
    }

    private static String cacheDir;

    private static void jniSetCacheDir(String cacheDir) {
        WithoutFrameEngine.cacheDir = cacheDir;
    }

    // The page is where the image differs from its border: the bounding box, in pixels, of the
    // pixels whose luminance is more than 48 away from the border's mean; null when none is.
    private static float[] jniDetectFrame(Bitmap input) {
        int width = input.getWidth(), height = input.getHeight();
        int [] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        long borderSum = 0;
        for (int x = 0; x < width; ++x)
            borderSum += luminance(pixels[x]) + luminance(pixels[(height - 1) * width + x]);
        for (int y = 0; y < height; ++y)
            borderSum += luminance(pixels[y * width]) + luminance(pixels[y * width + width - 1]);
        int border = (int) (borderSum / (2 * (width + height)));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                if (Math.abs(luminance(pixels[y * width + x]) - border) > 48) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
        if (right < left || bottom < top)
            return null;
        return new float[] {left, top, right + 1, top, right + 1, bottom + 1, left, bottom + 1};
    }

    private static int luminance(int pixel) {
        return (((pixel >> 16) & 0xff) * 2125 + ((pixel >> 8) & 0xff) * 7154 + (pixel & 0xff) * 721) / 10000;
    }
}
