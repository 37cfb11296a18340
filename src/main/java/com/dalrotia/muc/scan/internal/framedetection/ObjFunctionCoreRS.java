/*
 * Builds and evaluates the frame-detection objective function with RenderScript kernels. The
 * constructor binds fixed-size buffers to the script. It then either uploads cached weight tables
 * through loadCache or rebuilds them through storeCache, which runs the weight kernels in batches
 * of (phi, rho) pairs and saves the result to the cache. Both paths leave the starts, lengths,
 * indexes and factors tables only in script allocations and set the Java arrays to null.
 * evaluateObjectiveFunction uploads the intensity image, launches the scoring kernel and copies
 * the grid back.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;
import android.util.Pair;

import com.dalrotia.muc.scan.internal.analytics.Tracking;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;

import java.util.LinkedList;
import java.util.Queue;

/**
 * RenderScript implementation of the object function
 */
public class ObjFunctionCoreRS extends ObjFunctionCore {
    private final RenderScript renderScript;
    /**
     * Kernel parameters and tables are globals set through set_ calls, and every kernel launch
     * reads whatever was bound last.
     */
    private final ScriptC_new_obj_function_native script;

    /**
     * Output grid of phiSteps * rhoSteps floats; it is bound once here and read back after each
     * evaluation.
     */
    private Allocation objFunctionAllocation;
    /**
     * Never filled with data; only its element count, one per stored (phi, rho) pair, sets the
     * launch domain of calculateObjFunction.
     */
    private Allocation rhoMaskAllocation;
    /**
     * Input buffer of imageWidth * imageHeight floats, refilled from the caller's image on each
     * evaluation.
     */
    private Allocation intensityAllocation;

    public ObjFunctionCoreRS(RenderScript renderScript, int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache weightsCache) {
        // Passes recalculate false, so a complete cache is reused when one is available.
        this(renderScript, imageWidth, imageHeight, phiSteps, rhoSteps, weightsCache, false);
    }

