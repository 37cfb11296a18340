package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v4.util.Pair;

import com.dalrotia.muc.scan.internal.analytics.Tracking;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Java implementation of the object function
 */
public class ObjFunctionCoreJava extends ObjFunctionCore {

    /**
     * Scratch buffers filled by computeHoughFactors, sized imageWidth * imageHeight; they exist
     * only while storeCache runs and are set back to null afterwards.
     */
    int[] positiveIndexes;
    float[] positiveFactors;
    int[] negativeIndexes;
    float[] negativeFactors;

    public ObjFunctionCoreJava(int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache weightsCache) {
        this(imageWidth, imageHeight, phiSteps, rhoSteps, weightsCache, false);
    }

    /**
     * create a Java implemetnation of the object function
     *
     * @param imageWidth  width of the image that should be analyzed in pixels
     * @param imageHeight height of the image that should be analyzed in pixels
     */
    public ObjFunctionCoreJava(int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache weightsCache, final boolean recalculate) {
        super(imageWidth, imageHeight, phiSteps, rhoSteps);
        // The weights are rebuilt and saved when recalculate is set or when any of the four cached
        // arrays is missing or empty.
        if (recalculate || !loadCache(weightsCache)) {
            storeCache(weightsCache);
        }
    }

    @Override
    protected boolean loadCache(WeightsCache weightsCache) {
        // All four arrays must load and be non-empty for this to return true; one that fails
        // leaves the later fields holding whatever they held before.
        boolean ok = false;
        if (weightsCache != null) {
            ok = true;
            starts = weightsCache.loadInts(startsKey);
            if (starts == null || starts.length == 0) {
                ok = false;
            } else {
                lengths = weightsCache.loadInts(lengthsKey);
                if (lengths == null || lengths.length == 0) {
                    ok = false;
                } else {
                    indexes = weightsCache.loadInts(indexesKey);
                    if (indexes == null || indexes.length == 0) {
                        ok = false;
                    } else {
                        factors = weightsCache.loadFloats(factorsKey);
                        if (factors == null || factors.length == 0) {
                            ok = false;
                        }
                    }
                }
            }
        }
        return ok;
    }

    @Override
    protected void storeCache(WeightsCache weightsCache) {
        final long tracker = Tracking.getInstance().trackIn("FrameDetectionWeights");
        // The table is laid out row by row, with rhoSteps entries per phi row and halfPhiSteps
        // rows; entry (phi, rho) sits at rhoSteps * phi + rho.
        starts = new int[rhoSteps * halfPhiSteps];
        lengths = new int[rhoSteps * halfPhiSteps];
        List<Pair<int[], float[]>> result = new ArrayList<>();
        int totalSize = 0;

        // computeHoughFactors writes into these buffers without checking bounds, so each one must
        // hold every pixel that a single line can pick.
        positiveIndexes = new int[imageWidth * imageHeight];
        positiveFactors = new float[imageWidth * imageHeight];
        negativeIndexes = new int[imageWidth * imageHeight];
        negativeFactors = new float[imageWidth * imageHeight];
        //      Only one half of the phi range is stored, the other half
        //      follows by symmetry.
        for (int phiIndex = 0; phiIndex < halfPhiSteps; phiIndex++) {
            for (int rhoIndex = 0; rhoIndex < rhoSteps; rhoIndex++) {
                PointF phiRho = phiRhoPointFromIndex(phiIndex, rhoIndex);
                Pair<int[], float[]> pair = computeHoughFactors(phiRho.x, phiRho.y);
                // A null pair means the line produced no usable weights, and its starts and
                // lengths entries stay 0; the evaluation loop then sums nothing and stores 0.
                if (pair != null) {
                    if (pair.first.length != pair.second.length) {
                        throw new IllegalStateException("Mismatch between indexes and factors count");
                    }
                    result.add(pair);
                    int length = pair.first.length;
                    // starts holds running offsets into the flat arrays. For example, lengths 3, 0
                    // and 5 give starts 0, 0 and 3, and a totalSize of 8.
                    starts[rhoSteps * phiIndex + rhoIndex] = totalSize;
                    lengths[rhoSteps * phiIndex + rhoIndex] = length;
                    totalSize += length;
                }
            }
        }

        // clear the memory of intermediate results
        positiveIndexes = null;
        positiveFactors = null;
        negativeIndexes = null;
        negativeFactors = null;

        // The pairs are packed in the order they were added, so the offsets kept in starts line up
        // with this copy.
        indexes = new int[totalSize];
        factors = new float[totalSize];
        int index = 0;
        for (Pair<int[], float[]> pair : result) {
            System.arraycopy(pair.first, 0, indexes, index, pair.first.length);
            System.arraycopy(pair.second, 0, factors, index, pair.second.length);
            index += pair.first.length;
        }

        if (weightsCache != null) {
            weightsCache.saveInts(startsKey, starts);
            weightsCache.saveInts(lengthsKey, lengths);
            weightsCache.saveInts(indexesKey, indexes);
            weightsCache.saveFloats(factorsKey, factors);
        }

        Tracking.getInstance().trackOut(tracker);
    }

