/*
 * Locates the four sides of a detected quadrilateral on the CPU. For each corner-to-corner segment
 * it resamples a strip of the intensity image, finds the strongest vertical gradient in each
 * column of that strip, and fits a line through those peaks with RANSAC followed by a
 * least-squares refit. cropEdgeImage fills a shared strip buffer and also stores the
 * pixel-to-image transform in imageInverse, which fitEdges then passes to fitLine, so each fit
 * must follow the crop of the same edge. The same crops feed a template correlation score, and the
 * minimum over the edges rates a frame. setImage must be called before any crop, because sampling
 * reads the stored image.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Java implementation of EdgeCropper.
 */
public class EdgeCropperJava extends EdgeCropper {
    /**
     * Reused by every fitEdges call and cleared first, so it only holds the current frame's lines.
     */
    private List<LSVec3> lines = new ArrayList<>();
    private float[] destToSourceValues = new float[9];
    /**
     * Transposed inverse of the strip-pixel-to-image transform; cropEdgeImage writes it and
     * fitEdges reads it back as the line transform for fitLine.
     */
    private Matrix imageInverse = new Matrix();

    private LSVec3 lineParameter = new LSVec3();

    private Matrix sumsInverse = new Matrix();

    private Random random = new Random();

    private Matrix ransacMatrix = new Matrix();
    private float[] ransacValues = new float[9];
    private Matrix ransacInverse = new Matrix();
    private float[] ransacInverseValues = new float[9];

    private float[] imageToEdgeValues = new float[9];

    /**
     * Null until setImage is called, and cropEdgeImage reads it directly.
     */
    private FloatMatrix image;

    /**
     * Per strip column, the sub-pixel row of the strongest derivative; values persist between
     * calls, so a column whose maximum is never matched keeps its earlier value.
     */
    private float[] maxPositions;
    /**
     * Column index j stored as a float, used as the x values of the line fit.
     */
    private float[] positions;

    /** Edge image buffer */
    private FloatMatrix edgeImageBuffer;
    private FloatMatrix normalizedBuffer;

    /** Buffer for derivative calculation */
    private FloatMatrix derivativeBuffer;

    public EdgeCropperJava(
            int intensityWidth, int intensityHeight,
            int edgeImageWidth, int edgeImageHeight) {
        super(intensityWidth, intensityHeight, edgeImageWidth, edgeImageHeight);
        this.edgeImageBuffer = new FloatMatrix(edgeImageWidth, edgeImageHeight, 1);
        this.normalizedBuffer = new FloatMatrix(edgeImageWidth, edgeImageHeight, 1);
        this.derivativeBuffer = new FloatMatrix(edgeImageWidth, edgeImageHeight, 1);
        // Must run after the superclass constructor, because it sizes its arrays from edgeWidth.
        initNeighbors();
    }

    @Override
    public void setImage(FloatMatrix image) {
        this.image = image;
    }

    @Override
    public DetectedFrame fitEdges(DetectedFrame detectedFrame) {
        List<PointF> corners = detectedFrame.getCorners();
        int cornersCount = corners.size();
        lines.clear();
        // Edge i runs from corner i to corner i+1, wrapping to corner 0. With fewer than four
        // corners the lines.get calls below fail, and any lines beyond the fourth go unused.
        for (int i = 0; i < cornersCount; ++i) {
            PointF point1 = corners.get(i);
            PointF point2 = corners.get((i + 1) % cornersCount);
            // The crop must come first because it also refreshes imageInverse for this edge.
            FloatMatrix edgeImage = cropEdgeImage(point1, point2);
            LSVec3 line = fitLine(edgeImage, imageInverse);
            lines.add(line);
        }
        return new DetectedFrame(lines.get(0), lines.get(1), lines.get(2), lines.get(3));
    }

    @Override
    public float calculateCornersScore(DetectedFrame detectedFrame) {
        return calculateCornersScore(detectedFrame, /*edgesImage*/ null, /*edgesScores*/ null);
    }

