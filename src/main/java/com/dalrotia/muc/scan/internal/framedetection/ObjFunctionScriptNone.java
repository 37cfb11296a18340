/*
 * Computes an edge-style objective function on the CPU as a sparse weighted sum over an intensity
 * image. init fixes the sizes and constants, then either loads four arrays from the WeightsCache
 * (weights, intensity indexes, and a start and length per cell) or builds them with
 * calculateWeights and saves them. Each upper-half cell (a row per offset, a column per angle)
 * owns one contiguous run of weights. The weights form a derivative of Gaussian across a rotated
 * line and are balanced to a zero sum. After setIntensity, getObjFunctionFirstHalf fills every
 * upper-half cell, and getObjFunctionLocally fills a window, mirroring rows past the half.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSMat3;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;
import com.dalrotia.muc.scan.internal.utils.StringUtils;
import com.dalrotia.muc.scan.internal.utils.bigarray.DynamicFloatArray;
import com.dalrotia.muc.scan.internal.utils.bigarray.DynamicIntArray;

import java.util.Arrays;

/**
 * CPU implementation of ObjFunctionScript: the objective function is a precomputed sparse weighted
 * sum over the intensity image; conversions and bitmap output return false or null.
 */
public class ObjFunctionScriptNone implements ObjFunctionScript {

    /**
     * Number of objective-function rows actually computed. Rows at or beyond it are mirrored in
     * getObjFunctionLocally.
     */
    private int   objFuncHalfHeight;
    private int   objFuncWidth;
    private float threshold;
    private int   angleCount;
    private float sigma;

    /**
     * Intensity image size. Sparse indexes address it as row * intensityWidth + column.
     */
    private int intensityWidth;
    private int intensityHeight;

    private final WeightsCache weightsCache;

    private   int      previewLength;
    private   float    orthogonalSpread;
    /**
     * Preview-to-intensity index map, rebuilt on every init and handed out by getIndexMap.
     */
    private   int[]    indexMap;
    private   float[]  weights;
    /**
     * Flat intensity indexes, parallel to weights. Each cell's entries are in ascending index
     * order.
     */
    private   int[]    indexes;
    /**
     * Weight count per cell, at cell index row * objFuncWidth + angle column. A zero means the
     * cell always evaluates to 0.
     */
    private   int[]    lengths;
    /**
     * Offset of each cell's run in weights and indexes, using the same cell layout as lengths.
     */
    private   int[]    starts;
    /**
     * Set only by calculateWeights. When the weights come from the cache, these transforms stay
     * unset.
     */
    private   Matrix   inputToRefTransform;
    private   Matrix   refToOutputTransform;
    private   float[]  vector3Buffer = new float[3];
    /**
     * Must be set before either evaluation method runs. Its floats are read through indexes.
     */
    private   FloatMatrix intensity;

    public ObjFunctionScriptNone(final WeightsCache weightsCache) {
        this.weightsCache = weightsCache;
    }

    @Override
    public void init(final Size previewSize,
                     final Size objFuncSize,
                     final Size intensitySize,
                     final Size intensityRoiSize,
                     final boolean isPortrait) {

        // With an objective-function height of 201, objFuncHalfHeight becomes 100: integer
        // division drops the odd middle row.
        final int fullPreviewWidth  = previewSize.getWidth();
        final int fullPreviewHeight = previewSize.getHeight();
        final int objFunctionHeight = objFuncSize.getHeight();

        this.objFuncWidth      = objFuncSize.getWidth();
        this.objFuncHalfHeight = objFunctionHeight / 2; // only half of the objective function is calculated
        this.intensityHeight   = intensitySize.getHeight();
        this.intensityWidth    = intensitySize.getWidth();
        // These constants feed only calculateWeights, so they shape the weights only when the
        // weights are rebuilt.
        this.threshold         = 0.1f;
        this.sigma             = 1.0f;
        this.angleCount        = 64;
        this.orthogonalSpread  = 20.0f; // orthogonal spread of the transversal bandpass

        // Weights depend on the intensity size, the objective function size and the constants set
        // above; a cached set keyed by the intensity size is reused when its cell count matches;
        // changing threshold, sigma, angleCount or orthogonalSpread
        // without clearing the cache keeps the old weights.
        if (!hasCachedWeights(intensityWidth, intensityHeight)
                || starts.length != objFuncWidth * objFuncHalfHeight
                || lengths.length != objFuncWidth * objFuncHalfHeight) {
            calculateWeights();
        }

        this.previewLength = isPortrait ? fullPreviewHeight : fullPreviewWidth;
        // The index map depends on orientation, so it is rebuilt even when the weights come from
        // the cache.
        this.indexMap = ObjFunctionEngine.buildIndexMap(fullPreviewWidth,
                                                        fullPreviewHeight,
                                                        intensitySize.getWidth(),
                                                        intensitySize.getHeight(),
                                                        isPortrait);
    }