    @Override
    public FloatMatrix evaluateObjectiveFunction(FloatMatrix intensityImg, FloatMatrix result) {
        // Only the first half of phi is computed directly; the second half is filled in by
        // symmetry from the same sum with its sign flipped.
        result = FloatMatrix.ensureMatrixSize(result, rhoSteps, phiSteps, 1);
        float[] resultFloats = result.floats;

        for (int phiIndex = 0; phiIndex < halfPhiSteps; phiIndex++) {
            int firstShift = phiIndex * rhoSteps;
            // This maps (phi, rho) to the mirrored cell in the second half of phi, with rho
            // reversed. For example, with rhoSteps 10 and phiSteps 8, phiIndex 0 and rhoIndex 0
            // give secondPos 49, and rhoIndex 9 gives 40.
            int secondShift = (phiSteps / 2 + phiIndex + 1) * rhoSteps - 1;
            for (int rhoIndex = 0; rhoIndex < rhoSteps; rhoIndex++) {
                final int firstPos = firstShift + rhoIndex;
                final int secondPos = secondShift - rhoIndex;

                final int currStart = starts[firstPos];
                final int currLength = lengths[firstPos];
                //              sum over all pixels relevant for current rho,phi pair
                float sum = 0f;
                // indexes[q] is a flat pixel index i * imageWidth + j, so intensityImg must be
                // laid out row-major with the same width and height as those used to build the
                // weights.
                for (int q = currStart; q < currStart + currLength; q++) {
                    int intensityIndex = indexes[q];
                    float intensityValue = intensityImg.floats[intensityIndex];
                    final float weight = factors[q];
                    sum += intensityValue * weight;
                }

                resultFloats[firstPos] = sum;
                resultFloats[secondPos] = -sum;
            }
        }
        return result;
    }

