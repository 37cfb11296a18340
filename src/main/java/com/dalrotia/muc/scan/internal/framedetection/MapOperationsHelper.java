/*
 * Holds two whole-matrix passes: a neighbourhood maximum filter for peak finding on an accumulator
 * whose rows wrap around, and a normalization that gives an image zero mean and unit length.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;

public class MapOperationsHelper {
    /**
     * Each output cell is the maximum over a window of (2·xRadius + 1) squared cells, with rows
     * wrapping and columns clamped. The wrap needs xRadius ≤ height so that u + M stays
     * non-negative. For M = 4, xRadius = 2 and i = 0, rows 2, 3, 0, 1, 2 are read, with row 2 read
     * twice.
     */
    public static FloatMatrix computeRowLoopMaxMap(final FloatMatrix image, final int xRadius, FloatMatrix reusable) {
        int M = image.height;
        int N = image.width;

        reusable = FloatMatrix.ensureMatrixSize(reusable, image.width, image.height, 1);
        float[] imageFloats = image.floats;
        float[] maxMapFloats = reusable.floats;
        int v0, v1;
        float maxValue;

        for (int i = 0; i < M; i++) {
            for (int j = 0; j < N; j++) {

                v0 = Math.max(j - xRadius, 0);
                v1 = Math.min(j + xRadius, N - 1);

                maxValue = Float.NEGATIVE_INFINITY;
                for (int u = i - xRadius; u <= i + xRadius; u++) {
                    // corrected u to allow wrap-around so that maxMap returns a circular map as well
                    int uCorr = (u + M) % M;
                    for (int v = v0; v <= v1; v++) {
                        maxValue = Math.max(maxValue, imageFloats[uCorr * N + v]);
                    }
                }
                maxMapFloats[i * N + j] = maxValue;
            }
        }

        return reusable;
    }

    /**
     * reusable must be non-null and hold at least dataSize floats. The output is (x - mean) /
     * sqrt(sum of squared deviations); for {1, 3} the mean is 2 and the divisor is sqrt(10 - 8) =
     * √2, giving ±0.707. A constant image has a divisor of 0, which is replaced by 1, so every
     * output is 0. Math.abs keeps a slightly negative rounding result from turning into NaN under
     * sqrt.
     */
    public static FloatMatrix nccNormalize(final FloatMatrix edgeImage, FloatMatrix reusable) {
        int M = edgeImage.height;
        int N = edgeImage.width;

        float xSum = 0;
        float xSqr = 0;
        for (float value : edgeImage.floats) {
            xSum += value;
            xSqr += value * value;
        }

        float mean = xSum / (M * N);
        float divisor = xSqr - xSum * xSum / (M * N);

        if (divisor == 0) {
            divisor = 1;
        } else {
            divisor = (float) Math.sqrt(Math.abs(divisor));
        }

        // normalize all values of the image
        final float multiply = 1.0f / divisor;
        final float add = -mean / divisor;
        for (int i = 0; i < edgeImage.dataSize(); i++) {
            reusable.floats[i] = multiply * edgeImage.floats[i] + add;
        }

        return reusable;
    }
}