    @Override
    public boolean toRgbFloats(final Image image, final FloatMatrix rgb) {
        return false;
    }

    @Override
    public boolean toYuvFloats(final Image image, final FloatMatrix yuv) {
        return false;
    }

    @Override
    public int[] getIndexMap() {
        return indexMap;
    }

    @Override
    public void setIntensity(final FloatMatrix intensity) {
        this.intensity = intensity;
    }

    @Override
    public void getObjFunctionFirstHalf(final float[] objectiveFunctionHalf) {
        int currStart;
        int currLength;
        int intensityIndex;
        float weight;
        float sum;
        float intensityValue;
        // The caller's array length decides how many cells are summed, so it must not exceed
        // starts.length (objFuncWidth * objFuncHalfHeight).
        for (int x = 0; x < objectiveFunctionHalf.length; x++) {
            currStart  = starts[x];
            currLength = lengths[x];
            sum        = 0.0f;
            // Sums the cell's run of sparse weights. A cell with length zero yields 0.
            for (int i = currStart; i < currStart + currLength; i++) {
                intensityIndex  = indexes[i];
                // Indexes were built as row * intensityWidth + column, so the intensity floats
                // must be laid out row-major with that width.
                intensityValue  = this.intensity.floats[intensityIndex];
                weight          = weights[i];
                sum            += intensityValue * weight;
            }
            objectiveFunctionHalf[x] = sum;
        }
    }

    @Override
    public void getObjFunctionLocally(int x, int y, int halfHeight, float[] objectiveFunction) {
        // Rows past the computed half are the negated upper half with the angle shifted by half a
        // turn, as ObjFunctionEngine completes the full function; angles wrap around.
        final int size = 2 * halfHeight + 1;
        // Fills a (2 * halfHeight + 1)-square window row by row. Window row li maps to objective
        // row x - halfHeight + li, and window column lj maps to angle column y - halfHeight + lj.
        for (int li = 0; li < size; li++) {
            for (int lj = 0; lj < size; lj++) {
                int i = x - halfHeight + li;
                // The double modulo keeps negative columns in range. With width 64, y = 0,
                // halfHeight = 2 and lj = 0, column -2 becomes 62.
                int j = ((y - halfHeight + lj) % objFuncWidth + objFuncWidth) % objFuncWidth;
                float sign = 1.0f;
                // With objFuncHalfHeight = 100 and width 64, row 100 becomes row 99, column 5
                // becomes 37, and the sum is negated.
                if (i >= objFuncHalfHeight) {
                    i = 2 * objFuncHalfHeight - 1 - i;
                    j = (j + objFuncWidth / 2) % objFuncWidth;
                    sign = -1.0f;
                }
                float sum = 0.0f;
                // Rows above zero, and mirrored rows at 2 * objFuncHalfHeight or beyond, land
                // below zero and contribute 0.
                if (i >= 0) {
                    int cell = i * objFuncWidth + j;
                    for (int k = starts[cell]; k < starts[cell] + lengths[cell]; k++) {
                        sum += this.intensity.floats[indexes[k]] * weights[k];
                    }
                }
                objectiveFunction[li * size + lj] = sign * sum;
            }
        }
    }

    @Override
    public Bitmap floatsToBitmap(final float[] data, final  Size objFuncSize) {
        return null;
    }

    /**
     * Affine map from intensity pixel indices to a centered reference frame. Taking the nine
     * values row by row, the column index is scaled so the width spans fovRatio. The row index is
     * flipped and scaled so the height spans one unit. For example, row 0 maps to (1 - 1/height) /
     * 2 and row height-1 maps to its negative.
     */
    private Matrix buildInputToRefTransform(int height, int width) {
        LSMat3  trafoInputToRef;
        float fovRatio = (float)width / (float)height;
        trafoInputToRef = new LSMat3(new float[]{0, fovRatio / width, (-fovRatio + fovRatio / width) * 0.5f,
                -1.0f / height, 0, (1.0f - 1.0f / height) * 0.5f,
                0, 0, 1});

        return trafoInputToRef.getMatrix();
    }

