/*
 * Builds a sparse table of pixel weights for each cell of a phi-by-rho grid, then evaluates an
 * objective function over that grid inside a RenderScript script. The constructor creates the
 * script buffers. It then either loads the four weight tables (starts, lengths, indexes, factors)
 * from a WeightsCache or rebuilds them in storeCache, which writes them back to the cache. The
 * rebuild processes cells in batches of 100. Each batch's results are concatenated into flat
 * factor and index arrays, and each cell finds its slice through starts and lengths. Java-side
 * tables are nulled once uploaded, so only the script allocations hold them afterwards.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Matrix3f;
import android.support.v8.renderscript.RenderScript;
import android.util.Pair;

import com.dalrotia.muc.scan.internal.analytics.Tracking;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;

import java.util.LinkedList;
import java.util.Queue;

public class ObjFunctionCoreSupportRS extends ObjFunctionCore {
    private Allocation intensityAllocation;
    private Allocation objFunctionAllocation;
    /**
     * Never filled here; it is the only allocation passed to calculateObjFunction, so its
     * halfPhiSteps*rhoSteps size sets how many kernel invocations run.
     */
    private Allocation objFunctionFlags;
    private final RenderScript renderScript;
    private final ScriptC_new_obj_function_support script;

    /**
     * Passes enforceFactorsCalculation as false, so a complete cache entry is reused instead of
     * recomputing the weights.
     */
    public ObjFunctionCoreSupportRS(RenderScript rs, int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache cache) {
        this(rs, imageWidth, imageHeight, phiSteps, rhoSteps, cache, false);
    }

    public ObjFunctionCoreSupportRS(RenderScript rs, int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache cache, boolean enforceFactorsCalculation) {
        super(imageWidth, imageHeight, phiSteps, rhoSteps);
        this.renderScript = rs;
        this.script = new ScriptC_new_obj_function_support(rs);
        // Holds the full phiSteps*rhoSteps grid, while the weights and flags cover only
        // halfPhiSteps rows.
        this.objFunctionAllocation = Allocation.createSized(rs, Element.F32(rs), phiSteps * rhoSteps);
        this.script.set_objFunction(this.objFunctionAllocation);
        this.objFunctionFlags = Allocation.createSized(rs, Element.U8(rs), this.halfPhiSteps * rhoSteps);
        this.intensityAllocation = Allocation.createSized(rs, Element.F32(rs), imageWidth * imageHeight);
        this.script.set_intensity(this.intensityAllocation);
        this.script.set_phiSteps(phiSteps);
        this.script.set_rhoSteps(rhoSteps);
        // When enforceFactorsCalculation is true, loadCache is skipped by short-circuiting;
        // otherwise a null cache or a missing or empty table triggers a full rebuild that also
        // overwrites the cache.
        if (enforceFactorsCalculation || !loadCache(cache)) {
            storeCache(cache);
        }
    }

    @Override
    protected boolean loadCache(WeightsCache cache) {
        // Tables load in the order starts, lengths, indexes, factors, and the first null or empty
        // one ends the load with false. Tables already bound stay in the script, but storeCache
        // rebinds all four afterwards.
        boolean z = true;
        if (cache != null) {
            this.starts = cache.loadInts(this.startsKey);
            if (this.starts == null || this.starts.length == 0) {
                z = false;
            } else {
                Allocation startsAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.starts.length);
                startsAllocation.copyFrom(this.starts);
                // The allocation now holds the data, so dropping the array lets the Java copy be
                // collected.
                this.starts = null;
                this.script.set_starts(startsAllocation);
                this.lengths = cache.loadInts(this.lengthsKey);
                if (this.lengths == null || this.lengths.length == 0) {
                    z = false;
                } else {
                    Allocation lengthsAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.lengths.length);
                    lengthsAllocation.copyFrom(this.lengths);
                    this.lengths = null;
                    this.script.set_lengths(lengthsAllocation);
                    this.indexes = cache.loadInts(this.indexesKey);
                    if (this.indexes == null || this.indexes.length == 0) {
                        z = false;
                    } else {
                        Allocation indexesAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.indexes.length);
                        indexesAllocation.copyFrom(this.indexes);
                        this.indexes = null;
                        this.script.set_indexes(indexesAllocation);
                        this.factors = cache.loadFloats(this.factorsKey);
                        if (this.factors == null || this.factors.length == 0) {
                            z = false;
                        } else {
                            Allocation factorsAllocation = Allocation.createSized(this.renderScript, Element.F32(this.renderScript), this.factors.length);
                            factorsAllocation.copyFrom(this.factors);
                            this.factors = null;
                            this.script.set_factors(factorsAllocation);
                        }
                    }
                }
            }
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected void storeCache(WeightsCache cache) {
        // The whole weight rebuild is timed as one tracking event, closed at the end of this
        // method.
        long trackInEvent = Tracking.getInstance().trackIn("FrameDetectionWeights");
        this.script.set_phiSteps(this.phiSteps);
        this.script.set_rhoSteps(this.rhoSteps);
        this.script.set_imageWidth(this.imageWidth);
        this.script.set_imageHeight(this.imageHeight);
        this.script.set_sigma(this.rhoFactor);
        this.script.set_tau(this.threshold);
        // The batch size 100 is repeated as a literal in set_splitSize, the 100-element
        // allocations and the 200-element interleaved arrays; all must change together.
        int splitSize = 100;
        this.script.set_splitSize(100);
        // Only half the phi range gets weights; a flat index curr maps to phi = curr / rhoSteps
        // and rho = curr % rhoSteps.
        int allSteps = this.rhoSteps * this.halfPhiSteps;
        this.starts = new int[allSteps];
        this.lengths = new int[allSteps];
        float[] pixelToImage = new float[9];
        CoordinateHelper.pixelToImageTransform(this.imageWidth, this.imageHeight, 0.75f, 1.0f).getValues(pixelToImage);
        this.script.set_TpixelToImage(new Matrix3f(pixelToImage));
        Allocation splitLenghtsAllocation = Allocation.createSized(this.renderScript, Element.I32_2(this.renderScript), 100);
        Allocation splitStartsAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), 100);
        // Scratch space for one batch, with room for every pixel for each of 100 cells: a 320x240
        // image gives 7,680,000 floats per buffer, four buffers in all.
        Allocation positiveFactorsAllocation = Allocation.createSized(this.renderScript, Element.F32(this.renderScript), this.imageWidth * 100 * this.imageHeight);
        Allocation positiveIndexesAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.imageWidth * 100 * this.imageHeight);
        this.script.set_positiveFactors(positiveFactorsAllocation);
        this.script.set_positiveIndexes(positiveIndexesAllocation);
        Allocation negativeFactorsAllocation = Allocation.createSized(this.renderScript, Element.F32(this.renderScript), this.imageWidth * 100 * this.imageHeight);
        Allocation negativeIndexesAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.imageWidth * 100 * this.imageHeight);
        this.script.set_negativeFactors(negativeFactorsAllocation);
        this.script.set_negativeIndexes(negativeIndexesAllocation);
        // positive and negative counts per step, interleaved
        int[] splitLengths = new int[200];
        int[] splitStarts = new int[100];
        int allLength = 0;
        Queue<Pair<float[], int[]>> allFactors = new LinkedList<>();
        // Interleaved x,y pairs for up to 100 cells, matching the F32_2 phiRhoAllocation.
        float[] phiRho = new float[200];
        Allocation phiRhoAllocation = Allocation.createSized(this.renderScript, Element.F32_2(this.renderScript), 100);
        // Example: rhoSteps 50 and halfPhiSteps 45 give allSteps 2250, so 23 cycles, the last
        // starting at 2200 with length 50.
        int cycles = (int) Math.ceil((allSteps * 1.0f) / 100.0f);
        for (int cycle = 0; cycle < cycles; cycle++) {
            this.script.set_splitIndex(cycle);
            int startPos = cycle * splitSize;
            int length;
            // Only the last batch can be shorter, and only its first length entries are read back
            // below.
            if (startPos + splitSize <= allSteps) {
                length = splitSize;
            } else {
                length = allSteps - startPos;
            }
            for (int k = 0; k < length; k++) {
                int curr = startPos + k;
                int phi = curr / this.rhoSteps;
                int rho = curr % this.rhoSteps;
                PointF pair = phiRhoPointFromIndex(phi, rho);
                phiRho[(k * 2) + 0] = pair.x;
                phiRho[(k * 2) + 1] = pair.y;
            }
            phiRhoAllocation.copyFrom(phiRho);
            // The kernel runs over all 100 phiRho entries and writes a (positive, negative) count
            // pair per cell into splitLenghtsAllocation.
            this.script.forEach_createHoughGradientFactors(phiRhoAllocation, splitLenghtsAllocation);
            splitLenghtsAllocation.copyTo(splitLengths);
            int splitLength = 0;
            for (int k2 = 0; k2 < length; k2++) {
                int positiveLength = splitLengths[(k2 * 2) + 0];
                int negativeLength = splitLengths[(k2 * 2) + 1];
                // splitStarts is an exclusive prefix sum within the batch: counts 3, 0, 5 give
                // starts 0, 3, 3 and splitLength 8.
                splitStarts[k2] = splitLength;
                int localLength = positiveLength + negativeLength;
                splitLength += localLength;
                // Cells with no weights keep start and length 0 from the array's default values.
                if (localLength > 0) {
                    this.starts[startPos + k2] = allLength;
                    this.lengths[startPos + k2] = localLength;
                    allLength += localLength;
                }
            }
            if (splitLength > 0) {
                splitStartsAllocation.copyFrom(splitStarts);
                Allocation factorsAllocation = Allocation.createSized(this.renderScript, Element.F32(this.renderScript), splitLength);
                Allocation indexesAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), splitLength);
                this.script.set_localFactors(factorsAllocation);
                this.script.set_localIndexes(indexesAllocation);
                // The results are read from the splitLength-sized local allocations bound just
                // above, which are freed right after the copy.
                this.script.forEach_copyFactorsAndIndexes(splitStartsAllocation, splitLenghtsAllocation);
                float[] outFactors = new float[splitLength];
                int[] outIndexes = new int[splitLength];
                factorsAllocation.copyTo(outFactors);
                indexesAllocation.copyTo(outIndexes);
                factorsAllocation.destroy();
                indexesAllocation.destroy();
                // Batches are queued in order, so concatenating them in queue order matches the
                // global offsets already stored in starts.
                allFactors.add(new Pair<>(outFactors, outIndexes));
            }
        }
        splitStartsAllocation.destroy();
        splitLenghtsAllocation.destroy();
        positiveFactorsAllocation.destroy();
        positiveIndexesAllocation.destroy();
        negativeFactorsAllocation.destroy();
        negativeIndexesAllocation.destroy();
        // starts and lengths are saved here, before the arrays are uploaded and nulled below.
        if (cache != null) {
            cache.saveInts(this.startsKey, this.starts);
            cache.saveInts(this.lengthsKey, this.lengths);
        }
        Allocation startsAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.starts.length);
        startsAllocation.copyFrom(this.starts);
        this.starts = null;
        this.script.set_starts(startsAllocation);
        Allocation lengthsAllocation = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), this.lengths.length);
        lengthsAllocation.copyFrom(this.lengths);
        this.lengths = null;
        this.script.set_lengths(lengthsAllocation);
        this.factors = new float[allLength];
        this.indexes = new int[allLength];
        int dstPos = 0;
        // Draining the FIFO queue places each batch at dstPos; the batch totals add up to
        // allLength, which the arrays were sized to.
        while (!allFactors.isEmpty()) {
            Pair<float[], int[]> entry = allFactors.remove();
            System.arraycopy(entry.first, 0, this.factors, dstPos, entry.first.length);
            System.arraycopy(entry.second, 0, this.indexes, dstPos, entry.second.length);
            dstPos += entry.first.length;
        }
        // All four tables are saved only after they are complete, so a later loadCache finds a
        // consistent set.
        if (cache != null) {
            cache.saveFloats(this.factorsKey, this.factors);
            cache.saveInts(this.indexesKey, this.indexes);
        }
        Allocation factorsAllocation2 = Allocation.createSized(this.renderScript, Element.F32(this.renderScript), allLength);
        factorsAllocation2.copyFrom(this.factors);
        this.factors = null;
        this.script.set_factors(factorsAllocation2);
        Allocation indexesAllocation2 = Allocation.createSized(this.renderScript, Element.I32(this.renderScript), allLength);
        indexesAllocation2.copyFrom(this.indexes);
        this.indexes = null;
        this.script.set_indexes(indexesAllocation2);
        Tracking.getInstance().trackOut(trackInEvent);
    }

    @Override
    public FloatMatrix evaluateObjectiveFunction(FloatMatrix intensity, FloatMatrix resultMatrix) {
        // The result gets rhoSteps and phiSteps as its size arguments, and resultMatrix is passed
        // in so an existing matrix can be used.
        FloatMatrix result = FloatMatrix.ensureMatrixSize(resultMatrix, this.rhoSteps, this.phiSteps, 1);
        // intensity.floats must hold imageWidth*imageHeight values, the size of
        // intensityAllocation created in the constructor.
        this.intensityAllocation.copyFrom(intensity.floats);
        // This relies on the weight tables bound during construction, through either loadCache or
        // storeCache.
        this.script.forEach_calculateObjFunction(this.objFunctionFlags);
        this.objFunctionAllocation.copyTo(result.floats);
        return result;
    }
}
