/*
 * Computes the objective function on RenderScript. init sets fixed script parameters and two
 * coordinate transforms. It then loads the sparse per-cell weights from the cache, or builds them
 * on the GPU, and falls back to the CPU engine when the GPU table holds non-finite values. Last,
 * it allocates and binds the preview, intensity, index-map and output buffers. Callers then push
 * intensities with setIntensity and read results through the kernel-running getters, so init must
 * come first or those buffers are null.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Matrix3f;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Type;
import android.util.Pair;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.util.LinkedList;
import java.util.Queue;

public class ObjFunctionScriptSupport implements ObjFunctionScript {

    private RenderScript renderScript;
    private ScriptC_obj_function_support script;
    private Allocation objFunctionAllocation;
    private Allocation indexMapAllocation;
    private Allocation intensityAllocation;
    private Allocation previewAllocation;
    private Allocation localObjFunctionAllocation;
    private Allocation rgbFloatsAllocation;
    private int[] indexMap;
    private WeightsCache weightsCache;

    public ObjFunctionScriptSupport(RenderScript renderScript, WeightsCache weightsCache) {
        this.script = new ScriptC_obj_function_support(renderScript);
        this.renderScript = renderScript;
        this.weightsCache = weightsCache;
    }

    @Override
    public void init(Size previewSize, Size objFuncSize, Size intensitySize, Size localObjFunctionSize, boolean isPortrait) {
        int videoWidth = previewSize.getWidth();
        int videoHeight = previewSize.getHeight();

        int objFuncM = objFuncSize.getHeight();
        int objFuncN = objFuncSize.getWidth();
        int objFuncMHalf = objFuncM / 2;

        int objFuncImgM = intensitySize.getHeight();
        int objFuncImgN = intensitySize.getWidth();

        script.set_eps(0.1f);
        script.set_sigma(1.0f);
        script.set_steps(64);
        script.set_tau(20.0f);

        script.set_objFuncHeight(objFuncM);
        script.set_objFuncWidth(objFuncN);

        script.set_objFuncImgM(objFuncImgM);
        script.set_objFuncImgN(objFuncImgN);

        Matrix3f trafoInputToRef = createInputToRefTransform(objFuncImgM, objFuncImgN);
        Matrix3f trafoRefToOutput = createRefToOutputTransform(objFuncImgM, objFuncImgN);

        script.set_trafoInputToRef(trafoInputToRef);
        script.set_trafoRefToOutput(trafoRefToOutput);

        // The GPU build runs only on a cache miss. If it rejects its table, the CPU engine
        // calculates the weights with the same sizes, and the cache is read again under the same
        // (width, height) key order.
        boolean weightsLoaded = loadSparseWeights(objFuncImgN, objFuncImgM);
        if (!weightsLoaded) {
            if (!computeSparseWeights(renderScript, objFuncN, objFuncMHalf, objFuncImgN, objFuncImgM)) {
                ObjFunctionScriptNone cpuInstance = new ObjFunctionScriptNone(weightsCache);
                cpuInstance.init(previewSize, objFuncSize, intensitySize, localObjFunctionSize, isPortrait);
                cpuInstance.calculateWeights();
                loadSparseWeights(objFuncImgN, objFuncImgM);
            }
        }

        int objFunctionAllocationSize = objFuncN * objFuncMHalf;
        this.objFunctionAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), objFunctionAllocationSize);

        // In portrait the preview buffer has width and height swapped, so the script's row width
        // is the video height.
        script.set_previewWidth(isPortrait ? videoHeight : videoWidth);

        indexMap = ObjFunctionEngine.buildIndexMap(videoWidth, videoHeight, intensitySize.getWidth(), intensitySize.getHeight(), isPortrait);
        indexMapAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), indexMap.length);

        indexMapAllocation.copyFrom(indexMap);

        // One float per index-map entry, bound once here so later intensity updates need no
        // rebinding.
        intensityAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), indexMap.length);
        script.set_intensity(intensityAllocation);

        Type.Builder previewTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(isPortrait ? videoHeight : videoWidth).setY(isPortrait ? videoWidth : videoHeight).setYuvFormat(ImageFormat.NV21);
        previewAllocation = Allocation.createTyped(renderScript, previewTypeBuilder.create());
        script.set_preview(previewAllocation);

        int localObjFunctionLength = localObjFunctionSize.getWidth() * localObjFunctionSize.getHeight();
        localObjFunctionAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), localObjFunctionLength);
        script.set_localObjFunction(localObjFunctionAllocation);

        // Three floats for each index-map entry.
        int rgbFloatsLength = indexMap.length * 3;
        rgbFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), rgbFloatsLength);
        script.set_rgbFloats(rgbFloatsAllocation);
    }

    @Override
    public boolean toRgbFloats(Image bitmap, FloatMatrix floatMatrixRgb) {
        return false;
    }

    @Override
    public boolean toYuvFloats(Image bitmap, FloatMatrix floatMatrixYuv) {
        return false;
    }

    @Override
    public int[] getIndexMap() {
        return indexMap;
    }

    @Override
    public void setIntensity(FloatMatrix intensities) {
        // Refreshes the contents of the buffer already bound to the script in init.
        intensityAllocation.copyFrom(intensities.floats);
    }

    @Override
    public void getObjFunctionFirstHalf(float[] objFunctionHalf) {
        // The kernel runs once per element of the N * M/2 buffer, which is then copied out whole.
        script.forEach_objFunction(objFunctionAllocation);
        objFunctionAllocation.copyTo(objFunctionHalf);
    }

    @Override
    public void getObjFunctionLocally(int localX, int localY, int trackerRadius, float[] localObjFunction) {
        // Centre and radius are script globals, so they are set before the kernel runs; localX
        // goes to localI and localY to localJ.
        script.set_localFunctionRadius(trackerRadius);
        script.set_localI(localX);
        script.set_localJ(localY);
        script.forEach_objFunctionLocally(localObjFunctionAllocation);
        localObjFunctionAllocation.copyTo(localObjFunction);
    }

    @Override
    public Bitmap floatsToBitmap(float[] bitmap, Size size) {
        int objFuncM = size.getHeight();
        int objFuncN = size.getWidth();

        // Each call creates a new output bitmap and two allocations. floatsToImage runs once per
        // input float and writes into the allocation bound as floatImage, which is then copied
        // back to the bitmap.
        Bitmap outBitmap = Bitmap.createBitmap(objFuncN, objFuncM, Bitmap.Config.ARGB_8888);
        Allocation outAllocation = Allocation.createFromBitmap(renderScript, outBitmap);
        Allocation bitmapAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), bitmap.length);
        bitmapAllocation.copyFrom(bitmap);

        script.set_floatImage(outAllocation);
        script.set_floatImageWidth(size.getWidth());
        script.forEach_floatsToImage(bitmapAllocation);
        outAllocation.copyTo(outBitmap);

        return outBitmap;
    }

    /**
     * Maps a homogeneous coordinate (a, b, 1) to a centred frame with the axes swapped: b is
     * scaled by Wd / W = 1 / H and a by -1 / H. The height therefore spans about 1 and the width
     * about W / H. For H = 4, W = 8: (0, 0) goes to (-0.875, 0.375) and (3, 7) goes to (0.875,
     * -0.375).
     */
    private Matrix3f createInputToRefTransform(int H, int W) {
        final float Wd = (float) W / H;
        final float Hd = H;
        float[] sowInTr = {
                 0,          Wd / W, (-Wd + Wd / W) * 0.5f,
                -1 / Hd,     0,      (1 - 1 / Hd) * 0.5f,
                 0,          0,       1,
        };

        // The array is written row by row, and Matrix3f stores its entries column by column, so
        // transpose() makes the stored matrix match the layout above.
        Matrix3f trafoInputToRef = new Matrix3f(sowInTr);
        trafoInputToRef.transpose();
        return trafoInputToRef;
    }

    /**
     * Both divisors equal diag / H, so the off-diagonal entries reduce to -H and H. Reference
     * units are scaled back by H, the axes are swapped, and the result is centred in a
     * diag-by-diag square. For H = 4, W = 8: diag = round(8.94) = 9, the rows are [0, -4, 4] and
     * [4, 0, 4], and (-0.875, 0.375) maps to (2.5, 0.5).
     */
    private Matrix3f createRefToOutputTransform(int H, int W) {
        int diag = (int) Math.round(Math.sqrt(H * H + W * W));

        float W2 = (float) diag / H;
        float H2 = (float) diag / H;
        float[] sowOutTr = {
                0,          -diag / H2, ((diag - 1) * 0.5f),
                diag / W2,  0,          ((diag - 1) * 0.5f),
                0,          0,          1,
        };

        Matrix3f trafoInputToRef = new Matrix3f(sowOutTr);
        trafoInputToRef.transpose();

        return trafoInputToRef;
    }

    /**
     * Reads four entries keyed by a label plus width and height, in this order: weights, indexes,
     * lengths, starts. Each entry is bound as soon as it is found non-empty. A miss partway
     * through leaves the earlier buffers bound and returns false.
     */
    private boolean loadSparseWeights(int width, int height) {
        boolean weightsLoaded = false;
        String hashWeights = StringUtils.md5Hash("weights", width, height);
        float[] weights = weightsCache.loadFloats(hashWeights);
        if (weights != null && weights.length != 0) {
            Allocation sparseWeightBufferWeights = Allocation.createSized(renderScript, Element.F32(renderScript), weights.length);
            sparseWeightBufferWeights.copyFrom(weights);
            script.set_sparseWeightBufferWeights(sparseWeightBufferWeights);

            String hashIndexes = StringUtils.md5Hash("indexes", width, height);
            int[] indexes = weightsCache.loadInts(hashIndexes);
            if (indexes != null && indexes.length != 0) {
                Allocation sparseWeightBufferIndices = Allocation.createSized(renderScript, Element.I32(renderScript), indexes.length);
                sparseWeightBufferIndices.copyFrom(indexes);
                script.set_sparseWeightBufferIndices(sparseWeightBufferIndices);

                String hashLenghts = StringUtils.md5Hash("lengths", width, height);
                int[] lengths = weightsCache.loadInts(hashLenghts);
                if (lengths != null && lengths.length != 0) {
                    Allocation sparseWeightBufferLength = Allocation.createSized(renderScript, Element.I32(renderScript), lengths.length);
                    sparseWeightBufferLength.copyFrom(lengths);
                    script.set_sparseWeightBufferLength(sparseWeightBufferLength);

                    String hashStarts = StringUtils.md5Hash("starts", width, height);
                    int[] starts = weightsCache.loadInts(hashStarts);
                    if (starts != null && starts.length != 0) {
                        Allocation sparseWeightBufferStart = Allocation.createSized(renderScript, Element.I32(renderScript), starts.length);
                        sparseWeightBufferStart.copyFrom(starts);
                        script.set_sparseWeightBufferStart(sparseWeightBufferStart);

                        weightsLoaded = true;
                    }
                }
            }
        }
        return weightsLoaded;
    }

    /**
     * Works in splits of four objective-function columns, so each split covers splitSize cells.
     * calculateWeights fills dense weights and indices, one full intensity image per cell, plus a
     * count for each cell. The CPU turns the counts into starts, and comressWeights packs each
     * cell's counted entries into a compact per-split buffer.
     */
    private boolean computeSparseWeights(RenderScript renderScript, int objFuncN, int objFuncMHalf, int objFuncImgN, int objFuncImgM) {
        int[] lengthsToSave = new int[objFuncN * objFuncMHalf];
        int[] startsToSave = new int[objFuncN * objFuncMHalf];

        // With objFuncN = 10 and objFuncMHalf = 3: nSplits = 3 and splitSize = 12, so 36 cells are
        // computed for 30 real ones. Cells 30..35 of the last split have y = 10 or 11.
        int nSplits = (int) Math.ceil(objFuncN * 1.0 / 4);
        int splitSize = objFuncMHalf * 4;
        script.set_objFuncNSplitSize(splitSize);

        int[] lengths = new int[splitSize];
        int[] starts = new int[splitSize];

        Allocation lengthsAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize);
        Allocation startsAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize);

        Allocation weightsAlloc = Allocation.createSized(renderScript, Element.F32(renderScript), splitSize * objFuncImgN * objFuncImgM);
        Allocation indicesAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), splitSize * objFuncImgN * objFuncImgM);

        script.set_weights(weightsAlloc);
        script.set_indices(indicesAlloc);

        int allLengthsSum = 0;

        Queue<Pair<float[], int[]>> allSplitWeightsAndIndices = new LinkedList<>();

        for (int nSplit = 0; nSplit < nSplits; nSplit++) {
            int calcIdx = nSplit;
            script.set_objFuncNSplitIndex(calcIdx);
            script.forEach_calculateWeights(lengthsAlloc);

            lengthsAlloc.copyTo(lengths);

            int splitLengthsSum = 0;
            // Cells are numbered y-major (index = y * objFuncMHalf + x) but saved x-major at x *
            // objFuncN + y. Split starts count every cell, padded ones included. Global starts and
            // allLengthsSum count only cells with y < objFuncN.
            for (int i = 0; i < lengths.length; i++) {
                int index = splitSize * nSplit + i;
                int x = index % objFuncMHalf;
                int y = index / objFuncMHalf;

                int length = lengths[i];

                starts[i] = splitLengthsSum;
                splitLengthsSum += length;

                int toSaveIdx = x * objFuncN + y;
                if (y < objFuncN) {
                    // Global starts follow index order, which is also the order in which the split
                    // buffers are joined below, so each start points at its cell's first packed
                    // entry.
                    startsToSave[toSaveIdx] = allLengthsSum;
                    lengthsToSave[toSaveIdx] = length;
                    allLengthsSum += length;
                }
            }
            startsAlloc.copyFrom(starts);
            Allocation splitWeightsAlloc = Allocation.createSized(renderScript, Element.F32(renderScript), splitLengthsSum);
            Allocation splitIndicesAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), splitLengthsSum);
            script.set_compressedWeights(splitWeightsAlloc);
            script.set_compressedIndices(splitIndicesAlloc);
            script.forEach_comressWeights(startsAlloc, lengthsAlloc);
            float[] compressedWeights = new float[splitLengthsSum];
            int[] compressedIndices = new int[splitLengthsSum];

            splitWeightsAlloc.copyTo(compressedWeights);
            splitIndicesAlloc.copyTo(compressedIndices);
            splitWeightsAlloc.destroy();
            splitIndicesAlloc.destroy();

            allSplitWeightsAndIndices.add(new Pair<>(compressedWeights, compressedIndices));
        }
        weightsAlloc.destroy();

        float[] weights = new float[allLengthsSum];
        int[] indices = new int[allLengthsSum];

        int splitSizesSum = 0;
        // Splits are joined in the order they were made. Padded cells sit at the tail of the last
        // split, so clipping copyLength to the space left in weights drops exactly their entries,
        // such as cells 30..35 above.
        while (!allSplitWeightsAndIndices.isEmpty()) {
            Pair<float[], int[]> currentSplit = allSplitWeightsAndIndices.remove();
            int copyLength = Math.min(currentSplit.first.length, weights.length - splitSizesSum);
            System.arraycopy(currentSplit.first, 0, weights, splitSizesSum, copyLength);
            System.arraycopy(currentSplit.second, 0, indices, splitSizesSum, copyLength);
            splitSizesSum += copyLength;
        }

        // A single NaN or infinity rejects the whole table before anything is cached or bound as a
        // sparse buffer.
        for (float weight : weights) {
            if (Float.isNaN(weight) || weight == Float.POSITIVE_INFINITY || weight == Float.NEGATIVE_INFINITY) {
                return false;
            }
        }

        // Saved under the same labels and (objFuncImgN, objFuncImgM) key order that
        // loadSparseWeights reads. Each buffer is also bound here, so no reload is needed.
        String hashStarts = StringUtils.md5Hash("starts", objFuncImgN, objFuncImgM);
        weightsCache.saveInts(hashStarts, startsToSave);
        startsAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), startsToSave.length);
        startsAlloc.copyFrom(startsToSave);
        script.set_sparseWeightBufferStart(startsAlloc);

        String hashLengths = StringUtils.md5Hash("lengths", objFuncImgN, objFuncImgM);
        weightsCache.saveInts(hashLengths, lengthsToSave);
        lengthsAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), lengthsToSave.length);
        lengthsAlloc.copyFrom(lengthsToSave);
        script.set_sparseWeightBufferLength(lengthsAlloc);

        weightsAlloc = Allocation.createSized(renderScript, Element.F32(renderScript), weights.length);
        weightsAlloc.copyFrom(weights);
        script.set_sparseWeightBufferWeights(weightsAlloc);
        String hashWeights = StringUtils.md5Hash("weights", objFuncImgN, objFuncImgM);
        weightsCache.saveFloats(hashWeights, weights);

        indicesAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), indices.length);
        indicesAlloc.copyFrom(indices);
        script.set_sparseWeightBufferIndices(indicesAlloc);
        String hashIndices = StringUtils.md5Hash("indexes", objFuncImgN, objFuncImgM);
        weightsCache.saveInts(hashIndices, indices);

        return true;
    }
}
