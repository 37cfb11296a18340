/*
 * Helpers that move between android.graphics.Matrix and flat row-major float arrays and do 3x3
 * algebra on them: transpose, products with matrices and LSVec3 vectors, axis-angle rotation,
 * rotation-angle and flip extraction, and mapping to GPUImage's Rotation and 4x4 layout. Most
 * Matrix-taking methods copy the nine values out with getValues, work on the array and build a new
 * Matrix, so the transpose(Matrix...) overloads are the only ones that change a caller's Matrix
 * and multiplyAndAssign the only one that changes a caller's vector.
 */
package com.dalrotia.muc.scan.internal.math;

import android.graphics.Matrix;
import android.util.Pair;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;

import jp.co.cyberagent.android.gpuimage.Rotation;

public class MatrixUtils {

  public static Matrix matrixWithValues(float[] values) {
    Matrix matrix = new Matrix();
    matrix.setValues(values);
    return matrix;
  }

  public static float getRotationAngle(Matrix matrix) {
    float[] v = new float[9];
    matrix.getValues(v);
    // For a pure rotation the values are [cos, -sin, ...; sin, cos, ...], so atan2(-v[1], v[0])
    // gives the angle, which 180/pi converts to degrees and rounds to whole degrees; e.g.
    // setRotate(90) gives v[0]=0, v[1]=-1, atan2(1, 0) = pi/2, result 90.
    return (float)Math.round(Math.atan2(-v[1], v[0]) * 57.29577951308232D);
  }

  /**
   * Transposes a size x size row-major array in place and returns the same array; throws if the
   * length isn't size squared.
   */
  public static float[] transpose(float[] matrix, int size) {
    if (size*size != matrix.length) {
      throw new IllegalArgumentException();
    }
    // Only pairs with j > i are swapped, so each off-diagonal pair is swapped once; visiting both
    // halves would swap every pair back.
    for (int i = 0; i < size; i++) {
      for (int j = i + 1; j < size; j++) {
        CollectionUtils.swap(matrix, size * i + j, size * j + i);
      }
    }
    return matrix;
  }

  public static void transpose(Matrix matrix) {
    transpose(matrix, new float[9]);
  }

  /**
   * tmp3x3 is scratch space and needs at least 9 entries; passing one in lets callers avoid an
   * allocation per call.
   */
  public static void transpose(Matrix matrix, float[] tmp3x3) {
    matrix.getValues(tmp3x3);
    transpose(tmp3x3, 3);
    matrix.setValues(tmp3x3);
  }

  public static Rotation getGpuRotation(Matrix matrix) {
    Rotation gpuRotation = Rotation.NORMAL;
    float degrees = getRotationAngle(matrix);
    // Java's % keeps the sign, so -90 stays -90 here and the next step turns it into 270, giving a
    // range of [0, 360).
    degrees = degrees % 360;
    if (degrees < 0) {
      degrees += 360;
    }
    // The 90 and 270 page rotations map to the opposite GPU rotations, 180 maps to 180, and any
    // angle matching none within 0.01 stays NORMAL.
    if (Math.abs(degrees - Page.Rotation.ROTATION_90.getAngle()) < 0.01f) {
      gpuRotation = Rotation.ROTATION_270;
    }
    if (Math.abs(degrees - Page.Rotation.ROTATION_180.getAngle()) < 0.01f) {
      gpuRotation = Rotation.ROTATION_180;
    }
    if (Math.abs(degrees - Page.Rotation.ROTATION_270.getAngle()) < 0.01f) {
      gpuRotation = Rotation.ROTATION_90;
    }
    return gpuRotation;
  }
  /**
   * Reads a flip only from negative scale entries, so a pure 180-degree rotation (both scales -1)
   * also reports both flips.
   */
  public static Pair<Boolean, Boolean> isFlipped(Matrix matrix) {
    float[] values = new float[9];
    matrix.getValues(values);
    boolean flipH = values[Matrix.MSCALE_X] < 0f;
    boolean flipV = values[Matrix.MSCALE_Y] < 0f;
    return new Pair<>(flipH, flipV);
  }


  public static float[] multiply( float[] m1, float[] m2 ) {
    if( m1.length != m2.length )
      throw new IllegalArgumentException("Can't multiply matrix with different size");

    // The side length is the rounded square root of the array length, e.g. 9 gives 3 and 16 gives
    // 4.
    int sq_len = (int) Math.round(Math.sqrt( m1.length ));

    float dst[] = new float[m1.length];
      /*
         0   1   2   3	 0   1   2   3
         4   5   6   7	 4   5   6   7
         8   9   10  11  8   9   10  11
         12  13  14  15  12  13  14  15
       */
    int index = 0;
    // iterate through rows of m1
    for ( int i = 0; i < m1.length; i+=sq_len ) {
      // iterate through columns of m2
      for ( int j = 0; j < sq_len; j++ ) {
        // iterate through rows of m2
        dst[index] = 0;
        for ( int k = 0; k < sq_len; k++ ) {
          // i is the start offset of the current row of m1, so this sums row i/side of m1 times
          // column j of m2 into dst, which fills in row-major order.
          dst[index]+=m1[i + k]*m2[k * sq_len + j];
        }
        index++;
      }
    }
    return dst;
  }

