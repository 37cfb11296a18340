package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Size;

import java.nio.ByteBuffer;

public class FilterFunctions {

    /**
     * Estimates a light-map to correct for slowly changing background illumination.
     *
     * @param image the tiled map data of the input image
     * @return The estimated light-map with its mean subtracted
     */

    public static float[] estimateLightMap(final MapImageData image, final int colorChannel, final int nIterationsMax) {
        return estimateLightMap(image, colorChannel, false, nIterationsMax);
    }

    /**
     * Background tiles are those with standard deviation under SIGMA0. Their light level is
     * smoothed by Jacobi relaxation of the Laplace equation: free pixels move freely, and each
     * flat region shifts as a whole by the mean update of its border pixels.
     */
    public static float[] estimateLightMap(final MapImageData image, final int colorChannel, final boolean useLuminance, final int nIterationsMax) {
        // Some constants
        final float epsilon = 0.0013671875f;

        final int mapWidth = image.outputSize.getWidth();
        final int mapHeight = image.outputSize.getHeight();
        final float[] mean = StatisticsFunctions.tileMeanMap(image, colorChannel, useLuminance);
        // The window passed is a quarter of windowSize, but at least 2, e.g. 2 for windowSize 8
        // and 4 for 16.
        final float[] stdev = StatisticsFunctions.tileStandardDeviationMap(image, colorChannel, true, (image.windowSize / 4 > 2 ? image.windowSize / 4 : 2));

        // Identify background regions
        final float SIGMA0 = 0.025f;
        final ShortMatrix binaryImage = new ShortMatrix(mapWidth, mapHeight);
        for (int i = 0; i < mapHeight; i++) {
            for (int j = 0; j < mapWidth; j++) {
                // -1 marks a flat candidate for bwLabel, 0 marks textured content.
                binaryImage.shorts[i * mapWidth + j] = (short) (stdev[i * mapWidth + j] < SIGMA0 ? -1 : 0);
            }
        }

        final int nRegions = BinaryAndMorphologicalFunctions.bwLabel(binaryImage);
        final ShortMatrix interior = BinaryAndMorphologicalFunctions.bwLabelRegionInteriors(binaryImage);
        final float[] regionArea0 = new float[nRegions + 1];
        final float[] regionPerimeter = new float[nRegions + 1];
        // Area counts all pixels in a region, while "perimeter" counts only its non-interior
        // pixels, the ones interior kept positive.
        for (int n = 1; n <= nRegions; n++) {
            float area = 0.0f, peri = 0.0f;
            for (int i = 0; i < mapHeight; i++) {
                for (int j = 0; j < mapWidth; j++) {
                    area += (binaryImage.shorts[i * mapWidth + j] == n ? 1.0f : 0.0f);
                    peri += (interior.shorts[i * mapWidth + j] == n ? 1.0f : 0.0f);
                }
            }
            regionArea0[n] = area;
            regionPerimeter[n] = peri;
        }

        // Initialize by zero and adjust deviations from mean in a region
        final float[] lightMap = new float[mapHeight * mapWidth];
        for (int i = 0; i < mapHeight; i++) {
            for (int j = 0; j < mapWidth; j++) {
                lightMap[i * mapWidth + j] = 0.0f;
            }
        }
        for (int region = 1; region <= nRegions; region++) {
            float mean0 = 0.0f;
            for (int i = 0; i < mapHeight; i++) {
                for (int j = 0; j < mapWidth; j++) {
                    if (binaryImage.shorts[i * mapWidth + j] == region) {
                        mean0 += mean[i * mapWidth + j];
                    }
                }
            }
            // A region cannot be empty, since bwLabel labels at least one pixel per region, so
            // this never divides by zero.
            mean0 /= (float) regionArea0[region];

            // Subtract the average in each region
            for (int i = 0; i < mapHeight; i++) {
                for (int j = 0; j < mapWidth; j++) {
                    if (binaryImage.shorts[i * mapWidth + j] == region) {
                        // Each region starts at its own mean deviation, so its shape is kept and
                        // only its offset is left for the iteration.
                        lightMap[i * mapWidth + j] = mean[i * mapWidth + j] - mean0;
                    }
                }
            }
        }

        // Accumulated updates of the region border pixels
        final float[] deltaInRegion = new float[nRegions + 1];

        // Do the iteration till convergence is reached
        boolean notConverged = true;
        int iteration = 0;
        while (notConverged && iteration < nIterationsMax) {
            iteration++;
            float maxUpdate = 0.0f;
            for (int n = 1; n <= nRegions; n++) {
                deltaInRegion[n] = 0.0f;
            }
            for (int i = 0; i < mapHeight; i++) {
                int ip = Math.max(0, i - 1);
                int in = Math.min(mapHeight - 1, i + 1);
                for (int j = 0; j < mapWidth; j++) {
                    // Interior region pixels are skipped; they move only through the region shift
                    // below.
                    if (interior.shorts[i * mapWidth + j] < 0) {
                        continue;
                    }
                    int jp = Math.max(0, j - 1);
                    int jn = Math.min(mapWidth - 1, j + 1);
                    float C0 = lightMap[ip * mapWidth + j] + lightMap[in * mapWidth + j] + lightMap[i * mapWidth + jp] + lightMap[i * mapWidth + jn] - 4 * lightMap[i * mapWidth + j];

                    // Solve derivative of C0 in Newton Raphson solution
                    float C1 = -4.0f;
                    // Jacobi step: delta is the neighbour average minus the current value, e.g.
                    // neighbours 1, 1, 1, 1 around 0 give C0 4 and delta 1.
                    float delta = -C0 / C1;
                    int n1 = interior.shorts[i * mapWidth + j];
                    // Only non-region pixels count toward convergence; region shifts do not feed
                    // into maxUpdate.
                    if (n1 == 0) {
                        lightMap[i * mapWidth + j] += delta;
                        float absDelta = (delta >= 0.0f ? delta : -delta);
                        maxUpdate = Math.max(maxUpdate, absDelta);
                    } else if (n1 > 0) {
                        deltaInRegion[n1] += delta;
                    }
                }
            }
            // End test for convergence
            if (maxUpdate < epsilon) {
                notConverged = false;
            }

            // Adjust regions with equal value
            deltaInRegion[0] = 0.0f;
            for (int n = 1; n <= nRegions; n++) {
                // Each region moves by the mean step of its border pixels. A region with no border
                // pixels would divide by zero, but every finite region has at least one.
                deltaInRegion[n] /= regionPerimeter[n];
            }
            for (int i = 0; i < mapHeight; i++) {
                for (int j = 0; j < mapWidth; j++) {
                    int r = binaryImage.shorts[i * mapWidth + j];
                    lightMap[i * mapWidth + j] += deltaInRegion[r];
                }
            }
        }
        // Only relative illumination is kept, so the result has zero mean.
        StatisticsFunctions.substractMeanFromArrayValues(mapHeight, mapWidth, lightMap);
        return lightMap;
    }