    /**
     * Maps reference units back to pixels inside a square whose side is the image diagonal,
     * swapping axes. squareSize / squareSizeRatio equals height. For 480x640, the side is 800
     * pixels, the scale is 480, and the center is 399.5.
     */
    private Matrix buildRefToOutputTransform(int height, int width) {
        LSMat3 trafoRefToOutput;
        int squareSize       = (int) Math.round(Math.sqrt(height * height + width * width));
        float squareSizeRatio = (float) squareSize / (float) height;
        trafoRefToOutput = new LSMat3(new float[]{0, -squareSize / squareSizeRatio, (squareSize - 1) * 0.5f,
                squareSize / squareSizeRatio, 0, (squareSize - 1) * 0.5f,
                0, 0, 1});

        return trafoRefToOutput.getMatrix();
    }

    /**
     * Loads the four arrays into their fields under keys built from a name plus the intensity
     * size. It stops at the first missing or empty array, which can leave earlier fields filled.
     * The caller then recomputes all four.
     */
    private boolean hasCachedWeights(int width, int height) {
        String name;

        name = StringUtils.md5Hash("weights", width, height);
        weights = weightsCache.loadFloats(name);
        if ((weights == null) || weights.length == 0)
            return false;

        name = StringUtils.md5Hash("indexes", width, height);
        indexes = weightsCache.loadInts(name);
        if ((indexes == null) || indexes.length == 0)
            return false;

        name = StringUtils.md5Hash("lengths", width, height);
        lengths = weightsCache.loadInts(name);
        if ((lengths == null) || lengths.length == 0)
            return false;

        name = StringUtils.md5Hash("starts", width, height);
        starts = weightsCache.loadInts(name);

        return starts != null && starts.length != 0;
    }

    /**
     * Rebuilds the transforms and the sparse weights for the current sizes and constants, then
     * stores all four arrays both in fields and in the cache. It overwrites any earlier entries
     * under the same intensity-size keys.
     */
    public void calculateWeights() {
        this.inputToRefTransform = buildInputToRefTransform(this.intensityHeight, this.intensityWidth);
        this.refToOutputTransform = buildRefToOutputTransform(this.intensityHeight, this.intensityWidth);

        // One slot per upper-half cell. computeSparseWeights fills these slots at row *
        // objFuncWidth + angle column.
        final int[] sparseWeightBufferStart = new int[this.objFuncWidth * this.objFuncHalfHeight];
        final int[] sparseWeightBufferLength = new int[this.objFuncWidth * this.objFuncHalfHeight];

        // The initial capacity guesses intensityHeight entries per cell. The dynamic arrays grow
        // past it as set is called.
        final DynamicFloatArray weights = new DynamicFloatArray(this.objFuncWidth * this.objFuncHalfHeight * this.intensityHeight);
        final DynamicIntArray indexes = new DynamicIntArray(this.objFuncWidth * this.objFuncHalfHeight * this.intensityHeight);

        computeSparseWeights(weights, indexes, sparseWeightBufferStart, sparseWeightBufferLength);

        String name = StringUtils.md5Hash("lengths", this.intensityWidth, this.intensityHeight);
        this.weightsCache.saveInts(name, sparseWeightBufferLength);
        this.lengths = sparseWeightBufferLength;
        name = StringUtils.md5Hash("starts", this.intensityWidth, this.intensityHeight);
        this.weightsCache.saveInts(name, sparseWeightBufferStart);
        this.starts = sparseWeightBufferStart;

        this.weights = weights.exportToArray();
        this.indexes = indexes.exportToArray();

        name = StringUtils.md5Hash("weights", this.intensityWidth, this.intensityHeight);
        this.weightsCache.saveFloats(name, this.weights);
        name = StringUtils.md5Hash("indexes", this.intensityWidth, this.intensityHeight);
        this.weightsCache.saveInts(name, this.indexes);

    }

