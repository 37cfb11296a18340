/*
 * Warps an image on the GPU with the perspective transform of a Frame and renders it at a size the
 * frame derives from the source and target sizes. The frame and required size are fixed at
 * construction, and the rotation matrix set later is passed to the render.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage.GPUImageProjectiveTransformationFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class RectifyFilter implements RotatableFilter {
    private Frame frame;
    private Size requiredSize;
    private Context context;
    private Matrix rotationMatrix;

    public RectifyFilter(Context context, Frame frame, Size requiredSize) {
        this.context = context;
        this.frame = frame;
        this.requiredSize = requiredSize;
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrapped) {
        GPUImageProjectiveTransformationFilter filter = new GPUImageProjectiveTransformationFilter();

        float[] perspectiveTransform = frame.getPerspectiveTransform();
        filter.setTransformationMatrix(perspectiveTransform);

        Size sourceSize = new Size(wrapped.getWidth(), wrapped.getHeight());
        // A null required size is replaced with this image's size and stored in the field, so
        // later calls use the first image's size rather than their own.
        if (requiredSize == null) requiredSize = sourceSize;
        Size size = frame.getPerspectiveSize(sourceSize, requiredSize);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(wrapped, size.getWidth(), size.getHeight(), rotationMatrix);
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void setRotationMatrix(Matrix rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }
}
