/*
 * Runs edge sampling and RANSAC line fitting on the support-library RenderScript, with NV21 camera
 * frames as input. init sizes every buffer and binds it to the script once, including a preview
 * allocation of the image's size. setImage then only copies each frame's bytes into that
 * allocation. getEdgeRgb runs the rgb kernel under a transposed edge matrix and copies the grid
 * colors out. fitLineRANSAC packs point coordinates, runs 100 hypotheses in the kernel and picks
 * the lowest-error valid one.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Matrix3f;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Type;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;

public class EdgeTrackerScriptSupport implements EdgeTrackerScript {
    private RenderScript renderScript;
    ScriptC_edge_tracker_support script;

    private Allocation previewAllocation;
    private Allocation rgbBytesAllocation;
    private Allocation rgbFloatsAllocation;
    private FloatMatrix edgePointsMatrix;
    private Allocation edgePointsAllocation;
    private float[] averageErrors;
    private Allocation averageErrorsAllocation;
    private float[] lineParams;
    private Allocation lineParamsAllocation;
    private float[] matrixValues = new float[9];

    public EdgeTrackerScriptSupport(RenderScript renderScript) {
        this.renderScript = renderScript;
        script = new ScriptC_edge_tracker_support(this.renderScript);
    }

    @Override
    public void init(int imageWidth, int imageHeight) {
        script.set_previewWidth(imageWidth);
        script.set_previewHeight(imageHeight);
        script.set_edgeWidth(32);

        // The preview is an 8-bit allocation of imageWidth by imageHeight marked as NV21 YUV and
        // bound once; setImage only overwrites its contents, so init must run before setImage.
        Type.Builder previewTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript));
        previewTypeBuilder.setX(imageWidth).setY(imageHeight).setYuvFormat(ImageFormat.NV21);
        previewAllocation = Allocation.createTyped(renderScript, previewTypeBuilder.create());
        script.set_preview(previewAllocation);

        // Holds 2016 floats, three per grid cell; getEdgeRgb copies its result from here, while
        // rgbBytesAllocation only sets the 672 cells the kernel runs over.
        rgbFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), 32 * 21 * 3);
        rgbBytesAllocation = Allocation.createSized(renderScript, Element.I8(renderScript), 32 * 21);
        script.set_rgbFloats(rgbFloatsAllocation);

        script.set_inlierThresh(1.5F);
        script.set_minInlierSizePercentage(0.4F);

        edgePointsMatrix = new FloatMatrix(32, 21, 2);
        edgePointsAllocation = Allocation.createSized(renderScript, Element.F32_2(renderScript), 32 * 21);
        script.set_edgePoints(edgePointsAllocation);

        averageErrors = new float[100];
        averageErrorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), averageErrors.length);
        script.set_averageErrors(averageErrorsAllocation);

        lineParams = new float[400];
        // A three-float element is padded to four floats, so the 100 hypotheses fill the 400
        // floats of lineParams and entry i starts at 4 * i.
        lineParamsAllocation = Allocation.createSized(renderScript, Element.F32_3(renderScript), 100);
    }

    @Override
    public void setImage(Image image) {
        // Only YuvNv21Image frames are copied; any other image leaves the previous frame in the
        // allocation.
        if (image instanceof YuvNv21Image) {
            previewAllocation.copyFrom(image.getBytes());
        }
    }

    @Override
    public FloatMatrix getEdgeRgb(Matrix edgeTransform, FloatMatrix edgeRgbFloats) {
        // Matrix.getValues fills the reused array row by row; the values are transposed before
        // being set as the script's edgeMatrix.
        edgeTransform.getValues(matrixValues);
        Matrix3f edgeMatrix = new Matrix3f(matrixValues);
        edgeMatrix.transpose();
        script.set_edgeMatrix(edgeMatrix);
        script.forEach_rgb(rgbBytesAllocation);

        // The caller's matrix is reused only at exactly 2016 floats; otherwise a new one is
        // returned, so callers must keep the return value.
        if (edgeRgbFloats == null || edgeRgbFloats.floats == null || edgeRgbFloats.floats.length != 32 * 21 * 3) {
            edgeRgbFloats = new FloatMatrix(32, 21, 3);
        }
        rgbFloatsAllocation.copyTo(edgeRgbFloats.floats);

        return edgeRgbFloats;
    }

    @Override
    public LSVec3 fitLineRANSAC(float[] rgbFloats, int pointsCount) {
        script.set_edgePointsCount(pointsCount);
        // Each point arrives as a triplet; only its x and y go into the pair buffer: point 3
        // copies indices 9 and 10 into slots 6 and 7.
        for (int i = 0; i < pointsCount; i++) {
            int start = 3 * i;
            edgePointsMatrix.floats[2 * i] = rgbFloats[start];
            edgePointsMatrix.floats[2 * i + 1] = rgbFloats[start + 1];
        }
        edgePointsAllocation.copyFrom(edgePointsMatrix.floats);
        // One kernel invocation per lineParams element, 100 in all; averageErrors is read back
        // alongside the line parameters.
        script.forEach_fitLineRANSAC(lineParamsAllocation);

        lineParamsAllocation.copyTo(lineParams);
        averageErrorsAllocation.copyTo(averageErrors);

        LSVec3 bestLine = new LSVec3();
        float bestAverageError = Float.POSITIVE_INFINITY;
        boolean foundLine = false;
        for (int i = 0; i < 100; i++) {
            int start = 4 * i;
            // A hypothesis is accepted only with a non-zero first coefficient and a non-negative
            // error; the strict comparison keeps the earlier index on ties, and null means none
            // passed.
            if (lineParams[start] != 0.0 && averageErrors[i] >= 0.0 && averageErrors[i] < bestAverageError) {
                bestAverageError = averageErrors[i];
                bestLine.assign(lineParams[start], lineParams[start + 1], lineParams[start + 2]);
                foundLine = true;
            }
        }

        return foundLine ? bestLine : null;
    }
}