    @Override
    public float calculateCornersScore(DetectedFrame detectedFrame, FloatMatrix edgesImage, List<Float> edgesScores) {
        List<PointF> corners = detectedFrame.getCorners();
        int cornersCount = corners.size();
        // Starting at +infinity means an empty corner list returns +infinity; otherwise the result
        // is the weakest edge's score.
        float worst = Float.POSITIVE_INFINITY;
        for (int i = 0; i < cornersCount; ++i) {
            PointF point1 = corners.get(i);
            PointF point2 = corners.get((i + 1) % cornersCount);
            FloatMatrix edgeImage = cropEdgeImage(point1, point2);
            float score = computeEdgeImageScore(edgeImage);
            if (score < worst) {
                worst = score;
            }
        }
        return worst;
    }

    @Override
    public FloatMatrix cropEdgeImage(PointF point1, PointF point2) {
        PointF directionX = new PointF(
                point2.x - point1.x,
                point2.y - point1.y);
        double pointDistance = Math.sqrt(
                directionX.x * directionX.x +
                        directionX.y * directionX.y);
        // Dividing by the negated length gives a unit vector from point2 back to point1, and
        // directionY is that vector turned by 90 degrees. Coincident points give a zero length and
        // NaN directions.
        directionX.x /= -pointDistance;
        directionX.y /= -pointDistance;
        PointF directionY = new PointF(
                -directionX.y,
                directionX.x);
        // The strip spans 0.9 of the segment along it and 0.18 of its length across, with a
        // minimum height of 0.075. For a segment from (0,0) to (1,0), directionX is (-0.9, 0),
        // directionY is (0, -0.18) and center is (0.5, 0); below a length of about 0.417 the
        // height stays at 0.075.
        directionX.x *= (0.9 * pointDistance);
        directionX.y *= (0.9 * pointDistance);
        double edgeImageHeight = Math.max(0.18 * pointDistance, 0.075); // In edgeImage height fraction
        directionY.x *= edgeImageHeight;
        directionY.y *= edgeImageHeight;
        PointF center = new PointF(
                0.5f * (point1.x + point2.x),
                0.5f * (point1.y + point2.y));
        // Maps strip coordinates (u, v, 1) to image coordinates: u moves along the segment, v
        // moves across it, and (0,0) lands on the midpoint.
        Matrix edgeImageToImage = MatrixUtils.matrixWithValues(new float[]{
            directionX.x, directionY.x, center.x,
            directionX.y, directionY.y, center.y,
            0, 0, 1});
        // Chained with the two superclass transforms, this takes a strip pixel (row i, column j,
        // 1) straight to a source (row, column), as the loop below uses it.
        Matrix destPixelToSourcePixel = MatrixUtils.multiply(
            MatrixUtils.multiply(imageToEdgeTransform, edgeImageToImage),
            edgeToImageTransform);
        Matrix destPixelToImage = MatrixUtils.multiply(edgeImageToImage, edgeToImageTransform);
        // Lines transform by the inverse transpose: a line l with l·p = 0 in strip pixels becomes
        // D^-T·l in image coordinates, which fitLineRansac applies.
        destPixelToImage.invert(imageInverse);
        MatrixUtils.transpose(imageInverse);

        int M = edgeHeight;
        int N = edgeWidth;
        destPixelToSourcePixel.getValues(destToSourceValues);
        float t11 = destToSourceValues[0], t12 = destToSourceValues[1], t13 = destToSourceValues[2];
        float t21 = destToSourceValues[3], t22 = destToSourceValues[4], t23 = destToSourceValues[5];
        // Nearest-neighbour sampling, with positions outside the image clamped to the border row
        // or column. With NaN directions, Math.round yields 0, so every pixel copies the image's
        // top-left value.
        int highClipU = image.height - 1;
        int highClipV = image.width - 1;
        int dstPos = 0;
        for (int i = 0; i < M; i++) {
            for (int j = 0; j < N; j++) {
                int srcRow = MathUtils.clamp(Math.round(i * t11 + j * t12 + t13), 0, highClipU);
                int srcCol = MathUtils.clamp(Math.round(i * t21 + j * t22 + t23), 0, highClipV);
                edgeImageBuffer.floats[dstPos] = image.floats[srcRow * image.width + srcCol];
                dstPos += edgeImageBuffer.channelsCount;
            }
        }
        // Every call returns this same buffer, so a later crop overwrites an earlier result.
        return edgeImageBuffer;
    }

