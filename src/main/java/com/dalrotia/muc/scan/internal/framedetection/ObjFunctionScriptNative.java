/*
 * Runs a RenderScript kernel set that samples camera frames and evaluates an objective function
 * over a grid, using precomputed sparse weights. init must run before any other method: it sets
 * the script's size and transform globals, binds the sparse weight tables, and creates the
 * index-map, intensity, RGB and output allocations that the other methods then reuse. The weight
 * tables come from WeightsCache when all four are present; otherwise they are computed in column
 * batches on the script, checked for NaN or infinity, then saved and bound. Camera2 or NV21 frames
 * are sampled into RGB or YUV floats, intensity is copied in, and the full half-height objective
 * function or a local window around one point is read back.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;
import android.renderscript.Type;
import android.util.Pair;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.CameraTwoImage;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.util.LinkedList;
import java.util.Queue;

public class ObjFunctionScriptNative implements ObjFunctionScript {
    /**
     * Allocations stay null until init, so only the script, context and cache are valid after
     * construction.
     */
    public ObjFunctionScriptNative(RenderScript renderScript, WeightsCache weightsCache) {
        this.script = new ScriptC_obj_function_native(renderScript);
        this.renderScript = renderScript;
        this.weightsCache = weightsCache;
    }

    /**
     * Derives the script globals from the sizes. The objective-function grid is N wide by half_M =
     * M / 2 rows (M = 9 gives 4, since the division truncates). The weight tables depend only on
     * the intensity size, so they are taken from the cache first, then computed, then produced by
     * the fallback engine.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void init(Size previewSize, Size objFuncSize, Size intensitySize, Size localSize, boolean portrait) {
        this.previewWidth = previewSize.getWidth();
        this.previewHeight = previewSize.getHeight();
        this.portrait = portrait;
        final int M = objFuncSize.getHeight();
        final int N = objFuncSize.getWidth();
        final int half_M = M / 2;

        final int Mi = intensitySize.getHeight();
        final int Ni = intensitySize.getWidth();

        // Fixed kernel parameters; unlike the globals below, they do not depend on any of the
        // given sizes.
        script.set_eps(0.1f);
        script.set_sigma(1.0f);
        script.set_steps(64);
        script.set_tau(20.0f);

        script.set_objFuncHeight(M);
        script.set_objFuncWidth(N);
        script.set_objFuncImgM(Mi);
        script.set_objFuncImgN(Ni);

        // Both transforms take the intensity height first and the width second, which matches the
        // (M, N) parameter order of the two builders.
        Matrix3f trafoInputToRef = createInputToRefTransform(Mi, Ni);
        Matrix3f trafoRefToOutput = createRefToOutputTransform(Mi, Ni);

        script.set_trafoInputToRef(trafoInputToRef);
        script.set_trafoRefToOutput(trafoRefToOutput);

        // If loading fails and computing gives non-finite weights, an ObjFunctionScriptNone with
        // the same sizes is asked to calculateWeights, and the cache is read again with the same
        // (Ni, Mi) keys.
        if (!loadCachedWeights(Ni, Mi)) {
            if (!calculateAndCacheWeights(renderScript, N, half_M, Ni, Mi)) {
                ObjFunctionScriptNone objFunctionScriptNone = new ObjFunctionScriptNone(weightsCache);
                objFunctionScriptNone.init(previewSize, objFuncSize, intensitySize, localSize, portrait);
                objFunctionScriptNone.calculateWeights();
                loadCachedWeights(Ni, Mi);
            }
        }

        // One float per grid cell for the N by half_M half of the objective function that
        // getObjFunctionFirstHalf reads back.
        final int objFunctionAllocationSize = N * half_M;
        objFunctionAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), objFunctionAllocationSize);

        // In portrait the preview is rotated, so the script's row width is the preview height.
        script.set_previewWidth(portrait ? previewHeight : previewWidth);
        indexMap = ObjFunctionEngine.buildIndexMap(previewWidth, previewHeight,
                intensitySize.getWidth(), intensitySize.getHeight(), portrait);

        indexMapAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), indexMap.length);
        indexMapAllocation.copyFrom(indexMap);

        // Intensity has one float per index-map entry, and the RGB buffer below has three. Both
        // stay bound to the script, so later copies into them need no rebinding.
        intensityAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), indexMap.length);
        script.set_intensity(intensityAllocation);

        final int localObjFunctionLength = localSize.getWidth() * localSize.getHeight();
        localObjFunctionAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), localObjFunctionLength);
        script.set_localObjFunction(localObjFunctionAllocation);

        final int rgbFloatsLength = 3 * indexMap.length;
        rgbFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), rgbFloatsLength);
        script.set_rgbFloats(rgbFloatsAllocation);
    }

    @Override
    public boolean toRgbFloats(Image image, FloatMatrix rgbFloats) {
        return convertImage(image, rgbFloats, false);
    }

    @Override
    public boolean toYuvFloats(Image image, FloatMatrix yuvFloats) {
        return convertImage(image, yuvFloats, true);
    }

    /**
     * Returns false and leaves dst untouched for any other image type, and for NV21 frames below
     * API 18. For a Camera2 image its own allocation becomes the script's preview. Either kernel
     * is launched over indexMapAllocation and writes into rgbFloatsAllocation, which is then
     * copied out, so dst.floats must be large enough to take three floats per index-map entry.
     */
    private boolean convertImage(Image image, FloatMatrix dst, boolean dstIsYuv)  {
        boolean converted = false;
        if (image instanceof CameraTwoImage) {
            script.set_preview(((CameraTwoImage) image).getAllocation());
            if (dstIsYuv) {
                script.forEach_yuv(indexMapAllocation);
            } else {
                script.forEach_rgb(indexMapAllocation);
            }
            rgbFloatsAllocation.copyTo(dst.floats);
            converted = true;
        } else if ((image instanceof YuvNv21Image) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            // Created on the first NV21 frame and reused for every later one. Its X and Y are
            // swapped in portrait, matching the width given to the script in init.
            if (previewAllocation == null) {
                Type.Builder previewTypeBuilder = new Type.Builder(
                        renderScript,
                        Element.U8(renderScript)
                );

                previewTypeBuilder.setX(portrait ? previewHeight : previewWidth);
                previewTypeBuilder.setY(portrait ? previewWidth : previewHeight);
                previewTypeBuilder.setYuvFormat(android.graphics.ImageFormat.NV21);

                previewAllocation = Allocation.createTyped(renderScript, previewTypeBuilder.create());
            }

            script.set_preview(previewAllocation);
            previewAllocation.copyFrom(image.getBytes());
            if (dstIsYuv) {
                script.forEach_yuv(indexMapAllocation);
            } else {
                script.forEach_rgb(indexMapAllocation);
            }
            rgbFloatsAllocation.copyTo(dst.floats);
            converted = true;
        }
        return converted;
    }

    @Override
    public int[] getIndexMap() {
        return indexMap;
    }

    @Override
    public void setIntensity(FloatMatrix intensity) {
        // The script was bound to this allocation in init, so the copied values are what its next
        // kernel launch sees.
        intensityAllocation.copyFrom(intensity.floats);
    }

    @Override
    public void getObjFunctionFirstHalf(float[] objFunctionHalf) {
        // Fills all N * half_M cells; objFunctionHalf must have room for that many floats.
        script.forEach_objFunction(objFunctionAllocation);
        objFunctionAllocation.copyTo(objFunctionHalf);
    }

    @Override
    public void getObjFunctionLocally(int row, int column, int trackerRadius, float[] localObjFunction) {
        // Radius, row and column are script globals, so they must be set before the kernel launch
        // that reads them. The output has localSize width times height floats.
        script.set_localFunctionRadius(trackerRadius);
        script.set_localI(row);
        script.set_localJ(column);
        script.forEach_objFunctionLocally(localObjFunctionAllocation);
        localObjFunctionAllocation.copyTo(localObjFunction);
    }

    @Override
    public Bitmap floatsToBitmap(float[] floats, Size size) {
        final int M = size.getHeight();
        final int N = size.getWidth();

        //noinspection SuspiciousNameCombination
        Bitmap bitmap = Bitmap.createBitmap(N, M, Bitmap.Config.ARGB_8888);
        Allocation out = Allocation.createFromBitmap(renderScript, bitmap);

        Allocation floatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), floats.length);
        floatsAllocation.copyFrom(floats);

        script.set_floatImage(out);
        script.set_floatImageWidth(size.getWidth());
        script.forEach_floatsToImage(floatsAllocation);

        out.copyTo(bitmap);

        return bitmap;
    }

    /**
     * Maps intensity pixel coordinates into a reference frame scaled by the aspect ratio rat = N /
     * M. The nine values are listed row by row and transposed before being handed to the script.
     * For Mi = Ni = 100, rat = 1, the steps are 0.01 and the offsets are 0.5 * (-1 + 0.01) =
     * -0.495 and 0.495, so pixels 0..99 span -0.495..0.495.
     */
    private Matrix3f createInputToRefTransform(int M, int N) {
        final float rat = (float) N / (float) M;
        Matrix3f trafoInputToRef = new Matrix3f(new float[] {
                0, rat / N, 0.5f * (-rat + rat / N),
                -1.f / M, 0, 0.5f * (1 - 1.f / M),
                0, 0, 1 });
        trafoInputToRef.transpose();
        return trafoInputToRef;
    }

    private Matrix3f createRefToOutputTransform(int M, int N) {
        // M_hat is the rounded diagonal of the intensity image, e.g. 100 for 60 by 80. Since rat =
        // M_hat / M, the scale M_hat / rat works out to M, here 60. The 0.5 * (M_hat - 1) = 49.5
        // offsets centre the result in an M_hat-sized square, with the axes swapped and one sign
        // flipped.
        final int M_hat = (int) Math.round(Math.sqrt(M*M + N*N));
        final float rat = (float) M_hat / (float) M;
        Matrix3f trafoRefToOutput = new Matrix3f(new float[] {
                0, -M_hat / rat, 0.5f * (M_hat - 1),
                M_hat / rat, 0, 0.5f * (M_hat - 1),
                0, 0, 1 });
        trafoRefToOutput.transpose();
        return trafoRefToOutput;
    }

    /**
     * Loads weights, indexes, lengths and starts in that order, stopping at the first one that is
     * null or empty. Each table is bound to the script as soon as it loads, so a partial hit
     * leaves earlier tables bound but still returns false. The first argument is the intensity
     * width, which matches the keys that calculateAndCacheWeights saves under.
     */
    private boolean loadCachedWeights(int N, int Mi) {
        //try to load weights from cache
        boolean weightsLoaded = false;
        final String weightsKey = StringUtils.md5Hash("weights", N, Mi);
        float[] sparseWeightBufferWeights = weightsCache.loadFloats(weightsKey);
        if (sparseWeightBufferWeights != null && sparseWeightBufferWeights.length != 0) {
            Allocation sparseWeightBufferWeightsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), sparseWeightBufferWeights.length);
            sparseWeightBufferWeightsAllocation.copyFrom(sparseWeightBufferWeights);
            script.set_sparseWeightBufferWeights(sparseWeightBufferWeightsAllocation);
            final String indexesKey = StringUtils.md5Hash("indexes", N, Mi);
            int[] sparseWeightBufferIndexes = weightsCache.loadInts(indexesKey);
            if (sparseWeightBufferIndexes != null && sparseWeightBufferIndexes.length != 0) {
                Allocation sparseWeightBufferIndexesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferIndexes.length);
                sparseWeightBufferIndexesAllocation.copyFrom(sparseWeightBufferIndexes);
                script.set_sparseWeightBufferIndices(sparseWeightBufferIndexesAllocation);
                final String lengthsKey = StringUtils.md5Hash("lengths", N, Mi);
                int[] sparseWeightBufferLength = weightsCache.loadInts(lengthsKey);
                if (sparseWeightBufferLength != null && sparseWeightBufferLength.length != 0) {
                    Allocation sparseWeightBufferLengthAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferLength.length);
                    sparseWeightBufferLengthAllocation.copyFrom(sparseWeightBufferLength);
                    script.set_sparseWeightBufferLength(sparseWeightBufferLengthAllocation);
                    final String startsKey = StringUtils.md5Hash("starts", N, Mi);
                    int[] sparseWeightBufferStart = weightsCache.loadInts(startsKey);
                    if (sparseWeightBufferStart != null && sparseWeightBufferStart.length != 0) {
                        Allocation sparseWeightBufferStartAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferStart.length);
                        sparseWeightBufferStartAllocation.copyFrom(sparseWeightBufferStart);
                        script.set_sparseWeightBufferStart(sparseWeightBufferStartAllocation);
                        weightsLoaded = true;
                    }
                }
            }
        }

        return weightsLoaded;
    }

    /**
     * Builds a compressed sparse table: for grid cell index = N * row + column, its weights occupy
     * [start, start + length) in one shared buffer. The columns are processed four at a time, so
     * each batch covers stepN = 4 * half_M cells. The per-cell scratch buffers hold up to Ni * Mi
     * entries per cell.
     */
    private boolean calculateAndCacheWeights(RenderScript renderScript, int N, int half_M, int Ni, int Mi) {
        boolean allWeightsAreValid = true;

        int[] sparseWeightBufferStart = new int[N * half_M];
        int[] sparseWeightBufferLength = new int[N * half_M];
        // With N = 10 and half_M = 4 there are ceil(10 / 4) = 3 batches of 16 cells, which makes
        // 48 slots for 40 real cells. The last batch carries the padding columns 10 and 11.
        int nrSteps = (int)Math.ceil((double)(N) / 4.0);
        int stepN = half_M * 4;
        script.set_objFuncNSplitSize(stepN);
        int[] sparseWeightBufferLengthSplit = new int[stepN];
        int[] sparseWeightBufferStartSplit = new int[stepN];
        Allocation sparseWeightBufferLengthSplitAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), stepN);
        Allocation sparseWeightBufferStartSplitAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), stepN);
        Allocation splitWeightsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), stepN * Ni * Mi);
        Allocation splitIndicesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), stepN * Ni * Mi);
        script.set_weights(splitWeightsAllocation);
        script.set_indices(splitIndicesAllocation);

        int startGlobal = 0;
        Queue<Pair<float[], int[]>> allWeightsAndIndices = new LinkedList<>();
        for (int currentN = 0; currentN < nrSteps; ++currentN) {
            script.set_objFuncNSplitIndex(currentN);
            // The kernel writes each cell's weight count into the batch length allocation. The
            // loop below turns these counts into running offsets: counts [3, 0, 5] give batch
            // starts [0, 3, 3] and a total of 8.
            script.forEach_calculateWeights(sparseWeightBufferLengthSplitAllocation);
            sparseWeightBufferLengthSplitAllocation.copyTo(sparseWeightBufferLengthSplit);
            int start = 0;
            for (int i = 0; i < sparseWeightBufferLengthSplit.length; ++i) {
                // Cells run down a column first. For batch 2 at i = 5: i1 = 37, ii = 1, ij = 9,
                // and index = 10 * 1 + 9 = 19.
                final int i1 = currentN * stepN + i;
                final int ii = i1 % half_M; //M
                final int ij = i1 / half_M; //N
                final int length = sparseWeightBufferLengthSplit[i];
                sparseWeightBufferStartSplit[i] = start;
                start += length;
                final int index = N * ii + ij;
                // Padding columns past N are dropped from the global tables, but their weights
                // still take space in the concatenated buffers.
                if (ij < N) {
                    sparseWeightBufferStart[index] = startGlobal;
                    sparseWeightBufferLength[index] = length;
                }
                startGlobal += length;
            }
            sparseWeightBufferStartSplitAllocation.copyFrom(sparseWeightBufferStartSplit);
            // The packed buffers are sized to exactly this batch's total. The compress kernel uses
            // the batch starts and lengths to copy each cell's weights out of the wide scratch
            // buffers. The copies are kept in a queue in batch order, and the allocations are
            // freed.
            Allocation compressedWeightsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), start);
            Allocation compressedIndicesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), start);
            script.set_compressedWeights(compressedWeightsAllocation);
            script.set_compressedIndices(compressedIndicesAllocation);
            script.forEach_comressWeights(sparseWeightBufferStartSplitAllocation, sparseWeightBufferLengthSplitAllocation);
            float[] currentCompressedWeights = new float[start];
            int[] currentCompressedIndices = new int[start];
            compressedWeightsAllocation.copyTo(currentCompressedWeights);
            compressedIndicesAllocation.copyTo(currentCompressedIndices);
            compressedWeightsAllocation.destroy();
            compressedIndicesAllocation.destroy();
            allWeightsAndIndices.add(new Pair<>(currentCompressedWeights, currentCompressedIndices));
        }

        splitWeightsAllocation.destroy();

        // Concatenates the batches in the order they ran. startGlobal advanced in that same order,
        // padding included, so each stored global start points at that cell's first weight in
        // these arrays.
        float[] sparseWeightBufferWeights = new float[startGlobal];
        int[] sparseWeightBufferIndexes = new int[startGlobal];
        int pos = 0;
        while (!allWeightsAndIndices.isEmpty()) {
            Pair<float[], int[]> weightsAndIndices = allWeightsAndIndices.remove();
            System.arraycopy(weightsAndIndices.first, 0, sparseWeightBufferWeights, pos, weightsAndIndices.first.length);
            System.arraycopy(weightsAndIndices.second, 0, sparseWeightBufferIndexes, pos, weightsAndIndices.second.length);
            pos += weightsAndIndices.first.length;
        }

        //check if there are any invalid weights produced during the calculation
        for (float weight : sparseWeightBufferWeights) {
            if (Float.isNaN(weight) || weight == Float.POSITIVE_INFINITY || weight == Float.NEGATIVE_INFINITY) {
                allWeightsAreValid = false;
                break;
            }
        }

        // Only all-finite tables are saved and bound, under the same (Ni, Mi) keys that
        // loadCachedWeights reads. When false is returned, no table is saved or bound here.
        if (allWeightsAreValid) {
            {
                String key = StringUtils.md5Hash("starts", Ni, Mi);
                weightsCache.saveInts(key, sparseWeightBufferStart);
                sparseWeightBufferStartSplitAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferStart.length);
                sparseWeightBufferStartSplitAllocation.copyFrom(sparseWeightBufferStart);
                script.set_sparseWeightBufferStart(sparseWeightBufferStartSplitAllocation);
            }
            {
                String key = StringUtils.md5Hash("lengths", Ni, Mi);
                weightsCache.saveInts(key, sparseWeightBufferLength);
                sparseWeightBufferLengthSplitAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferLength.length);
                sparseWeightBufferLengthSplitAllocation.copyFrom(sparseWeightBufferLength);
                script.set_sparseWeightBufferLength(sparseWeightBufferLengthSplitAllocation);
            }
            {
                Allocation compressedWeightsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), sparseWeightBufferWeights.length);
                compressedWeightsAllocation.copyFrom(sparseWeightBufferWeights);
                script.set_sparseWeightBufferWeights(compressedWeightsAllocation);

                String key = StringUtils.md5Hash("weights", Ni, Mi);
                weightsCache.saveFloats(key, sparseWeightBufferWeights);
            }
            {
                Allocation compressedIndicesAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), sparseWeightBufferIndexes.length);
                compressedIndicesAllocation.copyFrom(sparseWeightBufferIndexes);
                script.set_sparseWeightBufferIndices(compressedIndicesAllocation);

                String key = StringUtils.md5Hash("indexes", Ni, Mi);
                weightsCache.saveInts(key, sparseWeightBufferIndexes);
            }
        }
        return allWeightsAreValid;
    }

    /**
     * Generated wrapper whose globals and allocations, set in init, are shared by every kernel
     * launch in this class.
     */
    private ScriptC_obj_function_native script;
    /**
     * Index map built in init; it sets the length of the intensity buffer and the RGB buffer.
     */
    private int[] indexMap;
    private WeightsCache weightsCache;
    private int previewWidth;
    private int previewHeight;
    private boolean portrait;
    private Allocation indexMapAllocation;
    /**
     * Lazily created NV21 input; init does not reset it.
     */
    private Allocation previewAllocation;
    private Allocation intensityAllocation;
    /**
     * Holds N * half_M floats, the half-height objective function.
     */
    private Allocation objFunctionAllocation;
    private Allocation localObjFunctionAllocation;
    private RenderScript renderScript;
    /**
     * Three floats per index-map entry, filled by the rgb and yuv kernels.
     */
    private Allocation rgbFloatsAllocation;
}
