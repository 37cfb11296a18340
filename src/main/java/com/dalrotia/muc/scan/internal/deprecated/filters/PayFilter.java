/*
 * Turns the parent filter's autolevel colour matrix into a gray one by combining it with a
 * luminance matrix.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.math.MatrixUtils;

/**
 * Receipt filter: the autolevel stretch of the source, in gray.
 */
public class PayFilter extends AutolevelColorHistogramFilter {
    /**
     * Every RGB row has the same luminance weights, so all three channels get one gray value;
     * alpha passes through.
     */
    private static final float[] GRAY = {
            0.2125f, 0.7154f, 0.0721f, 0,
            0.2125f, 0.7154f, 0.0721f, 0,
            0.2125f, 0.7154f, 0.0721f, 0,
            0, 0, 0, 1};

    public PayFilter(Context context) {
        super(context);
    }

    @Override
    public float[] getColorMatrix(Bitmap image) {
        return MatrixUtils.multiply(GRAY, super.getColorMatrix(image));
    }
}
