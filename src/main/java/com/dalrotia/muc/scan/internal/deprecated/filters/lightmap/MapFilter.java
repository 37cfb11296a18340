/*
 * Base for CPU map filters: processImage passes the bitmap from the input wrapper to the
 * subclass's createMap, wraps the returned map and rotates it on the GPU. The rotation uses the
 * matrix from setRotationMatrix, so that call must come before processImage, or null is passed.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.lightmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.RotatableFilter;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public abstract class MapFilter implements RotatableFilter {

    private final Context context;
    private Matrix rotationMatrix;

    public MapFilter(final Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(final WrappedBitmap input) {
        final WrappedBitmap output = new WrappedBitmap(createMap(input.recycle()));
        return BitmapUtils.rotateWithGPUImage(context, output, rotationMatrix).bitmap;
    }

    protected abstract Bitmap createMap(Bitmap bitmap);

    @Override
    public String getName() {
        // Returns the runtime subclass name, e.g. one ending in GrayLightmapFilter, not MapFilter.
        return this.getClass().getName();
    }

    @Override
    public void setRotationMatrix(final Matrix rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }
}
