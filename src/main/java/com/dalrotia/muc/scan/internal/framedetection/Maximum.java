/*
 * Holds one accumulator peak: its fractional row and column position and its value, ordered so
 * that sorting puts the largest value first.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.support.annotation.NonNull;

public class Maximum implements Comparable<Maximum> {
    public float i, j;
    public float objFunction;

    public Maximum(float i, float j, float objFunction) {
        this.i = i;
        this.j = j;
        this.objFunction = objFunction;
    }

    @Override
    public int compareTo(@NonNull Maximum another) {
        // Equal values, and any comparison involving NaN, return 0.
        return objFunction > another.objFunction ? -1 : objFunction < another.objFunction ? 1 : 0;
    }

    @Override
    public String toString() {
        return "Maximum{" +
                "i=" + i +
                ", j=" + j +
                ", objFunction=" + objFunction +
                '}';
    }
}
