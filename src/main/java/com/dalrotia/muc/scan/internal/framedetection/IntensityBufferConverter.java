/*
 * Samples a source image onto a rotated intensity grid and derives per-pixel planes from it: luma,
 * U, V, chroma, and hue-weighted chroma. The constructor maps each destination pixel to a source
 * pixel once. Each fill() clears all per-image state, then either reads the Y, U and V planes
 * straight from camera-two or NV21 images, or copies RGB for any other image. getIntensity()
 * builds any missing plane on demand and caches it until the next fill, so fill must come first
 * for each image.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.support.v4.util.Pair;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.CameraTwoImage;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.HashMap;
import java.util.Map;

public class IntensityBufferConverter {
    /**
     * Interleaved three-channel copy of the sampled pixels, written only by fillFromRgb; it is the
     * source for Y, U and V when the input gives no YUV planes.
     */
    private FloatMatrix rgbBuffer;
    /**
     * Per-pixel atan2(v, u) angles; they are valid only while hueComputed is true.
     */
    private FloatMatrix hueBuffer;
    /**
     * Reusable output matrices for each transform, including CHROMA and the hue-chroma planes, not
     * only Y, U and V.
     */
    private Map<IntensityTransform, FloatMatrix> yuvBuffers = new HashMap<IntensityTransform, FloatMatrix>();
    /**
     * Planes valid for the current image only; fill() clears it.
     */
    private Map<IntensityTransform, FloatMatrix> intensityCache = new HashMap<IntensityTransform, FloatMatrix>();

    /**
     * Source column (x) and row (y) for each destination pixel, stored row-major at i * intensityW
     * + j.
     */
    private int[] xIndices;
    private int[] yIndices;

    private int intensityWidth;
    private int intensityHeight;

    /**
     * Both flags are reset by fill() so that derived data from the previous image is never reused.
     */
    private boolean hueComputed;
    private boolean rgbFilled;

    public IntensityBufferConverter(int srcW, int srcH, int intensityW, int intensityH) {
        intensityWidth = intensityW;
        intensityHeight = intensityH;
        Pair<int[], int[]> map = buildIndexMap(srcW, srcH, intensityW, intensityH);
        xIndices = map.first;
        yIndices = map.second;

        // Both index arrays must hold exactly one entry per destination pixel, because the fill
        // loops index the output planes by position.
        if (intensityWidth * intensityHeight != xIndices.length || xIndices.length != yIndices.length) {
            throw new IllegalArgumentException("Indexes size doesn't match buffer size: xSize = " + xIndices.length + ", ySize = " + yIndices.length + ", buffer size = "+ intensityWidth * intensityHeight);
        }
    }

    public void fill(Image input) {
        // Clear stale state before reading, since getIntensity trusts the cache and the flags.
        intensityCache.clear();
        rgbFilled = false;
        hueComputed = false;

        if (input instanceof CameraTwoImage) {
            fillFromCameraTwo((CameraTwoImage) input);
        } else if (input instanceof YuvNv21Image) {
            fillFromNv21((YuvNv21Image)input);
        } else {
            fillFromRgb(input);
        }
    }

    /**
     * Planes depend on each other, so computing one also caches its inputs. For example, a first
     * RED request on RGB input caches U and V (taken from RGB), then CHROMA, and fills the hue
     * buffer before caching RED.
     */
    public FloatMatrix getIntensity(IntensityTransform hueTransform) {
        FloatMatrix result = intensityCache.get(hueTransform);

        if (result == null) {
            result = computeIntensity(hueTransform);
            intensityCache.put(hueTransform, result);
        }

        return result;
    }

    private Pair<int[], int[]> buildIndexMap(int srcW, int srcH, int intensityW, int intensityH) {
        // The steps are composed into one matrix, so each destination pixel needs only one
        // multiplyVector3. The rotation swaps the axes, sending (x, y) to (-y, x).
        Matrix destPixelToImage = CoordinateHelper.pixelToImageTransform(intensityW, intensityH, 1.0f, 1.0f);

        //noinspection SuspiciousNameCombination
        Matrix rotation = MatrixUtils.matrixWithValues(new float[] {0, -1, 0, 1, 0, 0, 0, 0, 1});

        Matrix imageToSrcPixel = CoordinateHelper.imageToPixelTransform(srcW, srcH, 1.0f, 1.0f);

        Matrix pixelToPixel = MatrixUtils.multiply(MatrixUtils.multiply(imageToSrcPixel, rotation), destPixelToImage);

        int[] xIndices = new int[intensityH * intensityW];
        int[] yIndices = new int[intensityH * intensityW];
        LSVec3 dstPixel = new LSVec3();

        for (int i = 0; i < intensityH; i++) {
            for (int j = 0; j < intensityW; j++) {
                // The row i goes into the x slot and the column j into the y slot. The result is
                // read back the same way: x gives the source row and y gives the source column.
                dstPixel.assign(i, j, 1.0f);

                LSVec3 srcPixel = MatrixUtils.multiplyVector3(pixelToPixel, dstPixel);

                // Rounding to the nearest integer gives nearest-neighbour sampling.
                int iSrc = Math.round(srcPixel.x);
                int jSrc = Math.round(srcPixel.y);

                int position = i * intensityW + j;

                yIndices[position] = iSrc;
                xIndices[position] = jSrc;
            }
        }

        return new Pair<int[], int[]>(xIndices, yIndices);
    }

    private FloatMatrix computeIntensity(IntensityTransform hueTransform) {
        switch (hueTransform) {
            case LUMA:
            case U:
            case V:
                return computeYuvComponent(hueTransform);
            case CHROMA:
                return computeChroma();
            case RED:
            case BLUE:
            case GREEN:
            case CYAN:
            case MAGENTA:
            case YELLOW:
                return computeHueChroma(hueTransform);
            default:
                throw new UnsupportedOperationException("Unexpected intensity transform " + this);
        }
    }

    private void fillFromCameraTwo(CameraTwoImage input) {
        // The three planes come from one readYuv call. Caching them matters because rgbFilled
        // stays false on this path, so computeYuvComponent would throw for them.
        FloatMatrix luma = ensureBuffer(IntensityTransform.LUMA);
        FloatMatrix u = ensureBuffer(IntensityTransform.U);
        FloatMatrix v = ensureBuffer(IntensityTransform.V);
        input.readYuv(xIndices, yIndices, luma, u, v);
        intensityCache.put(IntensityTransform.LUMA, luma);
        intensityCache.put(IntensityTransform.U, u);
        intensityCache.put(IntensityTransform.V, v);
    }

    private void fillFromNv21(YuvNv21Image input) {
        FloatMatrix luma = ensureBuffer(IntensityTransform.LUMA);
        FloatMatrix u = ensureBuffer(IntensityTransform.U);
        FloatMatrix v = ensureBuffer(IntensityTransform.V);

        // One scratch triple is reused for every pixel; readYuv overwrites it each time.
        float[] yuv = new float[3];
        for (int i = 0; i < xIndices.length; i++) {
            int xIndex = xIndices[i];
            int yIndex = yIndices[i];
            input.readYuv(yuv, xIndex, yIndex);
            luma.floats[i] = yuv[0];
            u.floats[i] = yuv[1];
            v.floats[i] = yuv[2];
        }

        intensityCache.put(IntensityTransform.LUMA, luma);
        intensityCache.put(IntensityTransform.U, u);
        intensityCache.put(IntensityTransform.V, v);
    }

    private void fillFromRgb(Image input) {
        // Nothing is cached on this path, so every plane, luma included, is derived lazily from
        // this buffer.
        rgbBuffer = FloatMatrix.ensureMatrixSize(rgbBuffer, intensityWidth, intensityHeight, 3);
        int dstPos = 0;
        float[] rgb = new float[3];

        for (int i = 0; i < xIndices.length; i++) {
            int xIndex = xIndices[i];
            int yIndex = yIndices[i];
            input.readPixel(rgb, xIndex, yIndex);
            rgbBuffer.floats[dstPos] = rgb[0];
            rgbBuffer.floats[dstPos + 1] = rgb[1];
            rgbBuffer.floats[dstPos + 2] = rgb[2];
            // Advancing by channelsCount keeps each pixel's three values together.
            dstPos += rgbBuffer.channelsCount;
        }

        rgbFilled = true;
    }

    private FloatMatrix ensureBuffer(IntensityTransform hueTransform) {
        FloatMatrix result = yuvBuffers.get(hueTransform);
        // The matrix returned is stored back, so a replacement from ensureMatrixSize is kept and
        // reused on later calls.
        result = FloatMatrix.ensureMatrixSize(result, intensityWidth, intensityHeight, 1);
        yuvBuffers.put(hueTransform, result);
        return result;
    }

    private FloatMatrix computeYuvComponent(IntensityTransform hueTransform) {
        // Only the RGB path leaves Y, U and V uncached, so this check stops a derivation from an
        // unfilled buffer.
        if (!rgbFilled) {
            throw new IllegalArgumentException("Can't get YUV component from empty rgb");
        }
        FloatMatrix result = ensureBuffer(hueTransform);
        return FloatBitmapHelper.getYuvComponentFromRgb(rgbBuffer, hueTransform, result);
    }

    private FloatMatrix computeChroma() {
        // These calls may themselves compute U and V from RGB and cache them.
        FloatMatrix uIntensity = getIntensity(IntensityTransform.U);
        FloatMatrix vIntensity = getIntensity(IntensityTransform.V);
        FloatMatrix chromaIntensity = ensureBuffer(IntensityTransform.CHROMA);
        int size = chromaIntensity.dataSize();

        for (int i = 0; i < size; i++) {
            float u = uIntensity.floats[i];
            float v = vIntensity.floats[i];
            // Chroma is the length of (u, v); for example, u = 3 and v = 4 give 5.
            chromaIntensity.floats[i] = (float)Math.sqrt(u * u + v * v);
        }

        return chromaIntensity;
    }

    private FloatMatrix computeHueChroma(IntensityTransform hueTransform) {
        FloatMatrix chromaIntensity = getIntensity(IntensityTransform.CHROMA);
        FloatMatrix hueFloats = getHueFloats();
        float refHue = hueTransform.getYuvRefHue();
        FloatMatrix hueChromaScore = ensureBuffer(hueTransform);
        int size = hueChromaScore.dataSize();

        for (int i = 0; i < size; i++) {
            // Adding refHue and folding by 2π gives an angular distance. For example, chroma 2,
            // hue 1.0 and refHue 0.5 give diff 1.5, min(1.5, 4.78) = 1.5, and a score of 3.0.
            float diff = Math.abs(hueFloats.floats[i] + refHue);
            hueChromaScore.floats[i] = (float)(chromaIntensity.floats[i] * Math.min(diff, 2 * Math.PI - diff));
        }

        return hueChromaScore;
    }

    public FloatMatrix getHueFloats() {
        // The hue is computed at most once per fill, even though each hue-chroma transform asks
        // for it.
        if (!hueComputed) {
            hueBuffer = FloatMatrix.ensureMatrixSize(hueBuffer, intensityWidth, intensityHeight, 1);
            FloatMatrix uIntensity = getIntensity(IntensityTransform.U);
            FloatMatrix vIntensity = getIntensity(IntensityTransform.V);
            int size = hueBuffer.dataSize();

            for (int i = 0; i < size; i++) {
                float u = uIntensity.floats[i];
                float v = vIntensity.floats[i];
                // atan2 returns angles in the range -π to π.
                hueBuffer.floats[i] = (float)Math.atan2(v, u);
            }

            hueComputed = true;
        }
        return hueBuffer;
    }
}
