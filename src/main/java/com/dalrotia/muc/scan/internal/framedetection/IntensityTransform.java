/*
 * Turns colour pixel matrices into single-channel intensity maps and ranks which transform best
 * separates a selected region. The six hue constants score closeness to a reference hue, LUMA, U
 * and V pick one YUV channel, and CHROMA measures colourfulness. The instance methods dispatch on
 * the constant to FloatBitmapHelper, starting from RGB, YUV or a precomputed luma-hue-chroma
 * matrix. bestTransforms and bestTransformsYuv resize the input to the selection size and score
 * every candidate with getSourceQualityOfIntensity while reusing one output buffer. They return
 * the constants by descending score, and bestTransform wraps the RGB ranking to pick a single
 * winner.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public enum IntensityTransform {
    /**
     * Hue constants carry an RGB reference hue as a fraction of a full turn, in sixths with RED at
     * 0, and a YUV reference angle in radians. The four channel constants use the empty
     * constructor, so both of their hues stay 0.
     */
    RED(0.0f, 3.141592653589793),
    YELLOW(0.16666667f, -2.0943951023931953),
    GREEN(0.33333334f, -1.0471975511965976),
    CYAN(0.5f, 0.0),
    BLUE(0.6666667f, 1.0471975511965976),
    MAGENTA(0.8333333f, 2.0943951023931953),
    LUMA, U, V, CHROMA;

    private float yuvRefHue;
    private float rgbRefHue;

    /**
     * The YUV angle is shifted by 1.8866 and negated, then wrapped into [-π, π) by adding 3π,
     * taking the remainder by 2π and subtracting π. For RED: -(1.8866 + 3.1416) + 9.4248 = 4.3966,
     * which is below 2π, so the stored hue is 4.3966 - 3.1416 = 1.2550. The added 3π keeps the
     * dividend positive for every listed angle, which matters because Java's % keeps the sign of a
     * negative dividend.
     */
    IntensityTransform(float rgbHueRef, double yuvHueRef) {
        this.rgbRefHue = rgbHueRef;
        this.yuvRefHue = (float) ((-(1.8866 + yuvHueRef) + Math.PI + (2 * Math.PI)) % (2 * Math.PI) - Math.PI);
    }

    /**
     * Used by LUMA, U, V and CHROMA, whose reference hues keep their default of 0.
     */
    IntensityTransform() {
    }

    public float getRgbRefHue() {
        return rgbRefHue;
    }

    public float getYuvRefHue() {
        return yuvRefHue;
    }

    public FloatMatrix rgbToIntensity(final FloatMatrix rgbFloats) {
        return rgbToIntensity(rgbFloats, null, null);
    }

    public FloatMatrix yuvToIntensity(final FloatMatrix yuvFloats) {
        return yuvToIntensity(yuvFloats, null);
    }

    /**
     * intensity is an optional output buffer handed to FloatBitmapHelper. Callers should use the
     * returned matrix rather than assume the buffer was filled in place.
     */
    public FloatMatrix yuvToIntensity(final FloatMatrix yuvFloats, FloatMatrix intensity) {
        final FloatMatrix rv;
        switch (this) {
            case RED:
            case BLUE:
            case GREEN:
            case CYAN:
            case MAGENTA:
            case YELLOW:
                rv = FloatBitmapHelper.yuvToHueChromaScore(yuvFloats, this, intensity);
                break;
            case LUMA:
            case U:
            case V:
                rv = FloatBitmapHelper.getYuvComponent(yuvFloats, this, intensity);
                break;
            case CHROMA:
                rv = FloatBitmapHelper.yuvToChromaIntensity(yuvFloats, intensity);
                break;
            default:
                throw new UnsupportedOperationException("Unexpected intensity transform " + this);
        }
        return rv;
    }

    /**
     * Reads a matrix built by FloatBitmapHelper.yuvToYHueChroma. There is no U or V case, so those
     * constants throw UnsupportedOperationException here; bestTransformsYuv scores them separately
     * for that reason.
     */
    private FloatMatrix yHueChromaToIntensity(final FloatMatrix yHueChroma, FloatMatrix intensity) {
        final FloatMatrix rv;

        switch (this) {
            case RED:
            case BLUE:
            case GREEN:
            case CYAN:
            case MAGENTA:
            case YELLOW:
                rv = FloatBitmapHelper.yHueChromaToHueChromaScore(yHueChroma, this, intensity);
                break;
            case LUMA:
                rv = FloatBitmapHelper.yHueChromaToLumaIntensity(yHueChroma, intensity);
                break;
            case CHROMA:
                rv = FloatBitmapHelper.yHueChromaToChromaIntensity(yHueChroma, intensity);
                break;
            default:
                throw new UnsupportedOperationException("Unexpected intensity transform " + this);
        }

        return rv;
    }

    /**
     * Hue constants and CHROMA first convert RGB to HSV, using hsvFloats as scratch, and then
     * score hue distance or chroma. LUMA, U and V take their channel straight from RGB.
     */
    public FloatMatrix rgbToIntensity(final FloatMatrix rgbFloats, FloatMatrix intensity, final FloatMatrix hsvFloats) {
        final FloatMatrix rv;
        switch (this) {
            case RED:
            case BLUE:
            case GREEN:
            case CYAN:
            case MAGENTA:
            case YELLOW:
                rv = FloatBitmapHelper.getHueDist(FloatBitmapHelper.getRgbToHsvFloats(rgbFloats, hsvFloats), intensity, this);
                break;
            case LUMA:
            case U:
            case V:
                rv = FloatBitmapHelper.getYuvComponentFromRgb(rgbFloats, this, intensity);
                break;
            case CHROMA:
                rv = FloatBitmapHelper.getChromaIntensity(FloatBitmapHelper.getRgbToHsvFloats(rgbFloats, hsvFloats), intensity);
                break;
            default:
                throw new UnsupportedOperationException("Unexpected intensity transform " + this);
        }
        return rv;
    }

    /**
     * Both rgbFloats and intensitySelFloats must be non-null and non-empty. rgbSelFloats and
     * hsvSelFloats are scratch buffers brought to the width and height of intensitySelFloats with
     * three channels. A maxTransforms of zero or less returns all ten constants.
     */
    public static List<IntensityTransform> bestTransforms(FloatMatrix rgbFloats, FloatMatrix rgbSelFloats,
                                                          FloatMatrix hsvSelFloats, FloatMatrix intensitySelFloats, int maxTransforms) {
        if ((rgbFloats == null) || (rgbFloats.dataSize() == 0)) {
            throw new IllegalArgumentException("rgbFloats is empty");
        }
        if ((intensitySelFloats == null) || (intensitySelFloats.dataSize() == 0)) {
            throw new IllegalArgumentException("intensitySelFloats is null or has zero size");
        }

        // Scoring happens at the selection size. The HSV copy is computed once from the resized
        // input so that the six hue transforms and CHROMA share it.
        rgbFloats = FloatBitmapHelper.getResizedRgbFloats(rgbFloats,
                FloatMatrix.ensureMatrixSize(rgbSelFloats, intensitySelFloats.width, intensitySelFloats.height, 3));
        hsvSelFloats = FloatBitmapHelper.getRgbToHsvFloats(rgbFloats,
                FloatMatrix.ensureMatrixSize(hsvSelFloats, intensitySelFloats.width, intensitySelFloats.height, 3));
        final HashMap<IntensityTransform, Float> scores = new HashMap<>();
        // Each transform overwrites intensitySelFloats, so its quality is read at once, before the
        // next iteration reuses the buffer.
        for (IntensityTransform transform : IntensityTransform.values()) {
            switch (transform) {
                case RED:
                case BLUE:
                case GREEN:
                case CYAN:
                case MAGENTA:
                case YELLOW:
                    intensitySelFloats = FloatBitmapHelper.getHueDist(hsvSelFloats, intensitySelFloats, transform);
                    break;
                case LUMA:
                case U:
                case V:
                    intensitySelFloats = FloatBitmapHelper.getYuvComponentFromRgb(rgbFloats, transform, intensitySelFloats);
                    break;
                case CHROMA:
                    intensitySelFloats = FloatBitmapHelper.getChromaIntensity(hsvSelFloats, intensitySelFloats);
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            final float quality = FloatBitmapHelper.getSourceQualityOfIntensity(intensitySelFloats);
            scores.put(transform, quality);
        }
        final Comparator<IntensityTransform> comparator = new Comparator<IntensityTransform>() {
            public int compare(IntensityTransform lhs, IntensityTransform rhs) {
                // Reversed arguments sort by descending score. Equal scores fall back to
                // declaration order, so transforms that tie with another are all kept.
                final int byScore = Float.compare(scores.get(rhs), scores.get(lhs));
                return byScore != 0 ? byScore : lhs.compareTo(rhs);
            }
        };
        final TreeMap<IntensityTransform, Float> sorted = new TreeMap<>(comparator);
        sorted.putAll(scores);
        // keySet iterates in comparator order, so fSorted lists the best-scoring transform first.
        List<IntensityTransform> fSorted = new ArrayList<>(sorted.keySet());
        if (maxTransforms > 0 && fSorted.size() > maxTransforms) {
            fSorted = fSorted.subList(0, maxTransforms);
        }
        return fSorted;
    }

    /**
     * Ranks the transforms for input that is already YUV, with the same argument rules and
     * maxTransforms limit as bestTransforms. yuvSelFloats is the three-channel, selection-sized
     * buffer that receives the resized input.
     */
    public static List<IntensityTransform> bestTransformsYuv(FloatMatrix yuvFloats,
                                                             FloatMatrix yuvSelFloats,
                                                             FloatMatrix intensitySelFloats,
                                                             int maxTransforms) {
        if ((yuvFloats == null) || (yuvFloats.dataSize() == 0)) {
            throw new IllegalArgumentException("yuvFloats is empty");
        }
        if ((intensitySelFloats == null) || (intensitySelFloats.dataSize() == 0)) {
            throw new IllegalArgumentException("intensitySelFloats is null or has zero size");
        }

        final FloatMatrix resizedRgbFloats = FloatBitmapHelper.getResizedRgbFloats(yuvFloats,
                FloatMatrix.ensureMatrixSize(yuvSelFloats, intensitySelFloats.width, intensitySelFloats.height, 3));
        final HashMap<IntensityTransform, Float> scores = new HashMap<>();
        // U and V are scored first, and each result serves as the output buffer for the next
        // computation.
        FloatMatrix yuvComponent = FloatBitmapHelper.getYuvComponent(resizedRgbFloats, U, intensitySelFloats);
        float quality = FloatBitmapHelper.getSourceQualityOfIntensity(yuvComponent);
        scores.put(U, quality);
        yuvComponent = FloatBitmapHelper.getYuvComponent(resizedRgbFloats, V, yuvComponent);
        quality = FloatBitmapHelper.getSourceQualityOfIntensity(yuvComponent);
        scores.put(V, quality);

        FloatMatrix intensityBuffer = yuvComponent;
        // Built once and shared by the remaining eight transforms.
        final FloatMatrix yHueChroma = FloatBitmapHelper.yuvToYHueChroma(resizedRgbFloats);
        for (IntensityTransform transform : IntensityTransform.values()) {
            if (transform == U || transform == V) {
                continue;
            }
            intensityBuffer = transform.yHueChromaToIntensity(yHueChroma, intensityBuffer);
            quality = FloatBitmapHelper.getSourceQualityOfIntensity(intensityBuffer);
            scores.put(transform, quality);
        }

        // Uses the same descending order and declaration-order tie-break as bestTransforms, so no
        // equally scored constant collapses into another key of the TreeMap.
        final Comparator<IntensityTransform> comparator = new Comparator<IntensityTransform>() {
            public int compare(IntensityTransform lhs, IntensityTransform rhs) {
                final int byScore = Float.compare(scores.get(rhs), scores.get(lhs));
                return byScore != 0 ? byScore : lhs.compareTo(rhs);
            }
        };
        final TreeMap<IntensityTransform, Float> sorted = new TreeMap<>(comparator);

        sorted.putAll(scores);
        List<IntensityTransform> fSorted = new ArrayList<>(sorted.keySet());
        if (maxTransforms > 0 && fSorted.size() > maxTransforms) {
            fSorted = fSorted.subList(0, maxTransforms);
        }
        return fSorted;
    }

    /**
     * Ranks with a fresh one-channel matrix of intensitySize and null scratch buffers. With
     * maxTransforms set to 1 the list holds exactly one element, which getFirst returns.
     */
    public static IntensityTransform bestTransform(FloatMatrix edgeRgbFloats, Size intensitySize) {
        final FloatMatrix selIntensity = new FloatMatrix(intensitySize, 1);
        List<IntensityTransform> transforms = bestTransforms(edgeRgbFloats, null, null, selIntensity, 1);
        return CollectionUtils.getFirst(transforms);
    }
}
