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

    private static native void jniSetCacheDir(String cacheDir);
    private static native float[] jniDetectFrame(Bitmap input);
}