    /**
     * Assembles an ARGB_8888 bitmap from an RGB image array and a float range
     *
     * @param r   The array of R values of the input image [height height][width width]
     * @param g   The array of G values of the input image [height height][width width]
     * @param b   The array of B values of the input image [height height][width width]
     * @param min the minimum float value
     * @param max the maximum float value
     * @return The bitmap containing the information of the light map with pixels of range [0,1]
     */

    public static Bitmap assembleMapImage(final float[] r, final float[] g, final float[] b, final Size size, final float min, final float max) {
        // Maps each channel linearly from [min, max] to 0..255, clamped; e.g. min 0, max 2, value
        // 1 gives 128. max equal to min divides by zero.
        final Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        int BYTES_PER_PIXEL = 4;
        final int rowBytes = size.getWidth() * BYTES_PER_PIXEL;
        final byte[] byteArray = new byte[size.getHeight() * rowBytes];

        int outputWidth = size.getWidth();

        for (int i = 0; i < size.getHeight(); i++) {
            for (int j = 0; j < size.getWidth(); j++) {
                // Bytes are written in R, G, B, A order, the memory layout ARGB_8888 expects, with
                // alpha always 255.
                byteArray[i * rowBytes + BYTES_PER_PIXEL * j + 0] = (byte) Math.round(255.0 * Math.min(Math.max((r[i * (outputWidth) + j] - min) / (max - min), 0.0), 1.0));
                byteArray[i * rowBytes + BYTES_PER_PIXEL * j + 1] = (byte) Math.round(255.0 * Math.min(Math.max((g[i * (outputWidth) + j] - min) / (max - min), 0.0), 1.0));
                byteArray[i * rowBytes + BYTES_PER_PIXEL * j + 2] = (byte) Math.round(255.0 * Math.min(Math.max((b[i * (outputWidth) + j] - min) / (max - min), 0.0), 1.0));
                byteArray[i * rowBytes + BYTES_PER_PIXEL * j + 3] = (byte) 255;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(byteArray);
        // The buffer must hold exactly height * width * 4 bytes to fill the bitmap.
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /**
     * Calculates a binarization threshold map of the input image using Otsu's method and a 2D function that is smooth at the holes of the map to obtain homogeneous regions
     *
     * @param image the tiled map data of the input image
     * @return The threshold map, one value per tile
     */
    public static float[] estimateBinThresholdMap(final MapImageData image, final int colorChannel, final boolean useLuminance, final int nIterationsMax) {
        final Size size = image.outputSize;
        // Standard deviation of each tile
        final float[] stdevLight = StatisticsFunctions.tileStandardDeviationMap(image, colorChannel, useLuminance, 0);
        final int[] isEmpty = new int[size.getHeight() * (size.getWidth())];

        for (int i = 0; i < size.getHeight() * (size.getWidth()); i++) {
            // Calculate empty tiles mask
            isEmpty[i] = stdevLight[i] < 0.04f ? 1 : 0;
        }

        final float[] thresh = HistogramFunctions.otsuThresholdMap(image, colorChannel, useLuminance);

        // Determine Average of thresholds of non-empty tiles
        float threshavg = 0.0f;
        float areaavg = 0.0f;
        for (int i = 0; i < size.getHeight() * (size.getWidth()); i++) {
            threshavg += (isEmpty[i] == 0 ? thresh[i] : 0.0f);
            areaavg += (isEmpty[i] == 0 ? 1.0f : 0.0f);
        }

        // The border is marked after the average is taken, so border tiles still count toward it
        // but are then smoothed.
        boolean ignoreBorder = true;
        if (ignoreBorder) {
            for (int i = 0; i < size.getHeight(); i++) {
                for (int j = 0; j < size.getWidth(); j++) {
                    if (i <= 1 || i >= size.getHeight() - 2 || j <= 1 || j >= size.getWidth() - 2) {
                        isEmpty[size.getWidth() * i + j] = 1;
                    }
                }
            }
        }

        // Assign the average-value to empty tiles
        if (areaavg > 0.0f) {
            threshavg /= areaavg;
            for (int i = 0; i < size.getHeight() * (size.getWidth()); i++) {
                if (isEmpty[i] == 1) {
                    thresh[i] = threshavg;
                }
            }
        }

        // Do the iteration till convergence is reached
        boolean notConverged = true;
        int iteration = 0;
        while (notConverged && iteration < nIterationsMax) {
            iteration++;
            float maxUpdate = 0.0f;

            for (int i = 0; i < size.getHeight(); i++) {
                int ip = Math.max(0, i - 1);
                int in = Math.min(size.getHeight() - 1, i + 1);
                for (int j = 0; j < size.getWidth(); j++) {
                    // Only empty tiles change, so non-empty thresholds act as fixed boundary
                    // values.
                    if (isEmpty[size.getWidth() * i + j] == 1) {
                        int jp = Math.max(0, j - 1);
                        int jn = Math.min(size.getWidth() - 1, j + 1);
                        float C0 = thresh[size.getWidth() * ip + j] + thresh[size.getWidth() * in + j] + thresh[size.getWidth() * i + jp] + thresh[size.getWidth() * i + jn] - 4 * thresh[size.getWidth() * i + j];

                        // Solve derivative of C0 in Newton Raphson solution

                        float C1 = -4.0f;

                        // delta is the neighbour average minus the current value; updating in
                        // place lets later tiles in the same pass see the new values.
                        float delta = -C0 / C1;
                        thresh[size.getWidth() * i + j] += delta;
                        float absDelta = (delta >= 0.0f ? delta : -delta);
                        maxUpdate = Math.max(maxUpdate, absDelta);
                    }
                }
            }

            // End test for convergence
            if (maxUpdate < 0.0013671875f) {
                notConverged = false;
            } else {
                notConverged = true;
            }
        }

        return thresh;
    }
}