    /**
     * create a RenderScript implementation of the object function
     *
     * @param renderScript  implementation
     * @param imageWidth    width of the image that should be analyzed in pixels
     * @param imageHeight   height of the image that should be analyzed in pixels
     * @param phiSteps      x steps.
     * @param rhoSteps      y steps.
     * @param recalculate   force to recalculate the kernels, even if they were cached
     */
    public ObjFunctionCoreRS(RenderScript renderScript, int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache weightsCache, final boolean recalculate) {
        super(imageWidth, imageHeight, phiSteps, rhoSteps);

        this.renderScript = renderScript;
        this.script = new ScriptC_new_obj_function_native(renderScript);

        objFunctionAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), phiSteps * rhoSteps);
        script.set_objFunction(objFunctionAllocation);
        rhoMaskAllocation = Allocation.createSized(renderScript, Element.U8(renderScript), halfPhiSteps * rhoSteps);

        intensityAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), imageWidth * imageHeight);
        script.set_intensity(intensityAllocation);

        script.set_phiSteps(phiSteps);
        script.set_rhoSteps(rhoSteps);

        // With recalculate true the cache is not read at all, and storeCache regenerates the
        // tables and overwrites any cached ones.
        if (recalculate || !loadCache(weightsCache)) {
            storeCache(weightsCache);
        }
    }

    @Override
    protected boolean loadCache(WeightsCache weightsCache) {
        boolean ok = false;
        // A null cache counts as a miss, and storeCache then computes the tables without saving
        // them.
        if (weightsCache != null) {
            ok = true;
            starts = weightsCache.loadInts(startsKey);
            if (starts == null || starts.length == 0) {
                ok = false;
            } else {
                // Each table is uploaded, bound and cleared from Java as soon as it loads. If a
                // later table is missing, the earlier ones stay bound until storeCache binds fresh
                // allocations in their place.
                Allocation startsAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), starts.length);
                startsAllocation.copyFrom(starts);
                starts = null;
                script.set_starts(startsAllocation);
                lengths = weightsCache.loadInts(lengthsKey);
                if (lengths == null || lengths.length == 0) {
                    ok = false;
                } else {
                    Allocation lengthsAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), lengths.length);
                    lengthsAllocation.copyFrom(lengths);
                    lengths = null;
                    script.set_lengths(lengthsAllocation);
                    indexes = weightsCache.loadInts(indexesKey);
                    if (indexes == null || indexes.length == 0) {
                        ok = false;
                    } else {
                        Allocation indexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), indexes.length);
                        indexesAllocation.copyFrom(indexes);
                        indexes = null;
                        script.set_indexes(indexesAllocation);
                        factors = weightsCache.loadFloats(factorsKey);
                        if (factors == null || factors.length == 0) {
                            ok = false;
                        } else {
                            Allocation factorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), factors.length);
                            factorsAllocation.copyFrom(factors);
                            factors = null;
                            script.set_factors(factorsAllocation);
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

        script.set_phiSteps(phiSteps);
        script.set_rhoSteps(rhoSteps);
        script.set_imageWidth(imageWidth);
        script.set_imageHeight(imageHeight);
        script.set_sigma(rhoFactor);
        script.set_tau(threshold);

        // Number of (phi, rho) pairs per kernel launch. It also sizes the four scratch buffers
        // below to splitSize * imageWidth * imageHeight elements each, so raising it multiplies
        // scratch memory.
        int splitSize = 100;
        script.set_splitSize(splitSize);

        starts = new int[rhoSteps * halfPhiSteps];
        lengths = new int[rhoSteps * halfPhiSteps];
        Queue<Pair<float[], int[]>> factorsList = new LinkedList<>();
        int totalFactors = 0, splitFactors;
        int[] localLengths;
        int[] localStarts;

        float[] TpixelToImage = new float[9];

        // transforms from pixel to image coordinates (here [0,1])
        Matrix TpixelToImageTransform = CoordinateHelper.pixelToImageTransform(imageWidth, imageHeight, 0.75f, 1.f);
        TpixelToImageTransform.getValues(TpixelToImage);
        script.set_TpixelToImage(new Matrix3f(TpixelToImage));


        // One entry per stored pair; only half of the phi range is tabulated.
        int totalRHO = rhoSteps * halfPhiSteps;

        // One int2 per pair of the batch holding the positive count, then the negative count.
        // createHoughGradientFactors writes it, and copyFactorsAndIndexes reuses it as input.
        Allocation splitLengthsAllocation = Allocation.createSized(renderScript, Element.I32_2(renderScript), splitSize);
        Allocation splitStartsAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize);

        Allocation positiveFactorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), splitSize * imageWidth * imageHeight);
        Allocation positiveIndexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize * imageWidth * imageHeight);
        script.set_positiveFactors(positiveFactorsAllocation);
        script.set_positiveIndexes(positiveIndexesAllocation);
        Allocation negativeFactorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), splitSize * imageWidth * imageHeight);
        Allocation negativeIndexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize * imageWidth * imageHeight);
        script.set_negativeFactors(negativeFactorsAllocation);
        script.set_negativeIndexes(negativeIndexesAllocation);

        localLengths = new int[splitSize * 2];
        localStarts = new int[splitSize];

        Pair<float[], int[]> factorsPair;
        float phiRho[] = new float[splitSize * 2];
        // One float2 (phi, rho) per pair of the batch; this is the input domain of
        // createHoughGradientFactors.
        Allocation phiRholAllocation = Allocation.createSized(renderScript, Element.F32_2(renderScript), splitSize);

        int i, j;
        // Example: totalRHO 250 gives ceil(2.5) = 3 batches starting at 0, 100 and 200, and the
        // last one has count 50.
        int splitSteps = (int) Math.ceil(totalRHO * 1.0f / splitSize);
        int count;
        for (int currSplit = 0; currSplit < splitSteps; currSplit++) {
            script.set_splitIndex(currSplit);
            int startIndex = currSplit * splitSize;
            count = splitSize;
            if (startIndex + splitSize > totalRHO) {
                count = totalRHO - startIndex;
            }
            for (i = 0; i < count; i++) {
                j = startIndex + i;
                // The flat index j equals phiIndex * rhoSteps + rhoIndex, the layout of starts and
                // lengths, so batch slot i maps directly to starts[startIndex + i].
                int phiIndex = j / rhoSteps;
                int rhoIndex = j % rhoSteps;
                PointF phiRhoPoint = phiRhoPointFromIndex(phiIndex, rhoIndex);
                phiRho[i * 2 + 0] = phiRhoPoint.x;
                phiRho[i * 2 + 1] = phiRhoPoint.y;
            }
            phiRholAllocation.copyFrom(phiRho);
            script.forEach_createHoughGradientFactors(phiRholAllocation, splitLengthsAllocation);
            splitLengthsAllocation.copyTo(localLengths);

            splitFactors = 0;
            for (i = 0; i < count; i++) {
                // localStarts is a pair's offset inside this batch's compacted arrays, while
                // starts is its offset across all batches. Example: if earlier pairs used 100
                // slots in this batch and 5000 in previous batches, a pair with 30 positive and 12
                // negative entries gets localStarts 100, starts 5000 and length 42.
                int positiveLength = localLengths[i * 2 + 0];
                int negativeLength = localLengths[i * 2 + 1];
                localStarts[i] = splitFactors;
                int length = positiveLength + negativeLength;
                splitFactors += length;

                // Pairs without entries keep the zero start and length that the new arrays were
                // created with.
                if (length > 0) {
                    starts[startIndex + i] = totalFactors;
                    lengths[startIndex + i] = length;
                    totalFactors += length;
                }
            }
            // Batches without entries add nothing to the queue. The queue order therefore matches
            // the order in which totalFactors grew, which the concatenation below relies on for
            // the starts offsets to be correct.
            if (splitFactors > 0) {
                splitStartsAllocation.copyFrom(localStarts);
                Allocation localFactorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), splitFactors);
                Allocation localIndexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), splitFactors);
                script.set_localFactors(localFactorsAllocation);
                script.set_localIndexes(localIndexesAllocation);
                // Runs over the batch with the per-pair offsets and counts as inputs; its output
                // is read from the localFactors and localIndexes allocations bound just above.
                script.forEach_copyFactorsAndIndexes(splitStartsAllocation, splitLengthsAllocation);

                float[] localFactors = new float[splitFactors];
                int[] localIndexes = new int[splitFactors];
                localFactorsAllocation.copyTo(localFactors);
                localIndexesAllocation.copyTo(localIndexes);
                // The per-batch allocations are freed as soon as their contents are in Java
                // arrays, so that only one batch's worth is held on the device at a time.
                localFactorsAllocation.destroy();
                localIndexesAllocation.destroy();
                factorsPair = new Pair<>(localFactors, localIndexes);
                factorsList.add(factorsPair);
            }
        }

        splitStartsAllocation.destroy();
        splitLengthsAllocation.destroy();
        positiveFactorsAllocation.destroy();
        positiveIndexesAllocation.destroy();
        negativeFactorsAllocation.destroy();
        negativeIndexesAllocation.destroy();

        // starts and lengths must be saved here, because the next lines hand them to the script
        // and drop the Java arrays.
        if (weightsCache != null) {
            weightsCache.saveInts(startsKey, starts);
            weightsCache.saveInts(lengthsKey, lengths);
        }

        Allocation startsAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), starts.length);
        startsAllocation.copyFrom(starts);
        starts = null;
        script.set_starts(startsAllocation);
        Allocation lengthsAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), lengths.length);
        lengthsAllocation.copyFrom(lengths);
        lengths = null;
        script.set_lengths(lengthsAllocation);

        factors = new float[totalFactors];
        indexes = new int[totalFactors];

        int index = 0;
        while (!factorsList.isEmpty()) {
            // In this class the pair holds factors first and indexes second, the reverse of the
            // pair order in the Java implementation.
            factorsPair = factorsList.remove();
            // indiv. weights
            System.arraycopy(factorsPair.first, 0, factors, index, factorsPair.first.length);
            // indices
            System.arraycopy(factorsPair.second, 0, indexes, index, factorsPair.second.length);
            index += factorsPair.first.length;
        }
        // factors and indexes are saved before they are uploaded and nulled below.
        if (weightsCache != null) {
            weightsCache.saveFloats(factorsKey, factors);
            weightsCache.saveInts(indexesKey, indexes);
        }

        Allocation factorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), totalFactors);
        factorsAllocation.copyFrom(factors);
        factors = null;
        script.set_factors(factorsAllocation);
        Allocation indexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), totalFactors);
        indexesAllocation.copyFrom(indexes);
        indexes = null;
        script.set_indexes(indexesAllocation);

        Tracking.getInstance().trackOut(tracker);
    }

    @Override
    public FloatMatrix evaluateObjectiveFunction(FloatMatrix intensityImg, FloatMatrix result) {
        // Sized to rhoSteps * phiSteps floats to match objFunctionAllocation, which is copied into
        // it in full.
        result = FloatMatrix.ensureMatrixSize(result, rhoSteps, phiSteps, 1);

        intensityAllocation.copyFrom(intensityImg.floats);
        // One kernel invocation per stored pair; it reads the intensity and the weight tables
        // bound earlier and writes into objFunctionAllocation.
        script.forEach_calculateObjFunction(rhoMaskAllocation);
        objFunctionAllocation.copyTo(result.floats);

        return result;
    }
}