    private Pair<int[], float[]> computeHoughFactors(float phi, float rho) {
        final int M = imageHeight;
        final int N = imageWidth;

        float[] TpixelToImage = new float[9];

        final LSVec3 TpixelToDistance = new LSVec3();
        final LSVec3 TpixelToOrthDistance = new LSVec3();

        // transforms from pixel to image coordinates (here [0,1])
        Matrix TpixelToImageTransform = CoordinateHelper.pixelToImageTransform(N, M, 0.75f, 1.f);
        TpixelToImageTransform.getValues(TpixelToImage);
        // since our 3x3 matrix is row major, we need to transpose it to get the correct
        // multiplication with column vectors
        TpixelToImage = MatrixUtils.transpose(TpixelToImage, 3);
        // sets up distance vector (line in hesse normal form)
        TpixelToDistance.assign((float) Math.cos(phi), (float) Math.sin(phi), rho);
        MatrixUtils.multiplyAndAssign(TpixelToImage, TpixelToDistance);

        // sets up orthogonal line
        TpixelToOrthDistance.assign((float) -Math.sin(phi), (float) Math.cos(phi), 0.f);
        MatrixUtils.multiplyAndAssign(TpixelToImage, TpixelToOrthDistance);

        // vals before have been normed to the interval [0,1] in each direction,
        // transform to unit size feature
        // (otherwise a too large interval would result in an "almost flat" Gaussian)
        float maxDistance = 1f;

        // determine values larger than <<val>> away from the distance
        float val = .01f;

        float maxDistance0 = 0;

        // bisection for the distance at which the Gaussian drops to val
        for (int q = 0; q < 12; q++) {
            float tmpMax = .5f * (maxDistance0 + maxDistance);
            final float currGaussFactor = (float) Math.exp(-Math.pow(tmpMax, 2.) / (rhoFactor * rhoFactor));
            if (currGaussFactor > val) {
                maxDistance0 = tmpMax;
            } else {
                maxDistance = tmpMax;
            }
        }

        float positiveSum = 0, negativeSum = 0;
        int positiveCounter = 0;
        int negativeCounter = 0;

        // The loop runs along whichever axis the line is less steep against, so that each row or
        // column crosses the band in one contiguous span and no division by a near-zero
        // coefficient occurs.
        if (Math.abs(TpixelToDistance.x) < Math.abs(TpixelToDistance.y)) {
            // solve the line equation for j: j = (-z - x*i)/y
            // and loop over the rows (i) of the picture
            for (int i = 0; i < M; i++) {
                float j0a = (-maxDistance - TpixelToDistance.z - TpixelToDistance.x * i) / TpixelToDistance.y;
                float j1a = (+maxDistance - TpixelToDistance.z - TpixelToDistance.x * i) / TpixelToDistance.y;

                int j0 = (int) Math.ceil(Math.min(j0a, j1a));
                int j1 = (int) Math.floor(Math.max(j0a, j1a));

                // if one of the projected lines are on the image window ...
                if ((j0 >= 0 && j0 < N - 1) || (j1 >= 0 && j1 < N - 1)) {
                    //                  ... find min/max values.
                    j0 = Math.min(Math.max(j0, 0), N - 1);
                    j1 = Math.min(Math.max(j1, 0), N - 1);

                    for (int j = j0; j <= j1; j++) {
                        //                      determine distance of the point (i,j) to the line ...
                        float distance = TpixelToDistance.x * i + TpixelToDistance.y * j + TpixelToDistance.z;
                        // ... now evaluate the Gaussian weight function
                        distance = (float) (MathUtils.erf(M * distance) * Math.exp(-(distance * distance) / (rhoFactor * rhoFactor)));
                        float orthDistance = TpixelToOrthDistance.x * i + TpixelToOrthDistance.y * j + TpixelToOrthDistance.z;
                        orthDistance = (float) Math.exp(-(orthDistance * orthDistance) / (2 * threshold * threshold));
                        distance *= orthDistance;

                        // really works also with negative values
                        if (Math.abs(distance) > val) {
                            // Positive and negative weights are kept apart so that the two sides
                            // can be rebalanced below.
                            if (distance >= 0) {
                                positiveIndexes[positiveCounter] = i * N + j;
                                positiveFactors[positiveCounter] = distance;
                                positiveCounter++;
                                positiveSum += distance;
                            } else {
                                negativeIndexes[negativeCounter] = i * N + j;
                                negativeFactors[negativeCounter] = distance;
                                negativeCounter++;
                                negativeSum -= distance;
                            }
                        }
                    }
                }
            }
        } else {
            // solve the line equation for i: i = (-z - y*j)/x
            // and loop over the columns (j) of the picture
            for (int j = 0; j < N; j++) {
                float i0a = (-maxDistance - TpixelToDistance.z - TpixelToDistance.y * j) / TpixelToDistance.x;
                float i1a = (+maxDistance - TpixelToDistance.z - TpixelToDistance.y * j) / TpixelToDistance.x;

                int i0 = (int) Math.ceil(Math.min(i0a, i1a));
                int i1 = (int) Math.floor(Math.max(i0a, i1a));

                // if one of the projected lines are on the image window ...
                if ((i0 >= 0 && i0 < M - 1) || (i1 >= 0 && i1 < M - 1)) {
                    //                  ... find min/max values.
                    i0 = Math.min(Math.max(i0, 0), M - 1);
                    i1 = Math.min(Math.max(i1, 0), M - 1);
                    for (int i = i0; i <= i1; i++) {
                        //                      determine distance of the point (i,j) to the line ...
                        float distance = TpixelToDistance.x * i + TpixelToDistance.y * j + TpixelToDistance.z;
                        // ... now evaluate the Gaussian weight function
                        distance = (float) (MathUtils.erf(M * distance) * Math.exp(-(distance * distance) / (rhoFactor * rhoFactor)));
                        float orthDistance = TpixelToOrthDistance.x * i + TpixelToOrthDistance.y * j + TpixelToOrthDistance.z;
                        orthDistance = (float) Math.exp(-(orthDistance * orthDistance) / (2 * threshold * threshold));
                        distance *= orthDistance;
                        // really works also with negative values
                        if (Math.abs(distance) > val) {
                            if (distance >= 0) {
                                positiveIndexes[positiveCounter] = i * N + j;
                                positiveFactors[positiveCounter] = distance;
                                positiveCounter++;
                                positiveSum += distance;
                            } else {
                                negativeIndexes[negativeCounter] = i * N + j;
                                negativeFactors[negativeCounter] = distance;
                                negativeCounter++;
                                negativeSum -= distance;
                            }
                        }
                    }
                }
            }
        }

        // determine the negative and positive weights
        float positiveWeight = 1, negativeWeight = 1;
        // The heavier side is scaled down so that both sides sum to the same total, which makes a
        // uniform intensity give a response of zero.
        if (negativeSum < positiveSum && positiveSum > 0) {
            positiveWeight = negativeSum / positiveSum;
        }
        if (positiveSum < negativeSum && negativeSum > 0) {
            negativeWeight = positiveSum / negativeSum;
        }

        int i;

        for (i = 0; i < positiveCounter; i++) {
            positiveFactors[i] *= positiveWeight;
        }
        for (i = 0; i < negativeCounter; i++) {
            negativeFactors[i] *= negativeWeight;
        }

        Pair<int[], float[]> valuesPair = null;
        int valuesCount = positiveCounter + negativeCounter;
        // A line whose weights all fall on one side ends up with a weight of 0 on the side that
        // has entries, so it yields no pair at all.
        if (positiveWeight != 0.0 && negativeWeight != 0.0 && valuesCount > 0) {
            // positive entries first, followed by the negative ones
            int[] indexes = new int[valuesCount];
            System.arraycopy(positiveIndexes, 0, indexes, 0, positiveCounter);
            System.arraycopy(negativeIndexes, 0, indexes, positiveCounter, negativeCounter);

            float[] factors = new float[valuesCount];
            System.arraycopy(positiveFactors, 0, factors, 0, positiveCounter);
            System.arraycopy(negativeFactors, 0, factors, positiveCounter, negativeCounter);

            valuesPair = new Pair<>(indexes, factors);
        }

        return valuesPair;
    }
}