    @Override
    public LSVec3 fitLine(FloatMatrix edgeImage, Matrix imageToEdgeImagePixelsT) {
        return fitLineRansac(edgeImage, imageToEdgeImagePixelsT);
    }

    @Override
    public float computeEdgeImageScore(FloatMatrix edgeImage) {
        FloatMatrix normalized = MapOperationsHelper.nccNormalize(edgeImage, normalizedBuffer);

        float score = 0;
        for (int i = 0; i < normalized.dataSize(); ++i) {
            // Assumes the template holds at least dataSize values; abs makes a negated correlation
            // score the same as a positive one.
            score += normalized.floats[i] * template.floats[i];
        }
        return Math.abs(score);
    }

    private FloatMatrix computeDerivative(FloatMatrix image) {
        float[] srcFloats = image.floats;
        float[] dstFloats = this.derivativeBuffer.floats;
        // Each output is the absolute difference between two neighbours of the same input pixel,
        // chosen by the superclass index tables, and overwrites derivativeBuffer.
        for (int i = 0; i < dstFloats.length; ++i) {
            dstFloats[i] = Math.abs(srcFloats[downIndices[i]] - srcFloats[upIndices[i]]);
        }
        return derivativeBuffer;
    }

    private void initNeighbors() {
        this.maxPositions = new float[edgeWidth];
        this.positions = new float[edgeWidth];

        float sumJ = 0;
        float sumJJ = 0;
        float sum1 = this.positions.length;
        for (int j = 0; j < this.positions.length; ++j) {
            this.positions[j] = j;
            sumJ += j;
            sumJJ += j * j;
        }
        // The sums form the normal-equation matrix for fitting i = slope·j + intercept over every
        // column, and its inverse is stored in sumsInverse.
        Matrix matrix = MatrixUtils.matrixWithValues(new float[]{
            sumJJ, sumJ, 0,
            sumJ, sum1, 0,
            0, 0, 1});
        matrix.invert(sumsInverse);
    }

