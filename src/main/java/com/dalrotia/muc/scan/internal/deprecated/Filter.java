/*
 * Contract for a named image filter that turns a WrappedBitmap into an Android Bitmap.
 */
package com.dalrotia.muc.scan.internal.deprecated;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public interface Filter {

    String getName();
    Bitmap processImage(WrappedBitmap image);
}
