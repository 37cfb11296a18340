package com.dalrotia.muc.scan.internal.math;

import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;

public class MathUtils {

  public static double distance(float x1, float y1, float x2, float y2) {
    return Math.sqrt(sqr(x2 - x1) + sqr(y2 - y1));
  }
  public static double sqr(double x) {
    return x * x;
  }

  public static float sqr(float x) {
    return x * x;
  }

  public static PointF getScaleToFit(Size curSize, Size maxSize, boolean aspectFit) {
    return getScaleToFit(curSize.getWidth(), curSize.getHeight(), maxSize.getWidth(), maxSize.getHeight(), aspectFit);
  }

  public static Size getScaleToFitSize(Size curSize, Size maxSize, boolean aspectFit) {
    PointF out = getScaleToFit(curSize.getWidth(), curSize.getHeight(), maxSize.getWidth(), maxSize.getHeight(), aspectFit);
    return new Size(out.x, out.y);
  }

  public static PointF getScaleToFit(float curWidth, float curHeight, float maxWidth, float maxHeight, boolean aspectFit) {
    return getScaleToFit(curWidth, curHeight, maxWidth, maxHeight, aspectFit, false);
  }

  /**
   * Returns the scale at which image should be scaled to fit into the maxWidth and maxHeight
   * @param curWidth width of the image
   * @param curHeight height of the image
   * @param maxWidth maximal width of the image
   * @param maxHeight maximal height of the image
   * @param aspectFit if true, aspect ratio will be kept
   * @param denyUpscale if true, if the result scale will be more than 1, the scale image by maximal scale and keep aspect ratio
   * @return PointF of (scaleX, scaleY) of the result image
   */
  public static PointF getScaleToFit(float curWidth, float curHeight, float maxWidth, float maxHeight, boolean aspectFit, boolean denyUpscale) {
    float scaleX = maxWidth/ curWidth;
    float scaleY = maxHeight/ curHeight;

    if (aspectFit) {
      scaleY = scaleX = Math.min(scaleX, scaleY);
    }

    if (denyUpscale && (scaleX > 1 || scaleY > 1)) {
      final float maxScale = Math.max(scaleX, scaleY);
      scaleX /= maxScale;
      scaleY /= maxScale;
    }
    return new PointF(scaleX, scaleY);
  }

  public static float signum(float x) {
    float result = Math.signum(x);
    if(Math.abs(result) < 1){
      result = Math.signum(1/ x); // tells +0 from -0
    }

    return result;

  }

  public static int indexWithShift(int baseIndex, int offset, int size) {
    int result = (baseIndex + offset) % size;
    if (result < 0) {
      result += size;
    }
    return result;
  }

  public static int clamp(int baseIndex, int low, int high) {
    return baseIndex < low ? low : baseIndex > high ? high : baseIndex;
  }

  public static PointF homogeneousToCartesian(LSVec3 homogeneousCoordinates) {
    return new PointF(homogeneousCoordinates.x / homogeneousCoordinates.z, homogeneousCoordinates.y / homogeneousCoordinates.z);
  }

  public static float erf(double x){
    double ans;
    if(x == 0) return 0;
    else{
      double t = 1.0/ (1.0+ 0.47047* Math.abs(x));
      double polynom = t* (0.3480242+ t* (-0.0958798+ t* 0.7478556));
      ans = 1.0 - polynom * Math.exp( -x*x );
      if(x >= 0) return (float) ans;
      else return (float)-ans;
    }
  }

}