  /**
   * Result is left times right; as Matrix maps points as column vectors, it applies right first,
   * then left.
   */
  public static Matrix multiply(Matrix left, Matrix right) {
    float[] leftValues = new float[9];
    left.getValues(leftValues);
    float[] rightValues = new float[9];
    right.getValues(rightValues);
    float[] resultValues = multiply(leftValues, rightValues);
    Matrix result = new Matrix();
    result.setValues(resultValues);
    return result;
  }


  /**
   * Builds the rotation by radian about the axis (x, y, z); the axis is normalized first, so only
   * its direction matters.
   */
  public static Matrix getRotationMatrix(float radian, float x, float y, float z) {
    LSVec3 v = new LSVec3(x, y, z);
    v.normalize();

    float cosp = (float) Math.cos(radian);
    float cosp1 = 1.0f - cosp;
    float sinp = (float) Math.sin(radian);

    float[] m = new float[]{
        v.x * cosp1 * v.x + cosp, v.x * cosp1 * v.y + v.z * sinp, v.x * cosp1 * v.z - v.y * sinp,
        v.x * cosp1 * v.y - v.z * sinp, v.y * cosp1 * v.y + cosp, v.y * cosp1 * v.z + v.x * sinp,
        v.x * cosp1 * v.z + v.y * sinp, v.y * cosp1 * v.z - v.x * sinp, v.z * cosp1 * v.z + cosp};
    // The literal above is laid out transposed; after this step axis (0, 0, 1) gives [cos, -sin,
    // 0; sin, cos, 0; 0, 0, 1].
    transpose(m, 3);
    return matrixWithValues(m);
  }

  /**
   * Multiplies the row-major 3x3 values by the column vector; with z = 1 this is the homogeneous
   * image of point (x, y).
   */
  public static LSVec3 multiplyVector3(Matrix matrix, LSVec3 vectorRight) {
    float[] matrixLeft = new float[9];
    matrix.getValues(matrixLeft);
    LSVec3 vectorResult = new LSVec3(
        (matrixLeft[0] * vectorRight.x) + (matrixLeft[1] * vectorRight.y) + (matrixLeft[2] * vectorRight.z),
        (matrixLeft[3] * vectorRight.x) + (matrixLeft[4] * vectorRight.y) + (matrixLeft[5] * vectorRight.z),
        (matrixLeft[6] * vectorRight.x) + (matrixLeft[7] * vectorRight.y) + (matrixLeft[8] * vectorRight.z)
                        );
    return vectorResult;
  }

  public static void multiplyAndAssign(float[] matrixLeft, LSVec3 vectorRight) {
    // The result goes into a temporary because every output component reads all three inputs;
    // writing into vectorRight directly would feed already-updated components into later rows.
    LSVec3 vectorResult = new LSVec3(
        (matrixLeft[0] * vectorRight.x) + (matrixLeft[1] * vectorRight.y) + (matrixLeft[2] * vectorRight.z),
        (matrixLeft[3] * vectorRight.x) + (matrixLeft[4] * vectorRight.y) + (matrixLeft[5] * vectorRight.z),
        (matrixLeft[6] * vectorRight.x) + (matrixLeft[7] * vectorRight.y) + (matrixLeft[8] * vectorRight.z)
    );
    vectorRight.assign(vectorResult.x, vectorResult.y, vectorResult.z);
  }
  public static LSVec3 multiply(float[] matrixLeft, LSVec3 vectorRight) {
    // Works on a new vector so the argument keeps its values.
    LSVec3 result = new LSVec3(vectorRight);
    multiplyAndAssign(matrixLeft, result);
    return result;
  }

  public static float[] toGPUImageMatrix(Matrix m) {
    float[] pmat = new float[9];
    m.getValues(pmat);
    // Embeds the 3x3 into a 4x4 with an identity z row and column: scale, skew and translation
    // keep their x/y slots and the perspective row becomes the last row.
    return new float[] {
        pmat[Matrix.MSCALE_X], pmat[Matrix.MSKEW_X], 0, pmat[Matrix.MTRANS_X],
        pmat[Matrix.MSKEW_Y], pmat[Matrix.MSCALE_Y], 0, pmat[Matrix.MTRANS_Y],
        0,          0,          1, 0,
        pmat[Matrix.MPERSP_0],  pmat[Matrix.MPERSP_1],  0, pmat[Matrix.MPERSP_2],
    };
  }

  /**
   * Null and identity both count as empty, so callers can treat either as no transform.
   */
  public static boolean isEmpty(Matrix matrix) {
    return matrix == null || matrix.isIdentity();
  }

  public static boolean notEmpty(Matrix matrix) {
    return !isEmpty(matrix);
  }

}
