/*
 * Adds a processImage variant that takes a second bitmap, a lightmap, alongside the source image.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.Filter;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public interface MapMultiplicationFilter extends Filter {
    Bitmap processImage(WrappedBitmap wrappedSource, WrappedBitmap wrappedLightmap);
}
