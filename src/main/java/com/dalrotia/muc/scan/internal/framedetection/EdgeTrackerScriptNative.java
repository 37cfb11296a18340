/*
 * Runs edge sampling and RANSAC line fitting on the framework RenderScript: a script kernel does
 * the work, and this class moves data in and out of it. init must run first. It gives the script
 * its constants and binds fixed-size buffers for a 32 by 21 edge grid and 100 line hypotheses.
 * setImage binds the frame, and getEdgeRgb fills the grid colors through an edge transform.
 * fitLineRANSAC loads point coordinates, runs the kernel and picks the best of the hypotheses read
 * back.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.CameraTwoImage;
import com.dalrotia.muc.scan.internal.image.Image;

public class EdgeTrackerScriptNative implements EdgeTrackerScript {
    private RenderScript renderScript;
    ScriptC_edge_tracker_native script;

    private Allocation rgbBytes;
    private Allocation rgbFloatsAllocation;
    private FloatMatrix edgePointsMatrix;
    private Allocation edgePointsAllocation;
    private FloatMatrix averageErrorsMatrix;
    private Allocation averageErrorsAllocation;
    private FloatMatrix lineParamsMatrix;
    private Allocation lineParamsAllocation;
    private FloatMatrix transformValues = new FloatMatrix(9);

    public EdgeTrackerScriptNative(RenderScript renderScript) {
        this.renderScript = renderScript;
        script = new ScriptC_edge_tracker_native(this.renderScript);
    }

    @Override
    @TargetApi(21)
    public void init(int imageWidth, int imageHeight) {
        script.set_previewWidth(imageWidth);
        script.set_previewHeight(imageHeight);
        script.set_edgeWidth(32);

        // Holds 2016 floats, three channels for each of the 672 grid cells; getEdgeRgb copies its
        // result from here, while rgbBytes only sets the 672 cells the rgb kernel runs over.
        rgbFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), 32 * 21 * 3);
        rgbBytes = Allocation.createSized(renderScript, Element.I8(renderScript), 32 * 21);
        script.set_rgbFloats(rgbFloatsAllocation);

        script.set_inlierThresh(1.5F);
        script.set_minInlierSizePercentage(0.4F);

        edgePointsMatrix = new FloatMatrix(32, 21, 2);
        // One x,y pair for each of the 672 grid cells.
        edgePointsAllocation = Allocation.createSized(renderScript, Element.F32_2(renderScript), 32 * 21);
        script.set_edgePoints(edgePointsAllocation);

        averageErrorsMatrix = new FloatMatrix(100);
        averageErrorsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), averageErrorsMatrix.floats.length);
        script.set_averageErrors(averageErrorsAllocation);

        lineParamsMatrix = new FloatMatrix(400);
        // A three-float RenderScript element is padded to four floats, so 100 hypotheses fill the
        // 400 floats of lineParamsMatrix and entry i starts at index 4 * i.
        lineParamsAllocation = Allocation.createSized(renderScript, Element.F32_3(renderScript), 100);
    }

    @Override
    public void setImage(Image image) {
        // Other image types are ignored, so whichever preview was bound before stays in use.
        if (image instanceof CameraTwoImage) {
            script.set_preview(((CameraTwoImage) image).getAllocation());
        }
    }

    @Override
    public FloatMatrix getEdgeRgb(Matrix edgeTransform, FloatMatrix edgeRgbFloats) {
        // Matrix.getValues writes the nine values row by row into the reused transformValues
        // buffer; they are transposed before being set as the script's edgeMatrix.
        edgeTransform.getValues(transformValues.floats);
        Matrix3f edgeMatrix = new Matrix3f(transformValues.floats);
        edgeMatrix.transpose();
        script.set_edgeMatrix(edgeMatrix);
        script.forEach_rgb(rgbBytes);

        // A caller's buffer is reused only when it holds exactly 2016 floats; otherwise a new one
        // is returned, so callers must keep the return value.
        if (edgeRgbFloats == null || edgeRgbFloats.floats == null || edgeRgbFloats.floats.length != 32 * 21 * 3) {
            edgeRgbFloats = new FloatMatrix(32, 21, 3);
        }
        rgbFloatsAllocation.copyTo(edgeRgbFloats.floats);

        return edgeRgbFloats;
    }

    @Override
    public LSVec3 fitLineRANSAC(float[] rgbFloats, int pointsCount) {
        script.set_edgePointsCount(pointsCount);
        // Input comes as triplets per point, and only x and y are packed into pairs: point 2
        // copies indices 6 and 7 into slots 4 and 5.
        for (int i = 0; i < pointsCount; i++) {
            int start = 3 * i;
            edgePointsMatrix.floats[2 * i] = rgbFloats[start];
            edgePointsMatrix.floats[2 * i + 1] = rgbFloats[start + 1];
        }
        edgePointsAllocation.copyFrom(edgePointsMatrix.floats);
        script.forEach_fitLineRANSAC(lineParamsAllocation);

        lineParamsAllocation.copyTo(lineParamsMatrix.floats);
        averageErrorsAllocation.copyTo(averageErrorsMatrix.floats);

        LSVec3 bestLine = new LSVec3();
        float bestAverageError = Float.POSITIVE_INFINITY;
        boolean foundLine = false;
        for (int i = 0; i < 100; i++) {
            int start = 4 * i;
            // A hypothesis counts only if its first coefficient is non-zero and its error is
            // non-negative; the strict comparison keeps the earlier index on ties, and null is
            // returned when none passes.
            if (lineParamsMatrix.floats[start] != 0.0 && averageErrorsMatrix.floats[i] >= 0.0 && averageErrorsMatrix.floats[i] < bestAverageError) {
                bestAverageError = averageErrorsMatrix.floats[i];
                bestLine.assign(lineParamsMatrix.floats[start], lineParamsMatrix.floats[start + 1], lineParamsMatrix.floats[start + 2]);
                foundLine = true;
            }
        }

        return foundLine ? bestLine : null;
    }
}