    /**
     * Fits line to the edge image. Line is found by pixel coordinates, then line parameters are
     * transformed to the image coordinates.
     * @param edgeImage Source edge image.
     * @param imageToEdgeImagePixelsT Transposed transformation matrix from the image coordinates to
     *                                the edge image coordinates.
     * @return Line in the image coordinates.
     */
    private LSVec3 fitLineRansac(FloatMatrix edgeImage, Matrix imageToEdgeImagePixelsT) {
        final int padding = 1; // Border rows lack a neighbour on one side

        FloatMatrix derivative = computeDerivative(edgeImage);
        int N = edgeWidth;
        int M = edgeHeight;

        float[] maxPositions = this.maxPositions;
        float[] derivativeFloats = derivative.floats;
        // For each column, finds the strongest derivative among rows 1 to M-3, then the first row
        // from 1 to M-2 holding exactly that value.
        for (int j = 0; j < N; ++j) {
            float maxValue = Float.NEGATIVE_INFINITY;
            for (int k = padding * N + j; k < (M - 2) * N; k += N) {
                float value = derivativeFloats[k];
                if (maxValue < value) {
                    maxValue = value;
                }
            }
            for (int i = padding; i < M - padding; ++i) {
                if (derivativeFloats[i * N + j] == maxValue) {
                    float valuePrev = derivativeFloats[(i - 1) * N + j];
                    float value = derivativeFloats[i * N + j];
                    float valueNext = derivativeFloats[(i + 1) * N + j];
                    // A parabola through the three rows has its vertex at -b/(2a) from the peak
                    // row. For values 2, 4, 3, a = -1.5 and b = 0.5, so iDelta is about 0.167 and
                    // the column's position is i + 0.167.
                    float a = 0.5f * valuePrev - value + 0.5f * valueNext;
                    float b = -0.5f * valuePrev + 0.5f * valueNext;

                    float iDelta = a != 0 ? -b / (2 * a) : 0;
                    // The clamp limits the shift to one row. When a is zero, there is no vertex
                    // and the peak row is used without a shift.
                    iDelta = Math.min(Math.max(iDelta, -1), 1);

                    maxPositions[j] = i + iDelta;
                    break;
                }
            }
        }
        // If no sample beats zero inliers, the defaults fit through the first and last columns.
        int bestInlierCount = 0;
        int bestJ0 = 0;
        int bestJ1 = N - 1;
        for (int q = 0; q < 30; ++q) {
            int j0 = random.nextInt(N);
            // j1 is drawn from N-1 values and shifted past j0, giving a uniform distinct pair, so
            // the slope never divides by zero; N must be at least 2.
            int j1 = random.nextInt(N - 1);
            j1 = j1 >= j0 ? j1 + 1 : j1;

            float i0 = maxPositions[j0];
            float i1 = maxPositions[j1];
            float slope = (i1 - i0) / (j1 - j0);
            float intercept = i0 - j0 * slope;
            int inlierCount = 0;
            // The tally adds 1 for each column 3.1 rows or more from the sampled line and
            // subtracts 1 otherwise, giving outliers minus inliers.
            for (int i = 0; i < N; ++i) {
                if (Math.abs(this.positions[i] * slope + intercept - maxPositions[i]) >= 3.1f) {
                    inlierCount += 1;
                } else {
                    inlierCount += -1;
                }
            }
            // N plus the tally is twice the outlier count, so this yields the inlier count. With N
            // = 10, 7 inliers and 3 outliers, the tally is -4, (10 - 4)/2 = 3, and 10 - 3 = 7.
            inlierCount = N - (N + inlierCount) / 2;
            // Strictly greater keeps the first best sample on ties.
            if (inlierCount > bestInlierCount) {
                bestInlierCount = inlierCount;
                bestJ0 = j0;
                bestJ1 = j1;
            }
        }
        float i0 = maxPositions[bestJ0];
        float i1 = maxPositions[bestJ1];
        float slope = (i1 - i0) / (bestJ1 - bestJ0);
        float intercept = i0 - bestJ0 * slope;
        float sumJJ = 0, sumJ = 0;
        float ATAb1 = 0;
        float ATAb2 = 0;
        // The same 3.1 test reselects the best sample's inliers, and their sums build the
        // least-squares normal equations for i = slope·j + intercept.
        for (int i = 0; i < N; ++i) {
            float maximaIValue = maxPositions[i];
            float maximaJValue = positions[i];
            if (Math.abs(slope * maximaJValue + intercept - maximaIValue) < 3.1f) {
                sumJ += maximaJValue;
                sumJJ += maximaJValue * maximaJValue;
                ATAb1 += maximaIValue * maximaJValue;
                ATAb2 += maximaIValue;
            }
        }
        float sum1 = bestInlierCount;
        // The 2x2 normal matrix sits in a 3x3 with an identity third row so that Android's Matrix
        // can invert it; multiplying (Σij, Σi, 0) by the inverse gives (slope, intercept, 0).
        Arrays.fill(ransacValues, 0);
        ransacValues[0] = sumJJ; ransacValues[1] = sumJ;
        ransacValues[3] = sumJ; ransacValues[4] = sum1;
        ransacValues[8] = 1;
        ransacMatrix.setValues(ransacValues);
        ransacMatrix.invert(ransacInverse);
        ransacInverse.getValues(ransacInverseValues);
        lineParameter.assign(ATAb1, ATAb2, 0);
        LSVec3 lineParameter = this.lineParameter;
        MatrixUtils.multiplyAndAssign(ransacInverseValues, lineParameter);
        // (-1, slope, intercept) is the homogeneous line -i + slope·j + intercept = 0 in strip
        // (row, column, 1) coordinates.
        lineParameter.assign(-1, lineParameter.x, lineParameter.y);

        // Correct line to image coordinates
        imageToEdgeImagePixelsT.getValues(imageToEdgeValues);
        // The transposed inverse moves the line into image coordinates. Dividing by the length of
        // its first two components gives a unit normal, so the third component is the distance
        // from the origin, up to sign.
        LSVec3 imageLineParameter = MatrixUtils.multiply(imageToEdgeValues, lineParameter);
        float factor = (float)MathUtils.distance(0, 0, imageLineParameter.x, imageLineParameter.y);
        imageLineParameter.scale(1 / factor);

        return imageLineParameter;
    }

    /**
     * Sets the random number generator used for RANSAC sampling.
     * @param random Random number generator.
     */
    @Override
    public void setRandom(Random random) {
        // Supplying a seeded generator makes the RANSAC sampling repeatable.
        this.random = random;
    }

}