    /**
     * Runs once per cell. It builds a dense weight image, balances its positive and negative
     * parts, and then appends the nonzero entries to weights and indexes. It returns the total
     * entry count.
     */
    private int computeSparseWeights(DynamicFloatArray weights, DynamicIntArray indexes, int[] starts, int[] lengths) {
        int currSparseIndex = 0;

        // Dense scratch image, cleared for each cell so that only that cell's weights are nonzero.
        float[] tempWeights = new float[this.intensityHeight * this.intensityWidth];
        int px, py = 0;

        for (int x = 0; x < lengths.length; x++) {
            Arrays.fill(tempWeights, 0.0f);
            // The loop counter walks the offset row fastest. The storage slot is recomputed below
            // at 349, so runs are appended in loop order rather than in slot order.
            px = x % this.objFuncHalfHeight;
            py = x / this.objFuncHalfHeight;

            int phiIndex = py + 1;
            // Angle column py becomes angle py * 2π / angleCount, measured from -π/2 and turning
            // the other way.
            float phi = (float)((phiIndex - 1) * 2 * Math.PI / this.angleCount);
            phi = (float) (-Math.PI/2.0f - phi);
            Matrix trafoRot = MatrixUtils.getRotationMatrix(phi, 0.0f, 0.0f, 1.0f);

            // The composite maps input pixels through the reference frame, the rotation and the
            // output square. Transposing it and multiplying by the unit vectors extracts line
            // coefficients (x, y, z). One line gives the signed distance along the filter
            // direction, and the other gives the distance across it.
            Matrix trafoInv = MatrixUtils.multiply(MatrixUtils.multiply(refToOutputTransform, trafoRot), this.inputToRefTransform);
            trafoInv = new LSMat3(trafoInv).getTransposed().getMatrix();

            LSVec3 unitVector = new LSVec3(1.0f, 0.0f, 0.0f);
            LSVec3 lineEquationParameters = MatrixUtils.multiplyVector3(trafoInv, unitVector);
            LSVec3 unitVector2 = new LSVec3(0.0f, -1.0f, 0.0f);
            LSVec3 orthLineEquationParameters = MatrixUtils.multiplyVector3(trafoInv, unitVector2);

            float intervalStart = this.sigma;
            float intervalEnd = 15.0f * this.sigma;
            float derivativeOfGaussian;
            float mid = (intervalStart + intervalEnd) / 2.0f;
            float threshold2 = this.threshold;
            // bisection for the distance at which the derivative of Gaussian falls below the threshold
            for (int idx = 0; idx < 15; idx++) {
                mid = (intervalStart + intervalEnd) / 2.0f;
                derivativeOfGaussian = (float) (mid * Math.exp(-mid * mid / (2 * this.sigma * this.sigma)));
                if (derivativeOfGaussian < threshold2) {
                    intervalEnd = mid;
                } else {
                    intervalStart = mid;
                }
            }

            int i = this.intensityHeight;
            int j = this.intensityWidth;
            int max = (int) Math.round(Math.sqrt(1f * i * i + j * j));
            int inJstart, inJend;
            float negativeWeightSum = 0.0f, positiveWeightSum = 0.0f, valInterpMin, valInterpMax, spatialDistance, transversalDistance, tempFloat, maxDistance, constPart, linEqInt;
            maxDistance = mid;
            // Half the rounded diagonal, added to recenter the transverse distance on the output
            // square. For 480x640 the value is 400.
            int refInJCorrection = max / 2;

            // Math.round(1f) is 1, so this is the line's constant term minus the cell's offset row
            // px. The spatial distance is therefore measured from that row.
            constPart = Math.round(1f) * lineEquationParameters.z - (px + 0);
            for (int inIndex = 0; inIndex < i; inIndex++) {
                linEqInt = constPart + lineEquationParameters.x * inIndex;
                // Solving |linEqInt + y·column| ≤ maxDistance for column gives the two bounds.
                // They are then sorted and widened to whole columns.
                valInterpMin = -(maxDistance + linEqInt) / lineEquationParameters.y;
                valInterpMax = (maxDistance - linEqInt) / lineEquationParameters.y;

                tempFloat = valInterpMin;
                valInterpMin = Math.min(valInterpMin, valInterpMax);
                valInterpMax = Math.max(tempFloat, valInterpMax);

                valInterpMin = (float) Math.floor(valInterpMin);
                valInterpMax = (float) Math.ceil(valInterpMax);

                inJstart = (valInterpMin >= 0 && valInterpMin < j ? (int) valInterpMin : 0);
                // The bit masks pick valInterpMax when it lies in [0, j), and j - 1 otherwise.
                // With j = 640 and bounds -3.2 and 5.7, the loop covers columns 0 to 6.
                inJend = (j - 1 &  - (valInterpMax >= 0 && valInterpMax < j ? 0 :1)) + ((valInterpMax >= 0 && valInterpMax < j ? (int) valInterpMax : 0) & - (valInterpMax >= 0 && valInterpMax < j ? 1: 0));
                if (valInterpMin < j) {
                    if (valInterpMax >= 0) {
                        for (int inJindex = inJstart; inJindex <= inJend; inJindex++) {
                            spatialDistance = linEqInt + lineEquationParameters.y * inJindex;
                            transversalDistance = orthLineEquationParameters.x * inIndex + orthLineEquationParameters.y * inJindex + orthLineEquationParameters.z + refInJCorrection;
                            // Gaussian falloff across the line, whose spread is sigma times
                            // orthogonalSpread (20 pixels with the defaults).
                            tempFloat = (float) (Math.exp(-transversalDistance * transversalDistance / (2 * this.sigma * this.sigma * this.orthogonalSpread * this.orthogonalSpread)));

                            if (Math.abs(spatialDistance) < maxDistance) {
                                derivativeOfGaussian = (float) (spatialDistance * Math.exp(-spatialDistance * spatialDistance / (2 * (this.sigma) * (this.sigma)))) * tempFloat;
                                // Weights with magnitude at or below the threshold stay zero and
                                // are dropped from the sparse form.
                                if (derivativeOfGaussian > threshold2) {
                                    tempWeights[inIndex * j + inJindex] = derivativeOfGaussian;
                                    positiveWeightSum += derivativeOfGaussian;
                                } else if (derivativeOfGaussian < -threshold2) {
                                    tempWeights[inIndex * j + inJindex] = derivativeOfGaussian;
                                    negativeWeightSum -= derivativeOfGaussian;
                                }
                            }
                        }
                    }
                }
            }
            // multiplication of positive or negative side by a fixed value to balance weight sums to zero
            float positiveWeight = 1.0f;
            float negativeWeight = 1.0f;
            // The larger side is scaled down to match the smaller. Sums of 12 positive and 8
            // negative give positiveWeight = 8/12. If one side sums to zero, the other side's
            // factor becomes 0 and its entries are not counted.
            if (negativeWeightSum < positiveWeightSum && positiveWeightSum > 0 * threshold2) {
                positiveWeight = negativeWeightSum / positiveWeightSum;
                negativeWeight = 1.0f;
            }
            if (positiveWeightSum < negativeWeightSum && negativeWeightSum > 0 * threshold2) {
                positiveWeight = 1.0f;
                negativeWeight = positiveWeightSum / negativeWeightSum;
            }

            // setting the actual sparse length
            int sparseWeightLength = 0;
            // Counts only the entries that survive scaling. Entries whose factor is 0 keep their
            // unscaled value in tempWeights.
            for (int idx = 0; idx < i * j; idx++) {
                derivativeOfGaussian = tempWeights[idx];
                if (derivativeOfGaussian > 0f && positiveWeight != 0.0f) {
                    tempWeights[idx] = derivativeOfGaussian * positiveWeight;
                    sparseWeightLength++;
                } else if (derivativeOfGaussian < 0f && negativeWeight != 0.0f) {
                    tempWeights[idx] = derivativeOfGaussian * negativeWeight;
                    sparseWeightLength++;
                }
            }

            final int sw = sparseWeightLength;
            final int startIndex = objFuncWidth * px + py;
            starts[startIndex] = currSparseIndex;
            lengths[startIndex] = sw;

            sparseWeightLength = 0;
            int currIdx = currSparseIndex;
            for (int idx = 0; idx < this.intensityHeight * this.intensityWidth; idx++) {
                float currVal = tempWeights[idx];
                // The count cap keeps those unscaled leftovers out. Copying in ascending index
                // order makes each cell's run contiguous, starting at currSparseIndex.
                if ((currVal > 0.0 || currVal < 0.0) && sparseWeightLength < sw) {
                    weights.set(currIdx, currVal);
                    indexes.set(currIdx, idx);
                    sparseWeightLength++;
                    currIdx++;
                }
            }

            currSparseIndex += sw;
        }

        return currSparseIndex;
    }
}
