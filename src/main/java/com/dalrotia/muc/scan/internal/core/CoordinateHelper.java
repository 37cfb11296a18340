package com.dalrotia.muc.scan.internal.core;

import android.graphics.Matrix;

/**
 * Implementiert einige Helfer-Methoden zur Transformation von Koordinaten.
 */
public class CoordinateHelper {

    /**
     * Erzeugt eine Transformations-Matrix für den Übergang von aspektiertem
     * Koordinaten-Raum in normalisierten Koordinaten-Raum.
     * @see #normalizedToAspected(float, float)
     *
     * @param width Breite des aspektierten Koordinaten-Raums
     * @param height Höhe des aspektierten Koordinaten-Raums
     * @return Eine neue, korrekt initialisierte Transformations-Matrix
     */
    public static Matrix aspectedToNormalized(float width, float height) {
        // The native call returns the nine values of a 3x3 matrix in row-major order, which is the
        // layout Matrix.setValues expects.
        float [] values = jniTransformFromAspectedToNormalized(width, height);
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }

    /**
     * Erzeugt eine Transformations-Matrix für den Übergang von normalisierten
     * Koordinaten-Raum in aspektierten Koordinaten-Raum.
     * @see #aspectedToNormalized(float, float)
     *
     * @param width Breite des aspektierten Koordinaten-Raums
     * @param height Höhe des aspektierten Koordinaten-Raums
     * @return Eine neue, korrekt initialisierte Transformations-Matrix
     */
    public static Matrix normalizedToAspected(float width, float height) {
        // The reverse mapping is derived by inverting the forward matrix, so both directions
        // always stay consistent with the one native definition.
        Matrix transformation = aspectedToNormalized(width, height);
        Matrix result = new Matrix();
        // If the matrix is singular, for example with zero width or height, invert returns false
        // and result stays the identity matrix.
        transformation.invert(result);
        return result;
    }

    // The aspected space is the normalized one scaled to width by height.
    private static float [] jniTransformFromAspectedToNormalized(float width, float height) {
        return new float[] {1f / width, 0, 0, 0, 1f / height, 0, 0, 0, 1};
    }
}
