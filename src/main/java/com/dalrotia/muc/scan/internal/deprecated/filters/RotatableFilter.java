/*
 * Lets a filter accept a rotation matrix to use when it renders.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.Filter;

public interface RotatableFilter extends Filter {
    void setRotationMatrix(Matrix rotationMatrix);
}
