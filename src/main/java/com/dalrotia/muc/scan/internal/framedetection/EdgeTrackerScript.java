/*
 * Image backend used by the edge tracker: init takes the size, setImage loads an image, getEdgeRgb
 * samples a grid through a transform, and fitLineRANSAC fits a line.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.Image;

public interface EdgeTrackerScript {

    void init(int width, int height);

    void setImage(Image nv21);

    FloatMatrix getEdgeRgb(Matrix edgeTransformMatrix, FloatMatrix scratch);

    LSVec3 fitLineRANSAC(float[] pointsXYF, int pointsCount);

}
